package MitaRex.CtreeDb;

import MitaRex.CtreeDb.Types.CTDBRET;

// Result set criteria
public class CTResultSetCriteria extends CTBase {
  //**********************************************************************
  //* Parent objects to keep the hierarchy reference
  //**********************************************************************
  private CTResultSet  _resultSet = null;

  /**
   * Private Field to hold the underlying value
   */
  private CTField      _field      = null;

  /**
   * Private String for Low value
   */
  private String       _lowValue   = "";

  /**
   * Private String for High Value
   */
  private String       _highValue  = "";

  /**
   * Private Integer for Criteria Operator <.CTPREDICATE>
   */
  private int          _operator   = -1;

  //*********************************************************************
  //* Constructor
  //*********************************************************************

  /**
   * Constructor
   * 
   * @param Field A valid CTField
   * @param LowValue The low value for the filter
   * @param HighValue The High Value for the filter if required
   * @param Operator Filter Operator as .CTPREDICATE
   * @throws CTException
   */
  public CTResultSetCriteria(final CTField Field, final String LowValue, final String HighValue,
          final int Operator) throws CTException {
    _field = Field;
    _lowValue = LowValue;
    _highValue = HighValue;
    _operator = Operator;
  }

  /**
   * Constructor
   * 
   * @throws CTException
   */
  public CTResultSetCriteria() throws CTException {

  }

  //*********************************************************************/
  //* Methods to keep hierarchy safe
  //*********************************************************************/
  void AddCriteria(final CTResultSet ResultSet) throws CTException {
    // A criteria can be attached to only one result set at a time. It must be removed before it
    // can be added elsewhere.
    if (_resultSet != null)
      throw new CTException(CTDBRET.INVARG.getErrno(), "Criteria already added to a result set");
    // _field must be set by this point. The no-argument constructor leaves it null, so setField
    // has to be called before the criteria is added.
    handle = ctdb
            .AddCriteria(ResultSet.handle, _field.handle, _lowValue, _highValue, _operator);
    if (handle == null) {
      // The failure code is read from the result set's handle, because no criteria handle exists.
      throw new CTException(ctdb.GetError(ResultSet.handle),"Can't add the result set criteria");
    }
    _resultSet = ResultSet;
  }

  /**
   * Acts on the result set passed in, not on the one recorded in _resultSet.
   */
  void RemoveCriteria(final CTResultSet ResultSet) throws CTException {
    if (_resultSet == null)
      throw new CTException(CTDBRET.INVARG.getErrno(), "Criteria is not added to any Result Set");
    final int eRet = ctdb.RemoveCriteria(ResultSet.handle, handle);
    if (eRet != CTDBRET.OK.getErrno())
      throw new CTException(eRet, "Can't remove the result set criteria");
    // Cleared only after the native removal succeeds, so a failed removal leaves the criteria
    // attached.
    _resultSet = null;
  }

  //***********************************************************************
  //* Get methods that read the underlying properties
  //***********************************************************************

  /**
   * Gets the field of the criteria
   * 
   * @return CTField
   */
  public CTField getField() {
    return _field;
  }

  /**
   * Gets the High Value
   * 
   * @return String
   */
  public String getHighValue() {
    return _highValue;
  }

  /**
   * Gets the Low Value
   * 
   * @return String
   */
  public String getLowValue() {
    return _lowValue;
  }

  /**
   * Gets the filter operator
   * 
   * @return .CTPREDICATE
   */
  public int getOperator() {
    return _operator;
  }

  //**********************************************************************
  //* Set Methods that replace the underlying properties
  //**********************************************************************

  /**
   * Sets the criteria field, only before adding to resultset
   * 
   * @param Field Valid CTField
   * @throws CTException
   */
  public void setField(final CTField Field) throws CTException {
    // Field and operator are fixed once the criteria is attached. Remove the criteria from its
    // result set first to change them.
    if (_resultSet != null)
      throw new CTException(CTDBRET.INVARG.getErrno(), "Criteria already added to a result set");
    _field = Field;
  }

  /**
   * Sets the high value of the filter, adapted automatically to the criteria if added
   * 
   * @param HighValue String containing the new value
   * @throws CTException
   */
  public void setHighValue(final String HighValue) throws CTException {
    // Both bounds are sent together, so changing one resends the other unchanged. The update
    // reaches native code only while the criteria is attached.
    _highValue = HighValue;
    if (_resultSet != null) {
      final int eRet = ctdb.UpdateCriteria(handle, _lowValue, _highValue);
      if (eRet != CTDBRET.OK.getErrno())
        throw new CTException(eRet, "Can't update the result set criteria");
    }
  }

  /**
   * Sets the low value of the filter, adapted automatically to the criteria if added
   * 
   * @param LowValue String containing the new value
   * @throws CTException
   */
  public void setLowValue(final String LowValue) throws CTException {
    _lowValue = LowValue;
    if (_resultSet != null) {
      final int eRet = ctdb.UpdateCriteria(handle, _lowValue, _highValue);
      if (eRet != CTDBRET.OK.getErrno())
        throw new CTException(eRet, "Can't update the result set criteria");
    }
  }

  /**
   * Sets the filter operator, only before adding to the result set
   * 
   * @param Operator Valid .CTPREDICATE
   * @throws CTException
   */
  public void setOperator(final int Operator) throws CTException {
    if (_resultSet != null)
      throw new CTException(CTDBRET.INVARG.getErrno(), "Criteria already added to a result set");
    _operator = Operator;
  }
}
