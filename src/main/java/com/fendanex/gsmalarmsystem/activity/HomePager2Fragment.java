/*
 * Builds the second home page: rows that either expand a group of sub-rows, open a settings
 * screen, or text a command to the alarm unit. onCreateView loads the "config.xml" preferences.
 * findViews then reads the unit's phone number, password and model from them. The model decides
 * the picker bound endNum and which rows show. The two yanchi rows store their kind in action and
 * open a number picker. Its listener later reads action, password and endNum to build and send the
 * SMS, so those fields must be set before the picker is confirmed.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fendanex.gsmalarmsystem.ketai.R;
import com.fendanex.gsmalarmsystem.sms.SMS;
import com.fendanex.gsmalarmsystem.view.DateTimePick;

public class HomePager2Fragment extends Fragment implements View.OnClickListener {

	private SharedPreferences preferences;
	private LinearLayout layoutChaxun, layoutGengxin, layoutDingshi,
			layoutDate, layoutJiJianSMS, layoutJiJianPhone, layoutZhanghu,
			layoutYanchiBaojin, layoutYanchiBufang, layoutWired, layoutInternet,
			layoutPeopleHelp;
	private ImageView ivArraw1, ivDate;
	private ImageView divider1, divider2, divider3, divider4, divider5,
			divider6, divider7,dividerpeople;
	/**
	 * action records which yanchi row opened the picker, "yanchibufang" or "yanchibaojin"; the
	 * listener reads it on confirm to choose command 51 or 52.
	 */
	private String password = "", action = "", deviceName = "";
	/**
	 * Upper bound of the picker, set by model in findViews: 255 for KR-7016G, 99 for the KT models
	 * listed there, otherwise left at 0. Its digit count also sets the zero-padding width of the
	 * number that is sent.
	 */
	private int endNum = 0;
	private SMS sms;
	/**
	 * Recreated on each yanchi click, so each picker gets its own listener.
	 */
	private DateTimePick dateTimePick = null;
	
	/** 返回一个实例 */
	public static HomePager2Fragment newInstance() {
		return new HomePager2Fragment();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_homepager2, container,false);
		// Must be loaded before findViews, which reads the device number, password and model from
		// it.
		preferences = getActivity().getSharedPreferences("config.xml",Context.MODE_PRIVATE);
		findViews(view);
		return view;
	}

	/** 查找控件 */
	private void findViews(View view) {
		layoutZhanghu = (LinearLayout) view.findViewById(R.id.layout_yujinzhanghao);
		layoutJiJianPhone = (LinearLayout) view.findViewById(R.id.layout_jiejin_phone);
		layoutPeopleHelp = (LinearLayout) view.findViewById(R.id.layout_people_help);
		layoutJiJianSMS = (LinearLayout) view.findViewById(R.id.layout_jiejin_sms);
		layoutDate = (LinearLayout) view.findViewById(R.id.layout_date);
		layoutDingshi = (LinearLayout) view.findViewById(R.id.layout_dingshi);
		layoutGengxin = (LinearLayout) view.findViewById(R.id.layout_gengxin);
		layoutChaxun = (LinearLayout) view.findViewById(R.id.layout_chaxun);
		layoutYanchiBufang = (LinearLayout) view.findViewById(R.id.layout_yanchibufang);
		layoutYanchiBaojin = (LinearLayout) view.findViewById(R.id.layout_yanchibaojin);
		layoutInternet = (LinearLayout) view.findViewById(R.id.layout_internet);
		layoutWired = (LinearLayout) view.findViewById(R.id.layout_wired);

		layoutZhanghu.setClickable(true);
		layoutJiJianPhone.setClickable(true);
		layoutPeopleHelp.setClickable(true);
		layoutJiJianSMS.setClickable(true);
		layoutDate.setClickable(true);
		layoutDingshi.setClickable(true);
		layoutYanchiBaojin.setClickable(true);
		layoutYanchiBufang.setClickable(true);
		layoutGengxin.setClickable(true);
		layoutChaxun.setClickable(true);
		layoutInternet.setClickable(true);
		layoutWired.setClickable(true);

		layoutZhanghu.setOnClickListener(this);
		layoutJiJianPhone.setOnClickListener(this);
		layoutPeopleHelp.setOnClickListener(this);
		layoutJiJianSMS.setOnClickListener(this);
		layoutDate.setOnClickListener(this);
		layoutInternet.setOnClickListener(this);
		layoutWired.setOnClickListener(this);
		layoutDingshi.setOnClickListener(this);
		layoutYanchiBaojin.setOnClickListener(this);
		layoutYanchiBufang.setOnClickListener(this);
		layoutGengxin.setOnClickListener(this);
		layoutChaxun.setOnClickListener(this);

		divider1 = (ImageView) view.findViewById(R.id.divider1);
		divider2 = (ImageView) view.findViewById(R.id.divider2);
		divider3 = (ImageView) view.findViewById(R.id.divider3);
		divider4 = (ImageView) view.findViewById(R.id.divider4);
		divider5 = (ImageView) view.findViewById(R.id.divider5);
		divider6 = (ImageView) view.findViewById(R.id.divider6);
		divider7 = (ImageView) view.findViewById(R.id.divider7);
		dividerpeople =(ImageView) view.findViewById(R.id.dividerpeoplehelp);
		ivArraw1 = (ImageView) view.findViewById(R.id.iv_yujinzhanghao);
		ivDate = (ImageView) view.findViewById(R.id.iv_date);

		// The SMS helper is bound to the stored device number, and every command built below is
		// prefixed with the stored password.
		sms = new SMS(getActivity(), 
				preferences.getString("device_number", ""));
		password = preferences.getString("password", "");
		deviceName = preferences.getString("device_name", "");
		// Only the KT models in the middle branch hide the internet row; an unknown model keeps
		// the layout's default visibility and an endNum of 0.
		if ("KR-7016G".equals(deviceName)) {
			endNum = 255;
		} else if ("KT-G5".equals(deviceName) || "KT-G6".equals(deviceName)
				|| "KT-Q7".equals(deviceName) || "KT-S8".equals(deviceName)
				|| "KT-G7".equals(deviceName)) {
			endNum = 99;
			layoutInternet.setVisibility(View.GONE);
		}else if ("KT-V12".equals(deviceName)) {
			endNum = 99;
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		// The group counts as open if either sub-row is visible. A click then hides every sub-row
		// and divider, including the people-help row. Otherwise it shows them, adding people-help
		// only for KT-V12.
		case R.id.layout_yujinzhanghao:
			// 展开或收起预警账号选项
			if (layoutJiJianPhone.getVisibility() == View.VISIBLE
					|| layoutJiJianSMS.getVisibility() == View.VISIBLE) {
				layoutPeopleHelp.setVisibility(View.GONE);
				dividerpeople.setVisibility(View.GONE);
				layoutJiJianPhone.setVisibility(View.GONE);
				layoutJiJianSMS.setVisibility(View.GONE);
				ivArraw1.setBackgroundResource(R.drawable.arraw_right);
				divider1.setVisibility(View.GONE);
				divider2.setVisibility(View.GONE);
			} else {
				if ("KT-V12".equals(deviceName)) {					
					layoutPeopleHelp.setVisibility(View.VISIBLE);
					dividerpeople.setVisibility(View.VISIBLE);
				}
				layoutJiJianPhone.setVisibility(View.VISIBLE);
				layoutJiJianSMS.setVisibility(View.VISIBLE);
				ivArraw1.setBackgroundResource(R.drawable.arraw_down);
				divider1.setVisibility(View.VISIBLE);
				divider2.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.layout_people_help:
			// 紧急救援
			intent.setClass(getActivity(), PeopleHelpPhoneActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_jiejin_phone:
			// 设置接近电话
			intent.setClass(getActivity(), JieJinPhoneActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_jiejin_sms:
			// 设置接近信息
			intent.setClass(getActivity(), JieJinSMSActivity.class);
			startActivity(intent);
			break;
		// Open state is judged from four rows, but collapsing and expanding also switch
		// layoutChaxun and five dividers along with them.
		case R.id.layout_date:
			if (layoutDingshi.getVisibility() == View.VISIBLE
					|| layoutYanchiBaojin.getVisibility() == View.VISIBLE
					|| layoutYanchiBufang.getVisibility() == View.VISIBLE
					|| layoutGengxin.getVisibility() == View.VISIBLE) {
				layoutDingshi.setVisibility(View.GONE);
				layoutYanchiBaojin.setVisibility(View.GONE);
				layoutYanchiBufang.setVisibility(View.GONE);
				layoutGengxin.setVisibility(View.GONE);
				layoutChaxun.setVisibility(View.GONE);
				ivDate.setBackgroundResource(R.drawable.arraw_right);
				divider3.setVisibility(View.GONE);
				divider4.setVisibility(View.GONE);
				divider5.setVisibility(View.GONE);
				divider6.setVisibility(View.GONE);
				divider7.setVisibility(View.GONE);
			} else {
				layoutDingshi.setVisibility(View.VISIBLE);
				layoutYanchiBaojin.setVisibility(View.VISIBLE);
				layoutYanchiBufang.setVisibility(View.VISIBLE);
				layoutGengxin.setVisibility(View.VISIBLE);
				layoutChaxun.setVisibility(View.VISIBLE);
				ivDate.setBackgroundResource(R.drawable.arraw_down);
				divider3.setVisibility(View.VISIBLE);
				divider4.setVisibility(View.VISIBLE);
				divider5.setVisibility(View.VISIBLE);
				divider6.setVisibility(View.VISIBLE);
				divider7.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.layout_dingshi:
			// 定时
			intent.setClass(getActivity(), DingshiChefangActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_yanchibufang:
			// 延迟布防
			action = "yanchibufang";
			// Style 8 makes setDateTime configure a picker from 0 to endNum; the SMS is sent only
			// when the user confirms, inside the listener.
			setDateTime("", 8, endNum);
			break;
		case R.id.layout_yanchibaojin:
			// 延迟报警
			action = "yanchibaojin";
			setDateTime("", 8, endNum);
			break;
		case R.id.layout_gengxin:
			intent.setClass(getActivity(), UpdateTimeActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_chaxun:
			// 按设备型号发送查询短信
			if ("KR-7016G".equals(deviceName) || "KT-Q7".equals(deviceName)
					|| "KT-S8".equals(deviceName)|| "KT-G7".equals(deviceName) || "KT-V12".equals(deviceName)){
				sms.sendSMS(password + "56#");
			} else if ("KT-G5".equals(deviceName) || "KT-G6".equals(deviceName)
					) {
				sms.sendSMS(password + "22#");
			} 
			break;
		case R.id.layout_internet:
			// 网络短信
			intent.setClass(getActivity(), InternetActivity.class);
			startActivity(intent);
			break;
		}
	}

	/** 设置选择时间dialog */
	private void setDateTime(String dateTime, int style, int endNum) {
		// The listener is attached right after construction and before show, so it is in place
		// before the dialog appears.
		dateTimePick = new DateTimePick(getActivity(), dateTime, style);
		addDialogListener();
		// Only style 8 gets the numeric range and the R.string.second label; both callers in this
		// class pass 8.
		if (style == 8) {
			dateTimePick.setEndNum(endNum);
			dateTimePick.setStartNum(0);
			dateTimePick.setNumberLabel(getResources().getString(
					R.string.second));
		}
		dateTimePick.show(dateTime);
	}

	/** 添加dialog监听事件 */
	private void addDialogListener() {
		dateTimePick
				.setOnDateSetListener(new DateTimePick.OnDateSetListener() {
					@Override
					public void onDateSet(String datetime) {
						Log.d("Result", "number:" + datetime);
						String preStr = "";
						// The padding width comes from the digit count of the field endNum, the
						// same bound the picker used: 99 gives two digits and 255 gives three.
						switch (String.valueOf(endNum).length()) {
						case 2:
							preStr = "00";
							break;
						case 3:
							preStr = "000";
							break;
						}
						// Left-pads, then keeps the last preStr.length() characters. For example,
						// endNum 99 and a picked "5" give "005".substring(1) = "05". With endNum
						// 255, "5" gives "0005".substring(1) = "005".
						String number = (preStr + datetime)
								.substring((preStr + datetime).length()
										- preStr.length());
						// The final SMS is password, command code (52 for yanchibaojin, 51 for
						// yanchibufang), padded number and "#", e.g. password P, code 52 and "05"
						// give "P5205#".
						if ("yanchibaojin".equals(action)) {
							sms.sendSMS(password + "52" + number + "#");
						} else if ("yanchibufang".equals(action)) {
							sms.sendSMS(password + "51" + number + "#");
						}
					}

					@Override
					public void onDateCanceled(String datetime) {
					}
				});
	}
	
}
