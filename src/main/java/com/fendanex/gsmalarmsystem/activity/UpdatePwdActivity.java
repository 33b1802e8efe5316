/*
 * Changes the four-digit device password. The new password is saved to the "config.xml"
 * preferences and the user table, and the device is told by SMS. findViews loads the device number
 * and current password from preferences and prefills the field. onClick validates the entry and,
 * if it is valid, updates storage first and then sends the command built with the old password.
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
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.ketai.R;
import com.fendanex.gsmalarmsystem.model.UserBean;
import com.fendanex.gsmalarmsystem.sms.SMS;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 密码设置界面
 * 
 */
public class UpdatePwdActivity extends BaseActivity implements View.OnClickListener {
	private TextView tvTitle;
	private Button btnSend;
	// 返回按钮
	private Button btnBack;
	private EditText etPwd;
	private SMS sms;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	/**
	 * Password the device currently accepts; it prefixes each command, so it must keep the old
	 * value until the SMS is built.
	 */
	private String password = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_password);
		preferences = getSharedPreferences("config.xml",
				Context.MODE_PRIVATE);
		editor = preferences.edit();
		findViews();
	}

	private void findViews() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(
				R.string.setting_baojin_password));
		btnSend = (Button) findViewById(R.id.btn_send);
		btnBack = (Button) findViewById(R.id.btn_back);
		etPwd = (EditText) findViewById(R.id.et_password);
		btnSend.setOnClickListener(this);
		btnBack.setOnClickListener(this);

		String phoneNum = preferences.getString("device_number", "");
		sms = new SMS(this, phoneNum);
		password = preferences.getString("password", "");
		etPwd.setText(password);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_send:
			String pwdStr = etPwd.getText().toString().trim();
			Pattern p = Pattern.compile("^\\d{4}");
			Matcher m = p.matcher(pwdStr);
			if (!m.matches()) {
				Toast.makeText(this,
						getResources().getString(R.string.please_input_password),
						Toast.LENGTH_SHORT).show();
			} else {
				// commit() writes synchronously, so the preference reads just below already see
				// the new password.
				editor.putString("password", pwdStr);
				editor.commit();
				// Rebuilds the whole user row from preferences so alterUserAll gets every column,
				// not just the password.
				UserBean mBean = new UserBean();
				mBean.setDevicepaw(preferences.getString("password", ""));
				mBean.setDevicetel(preferences.getString("device_number", ""));
				mBean.setDevicetitle(preferences.getString("device_name", ""));
				mBean.setUsername(preferences.getString("user_name", ""));
				DBHelper.getInstance(this).alterUserAll(mBean);
				// The old password authorises the change: old "1234" and new "5678" give
				// "1234505678#".
				sms.sendSMS(password + "50" + pwdStr + "#");
				// Any later send from this screen then uses the new password.
				password = pwdStr;
				Toast.makeText(this,
						getResources().getString(R.string.please_password_success),
						1000).show();
			}

			break;
		}
	}

}
