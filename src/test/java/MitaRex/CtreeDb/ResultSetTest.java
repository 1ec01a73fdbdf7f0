/*
 * Checks result sets on a table of five records with ids 1 to 5 and names n1 to n5. Once a result
 * set is turned on for a record, First and Next walk only the rows that meet all of its criteria.
 * Changing, adding or removing a criterion affects the next walk without turning the set on again.
 * The helper ids() performs such a walk.
 */
package MitaRex.CtreeDb;

import static org.junit.jupiter.api.Assertions.*;

import MitaRex.CtreeDb.Types.CTDBRET;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Result sets on a table and their criteria. */
class ResultSetTest extends StandInTest {

    /** The stand-in's criteria operators (stubs/README.md) */
    static final int EQ = 1, NE = 2, LT = 3, LE = 4, GT = 5, GE = 6, BETWEEN = 7;

    CTTable table;
    CTRecord record;

    /**
     * This class logs on with a session dictionary instead of the logon-only start of the base
     * class.
     */
    @Override
    void logonAtStart() throws CTException {
        logonWithDictionary();
    }

    @BeforeEach
    void setUp() throws Exception {
        table = openTable("items", t -> {
            t.AddField("id", 4, 4);
            t.AddField("name", 11, 32);
        });
        record = new CTRecord(table);
        for (int i = 1; i <= 5; i++) {
            record.Clear();
            record.SetFieldAsInt("id", i);
            record.SetFieldAsString("name", "n" + i);
            record.Write();
        }
    }

    /** The ids the record moves through, first to last. */
    List<Integer> ids() throws CTException {
        return values(record, r -> r.GetFieldAsInt("id"));
    }

    @Test
    void resultSetLimitsNavigationToItsCriteria() throws Exception {
        CTResultSet rs = table.CreateResultSet("big");
        // An empty high value is passed for an operator that takes only the low bound, id >= 3.
        CTResultSetCriteria c = new CTResultSetCriteria(table.GetField("id"), "3", "", GE);
        rs.AddCriteria(c);
        assertNull(record.GetActiveResultSet());
        rs.SetOnOff(record, true, true, 0);
        assertEquals(List.of(3, 4, 5), ids());
        // Both lookups give objects on the same native handle as rs.
        assertEquals(rs.handle.getPointer(), record.GetActiveResultSet().handle.getPointer());
        assertEquals(rs.handle.getPointer(), table.GetResultSetByName("big").handle.getPointer());
        // the objects looked up leave rs's result set in place
        record.GetActiveResultSet().finalize();
        table.GetResultSetByName("big").finalize();
        // Changing the low value of a criterion already added changes the next walk: id >= 4 keeps
        // 4 and 5.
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
        // Each row is an operator followed by the ids it must keep, with low value 3 and high
        // value 4; BETWEEN uses low 2 instead, giving 2, 3 and 4.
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
        // id >= 2 keeps 2 to 5, and name <= "n3" keeps n1 to n3, so together they leave 2 and 3.
        rs.AddCriteria(new CTResultSetCriteria(table.GetField("name"), "n3", "", LE));
        assertEquals(List.of(2, 3), ids());
    }

    @Test
    void failedAddLeavesCriteriaFreeAndNamesAreChecked() throws Exception {
        CTResultSet rs = table.CreateResultSet("r");
        // "x" is not a number for the integer field, so the add fails; the same criteria object is
        // then refused for operator 99 and accepted once fixed.
        CTResultSetCriteria c = new CTResultSetCriteria(table.GetField("id"), "x", "", EQ);
        assertThrows(CTException.class, () -> rs.AddCriteria(c));
        c.setOperator(99);
        assertThrows(CTException.class, () -> rs.AddCriteria(c));
        c.setOperator(EQ);
        c.setLowValue("2");
        rs.AddCriteria(c);
        rs.SetOnOff(record, true, false, 0);
        assertEquals(List.of(2), ids());
        // Result set names ignore case, so "R" clashes with the existing "r".
        assertEquals(4601, assertThrows(CTException.class, () -> table.CreateResultSet("R")).getErrorCode());
        assertEquals(CTDBRET.NULHANDLE.getErrno(),
                assertThrows(CTException.class, () -> table.GetResultSetByName("none")).getErrorCode());
    }
}
