/*
 * Form for adding a stored user. It has name, password and device number fields, plus a button
 * that shows the chosen device model and opens a drop-down of models. On finish, the three fields
 * are checked in order with viewIsEmpty. When all are filled, a UserBean built from them and the
 * model name is inserted through DBHelper and the screen closes. Back closes the screen without
 * saving.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.GSMConfig;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.ketai.R;
import com.fendanex.gsmalarmsystem.model.UserBean;

/**
 * 添加用户
 */
public class AddUserActivity extends BaseActivity implements View.OnClickListener{
	
	private EditText mEtName,mEtPaw,mEtTel;
	private Button mTvDeviceName;
	private Button btn_device_icon1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_user);
		initView();
		findViewById(R.id.btn_finish).setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
	}
	
	/*
	 * 初始化视图
	 */
	private void initView(){
		// This button's text is the model name that saveUser stores as devicetitle.
		mTvDeviceName = (Button)findViewById(R.id.tv_account);
		mTvDeviceName.setOnClickListener(this);
		
		btn_device_icon1 = (Button) findViewById(R.id.btn_device_icon1);
		mEtPaw = (EditText)findViewById(R.id.et_device_paw);
		mEtTel = (EditText)findViewById(R.id.et_device_number);
		mEtName = (EditText)findViewById(R.id.et_user_name);
		
		// Defaults to the first model and its icon, matching listName[0] and listIcon[0].
		mTvDeviceName.setText(GSMConfig.listName[0]);
		btn_device_icon1.setBackgroundResource(GSMConfig.listIcon[0]);

	}
	/*
	 * 添加用户
	 */
	private void saveUser(){
		// && short-circuits, so only the first empty field shows a toast. For example, with both
		// name and password empty, only the name prompt appears.
		if (!viewIsEmpty(mEtName,getResources().getString(R.string.txt_userName))
				&& !viewIsEmpty(mEtPaw,getResources().getString(R.string.txt_pwd))
				&& !viewIsEmpty(mEtTel,getResources().getString(R.string.txt_deviceName))) {
			UserBean bean = new UserBean();
			bean.setDevicepaw(mEtPaw.getText().toString());
			bean.setDevicetel(mEtTel.getText().toString());
			bean.setDevicetitle(mTvDeviceName.getText().toString());
			bean.setUsername(mEtName.getText().toString());
			DBHelper.getInstance(AddUserActivity.this).insertUserBody(bean);
			// The screen closes only after an insert; when a field is empty it stays open for
			// correction.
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
			showPopupWindow(mTvDeviceName);
			break;
		default:
			break;
		}

	}
	/****
	 * 下拉框：选择设备名称
	 */
	public PopupWindow showPopupWindow(View anchor) {
		// A new popup and adapter are built on every tap of the model button.
		View view = getLayoutInflater().inflate(R.layout.poup, null);
		ListView lv = (ListView) view.findViewById(R.id.lv);
		lv.setAdapter(new ChooseDeviceAdapter(AddUserActivity.this,GSMConfig.listName,GSMConfig.listIcon));
		// The popup is as wide as the anchor button, and its height fits the list.
		final PopupWindow popup = new PopupWindow(view, anchor.getMeasuredWidth(), LayoutParams.WRAP_CONTENT);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				
				// position indexes listName directly, so the adapter must list the models in
				// listName order.
				String str = GSMConfig.listName[position];
				mTvDeviceName.setText(str);
				// The icon is chosen by comparing the name. A name that matches no branch keeps
				// the previous icon.
				if(GSMConfig.KR_7016G.equals(str)){
					btn_device_icon1.setBackgroundResource(R.drawable.icon_7016g);
				} else if(GSMConfig.KR_G11.equals(str)){
					btn_device_icon1.setBackgroundResource(R.drawable.icon_g11);
				} else if(GSMConfig.KR_G12.equals(str)) {
					btn_device_icon1.setBackgroundResource(R.drawable.icon_g12);
				} else if(GSMConfig.KR_5800G.equals(str)) {
					btn_device_icon1.setBackgroundResource(R.drawable.icon_5008g);
				} else if(GSMConfig.KR_5900G.equals(str)) {
					btn_device_icon1.setBackgroundResource(R.drawable.icon_5900g);
				} else if(GSMConfig.KR_6120G.equals(str)) {
					btn_device_icon1.setBackgroundResource(R.drawable.icon_6120g);
				} else if(GSMConfig.KR_8218G.equals(str)){
					btn_device_icon1.setBackgroundResource(R.drawable.icon_8218g);
				}
				popup.dismiss();
			}
		});
		popup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.poup_list_bg));
		// Outside touch and focus let a tap elsewhere, or back, dismiss the popup. On older
		// platform versions the background drawable set above is also needed for outside touches
		// to dismiss it.
		popup.setOutsideTouchable(true);
		popup.setFocusable(true);
		popup.showAsDropDown(anchor, 0, 0);
		// onClick ignores the returned window; the window closes itself when an item is picked.
		return popup;

	}
}
