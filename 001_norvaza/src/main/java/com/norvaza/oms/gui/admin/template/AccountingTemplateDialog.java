package com.norvaza.oms.gui.admin.template;

import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.common.accounting.AccountingTemplateType;
import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemNamePanel;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

import org.apache.tika.Tika;

/**
 * Lets the user create, edit or duplicate an accounting template, including its name, active status, type
 * and options.
 *
 */
public class AccountingTemplateDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {
	
	/**
	 * Shared by every dialog. It is used only when no document id is given, to detect the MIME
	 * type from the file name.
	 */
	protected static Tika mimeTypeDetector = new Tika();

    private final ResultCallback callback;

    private final MainWindowActions dataService;

    private final AccountingTemplate originalTemplate;

    private final String fileName;

    private final String documentId;

    private final boolean duplicate;

    /**
     * Id of the "please select" entry. isFormValid treats an item with this id (-1) as no type
     * chosen.
     */
    private final int defaultId = -1;

    private AccountingTemplate newTemplate;

    private AccountingTemplate clonedTemplate;

    private AccountingTemplateType selectedType;

    private GenericListItemNamePanel namePanel;

    private AccountingTemplateTypePanel optionsPanel;

    private JPanel buttonPanel;

    private JComboBox typeComboBox;

    private JButton saveButton;

    private JButton cancelButton;

    public AccountingTemplateDialog(final Frame parent, final boolean modal, final MainWindowActions dataService,
                                    final ResultCallback dataCallback,
                                    final AccountingTemplate template,
                                    final String fileName, final String documentId, final boolean duplicate) {
        super(parent, modal);
        /* Save Parameter Data */
        this.callback = dataCallback;
        this.dataService = dataService;
        this.originalTemplate = template;
        this.fileName = fileName;
        this.documentId = documentId;
        this.duplicate = duplicate;

        // Built before initComponents, which selects it in the type combo box. For item type 4 the
        // label key is "ACCOUNTING_TEMPLATE_LABEL_4".
        if (template != null){
            this.selectedType = new AccountingTemplateType(template.getItemType(),
                    guiLabels.getString("ACCOUNTING_TEMPLATE_LABEL_" + template.getItemType()));
        }

        // Setup GUI Components

        initComponents();

        // Set Root Button Pane
        getRootPane().setDefaultButton(saveButton);

        // Hide the track inventory option
        namePanel.setTrackInventoryVisible(false);

        if (this.originalTemplate != null) {
            // A document id or the duplicate flag marks a duplicate. onSave uses the same test to
            // take the create path.
            setTitle(documentId != null || duplicate ? guiLabels.getString("DUPLICATE_INVOICE_TEMPLATE_DIALOG_TITLE") :  guiLabels.getString("EDIT_INVOICE_TEMPLATE_DIALOG_TITLE"));
            saveButton.setEnabled(true);

            // Set update or Create button text based on whether a document id or the duplicate flag was given
            saveButton.setText(documentId == null && !duplicate ? guiLabels.getString("UPDATE_BUTTON") : guiLabels.getString("CREATE_BUTTON"));
            namePanel.setName(originalTemplate.getDescription());
            namePanel.setActive(originalTemplate.isActive());
            // The type cannot change once a template exists. The update path in onSave keeps the
            // clone's type.
            typeComboBox.setEnabled(false);
        } else {
            setTitle(guiLabels.getString("CREATE_INVOICE_TEMPLATE_DIALOG_TITLE"));
            saveButton.setText(guiLabels.getString("CREATE_BUTTON"));
            // A new template always starts active, and its checkbox is locked.
            namePanel.setActive(true);
            namePanel.setActiveEnabled(false);
        }
        // Listen for changes that might make the form valid
        namePanel.addPropertyChangeListener(this);

        // This first check leaves out the type selection. isFormValid, which runs on later
        // changes, also requires a chosen type.
        saveButton.setEnabled(namePanel.getValid() && optionsPanel.getValid());
    }

    // region Control Setup

