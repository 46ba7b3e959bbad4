/*
 * Applies a choice from the news type dialog. which is an index into newsSources in the same order
 * the dialog items were built, so the tapped entry becomes selectedSource, its name fills the
 * label, and news reloads in the current language.
 */
package com.brabetix.streaming.more;

import android.content.DialogInterface;
import android.view.View;

final class NewsList$3 implements DialogInterface.OnClickListener {
	final NewsList list;

	NewsList$3(NewsList list) {
		this.list = list;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		list.selectedSource = list.newsSources.get(which);
		String newsType = list.selectedSource.getType();
		list.typeLabel.setText(list.selectedSource.getName());
		list.loadingView.setVisibility(View.VISIBLE);
		list.loadNews(newsType, list.newsLanguage);
	}			
}
