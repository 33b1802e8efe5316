/*
 * Keeps up to four schedule slots per user, each holding a bufang value, a chefang value and a
 * xingqi value, and sends them to the alarm device by SMS while mirroring them in a local
 * database. onCreate loads the config preferences and binds the views, then initData writes the
 * saved rows onto the slot buttons. Tapping a slot's number button opens DingshiActivity for a
 * result, and onActivityResult stores the returned values in that slot's fields. The slot's
 * setting button later turns those fields into an SMS and a database insert. Search and delete
 * buttons send commands whose text depends on the device_name preference, and delete also clears
 * the button text and the stored row.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.ketai.R;
import com.fendanex.gsmalarmsystem.model.DingShiBuCheFangBean;
import com.fendanex.gsmalarmsystem.sms.SMS;

import java.util.ArrayList;

/**
 * Acts as its own click listener: onClick dispatches on view id, so each button registered in
 * findViews needs a matching case there, or its click falls through to the empty default.
 */
public class DingshiChefangActivity extends BaseActivity implements
		View.OnClickListener {
	private Button btnBack;
	private TextView tvTitle;
	private LinearLayout group1;
	private LinearLayout group2;
	private LinearLayout group3;
	private LinearLayout group4;
	private Button btnNumber1;
	private Button btnDelete1;
	private Button btnSetting1;
	private Button btnSearch1;
	private Button btnNumber2;
	private Button btnDelete2;
	private Button btnSetting2;
	private Button btnSearch2;
	private Button btnNumber3;
	private Button btnDelete3;
	private Button btnSetting3;
	private Button btnSearch3;
	private Button btnNumber4;
	private Button btnDelete4;
	private Button btnSetting4;
	private Button btnSearch4;
	/**
	 * Created in findViews with the device_number preference as its target; every command in
	 * onClick is sent through it with the stored password in front.
	 */
	private SMS sms;
	private SharedPreferences preferences;
	private String deviceName;
	private String password;
	/**
	 * Start empty so that "password + prefix + cmdN" appends nothing when neither a picker result
	 * nor a stored row has supplied a command body; string concatenation would otherwise append
	 * the text "null".
	 */
	private String cmd1 = "", cmd2 = "", cmd3 = "", cmd4 = "";
	/**
	 * Stay null until onActivityResult fills them, so the setting branch tests for both null and
	 * "" before trusting them over the database row.
	 */
	private String bufang1, bufang2, bufang3, bufang4;
	private String chefang1, chefang2, chefang3, chefang4;
	private String xingqi1 = "", xingqi2 = "", xingqi3 = "", xingqi4 = "";

	/**
	 * Rows for the current user; initData fills this list and every queryStoredBean call replaces
	 * it.
	 */
	private ArrayList<DingShiBuCheFangBean> mBeans;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_operate_dingshi);
		// Must be assigned before findViews, which reads device_number from it to build the SMS
		// sender.
		preferences = getSharedPreferences("config.xml",
				MODE_PRIVATE);
		// findViews has to run first because initData changes the visibility of group3 and group4
		// and sets text on the number buttons.
		findViews();
		initData();
	}

	private void initData() {
		DingShiBuCheFangBean bean = new DingShiBuCheFangBean();
		bean.setUsername(preferences.getString("user_name", ""));
		// Rows are filtered only by the username set on the probe bean, so each slot button shows
		// that user's saved schedule.
		mBeans = DBHelper.getInstance(this).queryDingShiBuCheFang(bean);
		deviceName = preferences.getString("device_name", "");
		password = preferences.getString("password", "");
		// Five models show slots 3 and 4 and two models hide them. Any other device_name leaves
		// the layout's default visibility.
		if ("KR-7016G".equals(deviceName)
				|| "KT-Q7".equals(deviceName)
				|| "KT-S8".equals(deviceName)
				|| "KT-G7".equals(deviceName)
				|| "KT-V12".equals(deviceName)) {

			group3.setVisibility(View.VISIBLE);
			group4.setVisibility(View.VISIBLE);
		} else if ("KT-G5".equals(deviceName)
				|| "KT-G6".equals(deviceName)) {
			group3.setVisibility(View.GONE);
			group4.setVisibility(View.GONE);
		}
		for (int i = 0; i < mBeans.size(); i++) {
			// Position is stored as a string and parsed here. Values other than 1 to 4 are
			// skipped, and if two rows share a position, the later row's text wins.
			switch (Integer.parseInt(mBeans.get(i).getPosition())) {
			case 1:
				btnNumber1.setText(getResources().getString(R.string.txt_bufang)
						+ mBeans.get(i).getBufang() + ";"+getResources().getString(R.string.txt_chefang)
						+ mBeans.get(i).getChefang());
				break;
			case 2:
				btnNumber2.setText(getResources().getString(R.string.txt_bufang)
						+ mBeans.get(i).getBufang() + ";"+getResources().getString(R.string.txt_chefang)
						+ mBeans.get(i).getChefang());
				break;
			case 3:
				btnNumber3.setText(getResources().getString(R.string.txt_bufang)
						+ mBeans.get(i).getBufang() + ";"+getResources().getString(R.string.txt_chefang)
						+ mBeans.get(i).getChefang());
				break;
			case 4:
				btnNumber4.setText(getResources().getString(R.string.txt_bufang)
						+ mBeans.get(i).getBufang() + ";"+getResources().getString(R.string.txt_chefang)
						+ mBeans.get(i).getChefang());
				break;
			default:
				break;
			}
		}

	}

	private void findViews() {
		btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.setting_dingshi));
		group1 = (LinearLayout) findViewById(R.id.group1);
		group2 = (LinearLayout) findViewById(R.id.group2);
		group3 = (LinearLayout) findViewById(R.id.group3);
		group4 = (LinearLayout) findViewById(R.id.group4);
		btnNumber1 = (Button) findViewById(R.id.et_number1);
		btnNumber2 = (Button) findViewById(R.id.et_number2);
		btnNumber3 = (Button) findViewById(R.id.et_number3);
		btnNumber4 = (Button) findViewById(R.id.et_number4);
		btnDelete1 = (Button) findViewById(R.id.btn_delete1);
		btnDelete2 = (Button) findViewById(R.id.btn_delete2);
		btnDelete3 = (Button) findViewById(R.id.btn_delete3);
		btnDelete4 = (Button) findViewById(R.id.btn_delete4);
		btnSearch1 = (Button) findViewById(R.id.btn_search1);
		btnSearch2 = (Button) findViewById(R.id.btn_search2);
		btnSearch3 = (Button) findViewById(R.id.btn_search3);
		btnSearch4 = (Button) findViewById(R.id.btn_search4);
		btnSetting1 = (Button) findViewById(R.id.btn_setting1);
		btnSetting2 = (Button) findViewById(R.id.btn_setting2);
		btnSetting3 = (Button) findViewById(R.id.btn_setting3);
		btnSetting4 = (Button) findViewById(R.id.btn_setting4);
		btnNumber1.setOnClickListener(this);
		btnNumber2.setOnClickListener(this);
		btnNumber3.setOnClickListener(this);
		btnNumber4.setOnClickListener(this);
		btnDelete1.setOnClickListener(this);
		btnDelete2.setOnClickListener(this);
		btnDelete3.setOnClickListener(this);
		btnDelete4.setOnClickListener(this);
		btnSearch1.setOnClickListener(this);
		btnSearch2.setOnClickListener(this);
		btnSearch3.setOnClickListener(this);
		btnSearch4.setOnClickListener(this);
		btnSetting1.setOnClickListener(this);
		btnSetting2.setOnClickListener(this);
		btnSetting3.setOnClickListener(this);
		btnSetting4.setOnClickListener(this);
		sms = new SMS(DingshiChefangActivity.this,
				preferences.getString("device_number", ""));
	}

	/**
	 * Re-reads the current user's rows and returns the first one whose position string equals the
	 * given slot, or null when none matches.
	 */
	private DingShiBuCheFangBean queryStoredBean(int position) {
		DingShiBuCheFangBean stored = null;
		DingShiBuCheFangBean arg = new DingShiBuCheFangBean();
		arg.setUsername(preferences.getString("user_name", ""));
		// Side effect: this replaces mBeans, so the list always reflects the last database read
		// rather than the one made at startup.
		mBeans = DBHelper.getInstance(this).queryDingShiBuCheFang(arg);
		for (int i = 0; i < mBeans.size(); i++) {
			// Compares strings, so slot 2 matches only a stored position of exactly "2", not "02"
			// or " 2".
			if ((position + "").equals(mBeans.get(i).getPosition())) {
				stored = mBeans.get(i);
				break;
			}
		}
		return stored;
	}

	@Override
	public void onClick(View v) {
		// Base bean for inserts and deletes: it carries username and device title, and each case
		// adds a position or replaces it with the stored row.
		DingShiBuCheFangBean bean = new DingShiBuCheFangBean();
		bean.setUsername(preferences.getString("user_name", ""));
		bean.setDevicetitle(preferences.getString("device_name", ""));
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.et_number1:
			// Request code 111 tells onActivityResult that the result belongs to slot 1; slots 2
			// to 4 use 222, 333 and 444 in the same way.
			intent.setClass(DingshiChefangActivity.this, DingshiActivity.class);
			// queryStoredBean runs twice here: once to test for null and once to fetch the extra.
			// Each call does its own database read.
			if (queryStoredBean(1) != null)
				intent.putExtra("obj", queryStoredBean(1));
			startActivityForResult(intent, 111);
			break;
		case R.id.btn_setting1:
			// The button text is set either by initData from a stored row or by onActivityResult,
			// so empty text means no schedule exists for this slot yet.
			if (TextUtils.isEmpty(btnNumber1.getText().toString().trim())) {
				Toast.makeText(
						DingshiChefangActivity.this,
						getResources().getString(
								R.string.please_input_buchefang_date),
						Toast.LENGTH_SHORT).show();
				return;
			}
			// A non-empty bufang1 means the picker returned a value during this session: its
			// fields go into the bean, and cmd1 already holds the picker's command body.
			if (!"".equals(bufang1) && bufang1 != null) {
				bean.setPosition("1");
				bean.setXingqi(xingqi1);
				bean.setBufang(bufang1);
				bean.setChefang(chefang1);
			} else {
				if (queryStoredBean(1) != null) {
					// Falls back to the saved row, so the insert below writes back that row's own
					// username and device title.
					bean = queryStoredBean(1);
					// Rebuilds the body from the stored row: bufang "08:30", chefang "18:00" and
					// xingqi "X" give cmd1 = "08301800X#". If no row exists either, cmd1 keeps
					// whatever value it last had.
					cmd1 = bean.getBufang().trim().replace(":", "")
							+ bean.getChefang().trim().replace(":", "")
							+ bean.getXingqi() + "#";
				}

			}
			// Slot 1 uses the prefix "5701" on the five-slot models and "57" on KT-G5 and KT-G6.
			// Any other device_name sends nothing, but the insert still runs.
			if ("KR-7016G".equals(deviceName)
					|| "KT-Q7".equals(deviceName)
					|| "KT-S8".equals(deviceName)
					|| "KT-G7".equals(deviceName)
					|| "KT-V12".equals(deviceName)) {
				sms.sendSMS(password + "5701" + cmd1);
			} else if ("KT-G5".equals(deviceName)
					|| "KT-G6".equals(deviceName)) {
				sms.sendSMS(password + "57" + cmd1);
			}
			// Runs whether or not an SMS was sent for the current model.
			DBHelper.getInstance(this).insertDingShiBuCheFang(bean);
			break;
		case R.id.btn_search1:
			// Asks the device to report slot 1. KT-G5 and KT-G6 use "22#", the same query that
			// slot 2 sends.
			if ("KR-7016G".equals(deviceName)
					|| "KT-Q7".equals(deviceName)
					|| "KT-S8".equals(deviceName)
					|| "KT-G7".equals(deviceName)
					|| "KT-V12".equals(deviceName)) {
				sms.sendSMS(password + "5701#");
			} else if ("KT-G5".equals(deviceName)
					|| "KT-G6".equals(deviceName)) {
				sms.sendSMS(password + "22#");
			}
			break;
		case R.id.btn_delete1:
			// Each model gets its own clearing command for slot 1. The button text and the
			// database row are cleared after this chain even when no branch matches.
			if ("KR-7016G".equals(deviceName)) {
				sms.sendSMS(password + "5701**#");
			} else if ("KT-G5".equals(deviceName)) {
				sms.sendSMS(password + "57240024001#");
			} else if ("KT-G6".equals(deviceName)) {
				sms.sendSMS(password + "57240024001#");
			} else if ("KT-Q7".equals(deviceName)
					|| "KT-S8".equals(deviceName)
					|| "KT-V12".equals(deviceName)) {
				sms.sendSMS(password + "5701240024001#");
			} else if ("KT-G7".equals(deviceName)) {
				sms.sendSMS(password + "57010#");
			}
			// Position is the key the delete uses, together with the username and device title
			// already set on the bean.
			bean.setPosition("1");
			btnNumber1.setText("");
			DBHelper.getInstance(this).deleDingShiBuCheFang(bean);
			break;
		case R.id.et_number2:
			intent.setClass(DingshiChefangActivity.this, DingshiActivity.class);
			if (queryStoredBean(2) != null)
				intent.putExtra("obj", queryStoredBean(2));
			startActivityForResult(intent, 222);
			break;
		// Same flow as slot 1, with prefixes "5702" and "58" and cached fields bufang2, chefang2,
		// xingqi2 and cmd2.
		case R.id.btn_setting2:
			if (TextUtils.isEmpty(btnNumber2.getText().toString().trim())) {
				Toast.makeText(
						DingshiChefangActivity.this,
						getResources().getString(
								R.string.please_input_buchefang_date),
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (!"".equals(bufang2) && bufang2 != null) {
				bean.setPosition("2");
				bean.setXingqi(xingqi2);
				bean.setBufang(bufang2);
				bean.setChefang(chefang2);
			} else {
				if (queryStoredBean(2) != null) {
					bean = queryStoredBean(2);
					cmd2 = bean.getBufang().trim().replace(":", "")
							+ bean.getChefang().trim().replace(":", "")
							+ bean.getXingqi() + "#";
				}
			}
			if ("KR-7016G".equals(deviceName)
					|| "KT-Q7".equals(deviceName)
					|| "KT-S8".equals(deviceName)
					|| "KT-G7".equals(deviceName)
					|| "KT-V12".equals(deviceName)) {
				sms.sendSMS(password + "5702" + cmd2);
			} else if ("KT-G5".equals(deviceName)
					|| "KT-G6".equals(deviceName)) {
				sms.sendSMS(password + "58" + cmd2);
			}
			DBHelper.getInstance(this).insertDingShiBuCheFang(bean);
			break;
		case R.id.btn_search2:
			if ("KR-7016G".equals(deviceName)
					|| "KT-Q7".equals(deviceName)
					|| "KT-S8".equals(deviceName)
					|| "KT-G7".equals(deviceName)
					|| "KT-V12".equals(deviceName)) {
				sms.sendSMS(password + "5702#");
			} else if ("KT-G5".equals(deviceName)
					|| "KT-G6".equals(deviceName)) {
				sms.sendSMS(password + "22#");
			}
			break;
		case R.id.btn_delete2:
			if ("KR-7016G".equals(deviceName)) {
				sms.sendSMS(password + "5702**#");
			} else if ("KT-G5".equals(deviceName)) {
				sms.sendSMS(password + "58240024001#");
			} else if ("KT-G6".equals(deviceName)) {
				sms.sendSMS(password + "58240024001#");
			} else if ("KT-Q7".equals(deviceName)
					|| "KT-S8".equals(deviceName)
					|| "KT-V12".equals(deviceName)) {
				sms.sendSMS(password + "5702240024001#");
			} else if ("KT-G7".equals(deviceName)) {
				sms.sendSMS(password + "57020#");
			}
			btnNumber2.setText("");
			bean.setPosition("2");
			DBHelper.getInstance(this).deleDingShiBuCheFang(bean);
			break;
		case R.id.et_number3:
			intent.setClass(DingshiChefangActivity.this, DingshiActivity.class);
			if (queryStoredBean(3) != null)
				intent.putExtra("obj", queryStoredBean(3));
			startActivityForResult(intent, 333);
			break;
		case R.id.btn_setting3:
			if (TextUtils.isEmpty(btnNumber3.getText().toString().trim())) {
				Toast.makeText(
						DingshiChefangActivity.this,
						getResources().getString(
								R.string.please_input_buchefang_date),
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (!"".equals(bufang3) && bufang3 != null) {
				bean.setBufang(bufang3);
				bean.setChefang(chefang3);
				bean.setPosition("3");
				bean.setXingqi(xingqi3);
			} else {
				if (queryStoredBean(3) != null) {
					bean = queryStoredBean(3);
					cmd3 = bean.getBufang().trim().replace(":", "")
							+ bean.getChefang().trim().replace(":", "")
							+ bean.getXingqi() + "#";
				}
			}
			// Slot 3 has SMS commands only for the five models that show it. KT-G5 and KT-G6 still
			// reach the database insert below.
			if ("KR-7016G".equals(deviceName)
					|| "KT-Q7".equals(deviceName)
					|| "KT-S8".equals(deviceName)
					|| "KT-G7".equals(deviceName)
					|| "KT-V12".equals(deviceName)) {
				sms.sendSMS(password + "5703" + cmd3);
			}
			DBHelper.getInstance(this).insertDingShiBuCheFang(bean);
			break;
		case R.id.btn_search3:
			if ("KR-7016G".equals(deviceName)
					|| "KT-Q7".equals(deviceName)
					|| "KT-S8".equals(deviceName)
					|| "KT-G7".equals(deviceName)
					|| "KT-V12".equals(deviceName)) {
				sms.sendSMS(password + "5703#");
			}
			break;
		case R.id.btn_delete3:
			// KT-G5 and KT-G6 have no branch here, yet the button text and the row for position 3
			// are still cleared.
			if ("KR-7016G".equals(deviceName)) {
				sms.sendSMS(password + "5703**#");
			} else if ("KT-Q7".equals(deviceName)
					|| "KT-S8".equals(deviceName)
					|| "KT-V12".equals(deviceName)) {
				sms.sendSMS(password + "5703240024001#");
			} else if ("KT-G7".equals(deviceName)) {
				sms.sendSMS(password + "57030#");
			}
			btnNumber3.setText("");
			bean.setPosition("3");
			DBHelper.getInstance(this).deleDingShiBuCheFang(bean);
			break;
		case R.id.et_number4:
			intent.setClass(DingshiChefangActivity.this, DingshiActivity.class);
			if (queryStoredBean(4) != null)
				intent.putExtra("obj", queryStoredBean(4));
			startActivityForResult(intent, 444);
			break;
		case R.id.btn_setting4:
			if (TextUtils.isEmpty(btnNumber4.getText().toString().trim())) {
				Toast.makeText(
						DingshiChefangActivity.this,
						getResources().getString(
								R.string.please_input_buchefang_date),
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Mirrors slot 3 with the prefix "5704" and cached fields bufang4, chefang4, xingqi4
			// and cmd4.
			if (!"".equals(bufang4) && bufang4 != null) {
				bean.setBufang(bufang4);
				bean.setChefang(chefang4);
				bean.setPosition("4");
				bean.setXingqi(xingqi4);
			} else {

				if (queryStoredBean(4) != null) {
					bean = queryStoredBean(4);
					cmd4 = bean.getBufang().trim().replace(":", "")
							+ bean.getChefang().trim().replace(":", "")
							+ bean.getXingqi() + "#";
				}
			}

			if ("KR-7016G".equals(deviceName)
					|| "KT-Q7".equals(deviceName)
					|| "KT-S8".equals(deviceName)
					|| "KT-G7".equals(deviceName)
					|| "KT-V12".equals(deviceName)) {
				sms.sendSMS(password + "5704" + cmd4);
			}
			DBHelper.getInstance(this).insertDingShiBuCheFang(bean);
			break;
		case R.id.btn_search4:
			if ("KR-7016G".equals(deviceName)
					|| "KT-Q7".equals(deviceName)
					|| "KT-S8".equals(deviceName)
					|| "KT-G7".equals(deviceName)
					|| "KT-V12".equals(deviceName)) {
				sms.sendSMS(password + "5704#");
			}

			break;
		case R.id.btn_delete4:
			if ("KR-7016G".equals(deviceName)) {
				sms.sendSMS(password + "5704**#");
			} else if ("KT-Q7".equals(deviceName)
					|| "KT-S8".equals(deviceName)
					|| "KT-V12".equals(deviceName)) {
				sms.sendSMS(password + "5704240024001#");
			} else if ("KT-G7".equals(deviceName)) {
				sms.sendSMS(password + "57040#");
			}
			bean.setPosition("4");
			btnNumber4.setText("");
			DBHelper.getInstance(this).deleDingShiBuCheFang(bean);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed picker results change nothing, so the slot keeps its previous text
		// and cached fields.
		if (resultCode == RESULT_OK) {
			// The request code chooses the slot: 111 to 444 map to slots 1 to 4, and any other
			// code is ignored.
			switch (requestCode) {
			case 111:
				bufang1 = data.getStringExtra("bufang");
				chefang1 = data.getStringExtra("chefang");
				btnNumber1.setText(getResources().getString(R.string.txt_bufang)
						+ bufang1 + ";"+getResources().getString(R.string.txt_chefang) + chefang1);
				// The "date" extra is taken as a ready-made command body and is sent unchanged by
				// the setting button, with no colon stripping.
				cmd1 = data.getStringExtra("date");
				// Stored so that the setting branch can save it alongside bufang and chefang in
				// the inserted row.
				xingqi1 = data.getStringExtra("xingqi");
				break;
			case 222:
				bufang2 = data.getStringExtra("bufang");
				chefang2 = data.getStringExtra("chefang");
				btnNumber2.setText(getResources().getString(R.string.txt_bufang)
						+ bufang2 + ";"+getResources().getString(R.string.txt_chefang) + chefang2);
				cmd2 = data.getStringExtra("date");
				xingqi2 = data.getStringExtra("xingqi");
				break;
			case 333:
				bufang3 = data.getStringExtra("bufang");
				chefang3 = data.getStringExtra("chefang");
				btnNumber3.setText(getResources().getString(R.string.txt_bufang)
						+ bufang3 + ";"+getResources().getString(R.string.txt_chefang) + chefang3);
				cmd3 = data.getStringExtra("date");
				xingqi3 = data.getStringExtra("xingqi");
				break;
			case 444:
				bufang4 = data.getStringExtra("bufang");
				chefang4 = data.getStringExtra("chefang");
				btnNumber4.setText(getResources().getString(R.string.txt_bufang)
						+ bufang4 + ";"+getResources().getString(R.string.txt_chefang) + chefang4);
				cmd4 = data.getStringExtra("date");
				xingqi4 = data.getStringExtra("xingqi");
				break;
			default:
				break;
			}
		}
	}

}
