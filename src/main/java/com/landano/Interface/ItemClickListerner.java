/*
 * Callback that receives the position of a clicked item.
 */
package com.landano.Interface;

public interface ItemClickListerner {
	 void itemclick(int position);
}
