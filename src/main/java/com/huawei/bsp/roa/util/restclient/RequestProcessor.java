/*
 * Sends one prepared Jetty client request and turns the reply into a RestfulResponse, either
 * blocking or through a callback. start picks the mode. With no callback, it waits up to the
 * timeout on a FutureResponseListener and returns the response. With a callback, it sets the
 * timeout on the request, returns null at once and later passes either the response or the failure
 * from a BufferingResponseListener. Both modes attach the failure-logging listeners first and
 * share buildRestfulResponse, which copies the status, decoded text, encoding, media type, raw
 * bytes and headers.
 */
package com.huawei.bsp.roa.util.restclient;

import com.huawei.bsp.log.OssLog;
import com.huawei.bsp.log.OssLogFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.eclipse.jetty.client.api.ContentResponse;
import org.eclipse.jetty.client.api.Request;
import org.eclipse.jetty.client.api.Response;
import org.eclipse.jetty.client.api.Result;
import org.eclipse.jetty.client.util.BufferingResponseListener;
import org.eclipse.jetty.client.util.FutureResponseListener;
import org.eclipse.jetty.http.HttpFields;

public class RequestProcessor {
    private OssLog log = OssLogFactory.getLogger(RequestProcessor.class);
    private final RestfulAsyncCallback callback;
    private final Request request;
    /**
     * The timeout is in milliseconds; bodysize is the largest number of response bytes either
     * listener will buffer.
     */
    private long timeout;
    private int bodysize;

    public RequestProcessor(RestfulAsyncCallback asyncCallback, Request request,
            long timeout, int bodysize) {
        this.callback = asyncCallback;
        this.request = request;
        this.timeout = timeout;
        this.bodysize = bodysize;
    }

    public RestfulResponse start()
            throws InterruptedException, ExecutionException, TimeoutException, IOException {
        // Failure listeners are registered before send so request and response failures are logged;
        // a callback is told of a failure once, from onComplete.
        logFailures();
        if (callback == null) {
            // A body larger than bodysize bytes makes this listener fail instead of holding all of
            // it.
            FutureResponseListener listener = new FutureResponseListener(request, bodysize);
            request.send(listener);
            // Waits at most timeout ms. Expiry throws TimeoutException, a failed exchange surfaces
            // as ExecutionException, and both reach the caller.
            ContentResponse response = listener.get(timeout, TimeUnit.MILLISECONDS);
            Map<String, String> rspMap = new HashMap<>();
            rspMap.put("contentEncoding", response.getEncoding());
            rspMap.put("contentType", response.getMediaType());
            rspMap.put("streamAsString", response.getContentAsString());
            return buildRestfulResponse(response.getStatus(), response.getHeaders(),
                    response.getContent(), rspMap);
        }
        // Nothing blocks in this mode, so the deadline is set on the request itself and Jetty
        // fails the request when it passes, which ends in onComplete with a failed result.
        request.timeout(timeout, TimeUnit.MILLISECONDS);
        request.send(new BufferingResponseListener(bodysize) {
            public void onComplete(Result result) {
                Map<String, String> rspMap = new HashMap<>();
                rspMap.put("contentEncoding", getEncoding());
                rspMap.put("contentType", getMediaType());
                rspMap.put("streamAsString", getContentAsString());
                if (result.isFailed()) {
                    callback.handleExcepion(result.getFailure());
                } else {
                    callback.callback(buildRestfulResponse(
                            result.getResponse().getStatus(),
                            result.getResponse().getHeaders(), getContent(), rspMap));
                }
            }
        });
        // In callback mode the result arrives later, so callers get null here and must not use the
        // return value.
        return null;
    }

    private void logFailures() {
        // These listeners only log; they neither stop the exchange nor notify the callback.
        request.onRequestFailure(new Request.FailureListener() {
            public void onFailure(Request request, Throwable throwable) {
                log.error("Request failed " + request.getHost() + ":" + request.getPort()
                        + request.getPath(), throwable);
            }
        });
        request.onResponseFailure(new Response.FailureListener() {
            public void onFailure(Response response, Throwable throwable) {
                log.error(
                        "Response failed " + response.getRequest().getHost() + ":"
                                + response.getRequest().getPort()
                                + response.getRequest().getPath(),
                        throwable);
            }
        });
    }

    private RestfulResponse buildRestfulResponse(int status, HttpFields headers, byte[] content,
            Map<String, String> rspMap) {
        RestfulResponse rsp = new RestfulResponse();
        rsp.setStatus(status);
        rsp.setResponseJson(rspMap.get("streamAsString"));
        rsp.setContentEncoding(rspMap.get("contentEncoding"));
        rsp.setContentType(rspMap.get("contentType"));
        // The raw bytes are exposed as a stream next to the same body already decoded into the
        // response JSON text.
        rsp.setDataStream(new ByteArrayInputStream(content));
        if (headers != null) {
            Map<String, String> header = new HashMap<>();
            Enumeration<String> names = headers.getFieldNames();
            while (names.hasMoreElements()) {
                String fieldName = names.nextElement();
                // get yields only the first value for a name, so a repeated header becomes a
                // single entry in the map.
                String fieldValue = headers.get(fieldName);
                header.put(fieldName, fieldValue);
            }
            // The HashMap lookup is case-sensitive, so the id is found only when the header name
            // is stored in exactly this lower-case form; otherwise null is logged.
            this.log.info("received response for {}", header.get("x-request-id"));
            rsp.setRespHeaderMap(header);
        }
        return rsp;
    }
}
