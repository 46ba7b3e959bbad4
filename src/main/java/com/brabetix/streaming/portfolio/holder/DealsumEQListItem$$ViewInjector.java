/*
 * Fills the nine view fields of a DealsumEQListItem, each by finding a required view with its
 * layout id and casting it to ViewGroup for the detail container or TextView otherwise. reset
 * nulls the same nine fields.
 */
package com.brabetix.streaming.portfolio.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brabetix.streaming.ks.R;

public class DealsumEQListItem$$ViewInjector<T extends DealsumEQListItem> implements Injector<T> {

    @Override
    public void inject(Finder finder, T target, Object source) {
        // Each description names its field, so a missing id or a view of the wrong type fails with
        // a message pointing at that field.
        target.detail = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.list_detail, "field 'detail'"), R.id.list_detail, "field 'detail'");
        target.symbol = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.symbol, "field 'symbol'"), R.id.symbol, "field 'symbol'");
        target.side = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.side, "field 'side'"), R.id.side, "field 'side'");
        target.volume = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.volume, "field 'volume'"), R.id.volume, "field 'volume'");
        target.buySellAmount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.buy_sell_amount, "field 'buySellAmount'"), R.id.buy_sell_amount, "field 'buySellAmount'");
        target.price = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.price, "field 'price'"), R.id.price, "field 'price'");
        target.amount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.amount, "field 'amount'"), R.id.amount, "field 'amount'");
        target.totalFee = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.total_fee, "field 'totalFee'"), R.id.total_fee, "field 'totalFee'");
        // This binding is reached only if every earlier required lookup succeeded, since a missing
        // view ends inject at the failing line.
        target.vat = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.vat, "field 'vat'"), R.id.vat, "field 'vat'");
    }

    @Override
    public void reset(T target) {
        // Clearing the fields drops the item's view references; they need a new inject before they
        // are used again.
        target.detail = null;
        target.symbol = null;
        target.side = null;
        target.volume = null;
        target.buySellAmount = null;
        target.price = null;
        target.amount = null;
        target.totalFee = null;
        target.vat = null;
    }

}
