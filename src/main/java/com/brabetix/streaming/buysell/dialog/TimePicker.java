/*
 * Puts three NumberPicker wheels side by side with equal width. Each wheel reports to this view,
 * so a change on any wheel produces one callback carrying all three current values.
 * setIs24HourView changes only the hour wheel's formatter; stored values and getters stay 0-23
 * either way.
 */
package com.brabetix.streaming.buysell.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Locale;

/**
 * Time picker with seconds: three wheels for hour (0-23), minute and second. In 12-hour view the
 * hour wheel still holds 0-23 but shows each value as 1-12 with AM/PM. Each change is reported to
 * the OnTimeChangedListener.
 */
public class TimePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {
	private final NumberPicker hourPicker;
	private final NumberPicker minutePicker;
	private final NumberPicker secondPicker;
	private OnTimeChangedListener onTimeChangedListener;
	/**
	 * Stored only; the display change comes from swapping the hour formatter in setIs24HourView.
	 */
	boolean is24HourView = true;

	private static final NumberPicker.Formatter TWO_DIGITS = new NumberPicker.Formatter() {
		@Override
		public String format(int value) {
			return String.format(Locale.US, "%02d", value);
		}
	};

	private static final NumberPicker.Formatter TWELVE_HOUR = new NumberPicker.Formatter() {
		@Override
		public String format(int value) {
			// 0 shows as 12 AM, 12 as 12 PM; for example 15 gives 15 % 12 = 3, and 15 is not below
			// 12, so "3 PM".
			return (value % 12 == 0 ? 12 : value % 12) + (value < 12 ? " AM" : " PM");
		}
	};

	public TimePicker(Context context) {
		this(context, null);
	}

	public TimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		// The call order sets the wheel order from left to right. Max is inclusive, so hours run
		// 0-23 and minutes and seconds 0-59.
		hourPicker = addWheel(context, 23);
		minutePicker = addWheel(context, 59);
		secondPicker = addWheel(context, 59);
	}

	private NumberPicker addWheel(Context context, int max) {
		NumberPicker picker = new NumberPicker(context);
		picker.setMinValue(0);
		picker.setMaxValue(max);
		picker.setFormatter(TWO_DIGITS);
		picker.setOnValueChangedListener(this);
		// Width 0 with weight 1 splits the row equally among the wheels.
		addView(picker, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		return picker;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// Changes made before a listener is set are dropped and not replayed later.
		if (onTimeChangedListener != null) {
			onTimeChangedListener.onTimeChanged(getCurrentHour(), getCurrentMinute(), getCurrentSeconds());
		}
	}

	public void setOnTimeChangedListener(OnTimeChangedListener listener) {
		this.onTimeChangedListener = listener;
	}

	public void setIs24HourView(boolean is24HourView) {
		this.is24HourView = is24HourView;
		hourPicker.setFormatter(is24HourView ? TWO_DIGITS : TWELVE_HOUR);
	}

	/**
	 * NumberPicker does not notify its change listener on a programmatic setValue, so the setters
	 * never trigger onTimeChanged. There is no range check here.
	 */
	public void setCurrentHour(int hour) {
		hourPicker.setValue(hour);
	}

	public void setCurrentMinute(int minute) {
		minutePicker.setValue(minute);
	}

	public void setCurrentSecond(int second) {
		secondPicker.setValue(second);
	}

	public int getCurrentHour() {
		return hourPicker.getValue();
	}

	public int getCurrentMinute() {
		return minutePicker.getValue();
	}

	public int getCurrentSeconds() {
		return secondPicker.getValue();
	}
}
