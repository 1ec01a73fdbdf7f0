// Part of the stand-in for the native database engine, used by the tests and the example only (stubs/README.md).
package stub;

import java.io.Serializable;

/**
 * Stand-in engine: the definition of an index segment, kept in its table's file. A segment on a
 * field names the field; a segment by offset and length (AddSegmentEx) has no field.
 */
final class SegDef implements Serializable {

    private static final long serialVersionUID = 1L;

    FieldDef field;
    /** For a partial segment, the field whose bytes it takes */
    FieldDef partialField;
    int offset;
    int length;
    int mode;
    /** For a JSON segment, the key inside the field's JSON text, its type and size */
    String jsonKey;
    int jsonType;
    int jsonSize;
    int status;
    /** A number unique in its index, by which a segment handle finds its segment wherever it moves */
    int id;
}
