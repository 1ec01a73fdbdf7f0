package MitaRex.CtreeDb;

import MitaRex.CtreeDb.Types.CTDBRET;

/** 
* <b>CT-treeDB</b>	
*<br>
*<br> Base class for database objects which are able to run transactions.
*/
public class CTBase {

  /** The handle of the object */
  protected CTHandle handle = null;

  /** 
  * Returns a database object handle.
  * 
  * @return Handle of the database object
  */
  protected CTHandle getHandle() {
    return handle;
  }

  /** 
  * Sets a database object handle.
  * 
  * @param h Handle of a database object
  */
  protected void setHandle(CTHandle h) {
    handle = h;
  }

  /** 
  * Starts a new transaction in the current context of the thread. The method
  * <code>commit</code> or the method <code>abort</code> must be used to
  * commit or cancel the transaction.
  * 
  * @throws CTException An error occurred during transaction start.
  */
  public void begin() throws CTException {
    // The pattern used throughout this class: the result of ctdb.isValidEnvOwner() is handed to
    // handle.pre, and the native call is made only when pre returns true. When pre returns false
    // nothing runs and no exception is raised, so the method returns as if it had succeeded.
    if (handle.pre(ctdb.isValidEnvOwner())) {
      int e = ctdbJNI.Begin(handle.getPointer());
      // post runs right after the native call and before any exception is thrown, so every pre
      // that returned true is matched by a post. Keep this order in every method that follows the
      // pattern.
      handle.post();
      // A nonzero result is the native error code and is carried unchanged into the exception.
      if (e != CTDBRET.OK.getErrno()) throw new CTException(e, "Can't begin a transaction.");
    }
  }

  /** 
  * Runs first phase of a 2 phase commit transaction. The method
  * <code>commit</code> must be used to flush all changes made within the
  * transaction.
  * 
  * @throws CTException An error occurred during commit.
  */
  public void prepareCommit() throws CTException {
    if (handle.pre(ctdb.isValidEnvOwner())) {
      int e = ctdbJNI.PrepareCommit(handle.getPointer());
      handle.post();
      if (e != CTDBRET.OK.getErrno()) throw new CTException(e, "Can't prepare a transaction for commit.");
    }
  }

  /** 
  * Commits and flushes current transaction to the disk. The method
  * <code>begin</code> must have been called prior to issuing this method.
  * 
  * @throws CTException An error occurred during commit.
  */
  public void commit() throws CTException {
    if (handle.pre(ctdb.isValidEnvOwner())) {
      int e = ctdbJNI.Commit(handle.getPointer());
      handle.post();
      if (e != CTDBRET.OK.getErrno()) throw new CTException(e, "Can't commit a transaction.");
    }
  }

  /** 
  * Aborts and cancels the current transaction. The method
  * <code>begin</code> must have been called prior to issuing this method.
  * 
  * @throws CTException An error occurred during abort.
  */
  public void abort() throws CTException {
    if (handle.pre(ctdb.isValidEnvOwner())) {
      int e = ctdbJNI.Abort(handle.getPointer());
      handle.post();
      if (e != CTDBRET.OK.getErrno()) throw new CTException(e, "Can't abort a transaction.");
    }
  }


  /** 
  * Returns the current autocommit state.
  * 
  * @return <CODE>boolean</CODE> <CODE>true</CODE> if autocommit is enabled
  *             <CODE>false</CODE> if autocommit is disabled
  */
  public boolean isAutoCommit() {
    // false is also returned when pre refuses the call, so a caller cannot tell that case from
    // autocommit being off.
    boolean autoCommit = false;
    if (handle.pre(ctdb.isValidEnvOwner())) {
      autoCommit = ctdbJNI.GetAutoCommit(handle.getPointer());
      handle.post();
    }
    return autoCommit;
  }

  /** 
  * Sets the autocommit mode.
  * 
  * @param onOff <code>true</code> turn autocommit on.
  * <code>false</code> turn autocommit off.
  * @throws CTException An error occurred during setting of autocommit state.
  */
  public void setAutoCommit(boolean onOff) throws CTException {
    if (handle.pre(ctdb.isValidEnvOwner())) {
      int e = ctdbJNI.SetAutoCommit(handle.getPointer(), onOff);
      handle.post();
      if (e != CTDBRET.OK.getErrno()) throw new CTException(e, "Can't set auto commit state");
    }
  }

