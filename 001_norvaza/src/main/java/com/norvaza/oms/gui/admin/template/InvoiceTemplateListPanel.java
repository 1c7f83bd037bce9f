/*
 * Swing admin panel that lists accounting templates in a table, narrows them by a template-type
 * combo box, and offers edit, view, upload, download, duplicate and activate/deactivate actions
 * through buttons and a popup menu. Changes and uploads are handed to the owning MainWindowActions
 * with this panel as the ResultCallback; handleSuccess then either loads a returned Set into the
 * table model or asks the owner to reload the templates. updateSelection keeps selectedTemplate
 * and the button states in step with the table, and onDelete, onEdit and the popup items read that
 * field, so it must be current before they run.
 */
package com.norvaza.oms.gui.admin.template;

import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.common.accounting.AccountingTemplateType;
import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.common.repository.DocumentType;
import com.norvaza.oms.common.repository.DocumentTypes;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.dnd.ResizeListener;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FileUtils;
import org.apache.tika.Tika;

public class InvoiceTemplateListPanel extends GenericListItemEditingPanel implements ResultCallback {
    /**
     * Row height in pixels, applied to the table each time loadItems installs a new model.
     */
    private static final int ROW_HEIGHT = 72;
    
    /** Reference to this panel, handed to listeners, dialogs and callbacks */
    protected InvoiceTemplateListPanel panel;
    
    /** Table model used by the jTable on this panel */
    protected AccountingTemplateTableModel templateTableModel;
    
    /** Currently selected AccountingTemplate */
    protected AccountingTemplate selectedTemplate = null;

    /** Label which displays text indicating what the combo box below it filters */
    protected JLabel templateTypeLabel;
    
    /** Filters table based on AccountingTemplateType */
    protected JComboBox templateTypeCombo; 
    
    /** Required security object Ids to access panel */
    private static long[] templateTypeIds = {54L};
    
    /** File type detection utility for determining whether uploaded file is a valid word document */
    protected static Tika tika = new Tika();

    /**
     * Reuses the superclass search panel: its contents are cleared and rebuilt with quick find
     * label, filter field, type label, type combo and active-only check box, in that order.
     */
    public InvoiceTemplateListPanel(MainWindowActions owner) {
        super(owner);
        this.panel = this;

        tablePanel.setBorder(new TitledBorder(labels.getString("ACCOUNTING_TEMPLATES_PANEL_TITLE")));
        searchPanel.removeAll();
        // Three columns and two rows separated by unrelated gaps; 'fill' lets the layout claim all
        // the space its container gives it.
        searchPanel.setLayout(new MigLayout("fill, insets panel", 
                                        "[]unrel[]unrel[]",
                                        "[]unrel[]"));

        templateTypeLabel = new JLabel();
        templateTypeLabel.setText(labels.getString("TEMPLATE_TYPE_LABEL"));
        templateTypeLabel.setIcon(OMSClient.loadIcon("LABEL_FILTER_ICON"));

        templateTypeCombo = new JComboBox();
        templateTypeCombo.setFont(GuiConstants.plainFont);

        // This first entry has item id 0 and is the default selection; onTypeChanged
        // passes that id on as the repository filter.
        templateTypeCombo.addItem(new AccountingTemplateType(0L, 
                                                             labels.getString("ACCOUNTING_TEMPLATE_LABEL_0")));

        // Adds one entry per user-editable type id, labelled through getTypeLabel; for example id
        // 3 gets the text stored under ACCOUNTING_TEMPLATE_LABEL_3.
        for (int typeId : OMSConstants.USER_EDITABLE_ACCOUNTING_TEMPLATES) {
            templateTypeCombo.addItem(new AccountingTemplateType(typeId, getTypeLabel(typeId)));
        }

        // The default entry is selected before the listener is attached, so building the combo
        // does not set off a filter change.
        templateTypeCombo.setSelectedIndex(0);
        templateTypeCombo.addActionListener(new InvoiceActionForwarder(this));

        // 'split 2' puts the quick find label and filter field into one cell, and 'wrap' after the
        // check box ends the first row.
        searchPanel.add(quickFindLabel, "split 2");
        searchPanel.add(filterField, "growx");
        searchPanel.add(templateTypeLabel, "growx");
        searchPanel.add(templateTypeCombo, "growx");
        searchPanel.add(activeOnlyCheckBox, "wrap");

        new ResizeListener(tableScrollPane, new InvoiceFileDropListener(this));
    }

