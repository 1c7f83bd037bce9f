/*
 * Supplies a new Insurer_US to the inherited UsClientFormMapper logic wherever that logic calls
 * createInsurer.
 */
package com.norvaza.oms.gui.us.insurance;

import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.us.insurer.Insurer_US;

public class USInsurerFactory extends UsClientFormMapper
{
    @Override
    protected Insurer createInsurer()
    {
        return new Insurer_US();
    }
}
