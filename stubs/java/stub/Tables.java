package stub;

/** Stand-in engine: Tables. */
final class Tables {

    private Tables() {
    }

    static int AddMRTTable(long handle, String name, String parentName, int info) {
        throw new UnsupportedOperationException("AddMRTTable");
    }

    static long AllocTable(long handle) {
        throw new UnsupportedOperationException("AllocTable");
    }

    static int AlterTable(long handle, int action) {
        throw new UnsupportedOperationException("AlterTable");
    }

    static int AttachTable(long handle, int datno) {
        throw new UnsupportedOperationException("AttachTable");
    }

    static int ClearAllFieldDefaultValue(long handle) {
        throw new UnsupportedOperationException("ClearAllFieldDefaultValue");
    }

    static int CloneTable(long target, String name, long handle) {
        throw new UnsupportedOperationException("CloneTable");
    }

    static int CloseTable(long handle) {
        throw new UnsupportedOperationException("CloseTable");
    }

    static int CreateMRTTable(long handle, String name, String parentName, int createMode, String filter) {
        throw new UnsupportedOperationException("CreateMRTTable");
    }

    static int CreateTable(long handle, String name, int createMode) {
        throw new UnsupportedOperationException("CreateTable");
    }

    static int DetachTable(long handle) {
        throw new UnsupportedOperationException("DetachTable");
    }

    static void FreeTable(long handle) {
        throw new UnsupportedOperationException("FreeTable");
    }

    static int GetDatno(long handle) {
        throw new UnsupportedOperationException("GetDatno");
    }

    static String GetIdentityField(long handle) {
        throw new UnsupportedOperationException("GetIdentityField");
    }

    static long GetIdentityFieldIncrement(long handle) {
        throw new UnsupportedOperationException("GetIdentityFieldIncrement");
    }

    static long GetIdentityFieldSeed(long handle) {
        throw new UnsupportedOperationException("GetIdentityFieldSeed");
    }

    static int GetIdxnoByName(long handle, String indexName) {
        throw new UnsupportedOperationException("GetIdxnoByName");
    }

    static int GetIdxnoByNumber(long handle, int index) {
        throw new UnsupportedOperationException("GetIdxnoByNumber");
    }

    static String GetIndexExtension(long handle) {
        throw new UnsupportedOperationException("GetIndexExtension");
    }

    static String GetIndexFilename(long handle) {
        throw new UnsupportedOperationException("GetIndexFilename");
    }

    static long GetLastIdentity(long handle) {
        throw new UnsupportedOperationException("GetLastIdentity");
    }

    static char GetPadChar(long handle, int which) {
        throw new UnsupportedOperationException("GetPadChar");
    }

    static int GetPartitionIndexNbr(long handle) {
        throw new UnsupportedOperationException("GetPartitionIndexNbr");
    }

    static int GetTableCreateMode(long handle) {
        throw new UnsupportedOperationException("GetTableCreateMode");
    }

    static int GetTableDefaultDataExtentSize(long handle) {
        throw new UnsupportedOperationException("GetTableDefaultDataExtentSize");
    }

    static int GetTableDefaultIndexExtentSize(long handle) {
        throw new UnsupportedOperationException("GetTableDefaultIndexExtentSize");
    }

    static String GetTableExtension(long handle) {
        throw new UnsupportedOperationException("GetTableExtension");
    }

    static String GetTableGroupid(long handle) {
        throw new UnsupportedOperationException("GetTableGroupid");
    }

    static String GetTableName(long handle) {
        throw new UnsupportedOperationException("GetTableName");
    }

    static int GetTableOpenMode(long handle) {
        throw new UnsupportedOperationException("GetTableOpenMode");
    }

    static String GetTableOwner(long handle) {
        throw new UnsupportedOperationException("GetTableOwner");
    }

    static String GetTablePassword(long handle) {
        throw new UnsupportedOperationException("GetTablePassword");
    }

    static String GetTablePath(long handle) {
        throw new UnsupportedOperationException("GetTablePath");
    }

    static int GetTablePermission(long handle) {
        throw new UnsupportedOperationException("GetTablePermission");
    }

    static int GetTableStatus(long handle) {
        throw new UnsupportedOperationException("GetTableStatus");
    }

