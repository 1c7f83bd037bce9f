/*
 * Builds the new-aid section of a client order: filter combos for manufacturer, insurer and
 * bill-to trip narrow a sortable pricing table of hearing aid models, an options table lists
 * extras, and prescriber and fitter combos name who orders and delivers. The constructor wires the
 * widgets, fills the bill-to combo and creates both table models by reflection from class names in
 * the label bundle; callers then fill the insurer, manufacturer, prescriber and fitter combos
 * through the setters. Pressing a side button turns the selected row, insurer, prescriber, fitter
 * and options into a NewAidOrder, prices it and appends it to the shared ClientOrder. Combo
 * changes reach outside listeners through the panel's own PropertyChangeSupport, and any property
 * change on the ClientOrder re-runs markEdited to enable or disable the side buttons.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerHearingAidModelCoverage;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.insurer.PricingCategory;
import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.common.manufacturer.ManufacturerID;
import com.norvaza.oms.common.marketing.ReferralSource;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.NewAidOrder;
import com.norvaza.oms.common.order.NewAidOrderOption;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.HearingAidModelOption;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.SearchableHelper;
import com.norvaza.oms.gui.common.TreeMapValueComparator;
import com.jidesoft.swing.TableSearchable;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableRowSorter;
import javax.swing.text.AbstractDocument;

import org.apache.commons.beanutils.ConstructorUtils;
import org.apache.commons.lang.ObjectUtils;

/**
 * This panel allows a user to select a model
 * available for sale based on adjustable quick
 * filter parameters, such as insurer and
 * hearing aid model manufacturer.  The user
 * can then assign an order for a side
 * based on the side-scheme supported by the model.
 * Special options can also be selected which correspond
 * with the model.
 */
public class NewAidSelectionPanel extends OMSEntryPanel implements PropertyChangeListener {
	/**
	 * Property names fired through changeSupport; in every fire the old value is null and the new
	 * value is the combo's current item, except the default-manufacturer event.
	 */
	public static final String PRESCRIBER_CHANGED = "prescriberChanged";
	public static final String FITTER_CHANGED = "fitterChanged";
    public static final String INSURER_CHANGED = "insurerChanged";
    public static final String BILL_TO_CHANGED = "billToChanged";
    /**
     * Fired with both values null, so the event carries only its name.
     */
    public static final String DEFAULT_MANUFACTURER_CHANGED = "defaultManufactuerChanged";
    /**
     * Pricing table model, created by reflection in initPricingTable and left null if that fails;
     * the insurer and manufacturer combos push their selection into it.
     */
    protected HearingAidModelTableModel hearingAidPricingModel;
    /**
     * Options table model, also created by reflection; getSelectedOptions reads options and prices
     * from it by row.
     */
    protected OptionPriceTableModel hearingAidOptionPricingModel;
    /**
     * The order being edited; new aid orders are appended to its aid-order list, and this panel
     * listens to its property changes.
     */
    protected ClientOrder clientOrder;
    protected Client client;
    /**
     * Window action context; populateBillToCombo reads its trip to choose the default bill-to
     * entry.
     */
    protected MainWindowActions orderContext;
	/** If true, we're editing an existing order, otherwise adding a new one */
	protected boolean existingOrderMode;
    /**
     * Insurer chosen when setInsurers ran; later combo picks do not update it, while
     * getSelectedInsurerId reads the combo each time.
     */
    protected Insurer selectedInsurer;
    /**
     * Id of the manufacturer this panel selected itself for an existing order; -1 matches the id
     * of the 'All' entry. resetManufacturerSelection acts only while the combo still shows this
     * id, so a manual pick is left alone.
     */
    protected long selectedManufacturerId = -1;
    /**
     * Holds the listeners registered through the overridden add/removePropertyChangeListener, so
     * they receive only the events this class fires by name.
     */
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Builds no widgets and no models; every field stays at its default.
	 */
	public NewAidSelectionPanel() {
    }
    
    /**
     * Instantiates a NewAidSelectionPanel.
     */
    public NewAidSelectionPanel(
            MainWindowActions context, Client client, ClientOrder clientOrder, boolean existingOrderMode) {
        
        orderContext = context;
        this.client = client;
        this.clientOrder = clientOrder;
		this.existingOrderMode = existingOrderMode;

        // Any property change on the order re-runs markEdited through propertyChange, so the side
        // buttons follow the order's state.
        clientOrder.addPropertyChangeListener(this);
        // Widgets and their action listeners must exist before the combos are filled; because the
        // bill-to listener is already attached, the selection made in populateBillToCombo writes
        // the order's billing trip id and fires BILL_TO_CHANGED.
        initComponents();
        populateBillToCombo(orderContext);
        // Bill-to can be changed only while the order has no delivery date and the global setting
        // allows it.
        billToCombo.setEnabled(clientOrder.getDeliveryDate() == null && OMSClient.isBillToChangeable());

        highlightBackground = defaultBackground;
        validProperty = "NewAidSelectionPanel";
        // Table models come after initComponents because they attach to the tables it creates.
        initPricingTable(existingOrderMode);
        initOptionTable();

        quickFindField.getDocument().addDocumentListener(new NewAidSelectionSearchDocumentListener(this));

        // A new pricing row re-evaluates the buttons; the options table is listened to only when
        // an option is required, because only then does its selection count in markEdited.
        pricingTable.getSelectionModel().addListSelectionListener(new NewAidSelectionRowSelectionListener(this));
        if (OMSClient.isNewAidOrderOptionRequired()) {
            optionsTable.getSelectionModel().addListSelectionListener(new NewAidSelectionTableSelectionListener(this));
        }

        // The options table is shown only when the options catalogue setting is on.
        optionsScrollPane.setVisible(OMSClient.isAidOptionsCatalogue());
        // Sets the initial button state: with no pricing row selected, all three side buttons
        // start disabled.
        markEdited();
    }
    
