/*
 * Callback taking an int; Impulse keeps the implementation statically.
 */
package com.jallevik.spaceline;

public interface Share {
    void Share(int val);

}
