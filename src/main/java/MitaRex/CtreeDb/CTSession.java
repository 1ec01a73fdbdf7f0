package MitaRex.CtreeDb;

import MitaRex.CtreeDb.Types.CTDBRET;

import java.util.Calendar;

/** Provides support for session management in c-treeDB.

	Session Management is at the core of c-treeDB.  The CTSession class provides 
	the interface that allows a user to establish a connection to the c-treeDB 
	database server.
*/
public class CTSession extends CTBase {
	
	/** Default constructor. Instantiates and allocates the CTSession object.
	    @throws CTException If a system error has occurred.
	*/
	public CTSession() throws CTException {
		// The native library must be loaded before any native session can be allocated. Any model
		// chosen with SetDBModel has to be set before the first constructor call, because loading
		// makes SetDBModel throw from then on.
		ctdb.loadCtreeLib();
		// Session type 0 is the NULLSESS / ANY_SESSION value listed for the other constructor.
		handle = ctdb.allocSession( 0 );
		// A null handle is the only failure signal from allocSession here, and it is always
		// reported as NOMEMORY.
		if (handle == null) 
			throw new CTException(CTDBRET.NOMEMORY.getErrno() , "Not enough memory to allocate a session handle." );
	}

	/** Instantiates and allocates the CTSession object. Allows for allocation of a standalone or client/server session. 
	    @throws CTException If a system error has occurred.
	    @param SessionType The type of session to allocate. 
	    Valid values:<br>
	    * NULLSESS = 0, ANY_SESSION (default)<br>
	    * LOCAL_ONLY<br>
	    * REMOTE_ONLY<br>
	    * REMOTE_LOCAL<br>
	*/
	public CTSession(int SessionType) throws CTException {
		ctdb.loadCtreeLib();
		handle = ctdb.allocSession( SessionType );
		if (handle == null) 
			throw new CTException(CTDBRET.NOMEMORY.getErrno() , "Not enough memory to allocate a session handle." );
	}

	@Override
	protected void finalize() {
		// The handle is freed at most once. Clearing it afterwards makes a repeated finalize a
		// no-op.
		if ( handle != null )
		{
			ctdb.freeSession( handle );
			handle = null;
		}
	}

	/** A static method that sets the c-treeDB API library model that will be used once the library is loaded.
	  * Valid values are 1, 2 and 3.
	  * @param model The c-treeDB API library model to be selected.
	  * @throws CTException  If a system error has occurred.
	  */

	public static void SetDBModel( int model ) throws CTException {
		// The library model can only be chosen while the native library is not yet loaded, and
		// only once. The checks run in order: already loaded, then already chosen, then range. A
		// model of 0 in ctdb.library is treated as "not chosen yet". A second call with the same
		// valid model still throws ISACTIVE.
		ctdb.libLock.lock();
		try {
			if ( ctdb.libLoaded )
				throw new CTException (CTDBRET.ISACTIVE.getErrno(), "c-tree library already loaded.");
			else {
				if ( ctdb.library != 0 )
					throw new CTException (CTDBRET.ISACTIVE.getErrno(), "c-tree library model already set");
				// Only 1, 2 and 3 are accepted. For example, SetDBModel(4) throws INVARG and
				// leaves the stored model at 0, so a later valid call still succeeds.
				if ( model != 1 && model != 2 && model != 3 )
					throw new CTException (CTDBRET.INVARG.getErrno(), "invalid c-tree model specified.");

				// Stored under libLock so a concurrent loadCtreeLib or GetDBModel sees either the
				// old or the new model, never a partial check-then-set.
				ctdb.library = model;
			}
		}
		finally {
			// Released in finally so the lock is freed even when one of the checks above throws.
			ctdb.libLock.unlock();
		}
	}
	
	/** Returns the c-treeDB API library model currently selected. */
	public static int GetDBModel() {
		// Stays 0 if no model was ever chosen, since SetDBModel only ever stores 1, 2 or 3.
		int Retval = 0;
		ctdb.libLock.lock();
		try {
			// Read under libLock so the value is never seen halfway through SetDBModel.
			Retval = ctdb.library;
		}
		finally {
			ctdb.libLock.unlock();
		}
		return Retval;	
	}

