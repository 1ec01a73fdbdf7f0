package MitaRex.CtreeDb;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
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
