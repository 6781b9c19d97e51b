/*
 * Shows one transaction row per IncentRepurchaseData item. Each row has a user id, the credit and
 * debit values, a wallet amount after a currency symbol, and a day and month-year split from the
 * item's date. getView reuses rows through a Holder kept in the row's tag. setData fills the text,
 * then applies padding, fonts and fixed box sizes from pixel values computed once in calculate.
 * The constructor starts the shared ImageLoader before those sizes are computed.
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
import com.landano.model.IncentRepurchaseData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class MyTransactionAdapter extends BaseAdapter {
	ImageLoader imageLoader;
	/**
	 * Sizes scaled from the screen: w* is width times n over 320 and h* is height times n over
	 * 480, truncated; e.g. width 720 gives w40 = 90 and w45 = 101.
	 */
	int width, height, w20, w30, w32, w25, w40, w45, w5, w3, w12, w200,
			w10, w15, w250, h5, h3, h15, h10, h30, h12, h20, h100;
	Context context;
	/**
	 * The caller's list replaces this empty one in the constructor and is kept by reference.
	 */
	ArrayList<IncentRepurchaseData> list = new ArrayList<IncentRepurchaseData>();
	/**
	 * Stored from the constructor; setData formats every row the same way without reading it.
	 */
	String matchData;

	public MyTransactionAdapter(int width, int height, Context context,
			ArrayList<IncentRepurchaseData> list, String matchData) {

		this.width = width;
		this.height = height;
		this.context = context;
		this.list = list;
		this.matchData = matchData;
		// initialize image loader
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

		// Views are looked up only when a new row is inflated; recycled rows take the same Holder
		// from their tag.
		if (convertView == null) {

			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.row_my_transaction_list,
					null);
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
		holder.ll_main = (LinearLayout) v.findViewById(R.id.ll_main);
		holder.ll_main_point = (LinearLayout) v
				.findViewById(R.id.ll_main_point);
		holder.ll_date = (LinearLayout) v.findViewById(R.id.ll_date);
		holder.ll_detail = (LinearLayout) v.findViewById(R.id.ll_detail);
		holder.ll_sub_detail = (LinearLayout) v
				.findViewById(R.id.ll_sub_detail);
		holder.ll_matches = (LinearLayout) v.findViewById(R.id.ll_matches);
		holder.ll_incent = (LinearLayout) v.findViewById(R.id.ll_incent);
		holder.txt_matching = (TextView) v.findViewById(R.id.txt_matching);
		holder.txt_matching_point = (TextView) v
				.findViewById(R.id.txt_matching_point);
		holder.txt_incent = (TextView) v.findViewById(R.id.txt_incent);
		holder.txt_incent_point = (TextView) v
				.findViewById(R.id.txt_incent_point);
		holder.txt_date = (TextView) v.findViewById(R.id.txt_date);
		holder.txt_month = (TextView) v.findViewById(R.id.txt_month);
		holder.txt_price = (TextView) v.findViewById(R.id.txt_price);
		holder.fm_main = (FrameLayout) v.findViewById(R.id.fm_main);
	}

	// bind data on view
	@SuppressLint("NewApi")
	private void setData(Holder holder, int position) {
			// Each getter's result has toString called on it, so a null user id, credits, debits,
			// wallet or date value throws here while the row is being bound.
			holder.txt_matching.setText(list.get(position).getUser_id()
					.toString());
			// Credits and debits share one view, joined by a space, e.g. "500 0".
			holder.txt_incent.setText(list.get(position).getCredits()
					.toString()+" "+list.get(position).getDebits().toString());
			// The currency symbol comes from a string resource and is followed by two spaces and
			// the wallet value.
			holder.txt_price.setText(context.getResources().getString(R.string.rs_symbol) + "  "
					+ list.get(position).getWallet().toString());
			// This adapter uses Utility.getOnlyDate and getOnlyMonthYear, not the ShortFormate1
			// variants, so it expects whatever date format those two helpers parse.
			holder.txt_date.setText(Utility.getOnlyDate(list.get(position)
					.getDate()));
			holder.txt_month.setText(Utility.getOnlyMonthYear(list.get(position)
					.getDate()));
			
		// Padding and fonts are applied on every bind because a recycled row may carry the
		// first-row or last-row padding of its earlier item.
		setPadding(holder, position);
		setFontStyle(holder);
		// The detail strip height is w45 + w5 and the date box is a w40 square; at width 720 that
		// is 101 + 11 = 112 and 90 px.
		holder.ll_sub_detail.getLayoutParams().height = w45 + w5;
		holder.ll_date.getLayoutParams().height = w40;
		holder.ll_date.getLayoutParams().width = w40;

	}

	private static class Holder {
		LinearLayout ll_main, ll_main_point, ll_date, ll_matches, ll_incent,
				ll_detail, ll_sub_detail;
		/**
		 * txt_matching_point and txt_incent_point are found and given fonts, but setData writes no
		 * text to them, so they show whatever the layout holds.
		 */
		TextView txt_matching, txt_matching_point, txt_incent,
				txt_incent_point, txt_date, txt_month, txt_price;
		FrameLayout fm_main;

	}

	// initialize image loader
	private void initialize() {
		// The image loader instance is shared across the process; it is set up with the library's
		// default configuration for this context.
		imageLoader = ImageLoader.getInstance();

		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}

	private void setPadding(Holder holder, int position) {
		holder.ll_main_point.setPadding(w20, 0, 0, 0);
		holder.ll_detail.setPadding(w30, h5, w10, h5);
		holder.ll_incent.setPadding(0, w12, w5, 0);
		holder.ll_matches.setPadding(0, 0, w5, 0);

		// The first row gets h10 on top and the last row gets h5 below; with one item only the top
		// padding applies, because position 0 is tested first.
		if (position == 0)
			holder.ll_main.setPadding(0, h10, 0, 0);
		else if (position == list.size() - 1)
			holder.ll_main.setPadding(0, 0, 0, h5);
		else
			holder.ll_main.setPadding(0, 0, 0, 0);

	}

	// calculate dimention
	private void calculate() {

		// Runs once from the constructor; e.g. width 720 gives w20 = 14400 / 320 = 45.
		w20 = ((width * 20) / 320);
		w30 = ((width * 30) / 320);
		w32 = ((width * 32) / 320);
		w25 = ((width * 25) / 320);
		w40 = ((width * 40) / 320);
		w45 = ((width * 45) / 320);
		w5 = ((width * 5) / 320);
		w3 = ((width * 3) / 320);
		w12 = ((width * 12) / 320);
		w200 = ((width * 260) / 320);
		w10 = ((width * 10) / 320);
		w15 = ((width * 15) / 320);
		w250 = ((width * 250) / 320);
		h5 = ((height * 5) / 480);
		h3 = ((height * 3) / 480);
		h15 = ((height * 15) / 480);
		h10 = ((height * 10) / 480);
		h30 = ((height * 30) / 480);
		h12 = ((height * 12) / 480);
		h20 = ((height * 20) / 480);
		h100 = ((height * 70) / 480);
	}

	/* set Font Style */
	private void setFontStyle(Holder holder) {
		Utility.setTypefaceTextView(context, holder.txt_matching,
				Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, holder.txt_matching_point,
				Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, holder.txt_incent,
				Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, holder.txt_incent_point,
				Utility.NORMAL_FONT);
		// The day number is bold and the other texts use the normal font; txt_price keeps the font
		// its layout sets.
		Utility.setTypefaceTextView(context, holder.txt_date, Utility.BOLD_FONT);
		Utility.setTypefaceTextView(context, holder.txt_month,
				Utility.NORMAL_FONT);
	}

	/* end class */
}
