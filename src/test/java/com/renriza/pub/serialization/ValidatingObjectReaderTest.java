/*
 * Tests ValidatingObjectReader by serializing objects with a plain ObjectOutputStream and reading
 * them back under a DeserializableClass that carries the expected root type, a whitelist and, in
 * one case, a blacklist. The cases cover an accepted list, a list holding a class off the
 * whitelist, a class on both lists, a root of the wrong type, and a whitelist extended at read
 * time.
 */
package com.renriza.pub.serialization;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class ValidatingObjectReaderTest {

    /**
     * Number is listed because a serialized Integer also carries the descriptor of its superclass
     * Number.
     */
    private static final FullClassNameMatcher LISTS = new FullClassNameMatcher("java.util.ArrayList",
            "java.lang.Integer", "java.lang.Number");

    private static ByteArrayInputStream serialize(Object obj) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(obj);
        }
        return new ByteArrayInputStream(bytes.toByteArray());
    }

    private static <T> T read(Object obj, DeserializableClass<T> type) throws Exception {
        return new ValidatingObjectReader<T>(serialize(obj), type).readObject();
    }

    @Test
    public void readsWhitelistedObject() throws Exception {
        List<Integer> list = new ArrayList<>(Arrays.asList(1, 2, 3));
        List<?> read = read(list, new DeserializableClass<>(List.class, LISTS));
        assertEquals(list, read);
    }

    @Test(expected = InvalidClassException.class)
    public void refusesClassNotOnWhitelist() throws Exception {
        // The list class is accepted, but reading its Date element fails because Date is not in
        // LISTS.
        read(new ArrayList<>(Collections.singletonList(new Date())), new DeserializableClass<>(List.class, LISTS));
    }

    @Test(expected = InvalidClassException.class)
    public void refusesClassOnBothLists() throws Exception {
        // Integer is accepted by LISTS and also blacklisted; the expected exception shows the
        // blacklist wins.
        read(new ArrayList<>(Arrays.asList(1)), new DeserializableClass<>(List.class,
                Collections.<ClassNameMatcher>singletonList(LISTS),
                Collections.<ClassNameMatcher>singletonList(new FullClassNameMatcher("java.lang.Integer"))));
    }

    @Test(expected = ClassCastException.class)
    public void failsOnRootOfAnotherType() throws Exception {
        // Every class in this stream is whitelisted, so the expected failure is a
        // ClassCastException from the root not being a List rather than InvalidClassException.
        read(Integer.valueOf(7), new DeserializableClass<>(List.class, LISTS));
    }

    @Test
    public void dynamicWhitelistLetsAddedClassThrough() throws Exception {
        // updateWhitelist adds Date to dynamicWhitelistMatcher, and the test expects that to let a
        // Date through even though LISTS does not name it.
        DynamicDeserializableClass<Date> dates = new DynamicDeserializableClass<Date>(Date.class,
                Collections.<ClassNameMatcher>singletonList(LISTS), null) {
            @Override
            protected void updateWhitelist() {
                dynamicWhitelistMatcher.add("java.util.Date");
            }
        };
        Date date = new Date(1234L);
        assertEquals(date, read(date, dates));
    }
}
