/*
 * Checks the screens that change device settings by SMS. Each one validates the typed value, sends
 * a command, and keeps the new value where later screens read it. A value that is too short or not
 * all digits must give a toast and send nothing. The password test stores a user row first, so the
 * new password can be seen written to the database as well as to the config preferences.
 */
package com.fendanex.gsmalarmsystem;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.activity.UpdateCIDActivity;
import com.fendanex.gsmalarmsystem.activity.UpdatePwdActivity;
import com.fendanex.gsmalarmsystem.activity.UpdateTimeActivity;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.ketai.R;
import com.fendanex.gsmalarmsystem.model.UserBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SettingsSmsTest extends AppTest {

	/**
	 * All three screens use the same et_password and btn_send ids, so one helper serves them all.
	 */
	private static void send(Activity a, String text) {
		((TextView) a.findViewById(R.id.et_password)).setText(text);
		click(a, R.id.btn_send);
	}

	@Test
	public void alarmPassword() {
		device("KT-Q7");
		UserBean user = new UserBean();
		user.setUsername("tom");
		user.setDevicetel("10086");
		user.setDevicepaw("1234");
		DBHelper db = DBHelper.getInstance(RuntimeEnvironment.getApplication());
		// The user row must exist before the change so that QueryUserAll has a row whose password
		// is updated.
		db.insertUserBody(user);
		UpdatePwdActivity a = start(UpdatePwdActivity.class);
		// "12a" is refused, while four digits such as "5678" are accepted.
		send(a, "12a");
		assertEquals(string(R.string.please_input_password), toast());
		assertTrue(allSms().isEmpty());
		send(a, "5678");
		assertEquals("1234505678#", sms());
		assertEquals("5678", config().getString(GSMConfig.PASSWORD, null));
		assertEquals("5678", db.QueryUserAll().get(0).getDevicepaw());
	}

	@Test
	public void cid() {
		device("KT-Q7");
		UpdateCIDActivity a = start(UpdateCIDActivity.class);
		send(a, "123");
		assertEquals(string(R.string.please_input_cid), toast());
		assertTrue(allSms().isEmpty());
		send(a, "5678");
		assertEquals("1234925678#", sms());
		// A new instance shows the stored CID, proving the value was saved and not only sent.
		TextView reopened = start(UpdateCIDActivity.class).findViewById(R.id.et_password);
		assertEquals("5678", reopened.getText().toString());
	}

	@Test
	public void deviceTime() {
		device("KT-Q7");
		UpdateTimeActivity a = start(UpdateTimeActivity.class);
		click(a, R.id.et_YMD);
		// The date 2026-12-16 and the time 8:05:09 become the digits 20261216080509, with hour,
		// minute and second padded to two digits.
		pick(2026, 12, 16);
		click(a, R.id.et_HMS);
		pick(8, 5, 9);
		assertEquals("2026-12-16", ((TextView) a.findViewById(R.id.et_YMD)).getText().toString());
		click(a, R.id.btn_send);
		assertEquals("12345620261216080509#", sms());
		// The same activity sends again after the model changes; KT-G5 gets the two-digit year 26,
		// so the model is read at send time, not at start.
		device("KT-G5");
		click(a, R.id.btn_send);
		assertEquals("123456261216080509#", sms());
	}
}
