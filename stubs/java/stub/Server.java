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
