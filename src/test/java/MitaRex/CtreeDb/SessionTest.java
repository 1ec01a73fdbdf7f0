/*
 * Checks the life of a session: creating its dictionary, logging on and off, logon-only sessions,
 * the errors for a second Create, a second Logon or a Logoff while not logged on, and the limit of
 * one session per thread. The base class does not log on here, so each test starts with an
 * inactive session in dir.
 */
package MitaRex.CtreeDb;

import static org.junit.jupiter.api.Assertions.*;

import MitaRex.CtreeDb.Types.CTDBRET;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.jupiter.api.Test;

/** Sessions, logon and the session dictionary. */
class SessionTest extends StandInTest {

    /** Not logged on: the tests log on themselves. */
    @Override
    void logonAtStart() {
    }

    @Test
    void createsDictionaryThenLogsOnAndOff() throws Exception {
        // Create writes session.dict into dir but leaves the session logged off.
        session.Create("srv@host", "user1", "pw1");
        assertTrue(dir.resolve("session.dict").toFile().isFile());
        assertFalse(session.IsActive());
        session.Logon("srv@host", "user1", "pw1");
        assertTrue(session.IsActive());
        assertEquals("srv@host", session.GetServerName());
        assertEquals("user1", session.GetUserLogonName());
        assertEquals("pw1", session.GetPassword());
        session.Logoff();
        assertFalse(session.IsActive());
    }

    @Test
    void defaultCreateAndTypedSession() throws Exception {
        // The first session is freed before a new one is made, since a thread holds one session;
        // admin and ADMIN log on to a default dictionary.
        session.Create();
        session.finalize();
        session = new CTSession(1);
        session.Logon("srv", "admin", "ADMIN");
        assertTrue(session.IsActive());
        session.Logoff();
    }

    @Test
    void dictionaryIsCreatedOnce() throws Exception {
        session.Create();
        CTException e = assertThrows(CTException.class, () -> session.Create());
        assertNotEquals(0, e.getErrorCode());
    }

    @Test
    void logonWithoutDictionaryFailsAndLeavesError() {
        CTException e = assertThrows(CTException.class, () -> session.Logon("srv", "u", "p"));
        assertNotEquals(0, e.getErrorCode());
        // The engine keeps the same error code for the session handle.
        assertEquals(e.getErrorCode(), ctdb.GetError(session.getHandle()));
        assertFalse(session.IsActive());
    }

    @Test
    void logonOnlyNeedsNoDictionary() throws Exception {
        session.SetLogonOnly(true);
        session.Logon("srv", "u", "p");
        assertTrue(session.IsActive());
        session.Logoff();
    }

    @Test
    void secondLogonAndLogoffWhenOffFail() throws Exception {
        session.Create();
        assertThrows(CTException.class, () -> session.Logoff());
        session.Logon("srv", "u", "p");
        // A second Logon is refused and the first logon stays active.
        CTException e = assertThrows(CTException.class, () -> session.Logon("srv", "u", "p"));
        assertEquals(CTDBRET.ISACTIVE.getErrno(), e.getErrorCode());
        assertTrue(session.IsActive());
        session.Logoff();
    }

    @Test
    void oneSessionPerThread() throws Exception {
        // The base class already made this thread's session, so a second one fails.
        CTException e = assertThrows(CTException.class, () -> new CTSession());
        assertEquals(CTDBRET.NOMEMORY.getErrno(), e.getErrorCode());
        AtomicReference<Object> other = new AtomicReference<>();
        // A new thread can make its own session, which starts inactive and is freed there.
        Thread t = new Thread(() -> {
            try {
                CTSession s = new CTSession();
                other.set(s.IsActive());
                s.finalize();
            } catch (CTException ex) {
                other.set(ex);
            }
        });
        t.start();
        t.join();
        assertEquals(Boolean.FALSE, other.get());
    }
}
