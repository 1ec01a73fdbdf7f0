// Part of the stand-in for the native database engine, used by the tests and the example only (stubs/README.md).
package stub;

/**
 * Stand-in for the native database engine: one static method for each native of
 * MitaRex.CtreeDb.ctdbJNI, same name and signature, bound to it by the bridge library in
 * stubs/native. Each method hands on to the class of its area; one lock guards the engine state.
 */
public final class Engine {

    /** The library model (1, 2 or 3), set by the bridge library when it loads. */
    public static int model = 1;

    private Engine() {
    }

    public static synchronized int Abort(long handle) {
        return Trans.Abort(handle);
    }

    public static synchronized long AddCriteria(long handle, long fieldHandle, String lowValue, String highValue, int operator) {
        return ResultSets.AddCriteria(handle, fieldHandle, lowValue, highValue, operator);
    }

    public static synchronized int AddDatabase(long handle, String name, String path) {
        return Databases.AddDatabase(handle, name, path);
    }

    public static synchronized long AddFTI(long handle, String name) {
        return FullText.AddFTI(handle, name);
    }

    public static synchronized int AddFTIField(long handle, long field, int mode) {
        return FullText.AddFTIField(handle, field, mode);
    }

    public static synchronized long AddField(long handle, String name, int type, int length) {
        return Defs.AddField(handle, name, type, length);
    }

    public static synchronized long AddIndex(long handle, String name, int keyType, boolean allowDuplicates, boolean nullFlag) {
        return Defs.AddIndex(handle, name, keyType, allowDuplicates, nullFlag);
    }

    public static synchronized long AddJSONSegment(long handle, long field, String key, int type, int size) {
        return Defs.AddJSONSegment(handle, field, key, type, size);
    }

    public static synchronized int AddMRTTable(long handle, String name, String parentName, int info) {
        return Tables.AddMRTTable(handle, name, parentName, info);
    }

    public static synchronized long AddSegment(long handle, long field, int segMode) {
        return Defs.AddSegment(handle, field, segMode);
    }

    public static synchronized long AddSegmentEx(long handle, int offset, int length, int segMode) {
        return Defs.AddSegmentEx(handle, offset, length, segMode);
    }

    public static synchronized int AddTable(long handle, String tablename, String path) {
        return Databases.AddTable(handle, tablename, path);
    }

    public static synchronized int AddTableXtd(long handle, String tablename, String xtdName, String path) {
        return Databases.AddTableXtd(handle, tablename, xtdName, path);
    }

    public static synchronized long AllocDatabase(long handle) {
        return Databases.AllocDatabase(handle);
    }

    public static synchronized long AllocFTIDict(long handle) {
        return FullText.AllocFTIDict(handle);
    }

    public static synchronized long AllocRecord(long handle) {
        return Records.AllocRecord(handle);
    }

    public static synchronized long AllocSession(int type) {
        return Sessions.AllocSession(type);
    }

    public static synchronized long AllocTable(long handle) {
        return Tables.AllocTable(handle);
    }

    public static synchronized long AllocateResultSet(long handle, String name) {
        return ResultSets.AllocateResultSet(handle, name);
    }

    public static synchronized int AlterTable(long handle, int action) {
        return Tables.AlterTable(handle, action);
    }

    public static synchronized int AttachSession(long handle, long target, int attachMode, boolean transactionActive) {
        return Sessions.AttachSession(handle, target, attachMode, transactionActive);
    }

    public static synchronized int AttachTable(long handle, int datno) {
        return Tables.AttachTable(handle, datno);
    }

    public static synchronized int BatchLoaded(long handle) {
        return Filters.BatchLoaded(handle);
    }

    public static synchronized int BatchLocked(long handle) {
        return Filters.BatchLocked(handle);
    }

    public static synchronized int BatchMode(long handle) {
        return Filters.BatchMode(handle);
    }

    public static synchronized int BatchTotal(long handle) {
        return Filters.BatchTotal(handle);
    }

    public static synchronized int Begin(long handle) {
        return Trans.Begin(handle);
    }

    public static synchronized int BuildTargetKey(long handle, byte[] target, int findMode) {
        return Records.BuildTargetKey(handle, target, findMode);
    }

    public static synchronized int ClearAllFieldDefaultValue(long handle) {
        return Tables.ClearAllFieldDefaultValue(handle);
    }

    public static synchronized int ClearField(long handle, int fieldNbr) {
        return Records.ClearField(handle, fieldNbr);
    }

    public static synchronized int ClearFieldDefaultValue(long handle) {
        return Defs.ClearFieldDefaultValue(handle);
    }

    public static synchronized int ClearPathPrefix(long handle) {
        return Sessions.ClearPathPrefix(handle);
    }

    public static synchronized int ClearRecord(long handle) {
        return Records.ClearRecord(handle);
    }

    public static synchronized int ClearSavePoint(long handle) {
        return Trans.ClearSavePoint(handle);
    }

    public static synchronized int CloneTable(long target, String name, long handle) {
        return Tables.CloneTable(target, name, handle);
    }

    public static synchronized int CloseAll(long handle) {
        return Databases.CloseAll(handle);
    }

    public static synchronized int CloseTable(long handle) {
        return Tables.CloseTable(handle);
    }

    public static synchronized int CndxCompile(long handle, String expression) {
        return Filters.CndxCompile(handle, expression);
    }

    public static synchronized int CndxEval(long handle) {
        return Filters.CndxEval(handle);
    }

    public static synchronized int CndxFree(long handle) {
        return Filters.CndxFree(handle);
    }

    public static synchronized String CndxGetExpression(long handle) {
        return Filters.CndxGetExpression(handle);
    }

    public static synchronized int Commit(long handle) {
        return Trans.Commit(handle);
    }

    public static synchronized int CompareRecords(long handle, long rechandle) {
        return Records.CompareRecords(handle, rechandle);
    }

    public static synchronized int Connect(long handle, String name) {
        return Databases.Connect(handle, name);
    }

    public static synchronized int CreateDatabase(long handle, String name, String path) {
        return Databases.CreateDatabase(handle, name, path);
    }

    public static synchronized int CreateFTIDict(long handle, String dictname, String path, int createMode) {
        return FullText.CreateFTIDict(handle, dictname, path, createMode);
    }

