/*
 * Lets the user pick Chinese or English. A tap on either button stores the matching language code
 * under GSMConfig.LANGUAGE in the config preferences with commit(). It then opens
 * ChooseUserActivity and closes this screen.
 */
package com.fendanex.gsmalarmsystem;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fendanex.gsmalarmsystem.activity.ChooseUserActivity;
import com.fendanex.gsmalarmsystem.ketai.R;

public class ChooseLanguageActivity extends BaseActivity implements
		View.OnClickListener {

	private Button btn_cn;
	private Button btn_en;
	private SharedPreferences preferences;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activit_choose_language);
		preferences = getSharedPreferences(GSMConfig.CONFIG, Context.MODE_PRIVATE);
		findViews();
	}

	private void findViews() {
		btn_cn = (Button) findViewById(R.id.btn_cn);
		btn_en = (Button) findViewById(R.id.btn_en);
		btn_cn.setOnClickListener(this);
		btn_en.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, ChooseUserActivity.class);
		switch (v.getId()) {
		case R.id.btn_cn:
			preferences.edit().putInt(GSMConfig.LANGUAGE, GSMConfig.GSM_SIMPLIFIED_CHINESE).commit();
			startActivity(intent);
			break;
		case R.id.btn_en:
			preferences.edit().putInt(GSMConfig.LANGUAGE, GSMConfig.GSM_ENGLISH).commit();
			startActivity(intent);
			break;
		}
		// finish() sits after the switch, so the language screen closes after either button and is
		// not left on the back stack.
		finish();
	}
}
