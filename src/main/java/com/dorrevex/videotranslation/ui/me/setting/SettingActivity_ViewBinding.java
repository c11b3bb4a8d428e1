/*
 * Looks up SettingActivity's eleven annotated views by id in its layout and assigns them to its
 * fields; unbind sets every one of them back to null. The layout must contain each id, because
 * every lookup here is a required one.
 */
package com.dorrevex.videotranslation.ui.me.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevex.videotranslation.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    public SettingActivity_ViewBinding(SettingActivity target) {
        // The single-argument form binds against the activity's decor view, so it only works after
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        // Each lookup finds the view by id and casts it to the field's type. The quoted field name
        // is used in the error raised when the id is missing or the view has the wrong type.
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_userid = Utils.findRequiredViewAsType(source, R.id.tv_userid, "field 'tv_userid'", TextView.class);
        target.tv_permanent = Utils.findRequiredViewAsType(source, R.id.tv_permanent, "field 'tv_permanent'", TextView.class);
        target.ll_vip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'll_vip'", LinearLayout.class);
        target.tv_vip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tv_vip'", TextView.class);
        target.ll_name = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'll_name'", LinearLayout.class);
        target.cl_unlogin_btn = Utils.findRequiredViewAsType(source, R.id.cl_unlogin_btn, "field 'cl_unlogin_btn'", ConstraintLayout.class);
        target.cl_unaccount_btn = Utils.findRequiredViewAsType(source, R.id.cl_unaccount_btn, "field 'cl_unaccount_btn'", ConstraintLayout.class);
        target.tv_qc = Utils.findRequiredViewAsType(source, R.id.tv_qc, "field 'tv_qc'", TextView.class);
        target.tv_qc_size = Utils.findRequiredViewAsType(source, R.id.tv_qc_size, "field 'tv_qc_size'", TextView.class);
        // ll_vip_view is declared as a plain View, so it is looked up without a type cast.
        target.ll_vip_view = Utils.findRequiredView(source, R.id.ll_vip_view, "field 'll_vip_view'");
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // Clearing target first makes a repeated unbind fail with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to views of its old layout.
        target.tv_name = null;
        target.tv_userid = null;
        target.tv_permanent = null;
        target.ll_vip = null;
        target.tv_vip = null;
        target.ll_name = null;
        target.cl_unlogin_btn = null;
        target.cl_unaccount_btn = null;
        target.tv_qc = null;
        target.tv_qc_size = null;
        target.ll_vip_view = null;
    }
}
