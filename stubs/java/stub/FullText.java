// Part of the stand-in for the native database engine, used by the tests and the example only (stubs/README.md).
package stub;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in engine: FullText: full-text dictionaries and their options, the full-text indexes of a
 * table (kept in its file), and full-text search on a record. Words are runs of letters and
 * digits, compared without case; a search moves only through records whose indexed fields hold
 * all the query's words.
 */
final class FullText {

    private FullText() {
    }

    /** A full-text search on a record: the number of the index it searches and the query's words. */
    static final class Search {
        int index;
        Set<String> words;
    }

    static long AddFTI(long handle, String name) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return 0;
        if (name == null || name.isEmpty()) {
            t.fail(Codes.INVARG);
            return 0;
        }
        if (number(t.def, name) >= 0) {
            t.fail(Codes.FTI_EXISTS);
            return 0;
        }
        FullTextIndexDef d = new FullTextIndexDef();
        d.name = name;
        t.def.fullTextIndexes.add(d);
        int code = save(t);
        if (code != 0) {
            t.fail(code);
            return 0;
        }
        t.ok();
        return handle(t, d);
    }

    static int AddFTIField(long handle, long field, int mode) {
        FullTextIndex f = Handles.get(handle, FullTextIndex.class);
        FullTextIndexDef d = indexOf(handle);
        if (d == null) return Defs.refused(handle, FullTextIndex.class);
        FieldDef fd = Defs.fieldIn(f.table, field);
        if (fd == null) return f.fail(Codes.NOSUCHFIELD);
        if (mode != Constants.FTI_MODE_WORDS || d.fields.contains(fd)) return f.fail(Codes.INVARG);
        d.fields.add(fd);
        d.modes.add(mode);
        int code = save(f.table);
        return code != 0 ? f.fail(code) : f.ok();
    }

    static long AllocFTIDict(long handle) {
        Obj o = Handles.any(handle);
        if (!(o instanceof Session || o instanceof Database || o instanceof Table)) {
            if (o != null) o.fail(Codes.INVARG);
            return 0;
        }
        FullTextDict d = new FullTextDict();
        d.owner = o;
        o.ok();
        return Handles.add(d);
    }

    static int CreateFTIDict(long handle, String dictname, String path, int createMode) {
        FullTextDict d = Handles.get(handle, FullTextDict.class);
        if (d == null) return Codes.NULHANDLE;
        if (dictname == null || dictname.isEmpty()) return d.fail(Codes.INVARG);
        File dir = path == null || path.isEmpty() ? Server.dir() : new File(path);
        if (!dir.isAbsolute()) dir = new File(Server.dir(), path);
        File file = new File(dir, dictname);
        if (file.exists()) return d.fail(Codes.FTI_DICT_EXISTS);
        return Store.write(file, new HashMap<>(options(d))) ? d.ok() : d.fail(Codes.WRITE_ERROR);
    }

    static int DelFTI(long handle, int indexNumber) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return Codes.NULHANDLE;
        if (indexNumber < 0 || indexNumber >= t.def.fullTextIndexes.size()) return t.fail(Codes.NOSUCHINDEX);
        t.def.fullTextIndexes.remove(indexNumber);
        int code = save(t);
        return code != 0 ? t.fail(code) : t.ok();
    }

    static int FTSearchOff(long handle) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return Codes.NULHANDLE;
        r.search = null;
        return r.ok();
    }

    static int FTSearchOn(long handle, String query, int mode) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return Codes.NULHANDLE;
        if (mode != Constants.FTS_MODE_ALL) return r.fail(Codes.INVARG);
        TableDef def = r.table.def;
        if (r.defaultFullTextIndex >= def.fullTextIndexes.size()) return searchError(r, Codes.FTS_NO_INDEX, 0);
        FullTextIndexDef index = def.fullTextIndexes.get(r.defaultFullTextIndex);
        String text = query == null ? "" : query;
        int minWord = (Integer) option(r.table, index, Constants.FTS_OPT_MIN_WORD, 1);
        Set<String> stop = words((String) option(r.table, index, Constants.FTS_OPT_STOPWORDS, ""));
        Set<String> words = words(text);
        words.removeIf(w -> w.length() < minWord || stop.contains(w));
        // The error is found where a word is still wanted: at the end of the query.
        if (words.isEmpty()) return searchError(r, Codes.FTS_NO_WORDS, text.length());
        Search s = new Search();
        s.index = r.defaultFullTextIndex;
        s.words = words;
        r.search = s;
        r.searchError = new int[2];
        return r.ok();
    }

    static long GetFTI(long handle, int indexNumber) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return 0;
        if (indexNumber < 0 || indexNumber >= t.def.fullTextIndexes.size()) {
            t.fail(Codes.NOSUCHINDEX);
            return 0;
        }
        t.ok();
        return handle(t, t.def.fullTextIndexes.get(indexNumber));
    }

    static long GetFTIByName(long handle, String name) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return 0;
        return GetFTI(handle, number(t.def, name));
    }

    static long GetFTIField(long handle, int number) {
        FullTextIndex f = Handles.get(handle, FullTextIndex.class);
        FullTextIndexDef d = indexOf(handle);
        if (d == null) return 0;
        if (number < 0 || number >= d.fields.size()) {
            f.fail(Codes.NOSUCHFIELD);
            return 0;
        }
        return Defs.field(f.table, d.fields.get(number));
    }

    static int GetFTIFieldCount(long handle) {
        FullTextIndexDef d = indexOf(handle);
        return d == null ? -1 : d.fields.size();
    }

    static int GetFTIFieldMode(long handle, int number) {
        FullTextIndex f = Handles.get(handle, FullTextIndex.class);
        FullTextIndexDef d = indexOf(handle);
        if (d == null) return 0;
        if (number < 0 || number >= d.modes.size()) {
            f.fail(Codes.NOSUCHFIELD);
            return 0;
        }
        return d.modes.get(number);
    }

    static String GetFTIName(long handle) {
        FullTextIndexDef d = indexOf(handle);
        return d == null ? null : d.name;
    }

    static int GetFTINbr(long handle) {
        FullTextIndex f = Handles.get(handle, FullTextIndex.class);
        return f == null ? -1 : f.table.def.fullTextIndexes.indexOf(indexOf(handle));
    }

    static int GetFTINbrByName(long handle, String indexName) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return -1;
        int n = number(t.def, indexName);
        if (n < 0) t.fail(Codes.NOSUCHINDEX);
        else t.ok();
        return n;
    }

    static int GetFTIStatus(long handle) {
        FullTextIndexDef d = indexOf(handle);
        return d == null ? 0 : d.status;
    }

    static int[] GetFTSErrorDetails(long handle) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return null;
        r.ok();
        return r.searchError.clone();
    }

    static int GetTableFTICount(long handle) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return -1;
        t.ok();
        return t.def.fullTextIndexes.size();
    }

    static boolean IsFTSearchOn(long handle) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return false;
        r.ok();
        return r.search != null;
    }

    static int SetDefaultFTI(long handle, int indexno) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return Codes.NULHANDLE;
        if (indexno < 0 || indexno >= r.table.def.fullTextIndexes.size()) return r.fail(Codes.NOSUCHINDEX);
        r.defaultFullTextIndex = indexno;
        return r.ok();
    }

    static int SetFTIDictOption(long handle, int option, String strVal, int intVal) {
        FullTextDict d = Handles.get(handle, FullTextDict.class);
        if (d == null) return Codes.NULHANDLE;
        int code = setOption(options(d), option, strVal, intVal);
        if (code == 0 && d.owner instanceof Table) code = save((Table) d.owner);
        return code != 0 ? d.fail(code) : d.ok();
    }

    static int SetFTIOption(long handle, int option, String strVal, int intVal) {
        FullTextIndex f = Handles.get(handle, FullTextIndex.class);
        FullTextIndexDef d = indexOf(handle);
        if (d == null) return Defs.refused(handle, FullTextIndex.class);
        int code = setOption(d.options, option, strVal, intVal);
        if (code == 0) code = save(f.table);
        return code != 0 ? f.fail(code) : f.ok();
    }

    /** True when the record's full-text search, if on, accepts the row. */
    static boolean accepts(Record record, Row row) {
        Search s = record.search;
        if (s == null) return true;
        TableDef def = record.table.def;
        if (s.index >= def.fullTextIndexes.size()) return false;
        Set<String> held = new HashSet<>();
        for (FieldDef f : def.fullTextIndexes.get(s.index).fields) {
            int i = ResultSets.fieldNumber(def, f);
            if (i < 0 || i >= row.values.length || row.values[i] == null) continue;
            held.addAll(words(Values.text(def.fields.get(i), row.values[i])));
        }
        return held.containsAll(s.words);
    }

    /** The words of a text: its runs of letters and digits, in lower case. */
    private static Set<String> words(String text) {
        Set<String> words = new HashSet<>();
        StringBuilder w = new StringBuilder();
        for (int i = 0; i <= text.length(); i++) {
            if (i < text.length() && Character.isLetterOrDigit(text.charAt(i))) {
                w.append(text.charAt(i));
            } else if (w.length() > 0) {
                words.add(w.toString().toLowerCase(Locale.ROOT));
                w.setLength(0);
            }
        }
        return words;
    }

    /** Leaves a full-text search error on the record for GetFTSErrorDetails and returns its code. */
    private static int searchError(Record r, int code, int position) {
        r.searchError = new int[] { code, position };
        return r.fail(code);
    }

    /**
     * An option of a full-text index of a table, from the nearest place that sets it: the index,
     * the table's dictionary, its database's, its session's, else the default.
     */
    private static Object option(Table t, FullTextIndexDef index, int option, Object dflt) {
        Map<?, ?> database = t.database == null ? Map.of() : t.database.fullTextOptions;
        for (Map<?, ?> options : List.of(index.options, t.def.fullTextOptions, database, t.session.fullTextOptions)) {
            Object v = options.get(option);
            if (v != null) return v;
        }
        return dflt;
    }

    /** Sets an option in a map of options; returns 0 or a code. */
    private static int setOption(Map<Integer, Object> options, int option, String strVal, int intVal) {
        if (option == Constants.FTS_OPT_MIN_WORD) {
            if (intVal < 1) return Codes.INVARG;
            options.put(option, intVal);
        } else if (option == Constants.FTS_OPT_STOPWORDS) {
            if (strVal == null) options.remove(option);
            else options.put(option, strVal);
        } else {
            return Codes.INVARG;
        }
        return 0;
    }

    /** The options of a dictionary: a table's live in its file, the others on its session or database. */
    private static Map<Integer, Object> options(FullTextDict d) {
        if (d.owner instanceof Table) return ((Table) d.owner).def.fullTextOptions;
        return d.owner instanceof Database ? ((Database) d.owner).fullTextOptions : ((Session) d.owner).fullTextOptions;
    }

    /** The number of the full-text index of that name, or -1. */
    private static int number(TableDef def, String name) {
        for (int i = 0; i < def.fullTextIndexes.size(); i++) {
            if (def.fullTextIndexes.get(i).name.equalsIgnoreCase(name)) return i;
        }
        return -1;
    }

    /** The one handle of a table handle's full-text index. */
    private static long handle(Table t, FullTextIndexDef d) {
        return Handles.view(FullTextIndex.class, f -> f.table == t && f.name.equalsIgnoreCase(d.name),
                () -> new FullTextIndex(t, d.name)).id;
    }

    /** The full-text index behind a handle, on its table handle's current definition, with its code set. */
    private static FullTextIndexDef indexOf(long handle) {
        FullTextIndex f = Handles.get(handle, FullTextIndex.class);
        if (f == null) return null;
        int n = number(f.table.def, f.name);
        return Defs.found(f, n < 0 ? null : f.table.def.fullTextIndexes.get(n), Codes.NOSUCHINDEX);
    }

    /** Writes the table's file after a change to its definition while it is open; 0 or a code. */
    private static int save(Table t) {
        return t.open == null ? 0 : Tables.save(t.session, t.open);
    }
}
