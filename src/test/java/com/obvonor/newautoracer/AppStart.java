/*
 * Launches the app through Host with the phone-state permission granted. It prints, rather than
 * asserts, the screen title, the WebView's last loaded url with its JavaScript setting, and each
 * licence line with its colour. authLines first runs the main looper until the dialog's result
 * area shows, so the printed lines come from a finished check.
 */
package com.obvonor.newautoracer;

import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric runs only inside its JUnit runner, so this launches the app there and
 * prints what the screen shows. Not part of the test suite; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Host host = new Host();
        MainActivity activity = host.launch(true);
        WebView webView = activity.findViewById(R.id.webView);
        System.out.println("Экран: " + activity.getTitle());
        System.out.println("WebView: " + shadowOf(webView).getLastLoadedUrl()
                + " (JavaScript " + webView.getSettings().getJavaScriptEnabled() + ")");
        for (TextView line : host.authLines(Host.latestDialog())) {
            // The mask drops the alpha byte of the ARGB colour and %06X prints the rest as six hex
            // digits: opaque red, 0xFFFF0000, prints as #FF0000.
            System.out.println("Лицензия: " + line.getText() + String.format(" (#%06X)", line.getCurrentTextColor() & 0xFFFFFF));
        }
    }
}