    public static synchronized int CreateMRTTable(long handle, String name, String parentName, int createMode, String filter) {
        return Tables.CreateMRTTable(handle, name, parentName, createMode, filter);
    }

    public static synchronized int CreateSession(long handle, String dbEngine, String user, String password) {
        return Sessions.CreateSession(handle, dbEngine, user, password);
    }

    public static synchronized int CreateTable(long handle, String name, int createMode) {
        return Tables.CreateTable(handle, name, createMode);
    }

    public static synchronized double DatePack(long handle, int year, int month, int day) {
        return Records.DatePack(handle, year, month, day);
    }

    public static synchronized double DateTimePack(long handle, int year, int month, int day, int hour, int minute, int second) {
        return Records.DateTimePack(handle, year, month, day, hour, minute, second);
    }

    public static synchronized double DateTimePackMsec(long handle, int year, int month, int day, int hour, int minute, int second, int millisecond) {
        return Records.DateTimePackMsec(handle, year, month, day, hour, minute, second, millisecond);
    }

    public static synchronized int DelFTI(long handle, int indexNumber) {
        return FullText.DelFTI(handle, indexNumber);
    }

    public static synchronized int DelField(long handle, int fieldNumber) {
        return Defs.DelField(handle, fieldNumber);
    }

    public static synchronized int DelFieldByName(long handle, String fieldName) {
        return Defs.DelFieldByName(handle, fieldName);
    }

    public static synchronized int DelIndex(long handle, int indexNumber) {
        return Defs.DelIndex(handle, indexNumber);
    }

    public static synchronized int DelSegment(long handle, int segmentNumber) {
        return Defs.DelSegment(handle, segmentNumber);
    }

    public static synchronized int DeleteDatabase(long handle, String name) {
        return Databases.DeleteDatabase(handle, name);
    }

    public static synchronized int DeleteRecord(long handle) {
        return Records.DeleteRecord(handle);
    }

    public static synchronized int DeleteTable(long handle, String tablename, String password) {
        return Databases.DeleteTable(handle, tablename, password);
    }

    public static synchronized int DetachSession(long handle) {
        return Sessions.DetachSession(handle);
    }

    public static synchronized int DetachTable(long handle) {
        return Tables.DetachTable(handle);
    }

    public static synchronized int Disconnect(long handle) {
        return Databases.Disconnect(handle);
    }

    public static synchronized int DisconnectAll(long handle) {
        return Databases.DisconnectAll(handle);
    }

    public static synchronized int DropDatabase(long handle, String name) {
        return Databases.DropDatabase(handle, name);
    }

    public static synchronized int DropTable(long handle, String tablename) {
        return Databases.DropTable(handle, tablename);
    }

    public static synchronized long DuplicateRecord(long handle) {
        return Records.DuplicateRecord(handle);
    }

    public static synchronized int EndBatch(long handle) {
        return Filters.EndBatch(handle);
    }

    public static synchronized int FTSearchOff(long handle) {
        return FullText.FTSearchOff(handle);
    }

    public static synchronized int FTSearchOn(long handle, String query, int mode) {
        return FullText.FTSearchOn(handle, query, mode);
    }

    public static synchronized int FilterRecord(long handle, String cndexpr) {
        return Filters.FilterRecord(handle, cndexpr);
    }

    public static synchronized long FindActiveTable(long handle, String tablename) {
        return Databases.FindActiveTable(handle, tablename);
    }

    public static synchronized String FindDatabase(long handle, String name) {
        return Databases.FindDatabase(handle, name);
    }

    public static synchronized int FindRecord(long handle, int findMode) {
        return Records.FindRecord(handle, findMode);
    }

    public static synchronized int FindRowid(long handle, long rowid, int findMode) {
        return Records.FindRowid(handle, rowid, findMode);
    }

    public static synchronized String FindTable(long handle, String name) {
        return Databases.FindTable(handle, name);
    }

    public static synchronized String FindTableByUID(long handle, int uid) {
        return Databases.FindTableByUID(handle, uid);
    }

    public static synchronized int FindTarget(long handle, byte[] target, int findMode) {
        return Records.FindTarget(handle, target, findMode);
    }

    public static synchronized String FirstDatabase(long handle) {
        return Databases.FirstDatabase(handle);
    }

    public static synchronized int FirstRecord(long handle) {
        return Records.FirstRecord(handle);
    }

    public static synchronized String FirstTable(long handle) {
        return Databases.FirstTable(handle);
    }

    public static synchronized void FreeDatabase(long handle) {
        Databases.FreeDatabase(handle);
    }

    public static synchronized void FreeRecord(long handle) {
        Records.FreeRecord(handle);
    }

    public static synchronized void FreeResultSet(long handle) {
        ResultSets.FreeResultSet(handle);
    }

    public static synchronized void FreeSession(long handle) {
        Sessions.FreeSession(handle);
    }

    public static synchronized void FreeTable(long handle) {
        Tables.FreeTable(handle);
    }

    public static synchronized long GetActiveResultSet(long handle) {
        return ResultSets.GetActiveResultSet(handle);
    }

    public static synchronized int GetAttachMode(long handle) {
        return Sessions.GetAttachMode(handle);
    }

    public static synchronized boolean GetAutoCommit(long handle) {
        return Trans.GetAutoCommit(handle);
    }

    public static synchronized String GetCndxIndex(long handle, int indexnbr) {
        return Filters.GetCndxIndex(handle, indexnbr);
    }

    public static synchronized String GetCndxIndexByName(long handle, String indexname) {
        return Filters.GetCndxIndexByName(handle, indexname);
    }

    public static synchronized int GetDatabaseCount(long handle) {
        return Databases.GetDatabaseCount(handle);
    }

    public static synchronized String GetDatabaseName(long handle) {
        return Databases.GetDatabaseName(handle);
    }

    public static synchronized String GetDatabasePath(long handle) {
        return Databases.GetDatabasePath(handle);
    }

    public static synchronized int GetDatabaseUID(long handle, String name) {
        return Databases.GetDatabaseUID(handle, name);
    }

    public static synchronized int GetDatno(long handle) {
        return Tables.GetDatno(handle);
    }

    public static synchronized int GetDefaultIndex(long handle) {
        return Records.GetDefaultIndex(handle);
    }