    private void initPricingTable(boolean existingMode) {
        try {
            // The model class is named by the HEARING_AID_PRICING_TABLE_MODEL_CLASS label and must
            // have a (ResourceBundle, ClientOrder, boolean) constructor; the boolean carries the
            // existing-order flag.
            Object[] initArgs = new Object[] { labels, clientOrder, existingMode };
            Class[] argTypes = new Class[] { ResourceBundle.class, ClientOrder.class, boolean.class };
            hearingAidPricingModel = 
                    (HearingAidModelTableModel) ConstructorUtils.invokeConstructor(
                    Class.forName(labels.getString("HEARING_AID_PRICING_TABLE_MODEL_CLASS")), initArgs, argTypes);
            pricingTable.setModel(hearingAidPricingModel);
            pricingTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            pricingTable.getTableHeader().setReorderingAllowed(false);
            TableSearchable searchable = SearchableHelper.createTableSearchable(pricingTable);
            // Quick find searches columns 1 and 2 of the table.
            searchable.setSearchColumnIndices(new int[] { 1, 2 });
            // The row sorter lets the user reorder rows, so view rows and model rows can differ;
            // getSelectedModel converts between them.
            pricingRowSorter = new TableRowSorter<HearingAidModelTableModel>(hearingAidPricingModel);
            // Column 4 is compared with TreeMapValueComparator instead of the default comparator.
            pricingRowSorter.setComparator(4,
                    new TreeMapValueComparator());
            pricingTable.setRowSorter(pricingRowSorter);
        } catch (Exception e) {
            // Any failure, such as a missing class or constructor, is only logged; the table keeps
            // its default model and hearingAidPricingModel stays null.
            OMSClient.logErrorWithCause("Unable to instantiate HearingAidPricingTableModel", e);
        }
    }
    
    private void initOptionTable() {
        try {
            // Same reflective pattern as the pricing table, with a (ResourceBundle, ClientOrder)
            // constructor named by HEARING_AID_OPTION_PRICING_TABLE_MODEL_CLASS.
            Object[] initArgs = new Object[] { labels, clientOrder };
            Class[] argTypes = new Class[] { ResourceBundle.class, ClientOrder.class };
            hearingAidOptionPricingModel = 
                    (OptionPriceTableModel) ConstructorUtils.invokeConstructor(
                    Class.forName(labels.getString("HEARING_AID_OPTION_PRICING_TABLE_MODEL_CLASS")), initArgs, argTypes);
            this.optionsTable.setModel(hearingAidOptionPricingModel);
            // Preferred widths of 70 and 30 set the ratio of the first two columns, so the model
            // needs at least two columns.
            this.optionsTable.getColumnModel().getColumn(0).setPreferredWidth(70);
            this.optionsTable.getColumnModel().getColumn(1).setPreferredWidth(30);
        } catch (Exception e) {
            // Failure is logged and hearingAidOptionPricingModel stays null.
            OMSClient.logErrorWithCause("Unable to instantiate HearingAidOptionPricingTableModel", e);
        }
    }
    
    /**
     * Populates the 'Bill To' combo box with active trips other
     * than trip 2, and sets the appropriate one
     * as selected, based on what context we're in
     * @param orderActionMap the client order action context
     */
    private void populateBillToCombo(MainWindowActions orderActionMap) {
        // Collects the bill-to candidates: active trips whose item id is not 2, sorted by the
        // trips' natural order.
        List billingTrips = new ArrayList();
        Iterator tripsIterator = OMSClient.getGlobalSettings().getTrips().iterator();
        while (tripsIterator.hasNext()) {
            Trip trip = (Trip) tripsIterator.next();
            if (trip.isActive() && trip.getItemId() != 2L) {
                billingTrips.add(trip);
            }
        }
        Collections.sort(billingTrips);
        ComboBoxModel model = new DefaultComboBoxModel(billingTrips.toArray());
        billToCombo.setModel(model);
        // restore existing client order's bill-to trip, if order has any
        Long billingTripId = clientOrder.getBillingTripId();
        // Selection order: the order's own billing trip if it is set and still known to settings;
        // otherwise the context trip, unless input field 14 has required status 2 or the context
        // trip id is 0; otherwise the billing trip of the client's trip. Example: a new order with
        // no billing trip, context trip 5 and field 14 not at status 2 selects trip 5. A trip not
        // in the list, such as an inactive one, leaves the combo on its first entry, because a
        // non-editable JComboBox ignores items it does not hold.
        if (billingTripId != null && settings.getTrip(billingTripId) != null) {
            billToCombo.setSelectedItem(settings.getTrip(billingTripId));
        } else {
            if (settings.getInputField(14L).getRequiredStatus() != 2L
                    && orderActionMap.getTrip().getItemId() != 0L) {
                billToCombo.setSelectedItem(settings.getTrip(orderActionMap.getTrip().getItemId()));
            } else {
                // Last fallback: looks up the client's own trip, then selects the trip that trip
                // bills to.
                Trip tripOne = settings.getTrip(client.getTripId());
                billToCombo.setSelectedItem(settings.getTrip(tripOne.getBillingTripId()));
            }
        }
    }
    
	/**
	 * Sets the data model for the insurer selector combo box
	 * @param coll The collection of insurers
	 */
	public void setInsurers(Collection coll) {
        // Insurers are sorted by natural order, then a 'None' entry with id 0 is put first and
        // selected; applyPricing treats id 0 as no insurer.
        Object[] array = coll.toArray();
        Arrays.sort(array);
		ComboBoxModel model = new DefaultComboBoxModel(array);
		insurerCombo.setModel(model);
        Insurer none = new Insurer();
        none.setId(0);
        none.setName(labels.getString("NONE_LABEL"));
        none.setPaysFullAmount(false);
        ((DefaultComboBoxModel) model).insertElementAt(none, 0);
		insurerCombo.setSelectedIndex(0);
        // Then the first insurer, in the collection's iteration order, that pays the full amount
        // replaces 'None' as the selection; if there is none, 'None' stays. Each selection through
        // the combo also runs onInsurerSelected via its action listener.
        if (coll.size() > 0) {
            Iterator iter = coll.iterator();
            boolean found = false;
            Insurer insurer = null;
            while (iter.hasNext() && !found) {
                insurer = (Insurer) iter.next();
                if (insurer.isPaysFullAmount()) {
                    found = true;
                }
            }
            // found separates a real match from the loop simply running out with insurer holding
            // the last element.
            if (found) {
                insurerCombo.setSelectedItem(insurer);
            }
        }
        // Caches the final choice for getSelectedInsurer.
        selectedInsurer = (Insurer) insurerCombo.getSelectedItem();
	}
	
