/*
 * A serializable detected element with its type, confidence score, name and box coordinates.
 */
package com.dorrevex.videotranslation.db.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DetectElementsBean implements Serializable {


    /**
     * type : Rectangle
     * boxes : [334.5,17.0,558.5,86.5]
     * score : 0.9956440329551697
     * name : 25
     */

    public String type;
    public float score;
    public String name;

    /**
     * Starts as an empty list, so a record whose boxes are never assigned reads as empty, not
     * null.
     */
    public List<Float> boxes = new ArrayList<>();


}
