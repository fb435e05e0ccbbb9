package com.telnerex.calculator.gp.network;

import com.telnerex.calculator.gp.netUtil.TaxExchangeBean;
import com.telnerex.calculator.gp.viewmodel.ApiResponse;

/**
 * The exchange-rate server's requests, made through ApiClient.createProxy. The patterns are paths
 * on the server that ApiClient's base-URL setting names.
 */
public interface ApiService {

    /** The amount of currency to per unit of currency from, as result[0].result. */
    @GetRequest("/onebox/exchange/currency?key=%s&from=%s&to=%s")
    ApiResponse fetchRate(String key, String from, String to);

    /** The currencies the server knows, for TaxChoose. */
    @GetRequest("/onebox/exchange/list?key=%s")
    TaxExchangeBean fetchCurrencyList(String key);
}