	/** Logs the current user on to the server.
	    @param dbEngine The name of the c-treeDB database server.
	    @param user The developer profile to log on with.
		@param password The password for the developer profile to log on with.
	    @throws CTException If a system error has occurred.
	*/
	public void Logon ( String dbEngine, String user, String password ) throws CTException {
		// When pre() returns false the logon is skipped silently: no native call is made and no
		// exception is thrown.
		if (handle.pre(ctdb.isValidEnvOwner())) {
			int responseCode = ctdbJNI.Logon( handle.getPointer(), dbEngine, user, password );
			// post() runs before the response code is checked, so it is paired with pre() on both
			// success and failure.
			handle.post();
			if ( responseCode !=  CTDBRET.OK.getErrno() )
				throw new CTException (responseCode, "c-tree logon error."); 
		}
	}

	/** Logs the current user off of the server.
	    @throws CTException If a system error has occurred.
	*/
	public void Logoff ( ) throws CTException {
		// Same pre/post pairing as Logon: nothing happens if pre() returns false, and post() runs
		// before any exception is raised.
		if (handle.pre(ctdb.isValidEnvOwner())) {
			int responseCode = ctdbJNI.Logoff( handle.getPointer() );
			handle.post();
			if ( responseCode !=  CTDBRET.OK.getErrno() )
				throw new CTException (responseCode,  "c-tree logoff error."); 
		}
	}

	/** Returns the default or the connected server name. */
	public String GetServerName(){
		return ctdb.GetServerName( handle );
	}

	/** Returns the name of the currently logged on user.
	    @return The name of the currently logged on user.
	*/
	public String GetUserLogonName(){
		return ctdb.GetUserLogonName( handle );
	}

	/** Returns the name of the currently logged on user's password.
	    @return The name of the currently logged on user's password.
	*/
	public String GetPassword() {
		return ctdb.GetUserPassword( handle );
	}

	/** Gets various parameters associated with the session.
	    @param ParamType The type of parameter to return. 
	    Valid values:<br>
	    * PARAM_TYPE<br>
	    * PARAM_ALLOC<br>
	    * PARAM_FREE<br>
	    * PARAM_ENCRYPT<br>
	    * PARAM_DECRYPT<br>
		* PARAM_FAILOVER_CONNECTIONS<br>		
	    @return An integer containing the relevant parameter information for the session. */
	public int GetParam( int ParamType) {
		return ctdb.GetSessionParams( handle, ParamType );
	}

	/** Sets various parameters associated with the session.
	    @param ParamType The type of parameter to set:
	    Valid values:<br>
	    * PARAM_TYPE<br>
	    * PARAM_ALLOC<br>
	    * PARAM_FREE<br>
	    * PARAM_ENCRYPT<br>
	    * PARAM_DECRYPT<br>	
		* PARAM_FAILOVER_CONNECTIONS<br>	
	    @param value The integer value to set for the parameter. 
		Note: The PARAM_xxx constants can be used for parameters types.
		@throws CTException If a system error has occurred.
	*/
	public void SetParam( int ParamType, int value ) throws CTException {
		// Any nonzero code from the native setter throws, carrying that code.
		int eRet = ctdb.SetSessionParams( handle, ParamType, value );
		if ( eRet != CTDBRET.OK.getErrno() )
			throw new CTException (eRet, "SetParam error");
	}

	/** Checks if the current session is active.
	    @return A boolean value indicating whether the session is active or not. A value of true indicates the session is active. */
	public boolean IsActive() {
		return ctdb.IsActiveSession(handle);
	}

	/** Returns the path of the default directory used by the current session for accessing the database.
	  * @return The path of the default directory used by the current session for accessing the database.
	  * @throws CTException A system error has occurred.
	  */
	public String GetPath()throws CTException {
		String Retval = ctdb.GetSessionPath( handle );
		// A null path is the failure signal. The error code is then taken from the session rather
		// than from a return value.
		if ( Retval == null )
			throw new CTException (ctdb.GetError(handle), "Cannot get Session Path");

		return Retval;
	}

	/** Sets default path of the directory used by the current session for accessing the database information.
	  * @param Path The default path to set.
	  * @throws CTException A system error has occurred.
	  */
	public void SetPath (String Path) throws CTException {

		// Any nonzero code throws, carrying that code.
		int eRet = ctdb.SetSessionPath( handle, Path );
		if ( eRet != CTDBRET.OK.getErrno() )
			throw new CTException (eRet, "Can't set the session path");
	}

