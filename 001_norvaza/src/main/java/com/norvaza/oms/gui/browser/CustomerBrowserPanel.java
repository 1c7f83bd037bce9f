/*
 * Builds the customer browser screen: a sortable, filterable client list on the left with search
 * cards, a location combo and filter toggles, and a details pane on the right for the selected
 * row. Clients arrive from the controller, either by location load or by advanced search, and come
 * back through handleSuccess, which uses pendingAction to tell a client set from a single full
 * record. Each result is sorted, handed to the controller as its client list, and redrawn by
 * refreshTable. Selecting a row shows the known details at once and, for a partial record, starts
 * a one-shot timer that asks the controller for the full record. One shared panel is built by
 * reflection from a class name in the label bundle and dropped when the user logs off.
 */
package com.norvaza.oms.gui.browser;

import com.norvaza.oms.common.client.Client;
import java.util.Map;
import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.address.AddressFormatter;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.client.ClientSummaryAddressPanel;
import com.norvaza.oms.gui.common.FilterableTablePanel;
import com.norvaza.oms.gui.common.TripComboBox;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.common.TableSearchFilter;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.SchedulingLocation;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ContainerEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.Timer;
import javax.swing.border.CompoundBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableRowSorter;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.beanutils.ConstructorUtils;
import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.ScrollableSizeHint;

/**
 * Passes itself as the result callback to the controller's loads, searches and reloads, and
 * listens to controller property changes for appointment, user and location updates.
 */
@SuppressWarnings("serial")
public class CustomerBrowserPanel extends ResultPanel implements PropertyChangeListener {

    // what the next result callback delivers
    protected static final int MODE_NONE = 0;
    /**
     * The callback result is a Set of clients for the chosen location; handleSuccess sorts it into
     * the table.
     */
    protected static final int MODE_SEARCH = 1;
    /**
     * The callback result is one TargetedClientInformation whose full record has just been
     * reloaded for the selected row.
     */
    protected static final int MODE_LIST = 2;

    /**
     * Shared panel returned by getInstance. It is reset to null in propertyChange when the
     * controller reports no logged-on user, so the next getInstance builds a fresh panel.
     */
    private static CustomerBrowserPanel instance;

    /**
     * Returns the shared panel, building it on the first call. Later calls re-check the New
     * Client, New Quickadd and Open buttons against the current user's privileges. If construction
     * fails, the error is logged and null is returned, and the next call tries again.
     */
    public static final CustomerBrowserPanel getInstance(MainWindowActions controller,
            ResourceBundle labels) {
        if (instance == null) {
            try {
              
                Object[] args = { controller, labels };
                Class[] argTypes = { MainWindowActions.class, ResourceBundle.class };
                // invokeExactConstructor matches the declared argTypes exactly, so the class named
                // in the bundle must declare a public constructor taking (MainWindowActions,
                // ResourceBundle), as this class does.
                instance = (CustomerBrowserPanel) ConstructorUtils.invokeExactConstructor(Class.forName(
                        labels.getString("CUSTOMER_BROWSER_PANEL_COMPONENT_CLASS")), args, argTypes);
            } catch (Exception e) {
                OMSClient.logErrorWithCause("Unable to instantiate customer browser panel", e);
            }
        }
        else {
            instance.newClientButton.updateEnabled();
            instance.newQuickAddButton.updateEnabled();
            instance.updateOpenButton();
        }
        return instance;
    }

    protected final MainWindowActions controller;

    /**
     * Display names indexed by advanced-search slot. Optional slots stay null when their feature
     * is off and are then left out of the method combo. Each name is also the CardLayout key of
     * its search card.
     */
    protected String[] searchLabels;
    /**
     * Client to reselect on the next refreshTable. refreshTable clears it after one use, whether
     * or not the row is still visible.
     */
    protected ClientID pendingSelection = null;
    protected boolean loading = false;
    protected TargetedClientTableModel tableModel;
    protected TableRowSorter<TargetedClientTableModel> rowSorter;
    protected JTable table;
    protected TableSearchFilter searchField;
    /**
     * Parsed from the PATIENT_SEARCH_STYLE setting; a non-numeric value falls back to 0.
     */
    int searchStyle;
    private ClientSummaryPanel2 clientSummary;
    protected ClientSummaryAddressPanel addressPanel;
    /**
     * One-shot timer that reloads the controller's selected client after the configured photo
     * delay. onSelectionChanged restarts it on each partial-record selection, so quick row changes
     * produce one reload for the row the user stops on.
     */
    private final Timer loadTimer;
    /**
     * Tells handleSuccess how to read the next result. Callers set it before the request, and
     * handleSuccess resets it to MODE_NONE after every result.
     */
    protected int pendingAction = MODE_NONE;
    private FilterableTablePanel tableFilter;
    JButton openButton;
    private JButton refreshButton;
    private JComboBox searchMethodCombo;
    private JLabel homeIconLabel;
    private JLabel filterIconLabel;
    private JPanel filterPanel;
    private JPanel buttonPanel;
    private JPanel filterTopPanel;
    private JPanel resultsPanel;
    private JPanel searchCards;
    private JScrollPane resultsScrollPane;
    JToggleButton showInactiveToggle;
    JToggleButton showQuickAddsToggle;
    JToggleButton quickAddsOnlyToggle;
    private JXTaskPane searchTaskPane;
    private TripComboBox locationCombo;
    private PrivilegeButton newClientButton;
    private PrivilegeButton newQuickAddButton;


