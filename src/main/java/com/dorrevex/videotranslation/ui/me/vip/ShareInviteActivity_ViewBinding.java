/*
 * Binds the one annotated view of ShareInviteActivity. The constructor looks up iv_edit in the
 * given view, or in the window's decor view by default, and fails if it is missing or not an
 * ImageView. unbind clears the field and throws if it is called a second time.
 */
package com.dorrevex.videotranslation.ui.me.vip;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevex.videotranslation.R;

public class ShareInviteActivity_ViewBinding implements Unbinder {
  private ShareInviteActivity target;

  public ShareInviteActivity_ViewBinding(ShareInviteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareInviteActivity_ViewBinding(ShareInviteActivity target, View source) {
    this.target = target;

    target.iv_edit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShareInviteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_edit = null;
  }
}
