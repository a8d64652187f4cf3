/*
 * Holds an error's numeric code and its MessModel body; the one-argument constructor sets only the
 * body, which leaves errorCode at the int default of 0.
 */
package com.ralvano.agency.data.network.model;

import com.ralvano.agency.base.MessModel;

public class ANError {

    public int errorCode;
    public MessModel messModel;

    public ANError() {
    }

    public ANError(final MessModel errBody) {
       this.messModel = errBody;
    }

}
