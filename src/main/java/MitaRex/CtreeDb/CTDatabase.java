package MitaRex.CtreeDb;

import MitaRex.CtreeDb.Types.CTDBRET;

/** 
* <b>CT-treeDB</b>
*<br>
*<br> This class is designed to work with mounted databases.
*<br>
*<br> A database object exists only linked to a session. Therefore it is
*     only possible to work with the database after creation of a Session object.
*<br>
*<br><b>Example:</b>
*     Open, use and close a database.
*<br>
*<br><code><pre>
*
*      CTDatabase db = null;
*
*      // Log on to the server
*      session.logon(...);
*
*      // Allocate a new database object
*      db = new CTDatabase(session);
*
*      // Connect the database
*      db.connect("auction");
*
*      // ... DO SOME STUFF
*      // ...
*
*      // Disconnect the database
*      db.disconnect();
*
*      // Free the database object
*      db.free();
*      db = null;
*    </pre></code>
*/
public class CTDatabase extends CTBase  {
                                             
  /** Local pointer to session */
  private CTSession           session = null;

  /** Creates a new database object
  *
  * @param session Session handle
  * @throws CTException Allocation of the database handle failed.
  */
  public CTDatabase(CTSession session) throws CTException {
    // The session's handle gates the allocation. A null session throws NullPointerException here.
    CTHandle sessionHandle = session.getHandle();
    // If pre refuses, the same NOMEMORY code is thrown as for a failed allocation, so the two
    // cases look the same to the caller.
    if (sessionHandle.pre(ctdb.isValidEnvOwner()) ) {
      long ptr = ctdbJNI.AllocDatabase(sessionHandle.getPointer());
      sessionHandle.post();
      // A zero pointer from the native allocator means no handle was created.
      if (ptr == 0) throw new CTException(CTDBRET.NOMEMORY.getErrno(), "Can't allocate database handle");
      // handle and session are assigned only after allocation succeeded. The session handle is
      // passed along with the new pointer.
      handle = new CTHandle(ptr, sessionHandle);
      this.session = session;
    }
    else throw new CTException(CTDBRET.NOMEMORY.getErrno(), "Can't allocate database handle");
  }

  /** Frees a previously allocated database object.
  *<br>
  *<br>Important: A pending transaction should be committed or aborted prior to
  *issuing this method.
  */
  public void free() {
    // A second call does nothing, because handle is cleared on success. After free, every other
    // method dereferences the null handle and throws NullPointerException.
    if (handle != null) {
      // Freeing is also allowed while ctdb reports shutdown, when the owner check alone would
      // refuse it. If pre still refuses, handle is kept and free can be called again.
      if (handle.pre(ctdb.isValidEnvOwner() || ctdb.isShutdown())) {
        ctdbJNI.FreeDatabase(handle.getPointer());
        handle.post();
        handle = null;
      }
    }
  }

  /** 
  * Gets the name of the mounted database.
  * 
  * @return Name of the mounted database
  */
  public String getName() {
    String name = null;
    if ( handle.pre(ctdb.isValidEnvOwner()) ) {
      name = ctdbJNI.GetDatabaseName(handle.getPointer());
      handle.post();
    }
    return name;
  }

  /** 
  * Gets the path of the mounted database.
  * 
  * @return Path of the mounted database
  */
  public String getPath() {
    String path = null;
    if ( handle.pre( ctdb.isValidEnvOwner()) ) {
      path = ctdbJNI.GetDatabasePath(handle.getPointer());
      handle.post();
    }
    return path;
  }

  /** 
  * Checks whenever the mounted database is currently active.
  * 
  * @return <CODE>boolean</CODE> <CODE>true</CODE> if the mounted database
  *                                              is currently active
  *                              <CODE>false</CODE> otherwise
  */
  public boolean isActive() {
    boolean active = false;
    if ( handle.pre(ctdb.isValidEnvOwner()) ) {
      active = ctdbJNI.IsActiveDatabase(handle.getPointer());
      handle.post();
    }
  return active;
  }

