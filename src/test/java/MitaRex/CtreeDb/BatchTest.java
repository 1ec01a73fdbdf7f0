/*
 * Exercises record batches on an items table whose only index is (grp, n). setUp writes three "a"
 * rows and five "b" rows, and most batches are started through start, which puts a grp value in a
 * cleared record and passes GRP as the partial key length. The tests check the batch counters
 * (total, loaded, locked), reading through NextInBatch, deletes and inserts that take effect only
 * at EndBatch, loading buffer by buffer, and the codes for a batch with no match and for batch
 * calls made out of turn.
 */
package MitaRex.CtreeDb;

import static org.junit.jupiter.api.Assertions.*;

import MitaRex.CtreeDb.Types.CTDBRET;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Batches that read, delete and insert by a partial key of the default index. */
class BatchTest extends StandInTest {

    /**
     * Batch modes as the tests use them; LOCK_WRITE is a flag OR'ed onto GET, and BatchMode
     * reports the combined value.
     */
    static final int GET = 1, DEL = 2, INS = 3, LOCK_WRITE = 0x20;
    /** The key bytes of the grp segment: the partial key of the (grp, n) index */
    static final int GRP = 4;

    /**
     * The one record handle each test's batches run on; a second batch cannot start on it while
     * one is active, as the last test shows.
     */
    CTRecord rec;

    @BeforeEach
    void setUp() throws Exception {
        rec = new CTRecord(openTable("items", t -> {
            t.AddField("grp", 10, GRP);
            t.AddField("n", 4, 4);
            CTIndex key = t.AddIndex("key", 0, false, false);
            t.AddSegment(key, "grp", 0);
            t.AddSegment(key, "n", 0);
        }));
        // Trace: i = 0..2 give ("a", 3), ("a", 2), ("a", 1) and i = 3..7 give ("b", 1) to ("b",
        // 5), so group a holds 3 rows and group b holds 5.
        for (int i = 0; i < 8; i++) {
            put(i < 3 ? "a" : "b", i < 3 ? 3 - i : i - 2);
            rec.Write();
        }
    }

    void put(String grp, int n) throws CTException {
        // Clearing first keeps values from the previous row out of the next write or insert.
        rec.Clear();
        rec.SetFieldAsString("grp", grp);
        rec.SetFieldAsInt("n", n);
    }

    /** Starts a batch on the records of a group. */
    void start(String grp, int mode, int bufferLen) throws CTException {
        // Only grp is set after the clear, and the GRP length passed to SetBatch limits matching
        // to those key bytes, so every row of the group matches.
        rec.Clear();
        rec.SetFieldAsString("grp", grp);
        rec.SetBatch(mode, GRP, bufferLen);
    }

    @Test
    void readsDeletesAndInsertsByPartialKey() throws Exception {
        // A buffer length of 0 loads all three "a" rows at once, so total and loaded are both 3
        // and nothing is locked.
        start("a", GET, 0);
        assertTrue(rec.IsBatchActive());
        assertEquals(GET, rec.BatchMode());
        assertEquals(3, rec.BatchTotal());
        assertEquals(3, rec.BatchLoaded());
        assertEquals(0, rec.BatchLocked());
        List<Integer> read = new ArrayList<>();
        while (rec.NextInBatch()) read.add(rec.GetFieldAsInt("n"));
        // The rows come back in index order 1, 2, 3 although they were written as 3, 2, 1.
        assertEquals(List.of(1, 2, 3), read);
        rec.EndBatch();
        assertFalse(rec.IsBatchActive());
        assertEquals(0, rec.BatchMode());

        // With the lock flag each loaded row is locked, so BatchLocked reads 3.
        start("a", GET | LOCK_WRITE, 0);
        assertEquals(3, rec.BatchLocked());
        assertEquals(GET | LOCK_WRITE, rec.BatchMode());
        rec.EndBatch();

        // A DEL batch on group b matches 5 rows, and after EndBatch 8 - 5 = 3 rows remain.
        start("b", DEL, 0);
        assertEquals(5, rec.BatchTotal());
        rec.EndBatch();
        assertEquals(3, rec.GetRecordCount());

        // An insert batch takes no target (partial length 0); the four rows wait in the batch, so
        // the count stays 3 until EndBatch makes it 7.
        rec.SetBatch(INS, 0, 0);
        for (int n = 1; n <= 4; n++) {
            put("c", n);
            rec.InsertBatch();
        }
        assertEquals(4, rec.BatchLoaded());
        assertEquals(3, rec.GetRecordCount());
        rec.EndBatch();
        assertEquals(7, rec.GetRecordCount());
        start("c", GET, 0);
        assertEquals(4, rec.BatchTotal());
        rec.EndBatch();
    }