	/** Fills in the Name and Path buffer with the name and path of the default database for the current session.
	  * @param Name This buffer is filled in with the name of the first database. It should be large enough to keep the longest database name with the terminating zero.
	  * @param Path This buffer is filled in with the path of the first database. Set it to null if you are not interested in the path. If not, then the buffer should be large enough to keep the longest path with the terminating zero.
	  * @return true if there are any database after initialization, otherwise false, in which case no initialization took place.
	  * @throws CTException A system error has occurred.
	  */
	public boolean FirstDatabase(StringBuffer Name, StringBuffer Path)throws CTException {
		boolean Retval = false;
		// A return of 101 is not treated as an error: it yields false. Only other nonzero codes
		// throw.
		int eRet = ctdb.FirstDatabase(handle, Name, Path);
		if ( eRet == CTDBRET.OK.getErrno() )
			 Retval = true;
		else if ( eRet != 101 )
			throw new CTException (eRet, "Can't retrieve database info");
		return Retval;
	}

	/** Fills in the Name and Path buffer with the name and path of the next default database for the current session.
	  * @param Name This buffer is filled in with the name of the next database to use. It should be large enough to keep the longest database name with the terminating zero.
	  * @param Path This buffer is filled in with the path of the next database to use. Set it to null if you are not interested in the path. If not, then the buffer should be large enough to keep the longest path with the terminating zero.
	  * @return true if the current position was not the last database, otherwise false.
	  * @throws CTException A system error has occurred.
	  */
	public boolean NextDatabase(StringBuffer Name, StringBuffer Path)throws CTException {
		boolean Retval = false;
		// As in FirstDatabase, 101 gives false and any other nonzero code throws. The Name and
		// Path buffers are filled by the native call.
		int eRet = ctdb.NextDatabase (handle, Name, Path);
		if ( eRet == CTDBRET.OK.getErrno() )
			 Retval = true;
		else if ( eRet != 101 )
			throw new CTException (eRet, "Can't retrieve database info");
		return Retval;
	}

	/** Gets the path of the specific database.
	  * @param Name The name of the database of which it requires to get the path.
	  * @param Path This buffer is filled in with the path of the database. It should be large enough to keep the longest path with the terminating zero.
	  * @return true if the database can be located.
	  * @throws CTException A system error has occurred.
	  */
	public boolean FindDatabase(String Name, StringBuffer Path)throws CTException {
		boolean Retval = false;
		// 101 gives false rather than an exception; any other nonzero code throws.
		int eRet = ctdb.FindDatabase(handle, Name, Path);
		if ( eRet == CTDBRET.OK.getErrno() )
			 Retval = true;
		else if ( eRet != 101 )
			throw new CTException (eRet, "Can't retrieve database info");

		return Retval;
	}

	/** Creates and initiates a new database dictionary using the default dictionary name and the dictionary name of FAIRCOMS@localhost.
	   @throws CTException A system error has occurred.	
	*/
	public void Create () throws CTException {

		// Uses fixed node name and credentials; call the three-argument overload to use others.
		Create( "FAIRCOMS@localhost", "admin", "ADMIN" );
	}

	/** Creates and initiates a new database dictionary.
	  * @param dbEngine The dictionary name for the new database.
	  * @param user The user ID.
	  * @param password The password.
	  * @throws CTException A system error has occurred.		
	  */
	public void Create (String dbEngine, String user, String password) throws CTException {

		// Any nonzero code throws; there is no partial success.
		int eRet = ctdb.CreateSession( handle, dbEngine, user, password );
		if ( eRet != CTDBRET.OK.getErrno() )
			throw new CTException (eRet, "Can't create a new session dictionary.");
	}

	/** Disconnect from all databases associated with the current session. */
	public void DisconnectAll() throws CTException {
		int eRet = ctdb.DisconnectAll( handle );
		if ( eRet != CTDBRET.OK.getErrno() )
			throw new CTException (eRet, "Error disconnecting from all databases");
	}

	/** Creates a new database on the specified server node.
	  * @param name The name of the new database.
	  * @param path The path of the new database.
 	  * @throws CTException If a system error has occurred.
	  */
    public void CreateDatabase(String name, String path) throws CTException {
		// When pre() returns false no database is created and no exception is thrown.
		if (handle.pre(ctdb.isValidEnvOwner())) {
			int responseCode = ctdbJNI.CreateDatabase( handle.getPointer(), name, path );
			handle.post();
			if (responseCode != CTDBRET.OK.getErrno())
				throw new CTException(responseCode, "Can't create database");
		}
    }

