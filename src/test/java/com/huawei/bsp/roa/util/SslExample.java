/*
 * Builds the client SSLOption and uses it for one blocking GET through Jetty's HttpClient and
 * RequestProcessor; main prints the status, content type and body for the URL in args[0].
 */
package com.huawei.bsp.roa.util;

import com.huawei.bsp.roa.util.restclient.RequestProcessor;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.bsp.ssl.SSLOption;

import org.eclipse.jetty.client.HttpClient;

/**
 * The library's example: one GET over TLS with the client stores.
 */
public final class SslExample {

    /**
     * Store file names are relative to the store path client; SslContextFactoryHelperTest changes
     * keyStoreValue and keyStore on this option to provoke refusals.
     */
    static SSLOption clientOption() {
        SSLOption option = new SSLOption();
        option.setStorePath("client");
        option.setKeyStore("client.p12");
        option.setKeyStoreType("PKCS12");
        option.setKeyStoreValue("keyStoreValue");
        option.setTrustStore("trust.p12");
        option.setTrustStoreValue("trustStoreValue");
        option.setProtocols("TLSv1.2,TLSv1.3");
        option.setCiphers("TLS_AES_256_GCM_SHA384,TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384");
        return option;
    }

    static RestfulResponse get(String url) throws Exception {
        HttpClient client = new HttpClient(SslContextFactoryHelper.create(clientOption()));
        client.start();
        try {
            // With a null callback, start blocks and returns the response; 1 << 20 is 1048576.
            return new RequestProcessor(null, client.newRequest(url), 10000, 1 << 20).start();
        } finally {
            // Runs in finally, so the client is stopped even when the request throws.
            client.stop();
        }
    }

    public static void main(String[] args) throws Exception {
        RestfulResponse response = get(args[0]);
        System.out.println(response.getStatus() + " " + response.getContentType());
        System.out.println(response.getResponseJson());
    }
}
