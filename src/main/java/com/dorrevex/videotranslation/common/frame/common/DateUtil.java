package com.dorrevex.videotranslation.common.frame.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * Formats epoch milliseconds with a SimpleDateFormat pattern, e.g. "yyyyMMddHHmmss".
     */
    public static String longToString(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
