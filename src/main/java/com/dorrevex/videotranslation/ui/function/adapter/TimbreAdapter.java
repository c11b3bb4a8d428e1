/*
 * Lists voice timbres with an icon and name, lets the user select one, and previews its sample
 * audio. Selection is a layout position (`timbrePosition`) and the playing sample is an entity id
 * (`playId`). Both are shared by all rows, so at most one row is highlighted and one shows the
 * stop icon. Tapping play downloads the sample through DownloadHttp and plays it with
 * TalkTranslateAudioPlayUtils. Player callbacks reset `playId` and call `notifyDataSetChanged` to
 * redraw every row.
 */
package com.dorrevex.videotranslation.ui.function.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.internal.DebouncingOnClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.TalkTranslateAudioPlayUtils;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.common.frame.glide.GlideApp;
import com.dorrevex.videotranslation.common.listener.FileDownloadListener;
import com.dorrevex.videotranslation.db.bean.TimbreBean;
import com.dorrevex.videotranslation.http.DownloadHttp;

import java.util.List;

import timber.log.Timber;

public class TimbreAdapter extends BaseQuickAdapter<TimbreBean, BaseViewHolder> {


    FragmentActivity activity;
    /**
     * Position of the selected row; it starts at 0, so the first row is selected until the user
     * picks another.
     */
    int timbrePosition = 0;
    /**
     * Id of the timbre whose sample is loading or playing; -1 means none.
     */
    int playId = -1;

    public TimbreAdapter(List<TimbreBean> list, FragmentActivity activity) {
        super(R.layout.item_timbre, list);
        this.activity = activity;
    }


    @Override
    protected void convert(BaseViewHolder helper, TimbreBean entity) {
        ImageView icon = helper.getView(R.id.iv_icon);
        TextView tvTitle = helper.getView(R.id.tv_title);
        ImageView iv_video_play = helper.getView(R.id.iv_video_play);
        GlideApp.loadImage(entity.getIcon(), icon);
        tvTitle.setText(entity.getVoice());
        RelativeLayout rlBg = helper.getView(R.id.rl_bg);
        if (timbrePosition == (helper.getLayoutPosition())) {
            rlBg.setBackgroundResource(R.drawable.shape_head_blue_r23);
        } else {
            rlBg.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        }
        // The icon follows `playId` on every bind, so after `notifyDataSetChanged` only the
        // playing row shows stop.
        if (playId == entity.getId()) {
            Timber.v(""+playId);
            iv_video_play.setImageResource(R.drawable.ic_ai_stop);
        } else {
            iv_video_play.setImageResource(R.drawable.ic_ai_play);

        }
        iv_video_play.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Rows without a sample URL ignore the tap.
                if (StringUtils.isNotEmpty(entity.getTestUrl())) {
                    // Tapping the active row stops playback, shows the play icon and clears
                    // `playId`.
                    if (playId == entity.getId()) {
                        TalkTranslateAudioPlayUtils.getInstance().stop();
                        iv_video_play.setImageResource(R.drawable.ic_ai_play);
                        playId = -1;
                    } else {
                        // `playId` is set before the download starts, so the row shows stop while
                        // loading. A second tap during the download clears `playId`, and the
                        // finished download is then ignored.
                        playId = entity.getId();
                        iv_video_play.setImageResource(R.drawable.ic_ai_stop);
                        DownloadHttp.get().downloadFile(entity.getTestUrl(), new FileDownloadListener() {
                            @Override
                            public void onLoading(long current, long total) {

                            }

                            @Override
                            public void onSuccess(String filePath) {
                                // Example: tap A, then B before A's file arrives. `playId` is now
                                // B, so A's `onSuccess` returns without playing.
                                if (playId != entity.getId()) {
                                    return;
                                }
                                TalkTranslateAudioPlayUtils.getInstance().play(filePath, new TalkTranslateAudioPlayUtils.OnTalkTranslateAudioPlayListener() {
                                    @Override
                                    public void onPlayStart() {
                                        playId = entity.getId();
                                        iv_video_play.setImageResource(R.drawable.ic_ai_stop);

                                        notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onPlayComplement() {
                                        playId = -1;
                                        iv_video_play.setImageResource(R.drawable.ic_ai_play);
                                        notifyDataSetChanged();

                                    }
                                });
                            }

                            @Override
                            public void onFailure(String error) {
                                // Resets only if this row is still the active one, so an earlier
                                // row's failed download does not clear a newer choice.
                                if (playId == entity.getId()) {
                                    playId = -1;
                                    notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }
            }
        });
        // Debounced so quick repeated taps count once. The position is read at click time, so it
        // matches the row's current place in the list.
        rlBg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                timbrePosition = helper.getLayoutPosition();
                notifyDataSetChanged();
            }
        });
    }

    public int getTimbrePosition() {
        return timbrePosition;
    }

    public void setTimbrePosition(int timbrePosition) {
        this.timbrePosition = timbrePosition;
    }

    public int getSelectId() {
        return 0;
    }
}
