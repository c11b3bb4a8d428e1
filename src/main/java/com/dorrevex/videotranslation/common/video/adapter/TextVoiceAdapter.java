/*
 * Binds voice timbre rows with an avatar, name, profile, a preview play button and a use button,
 * and keeps two adapter-wide ids that decide how every row is drawn. Tapping play downloads the
 * sample from the item's test URL to ContentValue.VIDEO_ITEM_PATH and plays it through the shared
 * TalkTranslateAudioPlayUtils instance. The use button applies or cancels the timbre through
 * SubtitlesUtils. Callbacks update playId or timbreId first, then refresh the whole list so icons
 * and labels follow from them. setSubtitlesUtils must be called before any use button is tapped.
 */
package com.dorrevex.videotranslation.common.video.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.internal.DebouncingOnClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.TalkTranslateAudioPlayUtils;
import com.dorrevex.videotranslation.common.frame.common.ContentValue;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.common.frame.glide.GlideApp;
import com.dorrevex.videotranslation.common.listener.FileDownloadListener;
import com.dorrevex.videotranslation.common.listener.SubtitlesVoiceListener;
import com.dorrevex.videotranslation.common.listener.TextStyleListener;
import com.dorrevex.videotranslation.common.video.SubtitlesUtils;
import com.dorrevex.videotranslation.db.bean.TimbreBean;
import com.dorrevex.videotranslation.http.DownloadHttp;

import java.util.List;

import timber.log.Timber;

public class TextVoiceAdapter extends BaseQuickAdapter<TimbreBean, BaseViewHolder> {
    /**
     * Id of the applied timbre; 0 means none. It changes only once SubtitlesUtils confirms, or
     * when the user cancels.
     */
    int timbreId = 0;
    /**
     * Id of the row whose sample is loading or playing; -1 means none.
     */
    int playId = -1;
    TextStyleListener textStyleListener;
    SubtitlesUtils subtitlesUtils;

    public TextVoiceAdapter( @Nullable List<TimbreBean> data) {
        super(R.layout.item_text_voice, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final TimbreBean entity) {
        ImageView imageView = helper.getView(R.id.iv_play_bg);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_profile = helper.getView(R.id.tv_profile);
        final ImageView iv_video_play = helper.getView(R.id.iv_video_play);
        final TextView tv_use = helper.getView(R.id.tv_use);

        GlideApp.loadCircleHeadImage(imageView.getContext(), entity.getIcon(), imageView);

        tv_name.setText(entity.getName());

        tv_profile.setText(entity.getProfile());

        RelativeLayout relativeLayout = helper.getView(R.id.rl_bg);

        if (timbreId == entity.getId()) {
            tv_use.setText("取消使用");
        } else {
            tv_use.setText("使用");
        }
        // While nothing is playing, the first row still shows the stop icon.
        if (playId == entity.getId() || (playId == -1 && helper.getLayoutPosition() == 0)) {
            Timber.v(playId + "");
            iv_video_play.setImageResource(R.drawable.ic_ai_stop);
        } else {
            iv_video_play.setImageResource(R.drawable.ic_ai_play);
        }
        iv_video_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows without a test URL ignore taps.
                if (StringUtils.isNotEmpty(entity.getTestUrl())) {
                    if (playId == entity.getId()) {//停止播放
                        TalkTranslateAudioPlayUtils.getInstance().stop();
                        iv_video_play.setImageResource(R.drawable.ic_ai_play);
                        playId = -1;
                    } else {//播放
                        // playId is set before the download starts, so a second tap on the same
                        // row during the download stops it instead of starting another download.
                        playId = entity.getId();
                        iv_video_play.setImageResource(R.drawable.ic_ai_stop);
                        DownloadHttp.get().downloadFile2(entity.getTestUrl(), ContentValue.VIDEO_ITEM_PATH, new FileDownloadListener() {
                            @Override
                            public void onSuccess(String path) {
                                // The download may finish after the user stopped this row or
                                // picked another; playing only while playId still matches keeps a
                                // stale sample from starting.
                                if (playId != entity.getId()) {
                                    return;
                                }
                                TalkTranslateAudioPlayUtils.getInstance().play(path, new TalkTranslateAudioPlayUtils.OnTalkTranslateAudioPlayListener() {
                                    @Override
                                    public void onPlayStart() {
                                        // Reasserts playId and refreshes all rows so any other row
                                        // returns to the play icon.
                                        playId = entity.getId();
                                        iv_video_play.setImageResource(R.drawable.ic_ai_stop);
                                        notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onPlayComplement() {
                                        // Completion clears playId and refreshes the list so the
                                        // icons are redrawn.
                                        playId = -1;
                                        iv_video_play.setImageResource(R.drawable.ic_ai_play);
                                        notifyDataSetChanged();
                                    }
                                });
                            }

                            @Override
                            public void onFailure(String error) {
                                // A failure resets state only if this row is still the one
                                // selected for playback.
                                if (playId == entity.getId()) {
                                    playId = -1;
                                    iv_video_play.setImageResource(R.drawable.ic_ai_play);
                                    notifyDataSetChanged();
                                }

                            }

                            @Override
                            public void onLoading(long total, long current) {

                            }
                        });
                    }
                }

            }
        });
        tv_use.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Applying a new timbre records it only when SubtitlesUtils calls sure(), so until
                // then timbreId and the label stay unchanged.
                if (timbreId != entity.getId()) {
                    subtitlesUtils.subtitlesVoice(entity.getId(), entity.getVoice(), new SubtitlesVoiceListener() {
                        @Override
                        public void sure() {
                            timbreId = entity.getId();
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    // Tapping the button of the applied timbre cancels it: timbreId returns to 0
                    // and cancelVoice is called.
                    timbreId = 0;
                    subtitlesUtils.cancelVoice();
                    notifyDataSetChanged();
                }
            }
        });
    }

    public int getTimbreId() {
        return timbreId;
    }

    /**
     * The setters for timbreId and playId don't refresh the list; call notifyDataSetChanged
     * afterwards for the change to show.
     */
    public void setTimbreId(int timbreId) {
        this.timbreId = timbreId;
    }

    public int getPlayId() {
        return playId;
    }

    public void setPlayId(int playId) {
        this.playId = playId;
    }

    public TextStyleListener getTextStyleListener() {
        return textStyleListener;
    }

    public void setSubtitlesUtils(SubtitlesUtils subtitlesUtils) {
        this.subtitlesUtils = subtitlesUtils;
    }
}
