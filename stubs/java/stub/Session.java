// Part of the stand-in for the native database engine, used by the tests and the example only (stubs/README.md).
package stub;

import java.util.HashMap;
import java.util.Map;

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
    /** The position of FirstDatabase/NextDatabase in the database list */
    int databaseCursor;
    /** The session's default directory, null for the server's directory */
    String path;
    /** The path prefix, null when none is set */
    String pathPrefix;
    /** Databases connected through this session are not shared with other sessions */
    boolean exclusive;
    /** The session id given by SetSessionId */
    int sessionId;
    /** The parameters given by SetSessionParams, by parameter type */
    final Map<Integer, Integer> params = new HashMap<>();
    /** What the settings without a getter were given: node name, log, status log and temp paths */
    String nodeName, logPath, statusLogPath, tempPath;
    /** The session it is attached to, and how; null and 0 while not attached */
    Session attachedTo;
    int attachMode;
    /** The callback library loaded for the session, null when none */
    String callbackLib, callbackIni;
    /** The SQL callback: the object and the name of its method */
    Object sqlCallback;
    String sqlCallbackMethod;
    /** Its open transaction, its transaction, lock and operation settings, and its row locks */
    final Transaction trans = new Transaction();
    /** The options of its full-text dictionary, by option number */
    final Map<Integer, Object> fullTextOptions = new HashMap<>();
}
