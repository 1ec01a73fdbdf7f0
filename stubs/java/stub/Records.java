package stub;

/** Stand-in engine: Records. */
final class Records {

    private Records() {
    }

    static long AllocRecord(long handle) {
        throw new UnsupportedOperationException("AllocRecord");
    }

    static int BuildTargetKey(long handle, byte[] retval, int findMode) {
        throw new UnsupportedOperationException("BuildTargetKey");
    }

    static int ClearField(long handle, int fieldNbr) {
        throw new UnsupportedOperationException("ClearField");
    }

    static int ClearRecord(long handle) {
        throw new UnsupportedOperationException("ClearRecord");
    }

    static int CompareRecords(long handle, long rechandle) {
        throw new UnsupportedOperationException("CompareRecords");
    }

    static double DatePack(long handle, int year, int month, int day) {
        throw new UnsupportedOperationException("DatePack");
    }

    static double DateTimePack(long handle, int year, int month, int day, int hour, int minute, int second) {
        throw new UnsupportedOperationException("DateTimePack");
    }

    static double DateTimePackMsec(long handle, int year, int month, int day, int hour, int minute, int second, int millisecond) {
        throw new UnsupportedOperationException("DateTimePackMsec");
    }

    static int DeleteRecord(long handle) {
        throw new UnsupportedOperationException("DeleteRecord");
    }

    static long DuplicateRecord(long handle) {
        throw new UnsupportedOperationException("DuplicateRecord");
    }

    static int FindRecord(long handle, int findMode) {
        throw new UnsupportedOperationException("FindRecord");
    }

    static int FindRowid(long handle, long rowid, int findMode) {
        throw new UnsupportedOperationException("FindRowid");
    }

    static int FindTarget(long handle, byte[] target, int findMode) {
        throw new UnsupportedOperationException("FindTarget");
    }

    static int FirstRecord(long handle) {
        throw new UnsupportedOperationException("FirstRecord");
    }

    static void FreeRecord(long handle) {
        throw new UnsupportedOperationException("FreeRecord");
    }

    static int GetDefaultIndex(long handle) {
        throw new UnsupportedOperationException("GetDefaultIndex");
    }

    static String GetDefaultIndexName(long handle) {
        throw new UnsupportedOperationException("GetDefaultIndexName");
    }

    static boolean GetFieldAsBoolean(long handle, int fieldNumber) {
        throw new UnsupportedOperationException("GetFieldAsBoolean");
    }

    static byte[] GetFieldAsBytes(long handle, int fieldNumber) {
        throw new UnsupportedOperationException("GetFieldAsBytes");
    }

    static double GetFieldAsCalendar(long handle, int fieldNumber) {
        throw new UnsupportedOperationException("GetFieldAsCalendar");
    }

    static double GetFieldAsCalendarMsec(long handle, int fieldNumber) {
        throw new UnsupportedOperationException("GetFieldAsCalendarMsec");
    }

    static double GetFieldAsDate(long handle, int fieldNumber) {
        throw new UnsupportedOperationException("GetFieldAsDate");
    }

    static double GetFieldAsDouble(long handle, int fieldNumber) {
        throw new UnsupportedOperationException("GetFieldAsDouble");
    }

    static float GetFieldAsFloat(long handle, int fieldNumber) {
        throw new UnsupportedOperationException("GetFieldAsFloat");
    }

    static int GetFieldAsInt(long handle, int fieldNumber) {
        throw new UnsupportedOperationException("GetFieldAsInt");
    }

    static String GetFieldAsJSON(long handle, int fieldNumber) {
        throw new UnsupportedOperationException("GetFieldAsJSON");
    }

    static long GetFieldAsLong(long handle, int fieldNumber) {
        throw new UnsupportedOperationException("GetFieldAsLong");
    }

    static String GetFieldAsString(long handle, int fieldNumber) {
        throw new UnsupportedOperationException("GetFieldAsString");
    }

    static double GetFieldAsTime(long handle, int fieldNumber) {
        throw new UnsupportedOperationException("GetFieldAsTime");
    }

    static double GetFieldAsTimeMsec(long handle, int fieldNumber) {
        throw new UnsupportedOperationException("GetFieldAsTimeMsec");
    }

    static int GetFieldDataLength(long handle, int fieldNbr) {
        throw new UnsupportedOperationException("GetFieldDataLength");
    }

    static int GetFieldNumberByName(long handle, String fieldName) {
        throw new UnsupportedOperationException("GetFieldNumberByName");
    }

    static int GetFieldOffset(long handle, int fieldNbr) {
        throw new UnsupportedOperationException("GetFieldOffset");
    }

    static int GetFieldSize(long handle, int fieldNbr) {
        throw new UnsupportedOperationException("GetFieldSize");
    }

    static byte[] GetRecordBuffer(long handle) {
        throw new UnsupportedOperationException("GetRecordBuffer");
    }

    static long GetRecordCount(long handle) {
        throw new UnsupportedOperationException("GetRecordCount");
    }

    static long GetRecordKeyPos(long handle) {
        throw new UnsupportedOperationException("GetRecordKeyPos");
    }

    static int GetRecordLength(long handle) {
        throw new UnsupportedOperationException("GetRecordLength");
    }

    static long GetRecordPos(long handle) {
        throw new UnsupportedOperationException("GetRecordPos");
    }

    static long GetRecordPosAtOffset(long handle, long position) {
        throw new UnsupportedOperationException("GetRecordPosAtOffset");
    }

