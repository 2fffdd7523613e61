/*
 * Callback that reports an event's end as two ints: code and value.
 */
package com.zaltalio.resultapplication.interfaces;

public interface IEventEnd {
    void eventEnd(int code, int value);
}
