/*
 * Builds non-cancelable AlertDialogs that ask the user to grant permissions. One variant takes
 * caller-supplied text, buttons and listeners. One lists the given permission names in its
 * message, and its positive button calls NoxPermissions.openPermissionSetting. The floating-window
 * variant either hands off to FloatWindowRequest or reports denial to the callback. A static flag
 * is shared across calls: once the user answers the floating-window prompt, later calls skip it.
 */
package com.ralrilor.app.util.permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class NoxPermissionsTipsDialog {

    /**
     * Either button of the floating-window dialog sets this flag, and nothing here clears it.
     */
    private static boolean refuseFloatCheckFlag;

    public static AlertDialog showTipsDialog(Context context, String title, String message,
                                             String positiveButton, String negativeButton,
                                             DialogInterface.OnClickListener positiveListener,
                                             DialogInterface.OnClickListener negativeListener) {
        // Because the dialog is not cancelable, it closes only through one of its two buttons. A
        // null listener just dismisses it.
        return new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButton, positiveListener)
                .setNegativeButton(negativeButton, negativeListener).show();
    }

    public static AlertDialog showTipsDialog(final Activity activity, String... permissions) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        StringBuilder deniedPermissionBuilder = new StringBuilder();
        // A comma goes only between names, so ["A","B","C"] gives "A,B,C". An empty array leaves
        // the list blank.
        for (int i = 0; i < permissions.length; i++) {
            deniedPermissionBuilder.append(permissions[i]);
            if (permissions.length - 1 != i) {
                deniedPermissionBuilder.append(",");
            }
        }

        // The negative button has no listener, so refusing only dismisses the dialog.
        return builder.setCancelable(false)
                .setTitle("提示")
                .setMessage("为了更好的体验，需要开启以下权限：" + deniedPermissionBuilder.toString())
                .setPositiveButton("前往开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        NoxPermissions.openPermissionSetting(activity);
                    }
                })
                .setNegativeButton("依然拒绝", null).show();
    }

    public static void showFloatWindowTipsDialog(final Activity activity, final NoxPermissions.OnFloatWindowPermissionCallback callback) {
        // After the user has answered once, denial is reported at once without prompting again.
        if (refuseFloatCheckFlag) {
            if (null != callback) {
                callback.onPermissionDenied();
            }
            return;
        }
        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage("为了更好的体验，需要开启悬浮窗权限，请前往设置开启。")
                .setPositiveButton("前往开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is set before handing off, so any later call reports denial
                        // whatever this request's outcome.
                        refuseFloatCheckFlag = true;
                        FloatWindowRequest.requestFloatWindowPermission(activity, callback);
                    }
                })
                .setNegativeButton("狠心拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        refuseFloatCheckFlag = true;
                        if (null != callback) {
                            callback.onPermissionDenied();
                        }
                    }
                }).show();
    }
}
