// Part of the stand-in for the native database engine, used by the tests and the example only (stubs/README.md).
package stub;

import java.util.List;

/**
 * Stand-in engine: the definitions of a table's fields, indexes and segments, and the handles
 * that stand for them. A handle keeps its table handle and the item's name (a segment: its index
 * handle and the segment's id) and finds the item on the table handle's current definition at
 * each call, so it follows the table across Create, Open and Close; one handle an item
 * (Handles.view).
 */
final class Defs {

    private Defs() {
    }

    /** A field handle: the table handle it was handed out by and the field's name. */
    static final class Field extends Obj {
        final Table table;
        String name;

        Field(Table table, String name) {
            this.table = table;
            this.name = name;
        }
    }

    /** An index handle: the table handle it was handed out by and the index's name. */
    static final class Index extends Obj {
        final Table table;
        String name;

        Index(Table table, String name) {
            this.table = table;
            this.name = name;
        }
    }

    /** A segment handle: its index handle and the id of its segment, kept wherever the segment moves. */
    static final class Segment extends Obj {
        final Index index;
        final int segmentId;

        Segment(Index index, int segmentId) {
            this.index = index;
            this.segmentId = segmentId;
        }
    }

    /** The handle of a table handle's field. */
    static long field(Table t, FieldDef def) {
        return Handles.view(Field.class, f -> f.table == t && f.name.equalsIgnoreCase(def.name),
                () -> new Field(t, def.name)).id;
    }

    /** The handle of a table handle's index. */
    static long index(Table t, IndexDef def) {
        return Handles.view(Index.class, x -> x.table == t && x.name.equalsIgnoreCase(def.name),
                () -> new Index(t, def.name)).id;
    }

    /** The handle of an index handle's segment. */
    static long segment(Index x, SegDef def) {
        return Handles.view(Segment.class, s -> s.index == x && s.segmentId == def.id, () -> new Segment(x, def.id)).id;
    }

    /** Sets a handle's code for an item looked up: OK when found, else the code given. Returns the item. */
    static <T> T found(Obj handle, T item, int code) {
        if (item == null) handle.fail(code);
        else handle.ok();
        return item;
    }

    /** The field a handle stands for on its table handle's current definition (found sets the code). */
    private static FieldDef def(Field f) {
        return found(f, fieldNamed(f.table.def, f.name), Codes.NOSUCHFIELD);
    }

    /** The index a handle stands for on its table handle's current definition (found sets the code). */
    static IndexDef def(Index x) {
        return found(x, indexNamed(x.table.def, x.name), Codes.NOSUCHINDEX);
    }

    /** The code of a call whose handle stands for no item: the code the handle was left with, or NULHANDLE. */
    static int refused(long handle, Class<? extends Obj> type) {
        Obj o = Handles.get(handle, type);
        return o == null ? Codes.NULHANDLE : o.err;
    }

    /** The table behind a table or record handle object, or null. */
    static Table table(Obj o) {
        if (o instanceof Table) return (Table) o;
        if (o instanceof Record) return ((Record) o).table;
        return null;
    }

    /** The field of that name (case ignored), or null. */
    static FieldDef fieldNamed(TableDef def, String name) {
        for (FieldDef f : def.fields) {
            if (f.name.equalsIgnoreCase(name)) return f;
        }
        return null;
    }

    /** The index of that name (case ignored), or null. */
    static IndexDef indexNamed(TableDef def, String name) {
        for (IndexDef x : def.indexes) {
            if (x.name.equalsIgnoreCase(name)) return x;
        }
        return null;
    }

    /** The length of a segment's part of the key. */
    static int segLength(SegDef s) {
        return s.field != null && s.jsonKey == null ? s.field.length : s.length;
    }

    /** The field whose bytes hold the given record offset, fields laid out one after another. */
    static FieldDef fieldAt(TableDef def, int offset) {
        int at = 0;
        for (FieldDef f : def.fields) {
            if (offset < at + f.length) return f;
            at += f.length;
        }
        return null;
    }

    /** True when a field type holds numbers. */
    static boolean numeric(int type) {
        return type >= Constants.FT_TINYINT && type <= Constants.FT_MONEY;
    }

