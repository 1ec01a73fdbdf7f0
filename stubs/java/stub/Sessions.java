// Part of the stand-in for the native database engine, used by the tests and the example only (stubs/README.md).
package stub;

/** Stand-in engine: Sessions: sessions, their settings, the server and the engine's start and stop. */
final class Sessions {

    private Sessions() {
    }

    static long AllocSession(int type) {
        if (Server.serverBased() && !Server.running) return 0;
        Session s = new Session();
        s.type = type;
        return Handles.add(s);
    }

    static int AttachSession(long handle, long target, int attachMode, boolean transactionActive) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return Codes.NULHANDLE;
        if (s.active) return s.fail(Codes.ISACTIVE);
        Session t = null;
        if (target != 0) {
            // attach to another session: share its logon
            t = Handles.get(target, Session.class);
            if (t == null) return s.fail(Codes.NULHANDLE);
            if (!t.active) return s.fail(Codes.NOT_LOGGED_ON);
            s.server = t.server;
            s.user = t.user;
            s.password = t.password;
            s.dict = t.dict;
        } else {
            // attach to the current logon of the engine: the session dictionary when there is one
            s.dict = Store.read(Server.sessionDictionary(), SessionDict.class);
        }
        s.attachedTo = t;
        s.attachMode = attachMode;
        s.active = true;
        return s.ok();
    }

    static int ClearPathPrefix(long handle) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return Codes.NULHANDLE;
        s.pathPrefix = null;
        return s.ok();
    }

    static int CreateSession(long handle, String dbEngine, String user, String password) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return Codes.NULHANDLE;
        java.io.File file = Server.sessionDictionary();
        if (file.exists()) return s.fail(Codes.DICTIONARY_EXISTS);
        SessionDict dict = new SessionDict();
        dict.server = dbEngine;
        dict.user = user;
        return Store.write(file, dict) ? s.ok() : s.fail(Codes.WRITE_ERROR);
    }

    static int DetachSession(long handle) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return Codes.NULHANDLE;
        if (!s.active || s.attachMode == 0) return s.fail(Codes.NOT_ATTACHED);
        s.active = false;
        s.dict = null;
        s.attachedTo = null;
        s.attachMode = 0;
        return s.ok();
    }

    static void FreeSession(long handle) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return;
        if (s.active) Logoff(handle);
        Handles.free(handle);
    }

    static int GetAttachMode(long handle) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return 0;
        s.ok();
        return s.attachMode;
    }

    static int GetError(long handle) {
        Obj o = Handles.any(handle);
        return o == null ? Codes.NULHANDLE : o.err;
    }

    static boolean GetFailOverState(long handle) {
        // No failover happens without a primary and a failover server: the state stays false.
        Session s = Handles.get(handle, Session.class);
        if (s == null) return false;
        s.ok();
        return false;
    }

    static int GetLibType(long handle) {
        Obj o = Handles.any(handle);
        if (o != null) o.ok();
        return Server.serverBased() ? Constants.LIB_SERVER : Engine.model == 1 ? Constants.LIB_MT : 0;
    }

    static boolean GetLogonOnly(long handle) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return false;
        s.ok();
        return s.logonOnly;
    }

    static int GetMaxConnections(long handle) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return 0;
        s.ok();
        return Server.MAX_CONNECTIONS;
    }

    static int GetOwner() {
        return Server.owner();
    }

    static String GetPathPrefix(long handle) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return null;
        s.ok();
        return s.pathPrefix;
    }

    static String GetProductName(long handle) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return null;
        s.ok();
        return Server.PRODUCT_NAME;
    }

    static String GetProductVersion(long handle) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return null;
        s.ok();
        return Server.PRODUCT_VERSION;
    }

    static double GetServerDateTime(long handle) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return 0;
        s.ok();
        // The time is this machine's clock cut to whole seconds, not a clock read from a server,
        // whereas the real engine reports the date and time of the server the session is logged on
        // to.
        return Dates.pack(java.time.LocalDateTime.now().withNano(0));
    }

    static String GetServerName(long handle) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return null;
        s.ok();
        return s.server;
    }

    static int GetSessionId(long handle) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return 0;
        s.ok();
        return s.sessionId;
    }

    static int GetSessionParams(long handle, int paramType) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return 0;
        if (!isParam(paramType)) {
            s.fail(Codes.INVARG);
            return 0;
        }
        s.ok();
        return s.params.getOrDefault(paramType, 0);
    }

    static String GetSessionPath(long handle) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return null;
        s.ok();
        return s.path != null ? s.path : Server.dir().getAbsolutePath();
    }

    static int GetSessionType(long handle) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return 0;
        s.ok();
        return s.type;
    }

    static String GetUserLogonName(long handle) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return null;
        s.ok();
        return s.user;
    }

    static String GetUserPassword(long handle) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return null;
        s.ok();
        return s.password;
    }

    static boolean IsActiveSession(long handle) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return false;
        s.ok();
        return s.active;
    }

    static int IsPrimaryServer(long handle, boolean[] retval) {
        // Without failover the server is always the primary one.
        Session s = Handles.get(handle, Session.class);
        if (s == null) return Codes.NULHANDLE;
        if (retval == null || retval.length == 0) return s.fail(Codes.NULARG);
        retval[0] = true;
        return s.ok();
    }

    static boolean IsSQLServer(long handle) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return false;
        s.ok();
        return false;
    }

    static boolean IsSessionExclusive(long handle) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return false;
        s.ok();
        return s.exclusive;
    }

    static boolean IsUnicodeLib() {
        // This stub always answers false, whatever the build, whereas the real library reports
        // whether it is its Unicode build.
        return false;
    }

    static int LoadCallbackLib(long handle, String libname, String inifile, boolean registercallbacks) {
        // No library is loaded: what the call is given is kept.
        Session s = Handles.get(handle, Session.class);
        if (s == null) return Codes.NULHANDLE;
        if (libname == null) return s.fail(Codes.NULARG);
        s.callbackLib = libname;
        s.callbackIni = inifile;
        return s.ok();
    }

    static int Logoff(long handle) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return Codes.NULHANDLE;
        if (!s.active) return s.fail(Codes.NOT_LOGGED_ON);
        Databases.DisconnectAll(handle);
        s.active = false;
        s.dict = null;
        return s.ok();
    }

    static int Logon(long handle, String dbEngine, String user, String password) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return Codes.NULHANDLE;
        if (s.active) return s.fail(Codes.ISACTIVE);
        SessionDict dict = null;
        if (!s.logonOnly) {
            dict = Store.read(Server.sessionDictionary(), SessionDict.class);
            if (dict == null) return s.fail(Codes.NO_DICTIONARY);
        }
        s.dict = dict;
        s.server = dbEngine;
        s.user = user;
        s.password = password;
        s.active = true;
        return s.ok();
    }

    static void ResetFailOverState(long handle) {
        Session s = Handles.get(handle, Session.class);
        if (s != null) s.ok();
    }

    static int SetCallbackOnRebuild(Object cls, String functionName, int step) {
        // A null object or name removes the callback; else the object's public method of that name
        // is kept for a table rebuild to call.
        if (cls == null || functionName == null) {
            Server.rebuildTarget = null;
            Server.rebuildMethod = null;
            Server.rebuildSteps = 0;
            return Codes.OK;
        }
        for (java.lang.reflect.Method m : cls.getClass().getMethods()) {
            if (m.getName().equals(functionName)) {
                Server.rebuildTarget = cls;
                Server.rebuildMethod = m;
                Server.rebuildSteps = step;
                return Codes.OK;
            }
        }
        return Codes.NO_CALLBACK_METHOD;
    }

    static int SetClientLibraryOption(int option, String value) {
        Server.clientOptions.put(option, value);
        return Codes.OK;
    }

    static int SetCommProtocolOption(int option, String value) {
        Server.commOptions.put(option, value);
        return Codes.OK;
    }

    static int SetConfigurationFile(String configFile) {
        Server.configurationFile = configFile;
        return Codes.OK;
    }

    static int SetCurrentNodeName(long handle, String nodeName) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return Codes.NULHANDLE;
        s.nodeName = nodeName;
        return s.ok();
    }

    static int SetLicenseFile(String licenseFile) {
        Server.licenseFile = licenseFile;
        return Codes.OK;
    }

    static int SetLocalDir(String localDir) {
        Server.localDir = localDir;
        return 0;
    }

    static int SetLogPath(long handle, String path) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return Codes.NULHANDLE;
        s.logPath = path;
        return s.ok();
    }

    static int SetLogonOnly(long handle, boolean flag) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return Codes.NULHANDLE;
        s.logonOnly = flag;
        return s.ok();
    }

    static void SetOwner(int owner) {
        Server.owner = owner;
    }

    static int SetPathPrefix(long handle, String path) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return Codes.NULHANDLE;
        s.pathPrefix = path;
        return s.ok();
    }

    static int SetSessionExclusive(long handle, boolean flag) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return Codes.NULHANDLE;
        s.exclusive = flag;
        return s.ok();
    }

    static void SetSessionId(long handle, int sessid) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return;
        s.sessionId = sessid;
        s.ok();
    }

    static int SetSessionParams(long handle, int paramType, int value) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return Codes.NULHANDLE;
        if (!isParam(paramType)) return s.fail(Codes.INVARG);
        s.params.put(paramType, value);
        return s.ok();
    }

    static int SetSessionPath(long handle, String path) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return Codes.NULHANDLE;
        s.path = path == null || path.isEmpty() ? null : path;
        return s.ok();
    }

    static int SetSessionType(long handle, int sessionType) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return Codes.NULHANDLE;
        if (s.active) return s.fail(Codes.ISACTIVE);
        s.type = sessionType;
        return s.ok();
    }

    static int SetSqlCallback(long handle, Object cls, String functionName) {
        // No SQL runs here: the object and method name are kept; null removes them.
        Session s = Handles.get(handle, Session.class);
        if (s == null) return Codes.NULHANDLE;
        s.sqlCallback = functionName == null ? null : cls;
        s.sqlCallbackMethod = cls == null ? null : functionName;
        return s.ok();
    }

    static int SetStatusLogPath(long handle, String path) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return Codes.NULHANDLE;
        s.statusLogPath = path;
        return s.ok();
    }

    static int SetTempPath(long handle, String path) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return Codes.NULHANDLE;
        s.tempPath = path;
        return s.ok();
    }

    static int StartDatabaseEngine() {
        if (Server.running) return Codes.ENGINE_STARTED;
        if (Server.serverBased()) Server.running = true;
        return Codes.OK;
    }

    static void StopDatabaseEngine() {
        Server.running = false;
    }

    static int ThrdInit() {
        return 0;
    }

    static int UnLoadCallbackLib(long handle, boolean unregonly) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return Codes.NULHANDLE;
        s.callbackLib = null;
        s.callbackIni = null;
        return s.ok();
    }

    /** True for a session parameter type the engine knows. */
    private static boolean isParam(int paramType) {
        return paramType >= Constants.PARAM_TYPE && paramType <= Constants.PARAM_FAILOVER_CONNECTIONS;
    }
}
