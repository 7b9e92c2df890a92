// Stand-in for the outside SSL package.
package com.huawei.bsp.ssl;

/**
 * How SSLManager finds the stores and decodes their passwords.
 */
public interface SSLCustom {

    String getFullPath(String filename);

    char[] decode(char[] encrypted);
}
