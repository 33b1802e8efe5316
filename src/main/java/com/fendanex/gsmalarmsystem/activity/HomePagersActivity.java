/*
 * Shows the home screen of the alarm app: a header filled from the "config.xml" preferences, three
 * home fragments paged by a ViewPager, and two buttons that open settings or the user chooser. The
 * stored language is reapplied to the app resources on every resume, new intent and state save.
 * Leaving for the user chooser finishes this activity, whether the user picks it directly or
 * settings return result code 12. The back key opens an exit dialog instead of closing the screen.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.GSMConfig;
import com.fendanex.gsmalarmsystem.db.SharePrefrenceUtils;
import com.fendanex.gsmalarmsystem.ketai.R;
import com.fendanex.gsmalarmsystem.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HomePagersActivity extends FragmentActivity implements
		View.OnClickListener {
	private Button btnSetting;
	private Button btnUsers;
	private ViewPager viewPager;
	private TextView tvTitle, tvUser;
	/**
	 * Handle on the "config.xml" preference file, opened in findViews and read there for the
	 * device and user names.
	 */
	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homepagers);
		// findViews must run before init, since init sets the adapter on the viewPager field that
		// findViews assigns.
		findViews();
		init();
	}
	
	@Override
	protected void onNewIntent(Intent intent){
		super.onNewIntent(intent);
		languageSet();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		languageSet();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		languageSet();
	}
	
	/**
	 * Applies the stored language choice: simplified Chinese or English. Any other value keeps
	 * the current locale. It runs on resume, on a new intent and when state is saved.
	 */
	protected void languageSet(){
		Resources resources = getResources();
		Configuration config = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		int language = SharePrefrenceUtils.getConfig(this).getLanguage();
		switch (language) {
		
		case GSMConfig.GSM_SIMPLIFIED_CHINESE:
			config.locale = Locale.SIMPLIFIED_CHINESE ;
			break;
		case GSMConfig.GSM_ENGLISH:
			config.locale = Locale.ENGLISH ;
			break;
		}
		// Writes the possibly changed locale back; text already set on views is not re-read here,
		// and only later resource lookups use it.
		resources.updateConfiguration(config, dm);
	}

	private void findViews() {
		btnSetting = (Button) findViewById(R.id.btn_setting);
		btnUsers = (Button) findViewById(R.id.btn_users);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvUser = (TextView) findViewById(R.id.tv_user);
		btnSetting.setOnClickListener(this);
		btnUsers.setOnClickListener(this);
		preferences = getSharedPreferences("config.xml", MODE_PRIVATE);
		// An empty string is shown as title when no device name is stored.
		tvTitle.setText(preferences.getString("device_name", ""));
		// With no stored user name the placeholder "**" is formatted into the current_longinId
		// string instead.
		String userName = preferences.getString("user_name", "**");
		tvUser.setText(String.format(getResources().getString(
				R.string.current_longinId), userName));
	}

	private void init() {
		Fragment homepager1 = HomePager1Fragment.newInstance();
		Fragment homepager2 = HomePager2Fragment.newInstance();
		Fragment homepager3 = HomePager3Fragment.newInstance();
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(homepager1);
		fragments.add(homepager2);
		fragments.add(homepager3);
		viewPager.setAdapter(new CusFragmentAdapter(getSupportFragmentManager(),
				fragments));
		viewPager.setCurrentItem(0);
	}

	@Override
	public void onClick(View v) {
		// One intent serves both buttons; each case sets its own target class.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_setting:
			intent.setClass(this, SettingActivity.class);
			// Settings is started with request code 11 and a true "flag" extra; onActivityResult
			// checks only the result code, not this request code.
			intent.putExtra("flag", true);
			startActivityForResult(intent, 11);
			break;
		case R.id.btn_users:
			intent.setClass(this, ChooseUserActivity.class);
			startActivity(intent);
			// Finishing here takes this screen off the back stack behind the user chooser.
			finish();
			break;
		}
	}

	/**
	 * Serves a fixed list of fragments to the pager by index. The one-argument constructor leaves
	 * fragmentsList null, so getCount and getItem need the two-argument form.
	 */
	class CusFragmentAdapter extends FragmentPagerAdapter {

		private List<Fragment> fragmentsList ;
		
		public CusFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		public CusFragmentAdapter(FragmentManager fm,List<Fragment> fragments) {
			super(fm);
			fragmentsList = fragments;
		}

		@Override
		public int getCount() {
			return fragmentsList.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentsList.get(position);
		}

		public int getItemPosition(Object object) {
			// The inherited result reports every page as unchanged, so notifyDataSetChanged never
			// replaces a page fragment.
			return super.getItemPosition(object);
		}

	}

	@Override
	public void onBackPressed() {
		// Replaces the default finish with Utils.exitAppDialog.
		Utils.exitAppDialog(this);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// result code 12 returns to the user selection screen
		if(resultCode == 12){
			Intent intent = new Intent(this, ChooseUserActivity.class);
			startActivity(intent);
			finish();
		}
	}
}
