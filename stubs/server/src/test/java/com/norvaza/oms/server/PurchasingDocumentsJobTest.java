package com.norvaza.oms.server;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.order.StockAidOrder;
import com.norvaza.oms.common.order.StockOrder;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.HearingAidModelID;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.common.user.Privilege;
import com.norvaza.oms.common.user.Role;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.reporting.viewer.jasper.ReportDisplayPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintFrame;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import org.junit.Test;

/**
 * The purchasing documents in the running client, each checked in the report tab the client opens:
 * a stock order saved as OrderStockAidPanel saves it, its print prompt answered yes, shows its
 * purchase order (PrintPurchaseOrderTask), and the stock orders browser's Print Purchase Order shows
 * it without costs to a user without privilege 32; a stock aid sent for repair as MoveStockItemDialog sends
 * it shows its repair order (StockAidStateTask, state 2) with the notes typed; stock aids returned
 * to their manufacturer as the inventory's Return Items returns them show the vendor credit (state 6)
 * with their amounts.
 */
public class PurchasingDocumentsJobTest
{
    @Test
    public void aSavedStockOrderPrintsItsPurchaseOrder() throws Exception
    {
        GUIController controller = ClientSession.controller();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        long tripId = tripId(controller);
        HearingAidModel model = stockModel(settings);
        String notes = "Ship by Friday " + System.nanoTime();
        StockAid aid = new StockAid();
        aid.setModelID(new HearingAidModelID(model.getModelId()));
        aid.setTripId(tripId);
        StockAidOrder line = new StockAidOrder();
        line.setModelId(new HearingAidModelID(model.getModelId()));
        line.setQuantity(2);
        line.setVendorPrice(new BigDecimal("450.00"));
        line.setStockAids(new ArrayList<>(Collections.singletonList(aid)));
        line.setOrderDate(new Date());
        line.setOrderTripId(tripId);
        line.setOrderBillingTrip(tripId);
        StockOrder order = new StockOrder();
        order.setOrderDate(line.getOrderDate());
        order.setNotes(notes);
        order.setTripId(tripId);
        order.setBillingTrip(tripId);
        order.setStockAidOrders(new ArrayList<>(Collections.singletonList(line)));
        List<Component> tabs = tabs();
        ClientSession.Result saved = new ClientSession.Result();
        controller.showStockOrderCallback(order, model.getManufacturerId(), null, saved);
        answerYes();
        long orderId = (Long) saved.await();

        List<String> shown = shownReport(tabs, "purchaseOrder");
        assertTrue(shown.toString(), shown.contains("Order No.: " + orderId));
        assertTrue(shown.toString(), shown.contains("Notes: " + notes));
        assertTrue(shown.toString(), shown.contains("Manufacturer: " + settings.getManufacturer(model.getManufacturerId()).getName()));
        assertTrue(shown.toString(), shown.contains(model.getName()));
        assertTrue(shown.toString(), shown.contains("900.00"));

        // the stock orders browser's Print Purchase Order, for a user who may not see costs
        ClientSession.Result loaded = new ClientSession.Result();
        controller.loadStockOrders(tripId, loaded);
        StockOrder listed = null;
        for (Object o : (java.util.Collection<?>) loaded.await())
        {
            listed = ((StockOrder) o).getOrderId() == orderId ? (StockOrder) o : listed;
        }
        User user = controller.getCurrentUser();
        Set<Privilege> privileges = user.getPrivileges();
        Set<Role> roles = user.getRoles();
        try
        {
            user.setPrivileges(new HashSet<>());
            user.setRoles(new HashSet<>());
            tabs = tabs();
            controller.printPurchaseOrder(listed, model.getManufacturerId(), null);
            List<String> noCost = shownReport(tabs, "purchaseOrderNoCost");
            assertTrue(noCost.toString(), noCost.contains("Order No.: " + orderId) && noCost.contains(model.getName()));
            assertFalse(noCost.toString(), noCost.contains("900.00") || noCost.contains("450.00"));
        } finally
        {
            user.setPrivileges(privileges);
            user.setRoles(roles);
        }
    }