    static long GetVTableNumber(long handle) {
        throw new UnsupportedOperationException("GetVTableNumber");
    }

    static boolean HasDelField(long handle) {
        throw new UnsupportedOperationException("HasDelField");
    }

    static boolean HasNullFieldSupport(long handle) {
        throw new UnsupportedOperationException("HasNullFieldSupport");
    }

    static boolean HasRecbyt(long handle) {
        throw new UnsupportedOperationException("HasRecbyt");
    }

    static boolean HasRowid(long handle) {
        throw new UnsupportedOperationException("HasRowid");
    }

    static boolean IsActiveTable(long handle) {
        throw new UnsupportedOperationException("IsActiveTable");
    }

    static boolean IsVTable(long handle) {
        throw new UnsupportedOperationException("IsVTable");
    }

    static int OpenTable(long handle, String name, int openMode) {
        throw new UnsupportedOperationException("OpenTable");
    }

    static int PartAdminByName(long handle, String partName, int partMode, int status) {
        throw new UnsupportedOperationException("PartAdminByName");
    }

    static int PartAdminByNumber(long handle, int prawno, int partMode, int status) {
        throw new UnsupportedOperationException("PartAdminByNumber");
    }

    static int RebuildTable(long handle, int mode) {
        throw new UnsupportedOperationException("RebuildTable");
    }

    static int RemoveTable(long handle) {
        throw new UnsupportedOperationException("RemoveTable");
    }

    static int RemoveVTableResource(long handle, long number) {
        throw new UnsupportedOperationException("RemoveVTableResource");
    }

    static int ResetAll(long handle) {
        throw new UnsupportedOperationException("ResetAll");
    }

    static int SetIdentityField(long handle, String fieldName, long seed, long increment) {
        throw new UnsupportedOperationException("SetIdentityField");
    }

    static int SetIndexExtension(long handle, String ext) {
        throw new UnsupportedOperationException("SetIndexExtension");
    }

    static int SetIndexFilename(long handle, String path, String name) {
        throw new UnsupportedOperationException("SetIndexFilename");
    }

    static int SetMRTTableDefaultIndex(long handle, int idxno, byte[] min, byte[] max, int method) {
        throw new UnsupportedOperationException("SetMRTTableDefaultIndex");
    }

    static int SetMRTTableFilter(long handle, String condition) {
        throw new UnsupportedOperationException("SetMRTTableFilter");
    }

    static int SetPadChar(long handle, char padchar, char dmlchar) {
        throw new UnsupportedOperationException("SetPadChar");
    }

    static int SetTableDefaultDataExtentSize(long handle, int size) {
        throw new UnsupportedOperationException("SetTableDefaultDataExtentSize");
    }

    static int SetTableDefaultIndexExtentSize(long handle, int size) {
        throw new UnsupportedOperationException("SetTableDefaultIndexExtentSize");
    }

    static int SetTableExtension(long handle, String ext) {
        throw new UnsupportedOperationException("SetTableExtension");
    }

    static int SetTableGroupid(long handle, String groupid) {
        throw new UnsupportedOperationException("SetTableGroupid");
    }

    static int SetTableOwner(long handle, String owner) {
        throw new UnsupportedOperationException("SetTableOwner");
    }

    static int SetTablePassword(long handle, String password) {
        throw new UnsupportedOperationException("SetTablePassword");
    }

    static int SetTablePath(long handle, String path) {
        throw new UnsupportedOperationException("SetTablePath");
    }

    static int SetTablePermission(long handle, int permmask) {
        throw new UnsupportedOperationException("SetTablePermission");
    }

    static int UpdateCreateMode(long handle, int mode) {
        throw new UnsupportedOperationException("UpdateCreateMode");
    }

    static int UpdatePadChar(long handle, char padchar, char dmlchar, boolean rebuild) {
        throw new UnsupportedOperationException("UpdatePadChar");
    }

    /**
     * Writes an open table file after a change, unless the session's transaction keeps the change
     * until commit. Returns 0 or a code.
     */
    static int save(Session session, OpenFile file) {
        if (Trans.defer(session, file)) return 0;
        return Store.write(file.file, file.def) ? 0 : Codes.WRITE_ERROR;
    }
}
