/*
 * Walks a game site's taxi pages in an endless loop and opens any present box found on a taxi
 * member's page. Each pass loads a taxi list, opens each taxi's page and then its clan statistic
 * page. It then visits each member page linked there and follows the first tryOpenPresentBox link.
 * The methods share one Parser, whose last loaded page each call reads, and iterators that advance
 * across calls. Every method does work only while the current thread is named "Normal". The
 * context must be an AutoracerService, as each notification update casts it.
 */
package com.obvonor.newautoracer.Classes;

import android.content.Context;
import android.util.Log;

import com.obvonor.newautoracer.AutoracerService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class Presents {

    /**
     * Pause in milliseconds before each taxi page; member pages wait an eighth of it, 4000 / 8 =
     * 500 ms.
     */
    int sleepTime = 4000;

    private String url, search, lastTaxiName;

    public int presentCounts = 0;

    private Iterator<String> searchList, taxistList;

    private Iterator<Taxi> taxiList;

    private Parser parser;

    private Context context;

    /**
     * Selects the search source: 0 uses the bonus preference, 1 the id preference, and any other
     * value loads the given url once.
     */
    private int type;

    public Presents(Context context, String url, int type, String cookie) {
        this.context = context;
        this.url = url;
        this.type = type;
        if (type == 0)
            search = Utils.getBonusPref(context);
        else if (type == 1)
            search = Utils.getIdPref(context);
        else
            search = "0";
        // Search terms are comma-separated, so "+1071,+1118" yields the two terms "+1071" and
        // "+1118".
        searchList = Arrays.asList(search.split(",")).iterator();
        parser = new Parser();
        parser.cookies = cookie;
        parser.domainUrl = url.substring(0, url.indexOf("?"));

        ((AutoracerService) context).UpdateNoty("Сундуков найдено:0");
    }

    public void Start() {
        LoadTaxiList();
    }

    //Загрузка страницы такси по бонусу, по иду или по исходной ссылке
    void TaxiListByType() {
        if (type == 0) {
            // Any existing "&sstr" tail is cut before appending; '+' is sent as %2B so "+1071"
            // reaches the server as a literal plus, not a space.
            parser.LoadSource(url.substring(0, (url.indexOf("&sstr") < 0) ? url.length() : url.indexOf("&sstr")) + "&sstr=" + searchList.next().replace("+", "%2B") + "&sstr_id=");
        } else if (type == 1) {
            parser.LoadSource(url.substring(0, (url.indexOf("&sstr") < 0) ? url.length() : url.indexOf("&sstr")) + "&sstr=&sstr_id=" + searchList.next());
        } else {
            // The "0" to "1" flip means the url is loaded only on the first pass; later passes
            // load nothing and parse whatever page the parser last holds.
            if (search.equals("0")) {
                search = "1";
                parser.LoadSource(url);
            }
        }
    }

    //Загрузка списка такси
    public void LoadTaxiList() {
        // Every nested method checks the same thread name, so renaming the thread ends the loop
        // after the current pass unwinds.
        while (Thread.currentThread().getName().equals("Normal")) {
            if (searchList.hasNext()) {
                TaxiListByType();
            } else {
                // When the terms run out, the list restarts from the first term, so the search
                // cycles forever.
                searchList = Arrays.asList(search.split(",")).iterator();
                TaxiListByType();
            }
            // An empty result gives an empty iterator, and ChangeTaxi then only sleeps and
            // returns, moving on to the next term.
            if (parser.GetTaxiList().size() != 0) {
                taxiList = parser.GetTaxiList().iterator();
            } else {
                taxiList = new ArrayList<Taxi>().iterator();
            }
            ChangeTaxi();
        }
    }

    //Смена такси
    public void ChangeTaxi() {
        //Работаем только в потоке с именем Normal
        if (Thread.currentThread().getName().equals("Normal")) {
            try {
                Thread.sleep(sleepTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Log.d("Racer", "Change Taxi");
            if (taxiList.hasNext()) {
                // Taxi urls are relative, so they are joined to the base taken from the starting
                // url.
                parser.LoadSource(parser.domainUrl + taxiList.next().Url);
                lastTaxiName = parser.taxiName;
                //Обновляем уведомление
                ((AutoracerService) context).UpdateNoty("Сундуков найдено: " + presentCounts + "\nБаксы: " + parser.gold + "\nТакси: " + parser.taxiName);
                // A taxi page without a showClanStatistic link is skipped.
                List<String> statistic = parser.GetLink("?sr_method=showClanStatistic");
                if (statistic.size() > 0) {
                    parser.LoadSource(parser.domainUrl + statistic.get(0));
                    taxistList = parser.GetTaxistList().iterator();
                    ChangeTaxist();
                }
                // Recursion steps to the next taxi, so stack depth grows with the number of taxis
                // on the page.
                ChangeTaxi();
            }
        }
    }

    public void ChangeTaxist() {
        if (Thread.currentThread().getName().equals("Normal")) {
            Log.d("Racer", "Change Taxist");
            try {
                Thread.sleep(sleepTime / 8);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (taxistList.hasNext()) {
                parser.LoadSource(taxistList.next());
                // Member pages are visited recursively, one frame per member, each after its 500
                // ms pause.
                FindPresent();
                ChangeTaxist();
            }

        }
    }

    /**
     * Поиск и открытие сундука на странице таксиста
     */
    public void FindPresent() {
        if (Thread.currentThread().getName().equals("Normal")) {
            List<String> present = parser.GetLink("sr_method=tryOpenPresentBox");
            // The counter rises once per page with a box link, whether or not a key form is later
            // found and submitted.
            if (present.size() > 0) {
                parser.LoadSource(parser.domainUrl + present.get(0));
                // On the closed-chest message, the tryOpenPresentBox form's name/value inputs are
                // sent as a GET query to open the box with a key.
                if (parser.GetSource().contains("Сундук закрыт, ты можешь его открыть ключом")) {
                    String form = parser.GetFormFromMethod("tryOpenPresentBox");
                    if (form != null) parser.LoadSource(parser.GetLinkFromForm(form));
                }
                ((AutoracerService) context).UpdateNoty("Сундуков найдено: " + ++presentCounts + "\nБаксы: " + parser.gold + "\nТакси: " + lastTaxiName);
            }
        }
    }
}
