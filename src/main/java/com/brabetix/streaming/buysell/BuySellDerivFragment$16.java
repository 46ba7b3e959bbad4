/*
 * A time callback that writes the chosen hour, minute and second into the fragment's validTilTime
 * field, formatted with its timeFormat, then drops that field's focus.
 */
package com.brabetix.streaming.buysell;

import com.brabetix.streaming.buysell.dialog.OnTimeSetListener;

import java.util.Calendar;

final class BuySellDerivFragment$16
  implements OnTimeSetListener
{
    BuySellDerivFragment$16(BuySellDerivFragment d)
    {
        fragment = d;
    }

    @Override
    public final void onTimeSet(int hour, int minute, int second)
    {
        // Fields 11, 12 and 13 are Calendar.HOUR_OF_DAY, MINUTE and SECOND, so hour is on a
        // 24-hour scale. For example, 14, 5 and 30 give today's date at 14:05:30.
        Calendar calendar = Calendar.getInstance();
        calendar.set(11, hour);
        calendar.set(12, minute);
        calendar.set(13, second);
        fragment.validTilTime.setText(fragment.timeFormat.format(calendar.getTime()));
        fragment.validTilTime.clearFocus();
    }

    final BuySellDerivFragment fragment;
}
