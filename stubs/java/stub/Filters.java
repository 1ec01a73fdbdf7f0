// Part of the stand-in for the native database engine, used by the tests and the example only (stubs/README.md).
package stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;

/**
 * Stand-in engine: record and table filters, conditional expressions, conditional indexes and
 * batches. Every expression goes through the one evaluator, Expr.
 */
final class Filters {

    private Filters() {
    }

    /**
     * A batch on a record. A reading batch holds the rows that match the partial key, in key
     * order, and hands them out a buffer at a time; an inserting batch holds the records given to
     * InsertBatch until its buffer is full or the batch ends.
     */
    static final class Batch {
        /** The mode given to SetBatch */
        int mode;
        /** Rows the buffer holds, 0 for no limit */
        int perBuffer;
        /** Reading: the matching rows, the next one to hand out and the end of the loaded part */
        final List<Row> rows = new ArrayList<>();
        int next;
        int bufferEnd;
        /** Inserting: the records waiting in the buffer */
        final List<Object[]> pending = new ArrayList<>();
        /** Reading with a lock mode: the rows of the loaded buffer it locked */
        final List<Row> lockedRows = new ArrayList<>();
        /** The counts BatchLoaded, BatchLocked and BatchTotal give */
        int loaded;
        int locked;
        int total;
    }

    /** Compiled conditions of indexes, kept while their text and field list stay the same */
    private static final Map<IndexDef, Expr> conditions = new WeakHashMap<>();

    // ---- batches ----

