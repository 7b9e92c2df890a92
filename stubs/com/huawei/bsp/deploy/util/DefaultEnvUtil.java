// Stand-in for the outside deployment settings.
package com.huawei.bsp.deploy.util;

/**
 * Static access to SystemEnvVariablesImpl.
 */
public final class DefaultEnvUtil {

    private DefaultEnvUtil() {
    }

    public static String getSslRoot() {
        return new SystemEnvVariablesImpl().getSslRoot();
    }
}
