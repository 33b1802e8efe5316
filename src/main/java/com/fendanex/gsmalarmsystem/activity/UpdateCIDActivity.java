/*
 * Lets the user send a new four-digit CID to the alarm device by SMS and keep it in the local
 * database. onCreate opens the "config.xml" preferences, then findViews reads the device number,
 * SMS password and user name from them, builds the SMS sender and prefills the field from any
 * stored switch record. On send, onClick checks the input, sends the command and writes the record
 * back through DBHelper, creating a record if none was found.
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
import com.fendanex.gsmalarmsystem.model.DianQiKaiGuanBean;
import com.fendanex.gsmalarmsystem.sms.SMS;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 中心号码设置界面
 * 
 */
public class UpdateCIDActivity extends BaseActivity implements View.OnClickListener {
	private TextView tvTitle;
	private Button btnSend;
	private Button btnBack;
	private EditText etPwd;
	private SMS sms;
	private SharedPreferences preferences;
	private String password = "";
	private TextView tvCID;
	/**
	 * Switch record for the current user; null until one is loaded or the first valid send creates
	 * it.
	 */
	private DianQiKaiGuanBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shares the password screen's layout; findViews relabels its title, label and hint for
		// the CID.
		setContentView(R.layout.activity_update_password);
		preferences = getSharedPreferences("config.xml",
				Context.MODE_PRIVATE);
		findViews();
	}

	private void findViews() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.setting_cid_number));
		tvCID = (TextView) findViewById(R.id.tv_cid);
		tvCID.setText(getResources().getString(R.string.cid));
		btnSend = (Button) findViewById(R.id.btn_send);
		btnBack = (Button) findViewById(R.id.btn_back);
		etPwd = (EditText) findViewById(R.id.et_password);
		etPwd.setHint(getResources().getString(R.string.please_input_cid));
		btnSend.setOnClickListener(this);
		btnBack.setOnClickListener(this);

		String phoneNum = preferences.getString("device_number", "");
		sms = new SMS(this, phoneNum);
		password = preferences.getString("password", "");

		// Looked up by user name; a null result leaves the input field empty.
		bean = DBHelper.getInstance(this).queryDeviceKaiGuan(preferences.getString("user_name", ""));
		
		if(bean != null){
			etPwd.setText(bean.getCid());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_send:
			String pwdStr = etPwd.getText().toString().trim();
			// matches() must cover the whole trimmed text, so only exactly four digits pass:
			// "0123" is accepted, while "123" or "12345" shows the hint toast instead.
			Pattern p = Pattern.compile("^\\d{4}");
			Matcher m = p.matcher(pwdStr);
			if (!m.matches()) {
				Toast.makeText(this,
						getResources().getString(R.string.please_input_cid), Toast.LENGTH_SHORT)
						.show();
			} else {
				// The command is the stored password, code 92, the CID, then "#": password "1234"
				// and CID "5678" give "1234925678#".
				sms.sendSMS(password + "92" + pwdStr + "#");
				
				if(bean == null){
					bean = new DianQiKaiGuanBean();
					bean.setCid(etPwd.getText().toString());
					bean.setUsername(preferences.getString("user_name", ""));
					// A new record starts with dianqi set to "true"; an existing record keeps its
					// own value.
					bean.setDianqi("true");
				}else{
					bean.setCid(etPwd.getText().toString());
					bean.setUsername(preferences.getString("user_name", ""));
				}
				
				DBHelper.getInstance(this).insertDeviceKaiGuan(bean);
			}

			break;
		}
	}

}
