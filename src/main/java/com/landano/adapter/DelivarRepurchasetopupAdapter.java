/*
 * Shows DelivaryRepurchageTopupData entries as rows of row_downline_list1, each with a date box
 * and two label/value text pairs. The matchData string passed to the constructor decides what the
 * pairs show; only the value "PackageSubFranchiseFragment" fills them, with invoice number and
 * amount. Construction initializes the shared image loader, then scales pixel sizes from width and
 * height. Each getView reuses or inflates a row, caches its child views in a Holder tag, then sets
 * texts, per-position padding, fonts and fixed box sizes.
 */
package com.landano.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landano.R;
import com.landano.global.Utility;
import com.landano.model.DelivaryRepurchageTopupData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class DelivarRepurchasetopupAdapter extends BaseAdapter {
	ArrayList<DelivaryRepurchageTopupData> list = new ArrayList<DelivaryRepurchageTopupData>();
	/**
	 * Compared with equals on every bind, so it must not be null.
	 */
	String matchData;
	Context context;
	int width, height;
	int h5, h10, h15, h20, h12, h3, h30, w20, w30, h100, w12, w200, w5, w3,
			w10, w250, w15, w45, w32, w25, w40;
	ImageLoader imageLoader;

	public DelivarRepurchasetopupAdapter(int width, int height, Context context,
			ArrayList<DelivaryRepurchageTopupData> list, String matchData) {
		this.width = width;
		this.height = height;
		this.context = context;
		this.list = list;
		this.matchData = matchData;
		initialize();
		calculate();
	}

	private void calculate() {
		w20 = (int) (width * 20) / 320;
		w30 = (int) (width * 30) / 320;
		w32 = (int) (width * 32) / 320;
		w25 = (int) (width * 25) / 320;
		w40 = (int) (width * 40) / 320;
		w45 = (int) (width * 45) / 320;
		w5 = (int) (width * 5) / 320;
		w3 = (int) (width * 3) / 320;
		w12 = (int) (width * 12) / 320;
		w200 = (int) (width * 260) / 320;
		w10 = (int) (width * 10) / 320;
		w15 = (int) (width * 15) / 320;
		w250 = (int) (width * 250) / 320;
		h5 = (int) (height * 5) / 480;
		h3 = (int) (height * 3) / 480;
		h15 = (int) (height * 15) / 480;
		h10 = (int) (height * 10) / 480;
		h30 = (int) (height * 30) / 480;
		h12 = (int) (height * 12) / 480;
		h20 = (int) (height * 20) / 480;
		// h100 is height * 70 / 480: height 960 gives 140.
		h100 = (int) (height * 70) / 480;
	}

	private void initialize() {
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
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
			// Inflated only when no recycled view is passed; findViewById then runs once per row
			// in setView.
			convertView = inflater.inflate(R.layout.row_downline_list1, null);
			setView(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		setData(holder, position);
		return convertView;
	}

	private void setView(View convertView, Holder holder) {

		holder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
		holder.ll_main_point = (LinearLayout) convertView
				.findViewById(R.id.ll_main_point);
		holder.ll_date = (LinearLayout) convertView.findViewById(R.id.ll_date);
		holder.ll_detail = (LinearLayout) convertView
				.findViewById(R.id.ll_detail);
		holder.ll_sub_detail = (LinearLayout) convertView
				.findViewById(R.id.ll_sub_detail);
		holder.ll_matches = (LinearLayout) convertView
				.findViewById(R.id.ll_matches);
		holder.ll_incent = (LinearLayout) convertView
				.findViewById(R.id.ll_incent);
		holder.txt_matching = (TextView) convertView
				.findViewById(R.id.txt_matching);
		holder.txt_matching_point = (TextView) convertView
				.findViewById(R.id.txt_matching_point);
		holder.txt_incent = (TextView) convertView
				.findViewById(R.id.txt_incent);
		holder.txt_incent_point = (TextView) convertView
				.findViewById(R.id.txt_incent_point);
		holder.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
		holder.txt_month = (TextView) convertView.findViewById(R.id.txt_month);
		holder.fm_main = (FrameLayout) convertView.findViewById(R.id.fm_main);
	}

	@SuppressLint("NewApi")
	private void setData(Holder holder, int poj) {
		// For any other matchData value no text is set here, and the row keeps the texts its views
		// already hold.
		if (matchData.equals("PackageSubFranchiseFragment")) {
			holder.txt_matching.setText("Invoice No");
			holder.txt_incent.setText("Amount");
			// Values are prefixed with " : " so each pair reads as label, colon, value.
			holder.txt_matching_point.setText(" : " + list.get(poj).getIn_num());
			holder.txt_incent_point.setText(" : " + list.get(poj).getTotal());
			// The same date string feeds two Utility helpers, one for txt_date and one for
			// txt_month.
			holder.txt_date.setText(Utility.getOnlyDate(list.get(poj).getDate()));
			holder.txt_month.setText(Utility.getOnlyMonthYear(list.get(poj).getDate()));
		}
		setPadding(holder, poj);
		setFontStyle(holder);
		// Sizes are width-based and set on each bind; for width 640, ll_sub_detail is 90 + 10 =
		// 100 px tall and ll_date is an 80x80 square.
		holder.ll_sub_detail.getLayoutParams().height = w45 + (w5);
		holder.ll_date.getLayoutParams().height = w40;
		holder.ll_date.getLayoutParams().width = w40;
	}

	private void setPadding(Holder holder, int poj) {
		holder.ll_main_point.setPadding(w20, 0, 0, 0);
		// Horizontal padding is width-based (w30 left, w10 right) while top and bottom use the
		// height-based h5.
		holder.ll_detail.setPadding(w30, h5, w10, h5);
		holder.ll_incent.setPadding(0, w12, w5, 0);
		holder.ll_matches.setPadding(0, 0, w5, 0);
		// The first row gets top padding h10, the last row bottom padding h5, every other row
		// none; each branch sets ll_main padding, so a recycled row never keeps an earlier
		// position's padding. In a one-item list position 0 is also the last, but this check wins,
		// so it gets only the top padding.
		if (poj == 0) {
			holder.ll_main.setPadding(0, h10, 0, 0);
		} else {
			// With 5 items position 4 takes this branch; with height 960 its bottom padding is 10.
			if (poj == list.size() - 1) {
				holder.ll_main.setPadding(0, 0, 0, h5);
			} else
				holder.ll_main.setPadding(0, 0, 0, 0);
		}
	}

	private void setFontStyle(Holder holder) {
		Utility.setTypefaceTextView(context, holder.txt_matching,
				Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, holder.txt_matching_point,
				Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, holder.txt_incent,
				Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, holder.txt_incent_point,
				Utility.NORMAL_FONT);
		// The day text is bold while every other text in the row uses the normal font.
		Utility.setTypefaceTextView(context, holder.txt_date, Utility.BOLD_FONT);
		Utility.setTypefaceTextView(context, holder.txt_month,
				Utility.NORMAL_FONT);
	}

	private static class Holder {
		LinearLayout ll_main_point, ll_detail, ll_incent, ll_main, ll_date,
				ll_matches, ll_sub_detail;
		TextView txt_matching, txt_matching_point, txt_incent,
				txt_incent_point, txt_date, txt_month;
		FrameLayout fm_main;

	}
}
