// Stand-in for the outside logger, over SLF4J.
package com.huawei.bsp.log;

import org.slf4j.Logger;

/**
 * Hands messages on to SLF4J.
 */
public class OssLog {
    private final Logger logger;

    OssLog(Logger logger) {
        this.logger = logger;
    }

    public void error(String format, Object... args) {
        logger.error(format, args);
    }

    public void info(String format, Object... args) {
        logger.info(format, args);
    }
}
