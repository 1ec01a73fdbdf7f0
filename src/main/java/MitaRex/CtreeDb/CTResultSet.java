package MitaRex.CtreeDb;

import MitaRex.CtreeDb.Types.CTDBRET;

// Result set class
public class CTResultSet extends CTBase {
  //**********************************************************************
  //* Parent Object to keep the hierarchy reference
  //**********************************************************************
  private CTTable  _table  = null;
  /** True when this object allocated its result set, and so frees it */
  private boolean  _owned  = false;

  /**
   * Constructor
   * 
   * @param Table Parent table
   * @param Name Name of the result set
   * @throws CTException
   */
  public CTResultSet(final CTTable Table, final String Name) throws CTException {
    if (Table.handle == null)
      throw new CTException(CTDBRET.NOTTABLE.getErrno(), "Invalid table handle");
    // A null handle means the native allocation failed.
    handle = ctdb.AllocateResultSet(Table.handle, Name);
    if (handle == null) {
      // When the table carries no error code, the null handle is reported as out of memory.
      if (ctdb.GetError(Table.handle) != CTDBRET.OK.getErrno())
        throw new CTException(ctdb.GetError(Table.handle), "Can't allocate result set handle");
      else
        throw new CTException(CTDBRET.NOMEMORY.getErrno(), "Can't allocate result set handle");
    }
    // Assigned only after allocation succeeds. It keeps the table object referenced for as long as
    // this result set exists.
    _table = Table;
    _owned = true;
  }

  /**
   * Constructor
   * 
   * @param Table Parent table
   * @throws CTException
   */
  public CTResultSet(final CTTable Table) throws CTException {
    // This constructor allocates no native result set. Only the table reference is recorded.
    if (Table.handle == null)
      throw new CTException(CTDBRET.NOTTABLE.getErrno(), "Invalid table handle");
    _table = Table;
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
   * @param Record The record to use this on
   * @param OnOffFlag Whether to set on or off, true for on
   * @param AutoSortFlag If true, result set should be updated immediately.
   * @param FindMode Additional find mode. See available C-tree Find modes
   */
  public void SetOnOff(final CTRecord Record, final boolean OnOffFlag, final boolean AutoSortFlag,
          final int FindMode) throws CTException {
    //check the input
    if (Record.handle == null)
      throw new CTException(CTDBRET.NOTRECORD.getErrno(), "Invalid record handle");
    final int eRet = ctdb.ResultSetOnOff(handle, Record.handle, OnOffFlag, AutoSortFlag, FindMode);
    if (eRet != CTDBRET.OK.getErrno())
      throw new CTException(eRet, "Can't set result set on/off");
  }

  /**
   * Add a criteria to the result set
   * 
   * @param Criteria The criteria
   * @throws CTException
   */
  public void AddCriteria(final CTResultSetCriteria Criteria) throws CTException {
    // -1 is the operator of a criteria that was never given one. Such a criteria is rejected
    // before any native call.
    if (Criteria.getOperator() == -1)
      throw new CTException(CTDBRET.INVARG.getErrno(), "Invalid result set criteria handle");
    Criteria.AddCriteria(this);
  }

  /**
   * Remove a criteria from the result set
   * 
   * @param Criteria The criteria
   * @throws CTException
   */

  public void RemoveCriteria(final CTResultSetCriteria Criteria) throws CTException {
    // The native criteria handle exists only after the criteria has been added, so a criteria that
    // was never added is rejected here.
    if (Criteria.handle == null)
      throw new CTException(CTDBRET.INVARG.getErrno(), "Invalid result set criteria handle");
    Criteria.RemoveCriteria(this);
  }

}
