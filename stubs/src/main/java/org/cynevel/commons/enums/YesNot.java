// Stand-in for the maker's general library (org.cynevel.commons): yes/no as a boolean.
package org.cynevel.commons.enums;

public enum YesNot {

    YES(true), NOT(false);

    private final Boolean bool;

    YesNot(Boolean bool) {
        this.bool = bool;
    }

    public Boolean getBool() {
        return bool;
    }
}
