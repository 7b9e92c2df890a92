// Stand-in for the outside deployment settings.
package com.huawei.bsp.deploy.util;

/**
 * The deployment settings.
 */
public class SystemEnvVariablesImpl {

    public String getSslRoot() {
        String root = System.getProperty("ssl.root");
        return root != null ? root : System.getenv("SSL_ROOT");
    }
}
