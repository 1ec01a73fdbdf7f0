// Part of the stand-in for the native database engine, used by the tests and the example only (stubs/README.md).
package stub;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in engine: tables: their handles, files and properties; creating, opening, closing,
 * altering, rebuilding, cloning and removing them; identity fields, virtual (MRT) tables and
 * partitions. The open files are kept here, one for each file, shared by every handle on it.
 */
final class Tables {

    private Tables() {
    }

    /** The open table files, by canonical path */
    private static final Map<String, OpenFile> files = new HashMap<>();
    /** The next file number; each file takes one and one more for each of its indexes */
    private static int nextDatno = 1;

    // Handles, paths and files

    static long AllocTable(long handle) {
        Obj o = Handles.any(handle);
        Table t = new Table();
        if (o instanceof Database) {
            t.database = (Database) o;
            t.session = t.database.session;
        } else if (o instanceof Session) {
            t.session = (Session) o;
        } else {
            return 0;
        }
        o.ok();
        return Handles.add(t);
    }

    static void FreeTable(long handle) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return;
        if (t.open != null) release(t);
        Handles.free(handle);
    }

    /** A path as given, or inside the server's directory when it is relative. */
    private static File resolve(String path) {
        File f = new File(path);
        return f.isAbsolute() ? f : new File(Server.dir(), path);
    }

    /** The directory of a table's file: its own path, else its database's, else the session's or the server's. */
    private static File dir(Table t) {
        if (t.def.path != null && !t.def.path.isEmpty()) return resolve(t.def.path);
        if (t.database != null && t.database.path != null) return resolve(t.database.path);
        if (t.session != null && t.session.path != null) return resolve(t.session.path);
        return Server.dir();
    }

    /** The file of a table of a database, found in its dictionary, or null. */
    private static File dictFile(Database db, String name, String extension) {
        DatabaseDict dict = Databases.dict(db);
        if (dict == null) return null;
        for (DatabaseDict.Entry e : dict.tables) {
            if (e.name.equalsIgnoreCase(name)) return new File(resolve(e.path), e.name + extension);
        }
        return null;
    }

    /** The file a table of that name has: in its database's dictionary, else in its directory. */
    private static File fileOf(Table t, String name) {
        String ext = t.def.dataExtension;
        return t.database != null ? dictFile(t.database, name, ext) : new File(dir(t), name + ext);
    }

    private static String key(File file) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            return file.getAbsolutePath();
        }
    }

    /** A copy of a definition with no records, identity values, virtual tables or partitions. */
    static TableDef definition(TableDef def) {
        TableDef d = Store.copy(def);
        d.rows.clear();
        d.nextRowid = 1;
        d.vtables.clear();
        d.partitions.clear();
        d.archived.clear();
        d.identityGiven = false;
        d.lastIdentity = 0;
        return d;
    }

    /** Clears what changed in a definition, once it is written. */
    private static void settled(TableDef def) {
        def.status = 0;
        for (FieldDef f : def.fields) f.status = 0;
        for (IndexDef x : def.indexes) {
            x.status = 0;
            for (SegDef s : x.segments) s.status = 0;
        }
    }

    /**
     * Writes an open table file after a change, unless the session's transaction keeps the change
     * until commit. Returns 0 or a code.
     */
    static int save(Session session, OpenFile file) {
        if (Trans.defer(session, file)) return 0;
        return write(file) ? 0 : Codes.WRITE_ERROR;
    }

    /**
     * Writes an open table file with its committed rows: a row an open transaction changed is
     * written as it was before (Trans.committed). Returns false when it cannot be written.
     */
    static boolean write(OpenFile file) {
        return Store.write(file.file, Trans.committed(file));
    }

    // Create, open and close

    static int CreateTable(long handle, String name, int createMode) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return Codes.NULHANDLE;
        if (name == null || name.isEmpty()) return t.fail(Codes.INVARG);
        if (t.open != null) return t.fail(Codes.ISACTIVE);
        if (t.database != null && !t.database.connected) return t.fail(Codes.NOT_CONNECTED);
        File dir = dir(t);
        File file = new File(dir, name + t.def.dataExtension);
        if (file.exists()) return t.fail(Codes.TABLE_FILE_EXISTS);
        t.def.createMode = createMode;
        settled(t.def);
        if (!Store.write(file, t.def)) return t.fail(Codes.WRITE_ERROR);
        if (t.database != null) {
            int r = Databases.register(t.database, name, dir.getPath());
            if (r != 0) {
                file.delete();
                return t.fail(r);
            }
        }
        t.name = name;
        return t.ok();
    }

    static int OpenTable(long handle, String name, int openMode) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return Codes.NULHANDLE;
        if (name == null || name.isEmpty()) return t.fail(Codes.INVARG);
        if (t.open != null) return t.fail(Codes.ISACTIVE);
        File file = fileOf(t, name);
        if (file == null || !file.isFile()) return t.fail(Codes.NO_TABLE_FILE);
        TableDef stored = Store.read(file, TableDef.class);
        if (stored == null) return t.fail(Codes.NO_TABLE_FILE);
        if (stored.mrtParent != null) {
            File parent = new File(file.getParentFile(), stored.mrtParent + t.def.dataExtension);
            int r = open(t, parent, openMode, null);
            if (r != 0) return r;
            t.vtableFile = file;
            t.vtable = stored;
            t.filter = Expr.compile(stored.mrtFilter, t.def.fields);
        } else {
            int r = open(t, file, openMode, stored);
            if (r != 0) return r;
        }
        t.name = name;
        return t.ok();
    }

    /** Opens a table's file for a handle, sharing it when it is open already; returns 0 or a code. */
    private static int open(Table t, File file, int openMode, TableDef stored) {
        String key = key(file);
        OpenFile of = files.get(key);
        boolean exclusive = (openMode & Constants.OPEN_EXCLUSIVE) != 0;
        if (of != null) {
            if (of.exclusive || (exclusive && of.users > 0)) return t.fail(Codes.TABLE_LOCKED);
        } else {
            TableDef def = stored != null ? stored : Store.read(file, TableDef.class);
            if (def == null) return t.fail(Codes.NO_TABLE_FILE);
            def.path = file.getParent();
            of = new OpenFile();
            of.file = file;
            of.def = def;
            List<TreeMap<byte[], Row>> keys = keys(def, def.rows);
            if (keys == null) return t.fail(Codes.DUPLICATE_KEY);
            of.keys.addAll(keys);
            of.layout = Store.copy(new ArrayList<>(def.fields));
            of.datno = nextDatno;
            nextDatno += 1 + def.indexes.size();
            files.put(key, of);
        }
        of.users++;
        if (exclusive) of.exclusive = true;
        t.open = of;
        t.def = of.def;
        t.openMode = openMode;
        return 0;
    }

    /** Takes a handle off its open file; the file closes with its last handle. */
    private static void release(Table t) {
        OpenFile of = t.open;
        of.users--;
        if ((t.openMode & Constants.OPEN_EXCLUSIVE) != 0) of.exclusive = false;
        if (of.users == 0) files.remove(key(of.file));
        t.open = null;
        t.def = definition(of.def);
        if (t.vtable != null) {
            t.vtable = null;
            t.vtableFile = null;
            t.filter = null;
        }
    }

    static int CloseTable(long handle) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return Codes.NULHANDLE;
        if (t.open == null) return t.fail(Codes.NOT_OPEN);
        release(t);
        return t.ok();
    }

    static boolean IsActiveTable(long handle) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return false;
        t.ok();
        return t.open != null;
    }

    /** The open table behind a handle, or null with NOT_OPEN set. */
    private static Table opened(Table t) {
        if (t.open == null) {
            t.fail(Codes.NOT_OPEN);
            return null;
        }
        return t;
    }

    // Keys

    /**
     * The keys of every index of a definition over the given rows, or null when two rows have
     * the same key in an index that allows no duplicates.
     */
    static List<TreeMap<byte[], Row>> keys(TableDef def, List<Row> rows) {
        List<TreeMap<byte[], Row>> all = new ArrayList<>();
        for (IndexDef x : def.indexes) {
            TreeMap<byte[], Row> map = new TreeMap<>(Arrays::compareUnsigned);
            for (Row r : rows) {
                if (!Filters.inIndex(def, x, r.values)) continue;
                if (map.putIfAbsent(rowKey(def, x, r), r) != null) return null;
            }
            all.add(map);
        }
        return all;
    }

    /** A row's key in an index: its key bytes, then its row id when the index allows duplicates. */
    static byte[] rowKey(TableDef def, IndexDef index, Row row) {
        byte[] k = Records.key(def, index, row.values);
        if (!index.duplicates) return k;
        byte[] d = Arrays.copyOf(k, k.length + 8);
        System.arraycopy(rowidKey(row.rowid), 0, d, k.length, 8);
        return d;
    }

    /** A row id as 8 bytes in unsigned byte order. */
    static byte[] rowidKey(long rowid) {
        byte[] k = new byte[8];
        for (int i = 0; i < 8; i++) k[i] = (byte) (rowid >>> (56 - 8 * i));
        return k;
    }

    /** Builds an open file's keys again; returns 0 or DUPLICATE_KEY. */
    static int rekey(OpenFile of) {
        List<TreeMap<byte[], Row>> keys = keys(of.def, of.def.rows);
        if (keys == null) return Codes.DUPLICATE_KEY;
        of.keys.clear();
        of.keys.addAll(keys);
        return 0;
    }

    // Names, paths and properties

    static String GetTableName(long handle) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return "";
        t.ok();
        return t.name == null ? "" : t.name;
    }

    static String GetTablePath(long handle) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return null;
        t.ok();
        return t.def.path;
    }

    static int SetTablePath(long handle, String path) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return Codes.NULHANDLE;
        t.def.path = path;
        return t.ok();
    }

    static String GetTableExtension(long handle) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return "";
        t.ok();
        return t.def.dataExtension;
    }

    static int SetTableExtension(long handle, String ext) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return Codes.NULHANDLE;
        if (ext == null || ext.isEmpty()) return t.fail(Codes.INVARG);
        t.def.dataExtension = ext;
        return t.ok();
    }

    static String GetIndexExtension(long handle) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return "";
        t.ok();
        return t.def.indexExtension;
    }

    static int SetIndexExtension(long handle, String ext) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return Codes.NULHANDLE;
        if (ext == null || ext.isEmpty()) return t.fail(Codes.INVARG);
        t.def.indexExtension = ext;
        return t.ok();
    }

    static int GetTableDefaultDataExtentSize(long handle) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return 0;
        t.ok();
        return t.def.dataExtentSize;
    }

    static int SetTableDefaultDataExtentSize(long handle, int size) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return Codes.NULHANDLE;
        t.def.dataExtentSize = size;
        return t.ok();
    }

    static int GetTableDefaultIndexExtentSize(long handle) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return 0;
        t.ok();
        return t.def.indexExtentSize;
    }

    static int SetTableDefaultIndexExtentSize(long handle, int size) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return Codes.NULHANDLE;
        t.def.indexExtentSize = size;
        return t.ok();
    }

    static String GetTablePassword(long handle) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return null;
        t.ok();
        return t.def.password;
    }

    static int SetTablePassword(long handle, String password) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return Codes.NULHANDLE;
        t.def.password = password;
        return t.ok();
    }

    static String GetTableGroupid(long handle) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return null;
        t.ok();
        return t.def.groupid;
    }

    static int SetTableGroupid(long handle, String groupid) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return Codes.NULHANDLE;
        t.def.groupid = groupid;
        return t.ok();
    }

    static int GetTablePermission(long handle) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return 0;
        t.ok();
        return t.def.permission;
    }

    static int SetTablePermission(long handle, int permmask) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return Codes.NULHANDLE;
        t.def.permission = permmask;
        return t.ok();
    }

    static String GetTableOwner(long handle) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return null;
        t.ok();
        return t.def.owner;
    }

    static int SetTableOwner(long handle, String owner) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return Codes.NULHANDLE;
        t.def.owner = owner;
        return t.ok();
    }

    static char GetPadChar(long handle, int which) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return 0;
        t.ok();
        return which == 0 ? t.def.padChar : t.def.delimiterChar;
    }

    static int SetPadChar(long handle, char padchar, char dlmchar) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return Codes.NULHANDLE;
        t.def.padChar = padchar;
        t.def.delimiterChar = dlmchar;
        return t.ok();
    }

    static int UpdatePadChar(long handle, char padchar, char dlmchar, boolean rebuild) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return Codes.NULHANDLE;
        if (opened(t) == null) return t.err;
        t.def.padChar = padchar;
        t.def.delimiterChar = dlmchar;
        int r = rebuild ? rekey(t.open) : 0;
        if (r == 0) r = save(t.session, t.open);
        return r == 0 ? t.ok() : t.fail(r);
    }

    static int GetTableOpenMode(long handle) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return 0;
        t.ok();
        return t.openMode;
    }

    static int GetTableCreateMode(long handle) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return 0;
        t.ok();
        return t.def.createMode;
    }

    static int UpdateCreateMode(long handle, int mode) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return Codes.NULHANDLE;
        if (opened(t) == null) return t.err;
        t.def.createMode = mode;
        int r = save(t.session, t.open);
        return r == 0 ? t.ok() : t.fail(r);
    }

    /** What changed in the table's definition since it was created, opened or altered. */
    static int GetTableStatus(long handle) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return 0;
        t.ok();
        int status = t.def.status;
        for (FieldDef f : t.def.fields) status |= f.status;
        for (IndexDef x : t.def.indexes) status |= x.status;
        return status;
    }

    /** True when the table has the create mode bit set (or, with want false, clear); false for no table. */
    private static boolean createMode(long handle, int bit, boolean want) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return false;
        t.ok();
        return ((t.def.createMode & bit) != 0) == want;
    }

    static boolean HasNullFieldSupport(long handle) {
        return createMode(handle, Constants.CREATE_NONULFLD, false);
    }

    static boolean HasRecbyt(long handle) {
        return createMode(handle, Constants.CREATE_RECBYT, true);
    }

    static boolean HasRowid(long handle) {
        return createMode(handle, Constants.CREATE_NOROWID, false);
    }

    static boolean HasDelField(long handle) {
        return createMode(handle, Constants.CREATE_NODELFLD, false);
    }

    static int ClearAllFieldDefaultValue(long handle) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return Codes.NULHANDLE;
        for (FieldDef f : t.def.fields) f.defaultValue = null;
        return t.ok();
    }

    // File numbers

    static int GetDatno(long handle) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return -1;
        if (opened(t) == null) return -1;
        t.ok();
        return t.open.datno;
    }

    /** The file number of a table's index, or -1 with a code set on the caller. */
    static int idxno(Obj caller, Table t, int index) {
        if (t.open == null) {
            caller.fail(Codes.NOT_OPEN);
            return -1;
        }
        if (index < 0 || index >= t.def.indexes.size()) {
            caller.fail(Codes.NOSUCHINDEX);
            return -1;
        }
        caller.ok();
        return t.open.datno + 1 + index;
    }

    static int GetIdxnoByNumber(long handle, int index) {
        Table t = Handles.get(handle, Table.class);
        return t == null ? -1 : idxno(t, t, index);
    }

    static int GetIdxnoByName(long handle, String indexName) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return -1;
        IndexDef x = indexName == null ? null : Defs.indexNamed(t.def, indexName);
        return idxno(t, t, t.def.indexes.indexOf(x));
    }

    static int AttachTable(long handle, int datno) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return Codes.NULHANDLE;
        if (t.open != null) return t.fail(Codes.ISACTIVE);
        for (OpenFile of : files.values()) {
            if (of.datno != datno) continue;
            if (of.exclusive) return t.fail(Codes.TABLE_LOCKED);
            of.users++;
            t.open = of;
            t.def = of.def;
            String n = of.file.getName();
            t.name = n.endsWith(of.def.dataExtension) ? n.substring(0, n.length() - of.def.dataExtension.length()) : n;
            return t.ok();
        }
        return t.fail(Codes.NOT_OPEN);
    }

    /** Takes the handle off its file but leaves the file open, to be attached again by number. */
    static int DetachTable(long handle) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return Codes.NULHANDLE;
        if (opened(t) == null) return t.err;
        t.open.users--;
        if ((t.openMode & Constants.OPEN_EXCLUSIVE) != 0) t.open.exclusive = false;
        t.open = null;
        t.def = definition(t.def);
        return t.ok();
    }

    // Index files

    static String GetIndexFilename(long handle) {
        Defs.Index x = Handles.get(handle, Defs.Index.class);
        IndexDef d = x == null ? null : Defs.def(x);
        return d == null ? null : d.filename;
    }

    static int SetIndexFilename(long handle, String path, String name) {
        Defs.Index x = Handles.get(handle, Defs.Index.class);
        if (x == null) return Codes.NULHANDLE;
        IndexDef d = Defs.def(x);
        if (d == null) return x.err;
        d.filename = name == null ? null : path == null || path.isEmpty() ? name : new File(path, name).getPath();
        return x.ok();
    }

    // Alter, rebuild, reset, remove

    static int AlterTable(long handle, int action) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return Codes.NULHANDLE;
        if (opened(t) == null) return t.err;
        OpenFile of = t.open;
        List<Row> rows = new ArrayList<>();
        for (Row r : of.def.rows) {
            Row n = new Row();
            n.rowid = r.rowid;
            n.values = new Object[of.def.fields.size()];
            for (int i = 0; i < n.values.length; i++) {
                FieldDef f = of.def.fields.get(i);
                n.values[i] = convert(f, oldValue(of.layout, f, r));
            }
            rows.add(n);
        }
        List<TreeMap<byte[], Row>> keys = keys(of.def, rows);
        if (keys == null) return t.fail(Codes.DUPLICATE_KEY);
        of.def.rows.clear();
        of.def.rows.addAll(rows);
        of.keys.clear();
        of.keys.addAll(keys);
        of.layout = Store.copy(new ArrayList<>(of.def.fields));
        settled(of.def);
        int r = save(t.session, of);
        return r == 0 ? t.ok() : t.fail(r);
    }

    /** A row's value of a field as the records held it, or the field's default for a new field. */
    private static Object oldValue(List<FieldDef> layout, FieldDef f, Row r) {
        for (int j = 0; j < layout.size(); j++) {
            if (layout.get(j).id == f.id) return j < r.values.length ? r.values[j] : null;
        }
        return f.defaultValue;
    }

    /** A value converted to a field's type, or null when it does not convert. */
    private static Object convert(FieldDef f, Object v) {
        try {
            return Values.convert(f, v);
        } catch (Values.Invalid e) {
            return null;
        }
    }

    /**
     * Builds the indexes again (a compact first drops the space of deleted records) and then calls
     * the rebuild callback set with SetCallbackOnRebuild.
     */
    static int RebuildTable(long handle, int mode) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return Codes.NULHANDLE;
        if (opened(t) == null) return t.err;
        OpenFile of = t.open;
        if ((mode & Constants.REBUILD_COMPACT) != 0) {
            // The records close up over the space of deleted ones: their positions run from 1 again.
            long pos = 1;
            for (Row row : of.def.rows) row.rowid = pos++;
            of.def.nextRowid = pos;
        }
        int r = rekey(of);
        if (r == 0) r = save(t.session, of);
        if (r != 0) return t.fail(r);
        rebuilt(t.name);
        return t.ok();
    }

    /** Tells the rebuild callback, if one is set, that a table was rebuilt: its name and 100 percent. */
    private static void rebuilt(String name) {
        java.lang.reflect.Method m = Server.rebuildMethod;
        if (m == null) return;
        Class<?>[] types = m.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (types[i] == String.class) args[i] = name;
            else if (types[i] == int.class || types[i] == Integer.class) args[i] = 100;
            else if (types[i] == long.class || types[i] == Long.class) args[i] = 100L;
            else if (types[i] == boolean.class) args[i] = false;
        }
        try {
            m.setAccessible(true);
            m.invoke(Server.rebuildTarget, args);
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            // The callback's failure is the caller's own; the rebuild is done.
        }
    }

    static int ResetAll(long handle) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return Codes.NULHANDLE;
        for (Record rec : Handles.all(Record.class)) {
            if (rec.table == t) Records.ResetRecord(rec.id);
        }
        return t.ok();
    }

    /** Removes an open table: closes it, deletes its file and takes it out of its database. */
    static int RemoveTable(long handle) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return Codes.NULHANDLE;
        if (opened(t) == null) return t.err;
        if (t.open.users > 1) return t.fail(Codes.TABLE_LOCKED);
        File file = t.vtableFile != null ? t.vtableFile : t.open.file;
        String name = t.name;
        release(t);
        file.delete();
        if (t.database != null) {
            DatabaseDict dict = Databases.dict(t.database);
            if (dict != null && dict.tables.removeIf(e -> e.name.equalsIgnoreCase(name))
                    && !Store.write(Databases.dictFile(t.database), dict)) {
                return t.fail(Codes.WRITE_ERROR);
            }
        }
        return t.ok();
    }

    // Identity fields

    static int SetIdentityField(long handle, String fieldName, long seed, long increment) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return Codes.NULHANDLE;
        FieldDef f = fieldName == null ? null : Defs.fieldNamed(t.def, fieldName);
        if (f == null) return t.fail(Codes.NOSUCHFIELD);
        t.def.identityField = f.name;
        t.def.identitySeed = seed;
        t.def.identityIncrement = increment;
        int r = t.open == null ? 0 : save(t.session, t.open);
        return r == 0 ? t.ok() : t.fail(r);
    }

    /** The identity field of a table handle, or null with NOSUCHFIELD set. */
    private static FieldDef identity(Table t) {
        FieldDef f = t.def.identityField == null ? null : Defs.fieldNamed(t.def, t.def.identityField);
        if (f == null) t.fail(Codes.NOSUCHFIELD);
        else t.ok();
        return f;
    }

    static String GetIdentityField(long handle) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return null;
        FieldDef f = identity(t);
        return f == null ? null : f.name;
    }

    static long GetIdentityFieldSeed(long handle) {
        Table t = Handles.get(handle, Table.class);
        return t == null || identity(t) == null ? 0 : t.def.identitySeed;
    }

    static long GetIdentityFieldIncrement(long handle) {
        Table t = Handles.get(handle, Table.class);
        return t == null || identity(t) == null ? 0 : t.def.identityIncrement;
    }

    static long GetLastIdentity(long handle) {
        Table t = Handles.get(handle, Table.class);
        return t == null || identity(t) == null ? 0 : t.def.lastIdentity;
    }

    /**
     * Gives a new record its identity value, for Records to call when it inserts a record: the
     * seed first, then the last value plus the increment. Does nothing with no identity field.
     */
    static void identity(TableDef def, Object[] values) {
        FieldDef f = def.identityField == null ? null : Defs.fieldNamed(def, def.identityField);
        if (f == null) return;
        def.lastIdentity = def.identityGiven ? def.lastIdentity + def.identityIncrement : def.identitySeed;
        def.identityGiven = true;
        values[def.fields.indexOf(f)] = convert(f, def.lastIdentity);
    }

    // Clone

    static int CloneTable(long target, String name, long handle) {
        Table src = Handles.get(handle, Table.class);
        if (src == null) return Codes.NULHANDLE;
        Table t = Handles.get(target, Table.class);
        if (t == null) return src.fail(Codes.NULHANDLE);
        if (t.open != null) return src.fail(Codes.ISACTIVE);
        String path = t.def.path;
        t.def = definition(src.def);
        if (path != null || t.database != null) t.def.path = path;
        int r = CreateTable(target, name, src.def.createMode);
        return r == 0 ? src.ok() : src.fail(r);
    }

    // Virtual (MRT) tables

    /**
     * Creates a virtual table over a parent table's file: a file of its own in the parent's
     * directory that names the parent and holds the filter that picks its records.
     */
    static int CreateMRTTable(long handle, String name, String parentName, int createMode, String filter) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return Codes.NULHANDLE;
        if (name == null || name.isEmpty() || parentName == null) return t.fail(Codes.INVARG);
        if (t.open != null) return t.fail(Codes.ISACTIVE);
        File parent = fileOf(t, parentName);
        TableDef pdef = parent == null ? null : Store.read(parent, TableDef.class);
        if (pdef == null) return t.fail(Codes.NO_TABLE_FILE);
        if (filter != null && Expr.compile(filter, pdef.fields) == null) return t.fail(Expr.error);
        File file = new File(parent.getParentFile(), name + t.def.dataExtension);
        if (file.exists()) return t.fail(Codes.TABLE_FILE_EXISTS);
        OpenFile of = files.get(key(parent));
        if (of != null) pdef = of.def;
        TableDef v = new TableDef();
        v.mrtParent = parentName;
        v.mrtFilter = filter;
        v.createMode = createMode;
        v.vtableNumber = pdef.nextVTable++;
        pdef.vtables.put(v.vtableNumber, name);
        boolean written = of != null ? save(t.session, of) == 0 : Store.write(parent, pdef);
        if (!written || !Store.write(file, v)) return t.fail(Codes.WRITE_ERROR);
        if (t.database != null) {
            int r = Databases.register(t.database, name, parent.getParent());
            if (r != 0) return t.fail(r);
        }
        t.name = name;
        return t.ok();
    }

    /** Adds a virtual table made over a parent of the database to the database's dictionary. */
    static int AddMRTTable(long handle, String name, String parentName, int info) {
        Database db = Handles.get(handle, Database.class);
        if (db == null) return Codes.NULHANDLE;
        if (name == null || parentName == null) return db.fail(Codes.INVARG);
        String ext = new TableDef().dataExtension;
        File parent = dictFile(db, parentName, ext);
        File file = parent == null ? null : new File(parent.getParentFile(), name + ext);
        TableDef v = file == null ? null : Store.read(file, TableDef.class);
        if (v == null || !parentName.equalsIgnoreCase(v.mrtParent)) return db.fail(Codes.NO_VTABLE);
        int r = Databases.register(db, name, parent.getParent());
        return r == 0 ? db.ok() : db.fail(r);
    }

    static long GetVTableNumber(long handle) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return 0;
        if (t.vtable == null) {
            t.fail(Codes.NO_VTABLE);
            return 0;
        }
        t.ok();
        return t.vtable.vtableNumber;
    }

    static boolean IsVTable(long handle) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return false;
        t.ok();
        return t.vtable != null;
    }

    /** Takes a virtual table's number off its open parent. */
    static int RemoveVTableResource(long handle, long number) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return Codes.NULHANDLE;
        if (opened(t) == null) return t.err;
        if (t.def.vtables.remove(number) == null) return t.fail(Codes.NO_VTABLE);
        int r = save(t.session, t.open);
        return r == 0 ? t.ok() : t.fail(r);
    }

    static int SetMRTTableFilter(long handle, String condition) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return Codes.NULHANDLE;
        if (t.vtable == null) return t.fail(Codes.NO_VTABLE);
        Expr e = Expr.compile(condition, t.def.fields);
        if (e == null) return t.fail(Expr.error);
        t.vtable.mrtFilter = condition;
        t.filter = e;
        return Store.write(t.vtableFile, t.vtable) ? t.ok() : t.fail(Codes.WRITE_ERROR);
    }

    static int SetMRTTableDefaultIndex(long handle, int idxno, byte[] min, byte[] max, int method) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return Codes.NULHANDLE;
        return t.ok();
    }

    // Partitions

    /** The partition index of a partitioned table (its first index), else -1. */
    static int GetPartitionIndexNbr(long handle) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return -1;
        if ((t.def.createMode & Constants.CREATE_PARTITION) == 0 || t.def.indexes.isEmpty()) {
            t.fail(Codes.NO_PARTITION);
            return -1;
        }
        t.ok();
        return 0;
    }

    static int PartAdminByName(long handle, String partName, int partMode, int status) {
        long number;
        try {
            number = Long.parseLong(partName.trim());
        } catch (RuntimeException e) {
            Table t = Handles.get(handle, Table.class);
            return t == null ? Codes.NULHANDLE : t.fail(Codes.NO_PARTITION);
        }
        return partAdmin(handle, number, partMode);
    }

    static int PartAdminByNumber(long handle, int partNumber, int partMode, int status) {
        return partAdmin(handle, partNumber, partMode);
    }

    /** The partition of a record: the value of the first field of the partition index, as a number. */
    private static long partition(TableDef def, Row r) {
        FieldDef f = def.indexes.get(0).segments.get(0).field;
        Object v = f == null ? null : r.values[def.fields.indexOf(f)];
        try {
            return v == null ? 0 : Values.toLong(v);
        } catch (Values.Invalid e) {
            return 0;
        }
    }

    /**
     * Purges, adds, archives or activates a partition of an open partitioned table; with mode bit
     * 0x800, returns the partition's status instead of a code.
     */
    private static int partAdmin(long handle, long part, int mode) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return Codes.NULHANDLE;
        if (opened(t) == null) return t.err;
        TableDef def = t.def;
        if (GetPartitionIndexNbr(handle) < 0 || def.indexes.get(0).segments.isEmpty()) return t.fail(Codes.NO_PARTITION);
        if ((mode & Constants.PART_STATUS) != 0) {
            t.ok();
            Integer s = def.partitions.get(part);
            if (s != null) return s;
            for (Row r : def.rows) {
                if (partition(def, r) == part) return Constants.PART_ACTIVE;
            }
            return Constants.PART_NONE;
        }
        if ((mode & (Constants.PART_PURGE | Constants.PART_ARCHIVE)) != 0) {
            List<Row> out = new ArrayList<>();
            for (Iterator<Row> it = def.rows.iterator(); it.hasNext();) {
                Row r = it.next();
                if (partition(def, r) == part) {
                    out.add(r);
                    it.remove();
                }
            }
            boolean purge = (mode & Constants.PART_PURGE) != 0;
            if (!purge) def.archived.computeIfAbsent(part, k -> new ArrayList<>()).addAll(out);
            def.partitions.put(part, purge ? Constants.PART_PURGED : Constants.PART_ARCHIVED);
        } else if ((mode & Constants.PART_ACTIVATE) != 0) {
            List<Row> back = def.archived.remove(part);
            if (back != null) def.rows.addAll(back);
            def.partitions.put(part, Constants.PART_ACTIVE);
        } else if ((mode & Constants.PART_ADD) != 0) {
            def.partitions.put(part, Constants.PART_ACTIVE);
        } else {
            return t.fail(Codes.INVARG);
        }
        int r = rekey(t.open);
        if (r == 0) r = save(t.session, t.open);
        return r == 0 ? t.ok() : t.fail(r);
    }
}
