/*
 * Runs a foreground service that, for each start command, builds a Racer, Presents or Tour worker
 * from the type, mode, URL and cookie extras and runs it on one background thread. A later command
 * interrupts the previous thread and starts a new one. Clients bind through MyBinder to call
 * stop(), which posts an idle notification and resets the worker fields and url. They also call
 * UpdateNoty(), which rewrites the same notification with progress text. The url field doubles as
 * a busy flag that MainActivity reads before starting another job.
 */
package com.obvonor.newautoracer;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.obvonor.newautoracer.Classes.Presents;
import com.obvonor.newautoracer.Classes.Racer;
import com.obvonor.newautoracer.Classes.Tour;

public class AutoracerService extends Service {

    /**
     * Empty means idle: MainActivity sends a new command only when this is empty or the service is
     * not running, and stop() puts it back to empty.
     */
    public String url = "";

    /**
     * Static, so a later onStartCommand can still reach and interrupt the previous worker thread.
     */
    static Thread myThread;

    /**
     * The thread starts every non-null worker, in the order Presents, Racer, Tour; only stop()
     * sets these back to null.
     */
    private Racer racer;
    private Presents present;
    private Tour tour;

    private MyBinder binder = new MyBinder();
    private NotificationManager mNM;
    /**
     * Used only as the tap action of the notifications built by UpdateNoty.
     */
    private Intent clickIntent;

    public AutoracerService() {
    }

    @Override
    public void onCreate() {
        mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Id 23 is reused by stop() and UpdateNoty, so they replace this notification rather than
        // adding new ones.
        startForeground(23, new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.icon)
                .setContentText("Ждем задачи!")
                .setContentTitle("Автогонщик")
                .setOngoing(false)
                .build());
        clickIntent = new Intent(this, MainActivity.class);
        clickIntent.putExtra("auth", 2);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Toast.makeText(this, "Ок глянь количество наверху", Toast.LENGTH_SHORT).show();

        // Type -1 matches no case, so a null intent creates no worker.
        int type = -1;
        int vid = 0;
        String cookies = "";

        // A null intent comes when the system recreates the sticky service; it stops itself but
        // still runs the rest of this method.
        if (intent != null) {
            type = intent.getIntExtra("type", -1);
            vid = intent.getIntExtra("vid", 0);
            url = intent.getStringExtra("url");
            cookies = intent.getStringExtra("cookies");
        } else {
            stopForeground(true);
            stopSelf();
        }

        switch (type) {
            case 0:
                racer = new Racer(this, this.url, vid, cookies);
                break;
            case 1:
                present = new Presents(this, this.url, vid, cookies);
                break;
            case 2:
                tour = new Tour(this, this.url, cookies);
                break;
        }

        // Only one thread reference is kept; the old thread is interrupted but not joined, so it
        // may still be running when the new one starts.
        if (myThread != null) {
            myThread.setName("Stopped");
            myThread.interrupt();
        }

        myThread = new Thread(() -> {
            if (present != null) {
                present.Start();
            }
            if (racer != null) {
                racer.Start();
            }
            if (tour != null) {
                tour.Start();
            }
        }, "Normal");

        myThread.start();
        // START_STICKY has the system recreate the service after it is killed, which delivers the
        // null intent handled above.
        return START_STICKY;
    }

    public void stop() {
        stopForeground(true);

        NotificationCompat.Builder noty = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.icon)
                .setContentText("Ждем задачи!")
                .setContentTitle("Автогонщик")
                .setOngoing(false);

        mNM.notify(23, noty.build());

        // Here the thread is only renamed, not interrupted.
        if (myThread != null) {
            myThread.setName("Stopped");
        }

        present = null;
        racer = null;
        tour = null;
        // Clearing url is what lets MainActivity.start send the next command.
        url = "";

        Toast.makeText(this, "Автогонщик остановлен", Toast.LENGTH_SHORT).show();

    }

    /**
     * Replaces notification 23 with x as both the short and the expanded text, at maximum
     * priority; tapping it opens MainActivity through clickIntent.
     */
    public void UpdateNoty(String x) {

        NotificationCompat.Builder noty = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.icon)
                .setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0, clickIntent, Intent.FLAG_ACTIVITY_NEW_TASK))
                .setContentTitle("Автогонщик")
                .setContentText(x)
                .setPriority(Notification.PRIORITY_MAX)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(x))
                .setOngoing(false);
        mNM.notify(23, noty.build());
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Hands bound clients the running service instance itself, so they can call stop() and read
     * url directly.
     */
    class MyBinder extends Binder {
        AutoracerService getService() {
            return AutoracerService.this;
        }
    }

}
