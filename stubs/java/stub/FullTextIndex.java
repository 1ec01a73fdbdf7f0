package stub;

/**
 * Stand-in engine: a full-text index handle: a full-text index definition of a table.
 */
final class FullTextIndex extends Obj {

    /** The table it was handed out by */
    Table table;
    FullTextIndexDef def;
}
