package stub;

/** Stand-in engine: Defs. */
final class Defs {

    private Defs() {
    }

    static long AddField(long handle, String name, int type, int length) {
        throw new UnsupportedOperationException("AddField");
    }

    static long AddIndex(long handle, String name, int keyType, boolean allowDuplicates, boolean nullFlag) {
        throw new UnsupportedOperationException("AddIndex");
    }

    static long AddJSONSegment(long handle, long field, String key, int type, int size) {
        throw new UnsupportedOperationException("AddJSONSegment");
    }

    static long AddSegment(long handle, long field, int segMode) {
        throw new UnsupportedOperationException("AddSegment");
    }

    static long AddSegmentEx(long handle, int offset, int length, int segMode) {
        throw new UnsupportedOperationException("AddSegmentEx");
    }

    static int ClearFieldDefaultValue(long handle) {
        throw new UnsupportedOperationException("ClearFieldDefaultValue");
    }

    static int DelField(long handle, int fieldNumber) {
        throw new UnsupportedOperationException("DelField");
    }

    static int DelFieldByName(long handle, String fieldName) {
        throw new UnsupportedOperationException("DelFieldByName");
    }

    static int DelIndex(long handle, int indexNumber) {
        throw new UnsupportedOperationException("DelIndex");
    }

    static int DelSegment(long handle, int segmentNumber) {
        throw new UnsupportedOperationException("DelSegment");
    }

    static long GetField(long handle, int fieldNumber) {
        throw new UnsupportedOperationException("GetField");
    }

    static int GetFieldBinaryFlag(long handle) {
        throw new UnsupportedOperationException("GetFieldBinaryFlag");
    }

    static long GetFieldByName(long handle, String fieldName) {
        throw new UnsupportedOperationException("GetFieldByName");
    }

    static int GetFieldDefaultDateType(long handle) {
        throw new UnsupportedOperationException("GetFieldDefaultDateType");
    }

    static int GetFieldDefaultTimeType(long handle) {
        throw new UnsupportedOperationException("GetFieldDefaultTimeType");
    }

    static String GetFieldDefaultValue(long handle, int size) {
        throw new UnsupportedOperationException("GetFieldDefaultValue");
    }

    static int GetFieldLength(long handle) {
        throw new UnsupportedOperationException("GetFieldLength");
    }

    static String GetFieldName(long handle) {
        throw new UnsupportedOperationException("GetFieldName");
    }

    static int GetFieldNbr(long handle) {
        throw new UnsupportedOperationException("GetFieldNbr");
    }

    static boolean GetFieldNullFlag(long handle) {
        throw new UnsupportedOperationException("GetFieldNullFlag");
    }

    static int GetFieldNumber(long handle, String fieldName) {
        throw new UnsupportedOperationException("GetFieldNumber");
    }

    static int GetFieldPrecision(long handle) {
        throw new UnsupportedOperationException("GetFieldPrecision");
    }

    static int GetFieldScale(long handle) {
        throw new UnsupportedOperationException("GetFieldScale");
    }

    static int GetFieldStatus(long handle) {
        throw new UnsupportedOperationException("GetFieldStatus");
    }

    static String GetFieldStringEncoding(long handle) {
        throw new UnsupportedOperationException("GetFieldStringEncoding");
    }

    static int GetFieldType(long handle) {
        throw new UnsupportedOperationException("GetFieldType");
    }

    static int GetIdxno(long handle) {
        throw new UnsupportedOperationException("GetIdxno");
    }

    static long GetIndex(long handle, int indexNumber) {
        throw new UnsupportedOperationException("GetIndex");
    }

    static long GetIndexByName(long handle, String name) {
        throw new UnsupportedOperationException("GetIndexByName");
    }

    static long GetIndexByUID(long handle, int uid) {
        throw new UnsupportedOperationException("GetIndexByUID");
    }

    static boolean GetIndexDuplicateFlag(long handle) {
        throw new UnsupportedOperationException("GetIndexDuplicateFlag");
    }

    static char GetIndexEmptyChar(long handle) {
        throw new UnsupportedOperationException("GetIndexEmptyChar");
    }

    static int GetIndexKeyLength(long handle) {
        throw new UnsupportedOperationException("GetIndexKeyLength");
    }

    static int GetIndexKeyType(long handle) {
        throw new UnsupportedOperationException("GetIndexKeyType");
    }

    static String GetIndexName(long handle) {
        throw new UnsupportedOperationException("GetIndexName");
    }

    static int GetIndexNbr(long handle) {
        throw new UnsupportedOperationException("GetIndexNbr");
    }

    static int GetIndexNbrByName(long handle, String indexName) {
        throw new UnsupportedOperationException("GetIndexNbrByName");
    }

    static boolean GetIndexNullFlag(long handle) {
        throw new UnsupportedOperationException("GetIndexNullFlag");
    }

    static int GetIndexSegmentCount(long handle) {
        throw new UnsupportedOperationException("GetIndexSegmentCount");
    }

