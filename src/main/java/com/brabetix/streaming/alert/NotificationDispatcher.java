/*
 * Builds an AccessData request tagged with the notification source from an alert item and hands it
 * to the main activity. Price and volume alerts keep the caller's action and may carry a symbol
 * and board, while order and announcement alerts get fixed actions.
 */
package com.brabetix.streaming.alert;

import android.app.Activity;

import com.brabetix.streaming.MainActivity;
import com.brabetix.streaming.data.access.AccessData;
import com.brabetix.streaming.data.access.Action;
import com.brabetix.streaming.data.access.Source;
import com.brabetix.streaming.exception.StreamingException;
import com.brabetix.streaming.notification.model.AlertType;
import com.brabetix.streaming.notification.model.NotiItem;
import com.brabetix.streaming.util.TextFormats;

public final class NotificationDispatcher {

    /**
     * Checked first, so nothing is built when the activity is not a MainActivity.
     */
    public static void dispatchNotification(Activity activity, NotiItem item, Action action) throws StreamingException {
        if (!(activity instanceof MainActivity)) {
            throw new StreamingException("Cannot cast activity to MainActivity");
        }

        // Stays null for any other alert type, and that null is still passed to handleAccessData.
        AccessData actionData = null;
        if (item.alertType == AlertType.price || item.alertType == AlertType.volume) {
            actionData = new AccessData(action, Source.noti);
            boolean showTicker = true;
            // Here the type is always price or volume, so only the symbol and board check below
            // decides showTicker.
            if (item.alertType != AlertType.price && item.alertType != AlertType.volume) {
                if (item.alertType == AlertType.announcement) {
                    if (TextFormats.isBlank(item.companyId) || TextFormats.isBlank(item.pressEvent)) {
                        showTicker = false;
                    }
                }
            } else if (TextFormats.isBlank(item.symbol) || TextFormats.isBlank(item.board)) {
                showTicker = false;
            }

            // Only carry the ticker over when both symbol and board are present
            if (showTicker) {
                actionData.symbol = item.symbol;
                actionData.board = item.board;
            }
        }
        else if (item.alertType == AlertType.order) {
            actionData = new AccessData(Action.order, Source.noti);
        } else if (item.alertType == AlertType.announcement) {
            // companyId and pressEvent are not copied into the request.
            actionData = new AccessData(Action.noti, Source.noti);
        }
        ((MainActivity) activity).handleAccessData(actionData);
    }

}
