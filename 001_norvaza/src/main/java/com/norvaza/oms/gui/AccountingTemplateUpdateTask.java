package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.common.exception.persistence.DuplicateItemException;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * <code>BackgroundTask</code> implementation to modify an accounting template.
 */
class AccountingTemplateUpdateTask
extends BackgroundTask
{
    final GUIController parent;
    final AccountingTemplate template;
    final ResultCallback callback;

    /**
     * Constructs a <code>AccountingTemplateUpdateTask</code> object
     * providing an instance of <code>GUIController</code> to make service
     * calls to the server layer, passing the accounting template to save.
     *
     * @param parent GUI control class.
     * @param template AccountingTemplate to save.
     * @param callback the object to notify in case of success or failure.
     */
    AccountingTemplateUpdateTask(GUIController parent, AccountingTemplate template, ResultCallback callback)
    {
        this.parent = parent;
        this.template = template;
        this.callback = callback;
    }

    @Override
    public Object compute()
    {
        try
        {
            // The lookup uses the template's new description and the local cache only.
            AccountingTemplate accountingTemplate = parent.globalSettings.getAccountingTemplateByDescription(template.getDescription());

            // Don't update if the template is being renamed to one that already exists.
            if (accountingTemplate != null)
            {
                // A match with the same item id is the template keeping its own name, which is
                // allowed. A different item id means the name is already taken.
                if(accountingTemplate.getItemId() != template.getItemId())
                {
                    throw new DuplicateItemException();
                }
            }

            // Any value the server returns is not used; the template passed in is returned as the
            // result.
            parent.omsService.updateAccountingTemplate(template);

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
            // On failure the cache is left unchanged.
            parent.handleException((Exception) o);
            callback.handleError();
        }
        else
        {
            // Update the local in-memory generic lists to include the new model.
            parent.globalSettings.clearAccountingTemplateDefault(template);
            parent.globalSettings.updateGenericListItem(template);

            // Update status bar message.
            parent.omsClient.setStatusMessage(
             parent.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(o);
        }
    }
}
