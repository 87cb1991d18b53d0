/*
 * Lists seven status values: pending, dependent, running, suspended, completed, blackout and
 * aborted.
 */
package com.renriza.pub.siteparsing;

public enum ScanStatus {
    pending,
    dependent,
    running,
    suspended,
    completed,
    blackout,
    aborted
}
