/*
 * Holds a document job result: status, file and PDF links, and a list of image links.
 */
package com.dorrevex.videotranslation.db.bean;

import java.util.ArrayList;
import java.util.List;

public class DocmindResult {

    public String status;

    public String fileurl;

    public String pdfurl;

    public List<String> imageurls = new ArrayList<>();

}
