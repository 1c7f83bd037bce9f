/*
 * Builds the last step of order editing: a panel that shows the order's items, how its cost is
 * split among insurers, and its notes, together with header fields for date, location,
 * practitioner, financing terms, invoice template and referrer. The constructor creates the
 * widgets, fills each combo box from the order and the global settings, builds both table models
 * by reflection from class names in the resource bundle, and then registers the panel as a
 * property change listener on the order. Widget listeners write each choice straight into the
 * ClientOrder and then either call notifyObservers or recheck the buttons. Order changes come back
 * through propertyChange, which reapplies automatic allocation to the full-pay insurer and
 * refreshes the notes, location and referrer shown. Save, draft and convert share one enablement
 * rule, and callers attach their own button handlers through the add…Listener methods.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.common.accounting.FinancingTerms;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientInformation;
import com.norvaza.oms.common.client.ClientPhysicianInformation;
import com.norvaza.oms.common.client.InsurancePolicy;
import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerOrderCoverage;
import com.norvaza.oms.common.marketing.GenericReferralSource;
import com.norvaza.oms.common.marketing.Interaction;
import com.norvaza.oms.common.marketing.InteractionComparator;
import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.common.marketing.MarketingCampaignDto;
import com.norvaza.oms.common.marketing.ReferrerType;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.RepairOrder;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.client.ReferrerDialog;
import com.norvaza.oms.gui.common.CalendarButton;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.HtmlToolTip;
import com.norvaza.oms.gui.common.LinkLabel;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.OrderGridTable;
import com.norvaza.oms.gui.common.PhysicianListCellRenderer;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.SearchableHelper;
import com.norvaza.oms.gui.common.TotalRowTable;
import com.norvaza.oms.gui.common.TripComboBox;
import com.norvaza.oms.gui.common.TypedTableModel;
import com.norvaza.oms.gui.reporting.viewer.NotesEditorDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.apache.commons.beanutils.ConstructorUtils;

/**
 * The <b>OrderCostAllocationPanel</b> allows the selection of the order date
 * and the cost allocation of the currently edited order (totals by insurer).
 * It also allows the selection of the location where the order was performed.
 *
 */
