/*
 * Holds the data-binding constant _all, which refers to all bindable properties at once.
 */
package com.obvonor.newautoracer;

public class BR {
    public static final int _all = 0;
}
