// Part of the stand-in for the native database engine, used by the tests and the example only (stubs/README.md).
package stub;

import MitaRex.CtreeDb.Types.CTDBRET;

/**
 * Stand-in engine: the return codes it gives. The wrapper's own CTDBRET members keep their values;
 * the numbers the wrapper tests itself keep their meaning; the rest are the engine's own.
 */
final class Codes {

    private Codes() {
    }

    static final int OK = CTDBRET.OK.getErrno();
    static final int NULHANDLE = CTDBRET.NULHANDLE.getErrno();
    static final int INVARG = CTDBRET.INVARG.getErrno();
    static final int NULARG = CTDBRET.NULARG.getErrno();
    static final int ARGSMALL = CTDBRET.ARGSMALL.getErrno();
    static final int NOTRECORD = CTDBRET.NOTRECORD.getErrno();
    static final int NOTTABLE = CTDBRET.NOTTABLE.getErrno();
    static final int NOSUCHFIELD = CTDBRET.NOSUCHFIELD.getErrno();
    static final int NOSUCHINDEX = CTDBRET.NOSUCHINDEX.getErrno();
    static final int FLDISNULL = CTDBRET.FLDISNULL.getErrno();
    static final int INVDATE = CTDBRET.INVDATE.getErrno();
    static final int INVDATETIME = CTDBRET.INVDATETIME.getErrno();
    static final int INVHOUR = CTDBRET.INVHOUR.getErrno();
    static final int INVMINUTE = CTDBRET.INVMINUTE.getErrno();
    static final int INVSECOND = CTDBRET.INVSECOND.getErrno();
    static final int INVMILLISECOND = CTDBRET.INVMILLISECOND.getErrno();
    static final int ISACTIVE = CTDBRET.ISACTIVE.getErrno();
    static final int CNDXFALSE = CTDBRET.CNDXFALSE.getErrno();
    static final int DIFFERENT = CTDBRET.DIFFERENT.getErrno();
    static final int INTERNAL = CTDBRET.INTERNAL.getErrno();

    /** Nothing found, or the end of a list, file or index */
    static final int NOT_FOUND = 101;
    /** The engine is already started */
    static final int ENGINE_STARTED = 125;
    /** No more records in the batch */
    static final int BATCH_END = 428;

    /** The session dictionary is not there */
    static final int NO_DICTIONARY = 4101;
    /** The session dictionary is there already */
    static final int DICTIONARY_EXISTS = 4102;
    /** The session is not logged on */
    static final int NOT_LOGGED_ON = 4103;
    /** A file could not be written */
    static final int WRITE_ERROR = 4104;
    /** The engine is not running */
    static final int ENGINE_STOPPED = 4105;
    /** A table of that name is in the database already */
    static final int TABLE_EXISTS = 4106;
    /** A database of that name is in the session dictionary already */
    static final int DATABASE_EXISTS = 4110;
    /** A database dictionary file is at that path already */
    static final int DATABASE_FILE_EXISTS = 4111;
    /** The database dictionary file is not there */
    static final int NO_DATABASE_DICTIONARY = 4112;
    /** The database handle is not connected */
    static final int NOT_CONNECTED = 4113;
    /** The database is connected exclusively by another handle, or the connect would be exclusive */
    static final int DATABASE_LOCKED = 4114;
    /** The table's password is not the one given */
    static final int BAD_PASSWORD = 4115;
    /** The table's file is not there */
    static final int NO_TABLE_FILE = 4116;
    /** The session is not attached */
    static final int NOT_ATTACHED = 4117;
    /** The object given for a callback has no method of that name */
    static final int NO_CALLBACK_METHOD = 4118;

    /** A field of that name is in the table already */
    static final int FIELD_EXISTS = 4201;
    /** An index of that name is in the table already */
    static final int INDEX_EXISTS = 4202;
    /** No segment of that number in the index */
    static final int NO_SUCH_SEGMENT = 4203;
    /** The table's file is there already */
    static final int TABLE_FILE_EXISTS = 4204;
    /** The table is open exclusively, or open elsewhere for an exclusive open */
    static final int TABLE_LOCKED = 4205;
    /** The table is not open */
    static final int NOT_OPEN = 4206;
    /** The field is a segment of an index */
    static final int FIELD_IN_INDEX = 4207;
    /** Two records have the same key in an index that allows no duplicates */
    static final int DUPLICATE_KEY = 4208;
    /** The table is not partitioned, or the partition is not there */
    static final int NO_PARTITION = 4209;
    /** No virtual table of that number or name */
    static final int NO_VTABLE = 4210;

    /** A value cannot take the field's type, or is out of its range */
    static final int BAD_VALUE = 4301;
    /** The record has no current row */
    static final int NO_CURRENT = 4302;
    /** The table is open read-only */
    static final int READ_ONLY = 4303;
    /** The record's row is no longer in the table */
    static final int ROW_GONE = 4304;

    /** An expression does not parse */
    static final int EXPR_SYNTAX = 4401;
    /** No conditional expression is compiled for the record */
    static final int NO_EXPRESSION = 4402;
    /** A batch is active on the record already */
    static final int BATCH_ACTIVE = 4403;
    /** No batch of the kind the call needs is active on the record */
    static final int NO_BATCH = 4404;

    /** No transaction is open in the session */
    static final int NO_TRANSACTION = 4501;
    /** A transaction is open in the session already */
    static final int TRANSACTION_OPEN = 4502;
    /** The transaction has no save point of that level */
    static final int NO_SAVEPOINT = 4503;
    /** The row is locked by another session */
    static final int LOCKED = 4504;

    /** A result set of that name is on the table already */
    static final int RESULT_SET_EXISTS = 4601;
    /** A full-text index of that name is on the table already */
    static final int FTI_EXISTS = 4602;
    /** A full-text search on a table with no full-text index of the record's default number */
    static final int FTS_NO_INDEX = 4603;
    /** A full-text query that holds no word to search */
    static final int FTS_NO_WORDS = 4604;
    /** A full-text dictionary file is there already */
    static final int FTI_DICT_EXISTS = 4605;
}
