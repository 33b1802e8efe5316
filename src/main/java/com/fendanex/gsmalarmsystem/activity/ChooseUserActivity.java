/*
 * Main user list. It loads every stored user from DBHelper into a ChooseUserAdapter and handles
 * taps in two modes, switched by the edit button. In normal mode, a tap copies the user's device
 * name, number, password and user name into the config preferences, opens HomePagersActivity and
 * closes this screen. In edit mode, a tap opens UserSettingActivity with the user as the "obj"
 * extra. A long press asks to delete the user and then reloads the list. onResume returns to
 * normal mode and reloads the list, so changes made on other screens show up on return.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.GSMConfig;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.ketai.R;
import com.fendanex.gsmalarmsystem.model.UserBean;
import com.fendanex.gsmalarmsystem.utils.Utils;

/**
 *  选择用户界面
 */
public class ChooseUserActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{

	private Button btnSetting, btnEdit, btnAdd;

	private ListView mListView;
	//用户列表的adapter
	private ChooseUserAdapter mAdapter;
	// 是否编辑模式
	private boolean isEdit = false;
	//sharedPreference
	private SharedPreferences preferences;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_user);
		
		findViews();
	}

	private void findViews() {
		btnSetting = (Button) findViewById(R.id.btn_setting);
		btnEdit = (Button) findViewById(R.id.btn_edit);
		btnAdd = (Button) findViewById(R.id.btn_add);
		mListView = (ListView) findViewById(R.id.listView1);
		
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
		btnSetting.setOnClickListener(this);
		btnEdit.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		btnEdit.setText(getResources().getString(R.string.edit));
		isEdit = false;
		// Rebuilding the adapter from a fresh query is how users added or edited on other screens
		// appear here after returning.
		mAdapter = new ChooseUserAdapter(this, DBHelper.getInstance(ChooseUserActivity.this).QueryUserAll());
		mListView.setAdapter(mAdapter);
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_setting:
			intent.setClass(this, SettingActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_edit:
			// The mode is read from the button label, not from isEdit. A label of finish means
			// edit mode is on, so this tap turns it off.
			if (btnEdit.getText().toString().equals(getResources().getString(R.string.finish))) {
				btnEdit.setText(getResources().getString(R.string.edit));
				isEdit = false;
			} else {
				btnEdit.setText(getResources().getString(R.string.finish));
				isEdit = true;
			}
			break;
		case R.id.btn_add:
			intent.setClass(this, UserSettingActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		switch (parent.getId()) {
		case R.id.listView1:
			if (isEdit) {
				Intent intent = new Intent();
				intent.setClass(this, UserSettingActivity.class);
				// UserSettingActivity receives the selected user under the key "obj".
				intent.putExtra("obj", mAdapter.getItem(position));
				startActivity(intent);
			} else {
				preferences = getSharedPreferences(GSMConfig.CONFIG, Context.MODE_PRIVATE);
				// Each value gets its own edit and commit, so all four are written synchronously
				// before HomePagersActivity starts.
				preferences.edit().putString(GSMConfig.DEVICE_NAME, mAdapter.getItem(position).getDevicetitle()).commit();
				preferences.edit().putString(GSMConfig.DEVICE_NUMBER, mAdapter.getItem(position).getDevicetel()).commit();
				preferences.edit().putString(GSMConfig.PASSWORD, mAdapter.getItem(position).getDevicepaw()).commit();
				preferences.edit().putString(GSMConfig.USER_NAME, mAdapter.getItem(position).getUsername()).commit();
				Intent intent = new Intent();
				intent.setClass(this, HomePagersActivity.class);
				startActivity(intent);
				// finish() takes the list off the back stack, so pressing back from
				// HomePagersActivity does not return here.
				this.finish();
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back shows the exit dialog from Utils instead of closing the screen.
		Utils.exitAppDialog(this);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.listView1:
			// A long press deletes in either mode, after a confirmation.
			deleteDialog(mAdapter.getItem(position));
			break;
		}
		// Returning true consumes the long press, so the release is not also taken as a tap that
		// would select the user and close the list under the delete dialog.
		return true;
	}
	private void deleteDialog(final UserBean bean) {
		new AlertDialog.Builder(this)
		.setMessage(getString(R.string.delete_account)+"?")
		.setTitle(R.string.alert_title)
		.setPositiveButton(R.string.confirm,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Deletes by the bean's id, then rebuilds the adapter from a fresh query so the
				// list matches the database. Edit mode is left as it was.
				DBHelper.getInstance(ChooseUserActivity.this).delUserBody(bean.getId());
				mAdapter = new ChooseUserAdapter(ChooseUserActivity.this, DBHelper.getInstance(ChooseUserActivity.this).QueryUserAll());
				mListView.setAdapter(mAdapter);
				}
			})
			.setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
				// Cancel only closes the dialog.
				@Override
				public void onClick(DialogInterface dialog,int whichButton) {
					}
			})
			.show();
	}
}
