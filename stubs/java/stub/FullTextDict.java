// Part of the stand-in for the native database engine, used by the tests and the example only (stubs/README.md).
package stub;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in engine: a full-text dictionary handle, for a session, a database or a table. A table's
 * dictionary options live in the table's file and apply to its full-text indexes; the others are
 * kept here and written by CreateFTIDict.
 */
final class FullTextDict extends Obj {

    /** The session, database or table it was allocated for */
    Obj owner;
    /** The options of a session's or database's dictionary, by option number */
    final Map<Integer, Object> options = new HashMap<>();
}
