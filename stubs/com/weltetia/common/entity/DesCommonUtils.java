/*
 * Stand-in for the host's 3DES helper (com.weltetia.common.entity.DesCommonUtils): DESede/ECB with
 * PKCS5 padding, Base64 text; the key text is padded or cut to 24 bytes. Failures answer "".
 */
package com.weltetia.common.entity;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DesCommonUtils {
    /** The host's address-encryption key (a placeholder key for this stand-in). */
    public static String key = "search-standin-3des-key!";

    private static SecretKeySpec keySpec(String keyText) {
        byte[] k = Arrays.copyOf((keyText == null ? "" : keyText).getBytes(StandardCharsets.UTF_8), 24);
        return new SecretKeySpec(k, "DESede");
    }

    public static String encryptThreeDESECB(String text, String keyText) {
        if (text == null) {
            return "";
        }
        try {
            Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, keySpec(keyText));
            return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    public static String decryptThreeDESECB(String text, String keyText) {
        if (text == null) {
            return "";
        }
        try {
            Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, keySpec(keyText));
            return new String(c.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
