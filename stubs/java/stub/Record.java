// Part of the stand-in for the native database engine, used by the tests and the example only (stubs/README.md).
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
    /** The record's filter (SetFilter), null when none is set */
    Expr filter;
    /** The conditional expression compiled by CndxCompile, null when none */
    Expr cndx;
    /** The batch active on the record, null when none */
    Filters.Batch batch;
    /** The result set switched on for the record, null when none */
    ResultSet resultSet;
    /** The default full-text index number */
    int defaultFullTextIndex;
    /** The full-text search on the record, null while it is off */
    FullText.Search search;
    /** The details of the last full-text search error: its code and its position in the query */
    int[] searchError = new int[2];
    /** The entry of the current row in the default index's keys, null when there is none */
    byte[] pos;
    /** The first key bytes every record of the record set has, null while the set is off */
    byte[] recordSet;
}
