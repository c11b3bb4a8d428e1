/*
 * Cuts videos into segments and joins them with the EpEditor library, showing a progress dialog on
 * the calling Activity. The public entry points turn a VideoMontageEntity into a list of segment
 * entities and run the encoding on the application's executorMian. Results come back through a
 * MontageUtils.MontageCallback. The clipVideo and splitVideo overloads walk that list recursively:
 * each step clips one segment to a timestamped file in DOWNLOAD_PATH_TEM and records it as the
 * entity's outPath. The next step starts only from the previous clip's success callback. clipVideo
 * then merges the outputs into VIDEO_PATH when there are several, while the list-based splitVideo
 * stops after clipping. The crop flows then store a RecordEntity, call MainHttp.function and open
 * VideoShareActivity.
 */
package com.dorrevex.videotranslation.common;

import VideoHandle.EpEditor;
import VideoHandle.EpVideo;
import VideoHandle.OnEditorListener;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.common.frame.common.ContentValue;
import com.dorrevex.videotranslation.common.frame.common.FileUtils;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.common.frame.common.UIUtils;
import com.dorrevex.videotranslation.db.entity.RecordEntity;
import com.dorrevex.videotranslation.http.MainHttp;
import com.dorrevex.videotranslation.ui.video.VideoShareActivity;
import com.dorrevex.videotranslation.ui.video.crop.VideoCropActivity;
import com.dorrevex.videotranslation.ui.video.montage.entity.VideoMontageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频操作工具
 */
public class VideoCropUtils {

