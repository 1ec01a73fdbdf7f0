package MitaRex.CtreeDb;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** What the test classes share: a temporary directory, the local directory set to it and a session. */
abstract class StandInTest {

    @TempDir
    Path dir;

    /** The session of the test's thread; a test that frees it and makes another leaves the new one here. */
    CTSession session;

    @BeforeEach
    void makeSession() throws Exception {
        CTSession.SetLocalDirectory(dir.toString());
        session = new CTSession();
        logonAtStart();
    }

    @AfterEach
    void freeSession() {
        session.finalize();
    }

    /** Logs the new session on, logon-only (no session dictionary); a class that starts otherwise overrides it. */
    void logonAtStart() throws CTException {
        session.SetLogonOnly(true);
        session.Logon("srv", "u", "p");
    }

    /** Creates the session dictionary and logs on as its administrator. */
    void logonWithDictionary() throws CTException {
        session.Create();
        session.Logon("srv", "admin", "ADMIN");
    }

    interface Definition {
        void define(CTTable t) throws CTException;
    }

    /** A table of the session at dir, given its fields and indexes by the definition, created and opened. */
    CTTable openTable(String name, Definition definition) throws CTException {
        CTTable t = new CTTable(session);
        t.SetPath(dir.toString());
        definition.define(t);
        t.Create(name, 0);
        t.Open(name, 0);
        return t;
    }

    interface Work {
        void run(CTSession s, CTRecord r) throws CTException;
    }

    /**
     * A second session, on another thread (a thread holds one session at a time), opens the table
     * at dir and does the work with a record on it; what the work throws is thrown here.
     */
    void inOtherSession(String table, Work work) throws Exception {
        AtomicReference<Throwable> thrown = new AtomicReference<>();
        Thread thread = new Thread(() -> {
            try {
                CTSession s = new CTSession();
                s.SetLogonOnly(true);
                s.Logon("srv", "u", "p");
                try {
                    CTTable t = new CTTable(s);
                    t.SetPath(dir.toString());
                    t.Open(table, 0);
                    work.run(s, new CTRecord(t));
                    t.Close();
                } finally {
                    s.finalize();
                }
            } catch (Throwable e) {
                thrown.set(e);
            }
        });
        thread.start();
        thread.join();
        if (thrown.get() instanceof CTException) throw (CTException) thrown.get();
        if (thrown.get() != null) throw new AssertionError(thrown.get());
    }

    interface Reader<T> {
        T read(CTRecord r) throws CTException;
    }

    /** What the reader gives for each record, walking the record from First through Next. */
    static <T> List<T> values(CTRecord r, Reader<T> reader) throws CTException {
        List<T> out = new ArrayList<>();
        for (boolean on = r.First(); on; on = r.Next()) out.add(reader.read(r));
        return out;
    }
}
