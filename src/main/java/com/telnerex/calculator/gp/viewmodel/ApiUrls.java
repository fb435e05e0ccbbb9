/*
 * Static holder of the service endpoint strings. The getters return fixed addresses, several
 * ending in a question mark so a query string can be appended. baseUrl and trackingUrl are mutable
 * statics not assigned here.
 */
package com.telnerex.calculator.gp.viewmodel;

public class ApiUrls {

    public static String baseUrl, trackingUrl;

    public static String getDoWhatUrl() {
        return "https://www.calc-service.example/app/doWhat";
    }

    public static String getPersonCollectUrl() {
        return "https://www.calc-service.example/appchanneldata/newPersonCollect?";
    }
    public static String getPrivacyUrl() {
        return "https://www.calc-service.example/appchanneldata/privacy?";
    }
    public static String getPartnersInfoUrl() {
        return "https://www.calc-service.example/appchanneldata/partners_info?";
    }

}
