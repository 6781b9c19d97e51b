/*
 * Shows one row per MyTestimonialData item, with labels and values chosen by the matchData string
 * given to the constructor. "MyTestimonialFragment" shows a title and a description, and
 * "ReceiverWalletReportFragment" shows an id and an amount, each with a day and a month-year split
 * from the item's date. getView reuses rows through a Holder kept in the row's tag. setData fills
 * text, then applies padding, fonts and fixed box sizes, all from pixel values computed once in
 * calculate. The constructor also starts the shared ImageLoader before those sizes are computed.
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
import com.landano.model.MyTestimonialData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class MyTestimonialAdapter extends BaseAdapter {
	ImageLoader imageLoader;
	/**
	 * Sizes scaled from the screen: w* is width times n over 320 and h* is height times n over
	 * 480, truncated; e.g. width 480 gives w45 = 67 and w5 = 7.
	 */
	int width, height, w20, w30, w32, w25, w40, w45, w5, w3, w12, w200,
			w10, w15, w250, h5, h3, h15, h10, h30, h12, h20, h100;
	Context context;
	ArrayList<MyTestimonialData> list = new ArrayList<MyTestimonialData>();
	/**
	 * Must not be null, since setData calls equals on it for every row; any value other than the
	 * two handled strings leaves the row texts unchanged from the layout or from the row's last
	 * bind.
	 */
	String matchData;

	public MyTestimonialAdapter(int width, int height, Context context,
			ArrayList<MyTestimonialData> list, String matchData) {

		this.width = width;
		this.height = height;
		this.context = context;
		// The caller's list is kept by reference, so changes made to it show up after the adapter
		// is notified.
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
			convertView = mInflater.inflate(R.layout.row_downline_list1, null);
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
		holder.fm_main = (FrameLayout) v.findViewById(R.id.fm_main);
	}

	// bind data on view
	@SuppressLint("NewApi")
	private void setData(Holder holder, int position) {
		// The label views get fixed captions and the value views get " : " plus the item's field,
		// e.g. a title "Thanks" shows as " : Thanks".
		if (matchData.equals("MyTestimonialFragment")) {
			holder.txt_matching.setText("Title");
			holder.txt_incent.setText("Description");
			holder.txt_matching_point.setText(" : "
					+ list.get(position).getTitle());
			holder.txt_incent_point.setText(" : "
					+ list.get(position).getDescription());
			// The date is split into two views by Utility helpers, the day in txt_date and the
			// month-year in txt_month.
			holder.txt_date.setText(Utility
					.getOnlyDateFromShortFormate1(list.get(position).getDate()));
			holder.txt_month.setText(Utility
					.getOnlyMonthYearFromShortFormate1(list.get(position)
							.getDate()));
			
		} else if (matchData.equals("ReceiverWalletReportFragment")) {
			// In this mode, the item's id and amount fill the two value views in place of title
			// and description.
			holder.txt_matching.setText("To IBA Id");
			holder.txt_incent.setText("Amount");
			holder.txt_matching_point.setText(" : "
					+ list.get(position).getId());
			holder.txt_incent_point.setText(" : "
					+ list.get(position).getAmount());
			holder.txt_date.setText(Utility
					.getOnlyDateFromShortFormate1(list.get(position).getDate()));
			holder.txt_month.setText(Utility
					.getOnlyMonthYearFromShortFormate1(list.get(position)
							.getDate()));
		}

		// Padding and fonts are applied on every bind because recycled rows may keep the first-row
		// or last-row padding of an earlier item.
		setPadding(holder, position);
		setFontStyle(holder);
		// The detail strip height is w45 + w5, e.g. 67 + 7 = 74 px at width 480, and the date box
		// is a w40 square.
		holder.ll_sub_detail.getLayoutParams().height = w45 + w5;
		holder.ll_date.getLayoutParams().height = w40;
		holder.ll_date.getLayoutParams().width = w40;

	}

	private static class Holder {
		LinearLayout ll_main, ll_main_point, ll_date, ll_matches, ll_incent,
				ll_detail, ll_sub_detail;
		TextView txt_matching, txt_matching_point, txt_incent,
				txt_incent_point, txt_date, txt_month;
		FrameLayout fm_main;

	}

	// initialize image loader
	private void initialize() {
		// ImageLoader.getInstance returns one instance shared across the process, configured here
		// with the library's default settings for this context.
		imageLoader = ImageLoader.getInstance();

		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}

	private void setPadding(Holder holder, int position) {
		holder.ll_main_point.setPadding(w20, 0, 0, 0);
		holder.ll_detail.setPadding(w30, h5, w10, h5);
		holder.ll_incent.setPadding(0, w12, w5, 0);
		holder.ll_matches.setPadding(0, 0, w5, 0);

		// The first row gets h10 on top and the last row gets h5 below; a single-item list gets
		// only the top padding, because position 0 is tested first.
		if (position == 0)
			holder.ll_main.setPadding(0, h10, 0, 0);
		else if (position == list.size() - 1)
			holder.ll_main.setPadding(0, 0, 0, h5);
		else
			holder.ll_main.setPadding(0, 0, 0, 0);

	}

	// calculate dimention
	private void calculate() {

		// Runs once from the constructor; rows read these sizes but never change them.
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
		// Only the day number is bold; every other text uses the normal font.
		Utility.setTypefaceTextView(context, holder.txt_date, Utility.BOLD_FONT);
		Utility.setTypefaceTextView(context, holder.txt_month,
				Utility.NORMAL_FONT);
	}

	/* end class */
}