	/** Adds/registers the database into the session dictionary.
	  * @param Name The database name.
	  * @param Path The database path.
	  * @throws CTException A system error has occurred.	
	  */
	public void AddDatabase (String Name, String Path ) throws CTException {

		int eRet = ctdb.AddDatabase(handle, Name, Path );
		if ( eRet != CTDBRET.OK.getErrno() )
			throw new CTException (eRet, "Can't add existing database");
	}

	/** Deletes or de-registers the database from the session dictionary.
	  * @param Name The database name.
	  * @throws CTException A system error has occurred.
	  */
	public void DeleteDatabase (String Name ) throws CTException {

		int eRet = ctdb.DeleteDatabase(handle, Name );
		if ( eRet != CTDBRET.OK.getErrno() )
			throw new CTException (eRet, "Can't delete database");
	}

	/** Drops the database.
	  * @param Name The name of the database to be dropped.
	  * @throws CTException A system error has occurred.
	  */
	public void DropDatabase (String Name ) throws CTException {

		// Thrown without a message text, unlike the other methods here.
		int eRet = ctdb.DropDatabase (handle, Name);
		if ( eRet != CTDBRET.OK.getErrno() )
			throw new CTException (eRet);
	}

	/** Returns the UID of the database specified.
	  * @param Name The database name.
	  * @return The UID of the database specified.
	  * @throws CTException A system error has occurred.	
	  */
	public int GetDatabaseUID(String Name) throws CTException {

		// The returned UID cannot signal failure by itself. Success is judged from the session's
		// error code read right after the call, so any nonzero session error throws.
		int Retval = ctdb.GetDatabaseUID(handle, Name );
		int errCode = ctdb.GetError( handle );

		if ( errCode != CTDBRET.OK.getErrno() )
		{
			throw new CTException (errCode, "Can't retrieve database UID");
		}
		// Only reached when the session reports no error.
		return Retval;
	}

	/** Sets up the current session to be exclusively connected to by other sessions.
	  * @param flag A boolean value to be used for setting the AttachMode. A value of SetExclusive(true) will place the session in an exclusive attach mode. In exclusive mode it is not possible for any other session, other than the current one, to open any of these databases for access. A value of SetExclusive(false) will place the session back into a shared attach mode.
      * @throws CTException A system error has occurred.	
	  */
	public void SetExclusive(boolean flag) throws CTException {

		int eRet = ctdb.SetSessionExclusive( handle, flag );
		if ( eRet != CTDBRET.OK.getErrno() )
			throw new CTException (eRet, "Can't set the exclusive flag");
	}

	/** Sets up the current session to be exclusively connected to by other sessions.
	  *Calls SetExclusive with the assumption of a value of true. */
	public void SetExclusive() throws CTException {

		// Same as SetExclusive(true).
		SetExclusive(true);
	}

	/** Checks if the current session is exclusively connected or shared.
	  * @return A boolean value that indicates if the current session is connected exclusively. A value of true indicates the session is connected exclusively.
	  */
	public boolean IsExclusive() {

		return ctdb.IsSessionExclusive(handle);
	}

	/** Checks if the target database server is made up of the c-treeSQL implementation.
	  * @return A boolean value that indicates whether the server is made up of c-treeSQL. A value of true indicates a c-treeSQL database server. A value of false indicates a non c-treeSQL database server.
	  */	
	public boolean IsSQLServer() {
		return ctdb.IsSQLServer(handle);
	}

	/** Sets the Logon Only flag.
	  * When the current action is a logon, then it will only log on to the server and will not register the databases. It is set automatically during the c-treeSQL session's logon.
	  * @throws CTException A system error has occurred.
	  */
	public void SetLogonOnly() throws CTException {

		// Same as SetLogonOnly(true).
		SetLogonOnly(true);
	}

	/** Sets the Logon Only flag.
	  * When the current action is a logon, then it will only log on to the server and will not register the databases. It is set automatically during the c-treeSQL session's logon.
	  * @param flag The boolean value which indicates whether to set the LogicalOnly action. A value of true indicates the current action is a logon. A value of false will not cause any action.
	  * @throws CTException A system error has occurred.
	  */
	public void SetLogonOnly(boolean flag) throws CTException {

		int eRet = ctdb.SetLogonOnly(handle, flag );
		if ( eRet != CTDBRET.OK.getErrno() )
			throw new CTException (eRet, "Can't set the logon only flag");
	}

