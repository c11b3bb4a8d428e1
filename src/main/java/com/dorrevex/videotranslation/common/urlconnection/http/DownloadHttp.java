/*
 * Downloads a URL to a file on a background executor, resuming from a partial temp file with an
 * HTTP Range request and posting progress, success and failure to listeners on the main thread.
 * downloadFile registers the temp path in downloadFileList, so a second call for the same URL
 * returns without any callback. It appends bytes from the saved length, stores the expected total
 * through FileUtils for later resumes, and copies the finished temp file to the target path. Every
 * result travels as a Pair of listener and string inside a Message handled by mHandler.
 */
package com.dorrevex.videotranslation.common.urlconnection.http;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.common.frame.common.FileUtils;
import com.dorrevex.videotranslation.common.urlconnection.config.Config;
import com.dorrevex.videotranslation.common.urlconnection.listener.FileDownloadListener;
import com.dorrevex.videotranslation.common.urlconnection.listener.HttpListener;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求访问服务器
 */
public class DownloadHttp {

    /**
     * Temp-file paths of downloads in progress, mapped to their listeners; an entry lives from
     * canDownloadFile until removeDownloadFile, whatever the outcome.
     */
    public static Map<String, FileDownloadListener> downloadFileList = new HashMap<>();

    /**
     * Runs on the main looper, so listener callbacks happen on the UI thread; any exception thrown
     * while dispatching, including one from a listener, is caught and printed.
     */
    public static final Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Config.HTTP_SUCCESS:
                        //请求成功
                        Pair<HttpListener, String> pair = (Pair<HttpListener, String>) msg.obj;
                        if (pair != null && pair.first != null) {
                            HttpListener listener = pair.first;
                            listener.sucess(pair.second);
                        }

                        break;
                    case Config.HTTP_FAIL:
                        //请求失败
                        Pair<HttpListener, String> pair_s = (Pair<HttpListener, String>) msg.obj;
                        if (pair_s != null && pair_s.first != null) {
                            HttpListener listener = pair_s.first;
                            // arg1 carries the error code passed to the fail callback.
                            listener.fail(msg.arg1, pair_s.second);
                        }
                        break;
                    case Config.HTTP_FILE_DOWNLOAD_LOADING:
                        Pair<FileDownloadListener, String> pair6 = (Pair<FileDownloadListener, String>) msg.obj;
                        // The loading payload is "current,total" in bytes, e.g. "100000,10000000",
                        // split and parsed back to two longs.
                        String[] numbers = pair6.second.split(",");
                        if (pair6 != null && pair6.first != null) {
                            FileDownloadListener listener = pair6.first;
                            listener.onLoading(Long.parseLong(numbers[0]), Long.parseLong(numbers[1]));
                        }
                        break;
                    case Config.HTTP_FILE_DOWNLOAD_SUCCESS:
                        Pair<FileDownloadListener, String> pair7 = (Pair<FileDownloadListener, String>) msg.obj;
                        if (pair7 != null && pair7.first != null) {
                            FileDownloadListener listener = pair7.first;
                            listener.onSuccess(pair7.second);
                        }

