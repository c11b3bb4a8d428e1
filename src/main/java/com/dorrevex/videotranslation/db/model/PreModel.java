/*
 * Serializable question entry with content and answer text, a logo string, creation time and show
 * status, keyed by a long id and carrying the long id of its classification group.
 */
package com.dorrevex.videotranslation.db.model;

import java.io.Serializable;

public class PreModel implements Serializable {


    /**
     * classificationId : 10
     * id : 11
     * questionAnswer :
     * questionContent :
     * showStatus : 0
     */


    public long classificationId;
    public String createTime;
    public long id;
    public String logo;
    public String questionAnswer;
    public String questionContent;
    public int showStatus;

}
