package com.norvaza.oms.remoting;

import java.io.IOException;

import org.apache.commons.httpclient.methods.PostMethod;
import org.springframework.remoting.httpinvoker.HttpInvokerClientConfiguration;

public class DosFilteredRemotingClient extends TimedRemotingClient {

    // Adds a header asking the DOS filter to skip this request
    @Override
    protected PostMethod createPostMethod(HttpInvokerClientConfiguration config) throws IOException {
        // Whatever the superclass builds is kept; this override only adds to it before returning.
        PostMethod method = super.createPostMethod(config);
        method.addRequestHeader("DOS-Filter", "skip");
        return method;
    }
}
