/*
 * Listens on the validTilSession spinner, which $26$1 fills with codes plus one trailing extra
 * entry, and reaches the fragment through two parent links. Picking the last entry restores
 * defaultSubtabIndex; any other pick is stored there.
 */
package com.brabetix.streaming.buysell;

import android.view.View;
import android.widget.AdapterView;

final class BuySellDerivFragment$26$1$1
        implements AdapterView.OnItemSelectedListener
{
    final BuySellDerivFragment$26$1 parent;

    BuySellDerivFragment$26$1$1(BuySellDerivFragment$26$1 parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
    {
        if (position == parent.parent.fragment.validTilSession.getCount() - 1)
        {
            // With 5 items, picking index 4 resets the spinner to the saved index and leaves
            // defaultSubtabIndex unchanged.
            parent.parent.fragment.validTilSession.setSelection(parent.parent.fragment.defaultSubtabIndex);
            return;
        }
        parent.parent.fragment.defaultSubtabIndex = position;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {}
}
