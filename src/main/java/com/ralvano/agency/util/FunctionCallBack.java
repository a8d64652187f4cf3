/*
 * Parameterless callback interface with a single method returning nothing.
 */
package com.ralvano.agency.util;

public interface FunctionCallBack {
    void callback();
}
