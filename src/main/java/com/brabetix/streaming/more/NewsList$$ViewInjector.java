/*
 * Binds NewsList's view fields from a source view and attaches listeners NewsList$$ViewInjector$1
 * through $6, each of which forwards clicks to one NewsList method. For every clickable id, the
 * single view that is found is both cast into its field and given its listener, so the field and
 * the click target are the same widget. reset nulls the nine fields but does not detach the
 * listeners from the views.
 */
package com.brabetix.streaming.more;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brabetix.streaming.ks.R;

public class NewsList$$ViewInjector<T extends NewsList> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    target.titleLabel = finder.castView((View) finder.findRequiredView(source, R.id.mo_news_fm_title, "field 'titleLabel'"), R.id.mo_news_fm_title, "field 'titleLabel'");
    // view is a scratch variable, reused for each id that needs both a field assignment and a
    // click listener.
    View view;
    view = (View) finder.findRequiredView(source, R.id.mo_news_change_lang, "field 'langLabel' and method 'changeLanguageButtonDidClick'");
    target.langLabel = finder.castView(view, R.id.mo_news_change_lang, "field 'langLabel'");
    view.setOnClickListener(new NewsList$$ViewInjector$1(this, target));
    // At runtime this widget must be a RefreshListView, because the NewsList constructor casts
    // listView to that type after injection.
    target.listView = finder.castView((View) finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
    target.changeLanguageView = finder.castView((View) finder.findRequiredView(source, R.id.change_language_view, "field 'changeLanguageView'"), R.id.change_language_view, "field 'changeLanguageView'");
    view = (View) finder.findRequiredView(source, R.id.en_flag, "field 'enFlag' and method 'enFlagDidClick'");
    target.enFlag = finder.castView(view, R.id.en_flag, "field 'enFlag'");
    view.setOnClickListener(new NewsList$$ViewInjector$2(this, target));
    view = (View) finder.findRequiredView(source, R.id.th_flag, "field 'thFlag' and method 'thFlagDidClick'");
    target.thFlag = finder.castView(view, R.id.th_flag, "field 'thFlag'");
    view.setOnClickListener(new NewsList$$ViewInjector$3(this, target));
    view = (View) finder.findRequiredView(source, R.id.mo_news_type_picker, "field 'typePicker' and method 'newsTypePickerDidClick'");
    target.typePicker = finder.castView(view, R.id.mo_news_type_picker, "field 'typePicker'");
    view.setOnClickListener(new NewsList$$ViewInjector$4(this, target));
    view = (View) finder.findRequiredView(source, R.id.mo_news_fm_type, "field 'typeLabel' and method 'newsTypeLabelDidClick'");
    target.typeLabel = finder.castView(view, R.id.mo_news_fm_type, "field 'typeLabel'");
    view.setOnClickListener(new NewsList$$ViewInjector$5(this, target));
    // loadingView stays a plain View because NewsList only toggles its visibility.
    target.loadingView = (View) finder.findRequiredView(source, R.id.news_loading, "field 'loadingView'");
    // The back button gets a listener but no field, so NewsList keeps no reference to that view.
    view = (View) finder.findRequiredView(source, R.id.mo_setting_backtomore, "method 'back'");
    view.setOnClickListener(new NewsList$$ViewInjector$6(this, target));
  }

  @Override public void reset(T target) {
    target.titleLabel = null;
    target.langLabel = null;
    target.listView = null;
    target.changeLanguageView = null;
    target.enFlag = null;
    target.thFlag = null;
    target.typePicker = null;
    target.typeLabel = null;
    target.loadingView = null;
  }
}