    /**
     * The constructor
     *
     * @param controller the main window
     * @param labels     the resource bundle
     */
    public CustomerBrowserPanel(MainWindowActions controller, final ResourceBundle labels) {
        this.controller = controller;
        this.labels = labels;

        // Must run first: it creates the combo, card panel and task pane that buildSearchPanels
        // fills, and the table filter that the table and search field are read from below.
        initComponents();

        buildSearchPanels();

        // The client is read from the controller when the timer fires, not when it was started, so
        // the reload targets the latest selection.
        loadTimer = new Timer(OMSClient.getClientPhotoDelay(), event -> {
            TargetedClientInformation selected = CustomerBrowserPanel.this.controller.getSelectedClient();
            if (selected != null) {
                // Passing this as the callback routes the reply to handleSuccess, where the
                // MODE_LIST set by onSelectionChanged marks it as a full record.
                CustomerBrowserPanel.this.controller.reloadClient(selected.getId(), true, CustomerBrowserPanel.this);
            }
        });
        // Without this the timer would fire again every delay and keep reloading the same client.
        loadTimer.setRepeats(false);

        try {
            searchStyle = Integer.parseInt(OMSClient.getGeneralSetting("PATIENT_SEARCH_STYLE", String.valueOf(0)));
        }
        catch (NumberFormatException e) {
            searchStyle = 0;
        }

        table = tableFilter.getTable();
        searchField = tableFilter.getSearchField();
        searchField.addFocusListener(new CustomerBrowserFocusListener(this));

        // The model has to be on the table before the sorter is built over it, because the sorter
        // maps view rows to rows of this model.
        tableModel = new TargetedClientTableModel();
        table.setShowHorizontalLines(false);
        table.setRowHeight(18);
        table.setModel(tableModel);
        ((DataGridTable) table).setLookupMap(controller.getNextAppointmentMap());
        rowSorter = new TableRowSorter<>(tableModel);
        table.setRowSorter(rowSorter);
        table.getSelectionModel().addListSelectionListener(new CustomerBrowserSelectionListener(this));
        searchField.setRowSorter(rowSorter);

        // The user's default scheduling location gives the trip that becomes the controller's
        // current trip.
        int tripId = settings.getSchedulingLocation(controller.getCurrentUser().
                getDefaultSchedulingLocation()).getTripId();
        controller.setSelectedTrip(settings.getTrip(tripId));
        // A user holding both privileges 18 and 24 starts on the first combo entry; anyone else
        // starts on the controller's current trip. The location listener registered in
        // initComponents is already attached when this selection is made.
        if (controller.getCurrentUser().hasPrivilege(18L) && controller.getCurrentUser().hasPrivilege(24L)) {
        	locationCombo.setSelectedIndex(0);
        } else {
        	locationCombo.setSelectedItem(controller.getTrip());
        }

        controller.addPropertyListener(this);

        setCloseable(false);

        // A single filter instance drives both the sorter and the search field, so the table and
        // the search field apply the same filter.
        CustomerBrowserRowFilter rowFilter = new CustomerBrowserRowFilter(this);

        rowSorter.setRowFilter(rowFilter);
        searchField.setRowFilter(rowFilter);
        table.addMouseListener(new CustomerBrowserDoubleClickListener(this));

        // override the default behavior of the Enter key so we can perform the "Open" action
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"), "Enter");
        table.getActionMap().put("Enter", new CustomerBrowserOpenAction(this));
        rowSorter.addRowSorterListener(new CustomerBrowserSorterListener(this));

        // Puts the caret in the filter field so typing starts filtering at once.
        searchField.requestFocus();
    }