  /** 
  * Checks whenever the database was opened in exclusive mode.
  * 
  * @return <CODE>boolean</CODE> <CODE>true</CODE> database was opened
  *              in exclusive mode
  *                              <CODE>false</CODE> database was not opened
  *              in exclusive mode
  */
  public boolean isExclusive() {
    boolean exclusive = false;
    if ( handle.pre(ctdb.isValidEnvOwner()) ) {
      exclusive = ctdbJNI.IsDatabaseExclusive(handle.getPointer());
      handle.post();
    }
    return exclusive;
  }

  /** 
  * Sets the exclusive mode for the database.
  * 
  * @param yes <CODE>boolean</CODE> <code>true</code> switch to exclusive mode.
  *         <code>false</code> switch to multi-user mode.
  * @throws CTException An error occurred during setting the exclusive mode.
  */
  public void setExclusive(boolean yes) throws CTException {
    if ( handle.pre(ctdb.isValidEnvOwner()) ) {
      int e = ctdbJNI.SetDatabaseExclusive(handle.getPointer(), yes);
      handle.post();
      if (e != CTDBRET.OK.getErrno()) throw new CTException(e, "Can't set the exclusive flag");
    }
  }

  /** 
  * Attempts to mount a database by name.
  * 
  * @param name Name of the database to connect
  * @throws CTException An error occurred during connect.
  */
  public void connect(String name) throws CTException {
    if ( handle.pre(ctdb.isValidEnvOwner()) ) {
      int e = ctdbJNI.Connect(handle.getPointer(), name);
      handle.post();
      if (e != CTDBRET.OK.getErrno()) throw new CTException(e, "Can't connect to database");
    }
  }

  /** 
  * Disconnects the mounted database.
  * 
  * @throws CTException An error occurred during disconnect.
  */
  public void disconnect() throws CTException {
    if ( handle.pre(ctdb.isValidEnvOwner()) ) {
      int e = ctdbJNI.Disconnect(handle.getPointer());
      handle.post();
      if (e != CTDBRET.OK.getErrno()) throw new CTException(e, "Can't disconnect database");
    }
  }

  /** 
  * Creates a database by name and specified path.
  * 
  * @param name Name of the database
  * @param path Path of the database
  * @throws CTException An error occurred during creation.
  */
  public void create(String name, String path) throws CTException {
    if ( handle.pre(ctdb.isValidEnvOwner()) ) {
      int e = ctdbJNI.CreateDatabase(handle.getPointer(), name, path);
      handle.post();
      if (e != CTDBRET.OK.getErrno()) throw new CTException(e, "Can't create database");
    }
  }

  /** 
  * Retrieves the number of tables in the database.
  * 
  * @return Number of tables in the database
  */
  public int getTableCount() {
    int count = 0;
    if ( handle.pre(ctdb.isValidEnvOwner()) ) {
      count = ctdbJNI.GetTableCount(handle.getPointer());
      handle.post();
    }
    return count;
  }

  /** 
  * Add an existing table by name and specified path into database's dictionary.
  * 
  * @param tablename Name of the table
  * @param path Path of the table
  * @throws CTException An error occurred adding table.
  */
  public void addTable(    String tablename, String path) throws CTException {
    if ( handle.pre(ctdb.isValidEnvOwner()) ) {
      int e = ctdbJNI.AddTable(handle.getPointer(), tablename, path);
      handle.post();
      if (e != CTDBRET.OK.getErrno()) throw new CTException( e, "Can't add table");
    }
  }

  /** 
  * Add an existing table by name and specified path into database's dictionary.
  * 
  * @param tablename Name of the table
  * @param xtdName Name of the XTD table that describes this table
  * @param path Path of the table
  * @throws CTException An error occurred adding table.
  */
  public void addTableXtd(    String tablename, String xtdName, String path) throws CTException {
    if ( handle.pre(ctdb.isValidEnvOwner()) ) {
      int e = ctdbJNI.AddTableXtd(handle.getPointer(), tablename, xtdName, path);
      handle.post();
      if (e != CTDBRET.OK.getErrno()) throw new CTException( e, "Can't add table");
    }
  }

