/*
 * Checks session settings and what a session reports, the list of databases kept in the session
 * dictionary, attaching a second thread's session to a logged-on one, and callback registration.
 * The base class does not log on here, so each test that needs a logged-on session calls
 * logonWithDictionary. Several tests free the session and make a new one, because a thread holds
 * only one session at a time.
 */
package MitaRex.CtreeDb;

import static org.junit.jupiter.api.Assertions.*;

import MitaRex.CtreeDb.Types.CTDBRET;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.jupiter.api.Test;

/** Session settings, the databases of a session, server and callbacks. */
class SessionSettingsTest extends StandInTest {

    /** Not logged on: the tests log on themselves. */
    @Override
    void logonAtStart() {
    }

    @Test
    void sessionSettings() throws Exception {
        // The base class set the local directory to dir before making the session, so that is the
        // default path.
        assertEquals(dir.toFile().getAbsolutePath(), session.GetPath());
        session.SetPath("/data/x");
        assertEquals("/data/x", session.GetPath());
        session.SetParam(2, 77); // the engine's parameter type 2 (PARAM_ALLOC)
        assertEquals(77, session.GetParam(2));
        session.SetExclusive();
        assertTrue(session.IsExclusive());
        session.SetLogonOnly(true);
        assertTrue(session.GetLogonOnly());
        // The session type can be changed here only because the session is not yet logged on.
        session.SetSessionType(2);
        assertEquals(2, session.GetSessionType());
        session.SetSessionId(42);
        assertEquals(42, session.GetSessionId());
        assertEquals(0, session.GetAttachMode());
        assertEquals(1, session.GetLibType()); // model 1: the multi-threaded library, not server-based
        session.SetPathPrefix("node5_");
        assertEquals("node5_", session.GetPathPrefix());
        session.ClearPathPrefix();
        assertNull(session.GetPathPrefix());
        // These setters are only required not to throw; nothing reads their values back.
        session.SetCurrentNodeName("node@host");
        session.SetLogPath(dir.toString());
        session.SetStatusLogPath(dir.toString());
        session.SetTempPath(dir.toString());
    }

    @Test
    void unknownParamAndTypeWhileLoggedOnAreRefused() throws Exception {
        // An unknown parameter number is refused even before logon.
        CTException e = assertThrows(CTException.class, () -> session.SetParam(99, 1));
        assertEquals(CTDBRET.INVARG.getErrno(), e.getErrorCode());
        logonWithDictionary();
        // The same call that worked before logon is refused once the session is active.
        e = assertThrows(CTException.class, () -> session.SetSessionType(1));
        assertEquals(CTDBRET.ISACTIVE.getErrno(), e.getErrorCode());
    }

    @Test
    void databasesOfASession() throws Exception {
        logonWithDictionary();
        File sub = dir.resolve("sub").toFile();
        session.CreateDatabase("db1", sub.getPath());
        // An empty path places db2 in the session path, dir.
        session.CreateDatabase("db2", "");
        assertEquals(2, session.GetDatabaseCount());
        // Both buffers are out-parameters that each First, Next or Find call overwrites.
        StringBuffer name = new StringBuffer(), path = new StringBuffer();
        assertTrue(session.FirstDatabase(name, path));
        assertEquals("db1", name.toString());
        assertEquals(sub.getAbsolutePath(), path.toString());
        assertTrue(session.NextDatabase(name, path));
        assertEquals("db2", name.toString());
        assertEquals(dir.toFile().getAbsolutePath(), path.toString());
        assertFalse(session.NextDatabase(name, path));
        int uid = session.GetDatabaseUID("db2");
        session.DisconnectAll();

        // the list is in the session dictionary: the next program finds it
        session.finalize();
        session = new CTSession();
        session.Logon("srv", "admin", "ADMIN");
        assertEquals(uid, session.GetDatabaseUID("db2"));
        assertTrue(session.FindDatabase("db1", path));
        assertEquals(sub.getAbsolutePath(), path.toString());

        // drop keeps the files (so it can be added again), delete removes them
        session.DropDatabase("db1");
        assertFalse(session.FindDatabase("db1", path));
        assertTrue(new File(sub, "db1.dbd").isFile());
        session.AddDatabase("db1", sub.getPath());
        session.DeleteDatabase("db1");
        assertFalse(new File(sub, "db1.dbd").exists());
        assertEquals(1, session.GetDatabaseCount());
    }

