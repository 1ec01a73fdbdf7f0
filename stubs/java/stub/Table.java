// Part of the stand-in for the native database engine, used by the tests and the example only (stubs/README.md).
package stub;

/**
 * Stand-in engine: a table handle. Before it is created or opened it holds a definition of its
 * own; once open, the definition and records of the shared OpenFile.
 */
final class Table extends Obj {

    /** The session it belongs to */
    Session session;
    /** The database it belongs to, null for a session-only table */
    Database database;
    /** The definition: its own while it is defined, the open file's while it is open */
    TableDef def = new TableDef();
    /** The open file, null while the table is closed */
    OpenFile open;
    String name;
    int openMode;
    /** For a virtual (MRT) table: its own file and what that holds (parent, filter, number) */
    java.io.File vtableFile;
    TableDef vtable;
    /** The table's record filter (FilterRecord), null when none is set */
    Expr filter;
    /** The result sets allocated on this table handle */
    final java.util.List<ResultSet> resultSets = new java.util.ArrayList<>();
}
