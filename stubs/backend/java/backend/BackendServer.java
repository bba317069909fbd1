// Stand-in for the app's backend and its sign-in server (neither can be had): a small working
// replacement on loopback. It keeps its state in memory, seeded from stubs/backend/data.json, and
// answers the paths the app calls relative to its environment's base URL (IpAddress type,
// "localhost:<port>"). Start it with main (port in args[0], default 8765) or BackendServer.start(port).
package backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class BackendServer {
    /** One path group: answers and returns true when the request is one of its paths. */
    interface Handler {
        boolean handle(Call c) throws IOException;
    }

    /** Paths that do not need a signed-in user although they sit under v1/. */
    private static final List<String> OPEN_V1_PATHS = List.of("v1/bootstrap/checkVersion", "v1/notifications/confirm", "v1/authentication-configuration");

    private final HttpServer server;
    private final Store store;
    private final SignIn signIn;
    private final List<Handler> handlers;
    private final List<String> receivedPaths = new ArrayList<>();

    private BackendServer(int port, Path dataFile) throws IOException {
        store = new Store(dataFile);
        signIn = new SignIn(store);
        handlers = List.of(signIn, new UserApi(store), new DeviceApi(store), new TicketApi(store), new AppBackendApi(store));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                dispatch(new Call(exchange));
            } catch (RuntimeException | IOException e) {
                try {
                    boolean badNumber = e instanceof NumberFormatException;
                    new Call(exchange).error(badNumber ? 400 : 500, badNumber ? "invalid_request" : "server_error", String.valueOf(e));
                } catch (IOException | RuntimeException ignored) {
                    // the answer was already (partly) sent
                }
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    /** Starts on 127.0.0.1 at the given port (0: any free port), seeded from the default data.json. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port, Store.defaultDataFile());
    }

    /** The port the server listens on. */
    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The push confirmations received at v1/notifications/confirm so far, as JSON text. */
    public String receivedConfirmations() {
        synchronized (store) {
            return store.confirmations.toString();
        }
    }

    /** The paths of the requests received so far, in order. */
    public List<String> receivedPaths() {
        synchronized (store) {
            return new ArrayList<>(receivedPaths);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Backend stand-in listening on http://localhost:" + backend.getPort() + "/");
    }

    private void dispatch(Call c) throws IOException {
        synchronized (store) {
            receivedPaths.add(c.path);
            if (c.path.startsWith("v1/") && !OPEN_V1_PATHS.contains(c.path) && !signIn.isKnownToken(c.header("Authorization"))) {
                c.error(401, "unauthorized", "Sign in first: a Bearer token from oauth/token is needed");
                return;
            }
            for (Handler h : handlers) {
                if (h.handle(c)) return;
            }
            c.error(404, "not_found", "No such path: " + c.method + " /" + c.path);
        }
    }
}
