/*
 * Numbers are kept in a separate list from the phone numbers because isMes is "0". Its settings
 * are set in an instance initializer, which runs before the constructor body and so before the
 * parent's onCreate reads them.
 */
package com.fendanex.gsmalarmsystem.activity;

import com.fendanex.gsmalarmsystem.ketai.R;

/**
 * Alarm SMS numbers screen: the rows of JieJinPhoneActivity, stored under isMes "0" and sent with
 * command digit 4.
 */
public class JieJinSMSActivity extends JieJinPhoneActivity {

	{
		isMes = "0";
		cmd = "4";
		titleId = R.string.setting_jiejing_sms;
		hintId = R.string.please_input_jiejin_sms;
	}

	/** Every model queries a single slot with a two-digit index; row 0 sends password + "4001#". */
	@Override
	protected void query(String password, int position) {
		// For row 9, position + 1 is 10 and gets no leading zero, giving password + "4010#".
		sms.sendSMS(password + "40" + (position + 1 < 10 ? "0" : "") + (position + 1) + "#");
	}
}
