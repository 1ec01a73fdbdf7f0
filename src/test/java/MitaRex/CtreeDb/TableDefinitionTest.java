/*
 * Builds a table definition in memory on a CTTable bound to the session and the test directory,
 * then checks what Create writes and what Open reads back. The first test traces field and segment
 * positions through inserts, moves and deletes and verifies them after reopening. The other tests
 * check three things: index, segment and full-text objects taken before Create or before a segment
 * move keep referring to the same item; unknown or duplicate names fail with the engine's codes;
 * and failed calls leave the definition unchanged. setUp gives each test a fresh table with its
 * path set, and tearDown finalizes it.
 */
package MitaRex.CtreeDb;

import static org.junit.jupiter.api.Assertions.*;

import MitaRex.CtreeDb.Types.CTDBRET;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Defining a table (fields, indexes, segments, properties) and creating it. */
class TableDefinitionTest extends StandInTest {

    /**
     * Field type codes handed to AddField. The byte length is a separate argument, so each key
     * length asserted below is the sum of its segments' lengths.
     */
    static final int SMALLINT = 3, CHARS = 10, BIGINT = 5, INTEGER = 4, DOUBLE = 7, VARCHAR = 11, JSON = 16;

    CTTable table;

    @BeforeEach
    void setUp() throws Exception {
        table = new CTTable(session);
        // Create and Open look for files under this path, which is why the test can find the
        // created file through dir.resolve.
        table.SetPath(dir.toString());
    }

    @AfterEach
    void tearDown() {
        // Runs after every test, including one that threw, so the table handle is always released.
        table.finalize();
    }

    @Test
    void definesCreatesAndReadsBackTheDefinition() throws Exception {
        table.AddField("name", VARCHAR, 32);
        table.AddField("age", INTEGER, 4);
        table.InsertField(0, "id", BIGINT, 8);
        table.InsertField("age", "score", DOUBLE, 8).setDefaultValue("1.5");
        table.AddField("doc", JSON, 200);
        table.AddField("tmp", INTEGER, 4);
        table.DeleteField("tmp");
        // Before this move the field order is id, name, score, age, doc: score went in before age,
        // and tmp was added and removed again. Moving name to 3 gives id, score, age, name, doc,
        // so doc is number 4, and name is still number 3 after reopening.
        table.MoveField("name", 3);
        CTField id = table.GetField("id");
        id.setNull(true);
        id.setPrecision(19);
        assertTrue(id.isNumeric());
        assertEquals(4, table.GetFieldNumber("doc"));

        // The third argument is the duplicate flag, which getDuplicateFlag reads back as true
        // after reopening.
        CTIndex byName = table.AddIndex("byName", 0, true, false);
        table.AddSegment(byName, "name", 0);
        // Adds field number 0, which is id, so the segments are now name, id.
        table.AddSegment("byName", 0, 1);
        // Inserting at 0 makes the order age, name, id.
        table.InsertSegment(byName, 0, "age", 0);
        // This adds a partial segment of 6 bytes, which the code reports as lying in id. The key
        // length is now 4 (age) + 32 (name) + 8 (id) + 6 = 50.
        CTSegment part = table.AddSegment(byName, 2, 6, 0);
        CTIndex byDoc = table.AddIndex("byDoc", 0, false, false);
        // The JSON segment's length of 10 is the whole key of byDoc, checked as index 1 after
        // reopening.
        byDoc.addJSONSegment(table.GetField("doc"), "kind", VARCHAR, 10);
        assertEquals(4 + 32 + 8 + 6, byName.getKeyLength());
        assertEquals("age", byName.getSegment(0).GetFieldName());
        assertEquals("id", part.GetPartialFieldName());
        // Removing segment 2 (id) and then moving segment 1 to 0 leaves name, age, partial. That
        // gives the reopened key length of 32 + 4 + 6 = 42.
        table.DelSegment("byName", 2);
        table.MoveSegment(byName, 1, 0);

        table.SetDataExtension(".tbl");
        table.SetDataDefaultExtentSize(4096);
        table.SetPassword("secret");
        table.SetGroupid("staff");
        table.SetPermission(0644);
        table.SetOwner("amy");
        table.SetPadChar('#', ';');
        // Create stores every setting above, and it names the data file from the table name plus
        // the data extension.
        table.Create("people", 0);
        assertTrue(dir.resolve("people.tbl").toFile().isFile());

        CTTable again = new CTTable(session);
        again.SetPath(dir.toString());
        // Sets the same extension as the creating handle, so Open looks for people.tbl.
        again.SetDataExtension(".tbl");
        again.Open("people", 0);
        assertEquals(5, again.GetFieldCount());
        assertEquals("name", again.GetField(3).getName());
        assertEquals("1.5", again.GetField("score").getDefaultValue());
        assertTrue(again.GetField("id").isNull());
        assertEquals(2, again.GetIndexCount());
        CTIndex idx = again.GetIndex("byName");
        assertTrue(idx.getDuplicateFlag());
        assertEquals(3, idx.getSegmentCount());
        assertEquals("name", idx.getSegment(0).GetFieldName());
        assertEquals(32 + 4 + 6, idx.getKeyLength());
        assertEquals(10, again.GetIndex(1).getKeyLength());
        // GetIndexByUID takes an int, so the UID is cast. Looking up index 1 by its UID must yield
        // the same index name.
        assertEquals(again.GetIndex(1).getName(), again.GetIndexByUID((int) again.GetIndex(1).getUID()).getName());
        assertEquals(4096, again.GetDataDefaultExtentSize());
        assertEquals("secret", again.GetPassword());
        assertEquals("staff", again.GetGroupid());
        assertEquals(0644, again.GetPermission());
        assertEquals("amy", again.GetOwner());
        assertEquals('#', again.GetPadChar());
        assertEquals(';', again.GetDlmChar());
        again.finalize();
    }

