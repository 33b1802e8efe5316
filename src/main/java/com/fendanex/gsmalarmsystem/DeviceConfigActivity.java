/*
 * On a first run, copies the bundled config.db asset into files/gsmdb/config.db and then clears
 * the need_copy_data flag in SP_USERCONFIG. onCreate reads the flag and posts copyDatabaseTask.
 * copyDatabase streams the asset in 1 KB chunks, sending a what=1 message with the running byte
 * count after each chunk and a what=0 message at the end. The handler logs what=1 and commits
 * need_copy_data=false for any other value, so the copy repeats on each start until one finishes.
 */
package com.fendanex.gsmalarmsystem;

import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fendanex.gsmalarmsystem.ketai.R;
import com.fendanex.gsmalarmsystem.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 终端配置
 * 
 */
public class DeviceConfigActivity extends BaseActivity {
	boolean needCopy = false;
	SharedPreferences mSP = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_config_layout);

		mSP =  this.getSharedPreferences(GSMConfig.SP_USERCONFIG,
				MODE_PRIVATE);
		
		// A missing key reads as true, so a fresh install always copies the database.
		needCopy = mSP.getBoolean("need_copy_data", true);
		
		// post() runs copyDatabaseTask on the thread that created the handler, which is the main
		// thread, not on a thread of its own. A database already copied is kept.
		if (needCopy) {
			handler.post(copyDatabaseTask);
		}
	}
	
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any what other than 1 counts as completion; only the final message of copyDatabase
			// uses what=0.
			if(msg.what==1){
			LogUtils.e("Copy", "复制大小：" + msg.arg1);
			}else{
				mSP.edit().putBoolean("need_copy_data", false).commit();

			}
		}
	};
	Runnable copyDatabaseTask = new Runnable() {

		@Override
		public void run() {
			try {
				copyDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	private void copyDatabase() throws Exception {
		LogUtils.e("Copy", "copy start");
		// Any existing files/gsmdb/config.db is deleted and replaced by the asset copy. This runs
		// only while need_copy_data is still set.
		File dbfile = new File(getFilesDir().getAbsolutePath() + File.separator
				+ "gsmdb" + File.separator + "config.db");
		File dir = dbfile.getParentFile();
		if (!dir.exists()) {
			dir.mkdirs();
		}
		if (dbfile.exists()) {
			dbfile.delete();
		}

		AssetManager assetManager = getAssets();
		InputStream input = null;
		int read;
		byte buffer[] = new byte[1024];
		int copySize = 0;
		try {
			input = assetManager.open("config.db");
		} catch (IOException e) {
			e.printStackTrace();
		}
		FileOutputStream fos = new FileOutputStream(dbfile);
		// read() returns -1 at end of stream, which ends the loop. Example: a 2500-byte asset is
		// written as 1024, 1024 and 452 bytes, with progress arg1 values 1024, 2048 and 2500.
		while ((read = input.read(buffer)) > 0) {
			fos.write(buffer, 0, read);
			copySize += read;
			Message msg = new Message();
			msg.what = 1;
			msg.arg1 = copySize;
			handler.sendMessage(msg);
		}
		
		fos.flush();
		fos.close();
		input.close();
		
		LogUtils.e("Copy", "copy end");
		// Sent only after both streams are closed; handling it marks the copy as done.
		Message msg = new Message();
		msg.what = 0;
		msg.arg1 = 0;
		handler.sendMessage(msg);
	}
}
