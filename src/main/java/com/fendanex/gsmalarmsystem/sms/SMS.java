/*
 * Keeps the panel number given at construction and sends every text to it through the default
 * SmsManager.
 */
package com.fendanex.gsmalarmsystem.sms;

import android.content.Context;
import android.telephony.SmsManager;

import com.fendanex.gsmalarmsystem.utils.LogUtils;

/**
 * Sends command texts to the alarm panel's phone number.
 */
public class SMS {

	private String deviceNumber;

	public SMS(Context context, String deviceNumber) {
		this.deviceNumber = deviceNumber;
	}

	public void sendSMS(String text) {
		// AppTest.allSms parses this exact "number:text" log line, cutting at the first colon.
		LogUtils.e("SMS", deviceNumber + ":" + text);
		SmsManager.getDefault().sendTextMessage(deviceNumber, null, text, null, null);
	}
}
