package cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for the maker's cloud (accounts, device control, messages, shop, logs), which can't be had here:
 * a small HTTP server on this machine's loopback that answers the calls the jobs make from what they send.
 * The start command and the tests start it and point the app's hosts at {@link #url()}.
 * Each call is answered by the handler registered for the longest matching path prefix; a call that
 * no handler knows gets HTTP 404, so a job that calls something the stand-in lacks fails visibly.
 */
public class CloudStub {

    /** One received call. */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, List<String>> headers;
        public final String body;

        Call(String method, String path, Map<String, String> query, Map<String, List<String>> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + query + (body.isEmpty() ? "" : " " + body);
        }
    }

    private final HttpServer server;
    private final Map<String, Function<Call, String>> handlers = new LinkedHashMap<>();
    private final List<Call> calls = Collections.synchronizedList(new ArrayList<>());

    public CloudStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL the app's hosts are pointed at. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Answers calls whose path starts with pathPrefix with the JSON the handler makes of the call. */
    public CloudStub on(String pathPrefix, Function<Call, String> handler) {
        handlers.put(pathPrefix, handler);
        return this;
    }

    /** The calls received so far, oldest first. */
    public List<Call> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** The app's usual reply envelope: {"mobBaseRes":{"code":100,"desc":"success","result":...}}. */
    public static String ok(String resultJson) {
        return "{\"mobBaseRes\":{\"code\":100,\"desc\":\"success\",\"message\":\"success\",\"result\":" + resultJson + "}}";
    }

    public static String fail(int code, String desc) {
        return "{\"mobBaseRes\":{\"code\":" + code + ",\"desc\":\"" + desc + "\",\"message\":\"" + desc + "\"}}";
    }

    private void handle(HttpExchange ex) throws IOException {
        String body = read(ex.getRequestBody());
        Map<String, String> params = query(ex.getRequestURI().getRawQuery());
        // A form body's fields are read as parameters too, as a servlet container reads them.
        if (String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("application/x-www-form-urlencoded")) {
            params.putAll(query(body));
        }
        Call call = new Call(ex.getRequestMethod(), ex.getRequestURI().getPath(), params, ex.getRequestHeaders(), body);
        calls.add(call);
        Function<Call, String> handler = null;
        int best = -1;
        for (Map.Entry<String, Function<Call, String>> e : handlers.entrySet()) {
            if (call.path.startsWith(e.getKey()) && e.getKey().length() > best) {
                handler = e.getValue();
                best = e.getKey().length();
            }
        }
        int status = 200;
        String reply;
        try {
            reply = handler == null ? null : handler.apply(call);
        } catch (RuntimeException e) {
            status = 500;
            reply = fail(500, String.valueOf(e.getMessage()));
        }
        if (reply == null) {
            status = 404;
            reply = fail(404, "unknown call " + call.path);
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        in.transferTo(bos);
        return bos.toString(StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }
}
