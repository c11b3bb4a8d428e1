/*
 * Serializable classification group with id, name, show status and creation time; it owns a list
 * of PreModel entries that starts empty rather than null.
 */
package com.dorrevex.videotranslation.db.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuestionsModel implements Serializable {


    /**
     * id : 10
     * classification : 豆豆全局
     * showStatus : 1
     */

    public String createTime;
    public long id;
    public String classification;
    public int showStatus;
    public List<PreModel> preList = new ArrayList<>();

}
