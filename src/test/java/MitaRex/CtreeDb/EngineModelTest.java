package MitaRex.CtreeDb;

import static org.junit.jupiter.api.Assertions.*;

import MitaRex.CtreeDb.Types.CTDBRET;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The library model and the engine's start and stop (model 2, once per JVM). */
class EngineModelTest {

    @TempDir
    Path dir;

    /** Allocates a session on a thread of its own (the starting thread owns the engine). */
    private static CTSession sessionOnOtherThread() throws Exception {
        AtomicReference<Object> made = new AtomicReference<>();
        Thread t = new Thread(() -> {
            try {
                made.set(new CTSession());
            } catch (CTException e) {
                made.set(e);
            }
        });
        t.start();
        t.join();
        if (made.get() instanceof CTException) throw (CTException) made.get();
        return (CTSession) made.get();
    }

    @Test
    void serverModelStartsAndStopsTheEngine() throws Exception {
        assertThrows(CTException.class, () -> CTSession.SetDBModel(4));
        CTSession.SetDBModel(2);
        assertEquals(2, CTSession.GetDBModel());
        CTException e = assertThrows(CTException.class, () -> CTSession.SetDBModel(1));
        assertEquals(CTDBRET.ISACTIVE.getErrno(), e.getErrorCode());
        CTSession.SetLocalDirectory(dir.toString());

        // no session before the engine runs
        assertThrows(CTException.class, EngineModelTest::sessionOnOtherThread);
        assertEquals(0, CTSession.StartDatabaseEngine());
        e = assertThrows(CTException.class, CTSession::StartDatabaseEngine);
        assertEquals(125, e.getErrorCode());

        CTSession session = sessionOnOtherThread();
        assertEquals(0x10, session.GetLibType() & 0x10);
        session.Create();
        session.Logon("srv", "admin", "ADMIN");
        session.CreateDatabase("db1", "");

        // the stop waits for the open session; freeing it stops the engine
        CTSession.StopDatabaseEngine();
        session.finalize();
        assertEquals(0, CTSession.StartDatabaseEngine()); // it was really stopped

        // the database list outlived the engine's restart
        session = sessionOnOtherThread();
        session.Logon("srv", "admin", "ADMIN");
        assertEquals(1, session.GetDatabaseCount());
        session.finalize();
        CTSession.StopDatabaseEngine();
        assertThrows(CTException.class, EngineModelTest::sessionOnOtherThread);
    }
}