    @Test
    void databaseListRules() throws Exception {
        logonWithDictionary();
        // path starts as "keep" to show that a failed Find leaves the buffer untouched.
        StringBuffer name = new StringBuffer(), path = new StringBuffer("keep");
        assertFalse(session.FirstDatabase(name, path));
        assertFalse(session.FindDatabase("nope", path));
        assertEquals("keep", path.toString());
        assertThrows(CTException.class, () -> session.GetDatabaseUID("nope"));
        assertThrows(CTException.class, () -> session.DropDatabase("nope"));
        // a database file that is not there can't be added
        assertThrows(CTException.class, () -> session.AddDatabase("ghost", dir.toString()));
        session.CreateDatabase("db1", "");
        // Database names ignore case, so DB1 clashes with db1 even at another path.
        CTException e = assertThrows(CTException.class, () -> session.CreateDatabase("DB1", "elsewhere"));
        assertEquals(4110, e.getErrorCode()); // a database of that name is there already
        session.DropDatabase("db1");
        // its file is still there: create refuses, add takes it back
        assertThrows(CTException.class, () -> session.CreateDatabase("db1", ""));
        session.AddDatabase("db1", "");
        assertEquals(1, session.GetDatabaseCount());
    }

    @Test
    void databasesNeedALoggedOnSession() {
        CTException e = assertThrows(CTException.class, () -> session.CreateDatabase("db1", ""));
        assertEquals(4103, e.getErrorCode()); // not logged on
    }

    @Test
    void engineWideSettings() throws Exception {
        // These static calls apply to the whole engine; each returns 0 on success.
        assertEquals(0, CTSession.SetConfigurationFile("ctsrvr.cfg"));
        assertEquals(0, CTSession.SetLicenseFile("licence.lic"));
        CTSession.SetCommProtocolOption(1, "6597");
        CTSession.SetClientLibraryOption(1, "100");
        File other = dir.resolve("other").toFile();
        other.mkdirs();
        // After the local directory moves to other, Create writes the session dictionary there
        // instead of in dir.
        assertEquals(0, CTSession.SetLocalDirectory(other.getPath()));
        session.Create();
        assertTrue(new File(other, "session.dict").isFile());
    }

    @Test
    void serverInformation() throws Exception {
        assertNotNull(session.GetProductName());
        assertNotNull(session.GetProductVersion());
        assertTrue(session.GetMaxConnections() > 0);
        long before = System.currentTimeMillis();
        Calendar now = session.GetServerDateTime();
        // The server clock must be within 2 seconds of this machine's clock.
        assertTrue(Math.abs(now.getTimeInMillis() - before) < 2000, now.getTime().toString());
        assertFalse(session.IsSQLServer());
        session.ResetFailOverState();
        assertFalse(session.GetFailOverState());
        assertTrue(session.IsPrimaryServer());
        assertFalse(session.isUnicodeLib());
    }

    @Test
    void attachAndDetach() throws Exception {
        logonWithDictionary();
        AtomicReference<Object> result = new AtomicReference<>();
        // The attaching session is made on another thread, since this thread already holds one;
        // every outcome, or the first error, goes into result so the assertion below reports it.
        Thread t = new Thread(() -> {
            CTSession other = null;
            try {
                other = new CTSession();
                other.Attach(session);
                String server = other.GetServerName();
                boolean active = other.IsActive();
                int mode = other.GetAttachMode();
                other.Detach();
                boolean detached = !other.IsActive();
                // Detaching a session that is already detached fails.
                CTException again = assertThrows(CTException.class, other::Detach);
                other.Attach(false);
                result.set(server + " " + active + " " + mode + " " + detached + " " + again.getErrorCode()
                        + " " + other.GetAttachMode());
                other.Detach();
            } catch (Throwable e) {
                result.set(e);
            } finally {
                if (other != null) other.finalize();
            }
        });
        t.start();
        t.join();
        // Expected: server name srv, active after Attach, attach mode 1, inactive after Detach,
        // error 4117 for the second Detach, and mode 3 after Attach(false).
        assertEquals("srv true 1 true 4117 3", result.get());
    }

    @Test
    void callbacks() throws Exception {
        logonWithDictionary();
        session.LoadCallbackLib("cblib", "cblib.ini", true);
        session.UnLoadCallbackLib(true);
        Object target = new Object() {
            public void onRebuild(long table, int step) {
            }
        };
        assertEquals(0, session.SetCallbackOnRebuild(target, "onRebuild", 1));
        // Registration returns nonzero when the named method does not exist on the target.
        assertNotEquals(0, session.SetCallbackOnRebuild(target, "noSuchMethod", 1));
        assertEquals(0, session.SetCallbackOnRebuild(null, null, 0));
        assertEquals(0, session.SetSqlCallback(target, "onSql"));
    }

    @Test
    void rebuildCallsThePublicMethodOfAClassThatIsNotPublic() throws Exception {
        logonWithDictionary();
        List<String> seen = new ArrayList<>();
        // The anonymous class is not public, but its method is, and the engine must still be able
        // to call it.
        session.SetCallbackOnRebuild(new Object() {
            public void onRebuild(String table, int percent) {
                seen.add(table + " " + percent);
            }
        }, "onRebuild", 0);
        CTTable t = openTable("notes", d -> d.AddField("n", 4, 4));
        // Rebuild and Compact each report one call for notes at 100.
        t.Rebuild(0);
        t.Compact();
        // The callback is cleared before the check so nothing later adds to seen.
        session.SetCallbackOnRebuild(null, null, 0);
        assertEquals(List.of("notes 100", "notes 100"), seen);
    }
}
