/*
 * Lets the user change their mobile number. onCreate inflates the layout once and runs the setup
 * steps in a fixed order, and onCreateView returns that same view. Tapping the done text runs
 * checkValidation, which either shows every field error in one dialog or, when all fields pass and
 * a network is available, shows a progress dialog and sends the request. The request carries
 * stored tokens and the user id with the trimmed field values. Its callback stops the progress
 * dialog and shows the server's reply, clearing the form on success.
 */
package com.landano.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeMobileFragment extends Fragment implements View.OnClickListener {

	private static final String PASSWORD_PATTERN = "((?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%^&+=!]).{8,20})";
	View view;
	TextView txt_title, txt_done,lowecase_txt,capital_txt,number_txt,min_txt,special_char_txt;
    EditText edt_old_mob,edt_new_mob,edt_confirm_mob,edt_trans_pass, edt_reason;
	ImageView  imgv_back;
	FrameLayout ll_header;
	LinearLayout ll_done,ll_main,validation_lay;
	int height, width;
	int w40, w45, w30, w25, w20, w70, w50, w5, w3, w2, w8, w7, w12, w17,w200,w10,w15,w250;
	int h30, h5, h3,h12, h2, h7, h15, h10, h20, h100,h105,h170;
	Dialog pb;
	Display display;
	Context context;
	LandaNoPrefrece landaNoPrefrece;
	APIServer apiServer;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view=layoutInflater.inflate(R.layout.fragment_change_mobile_num, null, false);
		setHasOptionsMenu(true);
		// Order matters: initializ sets context, width and height before setView uses context for
		// the preferences and APIServer, and calculate must run before setPadding or every padding
		// value would still be zero.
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Returns the view already inflated in onCreate; the passed inflater and container are not
		// used.
		return view;
	}
	
	private void setView(View view) {
		landaNoPrefrece=new LandaNoPrefrece(context);
		apiServer=new APIServer(context);

		txt_title=(TextView)view.findViewById(R.id.txt_title);
		txt_done=(TextView)view.findViewById(R.id.txt_done);

		lowecase_txt=(TextView)view.findViewById(R.id.lowecase_txt);
		capital_txt=(TextView)view.findViewById(R.id.capital_txt);
		number_txt=(TextView)view.findViewById(R.id.number_txt);
		min_txt=(TextView)view.findViewById(R.id.min_txt);
		special_char_txt=(TextView)view.findViewById(R.id.special_char_txt);


		edt_old_mob=(EditText)view.findViewById(R.id.edt_old_mob);
		edt_new_mob=(EditText)view.findViewById(R.id.edt_new_mob);
		edt_confirm_mob=(EditText)view.findViewById(R.id.edt_confirm_mob);
		edt_trans_pass=(EditText)view.findViewById(R.id.edt_trans_pass);
		edt_reason=(EditText)view.findViewById(R.id.edt_reason);
		imgv_back=(ImageView)view.findViewById(R.id.imgv_back);
		ll_header=(FrameLayout)view.findViewById(R.id.ll_header);
		ll_done=(LinearLayout)view.findViewById(R.id.ll_done);
		ll_main=(LinearLayout)view.findViewById(R.id.ll_main);
		validation_lay=(LinearLayout)view.findViewById(R.id.validation_lay);
	}

	
	private void setFontStyle() {
		Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
		Utility.setTypefaceTextView(context, txt_done, Utility.SEMI_BOLD);
		Utility.setTypefaceEditText(context, edt_old_mob, Utility.NORMAL_FONT);
		Utility.setTypefaceEditText(context, edt_new_mob, Utility.NORMAL_FONT);
		Utility.setTypefaceEditText(context, edt_confirm_mob, Utility.NORMAL_FONT);
		Utility.setTypefaceEditText(context, edt_trans_pass, Utility.NORMAL_FONT);
		Utility.setTypefaceEditText(context, edt_reason, Utility.NORMAL_FONT);


	}

	private void setData() {
		txt_title.setText("Change Mobile Number");

	}

	private void setLitionar() {
		txt_done.setOnClickListener(this);
		imgv_back.setOnClickListener(this);
	}
	private void setPadding() {
		txt_title.setPadding(0,h12,w5,h12);
		txt_done.setPadding(w5,h7,w5,h7);
		edt_old_mob.setPadding(w8,h7, w8, h7);
		edt_new_mob.setPadding(w8,h7, w8, h7);
		edt_confirm_mob.setPadding(w8,h7, w8, h7);
		edt_trans_pass.setPadding(w8,h7, w8, h7);
		edt_reason.setPadding(w8,h7, w8, h7);
		ll_main.setPadding(w15,h15, w15, h15);

		ll_header.setPadding(w3,0,w10,0);
		ll_done.setPadding(0,0,0,h15);

		imgv_back.setPadding(w10, h3, w10, h3);
		// Both sides use the width-based w45, so the back icon stays square and scales only with
		// screen width.
		imgv_back.getLayoutParams().width=w45;
		imgv_back.getLayoutParams().height=w45;

	}

	// Dimensions are scaled from a 320x480 reference screen.
	private void calculate() {
		// Multiplying before dividing keeps integer precision; for a 1080-pixel width, w20 = 21600
		// / 320 = 67, with the .5 truncated, and for a 1920-pixel height h15 = 28800 / 480 = 60.
		w20 = (20 * width / 320);
		w30 = (30 * width / 320);
		w40 = (40 * width / 320);
		w45 = (45 * width / 320);
		w25 = (25 * width / 320);
		w70 = (70 * width / 320);
		w50 = (50 * width / 320);
		w5 = (5 * width / 320);
		w3 = (3 * width / 320);
		w2 = (2 * width / 320);
		w8 = (8 * width / 320);
		w7 = (7 * width / 320);
		w12 = (12 * width / 320);
		w17 = (17 * width / 320);
		w200=(260*width/320);
		w10=(10*width/320);
		w15=(15 * width / 320);
		w250 = (250 * width / 320);


		h5 = (5 * height / 480);
		h3 = (3 * height / 480);
		h2 = (2 * height / 480);
		h7 = (7 * height / 480);
		h15=(15*height/480);
		h10=(10*height/480);
		h30=(30*height/480);
		h12=(12*height/480);
		h20=(20 * height / 480);
		h100=(70 * height / 480);
		h105=(105 * height / 480);
		h170=(170 * height / 480);

	}

	private void initializ() {
		display = getActivity().getWindowManager().getDefaultDisplay();
		// These raw display pixel sizes are the only inputs to calculate and are also passed to
		// every Utility dialog call.
		height = display.getHeight();
		width = display.getWidth();
		context=getContext();

	}
	@Override
	public void onClick(View v) {
		// Clicks are told apart by comparing against the stored view references, so only these two
		// registered views do anything.
		if(v==txt_done)
		{
			checkValidation();
		}

		else if(v==imgv_back)
		{
			Utility.hideSoftKeyboard(edt_confirm_mob,context);
			MainActivity.getInstance().setBackPressd();
		}

	}

	private void checkValidation() {
		// Each failed check appends its message prefixed with a newline, and each flag records
		// whether one field passed.
		String err="";
		boolean b1,b2,b3,b4,b5,b6;
		b1=b2=b3=b4=b5=b6=false;

		if (edt_old_mob.getText().toString().equals("")) {
			err = err +""+ "\n Please enter old mobile number";
			b1=false;
		} else
			b1=true;

		if (edt_new_mob.getText().toString().equals("")) {
			err = err +""+ "\n Please enter new mobile number ";
			b2=false;
		} else if(edt_new_mob.getText().toString().length()!=10){
			err = err +""+ "\n Please enter valid mobile number";
			b2=false;
		}
		else   {
			b2=true;
		}
		if (edt_confirm_mob.getText().toString().equals("")) {
			err = err +""+ "\n Please enter confirm mobile number";
			b3=false;
		} else
			b3=true;
		// The match check runs only when both new and confirm fields passed; otherwise b4 stays
		// false, but an error was already appended, so err is never empty whenever any flag is
		// false.
		if(b2 && b3) {
			if (edt_new_mob.getText().toString().equals(edt_confirm_mob.getText().toString()))
				b4=true;
			else {
				err = err +""+ "\n Confirm mobile number doesn't match";
				b4=false;
			}
		}
		if (edt_trans_pass.getText().toString().equals("")) {
			err = err +""+ "\n Please enter transaction password";
			b5=false;
		} else
			b5=true;


		if (edt_reason.getText().toString().equals("")) {
			err = err +""+ "\n Please enter reason";
			b6=false;
		} else
			b6=true;


		// All six flags must hold; this includes the match result b4.
		if (b1 && b2 && b3 && b4 && b5 && b6 ) {
			if (Utility.isNetworkAvailable(context)) {
				// The progress dialog is kept in a field so the asynchronous callback can close it
				// later.
				pb = Utility.startProgressBar(context, width, height);
				callChangeMobileApi();
			}
			else
			{
				Utility.errDialog(getResources().getString(R.string.network),context, width, height);
			}

		} else {
			// Drops only the first newline; for an empty old number and reason, the dialog shows "
			// Please enter old mobile number" followed by a newline and " Please enter reason".
			String msg=err.substring(1);
			Utility.errDialog(msg, context, width, height);
		}


	}

	private void callChangeMobileApi() {

		// Arguments follow the callback in this order: site token, device token, user id,
		// transaction password, new, confirm, old number and reason, each field trimmed, whereas
		// the match check compared untrimmed text.
		apiServer.change_no(new APIResponse() {
			@Override
			public void onSuccess(JSONObject object) {
				try {
					// A status of 1 counts as success; any other value shows the server's
					// error_desc, and a missing key falls into the catch block, which still stops
					// the progress dialog.
					if(object.getInt("status")==1){
						Utility.errDialogOkBack(object.getString("response"), context, width, height,edt_confirm_mob);
						clearAllEdittext();
						Utility.stopProgressBar(pb);
					}
					else {
						Utility.stopProgressBar(pb);
						Utility.errDialog(object.getString("error_desc"), context, width, height);
					}

				} catch (JSONException e) {
					e.printStackTrace();
					Utility.stopProgressBar(pb);
					Utility.errDialog(e.getMessage().toString(), context, width, height);
				}
			}

			@Override
			public void onFailure(String error) {

				Utility.stopProgressBar(pb);
				// The error text passed in is not shown; the user always sees the slow_network
				// string resource.
				Utility.errDialog(context.getString(R.string.slow_network), context, width, height);

			}
		},landaNoPrefrece.getSiteToken(),landaNoPrefrece.getDeviceToken(),
				landaNoPrefrece.getUserId(),edt_trans_pass.getText().toString().trim(),edt_new_mob.getText().toString().trim(),
				edt_confirm_mob.getText().toString().trim(),edt_old_mob.getText().toString().trim(),edt_reason.getText().toString().trim());
	}

	private  void clearAllEdittext(){
		edt_new_mob.setText("");
		edt_confirm_mob.setText("");
		edt_old_mob.setText("");
		edt_trans_pass.setText("");
		edt_reason.setText("");
		// After a successful change, the focus returns to the first field and validation_lay is
		// hidden.
		edt_old_mob.requestFocus();
		validation_lay.setVisibility(View.GONE);

	}

	private void setColor() {

	}

}
