/*
 * Logout screen. onCreateView inflates the layout and binds it. Three controls share logout, and a
 * cancel control returns to the activity's current tab. logout can wipe the remembered login and
 * notification data, records an analytics event labelled by the checkbox, resets the shared
 * read-status map, and then hands over to MainActivity.performLogout.
 */
package com.brabetix.streaming.logout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brabetix.streaming.MainActivity;
import com.brabetix.streaming.config.EventAction;
import com.brabetix.streaming.config.EventCategory;
import com.brabetix.streaming.config.EventTracker;
import com.brabetix.streaming.config.PageName;
import com.brabetix.streaming.config.TrackEvent;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.more.cache.ReadStatusCache;
import com.brabetix.streaming.notification.receiver.NotificationHelper;
import com.brabetix.streaming.prefs.RememberMeStore;
import com.brabetix.streaming.view.StreamingSubTabFragment;

import java.util.HashMap;

public class LogoutFragment extends StreamingSubTabFragment {

    @InjectView(R.id.lo_clear_data)
    CheckBox clearData;


    @OnClick({R.id.lo_logout_btn, R.id.lo_ic, R.id.lo_cfm_logout})
    public void logout() {
        // clearData is set only by injection in onCreateView, so logout must not run before the
        // view exists. When the box is unchecked, the stored data is kept.
        if (clearData.isChecked()) {
            RememberMeStore.setRememberMe(getActivity(), null, false);
            NotificationHelper.clearStoredData(getActivity());
        }

        // Track the logout action
        // Determine event 'logout' label
        String label = clearData.isChecked()
                ? "Clear"
                : "Keep";

        // For example, an unchecked box sends category Android_Logout, action Logout and label
        // "Keep".
        EventTracker.track(getActivity(),
                new TrackEvent(
                        EventCategory.Android_Logout.toString(),
                        EventAction.Logout.toString(),
                        label
                ));

        // The static map is created if absent and emptied otherwise. In both cases no read states
        // from before logout remain.
        if (ReadStatusCache.statusMap == null) {
            ReadStatusCache.statusMap = new HashMap<>();
        } else {
            ReadStatusCache.statusMap.clear();
        }

        ((MainActivity) getActivity()).performLogout();

    }

    @OnClick(R.id.lo_logout_cancel)
    public void gotoPreviousTab() {
        MainActivity activity = (MainActivity) getActivity();
        // A negative currentTab means there is no tab to go back to, so cancel does nothing.
        if (activity.currentTab >= 0) {
            activity.navigateToPosition(activity.currentTab);
        }
    }

    /**
     * Generate UI
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fm_lo, container, false);
        // Injection must follow inflation so that clearData and the click bindings refer to this
        // layout's views.
        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public final String getScreenName() {
        return PageName.Android_Logout.toString();
    }
}
