/*
 * Builds rows for entering numbers on the alarm device by text message, two rows for the two
 * device names checked in initData and none otherwise. Each row's set button sends the password, a
 * command digit, a slot number and the entered number ending in "#", then stores the number in
 * DBHelper with isMes "2" and the row position as index. Search sends a query for the slot. Delete
 * sends the command without a number and removes the stored row. Rows are prefilled from stored
 * rows read once at creation.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.ketai.R;
import com.fendanex.gsmalarmsystem.model.YuJingHaoMaBean;
import com.fendanex.gsmalarmsystem.sms.SMS;
import com.fendanex.gsmalarmsystem.view.CusListView;

import java.util.ArrayList;

/**
 * 网络设置
 * 
 */
public class InternetActivity extends BaseActivity implements View.OnClickListener {

	private TextView tvTitle;
	private Button btnBack;
	private SMS sms;
	private CusListView lv;
	private SharedPreferences preferences;
	/**
	 * Row count for the list; it stays 0, giving an empty list, unless initData matches a device
	 * name.
	 */
	private int size = 0;
	private ArrayList<YuJingHaoMaBean> mBeans;
	private String deviceName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_operate);
		// preferences must be opened before findViews, which reads the device number from it.
		preferences = getSharedPreferences("config.xml", MODE_PRIVATE);
		findViews();
		initData();
	}

	private void findViews() {
		btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.setting_internet));
		lv = (CusListView) findViewById(R.id.lv);
		// Every command goes to the device number read at creation, or to an empty string if none
		// is stored.
		sms = new SMS(this, preferences.getString("device_number", ""));
	}

	private void initData() {
		YuJingHaoMaBean bean = new YuJingHaoMaBean();
		bean.setIsMes("2");
		bean.setUsername(preferences.getString("user_name", ""));
		mBeans = DBHelper.getInstance(this).queryYuJingHaoMa(bean);
		deviceName = preferences.getString("device_name", "");
		if ("KR-7016G".equals(deviceName) || "KT-V12".equals(deviceName)) {
			// Both rows map to device slots 7 and 8 in the commands below.
			size = 2;
		}
		lv.setAdapter(new adapter());
	}

	class adapter extends BaseAdapter {

		@Override
		public int getCount() {
			return size;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(
					R.layout.operate_item, null);
			// The password is read when the row is built and reused by all three buttons.
			final String password = preferences.getString("password", "");
			final int positionNew = position + 1;
			final EditText et = (EditText) layout.findViewById(R.id.et_number);
			et.setHint(String.format(getResources().getString(
					R.string.plaase_input_internet_number), positionNew));
			Button btnSetting = (Button) layout.findViewById(R.id.btn_setting);
			Button btnSearch = (Button) layout.findViewById(R.id.btn_search);
			Button btnDelete = (Button) layout.findViewById(R.id.btn_delete);

			// Stored rows hold the zero-based position as index, so row 0 takes the bean whose
			// index is "0"; the first match wins.
			for (int i = 0; i < mBeans.size(); i++) {
				if ((position + "").equals(mBeans.get(i).getIndex())) {
					et.setText(mBeans.get(i).getTel());
					break;
				}
			}

			btnSetting.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (TextUtils.isEmpty(et.getText().toString().trim())) {
						Toast.makeText(
								InternetActivity.this,
								String.format(
										getResources()
												.getString(
														R.string.plaase_input_internet_number),
										positionNew), Toast.LENGTH_SHORT)
								.show();
					} else {
						String cmd="";
						// One of the two device names uses command digit 4, the other 3.
						if ("KT-V12".equals(deviceName))
							cmd = "4";
						else
							cmd = "3";
						// Slot is position plus 7; for row 0 with digit 3 and number N the message
						// is password + "37" + N + "#".
						sms.sendSMS(password + cmd
								+ (positionNew + 6)
								+ et.getText().toString().trim() + "#");
						YuJingHaoMaBean bean = new YuJingHaoMaBean();
						bean.setIsMes("2");
						bean.setUsername(preferences
								.getString("user_name", ""));
						bean.setIndex(position + "");
						bean.setTel(et.getText().toString());
						bean.setDevicetitle(preferences.getString(
								"device_name", ""));
						DBHelper.getInstance(InternetActivity.this)
								.insertYuJingHaoMa(bean);
					}
				}
			});

			btnSearch.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Slot 7 or 8 is padded to two digits, so row 0 with digit 3 queries password
					// + "3007#".
					String indexNew = positionNew + 6 + "";
					if (positionNew + 6 < 10) {
						indexNew = "0" + (positionNew + 6);
					}
					String cmd="";
					if ("KT-V12".equals(deviceName))
						cmd = "40";
					else
						cmd = "30";
					sms.sendSMS(password + cmd + indexNew + "#"); // 查询
				}
			});

			btnDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String cmd="";
					if ("KT-V12".equals(deviceName))
						cmd = "4";
					else
						cmd = "3";
					// Same prefix and slot as set but with no number, e.g. password + "37#" for
					// row 0.
					sms.sendSMS(password + cmd+ (positionNew + 6) + "#"); // 删除
					YuJingHaoMaBean bean = new YuJingHaoMaBean();
					// The bean passed for deletion carries user name, isMes and index but no
					// number.
					et.setText("");
					bean.setIsMes("2");
					bean.setUsername(preferences
							.getString("user_name", ""));
					bean.setIndex(position + "");
					DBHelper.getInstance(InternetActivity.this)
							.deleYuJingHaoMa(bean);
				}
			});
			return layout;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}
}
