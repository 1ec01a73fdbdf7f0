// Part of the stand-in for the native database engine, used by the tests and the example only (stubs/README.md).
package stub;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in engine: the definition of an index, kept in its table's file. The keys themselves live
 * in memory (OpenFile) and are built again when the table opens.
 */
final class IndexDef implements Serializable {

    private static final long serialVersionUID = 1L;

    String name;
    int keyType;
    boolean duplicates;
    boolean nullFlag;
    boolean temporary;
    char emptyChar;
    final List<SegDef> segments = new ArrayList<>();
    /** The conditional expression; only records it accepts are in the index. Null for none */
    String condition;
    String filename;
    String extension;
    int uid;
    int status;
    int nextSegmentId = 1;
}
