package stub;

/** Stand-in engine: Databases. */
final class Databases {

    private Databases() {
    }

    static int AddDatabase(long handle, String name, String path) {
        throw new UnsupportedOperationException("AddDatabase");
    }

    static int AddTable(long handle, String n, String p) {
        throw new UnsupportedOperationException("AddTable");
    }

    static int AddTableXtd(long handle, String n, String t, String p) {
        throw new UnsupportedOperationException("AddTableXtd");
    }

    static long AllocDatabase(long handle) {
        throw new UnsupportedOperationException("AllocDatabase");
    }

    static int CloseAll(long handle) {
        throw new UnsupportedOperationException("CloseAll");
    }

    static int Connect(long handle, String n) {
        throw new UnsupportedOperationException("Connect");
    }

    static int CreateDatabase(long handle, String n, String p) {
        throw new UnsupportedOperationException("CreateDatabase");
    }

    static int DeleteDatabase(long handle, String name) {
        throw new UnsupportedOperationException("DeleteDatabase");
    }

    static int DeleteTable(long handle, String tablename, String password) {
        throw new UnsupportedOperationException("DeleteTable");
    }

    static int Disconnect(long handle) {
        throw new UnsupportedOperationException("Disconnect");
    }

    static int DisconnectAll(long handle) {
        throw new UnsupportedOperationException("DisconnectAll");
    }

    static int DropDatabase(long handle, String name) {
        throw new UnsupportedOperationException("DropDatabase");
    }

    static int DropTable(long handle, String tablename) {
        throw new UnsupportedOperationException("DropTable");
    }

    static long FindActiveTable(long handle, String s) {
        throw new UnsupportedOperationException("FindActiveTable");
    }

    static String FindDatabase(long handle, String name) {
        throw new UnsupportedOperationException("FindDatabase");
    }

    static String FindTable(long handle, String name) {
        throw new UnsupportedOperationException("FindTable");
    }

    static String FindTableByUID(long handle, int uid) {
        throw new UnsupportedOperationException("FindTableByUID");
    }

    static String FirstDatabase(long handle) {
        throw new UnsupportedOperationException("FirstDatabase");
    }

    static String FirstTable(long handle) {
        throw new UnsupportedOperationException("FirstTable");
    }

    static void FreeDatabase(long handle) {
        throw new UnsupportedOperationException("FreeDatabase");
    }

    static int GetDatabaseCount(long handle) {
        throw new UnsupportedOperationException("GetDatabaseCount");
    }

    static String GetDatabaseName(long handle) {
        throw new UnsupportedOperationException("GetDatabaseName");
    }

    static String GetDatabasePath(long handle) {
        throw new UnsupportedOperationException("GetDatabasePath");
    }

    static int GetDatabaseUID(long handle, String name) {
        throw new UnsupportedOperationException("GetDatabaseUID");
    }

    static String GetDefaultSqlTableOwner(long handle) {
        throw new UnsupportedOperationException("GetDefaultSqlTableOwner");
    }

    static int GetTableCount(long handle) {
        throw new UnsupportedOperationException("GetTableCount");
    }

    static int GetTableUID(long handle, String s) {
        throw new UnsupportedOperationException("GetTableUID");
    }

    static boolean IsActiveDatabase(long handle) {
        throw new UnsupportedOperationException("IsActiveDatabase");
    }

    static boolean IsDatabaseExclusive(long handle) {
        throw new UnsupportedOperationException("IsDatabaseExclusive");
    }

    static boolean IsSQLDatabase(long handle) {
        throw new UnsupportedOperationException("IsSQLDatabase");
    }

    static String NextDatabase(long handle) {
        throw new UnsupportedOperationException("NextDatabase");
    }

    static String NextTable(long handle) {
        throw new UnsupportedOperationException("NextTable");
    }

    static int RenameTable(long handle, String o, String n) {
        throw new UnsupportedOperationException("RenameTable");
    }

    static int SetDatabaseExclusive(long handle, boolean yes) {
        throw new UnsupportedOperationException("SetDatabaseExclusive");
    }

    static int SetDefaultSqlTableOwner(long handle, String newOwner) {
        throw new UnsupportedOperationException("SetDefaultSqlTableOwner");
    }

    /** The dictionary file of a database: its name with ".dbd" in its path. */
    static java.io.File dictFile(Database db) {
        return new java.io.File(db.path, db.name + ".dbd");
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
        DatabaseDict dict = dict(db);
        if (dict == null) return Codes.NOT_FOUND;
        for (DatabaseDict.Entry e : dict.tables) {
            if (e.name.equalsIgnoreCase(name)) return Codes.TABLE_EXISTS;
        }
        DatabaseDict.Entry e = new DatabaseDict.Entry();
        e.name = name;
        e.path = path;
        e.uid = dict.nextUid++;
        dict.tables.add(e);
        return Store.write(dictFile(db), dict) ? 0 : Codes.WRITE_ERROR;
    }
}
