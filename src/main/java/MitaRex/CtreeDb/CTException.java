package MitaRex.CtreeDb;

/** 
* <b>CT-treeDB</b>	
*<br>
*<br>Generic exception of the CT-treeDB package.
*/
public class CTException extends Exception {

    /**
     * A fixed value keeps serialized instances compatible across builds of this class.
     */
    private static final long serialVersionUID = -5989454786238242018L;
    /**
     * Stored and returned as long, although both constructors take an int.
     */
    private long _errorCode;

    public CTException(int errorCode)
    {
        // The message is left empty, so only the code identifies the failure.
        super("");
        this._errorCode = errorCode;
    }

   /**
  * Create a CTException instance
  *
  * @param errorCode the error code
  * @param errorMsg the error message
  */
  public CTException(int errorCode, String errorMsg) {
    super(errorMsg);
    this._errorCode = errorCode;
  }

   /**
  * Return the error code for this exception
  *
  * @return the error code for this exception
  */
  public long getErrorCode() {
    return this._errorCode;
  }
}
