/*
 * Plays a tournament by following a tactic string from preferences of the form "letters:repeats".
 * Each letter picks a step: 'g' races, 'm' calls the mechanic link and 's' changes racer, and the
 * letter sequence is repeated the given number of times. Race and Mehanik may set lose, which ends
 * the sequence early. If the try preference is on, Start then takes the getChance form link as its
 * new url and calls itself again. All steps share one Parser, so each acts on the page the
 * previous step loaded, and all of them stop once the thread is no longer named "Normal".
 */
package com.obvonor.newautoracer.Classes;

import android.content.Context;

import com.obvonor.newautoracer.AutoracerService;

import java.util.List;

public class Tour
{
    private String url;
    private Context context;
    /**
     * Set by Race when the page reports a loss and by Mehanik when no techSupport link exists.
     */
    private boolean lose;
    private boolean repeat;
    private Parser parser;
    private String tactic;
    private int raceCounts = 0;

    public Tour(Context context, String url, String cookies)
    {
        this.context = context;
        this.url = url;
        parser = new Parser();
        parser.cookies = cookies;
        tactic = Utils.getTourPref(context);
        // Only the exact string "true" turns retries on.
        repeat = Utils.getTryPref(context).equals("true");
        parser.domainUrl = url.substring(0, url.indexOf("?"));
        ((AutoracerService)context).UpdateNoty("Побед: 0");
    }

    public void Start()
    {
        if (Thread.currentThread().getName().equals("Normal"))    {
            try {
                parser.LoadSource(url);
                String letters = tactic.split(":")[0].replace(",", "");
                // For "g,m:3", letters is "gm" and count is 3*2=6, so i runs 0..5 giving
                // g,m,g,m,g,m; letters other than g, m and s are skipped, and a tactic with no ":"
                // throws and is caught below.
                int count = Integer.parseInt(tactic.split(":")[1]) * letters.length();
                for (int i = 0; i < count && !lose; i++) {
                    switch (letters.charAt(i % letters.length())) {
                        case 'g':
                            Race();
                            break;
                        case 'm':
                            Mehanik();
                            break;
                        case 's':
                            ChangeRacer();
                            break;
                    }
                }
                if (lose && repeat) {
                    ((AutoracerService) context).UpdateNoty("Берем попытку");
                    // When the current page has no getChance form, the payForFuelinGarage form
                    // link is loaded first and getChance is read from that page.
                    if (parser.GetFormFromMethod("getChance") == null)
                            parser.LoadSource(parser.GetLinkFromForm(parser.GetFormFromMethod("payForFuelinGarage")));
                    url = parser.GetLinkFromForm(parser.GetFormFromMethod("getChance"));
                    lose = false;
                    Start();
                }
            }
            catch (Exception e)    {
                e.printStackTrace();
            }
        }
    }

    public void ChangeRacer()
    {
        if (Thread.currentThread().getName().equals("Normal"))    {
            parser.LoadSource(parser.GetLinkFromForm(parser.GetFormFromMethod("getNightRace")));
        }
    }

    public void Race()
    {
        if (Thread.currentThread().getName().equals("Normal"))    {
            // The loss check runs on the page already loaded, before any nightRace request.
            if (parser.GetLose()) {
                lose = true;
                ((AutoracerService) context).UpdateNoty("Вылет: " + raceCounts + " побед");
            }
            else
            {
                parser.LoadSource(parser.GetLinkFromForm(parser.GetFormFromMethod("nightRace")));
                String wins = parser.TourWinCount();
                // The page shows "- - -" instead of a number; the previous count is kept rather
                // than letting parseInt throw.
                if (!wins.equals("- - -"))
                    raceCounts = Integer.parseInt(wins);
                ((AutoracerService) context).UpdateNoty("Побед: " + raceCounts + "\nКонец турнира: "+parser.TourEndTime());
            }
        }
    }

    public void Mehanik()
    {
        if (Thread.currentThread().getName().equals("Normal"))    {
            List<String> techSupport = parser.GetLink("techSupport");
            // Only the first techSupport link is followed; having none counts as a loss.
            if (techSupport.size() > 0) {
                parser.LoadSource(parser.domainUrl + techSupport.get(0));
            }
            else
                lose = true;
        }
    }


}
