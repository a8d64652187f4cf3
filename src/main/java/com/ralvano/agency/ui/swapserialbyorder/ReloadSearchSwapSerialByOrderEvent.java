/*
 * Payload-free event whose delivery makes the search screen clear its input.
 */
package com.ralvano.agency.ui.swapserialbyorder;

public class ReloadSearchSwapSerialByOrderEvent {
    public ReloadSearchSwapSerialByOrderEvent() {
    }
}
