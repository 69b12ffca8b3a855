/*
 * Declares two callbacks, one for when a database upgrade starts and one for when it finishes.
 */
package com.lannobex.gibodyguard.util;

public interface DatabaseUpgradeListener {
    void startUpgrade();
    void doneUpgrade();
}
