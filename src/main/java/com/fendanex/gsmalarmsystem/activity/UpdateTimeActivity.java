/*
 * Sets the alarm device's clock by SMS. findViews fills two buttons with the phone's current date
 * and time. Tapping either button opens a DateTimePick dialog, and the shared listener writes the
 * picked value into whichever button the action field names. Send strips the separators, checks
 * that neither part is empty and sends the password, code 56, the date, the time and "#",
 * shortening the year for two device models.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.ketai.R;
import com.fendanex.gsmalarmsystem.sms.SMS;
import com.fendanex.gsmalarmsystem.view.DateTimePick;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 设备时间设置
 * 
 */
public class UpdateTimeActivity extends BaseActivity implements View.OnClickListener {
	private Button btnBack;
	private Button btnSend;
	private Button etHMS;
	private Button etYMD;

	private SharedPreferences preferences;
	private SMS sms;
	/**
	 * Set before each dialog opens and read by the listener to choose which button receives the
	 * picked value.
	 */
	private String action = "";
	private String password = "";

	/**
	 * Replaced by a new dialog on every tap; only the latest one carries the listener.
	 */
	private DateTimePick dateTimePick = null;
	private TextView tvTitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updatetime);
		preferences = getSharedPreferences("config.xml",
				Context.MODE_PRIVATE);
		findViews();
	}

	private void findViews() {
		// 获取界面UI组件
		btnBack = (Button) findViewById(R.id.btn_back);
		btnSend = (Button) findViewById(R.id.btn_send);

		etHMS = (Button) findViewById(R.id.et_HMS);
		etYMD = (Button) findViewById(R.id.et_YMD);

		btnBack.setOnClickListener(this);
		btnSend.setOnClickListener(this);

		etHMS.setOnClickListener(this);
		etYMD.setOnClickListener(this);
		
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(
				R.string.setting_gengxin));
		sms = new SMS(this, preferences.getString("device_number",
				""));
		password = preferences.getString("password", "");

		// The underscore separates the parts, so split puts the date at index 0 and the time at
		// index 1.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
		String[] dates = sdf.format(new Date()).split("_");

		etYMD.setText(dates[0]);
		etHMS.setText(dates[1]);
	}

	/**
	 * 控件点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_send:
			// Dashes and colons are removed so the SMS carries digits only, e.g. "12:30:45"
			// becomes "123045".
			String YMD = etYMD.getText().toString().trim().replace("-", "");
			String HMS = etHMS.getText().toString().trim().replace(":", "");

			if (TextUtils.isEmpty(YMD)) {
				Toast.makeText(this,
						getResources().getString(
								R.string.please_input_year_month_day), Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(HMS)) {
				Toast.makeText(this,
						getResources().getString(
								R.string.please_input_hour_min_second), Toast.LENGTH_SHORT)
						.show();
			} else {
				
				String deviceName = preferences.getString("device_name", "");
				//G5、G6 使用两位年份
				if("KT-G5".equals(deviceName) || "KT-G6".equals(deviceName)){
					// Drops the first two year digits, so an eight-digit yyyyMMdd string becomes a
					// six-digit yyMMdd.
					sms.sendSMS(password + "56"+ YMD.substring(2, YMD.length()) + HMS + "#");
				}else{
					// All other models get the full four-digit year.
					sms.sendSMS(password + "56"+ YMD + HMS + "#");
				}
			}
			break;
		case R.id.et_YMD:
			action = "YMD";
			setDateTime("", 3, 0);
			// The title is set after show() has already been called inside setDateTime.
			dateTimePick.setTitle(getResources().getString(R.string.please_choose_date));
			break;
		case R.id.et_HMS:
			action = "HMS";
			setDateTime("", 7, 0);
			dateTimePick.setTitle(getResources().getString(R.string.please_choose_time));
			break;
		}
	}

	private void setDateTime(String dateTime, int style, int endNum) {
		dateTimePick = new DateTimePick(UpdateTimeActivity.this, dateTime,
				style);
		// The listener is attached before the dialog is shown.
		addDialogListener();

		// Only style 8 gets a numeric range from 0 to endNum with a "mins" label.
		if (style == 8) {
			dateTimePick.setEndNum(endNum);
			dateTimePick.setStartNum(0);
			dateTimePick.setNumberLabel("mins");
		}

		dateTimePick.show(dateTime);
	}

	private void addDialogListener() {
		dateTimePick
				.setOnDateSetListener(new DateTimePick.OnDateSetListener() {

					public void onDateSet(String date) {
						Log.d("Result", "time:" + date);
						// Any action other than "YMD" or "HMS" leaves both buttons unchanged.
						if("YMD".equals(action)){
							etYMD.setText(date);
						}else if ("HMS".equals(action)) {
							etHMS.setText(date);
						}
					}

					// Cancelling keeps the button's current text.
					public void onDateCanceled(String date) {
					}
				});
	}
}
