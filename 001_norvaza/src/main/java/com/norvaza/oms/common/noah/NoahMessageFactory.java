package com.norvaza.oms.common.noah;

import java.io.Serializable;

/**
 * A noah message factory, as held by the client and exchanged with the OMS server.
 */
public class NoahMessageFactory implements Serializable {

    private static final long serialVersionUID = 1L;
}
