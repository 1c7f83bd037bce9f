/*
 * Lets the user set the title, description, category, workflow status, lock state and audiology
 * flag of a patient document being added, duplicated or edited. The constructor builds the
 * components and fills both combo boxes with active, sorted entries behind a placeholder string at
 * index 0. It then copies the document's values into the fields. The save button is enabled only
 * while the title is non-blank and a real category is chosen. onSave writes the fields back into
 * the same document object, then creates it under a new repository id or updates it through the
 * service, and closes the dialog.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.document.BPDocument;
import com.norvaza.oms.common.document.DocumentCategory;
import com.norvaza.oms.common.document.DocumentWorkflowStatus;
import com.norvaza.oms.common.document.GenericPatientDocument;
import com.norvaza.oms.common.document.GenericPatientForm;
import com.norvaza.oms.common.document.PatientDocument;
import com.norvaza.oms.common.document.PatientForm;
import com.norvaza.oms.common.repository.DocumentType;
import com.norvaza.oms.common.repository.DocumentTypes;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.reporting.pdf.util.PDFUtil;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentListener;

import org.faceless.pdf2.PDF;
import org.faceless.pdf2.PDFReader;

public class DocumentEditDialog extends OMSDialog
{
   private static final int PREVIEW_WIDTH = 180;
   private static final int PREVIEW_HEIGHT = 140;

   /**
    * Client the document belongs to; onSave reads it only when generating a new repository id.
    */
   protected long clientId;
   /**
    * Edited in place: onSave writes the field values straight into this object before handing it
    * to the service.
    */
   protected PatientDocument document;
   protected MainWindowActions documentService;
   protected ResultCallback documentContext;
   private DocumentListener documentListener;
   /**
    * When true, the document is saved as a new one under a fresh repository id, and the lock
    * toggle is enabled and starts unselected.
    */
   private boolean duplicate;

   /**
    * When set, replaces the combo box category in onSave; it stays null unless setCategoryOverride
    * is called.
    */
   protected Integer categoryOverride = null;
   protected String uploadFileName;
   /**
    * Copy of the document's audiology status entry id taken in the constructor, reused by onSave
    * when the box is ticked; null and -1 both mean no entry.
    */
   protected Long audiologyStatusEntryId = 0L;
   /**
    * Set only by onCancel, so a caller can tell a cancelled dialog from one closed by saving.
    */
   protected boolean cancelled = false;

   private JCheckBox audiologyCheckBox;
   private JButton saveButton;
   private JButton cancelButton;
   private JComboBox categoryComboBox;
   private JComboBox workflowStatusComboBox;
   private JLabel placeholderLabel;
   private JLabel titleLabel;
   private JLabel descriptionLabel;
   private JLabel categoryLabel;
   private JLabel statusLabel;
   private JPanel buttonPanel;
   private JPanel sidePanel;
   private JScrollPane descriptionScrollPane;
   private JTextArea descriptionArea;
   private JTextField titleField;
   private JToggleButton lockToggleButton;
   private OMSEntryPanel entryPanel;

   public DocumentEditDialog(final Frame owner, final boolean modal, final MainWindowActions service, final ResultCallback context, final long clientId, final PatientDocument document, final boolean duplicate, final String fileName)
   {
      super(owner, modal);

      documentService = service;
      documentContext = context;
      this.clientId = clientId;
      this.document = document;
      uploadFileName = fileName;
      this.duplicate = duplicate;

      // Components must exist before the combo boxes are filled, and the combo boxes must be
      // filled before the document's category and status can be selected below.
      initComponents();
      loadCategories();
      loadWorkflowStatuses();

      // The lock toggle is usable for a duplicate, an unlocked form or a user holding privilege
      // 53; fill and border follow the enabled state, so a disabled toggle shows only its icon.
      if(document instanceof PatientForm)
      {
         lockToggleButton.setVisible(true);
         lockToggleButton.setEnabled(this.duplicate || !((PatientForm)document).isLocked() || documentService.getCurrentUser().hasPrivilege(53L));
         lockToggleButton.setContentAreaFilled(lockToggleButton.isEnabled());
         lockToggleButton.setBorderPainted(lockToggleButton.isEnabled());
      }
      else
      {
         lockToggleButton.setEnabled(false);
         lockToggleButton.setContentAreaFilled(false);
         lockToggleButton.setBorderPainted(false);
      }

      // Duplicate wins over the other cases; otherwise a document without a repository id gets the
      // add title and one with an id gets the edit title.
      String title = guiLabels.getString(this.duplicate ? "DUPLICATE_DOCUMENT_DIALOG_TITLE" : (document.getRepositoryID() == null ? "ADD_DOCUMENT_DIALOG_TITLE" : "EDIT_DOCUMENT_PROPERTIES_DIALOG_TITLE"));
      String docTitle = "";

      // A non-null file name means a fresh upload. Its title field stays empty unless the general
      // setting PATIENT_DOCUMENT_UPLOAD_TITLES_BLANK is NO (default YES); then the text before the
      // first dot is used, e.g. scan.final.pdf gives scan.
      if (fileName != null)
      {
         if (OMSClient.getGeneralSetting("PATIENT_DOCUMENT_UPLOAD_TITLES_BLANK", "YES").equalsIgnoreCase("NO"))
         {
            String[] parts = fileName.split("\\.");
            docTitle = parts[0];
         }
      }
      else
      {
         title += ": " + document.getTitle();
         docTitle = document.getTitle();
      }

      setTitle(title);
      titleField.setText(docTitle);
      descriptionArea.setText(document.getDescription());

      // Ids of 0 or less leave the placeholder selected. JComboBox only selects an item found in
      // its list, so a category left out as inactive also leaves the placeholder, and save stays
      // disabled.
      if(document.getDocumentCategoryId() > 0)
      {
         categoryComboBox.setSelectedItem(OMSClient.getGlobalSettings().getDocumentCategory(document.getDocumentCategoryId()));
      }

      if(document instanceof PatientDocument)
      {
         Long statusId = document.getWorkflowStatusId();

         if(statusId != null)
         {
            // A null status id keeps the NOT_SPECIFIED entry at index 0; an inactive status is not
            // in the list and is likewise not selected.
            workflowStatusComboBox.setSelectedItem(OMSClient.getGlobalSettings().getDocumentWorkflowStatus(statusId));
         }
      }

      // A duplicate always starts unlocked, whatever the source form's state.
      if(document instanceof PatientForm && !this.duplicate)
      {
         lockToggleButton.setSelected(((PatientForm)document).isLocked());
      }
      else
      {
         lockToggleButton.setSelected(false);
      }

      if(document instanceof PatientDocument)
      {
         // Ticked when the entry id is set and not -1, or when the category is an audiology one
         // and the id is not the -1 opt-out. Examples: id 12 is ticked for any category, null with
         // an audiology category is ticked, and -1 is never ticked.
         audiologyCheckBox.setSelected((document.getClientAudiologyStatusEntryId() != null && document.getClientAudiologyStatusEntryId().longValue() != -1) ||
                                       (categoryComboBox.getSelectedIndex() > 0 &&
                                        ((DocumentCategory)categoryComboBox.getSelectedItem()).isClientAudiology() &&
                                        (document.getClientAudiologyStatusEntryId() == null || document.getClientAudiologyStatusEntryId().longValue() != -1)));

         audiologyStatusEntryId = document.getClientAudiologyStatusEntryId();
      }
      else
      {
         audiologyCheckBox.setSelected(categoryComboBox.getSelectedIndex() > 0 && ((DocumentCategory)categoryComboBox.getSelectedItem()).isClientAudiology());
      }

      // One listener watches both text components; it is attached after the fields are filled, so
      // the initial setText calls above do not reach it.
      documentListener = new FilterTextListener(this);
      titleField.getDocument().addDocumentListener(documentListener);
      descriptionArea.getDocument().addDocumentListener(documentListener);

      updateSaveButton();
      // The side panel appears only for an uploaded PDF that isPdfEditable accepts; since that
      // returns false here, only a subclass override can show it.
      sidePanel.setVisible(fileName != null && document.getDocumentType().equals(DocumentTypes.getDocumentTypeString(DocumentType.PDF)) && isPdfEditable(document));
      titleField.requestFocusInWindow();
      // Enter in the dialog triggers save when the button is enabled.
      getRootPane().setDefaultButton(saveButton);
   }

   /**
    * Only active categories are offered, in their natural sort order. The placeholder at index 0
    * is a String, not a DocumentCategory, so the selected item is cast only after checking
    * getSelectedIndex() > 0 or behind the disabled save button.
    */
   protected void loadCategories()
   {
      ArrayList<DocumentCategory> list = new ArrayList<DocumentCategory>();

      for (DocumentCategory category : (List<DocumentCategory>) (List) OMSClient.getGlobalSettings().getDocumentCategories())
      {
         if (category.isActive())
         {
            list.add(category);
         }
      }

      Collections.sort(list);

      DefaultComboBoxModel model = new DefaultComboBoxModel(list.toArray());
      model.insertElementAt(guiLabels.getString("PLEASE_SELECT_LABEL"), 0);
      categoryComboBox.setModel(model);
      categoryComboBox.setSelectedIndex(0);
   }

   /**
    * Same scheme as loadCategories with NOT_SPECIFIED at index 0; onSave turns index 0 into a null
    * workflow status id.
    */
   protected void loadWorkflowStatuses()
   {
      ArrayList<DocumentWorkflowStatus> list = new ArrayList<DocumentWorkflowStatus>();

      for (DocumentWorkflowStatus workflowStatus : (List<DocumentWorkflowStatus>) (List) OMSClient.getGlobalSettings().getDocumentWorkflowStatuses())
      {
         if(workflowStatus.isActive())
         {
            list.add(workflowStatus);
         }
      }

      Collections.sort(list);

      DefaultComboBoxModel model = new DefaultComboBoxModel(list.toArray());
      model.insertElementAt(guiLabels.getString("NOT_SPECIFIED_LABEL"), 0);

      workflowStatusComboBox.setModel(model);
      workflowStatusComboBox.setSelectedIndex(0);
   }

   /**
    * Hook deciding whether the side panel shows for an uploaded PDF; returning false keeps it
    * hidden, and subclasses may override it.
    */
   protected boolean isPdfEditable(PatientDocument document)
   {
      return false;
   }

   /**
    * Builds the form in a GroupLayout with labels in one column and inputs in the other, the
    * buttons below and the side panel on the west, at a fixed, non-resizable 550 by 325.
    */
   private void initComponents()
   {
      placeholderLabel = new JLabel();
      entryPanel = new OMSEntryPanel();
      titleLabel = new JLabel();
      descriptionLabel = new JLabel();
      titleField = new JTextField();
      descriptionScrollPane = new JScrollPane();
      descriptionArea = new JTextArea();
      categoryLabel = new JLabel();
      categoryComboBox = new JComboBox();
      workflowStatusComboBox = new JComboBox();
      statusLabel = new JLabel();
      lockToggleButton = new JToggleButton();
      audiologyCheckBox = new JCheckBox();
      buttonPanel = new JPanel();
      saveButton = new JButton();
      cancelButton = new JButton();
      sidePanel = new JPanel();

      placeholderLabel.setText("jLabel1");

      // Closing through the window frame disposes the dialog without calling onCancel, so
      // cancelled stays false in that case.
      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      setResizable(false);

      titleLabel.setText(guiLabels.getString("DOC_TITLE_LABEL"));

      descriptionLabel.setText(guiLabels.getString("DESCRIPTION_LABEL"));

      descriptionArea.setColumns(20);
      descriptionArea.setLineWrap(true);
      descriptionArea.setRows(3);
      descriptionArea.setCursor(new Cursor(Cursor.TEXT_CURSOR));
      descriptionScrollPane.setViewportView(descriptionArea);

      categoryLabel.setText(guiLabels.getString("DOC_CATEGORY_LABEL"));

      categoryComboBox.setFont(new Font("Dialog", Font.PLAIN, 12)); // NOI18N
      categoryComboBox.setMaximumRowCount(16);
      categoryComboBox.setMinimumSize(null);
      categoryComboBox.setPreferredSize(new Dimension(31, 23));
      categoryComboBox.addActionListener(new CategoryChangeAction(this));

      workflowStatusComboBox.setFont(new Font("Dialog", Font.PLAIN, 12)); // NOI18N
      workflowStatusComboBox.setMaximumRowCount(16);
      workflowStatusComboBox.setPreferredSize(new Dimension(31, 23));

      statusLabel.setText(guiLabels.getString("DOC_STATUS_LABEL"));

      // The unselected icon shows an unlocked document and the selected icon a locked one, so the
      // toggle's selected state is the saved lock flag.
      lockToggleButton.setIcon(OMSClient.loadIcon("UNLOCK_DOCUMENT_MENU_ICON"));
      lockToggleButton.setFocusPainted(false);
      lockToggleButton.setMaximumSize(new Dimension(32, 24));
      lockToggleButton.setMinimumSize(new Dimension(32, 24));
      lockToggleButton.setPreferredSize(new Dimension(32, 24));
      lockToggleButton.setSelectedIcon(OMSClient.loadIcon("LOCK_DOCUMENT_MENU_ICON"));

      audiologyCheckBox.setFont(GuiConstants.plainFont);
      audiologyCheckBox.setText(guiLabels.getString("DISPLAY_IN_AUDIOLOGY_LABEL"));

      GroupLayout entryPanelLayout = new GroupLayout(entryPanel);
      entryPanel.setLayout(entryPanelLayout);
      entryPanelLayout.setHorizontalGroup(
         entryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(entryPanelLayout.createSequentialGroup()
         .addContainerGap()
         .addGroup(entryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addComponent(categoryLabel)
         .addComponent(titleLabel)
         .addComponent(descriptionLabel)
         .addComponent(statusLabel))
         .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
         .addGroup(entryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(entryPanelLayout.createSequentialGroup()
         .addComponent(audiologyCheckBox)
         .addGap(0, 0, Short.MAX_VALUE))
         .addComponent(titleField)
         .addComponent(descriptionScrollPane, GroupLayout.DEFAULT_SIZE, 263, Short.MAX_VALUE)
         .addComponent(categoryComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
         .addGroup(entryPanelLayout.createSequentialGroup()
         .addComponent(workflowStatusComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
         .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
         .addComponent(lockToggleButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)))
         .addContainerGap())
      );
      entryPanelLayout.setVerticalGroup(
         entryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(entryPanelLayout.createSequentialGroup()
         .addContainerGap()
         .addGroup(entryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addComponent(titleLabel)
         .addComponent(titleField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
         .addGap(12, 12, 12)
         .addGroup(entryPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
         .addComponent(categoryComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
         .addComponent(categoryLabel))
         .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
         .addGroup(entryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(entryPanelLayout.createSequentialGroup()
         .addComponent(descriptionLabel)
         .addGap(0, 0, Short.MAX_VALUE))
         .addComponent(descriptionScrollPane, GroupLayout.DEFAULT_SIZE, 61, Short.MAX_VALUE))
         .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
         .addGroup(entryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
         .addComponent(lockToggleButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
         .addGroup(entryPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
         .addComponent(workflowStatusComboBox, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
         .addComponent(statusLabel)))
         .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
         .addComponent(audiologyCheckBox)
         .addContainerGap())
      );

      getContentPane().add(entryPanel, BorderLayout.CENTER);

      buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));

      saveButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
      saveButton.setText(guiLabels.getString("SAVE_BUTTON"));
      saveButton.addActionListener(new SaveAction(this));
      buttonPanel.add(saveButton);

      cancelButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_CANCEL_ICON"))));
      cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
      cancelButton.addActionListener(new CancelAction(this));
      buttonPanel.add(cancelButton);

      getContentPane().add(buttonPanel, BorderLayout.PAGE_END);

      sidePanel.setMinimumSize(new Dimension(170, 220));
      sidePanel.setPreferredSize(new Dimension(170, 220));
      sidePanel.setLayout(new GridBagLayout());
      getContentPane().add(sidePanel, BorderLayout.WEST);

      setMinimumSize(new Dimension(550, 325));
      setPreferredSize(new Dimension(550, 325));
      pack();
   }

   /**
    * cancelled is set before closing, so isCancelled already reads true when the caller resumes
    * after a modal setVisible.
    */
   void onCancel(ActionEvent ae)
   {
      cancelled = true;
      closeDialog(null);
   }

   public boolean isCancelled()
   {
      return cancelled;
   }

   /**
    * Saves at once: the override replaces the combo box category, onSave runs with the other
    * fields as they stand, and the dialog closes.
    */
   public void setCategoryOverride(int override)
   {
      this.categoryOverride = override;
      onSave(null);
   }

   /**
    * Called by the save action and by setCategoryOverride; both the create and update paths end in
    * closeDialog after the service call.
    */
   final void onSave(ActionEvent ae)
   {
      // Index 0 is the NOT_SPECIFIED placeholder and becomes a null status id.
      DocumentWorkflowStatus savedWorkflowStatus = workflowStatusComboBox.getSelectedIndex() > 0 ? (DocumentWorkflowStatus)workflowStatusComboBox.getSelectedItem() : null;
      DocumentCategory selectedCategory = null;
      Long clientAudiologyStatusEntryId = null;

      // A ticked box keeps the existing entry id, or 0 when there is none or it is -1. An unticked
      // box with an audiology category stores -1 as an explicit opt-out, otherwise null. This
      // matches the -1 test in the constructor.
      if(audiologyCheckBox.isSelected())
      {
         clientAudiologyStatusEntryId = audiologyStatusEntryId != null && audiologyStatusEntryId.longValue() != -1 ? audiologyStatusEntryId : 0L;
      }
      else if(categoryComboBox.getSelectedIndex() > 0 && ((DocumentCategory)categoryComboBox.getSelectedItem()).isClientAudiology())
      {
         clientAudiologyStatusEntryId = Long.valueOf(-1L);
      }

      GenericPatientDocument savedDocument = (GenericPatientDocument)document;
      savedDocument.setWorkflowStatusId(savedWorkflowStatus != null ? Long.valueOf(savedWorkflowStatus.getItemId()) : null);
      savedDocument.setTitle(titleField.getText().trim());
      // A description that is empty after trimming is stored as null rather than an empty string.
      savedDocument.setDescription(descriptionArea.getText().trim().length() > 0 ? descriptionArea.getText().trim() : null);
      // Without an override the selected item must be a real category; at index 0 it is the
      // placeholder string and the cast would throw, which the disabled save button prevents on
      // the normal save path.
      savedDocument.setDocumentCategoryId(categoryOverride != null ? categoryOverride : ((DocumentCategory)categoryComboBox.getSelectedItem()).getItemId());

      if(savedDocument instanceof PatientForm)
      {
         ((GenericPatientForm)(Object)savedDocument).setLocked(lockToggleButton.isSelected());
      }

      if(savedDocument instanceof PatientDocument)
      {
         ((PatientDocument)savedDocument).setClientAudiologyStatusEntryId(clientAudiologyStatusEntryId);
      }

      // New documents and duplicates are created; anything else with a repository id is updated.
      if(document.getRepositoryID() == null || duplicate)
      {
         // The repository id is built from the client id, the trimmed title and the document type
         // as it stands before the PDF check below.
         savedDocument.setRepositoryID(OMSUtil.generateDocumentRepositoryID(clientId, null, savedDocument.getTitle(), savedDocument.getDocumentType()));

         // PDF content is parsed, and a PDF holding an editable form becomes PDF_EDITABLE before
         // it is sent. If parsing fails, the error is logged and the document is still created as
         // a plain PDF.
         if (DocumentTypes.getDocumentType(document.getDocumentType()) == DocumentType.PDF)
         {
            try
            {
               if (PDFUtil.containsEditableForm(new PDF(new PDFReader(new ByteArrayInputStream(document.getContent())))))
               {
                  document.setDocumentType(DocumentTypes.getDocumentTypeString(DocumentType.PDF_EDITABLE));
               }
            }
            catch (IOException ex)
            {
               OMSClient.logErrorWithCause("Unable to analyze PDF content", ex);
            }
         }

         documentService.createDocument(savedDocument, documentContext);
      }
      else
      {
         documentService.updateDocument(savedDocument, documentContext);
      }

      closeDialog(null);
   }

   /**
    * A category change resets the audiology box to the new category's flag, discarding a manual
    * tick or untick, and rechecks the save button; the placeholder unticks it.
    */
   final void onCategoryChanged(ActionEvent ae)
   {
      audiologyCheckBox.setSelected(categoryComboBox.getSelectedIndex() > 0 && ((DocumentCategory)categoryComboBox.getSelectedItem()).isClientAudiology());
      updateSaveButton();
   }

   /**
    * Re-enables and focuses the parent window before hiding and disposing this dialog.
    */
   protected void closeDialog(Object closeContext)
   {
      parent.setEnabled(true);
      parent.requestFocus();

      setVisible(false);
      dispose();
   }

   /**
    * Save is enabled only with a non-blank title and a real category (index > 0); the workflow
    * status is optional.
    */
   protected void updateSaveButton()
   {
      saveButton.setEnabled(OMSUtil.nullIfBlank(titleField.getText()) != null && categoryComboBox.getSelectedIndex() > 0);
   }
}
