/*
 * Stores loosely typed values under string keys and reads them back as typed values through their
 * string form. Each typed getter goes through getString, so an empty key, a missing key or a value
 * stored with set(key, null) falls back to 0 or false.
 */
package com.dorrevex.videotranslation.db;

import com.dorrevex.videotranslation.common.frame.common.StringUtils;

import java.util.HashMap;

public class DbModel {

    private HashMap<String, Object> dataMap = new HashMap<String, Object>();

    public Object get(String key) {
        return dataMap.get(key);
    }

    public String getString(String key) {
        // A missing key gives the text "null" here, because String.valueOf on a null Object
        // returns "null". An empty key gives "".
        if (StringUtils.isNotEmpty(key)) return String.valueOf(get(key));
        else return "";
    }

    public int getInt(String key) {
        // "" and "null" both give 0. Text such as "1.5" or "abc" still throws
        // NumberFormatException.
        if (StringUtils.isNotEmpty(getString(key)) && !"null".equals(getString(key)))
            return Integer.valueOf(getString(key));
        else return 0;
    }

    public boolean getBoolean(String key) {
        return Boolean.valueOf(getString(key));
    }

    public double getDouble(String key) {
        if (StringUtils.isNotEmpty(getString(key)) && !"null".equals(getString(key)))
            return Double.valueOf(getString(key));
        else return 0.00;
    }

    public float getFloat(String key) {
        if (StringUtils.isNotEmpty(getString(key)) && !"null".equals(getString(key)))
            return Float.valueOf(getString(key));
        else return 0.00f;
    }

    public long getLong(String key) {
        if (StringUtils.isNotEmpty(getString(key)) && !"null".equals(getString(key)))
            return Long.valueOf(getString(key));
        else return 0;
    }


    public void set(String key, Object value) {
        if (value == null) dataMap.put(key, "");
        else dataMap.put(key, value);
    }

    /**
     * Returns the backing map itself, so puts made through it skip set's rule of storing "" in
     * place of null.
     */
    public HashMap<String, Object> getDataMap() {
        return dataMap;
    }
}
