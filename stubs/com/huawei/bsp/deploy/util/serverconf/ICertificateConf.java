// Stand-in for the outside certificate configuration.
package com.huawei.bsp.deploy.util.serverconf;

/**
 * The settings of each store file.
 */
public interface ICertificateConf {

    String getProperty(String storeFile, String name);
}
