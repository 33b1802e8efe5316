/*
 * Static UI helper that builds and shows a titled AlertDialog from string resources, capturing the
 * activity as final so the click listener can finish it.
 */
package com.fendanex.gsmalarmsystem.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fendanex.gsmalarmsystem.ketai.R;

public class Utils {

	/**
	 * Asks before leaving: confirm finishes the activity, cancel keeps it open.
	 */
	public static void exitAppDialog(final Activity activity) {
		new AlertDialog.Builder(activity)
		.setTitle(R.string.alert_title)
		.setMessage(R.string.exit_app)
		.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.finish();
			}
		})
		.setNegativeButton(R.string.cancel, null)
		.show();
	}
}
