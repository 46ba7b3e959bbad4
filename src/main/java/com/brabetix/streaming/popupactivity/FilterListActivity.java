/*
 * Lets the user choose which security types to filter on. One CheckBox is added to the container
 * for each string in the filter_sectype resource array, pre-checked when SessionState.stockTypes
 * already holds that text. Only the close button writes back: close collects the label of each
 * checked box, replaces stockTypes with that list and finishes. Leaving with the back key keeps
 * the old selection.
 */
package com.brabetix.streaming.popupactivity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brabetix.pull.GatewayImpl;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.util.text.PressStateTouchListener;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FilterListActivity extends FragmentActivity {

    @InjectView(R.id.filter_list)
    LinearLayout filterList;
    @InjectView(R.id.filter_close_button)
    Button closeButton;
    private static final Logger logger = LoggerFactory.getLogger(FilterListActivity.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sectype_filter);
        ButterKnife.inject(this);
        SessionState sessionState = SessionState.getInstance();

        closeButton.setOnTouchListener(new PressStateTouchListener(closeButton));

        String[] sectypes = getResources().getStringArray(R.array.filter_sectype);
        for (String sectype : sectypes) {

            CheckBox check = new CheckBox(this);
            check.setText(sectype);
            check.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Matching is by exact label text, the same text that close later stores.
            if (sessionState.stockTypes.contains(sectype)) {
                check.setChecked(true);
            }
            filterList.addView(check);
        }

    }



    @Override
    protected void onPause() {
        super.onPause();
        // The gateway session is reset while paused and flushed again on resume.
        GatewayImpl.getInstance().session.reset();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GatewayImpl.getInstance().session.flush();
    }

    @OnClick(R.id.filter_close_button)
    protected void close(View view) {
        SessionState sessionState = SessionState.getInstance();
        List<String> sectypes = new ArrayList<String>();
        // Children that are not a CheckBox are skipped, so only the added boxes count.
        int n = filterList.getChildCount();
        for (int i = 0; i < n; i++) {
            View v = filterList.getChildAt(i);
            if (v instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) v;
                if (checkBox.isChecked()) {
                    sectypes.add(checkBox.getText().toString());
                }
            }
        }
        // Replaces the set rather than merging into it, so unchecking a type removes it; with
        // nothing checked the list ends up empty.
        sessionState.stockTypes.clear();
        sessionState.stockTypes.addAll(sectypes);
        finish();
    }
}
