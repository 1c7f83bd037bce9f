package com.norvaza.oms.gui.documents;

import com.norvaza.common.address.FaxRecipient;
import com.norvaza.oms.common.address.GenericNameComparator;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.common.document.GenericDocument;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.OMSDialog;
import com.jidesoft.swing.SearchableUtils;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;

import net.miginfocom.swing.MigLayout;

/**
 * Dialog used to select the recipient of a fax.
 */
public class SelectFaxRecipientDialog extends OMSDialog {
   /**
    * Documents to fax; passed unchanged to the fax dialog opened after a recipient is chosen or
    * manual entry is picked.
    */
   protected List<GenericDocument> documents;
   protected Client client;
   /**
    * Every active recipient with a fax number, sorted by name. The list model only ever shows a
    * filtered subset of this list.
    */
   protected List<FaxRecipient> recipients;
   private JButton nextButton;
   private JButton cancelButton;
   private JButton manualEntryButton;
   private JLabel quickFindLabel;
   private JList recipientList;
   private JPanel buttonPanel;
   private JPanel listPanel;
   private JPanel searchPanel;
   private JScrollPane listScrollPane;
   private JTextField searchField;

   /**
    * Constructor for SelectFaxRecipientDialog.
    * @param owner
    * @param modal
    * @param documents
    * @param client
    */
   public SelectFaxRecipientDialog(Frame owner, boolean modal, List<GenericDocument> documents, Client client) {
      // Components must exist before listeners are attached and recipients are loaded, so this
      // order matters.
      super(owner, modal);

      this.documents = documents;
      this.client = client;

      initComponents();

      // install a document listener used to quick find recipients
      searchField.getDocument().addDocumentListener(new SearchFieldDocumentListener(this));

      // make the "Next" button the default button of the dialog so the ENTER key triggers it
      getRootPane().setDefaultButton(nextButton);

      // Runs last because it replaces the list model that initComponents created.
      loadRecipients();
   }

   /**
    * Loads the potential fax recipients from the global settings.
    */
   private void loadRecipients() {
      // Raw list holding physicians, manufacturers and insurers together. Each type added here
      // must implement FaxRecipient, or the cast below throws ClassCastException.
      List list = new ArrayList();
      recipients = new ArrayList();

      // add physicians / specialists
      for (Physician specialist : OMSClient.getGlobalSettings().getPhysicians()) {
         if (specialist.isActive()) {
            list.add(specialist);
         }
      }

      // add manufacturers / dealers
      for (Manufacturer manufacturer : OMSClient.getGlobalSettings().getManufacturers()) {
         if (manufacturer.isActive()) {
            list.add(manufacturer);
         }
      }

      // add public insurers
      for (Insurer insurer : OMSClient.getGlobalSettings().getPublicInsurers().values()) {
         if (insurer.isActive()) {
            list.add(insurer);
         }
      }

      // add private insurers
      for (Insurer insurer : OMSClient.getGlobalSettings().getPrivateInsurers().values()) {
         if (insurer.isActive()) {
            list.add(insurer);
         }
      }

      // add only recipients with an existing fax number
      for (Object recipient : list) {
         // Recipients with a null fax number are left out. filterRecipients relies on this when it
         // calls getFaxNo().toLowerCase().
         FaxRecipient faxRecipient = (FaxRecipient)recipient;
         if (faxRecipient.getFaxNo() != null) {
            recipients.add(faxRecipient);
         }
      }

      // sort the recipients
      Collections.sort(recipients, new GenericNameComparator());

      // create a defaultListModel for the recipientList
      DefaultListModel listModel = new DefaultListModel();

      // Sorting happens before the model is filled, and the filter walks the same list, so
      // filtered views keep the name order.
      for (FaxRecipient recipient : recipients) {
         listModel.addElement(recipient);
      }

      recipientList.setModel(listModel);

      // enable searchability
      SearchableUtils.installSearchable(recipientList).setCaseSensitive(false);
   }

   /**
    * Filters the fax recipients using the value supplied in the search field.
    */
   final void filterRecipients() {
      // Called on every text change and again on ENTER. Each call rebuilds the model from the full
      // list, so an earlier filter never narrows a later one.
      DefaultListModel listModel = (DefaultListModel)recipientList.getModel();
      String searchValue = searchField.getText();

      // clear the current model
      listModel.clear();

      // filter out all entries not matching the search criteria
      for (FaxRecipient recipient : recipients) {
         // An empty search shows every recipient. Otherwise an entry stays if its name or fax
         // number contains the text, ignoring case. For example, "55" matches any fax number
         // containing "55".
         if (searchValue.length() == 0 ||
             recipient.getFaxRecipientName().toLowerCase().contains(searchValue.toLowerCase()) ||
             recipient.getFaxNo().toLowerCase().contains(searchValue.toLowerCase())) {
            listModel.addElement(recipient);
         }
      }
   }

