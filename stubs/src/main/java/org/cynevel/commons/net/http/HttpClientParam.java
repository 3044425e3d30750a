// Stand-in for the maker's general library (org.cynevel.commons): a POST request for HttpClientTool.
package org.cynevel.commons.net.http;

import java.util.Map;

public class HttpClientParam {

    private final String url;
    private final Map<String, Object> params;
    private HttpContentType reqContentType = HttpContentType.FORM;

    public HttpClientParam(String url, Map<String, Object> params) {
        this.url = url;
        this.params = params;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public HttpContentType getReqContentType() {
        return reqContentType;
    }

    public void setReqContentType(HttpContentType reqContentType) {
        this.reqContentType = reqContentType;
    }
}
