package com.telnerex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the exchange-rate server of the currency-exchange screen (ApiService): on StandInServer it answers
 * GET and POST of /onebox/exchange/currency?key=K&from=A&to=B with the amount of B per unit of A, computed from a
 * table of rates against the US dollar, and /onebox/exchange/list?key=K with the table's currencies. An unknown
 * code is answered with a non-zero error_code.
 */
public final class ExchangeRates {

    /** Code, name, units per US dollar. */
    private static final Object[][] TABLE = {
            {"CNY", "人民币", 7.1}, {"USD", "美元", 1.0}, {"EUR", "欧元", 0.92}, {"JPY", "日元", 150.0},
            {"HKD", "港币", 7.8}, {"GBP", "英镑", 0.79}, {"KRW", "韩元", 1350.0}, {"AUD", "澳大利亚元", 1.52},
            {"CAD", "加拿大元", 1.36}, {"SGD", "新加坡元", 1.34}, {"CHF", "瑞士法郎", 0.88},
    };

    private ExchangeRates() {
    }

    /** Adds the rate and list endpoints to server. */
    public static void register(StandInServer server) {
        server.handle("/onebox/exchange/currency", ExchangeRates::currency);
        server.handle("/onebox/exchange/list", ExchangeRates::list);
    }

    private static void currency(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        Double from = perDollar(query.get("from"));
        Double to = perDollar(query.get("to"));
        JsonObject reply = new JsonObject();
        if (from == null || to == null) {
            reply.addProperty("error_code", 10001);
            reply.addProperty("reason", "unknown currency code");
            reply.add("result", JsonNull.INSTANCE);
        } else {
            JsonObject item = new JsonObject();
            item.addProperty("currencyF", query.get("from"));
            item.addProperty("currencyT", query.get("to"));
            item.addProperty("result", new BigDecimal(to / from).round(new MathContext(6)).stripTrailingZeros().toPlainString());
            JsonArray result = new JsonArray();
            result.add(item);
            reply.addProperty("error_code", 0);
            reply.addProperty("reason", "ok");
            reply.add("result", result);
        }
        send(exchange, reply);
    }

    private static void list(HttpExchange exchange) throws IOException {
        query(exchange);
        JsonArray list = new JsonArray();
        for (Object[] row : TABLE) {
            JsonObject item = new JsonObject();
            item.addProperty("name", (String) row[1]);
            item.addProperty("code", (String) row[0]);
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        JsonObject reply = new JsonObject();
        reply.addProperty("error_code", 0);
        reply.addProperty("reason", "ok");
        reply.add("result", result);
        send(exchange, reply);
    }

    private static Double perDollar(String code) {
        for (Object[] row : TABLE) {
            if (row[0].equals(code)) {
                return (Double) row[2];
            }
        }
        return null;
    }

    /** The query's parameters; the body of a POST is read and dropped. */
    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, JsonObject reply) throws IOException {
        StandInServer.send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }
}
