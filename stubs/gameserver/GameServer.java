package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game's server, which can't be had here: a plain HTTP server on 127.0.0.1
 * that keeps its own state (taxis with their racers and taxists' chests, fuel, gold, a night
 * tournament) and answers each ?sr_method=... request from that state, in the page form that
 * the app's Parser reads. Run alone: java gameserver.GameServer [port] (0: any free port).
 */
public class GameServer {

    static class Taxi {
        final String name, bonus, id;
        int racers;
        final List<Boolean> chests = new ArrayList<>();

        Taxi(String name, String bonus, String id, int racers, boolean... chests) {
            this.name = name;
            this.bonus = bonus;
            this.id = id;
            this.racers = racers;
            for (boolean chest : chests) this.chests.add(chest);
        }
    }

    final List<Taxi> taxis = new ArrayList<>();
    public volatile int fuel = 100, gold = 1000, racesDone, fuelPaid, chestsOpened;
    // Tournament: each race wears the car by one, the mechanic restores it; a race on a worn-out
    // car is lost, and one chance a tournament lets the racer back in.
    public volatile int tourWins, condition = 2, chancesLeft = 1, chancesTaken;
    public volatile boolean tourLost;
    private final HttpServer server;

    public GameServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        GameServer game = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        game.addTaxi("Молния", "+1071", "213123", 3, true, false);
        System.out.println("Game server stand-in: " + game.url("searchClan"));
    }

    public synchronized void addTaxi(String name, String bonus, String id, int racers, boolean... chests) {
        taxis.add(new Taxi(name, bonus, id, racers, chests));
    }

    public String url(String method) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/?sr_method=" + method;
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : (raw == null ? "" : raw).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) q.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
        }
        byte[] page = ("<html><body>" + answer(q) + "</body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, page.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(page);
        }
    }

    private String answer(Map<String, String> q) {
        String method = q.getOrDefault("sr_method", "");
        int no = Integer.parseInt(q.getOrDefault("taxi", "0"));
        switch (method) {
            case "searchClan":
            case "freeTaxi":
            case "Taxi":
                return taxiList(q.getOrDefault("sstr", ""), q.getOrDefault("sstr_id", ""));
            case "clanRace":
                if (taxis.get(no).racers > 0 && fuel > 0) {
                    taxis.get(no).racers--;
                    fuel--;
                    gold += 10;
                    racesDone++;
                }
                return taxiPage(no);
            case "showTaxi":
                return taxiPage(no);
            case "init":
                return status() + form("payForFuelinGarage", "");
            case "payForFuelinGarage":
                fuel = 100;
                gold -= 50;
                fuelPaid++;
                return tourLost ? tournament() : status();
            case "showClanStatistic":
                StringBuilder list = new StringBuilder(status());
                for (int i = 0; i < taxis.get(no).chests.size(); i++) {
                    list.append("<a class=\"").append(i % 2 == 0 ? "white" : "orange")
                            .append("\" href='?sr_method=showTaxist&taxi=").append(no).append("&taxist=").append(i).append("'>Таксист</a>\n");
                }
                return list.toString();
            case "showTaxist":
            case "tryOpenPresentBox":
                List<Boolean> chests = taxis.get(no).chests;
                int taxist = Integer.parseInt(q.get("taxist"));
                String who = "&taxi=" + no + "&taxist=" + taxist;
                if (!chests.get(taxist)) return status() + "Сундука нет";
                if (method.equals("showTaxist")) return status() + "<a href=\"?sr_method=tryOpenPresentBox" + who + "\">Сундук</a>";
                if (!q.containsKey("open")) {
                    return status() + "Сундук закрыт, ты можешь его открыть ключом"
                            + form("tryOpenPresentBox", "<input type='hidden' name='taxi' value='" + no + "'><input type='hidden' name='taxist' value='" + taxist + "'><input type='hidden' name='open' value='1'>");
                }
                chests.set(taxist, false);
                chestsOpened++;
                gold += 100;
                return status() + "Сундук открыт";
            case "nightRace":
                if (!tourLost && fuel > 0) {
                    fuel--;
                    if (condition > 0) {
                        condition--;
                        tourWins++;
                    } else {
                        tourLost = true;
                    }
                }
                return tournament();
            case "techSupport":
                condition = 2;
                return tournament();
            case "getChance":
                if (tourLost && chancesLeft > 0) {
                    chancesLeft--;
                    chancesTaken++;
                    tourLost = false;
                    condition = 2;
                }
                return tournament();
            default:
                return tournament();
        }
    }

    private String taxiList(String bonus, String id) {
        StringBuilder page = new StringBuilder(status()).append("<table><tr><td align=\"left\">Такси</td></tr>\n");
        for (int i = 0; i < taxis.size(); i++) {
            Taxi taxi = taxis.get(i);
            if ((bonus.isEmpty() && id.isEmpty()) || taxi.bonus.equals(bonus) || taxi.id.equals(id)) {
                page.append("<tr><td align=\"left\"><a class=\"blue\" href='?sr_method=showTaxi&taxi=").append(i)
                        .append("'><b>").append(taxi.name).append("</b></a></td></tr>\n");
            }
        }
        return page.append("</table>").toString();
    }

    private String taxiPage(int no) {
        StringBuilder page = new StringBuilder(status())
                .append("<table><tr><td align=\"left\" style=\"color: #fff\">").append(taxis.get(no).name).append("</td></tr></table>\n")
                .append("<a href=\"?sr_method=showClanStatistic&taxi=").append(no).append("\">Статистика</a>\n");
        if (fuel < 10) page.append("<a href=\"?sr_method=init\">Заправка</a>\n");
        for (int r = 0; r < taxis.get(no).racers; r++) {
            page.append(form("clanRace", "<input type='hidden' name='taxi' value='" + no + "'>"));
        }
        return page.toString();
    }

    private String tournament() {
        StringBuilder page = new StringBuilder(status())
                .append("Побед: <b>").append(tourWins).append("</b> Конец: <span class=\"bold-text\">20:00</span>\n");
        if (!tourLost) {
            return page.append("<a href=\"?sr_method=techSupport\">Помощь механика</a>\n")
                    .append(form("nightRace", "")).append(form("getNightRace", "")).toString();
        }
        page.append("Ты вылетел из турнира\n");
        if (chancesLeft > 0) page.append(fuel < 10 ? form("payForFuelinGarage", "") : form("getChance", ""));
        return page.toString();
    }

    private String status() {
        return "<span id=\"GOLD\">" + gold + "</span> <span id=\"FUELCNT\">" + fuel + "</span>\n";
    }

    private static String form(String method, String inputs) {
        return "<form action='' method='post'><input type='hidden' name='sr_method' value='" + method + "'>"
                + inputs + "<input type='submit' value='Ок'> </form>\n";
    }
}
