package com.fendanex.gsmalarmsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.activity.*;
import com.fendanex.gsmalarmsystem.ketai.R;

import org.junit.Test;

import java.util.Arrays;

/** The number lists and the one-field screens reached from the home pages. */
public class NumbersTest extends AppTest {

	/** Row 0 of the list: types the text, clicks the button, and returns the field's text. */
	private static String row(Class<? extends Activity> type, String text, int button) {
		// Starts a new activity on every call, so a value read here comes from storage and not
		// from an earlier instance.
		ListView lv = start(type).findViewById(R.id.lv);
		TextView row = (TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.et_number);
		// The text is captured before any edit, so the return value is what the screen loaded, not
		// what was typed.
		String shown = row.getText().toString();
		if (text != null) {
			row.setText(text);
		}
		// A button of 0 skips the click, which makes row() a plain read of the stored number.
		if (button != 0) {
			row.getRootView().findViewById(button).performClick();
			idle();
		}
		return shown;
	}

	/**
	 * Runs set, query and delete on row 0 in that order; after the delete, a new screen must show
	 * an empty field.
	 */
	private static void rows(Class<? extends Activity> type, String set, String query, String delete) {
		row(type, "13800000000", R.id.btn_setting);
		assertEquals(set, sms());
		assertEquals("13800000000", row(type, null, R.id.btn_search));
		assertEquals(query, sms());
		row(type, null, R.id.btn_delete);
		assertEquals(delete, sms());
		assertEquals("", row(type, null, 0));
	}

	private static void send(Class<? extends Activity> type, String text) {
		Activity a = start(type);
		((TextView) a.findViewById(R.id.et_password)).setText(text);
		click(a, R.id.btn_send);
	}

	@Test
	public void alarmPhones() {
		device("KT-Q7");
		// A single space counts as empty: a toast naming entry 1 appears and no SMS is sent.
		row(JieJinPhoneActivity.class, " ", R.id.btn_setting);
		assertEquals(string(R.string.please_input_jiejin_phone, 1), toast());
		assertTrue(allSms().isEmpty());
		rows(JieJinPhoneActivity.class, "12343113800000000#", "12343001#", "123431#");
		// On KT-G5 the same query sends "123421#", where KT-Q7 sent "12343001#".
		device("KT-G5");
		row(JieJinPhoneActivity.class, null, R.id.btn_search);
		assertEquals("123421#", sms());
	}

	@Test
	public void alarmSms() {
		device("KT-Q7");
		rows(JieJinSMSActivity.class, "12344113800000000#", "12344001#", "123441#");
	}

	@Test
	public void networkNumbers() {
		device("KR-7016G");
		row(InternetActivity.class, "13800000000", R.id.btn_setting);
		assertEquals("12343713800000000#", sms());
		row(InternetActivity.class, null, R.id.btn_search);
		assertEquals("12343007#", sms());
		// KT-V12 accepts the short "139" and sends different commands from KR-7016G on the same
		// screen.
		device("KT-V12");
		row(InternetActivity.class, "139", R.id.btn_setting);
		assertEquals("123447139#", sms());
		row(InternetActivity.class, null, R.id.btn_search);
		assertEquals("12344007#", sms());
	}

	@Test
	public void helpNumberAndNetworkZone() {
		device("KT-V12");
		send(PeopleHelpPhoneActivity.class, "");
		// The empty-help-number toast joins two strings with a single space.
		assertEquals(string(R.string.please_input) + " " + string(R.string.people_help_phone), toast());
		send(FangquInternetActivity.class, "abc");
		assertEquals(string(R.string.please_input_fangqu), toast());
		assertTrue(allSms().isEmpty());
		send(PeopleHelpPhoneActivity.class, "13800000000");
		send(FangquInternetActivity.class, "5");
		// Both valid sends go out in order and are checked together.
		assertEquals(Arrays.asList("12349313800000000#", "12346205#"), allSms());
	}

	@Test
	public void zoneSms() {
		device("KT-Q7");
		Activity a = start(FangquSMSActivity.class);
		((TextView) a.findViewById(R.id.et_text)).setText("Door");
		click(a, R.id.btn_send);
		assertEquals(string(R.string.please_input_fangqu_number), toast());
		assertTrue(allSms().isEmpty());
		// Clicking the zone field opens a picker; choosing 7 supplies the zone that the first send
		// lacked, and the typed "Door" is kept inside the command.
		click(a, R.id.et_fangqu);
		pick(7);
		click(a, R.id.btn_send);
		assertEquals("12348107Door#", sms());
	}
}
