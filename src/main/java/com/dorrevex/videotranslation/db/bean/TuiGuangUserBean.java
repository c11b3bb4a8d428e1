/*
 * A serializable invited-user record: creation time, name and uid, plus the name and uid of their
 * superior.
 */
package com.dorrevex.videotranslation.db.bean;

import java.io.Serializable;

public class TuiGuangUserBean implements Serializable {
    /**
     * createTime : 2024-05-06 16:54:54
     */

    public String createTime;
    public String name;
    public String superiorUid;
    public String uid;
    public String superiorName;
}
