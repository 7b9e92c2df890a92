/*
 * Checks SslContextFactoryHelper.create against the stores under src/test/resources/ssl. A factory
 * built from SslExample.clientOption must complete a TLS GET to a local HTTPS server, and a store
 * path of container must still give a factory. Three bad settings must each be refused with an
 * exact IllegalArgumentException message.
 */
package com.huawei.bsp.roa.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.bsp.ssl.SSLOption;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.net.InetSocketAddress;

import org.eclipse.jetty.util.ssl.SslContextFactory;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Creates client SSL factories from the stores under src/test/resources/ssl.
 */
public class SslContextFactoryHelperTest {

    @BeforeClass
    public static void sslRoot() {
        // Runs once before any test, so the store paths of every SSLOption here resolve under the
        // test resources; the property stays set for the rest of the JVM.
        System.setProperty("ssl.root", "src/test/resources/ssl");
    }

    @Test
    public void clientTalksTlsToLocalhost() throws Exception {
        // Jetty's server factory is started only to load server.p12 and give an SSLContext to the
        // JDK HttpsServer below.
        SslContextFactory.Server tls = new SslContextFactory.Server();
        tls.setKeyStorePath("src/test/resources/ssl/server.p12");
        tls.setKeyStorePassword("575143457cd33589");
        tls.start();
        // Port 0 lets the system pick a free port, which is read back through getAddress to build
        // the URL.
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls.getSslContext()));
        server.createContext("/", exchange -> {
            // The length 5 matches the five bytes of hello written next.
            exchange.sendResponseHeaders(200, 5);
            exchange.getResponseBody().write("hello".getBytes("UTF-8"));
            exchange.close();
        });
        server.start();
        RestfulResponse rsp = SslExample.get("https://localhost:" + server.getAddress().getPort() + "/");
        server.stop(0);
        assertEquals(200, rsp.getStatus());
        assertEquals("hello", rsp.getResponseJson());
    }

    @Test
    public void containerFormIsRead() {
        SSLOption option = SslExample.clientOption();
        option.setStorePath("container");
        assertNotNull(SslContextFactoryHelper.create(option));
    }

    @Test
    public void refusals() {
        // One option is reused for all three cases, and each step undoes the previous bad value
        // before setting the next, so each refusal has a single cause.
        SSLOption option = SslExample.clientOption();
        option.setKeyStoreValue("other");
        refused(option, "wrong value configured.");
        option.setKeyStoreValue("keyStoreValue");
        option.setKeyStore("bad.p12");
        refused(option, "bad text to decrypt.");
        option.setKeyStore("expired.p12");
        refused(option, "Expired Certificate, can not start.");
    }

    private static void refused(SSLOption option, String message) {
        assertEquals(message, assertThrows(IllegalArgumentException.class,
                () -> SslContextFactoryHelper.create(option)).getMessage());
    }
}
