// Stand-in for the maker's general library (org.cynevel.commons): MD5 digests through
// java.security, as lower-case hex. The salt (UTF-8), when not null, is appended to the input.
package org.cynevel.commons.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

public class DigestTool {

    public static String getMD5(String raw, String salt) {
        return getMD5(raw.getBytes(StandardCharsets.UTF_8), salt);
    }

    public static String getMD5(byte[] raw, String salt) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(raw);
            if (salt != null) {
                md.update(salt.getBytes(StandardCharsets.UTF_8));
            }
            return HexFormat.of().formatHex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** whether getMD5(raw, salt) equals encoded (case-insensitive); false for a null raw or encoded */
    public static boolean isMatchMD5(String raw, String salt, String encoded) {
        return raw != null && encoded != null && encoded.equalsIgnoreCase(getMD5(raw, salt));
    }
}