    public static synchronized String GetDefaultIndexName(long handle) {
        return Records.GetDefaultIndexName(handle);
    }

    public static synchronized String GetDefaultSqlTableOwner(long handle) {
        return Databases.GetDefaultSqlTableOwner(handle);
    }

    public static synchronized int GetError(long handle) {
        return Sessions.GetError(handle);
    }

    public static synchronized long GetFTI(long handle, int indexNumber) {
        return FullText.GetFTI(handle, indexNumber);
    }

    public static synchronized long GetFTIByName(long handle, String name) {
        return FullText.GetFTIByName(handle, name);
    }

    public static synchronized long GetFTIField(long handle, int number) {
        return FullText.GetFTIField(handle, number);
    }

    public static synchronized int GetFTIFieldCount(long handle) {
        return FullText.GetFTIFieldCount(handle);
    }

    public static synchronized int GetFTIFieldMode(long handle, int number) {
        return FullText.GetFTIFieldMode(handle, number);
    }

    public static synchronized String GetFTIName(long handle) {
        return FullText.GetFTIName(handle);
    }

    public static synchronized int GetFTINbr(long handle) {
        return FullText.GetFTINbr(handle);
    }

    public static synchronized int GetFTINbrByName(long handle, String indexName) {
        return FullText.GetFTINbrByName(handle, indexName);
    }

    public static synchronized int GetFTIStatus(long handle) {
        return FullText.GetFTIStatus(handle);
    }

    public static synchronized int[] GetFTSErrorDetails(long handle) {
        return FullText.GetFTSErrorDetails(handle);
    }

    public static synchronized boolean GetFailOverState(long handle) {
        return Sessions.GetFailOverState(handle);
    }

    public static synchronized long GetField(long handle, int fieldNumber) {
        return Defs.GetField(handle, fieldNumber);
    }

    public static synchronized boolean GetFieldAsBoolean(long handle, int fieldNumber) {
        return Records.GetFieldAsBoolean(handle, fieldNumber);
    }

    public static synchronized byte[] GetFieldAsBytes(long handle, int fieldNumber) {
        return Records.GetFieldAsBytes(handle, fieldNumber);
    }

    public static synchronized double GetFieldAsCalendar(long handle, int fieldNumber) {
        return Records.GetFieldAsCalendar(handle, fieldNumber);
    }

    public static synchronized double GetFieldAsCalendarMsec(long handle, int fieldNumber) {
        return Records.GetFieldAsCalendarMsec(handle, fieldNumber);
    }

    public static synchronized double GetFieldAsDate(long handle, int fieldNumber) {
        return Records.GetFieldAsDate(handle, fieldNumber);
    }

    public static synchronized double GetFieldAsDouble(long handle, int fieldNumber) {
        return Records.GetFieldAsDouble(handle, fieldNumber);
    }

    public static synchronized float GetFieldAsFloat(long handle, int fieldNumber) {
        return Records.GetFieldAsFloat(handle, fieldNumber);
    }

    public static synchronized int GetFieldAsInt(long handle, int fieldNumber) {
        return Records.GetFieldAsInt(handle, fieldNumber);
    }

    public static synchronized String GetFieldAsJSON(long handle, int fieldNumber) {
        return Records.GetFieldAsJSON(handle, fieldNumber);
    }

    public static synchronized long GetFieldAsLong(long handle, int fieldNumber) {
        return Records.GetFieldAsLong(handle, fieldNumber);
    }

    public static synchronized String GetFieldAsString(long handle, int fieldNumber) {
        return Records.GetFieldAsString(handle, fieldNumber);
    }

    public static synchronized double GetFieldAsTime(long handle, int fieldNumber) {
        return Records.GetFieldAsTime(handle, fieldNumber);
    }

    public static synchronized double GetFieldAsTimeMsec(long handle, int fieldNumber) {
        return Records.GetFieldAsTimeMsec(handle, fieldNumber);
    }

    public static synchronized int GetFieldBinaryFlag(long handle) {
        return Defs.GetFieldBinaryFlag(handle);
    }

    public static synchronized long GetFieldByName(long handle, String fieldName) {
        return Defs.GetFieldByName(handle, fieldName);
    }

    public static synchronized int GetFieldDataLength(long handle, int fieldNbr) {
        return Records.GetFieldDataLength(handle, fieldNbr);
    }

    public static synchronized int GetFieldDefaultDateType(long handle) {
        return Defs.GetFieldDefaultDateType(handle);
    }

    public static synchronized int GetFieldDefaultTimeType(long handle) {
        return Defs.GetFieldDefaultTimeType(handle);
    }

    public static synchronized String GetFieldDefaultValue(long handle, int size) {
        return Defs.GetFieldDefaultValue(handle, size);
    }

    public static synchronized int GetFieldLength(long handle) {
        return Defs.GetFieldLength(handle);
    }

    public static synchronized String GetFieldName(long handle) {
        return Defs.GetFieldName(handle);
    }

    public static synchronized int GetFieldNbr(long handle) {
        return Defs.GetFieldNbr(handle);
    }

    public static synchronized boolean GetFieldNullFlag(long handle) {
        return Defs.GetFieldNullFlag(handle);
    }

    public static synchronized int GetFieldNumber(long handle, String fieldName) {
        return Defs.GetFieldNumber(handle, fieldName);
    }

    public static synchronized int GetFieldNumberByName(long handle, String fieldName) {
        return Records.GetFieldNumberByName(handle, fieldName);
    }

    public static synchronized int GetFieldOffset(long handle, int fieldNbr) {
        return Records.GetFieldOffset(handle, fieldNbr);
    }

    public static synchronized int GetFieldPrecision(long handle) {
        return Defs.GetFieldPrecision(handle);
    }

    public static synchronized int GetFieldScale(long handle) {
        return Defs.GetFieldScale(handle);
    }

    public static synchronized int GetFieldSize(long handle, int fieldNbr) {
        return Records.GetFieldSize(handle, fieldNbr);
    }

    public static synchronized int GetFieldStatus(long handle) {
        return Defs.GetFieldStatus(handle);
    }

    public static synchronized String GetFieldStringEncoding(long handle) {
        return Defs.GetFieldStringEncoding(handle);
    }

