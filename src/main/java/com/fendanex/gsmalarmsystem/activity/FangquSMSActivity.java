/*
 * Sets the text a chosen zone sends, by SMS command to the alarm device. The device model saved in
 * "config.xml" fixes the highest zone the number picker offers. Picking a zone stores it in fangqu
 * and shows it on the zone button. Send needs both a zone label and some text, pads the zone to
 * the model's width and sends password + "81" + zone + text + "#".
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.ketai.R;
import com.fendanex.gsmalarmsystem.sms.SMS;
import com.fendanex.gsmalarmsystem.view.DateTimePick;

/**
 * Zone alarm SMS screen: sets the text a zone sends when it alarms.
 * 
 */
public class FangquSMSActivity extends BaseActivity implements View.OnClickListener {

	private TextView tvTitle;
	/**
	 * etFangqu is a Button that opens the zone picker; its text shows the chosen zone.
	 */
	private Button btnSend, btnBack, etFangqu;
	private EditText etText;
	private SMS sms;
	private String password = "";
	private String deviceName = "";
	private SharedPreferences preferences;
	/**
	 * Set only by the picker callback; it is 0 until a zone is picked.
	 */
	private int fangqu;
	/**
	 * Any model not listed below leaves this at 0, and that 0 becomes the picker's end value.
	 */
	private int fangquNums = 0;
	private DateTimePick dateTimePick = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fangqu_sms);

		preferences = getSharedPreferences("config.xml",
				Context.MODE_PRIVATE);
		findViews();
	}

	private void findViews() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.setting_fangqu_sms_text));
		btnSend = (Button) findViewById(R.id.btn_send);
		btnBack = (Button) findViewById(R.id.btn_back);
		etFangqu = (Button) findViewById(R.id.et_fangqu);
		etText = (EditText) findViewById(R.id.et_text);

		btnSend.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		etFangqu.setOnClickListener(this);

		String phoneNum = preferences.getString("device_number", "");
		sms = new SMS(this, phoneNum);
		password = preferences.getString("password", "");
		deviceName = preferences.getString("device_name", "");

		// The literal is the receiver of equals, so an empty saved name matches no model.
		if ("KR-7016G".equals(deviceName)) {
			fangquNums = 16;
		} else if ("KT-G5".equals(deviceName) || "KT-G6".equals(deviceName)) {
			fangquNums = 10;
		} else if ("KT-Q7".equals(deviceName) || "KT-S8".equals(deviceName)
				|| "KT-V12".equals(deviceName)) {
			fangquNums = 99;
		} else if ("KT-G7".equals(deviceName)) {
			fangquNums = 120;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.et_fangqu:
			// 8: number picker style
			setDateTime("", 8, fangquNums);
			break;
		case R.id.btn_send:
			// Only the button's text is checked here, not fangqu.
			if (TextUtils.isEmpty(etFangqu.getText().toString().trim())) {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.please_input_fangqu_number),
						Toast.LENGTH_SHORT).show();
				return;
			}

			if (viewIsEmpty(etText, getResources().getString(R.string.fangqu_sms_text))) {
				return;
			}

			String fangquStr = "";
			if ("KT-G7".equals(deviceName)) {
				// 3 digits for KT-G7 (zones up to 120), 2 for other models: zone 7 gives "007" or
				// "07".
				fangquStr = ("000" + fangqu).substring(("000" + fangqu).length() - 3);
			} else {
				// Zone 12 gives "0012", and its last two characters give "12"; for KT-G7, zone 120
				// gives "000120", which becomes "120".
				fangquStr = ("00" + fangqu).substring(("00" + fangqu).length() - 2);
			}
			// Zone 7 on KT-Q7 with text "Door" sends password + "8107Door#".
			sms.sendSMS(password + "81" + fangquStr
					+ etText.getText().toString().trim() + "#");
			break;
		default:
			break;
		}
	}

	/**
	 * For style 8 the picker runs from 1 to endNum. dateTime is both the dialog's start value and
	 * the value shown.
	 */
	private void setDateTime(String dateTime, int style, int endNum) {
		dateTimePick = new DateTimePick(this, dateTime, style);
		// The listener is attached before show, so any selection reaches onDateSet.
		addDialogListener();
		if (style == 8) {
			dateTimePick.setEndNum(endNum);
			dateTimePick.setStartNum(1);
			dateTimePick.setTitle(getResources().getString(
					R.string.please_input_fangqu));
			dateTimePick.setNumberLabel(getResources().getString(
					R.string.txt_fangqu));
		}

		dateTimePick.show(dateTime);
	}

	private void addDialogListener() {
		dateTimePick
				.setOnDateSetListener(new DateTimePick.OnDateSetListener() {
					@Override
					public void onDateSet(String datetime) {
						// The picker's string is parsed to an int; a non-numeric string would
						// throw NumberFormatException.
						fangqu = Integer.valueOf(datetime);

						// The unparsed picker string fills the fangqu_number format for the button
						// label.
						etFangqu.setText(String.format(getResources().getString(
								R.string.fangqu_number), datetime));
					}

					@Override
					public void onDateCanceled(String datetime) {
						// Nothing to do on cancel.
					}
				});
	}
}
