// Stand-in for the maker's general library (org.cynevel.commons): runtime flags.
package org.cynevel.commons.lang;

public class SystemTool {

    /** true when the system property "debug" is "true" */
    public static boolean isDebug() {
        return Boolean.getBoolean("debug");
    }
}
