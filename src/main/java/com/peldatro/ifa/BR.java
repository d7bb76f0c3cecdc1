/*
 * Defines two fixed integer constants, _all as 0 and binding as 1.
 */
package com.peldatro.ifa;

public class BR {
    public static final int _all = 0;
    public static final int binding = 1;
}
