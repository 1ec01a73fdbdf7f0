package MitaRex.CtreeDb;

import MitaRex.CtreeDb.Types.CTDBRET;

/** @brief A Description of a field for a result set.
 *
 *  The Field class contains the functions to deal with the following:
 * 		 name of the field
 * 		 sequential position in the table
 * 		 SQL data type
 * 		 SQL data length
 * 		 numerical precision
 * 		 Scale,  indicates the number of decimal places in a number
 * 		 Default value
 * 		 Null flag
 * 		 Binary flag
 */
public class CTField extends CTBase {
    /**
     * Creates a field with no handle; the methods below need a handle set before use.
     */
    public CTField () {
        super();
    }

    /**
     * Shares the other field's handle object, so both wrap the same native pointer, semaphore and
     * owner.
     */
    public CTField (CTField source) {
        super();
        this.handle = source.handle;
    }


    /** @brief Returns an object's position in its parent's object ordinal array.
     *
     *  @return The field number.
     */
    public int getNumber() throws CTException {
        int number = 0;
        // When pre() returns false, the native call is skipped and the method returns its initial
        // value (0, false or null) without throwing. The same pattern is used by every method
        // below.
        if (handle.pre(ctdb.isValidEnvOwner())) {
            number = ctdbJNI.GetFieldNbr(handle.getPointer());

            // The permit is released before the check, so the semaphore is freed even when an
            // exception follows.
            handle.post();
            // A negative position means the lookup failed. A 0 returned because pre() failed is
            // not told apart from field 0.
            if (number < 0) {
                throw new CTException(CTDBRET.NOSUCHFIELD.getErrno(), "Can't retrieve the field position number");
            }
        }

        return number;

    }

    /** @brief Returns the field status.
     *
     *  @return The field status.
     */
    public int getStatus() {
        // A status of 0 is also what comes back when pre() fails.
        int status = 0;
        if (handle.pre(ctdb.isValidEnvOwner())) {
            status = ctdbJNI.GetFieldStatus(handle.getPointer());

            handle.post();
        }

        return status;

    }

    /** @brief Does the field contain numeric data?
     *
     *  @return Whether or not the field contains numerical data.
     */
    public boolean isNumeric() {
        boolean res = false;
        if (handle.pre(ctdb.isValidEnvOwner())) {
            res = ctdbJNI.IsFieldNumeric(handle.getPointer());

            handle.post();
        }
        return res;

    }


    /** @brief Retrieves the name of the field.
     *
     *  @return The name of the field
     */
    public String getName() {
        String val = null;
        if (handle.pre(ctdb.isValidEnvOwner())) {
            // Null is returned when pre() fails, so callers must handle a null name.
            val = ctdbJNI.GetFieldName(handle.getPointer());

            handle.post();
        }
        return val;

    }

    /** @brief Sets the name of the field.
     *
     *  @param [in] name The name of the field.
     *
     *  @exception CTException
     */
    public void setName(String name) throws CTException {
        int res = 0;
        if (handle.pre(ctdb.isValidEnvOwner())) {
            res = ctdbJNI.SetFieldName(handle.getPointer(), name);

            handle.post();
            // Any code other than OK is passed through unchanged as the exception's error number.
            if (res != CTDBRET.OK.getErrno()) {
                throw new CTException(res, "Can't set field name");
            }
        }
    }

    /** @brief Retrieves the field's data type.
     *
     *  @return The data type of the field.
     */
    public int getType() {
        // 0 is also returned when pre() fails, so it cannot be told apart from a real type code of
        // 0.
        int type = 0;
        if (handle.pre(ctdb.isValidEnvOwner())) {
            type = ctdbJNI.GetFieldType(handle.getPointer());

            handle.post();
        }
        return type;

    }

    /** @brief Sets the data type and length for the field.
     *
     *  The length is only set when it is greater than zero.
     *
     *  @param [in] type The new field type.
     *  @param [in] len The new field length
     *
     *  @exception CTException
     */
    public void setType(int type, int len) throws CTException {
        int res = 0;
        if (handle.pre(ctdb.isValidEnvOwner())) {
            res = ctdbJNI.SetFieldType(handle.getPointer(), type);

            // The permit must be released before setLength(), which calls pre() again itself.
            handle.post();
            if (res != CTDBRET.OK.getErrno()) {
                throw new CTException(res, "Can't set field type");
            }
            // A length of 0 or less keeps the current length. The type has already been changed at
            // this point, and a later setLength() failure does not undo it.
            if (len > 0) {
                setLength(len);
            }
        }
    }

