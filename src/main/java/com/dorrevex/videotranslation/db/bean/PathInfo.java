/*
 * Pairs a local file path with its file name and URL.
 */
package com.dorrevex.videotranslation.db.bean;

public class PathInfo {
    public String filePath;//本地路径
    public String fileName;
    public String url;

}
