package MitaRex.CtreeDb;

import static org.junit.jupiter.api.Assertions.*;

import MitaRex.CtreeDb.Types.CTDBRET;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 29: result sets on a table and their criteria. */
class ResultSetTest {

    /** The stand-in's criteria operators (stubs/README.md) */
    static final int EQ = 1, NE = 2, LT = 3, LE = 4, GT = 5, GE = 6, BETWEEN = 7;

    @TempDir
    Path dir;

    CTSession session;
    CTTable table;
    CTRecord record;

    @BeforeEach
    void setUp() throws Exception {
        CTSession.SetLocalDirectory(dir.toString());
        session = new CTSession();
        session.Create();
        session.Logon("srv", "admin", "ADMIN");
        table = new CTTable(session);
        table.SetPath(dir.toString());
        table.AddField("id", 4, 4);
        table.AddField("name", 11, 32);
        table.Create("items", 0);
        table.Open("items", 0);
        record = new CTRecord(table);
        for (int i = 1; i <= 5; i++) {
            record.Clear();
            record.SetFieldAsInt("id", i);
            record.SetFieldAsString("name", "n" + i);
            record.Write();
        }
    }

    @AfterEach
    void tearDown() {
        session.finalize();
    }

    /** The ids the record moves through, first to last. */
    List<Integer> ids() throws CTException {
        List<Integer> ids = new ArrayList<>();
        for (boolean on = record.First(); on; on = record.Next()) ids.add(record.GetFieldAsInt("id"));
        return ids;
    }

    @Test
    void resultSetLimitsNavigationToItsCriteria() throws Exception {
        CTResultSet rs = table.CreateResultSet("big");
        CTResultSetCriteria c = new CTResultSetCriteria(table.GetField("id"), "3", "", GE);
        rs.AddCriteria(c);
        assertNull(record.GetActiveResultSet());
        rs.SetOnOff(record, true, true, 0);
        assertEquals(List.of(3, 4, 5), ids());
        assertEquals(rs.handle.getPointer(), record.GetActiveResultSet().handle.getPointer());
        assertEquals(rs.handle.getPointer(), table.GetResultSetByName("big").handle.getPointer());
        c.setLowValue("4");
        assertEquals(List.of(4, 5), ids());
        rs.RemoveCriteria(c);
        assertEquals(List.of(1, 2, 3, 4, 5), ids());
        rs.SetOnOff(record, false, false, 0);
        assertNull(record.GetActiveResultSet());
    }

    @Test
    void eachOperatorAndEveryCriterion() throws Exception {
        CTResultSet rs = table.CreateResultSet("ops");
        rs.SetOnOff(record, true, false, 0);
        int[][] cases = { { EQ, 3 }, { NE, 1, 2, 4, 5 }, { LT, 1, 2 }, { LE, 1, 2, 3 }, { GT, 4, 5 },
                { GE, 3, 4, 5 }, { BETWEEN, 2, 3, 4 } };
        for (int[] k : cases) {
            CTResultSetCriteria c = new CTResultSetCriteria(table.GetField("id"), k[0] == BETWEEN ? "2" : "3", "4", k[0]);
            rs.AddCriteria(c);
            List<Integer> want = new ArrayList<>();
            for (int i = 1; i < k.length; i++) want.add(k[i]);
            assertEquals(want, ids(), "operator " + k[0]);
            rs.RemoveCriteria(c);
        }
        // A row must meet every criterion: id >= 2 and name <= "n3"
        rs.AddCriteria(new CTResultSetCriteria(table.GetField("id"), "2", "", GE));
        rs.AddCriteria(new CTResultSetCriteria(table.GetField("name"), "n3", "", LE));
        assertEquals(List.of(2, 3), ids());
    }

    @Test
    void failedAddLeavesCriteriaFreeAndNamesAreChecked() throws Exception {
        CTResultSet rs = table.CreateResultSet("r");
        CTResultSetCriteria c = new CTResultSetCriteria(table.GetField("id"), "x", "", EQ);
        assertThrows(CTException.class, () -> rs.AddCriteria(c));
        c.setOperator(99);
        assertThrows(CTException.class, () -> rs.AddCriteria(c));
        c.setOperator(EQ);
        c.setLowValue("2");
        rs.AddCriteria(c);
        rs.SetOnOff(record, true, false, 0);
        assertEquals(List.of(2), ids());
        assertEquals(4601, assertThrows(CTException.class, () -> table.CreateResultSet("R")).getErrorCode());
        assertEquals(CTDBRET.NULHANDLE.getErrno(),
                assertThrows(CTException.class, () -> table.GetResultSetByName("none")).getErrorCode());
    }
}
