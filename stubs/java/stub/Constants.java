package stub;

/**
 * Stand-in engine: the values of the constants that callers pass and that it gives back. They are
 * the engine's own small numbers; stubs/README.md lists them.
 */
final class Constants {

    private Constants() {
    }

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
}
