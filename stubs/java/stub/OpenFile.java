// Part of the stand-in for the native database engine, used by the tests and the example only (stubs/README.md).
package stub;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Stand-in engine: a table file while it is open. Every table handle that opens the same file
 * shares it, so all of them see the same records, keys and locks.
 */
final class OpenFile {

    /** The table's file */
    File file;
    /** The definition and records read from it */
    TableDef def;
    /** How many table handles have it open */
    int users;
    /** True while one handle has it open exclusively */
    boolean exclusive;
    /** The file number given when it opened; its indexes have the numbers after it */
    int datno;
    /** The fields as the records hold them (copies), to convert the records when altered */
    List<FieldDef> layout;
    /**
     * The keys of each index, in index order: key bytes, in unsigned byte order, to the row. Keys
     * of an index that allows duplicates end with the row id, so that each is distinct.
     */
    final List<TreeMap<byte[], Row>> keys = new ArrayList<>();
    /** The row locks sessions hold on it */
    final List<RowLock> locks = new ArrayList<>();
}
