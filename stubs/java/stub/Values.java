// Part of the stand-in for the native database engine, used by the tests and the example only (stubs/README.md).
package stub;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Locale;

/**
 * Stand-in engine: field values. The class each field type keeps (see convert), the
 * conversions between field types and what getters and setters ask, the text, JSON and bytes of a
 * value, and the fixed-size encoding used in record buffers and keys, where unsigned byte order is
 * value order. A value that cannot be converted throws Values.Invalid with its code.
 */
final class Values {

    private Values() {
    }

    /** A value that cannot take the type asked for. */
    static final class Invalid extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Invalid(int code) {
            super(null, null, false, false);
            this.code = code;
        }
    }

    private static Invalid bad() {
        return new Invalid(Codes.BAD_VALUE);
    }

    /** True for the fields with no fixed length in the record buffer. */
    static boolean variable(int type) {
        return type == Constants.FT_VARCHAR || type == Constants.FT_LVARCHAR || type == Constants.FT_VARBINARY
                || type == Constants.FT_LVB || type == Constants.FT_JSON;
    }

    static boolean text(int type) {
        return type == Constants.FT_CHARS || type == Constants.FT_VARCHAR || type == Constants.FT_LVARCHAR
                || type == Constants.FT_JSON;
    }

    static boolean binary(int type) {
        return type == Constants.FT_BINARY || type == Constants.FT_VARBINARY || type == Constants.FT_LVB;
    }

    static boolean integer(int type) {
        return type >= Constants.FT_TINYINT && type <= Constants.FT_BIGINT;
    }

    /** The size of a field: its bytes in the record buffer's fixed part, and in a key. */
    static int size(FieldDef f) {
        switch (f.type) {
            case Constants.FT_BOOL:
            case Constants.FT_TINYINT:
                return 1;
            case Constants.FT_SMALLINT:
                return 2;
            case Constants.FT_INTEGER:
            case Constants.FT_FLOAT:
            case Constants.FT_DATE:
            case Constants.FT_TIME:
            case Constants.FT_TIME_MSEC:
                return 4;
            case Constants.FT_BIGINT:
            case Constants.FT_DOUBLE:
            case Constants.FT_NUMBER:
            case Constants.FT_MONEY:
            case Constants.FT_DATETIME:
            case Constants.FT_DATETIME_MSEC:
                return 8;
            default:
                return Math.max(f.length, 0);
        }
    }

    // ---- conversion to a field's type -------------------------------------------------------

    /**
     * Converts a value to the class its field keeps: Boolean, Long, Double, BigDecimal, String,
     * byte[] (a fixed binary field padded to its length), a day number, seconds or milliseconds
     * (Long), or a packed datetime (Double). Numbers given to a date or time field are taken as
     * packed; LocalDate, LocalTime and LocalDateTime are packed; text is parsed. Strings are cut to
     * the length of a fixed or varchar field. Null stays null (NULL).
     */
    static Object convert(FieldDef f, Object v) {
        if (v == null) return null;
        switch (f.type) {
            case Constants.FT_BOOL:
                return toBoolean(v);
            case Constants.FT_TINYINT:
                return range(toLong(v), -128, 127);
            case Constants.FT_SMALLINT:
                return range(toLong(v), Short.MIN_VALUE, Short.MAX_VALUE);
            case Constants.FT_INTEGER:
                return range(toLong(v), Integer.MIN_VALUE, Integer.MAX_VALUE);
            case Constants.FT_BIGINT:
                return toLong(v);
            case Constants.FT_FLOAT:
                return (double) (float) toDouble(v);
            case Constants.FT_DOUBLE:
                return toDouble(v);
            case Constants.FT_NUMBER:
            case Constants.FT_MONEY:
                return toDecimal(v);
            case Constants.FT_CHARS:
            case Constants.FT_VARCHAR: {
                String s = toText(v);
                return f.length > 0 && s.length() > f.length ? s.substring(0, f.length) : s;
            }
            case Constants.FT_LVARCHAR:
            case Constants.FT_JSON:
                return toText(v);
            case Constants.FT_BINARY: {
                byte[] b = toBytes(v);
                return f.length > 0 ? Arrays.copyOf(b, f.length) : b;
            }
            case Constants.FT_VARBINARY:
            case Constants.FT_LVB:
                return toBytes(v);
            case Constants.FT_DATE:
                if (v instanceof Number) return ((Number) v).longValue();
                return Dates.day(toDate(v));
            case Constants.FT_TIME:
                if (v instanceof Number) return ((Number) v).longValue();
                return (long) toTime(v).toSecondOfDay();
            case Constants.FT_TIME_MSEC:
                if (v instanceof Number) return ((Number) v).longValue();
                return Dates.millis(toTime(v));
            case Constants.FT_DATETIME:
            case Constants.FT_DATETIME_MSEC:
                if (v instanceof Number) return ((Number) v).doubleValue();
                return Dates.pack(toDateTime(v));
            default:
                throw bad();
        }
    }

    private static long range(long v, long min, long max) {
        if (v < min || v > max) throw bad();
        return v;
    }

    /** The value as a date, time or datetime, by its field's type; null when it is not one. */
    static Object temporal(FieldDef f, Object v) {
        switch (f.type) {
            case Constants.FT_DATE:
                return Dates.date(((Number) v).longValue());
            case Constants.FT_TIME:
                return LocalTime.ofSecondOfDay(Math.floorMod(((Number) v).longValue(), 86400L));
            case Constants.FT_TIME_MSEC:
                return Dates.ofMillis(Math.floorMod(((Number) v).longValue(), 86_400_000L));
            case Constants.FT_DATETIME:
            case Constants.FT_DATETIME_MSEC:
                return Dates.unpack(((Number) v).doubleValue());
            default:
                return null;
        }
    }

    /** A stored value read as a given Java class (Boolean, Long, Double, BigDecimal, String, byte[]). */
    static Object read(FieldDef f, Object v) {
        Object t = temporal(f, v);
        return t != null ? t : v;
    }

    static boolean toBoolean(Object v) {
        if (v instanceof Boolean) return (Boolean) v;
        if (v instanceof Number) return toDecimal(v).signum() != 0;
        if (v instanceof String) {
            String s = ((String) v).trim().toLowerCase(Locale.ROOT);
            if (s.equals("true") || s.equals("t") || s.equals("y") || s.equals("yes")) return true;
            if (s.equals("false") || s.equals("f") || s.equals("n") || s.equals("no") || s.isEmpty()) return false;
            return toDecimal(s).signum() != 0;
        }
        throw bad();
    }

    static long toLong(Object v) {
        if (v instanceof Long || v instanceof Integer) return ((Number) v).longValue();
        if (v instanceof Boolean) return (Boolean) v ? 1 : 0;
        BigDecimal d = toDecimal(v);
        try {
            return d.setScale(0, java.math.RoundingMode.DOWN).longValueExact();
        } catch (ArithmeticException e) {
            throw bad();
        }
    }

    static double toDouble(Object v) {
        if (v instanceof Number && !(v instanceof BigDecimal)) return ((Number) v).doubleValue();
        return toDecimal(v).doubleValue();
    }

    static BigDecimal toDecimal(Object v) {
        if (v instanceof BigDecimal) return (BigDecimal) v;
        if (v instanceof Long || v instanceof Integer) return BigDecimal.valueOf(((Number) v).longValue());
        if (v instanceof Number) {
            double d = ((Number) v).doubleValue();
            if (Double.isNaN(d) || Double.isInfinite(d)) throw bad();
            return v instanceof Float ? new BigDecimal(Float.toString((Float) v)) : BigDecimal.valueOf(d);
        }
        if (v instanceof Boolean) return (Boolean) v ? BigDecimal.ONE : BigDecimal.ZERO;
        if (v instanceof String) {
            try {
                return new BigDecimal(((String) v).trim());
            } catch (NumberFormatException e) {
                throw bad();
            }
        }
        throw bad();
    }

    static String toText(Object v) {
        if (v instanceof String) return (String) v;
        if (v instanceof byte[]) return new String((byte[]) v, StandardCharsets.UTF_8);
        if (v instanceof Boolean) return (Boolean) v ? "1" : "0";
        if (v instanceof Double) return BigDecimal.valueOf((Double) v).stripTrailingZeros().toPlainString();
        if (v instanceof Float) return new BigDecimal(Float.toString((Float) v)).stripTrailingZeros().toPlainString();
        if (v instanceof BigDecimal) return ((BigDecimal) v).toPlainString();
        if (v instanceof LocalDate) return v.toString();
        if (v instanceof LocalTime) return timeText((LocalTime) v);
        if (v instanceof LocalDateTime) {
            LocalDateTime t = (LocalDateTime) v;
            return t.toLocalDate() + " " + timeText(t.toLocalTime());
        }
        return String.valueOf(v);
    }

    private static String timeText(LocalTime t) {
        String s = String.format(Locale.ROOT, "%02d:%02d:%02d", t.getHour(), t.getMinute(), t.getSecond());
        int ms = t.getNano() / 1_000_000;
        return ms == 0 ? s : s + String.format(Locale.ROOT, ".%03d", ms);
    }

    static byte[] toBytes(Object v) {
        if (v instanceof byte[]) return ((byte[]) v).clone();
        return toText(v).getBytes(StandardCharsets.UTF_8);
    }

    static LocalDate toDate(Object v) {
        if (v instanceof LocalDate) return (LocalDate) v;
        if (v instanceof LocalDateTime) return ((LocalDateTime) v).toLocalDate();
        if (v instanceof String) {
            String s = ((String) v).trim();
            int space = s.indexOf(' ');
            return parseDate(space < 0 ? s : s.substring(0, space));
        }
        throw bad();
    }

    static LocalTime toTime(Object v) {
        if (v instanceof LocalTime) return (LocalTime) v;
        if (v instanceof LocalDateTime) return ((LocalDateTime) v).toLocalTime();
        if (v instanceof String) {
            String s = ((String) v).trim();
            int space = s.indexOf(' ');
            return parseTime(space < 0 ? s : s.substring(space + 1));
        }
        throw bad();
    }

    static LocalDateTime toDateTime(Object v) {
        if (v instanceof LocalDateTime) return (LocalDateTime) v;
        if (v instanceof LocalDate) return ((LocalDate) v).atStartOfDay();
        if (v instanceof String) {
            String s = ((String) v).trim();
            int space = s.indexOf(' ');
            LocalDate d = parseDate(space < 0 ? s : s.substring(0, space));
            return space < 0 ? d.atStartOfDay() : d.atTime(parseTime(s.substring(space + 1)));
        }
        throw bad();
    }

    /** Parses yyyy-mm-dd or mm/dd/yyyy. */
    private static LocalDate parseDate(String s) {
        try {
            String[] p = s.split("[-/]");
            if (p.length != 3) throw bad();
            boolean iso = s.indexOf('-') > 0;
            int y = Integer.parseInt(p[iso ? 0 : 2]);
            int m = Integer.parseInt(p[iso ? 1 : 0]);
            int d = Integer.parseInt(p[iso ? 2 : 1]);
            LocalDate date = Dates.date(y, m, d);
            if (date == null) throw new Invalid(Codes.INVDATE);
            return date;
        } catch (NumberFormatException e) {
            throw bad();
        }
    }

    /** Parses hh:mm[:ss[.mmm]]. */
    private static LocalTime parseTime(String s) {
        try {
            String[] p = s.split("[:.]");
            if (p.length < 2 || p.length > 4) throw bad();
            int ms = p.length == 4 ? Integer.parseInt((p[3] + "00").substring(0, 3)) : 0;
            LocalTime t = Dates.time(Integer.parseInt(p[0]), Integer.parseInt(p[1]),
                    p.length > 2 ? Integer.parseInt(p[2]) : 0, ms);
            if (t == null) throw bad();
            return t;
        } catch (NumberFormatException e) {
            throw bad();
        }
    }

    // ---- what getters ask ---------------------------------------------------------------------

    /** The text of a stored value: decimal text for numbers, yyyy-mm-dd hh:mm:ss[.mmm] for dates. */
    static String text(FieldDef f, Object v) {
        if (f.type == Constants.FT_FLOAT) return toText((float) (double) (Double) v);
        return toText(read(f, v));
    }

    /** The JSON text of a stored value. */
    static String json(FieldDef f, Object v) {
        if (f.type == Constants.FT_JSON) return (String) v;
        if (v instanceof Boolean) return v.toString();
        if (v instanceof Number && temporal(f, v) == null) return text(f, v);
        StringBuilder b = new StringBuilder("\"");
        for (char c : text(f, v).toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }

    /**
     * The value of JSON text for a field: a JSON field keeps the text; for others a literal gives
     * its value (null for null) and an object or array its text.
     */
    static Object fromJson(FieldDef f, String json) {
        if (json == null) return null;
        String s = json.trim();
        if (f.type == Constants.FT_JSON) return s;
        if (s.equals("null")) return null;
        if (s.equals("true") || s.equals("false")) return Boolean.valueOf(s);
        if (s.startsWith("\"") && s.endsWith("\"") && s.length() >= 2) return unquote(s.substring(1, s.length() - 1));
        if (s.startsWith("{") || s.startsWith("[")) return s;
        return toDecimal(s);
    }

    private static String unquote(String s) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != '\\' || i + 1 >= s.length()) {
                b.append(c);
                continue;
            }
            char e = s.charAt(++i);
            switch (e) {
                case 'n': b.append('\n'); break;
                case 't': b.append('\t'); break;
                case 'r': b.append('\r'); break;
                case 'b': b.append('\b'); break;
                case 'f': b.append('\f'); break;
                case 'u':
                    b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                    i += 4;
                    break;
                default: b.append(e);
            }
        }
        return b.toString();
    }

    /** The bytes of a stored value: binary as it is, text as UTF-8, others as in the record buffer. */
    static byte[] bytes(FieldDef f, Object v) {
        if (v instanceof byte[]) return ((byte[]) v).clone();
        if (v instanceof String) return ((String) v).getBytes(StandardCharsets.UTF_8);
        return encode(f, v, size(f));
    }

    /** The byte length of a stored value's data. */
    static int dataLength(FieldDef f, Object v) {
        if (v == null) return 0;
        if (v instanceof byte[]) return ((byte[]) v).length;
        if (v instanceof String) return ((String) v).getBytes(StandardCharsets.UTF_8).length;
        return size(f);
    }

    /** The default value of a field, converted to its type; null when none or not convertible. */
    static Object defaultValue(FieldDef f) {
        if (f.defaultValue == null) return null;
        try {
            return convert(f, f.defaultValue);
        } catch (Invalid e) {
            return null;
        }
    }

    /** True when two stored values are the same. */
    static boolean same(Object a, Object b) {
        if (a instanceof BigDecimal && b instanceof BigDecimal) return ((BigDecimal) a).compareTo((BigDecimal) b) == 0;
        return java.util.Objects.deepEquals(a, b);
    }

    /** A copy of a record's values that shares no array. */
    static Object[] copy(Object[] values) {
        Object[] c = values.clone();
        for (int i = 0; i < c.length; i++) if (c[i] instanceof byte[]) c[i] = ((byte[]) c[i]).clone();
        return c;
    }

    // ---- fixed-size encoding -----------------------------------------------------------------

    /**
     * The value in len bytes, so that unsigned byte order is value order: integers and dates
     * offset-binary, floating point with the sign flipped (and every bit of a negative one), text
     * as UTF-8 and binary as it is, padded with zeros. NULL is all zeros.
     */
    static byte[] encode(FieldDef f, Object v, int len) {
        byte[] out = new byte[len];
        if (v == null || len == 0) return out;
        if (v instanceof Boolean) {
            out[0] = (byte) ((Boolean) v ? 1 : 0);
        } else if (v instanceof Long) {
            putInteger(out, (Long) v, Math.min(len, 8));
        } else if (v instanceof Double || v instanceof BigDecimal) {
            double d = ((Number) v).doubleValue();
            if (len >= 8) {
                long bits = Double.doubleToLongBits(d);
                putBits(out, bits < 0 ? ~bits : bits ^ Long.MIN_VALUE, 8);
            } else {
                int bits = Float.floatToIntBits((float) d);
                putBits(out, (bits < 0 ? ~bits : bits ^ Integer.MIN_VALUE) & 0xFFFFFFFFL, Math.min(len, 4), 4);
            }
        } else {
            byte[] b = v instanceof byte[] ? (byte[]) v : ((String) v).getBytes(StandardCharsets.UTF_8);
            System.arraycopy(b, 0, out, 0, Math.min(len, b.length));
        }
        return out;
    }

    /** The value of len bytes written by encode for the field's type. */
    static Object decode(FieldDef f, byte[] b, int off, int len) {
        switch (f.type) {
            case Constants.FT_BOOL:
                return b[off] != 0;
            case Constants.FT_FLOAT:
            case Constants.FT_DOUBLE:
            case Constants.FT_NUMBER:
            case Constants.FT_MONEY:
            case Constants.FT_DATETIME:
            case Constants.FT_DATETIME_MSEC: {
                double d;
                if (len >= 8) {
                    long bits = getBits(b, off, 8);
                    d = Double.longBitsToDouble(bits < 0 ? bits ^ Long.MIN_VALUE : ~bits);
                } else {
                    int bits = (int) getBits(b, off, 4);
                    d = Float.intBitsToFloat(bits < 0 ? bits ^ Integer.MIN_VALUE : ~bits);
                }
                if (f.type == Constants.FT_NUMBER || f.type == Constants.FT_MONEY) return BigDecimal.valueOf(d);
                return d;
            }
            default:
                if (integer(f.type) || f.type == Constants.FT_DATE || f.type == Constants.FT_TIME
                        || f.type == Constants.FT_TIME_MSEC) {
                    int n = Math.min(len, 8);
                    long u = getBits(b, off, n);
                    return n == 8 ? u ^ Long.MIN_VALUE : u - (1L << (8 * n - 1));
                }
                byte[] raw = Arrays.copyOfRange(b, off, off + len);
                if (binary(f.type)) return raw;
                int end = raw.length;
                while (end > 0 && raw[end - 1] == 0) end--;
                return new String(raw, 0, end, StandardCharsets.UTF_8);
        }
    }

    private static void putInteger(byte[] out, long v, int n) {
        if (n == 8) {
            putBits(out, v ^ Long.MIN_VALUE, 8);
            return;
        }
        long half = 1L << (8 * n - 1);
        putBits(out, Math.max(-half, Math.min(half - 1, v)) + half, n);
    }

    private static void putBits(byte[] out, long u, int n) {
        putBits(out, u, n, n);
    }

    /** Writes the first n of the width big-endian bytes of u. */
    private static void putBits(byte[] out, long u, int n, int width) {
        for (int i = 0; i < n; i++) out[i] = (byte) (u >>> (8 * (width - 1 - i)));
    }

    private static long getBits(byte[] b, int off, int n) {
        long u = 0;
        for (int i = 0; i < n; i++) u = (u << 8) | (b[off + i] & 0xFF);
        return u;
    }
}