    /**
     * Sets the data model for the manufacturer combo box
     * @param coll The collection of manufacturers
     */
    public void setManufacturers(Collection coll) {
        // The list is built from the active manufacturers in global settings; the set drops
        // entries that compare equal before sorting.
        Set manufacturers = new HashSet();
        Iterator iter = OMSClient.getGlobalSettings().getManufacturers().iterator();
        while (iter.hasNext()) {
            Manufacturer manufacturer = (Manufacturer) iter.next();
            if (manufacturer.isActive()) {
                manufacturers.add(manufacturer);
            }
        }
        Object[] array = manufacturers.toArray();
        Arrays.sort(array);
        ComboBoxModel model = new DefaultComboBoxModel(array);
        manufacturerCombo.setModel(model);
        // 'All' gets id -1, the same value selectedManufacturerId uses when the panel has chosen
        // no manufacturer, and is selected first; selecting it runs onManufacturerChanged.
        Manufacturer all = new Manufacturer();
        all.setId(-1);
        all.setName(labels.getString("ALL_LABEL"));
        ((DefaultComboBoxModel) model).insertElementAt(all, 0);
        manufacturerCombo.setSelectedIndex(0);
    }
	/**
	 * Sets the data model for the prescribing person selector combo box
	 * @param coll The collection of prescribers
	 */
	public void setPrescribers(Collection coll) {
		// Prescribers keep the collection's order; a 'None' user with id 0 goes first and is
		// selected, and markEdited treats index 0 as no prescriber.
		ComboBoxModel model = new DefaultComboBoxModel(coll.toArray());
		prescriberCombo.setModel(model);
		User none = new User();
		none.setUserId(0);
		none.setLastname(labels.getString("NONE_LABEL"));
		none.setUsername(labels.getString("NONE_LABEL"));
		((DefaultComboBoxModel) model).insertElementAt(none, 0);
		// Selecting index 0 runs onPrescriberChanged, which fires PRESCRIBER_CHANGED.
		prescriberCombo.setSelectedIndex(0);
	}

    /**
	* Sets the data model for the delivering person selector combo box
	* @param coll The collection of deliverers
	*/
	public void setFitters(Collection coll) {
		// Same layout as the prescriber list: 'None' with id 0 first and selected; addOrder
		// records a deliverer only when a later index is chosen.
		ComboBoxModel model = new DefaultComboBoxModel(coll.toArray());
		fitterCombo.setModel(model);
		User none = new User();
		none.setUserId(0);
		none.setLastname(labels.getString("NONE_LABEL"));
		none.setUsername(labels.getString("NONE_LABEL"));
		((DefaultComboBoxModel) model).insertElementAt(none, 0);
		fitterCombo.setSelectedIndex(0);
	}

    /**
     * Sets the selected prescriber
     * @param o the prescriber
     */
    public void setPrescriber(Object o) {
        // Setting the item also triggers onPrescriberChanged; the explicit call after it applies o
        // itself, even when o is not in the list and the combo kept its old item.
        prescriberCombo.setSelectedItem(o);
        selectFitterIfEnabled(o);
    }
    
    /**
     * Sets the selected fitter
     * @param user the fitter
     */
    public void setFitter(User user) {
        // An item not in the list leaves the combo unchanged; a real change fires FITTER_CHANGED
        // through the combo listener.
        fitterCombo.setSelectedItem(user);
    }
    
    /*
     * If the option "prescriber as fitter" is enabled, and if the prescriber is a user,
     * then selects the prescriber as the fitter (as defaults only, the user should be able
     * to select unique fitter person afterwards)
     */
    private void selectFitterIfEnabled(Object o) {
        // Copying into the fitter combo fires FITTER_CHANGED through that combo's listener;
        // referral sources are not copied.
        if (OMSClient.isPrescriberAsFitter() && o instanceof User) {
            fitterCombo.setSelectedItem(o);
        }
    }
    
