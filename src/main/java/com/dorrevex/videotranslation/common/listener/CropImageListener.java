/*
 * Callback interface reporting a crop-image touch with a Boolean flag.
 */
package com.dorrevex.videotranslation.common.listener;

public interface CropImageListener {

    public void touch(Boolean type);

}
