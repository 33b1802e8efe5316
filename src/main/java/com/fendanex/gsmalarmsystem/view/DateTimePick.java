/*
 * Builds a new NumberPicker dialog on every show: show fills the pickers list with the columns its
 * style needs, starting from the parsed value, and either button turns their current values back
 * into a string for the listener. show and getResult read the range, list and labels at the moment
 * they run, so those setters must be called before show; setTitle works at any time.
 */
package com.fendanex.gsmalarmsystem.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.ketai.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A dialog with a row of NumberPicker columns. The style picks the columns and the result:
 * 3 date "yyyy-MM-dd", 7 time "HH:mm:ss", 6 time "HH:mm", 8 a number from startNum to endNum,
 * 5 one entry of the other list.
 */
public class DateTimePick {

	private Context context;
	private int style;
	private String mTitle;
	/**
	 * Both bounds default to 0, so a style 8 dialog shown without the setters offers only the
	 * value 0.
	 */
	private int startNum = 0;
	private int endNum = 0;
	private String numberLabel;
	private List<String> otherList;
	private String otherLabel;
	private OnDateSetListener listener;
	private AlertDialog dialog;
	/** The columns of the dialog that is showing, left to right. */
	private List<NumberPicker> pickers = new ArrayList<NumberPicker>();

	/**
	 * @param dateTime the first value; show(value) gives the one actually used
	 */
	public DateTimePick(Context context, String dateTime, int style) {
		this.context = context;
		// Any style other than 3, 5, 6, 7 and 8 takes the HH:mm branch in show, pattern and
		// getResult alike, but gets no default title.
		this.style = style;
		// Date and time dialogs get a title from the start, so setTitle can still retitle them
		// after show(). An AlertDialog built without a title never shows one.
		if (style == 3) {
			mTitle = context.getString(R.string.please_choose_date);
		} else if (style == 6 || style == 7) {
			mTitle = context.getString(R.string.please_choose_time);
		}
	}

