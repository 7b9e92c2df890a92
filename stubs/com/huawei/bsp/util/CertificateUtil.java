// Stand-in for the outside certificate utility, over the JDK.
package com.huawei.bsp.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Date;

/**
 * Tells whether a store holds a certificate past its end date.
 */
public final class CertificateUtil {

    private CertificateUtil() {
    }

    public static boolean isCertificateExpired(String path, String type, String password) {
        try (InputStream in = new FileInputStream(path)) {
            KeyStore store = KeyStore.getInstance(type);
            store.load(in, password.toCharArray());
            for (String alias : Collections.list(store.aliases())) {
                if (((X509Certificate) store.getCertificate(alias)).getNotAfter().before(new Date())) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot read " + path, e);
        }
    }
}
