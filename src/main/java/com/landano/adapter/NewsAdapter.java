/*
 * Binds a list of News items to rows inflated from row_news, reusing recycled rows through a
 * Holder kept in each row's tag. The constructor stores the screen size, sets up the shared
 * ImageLoader with display options, and precomputes pixel sizes scaled from a 320x480 baseline.
 * getView calls setView only for new rows and calls setData on every bind. setData fills the HTML
 * title, the relative time and the image, applies paddings and fonts, and sets a click listener
 * that opens a NewsDetailFragment for the item through MainActivity.
 */
package com.landano.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.fragment.NewsDetailFragment;
import com.landano.global.Utility;
import com.landano.model.News;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class NewsAdapter extends BaseAdapter
{
	/**
	 * The empty list is replaced by the constructor argument, so the adapter reads the caller's
	 * list by reference and getCount follows its size.
	 */
	ArrayList<News> list = new ArrayList<News>();

	Context context;

	int height;

	int width;

	ImageLoader imageLoader;

	DisplayImageOptions options;

	public NewsAdapter(int _width, int _height, Context _context, ArrayList<News> _list)
	{
		height = _height;
		width = _width;
		context = _context;
		list = _list;
		initialize();
		// Must finish before the first getView, because setPadding reads the scaled fields that
		// calculate fills.
		calculate();
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{

		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final Holder holder;

		// A null convertView means no recycled row is available, so a row is inflated and its
		// children are looked up once; otherwise the Holder stored in the tag is reused.
		if (convertView == null)
		{
			LayoutInflater vi;
			vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new Holder();

			// With a null parent, layout params declared on the row's root in XML are not applied.
			convertView = vi.inflate(R.layout.row_news, null);

			setView(convertView, holder);

			convertView.setTag(holder);

		}
		else
		{
			holder = (Holder) convertView.getTag();
		}

		// Runs for new and recycled rows alike, so every field is overwritten for the current
		// position.
		setData(holder, position);

		return convertView;
	}

	private void setView(View convertView, Holder holder)
	{
		holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
		holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
		holder.ll_row = (LinearLayout) convertView.findViewById(R.id.ll_row);
		holder.ll_title = (LinearLayout) convertView.findViewById(R.id.ll_title);
		holder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
		holder.img = (ImageView) convertView.findViewById(R.id.img);
		holder.iv_more = (ImageView) convertView.findViewById(R.id.iv_more);

	}

	@SuppressLint("NewApi")
	private void setData(Holder holder, final int position)
	{
		// Html.fromHtml turns markup or entities in the title into styled text.
		holder.txt_title.setText(Html.fromHtml(list.get(position).getTitle()));

		// Only reload the image when the recycled view shows a different one
		if (holder.img.getTag() == null || !holder.img.getTag().equals(list.get(position).getImg()))
		{
			imageLoader.displayImage(list.get(position).getImg(), holder.img, options);

			// The URL stored here is what the next bind compares against; if getImg returns null
			// the tag stays null, so the image reloads on every bind.
			holder.img.setTag(list.get(position).getImg());
		}

		// The relative time is computed against the current time only when the row is bound, so it
		// updates only on a rebind.
		holder.txt_time.setText(Utility.setTime(list.get(position).getTime(), Utility.getCurrentDateTime()));

		holder.iv_more.setColorFilter(context.getResources().getColor(R.color.img_gray));

		setPadding(holder, position);
		setFontStyle(holder);

		// The listener is replaced on each bind and captures the final position, so a tap opens
		// the item bound at that moment.
		holder.ll_row.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				MainActivity.getInstance()
						.setFragment(new NewsDetailFragment(list.get(position)), "NewsDetailFragment", true);
			}
		});
	}

	/**
	 * Pixel sizes filled by calculate; h150 comes from a factor of 140.
	 */
	int w30, w40, h150;

	private void setPadding(Holder holder, int position)
	{
		holder.ll_title.setPadding(w10, h10, w10, w10);
		holder.txt_time.setPadding(w18, 0, 0, h10);
		holder.iv_more.setPadding(w5, h7, w5, h7);
		// For example, height 1280 gives h150 = 1280*140/480 = 373 pixels.
		holder.img.getLayoutParams().height = h150;
		holder.iv_more.getLayoutParams().width = w30;
		holder.iv_more.getLayoutParams().height = w30;

		// Only the first row gets top padding and only the last row gets bottom padding, and
		// middle rows are reset to zero because recycled rows keep old padding; in a one-item
		// list, position 0 takes the first branch and gets no bottom padding.
		if (position == 0)
		{
			holder.ll_main.setPadding(0, h10, 0, 0);
		}
		else
		{
			if (position == list.size() - 1)
			{
				holder.ll_main.setPadding(0, 0, 0, h10);
			}
			else
			{
				holder.ll_main.setPadding(0, 0, 0, 0);
			}
		}
	}

	private void setFontStyle(Holder holder)
	{
		Utility.setTypefaceTextView(context, holder.txt_time, Utility.SEMI_BOLD);
		Utility.setTypefaceTextView(context, holder.txt_title, Utility.SEMI_BOLD);

	}

	private void initialize()
	{
		imageLoader = ImageLoader.getInstance();
		// Configures the process-wide ImageLoader singleton with defaults built from the context.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));

		// The same placeholder covers an empty URI, loading and failure; RGB_565 uses two bytes
		// per pixel and drops alpha.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.no_image_news)
				.showImageOnLoading(R.drawable.no_image_news)
				.showImageOnFail(R.drawable.no_image_news) // resource or drawable
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	int h5, h7, h10, w4, w5, w15, w10, w18;

	/**
	 * Scales dimensions from a 320x480 baseline to the given screen size.
	 */
	private void calculate()
	{
		// Integer division truncates; for example, height 800 gives h5 = 4000/480 = 8.
		h5 = (height * 5) / 480;
		h7 = (height * 7) / 480;
		h10 = (height * 10) / 480;
		h150 = (height * 140) / 480;

		w40 = (width * 40) / 320;
		w30 = (width * 30) / 320;
		w4 = (width * 4) / 320;
		w5 = (width * 5) / 320;
		w18 = (width * 18) / 320;
		w10 = (width * 10) / 320;

	}

	/**
	 * Caches the row's child views so findViewById runs only when a row is inflated.
	 */
	private static class Holder
	{
		TextView txt_title, txt_time;

		LinearLayout ll_main, ll_title, ll_row;

		ImageView img, iv_more;

	}

}
