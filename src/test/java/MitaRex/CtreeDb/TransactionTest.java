/*
 * Checks session transactions over small tables made by table(), each with one name field and an
 * index byname that names() reads through. The tests drive begin, commit, abort, save points and
 * auto-commit on the session. They then read the rows back and compare them with the file's bytes
 * or with writes made through inOtherSession in a second session. code() returns the error code of
 * the CTException a call must throw.
 */
package MitaRex.CtreeDb;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/** Transactions. */
class TransactionTest extends StandInTest {

    /**
     * LOCK_WRITE is what a record reports while it holds a write lock.
     */
    static final int VARCHAR = 11, LOCK_WRITE = 2, TRANS_AUTOLOCK = 1, OPS_AUTOCOMMIT = 0x01;
    /**
     * The codes that transaction calls give when made in the wrong state.
     */
    static final int NO_TRANSACTION = 4501, TRANSACTION_OPEN = 4502, NO_SAVEPOINT = 4503;

    /** Creates and opens a table of one indexed text field holding the names; returns a record. */
    private CTRecord table(String table, String... names) throws CTException {
        CTRecord r = new CTRecord(openTable(table, t -> {
            t.AddField("name", VARCHAR, 32);
            // The third argument is the duplicate flag, so byname keeps repeated names.
            t.AddSegment(t.AddIndex("byname", 0, true, false), "name", 0);
        }));
        for (String name : names) add(r, name);
        return r;
    }

    private static void add(CTRecord r, String name) throws CTException {
        r.Clear();
        r.SetFieldAsString("name", name);
        r.Write();
    }

    private static List<String> names(CTRecord r) throws CTException {
        return values(r, x -> x.GetFieldAsString("name"));
    }

    private static int code(Executable call) {
        // The error code is cast to int for comparison with the int constants.
        return (int) assertThrows(CTException.class, call).getErrorCode();
    }

    @Test
    void commitWritesTheFileAndAbortPutsBack() throws Exception {
        CTRecord r = table("t1", "a");
        Path file = dir.resolve("t1.dat");
        // These bytes are taken before the transaction, and the write inside it must leave them
        // unchanged until commit.
        byte[] before = Files.readAllBytes(file);
        session.setTransactionMode(TRANS_AUTOLOCK);
        assertEquals(TRANS_AUTOLOCK, session.getTransactionMode());
        // A transaction is begun through the record here and through the session later, and both
        // set isTransActive.
        r.begin();
        assertTrue(session.isTransActive());
        add(r, "b");
        assertEquals(List.of("a", "b"), names(r));
        // With TRANS_AUTOLOCK, the written record keeps a write lock until commit releases it.
        assertEquals(LOCK_WRITE, r.GetRecordLock());
        assertArrayEquals(before, Files.readAllBytes(file));
        session.prepareCommit();
        session.commit();
        assertFalse(session.isTransActive());
        assertEquals(0, r.GetRecordLock());
        assertFalse(Arrays.equals(before, Files.readAllBytes(file)));
        session.begin();
        add(r, "c");
        // Abort drops c and leaves the committed a and b.
        session.abort();
        assertEquals(List.of("a", "b"), names(r));
    }

    @Test
    void abortPutsBackEveryTableTouched() throws Exception {
        CTRecord r1 = table("t1", "a", "b");
        CTRecord r2 = table("t2", "x");
        session.begin();
        r1.First();
        r1.SetFieldAsString("name", "A");
        r1.Write();
        add(r1, "c");
        r2.First();
        r2.Delete();
        assertEquals(List.of("A", "b", "c"), names(r1));
        assertEquals(List.of(), names(r2));
        // Abort undoes the change, the add and the delete in both tables.
        session.abort();
        assertFalse(session.isTransActive());
        assertEquals(List.of("a", "b"), names(r1));
        assertEquals(List.of("x"), names(r2));
    }

