/*
 * Supplies a ViewPager with one page per image file name, each page an ImageView loaded from a
 * fixed remote folder. instantiateItem inflates the page, starts the load, adds the page to the
 * container and returns the view itself as the page key. isViewFromObject then matches that key,
 * and destroyItem removes it.
 */
package com.landano.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.landano.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class SNews_Banner_Adapter extends PagerAdapter {

	private Context context;
	private ArrayList<String> images;
	private LayoutInflater inflater;
	DisplayImageOptions options;
	ImageLoader imageLoader;
	int postion;

	public SNews_Banner_Adapter(Context context, ArrayList<String> images,int postion) {
		this.context = context;
		this.images = images;
		this.postion = postion;
		inflater = LayoutInflater.from(context);
		initializ();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		
		 
		// attachToRoot is false, so the page joins the container only through the addView call
		// below.
		final View myImageLayout = inflater.inflate(R.layout.news_banner_item, view, false);
		ImageView myImage = (ImageView) myImageLayout.findViewById(R.id.banner_image);
		imageLoader.displayImage("https://media.example/public/uploads/common/images/"+images.get(position), myImage, options);

		view.addView(myImageLayout, 0);

		return myImageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	private void initializ() {

		imageLoader = ImageLoader.getInstance();
		ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(context);
		imageLoader.init(config);
		// The drawable stands in while loading and when the name is empty or the load fails.
		// RGB_565 stores two bytes per pixel instead of four and has no alpha channel.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.direct_icon)
		.showImageOnLoading(R.drawable.direct_icon)
		.showImageOnFail(R.drawable.direct_icon)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		
		.build();
	}

}