    static int BatchLoaded(long handle) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return 0;
        r.ok();
        return r.batch == null ? 0 : r.batch.loaded;
    }

    static int BatchLocked(long handle) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return 0;
        r.ok();
        return r.batch == null ? 0 : r.batch.locked;
    }

    static int BatchMode(long handle) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return 0;
        r.ok();
        return r.batch == null ? Constants.BAT_NONE : r.batch.mode;
    }

    static int BatchTotal(long handle) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return 0;
        r.ok();
        return r.batch == null ? 0 : r.batch.total;
    }

    static boolean IsBatchActive(long handle) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return false;
        r.ok();
        return r.batch != null;
    }

    /**
     * Starts a batch. Reading and deleting take the rows whose key in the default index starts
     * with the first targetLen bytes of the record's own key (0: every row); deleting deletes
     * them at once. Inserting waits for InsertBatch. bufferLen is the buffer's size in bytes (0:
     * no limit): it holds bufferLen / record length records.
     */
    static int SetBatch(long handle, int mode, int targetLen, int bufferLen) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return Codes.NULHANDLE;
        if (r.batch != null) return r.fail(Codes.BATCH_ACTIVE);
        OpenFile file = r.table.open;
        if (file == null) return r.fail(Codes.NOT_OPEN);
        int op = mode & Constants.BAT_OPERATION;
        if ((op != Constants.BAT_GET && op != Constants.BAT_DEL && op != Constants.BAT_INS)
                || (mode & Constants.BAT_LOCK) == Constants.BAT_LOCK || targetLen < 0 || bufferLen < 0) {
            return r.fail(Codes.INVARG);
        }
        Batch b = new Batch();
        b.mode = mode;
        if (bufferLen > 0) {
            b.perBuffer = bufferLen / Math.max(1, Records.length(file.def));
            if (b.perBuffer == 0) return r.fail(Codes.ARGSMALL);
        }
        if (op == Constants.BAT_INS) {
            r.batch = b;
            return r.ok();
        }
        if (file.keys.size() != file.def.indexes.size()) {
            List<TreeMap<byte[], Row>> keys = Tables.keys(file.def, file.def.rows);
            file.keys.clear();
            if (keys != null) file.keys.addAll(keys);
        }
        if (r.defaultIndex < 0 || r.defaultIndex >= file.keys.size()) return r.fail(Codes.NOSUCHINDEX);
        IndexDef index = file.def.indexes.get(r.defaultIndex);
        byte[] key = Records.key(file.def, index, r.values);
        byte[] prefix = java.util.Arrays.copyOf(key, Math.min(targetLen, key.length));
        for (Map.Entry<byte[], Row> e : file.keys.get(r.defaultIndex).tailMap(prefix, true).entrySet()) {
            if (!startsWith(e.getKey(), prefix)) break;
            if (Records.visible(r, e.getValue())) b.rows.add(e.getValue());
        }
        if (b.rows.isEmpty()) return r.fail(Codes.NOT_FOUND);
        if (op == Constants.BAT_DEL) {
            for (Row row : b.rows) {
                int code = Records.delete(r, row);
                if (code != 0) return r.fail(code);
                b.total++;
            }
            b.rows.clear();
            r.batch = b;
            return r.ok();
        }
        b.total = b.rows.size();
        int code = load(r, b);
        if (code != 0) return r.fail(code);
        r.batch = b;
        return r.ok();
    }

    /** Moves to the next record of a reading batch, loading the next buffer when one is used up. */
    static int NextBatch(long handle) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return Codes.NULHANDLE;
        Batch b = r.batch;
        if (b == null || (b.mode & Constants.BAT_OPERATION) != Constants.BAT_GET) return r.fail(Codes.NO_BATCH);
        if (b.next >= b.rows.size()) return r.fail(Codes.BATCH_END);
        if (b.next == b.bufferEnd) {
            int code = load(r, b);
            if (code != 0) return r.fail(code);
        }
        int code = Records.load(r, b.rows.get(b.next++));
        return code == 0 ? r.ok() : r.fail(code);
    }

    /** Puts a copy of the record into an inserting batch's buffer; a full buffer is written. */
    static int InsertBatch(long handle) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return Codes.NULHANDLE;
        Batch b = r.batch;
        if (b == null || (b.mode & Constants.BAT_OPERATION) != Constants.BAT_INS) return r.fail(Codes.NO_BATCH);
        b.pending.add(Values.copy(r.values));
        b.loaded = b.pending.size();
        int code = b.perBuffer > 0 && b.pending.size() >= b.perBuffer ? flush(r, b) : 0;
        return code == 0 ? r.ok() : r.fail(code);
    }

    /** Ends the batch: an inserting batch writes what its buffer still holds. */
    static int EndBatch(long handle) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return Codes.NULHANDLE;
        Batch b = r.batch;
        if (b == null) return r.fail(Codes.NO_BATCH);
        int code = flush(r, b);
        release(r, b);
        r.batch = null;
        return code == 0 ? r.ok() : r.fail(code);
    }

    /**
     * Loads the next buffer of a reading batch. A batch with a lock mode frees the rows of the
     * buffer before and locks those of the new one; when one can't be locked, nothing is loaded.
     */
    private static int load(Record r, Batch b) {
        release(r, b);
        int left = b.rows.size() - b.bufferEnd;
        int n = b.perBuffer == 0 ? left : Math.min(b.perBuffer, left);
        int lock = (b.mode & Constants.BAT_LOCK) >> 4;
        if (lock != Constants.LOCK_FREE) {
            for (Row row : b.rows.subList(b.bufferEnd, b.bufferEnd + n)) {
                int code = Records.lock(r, row, lock);
                if (code != 0) {
                    release(r, b);
                    return code;
                }
                b.lockedRows.add(row);
            }
        }
        b.loaded = n;
        b.locked = b.lockedRows.size();
        b.bufferEnd += n;
        return 0;
    }

    /** Frees the rows a batch locked. */
    private static void release(Record r, Batch b) {
        Records.unlock(r, b.lockedRows);
        b.lockedRows.clear();
        b.locked = 0;
    }

    /** Writes the records waiting in an inserting batch's buffer. */
    private static int flush(Record r, Batch b) {
        while (!b.pending.isEmpty()) {
            r.values = b.pending.remove(0);
            r.row = null;
            r.isNew = true;
            int code = Records.insert(r);
            if (code != 0) return code;
            b.total++;
        }
        return 0;
    }

    private static boolean startsWith(byte[] key, byte[] prefix) {
        if (key.length < prefix.length) return false;
        for (int i = 0; i < prefix.length; i++) {
            if (key[i] != prefix[i]) return false;
        }
        return true;
    }

    // ---- conditional expressions of a record ----

    static int CndxCompile(long handle, String expression) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return Codes.NULHANDLE;
        r.cndx = Expr.compile(expression, fields(r.table));
        return r.cndx == null ? r.fail(Expr.error) : r.ok();
    }

    /** OK when the record's values satisfy the compiled expression, CNDXFALSE when not. */
    static int CndxEval(long handle) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return Codes.NULHANDLE;
        if (r.cndx == null) return r.fail(Codes.NO_EXPRESSION);
        Expr e = current(r.cndx, fields(r.table));
        if (e == null) return r.fail(Expr.error);
        r.cndx = e;
        return e.eval(r.values) ? r.ok() : r.fail(Codes.CNDXFALSE);
    }

    static int CndxFree(long handle) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return Codes.NULHANDLE;
        r.cndx = null;
        return r.ok();
    }

    static String CndxGetExpression(long handle) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return null;
        if (r.cndx == null) {
            r.fail(Codes.NO_EXPRESSION);
            return null;
        }
        r.ok();
        return r.cndx.text;
    }

    // ---- record and table filters ----

    /** Sets the filter of a record or a table handle; an empty expression clears it. */
    static int FilterRecord(long handle, String cndexpr) {
        Obj o = Handles.any(handle);
        Table t = o instanceof Record ? ((Record) o).table : o instanceof Table ? (Table) o : null;
        if (t == null) return o == null ? Codes.NULHANDLE : o.fail(Codes.INVARG);
        Expr e = null;
        if (cndexpr != null && !cndexpr.trim().isEmpty()) {
            e = Expr.compile(cndexpr, fields(t));
            if (e == null) return o.fail(Expr.error);
        }
        if (o instanceof Record) {
            ((Record) o).filter = e;
        } else {
            t.filter = e;
        }
        return o.ok();
    }

    /** True when the handle has a filter; for a record, its own or its table's. */
    static boolean IsFilteredRecord(long handle) {
        return GetFilter(handle) != null;
    }

    /** The filter of a table handle, or of a record handle (its own, else its table's). */
    static String GetFilter(long handle) {
        Obj o = Handles.any(handle);
        Expr e;
        if (o instanceof Record) {
            Record r = (Record) o;
            e = r.filter != null ? r.filter : r.table.filter;
        } else if (o instanceof Table) {
            e = ((Table) o).filter;
        } else {
            if (o != null) o.fail(Codes.INVARG);
            return null;
        }
        o.ok();
        return e == null ? null : e.text;
    }

    // ---- conditional indexes ----

    static String GetCndxIndex(long handle, int indexnbr) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return null;
        if (indexnbr < 0 || indexnbr >= def(t).indexes.size()) {
            t.fail(Codes.NOSUCHINDEX);
            return null;
        }
        t.ok();
        return def(t).indexes.get(indexnbr).condition;
    }

    static String GetCndxIndexByName(long handle, String indexname) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return null;
        return GetCndxIndex(handle, indexNumber(def(t), indexname));
    }

    static int UpdateCndxIndex(long handle, int indexnbr, String cndexpr) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return Codes.NULHANDLE;
        if (indexnbr < 0 || indexnbr >= def(t).indexes.size()) return t.fail(Codes.NOSUCHINDEX);
        int code = condition(t, def(t).indexes.get(indexnbr), cndexpr);
        return code == 0 ? t.ok() : t.fail(code);
    }

    static int UpdateCndxIndexByName(long handle, String indexname, String cndexpr) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return Codes.NULHANDLE;
        return UpdateCndxIndex(handle, indexNumber(def(t), indexname), cndexpr);
    }

    /** Sets the filter expression of an index handle (its conditional expression). */
    static int SetIndexCndxExpression(long handle, String expression) {
        Defs.Index x = Handles.get(handle, Defs.Index.class);
        if (x == null) return Codes.NULHANDLE;
        IndexDef d = Defs.def(x);
        if (d == null) return x.err;
        int code = condition(x.table, d, expression);
        if (code != 0) return x.fail(code);
        d.status |= Constants.DEF_CHANGED;
        return x.ok();
    }

    private static int indexNumber(TableDef def, String name) {
        for (int i = 0; i < def.indexes.size(); i++) {
            if (def.indexes.get(i).name != null && def.indexes.get(i).name.equalsIgnoreCase(name)) return i;
        }
        return -1;
    }

    /**
     * Sets (or, for an empty expression, clears) the condition of an index of a table; an open
     * table builds the index's keys again and writes its file.
     */
    private static int condition(Table t, IndexDef index, String expression) {
        String text = null;
        if (expression != null && !expression.trim().isEmpty()) {
            if (Expr.compile(expression, fields(t)) == null) return Expr.error;
            text = expression;
        }
        index.condition = text;
        OpenFile file = t.open;
        if (file == null) return 0;
        int i = file.def.indexes.indexOf(index);
        if (i < 0) return 0;
        if (file.keys.size() == file.def.indexes.size()) {
            TreeMap<byte[], Row> keys = file.keys.get(i);
            keys.clear();
            for (Row row : file.def.rows) {
                if (inIndex(file.def, index, row.values)) keys.put(Tables.rowKey(file.def, index, row), row);
            }
        }
        return Tables.save(t.session, file);
    }

    // ---- hooks ----

    /** True when the record's and its table's filters accept the row. */
    static boolean accepts(Record record, Row row) {
        List<FieldDef> fields = fields(record.table);
        if (record.filter != null) {
            Expr e = current(record.filter, fields);
            if (e == null || !e.eval(row.values)) return false;
            record.filter = e;
        }
        if (record.table.filter != null) {
            Expr e = current(record.table.filter, fields);
            if (e == null || !e.eval(row.values)) return false;
            record.table.filter = e;
        }
        return true;
    }

    /** True when a conditional index's expression accepts the values (always, for no condition). */
    static boolean inIndex(TableDef def, IndexDef index, Object[] values) {
        if (index.condition == null) return true;
        Expr e = conditions.get(index);
        if (e == null || e.fields != def.fields || !e.text.equals(index.condition)) {
            e = Expr.compile(index.condition, def.fields);
            if (e == null) return false;
            conditions.put(index, e);
        }
        return e.eval(values);
    }

    /**
     * The expression compiled against the given fields: itself when it was, else its text
     * compiled again (the table was opened again since); null when that fails.
     */
    private static Expr current(Expr e, List<FieldDef> fields) {
        return e.fields == fields ? e : Expr.compile(e.text, fields);
    }

    /** A table's definition: the open file's while it is open. */
    private static TableDef def(Table t) {
        return t.open != null ? t.open.def : t.def;
    }

    private static List<FieldDef> fields(Table t) {
        return def(t).fields;
    }
}