    /**
     * Fills the search task pane with the method combo and one card per search method. It must run
     * after initComponents, which creates the combo, the card panel and the task pane.
     */
    private void buildSearchPanels() {
        searchTaskPane.setLayout(new MigLayout("fillx, insets 0", "5[][grow, fill][]0"));
        ((JComponent) searchTaskPane.getContentPane()).setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        searchTaskPane.add(searchMethodCombo);
        searchTaskPane.add(searchCards);

        // Sized to every known method, so slots 11 to 16 can stay empty when their feature is off.
        searchLabels = new String[OMSConstants.ADVANCED_SEARCH_METHODS.length];
        searchLabels[0] = labels.getString("TELEPHONE_NO_LABEL");
        searchLabels[1] = labels.getString("HEALTH_CARD_NUMBER_LABEL");
        searchLabels[2] = labels.getString("SERIAL_NO_LABEL");
        searchLabels[3] = labels.getString("GIVEN_NAME_SEARCH_LABEL");
        searchLabels[4] = labels.getString("SURNAME_SEARCH_LABEL");
        searchLabels[5] = labels.getString("INVOICE_SEARCH_LABEL");
        searchLabels[6] = labels.getString("REFERENCE_NUMBER_LABEL");
        searchLabels[7] = labels.getString("CLIENT_ID_SEARCH_LABEL");
        searchLabels[8] = labels.getString("DOB_LABEL");
        searchLabels[9] = labels.getString("INSURER_SEARCH_LABEL");
        searchLabels[10] = labels.getString("INSURER_ID_NUMBER_SEARCH_LABEL");
        // Email sits in slot 17, so it is listed after every optional method that is enabled.
        searchLabels[17] = labels.getString("EMAIL_SEARCH_LABEL");

        searchCards.add(
                new TelephoneSearchPanel(this), searchLabels[0]);

        try {
            Object[] args = { this };
            Class[] argTypes = { CustomerBrowserPanel.class };
            // The health card card is a configurable class built by reflection with an exact
            // (CustomerBrowserPanel) constructor. A failure is logged and leaves that card out of
            // searchCards.
            HealthCardSearchPanel hcSearchPanel = (HealthCardSearchPanel) ConstructorUtils.invokeExactConstructor(Class.forName(
                    labels.getString("HEALTH_CARD_SEARCH_PANEL_COMPONENT_CLASS")), args, argTypes);
            searchCards.add(hcSearchPanel, searchLabels[1]);
        } catch (Exception e) {
            OMSClient.logErrorWithCause("Unable to instantiate health card search panel", e);
        }

        searchCards.add(new SerialSearchPanel(this), searchLabels[2]);
        searchCards.add(new GivenNameSearchPanel(this), searchLabels[3]);
        searchCards.add(new SurnameSearchPanel(this), searchLabels[4]);
        searchCards.add(new InvoiceSearchPanel(this), searchLabels[5]);
        searchCards.add(new ReferenceNumberSearchPanel(this), searchLabels[6]);
        searchCards.add(new ClientIdSearchPanel(this), searchLabels[7]);
        searchCards.add(new DOBSearchPanel(this), searchLabels[8]);
        searchCards.add(new InsurerSearchPanel(this), searchLabels[9]);
        searchCards.add(new InsurerIdSearchPanel(this), searchLabels[10]);
        searchCards.add(new EmailSearchPanel(this), searchLabels[17]);

        // Slots 11 to 16 are filled only when their client or general setting enables them;
        // otherwise the slot stays null.
        if (OMSClient.isSmartAdvancedSearchEnabled()) {
            searchLabels[11] = labels.getString("SMART_SEARCH_LABEL");
            searchCards.add(new SmartSearchPanel(this), searchLabels[11]);
        }

        if (OMSClient.isChequeNumberAdvancedSearch()) {
            searchLabels[12] = labels.getString("CHEQUE_NUMBER_SEARCH_LABEL");
            searchCards.add(new ChequeNumberSearchPanel(this), searchLabels[12]);
        }

        if (OMSClient.getGeneralSettingFlag("ENABLE_ORDER_ID_ADVANCED_SEARCH", false)) {
            searchLabels[13] = labels.getString("ORDER_ID_SEARCH_LABEL");
            searchCards.add(new OrderIdSearchPanel(this), searchLabels[13]);
        }

        if (OMSClient.getGeneralSettingFlag("ENABLE_PAYMENT_ID_ADVANCED_SEARCH", false)) {
            searchLabels[14] = labels.getString("PAYMENT_ID_SEARCH_LABEL");
            searchCards.add(new PaymentSearchPanel(this), searchLabels[14]);
        }

        if (OMSClient.getGeneralSettingFlag("ENABLE_CREDIT_ID_ADVANCED_SEARCH", false)) {
            searchLabels[15] = labels.getString("CREDIT_ID_SEARCH_LABEL");
            searchCards.add(new CreditSearchPanel(this), searchLabels[15]);
        }

        if (OMSClient.getGeneralSettingFlag("ENABLE_REFUND_ID_ADVANCED_SEARCH", false)) {
            searchLabels[16] = labels.getString("REFUND_ID_SEARCH_LABEL");
            searchCards.add(new RefundSearchPanel(this), searchLabels[16]);
        }

        // Adds the names in slot order and skips null slots. With none of 11 to 16 enabled, email
        // in slot 17 becomes combo index 11.
        for (int i = 0; i < OMSConstants.ADVANCED_SEARCH_METHODS.length; i++) {
            if (searchLabels[i] != null) {
                searchMethodCombo.addItem(searchLabels[i]);
            }
        }

        // The configured default is an index into the combo items as added above, not into
        // searchLabels, and it differs from the slot once an optional slot is skipped.
        searchMethodCombo.setSelectedIndex(OMSClient.getDefaultAdvancedSearchMethod());
    }

