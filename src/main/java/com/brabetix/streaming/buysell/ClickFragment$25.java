/*
 * Selection listener for the derivatives position spinner that refuses the "Cancel" entry. Picking
 * it jumps back to the last accepted position, and any other pick is stored as that position.
 */
package com.brabetix.streaming.buysell;

import android.view.View;
import android.widget.AdapterView;

final class ClickFragment$25 implements AdapterView.OnItemSelectedListener {
    final ClickFragment fragment;
    
    ClickFragment$25(final ClickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
        // The test reads positionDeriv's selection rather than adapterView's, so it assumes this
        // listener is set on that spinner.
        if (String.valueOf(this.fragment.positionDeriv.getSelectedItem()).equalsIgnoreCase("Cancel")) {
            adapterView.setSelection(this.fragment.lastPosition);
            return;
        }
        this.fragment.lastPosition = adapterView.getSelectedItemPosition();
    }

    @Override
    public final void onNothingSelected(final AdapterView<?> adapterView) {
    }
}
