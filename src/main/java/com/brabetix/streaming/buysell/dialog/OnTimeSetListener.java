/*
 * Callback that receives the hour, minute and seconds the user confirms.
 */
package com.brabetix.streaming.buysell.dialog;

public interface OnTimeSetListener {

  public void onTimeSet(int hourOfDay, int minute, int seconds);
}
