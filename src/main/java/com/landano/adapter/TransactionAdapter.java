/*
 * Binds a list of Transaction records to rows built from row_transaction. Each row shows the
 * mobile number, operator name, date, amount with a currency symbol, recharge type, a coloured
 * status with an icon, and an image fetched by ImageLoader. Row views are inflated once, and their
 * children are cached in a Holder stored as the view tag; setData refills every field each time
 * getView runs. Paddings and sizes are scaled from the width and height given to the constructor,
 * using a 320x480 base. calculate fills them in once, before any row is bound.
 */
package com.landano.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landano.R;
import com.landano.global.Utility;
import com.landano.model.Transaction;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class TransactionAdapter extends BaseAdapter{

	/**
	 * Replaced by the constructor's list reference, so later changes to that list show up here
	 * once the ListView is told to refresh.
	 */
	ArrayList<Transaction> list = new ArrayList<Transaction>();
	ImageLoader imageLoader;
	DisplayImageOptions options;

	/**
	 * Pixel sizes scaled from width; each name's number is the size at a 320-wide base. Only some
	 * are used.
	 */
	int w50,w15,w10,w5,w8,w3,w60,w20;
	int h10,h5,h3,h15,h25;
	int width,height;
	Context context;
	
	/**
	 * calculate must run before any getView call, because setPadding reads the scaled fields it
	 * fills in. initialize prepares the loader and options that setData uses for every image.
	 */
	public TransactionAdapter(int width_, int height_, Context context_,
			ArrayList<Transaction> items) {
		this.width = width_;
		this.height = height_;
		this.context = context_;
		this.list = items;
		calculate();
		initialize();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position serves as the id, so ids are not stable when items are inserted or removed.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A null convertView means the list has no recycled row to reuse, so a new one is inflated
		// and its children are looked up once. Otherwise the Holder saved in the tag is reused.
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.row_transaction, null);
			setView(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		setData(holder, position);
		return convertView;
	}

	private void setView(View convertView, Holder holder) {
		holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
		holder.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
		holder.txt_price = (TextView) convertView.findViewById(R.id.txt_price);
		
		holder.txt_recharge_type = (TextView) convertView.findViewById(R.id.txt_recharge_type);
		holder.txt_status = (TextView) convertView.findViewById(R.id.txt_status);
		holder.txt_transaction_no = (TextView) convertView.findViewById(R.id.txt_transaction_no);
		holder.txt_provider = (TextView) convertView.findViewById(R.id.txt_provider);
		
		
		holder.ll_row = (LinearLayout) convertView.findViewById(R.id.ll_row);
		holder.ll_detail = (LinearLayout) convertView.findViewById(R.id.ll_detail);
		holder.ll_price = (LinearLayout) convertView.findViewById(R.id.ll_price);
		holder.ll_status = (LinearLayout) convertView.findViewById(R.id.ll_status);
		
		holder.ll_main_detail = (LinearLayout) convertView.findViewById(R.id.ll_main_detail);
		
		
		holder.ll_img = (LinearLayout) convertView.findViewById(R.id.ll_img);
		holder.img = (ImageView) convertView.findViewById(R.id.img);
		holder.iv_stauts = (ImageView) convertView.findViewById(R.id.iv_stauts);

		
	}

	@SuppressLint("NewApi")
	private void setData(Holder holder, int i) {
		 // The image URL is a fixed base path plus getImage(). While it loads, or if it is empty
		 // or fails, direct_icon is shown as set in initialize.
		 imageLoader.displayImage(
		 "https://api.example/public/API/image/"+list.get(i).getImage()
		 ,holder.img,options);
		holder.txt_title.setText(list.get(i).getMobileno());
		holder.txt_provider.setText(list.get(i).getOpname());
		// Builds the day part and the month-year part from the same date string, joined by a
		// space.
		holder.txt_date.setText(Utility.getOnlyDateFromShortFormate1(list.get(i).getDate())+" "+Utility.getOnlyMonthYearFromShortFormate1(list.get(i).getDate()));
		holder.txt_price.setText(context.getResources().getString(R.string.rs_symbol)+" "+list.get(i).getAmount());
		
		// Only "Mobile", in any letter case, gets a label. The else branch clears the text, so a
		// recycled row does not keep an earlier label. getRecharge_type must not return null.
		if(list.get(i).getRecharge_type().equalsIgnoreCase("Mobile"))
			holder.txt_recharge_type.setText("Mobile Recharge");
		else
			holder.txt_recharge_type.setText("");
		
		holder.txt_transaction_no.setText("Transaction no : "+list.get(i).getTrans_id());
		
		// Anything other than SUCCESS, in any case, gets the fail colour and icon. Both branches
		// set the text, colour and icon, so recycled rows are fully overwritten.
		if(list.get(i).getStatus().equalsIgnoreCase("SUCCESS"))
		{
			holder.txt_status.setText(list.get(i).getStatus());
			holder.txt_status.setTextColor(context.getResources().getColor(R.color.txt_success));
			holder.iv_stauts.setImageDrawable(context.getResources().getDrawable(R.drawable.success));
			holder.iv_stauts.setPadding(w5,0, 0, 0);
		}
		else
		{
			holder.txt_status.setText(list.get(i).getStatus());
			holder.txt_status.setTextColor(context.getResources().getColor(R.color.txt_fail));
			holder.iv_stauts.setImageDrawable(context.getResources().getDrawable(R.drawable.fail));
			holder.iv_stauts.setPadding(w5,0, 0, 0);
				
		}
		
		
		setPadding(holder, i);
		setFotStyle(holder,i);
		
	}

	

	private void setFotStyle(Holder holder,int i) {
		
		Utility.setTypefaceTextView(context, holder.txt_title,
				Utility.SEMI_BOLD);
		Utility.setTypefaceTextView(context, holder.txt_date,
				Utility.SEMI_BOLD);
		
		Utility.setTypefaceTextView(context, holder.txt_recharge_type,
				Utility.SEMI_BOLD);
		Utility.setTypefaceTextView(context, holder.txt_price,
				Utility.SEMI_BOLD);
		
		Utility.setTypefaceTextView(context, holder.txt_provider,
				Utility.SEMI_BOLD);
		
	
		
		Utility.setTypefaceTextView(context, holder.txt_status,
				Utility.SEMI_BOLD);
		
		Utility.setTypefaceTextView(context, holder.txt_transaction_no,
				Utility.SEMI_BOLD);
	}

	private void setPadding(Holder holder,int i) {
		
		
		// The last row gets a bottom padding of h10 instead of h5. At height 800, h10 = 16 and h5
		// = 8.
		if(i == list.size()-1)
			holder.ll_row.setPadding(0, h10, 0, h10);
		else{
			holder.ll_row.setPadding(0, h10, 0, h5);
		}
			
		holder.ll_main_detail.setPadding(w15, h10, w10, h10);
		
		
		holder.ll_detail.setPadding(w10, 0, 0, 0);
		holder.txt_status.setPadding(w10, 0, 0, 0);
		holder.ll_price.setPadding(0, 0, 0, 0);
		holder.txt_date.setPadding(w20, 0, 0, h5);
		holder.txt_title.setPadding(0,0,w5,0);
		holder.txt_recharge_type.setPadding(0,0,w5,0);
		
		// Resizes the image holder to a w60 square through its existing LayoutParams. At width 720
		// that is 720*60/320 = 135 px.
		holder.ll_img.getLayoutParams().width = w60;
		holder.ll_img.getLayoutParams().height = w60;
		holder.img.setPadding(w8, w8, w8, w8);
		
		holder.iv_stauts.getLayoutParams().width = w15;
		holder.iv_stauts.getLayoutParams().height = w15;
		
	}

	/**
	 * Integer arithmetic multiplies before dividing, so small sizes survive and fractions are cut
	 * off. At width 720: w15 = 10800/320 = 33 (33.75 truncated) and w5 = 3600/320 = 11.
	 */
	private void calculate(){
		w60 = width * 60 / 320;
		w50 = width * 50 / 320;
		w15 = width * 15 / 320;
		w10 = width * 10 / 320;
		w20 = width * 25 / 320;
		w5 = width * 5 / 320;
		w8 = width * 8 / 320;
		w3 = width * 3 / 320;

		h10 = height * 10 / 480;
		h5 = height * 5 / 480;
		h15 = height * 15 / 480;
		h25 = height * 25 / 480;
		h3 = height * 3 / 480;
	}

	/**
	 * Caches a row's child views, so findViewById runs only when a row is inflated.
	 */
	private static class Holder{
		TextView txt_title,txt_date,txt_price;
		TextView txt_status,txt_transaction_no,txt_provider,txt_recharge_type;
		ImageView img,iv_stauts;
		LinearLayout ll_row,ll_detail,ll_price,ll_status,ll_main_detail,ll_img;
	}
	
	/**
	 * Initializes the shared ImageLoader singleton with the default configuration. The options
	 * cache images in memory and on disk, honour EXIF orientation, and decode as RGB_565, which
	 * uses half the bytes per pixel of ARGB_8888.
	 */
	private void initialize() {
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));

		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.direct_icon)
				.showImageOnLoading(R.drawable.direct_icon)
				.showImageOnFail(R.drawable.direct_icon).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

	}
}
