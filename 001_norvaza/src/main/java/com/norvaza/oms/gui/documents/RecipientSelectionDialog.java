/*
 * Lets the user pick one email recipient before composing an email. Candidates come from the
 * global settings' users, physicians, manufacturers, public and private insurers and third-party
 * emails, plus the given client; only those with an email address are kept, sorted by name. Search
 * text narrows the list, and a selection enables Next. Next or Manual Entry closes this dialog and
 * opens a modal EmailDialog, with the chosen recipient or none, carrying the same documents and
 * client. The small listener classes in this package route each event back to the matching method
 * here.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.common.address.EmailRecipient;
import com.norvaza.oms.common.address.GenericNameComparator;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.common.client.ThirdPartyEmail;
import com.norvaza.oms.common.document.GenericDocument;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.OMSDialog;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;

import net.miginfocom.swing.MigLayout;

/**
 * Dialog allowing a user to select the recipient to send an email to,
 * before moving onto the next step of composing the email
 */
public class RecipientSelectionDialog extends OMSDialog {

    /**
     * Passed unchanged to the EmailDialog opened by onNext or onManualEntry.
     */
    protected List<GenericDocument> documents;
    /**
     * Full sorted candidate list, built once by loadRecipients. filterRecipients only reads it to
     * refill the list model, so filtering never loses entries.
     */
    protected List<EmailRecipient> recipients;
    /**
     * Added to the candidates and passed on to the EmailDialog.
     */
    protected Client client;
    protected MainWindowActions clientSession;

    private JButton manualEntryButton;
    private JButton cancelButton;
    private JButton nextButton;
    private JLabel quickFindLabel;
    /**
     * Holds the DefaultListModel installed by loadRecipients. filterRecipients casts the model
     * back to DefaultListModel, so a different model type would fail there.
     */
    private JList recipientList;
    private JPanel buttonPanel;
    private JPanel contentPanel;
    private JPanel searchPanel;
    private JScrollPane listScroll;
    private JTextField searchField;

    /**
     * Creates new dialog with list of recipients and buttons for each action.
     *
     * @param parent   the dialog's parent frame
     * @param modal    whether the dialog is modal
     * @param docs     docs attached to the email
     * @param client   the client of interest
     */
    public RecipientSelectionDialog(Frame parent, boolean modal, List<GenericDocument> docs, Client client) {
        super(parent, modal);
        documents = docs;
        this.client = client;
        this.clientSession = OMSClient.getGuiController();
        // Must run first because it creates searchField, nextButton and recipientList, which the
        // following lines dereference.
        buildUi();

        // Filter recipients list when search field text changes
        searchField.getDocument().addDocumentListener(new RecipientSearchListener(this));
        // Next starts disabled, so activating the default button does nothing until a recipient is
        // selected.
        getRootPane().setDefaultButton(nextButton);
        // Runs after buildUi so recipientList exists to receive the model.
        loadRecipients();
    }

    /**
     * Collects candidates into an untyped list, filters them, sorts them and installs them as the
     * list model.
     */
    private void loadRecipients() {
        List mixedList = new ArrayList();
        recipients = new ArrayList<EmailRecipient>();

        //Add all users to data container
        for (User u : (Set<User>) (Set) OMSClient.getGlobalSettings().getBranchUsers()) {
            // Skips inactive users and any user whose role IDs contain 5.
            if (!u.getRoleIds().contains(5) && u.isActive()) {
                mixedList.add(u);
            }
        }

        //Add all physicians to data container
        for (Physician p : (List<Physician>) (List) OMSClient.getGlobalSettings().getPhysicians()) {
            if (p.isActive()) {
                mixedList.add(p);
            }
        }

        //Add all manufactorers to data container
        for (Manufacturer man : (Set<Manufacturer>) (Set) OMSClient.getGlobalSettings().getManufacturers()) {
            if (man.isActive()) {
                mixedList.add(man);
            }
        }

        //Add all public insurers to data container
        Collection coll = OMSClient.getGlobalSettings().getPublicInsurers().values();
        for (Insurer ins : (Collection<Insurer>) coll) {
            if (ins.isActive()) {
                mixedList.add(ins);
            }
        }

        //Add all private insurers to data container
        coll = OMSClient.getGlobalSettings().getPrivateInsurers().values();
        for (Insurer ins : (Collection<Insurer>) coll) {
            if (ins.isActive()) {
                mixedList.add(ins);
            }
        }

        //Add all third party email addresses to data container
        List<ThirdPartyEmail> thirdPartyEmails = OMSClient.getGlobalSettings().getThirdPartyEmails();

        for (ThirdPartyEmail tpEmail : thirdPartyEmails) {
            if (tpEmail.isActive()) {
                mixedList.add(tpEmail);
            }
        }

        //Add the client to data container
        mixedList.add(client);

        //Unpack all email recipients from mixed list
        for (EmailRecipient recipient : (List<EmailRecipient>) mixedList) {
            // Drops entries with a null or empty address, including the client; for example, a
            // physician with an empty address never appears.
            if (recipient.getEmailAddress() == null || recipient.getEmailAddress().isEmpty()) {
                continue;
            }
            recipients.add(recipient);
        }

        // Sorting happens once here; filterRecipients keeps this order because it walks the sorted
        // list.
        Collections.sort(recipients, new GenericNameComparator());

        //Build and fill the assignment list model
        DefaultListModel model = new DefaultListModel();
        for (EmailRecipient recipient : recipients) {
            model.addElement(recipient);
        }

        recipientList.setModel(model);
    }

