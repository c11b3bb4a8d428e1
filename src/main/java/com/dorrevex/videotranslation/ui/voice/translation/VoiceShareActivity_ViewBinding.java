/*
 * Binds the activity's eight view fields to views looked up by id and clears them again on unbind,
 * in the form ButterKnife uses for @BindView fields. The constructor must run after the layout is
 * set, and unbind may be called only once.
 */
package com.dorrevex.videotranslation.ui.voice.translation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevex.videotranslation.R;

public class VoiceShareActivity_ViewBinding implements Unbinder {
    private VoiceShareActivity target;

    public VoiceShareActivity_ViewBinding(VoiceShareActivity target) {
        // Searches the window's decor view, which holds the content set by setContentView.
        this(target,target.getWindow().getDecorView());
    }

    public VoiceShareActivity_ViewBinding(VoiceShareActivity target,View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view has another type, and the message
        // names the field, so the layout must contain all eight ids.
        target.musicSeekBar = Utils.findRequiredViewAsType(source, R.id.musicSeekBar, "field 'musicSeekBar'",SeekBar.class);
        target.iv_voice_play = Utils.findRequiredViewAsType(source, R.id.iv_voice_play,  "field 'iv_voice_play'",ImageView.class);
        target.tv_voice_time = Utils.findRequiredViewAsType(source, R.id.tv_voice_time,  "field 'tv_voice_time'",TextView.class);
        target.ll_download = Utils.findRequiredViewAsType(source, R.id.ll_download,  "field 'll_download'",LinearLayout.class);
        target.ll_wx = Utils.findRequiredViewAsType(source, R.id.ll_wx,  "field 'll_wx'",LinearLayout.class);
        target.ll_qq = Utils.findRequiredViewAsType(source, R.id.ll_qq,  "field 'll_qq'",LinearLayout.class);
        target.ll_wxzone = Utils.findRequiredViewAsType(source, R.id.ll_wxzone,  "field 'll_wxzone'",LinearLayout.class);
        target.ll_qqzone = Utils.findRequiredViewAsType(source, R.id.ll_qqzone,  "field 'll_qqzone'",LinearLayout.class);
    }

    @Override
    public void unbind() {
        VoiceShareActivity target = this.target;
        // A second unbind throws instead of doing nothing silently.
        if (target == null)throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Clearing the fields drops the activity's references to its views.
        target.musicSeekBar = null;
        target.iv_voice_play = null;
        target.tv_voice_time = null;
        target.ll_download = null;
        target.ll_wx = null;
        target.ll_qq = null;
        target.ll_wxzone = null;
        target.ll_qqzone = null;
    }
}
