/*
 * Opens the SQLite database at a fixed path under the app's private files folder, creating the
 * file if it is absent.
 */
package com.fendanex.gsmalarmsystem.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Opens files/gsmdb/config.db, the database that DeviceConfigActivity copies from the assets.
 */
public class DBUtils {

	public static SQLiteDatabase open(Context context) {
		File dbfile = new File(context.getFilesDir().getAbsolutePath() + File.separator
				+ "gsmdb" + File.separator + "config.db");
		// Creates the gsmdb folder first, since the database file cannot be created in a folder
		// that does not exist.
		dbfile.getParentFile().mkdirs();
		return SQLiteDatabase.openOrCreateDatabase(dbfile, null);
	}
}
