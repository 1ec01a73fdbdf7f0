// Part of the stand-in for the native database engine, used by the tests and the example only (stubs/README.md).
package stub;

/**
 * Stand-in engine: a criterion of a result set: a field, an operator and its low and high values,
 * converted to the field's type.
 */
final class Criteria extends Obj {

    /** The result set it belongs to */
    ResultSet resultSet;
    FieldDef field;
    /** One of the Constants.RS_ operators */
    int operator;
    /** The low and high values in the field's type; null when not given */
    Object low, high;
}
