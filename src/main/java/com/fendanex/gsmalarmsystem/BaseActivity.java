package com.fendanex.gsmalarmsystem;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.fendanex.gsmalarmsystem.ketai.R;

public class BaseActivity extends SubjectActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * Shows a "please input" toast when the view has no text.
	 * @param tv
	 * @param showFirst
	 * @return true if the view is empty
	 */
	public boolean viewIsEmpty(TextView tv,String showFirst) {
		// Text made only of spaces also counts as empty, because it is trimmed before the check.
		if (tv.getText().toString().trim().equals("")) {
			Toast.makeText(this, getResources().getString(R.string.please_input) + " " + showFirst, 100).show();
			// The toast names the missing field so the user knows which one to fill.
			return true;
		}
		return false;
	}
}
