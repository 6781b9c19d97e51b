/*
 * Builds a form for registering a money-transfer beneficiary under the remitter ID passed in, then
 * submits it and hands the returned records to an OTP screen. The layout is inflated once in
 * onCreate, and a fixed chain of setup steps sizes it from the screen dimensions. Dropdown fields
 * open a list dialog filled by a network call, and the chosen item's id is stored in a field so
 * that later lookups can send it, for example branches by state, city and bank. Validation gathers
 * every error into one dialog; only a clean form starts the progress dialog and the register call.
 */
package com.landano.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.adapter.SpinnerPopupAdapter;
import com.landano.api.APIResponse;
import com.landano.api.APIResponseJSONArray;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.model.Dmt_Beneficiarry_data;
import com.landano.model.SpinnerData;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Meant to be created through newInstance, because onCreate reads both arguments from
 * getArguments(), which is null for an instance built with the bare constructor.
 */
public class DMTRegistration2Fragment extends Fragment implements View.OnClickListener {

	/**
	 * Inflated in onCreate rather than onCreateView, so onCreateView only returns this same view.
	 */
	View view;
	private static int RESULT_TAKE = 100, RESULT_GALLARY = 101;
	int height,width;
	/**
	 * Pixel sizes scaled from the screen width by calculate; all stay zero until it has run.
	 */
	int w20,w30,w40,w45,w25,w50,w70,w5,w3,w2,w8,w7,w12,w17,w200,w10,w15,w250,w290;

	/**
	 * Pixel sizes scaled from the screen height against a 480-pixel base, filled by calculate.
	 */
	int h5,h3,h2,h7,h15,h10,h20,h30,h12,h100,h105,h170;

	/**
	 * Progress dialog shared by every request; each new request overwrites it, and success,
	 * failure and popup paths each stop it.
	 */
	Dialog pb;
	APIServer apiServer;
	LandaNoPrefrece landaNoPrefrece;
	Display display;
	Context context;
	FrameLayout ll_header;
	LinearLayout ll_done,ll_main,ll_by_bank,ll_by_ifcs;
	TextView txt_title,txt_done,txt_by_ifcs,txt_by_bank;
	EditText edt_relation,edt_bank,edt_re_acc,edt_state,edt_ifcs_code,edt_acc_no,edt_b_mno,edt_lname,edt_fname,edt_mname,edt_remid,edt_city,edt_branch;
	ImageView iv_by_bank,iv_ifcs,imgv_back,imgv_relation,imgv_city,imgv_state,iv_branch,iv_bank;

	/**
	 * Option lists shown by openPopup; each fetch clears its list and refills it from the
	 * response, and bank is filled by get_state rather than by its own request.
	 */
	ArrayList<SpinnerData> city,state,branch,bank,relation;
	/**
	 * Ids picked in the dropdowns: s_id, b_id and branch_id start empty, while c_id stays null
	 * until a city is chosen.
	 */
	String final_path = "", c_id,s_id=""+"",b_id="",branch_id="";
	String tabNo,searchKey;
	boolean is_state=false;
	TextView txt_bakn_from;

	/**
	 * Set to "ByBank" or "ByIfsc" by the two radio rows in onClick.
	 */
	String radioSelect = "ByBank";

	public DMTRegistration2Fragment(){

	}

	/**
	 * Replaced with a new list on each successful registration and passed to the OTP screen.
	 */
	ArrayList<Dmt_Beneficiarry_data> dmt_beneficiarry_data_list=new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The inflater is fetched from the context because onCreate receives none; inflating with
		// a null parent means the layout's root parameters are not taken from a container.
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		searchKey=getArguments().getString("searchKey");
		tabNo=getArguments().getString("tabNo");

		view = inflater.inflate(R.layout.fragment_dmt_registration2, null, false);
		setHasOptionsMenu(true);

