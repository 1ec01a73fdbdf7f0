package MitaRex.CtreeDb;

import MitaRex.CtreeDb.Types.CTDBRET;

/** @brief
 *   A Full Text Index object.
 *
 */
public class CTFullTextIndex extends CTBase {
    public CTFullTextIndex () {
        super();
    }

    /**
     * Shares the other index's handle object and therefore its pointer, semaphore and owner.
     */
    public CTFullTextIndex (CTFullTextIndex source) {
        super();
        this.handle = source.handle;
    }

    /** @brief Does nothing; the handle is not released here.
     */
    public void free () {
    }

    /** @brief Returns an object's position in its parent's object ordinal array.
     *
     *  @return The index number.
     */
    public int getNumber() throws CTException {
        int number = 0;
        if (handle.pre(ctdb.isValidEnvOwner())) {
            number = ctdbJNI.GetFTINbr(handle.getPointer());

            handle.post();

            // Success is decided by the error code, not by the returned number, so any number is
            // returned when the code is OK.
            int res = ctdb.GetError(handle);
            if (res != CTDBRET.OK.getErrno()) {
                throw new CTException(res, "Can't retrieve index position in table indices list");
            }
        }
        return number;
    }

    /** @brief Returns the Full Text index status.
     *
     *  @return The index status.
     */
    public int getStatus() {
        int status = 0;
        if (handle.pre(ctdb.isValidEnvOwner())) {
            status = ctdbJNI.GetFTIStatus(handle.getPointer());

            handle.post();
        }
        return status;
    }

    /** @brief Retrieves the name of the Full Text index.
     *
     *  @return The name of the Full Text index.
     *
     *  @exception CTException
     */
    public String getName() throws CTException {
        String val = null;
        if (handle.pre(ctdb.isValidEnvOwner())) {
            val = ctdbJNI.GetFTIName(handle.getPointer());

            handle.post();
            // A null name signals failure; the error number comes from GetError().
            if (val == null) {
                throw new CTException(ctdb.GetError(handle), "Can't get the Full Text index name");
            }
        }
        return val;
    }

    /** @brief Adds a field to a Full Text index.
     *
     *  @param [in] field The field.
     *  @param [in] mode The mode.
     *
     *  @exception CTException
     */
    public void addField(CTField field, /* int32_t FTM_MODE */ int mode) throws CTException {
        if (handle.pre(ctdb.isValidEnvOwner())) {
            // Only this index's permit is held; the field's pointer is read without the field's
            // own pre().
            int res = ctdbJNI.AddFTIField(handle.getPointer(), field.getHandle().getPointer(), mode);

            handle.post();
            if (res != CTDBRET.OK.getErrno()) {
                throw new CTException(res, "Can't add field to full text index");
            }
        }
    }

    /** @brief Returns the number of fields in a Full Text index.
     *
     *  @return The field count
     *
     *  @exception CTException
     */
    public int getFieldCount() throws CTException {
        int fldCount = 0;
        if (handle.pre(ctdb.isValidEnvOwner())) {
            fldCount = ctdbJNI.GetFTIFieldCount(handle.getPointer());

            handle.post();
            // A negative count signals failure. A count of 0 is returned both when the index has
            // no fields and when pre() fails.
            if (fldCount < 0) {
                throw new CTException(ctdb.GetError(handle), "Can't get full text index field count");
            }
        }
        return fldCount;
    }

    /** @brief Retrieves a Full Text index field object, given its index position.
     *
     *	@param [in] number The field number
     *
     *  @return The field object.
     *
     *  @exception CTException
     */
    public CTField getField(int number) throws CTException {
        CTField fld = null;
        if (handle.pre(ctdb.isValidEnvOwner())) {
            long ptr = ctdbJNI.GetFTIField(handle.getPointer(), number);
            handle.post();
            // The field handle inherits this index's semaphore and owner, so its calls are
            // serialized with the index's.
            CTHandle hnd = new CTHandle(ptr, handle);
            if (ptr == 0) {
                throw new CTException(ctdb.GetError(handle), "Can't retrieve the Full Text index field");
            }
            fld = new CTField();
            fld.handle = hnd;
        }
        return fld;
    }

    /** @brief Retrieves a field's mode in a Full Text index.
     *
     *  @param [in] number Field index.
     *
     *  @return The field mode flags.
     *
     *  @exception CTException
     */
    public /* int32_t FTM_MODE */ int getFieldMode(int number) throws CTException {
        int mode = 0;
        if (handle.pre(ctdb.isValidEnvOwner())) {
            mode = ctdbJNI.GetFTIFieldMode(handle.getPointer(), number);

            handle.post();
            // A mode of 0 is treated as failure, so a field whose mode flags are all clear cannot
            // be read without an exception.
            if (mode == 0) {
                throw new CTException(ctdb.GetError(handle), "Can't retrieve the Full Text index field mode");
            }
        }
        return mode;
    }

    /** @brief Sets the Full Text index options.
     *
     *  @param [in] option The parameter number.
     *	@param [in] strVal The option value string.
     *  @param [in] intVal The option value integer.
     *
     *  @exception CTException
     */
    public void setOption(int option, String strVal, int intVal) throws CTException {
        if (handle.pre(ctdb.isValidEnvOwner())) {
            // strVal and intVal are both forwarded as given; which one is used depends on the
            // option number.
            int res = ctdbJNI.SetFTIOption(handle.getPointer(), option, strVal, intVal);

            handle.post();
            if (res != CTDBRET.OK.getErrno()) {
                throw new CTException(res, "Can't set the Full Text index option");
            }
        }
    }

}
