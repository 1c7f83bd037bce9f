/*
 * Runs a paged review in which a user settles differences between an existing client record and
 * client data submitted through forms, before the two are merged. The constructors build the
 * client and alternate-contact discrepancy lists from the superclass rules plus the caller's
 * existing discrepancies, then set skip flags for empty pages. The shorter constructor also loads
 * the existing client's insurance policies; its handleSuccess callback adds them as insurer rows
 * and moves one page forward. Pages 1 to 3 are the client, alternate-contact and insurer tables,
 * and refresh keeps the title counter and the Next and Back buttons in step with them. submitMerge
 * gathers the resolved values, asks about archiving when a form is not set to auto-archive, and
 * hands everything to the controller; a Long result passed to handleSuccess closes the dialog and
 * reaches the caller's ResultCallback.
 */
package com.norvaza.oms.gui.form;

import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientColumns;
import com.norvaza.oms.common.client.ClientField;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.InsurancePolicy;
import com.norvaza.oms.common.client.InsuranceValidationModel;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.form.FormsRequestForm;
import com.norvaza.oms.common.marketing.Interaction;
import com.norvaza.oms.common.marketing.ReferrerType;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.client.MergeClientsDialog;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JToggleButton;

import org.faceless.pdf2.viewer2.PDFViewer;

public class ClientDiscrepancyDialog extends MergeClientsDialog {
   /**
    * Set to true by submitMerge whatever the user answers to the archive question; read through
    * isArchiveConfirmed.
    */
   protected boolean archiveConfirmed = false;
   /**
    * PDF bytes of the submitted forms, turned into a viewer only the first time the forms are
    * shown.
    */
   protected byte[] formsPdfData;
   protected List<FormsRequestForm> forms;
   /**
    * Existing policies of the primary client, filled by handleSuccess after loadInsurancePolicies2
    * starts the load.
    */
   protected List<InsurancePolicy> insurancePolicies;
   protected List<Integer> primaryFieldIds;
   protected List<Integer> secondaryFieldIds;
   /**
    * Stored as given; the shorter constructor passes null here.
    */
   protected java.util.List<ClientField> submittedDiscrepancies;
   /**
    * Caller-supplied discrepancies that the two build methods merge into the page lists by field
    * type, so this list must be non-null when they run.
    */
   protected java.util.List<ClientField> existingDiscrepancies;
   /**
    * Rows of the insurer page; handleSuccess appends one entry per existing policy when this list
    * already has rows.
    */
   protected java.util.List<InsuranceValidationModel> insurancePolicyEntries;
   protected JToggleButton viewFormsButton;
   /**
    * Created lazily in onViewFormsToggled and reused on later toggles.
    */
   protected PDFViewer pdfViewer;

   public ClientDiscrepancyDialog(Frame frame, boolean modal, TargetedClientInformation primary, TargetedClientInformation secondary, byte[] formsPdfData, boolean editable, List<InsuranceValidationModel> insurancePolicyEntries, List<ClientField> existingDiscrepancies, List<ClientField> submittedDiscrepancies, List<Interaction> interactions, List<FormsRequestForm> forms, MainWindowActions mainWindowActions, boolean forceAllFields, ResultCallback resultCallback) {
      super(frame, modal, primary, editable, interactions, mainWindowActions, forceAllFields, resultCallback);
      this.formsPdfData = formsPdfData;
      this.existingDiscrepancies = existingDiscrepancies;
      this.insurancePolicyEntries = insurancePolicyEntries;
      this.submittedDiscrepancies = submittedDiscrepancies;
      this.forms = forms;
      this.forceAllFields = forceAllFields;
      // primaryClient and secondaryClient have to be set before buildLayout, which chooses column
      // headers, hidden columns and subtitles from them.
      this.primaryClient = primary;
      this.secondaryClient = secondary;
      this.primaryFieldIds = new ArrayList();
      int[] fieldIds = ClientColumns.PRIMARY_FIELDS;
      int count = fieldIds.length;

      int index;
      int fieldId;
      for(index = 0; index < count; ++index) {
         fieldId = fieldIds[index];
         this.primaryFieldIds.add(fieldId);
      }

      this.secondaryFieldIds = new ArrayList();
      fieldIds = ClientColumns.SECONDARY_FIELDS;
      count = fieldIds.length;

      for(index = 0; index < count; ++index) {
         fieldId = fieldIds[index];
         this.secondaryFieldIds.add(fieldId);
      }

      // buildLayout gives both tables their columns with no rows, so it runs before
      // initDiscrepancies puts the discrepancy rows in.
      this.buildLayout();
      this.initDiscrepancies();
      // The skip flags depend on the lists built just above. The client page stays when
      // forceAllFields is set, even with no rows; the alternate-contact page is skipped whenever
      // its list is null or empty.
      this.skipClientPage = (this.clientDiscrepancies == null || this.clientDiscrepancies.isEmpty()) && !forceAllFields;
      this.skipAlternateContactPage = this.alternateContactDiscrepancies == null || this.alternateContactDiscrepancies.isEmpty();
   }

