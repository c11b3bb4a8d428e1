/*
 * Plain name and id pair that ScreenAdapter lists and compares against its selectId.
 */
package com.dorrevex.videotranslation.common.frame.dialog.entity;

public class ScreenEntity {
    public String name;
    public int id;
}
