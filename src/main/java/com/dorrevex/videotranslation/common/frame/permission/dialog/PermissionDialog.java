/*
 * Holds one lazily created shared instance that exposes permission dialog entry points. Each entry
 * point takes the host FragmentActivity and a PermissionInface callback, and the list-based one
 * also takes permission entities and optional string keys.
 */
package com.dorrevex.videotranslation.common.frame.permission.dialog;

import androidx.fragment.app.FragmentActivity;

import com.dorrevex.videotranslation.common.frame.permission.entity.PermissonEntity;
import com.dorrevex.videotranslation.common.frame.permission.inface.PermissionInface;

import java.util.List;

public class PermissionDialog {


    public  static PermissionDialog dialog;

    public static PermissionDialog getInstance(){
        if(dialog==null){
            dialog=new PermissionDialog();
        }
        return dialog;
    }

    public void permissionsDialog(List<PermissonEntity> list, FragmentActivity activity, PermissionInface permissionInface, String ...key){
    }

    public void mainPermissionsDialog(FragmentActivity activity, PermissionInface permissionInface){
    }
}
