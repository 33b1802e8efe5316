/*
 * Covers the user list and the user editor. Users are added, refused, edited, selected and deleted
 * through the screens, and each result is checked in the database, in the list view and in the
 * config preferences. The editor's finish button either saves and finishes the activity or shows a
 * toast and stays open. Selecting a user copies its device details into config and opens the home
 * pages. Deleting a user and leaving the list each go through a confirmation dialog, and only the
 * dialog's positive button acts.
 */
package com.fendanex.gsmalarmsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.fendanex.gsmalarmsystem.activity.AddUserActivity;
import com.fendanex.gsmalarmsystem.activity.ChooseUserActivity;
import com.fendanex.gsmalarmsystem.activity.HomePagersActivity;
import com.fendanex.gsmalarmsystem.activity.UserSettingActivity;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.ketai.R;
import com.fendanex.gsmalarmsystem.model.UserBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

public class UserTest extends AppTest {

	/**
	 * Fills all three fields and then clicks finish; a rejected save leaves the activity open with
	 * a toast.
	 */
	private static void save(Activity a, String name, String paw, String tel) {
		((EditText) a.findViewById(R.id.et_user_name)).setText(name);
		((EditText) a.findViewById(R.id.et_device_paw)).setText(paw);
		((EditText) a.findViewById(R.id.et_device_number)).setText(tel);
		click(a, R.id.btn_finish);
	}

	/**
	 * Reads straight from the DBHelper singleton, so it sees rows saved by any activity in the
	 * test.
	 */
	private static List<UserBean> users() {
		return DBHelper.getInstance(RuntimeEnvironment.getApplication()).QueryUserAll();
	}

	/**
	 * Joins the fields in a fixed order; the title is never typed, yet it shows KT-G5 for every
	 * user saved here.
	 */
	private static String row(UserBean u) {
		return u.getUsername() + " " + u.getDevicetitle() + " " + u.getDevicetel() + " " + u.getDevicepaw();
	}

	/**
	 * Presses the positive button of the most recent dialog, then idles so the handler's effects
	 * are visible.
	 */
	private static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void addShowsInList() {
		// Built with a controller rather than start(), so the same instance can be paused and
		// resumed later.
		ActivityController<ChooseUserActivity> list = Robolectric.buildActivity(ChooseUserActivity.class).setup();
		click(list.get(), R.id.btn_add);
		Intent intent = shadowOf(list.get()).getNextStartedActivity();
		assertEquals(UserSettingActivity.class.getName(), intent.getComponent().getClassName());
		UserSettingActivity a = start(UserSettingActivity.class, intent);
		save(a, "ann", "1234", "10086");
		assertTrue(a.isFinishing());
		// The list shows the new user only after pause and resume make it reload.
		list.pause().resume();
		ListView view = (ListView) list.get().findViewById(R.id.listView1);
		assertEquals(1, view.getCount());
		assertEquals("ann KT-G5 10086 1234", row((UserBean) view.getItemAtPosition(0)));
	}

	@Test
	public void badInputIsRefused() {
		UserSettingActivity a = start(UserSettingActivity.class);
		// A blank name fails first and a three-digit password fails next; neither one saves a row.
		save(a, " ", "1234", "10086");
		assertEquals(string(R.string.please_input) + " " + string(R.string.txt_userName), toast());
		save(a, "ann", "123", "10086");
		assertEquals(string(R.string.please_input_password), toast());
		assertFalse(a.isFinishing());
		assertEquals(0, users().size());
		save(a, "ann", "1234", "10086");
		a = start(UserSettingActivity.class);
		// A second user with the same name and details is refused, so the table still holds one
		// row.
		save(a, "ann", "1234", "10086");
		assertEquals(string(R.string.deviceName_or_userName_is_exist), toast());
		assertFalse(a.isFinishing());
		assertEquals(1, users().size());
	}

	@Test
	public void editAndSelect() {
		save(start(UserSettingActivity.class), "ann", "1234", "10086");
		ChooseUserActivity list = start(ChooseUserActivity.class);
		// In edit mode an item click opens the editor with the user in the "obj" extra; saving
		// then updates that row in place, and the count stays at 1.
		click(list, R.id.btn_edit);
		((ListView) list.findViewById(R.id.listView1)).performItemClick(null, 0, 0);
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertTrue(intent.hasExtra("obj"));
		UserSettingActivity a = start(UserSettingActivity.class, intent);
		((EditText) a.findViewById(R.id.et_device_number)).setText("10010");
		click(a, R.id.btn_finish);
		assertEquals(1, users().size());
		assertEquals("ann KT-G5 10010 1234", row(users().get(0)));
		list = start(ChooseUserActivity.class);
		((ListView) list.findViewById(R.id.listView1)).performItemClick(null, 0, 0);
		assertEquals("KT-G5 10010 1234 ann", config().getString(GSMConfig.DEVICE_NAME, "") + " "
				+ config().getString(GSMConfig.DEVICE_NUMBER, "") + " " + config().getString(GSMConfig.PASSWORD, "")
				+ " " + config().getString(GSMConfig.USER_NAME, ""));
		assertEquals(HomePagersActivity.class.getName(), next(list));
	}

	@Test
	public void deleteAndBack() {
		save(start(UserSettingActivity.class), "ann", "1234", "10086");
		ChooseUserActivity list = start(ChooseUserActivity.class);
		ListView view = (ListView) list.findViewById(R.id.listView1);
		// The long click returns true and opens a delete dialog; confirming removes the row from
		// both the database and the list.
		assertTrue(view.getOnItemLongClickListener().onItemLongClick(view, null, 0, 0));
		confirm();
		assertEquals(0, users().size());
		assertEquals(0, view.getCount());
		// Back shows a confirmation dialog instead of finishing; only the positive button finishes
		// the list.
		list.onBackPressed();
		assertEquals(string(R.string.alert_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertFalse(list.isFinishing());
		confirm();
		assertTrue(list.isFinishing());
	}

	@Test
	public void addUserActivitySaves() {
		// AddUserActivity saves the same way as the editor and gives the same default title.
		AddUserActivity a = start(AddUserActivity.class);
		save(a, "bob", "4321", "10010");
		assertEquals("bob KT-G5 10010 4321", row(users().get(0)));
		assertTrue(a.isFinishing());
	}
}
