package com.norvaza.oms.common.it;

import java.util.ArrayList;
import java.util.List;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.it.accounting.PaymentFee;
import com.norvaza.oms.common.it.accounting.PaymentTerm;

/**
 * The settings of an Italian clinic: its satellites, payment fees and payment terms besides the
 * common settings.
 */
public class GlobalSettings_IT extends GlobalSettings
{
    private static final long serialVersionUID = 1L;

    private List<Satellite> satellites = new ArrayList<Satellite>();
    private List<PaymentFee> paymentFees = new ArrayList<PaymentFee>();
    private List<PaymentTerm> paymentTerms = new ArrayList<PaymentTerm>();

    public List<Satellite> getSatellites()
    {
        return satellites;
    }

    public List<PaymentFee> getPaymentFees()
    {
        return paymentFees;
    }

    /**
     * @return the fee of the given id, null when there is none
     */
    public PaymentFee getPaymentFee(Long feeId)
    {
        for (PaymentFee fee : paymentFees)
        {
            if (feeId != null && fee.getItemId() == feeId.longValue())
            {
                return fee;
            }
        }
        return null;
    }

    public List<PaymentTerm> getPaymentTerms()
    {
        return paymentTerms;
    }

    /**
     * @return the payment term of the given id, null when there is none
     */
    public PaymentTerm getPaymentTerm(long termId)
    {
        for (PaymentTerm term : paymentTerms)
        {
            if (term.getItemId() == termId)
            {
                return term;
            }
        }
        return null;
    }
}
