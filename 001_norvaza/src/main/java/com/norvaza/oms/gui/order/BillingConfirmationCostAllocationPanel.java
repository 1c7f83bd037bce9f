/*
 * Shows a client order's billing confirmation screen: invoice date, location, practitioner,
 * financing terms, referrer, referring provider, invoice template, an order items table, an
 * insurer cost allocation table and read-only notes, with Back, Print Preview and Close buttons
 * whose actions callers attach. The constructor runs initComponents first. It then fills the combo
 * boxes, builds both table models by reflection from class names in the resource bundle, and picks
 * a full-paying insurer. After one refresh through propertyChange, it registers the panel as a
 * property change listener on the order. Each refresh recomputes the amount to confirm, may place
 * it on the full-paying insurer, and re-derives validity, the Print Preview state, the trip
 * selection and the referrer text. The handler methods write widget choices back into the shared
 * order and then either refresh directly or call notifyObservers on it, while valid,
 * deliveryDateSet and noteDefaultsApplicable carry state into isSubmittable.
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
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.client.ReferrerDialog;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.CalendarButton;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.HtmlToolTip;
import com.norvaza.oms.gui.common.LinkLabel;
import com.norvaza.oms.gui.common.MaskedTextField;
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
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.beanutils.ConstructorUtils;

public class BillingConfirmationCostAllocationPanel extends ResultPanel implements PropertyChangeListener
{
    /**
     * Icons are loaded once for the class; the information icon decorates the track-claims link,
     * and the recent-interaction icons are turned into strings inside the referrer button's HTML
     * tooltip.
     */
    private static final ImageIcon informationIcon = OMSClient.loadIcon("INFORMATION_ICON");
    private static ImageIcon warningIcon  = OMSClient.loadIcon("DIALOG_WARNING_ICON");
    /**
     * Replaces the "..." text of the referrer search button when the client has recent
     * interactions that match the order's referral source.
     */
    private static ImageIcon recentInteractionsButtonIcon  = OMSClient.loadIcon("BUTTON_RECENT_INTERACTIONS_ICON");
    private static ImageIcon recentInteractionIcon  = OMSClient.loadIcon("RECENT_INTERACTION_ICON");
    private static final ImageIcon recentInteractionPrintIcon  = OMSClient.loadIcon("RECENT_INTERACTION_PRINT_ICON");
    
    /**
     * Read once when the class loads, defaulting to true. When set, the referrer label gets an
     * asterisk and isSubmittable demands both a referrer type id and a referral source id on the
     * order.
     */
    private static boolean referralSourceRequiredOnInvoice = 
            OMSClient.getGeneralSettingFlag("REFERRAL_SOURCE_INFORMATION_REQUIRED_ON_INVOICE", true);
    
    protected MainWindowActions panelContext;
    protected Client client;
    /**
     * The order's aid orders, captured once in the constructor; isSubmittable reads the order's
     * list again rather than this field.
     */
    protected Collection aidOrders;
    protected ClientOrder order;
    protected ReturnOrder returnOrder;
    /**
     * Set by determinePayingInsurer to the first full-paying insurer in sorted order, or left null
     * when the client has none; propertyChange only auto-allocates when this is not null.
     */
    protected Insurer fullPayingInsurer = null;
    /**
     * Built by reflection in the constructor; if that fails the error is logged and this stays
     * null while the table keeps its placeholder model.
     */
    protected InsurerCoverageTableModel costAllocationModel;
    /**
     * Starts true and is cleared by updateDeliveryDate when the calendar has no selected date;
     * isSubmittable requires it to be true.
     */
    protected boolean deliveryDateSet = true;
    /**
     * Recomputed on every propertyChange from the order's own validity check, plus a coverage
     * limit when a return order is involved.
     */
    protected boolean valid;
    /**
     * While true, choosing a Word-document invoice template on an unfinished sale copies that
     * template's default note into the order. It turns false when the order arrives with notes or
     * after the notes editor has been opened.
     */
    private boolean noteDefaultsApplicable = true;
    /**
     * In repair mode, a free repair lets a zero-total invoice pass isSubmittable, and the default
     * invoice template is looked up with order type 3.
     */
    protected boolean repairOrderMode;
    /**
     * Selects order type 2 for the default invoice template lookup, unless repair mode is also on,
     * which takes precedence with type 3.
     */
    protected boolean newOrderMode;
    /**
     * Used as the text of the Print Preview button.
     */
    protected String title;
    /**
     * Passed in by the caller; used both for the recent-interactions tooltip and as input to the
     * referrer dialog.
     */
    private List<Interaction> marketingInteractions;
    protected JCheckBox autoCostAllocationBox;
    /**
     * Its selected date becomes the order's delivery date in updateDeliveryDate, and its date
     * string is mirrored into orderDateDateField.
     */
    CalendarButton deliveryDateField;
    private JButton closeButton;
    private JButton backButton;
    protected JButton referrerSearchButton;
    protected JComboBox invoiceTemplateBox;
    private JComboBox practitionerBox;
    private JComboBox financingTermsBox;
    protected JComboBox referringProviderBox;
    private JLabel clientNameLabel;
    private JLabel clientNameValueLabel;
    private JLabel orderDateLabel;
    private JLabel invoiceTemplateLabel;
    private JLabel locationLabel;
    private JLabel practitionerLabel;
    private JLabel financingTermsLabel;
    protected JLabel referrerLabel;
    protected JLabel referringProviderLabel;
    private JPanel clientPanel;
    private JPanel orderItemsPanel;
    private JPanel mainPanel;
    private JPanel costAllocationPanel;
    private JPanel contentPanel;
    protected JPanel notesPanel;
    private JScrollPane orderItemsScrollPane;
    private JScrollPane notesScrollPane;
    private JScrollPane costAllocationScrollPane;
    protected JTable orderItemsTable;
    protected JTable costAllocationTable;
    private JTextArea notesArea;
    protected JTextField referrerField;
    private TripComboBox tripBox;
    /**
     * Read-only masked field that displays the calendar button's date string; it is not typed into
     * directly.
     */
    MaskedTextField orderDateDateField;
    protected ResultPanel buttonPanel;
    protected PrivilegeButton printPreviewButton;
    /**
     * Hidden when built; isSubmitToInsuranceSelected reports true only if something has made it
     * visible and it is ticked.
     */
    protected JCheckBox submitToInsuranceBox;
    /**
     * Link label with the information icon and a tooltip, hidden when built.
     */
    protected JLabel trackClaimsButton;
    
    /**
     * Order matters here. initComponents must run before anything touches a widget, and the table
     * models and full-paying insurer must exist before the first propertyChange. The panel
     * subscribes to the order only after that first refresh. clientOrder must not be null, since
     * it is dereferenced immediately.
     */
    public BillingConfirmationCostAllocationPanel(MainWindowActions panelContext, Client client,ClientOrder clientOrder,
        ReturnOrder returnOrder,
        boolean repairOrderMode,boolean newOrderMode, String title, boolean editable, List interactions)
    {

        this.panelContext = panelContext;
        this.client = client;
        this.order = clientOrder;
        this.returnOrder = returnOrder;
        aidOrders = order.getAidOrders();
        
        this.repairOrderMode = repairOrderMode;
        this.newOrderMode = newOrderMode;
        this.marketingInteractions = interactions;
        this.title = title;
        
        // An order that already carries notes switches off default notes, so a later Word template
        // choice cannot overwrite the notes it arrived with.
        if(order.getNotes() != null && !order.getNotes().isEmpty()) 
        {
            noteDefaultsApplicable = false;
        }
        
        // Creates every widget and wires their action and mouse listeners; all code below depends
        // on these fields being non-null.
        initComponents();

        // Kept before the combo boxes are filled, because JComboBox fires an action event on every
        // selection call. Selecting the placeholder while filling can rewrite the order's
        // practitioner through the wired listener. The saved id is reselected further down.
        Long practitionerId = order.getPractitionerId();

        //Populate all the combo boxes with the correct items.
        populatePractitioners();
        
        // When financing terms are not shown, the box is hidden and never filled, so it has no
        // items at all.
        if (OMSClient.isFinancingTermsVisible())
        {
            populateFinancingTerms();            
        }
        else
        {
            financingTermsLabel.setVisible(false);
            financingTermsBox.setVisible(false);
        }

        List<ClientPhysicianInformation> clientPhysicianInformation = client.getClientPhysicianInformation();
        
        // The referring provider list is built only when the client has physician information;
        // otherwise the builder's placeholder model remains.
        if(clientPhysicianInformation != null )
        {
            List physicians = new ArrayList();
            for (ClientPhysicianInformation information : clientPhysicianInformation)
            {
                // Inactive physicians are skipped, except the one already set as the order's
                // referring provider, so an existing choice can still appear in the list.
                if (information.isActive() || (order.getReferringHealthcareProviderId() != null && 
                    (information.getPhysicianId() == order.getReferringHealthcareProviderId())))
                {
                    physicians.add(settings.getPhysician(information.getPhysicianId()));
                }
            }
            
            DefaultComboBoxModel model = new DefaultComboBoxModel(physicians.toArray());
            referringProviderBox.setModel(model);
            referringProviderBox.setRenderer(new com.norvaza.oms.gui.common.PhysicianListCellRenderer());
            // Placeholder physician with item id 0 and the NONE label as both names; it sits at
            // index 0, which onReferringProviderChanged maps to a null provider id.
            Physician dummy = new Physician();
            dummy.setItemId(0L);
            dummy.setSurname(labels.getString("NONE_LABEL"));
            dummy.setGivenName(labels.getString("NONE_LABEL"));
            model.insertElementAt(dummy, 0);
            // With no provider on the order the placeholder is chosen; either selection fires the
            // box's action listener, so the order's provider id is written back right away.
            if (order.getReferringHealthcareProviderId() != null )
            {
                referringProviderBox.setSelectedItem(settings.getPhysician(order.getReferringHealthcareProviderId()));
            }
            else
            {
                referringProviderBox.setSelectedIndex(0);
            }
            invoiceTemplateBox.setEditable(false);
            SearchableHelper.createComboBoxSearchable(invoiceTemplateBox);
        }

        // Marks the referrer label as mandatory when the referral source setting is on, matching
        // the check in isSubmittable.
        if (referralSourceRequiredOnInvoice)
        {
            referrerLabel.setText(referrerLabel.getText() + " *");
        }
        
        // For new orders (order ID 0) take the referrer information from the client's current referral source
        if (order != null && client != null && order.getOrderId() == 0 && 
                client.getCurrentReferrerTypeId() != null && client.getCurrentReferralSourceId() != null && 
                OMSClient.getGeneralSettingFlag("AUTOMATICALLY_POPULATE_REFERRAL_SOURCE_INFORMATION",true))
        {
            order.setReferrerTypeId(client.getCurrentReferrerTypeId());
            order.setReferralSourceId(client.getCurrentReferralSourceId());
        }
        
        // The button carries the caller's title rather than a fixed label.
        printPreviewButton.setText(title);

        // Overrides the checked state set in initComponents with the order's stored flag.
        autoCostAllocationBox.setSelected(order.isAutoCostAllocation());

        try
        {   
            // The class named under this resource key must have a constructor taking exactly
            // ResourceBundle, ClientOrder, ReturnOrder, Client and two primitive booleans.
            // invokeExactConstructor does not widen or box to find a match. The first boolean is
            // always true here; the second is the caller's editable flag.
            Object[] initArgs = new Object[] { labels, order, returnOrder, client, true, editable};
            Class[] initArgTypes = new Class[] { ResourceBundle.class, ClientOrder.class, ReturnOrder.class, Client.class, boolean.class, boolean.class };

            TypedTableModel orderItemsTableModel = (TypedTableModel) ConstructorUtils.invokeExactConstructor(
                    Class.forName(labels.getString("ORDER_ITEMS_PRICING_TABLE_MODEL_CLASS")),
                    initArgs,
                    initArgTypes);

            // Replaces the placeholder model from initComponents; if reflection threw, the
            // placeholder stays and only a log entry records it.
            orderItemsTable.setModel(orderItemsTableModel);
        }
        catch(Exception e)
        {
            OMSClient.logErrorWithCause("Unable to instantiate order items table model",e);
        }
        
        ((DataGridTable)orderItemsTable).setCurrentOrder(order);
        ((DataGridTable)orderItemsTable).setEditable(OMSClient.isCoverageWarningShown());

        try
        {   
            Object[] initArgs = new Object[] { labels, order, returnOrder, client, true, editable};
            Class[] initArgTypes = new Class[] { ResourceBundle.class, ClientOrder.class, ReturnOrder.class, Client.class, boolean.class, boolean.class };

            // Same reflective construction as the items model, but the created object must also be
            // an InsurerCoverageTableModel or the cast throws and the catch below logs it.
            costAllocationModel = (InsurerCoverageTableModel) ConstructorUtils.invokeExactConstructor(
                    Class.forName(labels.getString("BILLING_CONFIRMATION_ORDER_COST_ALLOCATION_TABLE_MODEL_CLASS")),
                    initArgs,
                    initArgTypes);

            costAllocationTable.setModel(costAllocationModel);
        }
        catch(Exception e1)
        {
            OMSClient.logErrorWithCause("Unable to instantiate billing confirmaation cost allocation table model",e1);
        }
        
        // Kept as an overridable method so subclasses can change what a double click on the items
        // table does.
        installTableMouseListener();
        // Must come before the first refresh, because propertyChange only auto-allocates when a
        // full-paying insurer is known.
        determinePayingInsurer(client);
        
        // Initial refresh; the event argument is never read, so null is acceptable. It also fills
        // notes, validity, the print button and the referrer field.
        propertyChange(null);

        // Registered after the initial refresh, so later changes to the order's properties re-run
        // propertyChange.
        order.addPropertyChangeListener(this);     
        
        // Key presses on the items table go to DeleteKeyListener, which receives this panel.
        orderItemsTable.addKeyListener(new DeleteKeyListener(this));

        // Writing the box's selection back keeps the order's trip id equal to what the box
        // actually shows, even if the box did not take the order's own trip.
        tripBox.setSelectedItem(settings.getTrip(order.getTripId()));
        order.setTripId(((Trip)tripBox.getSelectedItem()).getItemId());

        // Restores the practitioner saved before populatePractitioners reset the selection to the
        // placeholder.
        if(practitionerId != null ) {
            practitionerBox.setSelectedItem(settings.getUser(
                    new UserID(client.getBranchId(),practitionerId)));
        }

        // The box stays enabled if the panel is editable or the setting allows editing. If editing
        // is disallowed, it still stays enabled when no practitioner is chosen. Example: editable
        // false, setting off, practitioner at index 3 gives a disabled box; the same case at index
        // 0 gives an enabled one.
        boolean practitionerEditable = editable || 
            OMSClient.isOrderPractitionerEditable() ||
                    !OMSClient.isOrderPractitionerEditable() && practitionerBox.getSelectedIndex() == 0;

        practitionerBox.setEnabled(practitionerEditable);

        // Overwrites the ORDER_DATE_LABEL text set in initComponents, since this screen shows the
        // invoice date.
        orderDateLabel.setText(labels.getString("INVOICE_DATE_LABEL"));
        
        // A completed sale keeps its recorded delivery date. Any other order is stamped with the
        // current time, which also becomes its delivery date in the order itself.
        if (order.isSaleCompleted() )
        {
            deliveryDateField.setSelectedDate(order.getDeliveryDate());

        }
        else
        {
            order.setDeliveryDate(new Date());
            deliveryDateField.setSelectedDate(order.getDeliveryDate());
        }
        // Copies the calendar's formatted date into the read-only date field only when a date is
        // selected.
        if(deliveryDateField.getSelectedDate() != null)
        {
            orderDateDateField.setText(deliveryDateField.getSelectedDateString());
        }
        // The listener hooks itself up when constructed
        new DateTextListener(this);
        // Validation on the calendar's month view is handled by DateValidationListener, separate
        // from the text listener above.
        deliveryDateField.getMonthView().addActionListener(new DateValidationListener(this));
        
        // The look-back window comes from RECENT_INTERACTIONS_IN_DAYS, defaulting to "90"; a
        // non-numeric setting makes Integer.parseInt throw here. Only interactions matching the
        // order's referrer type and source are kept.
        if (interactions != null && !interactions.isEmpty())
        {
            List recentInteractions = OMSUtil.getRecentInteractions(marketingInteractions, 
                    (order != null ? order.getReferrerTypeId() : null), 
                    (order != null ? order.getReferralSourceId() : null),
                    Integer.parseInt(OMSClient.getGeneralSetting("RECENT_INTERACTIONS_IN_DAYS", "90")));
            if (!recentInteractions.isEmpty())
            {
                referrerSearchButton.setText("");
                referrerSearchButton.setIcon(recentInteractionsButtonIcon);
                // Sorted in the reverse of InteractionComparator's order before the tooltip lines
                // are built.
                Collections.sort(recentInteractions, Collections.reverseOrder(new InteractionComparator()));
                String html = "<html>" + labels.getString("RECENT_INTERACTIONS_LABEL") + ":<br /><br />";
                for (Object oInteraction : recentInteractions)
                {
                    Interaction interaction = (Interaction)oInteraction;
                    // Interactions of type 0 are cast to MarketingCampaign to check for print
                    // automation, which picks the print icon; every other type gets the plain
                    // interaction icon.
                    boolean printAutomation = interaction.getInteractionType() == 0 &&
                        ((MarketingCampaign)interaction).isAutomationTypePrint();
                    html += "<div>";
                    // The icon is concatenated as a string, so its text form becomes the img
                    // source.
                    html += "<img src='" + (printAutomation ? recentInteractionPrintIcon : recentInteractionIcon) + "'/>";
                    if (interaction.getInteractionDate() != null)
                    {
                        // The date prefix is written only when the interaction has a date; the
                        // description is always appended.
                        html += interaction.getInteractionDate().format(OMSClient.getAidOrderDateFormat()) + ": ";
                    }
                    html += interaction.getInteractionDescription() + "</div>";
                }
                String tooltip = html + "</html>";
                referrerSearchButton.setToolTipText(tooltip);
            }
        }        
    }

    /**
     * Enables the button without consulting isSubmittable, unlike propertyChange and
     * updateDeliveryDate.
     */
    protected void enablePrintButton()
    {
        printPreviewButton.setEnabled(true);
    }

    /**
     * Double clicks on the items table reach PanelDoubleClickListener, which is given this panel.
     */
    protected void installTableMouseListener()
    {
        orderItemsTable.addMouseListener(new PanelDoubleClickListener(this));
    }

    /**
     * Active terms are offered, plus inactive ones when the sale is completed. They are sorted by
     * their natural order, then two placeholders go in front. Index 0 is "please select" and index
     * 1 is "none". onFinancingTermsChanged stores null for both. isSubmittable counts only index 0
     * as missing, so choosing "none" satisfies a financing terms requirement.
     */
    protected void populateFinancingTerms()
    {
        List<FinancingTerms> financingTerms = new ArrayList<FinancingTerms>();
        if(OMSClient.getGlobalSettings().getFinancingTerms() != null)
        {            
            // The settings collection is raw, so it is cast through a raw Set to iterate it as
            // FinancingTerms.
            for (FinancingTerms financingTerm : (Set<FinancingTerms>) (Set) OMSClient.getGlobalSettings().getFinancingTerms())
            {
                if(financingTerm.isActive() || order.isSaleCompleted() )
                {
                    financingTerms.add(financingTerm);
                }
            }
        }

        Collections.sort(financingTerms);
        DefaultComboBoxModel model = new DefaultComboBoxModel(financingTerms.toArray());
        financingTermsBox.setModel(model);
        // Placeholders are inserted after setModel; the model's selection is set explicitly just
        // below.
        model.insertElementAt(labels.getString("PLEASE_SELECT_LABEL"),0);
        model.insertElementAt(labels.getString("NONE_LABEL"),1);
        if (order.getFinancingTermsID() == null )
        {
            financingTermsBox.setSelectedIndex(0);
        }
        else
        {
            financingTermsBox.setSelectedItem(settings.getFinancingTerm(order.getFinancingTermsID()));
        }
    }

    /**
     * Offers practitioner users who are active, or are the order's current practitioner, or any
     * practitioner when the sale is completed and inactive practitioners may be edited. The list
     * is sorted, and a placeholder User with id 0 is put at index 0 and selected. That selection
     * fires the box's action listener, which is why the constructor saves the practitioner id
     * first.
     */
    protected void populatePractitioners()
    {
        Collection users = OMSClient.getGlobalSettings().getBranchUsers();
        List<User> practitioners = new ArrayList<User>();
        
        for (User user : (Collection<User>) users) 
        {
            if (user.isPractitioner() && 
                (user.isActive() || 
                (order.getPractitionerId() != null &&  order.getPractitionerId() == user.getUserId()) ||
                (order.isSaleCompleted() && OMSClient.isInactivePractitionersEditable())            
                ))
            {
                practitioners.add(user);
            }
        }
        Collections.sort(practitioners);
        DefaultComboBoxModel model = new DefaultComboBoxModel(practitioners.toArray());
        practitionerBox.setModel(model);
        User dummyUser = new User();
        dummyUser.setUserId(0L);
        dummyUser.setLastname(labels.getString("NONE_LABEL"));
        dummyUser.setUsername(labels.getString("NONE_LABEL"));
        model.insertElementAt(dummyUser,0);
        practitionerBox.setSelectedIndex(0);
        SearchableHelper.createComboBoxSearchable(practitionerBox);
    }
    
    /**
     * Looks up each policy's insurer in the public map when the insurer type is 1 and in the
     * private map otherwise, then sorts them. The first insurer in sorted order that pays the full
     * amount becomes fullPayingInsurer. A client with no policies leaves it null.
     */
    private void determinePayingInsurer(Client c)
    {
        List<Insurer> insurers = new ArrayList<Insurer>();
        Map pubInsurers = OMSClient.getGlobalSettings().getPublicInsurers();
        Map pvtInsurers = OMSClient.getGlobalSettings().getPrivateInsurers();
        for (InsurancePolicy insurancePolicy : (List<InsurancePolicy>) (List) c.getInsurancePolicies()) 
        {
            if(insurancePolicy.getInsurerID().getInsurerType() == 1)
            {
                insurers.add((Insurer) pubInsurers.get(insurancePolicy.getInsurerID()));
            }
            else
            {
                insurers.add((Insurer) pvtInsurers.get(insurancePolicy.getInsurerID()));
            }
        }

        Collections.sort(insurers);
        Iterator<Insurer> iter = insurers.iterator();
        boolean foundInsurer = false;
        while (iter.hasNext() && !foundInsurer)
        {
            Insurer ins = iter.next();
            if(ins.isPaysFullAmount())
            {
                fullPayingInsurer = ins;
                foundInsurer = true;
            }
        }
    }

    /**
     * Called by the order when a property changes and directly by several handlers with a null
     * event. It recalculates the amount to confirm, optionally allocates it, and refreshes every
     * derived display and flag.
     */
    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent)
    {
        BigDecimal confirmationAmount = BigDecimal.ZERO;
        BigDecimal orderTotal = BigDecimal.ZERO;
        if(returnOrder != null)
        {
            // With a return order the total is net of the returned goods. Example: order total
            // 1000.00, return total 200.00 gives orderTotal 800.00, used for the coverage limit
            // below.
            orderTotal = OMSUtil.preciseCurrencyValue(order.calculateTotal(settings).subtract(returnOrder.calculateTotal(settings)));
        }
        else
        {
            orderTotal = OMSUtil.preciseCurrencyValue(order.calculateTotal(settings));
        }
        // Amount due minus the return total, or just the amount due. Example: amount due 500.00
        // and return total 120.00 give 380.00.
        confirmationAmount = returnOrder != null? 
                OMSUtil.preciseCurrencyValue(order.calculateAmountDue(settings).subtract(returnOrder.calculateTotal(settings))):
                    order.calculateAmountDue(settings);

        if(confirmationAmount.compareTo(BigDecimal.ZERO) != 0 )
        {
            // Auto-allocation needs the box ticked, a full-paying insurer and no delivery date on
            // the order. The constructor's first refresh comes before it sets a date on an
            // unfinished order; once the order reports a delivery date, this block is skipped.
            if(autoCostAllocationBox.isSelected() && fullPayingInsurer != null && order.getDeliveryDate() == null) 
            {
                InsurerOrderCoverage paysFullCoverage = order.getInsurerCoverage(fullPayingInsurer);    
    
                if(paysFullCoverage == null)
                {
                    // With no coverage for that insurer yet, a new coverage for the whole
                    // confirmation amount is added to the order's list.
                    paysFullCoverage = new InsurerOrderCoverage(order,fullPayingInsurer,null,confirmationAmount,null);
                    order.getInsurerCoverage().add(paysFullCoverage);
                    order.notifyObservers();
    
                }
                else
                {
                    // An existing coverage only grows while the client still owes something.
                    // Example: coverage 200.00 and confirmation amount 380.00 become 580.00,
                    // rounded through preciseCurrencyValue.
                    if(order.calculateClientPayable(settings).compareTo(BigDecimal.ZERO) != 0)
                    {
                        paysFullCoverage.setCoveredAmount(OMSUtil.preciseCurrencyValue(paysFullCoverage.getCoveredAmount().add(confirmationAmount)));
                        order.notifyObservers();
                    }
                }
            }
        }

        // The notes area only mirrors the order; edits happen in the notes editor dialog.
        notesArea.setText(order.getNotes());

        valid = order.isValid(OMSClient.getGlobalSettings());
        // With a return order, the order must also have insurer coverage no greater than the net
        // total. Example: net total 800.00 with coverage 850.00 makes the panel invalid.
        if(returnOrder != null && valid)
        {
            valid =
                valid &&
                order.calculateTotalInsurerCoverage().compareTo(orderTotal) <= 0;
        }

        // Re-evaluated on every refresh, so any change to the order can enable or disable
        // printing.
        printPreviewButton.setEnabled(isSubmittable());

        // Keep the trip selection in line with the order's trip
        if (tripBox.getSelectedItem() != null && ((Trip)tripBox.getSelectedItem()).getItemId() != order.getTripId())
        {
        	tripBox.setSelectedItem(settings.getTrip(order.getTripId()));
        }
        
        // Display the information for the selected Referral Source
        updateReferrerField();
    }

    /**
     * Each check starts true and only becomes a real test when its setting is on. The result also
     * requires the valid flag from the last refresh and a set delivery date. Example: with
     * practitioners required and the placeholder selected, index 0 fails the test and printing is
     * disabled.
     */
    protected boolean isSubmittable()
    {
        boolean financialTermsSelected = true;
        boolean practitionerSelected = true;
        boolean itemsPresent = true;
        boolean isReferralSourceAvailable = true;        
        
        if (OMSClient.isFinancingTermsRequired())
        {
            financialTermsSelected = (financingTermsBox.getSelectedIndex() > 0);
        }
        
        if (OMSClient.isOrderPractitionerRequired())
        {
            practitionerSelected = (practitionerBox.getSelectedIndex() > 0);
        }
        
        if(!OMSClient.isZeroTotalInvoiceAllowed())
        {
            // Comparison uses compareTo, so totals like 0.00 and 0 both count as zero regardless
            // of scale.
            itemsPresent = order.calculateTotal(settings).compareTo(BigDecimal.ZERO) != 0;

            if(repairOrderMode)
            {
                // In repair mode every aid order is cast to RepairOrder. The loop stops at the
                // first one with repair type id 0, and that free repair lets a zero total pass.
                Iterator iter = order.getAidOrders().iterator();
                boolean freeRepair = false;
                while(iter.hasNext() && !freeRepair)
                {
                    freeRepair = ((RepairOrder)iter.next()).getRepairTypeId() == 0;
                }

                if(freeRepair)
                {
                    itemsPresent = true;
                }
            }            
        }
        
        // Reduces to: either the referral source is not required, or both the referrer type id and
        // the referral source id are present on the order.
        if ((referralSourceRequiredOnInvoice &&
                order.getReferrerTypeId() != null && 
                order.getReferralSourceId() != null) || 
                !referralSourceRequiredOnInvoice)
        {
            isReferralSourceAvailable = true;
        }
        else
        {
            isReferralSourceAvailable = false;
        }
        
        return valid && deliveryDateSet && financialTermsSelected && practitionerSelected && itemsPresent && isReferralSourceAvailable;
    }
    
    /**
     * Builds "type description - source description" for the order's referral source, or clears
     * the field when either id is missing.
     */
    private void updateReferrerField()
    {
        if (order != null && order.getReferrerTypeId() != null && 
                order.getReferralSourceId() != null)
        {
            ReferrerType refTyp = settings.getReferrerType(order.getReferrerTypeId());
            String refSrc = null;
            
            // Referrer type ids 3, 10 and 7 resolve the source through the physician settings, the
            // marketing campaign settings and the context's client information list. Every other
            // type asks the referrer type itself. When no match is found, refSrc stays null and
            // string concatenation shows it as "null".
            if (order.getReferrerTypeId().longValue() == 3L)
            {
                Physician physician = settings.getPhysician(order.getReferralSourceId());
                if (physician != null)
                {
                    refSrc = physician.getGenericReferralSourceDesc();
                }
            }
            else if (order.getReferrerTypeId().longValue() == 10L)
            {
                MarketingCampaignDto marketingCampaignDto = settings.getMarketingCampaign(order.getReferralSourceId());
                if (marketingCampaignDto != null)
                {
                    refSrc = marketingCampaignDto.getGenericReferralSourceDesc();
                }
            }
            else if (order.getReferrerTypeId().longValue() == 7L)
            {
                boolean found = false;
                // Linear search over the client information list, stopping at the first entry
                // whose id matches the referral source id.
                for (Iterator it = panelContext.getClientInformationList().iterator(); it.hasNext() && !found;)
                {
                    ClientInformation ci = (ClientInformation) it.next();
                    if (ci != null && ci.getId() == order.getReferralSourceId())
                    {
                        refSrc = ci.getEntityID().getGenericReferralSourceDesc();
                        found = true;
                    }
                }
            }
            else
            {
                refSrc = (refTyp.getReferralSource(order.getReferralSourceId())).getGenericReferralSourceDesc();
            }
            
            // Without a referrer type only the source description is shown; the same text goes
            // into the tooltip so long values can be read in full.
            String referrerDesc = (refTyp != null ? refTyp.getDescription() + " - " + refSrc : refSrc);
            referrerField.setText(referrerDesc);
            referrerField.setToolTipText(referrerDesc);
        }
        else
        {
            referrerField.setText("");
            referrerField.setToolTipText("");
        }
    }

    /**
     * Converts the click point to a table row and column; both are -1 outside the cells. They are
     * passed unchanged to the items model, which must be an OrderItemsPricingTableModel or the
     * cast throws.
     */
    public void editItemAtPoint(MouseEvent evt)
    {
        Point mousePoint = evt.getPoint();
        int row = orderItemsTable.rowAtPoint(mousePoint);
        int column = orderItemsTable.columnAtPoint(mousePoint);

        ((OrderItemsPricingTableModel)orderItemsTable.getModel()).editValueAt(row,column);
    }

    /**
     * The selection is read before clearing it, because clearing would empty the array. editCellAt
     * with -1 first stops any cell edit in progress before rejecting the invalid cell, so no
     * editor stays on a row about to be removed.
     */
    void removeSelectedRows()
    {
        int[] selectedRows = orderItemsTable.getSelectedRows();
        orderItemsTable.clearSelection();
        orderItemsTable.editCellAt(-1,-1);
        ((OrderItemsPricingTableModel)orderItemsTable.getModel()).removeRows(selectedRows);
    }

    /**
     * Closing, going back and printing are decided by whoever registers these listeners; this
     * panel only exposes the buttons.
     */
    public void addCloseListener(ActionListener al)
    {
        closeButton.addActionListener(al);
    }

    public void addPrintPreviewListener(ActionListener al)
    {
        printPreviewButton.addActionListener(al);
    }

    public void addBackListener(ActionListener al)
    {
        backButton.addActionListener(al);
    }

    /**
     * Lays out clientPanel in three rows. Row 0 holds date, calendar, client name and the
     * auto-allocate box. Row 1 holds location, referrer and the hidden insurance controls. Row 2
     * holds practitioner, referring provider, invoice template and financing terms. mainPanel
     * stacks clientPanel, the content panel (items, cost allocation, notes) and the button row.
     * Placeholder models are replaced by the constructor.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        mainPanel = new JPanel();
        clientPanel = new JPanel();
        clientNameLabel = new JLabel();
        clientNameValueLabel = new JLabel();
        autoCostAllocationBox = new JCheckBox();
        invoiceTemplateBox = new JComboBox();
        invoiceTemplateLabel = new JLabel();
        orderDateLabel = new JLabel();
        orderDateDateField = new MaskedTextField();
        locationLabel = new JLabel();
        // Needs panelContext, which the constructor assigns before calling initComponents.
        tripBox = new com.norvaza.oms.gui.common.TripComboBox(panelContext.getCurrentUser(), OMSClient.getGlobalSettings(), false);
        practitionerLabel = new JLabel();
        practitionerBox = new JComboBox();
        financingTermsBox = new JComboBox();
        financingTermsLabel = new JLabel();
        // Starts with no date and uses the clinic's time zone; the constructor sets the actual
        // date after the models are built.
        deliveryDateField = new CalendarButton(null, settings.getClinicTimeZone());
        referrerLabel = new JLabel();
        referrerField = new JTextField();
        referrerSearchButton = new JButton();
        referringProviderLabel = new JLabel();
        referringProviderBox = new JComboBox();
        
        buttonPanel = new com.norvaza.oms.gui.common.ResultPanel();
        backButton = new JButton();
        printPreviewButton = new com.norvaza.oms.gui.common.PrivilegeButton();
        closeButton = new JButton();
        contentPanel = new JPanel();
        orderItemsPanel = new JPanel();
        orderItemsScrollPane = new JScrollPane();
        orderItemsTable = new TotalRowTable();
        costAllocationPanel = new JPanel();
        costAllocationScrollPane = new JScrollPane();
        costAllocationTable = new TotalRowTable();
        notesPanel = new JPanel();
        notesScrollPane = new JScrollPane();
        notesArea = new JTextArea();
        submitToInsuranceBox = new JCheckBox();
        // Link label with a tooltip from TRACK_CLAIMS_TOOL_TIP_LABEL and the address held under
        // USER_GUIDE_URL_TRACK_CLAIMS in the bundle.
        trackClaimsButton = new LinkLabel(informationIcon, new HtmlToolTip(labels.getString("TRACK_CLAIMS_TOOL_TIP_LABEL")),
                GuiConstants.handCursor, labels.getString("USER_GUIDE_URL_TRACK_CLAIMS"));

        setPreferredSize(new Dimension(850, 600));
        
        setLayout(new GridBagLayout());

        mainPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("COST_ALLOCATION_PANEL_TITLE")));

        mainPanel.setLayout(new GridBagLayout());

        clientPanel.setLayout(new GridBagLayout());

        clientNameLabel.setText(labels.getString("CLIENT_NAME_LABEL"));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();


        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.insets = new Insets(0, 0, 0, 10);
        clientPanel.add(clientNameLabel, gridBagConstraints1);

        clientNameValueLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        clientNameValueLabel.setText(client.getSurname() + ", " + client.getGivenName());
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();

        gridBagConstraints2.gridx = 4;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.gridwidth = 3;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        clientPanel.add(clientNameValueLabel, gridBagConstraints2);

        autoCostAllocationBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        // Default only; the constructor replaces it with the order's stored auto-allocation flag.
        autoCostAllocationBox.setSelected(true);
        autoCostAllocationBox.setText(labels.getString("AUTOMATICALLY_ALLOCATE_COSTS_LABEL"));
        autoCostAllocationBox.addActionListener(new BillingConfirmationAutoAllocateListener(this));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();

        gridBagConstraints3.gridx = 7;
        gridBagConstraints3.gridy = 0;
        clientPanel.add(autoCostAllocationBox, gridBagConstraints3);

        invoiceTemplateBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        invoiceTemplateBox.setMaximumSize(null);
        invoiceTemplateBox.setMinimumSize(null);
        invoiceTemplateBox.setPreferredSize(new Dimension(150, 24));
        // The template listener is attached before any items exist, so populateInvoiceTemplates'
        // later selections reach it.
        invoiceTemplateBox.addActionListener(new BillingConfirmationInvoiceTemplateListener(this));
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();

        gridBagConstraints4.gridx = 7;
        gridBagConstraints4.gridy = 2;
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        gridBagConstraints4.insets = new Insets(10, 0, 0, 0);
        clientPanel.add(invoiceTemplateBox, gridBagConstraints4);

        invoiceTemplateLabel.setText(labels.getString("INVOICE_TEMPLATE_LABEL"));
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 6;
        gridBagConstraints5.gridy = 2;
        gridBagConstraints5.anchor = GridBagConstraints.EAST;
        gridBagConstraints5.insets = new Insets(10, 0, 0, 10);        
        clientPanel.add(invoiceTemplateLabel, gridBagConstraints5);

        orderDateLabel.setText( labels.getString("ORDER_DATE_LABEL"));
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();

        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.anchor = GridBagConstraints.EAST;
        gridBagConstraints6.insets = new Insets(0, 0, 0, 10);
        clientPanel.add(orderDateLabel, gridBagConstraints6);

        // Not editable; its mouse events go to CostAllocationMouseListener instead of typing.
        orderDateDateField.setEditable(false);
        orderDateDateField.setMargin(null);
        orderDateDateField.setMask(labels.getString("DATE_FORMAT_MASK"));
        orderDateDateField.setMinimumSize(new Dimension(100, 22));
        orderDateDateField.setPreferredSize(new Dimension(100, 22));
        orderDateDateField.addMouseListener(new CostAllocationMouseListener(this));
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();

        
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.anchor = GridBagConstraints.WEST;
        gridBagConstraints7.insets = new Insets(0, 0, 0, 10);       
        clientPanel.add(orderDateDateField, gridBagConstraints7);

        locationLabel.setText(labels.getString("LOCATION_LABEL"));
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();

        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 1;
        gridBagConstraints10.anchor = GridBagConstraints.EAST;
        gridBagConstraints10.insets = new Insets(10, 0, 0, 10);
        clientPanel.add(locationLabel, gridBagConstraints10);

        tripBox.setFocusable(false);
        tripBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        tripBox.setMinimumSize(null);
        tripBox.setPreferredSize(null);
        // Every selection change on the trip box, including the constructor's own setSelectedItem,
        // reaches BillingConfirmationTripListener.
        tripBox.addActionListener(new BillingConfirmationTripListener(this));
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();

        gridBagConstraints11.gridx = 1;
        gridBagConstraints11.gridy = 1;
        gridBagConstraints11.gridwidth = 2;
        gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints11.anchor = GridBagConstraints.WEST;
        gridBagConstraints11.insets = new Insets(10, 0, 0, 20);
        clientPanel.add(tripBox, gridBagConstraints11);

        practitionerLabel.setText(labels.getString("ORDER_PRACTITIONER_LABEL"));
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();

        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 2;
        gridBagConstraints12.anchor = GridBagConstraints.EAST;
        gridBagConstraints12.insets = new Insets(10, 0, 0, 10);
        clientPanel.add(practitionerLabel, gridBagConstraints12);

        practitionerBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        practitionerBox.setPreferredSize(new Dimension(150, 24));
        practitionerBox.addActionListener(new BillingConfirmationPractitionerListener(this));
        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();

        gridBagConstraints13.gridx = 1;
        gridBagConstraints13.gridy = 2;
        gridBagConstraints13.gridwidth = 2;
        gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints13.insets = new Insets(10, 0, 0, 20);       
        clientPanel.add(practitionerBox, gridBagConstraints13);

        financingTermsBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        financingTermsBox.setFocusable(false);
        financingTermsBox.setMaximumSize(null);
        financingTermsBox.setMinimumSize(null);
        financingTermsBox.setPreferredSize(new Dimension(150, 24));
        // Attached now, so the selections made while populateFinancingTerms fills the box also
        // fire this listener.
        financingTermsBox.addActionListener(new FinancingTermsListener(this));
        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();

        gridBagConstraints14.gridx = 10;
        gridBagConstraints14.gridy = 2;
        gridBagConstraints14.anchor = GridBagConstraints.WEST;
        gridBagConstraints14.insets = new Insets(10, 0, 0, 0);
        clientPanel.add(financingTermsBox, gridBagConstraints14);

        financingTermsLabel.setText(labels.getString("FINANCING_TERMS_LABEL"));
        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();

        gridBagConstraints15.gridx = 9;
        gridBagConstraints15.gridy = 2;
        gridBagConstraints15.anchor = GridBagConstraints.EAST;
        gridBagConstraints15.insets = new Insets(10, 0, 0, 10);        
        clientPanel.add(financingTermsLabel, gridBagConstraints15);

        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        
        gridBagConstraints16.gridx = 2;
        gridBagConstraints16.gridy = 0;
        gridBagConstraints16.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints16.anchor = GridBagConstraints.WEST;
        gridBagConstraints16.insets = new Insets(0, 0, 0, 20);
        clientPanel.add(deliveryDateField, gridBagConstraints16); 
        
        referrerLabel.setText(labels.getString("REFERRER_LABEL") + ":");
        GridBagConstraints gridBagConstraintsReferrer1 = new GridBagConstraints();
        gridBagConstraintsReferrer1.gridx = 3;
        gridBagConstraintsReferrer1.gridy = 1;
        gridBagConstraintsReferrer1.anchor = GridBagConstraints.EAST;
        gridBagConstraintsReferrer1.insets = new Insets(10, 0, 0, 10);
        clientPanel.add(referrerLabel, gridBagConstraintsReferrer1);

        referrerField.setEditable(false);
        referrerField.setMinimumSize(new Dimension(150, 20));
        referrerField.setPreferredSize(new Dimension(150, 20));
        // The referrer field is read-only; clicks on it go to BillingConfirmationClickListener
        // instead of typing.
        referrerField.addMouseListener(new BillingConfirmationClickListener(this));
        GridBagConstraints gridBagConstraintsReferrer2 = new GridBagConstraints();

        gridBagConstraintsReferrer2.gridx = 4;
        gridBagConstraintsReferrer2.gridy = 1;
        gridBagConstraintsReferrer2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraintsReferrer2.anchor = GridBagConstraints.LINE_START;
        gridBagConstraintsReferrer2.insets = new Insets(10, 0, 0, 10);
        clientPanel.add(referrerField, gridBagConstraintsReferrer2);
        
        referrerSearchButton.setText("...");
        referrerSearchButton.setMaximumSize(new Dimension(25, 20));
        referrerSearchButton.setMinimumSize(new Dimension(25, 20));
        referrerSearchButton.setPreferredSize(new Dimension(25, 20));
        referrerSearchButton.addActionListener(new BillingConfirmationReferrerSearchListener(this));
        GridBagConstraints gridBagConstraintsReferrer4 = new GridBagConstraints();

        gridBagConstraintsReferrer4.gridx = 5;
        gridBagConstraintsReferrer4.gridy = 1;
        gridBagConstraintsReferrer4.anchor = GridBagConstraints.LINE_START;
        gridBagConstraintsReferrer4.insets = new Insets(10, 0, 0, 10);
        clientPanel.add(referrerSearchButton, gridBagConstraintsReferrer4);
        
        referringProviderLabel.setText(labels.getString("REFERRING_HEALTHCARE_PROVIDER_LABEL"));
        referringProviderLabel.setMaximumSize(new Dimension(170, 16));

        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();

        gridBagConstraints17.gridx = 3;
        gridBagConstraints17.gridy = 2;
        gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints17.anchor = GridBagConstraints.EAST;
        gridBagConstraints17.insets = new Insets(10, 0, 0, 10);          
        clientPanel.add(referringProviderLabel, gridBagConstraints17);

        referringProviderBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        // Builder placeholder items; the constructor swaps in the physician model when the client
        // has physician information.
        referringProviderBox.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        referringProviderBox.addActionListener(new BillingConfirmationReferringProviderListener(this));
        GridBagConstraints gridBagConstraints18 = new GridBagConstraints();

        gridBagConstraints18.gridx = 4;
        gridBagConstraints18.gridy = 2;
        gridBagConstraints18.gridwidth = 2;
        gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints18.insets = new Insets(10, 0, 0, 20);
        clientPanel.add(referringProviderBox, gridBagConstraints18);

        submitToInsuranceBox.setFont(GuiConstants.plainFont);
        submitToInsuranceBox.setText(labels.getString("TO_BE_SUBMITTED_TO_INSURANCE_LABEL"));
        // Hidden here; isSubmitToInsuranceSelected ignores its checked state while it stays
        // hidden.
        submitToInsuranceBox.setVisible(false);
        submitToInsuranceBox.addActionListener(new BillingConfirmationSubmitToInsuranceListener(this));
        GridBagConstraints gridBagConstraints22 = new GridBagConstraints();

        gridBagConstraints22.gridx = 7;
        gridBagConstraints22.gridy = 1;
        gridBagConstraints22.anchor = GridBagConstraints.WEST;
        gridBagConstraints22.insets = new Insets(10, 0, 0, 0);  
        clientPanel.add(submitToInsuranceBox, gridBagConstraints22);
        
        trackClaimsButton.setFont(GuiConstants.plainFont);
        trackClaimsButton.setVisible(false);
        gridBagConstraints22 = new GridBagConstraints();
        gridBagConstraints22.gridx = 8;
        gridBagConstraints22.gridy = 1;
        gridBagConstraints22.anchor = GridBagConstraints.WEST;
        gridBagConstraints22.insets = new Insets(10, 0, 0, 0);  
        clientPanel.add(trackClaimsButton, gridBagConstraints22);
        
        GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
        gridBagConstraints19.gridx = 0;
        gridBagConstraints19.gridy = 0;
        gridBagConstraints19.gridwidth = 2;
        gridBagConstraints19.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints19.weightx = 1.0;
        gridBagConstraints19.insets = new Insets(10, 5, 10, 10);
        mainPanel.add(clientPanel, gridBagConstraints19);

        // Icon paths come from the resource bundle and are resolved relative to this class.
        backButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_BACK_ICON"))));
        backButton.setText(labels.getString("BACK_BUTTON"));
        buttonPanel.add(backButton);

        printPreviewButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_PRINT_PREVIEW_ICON"))));
        buttonPanel.add(printPreviewButton);

        closeButton.setText(labels.getString("CLOSE_BUTTON"));
        closeButton.setPreferredSize(new Dimension(69, 34));
        buttonPanel.add(closeButton);

        GridBagConstraints gridBagConstraints20 = new GridBagConstraints();

        gridBagConstraints20.gridx = 0;
        gridBagConstraints20.gridy = 3;
        gridBagConstraints20.gridwidth = 2;
        gridBagConstraints20.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints20.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints20.weightx = 1.0;
        mainPanel.add(buttonPanel, gridBagConstraints20);

        contentPanel.setLayout(new GridBagLayout());

        orderItemsPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("ORDER_ITEMS_PANEL_TITLE")));
        orderItemsPanel.setLayout(new GridBagLayout());

        // Placeholder table model, replaced by the reflectively built items model unless that
        // construction failed.
        orderItemsTable.setModel(new DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }));
        orderItemsScrollPane.setViewportView(orderItemsTable);

        GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
        gridBagConstraints21.gridx = 0;
        gridBagConstraints21.gridy = 0;
        gridBagConstraints21.fill = GridBagConstraints.BOTH;
        gridBagConstraints21.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints21.weightx = 1.0;
        gridBagConstraints21.weighty = 1.0;
        gridBagConstraints21.insets = new Insets(5, 5, 5, 5);
        orderItemsPanel.add(orderItemsScrollPane, gridBagConstraints21);

        GridBagConstraints gridBagConstraints28 = new GridBagConstraints();

        gridBagConstraints28.gridx = 0;
        gridBagConstraints28.gridy = 1;
        gridBagConstraints28.fill = GridBagConstraints.BOTH;
        gridBagConstraints28.weightx = 1.0;
        // Extra vertical space is split by weights 0.7 to the items panel and 0.3 to the cost
        // allocation panel; the notes panel gets none.
        gridBagConstraints28.weighty = 0.7;
        gridBagConstraints28.insets = new Insets(0, 5, 10, 5);
        contentPanel.add(orderItemsPanel, gridBagConstraints28);

        costAllocationPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("COST_ALLOCATION_PANEL_TITLE")));
        costAllocationPanel.setLayout(new GridBagLayout());

        costAllocationScrollPane.setPreferredSize(new Dimension(300, 200));
        costAllocationTable.setModel(new DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }));
        // Only whole rows are turned off; cell-level interaction on the cost allocation table is
        // left to its model.
        costAllocationTable.setRowSelectionAllowed(false);
        costAllocationScrollPane.setViewportView(costAllocationTable);

        GridBagConstraints gridBagConstraints23 = new GridBagConstraints();

        gridBagConstraints23.fill = GridBagConstraints.BOTH;
        gridBagConstraints23.weightx = 1.0;
        gridBagConstraints23.weighty = 1.0;
        gridBagConstraints23.insets = new Insets(5, 5, 5, 5);
        costAllocationPanel.add(costAllocationScrollPane, gridBagConstraints23);

        GridBagConstraints gridBagConstraints24 = new GridBagConstraints();

        gridBagConstraints24.gridx = 0;
        gridBagConstraints24.gridy = 2;
        gridBagConstraints24.fill = GridBagConstraints.BOTH;
        gridBagConstraints24.weightx = 1.0;
        gridBagConstraints24.weighty = 0.3;
        gridBagConstraints24.insets = new Insets(0, 5, 10, 5);
        contentPanel.add(costAllocationPanel, gridBagConstraints24);

        notesPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("NOTES_PANEL_TITLE")));
        notesPanel.setLayout(new GridBagLayout());

        notesScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        notesScrollPane.setMaximumSize(new Dimension(500, 38));
        notesScrollPane.setMinimumSize(new Dimension(22, 38));
        notesScrollPane.setPreferredSize(new Dimension(300, 38));
        // Notes are shown read-only; a click goes to PanelClickListener.
        notesArea.setEditable(false);
        notesArea.setColumns(20);
        notesArea.setRows(2);
        notesArea.setMaximumSize(new Dimension(50, 38));
        notesArea.setMinimumSize(new Dimension(0, 38));
        notesArea.addMouseListener(new PanelClickListener(this));
        notesScrollPane.setViewportView(notesArea);

        GridBagConstraints gridBagConstraints25 = new GridBagConstraints();

        gridBagConstraints25.gridx = 0;
        gridBagConstraints25.gridy = 0;
        gridBagConstraints25.fill = GridBagConstraints.BOTH;
        gridBagConstraints25.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints25.weightx = 1.0;
        gridBagConstraints25.weighty = 1.0;
        gridBagConstraints25.insets = new Insets(5, 5, 5, 5);
        notesPanel.add(notesScrollPane, gridBagConstraints25);

        GridBagConstraints gridBagConstraints26 = new GridBagConstraints();

        gridBagConstraints26.gridx = 0;
        gridBagConstraints26.gridy = 3;
        gridBagConstraints26.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints26.weightx = 1.0;
        gridBagConstraints26.insets = new Insets(0, 5, 10, 5);
        contentPanel.add(notesPanel, gridBagConstraints26);

        GridBagConstraints gridBagConstraints27 = new GridBagConstraints();

        gridBagConstraints27.gridx = 0;
        gridBagConstraints27.gridy = 1;
        gridBagConstraints27.gridheight = 2;
        gridBagConstraints27.fill = GridBagConstraints.BOTH;
        gridBagConstraints27.weightx = 0.7;
        gridBagConstraints27.weighty = 0.9;
        mainPanel.add(contentPanel, gridBagConstraints27);

        GridBagConstraints gridBagConstraints31 = new GridBagConstraints();

        gridBagConstraints31.fill = GridBagConstraints.BOTH;
        gridBagConstraints31.weightx = 1.0;
        gridBagConstraints31.weighty = 1.0;
        gridBagConstraints31.insets = new Insets(10, 10, 10, 10);
        add(mainPanel, gridBagConstraints31);
    }//GEN-END:initComponents

    /**
     * Stores the chosen template in the order. A Word-document template shows notes and, for an
     * unfinished sale with defaults allowed, loads its default note. Any other template clears the
     * notes, re-enables defaults and hides the panel. Example: Word template, then plain, then
     * Word again on a new order reloads the default note. Switching to a non-Word template also
     * clears notes on a completed sale.
     */
    protected void onInvoiceTemplateChanged(ActionEvent evt)
    {
        order.setClientInvoiceTemplate((AccountingTemplate)invoiceTemplateBox.getSelectedItem());
                              
        if(order.getClientInvoiceTemplate().isWordDocument())
        {
            notesPanel.setVisible(true);            
            if(!order.isSaleCompleted() && noteDefaultsApplicable)
            {
                order.setNotes(order.getClientInvoiceTemplate().getDefaultNote());
                noteDefaultsApplicable = true;
            }
        }
        else
        {
            order.setNotes(null);
            noteDefaultsApplicable = true;
            notesPanel.setVisible(false);
        }
        // Lets observers of the order see the new template and notes.
        order.notifyObservers();             
    }

    /**
     * The refresh reads the checkbox itself, not the order's flag, so allocation happens even
     * though the flag is stored afterwards. Unticking stores false without undoing any coverage
     * already added.
     */
    void onAutoCostAllocationChanged(ActionEvent evt)
    {
        if(autoCostAllocationBox.isSelected())
        {
            propertyChange(null);
        }
        
        order.setAutoCostAllocation(autoCostAllocationBox.isSelected());
    }

    void onTripChanged(ActionEvent evt) 
    {        
    	// The trip box must have a selection here; the Trip cast and getItemId assume a non-null
    	// item.
    	order.setTripId(((Trip)tripBox.getSelectedItem()).getItemId());
        order.notifyObservers();
    }

    void onPractitionerChanged(ActionEvent evt)
    {

        // Index 0 is the placeholder User, so only real practitioners are stored; the refresh then
        // re-checks the practitioner requirement.
        if(practitionerBox.getSelectedIndex() > 0)
        {
            order.setPractitionerId(((User)practitionerBox.getSelectedItem()).getUserId());
        }
        else
        {
            order.setPractitionerId(null);
        }

        propertyChange(null);
    }

    final void onFinancingTermsChanged(ActionEvent evt)
    {

        // Indexes 0 and 1 are the "please select" and "none" placeholders, so only index 2 and
        // above hold a FinancingTerms item.
        if(financingTermsBox.getSelectedIndex() > 1)
        {
            order.setFinancingTermsID(((FinancingTerms)financingTermsBox.getSelectedItem()).getItemId());
        }
        else
        {
            order.setFinancingTermsID(null);
        }

        propertyChange(null);
    }

    /**
     * Shows the calendar's popup at the click position relative to the clicked component, and does
     * nothing while the calendar button is disabled.
     */
    void showDeliveryDateMenu(MouseEvent evt)
    {
        if(deliveryDateField.isEnabled())
        {
            deliveryDateField.getPopupMenu().show((Component)evt.getSource(),evt.getX(),evt.getY());
        }
    }
        
    final void onReferrerSearchAction(ActionEvent actEvt)
    { 
       // Privilege 102 gates the referrer dialog. Without it, the required-privileges dialog is
       // shown with 102 as an Integer, while the check itself uses a long.
       if (panelContext.getCurrentUser().hasPrivilege(102L))
       {
           openReferrerDialog();
       }
       else
       {
           List privs = new ArrayList();
           privs.add(Integer.valueOf(102));
           OMSUtil.showRequiredPrivilegesDialog(privs);          
       }
    }
    
    /**
     * Same privilege gate as the search button, so clicking the field and pressing the button
     * behave alike.
     */
    void onReferrerFieldClicked(MouseEvent mouseEvt)
    {            
        if (panelContext.getCurrentUser().hasPrivilege(102L))
        {
            openReferrerDialog();
        }
        else
        {
            List privs = new ArrayList();
            privs.add(Integer.valueOf(102));
            OMSUtil.showRequiredPrivilegesDialog(privs);
        }    
    }
    
    /**
     * The dialog is modal, so the lines after setVisible run only once it closes. Defaults are
     * switched off whether or not the notes were changed.
     */
    void onNotesClicked(java.awt.event.MouseEvent evt)
    {
        NotesEditorDialog red = new NotesEditorDialog(GUIUtil.getOMSParentFrame(), true, null, order, panelContext);
        red.addWindowListenerToBringDialogToFront();
        red.setVisible(true);

        noteDefaultsApplicable = false;
        order.notifyObservers();
    }
    
    final void onReferringProviderChanged(ActionEvent actEvt)
    {
        // Index 0 is the placeholder physician, so choosing it clears the order's referring
        // provider.
        if (referringProviderBox.getSelectedIndex() > 0)
            order.setReferringHealthcareProviderId(((Physician)referringProviderBox.getSelectedItem()).getItemId());
        else
            order.setReferringHealthcareProviderId(null);
    }
    
    final void onUpdateRequested(ActionEvent actEvt)
    {        
        onUpdated(); 
    }
    
    /**
     * Empty here; subclasses override it to react to an update request.
     */
    protected void onUpdated()
    {        
    }

    /**
     * The dialog is modal, and its outcome is read afterwards through static methods on
     * ReferrerDialog. On confirmation a non-null selection sets both referrer ids on the order,
     * while a null one clears both. Cancelling leaves the order untouched.
     */
    private void openReferrerDialog()
    {
        ReferrerDialog refFrame = OMSClient.createReferrerDialog(GUIUtil.getOMSParentFrame(), true,
                labels.getString("UPDATE_REFERRER_DIALOG_TITLE"),
                (order != null ? order.getReferrerTypeId() : null), (order != null ? order.getReferralSourceId() : null),
                panelContext, true, marketingInteractions);
        
        refFrame.addWindowListenerToBringDialogToFront();
        refFrame.setVisible(true);
        
        if (!ReferrerDialog.isActionCancelled())
        {
            GenericReferralSource selected = (GenericReferralSource)ReferrerDialog.getSelectedItem();
            if (selected != null)
            {
                order.setReferrerTypeId(selected.getGenericReferrerTypeId());
                order.setReferralSourceId(selected.getGenericReferralSourceId());
            }
            else
            {
                order.setReferrerTypeId(null);
                order.setReferralSourceId(null);
            }            
            order.notifyObservers();
        }        
    }
    
    /**
     * Copies the calendar date into the order and, except for new aid orders and repair orders,
     * into the order date too. With no date selected the order keeps its old date but
     * deliveryDateSet turns false, which disables printing.
     */
    public void updateDeliveryDate()
    {
        if(deliveryDateField != null && deliveryDateField.getSelectedDate() != null)
        {
            order.setDeliveryDate(deliveryDateField.getSelectedDate());
            
            if (!order.isNewAidOrder() && !order.isRepairOrder())
            {
                order.setOrderDate(deliveryDateField.getSelectedDate());
            }                                    
            deliveryDateSet = true;
        }
        else
        {
            deliveryDateSet = false;
        }
        printPreviewButton.setEnabled(isSubmittable());
    }

    /**
     * @return the order whose costs are allocated, which tells what kind of order it is (a remake)
     */
    public ClientOrder getOrderIndicator()
    {
        return order;
    }

    /**
     * @return true when nothing is left to pay on the rebilled order
     */
    public boolean isRebillPaid()
    {
        // compareTo treats 0 and 0.00 alike, so the amount's scale does not affect the answer.
        return order.calculateAmountDue(settings).compareTo(BigDecimal.ZERO) == 0;
    }

    public PrivilegeButton getPrintPreviewButton()
    {
        return printPreviewButton;
    }

    public void setClient(Client client)
    {
        this.client = client;
        // Reloads the cost allocation model's insurers for the new client; costAllocationModel
        // must have been built successfully.
        costAllocationModel.loadInsurers(client);
    }

    /**
     * Copies and sorts the templates, then selects the order's template, else the client's sales
     * template, else the default for category 1 and the order type (3 repair, 2 new order, 1
     * otherwise), else the first entry. Each selection fires the template listener, so the order's
     * template and notes are updated too. An empty collection makes setSelectedIndex(0) throw.
     */
    public void populateInvoiceTemplates(Collection invoiceTemplates)
    {
        List<AccountingTemplate> installedTemplates = new ArrayList<AccountingTemplate>(invoiceTemplates);        
        Collections.sort(installedTemplates);
        
        DefaultComboBoxModel model = new DefaultComboBoxModel(installedTemplates.toArray());
        invoiceTemplateBox.setModel(model);

        if(order.getClientInvoiceTemplate() != null )
        {
            invoiceTemplateBox.setSelectedItem(order.getClientInvoiceTemplate());
        }
        else
        {
            if(client.getSalesInvoiceTemplateId() != null)
            {
                invoiceTemplateBox.setSelectedItem(settings.getAccountingTemplate(client.getSalesInvoiceTemplateId()));
            }
            else
            {                
                // Repair mode is tested first, so a panel with both modes set uses type 3.
                int orderType;
                if(repairOrderMode) 
                    orderType = 3;
                else if(this.newOrderMode)
                    orderType = 2;
                else
                    orderType = 1;
                
                AccountingTemplate defTemplate = settings.getDefaultTemplate(1, orderType);
                
                if(defTemplate != null)
                {
                    invoiceTemplateBox.setSelectedItem(defTemplate); 
                }
                else
                {
                    invoiceTemplateBox.setSelectedIndex(0);
                }            
            }                    
        }
    }
    
    /**
     * A hidden checkbox reports false even if it is ticked.
     */
    public boolean isSubmitToInsuranceSelected()
    {
        return this.submitToInsuranceBox.isVisible() && this.submitToInsuranceBox.isSelected();
    }
}