  /** 
  * Renames a table previously added to database's dictionary.
  * 
  * @param oldName Name of the table to rename
  * @param newName New name of the table
  * @throws CTException An error occurred renaming table.
  */
  public void renameTable(String oldName, String newName) throws CTException {
    if ( handle.pre(ctdb.isValidEnvOwner()) ) {
      int e = ctdbJNI.RenameTable(handle.getPointer(), oldName, newName);
      handle.post();
      if (e != CTDBRET.OK.getErrno()) throw new CTException( e, "Can't rename table");
    }
  }

  /**
  * Deletes table by name from database's table dictionary
  * and deletes its associated data and index files from disk.
  *
  * @param tablename Name of the table to delete.
  * @param password Password of the table.
  *
  * @throws CTException An error occurred deleting table.
  */
  public void deleteTable(String tablename, String password) throws CTException{
   if ( handle.pre(ctdb.isValidEnvOwner()) ) {
      int e = ctdbJNI.DeleteTable(handle.getPointer(), tablename, password);
      handle.post();
      if (e != CTDBRET.OK.getErrno()) throw new CTException( e, "Can't delete table");
    }
  }

  /**
  * Drops table by name from database's table dictionary.
  *
  * @param tablename Name of the table.
  *
  * @throws CTException An error occurred dropping table.
  */
  public void dropTable(String tablename) throws CTException{
    if ( handle.pre(ctdb.isValidEnvOwner()) ) {
      int e = ctdbJNI.DropTable(handle.getPointer(), tablename);
      handle.post();
      if (e != CTDBRET.OK.getErrno()) throw new CTException( e, "Can't drop table");
    }
  }

  /** 
  * Searches through the dictionary and returns the name and path of the first
  * table found.
  * 
  * @param sbName StringBuffer receiving the name of the first table found.
  * @param sbPath StringBuffer receiving the path of the first table found.
  * @return <CODE>boolean</CODE> <CODE>true</CODE> if the first table was found
  *                              <CODE>false</CODE> otherwise
  * @throws CTException An error occurred during first table retrieval.
  */
  public boolean firstTable(StringBuffer sbName, StringBuffer sbPath) throws CTException {
    String name = null;
    String path = null;

    // Null buffers are rejected with NULARG before any native call.
    if ( sbName == null || sbPath == null) throw new CTException(CTDBRET.NULARG.getErrno(),"Can't retrieve table info");

    if ( handle.pre(ctdb.isValidEnvOwner()) ) {
      name = ctdbJNI.FirstTable(handle.getPointer());
      handle.post();
      if (name != null)
      {
        // replace overwrites the whole buffer in place, so the caller's own StringBuffer receives
        // the name. For example, "old" becomes "orders" when name is "orders". If name is null,
        // the buffer keeps what it held, and the path lookup below uses that text.
        sbName.replace(0, sbName.length(), name);
      }
      if ( handle.pre(ctdb.isValidEnvOwner()) ) {
        // The path is looked up by the name now in sbName.
        path = ctdbJNI.FindTable(handle.getPointer(), sbName.toString());
        handle.post();
        if (path != null)
        {
          sbPath.replace(0, sbPath.length(), path);
        }
        if ( handle.pre(ctdb.isValidEnvOwner()) ) {
          // Whether a table was found is decided by this code, read after FindTable, not by
          // whether name or path were null. OK returns true, 101 returns false, and any other
          // code throws.
          int e = ctdbJNI.GetError(handle.getPointer());
          handle.post();
          if (e == CTDBRET.OK.getErrno()) return true;
          // error 101: no table found
          if (e == 101) return false;
          throw new CTException(e, "Can't retrieve table info");
        }
        else return true;
      }
      else return true;
    }
    return true;
  }

