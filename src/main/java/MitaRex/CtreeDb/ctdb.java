package MitaRex.CtreeDb;

import MitaRex.CtreeDb.Types.CTDBRET;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Static bridge between the Java classes and the native ctdbJNI entry points. Nearly every method
 * wraps one native call in handle.pre(...) and handle.post(). pre is passed whether the
 * environment is usable, which means envOwner is set. When pre refuses, the method returns a
 * neutral value (0, false or null) and never reaches native code. Process-wide state here is the
 * thread map, envOwner and the shutdown flag; only the synchronized methods change it.
 */
class ctdb {
    /**
     * Also passed to ctdbJNI.SetOwner to clear the native owner after each session allocation,
     * engine start and engine stop.
     */
    static final int INVALID_ENV = -1;
    /**
     * Set the first time allocSession or StartDatabaseEngine finds that GetLibType does not report
     * a server-based library (bit 0x10 clear). Once set, StartDatabaseEngine refuses with 125 and
     * StopDatabaseEngine does nothing.
     */
    static final int NOT_SERVER_ENV = -2;

    /**
     * Map of registered threads
     */
    private static HashMap<Integer, CTJSema> threads = new HashMap<Integer, CTJSema>();

    /**
     * Environment owner. INVALID_ENV while the database engine has not been
     * started or has been stopped, NOT_SERVER_ENV outside a server-based
     * environment, otherwise the owner's thread ID.
     */
    private static int envOwner = INVALID_ENV;

    /**
     * Set when the database engine stop was requested. The engine is stopped
     * once the last registered session is freed.
     */
    private static boolean shutdown = false;

    /**
     * Kind of native library to load; 0 means it is detected on the first load.
     */
    protected static int library = 0;

    /**
     * True once the native library has been loaded.
     */
    protected static boolean libLoaded = false;

    /**
     * Lock protecting library loading
     */
    protected static final ReentrantLock libLock = new ReentrantLock();

    /**
     * Loads the C library that contains JNI entry points into the runtime.
     *
     * @throws CTException
     */
    static void loadCtreeLib() throws CTException {
        // The lock serialises loading across threads, so System.loadLibrary runs at most once per
        // successful load.
        libLock.lock();
        try {
            // libLoaded is only set after loadLibrary returns. A failed load leaves it false, so
            // the next call tries again.
            if (!libLoaded) {
                String libname = null;

                // library is a static field, so the kind chosen on the first load is kept. A value
                // other than 0 to 3 leaves libname null.
                switch (library) {
                    case 0:
                        // Only in this branch does the runtime vendor string decide the library.
                        // Android runtimes report a vendor containing "android".
                        if(System.getProperty("java.vendor").toLowerCase().contains("android")) {
                            // On Android the package this class was compiled into picks the
                            // library: CtreeDbSrv gives kind 2, CtreeDbSgl gives kind 3, any other
                            // package gives kind 1.
                            if(ctdb.class.getPackage().getName().contains("CtreeDbSrv")) {
                                library = 2; // CtreeDbSrv
                                libname = "ctreedbs";
                            } else if(ctdb.class.getPackage().getName().contains("CtreeDbSgl")) {
                                library = 3; // CtreeDbSgl
                                libname = "ctreestd";
                            } else {
                                library = 1; // CtreeDb
                                libname = "native-lib";
                            }
                        } else {
                            // Outside Android, detection always settles on kind 1, whatever the
                            // package.
                            library = 1; // default for any other type (applications)
                            // sun.arch.data.model is "32" or "64" on JVMs that set it, so the
                            // loaded name becomes e.g. mtclijni64.
                            libname = "mtclijni" + System.getProperty("sun.arch.data.model");
                        }
                        break;
                    // Kind 1 set in advance takes the same Android or desktop naming as detection,
                    // but the package is not checked.
                    case 1:
                        if(System.getProperty("java.vendor").toLowerCase().contains("android")) {
                            libname = "native-lib";
                        } else {
                            libname = "mtclijni" + System.getProperty("sun.arch.data.model");
                        }
                        break;
                    // Kinds 2 and 3 set in advance always use the desktop-style JNI names with the
                    // data-model suffix, even on Android.
                    case 2:
                        libname = "ctdbsjni" + System.getProperty("sun.arch.data.model");
                        break;
                    case 3:
                        libname = "ctstdjni" + System.getProperty("sun.arch.data.model");
                        break;
                }
                // An unmatched kind leaves libname null, and loadLibrary then throws
                // NullPointerException. A library that cannot be found or linked raises
                // UnsatisfiedLinkError. That is an Error, not an Exception, so the catch below
                // lets it through unwrapped.
                System.loadLibrary(libname);
                libLoaded = true;
            }
        } catch (Exception ex) {
            // Every Exception, including NullPointerException, becomes a CTException with the
            // INTERNAL code and the original message. The cause itself is not attached.
            throw new CTException(CTDBRET.INTERNAL.getErrno(), ex.getMessage());
        } finally {
            // The unlock sits in finally so that a failed load does not leave libLock held.
            libLock.unlock();
        }
    }

    /**
     * Allocates a session and registers the calling thread.
     *
     * <p>
     * No session is returned if the thread is already registered.
     *
     * @param SessionType type of session to allocate.
     * @return handle of the newly allocated session, or null on failure.
     */
    static synchronized CTHandle allocSession(int SessionType) {
        // Holds the one-permit semaphore created for the thread when it is registered.
        CTJSema sema = null;

        // envOwner is still INVALID_ENV when no engine start has happened. The library type then
        // decides whether sessions may be allocated without StartDatabaseEngine.
        if (envOwner == INVALID_ENV) {
            // 0L means no handle. The library type is queried before any session exists.
            int envtype = ctdbJNI.GetLibType(0L);

            // If this is a server-based environment, no sessions are
            // to be allocated.
            if ((envtype & 0x10) != 0) {
                // In a server-based library, sessions can only be allocated after
                // StartDatabaseEngine has stored the owner thread in envOwner. That also skips
                // this whole block on later calls.
                return null;
            }
            // we are not in a server-based environment
            // so switch to the special owner value.
            envOwner = NOT_SERVER_ENV;
        }
        // Native thread initialisation runs only when no thread is registered: for the first
        // session, and again after the map has emptied.
        if (threads.isEmpty()) {
            int responseCode = ctdbJNI.ThrdInit();
            // A non-zero result from ThrdInit means no session is allocated and null is returned.
            if (responseCode != CTDBRET.OK.getErrno()) {
                return null;
            }
            // Clears the native owner so that GetOwner after AllocSession reports the thread that
            // made the allocation.
            ctdbJNI.SetOwner(INVALID_ENV);
        }

        // A zero native pointer means the allocation failed. No thread is registered in that case.
        long ptr = ctdbJNI.AllocSession(SessionType);
        if (ptr == 0) {
            return null;
        }

        // The native owner ID, not a Java thread ID, keys the threads map and is stored in the
        // handle for freeSession.
        int ownThrd = ctdbJNI.GetOwner();

        // A thread holds at most one entry. When the owner is already registered, the map is left
        // unchanged and null is returned although the native allocation returned a pointer.
        if (!threads.containsKey(ownThrd)) {
            // One permit per registered thread. The semaphore is handed to the CTHandle, and
            // StopDatabaseEngine acquires the owner's one.
            sema = new CTJSema(1);
            threads.put(ownThrd, sema);

            // The native owner is reset on both return paths, so the next allocSession starts from
            // INVALID_ENV.
            ctdbJNI.SetOwner(INVALID_ENV);
            return new CTHandle(ptr, sema, ownThrd);
        }
        ctdbJNI.SetOwner(INVALID_ENV);
        return null;
    }

    /**
     * Frees a session handle and unregisters its thread.
     *
     * @param session the handle of the session that must be freed.
     */
    static synchronized void freeSession(CTHandle session) {

        // If we're in shutdown mode, then we'll allow call to proceed
        if (!session.pre((envOwner != INVALID_ENV) || shutdown)) {
            return;
        }

        // The owner recorded at allocation selects the map entry to drop. It does not depend on
        // which thread calls freeSession.
        int owner = session.getOwner();

        // pre also lets this call through while shutdown is set. Sessions left open after a
        // non-forced stop can therefore still be freed once envOwner is INVALID_ENV.
        ctdbJNI.FreeSession(session.getPointer());
        // post runs before the map entry is removed, in the same order as the wrapped calls above.
        session.post();

        // Removing an owner that is not in the map leaves it unchanged, and the size check below
        // still applies.
        threads.remove(owner);

        // Stop the database engine once the last session of a
        // requested shutdown is gone
        if (shutdown && threads.size() == 0) {
            // The native engine stop is delayed until the last registered session is freed after a
            // non-forced StopDatabaseEngine.
            ctdbJNI.StopDatabaseEngine();

            // Clearing the flag ends the window in which FreeSession, FreeRecord and FreeResultSet
            // are accepted without an owner.
            shutdown = false;
        }
    }

    /*
     * Verifies that the environment owner is set.
     */
    static boolean isValidEnvOwner() {
        // False before StartDatabaseEngine or allocSession has set an owner, and after a
        // non-forced stop.
        return envOwner != INVALID_ENV;
    }

    /*
     * Returns the shutdown flag.
     */
    static boolean isShutdown() {
        return shutdown;
    }

    /**
     * Returns the last error code of the handle.
     *
     * @param handle handle on which the last error occurred.
     * @return the error code, 0 if none.
     */
    static int GetError(CTHandle handle) {
        // Template for the bracketed methods. On refusal, 0 is returned, the same value as "no
        // error", and no native call is made.
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int eRet = ctdbJNI.GetError(handle.getPointer());
        handle.post();
        return eRet;
    }

    /**
     * Retrieves the name of the server of the session.
     *
     * @param handle session handle.
     * @return the server name.
     */
    static String GetServerName(CTHandle handle) {
        // Getters that return String give null when pre refuses. Callers cannot tell that apart
        // from a null native result.
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        String eRet = ctdbJNI.GetServerName(handle.getPointer());
        handle.post();
        return eRet;
    }

    /**
     * Retrieves the user logon name of the session.
     *
     * @param handle session handle.
     * @return the logon name.
     */
    static String GetUserLogonName(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        String Retval = ctdbJNI.GetUserLogonName(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Retrieves the user password of the session.
     *
     * @param handle session handle.
     * @return the password.
     */
    static String GetUserPassword(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        String Retval = ctdbJNI.GetUserPassword(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Retrieves a session parameter.
     *
     * @param handle session handle.
     * @param ParamType parameter to obtain.
     * @return the parameter value.
     */
    static int GetSessionParams(CTHandle handle, int ParamType) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.GetSessionParams(handle.getPointer(), ParamType);
        handle.post();
        return Retval;
    }

    /**
     * Sets a session parameter.
     *
     * @param handle session handle.
     * @param ParamType parameter to change.
     * @param value new value.
     * @return the error code.
     */
    static int SetSessionParams(CTHandle handle, int ParamType, int value) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.SetSessionParams(handle.getPointer(), ParamType, value);
        handle.post();
        return Retval;
    }

    /**
     * Verifies whether a session handle is active
     *
     * @param handle handle of session to be verified
     * @return <em>true</em> if the session is active,<br>
     * else it returns <em>false</em>
     */
    static boolean IsActiveSession(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return false;
        }
        boolean Retval = ctdbJNI.IsActiveSession(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Retrieves the session path.
     *
     * @param handle session handle
     * @return The current path for the supplied session
     */
    static String GetSessionPath(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        String Retval = ctdbJNI.GetSessionPath(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Sets the session path.
     *
     * @param handle session handle
     * @param Path new path.
     * @return the error code.
     */
    static int SetSessionPath(CTHandle handle, String Path) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.SetSessionPath(handle.getPointer(), Path);
        handle.post();
        return Retval;
    }

    /**
     * Sets the log path.
     *
     * @param handle session handle
     * @param Path new path.
     * @return the error code.
     */
    static int SetLogPath(CTHandle handle, String Path) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.SetLogPath(handle.getPointer(), Path);
        handle.post();
        return Retval;
    }

    /**
     * Sets the status log path.
     *
     * @param handle session handle
     * @param Path new path.
     * @return the error code.
     */
    static int SetStatusLogPath(CTHandle handle, String Path) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.SetStatusLogPath(handle.getPointer(), Path);
        handle.post();
        return Retval;
    }

    /**
     * Retrieves the name and path of the first database of the session.
     *
     * @param handle session handle.
     * @param Name buffer receiving the name of the database.
     * @param Path buffer receiving the path of the database.
     * @return the error code; NULARG if a buffer is null.
     */
    static int FirstDatabase(CTHandle handle, StringBuffer Name, StringBuffer Path) {
        int eRet;

        // The buffer check comes before pre, so NULARG is returned even when the environment is
        // not usable. The non-short-circuit & evaluates both tests, and either null fails.
        if (!(Name != null & Path != null)) {
            return CTDBRET.NULARG.getErrno();
        }

        // Each native call below gets its own pre/post pair. The engine state can therefore change
        // between the enumeration step, the path lookup and the error read.
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        // A null result leaves both buffers untouched. The method then reports only the error code
        // read below.
        String tmp = ctdbJNI.FirstDatabase(handle.getPointer());
        handle.post();
        if (tmp != null) {
            // Replaces the whole contents of Name. Anything the caller had in it is discarded.
            Name.replace(0, Name.length(), tmp);

            if (!handle.pre(envOwner != INVALID_ENV)) {
                return 0;
            }
            // The path is looked up by the name just written into Name. If the lookup returns
            // null, Path keeps its old contents.
            tmp = ctdbJNI.FindDatabase(handle.getPointer(), Name.toString());
            handle.post();
            if (tmp != null) {
                Path.replace(0, Path.length(), tmp);
            }
        }

        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        // The returned code is the last native error on the session. When a name was found, that
        // is the error from the FindDatabase path lookup, not from the enumeration step.
        eRet = ctdbJNI.GetError(handle.getPointer());
        handle.post();
        return eRet;
    }

    /**
     * Retrieves the name and path of the next database of the session.
     *
     * @param handle session handle.
     * @param Name buffer receiving the name of the database.
     * @param Path buffer receiving the path of the database.
     * @return the error code; NULARG if a buffer is null.
     */
    static int NextDatabase(CTHandle handle, StringBuffer Name, StringBuffer Path) {
        int eRet;

        if (!(Name != null & Path != null)) {
            return CTDBRET.NULARG.getErrno();
        }

        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        // Advances the same native enumeration that FirstDatabase starts. Name and Path are filled
        // exactly as there.
        String tmp = ctdbJNI.NextDatabase(handle.getPointer());
        handle.post();
        if (tmp != null) {
            Name.replace(0, Name.length(), tmp);

            if (!handle.pre(envOwner != INVALID_ENV)) {
                return 0;
            }
            tmp = ctdbJNI.FindDatabase(handle.getPointer(), Name.toString());
            handle.post();
            if (tmp != null) {
                Path.replace(0, Path.length(), tmp);
            }
        }

        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        eRet = ctdbJNI.GetError(handle.getPointer());
        handle.post();
        return eRet;
    }

    /**
     * Searches a database by name and retrieves its path.
     *
     * @param handle session handle.
     * @param Name database name to search
     * @param Path buffer receiving the path of the database.
     * @return the error code; NULARG if an argument is null.
     */
    static int FindDatabase(CTHandle handle, String Name, StringBuffer Path) {
        int Retval;

        if (!(Name != null & Path != null)) {
            return CTDBRET.NULARG.getErrno();
        }

        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        // Path is only overwritten when a path is found. The result comes from GetError, so a
        // failed lookup is reported through the error code, not through Path.
        String DbPath = ctdbJNI.FindDatabase(handle.getPointer(), Name);
        handle.post();
        if (DbPath != null) {
            Path.replace(0, Path.length(), DbPath);
        }

        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        Retval = ctdbJNI.GetError(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Logs the session on to a database engine.
     *
     * @param handle session handle.
     * @param dbEngine name of the database engine.
     * @param user user name.
     * @param password password of the user.
     * @return the error code.
     */
    static int CreateSession(CTHandle handle, String dbEngine, String user, String password) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        // The user name and password go to native code as given. No null check is made here.
        int Retval = ctdbJNI.CreateSession(handle.getPointer(), dbEngine, user, password);
        handle.post();
        return Retval;
    }

    /**
     * Disconnects all databases of a session.
     *
     * @param handle session handle.
     * @return the error code.
     */
    static int DisconnectAll(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.DisconnectAll(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Adds a database to the session.
     *
     * @param handle session handle.
     * @param Name name of the database.
     * @param Path path of the database.
     * @return the error code.
     */
    static int AddDatabase(CTHandle handle, String Name, String Path) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.AddDatabase(handle.getPointer(), Name, Path);
        handle.post();
        return Retval;
    }

    /**
     * Removes a database from the session.
     *
     * @param handle session handle.
     * @param Name name of the database.
     * @return the error code.
     */
    static int DeleteDatabase(CTHandle handle, String Name) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.DeleteDatabase(handle.getPointer(), Name);
        handle.post();
        return Retval;
    }

    /**
     * Drops a database from the session.
     *
     * @param handle session handle.
     * @param Name name of the database.
     * @return the error code.
     */
    static int DropDatabase(CTHandle handle, String Name) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.DropDatabase(handle.getPointer(), Name);
        handle.post();
        return Retval;
    }

    /**
     * Retrieves the UID of a database.
     *
     * @param handle session handle.
     * @param Name name of the database.
     * @return the database UID.
     */
    static int GetDatabaseUID(CTHandle handle, String Name) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.GetDatabaseUID(handle.getPointer(), Name);
        handle.post();
        return Retval;
    }

    /**
     * Turns on/off the Exclusive flag of the session.
     *
     * @param handle session handle.
     * @param flag new value of the flag.
     * @return the error code.
     */
    static int SetSessionExclusive(CTHandle handle, boolean flag) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.SetSessionExclusive(handle.getPointer(), flag);
        handle.post();
        return Retval;
    }

