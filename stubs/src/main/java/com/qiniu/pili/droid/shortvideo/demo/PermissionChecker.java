// Stand-in for com.qiniu.pili.droid.shortvideo.demo.PermissionChecker from the Qiniu short video
// demo, which no registry serves: checks the camera, microphone and storage permissions with
// ContextCompat and asks for the missing ones.
package com.qiniu.pili.droid.shortvideo.demo;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionChecker {

    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1;

    private final Activity mActivity;

    public PermissionChecker(Activity activity) {
        mActivity = activity;
    }

    /** True if all are granted; otherwise asks for the missing ones and returns false. */
    public boolean checkPermission() {
        List<String> permissionsList = new ArrayList<>();
        addPermission(permissionsList, Manifest.permission.CAMERA);
        addPermission(permissionsList, Manifest.permission.RECORD_AUDIO);
        addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionsList.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(mActivity,
                permissionsList.toArray(new String[permissionsList.size()]),
                REQUEST_CODE_ASK_PERMISSIONS);
        return false;
    }

    private void addPermission(List<String> permissionsList, String permission) {
        if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
        }
    }
}
