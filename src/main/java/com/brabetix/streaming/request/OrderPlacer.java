/*
 * Places derivative and equity orders through the gateway session and reports results as events on
 * that session. Each place method checks that the active account has an account of the right kind,
 * then shows a non-dismissable "Processing..." dialog. It then builds a form-style PropertyBag,
 * with the URL in value and the fields in attributes, and sends it with a callback. That callback
 * dismisses the dialog and passes the reply to a main-thread runnable. The runnable reads pageId
 * and activity from this shared instance, and the warning dialog's Ok listener calls the same
 * place method again with confirmedWarn set. Because a later call overwrites these fields, a
 * pending reply sees the values from the most recent call.
 */
package com.brabetix.streaming.request;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.widget.TextView;

import com.brabetix.pull.GatewayImpl;
import com.brabetix.protocol.Gateway;
import com.brabetix.protocol.Session;
import com.brabetix.net.response.PropertyBag;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.data.message.AfterLoginMessage;
import com.brabetix.streaming.event.ErrorEvent;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.request.value.RequestHolder;
import com.brabetix.streaming.request.value.ServiceRequestHolder;

public final class OrderPlacer {
	/**
	 * Created lazily by getInstance with no locking, so it is meant to be reached from the main
	 * thread.
	 */
	private static OrderPlacer instance;
	
	/**
	 * This field is assigned only after the account check passes. The response runnables compare
	 * it with R.string.click_page_id to decide whether to switch tabs.
	 */
	String pageId;
	/**
	 * This field is assigned at the start of every place call, even when the account check fails.
	 * Response handling uses it for the tab switch, and the warning dialog uses it as its context.
	 */
	Activity activity;
	Gateway service = GatewayImpl.getInstance();

	public static OrderPlacer getInstance() {
		if (instance == null) {
			instance = new OrderPlacer();
		}
		
		return instance;
	}
	
	public final void placeDerivativeOrder(RequestHolder request, String pageId, Activity activity, OrderCallback callback) {
		this.activity = activity;
		
		final SessionState state = SessionState.getInstance();
		// An empty account number on the derivative record for the active account means no
		// derivative account is selected. In that case an error event is raised and nothing is
		// sent or shown.
		if (state.getDerivative(state.getActiveAccount().accountNo).accountNo.length() <= 0) {
			service.getSession().subscribe(new ErrorEvent("Please select deriv account to place order."));
			return;
		}
		
		this.pageId = pageId;
		
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		alert.setTitle("Place Order");
		alert.setMessage("Processing...");
		// alert.show() creates and displays the dialog, so its message view exists for the
		// findViewById and centring that follow.
		AlertDialog dialog = alert.show();
		TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
		messageView.setGravity(Gravity.CENTER);
		// Touching outside does not close the dialog; only the response callback's dismiss removes
		// it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		
		Session session = service.getSession();
		SessionState sessionState = SessionState.getInstance();
		AfterLoginMessage loginMsg = sessionState.loginMessage;
		PropertyBag property = new PropertyBag();
		// The target is the https prefix resource, then the derivatives host, then the login
		// message's derivatives order path.
		property.value = activity.getResources().getString(R.string.url_https) + SessionState.getInstance().connection.derivativesHost + loginMsg.getFvOrderDerivativesURL();
		property.attributes.put("apiService", "Android");
		property.attributes.put("mode", "placePro");
		property.attributes.put("accountNo", sessionState.getActiveAccount().accountNo);
		property.attributes.put("Service", "PlaceOrder");
		property.attributes.put("type", "place");
		property.attributes.put("side", request.request.side);
		property.attributes.put("position", request.request.position);
		property.attributes.put("seriesId", request.request.symbol);
		property.attributes.put("volume", request.request.volume);
		property.attributes.put("price", request.request.priceText);
		property.attributes.put("pin", request.request.pin);
		property.attributes.put("priceType", request.request.priceMode.code);
		property.attributes.put("validityType", request.request.validityType.code);
		property.attributes.put("validTillDate", request.request.validTillDate);
		property.attributes.put("validTillTime", request.request.validTillTime);
		property.attributes.put("validTillSession", request.request.validTillSession);
		property.attributes.put("publishVolume", request.request.publishVolume);
		// The value starts as whatever the request holds and is "Y" after the user accepts a
		// warning. That accepted warning is how the server can tell a confirmed resend.
		property.attributes.put("confirmedWarn", request.request.confirmedWarn);
		property.attributes.put("stopSeriesId", request.request.stopSeriesId);
		property.attributes.put("stopPrice", request.request.stopPrice);
		property.attributes.put("stopCondition", request.request.stopCondition);

		property.attributes.put("txtTerminalType", "android");

		// The callback receives the dialog so it can dismiss it, and the request so a warning can
		// resend it unchanged apart from confirmedWarn.
		session.send(property, new DerivativeOrderResponseCallback(this, callback, dialog, activity, request));
	}
	
