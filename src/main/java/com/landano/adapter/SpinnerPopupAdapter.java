/*
 * Fills a popup list with SpinnerData rows, each showing a title and, when the check flag is "1",
 * a logo loaded from a remote folder. The constructor stores the screen size, the caller's list
 * and the flag. It then sets up the shared image loader with placeholder options and computes
 * pixel sizes from the screen size. getView reuses recycled rows through a Holder in the view tag.
 * setData sets the title, shows or hides the logo area, and applies padding and font.
 */
package com.landano.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landano.R;
import com.landano.global.Utility;
import com.landano.model.SpinnerData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class SpinnerPopupAdapter extends BaseAdapter{
	int width,height;
	Context context;
	/**
	 * Flag read on every bind. It must not be null, because equals is called on it.
	 */
	String check;
	int scaledWidth40,scaledWidth30,scaledHeight5,scaledHeight10,scaledWidth4,scaledWidth5;
	ImageLoader imageLoader;
	DisplayImageOptions options;
	ArrayList<SpinnerData> list=new ArrayList<SpinnerData>();

	public SpinnerPopupAdapter(int width, int height, Context context,ArrayList<SpinnerData> list,String check) {
		this.width = width;
		this.height = height;
		this.context = context;
		this.list=list;
		this.check=check;
		initialize();
		calculate();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		Holder holder ;

		if (view == null) {
			LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new Holder();
			view = infalInflater.inflate(R.layout.row_spinner_popup, null);
			setView(view,holder);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}

		setData(holder, position);
		return view;
	}
	
	private void setView(View view, Holder holder) {
		holder.txt_title = (TextView)view.findViewById(R.id.txt_title);
		holder.compny_logo_img = (ImageView)view.findViewById(R.id.compny_logo_img);
		holder.ll_img = (LinearLayout)view.findViewById(R.id.ll_img);
	}
	
	@SuppressLint("NewApi")
	private void setData(Holder holder, final int position) {
		holder.txt_title.setText(list.get(position).getTitle());

		// "1" means the rows show a logo image
		if (check.equals("1")) {
			// Visibility is set in both branches because a recycled row may come from either mode.
			holder.ll_img.setVisibility(View.VISIBLE);
			imageLoader.displayImage("https://media.example/public/API/image/" + list.get(position).getImage(), holder.compny_logo_img, options);
		}else{
			// No load starts here, so the hidden ImageView keeps whatever it last showed.
			holder.ll_img.setVisibility(View.GONE);
		}
		
		setPadding(holder);
		setFontStyle(holder);

	}

	private void setPadding(Holder holder) {
		// Padding uses the 7-unit scales. A 720x1280 screen gives 720*7/320 = 15 pixels left and
		// right and 1280*7/480 = 18 top and bottom.
		holder.txt_title.setPadding(scaledWidth5, scaledHeight5, scaledWidth5, scaledHeight5);
		
	}

	private void setFontStyle(Holder holder) {
		Utility.setTypefaceTextView(context, holder.txt_title,Utility.NORMAL_FONT);
	}

	private void initialize() {

		imageLoader = ImageLoader.getInstance();
		ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(context);
		imageLoader.init(config);
		// A placeholder drawable shows during loading and for empty names or failed loads. Images
		// are cached in memory and on disk and decoded as RGB_565, at two bytes per pixel.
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

	// scale dimensions from a 320x480 reference screen
	private void calculate() {
		scaledHeight5=(int)(height * 7/480);
		scaledHeight10=(int)(height * 10/480);
		
		scaledWidth40=(int)(width * 40/320);
		scaledWidth30=(int)(width * 30/320);
		scaledWidth4=(int)(width * 4/320);
		scaledWidth5=(int)(width * 7/320);
		
	}
	
	/**
	 * Caches the logo container, title and logo views of an inflated row.
	 */
	private static class Holder {
		LinearLayout ll_img;
		TextView txt_title;
		ImageView compny_logo_img;
	}
	
}