  /** 
  * Searches through the dictionary and returns the name and path of the next
  * table found.
  * 
  * @param sbName StringBuffer receiving the name of the next table found.
  * @param sbPath StringBuffer receiving the path of the next table found.
  * @return <CODE>boolean</CODE> <CODE>true</CODE> if the next table was found
  *                              <CODE>false</CODE> otherwise
  * @throws CTException An error occurred during next table retrieval.
  */
  public boolean nextTable(StringBuffer sbName, StringBuffer sbPath) throws CTException {
    String name = null;
    String path = null;

    // Both operands of | are plain comparisons, so evaluating both gives the same result as ||.
    if ((sbName==null)|(sbPath==null)) throw new CTException(CTDBRET.NULARG.getErrno(),"Can't retrieve next table");

    if ( handle.pre(ctdb.isValidEnvOwner()) ) {
      name = ctdbJNI.NextTable(handle.getPointer());
      handle.post();
      if (name != null)
      {
         sbName.replace(0, sbName.length(), name);
      }
      if ( handle.pre(ctdb.isValidEnvOwner()) ) {
        // The path is looked up only when NextTable gave a name, so at the end of the list the
        // error read below is NextTable's own.
        if (name != null) path = ctdbJNI.FindTable(handle.getPointer(), sbName.toString());
        handle.post();
        if (path != null)
        {
          sbPath.replace(0, sbPath.length(), path);
        }
        if ( handle.pre(ctdb.isValidEnvOwner()) ) {
          // OK returns true, 101 returns false, and any other code throws.
          int e = ctdbJNI.GetError(handle.getPointer());
          handle.post();
          if (e == CTDBRET.OK.getErrno()) return true;
          // error 101: no table found
          if (e == 101) return false;
          throw new CTException(e, "Can't retrieve table info");
        }
        else return true;
      }
      else return true;
    }
    return true;
  }

  /** 
  * Searches through the dictionary and returns the path of the table
  * requested.
  * 
  * @param tablename the name of the table to find
  * @param sbPath StringBuffer receiving the path of the table found.
  * @return <CODE>boolean</CODE> <CODE>true</CODE> if the table was found
  *                              <CODE>false</CODE> otherwise
  * @throws CTException An error occurred during table retrieval.
  */
  public boolean findTable(String tablename, StringBuffer sbPath) throws CTException {
    String path = null;
    // Both the table name and the buffer must be non-null.
    if ((tablename==null)|(sbPath==null)) throw new CTException(CTDBRET.NULARG.getErrno(),"Can't retrieve table info");

    if ( handle.pre(ctdb.isValidEnvOwner()) ) {
      path = ctdbJNI.FindTable(handle.getPointer(), tablename);
      handle.post();
      // sbPath is left untouched when no path comes back.
      if (path != null) sbPath.replace(0, sbPath.length(), path);
      if ( handle.pre(ctdb.isValidEnvOwner()) ) {
        int e = ctdbJNI.GetError(handle.getPointer());
        handle.post();
        if (e == CTDBRET.OK.getErrno()) return true;
        // error 101: no table found
        if (e == 101) return false;
        throw new CTException(e, "Can't retrieve table info");
      }
      else return true;
    }
    return true;
  }

  /** 
  * Finds an already opened table by name and returns its handle.
  * 
  * @param tablename the name of the table to find
  * @return CTTable object of the table found or
  *         <CODE>null</CODE> if table was not found
  * 
  * @throws CTException An error occurred during table find.
  */
  public CTTable findActiveTable(String tablename) throws CTException {
    long ptr = 0;

    if ( handle.pre(ctdb.isValidEnvOwner()) ) {
      // tablename is passed to the native call without a null check.
      ptr = ctdbJNI.FindActiveTable(handle.getPointer(), tablename);
      handle.post();
      if (ptr != 0) {
          // The table's handle is built on this database handle. A new CTTable is created on every
          // successful call, so two lookups of the same table yield two distinct objects.
          return new CTTable(new CTHandle(ptr, handle));
      }
    }
    // null covers both a table that is not open and a refused pre.
    return null;
  }

