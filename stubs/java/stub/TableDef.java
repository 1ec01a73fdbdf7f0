// Part of the stand-in for the native database engine, used by the tests and the example only (stubs/README.md).
package stub;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in engine: a table's file: its definition, its properties and its records. The file is
 * the table's path and name with its data extension.
 */
final class TableDef implements Serializable {

    private static final long serialVersionUID = 1L;

    final List<FieldDef> fields = new ArrayList<>();
    final List<IndexDef> indexes = new ArrayList<>();
    String path;
    String dataExtension = ".dat";
    String indexExtension = ".idx";
    int dataExtentSize;
    int indexExtentSize;
    String password;
    String groupid;
    int permission;
    String owner;
    char padChar = ' ';
    char delimiterChar = 0;
    int createMode;
    int nextIndexUid = 1;
    int nextFieldId = 1;
    /** What changed in the definition since it was created, opened or altered (Constants.DEF_*) */
    int status;
    /** The identity field's name, null for none; its seed, increment and the last value given */
    String identityField;
    long identitySeed, identityIncrement, lastIdentity;
    boolean identityGiven;
    /** For a virtual (MRT) table: the parent table's name, its filter and its number; else null */
    String mrtParent;
    String mrtFilter;
    long vtableNumber;
    /** For a parent of virtual tables: their numbers and names, and the next number */
    final java.util.Map<Long, String> vtables = new java.util.TreeMap<>();
    long nextVTable = 1;
    /** For a partitioned table: each partition's status (Constants.PART_*) and archived records */
    final java.util.Map<Long, Integer> partitions = new java.util.TreeMap<>();
    final java.util.Map<Long, List<Row>> archived = new java.util.TreeMap<>();

    /** The records, in the order they were written */
    final List<Row> rows = new ArrayList<>();
    long nextRowid = 1;

    /** The full-text indexes, and the options given through the table's full-text dictionary */
    final List<FullTextIndexDef> fullTextIndexes = new ArrayList<>();
    final java.util.HashMap<Integer, Object> fullTextOptions = new java.util.HashMap<>();
}