    @Test
    public void stockAidsSentForRepairAndReturnedPrintTheirRepairOrderAndVendorCredit() throws Exception
    {
        GUIController controller = ClientSession.controller();
        HearingAidModel model = stockModel(OMSClient.getGlobalSettings());
        StockAid repaired = stocked(controller, model, "R" + System.nanoTime(), "800.00");
        String notes = "Dead receiver " + System.nanoTime();
        List<Component> tabs = tabs();
        ClientSession.Result sent = new ClientSession.Result();
        controller.processStockAids(new ArrayList<>(Collections.singletonList(repaired)), 2, notes, sent);
        sent.await();
        List<String> repairOrder = shownReport(tabs, "stockRepairOrder");
        assertTrue(repairOrder.toString(), repairOrder.contains(repaired.getSerialNumber()));
        assertTrue(repairOrder.toString(), repairOrder.contains("Repair Notes: " + notes));
        // the inventory lists it in repair, with the notes its Order Details prints again
        StockAid inRepair = inStock(controller, repaired.getSerialNumber());
        assertTrue(inRepair.getState() == 2 && notes.equals(inRepair.getRepairNotes()));

        List<StockAid> returned = new ArrayList<>();
        returned.add(stocked(controller, model, "C" + System.nanoTime(), "700.00"));
        returned.add(stocked(controller, model, "C" + System.nanoTime(), "650.00"));
        tabs = tabs();
        ClientSession.Result credited = new ClientSession.Result();
        controller.notifyStockAidsChanged(returned, 6, null, credited);
        credited.await();
        List<String> credit = shownReport(tabs, "vendorCredit");
        assertTrue(credit.toString(), credit.contains(returned.get(0).getSerialNumber()));
        assertTrue(credit.toString(), credit.contains(returned.get(1).getSerialNumber()));
        assertTrue(credit.toString(), credit.contains("1,350.00"));
    }

    /** A stock aid received into the user's location as ReceiveStockAidPanel's manual receive does, as loaded again. */
    private static StockAid stocked(GUIController controller, HearingAidModel model, String serial, String amount) throws Exception
    {
        StockAid aid = new StockAid();
        aid.setModelID(new HearingAidModelID(model.getModelId()));
        aid.setSerialNumber(serial);
        aid.setBranchId(controller.getCurrentUser().getBranchId());
        aid.setTripId(tripId(controller));
        aid.setState(1);
        aid.setReceivedDate(new Date());
        aid.setMfrInvoiceAmount(new BigDecimal(amount));
        ClientSession.Result received = new ClientSession.Result();
        controller.receiveStockAids(model.getManufacturerId(), aid.getTripId(), Collections.singletonList(aid), false, received);
        received.await();
        return inStock(controller, serial);
    }

    /** The aid of the serial number among the inventory's aids of the user's location. */
    private static StockAid inStock(GUIController controller, String serial) throws Exception
    {
        ClientSession.Result stock = new ClientSession.Result();
        controller.loadStockAids(tripId(controller), stock);
        for (Object o : (java.util.Collection<?>) stock.await())
        {
            if (serial.equals(((StockAid) o).getSerialNumber()))
            {
                return (StockAid) o;
            }
        }
        throw new AssertionError("the aid is not in the inventory");
    }

    private static long tripId(GUIController controller)
    {
        GlobalSettings settings = OMSClient.getGlobalSettings();
        return settings.getSchedulingLocation(controller.getCurrentUser().getDefaultSchedulingLocation()).getTripId();
    }

    private static HearingAidModel stockModel(GlobalSettings settings)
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

