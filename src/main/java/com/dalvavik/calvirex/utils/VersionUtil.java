/*
 * A static shortcut that returns the given Context's package name.
 */
package com.dalvavik.calvirex.utils;

import android.content.Context;

public class VersionUtil {
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