                        break;
                    case Config.HTTP_FILE_DOWNLOAD_FAIL:
                        Pair<FileDownloadListener, String> pair8 = (Pair<FileDownloadListener, String>) msg.obj;
                        if (pair8 != null && pair8.first != null) {
                            FileDownloadListener listener = pair8.first;
                            listener.onFailure(pair8.second);
                        }
                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Returns at once and runs the work on the application's executor; filePath is written only
     * after the whole body has reached the temp file, and success reports the url, not filePath.
     */
    public static void downloadFile(final String url, final String filePath, final FileDownloadListener fileDownloadListener) {
        PhoneApplication.getInstance().executorMian.execute(new Runnable() {
            @Override
            public void run() {
                // A missing temp file, or a download already registered for this path, ends the
                // task silently with no callback to the listener.
                File tempFile = FileUtils.getRangFile(url);
                if (tempFile == null) {
                    return;
                }

                if (!canDownloadFile(tempFile.getPath(), fileDownloadListener)) {
                    return;
                }
                boolean downSuccess = false;
                InputStream in = null;
                OutputStream out = null;
                try {
                    // Append mode keeps the bytes from an earlier attempt, and their length is the
                    // offset the download resumes from.
                    out = new FileOutputStream(tempFile, true);
                    long fileSize = 0;
                    if (tempFile != null) {
                        fileSize = tempFile.length();
                    }

                    // Total saved by an earlier attempt; when one exists, the first progress
                    // message shows the bytes already on disk before any request is made.
                    long totalSize = FileUtils.getRangTotal(url);
                    if (totalSize > 0) {
                        // A saved size at or beyond the known total cannot be resumed, so the
                        // file is emptied and the range starts at byte 0.
                        if (fileSize >= totalSize) {
                            closeQuietly(out);
                            out = new FileOutputStream(tempFile, false);
                            fileSize = 0;
                        }
                        Pair<FileDownloadListener, String> param = new Pair<>(fileDownloadListener, fileSize + "," + totalSize);
                        mHandler.obtainMessage(Config.HTTP_FILE_DOWNLOAD_LOADING, param).sendToTarget();
                    }

                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(Config.READTIMEOUT);
                    connection.setReadTimeout(Config.READTIMEOUT);
                    // Requests only the bytes from the saved length onward, e.g. "bytes=3000000-"
                    // after 3,000,000 bytes; a fresh download sends "bytes=0-".
                    connection.addRequestProperty("range", "bytes=" + fileSize + "-");
                    // Identity encoding keeps the body uncompressed, so Content-Length matches the
                    // number of bytes written to the file.
                    connection.addRequestProperty("Accept-Encoding", "identity");
                    int responseCode = connection.getResponseCode();
                    // 206 means the range was honored and 200 means the full body; any other code
                    // skips reading and ends in a failure message.
                    if (responseCode == HttpURLConnection.HTTP_PARTIAL || responseCode == HttpURLConnection.HTTP_OK) {
                        // A 200 while bytes were already saved means the server ignored the range
                        // and is sending the whole file, so the saved part is discarded and
                        // writing restarts at byte 0 to avoid duplicated content.
                        if (responseCode == HttpURLConnection.HTTP_OK && fileSize > 0) {
                            FileUtils.deleteRangFile(url);
                            fileSize = 0;
                            tempFile = FileUtils.getRangFile(url);
                            closeQuietly(out);
                            out = new FileOutputStream(tempFile, false);
                        }
                        // 开始下载
                        in = connection.getInputStream();
                        // Content-Length counts only the remaining bytes, so the saved length is
                        // added back: resuming at 3,000,000 with a length of 7,000,000 gives
                        // 10,000,000, which is stored for the next resume. An unknown length is
                        // -1, so a fresh download then gets -1 and posts no progress.
                        totalSize = connection.getContentLength() + fileSize;
                        FileUtils.setRangTotal(url, totalSize);
                        boolean cancel = false;
                        byte[] buffer = new byte[1024 * 4];
                        int readLen = 0;
                        // Starting percent, so a resumed download does not post again the progress
                        // it already passed.
                        int pos = totalSize > 0 ? (int) (fileSize * 100 / totalSize) : 0;
                        while ((readLen = in.read(buffer)) != -1) {
                            // The listener's cancel flag is checked before each write, so
                            // cancelling stops after at most one more read and leaves the partial
                            // data in the temp file.
                            if (fileDownloadListener.cancel) {
                                cancel = true;
                                break;
                            }
                            out.write(buffer, 0 , readLen);
                            fileSize += readLen;
                            if (totalSize > 0) {
                                int percent = (int) (fileSize * 100 / totalSize);
                                if (percent > pos) {
                                    // One message is posted per whole percent crossed, each giving
                                    // the byte count at that percent rather than fileSize. With a
                                    // 200,000-byte total, a first 4096-byte read reaches 2% and
                                    // posts "2000,200000" and then "4000,200000".
                                    while (pos < percent) {
                                        Pair<FileDownloadListener, String> param = new Pair<>(fileDownloadListener, (++pos) * totalSize / 100 + "," + totalSize);
                                        mHandler.obtainMessage(Config.HTTP_FILE_DOWNLOAD_LOADING, param).sendToTarget();
                                        // The 16 ms pause spaces out the progress messages but
                                        // also holds the download thread for that long per
                                        // percent.
                                        Thread.sleep(16);
                                    }
                                    pos = percent;
                                }

                            }
                        }

                        out.flush();
                        // A cancelled read counts as a failure, and an exception anywhere above
                        // also leaves downSuccess false.
                        downSuccess = !cancel;
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                } finally {
                    closeQuietly(in);
                    closeQuietly(out);
                }
                // The registration is dropped whatever the outcome, so a later call for the same
                // URL can start again.
                removeDownloadFile(tempFile.getPath());
                if (downSuccess) {
                    in = null;
                    out = null;
                    boolean copySuccess = false;
                    try {
                        in = new FileInputStream(tempFile);
                        // Parent folders are created, and any existing file at filePath is
                        // overwritten by the copy.
                        new File(filePath).getParentFile().mkdirs();
                        out = new FileOutputStream(new File(filePath));
                        byte[] buffer = new byte[1024 * 4];
                        int len = 0;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                        out.flush();
                        copySuccess = true;
                    } catch (Throwable t) {
                        t.printStackTrace();
                    } finally {
                        closeQuietly(in);
                        closeQuietly(out);
                    }
                    // The temp file and its stored total are removed only after a full copy; on
                    // every failure path they are left in place.
                    if (copySuccess) {
                        FileUtils.deleteRangFile(url);

                        Pair<FileDownloadListener, String> param = new Pair<>(fileDownloadListener, url);
                        mHandler.obtainMessage(Config.HTTP_FILE_DOWNLOAD_SUCCESS, param).sendToTarget();
                    } else {
                        // A failed copy and a failed or cancelled download both report an empty
                        // message.
                        Pair<FileDownloadListener, String> param = new Pair<>(fileDownloadListener, "");
                        mHandler.obtainMessage(Config.HTTP_FILE_DOWNLOAD_FAIL, param).sendToTarget();
                    }
                } else {
                    Pair<FileDownloadListener, String> param = new Pair<>(fileDownloadListener, "");
                    mHandler.obtainMessage(Config.HTTP_FILE_DOWNLOAD_FAIL, param).sendToTarget();
                }

            }
        });

    }

    /**
     * Registers the path and returns true when it is not already present; for a duplicate it
     * returns false and leaves the existing listener in place.
     */
    public static boolean canDownloadFile(String filePath, FileDownloadListener fileDownloadListener) {
        boolean canDown = true;
        if (downloadFileList != null) {
            if (downloadFileList.containsKey(filePath)) {
                canDown = false;
            } else {
                canDown = true;
                downloadFileList.put(filePath, fileDownloadListener);
            }
        }
        return canDown;
    }

    public static void removeDownloadFile(String filePath) {
        if (downloadFileList != null) {
            downloadFileList.remove(filePath);
        }
    }

    /**
     * Closes the stream and swallows any Throwable, and ignores null, so a close error in a
     * finally block cannot replace the download result.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable t) {
                // Ignored
            }
        }
    }

    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable t) {
                // Ignored
            }
        }

    }
}
