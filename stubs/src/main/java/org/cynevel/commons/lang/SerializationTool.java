// Stand-in for the maker's general library (org.cynevel.commons): Java serialization through
// commons-lang3.
package org.cynevel.commons.lang;

import java.io.Serializable;

import org.apache.commons.lang3.SerializationUtils;

public class SerializationTool {

    public static byte[] serialize(Serializable obj) {
        return SerializationUtils.serialize(obj);
    }

    public static Object deserialize(byte[] bytes) {
        return SerializationUtils.deserialize(bytes);
    }
}
