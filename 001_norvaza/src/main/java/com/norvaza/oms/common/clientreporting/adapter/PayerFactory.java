package com.norvaza.oms.common.clientreporting.adapter;

import java.io.Serializable;

/**
 * A payer factory, as held by the client and exchanged with the OMS server.
 */
public class PayerFactory implements Serializable {

    private static final long serialVersionUID = 1L;
}