    /** Answers yes to the print prompt the stock order's save shows. */
    private static void answerYes() throws Exception
    {
        for (long until = System.currentTimeMillis() + 20000; System.currentTimeMillis() < until; Thread.sleep(100))
        {
            for (Window window : Window.getWindows())
            {
                JOptionPane pane = window instanceof JDialog && window.isShowing() ? optionPane((Container) window) : null;
                if (pane != null && pane.getOptionType() == JOptionPane.YES_NO_OPTION)
                {
                    SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.YES_OPTION));
                    return;
                }
            }
        }
    }

    private static JOptionPane optionPane(Container container)
    {
        for (Component c : container.getComponents())
        {
            JOptionPane inner = c instanceof JOptionPane ? (JOptionPane) c : c instanceof Container ? optionPane((Container) c) : null;
            if (inner != null)
            {
                return inner;
            }
        }
        return null;
    }

    /** The main window's tabs. */
    static List<Component> tabs() throws Exception
    {
        List<Component> open = new ArrayList<>();
        SwingUtilities.invokeAndWait(() ->
        {
            JTabbedPane tabs = OMSClient.mainFrame.getTabbedPane();
            for (int i = 0; i < tabs.getTabCount(); i++)
            {
                open.add(tabs.getComponentAt(i));
            }
        });
        return open;
    }

    /** The texts of the report, filled from the named layout, that the client opened in a main tab not among {@code before}. */
    static List<String> shownReport(List<Component> before, String reportName) throws Exception
    {
        Field filled = ReportDisplayPanel.class.getDeclaredField("jasperPrint");
        filled.setAccessible(true);
        for (long until = System.currentTimeMillis() + 30000; System.currentTimeMillis() < until; Thread.sleep(200))
        {
            pickAccount();
            for (Component tab : tabs())
            {
                JasperPrint print = tab instanceof ReportDisplayPanel && !before.contains(tab) ? (JasperPrint) filled.get(tab) : null;
                if (print != null && reportName.equals(print.getName()))
                {
                    List<String> texts = new ArrayList<>();
                    for (JRPrintPage page : print.getPages())
                    {
                        texts(page.getElements(), texts);
                    }
                    return texts;
                }
            }
        }
        assertNotNull("no " + reportName + " report shown", null);
        return null;
    }

    /**
     * Where the clinic holds several accounts with the vendor at the location (StockJobsTest adds
     * them), the purchase order asks for its ship-to and bill-to account: the user picks the first
     * listed and presses Ok.
     */
    private static void pickAccount() throws Exception
    {
        java.util.ResourceBundle labels = OMSClient.loadLabels();
        for (Window window : Window.getWindows())
        {
            if (window instanceof com.norvaza.oms.gui.common.ListSelectionDialog && window.isShowing()
                    && (labels.getString("SELECT_SHIPTO_ACCOUNT_DIALOG_TITLE").equals(((JDialog) window).getTitle())
                    || labels.getString("SELECT_BILLTO_ACCOUNT_DIALOG_TITLE").equals(((JDialog) window).getTitle())))
            {
                SwingUtilities.invokeAndWait(() ->
                {
                    for (Component c : ClientSession.all((Container) window))
                    {
                        if (c instanceof javax.swing.JList)
                        {
                            ((javax.swing.JList<?>) c).setSelectedIndex(0);
                        }
                    }
                    for (Component c : ClientSession.all((Container) window))
                    {
                        if (c instanceof javax.swing.JButton && labels.getString("OK_BUTTON").equals(((javax.swing.JButton) c).getText()))
                        {
                            ((javax.swing.JButton) c).doClick();
                        }
                    }
                });
            }
        }
    }

    private static void texts(List<JRPrintElement> elements, List<String> texts)
    {
        for (JRPrintElement element : elements)
        {
            if (element instanceof JRPrintText)
            {
                texts.add(((JRPrintText) element).getFullText());
            } else if (element instanceof JRPrintFrame)
            {
                texts(((JRPrintFrame) element).getElements(), texts);
            }
        }
    }
}
