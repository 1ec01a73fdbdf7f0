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

    /** The records, in the order they were written */
    final List<Row> rows = new ArrayList<>();
    long nextRowid = 1;
}
