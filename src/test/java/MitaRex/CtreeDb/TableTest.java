/*
 * Runs table lifecycle operations against a database db1, which setUp creates in a
 * dictionary-backed session and connects. Every CTTable comes from table(), which records it so
 * that tearDown finalizes all of them before freeing the database. people builds, creates and
 * opens the shared three-field table and fills it through write, and column reads one field back
 * for the assertions. The tests cover open modes and exclusivity, Alter after pending definition
 * changes, rebuild and compact, identity fields, cloning, virtual tables with filters, partition
 * administration, and detaching a table's file number for another handle to attach.
 */
package MitaRex.CtreeDb;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Opening, changing, cloning, virtual, partitioned and attached tables. */
class TableTest extends StandInTest {

    /**
     * Field type codes passed to AddField.
     */
    static final int BIGINT = 5, INTEGER = 4, VARCHAR = 11;
    /**
     * Mode flags: EXCLUSIVE goes to Open, while RECBYT and PARTITION go to Create.
     */
    static final int EXCLUSIVE = 1, RECBYT = 1, PARTITION = 0x10;
    /**
     * Partition administration actions. STATUS asks for a partition's state, which the tests read
     * as 0 for none, 1 for active, 2 for archived and 3 for purged.
     */
    static final int ARCHIVE = 4, ACTIVATE = 8, PURGE = 1, STATUS = 0x800;

    CTDatabase db;
    /**
     * Holds every table handle made during a test, so tearDown can finalize it even when the test
     * fails.
     */
    final List<CTTable> tables = new ArrayList<>();

    @Override
    void logonAtStart() throws CTException {
        logonWithDictionary();
    }

    @BeforeEach
    void setUp() throws Exception {
        session.CreateDatabase("db1", "");
        db = new CTDatabase(session);
        db.connect("db1");
    }

    @AfterEach
    void tearDown() throws Exception {
        for (CTTable t : tables) t.finalize();
        // Every table from table() is finalized first, then the database is freed.
        db.free();
    }

    CTTable table() throws Exception {
        CTTable t = new CTTable(db);
        tables.add(t);
        return t;
    }

    /** Creates people(id, name, age) with a unique index on id, opened, holding the given rows. */
    CTTable people(int createMode, Object... rows) throws Exception {
        CTTable t = table();
        t.AddField("id", BIGINT, 8);
        t.AddField("name", VARCHAR, 20);
        t.AddField("age", INTEGER, 4);
        t.AddSegment(t.AddIndex("byId", 0, false, false), "id", 0);
        t.Create("people", createMode);
        t.Open("people", 0);
        // Rows come flattened in triples of Long id, String name, Integer age. A length that is
        // not a multiple of 3 runs past the array, and values of other types fail the casts.
        for (int i = 0; i < rows.length; i += 3) write(t, (Long) rows[i], (String) rows[i + 1], (Integer) rows[i + 2]);
        return t;
    }

    static void write(CTTable t, Long id, String name, Integer age) throws Exception {
        CTRecord r = new CTRecord(t);
        r.Clear();
        // A null id leaves the field as Clear left it.
        if (id != null) r.SetFieldAsLong("id", id);
        r.SetFieldAsString("name", name);
        r.SetFieldAsInt("age", age);
        r.Write();
    }

    /** The named field of every record, in the order of the first index (of the rows, for none). */
    static List<String> column(CTTable t, String field) throws Exception {
        return values(new CTRecord(t), r -> r.GetFieldAsString(field));
    }

    @Test
    void opensAndClosesATableWithItsProperties() throws Exception {
        // The table is created with RECBYT and closed, so a second handle can open it and read the
        // create mode back.
        people(RECBYT).Close();
        CTTable t = table();
        t.Open("people", 0);
        assertTrue(t.IsActive());
        assertEquals("people", t.GetName());
        assertEquals(dir.toFile().getAbsolutePath(), new File(t.GetPath()).getAbsolutePath());
        assertEquals(0, t.GetOpenMode());
        assertEquals(RECBYT, t.GetCreateMode());
        assertEquals(0, t.GetStatus());
        int datno = t.GetDatno();
        // The first index's file number is the data file's number plus one, whether asked by index
        // number or by name.
        assertEquals(datno + 1, t.GetIdxno(0));
        assertEquals(datno + 1, t.GetIdxno("byId"));
        assertTrue(t.HasRecbyt());
        assertTrue(t.HasRowid());
        assertTrue(t.HasNullFieldSupport());
        assertTrue(t.HasDelField());
        t.UnlockTable();
        t.Close();
        assertFalse(t.IsActive());
        // Closing a table that is no longer active throws.
        assertThrows(CTException.class, t::Close);
    }