    /**
     * Handles a controller result according to pendingAction. A client set is sorted, made the
     * controller's client list and shown; holders of privilege 12 then trigger a controller
     * refresh. A single full record is marked loaded, shown and merged into the list. Any other
     * result only returns focus to the filter field.
     */
    @Override
    public void handleSuccess(Object result) {
        if (pendingAction == MODE_SEARCH) {
            // Collections.sort needs the clients to be mutually comparable; ClientID provides
            // compareTo, as findRowIndex relies on. A null set leaves the current list in place.
            Set clients = (Set) result;
            loading = false;
            if (clients != null) {
                List clientsList = new ArrayList(clients);
                Collections.sort(clientsList);
                controller.setSelectedClients(clientsList);
                refreshTable();
            }
            if (controller.getCurrentUser().hasPrivilege(12L)) {
                refreshClientList();
            }
        } else if (pendingAction == MODE_LIST) {
            // The record comes from loadTimer's reload of the row picked in onSelectionChanged.
            // Marking it loaded stops the next selection of that row from starting another reload.
            TargetedClientInformation client = (TargetedClientInformation) result;
            client.setFullRecordLoaded(true);
            showClientDetails(client);
            // select is false, so the table keeps the row the user has open and the controller's
            // selected client is restored.
            updateSelectedClient(client, false);
        } else {
            searchField.requestFocus();
        }
        pendingAction = MODE_NONE;
    }

    /**
     * On a failed request, only the focus goes back to the filter field; pendingAction keeps its
     * value until the next success.
     */
    @Override
    public void handleError() {
        searchField.requestFocus();
    }

    /**
     * Starts a controller search of the given type and value with this panel as callback. Unless
     * the general setting allows clients outside the user's reach, the search is limited to the
     * trip item ids of the scheduling locations the user monitors.
     */
    public void runAdvancedSearch(String searchType, Object searchValue) {
        List locationIdList = null;
    	// A null list passes no location limit to searchClients. Otherwise each monitored location
    	// adds its trip's item id: monitoring locations 3 and 7 adds two ids, or the same id twice
    	// if both share a trip.
    	if (!(OMSClient.getGeneralSettingFlag("FIND_NON_ACCESSIBLE_CLIENTS_WITH_ADVANCED_SEARCH", false))) {
            locationIdList = new ArrayList();
            Iterator i = controller.getCurrentUser().getMonitoredSchedulingLocationIds().iterator();
            while (i.hasNext()) {
                int locationId = (Integer) i.next();
                SchedulingLocation loc = settings.getSchedulingLocation(locationId);
                locationIdList.add(settings.getTrip(loc.getTripId()).getItemId());
    	    }
    	}

    	controller.searchClients(searchType, searchValue, this, locationIdList);
    }

    /**
     * Reloads the client list for the location selected in the combo, marking the result as a
     * client set first so handleSuccess reads it as one.
     */
    private void loadClientsForLocation() {
        pendingAction = MODE_SEARCH;
        controller.loadClients(new Long(((Trip) locationCombo.getSelectedItem()).getItemId()).intValue(), this);
    }

    /**
     * Left to the controller; handleSuccess calls it after a set load for users with privilege 12.
     */
    protected void refreshClientList() {
        controller.refreshClients();
    }


    /**
     * Enables Open purely on privilege 31, whatever the table selection; getInstance calls this on
     * reuse.
     */
    private void updateOpenButton() {
        openButton.setEnabled(controller.getCurrentUser().hasPrivilege(31L));
    }

    /**
     * Public entry point for a reload; it runs the same location load as the Refresh button.
     */
    public void refresh() {
        loadClientsForLocation();
    }

    /**
     * Takes the old client out of the controller's list, then lets updateSelectedClient add the
     * new one, sort the list and redraw the table.
     */
    public void replaceClient(ClientID client, ClientID newClient, boolean select) {
        controller.getSelectedClients().remove((TargetedClientInformation) client);
        updateSelectedClient(newClient, select);
    }


    /**
     * Puts the given client into the controller's list, replacing the equal entry or appending it,
     * then sorts and redraws. With select, the client's row is chosen and its details shown.
     * Without it, the previously viewed row is found again and the controller's selected client is
     * restored, so a background update does not move the user off the client they were viewing.
     */
    public void updateSelectedClient(ClientID selectedClient, boolean select) {
        TargetedClientInformation currentClient = controller.getSelectedClient();
        ClientID viewClient = null;

        // The viewed row and the controller's selection are read before refreshTable, because the
        // redraw and the reselection below can change both.
        if (table.getSelectedRow() != -1) {
            viewClient = (ClientID) tableModel.getItemAt(rowSorter.convertRowIndexToModel(table.getSelectedRow()));
        }

        TargetedClientInformation client = (TargetedClientInformation) selectedClient;
        List clients = new ArrayList(controller.getSelectedClients());

        // contains and indexOf go by equals, so an updated copy of a listed client takes that
        // client's position instead of being added twice.
        if (clients.contains(client)) {
            clients.set(clients.indexOf(client), client);
        } else {
            clients.add(client);
        }
        Collections.sort(clients);
        controller.setSelectedClients(clients);
        refreshTable();

        if (select) {
            // The row is only selected when the client's status value is 1; the details below are
            // shown in either case.
            if (client.getStatus().intValue() == 1) {
                int selectedIndex = findRowIndex(client);

                if (selectedIndex > -1) {
                    table.setRowSelectionInterval(selectedIndex, selectedIndex);
                    table.scrollRectToVisible(new Rectangle(table.getCellRect(selectedIndex, 0, true)));
                }
            }

            showAddressSummary(client);
        } else {
            // The row is found again by id, because sorting and filtering after the update can
            // move it to another view index.
            if (viewClient != null) {
                int selectedIndex = findRowIndex(viewClient);

                if (selectedIndex > -1) {
                    table.setRowSelectionInterval(selectedIndex, selectedIndex);
                    table.scrollRectToVisible(new Rectangle(table.getCellRect(selectedIndex, 0, true)));
                }
            }

            // Selecting the row fires the selection listener, which can change the controller's
            // selected client; this puts back the value read at the start.
            controller.setSelectedClient(currentClient);
        }

        // The scheduling panel keeps its own next-appointment map and receives the controller's
        // map whenever that panel exists.
        if (SchedulingMainPanel.getInstance() != null) {
            SchedulingMainPanel.getInstance().setNextAppointmentMap(controller.getNextAppointmentMap());
        }
    }