    public static synchronized int GetFieldType(long handle) {
        return Defs.GetFieldType(handle);
    }

    public static synchronized String GetFilter(long handle) {
        return Filters.GetFilter(handle);
    }

    public static synchronized String GetIdentityField(long handle) {
        return Tables.GetIdentityField(handle);
    }

    public static synchronized long GetIdentityFieldIncrement(long handle) {
        return Tables.GetIdentityFieldIncrement(handle);
    }

    public static synchronized long GetIdentityFieldSeed(long handle) {
        return Tables.GetIdentityFieldSeed(handle);
    }

    public static synchronized int GetIdxno(long handle) {
        return Defs.GetIdxno(handle);
    }

    public static synchronized int GetIdxnoByName(long handle, String indexName) {
        return Tables.GetIdxnoByName(handle, indexName);
    }

    public static synchronized int GetIdxnoByNumber(long handle, int index) {
        return Tables.GetIdxnoByNumber(handle, index);
    }

    public static synchronized long GetIndex(long handle, int indexNumber) {
        return Defs.GetIndex(handle, indexNumber);
    }

    public static synchronized long GetIndexByName(long handle, String name) {
        return Defs.GetIndexByName(handle, name);
    }

    public static synchronized long GetIndexByUID(long handle, int uid) {
        return Defs.GetIndexByUID(handle, uid);
    }

    public static synchronized boolean GetIndexDuplicateFlag(long handle) {
        return Defs.GetIndexDuplicateFlag(handle);
    }

    public static synchronized char GetIndexEmptyChar(long handle) {
        return Defs.GetIndexEmptyChar(handle);
    }

    public static synchronized String GetIndexExtension(long handle) {
        return Tables.GetIndexExtension(handle);
    }

    public static synchronized String GetIndexFilename(long handle) {
        return Tables.GetIndexFilename(handle);
    }

    public static synchronized int GetIndexKeyLength(long handle) {
        return Defs.GetIndexKeyLength(handle);
    }

    public static synchronized int GetIndexKeyType(long handle) {
        return Defs.GetIndexKeyType(handle);
    }

    public static synchronized String GetIndexName(long handle) {
        return Defs.GetIndexName(handle);
    }

    public static synchronized int GetIndexNbr(long handle) {
        return Defs.GetIndexNbr(handle);
    }

    public static synchronized int GetIndexNbrByName(long handle, String indexName) {
        return Defs.GetIndexNbrByName(handle, indexName);
    }

    public static synchronized boolean GetIndexNullFlag(long handle) {
        return Defs.GetIndexNullFlag(handle);
    }

    public static synchronized int GetIndexSegmentCount(long handle) {
        return Defs.GetIndexSegmentCount(handle);
    }

    public static synchronized int GetIndexStatus(long handle) {
        return Defs.GetIndexStatus(handle);
    }

    public static synchronized boolean GetIndexTemporaryFlag(long handle) {
        return Defs.GetIndexTemporaryFlag(handle);
    }

    public static synchronized long GetIndexUID(long handle, String name) {
        return Defs.GetIndexUID(handle, name);
    }

    public static synchronized int GetKeepLock(long handle) {
        return Trans.GetKeepLock(handle);
    }

    public static synchronized long GetLastIdentity(long handle) {
        return Tables.GetLastIdentity(handle);
    }

    public static synchronized int GetLibType(long handle) {
        return Sessions.GetLibType(handle);
    }

    public static synchronized int GetLockMode(long handle) {
        return Trans.GetLockMode(handle);
    }

    public static synchronized boolean GetLogonOnly(long handle) {
        return Sessions.GetLogonOnly(handle);
    }

    public static synchronized int GetMaxConnections(long handle) {
        return Sessions.GetMaxConnections(handle);
    }

    public static synchronized int GetOperationState(long handle) {
        return Trans.GetOperationState(handle);
    }

    public static synchronized int GetOwner() {
        return Sessions.GetOwner();
    }

    public static synchronized char GetPadChar(long handle, int which) {
        return Tables.GetPadChar(handle, which);
    }

    public static synchronized int GetPartitionIndexNbr(long handle) {
        return Tables.GetPartitionIndexNbr(handle);
    }

    public static synchronized String GetPathPrefix(long handle) {
        return Sessions.GetPathPrefix(handle);
    }

    public static synchronized String GetProductName(long handle) {
        return Sessions.GetProductName(handle);
    }

    public static synchronized String GetProductVersion(long handle) {
        return Sessions.GetProductVersion(handle);
    }

    public static synchronized byte[] GetRecordBuffer(long handle) {
        return Records.GetRecordBuffer(handle);
    }

    public static synchronized long GetRecordCount(long handle) {
        return Records.GetRecordCount(handle);
    }

    public static synchronized long GetRecordKeyPos(long handle) {
        return Records.GetRecordKeyPos(handle);
    }

    public static synchronized int GetRecordLength(long handle) {
        return Records.GetRecordLength(handle);
    }

    public static synchronized int GetRecordLock(long handle) {
        return Trans.GetRecordLock(handle);
    }

    public static synchronized long GetRecordPos(long handle) {
        return Records.GetRecordPos(handle);
    }

    public static synchronized long GetRecordPosAtOffset(long handle, long position) {
        return Records.GetRecordPosAtOffset(handle, position);
    }

    public static synchronized long GetRecordPosAtPercentile(long handle, int percent) {
        return Records.GetRecordPosAtPercentile(handle, percent);
    }

    public static synchronized int GetRecordSize(long handle) {
        return Records.GetRecordSize(handle);
    }

    public static synchronized long GetResultSetByName(long handle, String name) {
        return ResultSets.GetResultSetByName(handle, name);
    }

    public static synchronized long GetRowid(long handle) {
        return Records.GetRowid(handle);
    }

    public static synchronized long GetSegment(long handle, int segmentNumber) {
        return Defs.GetSegment(handle, segmentNumber);
    }

    public static synchronized long GetSegmentField(long handle) {
        return Defs.GetSegmentField(handle);
    }

    public static synchronized int GetSegmentMode(long handle) {
        return Defs.GetSegmentMode(handle);
    }

    public static synchronized int GetSegmentNbr(long handle) {
        return Defs.GetSegmentNbr(handle);
    }

