/*
 * Shows repurchase entries in row_downline_list1 rows and reuses recycled rows through a Holder
 * kept in each row's tag. The caller's matchData string decides whether rows get text: only the
 * value "PackageRepurchaseInvoiceFragment" fills invoice number, total, day and month-year. Every
 * bind applies paddings, fonts and fixed sizes for the date box, all taken from pixel values that
 * calculate scales from a 320x480 baseline. The constructor sets up the shared ImageLoader and
 * computes those sizes before any row is bound.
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
import com.landano.model.PachageRepurchaseData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class PackageRepurchaseAdapter extends BaseAdapter {
	/**
	 * Replaced by the constructor argument, so positions index into the caller's list.
	 */
	ArrayList<PachageRepurchaseData> list = new ArrayList<>();

	Context context;

	int height;

	int width;

	/**
	 * Must be non-null, because setData calls equals on it for every row.
	 */
	String matchData;

	ImageLoader imageLoader;

	public PackageRepurchaseAdapter(int _width, int _height, Context _context,
			ArrayList<PachageRepurchaseData> _list, String _matchData) {
		height = _height;
		width = _width;
		context = _context;
		list = _list;
		matchData = _matchData;
		initialize();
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

			convertView = vi.inflate(R.layout.row_downline_list1, null);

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
		holder.txt_incent = (TextView) convertView.findViewById(R.id.txt_incent);
		holder.txt_incent_point = (TextView) convertView
				.findViewById(R.id.txt_incent_point);
		holder.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
		holder.txt_month = (TextView) convertView.findViewById(R.id.txt_month);
		holder.fm_main = (FrameLayout) convertView.findViewById(R.id.fm_main);


	}

	@SuppressLint("NewApi")
	private void setData(Holder holder, int position) {
		// Texts are only filled in when shown from the invoice screen
		if (matchData.equals("PackageRepurchaseInvoiceFragment")) {
			// The labels are overwritten so the layout's two label/value pairs read as invoice
			// number and amount.
			holder.txt_matching.setText("Invoice No");
			holder.txt_incent.setText("Amount");
			// Values are prefixed with " : "; for example, an invoice number INV12 shows as " :
			// INV12".
			holder.txt_matching_point.setText(" : "
					+ list.get(position).getIn_num());
			holder.txt_incent_point.setText(" : "
					+ list.get(position).getTotal());
			// One date string is split by Utility into a day part and a month-year part for two
			// separate text views.
			holder.txt_date.setText(Utility
					.getOnlyDateFromShortFormate1(list.get(position).getDate()));
			holder.txt_month.setText(Utility
					.getOnlyMonthYearFromShortFormate1(list.get(position)
							.getDate()));
		}

		setPadding(holder, position);
		setFontStyle(holder);

		// For example, width 720 gives w45 = 101 and w5 = 11, so the height is 112 pixels.
		holder.ll_sub_detail.getLayoutParams().height = w45 + w5;
		// The date box is square with side w40; width 720 gives 90 pixels.
		holder.ll_date.getLayoutParams().height = w40;
		holder.ll_date.getLayoutParams().width = w40;
	}

	/**
	 * Pixel sizes filled by calculate before any row is bound.
	 */
	int w5, w10, w15, w20, w25, w30, w32, w250, w40, h100, h15, h10, w45,
			w200, h5, w3, h30, w12, h3,h20,h12;

	private void setPadding(Holder holder, int position) {
		holder.ll_main_point.setPadding(w20, 0, 0, 0);
		holder.ll_detail.setPadding(w30, h5, w10, h5);
		holder.ll_incent.setPadding(0, w12, w5, 0);
		holder.ll_matches.setPadding(0, 0, w5, 0);

		// Only the first row gets top padding h10 and only the last row gets bottom padding h5,
		// and middle rows are reset to zero because recycled rows keep old padding; a one-item
		// list takes only the first branch.
		if (position == 0) {
			holder.ll_main.setPadding(0, h10, 0, 0);
		} else {
			if (position == list.size() - 1) {
				holder.ll_main.setPadding(0, 0, 0, h5);
			} else {
				holder.ll_main.setPadding(0, 0, 0, 0);
			}
		}
	}

	private void setFontStyle(Holder holder) {
		// Labels and values use the normal font and the day number uses the bold font, and all are
		// reapplied on each bind.
		Utility.setTypefaceTextView(context, holder.txt_matching,
				Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, holder.txt_matching_point,
				Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, holder.txt_incent,
				Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, holder.txt_incent_point,
				Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, holder.txt_date, Utility.BOLD_FONT);
		Utility.setTypefaceTextView(context, holder.txt_month,
				Utility.NORMAL_FONT);

	}

	private void initialize() {
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));

	}

	/**
	 * Scales dimensions from a 320x480 baseline to the given screen size.
	 */
	private void calculate() {
		// Integer division truncates; for example, width 480 gives w20 = 9600/320 = 30.
		w20 = (width * 20) / 320;
		w30 = (width * 30) / 320;
		w32 = (width * 32) / 320;
		w25 = (width * 25) / 320;
		w40 = (width * 40) / 320;
		w45 = (width * 45) / 320;
		w5 = (width * 5) / 320;
		w3 = (width * 3) / 320;
		w12 = (width * 12) / 320;
		w200 = (width * 260) / 320;
		w10 = (width * 10) / 320;
		w15 = (width * 15) / 320;
		w250 = (width * 250) / 320;

		h5 = (height * 5) / 480;
		h3 = (height * 3) / 480;
		h15 = (height * 15) / 480;
		h10 = (height * 10) / 480;
		h30 = (height * 30) / 480;
		h12 = (height * 12) / 480;
		h20 = (height * 20) / 480;
		h100 = (height * 70) / 480;

	}

	/**
	 * Caches the row's child views so findViewById runs only when a row is inflated.
	 */
	private static class Holder {
		TextView txt_matching, txt_matching_point, txt_date, txt_incent,
				txt_incent_point, txt_month;

		LinearLayout ll_main, ll_date, ll_detail, ll_main_point,
				ll_sub_detail, ll_matches, ll_incent;

		FrameLayout fm_main;

	}

}
