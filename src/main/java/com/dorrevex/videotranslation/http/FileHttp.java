/*
 * Uploads local files either to the app server through HttpUtils multipart calls or straight to
 * Alibaba Cloud OSS with short-lived STS credentials, reporting through HttpCallBack. For OSS,
 * ossToken fetches a token from /api/token/sts and then calls uploadImage, which stores the file
 * under a random UUID name that keeps its extension and yields its https URL. The list forms walk
 * a FileEntity list one file at a time by recursion, write each remote path into its entry, and
 * end with onSuccess(""), or stop at the first failure. Dismissing the passed dialog cancels the
 * running OSS task.
 */
package com.dorrevex.videotranslation.http;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.signer.SignVersion;
import com.google.gson.reflect.TypeToken;
import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.common.frame.common.UIUtils;
import com.dorrevex.videotranslation.common.frame.retrofit.HttpUtils;
import com.dorrevex.videotranslation.common.frame.retrofit.entity.HttpResult;
import com.dorrevex.videotranslation.common.frame.retrofit.inface.RetrofitListener;
import com.dorrevex.videotranslation.common.listener.HttpCallBack;
import com.dorrevex.videotranslation.db.bean.OssTtokenBean;
import com.dorrevex.videotranslation.db.model.FileEntity;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import timber.log.Timber;

/**
 * 描述 ：文件上传
 */
public class FileHttp {

    private static FileHttp http;


    /**
     * Creates the instance on first use and reuses it afterwards.
     */
    public static FileHttp get() {
        if (http == null) {
            http = new FileHttp();
        }
        return http;
    }