	/** Gets the Logon Only flag.
      * @return A boolean value which indicates whether to set the LogicalOnly action. A value of true indicates the current action is a logon. A value of false will not cause any action.
	  */
	public boolean GetLogonOnly() {

		return ctdb.GetLogonOnly(handle);
	}

	/** Gets the attach mode that the current session is synchronized to.
	  * @return The integer value that represents either shared or exclusive attach modes. A value of SHARED = 0 indicates shared attachment mode. A value of EXCLUSIVE = 1 indicates exclusive attachment mode.
	  */
	public int GetAttachMode() {

		return  ctdb.GetAttachMode(handle);
	}

	/** Gets the total number of databases in the dictionary.
	  * @return The integer value that represents the total number of databases in the dictionary.
	  */
	public int GetDatabaseCount() {

		return ctdb.GetDatabaseCount(handle);
	}

	/** Sets the session's connection type mode.
	  * @param SessionType The type of session to be set. 
	  * Valid values:<br>
	  * * NULLSESS = 0, ANY_SESSION (default)<br>
	  * * LOCAL_ONLY<br>
	  * * REMOTE_ONLY<br>
	  * * REMOTE_LOCAL<br>
	  * @throws CTException A system error has occurred.
	  */
	public void SetSessionType ( int SessionType ) throws CTException {

		int eRet = ctdb.SetSessionType(handle, SessionType);
		if ( eRet != CTDBRET.OK.getErrno() )
			throw new CTException (eRet, "Can't set the session type");
	}

	/** Sets the session ID.
	  * @param sessid The integer value that represents the session ID that will be set for the current session.
	  */	
	public void SetSessionId(int sessid) {

		ctdb.SetSessionId(handle, sessid);
	}

	/** Returns the session ID.
	  * @return The integer value that represents the session ID for the current session.
	  */
	public int GetSessionId() {

		return ctdb.GetSessionId(handle);
	}

	/** Returns the session type.
	  * @return The target session's link type will be returned. 
	  * Possible values:<br>
	  * * NULLSESS = 0, ANY_SESSION (default)<br>
	  * * LOCAL_ONLY<br>
	  * * REMOTE_ONLY<br>
	  * * REMOTE_LOCAL<br>
	  */
	public int GetSessionType() {

		return ctdb.GetSessionType(handle);
	}

	/** Returns the library type used by the current session.
	  * @return The integer value that represents the library type of the current session. Returns a 1 if using the LIBMT library, 0 if using LIBST.
	  */
	public int GetLibType() {
		return ctdb.GetLibType(handle);
	}

	/** Sets the configuration file to be used.<br>
	    It is possible for this function to be called from within your application against the current environment, provided all interactive actions have been deactivated. Passing a NULL will set the environment back to its default behavior.
	  * @param ConfigFile This is the full or relative path and name of the configuration file.
	  * @throws CTException A system error has occurred.	
	  */
	public static int SetConfigurationFile( String ConfigFile ) throws CTException
	{
		// Static entry point, so it may run before any CTSession exists. It loads the library
		// itself first. The native return code is passed back unchecked.
		ctdb.loadCtreeLib();
		return ctdb.SetConfigurationFile(ConfigFile);
	}

	/** Sets the license file to be used.<br>
	    It is possible for this function to be called from within your application against the current environment, provided all interactive actions have been deactivated. Passing a NULL will set the environment back to its default behavior.
	  * @param LicenseFile This is the full or relative path and name of the license file.
	  * @throws CTException A system error has occurred.	
	  */
	public static int SetLicenseFile( String LicenseFile ) throws CTException
	{
		// Loads the library first for the same reason; the return code is returned to the caller,
		// not turned into an exception.
		ctdb.loadCtreeLib();
		return ctdb.SetLicenseFile(LicenseFile);
	}

	/** Sets the local directory to be used.<br>
	    It is possible for this function to be called from within your application against the current environment, provided all interactive actions have been deactivated. Passing a NULL will set the environment back to its default behavior.
	  * @param LocalDirectory This is the full or relative path and name of the local directory.
	  * @throws CTException A system error has occurred.	
	  */
	public static int SetLocalDirectory( String LocalDirectory ) throws CTException
	{
		// Loads the library first, and returns the native code unchecked.
		ctdb.loadCtreeLib();
		return ctdb.SetLocalDir(LocalDirectory);
	}

