/*
 * Shows a popup list of DownlinePopupData items, each row with a title and a description. getView
 * reuses rows through a Holder kept in the row's tag, and setData writes the two texts, sets fonts
 * and indents the title. Sizes are scaled from the given width and height in calculate, but
 * binding reads only w10.
 */
package com.landano.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landano.R;
import com.landano.global.Utility;
import com.landano.model.DownlinePopupData;

import java.util.ArrayList;

public class MyTestimonialsPopupAdapter extends BaseAdapter {
	int width, height, w5, h5, w40, h10, w30, w10, w4;
	Context context;
	/**
	 * Replaced by the caller's list in the constructor, so the initial empty list is never shown.
	 */
	ArrayList<DownlinePopupData> list = new ArrayList<DownlinePopupData>();

	public MyTestimonialsPopupAdapter(int width, int height, Context context,
			ArrayList<DownlinePopupData> list) {

		this.width = width;
		this.height = height;
		this.context = context;
		this.list = list;
		initialize();
		// calculate dimention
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
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder = null;

		// The views are looked up and the description is selected only when a row is first
		// inflated; recycled rows keep both.
		if (convertView == null) {

			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new Holder();
			convertView = mInflater.inflate(
					R.layout.row_my_testimonials_popup, null);
			setView(convertView, holder);
			convertView.setTag(holder);
		} else {

			holder = (Holder) convertView.getTag();
		}
		setData(holder, position);

		return convertView;
	}

	// set view
	private void setView(View v, Holder holder) {
		holder.txt_left = (TextView) v.findViewById(R.id.txt_left);
		holder.ll_left_pv = (LinearLayout) v.findViewById(R.id.ll_left_pv);
		holder.txt_left_point = (TextView) v.findViewById(R.id.txt_left_point);

		// A TextView must be selected for marquee scrolling to run, so this is what lets a long
		// description scroll if the layout sets marquee ellipsizing.
		holder.txt_left_point.setSelected(true);
		holder.txt_left_point.requestFocus();
	}

	// bind data on view
	@SuppressLint("NewApi")
	private void setData(Holder holder, int position) {
		holder.txt_left.setText(list.get(position).getTitle());
		holder.txt_left_point.setText(list.get(position).getDescription());

		setPadding(holder);
		setFontStyle(holder);
		// The title indent is set directly here because setPadding has an empty body; e.g. width
		// 480 gives w10 = 4800 / 320 = 15 px.
		holder.txt_left.setPadding(w10, 0, 0, 0);
	}

	private static class Holder {
		LinearLayout ll_left_pv;
		TextView txt_left, txt_left_point;

	}

	private void initialize() {

	}

	private void setPadding(Holder holder) {

	}

	// calculate dimention
	private void calculate() {
		// Integer division truncates the scaled values; height 800 gives h5 = 4000 / 480 = 8.
		h5 = ((height * 5) / 480);
		h10 = ((height * 10) / 480);
		w40 = ((width * 40) / 320);
		w30 = ((width * 30) / 320);
		w4 = ((width * 4) / 320);
		w5 = ((width * 5) / 320);
		w10 = ((width * 10) / 320);

	}

	/* set Font Style */
	private void setFontStyle(Holder holder) {
		// Both texts use the normal font, reset on every bind.
		Utility.setTypefaceTextView(context, holder.txt_left,
				Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, holder.txt_left_point,
				Utility.NORMAL_FONT);

	}

	/* end class */
}