public class OrderCostAllocationPanel
    extends ResultPanel
    implements PropertyChangeListener
{
    /**
     * Icon shown by the track-claims link built in initComponents.
     */
    private static final ImageIcon infoIcon = OMSClient.loadIcon("INFORMATION_ICON");

    private static ImageIcon warningIcon = OMSClient.loadIcon("DIALOG_WARNING_ICON");

    /**
     * Replaces the "..." text of the referrer button when the client has recent interactions that
     * match the order's referrer.
     */
    private static ImageIcon recentInteractionsIcon = OMSClient.loadIcon("BUTTON_RECENT_INTERACTIONS_ICON");

    /**
     * Default per-line image in the recent-interactions tool tip; the print variant below is used
     * for printed marketing campaigns instead.
     */
    private static ImageIcon recentInteractionIcon = OMSClient.loadIcon("RECENT_INTERACTION_ICON");

    private static final ImageIcon recentInteractionPrintIcon = OMSClient.loadIcon("RECENT_INTERACTION_PRINT_ICON");

    /**
     * Read once when the class loads, defaulting to true when the setting is absent. When set, the
     * referrer label gets a trailing asterisk and canSave refuses orders without both a referrer
     * type and a referral source.
     */
    private static boolean referralSourceRequired = OMSClient.getGeneralSettingFlag("REFERRAL_SOURCE_INFORMATION_REQUIRED_ON_INVOICE", true);

    /**
     * Property name passed to fireChange after selected order items are deleted, so listeners on
     * this panel can react to item removal.
     */
    public static final String ITEM_REMOVED_EVENT = "ItemRemovedPropertyChange";

    /**
     * Main window, which supplies the current user, the reference date for backdating checks and
     * the client information list used to describe some referrers.
     */
    protected MainWindowActions context;

    protected Client client;

    /**
     * The order's aid orders, read once at construction; canSave reads the current list from the
     * order instead of this field.
     */
    protected Collection aidOrders;

    protected ClientOrder order;

    /**
     * First insurer, in sorted order, among the client's active policies that pays the full
     * amount. It stays null when there is none, and while it is null automatic allocation in
     * propertyChange does nothing.
     */
    protected Insurer fullPayInsurer = null;

    /**
     * Model of the cost allocation table, created reflectively in createCostAllocationModel; it
     * stays null if that construction fails.
     */
    protected InsurerCoverageTableModel2 costAllocationModel;

    /**
     * Single popup reused for every right-click on the deposit row; rebuildDepositMenu empties and
     * refills it before each display.
     */
    protected JPopupMenu popupMenu;

    /**
     * True once a date has been chosen; applyOrderDate keeps it up to date, and both canSave and
     * the invoices button require it.
     */
    protected boolean hasOrderDate = true;

    /**
     * Starts true and is recomputed only in canSave, and only when a practitioner is required, so
     * with that setting off it never blocks saving.
     */
    protected boolean practitionerSelected = true;

    /**
     * Passed to both table models at construction to decide whether item values may be edited.
     */
    protected boolean itemsEditable = false;

    /**
     * When true, canSave treats the aid orders as repair orders and the default invoice template
     * is looked up with type 3.
     */
    protected boolean hasRepairOrder;

    /**
     * When true and there is no repair order, the default invoice template is looked up with type
     * 2.
     */
    protected boolean isReturnOrder;

    /**
     * True while the notes may still be replaced by the invoice template's default note. It
     * becomes false when the order already has notes at construction or when the user opens the
     * notes editor.
     */
    private boolean defaultNotesApplied = true;

    /**
     * Raw interaction list handed to the referrer dialog and filtered in the constructor to build
     * the referrer button tool tip.
     */
    private List<Interaction> recentInteractions;

    /**
     * Set by onNotesClicked once the editor returns notes that differ from the ones before; it is
     * never reset to false within this class.
     */
    protected boolean notesChanged = false;

    /**
     * Notes text captured at the moment notesChanged was set.
     */
    protected String changedNotes;

    /**
     * Created lazily by addPropertyChangeListener or fireChange, whichever runs first.
     */
    protected PropertyChangeSupport propertyChangeSupport;

    /**
     * Mirrors the order's auto cost allocation flag; it is disabled and unchecked when the
     * automatic cost allocation setting is off.
     */
    protected JCheckBox autoAllocateBox;

    /**
     * Holds the selected order date. orderDateField only displays that date, and the constructor
     * adds a listener on its month view that checks the date.
     */
    CalendarButton orderDatePicker;

    private JButton invoicesButton;

    private JButton closeButton;

    private JButton backButton;

    protected JButton referrerButton;

    /**
     * Filled by setInvoiceTemplates; selecting an entry writes the template into the order and
     * shows or hides the notes panel.
     */
    protected JComboBox invoiceTemplateCombo;

    /**
     * Index 0 is a "None" user with id 0, so any index above 0 means a real practitioner is
     * selected.
     */
    private JComboBox practitionerCombo;

    /**
     * Index 0 is "Please select" and index 1 is "None", both plain strings; real FinancingTerms
     * start at index 2.
     */
    private JComboBox financingTermsCombo;

    /**
     * Index 0 is a "None" physician with item id 0, which onReferringProviderChanged maps to a
     * null provider on the order.
     */
    protected JComboBox<String> referringProviderCombo;

    private JLabel clientNameLabel;

    private JLabel clientNameValueLabel;

    private JLabel orderDateLabel;

    private JLabel invoiceTemplateLabel;

    private JLabel locationLabel;

    private JLabel practitionerLabel;

    private JLabel financingTermsLabel;

    protected JLabel referrerLabel;

    protected JLabel referringProviderLabel;

    protected JPanel clientInfoPanel;

    private JPanel orderItemsPanel;

    private JPanel mainPanel;

    private JPanel costAllocationPanel;

    private JPanel centerPanel;

    protected JPanel notesPanel;

    private JScrollPane orderItemsScroll;

    private JScrollPane notesScroll;

    private JScrollPane costAllocationScroll;

    protected JTable orderItemsTable;

    protected JTable costAllocationTable;

    /**
     * Read-only mirror of the order's notes, refreshed in propertyChange; clicking it opens the
     * notes editor.
     */
    private JTextArea notesArea;

    /**
     * Read-only text of the form "type - source"; clicking it opens the referrer dialog if the
     * user holds privilege 102.
     */
    protected JTextField referrerField;

    private TripComboBox tripCombo;

    /**
     * Display-only date field; a click on it opens the date picker's popup while the picker is
     * enabled.
     */
    MaskedTextField orderDateField;

    /**
     * Row of action buttons placed under the client information panel.
     */
    protected ResultPanel buttonBar;

    /**
     * Enabled by canSave; its privileges are set in the constructor according to whether the order
     * is a new aid order.
     */
    protected PrivilegeButton saveButton;

    private PrivilegeButton cancelOrderButton;

    private PrivilegeButton draftButton;

    private PrivilegeButton convertButton;

    /**
     * Hidden when created here, so isSubmitToInsurance returns false unless other code makes it
     * visible.
     */
    protected JCheckBox submitToInsuranceBox;

    /**
     * Help link that is hidden when created here.
     */
    protected JLabel trackClaimsLink;


    /**
     * Creates a new <code>OrderCostAllocationPanel</code> object tied to a
     * <b>ClientOrder</b>.
     *
     * @param context main window
     * @param client Client
     * @param order the order to tie this panel with
     * @param itemsEditable <code>true</code> if order items are editable
     * @param isReturnOrder flags this order as a return order
     * @param hasRepairOrder flags this order as containing a repair/service
     * @param recentInteractions the list of recent interaction to show as a
     *        tool tip
     */
    public OrderCostAllocationPanel(MainWindowActions context, Client client, ClientOrder order, boolean itemsEditable, boolean isReturnOrder, boolean hasRepairOrder,  final List recentInteractions)
    {
        this.context = context;

        this.client = client;

        this.order = order;

        // Keeps a reference to the aid order collection as it is at construction time.
        this.aidOrders = this.order.getAidOrders();

        this.popupMenu = new JPopupMenu();

        this.itemsEditable = itemsEditable;

        this.hasRepairOrder = hasRepairOrder;

        this.isReturnOrder = isReturnOrder;

        this.recentInteractions = recentInteractions;

        // Must run before any other setup, because every widget touched below is created here; it
        // also relies on context and client already being set, since the trip combo needs the
        // current user and the name label needs the client.
        initComponents();

        // Notes already stored on the order must not be overwritten by an invoice template's
        // default note when setInvoiceTemplates later selects a template.
        if (this.order.getNotes() != null && !this.order.getNotes().isEmpty())
        {
            this.defaultNotesApplied = false;
        }

        // store the order's practitioner first, since loading the practitioner
        // combo box resets the order's practitioner
        Long practitionerId = this.order.getPractitionerId();

        // set the data of the practitioner combo box
        loadPractitioners();

        // With financing terms hidden, the combo keeps its empty default model, so its selected
        // index stays -1 and financing terms can only be marked required if this setting is on.
        if (OMSClient.isFinancingTermsVisible())
        {
            loadFinancingTerms();
        }
        else
        {
            this.financingTermsLabel.setVisible(false);
            this.financingTermsCombo.setVisible(false);
        }

        // Builds the referring provider list from the client's physician links; when the client
        // has no such list the combo keeps the placeholder items from initComponents.
        List clientPhysicianInformation =  client.getClientPhysicianInformation();

        if (clientPhysicianInformation != null)
        {
            List physicians = new ArrayList();

            ClientPhysicianInformation physicianInfo;
            Iterator physiciansIterator = clientPhysicianInformation.iterator();

            while (physiciansIterator.hasNext())
            {
                physicianInfo = (ClientPhysicianInformation) physiciansIterator.next();

                // Inactive physicians are kept only when they are the provider already saved on
                // the order, so an existing choice stays selectable.
                if (physicianInfo.isActive() || (this.order.getReferringHealthcareProviderId() != null && physicianInfo.getPhysicianId() == this.order.getReferringHealthcareProviderId()))
                {
                    physicians.add(settings.getPhysician(physicianInfo.getPhysicianId()));
                }
            }

            // The "None" entry is inserted after the model is built, so it always sits at index 0
            // ahead of the real physicians.
            DefaultComboBoxModel model = new DefaultComboBoxModel(physicians.toArray());

            this.referringProviderCombo.setModel(model);

            this.referringProviderCombo.setRenderer(new PhysicianListCellRenderer());

            Physician noneItem = new Physician();

            noneItem.setItemId(0L);
            noneItem.setSurname(labels.getString("NONE_LABEL"));
            noneItem.setGivenName(labels.getString("NONE_LABEL"));

            model.insertElementAt(noneItem, 0);

            // A saved provider is selected by the object that settings returns for its id; with no
            // saved provider the "None" entry is selected.
            if (this.order.getReferringHealthcareProviderId() != null)
            {
                this.referringProviderCombo.setSelectedItem(settings.getPhysician(this.order.getReferringHealthcareProviderId()));
            }
            else
            {
                this.referringProviderCombo.setSelectedIndex(0);
            }
            
            // The invoice template combo is made non-editable and searchable only inside this
            // branch, that is, when the client has a physician information list.
            this.invoiceTemplateCombo.setEditable(false);
            SearchableHelper.createComboBoxSearchable(invoiceTemplateCombo);
        }

        // if there's already a delivery date these controls should be disabled
        this.referrerField.setEnabled(this.order.getDeliveryDate() == null);

        // Like the referrer field, the referrer button and the provider combo are frozen once the
        // order has a delivery date.
        this.referrerButton.setEnabled(this.order.getDeliveryDate() == null);

        this.referringProviderCombo.setEnabled(this.order.getDeliveryDate() == null);

        // Marks the referrer label as mandatory, matching the check in canSave.
        if (referralSourceRequired)
        {
            this.referrerLabel.setText(this.referrerLabel.getText() + " *");
        }

        // For an order not yet saved (id 0), the client's current referrer type and source are
        // copied into the order when both exist and the auto-populate setting allows it.
        if (this.order != null && this.client != null && this.order.getOrderId() == 0 && this.client.getCurrentReferrerTypeId() != null
            && this.client.getCurrentReferralSourceId() != null && OMSClient.getGeneralSettingFlag("AUTOMATICALLY_POPULATE_REFERRAL_SOURCE_INFORMATION", true))
        {
            this.order.setReferrerTypeId(this.client.getCurrentReferrerTypeId());
            this.order.setReferralSourceId(this.client.getCurrentReferralSourceId());
        }

        // Completed sales show their delivery date and other orders their order date; the label
        // switches to "invoice date" further down for the same case.
        if (order.isSaleCompleted())
        {
            orderDatePicker.setSelectedDate(order.getDeliveryDate());
        }
        else
        {
            orderDatePicker.setSelectedDate(order.getOrderDate());
        }

        // The text field is filled only when the picker holds a date, so new orders with no date
        // show an empty field.
        if (orderDatePicker.getSelectedDate() != null)
        {
            orderDateField.setText(orderDatePicker.getSelectedDateString());
        }

        // The date can be changed only while the order has neither a received date nor a delivery
        // date.
        orderDatePicker.setEnabled(order.getReceivedDate() == null && order.getDeliveryDate() == null);

        if (order.isSaleCompleted())
        {
            orderDateLabel.setText(labels.getString("INVOICE_DATE_LABEL"));
        }

        // The order's own flag decides the checkbox only when automatic allocation is enabled
        // globally; otherwise the box is forced off and locked.
        if (OMSClient.isAutomaticCostAllocation())
        {
            autoAllocateBox.setSelected(this.order.isAutoCostAllocation());
        }
        else
        {
            autoAllocateBox.setSelected(false);
            autoAllocateBox.setEnabled(false);
        }

        // define the privileges required by the order buttons
        long[] roles = new long[1];

        // New aid orders require privilege id 2 and all other orders require privilege id 3; the
        // same one-element array is handed to all four order buttons.
        if (order.isNewAidOrder())
        {
            roles[0] = 2L;
        }
        else
        {
            roles[0] = 3L;
        }

        saveButton.setPrivilegeIds(roles);

        cancelOrderButton.setPrivilegeIds(roles);

        draftButton.setPrivilegeIds(roles);

        convertButton.setPrivilegeIds(roles);

        // The order items model class is named in the resource bundle and built with a constructor
        // that must take exactly (ResourceBundle, ClientOrder, ReturnOrder, Client, boolean,
        // boolean). Null is passed for the return order, and Boolean.TYPE makes the last two
        // parameters primitive booleans.
        try
        {
            Object[] args = new Object[] { labels, this.order, null,
                                           this.client, Boolean.valueOf(itemsEditable), Boolean.valueOf(false) };

            Class[] types = new Class[] { ResourceBundle.class, ClientOrder.class, ReturnOrder.class, Client.class, Boolean.TYPE, Boolean.TYPE };

            // invokeExactConstructor matches the declared parameter types exactly, so a model
            // class whose constructor declares different types is not found and ends up in the
            // catch block below.
            TypedTableModel tableModel = (TypedTableModel) ConstructorUtils.invokeExactConstructor(Class.forName(labels.getString("ORDER_ITEMS_PRICING_TABLE_MODEL_CLASS")), args, types);

            this.orderItemsTable.setModel(tableModel);
        }
        catch (Exception ex)
        {
            // On failure the table keeps the placeholder DefaultTableModel from initComponents,
            // and the cast in the next block then fails and is logged as well.
            OMSClient.logErrorWithCause("Unable to instantiate order items table model", ex);
        }

        // Gives the pricing model a back reference so it can call into this panel.
        try
        {
            ((OrderItemsPricingTableModel) this.orderItemsTable.getModel()).setOrderCostAllocationPanel(this);
        }
        catch (Exception ex)
        {
            OMSClient.logErrorWithCause("Unable to tie order cost allocation panel to order items table model", ex);
        }

        ((OrderGridTable) this.orderItemsTable).setCurrentOrder(this.order);

        ((OrderGridTable) this.orderItemsTable).setEditable(OMSClient.isCoverageWarningShown());

        // Selects the order's trip, then writes the selected item's id back, so the order's trip
        // id always matches the location shown.
        tripCombo.setSelectedItem(settings.getTrip(this.order.getTripId()));

        this.order.setTripId(((Trip) tripCombo.getSelectedItem()).getItemId());

        // The location is locked once the order has been delivered.
        tripCombo.setEnabled(this.order.getDeliveryDate() == null);

        // a practitioner saved with the order overrides the client's practitioner
        if (practitionerId != null)
        {
            // Precedence for the practitioner: the one saved on the order; otherwise the client's
            // practitioner if the setting says so; otherwise, for an undelivered order, the
            // current user when they are a practitioner, or else the client's practitioner.
            practitionerCombo.setSelectedItem((settings.getUser(new UserID(client.getBranchId(), practitionerId))));
        }
        else if (OMSClient.isUseClientPractitionerForOrder())
        {
            if (client.getPractitionerId() != null)
            {
                practitionerCombo.setSelectedItem((settings.getUser(new UserID(client.getBranchId(), client.getPractitionerId()))));
            }
        }
        else
        {
            if (order.getDeliveryDate() == null && context.getCurrentUser().isPractitioner())
            {
                practitionerCombo.setSelectedItem(context.getCurrentUser());
            }
            else if (client.getPractitionerId() != null && order.getDeliveryDate() == null && !context.getCurrentUser().isPractitioner())
            {
                practitionerCombo.setSelectedItem((settings.getUser(new UserID(client.getBranchId(), client.getPractitionerId()))));
            }
        }

        // decide whether the practitioner may still be changed
        boolean practitionerEnabled = (order.getDeliveryDate() == null)
                                      && ( OMSClient.isOrderPractitionerEditable() || (!OMSClient.isOrderPractitionerEditable() && practitionerCombo.getSelectedIndex() == 0 ));
        // The combo is editable only before delivery, and then either because the
        // practitioner-editable setting is on or because nothing is selected yet. Example: with
        // the setting off and the client's practitioner preselected at index 3, the combo is
        // disabled.
        practitionerCombo.setEnabled(practitionerEnabled);

        // The cost allocation model is built only after the order's trip, practitioner and
        // referrer have been settled above.
        createCostAllocationModel();

        addOrderItemsMouseListener();

        this.costAllocationTable.addMouseListener(new OrderCostAllocationMouseListener(this));

        // Must precede the first propertyChange call, since automatic allocation needs
        // fullPayInsurer.
        loadPrimaryInsurer(client);

        // A new order goes through the full propertyChange refresh, including automatic
        // allocation. An existing order gets only its buttons and notes refreshed, so its stored
        // coverage is left as is when the panel opens.
        if (this.order.getOrderId() == 0)
        {
            this.propertyChange(null);
        }
        else
        {
            updateButtonStates();
            this.notesArea.setText(this.order.getNotes());
        }

        // Registered after the initial setup, so only later order changes reach propertyChange.
        this.order.addPropertyChangeListener(this);

        // The instance is not kept, so anything it does comes from its constructor using this
        // panel.
        new CostAllocationDocumentListener(this);

        // add listener to the month view of the date picker
        orderDatePicker.getMonthView().addActionListener(new CostAllocationDateValidationListener(this));

        // add key listener to the order items table
        orderItemsTable.addKeyListener(new CostAllocationDeleteKeyListener(this));

        // Keeps only interactions that match the order's referrer type and source within the
        // configured window, which defaults to 90 days.
        if (recentInteractions != null && !recentInteractions.isEmpty())
        {
            List recentItems = OMSUtil.getRecentInteractions(this.recentInteractions, (this.order != null) ? this.order.getReferrerTypeId() : null,
                                                             (this.order != null) ? this.order.getReferralSourceId() : null,
                                                             Integer.parseInt(OMSClient.getGeneralSetting("RECENT_INTERACTIONS_IN_DAYS", "90")));

            if (!recentItems.isEmpty())
            {
                // With matching interactions, the button shows an icon instead of its "..." text
                // and lists them in an HTML tool tip, newest first.
                this.referrerButton.setText("");

                this.referrerButton.setIcon(recentInteractionsIcon);

                // sort interactions in reverse order
                Collections.sort(recentItems, Collections.reverseOrder(new InteractionComparator()));

                String toolTipMessage = "<html>" + labels.getString("RECENT_INTERACTIONS_LABEL") + ":<br /><br />";

                for (Iterator i = recentItems.iterator(); i.hasNext();)
                {
                    Interaction interaction = (Interaction) i.next();

                    // An interaction of type 0 is cast to MarketingCampaign, and it counts as
                    // printed when that campaign's automation type is print.
                    boolean isPrinted = interaction.getInteractionType() == 0 && ((MarketingCampaign) interaction).isAutomationTypePrint();

                    // Each interaction becomes its own div line holding an image, an optional date
                    // prefix and its description.
                    toolTipMessage += ("<div>" + "<img src='" + (isPrinted ? recentInteractionPrintIcon : recentInteractionIcon) + "'/>");

                    if (interaction.getInteractionDate() != null)
                    {
                        // The date is formatted with the aid order date format from the client
                        // settings.
                        toolTipMessage += (interaction.getInteractionDate().format(OMSClient.getAidOrderDateFormat()) + ": ");
                    }

                    toolTipMessage += (interaction.getInteractionDescription() + "</div>");
                }

                toolTipMessage += ("</html>");

                this.referrerButton.setToolTipText(toolTipMessage);
            }
        }
    }


    /**
     * Adds the mouse listener to the order items table.
     */
    protected void addOrderItemsMouseListener()
    {
        // Protected so that subclasses can register a different mouse handling for the items
        // table.
        this.orderItemsTable.addMouseListener(new CostAllocationDoubleClickListener(this));
    }


    /**
     * Builds the cost allocation model reflectively from a bundle class name with the exact
     * signature (ResourceBundle, ClientOrder, Client, boolean, boolean). If that fails the error
     * is logged and costAllocationModel stays null, which setClient and showCostAllocationPopup
     * then dereference.
     */
    protected void createCostAllocationModel()
    {
        try
        {
            Object[] args = new Object[] { labels, this.order,
                                           client, Boolean.valueOf(itemsEditable), Boolean.valueOf(false) };

            Class[] types = new Class[] { ResourceBundle.class, ClientOrder.class, Client.class, Boolean.TYPE, Boolean.TYPE };

            this.costAllocationModel = (InsurerCoverageTableModel2) ConstructorUtils.invokeExactConstructor(Class.forName(labels.getString("ORDER_COST_ALLOCATION_TABLE_MODEL_CLASS")), args, types);

            this.costAllocationTable.setModel(this.costAllocationModel);
        }
        catch (Exception ex)
        {
            OMSClient.logErrorWithCause("Unable to instantiate cost allocation table model", ex);
        }
    }


    /**
     * Sets the practitioner data in the corresponding combo box.
     */
    protected void loadPractitioners()
    {
        // Keeps a user only if they are a practitioner and also active, or the practitioner saved
        // on the order, or the sale is completed and inactive practitioners are editable. Example:
        // an inactive practitioner not on the order appears only for completed sales with that
        // setting on.
        Collection branchUsers = OMSClient.getGlobalSettings().getBranchUsers();

        // create filtered list
        List practitioners = new ArrayList();

        for (Iterator i = branchUsers.iterator(); i.hasNext();)
        {
            User user = (User) i.next();

            if (user.isPractitioner() && ((user.isActive() || (order.getPractitionerId() != null && order.getPractitionerId() == user.getUserId())) || ( order.isSaleCompleted() && OMSClient.isInactivePractitionersEditable())))
            {
                practitioners.add(user);
            }
        }

        // Sorted by User's natural ordering before the "None" entry is added, so "None" stays
        // first no matter how it would sort.
        Collections.sort(practitioners);

        DefaultComboBoxModel model = new DefaultComboBoxModel(practitioners.toArray());

        practitionerCombo.setModel(model);

        User noneItem = new User();

        noneItem.setUserId(0L);
        noneItem.setLastname(labels.getString("NONE_LABEL"));
        noneItem.setUsername(labels.getString("NONE_LABEL"));

        model.insertElementAt(noneItem, 0);

        // JComboBox fires an action event on setSelectedIndex, so this runs onPractitionerChanged
        // and clears the order's practitioner; that is why the constructor reads the id
        // beforehand.
        practitionerCombo.setSelectedIndex(0);

        // Lets the user type into the combo to jump to a practitioner.
        SearchableHelper.createComboBoxSearchable(practitionerCombo);
    }


    /**
     * Loads the financing terms into the corresponding combo box.
     */
    protected void loadFinancingTerms()
    {
        // Active terms are always listed, and inactive ones only for completed sales, so an old
        // invoice can still show the terms it used.
        List financingList = new ArrayList();
        // create filtered list
        if (OMSClient.getGlobalSettings().getFinancingTerms() != null)
        {
            for (Iterator i = OMSClient.getGlobalSettings().getFinancingTerms().iterator(); i.hasNext();)
            {
                FinancingTerms terms = (FinancingTerms) i.next();

                if (terms.isActive() || order.isSaleCompleted())
                {
                    financingList.add(terms);
                }
            }
        }
        // Sorted before the two string placeholders are inserted, so the placeholders always
        // occupy indexes 0 and 1.
        Collections.sort(financingList);
        DefaultComboBoxModel model = new DefaultComboBoxModel(financingList.toArray());

        financingTermsCombo.setModel(model);

        model.insertElementAt(labels.getString("PLEASE_SELECT_LABEL"), 0);

        model.insertElementAt(labels.getString("NONE_LABEL"), 1);

        // No terms on the order selects "Please select". Otherwise the terms from settings are
        // selected, and each selection fires onFinancingTermsChanged.
        if (order.getFinancingTermsID() == null)
        {
            financingTermsCombo.setSelectedIndex(0);
        }
        else
        {
            financingTermsCombo.setSelectedItem(settings.getFinancingTerm(order.getFinancingTermsID()));
        }
    }


    /**
     * Looks up each active policy's insurer in the public map when the insurer type is 1, and in
     * the private map otherwise.
     */
    private void loadPrimaryInsurer(Client client)
    {
        List insurers = new ArrayList();

        Map publicInsurers = OMSClient.getGlobalSettings().getPublicInsurers();

        Map privateInsurers = OMSClient.getGlobalSettings().getPrivateInsurers();

        for (Iterator i = client.getInsurancePolicies().iterator(); i.hasNext();)
        {
            InsurancePolicy policy = (InsurancePolicy) i.next();

            if (policy.isActive())
            {
                // insurer type 1 is a public insurer
                if (policy.getInsurerID().getInsurerType() == 1)
                {
                    insurers.add(publicInsurers.get(policy.getInsurerID()));
                }
                else
                {
                    insurers.add(privateInsurers.get(policy.getInsurerID()));
                }
            }
        }

        // Sorted by Insurer's natural ordering, so when several insurers pay the full amount the
        // first in that order wins.
        Collections.sort(insurers);

        boolean found = false;

        // Stops at the first full-pay insurer; if none is found, fullPayInsurer keeps whatever
        // value it had before.
        for (Iterator i = insurers.iterator(); i.hasNext() && !found;)
        {
            Insurer insurer = (Insurer) i.next();

            if (insurer.isPaysFullAmount())
            {
                this.fullPayInsurer = insurer;

                found = true;
            }
        }
    }


    /**
     * Allocates the amount due to the insurer paying the full amount when
     * automatic cost allocation is selected, and refreshes the notes, buttons,
     * location and referrer shown.
     *
     * @param event <code>PropertyChangeEvent</code> or <code>null</code>
     */
    @Override
    public void propertyChange(PropertyChangeEvent event)
    {
        // Automatic allocation runs only when the box is checked, a full-pay insurer exists and
        // the order has not been delivered; the notes, buttons, location and referrer are
        // refreshed on every call regardless.
        if (autoAllocateBox.isSelected() && fullPayInsurer != null)
        {
            if (order.getDeliveryDate() == null)
            {
                InsurerOrderCoverage insurerCoverage = order.getInsurerCoverage(this.fullPayInsurer);

                // amountDue is what the insurers have not yet covered; it is positive when
                // coverage falls short and negative when coverage exceeds the cost.
                BigDecimal amountDue = order.calculateAmountDue(settings);

                if (insurerCoverage == null)
                {
                    // only add a coverage when an amount is due
                    if (amountDue.compareTo(BigDecimal.ZERO) > 0)
                    {
                        // A new coverage for the full-pay insurer is created with the client
                        // payable amount, not with amountDue, and is added directly to the order's
                        // coverage list.
                        InsurerOrderCoverage coverage = new InsurerOrderCoverage(order, fullPayInsurer,
                                                                                 null, order.calculateClientPayable(settings), null);

                        order.getInsurerCoverage().add(coverage);

                        order.notifyObservers();
                    }
                }
                else
                {
                    // Adds the shortfall or surplus to the existing coverage. Example: coverage
                    // 100 and amountDue 20 gives 120; coverage 30 and amountDue -30 gives 0, and
                    // that coverage is removed.
                    BigDecimal newCoverage = OMSUtil.preciseCurrencyValue(insurerCoverage.getCoveredAmount().add(amountDue));

                    // Nothing changes when amountDue is zero, and a coverage is removed only when
                    // the new amount is exactly zero after rounding to currency precision.
                    if (newCoverage.compareTo(BigDecimal.ZERO) == 0 || amountDue.compareTo(BigDecimal.ZERO) == 0)
                    {
                        if(newCoverage.compareTo(BigDecimal.ZERO) == 0)
                        {
                            order.removeInsurerCoverage(insurerCoverage);
                            order.notifyObservers();
                        }
                    }
                    else
                    {
                        insurerCoverage.setCoveredAmount(newCoverage);
                        order.notifyObservers();                        
                    }
                }
            }
        }

        // The text area always shows the order's current notes, including notes set through the
        // invoice template or the notes editor.
        this.notesArea.setText(order.getNotes());

        updateButtonStates();

        // Resyncs the combo only when its trip differs from the order's, so the combo's own action
        // listener is not triggered needlessly.
        if (tripCombo.getSelectedItem() != null && ((Trip) tripCombo.getSelectedItem()).getItemId() != order.getTripId())
        {
            // keep the location combo box in line with the order's trip
            tripCombo.setSelectedItem(settings.getTrip(order.getTripId()));
        }

        updateReferrerDisplay();
    }


    private void updateReferrerDisplay()
    {
        // Shows nothing unless both a referrer type and a referral source are set on the order.
        if (order != null && order.getReferrerTypeId() != null && order.getReferralSourceId() != null)
        {
            ReferrerType referrerType = settings.getReferrerType(order.getReferrerTypeId());

            String sourceDesc = null;

            // The lookup source depends on the referrer type id: type 3 is looked up as a
            // physician, type 10 as a marketing campaign, type 7 in the main window's client
            // information list, and any other type through the ReferrerType itself.
            if (order.getReferrerTypeId() == 3L)
            {
                Physician physician = settings.getPhysician(order.getReferralSourceId());

                if (physician != null)
                {
                    sourceDesc = physician.getGenericReferralSourceDesc();
                }
            }
            else if (order.getReferrerTypeId() == 10L)
            {
                MarketingCampaignDto marketingCampaign = settings.getMarketingCampaign(order.getReferralSourceId());

                if (marketingCampaign != null)
                {
                    sourceDesc = marketingCampaign.getGenericReferralSourceDesc();
                }
            }
            else if (order.getReferrerTypeId() == 7L)
            {
                boolean found = false;

                // Linear search that stops at the first client information entry whose id equals
                // the referral source id.
                for (Iterator i = this.context.getClientInformationList().iterator(); i.hasNext() && !found;)
                {
                    ClientInformation clientInformation = (ClientInformation) i.next();

                    if (clientInformation != null && clientInformation.getId() == order.getReferralSourceId())
                    {
                        GenericReferralSource source = clientInformation.getEntityID();

                        sourceDesc = source.getGenericReferralSourceDesc();
                        found = true;
                    }
                }
            }
            else
            {
                sourceDesc = referrerType.getReferralSource(order.getReferralSourceId()).getGenericReferralSourceDesc();
            }

            // Example: type "Physician" and source "Smith" gives "Physician - Smith". Without a
            // ReferrerType only the source text is shown.
            String referrerValue = (referrerType != null) ? referrerType.getDescription() + " - " + sourceDesc : sourceDesc;

            this.referrerField.setText(referrerValue);

            this.referrerField.setToolTipText(referrerValue);
        }
        else
        {
            this.referrerField.setText("");

            this.referrerField.setToolTipText("");
        }
    }


    /**
     * Applies the selected date to the order.
     */
    public void applyOrderDate()
    {
        // The order's date is changed only when the picker holds a date. Clearing the picker
        // leaves the old order date in place but disables saving and invoices through
        // hasOrderDate.
        if (orderDatePicker != null && orderDatePicker.getSelectedDate() != null)
        {
            order.setOrderDate(orderDatePicker.getSelectedDate());

            hasOrderDate = true;
        }
        else
        {
            hasOrderDate = false;
        }

        updateButtonStates();
    }


    /**
     * Verifies whether the selected order date is valid.
     *
     * @return <code>true</code> if valid
     */
    public boolean isOrderDateValid()
    {
        // With no date selected the result is false.
        boolean valid = false;

        if (orderDatePicker.getSelectedDate() != null)
        {
            Date date = null;

            // A reference date from the main window is passed only when backdating is not based on
            // the latest similar transaction; otherwise null is passed.
            if (!OMSClient.isBackdateBasedOnLatestSimilar())
            {
                date = context.getReferenceDate(order);
            }

            // The grace period, grace days and future-dating permission all come from client
            // settings; the value 1 identifies the transaction kind to OMSClient.
            valid = OMSUtil.isTransactionDateValid(orderDatePicker.getSelectedDate(), context.getCurrentUser(),
                                                   OMSClient.getBackdateGracePeriod(), OMSClient.getBackdateGracePeriodDays(),
                                                   OMSClient.isFutureDateAccountingAllowed(Integer.valueOf(1)), date);
        }

        return valid;
    }


    /**
     * Updates the save and invoices buttons according to the following rules:
     * <ul>
     *        <li>Save button: only enabled if practitioner is selected and there's a valid date
     * (and order is valid) and the order has not been delivered yet.
     *        <li>Invoices button: only enabled if order is valid and date is valid.
     *        <li>Cancel button: only enabled if order doesnt have Received or Delivery Date
     * </ul>
     */
    protected void updateButtonStates()
    {
        // Save, convert and draft share the rule in canSave, which is evaluated once per button.
        saveButton.setEnabled(canSave());

        convertButton.setEnabled(canSave());

        draftButton.setEnabled(canSave());

        // Before delivery the button depends on a date and a valid order; after delivery it is
        // relabelled to show invoices and is always enabled.
        invoicesButton.setEnabled(hasOrderDate && order.isValid(OMSClient.getGlobalSettings()));

        if (order.getDeliveryDate() != null)
        {
            invoicesButton.setText(labels.getString("SHOW_INVOICES_BUTTON"));

            invoicesButton.setEnabled(true);
        }

        // Cancelling needs a saved order (id not 0), no received or delivery date, privilege 43
        // for the current user and the order's own permission.
        cancelOrderButton.setEnabled(order.getOrderId() != 0 && order.getReceivedDate() == null && order.getDeliveryDate() == null &&
                context.getCurrentUser().hasPrivilege(43L) && order.isCancelVendorOrderAllowed());
    }


    /**
     * Check various factors used to enable/disable the save button. If any
     * of these fail, the save button will be disabled.
     *
     * @return boolean
     */
    protected boolean canSave()
    {
        // Index 0 is the "None" entry, so this requires a real practitioner.
        if (OMSClient.isOrderPractitionerRequired())
        {
            practitionerSelected = practitionerCombo.getSelectedIndex() > 0;
        }

        boolean financingTermSelected = true;

        if (OMSClient.isFinancingTermsRequired())
        {
            // Index above 0 means "None" at index 1 also satisfies the requirement; only "Please
            // select" blocks saving.
            financingTermSelected = financingTermsCombo.getSelectedIndex() > 0;
        }

        boolean allowInvoicesTotalingZero = true;

        // When zero totals are disallowed, the order total must be non-zero. A repair order with
        // any aid order whose repair type id is 0 is still allowed at zero.
        if (!OMSClient.isInvoicesTotalingZeroAllowed())
        {
            allowInvoicesTotalingZero = order.calculateTotal(settings).compareTo(BigDecimal.ZERO) != 0;

            if (hasRepairOrder)
            {
                boolean hasNoRepairFees = false;

                for (Iterator i = order.getAidOrders().iterator(); i.hasNext() && !hasNoRepairFees;)
                {
                    // Every aid order is cast to RepairOrder, which relies on hasRepairOrder
                    // meaning the aid orders are repair orders.
                    RepairOrder repairOrder = (RepairOrder) i.next();

                    if (repairOrder.getRepairTypeId() == 0)
                    {
                        hasNoRepairFees = true;
                    }
                }

                if (hasNoRepairFees)
                {
                    allowInvoicesTotalingZero = true;
                }
            }
        }

        boolean referralSourceValid = true;

        // Both the referrer type and the referral source must be set when a referral source is
        // required.
        boolean noReferrerSelected = referralSourceRequired && (order.getReferrerTypeId() == null || order.getReferralSourceId() == null);

        if (noReferrerSelected)
        {
            referralSourceValid = false;
        }

        // Undelivered orders only; delivered orders can never be saved from this panel.
        return practitionerSelected && hasOrderDate && order.isValid(OMSClient.getGlobalSettings())
        && (order.getDeliveryDate() == null) && financingTermSelected && allowInvoicesTotalingZero && referralSourceValid;
    }


    /**
     * Shows a popup menu for the the cost allocation table which allows
     * clearing the deposits associated with the order by clicking on the deposit
     * line item. This is only available for orders that have not been saved yet.
     *
     * @param event the event that triggered the popup
     */
    protected void showCostAllocationPopup(MouseEvent event)
    {
        // isPopupTrigger fires on press on some platforms and on release on others, so the mouse
        // listener should route both events here.
        if (event.isPopupTrigger())
        {
            int row = costAllocationTable.rowAtPoint(event.getPoint());

            // The deposit menu is offered only for unsaved orders (id 0), on the deposit row, and
            // when the order has at least one deposit.
            if ((order.getOrderId() == 0) && costAllocationModel.isDepositRow(row) && order.getDeposits() != null && order.getDeposits().size() > 0)
            {
                rebuildDepositMenu();

                popupMenu.show(event.getComponent(), event.getX(), event.getY());
            }
        }
    }


    /**
     * Rebuilds the popup menu that contains the deposit allocation choices
     */
    protected void rebuildDepositMenu()
    {
        // Emptied first so repeated right-clicks do not stack duplicate items.
        popupMenu.removeAll();

        JMenuItem deleteDeposits = new JMenuItem(labels.getString("DELETE_DEPOSITS_FROM_ORDER_MENU_ITEM"),
                                                 OMSClient.loadIcon("DELETE_MENU_ICON"));

        deleteDeposits.addActionListener(new ClearDepositsActionListener(this));

        popupMenu.add(deleteDeposits);
    }


    /**
     * Attempt to start value editing in the OrderItemsPricingTableModel
     * based on the click point.
     *
     * @param event the MouseEvent
     */
    protected void editOrderItemValue(MouseEvent event)
    {
        // rowAtPoint and columnAtPoint return -1 outside the table's cells, and that value is
        // passed on to the pricing model unchanged.
        Point selectedPoint = event.getPoint();

        ((OrderItemsPricingTableModel) this.orderItemsTable.getModel()).editValueAt(this.orderItemsTable.rowAtPoint(selectedPoint), this.orderItemsTable.columnAtPoint(selectedPoint));
    }


    /**
     * Passes the clicked cell of the cost allocation table to its model.
     *
     * @param event <code>MouseEvent</code> that triggered this listener
     */
    void editCostAllocationValue(MouseEvent event)
    {
        // The clicked cell is handed to refreshAidCell on the cost allocation model.
        Point selectedPoint = event.getPoint();

        ((InsurerCoverageTableModel2) this.costAllocationTable.getModel()).refreshAidCell(this.costAllocationTable.rowAtPoint(selectedPoint), this.costAllocationTable.columnAtPoint(selectedPoint));
    }


    /**
     * Enables the save button.
     */
    protected void enableSave()
    {
        // Enables saving directly, without checking canSave.
        saveButton.setEnabled(true);
    }


    /**
     * Adds a listener to the save button.
     *
     * @param listener gonna listen to this button's actions
     */
    public void addSaveListener(ActionListener listener)
    {
        this.saveButton.addActionListener(listener);
    }


    /**
     * Adds a listener to the draft button.
     *
     * @param listener add listener to the draft button
     */
    public void addDraftListener(ActionListener listener)
    {
        this.draftButton.addActionListener(listener);
    }


    /**
     * Adds a listener to the convert button.
     *
     * @param listener add a listener to the convert button
     */
    public void addConvertListener(ActionListener listener)
    {
        this.convertButton.addActionListener(listener);
    }


    /**
     * Adds a listener to the close button.
     *
     * @param listener reacts to the close button
     */
    public void addCloseListener(ActionListener listener)
    {
        this.closeButton.addActionListener(listener);
    }


    /**
     * Adds a listener to the cancel button.
     *
     * @param listener ActionListener to add
     */
    public void addCancelListener(ActionListener listener)
    {
        this.cancelOrderButton.addActionListener(listener);
    }


    /**
     * Adds a listener to the invoices button.
     *
     * @param listener ActionListener to add
     */
    public void addInvoicesListener(ActionListener listener)
    {
        this.invoicesButton.addActionListener(listener);
    }


    /**
     * Adds a listener to the back button.
     */
    public void addBackListener(ActionListener listener)
    {
        this.backButton.addActionListener(listener);
    }


    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        // Creates and lays out every widget with GridBagLayout. It also attaches the panel's
        // internal listeners, which call back into the on… handlers below.
        java.awt.GridBagConstraints gridBagConstraints;

        mainPanel = new JPanel();
        clientInfoPanel = new JPanel();
        clientNameLabel = new JLabel();
        clientNameValueLabel = new JLabel();
        autoAllocateBox = new JCheckBox();
        orderDateLabel = new JLabel();
        orderDateField = new MaskedTextField();
        invoiceTemplateLabel = new JLabel();
        invoiceTemplateCombo = new JComboBox();
        locationLabel = new JLabel();
        // Built from the current user and the global settings, so context must already be set when
        // this runs.
        tripCombo = new TripComboBox(context.getCurrentUser(),
                                     OMSClient.getGlobalSettings(),
                                     false);
        practitionerLabel = new JLabel();
        practitionerCombo = new JComboBox();
        financingTermsCombo = new JComboBox();
        financingTermsLabel = new JLabel();
        // The picker works in the clinic's time zone from settings.
        orderDatePicker = new CalendarButton(null, settings.getClinicTimeZone());
        referrerLabel = new JLabel();
        referrerField = new JTextField();
        referrerButton = new JButton();
        referringProviderCombo = new JComboBox();
        referringProviderLabel = new JLabel();
        submitToInsuranceBox = new JCheckBox();
        // The link carries an HTML tool tip and a user guide address taken from the resource
        // bundle.
        trackClaimsLink = new LinkLabel(infoIcon,
                                        new HtmlToolTip(labels.getString("TRACK_CLAIMS_TOOL_TIP_LABEL")),
                                        GuiConstants.handCursor,
                                        labels.getString("USER_GUIDE_URL_TRACK_CLAIMS"));
        buttonBar = new ResultPanel();
        backButton = new JButton();
        // Privilege buttons are bound to the current user; the constructor assigns the privilege
        // ids they require.
        saveButton = new PrivilegeButton(OMSClient.getCurrentUser());
        draftButton = new PrivilegeButton(OMSClient.getCurrentUser());
        convertButton = new PrivilegeButton(OMSClient.getCurrentUser());
        invoicesButton = new JButton();
        cancelOrderButton = new PrivilegeButton(OMSClient.getCurrentUser());
        closeButton = new JButton();
        centerPanel = new JPanel();
        orderItemsPanel = new JPanel();
        orderItemsScroll = new JScrollPane();
        // The constructor later casts this table to OrderGridTable and sets its order.
        orderItemsTable = new TotalRowTable();
        costAllocationPanel = new JPanel();
        costAllocationScroll = new JScrollPane();
        costAllocationTable = new TotalRowTable();
        notesPanel = new JPanel();
        notesScroll = new JScrollPane();
        notesArea = new JTextArea();

        setPreferredSize(new Dimension(850, 600));
        setLayout(new java.awt.GridBagLayout());

        mainPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("COST_ALLOCATION_PANEL_TITLE")));
        mainPanel.setLayout(new java.awt.GridBagLayout());

        clientInfoPanel.setLayout(new java.awt.GridBagLayout());

        clientNameLabel.setText(labels.getString("CLIENT_NAME_LABEL"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 10);
        clientInfoPanel.add(clientNameLabel, gridBagConstraints);

        clientNameValueLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        clientNameValueLabel.setText(client.getSurname() + ", " + client.getGivenName());
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        clientInfoPanel.add(clientNameValueLabel, gridBagConstraints);

        autoAllocateBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        // Checked here by default; the constructor then sets it from the order or disables it.
        autoAllocateBox.setSelected(true);
        autoAllocateBox.setText(labels.getString("AUTOMATICALLY_ALLOCATE_COSTS_LABEL"));
        autoAllocateBox.setFocusable(false);
        autoAllocateBox.addActionListener(new CostAllocationAutoAllocateListener(this));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        clientInfoPanel.add(autoAllocateBox, gridBagConstraints);

        orderDateLabel.setText(labels.getString("ORDER_DATE_LABEL"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 10);
        clientInfoPanel.add(orderDateLabel, gridBagConstraints);

        // Not editable because the date comes from the picker; the mouse listener opens the picker
        // popup.
        orderDateField.setEditable(false);
        orderDateField.setMargin(null);
        orderDateField.setMask(labels.getString("DATE_FORMAT_MASK"));
        orderDateField.setMinimumSize(new Dimension(100, 22));
        orderDateField.setPreferredSize(new Dimension(100, 22));
        orderDateField.addMouseListener(new CostAllocationOrderDateClickListener(this));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 10);
        clientInfoPanel.add(orderDateField, gridBagConstraints);

        invoiceTemplateLabel.setText(labels.getString("INVOICE_TEMPLATE_LABEL"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 10);
        clientInfoPanel.add(invoiceTemplateLabel, gridBagConstraints);

        invoiceTemplateCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
        invoiceTemplateCombo.setFocusable(false);
        invoiceTemplateCombo.setMaximumSize(null);
        invoiceTemplateCombo.setMinimumSize(null);
        invoiceTemplateCombo.setPreferredSize(new Dimension(160, 24));
        invoiceTemplateCombo.addActionListener(new CostAllocationInvoiceTemplateListener(this));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 10);
        clientInfoPanel.add(invoiceTemplateCombo, gridBagConstraints);

        locationLabel.setText(labels.getString("LOCATION_LABEL"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 10);
        clientInfoPanel.add(locationLabel, gridBagConstraints);

        tripCombo.setFocusable(false);
        tripCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
        tripCombo.setMinimumSize(null);
        tripCombo.setPreferredSize(null);
        tripCombo.addActionListener(new OrderCostAllocationPanelActionListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 20);
        clientInfoPanel.add(tripCombo, gridBagConstraints);

        practitionerLabel.setText(labels.getString("ORDER_PRACTITIONER_LABEL"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 10);
        clientInfoPanel.add(practitionerLabel, gridBagConstraints);

        practitionerCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
        practitionerCombo.setPreferredSize(new Dimension(31, 24));
        practitionerCombo.addActionListener(new OrderCostAllocationPractitionerListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 20);
        clientInfoPanel.add(practitionerCombo, gridBagConstraints);

        financingTermsCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
        financingTermsCombo.setMaximumSize(null);
        financingTermsCombo.setMinimumSize(null);
        financingTermsCombo.setPreferredSize(new Dimension(150, 24));
        financingTermsCombo.addActionListener(new OrderCostAllocationFinancingTermsListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 10;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        clientInfoPanel.add(financingTermsCombo, gridBagConstraints);

        financingTermsLabel.setText(labels.getString("FINANCING_TERMS_LABEL"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 10);
        clientInfoPanel.add(financingTermsLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 20);
        clientInfoPanel.add(orderDatePicker, gridBagConstraints);

        // The constructor may append " *" to this text when a referral source is required.
        referrerLabel.setText(labels.getString("REFERRER_LABEL") + ":");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 10);
        clientInfoPanel.add(referrerLabel, gridBagConstraints);

        // The field is read-only; changes go through the referrer dialog.
        referrerField.setEditable(false);
        referrerField.setMinimumSize(new Dimension(150, 20));
        referrerField.setPreferredSize(new Dimension(150, 20));
        referrerField.addMouseListener(new CostAllocationReferrerClickListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 10);
        clientInfoPanel.add(referrerField, gridBagConstraints);

        referrerButton.setText("...");
        referrerButton.setMaximumSize(new Dimension(25, 20));
        referrerButton.setMinimumSize(new Dimension(25, 20));
        referrerButton.setPreferredSize(new Dimension(25, 20));
        referrerButton.addActionListener(new CostAllocationActionListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 10);
        clientInfoPanel.add(referrerButton, gridBagConstraints);

        referringProviderCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
        // Placeholder items that the constructor replaces with physicians when the client has
        // physician information.
        referringProviderCombo.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        referringProviderCombo.addActionListener(new CostAllocationReferringProviderListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 20);
        clientInfoPanel.add(referringProviderCombo, gridBagConstraints);

        referringProviderLabel.setText(labels.getString("REFERRING_HEALTHCARE_PROVIDER_LABEL"));
        referringProviderLabel.setMaximumSize(new Dimension(170, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 10);
        clientInfoPanel.add(referringProviderLabel, gridBagConstraints);

        submitToInsuranceBox.setFont(GuiConstants.plainFont);
        submitToInsuranceBox.setText(labels.getString("TO_BE_SUBMITTED_TO_INSURANCE_LABEL"));
        submitToInsuranceBox.setFocusable(false);
        // Hidden by default; while hidden, isSubmitToInsurance ignores its checked state.
        submitToInsuranceBox.setVisible(false);
        submitToInsuranceBox.addActionListener(new CostAllocationSubmitToInsuranceListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        clientInfoPanel.add(submitToInsuranceBox, gridBagConstraints);

        trackClaimsLink.setFont(GuiConstants.plainFont);
        trackClaimsLink.setFocusable(false);
        trackClaimsLink.setVisible(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        clientInfoPanel.add(trackClaimsLink, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 5, 10, 10);
        mainPanel.add(clientInfoPanel, gridBagConstraints);

        // Icon paths are read from the resource bundle and loaded as class resources.
        backButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_BACK_ICON"))));
        backButton.setText(labels.getString("BACK_BUTTON"));
        buttonBar.add(backButton);

        saveButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_SAVE_ICON"))));
        buttonBar.add(saveButton);

        draftButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_SAVE_AS_DRAFT_ICON"))));
        draftButton.setText(labels.getString("CREATE_DRAFT_BUTTON"));
        buttonBar.add(draftButton);

        convertButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_CONVERT_TO_ORDER_ICON"))));
        convertButton.setText(labels.getString("CONVERT_TO_ORDER_BUTTON"));
        buttonBar.add(convertButton);

        invoicesButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_PRINT_PREVIEW_ICON"))));
        invoicesButton.setText(labels.getString("CREATE_QUOTES_BUTTON"));
        invoicesButton.addActionListener(new CostAllocationInvoicesButtonListener(this));
        buttonBar.add(invoicesButton);

        cancelOrderButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_DELETE_ICON"))));
        cancelOrderButton.setText(labels.getString("CANCEL_ORDER_BUTTON"));
        buttonBar.add(cancelOrderButton);

        closeButton.setText(labels.getString("CLOSE_BUTTON"));
        closeButton.setPreferredSize(new Dimension(80, 34));
        buttonBar.add(closeButton);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        mainPanel.add(buttonBar, gridBagConstraints);

        centerPanel.setLayout(new java.awt.GridBagLayout());

        orderItemsPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("ORDER_ITEMS_PANEL_TITLE")));
        orderItemsPanel.setLayout(new java.awt.GridBagLayout());

        // Placeholder model replaced by the reflectively built pricing model in the constructor.
        orderItemsTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object[][] { { null, null, null, null },
                             { null, null, null, null },
                             { null, null, null, null },
                             { null, null, null, null }
            },
            new String[] { "Title 1", "Title 2", "Title 3", "Title 4"
            }));
        orderItemsScroll.setViewportView(orderItemsTable);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        orderItemsPanel.add(orderItemsScroll, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.7;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 10, 5);
        centerPanel.add(orderItemsPanel, gridBagConstraints);

        costAllocationPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("COST_ALLOCATION_PANEL_TITLE")));
        costAllocationPanel.setLayout(new java.awt.GridBagLayout());

        costAllocationScroll.setPreferredSize(new Dimension(300, 200));

        // Placeholder model replaced in createCostAllocationModel.
        costAllocationTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object[][] { { null, null, null, null },
                             { null, null, null, null },
                             { null, null, null, null },
                             { null, null, null, null }
            },
            new String[] { "Title 1", "Title 2", "Title 3", "Title 4"
            }));
        // Cells are used as click targets and not for row selection.
        costAllocationTable.setRowSelectionAllowed(false);
        costAllocationScroll.setViewportView(costAllocationTable);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        costAllocationPanel.add(costAllocationScroll, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.3;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 10, 5);
        centerPanel.add(costAllocationPanel, gridBagConstraints);

        notesPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("NOTES_PANEL_TITLE")));
        notesPanel.setLayout(new java.awt.GridBagLayout());

        notesScroll.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        notesScroll.setMaximumSize(new Dimension(500, 38));
        notesScroll.setMinimumSize(new Dimension(22, 38));
        notesScroll.setPreferredSize(new Dimension(300, 38));
        // The notes can only be changed through the editor dialog opened by the mouse listener.
        notesArea.setEditable(false);
        notesArea.setColumns(20);
        notesArea.setRows(2);
        notesArea.setMaximumSize(new Dimension(50, 38));
        notesArea.setMinimumSize(new Dimension(0, 38));
        notesArea.addMouseListener(new CostAllocationNotesClickListener(this));
        notesScroll.setViewportView(notesArea);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        notesPanel.add(notesScroll, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 10, 5);
        centerPanel.add(notesPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.7;
        gridBagConstraints.weighty = 0.9;
        mainPanel.add(centerPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        // The main panel fills the whole panel with a 10 pixel inset.
        add(mainPanel, gridBagConstraints);

    }//GEN-END:initComponents


    /**
     * Sets the selected invoice template on the order.
     *
     * @param event <code>ActionEvent</code> that triggered this listener
     */
    protected void onInvoiceTemplateChanged(ActionEvent event)
    {
        // Runs on every selection, including the ones made by setInvoiceTemplates. Word document
        // templates show the notes panel and may apply their default note; any other template
        // clears the order's notes and hides the panel.
        this.order.setClientInvoiceTemplate((AccountingTemplate) invoiceTemplateCombo.getSelectedItem());

        if (this.order.getClientInvoiceTemplate().isWordDocument())
        {
            notesPanel.setVisible(true);

            // The default note is applied only to sales not yet completed and only while no user
            // or stored notes have taken over.
            if (!order.isSaleCompleted() && defaultNotesApplied)
            {
                this.order.setNotes(this.order.getClientInvoiceTemplate().getDefaultNote());

                defaultNotesApplied = true;
            }
        }
        else
        {
            this.order.setNotes(null);

            defaultNotesApplied = true;

            notesPanel.setVisible(false);
        }

        // Lets order observers, including this panel's notes area, pick up the new template and
        // notes.
        this.order.notifyObservers();
    }


    void onAutoAllocateChanged(ActionEvent e)
    {
        // Checking the box reallocates straight away through propertyChange before the order's
        // flag is updated; unchecking just stores the flag and keeps existing coverage.
        if (autoAllocateBox.isSelected())
        {
            propertyChange(null);
        }

        order.setAutoCostAllocation(autoAllocateBox.isSelected());
    }


    void onIgnoredAction(ActionEvent event)
    {
        // this action is ignored
    }


    void onTripChanged(ActionEvent e)
    {
        // A null selection is not kept: the client's trip is restored and written to the order
        // instead.
        if (tripCombo.getSelectedItem() != null)
        {
            order.setTripId(((Trip) tripCombo.getSelectedItem()).getItemId());
        }
        else
        {
            // restore the value of the client's trip if they selected nothing
            // in the combo box
            tripCombo.setSelectedItem(settings.getTrip(client.getTripId()));

            order.setTripId(((Trip) tripCombo.getSelectedItem()).getItemId());
        }

        order.notifyObservers();
    }


    void onPractitionerChanged(ActionEvent e)
    {
        // Index 0 is the "None" user, which stores a null practitioner on the order.
        if (practitionerCombo.getSelectedIndex() > 0)
        {
            order.setPractitionerId(((User) practitionerCombo.getSelectedItem()).getUserId());
        }
        else
        {
            order.setPractitionerId(null);
        }

        // A practitioner change can enable or disable saving when a practitioner is required.
        updateButtonStates();
    }


    void onFinancingTermsChanged(ActionEvent e)
    {
        // Both "Please select" (index 0) and "None" (index 1) store null; only real terms at index
        // 2 and above set an id.
        if (financingTermsCombo.getSelectedIndex() > 1)
        {
            order.setFinancingTermsID(((FinancingTerms) financingTermsCombo.getSelectedItem()).getItemId());
        }
        else
        {
            order.setFinancingTermsID(null);
        }

        updateButtonStates();
    }


    void showOrderDatePopup(MouseEvent evt)
    {
        // The popup opens at the click point on the clicked component, and only while the picker
        // is enabled.
        if (this.orderDatePicker.isEnabled())
        {
            this.orderDatePicker.getPopupMenu().show((Component) evt.getSource(), evt.getX(), evt.getY());
        }
    }


    void onReferrerClicked(MouseEvent evt)
    {
        // Does nothing while the field is disabled, that is, after delivery.
        if (this.referrerField.isEnabled())
        {
            // check privileges
            if (context.getCurrentUser().hasPrivilege(102L))
            {
                showReferrerDialog();
            }
            else
            {
                List privileges = new ArrayList();

                privileges.add(Integer.valueOf(102));

                OMSUtil.showRequiredPrivilegesDialog(privileges);
            }
        }
    }


    /**
     * Opens the referrer dialog, or shows the required privilege 102 when the current user lacks
     * it.
     */
    void onReferrerButtonClicked(ActionEvent e)
    {
        // check privileges
        if (context.getCurrentUser().hasPrivilege(102L))
        {
            showReferrerDialog();
        }
        else
        {
            List privileges = new ArrayList();

            privileges.add(Integer.valueOf(102));

            OMSUtil.showRequiredPrivilegesDialog(privileges);
        }
    }


    /**
     * Opens the notes editor for an undelivered order and remembers whether
     * the notes were changed.
     *
     * @param event <code>MouseEvent</code> a click occured
     */
    void onNotesClicked(MouseEvent event)
    {
        // Only undelivered orders can have their notes edited.
        if (order.getDeliveryDate() == null)
        {
            String notes = order.getNotes();

            // The dialog is created modal, so setVisible returns only after it closes and the
            // notes can then be compared with the copy taken before.
            NotesEditorDialog notesDialog = new NotesEditorDialog(GUIUtil.getOMSParentFrame(), true, null, order, context);

            notesDialog.addWindowListenerToBringDialogToFront();

            notesDialog.setVisible(true);

            // Opening the editor stops any later template default note from replacing the notes,
            // even when nothing was changed.
            this.defaultNotesApplied = false;

            // Only non-null notes that differ from the earlier text count as a change.
            if (order.getNotes() != null && !order.getNotes().equals(notes))
            {
                this.notesChanged = true;

                changedNotes = order.getNotes();
            }

            order.notifyObservers();
        }
    }


    /**
     * True once the user has changed the notes through the editor during this panel's life.
     */
    public boolean isNotesChanged()
    {
        return this.notesChanged;
    }


    /**
     * Returns the text currently shown, which propertyChange keeps in line with the order's notes.
     */
    public String getNotesText()
    {
        return this.notesArea.getText();
    }


    final void onReferringProviderChanged(ActionEvent evt)
    {
        // Index 0 is the "None" physician and stores a null provider on the order.
        if (referringProviderCombo.getSelectedIndex() > 0)
        {
            order.setReferringHealthcareProviderId(((Physician) referringProviderCombo.getSelectedItem()).getItemId());
        }
        else
        {
            order.setReferringHealthcareProviderId(null);
        }
    }


    /**
     * Forwards the checkbox change to the onProviderUpdated hook.
     */
    final void onSubmitToInsuranceChanged(ActionEvent evt)
    {
        onProviderUpdated();
    }


    /**
     * Empty hook that subclasses can override to react to the submit-to-insurance checkbox.
     */
    protected void onProviderUpdated()
    {
    }


    /**
     * Display a {@link ReferrerDialog} and update the displayed referrer type
     * and source accordingly.
     */
    private void showReferrerDialog()
    {
        // The dialog is given the order's current referrer and the recent interactions; its result
        // is read afterwards from ReferrerDialog's static accessors.
        ReferrerDialog dialog = OMSClient.createReferrerDialog(GUIUtil.getOMSParentFrame(),
                                                               true,
                                                               labels.getString("UPDATE_REFERRER_DIALOG_TITLE"),
                                                               (order != null) ? order.getReferrerTypeId() : null,
                                                               (order != null) ? order.getReferralSourceId() : null,
                                                               this.context,
                                                               true,
                                                               this.recentInteractions);


        dialog.addWindowListenerToBringDialogToFront();

        dialog.setVisible(true);

        // On cancel the order is left untouched; otherwise a null selection clears both the
        // referrer type and the referral source.
        if (!ReferrerDialog.isActionCancelled())
        {
            GenericReferralSource referralSource = (GenericReferralSource) ReferrerDialog.getSelectedItem();

            if (referralSource != null)
            {
                order.setReferrerTypeId(referralSource.getGenericReferrerTypeId());

                order.setReferralSourceId(referralSource.getGenericReferralSourceId());
            }
            else
            {
                order.setReferrerTypeId(null);

                order.setReferralSourceId(null);
            }

            // The notification leads to the referrer field being refreshed through
            // updateReferrerDisplay.
            order.notifyObservers();
        }
    }


    /**
     * Return a handle to the save button.
     *
     * @return the save button
     */
    public PrivilegeButton getSaveButton()
    {
        // Returns the save button.
        return this.saveButton;
    }


    /**
     * Return a handle to the draft button.
     *
     * @return the draft button
     */
    public PrivilegeButton getDraftButton()
    {
        // Returns the draft button.
        return this.draftButton;
    }


    /**
     * Return a handle to the convert button.
     *
     * @return the convert button
     */
    public PrivilegeButton getConvertButton()
    {
        // Returns the convert button.
        return this.convertButton;
    }


    /**
     * Return a handle to the cancel button.
     *
     * @return the cancel button
     */
    public PrivilegeButton getCancelButton()
    {
        // Returns the cancel order button.
        return this.cancelOrderButton;
    }


    /**
     * Sets the client of the order and passes it to the cost allocation model.
     *
     * @param client the client for the order
     */
    public void setClient(Client client)
    {
        // Requires costAllocationModel to have been built in the constructor.
        this.client = client;

        this.costAllocationModel.setClient(client);

        // reload primary insurer used for auto cost allocation with new client
        loadPrimaryInsurer(client);
    }


    /**
     * Sets the list of invoice templates in the dropdown.
     *
     * @param invoiceTemplates the invoice templates to choose from
     */
    public void setInvoiceTemplates(Collection invoiceTemplates)
    {
        // Copies the collection before sorting, so the caller's collection is not reordered.
        final List list = new ArrayList(invoiceTemplates);
        Collections.sort(list);
        DefaultComboBoxModel model = new DefaultComboBoxModel(list.toArray());

        // Setting a model does not fire an action event, but each setSelectedItem or
        // setSelectedIndex below does, which runs onInvoiceTemplateChanged and updates the order's
        // template and notes.
        this.invoiceTemplateCombo.setModel(model);

        // Priority: the order's own template, then the client's sales invoice template, then the
        // global default for this kind of order, then the first entry in the list.
        if (this.order.getClientInvoiceTemplate() != null)
        {
            this.invoiceTemplateCombo.setSelectedItem(this.order.getClientInvoiceTemplate());
        }
        else if (this.client.getSalesInvoiceTemplateId() != null)
        {
            this.invoiceTemplateCombo.setSelectedItem(settings.getAccountingTemplate(this.client.getSalesInvoiceTemplateId()));
        }
        else
        {
            // apply a default from the list with global invoice defaults
            AccountingTemplate clientTemplate = null;
            int type;

            // Type 3 for repair orders, 2 for return orders and 1 otherwise; a repair order takes
            // precedence when both flags are set.
            if (hasRepairOrder)
            {
                type = 3;
            }
            else if (isReturnOrder)
            {
                type = 2;
            }
            else
            {
                type = 1;
            }

            clientTemplate = settings.getDefaultTemplate(1, type);

            if (clientTemplate != null)
            {
                this.invoiceTemplateCombo.setSelectedItem(clientTemplate);
            }
            else
            {
                this.invoiceTemplateCombo.setSelectedIndex(0);
            }
        }
    }


    /**
     * Adds a listener on this panel.
     *
     * @param listener PropertyChangeListener to add
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        // Created on first use here or in fireChange, so listeners can be added at any time after
        // construction.
        if (propertyChangeSupport == null)
        {
            propertyChangeSupport = new PropertyChangeSupport(this);
        }

        propertyChangeSupport.addPropertyChangeListener(listener);
    }


    /**
     * Removes the selected items from the table model and informs any listeners
     * on the event.
     */
    final void removeSelectedItems()
    {
        // The selected rows are read before the selection is cleared, so the indexes still point
        // at the rows the user chose.
        int[] rows = orderItemsTable.getSelectedRows();

        orderItemsTable.clearSelection();

        // JTable.editCellAt first stops any active editor and then returns false for (-1, -1), so
        // a pending edit is committed before its row can be removed.
        orderItemsTable.editCellAt(-1, -1);

        ((OrderItemsPricingTableModel) orderItemsTable.getModel()).removeRows(rows);

        // Listeners are told about the removal after the model has dropped the rows.
        fireChange(ITEM_REMOVED_EVENT);
    }


    /**
     * Fires the change event indicating that some data related to the quote
     * has been changed.
     *
     * @param eventDescription <code>String</code> describing the event
     */
    public void fireChange(String eventDescription)
    {
        if (propertyChangeSupport == null)
        {
            propertyChangeSupport = new PropertyChangeSupport(this);
        }

        // The old value is null, so PropertyChangeSupport always fires, with this panel as the new
        // value.
        propertyChangeSupport.firePropertyChange(eventDescription,
                                                 null, this);
    }


    /**
     * Returns the same save button as getSaveButton.
     */
    public PrivilegeButton getSaveButtonRef()
    {
        return this.saveButton;
    }


    public boolean isSubmitToInsurance()
    {
        // True only when the checkbox is both visible and checked.
        return this.submitToInsuranceBox.isVisible() && this.submitToInsuranceBox.isSelected();
    }
}