    public static synchronized long GetSegmentPartialField(long handle) {
        return Defs.GetSegmentPartialField(handle);
    }

    public static synchronized int GetSegmentStatus(long handle) {
        return Defs.GetSegmentStatus(handle);
    }

    public static synchronized double GetServerDateTime(long handle) {
        return Sessions.GetServerDateTime(handle);
    }

    public static synchronized String GetServerName(long handle) {
        return Sessions.GetServerName(handle);
    }

    public static synchronized int GetSessionId(long handle) {
        return Sessions.GetSessionId(handle);
    }

    public static synchronized int GetSessionParams(long handle, int paramType) {
        return Sessions.GetSessionParams(handle, paramType);
    }

    public static synchronized String GetSessionPath(long handle) {
        return Sessions.GetSessionPath(handle);
    }

    public static synchronized int GetSessionType(long handle) {
        return Sessions.GetSessionType(handle);
    }

    public static synchronized int GetTableCount(long handle) {
        return Databases.GetTableCount(handle);
    }

    public static synchronized int GetTableCreateMode(long handle) {
        return Tables.GetTableCreateMode(handle);
    }

    public static synchronized int GetTableDefaultDataExtentSize(long handle) {
        return Tables.GetTableDefaultDataExtentSize(handle);
    }

    public static synchronized int GetTableDefaultIndexExtentSize(long handle) {
        return Tables.GetTableDefaultIndexExtentSize(handle);
    }

    public static synchronized String GetTableExtension(long handle) {
        return Tables.GetTableExtension(handle);
    }

    public static synchronized int GetTableFTICount(long handle) {
        return FullText.GetTableFTICount(handle);
    }

    public static synchronized int GetTableFieldCount(long handle) {
        return Defs.GetTableFieldCount(handle);
    }

    public static synchronized String GetTableGroupid(long handle) {
        return Tables.GetTableGroupid(handle);
    }

    public static synchronized int GetTableIndexCount(long handle) {
        return Defs.GetTableIndexCount(handle);
    }

    public static synchronized String GetTableName(long handle) {
        return Tables.GetTableName(handle);
    }

    public static synchronized int GetTableOpenMode(long handle) {
        return Tables.GetTableOpenMode(handle);
    }

    public static synchronized String GetTableOwner(long handle) {
        return Tables.GetTableOwner(handle);
    }

    public static synchronized String GetTablePassword(long handle) {
        return Tables.GetTablePassword(handle);
    }

    public static synchronized String GetTablePath(long handle) {
        return Tables.GetTablePath(handle);
    }

    public static synchronized int GetTablePermission(long handle) {
        return Tables.GetTablePermission(handle);
    }

    public static synchronized int GetTableStatus(long handle) {
        return Tables.GetTableStatus(handle);
    }

    public static synchronized int GetTableUID(long handle, String tablename) {
        return Databases.GetTableUID(handle, tablename);
    }

    public static synchronized int GetTransactionMode(long handle) {
        return Trans.GetTransactionMode(handle);
    }

    public static synchronized String GetUserLogonName(long handle) {
        return Sessions.GetUserLogonName(handle);
    }

    public static synchronized String GetUserPassword(long handle) {
        return Sessions.GetUserPassword(handle);
    }

    public static synchronized long GetVTableNumber(long handle) {
        return Tables.GetVTableNumber(handle);
    }

    public static synchronized boolean HasDelField(long handle) {
        return Tables.HasDelField(handle);
    }

    public static synchronized boolean HasNullFieldSupport(long handle) {
        return Tables.HasNullFieldSupport(handle);
    }

    public static synchronized boolean HasRecbyt(long handle) {
        return Tables.HasRecbyt(handle);
    }

    public static synchronized boolean HasRowid(long handle) {
        return Tables.HasRowid(handle);
    }

    public static synchronized long InsField(long handle, int before, String name, int type, int length) {
        return Defs.InsField(handle, before, name, type, length);
    }

    public static synchronized long InsFieldByName(long handle, String before, String name, int type, int length) {
        return Defs.InsFieldByName(handle, before, name, type, length);
    }

    public static synchronized long InsSegment(long handle, int beforeSegment, long field, int segMode) {
        return Defs.InsSegment(handle, beforeSegment, field, segMode);
    }

    public static synchronized long InsSegmentEx(long handle, int beforeSegment, int offset, int length, int segMode) {
        return Defs.InsSegmentEx(handle, beforeSegment, offset, length, segMode);
    }

    public static synchronized int InsertBatch(long handle) {
        return Filters.InsertBatch(handle);
    }

    public static synchronized boolean IsActiveDatabase(long handle) {
        return Databases.IsActiveDatabase(handle);
    }

    public static synchronized boolean IsActiveSession(long handle) {
        return Sessions.IsActiveSession(handle);
    }

    public static synchronized boolean IsActiveTable(long handle) {
        return Tables.IsActiveTable(handle);
    }

    public static synchronized boolean IsBatchActive(long handle) {
        return Filters.IsBatchActive(handle);
    }

    public static synchronized boolean IsDatabaseExclusive(long handle) {
        return Databases.IsDatabaseExclusive(handle);
    }

    public static synchronized boolean IsEditedRecord(long handle) {
        return Records.IsEditedRecord(handle);
    }

    public static synchronized boolean IsFTSearchOn(long handle) {
        return FullText.IsFTSearchOn(handle);
    }

    public static synchronized boolean IsFieldDefaultValueSet(long handle) {
        return Defs.IsFieldDefaultValueSet(handle);
    }

    public static synchronized boolean IsFieldNumeric(long handle) {
        return Defs.IsFieldNumeric(handle);
    }

    public static synchronized boolean IsFilteredRecord(long handle) {
        return Filters.IsFilteredRecord(handle);
    }

    public static synchronized boolean IsLockActive(long handle) {
        return Trans.IsLockActive(handle);
    }

    public static synchronized boolean IsNewRecord(long handle) {
        return Records.IsNewRecord(handle);
    }

    public static synchronized boolean IsNullField(long handle, int fieldNumber) {
        return Records.IsNullField(handle, fieldNumber);
    }

    public static synchronized int IsPrimaryServer(long handle, boolean[] retval) {
        return Sessions.IsPrimaryServer(handle, retval);
    }

    public static synchronized boolean IsRecordSetOn(long handle) {
        return Records.IsRecordSetOn(handle);
    }

