/*
 * Connects SetUserNameActivity's et_name field to the EditText in its layout and clears that link
 * again on unbind.
 */
package com.dorrevex.videotranslation.ui.me.setting;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevex.videotranslation.R;

public class SetUserNameActivity_ViewBinding implements Unbinder {
    private SetUserNameActivity target;

    public SetUserNameActivity_ViewBinding(SetUserNameActivity target) {
        // Views are looked up in the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public SetUserNameActivity_ViewBinding(SetUserNameActivity target, View source) {
        this.target = target;

        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    }

    @Override
    public void unbind() {
        SetUserNameActivity target = this.target;
        // A second unbind fails loudly instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_name = null;
    }
}
