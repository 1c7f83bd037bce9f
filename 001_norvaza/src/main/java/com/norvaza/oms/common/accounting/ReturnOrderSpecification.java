package com.norvaza.oms.common.accounting;

import java.util.List;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.returns.ReturnOrder;

/**
 * Clinic-specific rules applied to a return while it is edited. Optional: an implementation is
 * configured as the "returnOrderSpecification" bean.
 */
public interface ReturnOrderSpecification
{
    /**
     * @param insurers the insurers of the returned order
     */
    void applySpecification(ReturnOrder returnOrder, GlobalSettings settings, List<Insurer> insurers);
}
