/*
 * Binds NewsDetailFragment's annotated fields to views found through the ButterKnife finder and
 * wires two click handlers to its methods. Every lookup is required, so a missing id fails with a
 * message naming the field or method; the quoted strings serve only as those messages. reset nulls
 * the six view fields so the target stops referring to the views.
 */
package com.brabetix.streaming.more;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabetix.streaming.ks.R;

public class NewsDetailFragment$$ViewInjector<T extends NewsDetailFragment>
    implements ButterKnife.Injector<T>
{

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object obj)
    {
        View view = (View)finder.findRequiredView(obj, R.id.mo_news_change_view_option, "field 'viewOption' and method 'changeViewOptionDidClick'");
        target.viewOption = (Button)finder.castView(view, R.id.mo_news_change_view_option, "field 'viewOption'");
        // The debouncing listener ignores a click arriving too soon after the previous one, so a
        // double tap runs changeViewOptionDidClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view)
            {
                target.changeViewOptionDidClick();
            }

        });
        view = (View)finder.findRequiredView(obj, R.id.mo_news_detail_fm_title, "field 'tvSymbol'");
        target.tvSymbol = (TextView)finder.castView(view, R.id.mo_news_detail_fm_title, "field 'tvSymbol'");
        view = (View)finder.findRequiredView(obj, R.id.fm_mo_news_webview, "field 'wvNewsDetail'");
        target.wvNewsDetail = (WebView)finder.castView(view, R.id.fm_mo_news_webview, "field 'wvNewsDetail'");
        // loadingView and pdfLoadingView are declared as plain View, so no cast is needed.
        target.loadingView = (View)finder.findRequiredView(obj, R.id.news_loading, "field 'loadingView'");
        view = (View)finder.findRequiredView(obj, R.id.pdf_loading_title, "field 'pdfLoadingtv'");
        target.pdfLoadingtv = (TextView)finder.castView(view, R.id.pdf_loading_title, "field 'pdfLoadingtv'");
        target.pdfLoadingView = (View)finder.findRequiredView(obj, R.id.news_loading_pdf, "field 'pdfLoadingView'");
        ((View)finder.findRequiredView(obj, R.id.mo_setting_backtomore, "method 'gotoNewsListPage'")).setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view)
            {
                target.gotoNewsListPage();
            }

        });
    }

    @Override
    public void reset(T newsdetailfragment)
    {
        // Only the six fields set by inject are cleared; click listeners stay on the views.
        newsdetailfragment.viewOption = null;
        newsdetailfragment.tvSymbol = null;
        newsdetailfragment.wvNewsDetail = null;
        newsdetailfragment.loadingView = null;
        newsdetailfragment.pdfLoadingtv = null;
        newsdetailfragment.pdfLoadingView = null;
    }
}