    /**
     * Sets up the controls of the form.
     */
    private void initComponents() {
        // Use MigLayout for this new form
        setLayout(new MigLayout("flowy, fill, insets 10", "[fill]", "[][grow,fill][]"));

        namePanel = new GenericListItemNamePanel(0, guiLabels, false);
        // originalTemplate is null when creating.
        optionsPanel = new AccountingTemplateTypePanel(originalTemplate);
        buttonPanel = new JPanel();
        saveButton = new JButton();
        cancelButton = new JButton();

        // Type combo box
        this.typeComboBox = new JComboBox<>();
        typeComboBox.setFont(GuiConstants.plainFont);
        // The placeholder always sits at index 0 and is selected until a real type is chosen.
        typeComboBox.addItem(new AccountingTemplateType(defaultId, guiLabels.getString("PLEASE_SELECT_LABEL")));
        typeComboBox.setSelectedIndex(0);
        // Only user-editable template types are offered.
        for (int id : OMSConstants.USER_EDITABLE_ACCOUNTING_TEMPLATES) {
            String displayName = getTypeLabel(id);
            typeComboBox.addItem(new AccountingTemplateType(id, displayName));
        }

        // Get selected type item
        if (selectedType != null && originalTemplate != null) {
            // This runs before the action listener is added, so the initial selection does not
            // call onTypeChanged.
            typeComboBox.setSelectedItem(selectedType);
        }

        // Select item when combo box changes
        typeComboBox.addActionListener(new AccountingTypeChangeListener(this));

        // Remove the "Active" checkbox so it can be added again after the type combo box
        namePanel.remove(namePanel.activeCheckBox);

        // Place the type combo box and the active checkbox on the second row
        final GridBagConstraints gridConstraints = new GridBagConstraints();
        // Both components share gridy 1 with the default relative gridx, so the re-added checkbox
        // lands after the combo box.
        gridConstraints.gridy = 1;
        namePanel.add(typeComboBox, gridConstraints);
        namePanel.add(namePanel.activeCheckBox, gridConstraints);

        add(namePanel);
        add(optionsPanel);

        // Button Panel
        buttonPanel = new JPanel(new MigLayout("center, insets 0")); // No extra padding in the middle panel
        saveButton = new JButton();
        saveButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
        // Stays disabled until the constructor has checked the form.
        saveButton.setEnabled(false);
        saveButton.addActionListener(new AccountingSaveListener(this));
        buttonPanel.add(saveButton);
        cancelButton = new JButton();
        cancelButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_CANCEL_ICON"))));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new AccountingCancelListener(this));
        buttonPanel.add(cancelButton);
        add(buttonPanel);

        pack();
    }

    /**
     * Cancels the current operation.
     *
     * @param ae The event that triggered this method.
     */
    void handleCancel(final ActionEvent ae) {
        // Closes without notifying the callback.
        close(null);
    }

