/*
 * Tests connecting a CTDatabase handle to a database and managing the tables that database lists.
 * Each test logs on with a session dictionary, setUp creates db1 and a fresh handle, and tearDown
 * frees the handle whatever state the test left it in. The tests cover exclusive connections,
 * creating a database in a subfolder, and listing, finding, renaming, dropping, re-adding and
 * deleting tables. They also show that the table list and its UIDs last across a disconnect and
 * reconnect.
 */
package MitaRex.CtreeDb;

import static org.junit.jupiter.api.Assertions.*;

import MitaRex.CtreeDb.Types.CTDBRET;
import java.io.File;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Connecting to a database and the tables of a database. */
class DatabaseTest extends StandInTest {

    CTDatabase db;

    /**
     * Replaces the base class's logon so that each test starts with a session dictionary, in which
     * setUp creates db1.
     */
    @Override
    void logonAtStart() throws CTException {
        logonWithDictionary();
    }

    @BeforeEach
    void setUp() throws Exception {
        session.CreateDatabase("db1", "");
        db = new CTDatabase(session);
    }

    @AfterEach
    void tearDown() {
        // Runs after every test, including connectRules, which ends with db no longer connected.
        db.free();
    }

    @Test
    void connectToADatabase() throws Exception {
        // Exclusive mode is set before connecting, so that it applies to the connection.
        db.setExclusive(true);
        assertTrue(db.isExclusive());
        db.connect("db1");
        assertTrue(db.isActive());
        assertEquals("db1", db.getName());
        // db1 was created with an empty path, so it lives in the session's folder and its path
        // reads back as that folder's absolute path.
        assertEquals(dir.toFile().getAbsolutePath(), db.getPath());
        db.disconnect();
        assertFalse(db.isActive());
    }

    @Test
    void connectRules() throws Exception {
        // An unknown name fails with 101, and connecting a handle that is already active fails
        // with ISACTIVE.
        CTException e = assertThrows(CTException.class, () -> db.connect("nope"));
        assertEquals(101, e.getErrorCode());
        db.setExclusive(true);
        db.connect("db1");
        e = assertThrows(CTException.class, () -> db.connect("db1"));
        assertEquals(CTDBRET.ISACTIVE.getErrno(), e.getErrorCode());
        CTDatabase other = new CTDatabase(session);
        e = assertThrows(CTException.class, () -> other.connect("db1"));
        assertEquals(4114, e.getErrorCode()); // connected exclusively by the first handle
        db.disconnect();
        // Once the exclusive holder disconnects, the second handle can connect.
        other.connect("db1");
        // a connected database is neither dropped nor deleted
        assertThrows(CTException.class, () -> session.DeleteDatabase("db1"));
        // DisconnectAll also disconnects other; db was already disconnected at that point, so its
        // own disconnect then fails with 4113.
        session.DisconnectAll();
        assertFalse(other.isActive());
        other.free();
        e = assertThrows(CTException.class, () -> db.disconnect());
        assertEquals(4113, e.getErrorCode()); // not connected
    }

    @Test
    void createThroughTheDatabaseHandle() throws Exception {
        File sub = dir.resolve("sub").toFile();
        // The path names a folder under dir: the .dbd file is created in it, and getPath later
        // reads back its absolute form.
        db.create("db2", sub.getPath());
        assertTrue(new File(sub, "db2.dbd").isFile());
        StringBuffer path = new StringBuffer();
        assertTrue(session.FindDatabase("db2", path));
        db.connect("db2");
        assertEquals(sub.getAbsolutePath(), db.getPath());
        assertEquals(0, db.getTableCount());
        StringBuffer name = new StringBuffer();
        // A database with no tables makes firstTable and findTable return false instead of
        // throwing.
        assertFalse(db.firstTable(name, path));
        assertFalse(db.findTable("none", path));
        assertFalse(db.isSQL());
        db.setDefaultSqlTableOwner("owner1");
        assertEquals("owner1", db.getDefaultSqlTableOwner());
    }

    /**
     * Creates a one-field table, protected by a password when one is given, then frees the handle
     * without opening the table.
     */
    private void createTable(String name, String password) throws CTException {
        CTTable t = new CTTable(db);
        t.AddField("id", 4, 4); // the engine's integer type
        if (password != null) t.SetPassword(password);
        t.Create(name, 0);
        t.finalize();
    }

    @Test
    void tablesOfADatabase() throws Exception {
        db.connect("db1");
        // Only t2 has a password, so deleting it later needs "secret".
        createTable("t1", null);
        createTable("t2", "secret");
        assertEquals(2, db.getTableCount());
        StringBuffer name = new StringBuffer(), path = new StringBuffer();
        // Tables are listed in creation order, and the path returned is the folder that holds the
        // .dat file.
        assertTrue(db.firstTable(name, path));
        assertEquals("t1", name.toString());
        assertEquals(dir.toFile().getAbsolutePath(), path.toString());
        assertTrue(db.nextTable(name, path));
        assertEquals("t2", name.toString());
        assertFalse(db.nextTable(name, path));
        int uid = db.getTableUID("t2");
        assertTrue(db.findTableByUID(uid, name, path));
        assertEquals("t2", name.toString());

        db.renameTable("t1", "t3");
        assertTrue(dir.resolve("t3.dat").toFile().isFile());
        assertFalse(dir.resolve("t1.dat").toFile().exists());
        // "T2" counts as in use while t2 exists, so the rename fails with 4106 and t3 keeps its
        // name.
        CTException e = assertThrows(CTException.class, () -> db.renameTable("t3", "T2"));
        assertEquals(4106, e.getErrorCode()); // the name is in use

        CTTable t = new CTTable(db);
        t.Open("t3", 0);
        // findActiveTable returns a separate object for the open table, and freeing that object
        // leaves t open; after closeAll, t is no longer active.
        CTTable found = db.findActiveTable("t3");
        assertTrue(found.IsActive());
        found.finalize(); // the object found leaves t's table open
        assertTrue(t.IsActive());
        assertNull(db.findActiveTable("t2"));
        db.closeAll();
        assertFalse(t.IsActive());
        t.finalize();

        // drop keeps the file, so the table can be added again; delete removes it
        db.dropTable("t3");
        // Dropping t3 leaves only t2 in the list, but the t3 file stays, so addTable can add it
        // back.
        assertEquals(1, db.getTableCount());
        assertFalse(db.findTable("t3", path));
        db.addTable("t3", "");
        e = assertThrows(CTException.class, () -> db.addTableXtd("ghost", "t3", ""));
        assertEquals(4116, e.getErrorCode()); // no file
        // A wrong password fails with 4115 and keeps t2; the right one removes t2.dat, leaving t3
        // as the only table.
        e = assertThrows(CTException.class, () -> db.deleteTable("t2", "wrong"));
        assertEquals(4115, e.getErrorCode()); // bad password
        db.deleteTable("t2", "secret");
        assertFalse(dir.resolve("t2.dat").toFile().exists());
        assertEquals(1, db.getTableCount());

        // the list and its UIDs outlive the connection
        uid = db.getTableUID("t3");
        // After a reconnect, t3 keeps its UID, and a UID lookup for the deleted t2 fails with 101.
        db.disconnect();
        db.connect("db1");
        assertEquals(uid, db.getTableUID("t3"));
        e = assertThrows(CTException.class, () -> db.getTableUID("t2"));
        assertEquals(101, e.getErrorCode());
    }
}
