/*
 * Sends the emergency help number to the device by SMS. It reuses the password layout under new
 * labels. It reads the device number and password from "config.xml", and on send checks the field
 * and builds password + "93" + number + "#".
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.ketai.R;
import com.fendanex.gsmalarmsystem.sms.SMS;

/**
 * Emergency help number screen.
 * 
 */
public class PeopleHelpPhoneActivity extends BaseActivity implements View.OnClickListener {
	private TextView tvTitle;
	private Button btnSend;
	private Button btnBack;
	private EditText etPhone;
	private SMS sms;
	private SharedPreferences preferences;
	private String password = "";
	private TextView tvLabel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Borrows the change-password layout; tv_cid becomes the label and et_password the phone
		// field.
		setContentView(R.layout.activity_update_password);
		preferences = getSharedPreferences("config.xml",
				Context.MODE_PRIVATE);
		findViews();
	}

	private void findViews() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.setting_people_help_phone));
		tvLabel = (TextView) findViewById(R.id.tv_cid);
		tvLabel.setText(getResources().getString(R.string.people_help_phone));
		btnSend = (Button) findViewById(R.id.btn_send);
		btnBack = (Button) findViewById(R.id.btn_back);
		etPhone = (EditText) findViewById(R.id.et_password);
		etPhone.setHint(getResources().getString(R.string.please_input_people_help_phone));
		btnSend.setOnClickListener(this);
		btnBack.setOnClickListener(this);

		// The SMS target is the saved device number, "" when none was saved.
		String phoneNum = preferences.getString("device_number", "");
		sms = new SMS(this, phoneNum);
		// Read once at creation; a password changed while this screen is open is not seen.
		password = preferences.getString("password", "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_send:
			// An empty field only toasts the label; nothing is sent.
			if (viewIsEmpty(etPhone, tvLabel.getText().toString())) {
				return;
			}
			// Password 1234 with number 13800000000 gives "12349313800000000#".
			sms.sendSMS(password + "93" + etPhone.getText().toString().trim() + "#");
			break;
		}
	}

}
