// Stand-in for the maker's general library (org.cynevel.commons): request body types of HttpClientTool.
package org.cynevel.commons.net.http;

public enum HttpContentType {

    FORM("application/x-www-form-urlencoded; charset=UTF-8"), XML("text/xml; charset=UTF-8");

    private final String mimeType;

    HttpContentType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getMimeType() {
        return mimeType;
    }
}
