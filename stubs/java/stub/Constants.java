package stub;

/**
 * Stand-in engine: the values of the constants that callers pass and that it gives back. They are
 * the engine's own small numbers; stubs/README.md lists them.
 */
final class Constants {

    private Constants() {
    }

    /** GetLibType: the server-based library (model 2) */
    static final int LIB_SERVER = 0x10;
}
