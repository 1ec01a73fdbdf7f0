/*
 * Tests moving a record through the indexes of a nav table, finding by key in each find mode, by
 * key bytes, by row id and by position, and record sets. setUp writes three rows and leaves the
 * record buffer cleared, and forward lists the ids from the first record on through the inherited
 * values helper. Index 0 (byId) orders by id, and index 1 (byGroup) orders by grp, then by id
 * descending.
 */
package MitaRex.CtreeDb;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Moving by index, finding by key, row id and position, and record sets. */
class NavigationTest extends StandInTest {

    static final int INTEGER = 4, CHARS = 10;
    /**
     * Find modes as the tests use them, and the segment mode value that sorts a segment in
     * descending order.
     */
    static final int EQ = 1, LT = 2, LE = 3, GT = 4, GE = 5, DESCENDING = 1;

    CTTable table;
    CTRecord rec;

    /** Rows (id, grp): (20, b), (10, a), (30, a); indexes byId, byGroup (grp, id descending). */
    @BeforeEach
    void setUp() throws Exception {
        table = openTable("nav", t -> {
            t.AddField("id", INTEGER, 4);
            t.AddField("grp", CHARS, 2);
            t.AddSegment(t.AddIndex("byId", 0, false, false), "id", 0);
            CTIndex byGroup = t.AddIndex("byGroup", 0, true, false);
            t.AddSegment(byGroup, "grp", 0);
            t.AddSegment(byGroup, "id", DESCENDING);
        });
        rec = new CTRecord(table);
        for (Object[] row : new Object[][] {{20, "b"}, {10, "a"}, {30, "a"}}) {
            rec.Clear();
            rec.SetFieldAsInt("id", (Integer) row[0]);
            rec.SetFieldAsString("grp", (String) row[1]);
            rec.Write();
        }
        rec.Clear();
    }

    private int id() throws CTException {
        return rec.GetFieldAsInt("id");
    }

    private List<Integer> forward() throws CTException {
        return values(rec, r -> r.GetFieldAsInt("id"));
    }

    @Test
    void movesThroughTheDefaultIndexInKeyOrder() throws Exception {
        // byId gives 10, 20, 30, and Next past the end returns false instead of throwing.
        assertEquals(List.of(10, 20, 30), forward());
        assertFalse(rec.Next());
        assertTrue(rec.Last());
        assertEquals(30, id());
        assertTrue(rec.Prev());
        assertEquals(20, id());
        rec.SetFieldAsInt("id", 99);
        // Read rereads the current row, so the unsaved 99 is replaced by 20.
        rec.Read();
        assertEquals(20, id());

        rec.SetDefaultIndex("byGroup");
        assertEquals(1, rec.GetDefaultIndex());
        assertEquals("byGroup", rec.GetDefaultIndexName());
        // byGroup lists group a first with ids descending (30, 10), then group b (20); with only
        // two indexes, number 2 fails.
        assertEquals(List.of(30, 10, 20), forward());
        rec.SetDefaultIndex(0);
        assertEquals("byId", rec.GetDefaultIndexName());
        assertThrows(CTException.class, () -> rec.SetDefaultIndex(2));

        // Reset leaves the record new without touching the table: 3 rows, and 3 keys in byGroup.
        rec.Reset();
        assertTrue(rec.IsNew());
        assertEquals(3, rec.GetRecordCount());
        assertEquals(3, table.NumberOfKeyEntries(1));
    }

    @Test
    void findsInEveryModeAtAndBetweenKeys() throws Exception {
        int[] modes = {EQ, LT, LE, GT, GE};
        // One row per target and one column per mode, where 0 means not found. For example, target
        // 25 fails EQ, gives 20 for LT and LE, and 30 for GT and GE; target 5 is found only by GT
        // and GE, at 10.
        int[][] expected = {{20, 10, 20, 30, 20}, {0, 20, 20, 30, 30}, {0, 30, 30, 0, 0}, {0, 0, 0, 10, 10}};
        int[] targets = {20, 25, 35, 5};
        for (int t = 0; t < targets.length; t++) {
            for (int m = 0; m < modes.length; m++) {
                rec.Clear();
                rec.SetFieldAsInt("id", targets[t]);
                boolean found = rec.Find(modes[m]);
                assertEquals(expected[t][m] != 0, found, "target " + targets[t] + " mode " + modes[m]);
                if (found) assertEquals(expected[t][m], id());
            }
        }
    }