   public ClientDiscrepancyDialog(Frame parentFrame, boolean modal, TargetedClientInformation primary, TargetedClientInformation secondary, List<InsuranceValidationModel> insurancePolicyEntries, byte[] formsPdfData, boolean editable, java.util.List<ClientField> existingDiscrepancies, List<Interaction> interactions, List<FormsRequestForm> forms, MainWindowActions mainWindowActions, boolean forceAllFields, ResultCallback resultCallback) {
      // Takes insurancePolicyEntries before formsPdfData, unlike the full constructor, and passes
      // null for submittedDiscrepancies.
      this(parentFrame, modal, primary, secondary, formsPdfData, editable, insurancePolicyEntries, existingDiscrepancies, null, interactions, forms, mainWindowActions, forceAllFields, resultCallback);
      // With no primary client, handleSuccess runs right here with an empty list and moves one
      // page forward before the lines below set the insurer skip flag; with a primary client, the
      // controller gets this dialog to report the policies to.
      this.loadInsurancePolicies2();
      this.skipInsurerPage = insurancePolicyEntries == null || insurancePolicyEntries.isEmpty();
      // The page count and refresh are repeated here so that the title counter takes
      // skipInsurerPage into account.
      this.computePageCount();
      this.refresh();
   }

   protected void buildLayout() {
      this.viewFormsButton = new JToggleButton();
      this.viewFormsButton.setText(this.guiLabels.getString("VIEW_FORMS_BUTTON_LABEL"));
      this.viewFormsButton.setIcon(OMSClient.loadIcon("BUTTON_PRINT_AUDIOLOGICAL_FORMS_ICON"));
      this.viewFormsButton.setSelected(false);
      this.viewFormsButton.addActionListener(new ViewFormsToggleListener(this));
      this.buttonPanel.add(this.viewFormsButton, "grow, gapleft push");
      this.useClient1Button.setText(this.guiLabels.getString("USE_EXISTING_BUTTON_LABEL"));
      this.useClient2Button.setText(this.guiLabels.getString("USE_SUBMITTED_BUTTON_LABEL"));
      // Back starts disabled because page 1 has nothing before it; refresh sets it afterwards.
      this.backButton.setEnabled(false);
      Vector columnNames = new Vector();
      columnNames.add("");
      columnNames.add(this.guiLabels.getString("EXISTING_COLUMN_LABEL"));
      columnNames.add(this.guiLabels.getString("SUBMITTED_COLUMN_LABEL"));
      // The fourth column holds the chosen value; with no existing client its header reads as
      // submitted, since the existing and submitted columns are hidden below and only this one
      // shows.
      columnNames.add(this.primaryClient == null ? this.guiLabels.getString("SUBMITTED_COLUMN_LABEL") : this.guiLabels.getString("RESULT_COLUMN_LABEL"));
      this.clientDiscrepancyPanel.getTableModel().setDataVector(null, columnNames);
      this.alternateContactPanel.getTableModel().setDataVector(null, columnNames);
      if (this.primaryClient == null) {
         // A new client has no existing values, so the existing and submitted columns are hidden
         this.clientDiscrepancyPanel.getTable().getColumnModel().getColumn(1).setMinWidth(0);
         this.clientDiscrepancyPanel.getTable().getColumnModel().getColumn(1).setMaxWidth(0);
         this.clientDiscrepancyPanel.getTable().getColumnModel().getColumn(2).setMinWidth(0);
         this.clientDiscrepancyPanel.getTable().getColumnModel().getColumn(2).setMaxWidth(0);
         this.alternateContactPanel.getTable().getColumnModel().getColumn(1).setMinWidth(0);
         this.alternateContactPanel.getTable().getColumnModel().getColumn(1).setMaxWidth(0);
         this.alternateContactPanel.getTable().getColumnModel().getColumn(2).setMinWidth(0);
         this.alternateContactPanel.getTable().getColumnModel().getColumn(2).setMaxWidth(0);
         // The placeholder tokens in the subtitle are replaced with label text:
         // CREATE_CLIENT_LABEL becomes the quick-add wording when the submitted client is a quick
         // add, and the user guide token becomes its configured text.
         this.clientDiscrepancyPanel.getHeaderLabel().setSubtitle(this.guiLabels.getString("ONLINE_FORM_NEW_CLIENT_DISCREPANCIES_LABEL").replace("CREATE_CLIENT_LABEL", this.guiLabels.getString(this.secondaryClient != null && this.secondaryClient.isQuickAdd() ? "CREATE_QUICKADD_LABEL" : "CREATE_CLIENT_LABEL")).replace("USER_GUIDE_URL_ONLINE_FORM_WIZARD_DISCREPANCIES", this.guiLabels.getString("USER_GUIDE_URL_ONLINE_FORM_WIZARD_DISCREPANCIES")));
         this.alternateContactPanel.getHeaderLabel().setSubtitle(this.guiLabels.getString("ONLINE_FORM_NEW_ALTERNATE_CONTACT_DISCREPANCIES_LABEL").replace("CREATE_CLIENT_LABEL", this.guiLabels.getString(this.secondaryClient != null && this.secondaryClient.isQuickAdd() ? "CREATE_QUICKADD_LABEL" : "CREATE_CLIENT_LABEL")).replace("USER_GUIDE_URL_ONLINE_FORM_WIZARD_DISCREPANCIES", this.guiLabels.getString("USER_GUIDE_URL_ONLINE_FORM_WIZARD_DISCREPANCIES")));
         this.warningPrompt = this.guiLabels.getString("CONFIRM_ACTION_PROMPT");
      } else {
         this.clientDiscrepancyPanel.getHeaderLabel().setSubtitle(this.guiLabels.getString("ONLINE_FORM_CLIENT_DISCREPANCIES_LABEL").replace("USER_GUIDE_URL_ONLINE_FORM_WIZARD_DISCREPANCIES", this.guiLabels.getString("USER_GUIDE_URL_ONLINE_FORM_WIZARD_DISCREPANCIES")));
         this.alternateContactPanel.getHeaderLabel().setSubtitle(this.guiLabels.getString("ONLINE_FORM_ALTERNATE_CONTACT_DISCREPANCIES_LABEL").replace("USER_GUIDE_URL_ONLINE_FORM_WIZARD_DISCREPANCIES", this.guiLabels.getString("USER_GUIDE_URL_ONLINE_FORM_WIZARD_DISCREPANCIES")));
         this.warningPrompt = this.guiLabels.getString("ONLINE_FORM_CONFIRM_ACTION_PROMPT");
      }

   }

