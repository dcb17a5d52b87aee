/*
 * Runs an endless cycle of page loads through one Parser. It builds a search URL from
 * comma-separated preference values, reads the taxi list from the result page, and visits each
 * taxi in turn. On each taxi page it keeps following the racer link and counts every link
 * followed. All methods share that Parser, so each call reads the page and fields (fuel, gold,
 * domainUrl) left by the latest LoadSource. Every loop and recursion continues only while the
 * current thread is named "Normal", so Start must run on such a thread.
 */
package com.obvonor.newautoracer.Classes;

import android.content.Context;
import android.util.Log;

import com.obvonor.newautoracer.AutoracerService;

import java.util.Arrays;
import java.util.Iterator;

public class Racer {
    private Parser parser;
    private String url;
    private String LastTaxiUrl;
    private Context context;
    /**
     * Delay in milliseconds taken in ChangeTaxi before each taxi page is loaded.
     */
    int sleepTime = 3000;
    public int raceCounts = 0;
    /**
     * Cursor over the search terms; LoadTaxiList recreates it when exhausted, so the terms cycle
     * forever.
     */
    private Iterator<String> searchList;
    private Iterator<Taxi> taxiList;
    private String oldUrl = "";
    private String search;
    /**
     * 0 sends terms as sstr, 1 sends them as sstr_id, any other value loads url unchanged once.
     */
    private int type = 0;

    public Racer(Context context, String url, int type, String cookies)
    {
        this.context = context;
        this.url = url;
        this.type = type;
        if (type == 0)
            search = Utils.getBonusPref(context);
        else if (type == 1)
            search = Utils.getIdPref(context);
        else
            search = "0";
        // An empty preference still yields one empty term, since "".split(",") returns [""].
        searchList = Arrays.asList(search.split(",")).iterator();
        parser = new Parser();
        parser.cookies = cookies;
        parser.domainUrl = url.substring(0, url.indexOf("?"));
        ((AutoracerService)context).UpdateNoty("Гонок сделано: 0");
    }

    public void Start()
    {
        LoadTaxiList();
    }

    public void LoadTaxiList()
    {
        // Each pass loads one search page, then ChangeTaxi walks all of its taxis before the next
        // pass.
        while (Thread.currentThread().getName().equals("Normal"))    {
            if (searchList.hasNext())
            {
                // Cuts any old "&sstr..." tail and appends the term, with '+' sent as %2B so it is
                // not read as a space; "...?a=1&sstr=x" with term "5+" becomes
                // "...?a=1&sstr=5%2B&sstr_id=".
                if (type == 0)
                    parser.LoadSource(url.substring(0, url.indexOf("&sstr") < 0 ? url.length() : url.indexOf("&sstr")) + "&sstr=" + searchList.next().replace("+", "%2B") + "&sstr_id=");
                else if (type == 1)
                    parser.LoadSource(url.substring(0, url.indexOf("&sstr") < 0 ? url.length() : url.indexOf("&sstr")) + "&sstr=&sstr_id=" + searchList.next());
                else if (search.equals("0"))
                {
                    // Other types load the plain url only once
                    search = "1";
                    // searchList is not advanced here, and search is now "1", so the next pass
                    // takes the return branch.
                    parser.LoadSource(url);
                }
                else
                    return;
            }
            else
                searchList = Arrays.asList(search.split(",")).iterator();
            taxiList = parser.GetTaxiList().iterator();
            ChangeTaxi();
        }
    }

    /**
     * Recurses once per taxi, so stack depth grows with the size of the list.
     */
    public void ChangeTaxi()
    {
        if (Thread.currentThread().getName().equals("Normal"))    {
            try {
                Thread.sleep(sleepTime);
            } catch (InterruptedException ignored) { }
            if (taxiList.hasNext())
            {
                // Taxi Url is relative and is joined to domainUrl.
                LastTaxiUrl = parser.domainUrl + taxiList.next().Url;
                parser.LoadSource(LastTaxiUrl);
                Race();
                ChangeTaxi();
            }
        }
    }

    public void Race()
    {
        if (Thread.currentThread().getName().equals("Normal"))    {
            // fuel comes from the last loaded page; a non-numeric value makes parseInt throw.
            if (Integer.parseInt(parser.fuel) < 10)
            {
                ((AutoracerService)context).UpdateNoty("Огранка, ждем бензин!!!");
                // The first link containing "sr_method=init" is passed to checkOgran, then the
                // taxi page is reloaded so GetRacer reads it afresh.
                checkOgran(parser.domainUrl+ parser.GetLink("sr_method=init").get(0));
                parser.LoadSource(LastTaxiUrl);
            }
            String urlRacer = parser.GetRacer();
            ((AutoracerService)context).UpdateNoty("Гонок сделано: "+raceCounts+"\nБаксы: "+parser.gold+"\nБензин: "+parser.fuel+"\nНазвание такси: "+parser.GetTaxiName()+"\nТакистов в такси: "+parser.racersCount);
            // A null link or a bare domainUrl + "?" means no racer to follow; returning lets
            // ChangeTaxi move to the next taxi.
            if (urlRacer != null && !urlRacer.equals(parser.domainUrl + "?")){
                raceCounts++;
                parser.LoadSource(urlRacer);
                oldUrl = urlRacer;
                Race();
            }
        }

    }


    /**
     * Polls url once a minute while GetOgran reports true, then loads the payForFuelinGarage form
     * link; an interrupt is only printed and polling goes on.
     */
    public void checkOgran(String url){
        parser.LoadSource(url);
        while (parser.GetOgran()){
            Log.d("OGran", "Огранка не пройдена");
            try {
                Thread.sleep(60000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            parser.LoadSource(url);
        }
        parser.LoadSource(parser.GetLinkFromForm(parser.GetFormFromMethod("payForFuelinGarage")));
        Log.d("OGran", "Огранка пройдена");
    }
}
