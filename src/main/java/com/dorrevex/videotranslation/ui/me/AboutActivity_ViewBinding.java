/*
 * Connects AboutActivity's view fields to the views in its layout. The constructor looks up each
 * id under a source view and assigns it to the matching field. unbind sets all of them back to
 * null.
 */
package com.dorrevex.videotranslation.ui.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevex.videotranslation.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // With no source given, it searches the activity window's decor view, which holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different class. The
    // quoted text names the field in that error message.
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.tv_get_version = Utils.findRequiredViewAsType(source, R.id.tv_get_version, "field 'tv_get_version'", TextView.class);
    target.cl_user_xy = Utils.findRequiredViewAsType(source, R.id.cl_user_xy, "field 'cl_user_xy'", LinearLayout.class);
    target.cl_user_ys = Utils.findRequiredViewAsType(source, R.id.cl_user_ys, "field 'cl_user_ys'", LinearLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.ll_grxxsjqd = Utils.findRequiredViewAsType(source, R.id.ll_grxxsjqd, "field 'll_grxxsjqd'", LinearLayout.class);
    target.ll_dsfsdk = Utils.findRequiredViewAsType(source, R.id.ll_dsfsdk, "field 'll_dsfsdk'", LinearLayout.class);
    target.ll_sfba = Utils.findRequiredViewAsType(source, R.id.ll_sfba, "field 'll_sfba'", LinearLayout.class);
    // v_sfba and v_icp are declared as plain View, so no cast is needed and findRequiredView is
    // enough.
    target.v_sfba = Utils.findRequiredView(source, R.id.v_sfba, "field 'v_sfba'");
    target.v_icp = Utils.findRequiredView(source, R.id.v_icp, "field 'v_icp'");
    target.tv_icp = Utils.findRequiredViewAsType(source, R.id.tv_icp, "field 'tv_icp'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second call to unbind finds target already null and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the reference to the activity before clearing its fields, so this binding no longer
    // keeps the activity reachable.
    this.target = null;

    target.tv_version = null;
    target.tv_get_version = null;
    target.cl_user_xy = null;
    target.cl_user_ys = null;
    target.rv_list = null;
    target.ll_grxxsjqd = null;
    target.ll_dsfsdk = null;
    target.ll_sfba = null;
    target.v_sfba = null;
    target.v_icp = null;
    target.tv_icp = null;
  }
}
