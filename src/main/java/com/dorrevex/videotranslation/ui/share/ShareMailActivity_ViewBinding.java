/*
 * ButterKnife binding for ShareMailActivity. The constructors look up the submit button and the
 * mail field in a view tree and store them on the activity, and unbind sets both fields back to
 * null.
 */
package com.dorrevex.videotranslation.ui.share;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevex.videotranslation.R;

public class ShareMailActivity_ViewBinding implements Unbinder {

    private ShareMailActivity target;

    public ShareMailActivity_ViewBinding(ShareMailActivity target) {
        // With no root given, it searches the window's decor view, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ShareMailActivity_ViewBinding(ShareMailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or the view has another type. The
        // quoted field name appears in that error message.
        target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
        target.et_mail = Utils.findRequiredViewAsType(source, R.id.et_mail, "field 'et_mail'", EditText.class);
    }

    @Override
    public void unbind() {
        ShareMailActivity target = this.target;
        // A second call throws, because the first call already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_submit = null;
        target.et_mail = null;
    }

}
