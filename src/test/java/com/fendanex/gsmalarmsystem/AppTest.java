/*
 * Base class for the Robolectric tests: static helpers start activities, click views and drain the
 * main looper, read back sent texts, toasts and started activities, and drive the latest picker
 * dialog. Each click and pick ends with idle, so any posted work has run before the test looks at
 * results.
 */
package com.fendanex.gsmalarmsystem;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app under Robolectric: the SmsManager shadow stands in for the alarm panel.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/** The shadowed SmsManager outlives a test: forget the text an earlier test sent. */
	@Before
	public void clearSms() {
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
	}

	protected static SharedPreferences config() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(GSMConfig.CONFIG, Context.MODE_PRIVATE);
	}

	/** Selects a device as the user list does, with password 1234. */
	protected static void device(String name) {
		// commit writes synchronously, so an activity started right after this call already reads
		// these values; 10086 is the stored device number that every text is sent to.
		config().edit().putString(GSMConfig.DEVICE_NAME, name).putString(GSMConfig.DEVICE_NUMBER, "10086")
				.putString(GSMConfig.PASSWORD, "1234").putString(GSMConfig.USER_NAME, "tom").commit();
	}

	protected static <T extends Activity> T start(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Drains the main looper so that work posted by the click, such as opening a dialog or
		// sending a text, is done before the test checks.
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The last text sent to the panel, or null. */
	protected static String sms() {
		ShadowSmsManager.TextSmsParams params = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		return params == null ? null : params.getText();
	}

	/** Every text sent, in order, as SMS logs them. */
	protected static List<String> allSms() {
		List<String> texts = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SMS")) {
			// Cutting after the first colon keeps any colons inside the text; for example,
			// "10086:123461510#" becomes "123461510#".
			texts.add(item.msg.substring(item.msg.indexOf(':') + 1));
		}
		return texts;
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static String string(int id, Object... args) {
		return RuntimeEnvironment.getApplication().getString(id, args);
	}

	/** The class name of the activity started next, or null. */
	protected static String next(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// getNextStartedActivity removes the intent it returns, so a second call yields the next
		// started activity or null.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	/** Sets the columns of the picker that shows to the values, left to right, and confirms. */
	protected static void pick(int... values) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's custom view is the row DateTimePick builds, whose children mix pickers and
		// label TextViews.
		ViewGroup row = (ViewGroup) shadowOf(dialog).getView();
		int column = 0;
		for (int i = 0; i < row.getChildCount(); i++) {
			// Only NumberPicker children take values, so values needs one entry per column, in
			// order; pick(8, 30) sets hour 8 and minute 30.
			if (row.getChildAt(i) instanceof NumberPicker) {
				((NumberPicker) row.getChildAt(i)).setValue(values[column++]);
			}
		}
		// The positive button reports the values to the listener, and idle lets that result reach
		// the activity.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}
}