    /** @brief Retrieves the field's length.
     *
     *  @return The length of the field.
     */
    public int getLength() {
        int len = 0;
        if (handle.pre(ctdb.isValidEnvOwner())) {
            len = ctdbJNI.GetFieldLength(handle.getPointer());

            handle.post();
        }
        return len;

    }

    /** @brief Set the field length.
     *
     *  @param [in] len The new length of the field
     *
     *  @exception CTException
     */
    public void setLength(int len) throws CTException {
        int res = 0;
        if (handle.pre(ctdb.isValidEnvOwner())) {
            res = ctdbJNI.SetFieldLength(handle.getPointer(), len);

            handle.post();
            if (res != CTDBRET.OK.getErrno()) {
                throw new CTException(res, "Can't set field type");
            }
        }
    }

    /** @brief Does the field contain a null value?
     *
     *  @return Whether or not the field contains NULL data.
     */
    public boolean isNull() {
        boolean val = false;
        if (handle.pre(ctdb.isValidEnvOwner())) {
            // Reads the same flag that setNull() writes.
            val = ctdbJNI.GetFieldNullFlag(handle.getPointer());

            handle.post();
        }
        return val;

    }

    /** @brief Sets the field's nullable flag.
     *
     *  @param [in] val Enable or Disable NULL support for field.
     *
     *  @exception CTException
     */
    public void setNull(boolean val) throws CTException {
        int res = 0;
        if (handle.pre(ctdb.isValidEnvOwner())) {
            res = ctdbJNI.SetFieldNullFlag(handle.getPointer(), val);

            handle.post();
            if (res != CTDBRET.OK.getErrno()) {
                throw new CTException(res, "Can't set the field null flag");
            }
        }
    }

    /** @brief Retrieves the field precision.
     *
     *  @return The field precision.
     */
    public int getPrecision() {
        int precision = 0;
        if (handle.pre(ctdb.isValidEnvOwner())) {
            precision = ctdbJNI.GetFieldPrecision(handle.getPointer());

            handle.post();
        }
        return precision;

    }

    /** @brief Sets the field precision.
     *
     *  @param [in] val New field precision.
     *
     *  @exception CTException
     */
    public void setPrecision(int val) throws CTException {
        int res = 0;
        if (handle.pre(ctdb.isValidEnvOwner())) {
            res = ctdbJNI.SetFieldPrecision(handle.getPointer(), val);

            handle.post();
            if (res != CTDBRET.OK.getErrno()) {
                throw new CTException(res, "Can't set the field precision");
            }
        }
    }


    /** @brief Retrieves the field scale
     *
     *  \note This is the number of digits to the right of the decimal point
     *  (valid only for numeric types)
     *
     *  @return The field scale
     */
    public int getScale() {
        int scale = 0;
        if (handle.pre(ctdb.isValidEnvOwner())) {
            scale = ctdbJNI.GetFieldScale(handle.getPointer());

            handle.post();
        }
        return scale;

    }

    /** @brief Set the field scale
     *
     *  \note This is the number of digits to the right of the decimal point
     *  (valid only for numeric types)
     *
     *  @param [in] val New field scale for the field
     *
     *  @exception CTException
     */
    public void setScale(int val) throws CTException {
        int res = 0;
        if (handle.pre(ctdb.isValidEnvOwner())) {
            res = ctdbJNI.SetFieldScale(handle.getPointer(), val);

            handle.post();
            if (res != CTDBRET.OK.getErrno()) {
                throw new CTException(res, "Can't set the field scale");
            }
        }
    }


    /** @brief Returns the default value as a character string
     *  (numeric value for numeric type fields).
     *
     *  @return The character string set as the default value.
     */
    public String getDefaultValue() {
        String val = null;
        if (handle.pre(ctdb.isValidEnvOwner())) {
            // Null is returned when pre() fails.
            val = ctdbJNI.GetFieldDefaultValue(handle.getPointer(), 0);

            handle.post();
        }
        return val;

    }

    /** @brief Sets the default value (string or numeric value for numeric type
     *  fields).
     *
     *  @param [in] val The value to set as the default value.
     *
     *  @exception CTException
     */
    public void setDefaultValue(String val) throws CTException {
        if (handle.pre(ctdb.isValidEnvOwner())) {
            // The length passed is the Java length in UTF-16 chars; for example, "12.50" passes 5.
            // val must not be null.
            int res = ctdbJNI.SetFieldDefaultValue(handle.getPointer(), val, val.length());

            handle.post();
            if (res != CTDBRET.OK.getErrno()) {
                throw new CTException(res, "Can't set field default value");
            }
        }
    }

