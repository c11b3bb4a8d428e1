package com.dorrevex.videotranslation.common.frame.common;

import com.dorrevex.videotranslation.common.video.VideoUtil;

public class MD5 {

    /**
     * 32-character hex MD5 of the text ("" for empty text); used to name cached downloads.
     */
    public static String GetMD5Code(String text) {
        return VideoUtil.md5(text);
    }
}
