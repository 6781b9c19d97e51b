/*
 * Builds the rows of a list of bank accounts. Each row shows the bank name, account number, holder
 * name, IFSC code and branch, plus a bank logo loaded from a URL. getView inflates a row only
 * once, keeps its views in a Holder stored as the view's tag, and calls setData on every bind,
 * whether the row is new or recycled. The paddings and icon size are worked out once in calculate
 * from the screen width and height given to the constructor, scaled from a 320 by 480 base, and
 * reused for every row.
 */
package com.landano.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landano.R;
import com.landano.global.Utility;
import com.landano.model.BankDetailData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class BankDetailAdapter extends BaseAdapter {
	Context context;
	ImageLoader imageLoader;
	/**
	 * The constructor replaces this empty list with the caller's own list object. Changes the
	 * caller makes to that list appear after notifyDataSetChanged.
	 */
	ArrayList<BankDetailData> list = new ArrayList<BankDetailData>();
	int width, height;
	int widthPad4,widthPad5,widthPad40,widthPad18,widthPad10,widthPad15, widthPad30;
	int heightPad5,heightPad7,heightPad10,heightPad15, heightPad150;
	/**
	 * edgePadding comes from a dimension resource, while iconSize is scaled from the screen width
	 * like the other paddings.
	 */
	int edgePadding, iconSize;

	public BankDetailAdapter(int w, int h, Context context, ArrayList<BankDetailData> list) {
		this.width=w;
		this.height=h;
		this.context = context;
		this.list=list;
		// Both initialize and calculate use context, so the fields must be assigned first.
		// calculate also reads width and height, which set every padding value.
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
		// The id is just the position; the adapter keeps no separate key for each item.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A null convertView means there is no recycled row, so the layout is inflated and its
		// children are looked up once. A recycled row brings its Holder back through the tag,
		// which avoids repeated findViewById calls.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new BankDetailAdapter.Holder();
			convertView = inflater.inflate(R.layout.row_bank_detail, null);
			setView(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (Holder)convertView.getTag();
		}
		// Runs for both new and recycled rows, so every field is overwritten with the current
		// item's values.
		setData(holder, position);
		return convertView;
	}

	/**
	 * This method is used to set Views.
	 * @param convertView
	 * @param holder
	 */
	private void setView(View convertView, Holder holder) {
		holder.txt_bank_name=(TextView)convertView.findViewById(R.id.txt_bank_name);
		holder.txt_acc_num=(TextView)convertView.findViewById(R.id.txt_acc_num);
		holder.txt_ifsc_num=(TextView)convertView.findViewById(R.id.txt_ifsc_num);
		holder.txt_holder_name=(TextView)convertView.findViewById(R.id.txt_holder_name);
		holder.txt_brach=(TextView)convertView.findViewById(R.id.txt_brach);
		holder.ll_row=(LinearLayout)convertView.findViewById(R.id.ll_row);
		holder.ll_main=(LinearLayout)convertView.findViewById(R.id.ll_main);
		holder.ll_detail=(LinearLayout)convertView.findViewById(R.id.ll_detail);
		holder.ll_img=(LinearLayout)convertView.findViewById(R.id.ll_img);
		holder.img_bank=(ImageView)convertView.findViewById(R.id.img_bank);
	}

	/**
	 * This method is used to set data to views.
	 * @param holder
	 * @param position
	 */
	@SuppressLint("NewApi")
	private void setData(final Holder holder, final int position) {        
		setPadding(holder,position);
		setFontStyle(holder);		
		// toString is called straight on each getter's result, so a null field on the item throws
		// a NullPointerException during binding.
		holder.txt_bank_name.setText(list.get(position).getBankName().toString());
		holder.txt_acc_num.setText("Account Number : "+list.get(position).getAccNo().toString());
		holder.txt_holder_name.setText("Account Holder Name : "+list.get(position).getHolder_name().toString());
		holder.txt_ifsc_num.setText("Ifsc Code : "+list.get(position).getIfscCode().toString());
		holder.txt_brach.setText("Branch : "+list.get(position).getBranchName().toString());
		Log.d("DBlog","get image link :"+list.get(position).getImg());
		// The image loader fetches the URL into img_bank in the background, using the display
		// options shared through Utility.
		imageLoader.displayImage(list.get(position).getImg(), holder.img_bank,Utility.getImageOptions());

	}
	/**
	 * This method is used to set padding.
	 * @param holder
	 * @param position
	 */
	private void setPadding(final Holder holder, final int position){
		holder.ll_row.setPadding(widthPad10, heightPad10, widthPad10, widthPad10);
		holder.ll_detail.setPadding(widthPad10, 0, 0, 0);
		holder.txt_bank_name.setPadding(0, 0, 0, heightPad5);
		holder.ll_img.getLayoutParams().width=iconSize;
		holder.ll_img.getLayoutParams().height=iconSize;
		holder.img_bank.setPadding(widthPad10, widthPad10, widthPad10, widthPad10);

		// Only the first row gets top padding and only the last gets bottom padding, which leaves
		// space at both ends of the list. The else branch clears padding that a recycled row may
		// carry from an earlier edge position. With a single item, position 0 is also the last,
		// but the first branch wins, so that row gets only the top padding.
		if(position==0){
			holder.ll_main.setPadding(0, edgePadding, 0, 0);
		}else if(position==(list.size()-1)){
			holder.ll_main.setPadding(0, 0, 0, edgePadding);
		}else{
			holder.ll_main.setPadding(0, 0, 0, 0);
		}
	}
	/**
	 * This method is used to set font styles.
	 * @param holder
	 */
	private void setFontStyle(Holder holder) {
		Utility.setTypefaceTextView(context, holder.txt_bank_name, Utility.SEMI_BOLD);
		Utility.setTypefaceTextView(context, holder.txt_holder_name, Utility.SEMI_BOLD);
		Utility.setTypefaceTextView(context, holder.txt_acc_num, Utility.SEMI_BOLD);
		Utility.setTypefaceTextView(context, holder.txt_ifsc_num, Utility.SEMI_BOLD);
		Utility.setTypefaceTextView(context, holder.txt_brach, Utility.SEMI_BOLD);

	}
	/**
	 * View Holder used when re-using views.
	 * 
	 */
	private static class Holder {

		TextView txt_brach,txt_ifsc_num,txt_bank_name,txt_acc_num,txt_holder_name;
		LinearLayout ll_row;
		LinearLayout ll_img,ll_main;
		LinearLayout ll_detail;
		ImageView img_bank;
	}
	/**
	 * This method is used to initialize variables.
	 */
	private void initialize(){
		imageLoader=ImageLoader.getInstance();
		// ImageLoader is a process-wide singleton, so every adapter instance passes a default
		// configuration to the same loader.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}
	/**
	 * This method is used to calculate padding,width and height.
	 */
	private void calculate() {
		// Heights scale against a 480-pixel base with integer division, which truncates. With a
		// height of 1280, heightPad5 is 6400/480 = 13.
		heightPad5=((height*5)/480);		heightPad7=((height*7)/480);
		heightPad10=((height*10)/480);		heightPad15=((height*15)/480);
		heightPad150=((height*140)/480);	
		// Widths scale against a 320-pixel base. On a 720-pixel-wide screen, widthPad10 is
		// 7200/320 = 22 after truncation, and iconSize is 43200/320 = 135.
		widthPad40=((40*width)/320);		widthPad30=((30*width)/320);
		widthPad4=((4*width)/320);			widthPad5=((5*width)/320);
		widthPad18=((18*width)/320);		widthPad15=((15*width)/320);
		widthPad10=((10*width)/320);
		iconSize=((60*width)/320);
		edgePadding=context.getResources().getDimensionPixelOffset(R.dimen.line_15_dp);
	}
}
