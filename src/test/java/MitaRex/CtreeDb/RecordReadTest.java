/*
 * Builds a table with fifteen fields, one for each entry of the parallel NAMES, TYPES and LENGTHS
 * arrays, and checks how a CTRecord on it converts values between field types, reports field
 * layout, copies its record buffer and reads fields that were never set. Each test gets a freshly
 * cleared record from setUp, so values set in one test never reach another. The date test writes
 * Calendar values into the last five fields and reads them back through First after a Write.
 */
package MitaRex.CtreeDb;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.util.Calendar;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Reading field values as every type, NULL fields, dates, the record buffer and JSON. */
class RecordReadTest extends StandInTest {

    /**
     * The three arrays are parallel: entry i of each defines field i, so the field numbers used
     * below (1 for n, 7 for text) are these indexes.
     */
    static final String[] NAMES = {"flag", "n", "big", "f", "d", "num", "name", "text", "bin", "doc",
        "date", "time", "stamp", "stampms", "timems"};
    static final int[] TYPES = {1, 4, 5, 6, 7, 8, 10, 11, 14, 16, 75, 83, 124, 257, 258};
    static final int[] LENGTHS = {1, 4, 8, 4, 8, 8, 6, 20, 16, 64, 4, 4, 8, 8, 4};

    CTTable table;
    CTRecord rec;

    @BeforeEach
    void setUp() throws Exception {
        table = openTable("all", t -> {
            for (int i = 0; i < NAMES.length; i++) t.AddField(NAMES[i], TYPES[i], LENGTHS[i]);
        });
        rec = new CTRecord(table);
        rec.Clear();
    }

    @Test
    void readsFieldsAsEveryTypeWithBufferAndJson() throws Exception {
        rec.SetFieldAsBoolean("flag", true);
        // Field 1 is n, so setting by index here and reading by name later checks that both reach
        // the same field.
        rec.SetFieldAsInt(1, 42);
        rec.SetFieldAsLong("big", 1L << 40);
        rec.SetFieldAsFloat("f", 1.1f);
        rec.SetFieldAsDouble("d", -2.5);
        rec.SetFieldAsBigDecimal("num", new BigDecimal("12.340"));
        rec.SetFieldAsString("name", "ab");
        rec.SetFieldAsString("text", "3.75");
        rec.SetFieldAsBytes("bin", new byte[] {1, 2, 3});
        rec.SetFieldAsJSON("doc", "{\"a\": [1, 2]}");
        rec.SetFieldAsJSON("name", "\"q\\\"t\"");

        assertTrue(rec.GetFieldAsBoolean("flag"));
        assertEquals("42", rec.GetFieldAsString("n"));
        assertEquals(42.0, rec.GetFieldAsDouble("n"));
        assertEquals(new BigDecimal("42"), rec.GetFieldAsBigDecimal(1));
        assertEquals(1L << 40, rec.GetFieldAsLong("big"));
        // 2^40 does not fit in an int, so the int getter throws instead of cutting the value.
        assertThrows(CTException.class, () -> rec.GetFieldAsInt("big"));
        assertEquals(1.1f, rec.GetFieldAsFloat("f"));
        // The float reads back as "1.1", not the longer digits that widening 1.1f to double would
        // give.
        assertEquals("1.1", rec.GetFieldAsString("f"));
        // The int getter drops the fraction: -2.5 reads as -2.
        assertEquals(-2, rec.GetFieldAsInt("d"));
        // compareTo ignores scale, so the stored 12.340 matches 12.34 whatever scale the field
        // gives back.
        assertEquals(0, new BigDecimal("12.34").compareTo(rec.GetFieldAsBigDecimal("num")));
        assertEquals(3.75, rec.GetFieldAsDouble("text"));
        assertTrue(rec.GetFieldAsBoolean("text"));
        assertArrayEquals(new byte[] {1, 2, 3}, rec.GetFieldAsBytes("bin"));
        // The JSON string literal set on name decodes to the three characters q"t, and
        // GetFieldAsJSON quotes and escapes them again.
        assertEquals("q\"t", rec.GetFieldAsString("name"));
        assertEquals("\"q\\\"t\"", rec.GetFieldAsJSON("name"));
        assertEquals("{\"a\": [1, 2]}", rec.GetFieldAsJSON("doc"));
        assertEquals("42", rec.GetFieldAsJSON("n"));
        assertEquals("true", rec.GetFieldAsJSON("flag"));

        assertEquals("text", rec.GetFieldName(7));
        assertEquals(11, rec.GetFieldType("text"));
        // The lookup ignores case: "TEXT" finds field 7.
        assertEquals(7, rec.GetFieldByName("TEXT"));
        assertThrows(CTException.class, () -> rec.GetFieldByName("nope"));
        assertTrue(rec.IsVariableField("text"));
        assertFalse(rec.IsVariableField("name"));
        // For the variable field, length is the 4 characters now held ("3.75"), while size is the
        // declared 20.
        assertEquals(4, rec.GetFieldLength("text"));
        assertEquals(20, rec.GetFieldSize("text"));
        // name is field 6, so its offset is the sum of the lengths of fields 0 to 5: 1+4+8+4+8+8 =
        // 33.
        assertEquals(1 + 4 + 8 + 4 + 8 + 8, rec.GetFieldOffset("name"));
        assertTrue(rec.GetRecordSize() >= rec.GetRecordLength());

        rec.Write();
        CTRecord copy = new CTRecord(table);
        // A second record on the same table takes the written record's bytes, so both must compare
        // equal until one field changes.
        copy.SetRecordBuffer(rec.GetRecordBuffer());
        assertEquals(rec.GetRecordLength(), copy.GetRecordLength());
        assertTrue(copy.Compare(rec));
        copy.SetFieldAsInt("n", 43);
        assertFalse(copy.Compare(rec));
        assertThrows(CTException.class, () -> copy.SetRecordBuffer(new byte[3]));
    }

