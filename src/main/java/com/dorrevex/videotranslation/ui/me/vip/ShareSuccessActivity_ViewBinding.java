/*
 * Assigns rv_list and tv_cancel of ShareSuccessActivity from the given view, or from the window's
 * decor view by default, and fails if either id is missing or has the wrong type. unbind nulls
 * both fields. target is cleared on the first call, so a second call throws.
 */
package com.dorrevex.videotranslation.ui.me.vip;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevex.videotranslation.R;

public class ShareSuccessActivity_ViewBinding implements Unbinder {
  private ShareSuccessActivity target;

  public ShareSuccessActivity_ViewBinding(ShareSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareSuccessActivity_ViewBinding(ShareSuccessActivity target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.tv_cancel = null;
  }
}
