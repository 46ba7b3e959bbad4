package com.brabetix.streaming.buysell;

import android.view.View;

final class BuySellDerivFragment$6
implements View.OnFocusChangeListener {
    final BuySellDerivFragment fragment;

    BuySellDerivFragment$6(BuySellDerivFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // Scroll so that the stop symbol field is brought into view
            int[] location = new int[2];
            this.fragment.stopOrderSymbol.getLocationOnScreen(location);
            int[] parentLocation = new int[2];
            ((View)this.fragment.stopOrderSymbol.getParent().getParent().getParent().getParent().getParent()).getLocationOnScreen(parentLocation);
            // The scroll target is the field's screen y minus that ancestor's screen y. For
            // example, 900 - 300 scrolls to y = 600.
            this.fragment.scrollView.scrollTo(0, location[1] - parentLocation[1]);
        } else {
            this.fragment.stopOrderSymbol.dismissDropDown();
            this.fragment.hideKeyboard(this.fragment.symbolInput);
        }
    }
}
