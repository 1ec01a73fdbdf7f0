/*
 * Tests record and table filters, compiled conditional expressions and conditional indexes on an
 * items table of five rows, a to e, with qty 1 to 5. names joins the names a record reaches in its
 * current index order, using the inherited values helper, and code returns the error code of a
 * call that must throw. Filters and index conditions change which rows the moves reach: clearing
 * them brings every row back.
 */
package MitaRex.CtreeDb;

import static org.junit.jupiter.api.Assertions.*;

import MitaRex.CtreeDb.Types.CTDBRET;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Record and table filters, conditional expressions and conditional indexes. */
class FilterTest extends StandInTest {

    CTTable table;
    CTRecord rec;

    @BeforeEach
    void setUp() throws Exception {
        table = openTable("items", t -> {
            t.AddField("name", 11, 20);
            t.AddField("qty", 4, 4);
            t.AddSegment(t.AddIndex("byname", 0, false, false), "name", 0);
            t.AddSegment(t.AddIndex("byqty", 0, true, false), "qty", 0);
            // The odd index carries its own condition, so only rows whose qty is neither 2 nor 4
            // get a key in it.
            CTIndex odd = t.AddIndex("odd", 0, true, false);
            t.AddSegment(odd, "qty", 0);
            odd.setFilterExpression("qty != 2 AND qty != 4");
        });
        rec = new CTRecord(table);
        String[] names = {"a", "b", "c", "d", "e"};
        for (int i = 0; i < names.length; i++) {
            rec.Clear();
            rec.SetFieldAsString("name", names[i]);
            rec.SetFieldAsInt("qty", i + 1);
            rec.Write();
        }
    }

    static String names(CTRecord r) throws CTException {
        return String.join(",", values(r, x -> x.GetFieldAsString("name")));
    }

    static long code(org.junit.jupiter.api.function.Executable call) {
        return assertThrows(CTException.class, call).getErrorCode();
    }

    @Test
    void filtersExpressionsAndConditionalIndexes() throws Exception {
        // qty >= 2 drops a and name != 'd' drops d, leaving b, c, e; setting an empty filter
        // removes it.
        rec.SetFilter("qty >= 2 AND name != 'd'");
        assertTrue(rec.IsFiltered());
        assertEquals("qty >= 2 AND name != 'd'", rec.GetFilter());
        assertEquals("b,c,e", names(rec));
        rec.SetFilter("");
        assertFalse(rec.IsFiltered());
        assertEquals("a,b,c,d,e", names(rec));

        // A table filter also applies to a record made afterwards: qty < 3 leaves a and b. Passing
        // null clears it.
        table.FilterRecord("qty < 3");
        assertTrue(table.IsFilteredRecord());
        assertEquals("qty < 3", table.GetFilter());
        CTRecord other = new CTRecord(table);
        assertEquals("a,b", names(other));
        table.FilterRecord(null);
        assertFalse(table.IsFilteredRecord());

        // CndxEval tests the compiled expression against the record buffer: with name x and qty 5,
        // qty > 4 holds; with qty 1, neither alternative does.
        rec.Clear();
        rec.SetFieldAsString("name", "x");
        rec.SetFieldAsInt("qty", 5);
        rec.CndxCompile("name == 'c' OR qty > 4");
        assertEquals("name == 'c' OR qty > 4", rec.CndxGetExpression());
        assertTrue(rec.CndxEval());
        rec.SetFieldAsInt("qty", 1);
        assertFalse(rec.CndxEval());
        rec.CndxFree();
        // Once the expression is freed, reading it fails with NULARG.
        assertEquals(CTDBRET.NULARG.getErrno(), code(() -> rec.CndxGetExpression()));

        // The condition is set on index 1 by number and read back by its name; index 0 has none,
        // so its condition is null.
        table.UpdateCndxIndex(1, "qty > 2");
        assertEquals("qty > 2", table.GetCndxIndex("byqty"));
        assertNull(table.GetCndxIndex(0));
        rec.SetDefaultIndex("byqty");
        // With qty > 2 on byqty, only c, d and e appear; f is written with qty 0, which fails the
        // condition, so the list does not change.
        assertEquals("c,d,e", names(rec));
        rec.Clear();
        rec.SetFieldAsString("name", "f");
        rec.SetFieldAsInt("qty", 0);
        rec.Write();
        assertEquals("c,d,e", names(rec));
        rec.SetDefaultIndex("odd");
        // The odd index admits f (qty 0), a, c and e, listed in qty order 0, 1, 3, 5.
        assertEquals("f,a,c,e", names(rec));

        table.Close();
        table.Open("items", 0);
        rec = new CTRecord(table);
        // The condition on index 1 survives closing and reopening the table; clearing it with an
        // empty string brings back all six rows in qty order.
        assertEquals("qty > 2", table.GetCndxIndex(1));
        rec.SetDefaultIndex(1);
        assertEquals("c,d,e", names(rec));
        table.UpdateCndxIndex("byqty", "");
        assertEquals("f,a,b,c,d,e", names(rec));
    }

