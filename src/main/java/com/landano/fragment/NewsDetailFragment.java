/*
 * Shows one news item full screen: its title, HTML description and photo, with a back button. The
 * item comes in through the one-argument constructor, or from the saved state bundle when the
 * fragment is recreated through the empty constructor. onCreate inflates the layout itself and
 * runs a fixed chain of setup steps, and onCreateView returns that prebuilt view. Sizes and
 * paddings are scaled from the display size against a 320 by 480 reference.
 */
package com.landano.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.global.Utility;
import com.landano.model.News;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

@SuppressLint("ValidFragment")
public class NewsDetailFragment extends Fragment implements View.OnClickListener
{
	View view;
	
	Context context;
	
	TextView txt_title,txt_detail;
	ImageView imgv_news;
	ImageView imgv_back;
	
	int height, width;
	int h3, h5, h10, h12, h15, h20, h40, h50, w3, w5, w10, w15, w20, w45,h70;

	Display display;
	
	ImageLoader imageLoader;
	DisplayImageOptions options;	
	News news;
	
	@SuppressLint("ValidFragment")
	public NewsDetailFragment(News news)
	{
		this.news = news;
	}
	
	@SuppressWarnings("deprecation")
	public NewsDetailFragment() {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the item across recreation; onCreate reads it back under the same key, which is
		// the only way news gets set when the empty constructor is used.
		outState.putSerializable("news", news);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			news = (News) savedInstanceState.getSerializable("news");
		}

		view = ((LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_news_detail, null, false);
		setHasOptionsMenu(true);
		// Order matters: setView sets context, which initializ uses for the image loader config;
		// initializ reads the display size that calculate scales; the padding and size steps need
		// those scaled values; setData needs the loader and options.
		setView(view);
		initializ();
		setFontStyle();
		calculate();
		setPadding();
		setSize();
		setColor();
		setListener();
		setData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return view;
	}

	private void setView(View view) {
		
		context = getContext();
		
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		txt_detail = (TextView) view.findViewById(R.id.txt_detail);
		imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
		imgv_news = (ImageView) view.findViewById(R.id.imgv_news);
		
	}

	@SuppressWarnings("deprecation")
	private void initializ() {
		
		display = getActivity().getWindowManager().getDefaultDisplay();
		height = display.getHeight();
		width = display.getWidth();

		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		// One placeholder image covers an empty URI, loading and failure; RGB_565 stores two bytes
		// per pixel.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.no_image_news)
				.showImageOnLoading(R.drawable.no_image_news)
				.showImageOnFail(R.drawable.no_image_news).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		
	}

	private void setFontStyle() {
		
		Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
		
	}

	private void calculate() {
		
		// Each value is the screen width scaled from a 320 reference with integer division, e.g.
		// width 720 gives w45 = 32400 / 320 = 101 and w5 = 3600 / 320 = 11.
		w20 = ((width * 20) / 320);
		w5 = ((width * 5) / 320);
		w3 = ((width * 3) / 320);
		w10 = ((width * 10) / 320);
		w15 = ((width * 15) / 320);
		w45 = ((width * 45) / 320);

		h3 = ((height * 3) / 480);
		h5 = ((height * 5) / 480);
		h50 = ((height * 50) / 480);
		h40 = ((height * 40) / 480);
		h10 = ((height * 10) / 480);
		h12 = ((height * 12) / 480);
		h15 = ((height * 15) / 480);
		// Here h70 takes 150 units of the 480 reference: height 1280 gives 192000 / 480 = 400, the
		// news image height set in setPadding.
		h70 = ((height * 150) / 480);
		h20 = ((height * 20) / 480);
		
	}

	private void setListener() {
		
		imgv_back.setOnClickListener(this);
		
	}

	private void setSize() {
	
		imgv_back.getLayoutParams().width = w45;
		imgv_back.getLayoutParams().height = w45;
	}

	private void setPadding() {
		
		txt_title.setSelected(true);
		// Side padding of w45 + w5 is the back button's size plus a margin, equal on both sides;
		// width 720 gives 101 + 11 = 112 pixels each side.
		txt_title.setPadding(w45 + w5, h12, w45 + w5,h12);

		imgv_back.setPadding(w10, h3, w10, h3);
		
		txt_detail.setPadding(w10, w10, w10, w10);
		
		imgv_news.getLayoutParams().height = h70;
		
	}

	private void setData() {
		
		txt_title.setText(news.getTitle());
		// Android N and later use the overload with a mode flag; older versions only have the
		// single-argument Html.fromHtml.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			txt_detail.setText(Html.fromHtml(news.getDesc().toString(), Html.FROM_HTML_MODE_LEGACY));
		} else {
			txt_detail.setText(Html.fromHtml(news.getDesc().toString()));   
		}
		
		imageLoader.displayImage(news.getImg(), imgv_news, options);
		
	}

	@Override
	public void onClick(View v) {
		
		if(v == imgv_back)
		{
			MainActivity.getInstance().setBackPressd();
		}
		
	}

	private void setColor() {
		
	}

}
