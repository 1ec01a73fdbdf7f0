// Part of the stand-in for the native database engine, used by the tests and the example only (stubs/README.md).
package stub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in engine: transactions and locks. A transaction belongs to a session: the changes made
 * in it are in memory at once and reach the table files at commit, which hold committed rows only
 * (Tables.write); abort and restoring a save point put back just the rows it changed (since the
 * save point), as they were. Row locks are held by sessions on the open files; a lock or a change
 * that another session's lock stops fails at once with Codes.LOCKED.
 */
final class Trans {

    private Trans() {
    }

    static int Abort(long handle) {
        Obj o = Handles.any(handle);
        Session s = session(o);
        if (s == null) return bad(o);
        Transaction t = s.trans;
        if (!t.active) return o.fail(Codes.NO_TRANSACTION);
        for (Map.Entry<OpenFile, List<Row>> e : t.before.entrySet()) undo(e.getKey(), e.getValue(), 0);
        end(t, true);
        return o.ok();
    }

    static int Begin(long handle) {
        Obj o = Handles.any(handle);
        Session s = session(o);
        if (s == null) return bad(o);
        Transaction t = s.trans;
        if (t.active) return o.fail(Codes.TRANSACTION_OPEN);
        t.active = true;
        t.prepared = false;
        return o.ok();
    }

    static int ClearSavePoint(long handle) {
        Obj o = Handles.any(handle);
        Session s = session(o);
        if (s == null) return bad(o);
        Transaction t = s.trans;
        if (!t.active) return o.fail(Codes.NO_TRANSACTION);
        if (t.savePoints.isEmpty()) return o.fail(Codes.NO_SAVEPOINT);
        t.savePoints.remove(t.savePoints.size() - 1);
        return o.ok();
    }

    static int Commit(long handle) {
        Obj o = Handles.any(handle);
        Session s = session(o);
        if (s == null) return bad(o);
        Transaction t = s.trans;
        if (!t.active) return o.fail(Codes.NO_TRANSACTION);
        List<OpenFile> files = new ArrayList<>(t.before.keySet());
        end(t, t.keepLock == Constants.KEEP_OFF);
        // Ended, the transaction's rows are committed ones
        int code = Codes.OK;
        for (OpenFile file : files) {
            if (!Tables.write(file)) code = Codes.WRITE_ERROR;
        }
        return code == Codes.OK ? o.ok() : o.fail(code);
    }

    static boolean GetAutoCommit(long handle) {
        Session s = found(handle);
        return s != null && (s.trans.opState & Constants.OPS_AUTOCOMMIT) != 0;
    }

    static int GetKeepLock(long handle) {
        Session s = found(handle);
        return s == null ? 0 : s.trans.keepLock;
    }

    static int GetLockMode(long handle) {
        Session s = found(handle);
        return s == null ? Constants.LOCK_FREE : s.trans.lockMode;
    }

    static int GetOperationState(long handle) {
        Session s = found(handle);
        return s == null ? 0 : s.trans.opState;
    }

