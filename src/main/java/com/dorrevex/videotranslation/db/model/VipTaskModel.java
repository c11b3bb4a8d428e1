/*
 * Serializable task record with a long id, name, profile text, status, a power string, and two
 * invited-people counts: curInvitedPeopleNum and invitedPeopleNum.
 */
package com.dorrevex.videotranslation.db.model;

import java.io.Serializable;

public class VipTaskModel implements Serializable {


    /**
     * curInvitedPeopleNum : 1
     * id : 7
     * invitedPeopleNum : 2
     * power : 21
     * status : 1
     * taskName : 分享
     * taskProfile : 分享
     */

    public int curInvitedPeopleNum;
    public long id;
    public int invitedPeopleNum;
    public String power;
    public int status;
    public String taskName;
    public String taskProfile;
}