    @Test
    void objectsTakenBeforeCreateStandForTheOpenTablesItems() throws Exception {
        table.AddField("a", INTEGER, 4);
        table.AddField("b", INTEGER, 4);
        table.AddField("body", VARCHAR, 32);
        CTIndex ab = table.AddIndex("ab", 0, true, false);
        CTSegment sa = table.AddSegment(ab, "a", 0);
        table.AddSegment(ab, "b", 0);
        CTFullTextIndex fi = table.AddFullTextIndex("bodyIdx");
        fi.addField(table.GetField("body"), FullTextTest.WORDS);
        // The index, segment and full-text objects taken before Create must still work once the
        // table is open.
        table.Create("spare", 0);
        table.Open("spare", 0);

        // In the open table, moving segment 0 to 1 makes the order b, a. GetIndex shows it at
        // once, but Alter is needed to write it, as the reopen checks.
        table.MoveSegment(ab, 0, 1);
        assertEquals("b", table.GetIndex("ab").getSegment(0).GetFieldName());
        table.Alter(0);
        table.Close();
        table.Open("spare", 0);
        assertEquals("b", table.GetIndex("ab").getSegment(0).GetFieldName());
        // sa was segment a, number 0 when taken, and it follows its segment to number 1.
        assertEquals(1, sa.GetNumber());
        // Making dog a stop word leaves a query of only dog with no word to search, so the search
        // fails with FullTextTest.NO_WORDS.
        fi.setOption(FullTextTest.STOPWORDS, "dog", 0);
        CTRecord record = new CTRecord(table);
        assertEquals(FullTextTest.NO_WORDS,
                assertThrows(CTException.class, () -> record.FullTextSearchOn("dog")).getErrorCode());
        // Once the full-text index is dropped, fi no longer maps to one, and calls on it fail with
        // NOSUCHINDEX.
        table.DelFullTextIndex("bodyIdx");
        assertEquals(CTDBRET.NOSUCHINDEX.getErrno(),
                assertThrows(CTException.class, () -> fi.setOption(FullTextTest.MIN_WORD, null, 1)).getErrorCode());
    }

