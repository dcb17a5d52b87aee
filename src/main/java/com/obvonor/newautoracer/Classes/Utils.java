/*
 * Static helpers shared by the app: they build and show the licence dialog, read the device id,
 * hash text to MD5 hex, show short toasts, and read and write four string settings. Every setting
 * goes through one private SharedPreferences file under its own key, so each getter reads back
 * exactly what its setter stored. An unset key reads as the default passed in getPref, never as
 * null.
 */
package com.obvonor.newautoracer.Classes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.widget.Toast;

import com.obvonor.newautoracer.databinding.AuthDialogBinding;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Shared helpers: the licence dialog, the program id, messages and the stored settings that
 * OptionsActivity writes and Racer, Presents and Tour read.
 */
public class Utils {

    private static final String PREFS = "autoracer";

    /**
     * The dialog is already showing when the binding is returned, and callers use the binding to
     * fill the dialog's views afterwards. The close button only dismisses the dialog.
     */
    public static AuthDialogBinding createAuthDialog(Activity activity) {
        AuthDialogBinding binding = AuthDialogBinding.inflate(activity.getLayoutInflater());
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(binding.getRoot());
        binding.bClose.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        return binding;
    }

    // Ид устройства, требует разрешения READ_PHONE_STATE
    public static String getUID(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getDeviceId();
    }

    public static String md5(String text) {
        try {
            // The digest has 16 bytes. BigInteger with signum 1 reads them as a non-negative
            // number, and %032x pads the result to 32 hex digits, so leading zero bytes survive: a
            // digest starting 0x00 0x0f still gives text starting "000f".
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Java requires both MD5 and UTF-8 to be present, so this only turns checked
            // exceptions into an unchecked one.
            throw new RuntimeException(e);
        }
    }

    public static void showMess(String mess, Context context) {
        Toast.makeText(context, mess, Toast.LENGTH_SHORT).show();
    }

    public static String getBonusPref(Context context) {
        return getPref(context, "bonus");
    }

    public static void setBonusPref(Context context, String value) {
        setPref(context, "bonus", value);
    }

    public static String getIdPref(Context context) {
        return getPref(context, "id");
    }

    public static void setIdPref(Context context, String value) {
        setPref(context, "id", value);
    }

    public static String getTourPref(Context context) {
        return getPref(context, "tour");
    }

    public static void setTourPref(Context context, String value) {
        setPref(context, "tour", value);
    }

    public static String getTryPref(Context context) {
        return getPref(context, "try");
    }

    public static void setTryPref(Context context, String value) {
        setPref(context, "try", value);
    }

    private static String getPref(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    private static void setPref(Context context, String key, String value) {
        // apply writes to disk in the background but updates the in-memory copy at once, so a
        // getter called right after sees the new value. OptionsTest reads the values straight
        // after saving and depends on this.
        prefs(context).edit().putString(key, value).apply();
    }

    private static SharedPreferences prefs(Context context) {
        // Every helper reopens the file by name. Android hands back the same instance for a name
        // within a process, so readers and writers share one view of the values.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
