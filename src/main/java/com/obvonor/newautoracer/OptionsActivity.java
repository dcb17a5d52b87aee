/*
 * Options screen that shows and edits the stored bonus list, id list, tournament parameters and
 * "try" switch. It also shows the program id, which can be copied to the clipboard, and a button
 * that clears the WebView cookies. loadPrefs fills the fields from Utils preferences, replacing
 * empty values with defaults. The Save button marks bad fields, then writes all four values back
 * through Utils.
 */
package com.obvonor.newautoracer;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.obvonor.newautoracer.Classes.Utils;
import com.obvonor.newautoracer.databinding.ActivityOptionsBinding;

public class OptionsActivity extends AppCompatActivity {

    ActivityOptionsBinding binding;
    String bonus, ids, params, progId;
    Boolean popitki;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadPrefs must run before the setText calls below, or the fields would be filled with
        // nulls.
        binding = DataBindingUtil.setContentView(this,R.layout.activity_options);
        loadPrefs();
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.eBonusList.setText(bonus);
        binding.eIdList.setText(ids);
        binding.eTourParams.setText(params);
        binding.tvProgId.setText("Ид:" + progId);
        binding.sTry.setChecked(popitki);
        binding.bLogout.setOnClickListener(v -> {
            clearCookies(this);
        });
        binding.bSave.setOnClickListener(v -> {
            // checkErrors only marks fields with error hints and always returns true, so savePrefs
            // stores the text even when a hint is shown.
            checkErrors();
            savePrefs();
        });
        binding.tvCopy.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Ид", progId);
            clipboard.setPrimaryClip(clip);
            Utils.showMess("Скопировано!", this);
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow acts like Back and returns to the previous screen.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    void loadPrefs() {
        // Empty preferences are shown as these defaults but are stored only once Save is pressed.
        bonus = Utils.getBonusPref(this).equals("") ? "+1071,+1118,+1166,+1215,+1265,+1316,+1368,+1421,+1475,+1530" : Utils.getBonusPref(this);
        ids = Utils.getIdPref(this).equals("") ? "213123,545454,12334" : Utils.getIdPref(this);
        params = Utils.getTourPref(this).equals("") ? "m,g:120" : Utils.getTourPref(this);
        progId = Utils.getUID(this);
        // The switch is stored as the string "true" or "false", matching what savePrefs writes
        // from isChecked.
        popitki = Utils.getTryPref(this).equals("true");
    }

    boolean checkErrors() {
        // An empty field splits into one empty element; only text made solely of commas, such as
        // ",,", gives zero elements here.
        if (binding.eBonusList.getText().toString().split(",").length == 0) {
            binding.eBonusList.setError("Бонусы ведены не правильно!");
        }
        if (binding.eIdList.getText().toString().split(",").length == 0) {
            binding.eIdList.setError("Иды ведены не правильно!");
        }
        // Parameters need both ',' and ':' and no space: the default "m,g:120" passes, while
        // "m:120" and "m, g:120" get the hint.
        if (!binding.eTourParams.getText().toString().contains(",") || !binding.eTourParams.getText().toString().contains(":") || binding.eTourParams.getText().toString().contains(" ")) {
            binding.eTourParams.setError("Параметры ведены не правильно!Пробелы не нужны.");
        }
        return true;
    }

    void savePrefs() {
        Utils.setBonusPref(this, binding.eBonusList.getText().toString());
        Utils.setIdPref(this, binding.eIdList.getText().toString());
        Utils.setTourPref(this, binding.eTourParams.getText().toString());
        Utils.setTryPref(this, "" + binding.sTry.isChecked());
        Utils.showMess("Сохранено!", this);
    }

    public void clearCookies(Context context) {
        // On API 22 and above, cookies are removed and flushed directly; older devices wrap the
        // removal in a CookieSyncManager start, stop and sync.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
        Utils.showMess("Программа вышла со всех профилей!", this);
    }
}
