package MitaRex.CtreeDb;

import java.util.concurrent.Semaphore;

/**
 * Wraps a native pointer with the semaphore and owner id that serialize calls into the native API.
 */
final class CTHandle {

    public CTHandle(long ptr, Semaphore sema, int owner) {
        pointer = ptr;
        this.sema = sema;
        this.owner = owner;
    }

    /**
     * A child handle shares its parent's semaphore and owner, so both lock the same permit.
     */
    public CTHandle(long ptr, CTHandle parent) {
        pointer = ptr;
        owner = parent.owner;
        sema = parent.sema;
    }

    public long getPointer() {
        return pointer;
    }

    public int getOwner() {
        return owner;
    }


    /** @brief Starts a call into the global C API.
     *
     *  Acquires the semaphore and sets the global owner so that calls into the
     *  native API run one at a time. Returns false when the handle has no owner
     *  or the wait is interrupted; in that case post() must not be called.
     *
     *  @param [in] valid Validate owner(global)
     *
     */
    public boolean pre(boolean valid) {
        if (valid) {

            try {
                // An owner of INVALID_ENV means no owner. In that case nothing is acquired and false
                // is returned.
                if (owner != ctdb.INVALID_ENV) {
                    sema.acquire();
                    ctdbJNI.SetOwner(owner);
                    return true;
                }
            } catch (InterruptedException ex) {
                // treated as a failed acquire; the interrupt is kept for the caller
                Thread.currentThread().interrupt();
            }
            return false;
        } else {
            return false;
        }
    }

    /** @brief Finishes a call into the global C API started with pre().
     *
     *  @see pre(...)
     */

    public void post() {
        // The owner is cleared before release, so the next thread to acquire sets its own owner.
        ctdbJNI.SetOwner(ctdb.INVALID_ENV);
        sema.release();
    }

    private long pointer = 0;
    private Semaphore sema;
    private int owner = ctdb.INVALID_ENV;
}