	/** Sets the current node name to be used.
	  * @param NodeName This is the node name, such as FAIRCOMS@localhost. It can be set to NULL.
	  * @throws CTException A system error has occurred.	
	  */
	public void SetCurrentNodeName( String NodeName) throws CTException {

		int eRet = ctdb.SetCurrentNodeName(handle, NodeName);
		if ( eRet != CTDBRET.OK.getErrno() )
			throw new CTException (eRet, "Can't set the current node name");
	}

	/** Sets the destination node current path prefix. This function can be called in between of opening databases. This path prefix is appended to any subsequent dictionary path prefix for all databases. This is useful for nodes that may have a number of different database paths.<br>
  	  * Example:<br>
	  * SetPathPrefix("Node5_");<br>
	  * Database path on file: d:\data\Node5_mydatabase.dat<br>
      * @param path Path prefix to be set.
  	  * @throws CTException A system error has occurred.
      */
	public void SetPathPrefix( String path ) throws CTException {

		int eRet = ctdb.SetPathPrefix(handle, path);
		if ( eRet != CTDBRET.OK.getErrno() )
			throw new CTException (eRet, "Can't set the path prefix");
	}

	/** Clears the path prefix.
  	  * @throws CTException A system error has occurred.
	  */
	public void ClearPathPrefix() throws CTException {

		int eRet = ctdb.ClearPathPrefix(handle);
		if ( eRet != CTDBRET.OK.getErrno() )
			throw new CTException (eRet, "Can't clear the path prefix");
	}

	/** Gets the current path prefix in use.
  	  * @return Path prefix.
	  */
	public String GetPathPrefix() {

		return ctdb.GetPathPrefix(handle);
	}

	/** Attaches to the current logged-on session.
  	  * @param isTransactionActive Indicates if a transaction has started or not.
  	  * @throws CTException A system error has occurred.
	  */
	public void Attach( boolean isTransactionActive ) throws CTException {
		// Attach type 3 is used for attaching to the current logged-on session, as against type 1
		// in Attach(CTSession).
		int attachtype = 3;
		int eRet = ctdb.AttachSession( handle, attachtype, isTransactionActive );
		if ( eRet != CTDBRET.OK.getErrno() )
			throw new CTException (eRet, "Can't attach to current session");
	}	

	/** Attaches to the passed in c-treeDB session. 
      * @param Session The CTSession to be attached to.
      * @throws CTException A system error has occurred.
      */
	public void Attach( CTSession Session ) throws CTException {
		// Reads the other session's handle directly. A null Session throws NullPointerException
		// before any native call. The transaction flag is always false here.
		int eRet = ctdb.AttachSession( handle, Session.handle, 1, false );
		if ( eRet != CTDBRET.OK.getErrno() )
			throw new CTException (eRet, "Can't attach to c-treeDB session");
	}

	/** Detaches from the already attached CTSession.
	  * @throws CTException A system error has occurred.
	  */
	public void Detach() throws CTException {
		int eRet = ctdb.DetachSession(  handle );
		if ( eRet != CTDBRET.OK.getErrno() )
			throw new CTException (eRet, "Can't detach session");
	}

	/** Starts the database engine. Starts the database engine (required only with SQL or stand-alone Btrieve support).
	  * @return 0 if the database engine was started.
	  * @throws CTException A system error has occurred.
	  */
	public static int StartDatabaseEngine() throws CTException {
		// Loads the library first because no session may exist yet.
		ctdb.loadCtreeLib();
		int eRet = ctdb.StartDatabaseEngine();
		if ( eRet != CTDBRET.OK.getErrno() )
			throw new CTException (eRet, "Can't Start Database Engine");
		// Always 0 here, since any nonzero code has already thrown.
		return eRet;
	}

	/** Stops the database engine (required only with SQL or stand-alone Btrieve support).
	  * @throws CTException A system error has occurred.
	  */
	public static void StopDatabaseEngine() throws CTException {
		ctdb.loadCtreeLib();
		// Any result of the stop call is discarded, so this method does not throw on a failed
		// stop.
		ctdb.StopDatabaseEngine();
	}

