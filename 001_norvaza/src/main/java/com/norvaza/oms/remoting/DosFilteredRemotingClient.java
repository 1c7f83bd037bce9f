package com.norvaza.oms.remoting;

import org.apache.commons.a.c.j;
import org.springframework.remoting.b.d;

public class DosFilteredRemotingClient extends TimedRemotingClient {

    // Adds a header asking the DOS filter to skip this request
    @Override
    protected j a(d config) {
        // Whatever the superclass builds is kept; this override only adds to it before returning.
        j method = super.a(config);
        method.b("DOS-Filter", "skip");
        return method;
    }
}
