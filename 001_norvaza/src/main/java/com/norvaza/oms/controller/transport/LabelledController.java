/*
 * An HttpClient built on a given connection manager that sets one client parameter from a resource
 * bundle when it is constructed. It also adds shorthand methods for running a request and for
 * setting the connect and socket timeouts.
 */
package com.norvaza.oms.controller.transport;

import java.io.IOException;
import java.util.ResourceBundle;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpConnectionManager;
import org.apache.commons.httpclient.HttpMethod;

public class LabelledController extends HttpClient {
    public LabelledController(HttpConnectionManager target) {
        super(target);
        // getBundle and getString throw MissingResourceException when the bundle or either key is
        // absent, so construction fails instead of producing a partly configured client.
        ResourceBundle bundle = ResourceBundle.getBundle("com.norvaza.oms.controller.OMSControllerLabels");
        getParams().setParameter(bundle.getString("ANONYMOUS_LABEL_1"), bundle.getString("ANONYMOUS_LABEL"));
    }

    /** Executes the method and returns the HTTP status code. */
    public int execute(HttpMethod method) throws IOException {
        return executeMethod(method);
    }

    /**
     * Connect and socket timeouts are set on the connection manager's parameters in milliseconds,
     * so they affect every client sharing that manager.
     */
    public void setConnectTimeout(int millis) {
        getHttpConnectionManager().getParams().setConnectionTimeout(millis);
    }

    public void setSocketTimeout(int millis) {
        getHttpConnectionManager().getParams().setSoTimeout(millis);
    }
}