	/** Shows the dialog set to value, or to now / the start number / the first entry. */
	public void show(String value) {
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER);
		// getResult and updateDays index this list from 0, so it must hold only the columns of the
		// dialog being built now.
		pickers.clear();
		if (style == 8) {
			int num = startNum;
			try {
				// Integer.parseInt throws NumberFormatException for both "" and null, so either
				// one starts the column at startNum.
				num = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				// 非数字时从起始值开始
			}
			addColumn(row, startNum, endNum, num, null, numberLabel);
		} else if (style == 5) {
			// indexOf gives -1 for a value that is not in the list, and Math.max turns that into
			// 0, the first entry; for example, list x,y with value "x" starts at index 0, and
			// picking 1 returns "y".
			addColumn(row, 0, otherList.size() - 1, Math.max(otherList.indexOf(value), 0),
					otherList.toArray(new String[otherList.size()]), otherLabel);
		} else {
			Calendar c = Calendar.getInstance();
			try {
				// An empty string or text that does not match pattern() throws ParseException and
				// leaves the calendar at now, so show("") for style 6 opens at the current hour
				// and minute.
				c.setTime(new SimpleDateFormat(pattern()).parse(value));
			} catch (ParseException e) {
				// 空或格式不对时用当前时间
			}
			if (style == 3) {
				addColumn(row, 1970, 2099, c.get(Calendar.YEAR), null, "-");
				// Calendar months count from 0, hence the +1 here and the -1 in updateDays.
				addColumn(row, 1, 12, c.get(Calendar.MONTH) + 1, numbers(1, 12), "-");
				addColumn(row, 1, 31, c.get(Calendar.DAY_OF_MONTH), numbers(1, 31), null);
				// The day column's max follows the year and month.
				NumberPicker.OnValueChangeListener days = new NumberPicker.OnValueChangeListener() {
					@Override
					public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
						updateDays();
					}
				};
				pickers.get(0).setOnValueChangedListener(days);
				pickers.get(1).setOnValueChangedListener(days);
				// Runs once right away so the starting year and month already limit the days:
				// 2024-02 gives 29 and 2023-02 gives 28, as DateTimePickTest checks.
				updateDays();
			} else {
				addColumn(row, 0, 23, c.get(Calendar.HOUR_OF_DAY), numbers(0, 23), ":");
				// The colon after the minutes appears only when a seconds column follows, which
				// happens for style 7.
				addColumn(row, 0, 59, c.get(Calendar.MINUTE), numbers(0, 59), style == 7 ? ":" : null);
				if (style == 7) {
					addColumn(row, 0, 59, c.get(Calendar.SECOND), numbers(0, 59), null);
				}
			}
		}

		dialog = new AlertDialog.Builder(context)
				.setTitle(mTitle)
				.setView(row)
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.onDateSet(getResult());
					}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						// Cancel also reports the pickers' current values rather than the starting
						// value; cancelling an untouched 2023-02-10 dialog passes "2023-02-10".
						listener.onDateCanceled(getResult());
					}
				}).create();
		dialog.show();
	}

	/** Adds one picker column, and the label after it when there is one. */
	private void addColumn(LinearLayout row, int min, int max, int value, String[] names, String label) {
		NumberPicker picker = new NumberPicker(context);
		picker.setMinValue(min);
		picker.setMaxValue(max);
		// A null array shows the plain numbers; numbers(min, max) supplies exactly one label per
		// value in the range.
		picker.setDisplayedValues(names);
		picker.setValue(value);
		// No typing: the value only comes from scrolling.
		picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		row.addView(picker);
		pickers.add(picker);
		// Labels are TextViews placed between the pickers in the row, which is why AppTest.pick
		// skips non-pickers and the day picker sits at child index 4 (year, "-", month, "-", day).
		if (label != null) {
			TextView tv = new TextView(context);
			tv.setText(label);
			tv.setTextColor(context.getResources().getColor(R.color.text));
			tv.setPadding(8, 0, 8, 0);
			row.addView(tv);
		}
	}

	/**
	 * Builds day 1 of the chosen year and month on a cleared calendar so no field of the current
	 * date carries over; for example, year 2024 and month 2 give an actual maximum of 29.
	 */
	private void updateDays() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(pickers.get(0).getValue(), pickers.get(1).getValue() - 1, 1);
		pickers.get(2).setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	/** The pickers' current values in the style's format. */
	private String getResult() {
		// Styles 8 and 5 have a single column: its value is the number itself, or the index of the
		// list entry to return.
		if (style == 8) {
			return String.valueOf(pickers.get(0).getValue());
		}
		if (style == 5) {
			return otherList.get(pickers.get(0).getValue());
		}
		// Every other style joins all columns, zero-padded, with "-" for style 3 and ":"
		// otherwise; picking 2026, 3, 5 gives "2026-03-05", and 8, 5, 9 gives "08:05:09".
		String result = "";
		for (int i = 0; i < pickers.size(); i++) {
			if (i > 0) {
				result += style == 3 ? "-" : ":";
			}
			result += pad(pickers.get(i).getValue());
		}
		return result;
	}

	private String pattern() {
		// Each pattern matches the format getResult produces for that style, so a result passed
		// back into show reopens at the same values.
		return style == 3 ? "yyyy-MM-dd" : style == 7 ? "HH:mm:ss" : "HH:mm";
	}

	/** "05" for 5. */
	private static String pad(int n) {
		return n < 10 ? "0" + n : String.valueOf(n);
	}

	/** The zero-padded labels of the numbers from min to max. */
	private static String[] numbers(int min, int max) {
		// Fills one slot per value, at index i - min; numbers(1, 12) yields "01" through "12".
		String[] names = new String[max - min + 1];
		for (int i = min; i <= max; i++) {
			names[i - min] = pad(i);
		}
		return names;
	}

	/** The dialog's title; also retitles a dialog that is already showing. */
	public void setTitle(String title) {
		mTitle = title;
		// Before the first show there is no dialog yet, so the title is only stored and applied
		// when show builds the dialog.
		if (dialog != null) {
			dialog.setTitle(title);
		}
	}

	public void setStartNum(int startNum) {
		this.startNum = startNum;
	}

	public void setEndNum(int endNum) {
		this.endNum = endNum;
	}

	public void setNumberLabel(String numberLabel) {
		this.numberLabel = numberLabel;
	}

	public void setOtherList(List<String> otherList) {
		this.otherList = otherList;
	}

	public void setOtherLabel(String otherLabel) {
		this.otherLabel = otherLabel;
	}

	/**
	 * Must be set before either button is pressed, because both buttons call the listener without
	 * checking it.
	 */
	public void setOnDateSetListener(OnDateSetListener listener) {
		this.listener = listener;
	}

	/** Called with the result when the dialog is confirmed or cancelled. */
	public interface OnDateSetListener {
		void onDateSet(String datetime);

		void onDateCanceled(String datetime);
	}
}
