/*
 * Covers startup. With the permission granted, the WebView loads the start page with JavaScript
 * on, and the licence dialog marks all three jobs refused in red. With the permission denied, or
 * with the request cancelled and empty results, the activity finishes.
 */
package com.obvonor.newautoracer;

import android.Manifest;
import android.graphics.Color;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsGameAndLicenceRefused() {
        Host host = new Host();
        MainActivity activity = host.launch(true);
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals("http://gamehost.example/sp.htm", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        TextView[] lines = host.authLines(Host.latestDialog());
        // Each job line ends in x and is drawn in red when that job's licence is refused.
        assertEquals("Гонки: x", lines[0].getText().toString());
        assertEquals("Сундуки: x", lines[1].getText().toString());
        assertEquals("Турнир: x", lines[2].getText().toString());
        for (TextView line : lines) {
            assertEquals(Color.RED, line.getCurrentTextColor());
        }
    }

    @Test
    public void deniedPermissionClosesApp() {
        MainActivity activity = new Host().launch(false);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledPermissionRequestClosesApp() {
        // The Host is built only for what its constructor sets up: the bound service and the
        // device id.
        new Host();
        // Built without the launcher intent, unlike Host.launch, and the permission result is then
        // handed over by hand.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Android hands empty results when the request is cancelled.
        activity.onRequestPermissionsResult(333, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[0]);
        assertTrue(activity.isFinishing());
    }
}
