/*
 * Test screen for the DateTimePick dialog. It opens the database through DBUtils, and button1
 * shows the picker with fixed sample values; the chosen value is written into textView1. The
 * dialog is built on the first click and reused afterwards, with its extra list and label set
 * again each time.
 */
package com.fendanex.gsmalarmsystem;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.db.DBUtils;
import com.fendanex.gsmalarmsystem.ketai.R;
import com.fendanex.gsmalarmsystem.view.DateTimePick;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

	private DateTimePick dateTimePick = null;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        DBUtils.open(this);
        Button btn = (Button) findViewById(R.id.button1);
        btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passes fixed sample arguments rather than anything taken from the screen.
				setDateTime("2012", 5);
			}
		});
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }
    
    /**
     * 设置活动Dialog
     */
	private void setDateTime(String dateTime, int style) {
		// The picker and its listener are created only on the first call. Later calls reuse that
		// instance, so a different style passed then has no effect; only dateTime reaches show().
		if (dateTimePick == null) {
			dateTimePick = new DateTimePick(this, dateTime, style);
			addDialogListener();
		}
		List<String> otherList = new ArrayList<String>();
		otherList.add("d得到得得得得到");
		otherList.add("d大方大方地");
		dateTimePick.setOtherList(otherList);
		dateTimePick.setOtherLabel("秒");
		dateTimePick.show(dateTime);
	}
	private void addDialogListener() {
		dateTimePick.setOnDateSetListener(new DateTimePick.OnDateSetListener() {
			@Override
			public void onDateSet(String datetime) {
				((TextView) findViewById(R.id.textView1)).setText(datetime);
			}

			// Cancelling leaves textView1 unchanged.
			@Override
			public void onDateCanceled(String datetime) {
			}
		});
	}
}
