// Stand-in for the maker's general library (org.cynevel.commons): kinds of i18n texts.
package org.cynevel.commons.lang.string;

public enum I18nType {

    DICT("dict");

    private final String code;

    I18nType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
