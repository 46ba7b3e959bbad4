/*
 * Applies a derivatives account info reply on the main thread. It re-enables the account list
 * button and sets fixed summary labels. It then parses the bytes into TradeMessages and handles
 * the first AccountInfo reply or authorization error.
 */
package com.brabetix.streaming;

import android.view.View;

import com.brabetix.binary.AccountInfo;
import com.brabetix.binary.ReplyType;
import com.brabetix.binary.TradeMessage;
import com.brabetix.streaming.event.AuthorizationErrorEvent;
import com.brabetix.streaming.ks.R;

import java.util.ArrayList;
import java.util.List;

final class MainActivity$16$3 implements Runnable {
	final MainActivity$16 outer;
	final byte[] bytes;

	MainActivity$16$3(MainActivity$16 outer, byte[] bytes) {
		this.outer = outer;
		this.bytes = bytes;
	}

	@Override
	public final void run() {
		this.outer.activity.accountListBtn.setClickable(true);
		this.outer.activity.accountLineAvailableLabel.setText(this.outer.activity.getString(R.string.main_acc_info_line_ava));
		this.outer.activity.accountCashBalanceLabel.setText(this.outer.activity.getString(R.string.main_acc_info_exc_eqi));
		// Non-authorization errors and unrelated replies move on to the next message; the first account info or authorization error ends the loop
		for (TradeMessage message : TradeMessage.parseMessages(this.bytes)) {
			if (!message.success) {
				// A failed message whose text is null or contains neither authorization string is
				// shown as an error, and the loop continues with the next message.
				if (message.errorMessage == null || !message.errorMessage.contains(this.outer.activity.getString(R.string.error_authorize)) && !message.errorMessage.contains(this.outer.activity.getString(R.string.error_authorise))) {
					this.outer.activity.showMessageDialog("Error", message.errorMessage);
					this.outer.activity.linlaHeaderProgressLine.setVisibility(View.GONE);
					continue;
				}
				// An authorization error is handed to the activity's event handler, and the loop
				// then ends.
				this.outer.activity.onEventMainThread(new AuthorizationErrorEvent());
			} else {
				// Successful messages of other reply types are skipped.
				if (ReplyType.AccountInfo != message.replyType) {
					continue;
				}
				MainActivity activity = this.outer.activity;
				AccountInfo info = message.accountInfo;
				// available fills the line field and credit fills the cash balance field, matching
				// the labels set above.
				activity.accountLineAvailable.setText(activity.amountFormat.format(info.available));
				activity.accountCashBalance.setText(activity.amountFormat.format(info.credit));
				activity.accountDetailBtn.setVisibility(View.VISIBLE);
				List<AccountDetail> items = new ArrayList<>();
				// An account info reply always yields these six rows in this order. The status row
				// shows info.status as given, with no number formatting.
				items.add(new AccountDetail(activity, activity.getString(R.string.main_acc_info_exc_eqi2), activity.amountFormat.format(info.credit)));
				items.add(new AccountDetail(activity, activity.getString(R.string.main_acc_info_equity), activity.amountFormat.format(info.totalValue)));
				items.add(new AccountDetail(activity, activity.getString(R.string.main_acc_info_total_mr), activity.amountFormat.format(info.marginUsed)));
				items.add(new AccountDetail(activity, activity.getString(R.string.main_acc_info_total_mm), activity.amountFormat.format(info.marginLimit)));
				items.add(new AccountDetail(activity, activity.getString(R.string.main_acc_info_call_force_flag), info.status));
				items.add(new AccountDetail(activity, activity.getString(R.string.main_acc_info_call_force_mr), activity.amountFormat.format(info.unrealized)));
				activity.setAccountDetailItems(items);
				this.outer.activity.linlaHeaderProgressLine.setVisibility(View.GONE);
			}
			// The break ends the loop after an account info reply or an authorization error.
			break;
		}
	}
}