    @Test
    void openRules() throws Exception {
        CTException e = assertThrows(CTException.class, () -> table().Open("nothing", 0));
        assertEquals(4116, e.getErrorCode()); // no such table file
        people(0).Close();
        CTTable a = table(), b = table();
        a.Open("people", EXCLUSIVE);
        // 4205 means the table is locked. An exclusive open keeps other handles out, and a shared
        // open elsewhere stops an exclusive one.
        assertEquals(4205, assertThrows(CTException.class, () -> b.Open("people", 0)).getErrorCode());
        a.Close();
        b.Open("people", 0);
        assertEquals(4205, assertThrows(CTException.class, () -> a.Open("people", EXCLUSIVE)).getErrorCode());
        a.Open("people", 0);
        assertTrue(a.IsActive() && b.IsActive());
    }

    @Test
    void alterKeepsRecordsConvertingTheirValues() throws Exception {
        CTTable t = people(0, 1L, "10", 30, 2L, "x", 40);
        // Definition changes on the open table stay pending, which shows as a nonzero status,
        // until Alter applies them to the file and converts the rows. Here name becomes INTEGER,
        // city is inserted before age, and age is removed.
        t.GetField("name").setType(INTEGER, 4);
        t.InsertField("age", "city", VARCHAR, 10).setDefaultValue("Rome");
        t.DeleteField("age");
        t.AddIndex("byCity", 0, true, false);
        t.AddSegment("byCity", "city", 0);
        assertNotEquals(0, t.GetStatus());
        t.Alter(0);
        assertEquals(0, t.GetStatus());
        t.Close();
        t.Open("people", 0);
        // The fields are now id, name and city, and the existing rows take city's default, Rome.
        assertEquals(3, t.GetFieldCount());
        assertEquals(Arrays.asList("10", null), column(t, "name")); // "x" is no number: NULL
        assertEquals(List.of("Rome", "Rome"), column(t, "city"));
    }

    /**
     * Receives rebuild progress. SetCallbackOnRebuild is given this object and the method name
     * onRebuild, and code 4118 marks an object with no method of that name.
     */
    public static class Progress {
        final List<String> seen = new ArrayList<>();

        public void onRebuild(String table, int percent) {
            seen.add(table + " " + percent);
        }
    }

    @Test
    void rebuildCompactAndTheOtherChanges() throws Exception {
        CTTable t = people(0, 1L, "a", 1, 2L, "b", 2, 3L, "c", 3);
        Progress progress = new Progress();
        session.SetCallbackOnRebuild(progress, "onRebuild", 0);
        t.Rebuild(0);
        // A rebuild of the three rows reports a single call at 100 percent.
        assertEquals(List.of("people 100"), progress.seen);

        CTRecord r = new CTRecord(t);
        r.First();
        r.Delete();
        // Compacts after the first row is deleted. The rows b and c remain, and the first of them
        // is at record position 1.
        t.Compact();
        r.First();
        assertEquals(1, r.GetRecordPos());
        assertEquals(List.of("b", "c"), column(t, "name"));

        t.UpdateCreateMode(RECBYT);
        t.UpdatePadChar('*', ',', true);
        t.GetField("age").setDefaultValue("7");
        t.ClearAllFieldDefaultValue();
        t.SetBinaryFlag("name", 2);
        // The index file name is the directory and the name joined, compared with new File("ix",
        // "byid").getPath() so the separator matches the platform.
        t.SetIndexFilename(0, "ix", "byid");
        CTIndex x = t.AddIndex("pair", 0, true, false);
        t.AddSegment(x, "name", 0);
        t.AddSegment(x, "age", 0);
        // Moving segment 1 to 0 gives pair the order age, name.
        t.MoveSegment("pair", 1, 0);
        t.Alter(0);
        t.ResetAll();
        t.Close();
        t.Open("people", 0);
        assertEquals(RECBYT, t.GetCreateMode());
        assertEquals('*', t.GetPadChar());
        assertFalse(t.GetField("age").isDefaultValueSet());
        assertEquals(2, t.GetBinaryFlag("name"));
        assertEquals(new File("ix", "byid").getPath(), t.GetIndexFilename(0));
        assertEquals("age", t.GetIndex("pair").getSegment(0).GetFieldName());

        // Remove deletes the table's files, so people.dat is gone and a later Open fails.
        t.Remove();
        assertFalse(dir.resolve("people.dat").toFile().exists());
        assertThrows(CTException.class, () -> table().Open("people", 0));
    }

    @Test
    void identityValuesAreGivenOnWrite() throws Exception {
        CTTable t = table();
        t.AddField("id", BIGINT, 8);
        t.AddField("name", VARCHAR, 20);
        // No identity field is set yet, so asking for its seed throws.
        assertThrows(CTException.class, t::GetIdentityFieldSeed);
        // Seed 100, increment 5: the two writes without an id get 100 and 105, and the last
        // identity given is 105.
        t.SetIdentityField("id", 100, 5);
        t.Create("ids", 0);
        t.Open("ids", 0);
        CTRecord r = new CTRecord(t);
        for (String n : new String[] {"a", "b"}) {
            r.Clear();
            r.SetFieldAsString("name", n);
            r.Write();
        }
        assertEquals("id", t.GetIdentityField());
        assertEquals(100, t.GetIdentityFieldSeed());
        assertEquals(5, t.GetIdentityFieldIncrement());
        assertEquals(105, t.GetLastIdentity());
        assertEquals(List.of("100", "105"), column(t, "id"));
    }

