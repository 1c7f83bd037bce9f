package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.accounting.Account;
import com.norvaza.oms.common.accounting.ManufacturerBill;
import com.norvaza.oms.common.accounting.ManufacturerBillItemLine;
import com.norvaza.oms.common.ClinicVendorInformationDTO;
import com.norvaza.oms.common.inventory.MonthlyInventoryItem;
import com.norvaza.oms.common.inventory.MonthlyInventoryReport;
import com.norvaza.oms.common.order.StockAidOrder;
import com.norvaza.oms.common.order.StockOrder;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.HearingAidModelID;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.common.product.StockAidStateChange;
import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * INV-4, INV-5, INV-6 and INV-9 in the running client: a stock order saved as OrderStockAidPanel
 * saves it (GUIController.showStockOrderCallback, its print prompt answered no), received with a
 * bill as ReceiveStockAidPanel saves it from the browser's Receive Stock With Bill
 * (GUIController.showStockOrderManufacturer, after a manufacturer account made as
 * AccountNumbersDialog makes it), closed and deleted from StockOrderBrowserPanel's menu
 * (closeStockOrder, deleteStockOrder; a partly received order is refused), each checked in
 * the browser's and the inventory's next load; and MonthlyInventoryReportPanel's load, save, submit
 * and reopen of the month's count of an aid received as ReceiveStockAidPanel's manual receive does.
 */
public class StockJobsTest
{
    @Test
    public void anOrderedStockOrderIsReceivedWithABillIntoTheLocationsStock() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Trip location = location(controller);
        HearingAidModel model = orderableModel(OMSClient.getGlobalSettings());
        long orderId = enterOrder(controller, location, model, 1);
        StockOrder ordered = find(stockOrders(controller, location, false), orderId);
        assertNotNull("the new order is not among the location's stock orders", ordered);
        assertNull(ordered.getReceivedDate());

        String serial = "SN" + System.nanoTime();
        receiveWithBill(controller, location, model, ordered, serial);

