/*
 * Binds RewardCalculator items to rows that show a reward name, a fixed target label, a shortened
 * pair value, a fixed matching label, a note and a round icon fetched over the network.
 * Construction stores the screen size and the caller's list, grabs the shared image loader and
 * precomputes pixel sizes scaled from the screen. getView reuses recycled rows through a Holder
 * kept in the view tag. setData then fills the texts, loads the icon only when it changed, and
 * applies padding and fonts sized from the precomputed values.
 */
package com.landano.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landano.R;
import com.landano.global.Utility;
import com.landano.model.RewardCalculator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class RewardCalculatorAdapter extends BaseAdapter{
	int width,height;
	Context context;
	ImageLoader imageLoader;
	int scaledHeight150;
	int scaledWidth50;
	int scaledWidth2, scaledWidth4, scaledHeight15,scaledHeight20,scaledWidth30,scaledHeight3,scaledHeight10,scaledWidth10,scaledWidth40,scaledWidth5,scaledHeight5;
	ArrayList<RewardCalculator> list=new ArrayList<RewardCalculator>();
	/**
	 * Base address for icons; each row's image file name is appended to it.
	 */
	String url="https://media.example/public/members/images/icons_img/";
	
	
	
	public RewardCalculatorAdapter(int width, int height, Context context,ArrayList<RewardCalculator> list) {
		this.width = width;
		this.height = height;
		this.context = context;
		this.list=list;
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
	public View getView(final int position, View view, ViewGroup parent) {

		Holder holder ;

		if (view == null) {
			LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new Holder();
			view = infalInflater.inflate(R.layout.row_reward, null);
			setView(view,holder);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}

		setData(holder, position);
		return view;
	}
	
	private void setView(View view, Holder holder) {
		holder.txt_matchig = (TextView)view.findViewById(R.id.txt_matchig);
		holder.txt_price = (TextView)view.findViewById(R.id.txt_price);
		holder.txt_target = (TextView)view.findViewById(R.id.txt_target);
		holder.txt_status = (TextView)view.findViewById(R.id.txt_status);
		holder.txt_title = (TextView)view.findViewById(R.id.txt_title);
		holder.ll_row = (LinearLayout)view.findViewById(R.id.ll_row);
		holder.ll_price = (LinearLayout)view.findViewById(R.id.ll_price);
		holder.ll_main = (LinearLayout)view.findViewById(R.id.ll_main);
		holder.img = (CircleImageView)view.findViewById(R.id.img);
	}
	
	@SuppressLint("NewApi")
	private void setData(Holder holder, int position) {
		// The reward name is parsed as HTML, so markup and entities in it are rendered rather than
		// shown literally.
		holder.txt_title.setText(Html.fromHtml(list.get(position).getReward_name()));
		holder.txt_target.setText(context.getResources().getString(R.string.target));
		// getPair must not return null, since toString is called on its result.
		String price = list.get(position).getPair().toString();
		// show only the first word of the pair value
		int space = price.indexOf(' ');
		holder.txt_price.setText(space < 0 ? price : price.substring(0, space));
		holder.txt_matchig.setText(context.getResources().getString(R.string.matchig_pv));
		holder.txt_status.setText(list.get(position).getNote());

		// reload the image only when the row shows a different one
		if(holder.img.getTag()==null || !holder.img.getTag().equals(list.get(position).getImg())) {
			// The tag holds the file name last requested for this ImageView, and a null tag means
			// a freshly inflated row. Setting the tag right after the request keeps a recycled row
			// from restarting a load of the same file on every bind.
			imageLoader.displayImage(url + list.get(position).getImg(), holder.img, Utility.getImageOptions());
			holder.img.setTag(list.get(position).getImg());
		}
		
		setPadding(holder, position);
		setFontStyle(holder);

	}

	private void setPadding(Holder holder, int position) {
		// Square icon: both sides use the width-derived size, so a 720-pixel screen gives
		// 720*50/320 = 112 pixels each way.
		holder.img.getLayoutParams().width=scaledWidth50;
		holder.img.getLayoutParams().height=scaledWidth50;

		holder.txt_target.setPadding(0, 0, 0, scaledHeight3);
		holder.txt_status.setPadding(0, 0, 0, scaledHeight3);
		holder.txt_title.setPadding(scaledWidth10, 0, scaledWidth5, 0);
		// Negative top padding pulls the matching label up toward the view above it by the small
		// width-derived amount.
		holder.txt_matchig.setPadding(0, -scaledWidth2, 0, 0);
		holder.ll_row.setPadding(scaledWidth10, scaledHeight10, scaledWidth10, scaledHeight10);
	}

	private void setFontStyle(Holder holder) {
		Utility.setTypefaceTextView(context, holder.txt_title,Utility.SEMI_BOLD);
		Utility.setTypefaceTextView(context, holder.txt_target,Utility.SEMI_BOLD);
		Utility.setTypefaceTextView(context, holder.txt_status,Utility.SEMI_BOLD);
		Utility.setTypefaceTextView(context, holder.txt_matchig,Utility.SEMI_BOLD);
		Utility.setTypefaceTextView(context, holder.txt_price,Utility.SEMI_BOLD);
	}

	
	private void initialize() {
		// setData relies on imageLoader being set before any row is bound. The constructor
		// guarantees this by calling initialize first.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}

	// scale dimensions from a 320x480 reference screen
	private void calculate() {
		// Division truncates: a 1280-pixel height gives 1280*3/480 = 8, and 1280*10/480 = 26 with
		// the .67 dropped.
		scaledHeight5=(int)(height * 5/480);
		scaledHeight10=(int)(height * 10/480);
		scaledHeight20=(int)(height * 20/480);
		scaledHeight3=(int)(height * 3/480);
		scaledHeight150=(int)(height * 140/480);
		scaledHeight15=(int)(height * 15/480);
	
		scaledWidth40=(int)(width * 40/320);
		scaledWidth30=(int)(width * 30/320);
		scaledWidth2=(int)(width * 2/320);
		scaledWidth4=(int)(width * 4/320);
		scaledWidth5=(int)(width * 5/320);
		scaledWidth50=(int)(width * 50/320);
		scaledWidth10=(int)(width * 10/320);
		
	}
	
	/**
	 * Holds the row's views, looked up once at inflation. img's tag doubles as the record of which
	 * icon it last loaded.
	 */
	private static class Holder {
		TextView txt_title, txt_target, txt_status, txt_matchig, txt_price;
		LinearLayout ll_row, ll_price, ll_main;
		CircleImageView img;
	}
	
}