    public static synchronized boolean IsSQLDatabase(long handle) {
        return Databases.IsSQLDatabase(handle);
    }

    public static synchronized boolean IsSQLServer(long handle) {
        return Sessions.IsSQLServer(handle);
    }

    public static synchronized boolean IsSessionExclusive(long handle) {
        return Sessions.IsSessionExclusive(handle);
    }

    public static synchronized boolean IsTransActive(long handle) {
        return Trans.IsTransActive(handle);
    }

    public static synchronized boolean IsUnicodeLib() {
        return Sessions.IsUnicodeLib();
    }

    public static synchronized boolean IsVTable(long handle) {
        return Tables.IsVTable(handle);
    }

    public static synchronized boolean IsVariableField(long handle, int fieldNbr) {
        return Records.IsVariableField(handle, fieldNbr);
    }

    public static synchronized int JumpToRecord(long handle, int offset) {
        return Records.JumpToRecord(handle, offset);
    }

    public static synchronized int LastRecord(long handle) {
        return Records.LastRecord(handle);
    }

    public static synchronized int LoadCallbackLib(long handle, String libname, String inifile, boolean registercallbacks) {
        return Sessions.LoadCallbackLib(handle, libname, inifile, registercallbacks);
    }

    public static synchronized int Lock(long handle, int mode) {
        return Trans.Lock(handle, mode);
    }

    public static synchronized int Logoff(long handle) {
        return Sessions.Logoff(handle);
    }

    public static synchronized int Logon(long handle, String dbEngine, String user, String password) {
        return Sessions.Logon(handle, dbEngine, user, password);
    }

    public static synchronized int MoveField(long handle, int newNumber) {
        return Defs.MoveField(handle, newNumber);
    }

    public static synchronized int MoveSegment(long handle, int newIndex) {
        return Defs.MoveSegment(handle, newIndex);
    }

    public static synchronized int NextBatch(long handle) {
        return Filters.NextBatch(handle);
    }

    public static synchronized String NextDatabase(long handle) {
        return Databases.NextDatabase(handle);
    }

    public static synchronized int NextRecord(long handle) {
        return Records.NextRecord(handle);
    }

    public static synchronized String NextTable(long handle) {
        return Databases.NextTable(handle);
    }

    public static synchronized long NumberOfKeyEntries(long handle, int index) {
        return Records.NumberOfKeyEntries(handle, index);
    }

    public static synchronized int OpenTable(long handle, String name, int openMode) {
        return Tables.OpenTable(handle, name, openMode);
    }

    public static synchronized int PartAdminByName(long handle, String partName, int partMode, int status) {
        return Tables.PartAdminByName(handle, partName, partMode, status);
    }

    public static synchronized int PartAdminByNumber(long handle, int partNumber, int partMode, int status) {
        return Tables.PartAdminByNumber(handle, partNumber, partMode, status);
    }

    public static synchronized int PrepareCommit(long handle) {
        return Trans.PrepareCommit(handle);
    }

    public static synchronized int PrevRecord(long handle) {
        return Records.PrevRecord(handle);
    }

    public static synchronized int ReadRecord(long handle) {
        return Records.ReadRecord(handle);
    }

    public static synchronized int RebuildTable(long handle, int mode) {
        return Tables.RebuildTable(handle, mode);
    }

    public static synchronized int RecordSetOff(long handle) {
        return Records.RecordSetOff(handle);
    }

    public static synchronized int RecordSetOn(long handle, int siglen) {
        return Records.RecordSetOn(handle, siglen);
    }

    public static synchronized int RemoveCriteria(long handle, long criHandle) {
        return ResultSets.RemoveCriteria(handle, criHandle);
    }

    public static synchronized int RemoveTable(long handle) {
        return Tables.RemoveTable(handle);
    }

    public static synchronized int RemoveVTableResource(long handle, long number) {
        return Tables.RemoveVTableResource(handle, number);
    }

    public static synchronized int RenameTable(long handle, String oldName, String newName) {
        return Databases.RenameTable(handle, oldName, newName);
    }

    public static synchronized int ResetAll(long handle) {
        return Tables.ResetAll(handle);
    }

    public static synchronized void ResetFailOverState(long handle) {
        Sessions.ResetFailOverState(handle);
    }

    public static synchronized int ResetRecord(long handle) {
        return Records.ResetRecord(handle);
    }

    public static synchronized int RestoreSavePoint(long handle, int id) {
        return Trans.RestoreSavePoint(handle, id);
    }

    public static synchronized int ResultSetOnOff(long handle, long recHandle, boolean onOffFlag, boolean autoSortFlag, int findMode) {
        return ResultSets.ResultSetOnOff(handle, recHandle, onOffFlag, autoSortFlag, findMode);
    }

    public static synchronized int SeekRecord(long handle, long offset) {
        return Records.SeekRecord(handle, offset);
    }

    public static synchronized int SetAutoCommit(long handle, boolean onOff) {
        return Trans.SetAutoCommit(handle, onOff);
    }

    public static synchronized int SetBatch(long handle, int mode, int targetLen, int bufferLen) {
        return Filters.SetBatch(handle, mode, targetLen, bufferLen);
    }

    public static synchronized int SetCallbackOnRebuild(Object cls, String functionName, int step) {
        return Sessions.SetCallbackOnRebuild(cls, functionName, step);
    }

    public static synchronized int SetClientLibraryOption(int option, String value) {
        return Sessions.SetClientLibraryOption(option, value);
    }

    public static synchronized int SetCommProtocolOption(int option, String value) {
        return Sessions.SetCommProtocolOption(option, value);
    }

    public static synchronized int SetConfigurationFile(String configFile) {
        return Sessions.SetConfigurationFile(configFile);
    }

    public static synchronized int SetCurrentNodeName(long handle, String nodeName) {
        return Sessions.SetCurrentNodeName(handle, nodeName);
    }

    public static synchronized int SetDatabaseExclusive(long handle, boolean yes) {
        return Databases.SetDatabaseExclusive(handle, yes);
    }

    public static synchronized int SetDefaultFTI(long handle, int indexno) {
        return FullText.SetDefaultFTI(handle, indexno);
    }

