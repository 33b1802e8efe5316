/*
 * Shows a picture of the device model saved in the shared config. The model name is looked up in
 * GSMConfig.listName, and the icon at the same index in GSMConfig.listIcon is set on the page's
 * ImageView.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fendanex.gsmalarmsystem.GSMConfig;
import com.fendanex.gsmalarmsystem.ketai.R;

import java.util.Arrays;

/**
 * First home page: the picture of the selected device.
 */
public class HomePager1Fragment extends Fragment {

	private ImageView ivDevice;

	/** 返回一个实例 */
	public static HomePager1Fragment newInstance() {
		// Takes no arguments; the model is read from preferences each time the view is made.
		return new HomePager1Fragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the pager adds the returned view itself.
		View view = inflater.inflate(R.layout.activity_homepager1, container, false);
		ivDevice = (ImageView) view.findViewById(R.id.iv_device);
		// The model is read on every view creation, so a changed device shows the next time the
		// page is rebuilt.
		SharedPreferences preferences = getActivity().getSharedPreferences(GSMConfig.CONFIG, Context.MODE_PRIVATE);
		// listName and listIcon are parallel. A name missing from listName (such as KR-7016G)
		// gives -1 and leaves the picture empty.
		int index = Arrays.asList(GSMConfig.listName).indexOf(preferences.getString(GSMConfig.DEVICE_NAME, ""));
		if (index >= 0) {
			ivDevice.setImageResource(GSMConfig.listIcon[index]);
		}
		return view;
	}
}
