/*
 * Connects FindOrderFragment to its layout: the constructor finds four required views by id,
 * writes them into the fragment's public fields, and routes clicks on the search row to
 * onSearchClick. unbind reverses this once, clearing the fields and the click listener so the
 * views stop referring to the fragment.
 */
package com.by.yuquan.app.myselft.myorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class FindOrderFragment_ViewBinding implements Unbinder {
  private FindOrderFragment target;

  private View searchLayoutView;

  @UiThread
  public FindOrderFragment_ViewBinding(final FindOrderFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, so a changed layout fails at bind time rather than on first use.
    target.search_eit = Utils.findRequiredViewAsType(source, R.id.search_eit, "field 'search_eit'", EditText.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    // The search row is only kept as a View, for the click listener and for unbind to remove it.
    view = Utils.findRequiredView(source, R.id.search_layout, "method 'onSearchClick'");
    searchLayoutView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap opens the result screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSearchClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindOrderFragment target = this.target;
    // A second unbind call throws, so whoever owns the Unbinder must call it exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_eit = null;
    target.title = null;
    target.content = null;
    target.img = null;

    // Removing the listener breaks the link from the view to the fragment, which the anonymous
    // listener captured as target.
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
  }
}
