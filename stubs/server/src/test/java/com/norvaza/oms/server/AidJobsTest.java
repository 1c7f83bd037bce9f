package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mallardsoft.tuple.Pair;
import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.client.ClientAidSet;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.common.exception.persistence.ConcurrencyException;
import com.norvaza.oms.common.order.AidOrderInformation;
import com.norvaza.oms.common.order.AidStateTransition;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.common.order.NewAidOrder;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.HearingAidModelID;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.client.ClientAidTableModel;
import com.norvaza.oms.gui.client.ClientAidsDetailsPanel;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.documents.merge.MergedDocumentViewerPanel;
import com.norvaza.oms.gui.order.AidOrderBrowserPanel;
import com.norvaza.oms.gui.order.AidOrderTableModel2;
import com.norvaza.oms.gui.order.AidOrderTableModel5;
import com.norvaza.oms.gui.order.CreateOrUpdateClientOrderPanel;
import com.norvaza.oms.gui.order.NewAidOrderDetailsPanel;
import com.norvaza.oms.gui.order.PrescriberFitterDetailsPanel;
import com.norvaza.oms.gui.order.ReceiveClientAidPanel;
import com.norvaza.oms.gui.order.RepairDetailsPanel;
import com.norvaza.oms.gui.reporting.invoice.OMSInvoiceViewerPanel;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.tika.Tika;
import org.junit.Test;

/**
 * AID-1/AID-5, AID-6, AID-8, INV-3, ORD-3, INV-8 and ORD-11 in the running client: an aid the client already owns added as
 * AddAidPanel adds it, listed among the active aids of the aids tab (ClientAidTableModel) and
 * deleted as its Delete Added Item does; a stock aid loaned to the client as the Loan From Stock
 * dialog loans it, listed in stock as loaned until its recall date; the aids tab's Prescriber/Fitter item opening its tab and
 * the order's prescriber and fitter saved; a package received from the orders browser (without a
 * bill) on the Receive Item tab, its serial number typed into the aid's row; a stock aid sold on an
 * order as the Select Stock Items dialog adds it (reserved for the client, as is its stock aid, also on a converted draft)
 * and returned to stock undelivered as the Return To Stock dialog returns it, then sold on the next order, its
 * Complete Sale delivering and invoicing it through billing confirmation; the order screen's Cancel Order cancelling the order's
 * aids (a stale copy of the order refused); ORD-5: a delivered aid sent for repair from the aids tab, on a repair
 * order opened on its repair details tab and saved, the aid in repair (7) and naming the order; the repair order screen
 * closing once saved, the aid in repair listed beside another, and its Order Details opening the repair order again;
 * ORD-4: an earmold ordered from the order screen's Order Orderable Item tab, listed as ordered; a new aid order saved
 * leaving no further tab; an ordered aid's Receive With Bill opening the Receive Item tab on a new bill; the aids tab's
 * Send Items For Repair opening a repair order of the client's delivered aid; a repair order listed in Aid Orders, its
 * line left at the clinic's default Reason For Repair, its aid received back with the bill and the repair invoiced; an
 * aid sent for repair by its own menu item on a repair order.
 */
public class AidJobsTest
{
    @Test
    public void anAidTheClientAlreadyOwnsIsListedAsActiveAndDeleted() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = fileClient(controller);
        ClientID clientId = new ClientID(client.getBranchId(), client.getId());
        String serial = "OWN" + System.nanoTime();
        ClientAid owned = new ClientAid();
        owned.setModelID(new HearingAidModelID(model().getModelId()));
        owned.setSerialNumber(serial);
        owned.setSide(1);
        owned.setState(12);
        Panel added = new Panel();
        controller.addClientAid(clientId, owned, added);
        added.result.await();

        ClientAid listed = find(controller, clientId, serial);
        assertNotNull("the added aid is not in the client's aids", listed);
        ClientAidTableModel tab = new ClientAidTableModel(OMSClient.loadLabels(), null);
        tab.setAids(java.util.List.of(listed));
        assertEquals("the added aid is not among the active aids", 1, tab.getRowCount());

