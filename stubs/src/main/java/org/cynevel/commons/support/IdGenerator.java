// Stand-in for the maker's general library (org.cynevel.commons): id generation.
package org.cynevel.commons.support;

import java.util.UUID;

public class IdGenerator {

    /** a random UUID as 32 lower-case hex digits */
    public static String gen32Uuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