  /** 
  * Sets the current transaction mode.
  * 
  * @param mode Transaction mode to set. One of <code>CTTRANS</code> flags.
  * @throws CTException An error occurred during setting of transaction mode.
  *
  * @see MitaRex.CtreeDb.Types.CTTRANS
  */
  public void setTransactionMode(int mode) throws CTException {
    if (handle.pre(ctdb.isValidEnvOwner())) {
      int e = ctdbJNI.SetTransactionMode(handle.getPointer(), mode);
      handle.post();
      if (e != CTDBRET.OK.getErrno()) throw new CTException(e, "Can't set the transaction mode");
    }
  }

  /** 
  * Retrieves the current transaction mode.
  * 
  * @return Current transaction mode
  *
  * @see MitaRex.CtreeDb.Types.CTTRANS
  */
  public int getTransactionMode() {
    // 0 is returned when pre refuses the call.
    int transMode = 0;
    if (handle.pre(ctdb.isValidEnvOwner())) {
      transMode = ctdbJNI.GetTransactionMode(handle.getPointer());
      handle.post();
    }
    return transMode;
  }

  /** 
  * Checks whenever there is an active transaction.
  * 
  * @return <CODE>boolean</CODE> <CODE>true</CODE> if transaction is active
  *                                <CODE>false</CODE> otherwise
  */
  public boolean isTransActive() {
    boolean transActive = false;
    if (handle.pre(ctdb.isValidEnvOwner())) {
      transActive = ctdbJNI.IsTransActive(handle.getPointer());
      handle.post();
    }
    return transActive;
  }

  /** 
  * Sets a save point within a transaction.
  * 
  * @return transaction level of the save point
  * @throws CTException An error occurred during setting of a save point.
  */
  public int setSavePoint() throws CTException {
    int e;
    if (handle.pre(ctdb.isValidEnvOwner())) {
      // This native call returns the new save point's level rather than an error code. 0 means
      // failure, so the error code has to be fetched separately through ctdb.GetError.
      e = ctdbJNI.SetSavePoint(handle.getPointer());
      handle.post();
      if (e == 0) {
        e = ctdb.GetError(handle);
        throw new CTException (e, "Can't set save point");
      }
    }
    else {
      // Unlike the other methods here, a refused pre throws instead of returning quietly.
      e = ctdb.GetError(handle);
      throw new CTException (e, "Can't set save point");
    }
    // At this point e holds the nonzero level returned by SetSavePoint. It is the value
    // restoreSavePoint expects.
    return e;
  }

  /** 
  * Restores a save point within a transaction.
  * 
  * @param id transaction level of the save point to restore
  * @throws CTException An error occurred during restore of a savepoint.
  */
  public void restoreSavePoint(int id) throws CTException {
    if (handle.pre(ctdb.isValidEnvOwner())) {
      int e = ctdbJNI.RestoreSavePoint(handle.getPointer(), id);
      handle.post();
      if (e != CTDBRET.OK.getErrno()) throw new CTException(e, "Can't restore save point");
    }
  }

  /** 
  * Clears last save point.
  * 
  * @throws CTException An error occurred during clear of a save point.
  */
   public void clearSavePoint() throws CTException {
    if (handle.pre(ctdb.isValidEnvOwner())) {
      int e = ctdbJNI.ClearSavePoint(handle.getPointer());
      handle.post();
      if (e != CTDBRET.OK.getErrno()) throw new CTException(e, "Can't clear save point");
    }
  }

  /** 
  * Locks the database object with the specified locking mode.
  * 
  * @param mode Locking mode
  * @throws CTException An error occurred during locking.
  */
  public void lock(int mode) throws CTException {
    if (handle.pre(ctdb.isValidEnvOwner())) {
      int e = ctdbJNI.Lock(handle.getPointer(), mode);
      handle.post();
      if (e != CTDBRET.OK.getErrno()) throw new CTException (e, "Lock failed");
    }
  }

