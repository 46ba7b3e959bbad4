/*
 * A click handler that switches the form to the auto-position style by passing the auto label to
 * the fragment's applyOpenCloseStyle on its root view.
 */
package com.brabetix.streaming.buysell;

import android.view.View;

import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.view.text.AutofitTextView;

final class BuySellDerivFragment$11
  implements View.OnClickListener
{
    BuySellDerivFragment$11(BuySellDerivFragment d)
    {
        fragment = d;
    }

    @Override
    public final void onClick(View v)
    {
        String strValue = ((AutofitTextView)v).getText().toString();
        // The label comes from the string resource, not from the clicked view's text.
        fragment.applyOpenCloseStyle(fragment.rootView, fragment.getString(R.string.buysell_deriv_auto_p));
    }

    final BuySellDerivFragment fragment;
}
