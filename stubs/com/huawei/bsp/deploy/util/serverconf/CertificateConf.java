// Stand-in for the outside certificate configuration.
package com.huawei.bsp.deploy.util.serverconf;

import com.huawei.bsp.deploy.util.DefaultEnvUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The properties file cert.conf under the store path.
 */
public class CertificateConf implements ICertificateConf {
    private final Properties properties = new Properties();

    public CertificateConf(String storePath) {
        this(storePath, "cert.conf");
    }

    protected CertificateConf(String storePath, String fileName) {
        File file = new File(DefaultEnvUtil.getSslRoot() + File.separator + storePath, fileName);
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot read " + file, e);
        }
    }

    @Override
    public String getProperty(String storeFile, String name) {
        return properties.getProperty(storeFile + "." + name);
    }
}
