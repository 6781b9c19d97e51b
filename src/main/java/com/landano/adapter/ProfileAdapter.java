/*
 * Shows MoreChildData entries as rows of row_expand_child_list, each with a title and an icon from
 * a drawable resource inside a square box. Recycled rows are reused through a Holder kept in each
 * row's tag, and setView looks up the children only when a row is inflated. setData runs on every
 * bind and sets the text, icon, box size, font, gray text color and paddings from sizes that the
 * constructor computes from a 320x480 baseline.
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
import com.landano.model.MoreChildData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ProfileAdapter extends BaseAdapter {
	ArrayList<MoreChildData> list = new ArrayList<MoreChildData>();

	Context context;

	int height;

	int width;

	ImageLoader imageLoader;

	DisplayImageOptions options;

	public ProfileAdapter(int _width, int _height, Context _context,
			ArrayList<MoreChildData> _list) {
		height = _height;
		width = _width;
		context = _context;
		list = _list;
		// Must run before the first getView, since setData and setPadding read the scaled fields.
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
		final Holder holder;

		// A new row is inflated and its children are looked up only when there is no recycled view
		// to reuse.
		if (convertView == null) {
			LayoutInflater vi;
			vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new Holder();

			convertView = vi.inflate(R.layout.row_expand_child_list, null);

			setView(convertView, holder);

			convertView.setTag(holder);

		} else {
			holder = (Holder) convertView.getTag();
		}

		setData(holder, position);

		return convertView;
	}

	private void setView(View convertView, Holder holder) {
		holder.textViewChild = (TextView) convertView.findViewById(R.id.txt_data);
		holder.ll_main_padding = (LinearLayout) convertView.findViewById(R.id.ll_main_padding);
		holder.ll_img_chgpass = (LinearLayout) convertView.findViewById(R.id.ll_img_chgpass);
		holder.imgv_chang_pass = (ImageView) convertView.findViewById(R.id.imgv_chang_pass);
	}

	@SuppressLint("NewApi")
	private void setData(Holder holder, final int position) {
		holder.textViewChild.setText(list.get(position).getTitle());
		// getImg is used as a drawable resource id, not a URL.
		holder.imgv_chang_pass.setImageResource(list.get(position).getImg());
		// The icon box is square with side w30; for example, width 480 gives 45 pixels.
		holder.ll_img_chgpass.getLayoutParams().height = w30;
		holder.ll_img_chgpass.getLayoutParams().width = w30;

		Utility.setTypefaceTextView(context, holder.textViewChild,
				Utility.NORMAL_FONT);
		// The text color is set on every bind, so recycled rows always show the same gray.
		holder.textViewChild.setTextColor(context.getResources().getColor(
				R.color.txt_gray));

		setPadding(holder, position);
	}

	/**
	 * Pixel sizes filled by calculate.
	 */
	int w4, w5, w10, w15, w30, w40, h150, w18, h10, h5, h7;

	private void setPadding(Holder holder, int position) {
		// w4 is computed from a factor of 3 in calculate; for example, width 640 gives 6 pixels.
		holder.textViewChild.setPadding(w10, w4, w4, w4);
		holder.imgv_chang_pass.setPadding(w5, w5, w5, w5);
		holder.ll_main_padding.setPadding(w10, w5, w10, w5);
	}

	/**
	 * Caches the row's child views so findViewById runs only when a row is inflated.
	 */
	private static class Holder {
		TextView textViewChild;

		LinearLayout ll_main_padding, ll_img_chgpass;

		ImageView imgv_chang_pass;

	}

	/**
	 * Scales dimensions from a 320x480 baseline to the given screen size.
	 */
	private void calculate() {
		// Integer division truncates; for example, height 800 gives h5 = 4000/480 = 8.
		h5 = (height * 5) / 480;
		h7 = (height * 7) / 480;
		h10 = (height * 10) / 480;
		h150 = (height * 140) / 480;

		w40 = (width * 40) / 320;
		w30 = (width * 30) / 320;
		w4 = (width * 3) / 320;
		w5 = (width * 5) / 320;
		w18 = (width * 18) / 320;
		w10 = (width * 10) / 320;
	}

}
