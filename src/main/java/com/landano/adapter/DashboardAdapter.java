/*
 * Builds cells from DashboardData, each an image resource inside a square container plus a text
 * label. The constructor fixes a size mode through is_img_smallSize, initializes the shared image
 * loader, and scales pixel sizes from the given width and height. getView inflates row_dashboard
 * only when no recycled view is supplied, caches the child views in a Holder stored as the view's
 * tag, and on every call sets text, image, container size, padding and font for the position.
 */
package com.landano.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landano.R;
import com.landano.global.Utility;
import com.landano.model.DashboardData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class DashboardAdapter extends BaseAdapter {
	ArrayList<DashboardData> list = new ArrayList<DashboardData>();
	Context context;
	int width, height;
	int h10, h5, w30, w4, w8, w5, w40, w50;
	ImageLoader imageLoader;
	/**
	 * Set once in the constructor and never changed, so every row takes the same branch in
	 * setPadding.
	 */
	boolean is_img_smallSize;

	public DashboardAdapter(int width, int height, Context context,
			ArrayList<DashboardData> list, boolean is_img_smallSize) {
		this.width = width;
		this.height = height;
		this.context = context;
		this.list = list;
		this.is_img_smallSize = is_img_smallSize;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new Holder();
			convertView = inflater.inflate(R.layout.row_dashboard, null);
			setView(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		setData(holder, position);
		return convertView;
	}

	private void setView(View convertView, Holder holder) {
		holder.txt_distance = (TextView) convertView.findViewById(R.id.txt);
		holder.ll_row = (LinearLayout) convertView.findViewById(R.id.ll_row);
		holder.ll_img=(LinearLayout) convertView.findViewById(R.id.ll_img);
		holder.img = (ImageView) convertView.findViewById(R.id.img);
		
	}

	@SuppressLint("NewApi")
	private void setData(Holder holder, int poj) {
		holder.txt_distance.setText(list.get(poj).getDistance());
		// getImg is passed as a drawable resource id straight to the ImageView.
		holder.img.setImageResource(list.get(poj).getImg());
		setPadding(holder);
		setFontStyle(holder);
	}

	private void setPadding(Holder holder) {
		// Top padding of h5, e.g. height 1280 gives 6400 / 480 = 13 pixels.
		holder.txt_distance.setPadding(0, h5, 0, 0);
		// Both container sides use width-based values, so it stays square. With width 720 the
		// small mode gives an 85x85 container (720 * 38 / 320, truncated) with 15 px image padding
		// plus h10 row padding top and bottom; the large mode gives 112x112 with 18 px padding and
		// leaves row padding as it is.
		if (is_img_smallSize) {
			holder.ll_img.getLayoutParams().width=w40;
			holder.ll_img.getLayoutParams().height=w40;
			holder.img.setPadding(w5, w5, w5, w5);
			holder.ll_row.setPadding(0, h10, 0, h10);
		} else {
			holder.ll_img.getLayoutParams().width=w50;
			holder.ll_img.getLayoutParams().height=w50;
			holder.img.setPadding(w8, w8, w8, w8);
		}	
	}

	private void setFontStyle(Holder holder) {
		Utility.setTypefaceTextView(context, holder.txt_distance,
				Utility.NORMAL_FONT);
	}

	private void initialize() {
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}

	private void calculate() {
		h5 = (int) (height * 5) / 480;
		h10 = (int) (height * 10) / 480;
		// w40 is width * 38 / 320 and w5 is width * 7 / 320; at width 320 they equal 38 and 7.
		w40 = (int) (width * 38) / 320;
		w50 = (int) (width * 50) / 320;
		w30 = (int) (width * 30) / 320;
		w4 = (int) (width * 4) / 320;
		w5 = (int) (width * 7) / 320;
		w8 = (int) (width * 8) / 320;
	}

	private static class Holder {
		TextView txt_distance;
		LinearLayout ll_row,ll_img;
		ImageView img;


	}

}
