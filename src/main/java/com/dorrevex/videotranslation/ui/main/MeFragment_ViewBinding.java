/*
 * Connects MeFragment's view fields to the inflated fragment_me layout and later clears them
 * again; this is the ButterKnife binding used by ButterKnife.bind(this, view) in MeFragment. The
 * constructor looks up each view id under the given root and stores the result in the matching
 * fragment field. unbind later sets those same fields back to null. Both methods must stay in step
 * with the fragment's @BindView fields, so adding or removing a field means editing both.
 */
package com.dorrevex.videotranslation.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.view.RoundAngleRelativeLayout;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets this to null to mark the binding as cleared.
   */
  private MeFragment target;

  /**
   * source is the root view inflated in onCreateView. All fields are assigned here before any code
   * after bind in MeFragment reads them.
   */
  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    // A layout lacking this id fails right here, with a message naming the field, rather than
    // later with a null view.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    // The typed lookup also casts to the given class, so a view of another type in the layout
    // fails at bind time too.
    target.ll_head_top = Utils.findRequiredViewAsType(source, R.id.ll_head_top, "field 'll_head_top'", LinearLayout.class);
    target.iv_head_pic = Utils.findRequiredViewAsType(source, R.id.iv_head_pic, "field 'iv_head_pic'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone_rigth = Utils.findRequiredViewAsType(source, R.id.tv_phone_rigth, "field 'tv_phone_rigth'", TextView.class);
    target.tv_vip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tv_vip'", TextView.class);
    target.tv_userid = Utils.findRequiredViewAsType(source, R.id.tv_userid, "field 'tv_userid'", TextView.class);
    target.ll_vip_false = Utils.findRequiredViewAsType(source, R.id.ll_vip_false, "field 'll_vip_false'", LinearLayout.class);
    target.ll_vip_true = Utils.findRequiredViewAsType(source, R.id.ll_vip_true, "field 'll_vip_true'", LinearLayout.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", TextView.class);
    target.tv_toVip = Utils.findRequiredViewAsType(source, R.id.tv_toVip, "field 'tv_toVip'", TextView.class);
    target.tv_vip_end_time = Utils.findRequiredViewAsType(source, R.id.tv_vip_end_time, "field 'tv_vip_end_time'", TextView.class);
    target.rl_vip = Utils.findRequiredViewAsType(source, R.id.rl_vip, "field 'rl_vip'", RelativeLayout.class);
    target.rarl_round2 = Utils.findRequiredViewAsType(source, R.id.rarl_round2, "field 'rarl_round2'", RoundAngleRelativeLayout.class);
    target.cb_pic = Utils.findRequiredViewAsType(source, R.id.cb_pic, "field 'cb_pic'", ConvenientBanner.class);
    target.banner_layout = Utils.findRequiredViewAsType(source, R.id.banner_layout, "field 'banner_layout'", RelativeLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.ll_paradise = Utils.findRequiredViewAsType(source, R.id.ll_paradise, "field 'll_paradise'", LinearLayout.class);
    target.tv_cishu = Utils.findRequiredViewAsType(source, R.id.tv_cishu, "field 'tv_cishu'", TextView.class);
    target.rv_list_setting = Utils.findRequiredViewAsType(source, R.id.rv_list_setting, "field 'rv_list_setting'", RecyclerView.class);
    target.tv_vip_name = Utils.findRequiredViewAsType(source, R.id.tv_vip_name, "field 'tv_vip_name'", TextView.class);
    target.tv_syly = Utils.findRequiredViewAsType(source, R.id.tv_syly, "field 'tv_syly'", TextView.class);
    target.rl_floating = Utils.findRequiredViewAsType(source, R.id.rl_floating, "field 'rl_floating'", RelativeLayout.class);
    target.iv_floating = Utils.findRequiredViewAsType(source, R.id.iv_floating, "field 'iv_floating'", ImageView.class);
    target.tv_floating_title = Utils.findRequiredViewAsType(source, R.id.tv_floating_title, "field 'tv_floating_title'", TextView.class);
    target.iv_floating_close = Utils.findRequiredViewAsType(source, R.id.iv_floating_close, "field 'iv_floating_close'", ImageView.class);
  }

  @Override
  public void unbind() {
    // A local copy is taken because the field is cleared before the views are released.
    MeFragment target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing each view lets the fragment drop the destroyed hierarchy; afterwards, checks such
    // as the iv_head_pic null test in initData see null.
    target.statusBarView = null;
    target.ll_head_top = null;
    target.iv_head_pic = null;
    target.tv_name = null;
    target.tv_phone_rigth = null;
    target.tv_vip = null;
    target.tv_userid = null;
    target.ll_vip_false = null;
    target.ll_vip_true = null;
    target.iv_vip = null;
    target.tv_toVip = null;
    target.tv_vip_end_time = null;
    target.rl_vip = null;
    target.rarl_round2 = null;
    target.cb_pic = null;
    target.banner_layout = null;
    target.rv_list = null;
    target.ll_paradise = null;
    target.tv_cishu = null;
    target.rv_list_setting = null;
    target.tv_vip_name = null;
    target.tv_syly = null;
    target.rl_floating = null;
    target.iv_floating = null;
    target.tv_floating_title = null;
    target.iv_floating_close = null;
  }
}
