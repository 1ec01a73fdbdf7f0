// Part of the stand-in for the native database engine, used by the tests and the example only (stubs/README.md).
package stub;

/**
 * Stand-in engine: a full-text dictionary handle, for a session, a database or a table. A table's
 * dictionary options live in the table's file, a session's or database's on the session or
 * database handle (and CreateFTIDict writes them to a file); a search takes each option from the
 * nearest place that sets it (FullText.option).
 */
final class FullTextDict extends Obj {

    /** The session, database or table it was allocated for */
    Obj owner;
}
