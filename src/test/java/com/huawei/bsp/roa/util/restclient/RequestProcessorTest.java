/*
 * Runs RequestProcessor against a JDK HttpServer on a free local port that answers every path with
 * status 201, a JSON body and two headers. One Jetty HttpClient starts with the server and is
 * shared by all tests. As the assertions show, start blocks and returns the response when the
 * callback is null, and returns null when a callback is given, which then receives the outcome. A
 * port with no listener checks the failure path in both forms.
 */
package com.huawei.bsp.roa.util.restclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Scanner;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.jetty.client.HttpClient;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Sends requests through RequestProcessor to a local HTTP server, blocking and with a callback.
 */
public class RequestProcessorTest {
    private static HttpServer server;
    private static HttpClient client = new HttpClient();

    @BeforeClass
    public static void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.getResponseHeaders().add("x-request-id", "r-1");
            // 8 is the byte length of {"id":7}, so the declared length matches what is written.
            exchange.sendResponseHeaders(201, 8);
            exchange.getResponseBody().write("{\"id\":7}".getBytes("UTF-8"));
            exchange.close();
        });
        server.start();
        client.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        client.stop();
        server.stop(0);
    }

    private static RestfulResponse send(RestfulAsyncCallback callback, int port) throws Exception {
        // Each call wraps a fresh request in a new RequestProcessor and passes 5000 and 1024 as
        // given.
        return new RequestProcessor(callback, client.newRequest("http://127.0.0.1:" + port + "/"), 5000, 1024).start();
    }

    @Test
    public void blockingStartReturnsTheResponse() throws Exception {
        RestfulResponse rsp = send(null, server.getAddress().getPort());
        assertEquals(201, rsp.getStatus());
        assertEquals("{\"id\":7}", rsp.getResponseJson());
        assertEquals("{\"id\":7}", new Scanner(rsp.getDataStream(), "UTF-8").next());
        assertEquals("application/json", rsp.getContentType());
        // The handler added x-request-id, yet the lookup key X-request-id finds it.
        assertEquals("r-1", rsp.getRespHeaderMap().get("X-request-id"));
    }

    @Test
    public void callbackGetsTheResponse() throws Exception {
        Recorder recorder = new Recorder();
        assertNull(send(recorder, server.getAddress().getPort()));
        assertEquals(201, ((RestfulResponse) recorder.outcome.get(5, TimeUnit.SECONDS)).getStatus());
    }

    @Test
    public void refusedConnectionFailsOnce() throws Exception {
        int port;
        // A ServerSocket on port 0 reserves a free port, and closing it leaves that port with no
        // listener, so connecting there is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The blocking form surfaces the refused connection as an ExecutionException.
        assertThrows(ExecutionException.class, () -> send(null, port));
        Recorder recorder = new Recorder();
        assertNull(send(recorder, port));
        assertTrue(recorder.outcome.get(5, TimeUnit.SECONDS) instanceof ConnectException);
        // The pause gives a second, late notification time to arrive before the count is checked,
        // so a duplicate report would fail the test.
        Thread.sleep(300);
        assertEquals(1, recorder.calls.get());
    }

    /**
     * Keeps what a callback is told first, and how often it is told.
     */
    private static class Recorder implements RestfulAsyncCallback {
        /**
         * CompletableFuture.complete keeps only the first value, so outcome holds the first
         * notification while calls counts every one.
         */
        private final CompletableFuture<Object> outcome = new CompletableFuture<>();
        private final AtomicInteger calls = new AtomicInteger();

        @Override
        public void callback(RestfulResponse rsp) {
            calls.incrementAndGet();
            outcome.complete(rsp);
        }

        @Override
        public void handleExcepion(Throwable e) {
            calls.incrementAndGet();
            outcome.complete(e);
        }
    }
}