    @Test
    void movesOnFromADeletedRecord() throws Exception {
        rec.SetFieldAsInt("id", 20);
        assertTrue(rec.Find(EQ));
        // After 20 is deleted, Next goes on to 30; Find GE for 20 then lands on 30, and after
        // deleting it Prev reaches 10, with nothing before it.
        rec.Delete();
        assertTrue(rec.Next());
        assertEquals(30, id());
        rec.SetFieldAsInt("id", 20);
        assertFalse(rec.Find(EQ));
        assertTrue(rec.Find(GE));
        rec.Delete();
        assertTrue(rec.Prev());
        assertEquals(10, id());
        assertFalse(rec.Prev());
        assertEquals(List.of(10), forward());
        // The deletes also removed the rows' keys from byGroup.
        assertEquals(1, table.NumberOfKeyEntries("byGroup"));
    }

    @Test
    void findsByKeyBytesRowidAndPosition() throws Exception {
        rec.SetFieldAsInt("id", 30);
        // BuildTargetKey turns the id field into the 4-byte key of byId. FindTarget then finds 30
        // with EQ, 20 with LT and nothing with GT; a 2-byte key is rejected.
        byte[] key = rec.BuildTargetKey(EQ);
        assertEquals(4, key.length);
        rec.Clear();
        assertTrue(rec.FindTarget(key, EQ));
        assertEquals(30, id());
        assertTrue(rec.FindTarget(key, LT));
        assertEquals(20, id());
        assertFalse(rec.FindTarget(key, GT));
        assertThrows(CTException.class, () -> rec.FindTarget(new byte[2], EQ));

        long rowid = rec.GetRowid();
        long pos = rec.GetRecordPos();
        // The current row is 20, at key position 1 of byId. The copy starts on the same row, so
        // Compare holds until rec moves; the copy then moves on its own, from 20 to 30.
        assertEquals(1, rec.GetRecordKeyPos());
        CTRecord copy = new CTRecord(rec);
        assertTrue(copy.Compare(rec));
        assertTrue(rec.First());
        assertFalse(copy.Compare(rec));
        assertTrue(copy.Next());
        assertEquals(30, copy.GetFieldAsInt("id"));
        // The asserts show the rows in row-id order as 20, 10, 30, so GT from 20's row id reaches
        // 10, and nothing follows 30's.
        assertTrue(rec.FindRowid(rowid, EQ));
        assertEquals(20, id());
        assertTrue(rec.FindRowid(rowid, GT));
        assertEquals(10, id());
        // The saved position returns to 20, and position 99 fails. Offset 2 in index order is the
        // row 30, where the copy is, and JumpTo(3) goes past the last row.
        rec.SeekRecord(pos);
        assertEquals(20, id());
        assertThrows(CTException.class, () -> rec.SeekRecord(99));
        assertEquals(rec.GetRecordPosAtOffset(2), copy.GetRecordPos());
        assertTrue(rec.JumpTo(2));
        assertEquals(30, id());
        assertFalse(rec.JumpTo(3));
        assertFalse(rec.FindRowid(rec.GetRowid(), GT));
    }

    @Test
    void recordSetLimitsMovesToRecordsWithTheSameKeyStart() throws Exception {
        rec.SetDefaultIndex("byGroup");
        rec.SetFieldAsString("grp", "a");
        // With byGroup, a length of 2 covers the whole grp segment, so moves reach only the group
        // a rows 30 and 10; after RecordSetOff, Next goes on from 10 to 20 in the full index.
        rec.RecordSetOn(2);
        assertTrue(rec.IsRecordSetOn());
        assertEquals(List.of(30, 10), forward());
        assertTrue(rec.Last());
        assertEquals(10, id());
        rec.RecordSetOff();
        assertFalse(rec.IsRecordSetOn());
        assertTrue(rec.Next());
        assertEquals(20, id());
    }
}
