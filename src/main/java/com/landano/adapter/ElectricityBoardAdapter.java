/*
 * Lists boards with a title and a remote image, and lets the user search and pick one. Each row
 * loads its image through the shared ImageLoader, using a placeholder while the image loads, when
 * it fails or when there is none. A tap stores the row's title and id in static fields, hides the
 * keyboard and calls back into MainActivity. The filter matches titles against tagDataTemp, the
 * constructor's list, and swaps tagData for the result, which getCount, getItem and setData read.
 */
package com.landano.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.fragment.BoardListFragment;
import com.landano.global.Utility;
import com.landano.model.ElectricityBoard;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class ElectricityBoardAdapter extends BaseAdapter implements Filterable{
	ArrayList<ElectricityBoard> tagData=new ArrayList<ElectricityBoard>();
	/**
	 * Unfiltered source for every filter pass; it starts as the same list as tagData.
	 */
	public ArrayList<ElectricityBoard> tagDataTemp=new ArrayList<ElectricityBoard>();
	int width;
	int height,w60,w70,w15,w10,w5,h10,h5,h3,w8;
	Context context;
	String tabNo;
	ImageLoader imageLoader;
	/**
	 * Static, so a pick outlives this adapter and can be read from anywhere; each new adapter
	 * resets both values to empty strings.
	 */
	public static String seletData="",seletID="";
	DisplayImageOptions options;
	ValueFilter valueFilter=new ValueFilter();

	public ElectricityBoardAdapter(int width,int height,Context context,ArrayList<ElectricityBoard> tagData,String tabNo){
		this.width=width;
		this.height=height;
		this.context=context;
		this.tagData=tagData;
		this.tagDataTemp=tagData;
		this.tabNo=tabNo;
		seletData="";
		seletID="";
		calculate();
		initialize();
	}
	
	private void initialize() {
		imageLoader=ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		// RGB_565 stores two bytes per pixel instead of four, at the cost of alpha; images are
		// cached both in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.no_image)
				.showImageOnLoading(R.drawable.no_image)
				.showImageOnFail(R.drawable.no_image).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
	@Override
	public int getCount() {
		return tagData.size();
	}

	@Override
	public Object getItem(int position) {
		return tagData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder=null;
		// A new row is inflated only when there is no view to recycle; otherwise its Holder comes
		// back through the tag.
		if(convertView==null) {
			LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder=new Holder();
			convertView=inflater.inflate(R.layout.row_electricity,null);
			setView(convertView,holder);
			convertView.setTag(holder);
		} else {
			holder=(Holder) convertView.getTag();
		}
		setData(holder,position);
		return convertView;
	}
	
	private static class Holder { 
		TextView txt_title;
		LinearLayout ll_row,ll_img;
		ImageView img;
	}
	

	private void setView(View v,Holder holder) {
		holder.txt_title=(TextView) v.findViewById(R.id.txt_title);
		holder.ll_row=(LinearLayout)v.findViewById(R.id.ll_row);
		holder.ll_img=(LinearLayout)v.findViewById(R.id.ll_img);
		holder.img=(ImageView)v.findViewById(R.id.img);
	}
	
	@SuppressLint("NewApi")
	private void setData(Holder holder,final int position) {
		holder.txt_title.setText(tagData.get(position).getTitle());
		
		// The image path is the record's getImg value appended to a fixed base address; the
		// options give the placeholder and caching rules.
		imageLoader.displayImage("https://app.example/public/API/image/" + tagData.get(position).getImg(), holder.img, options);

		Utility.setTypefaceTextView(context, holder.txt_title, Utility.SEMI_BOLD);
		setPadding(holder,position);
		
		// A new listener is set on every bind, so a recycled row reports its current position.
		holder.ll_row.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MainActivity.getInstance().hideTab();
				// The selection is recorded before setBackPressd runs, so it is already set when
				// MainActivity acts.
				seletData=tagData.get(position).getTitle().toString();
				seletID=tagData.get(position).getId().toString();
				Utility.hideSoftKeyboard(BoardListFragment.ll_search, context);
				MainActivity.getInstance().setBackPressd();
			}
		});
		
		
	}
	
	private void setPadding(Holder holder,int position) {
		holder.ll_row.setPadding(0,h10,0,h10);
		holder.txt_title.setPadding(w15, h10,0,h10);
		// The image box is a square of w60 on both sides: 60 pixels for a width of 320, or 135 for
		// a width of 720.
		holder.ll_img.getLayoutParams().width=w60;
		holder.ll_img.getLayoutParams().height=w60;
		holder.img.setPadding(w8, w8, w8, w8);
	}
	
	// Scale dimensions from a 320x480 reference screen
	private void calculate() {
		// Integer math truncates: with a width of 720, w8 = 5760/320 = 18 and w15 = 10800/320 =
		// 33.
		w60=60*width/320;w70=70*width/320;w15=15*width/320;
		w10=10*width/320;w5=5*width/320;w8=8*width/320;
		h10=10*height/480; h5=5*height/480;h3=3*height/480;
	}

	@Override
	public Filter getFilter() {
		return valueFilter;
	}
	private class ValueFilter extends Filter {
		
		@Override
		protected FilterResults performFiltering (CharSequence constraint) {
			FilterResults results=new FilterResults();
			
			// A null or empty query returns tagDataTemp itself, which restores the full list.
			if(constraint!=null && constraint.length()>0) {
				ArrayList<ElectricityBoard> filterList= new ArrayList<>();
				for(int i=0;i<tagDataTemp.size();i++) {
					// Matching is a case-insensitive substring test on the title only, so getTitle
					// must not be null.
					if((tagDataTemp.get(i).getTitle().toUpperCase()).contains(constraint.toString().toUpperCase())) {
						// Each match is copied into a new ElectricityBoard from its id, image and
						// title.
						filterList.add(new ElectricityBoard(tagDataTemp.get(i).getId(),tagDataTemp.get(i).getImg(),tagDataTemp.get(i).getTitle())); 
					}
				}
				results.count=filterList.size();
				results.values=filterList;
			} else {
				results.count=tagDataTemp.size();
				results.values=tagDataTemp;
			}
			return results;
		}
		
		@Override
		protected void publishResults(CharSequence constraint,FilterResults results) {
			// Publishing on the UI thread swaps the shown list, then notifyDataSetChanged redraws
			// the rows.
			tagData=(ArrayList<ElectricityBoard>)results.values;
			notifyDataSetChanged();
		}
	}
}
