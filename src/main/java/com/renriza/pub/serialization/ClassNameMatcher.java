/*
 * Holds one test that says whether a given class name is accepted.
 */
package com.renriza.pub.serialization;

public interface ClassNameMatcher {
    boolean matches(String className);
}
