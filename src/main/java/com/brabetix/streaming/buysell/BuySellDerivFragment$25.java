/*
 * Writes the date chosen in the date dialog into validTilDate using fragment.dateFormat, then
 * clears that field's focus.
 */
package com.brabetix.streaming.buysell;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class BuySellDerivFragment$25
        implements DatePickerDialog.OnDateSetListener
{
    final BuySellDerivFragment fragment;

    BuySellDerivFragment$25(BuySellDerivFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth)
    {
        // Starts from the current instant, so only the date changes. Fields 1, 2 and 5 are
        // Calendar YEAR, MONTH and DAY_OF_MONTH, and the month is zero-based as the picker passes
        // it.
        Calendar calendar = Calendar.getInstance();
        calendar.set(1, year);
        calendar.set(2, month);
        calendar.set(5, dayOfMonth);
        fragment.validTilDate.setText(fragment.dateFormat.format(calendar.getTime()));
        fragment.validTilDate.clearFocus();
    }
}
