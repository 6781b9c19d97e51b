/*
 * Binds IncentRepurchaseData entries to rows that pair two labels with two values beside a
 * day/month date box. The matchData string chosen at construction decides which labels and which
 * record fields fill those pairs. getView inflates a row once, caches its views in a Holder tag
 * and calls setData on each bind. setData then sets padding, fonts and fixed heights from sizes
 * that calculate() derived from the screen dimensions.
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

public class IncentRepuchaseAdapterf extends BaseAdapter {

	ImageLoader imageLoader;
	int width, height, w20, w30, w25, w5, w3, w12, w15, w10, w200, w250, w32;
	int h5, h3, h15, h10, h30, h12, h20, h100,w40,w45;
	Context context;
	ArrayList<IncentRepurchaseData> list = new ArrayList<IncentRepurchaseData>();
	String matchData;

	/**
	 * The order matters only in that calculate() must finish before any bind, because setData
	 * reads the w and h values it sets.
	 */
	public IncentRepuchaseAdapterf(int width, int height, Context context, ArrayList<IncentRepurchaseData> list, String matchData) {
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
	 * Lookups happen once per inflated row, while setData runs on every call, including for
	 * recycled views.
	 */
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Holder holder;

		if (null == view) {

			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			holder = new Holder();

			// Rows use the row_downline_list1 layout, whose IDs setView looks up. Any ID missing
			// from that layout leaves the matching Holder field null.
			view = inflater.inflate(R.layout.row_downline_list1, null, false);

			setView(view, holder);

			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}

		setData(holder, position);
		return view;
	}

	/**
	 * One Holder per inflated row, stored as the view tag so later binds reuse the looked-up
	 * views.
	 */
	private static class Holder {
		
		LinearLayout credit_lay;
		LinearLayout debit_lay;
		AutofitTextView bal;
		TextView txt_date;
		TextView txt_month;
		FrameLayout fm_main;
		LinearLayout ll_matches, ll_incent, ll_main,ll_date, ll_detail, ll_main_point, ll_sub_detail;

		TextView txt_matching, txt_matching_point, txt_incent, txt_incent_point;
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
		holder.txt_matching = (TextView) view.findViewById(R.id.txt_matching);
		holder.txt_matching_point = (TextView) view.findViewById(R.id.txt_matching_point);
		holder.txt_incent = (TextView) view.findViewById(R.id.txt_incent);
		holder.txt_incent_point = (TextView) view.findViewById(R.id.txt_incent_point);
		holder.txt_date = (TextView) view.findViewById(R.id.txt_date);
		holder.txt_month = (TextView) view.findViewById(R.id.txt_month);
		holder.txt_date = (TextView) view.findViewById(R.id.txt_date);
		holder.txt_month = (TextView) view.findViewById(R.id.txt_month);
		
		holder.fm_main = (FrameLayout) view.findViewById(R.id.fm_main);

	}

	@SuppressLint("NewApi")
	private void setData(Holder holder, int position) {

		
		
		// Each branch writes a label pair and two values. "IncentiveStatement" and "1" show
		// credits and debits, "2" shows credits beside the user ID, and "3" shows debits beside
		// the user ID. Any other value sets no text, so a recycled row keeps its previous text.
		if (matchData.equals("IncentiveStatement")) {
			holder.txt_matching.setText("Credit");
			holder.txt_incent.setText("Debit");
			// Values are joined straight after the colon separator, so credits of "150.00" display
			// as " : 150.00", and a null value shows as " : null".
			holder.txt_matching_point.setText(" : " + list.get(position).getCredits());
			holder.txt_incent_point.setText(" : " + list.get(position).getDebits());
			holder.txt_date.setText(Utility.getOnlyDate(list.get(position).getDate()));
			holder.txt_month.setText(Utility.getOnlyMonthYear(list.get(position).getDate()));

		} else if (matchData.equals("1")) {
			holder.txt_matching.setText("Credit");
			holder.txt_incent.setText("Debit");
			holder.txt_matching_point.setText(" : " + list.get(position).getCredits());
			holder.txt_incent_point.setText(" : " + list.get(position).getDebits());
			holder.txt_date.setText(Utility.getOnlyDate(list.get(position).getDate()));
			holder.txt_month.setText(Utility.getOnlyMonthYear(list.get(position).getDate()));

		} else if (matchData.equals("2")) {
			holder.txt_matching.setText("P. Type");
			holder.txt_incent.setText("Amount");
			holder.txt_matching_point.setText(" : " + list.get(position).getCredits());
			holder.txt_incent_point.setText(" : " + list.get(position).getUser_id());
			holder.txt_date.setText(Utility.getOnlyDate(list.get(position).getDate()));
			holder.txt_month.setText(Utility.getOnlyMonthYear(list.get(position).getDate()));

		} else if (matchData.equals("3")) {
			holder.txt_matching.setText("Firm Name");
			holder.txt_incent.setText("Total Ammount");
			holder.txt_matching_point.setText(" : " + list.get(position).getDebits());
			holder.txt_incent_point.setText(" : " + list.get(position).getUser_id());
			holder.txt_date.setText(Utility.getOnlyDate(list.get(position).getDate()));
			holder.txt_month.setText(Utility.getOnlyMonthYear(list.get(position).getDate()));

		}
		setPadding(holder, position);
		setFontStyle(holder);

		// Fixes the detail block height from width-based sizes. At a width of 720 this is 101 + 11
		// = 112 px.
		holder.ll_sub_detail.getLayoutParams().height = w45+w5;
		
		// The date box is forced square at w40, which is 90 px for a width of 720.
		holder.ll_date.getLayoutParams().height=w40;
		holder.ll_date.getLayoutParams().width=w40;
		
	}

	/**
	 * Uses the same first/last rule for the outer row: top padding only at position 0, bottom
	 * padding only at the final index, and zero otherwise. A one-item list takes the first branch.
	 */
	private void setPadding(Holder holder, int position) {

		holder.ll_main_point.setPadding(w20, 0, 0, 0);
		holder.ll_detail.setPadding(w30, h5, w10, h5);
		// The vertical top padding uses the width-based w12, so it scales with screen width rather
		// than height.
		holder.ll_incent.setPadding(0, w12, w5, 0);
		holder.ll_matches.setPadding(0, 0, w5, 0);

		if (position == 0) {
			holder.ll_main.setPadding(0, h10, 0, 0);
		} else if (position == list.size() - 1) {
			holder.ll_main.setPadding(0, 0, 0, h5);
		} else {
			holder.ll_main.setPadding(0, 0, 0, 0);

		}

	}

	/**
	 * Reapplied on every bind. Only the balance and date views are styled, and the label/value
	 * texts keep their layout fonts.
	 */
	private void setFontStyle(Holder holder) {
		Utility.setTypefaceTextView(context, holder.bal, Utility.BOLD_FONT);
		Utility.setTypefaceTextView(context, holder.txt_date, Utility.BOLD_FONT);
		Utility.setTypefaceTextView(context, holder.txt_month, Utility.NORMAL_FONT);

	}

	/**
	 * Initializes the app-wide ImageLoader singleton with the library's default configuration
	 * built from this context.
	 */
	private void initialize() {
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}

	/**
	 * Integer-divides from a 320x480 reference, so results truncate. At a width of 720, w5 = 11,
	 * w12 = 27 and w45 = 101. At a height of 1280, h5 = 13 and h10 = 26.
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
