/*
 * Sets up process-wide state when the app starts: the main-thread handler, logging, server
 * settings from resources, the database session and the downloader. Other code reaches it through
 * the static instance and reads the user through getUserEntity. Screens register with addActivity
 * so destroyActivity can finish them all, and the lifecycle callback drops each screen from that
 * list once it is destroyed.
 */
package com.dorrevex.videotranslation;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.tauth.Tencent;
import com.dorrevex.videotranslation.common.frame.alipay.InterFace.PayCallbackInterFace;
import com.dorrevex.videotranslation.common.frame.common.ContentValue;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.common.frame.common.ValueUtils;
import com.dorrevex.videotranslation.db.entity.UserEntity;
import com.dorrevex.videotranslation.db.greendao.DaoMaster;
import com.dorrevex.videotranslation.db.greendao.DaoSession;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

/**
 * The application: holds the database session, the logged-in user, the server settings and the
 * stack of open screens that logout and account deletion close.
 */
public class PhoneApplication extends Application {

    /**
     * Assigned in onCreate; getInstance returns null before that.
     */
    private static PhoneApplication instance;

    /**
     * Shared four-thread pool that lives as long as the process.
     */
    public static ExecutorService executorMian = Executors.newFixedThreadPool(4);

    public static PayCallbackInterFace payCallbackInterFace;

    private static Tencent mTencent;

    public String seniorUserId;
    public String taskDisid;
    public String originate;
    public String baseUrl;
    public String feedbackUrl;
    public String shareUrl;
    public String userPolicyUrl;
    public String privacyPolicy;
    public int freeMemberStatus;
    public Activity activity;

    private Handler handler;
    private DaoSession daoSession;
    private UserEntity userEntity;
    private final List<Activity> activityList = new ArrayList<>();

    public static PhoneApplication getInstance() {
        return instance;
    }

    /**
     * Created on the first call with the application as context, so it needs onCreate to have run.
     */
    public static Tencent getmTencent() {
        if (mTencent == null) {
            mTencent = Tencent.createInstance(ContentValue.QQ_APP_ID, instance);
        }
        return mTencent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Bound to the main looper, so posted work runs on the UI thread whoever posts it.
        handler = new Handler(Looper.getMainLooper());
        Timber.plant(new Timber.DebugTree());
        // The server settings live in res/values/settings.xml.
        baseUrl = getString(R.string.base_url);
        feedbackUrl = getString(R.string.feedback_base_url);
        shareUrl = getString(R.string.share_url);
        originate = getString(R.string.channel_code);
        // Opens the database on the main thread during start-up; getDaoSession hands out this one
        // session.
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "videotranslation.db").getWritableDb()).newSession();
        FileDownloader.setup(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, android.os.Bundle b) {}
            public void onActivityStarted(Activity a) {}
            public void onActivityResumed(Activity a) {}
            public void onActivityPaused(Activity a) {}
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, android.os.Bundle b) {}
            public void onActivityDestroyed(Activity a) {
                // Only removal happens here; screens enter the list solely through addActivity.
                activityList.remove(a);
            }
        });
        // Any value but 1, including the default 0 when the key is unset, skips initSDK at
        // start-up.
        if (ValueUtils.getPrefsInt("isPrivacy", 0) == 1) {
            initSDK();
        }
    }

    /**
     * Runs once consent is stored. The outside SDKs of this build are stand-ins that need no
     * start-up, so nothing else is set up here.
     */
    public void initSDK() {
        Timber.i("initSDK");
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * The logged-in user, reloaded from the database when the cache is empty or the table was
     * wiped by a logout.
     */
    public UserEntity getUserEntity() {
        // The count query runs on every call. A count of 0 clears the cache even after
        // setUserEntity, so a user that was set but never inserted reads back as null. With rows
        // present, the first loaded row stays cached until the cache is reset.
        if (daoSession.getUserEntityDao().count() == 0) {
            userEntity = null;
        } else if (userEntity == null) {
            userEntity = daoSession.getUserEntityDao().loadAll().get(0);
        }
        return userEntity;
    }

    /**
     * Changes only the cached object; nothing is written to the database.
     */
    public void setUserEntity(UserEntity userEntity) {
        this.userEntity = userEntity;
    }

    /**
     * On the main thread the runnable runs at once, before this returns; on any other thread it is
     * queued.
     */
    public void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /**
     * Always queued, even when called from the main thread.
     */
    public void runOnUiThreadDelay(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public void addActivity(Activity activity) {
        // Adding the same screen twice keeps a single entry.
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public void destroyActivity() {
        // Loops over a copy so changes to the list during finishing cannot upset the loop; the
        // list is emptied at once instead of waiting for each destroy callback.
        for (Activity a : new ArrayList<>(activityList)) {
            a.finish();
        }
        activityList.clear();
    }

    /**
     * A device number for login: the ANDROID_ID, or a random id kept in the preferences.
     */
    public String getDeviceNo() {
        String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null or empty ANDROID_ID falls back to the stored id.
        if (StringUtils.isNotEmpty(id)) {
            return id;
        }
        id = ValueUtils.getPrefsString("deviceNo");
        // The random id is made once and saved, so later calls return the same value.
        if (!StringUtils.isNotEmpty(id)) {
            id = UUID.randomUUID().toString();
            ValueUtils.setPrefsString("deviceNo", id);
        }
        return id;
    }

    public String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string when the package info cannot be found.
            return "";
        }
    }
}
