// Part of the stand-in for the native database engine, used by the tests and the example only (stubs/README.md).
package stub;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in engine: the one small expression evaluator behind every filter and conditional
 * expression (record and table filters, CndxCompile/CndxEval, conditional indexes, index filter
 * expressions, MRT filters). It knows field names, number and quoted string literals,
 * {@code == != < <= > >=}, {@code AND OR NOT} (and {@code && || !}) and parentheses.
 *
 * <p>{@code compile(text, fields)} gives a compiled expression, or null with the reason in
 * {@code Expr.error}; {@code eval(values)} evaluates it against one value per field of that
 * list. A comparison with a NULL value is false.
 */
final class Expr {

    /** The code of the last compile that failed: NULARG, NOSUCHFIELD or EXPR_SYNTAX */
    static int error;

    /** The text it was compiled from */
    final String text;
    /** The fields it was compiled against; values given to eval are one per field of this list */
    final List<FieldDef> fields;
    private final Node root;

    private Expr(String text, List<FieldDef> fields, Node root) {
        this.text = text;
        this.fields = fields;
        this.root = root;
    }

    /** Compiles an expression against a table's fields; null (and error set) when it fails. */
    static Expr compile(String text, List<FieldDef> fields) {
        if (text == null || text.trim().isEmpty()) {
            error = Codes.NULARG;
            return null;
        }
        try {
            Parser p = new Parser(text, fields);
            Node root = p.or();
            if (p.pos < p.tokens.size()) throw new Bad(Codes.EXPR_SYNTAX);
            error = Codes.OK;
            return new Expr(text, fields, root);
        } catch (Bad b) {
            error = b.code;
            return null;
        }
    }

    /** True when the values (one per field of the compile list) satisfy the expression. */
    boolean eval(Object[] values) {
        return root.test(this, values);
    }

    /** The value of a field for the values given, null when it is NULL or no longer there. */
    private Object value(FieldDef field, Object[] values) {
        int i = -1;
        for (int k = 0; k < fields.size(); k++) {
            if (fields.get(k) == field) i = k;
        }
        return i < 0 || values == null || i >= values.length ? null : values[i];
    }