    private static FieldDef newField(Table t, String name, int type, int length) {
        if (name == null || name.isEmpty()) {
            t.fail(Codes.INVARG);
            return null;
        }
        if (fieldNamed(t.def, name) != null) {
            t.fail(Codes.FIELD_EXISTS);
            return null;
        }
        FieldDef f = new FieldDef();
        f.name = name;
        f.type = type;
        f.length = length;
        f.id = t.def.nextFieldId++;
        f.status = Constants.DEF_NEW;
        return f;
    }

    private static long insertField(Table t, int at, String name, int type, int length) {
        FieldDef f = newField(t, name, type, length);
        if (f == null) return 0;
        t.def.fields.add(at, f);
        t.ok();
        return field(t, f);
    }

    static long AddField(long handle, String name, int type, int length) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return 0;
        return insertField(t, t.def.fields.size(), name, type, length);
    }

    static long InsField(long handle, int before, String name, int type, int length) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return 0;
        if (before < 0 || before >= t.def.fields.size()) {
            t.fail(Codes.NOSUCHFIELD);
            return 0;
        }
        return insertField(t, before, name, type, length);
    }

    static long InsFieldByName(long handle, String before, String name, int type, int length) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return 0;
        FieldDef b = before == null ? null : fieldNamed(t.def, before);
        if (b == null) {
            t.fail(Codes.NOSUCHFIELD);
            return 0;
        }
        return insertField(t, t.def.fields.indexOf(b), name, type, length);
    }

    private static int deleteField(Table t, FieldDef f) {
        if (f == null) return t.fail(Codes.NOSUCHFIELD);
        for (IndexDef x : t.def.indexes) {
            for (SegDef s : x.segments) {
                if (s.field == f || s.partialField == f) return t.fail(Codes.FIELD_IN_INDEX);
            }
        }
        t.def.fields.remove(f);
        t.def.status |= Constants.DEF_DELETED;
        return t.ok();
    }

    static int DelField(long handle, int fieldNumber) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return Codes.NULHANDLE;
        boolean in = fieldNumber >= 0 && fieldNumber < t.def.fields.size();
        return deleteField(t, in ? t.def.fields.get(fieldNumber) : null);
    }

    static int DelFieldByName(long handle, String fieldName) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return Codes.NULHANDLE;
        return deleteField(t, fieldName == null ? null : fieldNamed(t.def, fieldName));
    }

    static int MoveField(long handle, int newNumber) {
        Field f = Handles.get(handle, Field.class);
        if (f == null) return Codes.NULHANDLE;
        FieldDef d = def(f);
        if (d == null) return f.err;
        List<FieldDef> fields = f.table.def.fields;
        if (newNumber < 0 || newNumber >= fields.size()) return f.fail(Codes.INVARG);
        fields.remove(d);
        fields.add(newNumber, d);
        d.status |= Constants.DEF_MOVED;
        return f.ok();
    }

    static long GetField(long handle, int fieldNumber) {
        Obj o = Handles.any(handle);
        Table t = table(o);
        if (t == null) return 0;
        if (fieldNumber < 0 || fieldNumber >= t.def.fields.size()) {
            o.fail(Codes.NOSUCHFIELD);
            return 0;
        }
        o.ok();
        return field(t, t.def.fields.get(fieldNumber));
    }

    static long GetFieldByName(long handle, String fieldName) {
        Obj o = Handles.any(handle);
        Table t = table(o);
        if (t == null) return 0;
        FieldDef f = fieldName == null ? null : fieldNamed(t.def, fieldName);
        if (f == null) {
            o.fail(Codes.NOSUCHFIELD);
            return 0;
        }
        o.ok();
        return field(t, f);
    }

    static int GetFieldNumber(long handle, String fieldName) {
        Obj o = Handles.any(handle);
        Table t = table(o);
        if (t == null) return -1;
        FieldDef f = fieldName == null ? null : fieldNamed(t.def, fieldName);
        if (f == null) {
            o.fail(Codes.NOSUCHFIELD);
            return -1;
        }
        o.ok();
        return t.def.fields.indexOf(f);
    }

    static int GetTableFieldCount(long handle) {
        Obj o = Handles.any(handle);
        Table t = table(o);
        if (t == null) return -1;
        o.ok();
        return t.def.fields.size();
    }

    // Field properties

    /** The field behind a handle with its code set (def), or null. */
    private static FieldDef fieldOf(long handle) {
        Field f = Handles.get(handle, Field.class);
        return f == null ? null : def(f);
    }

    /** Marks a field changed after a setter, and returns 0 (or, for no field, the handle's code). */
    private static int changed(long handle, FieldDef f) {
        if (f == null) return refused(handle, Field.class);
        f.status |= Constants.DEF_CHANGED;
        return 0;
    }

    static int GetFieldNbr(long handle) {
        Field f = Handles.get(handle, Field.class);
        return f == null ? -1 : f.table.def.fields.indexOf(def(f));
    }

    static String GetFieldName(long handle) {
        FieldDef f = fieldOf(handle);
        return f == null ? null : f.name;
    }

    static int SetFieldName(long handle, String name) {
        Field f = Handles.get(handle, Field.class);
        if (f == null) return Codes.NULHANDLE;
        FieldDef d = def(f);
        if (d == null) return f.err;
        if (name == null || name.isEmpty()) return f.fail(Codes.INVARG);
        FieldDef same = fieldNamed(f.table.def, name);
        if (same != null && same != d) return f.fail(Codes.FIELD_EXISTS);
        d.name = f.name = name;
        return changed(handle, d);
    }

    static int GetFieldType(long handle) {
        FieldDef f = fieldOf(handle);
        return f == null ? 0 : f.type;
    }

    static int SetFieldType(long handle, int type) {
        FieldDef f = fieldOf(handle);
        if (f != null) f.type = type;
        return changed(handle, f);
    }

    static int GetFieldLength(long handle) {
        FieldDef f = fieldOf(handle);
        return f == null ? 0 : f.length;
    }

    static int SetFieldLength(long handle, int len) {
        FieldDef f = fieldOf(handle);
        if (f != null) f.length = len;
        return changed(handle, f);
    }

    static boolean GetFieldNullFlag(long handle) {
        FieldDef f = fieldOf(handle);
        return f != null && f.nullFlag;
    }

    static int SetFieldNullFlag(long handle, boolean val) {
        FieldDef f = fieldOf(handle);
        if (f != null) f.nullFlag = val;
        return changed(handle, f);
    }

    static int GetFieldPrecision(long handle) {
        FieldDef f = fieldOf(handle);
        return f == null ? 0 : f.precision;
    }

    static int SetFieldPrecision(long handle, int val) {
        FieldDef f = fieldOf(handle);
        if (f != null) f.precision = val;
        return changed(handle, f);
    }

    static int GetFieldScale(long handle) {
        FieldDef f = fieldOf(handle);
        return f == null ? 0 : f.scale;
    }

    static int SetFieldScale(long handle, int val) {
        FieldDef f = fieldOf(handle);
        if (f != null) f.scale = val;
        return changed(handle, f);
    }

    static String GetFieldDefaultValue(long handle, int size) {
        FieldDef f = fieldOf(handle);
        return f == null ? null : f.defaultValue;
    }

    static int SetFieldDefaultValue(long handle, String value, int length) {
        FieldDef f = fieldOf(handle);
        if (f == null) return refused(handle, Field.class);
        f.defaultValue = value == null ? null : value.substring(0, Math.min(length, value.length()));
        return 0;
    }

    static int ClearFieldDefaultValue(long handle) {
        FieldDef f = fieldOf(handle);
        if (f == null) return refused(handle, Field.class);
        f.defaultValue = null;
        return 0;
    }

    static boolean IsFieldDefaultValueSet(long handle) {
        FieldDef f = fieldOf(handle);
        return f != null && f.defaultValue != null;
    }

    static int GetFieldDefaultDateType(long handle) {
        FieldDef f = fieldOf(handle);
        return f == null ? 0 : f.defaultDateType;
    }

    static int GetFieldDefaultTimeType(long handle) {
        FieldDef f = fieldOf(handle);
        return f == null ? 0 : f.defaultTimeType;
    }

    static int SetFieldDefaultDateTimeType(long handle, int type, int timeType) {
        FieldDef f = fieldOf(handle);
        if (f == null) return refused(handle, Field.class);
        f.defaultDateType = type;
        f.defaultTimeType = timeType;
        return 0;
    }

    static int GetFieldBinaryFlag(long handle) {
        FieldDef f = fieldOf(handle);
        return f == null ? 0 : f.binaryFlag;
    }

    static int SetFieldBinaryFlag(long handle, int flag) {
        FieldDef f = fieldOf(handle);
        if (f != null) f.binaryFlag = flag;
        return changed(handle, f);
    }

    static String GetFieldStringEncoding(long handle) {
        FieldDef f = fieldOf(handle);
        return f == null ? null : f.encoding;
    }

    static int SetFieldStringEncoding(long handle, String encoding) {
        FieldDef f = fieldOf(handle);
        if (f != null) f.encoding = encoding;
        return changed(handle, f);
    }

    static int GetFieldStatus(long handle) {
        FieldDef f = fieldOf(handle);
        return f == null ? 0 : f.status;
    }

    static boolean IsFieldNumeric(long handle) {
        FieldDef f = fieldOf(handle);
        return f != null && numeric(f.type);
    }

    // Indexes

    static long AddIndex(long handle, String name, int keyType, boolean allowDuplicates, boolean nullFlag) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return 0;
        if (name == null || name.isEmpty()) {
            t.fail(Codes.INVARG);
            return 0;
        }
        if (indexNamed(t.def, name) != null) {
            t.fail(Codes.INDEX_EXISTS);
            return 0;
        }
        IndexDef x = new IndexDef();
        x.name = name;
        x.keyType = keyType;
        x.duplicates = allowDuplicates;
        x.nullFlag = nullFlag;
        x.uid = t.def.nextIndexUid++;
        x.status = Constants.DEF_NEW;
        t.def.indexes.add(x);
        t.ok();
        return index(t, x);
    }

    static int DelIndex(long handle, int indexNumber) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return Codes.NULHANDLE;
        if (indexNumber < 0 || indexNumber >= t.def.indexes.size()) return t.fail(Codes.NOSUCHINDEX);
        t.def.indexes.remove(indexNumber);
        t.def.status |= Constants.DEF_DELETED;
        return t.ok();
    }

    static long GetIndex(long handle, int indexNumber) {
        Obj o = Handles.any(handle);
        Table t = table(o);
        if (t == null) return 0;
        if (indexNumber < 0 || indexNumber >= t.def.indexes.size()) {
            o.fail(Codes.NOSUCHINDEX);
            return 0;
        }
        o.ok();
        return index(t, t.def.indexes.get(indexNumber));
    }

    static long GetIndexByName(long handle, String name) {
        Obj o = Handles.any(handle);
        Table t = table(o);
        if (t == null) return 0;
        IndexDef x = name == null ? null : indexNamed(t.def, name);
        if (x == null) {
            o.fail(Codes.NOSUCHINDEX);
            return 0;
        }
        o.ok();
        return index(t, x);
    }

    static long GetIndexByUID(long handle, int uid) {
        Obj o = Handles.any(handle);
        Table t = table(o);
        if (t == null) return 0;
        for (IndexDef x : t.def.indexes) {
            if (x.uid == uid) {
                o.ok();
                return index(t, x);
            }
        }
        o.fail(Codes.NOSUCHINDEX);
        return 0;
    }

    static int GetIndexNbrByName(long handle, String indexName) {
        Obj o = Handles.any(handle);
        Table t = table(o);
        if (t == null) return -1;
        IndexDef x = indexName == null ? null : indexNamed(t.def, indexName);
        if (x == null) {
            o.fail(Codes.NOSUCHINDEX);
            return -1;
        }
        o.ok();
        return t.def.indexes.indexOf(x);
    }

    static int GetTableIndexCount(long handle) {
        Obj o = Handles.any(handle);
        Table t = table(o);
        if (t == null) return -1;
        o.ok();
        return t.def.indexes.size();
    }

    /** The index behind a handle with its code set (def), or null. */
    private static IndexDef indexOf(long handle) {
        Index x = Handles.get(handle, Index.class);
        return x == null ? null : def(x);
    }

    /** Marks an index changed after a setter, and returns 0 (or, for no index, the handle's code). */
    private static int changed(long handle, IndexDef x) {
        if (x == null) return refused(handle, Index.class);
        x.status |= Constants.DEF_CHANGED;
        return 0;
    }

    static int GetIndexNbr(long handle) {
        Index x = Handles.get(handle, Index.class);
        return x == null ? -1 : x.table.def.indexes.indexOf(def(x));
    }

    static String GetIndexName(long handle) {
        IndexDef x = indexOf(handle);
        return x == null ? null : x.name;
    }

    static int SetIndexName(long handle, String indexName) {
        Index x = Handles.get(handle, Index.class);
        if (x == null) return Codes.NULHANDLE;
        IndexDef d = def(x);
        if (d == null) return x.err;
        if (indexName == null || indexName.isEmpty()) return x.fail(Codes.INVARG);
        IndexDef same = indexNamed(x.table.def, indexName);
        if (same != null && same != d) return x.fail(Codes.INDEX_EXISTS);
        d.name = x.name = indexName;
        return changed(handle, d);
    }

    static long GetIndexUID(long handle, String name) {
        Index x = Handles.get(handle, Index.class);
        if (x == null) return 0;
        IndexDef named = found(x, indexNamed(x.table.def, name == null ? x.name : name), Codes.NOSUCHINDEX);
        return named == null ? 0 : named.uid;
    }

    static int GetIndexKeyLength(long handle) {
        IndexDef x = indexOf(handle);
        if (x == null) return 0;
        int length = 0;
        for (SegDef s : x.segments) length += segLength(s);
        return length;
    }

    static int GetIndexKeyType(long handle) {
        IndexDef x = indexOf(handle);
        return x == null ? 0xFFFF : x.keyType;
    }

    static int SetIndexKeyType(long handle, int keyType) {
        IndexDef x = indexOf(handle);
        if (x != null) x.keyType = keyType;
        return changed(handle, x);
    }

    static boolean GetIndexDuplicateFlag(long handle) {
        IndexDef x = indexOf(handle);
        return x != null && x.duplicates;
    }

    static int SetIndexDuplicateFlag(long handle, boolean dupFlag) {
        IndexDef x = indexOf(handle);
        if (x != null) x.duplicates = dupFlag;
        return changed(handle, x);
    }

    static boolean GetIndexNullFlag(long handle) {
        IndexDef x = indexOf(handle);
        return x != null && x.nullFlag;
    }

    static int SetIndexNullFlag(long handle, boolean nullFlag) {
        IndexDef x = indexOf(handle);
        if (x != null) x.nullFlag = nullFlag;
        return changed(handle, x);
    }

    static boolean GetIndexTemporaryFlag(long handle) {
        IndexDef x = indexOf(handle);
        return x != null && x.temporary;
    }

    static int SetIndexTemporaryFlag(long handle, boolean tempFlag) {
        IndexDef x = indexOf(handle);
        if (x != null) x.temporary = tempFlag;
        return changed(handle, x);
    }

    static char GetIndexEmptyChar(long handle) {
        IndexDef x = indexOf(handle);
        return x == null ? 0 : x.emptyChar;
    }

    static int SetIndexEmptyChar(long handle, char emptyChar) {
        IndexDef x = indexOf(handle);
        if (x != null) x.emptyChar = emptyChar;
        return changed(handle, x);
    }

    static int GetIndexSegmentCount(long handle) {
        IndexDef x = indexOf(handle);
        return x == null ? -1 : x.segments.size();
    }

    static int GetIndexStatus(long handle) {
        IndexDef x = indexOf(handle);
        return x == null ? 0 : x.status;
    }

    static int GetIdxno(long handle) {
        Index x = Handles.get(handle, Index.class);
        if (x == null) return -1;
        return Tables.idxno(x, x.table, x.table.def.indexes.indexOf(indexNamed(x.table.def, x.name)));
    }

    // Segments

    /** Makes a segment and inserts it at a place in the index; returns its handle or 0. */
    private static long insertSegment(Index x, IndexDef d, int at, FieldDef field, FieldDef partial, int length,
            int mode) {
        if (at < 0 || at > d.segments.size()) {
            x.fail(Codes.NO_SUCH_SEGMENT);
            return 0;
        }
        SegDef s = new SegDef();
        s.field = field;
        s.partialField = partial;
        s.length = length;
        s.mode = mode;
        s.status = Constants.DEF_NEW;
        s.id = d.nextSegmentId++;
        d.segments.add(at, s);
        d.status |= Constants.DEF_CHANGED;
        x.ok();
        return segment(x, s);
    }

    /** The field a field handle stands for when its table handle has the given one's definition, or null. */
    static FieldDef fieldIn(Table t, long field) {
        Field f = Handles.get(field, Field.class);
        return f == null || f.table.def != t.def ? null : fieldNamed(t.def, f.name);
    }

    /** The definition of a field handle of the index's table, or null with NOSUCHFIELD set. */
    private static FieldDef fieldFor(Index x, long field) {
        return found(x, fieldIn(x.table, field), Codes.NOSUCHFIELD);
    }

    static long AddSegment(long handle, long field, int segMode) {
        Index x = Handles.get(handle, Index.class);
        IndexDef d = indexOf(handle);
        if (d == null) return 0;
        FieldDef f = fieldFor(x, field);
        return f == null ? 0 : insertSegment(x, d, d.segments.size(), f, null, f.length, segMode);
    }

    static long InsSegment(long handle, int beforeSegment, long field, int segMode) {
        Index x = Handles.get(handle, Index.class);
        IndexDef d = indexOf(handle);
        if (d == null) return 0;
        FieldDef f = fieldFor(x, field);
        if (f == null) return 0;
        if (beforeSegment >= d.segments.size()) {
            x.fail(Codes.NO_SUCH_SEGMENT);
            return 0;
        }
        return insertSegment(x, d, beforeSegment, f, null, f.length, segMode);
    }

    static long AddSegmentEx(long handle, int offset, int length, int segMode) {
        Index x = Handles.get(handle, Index.class);
        IndexDef d = indexOf(handle);
        if (d == null) return 0;
        long h = insertSegment(x, d, d.segments.size(), null, fieldAt(x.table.def, offset), length, segMode);
        if (h != 0) segOf(h).offset = offset;
        return h;
    }

    static long InsSegmentEx(long handle, int beforeSegment, int offset, int length, int segMode) {
        Index x = Handles.get(handle, Index.class);
        IndexDef d = indexOf(handle);
        if (d == null) return 0;
        if (beforeSegment >= d.segments.size()) {
            x.fail(Codes.NO_SUCH_SEGMENT);
            return 0;
        }
        long h = insertSegment(x, d, beforeSegment, null, fieldAt(x.table.def, offset), length, segMode);
        if (h != 0) segOf(h).offset = offset;
        return h;
    }

    static long AddJSONSegment(long handle, long field, String key, int type, int size) {
        Index x = Handles.get(handle, Index.class);
        IndexDef d = indexOf(handle);
        if (d == null) return 0;
        FieldDef f = fieldFor(x, field);
        if (f == null) return 0;
        long h = insertSegment(x, d, d.segments.size(), f, null, size, 0);
        if (h != 0) json(segOf(h), key, type, size);
        return h;
    }

    private static void json(SegDef s, String key, int type, int size) {
        s.jsonKey = key;
        s.jsonType = type;
        s.jsonSize = size;
        s.length = size;
    }

    static int DelSegment(long handle, int segmentNumber) {
        Index x = Handles.get(handle, Index.class);
        IndexDef d = indexOf(handle);
        if (d == null) return refused(handle, Index.class);
        if (segmentNumber < 0 || segmentNumber >= d.segments.size()) return x.fail(Codes.NO_SUCH_SEGMENT);
        d.segments.remove(segmentNumber);
        d.status |= Constants.DEF_CHANGED;
        return x.ok();
    }

    static long GetSegment(long handle, int segmentNumber) {
        Index x = Handles.get(handle, Index.class);
        IndexDef d = indexOf(handle);
        if (d == null) return 0;
        if (segmentNumber < 0 || segmentNumber >= d.segments.size()) {
            x.fail(Codes.NO_SUCH_SEGMENT);
            return 0;
        }
        return segment(x, d.segments.get(segmentNumber));
    }

    /** The index of a segment handle on its table handle's current definition, or null. */
    private static IndexDef indexOf(Segment s) {
        return indexNamed(s.index.table.def, s.index.name);
    }

    /** The segment a handle stands for: NOSUCHINDEX without its index, NO_SUCH_SEGMENT once it is deleted. */
    private static SegDef def(Segment s) {
        IndexDef x = indexOf(s);
        if (x == null) return found(s, null, Codes.NOSUCHINDEX);
        return found(s, x.segments.stream().filter(d -> d.id == s.segmentId).findFirst().orElse(null),
                Codes.NO_SUCH_SEGMENT);
    }

    /** The segment behind a handle with its code set (def), or null. */
    private static SegDef segOf(long handle) {
        Segment s = Handles.get(handle, Segment.class);
        return s == null ? null : def(s);
    }

    /** Marks a segment changed or moved (the status bit given) and its index changed; returns OK. */
    private static int changed(Segment s, SegDef d, int status) {
        d.status |= status;
        indexOf(s).status |= Constants.DEF_CHANGED;
        return s.ok();
    }

    /** Returns a field handle for a segment's field (or partial field), 0 with a code for none. */
    private static long segField(long handle, boolean partial) {
        Segment s = Handles.get(handle, Segment.class);
        SegDef d = segOf(handle);
        if (d == null) return 0;
        FieldDef f = partial ? d.partialField : d.field;
        if (f == null) {
            s.fail(Codes.NOSUCHFIELD);
            return 0;
        }
        return field(s.index.table, f);
    }

    static long GetSegmentField(long handle) {
        return segField(handle, false);
    }

    static long GetSegmentPartialField(long handle) {
        return segField(handle, true);
    }

    static int GetSegmentMode(long handle) {
        SegDef d = segOf(handle);
        return d == null ? 0 : d.mode;
    }

    static int SetSegmentMode(long handle, int segMode) {
        Segment s = Handles.get(handle, Segment.class);
        SegDef d = segOf(handle);
        if (d == null) return refused(handle, Segment.class);
        d.mode = segMode;
        return changed(s, d, Constants.DEF_CHANGED);
    }

    static int GetSegmentNbr(long handle) {
        Segment s = Handles.get(handle, Segment.class);
        SegDef d = segOf(handle);
        return d == null ? -1 : indexOf(s).segments.indexOf(d);
    }

    static int GetSegmentStatus(long handle) {
        SegDef d = segOf(handle);
        return d == null ? 0 : d.status;
    }

    static int MoveSegment(long handle, int newIndex) {
        Segment s = Handles.get(handle, Segment.class);
        SegDef d = segOf(handle);
        if (d == null) return refused(handle, Segment.class);
        List<SegDef> segs = indexOf(s).segments;
        if (newIndex < 0 || newIndex >= segs.size()) return s.fail(Codes.INVARG);
        segs.remove(d);
        segs.add(newIndex, d);
        return changed(s, d, Constants.DEF_MOVED);
    }

    static int SetSegmentField(long handle, long fld_handle) {
        Segment s = Handles.get(handle, Segment.class);
        SegDef d = segOf(handle);
        if (d == null) return refused(handle, Segment.class);
        FieldDef f = fieldIn(s.index.table, fld_handle);
        if (f == null) return s.fail(Codes.NOSUCHFIELD);
        d.field = f;
        d.partialField = null;
        d.jsonKey = null;
        d.length = f.length;
        return changed(s, d, Constants.DEF_CHANGED);
    }

    static int SetJSONSegmentField(long handle, long fld_handle, String key, int type, int size) {
        int r = SetSegmentField(handle, fld_handle);
        if (r == 0) json(segOf(handle), key, type, size);
        return r;
    }
}
