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
import com.norvaza.oms.gui.admin.product.DiscountReasonTableModel;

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
    public void discountReasonsSavedAreListedByName() throws Exception
    {
        GUIController controller = ClientSession.controller();
        String name = "Discount " + System.nanoTime();
        for (String suffix : new String[] { " c", " A", " b" })
        {
            DiscountReason reason = new DiscountReason();
            reason.setDescription(name + suffix);
            reason.setActive(true);
            ClientSession.Result saved = new ClientSession.Result();
            controller.addDiscountReason(reason, saved);
            saved.await();
        }

        ClientSession.Result listed = new ClientSession.Result();
        controller.panelChanged(listed);
        DiscountReasonTableModel table = new DiscountReasonTableModel(controller, OMSClient.loadLabels());
        table.onItemsLoaded((Collection<?>) listed.await());
        StringBuilder order = new StringBuilder();
        for (int row = 0; row < table.getRowCount(); row++)
        {
            String description = ((DiscountReason) table.getValueAt(row, 0)).getDescription();
            order.append(description.startsWith(name) ? description.substring(name.length()) + ";" : "");
        }
        assertEquals(" A; b; c;", order.toString());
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
