package com.garvevan;

import android.app.ApplicationPackageManager;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * Robolectric's package manager answers the activity-info query by int flags only; the API 33
 * form with {@code ComponentInfoFlags}, which {@code ProcessUtils} uses, is handed on to it here.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class ShadowFlagsPackageManager extends ShadowApplicationPackageManager {
    @Implementation(minSdk = 33)
    protected ActivityInfo getActivityInfo(ComponentName component, PackageManager.ComponentInfoFlags flags)
            throws PackageManager.NameNotFoundException {
        return getActivityInfo(component, (int) flags.getValue());
    }
}
