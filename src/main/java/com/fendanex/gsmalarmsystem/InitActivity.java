/*
 * Splash screen. After 1.5 seconds it closes itself and opens HelpPagersActivity when the ISFIRST
 * preference is missing or true; otherwise it opens ChooseUserActivity.
 */
package com.fendanex.gsmalarmsystem;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.fendanex.gsmalarmsystem.activity.ChooseUserActivity;
import com.fendanex.gsmalarmsystem.activity.HelpPagersActivity;
import com.fendanex.gsmalarmsystem.ketai.R;

public class InitActivity extends BaseActivity {
	private Handler handler;
	private SharedPreferences preferences;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_init);
		handler = new Handler();
		preferences = getSharedPreferences(GSMConfig.CONFIG, Context.MODE_PRIVATE);
		// The delay is 1500 ms. Calling finish() first only marks the activity as finishing, so
		// startActivity still works from it.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				InitActivity.this.finish();
				// ISFIRST defaults to true, so an unset key leads to the help pages.
				if (preferences.getBoolean(GSMConfig.ISFIRST, true)) {
					InitActivity.this.startActivity(new Intent(InitActivity.this, HelpPagersActivity.class));
				} else {
					InitActivity.this.startActivity(new Intent(InitActivity.this, ChooseUserActivity.class));
				}
			}
		}, 1500);
	}
}
