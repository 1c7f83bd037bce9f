/*
 * Shows one client's hearing aids in a table, with a state-history table and an options list below
 * it, and builds the right-click menu of actions for the selected aids. The constructor lays out
 * the components, installs the table models and registers the listeners. A press or release on the
 * table or its scroll area goes through showPopupIfTrigger, which builds the menu with
 * buildPopupMenu. That method asks getAvailableTransitions and the all-aids predicates which items
 * fit the states, stock flags, settings and privileges involved, and each menu item gets a
 * listener object that is handed this panel. Server replies come back through handleSuccess and
 * handleError, where the actionMode field decides what is done with them; the navigator panel's
 * "client" property changes replace the client field.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.common.order.AidStateTransition;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.NewAidOrder;
import com.norvaza.oms.common.order.StockOrder;
import com.norvaza.oms.common.product.HearingAidID;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.DropDownButton;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OrderGridTable;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.order.AidDetailsDialog;
import com.norvaza.oms.gui.order.ReturnToStockDialog;
import com.norvaza.oms.gui.order.StockAidDetailsDialog;
import com.mallardsoft.tuple.Pair;

import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;

import org.apache.commons.lang.ArrayUtils;
import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

/**
 * Acts as a ResultPanel so asynchronous requests can report back through handleSuccess and
 * handleError. Also listens for property changes, both from the client navigator and from the aid
 * table, which is cast to OrderGridTable in the constructor.
 */
public class ClientAidsDetailsPanel extends ResultPanel implements PropertyChangeListener {
    //
    // class variables
    //
    private static java.util.List<ReportTemplate> reportTemplates = OMSClient.getReportTemplates();
    /**
     * Shared by every panel instance and used for report-template and accounting-template menu
     * items. The icon's resource path is read from the labels bundle and resolved against
     * SalesHistoryPanel's class.
     */
    protected static ImageIcon formsMenuIcon = new ImageIcon(SalesHistoryPanel.class.getResource(labels.getString("FORMS_MENU_ICON")));

    //
    // instance variables
    //
    protected final int slot0 = 0;
    protected final int slot1 = 1;
    protected final int slot2 = 2;
    protected final int slot3 = 3;
    protected final int slot4 = 4;
    protected final int slot5 = 5;
    protected final int slot6 = 6;
    protected final int slot7 = 7;
    public MainWindowActions mainWindowActions;
    public Client client;
    protected ClientAidTableModel tableModel;
    /**
     * The aid the popup menu, the dialogs and the reply handling act on. It can differ from
     * getSelectedAids(), which reads the table's current row selection, so single-selection
     * branches rely on the two agreeing.
     */
    protected ClientAid selectedAid;
    protected GlobalSettings globalSettings;
    /**
     * Replaced with a fresh menu on every buildPopupMenu call, so items and listeners from an
     * earlier selection never carry over.
     */
    protected JPopupMenu popupMenu;
    /**
     * Chooses how handleSuccess and handleError treat a reply. The values read here are 1 (show
     * the order), 2 (print mergeTemplate), 3, 4 and 5 (forward a ClientAid reply or show an undo
     * error), and 7 (show accountingTemplate). 0, set by the constructor, matches none of them.
     */
    protected int actionMode;
    /**
     * Layout constraints for the multi-column popup menu. Each add to popupMenu is followed by
     * GUIUtil.updateMultiColumnConstraints so the next item goes to the next position.
     */
    protected GridBagConstraints menuConstraints;
    /**
     * Set by getAvailableTransitions from the "ICS" entry of shipmentTrackingUrls, or to an empty
     * string when the map or the entry is absent.
     */
    protected String trackingUrl;
    protected JMenuItem loanerAgreementItem;
    private final ImageIcon warningIcon = OMSClient.loadIcon("DIALOG_WARNING_ICON");
    /**
     * The enclosing panel. It receives forwarded ClientAid and null replies, and the dialogs
     * opened from here are given it.
     */
    final ResultPanel parentPanel;
    private ClientNavigatorPanel clientNavigator;
    private JButton refreshButton;
    private JList optionsList;
    private JPanel actionButtonPanel;
    private JPanel toggleButtonPanel;
    private JPanel mainPanel;
    private JScrollPane tableScroll;
    private JScrollPane optionsScroll;
    private JScrollPane historyScroll;
    JTable aidTable;
    private JTable historyTable;
    private JToggleButton showInactiveToggle;
    private JButton sendForRepairButton;
    private PrivilegeButton newAidButton;
    private PrivilegeButton stockAidButton;
    private ClientOrder currentOrder;
    public static final String SELECTED_TRANSITION_PROPERTY = "selectedTransition";
    AidStateTransition pendingTransition;
    /**
     * Published to listeners as the "selectedTransition" property through setSelectedTransition.
     */
    private AidStateTransition selectedTransition;
    /**
     * Backing Vector for optionsList; populateOptions refills it and clearOptions empties it.
     */
    Vector optionNames;
    private PropertyChangeSupport propertyChangeSupport;
    /**
     * Always this panel; passed to showClientOrder so the order view reports back here.
     */
    ResultPanel resultPanel;
    private SimpleDateFormat warrantyExpiryDateFormat;
    SimpleDateFormat trackInventoryDateFormat;
    /**
     * The merge and accounting templates a pending request is for. handleSuccess reads them in
     * modes 2 and 7, so they must be set before the reply arrives.
     */
    MergeTemplate mergeTemplate;
    AccountingTemplate accountingTemplate;
    /**
     * Refilled by buildPopupMenu with the StockAid of each selected aid whenever the selection is
     * all stock or all reserved stock, before the loan, return and edit items are created.
     */
    List<StockAid> stockAids;
    /**
     * Fetched with getBeanOrNull, so it is null when no such bean exists; getAvailableTransitions
     * checks for that before reading the "ICS" entry.
     */
    protected static Map<String, String> shipmentTrackingUrls = (Map<String, String>) OMSClient.getBeanOrNull("shipmentTrackingURLMap");

    /**
     * The order of steps matters: initComponents must create aidTable, historyTable and the button
     * panels before anything below touches them, and initAddButton must come after initComponents
     * because it inserts into actionButtonPanel by index.
     */
    public ClientAidsDetailsPanel(MainWindowActions mainWindowActions, Client client, ResultPanel parentPanel, ClientNavigatorPanel clientNavigator) {
        this.mainWindowActions = mainWindowActions;
        this.client = client;
        this.globalSettings = OMSClient.getGlobalSettings();
        this.resultPanel = this;
        this.parentPanel = parentPanel;
        optionNames = new Vector();
        popupMenu = new JPopupMenu();
        selectedTransition = null;
        this.stockAids = new ArrayList<>();

        // Created before the navigator registration so that the overridden
        // addPropertyChangeListener and removePropertyChangeListener have a support object to
        // delegate to.
        this.propertyChangeSupport = new PropertyChangeSupport(this);
        this.clientNavigator = clientNavigator;
        // From here on, propertyChange receives the navigator's "client" updates and swaps the
        // client field.
        this.clientNavigator.addPropertyChangeListener(this);

        initComponents();
        // Non-lenient parsing rejects out-of-range fields such as a month of 13, instead of
        // rolling them into the next year.
        warrantyExpiryDateFormat = new SimpleDateFormat(labels.getString("WARRANTY_EXPIRY_DATE_FORMAT"));
        warrantyExpiryDateFormat.setLenient(false);
        trackInventoryDateFormat = new SimpleDateFormat(labels.getString("TRACK_INVENTORY_RECEIVED_AFTER_DATE_FORMAT"));
        trackInventoryDateFormat.setLenient(false);
        // Only the warranty format takes the clinic time zone; the inventory format keeps the JVM
        // default zone.
        if (OMSClient.getGlobalSettings().getClinicTimeZone() != null) {
            warrantyExpiryDateFormat.setTimeZone(OMSClient.getGlobalSettings().getClinicTimeZone());
        }
        // Must run before setModel below, because initTableModel is the overridable hook that
        // creates tableModel.
        initTableModel();
        // Standard Swing client property: an open cell edit is stopped when the table loses focus,
        // so an edited value is not left pending.
        aidTable.putClientProperty("terminateEditOnFocusLost", true);
        // The cast relies on the DataGridTable created in initComponents being an OrderGridTable;
        // the grid then sends its property changes to this panel.
        OrderGridTable orderGridTable = (OrderGridTable) aidTable;
        orderGridTable.setPropertyChangeListener(this);
        aidTable.addMouseMotionListener(new AidsTableHoverAdapter(this));

        aidTable.setModel(tableModel);
        // Multiple-interval selection is what makes the multi-aid branches of buildPopupMenu
        // (repair, replacement, loaner, return to stock) reachable.
        aidTable.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        DataGridTable ts = (DataGridTable) aidTable;
        ts.setHearingClinicMode(OMSClient.isHearingClinic());
        stateTableModel = new AidStateTableModel(labels);
        historyTable.setModel(stateTableModel);

        // Only the first two history columns get preferred widths; with AUTO_RESIZE_NEXT_COLUMN,
        // set in initComponents, the rest share what remains.
        historyTable.getColumnModel().getColumn(0).setPreferredWidth(15);
        historyTable.getColumnModel().getColumn(1).setPreferredWidth(45);

        aidTable.getSelectionModel().addListSelectionListener(new ClientAidSelectionListener(this));
        aidTable.requestFocus();

        // must run after initComponents because the button is added to actionButtonPanel
        initAddButton();

        // Outside hearing-clinic mode the order-new-aid button is hidden, and columns 1 and 3 are
        // squeezed to zero width; they stay in the column model, so column indices do not shift.
        if (!OMSClient.isHearingClinic()) {
            newAidButton.setVisible(false);
            // hide columns 1 and 3 for non-hearing clinics
            aidTable.getColumnModel().getColumn(1).setMinWidth(0);
            aidTable.getColumnModel().getColumn(1).setMaxWidth(0);
            aidTable.getColumnModel().getColumn(3).setMinWidth(0);
            aidTable.getColumnModel().getColumn(3).setMaxWidth(0);
        }
        // Reserving ordered stock aids is off unless the general setting flag is true, so the
        // button is hidden by default.
        stockAidButton.setVisible(OMSClient.getGeneralSettingFlag("ALLOW_RESERVING_ORDERED_STOCK_AIDS", false));

        // sets hearing aid options visible if catalogue mode
        optionsScroll.setVisible(OMSClient.isAidOptionsCatalogue());
        // No request is in flight yet, so handleSuccess ignores any reply until an action sets a
        // mode.
        actionMode = 0;

    }