   private void initDiscrepancies() {
      // Each list is built first and then handed to its panel; the insurer subtitle is set only
      // when insurerPanel exists.
      this.buildClientDiscrepancies();
      this.clientDiscrepancyPanel.setItems(this.clientDiscrepancies);
      this.buildAlternateContactDiscrepancies();
      this.alternateContactPanel.setItems(this.alternateContactDiscrepancies);
      if (this.insurerPanel != null) {
         this.insurerPanel.getHeaderLabel().setSubtitle(this.guiLabels.getString("ONLINE_FORM_INSURANCE_POLICY_DISCREPANCIES_LABEL").replace("USER_GUIDE_URL_ONLINE_FORM_WIZARD_DISCREPANCIES", this.guiLabels.getString("USER_GUIDE_URL_ONLINE_FORM_WIZARD_DISCREPANCIES")));
      }

   }

   // Shows or hides the submitted forms
   final void onViewFormsToggled(ActionEvent e) {
      // The visibility of insurerPanelContainer is the toggle state here, not the button's
      // selected state; the viewer is built once from formsPdfData and placed inside that
      // container.
      if (!this.insurerPanelContainer.isVisible()) {
         if (this.pdfViewer == null) {
            this.pdfViewer = (PDFViewer)this.controller.createPdfViewer(this.formsPdfData, false, false, null);
            this.insurerPanelContainer.add(this.pdfViewer, "grow, pushx");
         }

         this.insurerPanelContainer.setVisible(true);
         this.viewFormsButton.setText(this.guiLabels.getString("HIDE_FORMS_BUTTON_LABEL"));
      } else {
         this.insurerPanelContainer.setVisible(false);
         this.viewFormsButton.setText(this.guiLabels.getString("VIEW_FORMS_BUTTON_LABEL"));
      }

      // pack resizes the dialog for the shown or hidden viewer, and the dialog is then centred on
      // the main frame again.
      this.pack();
      this.setLocationRelativeTo(GUIUtil.getOMSParentFrame());
   }

