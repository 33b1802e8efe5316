/*
 * Checks the stored data: the single copy of the asset database that DeviceConfigActivity makes,
 * the entry MainActivity reads from it, and how DBHelper's tables handle duplicates, updates and
 * per-key replacement. All tests share the singleton DBHelper and the app's files.
 */
package com.fendanex.gsmalarmsystem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.ketai.R;
import com.fendanex.gsmalarmsystem.model.DianQiKaiGuanBean;
import com.fendanex.gsmalarmsystem.model.DingShiBuCheFangBean;
import com.fendanex.gsmalarmsystem.model.FangQuShuXingBean;
import com.fendanex.gsmalarmsystem.model.UserBean;
import com.fendanex.gsmalarmsystem.model.YuJingHaoMaBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataTest extends AppTest {

	/**
	 * The two isMes values written for each phone-number index; each one gets its own row.
	 */
	private static final String[] MES = { "0", "1" };
	private final DBHelper db = DBHelper.getInstance(RuntimeEnvironment.getApplication());

	@Test
	public void deviceConfigCopiesAssetDatabase() throws Exception {
		DeviceConfigActivity activity = start(DeviceConfigActivity.class);
		// Runs pending main-looper work before the copied file is compared.
		idle();
		File db = new File(activity.getFilesDir(), "gsmdb/config.db");
		assertArrayEquals(activity.getAssets().open("config.db").readAllBytes(), Files.readAllBytes(db.toPath()));
		// The need_copy_data flag is cleared after the first copy, and the byte 7 written next
		// shows that a second start leaves the file alone rather than copying again.
		assertFalse(activity.getSharedPreferences(GSMConfig.SP_USERCONFIG, Context.MODE_PRIVATE)
				.getBoolean("need_copy_data", true));
		Files.write(db.toPath(), new byte[] { 7 });
		start(DeviceConfigActivity.class);
		idle();
		assertArrayEquals(new byte[] { 7 }, Files.readAllBytes(db.toPath()));
	}

	@Test
	public void mainOpensConfigDbAndShowsPickedEntry() {
		MainActivity main = start(MainActivity.class);
		assertTrue(new File(main.getFilesDir(), "gsmdb/config.db").exists());
		click(main, R.id.button1);
		// Picks entry index 1 in the picker the button opens; the expected text is that entry as
		// stored in the asset database.
		pick(1);
		assertEquals("d大方大方地", ((TextView) main.findViewById(R.id.textView1)).getText().toString());
	}

	private static UserBean user(int id, String name, String tel) {
		UserBean user = new UserBean();
		user.setId(id);
		user.setUsername(name);
		user.setDevicetel(tel);
		return user;
	}

	@Test
	public void usersAreUniqueAndRewritten() {
		assertTrue(db.insertUserBody(user(0, "tom", "1")) > 0);
		assertTrue(db.insertUserBody(user(0, "ann", "2")) > 0);
		// Returns -1 for a repeated username here, and on the next line for a repeated devicetel,
		// even though the other field holds a new value.
		assertEquals(-1, db.insertUserBody(user(0, "tom", "3")));
		assertEquals(-1, db.insertUserBody(user(0, "bob", "2")));
		// An update with id 0 still changes ann's row, while the next call renames the first row,
		// found by its id.
		db.alterUserAll(user(0, "ann", "4"));
		db.alterUserAll(user(db.QueryUserAll().get(0).getId(), "joe", "5"));
		List<String> rows = new ArrayList<String>();
		for (UserBean u : db.QueryUserAll()) {
			rows.add(u.getUsername() + u.getDevicetel());
		}
		// Rows come back in insertion order: tom's row, now joe5, stays first.
		assertEquals(Arrays.asList("joe5", "ann4"), rows);
	}

	@Test
	public void rowsReplacePerKey() {
		FangQuShuXingBean zone = new FangQuShuXingBean();
		zone.setUsername("tom");
		zone.setDevicetitle("M");
		zone.setPosition("1");
		assertNull(db.queryFangQuShuXingBean(zone));
		assertNull(db.queryDeviceKaiGuan("tom"));
		DingShiBuCheFangBean slot = new DingShiBuCheFangBean();
		slot.setUsername("tom");
		YuJingHaoMaBean tel = new YuJingHaoMaBean();
		tel.setUsername("tom");
		tel.setIndex("1");
		// Each key is written twice, first with "a" and then with "b", so the reads below must
		// find only the "b" row for each key.
		for (String v : new String[] { "a", "b" }) {
			zone.setXinXi(v);
			db.insertFangQuShuXing(zone);
			DianQiKaiGuanBean cid = new DianQiKaiGuanBean();
			cid.setUsername("tom");
			cid.setCid(v);
			db.insertDeviceKaiGuan(cid);
			slot.setPosition("1");
			slot.setBufang(v);
			db.insertDingShiBuCheFang(slot);
			for (String mes : MES) {
				tel.setIsMes(mes);
				tel.setTel(v + mes);
				db.insertYuJingHaoMa(tel);
			}
		}
		// A second position for the same user adds a row instead of replacing one, which is why
		// the count below is 2.
		slot.setPosition("2");
		db.insertDingShiBuCheFang(slot);
		assertEquals("b", db.queryDeviceKaiGuan("tom").getCid());
		assertEquals(2, db.queryDingShiBuCheFang(slot).size());
		// Devicetitle N is a separate key: nothing is found before the insert, and the insert
		// leaves the M row untouched.
		zone.setDevicetitle("N");
		assertNull(db.queryFangQuShuXingBean(zone));
		db.insertFangQuShuXing(zone);
		zone.setDevicetitle("M");
		assertEquals("b", db.queryFangQuShuXingBean(zone).getXinXi());
		for (String mes : MES) {
			tel.setIsMes(mes);
			List<YuJingHaoMaBean> tels = db.queryYuJingHaoMa(tel);
			assertEquals(1, tels.size());
			assertEquals("b" + mes, tels.get(0).getTel());
		}
	}
}
