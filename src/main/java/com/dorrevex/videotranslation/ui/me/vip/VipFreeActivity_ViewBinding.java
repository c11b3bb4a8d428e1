/*
 * Binds VipFreeActivity's four annotated view fields to views found by id, and clears them again
 * on unbind.
 */
package com.dorrevex.videotranslation.ui.me.vip;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.view.RoundAngleRelativeLayout;

public class VipFreeActivity_ViewBinding implements Unbinder {
    private VipFreeActivity target;

    public VipFreeActivity_ViewBinding(VipFreeActivity target) {
        // Without an explicit root, views are searched under the activity window's decor view, so
        // the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public VipFreeActivity_ViewBinding(VipFreeActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and
        // the field name appears in the message.
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
        target.rarl_round = Utils.findRequiredViewAsType(source, R.id.rarl_round, "field 'rarl_round'", RoundAngleRelativeLayout.class);
        target.cb_pic = Utils.findRequiredViewAsType(source, R.id.cb_pic, "field 'cb_pic'", ConvenientBanner.class);
        target.banner_layout = Utils.findRequiredViewAsType(source, R.id.banner_layout, "field 'banner_layout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        VipFreeActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rv_list = null;
        target.rarl_round = null;
        target.cb_pic = null;
        target.banner_layout = null;
    }
}
