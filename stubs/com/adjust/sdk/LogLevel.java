// Stand-in for Adjust's log levels (see Adjust.java).
package com.adjust.sdk;

/**
 * Only WARN, unlike Adjust's fuller set.
 */
public enum LogLevel {
    WARN
}
