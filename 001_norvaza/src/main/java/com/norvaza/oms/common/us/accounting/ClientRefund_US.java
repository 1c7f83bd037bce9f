package com.norvaza.oms.common.us.accounting;

import com.norvaza.oms.common.accounting.ClientRefund;

/**
 * A client refund us, as held by the client and exchanged with the OMS server.
 */
public class ClientRefund_US extends ClientRefund {

    private static final long serialVersionUID = 1L;

    private Long publicInsurerId;

    public Long getPublicInsurerId() {
        return publicInsurerId;
    }

    public void setPublicInsurerId(Long publicInsurerId) {
        this.publicInsurerId = publicInsurerId;
    }
}
