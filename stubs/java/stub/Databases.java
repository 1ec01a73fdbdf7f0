// Part of the stand-in for the native database engine, used by the tests and the example only (stubs/README.md).
package stub;

import java.io.File;

/**
 * Stand-in engine: Databases. The databases of a session are listed in the session dictionary,
 * the tables of a database in its database dictionary, a file in the database's path.
 */
final class Databases {

    private Databases() {
    }

    static int AddDatabase(long handle, String name, String path) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return Codes.NULHANDLE;
        if (name == null || name.isEmpty()) return s.fail(Codes.INVARG);
        SessionDict d = sessionDict(s);
        if (d == null) return s.fail(noDict(s));
        if (entry(d, name) != null) return s.fail(Codes.DATABASE_EXISTS);
        String absolutePath = resolve(s, path);
        if (!dictFile(absolutePath, name).isFile()) return s.fail(Codes.NO_DATABASE_DICTIONARY);
        return s.fail(addEntry(d, name, absolutePath));
    }

    static int AddTable(long handle, String tablename, String path) {
        return AddTableXtd(handle, tablename, null, path);
    }

    static int AddTableXtd(long handle, String tablename, String xtdName, String path) {
        Database db = Handles.get(handle, Database.class);
        if (db == null) return Codes.NULHANDLE;
        if (!db.connected) return db.fail(Codes.NOT_CONNECTED);
        if (tablename == null || tablename.isEmpty()) return db.fail(Codes.INVARG);
        String tablePath = path == null || path.isEmpty() ? db.path : absolute(new File(db.path), path);
        if (tableFile(tablePath, tablename) == null) return db.fail(Codes.NO_TABLE_FILE);
        return db.fail(register(db, tablename, tablePath, xtdName));
    }

    static long AllocDatabase(long handle) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return 0;
        Database db = new Database();
        db.session = s;
        s.ok();
        return Handles.add(db);
    }

    static int CloseAll(long handle) {
        Database db = Handles.get(handle, Database.class);
        if (db == null) return Codes.NULHANDLE;
        return db.fail(closeAll(db));
    }

    static int Connect(long handle, String name) {
        Database db = Handles.get(handle, Database.class);
        if (db == null) return Codes.NULHANDLE;
        if (db.connected) return db.fail(Codes.ISACTIVE);
        SessionDict d = sessionDict(db.session);
        if (d == null) return db.fail(noDict(db.session));
        SessionDict.Entry e = name == null ? null : entry(d, name);
        if (e == null) return db.fail(Codes.NOT_FOUND);
        if (!dictFile(e.path, e.name).isFile()) return db.fail(Codes.NO_DATABASE_DICTIONARY);
        for (Database other : Handles.all(Database.class)) {
            if (other.connected && isDatabase(other, e) && excludes(db, other)) {
                return db.fail(Codes.DATABASE_LOCKED);
            }
        }
        db.name = e.name;
        db.path = e.path;
        db.connected = true;
        db.tableCursor = 0;
        return db.ok();
    }

    /**
     * Creates a database: called with a session handle (CTSession.CreateDatabase) or a database
     * handle (CTDatabase.create, for the database's session). The database is added to the
     * session dictionary and its dictionary file is written in its path; an empty path is the
     * session's directory.
     */
    static int CreateDatabase(long handle, String name, String path) {
        Obj o = Handles.any(handle);
        Session s = o instanceof Database ? ((Database) o).session : o instanceof Session ? (Session) o : null;
        if (s == null) return Codes.NULHANDLE;
        if (name == null || name.isEmpty()) return o.fail(Codes.INVARG);
        SessionDict d = sessionDict(s);
        if (d == null) return o.fail(noDict(s));
        if (entry(d, name) != null) return o.fail(Codes.DATABASE_EXISTS);
        String absolutePath = resolve(s, path);
        File file = dictFile(absolutePath, name);
        if (file.exists()) return o.fail(Codes.DATABASE_FILE_EXISTS);
        if (!Store.write(file, new DatabaseDict())) return o.fail(Codes.WRITE_ERROR);
        return o.fail(addEntry(d, name, absolutePath));
    }

    static int DeleteDatabase(long handle, String name) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return Codes.NULHANDLE;
        SessionDict d = sessionDict(s);
        if (d == null) return s.fail(noDict(s));
        SessionDict.Entry e = name == null ? null : entry(d, name);
        if (e == null) return s.fail(Codes.NOT_FOUND);
        if (connected(e)) return s.fail(Codes.ISACTIVE);
        DatabaseDict tables = Store.read(dictFile(e.path, e.name), DatabaseDict.class);
        if (tables != null) {
            for (DatabaseDict.Entry t : tables.tables) {
                File f = tableFile(t.path, t.name);
                if (f != null) f.delete();
            }
        }
        dictFile(e.path, e.name).delete();
        d.databases.remove(e);
        return s.fail(writeSessionDict(d));
    }

    static int DeleteTable(long handle, String tablename, String password) {
        Database db = Handles.get(handle, Database.class);
        if (db == null) return Codes.NULHANDLE;
        if (!db.connected) return db.fail(Codes.NOT_CONNECTED);
        DatabaseDict d = dict(db);
        if (d == null) return db.fail(Codes.NO_DATABASE_DICTIONARY);
        DatabaseDict.Entry e = tablename == null ? null : entry(d, tablename);
        if (e == null) return db.fail(Codes.NOT_FOUND);
        File f = tableFile(e.path, e.name);
        if (f != null) {
            if (isOpen(f)) return db.fail(Codes.ISACTIVE);
            TableDef def = Store.read(f, TableDef.class);
            if (def != null && def.password != null && !def.password.isEmpty()
                    && !def.password.equals(password)) {
                return db.fail(Codes.BAD_PASSWORD);
            }
            f.delete();
        }
        d.tables.remove(e);
        return db.fail(Store.write(dictFile(db), d) ? Codes.OK : Codes.WRITE_ERROR);
    }

    static int Disconnect(long handle) {
        Database db = Handles.get(handle, Database.class);
        if (db == null) return Codes.NULHANDLE;
        return db.fail(disconnect(db));
    }

    static int DisconnectAll(long handle) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return Codes.NULHANDLE;
        int code = Codes.OK;
        for (Database db : Handles.all(Database.class)) {
            if (db.session == s && db.connected) {
                int e = disconnect(db);
                if (code == Codes.OK) code = e;
            }
        }
        return s.fail(code);
    }

    static int DropDatabase(long handle, String name) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return Codes.NULHANDLE;
        SessionDict d = sessionDict(s);
        if (d == null) return s.fail(noDict(s));
        SessionDict.Entry e = name == null ? null : entry(d, name);
        if (e == null) return s.fail(Codes.NOT_FOUND);
        if (connected(e)) return s.fail(Codes.ISACTIVE);
        d.databases.remove(e);
        return s.fail(writeSessionDict(d));
    }

    static int DropTable(long handle, String tablename) {
        Database db = Handles.get(handle, Database.class);
        if (db == null) return Codes.NULHANDLE;
        if (!db.connected) return db.fail(Codes.NOT_CONNECTED);
        DatabaseDict d = dict(db);
        if (d == null) return db.fail(Codes.NO_DATABASE_DICTIONARY);
        DatabaseDict.Entry e = tablename == null ? null : entry(d, tablename);
        if (e == null) return db.fail(Codes.NOT_FOUND);
        d.tables.remove(e);
        return db.fail(Store.write(dictFile(db), d) ? Codes.OK : Codes.WRITE_ERROR);
    }

    static long FindActiveTable(long handle, String tablename) {
        Database db = Handles.get(handle, Database.class);
        if (db == null) return 0;
        for (Table t : Handles.all(Table.class)) {
            if (t.database == db && t.open != null && t.name != null && t.name.equalsIgnoreCase(tablename)) {
                db.ok();
                return t.id;
            }
        }
        db.fail(Codes.NOT_FOUND);
        return 0;
    }

    static String FindDatabase(long handle, String name) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return null;
        SessionDict d = sessionDict(s);
        if (d == null) {
            s.fail(noDict(s));
            return null;
        }
        SessionDict.Entry e = name == null ? null : entry(d, name);
        if (e == null) {
            s.fail(Codes.NOT_FOUND);
            return null;
        }
        s.ok();
        return e.path;
    }

    static String FindTable(long handle, String name) {
        Database db = Handles.get(handle, Database.class);
        DatabaseDict d = tables(db);
        if (d == null) return null;
        DatabaseDict.Entry e = name == null ? null : entry(d, name);
        if (e == null) {
            db.fail(Codes.NOT_FOUND);
            return null;
        }
        db.ok();
        return e.path;
    }

    static String FindTableByUID(long handle, int uid) {
        Database db = Handles.get(handle, Database.class);
        DatabaseDict d = tables(db);
        if (d == null) return null;
        for (DatabaseDict.Entry e : d.tables) {
            if (e.uid == uid) {
                db.ok();
                return e.name;
            }
        }
        db.fail(Codes.NOT_FOUND);
        return null;
    }

    static String FirstDatabase(long handle) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return null;
        s.databaseCursor = 0;
        return NextDatabase(handle);
    }

    static String FirstTable(long handle) {
        Database db = Handles.get(handle, Database.class);
        if (db == null) return null;
        db.tableCursor = 0;
        return NextTable(handle);
    }

    static void FreeDatabase(long handle) {
        Database db = Handles.get(handle, Database.class);
        if (db == null) return;
        if (db.connected) disconnect(db);
        Handles.free(handle);
    }

    static int GetDatabaseCount(long handle) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return 0;
        SessionDict d = sessionDict(s);
        if (d == null) {
            s.fail(noDict(s));
            return 0;
        }
        s.ok();
        return d.databases.size();
    }

    static String GetDatabaseName(long handle) {
        Database db = Handles.get(handle, Database.class);
        if (db == null) return null;
        db.ok();
        return db.name;
    }

    static String GetDatabasePath(long handle) {
        Database db = Handles.get(handle, Database.class);
        if (db == null) return null;
        db.ok();
        return db.path;
    }

    static int GetDatabaseUID(long handle, String name) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return 0;
        SessionDict d = sessionDict(s);
        if (d == null) {
            s.fail(noDict(s));
            return 0;
        }
        SessionDict.Entry e = name == null ? null : entry(d, name);
        if (e == null) {
            s.fail(Codes.NOT_FOUND);
            return 0;
        }
        s.ok();
        return e.uid;
    }

    static String GetDefaultSqlTableOwner(long handle) {
        Database db = Handles.get(handle, Database.class);
        if (db == null) return null;
        db.ok();
        return db.sqlTableOwner;
    }

    static int GetTableCount(long handle) {
        Database db = Handles.get(handle, Database.class);
        DatabaseDict d = tables(db);
        if (d == null) return 0;
        db.ok();
        return d.tables.size();
    }

    static int GetTableUID(long handle, String tablename) {
        Database db = Handles.get(handle, Database.class);
        DatabaseDict d = tables(db);
        if (d == null) return 0;
        DatabaseDict.Entry e = tablename == null ? null : entry(d, tablename);
        if (e == null) {
            db.fail(Codes.NOT_FOUND);
            return 0;
        }
        db.ok();
        return e.uid;
    }

    static boolean IsActiveDatabase(long handle) {
        Database db = Handles.get(handle, Database.class);
        if (db == null) return false;
        db.ok();
        return db.connected;
    }

    static boolean IsDatabaseExclusive(long handle) {
        Database db = Handles.get(handle, Database.class);
        if (db == null) return false;
        db.ok();
        return db.exclusive;
    }

    static boolean IsSQLDatabase(long handle) {
        Database db = Handles.get(handle, Database.class);
        if (db == null) return false;
        db.ok();
        // In this stub this is always false for any database handle, unlike the engine's call,
        // which reports whether the database is an SQL database.
        return false;
    }

    static String NextDatabase(long handle) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return null;
        SessionDict d = sessionDict(s);
        if (d == null) {
            s.fail(noDict(s));
            return null;
        }
        if (s.databaseCursor >= d.databases.size()) {
            s.fail(Codes.NOT_FOUND);
            return null;
        }
        s.ok();
        return d.databases.get(s.databaseCursor++).name;
    }

    static String NextTable(long handle) {
        Database db = Handles.get(handle, Database.class);
        DatabaseDict d = tables(db);
        if (d == null) return null;
        if (db.tableCursor >= d.tables.size()) {
            db.fail(Codes.NOT_FOUND);
            return null;
        }
        db.ok();
        return d.tables.get(db.tableCursor++).name;
    }

    static int RenameTable(long handle, String oldName, String newName) {
        Database db = Handles.get(handle, Database.class);
        if (db == null) return Codes.NULHANDLE;
        if (!db.connected) return db.fail(Codes.NOT_CONNECTED);
        if (newName == null || newName.isEmpty()) return db.fail(Codes.INVARG);
        DatabaseDict d = dict(db);
        if (d == null) return db.fail(Codes.NO_DATABASE_DICTIONARY);
        DatabaseDict.Entry e = oldName == null ? null : entry(d, oldName);
        if (e == null) return db.fail(Codes.NOT_FOUND);
        DatabaseDict.Entry other = entry(d, newName);
        if (other != null && other != e) return db.fail(Codes.TABLE_EXISTS);
        File f = tableFile(e.path, e.name);
        if (f != null) {
            if (isOpen(f)) return db.fail(Codes.ISACTIVE);
            String extension = f.getName().substring(e.name.length());
            if (!f.renameTo(new File(e.path, newName + extension))) return db.fail(Codes.WRITE_ERROR);
        }
        e.name = newName;
        return db.fail(Store.write(dictFile(db), d) ? Codes.OK : Codes.WRITE_ERROR);
    }

    static int SetDatabaseExclusive(long handle, boolean yes) {
        Database db = Handles.get(handle, Database.class);
        if (db == null) return Codes.NULHANDLE;
        db.exclusive = yes;
        return db.ok();
    }

    static int SetDefaultSqlTableOwner(long handle, String newOwner) {
        Database db = Handles.get(handle, Database.class);
        if (db == null) return Codes.NULHANDLE;
        db.sqlTableOwner = newOwner;
        return db.ok();
    }

    /** The dictionary file of a database: its name with ".dbd" in its path. */
    static java.io.File dictFile(Database db) {
        return dictFile(db.path, db.name);
    }

    /** The dictionary file of the database of that name in that path. */
    static File dictFile(String path, String name) {
        return new File(path, name + ".dbd");
    }

    /** Reads a database's dictionary, or null when it is missing. */
    static DatabaseDict dict(Database db) {
        return Store.read(dictFile(db), DatabaseDict.class);
    }

    /**
     * Adds a table to a connected database's dictionary; returns 0, or a code when the name is
     * there already or the dictionary can't be read or written.
     */
    static int register(Database db, String name, String path) {
        return register(db, name, path, null);
    }

    /** As register, also keeping the name of the table that describes the new one. */
    private static int register(Database db, String name, String path, String xtd) {
        DatabaseDict dict = dict(db);
        if (dict == null) return Codes.NOT_FOUND;
        for (DatabaseDict.Entry e : dict.tables) {
            if (e.name.equalsIgnoreCase(name)) return Codes.TABLE_EXISTS;
        }
        DatabaseDict.Entry e = new DatabaseDict.Entry();
        e.name = name;
        e.path = path;
        e.uid = dict.nextUid++;
        e.xtd = xtd;
        dict.tables.add(e);
        return Store.write(dictFile(db), dict) ? 0 : Codes.WRITE_ERROR;
    }

    /**
     * The file of a table of a database: its name with its data extension in its path. The
     * default extension is tried first, then any file of that name whose content is a table.
     */
    static File tableFile(String path, String name) {
        File f = new File(path, name + new TableDef().dataExtension);
        if (f.isFile()) return f;
        File[] files = new File(path).listFiles();
        if (files == null) return null;
        for (File g : files) {
            if (g.isFile() && g.getName().startsWith(name + ".") && Store.read(g, TableDef.class) != null) return g;
        }
        return null;
    }

    /** Closes the open tables of a database; returns 0 or the first code a close gave. */
    static int closeAll(Database db) {
        int code = Codes.OK;
        for (Table t : Handles.all(Table.class)) {
            if (t.database == db && t.open != null) {
                int e = Tables.CloseTable(t.id);
                if (code == Codes.OK) code = e;
            }
        }
        return code;
    }

    /** Closes the tables of a connected database and disconnects it; returns 0 or a code. */
    private static int disconnect(Database db) {
        if (!db.connected) return Codes.NOT_CONNECTED;
        int code = closeAll(db);
        db.connected = false;
        db.name = null;
        db.path = null;
        return code;
    }

    /** Reads the session dictionary of a logged-on session, or gives null (see noDict). */
    static SessionDict sessionDict(Session s) {
        return s.active ? Store.read(Server.sessionDictionary(), SessionDict.class) : null;
    }

    /** The code for a session whose dictionary sessionDict could not give. */
    static int noDict(Session s) {
        return s.active ? Codes.NO_DICTIONARY : Codes.NOT_LOGGED_ON;
    }

    private static int writeSessionDict(SessionDict d) {
        return Store.write(Server.sessionDictionary(), d) ? Codes.OK : Codes.WRITE_ERROR;
    }

    private static int addEntry(SessionDict d, String name, String path) {
        SessionDict.Entry e = new SessionDict.Entry();
        e.name = name;
        e.path = path;
        e.uid = d.nextUid++;
        d.databases.add(e);
        return writeSessionDict(d);
    }

    private static SessionDict.Entry entry(SessionDict d, String name) {
        for (SessionDict.Entry e : d.databases) {
            if (e.name.equalsIgnoreCase(name)) return e;
        }
        return null;
    }

    private static DatabaseDict.Entry entry(DatabaseDict d, String name) {
        for (DatabaseDict.Entry e : d.tables) {
            if (e.name.equalsIgnoreCase(name)) return e;
        }
        return null;
    }

    /**
     * The table dictionary of a connected database for the list getters; null (with the code set
     * when there is a handle) when there is none.
     */
    private static DatabaseDict tables(Database db) {
        if (db == null) return null;
        if (!db.connected) {
            db.fail(Codes.NOT_CONNECTED);
            return null;
        }
        DatabaseDict d = dict(db);
        if (d == null) db.fail(Codes.NO_DATABASE_DICTIONARY);
        return d;
    }

    /** A database path: the session's directory when empty, relative paths from it. */
    private static String resolve(Session s, String path) {
        File base = s.path != null ? new File(s.path) : Server.dir();
        return path == null || path.isEmpty() ? base.getAbsolutePath() : absolute(base, path);
    }

    private static String absolute(File base, String path) {
        File f = new File(path);
        return (f.isAbsolute() ? f : new File(base, path)).getAbsolutePath();
    }

    /** True when a database handle is connected to the database of that entry. */
    private static boolean connected(SessionDict.Entry e) {
        for (Database db : Handles.all(Database.class)) {
            if (db.connected && isDatabase(db, e)) return true;
        }
        return false;
    }

    /** True when a connected handle is connected to the database of that entry. */
    private static boolean isDatabase(Database db, SessionDict.Entry e) {
        return db.name.equalsIgnoreCase(e.name) && db.path.equals(e.path);
    }

    /**
     * True when two handles may not both connect to one database: one connects exclusively, or
     * they belong to different sessions and one session is exclusive.
     */
    private static boolean excludes(Database a, Database b) {
        return a.exclusive || b.exclusive
                || (a.session != b.session && (a.session.exclusive || b.session.exclusive));
    }

    /** True when a table handle has that file open. */
    private static boolean isOpen(File f) {
        for (Table t : Handles.all(Table.class)) {
            if (t.open != null && t.open.file != null
                    && t.open.file.getAbsoluteFile().equals(f.getAbsoluteFile())) return true;
        }
        return false;
    }
}
