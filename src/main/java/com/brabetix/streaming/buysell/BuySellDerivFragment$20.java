/*
 * Validates the derivative order form when submit is tapped, then places the order either directly
 * or after a confirmation dialog. The submit button is disabled first, and each failed check
 * re-enables it and returns. Fields are checked in a fixed order: symbol, symbol in symbolList,
 * volume, price for limit orders, validity date and time, stop order fields when that box is
 * checked, and then PIN. The parsed order type and validity are stored on the fragment before
 * either path to placeOrder. With userSettings.confirmationPopup on, Confirm ($29) calls
 * placeOrder, while Cancel ($30) and dismissal ($31) only re-enable the button.
 */
package com.brabetix.streaming.buysell;

import android.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.brabetix.streaming.event.ErrorEvent;
import com.brabetix.streaming.buysell.holder.StringTriple;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.orderdata.OrderTypes;
import com.brabetix.streaming.orderdata.TimeInForce;
import com.brabetix.streaming.util.NumberUtil;
import com.brabetix.streaming.view.text.AutofitTextView;

final class BuySellDerivFragment$20
        implements View.OnClickListener
{
    final BuySellDerivFragment fragment;

    BuySellDerivFragment$20(BuySellDerivFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        // Disabled before any check; when every check passes, this handler leaves it disabled.
        BuySellDerivFragment.setFieldEnabled(this.fragment.submitBtn, false);
        BuySellDerivFragment fragment = this.fragment;
        // The keyboard is hidden only when the focused view is an EditText; other focused views
        // are left alone.
        if ((fragment.getActivity().getCurrentFocus() != null) && ((fragment.getActivity().getCurrentFocus() instanceof EditText))) {
            ((InputMethodManager)fragment.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(fragment.getActivity().getCurrentFocus().getWindowToken(), 0);
        }
        // A true result from validateNotEmpty is treated as a failed check, and the same
        // re-enable-and-return pattern follows every such call below.
        if (fragment.validateNotEmpty(fragment.symbolInput, "Please enter a symbol.")) {
            BuySellDerivFragment.setFieldEnabled(fragment.submitBtn, true);
            return;
        }
        // The stored fragment.symbol must be in symbolList; otherwise an ErrorEvent is passed to
        // the session's subscribe and the submit stops.
        if (!fragment.symbolList.contains(fragment.symbol)) {
            fragment.requestManager.getSession().subscribe(new ErrorEvent("Series not found."));
            BuySellDerivFragment.setFieldEnabled(fragment.submitBtn, true);
            return;
        }
        if (fragment.validateNotEmpty(fragment.volume, "Please enter volume.")) {
            BuySellDerivFragment.setFieldEnabled(fragment.submitBtn, true);
            return;
        }
        String orderCondition = ((StringTriple)fragment.orderTypeDeriv.getSelectedItem()).first;
        // Price is required only when the selected triple's first string equals the limit label;
        // other order types skip this check.
        if ((fragment.getString(R.string.buysell_cond_limit).equals(orderCondition)) && (fragment.validateNotEmpty(fragment.price, "Please enter price."))) {
            BuySellDerivFragment.setFieldEnabled(fragment.submitBtn, true);
            return;
        }
        // Validity comes from the second string of its triple, while the order condition came from
        // the first.
        String validity = ((StringTriple)fragment.validityTypeDeriv.getSelectedItem()).second;
        // DATE needs only a date. TIME needs a date and then a time, and because of the
        // short-circuit || the time is not checked once the date is missing.
        if (TimeInForce.DATE.code.equals(validity))
        {
            if (fragment.validateNotEmpty(fragment.validTilDate, "Please select date.")) {
                BuySellDerivFragment.setFieldEnabled(fragment.submitBtn, true);
                return;
            }
        }
        else if ((TimeInForce.TIME.code.equals(validity)) && ((fragment.validateNotEmpty(fragment.validTilDate, "Please select date.")) || (fragment.validateNotEmpty(fragment.validTilTime, "Please select time.")))) {
            BuySellDerivFragment.setFieldEnabled(fragment.submitBtn, true);
            return;
        }
        // Both values are set before the confirmation branch, so they are in place whether
        // placeOrder runs now or from the dialog.
        fragment.orderType = OrderTypes.parsePriceMode(orderCondition);
        fragment.validityType = OrderTypes.parseTimeInForce(validity);
        if (fragment.hasStopOrder.isChecked()) {
            if (fragment.validateNotEmpty(fragment.stopOrderSymbol, "Please enter a stop symbol.")) {
                BuySellDerivFragment.setFieldEnabled(fragment.submitBtn, true);
                return;
            }
            // Position 0 of the stop condition spinner counts as no choice, and it is reported
            // through showErrorDialog rather than validateNotEmpty.
            if (fragment.stopOrderCond.getSelectedItemPosition() == 0)
            {
                fragment.showErrorDialog("Error!", "Please select a stop condition.", fragment.stopOrderCond);
                BuySellDerivFragment.setFieldEnabled(fragment.submitBtn, true);
                return;
            }
            if (fragment.validateNotEmpty(fragment.stopPrice, "Please enter a stop price.")) {
                BuySellDerivFragment.setFieldEnabled(fragment.submitBtn, true);
                return;
            }
        }
        if (fragment.validateNotEmpty(fragment.pin, "Please enter your PIN.")) {
            BuySellDerivFragment.setFieldEnabled(fragment.submitBtn, true);
            return;
        }
        fragment.symbolInput.clearFocus();
        fragment.volume.clearFocus();
        fragment.price.clearFocus();
        fragment.pin.clearFocus();
        if (fragment.userSettings.confirmationPopup)
        {
            String sideText;
            if (fragment.side == 0) {
                sideText = "Long";
            } else {
                sideText = "Short";
            }
            String positionText;
            // Any value other than "A" or "C", including null, is shown as Open.
            if ("A".equals(fragment.openCloseOption)) {
                positionText = "Auto";
            } else if ("C".equals(fragment.openCloseOption)) {
                positionText = "Close";
            } else {
                positionText = "Open";
            }
            // Commas are stripped before parsing: "1,500" becomes 1500 and is then formatted with
            // volumeFormat.
            String volumeText = fragment.volumeFormat.format(Long.parseLong(fragment.volume.getText().toString().replaceAll(",", "")));
            String priceText = "";
            // Non-limit orders show the order condition text itself in the price line. If a limit
            // price fails to parse, priceText stays empty.
            if ("Limit".equals(orderCondition))
            {
                try
                {
                    priceText = fragment.priceFormat.format(Double.parseDouble(fragment.price.getText().toString().replace(",", "")));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                priceText = orderCondition;
            }
            StringBuffer buffer = new StringBuffer();
            buffer.append(sideText).append(":\t").append(fragment.symbolInput.getText()).append("\nPosition:\t").append(positionText).append("\nVolume:\t").append(volumeText).append("\nPrice:\t").append(priceText);
            // The iceberg line appears only when the field holds non-whitespace text.
            if (!fragment.iceberg.getText().toString().trim().isEmpty()) {
                buffer.append("\nIceberg Volume:\t").append(fragment.iceberg.getText().toString());
            }
            if (fragment.hasStopOrder.isChecked()) {
                // The stop price is parsed and re-formatted with the same price digit count from
                // quickStopPriceDialog. The selected condition's third string goes between the
                // stop symbol and the price.
                buffer.append("\nStop Order Condition:\t").append(fragment.stopOrderSymbol.getText().toString() + " " + ((StringTriple)fragment.stopOrderCond.getSelectedItem()).third + " " + NumberUtil.formatDecimal(NumberUtil.parseDecimal(fragment.stopPrice.getText().toString(), fragment.quickStopPriceDialog.getPriceDigit()), fragment.quickStopPriceDialog.getPriceDigit()));
            }
            String message = buffer.append("\n\n(Commission and VAT not include)").toString();
            AutofitTextView messageView = new AutofitTextView(fragment.getActivity());
            messageView.setText(message);
            messageView.setPadding(30, 30, 30, 30);
            // Gravity 17 centres the message text.
            messageView.setGravity(17);
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            builder.setTitle("Place Order Confirmation");
            builder.setView(messageView);
            builder.setPositiveButton("Confirm", new BuySellDerivFragment$29(fragment));
            builder.setNegativeButton("Cancel", new BuySellDerivFragment$30(fragment));
            builder.setOnCancelListener(new BuySellDerivFragment$31(fragment));
            builder.show();
            // Returning here leaves placeOrder to the Confirm button.
            return;
        }
        fragment.placeOrder();
    }
}
