// Stand-in for the outside cipher package, over the JDK's AES-GCM.
package com.huawei.bsp.encrypt.cbb;

import com.huawei.bsp.deploy.util.DefaultEnvUtil;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts AES-GCM texts with the key of a domain.
 */
public final class CipherManager {
    private static final CipherManager INSTANCE = new CipherManager();

    private CipherManager() {
    }

    public static CipherManager getInstance() {
        return INSTANCE;
    }

    public char[] decryptV2(char[] text, KeyType type, String domain) throws CipherException {
        try {
            byte[] key = Files.readAllBytes(Paths.get(DefaultEnvUtil.getSslRoot(), domain + ".key"));
            byte[] data = Base64.getDecoder().decode(new String(text));
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.getMimeDecoder().decode(key), "AES"),
                    new GCMParameterSpec(128, data, 0, 12));
            return new String(cipher.doFinal(data, 12, data.length - 12), StandardCharsets.UTF_8).toCharArray();
        } catch (Exception e) {
            throw new CipherException("cannot decrypt with key " + domain, e);
        }
    }
}
