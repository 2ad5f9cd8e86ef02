/*
 * Holds boxed Boolean constants; DEFAULT_VALUE is the very object Boolean.FALSE, not a copy of it.
 */
package com.quarolia.resources;

public final class BooleanConstants {

    public static final Boolean FALSE_VALUE = Boolean.FALSE;
    public static final Boolean TRUE_VALUE = Boolean.TRUE;
    public static final Boolean DEFAULT_VALUE = BooleanConstants.FALSE_VALUE;

}
