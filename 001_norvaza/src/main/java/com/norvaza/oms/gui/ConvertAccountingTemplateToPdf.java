/*
 * Converts an accounting template's Word document to PDF bytes through OMSUtil, then hands the
 * bytes to the controller's generic document viewer, titled with the template's description.
 * Failures are caught and returned as the task result instead of thrown, so prepare can tell them
 * apart with instanceof.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.gui.common.BackgroundTask;

class ConvertAccountingTemplateToPdf extends BackgroundTask
{
    final GUIController controller;
    final AccountingTemplate template;

    ConvertAccountingTemplateToPdf(GUIController controller, AccountingTemplate template)
    {
        this.controller = controller;
        this.template = template;
    }

    @Override
    public Object compute()
    {
        try
        {
            return OMSUtil.convertDocumentToPDF(template.getWordTemplate());
        }
        catch (Exception ex)
        {
            // The caught exception becomes the result, and prepare reports it through
            // handleException; no callback is involved in this task.
            return ex;
        }
    }

    @Override
    public void prepare()
    {
        controller.setInterfaceEnabled(true);

        Object result = getResult();

        if (result instanceof Exception)
        {
            controller.handleException((Exception)result);
        }
        else
        {
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            // The cast is reached only after the Exception check, since compute returns either the
            // PDF bytes or the caught exception.
            controller.showGenericDocumentImageOrder(null, (byte[])result, template.getDescription(), OMSClient.loadIcon("DOC_ICON"), null, null, null, false);
        }
    }
}
