// Part of the stand-in for the native database engine, used by the tests and the example only (stubs/README.md).
package stub;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in engine: a result set of a table: a name and its criteria. A record it is switched on
 * for moves only through the rows that meet every criterion.
 */
final class ResultSet extends Obj {

    /** The table it belongs to */
    Table table;
    String name;
    /** Its criteria, in the order they were added */
    final List<Criteria> criteria = new ArrayList<>();
    /** The records it is switched on for */
    final List<Record> records = new ArrayList<>();
    /** What the last switch on was given: sort at once, and the find mode (0 for none) */
    boolean autoSort;
    int findMode;
}
