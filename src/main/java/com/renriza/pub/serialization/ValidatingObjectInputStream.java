/*
 * Limits which classes an ObjectInputStream may load by checking the name of each class descriptor
 * read from the stream before normal resolution runs. Callers register matchers through the
 * chainable accept and reject methods before calling readObject. A refused name ends the read with
 * InvalidClassException.
 */
package com.renriza.pub.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.List;

/**
 * Object stream that resolves only classes whose names an accept matcher matches and no reject
 * matcher matches.
 */
public class ValidatingObjectInputStream extends ObjectInputStream {
    private final List<ClassNameMatcher> acceptMatchers = new ArrayList<>();
    private final List<ClassNameMatcher> rejectMatchers = new ArrayList<>();

    public ValidatingObjectInputStream(InputStream input) throws IOException {
        super(input);
    }

    /**
     * Matchers are kept in the order added and tried in that order; returning this lets calls be
     * chained.
     */
    public ValidatingObjectInputStream accept(ClassNameMatcher matcher) {
        acceptMatchers.add(matcher);
        return this;
    }

    public ValidatingObjectInputStream reject(ClassNameMatcher matcher) {
        rejectMatchers.add(matcher);
        return this;
    }

    @Override
    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        // The check runs before super.resolveClass, so a refused name is never looked up or
        // loaded.
        validateClassName(desc.getName());
        return super.resolveClass(desc);
    }

    private void validateClassName(String name) throws InvalidClassException {
        // A reject match wins over any accept match.
        for (ClassNameMatcher m : rejectMatchers) {
            if (m.matches(name)) {
                throw new InvalidClassException(name, "Class name rejected");
            }
        }
        for (ClassNameMatcher m : acceptMatchers) {
            if (m.matches(name)) {
                return;
            }
        }
        // Reached when no accept matcher matched, which includes the case where none were added,
        // so an unconfigured stream refuses every class.
        throw new InvalidClassException(name, "Class name not accepted");
    }
}
