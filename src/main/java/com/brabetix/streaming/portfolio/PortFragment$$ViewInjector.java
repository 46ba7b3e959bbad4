/*
 * Binds the portfolio fragment's layout views to its fields and wires four label clicks to its
 * mode-switching methods. inject looks up each required view by id under source, casts it where
 * the field is a TextView or ViewFlipper, and stores it on the target. reset sets every bound
 * field back to null once the fragment's view is gone. The click listeners are cross-paired: the
 * cost label calls settleMode and the settle label calls costMode.
 */
package com.brabetix.streaming.portfolio;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabetix.streaming.ks.R;

/**
 * Typed on T so any PortFragment subclass can be bound; the field writes work because the fields
 * are package-private and this class shares the fragment's package.
 */
public class PortFragment$$ViewInjector<T extends PortFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field and the method for the library's error when the
        // view is missing, so a layout without this id fails here rather than later in the
        // fragment.
        view = finder.findRequiredView(source, R.id.summary_label, "field 'summaryLabel' and method 'toSummaryMode'");
        target.summaryLabel = finder.castView(view, R.id.summary_label, "field 'summaryLabel'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not switch modes twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.toSummaryMode();
            }
        });
        view = finder.findRequiredView(source, R.id.back_label, "field 'backLabel' and method 'toNormalMode'");
        target.backLabel = finder.castView(view, R.id.back_label, "field 'backLabel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.toNormalMode();
            }
        });
        // The cost label triggers settleMode, which hides this label and shows the settle label.
        // The two labels are the two states of one toggle.
        view = finder.findRequiredView(source, R.id.cost_label, "field 'costLabel' and method 'settleMode'");
        target.costLabel = finder.castView(view, R.id.cost_label, "field 'costLabel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.settleMode();
            }
        });
        // The settle label triggers costMode, which is the reverse of the cost label's action.
        view = finder.findRequiredView(source, R.id.settle_label, "field 'settleLabel' and method 'costMode'");
        target.settleLabel = finder.castView(view, R.id.settle_label, "field 'settleLabel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.costMode();
            }
        });
        // Plain View fields take the found view directly, because View needs no cast. The fragment
        // later stores holder objects in these views' tags.
        target.equityList = finder.findRequiredView(source, R.id.eq_list, "field 'equityList'");
        target.derivativeList = finder.findRequiredView(source, R.id.dv_list, "field 'derivativeList'");
        target.accountList = finder.findRequiredView(source, R.id.ac_list, "field 'accountList'");
        target.total = finder.findRequiredView(source, R.id.total, "field 'total'");
        target.totalAccount = finder.findRequiredView(source, R.id.total_ac, "field 'totalAccount'");
        target.totalPort = finder.findRequiredView(source, R.id.total_port, "field 'totalPort'");
        target.totalPie = finder.findRequiredView(source, R.id.total_pie, "field 'totalPie'");
        target.totalBar = finder.findRequiredView(source, R.id.total_bar, "field 'totalBar'");
        // The ViewFlipper fields need castView, because the fragment calls setDisplayedChild on
        // them.
        target.flipperPorts = finder.castView(finder.findRequiredView(source, R.id.flipper_ports, "field 'flipperPorts'"), R.id.flipper_ports, "field 'flipperPorts'");
        target.flipperTotal = finder.castView(finder.findRequiredView(source, R.id.flipper_total, "field 'flipperTotal'"), R.id.flipper_total, "field 'flipperTotal'");
        target.loadingAccount = finder.findRequiredView(source, R.id.port_acc_loading, "field 'loadingAccount'");
        target.loadingEquity = finder.findRequiredView(source, R.id.port_eq_loading, "field 'loadingEquity'");
        target.loadingDeriv = finder.findRequiredView(source, R.id.port_dv_loading, "field 'loadingDeriv'");
    }

    /**
     * Called through ButterKnife.reset from the fragment's onDestroyView. Once it runs, fragment
     * code that reads these fields gets null until inject runs again.
     */
    @Override public void reset(T target) {
        target.summaryLabel = null;
        target.backLabel = null;
        target.costLabel = null;
        target.settleLabel = null;
        target.equityList = null;
        target.derivativeList = null;
        target.accountList = null;
        target.total = null;
        target.totalAccount = null;
        target.totalPort = null;
        target.totalPie = null;
        target.totalBar = null;
        target.flipperPorts = null;
        target.flipperTotal = null;
        target.loadingAccount = null;
        target.loadingEquity = null;
        target.loadingDeriv = null;
    }
}
