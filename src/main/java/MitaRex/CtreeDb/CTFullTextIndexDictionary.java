/*
 * Allocates a native full text index dictionary through AllocFTIDict from a session, database or
 * table handle, and then sets its options. Each native call is wrapped in pre() and post() on a
 * handle, so calls into the C API run one at a time. post() is called only when pre() returned
 * true. The new handle takes its owner and semaphore from the parent handle it was made from.
 */
package MitaRex.CtreeDb;

import MitaRex.CtreeDb.Types.CTDBRET;

/** @brief
 *   A Full Text Index Dictionary object.
 *
 */
public class CTFullTextIndexDictionary extends CTBase {
    public CTFullTextIndexDictionary () {
        super();
    }

    public CTFullTextIndexDictionary (CTFullTextIndexDictionary source) {
        super();
        this.handle = source.handle;
    }

    /**
     * When pre() fails or AllocFTIDict returns 0, handle is not assigned here, and a null handle
     * raises NOMEMORY, even when an interrupted or ownerless pre() was the cause.
     */
    public CTFullTextIndexDictionary (CTSession session) throws CTException {
        super();
        CTHandle sess = session.handle;
        if (sess.pre(ctdb.isValidEnvOwner())) {
            long ptr = ctdbJNI.AllocFTIDict(sess.getPointer());

            // Released before checking ptr, so the semaphore is freed even when allocation fails.
            sess.post();

            if (ptr != 0) {
                // Sharing the parent's semaphore makes calls on the dictionary wait on the same
                // lock as calls on its parent.
                this.handle = new CTHandle(ptr, sess);
            }
        }
        if (this.handle == null) {
            throw new CTException(CTDBRET.NOMEMORY.getErrno(), "Can't allocate Full Text Index Dictionary handle");
        }
    }

    /**
     * Same steps as the session constructor, using the database handle as parent.
     */
    public CTFullTextIndexDictionary (CTDatabase db)  throws CTException {
        super();
        CTHandle dbHandle = db.handle;
        if (dbHandle.pre(ctdb.isValidEnvOwner())) {
            long ptr = ctdbJNI.AllocFTIDict(dbHandle.getPointer());

            dbHandle.post();

            if (ptr != 0) {
                this.handle = new CTHandle(ptr, dbHandle);
            }
        }
        if (this.handle == null) {
            throw new CTException(CTDBRET.NOMEMORY.getErrno(), "Can't allocate Full Text Index Dictionary handle");
        }
    }

    /**
     * Same steps again, with the table handle as parent.
     */
    public CTFullTextIndexDictionary (CTTable table) throws CTException  {
        super();
        CTHandle tableHandle = table.handle;
        if (tableHandle.pre(ctdb.isValidEnvOwner())) {
            long ptr = ctdbJNI.AllocFTIDict(tableHandle.getPointer());

            tableHandle.post();

            if (ptr != 0) {
                this.handle = new CTHandle(ptr, tableHandle);
            }
        }
        if (this.handle == null) {
            throw new CTException(CTDBRET.NOMEMORY.getErrno(), "Can't allocate Full Text Index Dictionary handle");
        }
    }

    /**
     * Empty body: the native dictionary handle is not released by this call.
     */
    public void free() {
    }


    /** @brief Sets the Full Text Index Dictionary options.
     *
     *  @param [in] option The parameter number.
     *  @param [in] strVal The option value string.
     *  @param [in] intVal Option value integer.
     *
     *  @exception CTException
     */
    public void SetOption(int option, String strVal, int intVal) throws CTException {
        if (handle.pre(ctdb.isValidEnvOwner())) {
            int res = ctdbJNI.SetFTIDictOption(handle.getPointer(), option, strVal, intVal);

            handle.post();
            // post() has already run, so the lock is released before the native error code is
            // thrown.
            if (res != CTDBRET.OK.getErrno()) {
                throw new CTException(res, "Can't set the Full Text index Dictionary option");
            }
        }
    }
}