  /** 
  * Unlocks the database object by setting the lock mode to 0.
  * 
  * @throws CTException An error occurred during unlocking.
  */
  public void unlock() throws CTException {
    // Mode 0 goes through lock, so an unlock failure surfaces with the message "Lock failed".
    lock(0);
  }

  /** 
  * Returns state of the current manual locking mode.
  * 
  * @return One of the <code>CTLKMD</code> flags
  * @see MitaRex.CtreeDb.Types.CTLKMD
  */
  public int getLockMode() {
    // 0 is returned when pre refuses the call.
    int mode = 0;
    if (handle.pre(ctdb.isValidEnvOwner())) {
      mode = ctdbJNI.GetLockMode(handle.getPointer());
      handle.post();
    }
    return mode;
  }

  /** 
  * Returns state of the manual lock mode.
  * 
  * @return <CODE>boolean</CODE> <CODE>true</CODE> if a lock is active
  *                              <CODE>false</CODE> otherwise
  */
  public boolean isLockActive() {
    boolean lockActive = false;
    if (handle.pre(ctdb.isValidEnvOwner())) {
      lockActive = ctdbJNI.IsLockActive(handle.getPointer());
      handle.post();
    }
    return lockActive;
  }

  /**
  * Gets state of <code>KEEPLOCK</code> mode status
  *
  * The <code>KEEPLOCK</code> mode specifies whether or not a record 
  * remains locked during a commit.
  * 
  * @return State of <code>KEEPLOCK</code> mode (0 - disabled, 1 - enabled)
  */
  public int getKeepLock()
  {
    // 0 is returned when pre refuses the call, which is the same value as KEEPLOCK disabled.
    int mode = 0;
    if ( handle.pre(ctdb.isValidEnvOwner()) )
    {
      mode = ctdbJNI.GetKeepLock( handle.getPointer() );
      handle.post();
    }
    return mode;
  }

  /**
  * Enable/disable <code>KEEPLOCK</code> mode
  * 
  * @param mode 0 - disables <code>KEEPLOCK</code>, 1 - enables <code>KEEPLOCK</code>
  * @throws CTException An error occurred during setting of keep lock mode.
  * @see MitaRex.CtreeDb.Types.CTLKMD
  */
  public void setKeepLock(int mode) throws CTException
  {
    if ( handle.pre(ctdb.isValidEnvOwner()) )
    {
      int e = ctdbJNI.SetKeepLock( handle.getPointer(), mode );
      handle.post();
      if (e != CTDBRET.OK.getErrno()) throw new CTException( e, "Can't set keep lock mode" );
    }
  }

  /**
  * Returns the current operation mode state.
  * 
  * @return the current operation mode state.
  * @see MitaRex.CtreeDb.Types.CTOPSTATE
  */
  public int getOperationState()
  {
    int opstate = 0;
    if ( handle.pre(ctdb.isValidEnvOwner()) )
    {
      opstate = ctdbJNI.GetOperationState( handle.getPointer() );
      handle.post();
    }
    return opstate;
  }

  /**
  * Sets the current operation mode state for this object from the flags provided
  * by the parameters mask and state.
  * 
  * @param mask Mask of operation mode flags
  * @param state Operation mode state flag
  * 
  * @throws CTException An error occurred during set operation.
  * @see MitaRex.CtreeDb.Types.CTOPSTATE
  * @see #getOperationState
  */
  public void setOperationState(int mask, int state) throws CTException{
    if (handle.pre(ctdb.isValidEnvOwner())) {
      int e = ctdbJNI.SetOperationState(handle.getPointer(), mask, state);
      handle.post();
      if (e != CTDBRET.OK.getErrno()) throw new CTException(e, "Can't set the operation state");
    }
  

  }

  /**
  * Returns a flag indicating whether the library implements unicode. 
  * 
  * @return Flag indicating whether the library implements
  *         unicode. <CODE>TRUE</CODE> if Unicode is implemented.
  *         <CODE>FALSE</CODE> if Unicode is not implemented.
  */
  public boolean isUnicodeLib()
  {
    // This does not touch handle, so it also works on an object whose handle is null.
    return ctdbJNI.IsUnicodeLib();
  }

}
