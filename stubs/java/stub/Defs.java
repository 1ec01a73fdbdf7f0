// Part of the stand-in for the native database engine, used by the tests and the example only (stubs/README.md).
package stub;

import java.util.List;

/**
 * Stand-in engine: the definitions of a table's fields, indexes and segments, and the handles
 * that stand for them (one handle a definition, through Handles.view).
 */
final class Defs {

    private Defs() {
    }

    /** A field handle: the field's definition and the table it was handed out by. */
    static final class Field extends Obj {
        Table table;
        FieldDef def;
    }

    /** An index handle. */
    static final class Index extends Obj {
        Table table;
        IndexDef def;
    }

    /** A segment handle. */
    static final class Segment extends Obj {
        Table table;
        IndexDef index;
        SegDef def;
    }

    /**
     * The handle of a table's field. Handles that share an open file share its definitions, so the
     * handle follows the table that asked for it last.
     */
    static long field(Table t, FieldDef def) {
        Field f = Handles.view(def, Field::new);
        f.table = t;
        f.def = def;
        return f.id;
    }

    /** The handle of a table's index. */
    static long index(Table t, IndexDef def) {
        Index x = Handles.view(def, Index::new);
        x.table = t;
        x.def = def;
        return x.id;
    }

    /** The handle of an index segment. */
    static long segment(Table t, IndexDef index, SegDef def) {
        Segment s = Handles.view(def, Segment::new);
        s.table = t;
        s.index = index;
        s.def = def;
        return s.id;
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
        List<FieldDef> fields = f.table.def.fields;
        if (!fields.contains(f.def)) return f.fail(Codes.NOSUCHFIELD);
        if (newNumber < 0 || newNumber >= fields.size()) return f.fail(Codes.INVARG);
        fields.remove(f.def);
        fields.add(newNumber, f.def);
        f.def.status |= Constants.DEF_MOVED;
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

    /** The field behind a handle with its code set to OK, or null. */
    private static FieldDef fieldOf(long handle) {
        Field f = Handles.get(handle, Field.class);
        if (f == null) return null;
        f.ok();
        return f.def;
    }

    /** Marks a field changed after a setter, and returns 0 (or NULHANDLE for no field). */
    private static int changed(FieldDef f) {
        if (f == null) return Codes.NULHANDLE;
        f.status |= Constants.DEF_CHANGED;
        return 0;
    }

    static int GetFieldNbr(long handle) {
        Field f = Handles.get(handle, Field.class);
        if (f == null) return -1;
        int n = f.table.def.fields.indexOf(f.def);
        if (n < 0) f.fail(Codes.NOSUCHFIELD);
        else f.ok();
        return n;
    }

    static String GetFieldName(long handle) {
        FieldDef f = fieldOf(handle);
        return f == null ? null : f.name;
    }

    static int SetFieldName(long handle, String name) {
        Field f = Handles.get(handle, Field.class);
        if (f == null) return Codes.NULHANDLE;
        if (name == null || name.isEmpty()) return f.fail(Codes.INVARG);
        FieldDef same = fieldNamed(f.table.def, name);
        if (same != null && same != f.def) return f.fail(Codes.FIELD_EXISTS);
        f.def.name = name;
        changed(f.def);
        return f.ok();
    }

    static int GetFieldType(long handle) {
        FieldDef f = fieldOf(handle);
        return f == null ? 0 : f.type;
    }

    static int SetFieldType(long handle, int type) {
        FieldDef f = fieldOf(handle);
        if (f != null) f.type = type;
        return changed(f);
    }

    static int GetFieldLength(long handle) {
        FieldDef f = fieldOf(handle);
        return f == null ? 0 : f.length;
    }

    static int SetFieldLength(long handle, int len) {
        FieldDef f = fieldOf(handle);
        if (f != null) f.length = len;
        return changed(f);
    }

    static boolean GetFieldNullFlag(long handle) {
        FieldDef f = fieldOf(handle);
        return f != null && f.nullFlag;
    }

    static int SetFieldNullFlag(long handle, boolean val) {
        FieldDef f = fieldOf(handle);
        if (f != null) f.nullFlag = val;
        return changed(f);
    }

    static int GetFieldPrecision(long handle) {
        FieldDef f = fieldOf(handle);
        return f == null ? 0 : f.precision;
    }

    static int SetFieldPrecision(long handle, int val) {
        FieldDef f = fieldOf(handle);
        if (f != null) f.precision = val;
        return changed(f);
    }

    static int GetFieldScale(long handle) {
        FieldDef f = fieldOf(handle);
        return f == null ? 0 : f.scale;
    }

    static int SetFieldScale(long handle, int val) {
        FieldDef f = fieldOf(handle);
        if (f != null) f.scale = val;
        return changed(f);
    }

    static String GetFieldDefaultValue(long handle, int size) {
        FieldDef f = fieldOf(handle);
        return f == null ? null : f.defaultValue;
    }

    static int SetFieldDefaultValue(long handle, String value, int length) {
        FieldDef f = fieldOf(handle);
        if (f == null) return Codes.NULHANDLE;
        f.defaultValue = value == null ? null : value.substring(0, Math.min(length, value.length()));
        return 0;
    }

    static int ClearFieldDefaultValue(long handle) {
        FieldDef f = fieldOf(handle);
        if (f == null) return Codes.NULHANDLE;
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
        if (f == null) return Codes.NULHANDLE;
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
        return changed(f);
    }

    static String GetFieldStringEncoding(long handle) {
        FieldDef f = fieldOf(handle);
        return f == null ? null : f.encoding;
    }

    static int SetFieldStringEncoding(long handle, String encoding) {
        FieldDef f = fieldOf(handle);
        if (f != null) f.encoding = encoding;
        return changed(f);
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

    /** The index behind a handle with its code set to OK, or null. */
    private static IndexDef indexOf(long handle) {
        Index x = Handles.get(handle, Index.class);
        if (x == null) return null;
        x.ok();
        return x.def;
    }

    /** Marks an index changed after a setter, and returns 0 (or NULHANDLE for no index). */
    private static int changed(IndexDef x) {
        if (x == null) return Codes.NULHANDLE;
        x.status |= Constants.DEF_CHANGED;
        return 0;
    }

    static int GetIndexNbr(long handle) {
        Index x = Handles.get(handle, Index.class);
        if (x == null) return -1;
        int n = x.table.def.indexes.indexOf(x.def);
        if (n < 0) x.fail(Codes.NOSUCHINDEX);
        else x.ok();
        return n;
    }

    static String GetIndexName(long handle) {
        IndexDef x = indexOf(handle);
        return x == null ? null : x.name;
    }

    static int SetIndexName(long handle, String indexName) {
        Index x = Handles.get(handle, Index.class);
        if (x == null) return Codes.NULHANDLE;
        if (indexName == null || indexName.isEmpty()) return x.fail(Codes.INVARG);
        IndexDef same = indexNamed(x.table.def, indexName);
        if (same != null && same != x.def) return x.fail(Codes.INDEX_EXISTS);
        x.def.name = indexName;
        changed(x.def);
        return x.ok();
    }

    static long GetIndexUID(long handle, String name) {
        Index x = Handles.get(handle, Index.class);
        if (x == null) return 0;
        IndexDef named = name == null ? x.def : indexNamed(x.table.def, name);
        if (named == null) {
            x.fail(Codes.NOSUCHINDEX);
            return 0;
        }
        x.ok();
        return named.uid;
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
        return changed(x);
    }

    static boolean GetIndexDuplicateFlag(long handle) {
        IndexDef x = indexOf(handle);
        return x != null && x.duplicates;
    }

    static int SetIndexDuplicateFlag(long handle, boolean dupFlag) {
        IndexDef x = indexOf(handle);
        if (x != null) x.duplicates = dupFlag;
        return changed(x);
    }

    static boolean GetIndexNullFlag(long handle) {
        IndexDef x = indexOf(handle);
        return x != null && x.nullFlag;
    }

    static int SetIndexNullFlag(long handle, boolean nullFlag) {
        IndexDef x = indexOf(handle);
        if (x != null) x.nullFlag = nullFlag;
        return changed(x);
    }

    static boolean GetIndexTemporaryFlag(long handle) {
        IndexDef x = indexOf(handle);
        return x != null && x.temporary;
    }

    static int SetIndexTemporaryFlag(long handle, boolean tempFlag) {
        IndexDef x = indexOf(handle);
        if (x != null) x.temporary = tempFlag;
        return changed(x);
    }

    static char GetIndexEmptyChar(long handle) {
        IndexDef x = indexOf(handle);
        return x == null ? 0 : x.emptyChar;
    }

    static int SetIndexEmptyChar(long handle, char emptyChar) {
        IndexDef x = indexOf(handle);
        if (x != null) x.emptyChar = emptyChar;
        return changed(x);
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
        return Tables.idxno(x, x.table, x.table.def.indexes.indexOf(x.def));
    }

    // Segments

    /** Makes a segment and inserts it at a place in the index; returns its handle or 0. */
    private static long insertSegment(Index x, int at, FieldDef field, FieldDef partial, int length, int mode) {
        if (at < 0 || at > x.def.segments.size()) {
            x.fail(Codes.NO_SUCH_SEGMENT);
            return 0;
        }
        SegDef s = new SegDef();
        s.field = field;
        s.partialField = partial;
        s.length = length;
        s.mode = mode;
        s.status = Constants.DEF_NEW;
        x.def.segments.add(at, s);
        x.def.status |= Constants.DEF_CHANGED;
        x.ok();
        return segment(x.table, x.def, s);
    }

    /** The definition of a field handle of the index's table, or null with NOSUCHFIELD set. */
    private static FieldDef fieldFor(Index x, long field) {
        Field f = Handles.get(field, Field.class);
        if (f == null || !x.table.def.fields.contains(f.def)) {
            x.fail(Codes.NOSUCHFIELD);
            return null;
        }
        return f.def;
    }

    static long AddSegment(long handle, long field, int segMode) {
        Index x = Handles.get(handle, Index.class);
        if (x == null) return 0;
        FieldDef f = fieldFor(x, field);
        return f == null ? 0 : insertSegment(x, x.def.segments.size(), f, null, f.length, segMode);
    }

    static long InsSegment(long handle, int beforeSegment, long field, int segMode) {
        Index x = Handles.get(handle, Index.class);
        if (x == null) return 0;
        FieldDef f = fieldFor(x, field);
        if (f == null) return 0;
        if (beforeSegment >= x.def.segments.size()) {
            x.fail(Codes.NO_SUCH_SEGMENT);
            return 0;
        }
        return insertSegment(x, beforeSegment, f, null, f.length, segMode);
    }

    static long AddSegmentEx(long handle, int offset, int length, int segMode) {
        Index x = Handles.get(handle, Index.class);
        if (x == null) return 0;
        long h = insertSegment(x, x.def.segments.size(), null, fieldAt(x.table.def, offset), length, segMode);
        if (h != 0) Handles.get(h, Segment.class).def.offset = offset;
        return h;
    }

    static long InsSegmentEx(long handle, int beforeSegment, int offset, int length, int segMode) {
        Index x = Handles.get(handle, Index.class);
        if (x == null) return 0;
        if (beforeSegment >= x.def.segments.size()) {
            x.fail(Codes.NO_SUCH_SEGMENT);
            return 0;
        }
        long h = insertSegment(x, beforeSegment, null, fieldAt(x.table.def, offset), length, segMode);
        if (h != 0) Handles.get(h, Segment.class).def.offset = offset;
        return h;
    }

    static long AddJSONSegment(long handle, long field, String key, int type, int size) {
        Index x = Handles.get(handle, Index.class);
        if (x == null) return 0;
        FieldDef f = fieldFor(x, field);
        if (f == null) return 0;
        long h = insertSegment(x, x.def.segments.size(), f, null, size, 0);
        if (h != 0) json(Handles.get(h, Segment.class).def, key, type, size);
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
        if (x == null) return Codes.NULHANDLE;
        if (segmentNumber < 0 || segmentNumber >= x.def.segments.size()) return x.fail(Codes.NO_SUCH_SEGMENT);
        x.def.segments.remove(segmentNumber);
        x.def.status |= Constants.DEF_CHANGED;
        return x.ok();
    }

    static long GetSegment(long handle, int segmentNumber) {
        Index x = Handles.get(handle, Index.class);
        if (x == null) return 0;
        if (segmentNumber < 0 || segmentNumber >= x.def.segments.size()) {
            x.fail(Codes.NO_SUCH_SEGMENT);
            return 0;
        }
        x.ok();
        return segment(x.table, x.def, x.def.segments.get(segmentNumber));
    }

    /** Returns a field handle for a segment's field (or partial field), 0 with a code for none. */
    private static long segField(long handle, boolean partial) {
        Segment s = Handles.get(handle, Segment.class);
        if (s == null) return 0;
        FieldDef f = partial ? s.def.partialField : s.def.field;
        if (f == null) {
            s.fail(Codes.NOSUCHFIELD);
            return 0;
        }
        s.ok();
        return field(s.table, f);
    }

    static long GetSegmentField(long handle) {
        return segField(handle, false);
    }

    static long GetSegmentPartialField(long handle) {
        return segField(handle, true);
    }

    static int GetSegmentMode(long handle) {
        Segment s = Handles.get(handle, Segment.class);
        if (s == null) return 0;
        s.ok();
        return s.def.mode;
    }

    static int SetSegmentMode(long handle, int segMode) {
        Segment s = Handles.get(handle, Segment.class);
        if (s == null) return Codes.NULHANDLE;
        s.def.mode = segMode;
        s.def.status |= Constants.DEF_CHANGED;
        s.index.status |= Constants.DEF_CHANGED;
        return s.ok();
    }

    static int GetSegmentNbr(long handle) {
        Segment s = Handles.get(handle, Segment.class);
        if (s == null) return -1;
        int n = s.index.segments.indexOf(s.def);
        if (n < 0) s.fail(Codes.NO_SUCH_SEGMENT);
        else s.ok();
        return n;
    }

    static int GetSegmentStatus(long handle) {
        Segment s = Handles.get(handle, Segment.class);
        if (s == null) return 0;
        s.ok();
        return s.def.status;
    }

    static int MoveSegment(long handle, int newIndex) {
        Segment s = Handles.get(handle, Segment.class);
        if (s == null) return Codes.NULHANDLE;
        List<SegDef> segs = s.index.segments;
        if (!segs.contains(s.def)) return s.fail(Codes.NO_SUCH_SEGMENT);
        if (newIndex < 0 || newIndex >= segs.size()) return s.fail(Codes.INVARG);
        segs.remove(s.def);
        segs.add(newIndex, s.def);
        s.def.status |= Constants.DEF_MOVED;
        s.index.status |= Constants.DEF_CHANGED;
        return s.ok();
    }

    static int SetSegmentField(long handle, long fld_handle) {
        Segment s = Handles.get(handle, Segment.class);
        if (s == null) return Codes.NULHANDLE;
        Field f = Handles.get(fld_handle, Field.class);
        if (f == null || !s.table.def.fields.contains(f.def)) return s.fail(Codes.NOSUCHFIELD);
        s.def.field = f.def;
        s.def.partialField = null;
        s.def.jsonKey = null;
        s.def.length = f.def.length;
        s.def.status |= Constants.DEF_CHANGED;
        s.index.status |= Constants.DEF_CHANGED;
        return s.ok();
    }

    static int SetJSONSegmentField(long handle, long fld_handle, String key, int type, int size) {
        int r = SetSegmentField(handle, fld_handle);
        if (r == 0) json(Handles.get(handle, Segment.class).def, key, type, size);
        return r;
    }
}
