/*
 * The backend stand-in (stubs/java/backend): a small local replacement for the app's servers,
 * which can't be had here, written from the app's callers. One HTTP server on 127.0.0.1:8100
 * serves what the native-lib stand-in (stubs/native/native-lib.c) points the app at:
 *   /api/     the main REST API (MainApi)
 *   /twilio/  TURN data, GET turnData (MainApi)
 *   /images/  uploaded photos and the seed's pictures, by file name (Store.putImage / Store.image)
 *   /socket/  the socket server's REST API (SocketApi)
 * and the socket.io server runs on 127.0.0.1:8101 (SocketIo). State is in memory (Store), seeded
 * from stubs/backend/seed.json (or the setting TALK_BACKEND_SEED); x-api-key / x-api-secret are
 * checked against the settings TALK_API_KEY / TALK_API_SECRET (defaults local-api-key /
 * local-api-secret).
 *
 * Run it on its own:  java -cp <classes>:<gson, netty-socketio...> backend.Backend
 * Tests call Backend.start() once and Backend.reset() before each test.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Backend {

    public static final String HOST = "127.0.0.1";
    /** The ports of the addresses the native-lib stand-in gives the app (the same settings). */
    public static final int HTTP_PORT = java.net.URI.create(Http.setting("TALK_BASE_URL", "http://127.0.0.1:8100/api/")).getPort();
    public static final int SOCKET_IO_PORT = java.net.URI.create(Http.setting("TALK_SOCKET_URL", "http://127.0.0.1:8101")).getPort();

    private static HttpServer server;
    private static ExecutorService executor;

    private Backend() {
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        String base = "http://" + HOST + ":" + HTTP_PORT;
        System.out.println("Backend stand-in running (seed " + Store.seedPath().toAbsolutePath() + ")");
        System.out.println("  main API     " + base + "/api/");
        System.out.println("  socket REST  " + base + "/socket/");
        System.out.println("  TURN data    " + base + "/twilio/turnData");
        System.out.println("  images       " + base + "/images/");
        System.out.println("  socket.io    http://" + HOST + ":" + SOCKET_IO_PORT);
        Runtime.getRuntime().addShutdownHook(new Thread(Backend::stop));
        Thread.currentThread().join();
    }

    /** Starts the servers (once; later calls do nothing while they run). Loads the seed if not loaded. */
    public static synchronized void start() {
        if (server != null) return;
        Store.seed();
        try {
            server = HttpServer.create(new InetSocketAddress(HOST, HTTP_PORT), 0);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: can't listen on " + HOST + ":" + HTTP_PORT, e);
        }
        MainApi mainApi = new MainApi();
        server.createContext("/api/", mainApi);
        server.createContext("/twilio/", mainApi);
        server.createContext("/images/", Backend::image);
        server.createContext("/socket/", exchange -> {
            try {
                SocketApi.handle(exchange, exchange.getRequestURI().getPath().substring("/socket/".length()));
            } catch (RuntimeException e) {
                e.printStackTrace();
                Http.send(exchange, 500, Http.envelope(500, "Server error: " + e, null));
            }
        });
        server.createContext("/", exchange -> {
            Http.readAll(exchange.getRequestBody());
            Http.notFound(exchange);
        });
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-http");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.start();
        SocketIo.start(SOCKET_IO_PORT);
    }

    /** Stops the servers; start() may be called again afterwards. */
    public static synchronized void stop() {
        if (server == null) return;
        SocketIo.stop();
        server.stop(0);
        executor.shutdownNow();
        server = null;
        executor = null;
    }

    /** Puts all state back to the seed (users, tokens, uploads; listeners registered with Store.onReset). */
    public static void reset() {
        Store.reset();
    }

    private static void image(HttpExchange exchange) throws IOException {
        Http.readAll(exchange.getRequestBody());
        String name = exchange.getRequestURI().getPath().substring("/images/".length());
        byte[] data = Store.image(name);
        if (data == null) {
            Http.notFound(exchange);
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : "image/jpeg";
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return;
        }
        Http.sendBytes(exchange, 200, type, data);
    }
}
