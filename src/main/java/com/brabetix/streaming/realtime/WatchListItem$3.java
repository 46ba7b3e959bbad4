/*
 * Ends the row removal started by WatchListItem.slideOut. When the slide animation finishes, the
 * item at the captured position is removed from the listener's parent, the parent is told its data
 * changed, and the parent's fragment is told an item was removed.
 */
package com.brabetix.streaming.realtime;

import android.view.animation.Animation;
import android.widget.TextView;

import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.realtime.adapter.OperateListener;

final class WatchListItem$3 implements Animation.AnimationListener {
  WatchListItem$3(WatchListItem item, int position) {
    this.item = item;
    this.position = position;
  }

  @Override public final void onAnimationEnd(final Animation arg0) {
      // the built text is not used
      new StringBuilder("RemoveItem setVisibility GONE 2 [")
          .append((Object) ((TextView) item.findViewById(R.id.symbol)).getText())
          .append("]");
      // operateListener is read with no null check, so setOnOperateItemListener must have run
      // before slideOut.
      OperateListener listener = item.operateListener;
      listener.parent.remove(position);
      listener.parent.notifyDataSetChanged();
      listener.parent.fragment.onItemRemoved();
  }

  @Override public final void onAnimationRepeat(final Animation arg0) {
  }

  @Override public final void onAnimationStart(final Animation arg0) {
  }

  final WatchListItem item;
  final int position;
}
