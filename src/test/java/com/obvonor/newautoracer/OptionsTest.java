/*
 * Opens OptionsActivity the way a user does, from MainActivity's menu. It checks the screen's
 * defaults, saving, the tactic format check, copying the id and logging out. Saving is verified
 * through the Utils getters, which read the same preferences the jobs read, so these tests tie the
 * screen to the stored values.
 */
package com.obvonor.newautoracer;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;

import com.obvonor.newautoracer.Classes.Utils;
import com.obvonor.newautoracer.databinding.ActivityOptionsBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

    Host host;
    OptionsActivity options;
    ActivityOptionsBinding binding;

    @Before
    public void openFromMenu() {
        host = new Host();
        MainActivity main = host.launch(true);
        // The menu click only records the intent it started. The options activity is then built
        // from that intent, so it receives the same extras.
        shadowOf(main).clickMenuItem(R.id.options);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OptionsActivity.class.getName(), next.getComponent().getClassName());
        options = Robolectric.buildActivity(OptionsActivity.class, next).setup().get();
        binding = options.binding;
    }

    @Test
    public void showsDefaultsAndSavesWhatTheJobsRead() {
        // Before any save, the tactic field holds its preset, and the id line shows the device id
        // that Host supplies, after a label.
        assertEquals("m,g:120", binding.eTourParams.getText().toString());
        assertEquals("Ид:358240051111110", binding.tvProgId.getText().toString());
        binding.eBonusList.setText("+5,+7");
        binding.eIdList.setText("11,12");
        binding.eTourParams.setText("m,g:3");
        binding.sTry.setChecked(true);
        binding.bSave.performClick();
        assertEquals("+5,+7", Utils.getBonusPref(host.app));
        assertEquals("11,12", Utils.getIdPref(host.app));
        assertEquals("m,g:3", Utils.getTourPref(host.app));
        // The switch state is stored as the text "true", because every setting is a string.
        assertEquals("true", Utils.getTryPref(host.app));
        assertEquals("Сохранено!", ShadowToast.getTextOfLatestToast());
        // A well-formed tactic leaves no error on the field.
        assertNull(binding.eTourParams.getError());
        shadowOf(options).clickMenuItem(android.R.id.home);
        // The action bar's home button finishes the screen.
        assertTrue(options.isFinishing());
    }

    @Test
    public void saveMarksMalformedTactic() {
        // The only difference from the valid value is the space after the colon, and that alone is
        // enough for the field to be marked.
        binding.eTourParams.setText("m,g: 3");
        binding.bSave.performClick();
        assertEquals("Параметры ведены не правильно!Пробелы не нужны.", binding.eTourParams.getError().toString());
    }

    @Test
    public void copyPutsIdOnClipboardAndLogoutClearsCookies() {
        binding.tvCopy.performClick();
        ClipboardManager clipboard = (ClipboardManager) host.app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the bare id on the clipboard, without the label shown on screen.
        assertEquals("358240051111110", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Скопировано!", ShadowToast.getTextOfLatestToast());
        // A cookie set before logout must be gone afterwards.
        CookieManager.getInstance().setCookie("http://gamehost.example/", "sid=1");
        binding.bLogout.performClick();
        assertNull(CookieManager.getInstance().getCookie("http://gamehost.example/"));
        assertEquals("Программа вышла со всех профилей!", ShadowToast.getTextOfLatestToast());
    }
}
