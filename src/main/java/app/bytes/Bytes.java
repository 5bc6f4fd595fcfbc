package app.bytes;

import java.util.Arrays;

import a.a_2;

/**
 * Wrapper class for a byte array that compares by content.
 */
public final class Bytes {
    public final byte[] data;

    /**
     * Copies the first size bytes. A negative size throws NegativeArraySizeException, and one
     * above sourceArray.length makes arraycopy throw.
     */
    public Bytes(byte[] sourceArray, int size) {
        this.data = new byte[size];
        System.arraycopy(sourceArray, 0, this.data, 0, size);
    }

    /**
     * Wraps a copy of a byte array in a Bytes object.
     */
    public static Bytes of(byte[] data) {
        if (data == null) {
            throw new NullPointerException("data must be non-null");
        }
        return new Bytes(data, data.length);
    }

    /**
     * Equality by content, matching hashCode, so equal arrays act as one hash key.
     */
    @Override
    public boolean equals(Object other) {
        if (other instanceof Bytes) {
            return Arrays.equals(((Bytes) other).data, data);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        return "Bytes(" + a_2.H(data) + ")";
    }
}
