// Part of the stand-in for the native database engine, used by the tests and the example only (stubs/README.md).
package stub;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Stand-in engine: reads and writes the engine's files (dictionaries and tables) with Java
 * serialization, and copies model objects deeply.
 */
final class Store {

    private Store() {
    }

    /** Writes an object to a file, replacing it; returns false when the file cannot be written. */
    static boolean write(File file, Serializable o) {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) parent.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(o);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Reads an object from a file, or returns null when it is missing or unreadable. */
    static <T> T read(File file, Class<T> type) {
        if (!file.isFile()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return type.cast(in.readObject());
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            return null;
        }
    }

    /** Returns a deep copy of a serializable object. */
    static <T extends Serializable> T copy(T o) {
        try (ObjectInputStream in = new ObjectInputStream(new java.io.ByteArrayInputStream(bytes(o)))) {
            @SuppressWarnings("unchecked")
            T t = (T) in.readObject();
            return t;
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Returns the serialized bytes of an object, null for null. */
    static byte[] bytes(Object o) {
        if (o == null) return null;
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(o);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
