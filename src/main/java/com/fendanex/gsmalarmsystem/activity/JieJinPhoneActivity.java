/*
 * Lists rows for entering the alarm device's numbers by text message: six rows for one group of
 * device names, nine for another, none for the rest. Each row's set button sends password + cmd +
 * row number + number + "#", then stores the number in DBHelper under isMes and the row position.
 * Delete sends the command without a number and removes the stored row; search goes through query.
 * The protected isMes, cmd, titleId and hintId fields and query let a subclass reuse the screen
 * for another list. Stored rows are read once at creation to prefill the fields.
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
 * 设置接警号码
 * 
 */
public class JieJinPhoneActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView tvTitle;
	private Button btnBack;
	private CusListView lv;
	private int size = 0;
	protected SMS sms;
	private SharedPreferences preferences;
	/**
	 * The list's isMes, its set and delete command digit, its title and its row hint.
	 * JieJinSMSActivity sets its own.
	 */
	protected String isMes = "1", cmd = "3";
	/**
	 * findViews reads titleId and initData reads isMes during onCreate, so a subclass must set
	 * these values as field initializers or in its constructor, not later.
	 */
	protected int titleId = R.string.setting_jiejing_phoneNumber;
	protected int hintId = R.string.please_input_jiejin_phone;
	/** 数据库里存储的接警手机号 */
	private ArrayList<YuJingHaoMaBean> mBeans;
	private String deviceName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_operate);
		preferences = getSharedPreferences("config.xml", MODE_PRIVATE);
		findViews();
		initData();
	}

	private void findViews() {
		btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(titleId));
		lv = (CusListView) findViewById(R.id.lv);
		sms = new SMS(this, preferences.getString("device_number", ""));
	}

	private void initData() {
		YuJingHaoMaBean bean = new YuJingHaoMaBean();
		bean.setIsMes(isMes);
		bean.setUsername(preferences.getString("user_name", ""));
		mBeans = DBHelper.getInstance(this).queryYuJingHaoMa(bean);
		deviceName = preferences.getString("device_name", "");
		// Device names in the first group give 6 rows, those in the second 9; any other name
		// leaves size at 0 and the list empty.
		if ("KR-7016G".equals(deviceName) || "KT-G5".equals(deviceName)
				|| "KT-G6".equals(deviceName)|| "KT-V12".equals(deviceName)) {
			size = 6;
		} else if ("KT-Q7".equals(deviceName) || "KT-S8".equals(deviceName) || "KT-G7".equals(deviceName)) {
			size = 9;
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
			final EditText et = (EditText) layout.findViewById(R.id.et_number);
			// Row numbers shown to the user are one-based while the stored index stays zero-based.
			et.setHint(String.format(getResources().getString(
					hintId), position + 1));
			final Button btnSetting = (Button) layout
					.findViewById(R.id.btn_setting);
			final Button btnSearch = (Button) layout
					.findViewById(R.id.btn_search);
			final Button btnDelete = (Button) layout
					.findViewById(R.id.btn_delete);
			final String password = preferences.getString("password", "");
			// Prefill matches the stored index string against the zero-based position; the first
			// match wins.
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
								JieJinPhoneActivity.this,
								String.format(
										getResources().getString(
												hintId),
										position + 1), Toast.LENGTH_SHORT)
								.show();
					} else {
						// The row number is not padded here: with cmd "3", row 0 sends password +
						// "31" + N + "#" and the ninth row password + "39" + N + "#".
						sms.sendSMS(password + cmd + (position + 1)
								+ et.getText().toString().trim() + "#");
						YuJingHaoMaBean bean = new YuJingHaoMaBean();

						bean.setIsMes(isMes);
						bean.setUsername(preferences
								.getString("user_name", ""));
						bean.setIndex(position + "");
						bean.setTel(et.getText().toString());
						bean.setDevicetitle(preferences.getString(
								"device_name", ""));
						DBHelper.getInstance(JieJinPhoneActivity.this)
								.insertYuJingHaoMa(bean);
					}
				}
			});

			btnSearch.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Goes through the overridable query so a subclass can send its own search
					// command.
					query(password, position);
				}
			});

			btnDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Delete reuses the set prefix with no number, e.g. password + "31#" for row
					// 0.
					sms.sendSMS(password + cmd + (position + 1) + "#"); // 删除
					YuJingHaoMaBean bean = new YuJingHaoMaBean();
					et.setText("");
					bean.setIsMes(isMes);
					bean.setUsername(preferences
							.getString("user_name", ""));
					bean.setIndex(position + "");
					DBHelper.getInstance(JieJinPhoneActivity.this)
							.deleYuJingHaoMa(bean);
				}
			});
			return layout;
		}
	}

	/** Sends the query of the row at position. */
	protected void query(String password, int position) {
		// These device names get a padded two-digit row number after the fixed prefix "30", which
		// does not follow the cmd field: row 0 sends password + "3001#" and the ninth row password
		// + "3009#".
		if ("KR-7016G".equals(deviceName) || "KT-Q7".equals(deviceName) || "KT-S8".equals(deviceName) || "KT-G7".equals(deviceName) || "KT-V12".equals(deviceName)) {
			String indexNew = position + 1 + "";
			if (position + 1 < 10) {
				indexNew = "0" + (position + 1);
			}
			sms.sendSMS(password + "30" + indexNew + "#"); // 查询
		} else if ("KT-G5".equals(deviceName)
				|| "KT-G6".equals(deviceName)) {
			// These two device names take a single fixed query with no row number, whatever row is
			// pressed; any other device name sends nothing.
			sms.sendSMS(password + "21#"); // 查询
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
