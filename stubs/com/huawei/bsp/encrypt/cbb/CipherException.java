// Stand-in for the outside cipher package.
package com.huawei.bsp.encrypt.cbb;

/**
 * A text that cannot be decrypted.
 */
public class CipherException extends Exception {
    private static final long serialVersionUID = 1L;

    public CipherException(String message, Throwable cause) {
        super(message, cause);
    }
}
