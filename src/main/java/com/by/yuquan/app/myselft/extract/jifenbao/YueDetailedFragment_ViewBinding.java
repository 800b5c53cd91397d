/*
 * Assigns the RecyclerView with id listView to a YueDetailedFragment field, and clears it on
 * unbind. Butterknife throws if the view is missing or has another type. A second unbind throws
 * because the target is already cleared.
 */
package com.by.yuquan.app.myselft.extract.jifenbao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class YueDetailedFragment_ViewBinding implements Unbinder {
  private YueDetailedFragment target;

  @UiThread
  public YueDetailedFragment_ViewBinding(YueDetailedFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YueDetailedFragment target = this.target;
    // A repeated unbind is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
