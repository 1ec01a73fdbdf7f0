/*
 * Tests record locks on a table t1 holding rows a and b, shared between the test's session and a
 * second session opened through the inherited inOtherSession. A lock mode locks each record read
 * until it is unlocked; commit and abort end the locks a transaction holds, unless keep-lock is
 * set and the transaction commits. tryInOtherSession turns the second session's outcome into 0 or
 * its error code, so each check compares against LOCKED.
 */
package MitaRex.CtreeDb;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Locks. */
class LockTest extends StandInTest {

    /**
     * LOCKED is the code a blocked read or write in the second session fails with.
     */
    static final int VARCHAR = 11, LOCK_READ = 1, LOCK_WRITE = 2, LOCKED = 4504;

    CTTable table;
    CTRecord r;

    @BeforeEach
    void setUp() throws Exception {
        table = openTable("t1", t -> t.AddField("name", VARCHAR, 32));
        r = new CTRecord(table);
        for (String name : new String[] {"a", "b"}) {
            r.Clear();
            r.SetFieldAsString("name", name);
            r.Write();
        }
    }

    /**
     * Moves to the first record and rewrites its name.
     */
    private void update(CTRecord rec, String name) throws CTException {
        rec.First();
        rec.SetFieldAsString("name", name);
        rec.Write();
    }

    /**
     * A second session opens the table, reads its first record with the lock mode (and changes it
     * when asked); returns 0, or the code it failed with.
     */
    private int tryInOtherSession(int mode, boolean write) throws Exception {
        try {
            inOtherSession("t1", (s, rec) -> {
                s.lock(mode);
                if (write) update(rec, "z");
                else rec.First();
            });
            return 0;
        } catch (CTException e) {
            // Only CTException is turned into a code; any other exception still fails the test.
            return (int) e.getErrorCode();
        }
    }

    @Test
    void lockModeLocksTheRecordsReadUntilUnlocked() throws Exception {
        assertFalse(session.isLockActive());
        // Setting the mode through the record sets the session's mode. Reading locks the record
        // read, UnlockRecord frees only the current record, UnlockTable frees the table's locks,
        // and session.unlock ends the mode and frees the rest.
        r.lock(LOCK_WRITE);
        assertEquals(LOCK_WRITE, session.getLockMode());
        assertTrue(session.isLockActive());
        r.First();
        assertEquals(LOCK_WRITE, r.GetRecordLock());
        r.UnlockRecord();
        assertEquals(0, r.GetRecordLock());
        r.Next();
        assertEquals(LOCK_WRITE, r.GetRecordLock());
        table.UnlockTable();
        assertEquals(0, r.GetRecordLock());
        r.First();
        session.unlock();
        assertFalse(session.isLockActive());
        assertEquals(0, r.GetRecordLock());
    }

    @Test
    void lockedRecordFailsFromAnotherSessionUntilFreed() throws Exception {
        session.lock(LOCK_WRITE);
        r.First();
        // A write lock blocks the other session from reading under a read lock and from writing
        // with no lock mode; after UnlockRecord it can write-lock and write.
        assertEquals(LOCKED, tryInOtherSession(LOCK_READ, false));
        assertEquals(LOCKED, tryInOtherSession(0, true));
        r.UnlockRecord();
        assertEquals(0, tryInOtherSession(LOCK_WRITE, true));
        session.lock(LOCK_READ);
        r.First();
        // Read locks are shared: a second read lock succeeds while a write lock fails.
        assertEquals(0, tryInOtherSession(LOCK_READ, false));
        assertEquals(LOCKED, tryInOtherSession(LOCK_WRITE, false));
        session.unlock();
        session.begin();
        update(r, "b");
        // Inside a transaction, unlock does not free the row just rewritten; it stays locked until
        // commit.
        session.unlock();
        assertEquals(LOCKED, tryInOtherSession(LOCK_READ, false));
        session.commit();
        assertEquals(0, tryInOtherSession(LOCK_WRITE, true));
    }

    @Test
    void keepLockKeepsLocksPastCommitButNotAbort() throws Exception {
        // Keep-lock 1 keeps the write lock past commit, but abort frees it; with 0, commit frees
        // it.
        session.setKeepLock(1);
        assertEquals(1, session.getKeepLock());
        session.lock(LOCK_WRITE);
        session.begin();
        update(r, "c");
        session.commit();
        assertEquals(LOCK_WRITE, r.GetRecordLock());
        session.begin();
        update(r, "d");
        session.abort();
        assertEquals(0, r.GetRecordLock());
        session.setKeepLock(0);
        session.begin();
        update(r, "e");
        session.commit();
        assertEquals(0, r.GetRecordLock());
    }

    @Test
    void rowInsertedInATransactionIsLockedUntilItEnds() throws Exception {
        // Only the new row is left for the other session's first record
        for (int i = 0; i < 2; i++) {
            r.First();
            r.Delete();
        }
        // A row written inside a transaction stays locked to the other session until commit.
        session.begin();
        r.Clear();
        r.SetFieldAsString("name", "dan");
        r.Write();
        assertEquals(LOCKED, tryInOtherSession(0, true));
        session.commit();
        assertEquals(0, tryInOtherSession(0, true));
    }
}
