/*
 * Robolectric tests for MainActivity's start-up flow: the consent dialog, the web app loaded after
 * consent, back-press handling and the update check. Before each test, a local HTTP server on a
 * free port serves the update field as /update.json, and ZCHelper is re-initialised to point at
 * it. click waits for a dialog, presses the chosen button and drains the main looper, returning
 * null when no dialog appears.
 */
package com.dalvavik.calvirex.ui;

import static android.app.AlertDialog.*;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.calvirex.owner.asez.R;
import com.dalvavik.calvirex.utils.open.*;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.net.InetSocketAddress;
import java.nio.file.*;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String WEB_APP = "https://app.service-portal.example/web-app/#/";
    /**
     * volatile because the server thread reads this field while the test thread replaces it.
     */
    private volatile byte[] update = "{\"VersionCode\":121}".getBytes();

    @Before
    public void pointUpdateCheckAtThisMachine() throws Exception {
        // Port 0 lets the system pick a free port, and backlog 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/update.json", exchange -> {
            // A response length of 0 sends the body chunked with no declared length, and close
            // ends it.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(update);
            exchange.close();
        });
        server.start();
        // This Config sets only the server address, with the trailing "/" that the update.json URL
        // needs; all other fields stay null.
        ZCHelper.getInstance().init(RuntimeEnvironment.getApplication(), new Config.Builder()
                .setServerAddr("http://127.0.0.1:" + server.getAddress().getPort() + "/").build());
    }

    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    private static WebView webView(MainActivity activity) {
        // The WebView is taken as webviewFL's first child, so this returns null when nothing has
        // been added.
        return (WebView) ((ViewGroup) activity.findViewById(R.id.webviewFL)).getChildAt(0);
    }

    private static AlertDialog click(int button) throws InterruptedException {
        // Waits up to 60 × 50 ms = 3 s, idling the main looper on each round so that dialogs
        // posted from the background update thread get shown.
        for (int i = 0; i < 60 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null) {
            dialog.getButton(button).performClick();
            shadowOf(getMainLooper()).idle();
        }
        return dialog;
    }

    @Test
    public void webAppShowsAfterConsentAndConsentIsRemembered() throws Exception {
        MainActivity activity = launch();
        AlertDialog refused = click(BUTTON_NEGATIVE);
        assertFalse(shadowOf(refused).isCancelable());
        // Refusing leaves the web app unloaded.
        assertNull(webView(activity));

        activity = launch();
        // Refusal stored nothing, so the second launch shows a new consent dialog.
        AlertDialog consent = click(BUTTON_POSITIVE);
        assertNotSame(refused, consent);
        assertEquals(WEB_APP, shadowOf(webView(activity)).getLastLoadedUrl());

        activity = launch();
        // Consent is remembered, so the third launch shows no new dialog and loads the web app
        // directly.
        assertSame(consent, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(WEB_APP, shadowOf(webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void backGoesThroughWebHistoryThenNeedsSecondPress() throws Exception {
        MainActivity activity = launch();
        click(BUTTON_POSITIVE);
        shadowOf(webView(activity)).setCanGoBack(true);
        activity.onBackPressed();
        // With web history available, a back press goes back in the page once and does not leave.
        assertEquals(1, shadowOf(webView(activity)).getGoBackInvocations());

        shadowOf(webView(activity)).setCanGoBack(false);
        activity.onBackPressed();
        // Without history, the first press only shows a toast.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A second press 1500 ms later still counts as the second press and finishes the activity.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyNewerVersionOffersDownload() throws Exception {
        launch();
        click(BUTTON_POSITIVE);
        ShadowAlertDialog.reset();
        // After reset, the default VersionCode 121 response produces no dialog within the 3 s
        // wait.
        assertNull(click(BUTTON_POSITIVE));

        // The response body is read from this file path, relative to the working directory.
        update = Files.readAllBytes(Paths.get("stubs/update-server/update.json"));
        MainActivity activity = launch();
        // Consent is already stored, so the only dialog is the update offer, and pressing its
        // positive button starts the download intent.
        AlertDialog dialog = click(BUTTON_POSITIVE);
        assertEquals("发现新版本 1.1.11", shadowOf(dialog).getTitle());
        assertEquals("修复已知问题", shadowOf(dialog).getMessage());
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " http://127.0.0.1:8000/calvirex-1.1.11.apk", view.getAction() + " " + view.getDataString());
    }
}