    /** 
     * Downloads the given template to a user specified file 
     */
    final void exportTemplate(MergeTemplate template, AccountingTemplate accountingTemplate) {
        // Only single files can be chosen; if the user cancels the save dialog nothing is written.
        JFileChooser fc = new JFileChooser();
        fc.setMultiSelectionEnabled(false);
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

        if (fc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
            File fileToSave = fc.getSelectedFile();

            // A non-null accountingTemplate takes precedence and is saved with the lowercased DOC
            // type name as extension; otherwise template must be non-null, since its document type
            // supplies the extension.
            if (accountingTemplate != null) {
                fileToSave = OMSUtil.updateFileExtension(fileToSave, DocumentType.DOC.toString().toLowerCase());
                owner.showAccountingFileOnly(accountingTemplate, fileToSave);
            } else {
                fileToSave = OMSUtil.updateFileExtension(fileToSave, DocumentTypes.getDocumentType(
                        template.getDocumentType()).name().toLowerCase());
                owner.downloadMergeTemplate(template, fileToSave);
            }
        }
    }

    /**
     * @see GenericListItemEditingPanel#createPopupMenu()
     */
    @Override
    protected void createPopupMenu() {
        // A new menu is built on every call, so its labels and enabled states match the selection
        // at that moment.
        popupMenu = new JPopupMenu();
        JMenuItem viewItem = new JMenuItem(labels.getString("VIEW_DOCUMENT_MENU_ITEM"),
                                       OMSClient.loadIcon("FORMS_MENU_ICON"));
        viewItem.addActionListener(new InvoiceGenerateTemplateListener(panel));

        JMenuItem editItem = new JMenuItem(labels.getString("EDIT_DETAILS_BUTTON"),
                                       OMSClient.loadIcon("EDIT_MENU_ICON"));
        editItem.addActionListener(new InvoiceEditListener(panel));
        editItem.setEnabled(editButton.isEnabled());

        JMenuItem uploadItem = new JMenuItem(labels.getString("UPDATE_DOCUMENT_MENU_ITEM"),
                                         OMSClient.loadIcon("UPDATE_TEMPLATE_MENU_ICON"));
        uploadItem.addActionListener(new InvoiceUploadTemplateListener(panel));

        JMenuItem downloadItem = new JMenuItem(labels.getString("DOWNLOAD_COPY_MENU_ITEM"),
                                           OMSClient.loadIcon("DOWNLOAD_COPY_MENU_ICON"));
        downloadItem.addActionListener(new InvoiceCopyTemplateListener(panel));

        JMenuItem duplicateItem = new JMenuItem(labels.getString("DUPLICATE_DOCUMENT_MENU_ITEM"),
                                            OMSClient.loadIcon("DUPLICATE_INVOICE_MENU_ICON"));
        duplicateItem.addActionListener(new InvoiceDuplicateTemplateListener(panel));

        popupMenu.add(editItem);
        popupMenu.addSeparator();
        popupMenu.add(viewItem);
        popupMenu.add(uploadItem);
        popupMenu.add(downloadItem);
        popupMenu.add(duplicateItem);

        // With no selection the item reads DEACTIVATE, the same text updateSelection gives
        // deleteButton.
        JMenuItem toggleItem;
        if ((selectedTemplate != null) && (!selectedTemplate.isActive())) {
            toggleItem = new JMenuItem(labels.getString("REACTIVATE_BUTTON"),
                                   OMSClient.loadIcon("DELETE_MENU_ICON"));
        } else {
            toggleItem = new JMenuItem(labels.getString("DEACTIVATE_BUTTON"),
                                   OMSClient.loadIcon("DELETE_MENU_ICON"));
        }

        toggleItem.addActionListener(new InvoiceActiveToggleListener(panel));
        // Edit and toggle follow editButton, which updateSelection enables only while a template
        // is selected.
        toggleItem.setEnabled(editButton.isEnabled());
        popupMenu.add(new JSeparator());
        popupMenu.add(toggleItem);
        
        // With no selection these four items keep the JMenuItem default of enabled; with one they
        // are enabled only for Word-document templates.
        if (selectedTemplate != null) {
            viewItem.setEnabled(selectedTemplate.isWordDocument());
            uploadItem.setEnabled(selectedTemplate.isWordDocument());
            downloadItem.setEnabled(selectedTemplate.isWordDocument());
            duplicateItem.setEnabled(selectedTemplate.isWordDocument());
        }
    }

    /**
     * @see GenericListItemEditingPanel#loadItems()
     */
    @Override
    protected void loadItems() {
        // The same new model goes into templateTableModel, used by onTypeChanged, and the
        // inherited itemModel, used by updateSelection and handleSuccess, so both refer to one
        // object.
        templateTableModel = new AccountingTemplateTableModel(labels);
        itemModel = templateTableModel;
        // AUTO_RESIZE_NEXT_COLUMN makes a column drag take width from, or give it to, only the
        // next column.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
        table.setRowHeight(ROW_HEIGHT);
        table.setModel(templateTableModel);
    }

