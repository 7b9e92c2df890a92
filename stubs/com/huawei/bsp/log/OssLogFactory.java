// Stand-in for the outside logger factory, over SLF4J.
package com.huawei.bsp.log;

import org.slf4j.LoggerFactory;

/**
 * An OssLog for a class.
 */
public final class OssLogFactory {

    private OssLogFactory() {
    }

    public static OssLog getLogger(Class<?> clazz) {
        return new OssLog(LoggerFactory.getLogger(clazz));
    }
}
