package com.norvaza.oms.remoting;

import org.apache.commons.a.K;

import com.norvaza.oms.controller.transport.LabelledController;

/**
 * Uses a timeout of 60 seconds on the HttpInvoker.
 */
public class TimedRemotingClient extends org.springframework.remoting.b.b {

    protected static final int TIMEOUT_MILLIS = 60000; //1 minute

    public TimedRemotingClient() {
        a(new LabelledController(new K()));
        // Applied once per instance, so subclasses such as DosFilteredRemotingClient get the same
        // 60000 ms value.
        b(TIMEOUT_MILLIS);
    }
}
