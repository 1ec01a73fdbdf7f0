// Part of the stand-in for the native database engine, used by the tests and the example only (stubs/README.md).
package stub;

import java.util.Arrays;

/**
 * Stand-in engine: ResultSets: the result sets of a table, their criteria, and switching them on
 * and off for a record. A record with a result set on moves only through rows that meet every
 * criterion.
 */
final class ResultSets {

    private ResultSets() {
    }

    static long AddCriteria(long handle, long fieldHandle, String lowValue, String highValue, int operator) {
        ResultSet rs = Handles.get(handle, ResultSet.class);
        if (rs == null) return 0;
        FieldDef field = Defs.fieldIn(rs.table, fieldHandle);
        if (field == null) {
            rs.fail(Codes.NOSUCHFIELD);
            return 0;
        }
        if (operator < Constants.RS_EQ || operator > Constants.RS_BETWEEN) {
            rs.fail(Codes.INVARG);
            return 0;
        }
        Criteria c = new Criteria();
        c.resultSet = rs;
        c.field = field;
        c.operator = operator;
        int code = values(c, lowValue, highValue);
        if (code != 0) {
            rs.fail(code);
            return 0;
        }
        rs.criteria.add(c);
        rs.ok();
        return Handles.add(c);
    }

    static long AllocateResultSet(long handle, String name) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return 0;
        if (name == null || name.isEmpty()) {
            t.fail(Codes.INVARG);
            return 0;
        }
        if (find(t, name) != null) {
            t.fail(Codes.RESULT_SET_EXISTS);
            return 0;
        }
        ResultSet rs = new ResultSet();
        rs.table = t;
        rs.name = name;
        t.resultSets.add(rs);
        t.ok();
        return Handles.add(rs);
    }

    static void FreeResultSet(long handle) {
        ResultSet rs = Handles.get(handle, ResultSet.class);
        if (rs == null) return;
        for (Record r : rs.records) r.resultSet = null;
        for (Criteria c : rs.criteria) Handles.free(c.id);
        rs.table.resultSets.remove(rs);
        Handles.free(handle);
    }

    static long GetActiveResultSet(long handle) {
        Record r = Handles.get(handle, Record.class);
        if (r == null) return 0;
        r.ok();
        return r.resultSet == null ? 0 : r.resultSet.id;
    }

    static long GetResultSetByName(long handle, String name) {
        Table t = Handles.get(handle, Table.class);
        if (t == null) return 0;
        ResultSet rs = find(t, name);
        if (rs == null) {
            t.fail(Codes.NOT_FOUND);
            return 0;
        }
        t.ok();
        return rs.id;
    }

    static int RemoveCriteria(long handle, long criHandle) {
        ResultSet rs = Handles.get(handle, ResultSet.class);
        if (rs == null) return Codes.NULHANDLE;
        Criteria c = Handles.get(criHandle, Criteria.class);
        if (c == null) return rs.fail(Codes.NULHANDLE);
        if (c.resultSet != rs) return rs.fail(Codes.INVARG);
        rs.criteria.remove(c);
        Handles.free(criHandle);
        return rs.ok();
    }

    static int ResultSetOnOff(long handle, long recHandle, boolean onOffFlag, boolean autoSortFlag, int findMode) {
        ResultSet rs = Handles.get(handle, ResultSet.class);
        if (rs == null) return Codes.NULHANDLE;
        Record r = Handles.get(recHandle, Record.class);
        if (r == null) return rs.fail(Codes.NULHANDLE);
        if (r.table != rs.table && (r.table.open == null || r.table.open != rs.table.open)) return rs.fail(Codes.INVARG);
        if (findMode != 0 && (findMode < Constants.FIND_EQ || findMode > Constants.FIND_GE)) return rs.fail(Codes.INVARG);
        if (onOffFlag) {
            // The set is worked out as the record moves, so it is always up to date and sorted by
            // the record's index: the sort flag and find mode are kept as given.
            if (r.resultSet != null) r.resultSet.records.remove(r);
            r.resultSet = rs;
            rs.records.add(r);
            rs.autoSort = autoSortFlag;
            rs.findMode = findMode;
        } else if (r.resultSet == rs) {
            rs.records.remove(r);
            r.resultSet = null;
        }
        return rs.ok();
    }

    static int UpdateCriteria(long handle, String lowValue, String highValue) {
        Criteria c = Handles.get(handle, Criteria.class);
        if (c == null) return Codes.NULHANDLE;
        int code = values(c, lowValue, highValue);
        return code != 0 ? c.fail(code) : c.ok();
    }

    /** True when the record's active result set, if any, accepts the row. */
    static boolean accepts(Record record, Row row) {
        ResultSet rs = record.resultSet;
        if (rs == null) return true;
        for (Criteria c : rs.criteria) {
            int i = fieldNumber(record.table.def, c.field);
            if (i < 0 || i >= row.values.length || !meets(c, row.values[i])) return false;
        }
        return true;
    }

    /** The result set of that name allocated on the table handle, or null. */
    private static ResultSet find(Table t, String name) {
        for (ResultSet rs : t.resultSets) {
            if (rs.name.equalsIgnoreCase(name)) return rs;
        }
        return null;
    }

    /**
     * Sets a criterion's values, converted to its field's type: the low value always, the high
     * value for RS_BETWEEN only. Returns 0, or a code and leaves the criterion as it was.
     */
    private static int values(Criteria c, String low, String high) {
        boolean between = c.operator == Constants.RS_BETWEEN;
        if (low == null || (between && high == null)) return Codes.NULARG;
        try {
            Object l = Values.convert(c.field, low);
            Object h = between ? Values.convert(c.field, high) : null;
            c.low = l;
            c.high = h;
            return 0;
        } catch (Values.Invalid e) {
            return e.code;
        }
    }

    /** True when a field's value meets the criterion; NULL meets none. */
    private static boolean meets(Criteria c, Object v) {
        if (v == null) return false;
        int toLow = compare(v, c.low);
        switch (c.operator) {
            case Constants.RS_EQ: return toLow == 0;
            case Constants.RS_NE: return toLow != 0;
            case Constants.RS_LT: return toLow < 0;
            case Constants.RS_LE: return toLow <= 0;
            case Constants.RS_GT: return toLow > 0;
            case Constants.RS_GE: return toLow >= 0;
            default: return toLow >= 0 && compare(v, c.high) <= 0;
        }
    }

    /** Compares two values of a field's type (both of the class Values keeps for it). */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static int compare(Object a, Object b) {
        if (a instanceof byte[]) return Arrays.compareUnsigned((byte[]) a, (byte[]) b);
        return ((Comparable) a).compareTo(b);
    }

    /** The number of a field in a table's definition, found by identity, else by name; -1 if none. */
    static int fieldNumber(TableDef def, FieldDef f) {
        int i = def.fields.indexOf(f);
        if (i >= 0) return i;
        for (i = 0; i < def.fields.size(); i++) {
            if (def.fields.get(i).name.equalsIgnoreCase(f.name)) return i;
        }
        return -1;
    }
}
