// Stand-in for the outside SSL package, over the JDK's TLS.
package com.huawei.bsp.ssl;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * A TLS context over the key store and trust store of an SSLOption.
 */
public final class SSLManager {

    private SSLManager() {
    }

    public static SSLContext createSSLContext(SSLOption option, SSLCustom custom) {
        try {
            char[] keyPass = custom.decode(option.getKeyStoreValue().toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
            kmf.init(load(custom.getFullPath(option.getKeyStore()), option.getKeyStoreType(), keyPass), keyPass);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX");
            tmf.init(load(custom.getFullPath(option.getTrustStore()), option.getKeyStoreType(),
                    custom.decode(option.getTrustStoreValue().toCharArray())));
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            return context;
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create the SSL context", e);
        }
    }

    private static KeyStore load(String path, String type, char[] password) throws Exception {
        KeyStore store = KeyStore.getInstance(type);
        try (InputStream in = new FileInputStream(path)) {
            store.load(in, password);
        }
        return store;
    }
}
