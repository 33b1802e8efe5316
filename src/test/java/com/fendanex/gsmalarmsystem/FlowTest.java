/*
 * Drives the first-run and navigation screens under Robolectric and checks two things after each
 * click: the values stored in the config preferences and the activity that the click launches.
 * Each test starts its activities fresh through the inherited helpers. Only the preferences and
 * whatever device() sets carry from one screen to the next. The home screen test feeds results in
 * through the shadow to show that only result code 12 from the settings screen sends the user back
 * to the user list.
 */
package com.fendanex.gsmalarmsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.activity.ChooseUserActivity;
import com.fendanex.gsmalarmsystem.activity.HelpPagersActivity;
import com.fendanex.gsmalarmsystem.activity.HomePagersActivity;
import com.fendanex.gsmalarmsystem.activity.SettingActivity;
import com.fendanex.gsmalarmsystem.ketai.R;

import org.junit.Test;

public class FlowTest extends AppTest {

	/**
	 * Casts to TextView, so the id must name a TextView or a subclass; any other view throws
	 * ClassCastException.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void helpThenLanguage() {
		HelpPagersActivity help = start(HelpPagersActivity.class);
		click(help, R.id.btn_start);
		// The default of true makes this fail if the key was never written, so it proves the start
		// button stored false.
		assertFalse(config().getBoolean(GSMConfig.ISFIRST, true));
		assertEquals(ChooseLanguageActivity.class.getName(), next(help));
		ChooseLanguageActivity lang = start(ChooseLanguageActivity.class);
		click(lang, R.id.btn_en);
		// The English button stores 2 and the Chinese button stores 1; 0 is only the fallback when
		// nothing is stored.
		assertEquals(2, config().getInt(GSMConfig.LANGUAGE, 0));
		assertEquals(ChooseUserActivity.class.getName(), next(lang));
		// A new instance makes the second choice, and its value overwrites the 2 stored above.
		click(start(ChooseLanguageActivity.class), R.id.btn_cn);
		assertEquals(1, config().getInt(GSMConfig.LANGUAGE, 0));
	}

	@Test
	public void chineseHomePages() {
		config().edit().putInt(GSMConfig.LANGUAGE, 1).commit();
		device("KT-Q7");
		HomePagersActivity home = start(HomePagersActivity.class);
		// Runs pending main-looper work so the page rows carry their Chinese labels before the
		// first child is read.
		idle();
		ViewGroup row = (ViewGroup) home.findViewById(R.id.layout_yujinzhanghao);
		assertEquals("预警账号", ((TextView) row.getChildAt(0)).getText().toString());
	}

	@Test
	public void homeScreen() {
		device("KT-Q7");
		HomePagersActivity home = start(HomePagersActivity.class);
		assertEquals("KT-Q7", text(home, R.id.tv_title));
		assertEquals(string(R.string.current_longinId, "tom"), text(home, R.id.tv_user));
		click(home, R.id.btn_setting);
		// Settings is opened for a result, so it shows up here and not in next(home).
		Intent sent = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(SettingActivity.class.getName(), sent.getComponent().getClassName());
		assertTrue(sent.getBooleanExtra("flag", false));
		// A cancelled result leaves home running; only code 12, the code settings returns from its
		// switch-user row, finishes home and opens the user list.
		shadowOf(home).receiveResult(sent, Activity.RESULT_CANCELED, null);
		assertFalse(home.isFinishing());
		shadowOf(home).receiveResult(sent, 12, null);
		assertEquals(ChooseUserActivity.class.getName(), next(home));
		assertTrue(home.isFinishing());
		// The old instance is finishing, so a new one is needed to test the users button.
		home = start(HomePagersActivity.class);
		click(home, R.id.btn_users);
		assertEquals(ChooseUserActivity.class.getName(), next(home));
	}

	@Test
	public void settings() {
		SettingActivity set = start(SettingActivity.class);
		// Without the "flag" extra the switch-user row stays hidden; the home screen passes
		// flag=true when it opens settings.
		assertEquals(View.GONE, set.findViewById(R.id.layout_switch_user).getVisibility());
		click(set, R.id.layout_language);
		assertEquals(ChooseLanguageActivity.class.getName(), next(set));
		set = start(SettingActivity.class, new Intent().putExtra("flag", true));
		assertEquals(View.VISIBLE, set.findViewById(R.id.layout_switch_user).getVisibility());
		click(set, R.id.layout_switch_user);
		assertEquals(12, shadowOf(set).getResultCode());
		assertTrue(set.isFinishing());
	}
}
