package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.InsurancePolicy;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerOrderCoverage;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TotalRowTable;
import com.norvaza.oms.gui.order.CreateOrUpdateClientOrderPanel;
import com.norvaza.oms.gui.order.InsurerCoverageTableModel2;
import com.norvaza.oms.gui.order.InsurerOrderCoverageTableModel;
import java.awt.Component;

import java.awt.Window;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * ORD-10 in the running client: the authorization number typed into AuthorizationDialog's
 * coverage table (InsurerOrderCoverageTableModel) is saved through
 * GUIController.updateOrderCoverages (the user closes its message), and the sales history's next load shows it on the order's
 * coverage, the covered amount unchanged.
 */
public class InsurerCoverageJobTest
{
    @Test
    public void anAuthorizationNumberEditedOnAnOrdersCoverageShowsInTheSalesHistory() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = ClientAccountingJobsTest.newClient(controller);
        List<Insurer> insurers = new ArrayList<Insurer>(OMSClient.getGlobalSettings().getPublicInsurers().values());
        insurers.addAll(OMSClient.getGlobalSettings().getPrivateInsurers().values());
        Insurer insurer = null;
        for (Insurer i : insurers)
        {
            insurer = insurer == null && i.isActive() ? i : insurer;
        }
        ClientOrder order = new ClientOrder();
        order.setClientId(new ClientID(client.getBranchId(), client.getId()));
        order.setTripId(client.getTripId());
        AidOrder aid = new AidOrder();
        aid.setModelId(new com.norvaza.oms.common.product.HearingAidModelID(OMSClient.getGlobalSettings().getHearingAidModels().get(0).getModelId()));
        aid.setClientPrice(new BigDecimal("2400"));
        order.getAidOrders().add(aid);
        order.getInsurerCoverage().add(new InsurerOrderCoverage(null, insurer, null, new BigDecimal("1000"), null));
        order.setDeliveryDate(new java.util.Date());
        ClientOrderID orderId = controller.omsService.createOrUpdateOrder(order, controller.getCurrentUser().getUserId(), false, false);

        InsurerOrderCoverageTableModel coverages = new InsurerOrderCoverageTableModel(OMSClient.loadLabels(),
                ReturnJobsTest.listedOrder(controller, client, orderId));
        String authorization = "AUTH-" + System.nanoTime();
        coverages.setValueAt(authorization, 0, 1);
        ClientSession.Result saved = new ClientSession.Result();
        List<Window> before = Arrays.asList(Window.getWindows());
        controller.updateOrderCoverages(coverages.getCoverages(), saved);
        // the "coverage updated" message comes before the callback: the user closes it
        long until = System.currentTimeMillis() + 20000;
        boolean closed = false;
        while (!closed && System.currentTimeMillis() < until)
        {
            Thread.sleep(200);
            for (Window window : Window.getWindows())
            {
                if (window instanceof JDialog && window.isShowing() && !before.contains(window))
                {
                    SwingUtilities.invokeAndWait(window::dispose);
                    closed = true;
                }
            }
        }
        saved.await();

