package stub;

/**
 * Stand-in engine: a record handle: the record buffer of a table and its place in the table.
 */
final class Record extends Obj {

    /** The table it belongs to */
    Table table;
    /** One value per field of the table, null for NULL */
    Object[] values;
    /** The stored row it was read from, null for a new record */
    Row row;
    boolean isNew = true;
    boolean edited;
    /** The default index number */
    int defaultIndex;
}