	/** Returns the name of the product.
	  * @return The Product Name
	  * @throws CTException A system error has occurred.
	  */
	public String GetProductName() throws CTException {
		String Retval = ctdb.GetProductName( handle );
		// Null means failure; the reason is read from the session error code.
		if ( Retval == null )
			throw new CTException (ctdb.GetError(handle), "Cannot get Product Name");

		return Retval;
	}

	/** Returns the version of the product.
	  * @return The Product Version
	  * @throws CTException A system error has occurred.
	  */
	public String GetProductVersion() throws CTException {
		String Retval = ctdb.GetProductVersion( handle );
		// Null means failure; the reason is read from the session error code.
		if ( Retval == null )
			throw new CTException (ctdb.GetError(handle), "Cannot get Product Version");
		return Retval;
	}

	/** Returns the maximum number of connections allowed.
	  * @return The maximum number of connections allowed.
	  * @throws CTException A system error has occurred.
	  */
	public int GetMaxConnections() throws CTException {
		int Retval = ctdb.GetMaxConnections( handle );
		// A maximum of 0 is taken as failure, and the session error code is reported instead.
		if ( Retval == 0 )
			throw new CTException (ctdb.GetError(handle), "Cannot get Max Connections");
		return Retval;
	}

	/** Attaches an instance of a custom c-treeDb callback library to a session. This call simply attaches to the callback library, it does not load or unload it. This library should be loaded when c-treeDb is started and unloaded when c-treeDb is shut down.
	  * @throws CTException A system error has occurred.
	  * @param Libname Library name of the Callback library to register and load.
	  * @param Inifile Initialization filename of the Callback library to load.
	  * @param Registercallbacks Register the callback functions for the myDBSession if true (also results in loading the callback library).
	  */
	public void LoadCallbackLib( String Libname, String Inifile, boolean Registercallbacks ) throws CTException {

		int eRet = ctdb.LoadCallbackLib( handle, Libname, Inifile, Registercallbacks );
		if ( eRet != CTDBRET.OK.getErrno())
			throw new CTException (eRet, "Can't Load the Callback Library");
	}

	/** Detaches an instance of a custom c-treeDb Callback library from a session. This call simply detaches from the callback library, it does not unload it. This library should be unloaded when c-treeDb is shut down.
	  * @param Unregonly Set to true to unregister the callback functions for the session. Passing true also unloads previously registered callback modules.
	  * @throws CTException A system error has occurred.
	  */
	public void  UnLoadCallbackLib( boolean Unregonly ) throws CTException {

		int eRet = ctdb.UnLoadCallbackLib( handle, Unregonly );
		if ( eRet != CTDBRET.OK.getErrno())
			throw new CTException (eRet, "Can't Unload the Callback Library");
	}

	/** Defines the callback procedure to be called during rebuild operations so that the user can optionally change the order the resources are rebuilt (such as indexing and so on).<br>
	    (Note: NULL will remove callback assignment). Existing callbacks are removed automatically.
	  * @param Class A candidate object containing the Method
	  * @param FunctionName. A String consisting with the SessionCallBack signature
	  * @param Step Determines the steps of which to give notification. To be notified on all steps for all files add ctdbRebuildPhaseALL. The default is to include steps: ctdbRebuildPhaseBuildData ctdbRebuildPhaseBuildPhysicalIndex ctdbRebuildPhaseBuildVirtualIndex ctdbRebuildPhaseExportData using ctree_add_callback.
	  * @return Error code
	  */
	public int SetCallbackOnRebuild(Object Class, String FunctionName, int Step) {
		// Unlike SetSqlCallback, no session handle is passed to the native registration. The
		// method named by FunctionName is looked up on the object passed as Class.
		return ctdb.SetCallbackOnRebuild ( Class, FunctionName, Step );
	}

	/** Defines the SQL callback procedure to be called during SQL operations so that the user can optionally take over step-by-step progression through set operations. <br>
	    (Note: NULL will remove callback assignment). Existing callbacks are removed automatically.
	  * @param Class A candidate object containing the Method
	  * @param FunctionName. A String consisting with the SqlStatementCallBack signature
	  * @return Error code
	  */
	public int SetSqlCallback(Object Class, String FunctionName) {
		// The callback is registered against this session's handle. The result is returned as an
		// error code, not thrown.
		return ctdb.SetSqlCallback ( handle, Class, FunctionName );
	}	

