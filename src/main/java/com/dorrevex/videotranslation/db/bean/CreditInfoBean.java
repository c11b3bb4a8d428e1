/*
 * A serializable name and key pair, with info text that defaults to empty.
 */
package com.dorrevex.videotranslation.db.bean;

import java.io.Serializable;

public class CreditInfoBean implements Serializable {


    public String name;

    public String key;

    public String info = "";
}
