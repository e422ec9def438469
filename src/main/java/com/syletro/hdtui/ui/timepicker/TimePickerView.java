/*
 * Sets fixed ranges on the month, hour and minute wheels, a twenty-one-year window on the year
 * wheel and a per-month limit on the day wheel, then reads the five values back as a string. Year
 * and month changes, whether made by the user or by setTime, refresh the day limit. config must be
 * set before setTime for the text size to take effect.
 */
package com.syletro.hdtui.ui.timepicker;

import android.view.View;
import android.widget.NumberPicker;

import com.syletro.hdtui.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Drives the year, month, day, hour and minute wheels (NumberPickers R.id.year, month, day, hour,
 * min) of a time picker layout. The days follow the chosen year and month; getTime gives the
 * choice as "yyyy-MM-dd HH:mm".
 */
public class TimePickerView implements NumberPicker.OnValueChangeListener {
	/** The screen height in pixels (TimePickerBuilder.build()); the wheels' text is 3% of it. */
	public int config;
	private final NumberPicker yearPicker;
	private final NumberPicker monthPicker;
	private final NumberPicker dayPicker;
	private final NumberPicker hourPicker;
	private final NumberPicker minutePicker;

	public TimePickerView(View layout) {
		yearPicker = (NumberPicker) layout.findViewById(R.id.year);
		monthPicker = (NumberPicker) layout.findViewById(R.id.month);
		dayPicker = (NumberPicker) layout.findViewById(R.id.day);
		hourPicker = (NumberPicker) layout.findViewById(R.id.hour);
		minutePicker = (NumberPicker) layout.findViewById(R.id.min);
		// The month wheel runs 1 to 12, one above Calendar's zero-based months.
		monthPicker.setMinValue(1);
		monthPicker.setMaxValue(12);
		dayPicker.setMinValue(1);
		hourPicker.setMinValue(0);
		hourPicker.setMaxValue(23);
		minutePicker.setMinValue(0);
		minutePicker.setMaxValue(59);
		yearPicker.setOnValueChangedListener(this);
		// Only year and month changes can alter the number of days, so only those wheels are
		// listened to.
		monthPicker.setOnValueChangedListener(this);
	}

	/**
	 * Shows a time; month is zero-based, as Calendar.MONTH.
	 */
	public void setTime(int year, int month, int day, int hour, int minute) {
		if (config > 0) {
			for (NumberPicker picker : new NumberPicker[] { yearPicker, monthPicker, dayPicker, hourPicker, minutePicker }) {
				// A config of 1920 gives a size of 57.6; at 0 the wheels keep their size.
				picker.setTextSize(config * 3 / 100f);
			}
		}
		// The year wheel spans ten years either side of the year shown, for example 2005 to 2025
		// for 2015.
		yearPicker.setMinValue(year - 10);
		yearPicker.setMaxValue(year + 10);
		yearPicker.setValue(year);
		monthPicker.setValue(month + 1);
		// The day limit is updated before the day is set, so a day of 31 is not cut down to a
		// smaller limit left from an earlier month.
		updateDays();
		dayPicker.setValue(day);
		hourPicker.setValue(hour);
		minutePicker.setValue(minute);
	}

	/**
	 * The chosen time as "yyyy-MM-dd HH:mm".
	 */
	public String getTime() {
		// Zero-padded, with a fixed locale for the digits: 2015, 3, 7, 9, 5 gives "2015-03-07
		// 09:05".
		return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d", yearPicker.getValue(), monthPicker.getValue(),
				dayPicker.getValue(), hourPicker.getValue(), minutePicker.getValue());
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		updateDays();
	}

	/** Gives the day wheel the days of the chosen month. */
	private void updateDays() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		// clear removes the current time of day, so only the first of the chosen month is set.
		calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
		// February 2016 gives 29 and February 2015 gives 28; NumberPicker lowers a chosen day that
		// is above the new limit to that limit.
		dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
	}
}
