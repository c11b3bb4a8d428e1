/*
 * Callback reporting a permission request outcome through granted() or denied().
 */
package com.dorrevex.videotranslation.common.frame.permission.inface;

public interface PermissionInface {

    void granted();
    void denied();

}
