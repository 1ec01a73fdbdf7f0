package stub;

/** Stand-in engine: ResultSets. */
final class ResultSets {

    private ResultSets() {
    }

    static long AddCriteria(long handle, long fieldHandle, String lowValue, String highValue, int operator) {
        throw new UnsupportedOperationException("AddCriteria");
    }

    static long AllocateResultSet(long handle, String name) {
        throw new UnsupportedOperationException("AllocateResultSet");
    }

    static void FreeResultSet(long handle) {
        throw new UnsupportedOperationException("FreeResultSet");
    }

    static long GetActiveResultSet(long handle) {
        throw new UnsupportedOperationException("GetActiveResultSet");
    }

    static long GetResultSetByName(long handle, String name) {
        throw new UnsupportedOperationException("GetResultSetByName");
    }

    static int RemoveCriteria(long handle, long criHandle) {
        throw new UnsupportedOperationException("RemoveCriteria");
    }

    static int ResultSetOnOff(long handle, long recHandle, boolean onOffFlag, boolean autoSortFlag, int findMode) {
        throw new UnsupportedOperationException("ResultSetOnOff");
    }

    static int UpdateCriteria(long handle, String lowValue, String highValue) {
        throw new UnsupportedOperationException("UpdateCriteria");
    }

    /** True when the record's active result set, if any, accepts the row. */
    static boolean accepts(Record record, Row row) {
        return true;
    }
}