    @Test
    void batchLargerThanItsBufferGoesBufferByBuffer() throws Exception {
        // A buffer that holds exactly two records.
        int two = 2 * rec.GetRecordLength();
        start("b", GET, two);
        assertEquals(5, rec.BatchTotal());
        List<Integer> loaded = new ArrayList<>(), read = new ArrayList<>();
        while (rec.NextInBatch()) {
            loaded.add(rec.BatchLoaded());
            read.add(rec.GetFieldAsInt("n"));
        }
        // Five "b" rows through a two-record buffer load as 2, 2, 1; BatchLoaded is sampled once
        // per record read, so it shows 2 four times and 1 once.
        assertEquals(List.of(2, 2, 2, 2, 1), loaded);
        assertEquals(List.of(1, 2, 3, 4, 5), read);
        // Once every row has been read, another NextBatch fails with 428.
        assertEquals(428, assertThrows(CTException.class, () -> rec.NextBatch()).getErrorCode());
        rec.EndBatch();

        // The third insert fills the two-record buffer, so the first two rows are written (total
        // 2, count 8 + 2 = 10) and one row waits (loaded 1) until EndBatch brings the count to 11.
        rec.SetBatch(INS, 0, two);
        for (int n = 1; n <= 3; n++) {
            put("c", n);
            rec.InsertBatch();
        }
        assertEquals(2, rec.BatchTotal());
        assertEquals(1, rec.BatchLoaded());
        assertEquals(10, rec.GetRecordCount());
        rec.EndBatch();
        assertEquals(11, rec.GetRecordCount());

        // A buffer one byte short of a single record fails with ARGSMALL.
        assertEquals(CTDBRET.ARGSMALL.getErrno(), assertThrows(CTException.class, () -> start("b", GET, two / 2 - 1)).getErrorCode());
    }

    @Test
    void batchWithNoMatchAndBatchCallsOutOfTurn() throws Exception {
        // A group with no rows fails with 101 and leaves no batch active; the DEL attempt deletes
        // nothing, so all 8 rows remain.
        assertEquals(101, assertThrows(CTException.class, () -> start("z", GET, 0)).getErrorCode());
        assertFalse(rec.IsBatchActive());
        assertEquals(101, assertThrows(CTException.class, () -> start("z", DEL, 0)).getErrorCode());
        assertEquals(8, rec.GetRecordCount());

        // Without an active batch, NextBatch and EndBatch fail with 4404; a second start fails
        // with 4403, and InsertBatch during a GET batch fails with 4404.
        assertEquals(4404, assertThrows(CTException.class, () -> rec.NextBatch()).getErrorCode());
        assertEquals(4404, assertThrows(CTException.class, () -> rec.EndBatch()).getErrorCode());
        start("a", GET, 0);
        assertEquals(4403, assertThrows(CTException.class, () -> start("b", GET, 0)).getErrorCode());
        assertEquals(4404, assertThrows(CTException.class, () -> rec.InsertBatch()).getErrorCode());
        rec.EndBatch();
    }
}
