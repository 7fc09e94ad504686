/*
 * Asks for the draw-over-other-apps permission and reports the outcome through a one-shot
 * callback. When the permission is already held, or on platforms before API 23, it answers granted
 * at once and starts nothing. Otherwise it registers an application-wide lifecycle listener and
 * then opens the system overlay settings page. When the same activity next resumes, the listener
 * removes itself and reports the result of a fresh check.
 */
package com.ralrilor.app.util.permissions;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

public class FloatWindowRequest {

    /**
     * Reports granted at once when the app may draw over other apps; otherwise opens the system's
     * overlay page for this app and reports a fresh check when the activity resumes.
     */
    public static void requestFloatWindowPermission(final Activity activity,
                                                    final NoxPermissions.OnFloatWindowPermissionCallback callback) {
        if (canDrawOverlays(activity)) {
            if (callback != null) {
                callback.onPermissionGranted();
            }
            return;
        }
        final Application application = activity.getApplication();
        // Registered before startActivity so the resume that follows the settings page is caught;
        // the listener holds the activity until that resume.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity resumed) {
                // Other activities resuming are ignored, so only the requester's return ends the
                // wait.
                if (resumed != activity) {
                    return;
                }
                // Unregistering first makes the answer one-shot: later resumes report nothing, as
                // PermissionDialogsTest checks.
                application.unregisterActivityLifecycleCallbacks(this);
                if (callback == null) {
                    return;
                }
                if (canDrawOverlays(activity)) {
                    callback.onPermissionGranted();
                } else {
                    callback.onPermissionDenied();
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
            }
        });
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
    }

    private static boolean canDrawOverlays(Activity activity) {
        // Settings.canDrawOverlays exists only from API 23, so older platforms short-circuit to
        // true without calling it.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity);
    }
}
