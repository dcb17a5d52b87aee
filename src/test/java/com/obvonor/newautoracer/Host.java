/*
 * Wires a single AutoracerService instance into the Robolectric application at construction, so
 * bindService and every delivered start reach the same object. launch must come first: it builds
 * MainActivity, answers its permission request and drops the recorded bind. After that, showPage
 * and startJob drive pages and jobs, and deliverStarts hands queued starts to the service. notice
 * and await let tests read results while the job runs on its own thread.
 */
package com.obvonor.newautoracer;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part under Robolectric, what Android itself does for the app: it creates
 * AutoracerService and hands its binder to bindService, supplies the device id, answers the
 * permission request as the user would, delivers startService to the service, after which
 * ActivityManager lists it as running, and plays the WebView, which loads nothing here.
 */
public class Host {

    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * setupService creates the service and runs onCreate once. This instance then serves both the
     * binding and every onStartCommand.
     */
    public final AutoracerService service = Robolectric.setupService(AutoracerService.class);

    public Host() {
        ComponentName name = new ComponentName(app, AutoracerService.class);
        // Registering this binder under the service's component makes the activity's bindService
        // connect to this same instance.
        shadowOf(app).setComponentNameAndServiceForBindService(name, service.onBind(new Intent(app, AutoracerService.class)));
        // Utils.getUID reads this device id, and OptionsTest expects to find it on the options
        // screen and on the clipboard.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("358240051111110");
    }

    /** Starts the app from its launcher entry; the user then grants or denies the phone state. */
    public MainActivity launch(boolean grant) {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup runs the activity through create, start and resume, so its permission request has
        // been made before the next lines read it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // Robolectric lists bindService among the starts; Android calls no onStartCommand for it.
        shadowOf(app).clearStartedServices();
        // The permissions the activity asked for are passed back unchanged with the answer.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        if (grant) {
            // The grant is recorded before the callback, so permission checks the activity makes
            // inside onRequestPermissionsResult see it.
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        }
        activity.onRequestPermissionsResult(333, asked,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        return activity;
    }

    /** The licence dialog's three lines once its check has ended. */
    public TextView[] authLines(Dialog dialog) {
        // The wait's outcome is not checked: after the 60-second limit, the lines are returned as
        // they stand.
        await(() -> dialog.findViewById(R.id.llResult).isShown());
        return new TextView[]{dialog.findViewById(R.id.tvRace), dialog.findViewById(R.id.tvPresent), dialog.findViewById(R.id.tvTour)};
    }

    /** Hands each service start the app asked for to the service, as Android would. */
    public void deliverStarts() {
        // getNextStartedService removes each start from the queue, so a start is delivered once at
        // most, and a call with nothing queued does nothing.
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            service.onStartCommand(intent, 0, 1);
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app, AutoracerService.class);
            // After a delivery, ActivityManager reports the service as running. ChooseTest depends
            // on this to see that a second start sends nothing.
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
        }
    }

    /** The WebView showing a page: its client's callbacks, and the page's HTML when a script asks. */
    public void showPage(MainActivity activity, String url) throws IOException {
        WebView webView = activity.findViewById(R.id.webView);
        // The shadow WebView only records the url and fetches nothing, so the client callbacks are
        // invoked here in the order a real load would produce.
        webView.loadUrl(url);
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        // If onPageFinished asked the page for its HTML through the HtmlViewer interface, the HTML
        // is fetched over HTTP with OkHttp and passed to that interface directly.
        if (shadowOf(webView).getLastLoadedUrl().startsWith("javascript:window.HtmlViewer.showHTML")) {
            String html = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
            // A javascript: url runs in the page; the WebView stays on the page's url.
            webView.loadDataWithBaseURL(url, html, "text/html", "UTF-8", url);
            ((MainActivity.HtmlViewerInterface) shadowOf(webView).getJavascriptInterface("HtmlViewer")).showHTML(html);
        }
    }

    /** A logged-in user opens the page and picks the job's button in the choose dialog. */
    public void startJob(MainActivity activity, String url, int button, int mode) throws IOException {
        // The session cookie is set before the page shows, so it is there when the activity builds
        // the service intent, which ChooseTest checks.
        CookieManager.getInstance().setCookie(url, "sid=player");
        showPage(activity, url);
        // The button is looked up in the newest dialog, the choose dialog that showPage has just
        // brought up.
        activity.start(latestDialog().findViewById(button), mode);
        deliverStarts();
    }

    /** The stop button; waits for the job's thread to end. */
    public void stopJob(MainActivity activity) throws InterruptedException {
        // The stop click comes only once the activity holds myService, which the bind sets while
        // the main looper runs inside await.
        await(() -> activity.myService != null);
        activity.findViewById(R.id.bStop).performClick();
        // The join waits up to 15 seconds and does not fail if the thread is still alive; tests
        // that need it ended assert isAlive themselves.
        AutoracerService.myThread.join(15000);
    }

    /** The text of the service's notification. */
    public String notice() {
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(23);
        // Gives null while no notification with id 23 has been posted, otherwise the text line of
        // the latest one.
        return notification == null ? null : String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** Runs the main looper until the condition holds; false after the time is up. */
    public static boolean await(BooleanSupplier condition) {
        // Gives the job thread up to 60 seconds. Each round first drains the main looper, because
        // posted work such as service connections and notification updates runs only when the
        // looper is idled.
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a failure.
                return false;
            }
        }
        return false;
    }

    public static Dialog latestDialog() {
        // Robolectric's record of the newest dialog shown in this test. If no new dialog appeared,
        // it can be an earlier one.
        return ShadowDialog.getLatestDialog();
    }
}
