/*
 * Reads one object from a stream and returns it as the target type. It wraps the stream in a
 * ValidatingObjectInputStream, passes the blacklist matchers to reject and then the whitelist
 * matchers to accept, reads the object and casts it. Subclasses can override the three protected
 * methods to supply a different stream or different matcher lists.
 */
package com.renriza.pub.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ValidatingObjectReader<T> {
    private final InputStream inputStream;
    private final DeserializableClass<? extends T> deserializableClass;

    public ValidatingObjectReader(final InputStream inputStream,
            final DeserializableClass<? extends T> deserializableClass) {
        this.inputStream = inputStream;
        this.deserializableClass = deserializableClass;
    }

    public T readObject() throws IOException, ClassNotFoundException {
        ValidatingObjectInputStream ois = null;
        try {
            ois = getObjectInputStream(inputStream);

            for (final ClassNameMatcher m : getBlacklistMatchers()) {
                ois.reject(m);
            }

            for (final ClassNameMatcher m : getWhitelistMatchers()) {
                ois.accept(m);
            }

            // Class.cast throws ClassCastException when the object is not of the target type and
            // returns a null object as null.
            return deserializableClass.cast(ois.readObject());
        } finally {
            if (ois != null) {
                try {
                    // Close failures are ignored, so they never replace the returned object or an
                    // exception already thrown.
                    ois.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    protected ValidatingObjectInputStream getObjectInputStream(final InputStream inputStream) throws IOException {
        return new ValidatingObjectInputStream(inputStream);
    }

    protected List<ClassNameMatcher> getBlacklistMatchers() {
        return deserializableClass.getBlacklist();
    }

    protected List<ClassNameMatcher> getWhitelistMatchers() {
        // For a DynamicDeserializableClass this call runs updateWhitelist before the list is
        // returned.
        return deserializableClass.getWhitelist();
    }
}
