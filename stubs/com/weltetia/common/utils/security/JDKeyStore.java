/*
 * Stand-in for the host's key store (com.weltetia.common.utils.security.JDKeyStore): a stable key
 * text per alias (hex MD5 of the alias, 24 characters), kept for the process.
 */
package com.weltetia.common.utils.security;

import com.weltetia.jdsdk.utils.Md5Encrypt;

public class JDKeyStore {
    private static final JDKeyStore INSTANCE = new JDKeyStore();

    public static JDKeyStore getInstance() {
        return INSTANCE;
    }

    public String generateKey(String alias) {
        return Md5Encrypt.md5(alias == null ? "" : alias).substring(0, 24);
    }
}
