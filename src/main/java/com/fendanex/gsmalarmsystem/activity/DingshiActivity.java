/*
 * Builds one timed arm/disarm slot and hands it back as an Intent result. The layout is built,
 * views are bound, and a stored slot, if any, fills them in. Both time buttons open a fresh
 * DateTimePick. Its listener writes to bufang or chefang according to action, which the click sets
 * just before the picker opens. Confirm checks that both times exist, joins the checked weekdays
 * and returns four extras, one of them the ready command payload.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.ketai.R;
import com.fendanex.gsmalarmsystem.model.DingShiBuCheFangBean;
import com.fendanex.gsmalarmsystem.view.DateTimePick;

/**
 * 定时布撤防时间选择
 * Picks the arm and disarm times and the weekdays of one slot, and returns them to
 * DingshiChefangActivity. A stored slot comes in as extra "obj" and prefills the screen.
 */
public class DingshiActivity extends BaseActivity implements View.OnClickListener {
	private Button btnBack;
	private TextView tvTitle;
	private Button btnBufang;
	private Button btnChefang;
	private Button btnConfirm;
	/** Weekday boxes, Monday (1) at index 0 to Sunday (7) at index 6. */
	private CheckBox[] cbXingqi = new CheckBox[7];
	/**
	 * Same order as cbXingqi, so box i is bound to weekday i + 1.
	 */
	private int[] cbIds = new int[] { R.id.cb_xingqi1, R.id.cb_xingqi2,
			R.id.cb_xingqi3, R.id.cb_xingqi4, R.id.cb_xingqi5,
			R.id.cb_xingqi6, R.id.cb_xingqi7 };
	/** Picked times as "HH:mm", "" until picked. */
	private String bufang = "", chefang = "";
	/** Tells the shared listener which time the picker sets: "bufang" or "chefang". */
	private String action = "";
	/**
	 * Replaced by a new picker on every time-button click.
	 */
	private DateTimePick dateTimePick = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViews, or findViewById finds nothing.
		setContentView(R.layout.activity_dingshi);
		findViews();
		// initData runs after findViews because it writes into the buttons and boxes.
		initData();
	}

	private void findViews() {
		btnBack = (Button) findViewById(R.id.btn_back);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.setting_dingshi));
		btnBufang = (Button) findViewById(R.id.btn_bufang);
		btnChefang = (Button) findViewById(R.id.btn_chefang);
		btnConfirm = (Button) findViewById(R.id.btn_confirm);
		for (int i = 0; i < cbXingqi.length; i++) {
			cbXingqi[i] = (CheckBox) findViewById(cbIds[i]);
		}
		btnBack.setOnClickListener(this);
		btnBufang.setOnClickListener(this);
		btnChefang.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
	}

	/** Prefills the times and weekdays from the stored slot, if any. */
	private void initData() {
		DingShiBuCheFangBean bean = (DingShiBuCheFangBean) getIntent().getSerializableExtra("obj");
		// With no stored slot, both times stay "" and every box stays unchecked, so confirm
		// refuses until both times are picked.
		if (bean == null) {
			return;
		}
		bufang = bean.getBufang();
		chefang = bean.getChefang();
		btnBufang.setText(bufang);
		btnChefang.setText(chefang);
		// xingqi holds the weekday digits, so "135" checks Monday, Wednesday and Friday.
		for (int i = 0; i < cbXingqi.length; i++) {
			cbXingqi[i].setChecked(bean.getXingqi().contains(String.valueOf(i + 1)));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_bufang:
			// Set before the picker opens; the listener reads it when a time is chosen to pick
			// which field to fill.
			action = "bufang";
			// A new slot opens the picker with "" as its start time; an edited one opens at the
			// stored time.
			setDateTime(bufang, getResources().getString(R.string.pick_bufang_time));
			break;
		case R.id.btn_chefang:
			action = "chefang";
			setDateTime(chefang, getResources().getString(R.string.pick_chefang_time));
			break;
		case R.id.btn_confirm:
			// Only the two times are required. With no weekday checked, xingqi is "" and 08:30 to
			// 18:00 gives the payload "08301800#".
			if (TextUtils.isEmpty(bufang) || TextUtils.isEmpty(chefang)) {
				Toast.makeText(this,
						getResources().getString(R.string.please_input_buchefang_date),
						Toast.LENGTH_SHORT).show();
				return;
			}
			// The checked weekday digits in order, e.g. "135".
			String xingqi = "";
			for (int i = 0; i < cbXingqi.length; i++) {
				if (cbXingqi[i].isChecked()) {
					// The int is appended as its digit, so the order always runs from Monday up.
					xingqi += (i + 1);
				}
			}
			// date is the command payload: 08:30, 18:00 and "1" give "083018001#".
			Intent data = new Intent();
			data.putExtra("bufang", bufang);
			data.putExtra("chefang", chefang);
			data.putExtra("xingqi", xingqi);
			data.putExtra("date", bufang.replace(":", "") + chefang.replace(":", "") + xingqi + "#");
			// Back only finishes, so the caller gets RESULT_CANCELED and no data in that case.
			setResult(RESULT_OK, data);
			finish();
			break;
		}
	}

	/** Opens the hour:minute picker (style 6) at the given time. */
	private void setDateTime(String dateTime, String title) {
		dateTimePick = new DateTimePick(this, dateTime, 6);
		dateTimePick.setTitle(title);
		dateTimePick.setOnDateSetListener(new DateTimePick.OnDateSetListener() {
			@Override
			public void onDateSet(String date) {
				// The choice of field comes from action as it is when the time is set, not when
				// the listener was made.
				if ("bufang".equals(action)) {
					bufang = date;
					btnBufang.setText(date);
				} else if ("chefang".equals(action)) {
					chefang = date;
					btnChefang.setText(date);
				}
			}

			// Cancelling keeps the earlier time.
			@Override
			public void onDateCanceled(String date) {
			}
		});
		dateTimePick.show(dateTime);
	}
}
