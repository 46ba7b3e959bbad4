/*
 * Applies an equity account info reply on the main thread. It re-enables the account list button
 * and picks the two summary labels from the account type: Seos or Fis, otherwise Dgw with or
 * without credit balance. It then parses the bytes into StreamingResponses and handles the first
 * one that is either an AccountInfo trade reply or an authorization error. For account info, it
 * writes the two summary values and passes a list of detail rows to setAccountDetailItems.
 */
package com.brabetix.streaming;

import android.view.View;

import com.brabetix.binary.StreamingResponse;
import com.brabetix.binary.StreamingResponseType;
import com.brabetix.binary.StreamingSeosAccountInfo;
import com.brabetix.streaming.account2.AccountEquityInfo;
import com.brabetix.streaming.event.AuthorizationErrorEvent;
import com.brabetix.streaming.ks.R;

import java.util.ArrayList;
import java.util.List;

final class MainActivity$15$3 implements Runnable {
	final MainActivity$15 outer;
	final byte[] bytes;

	MainActivity$15$3(MainActivity$15 outer, byte[] bytes) {
		this.outer = outer;
		this.bytes = bytes;
	}

	@Override
	public final void run() {
		this.outer.activity.accountListBtn.setClickable(true);
		// An account type matching none of Seos, Fis or Dgw leaves both labels unchanged.
		if ((this.outer.accountRequest.isSeos()) || (this.outer.accountRequest.isFis())) {
			this.outer.activity.accountLineAvailableLabel.setText(this.outer.activity.getString(R.string.main_acc_info_line_ava));
			this.outer.activity.accountCashBalanceLabel.setText(this.outer.activity.getString(R.string.main_acc_info_cash_bal));
		} else if (this.outer.accountRequest.isDgw()) {
			if (this.outer.accountRequest.isCreditBalance()) {
				this.outer.activity.accountLineAvailableLabel.setText(this.outer.activity.getString(R.string.main_acc_info_cred_limit));

				this.outer.activity.accountCashBalanceLabel.setText(this.outer.activity.getString(R.string.main_acc_info_exc_eqi));
			} else {
				this.outer.activity.accountLineAvailableLabel.setText(this.outer.activity.getString(R.string.main_acc_info_cred_limit));

				this.outer.activity.accountCashBalanceLabel.setText(this.outer.activity.getString(R.string.main_acc_type_purc_pow));
			}
		}
		// Non-authorization errors and unrelated replies move on to the next response; the first account info or authorization error ends the loop
		for (StreamingResponse response : StreamingResponse.parse(this.bytes)) {
			if (!response.isTrade) {
				// A null error text, or one containing neither authorization string, is shown in a
				// dialog and the loop moves on. One dialog can therefore appear for each such
				// response.
				if (response.errorMessage == null || !response.errorMessage.contains(this.outer.activity.getString(R.string.error_authorize)) && !response.errorMessage.contains(this.outer.activity.getString(R.string.error_authorise))) {
					this.outer.activity.showMessageDialog("Error", response.errorMessage);
					this.outer.activity.linlaHeaderProgressLine.setVisibility(View.GONE);
					continue;
				}
				// An authorization error goes to the activity's event handler, and the break below
				// then ends the loop.
				this.outer.activity.onEventMainThread(new AuthorizationErrorEvent());
			} else {
				// Successful replies of any other type are skipped without ending the loop.
				if (StreamingResponseType.AccountInfo != response.responseType) {
					continue;
				}
				MainActivity activity = this.outer.activity;
				StreamingSeosAccountInfo info = response.accountInfo;
				AccountEquityInfo account = this.outer.accountRequest;
				activity.accountDetailBtn.setVisibility(View.VISIBLE);
				List<AccountDetail> items = new ArrayList<>();
				// For types other than Seos, Fis and Dgw, the summary values stay unchanged and an
				// empty row list is passed on.
				if (!account.isSeos() && !account.isFis()) {
					if (account.isDgw()) {
						// For Dgw, the line field shows creditLimit and the cash balance field
						// shows lineAvailable, matching the labels chosen above.
						activity.accountLineAvailable.setText(activity.amountFormat.format(info.creditLimit));
						activity.accountCashBalance.setText(activity.amountFormat.format(info.lineAvailable));
						items.add(new AccountDetail(activity, activity.getString(R.string.main_acc_info_cred_limit), activity.amountFormat.format(info.creditLimit)));
						if (account.isCreditBalance()) {
							items.add(new AccountDetail(activity, activity.getString(R.string.main_acc_info_exc_eqi), activity.amountFormat.format(info.lineAvailable)));
						} else {
							items.add(new AccountDetail(activity, activity.getString(R.string.main_acc_type_purc_pow), activity.amountFormat.format(info.lineAvailable)));
						}
						// A cash balance of exactly 0.0 is left out. A NaN cash balance is not
						// equal to 0.0, so it is still added.
						if (info.cashBalance != 0.0) {
							items.add(new AccountDetail(activity, activity.getString(R.string.main_acc_info_init_cash), activity.amountFormat.format(info.cashBalance)));
						}
						// A NaN net settlement line is omitted. For example, Dgw with all values
						// present gives four rows, while Seos with a NaN net settlement gives
						// three.
						if (!Double.isNaN(info.netSettlementLine)) {
							items.add(new AccountDetail(activity, activity.getString(R.string.main_acc_info_net_settle), activity.amountFormat.format(info.netSettlementLine)));
						}
					}
				} else {
					activity.accountLineAvailable.setText(activity.amountFormat.format(info.lineAvailable));
					activity.accountCashBalance.setText(activity.amountFormat.format(info.cashBalance));
					items.add(new AccountDetail(activity, activity.getString(R.string.main_acc_info_cred_limit), activity.amountFormat.format(info.creditLimit)));
					items.add(new AccountDetail(activity, activity.getString(R.string.main_acc_info_line_ava), activity.amountFormat.format(info.lineAvailable)));
					items.add(new AccountDetail(activity, activity.getString(R.string.main_acc_info_cash_bal), activity.amountFormat.format(info.cashBalance)));
					if (!Double.isNaN(info.netSettlementLine)) {
						items.add(new AccountDetail(activity, activity.getString(R.string.main_acc_info_net_settle), activity.amountFormat.format(info.netSettlementLine)));
					}
				}
				activity.setAccountDetailItems(items);
				this.outer.activity.linlaHeaderProgressLine.setVisibility(View.GONE);
			}
			// Reached after either an account info reply or an authorization error, so at most one
			// of them is handled per reply body.
			break;
		}
	}
}
