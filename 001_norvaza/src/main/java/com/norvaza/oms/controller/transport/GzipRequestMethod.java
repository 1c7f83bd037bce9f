package com.norvaza.oms.controller.transport;

import java.io.IOException;
import java.util.zip.GZIPInputStream;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpConnection;
import org.apache.commons.httpclient.HttpState;
import org.apache.commons.httpclient.methods.PostMethod;

/**
 * Asks the server for gzip-encoded responses and inflates the response body
 * when it arrives compressed.
 * 
 */
public class GzipRequestMethod extends PostMethod {

    public GzipRequestMethod() {
        super();
    }

    public GzipRequestMethod(String uri) {
        super(uri);
    }

    // Adds the Accept-Encoding header before the request is sent
    @Override
    public int execute(HttpState httpConnection, HttpConnection httpState) throws IOException {
        addRequestHeader("Accept-Encoding", "gzip");
        return super.execute(httpConnection, httpState);
    }

    // Wraps the response body in a GZIPInputStream when the server reports gzip encoding
    @Override
    protected void readResponse(HttpState httpConnection, HttpConnection httpState) {
        try {
            super.readResponse(httpConnection, httpState);

            Header encodingHeader = getResponseHeader("Content-Encoding");
            // Only a Content-Encoding of gzip, in any letter case, triggers inflation. A missing
            // header or any other encoding leaves the body as received.
            if (encodingHeader != null && encodingHeader.getValue().equalsIgnoreCase("gzip")
                    && getResponseStream() != null && getResponseContentLength() != 0) {
                // GZIPInputStream reads the gzip header as soon as it is built, so a body that is
                // not valid gzip fails here with an IOException.
                setResponseStream(new GZIPInputStream(getResponseStream()));
            }
        } catch (Throwable thrown) {
            // Every Throwable, checked ones included, is rethrown as the same object without
            // wrapping, so callers see the original exception type.
            throw sneakyThrow(thrown);
        }
    }

    /** The status text of the response, e.g. "Internal Server Error". */
    public String getErrorMessage() {
        return getStatusText();
    }

    /**
     * The cast to T is erased at runtime, which lets a checked exception leave a method that
     * declares none. The return type only lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
