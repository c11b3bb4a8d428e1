package com.dorrevex.videotranslation.common.frame.common;

public class CheckUtils {

    /**
     * The typed amount, or 0 when it is empty or not a number.
     */
    public static double checkPrice(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