    /**
     * Protected hook: a subclass can supply its own table model. It must leave tableModel
     * non-null, because the constructor installs it right after this call.
     */
    protected void initTableModel() {
        tableModel = new ClientAidTableModel(labels, this);
    }

    AidStateTableModel stateTableModel;

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Builds the drop-down Add button with two items: adding an existing aid for the client, and
     * loaning from stock. It is inserted among the buttons initComponents added (new aid at index
     * 0, stock aid at 1, refresh at 2). With the stock flag off it goes in at index 1, before the
     * stock button; with the flag on it goes in at 2, just before Refresh.
     */
    protected void initAddButton() {
        final DropDownButton addButton = new DropDownButton(labels.getString("ADD_AID_BUTTON"), OMSClient.loadIcon("BUTTON_CREATE_NEW_ITEM_ICON"));
        // The button itself performs no action; a click only opens its popup of the two items.
        addButton.addActionListener(e -> addButton.showPopup());

        JMenuItem addClientAidItem = new JMenuItem(labels.getString("ADD_CLIENT_EXISTING_AID_MENU_ITEM"), OMSClient.loadIcon("BLANK_ICON"));
        addClientAidItem.addActionListener(new AidsDetailsLookupAction(this));
        JMenuItem loanFromStockItem = new JMenuItem(labels.getString("LOAN_FROM_STOCK_MENU_ITEM"), OMSClient.loadIcon("BLANK_ICON"));
        loanFromStockItem.addActionListener(new OpenOrderDialogAction(this));
        addButton.getPopupMenu().add(addClientAidItem);
        addButton.getPopupMenu().add(loanFromStockItem);
        actionButtonPanel.add(addButton, OMSClient.getGeneralSettingFlag("ALLOW_RESERVING_ORDERED_STOCK_AIDS", false) ? 2 : 1);
    }

    /**
     * Grants the receive-with-bill option only when the current user holds both privilege 32 and
     * privilege 42.
     */
    protected boolean hasAidPrivileges(ClientAid aid) {
        return mainWindowActions.getCurrentUser().hasPrivilege(32L) && mainWindowActions.getCurrentUser().hasPrivilege(42L);
    }

    /**
     * Starts from the row of OMSConstants.AID_STATE_TRANSITIONS for the aid's current state and
     * turns each target state into zero, one or two AidStateTransitions, relabelled or filtered by
     * the case rules below. As a side effect it may add a track-shipment item to popupMenu with
     * menuConstraints, so it must only be called while buildPopupMenu is filling a fresh menu.
     */
    protected java.util.List getAvailableTransitions(ClientAid aid) {
        java.util.List<AidStateTransition> builder = new ArrayList<>();
        int state = aid.getState();
        // The aid's state is used directly as a row index, so a state outside the table's range
        // throws ArrayIndexOutOfBoundsException.
        int[] statesArray = OMSConstants.AID_STATE_TRANSITIONS[state];
        Long stockAidId = aid.getStockAidId();

        // enable the track shipment menu item if a tracking URL is configured and there is a tracking number present
        if (aid.getClientAidVendorDetail() != null && aid.getState() == 0) {
            // Only the "ICS" tracking URL is consulted. A missing map or entry gives an empty
            // string, which keeps the item disabled.
            trackingUrl = shipmentTrackingUrls != null ? shipmentTrackingUrls.getOrDefault("ICS", "") : "";
            String trackingNumber = aid.getClientAidVendorDetail().getCourierTrackingNumber();
            JMenuItem trackShipmentItem = new JMenuItem(labels.getString("TRACK_SHIPMENT_MENU_ITEM"), OMSClient.loadIcon("ADMIN_TREE_MANUFACTURERS_ICON"));
            // The item is always shown for a state-0 aid with vendor details, but is enabled, and
            // gets a listener, only when a tracking number exists and the URL is non-empty.
            trackShipmentItem.setEnabled(trackingNumber != null && !trackingUrl.isEmpty());
            if (trackShipmentItem.isEnabled())
                trackShipmentItem.addActionListener(new OpenUrlAction(this, trackingNumber));

            popupMenu.add(trackShipmentItem, menuConstraints);
            GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
        }
        // Target state 4 is dropped entirely when returning to the manufacturer is disabled, or
        // from state 2 when returning received aids is disabled. removeElement returns a new array
        // without the first 4 it finds, so the shared constants table is left unchanged.
        if (OMSClient.isReturnToManufacturerDisabled() || (OMSClient.isReturnWhenReceivedDisabled() && state == 2))
            statesArray = ArrayUtils.removeElement(statesArray, 4);

        for (int st : statesArray) {
            // States 0, 13 and 7 can yield up to two items per target. For example, with receiving
            // without a bill allowed and a user lacking privilege 42, only the plain transition is
            // added; with neither, the target contributes nothing.
            if (state == 0 || state == 13 || state == 7) {
                // plain transition only when receiving without a bill is allowed, plus a receive-with-bill option when privileged
                if (OMSClient.isReceivingAidsWithoutBill()) {
                    builder.add(new AidStateTransition(state, st, labels));
                }
                if (hasAidPrivileges(aid))
                    builder.add(new AidStateTransition(state, st, labels.getString("RECEIVE_WITH_BILL_MENU_ITEM")));
            } else if ((state == 2 || state == 5) && st == 6) {
                // Delivery (target 6) from state 2 or 5 is always offered on its own, and "deliver
                // all" is added beside it when the sibling count below allows.
                builder.add(new AidStateTransition(state, st, labels));
                // offer "deliver all" when more than one aid of the same order is in state 2 or 5 and none is in state 0
                Collection allAids = tableModel.getAids();
                // Aids of the same client order are counted by order id. For example, the clicked
                // aid in state 2 and a sibling in state 5 give 2, so "deliver all" appears; a
                // sibling still in state 0 sets pendingFound, which ends the loop and suppresses
                // the option. The clicked aid counts itself, so a count of 1 means no siblings.
                if (allAids != null && aid.getClientOrderID() != null) {
                    int relatedAids = 0;
                    boolean pendingFound = false;
                    for (Iterator iter = allAids.iterator(); iter.hasNext() && !pendingFound; ) {
                        ClientAid caid = (ClientAid) iter.next();
                        if ((caid.getClientOrderID() != null) && (caid.getClientOrderID().getOrderId() == aid.getClientOrderID().getOrderId())) {
                            if ((caid.getState() == 2) || (caid.getState() == 5)) {
                                relatedAids++;
                            } else if (caid.getState() == 0) {
                                pendingFound = true;
                            }
                        }
                    }
                    if (relatedAids > 1 && !pendingFound) {
                        builder.add(new AidStateTransition(state, st, labels.getString("DELIVER_ALL_ITEMS_MENU_ITEM")));
                    }
                }
            } else if (((state == 9 || state == 10) && st == 6) || ((state == 15 || state == 16) && st == 12)) {
                // Same idea for repair orders: state 9 or 10 going to 6, or 15 or 16 going to 12.
                // Aids sharing the repair order id are counted if they are in any of 9, 10, 15 or
                // 16, so a state-9 aid and a state-15 aid on one repair order together give a
                // count of 2.
                builder.add(new AidStateTransition(state, st, labels));
                // offer "deliver all" when more than one aid of the same repair order is in a matching state
                int ePos = 0;
                Collection allAids = tableModel.getAids();
                if (allAids != null && aid.getRepairOrderOrderId() != null) {
                    for (Iterator iter = allAids.iterator(); iter.hasNext(); ) {
                        ClientAid caid = (ClientAid) iter.next();
                        if ((caid.getRepairOrderOrderId() != null) && (caid.getRepairOrderOrderId().equals(aid.getRepairOrderOrderId())) && (caid.getState() == 9 || caid.getState() == 10 || caid.getState() == 15 || caid.getState() == 16)) {
                            ePos++;
                        }
                    }
                    if (ePos > 1) {
                        builder.add(new AidStateTransition(state, st, labels.getString("DELIVER_ALL_ITEMS_MENU_ITEM")));
                    }
                }
            } else if (state == 6 && (st == 5 || st == 2)) {
                // undeliver only back to the state the aid came from
                if (st == 5) {
                    // Undoing a delivery is offered only back to the state recorded as previous,
                    // and that state is read from selectedAid rather than the aid argument. It
                    // must be non-null, or intValue() throws.
                    if (selectedAid.getPreviousState().intValue() == 5) {
                        builder.add(new AidStateTransition(state, st, labels.getString("UNDELIVER_AID_MENU_ITEM")));
                    }
                } else if (st == 2 && selectedAid.getPreviousState().intValue() == 2) {
                    builder.add(new AidStateTransition(state, st, labels.getString("UNDELIVER_AID_MENU_ITEM")));
                }
            } else if (state == 2 && st == 0) {
                // Un-receiving a received aid back to state 0. buildPopupMenu recognises the item
                // by this label and shows it only to holders of privilege 71.
                builder.add(new AidStateTransition(state, st, labels.getString("UNRECEIVE_AID_MENU_ITEM")));
            } else if ((state == 6 && st == 7) || (state == 12 && st == 13)) {
                // From delivered (6 to 7) or added (12 to 13), the plain transition is always
                // offered; the replacement variant is added only while the loss and damage
                // warranty has not expired.
                builder.add(new AidStateTransition(state, st, labels));
                // the replacement option is only offered while the loss and damage warranty has not expired
                boolean warrantyActive = true;
                if (aid.getLossAndDamageWarranty() != null) {
                    // Counts whole days from the warranty date to today in the clinic time zone. A
                    // date 10 days ago gives 10, which is over 0, so the warranty counts as
                    // expired. A date of today gives 0 and a future date a negative number, so
                    // both keep it active, as does having no warranty date at all.
                    Period warrantyExp = new Period(new LocalDate(aid.getLossAndDamageWarranty().getMilliseconds(globalSettings.getClinicTimeZone())), new LocalDate(), PeriodType.days());
                    int warrantyExpDays = warrantyExp.getDays();
                    if (warrantyExpDays > 0) {
                        warrantyActive = false;
                    }
                }
                if (warrantyActive) {
                    builder.add(new AidStateTransition(state, st, labels.getString("AID_STATE_TRANSITION_LOSS_AND_DAMAGE_REPLACEMENT")));
                }
            } else if (state == 4 && (st == 5 || st == 2 || st == 6 || st == 3)) {
                // deleting a return only goes back to the state the aid came from
                if (st == 5) {
                    // Deleting a return (state 4) goes back only to the previous state, whether 5,
                    // 2, 6 or 3. Any other combination adds nothing, and again the previous state
                    // comes from selectedAid and must be non-null.
                    if (selectedAid.getPreviousState().intValue() == 5) {
                        builder.add(new AidStateTransition(state, st, labels.getString("DELETE_RETURN_MENU_ITEM")));
                    }
                } else if (st == 2) {
                    if (selectedAid.getPreviousState().intValue() == 2) {
                        builder.add(new AidStateTransition(state, st, labels.getString("DELETE_RETURN_MENU_ITEM")));
                    }
                } else if (st == 6) {
                    if (selectedAid.getPreviousState().intValue() == 6) {
                        builder.add(new AidStateTransition(state, st, labels.getString("DELETE_RETURN_MENU_ITEM")));
                    }
                } else if (st == 3 && selectedAid.getPreviousState().intValue() == 3) {
                    builder.add(new AidStateTransition(state, st, labels.getString("DELETE_RETURN_MENU_ITEM")));
                }
            } else if ((state == 2 || state == 5) && st == 4 && stockAidId != null && stockAidId > 0L) {
                // A reserved stock aid (stock id above 0) in state 2 or 5 gets no transition to
                // state 4; the refusal is only written to the log.
                OMSClient.logInfo("Reserved stock cannot be returned directly to the manufacturer");
            } else {
                // Every other pair gets a transition labelled by AidStateTransition from the
                // bundle.
                builder.add(new AidStateTransition(state, st, labels));
            }
        }
        return builder;
    }

