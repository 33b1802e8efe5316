/*
 * Configures one fangqu on the alarm device by text message. The device_name preference sets both
 * the highest fangqu number the picker offers and which command types fill the grid. The user
 * first picks a fangqu number in a DateTimePick dialog; that restores any saved settings and
 * preselects a type. Then the user chooses a grid type and the two radio groups, and presses send.
 * The activity builds one or two password-prefixed SMS commands from the fields selected, fangqu,
 * isWarn and noc, then stores the same choices through DBHelper so the next pick of that fangqu
 * can restore them.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.ketai.R;
import com.fendanex.gsmalarmsystem.model.CmdBean;
import com.fendanex.gsmalarmsystem.model.FangQuShuXingBean;
import com.fendanex.gsmalarmsystem.sms.SMS;
import com.fendanex.gsmalarmsystem.view.CmdAdapter;
import com.fendanex.gsmalarmsystem.view.DateTimePick;

import java.util.ArrayList;
import java.util.List;

/**
 * One activity object serves as the click, grid-item and radio listener. Each callback reads or
 * writes the shared selection fields below, so the dialog callback, onItemClick and onClick all
 * see the same state.
 */
public class FangquAttrActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		RadioGroup.OnCheckedChangeListener {

	private TextView tvTitle;
	private Button btnSend, btnBack, etFangqu;
	private GridView gv;
	private CmdAdapter adapter;
	private List<CmdBean> datas;
	private SMS sms;
	private String password = "";
	private String deviceName = "";
	private SharedPreferences preferences;
	/**
	 * Index of the chosen grid item in datas, not its command code; -1 means nothing chosen, and
	 * send refuses to run in that state.
	 */
	private int selected = -1;
	/**
	 * Set only by the picker dialog callback; send relies on etFangqu being non-empty as proof
	 * that this has been assigned.
	 */
	private int fangqu;
	private RadioGroup groupNOC, groupWarn;
	/**
	 * Upper bound passed to the number picker; it stays 0 when device_name matches none of the
	 * listed models.
	 */
	private int fangquNums = 0;
	private int isWarn = 1;// 是否报警
	/**
	 * Normally-open/normally-closed flag sent and stored as 0 or 1; it only matters for fangqu
	 * numbers where groupNOC is shown.
	 */
	private int noc = 0;
	private DateTimePick dateTimePick = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fangqu_attr);

		// The SMS target number, password, model name and user name all come from this private
		// preferences file.
		preferences = getSharedPreferences("config.xml",
				Context.MODE_PRIVATE);
		// findViews must run first because initData hands its list to the grid found there.
		findViews();
		initData();
	}

	private void findViews() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.setting_fangqu_attr));
		btnSend = (Button) findViewById(R.id.btn_send);
		btnBack = (Button) findViewById(R.id.btn_back);
		etFangqu = (Button) findViewById(R.id.et_fangqu);
		groupNOC = (RadioGroup) findViewById(R.id.group);
		groupWarn = (RadioGroup) findViewById(R.id.group_isWarn);

		btnSend.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		etFangqu.setOnClickListener(this);

		gv = (GridView) findViewById(R.id.gv);
		gv.setOnItemClickListener(this);

		groupNOC.setOnCheckedChangeListener(this);
		groupWarn.setOnCheckedChangeListener(this);
		// Hidden until the dialog callback picks a fangqu number whose model accepts the NO/NC
		// command.
		groupNOC.setVisibility(View.GONE);

		String phoneNum = preferences.getString("device_number", "");
		sms = new SMS(this, phoneNum);
		password = preferences.getString("password", "");
		deviceName = preferences.getString("device_name", "");

		// 动态添加每个型号的防区
		if ("KR-7016G".equals(deviceName)) {
			fangquNums = 16;
		} else if ("KT-G5".equals(deviceName) || "KT-G6".equals(deviceName)) {// 最多只能在1-10区引用
			fangquNums = 10;
		} else if ("KT-Q7".equals(deviceName) || "KT-S8".equals(deviceName)
				|| "KT-V12".equals(deviceName)) {// 最多只能在1-99
			fangquNums = 99;
		} else if ("KT-G7".equals(deviceName)) {// 最多只能在1-120
			fangquNums = 120;
		}
	}

	/**
	 * Fills the grid with the command types for the current model; each CmdBean code is the digit
	 * later placed in the SMS.
	 */
	private void initData() {
		if ("KR-7016G".endsWith(deviceName)) {
			// 获取数据
			datas = new ArrayList<CmdBean>();

			datas.add(new CmdBean(getResources().getString(R.string.txt_common),
					"1"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_delay),
					"2"));
			datas.add(new CmdBean(getResources().getString(
					R.string.txt_intelligent), "3"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_urgent),
					"4"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_close),
					"5"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_rang),
					"6"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_welcome),
					"7"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_help),
					"8"));

		} else if ("KT-G5".equals(deviceName) || "KT-G6".equals(deviceName)) {// 最多只能在1-10区引用
			// 获取数据
			datas = new ArrayList<CmdBean>();

			datas.add(new CmdBean(getResources().getString(R.string.txt_common),
					"1"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_stay),
					"2"));
			datas.add(new CmdBean(getResources().getString(
					R.string.txt_intelligent), "3"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_urgent),
					"4"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_close),
					"5"));

		} else if ("KT-G7".equals(deviceName) || "KT-Q7".equals(deviceName)
				|| "KT-S8".equals(deviceName) || "KT-V12".equals(deviceName)) {
			// 获取数据
			datas = new ArrayList<CmdBean>();

			datas.add(new CmdBean(getResources().getString(R.string.txt_common),
					"1"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_stay),
					"2"));
			datas.add(new CmdBean(getResources().getString(
					R.string.txt_intelligent), "3"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_urgent),
					"4"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_close),
					"5"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_rang),
					"6"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_welcome),
					"7"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_help),
					"8"));
		}

		// The adapter keeps its own isSelected flags per position, which the click and dialog
		// handlers update directly.
		adapter = new CmdAdapter(this, datas);
		gv.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.et_fangqu:
			// 8: 数字选择样式
			setDateTime("", 8, fangquNums);
			break;
		case R.id.btn_send:

			// The button text is only filled in by the dialog callback, so empty text means no
			// fangqu number has been picked yet.
			if (TextUtils.isEmpty(etFangqu.getText().toString().trim())) {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.please_input_fangqu_number),
						Toast.LENGTH_SHORT).show();
				return;
			}

			if (selected == -1) {
				Toast.makeText(this,
						getResources().getString(R.string.please_choose_type),
						Toast.LENGTH_SHORT).show();
				return;
			}

			// fangqu is zero-padded to two digits, or three for the model that allows up to 120.
			// For example, 7 gives "007" then substring(1) = "07", while 5 on the three-digit path
			// gives "0005" then substring(1) = "005".
			String fangquStr = "";
			if ("KT-G7".equals(deviceName)) {// 最多只能在1-120
				fangquStr = ("000" + fangqu).substring(("000" + fangqu).length() - 3);
			} else {
				fangquStr = ("00" + fangqu).substring(("00" + fangqu).length() - 2);
			}

			// This condition and the visibility test in the dialog callback must match, or the
			// NO/NC radios would be shown for a fangqu whose command ignores them.
			if (("KT-G5".equals(deviceName) || "KT-G6".equals(deviceName))
					&& (fangqu > 6 && fangqu < 11)) {// 最多只能在1-10区引用
				// 常闭常开设置
				sms.sendSMS(password + "61" + fangquStr
						+ datas.get(selected).getCode() + isWarn + noc + "#");
			} else if (("KR-7016G".equals(deviceName) && (fangqu == 11 || fangqu == 12))
					|| ("KT-Q7".equals(deviceName) && (fangqu > 50 && fangqu < 55))
					|| ("KT-S8".equals(deviceName) && (fangqu > 50 && fangqu < 55))
					|| ("KT-V12".equals(deviceName) && (fangqu == 51 || fangqu == 52))
					|| ("KT-G7".equals(deviceName) && (fangqu == 51 || fangqu == 52))) {
				// Two messages go out here: first the "61" NO/NC command, then the ordinary "60"
				// type command. With password P, fangqu 51, noc 1, type code 1 and isWarn 1, they
				// are P+"61511#" and P+"605111#".
				sms.sendSMS(password + "61" + fangquStr + noc + "#");
				sms.sendSMS(password + "60" + fangquStr
						+ datas.get(selected).getCode() + isWarn + "#");
			} else {
				// Default command: P + "60" + padded fangqu + type code + isWarn + "#"; for fangqu
				// 7 with code 2 and alarm on, this is P+"600721#".
				sms.sendSMS(password + "60" + fangquStr
						+ datas.get(selected).getCode() + isWarn + "#");
			}
			
			// 保存数据
			FangQuShuXingBean bean = new FangQuShuXingBean();
			bean.setPosition(fangqu + "");
			// The grid index is stored rather than the command code, because the dialog callback
			// restores the selection by index.
			bean.setXinXi(selected + "");
			bean.setIsShow(isWarn + "");
			bean.setIsYouXian(noc + "");
			bean.setDevicetitle( preferences.getString("device_name", ""));
			bean.setUsername(preferences.getString("user_name", ""));
			// Saved after the messages are handed to SMS, whether or not they were delivered.
			DBHelper.getInstance(this).insertFangQuShuXing(bean);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// 判断是否输入防区编号
		if (TextUtils.isEmpty(etFangqu.getText().toString().trim())) {
			Toast.makeText(this,
					getResources().getString(R.string.please_input_fangqu),
					Toast.LENGTH_SHORT).show();
			return;
		}

		// Enforces a single selection: only the clicked position stays true and becomes selected.
		for (int i = 0; i < adapter.getCount(); i++) {
			if (position == i) {
				adapter.isSelected.set(i, true);
				selected = i;
				continue;
			}
			adapter.isSelected.set(i, false);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Both radio groups share this handler; the checked id alone tells which field changes.
		switch (checkedId) {
		case R.id.rb_true:// 是否报警
			isWarn = 1;
			break;
		case R.id.rb_false:
			isWarn = 0;
			break;
		case R.id.rb_no:
			noc = 0;
			break;
		case R.id.rb_nc:
			noc = 1;
			break;
		default:
			break;
		}
	}

	/**
	 * Only style 8, the number style, gets a range here: 1 up to endNum, which is fangquNums.
	 */
	private void setDateTime(String dateTime, int style, int endNum) {
		dateTimePick = new DateTimePick(this, dateTime, style);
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

	/**
	 * All the work after a fangqu is picked happens in this callback, since the dialog returns its
	 * value asynchronously.
	 */
	private void addDialogListener() {
		dateTimePick
				.setOnDateSetListener(new DateTimePick.OnDateSetListener() {
					@Override
					public void onDateSet(String datetime) {
						// The picked value is parsed as a decimal integer; the same text is also
						// put into the button label.
						fangqu = Integer.valueOf(datetime);// 设置防区

						etFangqu.setText(String.format(getResources().getString(
								R.string.fangqu_number), datetime));

						FangQuShuXingBean bean = new FangQuShuXingBean();
						bean.setPosition(fangqu + "");
						bean.setDevicetitle( preferences.getString("device_name", ""));
						bean.setUsername(preferences.getString("user_name", ""));
						// Looks up an earlier saved record for this fangqu, model and user; a
						// non-null result later overrides the preselection below.
						FangQuShuXingBean beanCheck = DBHelper.getInstance(FangquAttrActivity.this).queryFangQuShuXingBean(bean);
						
						// 判断是否是可设置常开常闭的防区,是则显示,否则隐藏
						if (("KT-G5".equals(deviceName) || "KT-G6".equals(deviceName))
								&& (fangqu > 6 && fangqu < 11)) {// 1-10的情况
							groupNOC.setVisibility(View.VISIBLE);
						} else if(("KR-7016G".equals(deviceName) && (fangqu == 11 || fangqu == 12))
								|| ("KT-Q7".equals(deviceName) && (fangqu > 50 && fangqu < 55))
								|| ("KT-S8".equals(deviceName) && (fangqu > 50 && fangqu < 55))
								|| ("KT-V12".equals(deviceName) && (fangqu == 51 || fangqu == 52))
								|| ("KT-G7".equals(deviceName) && (fangqu == 51 || fangqu == 52))) {
							groupNOC.setVisibility(View.VISIBLE);
						}else {
							groupNOC.setVisibility(View.GONE);
						}

						// Preselects the command type that matches the fangqu range. A matching
						// item is set true and skips the reset at the end of the loop body; a
						// non-matching one falls through and is cleared. For fangqu 65 on a
						// ten-fangqu model, only the txt_stay item stays selected.
						for (int i = 0; i < adapter.getCount(); i++) {
							CmdBean cmdBean = (CmdBean) adapter.getItem(i);
							if ("KT-G5".equals(deviceName)
									|| "KT-G6".equals(deviceName)
									|| "KT-Q7".equals(deviceName)
									|| "KT-S8".equals(deviceName)
									|| "KT-G7".equals(deviceName)
									|| "KT-V12".equals(deviceName)) {

								// 判断指令类型该选中哪个
								if (((fangqu >= 1) && (fangqu < 60))
										|| (fangqu >= 100 && fangqu < 121)) {
									if (getResources().getString(
											R.string.txt_common).equals(
											cmdBean.getName())) {// 为普通
										adapter.isSelected.set(i, true);
										selected = i;
										continue;
									}
								} else if ((fangqu >= 60) && (fangqu < 80)) {
									if (getResources().getString(
											R.string.txt_stay).equals(
											cmdBean.getName())) {// 为逗留
										adapter.isSelected.set(i, true);
										selected = i;
										continue;
									}
								} else if ((fangqu >= 80) && (fangqu < 90)) {
									if (getResources().getString(
											R.string.txt_intelligent).equals(
											cmdBean.getName())) {// 为智能
										adapter.isSelected.set(i, true);
										selected = i;
										continue;
									}
								} else if (fangqu == 90) {
									if (getResources().getString(
											R.string.txt_help).equals(
											cmdBean.getName())) {// 为求助
										adapter.isSelected.set(i, true);
										selected = i;
										continue;
									}
								} else if (fangqu == 91) {
									if (getResources().getString(
											R.string.txt_rang).equals(
											cmdBean.getName())) {// 为警号
										adapter.isSelected.set(i, true);
										selected = i;
										continue;
									}
								} else if (fangqu == 92) {
									if (getResources().getString(
											R.string.txt_welcome).equals(
											cmdBean.getName())) {// 为欢迎
										adapter.isSelected.set(i, true);
										selected = i;
										continue;
									}
								} else if (fangqu >= 93 && fangqu < 100) {
									if (getResources().getString(
											R.string.txt_urgent).equals(
											cmdBean.getName())) {// 为紧急
										adapter.isSelected.set(i, true);
										selected = i;
										continue;
									}
								}
							} else if ("KR-7016G".equals(deviceName)) {
								// For this model the fixed mapping is: 1-8 and 11-12 common, 9
								// intelligent, 10 help, 13 siren, 14 welcome, 15-16 urgent.
								if (((fangqu >= 1 && fangqu < 9) || (fangqu >= 11 && fangqu < 13))) {
									if (getResources()
											.getString(R.string.txt_common)
											.equals(cmdBean.getName())) {// 为普通
										adapter.isSelected.set(i, true);
										selected = i;
										continue;
									}
								} else if (fangqu == 9) {
									if (getResources()
											.getString(
													R.string.txt_intelligent)
											.equals(cmdBean.getName())) {// 为智能
										adapter.isSelected.set(i, true);
										selected = i;
										continue;
									}
								}else if (fangqu == 10) {
									if (getResources().getString(R.string.txt_help )
											.equals(cmdBean.getName())) {// 为求助
										adapter.isSelected.set(i, true);
										selected = i;
										continue;
									}
								} else if (fangqu == 13) {
									if (getResources()
											.getString(
													R.string.txt_rang).equals(
													cmdBean.getName())) {// 为警号
										adapter.isSelected.set(i, true);
										selected = i;
										continue;
									}
								} else if (fangqu == 14) {
									if (getResources().getString(R.string.txt_welcome )
											.equals(cmdBean.getName())) {// 为欢迎
										adapter.isSelected.set(i, true);
										selected = i;
										continue;
									}
								} else if (fangqu == 15 || fangqu == 16) {
									if (getResources().getString(R.string.txt_urgent )
											.equals(cmdBean.getName())) {// 为紧急
										adapter.isSelected.set(i, true);
										selected = i;
										continue;
									}
								}
							} else {
								// 其他型号不改变选中状态
								continue;
							}
							// Reached only when no branch above matched and continued, so this
							// clears every item that is not the preselected type.
							adapter.isSelected.set(i, false);
						}
						
						// 已保存过该防区时恢复其设置
						if(beanCheck != null){
							// The stored index replaces the range-based preselection. It relies on
							// the grid order for this model being the same as when the record was
							// saved.
							selected = Integer.parseInt(beanCheck.getXinXi());
							
							for (int i = 0; i < adapter.getCount(); i++) {
								if (selected == i) {
									adapter.isSelected.set(i, true);
									selected = i;
									continue;
								}
								adapter.isSelected.set(i, false);
							}
							
							// Radio child 0 is taken as "alarm on" and child 1 as "off". Checking
							// a button fires onCheckedChanged, which updates isWarn or noc to
							// match.
							if("1".equals(beanCheck.getIsShow())){
								((RadioButton)groupWarn.getChildAt(0)).setChecked(true);
							}else{
								((RadioButton)groupWarn.getChildAt(1)).setChecked(true);
							}
							
							if("1".equals(beanCheck.getIsYouXian())){
								((RadioButton)groupNOC.getChildAt(0)).setChecked(true);
							}else{
								((RadioButton)groupNOC.getChildAt(1)).setChecked(true);
							}
						
						}
						// One refresh covers both the range-based preselection and any restored
						// selection.
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onDateCanceled(String datetime) {
						// 取消时不做处理
					}
				});
	}
}
