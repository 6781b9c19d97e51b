/*
 * Lets a member request a password reset by username and mobile number, then enter the one-time
 * code that comes back. onCreate prepares the screen in a fixed order. Done validates both fields
 * and calls the forgot-password API. On success a popup collects the OTP, and a second API call
 * verifies it before Utility.gotoBack leaves the screen. Both requests share the pb progress
 * dialog and pass the display width and height to Utility's dialog helpers.
 */
package com.landano.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Patterns;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landano.R;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotMemberPasswordActivity extends Activity implements OnClickListener {
	Context context;

	TextView txt_title, txt_done;
	EditText edt_mobile, edt_user_name;
	ImageView imgv_back;
	LinearLayout ll_done, ll_main;
	FrameLayout ll_header;

	Dialog pb;

	int width, height;
	/**
	 * Pixel sizes scaled from a 320-unit-wide or 480-unit-tall reference; calculate assigns the
	 * ones used, and those left unassigned stay 0.
	 */
	int w5, w10, w15, w20, w30, w40, w3, w2, w8, w7, w12, w17, w25, w45, w70, w50, w250, w200, w290;
	int h5, h3, h100, h2, h7, h12, h15, h10, h30, h20;
	int h170, h105;

	Display display;
	View view;
	APIServer apiServer;

	LandaNoPrefrece landaNoPrefrece;

	// ----------OnCreate method-------------------------------------
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot_password);
		// initializ must run first because it sets context, which setView passes to the
		// LandaNoPrefrece and APIServer constructors and which is null before that.
		initializ();
		setView();
		setFontStyle();
		// calculate has to come before setPadding, otherwise every padding and size below would be
		// 0 from the fields' default values.
		calculate();
		setPadding();
		setColor();
		setData();
		setLitionar();
	}

	// ------Initialize object------------------------------------------------
	private void setView() {
		landaNoPrefrece = new LandaNoPrefrece(context);
		apiServer = new APIServer(context);

		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_done = (TextView) findViewById(R.id.txt_done);

		edt_mobile = (EditText) findViewById(R.id.edt_mobile);
		edt_user_name = (EditText) findViewById(R.id.edt_user_name);

		imgv_back = (ImageView) findViewById(R.id.imgv_back);

		ll_header = (FrameLayout) findViewById(R.id.ll_header);
		ll_done = (LinearLayout) findViewById(R.id.ll_done);
		ll_main = (LinearLayout) findViewById(R.id.ll_main);
	}

	// ------Set font style----------------------------------------------------
	private void setFontStyle() {
		Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
		Utility.setTypefaceTextView(context, txt_done, Utility.SEMI_BOLD);

		Utility.setTypefaceEditText(context, edt_mobile, Utility.NORMAL_FONT);
		Utility.setTypefaceEditText(context, edt_user_name, Utility.NORMAL_FONT);
	}

	// Set Data
	private void setData() {
		txt_title.setText("Forgot Password");
	}

	// ----------Set Litionar-----------------------------------------------------
	private void setLitionar() {
		txt_done.setOnClickListener(this);
		imgv_back.setOnClickListener(this);
	}

	// COLOR
	private void setColor() {
	}

	// ------------Padding Apply-----------------------------------------
	private void setPadding() {
		txt_title.setPadding(0, h12, 0, h12);
		txt_done.setPadding(w5, h7, w5, h7);
		ll_main.setPadding(w15, h15, w15, h15);
		ll_header.setPadding(w3, 0, w3, 0);
		ll_done.setPadding(0, 0, 0, h15);
		edt_mobile.setPadding(w8, h7, w8, h7);
		edt_user_name.setPadding(w8, h7, w8, h7);
		imgv_back.setPadding(w10, h3, w10, h3);
		// Both layout dimensions use the width-based w45, so the back button stays square whatever
		// the screen's aspect ratio.
		imgv_back.getLayoutParams().width = w45;
		imgv_back.getLayoutParams().height = w45;
	}

	// Calculete weidth and hight----------------------------
	private void calculate() {
		// Multiplying before dividing keeps precision in integer math. For width 1080, w20 = 21600
		// / 320 = 67 (67.5 truncated), whereas 20 * (1080 / 320) would give 60. Heights use 480
		// the same way: for height 1920, h15 = 28800 / 480 = 60.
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
		w10 = (10 * width / 320);
		w15 = (15 * width / 320);
		w290 = (290 * width / 320);
		h5 = (5 * height / 480);
		h3 = (3 * height / 480);
		h2 = (2 * height / 480);
		h7 = (7 * height / 480);
		h15 = (15 * height / 480);
		h10 = (10 * height / 480);
		h30 = (30 * height / 480);
		h12 = (12 * height / 480);
		h20 = (20 * height / 480);
	}

	// ------Initialize Defult Objects------------------------------------
	private void initializ() {
		display = getWindowManager().getDefaultDisplay();
		// Raw pixel size of the default display, which calculate scales all dimensions from.
		height = display.getHeight();
		width = display.getWidth();

		context = ForgotMemberPasswordActivity.this;
	}

	// ---------OnClick Method----------------------------------------------------
	@Override
	public void onClick(View v) {
		// Views are matched by reference against the fields set in setView.
		if (v == txt_done) {
			checkValidation();
		} else if (v == imgv_back) {
			Utility.hideSoftKeyboard(edt_mobile, context);
			Utility.gotoBack(context);
		}
	}

	// ---------Check Forgot Password Validation----------------------------------
	private void checkValidation() {
		boolean userNameValidation = true;
		boolean mobileValidation = true;

		// Each failed check appends its message with a leading newline. Every path that sets a
		// flag to false also appends one, so strErr is never empty when shown and substring(1)
		// only drops that first newline.
		String strErr = "";
		// -check User name validation-----------------------
		if (edt_user_name.getText().toString().equals("")) {
			userNameValidation = false;
			strErr = strErr + "" + "\nPlease enter username";
		}

		// ----------Check mobile validation-----------------
		if (edt_mobile.getText().toString().equals("")) {
			mobileValidation = false;
			strErr = strErr + "" + "\n" + getString(R.string.PEntermobile);
		} else {
			// A value accepted by Patterns.PHONE must also be at least 10 characters after
			// trimming. The count includes any separators, so "98765" fails while "98765 4321"
			// passes.
			mobileValidation = Patterns.PHONE.matcher(edt_mobile.getText().toString().trim()).matches();
			if (mobileValidation) {
				if (edt_mobile.getText().toString().trim().length() < 10) {
					mobileValidation = false;
					strErr = strErr + "" + "\n" + getString(R.string.PEnterValidmobile);
				}
			} else {
				strErr = strErr + "" + "\n" + getString(R.string.PEnterValidmobile);
			}
		}

		// navigate
		if (userNameValidation && mobileValidation) {
			if (Utility.isNetworkAvailable(context)) {
				forgotTransPassApi();
			} else {
				String strMsg = getResources().getString(R.string.network);
				Utility.errDialog(strMsg, context, width, height);
			}
		} else {
			// Username and mobile errors are shown together in one dialog, one per line.
			Utility.errDialog(strErr.substring(1), context, width, height);
		}
	}

	// -----------Forget Password Api-----------------------------------------
	private void forgotTransPassApi() {
		// The progress dialog is kept in pb so the asynchronous callbacks can close it on every
		// outcome.
		pb = Utility.startProgressBar(context, width, height);
		// Sends the stored site token plus the trimmed username and mobile number; the response
		// arrives in onFailure or onSuccess.
		apiServer.forgot_password(new APIResponse() {
			@Override
			public void onFailure(String error) {
				Utility.errDialog(getString(R.string.slow_network), context, width, height);
				Utility.stopProgressBar(pb);
			}

			@Override
			public void onSuccess(JSONObject jObj) {
				try {
					// A status of 1 opens the OTP popup; any other value shows the server's
					// error_desc. A missing status or error_desc key throws JSONException, which
					// is caught below and shown as an error.
					if (jObj.getInt("status") == 1) {
						Utility.stopProgressBar(pb);
						openTransPopup();
					} else {
						Utility.stopProgressBar(pb);
						Utility.errDialog(jObj.getString("error_desc"), context, width, height);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Utility.errDialog(e.getMessage().toString(), context, width, height);
					Utility.stopProgressBar(pb);
				}
			}
		}, landaNoPrefrece.getSiteToken(), edt_user_name.getText().toString().trim(), edt_mobile.getText().toString().trim());
	}

	// -----------OTP Popup----------------------------------------------------------
	private void openTransPopup() {
		// Builds a cancelable popup from custom_price_popup whose single field, hinted "Enter
		// OTP", takes the code. Its sizes reuse the scaled fields, so calculate must already have
		// run.
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.custom_price_popup);
		LinearLayout ll_main_root_forget_price_delete = (LinearLayout) dialog.findViewById(R.id.ll_main_root_forget_price_delete);
		LinearLayout ll_forgot_email = (LinearLayout) dialog.findViewById(R.id.ll_forgot_email);
		final EditText edt_pass = (EditText) dialog.findViewById(R.id.edt_pass);
		TextView txt_ok = (TextView) dialog.findViewById(R.id.txt_forgot_dialog_ok);
		TextView txt_canle = (TextView) dialog.findViewById(R.id.txt_forgot_dialog_cancle);

		ll_main_root_forget_price_delete.getLayoutParams().width = w290;
		ll_forgot_email.setPadding(w15, h20 + h3, w15, h20 + h3);

		txt_ok.setPadding(w10, h7, w10, h7);
		txt_canle.setPadding(w10, h7, w10, h7);
		edt_pass.setPadding(w8, h7, w8, h7);
		edt_pass.setHint("Enter OTP");

		Utility.setTypefaceTextView(context, txt_ok, Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, txt_canle, Utility.NORMAL_FONT);
		Utility.setTypefaceEditText(context, edt_pass, Utility.NORMAL_FONT);

		// A transparent window background means only the layout's own views are drawn, without the
		// default dialog background around them.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		txt_canle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hides the keyboard before dismissing so it does not stay open over the screen
				// beneath.
				Utility.hideSoftKeyboard(edt_pass, context);
				dialog.dismiss();
			}
		});

		// ---------Ok button click checks the entered OTP----------------------------------------
		txt_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// The dialog is passed along so it can be dismissed only once verification
				// succeeds; failures leave it open for another attempt.
				forgotPassOk(edt_pass.getText().toString().toString().trim(), context, dialog);
			}
		});

		dialog.show();
	}

	// -----------And itself cehck OTP validation-----------------------------------
	private void forgotPassOk(String str_Otp, Context context, Dialog dialog) {
		// Only rejects an empty code; any non-empty text is sent. The context parameter here
		// shadows the field of the same name.
		boolean checkOtp = true;
		String strErr = "";
		// -check OTP validation-----------------------
		if (str_Otp.equals("")) {
			checkOtp = false;
			strErr = strErr + "" + "\nPlease enter otp";
		}

		if (checkOtp) {
			if (Utility.isNetworkAvailable(context)) {
				forgotOTPVerification(str_Otp, dialog);
			} else {
				String strMsg = getResources().getString(R.string.network);
				Utility.errDialog(strMsg, context, width, height);
			}
		} else {
			// Strips the leading newline in the same way as checkValidation.
			Utility.errDialog(strErr.substring(1), context, width, height);
		}
	}

	// ------------OTP verification------------------------------------
	private void forgotOTPVerification(String str_OTP, final Dialog dialog) {
		// pb is reassigned, so this call's callbacks close the new progress dialog.
		pb = Utility.startProgressBar(context, width, height);
		// Passes an empty string as the first argument where the first request passed the site
		// token, then the username read again from the field and the entered OTP.
		apiServer.verify_forgot_password_otp(new APIResponse() {
			@Override
			public void onFailure(String error) {
				Utility.errDialog(getString(R.string.slow_network), context, width, height);
				Utility.stopProgressBar(pb);
			}

			@Override
			public void onSuccess(JSONObject jObj) {
				try {
					// Success is judged by an empty error_desc rather than a status value. It
					// closes the popup and the progress dialog, then calls Utility.gotoBack to
					// leave this screen.
					if (jObj.getString("error_desc").equals("")) {
						dialog.dismiss();
						Utility.stopProgressBar(pb);
						Utility.gotoBack(context);
					} else {
						Utility.stopProgressBar(pb);
						Utility.errDialog(jObj.getString("error_desc"), context, width, height);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Utility.errDialog(e.getMessage().toString(), context, width, height);
					Utility.stopProgressBar(pb);
				}
			}
		}, "", edt_user_name.getText().toString().trim(), str_OTP);
	}

}
