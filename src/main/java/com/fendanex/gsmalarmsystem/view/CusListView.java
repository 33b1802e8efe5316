/*
 * A plain ListView subclass that only passes its XML attributes to the parent constructor, so it
 * can be inflated from layouts.
 */
package com.fendanex.gsmalarmsystem.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of number rows on the operate screens.
 */
public class CusListView extends ListView {

	public CusListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
