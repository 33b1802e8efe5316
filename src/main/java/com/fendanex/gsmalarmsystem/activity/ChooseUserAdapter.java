/*
 * Shows the stored users one row each, reading name, device model and device number from the
 * UserBean at that position. The list is kept as passed, not copied, so its owner can change it
 * and then refresh the adapter.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.ketai.R;
import com.fendanex.gsmalarmsystem.model.UserBean;

import java.util.List;

/**
 * The saved users: name, device model and device number on each row.
 */
public class ChooseUserAdapter extends BaseAdapter {

	private Context context;
	private List<UserBean> users;

	public ChooseUserAdapter(Context context, List<UserBean> users) {
		this.context = context;
		this.users = users;
	}

	@Override
	public int getCount() {
		return users.size();
	}

	/**
	 * Returns the whole UserBean rather than a display string, so callers get the stored user with
	 * its device number and password.
	 */
	@Override
	public UserBean getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position; it does not follow the user's database id and shifts when
		// rows are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflate only for a new row; a recycled row keeps its layout and gets this user's three
		// texts.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_user, parent, false);
		}
		UserBean bean = users.get(position);
		((TextView) convertView.findViewById(R.id.tv_user_name)).setText(bean.getUsername());
		((TextView) convertView.findViewById(R.id.tv_device_title)).setText(bean.getDevicetitle());
		((TextView) convertView.findViewById(R.id.tv_device_tel)).setText(bean.getDevicetel());
		return convertView;
	}
}