    /** @brief Clears the previously set default value.
     *
     *  @exception CTException
     */
    public void clearDefaultValue() throws CTException {
        if (handle.pre(ctdb.isValidEnvOwner())) {
            int res = ctdbJNI.ClearFieldDefaultValue(handle.getPointer());

            handle.post();
            if (res != CTDBRET.OK.getErrno()) {
                throw new CTException(res, "Can't clear field default value");
            }
        }
    }

    /** @brief Is a default value set for the field?
     *
     *  @return Whether or not a Default Value has been set for the field.
     */
    public boolean isDefaultValueSet() {
        boolean val = false;
        if (handle.pre(ctdb.isValidEnvOwner())) {
            // False is also returned when pre() fails, not only when no default is set.
            val = ctdbJNI.IsFieldDefaultValueSet(handle.getPointer());

            handle.post();
        }
        return val;
    }

    /** @brief Retrieves the default date type for a date field.
     *
     *  @return The date type code.
     */
    public int getDefaultDataType() {
        int type = 0;
        if (handle.pre(ctdb.isValidEnvOwner())) {
            type = ctdbJNI.GetFieldDefaultDateType(handle.getPointer());

            handle.post();
        }
        return type;

    }

    /** @brief Retrieves the default time type for a time field.
     *
     *  @return The time type code.
     */
    public int getDefaultTimeType() {
        int type = 0;
        if (handle.pre(ctdb.isValidEnvOwner())) {
            type = ctdbJNI.GetFieldDefaultTimeType(handle.getPointer());

            handle.post();
        }
        return type;

    }

    /** @brief Specifies the default date time type for a date or time field,
     *  using type 3 for both the date and the time.
     *
     *	@exception CTException
     */
    public void setDefaultDateTimeType() throws CTException {
        // Passes 3 as both the date type code and the time type code.
        setDefaultDateTimeType(3, 3);
    }

    /** @brief Specifies the default date time type for a date or time field.
     *
     *	@param [in] type The date type to assign the field object.
     *  @param [in] timeType The time type to assign the field object.
     *
     *	@exception CTException
     */
    public void setDefaultDateTimeType(int type, int timeType) throws CTException {
        int res = 0;
        if (handle.pre(ctdb.isValidEnvOwner())) {
            res = ctdbJNI.SetFieldDefaultDateTimeType(handle.getPointer(), type, timeType);

            handle.post();
            if (res != CTDBRET.OK.getErrno()) {
                throw new CTException(res, "Can't field field default date time type");
            }
        }

    }

    /** @brief Retrieves the binary field flag.
     *
     *  @return The binary field flag.
     */
    public int getBinaryFlag() {
        int flag = 0;
        if (handle.pre(ctdb.isValidEnvOwner())) {
            flag = ctdbJNI.GetFieldBinaryFlag(handle.getPointer());

            handle.post();
        }
        return flag;

    }

    /** @brief Set the binary field flag.
     *
     *  @param [in] flag The value of the binary field flag.
     *
     *  @exception CTException
     */
    public void setBinaryFlag(int flag) throws CTException {
        int res = 0;
        if (handle.pre(ctdb.isValidEnvOwner())) {
            res = ctdbJNI.SetFieldBinaryFlag(handle.getPointer(), flag);

            handle.post();
            if (res != CTDBRET.OK.getErrno()) {
                throw new CTException(res, "Can't set the field binary flag");
            }
        }
    }

    /** @brief Gets the string encoding associated with this field. 
     *
     *  @return Returns string encoding name.
     *
     */
    public String getStringEncoding () throws CTException {
    	String encoding = null;
        if (handle.pre(ctdb.isValidEnvOwner())) {

            encoding = ctdbJNI.GetFieldStringEncoding (handle.getPointer());
            int res = 0;
            handle.post();
            // The error is read after post(). A null encoding alone is not treated as failure;
            // only a non-OK error code throws.
            res = ctdb.GetError(handle);
            if (res != CTDBRET.OK.getErrno()) {
                throw new CTException(res, "Can't get field string encoding");
            }

        }
        return encoding;
        
    }
    
    /** @brief Sets the string encoding for this field.
     *
     *  @param [in] encoding The value of the string encoding field.
     *
     *  @exception CTException
     */
    public void setStringEncoding (String encoding) throws CTException {
    	int res = 0;
        if (handle.pre(ctdb.isValidEnvOwner())) {

        	// The encoding name is passed unchanged; the native result decides whether it is
        	// accepted.
        	res = ctdbJNI.SetFieldStringEncoding (handle.getPointer(), encoding);

            handle.post();
            if (res != CTDBRET.OK.getErrno()) {
                throw new CTException(res, "Can't set field string encoding");
            }

        }
    }

}// of Field
