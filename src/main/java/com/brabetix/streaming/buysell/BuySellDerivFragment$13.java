/*
 * A date-picker callback that writes the chosen date into the fragment's validTilDate field,
 * formatted with the fragment's dateFormat, then drops that field's focus.
 */
package com.brabetix.streaming.buysell;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

final class BuySellDerivFragment$13
  implements DatePickerDialog.OnDateSetListener
{
    BuySellDerivFragment$13(BuySellDerivFragment d)
    {
        fragment = d;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
    {
        // Starting from now keeps the current time of day, since only the date is replaced. Fields
        // 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. monthOfYear is zero-based, as
        // Calendar.MONTH expects, so March arrives as 2.
        Calendar calendar = Calendar.getInstance();
        calendar.set(1, year);
        calendar.set(2, monthOfYear);
        calendar.set(5, dayOfMonth);
        Date date = calendar.getTime();
        fragment.validTilDate.setText(fragment.dateFormat.format(date));
        fragment.validTilDate.clearFocus();
    }

    final BuySellDerivFragment fragment;
}
