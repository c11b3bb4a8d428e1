/*
 * Assigns UnAccountActivity's submit TextView and its MyCheckView from the layout by id, and
 * clears both references on unbind.
 */
package com.dorrevex.videotranslation.ui.me.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.view.MyCheckView;

public class UnAccountActivity_ViewBinding implements Unbinder {
    private UnAccountActivity target;

    public UnAccountActivity_ViewBinding(UnAccountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UnAccountActivity_ViewBinding(UnAccountActivity target, View source) {
        this.target = target;

        target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
        // The check view is cast to the custom MyCheckView type, so the layout must declare that
        // class for this id or binding fails.
        target.checkView = Utils.findRequiredViewAsType(source, R.id.checkView, "field 'checkView'", MyCheckView.class);
    }

    @Override
    public void unbind() {
        UnAccountActivity target = this.target;
        // The target is nulled before the fields, so a second unbind call throws and does not
        // touch the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_submit = null;
        target.checkView = null;
    }
}