    /**
     * Builds the widgets and lays them out: the filter column on the left holds the search pane,
     * location combo, toggles, filter table and buttons, and the results column on the right holds
     * the details pane.
     */
    private void initComponents() {
        searchMethodCombo = new JComboBox();
        searchCards = new JPanel();
        filterPanel = new JPanel();
        filterTopPanel = new JPanel();
        // The last argument, on by default, lets the combo offer the all-locations entry; combo
        // items are Trip objects.
        locationCombo = new TripComboBox(controller.getCurrentUser(), OMSClient.getGlobalSettings(), OMSClient.getGeneralSettingFlag("ENABLE_ALL_LOCATION_OPTION_ON_CUSTOMER_BROWSER", true));
        homeIconLabel = new JLabel();
        searchTaskPane = new JXTaskPane();
        showInactiveToggle = new JToggleButton();
        showQuickAddsToggle = new JToggleButton();
        quickAddsOnlyToggle = new JToggleButton();
        filterIconLabel = new JLabel();
        tableFilter = new FilterableTablePanel(new DataGridTable(),
            OMSClient.loadIcon("FILTER_TEXT_FIELD_ICON"), OMSClient.loadIcon(
                "CLEAR_TEXT_FIELD_ICON"), false);
        buttonPanel = new JPanel();
        openButton = new JButton();
        refreshButton = new JButton();
        // Both buttons are enabled against the user's privileges; getInstance calls updateEnabled
        // again when the panel is reused.
        newClientButton = new PrivilegeButton(OMSClient.getCurrentUser());
        newQuickAddButton = new PrivilegeButton(OMSClient.getCurrentUser());
        resultsPanel = new JPanel();
        resultsScrollPane = new JScrollPane();

        searchMethodCombo.setFont(GuiConstants.plainFont);
        searchMethodCombo.setMaximumRowCount(15);
        // Switching method shows the matching card; see onSearchMethodChanged.
        searchMethodCombo.addActionListener(new CustomerBrowserSearchMethodListener(this));

        searchCards.setLayout(new CardLayout());

        this.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.addComponentListener(new PanelComponentListener(this));
        this.addContainerListener(new PanelContainerListener(this));
        this.setLayout(new GridBagLayout());

        filterPanel.setMinimumSize(new Dimension(300, 113));
        // as wide as its minimum at least: narrower, its button row hides New Quickadd in a 1280-pixel window
        filterPanel.setPreferredSize(new Dimension(300, 220));
        filterPanel.setLayout(new BorderLayout());

        filterTopPanel.setLayout(new GridBagLayout());

        // The combo is kept out of keyboard focus, while the table and search field are the focus
        // targets used throughout the panel.
        locationCombo.setFocusable(false);
        locationCombo.setFont(GuiConstants.plainFont);
        locationCombo.addActionListener(new CustomerBrowserLocationListener(this));

        // filterTopPanel grid: row 0 holds the search task pane across all four columns, row 1 the
        // home icon and location combo, and row 2 the filter icon and the three toggles.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        filterTopPanel.add(locationCombo, gridBagConstraints);

        homeIconLabel.setIcon(OMSClient.loadIcon("EVENT_NOTIFICATION_HOME_ICON"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 5);
        filterTopPanel.add(homeIconLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 0, 10, 0);
        filterTopPanel.add(searchTaskPane, gridBagConstraints);

        showInactiveToggle.setText(labels.getString("SHOW_INACTIVE_LABEL"));
        showInactiveToggle.addActionListener(new CustomerBrowserShowInactiveListener(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 5);
        filterTopPanel.add(showInactiveToggle, gridBagConstraints);

        // Quick-adds start shown; the row filter reads these toggle states.
        showQuickAddsToggle.setSelected(true);
        showQuickAddsToggle.setText(labels.getString("SHOW_QUICKADDS_LABEL"));
        showQuickAddsToggle.addActionListener(new CustomerBrowserShowQuickAddsListener(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 5);
        filterTopPanel.add(showQuickAddsToggle, gridBagConstraints);

        quickAddsOnlyToggle.setText(labels.getString("QUICKADDS_ONLY_LABEL"));
        quickAddsOnlyToggle.addActionListener(new CustomerBrowserQuickAddsOnlyListener(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 5);
        filterTopPanel.add(quickAddsOnlyToggle, gridBagConstraints);

        filterIconLabel.setIcon(OMSClient.loadIcon("LABEL_FILTER_ICON"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 5);
        filterTopPanel.add(filterIconLabel, gridBagConstraints);

        filterPanel.add(filterTopPanel, BorderLayout.NORTH);
        filterPanel.add(tableFilter, BorderLayout.CENTER);

        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 10));

        openButton.setIcon(new ImageIcon(this.getClass().getResource(labels.getString("BUTTON_OPEN_ICON"))));
        openButton.setText(labels.getString("OPEN_BUTTON"));
        // Open stays off until a row is selected and the user has privilege 31; see
        // showClientDetails.
        openButton.setEnabled(false);
        openButton.addActionListener(new CustomerBrowserTriggerListener(this));
        openButton.addKeyListener(new CustomerBrowserKeyPressListener(this));
        buttonPanel.add(openButton);

        refreshButton.setIcon(new ImageIcon(this.getClass().getResource(labels.getString("BUTTON_REFRESH_ICON"))));
        refreshButton.setText(labels.getString("REFRESH_BUTTON"));
        refreshButton.addActionListener(new CustomerBrowserActionListener(this));
        buttonPanel.add(refreshButton);

        newClientButton.setIcon(new ImageIcon(this.getClass().getResource(labels.getString("BUTTON_CREATE_CLIENT_ICON"))));
        newClientButton.setText(labels.getString("NEW_CLIENT_BUTTON"));
        // Both the New Client and New Quickadd buttons require privilege id 1.
        long[] privileges = { 1 };
        newClientButton.setPrivilegeIds(privileges);
        newClientButton.addActionListener(new CustomerBrowserCommandListener(this));
        buttonPanel.add(newClientButton);

        newQuickAddButton.setIcon(new ImageIcon(this.getClass().getResource(labels.getString("BUTTON_QUICKADD_ICON"))));
        newQuickAddButton.setText(labels.getString("NEW_QUICKADD_BUTTON"));
        newQuickAddButton.setPrivilegeIds(privileges);
        newQuickAddButton.addActionListener(new CustomerBrowserNewQuickAddListener(this));
        buttonPanel.add(newQuickAddButton);

        filterPanel.add(buttonPanel, BorderLayout.SOUTH);

        // The filter column takes weightx 0.5 and the results column 1.0, so extra width is split
        // 1 to 2. Only this column asks for extra height.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        this.add(filterPanel, gridBagConstraints);

        resultsPanel.setLayout(new GridBagLayout());

        resultsScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        resultsScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        resultsScrollPane.setBorder(null);
        // The tiny width makes the grid weights, not the details content, decide the results
        // column's width.
        resultsScrollPane.setMinimumSize(new Dimension(3, 200));
        resultsScrollPane.setPreferredSize(new Dimension(3, 200));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 10, 0);
        resultsPanel.add(resultsScrollPane, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 0, 10, 10);
        this.add(resultsPanel, gridBagConstraints);
    }


    /**
     * The controller's selection is cleared when the panel is hidden, so on showing it is set
     * again from the selected row, if any.
     */
    void onComponentShown(ComponentEvent event) {
        if (table.getSelectedRow() != -1) {
            TargetedClientInformation client = (TargetedClientInformation) tableModel
                                                                               .getItemAt(rowSorter
                                                                                              .convertRowIndexToModel(table
                                                                                                                              .getSelectedRow()));
            controller.setSelectedClient(client);
        }

        searchField.requestFocus();
    }


    /**
     * While hidden, onSelectionChanged ignores events, so the controller holds no client from this
     * list.
     */
    void onComponentHidden(ComponentEvent event) {
        controller.setSelectedClient((TargetedClientInformation) null);
    }


    /**
     * Opens the client file for the selected view row, mapped through the sorter to the model row.
     * Nothing happens with no selection.
     */
    final void openSelectedClient() {
        if (table.getSelectedRow() != -1) {
            TargetedClientInformation client = (TargetedClientInformation) tableModel
                                                                                .getItemAt(rowSorter
                                                                                               .convertRowIndexToModel(table
                                                                                                                               .getSelectedRow()));
            controller.openClientFile(client.toString(), client, null);
        }
    }


    /**
     * Open does nothing without privilege 31, even when reached by the Enter key.
     */
    void onOpenClicked(ActionEvent event) {
        if (controller.getCurrentUser().hasPrivilege(31L)) {
            openSelectedClient();
        }
    }


    void onNewClientClicked(ActionEvent event) {
        controller.openNewClient();
    }


    void onRefreshClicked(ActionEvent event) {
        loadClientsForLocation();
    }


    /**
     * Keeps the details pane, the Open button and the controller's selected client in step with
     * the table row. Events are ignored while the panel is hidden.
     */
    void onSelectionChanged(ListSelectionEvent event) {
        if (this.isVisible()) {
            // With no row selected, Open is disabled, the details are hidden and the controller's
            // selected client is cleared.
            if (table.getSelectedRow() == -1) {
                openButton.setEnabled(false);
                resultsScrollPane.setVisible(false);
                controller.setSelectedClient((TargetedClientInformation) null);
            } else {
                TargetedClientInformation client = (TargetedClientInformation) tableModel.getItemAt(rowSorter
                                                                                                       .convertRowIndexToModel(table
                                                                                                                                       .getSelectedRow()));

                // A partial record is shown at once from the list data and the full record is
                // fetched after the timer delay. Restarting the timer means only the last of
                // several quick selections is reloaded.
                if ((client != null) && !client.isFullRecordLoaded()) {
                    pendingAction = MODE_LIST;
                    showClientDetails(client);

                    if (loadTimer.isRunning()) {
                        loadTimer.stop();
                    }

                    loadTimer.start();
                } else if ((controller.getSelectedClient() == null)
                               || !controller.getSelectedClient()
                                                 .equals(client)) {
                    // A full record is only redrawn when it differs from the controller's current
                    // client; reselecting the same client changes nothing.
                    showClientDetails(client);
                }
            }
        }
    }

    /**
     * Shows the details, makes the client the controller's selected client, and enables Open for
     * privilege 31. It never disables Open; that happens only when the selection is cleared.
     */
    protected void showClientDetails(TargetedClientInformation client) {
        showAddressSummary(client);
        controller.setSelectedClient(client);

        if (controller.getCurrentUser().hasPrivilege(31L)) {
            openButton.setEnabled(true);
        }
    }


    /**
     * Reloads the list for the new entry. Only entries with a nonzero item id become the
     * controller's trip, so the id-0 entry filters the list without changing the current trip.
     */
    final void onLocationChanged(ActionEvent event) {
        loadClientsForLocation();

        if (((Trip) locationCombo.getSelectedItem()).getItemId() != 0) {
            controller.setSelectedTrip(((Trip) locationCombo.getSelectedItem()));
        }
    }


    /**
     * When the panel is removed it stops listening to the controller; the shared instance itself
     * is kept.
     */
    @Override
    public void handleComponentRemoved() {
        unregisterListener(null);
    }


    void unregisterListener(ContainerEvent containerEvent) {
        controller.removePropertyListener(this);
    }


    /**
     * Card names are the method labels, so showing by the selected label text brings up that
     * method's card. CardLayout leaves only the shown card visible, so the loop focuses just that
     * one.
     */
    final void onSearchMethodChanged(ActionEvent event) {
        ((CardLayout) searchCards.getLayout()).show(searchCards, searchMethodCombo.getSelectedItem()
                                                                                      .toString());

        for (Component c : searchCards.getComponents()) {
            if (c.isVisible()) {
                c.requestFocus();
            }
        }
    }


    /**
     * Enter on the Open button goes through the same privilege check as a click.
     */
    void onOpenKeyPressed(KeyEvent evt) {
        // open customer when enter key pressed
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
            onOpenClicked(null);
        }
    }


    final void onNewQuickAddClicked(ActionEvent event) {
        // New Quick-add: the search text is cleared and the quick-add dialog opened.
        controller.setSearchText(null);
        controller.showStringOnly(null);
    }


    /**
     * The current client is kept in pendingSelection so refreshTable reselects its row if it is
     * still visible under the new toggle state.
     */
    final void onShowInactiveToggled(ActionEvent event) {
        pendingSelection = controller.getSelectedClient();
        refreshTable();
    }


    /**
     * Same reselection as the inactive toggle, so a visible selection survives the change.
     */
    final void onShowQuickAddsToggled(ActionEvent event) {
        pendingSelection = controller.getSelectedClient();
        refreshTable();
    }


    /**
     * Same reselection as the other toggles.
     */
    final void onQuickAddsOnlyToggled(ActionEvent event) {
        pendingSelection = controller.getSelectedClient();
        refreshTable();
    }


    /**
     * Rebuilds the details pane for one client: a new summary panel and a new address panel,
     * stacked top to bottom in the scroll pane, which is then made visible.
     */
    private void showAddressSummary(TargetedClientInformation client) {
        clientSummary = new ClientSummaryPanel2();
        clientSummary.setClient(client);

        try {
            Object[] args = { this };
            Class[] argTypes = { ResultCallback.class };
            // The address panel class is named in the label bundle and needs an exact
            // (ResultCallback) constructor; this panel is passed as that callback. A failure is
            // logged.
            addressPanel = (ClientSummaryAddressPanel) ConstructorUtils.invokeExactConstructor(Class.forName(
                    labels.getString("CLIENT_SUMMARY_ADDRESS_PANEL_COMPONENT_CLASS")), args, argTypes);
        } catch (Exception e) {
            OMSClient.logErrorWithCause("Unable to instantiate client summary address panel", e);
        }

        // The formatter bean comes from the Spring context; the province and country ids are
        // passed as Long values.
        String address = ((AddressFormatter) OMSClient.getSpringContext()
                                                          .getBean("addressFormatter")).prettyFormatAddress(client
                                                                                                            .getUnit(),
                                                                                                            client
                                                                                                                .getStreetNo(),
                                                                                                            client
                                                                                                                .getStreet(),
                                                                                                            client
                                                                                                                .getCity(),
                                                                                                            Long.valueOf(client
                                                                                                                    .getProvinceId()),
                                                                                                            Long.valueOf(client
                                                                                                                    .getCountryId()),
                                                                                                            client
                                                                                                                    .getPostalCode(),
                                                                                                            true);
        addressPanel.setAddress(address);
        addressPanel.setClientInformation(client);
        addressPanel.setInsurers(client);
        addressPanel.useWrapLayout();

        ResultPanel addressContainer = new ResultPanel(new MigLayout("flowy, fillx", "[fill]"));
        addressContainer.setScrollableHeightHint(ScrollableSizeHint.NONE);
        addressContainer.add(addressPanel);
        addressContainer.setBorder(new CompoundBorder(null, BorderFactory.createTitledBorder("")));
        // The address box is hidden when the client has no formatted address, no email and no
        // note.
        addressContainer.setVisible((address != null) || (client.getEmailAddress() != null)
                                        || (client.getNote() != null));

        JPanel viewPanel = new JPanel(new MigLayout("flowy, fillx, insets 0", "[fill]", ""));
        viewPanel.add(clientSummary, "left");
        viewPanel.add(addressContainer);

        resultsScrollPane.setViewportView(viewPanel);
        resultsScrollPane.setVisible(true);
    }

    /**
     * Selects and scrolls to the client's row, but only if the client compares equal to an entry
     * in the controller's list and its row passes the current filter.
     */
    public void selectClientRow(Object selection) {
        ClientID client = (ClientID) selection;
        if (client != null) {
            int i = controller.getSelectedClients().size();
            boolean found = false;
            for (int j = 0; !found && (j < i); j++) {
                if (client.compareTo((ClientID) controller.getSelectedClients().get(j)) == 0) {
                    found = true;
                    int k = findRowIndex(client);
                    if (k > -1) {
                        table.setRowSelectionInterval(k, k);
                        table.scrollRectToVisible(new Rectangle(table.getCellRect(k, 0, true)));
                    }
                }
            }
        }
    }

    /**
     * Loads the controller's client list into the model, reselects pendingSelection if its row is
     * visible, and returns focus to the filter field.
     */
    protected void refreshTable() {
        tableModel.setClients(controller.getSelectedClients());
        if(pendingSelection != null) {
            int index = findRowIndex(pendingSelection);
            if(index > -1) {
                table.setRowSelectionInterval(index, index);
            }
            // Cleared even when the row is filtered out, so a later refresh does not jump back to
            // it.
            pendingSelection = null;
        }
        searchField.requestFocus();
    }

    /**
     * Scans view rows in order and compares the mapped model entries by compareTo, returning the
     * view index that setRowSelectionInterval expects. If a filter hides model rows 0 to 2, the
     * client in model row 5 is found at view row 2. Returns -1 if the client is filtered out or
     * absent.
     */
    private int findRowIndex(ClientID clientID) {
        // find the view row holding the given client
        int rowCount = rowSorter.getViewRowCount();
        int row = 0;
        boolean found = false;
        while(!found && (row < rowCount)) {
            if (((ClientID) tableModel.getItemAt(rowSorter.convertRowIndexToModel(row))).compareTo(clientID) == 0){
                found = true;
            } else {
                row++;
            }
        }
        return found ? row : -1;
    }


    /**
     * Reacts to three controller properties: a new appointment map repaints the table, a logoff
     * resets the shared instance, and a location change moves the combo to the controller's trip.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("nextAppointmentMap")) {
            table.repaint();
        } else if (evt.getPropertyName().equals("loggedOnUser")) {
            if (controller.getCurrentUser() == null) {
                instance = null;
            }
        } else if ((evt.getPropertyName().equals("loggedOnLocation")) && (((Trip) locationCombo.getSelectedItem()).getItemId() != 0)) {
            // The combo follows the controller's trip only while a real location is shown; if the
            // id-0 entry is selected, it stays.
            locationCombo.setSelectedItem(controller.getTrip());
        }
    }

    /**
     * Returns the combo's current entry, which can be the id-0 entry.
     */
    public Trip getSelectedTrip() {
        return (Trip) locationCombo.getSelectedItem();
    }

    /**
     * Updates the summary panel most recently built by showAddressSummary.
     */
    public void updateSummary(TargetedClientInformation client) {
         this.clientSummary.setClient(client);
    }

    /** Shows each client's next appointment from the map (client id to appointment) in the list. */
    public void setNextAppointmentMap(Map nextAppointmentMap) {
        ((DataGridTable) table).setLookupMap(nextAppointmentMap);
        // The lookup map is read when cells are painted, so a repaint shows the new appointments.
        table.repaint();
    }

    /**
     * After two clients were merged: the duplicate leaves the controller's client list, the target
     * shows its merged details, and the list is shown again.
     */
    public void updateMergedClients(TargetedClientInformation target, Client duplicate, boolean selectTarget) {
        // remove and indexOf use equals. The target is only replaced where it is already listed
        // and is not added otherwise.
        List clients = controller.getSelectedClients();
        if (clients != null) {
            clients.remove(duplicate);
            int index = clients.indexOf(target);
            if (index >= 0) {
                clients.set(index, target);
            }
        }
        if (selectTarget) {
            // refreshTable consumes this to select the target's row if it is visible.
            pendingSelection = target;
        }
        refreshTable();
    }
}
