/*
 * Tests how FileBasedClassNameMatcher loads its class-name list from a classpath resource: the
 * default resource, a missing one, and resources exactly at and one byte past a size limit.
 * RecordingMatcher stores each throwable passed to logWarn in the shared static list and discards
 * info and debug messages, so tests can count warnings. clearWarnings empties that list before
 * each test.
 */
package com.renriza.pub.serialization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class FileBasedClassNameMatcherTest {

    /**
     * 1024 * 1024 = 1048576 bytes; the last test expects a resource larger than this to be
     * refused.
     */
    private static final int MAX_INPUT_SIZE = 1024 * 1024;

    /** Static because the matcher logs from its constructor, before a subclass field is set. */
    private static final List<Throwable> warnings = new ArrayList<>();

    private static class RecordingMatcher extends FileBasedClassNameMatcher {
        RecordingMatcher() {
        }

        RecordingMatcher(String resourceName) {
            super(resourceName);
        }

        @Override
        protected void logWarn(String msg, Throwable thrown) {
            warnings.add(thrown);
        }

        @Override
        protected void logInfo(String msg) {
        }

        @Override
        protected void logDebug(String msg) {
        }
    }

    /** Writes a resource of the given size, whose last line is java.util.ArrayList, beside the test classes. */
    private static String writeResource(String name, int size) throws Exception {
        byte[] tail = "java.util.ArrayList\n".getBytes(StandardCharsets.US_ASCII);
        byte[] content = new byte[size];
        Arrays.fill(content, (byte) 'p');
        // Inserts a newline every 64 bytes (indices 63, 127, ...) so no filler line is huge,
        // stopping before the 20-byte tail; for a size of 1048576 the last possible index is below
        // 1048556.
        for (int i = 63; i < size - tail.length; i += 64) {
            content[i] = '\n';
        }
        // Forces a newline just before the tail so java.util.ArrayList starts its own line,
        // whatever the 64-byte pattern left there.
        content[size - tail.length - 1] = '\n';
        System.arraycopy(tail, 0, content, size - tail.length, tail.length);
        // Writing into the root of the test classpath lets the matcher find the file as the
        // resource "/" + name.
        File dir = new File(FileBasedClassNameMatcherTest.class.getResource("/").toURI());
        Files.write(new File(dir, name).toPath(), content);
        return "/" + name;
    }

    @Before
    public void clearWarnings() {
        warnings.clear();
    }

    @Test
    public void loadsDefaultWhitelistFromClasspath() {
        // The no-argument constructor reads a default resource, which the test expects to list
        // java.lang.Integer but not java.util.Date.
        RecordingMatcher matcher = new RecordingMatcher();
        assertTrue(matcher.matches("java.lang.Integer"));
        assertFalse(matcher.matches("java.util.Date"));
    }

    @Test
    public void missingResourceMatchesNothing() {
        RecordingMatcher matcher = new RecordingMatcher("/no-such.whitelist");
        assertFalse(matcher.matches("java.util.ArrayList"));
        // A missing resource yields an empty matcher without logging any warning.
        assertTrue(warnings.isEmpty());
    }

    @Test
    public void loadsResourceOfExactlyLimitAndRefusesOneByteMore() throws Exception {
        RecordingMatcher exact = new RecordingMatcher(writeResource("exact.whitelist", MAX_INPUT_SIZE));
        assertTrue(warnings.isEmpty());
        assertTrue(exact.matches("java.util.ArrayList"));

        warnings.clear();
        RecordingMatcher over = new RecordingMatcher(writeResource("over.whitelist", MAX_INPUT_SIZE + 1));
        // The oversized resource contributes no names, so even its last line fails to match, and
        // exactly one warning is logged.
        assertFalse(over.matches("java.util.ArrayList"));
        assertEquals(1, warnings.size());
        assertEquals("Cannot read more then 1048576 bytes", warnings.get(0).getMessage());
    }
}