    private void openAidDetails() {
        mainWindowActions.showAidDetails(selectedAid, client, false);
    }

    /**
     * Opens the details of the panel's selected aid (the print RFC form item of a returned aid).
     */
    static void openSelectedAidDetails(ClientAidsDetailsPanel panel) {
        panel.openAidDetails();
    }

    /**
     * Whether the given aid's order is opened editable: true in the states whose prescriber and
     * fitter details can be edited.
     */
    static boolean getAidContext(ClientAidsDetailsPanel panel, ClientAid aid) {
        return panel.isEditableState(aid);
    }

    /**
     * Forwards a press on the aid table to the panel (popup first, then editing).
     */
    static void handleMousePressed(ClientAidsDetailsPanel panel, MouseEvent evt) {
        panel.onTableMousePressed(evt);
    }

    /**
     * Reloads the client's aids through the enclosing aids panel.
     */
    void refreshAids(java.awt.event.ActionEvent evt) {
        // Does nothing unless the enclosing panel is a ClientAidsPanel.
        if (parentPanel instanceof ClientAidsPanel) {
            ((ClientAidsPanel) parentPanel).loadAids();
        }
    }

    /**
     * Press on the table's scroll area: popup first, then editing, as on the table itself.
     */
    void handleTransferHandlerButtonPress(MouseEvent evt) {
        onTableMousePressed(evt);
    }

    /**
     * Release on the table's scroll area: popup first, then editing, as on the table itself.
     */
    void handleTransferHandlerButtonRelease(MouseEvent evt) {
        onTableMouseReleased(evt);
    }

    /**
     * The id the order lookups take for the given aid; a draft aid keeps its draft flag, so its
     * draft order is fetched.
     */
    static HearingAidID getHearingAidId(ClientAid aid) {
        return new HearingAidID(aid.getId(), aid.isDraft());
    }

    /**
     * Handles the transition of an aid to state 20: the order holding the aid is fetched with the
     * client and opened for the aid.
     */
    void cancelAid(ClientAid aid) {
        // The client's branch and id are paired into the ClientID the order lookup needs.
        mainWindowActions.showClientAid(new ClientID(client.getBranchId(), client.getId()), aid, true);
    }