    /**
     * @see GenericListItemEditingPanel#updateSelection()
     */
    @Override
    protected void updateSelection() {
        // The view row is converted through rowSorter because sorting or filtering reorders rows;
        // view row 0 may be model row 5, and reading row 0 directly would pick the wrong template.
        // No selection gives -1 and clears selectedTemplate.
        if (table.getSelectedRow() >= 0) {
            selectedTemplate = (AccountingTemplate) itemModel.getItemAt(rowSorter.convertRowIndexToModel(
                    table.getSelectedRow()));
        } else {
            selectedTemplate = null;
        }

        editButton.setEnabled((selectedTemplate != null));
        deleteButton.setEnabled(selectedTemplate != null);

        // The delete button doubles as a toggle: REACTIVATE for an inactive selection, DEACTIVATE
        // otherwise, including when nothing is selected.
        if ((selectedTemplate != null) && (!selectedTemplate.isActive())) {
            deleteButton.setText(labels.getString("REACTIVATE_BUTTON"));
        } else {
            deleteButton.setText(labels.getString("DEACTIVATE_BUTTON"));
        }
    }

    /**
     * @see GenericListItemEditingPanel#onCreate(java.awt.event.ActionEvent)
     */
    @Override
    protected void onCreate(ActionEvent event) {
        // Passing null makes uploadTemplate take its last branch, opening the details dialog for a
        // new template built from the chosen file.
        uploadTemplate(null);
    }