    /**
     * 截取视频片段
     *
     * @param functionId        功能标识
     * @param videoMontageEntity 截取的视频信息
     */
    public void cropCapture(int functionId, final VideoMontageEntity videoMontageEntity, final Activity activity) {
        // The dialog is created before the background task starts so progress callbacks can update
        // it and both outcomes can dismiss it.
        final AlertDialog dialog = UIUtils.createProgressDialogByText(activity, "正在剪辑视频");
        // Both folders are created up front; the clip is written to the temporary folder.
        FileUtils.createDirFile(ContentValue.DOWNLOAD_PATH_TEM);
        FileUtils.createDirFile(ContentValue.VIDEO_PATH);
        PhoneApplication.getInstance().executorMian.execute(new Runnable() {
            @Override
            public void run() {
                EpVideo videoEpVideo = new EpVideo(videoMontageEntity.getPath());

                // The output is named by a millisecond timestamp and stored back on the entity so
                // the success branch can read it.
                videoMontageEntity.setOutPath(ContentValue.DOWNLOAD_PATH_TEM + System.currentTimeMillis() + ".mp4");
                videoEpVideo.clip(videoMontageEntity.getStartTime(), videoMontageEntity.getEndTime());
                EpEditor.exec(videoEpVideo, new EpEditor.OutputOption(videoMontageEntity.getOutPath()), new OnEditorListener() {
                    @Override
                    public void onSuccess() {
                        dialog.dismiss();
                        UIUtils.toastByText("剪辑完成");
                        // The result is recorded under the function id and the current user's id
                        // before the share screen opens on the clipped file; insertInTx writes it
                        // in a transaction.
                        RecordEntity recordEntityNew = new RecordEntity();
                        recordEntityNew.setUrl(videoMontageEntity.getOutPath());
                        recordEntityNew.setType(functionId);

                        recordEntityNew.setUid(PhoneApplication.getInstance().getUserEntity().getUserId());
                        PhoneApplication.getInstance().getDaoSession().getRecordEntityDao().insertInTx(recordEntityNew);

                        // Reports use of the feature; every caller in this class passes 0 as the
                        // second argument.
                        MainHttp.get().function(functionId, 0);

                        Intent intent = new Intent(activity, VideoShareActivity.class);
                        intent.putExtra("url", videoMontageEntity.getOutPath());
                        intent.putExtra("title", "截取结果");
                        activity.startActivity(intent);
                    }

                    @Override
                    public void onFailure() {
                        dialog.dismiss();
                        UIUtils.toastByText("剪辑失败");

                    }

                    @Override
                    public void onProgress(final float progress) {

                        // Progress comes from the editor's callback, so the dialog text is changed
                        // through runOnUiThread. The value is scaled by 100 before
                        // StringUtils.getPrice formats it, e.g. 0.42 becomes 42.
                        PhoneApplication.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                UIUtils.setAlertDialogText(dialog, "剪辑进度：" + StringUtils.getPrice(progress * 100) + "%");
                            }
                        });
                    }
                });
            }
        });

    }

    /*剪掉视频中间段，保留前后两段*/
    public void cropCutMiddle(final int functionId, final VideoMontageEntity videoMontageEntity, float videoCutDuration, final Activity activity) {
        // Removes the span from startTime to endTime and keeps what lies before and after it;
        // videoCutDuration is the source's full length. Example: a 60 s video with start 10 and
        // end 25 gives segments 0–10 and 25–60, which are clipped and then merged.
        final AlertDialog dialog = UIUtils.createProgressDialogByText(activity, "正在剪辑视频");
        FileUtils.createDirFile(ContentValue.DOWNLOAD_PATH_TEM);
        FileUtils.createDirFile(ContentValue.VIDEO_PATH);

        final List<VideoMontageEntity> videoList = new ArrayList<>();
        // A head segment exists only when the cut does not start at 0.
        if (videoMontageEntity.getStartTime() > 0) {
            VideoMontageEntity videoEntityNew = new VideoMontageEntity(videoMontageEntity.getPath());
            videoEntityNew.setStartTime(0.0f);
            videoEntityNew.setEndTime(videoMontageEntity.getStartTime());
            // Sizes are copied onto each segment so mergeVideo can choose the output width and
            // height.
            videoEntityNew.setVideoHeight(videoMontageEntity.getVideoHeight());
            videoEntityNew.setVideoWidth(videoMontageEntity.getVideoWidth());
            videoList.add(videoEntityNew);
        }
        // A tail segment exists only when the cut ends before the full duration; an end of 60 on a
        // 60 s video adds none.
        if (videoCutDuration > videoMontageEntity.getEndTime()) {
            VideoMontageEntity videoEntityNew = new VideoMontageEntity(videoMontageEntity.getPath());
            videoEntityNew.setStartTime(videoMontageEntity.getEndTime());
            videoEntityNew.setEndTime(videoCutDuration);
            videoEntityNew.setVideoHeight(videoMontageEntity.getVideoHeight());
            videoEntityNew.setVideoWidth(videoMontageEntity.getVideoWidth());
            videoList.add(videoEntityNew);
        }
        // If the cut covers the whole video, neither segment exists and nothing is encoded.
        if (videoList.size() == 0) {
            dialog.dismiss();
            UIUtils.toastByText("剪辑失败");
            return;
        }

        PhoneApplication.getInstance().executorMian.execute(new Runnable() {
            @Override
            public void run() {
                // With two segments clipVideo clips both and merges them; with one, the clipped
                // file itself is the result.
                clipVideo(videoList, 0, new MontageUtils.MontageCallback() {
                    @Override
                    public void onSuccess(final String path) {
                        // All dialog, database and navigation work is posted to the UI thread
                        // because success is reported from the editor callbacks.
                        PhoneApplication.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                UIUtils.toastByText("剪辑完成");
                                RecordEntity recordEntityNew = new RecordEntity();
                                recordEntityNew.setUrl(path);
                                recordEntityNew.setType(functionId);

                                recordEntityNew.setUid(PhoneApplication.getInstance().getUserEntity().getUserId());
                                PhoneApplication.getInstance().getDaoSession().getRecordEntityDao().insertInTx(recordEntityNew);

                                MainHttp.get().function(functionId, 0);

                                Intent intent = new Intent(activity, VideoShareActivity.class);
                                intent.putExtra("url", path);
                                intent.putExtra("title", "分割结果");
                                activity.startActivity(intent);
                            }
                        });

                    }

                    @Override
                    public void onFailure() {
                        dialog.dismiss();
                        UIUtils.toastByText("剪辑失败");
                    }

                    @Override
                    public void onProgress(final int position, final float progress) {
                        PhoneApplication.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                UIUtils.setAlertDialogText(dialog, "剪辑进度：" + StringUtils.getPrice(progress * 100) + "%");
                            }
                        });
                    }
                });

            }
        });

    }

    /**
     * 视频合成
     *
     * @param videoList 要合并的视频列表
     * @param step      开始合并视频下标
     */
    public void clipVideo(final List<VideoMontageEntity> videoList, final int step, final MontageUtils.MontageCallback montageCallback) {
        // Each call handles videoList[step]. The next call is made only after the current clip
        // succeeds, so clips run one at a time in list order. Every entity's outPath is set before
        // the end branch reads it.
        final int position = step;
        // After the last segment, two or more outputs are merged, and a single output is returned
        // as it is without another encode.
        if (position >= videoList.size()) {
            if (videoList.size() > 1) {
                // The index passed on is used by mergeVideo only as the position reported with
                // progress.
                mergeVideo(videoList, position + 1, montageCallback);
            } else {
                montageCallback.onSuccess(videoList.get(0).getOutPath());
            }
            return;
        }

        VideoMontageEntity montageEntity = videoList.get(position);
        // A segment whose start and end are both 0 stands for the whole file, so its source path
        // becomes the output and no clip runs.
        if (montageEntity.getStartTime() == 0 && montageEntity.getEndTime() == 0) {
            montageEntity.setOutPath(montageEntity.getPath());
            clipVideo(videoList, position + 1, montageCallback);
            return;
        }

        EpVideo videoEpVideo = new EpVideo(videoList.get(position).getPath());

        montageEntity.setOutPath(ContentValue.DOWNLOAD_PATH_TEM + System.currentTimeMillis() + ".mp4");
        videoEpVideo.clip(montageEntity.getStartTime(), montageEntity.getEndTime());
        EpEditor.exec(videoEpVideo, new EpEditor.OutputOption(montageEntity.getOutPath()), new OnEditorListener() {
            @Override
            public void onSuccess() {
                // Continuing from inside the success callback is what keeps the clips sequential.
                clipVideo(videoList, position + 1, montageCallback);
            }

            @Override
            public void onFailure() {
                // The first failure ends the chain; later segments are not processed.
                montageCallback.onFailure();

            }

            @Override
            public void onProgress(float progress) {

            }
        });

    }

    /**
     * 视频合并
     *
     * @param videoList 要合并的视频列表
     * @param step      开始合并视频下标
     */
    public void mergeVideo(final List<VideoMontageEntity> videoList, final int step, final MontageUtils.MontageCallback montageCallback) {
        // Concatenates every entity's outPath, in list order, into one file under VIDEO_PATH.
        final int position = step;
        ArrayList<EpVideo> epIdVideos = new ArrayList<>();
        int videoWidth = 0;
        int videoHeight = 0;
        for (VideoMontageEntity videoMontageEntity : videoList) {
            epIdVideos.add(new EpVideo(videoMontageEntity.getOutPath()));

            // Width and height are maximised separately over the segments, e.g. 1280x720 and
            // 720x1280 give a 1280x1280 output.
            if (videoMontageEntity.getVideoWidth() > videoWidth) {
                videoWidth = videoMontageEntity.getVideoWidth();
            }

            if (videoMontageEntity.getVideoHeight() > videoHeight) {
                videoHeight = videoMontageEntity.getVideoHeight();
            }

        }
        final String outPutPath = ContentValue.VIDEO_PATH + System.currentTimeMillis() + ".mp4";
        EpEditor.OutputOption outputOption = new EpEditor.OutputOption(outPutPath);
        outputOption.setWidth(videoWidth);
        outputOption.setHeight(videoHeight);

        EpEditor.merge(epIdVideos, outputOption, new OnEditorListener() {
            @Override
            public void onSuccess() {
                montageCallback.onSuccess(outPutPath);

            }

            @Override
            public void onFailure() {
                montageCallback.onFailure();
            }

            @Override
            public void onProgress(float progress) {
                // step does not select files; it only labels progress.
                montageCallback.onProgress(position, progress);
            }
        });
    }


    /*视频分割*/
    public void splitVideo(int functionId, final VideoMontageEntity videoMontageEntity, final List<Float> splitTime, float endTime, final VideoCropActivity activity) {
        // Cuts the marked range into consecutive pieces at the split points and hands the list
        // back to the activity; the endTime argument is the end used when the entity has none.
        if (splitTime.size() == 0) {
            UIUtils.toastByText("请标记拆分点");
            return;
        }

        final List<VideoMontageEntity> videoList = new ArrayList<>();
        float startTime = videoMontageEntity.getStartTime();
        // A positive end on the entity overrides the passed endTime.
        if (videoMontageEntity.getEndTime() > 0) {
            endTime = videoMontageEntity.getEndTime();
        }
        // Points are taken in list order and kept only when they lie after the previous cut and
        // before the end, so out-of-order and repeated points are skipped. Example: start 0, end
        // 30 and points [10, 5, 20, 40] keep 0–10 and 10–20 and drop 5 and 40.
        for (Float aFloat : splitTime) {
            if (aFloat > startTime && aFloat < endTime) {
                VideoMontageEntity videoEntityNew = new VideoMontageEntity(videoMontageEntity.getPath());
                videoEntityNew.setStartTime(startTime);
                videoEntityNew.setEndTime(aFloat);
                videoList.add(videoEntityNew);
                startTime = aFloat;
            }
        }

        // Without a valid point there would only be the whole range, so nothing is cut.
        if (videoList.size() == 0) {
            UIUtils.toastByText("没有有效的拆分点");
            return;
        }

        // The last piece runs from the final kept point to the end, e.g. 20–30 in the example
        // above.
        VideoMontageEntity videoEntityNew = new VideoMontageEntity(videoMontageEntity.getPath());
        videoEntityNew.setStartTime(startTime);
        videoEntityNew.setEndTime(endTime);
        videoList.add(videoEntityNew);

        final AlertDialog dialog = UIUtils.createProgressDialogByText(activity, "正在剪辑视频");
        PhoneApplication.getInstance().executorMian.execute(new Runnable() {
            @Override
            public void run() {
                splitVideo(videoList, 0, new MontageUtils.MontageCallback() {
                    @Override
                    public void onSuccess(String path) {
                        PhoneApplication.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                UIUtils.toastByText("剪辑完成" + path);
                                MainHttp.get().function(functionId, 0);
                                // The activity gets the same entity list, whose outPath fields now
                                // name the clipped files.
                                activity.setVideoList(videoList);
                            }
                        });

                    }

                    @Override
                    public void onFailure() {
                        dialog.dismiss();
                        UIUtils.toastByText("剪辑失败");
                    }

                    @Override
                    public void onProgress(final int position, final float progress) {
                        PhoneApplication.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // position is zero-based, so one is added for display.
                                UIUtils.setAlertDialogText(dialog, "拆分第" + (position + 1) + "个视频进度：" + StringUtils.getPrice(progress * 100) + "%");
                            }
                        });
                    }
                });

            }
        });

    }

    /**
     * 视频拆分
     *
     * @param videoList 要拆分的视频列表
     * @param step      开始拆分视频下标
     */
    public void splitVideo(final List<VideoMontageEntity> videoList, final int step, final MontageUtils.MontageCallback montageCallback) {
        // Clips each segment in turn without merging. Reaching the end reports success with an
        // empty path because the results sit in each entity's outPath.
        final int position = step;
        if (position >= videoList.size()) {
            montageCallback.onSuccess("");
            return;
        }

        VideoMontageEntity montageEntity = videoList.get(position);
        if (montageEntity.getStartTime() == 0 && montageEntity.getEndTime() == 0) {
            montageEntity.setOutPath(montageEntity.getPath());
            clipVideo(videoList, position + 1, montageCallback);
            return;
        }

        EpVideo videoEpVideo = new EpVideo(videoList.get(position).getPath());

        montageEntity.setOutPath(ContentValue.DOWNLOAD_PATH_TEM + System.currentTimeMillis() + ".mp4");
        videoEpVideo.clip(montageEntity.getStartTime(), montageEntity.getEndTime());
        EpEditor.exec(videoEpVideo, new EpEditor.OutputOption(montageEntity.getOutPath()), new OnEditorListener() {
            @Override
            public void onSuccess() {
                splitVideo(videoList, position + 1, montageCallback);
            }

            @Override
            public void onFailure() {
                montageCallback.onFailure();
            }

            @Override
            public void onProgress(float progress) {
                // Progress carries the segment index so the dialog can show which piece is being
                // cut.
                montageCallback.onProgress(position, progress);
            }
        });
    }

}
