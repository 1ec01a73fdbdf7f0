package stub;

/** Stand-in engine: Filters. */
final class Filters {

    private Filters() {
    }

    static int BatchLoaded(long handle) {
        throw new UnsupportedOperationException("BatchLoaded");
    }

    static int BatchLocked(long handle) {
        throw new UnsupportedOperationException("BatchLocked");
    }

    static int BatchMode(long handle) {
        throw new UnsupportedOperationException("BatchMode");
    }

    static int BatchTotal(long handle) {
        throw new UnsupportedOperationException("BatchTotal");
    }

    static int CndxCompile(long handle, String expression) {
        throw new UnsupportedOperationException("CndxCompile");
    }

    static int CndxEval(long handle) {
        throw new UnsupportedOperationException("CndxEval");
    }

    static int CndxFree(long handle) {
        throw new UnsupportedOperationException("CndxFree");
    }

    static String CndxGetExpression(long handle) {
        throw new UnsupportedOperationException("CndxGetExpression");
    }

    static int EndBatch(long handle) {
        throw new UnsupportedOperationException("EndBatch");
    }

    static int FilterRecord(long handle, String cndexpr) {
        throw new UnsupportedOperationException("FilterRecord");
    }

    static String GetCndxIndex(long handle, int indexnbr) {
        throw new UnsupportedOperationException("GetCndxIndex");
    }

    static String GetCndxIndexByName(long handle, String indexname) {
        throw new UnsupportedOperationException("GetCndxIndexByName");
    }

    static String GetFilter(long handle) {
        throw new UnsupportedOperationException("GetFilter");
    }

    static int InsertBatch(long handle) {
        throw new UnsupportedOperationException("InsertBatch");
    }

    static boolean IsBatchActive(long handle) {
        throw new UnsupportedOperationException("IsBatchActive");
    }

    static boolean IsFilteredRecord(long handle) {
        throw new UnsupportedOperationException("IsFilteredRecord");
    }

    static int NextBatch(long handle) {
        throw new UnsupportedOperationException("NextBatch");
    }

    static int SetBatch(long handle, int mode, int targetLen, int bufferLen) {
        throw new UnsupportedOperationException("SetBatch");
    }

    static int SetIndexCndxExpression(long handle, String expression) {
        throw new UnsupportedOperationException("SetIndexCndxExpression");
    }

    static int UpdateCndxIndex(long handle, int indexnbr, String cndexpr) {
        throw new UnsupportedOperationException("UpdateCndxIndex");
    }

    static int UpdateCndxIndexByName(long handle, String indexname, String cndexpr) {
        throw new UnsupportedOperationException("UpdateCndxIndexByName");
    }

    /** True when the record's and its table's filters accept the row. */
    static boolean accepts(Record record, Row row) {
        return true;
    }

    /** True when a conditional index's expression accepts the values (always, for no condition). */
    static boolean inIndex(TableDef def, IndexDef index, Object[] values) {
        return true;
    }
}