    @Test
    void aSegmentObjectStandsForItsOwnSegmentAfterSegmentsMove() throws Exception {
        table.AddField("name", CHARS, 20);
        table.AddField("qty", SMALLINT, 2);
        table.AddField("id", INTEGER, 4);
        CTIndex x = table.AddIndex("by_name", 0, true, false);
        CTSegment sn = table.AddSegment(x, "name", 0);
        table.AddSegment(x, "qty", 0);
        // Takes qty's segment by its number, 1. After sq.MoveSegment(0), sq follows qty to number
        // 0, and sn, still naming name, becomes 1.
        CTSegment sq = table.GetSegment(x, 1);
        sq.MoveSegment(0);
        assertEquals(0, sq.GetNumber());
        assertEquals("qty", sq.GetFieldName());
        assertEquals(5, sq.GetStatus());
        assertEquals(1, sn.GetNumber());
        assertEquals("name", sn.GetFieldName());
        // Both objects share one native handle for the segment at number 0.
        assertEquals(sq.getHandle().getPointer(), table.GetSegment(x, 0).getHandle().getPointer());

        // Inserting id at 0 pushes qty to 1. Deleting id by its own current number brings qty back
        // to 0.
        CTSegment si = table.InsertSegment(x, 0, "id", 0);
        assertEquals(1, sq.GetNumber());
        table.DelSegment("by_name", si.GetNumber());
        assertEquals(0, sq.GetNumber());
        // Setting the mode through sq changes only the segment at number 0, so sn keeps mode 0.
        sq.SetMode(1);
        assertEquals(1, table.GetSegment(x, 0).GetMode());
        assertEquals(0, sn.GetMode());
        // si's segment was deleted, so setting its mode fails with 4203, the code for no segment
        // of that number.
        assertEquals(4203, assertThrows(CTException.class, () -> si.SetMode(1)).getErrorCode());
    }

    @Test
    void namesThatAreNotThereOrTakenFail() throws Exception {
        table.AddField("a", INTEGER, 4);
        table.AddIndex("ia", 0, false, false);
        int noSuchField = CTDBRET.NOSUCHFIELD.getErrno();
        assertEquals(noSuchField, assertThrows(CTException.class, () -> table.GetField("zz")).getErrorCode());
        assertEquals(noSuchField, assertThrows(CTException.class, () -> table.GetFieldNumber("zz")).getErrorCode());
        assertEquals(noSuchField, assertThrows(CTException.class, () -> table.DeleteField("zz")).getErrorCode());
        int noSuchIndex = CTDBRET.NOSUCHINDEX.getErrno();
        assertEquals(noSuchIndex, assertThrows(CTException.class, () -> table.GetIndex("zz")).getErrorCode());
        assertEquals(noSuchIndex, assertThrows(CTException.class, () -> table.DelIndex("zz")).getErrorCode());
        // Only index 0 exists, so index number 1 is unknown.
        assertEquals(noSuchIndex, assertThrows(CTException.class, () -> table.GetIndex(1)).getErrorCode());

        // Name lookups ignore case: A collides with a, and IA with ia. Adds and renames to such
        // names fail and leave only the fields a and b.
        CTException dup = assertThrows(CTException.class, () -> table.AddField("A", VARCHAR, 8));
        assertNotEquals(0, dup.getErrorCode());
        assertNotEquals(0, assertThrows(CTException.class, () -> table.AddIndex("IA", 0, false, false)).getErrorCode());
        CTField b = table.AddField("b", INTEGER, 4);
        assertNotEquals(0, assertThrows(CTException.class, () -> b.setName("A")).getErrorCode());
        assertEquals(2, table.GetFieldCount());
    }

    @Test
    void insertBeforeAFieldThatIsNotThereFails() throws Exception {
        table.AddField("a", INTEGER, 4);
        int noSuchField = CTDBRET.NOSUCHFIELD.getErrno();
        // With one field, position 1 is past the last field. Inserting needs an existing field at
        // that position or name, and a failed insert adds nothing.
        assertEquals(noSuchField, assertThrows(CTException.class, () -> table.InsertField(1, "b", INTEGER, 4)).getErrorCode());
        assertEquals(noSuchField, assertThrows(CTException.class, () -> table.InsertField("zz", "b", INTEGER, 4)).getErrorCode());
        assertEquals(1, table.GetFieldCount());
    }
}
