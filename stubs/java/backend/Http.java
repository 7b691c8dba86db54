/*
 * Part of the backend stand-in (stubs/java/backend): a small local replacement for the app's
 * servers, which can't be had here. This class holds the HTTP plumbing shared by the main REST API
 * (MainApi) and the socket server's REST API (SocketApi): reading a request (query, form fields,
 * multipart parts, JSON body), the API key / secret / token checks, and sending JSON.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Http {

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Http() {
    }

    /** A setting: the environment variable, or the fallback when it is unset or empty. */
    public static String setting(String name, String fallback) {
        String value = System.getenv(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    public static String apiKey() {
        return setting("TALK_API_KEY", "local-api-key");
    }

    public static String apiSecret() {
        return setting("TALK_API_SECRET", "local-api-secret");
    }

    /** One uploaded multipart part that carried a file name. */
    public static final class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    /** A request read in full: query parameters, form fields (url-encoded or multipart text parts), file parts, raw body. */
    public static final class Request {
        public final HttpExchange exchange;
        public final String method;
        public final String path;
        public final byte[] body;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final Map<String, Part> files = new LinkedHashMap<>();

        Request(HttpExchange exchange, byte[] body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.body = body;
        }

        /** A form field, else a query parameter, else null. */
        public String field(String name) {
            String value = fields.get(name);
            return value != null ? value : query.get(name);
        }

        /** A form field or query parameter, trimmed; the fallback when absent or blank. */
        public String field(String name, String fallback) {
            String value = field(name);
            return value == null || value.trim().isEmpty() ? fallback : value.trim();
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The body as a JSON object, or an empty object when it is not one. */
        public JsonObject json() {
            try {
                JsonElement element = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                return new JsonObject();
            }
        }

        /** The raw Authorization header (the app sends the bare token; a "Bearer " prefix is dropped). */
        public String token() {
            String value = header("Authorization");
            if (value == null) return "";
            value = value.trim();
            return value.regionMatches(true, 0, "Bearer ", 0, 7) ? value.substring(7).trim() : value;
        }

        /** True when x-api-key and x-api-secret match the settings. */
        public boolean keyAndSecretOk() {
            return apiKey().equals(header("x-api-key")) && apiSecret().equals(header("x-api-secret"));
        }
    }

    /** Reads the whole request: query string, and the body as url-encoded form or multipart/form-data. */
    public static Request read(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        Request request = new Request(exchange, body);
        parseUrlEncoded(exchange.getRequestURI().getRawQuery(), request.query);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null) {
            String lower = type.toLowerCase();
            if (lower.startsWith("application/x-www-form-urlencoded")) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8), request.fields);
            } else if (lower.startsWith("multipart/")) {
                parseMultipart(body, type, request);
            }
        }
        return request;
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    static void parseUrlEncoded(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static void parseMultipart(byte[] body, String contentType, Request request) {
        String boundary = null;
        for (String param : contentType.split(";")) {
            param = param.trim();
            if (param.toLowerCase().startsWith("boundary=")) boundary = unquote(param.substring(9));
        }
        if (boundary == null) return;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start = skipLineEnd(body, start);
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0 || headersEnd > next) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int dataStart = headersEnd + 4;
            int dataEnd = next;
            if (dataEnd >= 2 && body[dataEnd - 2] == '\r' && body[dataEnd - 1] == '\n') dataEnd -= 2;
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            addPart(request, headers, data);
            pos = next;
        }
    }

    private static void addPart(Request request, String headers, byte[] data) {
        String name = null, filename = null, type = null;
        for (String line : headers.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) continue;
            String header = line.substring(0, colon).trim().toLowerCase();
            String value = line.substring(colon + 1).trim();
            if (header.equals("content-type")) type = value;
            if (header.equals("content-disposition")) {
                for (String param : value.split(";")) {
                    param = param.trim();
                    if (param.startsWith("name=")) name = unquote(param.substring(5));
                    if (param.startsWith("filename=")) filename = unquote(param.substring(9));
                }
            }
        }
        if (name == null) return;
        if (filename != null) {
            request.files.put(name, new Part(name, URLDecoder.decode(filename, StandardCharsets.UTF_8), type, data));
        } else {
            request.fields.put(name, new String(data, StandardCharsets.UTF_8));
        }
    }

    private static String unquote(String s) {
        s = s.trim();
        return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }

    private static int skipLineEnd(byte[] b, int i) {
        if (i < b.length && b[i] == '\r') i++;
        if (i < b.length && b[i] == '\n') i++;
        return i;
    }

    private static int indexOf(byte[] haystack, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= haystack.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (haystack[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** The main API's envelope: {statusCode (as text, "200"), status, message, data}. */
    public static JsonObject envelope(int statusCode, String message, JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("statusCode", String.valueOf(statusCode));
        out.addProperty("status", statusCode == 200 ? "success" : "failed");
        out.addProperty("message", message);
        out.add("data", data != null ? data : new JsonObject());
        return out;
    }

    /** Sends a JSON body with the given HTTP code. */
    public static void send(HttpExchange exchange, int httpCode, JsonElement body) throws IOException {
        sendBytes(exchange, httpCode, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    public static void sendBytes(HttpExchange exchange, int httpCode, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(httpCode, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    /** HTTP 401 with the envelope, as the app expects for a missing or wrong key, secret or token. */
    public static void unauthorized(HttpExchange exchange, String message) throws IOException {
        send(exchange, 401, envelope(401, message, null));
    }

    /** HTTP 404 with the envelope. */
    public static void notFound(HttpExchange exchange) throws IOException {
        send(exchange, 404, envelope(404, "Not found: " + exchange.getRequestURI().getPath(), null));
    }
}
