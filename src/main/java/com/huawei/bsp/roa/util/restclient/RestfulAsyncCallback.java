package com.huawei.bsp.roa.util.restclient;

/**
 * Receives the outcome of a request that RequestProcessor sends asynchronously.
 */
public interface RestfulAsyncCallback {

    void callback(RestfulResponse response);

    /**
     * A refused connection reaches this method once, with a ConnectException, as
     * RequestProcessorTest checks.
     */
    void handleExcepion(Throwable e);
}