        Panel deleted = new Panel();
        controller.showClientAidLong(listed, client.getId(), deleted);
        deleted.result.await();
        assertNull(find(controller, clientId, serial));
    }

    /**
     * CLI-2: an aid the client owns, with its purchase date, shows in the file's Client Summary
     * under Current Aids with its purchase date and age (the Purchased / Age column).
     */
    @Test
    public void theSummarysCurrentAidsShowAnAidsPurchaseDateAndAge() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = fileClient(controller);
        ClientAid owned = new ClientAid();
        owned.setModelID(new HearingAidModelID(model().getModelId()));
        owned.setSerialNumber("AGE" + System.nanoTime());
        owned.setSide(1);
        owned.setState(12);
        owned.setPurchaseDate(new hirondelle.date4j.DateTime("2021-03-15"));
        Panel added = new Panel();
        controller.addClientAid(new ClientID(client.getBranchId(), client.getId()), owned, added);
        added.result.await();

        String title = client.getSurname() + ", " + client.getGivenName();
        SwingUtilities.invokeAndWait(() -> controller.openClientFile(title, new ClientID(client.getBranchId(), client.getId()), null));
        final List<String> shown = new ArrayList<>();
        for (long until = System.currentTimeMillis() + 20000; shown.isEmpty() && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            SwingUtilities.invokeAndWait(() ->
            {
                for (Component c : ClientSession.all(OMSClient.mainFrame.findClientNavigatorPanel(title)))
                {
                    if (c instanceof JTable table && table.isShowing() && table.getModel() instanceof com.norvaza.oms.gui.client.ClientAidTableModel2 && table.getRowCount() == 1)
                    {
                        Component cell = table.prepareRenderer(table.getCellRenderer(0, 2), 0, 2);
                        for (Component label : cell instanceof Container ? ClientSession.all((Container) cell) : List.<Component>of())
                        {
                            shown.add(label instanceof javax.swing.JLabel ? ((javax.swing.JLabel) label).getText() : "");
                        }
                    }
                }
            });
        }
        assertTrue("no purchase date: " + shown, shown.stream().anyMatch(text -> text.contains("2021")));
        assertTrue("no age: " + shown, shown.stream().anyMatch(text -> text.contains(OMSClient.loadLabels().getString("YEAR_PLURAL_LABEL"))));
    }

    @Test
    public void aStockAidLoanedToTheClientIsListedInStockAsLoanedUntilItsRecallDate() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = fileClient(controller);
        String serial = "LOAN" + System.nanoTime();
        stocked(controller, client.getTripId(), serial);

        // as the Loan From Stock dialog does once its recall date dialog closes
        StockAid loaner = stockAid(controller, client.getTripId(), serial);
        Date recall = new Date(System.currentTimeMillis() + 14L * 24 * 3600 * 1000);
        loaner.setClientId(client.getId());
        loaner.setState(3);
        loaner.setRecallDate(recall);
        Panel loaned = new Panel();
        controller.saveStockAids(Collections.singletonList(loaner), loaned);
        loaned.result.await();

        StockAid listed = stockAid(controller, client.getTripId(), serial);
        assertEquals(3, listed.getState());
        assertEquals(Long.valueOf(client.getId()), listed.getClientId());
        assertEquals(recall, listed.getRecallDate());

        // AID-6: the inventory's Loaner Agreement (StockAidClientAction) prints the client, the aid and its return date
        String text = ItalyClinicJobTest.printed("loanerAgreement", () -> controller.showClientStockAids(
                new ClientID((int) listed.getBranchId(), client.getId()), Collections.singletonList(listed), null, null));
        assertTrue(text, text.contains(client.getSurname()) && text.contains(serial)
                && text.contains(new java.text.SimpleDateFormat("MM/dd/yyyy").format(recall)));
        // and its tab's Print Without Background prints it again
        BankDepositJobTest.printWithoutBackground("loanerAgreement");
    }

    @Test
    public void aStockAidSoldOnAnOrderIsReservedAndGoesBackToStockWhenReturnedUndelivered() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = fileClient(controller);
        String serial = "SOLD" + System.nanoTime();
        StockAid stock = stocked(controller, client.getTripId(), serial);

        // as SellStockItemsDialog adds the stock aid to the order the order screen then saves
        ClientID clientId = new ClientID(client.getBranchId(), client.getId());
        NewAidOrder line = new NewAidOrder(null, clientId, model(), null, null, null, new Date(), null, null, null, 0, 0, 1L, client.getTripId(), null);
        line.setStockAidId(stock.getId());
        line.setClientAidSerialNumber(serial);
        ClientOrder order = new ClientOrder();
        order.setClientId(clientId);
        order.setTripId(client.getTripId());
        order.setOrderDate(new Date());
        order.setSellingFromStock(true);
        order.getAidOrders().add(line);
        ClientOrderID orderId = controller.omsService.createOrUpdateOrder(order, controller.getCurrentUser().getUserId(), false, false);

        ClientAid sold = find(controller, clientId, serial);
        assertEquals(ClientFileServices.RESERVED, sold.getState());
        assertEquals(Long.valueOf(stock.getId()), sold.getStockAidId());
        StockAid reserved = stockAid(controller, client.getTripId(), serial);
        assertEquals(8, reserved.getState());
        assertEquals(Long.valueOf(client.getId()), reserved.getClientId());
        // the reserved aid's menu and details read it as the server holds it
        assertEquals(serial, controller.getStockAid(sold.getStockAidId()).getSerialNumber());

        // INV-8: the aids tab's menu on the reserved aid offers Return To Stock; its dialog's OK returns it
        java.util.Collection<ClientAid> listed = aids(controller, clientId);
        Panel returned = new Panel();
        javax.swing.JDialog window = new javax.swing.JDialog(OMSClient.mainFrame);
        JTable[] aidTable = new JTable[1];
        SwingUtilities.invokeAndWait(() -> {
            ClientAidsDetailsPanel tab = new ClientAidsDetailsPanel(controller, client, returned, new com.norvaza.oms.gui.client.ClientNavigatorPanel(controller, clientId, null));
            tab.setClientAids(listed);
            window.add(tab);
            window.pack();
            window.setVisible(true);
            aidTable[0] = components(tab, JTable.class).get(0);
        });
        SwingUtilities.invokeLater(popupItem(aidTable[0], 0, "RETURN_TO_STOCK_MENU_ITEM")::doClick);
        onDialog(com.norvaza.oms.gui.order.ReturnToStockDialog.class, w -> ((javax.swing.JDialog) w).getRootPane().getDefaultButton().doClick());
        returned.result.await();
        SwingUtilities.invokeAndWait(window::dispose);
        assertEquals(1, stockAid(controller, client.getTripId(), serial).getState());
        assertEquals(ClientFileServices.CANCELLED, find(controller, clientId, serial).getState());
        assertTrue("the order still bills the aid returned to stock", controller.omsService.getClientOrder(orderId).getAidOrders().isEmpty());

        // ORD-6: another client's draft selling a second stock aid, saved as Create Draft saves it, its order screen opened
        // as the orders browser's Draft And Order Details opens it and its Convert To Order pressed, reserves that stock aid
        String drafted = "DRAFTED" + System.nanoTime();
        Client other = fileClient(controller);
        ClientOrder draft = new ClientOrder();
        draft.setClientId(new ClientID(other.getBranchId(), other.getId()));
        draft.setTripId(client.getTripId());
        draft.setOrderDate(new Date());
        draft.getAidOrders().add(new NewAidOrder(null, draft.getClientId(), model(), null, null, null, new Date(), null, null, null, 0, 0, 1L, client.getTripId(), null));
        ((NewAidOrder) draft.getAidOrders().get(0)).setStockAidId(stocked(controller, client.getTripId(), drafted).getId());
        CompleteSaleJobTest.refer(draft);
        ClientOrderID draftId = controller.omsService.createOrUpdateOrder(draft, controller.getCurrentUser().getUserId(), false, true);
        int screens = components(OMSClient.mainFrame, CreateOrUpdateClientOrderPanel.class).size();
        controller.showClientOrderById(draft.getClientId(), draftId, true, false, true, new Panel());
        for (long until = System.currentTimeMillis() + 20000; components(OMSClient.mainFrame, CreateOrUpdateClientOrderPanel.class).size() == screens
                && System.currentTimeMillis() < until; Thread.sleep(100))
        {
        }
        CreateOrUpdateClientOrderPanel converting = components(OMSClient.mainFrame, CreateOrUpdateClientOrderPanel.class).get(screens);
        JButton convert = components(converting, JButton.class).stream()
                .filter(b -> b.isShowing() && OMSClient.loadLabels().getString("CONVERT_TO_ORDER_BUTTON").equals(b.getText())).findFirst().get();
        assertTrue("Convert To Order is not enabled on the draft", convert.isEnabled());
        SwingUtilities.invokeLater(convert::doClick);
        // the screen closes once the converted order is saved
        for (long until = System.currentTimeMillis() + 20000; components(OMSClient.mainFrame, CreateOrUpdateClientOrderPanel.class).contains(converting)
                && System.currentTimeMillis() < until; Thread.sleep(100))
        {
        }

        // the next order's Select Stock Items (reserving the stock, as the order screen opens it) offers it again, not the drafted one
        ClientOrder next = new ClientOrder();
        next.setClientId(clientId);
        next.setTripId(client.getTripId());
        next.setOrderDate(new Date());
        com.norvaza.oms.gui.order.SellStockItemsDialog[] dialog = new com.norvaza.oms.gui.order.SellStockItemsDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            dialog[0] = new com.norvaza.oms.gui.order.SellStockItemsDialog(OMSClient.mainFrame, false, controller,
                    OMSClient.loadLabels(), next, null, client, null, true, null, null, null);
            dialog[0].setVisible(true);
        });
        JTable inventory = null;
        int offeredRow = -1;
        boolean draftedOffered = false;
        for (long until = System.currentTimeMillis() + 20000; offeredRow < 0 && System.currentTimeMillis() < until; Thread.sleep(100))
        {
            for (JTable table : components(dialog[0], JTable.class))
            {
                for (int row = 0; row < table.getRowCount(); row++)
                {
                    for (int column = 0; column < table.getColumnCount(); column++)
                    {
                        if (serial.equals(String.valueOf(table.getValueAt(row, column))))
                        {
                            inventory = table;
                            offeredRow = row;
                        }
                        draftedOffered |= drafted.equals(String.valueOf(table.getValueAt(row, column)));
                    }
                }
            }
        }
        assertTrue("the aid returned to stock is not offered for sale", offeredRow >= 0);
        assertFalse("the converted draft's stock aid is offered for sale again", draftedOffered);

        // ORD-3: the user drags it onto the order's table, picks prescriber and fitter (not another location) and saves
        JTable onOrder = null;
        for (JTable table : components(dialog[0], JTable.class))
        {
            onOrder = table != inventory && table.isShowing() ? table : onOrder;
        }
        java.awt.Rectangle cell = inventory.getCellRect(offeredRow, 0, true);
        ClientSession.drag(inventory, new java.awt.Point(cell.x + cell.width / 2, cell.y + cell.height / 2), onOrder);
        SwingUtilities.invokeAndWait(() -> {
            for (javax.swing.JComboBox<?> box : components(dialog[0], javax.swing.JComboBox.class))
            {
                if (box.isShowing() && box.getItemCount() > 1 && box.getSelectedIndex() <= 0
                        && !(box.getSelectedItem() instanceof com.norvaza.oms.common.address.Trip))
                {
                    box.setSelectedIndex(1);
                }
            }
        });
        JButton save = null;
        for (JButton button : components(dialog[0], JButton.class))
        {
            save = OMSClient.loadLabels().getString("SAVE_BUTTON").equals(button.getText()) ? button : save;
        }
        assertTrue("Save is not enabled once the aid is on the order", save.isEnabled());
        SwingUtilities.invokeLater(save::doClick);
        onDialog(com.norvaza.oms.gui.order.WarrantyDatesDialog.class, w -> {
            for (JButton button : components((Container) w, JButton.class))
            {
                if (OMSClient.loadLabels().getString("OK_BUTTON").equals(button.getText()))
                {
                    button.doClick();
                }
            }
        });
        for (long until = System.currentTimeMillis() + 10000; dialog[0].isShowing() && System.currentTimeMillis() < until; Thread.sleep(100))
        {
        }
        assertEquals(1, next.getAidOrders().size());
        assertEquals(stock.getId(), ((NewAidOrder) next.getAidOrders().get(0)).getStockAidId());
        // the side the dialog gives it (3, other) is named where the order and its return list it
        assertTrue(OMSClient.loadLabels().containsKey("SIDE_" + ((NewAidOrder) next.getAidOrders().get(0)).getSide()));

        // ORD-3: the order, with an aid ordered beside it, saved as its Create Order saves it: its Receive Package lists
        // the ordered aid alone (the aid sold from stock is in hand) and receives it; the reserved aid's Complete Sale on
        // the aids tab (its Refresh pressed) asks for the sale's billing confirmation, whose Create Invoices delivers and invoices it
        next.getAidOrders().add(new NewAidOrder(null, clientId, model(), null, null, null, new Date(), null, null, null, 0, 0, 1L, client.getTripId(), null));
        CompleteSaleJobTest.refer(next);
        ClientOrderID nextId = controller.omsService.createOrUpdateOrder(next, controller.getCurrentUser().getUserId(), false, false);
        assertEquals("Receive Package lists the aid sold from stock", 1, receivedWithoutBill(controller, nextId, serial + "R"));
        // the Orders toolbar's Aid Orders lists it until then
        assertTrue(((List<AidOrderInformation>) controller.omsService.retrieveUndeliveredOrders()).stream()
                .anyMatch(row -> Long.valueOf(stock.getId()).equals(row.getClientAid().getStockAidId())));
        javax.swing.JDialog file = new javax.swing.JDialog(OMSClient.mainFrame);
        ClientAidsDetailsPanel[] tab = new ClientAidsDetailsPanel[1];
        SwingUtilities.invokeAndWait(() -> {
            file.add(new com.norvaza.oms.gui.client.ClientAidsPanel(controller, client, new com.norvaza.oms.gui.client.ClientNavigatorPanel(controller, clientId, null)));
            file.pack();
            file.setVisible(true);
            tab[0] = components(file.getContentPane(), ClientAidsDetailsPanel.class).get(0);
            tab[0].getRefreshButton().doClick();
        });
        JTable aids = components(tab[0], JTable.class).get(0);
        int reservedRow = -1;
        for (long until = System.currentTimeMillis() + 20000; reservedRow < 0 && System.currentTimeMillis() < until; Thread.sleep(100))
        {
            for (int row = 0; row < aids.getRowCount(); row++)
            {
                reservedRow = ((ClientAidTableModel) aids.getModel()).getAidAt(aids.convertRowIndexToModel(row)).getState() == ClientFileServices.RESERVED ? row : reservedRow;
            }
        }
        assertTrue("the reserved aid is not listed", reservedRow >= 0);
        List<com.norvaza.oms.gui.order.BillingConfirmationPanel> before = CompleteSaleJobTest.components(OMSClient.mainFrame, com.norvaza.oms.gui.order.BillingConfirmationPanel.class);
        SwingUtilities.invokeLater(popupItem(aids, reservedRow, "COMPLETE_SALE_MENU_ITEM")::doClick);
        ClientOrder invoice = CompleteSaleJobTest.createInvoices(controller, client, before);
        SwingUtilities.invokeAndWait(file::dispose);
        assertEquals(stock.getId(), ((NewAidOrder) invoice.getAidOrders().get(0)).getStockAidId());
        assertEquals(ClientFileServices.DELIVERED, aids(controller, clientId).stream().filter(a -> a.getState() != ClientFileServices.CANCELLED)
                .findFirst().get().getState());
    }

    /** The user right-clicks the aids tab's row: the item of the label (or the template's title) in the menu it shows. */
    static javax.swing.JMenuItem popupItem(JTable table, int row, String label) throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            java.awt.Rectangle cell = table.getCellRect(row, 0, true);
            table.dispatchEvent(new java.awt.event.MouseEvent(table, java.awt.event.MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    java.awt.event.InputEvent.BUTTON3_DOWN_MASK, cell.x + 5, cell.y + 5, 1, true, java.awt.event.MouseEvent.BUTTON3));
        });
        javax.swing.JMenuItem item = null;
        for (java.awt.Window w : java.awt.Window.getWindows())
        {
            for (Component c : w.isShowing() ? ClientSession.all(w) : new ArrayList<Component>())
            {
                item = c instanceof javax.swing.JMenuItem && c.isShowing()
                        && (OMSClient.loadLabels().containsKey(label) ? OMSClient.loadLabels().getString(label) : label).equals(((javax.swing.JMenuItem) c).getText()) ? (javax.swing.JMenuItem) c : item;
            }
        }
        assertNotNull("no " + label + " in the aid's menu", item);
        return item;
    }

    /**
     * ORD-14 from where the manufacturer's portal hands the imported order over
     * (showImportedOrder, as ClientOrderImportTask calls it): the user matches the imported item
     * to one of the clinic's services in MatchImportedItemsDialog and updates; the order is saved
     * with the service in its place (UpdateImportedClientOrder) and opens on its order screen.
     */
    @Test
    public void anImportedOrdersItemMatchedToAServiceIsSavedAndTheOrderOpens() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = fileClient(controller);
        ClientOrder order = new ClientOrder();
        order.setClientId(new ClientID(client.getBranchId(), client.getId()));
        order.setTripId(client.getTripId());
        order.setOrderDate(new Date());
        com.norvaza.oms.common.order.SaleableSale line = new com.norvaza.oms.common.order.SaleableSale();
        line.setSaleable(new com.norvaza.oms.common.product.MiscellaneousItem("Portal dome " + System.nanoTime()));
        line.setPrice(new java.math.BigDecimal("10.00"));
        line.setQuantity(1);
        order.getOtherProductsServices().add(line);
        ClientOrderID orderId = controller.omsService.createOrUpdateOrder(order, controller.getCurrentUser().getUserId(), false, false);
        com.norvaza.oms.common.product.Saleable service = (com.norvaza.oms.common.product.Saleable) OMSClient.getGlobalSettings().getServices().iterator().next();
        int before = components(OMSClient.mainFrame, CreateOrUpdateClientOrderPanel.class).size();

        Thread user = new Thread(() -> onDialog(com.norvaza.oms.gui.order.MatchImportedItemsDialog.class, dialog ->
        {
            components(dialog, JTable.class).get(0).getModel().setValueAt(service, 0, com.norvaza.oms.gui.order.ImportedItemMappingTableModel.MATCHING_ITEM_COLUMN);
            for (JButton button : components(dialog, JButton.class))
            {
                if (OMSClient.loadLabels().getString("UPDATE_BUTTON").equals(button.getText()))
                {
                    button.doClick();
                }
            }
        }));
        user.start();
        ClientOrder imported = controller.omsService.getClientOrder(orderId);
        SwingUtilities.invokeLater(() -> controller.showImportedOrder(imported, client, null));
        user.join();
        List<CreateOrUpdateClientOrderPanel> screens = components(OMSClient.mainFrame, CreateOrUpdateClientOrderPanel.class);
        for (long until = System.currentTimeMillis() + 20000; screens.size() == before && System.currentTimeMillis() < until; Thread.sleep(100))
        {
            screens = components(OMSClient.mainFrame, CreateOrUpdateClientOrderPanel.class);
        }
        assertEquals("no order screen", before + 1, screens.size());
        SwingUtilities.invokeAndWait(() -> controller.removeComponent(components(OMSClient.mainFrame, CreateOrUpdateClientOrderPanel.class).get(before)));
        assertEquals(service.getItemId(), controller.omsService.getClientOrder(orderId).getOtherProductsServices().iterator().next().getSaleable().getItemId());
    }

    /**
     * ORD-5's rule: only an aid the client has (delivered, or an added aid) is sent for a new
     * repair; not one ordered, cancelled or drafted, nor one already in repair.
     */
    @Test
    public void onlyAnAidTheClientHasIsEligibleForANewRepair()
    {
        assertTrue(com.norvaza.oms.common.OMSUtil.isEligibleForNewRepair(6));
        assertTrue(com.norvaza.oms.common.OMSUtil.isEligibleForNewRepair(12));
        for (int state : new int[] { 0, 1, 2, 7, 9, 21 })
        {
            assertFalse("state " + state, com.norvaza.oms.common.OMSUtil.isEligibleForNewRepair(state));
        }
    }

    static StockAid stocked(GUIController controller, long tripId, String serial) throws Exception
    {
        HearingAidModel model = model();
        StockAid aid = new StockAid();
        aid.setModelID(new HearingAidModelID(model.getModelId()));
        aid.setSerialNumber(serial);
        aid.setBranchId(controller.getCurrentUser().getBranchId());
        aid.setTripId(tripId);
        aid.setState(1);
        aid.setReceivedDate(new Date());
        ClientSession.Result stocked = new ClientSession.Result();
        controller.receiveStockAids(model.getManufacturerId(), tripId, Collections.singletonList(aid), false, stocked);
        stocked.await();
        return stockAid(controller, tripId, serial);
    }

    static StockAid stockAid(GUIController controller, long tripId, String serial) throws Exception
    {
        ClientSession.Result stock = new ClientSession.Result();
        controller.loadStockAids(tripId, stock);
        for (Object o : (java.util.Collection<?>) stock.await())
        {
            if (serial.equals(((StockAid) o).getSerialNumber()))
            {
                return (StockAid) o;
            }
        }
        throw new AssertionError("the aid is not in the location's stock");
    }

    @Test
    public void thePrescriberAndFitterOfAnOrderedAidAreEditedInTheirTab() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = fileClient(controller);
        ClientOrder order = controller.omsService.getClientOrder(order(controller, client));

        SwingUtilities.invokeAndWait(() -> controller.showClientOrder(client, order, new Panel()));
        assertTrue("no prescriber/fitter tab", contains(OMSClient.mainFrame, PrescriberFitterDetailsPanel.class));

        long userId = controller.getCurrentUser().getUserId();
        ((NewAidOrder) order.getAidOrders().get(0)).setPrescriberId(userId);
        ((NewAidOrder) order.getAidOrders().get(0)).setDeliveredById(userId);
        ClientSession.Result saved = new ClientSession.Result();
        controller.saveOrder(order, saved);
        saved.await();
        NewAidOrder stored = (NewAidOrder) controller.omsService.getClientOrder(new ClientOrderID(order.getOrderId())).getAidOrders().get(0);
        assertEquals(userId, stored.getPrescriberId());
        assertEquals(userId, stored.getDeliveredById());
    }

    /**
     * The two aids of one order received one at a time without a bill: the first with the second's row
     * taken out by its Delete key, each with its serial number; the second receiving lists the second aid alone;
     * the order's screen read before them and saved after them (Update Order) leaves its lines their serial numbers.
     */
    @Test
    public void aPackageReceivedWithoutABillReceivesTheOrdersAidWithItsSerialNumber() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = fileClient(controller);
        ClientID clientId = new ClientID(client.getBranchId(), client.getId());
        ClientOrderID orderId = order(controller, client, 2);
        // the order's screen opened before the receivings, as the orders browser's Draft And Order Details opens it
        int screens = components(OMSClient.mainFrame, CreateOrUpdateClientOrderPanel.class).size();
        controller.showClientOrderById(clientId, orderId, true, false, true, new Panel());
        for (long until = System.currentTimeMillis() + 20000; components(OMSClient.mainFrame, CreateOrUpdateClientOrderPanel.class).size() == screens
                && System.currentTimeMillis() < until; Thread.sleep(100))
        {
        }
        CreateOrUpdateClientOrderPanel stale = components(OMSClient.mainFrame, CreateOrUpdateClientOrderPanel.class).get(screens);
        String serial = "RCV" + System.nanoTime();
        assertEquals(2, receivedWithoutBill(controller, orderId, serial));
        assertEquals("the aid received is listed again", 1, receivedWithoutBill(controller, orderId, serial + "B"));
        for (String received : new String[] {serial, serial + "B"})
        {
            ClientAid aid = null;
            // the serial number may be stored a moment before the state changes: wait for both
            for (long until = System.currentTimeMillis() + 20000; (aid == null || aid.getState() != ClientFileServices.RECEIVED)
                    && System.currentTimeMillis() < until; Thread.sleep(200))
            {
                aid = find(controller, clientId, received);
            }
            assertNotNull("the aid was not received with its serial number", aid);
            assertEquals(ClientFileServices.RECEIVED, aid.getState());
        }
        // its Update Order after them, its referrer picked on its "...", leaves each line the serial number it was received with
        SwingUtilities.invokeLater(components(stale, JButton.class).stream().filter(b -> "...".equals(b.getText())).findFirst().get()::doClick);
        FormsAndTemplatesJobsTest.firstReferrerPicked();
        SwingUtilities.invokeAndWait(() -> components(stale, JButton.class).stream()
                .filter(b -> OMSClient.loadLabels().getString("UPDATE_ORDER_BUTTON").equals(b.getText())).findFirst().get().doClick());
        for (long until = System.currentTimeMillis() + 20000; components(OMSClient.mainFrame, CreateOrUpdateClientOrderPanel.class).contains(stale)
                && System.currentTimeMillis() < until; Thread.sleep(100))
        {
        }
        assertEquals(List.of(serial, serial + "B"), controller.omsService.getClientOrder(orderId).getAidOrders().stream()
                .map(line -> line.getClientAidSerialNumber()).collect(java.util.stream.Collectors.toList()));
        // the order received in full: the orders browser's Receive Package, Without Bill, answers its number
        // with Order Not Found (LoadOrderTask), no longer with an empty Receive Item tab
        SwingUtilities.invokeAndWait(controller::showOrders);
        List<AidOrderBrowserPanel> browsers = components(OMSClient.mainFrame, AidOrderBrowserPanel.class);
        javax.swing.JMenuItem[] withoutBill = new javax.swing.JMenuItem[1];
        SwingUtilities.invokeAndWait(() -> components(browsers.get(browsers.size() - 1), com.norvaza.oms.gui.common.DropDownButton.class)
                .forEach(b -> List.of(b.getPopupMenu().getComponents()).forEach(c -> withoutBill[0] = c instanceof javax.swing.JMenuItem
                        && OMSClient.loadLabels().getString("WITHOUT_BILL_MENU_ITEM").equals(((javax.swing.JMenuItem) c).getText())
                        ? (javax.swing.JMenuItem) c : withoutBill[0])));
        SwingUtilities.invokeLater(withoutBill[0]::doClick);
        onDialog(com.norvaza.oms.gui.aids.AidOrderBrowserDialog.class, w -> {
            components(w, javax.swing.JTextField.class).get(0).setText(String.valueOf(orderId.getOrderId()));
            components(w, JButton.class).stream().filter(b -> OMSClient.loadLabels().getString("OK_BUTTON").equals(b.getText())).findFirst().get().doClick();
        });
        java.awt.Window notFound = null;
        for (long until = System.currentTimeMillis() + 20000; notFound == null && System.currentTimeMillis() < until; Thread.sleep(100))
        {
            notFound = List.of(java.awt.Window.getWindows()).stream().filter(w -> w.isShowing() && w instanceof java.awt.Dialog && OMSClient.loadLabels()
                    .getString("ORDER_NOT_FOUND_DIALOG_TITLE").equals(((java.awt.Dialog) w).getTitle())).findFirst().orElse(null);
        }
        assertNotNull("Receive Package on the received order shows no Order Not Found", notFound);
        java.awt.Window shown = notFound;
        SwingUtilities.invokeAndWait(() -> components(shown, javax.swing.JOptionPane.class).get(0).setValue(javax.swing.JOptionPane.OK_OPTION));
        onDialog(com.norvaza.oms.gui.aids.AidOrderBrowserDialog.class, w -> components(w, JButton.class).stream()
                .filter(b -> OMSClient.loadLabels().getString("CANCEL_BUTTON").equals(b.getText())).findFirst().get().doClick());
    }

    /**
     * The order's Receive Package without a bill, as the orders browser's lookup (LoadOrderTask) hands on
     * a new aid order: the Receive Item tab's rows after the first taken out by their Delete key, the first
     * row's serial number and warranty expiry typed, Save. Answers how many aids the tab listed.
     */
    private static int receivedWithoutBill(GUIController controller, ClientOrderID orderId, String serial) throws Exception
    {
        int before = components(OMSClient.mainFrame, ReceiveClientAidPanel.class).size();
        ClientSession.Result looked = new ClientSession.Result();
        controller.receiveClientOrder(controller.omsService.getClientOrder(orderId), false, true, looked);
        looked.await();
        ReceiveClientAidPanel panel = null;
        for (long until = System.currentTimeMillis() + 20000; panel == null && System.currentTimeMillis() < until; Thread.sleep(100))
        {
            List<ReceiveClientAidPanel> open = components(OMSClient.mainFrame, ReceiveClientAidPanel.class);
            panel = open.size() > before ? open.get(open.size() - 1) : null;
        }
        assertNotNull("no Receive Item tab", panel);
        ReceiveClientAidPanel receiving = panel;
        AidOrderTableModel5 items = receiving.getItemsModel();
        int listed = items.getOrderArray().length;
        SwingUtilities.invokeAndWait(() ->
        {
            JTable table = components(receiving, JTable.class).stream().filter(t -> t.getModel() == items).findFirst().get();
            if (listed > 1)
            {
                table.setRowSelectionInterval(1, listed - 1);
                table.dispatchEvent(new java.awt.event.KeyEvent(table, java.awt.event.KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
                        java.awt.event.KeyEvent.VK_DELETE, java.awt.event.KeyEvent.CHAR_UNDEFINED));
            }
            assertTrue("the aid's serial number cannot be typed in", items.isCellEditable(0, AidOrderTableModel5.SERIAL_COLUMN));
            items.setValueAt(serial, 0, AidOrderTableModel5.SERIAL_COLUMN);
            items.setValueAt(new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000), 0, AidOrderTableModel5.WARRANTY_EXPIRY_COLUMN);
            JButton save = components(receiving, JButton.class).stream().filter(b -> OMSClient.loadLabels().getString("SAVE_BUTTON").equals(b.getText())).findFirst().get();
            assertTrue("Save stays disabled", save.isEnabled());
            save.doClick();
        });
        // the tab closes once the aid is received
        for (long until = System.currentTimeMillis() + 20000; components(OMSClient.mainFrame, ReceiveClientAidPanel.class).contains(receiving)
                && System.currentTimeMillis() < until; Thread.sleep(100))
        {
        }
        return listed;
    }

    @Test
    public void aNewAidOrderSavedOnItsScreenOpensNoFurtherTab() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = fileClient(controller);
        ClientID clientId = new ClientID(client.getBranchId(), client.getId());
        ClientOrder order = new ClientOrder();
        order.setClientId(clientId);
        order.setTripId(client.getTripId());
        order.setOrderDate(new Date());
        order.getAidOrders().add(new NewAidOrder(null, clientId, model(), null, null, null, new Date(), null, null, null, 0, 0, 1L, client.getTripId(), null));
        int before = components(OMSClient.mainFrame, NewAidOrderDetailsPanel.class).size();
        Panel saved = new Panel();
        assertTrue(controller.confirmClientOrder(order, client, saved, null, false));
        saved.result.await();
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("a new aid order tab was left open", before, components(OMSClient.mainFrame, NewAidOrderDetailsPanel.class).size());
    }

    /** The aids tab's Received on an ordered aid: the client's journal tells the change by the states' names. */
    @Test
    public void anAidsStateChangeIsJournaledByTheStatesNames() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = fileClient(controller);
        ClientID clientId = new ClientID(client.getBranchId(), client.getId());
        order(controller, client);
        ClientAid aid = aids(controller, clientId).iterator().next();
        Panel received = new Panel();
        SwingUtilities.invokeAndWait(() -> controller.showClientAidDetails(clientId, aid, new AidStateTransition(0, 2, "Received"), "aid", true, null,
                false, List.of(aid), received));
        received.result.await();
        ClientSession.Result journal = new ClientSession.Result();
        controller.retrieveJournalEntries(clientId, true, false, false, journal);
        String moved = "Aid " + aid.getId() + " moved from Ordered to Received";
        assertTrue("no journal entry: " + moved, ((List<?>) journal.await()).stream().anyMatch(e -> e instanceof com.norvaza.oms.common.client.ClientJournalEntry
                && moved.equals(((com.norvaza.oms.common.client.ClientJournalEntry) e).getEntryText())));
    }

    @Test
    public void anOrderedAidReceivedWithBillOpensTheReceiveItemTabOnANewBill() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = fileClient(controller);
        ClientID clientId = new ClientID(client.getBranchId(), client.getId());
        order(controller, client);
        ClientAid aid = aids(controller, clientId).iterator().next();
        int before = components(OMSClient.mainFrame, ReceiveClientAidPanel.class).size();
        // the aids tab's Receive With Bill item, as ClientAidsPanel hands it on
        AidStateTransition withBill = new AidStateTransition(0, 2, OMSClient.loadLabels().getString("RECEIVE_WITH_BILL_MENU_ITEM"));
        SwingUtilities.invokeAndWait(() -> controller.showClientAidDetails(clientId, aid, withBill, "aid", true, null, false, List.of(aid), new Panel()));
        ReceiveClientAidPanel panel = null;
        for (long until = System.currentTimeMillis() + 20000; panel == null && System.currentTimeMillis() < until; Thread.sleep(100))
        {
            List<ReceiveClientAidPanel> open = components(OMSClient.mainFrame, ReceiveClientAidPanel.class);
            panel = open.size() > before ? open.get(open.size() - 1) : null;
        }
        assertNotNull("no Receive Item tab", panel);
        java.lang.reflect.Field bill = ReceiveClientAidPanel.class.getDeclaredField("manufacturerBill");
        bill.setAccessible(true);
        assertNotNull("the Receive Item tab has no bill", bill.get(panel));
        assertEquals("the aid was received before its bill", ClientFileServices.ORDERED, find(controller, clientId, aid.getId()).getState());
        ReceiveClientAidPanel opened = panel;
        SwingUtilities.invokeAndWait(() -> controller.removeComponent(opened));
    }

    /**
     * INV-1: the Orders toolbar's browser lists the location's orders, the latest on top, and its Print
     * menu's order letter (an order-related merge template) is merged for the selected order's client.
     */
    @Test
    public void theOrdersBrowserListsTheLatestOrderFirstAndPrintsAnOrderLetterForItsClient() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = fileClient(controller);
        long first = order(controller, client).getOrderId();
        Thread.sleep(5);
        long latest = order(controller, client).getOrderId();
        // a Word letter as Word writes one: styles and a page section
        XWPFDocument word = new XWPFDocument();
        word.createStyles();
        word.getDocument().getBody().addNewSectPr().addNewPgSz().setW(java.math.BigInteger.valueOf(12240));
        word.getDocument().getBody().getSectPr().getPgSz().setH(java.math.BigInteger.valueOf(15840));
        word.createParagraph().createRun().setText("Your order is on its way.");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        word.write(out);
        MergeTemplate letter = new MergeTemplate();
        letter.setActive(true);
        letter.setTitle("Order letter " + System.nanoTime());
        letter.setTemplateTypeId(5);
        letter.setAddedByUserId(controller.getCurrentUser().getUserId());
        letter.setDocumentType(new Tika().detect("letter.doc"));
        ClientSession.Result saved = new ClientSession.Result();
        controller.createTemplate(letter, letter.getTitle(), out.toByteArray(), saved);
        saved.await();

        SwingUtilities.invokeAndWait(controller::showOrders);
        List<AidOrderBrowserPanel> browsers = components(OMSClient.mainFrame, AidOrderBrowserPanel.class);
        assertFalse("no orders browser", browsers.isEmpty());
        AidOrderBrowserPanel browser = browsers.get(browsers.size() - 1);
        JTable table = components(browser, JTable.class).get(0);
        AidOrderTableModel2 rows = (AidOrderTableModel2) table.getModel();
        // the rows as the table shows them (its view follows the model's loads on the event thread)
        int[] listed = {-1, -1};
        for (long until = System.currentTimeMillis() + 20000; (listed[0] < 0 || listed[1] < 0) && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            SwingUtilities.invokeAndWait(() ->
            {
                listed[0] = listed[1] = -1;
                for (int i = 0; i < table.getRowCount(); i++)
                {
                    AidOrderInformation row = rows.getOrderAt(table.convertRowIndexToModel(i));
                    listed[0] = row != null && row.getClientOrderID().getOrderId() == first ? i : listed[0];
                    listed[1] = row != null && row.getClientOrderID().getOrderId() == latest ? i : listed[1];
                }
                if (listed[1] >= 0)
                {
                    table.setRowSelectionInterval(listed[1], listed[1]);
                }
            });
        }
        assertTrue("the orders are not listed", listed[0] >= 0 && listed[1] >= 0);
        assertTrue("the latest order is not above the earlier one", listed[1] < listed[0]);

        javax.swing.JMenuItem[] item = new javax.swing.JMenuItem[1];
        SwingUtilities.invokeAndWait(() ->
        {
            for (com.norvaza.oms.gui.common.DropDownButton print : components(browser, com.norvaza.oms.gui.common.DropDownButton.class))
            {
                for (Component c : print.getPopupMenu().getComponents())
                {
                    item[0] = c instanceof javax.swing.JMenuItem && letter.getTitle().equals(((javax.swing.JMenuItem) c).getText()) ? (javax.swing.JMenuItem) c : item[0];
                }
            }
        });
        assertNotNull("the order letter is not in the Print menu", item[0]);
        SwingUtilities.invokeAndWait(item[0]::doClick);
        javax.swing.JTabbedPane tabs = OMSClient.mainFrame.getTabbedPane();
        MergedDocumentViewerPanel viewer = null;
        for (long until = System.currentTimeMillis() + 20000; viewer == null && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            for (int i = 0; i < tabs.getTabCount(); i++)
            {
                viewer = letter.getTitle().equals(tabs.getTitleAt(i).trim()) && tabs.getComponentAt(i) instanceof MergedDocumentViewerPanel
                        ? (MergedDocumentViewerPanel) tabs.getComponentAt(i) : viewer;
            }
        }
        assertNotNull("the order letter was not merged and shown", viewer);
        MergedDocumentViewerPanel shown = viewer;
        SwingUtilities.invokeAndWait(() -> tabs.remove(shown));
        SwingUtilities.invokeAndWait(() -> tabs.remove(browser));
    }

    /**
     * INV-1: an order's PDF merge template (type 11) in the orders browser's Print menu opens for the order's client,
     * its fields named as a Word template's merge fields filled with the client's name, the order's number and, of an
     * order of two aids of different makers, the model and serial number of the aid of the row selected (the second),
     * and its clientReferralSource with the client referring it, picked on its Marketing tab's Edit Referral Source, then
     * with the physician referring it.
     */
    @Test
    public void anOrdersPdfMergeTemplatePrintedFromTheOrdersBrowserOpensFilled() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client referrer = fileClient(controller);
        Client client = fileClient(controller);
        client.setReferrerTypeId(7L);
        client.setReferralSourceId(referrer.getId());
        ClientSession.Result referred = new ClientSession.Result();
        controller.showReferralSourceHistory(client, referred);
        referred.await();
        ClientID clientId = new ClientID(client.getBranchId(), client.getId());
        HearingAidModel second = OMSClient.getGlobalSettings().getHearingAidModels().stream().filter(m -> m.isActive() && m.getIsHearingAid()
                && !m.getStyle().isCustom() && m.getManufacturerId() != model().getManufacturerId()).findFirst().get();
        ClientOrder order = new ClientOrder();
        order.setClientId(clientId);
        order.setTripId(client.getTripId());
        order.setOrderDate(new Date());
        order.getAidOrders().add(new NewAidOrder(null, clientId, model(), null, null, "OTI555", new Date(), null, null, null, 0, 0, 0L, client.getTripId(), null));
        order.getAidOrders().add(new NewAidOrder(null, clientId, second, null, null, "SIG777", new Date(), null, null, null, 0, 0, 1L, client.getTripId(), null));
        long orderId = controller.omsService.createOrUpdateOrder(order, controller.getCurrentUser().getUserId(), false, false).getOrderId();
        MergeTemplate template = pdfTemplate(controller, 11, "GivenName", "AidModel", "AidSerialNo", "OrderNo", "clientReferralSource");

        SwingUtilities.invokeAndWait(controller::showOrders);
        List<AidOrderBrowserPanel> browsers = components(OMSClient.mainFrame, AidOrderBrowserPanel.class);
        AidOrderBrowserPanel browser = browsers.get(browsers.size() - 1);
        SwingUtilities.invokeAndWait(printItem(browser, orderId, second, template)::doClick);
        java.util.Map<String, String> filled = shownFields(template.getTitle());
        assertEquals(client.getGivenName(), filled.get("GivenName"));
        assertEquals("not the selected row's aid", second.getName(), filled.get("AidModel"));
        assertEquals("SIG777", filled.get("AidSerialNo"));
        assertEquals(String.valueOf(orderId), filled.get("OrderNo"));
        assertEquals("Existing Client - " + referrer.getDisplayName(), filled.get("clientReferralSource"));
        SwingUtilities.invokeAndWait(() -> OMSClient.mainFrame.getTabbedPane().remove(browser));
        com.norvaza.oms.common.client.Physician physician = OMSClient.getGlobalSettings().getPhysicians().iterator().next();
        client.setReferrerTypeId(physician.getGenericReferrerTypeId());
        client.setReferralSourceId(physician.getGenericReferralSourceId());
        ClientSession.Result byPhysician = new ClientSession.Result();
        controller.showReferralSourceHistory(client, byPhysician);
        byPhysician.await();
        SwingUtilities.invokeAndWait(controller::showOrders);
        browsers = components(OMSClient.mainFrame, AidOrderBrowserPanel.class);
        AidOrderBrowserPanel reopened = browsers.get(browsers.size() - 1);
        SwingUtilities.invokeAndWait(printItem(reopened, orderId, second, template)::doClick);
        assertEquals("Physician - " + physician.getDescription(), shownFields(template.getTitle()).get("clientReferralSource"));
        SwingUtilities.invokeAndWait(() -> OMSClient.mainFrame.getTabbedPane().remove(reopened));
    }

    /** The Print menu's item of the template, once the browser lists the order's row of the model and it is selected. */
    static javax.swing.JMenuItem printItem(AidOrderBrowserPanel browser, long orderId, HearingAidModel model, MergeTemplate template) throws Exception
    {
        JTable table = components(browser, JTable.class).get(0);
        javax.swing.JMenuItem[] item = new javax.swing.JMenuItem[1];
        for (long until = System.currentTimeMillis() + 20000; item[0] == null && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            SwingUtilities.invokeAndWait(() ->
            {
                for (int i = 0; i < table.getRowCount(); i++)
                {
                    AidOrderInformation row = ((AidOrderTableModel2) table.getModel()).getOrderAt(table.convertRowIndexToModel(i));
                    if (row != null && row.getClientOrderID().getOrderId() == orderId && row.getClientAid().getModelID().getModelId() == model.getModelId())
                    {
                        table.setRowSelectionInterval(i, i);
                        for (com.norvaza.oms.gui.common.DropDownButton print : components(browser, com.norvaza.oms.gui.common.DropDownButton.class))
                        {
                            for (Component c : print.getPopupMenu().getComponents())
                            {
                                item[0] = c instanceof javax.swing.JMenuItem && template.getTitle().equals(((javax.swing.JMenuItem) c).getText()) ? (javax.swing.JMenuItem) c : item[0];
                            }
                        }
                    }
                }
            });
        }
        assertNotNull("the aid form is not in the Print menu", item[0]);
        return item[0];
    }

    /** A PDF merge template of the type whose text fields have the names, uploaded as Setup's Upload saves it. */
    static MergeTemplate pdfTemplate(GUIController controller, long type, String... names) throws Exception
    {
        org.apache.pdfbox.pdmodel.PDDocument form = new org.apache.pdfbox.pdmodel.PDDocument();
        form.addPage(new org.apache.pdfbox.pdmodel.PDPage());
        org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm fields = new org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm(form);
        form.getDocumentCatalog().setAcroForm(fields);
        for (String name : names)
        {
            org.apache.pdfbox.pdmodel.interactive.form.PDTextField field = new org.apache.pdfbox.pdmodel.interactive.form.PDTextField(fields);
            field.setPartialName(name);
            fields.getFields().add(field);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        form.save(out);
        form.close();
        MergeTemplate template = new MergeTemplate();
        template.setActive(true);
        template.setTitle("Aid form " + System.nanoTime());
        template.setTemplateTypeId(type);
        template.setAddedByUserId(controller.getCurrentUser().getUserId());
        template.setDocumentType(new Tika().detect("form.pdf"));
        ClientSession.Result saved = new ClientSession.Result();
        controller.createTemplate(template, template.getTitle(), out.toByteArray(), saved);
        saved.await();
        return template;
    }

    /** The filled fields of the PDF template's tab once it opens; the tab is then closed. */
    static java.util.Map<String, String> shownFields(String title) throws Exception
    {
        javax.swing.JTabbedPane tabs = OMSClient.mainFrame.getTabbedPane();
        int shown = -1;
        for (long until = System.currentTimeMillis() + 20000; shown < 0 && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            shown = tabs.indexOfTab(title);
        }
        assertTrue("the aid form did not open", shown >= 0);
        java.awt.Component opened = tabs.getComponentAt(shown);
        java.lang.reflect.Field pdf = MergedDocumentViewerPanel.class.getDeclaredField("pdfBytes");
        pdf.setAccessible(true);
        java.util.Map<String, String> filled = new java.util.HashMap<>();
        try (org.apache.pdfbox.pdmodel.PDDocument form = org.apache.pdfbox.Loader.loadPDF((byte[]) pdf.get(opened)))
        {
            form.getDocumentCatalog().getAcroForm().getFields().forEach(f -> filled.put(f.getFullyQualifiedName(), f.getValueAsString()));
        }
        SwingUtilities.invokeAndWait(() -> tabs.remove(opened));
        return filled;
    }

    /**
     * INV-1: the orders browser's row menu for a client with a booked appointment offers its Appointment Details,
     * which opens the appointment's event dialog, as the recall list's does.
     */
    @Test
    public void theOrdersBrowsersAppointmentDetailsOpensTheClientsAppointment() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = fileClient(controller);
        long orderId = order(controller, client).getOrderId();
        String title = "Details " + System.nanoTime();
        com.norvaza.scheduling.common.EventInformation event = SchedulingJobTest.event(title, 6, 2);
        event.setClientId((int) client.getId());
        event.setExternalEntityId(client.getBranchId() + "_" + client.getId());
        ClientSession.Result booked = new ClientSession.Result();
        controller.getSchedulingMainPanel().getSchedulingController().createEvent(event, booked, false, null, false, null, 0, null, null);
        assertNull(booked.await());
        for (long until = System.currentTimeMillis() + 20000; controller.getAppointmentFor(new ClientID(client.getBranchId(), client.getId())) == null
                && System.currentTimeMillis() < until; Thread.sleep(200));

        SwingUtilities.invokeAndWait(controller::showOrders);
        List<AidOrderBrowserPanel> browsers = components(OMSClient.mainFrame, AidOrderBrowserPanel.class);
        AidOrderBrowserPanel browser = browsers.get(browsers.size() - 1);
        JTable table = components(browser, JTable.class).get(0);
        java.awt.Rectangle[] row = new java.awt.Rectangle[1];
        for (long until = System.currentTimeMillis() + 20000; row[0] == null && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            SwingUtilities.invokeAndWait(() ->
            {
                for (int i = 0; i < table.getRowCount(); i++)
                {
                    AidOrderInformation order = ((AidOrderTableModel2) table.getModel()).getOrderAt(table.convertRowIndexToModel(i));
                    if (order != null && order.getClientOrderID().getOrderId() == orderId)
                    {
                        table.setRowSelectionInterval(i, i);
                        row[0] = table.getCellRect(i, 0, true);
                    }
                }
            });
        }
        assertNotNull("the order is not listed", row[0]);
        // the row's right click
        SwingUtilities.invokeAndWait(() -> table.dispatchEvent(new java.awt.event.MouseEvent(table, java.awt.event.MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
                0, row[0].x + 5, row[0].y + 5, 1, true, java.awt.event.MouseEvent.BUTTON3)));
        javax.swing.JMenuItem[] item = new javax.swing.JMenuItem[1];
        SwingUtilities.invokeAndWait(() -> item[0] = (javax.swing.JMenuItem) CampaignMailingJobTest.find((Container) javax.swing.MenuSelectionManager.defaultManager().getSelectedPath()[0],
                javax.swing.JMenuItem.class, i -> OMSClient.loadLabels().getString("APPOINTMENT_DETAILS_MENU_ITEM").equals(((javax.swing.JMenuItem) i).getText())));
        assertNotNull("the row menu offers no Appointment Details", item[0]);
        SwingUtilities.invokeAndWait(item[0]::doClick);
        java.awt.Window[] dialog = new java.awt.Window[1];
        for (long until = System.currentTimeMillis() + 15000; dialog[0] == null && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            SwingUtilities.invokeAndWait(() ->
            {
                for (java.awt.Window w : java.awt.Window.getWindows())
                {
                    dialog[0] = w.isShowing() && w instanceof com.norvaza.scheduling.client.ui.event.CreateOrUpdateEventDialog ? w : dialog[0];
                }
            });
        }
        assertNotNull("Appointment Details opens no event dialog", dialog[0]);
        boolean[] titled = new boolean[1];
        SwingUtilities.invokeAndWait(() ->
        {
            titled[0] = CampaignMailingJobTest.find(dialog[0], javax.swing.text.JTextComponent.class, t -> title.equals(((javax.swing.text.JTextComponent) t).getText())) != null;
            dialog[0].dispose();
            OMSClient.mainFrame.getTabbedPane().remove(browser);
        });
        assertTrue("the dialog is not the client's appointment", titled[0]);
    }

    /**
     * INV-1: a draft's accounting template (the estimate) picked in the orders browser shows the draft
     * in the invoice viewer, with the template.
     */
    @Test
    public void aDraftsEstimatePickedInTheOrdersBrowserShowsTheDraftInTheInvoiceViewer() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = fileClient(controller);
        ClientID clientId = new ClientID(client.getBranchId(), client.getId());
        ClientOrder draft = new ClientOrder();
        draft.setClientId(clientId);
        draft.setTripId(client.getTripId());
        draft.setOrderDate(new Date());
        draft.getAidOrders().add(new NewAidOrder(null, clientId, model(), null, null, null, new Date(), null, null, null, 0, 0, 1L, client.getTripId(), null));
        ClientOrderID draftId = controller.omsService.createOrUpdateOrder(draft, controller.getCurrentUser().getUserId(), false, true);
        AccountingTemplate estimate = OMSClient.getGlobalSettings().getAccountingTemplates(2L, true, null).iterator().next();

        // as the browser does once the draft's order is loaded (AccountingAidListener, pending action 5)
        List<OMSInvoiceViewerPanel> before = components(OMSClient.mainFrame, OMSInvoiceViewerPanel.class);
        ClientOrder loaded = controller.omsService.getClientOrder(draftId);
        SwingUtilities.invokeAndWait(() -> controller.submitOrder(loaded, null, estimate));
        List<OMSInvoiceViewerPanel> viewers = new ArrayList<OMSInvoiceViewerPanel>();
        for (long until = System.currentTimeMillis() + 20000; viewers.isEmpty() && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            viewers.addAll(components(OMSClient.mainFrame, OMSInvoiceViewerPanel.class));
            viewers.removeAll(before);
        }
        assertEquals("no invoice viewer tab opened", 1, viewers.size());
        java.lang.reflect.Field field = OMSInvoiceViewerPanel.class.getDeclaredField("order");
        field.setAccessible(true);
        ClientOrder shown = (ClientOrder) field.get(viewers.get(0));
        assertEquals(draftId.getOrderId(), shown.getOrderId());
        assertEquals(estimate, shown.getClientInvoiceTemplate());
        SwingUtilities.invokeAndWait(() -> OMSClient.mainFrame.getTabbedPane().remove(viewers.get(0)));
    }

    @Test
    public void aCancelledOrderCancelsItsAidsAndAStaleCopyIsRefused() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = fileClient(controller);
        ClientOrderID orderId = order(controller, client);
        ClientOrder order = controller.omsService.getClientOrder(orderId);
        assertTrue("a new order cannot be cancelled", order.isCancelVendorOrderAllowed());

        Panel cancelled = new Panel();
        controller.openClientOrder(order, cancelled);
        cancelled.result.await();
        long aidId = order.getAidOrders().get(0).getClientAidId().getId();
        ClientID clientId = new ClientID(client.getBranchId(), client.getId());
        for (ClientAid aid : aids(controller, clientId))
        {
            if (aid.getId() == aidId)
            {
                assertEquals(ClientFileServices.CANCELLED, aid.getState());
            }
        }
        assertFalse(controller.omsService.getClientOrder(orderId).isCancelVendorOrderAllowed());
        try
        {
            controller.omsController.cancelClientOrder(order);
            fail("a stale copy of the order was cancelled again");
        } catch (ConcurrencyException expected)
        {
        }
    }

    @Test
    public void theReceivedAidsOfAnOrderAreDeliveredTogetherThenUndeliveredAndUnreceived() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = fileClient(controller);
        ClientID clientId = new ClientID(client.getBranchId(), client.getId());
        ClientOrder order = new ClientOrder();
        order.setClientId(clientId);
        order.setTripId(client.getTripId());
        order.setOrderDate(new Date());
        for (int side = 0; side < 2; side++)
        {
            order.getAidOrders().add(new NewAidOrder(null, clientId, model(), null, null, null, new Date(), null, null, null, side, 0, 1L, client.getTripId(), null));
        }
        ClientOrderID orderId = controller.omsService.createOrUpdateOrder(order, controller.getCurrentUser().getUserId(), false, false);
        controller.omsService.receiveClientAids(client, null, null, 0, 0, new ArrayList<>(aids(controller, clientId)), controller.getCurrentUser(), false);

        Panel delivered = new Panel();
        controller.showClientOrderDate(orderId, new Date(), controller.getCurrentUser(), delivered);
        delivered.result.await();
        java.util.Collection<ClientAid> aids = aids(controller, clientId);
        assertEquals(2, aids.size());
        for (ClientAid aid : aids)
        {
            assertEquals(ClientFileServices.DELIVERED, aid.getState());
            assertEquals(ClientFileServices.RECEIVED, aid.getPreviousState().intValue());
            // its Hearing Aid History lists each state it took
            assertEquals(3, aid.getAidHistory().size());
            assertEquals(ClientFileServices.DELIVERED, ((com.norvaza.oms.common.client.ClientAidStateChange) aid.getAidHistory().get(2)).getNewState());
        }

        ClientAid aid = aids.iterator().next();
        UserID userId = new UserID(client.getBranchId(), controller.getCurrentUser().getUserId());
        Panel undelivered = new Panel();
        controller.showClientAidIndexedTransition(aid, 2, new AidStateTransition(6, 2, "undeliver"), clientId, userId, undelivered);
        undelivered.result.await();
        aid = find(controller, clientId, aid.getId());
        assertEquals(ClientFileServices.RECEIVED, aid.getState());

        Panel unreceived = new Panel();
        controller.unreceiveAid(aid, new AidStateTransition(2, 0, "unreceive"), clientId, userId, unreceived);
        unreceived.result.await();
        assertEquals(ClientFileServices.ORDERED, find(controller, clientId, aid.getId()).getState());

        // the journal tab lists the server's entries (order created, delivered) under a user it knows
        ClientSession.Result journal = new ClientSession.Result();
        controller.retrieveJournalEntries(clientId, true, false, false, journal);
        int entries = 0;
        for (Object item : (List<?>) journal.await())
        {
            if (item instanceof com.norvaza.oms.common.client.ClientJournalEntry)
            {
                entries++;
                assertNotNull(OMSClient.getGlobalSettings().getUser(((com.norvaza.oms.common.client.ClientJournalEntry) item).getUserID()));
            }
        }
        assertTrue("no journal entry", entries >= 2);
    }

    @Test
    public void aDeliveredAidSentForRepairIsOnARepairOrderAndInRepair() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = fileClient(controller);
        ClientID clientId = new ClientID(client.getBranchId(), client.getId());
        ClientAid aid = deliveredAid(controller, client);
        assertEquals(ClientFileServices.DELIVERED, aid.getState());

        // the aids tab's Send For Repair: the repair details tab of a new repair order
        java.util.Set<Pair> transitions = java.util.Set.of(new Pair(aid, new AidStateTransition(6, 7, OMSClient.loadLabels())));
        SwingUtilities.invokeAndWait(() -> controller.showAidTransitions(client, transitions));
        List<CreateOrUpdateClientOrderPanel> screens = components(OMSClient.mainFrame, CreateOrUpdateClientOrderPanel.class);
        assertFalse("no repair order screen", screens.isEmpty());
        CreateOrUpdateClientOrderPanel screen = screens.get(screens.size() - 1);
        assertTrue("no repair details tab", contains(screen, RepairDetailsPanel.class));
        java.lang.reflect.Field field = CreateOrUpdateClientOrderPanel.class.getDeclaredField("clientOrder");
        field.setAccessible(true);
        ClientOrder repair = (ClientOrder) field.get(screen);
        SwingUtilities.invokeAndWait(() -> controller.removeComponent(screen));

        Panel saved = new Panel();
        assertTrue("the repair order was not saved", controller.confirmClientOrder(repair, client, saved, null, false));
        ClientOrder stored = (ClientOrder) saved.result.await();
        assertTrue(controller.omsService.getClientOrder(new ClientOrderID(stored.getOrderId())).isRepairOrder());
        ClientAid inRepair = find(controller, clientId, aid.getId());
        assertEquals(7, inRepair.getState());
        assertEquals(stored.getOrderId(), inRepair.getRepairOrderOrderId().longValue());
    }

    @Test
    public void sendItemsForRepairOpensARepairOrderOfTheClientsDeliveredAid() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = fileClient(controller);
        ClientID clientId = new ClientID(client.getBranchId(), client.getId());
        deliveredAid(controller, client);
        java.util.Collection<ClientAid> listed = aids(controller, clientId);
        CreateOrUpdateClientOrderPanel screen = sendItemsForRepair(controller, client, listed);
        assertFalse("a new aid order screen", contains(screen, NewAidOrderDetailsPanel.class));
        java.lang.reflect.Field field = CreateOrUpdateClientOrderPanel.class.getDeclaredField("clientOrder");
        field.setAccessible(true);
        assertEquals(listed.iterator().next().getId(), ((com.norvaza.oms.common.order.RepairOrder) ((ClientOrder) field.get(screen)).getAidOrders().get(0)).getClientAid().getId());
        SwingUtilities.invokeAndWait(() -> controller.removeComponent(screen));
    }

    /** The aids tab listing the aids: its Send Items For Repair button opens a repair order screen on its repair details tab. */
    static CreateOrUpdateClientOrderPanel sendItemsForRepair(GUIController controller, Client client, java.util.Collection<ClientAid> listed) throws Exception
    {
        ClientID clientId = new ClientID(client.getBranchId(), client.getId());
        int before = components(OMSClient.mainFrame, CreateOrUpdateClientOrderPanel.class).size();
        SwingUtilities.invokeAndWait(() ->
        {
            ClientAidsDetailsPanel tab = new ClientAidsDetailsPanel(controller, client, new Panel(), new com.norvaza.oms.gui.client.ClientNavigatorPanel(controller, clientId, null));
            tab.setClientAids(listed);
            for (JButton button : components(tab, JButton.class))
            {
                if (OMSClient.loadLabels().getString("SEND_ITEMS_FOR_REPAIR_BUTTON").equals(button.getText()))
                {
                    button.doClick();
                }
            }
        });
        List<CreateOrUpdateClientOrderPanel> screens = components(OMSClient.mainFrame, CreateOrUpdateClientOrderPanel.class);
        assertEquals("no repair order screen", before + 1, screens.size());
        CreateOrUpdateClientOrderPanel screen = screens.get(screens.size() - 1);
        assertTrue("no repair details tab", contains(screen, RepairDetailsPanel.class));
        return screen;
    }

    @Test
    public void aRepairOrderSavedOnItsScreenClosesItAndOpensAgainFromTheAidInRepair() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = fileClient(controller);
        ClientID clientId = new ClientID(client.getBranchId(), client.getId());
        ClientAid aid = deliveredAid(controller, client);
        addOwnedAid(controller, clientId);

        java.util.Set<Pair> transitions = java.util.Set.of(new Pair(aid, new AidStateTransition(6, 7, OMSClient.loadLabels())));
        SwingUtilities.invokeAndWait(() -> controller.showAidTransitions(client, transitions));
        List<CreateOrUpdateClientOrderPanel> screens = components(OMSClient.mainFrame, CreateOrUpdateClientOrderPanel.class);
        CreateOrUpdateClientOrderPanel screen = screens.get(screens.size() - 1);
        java.lang.reflect.Field field = CreateOrUpdateClientOrderPanel.class.getDeclaredField("clientOrder");
        field.setAccessible(true);
        Panel saved = new Panel();
        assertTrue(controller.confirmClientOrder((ClientOrder) field.get(screen), client, saved, null, false));
        ClientOrder stored = (ClientOrder) saved.result.await();
        // the screen's Save hands it the saved order: its repair order form goes to print, the screen closes
        List<java.awt.Component> tabs = PurchasingDocumentsJobTest.tabs();
        SwingUtilities.invokeAndWait(() -> screen.handleSuccess(stored));
        assertFalse("the repair order screen is still open", components(OMSClient.mainFrame, CreateOrUpdateClientOrderPanel.class).contains(screen));
        List<String> form = PurchasingDocumentsJobTest.shownReport(tabs, "repairOrder");
        assertTrue(form.toString(), form.contains("Client: " + client.getDisplayName()));
        assertTrue(form.toString(), form.contains("Order No.: " + stored.getOrderId()) && form.contains(model().getName()));

        // the aids tab lists the aid in repair beside the client's other aid
        ClientAidTableModel tab = new ClientAidTableModel(OMSClient.loadLabels(), null);
        tab.setAids(new ArrayList<>(aids(controller, clientId)));
        assertEquals(2, tab.getRowCount());
        // its Order Details opens the repair order, on its repair details tab
        ClientAid inRepair = find(controller, clientId, aid.getId());
        SwingUtilities.invokeAndWait(() -> controller.showAidStateDialog(clientId,
                new com.norvaza.oms.common.product.HearingAidID(inRepair.getId(), inRepair.isDraft()), false, true, null, null));
        CreateOrUpdateClientOrderPanel details = null;
        for (long until = System.currentTimeMillis() + 10000; details == null && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            for (CreateOrUpdateClientOrderPanel open : components(OMSClient.mainFrame, CreateOrUpdateClientOrderPanel.class))
            {
                details = ((ClientOrder) field.get(open)).getOrderId() == stored.getOrderId() ? open : details;
            }
        }
        assertNotNull("the repair order does not open from the aid in repair", details);
        assertTrue(contains(details, RepairDetailsPanel.class));
        CreateOrUpdateClientOrderPanel opened = details;
        SwingUtilities.invokeAndWait(() -> controller.removeComponent(opened));
    }

    /**
     * A repair line takes the client tax code of its repair (Setup > Pricing Coverage > Hearing Aid
     * Repairs) once the user picks the repair type on the repair details tab and takes its price.
     */
    @Test
    public void aRepairLineTakesItsRepairsClientTaxCode() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = fileClient(controller);
        ClientID clientId = new ClientID(client.getBranchId(), client.getId());
        addOwnedAid(controller, clientId);
        java.util.Set<Pair> transitions = java.util.Set.of(new Pair(aids(controller, clientId).iterator().next(),
                new AidStateTransition(12, 13, OMSClient.loadLabels())));
        SwingUtilities.invokeAndWait(() -> controller.showAidTransitions(client, transitions));
        List<CreateOrUpdateClientOrderPanel> screens = components(OMSClient.mainFrame, CreateOrUpdateClientOrderPanel.class);
        CreateOrUpdateClientOrderPanel screen = screens.get(screens.size() - 1);
        JTable lines = components(components(screen, RepairDetailsPanel.class).get(0), JTable.class).get(0);
        com.norvaza.oms.common.product.Repair repair = OMSClient.getGlobalSettings().getRepair(model().getManufacturerId(),
                OMSClient.getGlobalSettings().getRepairTypes().get(0).getItemId());

        SwingUtilities.invokeLater(() -> lines.setValueAt(repair.getRepairTypeId(), 0, com.norvaza.oms.gui.order.RepairOrderTableModel.COLUMN_REPAIR_TYPE));
        onDialog(javax.swing.JDialog.class, w -> components(w, javax.swing.JOptionPane.class).get(0).setValue(javax.swing.JOptionPane.YES_OPTION));
        SwingUtilities.invokeAndWait(() -> controller.removeComponent(screen));
        java.lang.reflect.Field field = CreateOrUpdateClientOrderPanel.class.getDeclaredField("clientOrder");
        field.setAccessible(true);
        assertEquals(repair.getClientTaxCode(), ((ClientOrder) field.get(screen)).getAidOrders().get(0).getClientTaxCode());
        assertEquals("the manufacturer's bill", repair.getVendorTaxCode(), ((ClientOrder) field.get(screen)).getAidOrders().get(0).getVendorTaxCode());
    }

    /**
     * On a repair order's repair details tab, the documentation typed into the line's editor (opened
     * by pressing its documentation cell) and saved with OK is shown in the cell.
     */
    @Test
    public void theRepairLinesDocumentationSavedInItsEditorIsKept() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = fileClient(controller);
        ClientID clientId = new ClientID(client.getBranchId(), client.getId());
        deliveredAid(controller, client);
        CreateOrUpdateClientOrderPanel screen = sendItemsForRepair(controller, client, aids(controller, clientId));
        JTable lines = components(components(screen, RepairDetailsPanel.class).get(0), JTable.class).get(0);
        int column = com.norvaza.oms.gui.order.RepairOrderTableModel.COLUMN_DOCUMENTATION;
        SwingUtilities.invokeAndWait(() -> lines.changeSelection(0, column, false, false));
        SwingUtilities.invokeLater(() -> {
            java.awt.Rectangle cell = lines.getCellRect(0, column, true);
            lines.dispatchEvent(new java.awt.event.MouseEvent(lines, java.awt.event.MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    java.awt.event.InputEvent.BUTTON1_DOWN_MASK, cell.x + 5, cell.y + 5, 1, false, java.awt.event.MouseEvent.BUTTON1));
        });
        onDialog(com.norvaza.oms.gui.common.HtmlEditorDialog.class, w -> {
            components(w, javax.swing.JTextPane.class).get(0).setText("Cracked shell");
            ((javax.swing.JDialog) w).getRootPane().getDefaultButton().doClick();
        });
        String[] shown = new String[1];
        SwingUtilities.invokeAndWait(() -> shown[0] = String.valueOf(lines.getValueAt(0, column)));
        SwingUtilities.invokeAndWait(() -> controller.removeComponent(screen));
        assertTrue(shown[0], shown[0].contains("Cracked shell"));
    }

    /**
     * INV-1/INV-3/ORD-5: a delivered aid on a saved repair order is listed in Aid Orders as a repair; the
     * aids tab's Receive With Bill opens the Receive Item tab on the repair, whose Save receives it back
     * from repair (9), and its Delivered opens the repair order's billing confirmation, whose Create
     * Invoices invoices the repair and gives the aid back to the client (6).
     */
    @Test
    public void anAidSentForRepairIsReceivedBackWithItsBillAndTheRepairInvoiced() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = fileClient(controller);
        ClientID clientId = new ClientID(client.getBranchId(), client.getId());
        ClientAid aid = deliveredAid(controller, client);
        CreateOrUpdateClientOrderPanel screen = sendItemsForRepair(controller, client, aids(controller, clientId));
        java.lang.reflect.Field field = CreateOrUpdateClientOrderPanel.class.getDeclaredField("clientOrder");
        field.setAccessible(true);
        ClientOrder repair = (ClientOrder) field.get(screen);
        // the repair details tab's Reason For Repair shows the clinic's default reason, left as it is
        JTable lines = components(components(screen, RepairDetailsPanel.class).get(0), JTable.class).get(0);
        Object reason = OMSClient.getGlobalSettings().getRepairReasons().stream()
                .filter(r -> ((com.norvaza.oms.common.order.RepairReason) r).isDefaultReason()).findFirst().get();
        int column = com.norvaza.oms.gui.order.RepairOrderTableModel.COLUMN_REASON;
        String[] shown = new String[1];
        SwingUtilities.invokeAndWait(() -> shown[0] = ((javax.swing.JLabel) lines.prepareRenderer(lines.getCellRenderer(0, column), 0, column)).getText());
        assertEquals(((com.norvaza.oms.common.order.RepairReason) reason).getDescription(), shown[0]);
        SwingUtilities.invokeAndWait(() -> controller.removeComponent(screen));
        CompleteSaleJobTest.refer(repair);
        Panel saved = new Panel();
        assertTrue(controller.confirmClientOrder(repair, client, saved, null, false));
        long repairId = ((ClientOrder) saved.result.await()).getOrderId();
        assertTrue("the repair order is not in Aid Orders", ((List<AidOrderInformation>) controller.omsService.retrieveUndeliveredOrders()).stream()
                .anyMatch(row -> row.getClientOrderID().getOrderId() == repairId && row.getOrderType() == 2 && row.getClientAid().getState() == 7));

        repairedAndDelivered(controller, client, aid.getId(), "" + repairId);
        assertEquals(ClientFileServices.DELIVERED, find(controller, clientId, aid.getId()).getState());
        assertNotNull("the repair is not invoiced", controller.omsService.getClientOrder(new ClientOrderID(repairId)).getInvoiceNumber());
    }

    /**
     * An aid added to the client's file (12), sent for repair by its own Sent for repair and received back
     * with its bill (15): its Added asks for the repair order's billing confirmation, whose Create
     * Invoices invoices the repair and gives the aid back (12), keeping its battery size (also once the
     * row's Battery Size cell was opened and left without a pick), colour and notes from the repair
     * line and the warranty expiry typed on the Receive Item row.
     */
    @Test
    public void anAddedAidBackFromRepairIsGivenBackThroughItsRepairsBillingConfirmation() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = fileClient(controller);
        ClientID clientId = new ClientID(client.getBranchId(), client.getId());
        ClientAid owned = new ClientAid();
        owned.setModelID(new HearingAidModelID(model().getModelId()));
        owned.setSerialNumber("ADD" + System.nanoTime());
        owned.setSide(1);
        owned.setState(12);
        owned.setBatterySizeId(OMSClient.getGlobalSettings().getBatterySizes(true).stream().mapToInt(b -> b.getSizeId()).max().getAsInt());
        owned.setColor("Beige");
        owned.setNotes("blue dome");
        Panel added = new Panel();
        controller.addClientAid(clientId, owned, added);
        added.result.await();
        long aidId = find(controller, clientId, owned.getSerialNumber()).getId();
        receivedAndGiven(controller, client, aidId, owned.getSerialNumber(), 13, 12);
        ClientAid back = find(controller, clientId, aidId);
        assertEquals(12, back.getState());
        assertEquals(owned.getBatterySizeId(), back.getBatterySizeId());
        assertEquals("Beige", back.getColor());
        assertEquals("blue dome", back.getNotes());
        assertNotNull("the warranty expiry typed on the row is lost", back.getWarrantyExpiryDate());
        assertNotNull("the repair is not invoiced", controller.omsService.getClientOrder(new ClientOrderID(back.getRepairOrderOrderId())).getInvoiceNumber());
    }

    /**
     * INV-1: a delivered aid's own menu item Sent for repair (the plain transition, with no repair order
     * screen) puts the aid on a repair order: listed in Aid Orders as a repair, and its Receive With Bill
     * opening the Receive Item tab on the repair, also once the repair order's template was printed from
     * the aid's menu.
     */
    @Test
    public void anAidSentForRepairFromItsMenuIsOnARepairOrder() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = fileClient(controller);
        ClientID clientId = new ClientID(client.getBranchId(), client.getId());
        long aidId = deliveredAid(controller, client).getId();
        javax.swing.JDialog file = new javax.swing.JDialog(OMSClient.mainFrame);
        SwingUtilities.invokeAndWait(() -> {
            file.add(new com.norvaza.oms.gui.client.ClientAidsPanel(controller, client, new com.norvaza.oms.gui.client.ClientNavigatorPanel(controller, clientId, null)));
            file.pack();
            file.setVisible(true);
        });
        try
        {
            ClientAidsDetailsPanel tab = components(file.getContentPane(), ClientAidsDetailsPanel.class).get(0);
            JTable table = components(tab, JTable.class).get(0);
            SwingUtilities.invokeLater(popupItem(table, rowOf(tab, table, aidId, ClientFileServices.DELIVERED), "AID_ORDER_STATE_7")::doClick);
            int row = rowOf(tab, table, aidId, 7);
            assertTrue("the aid is on no repair order in Aid Orders", ((List<AidOrderInformation>) controller.omsService.retrieveUndeliveredOrders()).stream()
                    .anyMatch(listed -> listed.getClientAid().getId() == aidId && listed.getOrderType() == 2));
            MergeTemplate form = pdfTemplate(controller, 9, "OrderNo");
            SwingUtilities.invokeLater(popupItem(table, row, form.getTitle())::doClick);
            shownFields(form.getTitle());
            int before = components(OMSClient.mainFrame, ReceiveClientAidPanel.class).size();
            SwingUtilities.invokeLater(popupItem(table, row, "RECEIVE_WITH_BILL_MENU_ITEM")::doClick);
            ReceiveClientAidPanel panel = null;
            for (long until = System.currentTimeMillis() + 20000; panel == null && System.currentTimeMillis() < until; Thread.sleep(100))
            {
                List<ReceiveClientAidPanel> open = components(OMSClient.mainFrame, ReceiveClientAidPanel.class);
                panel = open.size() > before ? open.get(open.size() - 1) : null;
            }
            assertNotNull("no Receive Item tab", panel);
            AidOrderTableModel5 items = panel.getItemsModel();
            Object[] line = new Object[1];
            SwingUtilities.invokeAndWait(() -> line[0] = items.getValueAt(0, AidOrderTableModel5.MODEL_COLUMN));
            assertNotNull("the repair is not the Receive Item tab's line", line[0]);
            ReceiveClientAidPanel opened = panel;
            SwingUtilities.invokeAndWait(() -> controller.removeComponent(opened));
        } finally
        {
            SwingUtilities.invokeAndWait(file::dispose);
        }
    }

    static void repairedAndDelivered(GUIController controller, Client client, long aidId, String number) throws Exception
    {
        receivedAndGiven(controller, client, aidId, number, 7, ClientFileServices.DELIVERED);
    }

    /**
     * In the client's aids tab, the user sends the aid for repair by its own Sent for repair (to
     * {@code from}, when it is still in the state it is given back in), receives it (from 7 back from
     * repair, 9; an added aid's 13, 15; an ordered aid, 0, received, 2) with the bill (Receive With Bill,
     * Save) and presses its state {@code given} (6 Delivered, 12 Added), whose billing confirmation's
     * Create Invoices, its referrer picked, gives the aid to the client.
     */
    static void receivedAndGiven(GUIController controller, Client client, long aidId, String number, int from, int given) throws Exception
    {
        ClientID clientId = new ClientID(client.getBranchId(), client.getId());
        javax.swing.JDialog file = new javax.swing.JDialog(OMSClient.mainFrame);
        SwingUtilities.invokeAndWait(() -> {
            file.add(new com.norvaza.oms.gui.client.ClientAidsPanel(controller, client, new com.norvaza.oms.gui.client.ClientNavigatorPanel(controller, clientId, null)));
            file.pack();
            file.setVisible(true);
        });
        try
        {
            ClientAidsDetailsPanel tab = components(file.getContentPane(), ClientAidsDetailsPanel.class).get(0);
            JTable table = components(tab, JTable.class).get(0);
            if (find(controller, clientId, aidId).getState() == given)
            {
                SwingUtilities.invokeLater(popupItem(table, rowOf(tab, table, aidId, given), "AID_ORDER_STATE_" + from)::doClick);
            }
            int before = components(OMSClient.mainFrame, ReceiveClientAidPanel.class).size();
            SwingUtilities.invokeLater(popupItem(table, rowOf(tab, table, aidId, from), "RECEIVE_WITH_BILL_MENU_ITEM")::doClick);
            ReceiveClientAidPanel panel = null;
            for (long until = System.currentTimeMillis() + 20000; panel == null && System.currentTimeMillis() < until; Thread.sleep(100))
            {
                List<ReceiveClientAidPanel> open = components(OMSClient.mainFrame, ReceiveClientAidPanel.class);
                panel = open.size() > before ? open.get(open.size() - 1) : null;
            }
            assertNotNull("no Receive Item tab", panel);
            ReceiveClientAidPanel receiving = panel;
            SwingUtilities.invokeAndWait(() -> {
                receiving.getItemsModel().setValueAt("RP" + number, 0, AidOrderTableModel5.SERIAL_COLUMN);
                receiving.getItemsModel().setValueAt(new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000), 0, AidOrderTableModel5.WARRANTY_EXPIRY_COLUMN);
                // the row's Battery Size cell opened and left without a pick
                JTable rows = components(receiving, JTable.class).stream().filter(t -> t.getModel() == receiving.getItemsModel()).findFirst().get();
                rows.editCellAt(0, rows.convertColumnIndexToView(AidOrderTableModel5.BATTERY_SIZE_COLUMN));
                rows.getCellEditor().stopCellEditing();
                components(receiving, com.norvaza.oms.gui.common.FilteredTextField.class).get(0).setText("RB" + number);
                components(receiving, JButton.class).stream().filter(b -> OMSClient.loadLabels().getString("SAVE_BUTTON").equals(b.getText())).findFirst().get().doClick();
            });
            List<com.norvaza.oms.gui.order.BillingConfirmationPanel> confirmations = CompleteSaleJobTest.components(OMSClient.mainFrame, com.norvaza.oms.gui.order.BillingConfirmationPanel.class);
            SwingUtilities.invokeLater(popupItem(table, rowOf(tab, table, aidId, com.norvaza.oms.common.OMSConstants.AID_STATE_TRANSITIONS[from][0]), "AID_ORDER_STATE_" + given)::doClick);
            com.norvaza.oms.gui.order.BillingConfirmationPanel confirmation = null;
            for (long until = System.currentTimeMillis() + 20000; confirmation == null && System.currentTimeMillis() < until; Thread.sleep(200))
            {
                List<com.norvaza.oms.gui.order.BillingConfirmationPanel> open = CompleteSaleJobTest.components(OMSClient.mainFrame, com.norvaza.oms.gui.order.BillingConfirmationPanel.class);
                open.removeAll(confirmations);
                confirmation = open.isEmpty() ? null : open.get(0);
            }
            assertNotNull("no billing confirmation of the repair", confirmation);
            com.norvaza.oms.gui.order.BillingConfirmationPanel confirming = confirmation;
            // its referrer picked on its "..." (a repair sent by Sent for repair has none)
            SwingUtilities.invokeLater(components(confirming, JButton.class).stream().filter(b -> "...".equals(b.getText())).findFirst().get()::doClick);
            FormsAndTemplatesJobsTest.firstReferrerPicked();
            SwingUtilities.invokeAndWait(() -> components(confirming, JButton.class).stream()
                    .filter(b -> OMSClient.loadLabels().getString("CREATE_INVOICES_BUTTON").equals(b.getText())).findFirst().get().doClick());
            for (long until = System.currentTimeMillis() + 20000; find(controller, clientId, aidId).getState() != given
                    && System.currentTimeMillis() < until; Thread.sleep(200))
            {
            }
        } finally
        {
            SwingUtilities.invokeAndWait(file::dispose);
        }
    }

    /** The aids tab's row of the aid once its Refresh lists it in the state. */
    static int rowOf(ClientAidsDetailsPanel tab, JTable table, long aidId, int state) throws Exception
    {
        int[] row = {-1};
        for (long until = System.currentTimeMillis() + 20000; row[0] < 0 && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            SwingUtilities.invokeAndWait(() -> {
                for (int i = 0; i < table.getRowCount(); i++)
                {
                    ClientAid listed = ((ClientAidTableModel) table.getModel()).getAidAt(table.convertRowIndexToModel(i));
                    row[0] = listed.getId() == aidId && listed.getState() == state ? i : row[0];
                }
                if (row[0] < 0)
                {
                    tab.getRefreshButton().doClick();
                }
            });
        }
        assertTrue("the aid is not listed in state " + state, row[0] >= 0);
        return row[0];
    }

    @Test
    public void anEarmoldOrderedOnTheOrderableItemTabIsListedAsOrdered() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = fileClient(controller);
        ClientID clientId = new ClientID(client.getBranchId(), client.getId());
        // the Order toolbar's new aid order: the order screen with its Order Orderable Item tab
        int before = components(OMSClient.mainFrame, CreateOrUpdateClientOrderPanel.class).size();
        SwingUtilities.invokeAndWait(() -> controller.showNewAidOrder(null, client));
        List<CreateOrUpdateClientOrderPanel> screens = components(OMSClient.mainFrame, CreateOrUpdateClientOrderPanel.class);
        for (long until = System.currentTimeMillis() + 10000; screens.size() == before && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            screens = components(OMSClient.mainFrame, CreateOrUpdateClientOrderPanel.class);
        }
        CreateOrUpdateClientOrderPanel screen = screens.get(screens.size() - 1);
        assertTrue("no orderable item tab", contains(screen, com.norvaza.oms.gui.order.OrderableItemOrderDetailsPanel.class));
        HearingAidModel earmold = null;
        for (HearingAidModel m : OMSClient.getGlobalSettings().getHearingAidModels())
        {
            earmold = m.getIsHearingAid() ? earmold : m;
        }
        assertNotNull("no orderable item", earmold);

        // the item set for the left ear, and the order created on the Allocate Costs tab
        java.lang.reflect.Field field = CreateOrUpdateClientOrderPanel.class.getDeclaredField("clientOrder");
        field.setAccessible(true);
        ClientOrder order = (ClientOrder) field.get(screen);
        order.setOrderDate(new Date());
        order.getAidOrders().add(new NewAidOrder(null, clientId, earmold, null, null, null, new Date(), null, null, null, 0, 0, 1L, client.getTripId(), null));
        SwingUtilities.invokeAndWait(() -> controller.removeComponent(screen));
        Panel saved = new Panel();
        assertTrue(controller.confirmClientOrder(order, client, saved, null, false));
        saved.result.await();
        ClientAid ordered = aids(controller, clientId).iterator().next();
        assertEquals(earmold.getModelId(), ordered.getModelID().getModelId());
        assertEquals(ClientFileServices.ORDERED, ordered.getState());
    }

    /** A saved order of one aid of the client (OrderPaymentAndBookingJobsTest orders the same way). */
    static ClientOrderID order(GUIController controller, Client client)
    {
        return order(controller, client, 1);
    }

    /** A new aid order of the given number of aids of the model, one for each side from the left. */
    static ClientOrderID order(GUIController controller, Client client, int aids)
    {
        ClientID clientId = new ClientID(client.getBranchId(), client.getId());
        ClientOrder order = new ClientOrder();
        order.setClientId(clientId);
        order.setTripId(client.getTripId());
        order.setOrderDate(new Date());
        for (int side = 0; side < aids; side++)
        {
            order.getAidOrders().add(new NewAidOrder(null, clientId, model(), null, null, null, new Date(), null, null, null, side, 0, 1L, client.getTripId(), null));
        }
        return controller.omsService.createOrUpdateOrder(order, controller.getCurrentUser().getUserId(), false, false);
    }

    /** The client's aid ordered, received and delivered on its order (6). */
    static ClientAid deliveredAid(GUIController controller, Client client) throws Exception
    {
        ClientID clientId = new ClientID(client.getBranchId(), client.getId());
        ClientOrderID orderId = order(controller, client);
        controller.omsService.receiveClientAids(client, null, null, 0, 0, new ArrayList<>(aids(controller, clientId)), controller.getCurrentUser(), false);
        Panel delivered = new Panel();
        controller.showClientOrderDate(orderId, new Date(), controller.getCurrentUser(), delivered);
        delivered.result.await();
        return aids(controller, clientId).iterator().next();
    }

    /** Add Client Existing Aid: an aid of the model that the client already owns (12). */
    private static void addOwnedAid(GUIController controller, ClientID clientId) throws Exception
    {
        ClientAid owned = new ClientAid();
        owned.setModelID(new HearingAidModelID(model().getModelId()));
        owned.setState(12);
        Panel added = new Panel();
        controller.addClientAid(clientId, owned, added);
        added.result.await();
    }

    static Client fileClient(GUIController controller) throws Exception
    {
        Client saved = ClientAccountingJobsTest.newClient(controller);
        ClientSession.Result loaded = new ClientSession.Result();
        controller.loadClient(new ClientID(saved.getBranchId(), saved.getId()), loaded);
        return (Client) loaded.await();
    }

    static HearingAidModel model()
    {
        for (HearingAidModel m : OMSClient.getGlobalSettings().getHearingAidModels())
        {
            if (m.isActive() && !m.getStyle().isCustom())
            {
                return m;
            }
        }
        throw new AssertionError("no model");
    }

    static java.util.Collection<ClientAid> aids(GUIController controller, ClientID clientId) throws Exception
    {
        Panel loaded = new Panel();
        controller.loadClientAids(clientId, loaded);
        return (java.util.Collection<ClientAid>) ((ClientAidSet) loaded.result.await()).getData();
    }

    private static ClientAid find(GUIController controller, ClientID clientId, String serial) throws Exception
    {
        for (ClientAid aid : aids(controller, clientId))
        {
            if (serial.equals(aid.getSerialNumber()))
            {
                return aid;
            }
        }
        return null;
    }

    private static ClientAid find(GUIController controller, ClientID clientId, long aidId) throws Exception
    {
        for (ClientAid aid : aids(controller, clientId))
        {
            if (aid.getId() == aidId)
            {
                return aid;
            }
        }
        return null;
    }

    private static boolean contains(Container container, Class<?> type)
    {
        return !components(container, type).isEmpty();
    }

    /**
     * The user: waits for the dialog of the kind to show, then acts on it on the event thread (not on
     * the release notes the log-in leaves open behind it).
     */
    static void onDialog(Class<?> kind, java.util.function.Consumer<java.awt.Window> user)
    {
        for (long until = System.currentTimeMillis() + 20000; System.currentTimeMillis() < until;)
        {
            for (java.awt.Window w : java.awt.Window.getWindows())
            {
                if (kind.isInstance(w) && w.isShowing() && !(w instanceof com.norvaza.oms.gui.carousel.ReleaseNotesDialog))
                {
                    try
                    {
                        SwingUtilities.invokeAndWait(() -> user.accept(w));
                    } catch (Exception e)
                    {
                        throw new IllegalStateException(e);
                    }
                    return;
                }
            }
            try
            {
                Thread.sleep(100);
            } catch (InterruptedException e)
            {
                return;
            }
        }
    }

    private static <T> List<T> components(Container container, Class<T> type)
    {
        List<T> found = new ArrayList<T>();
        for (Component c : container.getComponents())
        {
            if (type.isInstance(c))
            {
                found.add(type.cast(c));
            }
            if (c instanceof Container)
            {
                found.addAll(components((Container) c, type));
            }
        }
        return found;
    }

    /** The aids tab's and the order screen's callback. */
    static final class Panel extends ResultPanel
    {
        final ClientSession.Result result = new ClientSession.Result();

        @Override
        public void handleSuccess(Object value)
        {
            result.handleSuccess(value);
        }

        @Override
        public void handleError()
        {
            result.handleError();
        }
    }
}
