package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.accounting.PaymentMethod;
import com.norvaza.oms.common.accounting.RevenueGroup;
import com.norvaza.oms.common.order.DiscountReason;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;

import java.util.Collection;

import org.junit.Test;

/**
 * ADM-12, ADM-13 and ADM-14 in the running client, each saved as its setup dialog saves it and
 * checked by its list panel's next load: a revenue group (RevenueGroupDialog: showRevenueGroup;
 * RevenueGroupListPanel: registerPanel), a discount reason (DiscountReasonDialog:
 * addDiscountReason; its panel: panelChanged) and a payment method with its deposit and refund
 * accounts (PaymentMethodEditDialog: showPaymentMethod; PaymentMethodListPanel:
 * showPaymentMethodPage).
 */
public class AccountingSetupJobsTest
{
    @Test
    public void aRevenueGroupSavedIsListed() throws Exception
    {
        GUIController controller = ClientSession.controller();
        RevenueGroup group = new RevenueGroup();
        group.setItemId(0L);
        group.setActive(true);
        group.setDescription("Revenue " + System.nanoTime());
        ClientSession.Result saved = new ClientSession.Result();
        controller.showRevenueGroup(group, saved);
        saved.await();

        ClientSession.Result listed = new ClientSession.Result();
        controller.registerPanel(listed);
        assertNotNull(find((Collection<?>) listed.await(), group.getDescription()));
    }

    @Test
    public void aDiscountReasonSavedIsListed() throws Exception
    {
        GUIController controller = ClientSession.controller();
        DiscountReason reason = new DiscountReason();
        reason.setDescription("Discount " + System.nanoTime());
        reason.setActive(true);
        ClientSession.Result saved = new ClientSession.Result();
        controller.addDiscountReason(reason, saved);
        saved.await();

        ClientSession.Result listed = new ClientSession.Result();
        controller.panelChanged(listed);
        assertNotNull(find((Collection<?>) listed.await(), reason.getDescription()));
    }

    @Test
    public void aPaymentMethodSavedIsListedWithItsAccounts() throws Exception
    {
        GUIController controller = ClientSession.controller();
        PaymentMethod existing = OMSClient.getGlobalSettings().getPaymentMethods().iterator().next();
        PaymentMethod method = (PaymentMethod) Class.forName(OMSClient.loadLabels().getString("PAYMENT_METHOD_OBJECT_CLASS"))
                .getConstructor().newInstance();
        method.setItemId(-1);
        method.setDescription("Gift card " + System.nanoTime());
        method.setActive(true);
        method.setDepositAccountId(existing.getDepositAccountId());
        method.setRefundAccountId(existing.getRefundAccountId());
        ClientSession.Result saved = new ClientSession.Result();
        controller.showPaymentMethod(method, saved);
        saved.await();

        ClientSession.Result listed = new ClientSession.Result();
        controller.showPaymentMethodPage(listed);
        PaymentMethod stored = (PaymentMethod) find((Collection<?>) listed.await(), method.getDescription());
        assertNotNull("the new payment method is not listed", stored);
        assertTrue(stored.getItemId() > 0);
        assertEquals(existing.getDepositAccountId(), stored.getDepositAccountId());
        assertEquals(existing.getRefundAccountId(), stored.getRefundAccountId());
    }

    private static GenericListItem find(Collection<?> items, String description)
    {
        for (Object item : items)
        {
            if (description.equals(((GenericListItem) item).getDescription()))
            {
                return (GenericListItem) item;
            }
        }
        return null;
    }
}
