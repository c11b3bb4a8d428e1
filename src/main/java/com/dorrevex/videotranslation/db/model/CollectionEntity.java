/*
 * Serializable holder pairing a text content string with a role string.
 */
package com.dorrevex.videotranslation.db.model;

import java.io.Serializable;

public class CollectionEntity implements Serializable {

    /**
     * role : A
     */

    public String content;
    public String role;
}
