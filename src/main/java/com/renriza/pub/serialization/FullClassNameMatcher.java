/*
 * Matches only class names equal to one of a fixed set given at construction. The names are copied
 * into an unmodifiable set, and a null collection makes the HashSet copy throw
 * NullPointerException.
 */
package com.renriza.pub.serialization;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class FullClassNameMatcher implements ClassNameMatcher {
    private final Set<String> classesSet;

    public FullClassNameMatcher(Collection<String> classes) {
        this.classesSet = Collections.unmodifiableSet(new HashSet<>(classes));
    }

    public FullClassNameMatcher(String... classes) {
        // The varargs form wraps the array as a list and goes through the collection constructor.
        this(Arrays.asList(classes));
    }

    @Override
    public boolean matches(String className) {
        return classesSet.contains(className);
    }
}
