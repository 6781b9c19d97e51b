/*
 * Shows a paged news list that grows by appending server pages. onCreate builds the view and runs
 * the setup chain; setData binds the adapter to newsArrayList and requests the first page, and
 * pulling up from the list end requests the next one. newsAPICall passes the current list size as
 * the offset and uses isLoading to keep one request in flight. It parses each returned item into a
 * News, appends it to the list the adapter shares, then notifies the adapter. The progress dialog
 * in pb is created only while the list is empty.
 */
package com.landano.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.adapter.NewsAdapter;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.model.News;
import com.landano.sharedPrefrence.LandaNoPrefrece;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends Fragment implements View.OnClickListener {
	View view;

	Context context;
	ImageView imgv_back;
	TextView txt_title;
	FrameLayout ll_header;
	PullToRefreshListView list_news;

	int height, width;
	int h3, h5, h10, h12, h15, h20, h50, h40, h70, w3, w5, w10, w15, w20, w45;

	Dialog pb;

	Display display;
	APIServer apiServer;
	int count = 0, totalCount = 0;
	/**
	 * True from the start of newsAPICall until either callback runs; while set, further calls
	 * return without sending a request.
	 */
	boolean isLoading = false;
	/**
	 * Shared by reference with newsAdapter, so appending here and then calling
	 * notifyDataSetChanged updates the list on screen; its size is also the paging offset.
	 */
	ArrayList<News> newsArrayList = new ArrayList<News>();
	NewsAdapter newsAdapter;
	LandaNoPrefrece landaNoPrefrece;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		view = ((LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_news, null, false);
		setHasOptionsMenu(true);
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
		imgv_back = (ImageView) view.findViewById(R.id.imgv_back);

		list_news = (PullToRefreshListView) view.findViewById(R.id.list_news);
		// Only a pull at the bottom of the list triggers a refresh, which this fragment uses to
		// load the next page.
		list_news.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		ll_header = (FrameLayout) view.findViewById(R.id.ll_header);

	}

	@SuppressWarnings("deprecation")
	private void initializ() {

		display = getActivity().getWindowManager().getDefaultDisplay();
		height = display.getHeight();
		width = display.getWidth();

		apiServer = new APIServer(context);
		landaNoPrefrece = new LandaNoPrefrece(context);

	}

	private void setFontStyle() {
		Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
	}

	private void calculate() {

		// Width and height are scaled from a 320 by 480 reference with integer division; height
		// 1280 gives h70 = 89600 / 480 = 186.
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
		h70 = ((height * 70) / 480);
		h20 = ((height * 20) / 480);

	}

	private void setListener() {

		imgv_back.setOnClickListener(this);

		list_news
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {

						if (list_news.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
							if (Utility.isNetworkAvailable(context)) {
								// The offset is the number of items already held: after a first
								// page of 10 items, the next call sends "10".
								newsAPICall(landaNoPrefrece.getUserId(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getSiteToken(), String.valueOf(newsArrayList.size()));
							} else {
								Utility.errDialog(
										getResources().getString(
												R.string.network), context,
										width, height);
							}
						}
						// The pull indicator is closed at once, without waiting for the request;
						// the response only updates the list.
						list_news.setRefreshing(false);
						list_news.onRefreshComplete();

					}
				});

	}

	private void setSize() {

		imgv_back.getLayoutParams().width = w45;
		imgv_back.getLayoutParams().height = w45;

	}

	private void setPadding() {

		txt_title.setPadding(0, h12, 0, h12);
		imgv_back.setPadding(w10, h3, w10, h3);
		list_news.setPadding(w10, 0, w10, 0);

		ll_header.setPadding(w3, 0, w10, 0);

	}

	private void setData() {

		newsAdapter = new NewsAdapter(width, height, context, newsArrayList);
		list_news.setAdapter(newsAdapter);

		if (Utility.isNetworkAvailable(context)) {
			newsAPICall(landaNoPrefrece.getUserId(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getSiteToken(), String.valueOf(newsArrayList.size()));
		} else {
			Utility.errDialog(getResources().getString(R.string.network),
					context, width, height);
		}

	}

	@Override
	public void onClick(View v) {

		if (v == imgv_back) {
			Utility.hideSoftKeyboard(list_news, context);
			MainActivity.getInstance().setBackPressd();
		}

	}

	public void newsAPICall(String userId, String deviceToken,
			String siteToken, String count) {

		// A pull or setData call made while a request is pending is dropped rather than queued.
		if (isLoading)
			return;
		isLoading = true;
		// The blocking progress dialog appears only for the first load; later pages load with no
		// dialog.
		if (newsArrayList.size() == 0)
			pb = Utility.startProgressBar(context, width, height);

		apiServer.getNews(new APIResponse() {

			@Override
			public void onSuccess(JSONObject jsonResponse) {

				isLoading = false;
				try {
					int status = jsonResponse.getInt("status");
					// Status 1 means success; any other value shows the server's error_desc in an
					// error dialog.
					if (status == 1) {

						JSONArray news = jsonResponse.getJSONArray("response");
						for (int i = 0; i < news.length(); i++) {
							JSONObject job = news.getJSONObject(i);

							String newsId = job.getString("id");
							String newstitle = job.getString("title");
							String newsDesc = job.getString("description");
							String newsImage = job.getString("photo");
							String newstype = job.getString("type");
							String newsTime = job.getString("fdate");
							// An item counts as active only when its status string is exactly "1".
							boolean isActive = job.getString("status").equals(
									"1");
							newsArrayList.add(new News(newsId, newsImage,
									newstitle, newsTime, newstype, newsDesc,
									isActive));

						}
						newsAdapter.notifyDataSetChanged();
						Utility.stopProgressBar(pb);

					} else {
						Log.d("news_log", "else part:");
						Utility.stopProgressBar(pb);
						Utility.errDialog(jsonResponse.getString("error_desc"),
								context, width, height);
					}

				} catch (JSONException e) {

					Log.d("news_log", "error :" + e.getMessage());
					newsAdapter.notifyDataSetChanged();
					Utility.stopProgressBar(pb);

					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(String error) {

				// Clearing the flag lets the next pull retry the same offset, since nothing was
				// appended.
				isLoading = false;
				Utility.stopProgressBar(pb);
				Utility.errDialog(context.getString(R.string.slow_network), context, width, height);

			}
		}, userId, count, deviceToken, siteToken);

	}

	private void setColor() {

	}

}