    static long GetRecordPosAtPercentile(long handle, int percent) {
        throw new UnsupportedOperationException("GetRecordPosAtPercentile");
    }

    static int GetRecordSize(long handle) {
        throw new UnsupportedOperationException("GetRecordSize");
    }

    static long GetRowid(long handle) {
        throw new UnsupportedOperationException("GetRowid");
    }

    static boolean IsEditedRecord(long handle) {
        throw new UnsupportedOperationException("IsEditedRecord");
    }

    static boolean IsNewRecord(long handle) {
        throw new UnsupportedOperationException("IsNewRecord");
    }

    static boolean IsNullField(long handle, int fieldNumber) {
        throw new UnsupportedOperationException("IsNullField");
    }

    static boolean IsRecordSetOn(long handle) {
        throw new UnsupportedOperationException("IsRecordSetOn");
    }

    static boolean IsVariableField(long handle, int fieldNbr) {
        throw new UnsupportedOperationException("IsVariableField");
    }

    static int JumpToRecord(long handle, int offset) {
        throw new UnsupportedOperationException("JumpToRecord");
    }

    static int LastRecord(long handle) {
        throw new UnsupportedOperationException("LastRecord");
    }

    static int NextRecord(long handle) {
        throw new UnsupportedOperationException("NextRecord");
    }

    static long NumberOfKeyEntries(long handle, int index) {
        throw new UnsupportedOperationException("NumberOfKeyEntries");
    }

    static int PrevRecord(long handle) {
        throw new UnsupportedOperationException("PrevRecord");
    }

    static int ReadRecord(long handle) {
        throw new UnsupportedOperationException("ReadRecord");
    }

    static int RecordSetOff(long handle) {
        throw new UnsupportedOperationException("RecordSetOff");
    }

    static int RecordSetOn(long handle, int siglen) {
        throw new UnsupportedOperationException("RecordSetOn");
    }

    static int ResetRecord(long handle) {
        throw new UnsupportedOperationException("ResetRecord");
    }

    static int SeekRecord(long handle, long offset) {
        throw new UnsupportedOperationException("SeekRecord");
    }

    static int SetDefaultIndex(long handle, int indexno) {
        throw new UnsupportedOperationException("SetDefaultIndex");
    }

    static int SetDefaultIndexByName(long handle, String name) {
        throw new UnsupportedOperationException("SetDefaultIndexByName");
    }

    static int SetEditedRecord(long handle, boolean flag) {
        throw new UnsupportedOperationException("SetEditedRecord");
    }

    static int SetFieldAsDate(long handle, int fieldNumber, long value) {
        throw new UnsupportedOperationException("SetFieldAsDate");
    }

    static int SetFieldAsDateTime(long handle, int fieldNumber, double packed) {
        throw new UnsupportedOperationException("SetFieldAsDateTime");
    }

    static int SetFieldAsDateTimeMsec(long handle, int fieldNumber, double packed) {
        throw new UnsupportedOperationException("SetFieldAsDateTimeMsec");
    }

    static int SetFieldAsJSON(long handle, int fieldNumber, String value) {
        throw new UnsupportedOperationException("SetFieldAsJSON");
    }

    static int SetFieldAsTime(long handle, int fieldNumber, long value) {
        throw new UnsupportedOperationException("SetFieldAsTime");
    }

    static int SetFieldAsTimeMsec(long handle, int fieldNumber, long value) {
        throw new UnsupportedOperationException("SetFieldAsTimeMsec");
    }

    static int SetFieldValue(long handle, int fieldNumber, boolean value) {
        throw new UnsupportedOperationException("SetFieldValue");
    }

    static int SetFieldValue(long handle, int fieldNumber, byte[] value) {
        throw new UnsupportedOperationException("SetFieldValue");
    }

    static int SetFieldValue(long handle, int fieldNumber, double value) {
        throw new UnsupportedOperationException("SetFieldValue");
    }

    static int SetFieldValue(long handle, int fieldNumber, float value) {
        throw new UnsupportedOperationException("SetFieldValue");
    }

    static int SetFieldValue(long handle, int fieldNumber, int value) {
        throw new UnsupportedOperationException("SetFieldValue");
    }

    static int SetFieldValue(long handle, int fieldNumber, String value) {
        throw new UnsupportedOperationException("SetFieldValue");
    }

    static int SetFieldValue(long handle, int fieldNumber, long value) {
        throw new UnsupportedOperationException("SetFieldValue");
    }

    static int SetNewRecord(long handle, boolean flag) {
        throw new UnsupportedOperationException("SetNewRecord");
    }

    static int SetRecordBuffer(long handle, byte[] buffer) {
        throw new UnsupportedOperationException("SetRecordBuffer");
    }

    static double TimePack(long handle, int hour, int minute, int second) {
        throw new UnsupportedOperationException("TimePack");
    }

    static double TimePackMsec(long handle, int hour, int minute, int second, int millisecond) {
        throw new UnsupportedOperationException("TimePackMsec");
    }

    static int WriteRecord(long handle) {
        throw new UnsupportedOperationException("WriteRecord");
    }

    /**
     * The key of a row's values in an index: the index's key length in bytes, its segments one
     * after another, each in unsigned byte order of its value (reversed in a descending segment).
     */
    static byte[] key(TableDef def, IndexDef index, Object[] values) {
        throw new UnsupportedOperationException("key");
    }
}
