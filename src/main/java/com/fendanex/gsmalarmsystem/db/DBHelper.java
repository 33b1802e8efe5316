/*
 * Manages gsmalarm.db through a helper built lazily on the application context. onCreate builds
 * five tables once for a new file. Each method opens the database, maps a bean to ContentValues or
 * cursor rows to new beans, and closes its cursor. Rows tie to a user by username text, not by id,
 * and delUserBody removes only the user row. The replace() writes depend on each table's primary
 * key: writing the same key again deletes the old row and inserts the new one.
 */
package com.fendanex.gsmalarmsystem.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fendanex.gsmalarmsystem.model.DianQiKaiGuanBean;
import com.fendanex.gsmalarmsystem.model.DingShiBuCheFangBean;
import com.fendanex.gsmalarmsystem.model.FangQuShuXingBean;
import com.fendanex.gsmalarmsystem.model.UserBean;
import com.fendanex.gsmalarmsystem.model.YuJingHaoMaBean;

import java.util.ArrayList;

/**
 * The app's own database: device users and what was sent to each device. Tables keyed by user
 * (and slot, zone or index) hold one row a key; storing the key again replaces the row.
 */
public class DBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "gsmalarm.db";
	/**
	 * onCreate runs only when the file is new; an existing database keeps the tables it has.
	 */
	private static final int DB_VERSION = 1;
	private static DBHelper instance;
	/**
	 * Held only to tell whether a later call comes from a different application context.
	 */
	private Context context;

	private DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}

	/** One instance for the application. */
	public static synchronized DBHelper getInstance(Context context) {
		// Any caller's context is reduced to the application context first, so an activity passed
		// in is never kept alive by the helper.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new DBHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The AUTOINCREMENT id gives insertion order for QueryUserAll. The UNIQUE name and number
		// make a duplicate insert fail.
		db.execSQL("CREATE TABLE user (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT UNIQUE,"
				+ " devicetitle TEXT, devicetel TEXT UNIQUE, devicepaw TEXT)");
		// position is TEXT, so ordering by it is textual: slot "10" sorts before "2".
		db.execSQL("CREATE TABLE dingshi (username TEXT, devicetitle TEXT, position TEXT, bufang TEXT,"
				+ " chefang TEXT, xingqi TEXT, PRIMARY KEY (username, position))");
		// The model is part of the key, so the same zone number keeps separate attributes per
		// device model of a user.
		db.execSQL("CREATE TABLE fangqu (username TEXT, devicetitle TEXT, position TEXT, xinxi TEXT,"
				+ " isshow TEXT, isyouxian TEXT, PRIMARY KEY (username, devicetitle, position))");
		// ismes splits one user's numbers into separate lists; idx is TEXT and sorts as text too.
		db.execSQL("CREATE TABLE yujing (username TEXT, devicetitle TEXT, ismes TEXT, idx TEXT, tel TEXT,"
				+ " PRIMARY KEY (username, ismes, idx))");
		// At most one CID row per user; a new write replaces it.
		db.execSQL("CREATE TABLE kaiguan (username TEXT PRIMARY KEY, cid TEXT, dianqi TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Shared by insert and update so both write the same four columns.
	 */
	private ContentValues userValues(UserBean bean) {
		ContentValues values = new ContentValues();
		values.put("username", bean.getUsername());
		values.put("devicetitle", bean.getDevicetitle());
		values.put("devicetel", bean.getDevicetel());
		values.put("devicepaw", bean.getDevicepaw());
		return values;
	}

	/** Returns -1 when the user name or the device number is stored already. */
	public long insertUserBody(UserBean bean) {
		return getWritableDatabase().insert("user", null, userValues(bean));
	}

	public ArrayList<UserBean> QueryUserAll() {
		ArrayList<UserBean> list = new ArrayList<UserBean>();
		// Ordered by id, so users come back in the order they were added.
		Cursor c = getReadableDatabase().query("user", null, null, null, null, null, "id");
		while (c.moveToNext()) {
			UserBean bean = new UserBean();
			bean.setId(c.getInt(c.getColumnIndex("id")));
			bean.setUsername(c.getString(c.getColumnIndex("username")));
			bean.setDevicetitle(c.getString(c.getColumnIndex("devicetitle")));
			bean.setDevicetel(c.getString(c.getColumnIndex("devicetel")));
			bean.setDevicepaw(c.getString(c.getColumnIndex("devicepaw")));
			list.add(bean);
		}
		c.close();
		return list;
	}

	public void delUserBody(int id) {
		getWritableDatabase().delete("user", "id = ?", new String[] { id + "" });
	}

	/** Rewrites the row with the bean's id, or, for a bean without id, the row with its user name. */
	public void alterUserAll(UserBean bean) {
		// Ids start at 1, so a bean read from the table has id > 0. A new bean has no id and is
		// matched by name, which leaves the name itself unchangeable on that path.
		if (bean.getId() > 0) {
			getWritableDatabase().update("user", userValues(bean), "id = ?", new String[] { bean.getId() + "" });
		} else {
			getWritableDatabase().update("user", userValues(bean), "username = ?", new String[] { bean.getUsername() });
		}
	}

	public ArrayList<DingShiBuCheFangBean> queryDingShiBuCheFang(DingShiBuCheFangBean arg) {
		ArrayList<DingShiBuCheFangBean> list = new ArrayList<DingShiBuCheFangBean>();
		// Only the user name filters here, so arg needs just that; devicetitle is stored but not
		// matched.
		Cursor c = getReadableDatabase().query("dingshi", null, "username = ?",
				new String[] { arg.getUsername() }, null, null, "position");
		while (c.moveToNext()) {
			DingShiBuCheFangBean bean = new DingShiBuCheFangBean();
			bean.setUsername(c.getString(c.getColumnIndex("username")));
			bean.setDevicetitle(c.getString(c.getColumnIndex("devicetitle")));
			bean.setPosition(c.getString(c.getColumnIndex("position")));
			bean.setBufang(c.getString(c.getColumnIndex("bufang")));
			bean.setChefang(c.getString(c.getColumnIndex("chefang")));
			bean.setXingqi(c.getString(c.getColumnIndex("xingqi")));
			list.add(bean);
		}
		c.close();
		return list;
	}

	public void insertDingShiBuCheFang(DingShiBuCheFangBean bean) {
		ContentValues values = new ContentValues();
		values.put("username", bean.getUsername());
		values.put("devicetitle", bean.getDevicetitle());
		values.put("position", bean.getPosition());
		values.put("bufang", bean.getBufang());
		values.put("chefang", bean.getChefang());
		values.put("xingqi", bean.getXingqi());
		// A slot already stored for this user and position is replaced, not duplicated.
		getWritableDatabase().replace("dingshi", null, values);
	}

	public void deleDingShiBuCheFang(DingShiBuCheFangBean bean) {
		// Removes at most one row, since user and position form the key.
		getWritableDatabase().delete("dingshi", "username = ? AND position = ?",
				new String[] { bean.getUsername(), bean.getPosition() });
	}

	public void insertFangQuShuXing(FangQuShuXingBean bean) {
		ContentValues values = new ContentValues();
		values.put("username", bean.getUsername());
		values.put("devicetitle", bean.getDevicetitle());
		values.put("position", bean.getPosition());
		values.put("xinxi", bean.getXinXi());
		values.put("isshow", bean.getIsShow());
		values.put("isyouxian", bean.getIsYouXian());
		// Replaces any row with the same user, model and position.
		getWritableDatabase().replace("fangqu", null, values);
	}

	/** Null when the zone has no stored attributes. */
	public FangQuShuXingBean queryFangQuShuXingBean(FangQuShuXingBean arg) {
		FangQuShuXingBean bean = null;
		// All three key parts must match; the key is unique, so the cursor holds zero or one row.
		Cursor c = getReadableDatabase().query("fangqu", null,
				"username = ? AND devicetitle = ? AND position = ?",
				new String[] { arg.getUsername(), arg.getDevicetitle(), arg.getPosition() }, null, null, null);
		if (c.moveToFirst()) {
			bean = new FangQuShuXingBean();
			bean.setUsername(c.getString(c.getColumnIndex("username")));
			bean.setDevicetitle(c.getString(c.getColumnIndex("devicetitle")));
			bean.setPosition(c.getString(c.getColumnIndex("position")));
			bean.setXinXi(c.getString(c.getColumnIndex("xinxi")));
			bean.setIsShow(c.getString(c.getColumnIndex("isshow")));
			bean.setIsYouXian(c.getString(c.getColumnIndex("isyouxian")));
		}
		c.close();
		return bean;
	}

	/** The numbers of one list (isMes) of the bean's user. */
	public ArrayList<YuJingHaoMaBean> queryYuJingHaoMa(YuJingHaoMaBean arg) {
		ArrayList<YuJingHaoMaBean> list = new ArrayList<YuJingHaoMaBean>();
		Cursor c = getReadableDatabase().query("yujing", null, "username = ? AND ismes = ?",
				new String[] { arg.getUsername(), arg.getIsMes() }, null, null, "idx");
		while (c.moveToNext()) {
			YuJingHaoMaBean bean = new YuJingHaoMaBean();
			bean.setUsername(c.getString(c.getColumnIndex("username")));
			bean.setDevicetitle(c.getString(c.getColumnIndex("devicetitle")));
			bean.setIsMes(c.getString(c.getColumnIndex("ismes")));
			bean.setIndex(c.getString(c.getColumnIndex("idx")));
			bean.setTel(c.getString(c.getColumnIndex("tel")));
			list.add(bean);
		}
		c.close();
		return list;
	}

	public void insertYuJingHaoMa(YuJingHaoMaBean bean) {
		ContentValues values = new ContentValues();
		values.put("username", bean.getUsername());
		values.put("devicetitle", bean.getDevicetitle());
		values.put("ismes", bean.getIsMes());
		values.put("idx", bean.getIndex());
		values.put("tel", bean.getTel());
		// An existing entry with the same user, list and index is overwritten.
		getWritableDatabase().replace("yujing", null, values);
	}

	public void deleYuJingHaoMa(YuJingHaoMaBean bean) {
		// Removes only the entry at that user, list and index.
		getWritableDatabase().delete("yujing", "username = ? AND ismes = ? AND idx = ?",
				new String[] { bean.getUsername(), bean.getIsMes(), bean.getIndex() });
	}

	/** Null when the user has no stored CID. */
	public DianQiKaiGuanBean queryDeviceKaiGuan(String userName) {
		DianQiKaiGuanBean bean = null;
		// Keyed by user name alone, so at most one row comes back.
		Cursor c = getReadableDatabase().query("kaiguan", null, "username = ?",
				new String[] { userName }, null, null, null);
		if (c.moveToFirst()) {
			bean = new DianQiKaiGuanBean();
			bean.setUsername(c.getString(c.getColumnIndex("username")));
			bean.setCid(c.getString(c.getColumnIndex("cid")));
			bean.setDianqi(c.getString(c.getColumnIndex("dianqi")));
		}
		c.close();
		return bean;
	}

	public void insertDeviceKaiGuan(DianQiKaiGuanBean bean) {
		ContentValues values = new ContentValues();
		values.put("username", bean.getUsername());
		values.put("cid", bean.getCid());
		values.put("dianqi", bean.getDianqi());
		// Replaces the user's CID row, or adds it the first time.
		getWritableDatabase().replace("kaiguan", null, values);
	}
}
