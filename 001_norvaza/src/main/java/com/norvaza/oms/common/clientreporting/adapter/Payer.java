package com.norvaza.oms.common.clientreporting.adapter;

import java.io.Serializable;

/**
 * A payer, as held by the client and exchanged with the OMS server.
 */
public class Payer implements Serializable {

    private static final long serialVersionUID = 1L;
}
