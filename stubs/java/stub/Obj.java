// Part of the stand-in for the native database engine, used by the tests and the example only (stubs/README.md).
package stub;

/**
 * Stand-in engine: an object behind a handle. It keeps the code of its last call, 0 on success.
 */
abstract class Obj {

    /** The handle of this object, 0 until it is registered */
    long id;

    /** The code of the last call on this object */
    int err;

    /** Records success and returns 0. */
    int ok() {
        err = 0;
        return 0;
    }

    /** Records the code of a failed call and returns it. */
    int fail(int code) {
        err = code;
        return code;
    }
}
