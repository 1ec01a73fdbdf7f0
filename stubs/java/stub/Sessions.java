package stub;

/** Stand-in engine: Sessions. */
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
        throw new UnsupportedOperationException("AttachSession");
    }

    static int ClearPathPrefix(long handle) {
        throw new UnsupportedOperationException("ClearPathPrefix");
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
        throw new UnsupportedOperationException("DetachSession");
    }

    static void FreeSession(long handle) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return;
        if (s.active) Logoff(handle);
        Handles.free(handle);
    }

    static int GetAttachMode(long handle) {
        throw new UnsupportedOperationException("GetAttachMode");
    }

    static int GetError(long handle) {
        Obj o = Handles.any(handle);
        return o == null ? Codes.NULHANDLE : o.err;
    }

    static boolean GetFailOverState(long handle) {
        throw new UnsupportedOperationException("GetFailOverState");
    }

    static int GetLibType(long handle) {
        Obj o = Handles.any(handle);
        if (o != null) o.ok();
        return Server.serverBased() ? Constants.LIB_SERVER : 0;
    }

    static boolean GetLogonOnly(long handle) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return false;
        s.ok();
        return s.logonOnly;
    }

    static int GetMaxConnections(long handle) {
        throw new UnsupportedOperationException("GetMaxConnections");
    }

    static int GetOwner() {
        return Server.owner();
    }

    static String GetPathPrefix(long handle) {
        throw new UnsupportedOperationException("GetPathPrefix");
    }

    static String GetProductName(long handle) {
        throw new UnsupportedOperationException("GetProductName");
    }

    static String GetProductVersion(long handle) {
        throw new UnsupportedOperationException("GetProductVersion");
    }

    static double GetServerDateTime(long handle) {
        throw new UnsupportedOperationException("GetServerDateTime");
    }

    static String GetServerName(long handle) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return null;
        s.ok();
        return s.server;
    }

    static int GetSessionId(long handle) {
        throw new UnsupportedOperationException("GetSessionId");
    }

    static int GetSessionParams(long handle, int paramType) {
        throw new UnsupportedOperationException("GetSessionParams");
    }

    static String GetSessionPath(long handle) {
        throw new UnsupportedOperationException("GetSessionPath");
    }

    static int GetSessionType(long handle) {
        throw new UnsupportedOperationException("GetSessionType");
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
        throw new UnsupportedOperationException("IsPrimaryServer");
    }

    static boolean IsSQLServer(long handle) {
        throw new UnsupportedOperationException("IsSQLServer");
    }

    static boolean IsSessionExclusive(long handle) {
        throw new UnsupportedOperationException("IsSessionExclusive");
    }

    static boolean IsUnicodeLib() {
        return false;
    }

    static int LoadCallbackLib(long handle, String libname, String inifile, boolean registercallbacks) {
        throw new UnsupportedOperationException("LoadCallbackLib");
    }

    static int Logoff(long handle) {
        Session s = Handles.get(handle, Session.class);
        if (s == null) return Codes.NULHANDLE;
        if (!s.active) return s.fail(Codes.NOT_LOGGED_ON);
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
        throw new UnsupportedOperationException("ResetFailOverState");
    }

    static int SetCallbackOnRebuild(Object cls, String functionName, int step) {
        throw new UnsupportedOperationException("SetCallbackOnRebuild");
    }

    static int SetClientLibraryOption(int option, String value) {
        throw new UnsupportedOperationException("SetClientLibraryOption");
    }

    static int SetCommProtocolOption(int option, String value) {
        throw new UnsupportedOperationException("SetCommProtocolOption");
    }

    static int SetConfigurationFile(String configFile) {
        throw new UnsupportedOperationException("SetConfigurationFile");
    }

    static int SetCurrentNodeName(long handle, String nodeName) {
        throw new UnsupportedOperationException("SetCurrentNodeName");
    }

    static int SetLicenseFile(String licenseFile) {
        throw new UnsupportedOperationException("SetLicenseFile");
    }

    static int SetLocalDir(String localDir) {
        Server.localDir = localDir;
        return 0;
    }

    static int SetLogPath(long handle, String path) {
        throw new UnsupportedOperationException("SetLogPath");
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
        throw new UnsupportedOperationException("SetPathPrefix");
    }

    static int SetSessionExclusive(long handle, boolean flag) {
        throw new UnsupportedOperationException("SetSessionExclusive");
    }

    static void SetSessionId(long handle, int sessid) {
        throw new UnsupportedOperationException("SetSessionId");
    }

    static int SetSessionParams(long handle, int paramType, int value) {
        throw new UnsupportedOperationException("SetSessionParams");
    }

    static int SetSessionPath(long handle, String path) {
        throw new UnsupportedOperationException("SetSessionPath");
    }

    static int SetSessionType(long handle, int sessionType) {
        throw new UnsupportedOperationException("SetSessionType");
    }

    static int SetSqlCallback(long handle, Object cls, String functionName) {
        throw new UnsupportedOperationException("SetSqlCallback");
    }

    static int SetStatusLogPath(long handle, String path) {
        throw new UnsupportedOperationException("SetStatusLogPath");
    }

    static int SetTempPath(long handle, String path) {
        throw new UnsupportedOperationException("SetTempPath");
    }

    static int StartDatabaseEngine() {
        throw new UnsupportedOperationException("StartDatabaseEngine");
    }

    static void StopDatabaseEngine() {
        throw new UnsupportedOperationException("StopDatabaseEngine");
    }

    static int ThrdInit() {
        return 0;
    }

    static int UnLoadCallbackLib(long handle, boolean unregonly) {
        throw new UnsupportedOperationException("UnLoadCallbackLib");
    }
}