    @Test
    void unsetFieldReadsAsNullForEveryType() throws Exception {
        // The cleared record is written with no field set and read back from the table, so every
        // field must report NULL and each getter must return null rather than zero or an empty
        // value.
        rec.Write();
        assertTrue(rec.First());
        for (int i = 0; i < NAMES.length; i++) {
            String n = NAMES[i];
            assertTrue(rec.IsNullField(n), n);
            assertNull(rec.GetFieldAsString(n), n);
            assertNull(rec.GetFieldAsInt(n), n);
            assertNull(rec.GetFieldAsLong(n), n);
            assertNull(rec.GetFieldAsDouble(n), n);
            assertNull(rec.GetFieldAsFloat(n), n);
            assertNull(rec.GetFieldAsBigDecimal(n), n);
            assertNull(rec.GetFieldAsBoolean(n), n);
            assertNull(rec.GetFieldAsBytes(n), n);
            assertNull(rec.GetFieldAsJSON(n), n);
            // Only the last five fields, the ones the date test fills through Calendar, have types
            // above 16, so the Calendar getter is tried on those alone.
            if (TYPES[i] > 16) assertNull(rec.GetFieldAsCalendar(n), n);
        }
    }

    private static String text(Calendar c) {
        // %< reuses the one argument, giving date, time and milliseconds, for example 2024-02-29
        // 13:45:56.789.
        return String.format("%tF %<tT.%<tL", c);
    }

    @Test
    void datesAndTimesRoundTripThroughCalendar() throws Exception {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time, so every field not set below is zero.
        c.clear();
        c.set(2024, Calendar.FEBRUARY, 29, 13, 45, 56);
        c.set(Calendar.MILLISECOND, 789);
        for (int i = 10; i < 15; i++) rec.SetFieldAsCalendar(NAMES[i], c);
        rec.Write();
        assertTrue(rec.First());
        // One moment goes into all five fields: date keeps only the day, time keeps the clock on
        // 1970-01-01, and only stampms and timems keep the 789 milliseconds.
        assertEquals("2024-02-29 00:00:00.000", text(rec.GetFieldAsCalendar("date")));
        assertEquals("1970-01-01 13:45:56.000", text(rec.GetFieldAsCalendar("time")));
        assertEquals("2024-02-29 13:45:56.000", text(rec.GetFieldAsCalendar("stamp")));
        assertEquals("2024-02-29 13:45:56.789", text(rec.GetFieldAsCalendar("stampms")));
        assertEquals("1970-01-01 13:45:56.789", text(rec.GetFieldAsCalendar("timems")));
        assertEquals("2024-02-29 13:45:56.789", rec.GetFieldAsString("stampms"));

        c.set(1973, Calendar.DECEMBER, 14, 12, 0, 0);
        rec.SetFieldAsCalendar("date", c);
        rec.SetFieldAsCalendar("stamp", c);
        assertEquals(100000L, rec.GetFieldAsLong("date"));
        // The same moment reads as a whole number from the date field and with a fractional part
        // from the timestamp field.
        assertEquals(100000 - 72988 + 0.5, rec.GetFieldAsDouble("stamp"));
        // The six-argument set leaves MILLISECOND at 789, so this 1850 value, before 1970, must
        // still round-trip with .789.
        c.set(1850, Calendar.JUNE, 1, 10, 30, 15);
        rec.SetFieldAsCalendar("stampms", c);
        assertEquals("1850-06-01 10:30:15.789", text(rec.GetFieldAsCalendar("stampms")));
        // A date can also be set from text, and it reads back with no time of day.
        rec.SetFieldAsString("date", "2000-01-31");
        assertEquals("2000-01-31 00:00:00.000", text(rec.GetFieldAsCalendar("date")));
    }
}
