/*
 * Loads class names from a classpath resource, one trimmed name per line, once in the constructor,
 * and then answers matches by exact set lookup. Reading goes through LimitedInputStream, which
 * throws SizeExceededException once more than 1 MiB has been read. That error, other I/O errors
 * and runtime failures are passed to the abstract logWarn, and any names already read are kept.
 * Subclasses supply the three log methods. A missing resource is only logged at debug level and
 * leaves the matcher matching nothing.
 */
package com.renriza.pub.serialization;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class FileBasedClassNameMatcher implements ClassNameMatcher {
    /**
     * The leading slash makes Class.getResourceAsStream look the name up from the classpath root
     * rather than from this class's package.
     */
    public static final String DEFAULT_WHITELIST_RESOURCE = "/deserializableClasses.whitelist";
    /**
     * 1 MiB, which is 1048576 bytes, the most LimitedInputStream lets through.
     */
    private static final int MAX_INPUT_SIZE = 1024 * 1024;

    private final Set<String> classesSet;

    public FileBasedClassNameMatcher() {
        this(DEFAULT_WHITELIST_RESOURCE);
    }

    protected FileBasedClassNameMatcher(String fileName) {
        // Loading happens here, so the abstract log methods are called during construction, before
        // any subclass field initializers have run.
        this.classesSet = buildClassesSet(fileName);
    }

    @Override
    public boolean matches(String className) {
        return classesSet.contains(className);
    }

    protected abstract void logWarn(String msg, Throwable thrown);

    protected abstract void logInfo(String msg);

    protected abstract void logDebug(String msg);

    /**
     * Never throws for loading problems. A missing resource, an oversize resource and I/O or
     * runtime failures are all logged, and the result holds whatever names were read before the
     * failure.
     */
    private Set<String> buildClassesSet(final String resourceName) {
        final Set<String> classNames = new HashSet<>();
        InputStream inputStream = null;

        try {
            inputStream = FileBasedClassNameMatcher.class.getResourceAsStream(resourceName);
            if (inputStream == null) {
                logDebug(String.format("Resource %s not found, no additional class names will be loaded", resourceName));
            } else {
                logDebug(String.format("Resource %s found, loading additional class names", resourceName));

                LimitedInputStream limitedInputStream = null;
                InputStreamReader inputStreamReader = null;
                BufferedReader bufferedReader = null;

                try {
                    limitedInputStream = new LimitedInputStream(inputStream, MAX_INPUT_SIZE);
                    // InputStreamReader without a charset argument decodes the bytes with the
                    // platform default charset.
                    inputStreamReader = new InputStreamReader(limitedInputStream);
                    bufferedReader = new BufferedReader(inputStreamReader);
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        // Each line is trimmed before it is added, and duplicate lines collapse
                        // into one set entry.
                        classNames.add(line.trim());
                    }
                } finally {
                    // Closed from the outermost wrapper inward; the raw stream is closed again in
                    // the outer finally, and closeQuietly swallows any IOException from these
                    // calls.
                    closeQuietly(bufferedReader);
                    closeQuietly(inputStreamReader);
                    closeQuietly(limitedInputStream);
                }

                logInfo(String.format("Loaded %d additional class name(s) from %s", classNames.size(),
                        resourceName));
            }
        } catch (final SizeExceededException e) {
            logWarn(String.format("Input too large error while loading additional class names from resource %s",
                    resourceName), e);
        } catch (final IOException e) {
            logWarn(String.format("I/O error while loading additional class names from resource %s",
                    resourceName), e);
        } catch (final RuntimeException e) {
            logWarn(String.format("Failed to load additional class names from resource %s", resourceName), e);
        } finally {
            closeQuietly(inputStream);
        }

        // An empty load returns the shared immutable empty set instead of the HashSet.
        if (classNames.isEmpty()) return Collections.emptySet();

        return classNames;
    }

    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ioe) {
            // ignore
        }
    }

    /**
     * Counts bytes actually read and throws once the running total exceeds the limit, so a
     * resource of exactly maxSize bytes is still accepted.
     */
    private static class LimitedInputStream extends FilterInputStream {
        private final int limit;
        /**
         * Bytes still allowed; it goes negative only on the read that crosses the limit.
         */
        private int remaining;

        public LimitedInputStream(InputStream in, int maxSize) {
            super(in);
            this.limit = maxSize;
            this.remaining = maxSize;
        }

        @Override
        public int read() throws IOException {
            // The byte is counted before the single-byte read, so this call counts one byte even
            // when it returns -1 at end of stream.
            check(1);
            return super.read();
        }

        @Override
        public int read(byte[] b) throws IOException {
            // Bulk reads are counted after the read, using the number of bytes actually returned;
            // -1 and 0 change nothing. E.g. with a limit of 1048576, 128 reads of 8192 bytes leave
            // remaining at 0 without error, and one more positive read throws.
            return check(super.read(b));
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            return check(super.read(b, off, len));
        }

        private int check(final int size) throws SizeExceededException {
            if (size > 0) {
                remaining -= size;
                if (remaining < 0) {
                    throw new SizeExceededException(String.format("Cannot read more then %d bytes", limit));
                }
            }
            return size;
        }
    }

    private static class SizeExceededException extends IOException {
        public SizeExceededException(final String message) {
            super(message);
        }
    }
}
