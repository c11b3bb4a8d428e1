/*
 * Runs a permission request through a headless fragment so that the ActivityResult API can be used
 * from any FragmentActivity. hasPermission shows the reason banner, hands the permissions, dialog
 * and callback to a new RequestFragment, and adds that fragment at once. The fragment launches the
 * request in onCreate, and its result callback dismisses the banner, removes the fragment and then
 * reports the outcome.
 */
package com.dorrevex.videotranslation.common.frame.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.permission.dialog.PermissionsDialog;
import com.dorrevex.videotranslation.common.frame.permission.entity.PermissonEntity;
import com.dorrevex.videotranslation.common.frame.permission.inface.PermissionInface;

import java.util.Map;

/**
 * Asks for a permission group: granted() at once when all are held; otherwise the reason banner
 * (PermissionsDialog) is shown while the system request is open, then granted() or denied().
 */
public class PermissionHelper {

    /**
     * Tag under which each RequestFragment is added.
     */
    private static final String TAG = "PermissionHelper";
    /**
     * The helper keeps no per-request state; each request's state lives in its own
     * RequestFragment.
     */
    private static PermissionHelper instance;

    public static PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    public boolean hasPermissions(Activity activity, String[] permissions) {
        // Stops at the first permission not held; an empty array passes, which leads to granted().
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void hasPermission(PermissonEntity entity, FragmentActivity activity, PermissionInface permissionInface) {
        if (hasPermissions(activity, entity.permissions)) {
            permissionInface.granted();
            return;
        }
        // A fragment transaction is not allowed after the state is saved, so denied() is reported
        // instead of starting a request.
        if (activity.isFinishing() || activity.getSupportFragmentManager().isStateSaved()) {
            permissionInface.denied();
            return;
        }
        PermissionsDialog dialog = new PermissionsDialog(activity, entity, R.style.DialogStyle);
        dialog.show();
        RequestFragment fragment = new RequestFragment();
        // These fields are set before commitNow, because onCreate reads them as the fragment is
        // added and launches the request straight away.
        fragment.permissions = entity.permissions;
        fragment.dialog = dialog;
        fragment.permissionInface = permissionInface;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
    }

    /**
     * Headless fragment that runs one request and removes itself. One recreated by the system
     * has lost its caller, so it only removes itself.
     */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        PermissionsDialog dialog;
        PermissionInface permissionInface;

        /**
         * Registered in a field initializer, so registration happens before the fragment is
         * created, as the ActivityResult API requires.
         */
        private final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // An empty result, as returned when the request is cancelled, counts as
                        // denied, as does any single refusal.
                        boolean granted = !result.isEmpty() && !result.containsValue(false);
                        PermissionInface callback = permissionInface;
                        // The callback is cleared before it runs, so a second delivery of the
                        // result cannot report twice.
                        permissionInface = null;
                        remove();
                        if (callback != null) {
                            if (granted) {
                                callback.granted();
                            } else {
                                callback.denied();
                            }
                        }
                    }
                });

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A saved state means the system recreated the fragment, and its plain fields did not
            // survive, so no request is launched.
            if (permissionInface == null || savedInstanceState != null) {
                remove();
                return;
            }
            launcher.launch(permissions);
        }

        private void remove() {
            // Removal is skipped when the fragment is detached or the state is saved; in that case
            // the fragment stays until the activity goes away.
            if (isAdded() && !getParentFragmentManager().isStateSaved()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
