/*
 * Tests full-text indexes and full-text search on a docs table of three rows whose title and body
 * are both indexed word by word under the index fts. setUp logs on with a dictionary and writes
 * the rows, and ids lists the id of each record that moves reach. FullTextSearchOn limits moves to
 * records that hold every query word, ignoring case and punctuation. Dictionaries made for a
 * session, a database or a table, and options set on one index, can drop words through stopword
 * lists and a minimum word length.
 */
package MitaRex.CtreeDb;

import static org.junit.jupiter.api.Assertions.*;

import MitaRex.CtreeDb.Types.CTDBRET;
import MitaRex.CtreeDb.Types.FTS_ERROR_DETAIL;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Full-text indexes, dictionaries and full-text search. */
class FullTextTest extends StandInTest {

    /** The stand-in's field mode, options and codes (stubs/README.md) */
    static final int WORDS = 1, MIN_WORD = 1, STOPWORDS = 2, NO_INDEX = 4603, NO_WORDS = 4604;

    CTTable table;
    CTRecord record;

    @Override
    void logonAtStart() throws CTException {
        logonWithDictionary();
    }

    @BeforeEach
    void setUp() throws Exception {
        table = openTable("docs", t -> {
            t.AddField("id", 4, 4);
            t.AddField("title", 11, 32);
            t.AddField("body", 11, 64);
            CTFullTextIndex fti = t.AddFullTextIndex("fts");
            // Both fields go into the one index, so a query's words may be found in either field.
            fti.addField(t.GetField("title"), WORDS);
            fti.addField(t.GetField("body"), WORDS);
        });
        record = new CTRecord(table);
        // Rows: 1 "Red Apple"/"sweet fruit", 2 "green apple"/"sour", 3 "Red car"/"fast".
        String[][] docs = { { "Red Apple", "sweet fruit" }, { "green apple", "sour" }, { "Red car", "fast" } };
        for (int i = 0; i < docs.length; i++) {
            record.Clear();
            record.SetFieldAsInt("id", i + 1);
            record.SetFieldAsString("title", docs[i][0]);
            record.SetFieldAsString("body", docs[i][1]);
            record.Write();
        }
    }

    List<Integer> ids() throws CTException {
        return values(record, r -> r.GetFieldAsInt("id"));
    }

    @Test
    void searchMovesThroughRecordsHoldingAllTheWords() throws Exception {
        // Reopening reads the index definition back from the table: index number 0, two fields,
        // and field 1 is body.
        table.Close();
        table.Open("docs", 0);
        assertEquals(1, table.GetFullTextIndexCount());
        CTFullTextIndex fti = table.GetFullTextIndex("fts");
        assertEquals(0, fti.getNumber());
        assertEquals(2, fti.getFieldCount());
        assertEquals("body", fti.getField(1).getName());
        assertEquals(WORDS, fti.getFieldMode(1));
        record = new CTRecord(table);
        record.SetDefaultFullTextIndex(0);
        // "APPLE, red!" gives the words apple and red, and only row 1 holds both; "red fast"
        // matches row 3 through red in its title and fast in its body.
        record.FullTextSearchOn("APPLE, red!");
        assertTrue(record.IsFullTextSearchOn());
        assertEquals(List.of(1), ids());
        record.FullTextSearchOn("red fast");
        assertEquals(List.of(3), ids());
        record.FullTextSearchOn("apple missing");
        assertEquals(List.of(), ids());
        // Turning the search off brings back every row.
        record.FullTextSearchOff();
        assertFalse(record.IsFullTextSearchOn());
        assertEquals(List.of(1, 2, 3), ids());
    }

