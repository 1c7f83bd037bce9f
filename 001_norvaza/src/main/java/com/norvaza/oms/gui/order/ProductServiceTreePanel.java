/*
 * Shows saleable items in tabs for services, batteries, accessories and bundles, with an insurer
 * combo box above them. Each tab is a SaleablePricingTablePanel filled from settings. loadInsurers
 * fills the combo and picks a default. onInsurerSelected pushes the combo's current item to every
 * table panel through applyInsurer. A double click on a row of the visible tab records that row's
 * sale and fires an "addedItemSale" property change to the registered listeners.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.SaleableSale;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.beans.Beans;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;

public class ProductServiceTreePanel extends ResultPanel {
    protected boolean insurerSelected=false;
    protected InsurerID selectedInsurerId;
    /**
     * Last sale picked by double click; it is set only through setSelectedSale.
     */
    protected SaleableSale selectedSale;
    /**
     * Created only in the two-argument constructor; it holds the listeners that receive
     * "addedItemSale".
     */
    protected PropertyChangeSupport changeSupport;
    protected Client client;
    protected ClientOrder clientOrder;
    protected JComboBox insurerComboBox;
    private JLabel insurerLabel;
    protected JTabbedPane tabbedPane;
    private SaleablePricingTablePanel servicesPanel;
    private SaleablePricingTablePanel batteriesPanel;
    protected SaleablePricingTablePanel accessoriesPanel;
    private SaleablePricingTablePanel bundlesPanel;

    /**
     * Leaves changeSupport, client, clientOrder and every component null; only the two-argument
     * constructor builds a usable panel.
     */
    public ProductServiceTreePanel() {
    }

    /**
     * Builds the components and loads each tab's items from settings. It then drops the tabs that
     * do not apply and attaches a listener object, each given this panel, to every table and
     * filter field.
     */
    public ProductServiceTreePanel(Client client, ClientOrder clientOrder) {
        this();
        changeSupport = new PropertyChangeSupport(this);
        this.client = client;
        this.clientOrder = clientOrder;
        initComponents();
        servicesPanel.setItems(settings.getServices());
        batteriesPanel.setItems(settings.getBatteries());
        accessoriesPanel.setItems(settings.getAccessories());
        
        // The bundle tab's items come from getBundles(true), but getBundles(false) decides whether
        // the tab stays; a removed bundles panel still keeps its items.
        bundlesPanel.setItems(settings.getBundles(true));
        if (settings.getBundles(false).isEmpty())
        {
        	tabbedPane.remove(bundlesPanel);
        }
        
        // Listeners are attached even to panels whose tab was removed, so those panels stay wired.
        servicesPanel.getTable().addMouseListener(new ProductServiceTreeMouseListener(this));

        batteriesPanel.getTable().addMouseListener(new ProductServiceTreeMouseAdapter(this));
        
        accessoriesPanel.getTable().addMouseListener(new ProductServiceTreeAccessoriesMouseAdapter(this));

        bundlesPanel.getTable().addMouseListener(new ProductServiceTreeMouseHandler(this));
        // Outside a hearing clinic the insurer controls are hidden and the batteries tab is
        // removed. The batteries panel still exists and still receives insurer IDs and refreshes.
        if (!OMSClient.isHearingClinic()) {
            insurerLabel.setVisible(false);
            insurerComboBox.setVisible(false);
            tabbedPane.remove(batteriesPanel);
        }

        servicesPanel.getFilterHandler().addKeyListener(new ProductServiceTreeEnterKeyAdapter(this));

        batteriesPanel.getFilterHandler().addKeyListener(new ProductServiceTreeEnterKeyHandler(this));
        
        accessoriesPanel.getFilterHandler().addKeyListener(new ProductServiceTreeSaleKeyAdapter(this));

        bundlesPanel.getFilterHandler().addKeyListener(new ProductServiceTreeSaleKeyHandler(this));
    }

    /**
     * Tells each table model its data changed so the rows redraw, including the panels whose tab
     * was removed.
     */
    public void refreshTables() {
    	servicesPanel.getModel().fireTableDataChanged();
    	batteriesPanel.getModel().fireTableDataChanged();
    	accessoriesPanel.getModel().fireTableDataChanged();
    	bundlesPanel.getModel().fireTableDataChanged();
    }

    /**
     * Sorts the insurers by their natural order for display, puts a placeholder with ID 0 and the
     * NONE label at the top and selects it. It then selects the first insurer that pays the full
     * amount, in the collection's own iteration order, not the sorted order. Example: [B full
     * payer, A, C] displays None, A, B, C and ends with B selected; with no full payer, None stays
     * selected. Arrays.sort needs the elements to be mutually Comparable.
     */
    public void loadInsurers(Collection insurerSet) {
        Object dummyArray[] = insurerSet.toArray();
        Arrays.sort(dummyArray);
        DefaultComboBoxModel insurerModel = new DefaultComboBoxModel(dummyArray);
        insurerComboBox.setModel(insurerModel);
        Insurer selectedInsurer = new Insurer();
        selectedInsurer.setId(0L);
        selectedInsurer.setName(labels.getString("NONE_LABEL"));
        insurerModel.insertElementAt(selectedInsurer, 0);
        insurerComboBox.setSelectedIndex(0);
        Iterator insurerIterator = insurerSet.iterator();
        boolean fullPayDefaultFound = false;
        while (insurerIterator.hasNext() && !fullPayDefaultFound) {
            selectedInsurer = (Insurer) insurerIterator.next();
            if (selectedInsurer.isPaysFullAmount()) {
                insurerComboBox.setSelectedItem(selectedInsurer);
                fullPayDefaultFound = true;
            }
        }
    }

    /**
     * Casts the combo's selected item, so every entry, the placeholder included, must be an
     * InsurerID; it returns null when nothing is selected.
     */
    public InsurerID getSelectedInsurerId() {
        return (InsurerID) insurerComboBox.getSelectedItem();
    }

    /**
     * Sets the same insurer ID on all four table panels, whether or not their tab is shown.
     */
    public void applyInsurer(InsurerID selectedInsurer) {
        servicesPanel.setInsurerId(selectedInsurer);
        batteriesPanel.setInsurerId(selectedInsurer);
        accessoriesPanel.setInsurerId(selectedInsurer);
        bundlesPanel.setInsurerId(selectedInsurer);
    }

    /**
     * At design time listeners are not registered, so GUI builders never reach changeSupport.
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if (!Beans.isDesignTime())        {
            changeSupport.addPropertyChangeListener(listener);
        }
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Creates the four table panels with their type codes and lays out a two-column grid. The
     * label is at column 0 and the combo at column 1 in row 0; the tab pane is in row 2, spanning
     * both columns and taking all extra space.
     */
    private void initComponents() {
        insurerComboBox = new JComboBox();
        insurerLabel = new JLabel();
        tabbedPane = new JTabbedPane();
        servicesPanel = new SaleablePricingTablePanel(2, client, clientOrder, false);
        batteriesPanel = new SaleablePricingTablePanel(0, client, clientOrder, false);
        // Only the accessories panel may show the manufacturer, depending on the client setting.
        accessoriesPanel = new SaleablePricingTablePanel(1, client, clientOrder, OMSClient.isManufacturerShownOnAccessories());
        bundlesPanel = new SaleablePricingTablePanel(10, client, clientOrder, false);

        setBorder(BorderFactory.createTitledBorder(labels.getString("PRODUCTS_SERVICES_PANEL_TITLE")));
        setPreferredSize(new Dimension(300, 88));
        setLayout(new GridBagLayout());

        insurerComboBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        // Null sizes make the combo compute its sizes from its contents and font.
        insurerComboBox.setMaximumSize(null);
        insurerComboBox.setMinimumSize(null);
        insurerComboBox.setPreferredSize(null);
        insurerComboBox.addActionListener(new ProductServiceTreeActionListener(this));
        GridBagConstraints constraints1 = new GridBagConstraints();
        constraints1.gridx = 1;
        constraints1.gridy = 0;
        constraints1.anchor = GridBagConstraints.WEST;
        constraints1.insets = new Insets(10, 0, 10, 10);
        add(insurerComboBox, constraints1);
        insurerLabel.setText(labels.getString("INSURER_LIST_LABEL"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 10);
        add(insurerLabel, gridBagConstraints);
        tabbedPane.setPreferredSize(new Dimension(300, 700));
        tabbedPane.addTab(labels.getString("SERVICES_LABEL"), servicesPanel);
        tabbedPane.addTab(labels.getString("BATTERIES_LABEL"), batteriesPanel);
        tabbedPane.addTab(labels.getString("ACCESSORIES_LABEL"), accessoriesPanel);
        tabbedPane.addTab(labels.getString("BUNDLES_LABEL"), bundlesPanel);
        GridBagConstraints constraints2 = new GridBagConstraints();
        constraints2.gridx = 0;
        constraints2.gridy = 2;
        constraints2.gridwidth = 2;
        constraints2.fill = GridBagConstraints.BOTH;
        constraints2.weightx = 1.0;
        constraints2.weighty = 1.0;
        add(tabbedPane, constraints2);
    }

    protected void handleTableDoubleClick(MouseEvent e)
    {
        if (e.getClickCount() == 2) {
            // Acts only on the second click of a double click. The selected tab must be a
            // SaleablePricingTablePanel, and its current sale becomes the selected sale.
            setSelectedSale(((SaleablePricingTablePanel)tabbedPane.getSelectedComponent()).getSelectedSale());
        }
    }

    /**
     * Applies whatever the combo now shows, the ID-0 placeholder included, to every table panel.
     */
    void onInsurerSelected(ActionEvent e) {
        applyInsurer((InsurerID) insurerComboBox.getSelectedItem());
    }

    public JComboBox getInsurerComboBox() {
        return insurerComboBox;
    }

    public SaleableSale getSelectedSale() {
        return selectedSale;
    }

    public void setSelectedSale(SaleableSale selectedSale) {
        Object oldValue=null;
        this.selectedSale = selectedSale;
        // The old value is always passed as null, so PropertyChangeSupport fires "addedItemSale"
        // on every call, even when the same sale is chosen twice in a row.
        changeSupport.firePropertyChange("addedItemSale",oldValue,selectedSale);
    }



}
