package com.norvaza.oms.gui;

import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.common.exception.persistence.DuplicateItemException;
import com.norvaza.oms.common.repository.DocumentType;
import com.norvaza.oms.common.repository.DocumentTypes;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.io.File;
import java.util.Arrays;

import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;

/**
 * <code>BackgroundTask</code> implementation to create an accounting template.
 */
class AccountingTemplateCreateTask
extends BackgroundTask
{
    final GUIController parent;
    final AccountingTemplate template;
    final String documentId;
    final boolean isWordTemplate;
    final String filePath;
    final MergeTemplate mergeTemplate;
    final ResultCallback callback;

    /**
     * Constructs a <code>AccountingTemplateCreateTask</code> object
     * providing an instance of <code>GUIController</code> to make service
     * calls to the server layer, passing the accounting template to save.
     *
     * @param parent GUI control class.
     * @param template AccountingTemplate to save.
     * @param documentId the repository id of the merge file corresponding to the template.
     * @param isWordTemplate boolean value indicating that Word template is being added,
     * so retrieve byte array from the <code>AccountingTemplate</code>.
     * @param filePath the full path to the local merge template to be added/replaced.
     * @param mergeTemplate corresponding merge template.
     * @param callback the object to notify in case of success or failure.
     */
    AccountingTemplateCreateTask(GUIController parent, AccountingTemplate template,
        String documentId, boolean isWordTemplate, String filePath,
        MergeTemplate mergeTemplate, ResultCallback callback)
    {
        this.parent = parent;
        this.template = template;
        this.documentId = documentId;
        this.isWordTemplate = isWordTemplate;
        this.filePath = filePath;
        this.mergeTemplate = mergeTemplate;
        this.callback = callback;
    }

    @Override
    public Object compute()
    {
        try
        {
            // Check to see if a template already exists by the given description.
            if (parent.globalSettings.getAccountingTemplateByDescription( template.getDescription()) != null)
            {
                throw new DuplicateItemException();
            }

            // Content comes from, in order of precedence: a repository document, the template's
            // own Word bytes, or the local file at filePath.
            byte[] fileBytes = null;

            if (documentId != null)
            {
                MergeTemplate mt = OMSClient.getMergeTemplateByRepositoryId(documentId);
                fileBytes = parent.getTemplateContent(mt, true);
            }
            else if (isWordTemplate)
            {
                fileBytes = template.getWordTemplate();
            }
            else
            {
                // Get the full, local file path to the template rendering.
                fileBytes = FileUtils.readFileToByteArray(new File(filePath));
            }

            boolean isUserEditableTemplate = false;
            // Every listed type is scanned; any match marks the template as user-editable.
            for (int i : OMSConstants.USER_EDITABLE_ACCOUNTING_TEMPLATES)
            {
                if (template.getTemplateType() == i)
                {
                    isUserEditableTemplate = true;
                }
            }

            // && binds tighter than ||, so a Word template always gets the size check. Other
            // templates must be user-editable and have a DOC merge document. mergeTemplate is read
            // only when the template is user-editable.
            if (isUserEditableTemplate
                    && DocumentTypes.getDocumentType(mergeTemplate.getDocumentType()) ==
                       DocumentType.DOC || isWordTemplate)
            {
                // Explicitly keep document size <= 1 MB
                final long maxSize = 1024 * 1024;
                // The limit is 1024 * 1024 = 1,048,576 bytes; a file of exactly that size passes.
                if (fileBytes.length > maxSize)
                {
                    String maxSizeString = FileUtils.byteCountToDisplaySize(maxSize);
                    GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                        parent.labels.getString("INVOICE_EXCEEDS_ALLOWED_SIZE_ERROR_MESSAGE") +
                        " (" + maxSizeString + ").",
                        parent.labels.getString("UPDATE_DOCUMENT_DIALOG_TITLE"),
                        JOptionPane.ERROR_MESSAGE);
                        // Returning null skips the server call; prepare reports it as an
                        // error.
                        return null;
                }
                // Bytes are attached only on this path. Otherwise they are read but the template
                // is saved without them.
                template.setWordTemplate(fileBytes);
            }

            long id = parent.omsService.createAccountingTemplate(template);
            // The server id is written back so the copy added to the cache in prepare carries it.
            template.setItemId(id);

            return template;
        }
        catch (Exception e)
        {
            return e;
        }
    }

    @Override
    public void prepare()
    {
        parent.setInterfaceEnabled(true);

        Object o = getResult();
        if (o instanceof Exception)
        {
            parent.handleException((Exception) o);
            callback.handleError();
        }
        else if (o == null)
        {
            callback.handleError();
        }
        else
        {
            // This runs before the new template is added to the cache.
            parent.globalSettings.clearAccountingTemplateDefault(template);
            // Update the local in-memory generic lists to include the new model.
            parent.globalSettings.addGenericListItem(template);
            
            // Only the single merge template passed in is registered.
            OMSClient.setTemplates(Arrays.asList(new MergeTemplate[] {mergeTemplate}), false);

            // Update status bar message.
            parent.omsClient.setStatusMessage(
             parent.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(o);
        }
    }
}