    @Test
    void dictionaryAndIndexOptionsDropWords() throws Exception {
        // The table's minimum length of 3 drops "an", so "an apple" matches rows 1 and 2. The
        // index stopword "red" leaves the query "red" with no words, which fails with NO_WORDS;
        // option 99 fails with INVARG.
        new CTFullTextIndexDictionary(session).SetOption(STOPWORDS, "the", 0);
        CTFullTextIndexDictionary dict = new CTFullTextIndexDictionary(table);
        dict.SetOption(MIN_WORD, null, 3);
        assertEquals(CTDBRET.INVARG.getErrno(), assertThrows(CTException.class, () -> dict.SetOption(99, null, 0)).getErrorCode());
        table.SetFullTextIndexOption("fts", STOPWORDS, "red", 0);
        record.FullTextSearchOn("an apple");
        assertEquals(List.of(1, 2), ids());
        assertEquals(NO_WORDS, assertThrows(CTException.class, () -> record.FullTextSearchOn("red")).getErrorCode());
    }

    @Test
    void sessionAndDatabaseDictionariesSetWhatNothingNearerSets() throws Exception {
        session.CreateDatabase("lib", "");
        CTDatabase db = new CTDatabase(session);
        db.connect("lib");
        // pets has no table dictionary at first, so the session's minimum length of 2 drops "x"
        // and the database's stopword drops "zebra", leaving "zebra x" with no words.
        new CTFullTextIndexDictionary(session).SetOption(MIN_WORD, null, 2);
        new CTFullTextIndexDictionary(db).SetOption(STOPWORDS, "zebra", 0);
        CTTable pets = new CTTable(db);
        pets.AddField("body", 11, 32);
        pets.AddFullTextIndex("fts").addField(pets.GetField("body"), WORDS);
        pets.Create("pets", 0);
        pets.Open("pets", 0);
        CTRecord r = new CTRecord(pets);
        for (String body : new String[] { "brown dog", "zebra dog", "cat" }) {
            r.Clear();
            r.SetFieldAsString("body", body);
            r.Write();
        }
        assertEquals(NO_WORDS, assertThrows(CTException.class, () -> r.FullTextSearchOn("zebra x")).getErrorCode());
        r.FullTextSearchOn("zebra dog");
        // "zebra dog" searches only dog and finds two rows; once the table's own dictionary sets
        // the stopword "cat", "zebra" is no longer dropped and only the row holding both words
        // matches.
        assertEquals(List.of("brown dog", "zebra dog"), values(r, x -> x.GetFieldAsString("body")));
        new CTFullTextIndexDictionary(pets).SetOption(STOPWORDS, "cat", 0);
        r.FullTextSearchOn("zebra dog");
        assertEquals(List.of("zebra dog"), values(r, x -> x.GetFieldAsString("body")));
    }

    @Test
    void unusableQueriesLeaveErrorDetails() throws Exception {
        // A query of only spaces and punctuation fails with NO_WORDS, the details record that code
        // and position 4 (the length of the query), and the search stays off.
        assertEquals(NO_WORDS, assertThrows(CTException.class, () -> record.FullTextSearchOn(" ,; ")).getErrorCode());
        FTS_ERROR_DETAIL d = record.GetFullTextSearchErrorDetails();
        assertEquals(NO_WORDS, d.errorCode);
        assertEquals(4, d.position);
        assertFalse(record.IsFullTextSearchOn());
        CTFullTextIndex fti = table.GetFullTextIndex(0);
        // fts has fields 0 and 1 only, so field 2 fails with NOSUCHFIELD; adding "FTS" fails with
        // 4602 while fts exists.
        assertEquals(CTDBRET.NOSUCHFIELD.getErrno(), assertThrows(CTException.class, () -> fti.getField(2)).getErrorCode());
        assertEquals(4602, assertThrows(CTException.class, () -> table.AddFullTextIndex("FTS")).getErrorCode());
        // After the index is deleted, deleting it again fails with NOSUCHINDEX, and a search fails
        // with NO_INDEX, which the error details also report.
        table.DelFullTextIndex("fts");
        assertEquals(0, table.GetFullTextIndexCount());
        assertEquals(CTDBRET.NOSUCHINDEX.getErrno(),
                assertThrows(CTException.class, () -> table.DelFullTextIndex("fts")).getErrorCode());
        assertEquals(NO_INDEX, assertThrows(CTException.class, () -> record.FullTextSearchOn("apple")).getErrorCode());
        assertEquals(NO_INDEX, record.GetFullTextSearchErrorDetails().errorCode);
    }
}
