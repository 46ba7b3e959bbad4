/*
 * Runs on the main thread, posted by $26 once new buy and sell codes have been stored. It rebuilds
 * validTilSession from them through buildSelectItems and a PickerAdapter, and only then attaches
 * the selection listener. Any exception is printed and not rethrown.
 */
package com.brabetix.streaming.buysell;

import com.brabetix.streaming.buysell.adapter.PickerAdapter;

final class BuySellDerivFragment$26$1
        implements Runnable
{
    final BuySellDerivFragment$26 parent;

    BuySellDerivFragment$26$1(BuySellDerivFragment$26 parent)
    {
        this.parent = parent;
    }

    @Override
    public final void run()
    {
        try
        {
            PickerAdapter pickerAdapter = new PickerAdapter(this.parent.fragment.getActivity(), BuySellDerivFragment.buildSelectItems(this.parent.fragment.buyCodes, this.parent.fragment.sellCodes));
            this.parent.fragment.validTilSession.setAdapter(pickerAdapter);
            this.parent.fragment.validTilSession.setOnItemSelectedListener(new BuySellDerivFragment$26$1$1(this));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
