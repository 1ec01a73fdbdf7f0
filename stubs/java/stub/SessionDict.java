// Part of the stand-in for the native database engine, used by the tests and the example only (stubs/README.md).
package stub;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in engine: the session dictionary, a file in the server's directory.
 */
final class SessionDict implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The server and user it was created for */
    String server, user;

    /** The databases of the session, in the order they were added */
    final List<Entry> databases = new ArrayList<>();

    /** The next database UID */
    int nextUid = 1;

    /** A database in the dictionary. */
    static final class Entry implements Serializable {
        private static final long serialVersionUID = 1L;
        String name;
        String path;
        int uid;
    }
}
