package com.norvaza.oms.common.product;

import java.io.Serializable;

/**
 * A hearing aid model id, as held by the client and exchanged with the OMS server.
 */
public class HearingAidModelID implements Serializable {

    private static final long serialVersionUID = 1L;
}
