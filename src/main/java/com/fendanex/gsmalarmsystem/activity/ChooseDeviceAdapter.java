/*
 * Feeds a list with one row per device model, pairing names[i] with icons[i]. The row count comes
 * from names alone, so icons must be at least as long as names or getView throws for the missing
 * positions.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.ketai.R;

/**
 * The device models of the popup list: icon and name, from parallel arrays.
 */
public class ChooseDeviceAdapter extends BaseAdapter {

	private Context context;
	private String[] names;
	private int[] icons;

	public ChooseDeviceAdapter(Context context, String[] names, int[] icons) {
		this.context = context;
		this.names = names;
		this.icons = icons;
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		// The item is the model name string itself, not its index or icon.
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflate only when no recycled row is handed in; a reused row already has this layout and
		// only gets its icon and text rewritten.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_device, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.iv_device_icon)).setImageResource(icons[position]);
		((TextView) convertView.findViewById(R.id.tv_device_name)).setText(names[position]);
		return convertView;
	}
}
