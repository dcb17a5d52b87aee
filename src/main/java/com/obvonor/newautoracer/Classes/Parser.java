package com.obvonor.newautoracer.Classes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Regex scraper over the last loaded page. Every Get method reads source, so LoadSource must run
 * first; before that source is null and they throw NullPointerException.
 */
public class Parser {

    public String cookies, fuel, gold, racersCount, taxiName, domainUrl;

    private StringBuilder source;
    private int count = 0;

    OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();


    //Загрузка страницы или просто GET запрос
    public void LoadSource(String url) {
        // cookies must be set before loading, because OkHttp's addHeader rejects a null value.
        Request request = new Request.Builder()
                .addHeader("Cookie", cookies)
                .url(url)
                .build();
        // source is reset before the call. After an IOException the page is empty and the fields
        // below fall back: gold "- - -", fuel "10", racersCount "0", taxiName "- - -".
        source = new StringBuilder();
        try {
            Response response = client.newCall(request).execute();
            source.append(response.body().string());
        } catch (IOException e) {
            e.printStackTrace();
        }
        gold = GetGold();
        fuel = GetFuel();
        racersCount = GetRacerCount() + "";
        taxiName = GetTaxiName();
    }

    //Получается ссылку на основе формы со страницы
    //form - форма c классом name='yyy' value='xxx' в которой будем искать инпуты что бы составить ссылку
    public String GetLinkFromForm(String form) {
        // Each pair is appended with a trailing '&', and values are not URL-encoded. For example,
        // name='a' value='1' and name='b' value='2' give domainUrl + "?a=1&b=2&".
        String url = "?";
        //Задаем паттерн регуляки
        Pattern mPattern = Pattern.compile("name='(.*?)' value='(.*?)'", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
        //Становим паттерн на страницу и ищем все совпадения
        Matcher matcher = mPattern.matcher(form);
        while (matcher.find()) {
            //Записываем на форму
            url += matcher.group(1) + "=" + matcher.group(2) + "&";
        }
        //возращаем полную ссылку
        return domainUrl + url;
    }


    //Получить форму с указанным значением sr_method
    public String GetFormFromMethod(String method) {
        //Задаем паттерн регуляки
        Pattern mPattern = Pattern.compile("<form (.*?) </form>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
        //Становим паттерн на страницу и ищем все совпадения
        Matcher matcher = mPattern.matcher(source);
        // This pattern needs a space right before </form>. The first matching form is returned, or
        // null if none matches.
        while (matcher.find()) {
            if (matcher.group(1).contains("name='sr_method' value='" + method + "'")) {
                return matcher.group(1);
            }

        }
        //На случай не нахождения
        return null;
    }

    //Метод получения количества гонщиков на странице
    public int GetRacerCount() {
        int count = 0;
        //Задаем паттерн регуляки
        Pattern mPattern = Pattern.compile("<form (.*?)</form>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
        //Становим паттерн на страницу и ищем все совпадения
        Matcher matcher = mPattern.matcher(source);
        while (matcher.find()) {
            if (matcher.group(1).indexOf("name='sr_method' value='clanRace'") > 0) {
                count++;
            }
        }
        return count;
    }

    //Метод получения ссылки на гонщика
    public String GetRacer() {
        //Задаем паттерн регуляки
        Pattern mPattern = Pattern.compile("<form [^>]*>(.*?)</form>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
        //Становим паттерн на страницу и ищем все совпадения
        Matcher matcher = mPattern.matcher(source);
        while (matcher.find()) {
            // The first form holding either a clanRace or a showDocs method wins. Returns null if
            // no form has either.
            if (matcher.group(1).indexOf("name='sr_method' value='clanRace'") > 0 || matcher.group(1).indexOf("name='sr_method' value='showDocs'") > 0) {
                return GetLinkFromForm(matcher.group(1));
            }
        }
        return null;
    }


    //Получение списка такси
    public ArrayList<Taxi> GetTaxiList() {
        ArrayList<Taxi> taxies = new ArrayList<>();
        //Задаем паттерн регуляки
        Pattern url = Pattern.compile("<a class=\"blue\" href=.(.*?).>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
        Pattern name = Pattern.compile("<td align=\"left\">(.*?)</td>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
        //Становим паттерн на страницу и ищем все совпадения
        Matcher match = url.matcher(source);
        Matcher match2 = name.matcher(source);
        //Находим первые на странице что бы отсеять
        match2.find();
        // Links and name cells are paired by position, so the n-th link gets the (n+1)-th cell
        // because the first cell was skipped above. The loop stops when either matcher runs out.
        while (match.find() && match2.find()) {
            String taxiName = match2.group(1).trim();
            if (taxiName.contains("<a class")) {
                // The +1 skips only the '>' of "><b>", so "<b>" stays in the name and is stripped
                // by the replace calls below.
                taxiName = taxiName.substring(taxiName.indexOf("><b>") + 1, taxiName.indexOf("</a>"));
            }
            taxies.add(new Taxi(match.group(1), taxiName.replace("</b>", "").replace("<b>", "").replace("\n", "").replace("\t", "")));
        }
        return taxies;
    }

    //Получение списка ссылок на таксистов
    public ArrayList<String> GetTaxistList() {
        ArrayList<String> taxists = new ArrayList<>();
        //Задаем паттерн регуляки
        Pattern url = Pattern.compile("<a class=\"(white|light-orange|orange)\" href=.(.*?).>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
        //Становим паттерн на страницу и ищем все совпадения
        Matcher match = url.matcher(source);
        while (match.find()) {
            // Group 2 is the href; group 1 is the class alternation.
            taxists.add(domainUrl + match.group(2));
        }
        return taxists;
    }

    //Поиск всех ссылок, содержащих index
    //Index - с чем содержания будем искать ссылку
    public List<String> GetLink(String index) {
        List<String> s = new ArrayList<>();
        try {
            //Задаем паттерн регуляки
            Pattern mPattern = Pattern.compile("<a[^>]* href=\"(.*?)\"", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
            //Становим паттерн на страницу и ищем все совпадения
            Matcher matcher = mPattern.matcher(source);

            while (matcher.find()) {
                if (matcher.group(1).contains(index)) {
                    s.add(matcher.group(1));
                }
            }
            return s;
        } catch (Exception e) {
            return s;
        }
    }

    //Получение названия такси
    public String GetTaxiName() {
        //Задаем паттерн регуляки
        Pattern mPattern = Pattern.compile("<td align=\"left\" style=\"color: #fff\">(.*?)</td>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
        //Становим паттерн на страницу и ищем все совпадения
        Matcher matcher = mPattern.matcher(source);
        return matcher.find() ? matcher.group(1).replace("\n", "").replace(" ", "") : "- - -";
    }

    //Первое число от 1 до 3 цифр в теге <b>
    public String TourWinCount() {
        //Задаем паттерн регуляки
        Pattern mPattern = Pattern.compile("<b>(\\d|\\d{2}|\\d{3})</b>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
        //Становим паттерн на страницу и ищем все совпадения
        Matcher matcher = mPattern.matcher(source);
        // Because of the closing </b>, only 1 to 3 digits match; "<b>1234</b>" is skipped.
        return matcher.find() ? matcher.group(1).replace("\n", "").replace(" ", "") : "- - -";
    }

    //Текст первого блока bold-text
    public String TourEndTime() {
        //Задаем паттерн регуляки
        Pattern mPattern = Pattern.compile("class=\"bold-text\">(.*?)</span>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
        //Становим паттерн на страницу и ищем все совпадения
        Matcher matcher = mPattern.matcher(source);
        return matcher.find() ? matcher.group(1).replace("\n", "").replace(" ", "") : "- - -";
    }

    //Метод получения количества топлива
    public String GetFuel() {
        //Задаем паттерн регуляки
        Pattern mPattern = Pattern.compile("<span id=\"FUELCNT\">([\\w\\W\\s]*?)</span>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
        //Становим паттерн на страницу и ищем все совпадения
        Matcher matcher = mPattern.matcher(source);
        // [\w\W\s] already matches any character, so DOTALL changes nothing here. Unlike the other
        // getters, the fallback is "10".
        if (matcher.find())
            return matcher.group(1);
        else
            return "10";
    }

    public Boolean GetOgran() {
        // True when the page has no payForFuelinGarage form.
        return !source.toString().contains("name='sr_method' value='payForFuelinGarage'");
    }

    public Boolean GetLose() {
        return source.toString().contains("Ты вылетел из турнира");
    }

    //Метод получения количества денег
    public String GetGold() {
        //Задаем паттерн регуляки
        Pattern mPattern = Pattern.compile("<span id=\"GOLD\">(.*?)</span>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
        //Становим паттерн на страницу и ищем все совпадения
        Matcher matcher = mPattern.matcher(source);
        return matcher.find() ? matcher.group(1) : "- - -";
    }

    public String GetSource() {
        return source.toString();
    }
}