    static int GetRecordLock(long handle) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return Constants.LOCK_FREE;
        r.ok();
        RowLock l = own(r.table.session, r.table.open, r.row);
        return l == null ? Constants.LOCK_FREE : l.mode;
    }

    static int GetTransactionMode(long handle) {
        Session s = found(handle);
        return s == null ? 0 : s.trans.mode;
    }

    static boolean IsLockActive(long handle) {
        Session s = found(handle);
        return s != null && s.trans.lockMode != Constants.LOCK_FREE;
    }

    static boolean IsTransActive(long handle) {
        Session s = found(handle);
        return s != null && s.trans.active;
    }

    static int Lock(long handle, int mode) {
        Obj o = Handles.any(handle);
        Session s = session(o);
        if (s == null) return bad(o);
        if (mode != Constants.LOCK_FREE && mode != Constants.LOCK_READ && mode != Constants.LOCK_WRITE) {
            return o.fail(Codes.INVARG);
        }
        Transaction t = s.trans;
        if (mode == Constants.LOCK_FREE) {
            for (RowLock l : new ArrayList<>(t.locks)) {
                if (!l.change) free(l);
            }
        }
        t.lockMode = mode;
        return o.ok();
    }

    static int PrepareCommit(long handle) {
        Obj o = Handles.any(handle);
        Session s = session(o);
        if (s == null) return bad(o);
        if (!s.trans.active) return o.fail(Codes.NO_TRANSACTION);
        s.trans.prepared = true;
        return o.ok();
    }

    static int RestoreSavePoint(long handle, int id) {
        Obj o = Handles.any(handle);
        Session s = session(o);
        if (s == null) return bad(o);
        Transaction t = s.trans;
        if (!t.active) return o.fail(Codes.NO_TRANSACTION);
        if (id < 1 || id > t.savePoints.size()) return o.fail(Codes.NO_SAVEPOINT);
        Map<OpenFile, Integer> point = t.savePoints.get(id - 1);
        // A file first changed after the save point had no row changed then
        for (Map.Entry<OpenFile, List<Row>> e : t.before.entrySet()) {
            undo(e.getKey(), e.getValue(), point.getOrDefault(e.getKey(), 0));
        }
        while (t.savePoints.size() > id) t.savePoints.remove(t.savePoints.size() - 1);
        return o.ok();
    }

    static int SetAutoCommit(long handle, boolean onOff) {
        return SetOperationState(handle, Constants.OPS_AUTOCOMMIT, onOff ? Constants.OPS_AUTOCOMMIT : 0);
    }

    static int SetKeepLock(long handle, int mode) {
        Obj o = Handles.any(handle);
        Session s = session(o);
        if (s == null) return bad(o);
        if (mode != Constants.KEEP_OFF && mode != Constants.KEEP_ON) return o.fail(Codes.INVARG);
        s.trans.keepLock = mode;
        return o.ok();
    }

    static int SetOperationState(long handle, int mask, int state) {
        Obj o = Handles.any(handle);
        Session s = session(o);
        if (s == null) return bad(o);
        if ((state & mask & ~Constants.OPS_AUTOCOMMIT) != 0) return o.fail(Codes.INVARG);
        s.trans.opState = (s.trans.opState & ~mask) | (state & mask);
        return o.ok();
    }

    /** Returns the level of the new save point, or 0 with the object's code set. */
    static int SetSavePoint(long handle) {
        Obj o = Handles.any(handle);
        Session s = session(o);
        if (s == null) {
            bad(o);
            return 0;
        }
        Transaction t = s.trans;
        if (!t.active) {
            o.fail(Codes.NO_TRANSACTION);
            return 0;
        }
        Map<OpenFile, Integer> point = new HashMap<>();
        for (Map.Entry<OpenFile, List<Row>> e : t.before.entrySet()) point.put(e.getKey(), e.getValue().size());
        t.savePoints.add(point);
        o.ok();
        return t.savePoints.size();
    }

    static int SetTransactionMode(long handle, int mode) {
        Obj o = Handles.any(handle);
        Session s = session(o);
        if (s == null) return bad(o);
        if (mode != Constants.TRANS_DEFAULT && mode != Constants.TRANS_AUTOLOCK) return o.fail(Codes.INVARG);
        s.trans.mode = mode;
        return o.ok();
    }

    static int UnlockRecord(long handle) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return Codes.NULHANDLE;
        unlock(r, r.row);
        return r.ok();
    }

    static int UnlockTable(long handle) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return Codes.NULHANDLE;
        if (t.session != null) {
            for (RowLock l : new ArrayList<>(t.session.trans.locks)) {
                if (l.file == t.open && !l.change) free(l);
            }
        }
        return t.ok();
    }

    /**
     * Called when a table file changes: returns true when the session's open transaction writes
     * the file at commit, false when the caller writes the file now.
     */
    static boolean defer(Session session, OpenFile file) {
        if (session == null) return false;
        Transaction t = session.trans;
        if (t.active) {
            t.before.putIfAbsent(file, new ArrayList<>());
            return true;
        }
        // Auto-commit: the write is a transaction of its own, and its end frees the locks
        if ((t.opState & Constants.OPS_AUTOCOMMIT) != 0 && t.keepLock == Constants.KEEP_OFF) {
            for (RowLock l : new ArrayList<>(t.locks)) free(l);
        }
        return false;
    }

    /** Returns 0 when the record may change the row, else the code of the lock that stops it. */
    static int writable(Record record, Row row) {
        Session s = record.table.session;
        OpenFile file = record.table.open;
        if (s == null || file == null || row == null) return Codes.OK;
        if (blocked(s, file, row.rowid, Constants.LOCK_WRITE)) return Codes.LOCKED;
        changing(record, row);
        return Codes.OK;
    }

    /**
     * Called before a record changes a row, or inserts it (a row with no values yet): the open
     * transaction keeps what the row was, and the row stays locked until the transaction ends.
     */
    static void changing(Record record, Row row) {
        Session s = record.table.session;
        if (s == null || !s.trans.active) return;
        OpenFile file = record.table.open;
        take(s, file, row.rowid, Constants.LOCK_WRITE).change = true;
        Row was = new Row();
        was.rowid = row.rowid;
        was.values = row.values;
        s.trans.before.computeIfAbsent(file, f -> new ArrayList<>()).add(was);
    }

    /**
     * What to write for an open file (Tables.write): its definition, or, when open transactions
     * changed rows of it, a copy with each of those rows as it was before that transaction.
     */
    static TableDef committed(OpenFile file) {
        TableDef def = file.def;
        for (Session s : Handles.all(Session.class)) {
            List<Row> before = s.trans.before.get(file);
            if (before == null || before.isEmpty()) continue;
            if (def == file.def) def = Store.copy(file.def);
            putBack(def.rows, before, 0);
        }
        return def;
    }

    /** Called after a record reads a row; takes a lock when the lock mode asks; returns a code. */
    static int read(Record record, Row row) {
        Session s = record.table.session;
        if (s == null) return Codes.OK;
        Transaction t = s.trans;
        boolean auto = t.active && t.mode == Constants.TRANS_AUTOLOCK;
        return lock(record, row, auto ? Constants.LOCK_WRITE : t.lockMode);
    }

    /**
     * Locks a row for the record's session in a lock mode (Constants.LOCK_READ or LOCK_WRITE), as
     * a batch does; returns 0, or Codes.LOCKED when another session's lock stops it.
     */
    static int lock(Record record, Row row, int mode) {
        Session s = record.table.session;
        OpenFile file = record.table.open;
        if (s == null || file == null || row == null || mode == Constants.LOCK_FREE) return Codes.OK;
        if (blocked(s, file, row.rowid, mode)) return Codes.LOCKED;
        take(s, file, row.rowid, mode);
        return Codes.OK;
    }

    /** Frees the record's session's lock on a row, unless the open transaction changed the row. */
    static void unlock(Record record, Row row) {
        RowLock l = own(record.table.session, record.table.open, row);
        if (l != null && !l.change) free(l);
    }

    /** The session behind a session, database, table or record; null for anything else. */
    private static Session session(Obj o) {
        if (o instanceof Session) return (Session) o;
        if (o instanceof Database) return ((Database) o).session;
        if (o instanceof Table) return ((Table) o).session;
        if (o instanceof Record) return ((Record) o).table.session;
        return null;
    }

    /**
     * The session behind a handle, for a getter: its object's code is set, to 0, or to the code
     * of a handle with no session behind it, when null is returned.
     */
    private static Session found(long handle) {
        Obj o = Handles.any(handle);
        Session s = session(o);
        if (s == null) bad(o);
        else o.ok();
        return s;
    }

    /** The code for a handle with no session behind it, set on its object when there is one. */
    private static int bad(Obj o) {
        return o == null ? Codes.NULHANDLE : o.fail(Codes.INVARG);
    }

    /** Ends the open transaction; its locks are freed, or kept as plain locks. */
    private static void end(Transaction t, boolean freeLocks) {
        t.active = false;
        t.prepared = false;
        t.before.clear();
        t.savePoints.clear();
        for (RowLock l : new ArrayList<>(t.locks)) {
            if (freeLocks) free(l);
            else l.change = false;
        }
    }

    /** True when a lock another session holds on the row stops a lock of the given mode. */
    private static boolean blocked(Session s, OpenFile file, long rowid, int mode) {
        for (RowLock l : file.locks) {
            if (l.rowid != rowid || l.session == s) continue;
            // A freed session holds no locks any more
            if (Handles.get(l.session.id, Session.class) != l.session) continue;
            if (mode == Constants.LOCK_WRITE || l.mode == Constants.LOCK_WRITE) return true;
        }
        return false;
    }

    /** The session's lock on a row, or null. */
    private static RowLock own(Session s, OpenFile file, Row row) {
        if (s == null || file == null || row == null) return null;
        for (RowLock l : s.trans.locks) {
            if (l.file == file && l.rowid == row.rowid) return l;
        }
        return null;
    }

    /** Takes a lock for the session, or raises the mode of the one it holds; returns it. */
    private static RowLock take(Session s, OpenFile file, long rowid, int mode) {
        for (RowLock l : s.trans.locks) {
            if (l.file == file && l.rowid == rowid) {
                l.mode = Math.max(l.mode, mode);
                return l;
            }
        }
        RowLock l = new RowLock();
        l.file = file;
        l.rowid = rowid;
        l.session = s;
        l.mode = mode;
        file.locks.add(l);
        s.trans.locks.add(l);
        return l;
    }

    private static void free(RowLock l) {
        l.file.locks.remove(l);
        l.session.trans.locks.remove(l);
    }

    /**
     * Puts back the rows of a file the open transaction changed from its given change on, as they
     * were before, and forgets those changes; the keys are built again.
     */
    private static void undo(OpenFile file, List<Row> before, int from) {
        putBack(file.def.rows, before, from);
        before.subList(from, before.size()).clear();
        Tables.rekey(file);
    }

    /** Puts back in rows what each row was before the changes from the given one on, latest first. */
    private static void putBack(List<Row> rows, List<Row> before, int from) {
        for (int i = before.size() - 1; i >= from; i--) {
            Row was = before.get(i);
            rows.removeIf(row -> row.rowid == was.rowid);
            if (was.values == null) continue;
            int at = 0;
            while (at < rows.size() && rows.get(at).rowid < was.rowid) at++;
            rows.add(at, was);
        }
    }
}
