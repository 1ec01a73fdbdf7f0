// Part of the stand-in for the native database engine, used by the tests and the example only (stubs/README.md).
package stub;

/**
 * Stand-in engine: a lock a session holds on one row of an open table file. The file and the
 * session both list it.
 */
final class RowLock {

    OpenFile file;
    long rowid;
    Session session;
    /** Constants.LOCK_READ or Constants.LOCK_WRITE */
    int mode;
    /** Taken by a change in the open transaction: it lasts until the transaction ends */
    boolean change;
}
