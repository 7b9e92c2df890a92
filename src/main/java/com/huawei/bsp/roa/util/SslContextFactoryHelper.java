/*
 * Builds a Jetty client SslContextFactory from an SSLOption, and refuses to build it if the key
 * store certificate has expired. Encrypted store passwords come from a certificate configuration,
 * and the configuration used depends on whether a cert_pwd file exists under the store path. An
 * anonymous SSLCustom resolves store file paths and decrypts those passwords on demand. Both the
 * expiry check and the SSLContext go through that SSLCustom, and the context is then wrapped with
 * the protocol, cipher and renegotiation settings from the option.
 */
package com.huawei.bsp.roa.util;

import com.huawei.bsp.deploy.util.DefaultEnvUtil;
import com.huawei.bsp.deploy.util.SystemEnvVariablesImpl;
import com.huawei.bsp.deploy.util.serverconf.CertficateConfInContainer;
import com.huawei.bsp.deploy.util.serverconf.CertificateConf;
import com.huawei.bsp.deploy.util.serverconf.ICertificateConf;
import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.bsp.encrypt.cbb.CipherManager;
import com.huawei.bsp.encrypt.cbb.KeyType;
import com.huawei.bsp.log.OssLog;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.ssl.SSLCustom;
import com.huawei.bsp.ssl.SSLManager;
import com.huawei.bsp.ssl.SSLOption;
import com.huawei.bsp.util.CertificateUtil;

import java.io.File;

import javax.net.ssl.SSLContext;

import org.eclipse.jetty.util.ssl.SslContextFactory;

public final class SslContextFactoryHelper {

    private static final OssLog LOGGER = OssLogFactory.getLogger(SslContextFactoryHelper.class);

    private SslContextFactoryHelper() {

    }

    public static SslContextFactory create(final SSLOption option) {

        ICertificateConf conf = getCertificateConf(option);

        // Both passwords are read once, before the SSLCustom is built, and the SSLCustom captures
        // them, so decode never reads the configuration again.
        String keyStorePass = conf.getProperty(option.getKeyStore(), "storePass");
        String trustStorePass = conf.getProperty(option.getTrustStore(), "storePass");

        SSLCustom custom = new SSLCustom() {

            @Override
            public String getFullPath(String filename) {
                return DefaultEnvUtil.getSslRoot() + File.separator + option.getStorePath() + File.separator + filename;
            }

            @Override
            public char[] decode(char[] encrypted) {
                // The incoming characters are a placeholder name, not ciphertext: only
                // "keyStoreValue" and "trustStoreValue" are accepted, and each selects the
                // matching stored password, which is what gets decrypted.
                String key = new String(encrypted);
                String value;
                if (key.equals("keyStoreValue")) {
                    value = keyStorePass;
                } else if (key.equals("trustStoreValue")) {
                    value = trustStorePass;
                } else {
                    throw new IllegalArgumentException("wrong value configured.");
                }

                try {
                    CipherManager cm = CipherManager.getInstance();
                    char[] result = cm.decryptV2(value.toCharArray(), KeyType.LOCAL, "common_local");
                    if (result == null) {
                        throw new IllegalArgumentException("bad text to decrypt.");
                    }
                    return result;
                } catch (CipherException e) {
                    LOGGER.error("bad text to decrypt.{}", e.getMessage());
                    throw new IllegalArgumentException("bad text to decrypt.");
                }

            }
        };
        // The option's key store value goes through decode, so it must be the keyStoreValue
        // placeholder; any other value throws before the expiry check runs.
        if (CertificateUtil.isCertificateExpired(custom.getFullPath(option.getKeyStore()), option.getKeyStoreType(),
                new String(custom.decode(option.getKeyStoreValue().toCharArray())))) {
            throw new IllegalArgumentException("Expired Certificate, can not start.");
        }

        SSLContext context = SSLManager.createSSLContext(option, custom);

        // false turns trustAll off, so server certificates are checked against the trust material
        // in the context, and HTTPS endpoint identification below also checks the host name.
        SslContextFactory sslctx = new SslContextFactory.Client(false);
        sslctx.setSslContext(context);
        // The lists are split on commas only, so "TLSv1.2,TLSv1.3" gives two entries, and any
        // spaces stay part of a name.
        sslctx.setIncludeProtocols(option.getProtocols().split(","));
        sslctx.setIncludeCipherSuites(option.getCiphers().split(","));
        sslctx.setRenegotiationAllowed(option.isAllowRenegociate());
        sslctx.setEndpointIdentificationAlgorithm("HTTPS");

        return sslctx;
    }

    private static ICertificateConf getCertificateConf(SSLOption option) {
        SystemEnvVariablesImpl systemEnvVariablesImpl = new SystemEnvVariablesImpl();
        String pwdPath = systemEnvVariablesImpl.getSslRoot() + File.separator + option.getStorePath() + File.separator
                + "cert_pwd";
        File file = new File(pwdPath);
        // A regular file named cert_pwd under the SSL root and store path selects the container
        // configuration; if the file is missing or is a directory, CertificateConf is used.
        if (file.isFile()) {
            return new CertficateConfInContainer(option.getStorePath());
        } else {
            return new CertificateConf(option.getStorePath());
        }
    }
}
