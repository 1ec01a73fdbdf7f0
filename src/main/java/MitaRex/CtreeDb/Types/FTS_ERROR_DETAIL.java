package MitaRex.CtreeDb.Types;

/**
 * Details of the last full text search error of a record: the two values the engine reports.
 */
public class FTS_ERROR_DETAIL {

    /** The full text search error code */
    public final int errorCode;

    /** The position in the query where the error was found */
    public final int position;

    public FTS_ERROR_DETAIL(int errorCode, int position) {
        this.errorCode = errorCode;
        this.position = position;
    }
}
