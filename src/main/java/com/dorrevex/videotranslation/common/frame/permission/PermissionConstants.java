package com.dorrevex.videotranslation.common.frame.permission;

import android.Manifest;
import android.os.Build;

import com.dorrevex.videotranslation.common.frame.permission.entity.PermissonEntity;

/**
 * The permission groups the app asks for, with the reason shown while each request is open.
 */
public class PermissionConstants {

    /**
     * Reading and saving videos, audio and pictures: the media permissions from Android 13, the
     * storage permissions before.
     */
    public static PermissonEntity getFileInfo() {
        String[] permissions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO};
        } else {
            permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        return new PermissonEntity("存储权限使用说明",
                "用于选择本地视频、音频和图片，以及保存和分享处理结果。", permissions);
    }

    public static PermissonEntity getCameraInfo() {
        return new PermissonEntity("相机权限使用说明",
                "用于拍摄照片，作为问题反馈或举报的图片。", new String[]{Manifest.permission.CAMERA});
    }
}
