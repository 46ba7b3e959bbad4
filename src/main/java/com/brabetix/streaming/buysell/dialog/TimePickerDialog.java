/*
 * An AlertDialog wrapping a TimePicker for hours, minutes and seconds, shown in 24-hour view. The
 * dialog registers itself as the picker's change listener, so every change reaches updateTitle and
 * the title tracks the picked time. The "Set time" button routes to onClick, which reports the
 * picker's current values to the OnTimeSetListener. onSaveInstanceState and onRestoreInstanceState
 * carry the picker state through a Bundle using matching keys.
 */
package com.brabetix.streaming.buysell.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.brabetix.streaming.ks.R;

import java.text.DateFormat;
import java.util.Calendar;

public final class TimePickerDialog extends AlertDialog implements
		DialogInterface.OnClickListener, OnTimeChangedListener {
	private final TimePicker timePicker;
	private final OnTimeSetListener listener;
	private final Calendar calendar;
	private final DateFormat timeFormat;
	int hour, minute, second;
	boolean is24Hour;

	public TimePickerDialog(Context context, OnTimeSetListener listener,
			int hourOfDay, int minute, int seconds) {
		// Theme 0 leaves the choice of theme to AlertDialog.
		this(context, listener, hourOfDay, minute, seconds, 0);
	}

	private TimePickerDialog(Context context, OnTimeSetListener listener,
			int hourOfDay, int minute, int second, int theme) {
		super(context, theme);
		// Requested in the constructor, before any view is set, so the dialog shows no title bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.listener = listener;
		this.hour = hourOfDay;
		this.minute = minute;
		this.second = second;
		is24Hour = true;

		// The title format is always 24-hour, whatever the picker's view mode.
		timeFormat = new java.text.SimpleDateFormat("HH:mm:ss");
		// Only the time fields of this calendar are changed later, so the date part never affects
		// the title.
		calendar = Calendar.getInstance();
		updateTitle(this.hour, this.minute, this.second);

		setButton("Set time", this);
		// The cancel button has no listener, so clicking it only closes the dialog and onSetTime
		// is not called.
		setButton2("Cancel", (DialogInterface.OnClickListener) null);

		View view = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.time_picker_dialog, null);
		setView(view);
		timePicker = (TimePicker) view.findViewById(R.id.timePicker);

		// initialize state
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);
		timePicker.setCurrentSecond(second);
		timePicker.setIs24HourView(is24Hour);
		timePicker.setOnTimeChangedListener(this);
	}

	private void updateTitle(int hour, int minute, int second) {
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, second);
		// The time format is 24-hour with seconds, matching the picker. For example, 14:05 with 7
		// seconds shows "14:05:07".
		setTitle(timeFormat.format(calendar.getTime()));
	}

	@Override
	public void onTimeChanged(int hourOfDay, int minute, int second) {
		updateTitle(hourOfDay, minute, second);
	}

	/**
	 * Only the "Set time" button is wired to this handler; with a null listener, the click does
	 * nothing.
	 */
	public void onClick(DialogInterface dialog, int which) {
		if (listener != null) {
			timePicker.clearFocus();
			listener.onTimeSet(timePicker.getCurrentHour(),
					timePicker.getCurrentMinute(),
					timePicker.getCurrentSeconds());
		}
	}

	@Override
	public void onRestoreInstanceState(Bundle state) {
		super.onRestoreInstanceState(state);

		// These keys must match those written in onSaveInstanceState, including "seconds" and
		// "is24hour".
		final int hour = state.getInt("hour");
		final int minute = state.getInt("minute");
		final int second = state.getInt("seconds");
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);
		timePicker.setCurrentSecond(second);
		timePicker.setIs24HourView(state.getBoolean("is24hour"));
		// Registers the listener again after the values are restored so that later edits keep
		// updating the title.
		timePicker.setOnTimeChangedListener(this);
		updateTitle(hour, minute, second);
	}

	@Override
	public Bundle onSaveInstanceState() {
		Bundle state = super.onSaveInstanceState();
		state.putInt("hour", timePicker.getCurrentHour());
		state.putInt("minute", timePicker.getCurrentMinute());
		state.putInt("seconds", timePicker.getCurrentSeconds());
		state.putBoolean("is24hour", timePicker.is24HourView);
		return state;
	}
}
