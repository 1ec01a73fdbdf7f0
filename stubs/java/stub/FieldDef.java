// Part of the stand-in for the native database engine, used by the tests and the example only (stubs/README.md).
package stub;

import java.io.Serializable;

/**
 * Stand-in engine: the definition of a field, kept in its table's file.
 */
final class FieldDef implements Serializable {

    private static final long serialVersionUID = 1L;

    String name;
    int type;
    int length;
    int precision;
    int scale;
    /** True when the field may not hold NULL */
    boolean nullFlag;
    /** The default value, null when none is set */
    String defaultValue;
    int defaultDateType;
    int defaultTimeType;
    int binaryFlag;
    String encoding;
    int status;
    /** A number unique in its table, kept by Alter to find the field's old values */
    int id;
}