	public final void placeEquityOrder(ServiceRequestHolder holder,String pageId, Activity activity, OrderCallback callback) {
		this.activity = activity;
		
		final SessionState state = SessionState.getInstance();
		// Equity placement checks the record from getFuturesContract for the active account. That
		// same record also supplies txtClientType below.
		if (state.getFuturesContract(state.getActiveAccount().accountNo).accountNo.length() <= 0) {
			service.getSession().subscribe(new ErrorEvent("Please select equity account to place order."));
			return;
		}
		
		this.pageId = pageId;
		
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		alert.setTitle("Place Order ");
		alert.setMessage("Processing...");
		AlertDialog dialog = alert.show();
		TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
		messageView.setGravity(Gravity.CENTER);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		
		Session session = service.getSession();
		SessionState sessionState = SessionState.getInstance();
		AfterLoginMessage loginMsg = sessionState.loginMessage;
		PropertyBag property = new PropertyBag();
		// The target is the https prefix resource, then the equity host, then the login message's
		// equity order path.
		property.value = activity.getResources().getString(R.string.url_https) + sessionState.connection.equityHost + loginMsg.getFvOrderEquityURL();
		property.attributes.put("apiService", "Android");
		property.attributes.put("txtAccountNo", sessionState.getActiveAccount().accountNo);
		property.attributes.put("Service", "PlaceOrder");
		property.attributes.put("type", "place");
		property.attributes.put("txtBorS", holder.request.side);
		property.attributes.put("txtSymbol", holder.request.symbol);
		property.attributes.put("txtQty", holder.request.volume);
		property.attributes.put("txtPrice", holder.request.priceText);
		property.attributes.put("txtPIN_new", holder.request.pin);
		// For a new placement the order number is sent as an empty string.
		property.attributes.put("txtOrderNo", "");
		property.attributes.put("txtPriceType", holder.request.priceType.code);
		// For example, an nvdr value of true is sent as "2" and false is sent as "0".
		property.attributes.put("txtNvdr", holder.request.nvdr ? "2" : "0");
		property.attributes.put("txtCondition", holder.request.condition.code);
		property.attributes.put("txtPublishVol", holder.request.publishVolume);
		property.attributes.put("confirmedWarn", holder.request.confirmedWarn);
		property.attributes.put("txtClientType", sessionState.getFuturesContract(sessionState.getActiveAccount().accountNo).clientType);
		property.attributes.put("txtTerminalType", "android");

		// The equity callback mirrors the derivative one, but its response runnable parses
		// StreamingResponse instead of TradeMessage.
		session.send(property, new EquityOrderResponseCallback(this, callback, dialog, activity, holder));
	}
	
	/**
	 * Messages, including success alerts, are not shown directly. They are raised as an ErrorEvent
	 * on the gateway session, and whatever handles those events displays them.
	 */
	public final void showMessage(String title, String message) {
		service.getSession().subscribe(new ErrorEvent(title, message));
	}

}
