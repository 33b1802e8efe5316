/*
 * Checks the rows on the home pager's later pages: the SMS command a row sends for each device
 * model, which rows a group header shows or hides, and which screen each row opens. Every check
 * builds its own home activity through home(), which sets the model first, because both row
 * visibility and command text depend on it. send() chains a click, an optional picker choice and a
 * read of the outgoing SMS. A row called with no picker values must therefore send its command on
 * the click alone.
 */
package com.fendanex.gsmalarmsystem;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fendanex.gsmalarmsystem.activity.*;
import com.fendanex.gsmalarmsystem.ketai.R;

import org.junit.Test;

/** The rows of the second and third home pages. */
public class HomePagesTest extends AppTest {

	/**
	 * The model is set before start so the pages are built for it; moving to item 1 and then
	 * idling lets the pager lay out that page before its rows are clicked.
	 */
	private static Activity home(String name) {
		device(name);
		Activity a = start(HomePagersActivity.class);
		((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(1);
		idle();
		return a;
	}

	/**
	 * pick holds the picker values to choose; when it is empty, no dialog is answered and the
	 * click alone must produce the SMS.
	 */
	private static String send(String name, int id, int... pick) {
		click(home(name), id);
		if (pick.length > 0) {
			pick(pick);
		}
		return sms();
	}

	private static int shown(Activity a, int id) {
		return a.findViewById(id).getVisibility();
	}

	/**
	 * rows alternates a view id with the activity class it should open; an odd length throws
	 * ArrayIndexOutOfBoundsException on the last id.
	 */
	private static void opens(Activity a, Object... rows) {
		for (int i = 0; i < rows.length; i += 2) {
			click(a, (Integer) rows[i]);
			assertEquals(((Class<?>) rows[i + 1]).getName(), next(a));
		}
	}

	@Test
	public void page2Commands() {
		assertEquals("12345105#", send("KT-Q7", R.id.layout_yanchibufang, 5));
		assertEquals("123452007#", send("KR-7016G", R.id.layout_yanchibaojin, 7));
		assertEquals("123422#", send("KT-G5", R.id.layout_chaxun));
		// The same query row sends "123422#" on KT-G5 but "123456#" on KT-Q7, so the command text
		// follows the model.
		assertEquals("123456#", send("KT-Q7", R.id.layout_chaxun));
	}

	@Test
	public void page2GroupsOpenAndClose() {
		for (String name : new String[] { "KT-V12", "KT-Q7" }) {
			Activity a = home(name);
			// These two clicks expand both groups; the second pair of clicks below collapses them
			// again.
			click(a, R.id.layout_yujinzhanghao);
			click(a, R.id.layout_date);
			// OR works as an all-visible check because VISIBLE is 0 and GONE is 8: the result is 0
			// only if every row is VISIBLE.
			assertEquals(View.VISIBLE, shown(a, R.id.layout_jiejin_phone) | shown(a, R.id.layout_jiejin_sms)
					| shown(a, R.id.layout_dingshi) | shown(a, R.id.layout_yanchibufang)
					| shown(a, R.id.layout_yanchibaojin) | shown(a, R.id.layout_gengxin) | shown(a, R.id.layout_chaxun));
			// The help-phone row appears only for KT-V12; on KT-Q7 it stays GONE even when its
			// group is open.
			assertEquals(name.equals("KT-V12") ? View.VISIBLE : View.GONE, shown(a, R.id.layout_people_help));
			click(a, R.id.layout_yujinzhanghao);
			click(a, R.id.layout_date);
			for (int id : new int[] { R.id.layout_jiejin_phone, R.id.layout_jiejin_sms, R.id.layout_people_help,
					R.id.layout_dingshi, R.id.layout_yanchibufang, R.id.layout_yanchibaojin, R.id.layout_gengxin,
					R.id.layout_chaxun }) {
				assertEquals(View.GONE, shown(a, id));
			}
		}
	}

	@Test
	public void page2RowsOpenScreens() {
		opens(home("KT-V12"), R.id.layout_jiejin_phone, JieJinPhoneActivity.class, R.id.layout_jiejin_sms,
				JieJinSMSActivity.class, R.id.layout_people_help, PeopleHelpPhoneActivity.class, R.id.layout_dingshi,
				DingshiChefangActivity.class, R.id.layout_gengxin, UpdateTimeActivity.class, R.id.layout_internet,
				InternetActivity.class);
	}

	@Test
	public void page3Commands() {
		assertEquals("12348107#", send("KT-Q7", R.id.layout_search_fangqu_sms, 7));
		assertEquals("123480#", send("KT-G5", R.id.layout_search_fangqu_sms));
		assertEquals("123460005#", send("KT-G7", R.id.layout_fangqu_search, 5));
	}

	@Test
	public void page3Rows() {
		Activity a = home("KT-G5");
		// AND gives GONE (8) only when both rows are GONE; 8 & 0 or 0 & 0 would give 0.
		assertEquals(View.GONE, shown(a, R.id.layout_cid_number) & shown(a, R.id.layout_fangqu_internet));
		opens(home("KR-7016G"), R.id.layout_set_fangqu_sms, FangquSMSActivity.class, R.id.layout_baojin_password,
				UpdatePwdActivity.class, R.id.layout_cid_number, UpdateCIDActivity.class, R.id.layout_fangqu_set,
				FangquAttrActivity.class, R.id.layout_fangqu_internet, FangquInternetActivity.class);
	}
}
