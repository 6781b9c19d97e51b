/*
 * Lists records with a transaction id, amount and date as rows that have a date box and two
 * label-value lines. matchData holds one of four fixed screen names, and setData uses it to pick
 * labels, value fields and date parsing. The invoice and franchise credit names show transaction
 * id and amount and use Utility's full date helpers. The direct incentive name shows the user
 * name, and the personal incentive name shows the id; both use the short-format date helpers.
 * getView reuses recycled rows through a Holder in the tag, and calculate scales pixel sizes from
 * the width and height stored just before it runs.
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
import com.landano.model.MyFundPackageData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class MyFundPackageInvoiceAdapter extends BaseAdapter {

	Context context;

	ArrayList<MyFundPackageData> list = new ArrayList<MyFundPackageData>();

	/**
	 * Must be non-null, since setData calls equals on it.
	 */
	String matchData;

	int width, height;

	// Data Members
	int w10, w15, w20, w25, w30, w32, w40, w45, w3, w5, w12, w200, w250, h3,
			h5, h15, h100, h20, h10, h30, h12;

	ImageLoader imageLoader;

	public MyFundPackageInvoiceAdapter(int width, int height, Context context,
			ArrayList<MyFundPackageData> list, String matchData) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new Holder();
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
	private void setData(Holder holder, int position) {

		// If matchData equals none of the four names, no text is set. The row then keeps the
		// layout's text or, for a recycled row, the previous row's text.
		if (matchData.equals("MyFundPackageInvoiceFragment")) {

			// This branch and the next set the same labels and values; only the matched name
			// differs.
			holder.txt_matching.setText("Transaction No");
			holder.txt_incent.setText("Amount");

			holder.txt_matching_point.setText(" : "
					+ list.get(position).getTransaction_id());
			holder.txt_date.setText(Utility.getOnlyDate(list.get(position)
					.getDate()));
			holder.txt_month.setText(Utility.getOnlyMonthYear(list
					.get(position).getDate()));
			holder.txt_incent_point.setText(" : "
					+ list.get(position).getAmount());
		} else if (matchData.equals("CreditRequestFranchiseFragment")) {

			holder.txt_matching.setText("Transaction No");
			holder.txt_incent.setText("Amount");

			holder.txt_matching_point.setText(" : "
					+ list.get(position).getTransaction_id());
			holder.txt_date.setText(Utility.getOnlyDate(list.get(position)
					.getDate()));
			holder.txt_month.setText(Utility.getOnlyMonthYear(list
					.get(position).getDate()));
			holder.txt_incent_point.setText(" : "
					+ list.get(position).getAmount());

		} else if (matchData.equals("DirectIncentiveFragment")) {

			holder.txt_matching.setText("IBA Id");
			holder.txt_incent.setText("Amount");

			holder.txt_matching_point.setText(" : "
					+ list.get(position).getUser_name());
			// This branch and the next parse the date with the short-format helpers, while the two
			// branches above use getOnlyDate and getOnlyMonthYear.
			holder.txt_date.setText(Utility.getOnlyDateFromShortFormate(list
					.get(position).getDate()));
			holder.txt_month.setText(Utility
					.getOnlyMonthYearFromShortFormate(list.get(position)
							.getDate()));
			holder.txt_incent_point.setText(" : "
					+ list.get(position).getAmount());

		} else if (matchData.equals("PersonalIncentiveFragment")) {

			holder.txt_matching.setText("Invoice No");
			holder.txt_incent.setText("Amount");

			// Shows the record's id, where the branch above shows the user name.
			holder.txt_matching_point.setText(" : "
					+ list.get(position).getId());
			holder.txt_date.setText(Utility.getOnlyDateFromShortFormate(list
					.get(position).getDate()));
			holder.txt_month.setText(Utility
					.getOnlyMonthYearFromShortFormate(list.get(position)
							.getDate()));
			holder.txt_incent_point.setText(" : "
					+ list.get(position).getAmount());

		}

		setPadding(holder, position);
		setFontStyle(holder);

		// These lines change the existing layout params in place. With a 720 px width, the detail
		// block is w45 + w5 = 101 + 11 = 112 px tall and the date box is 90 px square.
		holder.ll_sub_detail.getLayoutParams().height = w45 + w5;
		holder.ll_date.getLayoutParams().height = w40;
		holder.ll_date.getLayoutParams().width = w40;

	}

	private void setPadding(Holder holder, int position) {
		// Add Padding

		holder.ll_main_point.setPadding(w20, 0, 0, 0);
		holder.ll_detail.setPadding(w30, h5, w10, h5);
		holder.ll_incent.setPadding(0, w12, w5, 0);
		holder.ll_matches.setPadding(0, 0, w5, 0);

		// With one record, position 0 is also the last position, so only the first branch runs.
		// For a 1280 px height, that row gets top padding h10 = 10*1280/480 = 26 but not the
		// bottom h5 of 13.
		if (position == 0) {
			holder.ll_main.setPadding(0, h10, 0, 0);
		} else if (position == list.size() - 1) {
			holder.ll_main.setPadding(0, 0, 0, h5);
		} else {
			holder.ll_main.setPadding(0, 0, 0, 0);
		}
	}

	private void setFontStyle(Holder holder) {
		// Add font style
		Utility.setTypefaceTextView(context, holder.txt_matching,
				Utility.NORMAL_FONT);

		Utility.setTypefaceTextView(context, holder.txt_matching_point,
				Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, holder.txt_incent,
				Utility.NORMAL_FONT);

		Utility.setTypefaceTextView(context, holder.txt_incent_point,
				Utility.NORMAL_FONT);

		// The day text is bold, and every other text uses the normal font.
		Utility.setTypefaceTextView(context, holder.txt_date, Utility.BOLD_FONT);

		Utility.setTypefaceTextView(context, holder.txt_month,
				Utility.NORMAL_FONT);

	}

	/**
	 * Fetches the process-wide ImageLoader singleton and initializes it with a default
	 * configuration built from context.
	 */
	private void initialize() {

		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}

	/**
	 * Uses the same 320 by 480 reference scaling with truncating integer division. For example,
	 * w12 = 12*720/320 = 27, which becomes the top padding of the amount line.
	 */
	private void calculate() {
		w20 = 20 * width / 320;
		w30 = 30 * width / 320;
		w32 = 32 * width / 320;
		w25 = 25 * width / 320;
		w40 = 40 * width / 320;
		w45 = 45 * width / 320;
		w5 = 5 * width / 320;
		w3 = 3 * width / 320;
		w12 = 12 * width / 320;
		w200 = 260 * width / 320;
		w10 = 10 * width / 320;
		w15 = 15 * width / 320;
		w250 = 250 * width / 320;

		// for height

		h5 = 5 * height / 480;
		h3 = 3 * height / 480;
		h15 = 15 * height / 480;
		h10 = 10 * height / 480;
		h30 = 30 * height / 480;
		h12 = 12 * height / 480;
		h20 = 20 * height / 480;

		h100 = 70 * height / 480;
	}

	/**
	 * One instance is created per inflated row and kept in that row's tag, so rebinding skips
	 * findViewById.
	 */
	private static class Holder {
		LinearLayout ll_main, ll_date, ll_detail, ll_sub_detail, ll_matches,
				ll_incent, ll_main_point;
		TextView txt_matching, txt_matching_point, txt_incent,
				txt_incent_point, txt_date, txt_month;
		FrameLayout fm_main;
	}
}
