/*
 * Declares a single hide operation for components that can be dismissed.
 */
package com.brabetix.streaming.buysell.dialog;

public interface Dismissible {

  public void hide();
}
