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
}