    /**
     * 文件上传
     */
    public void uploadFile(String fileName, Activity activity, HttpCallBack httpCallBack) {
        // Uses a raw HttpResult type, so data is passed on untyped; the list form below treats it
        // as the remote path String.
        HttpUtils.get().uploadFile("/file/upload", fileName, activity, new TypeToken<HttpResult>() {
                }.getType(), new RetrofitListener<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult data) {
                        httpCallBack.onSuccess(data.getData());
                    }

                    @Override
                    public void onFailure(String msg) {
                        httpCallBack.onFailure(msg);
                    }
                });
    }


    /**
     * 多文件上传
     */
    public void uploadFile(List<FileEntity> fileList, int index, Activity activity, HttpCallBack httpCallBack) {
        // Recursion drives the sequence: each success advances index by one, and reaching the list
        // size ends the chain. An empty list succeeds at once.
        if (index < fileList.size()) {
            // Passes null for the Activity because this call has no activity of its own to hand
            // down.
            uploadFile(fileList.get(index).getLocalpath(), null, new HttpCallBack<String>() {
                @Override
                public void onSuccess(String data) {
                    // The remote path is written back into the caller's own FileEntity, so results
                    // come back through the list and not through the final callback.
                    fileList.get(index).setNetpath(data);
                    FileHttp.this.uploadFile(fileList, index + 1, activity, httpCallBack);
                }

                @Override
                public void onFailure(String msg) {
                    // The first failure ends the chain; entries after it keep whatever netpath
                    // they already had.
                    httpCallBack.onFailure(msg);
                }
            });
        } else {
            // The empty string only signals completion; the uploaded paths live in each entry's
            // netpath.
            httpCallBack.onSuccess("");
        }
    }


    /**
     * 新文件上传
     */
    public Disposable uploadFile(String url, List<MultipartBody.Part> fileList,HashMap<String, RequestBody> hashMap, Activity activity, HttpCallBack httpCallBack) {
        // The server URL is chosen by the caller; data is parsed as a map and returned whole, and
        // the Disposable lets the caller cancel.
        return HttpUtils.get().uploadFile(url, fileList,hashMap, activity, new TypeToken<HttpResult<Map<String,Object>>>() {
                }.getType(), new RetrofitListener<HttpResult<Map<String,Object>>>() {
                    @Override
                    public void onSuccess(HttpResult<Map<String,Object>> data) {
                        httpCallBack.onSuccess(data.getData());
                    }

                    @Override
                    public void onFailure(String msg) {
                        httpCallBack.onFailure(msg);
                    }
                });
    }


    public void uploadFile2(String url, List<MultipartBody.Part> fileList,HashMap<String, RequestBody> hashMap, Activity activity, HttpCallBack httpCallBack){
        HttpUtils.get().uploadFile(url, fileList,hashMap, activity, new TypeToken<HttpResult>() {
        }.getType(), new RetrofitListener<HttpResult>() {
            @Override
            public void onSuccess(HttpResult data) {
                // Hands over the raw JSON of the response through getJson rather than a parsed
                // data field.
                httpCallBack.onSuccess(data.getJson());
            }

            @Override
            public void onFailure(String msg) {
                httpCallBack.onFailure(msg);
            }
        });

    }


    /**
     * 获取Oss token
     */
    public Disposable ossToken(String url, AlertDialog dialog, HttpCallBack httpCallBack) {
        HashMap<String, Object> map = new HashMap<>();
        // The token request carries no parameters. Only after it succeeds does the single-file OSS
        // upload start, so a token failure never touches OSS.
        return HttpUtils.get().toSubscribeJson("/api/token/sts", HttpUtils.HttpMethod.GET, map, new TypeToken<HttpResult<OssTtokenBean>>() {
                }.getType(), new RetrofitListener<HttpResult<OssTtokenBean>>() {
                    @Override
                    public void onSuccess(HttpResult<OssTtokenBean> data) {
                        FileHttp.this.uploadImage(data.getData(), url, dialog, httpCallBack);
                    }

                    @Override
                    public void onFailure(String msg) {
                        httpCallBack.onFailure(msg);
                    }
                });
    }


    /**
     * 获取Oss token
     */
    public Disposable ossToken(List<FileEntity> list, AlertDialog dialog, HttpCallBack httpCallBack) {
        HashMap<String, Object> map = new HashMap<>();
        return HttpUtils.get().toSubscribeJson("/api/token/sts", HttpUtils.HttpMethod.GET, map, new TypeToken<HttpResult<OssTtokenBean>>() {
                }.getType(), new RetrofitListener<HttpResult<OssTtokenBean>>() {
                    @Override
                    public void onSuccess(HttpResult<OssTtokenBean> data) {
                        // Starts the list upload at index 0 with the one token, and that token is
                        // reused for every file in the list.
                        FileHttp.this.uploadImage(data.getData(), list, 0, dialog, httpCallBack);
                    }

                    @Override
                    public void onFailure(String msg) {
                        httpCallBack.onFailure(msg);
                    }
                });
    }


    /**
     * Builds an OSSClient from the STS key id, secret and security token on the token's endpoint,
     * then uploads asynchronously. dialog must be non-null because a dismiss listener is set on it
     * unconditionally.
     */
    public void uploadImage(OssTtokenBean bean, String fileName, AlertDialog dialog, HttpCallBack httpCallBack) {
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(bean.accessKeyId, bean.accessKeySecret, bean.securityToken);
        ClientConfiguration config = new ClientConfiguration();
        config.setSignVersion(SignVersion.V4);
        OSSClient oss = new OSSClient(PhoneApplication.getInstance(), bean.endpoint, credentialProvider);
        OSSLog.enableLog();
        // The extension keeps its dot, so /sdcard/clip.mp4 gives .mp4. The name needs a dot: with
        // none, lastIndexOf returns -1 and substring throws.
        String ls = fileName.substring(fileName.lastIndexOf("."));
        // A random UUID name keeps uploads from overwriting each other in the bucket, whatever the
        // local names are.
        String ossFile = UUID.randomUUID().toString() + ls;
        Timber.e("ossFile:" + ossFile);

        PutObjectRequest put = new PutObjectRequest(bean.bucketName, ossFile, fileName);

        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            // Holds the highest percentage shown so far, kept per upload inside this callback
            // object.
            int progres = 0;

            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                // Integer percent, for example 512 of 2048 bytes gives 25. Multiplying before
                // dividing keeps precision in long arithmetic.
                int progress = (int) (currentSize * 100 / totalSize);
                // Only a higher whole percent updates the dialog, so repeated callbacks at the
                // same percent do no UI work.
                if (progress > progres) {
                    progres = progress;
                    boolean hasDialog = (dialog != null);
                    if (hasDialog & dialog.isShowing()) {
                        // The text change goes through the application's runOnUiThread so the
                        // dialog is touched on the UI thread, whichever thread calls onProgress.
                        PhoneApplication.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UIUtils.setAlertDialogText(dialog, "文件上传(" + progress + "%)");
                            }
                        });
                    }
                }
            }
        });
        OSSAsyncTask task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Timber.e("https://" + bean.bucketName + "." + bean.endpoint + "/" + ossFile);
                // Success is posted to the UI thread before the callback runs.
                PhoneApplication.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        httpCallBack.onSuccess("https://" + bean.bucketName + "." + bean.endpoint + "/" + ossFile);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常。
                if (clientException != null) {
                    // 本地异常，如网络异常等。
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常。
                    Log.e("ErrorCode", serviceException.getErrorCode());
                }
                // Failure is reported with a fixed message on the thread that runs this callback;
                // the client and service details only go to the log.
                httpCallBack.onFailure("文件上传失败");
            }
        });
        // Dismissing the dialog cancels the upload. This replaces any dismiss listener the dialog
        // already had.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                task.cancel();
            }
        });
    }


    /**
     * Uploads list[index] and, on success, recurses with index + 1 using the same token, building
     * a new OSSClient for each file. Once index reaches the size, the chain finishes; an empty
     * list finishes immediately.
     */
    public void uploadImage(OssTtokenBean bean, List<FileEntity> list, int index, AlertDialog dialog, HttpCallBack httpCallBack) {

        if (index < list.size()) {
            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(bean.accessKeyId, bean.accessKeySecret, bean.securityToken);
            ClientConfiguration config = new ClientConfiguration();
            config.setSignVersion(SignVersion.V4);
            OSSClient oss = new OSSClient(PhoneApplication.getInstance(), bean.endpoint, credentialProvider);
            OSSLog.enableLog();
            String fileName = list.get(index).getLocalpath();
            // The same extension rule as the single upload applies: each local path needs a dot.
            String ls = fileName.substring(fileName.lastIndexOf("."));
            String ossFile = UUID.randomUUID().toString() + ls;
            Timber.e("ossFile:" + ossFile);

            PutObjectRequest put = new PutObjectRequest(bean.bucketName, ossFile, fileName);

            // This progress callback only logs, so the dialog text does not change during list
            // uploads.
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                int progres = 0;

                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                }
            });
            OSSAsyncTask task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    Timber.e("https://" + bean.bucketName + "." + bean.endpoint + "/" + ossFile);
                    // Writes the https URL into the caller's entry, in the same
                    // bucket.endpoint/object form as the single upload.
                    list.get(index).setNetpath("https://" + bean.bucketName + "." + bean.endpoint + "/" + ossFile);
                    // The next file starts from inside the OSS success callback, so the final
                    // onSuccess("") runs on that callback's thread and is not posted to the UI
                    // thread.
                    FileHttp.this.uploadImage(bean, list, index + 1, dialog, httpCallBack);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // 请求异常。
                    if (clientException != null) {
                        // 本地异常，如网络异常等。
                        clientException.printStackTrace();
                    }
                    if (serviceException != null) {
                        // 服务异常。
                        Log.e("ErrorCode", serviceException.getErrorCode());
                    }
                    // A failure stops the chain: earlier entries keep their new netpath and later
                    // entries are left as they were.
                    httpCallBack.onFailure("文件上传失败");
                }
            });
            // Each file replaces the dismiss listener, so dismissing cancels only the upload in
            // progress at that moment.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    task.cancel();
                }
            });
        } else {
            // The empty string only marks completion; the results are the netpath values written
            // into the list.
            httpCallBack.onSuccess("");
        }
    }


}
