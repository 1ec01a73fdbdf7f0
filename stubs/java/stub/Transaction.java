// Part of the stand-in for the native database engine, used by the tests and the example only (stubs/README.md).
package stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in engine: a session's transaction state: whether a transaction is open, the table files
 * it changed and what each row it changed was before each change, its save points, the session's
 * transaction, lock, keep-lock and operation settings, and the row locks the session holds.
 */
final class Transaction {

    /** True while a transaction is open */
    boolean active;
    /** True once PrepareCommit ran for the open transaction */
    boolean prepared;
    /**
     * Each file the open transaction changed (written at commit), with what each row it changed
     * there was before each change, oldest first: the row id and the values then (none for a row
     * the change inserted)
     */
    final Map<OpenFile, List<Row>> before = new LinkedHashMap<>();
    /** The save points, level 1 first: how many of each file's rows before were kept at that point */
    final List<Map<OpenFile, Integer>> savePoints = new ArrayList<>();
    /** The transaction mode (Constants.TRANS_*) */
    int mode;
    /** The lock mode rows are read with (Constants.LOCK_*) */
    int lockMode;
    /** The keep-lock mode (Constants.KEEP_*) */
    int keepLock;
    /** The operation state flags (Constants.OPS_*) */
    int opState;
    /** The row locks the session holds */
    final List<RowLock> locks = new ArrayList<>();
}