    /**
     * Saves the current operation.
     *
     * @param ae The event that triggered this method.
     */
    final void onSave(final ActionEvent ae) {
        // Prevent duplicate clicks
        saveButton.setEnabled(false);

        // New templates, templates with a document id and duplicates are created. Only a plain
        // edit goes to the update path.
        if (originalTemplate == null || documentId != null || duplicate) {
            // A new or duplicated template is first stored as a merge template and then as an accounting template

            // Format a merge template
            final MergeTemplate mergeTemplate = new MergeTemplate();

            // Setup Default Values
            mergeTemplate.setTitle(namePanel.getName());
            mergeTemplate.setDescription("");
            mergeTemplate.setTemplateTypeId(3L);
            mergeTemplate.setAddedByUserId(dataService.getCurrentUser().getUserId());

            // take the document type of the existing merge template, else detect it from the file name
            String mimeType = documentId != null ? OMSClient.getMergeTemplateByRepositoryId(documentId).getDocumentType() : mimeTypeDetector.detect(fileName);
            mergeTemplate.setDocumentType(mimeType);

            this.newTemplate = new AccountingTemplate();
            // Populate the rest of the Default Fields
            newTemplate.setDescription(namePanel.getName());
            newTemplate.setActive(namePanel.isActive());
            // Save is only enabled with a real type selected, so this is not the -1 placeholder.
            final int itemTypeId = (int) ((AccountingTemplateType) typeComboBox.getSelectedItem()).getItemId();
            // The options panel gets the type before its values are read.
            optionsPanel.setItemType(itemTypeId);
            newTemplate.setTemplateType(itemTypeId);
            newTemplate.setShowSignaturePanel(optionsPanel.isClientSignatureShown());
            newTemplate.setShowSignaturePanel3p(optionsPanel.isThirdPartySignatureShown());
            newTemplate.setDisclaimerText(optionsPanel.getDisclaimerText());
            newTemplate.setDefaultNote(optionsPanel.getDefaultNote());
            newTemplate.setSaleDefault(optionsPanel.isSaleDefault());
            newTemplate.setRepairDefault(optionsPanel.isRepairDefault());
            newTemplate.setOrderDefault(optionsPanel.isOrderDefault());
            newTemplate.setCreditMemoDefault(optionsPanel.isCreditMemoDefault());
            newTemplate.setVendorCreditDefault(optionsPanel.isVendorCreditDefault());
            // A duplicate keeps the word template of its source.
            if (originalTemplate != null) {
                // Keep the original word template
                newTemplate.setWordTemplate(originalTemplate.getWordTemplate());
            }

            // The result comes back through handleSuccess or handleError on this dialog.
            dataService.showAccountingTemplateMerge(newTemplate, mergeTemplate, fileName, documentId, duplicate, this);
        } else {
            // No upload for an already created merge template
            try {
                // Edits are written to the object returned by cloneAccountingTemplate, not to
                // originalTemplate. Type and word template come from that clone.
                this.clonedTemplate = originalTemplate.cloneAccountingTemplate();
                this.clonedTemplate.setDescription(namePanel.getName());
                this.clonedTemplate.setActive(namePanel.isActive());
                this.clonedTemplate.setShowSignaturePanel(optionsPanel.isClientSignatureShown());
                this.clonedTemplate.setShowSignaturePanel3p(optionsPanel.isThirdPartySignatureShown());
                this.clonedTemplate.setDisclaimerText(optionsPanel.getDisclaimerText());
                this.clonedTemplate.setDefaultNote(optionsPanel.getDefaultNote());
                this.clonedTemplate.setSaleDefault(optionsPanel.isSaleDefault());
                this.clonedTemplate.setRepairDefault(optionsPanel.isRepairDefault());
                this.clonedTemplate.setOrderDefault(optionsPanel.isOrderDefault());
                this.clonedTemplate.setCreditMemoDefault(optionsPanel.isCreditMemoDefault());
                this.clonedTemplate.setVendorCreditDefault(optionsPanel.isVendorCreditDefault());
                dataService.updateAccountingTemplate(clonedTemplate, this);
            } catch (CloneNotSupportedException ce){
                // A failed clone is ignored
            }
        }
    }

    /**
     * Closes this dialog window.
     *
     * @param we The event that caused the window to close. Accepts null if not used.
     */
    private void close(final WindowEvent we) {
        // Re-enables and refocuses the parent before hiding and disposing.
        parent.setEnabled(true);
        parent.requestFocus();
        this.setVisible(false);
        this.dispose();
    }

    @Override
    public void handleError() {
        // Re-enables save so the user can retry after a failure.
        saveButton.setEnabled(true);
    }

    @Override
    public void handleSuccess(final Object data) {
        // Null data leaves the dialog open with save still disabled.
        if (data != null) {
            callback.handleSuccess(data);
            close(null);
        }
    }

    // endregion

    @Override
    public void propertyChange(final PropertyChangeEvent pce) {
        // Any change reported by the name panel re-checks the whole form.
        saveButton.setEnabled(isFormValid());
    }

    final void onTypeChanged(final ActionEvent ae) {
        // Show options panel for the item type
        final long itemTypeId = ((AccountingTemplateType) typeComboBox.getSelectedItem()).getItemId();
        // When the placeholder is chosen, -1 is passed on.
        optionsPanel.applyItemType((int) itemTypeId);

        // Enable/disable save button
        saveButton.setEnabled(isFormValid());
    }

    /**
     * Determines whether the current configuration of the dialog is valid and can be saved.
     *
     * @return True if the form is ready to save, false otherwise.
     */
    public boolean isFormValid() {
        final AccountingTemplateType selType = (AccountingTemplateType) typeComboBox.getSelectedItem();
        // -1 is the placeholder id, defaultId.
        final boolean selectionValid = selType != null && selType.getItemId() != -1L;
        final boolean isValid = namePanel.getValid() && optionsPanel.getValid() && selectionValid;

        // Highlight the name panel if invalid
        if (!isValid) {
            // Highlights the name panel for any invalid part, including a missing type.
            namePanel.showHighlightBackground();
        } else {
            namePanel.showDefaultBackground();
        }

        return isValid;
    }

    /**
     * For id 7 the key is "ACCOUNTING_TEMPLATE_LABEL_7".
     */
    private String getTypeLabel(final int id) {
        String type = "";
        return guiLabels.getString("ACCOUNTING_TEMPLATE_LABEL_" + id);
    }
}
