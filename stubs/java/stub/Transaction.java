// Part of the stand-in for the native database engine, used by the tests and the example only (stubs/README.md).
package stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in engine: a session's transaction state: whether a transaction is open, what each table
 * file it changed held before it and at each save point, the session's transaction, lock,
 * keep-lock and operation settings, and the row locks the session holds.
 */
final class Transaction {

    /** True while a transaction is open */
    boolean active;
    /** True once PrepareCommit ran for the open transaction */
    boolean prepared;
    /** Each file the open transaction changed, with what the file held before the transaction */
    final Map<OpenFile, TableDef> saved = new LinkedHashMap<>();
    /** The save points, level 1 first: what each file changed so far held at that point */
    final List<Map<OpenFile, TableDef>> savePoints = new ArrayList<>();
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