    @Test
    void savePointsNestAndRestoringOneKeepsTheTransaction() throws Exception {
        CTRecord r1 = table("t1");
        CTRecord r2 = table("t2");
        session.begin();
        add(r1, "a");
        int sp1 = session.setSavePoint();
        add(r1, "b");
        add(r2, "x");
        int sp2 = session.setSavePoint();
        add(r1, "c");
        // Restoring sp2 drops only c. Restoring sp1 then drops b and x, yet the transaction stays
        // open.
        session.restoreSavePoint(sp2);
        assertEquals(List.of("a", "b"), names(r1));
        assertEquals(List.of("x"), names(r2));
        session.restoreSavePoint(sp1);
        assertTrue(session.isTransActive());
        assertEquals(List.of("a"), names(r1));
        assertEquals(List.of(), names(r2));
        // Restoring sp1 removed sp2, and clearSavePoint removes the last save point left. Each
        // second call therefore fails with NO_SAVEPOINT.
        assertEquals(NO_SAVEPOINT, code(() -> session.restoreSavePoint(sp2)));
        session.clearSavePoint();
        assertEquals(NO_SAVEPOINT, code(session::clearSavePoint));
        add(r1, "d");
        session.commit();
        assertEquals(List.of("a", "d"), names(r1));
    }

    @Test
    void callsThatNeedATransactionFailWithoutOne() throws Exception {
        // Each of these calls needs an open transaction. A begin while one is open fails with
        // TRANSACTION_OPEN instead.
        assertEquals(NO_TRANSACTION, code(session::commit));
        assertEquals(NO_TRANSACTION, code(session::abort));
        assertEquals(NO_TRANSACTION, code(session::prepareCommit));
        assertEquals(NO_TRANSACTION, code(session::setSavePoint));
        session.begin();
        assertEquals(TRANSACTION_OPEN, code(session::begin));
        session.commit();
        assertFalse(session.isTransActive());
    }

    @Test
    void autoCommitCommitsEachWriteByItself() throws Exception {
        CTRecord r = table("t1", "a");
        // With write locking on, the update keeps its record locked. Once auto-commit is set, each
        // Write commits by itself and the lock is released.
        session.lock(LOCK_WRITE);
        r.First();
        r.SetFieldAsString("name", "b");
        r.Write();
        assertEquals(LOCK_WRITE, r.GetRecordLock());
        session.setAutoCommit(true);
        assertTrue(session.isAutoCommit());
        assertEquals(OPS_AUTOCOMMIT, session.getOperationState());
        r.SetFieldAsString("name", "c");
        r.Write();
        assertEquals(0, r.GetRecordLock());
        // Passing OPS_AUTOCOMMIT with 0 clears the auto-commit state.
        session.setOperationState(OPS_AUTOCOMMIT, 0);
        assertFalse(session.isAutoCommit());
    }

    @Test
    void abortPutsBackItsOwnRowsAndKeepsAnotherSessionsCommit() throws Exception {
        CTRecord r = table("acct", "ann=12", "bob=23");
        session.begin();
        r.First();
        r.SetFieldAsString("name", "ann=99");
        r.Write();
        // This session's abort undoes its own change to ann but not the other session's change to
        // bob. Reopening shows the same rows on file.
        inOtherSession("acct", (s, b) -> {
            b.Last();
            b.SetFieldAsString("name", "bob=55");
            b.Write();
        });
        session.abort();
        assertEquals(List.of("ann=12", "bob=55"), names(r));
        r.getParent().Close();
        r.getParent().Open("acct", 0);
        assertEquals(List.of("ann=12", "bob=55"), names(r));
    }

    @Test
    void restoringASavePointKeepsARowAnotherSessionCommits() throws Exception {
        CTRecord r = table("t1", "a");
        session.begin();
        add(r, "b");
        int sp = session.setSavePoint();
        add(r, "c");
        inOtherSession("t1", (s, b) -> {
            s.begin();
            add(b, "x");
            s.commit();
        });
        // Restoring sp drops only this session's c. x, committed by the other session after sp,
        // stays.
        session.restoreSavePoint(sp);
        assertEquals(List.of("a", "b", "x"), names(r));
    }
}
