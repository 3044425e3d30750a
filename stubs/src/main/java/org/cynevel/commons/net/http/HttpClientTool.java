// Stand-in for the maker's general library (org.cynevel.commons): HTTP POST through java.net.http.
// FORM sends the params url-encoded; XML sends the param values, joined, as the body.
package org.cynevel.commons.net.http;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.stream.Collectors;

public class HttpClientTool {

    private static final HttpClient CLIENT = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build();

    /** posts the params and returns the response body */
    public static String sync(HttpClientParam param) {
        Map<String, Object> params = param.getParams();
        String body = params.entrySet().stream().map(e -> param.getReqContentType() == HttpContentType.XML
                ? String.valueOf(e.getValue())
                : encode(e.getKey()) + "=" + encode(String.valueOf(e.getValue())))
                .collect(Collectors.joining(param.getReqContentType() == HttpContentType.XML ? "" : "&"));
        HttpRequest request = HttpRequest.newBuilder(URI.create(param.getUrl())).timeout(Duration.ofSeconds(30))
                .header("Content-Type", param.getReqContentType().getMimeType())
                .POST(HttpRequest.BodyPublishers.ofString(body, StandardCharsets.UTF_8)).build();
        try {
            return CLIENT.send(request, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8)).body();
        } catch (IOException e) {
            throw new IllegalStateException("POST " + param.getUrl() + " failed", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("POST " + param.getUrl() + " interrupted", e);
        }
    }

    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
