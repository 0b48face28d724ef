// Stand-in for the host SDK's DesCbcCrypto: DES in CBC mode (PKCS5 padding) through javax.crypto, with
// the key the caller passes (its first 8 bytes, UTF-8) and an 8-byte IV (zeros when none is given);
// the cipher text is Base64.
package com.jd.jdsdk.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCbcCrypto {

    /** Decrypts Base64 cipher text; returns null when the text or key is missing or does not decrypt. */
    public static String decrypt(String data, String key, byte[] iv) {
        if (data == null || key == null) {
            return null;
        }
        try {
            byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8);
            SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, factory.generateSecret(new DESKeySpec(keyBytes)),
                    new IvParameterSpec(iv != null ? Arrays.copyOf(iv, 8) : new byte[8]));
            byte[] plain = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