    @Test
    void cloneMakesAnEmptyTableWithTheSameDefinition() throws Exception {
        CTTable t = people(0, 1L, "a", 1);
        CTTable copy = table();
        // Clone creates copy with the same fields and indexes but no rows. A second Clone to the
        // same name fails because copy exists.
        t.Clone(copy, "copy");
        copy.Open("copy", 0);
        assertEquals(3, copy.GetFieldCount());
        assertEquals("id", copy.GetIndex("byId").getSegment(0).GetFieldName());
        assertEquals(List.of(), column(copy, "id"));
        assertEquals(List.of("1"), column(t, "id"));
        assertThrows(CTException.class, () -> t.Clone(table(), "copy"));
    }

    @Test
    void virtualTablesShowTheirParentsRecordsThroughTheirFilter() throws Exception {
        people(0, 1L, "ann", 12, 2L, "bob", 40, 3L, "cy", 9).Close();
        // An unused handle creates the virtual table kids over people with the filter age < 18.
        // ann (12) and cy (9) pass, and bob (40) does not.
        table().CreateMRTTable("kids", "people", 0, "age < 18");
        CTTable kids = table();
        kids.Open("kids", 0);
        assertTrue(kids.IsVTable());
        assertEquals(1, kids.GetVTableNumber());
        assertEquals(List.of("ann", "cy"), column(kids, "name"));
        // The new filter applies on the next read, so age > 10 gives ann and bob.
        kids.SetMRTTableFilter("age > 10");
        assertEquals(List.of("ann", "bob"), column(kids, "name"));

        // This handle is made on the session, not the database, so it needs its own path.
        // AddMRTTable then puts adults into db, so an ordinary table() handle can open it.
        CTTable other = new CTTable(session);
        tables.add(other);
        other.SetPath(dir.toString());
        other.CreateMRTTable("adults", "people", 0, "age >= 18");
        other.AddMRTTable(db, "adults", "people", 0);
        CTTable adults = table();
        adults.Open("adults", 0);
        assertEquals(List.of("bob"), column(adults, "name"));

        CTTable parent = table();
        parent.Open("people", 0);
        assertFalse(parent.IsVTable());
        // Removing the same resource a second time fails.
        kids.RemoveVTableResource(parent, 2);
        assertThrows(CTException.class, () -> kids.RemoveVTableResource(parent, 2));
    }

    @Test
    void partitionsAreArchivedActivatedAndPurged() throws Exception {
        // Created with PARTITION, the two rows land in partitions 1 and 2. The archive and purge
        // below show this by which id disappears.
        CTTable t = people(PARTITION, 1L, "a", 1, 2L, "b", 1);
        assertEquals(0, t.GetPartitionIndexNbr());
        assertEquals(1, t.PartAdminByNumber(1, STATUS)); // active
        assertEquals(0, t.PartAdminByNumber(9, STATUS)); // none
        t.PartAdminByName("2", ARCHIVE);
        assertEquals(2, t.PartAdminByName("2", STATUS));
        assertEquals(List.of("1"), column(t, "id"));
        // Activating partition 2 brings id 2 back.
        t.PartAdminByNumber(2, ACTIVATE);
        assertEquals(List.of("1", "2"), column(t, "id"));
        t.PartAdminByNumber(1, PURGE);
        // The purged status, 3, is asked with STATUS combined with PURGE.
        assertEquals(3, t.PartAdminByNumber(1, STATUS | PURGE));
        assertEquals(List.of("2"), column(t, "id"));
        // No partition is named x.
        assertThrows(CTException.class, () -> t.PartAdminByName("x", PURGE));
    }

    @Test
    void attachAndDetachByFileNumber() throws Exception {
        CTTable t = people(0, 1L, "a", 1);
        int datno = t.GetDatno();
        // Detach leaves this handle inactive but keeps the file under its number, which another
        // handle can take with Attach. A number not in use fails.
        t.Detach();
        assertFalse(t.IsActive());
        CTTable other = table();
        other.Attach(datno);
        assertTrue(other.IsActive());
        assertEquals("people", other.GetName());
        assertEquals(List.of("a"), column(other, "name"));
        assertThrows(CTException.class, () -> table().Attach(datno + 1000));
    }

    @Test
    void detachDropsTheExclusiveHold() throws Exception {
        people(0, 1L, "a", 1).Close();
        CTTable t = table();
        t.Open("people", EXCLUSIVE);
        int datno = t.GetDatno();
        // After the exclusive holder detaches, a new shared Open of people succeeds while other
        // holds the attached file.
        t.Detach();
        CTTable other = table();
        other.Attach(datno);
        table().Open("people", 0);
        assertEquals(List.of("a"), column(other, "name"));
    }
}