		// Order matters: initializ sets context, width and height; setView needs context;
		// calculate needs width and height; setPadding needs calculate's sizes; setLitionar needs
		// the views from setView.
		initializ();
		setView(view);
		setFontStyle();
		calculate();
		setPadding();
		setColor();
		setData();
		setLitionar();

	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return view;
	}

	/**
	 * Stores both values in the argument bundle under the same keys onCreate reads, so they are
	 * restored with the fragment.
	 */
	public static DMTRegistration2Fragment newInstance(String tabNo,String searchKey) {

		DMTRegistration2Fragment fragment = new DMTRegistration2Fragment();
		Bundle args = new Bundle();
		args.putString("searchKey", searchKey);
		args.putString("tabNo", tabNo);

		fragment.setArguments(args);
		return fragment;
	}
	private void setView(View view) {

		// Uses the context captured in initializ, so this must run after it.
		landaNoPrefrece = new LandaNoPrefrece(context);
		apiServer = new APIServer(context);

		txt_title =(TextView) view.findViewById(R.id.txt_title);
		txt_done =(TextView) view.findViewById(R.id.txt_done);
		txt_bakn_from =(TextView) view.findViewById(R.id.txt_bakn_from);

		txt_by_bank =(TextView) view.findViewById(R.id.txt_by_bank);
		txt_by_ifcs =(TextView) view.findViewById(R.id.txt_by_ifcs);

		edt_remid=(EditText) view.findViewById(R.id.edt_remid);
		edt_re_acc=(EditText) view.findViewById(R.id.edt_re_acc);
		edt_city=(EditText) view.findViewById(R.id.edt_city);
		edt_bank=(EditText) view.findViewById(R.id.edt_bank);
		edt_branch =(EditText) view.findViewById(R.id.edt_branch);
		edt_fname=(EditText) view.findViewById(R.id.edt_fname);
		edt_lname =(EditText)view.findViewById(R.id.edt_lname);
		edt_mname=(EditText) view.findViewById(R.id.edt_mname);
		edt_ifcs_code=(EditText) view.findViewById(R.id.edt_ifcs_code);
		edt_acc_no=(EditText) view.findViewById(R.id.edt_acc_no);
		edt_re_acc=(EditText) view.findViewById(R.id.edt_re_acc);
		edt_state=(EditText) view.findViewById(R.id.edt_state);
		edt_b_mno=(EditText) view.findViewById(R.id.edt_b_mno);
		edt_relation=(EditText) view.findViewById(R.id.edt_relation);

		imgv_back=(ImageView) view.findViewById(R.id.imgv_back);
		imgv_city=(ImageView) view.findViewById(R.id.imgv_city);
		imgv_relation=(ImageView) view.findViewById(R.id.imgv_relation);
		imgv_state=(ImageView) view.findViewById(R.id.imgv_state);
		iv_bank =(ImageView) view.findViewById(R.id.iv_bank);
		iv_branch =(ImageView) view.findViewById(R.id.iv_branch);
		iv_by_bank =(ImageView) view.findViewById(R.id.iv_by_bank);
		iv_ifcs =(ImageView) view.findViewById(R.id.iv_ifcs);

		ll_header=(FrameLayout) view.findViewById(R.id.ll_header);
		ll_done=(LinearLayout) view.findViewById(R.id.ll_done);
		ll_main=(LinearLayout) view.findViewById(R.id.ll_main);
		ll_by_bank=(LinearLayout) view.findViewById(R.id.ll_by_bank);
		ll_by_ifcs=(LinearLayout) view.findViewById(R.id.ll_by_ifcs);
	}
	private void setFontStyle() {
		Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
		Utility.setTypefaceTextView(context, txt_done, Utility.SEMI_BOLD);

		Utility.setTypefaceEditText(context, edt_remid, Utility.NORMAL_FONT);
		Utility.setTypefaceEditText(context, edt_acc_no, Utility.NORMAL_FONT);
		Utility.setTypefaceEditText(context, edt_city, Utility.NORMAL_FONT);
		Utility.setTypefaceEditText(context, edt_bank, Utility.NORMAL_FONT);
		Utility.setTypefaceEditText(context, edt_branch, Utility.NORMAL_FONT);
		Utility.setTypefaceEditText(context, edt_fname, Utility.NORMAL_FONT);
		Utility.setTypefaceEditText(context, edt_lname, Utility.NORMAL_FONT);
		Utility.setTypefaceEditText(context, edt_b_mno, Utility.NORMAL_FONT);
		Utility.setTypefaceEditText(context, edt_mname, Utility.NORMAL_FONT);
		Utility.setTypefaceEditText(context, edt_ifcs_code, Utility.NORMAL_FONT);
		Utility.setTypefaceEditText(context, edt_re_acc, Utility.NORMAL_FONT);
		Utility.setTypefaceEditText(context, edt_state, Utility.NORMAL_FONT);
		Utility.setTypefaceEditText(context, edt_relation, Utility.NORMAL_FONT);

		Utility.setTypefaceTextView(context, txt_bakn_from, Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, txt_by_bank, Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, txt_by_ifcs, Utility.NORMAL_FONT);
	}
	/**
	 * Caps the mobile field at 10 characters, IFSC at 11 and both account fields at 16; the
	 * remitter ID is filled from searchKey and locked against editing.
	 */
	private void setData() {
		Utility.setEditTextMaxLength(edt_b_mno, 10);
		Utility.setEditTextMaxLength(edt_ifcs_code, 11);
		Utility.setEditTextMaxLength(edt_acc_no, 16);
		Utility.setEditTextMaxLength(edt_re_acc, 16);
		edt_remid.setText(searchKey);
		edt_remid.setEnabled(false);
	}
	private void setLitionar() {

		txt_done.setOnClickListener(this);
		imgv_back.setOnClickListener(this);
		imgv_state.setOnClickListener(this);
		imgv_city.setOnClickListener(this);
		imgv_relation.setOnClickListener(this);
		iv_bank.setOnClickListener(this);
		iv_branch.setOnClickListener(this);

		ll_by_bank.setOnClickListener(this);
		ll_by_ifcs.setOnClickListener(this);

		// The dropdown fields are made non-focusable so a tap delivers a click instead of opening
		// the keyboard for typing; onClick then loads and shows the matching list.
		edt_state.setOnClickListener(this);
		edt_state.setFocusable(false);
		edt_state.setClickable(true);

		edt_city.setOnClickListener(this);
		edt_city.setFocusable(false);
		edt_city.setClickable(true);

		edt_relation.setOnClickListener(this);
		edt_relation.setFocusable(false);
		edt_relation.setClickable(true);

		edt_branch.setOnClickListener(this);
		edt_branch.setFocusable(false);
		edt_branch.setClickable(true);

		edt_bank.setOnClickListener(this);
		edt_bank.setFocusable(false);
		edt_bank.setClickable(true);

	}
	private void setColor() {

	}
	private void setPadding() {

		// All values come from calculate, so on a 320x480 screen these are the design numbers
		// themselves, for example h12 = 12 and w5 = 5.
		txt_title.setPadding(0, h12, w5, h12);
		txt_done.setPadding(w5, h7, w5, h7);

		txt_bakn_from.setPadding(0, h7,w8,0);

		ll_by_ifcs.setPadding(w15, h5,0,h7);
		ll_by_bank.setPadding(w10, h5,0,h7);

		txt_by_ifcs.setPadding(w5, 0, 0,0);
		txt_by_bank.setPadding(w5, 0, 0,0);

		edt_city.setPadding(0, h7,w8,h7);
		edt_bank.setPadding(0, h7,w8,h7);
		edt_branch.setPadding(0, h7,w8,h7);
		edt_state.setPadding(0, h7,w8,h7);
		edt_re_acc.setPadding(w8,h7, w8, h7);
		edt_ifcs_code.setPadding(w8 , h7, w8, h7);
		edt_mname.setPadding(w8 , h7, w8, h7);
		edt_lname.setPadding(w8 , h7, w8, h7);
		edt_b_mno.setPadding(w8 , h7, w8, h7);
		edt_fname.setPadding(w8 , h7, w8, h7);
		edt_remid.setPadding(w8 , h7, w8, h7);
		edt_acc_no.setPadding(w8 , h7, w8, h7);
		edt_relation.setPadding(0, h7,w8,h7);
		ll_main.setPadding(w15, h20, w15, h20);
		ll_header.setPadding(w3, 0,w10,0);
		ll_done.setPadding(0, h15,0,h15);
		imgv_back.setPadding(w10,h3,w10, h3);
		imgv_back.getLayoutParams().width = w45;
		imgv_back.getLayoutParams().height = w45;

		imgv_city.getLayoutParams().width = w30;
		imgv_city.getLayoutParams().height = w20;
		imgv_city.setPadding(0, 0, w10, 0);

		imgv_relation.getLayoutParams().width = w30;
		imgv_relation.getLayoutParams().height = w20;
		imgv_relation.setPadding(0, 0, w10, 0);

		iv_bank.getLayoutParams().width = w30;
		iv_bank.getLayoutParams().height = w20;
		iv_bank.setPadding(0, 0, w10, 0);

		iv_branch.getLayoutParams().width = w30;
		iv_branch.getLayoutParams().height = w20;
		iv_branch.setPadding(0, 0, w10, 0);

		imgv_state.getLayoutParams().width = w30;
		imgv_state.getLayoutParams().height = w20;
		imgv_state.setPadding(0, 0, w10, 0);


		iv_ifcs.getLayoutParams().width = w12;
		iv_ifcs.getLayoutParams().height = w12;

		iv_by_bank.getLayoutParams().width = w12;
		iv_by_bank.getLayoutParams().height = w12;
	}
	private void calculate() {

		// Integer scaling against a 320-pixel-wide base, truncated toward zero: on a
		// 1080-pixel-wide screen w20 = 20 * 1080 / 320 = 21600 / 320 = 67.
		w20 = 20 * width / 320;
		w30 = 30 * width / 320;
		w40 = 40 * width / 320;
		w45 = 45 * width / 320;
		w25 = 25 * width / 320;
		w70 = 70 * width / 320;
		w50 = 50 * width / 320;
		w5 = 5 * width / 320;
		w3 = 3 * width / 320;
		w2 = 2 * width / 320;
		w8 = 8 * width / 320;
		w7 = 7 * width / 320;
		w12 = 12 * width / 320;
		w17 = 17 * width / 320;
		w200 = 260 * width / 320;

		w10 = 10 * width / 320;
		w15 = 15 * width / 320;

		w250 = 250 * width / 320;

		// Same scheme with a 480-pixel-high base: on a 1920-pixel-high screen h5 = 5 * 1920 / 480
		// = 20.
		h5 = 5 * height / 480;
		h3 = 3 * height / 480;
		h2 = 2 * height / 480;
		h7 = 7 * height / 480;
		h15 = 15 * height / 480;
		h10 = 10 * height / 480;
		h30 = 30 * height / 480;
		h12 = 12 * height / 480;
		h20 = 20 * height / 480;
		h100 = 70 * height / 480;
		h105 = 105 * height / 480;
		h170 = 170 * height / 480;

	}
	private void initializ() {

		// Display size in pixels is read once here; every later size, popup width and dialog size
		// derives from these two values.
		display = getActivity().getWindowManager().getDefaultDisplay();

		height = display.getHeight();
		width = display.getWidth();
		context=getContext();

		state=new ArrayList<>();
		city=new ArrayList<>();
		bank=new ArrayList<>();
		branch=new ArrayList<>();
		// Lists are created empty, so opening the bank popup before any state fetch shows an empty
		// list.
		relation=new ArrayList<>();
	}

	@Override
	public void onClick(View view) {

		// Views are matched by identity; the arrow icons only call performClick on their edit text
		// so that both routes share one branch.
		if (view == txt_done) {
			checkValidation();
		} else if (view == imgv_back) {
			Utility.hideSoftKeyboard(ll_main, context);
			MainActivity.getInstance().setBackPressd();
		}else if (view == imgv_city) {
			edt_city.performClick();
		}else if (view == imgv_relation) {
			edt_relation.performClick();
		}else if (view == iv_bank) {
			edt_bank.performClick();
		}else if (view == iv_branch) {
			edt_branch.performClick();
		}else if (view == imgv_state) {
			edt_state.performClick();
		}else if(view == edt_state){
			// Each remote list checks connectivity first and shows the network message instead of
			// starting a request.
			if(Utility.isNetworkAvailable(context)) {
				get_state(edt_state);
			}else{
				Utility.errDialog(getResources().getString(R.string.network), context, width, height);
			}
		}else if(view == edt_branch){
			if(Utility.isNetworkAvailable(context)) {

				// Branches are looked up with the state, city and bank ids stored by earlier popup
				// selections.
				get_braches(edt_branch,s_id,c_id,b_id);
			}else{
				Utility.errDialog(getResources().getString(R.string.network), context, width, height);
			}
		}else if(view == edt_relation){
			if(Utility.isNetworkAvailable(context)) {

				members_itz_relation(edt_relation);
			}else{
				Utility.errDialog(getResources().getString(R.string.network), context, width, height);
			}
		}else if(view == edt_city){
			if(Utility.isNetworkAvailable(context)) {
				get_cities(edt_city,s_id);
			}else{
				Utility.errDialog(getResources().getString(R.string.network), context, width, height);
			}

		}else if(view == ll_by_bank){
			// Resets both radio icons, then marks the tapped one, so exactly one shows as
			// selected.
			radioSelect = "ByBank";
			reseatAllImage();
			iv_by_bank.setImageDrawable(getResources().getDrawable(R.drawable.radio_select));
		}else if(view == ll_by_ifcs){
			radioSelect = "ByIfsc";
			reseatAllImage();
			iv_ifcs.setImageDrawable(getResources().getDrawable(R.drawable.radio_select));
		}else if(view == edt_bank){
			// The bank list needs no request of its own; it shows whatever get_state last loaded.
			openPopup(edt_bank,bank,false,false,true,false);
		}else if(view == iv_bank){
			edt_bank.performClick();
		}
	}

	/**
	 * Status 1 means success here, unlike the state and branch calls, which treat status 0 as
	 * success.
	 */
	private void members_itz_relation(final EditText edt_relation){
		pb = Utility.startProgressBar(context, width, height);
		apiServer.members_itz_relation(new APIResponse() {
			@Override
			public void onSuccess(JSONObject object) {
				try {
					if (object.getInt("status") == 1) {

						relation.clear();

						JSONArray jsonarry = object.getJSONArray("response");

						for (int i = 0; i < jsonarry.length(); i++) {

							JSONObject jsonObject = jsonarry.getJSONObject(i);
							// Each item's id is read from the key equal to its own index as text,
							// so element 0 is read with "0" and element 3 with "3"; its title
							// comes from "value".
							relation.add(new SpinnerData(jsonObject.getString(String.valueOf(i)), jsonObject.getString("value")));

						}
						Utility.stopProgressBar(pb);
						// All four flags are false, so choosing a relation only sets the field
						// text and stores no id.
						openPopup(edt_relation, relation, false, false, false,false);


					} else {
						Utility.stopProgressBar(pb);
						Utility.errDialog(object.getString("error_desc"), context, width, height);
					}
				} catch (JSONException e) {
					Utility.stopProgressBar(pb);
					e.printStackTrace();
				}
			 }

			@Override
			public void onFailure(String message) {
				Utility.stopProgressBar(pb);
				Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
			}
		}, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId());
	}

	private void get_state(final EditText edt_state) {
		pb = Utility.startProgressBar(context, width, height);
		apiServer.beneficiary_get_state(new APIResponse() {
			@Override
			public void onSuccess(JSONObject object) {
				try {
					if (object.getInt("status") == 0) {

						state.clear();
						bank.clear();

						JSONArray jsonarry = object.getJSONArray("response");
						// The response holds two arrays: index 0 lists states and index 1 lists
						// banks, so a single request fills both dropdowns.
						JSONArray jsonState = jsonarry.getJSONArray(0);
						JSONArray jsonBank= jsonarry.getJSONArray(1);


						for (int i = 0; i < jsonState.length(); i++) {

							JSONObject jsonObject = jsonState.getJSONObject(i);
							state.add(new SpinnerData(jsonObject.getString("stateId"),jsonObject.getString("stateName")));
						}

						for (int i = 0; i < jsonBank.length(); i++) {

							JSONObject jsonObject = jsonBank.getJSONObject(i);
							bank.add(new SpinnerData(jsonObject.getString("bankId"),jsonObject.getString("bankName")));
						}

						Utility.stopProgressBar(pb);
						// Only the state list is shown; the is_state flag makes the chosen item's
						// id go into s_id.
						openPopup(edt_state, state, true, false, false,false);

					} else {
						Utility.stopProgressBar(pb);
						Utility.errDialog(object.getString("error_desc"), context, width, height);
					}
				} catch (JSONException e) {
					Utility.stopProgressBar(pb);
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String message) {
				Utility.stopProgressBar(pb);
				Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
			}
		}, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId());
	}

	/**
	 * Takes the state id so the city list depends on the state chosen before; with none chosen,
	 * s_id is still empty.
	 */
	private void get_cities(final EditText edt_city,String state_id) {

		pb = Utility.startProgressBar(context, width, height);
		apiServer.get_cities(new APIResponseJSONArray() {
			@Override
			public void onSuccess(JSONArray response) {
				try {
					// This response is a bare array with no status field, so every reply counts as
					// success.
					city.clear();
					for (int i = 0; i < response.length(); i++) {
						// A malformed entry is skipped and the loop carries on with the rest, so
						// the popup can still open with a partial list.
						try {
							JSONObject jsonObject = response.getJSONObject(i);
							city.add(new SpinnerData(jsonObject.getString("cityId"),jsonObject.getString("cityName")));
						} catch (JSONException e) {
							e.printStackTrace();
							Utility.stopProgressBar(pb);
						}
					}
					// The progress dialog is left running here because openPopup stops it before
					// showing the list.
					openPopup(edt_city, city, false, true, false,false);
				} catch (Exception e) {
					Utility.stopProgressBar(pb);
				}
			}

			@Override
			public void onFailure(String message) {
				Utility.stopProgressBar(pb);
				// Unlike the other requests, the failure text shown comes from the server message
				// itself.
				Utility.errDialog(message, context, width, height);

			}
		},  landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(),state_id);
	}

	/**
	 * id is the state id, id1 the city id and b_id the bank id; they are forwarded in that order
	 * after the three preference values.
	 */
	private void get_braches(final EditText edt_branch, String id, String id1,String b_id) {
		pb = Utility.startProgressBar(context, width, height);
		apiServer.get_branches(new APIResponse() {
			@Override
			public void onSuccess(JSONObject object) {
				try {
					if(object.getInt("status")==0) {
						branch.clear();
						JSONArray jsonarry = object.getJSONArray("response");
						for (int i = 0; i < jsonarry.length(); i++) {
							JSONObject jsonObject = jsonarry.getJSONObject(i);
							// Branch entries also carry an IFSC code as a third value, but
							// selecting a branch stores only branch_id.
							branch.add(new SpinnerData(jsonObject.getString("branchId"),jsonObject.getString("branchName"),jsonObject.getString("ifscCode")));
						}
						Utility.stopProgressBar(pb);
						openPopup(edt_branch,branch, false, false, false,true);
					}else{
						Utility.stopProgressBar(pb);
						Utility.errDialog(object.getString("error_desc"), context, width, height);
					}
				} catch (JSONException e) {
					Utility.stopProgressBar(pb);
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String message) {
				Utility.stopProgressBar(pb);
				Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
			}
		}, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(),id,id1,b_id);
	}

	/**
	 * The four flags choose which id field, if any, a selection updates; more than one could be
	 * true, though every caller passes at most one.
	 */
	private void openPopup(final EditText editText,final ArrayList<SpinnerData> arrayList,final boolean is_state,final boolean is_city,final boolean is_bank,final boolean is_branch) {

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.row_spinner_listview_popup);

		ListView lstLIst = (ListView) dialog.findViewById(R.id.lst_list);
		LinearLayout ll_row = (LinearLayout) dialog.findViewById(R.id.ll_row);

		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_row.getLayoutParams();
		// The list panel is fixed at w250 wide and capped at two thirds of the screen height: on a
		// 1920-pixel-high screen max_height = (int) (1920 / 1.5) = 1280.
		layoutParams.width = w250;
		int max_height = (int) (height / 1.5);

		ll_row.setLayoutParams(layoutParams);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		SpinnerPopupAdapter spinnerPopupAdapter = new SpinnerPopupAdapter(width, height, context, arrayList, "");
		lstLIst.setAdapter(spinnerPopupAdapter);
		// Stops the progress dialog of the request that fetched this list, so callers that reach
		// this point need not stop it themselves.
		Utility.stopProgressBar(pb);

		// Short lists wrap their content; only a list whose full height exceeds the cap is clipped
		// to max_height and scrolls.
		if (Utility.getTotalHeightofListView(lstLIst) > max_height) {
			layoutParams.height = max_height;
		} else {
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		try{
			// A failure to show, such as the host screen already being gone, is only printed.
			dialog.show();
		}catch (Exception e){
			e.printStackTrace();
		}

		lstLIst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				editText.setText(arrayList.get(i).getTitle());
				// The id is read from the same list the adapter shows, so index i matches the
				// tapped row.
				if(is_state){s_id=arrayList.get(i).getId();}
				if(is_city){c_id=arrayList.get(i).getId();}
				if(is_bank){b_id=arrayList.get(i).getId();}
				if(is_branch){branch_id=arrayList.get(i).getId();}
				dialog.dismiss();
			}
		});

	}

	/**
	 * Expects checkValidation to have started the progress dialog, so every outcome here stops it.
	 */
	private void callRegisterAPI() {

		apiServer.dmt_beneficiary_register(new APIResponse() {
			@Override
			public void onSuccess(JSONObject object) {
				try {
					// Only mobile number, account, re-entered account, remitter ID, first name and
					// IFSC are sent with the three preference values; the dropdown selections and
					// the other name fields are not.
					if (object.getInt("status") == 1) {

						Log.d("jsonarry1",object.getInt("status")+"--");

						// Each returned beneficiary is added to a fresh list for this registration.
						dmt_beneficiarry_data_list = new ArrayList<>();
						// Each response entry becomes one Dmt_Beneficiarry_data built from r_id,
						// b_id, name, user_phone, ifsc and account; any missing key throws and
						// sends control to the catch below.
						for (int i = 0; i < object.getJSONArray("response").length(); i++) {

							JSONObject jsonObject = object.getJSONArray("response").getJSONObject(i);
							String r_id=jsonObject.getString("r_id");
							String b_id=jsonObject.getString("b_id");
							String name=jsonObject.getString("name");
							String user_phone=jsonObject.getString("user_phone");
							String ifsc=jsonObject.getString("ifsc");
							String account=jsonObject.getString("account");

							Log.d("jsonarry",r_id+"-----"+b_id+"---"+name+"--"+user_phone+"--"+ifsc+"--"+account);

							Dmt_Beneficiarry_data dmt_beneficiarry_data=new Dmt_Beneficiarry_data(r_id,b_id,name,user_phone,ifsc,account);
							dmt_beneficiarry_data_list.add(dmt_beneficiarry_data);
						}


						// Fields are cleared before leaving, so returning to this screen shows an
						// empty form.
						clearAllEdittext();
						Utility.stopProgressBar(pb);
						// Opens the OTP screen with "4" and the new beneficiary list, adding it to
						// the back stack via the final true.
						MainActivity.getInstance().setFragment(new EnterOTPFragment(null,"4","", dmt_beneficiarry_data_list), "EnterOTPFragment", true);


					} else {
						Utility.stopProgressBar(pb);
						Utility.errDialog(object.getString("error_desc"), context, width, height);

					}
				} catch (JSONException e) {
					e.printStackTrace();
					Utility.stopProgressBar(pb);
					// The JSON parse error text itself is shown to the user in the dialog.
					Utility.errDialog(e.getMessage().toString(), context, width, height);
				}
			}

			@Override
			public void onFailure(String message) {
				Utility.stopProgressBar(pb);
				Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
			}
		}, landaNoPrefrece.getSiteToken(),
				landaNoPrefrece.getDeviceToken(),
				landaNoPrefrece.getUserId(),
				edt_b_mno.getText().toString().trim(),
				edt_acc_no.getText().toString().trim(),
				edt_re_acc.getText().toString().trim(),
				edt_remid.getText().toString().trim(),
				edt_fname.getText().toString().trim(),
				edt_ifcs_code.getText().toString().trim());

	}

	/**
	 * Leaves the locked remitter ID and the stored dropdown ids untouched, so later lookups still
	 * use the earlier selections.
	 */
	private void clearAllEdittext(){

		edt_state.setText("");
		edt_city.setText("");
		edt_branch.setText("");
		edt_bank.setText("");
		edt_relation.setText("");
		edt_acc_no.setText("");
		edt_re_acc.setText("");
		edt_fname.setText("");
		edt_lname.setText("");
		edt_b_mno.setText("");
		edt_mname.setText("");
		edt_ifcs_code.setText("");

		edt_fname.requestFocus();
	}

	/**
	 * Appends every failing rule to error_msg, each starting with a newline, so one dialog lists
	 * all problems at once.
	 */
	private void checkValidation() {
		String error_msg = "";
		if (edt_remid.getText().toString().equals("")) {
			error_msg = error_msg + "" +"\n Please enter RemmiterId";

		}
		if (edt_fname.getText().toString().equals("")) {
			error_msg = error_msg + "" +"\n Please enter Name";
		}

		if (edt_b_mno.getText().toString().equals("")) {
			error_msg = error_msg + "" + "\n" + getString(R.string.error_bmno);
		} else if (!Patterns.PHONE.matcher(edt_b_mno.getText().toString().trim()).matches() || edt_b_mno.getText().toString().trim().length() < 10) {
			error_msg = error_msg + "" + "\n" + getString(R.string.PEnterValidmobile);
		}

		if (edt_ifcs_code.getText().toString().equals("")) {
			error_msg = error_msg + "" + "\n" + getString(R.string.error_ifcs);
		}

		if (edt_acc_no.getText().toString().equals("")) {
			error_msg = error_msg + "" + "\n" + getString(R.string.error_acc);
		} else if(edt_acc_no.getText().toString().length() < 10){
			error_msg = error_msg + "" + "\n" + getString(R.string.error_acc_len);
		}

		if (edt_re_acc.getText().toString().equals("")) {
			error_msg = error_msg + "" + "\n" + getString(R.string.error_racc);
		} else if (!edt_re_acc.getText().toString().matches(edt_acc_no.getText().toString())){
			error_msg = error_msg + "" + "\n" + getString(R.string.error_acc_match);
		}

		if (error_msg.equals("")) {


			if(Utility.isNetworkAvailable(context)){
				// The progress dialog starts here and callRegisterAPI stops it on every outcome.
				pb = Utility.startProgressBar(context, width, height);
				callRegisterAPI();
			}else{
				Utility.errDialog(getResources().getString(R.string.network), context, width, height);
			}

		} else {
			// substring(1) drops the first leading newline: "\n Please enter Name\nX" becomes "
			// Please enter Name\nX".
			Utility.errDialog(error_msg.substring(1), context, width, height);
		}
	}

	/**
	 * Sets both radio icons to unselected; callers then mark the chosen one.
	 */
	private void reseatAllImage(){
		iv_by_bank.setImageDrawable(getResources().getDrawable(R.drawable.radio_unselect));
		iv_ifcs.setImageDrawable(getResources().getDrawable(R.drawable.radio_unselect));
	}
}
