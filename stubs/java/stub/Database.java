package stub;

/**
 * Stand-in engine: a database handle.
 */
final class Database extends Obj {

    /** The session it belongs to */
    Session session;
    /** True while connected */
    boolean connected;
    String name;
    String path;
}
