/*
 * Shows the game site in a WebView and watches navigation for search or taxi pages, or pages whose
 * HTML contains a marker text. When it finds one, it opens a dialog to choose which automation to
 * launch. A launch sends AutoracerService an intent with type, mode, the captured page URL and its
 * cookies. A bound connection supplies myService for stopping and for the busy check. At startup,
 * after READ_PHONE_STATE is granted on Android 6 and later, AuthKey asks the server which features
 * this device may use, and the resulting flags enable the dialog buttons.
 */
package com.obvonor.newautoracer;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obvonor.newautoracer.Classes.Utils;
import com.obvonor.newautoracer.databinding.ActivityMainBinding;
import com.obvonor.newautoracer.databinding.AuthDialogBinding;
import com.obvonor.newautoracer.databinding.DialogChooseBinding;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MainActivity extends AppCompatActivity {

    boolean started = false;
    boolean exit = true;

    AutoracerService myService;

    /**
     * Page URL captured when the choose dialog opens; start() uses it for the cookie lookup and
     * the url extra.
     */
    String urlPoisk;

    ActivityMainBinding binding;
    Intent intent;

    /**
     * All start false and are set true only by AuthKey; a dialog opened before it finishes shows
     * every button disabled.
     */
    private boolean race;
    private boolean tour;
    private boolean sunduk;

    /**
     * The chosen index, 0 or 1, is sent to the service as the vid extra.
     */
    final String[] modes = {"По бонусам", "По идам"};


    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // myService stays null until this callback runs.
            myService = ((AutoracerService.MyBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(MainActivity.this, R.layout.activity_main);

        bindService(new Intent(this, AutoracerService.class), serviceConnection, BIND_AUTO_CREATE);

        binding.webView.loadUrl("http://gamehost.example/sp.htm");
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        // Stops only if ActivityManager lists the service as running.
        binding.bStop.setOnClickListener(view -> {
            if(isMyServiceRunning(AutoracerService.class)){
                myService.stop();
            }
        });

        // Exposes HtmlViewerInterface to page scripts as window.HtmlViewer, so the injected
        // javascript below can send the HTML back.
        binding.webView.addJavascriptInterface(new HtmlViewerInterface(), "HtmlViewer");

        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Finish events are ignored while isRedirected is set, that is, between
                // shouldOverrideUrlLoading and the next onPageStarted.
                if (!isRedirected) {
                    if (url.contains("?sr_method=searchClan") || url.contains("?sr_method=freeTaxi") || url.contains("?sr_method=Taxi")) {
                        started = true;
                        urlPoisk = url;
                        createChooseDialog(false,url);
                    } else {
                        // Pass the page HTML to HtmlViewerInterface.showHTML
                        binding.webView.loadUrl("javascript:window.HtmlViewer.showHTML(document.getElementsByTagName('html')[0].innerHTML);");
                    }

                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                binding.webView.invalidate();
                isRedirected = false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    view.loadUrl(url);
                } catch (Exception e) {

                }
                isRedirected = true;
                return true;
            }
        });

        // Request code 333 is matched in onRequestPermissionsResult, which runs AuthKey on grant
        // and closes the activity on refusal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasPhoneStatePermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE);
            if (hasPhoneStatePermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},
                        333);
            } else {
                new AuthKey().execute();
            }
        } else {
            new AuthKey().execute();
        }

    }

    /**
     * Matches by class name, so it is true whenever the service exists, even while it is idle.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    /**
     * Every menu item opens OptionsActivity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        startActivity(new Intent(this, OptionsActivity.class));
        return true;
    }

    /**
     * With isTournament true only the tournament button is shown; otherwise the race and chest
     * buttons are shown. The dialog is 95% of screen width, so 1080 px gives 1026.
     */
    private void createChooseDialog(boolean isTournament, String url) {
        LayoutInflater inflater = getLayoutInflater();
        View dialoglayout = inflater.inflate(R.layout.dialog_choose, null);
        Dialog alertDialog = new Dialog(this);
        DialogChooseBinding binding = DataBindingUtil.bind(dialoglayout);

        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(binding.getRoot());
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().getAttributes().width = (int) (MainActivity.getDeviceMetrics(this).widthPixels * 0.95);

        View.OnClickListener click = view -> {
            // Race or chests on a search page first asks for a mode and passes its index; taxi
            // pages and the tournament pass -1. The choose dialog closes at once in both cases,
            // while the mode list stays open on its own.
            if ((view.getId() == R.id.bRace || view.getId() == R.id.bSunduk) && !url.contains("?sr_method=freeTaxi") && !url.contains("?sr_method=Taxi")) {
                AlertDialog.Builder modesDialog = new AlertDialog.Builder(this);
                modesDialog.setTitle("Выберите режим")
                        .setItems(modes, (dialog, which) -> {
                            start(view, which);
                        });
                modesDialog.create();
                modesDialog.show();
            } else {
                start(view, -1);
            }
            alertDialog.cancel();
        };

        binding.bRace.setEnabled(race);
        binding.bTurnir.setEnabled(tour);
        binding.bSunduk.setEnabled(sunduk);

        binding.bRace.setOnClickListener(click);
        binding.bSunduk.setOnClickListener(click);
        binding.bTurnir.setOnClickListener(click);

        if (isTournament) {
            binding.bRace.setVisibility(View.GONE);
            binding.bSunduk.setVisibility(View.GONE);
            binding.bTurnir.setVisibility(View.VISIBLE);

            alertDialog.setCancelable(true);
        } else {
            binding.bRace.setVisibility(View.VISIBLE);
            binding.bSunduk.setVisibility(View.VISIBLE);
            binding.bTurnir.setVisibility(View.GONE);
        }

        alertDialog.show();
    }

    public static DisplayMetrics getDeviceMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);
        return metrics;
    }

    private boolean isRedirected;

    @Override
    public void onBackPressed() {
        binding.webView.goBack();
    }

    /**
     * Maps the button to the type extra: race 0, chests 1, tournament 2.
     */
    public void start(View v, int type) {
        Intent intent = new Intent(this, AutoracerService.class);

        intent.putExtra("vid", type);
        intent.putExtra("cookies", CookieManager.getInstance().getCookie(urlPoisk));

        switch (v.getId()) {
            case R.id.bRace:
                intent.putExtra("type", 0);

                break;
            case R.id.bSunduk:
                intent.putExtra("type", 1);

                break;
            case R.id.bTurnir:
                intent.putExtra("type", 2);
                break;
        }

        // For example, "...?sr_method=searchClan" becomes
        // "...?sr_method=searchClan&sstr=&sstr_id=".
        if (!urlPoisk.contains("&sstr=")) {
            urlPoisk = urlPoisk + "&sstr=&sstr_id=";
        }
        intent.putExtra("url", urlPoisk);

        // While the service is running with a non-empty url, the click is ignored.
        if (!isMyServiceRunning(AutoracerService.class) || myService.url.equals("")) {
            startService(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the bindService call in onCreate.
        unbindService(serviceConnection);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 333: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new AuthKey().execute();
                } else finish();
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    class HtmlViewerInterface {
        @JavascriptInterface
        public void showHTML(String html) {
            if (html.contains("Помощь механика")) {
                started = true;
                MainActivity.this.runOnUiThread(() -> {
                    urlPoisk = MainActivity.this.binding.webView.getUrl();
                    createChooseDialog(true, "");
                });
            }
        }
    }

    /**
     * Shows a progress dialog, fetches the feature flags off the UI thread, then fills the dialog
     * with a tick or a red x for each feature.
     */
    private class AuthKey extends AsyncTask<Void, Void, String> {

        AuthDialogBinding dialog;

        protected void onPreExecute() {
            dialog = Utils.createAuthDialog(MainActivity.this);
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Each connect, write and read step may take up to 60 seconds.
                OkHttpClient client = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();
                String progId = Utils.getUID(MainActivity.this);
                // The hash is the MD5 of the device id joined with a fixed suffix, sent next to
                // the id.
                String url = "http://gamehost.example/progmob.php?id=" + progId + "&hash=" + Utils.md5(progId + "SALT_PLACEHOLDER");
                Request request = new Request.Builder().url(url).build();
                Response response = client.newCall(request).execute();
                // Response fields: race status; tournament flag; chests flag
                String[] result = response.body().string().replace("\n", "").split("\\;");

                if (Integer.parseInt(result[2]) == 1) sunduk = true;

                if (Integer.parseInt(result[1]) == 1) tour = true;

                if (result[0].equals("ok")) race = true;


            } catch (Exception e) {

            }

            // The result is unused; the outcome lives in the shared flag fields.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            dialog.progressbar.setVisibility(View.GONE);
            dialog.llResult.setVisibility(View.VISIBLE);
            dialog.bClose.setVisibility(View.VISIBLE);

            if (!race) {
                dialog.tvRace.setText("Гонки: x");
                dialog.tvRace.setTextColor(Color.RED);
            } else dialog.tvRace.setText("Гонки: ✓");

            if (!sunduk) {
                dialog.tvPresent.setText("Сундуки: x");
                dialog.tvPresent.setTextColor(Color.RED);
            } else dialog.tvPresent.setText("Сундуки: ✓");

            if (!tour) {
                dialog.tvTour.setText("Турнир: x");
                dialog.tvTour.setTextColor(Color.RED);
            } else dialog.tvTour.setText("Турнир: ✓");
        }
    }
}
