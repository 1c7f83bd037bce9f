package com.norvaza.oms.controller.transport;

import java.util.zip.GZIPInputStream;

import org.apache.commons.a.E;
import org.apache.commons.a.c.j;
import org.apache.commons.a.m;
import org.apache.commons.a.s;

/**
 * Asks the server for gzip-encoded responses and inflates the response body
 * when it arrives compressed.
 * 
 */
public class GzipRequestMethod extends j {

    public GzipRequestMethod() {
        super();
    }

    public GzipRequestMethod(String uri) {
        super(uri);
    }

    // Adds the Accept-Encoding header before the request is sent
    @Override
    public int a(E httpConnection, s httpState) {
        b("Accept-Encoding", "gzip");
        return super.a(httpConnection, httpState);
    }

    // Wraps the response body in a GZIPInputStream when the server reports gzip encoding
    @Override
    protected void b(E httpConnection, s httpState) {
        try {
            super.b(httpConnection, httpState);

            m encodingHeader = g("Content-Encoding");
            // Only a Content-Encoding of gzip, in any letter case, triggers inflation. A missing
            // header or any other encoding leaves the body as received.
            if (encodingHeader != null && encodingHeader.m().equalsIgnoreCase("gzip")) {
                // GZIPInputStream reads the gzip header as soon as it is built, so a body that is
                // not valid gzip fails here with an IOException.
                a(new GZIPInputStream(F()));
            }
        } catch (Throwable thrown) {
            // Every Throwable, checked ones included, is rethrown as the same object without
            // wrapping, so callers see the original exception type.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T is erased at runtime, which lets a checked exception leave a method that
     * declares none. The return type only lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