    @Test
    void badExpressionsFailWithTheirCode() throws Exception {
        // The code each malformed expression below fails with: a missing operand, a single "=", an
        // unbalanced parenthesis, a trailing term, an unterminated string and a leading AND.
        int syntax = 4401;
        int noField = CTDBRET.NOSUCHFIELD.getErrno();
        for (String bad : new String[] {"qty >", "qty = 2", "(qty == 1", "qty == 1 name", "name == 'a", "AND qty == 1"}) {
            assertEquals(syntax, code(() -> rec.CndxCompile(bad)), bad);
        }
        // A field the table lacks fails with NOSUCHFIELD, and evaluating with nothing compiled
        // fails with 4402.
        assertEquals(noField, code(() -> rec.CndxCompile("price > 1")));
        assertEquals(4402, code(() -> rec.CndxEval()));

        assertEquals(syntax, code(() -> rec.SetFilter("name ==")));
        // A filter that fails to compile leaves the record unfiltered.
        assertFalse(rec.IsFiltered());
        assertEquals(noField, code(() -> table.FilterRecord("nme == 'a'")));
        assertEquals(noField, code(() -> table.UpdateCndxIndex(1, "bogus > 1")));
        // A failed condition update leaves index 1 without a condition; index number 7 does not
        // exist, so it fails with NOSUCHINDEX.
        assertNull(table.GetCndxIndex(1));
        assertEquals(CTDBRET.NOSUCHINDEX.getErrno(), code(() -> table.UpdateCndxIndex(7, "qty > 1")));
        assertEquals(syntax, code(() -> table.GetIndex(0).setFilterExpression("qty >> 1")));
        // None of the failed calls changed which rows are reached.
        assertEquals("a,b,c,d,e", names(rec));
    }

    @Test
    void andOrNotAndParentheses() throws Exception {
        rec.Clear();
        rec.SetFieldAsString("name", "b");
        rec.SetFieldAsInt("qty", 2);
        // The buffer holds name b and qty 2. AND binds tighter than OR, so the first case is true
        // through name == 'b', while the parenthesised one needs qty > 5 and is false. NOT binds
        // tighter than OR in the third case. The symbols !, && and ||, double-quoted strings and
        // lower-case keywords are accepted as well.
        String[][] cases = {
            {"name == 'b' OR qty == 1 AND qty > 5", "true"},
            {"(name == 'b' OR qty == 1) AND qty > 5", "false"},
            {"NOT qty == 2 OR name == 'b'", "true"},
            {"NOT (qty == 2 OR name == 'x')", "false"},
            {"!(qty < 2) && qty <= 2 || name > 'z'", "true"},
            {"qty != 2 || name >= \"c\"", "false"},
            {"name < 'c' and qty >= 2 and not name == 'a'", "true"},
        };
        for (String[] c : cases) {
            rec.CndxCompile(c[0]);
            assertEquals(Boolean.parseBoolean(c[1]), rec.CndxEval(), c[0]);
        }
    }
}
