package com.norvaza.oms.common.carecredit;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.exception.persistence.FinancingException;

/**
 * Stand-in for the web service of the patient financing partner (applications, card holder
 * look-ups and pull-backs of screening results), which is not reachable here. Each call fails with
 * a clear message; the callers report or log the failure and go on without financing data.
 */
public final class FinancingCommon
{
    private FinancingCommon()
    {
    }

    /**
     * Would open a financing session with the partner and return its "url" (and
     * "financingSession").
     *
     * @throws FinancingException always: the partner service is not available
     */
    public static Map generateURL(TargetedClientInformation client, String partnerCode, String clientId, String clientSecret,
            String referenceCode, String paymentAmount, String refundAmount, String memo, String promoCode, Long orderId,
            Long requestId, ResourceBundle labels)
    {
        throw unavailable("a financing session for client " + client.getId());
    }

    /**
     * Would return the credit available on the client's financing card.
     *
     * @throws FinancingException always: the partner service is not available
     */
    public static BigDecimal careCreditCardHolderLookup(TargetedClientInformation client, String lookupUrl, String clientId,
            String clientSecret, String merchantNumber, ResourceBundle labels)
    {
        throw unavailable("a card holder look-up at " + lookupUrl);
    }

    /**
     * Would return the partner's screening and look-up details for the reference.
     *
     * @throws FinancingException always: the partner service is not available
     */
    public static HashMap pullBackRequest(String referenceId, String clientId, String clientSecret)
    {
        throw unavailable("a pull-back of reference " + referenceId);
    }

    private static FinancingException unavailable(String what)
    {
        return new FinancingException("The financing partner service is not available for " + what);
    }
}
