/*
 * Resolves the package's launcher activity from the manifest, starts it through Robolectric's
 * setup (create, start, resume, visible), and prints the newest AlertDialog's title, message and
 * both button labels. When the system property update.server is set, ZCHelper is first initialised
 * with that server address.
 */
package com.dalvavik.calvirex;

import static android.app.AlertDialog.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;

import com.dalvavik.calvirex.utils.open.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts the launcher activity as a device would and prints its dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Without the property, ZCHelper keeps whatever Config it already holds.
        String server = System.getProperty("update.server");
        if (server != null) {
            ZCHelper.getInstance().init(app, new Config.Builder().setServerAddr(server).build());
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher component is not an Activity.
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        // If no AlertDialog was shown, dialog is null and the print below throws
        // NullPointerException.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        System.out.println(shadowOf(dialog).getTitle() + "\n" + shadowOf(dialog).getMessage() + "\n"
                + dialog.getButton(BUTTON_POSITIVE).getText() + " / " + dialog.getButton(BUTTON_NEGATIVE).getText());
    }
}
