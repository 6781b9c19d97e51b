/*
 * Callback that receives a list of URLs and a tapped position.
 */
package com.landano.Interface;

import java.util.ArrayList;

public interface NewsimageClickevent {
	 void newsclickevent(ArrayList<String> myUrls,int position);
}
