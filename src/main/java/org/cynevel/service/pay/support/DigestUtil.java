package org.cynevel.service.pay.support;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.HexFormat;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 支付签名工具
 */
public class DigestUtil {

    /**
     * HmacMD5 (the usual HMAC of pay channels) of the UTF-8 data with the UTF-8 key, as lowercase hex
     */
    public static String hmacSign(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacMD5");
            // A null key or null data throws NullPointerException. An empty key makes
            // SecretKeySpec throw IllegalArgumentException, which this catch does not cover.
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacMD5"));
            return HexFormat.of().formatHex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
