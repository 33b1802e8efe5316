/*
 * Creates a new device entry or edits an existing one, which arrives as a serialized UserBean
 * under the "obj" extra. onCreate fills in defaults from the first GSMConfig entry. In edit mode
 * it then loads the bean's fields and picks the icon for its model name. Tapping the model button
 * opens a drop-down list of GSMConfig names and icons that updates the name and icon. Finish runs
 * saveUser, which validates the fields and either inserts a new row or updates the existing one
 * before closing.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.GSMConfig;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.ketai.R;
import com.fendanex.gsmalarmsystem.model.UserBean;
import com.fendanex.gsmalarmsystem.utils.ToastShow;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 创建设备界面
 * 
 */
public class UserSettingActivity extends BaseActivity implements
		View.OnClickListener {
	private Button mTvDeviceName;
	private Button btn_device_icon1;
	private EditText mEtPaw;
	private EditText mEtTel;
	private EditText mEtName;
	/**
	 * The entry being edited, or a fresh bean built in saveUser when creating.
	 */
	private UserBean mBean;
	/**
	 * Cleared only when an "obj" extra is present; it decides between insert and update.
	 */
	private boolean isNew = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_user);
		Intent mIntent = getIntent();
		// Views must be bound before the defaults and bean values below are written into them.
		initView();
		mBean = (UserBean) mIntent.getSerializableExtra("obj");
		
		// Defaults for a new entry; edit mode overwrites them below.
		mTvDeviceName.setText(GSMConfig.listName[0]);
		btn_device_icon1.setBackgroundResource(GSMConfig.listIcon[0]);
		
		if (mBean != null) {
			isNew = false;
			mTvDeviceName.setText(mBean.getDevicetitle());
			mEtPaw.setText(mBean.getDevicepaw());
			mEtTel.setText(mBean.getDevicetel());
			mEtName.setText(mBean.getUsername());
			
			String deviceName = mBean.getDevicetitle();
			
			// This is the same name-to-icon mapping as in showPopupWindow, so keep both in step. A
			// title matching none keeps the listIcon[0] icon.
			if ("KR-7016G".equals(deviceName)) {
				btn_device_icon1.setBackgroundResource(R.drawable.icon_7016g);
			} else if ("KT-G5".equals(deviceName)) {
				btn_device_icon1.setBackgroundResource(R.drawable.icon_g11);
			}else if ("KT-G6".equals(deviceName)) {
				btn_device_icon1.setBackgroundResource(R.drawable.icon_g12);
			}else if ("KT-Q7".equals(deviceName)) {
				btn_device_icon1.setBackgroundResource(R.drawable.icon_5008g);
			}else if ("KT-S8".equals(deviceName)) {
				btn_device_icon1.setBackgroundResource(R.drawable.icon_5900g);
			}else if ("KT-G7".equals(deviceName)) {
				btn_device_icon1.setBackgroundResource(R.drawable.icon_6120g);
			} else if ("KT-V12".equals(deviceName)) {
				btn_device_icon1.setBackgroundResource(R.drawable.icon_8218g);
			}
		}
		findViewById(R.id.btn_finish).setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
	}

	private void initView() {
		mTvDeviceName = (Button) findViewById(R.id.tv_account);
		mTvDeviceName.setOnClickListener(this);
		btn_device_icon1 = (Button) findViewById(R.id.btn_device_icon1);
		mEtPaw = (EditText) findViewById(R.id.et_device_paw);
		mEtTel = (EditText) findViewById(R.id.et_device_number);
		mEtName = (EditText) findViewById(R.id.et_user_name);
	}

	/**
	 * 保存用户
	 */
	private void saveUser() {
		// Checks run in the order name, password, phone number; the first failure returns and the
		// screen stays open.
		if (viewIsEmpty(mEtName,
				getResources().getString(R.string.txt_userName))) {
			return;
		}
		if (viewIsEmpty(mEtPaw, getResources().getString(R.string.txt_pwd))) {
			return;
		}

		if (viewIsEmpty(mEtTel, getResources().getString(R.string.txt_deviceName))) {
			return;
		}
		
		String pwdStr = mEtPaw.getText().toString().trim();
		// The whole trimmed password must be exactly four digits, the same rule the password
		// screen applies.
		Pattern p = Pattern.compile("^\\d{4}");
		Matcher m = p.matcher(pwdStr);
		
		if (!m.matches()) {
			Toast.makeText(this, getResources().getString(R.string.please_input_password), Toast.LENGTH_SHORT).show();
		}else{
			String deviceNum = mEtTel.getText().toString().trim();
			// A number made only of whitespace becomes empty after trim and is stopped here.
			if (TextUtils.isEmpty(deviceNum)) {
				Toast.makeText(this, getResources().getString(R.string.phone_number_is_11), Toast.LENGTH_SHORT).show();
				return;
			}
			
			if (isNew) {
				mBean = new UserBean();
			}
			// In edit mode these setters change the bean received from the intent, which then
			// replaces the stored row.
			mBean.setDevicepaw(mEtPaw.getText().toString());
			mBean.setDevicetel(mEtTel.getText().toString());
			mBean.setDevicetitle(mTvDeviceName.getText().toString());
			mBean.setUsername(mEtName.getText().toString());
			if (isNew) {
				// A return value of -1 means the insert failed. It is reported as the device or
				// user name already existing, and the screen stays open for correction.
				if (DBHelper.getInstance(this).insertUserBody(mBean) == -1) {
					ToastShow.showMessage(this,
							getResources().getString(R.string.deviceName_or_userName_is_exist));
					return;
				}
			} else {
				DBHelper.getInstance(this).alterUserAll(mBean);
			}
			// Reached only after a successful insert or an update.
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_finish:
			saveUser();
			break;
		case R.id.tv_account:
			Log.d("Result", "poupwindow---->");
			showPopupWindow(mTvDeviceName);
			break;
		}
	}

	/**
	 * Builds a new drop-down each time the name button is tapped and returns it; onClick ignores
	 * the return value.
	 */
	public PopupWindow showPopupWindow(View anchor) {
		View view = getLayoutInflater().inflate(R.layout.poup, null);
		ListView lv = (ListView) view.findViewById(R.id.lv);
		lv.setAdapter(new ChooseDeviceAdapter(this, GSMConfig.listName, GSMConfig.listIcon));
		// The width matches the anchor so the list lines up under the name button.
		final PopupWindow popup = new PopupWindow(view, anchor
				.getMeasuredWidth(), LayoutParams.WRAP_CONTENT);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes GSMConfig.listName, the same array the adapter shows, so
				// the row and the name agree.
				String deviceName = GSMConfig.listName[position];
				mTvDeviceName.setText(deviceName);

				// A name with no branch here keeps whatever icon is already shown.
				if ("KR-7016G".equals(deviceName)) {
					btn_device_icon1.setBackgroundResource(R.drawable.icon_7016g);
				} else if ("KT-G5".equals(deviceName)) {
					btn_device_icon1.setBackgroundResource(R.drawable.icon_g11);
				}else if ("KT-G6".equals(deviceName)) {
					btn_device_icon1.setBackgroundResource(R.drawable.icon_g12);
				}else if ("KT-Q7".equals(deviceName)) {
					btn_device_icon1.setBackgroundResource(R.drawable.icon_5008g);
				}else if ("KT-S8".equals(deviceName)) {
					btn_device_icon1.setBackgroundResource(R.drawable.icon_5900g);
				}else if ("KT-G7".equals(deviceName)) {
					btn_device_icon1.setBackgroundResource(R.drawable.icon_6120g);
				} else if ("KT-V12".equals(deviceName)) {
					btn_device_icon1.setBackgroundResource(R.drawable.icon_8218g);
				}
				popup.dismiss();
			}
		});
		// With a background set, touches outside the popup dismiss it; focusable lets it receive
		// the back key.
		popup.setBackgroundDrawable(getResources().getDrawable(R.drawable.poup_list_bg));
		popup.setOutsideTouchable(true);
		popup.setFocusable(true);
		popup.showAsDropDown(anchor, 0, 0);
		return popup;
	}
}