   /**
    * This method is called from within the constructor to initialize the form.
    */
   // <editor-fold defaultstate="collapsed" desc="Generated Code">
   private void initComponents() {
      // Builds the dialog layout and wires each control to its package-private listener class,
      // each of which forwards to a method here.
      buttonPanel = new JPanel();
      nextButton = new JButton();
      manualEntryButton = new JButton();
      cancelButton = new JButton();
      listPanel = new JPanel();
      listScrollPane = new JScrollPane();
      recipientList = new JList();
      searchPanel = new JPanel();
      quickFindLabel = new JLabel();
      searchField = new JTextField();

      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      setTitle(guiLabels.getString("SELECT_FAX_RECIPIENT_DIALOG_TITLE"));
      setLayout(new MigLayout("fill, insets dialog", "[grow, fill]", "[grow, fill]unrel[]"));
      addWindowListener(new DialogWindowClosingListener(this));

      buttonPanel.setLayout(new MigLayout("insets 0, center", "[][][]", "[]"));

      cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
      cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
      cancelButton.addActionListener(new SelectFaxRecipientCancelListener(this));
      buttonPanel.add(cancelButton);

      manualEntryButton.setIcon(OMSClient.loadIcon("BUTTON_EDIT_DETAILS_ICON"));
      manualEntryButton.setText(guiLabels.getString("MANUAL_ENTRY_BUTTON"));
      manualEntryButton.setMaximumSize(null);
      manualEntryButton.setMinimumSize(null);
      manualEntryButton.setPreferredSize(null);
      manualEntryButton.addActionListener(new ManualEntryButtonListener(this));
      buttonPanel.add(manualEntryButton);

      nextButton.setIcon(OMSClient.loadIcon("BUTTON_FORWARD_ICON"));
      nextButton.setText(guiLabels.getString("NEXT_BUTTON"));
      // Disabled until something is selected; selectRecipient depends on a selection being
      // present.
      nextButton.setEnabled(false);
      nextButton.addActionListener(new NextButtonListener(this));
      buttonPanel.add(nextButton);

      listPanel.setLayout(new MigLayout("fill, insets 0", "[fill]", "[]unrel[fill]"));
      listPanel.setPreferredSize(new Dimension(417, 291));

      // Font style 0 is plain.
      recipientList.setFont(new Font("Dialog", Font.PLAIN, 12));
      recipientList.setCellRenderer(new FaxRecipientCellRenderer());
      recipientList.setPreferredSize(null);
      recipientList.addListSelectionListener(new RecipientSelectionListener(this));
      listScrollPane.setViewportView(recipientList);

      searchPanel.setLayout(new MigLayout("fill, insets 0", "[]unrel[fill]", "[]"));

      quickFindLabel.setText(guiLabels.getString("QUICK_FIND_LABEL"));
      searchPanel.add(quickFindLabel);

      searchField.setName("");
      searchField.addActionListener(new QuickFindActionListener(this));
      searchPanel.add(searchField, "push");

      listPanel.add(searchPanel, "wrap");
      listPanel.add(listScrollPane, "push");

      add(listPanel, "wrap");
      add(buttonPanel, "spanx, center");

      pack();
   }// </editor-fold>

   /**
    * Closes this dialog and re-enables the parent frame.
    * @param e
    */
   void closeDialog(WindowEvent e) {
      // enable the parent frame
      parent.setEnabled(true);
      // The parent is re-enabled before this dialog is disposed so that focus can go back to it.
      parent.requestFocus();

      // dispose of this dialog
      this.setVisible(false);
      this.dispose();
   }

   /**
    * Called when the user presses on the "Cancel" button.
    * @param e
    */
   void cancel(ActionEvent e) {
      // enable the parent frame
      closeDialog(null);
   }

   /**
    * Updates the enablement state of the "Forward" (next) button relative to the current selection state.
    */
   private void updateNextButtonState() {
      // The button is enabled exactly when the list has a selected value, so a filter that removes
      // the selection also disables Next.
      nextButton.setEnabled(recipientList.getSelectedValue() != null);
   }

   /**
    * Called when the user presses on the "Forward" (next) button.
    * @param e
    */
   final void selectRecipient(ActionEvent e) {
      // The selection is still read below after closing. Disposing the window does not clear the
      // list or its selection.
      closeDialog(null);

      // open the fax dialog
      FaxDialog dialog = new FaxDialog((Frame)parent, true, 3, (FaxRecipient)recipientList.getSelectedValue(), documents, client);
      dialog.addWindowListenerToBringDialogToFront();
      dialog.setVisible(true);
   }

   /**
    * Called when the current list selection changes.
    * @param e
    */
   void onSelectionChanged(ListSelectionEvent e) {
      updateNextButtonState();
   }

   /**
    * Called when the user presses on the "Manual" button.
    * @param e
    */
   final void onManualEntry(ActionEvent e) {
      closeDialog(null);

      // open the fax dialog with no pre-selected fax recipient
      FaxDialog dialog = new FaxDialog((Frame)parent, true, 3, null, documents, client);
      dialog.addWindowListenerToBringDialogToFront();
      dialog.setVisible(true);
   }

   /**
    * Called when the user hits the enter key in the search field.
    * @param e
    */
   final void onSearchAction(ActionEvent e) {
      // Repeats the filtering already done on each keystroke by the document listener.
      filterRecipients();
   }
}
