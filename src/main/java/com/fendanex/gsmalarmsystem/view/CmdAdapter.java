/*
 * Grid adapter over a fixed list of CmdBean entries, with a parallel isSelected list that callers
 * flip before refreshing the grid; getView reads both lists by position to set each cell's text
 * and background.
 */
package com.fendanex.gsmalarmsystem.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.ketai.R;
import com.fendanex.gsmalarmsystem.model.CmdBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The zone-type cells of the zone attribute grid. A selected cell is highlighted.
 */
public class CmdAdapter extends BaseAdapter {

	private Context context;
	private List<CmdBean> datas;
	/** One flag per cell; the activity sets them. */
	public List<Boolean> isSelected = new ArrayList<Boolean>();

	public CmdAdapter(Context context, List<CmdBean> datas) {
		this.context = context;
		this.datas = datas;
		// The two lists must stay the same length, because getView indexes both with the same
		// position.
		for (int i = 0; i < datas.size(); i++) {
			isSelected.add(false);
		}
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled cell when one is given; the inflated layout's root must be a TextView
		// for the cast below to succeed.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_cmd, parent, false);
		}
		TextView tv = (TextView) convertView;
		tv.setText(datas.get(position).getName());
		tv.setBackgroundResource(isSelected.get(position) ? R.color.selected : R.color.row);
		return convertView;
	}
}
