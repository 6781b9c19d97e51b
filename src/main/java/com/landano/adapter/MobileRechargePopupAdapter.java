/*
 * Binds a list of mobile recharge plans to list rows, each showing price, detail, validity and a
 * talktime line that is hidden when empty. getView inflates a row only when no recycled view is
 * given, and then setData fills in the texts. setData also sets a click that writes the plan's
 * price into the amount field of the recharge screen and goes back, and it reapplies padding and
 * fonts. The constructor stores width and height before calling calculate, which derives pixel
 * sizes from them.
 */
package com.landano.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landano.R;
import com.landano.fragment.DataCardRechargeFragment;
import com.landano.fragment.MobileRechargeFragment;
import com.landano.global.Utility;
import com.landano.model.MobileRechargePlan;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class MobileRechargePopupAdapter extends BaseAdapter {

	Context context;

	ArrayList<MobileRechargePlan> list = new ArrayList<MobileRechargePlan>();

	int width, height;

	//Data Members
	int w10, w15, w20, w25, w30, w32, w40, w45, w3, w5, w12, w200, w250, h3,
			h5, h7, h10, h15, h100,h30,h12,h20;
	
	ImageLoader imageLoader;

	public MobileRechargePopupAdapter(int width, int height, Context context,
			ArrayList<MobileRechargePlan> list) {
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
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder = null;
		// A recycled row already carries its Holder in the tag, so child views are looked up only
		// once per inflated row.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new Holder();
			convertView = inflater.inflate(R.layout.row_mobile_recharge_popup,
					null);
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
		holder.ll_detail = (LinearLayout) convertView
				.findViewById(R.id.ll_detail);
		holder.txt_price = (TextView) convertView.findViewById(R.id.txt_price);
		holder.txt_detail = (TextView) convertView.findViewById(R.id.txt_detail);
		holder.txt_validity = (TextView) convertView
				.findViewById(R.id.txt_validity);
		holder.txt_talktime = (TextView) convertView
				.findViewById(R.id.txt_talktime);

		holder.space = (View) convertView
				.findViewById(R.id.space);
	}

	@SuppressLint("NewApi")
	private void setData(Holder holder, final int position) {

		// Each text is a string resource prefix followed by the plan's value; here the prefix is
		// rs_symbol and the value is the price.
		holder.txt_price.setText(context.getResources().getString(R.string.rs_symbol)+list.get(position).getPrice());

		holder.txt_detail.setText(list.get(position).getDetail());

		holder.txt_validity.setText(context.getResources().getString(R.string.VALIDITY)+list.get(position).getValidity());

		// getTalktime() must be non-null because toString() is called on it. Visibility is set in
		// both branches because a recycled row may arrive either hidden or shown, and the talktime
		// text below is written in either case.
		if (list.get(position).getTalktime().toString().equals("")) {
			holder.txt_talktime.setVisibility(View.GONE);
		} else {
			holder.txt_talktime.setVisibility(View.VISIBLE);
		}

		holder.txt_talktime.setText(context.getResources().getString(R.string.TALKTIME)+list.get(position).getTalktime());

		//Add click listener
		holder.ll_main.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
 
				// The amount goes to the screen that opened the plans (the data-card screen marks its
				// intent "datacard"). context must be an Activity or the cast throws.
				(((Activity) context).getIntent().getBooleanExtra("datacard", false) ? DataCardRechargeFragment.edt_enter_ammo
						: MobileRechargeFragment.edt_enter_ammo).setText(list.get(position).getPrice());
				((Activity)context).onBackPressed();
			}
		});
		
		setPadding(holder,position);
		setFontStyle(holder);
	}

	private void setPadding(Holder holder, int position) {
		//Add Padding
		
		holder.ll_detail.setPadding(0, h7, 0, h7);
		
		// Only the final row hides the divider view, and every other row shows it again. This
		// matters when a recycled last row is reused at another position.
		if(position==list.size()-1)
		{
			holder.space.setVisibility(View.GONE);
		}else
		{
			holder.space.setVisibility(View.VISIBLE);
		}
	}

	private void setFontStyle(Holder holder) {
		//Add font style
		
		Utility.setTypefaceTextView(context, holder.txt_price, Utility.SEMI_BOLD);
		Utility.setTypefaceTextView(context, holder.txt_detail, Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, holder.txt_validity, Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, holder.txt_talktime, Utility.NORMAL_FONT);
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
	 * Scales design sizes from a 320 by 480 reference with truncating integer division. For a 1280
	 * px height, h7 = 7*1280/480 = 18, which setPadding uses above and below the detail block.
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

		//for height
		h5 = 5 * height / 480;
		h3 = 3 * height / 480;
		h7 = 7 * height / 480;
		h15 = 15 * height / 480;
		h10 = 10 * height / 480;
		h30=30*height/480;
		h12=12*height/480;
		h20=20*height/480;

		h100 = 70 * height / 480;
	}

	/**
	 * Caches one row's views; one instance is created per inflated row and kept in that row's tag.
	 */
	private static class Holder {
		LinearLayout ll_main, ll_detail;
		TextView txt_price, txt_detail, txt_validity, txt_talktime;
		View space;
	}
}