  /** 
  * Retrieves name and path of the table specified by its internal table uid.
  * 
  * @param uid Unique ID of the table.
  * @param sbName StringBuffer receiving the table name found.
  * @param sbPath StringBuffer receiving the path of the table.
  * @return <CODE>boolean</CODE> <CODE>true</CODE> if the table is found
  *              <CODE>false</CODE> otherwise
  * @throws CTException An error has occurred during table retrieval.
  */
  public boolean findTableByUID(int uid, StringBuffer sbName, StringBuffer sbPath) throws CTException {
    String name = null;
    String path = null;

    if ((sbName==null)|(sbPath==null)) throw new CTException(CTDBRET.NULARG.getErrno(),"Can't retrieve table info");

    if ( handle.pre(ctdb.isValidEnvOwner()) ) {
      name = ctdbJNI.FindTableByUID(handle.getPointer(), uid);
      handle.post();
      if ( handle.pre(ctdb.isValidEnvOwner()) ) {
        // The error is checked right after the UID lookup, before the buffers are touched. At this
        // stage every non-OK code throws, 101 included; only the later path lookup maps 101 to
        // false.
        int e = ctdbJNI.GetError(handle.getPointer());
        handle.post();
        if (e == CTDBRET.OK.getErrno()) {
          if (name != null) {
            // If name is null, sbName keeps its previous contents and the path is looked up for
            // that name.
            sbName.replace(0, sbName.length(), name);
          }
          if ( handle.pre(ctdb.isValidEnvOwner()) ) {
            path = ctdbJNI.FindTable(handle.getPointer(), sbName.toString());
            handle.post();
            if (path != null)
            {
              sbPath.replace(0, sbPath.length(), path);
            }
            if ( handle.pre(ctdb.isValidEnvOwner()) ) {
              int err = ctdbJNI.GetError(handle.getPointer());
              handle.post();
              if (err == CTDBRET.OK.getErrno()) return true;
              // error 101: no table found
              if (err == 101) return false;
              throw new CTException(err, "Can't retrieve table info");
            }
            else return true;
          }
          else return true;
        }
        else
        {
          throw new CTException(e, "Can't retrieve table info");
        }
      }
      else return true;
    }
    return true;
  }

  /** 
  * Retrieves the internal table UID by name.
  * 
  * @param tablename Name of the table
  * @return Internal table UID of the table requested
  * @throws CTException An error has occurried during UID retrieval.
  */
  public int getTableUID(String tablename) throws CTException {
    int uid = 0;

    if ( handle.pre(ctdb.isValidEnvOwner()) ) {
      uid = ctdbJNI.GetTableUID(handle.getPointer(), tablename);
      handle.post();
    }
    // The error is read even when pre refused the lookup, and only this code decides whether an
    // exception is thrown. A returned 0 is not treated as an error by itself.
    int e = ctdb.GetError(handle);
    if (e != CTDBRET.OK.getErrno()) throw new CTException(e,"Can't retrieve table UID");
    return uid;
  }

  /** 
  * Closes all tables currently opened in the database.
  * 
  * @throws CTException An error occurred during close all.
  */
  public void closeAll() throws CTException {
    if ( handle.pre(ctdb.isValidEnvOwner()) ) {
      int e = ctdbJNI.CloseAll(handle.getPointer());
      handle.post();
      if (e != CTDBRET.OK.getErrno()) throw new CTException(e, "Close all tables failed");
    }
  }

  /**
  * Checks whether or not the mounted database is an SQL database.
  *
  * @return a boolean <code>true</code> if the mounted database is an SQL 
  *         database <code>false</code> otherwise.
  */
  public boolean isSQL()
  {
    boolean sql = false;
    if ( handle.pre(ctdb.isValidEnvOwner()) )
    {
      sql = ctdbJNI.IsSQLDatabase(handle.getPointer());
      handle.post();
    }
    return sql;
  }

  /**
  * Returns default SQL table owner.
  *
  * @return Value of the default SQL table owner, or <code>null</code> if it
  *       could not be retrieved.
  */
  public String getDefaultSqlTableOwner()
  {
    String owner = null;
    if ( handle.pre(ctdb.isValidEnvOwner()) )
    {
      owner = ctdbJNI.GetDefaultSqlTableOwner(handle.getPointer());
      handle.post();
    }
    return owner;
  }

  /**
  * Sets default SQL table owner.
  *
  * @param newOwner New default SQL table owner.
  * @throws CTException An error occurred setting the default owner.
  */
  public void setDefaultSqlTableOwner(String newOwner) throws CTException
  {
    if ( handle.pre(ctdb.isValidEnvOwner()) )
    {
      int e = ctdbJNI.SetDefaultSqlTableOwner( handle.getPointer(), newOwner );
      handle.post();
      if (e != CTDBRET.OK.getErrno()) throw new CTException(e, "Set default Sql table owner failed");
    }
  }

}