    public static synchronized int SetDefaultIndex(long handle, int indexno) {
        return Records.SetDefaultIndex(handle, indexno);
    }

    public static synchronized int SetDefaultIndexByName(long handle, String name) {
        return Records.SetDefaultIndexByName(handle, name);
    }

    public static synchronized int SetDefaultSqlTableOwner(long handle, String newOwner) {
        return Databases.SetDefaultSqlTableOwner(handle, newOwner);
    }

    public static synchronized int SetEditedRecord(long handle, boolean flag) {
        return Records.SetEditedRecord(handle, flag);
    }

    public static synchronized int SetFTIDictOption(long handle, int option, String strVal, int intVal) {
        return FullText.SetFTIDictOption(handle, option, strVal, intVal);
    }

    public static synchronized int SetFTIOption(long handle, int option, String strVal, int intVal) {
        return FullText.SetFTIOption(handle, option, strVal, intVal);
    }

    public static synchronized int SetFieldAsDate(long handle, int fieldNumber, long value) {
        return Records.SetFieldAsDate(handle, fieldNumber, value);
    }

    public static synchronized int SetFieldAsDateTime(long handle, int fieldNumber, double packed) {
        return Records.SetFieldAsDateTime(handle, fieldNumber, packed);
    }

    public static synchronized int SetFieldAsDateTimeMsec(long handle, int fieldNumber, double packed) {
        return Records.SetFieldAsDateTimeMsec(handle, fieldNumber, packed);
    }

    public static synchronized int SetFieldAsJSON(long handle, int fieldNumber, String value) {
        return Records.SetFieldAsJSON(handle, fieldNumber, value);
    }

    public static synchronized int SetFieldAsTime(long handle, int fieldNumber, long value) {
        return Records.SetFieldAsTime(handle, fieldNumber, value);
    }

    public static synchronized int SetFieldAsTimeMsec(long handle, int fieldNumber, long value) {
        return Records.SetFieldAsTimeMsec(handle, fieldNumber, value);
    }

    public static synchronized int SetFieldBinaryFlag(long handle, int flag) {
        return Defs.SetFieldBinaryFlag(handle, flag);
    }

    public static synchronized int SetFieldDefaultDateTimeType(long handle, int type, int timeType) {
        return Defs.SetFieldDefaultDateTimeType(handle, type, timeType);
    }

    public static synchronized int SetFieldDefaultValue(long handle, String value, int length) {
        return Defs.SetFieldDefaultValue(handle, value, length);
    }

    public static synchronized int SetFieldLength(long handle, int len) {
        return Defs.SetFieldLength(handle, len);
    }

    public static synchronized int SetFieldName(long handle, String name) {
        return Defs.SetFieldName(handle, name);
    }

    public static synchronized int SetFieldNullFlag(long handle, boolean val) {
        return Defs.SetFieldNullFlag(handle, val);
    }

    public static synchronized int SetFieldPrecision(long handle, int val) {
        return Defs.SetFieldPrecision(handle, val);
    }

    public static synchronized int SetFieldScale(long handle, int val) {
        return Defs.SetFieldScale(handle, val);
    }

    public static synchronized int SetFieldStringEncoding(long handle, String encoding) {
        return Defs.SetFieldStringEncoding(handle, encoding);
    }

    public static synchronized int SetFieldType(long handle, int type) {
        return Defs.SetFieldType(handle, type);
    }

    public static synchronized int SetFieldValue(long handle, int fieldNumber, boolean value) {
        return Records.SetFieldValue(handle, fieldNumber, value);
    }

    public static synchronized int SetFieldValue(long handle, int fieldNumber, byte[] value) {
        return Records.SetFieldValue(handle, fieldNumber, value);
    }

    public static synchronized int SetFieldValue(long handle, int fieldNumber, double value) {
        return Records.SetFieldValue(handle, fieldNumber, value);
    }

    public static synchronized int SetFieldValue(long handle, int fieldNumber, float value) {
        return Records.SetFieldValue(handle, fieldNumber, value);
    }

    public static synchronized int SetFieldValue(long handle, int fieldNumber, int value) {
        return Records.SetFieldValue(handle, fieldNumber, value);
    }

    public static synchronized int SetFieldValue(long handle, int fieldNumber, String value) {
        return Records.SetFieldValue(handle, fieldNumber, value);
    }

    public static synchronized int SetFieldValue(long handle, int fieldNumber, long value) {
        return Records.SetFieldValue(handle, fieldNumber, value);
    }

    public static synchronized int SetIdentityField(long handle, String fieldName, long seed, long increment) {
        return Tables.SetIdentityField(handle, fieldName, seed, increment);
    }

    public static synchronized int SetIndexCndxExpression(long handle, String expression) {
        return Filters.SetIndexCndxExpression(handle, expression);
    }

    public static synchronized int SetIndexDuplicateFlag(long handle, boolean dupFlag) {
        return Defs.SetIndexDuplicateFlag(handle, dupFlag);
    }

    public static synchronized int SetIndexEmptyChar(long handle, char emptyChar) {
        return Defs.SetIndexEmptyChar(handle, emptyChar);
    }

    public static synchronized int SetIndexExtension(long handle, String ext) {
        return Tables.SetIndexExtension(handle, ext);
    }

    public static synchronized int SetIndexFilename(long handle, String path, String name) {
        return Tables.SetIndexFilename(handle, path, name);
    }

    public static synchronized int SetIndexKeyType(long handle, int keyType) {
        return Defs.SetIndexKeyType(handle, keyType);
    }

    public static synchronized int SetIndexName(long handle, String indexName) {
        return Defs.SetIndexName(handle, indexName);
    }

    public static synchronized int SetIndexNullFlag(long handle, boolean nullFlag) {
        return Defs.SetIndexNullFlag(handle, nullFlag);
    }

    public static synchronized int SetIndexTemporaryFlag(long handle, boolean tempFlag) {
        return Defs.SetIndexTemporaryFlag(handle, tempFlag);
    }

    public static synchronized int SetJSONSegmentField(long handle, long fld_handle, String key, int type, int size) {
        return Defs.SetJSONSegmentField(handle, fld_handle, key, type, size);
    }

    public static synchronized int SetKeepLock(long handle, int mode) {
        return Trans.SetKeepLock(handle, mode);
    }

