/*
 * Empty marker interface that declares no methods for implementers.
 */
package com.brabetix.streaming.more.dialog;

public interface DialogMarker {

}
