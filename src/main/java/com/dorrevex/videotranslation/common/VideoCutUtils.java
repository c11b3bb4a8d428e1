/*
 * Burns text stickers into a video as image overlays and mixes the voice recordings of stickers
 * that have them into the audio. doCompose chains three asynchronous stages: EpEditor draws the
 * overlays, EpEditor.demuxer extracts an MP3, and a text-built ffmpeg command mixes the audio
 * through RxFFmpegInvoke. Each stage's progress is mapped onto part of a single 0–100 scale.
 * doComposePreview runs only the overlay stage. getTextStickerList chooses which stickers to
 * render from their type and two static flags in EffectTextView. All results and failures go to a
 * VideoCutListener.
 */
package com.dorrevex.videotranslation.common;

import VideoHandle.EpEditor;
import VideoHandle.EpVideo;
import VideoHandle.OnEditorListener;

import android.util.Log;

import com.dorrevex.videotranslation.common.frame.common.ContentValue;
import com.dorrevex.videotranslation.common.frame.common.FileUtils;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.common.listener.VideoCutListener;
import com.dorrevex.videotranslation.common.video.EffectTextView;
import com.dorrevex.videotranslation.common.video.text.TextStickerView;
import com.dorrevex.videotranslation.db.bean.MyEpDraw;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频编辑工具类
 */

public class VideoCutUtils {
    /**
     * 生成文本贴图合成视频，并混入文本的配音
     *
     * @param textStickerList 文本Sticker
     */
    public static void doCompose(final String mVideoPath, List<TextStickerView> textStickerList, int videoViewWidth, int videoViewHeight, final VideoCutListener videoCutListener) {
        // Each sticker becomes a PNG drawn from (0,0) at the view size passed in, visible between
        // its start and end times.
        EpVideo videoEpVideo = new EpVideo(mVideoPath);
        final String outPutPath = ContentValue.VIDEO_ITEM_PATH + System.currentTimeMillis() + ".mp4";
        // The mixed output carries an "out_" prefix, so it stays distinct from the overlay file
        // even within the same millisecond.
        final String outPutPath2 = ContentValue.VIDEO_ITEM_PATH + "out_" + System.currentTimeMillis() + ".mp4";
        EpEditor.OutputOption outputOption = new EpEditor.OutputOption(outPutPath);

        for (int i = 0; i < textStickerList.size(); i++) {
            TextStickerView textSticker = textStickerList.get(i);
            File file = FileUtils.saveVideoBitmap(i + ".png", textSticker);
            // Sticker times are in milliseconds while the draw takes seconds, e.g. 2500 becomes
            // 2.5.
            float startTime = (float) textSticker.getStartTime() / 1000;
            float endTime = (float) textSticker.getEndTime() / 1000;
            MyEpDraw draw = new MyEpDraw(file.getPath(), 0, 0, videoViewWidth, videoViewHeight, false, startTime, endTime);
            videoEpVideo.addDraw(draw);
        }

        EpEditor.exec(videoEpVideo, outputOption, new OnEditorListener() {
            @Override
            public void onSuccess() {
                final String voiceVideoPath = ContentValue.VIDEO_ITEM_PATH + System.currentTimeMillis() + ".mp3";
                String voiceVideoPath_out = ContentValue.VIDEO_ITEM_PATH + System.currentTimeMillis() + ".mp3";
                //分离视频音频
                final List<TextStickerView> textStickerViewList = new ArrayList<>();
                // Only stickers with a non-empty voice path that exists on disk take part in the
                // mix.
                for (TextStickerView textStickerView : textStickerList) {
                    if (StringUtils.isNotEmpty(textStickerView.editTextEvent.getVoicePath()) && FileUtils.isFileExists(textStickerView.editTextEvent.getVoicePath())) {
                        textStickerViewList.add(textStickerView);
                    }
                }

                if (textStickerViewList.size() > 0) {

                    Log.e("TAG", "onSuccess1");
                    EpEditor.demuxer(outPutPath, voiceVideoPath, EpEditor.Format.MP3, new OnEditorListener() {
                        @Override
                        public void onSuccess() {
                            Log.e("TAG", "onSuccess2");

                            // Input 0 of the command is the overlaid video; inputs 1..n are the
                            // voice files in list order.
                            StringBuffer mergeAudioText = new StringBuffer();
                            mergeAudioText.append("ffmpeg -i ");
                            mergeAudioText.append(outPutPath);
                            for (int i = 0; i < textStickerViewList.size(); i++) {
                                mergeAudioText.append(" -i ");
                                mergeAudioText.append(textStickerViewList.get(i).editTextEvent.getVoicePath());
                            }
                            mergeAudioText.append(" -filter_complex ");
                            for (int i = 0; i < textStickerViewList.size(); i++) {
                                int isIndex = i + 1;
                                // adelay shifts each voice by its sticker's start in milliseconds,
                                // once per channel, e.g. a sticker at 3000 gives
                                // "[1]adelay=3000|3000[del1],".
                                mergeAudioText.append("[" + (isIndex) + "]adelay=" + textStickerViewList.get(i).getStartTime() + "|" + textStickerViewList.get(i).getStartTime() + "[del" + isIndex + "],");
                            }

                            // The video's own audio and every delayed voice feed amix, whose input
                            // count is the voice count plus one. With two voices the tail reads
                            // "[0][del1][del2]amix=inputs=3 ".
                            mergeAudioText.append("[0]");
                            for (int i = 0; i < textStickerViewList.size(); i++) {

                                mergeAudioText.append("[del" + (i + 1) + "]");

                            }
                            mergeAudioText.append("amix=inputs=" + (textStickerViewList.size() + 1) + " ");
                            mergeAudioText.append(outPutPath2);

                            String mergeAudioTextStr = mergeAudioText.toString();
                            Log.e("TAG", mergeAudioTextStr);

                            // RxFFmpegInvoke takes the command as an argument array, so the string
                            // is split on spaces.
                            String[] commandStr = mergeAudioTextStr.split(" ");
                            RxFFmpegInvoke.getInstance().runCommandRxJava(commandStr)
                                    .subscribe(new RxFFmpegSubscriber() {
                                        // onFinish is treated as success and delivers the mixed
                                        // file.
                                        @Override
                                        public void onFinish() {
                                            //合成成功
                                            Log.e("TAG", "onSuccess3");
                                            videoCutListener.onSuccess(outPutPath2);
                                        }

                                        // Mix progress fills 75–100 using integer division, e.g.
                                        // 40 gives 40/4+75 = 85.
                                        @Override
                                        public void onProgress(int progress, long progressTime) {
                                            //进度
                                            videoCutListener.onLoading((int) (progress / 4 + 75));
                                        }

                                        @Override
                                        public void onCancel() {
                                            //取消
                                        }

                                        @Override
                                        public void onError(String message) {
                                            videoCutListener.onFailure(message);
                                        }
                                    });
                        }

                        @Override
                        public void onFailure() {
                            // A demux failure ends the chain before any mixing runs.
                            videoCutListener.onFailure("分离音频失败");
                        }

                        // Demux progress fills 25–50, e.g. 0.5 gives 37.
                        @Override
                        public void onProgress(float progress) {
                            videoCutListener.onLoading((int) (progress * 100 / 4 + 25));
                        }
                    });
                } else {
                    // With no voiced stickers, the overlay output is the final result and no audio
                    // work runs.
                    videoCutListener.onSuccess(outPutPath);
                }

            }

            @Override
            public void onFailure() {
                videoCutListener.onFailure("合成文字失败");
            }

            // The overlay stage fills 0–25, e.g. 0.8 gives 20.
            @Override
            public void onProgress(final float progress) {
                videoCutListener.onLoading((int) (progress * 100 / 4));
            }
        });
    }

