package com.norvaza.oms.common.noah;

import java.io.Serializable;
import java.util.Set;

/**
 * A pure tone frequencies notification, as held by the client and exchanged with the OMS server.
 */
public class PureToneFrequenciesNotification implements Serializable {

    private static final long serialVersionUID = 1L;

    private Set frequencies;

    public Set getFrequencies() {
        return frequencies;
    }
}
