package MitaRex.CtreeDb;

import MitaRex.CtreeDb.Types.CTDBRET;

// Result set class
public class CTResultSet extends CTBase {
  //**********************************************************************
  //* Parent Object to keep the hierarchy reference
  //**********************************************************************
  private CTTable  _t      = null;
  /** True when this object allocated its result set, and so frees it */
  private boolean  _owned  = false;

  /**
   * Constructor
   * 
   * @param Handle Handle of parent table
   * @param Name Name of the result set
   * @throws CTException
   */
  public CTResultSet(final CTTable Handle, final String Name) throws CTException {
    if (Handle.handle == null)
      throw new CTException(CTDBRET.NOTTABLE.getErrno(), "Invalid table handle");
    // A null handle means the native allocation failed.
    handle = ctdb.AllocateResultSet(Handle.handle, Name);
    if (handle == null) {
      // When the table carries no error code, the null handle is reported as out of memory.
      if (ctdb.GetError(Handle.handle) != CTDBRET.OK.getErrno())
        throw new CTException(ctdb.GetError(Handle.handle), "Can't allocate result set handle");
      else
        throw new CTException(CTDBRET.NOMEMORY.getErrno(), "Can't allocate result set handle");
    }
    // Assigned only after allocation succeeds. It keeps the table object referenced for as long as
    // this result set exists.
    _t = Handle;
    _owned = true;
  }

  /**
   * Constructor
   * 
   * @param Handle Handle of parent table
   * @throws CTException
   */
  public CTResultSet(final CTTable Handle) throws CTException {
    // This constructor allocates no native result set. Only the table reference is recorded.
    if (Handle.handle == null)
      throw new CTException(CTDBRET.NOTTABLE.getErrno(), "Invalid table handle");
    _t = Handle;
  }

  /**
   * Destructor called by Garbage Collector
   */
  @Override
  public void finalize() {
    // Nulling the handle after freeing makes a repeated finalize skip the free. Exceptions from
    // freeing are swallowed here. A result set only looked up is left to the object that made it.
    if (handle != null && _owned) {
      try {
      ctdb.FreeResultSet(handle);
      handle = null;
      } catch (final Exception e) {}
    }
  }

  /**
   * If set on, future writes to the data file will automatically get the result set updated.
   * 
   * @param Handle The record handle to use this on
   * @param OnOffFlag Whether to set on or off, true for on
   * @param AutoSortFlag If true, result set should be updated immediately.
   * @param FindMode Additional find mode. See available C-tree Find modes
   */
  public void SetOnOff(final CTRecord Handle, final boolean OnOffFlag, final boolean AutoSortFlag,
          final int FindMode) throws CTException {
    //check the input
    if (Handle.handle == null)
      throw new CTException(CTDBRET.NOTRECORD.getErrno(), "Invalid record handle");
    final int eRet = ctdb.ResultSetOnOff(handle, Handle.handle, OnOffFlag, AutoSortFlag, FindMode);
    if (eRet != CTDBRET.OK.getErrno())
      throw new CTException(eRet, "Can't set result set on/off");
  }

  /**
   * Add a criteria to the result set
   * 
   * @param Handle Handle of the criteria
   * @throws CTException
   */
  public void AddCriteria(final CTResultSetCriteria Handle) throws CTException {
    // -1 is the operator of a criteria that was never given one. Such a criteria is rejected
    // before any native call.
    if (Handle.getOperator() == -1)
      throw new CTException(CTDBRET.INVARG.getErrno(), "Invalid result set criteria handle");
    Handle.AddCriteria(this);
  }

  /**
   * Remove a criteria from the result set
   * 
   * @param Handle Handle of the criteria
   * @throws CTException
   */

  public void RemoveCriteria(final CTResultSetCriteria Handle) throws CTException {
    // The native criteria handle exists only after the criteria has been added, so a criteria that
    // was never added is rejected here.
    if (Handle.handle == null)
      throw new CTException(CTDBRET.INVARG.getErrno(), "Invalid result set criteria handle");
    Handle.RemoveCriteria(this);
  }

}
