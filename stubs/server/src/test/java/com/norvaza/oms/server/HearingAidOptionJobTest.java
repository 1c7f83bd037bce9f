package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.HearingAidModelOption;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.product.HearingAidOptionEditingPanel;
import com.norvaza.oms.gui.admin.product.HearingAidPricingPanel;
import com.norvaza.oms.gui.admin.product.ManufacturerOptionPricingPanel;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.awt.Container;
import java.awt.Window;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * ADM-2 in the running client: the setup's Manufacturer Options node shows (the clinic setting
 * AID_OPTIONS_CATALOGUE), a new option is saved the way HearingAidModelOptionDialog saves it
 * (GUIController.saveModelOptions) and ManufacturerOptionPricingPanel's list (the settings'
 * hearing-aid options) holds it with its manufacturer and prices.
 */
public class HearingAidOptionJobTest
{
    @Test
    public void aNewManufacturerOptionIsListedWithItsPrices() throws Exception
    {
        GUIController controller = ClientSession.controller();
        assertTrue(OMSClient.isAidOptionsCatalogue());
        HearingAidModelOption option = new HearingAidModelOption();
        option.setModelId(0);
        option.setName("Telecoil " + System.nanoTime());
        option.setActive(true);
        option.setManufacturerId(OMSClient.getGlobalSettings().getManufacturers().iterator().next().getItemId());
        option.setVendorPrice(new BigDecimal("120.00"));
        option.setClientPrice(new BigDecimal("300.00"));
        List<HearingAidModelOption> options = new ArrayList<HearingAidModelOption>();
        options.add(option);
        ClientSession.Result saved = new ClientSession.Result();
        controller.saveModelOptions(options, false, false, false, saved);
        saved.await();

        HearingAidModelOption listed = null;
        for (HearingAidModelOption o : OMSClient.getGlobalSettings().getHearingAidOptions())
        {
            if (option.getName().equals(o.getName()))
            {
                listed = o;
            }
        }
        assertTrue(listed != null && listed.getItemId() > 0);
        assertEquals(option.getManufacturerId(), listed.getManufacturerId());
        assertEquals(0, new BigDecimal("300.00").compareTo(listed.getClientPrice()));
        assertEquals(0, new BigDecimal("120.00").compareTo(listed.getVendorPrice()));
    }

    /**
     * ADM-2: the Hearing Aids screen's Model Options tab for the selected model moves a manufacturer
     * option to the enabled ones and its Apply saves them, so the model comes back with the option; a
     * new option's dialog offers Create only once its fields are filled in.
     */
    @Test
    public void aModelsOptionIsEnabledOnItsModelOptionsTab() throws Exception
    {
        GUIController controller = ClientSession.controller();
        SwingUtilities.invokeAndWait(() -> controller.showSetup(0));
        Container setup = (Container) OMSClient.mainFrame.getTabbedPane().getSelectedComponent();
        HearingAidPricingPanel panel = SetupJobsTest.find(setup, HearingAidPricingPanel.class, null);
        JTable table = SetupJobsTest.find(panel, JTable.class, null);
        HearingAidModel[] model = new HearingAidModel[1];
        SwingUtilities.invokeAndWait(() -> model[0] = (HearingAidModel) ((TypedTableModel) table.getModel()).getItemAt(table.convertRowIndexToModel(0)));
        HearingAidModelOption option = new HearingAidModelOption();
        option.setName("Rechargeable " + System.nanoTime());
        option.setActive(true);
        option.setManufacturerId(model[0].getManufacturerId());
        option.setVendorPrice(new BigDecimal("80.00"));
        option.setClientPrice(new BigDecimal("200.00"));
        List<HearingAidModelOption> options = new ArrayList<HearingAidModelOption>();
        options.add(option);
        ClientSession.Result saved = new ClientSession.Result();
        controller.saveModelOptions(options, false, false, false, saved);
        saved.await();

        // the model picked again: its Model Options tab offers the new option
        SwingUtilities.invokeAndWait(() ->
        {
            table.clearSelection();
            table.setRowSelectionInterval(0, 0);
            HearingAidOptionEditingPanel editing = SetupJobsTest.find(panel, HearingAidOptionEditingPanel.class, null);
            List<JList> lists = all(editing, JList.class);
            // the panel's own buttons (not its lists' scroll arrows): Apply, Close, then add and remove
            List<JButton> buttons = all(editing, JButton.class);
            buttons.removeIf(b -> b.getClass() != JButton.class);
            JList<?> available = lists.get(1);
            for (int i = 0; i < available.getModel().getSize(); i++)
            {
                if (option.getName().equals(((HearingAidModelOption) available.getModel().getElementAt(i)).getName()))
                {
                    available.setSelectedIndex(i);
                }
            }
            assertNotNull("the option is not offered", available.getSelectedValue());
            buttons.get(2).doClick();
            buttons.get(0).doClick();
        });
        long until = System.currentTimeMillis() + 20000;
        boolean enabled = false;
        while (!enabled && System.currentTimeMillis() < until)
        {
            Thread.sleep(200);
            for (HearingAidModel m : OMSClient.getGlobalSettings().getHearingAidModels())
            {
                enabled |= m.getItemId() == model[0].getItemId() && m.getOptions().stream().anyMatch(o -> option.getName().equals(((HearingAidModelOption) o).getName()));
            }
        }
        assertTrue("the option was not enabled for the model", enabled);

        ManufacturerOptionPricingPanel manufacturerOptions = SetupJobsTest.find(setup, ManufacturerOptionPricingPanel.class, null);
        JButton createNew = SetupJobsTest.find(manufacturerOptions, JButton.class, controller.labels.getString("CREATE_NEW_BUTTON"));
        SwingUtilities.invokeLater(createNew::doClick);
        String title = controller.labels.getString("CREATE_HEARING_AID_MODEL_OPTION_DIALOG_TITLE");
        JButton create = null;
        until = System.currentTimeMillis() + 20000;
        while (create == null && System.currentTimeMillis() < until)
        {
            Thread.sleep(100);
            for (Window w : Window.getWindows())
            {
                create = w.isShowing() && w instanceof java.awt.Dialog && title.equals(((java.awt.Dialog) w).getTitle())
                        ? SetupJobsTest.find(w, JButton.class, controller.labels.getString("CREATE_BUTTON")) : create;
            }
        }
        assertNotNull("no new option dialog", create);
        JButton created = create;
        SwingUtilities.invokeAndWait(() ->
        {
            assertFalse("an option with nothing filled in can be created", created.isEnabled());
            SetupJobsTest.find(SwingUtilities.getWindowAncestor(created), JButton.class, "Cancel").doClick();
        });
    }

    /** The components of the type within the container, in the order they were added. */
    static <T extends java.awt.Component> List<T> all(Container container, Class<T> type)
    {
        List<T> found = new ArrayList<T>();
        for (java.awt.Component c : container.getComponents())
        {
            if (type.isInstance(c))
            {
                found.add(type.cast(c));
            }
            if (c instanceof Container)
            {
                found.addAll(all((Container) c, type));
            }
        }
        return found;
    }
}
