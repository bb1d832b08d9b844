package pl.welratec.wosp;

import java.io.FileInputStream;

import parse.server.ParseServerStub;

/**
 * The Parse stand-in for the tests. Touch it from a @BeforeClass method: Robolectric creates the
 * App before a test class's static initializer would run, and App reads the server URL then.
 */
public final class TestServer {
    public static final ParseServerStub SERVER;

    static {
        try (FileInputStream seed = new FileInputStream("stubs/parse/server/seed.json")) {
            SERVER = ParseServerStub.start(seed);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("wosp.parse.server", SERVER.url());
    }
}
