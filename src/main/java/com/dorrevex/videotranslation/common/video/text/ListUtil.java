/*
 * Reports whether a list is null or has no elements, treating both cases as empty.
 */
package com.dorrevex.videotranslation.common.video.text;

import java.util.List;

/**
 * 默认为空，不为空时，返回false
 */
public class ListUtil {
    public static boolean isEmpty(List list) {
        if (list == null) {
            return true;
        }
        return list.size() == 0 ? true : false;
    }
}
