/*
 * Supplies rows from a list of BoosterData, each row showing the item's title over a background
 * drawable. The constructor stores the given width and height and derives pixel sizes from them in
 * calculate, so those sizes exist before the first getView. getView inflates a row only when no
 * recycled view is given, binds its child views once into a Holder kept in the view's tag, then
 * sets text, background and font for the current position on every call.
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
import com.landano.model.BoosterData;

import java.util.ArrayList;

public class BoosterDataAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this with the caller's list, so the adapter reads the caller's list
	 * directly rather than a copy.
	 */
	ArrayList<BoosterData> list = new ArrayList<BoosterData>();
	Context context;
	int width, height;
	int h5, h7, h10, h15, h35, w40, w8, w30, w4, w5;

	public BoosterDataAdapter(Context context, int width, int height,
			ArrayList<BoosterData> list) {
		this.width = width;
		this.height = height;
		this.context = context;
		this.list = list;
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
		// A null convertView means no recycled row is available; inflating with a null parent
		// means the XML root's own layout attributes are not applied.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new Holder();
			convertView = inflater.inflate(R.layout.row_booster_data, null);
			setView(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Runs on every call, because a recycled row still holds the previous item's title and
		// background.
		setData(holder, position);
		return convertView;
	}

	private void setView(View convertView, Holder holder) {
		holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
		holder.ll_row = (LinearLayout) convertView.findViewById(R.id.ll_row);
		holder.ll_main_draw= (LinearLayout) convertView.findViewById(R.id.ll_main_draw);
		// Set once per inflated row, since the height does not depend on the item; it relies on
		// calculate having run in the constructor.
		holder.ll_main_draw.getLayoutParams().height=h35;
	}

	@SuppressLint("NewApi")
	private void setData(Holder holder, int poj) {
		holder.txt_title.setText(list.get(poj).getTitle());
		holder.ll_main_draw.setBackgroundResource( list.get(poj).getDraw());
		setPadding(holder);
		setFontStyle(holder);
	}

	private void setPadding(Holder holder) {
	}

	private void setFontStyle(Holder holder) {
		Utility.setTypefaceTextView(context, holder.txt_title,
				Utility.SEMI_BOLD);
	}

	private void initialize() {

	}

	private void calculate() {
		// The cast applies to the product, then integer division truncates: for height 800, h5 =
		// 4000 / 480 = 8.
		h5 = (int) (height * 5) / 480;
		h7 = (int) (height * 7) / 480;
		h10 = (int) (height * 10) / 480;
		w40 = (int) (width * 40) / 320;
		w30 = (int) (width * 30) / 320;
		w4 = (int) (width * 4) / 320;
		w5 = (int) (width * 5) / 320;
		w8 = (int) (width * 10) / 320;
		h15 = (int) (height * 12) / 480;
		// h35 is height * 50 / 480: for height 960 that gives 100 pixels, the height given to
		// ll_main_draw.
		h35 = (int) (height * 50) / 480;
	}

	private static class Holder {
		TextView txt_title;
		LinearLayout ll_row,ll_main_draw;

	}

}
