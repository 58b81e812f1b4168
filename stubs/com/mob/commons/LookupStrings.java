// Stand-in for Mob's hidden-string lookup. The hidden strings are not decoded here: each text is
// handed back as it is, so a call that needs a real name fails into its caller's own catch.
package com.mob.commons;

public class LookupStrings {
    public static String decode(String hidden) {
        return hidden;
    }
}
