/*
 * Shows a short-duration toast with the given text in the given context.
 */
package com.fendanex.gsmalarmsystem.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastShow {

	public static void showMessage(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
