/*
 * Extends DeserializableClass with a whitelist whose first entry is a changeable DynamicMatcher
 * holding a concurrent set of class names. The constructor puts a fresh DynamicMatcher at the
 * front of the caller's whitelist and keeps a reference to it in dynamicWhitelistMatcher.
 * Subclasses implement updateWhitelist, which runs on every getWhitelist call, and can add or
 * remove names through that reference. isWhitelisted checks a name against every whitelist matcher
 * without starting that update.
 */
package com.renriza.pub.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class DynamicDeserializableClass<T> extends DeserializableClass<T> {

    protected final DynamicMatcher dynamicWhitelistMatcher;

    public DynamicDeserializableClass(Class<T> aClass, List<ClassNameMatcher> whitelist,
                                      List<ClassNameMatcher> blacklist) {
        // A null whitelist throws NullPointerException inside extendWhitelist. An empty one is
        // allowed, because the extended list always holds the DynamicMatcher.
        super(aClass, extendWhitelist(whitelist), blacklist);

        // The superclass copies the extended list in order, so index 0 is the DynamicMatcher that
        // extendWhitelist created.
        final ClassNameMatcher matcher = super.getWhitelist().get(0);
        if (matcher instanceof DynamicMatcher) {
            dynamicWhitelistMatcher = (DynamicMatcher) matcher;
        } else {
            throw new IllegalStateException("Unexpected instance of ClassNameMatcher found: " +
                    matcher.getClass().getCanonicalName());
        }
    }

    private static List<ClassNameMatcher> extendWhitelist(List<ClassNameMatcher> whitelist) {
        List<ClassNameMatcher> extendedWhitelist = new ArrayList<>(whitelist.size() + 1);
        extendedWhitelist.add(new DynamicMatcher());
        extendedWhitelist.addAll(whitelist);
        return extendedWhitelist;
    }

    protected abstract void updateWhitelist();

    protected boolean isWhitelisted(final String className) {
        // Uses the superclass getter, so this check does not run updateWhitelist.
        for (ClassNameMatcher m : super.getWhitelist()) {
            if (m.matches(className)) return true;
        }
        return false;
    }

    @Override
    public List<ClassNameMatcher> getWhitelist() {
        updateWhitelist();
        return super.getWhitelist();
    }

    protected static class DynamicMatcher implements ClassNameMatcher {
        private static final Object VALUE = new Object();

        private final Map<String, Object> classNames;

        private DynamicMatcher() {
            // ConcurrentHashMap serves as a concurrent set, with VALUE as a placeholder value. It
            // rejects null, so a null class name throws NullPointerException in matches, add and
            // remove.
            classNames = new ConcurrentHashMap<>();
        }

        @Override
        public boolean matches(final String className) {
            return classNames.containsKey(className);
        }

        public void add(final String className) {
            classNames.put(className, VALUE);
        }

        public void remove(final String className) {
            classNames.remove(className);
        }
    }
}
