/*
 * Builds a dialog in which the user picks a sending location and one SMS recipient for a new
 * conversation. The constructor stores its inputs and calls buildLayout, which fills the location
 * combo from the site-bound entries of the given list, builds recipient rows from the client's
 * alternate contact and mobile telephones, preselects at most one row and wires the package
 * listeners. Those listeners reach the private handlers through the static handle methods: row
 * clicks update selectedRecipient, model changes and row clicks recompute the OK button, and the
 * two buttons set cancelled and close. Callers then read isCancelled, getSelectedRecipient and
 * getSelectedLocation.
 */
package com.norvaza.oms.gui.sms;

import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.client.TelephoneDetails;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.HtmlToolTip;
import com.norvaza.oms.gui.common.LinkLabel;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.item.NamedFlagItem;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableRowSorter;

import net.miginfocom.swing.MigLayout;

/**
 * Lets the user pick a sending location and one recipient; callers read the outcome through
 * isCancelled, getSelectedLocation and getSelectedRecipient.
 */
public class NewSmsConversationDialog extends OMSDialog implements
        ResultCallback {

    protected ImageIcon saveIcon = OMSClient.loadIcon("BUTTON_SAVE_ICON");

    protected ImageIcon cancelIcon = OMSClient.loadIcon("BUTTON_CANCEL_ICON");

    protected ImageIcon infoIcon = OMSClient.loadIcon("INFORMATION_ICON");

    private ResultCallback resultCallback;

    private MainWindowActions guiContext;

    private TargetedClientInformation clientInfo;

    /**
     * Starts true, so a dialog closed any way other than through onOkClicked reads as cancelled;
     * only onOkClicked sets it false.
     */
    private boolean cancelled = true;

    protected List<SmsRecipient> recipients;

    protected SmsRecipient preselectedLocation;

    private JPanel fromPanel;

    private JComboBox locationCombo;

    private JPanel toPanel;

    private JButton okButton;

    private JButton cancelButton;

    private LinkLabel locationHint;

    private LinkLabel recipientHint;

    private DataGridTable recipientTable;

    private SmsRecipientTableModel recipientModel;

    private JScrollPane recipientScroll;

    /**
     * Set once by the preselection in buildLayout and again each time the user clicks a row in
     * onRecipientSelectionChanged; it can stay null when no row is preselected.
     */
    private NamedFlagItem selectedRecipient;

    protected TableRowSorter rowSorter;

    public NewSmsConversationDialog(Frame parent, boolean modal,
            MainWindowActions mainWindow, ResultCallback callback,
            TargetedClientInformation clientInfo, List<SmsRecipient> recipients,
            SmsRecipient preselectedFrom) {
        super(parent, modal);
        guiContext = mainWindow;
        resultCallback = callback;
        this.clientInfo = clientInfo;
        this.recipients = recipients;
        // A preselected sender with site id 0 is dropped, matching the filter in buildLayout that
        // keeps only site-bound entries in the location combo.
        if (preselectedFrom != null && preselectedFrom.getSiteId() != 0) {
            preselectedLocation = preselectedFrom;
        }

        buildLayout();

    }

    private void buildLayout() {
        String colSpecs = "[fill, grow]";
        String rowSpecs = "[]unrel[]unrel[]";

        // Create the layout
        setLayout(new MigLayout("fill, insets dialog", colSpecs, rowSpecs));
        setPreferredSize(GuiConstants.size670x365);
        setMinimumSize(GuiConstants.size670x365);
        setTitle(guiLabels.getString("CREATE_NEW_SMS_CONVERSATION_LABEL"));

        // Create the from panel
        colSpecs = "[]rel[fill, grow]rel[]";
        rowSpecs = "[]";
        fromPanel = new JPanel(new MigLayout("insets 10", colSpecs, rowSpecs));
        fromPanel.setBorder(BorderFactory.createTitledBorder(guiLabels
                .getString("SMS_MESSAGING_FROM_LABEL")));

        // Create the locations combo
        JLabel locationLabel = new JLabel(guiLabels.getString("LOCATION_LABEL"));
        locationCombo = new JComboBox();
        locationCombo.setFont(GuiConstants.plainFont);
        List<SmsRecipient> locations = new ArrayList<SmsRecipient>();
        // Only entries with a nonzero site id become locations; if none qualify the combo is
        // empty, getSelectedLocation returns null and the OK button stays disabled.
        for (SmsRecipient location : recipients)
            if (location.getSiteId() != 0)
                locations.add(location);
        // Sorts through SmsRecipient.compareTo, that is by lowercased display text, so combo order
        // ignores letter case.
        Collections.sort(locations);
        locationCombo.setModel(new DefaultComboBoxModel(locations.toArray()));
        if (preselectedLocation != null)
            locationCombo.setSelectedItem(preselectedLocation);

        // Create the location hint
        locationHint = new LinkLabel(infoIcon, new HtmlToolTip(guiLabels
                .getString("SMS_MESSAGING_SELECTED_LOCATION_TOOLTIP")),
                GuiConstants.handCursor, null);

        // Add the location combo to the from panel
        fromPanel.add(locationLabel, "alignx left");
        fromPanel.add(locationCombo, "grow");
        fromPanel.add(locationHint);

        // Create the to panel
        colSpecs = "[fill, grow]unrel[]";
        rowSpecs = "[center]";
        toPanel = new JPanel(new MigLayout("insets 10", colSpecs, rowSpecs));
        toPanel.setBorder(BorderFactory.createTitledBorder(guiLabels
                .getString("SMS_MESSAGING_TO_LABEL")));

        // Create the recipients table
        recipientTable = new DataGridTable();
        recipientTable.setRowHeight(35);
        recipientTable.getSelectionModel().setSelectionMode(
                ListSelectionModel.SINGLE_SELECTION);
        recipientModel = new SmsRecipientTableModel(guiLabels);
        recipientModel
                .addTableModelListener(new RecipientTableModelListener(this));
        // This local list of NamedFlagItem shadows the recipients field of SmsRecipient; from here
        // to the end of the method, recipients means the table rows.
        List<NamedFlagItem> recipients = new ArrayList<NamedFlagItem>();
        boolean haveSelected = false;
        boolean haveMobiles = false;

        // Add the alternate contact to the recipients list
        if (this.clientInfo.getAlternateContact() != null
                && this.clientInfo.getAlternateContact().getMobileTelephoneNo() != null) {
            String relationship = gs.getRelationship(
                    this.clientInfo.getAlternateContact().getRelationshipId())
                    .getDescription();
            NamedFlagItem recipient = new NamedFlagItem(this.clientInfo.getAlternateContact().getGivenName() + " "
                    + this.clientInfo.getAlternateContact().getSurname(),
                    this.clientInfo.getAlternateContact().getMobileTelephoneNo(),
                    this.clientInfo.getAlternateContact().isDoNotText(),
                    this.clientInfo.getAlternateContact().isPrimaryContact(),
                    (this.clientInfo.getAlternateContact().isPrimaryContact() && !haveSelected), relationship);
            recipients.add(recipient);
            // When the row reports itself editable it becomes the preselected recipient, and
            // haveSelected keeps every later row from claiming that place through its
            // !haveSelected term.
            if (recipient.isEditable()) {
                selectedRecipient = recipient;
                haveSelected = true;
            }
        }

        // Add the mobile telephones to the recipients list as required
        if (this.clientInfo.getTelephones() != null) {
            for (TelephoneDetails telephone : this.clientInfo.getTelephones()) {
                if (telephone.getTelephoneType().equals("mobile")) {
                    haveMobiles = true;                    
                    NamedFlagItem recipient = new NamedFlagItem(this.clientInfo.getGivenName() + " "
                            + this.clientInfo.getSurname(),
                            telephone.getTelephoneNo(), this.clientInfo.isDoNotText(), telephone.isPrimaryContact(), (((this.clientInfo.getAlternateContact() != null && this.clientInfo.getAlternateContact().isPrimaryContact())?true:false) == false && !haveSelected));
                    recipients.add(recipient);
                    if (recipient.isEditable()) {
                        selectedRecipient = recipient;
                        haveSelected = true;
                    }
                }
            }
        }

        // Add the patient name as a recipient if the client has no mobile
        // telephone
        if (!haveMobiles) {
            NamedFlagItem recipient = new NamedFlagItem(
                    this.clientInfo.getGivenName() + " " + this.clientInfo.getSurname(),
                    null, this.clientInfo.isDoNotText(), false,
                    !haveSelected);
            recipients.add(recipient);
            if (!haveSelected) {
                selectedRecipient = recipient;
                haveSelected = true;
            }
        }

        // The model listener was registered before this load, so any change event fired here
        // reaches updateOkButton while okButton is still null.
        recipientModel.onItemsLoaded(recipients);
        recipientTable.setModel(recipientModel);

        // The sorter reorders view rows, so view indexes differ from model indexes;
        // onRecipientSelectionChanged converts them before reading the model.
        recipientTable.setRowSorter(rowSorter = new TableRowSorter(
                recipientModel));

        // One key sorts column 0 ascending, and sort() applies it at once instead of waiting for a
        // later model change.
        List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
        sortKeys.add(new RowSorter.SortKey(0, SortOrder.ASCENDING));
        rowSorter.setSortKeys(sortKeys);
        rowSorter.sort();

        // Added after loading and sorting, so building the table does not trigger the recipient
        // selection handler.
        recipientTable.getSelectionModel().addListSelectionListener(
                new RecipientSelectionListener(this));

        recipientScroll = new JScrollPane();
        recipientScroll.setPreferredSize(GuiConstants.size300x130);
        recipientScroll.setMinimumSize(GuiConstants.size300x130);
        recipientScroll.setViewportView(recipientTable);

        // Create the recipient hint
        recipientHint = new LinkLabel(
                infoIcon,
                new HtmlToolTip(
                        guiLabels
                                .getString("SMS_MESSAGING_RECIPIENTS_TABLE_TOOLTIP")),
                GuiConstants.handCursor, null);

        // Add the recipient list to the to panel
        toPanel.add(recipientScroll);
        toPanel.add(recipientHint);

        // Create the buttons
        okButton = new JButton(guiLabels.getString("OK_BUTTON"), saveIcon);
        // This provisional state is replaced by updateOkButton at the end of buildLayout, which
        // uses the model and the selected location instead.
        okButton.setEnabled(haveSelected);
        // The OK button goes through DeclineActionListener to onOkClicked, which clears cancelled
        // before closing.
        okButton.addActionListener(new DeclineActionListener(this));

        cancelButton = new JButton(guiLabels.getString("CANCEL_BUTTON"),
                cancelIcon);
        // The Cancel button goes through AcceptActionListener to onCancelClicked, which sets
        // cancelled before closing.
        cancelButton.addActionListener(new AcceptActionListener(this));

        add(fromPanel, "wrap");
        add(toPanel, "wrap");
        add(okButton, "split, gapleft push, gapright unrel");
        add(cancelButton, "gapright push, wrap");

        // Pack
        pack();
        // Runs after pack, once okButton exists, so the button reflects the loaded rows and the
        // combo selection.
        updateOkButton();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public NamedFlagItem getSelectedRecipient() {
        return selectedRecipient;
    }

    /**
     * Returns whatever the combo holds, which is null when no site-bound location exists.
     */
    public SmsRecipient getSelectedLocation() {
        return (SmsRecipient) locationCombo.getSelectedItem();
    }

    /**
     * Acts only on adjusting events with a selected row, such as during a mouse press. It clears
     * the flags in the model, converts the view row through the sorter to a model index (for
     * example view row 0 after sorting may be model row 2), marks that item editable and repaints.
     * The table selection is then always cleared, so the marked row rather than the Swing
     * selection shows the choice; the event this clearing fires finds no selected row and only
     * recomputes the OK button.
     */
    private void onRecipientSelectionChanged(ListSelectionEvent e) {
        if (recipientTable.getSelectedRow() >= 0 && e.getValueIsAdjusting()) {
            recipientModel.clearSelections();
            selectedRecipient = (NamedFlagItem) recipientModel
                    .getItemAt(rowSorter
                            .convertRowIndexToModel(recipientTable
                                    .getSelectedRow()));
            selectedRecipient.setEditable(true);
            recipientTable.repaint();
        }
        recipientTable.getSelectionModel().clearSelection();
        updateOkButton();
    }

    private void onOkClicked(ActionEvent event) {
        cancelled = false;
        close((WindowEvent) null);
    }

    final void onCancelClicked(ActionEvent event) {
        cancelled = true;
        close((WindowEvent) null);
    }

    /**
     * Re-enables the parent frame and gives it focus before hiding and disposing the dialog; every
     * path out of the dialog goes through here.
     */
    private void close(WindowEvent event) {
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    @Override
    public void handleError() {

    }

    /**
     * Forwards only non-null results to the callback given at construction and then closes; a null
     * result leaves the dialog open.
     */
    @Override
    public void handleSuccess(Object result) {
        if (result != null) {
            resultCallback.handleSuccess(result);
            close((WindowEvent) null);
        }
    }

    /**
     * Enables the ok button when the recipient model has a sendable recipient
     * and a location is selected, and disables it otherwise.
     */
    public void updateOkButton() {
        // okButton is null until buildLayout creates it, and the table model listener can call
        // this earlier while rows are loaded.
        if (okButton != null)
            okButton.setEnabled(recipientModel.hasSendableRecipient() && getSelectedLocation() != null);
    }

    /**
     * These static helpers let the package listeners reach the private handlers of the dialog they
     * were given.
     */
    static void handleRecipientSelectionChanged(NewSmsConversationDialog dialog, ListSelectionEvent event) {
        dialog.onRecipientSelectionChanged(event);
    }

    static void handleOkClicked(NewSmsConversationDialog dialog, ActionEvent event) {
        dialog.onOkClicked(event);
    }
}
