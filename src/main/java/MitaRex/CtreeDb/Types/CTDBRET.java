package MitaRex.CtreeDb.Types;

/**
 * Return codes of the native engine that the wrapper names. OK is 0; every other member is a
 * distinct nonzero code.
 */
public enum CTDBRET {
    OK(0),
    NOMEMORY(4001),
    NULHANDLE(4002),
    INVARG(4003),
    NULARG(4004),
    ARGSMALL(4005),
    NOTRECORD(4006),
    NOTTABLE(4007),
    NOSUCHFIELD(4008),
    NOSUCHINDEX(4009),
    FLDISNULL(4010),
    INVDATE(4011),
    INVDATETIME(4012),
    INVHOUR(4013),
    INVMINUTE(4014),
    INVSECOND(4015),
    INVMILLISECOND(4016),
    ISACTIVE(4017),
    CNDXFALSE(4018),
    DIFFERENT(4019),
    INTERNAL(4020);

    private final int errno;

    CTDBRET(int errno) {
        this.errno = errno;
    }

    /**
     * Returns the numeric code of this member.
     *
     * @return the error code
     */
    public int getErrno() {
        return errno;
    }
}
