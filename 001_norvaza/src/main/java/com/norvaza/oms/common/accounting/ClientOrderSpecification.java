package com.norvaza.oms.common.accounting;

import java.io.Serializable;

public class ClientOrderSpecification implements Serializable
{
    private static final long serialVersionUID = 1L;

    // TODO applySpecification(ClientOrder,GlobalSettings,InsurerID)  e.g. spec.applySpecification(this.clientOrder, this.settings, this.productServiceTree.getSelectedInsurerId());
}
