package com.dratavex.wlaa.api;

import com.android.volley.VolleyError;

/**
 * A refused request: the envelope's code other than 200, with its msg as the message.
 */
public class InterfaceError extends VolleyError {

    public int code;

    public InterfaceError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
