/*
 * Builds the third home page: rows that expand two sub-row groups, open settings screens, or text
 * fangqu query commands to the alarm unit. onCreateView loads "config.xml", and findViews reads
 * the unit number, password and model from it; the model decides which rows show. For the two
 * query rows, KT-G5 and KT-G6 get a fixed SMS at once. Other models first pick a number in a
 * picker whose upper bound depends on the model. The listener then pads that number by model and
 * sends a command chosen by the action the click stored.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fendanex.gsmalarmsystem.ketai.R;
import com.fendanex.gsmalarmsystem.sms.SMS;
import com.fendanex.gsmalarmsystem.view.DateTimePick;

public class HomePager3Fragment extends Fragment implements View.OnClickListener{
	
	private SharedPreferences preferences;
	private LinearLayout layoutCID, layoutBaojinPassword, layoutSettingFangquSMS,
			 layoutSetFangquSMS, layoutSearchFangquSMS,
			layoutFangquAttr, layoutFangquSet, layoutFangquSearch,layoutFangquInternet;
	private ImageView iv_fangqubaojin, ivFangquAttr;
	private ImageView divider1, divider2, divider3, divider4;
	/**
	 * password and deviceName are filled in findViews. action marks which query row opened the
	 * picker, "search_fangqu_sms" or "search_fangqu_attr", and is read on confirm.
	 */
	private String password, action = "", deviceName;
	private SMS sms;
	private DateTimePick dateTimePick = null;
	
	/** 返回一个实例 */
	public static HomePager3Fragment newInstance() {
		return new HomePager3Fragment();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_homepager3, container,false);
		// Must be loaded before findViews, which reads the device number, password and model from
		// it.
		preferences = getActivity().getSharedPreferences("config.xml",Context.MODE_PRIVATE);
		findViews(view);
		return view;
	}

	/** 查找控件 */
	private void findViews(View view) {
		layoutSettingFangquSMS = (LinearLayout) view.findViewById(R.id.layout_setting_fangqu_sms);
		layoutSetFangquSMS = (LinearLayout) view.findViewById(R.id.layout_set_fangqu_sms);
		layoutSearchFangquSMS = (LinearLayout) view
				.findViewById(R.id.layout_search_fangqu_sms);
		layoutBaojinPassword = (LinearLayout) view
				.findViewById(R.id.layout_baojin_password);
		layoutCID = (LinearLayout) view.findViewById(R.id.layout_cid_number);
		layoutFangquAttr = (LinearLayout) view.findViewById(R.id.layout_fangqu_attr);
		layoutFangquSet = (LinearLayout) view.findViewById(R.id.layout_fangqu_set);
		layoutFangquSearch = (LinearLayout) view.findViewById(R.id.layout_fangqu_search);
		layoutFangquInternet = (LinearLayout) view
				.findViewById(R.id.layout_fangqu_internet);

		layoutSettingFangquSMS.setClickable(true);
		layoutSetFangquSMS.setClickable(true);
		layoutSearchFangquSMS.setClickable(true);
		layoutBaojinPassword.setClickable(true);
		layoutCID.setClickable(true);
		layoutFangquAttr.setClickable(true);
		layoutFangquSet.setClickable(true);
		layoutFangquSearch.setClickable(true);
		layoutFangquInternet.setClickable(true);

		layoutSettingFangquSMS.setOnClickListener(this);
		layoutSetFangquSMS.setOnClickListener(this);
		layoutSearchFangquSMS.setOnClickListener(this);
		layoutBaojinPassword.setOnClickListener(this);
		layoutCID.setOnClickListener(this);
		layoutFangquAttr.setOnClickListener(this);
		layoutFangquSet.setOnClickListener(this);
		layoutFangquSearch.setOnClickListener(this);
		layoutFangquInternet.setOnClickListener(this);

		iv_fangqubaojin = (ImageView) view.findViewById(R.id.iv_fangqubaojin);
		ivFangquAttr = (ImageView) view.findViewById(R.id.iv_fangqu_attr);
		divider1 = (ImageView) view.findViewById(R.id.divider1);
		divider2 = (ImageView) view.findViewById(R.id.divider2);
		divider3 = (ImageView) view.findViewById(R.id.divider3);
		divider4 = (ImageView) view.findViewById(R.id.divider4);
		
		sms = new SMS(getActivity(), 
				preferences.getString("device_number", ""));
		password = preferences.getString("password", "");
		deviceName = preferences.getString("device_name", "");
		// Only KR-7016G and KT-V12 show the CID and fangqu internet rows, the listed KT models
		// hide them, and any other model keeps the layout's default.
		if ("KR-7016G".equals(deviceName) || "KT-V12".equals(deviceName)) {
			layoutFangquInternet.setVisibility(View.VISIBLE);
			layoutCID.setVisibility(View.VISIBLE);
		}else if ("KT-G5".equals(deviceName) || "KT-G6".equals(deviceName)
				|| "KT-Q7".equals(deviceName) || "KT-S8".equals(deviceName)
				|| "KT-G7".equals(deviceName)) {
			layoutFangquInternet.setVisibility(View.GONE);
			layoutCID.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		// If either sub-row is visible, both are hidden with their dividers and the arrow points
		// right; otherwise all are shown and the arrow points down.
		case R.id.layout_setting_fangqu_sms:
			// 防区短信
			if (layoutSetFangquSMS.getVisibility() == View.VISIBLE
					|| layoutSearchFangquSMS.getVisibility() == View.VISIBLE) {
				layoutSetFangquSMS.setVisibility(View.GONE);
				layoutSearchFangquSMS.setVisibility(View.GONE);
				iv_fangqubaojin.setBackgroundResource(R.drawable.arraw_right);
				divider1.setVisibility(View.GONE);
				divider2.setVisibility(View.GONE);
			} else {
				layoutSetFangquSMS.setVisibility(View.VISIBLE);
				layoutSearchFangquSMS.setVisibility(View.VISIBLE);
				iv_fangqubaojin.setBackgroundResource(R.drawable.arraw_down);
				divider1.setVisibility(View.VISIBLE);
				divider2.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.layout_set_fangqu_sms:
			// 设置防区短信
			intent.setClass(getActivity(), FangquSMSActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_search_fangqu_sms:
			//查询防区短信
			action = "search_fangqu_sms";
			// KT-G5 and KT-G6 get a single 80# query with no picker; other models choose a number
			// first.
			if ("KT-G5".equals(deviceName) || "KT-G6".equals(deviceName)) {
				sms.sendSMS(password + "80#");
			} else {
				// Picker upper bound by model: 16 for KR-7016G, 99 for KT-Q7, KT-S8 and KT-V12,
				// 120 for KT-G7, and 0 for any other model.
				int fangquNums = 0;
				if ("KR-7016G".equals(deviceName)) {
					fangquNums = 16;
				} else if ("KT-Q7".equals(deviceName)
						|| "KT-S8".equals(deviceName) || "KT-V12".equals(deviceName)) {
					fangquNums = 99;
				} else if ("KT-G7".equals(deviceName)) {
					fangquNums = 120;
				}
				setDateTime("", 8, fangquNums);
			}
			break;
		case R.id.layout_baojin_password:
			// 报警密码
			intent.setClass(getActivity(), UpdatePwdActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_cid_number:
			// CID中心号码
			intent.setClass(getActivity(), UpdateCIDActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_fangqu_attr:
			// 防区属性
			if (layoutFangquSet.getVisibility() == View.VISIBLE
					|| layoutFangquSearch.getVisibility() == View.VISIBLE) {
				layoutFangquSet.setVisibility(View.GONE);
				layoutFangquSearch.setVisibility(View.GONE);
				ivFangquAttr.setBackgroundResource(R.drawable.arraw_right);
				divider3.setVisibility(View.GONE);
				divider4.setVisibility(View.GONE);
			} else {
				layoutFangquSet.setVisibility(View.VISIBLE);
				layoutFangquSearch.setVisibility(View.VISIBLE);
				ivFangquAttr.setBackgroundResource(R.drawable.arraw_down);
				divider3.setVisibility(View.VISIBLE);
				divider4.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.layout_fangqu_set:
			// 设置防区属性
			intent.setClass(getActivity(), FangquAttrActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_fangqu_search:
			// 查询防区属性
			action = "search_fangqu_attr";
			// Mirrors the fangqu SMS query: a direct 23# for KT-G5 and KT-G6, otherwise the picker
			// with the same per-model bounds, confirmed as code 60.
			if ("KT-G5".equals(deviceName) || "KT-G6".equals(deviceName)) {
				sms.sendSMS(password + "23#");
			} else {
				int fangquNums = 0;
				if ("KR-7016G".equals(deviceName)) {
					fangquNums = 16;
				} else if ("KT-Q7".equals(deviceName)
						|| "KT-S8".equals(deviceName) || "KT-V12".equals(deviceName)) {
					fangquNums = 99;
				} else if ("KT-G7".equals(deviceName)) {
					fangquNums = 120;
				}
				setDateTime("", 8, fangquNums);
			}
			break;
		case R.id.layout_fangqu_internet:
			// 网络防区
			intent.setClass(getActivity(), FangquInternetActivity.class);
			startActivity(intent);
			break;
		}
	}

	/** 设置选择防区dialog */
	private void setDateTime(String dateTime, int style, int endNum) {
		dateTimePick = new DateTimePick(getActivity(), dateTime, style);
		// The listener is attached before show; this picker's range starts at 1, unlike the one in
		// HomePager2Fragment, which starts at 0.
		addDialogListener();
		if (style == 8) {
			dateTimePick.setEndNum(endNum);
			dateTimePick.setStartNum(1);
			dateTimePick.setTitle(getResources().getString(
					R.string.please_input_fangqu));
			dateTimePick.setNumberLabel(getResources().getString(
					R.string.txt_fangqu));
		}
		dateTimePick.show(dateTime);
	}

	/** 添加dialog监听事件 */
	private void addDialogListener() {
		dateTimePick
				.setOnDateSetListener(new DateTimePick.OnDateSetListener() {
					@Override
					public void onDateSet(String datetime) {
						// Padding follows the model, not the picker bound. KR-7016G, KT-Q7, KT-S8
						// and KT-V12 get two digits, so "7" gives "007".substring(1) = "07". KT-G7
						// gets three, so "7" gives "0007".substring(1) = "007". Any other model
						// sends the value as picked.
						String fangqu = datetime;
						if ("KR-7016G".equals(deviceName)
								|| "KT-Q7".equals(deviceName)
								|| "KT-S8".equals(deviceName) 
								|| "KT-V12".equals(deviceName)) {
							// 两位防区
							fangqu = ("00" + datetime).substring(("00"
									+ datetime).length() - 2);
						} else if ("KT-G7".equals(deviceName)) {
							// 三位防区
							fangqu = ("000" + datetime).substring(("000"
									+ datetime).length() - 3);
						}
						// The final SMS is password, then 81 or 60, then the padded number and
						// "#", e.g. password P on KT-G7 with 7 picked from the
						// layout_fangqu_search row gives "P60007#".
						if ("search_fangqu_sms".equals(action)) {
							// 查询防区短信
							sms.sendSMS(password + "81" + fangqu + "#");
						} else if ("search_fangqu_attr".equals(action)) {
							// 查询防区属性短信
							sms.sendSMS(password + "60" + fangqu + "#");
						}
					}
					@Override
					public void onDateCanceled(String datetime) {
					}
				});
	}
	
}
