/*
 * Callback that OrderListController.hide calls after closing the order dialog.
 */
package com.brabetix.streaming.util;

public interface DismissListener {
    void onDismiss();
}
