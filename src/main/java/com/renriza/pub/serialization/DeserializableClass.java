/*
 * Pairs a target class with a whitelist and a blacklist of ClassNameMatcher objects and casts
 * objects to that class. The lists are fixed at construction, and the getters hand back lists that
 * cannot be modified.
 */
package com.renriza.pub.serialization;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeserializableClass<T> {

    private final List<ClassNameMatcher> whitelist;
    private final List<ClassNameMatcher> blacklist;
    private final Class<T> aClass;

    public DeserializableClass(Class<T> aClass, ClassNameMatcher whitelistMatcher) {
        if (aClass == null) {
            throw new IllegalArgumentException("Parameter aClass cannot be null");
        }
        if (whitelistMatcher == null) {
            throw new IllegalArgumentException("Parameter whitelistMatcher cannot be null");
        }
        this.aClass = aClass;
        // A single matcher becomes a one-element immutable list, and the blacklist starts empty.
        this.whitelist = Collections.singletonList(whitelistMatcher);
        this.blacklist = Collections.emptyList();
    }

    public DeserializableClass(Class<T> aClass, List<ClassNameMatcher> whitelist, List<ClassNameMatcher> blacklist) {
        if (aClass == null) {
            throw new IllegalArgumentException("Parameter aClass cannot be null");
        }
        if ((whitelist == null) || (whitelist.isEmpty())) {
            throw new IllegalArgumentException("Parameter whitelist cannot be null or empty");
        }
        this.aClass = aClass;
        // The caller's lists are copied, so later changes to them do not reach this object, and
        // the stored copies cannot be modified.
        this.whitelist = Collections.unmodifiableList(new ArrayList<>(whitelist));
        // A null blacklist counts as empty, but the whitelist must hold at least one matcher.
        if (blacklist != null) {
            this.blacklist = Collections.unmodifiableList(new ArrayList<>(blacklist));
        } else {
            this.blacklist = Collections.emptyList();
        }
    }

    public T cast(final Object obj) {
        // Class.cast throws ClassCastException when obj is not an instance of aClass and passes
        // null through unchanged.
        return aClass.cast(obj);
    }

    public List<ClassNameMatcher> getWhitelist() {
        return whitelist;
    }

    public List<ClassNameMatcher> getBlacklist() {
        return blacklist;
    }

    @Override
    public String toString() {
        // A subclass's own simple name is used, e.g. DeserializableClass<java.lang.String>.
        // getCanonicalName gives null for local and anonymous classes.
        return getClass().getSimpleName() + '<' + aClass.getCanonicalName() + '>';
    }
}