    /**
     * 生成文本贴图合成视频
     *
     * @param textStickerList 文本Sticker
     */
    public static void doComposePreview(final String mVideoPath, List<TextStickerView> textStickerList, int videoViewWidth, int videoViewHeight, final VideoCutListener videoCutListener) {
        // Uses the same overlay step as doCompose without audio mixing, so its progress spans the
        // full 0–100.
        EpVideo videoEpVideo = new EpVideo(mVideoPath);
        String outPutPath = ContentValue.VIDEO_ITEM_PATH + System.currentTimeMillis() + ".mp4";
        EpEditor.OutputOption outputOption = new EpEditor.OutputOption(outPutPath);

        for (int i = 0; i < textStickerList.size(); i++) {
            TextStickerView textSticker = textStickerList.get(i);
            File file = FileUtils.saveVideoBitmap(i + ".png", textSticker);
            float startTime = (float) textSticker.getStartTime() / 1000;
            float endTime = (float) textSticker.getEndTime() / 1000;
            MyEpDraw draw = new MyEpDraw(file.getPath(), 0, 0, videoViewWidth, videoViewHeight, false, startTime, endTime);
            videoEpVideo.addDraw(draw);
        }

        EpEditor.exec(videoEpVideo, outputOption, new OnEditorListener() {
            @Override
            public void onSuccess() {

                videoCutListener.onSuccess(outPutPath);

            }

            @Override
            public void onFailure() {
                videoCutListener.onFailure("预览失败");
            }

            @Override
            public void onProgress(final float progress) {
                videoCutListener.onLoading((int) (progress * 100));
            }
        });
    }

    /**
     * 筛选需要显示的文本贴图
     */
    public static List<TextStickerView> getTextStickerList(List<TextStickerView> mTextStirckersList) {
        // Type 0 is always kept, while types 1 and 2 are kept only when their EffectTextView flag
        // is set. Any other type is dropped, and input order is preserved.
        List<TextStickerView> textStickerList = new ArrayList<>();

        for (TextStickerView textSticker : mTextStirckersList) {
            if (textSticker.getType() == 0) {
                textStickerList.add(textSticker);
            } else if (textSticker.getType() == 1 && EffectTextView.isSubtitlesDisplay) {
                textStickerList.add(textSticker);
            } else if (textSticker.getType() == 2 && EffectTextView.isSubtitlesDisplay2) {
                textStickerList.add(textSticker);
            }
        }
        return textStickerList;
    }


}