    static int GetIndexStatus(long handle) {
        throw new UnsupportedOperationException("GetIndexStatus");
    }

    static boolean GetIndexTemporaryFlag(long handle) {
        throw new UnsupportedOperationException("GetIndexTemporaryFlag");
    }

    static long GetIndexUID(long handle, String name) {
        throw new UnsupportedOperationException("GetIndexUID");
    }

    static long GetSegment(long handle, int segmentNumber) {
        throw new UnsupportedOperationException("GetSegment");
    }

    static long GetSegmentField(long handle) {
        throw new UnsupportedOperationException("GetSegmentField");
    }

    static int GetSegmentMode(long handle) {
        throw new UnsupportedOperationException("GetSegmentMode");
    }

    static int GetSegmentNbr(long handle) {
        throw new UnsupportedOperationException("GetSegmentNbr");
    }

    static long GetSegmentPartialField(long handle) {
        throw new UnsupportedOperationException("GetSegmentPartialField");
    }

    static int GetSegmentStatus(long handle) {
        throw new UnsupportedOperationException("GetSegmentStatus");
    }

    static int GetTableFieldCount(long handle) {
        throw new UnsupportedOperationException("GetTableFieldCount");
    }

    static int GetTableIndexCount(long handle) {
        throw new UnsupportedOperationException("GetTableIndexCount");
    }

    static long InsField(long handle, int before, String name, int type, int length) {
        throw new UnsupportedOperationException("InsField");
    }

    static long InsFieldByName(long handle, String before, String name, int type, int length) {
        throw new UnsupportedOperationException("InsFieldByName");
    }

    static long InsSegment(long handle, int beforeSegment, long field, int segMode) {
        throw new UnsupportedOperationException("InsSegment");
    }

    static long InsSegmentEx(long handle, int beforeSegment, int offset, int length, int segMode) {
        throw new UnsupportedOperationException("InsSegmentEx");
    }

    static boolean IsFieldDefaultValueSet(long handle) {
        throw new UnsupportedOperationException("IsFieldDefaultValueSet");
    }

    static boolean IsFieldNumeric(long handle) {
        throw new UnsupportedOperationException("IsFieldNumeric");
    }

    static int MoveField(long handle, int newNumber) {
        throw new UnsupportedOperationException("MoveField");
    }

    static int MoveSegment(long handle, int newIndex) {
        throw new UnsupportedOperationException("MoveSegment");
    }

    static int SetFieldBinaryFlag(long handle, int flag) {
        throw new UnsupportedOperationException("SetFieldBinaryFlag");
    }

    static int SetFieldDefaultDateTimeType(long handle, int type, int timeType) {
        throw new UnsupportedOperationException("SetFieldDefaultDateTimeType");
    }

    static int SetFieldDefaultValue(long handle, String value, int length) {
        throw new UnsupportedOperationException("SetFieldDefaultValue");
    }

    static int SetFieldLength(long handle, int len) {
        throw new UnsupportedOperationException("SetFieldLength");
    }

    static int SetFieldName(long handle, String name) {
        throw new UnsupportedOperationException("SetFieldName");
    }

    static int SetFieldNullFlag(long handle, boolean val) {
        throw new UnsupportedOperationException("SetFieldNullFlag");
    }

    static int SetFieldPrecision(long handle, int val) {
        throw new UnsupportedOperationException("SetFieldPrecision");
    }

    static int SetFieldScale(long handle, int val) {
        throw new UnsupportedOperationException("SetFieldScale");
    }

    static int SetFieldStringEncoding(long handle, String encoding) {
        throw new UnsupportedOperationException("SetFieldStringEncoding");
    }

    static int SetFieldType(long handle, int type) {
        throw new UnsupportedOperationException("SetFieldType");
    }

    static int SetIndexDuplicateFlag(long handle, boolean dupFlag) {
        throw new UnsupportedOperationException("SetIndexDuplicateFlag");
    }

    static int SetIndexEmptyChar(long handle, char emptyChar) {
        throw new UnsupportedOperationException("SetIndexEmptyChar");
    }

    static int SetIndexKeyType(long handle, int keyType) {
        throw new UnsupportedOperationException("SetIndexKeyType");
    }

    static int SetIndexName(long handle, String indexName) {
        throw new UnsupportedOperationException("SetIndexName");
    }

    static int SetIndexNullFlag(long handle, boolean nullFlag) {
        throw new UnsupportedOperationException("SetIndexNullFlag");
    }

    static int SetIndexTemporaryFlag(long handle, boolean tempFlag) {
        throw new UnsupportedOperationException("SetIndexTemporaryFlag");
    }

    static int SetJSONSegmentField(long handle, long fld_handle, String key, int type, int size) {
        throw new UnsupportedOperationException("SetJSONSegmentField");
    }

    static int SetSegmentField(long handle, long fld_handle) {
        throw new UnsupportedOperationException("SetSegmentField");
    }

    static int SetSegmentMode(long handle, int segMode) {
        throw new UnsupportedOperationException("SetSegmentMode");
    }
}
