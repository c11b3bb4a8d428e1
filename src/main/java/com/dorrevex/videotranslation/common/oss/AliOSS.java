/*
 * Uploads local files to Alibaba Cloud OSS using temporary STS credentials. init builds the shared
 * OSS client from the key, secret, security token and endpoint, and it must run before uploadFile,
 * which dereferences that client. uploadFile stores the file under a random UUID key that keeps
 * the original extension. It reports whole-percent progress, then either success with the key or
 * failure, through the observer, and it blocks until the upload ends. longToString is a standalone
 * date formatter that does not touch the client.
 */
package com.dorrevex.videotranslation.common.oss;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dorrevex.videotranslation.PhoneApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class AliOSS {

    public OSS oss;

    /**
     * 初始化
     *
     * @param accessKeyId
     * @param accessKeySecret
     * @param securityToken
     * @param endpoint
     */
    public void init(String accessKeyId, String accessKeySecret, String securityToken, String endpoint) {
        // The STS provider pairs the temporary key and secret with the security token; all three
        // come from the caller.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSSLog.enableLog();
        // The client is bound to the application context and replaces any client left by an
        // earlier init call.
        oss = new OSSClient(PhoneApplication.getInstance(), endpoint, credentialProvider, conf);
    }

    /**
     * 格式化时间
     *
     * @param type
     * @param time
     * @return
     */
    public String longToString(String type, long time) {
        // Creates a new formatter on each call; type is a SimpleDateFormat pattern, and the result
        // is formatted with Chinese locale symbols.
        SimpleDateFormat df = new SimpleDateFormat(type, Locale.CHINA);
        return df.format(new Date(time));
    }


    public void uploadFile(String bucketName, String subject, FileUploadObserver listener) {
        // The suffix is taken from the last dot, e.g. "/sdcard/clip.mp4" gives ".mp4" and a key
        // like "<uuid>.mp4"; a path with no dot makes substring(-1) throw.
        String houzhui = subject.substring(subject.lastIndexOf("."));
        final String objectKey = UUID.randomUUID().toString() + houzhui;
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, subject);
// 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                // Integer percent of bytes sent, e.g. 2,500,000 of 10,000,000 gives 25;
                // multiplying by 100 before dividing keeps the fraction from truncating to 0.
                listener.onProgress((int) (currentSize * 100 / totalSize));
            }
        });
        OSSAsyncTask task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");

                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());

                // The observer receives the generated object key rather than the local path.
                listener.onUpLoadSuccess(objectKey);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Only the service exception is passed on; the client exception is just printed.
                listener.onUpLoadFail(serviceException);
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
        // Blocks the calling thread until the upload task finishes, so uploadFile does not return
        // before then; called on the main thread it would freeze the UI for the whole upload.
        task.waitUntilFinished(); // 可以等待直到任务完成
    }
}
