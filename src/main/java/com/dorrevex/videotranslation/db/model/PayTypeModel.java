/*
 * Pairs an int type code with an int status value.
 */
package com.dorrevex.videotranslation.db.model;

public class PayTypeModel {


    /**
     * type : 3
     * status : 1
     */

    public int type;
    public int status;

}
