/*
 * Single no-argument callback, delivered through onMethodCall to an implementer.
 */
package com.zaltalio.resultapplication.interfaces;

public interface AdapterCallback {
    void onMethodCall();

}