   @Override
   protected void onNext(ActionEvent evt) {
      // refresh runs after the superclass changes page, so the title counter and the Next and Back
      // states match the new page.
      super.onNext(evt);
      this.refresh();
   }

   @Override
   protected void onBack(ActionEvent e) {
      // As in onNext, refresh follows the page change.
      super.onBack(e);
      this.refresh();
   }

   @Override
   protected void submitMerge(TargetedClientInformation information, Client client, List<String> list) {
      // Values are keyed by class: the client table's entities, the new insurers under Set.class,
      // the merged client under Client.class and the archive choice under Boolean.class; the puts
      // after putAll replace any entity stored under the same key.
      HashMap values = new HashMap();
      values.putAll(this.clientDiscrepancyPanel.getTableModel().collectEntities());
      values.put(Set.class, this.insurerPanel.getTableModel().getNewInsurers());
      values.put(Client.class, client);
      boolean autoArchive = true;
      Iterator iterator;
      // autoArchive stays true only while every form is set to auto-archive, and the loop stops at
      // the first form that is not; with no forms it stays true.
      if (this.forms != null && !this.forms.isEmpty()) {
         iterator = this.forms.iterator();

         while(iterator.hasNext() && autoArchive) {
            FormsRequestForm form = (FormsRequestForm)iterator.next();
            autoArchive = form.isAutoArchive();
         }
      }

      // The user is asked only when some form does not auto-archive, and the stored value is true
      // only for YES_OPTION; with no such form true is stored without asking.
      values.put(Boolean.class, !autoArchive ? GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), this.guiLabels.getString("FORMS_REQUEST_ARCHIVE_FORM_MESSAGE"), this.guiLabels.getString("CONFIRM_ARCHIVE_FORMS_REQUEST_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION : true);
      // Set before the controller call and whatever the answer, so isArchiveConfirmed returns true
      // after any submit.
      this.archiveConfirmed = true;
      this.controller.mergeClientFromForms(values, this.forms, this);
   }

   protected void loadInsurancePolicies2() {
      // A new client has no stored policies, so handleSuccess is called directly with an empty
      // list, which still recomputes the pages and advances.
      if (this.primaryClient != null) {
         this.controller.loadInsurancePolicies(this.primaryClient.getId(), this);
      } else {
         this.handleSuccess(new ArrayList());
      }

   }

   @Override
   public void buildAlternateContactDiscrepancies() {
      // After the superclass rows, each existing discrepancy whose type is an alternate-contact
      // field is added unless an equal entry is already there, so the superclass entry is kept and
      // not doubled.
      super.buildAlternateContactDiscrepancies();
      List fieldTypes = new ArrayList();
      int[] fieldIds;
      int count = (fieldIds = ClientColumns.ALTERNATE_CONTACT_FIELDS).length;

      int index;
      int fieldId;
      for(index = 0; index < count; ++index) {
         fieldId = fieldIds[index];
         fieldTypes.add(fieldId);
      }

      Iterator iterator = this.existingDiscrepancies.iterator();

      while(iterator.hasNext()) {
         ClientField field = (ClientField)iterator.next();
         if (fieldTypes.contains(field.getType()) && !this.alternateContactDiscrepancies.contains(field)) {
            this.alternateContactDiscrepancies.add(field);
         }
      }

   }

   @Override
   public void buildClientDiscrepancies() {
      super.buildClientDiscrepancies();
      // A referral row (type 17) is added when all fields are forced, when there is no existing
      // client, or when both clients have a referral source and the ids differ; e.g. ids 5 and 8
      // add it, while 5 and 5, or 5 and none, do not. secondaryClient is read without a null
      // check, so it must be set.
      if (this.forceAllFields || this.primaryClient == null || this.primaryClient.getReferralSourceId() != null && this.secondaryClient.getReferralSourceId() != null && !this.primaryClient.getReferralSourceId().equals(this.secondaryClient.getReferralSourceId())) {
         ClientField referralField = new ClientField(17, null, null, true, false, false, false, this.mergeMode);
         // The existing client's referral becomes the value and the submitted client's referral
         // the alternate value.
         if (this.primaryClient != null && this.primaryClient.getReferralSourceId() != null) {
            long referrerTypeId = this.primaryClient.getReferrerTypeId();
            long referralSourceId = this.primaryClient.getReferralSourceId();
            ReferrerType referrerType = this.gs.getReferrerType(referrerTypeId);
            if (referrerType != null) {
               // The referrer type's id picks the lookup for the source id: 3 uses getPhysician, 7
               // getClient in the current user's branch, 10 getMarketingCampaign, any other id the
               // referrer type itself. The default label only catches unlisted ids wherever it
               // sits, and a missing referrer type leaves the value unset.
               switch(Long.valueOf(referrerType.getTypeId()).intValue()) {
               case 3:
                  referralField.setValue(this.gs.getPhysician(referralSourceId));
                  break;
               default:
                  referralField.setValue(referrerType.getReferralSource(referralSourceId));
                  break;
               case 7:
                  // The ClientID's branch is the current user's branch id, turned into an int
                  // through its string form.
                  referralField.setValue(this.controller.getClient(new ClientID(Integer.parseInt(String.valueOf(this.controller.getCurrentUser().getBranchId())), referralSourceId)));
                  break;
               case 10:
                  referralField.setValue(this.gs.getMarketingCampaign(referralSourceId));
               }
            }
         } else {
            referralField.setValue((Object)null);
         }

         // Same lookup for the submitted client, this time filling the alternate value.
         if (this.secondaryClient.getReferralSourceId() != null) {
            long referrerTypeId = this.secondaryClient.getReferrerTypeId();
            long referralSourceId = this.secondaryClient.getReferralSourceId();
            ReferrerType referrerType = this.gs.getReferrerType(referrerTypeId);
            if (referrerType != null) {
               switch(Long.valueOf(referrerType.getTypeId()).intValue()) {
               case 3:
                  referralField.setAlternateValue(this.gs.getPhysician(referralSourceId));
                  break;
               default:
                  referralField.setAlternateValue(referrerType.getReferralSource(referralSourceId));
                  break;
               case 7:
                  referralField.setAlternateValue(this.controller.getClient(new ClientID(Integer.parseInt(String.valueOf(this.controller.getCurrentUser().getBranchId())), referralSourceId)));
                  break;
               case 10:
                  referralField.setAlternateValue(this.gs.getMarketingCampaign(referralSourceId));
               }
            }
         } else {
            referralField.setAlternateValue(null);
         }

         this.clientDiscrepancies.add(referralField);
      }

      // The physician row (type 18) follows the referral rule; comparing longValue makes two boxed
      // ids of equal value count as equal.
      if (this.forceAllFields || this.primaryClient == null || this.primaryClient.getPrimaryPhysicianId() != null && this.secondaryClient.getPrimaryPhysicianId() != null && this.primaryClient.getPrimaryPhysicianId().longValue() != this.secondaryClient.getPrimaryPhysicianId().longValue()) {
         this.clientDiscrepancies.add(new ClientField(18, this.primaryClient != null && this.primaryClient.getPrimaryPhysicianId() != null ? this.gs.getPhysician(this.primaryClient.getPrimaryPhysicianId()) : null, this.secondaryClient.getPrimaryPhysicianId() != null ? this.gs.getPhysician(this.secondaryClient.getPrimaryPhysicianId()) : null, true, false, false, false, this.mergeMode));
      }

      // The practitioner row (type 16) appears only when fields are forced or the client is new;
      // its submitted side is always null, and the existing practitioner is pre-selected when
      // there is one.
      if (this.forceAllFields || this.primaryClient == null) {
         ClientField practitionerField = new ClientField(16, this.primaryClient != null && this.primaryClient.getPractitionerId() != null ? this.gs.getUser(new UserID(this.primaryClient.getBranchId(), this.primaryClient.getPractitionerId())) : null, null, false, false, false, false, this.mergeMode);
         if (this.primaryClient != null && this.primaryClient.getPractitionerId() != null) {
            practitionerField.setUsePrimary(true);
         }

         this.clientDiscrepancies.add(practitionerField);
      }

      // Client field types other than 20 and 21 qualify for the existing discrepancies merged
      // below.
      ArrayList fieldTypes = new ArrayList();
      int[] fieldIds = ClientColumns.CLIENT_FIELDS;
      int count = fieldIds.length;

      int index;
      for(index = 0; index < count; ++index) {
         int fieldId = fieldIds[index];
         if (fieldId != 20 && fieldId != 21) {
            fieldTypes.add(fieldId);
         }
      }

      // An existing discrepancy of a qualifying type replaces the first equal entry already in the
      // list, so the caller's version wins and appears once.
      Iterator iterator = this.existingDiscrepancies.iterator();

      while(iterator.hasNext()) {
         ClientField field = (ClientField)iterator.next();
         if (fieldTypes.contains(field.getType())) {
            if (this.clientDiscrepancies.contains(field)) {
               this.clientDiscrepancies.remove(field);
            }

            this.clientDiscrepancies.add(field);
         }
      }

      // Sorting by ClientField's natural order places the added rows among the superclass rows
      // instead of at the end.
      Collections.sort(this.clientDiscrepancies);
   }

   @Override
   protected Client collectSelectedPolicies() {
      // Active entries go into the merged client, except those whose insurer item id is -2.
      List policies = new ArrayList();
      Iterator iterator = this.insurancePolicyEntries.iterator();

      while(iterator.hasNext()) {
         InsuranceValidationModel entry = (InsuranceValidationModel)iterator.next();
         if (entry.isActive() && entry.getInsurer().getItemId() != -2L) {
            policies.add(entry.getPolicy());
         }
      }

      // When the insurer page has no entries, the existing client's loaded policies are carried
      // over as they are.
      if (this.insurancePolicies != null && !this.insurancePolicies.isEmpty() && (this.insurancePolicyEntries == null || this.insurancePolicyEntries.isEmpty())) {
         policies.addAll(this.insurancePolicies);
      }

      // The policies are set on a new Client built from mergedClient, and that client is returned.
      Client client = new Client(this.mergedClient);
      client.setInsurancePolicies(policies);
      return client;
   }

   @Override
   protected boolean hasNoDuplicateInsurers() {
      // Scanning stops at the first active entry whose insurer id is already in the set, because
      // HashSet.add then returns false; e.g. active insurer ids 4, 7, 4 give false on the third.
      // Inactive entries are not checked.
      boolean unique = true;
      HashSet insurerIds = new HashSet();
      Iterator iterator = this.insurancePolicyEntries.iterator();

      while(unique && iterator.hasNext()) {
         InsuranceValidationModel entry = (InsuranceValidationModel)iterator.next();
         if (entry.isActive()) {
            unique = insurerIds.add(entry.getPolicy().getInsurerID().getId());
         }
      }

      return unique;
   }

   @Override
   public void refresh() {
      this.setTitle(this.buildTitle());
      // Page 1 is the client table, 2 the alternate contacts, 3 the insurers; any other value only
      // updates the title.
      switch(this.currentPage) {
      case 1:
         // The trip choice is copied into type-22 rows on each refresh of page 1, so a new trip
         // selection is picked up the next time refresh runs.
         this.syncTripDiscrepancies();
         // Next is enabled only once every row on the page is resolved.
         this.nextButton.setEnabled(this.clientDiscrepancyPanel.getTableModel().allResolved());
         this.backButton.setEnabled(false);
         break;
      case 2:
         this.nextButton.setEnabled(this.alternateContactPanel.getTableModel().allResolved());
         // Back is enabled only when the client list has rows to go back to.
         this.backButton.setEnabled(!this.clientDiscrepancies.isEmpty());
         break;
      case 3:
         // Next needs insurer rows that are loaded and pass validation.
         this.nextButton.setEnabled(this.insurerPanel.getTableModel().getRows() != null && this.insurerPanel.getTableModel().isValidated());
         this.backButton.setEnabled(!this.clientDiscrepancies.isEmpty() || !this.alternateContactDiscrepancies.isEmpty());
         String healthCardNo = null;

         Iterator iterator;
         // The number comes from the resolved value of a type-22 row, the last one if there are
         // several; Objects.toString gives null for a null value. The case falls into an empty
         // default that does nothing.
         for(iterator = this.clientDiscrepancies.iterator(); iterator.hasNext(); ) {
            ClientField field = (ClientField)iterator.next();
            switch(field.getType()) {
            case 22:
               healthCardNo = Objects.toString(field.resolveValue(), null);
            default:
            }
         }

         // Without such a value, the submitted client's health card number is used.
         if (healthCardNo == null) {
            healthCardNo = this.secondaryClient.getHealthCardNo();
         }

         // Fill in the policy number of entries that have none
         if (healthCardNo != null && this.insurancePolicyEntries != null && !this.insurancePolicyEntries.isEmpty()) {
            iterator = this.insurancePolicyEntries.iterator();

            while(true) {
               InsuranceValidationModel entry;
               do {
                  if (!iterator.hasNext()) {
                     return;
                  }

                  entry = (InsuranceValidationModel)iterator.next();
               } while(entry.getPolicyNumber() != null && (entry.getPolicyNumber() == null || !entry.getPolicyNumber().isEmpty()));

               entry.setPolicyNumber(healthCardNo);
            }
         }
      }

   }

   @Override
   protected int currentPageNumber() {
      // Each skipped page at or before the current one lowers the shown number by one; e.g. on
      // page 3 with only the alternate-contact page skipped, page 2 is shown.
      int page = this.currentPage;
      if (this.currentPage >= 3 && this.skipInsurerPage) {
         --page;
      }

      if (this.currentPage >= 2 && this.skipAlternateContactPage) {
         --page;
      }

      if (this.currentPage >= 1 && this.skipClientPage) {
         --page;
      }

      --page;
      ++page;
      return page;
   }

   @Override
   protected void computePageCount() {
      // Starts from three pages and drops one per skip flag; with all three skipped it is 0 and
      // buildTitle leaves the counter out.
      this.totalPages = 3;
      if (this.skipClientPage) {
         --this.totalPages;
      }

      if (this.skipAlternateContactPage) {
         --this.totalPages;
      }

      if (this.skipInsurerPage) {
         --this.totalPages;
      }

   }

   /**
    * True when no page has anything to resolve, so the review can go through without being shown.
    */
   public boolean canSkipReview() {
      // In this class, skipInsurerPage is set only by the shorter constructor.
      return this.skipClientPage && this.skipAlternateContactPage && this.skipInsurerPage;
   }

   /**
    * Goes on as the Next button does, for a review that is not shown.
    */
   public void advanceReview() {
      // Goes through this class's onNext, so refresh follows the page change.
      this.onNext(null);
   }

   public boolean isArchiveConfirmed() {
      return this.archiveConfirmed;
   }

   @Override
   public void handleSuccess(Object result) {
      // A List result is the existing client's policies from loadInsurancePolicies2; a Long result
      // ends the dialog.
      if (result != null && result instanceof List) {
         this.insurancePolicies = (List)result;
         // Existing policies become extra insurer rows, each marked with the existing label and
         // with its insurer looked up by description, but only when the entry list already has
         // rows; otherwise they stay only in insurancePolicies for collectSelectedPolicies.
         if (this.insurancePolicyEntries != null && !this.insurancePolicyEntries.isEmpty()) {
            Iterator iterator = this.insurancePolicies.iterator();

            while(iterator.hasNext()) {
               InsurancePolicy policy = (InsurancePolicy)iterator.next();
               InsuranceValidationModel entry = new InsuranceValidationModel(true, this.guiLabels.getString("EXISTING_LABEL"), policy, null);
               entry.setInsurer(this.gs.getInsurerByDescription(policy.getInsurerID().getDescription()));
               this.insurancePolicyEntries.add(entry);
            }

            this.insurerPanel.setItems(this.insurancePolicyEntries);
         }

         this.computePageCount();
         // After the policies arrive the wizard moves one page forward and refreshes.
         this.onNext((ActionEvent)null);
         this.refresh();
      } else if (result instanceof Long) {
         // The dialog closes, the caller's callback gets the Long, and a submitted client that
         // already has a non-zero id also gets an update message.
         this.closeDialog((WindowEvent)null);
         this.resultCallback.handleSuccess(result);
         if (this.secondaryClient.getId() != 0L) {
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), this.guiLabels.getString("CLIENT_UPDATED_MESSAGE"), this.guiLabels.getString("CLIENT_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
         }
      }

   }

   @Override
   public void handleError() {
      super.handleError();
      // After an error, Back is enabled again only past the first page.
      this.backButton.setEnabled(this.currentPage > 1);
   }

   @Override
   protected String buildTitle() {
      // The title reads create, update when the submitted client already has a non-zero id, or
      // quick add; e.g. on page 2 of 3 it gets " (2 ", the OF_LABEL text and " 3)" appended.
      String title = this.guiLabels.getString("CREATE_CLIENT_LABEL");
      if (this.secondaryClient != null) {
         if (this.secondaryClient.getId() != 0L) {
            title = this.guiLabels.getString("UPDATE_CLIENT_LABEL");
         } else if (this.secondaryClient.isQuickAdd()) {
            title = this.guiLabels.getString("CREATE_QUICKADD_LABEL");
         }
      }

      if (this.totalPages > 0) {
         title = title + " (" + this.currentPageNumber() + " " + this.guiLabels.getString("OF_LABEL") + " " + this.totalPages + ")";
      }

      return title;
   }

   protected void syncTripDiscrepancies() {
      // The last type-15 row's resolved value, cast to Trip, sets the province of every type-22
      // row to the trip's item id as text; with no such row or a null value nothing changes.
      Trip trip = null;
      Iterator iterator = this.clientDiscrepancies.iterator();

      ClientField field;
      while(iterator.hasNext()) {
         field = (ClientField)iterator.next();
         if (field.getType() == 15) {
            trip = (Trip)field.resolveValue();
         }
      }

      if (trip != null) {
         iterator = this.clientDiscrepancies.iterator();

         while(iterator.hasNext()) {
            field = (ClientField)iterator.next();
            if (field.getType() == 22) {
               field.setProvince(String.valueOf(trip.getItemId()));
            }
         }
      }

   }

   @Override
   protected void buildMergedClient() {
      // The merged client starts as a copy of the submitted client; quickAdd is cleared when a
      // full existing client takes in a quick-add submission, or whenever all fields are forced.
      this.mergedClient = new Client(this.secondaryClient);
      if (this.primaryClient != null && !this.primaryClient.isQuickAdd() && this.secondaryClient.isQuickAdd() || this.forceAllFields) {
         this.mergedClient.setQuickAdd(false);
      }

   }
}