    public static synchronized int SetLicenseFile(String licenseFile) {
        return Sessions.SetLicenseFile(licenseFile);
    }

    public static synchronized int SetLocalDir(String localDir) {
        return Sessions.SetLocalDir(localDir);
    }

    public static synchronized int SetLogPath(long handle, String path) {
        return Sessions.SetLogPath(handle, path);
    }

    public static synchronized int SetLogonOnly(long handle, boolean flag) {
        return Sessions.SetLogonOnly(handle, flag);
    }

    public static synchronized int SetMRTTableDefaultIndex(long handle, int idxno, byte[] min, byte[] max, int method) {
        return Tables.SetMRTTableDefaultIndex(handle, idxno, min, max, method);
    }

    public static synchronized int SetMRTTableFilter(long handle, String condition) {
        return Tables.SetMRTTableFilter(handle, condition);
    }

    public static synchronized int SetNewRecord(long handle, boolean flag) {
        return Records.SetNewRecord(handle, flag);
    }

    public static synchronized int SetOperationState(long handle, int mask, int state) {
        return Trans.SetOperationState(handle, mask, state);
    }

    public static synchronized void SetOwner(int owner) {
        Sessions.SetOwner(owner);
    }

    public static synchronized int SetPadChar(long handle, char padchar, char dlmchar) {
        return Tables.SetPadChar(handle, padchar, dlmchar);
    }

    public static synchronized int SetPathPrefix(long handle, String path) {
        return Sessions.SetPathPrefix(handle, path);
    }

    public static synchronized int SetRecordBuffer(long handle, byte[] buffer) {
        return Records.SetRecordBuffer(handle, buffer);
    }

    public static synchronized int SetSavePoint(long handle) {
        return Trans.SetSavePoint(handle);
    }

    public static synchronized int SetSegmentField(long handle, long fld_handle) {
        return Defs.SetSegmentField(handle, fld_handle);
    }

    public static synchronized int SetSegmentMode(long handle, int segMode) {
        return Defs.SetSegmentMode(handle, segMode);
    }

    public static synchronized int SetSessionExclusive(long handle, boolean flag) {
        return Sessions.SetSessionExclusive(handle, flag);
    }

    public static synchronized void SetSessionId(long handle, int sessid) {
        Sessions.SetSessionId(handle, sessid);
    }

    public static synchronized int SetSessionParams(long handle, int paramType, int value) {
        return Sessions.SetSessionParams(handle, paramType, value);
    }

    public static synchronized int SetSessionPath(long handle, String path) {
        return Sessions.SetSessionPath(handle, path);
    }

    public static synchronized int SetSessionType(long handle, int sessionType) {
        return Sessions.SetSessionType(handle, sessionType);
    }

    public static synchronized int SetSqlCallback(long handle, Object cls, String functionName) {
        return Sessions.SetSqlCallback(handle, cls, functionName);
    }

    public static synchronized int SetStatusLogPath(long handle, String path) {
        return Sessions.SetStatusLogPath(handle, path);
    }

    public static synchronized int SetTableDefaultDataExtentSize(long handle, int size) {
        return Tables.SetTableDefaultDataExtentSize(handle, size);
    }

    public static synchronized int SetTableDefaultIndexExtentSize(long handle, int size) {
        return Tables.SetTableDefaultIndexExtentSize(handle, size);
    }

    public static synchronized int SetTableExtension(long handle, String ext) {
        return Tables.SetTableExtension(handle, ext);
    }

    public static synchronized int SetTableGroupid(long handle, String groupid) {
        return Tables.SetTableGroupid(handle, groupid);
    }

    public static synchronized int SetTableOwner(long handle, String owner) {
        return Tables.SetTableOwner(handle, owner);
    }

    public static synchronized int SetTablePassword(long handle, String password) {
        return Tables.SetTablePassword(handle, password);
    }

    public static synchronized int SetTablePath(long handle, String path) {
        return Tables.SetTablePath(handle, path);
    }

    public static synchronized int SetTablePermission(long handle, int permmask) {
        return Tables.SetTablePermission(handle, permmask);
    }

    public static synchronized int SetTempPath(long handle, String path) {
        return Sessions.SetTempPath(handle, path);
    }

    public static synchronized int SetTransactionMode(long handle, int mode) {
        return Trans.SetTransactionMode(handle, mode);
    }

    public static synchronized int StartDatabaseEngine() {
        return Sessions.StartDatabaseEngine();
    }

    public static synchronized void StopDatabaseEngine() {
        Sessions.StopDatabaseEngine();
    }

    public static synchronized int ThrdInit() {
        return Sessions.ThrdInit();
    }

    public static synchronized double TimePack(long handle, int hour, int minute, int second) {
        return Records.TimePack(handle, hour, minute, second);
    }

    public static synchronized double TimePackMsec(long handle, int hour, int minute, int second, int millisecond) {
        return Records.TimePackMsec(handle, hour, minute, second, millisecond);
    }

    public static synchronized int UnLoadCallbackLib(long handle, boolean unregonly) {
        return Sessions.UnLoadCallbackLib(handle, unregonly);
    }

    public static synchronized int UnlockRecord(long handle) {
        return Trans.UnlockRecord(handle);
    }

    public static synchronized int UnlockTable(long handle) {
        return Trans.UnlockTable(handle);
    }

    public static synchronized int UpdateCndxIndex(long handle, int indexnbr, String cndexpr) {
        return Filters.UpdateCndxIndex(handle, indexnbr, cndexpr);
    }

    public static synchronized int UpdateCndxIndexByName(long handle, String indexname, String cndexpr) {
        return Filters.UpdateCndxIndexByName(handle, indexname, cndexpr);
    }

    public static synchronized int UpdateCreateMode(long handle, int mode) {
        return Tables.UpdateCreateMode(handle, mode);
    }

    public static synchronized int UpdateCriteria(long handle, String lowValue, String highValue) {
        return ResultSets.UpdateCriteria(handle, lowValue, highValue);
    }

    public static synchronized int UpdatePadChar(long handle, char padchar, char dlmchar, boolean rebuild) {
        return Tables.UpdatePadChar(handle, padchar, dlmchar, rebuild);
    }

    public static synchronized int WriteRecord(long handle) {
        return Records.WriteRecord(handle);
    }
}
