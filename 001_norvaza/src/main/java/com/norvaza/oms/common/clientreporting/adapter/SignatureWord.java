package com.norvaza.oms.common.clientreporting.adapter;

import java.io.Serializable;

/**
 * A signature word, as held by the client and exchanged with the OMS server.
 */
public class SignatureWord implements Serializable {

    private static final long serialVersionUID = 1L;
}
