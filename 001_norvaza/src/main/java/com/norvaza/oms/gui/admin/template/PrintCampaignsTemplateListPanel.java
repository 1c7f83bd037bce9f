/*
 * Correspondence template panel narrowed to print campaign templates: it hides the filter controls
 * and quick find label, and its handleSuccess keeps only DOC or DOCX merge templates with template
 * type id 0 that are marked for a marketing campaign. Uploads accept only names Tika detects as
 * DOC; a chosen file either replaces the content of an existing template through the controller or
 * opens a DocumentTemplateDialog to create one.
 */
package com.norvaza.oms.gui.admin.template;

import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.common.repository.DocumentType;
import com.norvaza.oms.common.repository.DocumentTypes;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class PrintCampaignsTemplateListPanel extends CorrespondenceTemplateListPanel {
    
    public PrintCampaignsTemplateListPanel(MainWindowActions owner) {
        super(owner);
        menuPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("PRINT_CAMPAIGNS_PANEL_TITLE")));
        // The banner text contains the literal token USER_GUIDE_URL_PRINT_CAMPAIGNS, which is
        // replaced by the value stored under the key of the same name.
        bannerPanel.setSubtitle(labels.getString("PRINT_CAMPAIGNS_BANNER_LABEL").replace("USER_GUIDE_URL_PRINT_CAMPAIGNS",
            labels.getString("USER_GUIDE_URL_PRINT_CAMPAIGNS")));
        
        filterPanel.setVisible(false);
        quickFindLabel.setVisible(false);
    }
    
    /**
     * @see com.norvaza.oms.gui.admin.template.CorrespondenceTemplateListPanel#uploadTemplate(
     *      com.norvaza.oms.common.document.merge.MergeTemplate)
     */
    @Override
    protected void uploadTemplate(MergeTemplate templateToUpdate) {
        JFileChooser fc = new JFileChooser();
        fc.setMultiSelectionEnabled(false);
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fc.setFileFilter(new PrintCampaignsTemplateFileFilter(this));

        int returnVal = fc.showOpenDialog(this);

        // The && short-circuits: the name is checked only after approval, and isValidTemplateFile
        // warns the user itself when it rejects the name.
        if (returnVal == JFileChooser.APPROVE_OPTION && isValidTemplateFile(fc.getSelectedFile().getName())) {
            if (templateToUpdate != null && fc.getSelectedFile().exists()) {
                try {
                    // The whole file is read into memory, and its length is passed alongside as
                    // the content size.
                    byte[] content = Files.readAllBytes(fc.getSelectedFile().toPath());
                    controller.uploadMergeTemplateContent(templateToUpdate, content, content.length, 
                            false, false, false, this);
                } catch (IOException e) {
                    // A read failure is only logged; no message reaches the user.
                    OMSClient.logErrorWithCause("Unable to upload merge template", e);
                }
            } else if (fc.getSelectedFile().exists()) {
                try {
                    // No existing template means a new one: the dialog receives a null template
                    // and the file's canonical path.
                    DocumentTemplateDialog dialog = new DocumentTemplateDialog(GUIUtil.getOMSParentFrame(), true, controller, self, 
                            null, fc.getSelectedFile().getCanonicalPath());
                    dialog.addWindowListenerToBringDialogToFront();
                    dialog.setVisible(true);
                } catch (IOException e) {
                    OMSClient.logErrorWithCause("Unable to upload merge template", e);
                }
            } else {
                // Reached when the chosen file does not exist.
                JOptionPane.showMessageDialog(this, labels.getString("INVALID_FILENAME_MESSAGE"));
            }
        }
    }
    
    /**
     * Checks if File is a valid word document
     * @param name of the file
     * @return boolean determining whether provided file is a valid microsoft word document
     */
    @Override
    protected boolean isValidTemplateFile(String name) {
        // Tika.detect(String) works from the file name alone; only DocumentType.DOC passes,
        // although handleSuccess also lists DOCX templates.
        DocumentType type = DocumentTypes.getDocumentType(tikaDetector.detect(name));
        boolean isValid   = (type == DocumentType.DOC);
        
        if (!isValid) {
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), 
                    labels.getString("MERGE_TEMPLATES_MUST_BE_DOC_WARNING_MESSAGE"), 
                    labels.getString("INVALID_FILE_ERROR_TITLE"), 
                    JOptionPane.WARNING_MESSAGE);
        }
        
        return isValid;
    }
    
    /**
     * @see ResultCallback#handleSuccess(java.lang.Object)
     */
    @Override
    @SuppressWarnings("unchecked")
    public void handleSuccess(Object newList) {
        // A List is filtered into the table; any other result, null included, starts
        // reloadTemplates.
        if (newList instanceof List) {
            List<MergeTemplate> marketingTemplates = new ArrayList<MergeTemplate>();
            List<MergeTemplate> allPrintedTemplates = new ArrayList<MergeTemplate>();
            DocumentType type;
            
            // the list holds the clinic's report templates too: only merge templates are kept
            for (Object listed : (List<?>) newList) {
                if (listed instanceof MergeTemplate) {
                    allPrintedTemplates.add((MergeTemplate) listed);
                }
            }
            for (MergeTemplate template : allPrintedTemplates) {
                type = DocumentTypes.getDocumentType(template.getDocumentType());
                
                // A DOCX template with type id 0 marked for marketing is kept, while the same
                // template with type id 3, or not marked, is dropped.
                if ((type.equals(DocumentType.DOC) || type.equals(DocumentType.DOCX)) && 
                    (template.getTemplateTypeId() == 0L && template.isForMarketingCampaign())) {
                    marketingTemplates.add(template);
                }
            }
            
            // The model gets the new list as a whole, and the selection is cleared since old row
            // indexes no longer refer to the same templates.
            templateModel.setTemplates(marketingTemplates);
            templateTable.clearSelection();
            
        } else {
            reloadTemplates();
        }
    }
    
    /**
     * @see com.norvaza.oms.gui.admin.template.CorrespondenceTemplateListPanel#toString()
     */
    @Override
    public String toString() {
        return(labels.getString("PRINT_CAMPAIGNS_PANEL_TITLE"));
    }
}
