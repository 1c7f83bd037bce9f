/*
 * Builds a claim file from prepared report parameters and uploads it to the integrated
 * clearinghouse taken from global settings. Without EDI messaging, the claim is filled into a
 * bundled Jasper form with the primary insurer as the only data bean and exported as tab-delimited
 * text. With EDI messaging, an optional yes/no prompt about the billing provider is shown, and a
 * message encoder class named in the labels bundle is built from the parameters. Either way the
 * bytes go to HCFAUploader under a name made from the client's surname, given name and invoice
 * number, and compute returns the delivery flag or the caught exception, which prepare passes to
 * the callback or shows.
 */
package com.norvaza.oms.gui.us;

import com.norvaza.oms.common.client.ClientInformation;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.us.Clearinghouse;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.edi.MessageEncoder;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;
import com.norvaza.oms.reporting.jasper.custom.us.export.HCFAUploader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.export.JRCsvExporter;
import net.sf.jasperreports.engine.export.JRCsvExporterParameter;
import net.sf.jasperreports.engine.util.JRLoader;

import org.apache.commons.beanutils.ConstructorUtils;

class SubmitClaimTask extends BackgroundTask {
    final Map reportParams;
    final ResultCallback callback;
    final GUIController_US controller;

    SubmitClaimTask(GUIController_US controller, Map reportParams, ResultCallback callback) {
        this.controller = controller;
        this.reportParams = reportParams;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            // determine whether we go directly through the clearinghouse or via office ally
            Clearinghouse ch = ((GlobalSettings_US) controller.globalSettings).getIntegratedClearinghouse();
            MessageEncoder msgCreator = null;

            ByteArrayInputStream fs;
            File claimFile;
            // The parameter map must hold "client", "invoiceNumber" and a Long under "insurerId";
            // the EDI branch also adds "isBillingProvider" to it.
            ClientInformation cInfo = (ClientInformation) reportParams.get("client");
            Integer isBillingProvider = null;

            if (!ch.isEdiMessaging()) {
                // Only the file's name is used, and no file is written; for example surname
                // "Smith", given name "Ann" and invoice "1042" give "SmithAnn1042.txt".
                claimFile = new File(cInfo.getSurname() + cInfo.getGivenName() +
                        reportParams.get("invoiceNumber") + ".txt");

                JasperReport jReport = (JasperReport) JRLoader.loadObject(this.getClass().getClassLoader().getResourceAsStream("com/norvaza/oms/reporting/jasper/reports/us/OfficeAlly_HCFA_1500_02_12.jasper"));
                List beanList = new ArrayList();

                //we submit with only the primary insurer
                beanList.add(controller.globalSettings.getInsurer(new InsurerID(((Long) reportParams.get("insurerId")).longValue(), 1, "", true)));
                JasperPrint jPrint = JasperFillManager.fillReport(jReport, reportParams, new JRBeanCollectionDataSource(beanList));

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                JRCsvExporter csvExporter = new JRCsvExporter();
                // The export is tab-delimited and collected entirely in memory before being
                // wrapped for upload.
                csvExporter.setParameter(JRCsvExporterParameter.FIELD_DELIMITER, "\t");
                csvExporter.setParameter(JRExporterParameter.JASPER_PRINT, jPrint);
                csvExporter.setParameter(JRExporterParameter.OUTPUT_STREAM, baos);
                csvExporter.exportReport();
                fs = new ByteArrayInputStream(baos.toByteArray());
                baos.close();
            } else {
                // pop up a dialog to ask the user whether the billing provider goes on the claim
                if (OMSClient.getPromptBillingProviderInsurers() != null && OMSClient.getPromptBillingProviderInsurers().contains((Long) reportParams.get("insurerId"))) {
                    String isBillingProviderInfo = controller.labels.getString("BILLING_PROVIDER_ON_CLAIM_MESSAGE");
                    HtmlBannerPanel bannerPanel = new HtmlBannerPanel(null, isBillingProviderInfo, null, 5, GuiConstants.zeroCompoundBorder, GuiConstants.panelBackground);
                    isBillingProvider = GUIUtil.showOMSOptionDialog(GUIUtil.getOMSParentFrame(), bannerPanel, controller.labels.getString("SUBMIT_CLAIM_DIALOG_TITLE"),
                            JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, null, GUIController.billingProviderOptions, null);
                }

                // the first option (index 0) means yes
                reportParams.put("isBillingProvider", isBillingProvider != null ? isBillingProvider.equals(Integer.valueOf(0)) : null);

                // The extension comes from the clearinghouse, defaulting to ".txt" when it has
                // none.
                claimFile = new File(cInfo.getSurname() + cInfo.getGivenName() +
                        reportParams.get("invoiceNumber") + (ch.getEdiFileExtension() != null ? ch.getEdiFileExtension() : ".txt"));

                // the EDI mapping class is used for every EDI clearinghouse except the one with id 4
                boolean useMHApi =
                        ch.isEdiMessaging() && ch.getItemId() != 4L;

                try {
                    // The class named in the labels bundle is loaded by reflection and must have a
                    // constructor taking exactly one Map; if this fails it is only logged,
                    // msgCreator stays null and the next line's exception becomes the result.
                    msgCreator = (MessageEncoder) ConstructorUtils.invokeExactConstructor(Class.forName(controller.labels.getString(useMHApi ? "EDI_MAPPING_CLASS" : "PUREDI_MAPPING_CLASS")),
                            new Object[]{reportParams}, new Class[]{Map.class});
                } catch (Exception e) {
                    OMSClient.logErrorWithCause("Unable to instantiate edi message creator.", e);
                }

                // The encoder's message text is encoded as UTF-8 bytes for upload.
                byte[] edi = msgCreator.toHl7Message().getBytes(Charset.forName("UTF-8"));
                fs = new ByteArrayInputStream(edi);
            }

            HCFAUploader hcfaUploader = new HCFAUploader(ch);
            // The uploader reports whether the clearinghouse took the claim, and that flag, boxed,
            // is the task's result.
            boolean claimDelivered = hcfaUploader.submitElectronically(claimFile.getName(), fs);
            fs.close();
            return Boolean.valueOf(claimDelivered);
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    public void prepare() {
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);

        Object queryResult = getResult();

        if (queryResult instanceof Exception) {
            controller.handleException((Exception) queryResult);
        } else {
            // The callback is required here and receives the Boolean delivery flag.
            callback.handleSuccess(queryResult);
        }
    }
}