    /**
     * Filters the displayed recipient list according to the search field.
     */
    final void filterRecipients() {
        // Clearing and refilling drops the current selection, so Next is disabled again through
        // the selection listener.
        DefaultListModel model = (DefaultListModel) recipientList.getModel();
        String searchVal = searchField.getText();
        model.clear();

        for (EmailRecipient recipient : recipients) {
            // Keeps a recipient whose name or address contains the search text, ignoring case; an
            // empty search keeps all. For example, "ann" matches "Joanne". A non-empty search
            // needs non-null names.
            if (searchVal.length() != 0 && !recipient.getEmailRecipientName().toLowerCase().contains(searchVal.toLowerCase()) && !recipient.getEmailAddress().toLowerCase().contains(searchVal.toLowerCase())) {
                continue;
            }

            model.addElement(recipient);
        }
    }

    /**
     * Creates every component, then wires listeners and MigLayout constraints and packs the
     * dialog.
     */
    private void buildUi() {
        buttonPanel = new JPanel();
        nextButton = new JButton();
        manualEntryButton = new JButton();
        cancelButton = new JButton();
        contentPanel = new JPanel();
        listScroll = new JScrollPane();
        recipientList = new JList();
        searchPanel = new JPanel();
        quickFindLabel = new JLabel();
        searchField = new JTextField();

        // DISPOSE_ON_CLOSE disposes the window, while the close listener added below also
        // re-enables the parent through closeDialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(guiLabels.getString("SELECT_EMAIL_RECIPIENT_DIALOG_TITLE"));
        // One growing column with two rows: the content fills the space, and the button row sits
        // below it after an unrelated gap.
        setLayout(new MigLayout("fill, insets dialog", "[grow, fill]", "[grow, fill]unrel[]"));
        addWindowListener(new RecipientDialogCloseListener(this));

        // Three cells, filled in the order Cancel, Manual Entry, Next.
        buttonPanel.setLayout(new MigLayout("insets 0, center", "[][][]", "[]"));

        cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new CancelActionListener(this));
        buttonPanel.add(cancelButton);

        manualEntryButton.setIcon(OMSClient.loadIcon("BUTTON_EDIT_DETAILS_ICON"));
        manualEntryButton.setText(guiLabels.getString("MANUAL_ENTRY_BUTTON"));
        // Clearing the size hints lets the layout use the button's computed size.
        manualEntryButton.setMaximumSize(null);
        manualEntryButton.setMinimumSize(null);
        manualEntryButton.setPreferredSize(null);
        manualEntryButton.addActionListener(new ManualEntryActionListener(this));
        buttonPanel.add(manualEntryButton);

        nextButton.setIcon(OMSClient.loadIcon("BUTTON_FORWARD_ICON"));
        nextButton.setText(guiLabels.getString("NEXT_BUTTON"));
        nextButton.setEnabled(false);
        nextButton.addActionListener(new NextActionListener(this));
        buttonPanel.add(nextButton);

        contentPanel.setLayout(new MigLayout("fill, insets 0", "[fill]", "[]unrel[fill]"));
        // Fixes the content size that pack uses for the dialog's initial size.
        contentPanel.setPreferredSize(new Dimension(417, 291));

        recipientList.setFont(new Font("Dialog", Font.PLAIN, 12));
        recipientList.setCellRenderer(new EmailRecipientCellRenderer());
        // Without a fixed preferred size the list sizes to its contents, so the scroll pane can
        // scroll it.
        recipientList.setPreferredSize(null);
        recipientList.addListSelectionListener(new RecipientDialogSelectionListener(this));
        listScroll.setViewportView(recipientList);

        searchPanel.setLayout(new MigLayout("fill, insets 0", "[]unrel[fill]", "[]"));

        quickFindLabel.setText(guiLabels.getString("QUICK_FIND_LABEL"));
        searchPanel.add(quickFindLabel);

        searchField.setName("");
        searchField.addActionListener(new DelegatingActionListener(this));

        // "push" lets the search field take the width left beside the label.
        searchPanel.add(searchField, "push");

        contentPanel.add(searchPanel, "wrap");
        contentPanel.add(listScroll, "push");

        add(contentPanel, "wrap");

        add(buttonPanel, "spanx, center");

        pack();
    }

    /**
     * Closes the dialog, returns focus to the dependent parent component.
     */
    void closeDialog(WindowEvent event) {
        // Re-enables and refocuses the parent before hiding and disposing, so control returns to
        // it. Cancel, window closing, Next and Manual Entry all end here.
        this.parent.setEnabled(true);
        this.parent.requestFocus();
        this.setVisible(false);
        this.dispose();
    }

    void onCancel(ActionEvent event) {
        closeDialog(null);
    }

    private void updateNextButton() {
        // Next is enabled exactly when a list entry is selected.
        nextButton.setEnabled(recipientList.getSelectedValue() != null);
    }

    /**
     * Closes this dialog first, then shows a modal EmailDialog for the selected recipient; the
     * selection is still read from the list after disposal.
     */
    final void onNext(ActionEvent event) {
        closeDialog(null);
        EmailDialog dialog = new EmailDialog((Frame) parent, true, 1, (EmailRecipient) recipientList.getSelectedValue(), documents, client);
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

    void onSelectionChanged(ListSelectionEvent event) {
        updateNextButton();
    }

    final void onManualEntry(ActionEvent event) {
        closeDialog(null);
        // Same flow as onNext, but passes null in place of a recipient.
        EmailDialog dialog = new EmailDialog((Frame) parent, true, 1, null, documents, client);
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

    /**
     * Reruns the same filter that text edits trigger.
     */
    final void onSearchAction(ActionEvent event) {
        filterRecipients();
    }

}
