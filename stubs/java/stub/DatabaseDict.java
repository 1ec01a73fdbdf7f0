// Part of the stand-in for the native database engine, used by the tests and the example only (stubs/README.md).
package stub;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in engine: a database dictionary, a file in its database's path that lists its tables.
 */
final class DatabaseDict implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The tables of the database, in the order they were added */
    final List<Entry> tables = new ArrayList<>();

    /** The next table UID */
    int nextUid = 1;

    /** A table in the dictionary. */
    static final class Entry implements Serializable {
        private static final long serialVersionUID = 1L;
        String name;
        /** The directory of the table's file */
        String path;
        int uid;
        /** The name of the table that describes it, when it was added with one */
        String xtd;
    }
}
