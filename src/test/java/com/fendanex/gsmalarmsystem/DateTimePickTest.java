/*
 * Drives DateTimePick in a bare activity: each test shows a picker, sets its columns through
 * AppTest.pick or presses a button, and compares the strings the listener collected in order, with
 * cancels marked by a "cancel " prefix.
 */
package com.fendanex.gsmalarmsystem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.fendanex.gsmalarmsystem.view.DateTimePick;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DateTimePickTest extends AppTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<String> results = new ArrayList<String>();

	private DateTimePick picker(int style) {
		// An empty start value makes every time style open at the current time and style 8 open at
		// startNum.
		DateTimePick pick = new DateTimePick(activity, "", style);
		pick.setOnDateSetListener(new DateTimePick.OnDateSetListener() {
			public void onDateSet(String value) {
				results.add(value);
			}

			public void onDateCanceled(String value) {
				results.add("cancel " + value);
			}
		});
		return pick;
	}

	@Test
	public void formatsPerStyle() {
		picker(3).show("");
		pick(2026, 3, 5);
		picker(7).show("");
		pick(8, 5, 9);
		picker(6).show("");
		pick(8, 5);
		DateTimePick number = picker(8);
		number.setStartNum(1);
		number.setEndNum(20);
		number.show("");
		pick(7);
		DateTimePick entry = picker(5);
		entry.setOtherList(Arrays.asList("x", "y"));
		// Starts on "x" at index 0, so picking 1 must give "y".
		entry.show("x");
		pick(1);
		assertEquals(Arrays.asList("2026-03-05", "08:05:09", "08:05", "7", "y"), results);
	}

	private static AlertDialog dialog(int dayMax) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Child 4 of the row is the day picker: year, "-", month, "-", day.
		assertEquals(dayMax, ((NumberPicker) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(4)).getMaxValue());
		return dialog;
	}

	@Test
	public void startsAtValueCancelsAndRetitles() {
		DateTimePick date = picker(3);
		date.show("2024-02-10");
		// February 2024 has 29 days; the 2023 dialog below expects 28, both set by updateDays from
		// the start value.
		AlertDialog dialog = dialog(29);
		date.setTitle("T");
		assertEquals("T", shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		date.show("2023-02-10");
		dialog(28).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		// Cancel reports the unchanged start value rather than nothing.
		assertEquals(Arrays.asList("2024-02-10", "cancel 2023-02-10"), results);
	}
}