        InsurerOrderCoverage listed = ReturnJobsTest.listedOrder(controller, client, orderId).getInsurerCoverage(insurer);
        assertEquals(authorization, listed.getAuthorizationNo());
        ReturnJobsTest.assertAmount("1000", listed.getCoveredAmount());
    }

    /**
     * ORD-1 on the screen: a new order opened as the toolbar's Order opens it
     * (showClientOrderForInsurer) lists the client's insurer on Allocate Costs, and the insurer
     * row's Covered Amount and Authorization No cells take what the user types; the clinic keeps
     * drafts, so Create Draft is offered (ORD-6).
     */
    @Test
    public void aNewOrdersInsurerRowTakesTheAuthorizationAndCoveredAmountTyped() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = ClientAccountingJobsTest.newClient(controller);
        Insurer insurer = (Insurer) OMSClient.getGlobalSettings().getPublicInsurers().values().iterator().next();
        ClientSession.Result saved = new ClientSession.Result();
        controller.showInsurancePolicy(client, client.getEditSequence(), new InsurancePolicy(insurer, "P-" + System.nanoTime(), "G-1", true), true,
                ClientCareJobsTest.panel(saved));
        saved.await();

        controller.showClientOrderForInsurer(new ClientID(client.getBranchId(), client.getId()), null, true, false, null, true, null);
        TotalRowTable costs = null;
        for (long until = System.currentTimeMillis() + 20000; costs == null && System.currentTimeMillis() < until; Thread.sleep(100))
        {
            for (Component c : ClientSession.all(controller.getOMSClient().getTabbedPane()))
            {
                if (c instanceof CreateOrUpdateClientOrderPanel)
                {
                    for (Component in : ClientSession.all((CreateOrUpdateClientOrderPanel) c))
                    {
                        costs = in instanceof TotalRowTable && ((TotalRowTable) in).getModel() instanceof InsurerCoverageTableModel2 ? (TotalRowTable) in : costs;
                    }
                }
            }
        }
        assertNotNull("no Allocate Costs tab", costs);
        // the clinic keeps drafts (ORD-6): the new order offers Create Draft
        com.norvaza.oms.gui.order.OrderCostAllocationPanel allocation = (com.norvaza.oms.gui.order.OrderCostAllocationPanel) SwingUtilities
                .getAncestorOfClass(com.norvaza.oms.gui.order.OrderCostAllocationPanel.class, costs);
        org.junit.Assert.assertTrue("no Create Draft", allocation.getDraftButton().isVisible());
        final TotalRowTable table = costs;
        SwingUtilities.invokeAndWait(() ->
        {
            type(table, 0, 2, "500");
            type(table, 0, 1, "AUTH-77");
        });
        assertEquals("AUTH-77", table.getModel().getValueAt(0, 1));
        ReturnJobsTest.assertAmount("500", (BigDecimal) table.getModel().getValueAt(0, 2));
        SwingUtilities.invokeAndWait(() -> controller.getOMSClient().getTabbedPane().remove(controller.getOMSClient().getTabbedPane().getSelectedComponent()));
    }

    /**
     * ORD-1: on a new order's Order New Aid the user presses Add beside the Insurer List, picks an
     * insurer and types its policy number in Create Insurer Details, then Ok: the "insurer added"
     * message shows and the Insurer List offers and picks the insurer at once.
     */
    @Test
    public void anInsurerAddedOnTheOrderScreenIsOfferedAtOnce() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = ClientAccountingJobsTest.newClient(controller);
        Insurer insurer = (Insurer) OMSClient.getGlobalSettings().getPublicInsurers().values().iterator().next();
        controller.showClientOrderForInsurer(new ClientID(client.getBranchId(), client.getId()), null, true, false, null, true, null);
        com.norvaza.oms.gui.order.NewAidOrderDetailsPanel newAid = null;
        for (long until = System.currentTimeMillis() + 20000; newAid == null && System.currentTimeMillis() < until; Thread.sleep(100))
        {
            newAid = (com.norvaza.oms.gui.order.NewAidOrderDetailsPanel) CampaignMailingJobTest.find(controller.getOMSClient().getTabbedPane(),
                    com.norvaza.oms.gui.order.NewAidOrderDetailsPanel.class, c -> c.isShowing());
        }
        assertNotNull("no Order New Aid tab", newAid);
        SwingUtilities.invokeLater(newAid.getAidSelectionPanel().getAddButton()::doClick);
        com.norvaza.oms.gui.client.InsurancePolicyDialog dialog = CardPaymentJobTest.shown(com.norvaza.oms.gui.client.InsurancePolicyDialog.class);
        SwingUtilities.invokeAndWait(() ->
        {
            ((javax.swing.JComboBox<?>) CampaignMailingJobTest.find(dialog, javax.swing.JComboBox.class, c -> true)).setSelectedItem(insurer);
            ((javax.swing.JTextField) CampaignMailingJobTest.find(dialog, javax.swing.JFormattedTextField.class, c -> true)).setText("P-" + System.nanoTime());
        });
        String ok = OMSClient.loadLabels().getString("OK_BUTTON");
        SwingUtilities.invokeLater(((javax.swing.JButton) CampaignMailingJobTest.find(dialog, javax.swing.JButton.class,
                c -> ok.equals(((javax.swing.JButton) c).getText()))) ::doClick);
        ClientFileMoreJobsTest.closeDialog(OMSClient.loadLabels().getString("INSURER_ADDED_INFO_TITLE"));
        com.norvaza.oms.gui.order.NewAidOrderDetailsPanel order = newAid;
        Insurer[] picked = new Insurer[1];
        for (long until = System.currentTimeMillis() + 10000; (picked[0] == null || picked[0].getItemId() == 0) && System.currentTimeMillis() < until; Thread.sleep(100))
        {
            SwingUtilities.invokeAndWait(() -> picked[0] = (Insurer) order.getInsurerComboBox().getSelectedItem());
        }
        assertEquals(insurer.getItemId(), picked[0].getItemId());
        SwingUtilities.invokeAndWait(() -> controller.getOMSClient().getTabbedPane().remove(controller.getOMSClient().getTabbedPane().getSelectedComponent()));
    }

    /** Types the text into the cell's editor as the user's keys reach it, and ends the edit. */
    private static void type(TotalRowTable table, int row, int column, String text)
    {
        table.editCellAt(row, column);
        ((javax.swing.text.JTextComponent) table.getEditorComponent()).setText(text);
        table.getCellEditor().stopCellEditing();
    }
}
