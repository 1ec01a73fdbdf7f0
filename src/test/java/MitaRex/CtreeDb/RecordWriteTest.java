/*
 * Checks writing through CTRecord on a five-field table with a unique-looking index on id and one
 * on name: the new and edited flags, updates versus inserts, defaults, cleared fields, duplicate
 * keys and values that are too long or out of range. Every test builds the table afresh in setUp.
 * The first test also reopens the table through a second CTTable to confirm what actually reached
 * the file.
 */
package MitaRex.CtreeDb;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.time.Duration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Writing records (insert, update, delete, flags, defaults, NULL fields). */
class RecordWriteTest extends StandInTest {

    static final int SMALLINT = 3, INTEGER = 4, DOUBLE = 7, CHARS = 10, VARCHAR = 11;

    CTTable table;

    @BeforeEach
    void setUp() throws Exception {
        table = openTable("people", t -> {
            t.AddField("id", INTEGER, 4);
            t.AddField("name", VARCHAR, 8);
            // The default 1.5 is what score holds later, after it was never set.
            t.AddField("score", DOUBLE, 8).setDefaultValue("1.5");
            t.AddField("code", CHARS, 3);
            t.AddField("small", SMALLINT, 2);
            t.AddSegment(t.AddIndex("byId", 0, false, false), "id", 0);
            // byName is built with true as its third argument and takes two records named ann,
            // while byId refuses a second id 1.
            t.AddSegment(t.AddIndex("byName", 0, true, false), "name", 0);
        });
    }

    /**
     * Inserts one record with the given id and name; field 1 is name, set here by index.
     */
    private CTRecord add(int id, String name) throws CTException {
        CTRecord r = new CTRecord(table);
        r.Clear();
        r.SetFieldAsInt("id", id);
        r.SetFieldAsString(1, name);
        r.Write();
        return r;
    }

    @Test
    void insertsUpdatesAndDeletesWithFlagsDefaultsAndNulls() throws Exception {
        CTRecord r = new CTRecord(table);
        r.Clear();
        assertTrue(r.IsNew());
        assertFalse(r.IsEdited());
        r.SetFieldAsInt(0, 7);
        r.SetFieldAsString("name", "ann");
        r.SetFieldAsString("code", "x");
        assertTrue(r.IsEdited());
        // Clearing code after setting it makes it NULL in the written record, as the reopened
        // table shows.
        r.ClearField("code");
        r.Write();
        assertFalse(r.IsNew());
        assertFalse(r.IsEdited());
        assertEquals(1, r.GetRecordCount());

        r.SetFieldAsString("name", "bob");
        r.Write();
        // Marking the record new makes the next Write insert a second record (id 8) instead of
        // updating id 7.
        r.SetEdited(true);
        assertTrue(r.IsEdited());
        r.SetNew(true);
        r.SetFieldAsInt("id", 8);
        r.Write();
        assertEquals(2, r.GetRecordCount());

        // The table is closed and opened again through a new CTTable, so the values below come
        // from the file.
        table.Close();
        CTTable other = new CTTable(session);
        other.SetPath(dir.toString());
        other.Open("people", 0);
        CTRecord s = new CTRecord(other);
        assertTrue(s.First());
        assertEquals(7, s.GetFieldAsInt("id"));
        assertEquals("bob", s.GetFieldAsString("name"));
        assertEquals(1.5, s.GetFieldAsDouble("score"));
        assertTrue(s.IsNullField("code"));
        assertNull(s.GetFieldAsString("code"));
        // a NULL value copied through the boxed setters is refused, and the session stays usable
        Float noFloat = s.GetFieldAsFloat("code");
        BigDecimal noNumber = s.GetFieldAsBigDecimal("code");
        // The timeout makes a hang fail the test instead of blocking it, and the Delete proves the
        // session still works after both refusals.
        assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
            assertThrows(NullPointerException.class, () -> s.SetFieldAsFloat("score", noFloat));
            assertThrows(NullPointerException.class, () -> s.SetFieldAsBigDecimal("score", noNumber));
            s.Delete();
        });
        assertEquals(1, s.GetRecordCount());
        assertTrue(s.First());
        assertEquals(8, s.GetFieldAsInt("id"));
        other.Close();
    }

    @Test
    void duplicateKeyIsRefusedAndChangesNothing() throws Exception {
        add(1, "ann");
        CTRecord b = add(2, "ann");
        assertEquals(2, table.NumberOfKeyEntries("byName"));
        CTException e = assertThrows(CTException.class, () -> add(1, "cy"));
        assertEquals(4208, e.getErrorCode());
        // Changing b to an id already in use makes its Write fail; neither index gains or loses an
        // entry.
        b.SetFieldAsInt("id", 1);
        assertThrows(CTException.class, b::Write);
        assertEquals(2, b.GetRecordCount());
        assertEquals(2, table.NumberOfKeyEntries("byId"));
        assertEquals(2, table.NumberOfKeyEntries("byName"));
        CTRecord c = new CTRecord(table);
        c.SetFieldAsInt("id", 2);
        assertTrue(c.Find(1));
    }

    @Test
    void valuesAreCutOrRefusedByTheirField() throws Exception {
        CTRecord r = new CTRecord(table);
        // Strings longer than the field are cut to its declared length: 8 for name, 3 for code.
        r.SetFieldAsString("name", "abcdefghijk");
        r.SetFieldAsString("code", "wxyz");
        assertEquals("abcdefgh", r.GetFieldAsString("name"));
        assertEquals("wxy", r.GetFieldAsString("code"));
        // 70000 is beyond any two-byte integer, so the two-byte field refuses it.
        assertEquals(4301, assertThrows(CTException.class, () -> r.SetFieldAsLong("small", 70000L)).getErrorCode());
        assertThrows(CTException.class, () -> r.SetFieldAsString("id", "seven"));
        r.SetFieldAsString("id", "12");
        assertEquals(12L, r.GetFieldAsLong("id"));
    }
}
