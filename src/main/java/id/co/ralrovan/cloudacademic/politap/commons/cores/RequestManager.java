/*
 * Sends HTTP POST requests through the HttpRequest library and returns the response body as a
 * string. Two core overloads do the network work: one sends form-encoded fields, the other sends
 * multipart fields plus files. The remaining overloads put a token under the "token" key,
 * optionally append path segments to the URL, and delegate to a core overload. A failure raised as
 * HttpRequestException is logged and turned into a null return, which ResponseManager turns into
 * status code 5.
 */
package id.co.ralrovan.cloudacademic.politap.commons.cores;

import com.github.kevinsawicki.http.HttpRequest;

import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.debugs.Logger;
import id.co.ralrovan.cloudacademic.politap.utils.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestManager {

    // Params as text for logging, with the session token hidden
    private static String loggable(Map<String, String> params) {
        // Masks the token on a copy, so the map that is actually sent keeps the real token.
        Map<String, String> copy = new HashMap<>(params);
        if (copy.containsKey("token")) {
            copy.put("token", "***");
        }
        return copy.toString();
    }

    /**
     * Sends params as a form-encoded body; body() performs the request and reads the whole
     * response, so the call blocks until the server answers.
     */
    public static String build(String url, Map<String, String> params) {

        Logger.v("REQUEST", "Request URL " + url + " - params " + loggable(params));

        System.out.println("Request URL " + url + " - params " + loggable(params));

        try {
            HttpRequest httpRequest = HttpRequest.post(url);
            httpRequest.form(params);

            String body = httpRequest.body();
            Logger.v("RESPONSE_BODY", "Response: " + body);
            return body;
        } catch (HttpRequest.HttpRequestException e){
            Logger.e("RESPONSE_ERROR", "Error : " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Multipart POST: each param becomes a text part, and each file becomes a part named by its
     * map key with a file name taken from FileUtils.
     */
    public static String build(String url, Map<String, String> params, Map<String, File> files){

        Logger.v("REQUEST", "Request URL " + url + " - params " + loggable(params));

        try {
            HttpRequest httpRequest = HttpRequest.post(url);

            for (Map.Entry<String, String> param : params.entrySet()) {
                httpRequest.part(param.getKey(), param.getValue());
                // Only the value under "token" is masked; every other value is logged as is.
                Logger.v("CHECK_POST_PARAMS" , param.getKey()+"||"+("token".equals(param.getKey()) ? "***" : param.getValue()));
            }

            for (Map.Entry<String, File> file : files.entrySet()) {
                httpRequest.part(file.getKey(), FileUtils.getFileName(String.valueOf(file.getValue())), file.getValue());
                Logger.v("CHECK_FILE_PARAMS" , file.getKey()+"||"+FileUtils.getFileName(String.valueOf(file.getValue()))+"||"+file.getValue());
            }

            String body = httpRequest.body();
            Logger.v("RESPONSE_BODY", "Response: " + body);
            return body;
        } catch (HttpRequest.HttpRequestException e){
            Logger.e("RESPONSE_ERROR", "Error : " + e.getMessage(), e);
            return null;
        }
    }
    public static String build(String url, String token) {

        Map<String, String> param = new HashMap<>();
        param.put("token", token);

        Logger.v("REQUEST", "Request URL " + url + " - params " + loggable(param));

        return build(url, param);
    }

    /**
     * Segments are appended after a slash; for example, url "/x" with ["3","a"] gives "/x/3/a"
     * when join puts "/" between items.
     */
    public static String build(String url, String token, List<String> params) {

        // Only the path segments are logged here, and the token-bearing map is masked in the core
        // overload.
        Logger.v("REQUEST", "Request URL " + url + " - params " + params.toString());

        Map<String, String> param = new HashMap<>();
        param.put("token", token);

        return build(url + "/" + Strings.join(params, "/"), param);
    }

    /**
     * Writes the token into the caller's map, so the map still holds it after return; the map is
     * logged before the token is added.
     */
    public static String build(String url, String token, Map<String, String> param, List<String> params) {

        Logger.v("REQUEST", "Request URL " + url + " - params " + param.toString());
        param.put("token", token);

        return build(url + "/" + Strings.join(params, "/"), param);
    }

    /**
     * Like the overload above but without path segments; the caller's map is changed in the same
     * way.
     */
    public static String build(String url, String token, Map<String, String> param) {

        Logger.v("REQUEST", "Request URL " + url + " - params " + param.toString());
        param.put("token", token);

        return build(url, param);
    }

    /**
     * Adds the token to the caller's map and sends it as multipart along with the files.
     */
    public static String build(String url, String token,  Map<String, String> param, Map<String, File> files) {

        Logger.v("REQUEST", "Request URL " + url + " - params " + param.toString());
        param.put("token", token);

        return build(url, param, files);
    }
}
