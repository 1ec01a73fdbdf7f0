// Part of the stand-in for the native database engine, used by the tests and the example only (stubs/README.md).
package stub;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in engine: the definition of a full-text index, kept in its table's file: its fields, the
 * mode of each and its options.
 */
final class FullTextIndexDef implements Serializable {

    private static final long serialVersionUID = 1L;

    String name;
    final List<FieldDef> fields = new ArrayList<>();
    /** The mode of each field, one of the Constants.FTI_MODE_ values */
    final List<Integer> modes = new ArrayList<>();
    /** Its options (Constants.FTS_OPT_), by option number */
    final Map<Integer, Object> options = new HashMap<>();
    int status;
}
