/*
 * Checks the choose dialog that MainActivity shows after a page loads. It covers which job buttons
 * each page offers, the intent a button sends to AutoracerService, and back navigation inside the
 * WebView. Host.showPage plays the WebView client's callbacks and passes the page HTML to the
 * activity's script interface, which is what brings up the dialog.
 */
package com.obvonor.newautoracer;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseTest extends GameTest {

    @Test
    public void clanSearchPageOffersRacesAndChestsAndStartsService() throws Exception {
        String url = game.url("searchClan");
        CookieManager.getInstance().setCookie(url, "sid=player");
        host.showPage(activity, url);
        Dialog choose = Host.latestDialog();
        View race = choose.findViewById(R.id.bRace);
        assertEquals(View.VISIBLE, race.getVisibility());
        assertEquals(View.VISIBLE, choose.findViewById(R.id.bSunduk).getVisibility());
        assertEquals(View.GONE, choose.findViewById(R.id.bTurnir).getVisibility());
        // The race button is visible but disabled here, so the test calls start on it directly
        // instead of clicking.
        assertFalse(race.isEnabled());

        activity.start(race, 1);
        Intent started = shadowOf(host.app).peekNextStartedService();
        assertEquals(0, started.getIntExtra("type", -1));
        assertEquals(1, started.getIntExtra("vid", -1));
        // The service receives the page url with two empty search parameters appended, plus the
        // cookie string that was set for that url.
        assertEquals(url + "&sstr=&sstr_id=", started.getStringExtra("url"));
        assertEquals("sid=player", started.getStringExtra("cookies"));
        // Once the start is delivered, Host lists the service as running, and a second start with
        // the same button queues no new intent.
        host.deliverStarts();
        activity.start(race, 1);
        assertNull(shadowOf(host.app).peekNextStartedService());
        host.stopJob(activity);
    }

    @Test
    public void mechanicTextOffersTournamentAlone() throws Exception {
        host.showPage(activity, game.url("nightTour"));
        Dialog choose = Host.latestDialog();
        assertEquals(View.VISIBLE, choose.findViewById(R.id.bTurnir).getVisibility());
        assertEquals(View.GONE, choose.findViewById(R.id.bRace).getVisibility());
        assertEquals(View.GONE, choose.findViewById(R.id.bSunduk).getVisibility());
    }

    @Test
    public void backGoesBackInWebView() {
        WebView webView = activity.findViewById(R.id.webView);
        // Two history entries give the WebView a page to return to, and one back press must
        // produce exactly one goBack call.
        shadowOf(webView).pushEntryToHistory("http://gamehost.example/sp.htm");
        shadowOf(webView).pushEntryToHistory(game.url("searchClan"));
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
    }
}