    /**
     * @see GenericListItemEditingPanel#onDelete(java.awt.event.ActionEvent)
     */
    @Override
    protected void onDelete(ActionEvent event) {
        // Needs a selected template, which holds whenever deleteButton or the toggle item is
        // enabled; a No answer or closing the dialog leaves everything unchanged.
        int answer = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), 
                                                  labels.getString("CONFIRM_ACTION_PROMPT"),
                                                  labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), 
                                                  JOptionPane.YES_NO_OPTION,
                                                  JOptionPane.QUESTION_MESSAGE);

        if (answer == JOptionPane.YES_OPTION) {
            // The active flag is flipped on the local object first, then the modified template
            // goes to the owner with this panel as callback.
            selectedTemplate.setActive(!selectedTemplate.isActive());
            owner.showAccountingTemplate(selectedTemplate, (ResultCallback) panel);
        }
    }

    /**
     * @see GenericListItemEditingPanel#onEdit(java.awt.event.ActionEvent)
     */
    @Override
    protected void onEdit(ActionEvent event) {
        // Modal dialog for the selected template with no file path, so setVisible blocks until it
        // closes; the event is never read, which lets callers pass null.
        AccountingTemplateDialog templateDialog = new AccountingTemplateDialog(GUIUtil.getOMSParentFrame(), 
                    true, owner, panel, selectedTemplate, null, null, false);
        templateDialog.addWindowListenerToBringDialogToFront();
        templateDialog.setVisible(true);
    }

    /**
     * Uploads user selected word file to AccountingTemplate 
     */
    void uploadTemplate(Object templateToUpdate) {
        // One file only, limited by InvoiceTemplateFileFilter; cancelling the chooser ends the
        // method.
        JFileChooser fc = new JFileChooser();
        fc.setMultiSelectionEnabled(false);
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fc.setFileFilter(new InvoiceTemplateFileFilter(panel));

        int returnVal = fc.showOpenDialog(panel);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            // A rejected name ends the upload here, because isWordFile has already warned the
            // user.
            if (isWordFile(fc.getSelectedFile().getName())) {
                File f = fc.getSelectedFile();
                
                // Branches on the runtime type of templateToUpdate: an AccountingTemplate gets the
                // file's bytes as its Word template, a MergeTemplate has its file replaced by the
                // owner, and anything else, null included, opens a new-template dialog.
                if ((templateToUpdate instanceof AccountingTemplate) && (f.exists())) {
                    try {
                        // The whole file is read into memory before it is attached to the
                        // template.
                        byte[] data = FileUtils.readFileToByteArray(f);
                        AccountingTemplate template = (AccountingTemplate) templateToUpdate;
                        template.setWordTemplate(data);
                        owner.showAccountingTemplate(template, (ResultCallback) panel);
                    } catch (IOException e) {
                        // A read failure is logged and reported to the user.
                        OMSClient.logErrorWithCause("Unable to upload accounting template", e);
                        GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString(
                                "INVALID_FILENAME_MESSAGE"), labels.getString("INVALID_FILE_ERROR_TITLE"),
                                JOptionPane.ERROR_MESSAGE);
                    }
                } else if ((templateToUpdate instanceof MergeTemplate) && (f.exists())) {
                    owner.replaceMergeTemplateFile((MergeTemplate) templateToUpdate, 
                              fc.getSelectedFile(), panel);
                } else if (f.exists()) {
                    try {
                        AccountingTemplateDialog templateDialog = new AccountingTemplateDialog(
                                GUIUtil.getOMSParentFrame(), true, owner, panel, null, 
                                fc.getSelectedFile().getCanonicalPath(), null, false);
                        templateDialog.addWindowListenerToBringDialogToFront();
                        templateDialog.setVisible(true);
                    } catch (IOException e) {
                        // Raised by getCanonicalPath; it is only logged, and the user sees no
                        // message.
                        OMSClient.logErrorWithCause("Unable to upload accounting template", e);
                    }
                    
                } else {
                    // Reached when the chosen file does not exist, such as a typed name with no
                    // file behind it.
                    JOptionPane.showMessageDialog(this, labels.getString("INVALID_FILENAME_MESSAGE"));
                }
            }
        }
    }

    /**
     * Checks if File is a valid word document
     * @param name of the file
     * @return boolean determining whether provided file is a valid microsoft word document
     */
    boolean isWordFile(String name) {
        // Tika.detect(String) judges only by the file name, so the contents are never inspected
        // here; only the DOC type is accepted.
        DocumentType type = DocumentTypes.getDocumentType(tika.detect(name));
        boolean isValid = (type == DocumentType.DOC);

        if (!isValid) {
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString(
                    "MERGE_TEMPLATES_MUST_BE_DOC_WARNING_MESSAGE"), labels.getString("INVALID_FILE_ERROR_TITLE"),
                    JOptionPane.WARNING_MESSAGE);
        }

        return isValid;
    }

    /**
     * @see GenericListItemEditingPanel#getSecurityIds()
     */
    @Override
    protected long[] getSecurityIds() {
        return templateTypeIds;
    }

    /**
     * @see ResultCallback#handleSuccess(java.lang.Object)
     */
    @Override
    @SuppressWarnings("unchecked")
    public void handleSuccess(Object newList) {
        // A Set is taken as the full template list and loaded straight into the model; any other
        // result, null included, starts a fresh load through reloadItems.
        if (newList instanceof Set) {
            itemModel.onItemsLoaded((Set) newList);
        } else {
            reloadItems();
        }
    }

    /**
     * @see GenericListItemEditingPanel#reloadItems()
     */
    @Override
    protected void reloadItems() {
        // Passes this panel as the callback for the loaded result.
        owner.loadAccountingTemplates(this);
    }

    /**
     * @see GenericListItemEditingPanel#canDelete()
     */
    @Override
    protected boolean canDelete() {
        // Returns true unconditionally, whatever template is selected.
        return true;
    }

    /**
     * @see GenericListItemEditingPanel#handleTableClick(java.awt.event.MouseEvent)
     */
    @Override
    protected void handleTableClick(MouseEvent evt) {
        // Only an exact double click opens the editor, and only while a template is selected and
        // editing is enabled; single and triple clicks are ignored.
        if ((evt.getClickCount() == 2) && 
            (editButton.isEnabled()) && 
            (selectedTemplate != null)) {
           onEdit(null);
        }    
    }

    /**
     * @see java.lang.Object#toString() 
     */
    @Override
    public String toString() {
        // Same title as the table border set in the constructor.
        return(labels.getString("ACCOUNTING_TEMPLATES_PANEL_TITLE"));
    }

    /**
     * Returns the value mapped to the key value 
     * @param key the key
     * @return value mapped to key represented as a string
     */ 
    private String getTypeLabel(int key) {
        String label = "";
        // The key is the prefix plus the type id, so id 7 gives ACCOUNTING_TEMPLATE_LABEL_7; the
        // first combo entry uses the same scheme with 0.
        label = labels.getString(("ACCOUNTING_TEMPLATE_LABEL_" + key));
        return label;
    }

    /**
     * Changes TableModel filter based on AccountingTemplateType selected from template type combo box
     * @param event the event which triggered the listener
     */
    protected void onTypeChanged(ActionEvent event) {
        // The selected entry's item id becomes the model's repository filter, 0 for the first
        // entry, and refresh re-applies it; the cast holds because the constructor adds only
        // AccountingTemplateType items.
        templateTableModel.setRepositoryFilter(
                Long.valueOf(((AccountingTemplateType) templateTypeCombo.getSelectedItem()).getItemId()));
        templateTableModel.refresh();
    }
}