    /**
     * Routes registrations to changeSupport rather than the component's built-in support, so
     * listeners get this panel's named events.
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
	    changeSupport.addPropertyChangeListener(listener);
	}
    
	/**
	 * Pairs with addPropertyChangeListener, since both use changeSupport.
	 */
	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener) {
	    changeSupport.removePropertyChangeListener(listener);
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents()//GEN-BEGIN:initComponents
    {
        // Creates every widget before any layout so the later add calls can reference them; the
        // quick-find field is a table search filter shown with filter and clear icons.
        this.buttonGroup = new javax.swing.ButtonGroup();
        this.filterPanel = new javax.swing.JPanel();
        this.manufacturerLabel = new javax.swing.JLabel();
        this.manufacturerCombo = new javax.swing.JComboBox();
        this.insurerLabel = new javax.swing.JLabel();
        this.insurerCombo = new javax.swing.JComboBox();
        this.quickFindLabel = new javax.swing.JLabel();
        this.addButton = new javax.swing.JButton();
        this.billToLabel = new javax.swing.JLabel();
        this.billToCombo = new javax.swing.JComboBox();
        this.messageLabel = new javax.swing.JLabel();
        this.quickFindField = new com.norvaza.oms.gui.common.TableSearchFilter(null,
                OMSClient.loadIcon("FILTER_TEXT_FIELD_ICON"),
                OMSClient.loadIcon("CLEAR_TEXT_FIELD_ICON"));
        this.selectionPanel = new javax.swing.JPanel();
        this.setLeftButton = new javax.swing.JButton();
        this.setRightButton = new javax.swing.JButton();
        this.prescriberCombo = new javax.swing.JComboBox();
        this.prescriberLabel = new javax.swing.JLabel();
        this.setOtherButton = new javax.swing.JButton();
        this.fitterCombo = new javax.swing.JComboBox();
        this.fitterLabel = new javax.swing.JLabel();
        this.bottomPanel = new javax.swing.JPanel();
        this.pricingScrollPane = new javax.swing.JScrollPane();
        this.pricingTable = new com.norvaza.oms.gui.common.DataGridTable();
        this.optionsScrollPane = new javax.swing.JScrollPane();
        this.optionsTable = new com.norvaza.oms.gui.common.DataGridTable();
        // Outer grid: filters at gridy 0, tables at gridy 1, and the prescriber, fitter and side
        // buttons at gridy 2, below the tables.
        setBorder(javax.swing.BorderFactory.createTitledBorder(labels.getString("NEW_AID_SELECTION_PANEL_TITLE")));
        setLayout(new java.awt.GridBagLayout());

        // Filter panel fixed at 850 by 78 pixels; its own grid has quick find, bill-to and the
        // message label at gridy 0, and manufacturer, insurer and the add button at gridy 1.
        this.filterPanel.setMinimumSize(new java.awt.Dimension(850, 78));
        this.filterPanel.setName("");
        this.filterPanel.setPreferredSize(new java.awt.Dimension(850, 78));
        this.filterPanel.setLayout(new java.awt.GridBagLayout());

        this.manufacturerLabel.setText(labels.getString("MANUFACTURER_LABEL"));
        this.manufacturerLabel.setMaximumSize(new java.awt.Dimension(68, 15));
        this.manufacturerLabel.setMinimumSize(null);
        this.manufacturerLabel.setPreferredSize(new java.awt.Dimension(100, 15));
        GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 1;
        gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints9.insets = new java.awt.Insets(0, 0, 0, 10);
        this.filterPanel.add(this.manufacturerLabel, gridBagConstraints9);

        this.manufacturerCombo.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        this.manufacturerCombo.setMaximumRowCount(20);
        this.manufacturerCombo.setAutoscrolls(true);
        this.manufacturerCombo.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        this.manufacturerCombo.setMaximumSize(new java.awt.Dimension(31, 25));
        // Manufacturer selection narrows the pricing table through onManufacturerChanged.
        this.manufacturerCombo.addActionListener(new NewAidSelectionManufacturerListener(this));
        gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 1;
        gridBagConstraints9.gridy = 1;
        gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
        this.filterPanel.add(this.manufacturerCombo, gridBagConstraints9);

        this.insurerLabel.setText(labels.getString("INSURER_LIST_LABEL"));
        gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 2;
        gridBagConstraints9.gridy = 1;
        gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints9.insets = new java.awt.Insets(0, 20, 0, 0);
        this.filterPanel.add(this.insurerLabel, gridBagConstraints9);

        this.insurerCombo.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        // Insurer selection re-prices the table through onInsurerSelected.
        this.insurerCombo.addActionListener(new NewAidSelectionInsurerListener(this));
        gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 3;
        gridBagConstraints9.gridy = 1;
        gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints9.insets = new java.awt.Insets(0, 10, 0, 0);
        this.filterPanel.add(this.insurerCombo, gridBagConstraints9);

        this.quickFindLabel.setText(labels.getString("QUICK_FIND_LABEL"));
        this.quickFindLabel.setMinimumSize(null);
        gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints9.insets = new java.awt.Insets(0, 0, 20, 10);
        this.filterPanel.add(this.quickFindLabel, gridBagConstraints9);

        // No listener is attached to the add button in this class; getAddButton hands it to
        // callers.
        this.addButton.setFont(new java.awt.Font("MS Sans Serif", java.awt.Font.BOLD, 12));
        this.addButton.setText(labels.getString("ADD_BUTTON"));
        gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 4;
        gridBagConstraints9.gridy = 1;
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints9.insets = new java.awt.Insets(0, 10, 0, 0);
        this.filterPanel.add(this.addButton, gridBagConstraints9);

        this.billToLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        this.billToLabel.setText(labels.getString("BILL_TO_LABEL"));
        this.billToLabel.setMinimumSize(null);
        this.billToLabel.setPreferredSize(null);
        gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 2;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints9.insets = new java.awt.Insets(0, 20, 20, 0);
        this.filterPanel.add(this.billToLabel, gridBagConstraints9);

        this.billToCombo.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        this.billToCombo.setMinimumSize(new java.awt.Dimension(150, 25));
        this.billToCombo.setPreferredSize(new java.awt.Dimension(150, 25));
        // Bill-to selection writes the order's billing trip through onBillToChanged.
        this.billToCombo.addActionListener(new NewAidSelectionBillToListener(this));
        gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 3;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints9.insets = new java.awt.Insets(0, 10, 20, 0);
        this.filterPanel.add(this.billToCombo, gridBagConstraints9);

        this.messageLabel.setText(" ");
        this.messageLabel.setMaximumSize(new java.awt.Dimension(280, 15));
        this.messageLabel.setMinimumSize(new java.awt.Dimension(280, 15));
        this.messageLabel.setName("");
        this.messageLabel.setPreferredSize(new java.awt.Dimension(280, 15));
        gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 4;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.gridwidth = 3;
        gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints9.insets = new java.awt.Insets(0, 10, 20, 0);
        this.filterPanel.add(this.messageLabel, gridBagConstraints9);

        // Restrict the quick find input to the allowed search characters
        ((AbstractDocument)quickFindField.getDocument()).setDocumentFilter(new InputValidatingFilter(
                0,
                labels.getString("ITEM_SEARCH_VALID_CHARS"),
                false));
        // Input to this field is limited by the InputValidatingFilter built from
        // ITEM_SEARCH_VALID_CHARS just above.
        this.quickFindField.setMinimumSize(new java.awt.Dimension(160, 25));
        this.quickFindField.setPreferredSize(new java.awt.Dimension(160, 25));
        gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 1;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints9.insets = new java.awt.Insets(0, 0, 20, 0);
        this.filterPanel.add(this.quickFindField, gridBagConstraints9);
        
        GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints2.insets = new java.awt.Insets(20, 10, 10, 0);
        this.add(this.filterPanel, gridBagConstraints2);

        // Selection row: prescriber label and combo, fitter label and combo, then the left, right
        // and other buttons at grid columns 5 to 7.
        this.selectionPanel.setLayout(new java.awt.GridBagLayout());
        
        this.setLeftButton.setText(labels.getString("SET_LEFT_BUTTON"));
        this.setLeftButton.addActionListener(new NewAidSelectionSetLeftListener(this));
        gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 5;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints9.insets = new java.awt.Insets(0, 30, 0, 10);
        this.selectionPanel.add(this.setLeftButton, gridBagConstraints9);

        this.setRightButton.setText(labels.getString("SET_RIGHT_BUTTON"));
        this.setRightButton.addActionListener(new NewAidSelectionSetRightListener(this));
        gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 6;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.insets = new java.awt.Insets(0, 0, 0, 10);
        this.selectionPanel.add(this.setRightButton, gridBagConstraints9);

        this.prescriberCombo.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        this.prescriberCombo.addActionListener(new NewAidSelectionPrescriberListener(this));
        gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 1;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
        this.selectionPanel.add(this.prescriberCombo, gridBagConstraints9);

        // The asterisk marks the prescriber as required; markEdited keeps the side buttons
        // disabled while 'None' at index 0 is chosen.
        this.prescriberLabel.setText(labels.getString("PRESCRIBER_LABEL") + " *");
        gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints9.insets = new java.awt.Insets(0, 0, 0, 10);
        this.selectionPanel.add(this.prescriberLabel, gridBagConstraints9);

        this.setOtherButton.setText(labels.getString("SET_OTHER_BUTTON"));
        this.setOtherButton.addActionListener(new NewAidSelectionSetOtherListener(this));
        gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 7;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.insets = new java.awt.Insets(0, 0, 0, 10);
        this.selectionPanel.add(this.setOtherButton, gridBagConstraints9);

        this.fitterCombo.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        this.fitterCombo.addActionListener(new NewAidSelectionFitterListener(this));
        gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 3;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
        this.selectionPanel.add(this.fitterCombo, gridBagConstraints9);

        this.fitterLabel.setText(labels.getString("FITTER_LABEL"));
        gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 2;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints9.insets = new java.awt.Insets(0, 10, 0, 10);
        this.selectionPanel.add(this.fitterLabel, gridBagConstraints9);

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.insets = new java.awt.Insets(10, 20, 20, 0);
        this.add(this.selectionPanel, gridBagConstraints2);

        this.bottomPanel.setLayout(new java.awt.GridBagLayout());
        
        // Bottom row: the pricing table takes 70% of the spare width and the options table 30%;
        // only the pricing pane has vertical weight.
        this.pricingScrollPane.setViewportView(this.pricingTable);

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.weightx = 0.7;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(0, 0, 0, 10);
        this.bottomPanel.add(this.pricingScrollPane, gridBagConstraints2);
        this.optionsScrollPane.setBorder(javax.swing.BorderFactory.createTitledBorder(labels.getString("OPTIONS_LABEL")));
        this.optionsScrollPane.setViewportView(this.optionsTable);

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.weightx = 0.3;
        this.bottomPanel.add(this.optionsScrollPane, gridBagConstraints2);


        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(10, 10, 10, 10);
        // Only the bottom panel grows with the window, since it alone has weight in the outer
        // grid.
        this.add(this.bottomPanel, gridBagConstraints2);

    }
	//GEN-END:initComponents

	void onSetLeft(ActionEvent evt) {//GEN-FIRST:event_onSetLeft
		// Side 0 for left; markEdited then runs, so the left button disables once this model has a
		// left order.
		addOrder(0);
		markEdited();
	}//GEN-LAST:event_onSetLeft

	void onSetRight(ActionEvent evt) {//GEN-FIRST:event_onSetRight
		// Side 1 for right, with the same re-check as the left button.
		addOrder(1);
		markEdited();
	}//GEN-LAST:event_onSetRight

	/**
	 * The fitter default is applied before PRESCRIBER_CHANGED fires, so listeners see the fitter
	 * already updated; markEdited then re-checks the prescriber requirement.
	 */
	void onPrescriberChanged(ActionEvent evt) {//GEN-FIRST:event_onPrescriberChanged
		selectFitterIfEnabled(prescriberCombo.getSelectedItem());
        changeSupport.firePropertyChange(PRESCRIBER_CHANGED, null, prescriberCombo.getSelectedItem());
		markEdited();
    }//GEN-LAST:event_onPrescriberChanged

	void onSetOther(ActionEvent evt) {//GEN-FIRST:event_onSetOther
		// Side 3 for an order with no left or right; this button checks neither isHasSide nor an
		// existing order.
		addOrder(3);
		markEdited();
	}//GEN-LAST:event_onSetOther

	/**
	 * Takes the data in the form and creates a new Order object
	 * @param sideOfAid Side of the aid the order belongs to
	 */
	private void addOrder(int sideOfAid) {
        // Reads the pricing row, insurer and option rows first; the model is null when no row is
        // selected, and markEdited keeps the buttons disabled in that case.
        HearingAidModel model = getSelectedModel();
        InsurerID insurerId = getSelectedInsurerId();
        Set selectedOptions = getSelectedOptions();
        int selectedPrescriberType;
        long selectedPrescriberId;
        // prescriber type: 1 = user, 2 = referral source
        if (prescriberCombo.getSelectedItem() instanceof User) {
            selectedPrescriberType = 1;
            selectedPrescriberId = ((UserID) prescriberCombo.getSelectedItem()).getUserId();
        } else {
            selectedPrescriberType = 2;
            selectedPrescriberId = ((ReferralSource) prescriberCombo.getSelectedItem()).getSourceId();
        }
		// Builds the order with the client and trip of the client order; a fitter is stored only
		// when an entry past 'None' at index 0 is selected.
		NewAidOrder order = createOrder(model, insurerId, selectedPrescriberType, selectedPrescriberId, sideOfAid);
		if (fitterCombo.getSelectedIndex() > 0) order.setDeliveredById(((UserID) fitterCombo.getSelectedItem()).getUserId());

		// create option orders where applicable
		Set optionOrders = new HashSet();
		// Each selected option becomes a NewAidOrderOption linked to this order and the same
		// insurer; the HashSet drops entries that compare equal.
		Iterator iterator = selectedOptions.iterator();
		while (iterator.hasNext()) {
		    HearingAidModelOption option = (HearingAidModelOption) iterator.next();
		    optionOrders.add(createOrderOption(insurerId, order, option));
		}

        order.setOptions(optionOrders);

        // The order is stored only when pricing succeeds; applyPricing returns false only when
        // several coverages apply and the category dialog returns no choice.
        if (applyPricing(model, order, insurerId)) {		
            // With the color/notes prompt on, a dialog is shown before the order is stored.
            if (OMSClient.isAidColorNotesPrompt()) {
            	ColorNotesDialog dialog;
            	// Use the first aid order's color and notes as the dialog defaults
            	if ((clientOrder.getAidOrders() != null) && (!clientOrder.getAidOrders().isEmpty())
            			&& (model != null) && model.getIsHearingAid()) {
            		// Defaults come from the first element in the aid-order collection's iteration
            		// order, and only when the new model is a hearing aid.
            		NewAidOrder firstAidOrder = (NewAidOrder) clientOrder.getAidOrders().toArray()[0];
            		dialog = new ColorNotesDialog(GUIUtil.getOMSParentFrame(), true, 
            				firstAidOrder.getColor(), firstAidOrder.getNotes());
            	} else {
            		dialog = new ColorNotesDialog(GUIUtil.getOMSParentFrame(), true, null, null);
            	}
        		dialog.addWindowListenerToBringDialogToFront();
    			// Values are read afterwards through ColorNotesDialog's static getters, so they
    			// reflect the last dialog shown.
    			dialog.setVisible(true);
    			
    			// Only apply non-empty color/note values
    			if ((ColorNotesDialog.getLastColor() != null)
                        && (!ColorNotesDialog.getLastColor().isEmpty())) {
                    order.setColor(ColorNotesDialog.getLastColor());
                }            
                if ((ColorNotesDialog.getLastNotes() != null)
                        && (!ColorNotesDialog.getLastNotes().isEmpty())) {
                    order.setNotes(ColorNotesDialog.getLastNotes());
                }
            }
            // Creates the list on the first order, then appends the order and notifies the client
            // order's observers.
            if (clientOrder.getAidOrders() == null) {
                clientOrder.setAidOrders(new ArrayList());
            }
            clientOrder.getAidOrders().add(order);
            clientOrder.notifyObservers();
        }
        // DEFAULT_MANUFACTURER_CHANGED fires when the list holds exactly one order and this is a
        // new client order, as right after the first aid is added; the check also runs when
        // pricing returned false and nothing was added.
        if (clientOrder.getAidOrders() != null && clientOrder.getAidOrders().size() == 1 && !existingOrderMode) {
            fireDefaultManufacturerChanged();
        }
	}
    
    /**
     * Tries to capture the right pricing data based on the current values
     * in the models.
     * Adds this data to the given Order object
     * @return true if the amounts could be set on the Order object.
     */
    protected boolean applyPricing(HearingAidModel model, NewAidOrder order, InsurerID insurerId) {
        // result starts true and turns false only in the multi-coverage case until a category is
        // picked; coverages are looked up only for a real insurer (id not 0) and a selected model.
        boolean result = true; 
        BigDecimal selectedClientPrice = null;
        if (insurerId.getId() != 0L && model != null) {
            ArrayList availableCoverages = new ArrayList();
            // For each active pricing category of the insurer, the model's coverage for that
            // insurer and category is kept if one exists.
            ArrayList pricingCatList =
                    (ArrayList) OMSClient.getGlobalSettings().getActivePricingCategoriesByInsurer(insurerId);
            for (Iterator it = pricingCatList.iterator(); it.hasNext();) {
                PricingCategory element = (PricingCategory) it.next();
                InsurerHearingAidModelCoverage mc =
                        model.getInsurerCoverage(insurerId, Long.valueOf(element.getItemId()));
                if (mc != null) {
                    availableCoverages.add(mc);
                }
            }
            // With two or more coverages the user picks one, and its category, client price and
            // vendor price go on the order. Example: categories 7 and 9 both cover the model, so
            // the dialog opens; if it returns null, result stays false and no prices come from
            // coverage.
            if (availableCoverages.size() > 1) {
                result = false;
                PricingCategorySelectionDialog dialog =
                        new PricingCategorySelectionDialog(
                        GUIUtil.getOMSParentFrame(), true, model, insurerId);
                InsurerHearingAidModelCoverage selectedCoverage = dialog.showDialog();
                if (selectedCoverage != null) {
                    order.setPricingCategoryId(selectedCoverage.getPricingCategoryId());
                    result = true;
                    selectedClientPrice = selectedCoverage.getClientPrice();
                    order.setVendorPrice(selectedCoverage.getVendorPrice());
                }
            } else if (availableCoverages.size() == 1) {
                // Exactly one coverage is applied without asking.
                order.setPricingCategoryId(
                        ((InsurerHearingAidModelCoverage) availableCoverages.get(0)).getPricingCategoryId());
                selectedClientPrice = ((InsurerHearingAidModelCoverage) availableCoverages.get(0)).getClientPrice();
                order.setVendorPrice(((InsurerHearingAidModelCoverage) availableCoverages.get(0)).getVendorPrice());
            }
        }
        // With no coverage price, the client price falls back to the model's price for the client
        // order's trip, or to the model's general client price when that is null; the vendor price
        // is then left unset. This fallback also runs when result is false.
        if (selectedClientPrice != null) {
            order.setClientPrice(selectedClientPrice);
        } else {
            order.setClientPrice((BigDecimal) ObjectUtils.defaultIfNull(
                    model.getTripSpecificPrice(clientOrder.getTripId()), model.getClientPrice()));
        }
        return result;
    }
    
    /**
     * Creates a NewAidOrder for the provided data.
     */
    protected NewAidOrder createOrder(
            HearingAidModel model, InsurerID insurerId, int prescriberType, long prescriberId, int sideOfAid) {
        // Passes the client id and trip id of the shared client order, the prescriber type and id,
        // and the side boxed as a Long; every other argument is null.
        return new NewAidOrder(
                null,
                clientOrder.getClientId(),
                model,
                insurerId,
                null,
                null,
                null,
                null,
                null,
                null,
                prescriberType,
                prescriberId,
                Long.valueOf(sideOfAid),
                clientOrder.getTripId(),
                null);
    }
    
    /**
     * Creates a NewAidOrderOption for the provided data.
     */
    protected NewAidOrderOption createOrderOption(InsurerID insurerId, NewAidOrder order, HearingAidModelOption option) {
        // Links the option to the panel's client, the insurer, the parent order and the client
        // order's trip; the two other arguments are null.
        return new NewAidOrderOption(
                client,
                insurerId,
                order,
                option,
                null,
                null,
                clientOrder.getTripId());
    }
	
	/**
	 * When an insurer is selected in the insurer combo box, this method gets called
	 * @param evt Action event containing info about the source component and sub-event ID
	 */
	final void onInsurerSelected(ActionEvent evt) {
		// The insurer goes to the pricing model and the table is refreshed before INSURER_CHANGED
		// fires, so listeners see the re-priced rows; selectedInsurer is not changed here.
		InsurerID insurer = (InsurerID) insurerCombo.getSelectedItem();
		hearingAidPricingModel.setInsurer(insurer);
		hearingAidPricingModel.refresh();
        fireInsurerChanged();
	}
	
    /**
     * Causes the insurer changed property event to be fired
     */
    protected void fireInsurerChanged() {
        // The new value is the combo's current item, which is the 'None' insurer when no insurer
        // applies.
        changeSupport.firePropertyChange(INSURER_CHANGED, null, insurerCombo.getSelectedItem());
    }
    
    /**
     * Causes the default manufacturer changed property event to be fired
     */
    protected void fireDefaultManufacturerChanged() {
        // Called from addOrder once a new client order holds its first aid order.
        changeSupport.firePropertyChange(DEFAULT_MANUFACTURER_CHANGED, null, null);
    }
	/**
	* If the panel is in Edit order mode, this method will automatically set the selected
	* manufacturer to the manufacturer of the existing aid model of the aid order.
	*/
	public void selectOrderManufacturer() {
		// Acts only in existing-order mode with at least one aid order; it takes the first order
		// in iteration order and looks up its model's manufacturer in global settings.
		if (existingOrderMode && clientOrder.getAidOrders() != null && !clientOrder.getAidOrders().isEmpty()) {
			NewAidOrder ALO = (NewAidOrder) clientOrder.getAidOrders().toArray()[0];
			Manufacturer manufacturer = OMSClient.getGlobalSettings().getModel(ALO.getModelId().getModelId()).getManufacturer();
			
			// The loop advances before comparing, so it checks entries 1 to count-1, never the
			// 'All' entry at 0, and stops after the first match. Example: with entries All, A (id
			// 3), B (id 5) and target id 5, i moves to 1 with no match, then to 2, selects B and
			// ends.
			int i = 0;
			while (i < (manufacturerCombo.getItemCount() - 1) 
					&& ((Manufacturer)manufacturerCombo.getItemAt(i)).getId() != manufacturer.getId()) {
				i++;
				if (((Manufacturer)manufacturerCombo.getItemAt(i)).getId() == manufacturer.getId()){
					// Selecting the entry also runs onManufacturerChanged; the pricing model is
					// set again directly, and the id is recorded so resetManufacturerSelection
					// knows the panel made this choice.
					manufacturerCombo.setSelectedIndex(i);
					hearingAidPricingModel.setManufacturer((ManufacturerID) manufacturerCombo.getSelectedItem());
					selectedManufacturerId = manufacturer.getId();
				}
			}
		}
	}
	
	/**
	 * Resets the manufacturer combobox to show the manufacturer corresponding
	 * to the first hearing aid model of the existing order. 
	 */
	public void resetManufacturerSelection() {
		// The combo's current id is read first; both branches act only when it equals
		// selectedManufacturerId, that is, when no other manufacturer has been picked since the
		// panel last chose one.
		long currentManufacturerSelectionId = ((Manufacturer)manufacturerCombo.getSelectedItem()).getId();
		if (existingOrderMode && clientOrder.getAidOrders() != null && !clientOrder.getAidOrders().isEmpty()
				&& selectedManufacturerId == currentManufacturerSelectionId) { 
			Manufacturer manufacturer = null;
			NewAidOrder ALO = null;
			// Finds the first aid order whose model is a hearing aid; if none is, ALO ends on the
			// last order but aidInOrder stays false and nothing is selected.
			Iterator iterator = clientOrder.getAidOrders().iterator();
			boolean aidInOrder = false;
			while (iterator.hasNext() && !aidInOrder) {
				ALO = (NewAidOrder) iterator.next();
				aidInOrder = OMSClient.getGlobalSettings().getModel(ALO.getModelId().getModelId()).getIsHearingAid();
			}
			if (aidInOrder && ALO != null) {
				manufacturer = OMSClient.getGlobalSettings().getModel(ALO.getModelId().getModelId()).getManufacturer();
				// Same search as selectOrderManufacturer, skipping the 'All' entry at index 0.
				int i = 0;
				while (i < (manufacturerCombo.getItemCount() - 1) 
						&& ((Manufacturer)manufacturerCombo.getItemAt(i)).getId() != manufacturer.getId()) {
					i++;
					if (((Manufacturer)manufacturerCombo.getItemAt(i)).getId() == manufacturer.getId()){
						manufacturerCombo.setSelectedIndex(i);
						hearingAidPricingModel.setManufacturer((ManufacturerID) manufacturerCombo.getSelectedItem());
						selectedManufacturerId = manufacturer.getId();
					}
				}
			}
		} else if (existingOrderMode && selectedManufacturerId == currentManufacturerSelectionId) {
			// With no aid orders, the combo goes back to 'All' and selectedManufacturerId back to
			// -1, matching that entry's id.
			manufacturerCombo.setSelectedIndex(0);
			hearingAidPricingModel.setManufacturer((ManufacturerID) manufacturerCombo.getSelectedItem());
			selectedManufacturerId = -1;
		}		
	}
	
	/**
	 * When a manufacturer is selected in the manufacturer combo box, this method gets called
	 * @param evt Action event containing info about the source component and sub-event ID
	 */
	final void onManufacturerChanged(ActionEvent evt) {
		// Index -1 means no selection, as with an empty model; the pricing model is then left as
		// it is.
		if (manufacturerCombo.getSelectedIndex() != -1) {
			hearingAidPricingModel.setManufacturer((ManufacturerID) manufacturerCombo.getSelectedItem());
		}
	}
	
    /**
     * When a 'Bill To' trip is selected, this method gets called
     * @param evt Action event containing info about the source component and sub-event ID
     */
    final void onBillToChanged(ActionEvent evt) {
    	if (billToCombo != null) {
	        // The selected trip's item id is written into the client order before BILL_TO_CHANGED
	        // fires.
	        clientOrder.setBillingTripId(((Trip) billToCombo.getSelectedItem()).getItemId());
	        changeSupport.firePropertyChange(BILL_TO_CHANGED, null, billToCombo.getSelectedItem());
    	}
    }
    
	/**
	 * markEdited does not depend on the fitter, so only FITTER_CHANGED is fired here.
	 */
	void onFitterChanged(ActionEvent evt) {//GEN-FIRST:event_onFitterChanged
		changeSupport.firePropertyChange(FITTER_CHANGED, null, fitterCombo.getSelectedItem());
    }//GEN-LAST:event_onFitterChanged

	/**
	 * Enables or disables widgets based on the rules for when
	 * sufficient input has been provided.  Should be called
	 * anytime a required field is modified
	 */
	@Override
	protected void markEdited() {
	    // The buttons need a selected pricing row, a prescriber other than 'None', and an order
	    // with no received date; when options are required, at least one selected option row too.
	    boolean sufficientData;
	    
	    if (OMSClient.isNewAidOrderOptionRequired()) {
	        sufficientData = pricingTable.getSelectionModel().getMinSelectionIndex() != -1
	                && prescriberCombo.getSelectedIndex() > 0
	                && clientOrder.getReceivedDate() == null
	                && optionsTable.getSelectionModel().getMinSelectionIndex() != -1;
	    } else {
	        sufficientData = pricingTable.getSelectionModel().getMinSelectionIndex() != -1
	                && prescriberCombo.getSelectedIndex() > 0
	                && clientOrder.getReceivedDate() == null;
	    }
		// Left and right are enabled only when the selected model supports sides and the order has
		// no order for that side with the same model. Example: a left order for the selected model
		// exists and the model has sides, so left is off and right is on. Other is on whenever the
		// data is sufficient.
		if (sufficientData) {
			setLeftButton.setEnabled(!hasOrderForSide(0)
					&& getSelectedModel().isHasSide());
			setRightButton.setEnabled(!hasOrderForSide(1)
					&& getSelectedModel().isHasSide());
	        setOtherButton.setEnabled(true);
		} else {
			setLeftButton.setEnabled(false);
			setRightButton.setEnabled(false);
			setOtherButton.setEnabled(false);
		}
	}
	
	/**
	 * Iterates through all orders currently associated with the client order,
	 * and checks to see if an order exists for the specified side
	 * @param sideId ID of the side
	 * @return true if an existing order has the given side value
	 */
	protected boolean hasOrderForSide(int sideId) {
		// True when any aid order has this side and the same model id as the selected row;
		// getSelectedModel is called for each order, and markEdited calls this only while a row is
		// selected.
		boolean result = false;
		Collection aidOrders = clientOrder.getAidOrders();
		if (aidOrders != null) {
		    for (Iterator i = aidOrders.iterator(); i.hasNext();) {
		        NewAidOrder temp = (NewAidOrder) i.next();
		        if (temp.getSide() == sideId && temp.getModelId().getModelId() == getSelectedModel().getModelId()) {
		            result = true;
		        }
		    }
		}
		return result;
	}
	
	/**
	 * Gets the selected model in the table, converting to model index first, then returns the model
	 * @return The HearingAidModel model currently selected
	 */
	protected HearingAidModel getSelectedModel() {
		// Uses the lowest selected view row, mapped through pricingRowSorter to the model row;
		// null when nothing is selected. Without the conversion a sorted table would return the
		// model of a different row.
		HearingAidModel model = null;
		int minSelectionIndex = pricingTable.getSelectionModel().getMinSelectionIndex();
		if (minSelectionIndex >= 0) {
		    minSelectionIndex = pricingRowSorter.convertRowIndexToModel(minSelectionIndex);
		    model = ((HearingAidModelTableModel) pricingTable.getModel()).getModelAt(minSelectionIndex);
		}
		return model;
	}
	
	/**
	 * Gets the selected options in the table and returns them in a set
	 * @return The set of selected options with their associated client prices set
	 */
	protected Set getSelectedOptions() {
		// Each selected row's option is fetched from the options model and given that row's table
		// price as its client price, so the option object itself is updated; the row indexes go to
		// the model unconverted.
		HashSet options = new HashSet();
		int[] selectedRows = optionsTable.getSelectedRows();
		for (int i = 0; i < selectedRows.length; i++) {
			HearingAidModelOption selOption =
				((OptionPriceTableModel) optionsTable.getModel()).getOptionAt(selectedRows[i]);
			selOption.setClientPrice(
				((OptionPriceTableModel) optionsTable.getModel()).getPrice(selectedRows[i]));
			options.add(selOption);
		}
		return options;
	}
	
	/**
	 * Reads the combo each time; 'None' gives an InsurerID with id 0.
	 */
	protected InsurerID getSelectedInsurerId() {
	    return (InsurerID) insurerCombo.getSelectedItem();
	}
	
	/**
	 * Takes action when a property change is fired
	 * @param e The event
	 **/
	@Override
	public void propertyChange(PropertyChangeEvent e) {
		// Any order property change re-runs markEdited; the event's contents are not examined.
		markEdited();
	}
    
    /**
     * Gets the insurer combo box.
     * @return the insurer combo box
     */
    public JComboBox getInsurerCombo() {
        return insurerCombo;
    }
    
    /**
     * Gets the add button
     * 
     * @return The add button.
     */
    public JButton getAddButton() {
        return addButton;
    }
    
    /**
     * Refreshes the contents of the pricing and options tables, while maintaining
     * the selection.
     */
    public void refreshTables() {
        // Store selected rows
        int[] selectedPricingRows = new int[] { pricingTable.getSelectedRow() };
        // Rows are stored as positions, not items: fireTableDataChanged clears the selection and
        // the same indexes are reselected afterwards, so a row that moved is not followed.
        int[] selectedOptionsRows = optionsTable.getSelectedRows();
        hearingAidPricingModel.fireTableDataChanged();
        hearingAidOptionPricingModel.fireTableDataChanged();
        // Restore selection
        if (selectedPricingRows[0] >= 0) {
            // A stored value of -1 from getSelectedRow means nothing to restore.
            pricingTable.setRowSelectionInterval(selectedPricingRows[0], selectedPricingRows[0]);
        }
        // Options are restored only if the table still has rows; the first index starts a new
        // selection and the rest are added to it.
        if (selectedOptionsRows.length != 0 && optionsTable.getModel().getRowCount() > 0) {
            optionsTable.setRowSelectionInterval(selectedOptionsRows[0], selectedOptionsRows[0]);
            for (int i = 1; i < selectedOptionsRows.length; i++) {
                optionsTable.addRowSelectionInterval(selectedOptionsRows[i],selectedOptionsRows[i]);
            }
        }
    }

    /**
     * Replaces the context only; the bill-to combo filled in the constructor is not rebuilt.
     */
    public void setOrderContext(MainWindowActions orderActionMap) {
        this.orderContext = orderActionMap;
    }
    
    /**
     * Returns the insurer cached by setInsurers, not necessarily the combo's current choice.
     */
    public Insurer getSelectedInsurer() {
        return selectedInsurer;
    }
	//GEN-BEGIN:variables
	protected javax.swing.ButtonGroup buttonGroup;
	private javax.swing.JButton setLeftButton;
	private javax.swing.JButton setRightButton;
	protected javax.swing.JButton addButton;
	private javax.swing.JButton setOtherButton;
	private javax.swing.JComboBox manufacturerCombo;
	protected javax.swing.JComboBox insurerCombo;
	protected javax.swing.JComboBox billToCombo;
	protected javax.swing.JComboBox prescriberCombo;
	protected javax.swing.JComboBox fitterCombo;
	private javax.swing.JLabel manufacturerLabel;
	private javax.swing.JLabel insurerLabel;
	private javax.swing.JLabel prescriberLabel;
	private javax.swing.JLabel quickFindLabel;
	private javax.swing.JLabel fitterLabel;
	private javax.swing.JLabel billToLabel;
	private javax.swing.JPanel filterPanel;
	private javax.swing.JPanel selectionPanel;
	protected javax.swing.JPanel bottomPanel;
	protected javax.swing.JScrollPane pricingScrollPane;
	protected javax.swing.JScrollPane optionsScrollPane;
	/**
	 * Sorted through pricingRowSorter, so its selection indexes are view indexes.
	 */
	protected javax.swing.JTable pricingTable;
	protected javax.swing.JTable optionsTable;
	private javax.swing.JLabel messageLabel;
    com.norvaza.oms.gui.common.TableSearchFilter quickFindField;
    /**
     * Created in initPricingTable; getSelectedModel relies on it to map view rows to model rows.
     */
    protected TableRowSorter<HearingAidModelTableModel> pricingRowSorter;
	//GEN-END:variables 

}
