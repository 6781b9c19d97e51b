/*
 * Binds a list of downline records to list rows and narrows them by a search filter. getView
 * reuses a recycled row through its Holder or inflates a new one, then setData fills the two
 * label/value pairs and the date box. Which labels, fields and date parsers are used is chosen by
 * matchData, and what a row tap reports is chosen by flag. The filter always searches listtemp,
 * the list given to the constructor, and publishes its result by swapping list, which getCount,
 * getItem and setData all read.
 */
package com.landano.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landano.Interface.ItemClickListerner;
import com.landano.R;
import com.landano.global.Utility;
import com.landano.model.Downline;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class DownlineAdapter extends BaseAdapter implements Filterable{
	
	int w40,w30,w20,w5,w10,w25,w200,w250,w32,w3,w12,w15,w45;
	int h5,h10,h20,h30,h3,h12,h100,h15;
	/**
	 * Rows currently shown; the filter replaces this reference with each result list.
	 */
	ArrayList<Downline> list=new ArrayList<Downline>();
	/**
	 * Unfiltered source for every filter pass, so clearing the search restores the full list.
	 */
	ArrayList<Downline> listtemp=new ArrayList<Downline>();
	int width;
	int height;
	Context context;
	/**
	 * Must be non-null, since setData calls equals on it for every row; only four exact strings
	 * are recognised.
	 */
	String matchData;
	ImageLoader imageLoader;
	ItemClickListerner itemClickListerner;
	/**
	 * Tap mode: 1 reports the record's id, 2 or 3 its position field, and any other value ignores
	 * taps.
	 */
	int flag=0;
	ValueFilter valueFilter=new ValueFilter();
	/**
	 * Both list fields start as the same list, so the first unfiltered pass returns that same
	 * list.
	 */
	public DownlineAdapter(int width,int height,Context context,ArrayList<Downline> list,String matchData,ItemClickListerner itemClickListerner,int flag){
		this.width=width;
		this.height=height;
		this.context=context;
		this.list=list;
		this.listtemp=list;
		this.matchData=matchData;
		this.itemClickListerner=itemClickListerner;
		this.flag=flag;
		initialize();
		// Sizes are computed once here from the width and height passed in, so a later screen
		// change needs a new adapter.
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
		// Ids are just row indexes, so they shift whenever a filter changes the list.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder=null;
		// Only a new row is inflated and looked up; a recycled row brings its Holder back through
		// its tag.
		if(convertView==null) {
			LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder=new Holder();
			convertView=inflater.inflate(R.layout.row_downline_list1,null);
			setView(convertView,holder);
			convertView.setTag(holder);
		} else {
			holder=(Holder) convertView.getTag();
		}
		setData(holder,position);
		return convertView;
	}
	
	/**
	 * Caches a row's child views so rebinding a recycled row skips findViewById.
	 */
	private static class Holder { 
		FrameLayout fm_main;
		LinearLayout ll_main,ll_main_point,ll_date,ll_detail,ll_sub_detail,ll_matches,ll_incent;
		TextView txt_matching,txt_matching_point,txt_incent,txt_incent_point,txt_date,txt_month;
	}
	
	private void setView(View v,Holder holder) {
		holder.ll_main=(LinearLayout) v.findViewById(R.id.ll_main);
		holder.ll_main_point=(LinearLayout) v.findViewById(R.id.ll_main_point);
		holder.ll_date=(LinearLayout) v.findViewById(R.id.ll_date);
		holder.ll_detail=(LinearLayout) v.findViewById(R.id.ll_detail);
		holder.ll_sub_detail=(LinearLayout) v.findViewById(R.id.ll_sub_detail);
		holder.ll_matches=(LinearLayout) v.findViewById(R.id.ll_matches);
		holder.ll_incent=(LinearLayout) v.findViewById(R.id.ll_incent);
		
		holder.txt_matching=(TextView) v.findViewById(R.id.txt_matching);
		holder.txt_matching_point=(TextView) v.findViewById(R.id.txt_matching_point);
		holder.txt_incent=(TextView) v.findViewById(R.id.txt_incent);
		holder.txt_incent_point=(TextView) v.findViewById(R.id.txt_incent_point);
		holder.txt_date=(TextView) v.findViewById(R.id.txt_date);
		holder.txt_month=(TextView) v.findViewById(R.id.txt_month);
		
		holder.fm_main=(FrameLayout) v.findViewById(R.id.fm_main);
	}
	
	@SuppressLint("NewApi")
	private void setData(Holder holder,final int position) {
		// An unmatched matchData sets none of the texts, so the row keeps whatever a recycled view
		// last showed.
		if(matchData.equals("DownLineDirect")) {
			holder.txt_matching.setText("IBA Id");;
			holder.txt_incent.setText("IBA Name");;
			holder.txt_matching_point.setText(" : "+list.get(position).getUser_name());
			holder.txt_incent_point.setText(" : "+list.get(position).getFname());
			holder.txt_date.setText(Utility.getOnlyDate(list.get(position).getJoining_date()));
			holder.txt_month.setText(Utility.getOnlyMonthYear(list.get(position).getJoining_date()));
								
		 } else if(matchData.equals("IncentiveStatement")) {
			 holder.txt_matching.setText("Credit");;
				holder.txt_incent.setText("Debit");;
				holder.txt_matching_point.setText(" : "+list.get(position).getFname());
				holder.txt_incent_point.setText(" : "+list.get(position).getAmount());
				holder.txt_date.setText(Utility.getOnlyDateFromShortFormate(list.get(position).getJoining_date()));
				holder.txt_month.setText(Utility.getOnlyMonthYearFromShortFormate(list.get(position).getJoining_date()));
				
		 } else if(matchData.equals("TransferReceiver")){
			 holder.txt_matching.setText("To IBA Id");;
				holder.txt_incent.setText("Amount");;
				holder.txt_matching_point.setText(" : "+list.get(position).getId());
				holder.txt_incent_point.setText(" : "+list.get(position).getAmount());
				holder.txt_date.setText(Utility.getOnlyDateFromShortFormate1(list.get(position).getJoining_date()));
				holder.txt_month.setText(Utility.getOnlyMonthYearFromShortFormate1(list.get(position).getJoining_date()));
		 } else if(matchData.equals("SalesMatchingIncentiveFragment")){
			 holder.txt_matching.setText("Matching");;
				holder.txt_incent.setText("Incentive");;
				holder.txt_matching_point.setText(" : "+list.get(position).getConsideredpair());
				holder.txt_incent_point.setText(" : "+list.get(position).getTempbenefit());
				holder.txt_date.setText(Utility.getOnlyDateFromShortFormate(list.get(position).getJoining_date()));
				holder.txt_month.setText(Utility.getOnlyMonthYearFromShortFormate(list.get(position).getJoining_date()));
		 }
		
		
		setPadding(holder,position);
		setFontStyle(holder);
		// With a width of 320 this is 45 + 5 = 50 pixels; the date box below is a w40 square.
		holder.ll_sub_detail.getLayoutParams().height=w45+w5;
		holder.ll_date.getLayoutParams().height=w40;
		holder.ll_date.getLayoutParams().width=w40;
		
		// A new listener is set on every bind, replacing the one a recycled row held for its old
		// position.
		holder.ll_main.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(flag ==1) {
					// getId must hold a numeric string, or Integer.parseInt throws
					// NumberFormatException.
					itemClickListerner.itemclick(Integer.parseInt(list.get(position).getId()));
				} else if (flag==2 || flag==3) {
					itemClickListerner.itemclick(Integer.parseInt(list.get(position).getPosition()));
				}
				
			}
		});
		
	}
	
	private void setPadding(Holder holder,int position) {
		holder.ll_main_point.setPadding(w20, 0, 0, 0);
		holder.ll_detail.setPadding(w30, h5, w10, h5);
		holder.ll_incent.setPadding(0, w12,w5, 0);
		holder.ll_matches.setPadding(0, 0,w5, 0);
		// The first row gets top padding, the last gets bottom padding and the rest get none; in a
		// one-row list the first branch wins, so only the top padding is applied.
		if(position==0) 
			holder.ll_main.setPadding(0, h10, 0, 0);
		else if(position==(list.size()-1)) 
				holder.ll_main.setPadding(0, 0, 0, h5);
		else holder.ll_main.setPadding(0,0, 0, 0);
	}
	
	private void setFontStyle(Holder holder) {
		Utility.setTypefaceTextView(context, holder.txt_matching, Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, holder.txt_matching_point, Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, holder.txt_incent, Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, holder.txt_incent_point, Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, holder.txt_date, Utility.BOLD_FONT);
		Utility.setTypefaceTextView(context, holder.txt_month, Utility.NORMAL_FONT);
	}
	
	private void initialize() {
		imageLoader=ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}
	
	// Scale dimensions from a 320x480 reference screen
	private void calculate() {
		// Integer math truncates: with a width of 720, w40 = 40*720/320 = 90 and w5 = 3600/320 =
		// 11.
		w20=20*width/320; w30=30*width/320;w32=32*width/320;w25=25*width/320;
		w40=40*width/320;
		w45=45*width/320;
		w5=5*width/320;w3=3*width/320;w12=12*width/320;
		w200=260*width/320;
		w10=10*width/320;w15=15*width/320;w250=250*width/320;
		
		// With a height of 800, h10 = 8000/480 = 16 and h5 = 4000/480 = 8.
		h5=5*height/480;h3=3*height/480;h15=15*height/480;
		h10=10*height/480;h30=30*height/480;h12=12*height/480;
		h20=20*height/480; h100=70*height/480;
	}
	
	@Override
	public Filter getFilter() {
		return valueFilter;
	}
	/**
	 * Filter runs performFiltering on a worker thread and publishResults on the UI thread.
	 */
	private class ValueFilter extends Filter {
		
		@Override
		protected FilterResults performFiltering (CharSequence constraint) {
			FilterResults results=new FilterResults();
			
			// A null or empty query skips matching and returns listtemp itself rather than a copy.
			if(constraint!=null && constraint.length()>0) {
				ArrayList<Downline> filterList= new ArrayList<>();
				for(int i=0;i<listtemp.size();i++) {
					// Matches are case-insensitive substring hits on either the first name or the
					// user name; getFname and getUser_name must not be null.
					if((listtemp.get(i).getFname().toUpperCase()).contains(constraint.toString().toUpperCase()) || (listtemp.get(i).getUser_name().toUpperCase()).contains(constraint.toString().toUpperCase())) {
						// Each match is a new Downline built from eight of the source record's
						// fields, not the source object itself.
						filterList.add(new Downline(listtemp.get(i).getId(),listtemp.get(i).getChild_code(),
								          listtemp.get(i).getUser_name(),listtemp.get(i).getPosition(),listtemp.get(i).getFname(),
								         listtemp.get(i).getJoining_date(),listtemp.get(i).getSponsor(),listtemp.get(i).getPlan_name())); 
					}
				}
				results.count=filterList.size();
				results.values=filterList;
			} else {
				results.count=listtemp.size();
				results.values=listtemp;
			}
			return results;
		}
		
		@Override
		protected void publishResults(CharSequence constraint,FilterResults results) {
			// Swapping the list and then calling notifyDataSetChanged makes the view redraw from
			// the filtered rows.
			list=(ArrayList<Downline>)results.values;
			notifyDataSetChanged();
		}
	}
}