    /**
     * Fills a fresh popupMenu in one of two ways. When reserving ordered stock aids is enabled,
     * the user holds privilege 30 and every selected aid is reserved stock, only loan,
     * return-to-stock and edit are offered. Otherwise stock or standard selections get loan,
     * merge-template, sale and return items; a single selection then gets its state transitions,
     * edit, order and template items; and none or several selected aids get the repair and
     * replacement items.
     */
    protected void buildPopupMenu(ClientAid aid) {
        popupMenu = new JPopupMenu();
        menuConstraints = GUIUtil.initMultiColumnConstraints(popupMenu);
        List<ClientAid> selectedAids = getSelectedAids();

        // allReservedStockAids is true for an empty selection, so with the flag and privilege in
        // place an empty selection also takes this branch.
        if (OMSClient.getGeneralSettingFlag("ALLOW_RESERVING_ORDERED_STOCK_AIDS", false) && mainWindowActions.getCurrentUser().hasPrivilege(30L) && allReservedStockAids(selectedAids)) {
            stockAids.clear();
            for (ClientAid caid : selectedAids) {
                // Each selected aid must carry a stock aid id; unboxing a null id throws
                // NullPointerException here.
                StockAid stockAid = mainWindowActions.getStockAid(caid.getStockAidId().longValue());
                stockAids.add(stockAid);
            }

            JMenuItem loanReserved = new JMenuItem(labels.getString("LOAN_RESERVED_ITEM_MENU_ITEM"), OMSClient.loadIcon("BLANK_ICON"));
            loanReserved.addActionListener(new RecallAidsAction(this));
            popupMenu.add(loanReserved, menuConstraints);
            GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);

            JMenuItem returnToStockItem = new JMenuItem(labels.getString("RETURN_TO_STOCK_MENU_ITEM"), OMSClient.loadIcon("BLANK_ICON"));
            returnToStockItem.addActionListener(new OrderAidsAction(this));
            popupMenu.add(returnToStockItem, menuConstraints);
            GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
            popupMenu.addSeparator();

            JMenuItem editItem = new JMenuItem(labels.getString("EDIT_DETAILS_BUTTON"), OMSClient.loadIcon("EDIT_MENU_ICON"));
            editItem.addActionListener(new OpenAidDialogAction(this));
            // Editing the stock record only makes sense for one aid, so with several reserved aids
            // selected the item is shown but disabled.
            editItem.setEnabled(selectedAids.size() == 1);
            popupMenu.add(editItem, menuConstraints);
            GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
        } else {
            // Both predicates return true for an empty list, so an empty selection enters this
            // block too; the size checks inside then keep most items out.
            if (allStockAids(selectedAids) || allStandardAids(selectedAids)) {

                // build loanerAgreement menu item
                loanerAgreementItem = new JMenuItem(labels.getString("LOANER_AGREEMENT_MENU_ITEM"), OMSClient.loadIcon("BLANK_ICON"));
                loanerAgreementItem.addActionListener(new RecallAidsAction(this));
                // only add loanerAgreement menu item if selections meet criteria
                if (selectedAids.size() > 0 && allStockAids(selectedAids)) {
                    // stockAids is refilled before the loaner item is added, so the item's
                    // listener sees the current selection.
                    stockAids.clear();
                    for (ClientAid caid : selectedAids) {
                        StockAid stockAid = mainWindowActions.getStockAid(caid.getStockAidId().longValue());
                        stockAids.add(stockAid);
                    }
                    popupMenu.add(loanerAgreementItem, menuConstraints);
                    GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
                }

                // merge templates of type 8 are offered for stock aids only
                if (!selectedAids.isEmpty() && allStockAids(selectedAids)) {

                    // Only merge templates of type 8 are listed, with a distinct icon for shared
                    // ones.
                    java.util.List<?> mergeTemplates = OMSClient.getLoadedTemplates();
                    for (Object templateObj : mergeTemplates) {
                        if (templateObj instanceof MergeTemplate) {
                            MergeTemplate template = (MergeTemplate) templateObj;
                            if (template.getTemplateTypeId() == 8L) {
                                String iconImage = template.isSharedTemplate() ? "BLUEPRINT_SMALL_ICON" : "FORMS_MENU_ICON";
                                JMenuItem sterHist = new JMenuItem(template.getTitle(), OMSClient.loadIcon(iconImage));
                                sterHist.addActionListener(new AidsMergeTemplateAction(this, template));
                                popupMenu.add(sterHist, menuConstraints);
                                GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
                            }
                        }
                    }
                }


                // Sale and return-to-stock both require privilege 30. Sale is offered only for
                // exactly one stock aid, return-to-stock for one or more.
                if (mainWindowActions.getCurrentUser().hasPrivilege(30L)) {
                    // complete sale menu item
                    JMenuItem saleItem = new JMenuItem(labels.getString("COMPLETE_SALE_MENU_ITEM"), OMSClient.loadIcon("BLANK_ICON"));
                    saleItem.addActionListener(new ProcessSaleListener(this));

                    if (selectedAids.size() == 1 && allStockAids(selectedAids)) {
                        popupMenu.add(saleItem, menuConstraints);
                        GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
                    }

                    // return to stock menu item
                    JMenuItem returnToStockItem = new JMenuItem(labels.getString("RETURN_TO_STOCK_MENU_ITEM"), OMSClient.loadIcon("BLANK_ICON"));
                    returnToStockItem.addActionListener(new ClientAidActionListener(this, aid));
                    boolean pendingStockAid = false;
                    if (selectedAids.size() > 0) {
                        for (ClientAid caid : getSelectedAids()) {
                            if (caid.getState() == 2) {
                                if (!pendingStockAid) {
                                    pendingStockAid = true;
                                }
                            }
                        }
                    }
                    if (selectedAids.size() > 0 && allStockAids(selectedAids)) {
                        popupMenu.add(returnToStockItem, menuConstraints);
                        GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
                    }
                }
            }

            // remaining menu items relate to single selection
            if (selectedAids.size() == 1) {
                // From here on selectedAid, not the first entry of selectedAids, drives the
                // single-selection items.
                int state = selectedAid.getState();
                // A reserved aid (state 18) gets no state transitions, but still gets the edit
                // item.
                if (state != 18) {
                    java.util.List<AidStateTransition> transitions = getAvailableTransitions(selectedAid);
                    for (AidStateTransition transition : transitions) {
                        // transitions to state 20 are not offered for custom models
                        boolean hasTest = true;
                        // Transitions to state 20 are dropped for models whose style is custom.
                        if(transition.getNewState() == 20){
                            hasTest = globalSettings.getModel(selectedAid.getModelID().getModelId()).getStyle().isCustom() ? false : true;
                        }
                        if(hasTest) {
                            AidStateTransitionMenuItem menuItem = new AidStateTransitionMenuItem(transition);
                            if (transition.getNewState() == 20) {
                                // A state-20 item is also dropped for a received aid (state 2)
                                // when returning received aids is disabled.
                                if (!(state == 2 && OMSClient.isReturnWhenReceivedDisabled())) {
                                    popupMenu.add(menuItem, menuConstraints);
                                    GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
                                }
                            } else if (transition.getDescription().equals(labels.getString("UNRECEIVE_AID_MENU_ITEM")) || transition.getDescription().equals(labels.getString("UNDELIVER_AID_MENU_ITEM")) || transition.getDescription().equals(labels.getString("DELETE_RETURN_MENU_ITEM"))) {
                                // The undo-style items are recognised by comparing their
                                // description with the bundle labels getAvailableTransitions gave
                                // them, and need privilege 71.
                                if (mainWindowActions.getCurrentUser().hasPrivilege(71L)) {
                                    popupMenu.add(menuItem, menuConstraints);
                                    GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
                                }
                            } else {
                                popupMenu.add(menuItem, menuConstraints);
                                GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
                            }
                            // The listener is attached even to items that were left out of the
                            // menu; those are never shown, so they can never fire.
                            menuItem.addActionListener(new AidMenuListener(this, aid));
                        }
                    }
                    // add remove added item menu item if added state is selected
                    if(state == 12) {
                        // Aids in the added state (12) can be deleted outright through a separate
                        // item, whatever transitions exist.
                        JMenuItem removeAddedItemMenuItem = new JMenuItem(labels.getString("DELETE_ADDED_ITEM_MENU_ITEM"), OMSClient.loadIcon("BLANK_ICON"));
                        removeAddedItemMenuItem.addActionListener(new AidRemoveAddedListener(this, aid));
                        popupMenu.add(removeAddedItemMenuItem, menuConstraints);
                        GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
                    }
                    
                    // The separator follows whenever the transition list is non-empty, even if
                    // every item in it was filtered out above.
                    if (transitions.size() > 0) {
                        popupMenu.add(GUIUtil.getMultiColumnSeparator(menuConstraints), menuConstraints);
                        GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
                    }
                }

                // add edit details menu item
                JMenuItem editItem = new JMenuItem(labels.getString("EDIT_DETAILS_BUTTON"), OMSClient.loadIcon("EDIT_MENU_ICON"));
                editItem.addActionListener(new AidEditDetailsListener(this));
                // Editing is disabled in states 1, 4 and 20, and needs privilege 1 or 31
                // otherwise; the item is always shown so the user sees it exists.
                editItem.setEnabled(state != 1 && state != 4 && state != 20
                        && (mainWindowActions.getCurrentUser().hasPrivilege(1L) || mainWindowActions.getCurrentUser().hasPrivilege(31L)));
                popupMenu.add(editItem, menuConstraints);
                GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);

                if (state != 18) {
                    // These states have an order to show; for a draft (21) the item is labelled as
                    // draft details.
                    if (state == 0 || state == 3 || state == 5 || state == 2 || state == 13 || state == 15 || state == 16 || state == 7 || state == 9 || state == 10 || state == 21) {
                        JMenuItem orderFormItem = new JMenuItem(state == 21 ? labels.getString("DRAFT_DETAILS_MENU_ITEM") : labels.getString("ORDER_DETAILS_BUTTON"), OMSClient.loadIcon("EDIT_MENU_ICON"));
                        orderFormItem.addActionListener(new AidOrderDetailsListener(this));
                        popupMenu.add(orderFormItem, menuConstraints);
                        GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
                    }
                    // add prescriber/fitter details item for editable states
                    if (isEditableState(selectedAid)) {
                        // Offered for the states isEditableState accepts: 0, 2, 3, 5, 6 and 21.
                        JMenuItem editNewItem = new JMenuItem(labels.getString("PRESCRIBER_FITTER_DETAILS_MENU_ITEM"), OMSClient.loadIcon("EDIT_MENU_ICON"));
                        editNewItem.addActionListener(new AidPrescriberFitterListener(this));
                        popupMenu.add(editNewItem, menuConstraints);
                        GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
                    }
                    // Print RFC form is offered for returned aids (state 4) to holders of
                    // privilege 32, checked against OMSClient's current user.
                    if (state == 4 && OMSClient.getCurrentUser().hasPrivilege(32L)) {
                        JMenuItem printRFCItem = new JMenuItem(labels.getString("PRINT_RFC_FORM_MENU_ITEM"), OMSClient.loadIcon("BLANK_ICON"));
                        popupMenu.add(printRFCItem, menuConstraints);
                        GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
                        printRFCItem.addActionListener(new ClientAidsPrintRfcFormListener(this));
                    }
                    // Subclasses add their items at this point, after the RFC item and before the
                    // template sections.
                    populateMenuExtras();
                    // A draft gets the convert item between two separators, then the accounting
                    // templates that getSortedAccountingTemplates returns for the arguments 2L,
                    // true and null.
                    if (state == 21) {
                        popupMenu.add(GUIUtil.getMultiColumnSeparator(menuConstraints), menuConstraints);
                        GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
                        JMenuItem convertItem = new JMenuItem(labels.getString("CONVERT_DRAFT_MENU_ITEM"), OMSClient.loadIcon("CONVERT_DRAFT_MENU_ICON"));
                        convertItem.addActionListener(new ClientAidsConvertDraftListener(this));
                        popupMenu.add(convertItem, menuConstraints);
                        GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
                        popupMenu.add(GUIUtil.getMultiColumnSeparator(menuConstraints), menuConstraints);
                        GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
                        // add accounting templates
                        java.util.List<AccountingTemplate> accTemplates = globalSettings.getSortedAccountingTemplates(2L, true, null);
                        // Each entry is type-checked before the cast, so a non-template entry is
                        // skipped rather than failing.
                        if (!accTemplates.isEmpty()) {
                            for (Object tmplObj : accTemplates) {
                                if (tmplObj instanceof AccountingTemplate) {
                                    AccountingTemplate accountingTemplate = (AccountingTemplate) tmplObj;
                                    JMenuItem accJMenItem = new JMenuItem(accountingTemplate.getDescription(), formsMenuIcon);
                                    accJMenItem.addActionListener(new AccountingTemplateActionListener(this, accountingTemplate));
                                    popupMenu.add(accJMenItem, menuConstraints);
                                    GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
                                }
                            }
                        }
                    } else {
                        // build list of report and merge templates valid for the selected client aid
                        java.util.List<Object> applicableTemplates = new ArrayList<>();
                        // Keeps report templates of types 9, 10 and 25, and merge templates that
                        // are both order-related and active; the merge templates are filtered
                        // again per state below.
                        for (Object templateObj : OMSClient.getLoadedTemplates()) {
                            if (((templateObj instanceof ReportTemplate) && (((ReportTemplate) templateObj).getReportType() == 10
                                    || ((ReportTemplate) templateObj).getReportType() == 9 || (((ReportTemplate) templateObj).getReportType() == 25)))
                                    || ((templateObj instanceof MergeTemplate) && ((MergeTemplate) templateObj).isOrderRelatedMergeTemplate() && ((MergeTemplate) templateObj).isActive())) {
                                applicableTemplates.add(templateObj);
                            }
                        }
                        //add forms to menu
                        if (applicableTemplates.size() > 0) {
                            // A separator is added only when at least one template qualified.
                            popupMenu.add(GUIUtil.getMultiColumnSeparator(menuConstraints), menuConstraints);
                            GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
                        }
                        // Becomes true once a separator has been placed before the first
                        // applicable manufacturer merge template, so at most one such separator is
                        // inserted however many manufacturer templates follow.
                        boolean menuSeparatorRemovedForFactoryForms = false;
                        for (Object iTemp : applicableTemplates) {
                            if (iTemp instanceof ReportTemplate) {
                                ReportTemplate template = (ReportTemplate) iTemp;
                                // enabled only when the template's context validator accepts this client and state
                                boolean enabled = template.getContextValidator() == null || template.getContextValidator().isContextValid(client, state);
                                JMenuItem printIt = new JMenuItem(template.getDescription(), formsMenuIcon);
                                printIt.setEnabled(enabled);
                                printIt.addActionListener(new ReportTemplateActionListener(this, template));
                                popupMenu.add(printIt, menuConstraints);
                                GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
                            }
                            if (iTemp instanceof MergeTemplate) {
                                MergeTemplate clientMergeTemplate = (MergeTemplate) iTemp;
                                // Merge templates that fail isTemplateApplicable for the aid's
                                // model and state are left out entirely, not disabled.
                                if (isTemplateApplicable(clientMergeTemplate, state)) {
                                    if (clientMergeTemplate.isManufacturerMergeTemplate() && !menuSeparatorRemovedForFactoryForms) {
                                        popupMenu.add(GUIUtil.getMultiColumnSeparator(menuConstraints), menuConstraints);
                                        GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
                                        menuSeparatorRemovedForFactoryForms = true;
                                    }
                                    String iconImage = clientMergeTemplate.isSharedTemplate() ? "BLUEPRINT_SMALL_ICON" : "FORMS_MENU_ICON";
                                    // The icon path is read from the labels bundle by key and
                                    // resolved against this class.
                                    JMenuItem item = new JMenuItem(clientMergeTemplate.getTitle(), new ImageIcon(getClass().getResource(labels.getString(iconImage))));
                                    item.addActionListener(new MergeTemplateActionListener(this, clientMergeTemplate));
                                    popupMenu.add(item, menuConstraints);
                                    GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
                                }
                            }
                        }
                    }
                }
            } else {
                // none or several aids selected
                boolean isRepairEligible = allRepairEligible(selectedAids);
                // allRepairEligible is true for an empty list, so with nothing selected the repair
                // item is offered as well.
                if (isRepairEligible) {
                    JMenuItem item = new JMenuItem(labels.getString("SEND_FOR_REPAIR_MENU_ITEM"), OMSClient.loadIcon("BLANK_ICON"));
                    item.addActionListener(new ClientAidsSendForRepairListener(this));
                    popupMenu.add(item, menuConstraints);
                    GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
                }
                // Replacement additionally needs every selected aid's loss and damage warranty to
                // be unexpired or absent.
                if (isRepairEligible && noActiveLossAndDamage(selectedAids)) {
                    JMenuItem replacementItem = new JMenuItem(labels.getString("AID_STATE_TRANSITION_LOSS_AND_DAMAGE_REPLACEMENT"), OMSClient.loadIcon("BLANK_ICON"));
                    replacementItem.addActionListener(new ClientAidsReplacementListener(this));
                    popupMenu.add(replacementItem, menuConstraints);
                    GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
                }
            }
        }
        // Re-applies the look-and-feel to the rebuilt menu so all of its newly added items render
        // consistently.
        popupMenu.updateUI();
    }

    /**
     * Empty hook for subclasses; buildPopupMenu calls it for single, non-reserved selections,
     * after the RFC item.
     */
    protected void populateMenuExtras() {

    }

    /**
     * Two checks run in turn. First, a merge template naming manufacturers, unless it is of type
     * 5, must list the selected model's manufacturer id. Then the template type must fit the aid
     * state: types 5 and 11 for states 0 to 10 other than 1 and 4, type 9 for the repair-order
     * states, type 10 for state 4. For example, type 11 listing "3,7", a model from manufacturer 7
     * and state 6 passes both checks; state 4 would fail the second.
     */
    private boolean isTemplateApplicable(final MergeTemplate clientMergeTemplate, int state) {
        boolean isTemplateApplicable = true;
        // The model is always taken from selectedAid, so the manufacturer check assumes the menu
        // is for that aid.
        if (clientMergeTemplate.getManufacturers() != null && clientMergeTemplate.getTemplateTypeId() != 5L) {
            HearingAidModel clientModel = globalSettings.getModel(selectedAid.getModelID().getModelId());
            // Splits on commas and compares each piece as an exact string with the manufacturer
            // id, so "3,7" matches manufacturer 7.
            isTemplateApplicable = Arrays.asList(clientMergeTemplate.getManufacturers().split(",")).contains(Long.toString(clientModel.getManufacturerId()));
        }
        if (isTemplateApplicable) {
            isTemplateApplicable = (clientMergeTemplate.getTemplateTypeId() == 5L || clientMergeTemplate.getTemplateTypeId() == 11L)
                    && state >= 0 && state <= 10 && state != 1 && state != 4 && state != 20;

            if (!isTemplateApplicable) {
                // Only reached when the type 5 or 11 rule failed; a type-9 template passes when
                // the state is one of OMSConstants.REPAIR_ORDER_FORM_AID_STATES.
                isTemplateApplicable = clientMergeTemplate.getTemplateTypeId() == 9L && Arrays.asList(OMSConstants.REPAIR_ORDER_FORM_AID_STATES).contains(state);
            }
            if (!isTemplateApplicable) {
                isTemplateApplicable = (clientMergeTemplate.getTemplateTypeId() == 10L) && (state == 4);
            }
        }
        return isTemplateApplicable;
    }

    /**
     * A reserved aid (state 18) opens its stock aid record, fetched by stock aid id; any other
     * state opens the client aid details dialog for this client. Both dialogs receive the
     * enclosing panel.
     */
    final void openAidDialog() {

        // reserved aids open the stock aid details dialog
        if (selectedAid.getState() == 18) {
            StockAidDetailsDialog dialog = new StockAidDetailsDialog(GUIUtil.getOMSParentFrame(), true,
                    mainWindowActions, mainWindowActions.getStockAid(selectedAid.getStockAidId().longValue()), parentPanel);
            dialog.addWindowListenerToBringDialogToFront();
            dialog.setVisible(true);
        } else {
            AidDetailsDialog dialog = new AidDetailsDialog(GUIUtil.getOMSParentFrame(), true, mainWindowActions, this.client, selectedAid, null, null, this.parentPanel);
            dialog.addWindowListenerToBringDialogToFront();
            dialog.setVisible(true);

        }
    }

    /**
     * For each aid the condition reduces to "stock aid id above 0 and state 18". For example,
     * stock id 5 in state 18 passes, while stock id 5 in state 2 fails. An empty list gives true,
     * and a null stock aid id throws on unboxing.
     */
    public boolean allStockAids(java.util.List<ClientAid> clientAids) {
        boolean isStockAids = true;
        for (ClientAid aid : clientAids) {
            if (!(aid.getStockAidId() > 0 && (aid.getStockAidId() <= 0 || aid.getState() == 18)))
                isStockAids = false;
        }
        return isStockAids;
    }

    /**
     * Checks each state with OMSUtil.isEligibleForNewRepair and stops at the first ineligible aid;
     * an empty list gives true.
     */
    private boolean allRepairEligible(java.util.List<ClientAid> clientAids) {

        for (ClientAid aid : clientAids) {
            if (!OMSUtil.isEligibleForNewRepair(aid.getState()))
                return false;
        }
        return true;
    }

    /**
     * Returns false as soon as one aid's warranty date lies before today, using the same day count
     * as getAvailableTransitions; aids without a warranty date do not block, and an empty list
     * gives true.
     */
    private boolean noActiveLossAndDamage(java.util.List<ClientAid> clientAids) {

        for (ClientAid incoming : clientAids) {
            if (incoming.getLossAndDamageWarranty() != null) {
                Period warrantyExp = new Period(new LocalDate(incoming.getLossAndDamageWarranty().getMilliseconds(globalSettings.getClinicTimeZone())), new LocalDate(), PeriodType.days());
                int warrantyExpDays = warrantyExp.getDays();
                if (warrantyExpDays > 0)
                    return false;
            }
        }
        return true;
    }

    /**
     * Accepts aids in states 2, 5, 6 or 18 and above whose model style is not custom, stopping at
     * the first that fails; an empty list gives true.
     */
    private boolean allStandardAids(java.util.List<ClientAid> clientAids) {
        for (ClientAid aid : clientAids) {
            HearingAidModel model = globalSettings.getModel(aid.getModelID().getModelId());
            int state = aid.getState();
            // accepted states: 2, 5, 6 and 18 upwards
            boolean standardState = state == 2 || (state >= 5 && state <= 6) || state >= 18;
            // Each aid's model must be known to globalSettings, since its style is read before the
            // result is decided.
            if (!standardState || model.getStyle().isCustom()) {
                return false;
            }
        }
        return true;
    }

    private boolean allReservedStockAids(List<ClientAid> clientAids) {
        // True only when every aid is in state 2 with a stock aid id above 0 and a client aid id
        // of 0; anyMatch on an empty list is false, so an empty list gives true.
        boolean isReservedStockAids = clientAids.stream().anyMatch(aid -> !(aid.getState() == 2 && (aid.getStockAidId() > 0 && aid.getId() == 0)));
        return !isReservedStockAids;
    }

    /**
     * Fills the options list with the names of the given aid's options.
     */
    void populateOptions(ClientAid selectedAid) {
        // Each call starts from an empty list; an aid with null options leaves it empty.
        optionNames.clear();
        if (selectedAid.getOptions() != null) {
            // Every option id must resolve through globalSettings.getOption, since its name is
            // read straight away.
            for (Long id : (Collection<Long>) (Collection) selectedAid.getOptions()) {
                optionNames.add(globalSettings.getOption(id.longValue()).getName());
            }
        }
        // The JList is given the same Vector that clearOptions later empties.
        optionsList.setListData(optionNames);

    }

    /**
     * Besides replacing the rows, this resets the selection, hides a stale popup and recomputes
     * whether the send-for-repair button is enabled.
     */
    public void setClientAids(Collection clientAids) {
        tableModel.setAids(clientAids);
        // clear the selections, if there are any
        aidTable.getSelectionModel().clearSelection();
        // hide the popup, cause its showing info from the last selection, which is now out of date
        popupMenu.setVisible(false);
        // enable send for repair if any listed aid is eligible for repair
        boolean anyClientsEligibleForRepair = false;
        if (tableModel.getRows() != null && tableModel.getRows().length > 0) {
            int i = 0;
            // Stops at the first row whose state is eligible for a new repair. For example, rows
            // in states 6, 2 and 9 stop at the first eligible one; with no eligible row, or no
            // rows, the button is disabled.
            while (tableModel.getRows().length > i && !anyClientsEligibleForRepair) {
                anyClientsEligibleForRepair = OMSUtil.isEligibleForNewRepair(((ClientAid) tableModel.getRows()[i++]).getState());
            }
        }
        sendForRepairButton.setEnabled(anyClientsEligibleForRepair);
    }

    /**
     * Returns the aids in the order of the table's selected row indices, which are passed straight
     * to the model; an empty selection gives an empty list.
     */
    public java.util.List<ClientAid> getSelectedAids() {
        java.util.List<ClientAid> returnList = new ArrayList<ClientAid>();
        // get the selected rows from the table
        int[] rowSelection = aidTable.getSelectedRows();
        // iterate them, and add the associated items to a new collection
        for (int i : rowSelection) {
            returnList.add(tableModel.getAidAt(i));
        }
        return returnList;
    }

    /**
     * Looks through currentOrder's new-aid orders for the one whose client aid id equals
     * selectedAid's id and returns its deliverer id. The result is 0 when there is no current
     * order, no aid orders, or no match.
     */
    protected long getDeliveredById() {
        long clinetAidDeliveredById = 0;
        if (currentOrder != null && currentOrder.getAidOrders() != null) {
            boolean aidFound = false;
            for (Iterator iter = currentOrder.getAidOrders().stream().filter(NewAidOrder.class::isInstance).iterator(); iter.hasNext() && !aidFound; ) {
                NewAidOrder newAidOrder = (NewAidOrder) iter.next();
                // Iteration stops at the first match, so a second matching aid order is never
                // read.
                if (newAidOrder.getClientAidId().getId() == selectedAid.getId()) {
                    aidFound = true;
                    clinetAidDeliveredById = newAidOrder.getDeliveredById();
                }
            }
        }
        return clinetAidDeliveredById;
    }

    /**
     * States 0, 2, 3, 5, 6 and 21 are editable; every other state is not.
     */
    private boolean isEditableState(ClientAid clientAid) {
        int clientAidState = clientAid.getState();
        return ((clientAidState == 0) ||
                (clientAidState == 2) ||
                (clientAidState == 21) ||
                (clientAidState == 3) ||
                (clientAidState == 5) ||
                (clientAidState == 6));
    }

    /**
     * Dispatches on the reply's type and then on actionMode. Replies whose mode matches no branch
     * are ignored, except that a null reply always clears the options and is forwarded to the
     * enclosing panel.
     */
    @Override
    public void handleSuccess(Object response) {

        if (response instanceof ClientOrder) {

            currentOrder = (ClientOrder) response;
            // Every ClientOrder reply is stored as currentOrder before the mode is checked, even
            // when no branch then uses it.
            if (actionMode == 1) {
                mainWindowActions.showClientOrder(this.client, currentOrder, resultPanel);
            } else if (actionMode == 2) {

                // Mode 2 prints mergeTemplate for this client, passing the selected aid's id and
                // the order as template parameters.
                HashMap templateSpecificParams = new HashMap();
                templateSpecificParams.put("clientAidId", selectedAid.getId());
                templateSpecificParams.put("clientOrder", currentOrder);
                TargetedClientInformation[] clients = {client};
                // The fitter is the order's practitioner, looked up in the current user's branch;
                // an order without a practitioner prints with no fitter.
                User fitter = currentOrder.getPractitionerId() != null ? globalSettings.getUser(new UserID(mainWindowActions.getCurrentUser().getBranchId(), currentOrder.getPractitionerId().longValue())) : null;

                mainWindowActions.printMergeTemplate(clients, null, mergeTemplate, null, fitter, null, templateSpecificParams, null, false);
            } else if (actionMode == 7) {
                // Mode 7 opens accountingTemplate for the order and client.
                mainWindowActions.showOrderAccountingTemplate(currentOrder, client, accountingTemplate);
            }
        } else if (response instanceof ReturnOrder) {


            ReturnOrder returnOrder = (ReturnOrder) response;
            // A return order is used only for printing (mode 2) and is passed to the template as
            // "returnOrder", with no fitter.
            if (actionMode == 2) {
                HashMap templateSpecificParams = new HashMap();
                templateSpecificParams.put("returnOrder", returnOrder);
                TargetedClientInformation[] clients = {client};
                mainWindowActions.printMergeTemplate(clients, null, mergeTemplate, null, null, null, templateSpecificParams, null, false);

            }
        } else if (response instanceof ClientAid) {
            // An updated aid is forwarded only for the undo actions, modes 3, 4 and 5; the
            // enclosing panel decides how to refresh.
            if (actionMode == 4 || actionMode == 3 || actionMode == 5) {
                parentPanel.handleSuccess(response);
            }
        } else if (response == null) {
            clearOptions();
            parentPanel.handleSuccess(null);
        }
    }

    /**
     * Clears the Vector already handed to optionsList and repaints, so the list shows empty
     * without a new setListData call.
     */
    public void clearOptions() {
        optionNames.clear();
        optionsScroll.repaint();
    }

    /**
     * Empties the aid table and the options list, ready for a reload.
     */
    public void reset() {
        // setClientAids with an empty list also clears the selection, hides the popup and disables
        // send-for-repair.
        setClientAids(new ArrayList<ClientAid>());
        clearOptions();
    }

    /**
     * Shows an error only for the undo actions: 4 (unreceive), 3 (undeliver) and 5 (undo return);
     * a failure in any other mode is silent here.
     */
    @Override
    public void handleError() {
        if (actionMode == 4) {
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString("UNRECEIVE_AID_ERROR_MESSAGE"), labels.getString("UNRECEIVE_AID_ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
        } else if (actionMode == 3) {
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString("UNDELIVER_AID_ERROR_MESSAGE"), labels.getString("UNDELIVER_AID_ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
        } else if (actionMode == 5) {
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString("UNDO_RETURNED_AID_ERROR_MESSAGE"), labels.getString("UNDO_RETURNED_AID_ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Creates and lays out the panel's components.
     */
    private void initComponents() {
        // Lays out mainPanel in four rows: the aid table in row 0, the inactive toggle and
        // send-for-repair button in row 1, history (weightx 0.8) beside options (0.2) in row 2,
        // and the action buttons in row 3.
        java.awt.GridBagConstraints gridBagConstraints;

        mainPanel = new javax.swing.JPanel();
        tableScroll = new javax.swing.JScrollPane();
        aidTable = new DataGridTable();
        optionsScroll = new javax.swing.JScrollPane();
        optionsList = new javax.swing.JList<>();
        historyScroll = new javax.swing.JScrollPane();
        historyTable = new DataGridTable();
        actionButtonPanel = new javax.swing.JPanel();
        // The button enables itself from the current user's privileges: 2 for ordering a new aid
        // here, 30 for the stock-aid button below.
        newAidButton = new PrivilegeButton(OMSClient.getCurrentUser());
        long[] orderNewPrivilege = new long[]{2L};
        newAidButton.setPrivilegeIds(orderNewPrivilege);
        stockAidButton = new PrivilegeButton(OMSClient.getCurrentUser());
        long[] orderStockPrivilege = new long[]{30L};
        stockAidButton.setPrivilegeIds(orderStockPrivilege);
        refreshButton = new JButton();
        toggleButtonPanel = new javax.swing.JPanel();
        showInactiveToggle = new javax.swing.JToggleButton();
        sendForRepairButton = new javax.swing.JButton();

        setLayout(new java.awt.GridBagLayout());

        mainPanel.setLayout(new java.awt.GridBagLayout());

        tableScroll.setBorder(null);
        // Presses and releases on the empty part of the scroll area get the same popup and editing
        // handling as the table, so right-clicking below the last row still opens the menu for the
        // current selection.
        tableScroll.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                onTableMousePressed(evt);
            }

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                onTableMouseReleased(evt);
            }
        });

        // Rows are 52 pixels high, tall enough for multi-line cells.
        aidTable.setRowHeight(52);
        aidTable.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                onTableMouseClicked(evt);
            }

            public void mousePressed(java.awt.event.MouseEvent evt) {
                onTableMousePressed(evt);
            }

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                onTableMouseReleased(evt);
            }
        });
        tableScroll.setViewportView(aidTable);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.4;
        mainPanel.add(tableScroll, gridBagConstraints);

        optionsScroll.setBorder(javax.swing.BorderFactory.createTitledBorder(labels.getString("OPTIONS_LABEL")));
        optionsList.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        optionsScroll.setViewportView(optionsList);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.2;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        mainPanel.add(optionsScroll, gridBagConstraints);

        historyScroll.setBorder(javax.swing.BorderFactory.createTitledBorder(labels.getString("HEARING_AID_HISTORY_PANEL_TITLE")));
        historyTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_NEXT_COLUMN);
        historyTable.setRowSelectionAllowed(false);
        historyScroll.setViewportView(historyTable);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.8;
        gridBagConstraints.weighty = 0.4;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 5);
        mainPanel.add(historyScroll, gridBagConstraints);

        actionButtonPanel.setMaximumSize(null);
        newAidButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(labels.getString("BUTTON_CREATE_NEW_ITEM_ICON"))));
        newAidButton.setText(labels.getString("ORDER_NEW_AID_BUTTON"));
        newAidButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onOrderNewAid(evt);
            }
        });

        // newAidButton is added first and stockAidButton second; initAddButton depends on this
        // order when it inserts the Add button by index.
        actionButtonPanel.add(newAidButton);

        stockAidButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(labels.getString("BUTTON_CREATE_NEW_ITEM_ICON"))));
        stockAidButton.setText(labels.getString("ORDER_STOCK_AID_BUTTON"));
        stockAidButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onOrderStockAid(evt);
            }
        });

        actionButtonPanel.add(stockAidButton);

        refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(labels.getString("BUTTON_REFRESH_ICON"))));
        // No listener is attached here; getRefreshButton exposes the button.
        refreshButton.setText(labels.getString("REFRESH_BUTTON"));
        actionButtonPanel.add(refreshButton);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 10, 0);
        mainPanel.add(actionButtonPanel, gridBagConstraints);

        toggleButtonPanel.setLayout(new java.awt.GridBagLayout());

        showInactiveToggle.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        showInactiveToggle.setText(labels.getString("SHOW_INACTIVE_ITEMS"));
        showInactiveToggle.setFocusPainted(false);
        showInactiveToggle.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onToggleInactive(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 0, 5);
        toggleButtonPanel.add(showInactiveToggle, gridBagConstraints1);

        sendForRepairButton.setFont(GuiConstants.plainFont);
        sendForRepairButton.setText(labels.getString("SEND_ITEMS_FOR_REPAIR_BUTTON"));
        // Starts disabled until setClientAids finds an aid eligible for repair.
        sendForRepairButton.setEnabled(false);
        sendForRepairButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onOpenClientAids(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.LINE_START;
        toggleButtonPanel.add(sendForRepairButton, gridBagConstraints1);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 10, 0);
        mainPanel.add(toggleButtonPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.8;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        add(mainPanel, gridBagConstraints);

    }

    /**
     * Handles the popup trigger first, because Swing reports it on press on some platforms, then
     * starts editing column 0 of the row under the pointer.
     */
    private void onTableMousePressed(java.awt.event.MouseEvent evt) {

        showPopupIfTrigger(evt);
        // this causes editing to start correctly on click
        JTable grid = aidTable;
        int row = aidTable.rowAtPoint(evt.getPoint());
        // rowAtPoint gives -1 below the last row, and JTable.editCellAt returns false for a
        // negative row, so a press on empty space starts no edit.
        grid.editCellAt(row, 0);

    }

    /**
     * Depending on the platform, Swing reports the popup trigger on press or on release, so both
     * mouse handlers call this. With more than one row selected, the selection is kept. Otherwise
     * the clicked row, if any, becomes the only selection. The menu is shown only when it ended up with
     * items.
     */
    private void showPopupIfTrigger(MouseEvent evt) {

        if (evt.isPopupTrigger()) {
            int rowClicked = aidTable.rowAtPoint(new Point(evt.getX(), evt.getY()));
            // With several rows already selected the selection is kept, so the menu acts on all of
            // them. For example, with rows 1 to 3 selected, a right-click on row 5 leaves rows 1
            // to 3 selected.
            if (rowClicked >= 0 && aidTable.getSelectedRowCount() <= 1) {
                aidTable.setRowSelectionInterval(rowClicked, rowClicked);
            }
            // No menu is built while selectedAid is null.
            if (selectedAid != null) {
                buildPopupMenu(selectedAid);
                // An empty menu is never shown.
                if (popupMenu.getComponents().length > 0) {
                    popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
                }
            }
        }
    }

    /**
     * Mirrors onTableMousePressed for platforms that report the popup trigger on release.
     */
    private void onTableMouseReleased(java.awt.event.MouseEvent evt) {
        showPopupIfTrigger(evt);
        // this causes editing to start correctly on click
        JTable grid = aidTable;
        int row = aidTable.rowAtPoint(evt.getPoint());
        grid.editCellAt(row, 0);
    }

    private void onOpenClientAids(java.awt.event.ActionEvent evt) {
        ClientID clientId = new ClientID(client.getBranchId(), client.getId());

        // Opens a new repair order for this client with no existing order, and this panel as the
        // result panel.
        mainWindowActions.showRepairOrder(clientId, (ClientOrder) null, true, false, null, true, this);

    }

    /**
     * Click events need no handling; press and release already cover the popup and editing.
     */
    private void onTableMouseClicked(java.awt.event.MouseEvent evt) {
    }

    private void onToggleInactive(java.awt.event.ActionEvent evt) {
        // A selected toggle means inactive aids should be shown, so the model is told false for
        // display-active-only.
        boolean displayActive = !showInactiveToggle.isSelected();
        tableModel.accept(Boolean.valueOf(displayActive));
    }

    private void onOrderNewAid(java.awt.event.ActionEvent evt) {
        // When accounting requires a health card, a client without a valid number gets an error
        // dialog and no order is opened.
        if (OMSClient.isHealthCardRequiredForAccounting() && !mainWindowActions.isValidHealthCardNo(this.client.getHealthCardNo())) {
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString("HEALTH_CARD_REQUIRED_ERROR_MESSAGE"), labels.getString("HEALTH_CARD_REQUIRED_ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
            return;
        }

        mainWindowActions.showNewAidOrder((StockOrder) null, client);
    }

    private void onOrderStockAid(java.awt.event.ActionEvent evt) {
        // The cast relies on Client being a ClientID; every aid in the table is passed along.
        mainWindowActions.showClientAidList((ClientID) client, getAllAids(), (Pair) null);
    }

    /**
     * Moves the selected aids to the loss/damage transition (state 7 from state 6, otherwise state 13).
     * @param transitiontoCostLiable true to describe the transition as a loss and damage replacement
     */
    void transitionSelectedAids(boolean transitiontoCostLiable) {

        // Every selected aid is included whatever its state. An aid in state 6 moves to 7 and any
        // other state to 13; for example, a selection of aids in states 6 and 12 gives the
        // transitions 6 to 7 and 12 to 13.
        Set aidtransitions = new HashSet();
        List aids = getSelectedAids();

        for (Object aid1 : aids) {
            ClientAid selectedClientAid = (ClientAid) aid1;
            AidStateTransition transition = new AidStateTransition(selectedClientAid.getState(), selectedClientAid.getState() == 6 ? 7 : 13, labels);
            if(transitiontoCostLiable) {
                transition.setDescription(labels.getString("AID_STATE_TRANSITION_LOSS_AND_DAMAGE_REPLACEMENT"));
            }
            aidtransitions.add(new Pair(selectedClientAid, transition));
        }

        // The client and the set of aid and transition pairs are handed over together.
        mainWindowActions.showAidTransitions(this.client, aidtransitions);
    }

    /**
     * Copies the model's rows into a new list, so callers can change it without touching the
     * table; an empty or null row array gives an empty list.
     */
    public java.util.List<ClientAid> getAllAids() {
        List<ClientAid> response = new LinkedList<>();
        if(tableModel.getRows() != null && tableModel.getRows().length > 0) {
            int row = 0;
            while (row < tableModel.getRows().length) {
                response.add((ClientAid) tableModel.getRows()[row++]);
            }
            return response;
        }
        return response;
    }

    /**
     * Exposed so the enclosing panel can attach its own refresh action.
     */
    public JButton getRefreshButton() {
        return refreshButton;
    }

    public ClientAid getSelectedAid() {
        return selectedAid;
    }

    public AidStateTransition getSelectedTransition() {
        return selectedTransition;
    }

    /**
     * Firing with a null old value means PropertyChangeSupport notifies listeners on every call,
     * even when the same transition is set twice. The property name matches
     * SELECTED_TRANSITION_PROPERTY.
     */
    void setSelectedTransition(AidStateTransition selectedTransition) {
        this.selectedTransition = selectedTransition;
        propertyChangeSupport.firePropertyChange("selectedTransition", null, selectedTransition);
    }

    public ClientOrder getCurrentOrder() {
        return currentOrder;
    }

    public void setCurrentOrder(ClientOrder currentOrder) {
        this.currentOrder = currentOrder;
    }

    /**
     * The health-card check runs first. Then only selected aids in state 18 are collected, each
     * fetched as a saved StockAid. With none collected the loan dialog opens for clientAid;
     * otherwise the return-to-stock dialog opens, but only for holders of privilege 116.
     */
    final void openReturnToStockDialog(final ClientAid clientAid) {

        if (OMSClient.isHealthCardRequiredForAccounting() && !mainWindowActions.isValidHealthCardNo(client.getHealthCardNo())) {
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), OMSClient.loadLabels().getString("HEALTH_CARD_REQUIRED_ERROR_MESSAGE"), OMSClient.loadLabels().getString("HEALTH_CARD_REQUIRED_ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
            return;
        }

        // A local list, separate from the stockAids field that buildPopupMenu fills.
        java.util.List<StockAid> stockAids = new ArrayList<>();
        for (ClientAid selectedAid : getSelectedAids()) {
            if (selectedAid.getState() == 18) {
                StockAid savedAid = OMSClient.getGuiController().getStockAid(selectedAid.getStockAidId().longValue());
                stockAids.add(savedAid);
            } else {

                // Create the AID.
                StockAid stockAid = new StockAid();
                stockAid.setBranchId(client.getBranchId());
                stockAid.setTripId(client.getTripId());
                stockAid.setId(selectedAid.getStockAidId());
                stockAid.setClientId(client.getId());
                stockAid.setModelID(selectedAid.getModelID());
                stockAid.setSerialNumber(selectedAid.getSerialNumber());
                stockAid.setMfrInvoiceAmount(selectedAid.getMfrInvoiceAmount());
                stockAid.setState(1);

            }
        }
        if (stockAids.isEmpty()) {
            mainWindowActions.showLoanDialog(client, clientAid, true);
        } else if (checkPrivilege(Integer.valueOf(116))) {
            // checkPrivilege has already shown the required-privileges dialog when it returned
            // false, so nothing more is shown on refusal.
            ReturnToStockDialog dialog = new ReturnToStockDialog(GUIUtil.getOMSParentFrame(), true, mainWindowActions, this.parentPanel, stockAids);
            dialog.addWindowListenerToBringDialogToFront();
            dialog.setVisible(true);
        }
    }

    /**
     * deletes an Added state aid
     */
    final void deleteAddedAid(ClientAid clientAid) {

        // check the required privilege
        if (!mainWindowActions.getCurrentUser().hasPrivilege(108L)) {
            // Without privilege 108 the user is only told which privilege is needed.
            java.util.List<Integer> requiredPrivileges = new ArrayList<Integer>();
            requiredPrivileges.add(Integer.valueOf(108));
            OMSUtil.showRequiredPrivilegesDialog(requiredPrivileges);
        } else {
            // check the selected aid has not been sent for repair
            if (clientAid.getRepairOrderOrderId() != null && clientAid.getRepairOrderOrderId().longValue() != 0L) {
                // An aid with a non-zero repair order id cannot be deleted; a null or 0 id counts
                // as no repair order.
                GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString("CANNOT_DELETE_ADDED_ITEM_DUE_TO_REPAIR_ORDER_MESSAGE"), labels.getString("CANNOT_DELETE_ADDED_ITEM_DIALOG_TITLE"), JOptionPane.WARNING_MESSAGE);
            } else {
                // allow the warning and delete
                int option = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), labels.getString("DELETE_ADDED_CLIENT_AID_WARNING_PROMPT"), labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                // Only an explicit Yes proceeds; No or closing the dialog leaves the aid
                // untouched.
                if (option == JOptionPane.YES_OPTION) {
                    // The request reports back to this panel as its result panel.
                    mainWindowActions.showClientAidLong(clientAid, client.getId(), this);
                }
            }
        }
    }

    /**
     * Checks the current user's privilege silently, without the required-privileges dialog.
     */
    boolean userHasRequiredPermission(int privilege) {
        return OMSClient.getCurrentUser().hasPrivilege(privilege);
    }

    /**
     * Unlike userHasRequiredPermission, this shows the required-privileges dialog when the current
     * user lacks the privilege, then returns false.
     */
    private boolean checkPrivilege(Integer privilege) {
        boolean hasPrivilege = true;
        if (!OMSClient.getCurrentUser().hasPrivilege(privilege.intValue())) {
            hasPrivilege = false;
            OMSUtil.showRequiredPrivilegesDialog(privilege);
        }

        return hasPrivilege;
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        String propertyName = event.getPropertyName();
        // Only the navigator's "client" property is acted on; other property changes, such as
        // those from the aid table, are ignored.
        if (propertyName.equals("client")) {
            this.client = (Client) event.getNewValue();
        }
    }

    /**
     * Make the Options list visible if requested and properly configured
     *
     * @param on a request to display the options list
     */
    public void setOptionsVisible(boolean on) {

        // In catalogue mode the list is always visible whatever is requested; otherwise the
        // argument decides, so false hides it.
        optionsScroll.setVisible(OMSClient.isAidOptionsCatalogue() || on);

    }

}
