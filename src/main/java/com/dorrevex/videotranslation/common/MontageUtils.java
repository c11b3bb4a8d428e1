/*
 * Cuts each selected video segment and, when there are several, merges the results into one file,
 * reporting through MontageCallback. montageVideo shows a progress dialog and starts clipVideo on
 * the application's executor. clipVideo walks the list one entry at a time, advancing only from
 * the editor's success callback, so segments are processed in order and each entity's outPath is
 * set before mergeVideo reads it. On success the result is saved as a RecordEntity and opened in
 * VideoShareActivity. The entities passed in are mutated: each one reached gets its outPath set.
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
import com.dorrevex.videotranslation.common.frame.common.UIUtils;
import com.dorrevex.videotranslation.db.entity.RecordEntity;
import com.dorrevex.videotranslation.http.MainHttp;
import com.dorrevex.videotranslation.ui.video.VideoShareActivity;
import com.dorrevex.videotranslation.ui.video.montage.entity.VideoMontageEntity;

import java.util.ArrayList;
import java.util.List;

public class MontageUtils {
    /**
     * 合成视频
     */
    public void montageVideo(int functionId, List<VideoMontageEntity> list, Activity context) {
        // The dialog is shared by the callbacks below: progress updates its text, and success or
        // failure dismisses it.
        AlertDialog dialog = UIUtils.createProgressDialogByText(context, "正在剪辑视频");
        // Both directories must exist before encoding starts: clipped segments are written under
        // DOWNLOAD_PATH_TEM and the merged file under VIDEO_PATH.
        FileUtils.createDirFile(ContentValue.DOWNLOAD_PATH_TEM);
        FileUtils.createDirFile(ContentValue.VIDEO_PATH);
        // Work runs off the calling thread, so success and progress post their dialog and screen
        // changes through runOnUiThread.
        PhoneApplication.getInstance().executorMian.execute(new Runnable() {
            @Override
            public void run() {
                clipVideo(list, 0, new MontageCallback() {
                    @Override
                    public void onSuccess(String path) {
                        PhoneApplication.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                UIUtils.toastByText("剪辑完成");
                                // Stores the finished path against the current user and functionId
                                // in the database before opening the share screen.
                                RecordEntity recordEntity = new RecordEntity();
                                recordEntity.setUrl(path);
                                recordEntity.setType(functionId);
                                recordEntity.setUid(PhoneApplication.getInstance().getUserEntity().getUserId());
                                PhoneApplication.getInstance().getDaoSession().getRecordEntityDao().insertInTx(recordEntity);
                                MainHttp.get().function(functionId, 0L);
                                // VideoShareActivity receives the result file path as "url" and a
                                // fixed title string.
                                Intent intent = new Intent(context, VideoShareActivity.class);
                                intent.putExtra("url", path);
                                intent.putExtra("title", "分割结果");
                                context.startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void onFailure() {
                        dialog.dismiss();
                        UIUtils.toastByText("剪辑失败");
                    }

                    @Override
                    public void onProgress(int position, float progress) {
                        PhoneApplication.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Progress is scaled to a whole percent by truncation: 0.457
                                // becomes 45, shown as "剪辑进度：45%". Only mergeVideo reports
                                // progress, so this text changes only during the merge step.
                                UIUtils.setAlertDialogText(dialog, "剪辑进度：" + ((int) (progress * 100)) + "%");
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 剪辑视频
     */
    public void clipVideo(List<VideoMontageEntity> list, int position, MontageCallback montageCallback) {
        // Recursion ends once every entry has an outPath. With several entries they are merged;
        // position equals list.size() here, so mergeVideo receives list.size() + 1, e.g. 4 for
        // three segments. With one entry its outPath is returned directly, which for an uncut
        // entry is the source file itself. An empty list also lands here, and list.get(0) throws
        // IndexOutOfBoundsException.
        if (position >= list.size()) {
            if (list.size() > 1) {
                mergeVideo(list, position + 1, montageCallback);
            } else {
                montageCallback.onSuccess(list.get(0).getOutPath());
            }
            return;
        }
        VideoMontageEntity entity = list.get(position);
        // An entry with both getLeft() and getRight() at 0 skips encoding and reuses its source
        // path, then moves straight to the next position on the same thread.
        if (entity.getLeft() == 0 && entity.getRight() == 0) {
            entity.setOutPath(entity.getPath());
            clipVideo(list, position + 1, montageCallback);
        } else {
            EpVideo epVideo = new EpVideo(list.get(position).getPath());
            // Uses a timestamped name under the temporary directory; the clip is cut from
            // getStartTime() to getEndTime().
            entity.setOutPath(ContentValue.DOWNLOAD_PATH_TEM + System.currentTimeMillis() + ".mp4");
            epVideo.clip(entity.getStartTime(), entity.getEndTime());
            EpEditor.exec(epVideo, new EpEditor.OutputOption(entity.getOutPath()), new OnEditorListener() {
                @Override
                public void onSuccess() {
                    // The next entry starts only after this encode succeeds, which keeps the
                    // outPaths in list order.
                    clipVideo(list, position + 1, montageCallback);
                }

                @Override
                public void onFailure() {
                    // A failed clip stops the chain: later entries are not processed and
                    // mergeVideo is never called.
                    montageCallback.onFailure();
                }

                // Clip progress is discarded, so the dialog shows no percentage until merging
                // begins.
                @Override
                public void onProgress(float progress) {
                }
            });
        }
    }

    /**
     * 合并视频
     */
    public void mergeVideo(List<VideoMontageEntity> list, int position, MontageCallback montageCallback) {
        ArrayList<EpVideo> epVideoList = new ArrayList<>();
        // The output size is the largest width and the largest height seen across entries, taken
        // separately: 1280x720 and 720x1280 yield 1280x1280.
        int width = 0, height = 0;
        for (VideoMontageEntity entity : list) {
            epVideoList.add(new EpVideo(entity.getOutPath()));
            if (entity.getVideoWidth() > width) {
                width = entity.getVideoWidth();
            }
            if (entity.getVideoHeight() > height) {
                height = entity.getVideoHeight();
            }
        }
        // The merged file goes to VIDEO_PATH rather than the temporary directory, named by the
        // current time in milliseconds.
        String outPath = ContentValue.VIDEO_PATH + System.currentTimeMillis() + ".mp4";
        EpEditor.OutputOption outputOption = new EpEditor.OutputOption(outPath);
        outputOption.setWidth(width);
        outputOption.setHeight(height);
        EpEditor.merge(epVideoList, outputOption, new OnEditorListener() {
            @Override
            public void onSuccess() {
                montageCallback.onSuccess(outPath);
            }

            @Override
            public void onFailure() {
                montageCallback.onFailure();
            }

            @Override
            public void onProgress(float progress) {
                // Every progress report carries the same position value passed in, list.size() +
                // 1.
                montageCallback.onProgress(position, progress);
            }
        });
    }

    /**
     * Results of the clip-and-merge chain: onSuccess with the final file path, onFailure after a
     * clip or merge error, onProgress with a position and a fractional progress.
     */
    public interface MontageCallback {
        void onSuccess(String path);

        void onFailure();

        void onProgress(int position, float progress);
    }

}
