/*
 * Covers the timed-slot screens: DingshiChefangActivity opens DingshiActivity for a slot with
 * request code 111, the slot's times and weekday come back as the result, and the setting and
 * delete buttons send texts that differ between panel models.
 */
package com.fendanex.gsmalarmsystem;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.activity.DingshiActivity;
import com.fendanex.gsmalarmsystem.activity.DingshiChefangActivity;
import com.fendanex.gsmalarmsystem.ketai.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class DingshiTest extends AppTest {

	private static Intent open(DingshiChefangActivity a) {
		click(a, R.id.et_number1);
		ShadowActivity.IntentForResult sent = shadowOf(a).getNextStartedActivityForResult();
		// The slot row hands off to the editor with request code 111, and the returned intent is
		// reused to start the editor.
		assertEquals(111, sent.requestCode);
		return sent.intent;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void setSlot1() {
		DingshiChefangActivity a = start(DingshiChefangActivity.class);
		Intent sent = open(a);
		DingshiActivity d = start(DingshiActivity.class, sent);
		click(d, R.id.btn_bufang);
		pick(8, 30);
		click(d, R.id.btn_chefang);
		pick(18, 0);
		click(d, R.id.cb_xingqi1);
		click(d, R.id.btn_confirm);
		assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
		// Robolectric does not deliver activity results on its own, so the editor's result is
		// passed back to the list screen by hand.
		shadowOf(a).receiveResult(sent, Activity.RESULT_OK, shadowOf(d).getResultIntent());
		click(a, R.id.btn_setting1);
	}

	@Test
	public void setReopenAndDeleteSlot() {
		device("KT-Q7");
		setSlot1();
		// The KT-Q7 text for slot 1 set to 08:30 to 18:00 with the first weekday box checked; the
		// KT-G5 text for the same slot in the next test differs.
		assertEquals("12345701083018001#", sms());
		DingshiChefangActivity a = start(DingshiChefangActivity.class);
		assertTrue(text(a, R.id.et_number1).matches(".*08:30.*18:00.*"));
		DingshiActivity d = start(DingshiActivity.class, open(a));
		assertEquals("08:30", text(d, R.id.btn_bufang));
		assertEquals("18:00", text(d, R.id.btn_chefang));
		assertTrue(((CheckBox) d.findViewById(R.id.cb_xingqi1)).isChecked());
		assertFalse(((CheckBox) d.findViewById(R.id.cb_xingqi2)).isChecked());
		click(a, R.id.btn_delete1);
		// Deleting sends a different text and leaves the slot row empty the next time the screen
		// starts.
		assertEquals("12345701240024001#", sms());
		assertEquals("", text(start(DingshiChefangActivity.class), R.id.et_number1));
	}

	@Test
	public void g5SlotsAndMissingTimes() {
		device("KT-G5");
		DingshiChefangActivity a = start(DingshiChefangActivity.class);
		// On a KT-G5, slot groups 3 and 4 are hidden.
		assertEquals(View.GONE, a.findViewById(R.id.group3).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.group4).getVisibility());
		click(a, R.id.btn_setting1);
		assertEquals(string(R.string.please_input_buchefang_date), toast());
		assertTrue(allSms().isEmpty());
		DingshiActivity d = start(DingshiActivity.class);
		click(d, R.id.btn_bufang);
		pick(8, 30);
		click(d, R.id.btn_confirm);
		// The second toast is the editor refusing to confirm without a chefang time, and the
		// editor stays open.
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(d.isFinishing());
		setSlot1();
		assertEquals("123457083018001#", sms());
	}
}
