package com.landano.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.landano.R;
import com.landano.sharedPrefrence.LandaNoPrefrece;

/**
 * The logged-out landing screen that the splash and every sign-out open: member login,
 * franchise login and registration.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    TextView txt_member_login;
    TextView txt_franchise_login;
    TextView txt_register;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Every request carries the site token, also those made before a login (forgot password).
        new LandaNoPrefrece(this).setSiteToken(getString(R.string.site_token));
        txt_member_login = (TextView) findViewById(R.id.txt_member_login);
        txt_franchise_login = (TextView) findViewById(R.id.txt_franchise_login);
        txt_register = (TextView) findViewById(R.id.txt_register);
        txt_member_login.setOnClickListener(this);
        txt_franchise_login.setOnClickListener(this);
        txt_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_member_login:
                openLogin(false);
                break;
            case R.id.txt_franchise_login:
                openLogin(true);
                break;
            case R.id.txt_register:
                startActivity(new Intent(this, RegistrationActivity.class));
                break;
        }
    }

    // LoginActivity reopens this screen on back, so this one closes behind it.
    private void openLogin(boolean isFrench) {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("isFrench", isFrench);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        finish();
    }
}
