// Part of the stand-in for the native database engine, used by the tests and the example only (stubs/README.md).
package stub;

import java.io.File;

/**
 * Stand-in engine: the state of the engine as a whole: its directory, whether it runs, and the
 * current owner.
 */
final class Server {

    private Server() {
    }

    /** The local directory given to SetLocalDir, or null for the working directory */
    static String localDir = null;

    /** True while a server-based engine (model 2) runs */
    static boolean running = false;

    /** The current owner set by SetOwner, -1 for none */
    static int owner = -1;

    /** What the server reports of itself */
    static final String PRODUCT_NAME = "Stand-in engine";
    static final String PRODUCT_VERSION = "1.0";
    /** The number of connections the server reports; the stand-in sets no limit of its own */
    static final int MAX_CONNECTIONS = 128;

    /** The configuration and licence files given, null for none (only recorded) */
    static String configurationFile, licenseFile;
    /** The communication protocol and client library options given, by option (only recorded) */
    static final java.util.Map<Integer, String> commOptions = new java.util.HashMap<>();
    static final java.util.Map<Integer, String> clientOptions = new java.util.HashMap<>();

    /** The rebuild callback: the object, its method and the steps it is told of; null for none */
    static Object rebuildTarget;
    static java.lang.reflect.Method rebuildMethod;
    static int rebuildSteps;

    /** The server's directory. */
    static File dir() {
        return new File(localDir != null ? localDir : System.getProperty("user.dir"));
    }

    /** The session dictionary file. */
    static File sessionDictionary() {
        return new File(dir(), "session.dict");
    }

    /** The current owner, else an id of the calling thread. */
    static int owner() {
        return owner != -1 ? owner : (int) Thread.currentThread().getId();
    }

    /** True when the library is server-based (model 2). */
    static boolean serverBased() {
        return Engine.model == 2;
    }
}
