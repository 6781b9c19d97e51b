/*
 * Supplies pages for a banner pager, each inflated from news_banner_item and showing one image
 * through Universal Image Loader. The status flag given at construction decides whether entries in
 * images are full URLs or file names appended to a fixed upload path. Taps on a page pass the
 * whole list and the tapped index to the NewsimageClickevent callback. Each page root is added to
 * the container by hand, returned as the pager's key object, and removed again in destroyItem.
 */
package com.landano.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.landano.Interface.NewsimageClickevent;
import com.landano.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class News_Banner_Adapter extends PagerAdapter
{
	public News_Banner_Adapter(Context _context, ArrayList<String> _images, NewsimageClickevent _newsclickevent, int _status)
	{
		context = _context;
		images = _images;
		newsclickevent = _newsclickevent;
		status = _status;

		// Built once from the context and reused for every page.
		inflater = LayoutInflater.from(context);
		initializ();
		calculate();
	}

	int radius = 5;

	private ArrayList<String> images;
	private LayoutInflater inflater;
	private Context context;

	int height, width;
	
	private NewsimageClickevent newsclickevent;

	int status;

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}

	@Override
	public int getCount()
	{
		return images.size();
	}

	@Override
	public Object instantiateItem(ViewGroup view, final int position)
	{
		// attachToRoot is false because the page is added explicitly with addView below.
		View imageLayout = inflater.inflate(R.layout.news_banner_item, view, false);
		ImageView imageView = (ImageView) imageLayout.findViewById(R.id.banner_image);
		String imagePath = "https://shop.example/public/members/images/logo1.png";

		imageLoader.displayImage(imagePath, imageView, options);
		// status 0: images holds full URLs; otherwise file names on the upload server
		if (status == 0)
		{
			imagePath = images.get(position).toString();
			imageLoader.displayImage(imagePath, imageView, options);
		}
		else
		{
			// The list entry is appended to a fixed upload path, so here entries are expected to
			// be bare file names.
			imagePath = "https://shop.example/public/uploads/common/images/" + images.get(position).toString();

			imageLoader.displayImage(imagePath, imageView, options);
		}

		imageView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Sends the full list together with the index, so the receiver can show all images
				// starting at the tapped one.
				newsclickevent.newsclickevent(images, position);
			}
		});

		// Inserting at index 0 is harmless, because the pager identifies pages by the returned
		// object rather than by child order.
		view.addView(imageLayout, 0);

		// This view is the key that isViewFromObject compares and that destroyItem removes.
		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// A page matches only when its key object is the very view returned by instantiateItem.
		return view.equals(object);
	}

	ImageLoader imageLoader;

	DisplayImageOptions options;

	private void initializ()
	{
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		
		// direct_icon is shown for an empty URI, while loading and on failure; images are cached
		// in memory and on disk.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.direct_icon).showImageOnLoading(R.drawable.direct_icon).showImageOnFail(R.drawable.direct_icon) // resource or drawable
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	int h5, h7, h10, w4, w5, w8, w30, w40, h15, h35;

	/**
	 * Scales dimensions from a 320x480 baseline to the given screen size.
	 */
	private void calculate()
	{
		// Sizes are scaled from height and width with integer division, which truncates toward
		// zero.
		h5 = (height * 5) / 480;
		h7 = (height * 7) / 480;
		h10 = (height * 10) / 480;

		w40 = (width * 40) / 320;
		w30 = (width * 30) / 320;
		w4 = (width * 4) / 320;
		w5 = (width * 5) / 320;
		w8 = (width * 10) / 320;
		h15 = (height * 12) / 480;
		h35 = (height * 70) / 480;

	}

}
