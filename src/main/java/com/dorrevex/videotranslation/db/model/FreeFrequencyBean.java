/*
 * Plain holder for an int status and an int freeTimes count.
 */
package com.dorrevex.videotranslation.db.model;

public class FreeFrequencyBean {


    /**
     * status : 0
     * freeTimes : 2
     */
    public int status;
    public int freeTimes;
}
