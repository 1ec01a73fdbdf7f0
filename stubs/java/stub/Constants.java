// Part of the stand-in for the native database engine, used by the tests and the example only (stubs/README.md).
package stub;

/**
 * Stand-in engine: the values of the constants that callers pass and that it gives back. They are
 * the engine's own small numbers; stubs/README.md lists them.
 */
final class Constants {

    private Constants() {
    }

    /** GetLibType: the multi-threaded library (model 1) */
    static final int LIB_MT = 1;
    /** GetLibType: the server-based library (model 2) */
    static final int LIB_SERVER = 0x10;

    // Field types. Fields of the variable types have no fixed length in the record buffer.
    static final int FT_BOOL = 1;
    static final int FT_TINYINT = 2;
    static final int FT_SMALLINT = 3;
    static final int FT_INTEGER = 4;
    static final int FT_BIGINT = 5;
    static final int FT_FLOAT = 6;
    static final int FT_DOUBLE = 7;
    static final int FT_NUMBER = 8;
    static final int FT_MONEY = 9;
    static final int FT_CHARS = 10;
    static final int FT_VARCHAR = 11;
    static final int FT_LVARCHAR = 12;
    static final int FT_BINARY = 13;
    static final int FT_VARBINARY = 14;
    static final int FT_LVB = 15;
    static final int FT_JSON = 16;
    static final int FT_DATE = 75;
    static final int FT_TIME = 83;
    static final int FT_DATETIME = 124;
    static final int FT_DATETIME_MSEC = 257;
    static final int FT_TIME_MSEC = 258;

    // Find modes (FindRecord, FindTarget, BuildTargetKey, FindRowid)
    static final int FIND_EQ = 1;
    static final int FIND_LT = 2;
    static final int FIND_LE = 3;
    static final int FIND_GT = 4;
    static final int FIND_GE = 5;

    // Segment mode bits
    static final int SEG_DESCENDING = 0x01;
    static final int SEG_NOCASE = 0x02;

    // Table open modes (bits)
    static final int OPEN_EXCLUSIVE = 0x01;
    static final int OPEN_READONLY = 0x02;

    // Table create modes (bits)
    static final int CREATE_RECBYT = 0x01;
    static final int CREATE_NOROWID = 0x02;
    static final int CREATE_NONULFLD = 0x04;
    static final int CREATE_NODELFLD = 0x08;
    static final int CREATE_PARTITION = 0x10;

    // Status bits of a field, index or table definition: what changed since it was created,
    // opened or altered
    static final int DEF_NEW = 0x01;
    static final int DEF_CHANGED = 0x02;
    static final int DEF_MOVED = 0x04;
    static final int DEF_DELETED = 0x08;

    // Rebuild mode bit; the wrapper's Compact passes 8
    static final int REBUILD_COMPACT = 0x08;

    // Partition admin modes (bits); 0x800 asks for the partition's status, as the wrapper says
    static final int PART_PURGE = 0x01;
    static final int PART_ADD = 0x02;
    static final int PART_ARCHIVE = 0x04;
    static final int PART_ACTIVATE = 0x08;
    static final int PART_STATUS = 0x800;
    // Partition statuses
    static final int PART_NONE = 0;
    static final int PART_ACTIVE = 1;
    static final int PART_ARCHIVED = 2;
    static final int PART_PURGED = 3;

    // Result set criteria operators
    static final int RS_EQ = 1;
    static final int RS_NE = 2;
    static final int RS_LT = 3;
    static final int RS_LE = 4;
    static final int RS_GT = 5;
    static final int RS_GE = 6;
    static final int RS_BETWEEN = 7;

    // Full-text index field modes, search modes and options
    static final int FTI_MODE_WORDS = 1;
    static final int FTS_MODE_ALL = 0;
    static final int FTS_OPT_MIN_WORD = 1;
    static final int FTS_OPT_STOPWORDS = 2;

    // Lock modes (Lock, GetLockMode, GetRecordLock); Lock with LOCK_FREE frees the session's locks
    static final int LOCK_FREE = 0;
    static final int LOCK_READ = 1;
    static final int LOCK_WRITE = 2;
    // Keep-lock modes, as the wrapper says: 0 a commit frees the session's locks, 1 it keeps them
    static final int KEEP_OFF = 0;
    static final int KEEP_ON = 1;
    // Transaction modes; TRANS_AUTOLOCK: rows read in a transaction are write-locked
    static final int TRANS_DEFAULT = 0;
    static final int TRANS_AUTOLOCK = 1;
    // Operation state flags; OPS_AUTOCOMMIT: auto-commit (SetAutoCommit) is on
    static final int OPS_AUTOCOMMIT = 0x01;

    // Session parameter types (GetSessionParams, SetSessionParams)
    static final int PARAM_TYPE = 1;
    static final int PARAM_ALLOC = 2;
    static final int PARAM_FREE = 3;
    static final int PARAM_ENCRYPT = 4;
    static final int PARAM_DECRYPT = 5;
    static final int PARAM_FAILOVER_CONNECTIONS = 6;

    // Batch modes (SetBatch, BatchMode): an operation, plus lock bits for a reading batch whose
    // value shifted right by 4 is the lock mode (LOCK_READ, LOCK_WRITE) its loaded rows take
    static final int BAT_NONE = 0;
    static final int BAT_GET = 1;
    static final int BAT_DEL = 2;
    static final int BAT_INS = 3;
    static final int BAT_OPERATION = 0x0F;
    static final int BAT_LOCK_READ = 0x10;
    static final int BAT_LOCK_WRITE = 0x20;
    static final int BAT_LOCK = 0x30;
}
