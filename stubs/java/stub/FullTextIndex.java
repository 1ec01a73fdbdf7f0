// Part of the stand-in for the native database engine, used by the tests and the example only (stubs/README.md).
package stub;

/**
 * Stand-in engine: a full-text index handle: the table handle it was handed out by and the index's
 * name. It stands for the full-text index of that name on the table handle's current definition.
 */
final class FullTextIndex extends Obj {

    final Table table;
    final String name;

    FullTextIndex(Table table, String name) {
        this.table = table;
        this.name = name;
    }
}
