// Stand-in for the outside cipher package.
package com.huawei.bsp.encrypt.cbb;

/**
 * The kinds of key.
 */
public enum KeyType {
    LOCAL
}
