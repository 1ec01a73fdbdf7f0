package stub;

/**
 * Stand-in engine: a session.
 */
final class Session extends Obj {

    /** The session type it was allocated with */
    int type;
    /** True while logged on */
    boolean active;
    /** What the session logged on with */
    String server, user, password;
    /** Logon without reading the session dictionary */
    boolean logonOnly;
    /** The session dictionary read at logon, null when logged on only */
    SessionDict dict;
}
