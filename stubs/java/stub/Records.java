// Part of the stand-in for the native database engine, used by the tests and the example only (stubs/README.md).
package stub;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in engine: records: their values, converted between the field's type and what a getter or
 * setter asks; writing, updating and deleting them with every index kept in step; moving through
 * a table in the order of the default index, finding by key, row id and position; record sets;
 * the record buffer; and the date and time packers.
 */
final class Records {

    private Records() {
    }

    // ---- the record and its fields ---------------------------------------------------------

    /** The definition a record's table has now: the open file's while it is open. */
    private static TableDef def(Record r) {
        return r.table.open != null ? r.table.open.def : r.table.def;
    }

    /** The field of that number, with the record's values fitted to the fields; null when none. */
    private static FieldDef field(Record r, int n) {
        List<FieldDef> fields = def(r).fields;
        if (r.values == null || r.values.length != fields.size()) {
            r.values = r.values == null ? new Object[fields.size()] : Arrays.copyOf(r.values, fields.size());
        }
        return n >= 0 && n < fields.size() ? fields.get(n) : null;
    }

    /** The values of a cleared record: each field's default, else NULL. */
    private static Object[] defaults(TableDef def) {
        Object[] v = new Object[def.fields.size()];
        for (int i = 0; i < v.length; i++) v[i] = Values.defaultValue(def.fields.get(i));
        return v;
    }

    /** Reads a field for a getter: its converted value, or the neutral value with the code set. */
    private interface Getter<T> {
        T get(FieldDef f, Object v);
    }

