/*
 * Sends one SMS command to the alarm device that sets a network zone. It reuses the
 * password-change layout and gives it a new title, label and hint. On creation it reads the device
 * number and password from the "config.xml" preferences and builds an SMS helper from the number.
 * Send checks the typed zone, pads it and sends password + "62" + zone + "#".
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.ketai.R;
import com.fendanex.gsmalarmsystem.sms.SMS;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Network zone screen.
 * 
 */
public class FangquInternetActivity extends BaseActivity implements View.OnClickListener {
	private TextView tvTitle;
	private Button btnSend;
	private Button btnBack;
	private EditText etFangqu;
	private SMS sms;
	private SharedPreferences preferences;
	private String password = "";
	private TextView tvLabel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_password);
		// Preferences must be loaded before findViews, which reads the device number and password
		// from them.
		preferences = getSharedPreferences("config.xml",
				Context.MODE_PRIVATE);
		findViews();
	}

	private void findViews() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.setting_internet_fangqu));
		tvLabel = (TextView) findViewById(R.id.tv_cid);
		tvLabel.setText(getResources().getString(R.string.internet_fangqu));
		btnSend = (Button) findViewById(R.id.btn_send);
		btnBack = (Button) findViewById(R.id.btn_back);
		etFangqu = (EditText) findViewById(R.id.et_password);
		etFangqu.setHint(getResources().getString(R.string.please_input_internet_fangqu));
		btnSend.setOnClickListener(this);
		btnBack.setOnClickListener(this);

		// With no saved number, the SMS helper is built with an empty string.
		String phoneNum = preferences.getString("device_number", "");
		sms = new SMS(this, phoneNum);
		// The password is read once here, so a later change takes effect only when the screen is
		// created again.
		password = preferences.getString("password", "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_send:
			// Trimming keeps surrounding spaces from failing the digit pattern.
			String fangquStr = etFangqu.getText().toString().trim();
			// Only a zone of one or two digits is accepted; nothing is sent otherwise.
			Pattern p = Pattern.compile("^\\d{1,2}$");
			Matcher m = p.matcher(fangquStr);
			if (!m.matches()) {
				Toast.makeText(this,
						getResources().getString(R.string.please_input_fangqu),
						Toast.LENGTH_SHORT).show();
			} else {
				// The zone is padded to two digits, so zone 5 sends password + "6205#".
				fangquStr = ("00" + fangquStr).substring(("00" + fangquStr).length() - 2);
				sms.sendSMS(password + "62" + fangquStr + "#");
			}
			break;
		}
	}

}
