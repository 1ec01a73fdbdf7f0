package stub;

/** Stand-in engine: FullText. */
final class FullText {

    private FullText() {
    }

    static long AddFTI(long handle, String name) {
        throw new UnsupportedOperationException("AddFTI");
    }

    static int AddFTIField(long handle, long field, int mode) {
        throw new UnsupportedOperationException("AddFTIField");
    }

    static long AllocFTIDict(long handle) {
        throw new UnsupportedOperationException("AllocFTIDict");
    }

    static int CreateFTIDict(long handle, String dictname, String path, int createMode) {
        throw new UnsupportedOperationException("CreateFTIDict");
    }

    static int DelFTI(long handle, int indexNumber) {
        throw new UnsupportedOperationException("DelFTI");
    }

    static int FTSearchOff(long handle) {
        throw new UnsupportedOperationException("FTSearchOff");
    }

    static int FTSearchOn(long handle, String query, int mode) {
        throw new UnsupportedOperationException("FTSearchOn");
    }

    static long GetFTI(long handle, int indexNumber) {
        throw new UnsupportedOperationException("GetFTI");
    }

    static long GetFTIByName(long handle, String name) {
        throw new UnsupportedOperationException("GetFTIByName");
    }

    static long GetFTIField(long handle, int number) {
        throw new UnsupportedOperationException("GetFTIField");
    }

    static int GetFTIFieldCount(long handle) {
        throw new UnsupportedOperationException("GetFTIFieldCount");
    }

    static int GetFTIFieldMode(long handle, int number) {
        throw new UnsupportedOperationException("GetFTIFieldMode");
    }

    static String GetFTIName(long handle) {
        throw new UnsupportedOperationException("GetFTIName");
    }

    static int GetFTINbr(long handle) {
        throw new UnsupportedOperationException("GetFTINbr");
    }

    static int GetFTINbrByName(long handle, String indexName) {
        throw new UnsupportedOperationException("GetFTINbrByName");
    }

    static int GetFTIStatus(long handle) {
        throw new UnsupportedOperationException("GetFTIStatus");
    }

    static int[] GetFTSErrorDetails(long handle) {
        throw new UnsupportedOperationException("GetFTSErrorDetails");
    }

    static int GetTableFTICount(long handle) {
        throw new UnsupportedOperationException("GetTableFTICount");
    }

    static boolean IsFTSearchOn(long handle) {
        throw new UnsupportedOperationException("IsFTSearchOn");
    }

    static int SetDefaultFTI(long handle, int indexno) {
        throw new UnsupportedOperationException("SetDefaultFTI");
    }

    static int SetFTIDictOption(long handle, int option, String strVal, int intVal) {
        throw new UnsupportedOperationException("SetFTIDictOption");
    }

    static int SetFTIOption(long handle, int option, String strVal, int intVal) {
        throw new UnsupportedOperationException("SetFTIOption");
    }

    /** True when the record's full-text search, if on, accepts the row. */
    static boolean accepts(Record record, Row row) {
        return true;
    }
}