    private static <T> T get(long handle, int n, T neutral, Getter<T> getter) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return neutral;
        FieldDef f = field(r, n);
        if (f == null) {
            r.fail(Codes.NOSUCHFIELD);
            return neutral;
        }
        if (r.values[n] == null) {
            r.fail(Codes.FLDISNULL);
            return neutral;
        }
        try {
            T t = getter.get(f, r.values[n]);
            r.ok();
            return t;
        } catch (Values.Invalid e) {
            r.fail(e.code);
            return neutral;
        }
    }

    /** Sets a field from a value of any class, converted to the field's type (null for NULL). */
    private static int set(long handle, int n, Object value) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return Codes.NULHANDLE;
        FieldDef f = field(r, n);
        if (f == null) return r.fail(Codes.NOSUCHFIELD);
        try {
            r.values[n] = Values.convert(f, value);
        } catch (Values.Invalid e) {
            return r.fail(e.code);
        }
        r.edited = true;
        return r.ok();
    }

    /** The value as a date, time or datetime: its field's, or parsed from text. */
    private static Object temporal(FieldDef f, Object v) {
        Object t = Values.temporal(f, v);
        if (t == null && !(v instanceof String)) throw new Values.Invalid(Codes.BAD_VALUE);
        return t != null ? t : v;
    }

    // ---- allocation ----------------------------------------------------------------------------

    static long AllocRecord(long handle) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) {
            Obj o = Handles.any(handle);
            if (o != null) o.fail(Codes.NOTTABLE);
            return 0;
        }
        Record r = new Record();
        r.table = t;
        r.values = defaults(def(r));
        t.ok();
        return Handles.add(r);
    }

    static long DuplicateRecord(long handle) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return 0;
        Record d = new Record();
        d.table = r.table;
        d.values = r.values == null ? null : Values.copy(r.values);
        d.row = r.row;
        d.isNew = r.isNew;
        d.edited = r.edited;
        d.defaultIndex = r.defaultIndex;
        d.pos = r.pos;
        d.recordSet = r.recordSet;
        r.ok();
        return Handles.add(d);
    }

    static void FreeRecord(long handle) {
        if (Handles.get(handle, Record.class) != null) Handles.free(handle);
    }

    static int ClearRecord(long handle) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return Codes.NULHANDLE;
        r.values = defaults(def(r));
        r.row = null;
        r.pos = null;
        r.isNew = true;
        r.edited = false;
        return r.ok();
    }

    static int ResetRecord(long handle) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return Codes.NULHANDLE;
        r.recordSet = null;
        return ClearRecord(handle);
    }

    static int ClearField(long handle, int fieldNbr) {
        return set(handle, fieldNbr, null);
    }

    // ---- flags -----------------------------------------------------------------------------------

    static boolean IsNewRecord(long handle) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return false;
        r.ok();
        return r.isNew;
    }

    static boolean IsEditedRecord(long handle) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return false;
        r.ok();
        return r.edited;
    }

    static int SetNewRecord(long handle, boolean flag) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return Codes.NULHANDLE;
        r.isNew = flag;
        return r.ok();
    }

    static int SetEditedRecord(long handle, boolean flag) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return Codes.NULHANDLE;
        r.edited = flag;
        return r.ok();
    }

    // ---- setters -------------------------------------------------------------------------------

    static int SetFieldValue(long handle, int fieldNumber, boolean value) {
        return set(handle, fieldNumber, value);
    }

    static int SetFieldValue(long handle, int fieldNumber, byte[] value) {
        return set(handle, fieldNumber, value);
    }

    static int SetFieldValue(long handle, int fieldNumber, double value) {
        return set(handle, fieldNumber, value);
    }

    static int SetFieldValue(long handle, int fieldNumber, float value) {
        return set(handle, fieldNumber, value);
    }

    static int SetFieldValue(long handle, int fieldNumber, int value) {
        return set(handle, fieldNumber, (long) value);
    }

    static int SetFieldValue(long handle, int fieldNumber, String value) {
        return set(handle, fieldNumber, value);
    }

    static int SetFieldValue(long handle, int fieldNumber, long value) {
        return set(handle, fieldNumber, value);
    }

    static int SetFieldAsDate(long handle, int fieldNumber, long value) {
        return set(handle, fieldNumber, Dates.date(value));
    }

    static int SetFieldAsTime(long handle, int fieldNumber, long value) {
        return setTime(handle, fieldNumber, value * 1000);
    }

    static int SetFieldAsTimeMsec(long handle, int fieldNumber, long value) {
        return setTime(handle, fieldNumber, value);
    }

    private static int setTime(long handle, int fieldNumber, long ms) {
        Object t = Dates.ofMillis(ms);
        if (t == null) {
            Record r = Handles.get(handle, Record.class);
            return r == null ? Codes.NULHANDLE : r.fail(Codes.INVHOUR);
        }
        return set(handle, fieldNumber, t);
    }

    static int SetFieldAsDateTime(long handle, int fieldNumber, double packed) {
        return set(handle, fieldNumber, Dates.unpack(packed));
    }

    static int SetFieldAsDateTimeMsec(long handle, int fieldNumber, double packed) {
        return set(handle, fieldNumber, Dates.unpack(packed));
    }

    static int SetFieldAsJSON(long handle, int fieldNumber, String value) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return Codes.NULHANDLE;
        FieldDef f = field(r, fieldNumber);
        if (f == null) return r.fail(Codes.NOSUCHFIELD);
        try {
            return set(handle, fieldNumber, Values.fromJson(f, value));
        } catch (Values.Invalid e) {
            return r.fail(e.code);
        }
    }

    // ---- getters -------------------------------------------------------------------------------

    static boolean IsNullField(long handle, int fieldNumber) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return false;
        if (field(r, fieldNumber) == null) {
            r.fail(Codes.NOSUCHFIELD);
            return false;
        }
        r.ok();
        return r.values[fieldNumber] == null;
    }

    static boolean GetFieldAsBoolean(long handle, int fieldNumber) {
        return get(handle, fieldNumber, false, (f, v) -> Values.toBoolean(v));
    }

    static byte[] GetFieldAsBytes(long handle, int fieldNumber) {
        return get(handle, fieldNumber, null, Values::bytes);
    }

    static int GetFieldAsInt(long handle, int fieldNumber) {
        return get(handle, fieldNumber, 0, (f, v) -> {
            long l = Values.toLong(v);
            if (l != (int) l) throw new Values.Invalid(Codes.BAD_VALUE);
            return (int) l;
        });
    }

    static long GetFieldAsLong(long handle, int fieldNumber) {
        return get(handle, fieldNumber, 0L, (f, v) -> Values.toLong(v));
    }

    static double GetFieldAsDouble(long handle, int fieldNumber) {
        return get(handle, fieldNumber, 0.0, (f, v) -> Values.toDouble(v));
    }

    static float GetFieldAsFloat(long handle, int fieldNumber) {
        return get(handle, fieldNumber, 0f, (f, v) -> (float) Values.toDouble(v));
    }

    static String GetFieldAsString(long handle, int fieldNumber) {
        return get(handle, fieldNumber, null, Values::text);
    }

    static String GetFieldAsJSON(long handle, int fieldNumber) {
        return get(handle, fieldNumber, null, Values::json);
    }

    static double GetFieldAsDate(long handle, int fieldNumber) {
        return get(handle, fieldNumber, 0.0, (f, v) -> (double) Dates.day(Values.toDate(temporal(f, v))));
    }

    static double GetFieldAsTime(long handle, int fieldNumber) {
        return get(handle, fieldNumber, 0.0, (f, v) -> (double) Values.toTime(temporal(f, v)).toSecondOfDay());
    }

    static double GetFieldAsTimeMsec(long handle, int fieldNumber) {
        return get(handle, fieldNumber, 0.0, (f, v) -> (double) Dates.millis(Values.toTime(temporal(f, v))));
    }

    static double GetFieldAsCalendar(long handle, int fieldNumber) {
        return get(handle, fieldNumber, 0.0, Records::packedDateTime);
    }

    static double GetFieldAsCalendarMsec(long handle, int fieldNumber) {
        return get(handle, fieldNumber, 0.0, Records::packedDateTime);
    }

    /** A value as a packed datetime: a datetime field's as it is kept. */
    private static double packedDateTime(FieldDef f, Object v) {
        if (f.type == Constants.FT_DATETIME || f.type == Constants.FT_DATETIME_MSEC) return (Double) v;
        return Dates.pack(Values.toDateTime(temporal(f, v)));
    }

    static int GetFieldNumberByName(long handle, String fieldName) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return -1;
        List<FieldDef> fields = def(r).fields;
        for (int i = 0; fieldName != null && i < fields.size(); i++) {
            if (fields.get(i).name.equalsIgnoreCase(fieldName)) {
                r.ok();
                return i;
            }
        }
        r.fail(Codes.NOSUCHFIELD);
        return -1;
    }

    // ---- the record buffer --------------------------------------------------------------------

    /*
     * The record buffer: each field's bytes one after another, each as long as its field (the
     * offsets index segments by offset use); then a bit a field, set for NULL; then each variable
     * field's whole data as its length (4 bytes) and bytes.
     */

    /** The fixed part of the buffer: each field's value in its field's length. */
    private static byte[] image(TableDef def, Object[] values) {
        int length = 0;
        for (FieldDef f : def.fields) length += f.length;
        byte[] b = new byte[length];
        int at = 0;
        for (int i = 0; i < def.fields.size(); i++) {
            FieldDef f = def.fields.get(i);
            Object v = i < values.length ? values[i] : null;
            System.arraycopy(Values.encode(f, v, f.length), 0, b, at, f.length);
            at += f.length;
        }
        return b;
    }

    private static byte[] buffer(TableDef def, Object[] values) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.writeBytes(image(def, values));
        byte[] nulls = new byte[(def.fields.size() + 7) / 8];
        for (int i = 0; i < def.fields.size(); i++) if (values[i] == null) nulls[i / 8] |= (byte) (1 << (i % 8));
        out.writeBytes(nulls);
        for (int i = 0; i < def.fields.size(); i++) {
            FieldDef f = def.fields.get(i);
            if (!Values.variable(f.type)) continue;
            byte[] data = values[i] == null ? new byte[0] : Values.bytes(f, values[i]);
            out.writeBytes(new byte[] {(byte) (data.length >>> 24), (byte) (data.length >>> 16),
                    (byte) (data.length >>> 8), (byte) data.length});
            out.writeBytes(data);
        }
        return out.toByteArray();
    }

    /** The values of a record buffer; throws Invalid when it is too short. */
    private static Object[] unbuffer(TableDef def, byte[] b) {
        int n = def.fields.size();
        Object[] values = new Object[n];
        int at = 0;
        try {
            for (int i = 0; i < n; i++) {
                FieldDef f = def.fields.get(i);
                if (!Values.variable(f.type)) values[i] = Values.decode(f, b, at, f.length);
                at += f.length;
            }
            int nulls = at;
            at += (n + 7) / 8;
            for (int i = 0; i < n; i++) {
                FieldDef f = def.fields.get(i);
                if (Values.variable(f.type)) {
                    int len = ((b[at] & 0xFF) << 24) | ((b[at + 1] & 0xFF) << 16) | ((b[at + 2] & 0xFF) << 8) | (b[at + 3] & 0xFF);
                    if (len < 0 || at + 4 + len > b.length) throw new Values.Invalid(Codes.INVARG);
                    byte[] data = Arrays.copyOfRange(b, at + 4, at + 4 + len);
                    values[i] = Values.binary(f.type) ? data : new String(data, StandardCharsets.UTF_8);
                    at += 4 + len;
                }
                if ((b[nulls + i / 8] & (1 << (i % 8))) != 0) values[i] = null;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new Values.Invalid(Codes.INVARG);
        }
        return values;
    }

    static byte[] GetRecordBuffer(long handle) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return null;
        field(r, 0);
        r.ok();
        return buffer(def(r), r.values);
    }

    static int SetRecordBuffer(long handle, byte[] buffer) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return Codes.NULHANDLE;
        if (buffer == null) return r.fail(Codes.NULARG);
        try {
            r.values = unbuffer(def(r), buffer);
        } catch (Values.Invalid e) {
            return r.fail(e.code);
        }
        r.edited = true;
        return r.ok();
    }

    static int GetRecordLength(long handle) {
        byte[] b = GetRecordBuffer(handle);
        return b == null ? 0 : b.length;
    }

    /** The buffer's size: its length, or more while variable fields are shorter than their length. */
    static int GetRecordSize(long handle) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return 0;
        field(r, 0);
        TableDef def = def(r);
        int size = image(def, r.values).length + (def.fields.size() + 7) / 8;
        for (int i = 0; i < def.fields.size(); i++) {
            FieldDef f = def.fields.get(i);
            if (Values.variable(f.type)) size += 4 + Math.max(f.length, Values.dataLength(f, r.values[i]));
        }
        r.ok();
        return size;
    }

    static int GetFieldOffset(long handle, int fieldNbr) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return 0;
        if (field(r, fieldNbr) == null) {
            r.fail(Codes.NOSUCHFIELD);
            return 0;
        }
        int at = 0;
        for (int i = 0; i < fieldNbr; i++) at += def(r).fields.get(i).length;
        r.ok();
        return at;
    }

    static int GetFieldSize(long handle, int fieldNbr) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return 0;
        FieldDef f = field(r, fieldNbr);
        if (f == null) {
            r.fail(Codes.NOSUCHFIELD);
            return 0;
        }
        r.ok();
        return Values.size(f);
    }

    static int GetFieldDataLength(long handle, int fieldNbr) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return 0;
        FieldDef f = field(r, fieldNbr);
        if (f == null) {
            r.fail(Codes.NOSUCHFIELD);
            return 0;
        }
        r.ok();
        return Values.dataLength(f, r.values[fieldNbr]);
    }

    static boolean IsVariableField(long handle, int fieldNbr) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return false;
        FieldDef f = field(r, fieldNbr);
        if (f == null) {
            r.fail(Codes.NOSUCHFIELD);
            return false;
        }
        r.ok();
        return Values.variable(f.type);
    }

    static int CompareRecords(long handle, long rechandle) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return Codes.NULHANDLE;
        Record o = Handles.get(rechandle, Record.class);
        if (o == null) return r.fail(Codes.NULHANDLE);
        field(r, 0);
        field(o, 0);
        if (r.values.length != o.values.length) return r.fail(Codes.DIFFERENT);
        for (int i = 0; i < r.values.length; i++) {
            if (!Values.same(r.values[i], o.values[i])) return r.fail(Codes.DIFFERENT);
        }
        return r.ok();
    }

    // ---- keys ------------------------------------------------------------------------------------

    /**
     * The key of a row's values in an index: the index's key length in bytes, its segments one
     * after another, each in unsigned byte order of its value (reversed in a descending segment).
     */
    static byte[] key(TableDef def, IndexDef index, Object[] values) {
        int length = 0;
        for (SegDef s : index.segments) length += Defs.segLength(s);
        byte[] key = new byte[length];
        byte[] image = null;
        int at = 0;
        for (SegDef s : index.segments) {
            int n = Defs.segLength(s);
            byte[] part;
            if (s.field != null && s.jsonKey != null) {
                part = jsonPart(s, value(def, s.field, values));
            } else if (s.field != null) {
                Object v = value(def, s.field, values);
                if (v instanceof String && (s.mode & Constants.SEG_NOCASE) != 0) v = ((String) v).toUpperCase(java.util.Locale.ROOT);
                part = Values.encode(s.field, v, n);
            } else {
                if (image == null) image = image(def, values);
                part = Arrays.copyOfRange(image, Math.min(s.offset, image.length), Math.min(s.offset, image.length) + n);
            }
            if ((s.mode & Constants.SEG_DESCENDING) != 0) for (int i = 0; i < n; i++) part[i] = (byte) ~part[i];
            System.arraycopy(part, 0, key, at, n);
            at += n;
        }
        return key;
    }

    /** The value of a field in a row's values (matched by identity, else by name); null when none. */
    private static Object value(TableDef def, FieldDef f, Object[] values) {
        int i = def.fields.indexOf(f);
        if (i < 0) {
            FieldDef named = Defs.fieldNamed(def, f.name);
            i = named == null ? -1 : def.fields.indexOf(named);
        }
        return i >= 0 && i < values.length ? values[i] : null;
    }

    /** A JSON segment's bytes: the value of its key in the field's JSON object, as its type. */
    private static byte[] jsonPart(SegDef s, Object json) {
        FieldDef as = new FieldDef();
        as.type = s.jsonType;
        as.length = s.jsonSize;
        Object v = null;
        if (json instanceof String) {
            java.util.regex.Matcher m = java.util.regex.Pattern
                    .compile("\"" + java.util.regex.Pattern.quote(s.jsonKey) + "\"\\s*:\\s*(\"(?:[^\"\\\\]|\\\\.)*\"|[^,}\\]\\s]+)")
                    .matcher((String) json);
            if (m.find()) {
                try {
                    v = Values.convert(as, Values.fromJson(as, m.group(1)));
                } catch (Values.Invalid e) {
                    v = null;
                }
            }
        }
        return Values.encode(as, v, s.jsonSize);
    }

    static int BuildTargetKey(long handle, byte[] target, int findMode) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return Codes.NULHANDLE;
        if (target == null) return r.fail(Codes.NULARG);
        IndexDef index = defaultIndex(r);
        if (index == null) return r.fail(Codes.NOSUCHINDEX);
        field(r, 0);
        byte[] k = key(def(r), index, r.values);
        System.arraycopy(k, 0, target, 0, Math.min(k.length, target.length));
        return r.ok();
    }

    // ---- moving through the table --------------------------------------------------------------

    private static IndexDef defaultIndex(Record r) {
        List<IndexDef> indexes = def(r).indexes;
        return r.defaultIndex >= 0 && r.defaultIndex < indexes.size() ? indexes.get(r.defaultIndex) : null;
    }

    /** Builds an open file's keys when they are not there (Tables builds them when it opens). */
    private static void keys(OpenFile o) {
        if (o.keys.size() == o.def.indexes.size()) return;
        o.keys.clear();
        List<TreeMap<byte[], Row>> keys = Tables.keys(o.def, o.def.rows);
        if (keys != null) o.keys.addAll(keys);
    }

    /**
     * The entries a record moves through: the keys of its default index, or, for a table with no
     * index, the rows by row id. The table must be open.
     */
    private static TreeMap<byte[], Row> order(Record r) {
        OpenFile o = r.table.open;
        if (defaultIndex(r) != null) {
            keys(o);
            if (r.defaultIndex < o.keys.size()) return o.keys.get(r.defaultIndex);
        }
        TreeMap<byte[], Row> rows = new TreeMap<>(Arrays::compareUnsigned);
        for (Row row : o.def.rows) rows.put(Tables.rowidKey(row.rowid), row);
        return rows;
    }

    /** The entry of a row in the record's order, or null when the row is not in it. */
    private static byte[] entryOf(Record r, Row row) {
        IndexDef index = defaultIndex(r);
        if (index == null) return Tables.rowidKey(row.rowid);
        byte[] k = Tables.rowKey(def(r), index, row);
        return order(r).get(k) == row ? k : null;
    }

    /** The stored row with that row id, or null. */
    private static Row stored(TableDef def, long rowid) {
        for (Row row : def.rows) if (row.rowid == rowid) return row;
        return null;
    }

    /** True when the record's record set, filters, result set and full-text search accept an entry. */
    private static boolean accepts(Record r, Map.Entry<byte[], Row> e) {
        if (r.recordSet != null && Arrays.compareUnsigned(e.getKey(), 0, Math.min(r.recordSet.length, e.getKey().length),
                r.recordSet, 0, r.recordSet.length) != 0) return false;
        return visible(r, e.getValue());
    }

    /** Reads the first accepted entry from e on in a direction; 101 when there is none. */
    private static int move(Record r, TreeMap<byte[], Row> order, Map.Entry<byte[], Row> e, boolean forward) {
        while (e != null && !accepts(r, e)) e = forward ? order.higherEntry(e.getKey()) : order.lowerEntry(e.getKey());
        if (e == null) return r.fail(Codes.NOT_FOUND);
        return load(r, e.getValue(), e.getKey());
    }

    /** Reads a row into the record, which is then at the given entry. */
    private static int load(Record r, Row row, byte[] pos) {
        r.values = Values.copy(row.values);
        field(r, 0);
        r.row = row;
        r.pos = pos;
        r.isNew = false;
        r.edited = false;
        int code = Trans.read(r, row);
        return code != 0 ? r.fail(code) : r.ok();
    }

    /** The record behind a handle when its table is open; else null, with NOT_OPEN set. */
    private static Record active(long handle) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return null;
        if (r.table.open == null) {
            r.fail(Codes.NOT_OPEN);
            return null;
        }
        field(r, 0);
        return r;
    }

    private static int code(long handle) {
        Obj o = Handles.any(handle);
        return o == null ? Codes.NULHANDLE : o.err;
    }

    static int FirstRecord(long handle) {
        Record r = active(handle);
        if (r == null) return code(handle);
        TreeMap<byte[], Row> order = order(r);
        return move(r, order, order.firstEntry(), true);
    }

    static int LastRecord(long handle) {
        Record r = active(handle);
        if (r == null) return code(handle);
        TreeMap<byte[], Row> order = order(r);
        return move(r, order, order.lastEntry(), false);
    }

    /** Moves to the next record; a record with no current row moves to the first. */
    static int NextRecord(long handle) {
        Record r = active(handle);
        if (r == null) return code(handle);
        if (r.pos == null) return FirstRecord(handle);
        TreeMap<byte[], Row> order = order(r);
        return move(r, order, order.higherEntry(r.pos), true);
    }

    /** Moves to the previous record; a record with no current row moves to the last. */
    static int PrevRecord(long handle) {
        Record r = active(handle);
        if (r == null) return code(handle);
        if (r.pos == null) return LastRecord(handle);
        TreeMap<byte[], Row> order = order(r);
        return move(r, order, order.lowerEntry(r.pos), false);
    }

    /** Reads the current row again, dropping changes to the buffer. */
    static int ReadRecord(long handle) {
        Record r = active(handle);
        if (r == null) return code(handle);
        if (r.row == null) return r.fail(Codes.NO_CURRENT);
        Row row = stored(def(r), r.row.rowid);
        if (row == null) return r.fail(Codes.ROW_GONE);
        return load(r, row, entryOf(r, row));
    }

    static int FindRecord(long handle, int findMode) {
        Record r = active(handle);
        if (r == null) return code(handle);
        IndexDef index = defaultIndex(r);
        if (index == null) return r.fail(Codes.NOSUCHINDEX);
        return find(r, index, key(def(r), index, r.values), findMode);
    }

    static int FindTarget(long handle, byte[] target, int findMode) {
        Record r = active(handle);
        if (r == null) return code(handle);
        if (target == null) return r.fail(Codes.NULARG);
        IndexDef index = defaultIndex(r);
        if (index == null) return r.fail(Codes.NOSUCHINDEX);
        return find(r, index, target, findMode);
    }

    /** Finds by key bytes in the default index, in a find mode. */
    private static int find(Record r, IndexDef index, byte[] target, int mode) {
        int length = 0;
        for (SegDef s : index.segments) length += Defs.segLength(s);
        int suffix = index.duplicates ? 8 : 0;
        byte[] low = Arrays.copyOf(target, length + suffix);
        if (target.length > length) Arrays.fill(low, length, low.length, (byte) 0);
        byte[] high = low.clone();
        Arrays.fill(high, length, high.length, (byte) 0xFF);
        TreeMap<byte[], Row> order = order(r);
        switch (mode) {
            case Constants.FIND_EQ: {
                Map.Entry<byte[], Row> e = order.ceilingEntry(low);
                while (e != null && Arrays.compareUnsigned(e.getKey(), 0, length, low, 0, length) == 0 && !accepts(r, e)) {
                    e = order.higherEntry(e.getKey());
                }
                if (e == null || Arrays.compareUnsigned(e.getKey(), 0, length, low, 0, length) != 0) {
                    return r.fail(Codes.NOT_FOUND);
                }
                return load(r, e.getValue(), e.getKey());
            }
            case Constants.FIND_GE:
                return move(r, order, order.ceilingEntry(low), true);
            case Constants.FIND_GT:
                return move(r, order, order.higherEntry(high), true);
            case Constants.FIND_LE:
                return move(r, order, order.floorEntry(high), false);
            case Constants.FIND_LT:
                return move(r, order, order.lowerEntry(low), false);
            default:
                return r.fail(Codes.INVARG);
        }
    }

    /** Finds by row id, in a find mode. */
    static int FindRowid(long handle, long rowid, int findMode) {
        Record r = active(handle);
        if (r == null) return code(handle);
        TreeMap<Long, Row> rows = new TreeMap<>();
        for (Row row : def(r).rows) rows.put(row.rowid, row);
        Map.Entry<Long, Row> e;
        switch (findMode) {
            case Constants.FIND_EQ: e = rows.containsKey(rowid) ? rows.floorEntry(rowid) : null; break;
            case Constants.FIND_LT: e = rows.lowerEntry(rowid); break;
            case Constants.FIND_LE: e = rows.floorEntry(rowid); break;
            case Constants.FIND_GT: e = rows.higherEntry(rowid); break;
            case Constants.FIND_GE: e = rows.ceilingEntry(rowid); break;
            default: return r.fail(Codes.INVARG);
        }
        if (e == null) return r.fail(Codes.NOT_FOUND);
        return load(r, e.getValue(), entryOf(r, e.getValue()));
    }

    static int SetDefaultIndex(long handle, int indexno) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return Codes.NULHANDLE;
        if (indexno < 0 || indexno >= def(r).indexes.size()) return r.fail(Codes.NOSUCHINDEX);
        r.defaultIndex = indexno;
        r.recordSet = null;
        if (r.table.open != null && r.row != null) {
            Row row = stored(def(r), r.row.rowid);
            r.pos = row == null ? null : entryOf(r, row);
        }
        return r.ok();
    }

    static int SetDefaultIndexByName(long handle, String name) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return Codes.NULHANDLE;
        List<IndexDef> indexes = def(r).indexes;
        for (int i = 0; name != null && i < indexes.size(); i++) {
            if (name.equalsIgnoreCase(indexes.get(i).name)) return SetDefaultIndex(handle, i);
        }
        return r.fail(Codes.NOSUCHINDEX);
    }

    static int GetDefaultIndex(long handle) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return 0;
        r.ok();
        return r.defaultIndex;
    }

    static String GetDefaultIndexName(long handle) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return null;
        IndexDef index = defaultIndex(r);
        if (index == null) {
            r.fail(Codes.NOSUCHINDEX);
            return null;
        }
        r.ok();
        return index.name;
    }

    static long GetRecordCount(long handle) {
        Record r = active(handle);
        if (r == null) return 0;
        r.ok();
        return def(r).rows.size();
    }

    /** The number of keys in an index of a table handle; -1 on failure. */
    static long NumberOfKeyEntries(long handle, int index) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return -1;
        if (t.open == null) {
            t.fail(Codes.NOT_OPEN);
            return -1;
        }
        if (index < 0 || index >= t.open.def.indexes.size()) {
            t.fail(Codes.NOSUCHINDEX);
            return -1;
        }
        keys(t.open);
        t.ok();
        return t.open.keys.get(index).size();
    }

    // ---- row ids and positions: a record's position is its row id ------------------------

    static long GetRowid(long handle) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return 0;
        if (r.row == null) {
            r.fail(Codes.NO_CURRENT);
            return 0;
        }
        r.ok();
        return r.row.rowid;
    }

    static long GetRecordPos(long handle) {
        return GetRowid(handle);
    }

    static int SeekRecord(long handle, long offset) {
        Record r = active(handle);
        if (r == null) return code(handle);
        Row row = stored(def(r), offset);
        if (row == null) return r.fail(Codes.NOT_FOUND);
        return load(r, row, entryOf(r, row));
    }

    /** The place of the current record in the default index's order, counted from 0. */
    static long GetRecordKeyPos(long handle) {
        Record r = active(handle);
        if (r == null) return 0;
        if (r.row == null || r.pos == null) {
            r.fail(Codes.NO_CURRENT);
            return 0;
        }
        r.ok();
        return order(r).headMap(r.pos, false).size();
    }

    /** The entry at a place in the default index's order, counted from 0; null when out of range. */
    private static Map.Entry<byte[], Row> at(TreeMap<byte[], Row> order, long place) {
        if (place < 0 || place >= order.size()) return null;
        var it = order.entrySet().iterator();
        for (long i = 0; i < place; i++) it.next();
        return it.next();
    }

    static long GetRecordPosAtOffset(long handle, long position) {
        Record r = active(handle);
        if (r == null) return 0;
        Map.Entry<byte[], Row> e = at(order(r), position);
        if (e == null) {
            r.fail(Codes.NOT_FOUND);
            return 0;
        }
        r.ok();
        return e.getValue().rowid;
    }

    static long GetRecordPosAtPercentile(long handle, int percent) {
        Record r = active(handle);
        if (r == null) return 0;
        if (percent < 0 || percent > 100) {
            r.fail(Codes.INVARG);
            return 0;
        }
        TreeMap<byte[], Row> order = order(r);
        Map.Entry<byte[], Row> e = at(order, (order.size() - 1L) * percent / 100);
        if (e == null) {
            r.fail(Codes.NOT_FOUND);
            return 0;
        }
        r.ok();
        return e.getValue().rowid;
    }

    static int JumpToRecord(long handle, int offset) {
        Record r = active(handle);
        if (r == null) return code(handle);
        Map.Entry<byte[], Row> e = at(order(r), offset);
        if (e == null) return r.fail(Codes.NOT_FOUND);
        return load(r, e.getValue(), e.getKey());
    }

    // ---- record sets -----------------------------------------------------------------------------

    /** Limits moves to the records whose first siglen key bytes are the record buffer's. */
    static int RecordSetOn(long handle, int siglen) {
        Record r = active(handle);
        if (r == null) return code(handle);
        IndexDef index = defaultIndex(r);
        if (index == null) return r.fail(Codes.NOSUCHINDEX);
        byte[] k = key(def(r), index, r.values);
        if (siglen <= 0 || siglen > k.length) return r.fail(Codes.INVARG);
        r.recordSet = Arrays.copyOf(k, siglen);
        return r.ok();
    }

    static int RecordSetOff(long handle) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return Codes.NULHANDLE;
        r.recordSet = null;
        return r.ok();
    }

    static boolean IsRecordSetOn(long handle) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return false;
        r.ok();
        return r.recordSet != null;
    }

    // ---- writing ---------------------------------------------------------------------------------

    /**
     * Writes the record: a new one (or one with no row) is inserted with the next row id and its
     * identity value; else its row is updated. Every index is kept in step; a key already in an
     * index that allows no duplicates refuses the write and changes nothing.
     */
    static int WriteRecord(long handle) {
        Record r = active(handle);
        return r == null ? code(handle) : write(r);
    }

    /** Writes an active record; returns 0 or the code, which it also sets. */
    private static int write(Record r) {
        if ((r.table.openMode & Constants.OPEN_READONLY) != 0) return r.fail(Codes.READ_ONLY);
        OpenFile o = r.table.open;
        TableDef def = o.def;
        boolean insert = r.isNew || r.row == null;
        Row row;
        if (insert) {
            row = new Row();
            row.rowid = def.nextRowid;
        } else {
            row = stored(def, r.row.rowid);
            if (row == null) return r.fail(Codes.ROW_GONE);
            int code = Trans.writable(r, row);
            if (code != 0) return r.fail(code);
        }
        Object[] values = Values.copy(r.values);
        long lastIdentity = def.lastIdentity;
        boolean identityGiven = def.identityGiven;
        if (insert) Tables.identity(def, values);
        Row probe = new Row();
        probe.rowid = row.rowid;
        probe.values = values;
        keys(o);
        List<byte[]> olds = new ArrayList<>();
        List<byte[]> news = new ArrayList<>();
        for (int i = 0; i < def.indexes.size(); i++) {
            IndexDef index = def.indexes.get(i);
            byte[] old = !insert && Filters.inIndex(def, index, row.values) ? Tables.rowKey(def, index, row) : null;
            byte[] now = Filters.inIndex(def, index, values) ? Tables.rowKey(def, index, probe) : null;
            if (now != null && !index.duplicates) {
                Row other = o.keys.get(i).get(now);
                if (other != null && other != row) {
                    def.lastIdentity = lastIdentity;
                    def.identityGiven = identityGiven;
                    return r.fail(Codes.DUPLICATE_KEY);
                }
            }
            olds.add(old);
            news.add(now);
        }
        if (insert) {
            Trans.changing(r, row);
            def.nextRowid++;
            def.rows.add(row);
        }
        row.values = values;
        for (int i = 0; i < def.indexes.size(); i++) {
            TreeMap<byte[], Row> keys = o.keys.get(i);
            if (olds.get(i) != null && keys.get(olds.get(i)) == row) keys.remove(olds.get(i));
            if (news.get(i) != null) keys.put(news.get(i), row);
        }
        r.values = Values.copy(values);
        r.row = row;
        r.isNew = false;
        r.edited = false;
        r.pos = entryOf(r, row);
        int code = Tables.save(r.table.session, o);
        return code != 0 ? r.fail(code) : r.ok();
    }

    /**
     * Deletes the record's row. The record keeps its values and its place, so Next and Prev move
     * on from where the row was; a Write after it inserts the values again.
     */
    static int DeleteRecord(long handle) {
        Record r = active(handle);
        if (r == null) return code(handle);
        if (r.row == null) return r.fail(Codes.NO_CURRENT);
        return delete(r, r.row);
    }

    /** Deletes a row as the record, with every index kept in step; returns 0 or the code. */
    static int delete(Record r, Row current) {
        if ((r.table.openMode & Constants.OPEN_READONLY) != 0) return r.fail(Codes.READ_ONLY);
        OpenFile o = r.table.open;
        TableDef def = o.def;
        Row row = stored(def, current.rowid);
        if (row == null) return r.fail(Codes.ROW_GONE);
        int code = Trans.writable(r, row);
        if (code != 0) return r.fail(code);
        keys(o);
        for (int i = 0; i < def.indexes.size(); i++) {
            byte[] k = Tables.rowKey(def, def.indexes.get(i), row);
            if (o.keys.get(i).get(k) == row) o.keys.get(i).remove(k);
        }
        def.rows.remove(row);
        if (r.row != null && r.row.rowid == row.rowid) {
            r.row = null;
            r.isNew = true;
            r.edited = false;
        }
        code = Tables.save(r.table.session, o);
        return code != 0 ? r.fail(code) : r.ok();
    }

    // ---- for batches and the other areas ----------------------------------------------------

    /** The length of a table's records: the fixed part of the record buffer and its NULL bits. */
    static int length(TableDef def) {
        int length = (def.fields.size() + 7) / 8;
        for (FieldDef f : def.fields) length += f.length;
        return length;
    }

    /** True when the record's filters, result set and full-text search accept the row. */
    static boolean visible(Record r, Row row) {
        return Filters.accepts(r, row) && ResultSets.accepts(r, row) && FullText.accepts(r, row);
    }

    /** Reads a row into the record, which is then at it; returns 0 or the code. */
    static int load(Record r, Row row) {
        field(r, 0);
        return load(r, row, entryOf(r, row));
    }

    /** Inserts the record's values as a new row; returns 0 or the code. */
    static int insert(Record r) {
        if (r.table.open == null) return r.fail(Codes.NOT_OPEN);
        field(r, 0);
        r.isNew = true;
        return write(r);
    }

    /** Locks a row for the record's session (Trans.lock). */
    static int lock(Record r, Row row, int mode) {
        return Trans.lock(r, row, mode);
    }

    /** Frees the record's session's locks on rows (Trans.unlock). */
    static void unlock(Record r, List<Row> rows) {
        for (Row row : rows) Trans.unlock(r, row);
    }

    // ---- date and time packers -----------------------------------------------------------------

    private static double packed(long handle, int code, double value) {
        Obj o = Handles.any(handle);
        if (o != null) {
            if (code != 0) o.fail(code);
            else o.ok();
        }
        return code != 0 ? 0 : value;
    }

    static double DatePack(long handle, int year, int month, int day) {
        LocalDate d = Dates.date(year, month, day);
        return packed(handle, d == null ? Codes.INVDATE : 0, d == null ? 0 : Dates.day(d));
    }

    static double TimePack(long handle, int hour, int minute, int second) {
        int code = Dates.timeError(hour, minute, second, 0);
        return packed(handle, code, code != 0 ? 0 : hour * 3600 + minute * 60 + second);
    }

    static double TimePackMsec(long handle, int hour, int minute, int second, int millisecond) {
        int code = Dates.timeError(hour, minute, second, millisecond);
        return packed(handle, code, code != 0 ? 0 : (hour * 3600L + minute * 60 + second) * 1000 + millisecond);
    }

    static double DateTimePack(long handle, int year, int month, int day, int hour, int minute, int second) {
        return DateTimePackMsec(handle, year, month, day, hour, minute, second, 0);
    }

    static double DateTimePackMsec(long handle, int year, int month, int day, int hour, int minute, int second, int millisecond) {
        LocalDate d = Dates.date(year, month, day);
        int code = d == null ? Codes.INVDATE : Dates.timeError(hour, minute, second, millisecond);
        return packed(handle, code, code != 0 ? 0 : Dates.pack(d.atTime(Dates.time(hour, minute, second, millisecond))));
    }
}
