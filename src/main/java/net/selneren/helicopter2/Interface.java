/*
 * Callback that takes a screen name; the Android launcher reports it as an analytics screen view.
 */
package net.selneren.helicopter2;

public interface Interface {
    void open(final String screenName);
}
