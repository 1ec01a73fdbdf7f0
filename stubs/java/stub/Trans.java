package stub;

/** Stand-in engine: Trans. */
final class Trans {

    private Trans() {
    }

    static int Abort(long handle) {
        throw new UnsupportedOperationException("Abort");
    }

    static int Begin(long handle) {
        throw new UnsupportedOperationException("Begin");
    }

    static int ClearSavePoint(long handle) {
        throw new UnsupportedOperationException("ClearSavePoint");
    }

    static int Commit(long handle) {
        throw new UnsupportedOperationException("Commit");
    }

    static boolean GetAutoCommit(long handle) {
        throw new UnsupportedOperationException("GetAutoCommit");
    }

    static int GetKeepLock(long handle) {
        throw new UnsupportedOperationException("GetKeepLock");
    }

    static int GetLockMode(long handle) {
        throw new UnsupportedOperationException("GetLockMode");
    }

    static int GetOperationState(long handle) {
        throw new UnsupportedOperationException("GetOperationState");
    }

    static int GetRecordLock(long handle) {
        throw new UnsupportedOperationException("GetRecordLock");
    }

    static int GetTransactionMode(long handle) {
        throw new UnsupportedOperationException("GetTransactionMode");
    }

    static boolean IsLockActive(long handle) {
        throw new UnsupportedOperationException("IsLockActive");
    }

    static boolean IsTransActive(long handle) {
        throw new UnsupportedOperationException("IsTransActive");
    }

    static int Lock(long handle, int mode) {
        throw new UnsupportedOperationException("Lock");
    }

    static int PrepareCommit(long handle) {
        throw new UnsupportedOperationException("PrepareCommit");
    }

    static int RestoreSavePoint(long handle, int id) {
        throw new UnsupportedOperationException("RestoreSavePoint");
    }

    static int SetAutoCommit(long handle, boolean onOff) {
        throw new UnsupportedOperationException("SetAutoCommit");
    }

    static int SetKeepLock(long handle, int mode) {
        throw new UnsupportedOperationException("SetKeepLock");
    }

    static int SetOperationState(long handle, int mask, int state) {
        throw new UnsupportedOperationException("SetOperationState");
    }

    static int SetSavePoint(long handle) {
        throw new UnsupportedOperationException("SetSavePoint");
    }

    static int SetTransactionMode(long handle, int mode) {
        throw new UnsupportedOperationException("SetTransactionMode");
    }

    static int UnlockRecord(long handle) {
        throw new UnsupportedOperationException("UnlockRecord");
    }

    static int UnlockTable(long handle) {
        throw new UnsupportedOperationException("UnlockTable");
    }

    /**
     * Called when a table file changes: returns true when the session's open transaction keeps
     * the change until commit (after saving what the file was), false when the caller writes the
     * file now.
     */
    static boolean defer(Session session, OpenFile file) {
        return false;
    }

    /** Returns 0 when the record may change the row, else the code of the lock that stops it. */
    static int writable(Record record, Row row) {
        return 0;
    }

    /** Called after a record reads a row; takes a lock when the lock mode asks; returns a code. */
    static int read(Record record, Row row) {
        return 0;
    }
}
