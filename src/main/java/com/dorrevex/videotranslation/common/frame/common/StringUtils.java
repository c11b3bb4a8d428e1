/*
 * Static helpers shared across the app: preference reads and writes through the application's
 * default SharedPreferences, string checks and number formatting, keyboard, clipboard, window and
 * system-service calls, Uri-to-path resolution, version comparison and video duration lookup. The
 * class keeps no instance state. The only shared state is the static gson cache that buildGson
 * fills lazily and the loginTime stamp used by isLogin(Activity). fromJsonToJava feeds
 * getAbilityName, which parses a JSON string cached in preferences into an HttpResult and looks up
 * a name by id. The preference helpers and getFileProviderAuthority reach the app through
 * PhoneApplication.getInstance() instead of a Context argument.
 */
package com.dorrevex.videotranslation.common.frame.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.common.frame.retrofit.entity.HttpResult;
import com.dorrevex.videotranslation.db.bean.AbilityBean;
import com.dorrevex.videotranslation.db.bean.MianBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import timber.log.Timber;

public class StringUtils {
    /**
     * Writes synchronously with commit(), so the value is stored before the method returns; any
     * exception is swallowed and the write is dropped without notice.
     */
    public static void setPrefsBoolean(String key, Boolean value) {
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(PhoneApplication.getInstance());
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(key, value);
            editor.commit();
        } catch (Exception e) {
        }
    }

    public static boolean getPrefsBoolean(String key, boolean b) {
        // Starts as true, so if reading throws, the method returns true whatever default b was
        // passed.
        boolean value = true;
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(PhoneApplication.getInstance());
            value = sharedPreferences.getBoolean(key, b);
            return value;
        } catch (Exception e) {
        }

        return value;
    }

    public static float getPrefsFloat(String key, float f) {
        // If reading throws, 0 is returned rather than the caller's default f.
        float value = 0;
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(PhoneApplication.getInstance());
            value = sharedPreferences.getFloat(key, f);
        } catch (Exception e) {
        }

        return value;
    }

    public static void setPrefsFloat(String key, float value) {
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(PhoneApplication.getInstance());
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putFloat(key, value);
            editor.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Unlike getPrefsBoolean and getPrefsFloat, a failure here returns the caller's default.
     */
    public static long getPrefsLong(String key, long longPrefsValue) {
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(PhoneApplication.getInstance());
            return sharedPreferences.getLong(key, longPrefsValue);
        } catch (Exception e) {
            return longPrefsValue;
        }
    }

    public static int getPrefsInt(String key, int intPrefsValue) {
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(PhoneApplication.getInstance());
            return sharedPreferences.getInt(key, intPrefsValue);
        } catch (Exception e) {
            return intPrefsValue;
        }
    }

    /**
     * Does nothing when no file exists at path; otherwise opens the APK with a view intent whose
     * Uri comes from FileUtils.fromFile.
     */
    public static void installApk(String path, Context mContext) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        // Needed because mContext may be a non-Activity context, which can only start an activity
        // in a new task.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(FileUtils.fromFile(mContext, file.toString()), "application/vnd.android.package-archive");
        if (Build.VERSION.SDK_INT >= 24) {
            // From API 24 the receiving installer needs this grant to read the content Uri.
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // Stored before startActivity, so the flag is saved even if the launch then throws.
        setPrefsBoolean("installApk", true);
        mContext.startActivity(i);

    }

    /**
     * 判断字符串是否不为空
     * null的情况
     */
    public static boolean isNotEmpty(String str) {
        // A string of only spaces counts as not empty.
        return null != str && !"".equals(str);
    }

    /**
     * 字符串是否为空
     */
    public static boolean isEmpty(String VerificationCode) {
        return VerificationCode == null || "".equals(VerificationCode);
    }

    /**
     * 验证数字
     */
    public static boolean isNumeric(String str) {
        try {
            if (isNotEmpty(str)) {
                // Walks from the last character to the first and returns false at the first
                // non-digit; Character.isDigit also accepts non-ASCII Unicode digits, and null or
                // "" returns false.
                int i = str.length();
                while (--i >= 0) {
                    if (!Character.isDigit(str.charAt(i))) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 正则验证数字是否是两位小数，是返回true，不是返回false
     */
    public static boolean isDouble(String number) {
        // Accepts 0 or a number without a leading zero, optionally followed by a dot and up to two
        // digits: "12.34", "0.5" and "12." match; "012", "-1" and "1.234" do not. A null number
        // throws from matcher.
        String regExp = "^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$";
        Pattern pattern = Pattern.compile(regExp);
        Matcher matcher = pattern.matcher(number);
        if (!matcher.matches()) {
            return false;
        }
        return true;
    }

    /**
     * Returns false when there is no active network or it is unavailable or not connected, and
     * false on any exception.
     */
    public static boolean checkNet(Context context) {
        try {
            final ConnectivityManager connectivityManager =
                    (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no ConnectivityManager the checks are skipped and the method returns true.
            if (connectivityManager != null) {
                NetworkInfo netInfos = connectivityManager.getActiveNetworkInfo();
                if (netInfos == null || !netInfos.isAvailable()) {
                    return false;
                }

                if (!netInfos.isConnected()) {
                    return false;
                }
            }

            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Filled on the first buildGson call and reused by every later call.
     */
    public static Gson gson;

    public static Gson buildGson() {
        if (null == gson) {
            gson = GsonFactory.getSingletonGson();
        }
        return gson;
    }

    /**
     * Parses json into the given HttpResult type, for example a TypeToken of HttpResult<MianBean>.
     * If Gson throws, it falls back to a bare HttpResult holding only code and msg read from the
     * raw JSON, and it returns that empty result if that also fails. Gson returns null for a null
     * or empty json, so callers can get null.
     */
    public static HttpResult fromJsonToJava(String json, Type type) {
        Gson gson = buildGson();
        HttpResult httpResult;
        try {
            httpResult = gson.fromJson(json, type);
        } catch (Exception e) {
            Timber.d(e);
            httpResult = new HttpResult();
            try {
                JSONObject jsonObject = new JSONObject(json);
                // optInt yields 0 when code is missing, while getString throws when msg is
                // missing; in that case code is already set and msg stays unset.
                httpResult.setCode(jsonObject.optInt("code"));
                httpResult.setMsg(jsonObject.getString("msg"));
            } catch (Exception exception) {

            }
        }
        return httpResult;
    }

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the focused view, so nothing happens when no view has focus.
        if (imm != null && activity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);

        }

    }

    public static String hidePhoneNum(String phone) {
        // Masks the middle four digits of every run of eleven digits: "13812345678" becomes
        // "138****5678". Strings without such a run come back unchanged, and null throws.
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    public static boolean isPhoneNumber(String phoneNum) {
        if (isNotEmpty(phoneNum)) {
            // Only exactly eleven digits match, with no prefix, spaces or dashes.
            String regex = "^\\d{11}$";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(phoneNum);
            return (m.matches());
        } else {
            return false;
        }
    }

    /**
     * 隐藏系统键盘
     */
    public static void hideSystemKeyBoard(Activity act) {

        InputMethodManager imm1 = (InputMethodManager) act
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏软键盘

        if (act.getCurrentFocus() != null && act.getCurrentFocus().getWindowToken() != null && imm1.isActive()) {
            // Hides only when a focused view with a window token exists and the input method is
            // active.
            imm1.hideSoftInputFromWindow(act.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void hideSystemKeyBoard(Activity act, View view) {

        InputMethodManager imm1 = (InputMethodManager) act
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        imm1.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // Also sets the window to keep the keyboard hidden, so it stays down when the window
        // regains focus, not only for this one call.
        act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    // 显示系统键盘
    public static void showSystemKeyBoard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput hides the keyboard if it is shown and shows it if it is hidden, so
        // calling this while the keyboard is up closes it.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 显示系统键盘
     */
    public static void showSystemKeyBoard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }


    /**
     * Treats the input as kilometres. Values of 1 or more are rounded half-up to one decimal: 1.25
     * gives "1.3km". Smaller values become whole metres, truncated, with a floor of 1: 0.25 gives
     * "250m" and 0.0004 gives "1m". A null argument throws on unboxing.
     */
    public static String getDistance(Double aDouble) {
        if (aDouble >= 1) {
            BigDecimal bg = new BigDecimal(aDouble);
            double f1 = bg.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            return f1 + "km";
        } else {
            int diatance = (int) (aDouble * 1000);
            if (diatance <= 0) {
                diatance = 1;
            }
            return diatance + "m";
        }
    }

    /**
     * Epoch milliseconds of the last isLogin(Activity) call that passed the 400 ms gate; it starts
     * at 0, so the first call always passes.
     */
    public static long loginTime;

    /**
     * Works as a debounce. A call within 400 ms of the last accepted call returns false without
     * checking the user. Otherwise it stores the current time and returns whether
     * ValueUtils.getUid() is non-zero. With calls at 0 ms and 300 ms, the second returns false
     * even for a logged-in user.
     */
    public static boolean isLogin(Activity activity) {
        long l = System.currentTimeMillis() - loginTime;
        boolean b = l > 400;
        if (b) {
            loginTime = System.currentTimeMillis();
            long uid = ValueUtils.getUid();
            if (uid == 0) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    public static boolean isLogin() {
        // Logged in means a non-zero uid from ValueUtils, with no time gate.
        long uid = ValueUtils.getUid();
        if (uid == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取系统属性值
     */
    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            // Runs the getprop shell command and returns only the first line of its output; it
            // returns null on IOException, and readLine also gives null when the command prints
            // nothing.
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()));
            line = input.readLine();
            return line;
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void setTextFont(TextView... views) {
        // Loads the asset font anew on every call and applies the same Typeface to each view
        // given; with no views the font is still loaded.
        Typeface fontType = Typeface.createFromAsset(PhoneApplication.getInstance().getAssets(), "Antuan-Regular.ttf");
        for (TextView view : views) {
            view.setTypeface(fontType);
        }
    }

    public static boolean isAppOnForeground(Context context) {
        // Returns a list of application processes that are running on the
        // device
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getApplicationContext().getPackageName();

        // Returns true only if a running process named exactly like the package has
        // IMPORTANCE_FOREGROUND, so a separate app process with a suffixed name never matches.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        // getRunningAppProcesses can return null, which is treated as not in the foreground.
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;
    }


    /**
     * Adds two tabs after every fourth character: "123456789" becomes "1234\t\t5678\t\t9". i is
     * 0-based, so i % 4 == 3 marks the 4th, 8th and 12th characters. A length that is a multiple
     * of four leaves trailing tabs, and null throws.
     */
    public static String getBarCodeStr(final String str1) {
        char[] chars = str1.toCharArray();
        int length = chars.length;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            if (i != 0 && i % 4 == 3) {
                stringBuilder.append(chars[i]).append("\t\t");
            } else {
                stringBuilder.append(chars[i]);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 校验包名对应的程序是否存在
     *
     * @return 存在，返回true；不存在，返回false
     */
    public static boolean checkApkExist(Context context, String packageName) {
        if (!isNotEmpty(packageName)) {
            return false;
        }
        try {
            // GET_UNINSTALLED_PACKAGES also finds packages uninstalled with their data kept; a
            // missing package throws NameNotFoundException, which is mapped to false.
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String getImageName(String url) {
        // The result keeps the leading slash: "a/b/c.png" gives "/c.png". With no slash,
        // lastIndexOf returns -1 and substring throws.
        return url.substring(url.lastIndexOf("/"), url.length());
    }

    /**
     * Extracts a numeric code from xxx and also copies it to the clipboard. A five-digit run wins
     * over four. A longer run yields its first five digits, so "code 1234567" gives "12345". If
     * there are never four digits in a row, it returns "" and leaves the clipboard alone.
     */
    public static String getCode(Context context, String xxx) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        Pattern fivePattern = Pattern.compile("(\\d{5})");
        Pattern fourPattern = Pattern.compile("(\\d{4})");
        Matcher fiveMatcher = fivePattern.matcher(xxx);
        Matcher fourMatcher = fourPattern.matcher(xxx);
        if (fiveMatcher.find()) {
            String code = fiveMatcher.group(0);
            clipboard.setPrimaryClip(ClipData.newPlainText("Label", code));
            Log.d("getCode", "onReceive: code found");
            return code;
        }
        // Reached only when no five-digit run exists, so a hit here is a run of exactly four
        // digits.
        if (fourMatcher.find()) {
            String code = fourMatcher.group(0);
            clipboard.setPrimaryClip(ClipData.newPlainText("Label", code));
            Log.d("getCode", "onReceive: code found");
            return code;
        } else {
            Log.d("getCode", "onReceive: 未检测到验证码");
            return "";
        }
    }

    /**
     * The value applies to this window only; a negative value hands brightness back to the system
     * setting.
     */
    public static void setWindowBrightness(Activity activity, float brightness) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness;//0到1,调整亮度暗到全亮
        window.setAttributes(lp);
    }


    /**
     * 获取话费、点赞、粉丝、点赞等信息
     */
    public static String getLikeNum(long num) {
        // Counts of 100,000,000 or more are shown in units of 亿 and counts of 10,000 or more in
        // units of w, both rounded half-up to one decimal. For example, 123456 gives "12.3w",
        // 150000000 gives "1.5亿" and 9999 stays "9999". Because doubleValue() is appended, whole
        // values keep ".0": 20000 gives "2.0w".
        String str;
        BigDecimal bigDecimal;
        if (num >= 100000000) {
            bigDecimal = new BigDecimal(num / 100000000.0);
            bigDecimal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
            str = bigDecimal.doubleValue() + "亿";
        } else if (num >= 10000) {
            bigDecimal = new BigDecimal(num / 10000.0);
            bigDecimal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
            str = bigDecimal.doubleValue() + "w";
        } else {
            str = "" + num;
        }
        return str;
    }

    public static String newGuid(long appId, long userId) {
        // Hashes appId, userId, the current time and a random UUID joined by underscores, so two
        // calls with the same ids still differ. The string from MD5.GetMD5Code is cut to at most
        // 32 characters.
        String str = "" + appId + "_" + userId + "_" + System.currentTimeMillis() + "_" + UUID.randomUUID().toString();
        String strMD5 = MD5.GetMD5Code(str);
        if (strMD5.length() > 32) {
            strMD5 = strMD5.substring(0, 32);
        }
        return strMD5;
    }

    public static String getFileProviderAuthority() {
        // The package name plus ".fileprovider"; getPathFromCropUri builds its Uri prefixes from
        // this same authority.
        return PhoneApplication.getInstance().getPackageName() + ".fileprovider";
    }

    public static String getPrice(double price) {
        // "0.##" keeps at most two decimals and drops trailing zeros: 12.5 gives "12.5", 12.0
        // gives "12" and 3.456 gives "3.46". The decimal separator follows the default locale.
        DecimalFormat df = new DecimalFormat("0.##");
        return df.format(price);
    }

    public static String getPrice(float price) {
        DecimalFormat df = new DecimalFormat("0.##");
        return df.format(price);
    }

    public static String getTime(float time) {
        // At most one decimal: 1.0f gives "1" and 1.56f gives "1.6".
        DecimalFormat df = new DecimalFormat("0.#");
        return df.format(time);
    }


    public static boolean isSupportPreviewFile(String pathString) {
        // The comparison is case-sensitive, so "a.PDF" yields "PDF" and is rejected.
        String type = getFileType(pathString);
        if ("txt".equals(type) || "doc".equals(type) || "docx".equals(type) || "xls".equals(type)
                || "xlsx".equals(type) || "ppt".equals(type) || "pptx".equals(type)
                || "pdf".equals(type)) {
            return true;
        }
        return false;
    }

    /**
     * Returns the text after the last dot: "dir/a.tar.gz" gives "gz", a trailing dot gives "", and
     * "my.dir/file" gives "dir/file" because the dot sits in the directory name.
     */
    public static String getFileType(String pathString) {
        if (TextUtils.isEmpty(pathString)) {
            Log.d("getFileType", "paramString---->null");
            return "";
        }
        Log.d("getFileType", "paramString:" + pathString);
        int i = pathString.lastIndexOf('.');
        if (i <= -1) {
            Log.d("getFileType", "i <= -1");
            return "";
        }
        String output = pathString.substring(i + 1);
        Log.d("getFileType", "paramString.substring(i + 1)------>" + output);
        return output;
    }

    /**
     * Prefixes "¥" to getPrice(price) and scales the sign by integerSize. When needDecimal is set
     * and a '.' exists, it scales the dot and the decimals by decimalSize. For 12.5, "¥12.5" gets
     * integerSize on index 0 and decimalSize on ".5", while the digits before the dot keep the
     * view's own size. If the locale's separator is not '.', no decimal span is set.
     */
    public static SpannableString getFormatPriceString(double price, boolean needDecimal, float integerSize, float decimalSize) {
        String strPrice = "¥" + getPrice(price);
        SpannableString spann = new SpannableString(strPrice);// 创建一个SpannableString对象
        spann.setSpan(new RelativeSizeSpan(integerSize), 0, 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (needDecimal) {
            if (strPrice.contains(".")) {
                spann.setSpan(new RelativeSizeSpan(decimalSize), strPrice.indexOf("."), strPrice.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spann;
    }

    /**
     * From Lollipop it uses TelecomManager.isInCall; earlier versions count any non-idle call
     * state, ringing or off-hook. Any exception, such as a SecurityException without phone-state
     * permission, leaves the result false.
     */
    public static boolean phoneIsInUse(Context cxt) {
        // 电话的状态
        boolean phoneState = false;
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                TelecomManager telecomManager = (TelecomManager) cxt.getSystemService(Context.TELECOM_SERVICE);
                phoneState = telecomManager.isInCall();
            } else {

                TelephonyManager telephonyManager = (TelephonyManager) cxt
                        .getSystemService(Context.TELEPHONY_SERVICE);
                int state = telephonyManager.getCallState();
                phoneState = state != TelephonyManager.CALL_STATE_IDLE;
            }
            Log.e("phoneIsInUse", phoneState + "");
        } catch (Exception e) {

        }
        return phoneState;
    }


    public static void copyText(Activity activity, String code) {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setPrimaryClip(ClipData.newPlainText(code, code));
        // The toast comes after the clip is set, and the clip's label is the copied text itself.
        UIUtils.toastByText("已复制");
    }

    /**
     * Maps a content Uri from this app's FileProvider back to a file path by prefix.
     * ".../files/x.jpg" becomes getFilesDir() plus "/x.jpg"; cache maps to getCacheDir() and
     * external_file_path to getExternalFilesDir(""). Any other Uri, including one from another
     * authority, gives "".
     */
    public static String getPathFromCropUri(Context context, Uri uri) {
        String headString = "content://" + StringUtils.getFileProviderAuthority();

        String app_filesString = headString + "/files";
        String app_cacheString = headString + "/cache";
        String externalStorage_filesString = headString + "/external_file_path";

        String uriPath = uri.toString();
        Timber.e("uriPath:" + uriPath);
        Timber.e("headString:" + headString);
        Timber.e("absolutePath:" + context.getFilesDir().getAbsolutePath());
        if (uriPath.startsWith(app_filesString)) {
            return uriPath.replace(app_filesString, context.getFilesDir().getAbsolutePath());
        }
        if (uriPath.startsWith(app_cacheString)) {
            return uriPath.replace(app_cacheString, context.getCacheDir().getAbsolutePath());
        }
        if (uriPath.startsWith(externalStorage_filesString)) {
            return uriPath.replace(externalStorage_filesString, PhoneApplication.getInstance().getExternalFilesDir("").getAbsolutePath());
        }
        return "";
    }

    /**
     * With no scheme or the file scheme, this returns the Uri's path. With the content scheme, it
     * reads the DATA column of the first row from the ContentResolver. It returns "" when the
     * query gives null, no rows or no such column, and for other schemes such as http.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        String filePath = "";
        String scheme = uri.getScheme();
        if (scheme == null) {
            filePath = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            filePath = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String[] projection = {MediaStore.Images.ImageColumns.DATA};
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.query(uri, projection, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // getColumnIndex returns -1 when the provider does not expose the DATA column.
                    if (index > -1) {
                        filePath = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return filePath;
    }


    /**
     * Returns true only when version1 is strictly greater than version2, comparing dot-separated
     * parts as integers: "1.10" vs "1.9" gives true, "1.2.0" vs "1.2" gives false and "1.2.1" vs
     * "1.2" gives true. Equal versions and empty strings give false. A non-numeric part throws
     * NumberFormatException, and null throws from split.
     */
    public static boolean compareVersions(String version1, String version2) {
        if (TextUtils.equals(version1, "") || TextUtils.equals(version2, "")) {
            return false;
        }
        String[] vers1 = version1.split("\\.");
        String[] vers2 = version2.split("\\.");

        if (vers1.length == vers2.length)//两个版本的长度相等则从前到后依次比较，有一位大于另一个则结束比较，全部相等才返回false
        {
            for (int i = 0; i < vers1.length; i++) {
                if (Integer.parseInt(vers1[i]) > Integer.parseInt(vers2[i])) {
                    return true;
                } else if (Integer.parseInt(vers1[i]) < Integer.parseInt(vers2[i])) {
                    return false;
                } else {
                    int num1 = Integer.parseInt(vers1[i]);
                    int num2 = Integer.parseInt(vers2[i]);

                }

            }
        } else if (vers1.length > vers2.length)//两个版本的长度不相等，则先比较较短的部分，最后在将较长的部分后几位与0比较

        {
            for (int i = 0; i < vers2.length; i++) {
                if (Integer.parseInt(vers1[i]) > Integer.parseInt(vers2[i])) {
                    return true;
                } else if (Integer.parseInt(vers1[i]) < Integer.parseInt(vers2[i])) {
                    return false;
                } else {
                    if ((Integer.parseInt(vers1[i]) == Integer.parseInt(vers2[i])) && i == vers2.length - 1) {
                        for (i++; i < vers1.length; i++) {
                            if (Integer.parseInt(vers1[i]) != 0) {
                                return true;
                            } else if (i == vers1.length - 1) {
                                return false;
                            }

                        }
                        return true;
                    }

                }

            }
        } else {
            // version1 has fewer parts. The loop never goes past version1's length, so version2's
            // extra parts are never read, and matching parts give false: "1.2" vs "1.2.5" gives
            // false, and so does "1" vs "1.0".
            for (int i = 0; i < vers1.length; i++) {
                if (Integer.parseInt(vers1[i]) > Integer.parseInt(vers2[i])) {
                    return true;
                } else if (Integer.parseInt(vers1[i]) < Integer.parseInt(vers2[i])) {
                    return false;
                } else {
                    if ((Integer.parseInt(vers1[i]) == Integer.parseInt(vers2[i])) && (vers1.length != 1) && i == vers1.length - 1) {
                        return false;
                    }

                }

            }
        }

        return false;
    }

    /**
     * 将毫秒格式化为 mm:ss
     */
    public static String formatDurationTime(long position) {
        // Minutes are not capped at 59 and there is no hour field: 3,725,000 ms gives "62:05".
        // Seconds are the total seconds minus whole minutes, so leftover milliseconds are
        // truncated.
        return String.format(Locale.getDefault(),
                "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(position),
                TimeUnit.MILLISECONDS.toSeconds(position) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(position))
        );
    }


    public static String getAbilityName(int functionId) {
        // Looks up functionId in the function list of the HttpResult<MianBean> JSON cached under
        // the selectAbilityList preference, and returns that name with the current epoch
        // milliseconds appended. If the preference is empty or no entry matches, it returns the
        // current time formatted as yyyyMMddHHmmss, so each call yields a time-stamped label.
        String selectAbilityList = ValueUtils.getPrefsString("selectAbilityList");
        if (isNotEmpty(selectAbilityList)) {
            HttpResult<MianBean> httpResult = StringUtils.fromJsonToJava(selectAbilityList, new TypeToken<HttpResult<MianBean>>() {
            }.getType());
            MianBean mianBean = httpResult.getData();
            List<AbilityBean> abilityBeans = mianBean.functionList;
            for (int i = 0; i < abilityBeans.size(); i++) {
                AbilityBean abilityBean = abilityBeans.get(i);
                if (functionId == abilityBean.functionId) {
                    return abilityBean.name + System.currentTimeMillis();
                }
            }
        }
        return DateUtil.longToString("yyyyMMddHHmmss", System.currentTimeMillis());
    }

    public static String PriceToYuan(double needIntegers) {
        // Same formatting as getPrice(double), with no unit conversion.
        return getPrice(needIntegers);
    }

    public static String idCardHide(String idCard) {
        // Masks four digits after the first ten digits and keeps the next four word characters, so
        // a final X is allowed: "12345678901234567X" becomes "1234567890****567X".
        return idCard.replaceAll("(\\d{10})\\d{4}(\\w{4})", "$1****$2");
    }

    /**
     * Reads every field declared directly on the object's class, private and static ones included,
     * into a map keyed by field name; inherited fields are not included. null gives a new empty
     * map, and a Map argument is returned as the same instance through an unchecked cast.
     */
    public static Map<String, Object> beanToMap(Object object) throws IllegalAccessException {
        if (object ==null){
            return new HashMap<>();
        }
        if (object instanceof Map){
            return (Map<String, Object>) object;
        }
        Map<String, Object> objectMap = new HashMap<>();
        for (Field field : object.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            Object value = field.get(object);
            objectMap.put(field.getName(), value);
        }
        return objectMap;
    }

    /**
     * 获取视频时长（秒）
     * @param path 视频路径（支持本地路径和URL）
     * @return 视频时长（秒），如果获取失败返回-1
     */
    public static long getVideoDuration(String path) {
        Timber.e(path);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Any path starting with "http", https included, goes to the overload that takes
            // headers, here an empty map.
            if (path.startsWith("http")) {
                // 如果是URL链接
                retriever.setDataSource(path, new HashMap<String, String>());
            } else {
                // 如果是本地路径
                retriever.setDataSource(path);
            }

            // 获取视频时长（毫秒）
            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The metadata is in milliseconds and is truncated to whole seconds, so 59,999 ms
            // gives 59; missing metadata returns -1, the same as a failure.
            if (durationStr == null) {
                return -1;
            }
            // 转换为秒
            return Long.parseLong(durationStr) / 1000;
        } catch (Exception e) {
            Log.e("VideoDuration", "获取视频时长失败", e);
            return -1;
        } finally {
            // Runs on every return path, including the -1 ones, so the retriever is always
            // released. Since API 29 release() declares IOException.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
