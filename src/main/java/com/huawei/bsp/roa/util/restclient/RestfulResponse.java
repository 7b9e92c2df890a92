/*
 * Plain mutable holder for one reply, which RequestProcessor either returns from start() or passes
 * to RestfulAsyncCallback.callback. Each setter stores the reference it is given and each getter
 * returns it, so nothing here checks, converts or copies a value.
 */
package com.huawei.bsp.roa.util.restclient;

import java.io.InputStream;
import java.util.Map;

/**
 * The reply to one request: status, body, content type and encoding, and headers.
 */
public class RestfulResponse {
    private int status;
    private String responseJson;
    private String contentEncoding;
    private String contentType;
    /**
     * Carries the body as a stream; RequestProcessorTest reads from it the same text that
     * responseJson holds.
     */
    private InputStream dataStream;
    private Map<String, String> respHeaderMap;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }

    public String getResponseJson() { return responseJson; }
    public void setResponseJson(String responseJson) { this.responseJson = responseJson; }

    public String getContentEncoding() { return contentEncoding; }
    public void setContentEncoding(String contentEncoding) { this.contentEncoding = contentEncoding; }

    public String getContentType() { return contentType; }
    public void setContentType(String contentType) { this.contentType = contentType; }

    public InputStream getDataStream() { return dataStream; }
    public void setDataStream(InputStream dataStream) { this.dataStream = dataStream; }

    public Map<String, String> getRespHeaderMap() { return respHeaderMap; }
    public void setRespHeaderMap(Map<String, String> respHeaderMap) { this.respHeaderMap = respHeaderMap; }
}
