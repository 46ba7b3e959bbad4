/*
 * Callback that receives hour, minute and seconds whenever a picked time changes.
 */
package com.brabetix.streaming.buysell.dialog;

public interface OnTimeChangedListener {

  public void onTimeChanged(int hour, int minute, int seconds);
}
