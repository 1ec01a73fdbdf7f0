// Part of the stand-in for the native database engine, used by the tests and the example only (stubs/README.md).
package stub;

import java.io.Serializable;

/**
 * Stand-in engine: one stored record: its row id and one value per field of its table (null for
 * NULL).
 */
final class Row implements Serializable {

    private static final long serialVersionUID = 1L;

    long rowid;
    Object[] values;
}
