// Part of the stand-in for the native database engine, used by the tests and the example only (stubs/README.md).
package stub;

/**
 * Stand-in engine: a database handle.
 */
final class Database extends Obj {

    /** The session it belongs to */
    Session session;
    /** True while connected */
    boolean connected;
    String name;
    String path;
    /** Connect exclusively: no other handle may connect to the same database meanwhile */
    boolean exclusive;
    /** The position of FirstTable/NextTable in the table list */
    int tableCursor;
    /** The default SQL table owner, kept for its getter */
    String sqlTableOwner;
    /** The options of its full-text dictionary, by option number */
    final java.util.Map<Integer, Object> fullTextOptions = new java.util.HashMap<>();
}
