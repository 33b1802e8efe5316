/*
 * Settings list with a language row and an optional switch-user row. Language opens
 * ChooseLanguageActivity and keeps this screen open. Switch-user finishes with a result code so
 * the opener can react. Back finishes with no result.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.ChooseLanguageActivity;
import com.fendanex.gsmalarmsystem.ketai.R;

/**
 * 设置界面
 * Opened with extra "flag" true from the home screen, it also shows the switch-user row, which
 * returns result code 12 so the home screen goes back to the user list.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
	private Button btnBack;
	private TextView tvTitle;
	private LinearLayout layoutLanguage;
	private LinearLayout layoutSwitchUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		findViews();
	}

	private void findViews() {
		btnBack = (Button) findViewById(R.id.btn_back);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.settings));
		layoutLanguage = (LinearLayout) findViewById(R.id.layout_language);
		layoutSwitchUser = (LinearLayout) findViewById(R.id.layout_switch_user);
		btnBack.setOnClickListener(this);
		layoutLanguage.setOnClickListener(this);
		// The listener is set even while the switch-user row is hidden; a hidden row gets no
		// clicks.
		layoutSwitchUser.setOnClickListener(this);
		// The switch-user row is hidden in the layout and shown only when opened from the home
		// screen.
		if (getIntent().getBooleanExtra("flag", false)) {
			layoutSwitchUser.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.layout_language:
			// This screen stays open, so back from the language screen returns here.
			startActivity(new Intent(this, ChooseLanguageActivity.class));
			break;
		case R.id.layout_switch_user:
			// result code 12 makes HomePagersActivity open the user list
			setResult(12);
			finish();
			break;
		}
	}
}
