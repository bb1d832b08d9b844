package pl.welratec.wosp;

import java.io.FileInputStream;
import java.net.BindException;
import java.net.URI;

import parse.server.ParseServerStub;

/**
 * The Parse stand-in for the tests, on the loopback port that the test run gives every App through
 * wosp.parse.server (see the pom), so each App's Parse talks to it whichever test starts first.
 * A second Robolectric sandbox of the same run finds the port taken by the first one's server and
 * shares it; SERVER is then null there.
 */
public final class TestServer {
    public static final ParseServerStub SERVER;

    static {
        ParseServerStub server = null;
        try (FileInputStream seed = new FileInputStream("stubs/parse/server/seed.json")) {
            server = ParseServerStub.start(seed, URI.create(System.getProperty("wosp.parse.server")).getPort());
        } catch (IllegalStateException e) {
            if (!(e.getCause() instanceof BindException)) {
                throw e;
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        SERVER = server;
    }

    /**
     * Starts the server for this sandbox if no other has; call it from a @BeforeClass method. It
     * also lets debounced clicks through again, which an earlier test class may have left blocked.
     */
    public static String url() {
        butterknife.internal.ClickDebounce.reset();
        return System.getProperty("wosp.parse.server");
    }
}
