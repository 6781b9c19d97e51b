/*
 * Binds a flat list of IncentRepurchaseData entries to statement rows, each showing a note, credit
 * and debit amounts, a running balance and a split day/month date. getView inflates a row once,
 * caches its child views in a Holder stored as the view tag, and then calls setData on every bind.
 * setData picks the text to show from the matchData string given to the constructor, then applies
 * position-dependent padding, fonts and a square date box sized from width-based values. The
 * constructor must run calculate() before any row is bound, because setData and setPadding read
 * those scaled sizes.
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
import com.landano.widget.customTextview.AutofitTextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class IncentRepuchaseAdapter extends BaseAdapter {

	ImageLoader imageLoader;
	int width, height, w20, w30, w25, w5, w3, w12, w15, w10, w200, w250, w32;
	int h5, h3, h15, h10, h30, h12, h20, h100,w40,w45;
	Context context;
	/**
	 * This default list is replaced by the constructor argument, so the adapter holds the caller's
	 * list itself and reads its current size and contents on every call.
	 */
	ArrayList<IncentRepurchaseData> list = new ArrayList<IncentRepurchaseData>();
	/**
	 * Compared with equals in setData on every bind, so it must not be null or binding throws
	 * NullPointerException.
	 */
	String matchData;

	/**
	 * initialize() sets up the shared image loader, and calculate() fills the pixel sizes from
	 * width and height before the adapter is handed to a list.
	 */
	public IncentRepuchaseAdapter(int width, int height, Context context, ArrayList<IncentRepurchaseData> list, String matchData) {
		this.width = width;
		this.height = height;
		this.context = context;
		this.list = list;
		this.matchData = matchData;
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

	/**
	 * Binding runs on every call; only the inflation and the view lookups are skipped when a
	 * recycled view arrives with its Holder tag.
	 */
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Holder holder;

		if (null == view) {

			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			holder = new Holder();

			// Inflating with a null parent and attachToRoot false returns the row unattached,
			// ready to be returned to the list.
			view = inflater.inflate(R.layout.row_downline_list, null, false);

			setView(view, holder);

			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}

		setData(holder, position);
		return view;
	}

	/**
	 * Holds the row's child views, found once per inflated row, so rebinding avoids repeated
	 * findViewById calls.
	 */
	private static class Holder {
		LinearLayout credit_lay;
		LinearLayout debit_lay;
		TextView credit_val;
		TextView debit_val;
		TextView note;
		AutofitTextView bal;
		TextView txt_date;
		TextView txt_month;
		FrameLayout fm_main;
		LinearLayout ll_matches, ll_incent, ll_main,ll_date, ll_detail, ll_main_point, ll_sub_detail;
	}

	private void setView(View view, Holder holder) {
		holder.ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
		holder.ll_main_point = (LinearLayout) view.findViewById(R.id.ll_main_point);
		holder.credit_lay = (LinearLayout) view.findViewById(R.id.credit_lay);
		holder.debit_lay = (LinearLayout) view.findViewById(R.id.debit_lay);
		holder.ll_date = (LinearLayout) view.findViewById(R.id.ll_date);
		holder.ll_detail = (LinearLayout) view.findViewById(R.id.ll_detail);
		holder.ll_sub_detail = (LinearLayout) view.findViewById(R.id.ll_sub_detail);
		holder.ll_matches = (LinearLayout) view.findViewById(R.id.ll_matches);
		holder.ll_incent = (LinearLayout) view.findViewById(R.id.ll_incent);
		holder.txt_date = (TextView) view.findViewById(R.id.txt_date);
		holder.txt_month = (TextView) view.findViewById(R.id.txt_month);
		holder.note = (TextView) view.findViewById(R.id.note);
		holder.credit_val = (TextView) view.findViewById(R.id.credit_val);
		holder.debit_val = (TextView) view.findViewById(R.id.debit_val);
		holder.bal = (AutofitTextView) view.findViewById(R.id.bal_val);
		holder.fm_main = (FrameLayout) view.findViewById(R.id.fm_main);

	}

	@SuppressLint("NewApi")
	private void setData(Holder holder, int position) {
		
		
		// The four recognised matchData values bind the same fields in the same way. Any other
		// value sets no text, so a recycled row keeps the text from the row it last showed.
		if (matchData.equals("IncentiveStatement")) {
			holder.note.setText(list.get(position).getNote());
			// This is an exact string match: "0.00" hides the credit block, but "0", "0.000" or ""
			// still shows it. A null value throws NullPointerException.
			if (!list.get(position).getCredits().equals("0.00")) {
				holder.credit_lay.setVisibility(View.VISIBLE);
				holder.credit_val.setText(list.get(position).getCredits());
			} else {
				holder.credit_lay.setVisibility(View.GONE);
			}
			if (!list.get(position).getDebits().equals("0.00")) {
				holder.debit_lay.setVisibility(View.VISIBLE);
				holder.debit_val.setText(list.get(position).getDebits());
			} else {
				holder.debit_lay.setVisibility(View.GONE);
			}
			// Prefixes the balance with the rupee sign, so a balance of "1250.00" shows as "₹
			// 1250.00".
			holder.bal.setText("\u20b9 " + list.get(position).getCurrent_bal());
			// The same date string feeds two Utility helpers, one for the day box and one for the
			// month-and-year line.
			holder.txt_date.setText(Utility.getOnlyDate(list.get(position).getDate()));
			holder.txt_month.setText(Utility.getOnlyMonthYear(list.get(position).getDate()));

		} else if (matchData.equals("1")) {
			holder.note.setText(list.get(position).getNote());
			if (!list.get(position).getCredits().equals("0.00")) {
				holder.credit_lay.setVisibility(View.VISIBLE);
				holder.credit_val.setText(list.get(position).getCredits());
			} else {
				holder.credit_lay.setVisibility(View.GONE);
			}
			if (!list.get(position).getDebits().equals("0.00")) {
				holder.debit_lay.setVisibility(View.VISIBLE);
				holder.debit_val.setText(list.get(position).getDebits());
			} else {
				holder.debit_lay.setVisibility(View.GONE);
			}
			holder.bal.setText("\u20b9 " + list.get(position).getCurrent_bal());
			holder.txt_date.setText(Utility.getOnlyDate(list.get(position).getDate()));
			holder.txt_month.setText(Utility.getOnlyMonthYear(list.get(position).getDate()));

		} else if (matchData.equals("2")) {
			holder.note.setText(list.get(position).getNote());
			if (!list.get(position).getCredits().equals("0.00")) {
				holder.credit_lay.setVisibility(View.VISIBLE);
				holder.credit_val.setText(list.get(position).getCredits());
			} else {
				holder.credit_lay.setVisibility(View.GONE);
			}
			if (!list.get(position).getDebits().equals("0.00")) {
				holder.debit_lay.setVisibility(View.VISIBLE);
			holder.debit_val.setText(list.get(position).getDebits());
			} else {
				holder.debit_lay.setVisibility(View.GONE);
			}
			holder.bal.setText("\u20b9 " + list.get(position).getCurrent_bal());
			holder.txt_date.setText(Utility.getOnlyDate(list.get(position).getDate()));
			holder.txt_month.setText(Utility.getOnlyMonthYear(list.get(position).getDate()));

		} else if (matchData.equals("3")) {
			holder.note.setText(list.get(position).getNote());
			if (!list.get(position).getCredits().equals("0.00")) {
				holder.credit_lay.setVisibility(View.VISIBLE);
				holder.credit_val.setText(list.get(position).getCredits());
			} else {
				holder.credit_lay.setVisibility(View.GONE);
			}
			if (!list.get(position).getDebits().equals("0.00")) {
				holder.debit_lay.setVisibility(View.VISIBLE);
				holder.debit_val.setText(list.get(position).getDebits());
			} else {
				holder.debit_lay.setVisibility(View.GONE);
			}
			holder.bal.setText("\u20b9 " + list.get(position).getCurrent_bal());
			holder.txt_date.setText(Utility.getOnlyDate(list.get(position).getDate()));
			holder.txt_month.setText(Utility.getOnlyMonthYear(list.get(position).getDate()));

		}
		// Padding and fonts are reapplied on every bind because recycled rows may carry another
		// position's padding. The date box is then forced square at w40, which is 90 px for a
		// width of 720.
		setPadding(holder, position);
		setFontStyle(holder);
		holder.ll_date.getLayoutParams().height=w40;
		holder.ll_date.getLayoutParams().width=w40;
		
	}

	/**
	 * Only the first row gets top padding and only the last row gets bottom padding, while middle
	 * rows are reset to zero. With a single item, position 0 matches the first branch, so that row
	 * gets top padding only.
	 */
	private void setPadding(Holder holder, int position) {

		holder.ll_main_point.setPadding(w20, 0, 0, 0);
		holder.ll_detail.setPadding(w30, h5, w10, h5);

		if (position == 0) {
			holder.ll_main.setPadding(0, h10, 0, 0);
		} else if (position == list.size() - 1) {
			holder.ll_main.setPadding(0, 0, 0, h5);
		} else {
			holder.ll_main.setPadding(0, 0, 0, 0);

		}

	}

	/**
	 * Fonts are set on every bind rather than once per inflated row.
	 */
	private void setFontStyle(Holder holder) {
		Utility.setTypefaceTextView(context, holder.note, Utility.BOLD_FONT);
		Utility.setTypefaceTextView(context, holder.credit_val, Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, holder.debit_val, Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, holder.bal, Utility.BOLD_FONT);
		Utility.setTypefaceTextView(context, holder.txt_date, Utility.BOLD_FONT);
		Utility.setTypefaceTextView(context, holder.txt_month, Utility.NORMAL_FONT);

	}

	/**
	 * ImageLoader.getInstance() returns the process-wide singleton, so the default configuration
	 * passed here applies to the loader the whole app shares.
	 */
	private void initialize() {
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}

	/**
	 * Each value is the width over 320 or the height over 480, truncated. w200 is taken from 260
	 * and h100 from 70, so a 720x1280 screen gives w200 = 585, w40 = 90 and h100 = 186.
	 */
	private void calculate() {

		w20 = this.width * 20 / 320;
		w30 = this.width * 30 / 320;
		w32 = this.width * 32 / 320;
		w25 = this.width * 25 / 320;
		w40 = this.width * 40 / 320;
		w45= this.width * 45 / 320;
		
		w5 = this.width * 5 / 320;
		w3 = this.width * 3 / 320;
		w12 = this.width * 12 / 320;
		w200 = this.width * 260 / 320;
		w10 = this.width * 10 / 320;
		w15 = this.width * 15 / 320;
		w250 = this.width * 250 / 320;

		h5 = this.height * 5 / 480;
		h3 = this.height * 3 / 480;
		h15 = this.height * 15 / 480;
		h10 = this.height * 10 / 480;
		h30 = this.height * 30 / 480;
		h12 = this.height * 12 / 480;
		h20 = this.height * 20 / 480;
		h100 = this.height * 70 / 480;

	}
}
