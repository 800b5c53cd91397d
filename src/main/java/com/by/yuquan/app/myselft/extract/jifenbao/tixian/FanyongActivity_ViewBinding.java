/*
 * Looks up the list, the empty-state layout and the empty-state text of a FanyongActivity and
 * stores them in its fields. unbind nulls those fields again. A binding has to be created after
 * the activity's content view is set, because the views are searched under the given root.
 */
package com.by.yuquan.app.myselft.extract.jifenbao.tixian;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class FanyongActivity_ViewBinding implements Unbinder {
  private FanyongActivity target;

  @UiThread
  public FanyongActivity_ViewBinding(FanyongActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FanyongActivity_ViewBinding(FanyongActivity target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RecyclerView.class);
    target.no_msg_layout = Utils.findRequiredViewAsType(source, R.id.nomessage_layout, "field 'no_msg_layout'", LinearLayout.class);
    target.nomessage_txt = Utils.findRequiredViewAsType(source, R.id.nomessage_txt, "field 'nomessage_txt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FanyongActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.no_msg_layout = null;
    target.nomessage_txt = null;
  }
}
