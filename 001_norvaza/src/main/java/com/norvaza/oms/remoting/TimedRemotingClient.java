/*
 * Sets up a Spring HttpInvoker request executor whose HTTP client uses a multithreaded connection
 * manager, so concurrent calls can share one executor. The constructor also sets a 60-second read
 * timeout.
 */
package com.norvaza.oms.remoting;

import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;

import com.norvaza.oms.controller.transport.LabelledController;

/**
 * Uses a timeout of 60 seconds on the HttpInvoker.
 */
public class TimedRemotingClient extends org.springframework.remoting.httpinvoker.CommonsHttpInvokerRequestExecutor {

    protected static final int TIMEOUT_MILLIS = 60000; //1 minute

    public TimedRemotingClient() {
        setHttpClient(new LabelledController(new MultiThreadedHttpConnectionManager()));
        setReadTimeout(TIMEOUT_MILLIS);
    }
}
