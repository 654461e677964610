/*
 * Forms request URLs by plain concatenation, with no separator added, onto
 * ApplicationConfig.SERVICE_URL or a given base.
 */
package id.co.ralrovan.cloudacademic.politap.commons.cores;

import id.co.ralrovan.cloudacademic.politap.commons.configs.ApplicationConfig;

public class UrlManager {

    public static String build(String url) {
        return ApplicationConfig.SERVICE_URL + url;
    }

    public static String build (String url, String baseUrl) { return baseUrl + url; }
}