    /**
     * Returns the Exclusive flag of the session.
     *
     * @param handle session handle.
     * @return <em>true</em> flag on<br>
     * <em>false</em> flag off/unset
     */
    static boolean IsSessionExclusive(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return false;
        }
        boolean Retval = ctdbJNI.IsSessionExclusive(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Tests whether the session is connected to a SQL server.
     *
     * @param handle session handle.
     * @return true for a SQL server.
     */
    static boolean IsSQLServer(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return false;
        }
        boolean Retval = ctdbJNI.IsSQLServer(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Sets the logon only flag of the session.
     *
     * @param handle session handle.
     * @param flag new value of the flag.
     * @return the error code.
     */
    static int SetLogonOnly(CTHandle handle, boolean flag) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.SetLogonOnly(handle.getPointer(), flag);
        handle.post();
        return Retval;
    }

    /**
     * Returns the logon only flag of the session.
     *
     * @param handle session handle.
     * @return the value of the flag.
     */
    static boolean GetLogonOnly(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return false;
        }
        boolean Retval = ctdbJNI.GetLogonOnly(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Returns the attach mode of the session.
     *
     * @param handle session handle.
     * @return the attach mode.
     */
    static int GetAttachMode(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.GetAttachMode(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Returns the number of databases associated with the current session.
     *
     * @param handle session handle.
     * @return number of databases connected to this session.
     */
    static int GetDatabaseCount(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.GetDatabaseCount(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Sets the type of the session.
     *
     * @param handle session handle.
     * @param SessionType the type of the session.
     * @return the error code.
     */
    static int SetSessionType(CTHandle handle, int SessionType) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.SetSessionType(handle.getPointer(), SessionType);
        handle.post();
        return Retval;
    }

    /**
     * Sets the session ID for a given session.
     *
     * @param handle CTHandle for the session
     * @param sessid Session ID
     */
    static void SetSessionId(CTHandle handle, int sessid) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return;
        }
        ctdbJNI.SetSessionId(handle.getPointer(), sessid);
        handle.post();
    }

    /**
     * Gets the session ID for a given session.
     *
     * @param handle CTHandle for the session
     * @return Session ID
     */
    static int GetSessionId(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.GetSessionId(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Get the type of the session.
     *
     * @param handle session handle.
     * @return type of the session.
     */
    static int GetSessionType(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.GetSessionType(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Returns the type of the library used.
     *
     * @param handle session handle.
     * @return the library type flags.
     */
    static int GetLibType(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.GetLibType(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Sets the configuration file name.
     *
     * @param ConfigFile path and name of the configuration file.
     * @return the error code.
     */
    static int SetConfigurationFile(String ConfigFile) {
        // Takes no handle and is not bracketed by pre/post, so it reaches native code whatever the
        // engine state. SetLicenseFile, SetLocalDir, SetCommProtocolOption and
        // SetClientLibraryOption behave the same way.
        return ctdbJNI.SetConfigurationFile(ConfigFile);
    }

    /**
     * Sets the node name of the session.
     *
     * @param handle session handle.
     * @param NodeName node name.
     * @return the error code.
     */
    static int SetCurrentNodeName(CTHandle handle, String NodeName) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.SetCurrentNodeName(handle.getPointer(), NodeName);
        handle.post();
        return Retval;
    }

    /**
     * Sets the specified path prefix.
     *
     * @param handle session to be used.
     * @param path path prefix to be set.
     * @return the error code.
     */
    static int SetPathPrefix(CTHandle handle, String path) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.SetPathPrefix(handle.getPointer(), path);
        handle.post();
        return Retval;
    }

    /**
     * Clears the path prefix.
     *
     * @param handle session to be used.
     * @return the error code.
     */
    static int ClearPathPrefix(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.ClearPathPrefix(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Gets the current path prefix.
     *
     * @param handle session to be used.
     * @return the currently set path prefix.
     */
    static String GetPathPrefix(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        String Retval = ctdbJNI.GetPathPrefix(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Attaches the session without a target session.
     *
     * @param handle session handle.
     * @param attachMode attach mode.
     * @param transactionActive whether a transaction is active.
     * @return the error code.
     */
    static int AttachSession(CTHandle handle, int attachMode, boolean transactionActive) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        // 0L as target pointer selects the attach without a target session. The overload below
        // passes the target's pointer instead.
        int Retval = ctdbJNI.AttachSession(handle.getPointer(), 0L, attachMode, transactionActive);
        handle.post();
        return Retval;
    }

    /**
     * Attaches the session to a target session.
     *
     * @param handle session handle.
     * @param targethandle session to attach to.
     * @param attachMode attach mode.
     * @param transactionActive whether a transaction is active.
     * @return the error code.
     */
    static int AttachSession(CTHandle handle, CTHandle targethandle, int attachMode, boolean transactionActive) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        // Only the attaching handle goes through pre/post. The target handle is only read for its
        // pointer.
        int Retval = ctdbJNI.AttachSession(handle.getPointer(), targethandle.getPointer(), attachMode,
                transactionActive);
        handle.post();
        return Retval;
    }

    /**
     * Detaches the session.
     *
     * @param handle session handle.
     * @return the error code.
     */
    static int DetachSession(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.DetachSession(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Starts the database engine in a server-based environment.
     *
     * @return 0 (OK) if successfull.<br>
     * Non-zero error code is returned otherwise.
     */
    static synchronized int StartDatabaseEngine() {
        // The early return refuses with 125 in three cases: a second start, a start after
        // allocSession has already set NOT_SERVER_ENV, and a start while sessions from a
        // non-forced stop are still registered.
        int Retval;

        // Refuse when an owner is already set or sessions exist
        if ((envOwner != INVALID_ENV) || !threads.isEmpty()) return 125;

        // The check uses the library type with no handle (0L). Bit 0x10 marks a server-based
        // library, as in allocSession.
        int envtype = ctdbJNI.GetLibType(0L);

        // If this isn't a server-based environment, switch to the
        // special owner value and return now.
        if ((envtype & 0x10) == 0) {
            // In a non-server library there is no engine to start. The call still counts as
            // success and returns OK.
            envOwner = NOT_SERVER_ENV;
            return CTDBRET.OK.getErrno();
        }

        // Start the database engine
        Retval = ctdbJNI.StartDatabaseEngine();

        // On success, add this thread to the map. Otherwise, return the error
        if (Retval == CTDBRET.OK.getErrno()) {
            // Store ID of environment owner
            int ownThrd = ctdbJNI.GetOwner();

            // From here on, envOwner holds a real owner ID. Every bracketed method is accepted,
            // and allocSession skips its library-type check.
            envOwner = ownThrd;

            // The starting thread is registered like a session owner. A later allocSession from
            // that same thread therefore returns null, and StopDatabaseEngine uses this entry.
            threads.put(ownThrd, new CTJSema(1));

            // Resets the native owner, as allocSession does after each allocation.
            ctdbJNI.SetOwner(INVALID_ENV);

            // One hook is added per successful start. It forces an engine stop when the JVM shuts
            // down normally.
            Runtime.getRuntime().addShutdownHook(new Thread("jtdb-srvShutdownHook") {
                @Override
                public void run() {
                    // The forced path ignores open sessions and clears the thread map before
                    // stopping the engine.
                    StopDatabaseEngine(true);
                }
            });
        }

        return Retval;
    }

    /**
     * Internal implementation for shutting down the database.
     *
     * @param forced if true, all registered threads are dropped and the
     * engine is stopped at once.
     */
    private static synchronized void StopDatabaseEngine(final boolean forced) {
        CTJSema sema = null;

        // In a non-server library, neither the forced nor the normal stop does anything.
        if (envOwner != NOT_SERVER_ENV) {
            if (forced) {
                // The forced stop is skipped when no engine is running and no delayed stop is
                // pending. This covers both a stop that never had a start and an engine already
                // stopped.
                if ((envOwner != INVALID_ENV) || shutdown) {
                    // clear all threads
                    threads.clear();

                    // Stops the engine at once even if sessions are still registered. envOwner
                    // keeps its value on this path.
                    ctdbJNI.StopDatabaseEngine();
                    shutdown = false;
                }
                return;
            }

            // A normal stop with no owner, whether never started or already stopped, does nothing.
            if (envOwner != INVALID_ENV) {
                // This is the semaphore registered by StartDatabaseEngine for the owner thread.
                sema = threads.get(envOwner);
                try {
                    // Waits until the owner's permit is free, so the stop does not overlap a call
                    // on a handle of the owner. An interrupt skips the wait and SetOwner, but the
                    // stop still goes ahead.
                    sema.acquire();
                    // Makes the environment owner the native owner while the stop runs. It is
                    // reset to INVALID_ENV at the end.
                    ctdbJNI.SetOwner(envOwner);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }

                // Only the owner's entry is dropped. Sessions of other threads stay registered
                // until freeSession removes them.
                threads.remove(envOwner);

                // Stop the engine now if no other session is registered
                if (threads.size() == 0) {
                    ctdbJNI.StopDatabaseEngine();
                } else {
                    // When other sessions remain, the engine keeps running. freeSession stops it
                    // once the last of them is freed; free calls are accepted while this flag is
                    // set.
                    shutdown = true;
                }

                // After this, every bracketed call is refused, but for the free methods while a
                // stop is pending.
                // StartDatabaseEngine also refuses while sessions remain.
                envOwner = INVALID_ENV;
                // Returns the permit taken by acquire, so the owner's semaphore ends with one
                // permit again.
                sema.release();

                ctdbJNI.SetOwner(INVALID_ENV);
            }
        }
    }

    /**
     * Stops the database engine.
     */
    static void StopDatabaseEngine() {
        // Public entry point for the normal stop. The forced variant is only reached from the
        // shutdown hook.
        StopDatabaseEngine(false);
    }

    /**
     * Allocates a record for a table.
     *
     * @param handle table handle.
     * @return a handle to the newly allocated record, or null on failure.
     */
    static CTHandle AllocRecord(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        // A zero pointer from native allocation becomes null, as for the other Alloc, Get and Add
        // methods that return handles.
        long ret = ctdbJNI.AllocRecord(handle.getPointer());
        handle.post();
        if (ret == 0) {
            return null;
        }
        // The new handle is built from the parent handle, the same way every child handle here is
        // created.
        return new CTHandle(ret, handle);
    }

    /**
     * Duplicates a record.
     *
     * @param handle record handle.
     * @return a handle to the duplicated record, or null on failure.
     */
    static CTHandle DuplicateRecord(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        long ret = ctdbJNI.DuplicateRecord(handle.getPointer());
        handle.post();
        if (ret == 0) {
            return null;
        }
        return new CTHandle(ret, handle);
    }

    /**
     * Frees a record handle.
     *
     * @param handle record handle.
     */
    static void FreeRecord(CTHandle handle) {
        // If we're in shutdown mode, then we'll allow call to proceed
        if (!handle.pre((envOwner != INVALID_ENV) || shutdown)) {
            return;
        }
        // Accepted while a delayed shutdown is pending, like freeSession and FreeResultSet.
        ctdbJNI.FreeRecord(handle.getPointer());
        handle.post();
    }

    /**
     * Reads the first record.
     *
     * @param handle record handle.
     * @return the error code.
     */
    static int FirstRecord(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.FirstRecord(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Reads the last record.
     *
     * @param handle record handle.
     * @return the error code.
     */
    static int LastRecord(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.LastRecord(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Reads the next record.
     *
     * @param handle record handle.
     * @return the error code.
     */
    static int NextRecord(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.NextRecord(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Reads the previous record.
     *
     * @param handle record handle.
     * @return the error code.
     */
    static int PrevRecord(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.PrevRecord(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Clears the record buffer.
     *
     * @param handle record handle.
     * @return the error code.
     */
    static int ClearRecord(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.ClearRecord(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Returns the number of the field with the given name.
     *
     * @param handle record handle.
     * @param FieldName name of the field to search for.
     * @return the field number.
     */
    static int GetFieldNumberByName(CTHandle handle, String FieldName) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.GetFieldNumberByName(handle.getPointer(), FieldName);
        handle.post();
        return Retval;
    }

    /**
     * Allocates a new table handle.
     *
     * @param handle database handle that will be used.
     * @return the new table handle, or null if the allocation failed.
     */
    static CTHandle AllocTable(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        long ret = ctdbJNI.AllocTable(handle.getPointer());
        handle.post();
        if (ret == 0) {
            return null;
        }
        return new CTHandle(ret, handle);
    }

    /**
     * Frees a table handle.
     *
     * @param table table handle.
     */
    static void FreeTable(CTHandle table) {
        // Unlike FreeRecord, this check does not let the call through during shutdown. Once
        // envOwner is cleared, the table is not freed.
        if (!table.pre(envOwner != INVALID_ENV)) {
            return;
        }
        ctdbJNI.FreeTable(table.getPointer());
        table.post();
    }

    /**
     * Opens a table.
     *
     * @param table table handle.
     * @param Name name of the table.
     * @param OpenMode open mode.
     * @return the error code.
     */
    static int OpenTable(CTHandle table, String Name, int OpenMode) {
        if (!table.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.OpenTable(table.getPointer(), Name, OpenMode);
        table.post();
        return Retval;
    }

    /**
     * Closes a table.
     *
     * @param table table handle.
     * @return the error code.
     */
    static int CloseTable(CTHandle table) {
        if (!table.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.CloseTable(table.getPointer());
        table.post();
        return Retval;
    }

    /**
     * Verifies whether a table handle is active.
     *
     * @param table queried table handle.
     * @return true if it is active.
     */
    static boolean IsActiveTable(CTHandle table) {
        if (!table.pre(envOwner != INVALID_ENV)) {
            return false;
        }
        boolean Retval = ctdbJNI.IsActiveTable(table.getPointer());
        table.post();
        return Retval;
    }

    /**
     * Gets the field value as <em>String</em>.
     *
     * @param handle record handle
     * @param FieldNumber field number
     * @return the value, or <em>null</em> if the field is NULL.
     * @throws CTException on any other error.
     */
    static String GetFieldAsString(CTHandle handle, int FieldNumber) throws CTException {
        int errcode;
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        // A null result is not taken as NULL by itself. The error read below decides between null,
        // a value and an exception.
        String Retval = ctdbJNI.GetFieldAsString(handle.getPointer(), FieldNumber);
        handle.post();

        // GetError makes its own pre/post call and reads the error left by the field read above.
        errcode = GetError(handle);
        if (errcode != CTDBRET.OK.getErrno()) {
            // FLDISNULL is the one error turned into a null result. Any other non-zero code
            // throws.
            if (errcode == CTDBRET.FLDISNULL.getErrno()) {
                return null;
            }
            throw new CTException(errcode, "Cannot get field value");
        }

        return Retval;
    }

    /**
     * Gets the field value as JSON text. Returns null if the field is NULL or pre refuses, and
     * throws CTException on any other error.
     */
    static String GetFieldAsJSON(CTHandle handle, int FieldNumber) throws CTException {
        int errcode;
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        String Retval = ctdbJNI.GetFieldAsJSON(handle.getPointer(), FieldNumber);
        handle.post();

        errcode = GetError(handle);
        if (errcode != CTDBRET.OK.getErrno()) {
            if (errcode == CTDBRET.FLDISNULL.getErrno()) {
                return null;
            }
            throw new CTException(errcode, "Cannot get field value as JSON");
        }

        return Retval;
    }

    /**
     * Retrieves the length of the field data.
     *
     * @param handle record handle
     * @param FieldNbr field number
     * @return the length of the field data.
     */
    static int GetFieldDataLength(CTHandle handle, int FieldNbr) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.GetFieldDataLength(handle.getPointer(), FieldNbr);
        handle.post();
        return Retval;
    }

    /**
     * Sets the field value as a boolean.
     *
     * @param handle Record handle
     * @param FieldNumber Field number.
     * @param Value value to set.
     * @return the error code.
     */
    static int SetFieldAsBoolean(CTHandle handle, int FieldNumber, boolean Value) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        // The SetFieldValue overload is chosen by the Java type of Value. Boolean, String, long,
        // int, double, float and byte[] each reach a different native entry.
        int Retval = ctdbJNI.SetFieldValue(handle.getPointer(), FieldNumber, Value);
        handle.post();
        return Retval;
    }

    /**
     * Sets the field value as a String.
     *
     * @param handle Record handle
     * @param FieldNumber Field number.
     * @param Value value to set.
     * @return the error code.
     */
    static int SetFieldAsString(CTHandle handle, int FieldNumber, String Value) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.SetFieldValue(handle.getPointer(), FieldNumber, Value);
        handle.post();
        return Retval;
    }

    /**
     * Sets the field value from JSON text. Returns 0 without a native call when pre refuses.
     */
    static int SetFieldAsJSON(CTHandle handle, int FieldNumber, String Value) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.SetFieldAsJSON(handle.getPointer(), FieldNumber, Value);
        handle.post();
        return Retval;
    }

    /**
     * Sets the field value as a long.
     *
     * @param handle record handle
     * @param FieldNumber field number
     * @param Value new value of the field
     * @return the error code.
     */
    static int SetFieldAsLong(CTHandle handle, int FieldNumber, long Value) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.SetFieldValue(handle.getPointer(), FieldNumber, Value);
        handle.post();
        return Retval;
    }

    /**
     * Sets the field value as an integer.
     *
     * @param handle record handle
     * @param FieldNumber field number
     * @param Value new value of the field
     * @return the error code.
     */
    static int SetFieldAsInt(CTHandle handle, int FieldNumber, int Value) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.SetFieldValue(handle.getPointer(), FieldNumber, Value);
        handle.post();
        return Retval;
    }

    /**
     * Sets the field value as a double.
     *
     * @param handle record handle
     * @param FieldNumber field number
     * @param Value new value of the field
     * @return the error code.
     */
    static int SetFieldAsDouble(CTHandle handle, int FieldNumber, double Value) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.SetFieldValue(handle.getPointer(), FieldNumber, Value);
        handle.post();
        return Retval;
    }

    /**
     * Sets the field value as an array of bytes.
     *
     * @param handle record handle
     * @param FieldNumber field number
     * @param Value new value of the field
     * @return the error code.
     */
    static int SetFieldAsBytes(CTHandle handle, int FieldNumber, byte[] Value) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.SetFieldValue(handle.getPointer(), FieldNumber, Value);
        handle.post();
        return Retval;
    }

    /**
     * Sets a date, time or datetime field from a Calendar object.
     * Other field types are left unchanged.
     *
     * @param handle record handle
     * @param FieldNumber field number
     * @param Value value to set
     * @return integer representing success or failure
     */
    static int SetFieldAsCalendar(CTHandle handle, int FieldNumber, Calendar Value) throws CTException {
        // Packed keeps the native packed value as a double. Date and time kinds are cast to long
        // before they are stored.
        double Packed = 0;
        int Retval = 0, errcode = 0;

        /* Get field type */
        CTHandle fld = GetField(handle, FieldNumber);
        // A missing field handle is reported with the FLDISNULL code, the same code used for a
        // NULL field value.
        if (fld == null) {
            throw new CTException(CTDBRET.FLDISNULL.getErrno(), "Cannot get field.");
        }

        // A new CTField wraps the field handle only to read its type code.
        CTField field = new CTField();
        field.setHandle(fld);

        // Only type codes 75, 83, 124, 257 and 258 are handled. For any other field type nothing
        // is written and 0 is returned.
        switch (field.getType()) {
            case 75: // date
                if (!handle.pre(envOwner != INVALID_ENV)) {
                    return 0;
                }
                // Calendar.MONTH starts at 0 for January, so 1 is added. For example, MONTH 11
                // (December) is passed as 12.
                Packed = ctdbJNI.DatePack(handle.getPointer(), Value.get(Calendar.YEAR), Value.get(Calendar.MONTH) + 1,
                        Value.get(Calendar.DAY_OF_MONTH));
                handle.post();

                // A packing failure is read from the handle's last error and throws before any
                // field is written.
                errcode = GetError(handle);
                if (errcode != CTDBRET.OK.getErrno()) {
                    throw new CTException(errcode, "Cannot pack date");
                }

                if (!handle.pre(envOwner != INVALID_ENV)) {
                    return 0;
                }
                // The packed date is a whole number of days, so the cast to long loses nothing for
                // valid dates.
                Retval = ctdbJNI.SetFieldAsDate(handle.getPointer(), FieldNumber, (long) Packed);
                handle.post();
                break;

            case 83: // time
                if (!handle.pre(envOwner != INVALID_ENV)) {
                    return 0;
                }
                // Only hour, minute and second are packed. The Calendar's date and milliseconds
                // are ignored for this type.
                Packed = ctdbJNI.TimePack(handle.getPointer(), Value.get(Calendar.HOUR_OF_DAY),
                        Value.get(Calendar.MINUTE), Value.get(Calendar.SECOND));
                handle.post();

                errcode = GetError(handle);
                if (errcode != CTDBRET.OK.getErrno()) {
                    throw new CTException(errcode, "Cannot pack time");
                }

                if (!handle.pre(envOwner != INVALID_ENV)) {
                    return 0;
                }
                Retval = ctdbJNI.SetFieldAsTime(handle.getPointer(), FieldNumber, (long) Packed);
                handle.post();
                break;

            case 124: // datetime
                if (!handle.pre(envOwner != INVALID_ENV)) {
                    return 0;
                }
                Packed = ctdbJNI.DateTimePack(handle.getPointer(), Value.get(Calendar.YEAR), Value.get(Calendar.MONTH) + 1,
                        Value.get(Calendar.DAY_OF_MONTH), Value.get(Calendar.HOUR_OF_DAY),
                        Value.get(Calendar.MINUTE), Value.get(Calendar.SECOND));
                handle.post();

                errcode = GetError(handle);
                if (errcode != CTDBRET.OK.getErrno()) {
                    throw new CTException(errcode, "Cannot pack datetime");
                }

                if (!handle.pre(envOwner != INVALID_ENV)) {
                    return 0;
                }
                // The datetime value stays a double because its fraction carries the time of day.
                Retval = ctdbJNI.SetFieldAsDateTime(handle.getPointer(), FieldNumber, Packed);
                handle.post();
                break;

            case 257: // datetime with milliseconds
                if (!handle.pre(envOwner != INVALID_ENV)) {
                    return 0;
                }
                // Same month adjustment as the date case, with milliseconds added for the msec
                // type.
                Packed = ctdbJNI.DateTimePackMsec(handle.getPointer(), Value.get(Calendar.YEAR),
                        Value.get(Calendar.MONTH) + 1, Value.get(Calendar.DAY_OF_MONTH),
                        Value.get(Calendar.HOUR_OF_DAY), Value.get(Calendar.MINUTE),
                        Value.get(Calendar.SECOND), Value.get(Calendar.MILLISECOND));
                handle.post();

                errcode = GetError(handle);
                if (errcode != CTDBRET.OK.getErrno()) {
                    throw new CTException(errcode, "Cannot pack datetime");
                }

                if (!handle.pre(envOwner != INVALID_ENV)) {
                    return 0;
                }
                Retval = ctdbJNI.SetFieldAsDateTimeMsec(handle.getPointer(), FieldNumber, Packed);
                handle.post();
                break;

            case 258: // time with milliseconds
                if (!handle.pre(envOwner != INVALID_ENV)) {
                    return 0;
                }
                // The milliseconds are packed with the time. The result is cast to long before
                // storing.
                Packed = ctdbJNI.TimePackMsec(handle.getPointer(), Value.get(Calendar.HOUR_OF_DAY),
                        Value.get(Calendar.MINUTE), Value.get(Calendar.SECOND), Value.get(Calendar.MILLISECOND));
                handle.post();

                errcode = GetError(handle);
                if (errcode != CTDBRET.OK.getErrno()) {
                    throw new CTException(errcode, "Cannot pack datetime");
                }
                if (!handle.pre(envOwner != INVALID_ENV)) {
                    return 0;
                }
                Retval = ctdbJNI.SetFieldAsTimeMsec(handle.getPointer(), FieldNumber, (long) Packed);
                handle.post();
                break;
        }
        // Holds the error code of the last native set call, or 0 when the field type was not one
        // of the handled codes.
        return Retval;
    }

    /**
     * Sets the field value from a BigDecimal, passed as its string form.
     *
     * @param handle Record handle
     * @param FieldNumber Field number
     * @param Value value to set
     * @return the error code.
     */
    static int SetFieldAsBigDecimal(CTHandle handle, int FieldNumber, BigDecimal Value) {
        // BigDecimal.toString can give exponent form, for example 1E+3 for a negative scale. The
        // string is passed on as it is; it is taken before pre, so a null value holds no handle.
        String Text = Value.toString();
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.SetFieldValue(handle.getPointer(), FieldNumber, Text);
        handle.post();
        return Retval;
    }

    /**
     * Gets the field value as a BigDecimal, parsed from its string form.
     *
     * @param handle Record handle
     * @param FieldNumber Field number
     * @return the value, or <em>null</em> if the field is NULL.
     */
    static BigDecimal GetFieldAsBigDecimal(CTHandle handle, int FieldNumber) throws CTException {
        int errcode;
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        // The value is read as a string and parsed here, so the native text decides scale and
        // precision.
        String Text = ctdbJNI.GetFieldAsString(handle.getPointer(), FieldNumber);
        handle.post();

        errcode = GetError(handle);
        if (errcode != CTDBRET.OK.getErrno()) {
            if (errcode == CTDBRET.FLDISNULL.getErrno()) {
                return null;
            }
            throw new CTException(errcode, "Cannot get field value");
        }

        // Throws NumberFormatException when the native text is not a decimal number.
        return new BigDecimal(Text);
    }

    /**
     * Gets the field value as a Boolean.
     *
     * @param handle Record handle
     * @param FieldNumber Field number.
     * @return the value, or <em>null</em> if the field is NULL.
     */
    static Boolean GetFieldAsBoolean(CTHandle handle, int FieldNumber) throws CTException {
        int errcode;
        if (!handle.pre(envOwner != INVALID_ENV)) {
            // On refusal this returns false, not null, so a refused call looks like a stored false
            // value.
            return false;
        }
        boolean Retval = ctdbJNI.GetFieldAsBoolean(handle.getPointer(), FieldNumber);
        handle.post();

        errcode = GetError(handle);
        if (errcode != CTDBRET.OK.getErrno()) {
            if (errcode == CTDBRET.FLDISNULL.getErrno()) {
                return null;
            }
            throw new CTException(errcode, "Cannot get field value");
        }

        return Retval;
    }

    /**
     * Gets the field value as an array of bytes.
     *
     * @param handle Record handle
     * @param FieldNumber Field number
     * @return the value, or <em>null</em> if the field is NULL.
     */
    static byte[] GetFieldAsBytes(CTHandle handle, int FieldNumber) throws CTException {
        int errcode;
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        byte[] Retval = ctdbJNI.GetFieldAsBytes(handle.getPointer(), FieldNumber);
        handle.post();

        errcode = GetError(handle);
        if (errcode != CTDBRET.OK.getErrno()) {
            if (errcode == CTDBRET.FLDISNULL.getErrno()) {
                return null;
            }
            throw new CTException(errcode, "Cannot get field value");
        }

        return Retval;
    }

    /**
     * Gets a date, time or datetime field as a Calendar.
     * For other field types an empty Calendar is returned.
     *
     * @param handle record handle
     * @param FieldNumber field number
     * @return the value, or <em>null</em> if the field is NULL or zero.
     */
    static Calendar GetFieldAsCalendar(CTHandle handle, int FieldNumber) throws CTException {
        double Packed = 0;
        int errcode = 0;
        // Cleared Calendar, returned as is when the field type is not one of the handled codes.
        Calendar Retval = Calendar.getInstance();
        Retval.clear();

        /* Get field type */
        CTHandle fld = GetField(handle, FieldNumber);
        // As in SetFieldAsCalendar, a missing field handle throws with the FLDISNULL code.
        if (fld == null) {
            throw new CTException(CTDBRET.FLDISNULL.getErrno(), "Cannot get field.");
        }

        CTField field = new CTField();
        field.setHandle(fld);

        switch (field.getType()) {
            case 75: // date
                if (!handle.pre(envOwner != INVALID_ENV)) {
                    return null;
                }
                Packed = ctdbJNI.GetFieldAsDate(handle.getPointer(), FieldNumber);
                handle.post();

                errcode = GetError(handle);

                // For date and datetime, a zero packed value returns null before the error code is
                // checked. A zero value with an error set therefore also yields null.
                if (Packed == 0) {
                    return null;
                }

                if (errcode != CTDBRET.OK.getErrno()) {
                    if (errcode == CTDBRET.FLDISNULL.getErrno()) {
                        return null;
                    }
                    throw new CTException(errcode, "Cannot get field value");
                }

                // DateUnpack throws INVDATE for 0, but that case is already caught by the zero
                // check above.
                Retval = DateUnpack((long) Packed);
                break;

            case 83: // time
                if (!handle.pre(envOwner != INVALID_ENV)) {
                    return null;
                }
                Packed = ctdbJNI.GetFieldAsTime(handle.getPointer(), FieldNumber);
                handle.post();

                errcode = GetError(handle);
                // Time fields have no zero check, because 0 is midnight and a valid time. Only
                // FLDISNULL gives null here.
                if (errcode != CTDBRET.OK.getErrno()) {
                    if (errcode == CTDBRET.FLDISNULL.getErrno()) {
                        return null;
                    }
                    throw new CTException(errcode, "Cannot get field value");
                }

                // The packed time is seconds since midnight (see TimeUnpack).
                Retval = TimeUnpack((long) Packed);
                break;

            case 124: // datetime
                if (!handle.pre(envOwner != INVALID_ENV)) {
                    return null;
                }
                Packed = ctdbJNI.GetFieldAsCalendar(handle.getPointer(), FieldNumber);
                handle.post();

                errcode = GetError(handle);

                if (Packed == 0) {
                    return null;
                }

                if (errcode != CTDBRET.OK.getErrno()) {
                    if (errcode == CTDBRET.FLDISNULL.getErrno()) {
                        return null;
                    }
                    throw new CTException(errcode, "Cannot get field value");
                }

                // The fraction of Packed is the time of day and is decoded by DateTimeUnpack.
                Retval = DateTimeUnpack(Packed);
                break;

            case 257: // datetime with milliseconds
                if (!handle.pre(envOwner != INVALID_ENV)) {
                    return null;
                }
                Packed = ctdbJNI.GetFieldAsCalendarMsec(handle.getPointer(), FieldNumber);
                handle.post();

                errcode = GetError(handle);

                if (Packed == 0) {
                    return null;
                }

                if (errcode != CTDBRET.OK.getErrno()) {
                    if (errcode == CTDBRET.FLDISNULL.getErrno()) {
                        return null;
                    }
                    throw new CTException(errcode, "Cannot get field value");
                }
                Retval = DateTimeUnpackMsec(Packed);
                break;

            case 258: // time with milliseconds
                if (!handle.pre(envOwner != INVALID_ENV)) {
                    return null;
                }
                // The packed time is milliseconds since midnight (see TimeUnpackMsec).
                Packed = ctdbJNI.GetFieldAsTimeMsec(handle.getPointer(), FieldNumber);
                handle.post();

                errcode = GetError(handle);
                if (errcode != CTDBRET.OK.getErrno()) {
                    if (errcode == CTDBRET.FLDISNULL.getErrno()) {
                        return null;
                    }
                    throw new CTException(errcode, "Cannot get field value");
                }

                Retval = TimeUnpackMsec((long) Packed);
                break;
        }

        return Retval;
    }

    /**
     * Get date and time of the server
     *
     * @param handle The session handle from which to get the date and time.
     * @return date and time, null if the server returned zero
     */
    static Calendar GetServerDateTime(CTHandle handle) throws CTException {
        double Packed = 0;
        int errcode = 0;

        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        Packed = ctdbJNI.GetServerDateTime(handle.getPointer());
        handle.post();

        // The error is checked before the zero test. An error throws even when the returned value
        // is zero.
        errcode = GetError(handle);

        if (errcode != CTDBRET.OK.getErrno()) {
            throw new CTException(errcode, "Cannot get server date and time");
        }

        // A zero server value gives null instead of the Calendar.
        if (Packed == 0) {
            return null;
        }

        return DateTimeUnpack(Packed);
    }

    /********************************************************************/
    /** Unpack date and time
     *
     * @param DateTime packed date and time; the fraction is the time of day
     * @return date-time object representing date and time
     */
    static Calendar DateTimeUnpack(double DateTime) throws CTException {
        int hour, minute, second;
        // The cast to int truncates toward zero, so for a negative value the whole part rounds up
        // and the fraction is negative.
        double iPart = (int) DateTime;
        double fPart = DateTime - iPart;
        // Shifts the whole-day part into the day numbering DateUnpack expects. For example, 100.5
        // gives day 73088.
        double Date = iPart + 72987 + 1;

        // A negative fraction is turned into its magnitude, so -100.5 and 100.5 give the same time
        // of day.
        if (fPart < 0) {
            fPart *= -1;
        }

        // Converts the day fraction to seconds. For example, 0.5 gives 43200 seconds, which is
        // 12:00:00.
        fPart *= 86400; /* 24*60*60 */

        // A whole-number value means midnight. No range check is needed in that case.
        if (fPart == 0) {
            hour = minute = second = 0;
        } else {
            // Rounds to the nearest second. A fraction very close to 1 can round up to 86400
            // seconds, which gives hour 24 and throws INVHOUR below.
            if ((fPart - (long) fPart) >= 0.5) {
                fPart = Math.ceil(fPart);
            } else {
                fPart = Math.floor(fPart);
            }

            // Math.ceil(x) is never below x, so hour and minute always come out as the floor of
            // the quotient.
            iPart = fPart / 3600;
            if (Math.ceil(iPart) - iPart < 0) {
                hour = (int) Math.ceil(iPart);
            } else {
                hour = (int) Math.floor(iPart);
            }
            fPart -= (hour * 3600);

            iPart = fPart / 60;
            if (Math.ceil(iPart) - iPart < 0) {
                minute = (int) Math.ceil(iPart);
            } else {
                minute = (int) Math.floor(iPart);
            }
            fPart -= (minute * 60);

            // The small offset keeps a remainder such as 55.9999999 from being truncated to one
            // second too few.
            second = (int) (fPart + 0.00001);

            // The range checks run only for non-midnight values. They are what reject a fraction
            // that rounded up to a full day.
            if (hour < 0 || hour > 23) {
                throw new CTException(CTDBRET.INVHOUR.getErrno(), "Invalid Hour");
            }

            if (minute < 0 || minute > 59) {
                throw new CTException(CTDBRET.INVMINUTE.getErrno(), "Invalid Minute");
            }

            if (second < 0 || second > 59) {
                throw new CTException(CTDBRET.INVSECOND.getErrno(), "Invalid Second");
            }
        }

        // The date comes from the shifted whole part. The time fields are then set on the Calendar
        // DateUnpack returns.
        Calendar Retval = DateUnpack((long) Date);
        Retval.set(Calendar.HOUR_OF_DAY, hour);
        Retval.set(Calendar.MINUTE, minute);
        Retval.set(Calendar.SECOND, second);
        return Retval;
    }

    /********************************************************************/
    /** Unpack date
     *
     * @param date packed date
     * @return date-time object representing date
     */
    static Calendar DateUnpack(long date) throws CTException {
        // Converts a packed day number into a Gregorian year, month and day. For example, 100000
        // unpacks to 14 December 1973.
        long datein = date;
        long LPPOS = 146098L;
        long datadj;
        long DPYR = 36525L;
        long LPNEG = 73048L;
        long base = 621049L;
        long YRADJ = 100L;
        long MNADJ = 10L;
        long DPMN = 306L;
        long adjadj;
        long tdate;
        int pyear, pmonth, pday;
        // Days per month with index 0 unused. It is only read when the computed day is 0, to take
        // the last day of the month before.
        int[] dpm = {
            0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31
        };

        // Day number 0 is rejected rather than unpacked.
        if (datein == 0) {
            throw new CTException(CTDBRET.INVDATE.getErrno(), "Invalid Date");
        }

        // At or after LPPOS, adds one day per 36524 days beyond LPPOS, less every fourth such day.
        // For example, 146098 becomes 146099.
        if (datein >= LPPOS) {
            datadj = ((datein - LPPOS) / (DPYR - 1)) + 1;
            adjadj = datadj / 4;
            datadj -= adjadj;
            datein += datadj;
        } else {
            // At or below LPNEG, removes one day per 36524 days below LPNEG, plus one. For
            // example, 73048 becomes 73047.
            if (datein <= LPNEG) {
                datadj = ((LPNEG - datein) / (DPYR - 1)) + 1;
                datein -= datadj;
            }
        }

        // The base offset turns the adjusted day number into a count from which whole years are
        // taken at 365.25 days each, using integer arithmetic.
        tdate = datein + base;
        // Multiplying before dividing keeps the year exact with long integers. For example, 721049
        // days gives year 1974.
        pyear = (int) (tdate * YRADJ / DPYR);
        tdate = tdate - ((DPYR * pyear) / YRADJ);
        // The month is derived at 30.6 days per month from the days left in the year. For example,
        // 46 days gives month 1.
        pmonth = (int) (tdate * MNADJ / DPMN);

        // Early month results are recomputed against the previous year, with 13 subtracted
        // afterwards. In the 100000 example, 411 days gives month 13 and day 14, which ends as
        // month 0 and is then wrapped to December of 1973.
        if (pmonth < 4) {
            tdate = datein + base - (((DPYR * (pyear - 1)) / YRADJ));
            pmonth = (int) (tdate * MNADJ / DPMN);
            pday = (int) (tdate - ((DPMN * pmonth) / MNADJ));
            pmonth -= 13;
        } else {
            pday = (int) (tdate - ((DPMN * pmonth) / MNADJ));
            // In this branch the months are counted one past the calendar month, hence the
            // decrement.
            pmonth--;
        }

        // A month below 1 belongs to the previous year.
        if (pmonth < 1) {
            pmonth += 12;
            pyear--;
        }

        // Day 0 means the last day of the month before. The day count comes from dpm, and February
        // is taken as 28 here.
        if (pday == 0) {
            pmonth--;
            pday = dpm[pmonth];
        }

        // 29 February is clamped to 28 in years isLeapYear does not accept.
        if (pday == 29 && pmonth == 2 && !isLeapYear(pyear)) {
            pday = 28;
        }

        Calendar Retval = Calendar.getInstance();
        Retval.clear();
        // Calendar months start at 0, so pmonth 12 is stored as 11.
        Retval.set(pyear, pmonth - 1, pday);
        return Retval;
    }

    /**
     * Gregorian leap rule: divisible by 400, or by 4 but not by 100. For example, 2000 is a leap
     * year and 1900 is not.
     */
    static boolean isLeapYear(int year) {
        // Negative years are never treated as leap years.
        if (year < 0) {
            return false;
        }

        if (year % 400 == 0) {
            return true;
        }

        if (year % 100 == 0) {
            return false;
        }

        if (year % 4 == 0) {
            return true;
        }

        return false;
    }

    /**
     * Unpacks seconds since midnight. For example, 45296 gives 12:34:56. The date fields of the
     * returned Calendar stay cleared.
     */
    static Calendar TimeUnpack(long Time) throws CTException {
        int hour, minute, second;

        // Integer division gives whole hours. A value of 86400 or more gives hour 24 or more and
        // throws INVHOUR.
        hour = (int) (Time / 3600);
        Time -= (hour * 3600);
        minute = (int) (Time / 60);
        Time -= (minute * 60);
        second = (int) (Time);

        // A negative input gives negative parts and throws.
        if (hour < 0 || hour > 23) {
            throw new CTException(CTDBRET.INVHOUR.getErrno(), "Invalid Hour");
        }

        if (minute < 0 || minute > 59) {
            throw new CTException(CTDBRET.INVMINUTE.getErrno(), "Invalid Minute");
        }

        if (second < 0 || second > 59) {
            throw new CTException(CTDBRET.INVSECOND.getErrno(), "Invalid Second");
        }

        Calendar Retval = Calendar.getInstance();
        Retval.clear();
        Retval.set(Calendar.HOUR_OF_DAY, hour);
        Retval.set(Calendar.MINUTE, minute);
        Retval.set(Calendar.SECOND, second);
        return Retval;
    }

    /**
     * Unpacks milliseconds since midnight. For example, 45296789 gives 12:34:56.789.
     */
    static Calendar TimeUnpackMsec(long Time) throws CTException {
        int hour, minute, second, millisec;

        hour = (int) (Time / 3600000);
        Time -= (hour * 3600000);
        minute = (int) (Time / 60000);
        Time -= (minute * 60000);
        second = (int) (Time / 1000);
        // The remainder after whole seconds is the millisecond part, 0 to 999 for valid input.
        millisec = (int) (Time - (second * 1000));

        if (hour < 0 || hour > 23) {
            throw new CTException(CTDBRET.INVHOUR.getErrno(), "Invalid Hour");
        }

        if (minute < 0 || minute > 59) {
            throw new CTException(CTDBRET.INVMINUTE.getErrno(), "Invalid Minute");
        }

        if (second < 0 || second > 59) {
            throw new CTException(CTDBRET.INVSECOND.getErrno(), "Invalid Second");
        }

        if (millisec < 0 || millisec > 999) {
            throw new CTException(CTDBRET.INVMILLISECOND.getErrno(), "Invalid Millisecond");
        }

        Calendar Retval = Calendar.getInstance();
        Retval.clear();
        Retval.set(Calendar.HOUR_OF_DAY, hour);
        Retval.set(Calendar.MINUTE, minute);
        Retval.set(Calendar.SECOND, second);
        Retval.set(Calendar.MILLISECOND, millisec);
        return Retval;
    }

    /**
     * Gets the field value as a Double.
     *
     * @param handle record handle
     * @param FieldNumber field number
     * @return the value, or <em>null</em> if the field is NULL.
     */
    static Double GetFieldAsDouble(CTHandle handle, int FieldNumber) throws CTException {
        int errcode;
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        // A NULL field still returns some double from native code. The error read below decides
        // between null and that value.
        double Retval = ctdbJNI.GetFieldAsDouble(handle.getPointer(), FieldNumber);
        handle.post();

        errcode = GetError(handle);
        if (errcode != CTDBRET.OK.getErrno()) {
            if (errcode == CTDBRET.FLDISNULL.getErrno()) {
                return null;
            }
            throw new CTException(errcode, "Cannot get field value");
        }

        return Retval;
    }

    /**
     * Gets the field value as an Integer.
     *
     * @param handle Record handle
     * @param FieldNumber Field number.
     * @return the value, or <em>null</em> if the field is NULL.
     */
    static Integer GetFieldAsInt(CTHandle handle, int FieldNumber) throws CTException {
        int errcode;
        if (!handle.pre(envOwner != INVALID_ENV)) {
            // On refusal this returns 0, not null, so a refused read looks like a stored 0.
            return 0;
        }
        int Retval = ctdbJNI.GetFieldAsInt(handle.getPointer(), FieldNumber);
        handle.post();

        errcode = GetError(handle);
        if (errcode != CTDBRET.OK.getErrno()) {
            if (errcode == CTDBRET.FLDISNULL.getErrno()) {
                return null;
            }
            throw new CTException(errcode, "Cannot get field value");
        }

        return Retval;
    }

    /**
     * Gets the field value as a Long.
     *
     * @param handle Record handle
     * @param FieldNumber Field number.
     * @return the value, or <em>null</em> if the field is NULL.
     */
    static Long GetFieldAsLong(CTHandle handle, int FieldNumber) throws CTException {
        int errcode;
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        long Retval = ctdbJNI.GetFieldAsLong(handle.getPointer(), FieldNumber);
        handle.post();

        errcode = GetError(handle);
        if (errcode != CTDBRET.OK.getErrno()) {

            if (errcode == CTDBRET.FLDISNULL.getErrno()) {
                return null;
            }
            throw new CTException(errcode, "Cannot get field value");
        }

        return Retval;
    }

    /**
     * Writes the record.
     *
     * @param handle record handle.
     * @return the error code.
     */
    static int WriteRecord(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.WriteRecord(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Deletes the current record.
     *
     * @param handle Record handle.
     * @return the error code.
     */
    static int DeleteRecord(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.DeleteRecord(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Returns the number of records.
     *
     * @param handle record handle.
     * @return the number of records.
     * @throws CTException if the count cannot be retrieved.
     */
    static long GetRecordCount(CTHandle handle) throws CTException {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        long Retval = ctdbJNI.GetRecordCount(handle.getPointer());
        handle.post();
        // Unlike the plain getters, any native error here throws instead of being returned as a
        // count.
        int errcode = GetError(handle);
        if (errcode != CTDBRET.OK.getErrno()) {
            throw new CTException(errcode, "Cannot retrieve the number of records");
        }
        return Retval;
    }

    /**
     * Clears a field.
     *
     * @param handle record handle.
     * @param FieldNbr field number.
     * @return the error code.
     */
    static int ClearField(CTHandle handle, int FieldNbr) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.ClearField(handle.getPointer(), FieldNbr);
        handle.post();
        return Retval;
    }

    /**
     * Returns the ROWID of the record.
     *
     * @param handle record handle.
     * @return the ROWID.
     * @throws CTException if the ROWID cannot be retrieved.
     */
    static long GetRowid(CTHandle handle) throws CTException {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        long Retval = ctdbJNI.GetRowid(handle.getPointer());
        handle.post();
        // A non-zero error throws, so a 0 ROWID on return is never an error value.
        int errcode = GetError(handle);

        if (errcode != CTDBRET.OK.getErrno()) {
            throw new CTException(errcode, "Cannot retrieve ROWID");
        }
        return Retval;
    }

    /**
     * Sets the default index by number.
     *
     * @param handle record handle.
     * @param indexno index number to set as default.
     * @return the error code.
     */
    static int SetDefaultIndex(CTHandle handle, int indexno) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.SetDefaultIndex(handle.getPointer(), indexno);
        handle.post();
        return Retval;
    }

    /**
     * Sets the default index by name.
     *
     * @param handle record handle.
     * @param name index name.
     * @return the error code.
     */
    static int SetDefaultIndexByName(CTHandle handle, String name) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.SetDefaultIndexByName(handle.getPointer(), name);
        handle.post();
        return Retval;
    }

    /**
     * Finds a record using the default index.
     *
     * @param handle record handle.
     * @param FindMode find mode.
     * @return the error code.
     */
    static int FindRecord(CTHandle handle, int FindMode) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.FindRecord(handle.getPointer(), FindMode);
        handle.post();
        return Retval;
    }

    /**
     * Turns on record set mode.
     *
     * @param handle record handle.
     * @param siglen significant length.
     * @return the error code.
     */
    static int RecordSetOn(CTHandle handle, int siglen) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.RecordSetOn(handle.getPointer(), siglen);
        handle.post();
        return Retval;
    }

    /**
     * Turns off record set mode.
     *
     * @param handle record handle.
     * @return the error code.
     */
    static int RecordSetOff(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.RecordSetOff(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Returns the state of Record Set mode.
     *
     * @param handle Handle to the record.
     * @return <em>true</em> if record set mode is on.
     */
    static boolean IsRecordSetOn(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return false;
        }
        boolean Retval = ctdbJNI.IsRecordSetOn(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Verifies if the field is null.
     *
     * @param handle Handle to the record.
     * @param FieldNumber field number.
     * @return <em>true</em> if the field is <em>null</em>.
     */
    static boolean IsNullField(CTHandle handle, int FieldNumber) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return false;
        }
        boolean Retval = ctdbJNI.IsNullField(handle.getPointer(), FieldNumber);
        handle.post();
        return Retval;
    }

    /**
     * Resets the record.
     *
     * @param handle Handle to the record.
     * @return the error code.
     */
    static int ResetRecord(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.ResetRecord(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Returns <em>true</em> if the specified field is a variable field type.
     *
     * @param handle Handle to the record.
     * @param FieldNbr field number.
     * @return <em>true</em> if the field is a variable field type.
     */
    static boolean IsVariableField(CTHandle handle, int FieldNbr) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return false;
        }
        boolean Retval = ctdbJNI.IsVariableField(handle.getPointer(), FieldNbr);
        handle.post();
        return Retval;
    }

    /**
     * Gets specified field's size
     *
     * @param handle Handle to the record.
     * @param FieldNbr field number.
     * @return the field size.
     */
    static int GetFieldSize(CTHandle handle, int FieldNbr) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.GetFieldSize(handle.getPointer(), FieldNbr);
        handle.post();
        return Retval;
    }

    /**
     * Gets specified field's offset.
     *
     * @param handle Handle to the record.
     * @param FieldNbr field number.
     * @return the field offset.
     */
    static int GetFieldOffset(CTHandle handle, int FieldNbr) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.GetFieldOffset(handle.getPointer(), FieldNbr);
        handle.post();
        return Retval;
    }

    /**
     * Finds a record by its ROWID.
     *
     * @param handle record handle.
     * @param rowid ROWID of the record.
     * @param FindMode find mode.
     * @return the error code.
     */
    static int FindRowid(CTHandle handle, long rowid, int FindMode) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.FindRowid(handle.getPointer(), rowid, FindMode);
        handle.post();
        return Retval;
    }

    /**
     * Jumps to a record at the given offset.
     *
     * @param handle record handle.
     * @param offset offset to jump to.
     * @return the error code.
     */
    static int JumpToRecord(CTHandle handle, int offset) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.JumpToRecord(handle.getPointer(), offset);
        handle.post();
        return Retval;
    }

    /**
     * Returns the new record flag.
     *
     * @param handle Record handle.
     * @return <em>true</em> or <em>false</em>
     */
    static boolean IsNewRecord(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return false;
        }
        boolean Retval = ctdbJNI.IsNewRecord(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Returns the edited record flag.
     *
     * @param handle Record handle.
     * @return <em>true</em> or <em>false</em>
     */
    static boolean IsEditedRecord(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return false;
        }
        boolean Retval = ctdbJNI.IsEditedRecord(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Sets the new record flag.
     *
     * @param handle Record handle.
     * @param flag new value of the flag.
     * @return the error code.
     */
    static int SetNewRecord(CTHandle handle, boolean flag) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.SetNewRecord(handle.getPointer(), flag);
        handle.post();
        return Retval;
    }

    /**
     * Sets the edited record flag.
     *
     * @param handle Record handle.
     * @param flag new value of the flag.
     * @return the error code.
     */
    static int SetEditedRecord(CTHandle handle, boolean flag) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.SetEditedRecord(handle.getPointer(), flag);
        handle.post();
        return Retval;
    }

    /**
     * Retrieves the number of the default index.
     *
     * @param handle Record handle.
     * @return the default index number.
     */
    static int GetDefaultIndex(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.GetDefaultIndex(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Retrieves the name of the default index.
     *
     * @param handle Handle to the record.
     * @return the index name
     */
    static String GetDefaultIndexName(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        String Retval = ctdbJNI.GetDefaultIndexName(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Reads the record.
     *
     * @param handle Record handle.
     * @return the error code.
     */
    static int ReadRecord(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.ReadRecord(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Sets the identity field of the table.
     *
     * @param handle table handle.
     * @param FieldName name of the identity field.
     * @param Seed starting value.
     * @param Increment increment value.
     * @return the error code.
     */
    static int SetIdentityField(CTHandle handle, String FieldName, long Seed, long Increment) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.SetIdentityField(handle.getPointer(), FieldName, Seed, Increment);
        handle.post();
        return Retval;
    }

    /**
     * Returns the record length.
     *
     * @param handle Handle to the record.
     * @return the record length.
     */
    static int GetRecordLength(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.GetRecordLength(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Returns the record size.
     *
     * @param handle Handle to the record.
     * @return the record size.
     */
    static int GetRecordSize(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.GetRecordSize(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Returns the record position.
     *
     * @param handle Handle to the record.
     * @return the record position.
     */
    static long GetRecordPos(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        long Retval = ctdbJNI.GetRecordPos(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Compiles a conditional expression.
     *
     * @param handle record handle.
     * @param expression expression to compile.
     * @return the error code.
     */
    static int CndxCompile(CTHandle handle, String expression) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.CndxCompile(handle.getPointer(), expression);
        handle.post();
        return Retval;
    }

    /**
     * Evaluates the compiled conditional expression.
     *
     * @param handle record handle.
     * @return the evaluation result.
     */
    static int CndxEval(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.CndxEval(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Frees the compiled conditional expression.
     *
     * @param handle record handle.
     * @return the error code.
     */
    static int CndxFree(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.CndxFree(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Gets the compiled conditional expression.
     *
     * @param handle record handle.
     * @return the expression.
     */
    static String CndxGetExpression(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        String Retval = ctdbJNI.CndxGetExpression(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Creates a table.
     *
     * @param handle table handle.
     * @param Name name of the table.
     * @param CreateMode create mode.
     * @return the error code.
     */
    static int CreateTable(CTHandle handle, String Name, int CreateMode) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.CreateTable(handle.getPointer(), Name, CreateMode);
        handle.post();
        return Retval;
    }

    /**
     * Get the MRT table number associated with the table handle.
     *
     * @param handle table handle.
     * @return MRT table number.
     */
    static long GetVTableNumber(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        long Retval = ctdbJNI.GetVTableNumber(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Indicates if the table is an MRT table.
     *
     * @param handle table handle.
     * @return <em>true</em> for an MRT table.
     */
    static boolean IsVTable(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return false;
        }
        boolean Retval = ctdbJNI.IsVTable(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Removes the MRT table resource with the given number.
     *
     * @param handle table handle.
     * @param Number MRT table number.
     * @return the error code.
     */
    static int RemoveVTableResource(CTHandle handle, long Number) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.RemoveVTableResource(handle.getPointer(), Number);
        handle.post();
        return Retval;
    }

    /**
     * Creates an MRT table.
     *
     * @param handle table handle.
     * @param Name name of the table.
     * @param ParentName name of the parent table.
     * @param CreateMode create mode.
     * @param Filter filter of the MRT table.
     * @return the error code.
     */
    static int CreateMRTTable(CTHandle handle, String Name, String ParentName, int CreateMode, String Filter) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.CreateMRTTable(handle.getPointer(), Name, ParentName, CreateMode, Filter);
        handle.post();
        return Retval;
    }

    /**
     * Removes a field from a table.
     *
     * @param handle table handle.
     * @param FieldNumber field number.
     * @return the error code.
     */
    static int DelField(CTHandle handle, int FieldNumber) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.DelField(handle.getPointer(), FieldNumber);
        handle.post();
        return Retval;
    }

    /**
     * Removes a field from a table by name.
     *
     * @param handle table handle.
     * @param FieldName field name.
     * @return the error code.
     */
    static int DelFieldByName(CTHandle handle, String FieldName) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.DelFieldByName(handle.getPointer(), FieldName);
        handle.post();
        return Retval;
    }

    /**
     * Returns the creation mode applied to this table.
     *
     * @param handle table handle.
     * @return the creation mode.
     */
    static int GetTableCreateMode(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.GetTableCreateMode(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Retrieves the default data extent size of the table.
     *
     * @param handle table handle.
     * @return the default data extent size.
     */
    static int GetTableDefaultDataExtentSize(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.GetTableDefaultDataExtentSize(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Returns the data extension of the table.
     *
     * @param handle table handle.
     * @return Table Extension.
     */
    static String GetTableExtension(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        String Retval = ctdbJNI.GetTableExtension(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Returns the index extension of the table.
     *
     * @param handle table handle.
     * @return Index Extension.
     */
    static String GetIndexExtension(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        String Retval = ctdbJNI.GetIndexExtension(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Returns the open mode of the table.
     *
     * @param handle table handle.
     * @return the open mode.
     */
    static int GetTableOpenMode(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.GetTableOpenMode(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Returns the number of fields of the table.
     *
     * @param handle table handle.
     * @return the number of fields.
     */
    static int GetTableFieldCount(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.GetTableFieldCount(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Returns the number of the field with the given name.
     *
     * @param handle table handle.
     * @param FieldName name of the field to search for.
     * @return the field number.
     */
    static int GetFieldNumber(CTHandle handle, String FieldName) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.GetFieldNumber(handle.getPointer(), FieldName);
        handle.post();
        return Retval;
    }

    /**
     * Updates the create mode of the table.
     *
     * @param handle table handle.
     * @param mode new create mode.
     * @return the error code.
     */
    static int UpdateCreateMode(CTHandle handle, int mode) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.UpdateCreateMode(handle.getPointer(), mode);
        handle.post();
        return Retval;
    }

    /**
     * Returns the handle of the field with the given number.
     *
     * @param handle table or record handle.
     * @param fieldNumber field number.
     * @return the field handle, or null if not found.
     */
    static CTHandle GetField(CTHandle handle, int fieldNumber) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        long Retval = ctdbJNI.GetField(handle.getPointer(), fieldNumber);
        handle.post();
        if (Retval == 0) {
            return null;
        }
        return new CTHandle(Retval, handle);
    }

    /**
     * Adds a field to a table.
     *
     * @param handle table handle.
     * @param Name name of the field.
     * @param Type type of the field.
     * @param Length length of the field.
     * @return the new field handle, or null on failure.
     */
    static CTHandle AddField(CTHandle handle, String Name, int Type, int Length) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        long Retval = ctdbJNI.AddField(handle.getPointer(), Name, Type, Length);
        handle.post();
        if (Retval == 0) {
            return null;
        }
        return new CTHandle(Retval, handle);
    }

    /**
     * Adds a table to the MRT table's description.
     *
     * @param handle MRT table handle.
     * @param Name name of the table.
     * @param ParentName name of the parent table.
     * @param Info additional information.
     * @return the error code.
     */
    static int AddMRTTable(CTHandle handle, String Name, String ParentName, int Info) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.AddMRTTable(handle.getPointer(), Name, ParentName, Info);
        handle.post();
        return Retval;
    }

    /**
     * Retrieves the default index extent size of the table.
     *
     * @param handle table handle.
     * @return the default index extent size.
     */
    static int GetTableDefaultIndexExtentSize(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.GetTableDefaultIndexExtentSize(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Returns the password for the specified table.
     *
     * @param handle table handle.
     * @return the table Password.
     */
    static String GetTablePassword(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        String Retval = ctdbJNI.GetTablePassword(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Returns the groupid for the specified table.
     *
     * @param handle table handle.
     * @return Table Groupid.
     */
    static String GetTableGroupid(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        String Retval = ctdbJNI.GetTableGroupid(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Returns the permissions for the specified table.
     *
     * @param handle table handle.
     * @return Table permissions set.
     */
    static int GetTablePermission(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.GetTablePermission(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Sets the path of a table.
     *
     * @param handle table handle.
     * @param Path new path.
     * @return the error code.
     */
    static int SetTablePath(CTHandle handle, String Path) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.SetTablePath(handle.getPointer(), Path);
        handle.post();
        return Retval;
    }

    /**
     * Sets the data extension of the table.
     *
     * @param handle table handle.
     * @param Ext extension value.
     * @return the error code.
     */
    static int SetTableExtension(CTHandle handle, String Ext) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.SetTableExtension(handle.getPointer(), Ext);
        handle.post();
        return Retval;
    }

    /**
     * Sets the index extension of the table.
     *
     * @param handle table handle.
     * @param Ext extension value.
     * @return the error code.
     */
    static int SetIndexExtension(CTHandle handle, String Ext) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.SetIndexExtension(handle.getPointer(), Ext);
        handle.post();
        return Retval;
    }

    /**
     * Sets the default index of an MRT table and its key range.
     *
     * @param handle table handle.
     * @param idxno index number.
     * @param min minimum key value.
     * @param max maximum key value.
     * @param method method.
     * @return the error code.
     */
    static int SetMRTTableDefaultIndex(CTHandle handle, int idxno, byte[] min, byte[] max, int method) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.SetMRTTableDefaultIndex(handle.getPointer(), idxno, min, max, method);
        handle.post();
        return Retval;
    }

    /**
     * Sets the filter of an MRT table.
     *
     * @param handle table handle.
     * @param Condition filter expression.
     * @return the error code.
     */
    static int SetMRTTableFilter(CTHandle handle, String Condition) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.SetMRTTableFilter(handle.getPointer(), Condition);
        handle.post();
        return Retval;
    }

    /**
     * Sets the default data extent size of the table.
     *
     * @param handle table handle.
     * @param size new data extent size.
     * @return the error code.
     */
    static int SetTableDefaultDataExtentSize(CTHandle handle, int size) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.SetTableDefaultDataExtentSize(handle.getPointer(), size);
        handle.post();
        return Retval;
    }

    /**
     * Sets the default index extent size of the table.
     *
     * @param handle table handle.
     * @param size new index extent size.
     * @return the error code.
     */
    static int SetTableDefaultIndexExtentSize(CTHandle handle, int size) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.SetTableDefaultIndexExtentSize(handle.getPointer(), size);
        handle.post();
        return Retval;
    }

    /**
     * Sets the password for the specified table.
     *
     * @param handle table handle.
     * @param Password the password.
     * @return the error code.
     */
    static int SetTablePassword(CTHandle handle, String Password) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.SetTablePassword(handle.getPointer(), Password);
        handle.post();
        return Retval;
    }

    /**
     * Sets the groupid for the specified table.
     *
     * @param handle table handle.
     * @param Groupid the groupid.
     * @return the error code.
     */
    static int SetTableGroupid(CTHandle handle, String Groupid) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.SetTableGroupid(handle.getPointer(), Groupid);
        handle.post();
        return Retval;
    }

    /**
     * Sets the permissions for the specified table.
     *
     * @param handle table handle.
     * @param Permmask new permission mask.
     * @return the error code.
     */
    static int SetTablePermission(CTHandle handle, int Permmask) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.SetTablePermission(handle.getPointer(), Permmask);
        handle.post();
        return Retval;
    }

    /**
     * Inserts a field before the field with the given number.
     *
     * @param handle table handle.
     * @param before number of the field before which to insert.
     * @param Name name of the field.
     * @param Type type of the field.
     * @param Length Length of the field.
     * @return a handle to the new field.
     */
    static CTHandle InsField(CTHandle handle, int before, String Name, int Type, int Length) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        long ret = ctdbJNI.InsField(handle.getPointer(), before, Name, Type, Length);
        handle.post();
        if (ret == 0) {
            return null;
        }
        return new CTHandle(ret, handle);
    }

    /**
     * Inserts a field before the field with the given name.
     *
     * @param handle table handle.
     * @param before name of the field before which to insert.
     * @param Name name of the field.
     * @param Type type of the field.
     * @param Length Length of the field.
     * @return a handle to the new field.
     */
    static CTHandle InsFieldByName(CTHandle handle, String before, String Name, int Type, int Length) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        long ret = ctdbJNI.InsFieldByName(handle.getPointer(), before, Name, Type, Length);
        handle.post();
        if (ret == 0) {
            return null;
        }
        return new CTHandle(ret, handle);
    }

    /**
     * Moves a field to a different position.
     *
     * @param pField field handle
     * @param newNumber new field number
     * @return the error code.
     */
    static int MoveField(CTHandle pField, int newNumber) {
        if (!pField.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.MoveField(pField.getPointer(), newNumber);
        pField.post();
        return Retval;
    }

    /**
     * Returns the handle of the field with the given name.
     *
     * @param handle table handle.
     * @param FieldName name of the field.
     * @return the field handle, or null if not found.
     */
    static CTHandle GetFieldByName(CTHandle handle, String FieldName) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        long Retval = ctdbJNI.GetFieldByName(handle.getPointer(), FieldName);
        handle.post();
        if (Retval == 0) {
            return null;
        }
        return new CTHandle(Retval, handle);
    }

    /**
     * Returns the number of indexes of the table.
     *
     * @param handle table handle.
     * @return the number of indexes.
     */
    static int GetTableIndexCount(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.GetTableIndexCount(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Deletes the specified index from a table.
     *
     * @param handle table handle.
     * @param IndexNumber index number.
     * @return the error code.
     */
    static int DelIndex(CTHandle handle, int IndexNumber) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.DelIndex(handle.getPointer(), IndexNumber);
        handle.post();
        return Retval;
    }

    /**
     * Returns the number of the index with the given name.
     *
     * @param handle table handle.
     * @param IndexName name of the index.
     * @return the index number.
     */
    static int GetIndexNbrByName(CTHandle handle, String IndexName) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.GetIndexNbrByName(handle.getPointer(), IndexName);
        handle.post();
        return Retval;
    }

    /**
     * Alters the table.
     *
     * @param handle table handle.
     * @param Action alter action.
     * @return the error code.
     */
    static int AlterTable(CTHandle handle, int Action) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.AlterTable(handle.getPointer(), Action);
        handle.post();
        return Retval;
    }

    /**
     * Resets the table.
     *
     * @param handle table handle.
     * @return the error code.
     */
    static int ResetAll(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.ResetAll(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Returns if the table supports NULL field values.
     *
     * @param handle table handle.
     * @return true if NULL fields are supported.
     */
    static boolean HasNullFieldSupport(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return false;
        }
        boolean Retval = ctdbJNI.HasNullFieldSupport(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Returns if a table has a recbyt index.
     *
     * @param handle table handle.
     * @return True if the table has recbyt, false if not.
     */
    static boolean HasRecbyt(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return false;
        }
        boolean Retval = ctdbJNI.HasRecbyt(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Returns if a table has a ROWID.
     *
     * @param handle table handle.
     * @return True if the table has ROWID, false if not.
     */
    static boolean HasRowid(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return false;
        }
        boolean Retval = ctdbJNI.HasRowid(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Releases the lock on the table.
     *
     * @param handle table handle.
     * @return the error code.
     */
    static int UnlockTable(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.UnlockTable(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Updates the conditional expression of an index.
     *
     * @param handle table handle.
     * @param indexnbr index number.
     * @param cndexpr conditional expression.
     * @return the error code.
     */
    static int UpdateCndxIndex(CTHandle handle, int indexnbr, String cndexpr) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.UpdateCndxIndex(handle.getPointer(), indexnbr, cndexpr);
        handle.post();
        return Retval;
    }

    /**
     * Updates the conditional expression of an index by name.
     *
     * @param handle table handle.
     * @param Indexname name of the index.
     * @param Cndexpr conditional expression.
     * @return the error code.
     */
    static int UpdateCndxIndexByName(CTHandle handle, String Indexname, String Cndexpr) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.UpdateCndxIndexByName(handle.getPointer(), Indexname, Cndexpr);
        handle.post();
        return Retval;
    }

    /**
     * Retrieves the conditional expression of an index.
     *
     * @param handle table handle.
     * @param Indexnbr index number.
     * @return the conditional expression.
     */
    static String GetCndxIndex(CTHandle handle, int Indexnbr) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        String Retval = ctdbJNI.GetCndxIndex(handle.getPointer(), Indexnbr);
        handle.post();
        return Retval;
    }

    /**
     * Retrieves the conditional expression of an index by name.
     *
     * @param handle table handle.
     * @param indexname name of the index.
     * @return the conditional expression.
     */
    static String GetCndxIndexByName(CTHandle handle, String indexname) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        String Retval = ctdbJNI.GetCndxIndexByName(handle.getPointer(), indexname);
        handle.post();
        return Retval;
    }

    /**
     * Sets a record filter.
     *
     * @param handle table handle.
     * @param cndexpr filter expression.
     * @return the error code.
     */
    static int FilterRecord(CTHandle handle, String cndexpr) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.FilterRecord(handle.getPointer(), cndexpr);
        handle.post();
        return Retval;
    }

    /**
     * Returns if a record filter is set.
     *
     * @param handle table handle.
     * @return true if a filter is set.
     */
    static boolean IsFilteredRecord(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return false;
        }
        boolean Retval = ctdbJNI.IsFilteredRecord(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Retrieves the record filter.
     *
     * @param handle table handle.
     * @return the filter expression.
     */
    static String GetFilter(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        String Retval = ctdbJNI.GetFilter(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Retrieves the pad character of the table.
     *
     * @param handle table handle.
     * @return the pad character.
     * @throws CTException if the character cannot be retrieved.
     */
    static char GetPadChar(CTHandle handle) throws CTException {
        int eRet;
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return '\0';
        }
        // Selector 0 reads the pad character. GetDlmChar uses the same native call with selector
        // 1.
        char Retval = ctdbJNI.GetPadChar(handle.getPointer(), 0);
        handle.post();

        eRet = GetError(handle);
        // Any code other than OK throws. A '\0' return with OK is a real stored character.
        if (eRet != CTDBRET.OK.getErrno()) {
            throw new CTException(eRet, "Cannot retrieve pad char");
        }
        return Retval;
    }

    /**
     * Retrieves the delimiter character of the table.
     *
     * @param handle table handle.
     * @return the delimiter character.
     * @throws CTException if the character cannot be retrieved.
     */
    static char GetDlmChar(CTHandle handle) throws CTException {
        int eRet;
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return '\0';
        }
        // Selector 1 picks the delimiter character from the same native entry used for the pad
        // character.
        char Retval = ctdbJNI.GetPadChar(handle.getPointer(), 1);
        handle.post();

        eRet = GetError(handle);
        if (eRet != CTDBRET.OK.getErrno()) {
            throw new CTException(eRet, "Cannot retrieve delimiter char");
        }
        return Retval;
    }

    /**
     * Sets the pad and delimiter characters of the table.
     *
     * @param handle table handle.
     * @param Padchar new pad character.
     * @param Dlmchar new delimiter character.
     * @return the error code.
     */
    static int SetPadChar(CTHandle handle, char Padchar, char Dlmchar) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        // Pad and delimiter are always set together, so to change one the caller must pass the
        // current value of the other.
        int Retval = ctdbJNI.SetPadChar(handle.getPointer(), Padchar, Dlmchar);
        handle.post();
        return Retval;
    }

    /**
     * Updates the pad and delimiter characters of the table.
     *
     * @param handle table handle.
     * @param Padchar new pad character.
     * @param Dlmchar new delimiter character.
     * @param Rebuild whether to rebuild the table.
     * @return the error code.
     */
    static int UpdatePadChar(CTHandle handle, char Padchar, char Dlmchar, boolean Rebuild) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.UpdatePadChar(handle.getPointer(), Padchar, Dlmchar, Rebuild);
        handle.post();
        return Retval;
    }

    /**
     * Tests whether the table has a delete field.
     *
     * @param handle table handle.
     * @return true if the table has a delete field.
     */
    static boolean HasDelField(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return false;
        }
        boolean Retval = ctdbJNI.HasDelField(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Retrieves the data file number of the table.
     *
     * @param handle table handle.
     * @return the data file number.
     */
    static int GetDatno(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.GetDatno(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Returns the c-tree index number of the index with the given number.
     *
     * @param handle table handle.
     * @param Index index number relative to the table.
     * @return the c-tree index number.
     */
    static int GetIdxnoByNumber(CTHandle handle, int Index) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.GetIdxnoByNumber(handle.getPointer(), Index);
        handle.post();
        return Retval;
    }

    /**
     * Returns the c-tree index number of the index with the given name.
     *
     * @param handle table handle.
     * @param IndexName index name.
     * @return the c-tree index number.
     */
    static int GetIdxnoByName(CTHandle handle, String IndexName) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.GetIdxnoByName(handle.getPointer(), IndexName);
        handle.post();
        return Retval;
    }

    /**
     * Removes the table.
     *
     * @param handle table handle.
     * @return the error code.
     */
    static int RemoveTable(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.RemoveTable(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Clears the default values of all fields of the table.
     *
     * @param handle table handle.
     * @return the error code.
     */
    static int ClearAllFieldDefaultValue(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.ClearAllFieldDefaultValue(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Returns the status of the table.
     *
     * @param handle table handle.
     * @return the table status.
     */
    static int GetTableStatus(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return  0;
        }
        int Retval = ctdbJNI.GetTableStatus(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Retrieves the owner of a table.
     *
     * @param handle table handle.
     * @return the owner.
     */
    static String GetTableOwner(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        String Retval = ctdbJNI.GetTableOwner(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Sets the owner of a table.
     *
     * @param handle table handle.
     * @param owner Owner name
     * @return the error code.
     */
    static int SetTableOwner(CTHandle handle, String owner) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.SetTableOwner(handle.getPointer(), owner);
        handle.post();
        return Retval;
    }

    /**
     * Rebuilds a table.
     *
     * @param handle table handle.
     * @param Mode rebuild mode.
     * @return the error code.
     */
    static int RebuildTable(CTHandle handle, int Mode) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.RebuildTable(handle.getPointer(), Mode);
        handle.post();
        return Retval;
    }

    /**
     * Manages a partition by name. For mode 2048 the last error is
     * checked and an exception thrown on failure.
     *
     * @param handle table handle.
     * @param PartName partition name.
     * @param PartMode partition mode.
     * @param PartStatus partition status.
     * @return the result of the operation.
     */
    static int PartAdminByName(CTHandle handle, String PartName, int PartMode, int PartStatus) throws CTException {
        int Retval = 0;

        // Only mode 2048 passes 1 as the last native argument and turns the handle's last error
        // into an exception. Every other mode returns the native result unchecked.
        if (PartMode == 2048) {

            if (!handle.pre(envOwner != INVALID_ENV)) {
                return 0;
            }
            // The PartStatus argument is not forwarded. The last native argument is fixed at 1 for
            // mode 2048 and 0 otherwise.
            Retval = ctdbJNI.PartAdminByName(handle.getPointer(), PartName, PartMode, 1);
            handle.post();

            int Retcode = GetError(handle);

            if (Retcode != CTDBRET.OK.getErrno()) {
                throw new CTException(Retcode, "Can't perform partition admin");
            }
        } else {
            if (!handle.pre(envOwner != INVALID_ENV)) {
                return 0;
            }
            Retval = ctdbJNI.PartAdminByName(handle.getPointer(), PartName, PartMode, 0);
            handle.post();
        }

        return Retval;
    }

    /**
     * Manages a partition by number. For mode 2048 the last error is
     * checked and an exception thrown on failure.
     *
     * @param handle table handle.
     * @param PartNumber partition number.
     * @param PartMode partition mode.
     * @param PartStatus partition status.
     * @return the result of the operation.
     */
    static int PartAdminByNumber(CTHandle handle, int PartNumber, int PartMode, int PartStatus) throws CTException {
        int Retval = 0;

        // Same mode 2048 rule as PartAdminByName: the error is checked and thrown only for that
        // mode.
        if (PartMode == 2048) {
            if (!handle.pre(envOwner != INVALID_ENV)) {
                return 0;
            }
            Retval = ctdbJNI.PartAdminByNumber(handle.getPointer(), PartNumber, PartMode, 1);
            handle.post();

            int Retcode = GetError(handle);

            if (Retcode != CTDBRET.OK.getErrno()) {
                throw new CTException(Retcode, "Can't perform partition admin");
            }
        } else {
            if (!handle.pre(envOwner != INVALID_ENV)) {
                return 0;
            }
            Retval = ctdbJNI.PartAdminByNumber(handle.getPointer(), PartNumber, PartMode, 0);
            handle.post();
        }

        return Retval;
    }

    /**
     * Retrieves the field of the segment.
     *
     * @param handle segment handle.
     * @return the field handle, or null.
     */
    static CTHandle GetSegmentField(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        long Retval = ctdbJNI.GetSegmentField(handle.getPointer());
        handle.post();
        if (Retval == 0) {
            return null;
        }
        return new CTHandle(Retval, handle);
    }

    /**
     * Retrieves the partial field of the segment.
     *
     * @param handle segment handle.
     * @return the field handle, or null.
     */
    static CTHandle GetSegmentPartialField(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        long Retval = ctdbJNI.GetSegmentPartialField(handle.getPointer());
        handle.post();
        if (Retval == 0) {
            return null;
        }
        return new CTHandle(Retval, handle);
    }

    /**
     * Gets the mode of a segment.
     *
     * @param handle segment handle.
     * @return the segment mode.
     * @throws CTException if the mode cannot be retrieved.
     */
    static int GetSegmentMode(CTHandle handle) throws CTException {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.GetSegmentMode(handle.getPointer());
        handle.post();

        // A non-zero error throws, so the returned mode is only seen on success.
        int ErrCode = GetError(handle);
        if (ErrCode != CTDBRET.OK.getErrno()) {
            throw new CTException(ErrCode, "Cannot retrieve segment mode");
        }

        return Retval;
    }

    /**
     * Sets the mode of a segment.
     *
     * @param handle segment handle.
     * @param SegMode segment mode.
     * @return the error code.
     */
    static int SetSegmentMode(CTHandle handle, int SegMode) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return  0;
        }
        int Retval = ctdbJNI.SetSegmentMode(handle.getPointer(), SegMode);
        handle.post();
        return Retval;
    }

    /**
     * Gets the position of the segment in the index segments list.
     *
     * @param handle segment handle.
     * @return the segment number.
     * @throws CTException if the number cannot be retrieved.
     */
    static int GetSegmentNbr(CTHandle handle) throws CTException {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.GetSegmentNbr(handle.getPointer());
        handle.post();

        int Retcode = GetError(handle);
        if (Retcode != CTDBRET.OK.getErrno()) {
            throw new CTException(Retcode, "Can't retrieve the segment index position in index segments list");
        }

        return Retval;
    }

    /**
     * Gets the segment status.
     *
     * @param handle segment handle.
     * @return the segment status.
     */
    static int GetSegmentStatus(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.GetSegmentStatus(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Moves the segment to a new position.
     *
     * @param handle segment handle.
     * @param newIndex new position.
     * @return the error code.
     */
    static int MoveSegment(CTHandle handle, int newIndex) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.MoveSegment(handle.getPointer(), newIndex);
        handle.post();
        return Retval;
    }

    /**
     * Assigns a field to the segment.
     *
     * @param handle segment handle.
     * @param fld_handle field handle.
     * @return the error code.
     */
    static int SetSegmentField(CTHandle handle, CTHandle fld_handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.SetSegmentField(handle.getPointer(), fld_handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Assigns a JSON field key to the segment.
     *
     * @param handle segment handle.
     * @param fld_handle field handle.
     * @param Key JSON key.
     * @param Type key type.
     * @param Size key size.
     * @return the error code.
     */
    static int SetJSONSegmentField(CTHandle handle, CTHandle fld_handle, String Key, int Type, int Size) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.SetJSONSegmentField(handle.getPointer(), fld_handle.getPointer(), Key, Type, Size);
        handle.post();
        return Retval;
    }

    /**
     * Retrieves a handle to an index by number.
     *
     * @param handle table handle.
     * @param IndexNumber index number.
     * @return the index handle, or null.
     */
    static CTHandle GetIndex(CTHandle handle, int IndexNumber) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        long Retval = ctdbJNI.GetIndex(handle.getPointer(), IndexNumber);
        handle.post();
        if (Retval == 0) {
            return null;
        }
        return new CTHandle(Retval, handle);
    }

    /**
     * Retrieves a handle to an index by name.
     *
     * @param handle table handle.
     * @param name index name.
     * @return the index handle, or null.
     */
    static CTHandle GetIndexByName(CTHandle handle, String name) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        long Retval = ctdbJNI.GetIndexByName(handle.getPointer(), name);
        handle.post();
        if (Retval == 0) {
            return null;
        }
        return new CTHandle(Retval, handle);
    }

    /**
     * Returns the name of a table.
     *
     * @param handle table handle.
     * @return table name.
     */
    static String GetTableName(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        String Retval = ctdbJNI.GetTableName(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Returns the path of a table.
     *
     * @param handle table handle.
     * @return table path.
     */
    static String GetTablePath(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        String Retval = ctdbJNI.GetTablePath(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Adds an index to the table.
     *
     * @param handle table handle.
     * @param Name name of the index.
     * @param KeyType key type.
     * @param AllowDuplicates whether duplicate keys are allowed.
     * @param NullFlag null key flag.
     * @return the new index handle, or null on failure.
     */
    static CTHandle AddIndex(CTHandle handle, String Name, int KeyType, boolean AllowDuplicates, boolean NullFlag) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        long Retval = ctdbJNI.AddIndex(handle.getPointer(), Name, KeyType, AllowDuplicates, NullFlag);
        handle.post();
        if (Retval == 0) {
            return null;
        }
        return new CTHandle(Retval, handle);
    }

    /**
     * Retrieves a handle to an index by UID.
     *
     * @param handle table handle.
     * @param uid index UID.
     * @return the index handle, or null.
     */
    static CTHandle GetIndexByUID(CTHandle handle, int uid) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        long Retval = ctdbJNI.GetIndexByUID(handle.getPointer(), uid);
        handle.post();
        if (Retval == 0) {
            return null;
        }
        return new CTHandle(Retval, handle);
    }

    /**
     * Compares two records.
     *
     * @param handle record handle.
     * @param rechandle other record handle.
     * @return the comparison result.
     */
    static int CompareRecords(CTHandle handle, CTHandle rechandle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        // Only the first record handle is bracketed. The second one is only read for its pointer.
        int Retval = ctdbJNI.CompareRecords(handle.getPointer(), rechandle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Returns the number of key entries of an index.
     *
     * @param handle record handle.
     * @param index index number.
     * @return the number of key entries.
     */
    static long NumberOfKeyEntries(CTHandle handle, int index) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        long Retval = ctdbJNI.NumberOfKeyEntries(handle.getPointer(), index);
        handle.post();
        return Retval;
    }

    /**
     * Sets the conditional expression of the index.
     *
     * @param handle index handle.
     * @param Expression conditional expression.
     * @return the error code.
     */
    static int SetIndexCndxExpression(CTHandle handle, String Expression) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.SetIndexCndxExpression(handle.getPointer(), Expression);
        handle.post();
        return Retval;
    }

    /**
     * Returns the number of records loaded into the batch.
     *
     * @param handle record handle.
     * @return the number of loaded records.
     */
    static int BatchLoaded(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.BatchLoaded(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Returns the number of records locked by the batch.
     *
     * @param handle record handle.
     * @return the number of locked records.
     */
    static int BatchLocked(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.BatchLocked(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Returns the total number of records of the batch.
     *
     * @param handle record handle.
     * @return the total number of records.
     */
    static int BatchTotal(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.BatchTotal(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Returns the current mode of the batch.
     *
     * @param handle record handle.
     * @return the batch mode.
     */
    static int BatchMode(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.BatchMode(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Returns true if a batch is active.
     *
     * @param handle record handle.
     * @return true if a batch is active.
     */
    static boolean IsBatchActive(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return false;
        }
        boolean Retval = ctdbJNI.IsBatchActive(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Ends a batch.
     *
     * @param handle record handle.
     * @return the error code.
     */
    static int EndBatch(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.EndBatch(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Inserts the record into the batch.
     *
     * @param handle record handle.
     * @return the error code.
     */
    static int InsertBatch(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.InsertBatch(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Retrieves the next record of the batch.
     *
     * @param handle record handle.
     * @return the error code.
     */
    static int NextBatch(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.NextBatch(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Starts a batch operation.
     *
     * @param handle record handle.
     * @param mode batch mode.
     * @param targetLen target length.
     * @param bufferLen buffer length.
     * @return the error code.
     */
    static int SetBatch(CTHandle handle, int mode, int targetLen, int bufferLen) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.SetBatch(handle.getPointer(), mode, targetLen, bufferLen);
        handle.post();
        return Retval;
    }

    /**
     * Returns the record position at the given percentile.
     *
     * @param handle record handle.
     * @param Percent percentile.
     * @return the record position.
     */
    static long GetRecordPosAtPercentile(CTHandle handle, int Percent) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        long Retval = ctdbJNI.GetRecordPosAtPercentile(handle.getPointer(), Percent);
        handle.post();
        return Retval;
    }

    /**
     * Returns the key position of the record.
     *
     * @param handle record handle.
     * @return the key position.
     */
    static long GetRecordKeyPos(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        long Retval = ctdbJNI.GetRecordKeyPos(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Returns the record position at the given offset.
     *
     * @param handle record handle.
     * @param Position offset.
     * @return the record position.
     */
    static long GetRecordPosAtOffset(CTHandle handle, long Position) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        long Retval = ctdbJNI.GetRecordPosAtOffset(handle.getPointer(), Position);
        handle.post();
        return Retval;
    }

    /**
     * Seeks a record at the given offset.
     *
     * @param handle record handle.
     * @param offset record offset.
     * @return the error code.
     */
    static int SeekRecord(CTHandle handle, long offset) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.SeekRecord(handle.getPointer(), offset);
        handle.post();
        return Retval;
    }

    /**
     * Retrieves the name of the identity field.
     *
     * @param handle table handle.
     * @return the identity field name.
     */
    static String GetIdentityField(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        String Retval = ctdbJNI.GetIdentityField(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Retrieves the seed of the identity field.
     *
     * @param handle table handle.
     * @return the seed value.
     */
    static long GetIdentityFieldSeed(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        long Retval = ctdbJNI.GetIdentityFieldSeed(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Retrieves the increment of the identity field.
     *
     * @param handle table handle.
     * @return the increment value.
     */
    static long GetIdentityFieldIncrement(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        long Retval = ctdbJNI.GetIdentityFieldIncrement(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Retrieves the last identity value.
     *
     * @param handle record handle.
     * @return the last identity value.
     */
    static long GetLastIdentity(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        long Retval = ctdbJNI.GetLastIdentity(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Attaches a table by its data file number.
     *
     * @param handle table handle.
     * @param datno data file number.
     * @return the error code.
     */
    static int AttachTable(CTHandle handle, int datno) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.AttachTable(handle.getPointer(), datno);
        handle.post();
        return Retval;
    }

    /**
     * Detaches a table.
     *
     * @param handle table handle.
     * @return the error code.
     */
    static int DetachTable(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.DetachTable(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Retrieves the product name.
     *
     * @param handle session handle.
     * @return Product Name
     */
    static String GetProductName(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        String Retval = ctdbJNI.GetProductName(handle.getPointer());
        handle.post();

        return Retval;
    }

    /**
     * Retrieves the product version.
     *
     * @param handle session handle.
     * @return Product Version.
     */
    static String GetProductVersion(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        String Retval = ctdbJNI.GetProductVersion(handle.getPointer());
        handle.post();

        return Retval;
    }

    /**
     * Retrieves the maximum number of connections.
     *
     * @param handle session handle.
     * @return the maximum number of connections.
     */
    static int GetMaxConnections(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.GetMaxConnections(handle.getPointer());
        handle.post();

        return Retval;
    }

    /**
     * Loads a callback library.
     *
     * @param handle session handle.
     * @param Libname name of the library.
     * @param Inifile name of the ini file.
     * @param Registercallbacks whether to register the callbacks.
     * @return the error code.
     */
    static int LoadCallbackLib(CTHandle handle, String Libname, String Inifile, boolean Registercallbacks) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int eRet = ctdbJNI.LoadCallbackLib(handle.getPointer(), Libname, Inifile, Registercallbacks);
        handle.post();

        return eRet;
    }

    /**
     * Unloads a callback library.
     *
     * @param handle session handle.
     * @param Unregonly whether to unregister only.
     * @return the error code.
     */
    static int UnLoadCallbackLib(CTHandle handle, boolean Unregonly) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int eRet = ctdbJNI.UnLoadCallbackLib(handle.getPointer(), Unregonly);
        handle.post();

        return eRet;
    }

    /**
     * Sets up a rebuild progress callback method.
     *
     * @param cls object implementing the callback.
     * @param FunctionName name of the callback method.
     * @param Step progress step.
     * @return the error code.
     */
    static int SetCallbackOnRebuild(Object cls, String FunctionName, int Step) {
        // Not bracketed by pre/post, so the callback is registered whatever the engine state.
        return ctdbJNI.SetCallbackOnRebuild(cls, FunctionName, Step);
    }

    /**
     * Sets up a SQL callback method.
     *
     * @param handle session handle.
     * @param cls object implementing the callback.
     * @param FunctionName name of the callback method.
     * @return the error code.
     */
    static int SetSqlCallback(CTHandle handle, Object cls, String FunctionName) {
        // The session handle is read for its pointer without pre/post, so this runs even when the
        // environment owner is unset.
        return ctdbJNI.SetSqlCallback(handle.getPointer(), cls, FunctionName);
    }

    /**
     * Clones a table.
     *
     * @param target handle of the clone.
     * @param Name name of the clone.
     * @param handle handle of the original table.
     * @return the error code.
     */
    static int CloneTable(CTHandle target, String Name, CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        // Only the source handle goes through pre/post. The target handle is only read for its
        // pointer.
        int eRet = ctdbJNI.CloneTable(target.getPointer(), Name, handle.getPointer());
        handle.post();
        return eRet;
    }

    /**
     * Allocates a result set for the table.
     *
     * @param handle table handle
     * @param Name Result set name.
     * @return the result set handle, or null on failure.
     */
    static CTHandle AllocateResultSet(CTHandle handle, String Name) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        long Retval = ctdbJNI.AllocateResultSet(handle.getPointer(), Name);
        handle.post();
        if (Retval == 0) {
            return null;
        }
        return new CTHandle(Retval, handle);
    }

    /**
     * Frees a Result Set.
     * @param handle Result set handle
     */
    static void FreeResultSet(CTHandle handle) {
        // If we're in shutdown mode, then we'll allow call to proceed
        if (!handle.pre((envOwner != INVALID_ENV) || shutdown)) {
            return;
        }
        // Accepted while a delayed shutdown is pending, like freeSession and FreeRecord.
        ctdbJNI.FreeResultSet(handle.getPointer());
        handle.post();
    }

    /**
     * Activates or deactivates a Result Set.
     * @param handle Result set handle.
     * @param recHandle record handle.
     * @param OnOffFlag true to activate.
     * @param AutoSortFlag auto sort flag.
     * @param FindMode find mode.
     * @return the error code.
     */
    static int ResultSetOnOff(CTHandle handle, CTHandle recHandle, boolean OnOffFlag, boolean AutoSortFlag, int FindMode) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int eRet = ctdbJNI.ResultSetOnOff(handle.getPointer(), recHandle.getPointer(), OnOffFlag, AutoSortFlag, FindMode);
        handle.post();
        return eRet;
    }

    /**
     * Adds a criteria to a result set.
     * @param handle Result set handle.
     * @param fieldHandle Field handle.
     * @param LowValue low value.
     * @param HighValue high value.
     * @param Operator operator.
     * @return the criteria handle, or null on failure.
     */
    static CTHandle AddCriteria(CTHandle handle, CTHandle fieldHandle, String LowValue, String HighValue, int Operator) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        long Retval = ctdbJNI.AddCriteria(handle.getPointer(), fieldHandle.getPointer(), LowValue, HighValue, Operator);
        handle.post();
        if (Retval == 0) {
            return null;
        }
        return new CTHandle(Retval, handle);
    }

    /**
     * Removes a criteria from a result set.
     * @param handle Result set handle.
     * @param criHandle criteria handle.
     * @return the error code.
     */
    static int RemoveCriteria(CTHandle handle, CTHandle criHandle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int eRet = ctdbJNI.RemoveCriteria(handle.getPointer(), criHandle.getPointer());
        handle.post();
        return eRet;
    }

    /**
     * Changes the values of a criteria.
     *
     * @param handle criteria handle.
     * @param LowValue low value.
     * @param HighValue high value.
     * @return the error code.
     */
    static int UpdateCriteria(CTHandle handle, String LowValue, String HighValue) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int eRet = ctdbJNI.UpdateCriteria(handle.getPointer(), LowValue, HighValue);
        handle.post();
        return eRet;
    }

    /**
     * Gets a Result Set by name.
     *
     * @param handle table handle
     * @param Name Result set name
     * @return the result set handle, or null.
     */
    static CTHandle GetResultSetByName(CTHandle handle, String Name) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        long Retval = ctdbJNI.GetResultSetByName(handle.getPointer(), Name);
        handle.post();
        if (Retval == 0) {
            return null;
        }
        return new CTHandle(Retval, handle);
    }

    /**
     * Gets the active Result Set.
     * @param handle table handle
     * @return the active result set handle, or null.
     */
    static CTHandle GetActiveResultSet(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        long Retval = ctdbJNI.GetActiveResultSet(handle.getPointer());
        handle.post();
        if (Retval == 0) {
            return null;
        }
        return new CTHandle(Retval, handle);
    }


    /**
     * Unlocks the record.
     * @param handle record handle.
     * @return the error code.
     */
    static int UnlockRecord(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.UnlockRecord(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Returns the lock of the record.
     *
     * @param handle record handle.
     * @return the record lock.
     */
    static int GetRecordLock(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.GetRecordLock(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Sets the field value as a Float.
     *
     * @param handle record handle
     * @param FieldNumber field number
     * @param Value value
     * @return the error code.
     */
    static int SetFieldAsFloat(CTHandle handle, int FieldNumber, float Value) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        // The caller unboxes Value before pre, so a null throws NullPointerException without
        // holding the handle; a NULL cannot be set through this method.
        int Retval = ctdbJNI.SetFieldValue(handle.getPointer(), FieldNumber, Value);
        handle.post();
        return Retval;
    }

    /**
     * Gets the field value as a Float.
     *
     * @param handle record handle
     * @param FieldNumber field number
     * @return the value, or <em>null</em> if the field is NULL.
     */
    static Float GetFieldAsFloat(CTHandle handle, int FieldNumber) throws CTException {
        int errcode;

        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        // The native result is boxed. The error read below still decides whether null is returned.
        Float Retval = ctdbJNI.GetFieldAsFloat(handle.getPointer(), FieldNumber);
        handle.post();

        errcode = GetError(handle);
        if (errcode != CTDBRET.OK.getErrno()) {
            if (errcode == CTDBRET.FLDISNULL.getErrno()) {
                return null;
            }
            throw new CTException(errcode, "Cannot get field value");
        }

        return Retval;
    }

    /**
     * Enables Full Text Search mode with mode 0.
     * @param handle Record handle.
     * @param query Search query.
     * @return the error code.
     */
    static int FTSearchOn(CTHandle handle, String query) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        // This overload always uses search mode 0. The three-argument overload passes the mode
        // through.
        int Retval = ctdbJNI.FTSearchOn(handle.getPointer(), query, 0);
        handle.post();
        return Retval;
    }

    /**
     * Sets an option of the full text index dictionary.
     *
     * @param handle table handle.
     * @param option option id.
     * @param sValue string value.
     * @param iValue integer value.
     * @return the error code.
     */
    static int SetFTIDictOption(CTHandle handle, int option, String sValue, int iValue) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.SetFTIDictOption(handle.getPointer(), option, sValue, iValue);
        handle.post();
        return Retval;
    }

    /**
     * Creates a full text index dictionary.
     *
     * @param handle table handle.
     * @param dictname name of the dictionary.
     * @param path path of the dictionary.
     * @param createMode create mode.
     * @return the error code.
     */
    static int CreateFTIDict(CTHandle handle, String dictname, String path, int createMode) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.CreateFTIDict(handle.getPointer(), dictname, path, createMode);
        handle.post();
        return Retval;
    }

    /**
     * Adds a full text index to the table.
     *
     * @param handle table handle.
     * @param name name of the full text index.
     * @return the new index handle, or null on failure.
     */
    static CTHandle AddFTI(CTHandle handle, String name) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        long Retval = ctdbJNI.AddFTI(handle.getPointer(), name);
        handle.post();
        if (Retval == 0) {
            return null;
        }
        return new CTHandle(Retval, handle);
    }

    /**
     * Deletes a full text index from a table.
     *
     * @param handle table handle.
     * @param indexNumber index number.
     * @return the error code.
     */
    static int DelFTI(CTHandle handle, int indexNumber) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.DelFTI(handle.getPointer(), indexNumber);
        handle.post();
        return Retval;
    }

    /**
     * Returns the number of a full text index by name.
     *
     * @param handle table handle.
     * @param indexName name of the index.
     * @return the index number.
     */
    static int GetFTINbrByName(CTHandle handle, String indexName) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.GetFTINbrByName(handle.getPointer(), indexName);
        handle.post();
        return Retval;
    }

    /**
     * Retrieves a handle to a full text index by number.
     *
     * @param handle table handle.
     * @param indexNumber index number.
     * @return the index handle, or null.
     */
    static CTHandle GetFTI(CTHandle handle, int indexNumber) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        long Retval = ctdbJNI.GetFTI(handle.getPointer(), indexNumber);
        handle.post();
        if (Retval == 0) {
            return null;
        }
        return new CTHandle(Retval, handle);
    }

    /**
     * Retrieves a handle to a full text index by name.
     *
     * @param handle table handle.
     * @param name index name.
     * @return the index handle, or null.
     */
    static CTHandle GetFTIByName(CTHandle handle, String name) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        long Retval = ctdbJNI.GetFTIByName(handle.getPointer(), name);
        handle.post();
        if (Retval == 0) {
            return null;
        }
        return new CTHandle(Retval, handle);
    }

    /**
     * Returns the number of full text indexes of the table.
     *
     * @param handle table handle.
     * @return the number of full text indexes.
     */
    static int GetTableFTICount(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.GetTableFTICount(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Sets the default full text index.
     *
     * @param handle record handle.
     * @param indexno full text index number.
     * @return the error code.
     */
    static int SetDefaultFTI(CTHandle handle, int indexno) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.SetDefaultFTI(handle.getPointer(), indexno);
        handle.post();
        return Retval;
    }

    /**
     * Enables Full Text Search mode.
     *
     * @param handle Record handle.
     * @param query Search query.
     * @param mode search mode.
     * @return the error code.
     */
    static int FTSearchOn(CTHandle handle, String query, int mode) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.FTSearchOn(handle.getPointer(), query, mode);
        handle.post();
        return Retval;
    }

    /**
     * Verifies if full text search is active.
     *
     * @param handle Record handle.
     * @return true if full text search is active.
     */
    static boolean IsFTSearchOn(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return false;
        }
        boolean Retval = ctdbJNI.IsFTSearchOn(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Disables Full Text Search mode.
     *
     * @param handle Record handle.
     * @return the error code.
     */
    static int FTSearchOff(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.FTSearchOff(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Returns the full text search error details.
     *
     * @param handle Record handle.
     * @return the error details.
     */
    static int[] GetFTSErrorDetails(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        int[] Retval = ctdbJNI.GetFTSErrorDetails(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Sets the temp path.
     *
     * @param handle session handle.
     * @param Path new temp path.
     * @return the error code.
     */
    static int SetTempPath(CTHandle handle, String Path) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.SetTempPath(handle.getPointer(), Path);
        handle.post();
        return Retval;
    }

    /**
     * Unpack date and time with milliseconds
     *
     * @param DateTime packed date and time; the fraction is the time of day
     * @return date-time object representing date and time
     */
    private static Calendar DateTimeUnpackMsec(double DateTime) throws CTException {
        // Same decoding as DateTimeUnpack but to millisecond precision. For example, 100.25 gives
        // day 73088 at 06:00:00.000.
        int hour, minute, second, millisec = 0;
        double iPart = (int) DateTime;
        double fPart = DateTime - iPart;
        // The same day shift as DateTimeUnpack is applied before DateUnpack.
        double Date = iPart + 72987 + 1;

        // Unlike DateTimeUnpack, an exact 0 throws INVDATETIME here instead of unpacking.
        if (DateTime == 0) {
            throw new CTException(CTDBRET.INVDATETIME.getErrno(), "Invalid Timestamp");
        }

        if (fPart < 0) {
            fPart *= -1;
        }

        // Converts the day fraction to milliseconds. For example, 0.25 gives 21600000.
        fPart *= 86400000; /* 24*60*60 * 1000 */

        if (fPart == 0) {
            hour = minute = second = millisec = 0;
        } else {
            // Rounds to the nearest millisecond. A fraction that rounds up to a full day gives
            // hour 24 and throws INVHOUR.
            if ((fPart - (long) fPart) >= 0.5) {
                fPart = Math.ceil(fPart);
            } else {
                fPart = Math.floor(fPart);
            }

            iPart = fPart / 3600000;
            if (Math.ceil(iPart) - iPart < 0) {
                hour = (int) Math.ceil(iPart);
            } else {
                hour = (int) Math.floor(iPart);
            }
            fPart -= (hour * 3600000);

            iPart = fPart / 60000;
            if (Math.ceil(iPart) - iPart < 0) {
                minute = (int) Math.ceil(iPart);
            } else {
                minute = (int) Math.floor(iPart);
            }
            fPart -= (minute * 60000);

            iPart = fPart / 1000;
            if (Math.ceil(iPart) - iPart < 0) {
                second = (int) Math.ceil(iPart);
            } else {
                second = (int) Math.floor(iPart);
            }
            fPart -= (second * 1000);

            // The small offset keeps a remainder just below a whole millisecond from being
            // truncated one too low.
            millisec = (int) (fPart + 0.00001);

            if (hour < 0 || hour > 23) {
                throw new CTException(CTDBRET.INVHOUR.getErrno(), "Invalid Hour");
            }

            if (minute < 0 || minute > 59) {
                throw new CTException(CTDBRET.INVMINUTE.getErrno(), "Invalid Minute");
            }

            if (second < 0 || second > 59) {
                throw new CTException(CTDBRET.INVSECOND.getErrno(), "Invalid Second");
            }

            if (millisec < 0 || millisec > 999) {
                throw new CTException(CTDBRET.INVMILLISECOND.getErrno(), "Invalid Millisecond");
            }
        }

        Calendar Retval = DateUnpack((long) Date);
        Retval.set(Calendar.HOUR_OF_DAY, hour);
        Retval.set(Calendar.MINUTE, minute);
        Retval.set(Calendar.SECOND, second);
        Retval.set(Calendar.MILLISECOND, millisec);
        return Retval;
    }

    /**
     * Sets the license file.
     * @param LicenseFile path and name of the license file.
     * @return the error code.
     */
    static int SetLicenseFile(String LicenseFile) {
        return ctdbJNI.SetLicenseFile(LicenseFile);
    }

    /**
     * Sets the local directory.
     * @param LocalDir local directory.
     * @return the error code.
     */
    static int SetLocalDir(String LocalDir) {
        return ctdbJNI.SetLocalDir(LocalDir);
    }

    /**
     * Gets the partition index number.
     *
     * @param handle table handle.
     * @return the partition index number.
     */
    static int GetPartitionIndexNbr(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.GetPartitionIndexNbr(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Returns the string encoding of the field.
     *
     * @param handle field handle.
     * @return the field encoding.
     */
    static String GetFieldStringEncoding(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        String Retval = ctdbJNI.GetFieldStringEncoding(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Retrieves the record buffer.
     *
     * @param handle record handle.
     * @return the record buffer, or null if FLDISNULL is reported.
     */
    static byte[] GetRecordBuffer(CTHandle handle) throws CTException {
        int errcode;

        if (!handle.pre(envOwner != INVALID_ENV)) {
            return null;
        }
        byte[] Retval = ctdbJNI.GetRecordBuffer(handle.getPointer());
        handle.post();

        // Uses the same FLDISNULL rule as the field getters: that code gives null, any other error
        // throws.
        errcode = GetError(handle);
        if (errcode != CTDBRET.OK.getErrno()) {
            if (errcode == CTDBRET.FLDISNULL.getErrno()) {
                return null;
            }
            throw new CTException(errcode, "Cannot get field value");
        }

        return Retval;
    }

    /**
     * Sets the record buffer.
     *
     * @param handle record handle.
     * @param buffer new record buffer.
     * @return the error code.
     */
    static int SetRecordBuffer(CTHandle handle, byte[] buffer) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.SetRecordBuffer(handle.getPointer(), buffer);
        handle.post();
        return Retval;
    }

    /**
     * Finds a record using a target key.
     *
     * @param handle record handle.
     * @param value target key.
     * @param FindMode find mode.
     * @return the error code.
     */
    static int FindTarget(CTHandle handle, byte[] value, int FindMode) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        int Retval = ctdbJNI.FindTarget(handle.getPointer(), value, FindMode);
        handle.post();
        return Retval;
    }

    /**
     * Builds a target key into the supplied byte array.
     *
     * @param handle record handle.
     * @param target byte array receiving the target key.
     * @param findMode find mode.
     * @return the result of the operation.
     */
    static int BuildTargetKey(CTHandle handle, byte[] target, int findMode) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        // The target key is written into the caller's array. The caller must pass an array large
        // enough for the key.
        int eRet = ctdbJNI.BuildTargetKey(handle.getPointer(), target, findMode);
        handle.post();
        return eRet;
    }

    /**
     * Sets a communication protocol option.
     * @param option option
     * @param value value
     * @return the error code.
     */
    static int SetCommProtocolOption(int option, String value) {
        return ctdbJNI.SetCommProtocolOption(option, value);
    }

    /**
     * Sets a client library option.
     *
     * @param option option
     * @param value value
     * @return the error code.
     */
    static int SetClientLibraryOption(int option, String value) {
        return ctdbJNI.SetClientLibraryOption(option, value);
    }

    /**
     * Get the failover state.
     *
     * @param handle session handle.
     * @return true if in fail over mode.
     */
    static boolean GetFailOverState(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return false;
        }
        boolean Retval = ctdbJNI.GetFailOverState(handle.getPointer());
        handle.post();
        return Retval;
    }

    /**
     * Reset the failover state.
     *
     * @param handle session handle.
     */
    static void ResetFailOverState(CTHandle handle) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return;
        }
        ctdbJNI.ResetFailOverState(handle.getPointer());
        handle.post();
    }

    /**
     * Verifies if the supplied session is connected to the primary server
     *
     * @param handle session handle.
     * @param retval receives true if the connected server is the primary one
     * @return the error code.
     */
    static public int IsPrimaryServer(CTHandle handle, boolean[] retval) {
        if (!handle.pre(envOwner != INVALID_ENV)) {
            return 0;
        }
        // The answer is written into retval by native code, so the caller must pass an array of at
        // least one element.
        int eRet = ctdbJNI.IsPrimaryServer(handle.getPointer(), retval);
        handle.post();
        return eRet;
    }
}
