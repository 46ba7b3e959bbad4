/*
 * Fills the ten view fields of a DealsumDVListItem, each by finding a required view with its
 * layout id and casting it to TextView or, for the detail container, ViewGroup. reset nulls the
 * same ten fields.
 */
package com.brabetix.streaming.portfolio.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brabetix.streaming.ks.R;

public class DealsumDVListItem$$ViewInjector<T extends DealsumDVListItem> implements Injector<T> {

    @Override
    public void inject(Finder finder, T target, Object source) {
        // Each description names its field, so a missing id or a wrong view type fails with a
        // message that points at that field.
        target.symbol = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.symbol, "field 'symbol'"), R.id.symbol, "field 'symbol'");
        target.side = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.side, "field 'side'"), R.id.side, "field 'side'");
        target.volume = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.volume, "field 'volume'"), R.id.volume, "field 'volume'");
        target.position = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.position, "field 'position'"), R.id.position, "field 'position'");
        target.amount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.amount, "field 'amount'"), R.id.amount, "field 'amount'");
        target.detail = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.list_detail, "field 'detail'"), R.id.list_detail, "field 'detail'");
        target.cost = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.cost, "field 'cost'"), R.id.cost, "field 'cost'");
        target.fee = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fee, "field 'fee'"), R.id.fee, "field 'fee'");
        target.vat = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.vat, "field 'vat'"), R.id.vat, "field 'vat'");
        // The last binding runs only if every earlier required lookup succeeded, because a missing
        // view ends inject at that line.
        target.wh = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.wh, "field 'wh'"), R.id.wh, "field 'wh'");
    }

    @Override
    public void reset(T target) {
        // Once cleared, the item keeps no view references, and the fields need a new inject before
        // they are used again.
        target.symbol = null;
        target.side = null;
        target.volume = null;
        target.position = null;
        target.amount = null;
        target.detail = null;
        target.cost = null;
        target.fee = null;
        target.vat = null;
        target.wh = null;
    }

}
