/*
 * A single news-alert criteria row, made of an enable checkbox, a symbol shown in two text views,
 * a spacer and a delete icon, placed in the owning fragment's newsCriteriaList. Tapping the row
 * leaves edit mode and tapping the first symbol enters it; in edit mode the second symbol text
 * opens the fragment's symbol selector. getNewsList and setNewsList convert between the row and a
 * NewsList. Deleting removes the row from the fragment and asks the fragment to update its add
 * buttons and title.
 */
package com.brabetix.streaming.more.notification;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brabetix.streaming.data.message.NewsList;
import com.brabetix.streaming.ks.R;

public class NotiNewsCriteriaItem extends FrameLayout {

    @InjectView(R.id.noti_news_delete_img)
    ImageView deleteCriteriaImg;
    @InjectView(R.id.noti_news_enable)
    CheckBox criteriaEnable;
    @InjectView(R.id.noti_news_symbol_txt)
    TextView symbolTxt;
    @InjectView(R.id.noti_news_symbol_txt_2)
    TextView symbolTxt2;
    @InjectView(R.id.noti_news_alert)
    LinearLayout newsAlertLayout;
    @InjectView(R.id.noti_space)
    Space space;

    /**
     * Owner of this row; removeItem and the listeners rely on its newsCriteriaList,
     * updateAddButtons, updateTitle and openSymbolSelector.
     */
    NotiAlertCriteriaFragment fragment;

    public NotiNewsCriteriaItem(Context context,
                                NotiAlertCriteriaFragment fragment) {
        super(context);
        this.fragment = fragment;

        LayoutInflater inflater = (LayoutInflater) this.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated into this FrameLayout before inject, so the bound views can be
        // found in it.
        inflater.inflate(R.layout.fm_mo_noti_alert_news, this);

        ButterKnife.inject(this);

        // New rows start enabled until setNewsList overrides this.
        criteriaEnable.setChecked(true);

        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEditMode(false);
            }
        });

        // Only visible in edit mode, so choosing a symbol is reachable only after tapping
        // symbolTxt.
        symbolTxt2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NotiNewsCriteriaItem.this.fragment.openSymbolSelector(NotiNewsCriteriaItem.this,
                        2);
            }
        });

        symbolTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setEditMode(true);
            }
        });
    }

    @OnClick(R.id.noti_news_enable)
    public void changeSettingData() {
        // Toggling the checkbox only refreshes the fragment's title; the state is read later
        // through getNewsList.
        fragment.updateTitle();
    }

    @OnClick(R.id.noti_news_delete_img)
    protected void clickDeleteCriteria() {
        // A blank or whitespace-only symbol is removed at once; otherwise a dialog that cannot be
        // dismissed without a choice asks first.
        if (symbolTxt.getText().toString().trim().isEmpty()) {
            removeItem();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("Delete");
            builder.setMessage(
                    "Do you want to delete " + symbolTxt.getText() + " ?")
                    .setCancelable(false)
                    .setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    removeItem();
                                }
                            })
                    .setNegativeButton("No",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.cancel();
                                }
                            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * The row is removed before the updates, so updateAddButtons and updateTitle see the list
     * without it.
     */
    public final void removeItem() {
        fragment.newsCriteriaList.removeView(NotiNewsCriteriaItem.this);
        fragment.updateAddButtons();
        fragment.updateTitle();
    }

    /**
     * Edit mode swaps symbolTxt for symbolTxt2 and shows the spacer. Leaving it makes the delete
     * icon INVISIBLE rather than GONE, so the icon keeps its layout space.
     */
    public final void setEditMode(boolean editMode) {
        if (editMode == true) {
            deleteCriteriaImg.setVisibility(View.VISIBLE);
            symbolTxt.setVisibility(View.GONE);
            symbolTxt2.setVisibility(View.VISIBLE);
            space.setVisibility(View.VISIBLE);
        } else {
            deleteCriteriaImg.setVisibility(View.INVISIBLE);
            symbolTxt.setVisibility(View.VISIBLE);
            symbolTxt2.setVisibility(View.GONE);
            space.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new NewsList from the checkbox and symbolTxt; symbolTxt2 is not read.
     */
    public NewsList getNewsList() {
        NewsList newsList = new NewsList();
        newsList.setEnable(criteriaEnable.isChecked());
        newsList.setSymbol(symbolTxt.getText().toString());
        return newsList;
    }

    /**
     * Both symbol views get the same text so the row shows one symbol in either mode.
     */
    public void setNewsList(NewsList newsList) {
        criteriaEnable.setChecked(newsList.getEnable());
        symbolTxt.setText(newsList.getSymbol());
        symbolTxt2.setText(newsList.getSymbol());
    }

    public void setSymbolText(String symbol) {
        symbolTxt.setText(symbol);
        symbolTxt2.setText(symbol);
    }
}
