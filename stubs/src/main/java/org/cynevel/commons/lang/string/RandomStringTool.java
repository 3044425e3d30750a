// Stand-in for the maker's general library (org.cynevel.commons): random strings.
package org.cynevel.commons.lang.string;

import java.util.UUID;

public class RandomStringTool {

    /** a random UUID as 32 lower-case hex digits */
    public static String uuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
