// Part of the stand-in for the native database engine, used by the tests and the example only (stubs/README.md).
package stub;

/**
 * Stand-in engine: a full-text index handle: a full-text index definition of a table.
 */
final class FullTextIndex extends Obj {

    /** The table it was handed out by */
    Table table;
    FullTextIndexDef def;
}
