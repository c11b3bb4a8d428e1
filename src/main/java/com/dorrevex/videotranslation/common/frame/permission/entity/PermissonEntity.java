package com.dorrevex.videotranslation.common.frame.permission.entity;

/**
 * A group of permissions asked for together, with the title and text PermissionsDialog shows
 * while the request is open.
 */
public class PermissonEntity {
    public String title;
    public String content;
    public String[] permissions;

    public PermissonEntity(String title, String content, String[] permissions) {
        this.title = title;
        this.content = content;
        this.permissions = permissions;
    }
}