    private static final class Bad extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Bad(int code) {
            super(null, null, false, false);
            this.code = code;
        }
    }

    private interface Node {
        boolean test(Expr e, Object[] values);
    }

    /** An operand: a field or a literal (BigDecimal or String). */
    private static final class Operand {
        FieldDef field;
        Object literal;

        Object get(Expr e, Object[] values) {
            return field != null ? e.value(field, values) : literal;
        }
    }

    /** Splits the text into tokens and parses them, lowest precedence first. */
    private static final class Parser {
        final List<String> tokens = new ArrayList<>();
        final List<FieldDef> fields;
        int pos;

        Parser(String text, List<FieldDef> fields) {
            this.fields = fields;
            int i = 0;
            int n = text.length();
            while (i < n) {
                char c = text.charAt(i);
                if (Character.isWhitespace(c)) {
                    i++;
                } else if (c == '\'' || c == '"') {
                    int end = text.indexOf(c, i + 1);
                    if (end < 0) throw new Bad(Codes.EXPR_SYNTAX);
                    tokens.add(text.substring(i, end + 1));
                    i = end + 1;
                } else if (Character.isLetter(c) || c == '_') {
                    int s = i;
                    while (i < n && (Character.isLetterOrDigit(text.charAt(i)) || text.charAt(i) == '_')) i++;
                    tokens.add(text.substring(s, i));
                } else if (Character.isDigit(c) || c == '.'
                        || (c == '-' && i + 1 < n && (Character.isDigit(text.charAt(i + 1)) || text.charAt(i + 1) == '.'))) {
                    int s = i++;
                    while (i < n && (Character.isDigit(text.charAt(i)) || text.charAt(i) == '.'
                            || text.charAt(i) == 'e' || text.charAt(i) == 'E'
                            || ((text.charAt(i) == '-' || text.charAt(i) == '+')
                                && (text.charAt(i - 1) == 'e' || text.charAt(i - 1) == 'E')))) i++;
                    tokens.add(text.substring(s, i));
                } else {
                    String two = i + 1 < n ? text.substring(i, i + 2) : "";
                    if (two.equals("==") || two.equals("!=") || two.equals("<=") || two.equals(">=")
                            || two.equals("&&") || two.equals("||")) {
                        tokens.add(two);
                        i += 2;
                    } else if ("<>!()".indexOf(c) >= 0) {
                        tokens.add(String.valueOf(c));
                        i++;
                    } else {
                        throw new Bad(Codes.EXPR_SYNTAX);
                    }
                }
            }
        }

        String peek() {
            return pos < tokens.size() ? tokens.get(pos) : null;
        }

        String next() {
            if (pos >= tokens.size()) throw new Bad(Codes.EXPR_SYNTAX);
            return tokens.get(pos++);
        }

        boolean take(String op, String word) {
            String t = peek();
            if (t != null && (t.equals(op) || t.equalsIgnoreCase(word))) {
                pos++;
                return true;
            }
            return false;
        }

        Node or() {
            Node left = and();
            while (take("||", "OR")) {
                Node a = left, b = and();
                left = (e, v) -> a.test(e, v) || b.test(e, v);
            }
            return left;
        }

        Node and() {
            Node left = not();
            while (take("&&", "AND")) {
                Node a = left, b = not();
                left = (e, v) -> a.test(e, v) && b.test(e, v);
            }
            return left;
        }

        Node not() {
            if (take("!", "NOT")) {
                Node a = not();
                return (e, v) -> !a.test(e, v);
            }
            if (take("(", "(")) {
                Node a = or();
                if (!take(")", ")")) throw new Bad(Codes.EXPR_SYNTAX);
                return a;
            }
            Operand l = operand();
            String op = next();
            if (!op.equals("==") && !op.equals("!=") && !op.equals("<") && !op.equals("<=")
                    && !op.equals(">") && !op.equals(">=")) throw new Bad(Codes.EXPR_SYNTAX);
            Operand r = operand();
            return (e, v) -> compare(l.get(e, v), op, r.get(e, v));
        }

        Operand operand() {
            String t = next();
            Operand o = new Operand();
            char c = t.charAt(0);
            if (c == '\'' || c == '"') {
                o.literal = t.substring(1, t.length() - 1);
            } else if (Character.isLetter(c) || c == '_') {
                if (t.equalsIgnoreCase("AND") || t.equalsIgnoreCase("OR") || t.equalsIgnoreCase("NOT")) {
                    throw new Bad(Codes.EXPR_SYNTAX);
                }
                for (FieldDef f : fields) {
                    if (f.name != null && f.name.equalsIgnoreCase(t) && (o.field == null || f.name.equals(t))) {
                        o.field = f;
                    }
                }
                if (o.field == null) throw new Bad(Codes.NOSUCHFIELD);
            } else if (Character.isDigit(c) || c == '.' || c == '-') {
                try {
                    o.literal = new BigDecimal(t);
                } catch (NumberFormatException x) {
                    throw new Bad(Codes.EXPR_SYNTAX);
                }
            } else {
                throw new Bad(Codes.EXPR_SYNTAX);
            }
            return o;
        }
    }

    /** Compares two values: as numbers when both are numbers (or number text), else as text. */
    private static boolean compare(Object a, String op, Object b) {
        if (a == null || b == null) return false;
        int c;
        BigDecimal x = number(a), y = number(b);
        if (x != null && y != null && (!(a instanceof String) || !(b instanceof String))) {
            c = x.compareTo(y);
        } else {
            c = text(a).compareTo(text(b));
        }
        switch (op) {
            case "==": return c == 0;
            case "!=": return c != 0;
            case "<": return c < 0;
            case "<=": return c <= 0;
            case ">": return c > 0;
            default: return c >= 0;
        }
    }

    private static BigDecimal number(Object v) {
        if (v instanceof BigDecimal) return (BigDecimal) v;
        if (v instanceof Long || v instanceof Integer) return BigDecimal.valueOf(((Number) v).longValue());
        if (v instanceof Double || v instanceof Float) {
            double d = ((Number) v).doubleValue();
            return Double.isFinite(d) ? BigDecimal.valueOf(d) : null;
        }
        if (v instanceof Boolean) return ((Boolean) v) ? BigDecimal.ONE : BigDecimal.ZERO;
        if (v instanceof String) {
            try {
                return new BigDecimal(((String) v).trim());
            } catch (NumberFormatException x) {
                return null;
            }
        }
        return null;
    }

    private static String text(Object v) {
        if (v instanceof byte[]) return new String((byte[]) v, StandardCharsets.ISO_8859_1);
        if (v instanceof BigDecimal) return ((BigDecimal) v).toPlainString();
        return String.valueOf(v);
    }
}
