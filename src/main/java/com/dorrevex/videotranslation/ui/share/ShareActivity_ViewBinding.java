/*
 * Connects each view field of ShareActivity to its view in the layout and clears those fields
 * again. The constructors look up every bound id under the given root view, and
 * Utils.findRequiredViewAsType throws if a view is missing or has the wrong type. unbind nulls the
 * fields once; a second call throws.
 */
package com.dorrevex.videotranslation.ui.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.view.RoundAngleRelativeLayout;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  /**
   * Uses the window's decor view as the root, so setContentView must have run before this binding
   * is created.
   */
  public ShareActivity_ViewBinding(ShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareActivity_ViewBinding(ShareActivity target, View source) {
    this.target = target;

    // Each description string names the field in the exception message if its lookup fails.
    target.rv_file_type = Utils.findRequiredViewAsType(source, R.id.rv_file_type, "field 'rv_file_type'", RecyclerView.class);
    target.iv_edit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
    target.tv_file_name = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tv_file_name'", TextView.class);
    target.tv_share_save = Utils.findRequiredViewAsType(source, R.id.tv_share_save, "field 'tv_share_save'", TextView.class);
    target.tv_share_wx = Utils.findRequiredViewAsType(source, R.id.tv_share_wx, "field 'tv_share_wx'", TextView.class);
    target.tv_share_qq = Utils.findRequiredViewAsType(source, R.id.tv_share_qq, "field 'tv_share_qq'", TextView.class);
    target.tv_share_more = Utils.findRequiredViewAsType(source, R.id.tv_share_more, "field 'tv_share_more'", TextView.class);
    target.rarl_round = Utils.findRequiredViewAsType(source, R.id.rarl_round, "field 'rarl_round'", RoundAngleRelativeLayout.class);
    target.cb_pic = Utils.findRequiredViewAsType(source, R.id.cb_pic, "field 'cb_pic'", ConvenientBanner.class);
    target.banner_layout = Utils.findRequiredViewAsType(source, R.id.banner_layout, "field 'banner_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the exception above.
    this.target = null;

    // Nulling the fields drops the activity's references to views from a layout that is going
    // away.
    target.rv_file_type = null;
    target.iv_edit = null;
    target.tv_file_name = null;
    target.tv_share_save = null;
    target.tv_share_wx = null;
    target.tv_share_qq = null;
    target.tv_share_more = null;
    target.rarl_round = null;
    target.cb_pic = null;
    target.banner_layout = null;
  }
}