        assertNull(find(stockOrders(controller, location, false), ordered.getOrderId()));
        assertNotNull(find(stockOrders(controller, location, true), ordered.getOrderId()).getReceivedDate());
        ClientSession.Result stock = new ClientSession.Result();
        controller.loadStockAids(location.getItemId(), stock);
        StockAid stocked = null;
        for (Object o : (Collection<?>) stock.await())
        {
            if (serial.equals(((StockAid) o).getSerialNumber()))
            {
                stocked = (StockAid) o;
            }
        }
        assertNotNull("the received aid is not in the location's stock", stocked);
        assertEquals(ordered.getOrderId(), stocked.getStockOrderId());
        assertNotNull("the received aid is on no bill", stocked.getBillId());
        // INV-7: the inventory's History (InventoryPanel's journal) names the user who received it
        com.norvaza.oms.gui.admin.product.StockAidJournalTableModel history = new com.norvaza.oms.gui.admin.product.StockAidJournalTableModel(OMSClient.loadLabels());
        history.setAid(stocked);
        history.setChanges(stocked.getAidHistory());
        assertEquals(controller.getCurrentUser().getLastname() + ", " + controller.getCurrentUser().getFirstname(),
                history.getValueAt(0, com.norvaza.oms.gui.admin.product.StockAidJournalTableModel.userColumn));
    }

    /**
     * INV-5 by purchase order number (the Receive Package dialog's lookup, LoadOrderTask): the
     * stock order is found by its number and one of its two aids received without a bill
     * (ReceiveStockOrderTask); the order stays open with one received, and the aid's history
     * (the inventory's History, INV-7) shows it received by the user. Each manufacturer has a
     * payable account at the location for a bill (FIN-6, INV-3).
     */
    @Test
    public void aStockOrderFoundByItsNumberIsReceivedInPartWithTheAidsHistory() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Trip location = location(controller);
        for (Object m : OMSClient.getGlobalSettings().getManufacturers())
        {
            // the inactive "None" (manufacturer 0) is never billed
            assertTrue("no payable account", !((Manufacturer) m).isActive() || OMSClient.resolveApAccount(location.getItemId(), ((Manufacturer) m).getItemId(), null, null) > 0);
        }
        HearingAidModel model = orderableModel(OMSClient.getGlobalSettings());
        long orderId = enterOrder(controller, location, model, 2);
        StockOrder found = (StockOrder) controller.omsService.getOrderByIdOrSerialNo(String.valueOf(orderId));
        assertEquals(orderId, found.getOrderId());

        StockAidOrder line = found.getStockAidOrders().iterator().next();
        // a stock aid for each unit to receive, costed at the price ordered (the bill's lines)
        assertEquals(2, line.getStockAids().size());
        ReturnJobsTest.assertAmount(model.getVendorPrice().toPlainString(), ((StockAid) line.getStockAids().iterator().next()).getMfrInvoiceAmount());
        line.setQuantityReceived(1);
        line.setQuantityRemaining(1);
        StockAid aid = (StockAid) line.getStockAids().iterator().next();
        String serial = "SN" + System.nanoTime();
        aid.setSerialNumber(serial);
        ClientSession.Result received = new ClientSession.Result();
        controller.showStockOrderCollection(found, Collections.singletonList(aid), received, null);
        received.await();

        StockOrder open = find(stockOrders(controller, location, false), orderId);
        assertNotNull("a partly received order is no longer open", open);
        assertEquals(1L, open.getStockAidOrders().iterator().next().getQuantityReceived());
        assertEquals(1, open.getStockAidOrders().iterator().next().getStockAids().size());
        ClientSession.Result stock = new ClientSession.Result();
        controller.loadStockAids(location.getItemId(), stock);
        StockAidStateChange change = null;
        for (Object o : (Collection<?>) stock.await())
        {
            change = serial.equals(((StockAid) o).getSerialNumber()) ? (StockAidStateChange) ((StockAid) o).getAidHistory().get(0) : change;
        }
        assertEquals(1L, change.getNewState());
        assertEquals(controller.getCurrentUser().getUserId(), change.getUserId());
    }

    /**
     * INV-5 on the browser's Receive Stock tab: on a stock order of three, 1 typed as the quantity
     * receiving and then 5, more than was ordered, receives all three, none left to receive.
     */
    @Test
    public void aReceivingQuantityRetypedAboveTheOrderedOneReceivesTheWholeOrder() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Trip location = location(controller);
        HearingAidModel model = orderableModel(OMSClient.getGlobalSettings());
        long orderId = enterOrder(controller, location, model, 3);
        StockOrder ordered = find(stockOrders(controller, location, false), orderId);
        List<com.norvaza.oms.gui.order.StockOrderDetailsPanel> tabs = CompleteSaleJobTest.components(OMSClient.mainFrame, com.norvaza.oms.gui.order.StockOrderDetailsPanel.class);
        SwingUtilities.invokeAndWait(() -> controller.receiveStockOrderWithoutBill(ordered, false, null));
        List<com.norvaza.oms.gui.order.StockOrderDetailsPanel> opened = CompleteSaleJobTest.components(OMSClient.mainFrame, com.norvaza.oms.gui.order.StockOrderDetailsPanel.class);
        opened.removeAll(tabs);
        assertEquals("no Receive Stock tab", 1, opened.size());
        javax.swing.JTable items = CompleteSaleJobTest.components(opened.get(0), javax.swing.JTable.class).get(0);
        int receiving = com.norvaza.oms.gui.order.StockAidOrderTableModel2.quantityReceivingColumn;
        Object[] shown = new Object[2];
        SwingUtilities.invokeAndWait(() -> {
            items.setValueAt(1, 0, receiving);
            items.setValueAt(5, 0, receiving);
            shown[0] = items.getValueAt(0, receiving);
            shown[1] = items.getValueAt(0, com.norvaza.oms.gui.order.StockAidOrderTableModel2.quantityRemainingColumn);
        });
        SwingUtilities.invokeAndWait(() -> controller.removeComponent(
                SwingUtilities.getAncestorOfClass(com.norvaza.oms.gui.order.ReceiveStockOrderPanel.class, opened.get(0))));
        assertEquals("receiving", 3L, shown[0]);
        assertEquals("still to receive", 0L, shown[1]);
    }

    @Test
    public void aClosedStockOrderStaysListedAsClosedAndADeletedOneIsGone() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Trip location = location(controller);
        HearingAidModel model = orderableModel(OMSClient.getGlobalSettings());
        long closeId = enterOrder(controller, location, model, 1);
        long deleteId = enterOrder(controller, location, model, 1);
        List<?> open = stockOrders(controller, location, false);
        StockOrder toClose = find(open, closeId);
        StockOrder toDelete = find(open, deleteId);

        ClientSession.Result closed = new ClientSession.Result();
        controller.closeStockOrder(toClose, closed);
        closed.await();
        ClientSession.Result deleted = new ClientSession.Result();
        controller.deleteStockOrder(toDelete, deleted);
        deleted.await();

        List<?> listed = stockOrders(controller, location, true);
        assertTrue(find(listed, toClose.getOrderId()).isCleared());
        assertNull(find(listed, toDelete.getOrderId()));
    }

    /** The stock orders browser (Main menu's Receive Stock): Show All ticked, then the other location picked, lists that location's order. */
    @Test
    public void theOtherLocationPickedAfterShowAllListsItsStockOrder() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Trip before = controller.getTrip();
        long secondId = 0;
        for (com.norvaza.scheduling.common.SchedulingLocation l : OMSClient.getGlobalSettings().getMonitoredLocations(controller.getCurrentUser().getMonitoredSchedulingLocationIds()))
        {
            secondId = l.getTripId() != before.getItemId() ? l.getTripId() : secondId;
        }
        long orderId = enterOrder(controller, OMSClient.getGlobalSettings().getTrip(secondId), orderableModel(OMSClient.getGlobalSettings()), 1);
        List<Component> tabs = PurchasingDocumentsJobTest.tabs();
        SwingUtilities.invokeAndWait(() -> {
            for (Component c : OMSClient.mainFrame.getJMenuBar().getMenu(0).getMenuComponents())
            {
                if (c instanceof javax.swing.JMenuItem && controller.labels.getString("STOCK_ORDER_RECEIVE_ACTION_LABEL").equals(((javax.swing.JMenuItem) c).getText()))
                {
                    ((javax.swing.JMenuItem) c).doClick();
                }
            }
        });
        com.norvaza.oms.gui.order.StockOrderBrowserPanel browser = null;
        for (long until = System.currentTimeMillis() + 20000; browser == null && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            for (Component c : PurchasingDocumentsJobTest.tabs())
            {
                browser = c instanceof com.norvaza.oms.gui.order.StockOrderBrowserPanel && !tabs.contains(c) ? (com.norvaza.oms.gui.order.StockOrderBrowserPanel) c : browser;
            }
        }
        javax.swing.JCheckBox showAll = null;
        com.norvaza.oms.gui.common.TripComboBox trips = null;
        javax.swing.JTable table = null;
        javax.swing.JButton close = null;
        for (Component c : ClientSession.all(browser))
        {
            showAll = c instanceof javax.swing.JCheckBox ? (javax.swing.JCheckBox) c : showAll;
            trips = c instanceof com.norvaza.oms.gui.common.TripComboBox ? (com.norvaza.oms.gui.common.TripComboBox) c : trips;
            table = c instanceof javax.swing.JTable ? (javax.swing.JTable) c : table;
            close = c instanceof javax.swing.JButton && controller.labels.getString("CLOSE_BUTTON").equals(((javax.swing.JButton) c).getText()) ? (javax.swing.JButton) c : close;
        }
        SwingUtilities.invokeAndWait(showAll::doClick);
        Thread.sleep(1000);
        final com.norvaza.oms.gui.common.TripComboBox box = trips;
        for (int i = 0; i < box.getItemCount(); i++)
        {
            final Object item = box.getItemAt(i);
            if (((Trip) item).getItemId() == secondId)
            {
                SwingUtilities.invokeAndWait(() -> box.setSelectedItem(item));
            }
        }
        boolean listed = false;
        for (long until = System.currentTimeMillis() + 10000; !listed && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            for (int row = 0; row < table.getRowCount(); row++)
            {
                listed |= ((com.norvaza.oms.gui.order.StockOrderTableModel) table.getModel()).getOrderAt(table.convertRowIndexToModel(row)).getOrderId() == orderId;
            }
        }
        SwingUtilities.invokeAndWait(() -> box.setSelectedItem(before));
        SwingUtilities.invokeAndWait(close::doClick);
        assertTrue("the other location's stock order is not listed", listed);
    }

    /** The stock orders browser (Main menu's Receive Stock): a click on an order's row selects it for Order Details. */
    @Test
    public void aClickedStockOrderIsSelectedForItsDetails() throws Exception
    {
        GUIController controller = ClientSession.controller();
        long orderId = enterOrder(controller, controller.getTrip(), orderableModel(OMSClient.getGlobalSettings()), 1);
        List<Component> tabs = PurchasingDocumentsJobTest.tabs();
        SwingUtilities.invokeAndWait(() -> {
            for (Component c : OMSClient.mainFrame.getJMenuBar().getMenu(0).getMenuComponents())
            {
                if (c instanceof javax.swing.JMenuItem && controller.labels.getString("STOCK_ORDER_RECEIVE_ACTION_LABEL").equals(((javax.swing.JMenuItem) c).getText()))
                {
                    ((javax.swing.JMenuItem) c).doClick();
                }
            }
        });
        Component browser = null;
        for (long until = System.currentTimeMillis() + 20000; browser == null && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            for (Component c : PurchasingDocumentsJobTest.tabs())
            {
                browser = c instanceof com.norvaza.oms.gui.order.StockOrderBrowserPanel && !tabs.contains(c) ? c : browser;
            }
        }
        javax.swing.JTable table = null;
        javax.swing.JButton details = null;
        javax.swing.JButton close = null;
        for (Component c : ClientSession.all((Container) browser))
        {
            table = c instanceof javax.swing.JTable ? (javax.swing.JTable) c : table;
            details = c instanceof javax.swing.JButton && controller.labels.getString("ORDER_DETAILS_BUTTON").equals(((javax.swing.JButton) c).getText()) ? (javax.swing.JButton) c : details;
            close = c instanceof javax.swing.JButton && controller.labels.getString("CLOSE_BUTTON").equals(((javax.swing.JButton) c).getText()) ? (javax.swing.JButton) c : close;
        }
        int row = -1;
        for (long until = System.currentTimeMillis() + 10000; row < 0 && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            for (int r = 0; r < table.getRowCount(); r++)
            {
                row = ((com.norvaza.oms.gui.order.StockOrderTableModel) table.getModel()).getOrderAt(table.convertRowIndexToModel(r)).getOrderId() == orderId ? r : row;
            }
        }
        java.awt.Rectangle cell = table.getCellRect(row, 0, true);
        ClientSession.click(table, new java.awt.Point(cell.x + cell.width / 2, cell.y + cell.height / 2), java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        boolean selected = details.isEnabled();
        SwingUtilities.invokeAndWait(close::doClick);
        assertTrue("the clicked stock order is not selected for Order Details", selected);
    }

    @Test
    public void aStockOrderWithAidsReceivedOnItIsNotDeleted() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Trip location = location(controller);
        HearingAidModel model = orderableModel(OMSClient.getGlobalSettings());
        long orderId = enterOrder(controller, location, model, 2);
        receiveWithBill(controller, location, model, find(stockOrders(controller, location, false), orderId), "SN" + System.nanoTime());
        StockOrder partlyReceived = find(stockOrders(controller, location, false), orderId);
        assertNotNull("a partly received order is no longer open", partlyReceived);

        Set<Window> before = showing();
        controller.deleteStockOrder(partlyReceived, new ClientSession.Result());
        assertNotNull("no refusal shown", dismissPrompt(before));
        assertNotNull(find(stockOrders(controller, location, false), orderId));
    }

    @Test
    public void theMonthsInventoryCountIsSavedSubmittedAndReopened() throws Exception
    {
        GUIController controller = ClientSession.controller();
        long tripId = location(controller).getItemId();
        HearingAidModel model = orderableModel(OMSClient.getGlobalSettings());
        String serial = "SN" + System.nanoTime();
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

        Calendar now = Calendar.getInstance();
        long month = now.get(Calendar.MONTH) + 1;
        long year = now.get(Calendar.YEAR);
        MonthlyInventoryReport loaded = report(controller, tripId, month, year);
        boolean listed = false;
        for (Object item : loaded.getItems())
        {
            listed |= serial.equals(((MonthlyInventoryItem) item).getSerialNumber());
            ((MonthlyInventoryItem) item).setClinicValidated(true);
        }
        assertTrue("the aid in stock is not in the month's count", listed);

        ClientSession.Result saved = new ClientSession.Result();
        controller.showMonthlyInventoryReportCallback(count(controller, loaded, tripId, month, year, false), saved);
        saved.await();
        MonthlyInventoryReport stored = report(controller, tripId, month, year);
        assertTrue(stored.getMirId() != 0);
        assertFalse(stored.isSubmitted());
        assertEquals(loaded.getItems().size(), stored.getItems().size());
        for (Object item : stored.getItems())
        {
            assertTrue(((MonthlyInventoryItem) item).isClinicValidated());
        }

        ClientSession.Result submitted = new ClientSession.Result();
        controller.showMonthlyInventoryReportCallback(count(controller, stored, tripId, month, year, true), submitted);
        submitted.await();
        assertTrue(report(controller, tripId, month, year).isSubmitted());

        ClientSession.Result reopened = new ClientSession.Result();
        controller.reopenMonthlyInventoryReport(stored.getMirId(), reopened);
        reopened.await();
        MonthlyInventoryReport again = report(controller, tripId, month, year);
        assertFalse(again.isSubmitted());
        assertEquals(stored.getMirId(), again.getMirId());
    }

    /**
     * INV-7: in the main menu's Inventory, a stock aid reserved for a client listed with the client; a stock aid dragged onto the second location's button
     * is sent there (Move Stock Item's OK); listed there as arriving, its Acknowledge Receipt puts
     * it into that location's stock.
     */
    /**
     * INV-9: an aid received on a stock order at the other location (whose month nothing has counted
     * yet) is listed in the month's printed count (the panel's Print Report) with its order's whole date.
     */
    @Test
    public void thePrintedMonthlyCountShowsTheWholeOrderDate() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Trip location = null;
        for (com.norvaza.scheduling.common.SchedulingLocation l : OMSClient.getGlobalSettings().getMonitoredLocations(controller.getCurrentUser().getMonitoredSchedulingLocationIds()))
        {
            location = l.getTripId() != location(controller).getItemId() ? OMSClient.getGlobalSettings().getTrip(l.getTripId()) : location;
        }
        StockOrder found = (StockOrder) controller.omsService.getOrderByIdOrSerialNo(String.valueOf(enterOrder(controller, location, orderableModel(OMSClient.getGlobalSettings()), 1)));
        StockAidOrder line = found.getStockAidOrders().iterator().next();
        line.setQuantityReceived(1);
        line.setQuantityRemaining(0);
        StockAid aid = (StockAid) line.getStockAids().iterator().next();
        aid.setSerialNumber("SN" + System.nanoTime());
        ClientSession.Result received = new ClientSession.Result();
        controller.showStockOrderCollection(found, Collections.singletonList(aid), received, null);
        received.await();
        Calendar now = Calendar.getInstance();
        MonthlyInventoryReport count = report(controller, location.getItemId(), now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR));
        List<Component> before = PurchasingDocumentsJobTest.tabs();
        SwingUtilities.invokeAndWait(() -> controller.showMonthlyInventoryReport(count));
        List<String> texts = PurchasingDocumentsJobTest.shownReport(before, "monthlyInventoryReport");
        assertEquals(new java.text.SimpleDateFormat("MM/dd/yyyy").format(found.getOrderDate()), texts.get(texts.indexOf(aid.getSerialNumber()) - 4));
    }

    @Test
    public void aStockAidSentToTheSecondLocationIsThereOnceItsReceiptIsAcknowledged() throws Exception
    {
        GUIController controller = ClientSession.controller();
        long tripId = controller.getTrip().getItemId();
        String serial = "MOVE" + System.nanoTime();
        AidJobsTest.stocked(controller, tripId, serial);
        // another of the location's stock aids sold on a client's order, not delivered yet (reserved)
        com.norvaza.oms.common.client.Client client = AidJobsTest.fileClient(controller);
        String reserved = "RES" + System.nanoTime();
        StockAid sold = AidJobsTest.stocked(controller, tripId, reserved);
        com.norvaza.oms.common.client.ClientID clientId = new com.norvaza.oms.common.client.ClientID(client.getBranchId(), client.getId());
        com.norvaza.oms.common.order.NewAidOrder line = new com.norvaza.oms.common.order.NewAidOrder(null, clientId,
                OMSClient.getGlobalSettings().getModel(sold.getModelID().getModelId()), null, null, null, new Date(), null, null, null, 0, 0, 3L, tripId, null);
        line.setStockAidId(sold.getId());
        com.norvaza.oms.common.order.ClientOrder order = new com.norvaza.oms.common.order.ClientOrder();
        order.setClientId(clientId);
        order.setTripId(tripId);
        order.setOrderDate(new Date());
        order.getAidOrders().add(line);
        com.norvaza.oms.common.order.ClientOrderID orderId = controller.omsService.createOrUpdateOrder(order, controller.getCurrentUser().getUserId(), false, false);
        SwingUtilities.invokeAndWait(() -> {
            for (Component c : ClientSession.all(OMSClient.mainFrame.getJMenuBar()))
            {
                if (c instanceof javax.swing.JMenu)
                {
                    for (Component item : ((javax.swing.JMenu) c).getMenuComponents())
                    {
                        if (item instanceof javax.swing.JMenuItem
                                && controller.labels.getString("INVENTORY_PANEL_TITLE").equals(((javax.swing.JMenuItem) item).getText()))
                        {
                            ((javax.swing.JMenuItem) item).doClick();
                        }
                    }
                }
            }
        });
        javax.swing.JTable inventory = null;
        javax.swing.JButton second = null;
        // the other location the user works at, whose button carries its trip id
        long secondId = 0;
        for (com.norvaza.scheduling.common.SchedulingLocation l : OMSClient.getGlobalSettings().getMonitoredLocations(controller.getCurrentUser().getMonitoredSchedulingLocationIds()))
        {
            secondId = l.getTripId() != tripId ? l.getTripId() : secondId;
        }
        for (Component c : ClientSession.all(OMSClient.mainFrame.getTabbedPane()))
        {
            inventory = c instanceof javax.swing.JTable && ((javax.swing.JTable) c).getModel() instanceof com.norvaza.oms.gui.admin.product.StockAidTableModel
                    ? (javax.swing.JTable) c : inventory;
            second = c instanceof javax.swing.JButton && String.valueOf(secondId).equals(((javax.swing.JButton) c).getActionCommand()) ? (javax.swing.JButton) c : second;
        }
        assertNotNull("no button for the second location", second);
        // the reserved aid is listed with the client it is reserved for
        awaitRow(inventory, reserved, client.getSurname() + ", " + client.getGivenName());
        awaitRow(inventory, reserved, controller.labels.getString("STOCK_AID_STATE_8"));
        int row = awaitRow(inventory, serial);
        java.awt.Rectangle cell = inventory.getCellRect(row, 0, true);
        ClientSession.drag(inventory, new java.awt.Point(cell.x + cell.width / 2, cell.y + cell.height / 2), second);
        for (long until = System.currentTimeMillis() + 20000; System.currentTimeMillis() < until; Thread.sleep(100))
        {
            Window moving = null;
            for (Window w : Window.getWindows())
            {
                moving = w instanceof com.norvaza.oms.gui.admin.product.MoveStockItemDialog && w.isShowing() ? w : moving;
            }
            if (moving != null)
            {
                final Window dialog = moving;
                SwingUtilities.invokeAndWait(() -> {
                    for (Component c : ClientSession.all(dialog))
                    {
                        if (c instanceof javax.swing.JButton && controller.labels.getString("OK_BUTTON").equals(((javax.swing.JButton) c).getText()))
                        {
                            ((javax.swing.JButton) c).doClick();
                        }
                    }
                });
                break;
            }
        }
        StockAid sent = AidJobsTest.stockAid(controller, tripId, serial);
        for (long until = System.currentTimeMillis() + 20000; sent.getSentToTripId() == null && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            sent = AidJobsTest.stockAid(controller, tripId, serial);
        }
        assertEquals(Long.valueOf(secondId), sent.getSentToTripId());
        // the user closes the message saying where the aid was sent
        for (long until = System.currentTimeMillis() + 10000; System.currentTimeMillis() < until; Thread.sleep(100))
        {
            Window message = null;
            for (Window w : Window.getWindows())
            {
                message = w instanceof com.norvaza.oms.gui.common.OMSDialog && w.isShowing() ? w : message;
            }
            if (message != null)
            {
                final Window shown = message;
                SwingUtilities.invokeAndWait(() -> {
                    for (Component c : ClientSession.all(shown))
                    {
                        if (c instanceof javax.swing.JButton)
                        {
                            ((javax.swing.JButton) c).doClick();
                        }
                    }
                });
                break;
            }
        }

        // the second location lists it as arriving; the user acknowledges its receipt from its menu
        SwingUtilities.invokeAndWait(second::doClick);
        row = awaitRow(inventory, serial, controller.labels.getString("ARRIVING_FROM_LABEL"));
        cell = inventory.getCellRect(row, 0, true);
        java.awt.Point at = inventory.getLocationOnScreen();
        java.awt.Robot robot = new java.awt.Robot();
        robot.setAutoDelay(50);
        robot.waitForIdle();
        robot.delay(500);
        robot.mouseMove(at.x + cell.x + cell.width / 2, at.y + cell.y + cell.height / 2);
        robot.mousePress(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        robot.mousePress(java.awt.event.InputEvent.BUTTON3_DOWN_MASK);
        robot.mouseRelease(java.awt.event.InputEvent.BUTTON3_DOWN_MASK);
        robot.waitForIdle();
        robot.delay(500);
        javax.swing.JMenuItem acknowledge = null;
        for (Window w : Window.getWindows())
        {
            for (Component c : w.isShowing() ? ClientSession.all(w) : new ArrayList<Component>())
            {
                acknowledge = c instanceof javax.swing.JMenuItem && c.isShowing()
                        && controller.labels.getString("ACKNOWLEDGE_RECEIPT_MENU_ITEM").equals(((javax.swing.JMenuItem) c).getText())
                        ? (javax.swing.JMenuItem) c : acknowledge;
            }
        }
        assertNotNull("no Acknowledge Receipt in the aid's menu", acknowledge);
        assertTrue("Acknowledge Receipt is not offered", acknowledge.isEnabled());
        SwingUtilities.invokeAndWait(acknowledge::doClick);
        StockAid received = AidJobsTest.stockAid(controller, secondId, serial);
        for (long until = System.currentTimeMillis() + 20000; (received == null || received.getSentToTripId() != null) && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            received = AidJobsTest.stockAid(controller, secondId, serial);
        }
        assertEquals(secondId, received.getTripId());
        assertNull(received.getSentToTripId());
        // once delivered, the sold aid is the client's and leaves the stock
        controller.omsService.deliverClientAids(orderId, new Date(), null, null);
        ClientSession.Result stock = new ClientSession.Result();
        controller.loadStockAids(tripId, stock);
        for (Object o : (Collection<?>) stock.await())
        {
            assertFalse(reserved.equals(((StockAid) o).getSerialNumber()));
        }
    }

    /** The row of the table showing the serial number, once the table lists it. */
    private static int awaitRow(javax.swing.JTable table, String serial) throws Exception
    {
        return awaitRow(table, serial, "");
    }

    /** The row of the table showing the serial number and, in a cell, the text, once the table lists it so (loads done). */
    private static int awaitRow(javax.swing.JTable table, String serial, String text) throws Exception
    {
        int found = -1;
        for (long until = System.currentTimeMillis() + 20000; System.currentTimeMillis() < until; Thread.sleep(1000))
        {
            int shown = -1;
            for (int row = 0; row < table.getRowCount(); row++)
            {
                boolean listed = false;
                boolean showing = false;
                for (int column = 0; column < table.getColumnCount(); column++)
                {
                    listed |= serial.equals(String.valueOf(table.getValueAt(row, column)));
                    showing |= String.valueOf(table.getValueAt(row, column)).contains(text);
                }
                shown = listed && showing ? row : shown;
            }
            if (shown >= 0 && shown == found)
            {
                return shown;
            }
            found = shown;
        }
        throw new AssertionError(serial + " is not listed");
    }

    private static HearingAidModel orderableModel(GlobalSettings settings)
    {
        for (HearingAidModel model : settings.getHearingAidModels())
        {
            if (model.isActive() && !model.getStyle().isCustom())
            {
                return model;
            }
        }
        throw new AssertionError("no stock model");
    }

    private static void receiveWithBill(GUIController controller, Trip location, HearingAidModel model, StockOrder ordered, String serial)
            throws Exception
    {
        GlobalSettings settings = OMSClient.getGlobalSettings();
        Account payable = null;
        for (Account account : settings.getOtherAccounts())
        {
            if (account.isActive() && account.getAccountType() == 10)
            {
                payable = account;
            }
        }
        ClinicVendorInformationDTO vendorAccount = new ClinicVendorInformationDTO();
        vendorAccount.setVendorId(model.getManufacturerId());
        vendorAccount.setTripId(location.getItemId());
        vendorAccount.setAccountNumber("S" + System.nanoTime());
        vendorAccount.setBillToAccountNumber("B" + System.nanoTime());
        vendorAccount.setAPAccountID((int) payable.getItemId());
        ClientSession.Result accountMade = new ClientSession.Result();
        controller.showClinicVendor(accountMade, vendorAccount);
        accountMade.await();

        StockAidOrder line = ordered.getStockAidOrders().iterator().next();
        line.setQuantityReceived(1);
        line.setQuantityRemaining(line.getQuantity() - 1);
        line.setCleared(line.getQuantityRemaining() <= 0);
        StockAid aid = (StockAid) line.getStockAids().iterator().next();
        aid.setSerialNumber(serial);
        aid.setMfrInvoiceAmount(new BigDecimal("1050.00"));
        aid.setVendorTaxCode(model.getVendorTaxCode());
        aid.setCleared(false);
        ManufacturerBill bill = new ManufacturerBill();
        // the branch's new bill, as the browser's Receive Package With Bill (receiveStockOrder) makes it
        bill.setBranchId((int) controller.getCurrentUser().getBranchId());
        bill.setInvoiceNumber("INV" + System.nanoTime());
        bill.setInvoiceDate(new Date());
        ManufacturerBillItemLine item = new ManufacturerBillItemLine();
        item.setAmount(aid.getMfrInvoiceAmount());
        item.setModelId(model.getModelId());
        item.setTaxCode(aid.getVendorTaxCode());
        item.setSerialNumber(serial);
        item.setTripId(location.getItemId());
        item.setExpenseAccountId(model.getExpenseAccountId());
        bill.addBillItemLine(item);
        List<StockAid> aids = new ArrayList<StockAid>();
        aids.add(aid);
        bill.setStockAids(aids);
        bill.setVendorId(model.getManufacturerId());
        bill.setTripId(location.getItemId());
        bill.setBillTotal(bill.calculateTotal(settings));
        long apAccountId = OMSClient.resolveApAccount(location.getItemId(), bill.getVendorId(), null, null);
        assertTrue("no manufacturer account", apAccountId > 0);
        bill.setApAccountId(apAccountId);
        ordered.setCleared(false);
        ClientSession.Result received = new ClientSession.Result();
        controller.showStockOrderManufacturer(ordered, aids, bill, received, null);
        received.await();
    }

    private static long enterOrder(GUIController controller, Trip location, HearingAidModel model, int quantity) throws Exception
    {
        Date orderDate = new Date();
        String notes = "Stock " + System.nanoTime();
        long billingTripId = OMSClient.getGlobalSettings().getTrip(location.getBillingTripId()).getItemId();
        List<StockAid> aids = new ArrayList<StockAid>();
        for (int i = 0; i < quantity; i++)
        {
            StockAid aid = new StockAid();
            aid.setModelID(new HearingAidModelID(model.getModelId()));
            aid.setTripId(location.getItemId());
            aids.add(aid);
        }
        StockAidOrder line = new StockAidOrder();
        line.setModelId(new HearingAidModelID(model.getModelId()));
        line.setQuantity(quantity);
        line.setVendorPrice(model.getVendorPrice());
        line.setStockAids(aids);
        line.setOrderDate(orderDate);
        line.setOrderTripId(location.getItemId());
        line.setOrderBillingTrip(billingTripId);
        line.setOrderNotes(notes);
        StockOrder order = new StockOrder();
        order.setOrderDate(orderDate);
        order.setNotes(notes);
        order.setTripId(location.getItemId());
        order.setBillingTrip(billingTripId);
        order.setStockAidOrders(new ArrayList<StockAidOrder>(Collections.singletonList(line)));
        ClientSession.Result saved = new ClientSession.Result();
        Set<Window> before = showing();
        controller.showStockOrderCallback(order, model.getManufacturerId(), null, saved);
        dismissPrompt(before);
        return (Long) saved.await();
    }

    private static Set<Window> showing()
    {
        Set<Window> windows = new HashSet<Window>();
        for (Window window : Window.getWindows())
        {
            if (window.isShowing())
            {
                windows.add(window);
            }
        }
        return windows;
    }

    /** Answers no to (or closes) the prompt the client shows next; its message, null when none came. */
    private static Object dismissPrompt(Set<Window> before) throws Exception
    {
        long until = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < until)
        {
            for (Window window : showing())
            {
                final JOptionPane pane = window instanceof JDialog && !before.contains(window) ? optionPane((Container) window) : null;
                if (pane != null)
                {
                    SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.NO_OPTION));
                    return pane.getMessage();
                }
            }
            Thread.sleep(100);
        }
        return null;
    }

    private static JOptionPane optionPane(Container container)
    {
        for (Component c : container.getComponents())
        {
            if (c instanceof JOptionPane)
            {
                return (JOptionPane) c;
            }
            if (c instanceof Container)
            {
                JOptionPane inner = optionPane((Container) c);
                if (inner != null)
                {
                    return inner;
                }
            }
        }
        return null;
    }

    private static List<?> stockOrders(GUIController controller, Trip location, boolean all) throws Exception
    {
        ClientSession.Result loaded = new ClientSession.Result();
        if (all)
        {
            controller.loadAllStockOrders(location.getItemId(), loaded);
        } else
        {
            controller.loadStockOrders(location.getItemId(), loaded);
        }
        return new ArrayList<Object>((Collection<?>) loaded.await());
    }

    private static StockOrder find(List<?> orders, long orderId)
    {
        for (Object o : orders)
        {
            if (((StockOrder) o).getOrderId() == orderId)
            {
                return (StockOrder) o;
            }
        }
        return null;
    }

    private static MonthlyInventoryReport report(GUIController controller, long tripId, long month, long year) throws Exception
    {
        ClientSession.Result loaded = new ClientSession.Result();
        controller.loadMonthlyInventoryReport(tripId, month, year, true, loaded);
        return (MonthlyInventoryReport) loaded.await();
    }

    private static MonthlyInventoryReport count(GUIController controller, MonthlyInventoryReport shown, long tripId, long month, long year,
            boolean submit)
    {
        MonthlyInventoryReport report = new MonthlyInventoryReport();
        report.setSubmitted(submit);
        report.setSubmittedBy(controller.getCurrentUser().getUserId());
        report.setBranchId(controller.getCurrentUser().getBranchId());
        report.setBillingTripId(tripId);
        report.setMonth(month);
        report.setYear(year);
        report.setItems(shown.getItems());
        report.setMirId(shown.getMirId());
        return report;
    }

    /** The user's own location, where the screens open. */
    private static Trip location(GUIController controller)
    {
        GlobalSettings settings = OMSClient.getGlobalSettings();
        return settings.getTrip(settings.getSchedulingLocation(controller.getCurrentUser().getDefaultSchedulingLocation()).getTripId());
    }
}