	/** Gets the server's date and time.
	  * @throws CTException A system error has occurred.
	  * @return The server's date and time as a Calendar object.
	  */
	public Calendar GetServerDateTime() throws CTException {
		return ctdb.GetServerDateTime( handle );
	}

	/** Sets the path of the log file and error file. The path can be extended at any time using the SetPathPrefix function.
	  * @param Path The path of the log file
	  * @throws CTException A system error has occurred.	
	  */
	public void SetLogPath(String Path) throws CTException {

		int eRet = ctdb.SetLogPath( handle, Path );
		if ( eRet != CTDBRET.OK.getErrno() )
			throw new CTException (eRet, "Can't set the log path");
		}

	/** Sets the path of the status log file . The path can be extended at any time using the SetPathPrefix function.
	  * @param Path The path of the status log file
	  * @throws CTException A system error has occurred.	
	  */
	public void SetStatusLogPath(String Path) throws CTException {

		int eRet = ctdb.SetStatusLogPath( handle, Path );
		if ( eRet != CTDBRET.OK.getErrno() )
			throw new CTException (eRet, "Can't set the log path");
		}

	/** Sets the temporary file directory for all databases. The path can be extended at any time using the SetPathPrefix function.
	  * @param Path The path of the temporary file directory
	  * @throws CTException A system error has occurred.	
	  */
	public void SetTempPath(String Path) throws CTException {

		int eRet = ctdb.SetTempPath( handle, Path );
		if ( eRet != CTDBRET.OK.getErrno() )
			throw new CTException (eRet, "Can't set the temp path");
		}

	/** Change the communication protocol parameters from their default settings.
	  * @param Option The communication protocol option that should be changed. Possible values are as follows: COMM_IP_ADDRESS, COMM_PROTOCOL, COMM_PORT_NUMBER, COMM_HOSTNAME, COMM_MAX_DATA.
	  * @param Value The value that should be set for the communication protocol option.
	  * @throws Exception A general exception has occurred.
	  */
	public static void SetCommProtocolOption(int Option, String Value) throws Exception {
		// Static, so the library is loaded first. Only a non-OK return throws, and the exception
		// thrown is a CTException even though the method declares Exception.
		ctdb.loadCtreeLib();
		int eRet = ctdb.SetCommProtocolOption( Option, Value );
		if ( eRet != CTDBRET.OK.getErrno())
			throw new CTException (eRet, "Can't set communication protocol options");
	}

	/** Change the modifiable client parameters from their default settings.
	  * @param Option The library option that should be changed. Possible values are as follows: CL_PREREAD_LIMIT, CL_AUTH_LEVEL, CL_IOTIMEOUT, CL_KEEPALIVE, CL_INETTIMEOUT, CL_COMPRESS_TRESHOLD, CL_READ_BLOCK_SIZE.
	  * @param Value The value that should be set for the library option.
	  * @throws CTException A system error has occurred.
	  */
	public static void SetClientLibraryOption(int Option, String Value) throws CTException {
		// Static, so the library is loaded first; a non-OK return throws.
		ctdb.loadCtreeLib();
		int eRet = ctdb.SetClientLibraryOption( Option, Value );
		if ( eRet != CTDBRET.OK.getErrno())
			throw new CTException (eRet, "Can't set library options");
	}

	/** Determines if a failover from PrimaryServer has occurred.
	  * @return A boolean value that indicates that a failover from PrimaryServer has occurred.
	  */
	public boolean GetFailOverState() {
		return ctdb.GetFailOverState(handle);
	}

	/** Resets the value of the failover state for this session.
	  */
	public void ResetFailOverState() {
		ctdb.ResetFailOverState(handle);
	}

	/** Returns a value indicating if the server is the active PrimaryServer or the failover PrimaryServer.
	  * @return True if PrimaryServer has not failed over.
	  * @throws CTException A system error has occurred.	
	  */
	public boolean IsPrimaryServer() throws CTException
	{
		// One-element array used as an out parameter, filled in by the native call. It is preset
		// to false, so a success that never writes it reads as false.
		boolean[] Retval = new boolean[1];
		Retval[0] = false;

		int eRet = ctdb.IsPrimaryServer( handle, Retval );

		// On failure the array content is ignored and an exception is thrown instead.
		if ( eRet != CTDBRET.OK.getErrno() )
			throw new CTException (eRet, "Can't retrieve server role");

		// Only reached when IsPrimaryServer returned 0.
		return Retval[0];
	}	
}
