/*
 * Shows a JasperReports print inside a Swing panel, with a row of action buttons along the bottom
 * and an optional form-data table on the right, and sends the result on to printing, PDF
 * archiving, signature capture, email or fax, or insurance-claim submission. It has two paths. The
 * full constructor prompts for parameters and then fills the report locally from the given report
 * and data source. The ClientID constructor is followed by submitReport, which sends a
 * ReportRequest to the controller; showReportResult later either displays the result or saves it
 * to a file. The parameters map is shared state: prompt dialogs, signature images and the field
 * table all write into it, and every fill reads it. pendingAction is set before a document is
 * saved and is read when handleSuccess receives the saved document.
 */
package com.norvaza.oms.gui.reporting.viewer.jasper;

import com.norvaza.common.address.EmailRecipient;
import com.norvaza.common.address.FaxRecipient;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.AlternateContact;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.InsurancePolicy;
import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.common.clientreporting.FieldGenerator;
import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.document.GenericDocument;
import com.norvaza.oms.common.document.GenericPatientDocument;
import com.norvaza.oms.common.document.GenericPatientForm;
import com.norvaza.oms.common.document.PatientForm;
import com.norvaza.oms.common.exception.reporting.ReportAccessException;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.reporting.Report;
import com.norvaza.oms.common.reporting.ReportRequest;
import com.norvaza.oms.common.us.Clearinghouse;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.claim.InsuranceClaim;
import com.norvaza.oms.common.us.claim.InsuranceClaimInsurerClaim;
import com.norvaza.oms.edi.MessageEncoder;
import com.norvaza.oms.edi.errors.ErrorDetailsException;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DropDownButton;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.signature.SignatureImageListener;
import com.norvaza.oms.gui.common.signature.SignatureUtil;
import com.norvaza.oms.gui.documents.DocumentEditDialog;
import com.norvaza.oms.gui.electronicclaim.errors.InvalidClaimDetailDialog;
import com.norvaza.oms.gui.reporting.prompting.ReportParameterDialog;
import com.norvaza.oms.gui.reporting.prompting.ReportParametersDialog;
import com.norvaza.oms.gui.reporting.signing.MultiSignatureDialog;
import com.norvaza.oms.gui.reporting.signing.SignatureDialog;
import com.norvaza.oms.gui.us.UsClaimActions;
import com.norvaza.oms.reporting.jasper.custom.ReportFieldTableModel;
import com.norvaza.oms.reporting.jasper.custom.us.export.HCFAUploader;
import com.norvaza.oms.reporting.jasper.custom.us.export.OMSSaveContributor;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import hirondelle.date4j.DateTime;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;

import net.miginfocom.swing.MigLayout;
import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JRParameter;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.export.JRCsvExporter;
import net.sf.jasperreports.engine.export.JRCsvExporterParameter;
import net.sf.jasperreports.engine.export.JRPdfExporter;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.view.JRSaveContributor;
import net.sf.jasperreports.view.JRViewer;
import net.sf.jasperreports.view.save.JRCsvSaveContributor;
import net.sf.jasperreports.view.save.JRMultipleSheetsXlsSaveContributor;

import org.apache.commons.beanutils.ConstructorUtils;
import org.apache.log4j.Logger;

public class ReportDisplayPanel extends ResultPanel implements ResultCallback, SignatureImageListener {
    /**
     * Extension used for upload file names on the tab-delimited path, and on the EDI path when the
     * clearinghouse gives no extension of its own.
     */
    private static final String DEFAULT_EXTENSION = ".txt";
    /**
     * Holds this panel so that code inside submitElectronically can pass it to DocumentEditDialog
     * as the callback. In that method it is the same object as this.
     */
    private ReportDisplayPanel selfPanel;
    /**
     * The viewer currently on screen. Each fill or result replaces it, and it is null until the
     * first fill succeeds or after a fill fails.
     */
    private JRViewer viewer;
    /**
     * The most recently filled print. exportPdf and exportPdfBytes read it, so archiving uses
     * whatever was last filled, including any signature images.
     */
    private net.sf.jasperreports.engine.JasperPrint jasperPrint;
    private Logger log = Logger.getLogger(this.getClass());
    /**
     * Null on the ClientID path, which is why the error log in showReportResult checks it before
     * reading the name.
     */
    private JasperReport jasperReport;
    protected ReportTemplate template;
    /**
     * Raw map shared with the prompt dialogs, the signature dialogs and the field table. The keys
     * read here are "globalSettings", "client", "targetedClients", "fieldValues", "bgImage",
     * "insuranceClaim", "insurerId" and "secondaryInsurerId".
     */
    protected Map parameters;
    /**
     * Rewound before every fill, because a bean collection data source is used up as the fill
     * iterates over it.
     */
    private JRDataSource dataSource;
    private ResourceBundle messages;
    /**
     * Set only when the "client" parameter holds a full Client. The email and fax menu and the
     * upload file name need it, and a bare ClientID is not enough for them.
     */
    Client client;
    /**
     * May be set while client is null. It decides whether the archive and email/fax buttons are
     * enabled, and it supplies the id on archived documents and report requests.
     */
    protected ClientID clientId;
    /**
     * Report parameters that carry a SIGNATURE_PROPERTY. onImage stores the captured image under
     * each of their names, and their descriptions record whether they have been signed.
     */
    private List<JRParameter> signatureParameters;
    private PatientForm patientForm;
    private JLabel statusLabel;
    private JLabel xlsLimitLabel;
    private JPanel waitPanel;
    /**
     * True once any signature parameter has REQUIRED set to YES, ignoring case. signIfRequired
     * then opens signing without a button press.
     */
    private boolean signatureRequired;
    /**
     * When both saveFile and saveContributor are set, showReportResult writes the next print to
     * this file and does not display it.
     */
    private File saveFile;
    private JRSaveContributor saveContributor;
    protected MainWindowActions omsService;
    /**
     * -1 means no action is waiting. Otherwise it holds one of the ACTION_ values below;
     * handleSuccess acts on it once and then resets it to -1.
     */
    int pendingAction = -1;
    EmailRecipient emailRecipient;
    FaxRecipient faxRecipient;
    private final int ACTION_EMAIL = 0;
    private final int ACTION_SAVE = 1;
    private final int ACTION_FAX = 2;
    private final int ACTION_ARCHIVE = 3;
    private final int ACTION_SUBMIT_CLAIM = 4;
    /**
     * Passed to the export-property setup before saving. submitReport clears it when the
     * exportRawDataOnly parameter has RAW_DATA_ONLY_PROPERTY set to NO.
     */
    private boolean exportRawData = true;
    /**
     * Set once the claim update has been handed to the controller. A later handleSuccess call with
     * a null result uses it up and shows the confirmation.
     */
    private boolean claimSubmitted = false;
    private JButton printWithoutBackgroundButton;
    private JButton signButton;
    private JButton updateButton;
    private JButton submitButton;
    private JPanel buttonPanel;
    private JPanel formDataPanel;
    private JPanel updateButtonPanel;
    private JScrollPane scrollPane;
    private JTable fieldTable;
    private JToggleButton showFormDataButton;
    private PrivilegeButton archiveButton;
    /**
     * One mapper shared by all panels. saveFormData uses it to turn the data beans and field
     * values into JSON text.
     */
    protected static ObjectMapper jsonMapper;

    static {
        // Dates are written as text rather than numeric timestamps, output is indented, and null
        // properties are left out of the stored JSON.
        jsonMapper = new ObjectMapper();
        jsonMapper.disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);
        jsonMapper.enable(SerializationFeature.INDENT_OUTPUT);
        jsonMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
    }

    /**
     * The caller's parameters map is used directly, not copied, so values that the dialogs enter
     * here are visible to the caller afterwards.
     */
    public ReportDisplayPanel(Frame parentFrame, ReportTemplate template, JasperReport jasperReport,
                              Map parameters, PatientForm patientForm, Map fileStatusMap,
                              JRDataSource beanCollectionDatasource) {
        Iterator it = null;
        JRParameter parameter = null;
        List params = null;
        List promptParams = null;

        // Set first so that any code running later in construction already has the self reference.
        selfPanel = this;

        this.jasperReport = jasperReport;

        this.template = template;
        this.parameters = parameters;
        this.patientForm = patientForm;
        dataSource = beanCollectionDatasource;

        messages = OMSClient.loadLabels();
        // Nothing checks this entry. When a full Client is present, buildEmailFaxMenu calls
        // methods on settings, so the map needs "globalSettings" in that case.
        settings = (GlobalSettings)parameters.get("globalSettings");
        omsService = OMSClient.getGuiController();

        // Checked in order. A full Client sets both client and clientId, because a Client is
        // accepted as a ClientID. A bare ClientID sets only clientId. A "targetedClients" list
        // counts only if it holds exactly one id. For example, a list of two ids leaves clientId
        // null, which disables the archive and email/fax buttons.
        if ( parameters.keySet().contains("client") && parameters.get("client") instanceof Client ) {
            this.client = (Client)parameters.get("client");
            this.clientId = this.client;
        } else if ( parameters.keySet().contains("client") && parameters.get("client") instanceof ClientID ) {
            this.clientId = (ClientID)parameters.get("client");
        } else if ( parameters.keySet().contains("targetedClients") ) {
            List clientIds = (List)parameters.get("targetedClients");

            if ( clientIds.size() == 1 ) {
                this.clientId = (ClientID)clientIds.get(0);
            }
        }

        // A single pass over the report's parameters sorts out which need prompting and which take
        // a signature, in the order the report declares them.
        params = Arrays.asList(jasperReport.getParameters());
        promptParams = new ArrayList();
        signatureParameters = new ArrayList<JRParameter>();
        it = params.iterator();

        while ( it.hasNext() ) {
            parameter = (JRParameter)it.next();

            // System-defined parameters are skipped even if marked for prompting, because the fill
            // engine supplies those itself.
            if ( parameter.isForPrompting() && ! parameter.isSystemDefined() ) {
                promptParams.add(parameter);
            }

            if ( parameter.hasProperties() && parameter.getPropertiesMap().getProperty("SIGNATURE_PROPERTY") != null ) {
                signatureParameters.add(parameter);

                // Once one required signature parameter is found the flag stays true. Later
                // parameters are still added to the list but cannot clear the flag.
                if ( signatureRequired == false
                        && parameter.getPropertiesMap().getProperty("REQUIRED") != null
                        && parameter.getPropertiesMap().getProperty("REQUIRED").equalsIgnoreCase("YES") ) {
                    signatureRequired = true;
                }
            }
        }

        // A locked patient form skips prompting, so the stored parameter values are used
        // unchanged. With no prompt parameters no dialog opens at all.
        if ( (patientForm == null || ! patientForm.isLocked()) && promptParams.size() > 0 ) {
            // The template chooses between one dialog that covers every prompt parameter and one
            // dialog per parameter, shown in declaration order. Either way the values are written
            // into parameters before the fill below.
            if ( template.getIsUseMultiParameterPromptingDialog() ) {
                ReportParametersDialog dialog = new ReportParametersDialog(parameters, promptParams, parentFrame,
                        true, messages, OMSClient.getGlobalSettings(), OMSClient.getCurrentUser());
                dialog.addWindowListenerToBringDialogToFront();
                dialog.setVisible(true);
            } else {
                it = promptParams.iterator();

                while ( it.hasNext() ) {
                    parameter = (JRParameter)it.next();

                    ReportParameterDialog d = new ReportParameterDialog(parameters, parameter,
                            parentFrame, true);
                    d.addWindowListenerToBringDialogToFront();
                    d.setVisible(true);
                }
            }
        }

        // Must run after prompting. The field table model reads the "fieldValues" entry of
        // parameters, and the button setup below needs the components it creates.
        initComponents();
        formDataPanel.setVisible(false);
        // Printing without background is offered unless the template prints its background.
        printWithoutBackgroundButton.setVisible(! template.getIsPrintBackground());
        FieldGenerator fieldGenerator = template.getFieldGenerator();
        // The form-data toggle is usable only when the template has a field generator and the form
        // is not locked, matching the rule that skips prompting for locked forms.
        showFormDataButton.setEnabled(fieldGenerator != null && (patientForm == null || ! patientForm.isLocked()));
        archiveButton.setPrivilegeIds(new long[]{ 40L });
        archiveButton.setEnabled(this.clientId != null);

        submitButton.setVisible(false);

        // With no signer port or no tablet configured, the sign button is hidden. Otherwise it is
        // shown, but enabled only when the report has at least one signature parameter.
        if (OMSClient.getSignerConnectionPort().isEmpty() || OMSClient.getSignerConnectionTablet().isEmpty()) {
            signButton.setVisible(false);
        } else {
            signButton.setEnabled(! signatureParameters.isEmpty());
        }

        // The report is filled before the menu is built. buildEmailFaxMenu inserts its button at
        // index 0, so it appears before the buttons that initComponents added.
        fillReport();
        buildEmailFaxMenu();
    }

    /**
     * Used for server-run reports. The empty parameters map gives the field table a null
     * "fieldValues". Every button tied to a locally filled form is hidden, and nothing is shown
     * until showReportResult supplies a print.
     */
    public ReportDisplayPanel(ClientID client) {
        super(null);
        parameters = new HashMap();
        messages = OMSClient.loadLabels();
        settings = OMSClient.getGlobalSettings();
        initComponents();
        this.clientId = client;
        formDataPanel.setVisible(false);
        printWithoutBackgroundButton.setVisible(false);
        signButton.setVisible(false);
        submitButton.setVisible(false);
        submitButton.setEnabled(false);
        showFormDataButton.setVisible(false);
        archiveButton.setVisible(false);
    }

    /**
     * Builds the parameter map for a stored report, prompts for any linked parameters, turns empty
     * strings into nulls, and sends a ReportRequest through sendReportRequest. Nothing is sent if
     * the linked-parameter dialog was cancelled.
     */
    public void submitReport(Report report, MainWindowActions guiController) {
        Map reportParams = new HashMap();
        List linkedParameters = new ArrayList();
        JRParameter rParam = null;
        // The directory part of the report path, including its trailing slash. For example
        // "reports/us/claim.jasper" gives "reports/us/". With no slash, lastIndexOf returns -1 and
        // the result is "".
        String reportDirectory = report.getReportFile().substring(0,report.getReportFile().lastIndexOf("/") + 1);
        reportParams.put("REPORT_TIME_ZONE", settings.getClinicTimeZone());
        reportParams.put("REPORT_LOCALE", OMSClient.getClientLocale());
        // Placed in the map so the linked-parameter dialog can reach the service. It is removed
        // again before the request is sent.
        reportParams.put("omsService", guiController.getOMSService());

        if ( report.getParameters() != null ) {
            for ( int i = 0; i < report.getParameters().length; i++ ) {
                rParam = report.getParameters()[i];

                // Parameters marked for prompting are left to the dialog. The rest are filled here
                // by name: codeBase, clientId, SUBREPORT_DIR and exportRawDataOnly. Any other name
                // is left unset.
                if ( rParam.isForPrompting() && ! rParam.isSystemDefined() ) {
                    linkedParameters.add(rParam);
                } else {
                    if ( rParam.getName().equals("codeBase") ) {
                        reportParams.put(rParam.getName(), OMSClient.getCodeBase2());
                    } else if ( rParam.getName().equals("clientId") ) {
                        // The clientId parameter takes a one-element list holding the id. When no
                        // client is known, the parameter is left out of the map.
                        if (clientId != null) {
                        List clientIdList = new ArrayList();
                        clientIdList.add(clientId.getId());
                        reportParams.put(rParam.getName(), clientIdList);
                        }
                    } else if ( rParam.getName().equalsIgnoreCase("SUBREPORT_DIR") ) {
                        reportParams.put(rParam.getName(), reportDirectory);
                    }  else if ( rParam.getName().equalsIgnoreCase("exportRawDataOnly") ) {
                        if ( rParam.hasProperties()
                                && rParam.getPropertiesMap().getProperty("RAW_DATA_ONLY_PROPERTY") != null
                                && rParam.getPropertiesMap().getProperty("RAW_DATA_ONLY_PROPERTY").equalsIgnoreCase("NO") ) {
                            exportRawData = false;
                        }
                    }
                }
            }
        }

        if ( linkedParameters.size() > 0 ) {
            // there are parameters to be resolved, so this is a linked-parameter configuration
            ReportParametersDialog dialog = new ReportParametersDialog(reportParams, linkedParameters, GUIUtil.getOMSParentFrame(),
                    true, messages, OMSClient.getGlobalSettings(), OMSClient.getCurrentUser() );
            dialog.addWindowListenerToBringDialogToFront();
            dialog.setVisible(true);
        }

        // ReportParametersDialog.cancelled is a static flag. It is consulted only when a dialog
        // was actually shown, so a report with no linked parameters is always sent.
        if ( linkedParameters.isEmpty() || ! ReportParametersDialog.cancelled ) {
            Iterator<String> i = reportParams.keySet().iterator();
            while ( i.hasNext() ) {
                String key = i.next();
                Object object = reportParams.get(key);

                // Replacing the value of a key that is already present does not change the
                // HashMap's structure, so it is allowed while iterating over keySet.
                if ( object instanceof String && ((String)object).length() == 0 ) {
                    reportParams.put(key, null);
                }
            }

            ReportRequest request = new ReportRequest();
            request.setReportName(report.getDescription());

            // Like saveFile and saveContributor below, excelVersion is a static field on the
            // dialog class. When set, it replaces the report file name within the same directory.
            if ( ReportParametersDialog.excelVersion != null ) {
                request.setReportFilename(reportDirectory + ReportParametersDialog.excelVersion);
            } else {
                request.setReportFilename(report.getReportFile());
            }

            if ( ReportParametersDialog.saveFile != null ) {
                // If a file needs to be exported the file would have
                // been specified when prompting the user for values
                // for linked parameters above.
                saveFile = ReportParametersDialog.saveFile;
                saveContributor = ReportParametersDialog.saveContributor;
            }

            request.setParameters(reportParams);
            // A null id is sent when no client is known.
            request.setClientId(this.clientId != null ? this.clientId.getId() : null);
            // Uses the time zone of the current user's default scheduling location.
            // REPORT_TIME_ZONE above uses the clinic time zone instead.
            request.setUserDefaultLocationTimeZone(
                    settings.getSchedulingLocation(OMSClient.getCurrentUser().getDefaultSchedulingLocation()).getLocationTimezoneStr());
            // Removed here, after the dialog has finished with it, so the service handle does not
            // go out with the request parameters.
            reportParams.remove("omsService");

            sendReportRequest(request, guiController);
        }
    }

    /**
     * Hands the request to the controller and shows a waiting label. statusLabel and waitPanel are
     * created only here, so showReportResult relies on this method having run first.
     */
    public void sendReportRequest(ReportRequest reportRequest, MainWindowActions guiController) {
        guiController.showReportRequest(reportRequest, true, false, null);
        waitPanel = new JPanel(new MigLayout("al center center, insets 0"));
        statusLabel = new JLabel(messages.getString("RETRIEVING_REPORT_DATA_MESSAGE"));
        waitPanel.add(statusLabel, "wrap");
        this.add(waitPanel);
    }

    /**
     * A JasperPrint result is either saved to the chosen file or shown in a new viewer. Any other
     * result is handled as a ReportAccessException and its message goes into the status label.
     */
    public void showReportResult(Object result) {
        if ( result instanceof JasperPrint ) {
            try {
                jasperPrint = (JasperPrint) result;

                // On the save path the waiting panel stays on screen and its label changes to the
                // saved path or to an error message.
                if ( saveFile != null && saveContributor != null ) {
                    try {
                        GUIUtil.setJRPrintExportProperties(saveContributor, jasperPrint, exportRawData);
                        saveContributor.save(jasperPrint, saveFile);
                        String statusMessage = messages.getString("RESULT_SAVED_TO_LABEL") + " " + saveFile.getAbsolutePath();
                        statusLabel.setText(statusMessage);

                        // CSV and multi-sheet XLS saves also show the spreadsheet-limit note under
                        // the status.
                        if ( saveContributor instanceof JRCsvSaveContributor
                                || saveContributor instanceof JRMultipleSheetsXlsSaveContributor ) {
                            xlsLimitLabel = new JLabel(OMSUtil.convertToHtml(messages.getString("XLS_LIMIT_MESSAGE")));
                            xlsLimitLabel.setFont(GuiConstants.plainSmallFont);
                            xlsLimitLabel.setMaximumSize(GuiConstants.size550x90);
                            waitPanel.add(xlsLimitLabel);
                        }
                    } catch (Exception e) {
                        // Shows the cause's message when there is one, otherwise the exception's
                        // own message, below the generic error title.
                        statusLabel.setText(OMSUtil.convertToHtml(messages.getString("UNEXPECTED_ERROR_TITLE")
                                + "\n\n" + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage())));
                        log.error("Unable to save to " + saveFile.getAbsolutePath(), e);
                    }
                } else {
                    // Get rid of the report request panel to display the result.
                    handleComponentRemoved();
                    viewer = new ReportViewer(jasperPrint, messages);
                    this.remove(waitPanel);

                    this.add(viewer, BorderLayout.CENTER);
                }
            } catch (Exception e) {
                log.error("Unable to fill report " + (jasperReport != null ? jasperReport.getName() : ""), e);
            }

            this.revalidate();
        } else {
            // Display error message.
            ReportAccessException rae = (ReportAccessException)result;
            // The request-limit message wins over the timeout message. Any other access failure
            // gets the generic retrieval message.
            String error = messages.getString(rae.isRequestLimitReached()
                    ? "CONCURRENT_REPORT_REQUEST_LIMIT_REACHED_MESSAGE" :
                    rae.isQueryTimedOut() ? "QUERY_TIMED_OUT_MESSAGE" : "UNABLE_TO_RETRIEVE_REPORT_DATA_MESSAGE");
            // The message text is wrapped as HTML with newlines turned into <br> so that a
            // multi-line message stays multi-line in the JLabel.
            statusLabel.setText("<html>" + error.replace("\n","<br>") + "</html>");
        }
    }

    /**
     * Takes the viewer off the panel but does not set the field to null. Callers that put a new
     * viewer in place assign a new one right after.
     */
    @Override
    public void handleComponentRemoved() {
        if ( viewer != null ) {
            this.remove(viewer);
        }
    }

    /**
     * Creates the button row (SOUTH) and the form-data panel (EAST). The viewer later takes
     * CENTER. Visibility and enablement are decided afterwards by each constructor.
     */
    private void initComponents() {
        buttonPanel = new JPanel();
        printWithoutBackgroundButton = new JButton();
        showFormDataButton = new JToggleButton();
        submitButton = new JButton();
        archiveButton = new PrivilegeButton(OMSClient.getCurrentUser());
        signButton = new JButton();
        formDataPanel = new JPanel();
        scrollPane = new JScrollPane();
        fieldTable = new JTable();
        updateButtonPanel = new JPanel();
        updateButton = new JButton();

        setLayout(new BorderLayout(0, 10));

        buttonPanel.setMinimumSize(new Dimension(100, 43));
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));

        printWithoutBackgroundButton.setIcon(OMSClient.loadIcon("BUTTON_PRINT_ICON"));
        printWithoutBackgroundButton.setText(messages.getString("PRINT_WITHOUT_BACKGROUND_BUTTON"));
        printWithoutBackgroundButton.addActionListener(new PrintWithoutBackgroundListener(this));
        buttonPanel.add(printWithoutBackgroundButton);

        showFormDataButton.setIcon(OMSClient.loadIcon("BUTTON_PROPERTIES_ICON"));
        showFormDataButton.setText(messages.getString("SHOW_FORM_DATA_BUTTON"));
        showFormDataButton.addActionListener(new ShowFormDataListener(this));
        buttonPanel.add(showFormDataButton);

        // The label depends on clearinghouse integration. With it, submitElectronically uploads
        // the claim; without it, the button only saves the form for a manual submission.
        submitButton.setText(messages.getString(settings instanceof GlobalSettings_US
                && ((GlobalSettings_US)settings).isClearinghouseIntegrationEnabled()
                ? "SUBMIT_ELECTRONICALLY_BUTTON" : "MARK_AS_SUBMITTED_BUTTON"));
        submitButton.setMinimumSize(new Dimension(157, 34));
        submitButton.setPreferredSize(new Dimension(157, 34));
        submitButton.addActionListener(new SubmitButtonListener(this));
        buttonPanel.add(submitButton);

        archiveButton.setIcon(OMSClient.loadIcon("BUTTON_ARCHIVE_ICON"));
        archiveButton.setText(messages.getString("ARCHIVE_AS_PDF_BUTTON"));
        archiveButton.addActionListener(new ArchiveButtonListener(this));
        buttonPanel.add(archiveButton);

        signButton.setIcon(OMSClient.loadIcon("BUTTON_SIGN_DOCUMENT_ICON"));
        signButton.setText(messages.getString("SIGN_ON_SIGNATURE_PAD_BUTTON"));
        signButton.addActionListener(new SignButtonListener(this));
        buttonPanel.add(signButton);

        add(buttonPanel, BorderLayout.SOUTH);

        formDataPanel.setPreferredSize(new Dimension(308, 100));
        formDataPanel.setLayout(new BorderLayout(0, 5));

        scrollPane.setMaximumSize(new Dimension(308, 64));
        scrollPane.setMinimumSize(null);

        // The table edits the map stored under "fieldValues" in parameters. Edits reach the report
        // only when refreshReport fills it again.
        fieldTable.setModel(new ReportFieldTableModel((Map)parameters.get("fieldValues")));
        fieldTable.setMaximumSize(null);
        fieldTable.setMinimumSize(null);
        fieldTable.setPreferredSize(null);
        fieldTable.setRowSelectionAllowed(false);
        scrollPane.setViewportView(fieldTable);
        formDataPanel.add(scrollPane, BorderLayout.CENTER);

        updateButton.setText(messages.getString("UPDATE_BUTTON"));
        updateButton.addActionListener(new UpdateButtonListener(this));
        updateButtonPanel.add(updateButton);

        formDataPanel.add(updateButtonPanel, BorderLayout.SOUTH);
        add(formDataPanel, BorderLayout.EAST);
    }

    /**
     * Throws away the current viewer, fills again from the current parameters and data source, and
     * shows the new print. If the fill fails, the error is logged and no viewer is left in CENTER.
     */
    private void fillReport() {
        if ( viewer != null ) {
            this.remove(viewer);
            viewer = null;
        }

        try {
            // Without this rewind, a second fill would start at the end of the bean collection and
            // show no rows.
            if ( dataSource instanceof JRBeanCollectionDataSource ) {
                // Reset the collection pointer.
                ((JRBeanCollectionDataSource)dataSource).moveFirst();
            }

            jasperPrint = JasperFillManager.fillReport(jasperReport, parameters, dataSource);
            viewer = new ReportViewer(jasperPrint, messages);
            // The report can name a custom save contributor class through this property. That
            // class must have a public no-argument constructor and implement OMSSaveContributor.
            String saveContributorClass = jasperReport.getProperty("OMSSaveContributorClass");

            if ( saveContributorClass != null ) {
                OMSSaveContributor omsSaveContributor = (OMSSaveContributor)Class.forName(saveContributorClass).newInstance();
                // pass the form field values to the save contributor
                omsSaveContributor.setFieldValues((Map)parameters.get("fieldValues"));
                viewer.addSaveContributor(omsSaveContributor);
            }

            this.add(viewer, BorderLayout.CENTER);
        } catch (Exception e) {
            log.error("Unable to fill report " + jasperReport.getName(), e);
        }
        
        // Needed after components are removed and added, so the layout and the display update to
        // the new viewer.
        this.validate();
        this.repaint();
    }

    /**
     * Fills a separate print without the background image and opens the print dialog, because the
     * flag true asks JasperPrintManager to show it. The "bgImage" entry is removed from the shared
     * map itself, so later fills also go without the background.
     */
    void printReport(ActionEvent e) {
        try {
            ((JRBeanCollectionDataSource)dataSource).moveFirst();
            parameters.remove("bgImage");
            JasperPrint print = JasperFillManager.fillReport(jasperReport, parameters, dataSource);
            JasperPrintManager.printReport(print, true);
        } catch (JRException ex) {
            log.error("Printing error", ex);
        }
    }

    /**
     * Called after the field table changes, so that edited values appear in the viewer.
     */
    final void refreshReport(ActionEvent e) {
        fillReport();
    }

    final void toggleFormData(ActionEvent e) {
        formDataPanel.setVisible(showFormDataButton.isSelected());
    }

    /**
     * Submits the current claim form. pendingAction is set first, so that when the form is later
     * saved as a document, handleSuccess updates the claim record. Without an integrated
     * clearinghouse, the form is only saved and the document dialog opened.
     */
    final void submitElectronically(ActionEvent e) {
        // Mark the claim submission as the pending action
        pendingAction = ACTION_SUBMIT_CLAIM;

        HCFAUploader hcfaUploader = null;

        if ( ((GlobalSettings_US)settings).getIntegratedClearinghouse() != null ) {
            Clearinghouse clearinghouse = ((GlobalSettings_US)settings).getIntegratedClearinghouse();
            hcfaUploader = new HCFAUploader(clearinghouse);
            // A copy of the data beans is handed on as a new bean data source, so the fill for the
            // upload does not use up the source behind the on-screen report.
            ArrayList dataSourceCollection = new ArrayList(((JRBeanCollectionDataSource)dataSource).getData());
            Map fieldValues = (Map)parameters.get("fieldValues");
            fieldValues.put("electronicSubmissionDataSource", new JRBeanCollectionDataSource(
                    new ArrayList(dataSourceCollection)));

            try {
                String invoiceNumber = (String)fieldValues.get("mn_attachment_control");
                ByteArrayInputStream inputStream = null;
                // The name is surname, given name, invoice number and extension joined with no
                // separators. For example surname "A", given name "B" and invoice "7" give
                // "AB7.txt". The invoice number comes from the mn_attachment_control field.
                File uploadFile = new File(client.getSurname() + client.getGivenName() + invoiceNumber + DEFAULT_EXTENSION);

                // Without EDI messaging, a bundled report is filled from the copied data and
                // exported as tab-delimited text into memory. The copied source is removed from
                // fieldValues and rewound before the fill.
                if ( ! clearinghouse.isEdiMessaging() ) {
                    JasperReport ohcfaReport = (JasperReport)JRLoader.loadObject(this.getClass().getClassLoader()
                            .getResourceAsStream("com/norvaza/oms/reporting/jasper/reports/us/OfficeAlly_HCFA_1500_02_12.jasper"));
                    JRDataSource ds = (JRDataSource)fieldValues.remove("electronicSubmissionDataSource");
                    ((JRBeanCollectionDataSource)ds).moveFirst();
                    JasperPrint print = JasperFillManager.fillReport(ohcfaReport, parameters, ds);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();

                    JRCsvExporter exporter = new JRCsvExporter();
                    exporter.setParameter(JRCsvExporterParameter.FIELD_DELIMITER, "\t");
                    exporter.setParameter(JRExporterParameter.JASPER_PRINT, print);
                    exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, baos);
                    exporter.exportReport();
                    inputStream = new ByteArrayInputStream(baos.toByteArray());
                    baos.close();
                } else {
                    MessageEncoder encoder = null;
                    uploadFile = new File(client.getSurname() + client.getGivenName() + invoiceNumber
                            + (clearinghouse.getEdiFileExtension() != null ? clearinghouse.getEdiFileExtension()
                            : DEFAULT_EXTENSION));
                    // Chooses which message-bundle key names the encoder class: EDI_MAPPING_CLASS,
                    // or PUREDI_MAPPING_CLASS when the clearinghouse item id is 4.
                    // invokeExactConstructor needs a public constructor that takes exactly one
                    // Map.
                    boolean isUseEdiMapping = clearinghouse.isEdiMessaging() && clearinghouse.getItemId() != 4L;

                    try {
                        Object[] constructorParams = new Object[] {parameters};
                        Class[] constructorParamTypes = new Class[] {Map.class};
                        encoder = (MessageEncoder)ConstructorUtils.invokeExactConstructor(
                            Class.forName(messages.getString(isUseEdiMapping ? "EDI_MAPPING_CLASS" : "PUREDI_MAPPING_CLASS")),
                            constructorParams, constructorParamTypes);
                    } catch (Exception ex) {
                        OMSClient.logErrorWithCause("Unable to instantiate edi message creator.", ex);
                    }

                    String ediContent = encoder.toHl7Message();

                    // The encoded message goes into the upload stream as UTF-8 bytes.
                    byte[] ediContentBytes = ediContent.getBytes(Charset.forName("UTF-8"));
                    inputStream = new ByteArrayInputStream(ediContentBytes);
                }

                if ( hcfaUploader.submitElectronically(uploadFile.toString(), inputStream) ) {
                    GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                            messages.getString("ELECTRONIC_SUBMISSION_COMPLETE_MESSAGE"),
                            messages.getString("ELECTRONIC_SUBMISSION_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);

                    // Both branches save the form data and set an invoice-number description.
                    // Auto-archive saves at once with the clearinghouse's category and workflow
                    // status; otherwise the user finishes the save in DocumentEditDialog. A
                    // successful save reaches handleSuccess with ACTION_SUBMIT_CLAIM still
                    // pending.
                    if ( clearinghouse.isAutoArchive() ) {
                        saveFormData();
                        patientForm.setDescription(messages.getString("INVOICE_NUMBER_LABEL") + invoiceNumber);
                        patientForm.setDocumentCategoryId((long) clearinghouse.getArchiveCategoryId().intValue());
                        patientForm.setWorkflowStatusId(settings.getDocumentWorkflowStatus(
                                clearinghouse.getArchiveStatusId().intValue()).getItemId());
                        OMSClient.getGuiController().addDocument(patientForm, this);
                    } else {
                        saveFormData();
                        patientForm.setDescription(messages.getString("INVOICE_NUMBER_LABEL") + invoiceNumber);
                        DocumentEditDialog dialog = new DocumentEditDialog(GUIUtil.getOMSParentFrame(), true,
                                OMSClient.getGuiController(), selfPanel, clientId.getId(),
                                patientForm, false, null);
                        dialog.addWindowListenerToBringDialogToFront();
                        dialog.setVisible(true);
                    }

                    // Disabled after a successful upload so the same claim is not uploaded twice
                    // from this panel.
                    submitButton.setEnabled(false);
                } else {
                    GUIUtil.showMessageDialogWithHyperlink(GUIUtil.getOMSParentFrame(), messages.getString("ELECTRONIC_SUBMISSION_ERROR_MESSAGE") +
                        messages.getString("ELECTRONIC_SUBMISSION_ERROR_MESSAGE_FOOTER").replace(
                        "SUBMIT_SUPPORT_TICKET_URL", OMSClient.getSupportTicketUrl() + GUIUtil.getSubmitSupportTicketQueryString(
                        omsService.getTrip(), omsService.getCurrentUser())),
                            messages.getString("ELECTRONIC_SUBMISSION_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE, OMSClient.loadIcon("DIALOG_WARNING_ICON"));
                }

                inputStream.close();
            } catch ( ErrorDetailsException eae ) {
                InvalidClaimDetailDialog dialog = new InvalidClaimDetailDialog(GUIUtil.getOMSParentFrame(), true, eae.getErrors());
                dialog.addWindowListenerToBringDialogToFront();
                dialog.setVisible(true);
            } catch ( Exception ex ) {
                log.error("Unable to export report", ex);
            }
        } else {
            saveFormData();
            DocumentEditDialog dialog = new DocumentEditDialog(GUIUtil.getOMSParentFrame(), true,
                    OMSClient.getGuiController(), this, clientId.getId(), patientForm, false, null);
            dialog.addWindowListenerToBringDialogToFront();
            dialog.setVisible(true);
        }
    }

    /**
     * Returns null if the export fails, and archiveReport checks for that null. exportPdfBytes
     * below always returns the stream's bytes, even after a failure.
     */
    public byte[] exportPdf() {
        byte[] pdfBytes = null;
        JRPdfExporter exporter = new JRPdfExporter();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
        exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, baos);

        try {
            exporter.exportReport();
            pdfBytes = baos.toByteArray();
        } catch (JRException ex) {
            log.error("Unable to export PDF for archiving", ex);
        }

        return pdfBytes;
    }
    
    public byte[] exportPdfBytes() {
        JRPdfExporter exporter = new JRPdfExporter();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
        exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, baos);

        try {
            exporter.exportReport();
        } catch (JRException ex) {
            log.error("Unable to export PDF for archiving", ex);
        }
        
        return baos.toByteArray();
    }

    /**
     * Wraps the current print as a PDF patient document for the current client. Its description is
     * the template's, or a generic label when that is null. The edit dialog is shown only when no
     * auto-archive category is configured (getAutoArchiveCategoryId() == 0); otherwise it is not
     * shown and only receives that category as an override.
     */
    final void archiveReport(ActionEvent e) {
        byte[] pdfBytes = exportPdf();

        if ( pdfBytes != null ) {
            String description = template.getDescription() != null
                    ? template.getDescription() : messages.getString("GENERIC_ARCHIVED_DOCUMENT_LABEL");
            GenericPatientDocument patientDocument = new GenericPatientDocument(Calendar.getInstance(),
                    OMSClient.getCurrentUser().getUserId(), null, null, pdfBytes, description,
                    "application/pdf", clientId.getId(), 1L, null);
            DocumentEditDialog dialog = new DocumentEditDialog(GUIUtil.getOMSParentFrame(), true,
                    OMSClient.getGuiController(), this, clientId.getId(), patientDocument, false, null);
            dialog.addWindowListenerToBringDialogToFront();

            if ( OMSClient.getAutoArchiveCategoryId() == 0 ) {
                dialog.setVisible(true);
            } else {
                dialog.setCategoryOverride(OMSClient.getAutoArchiveCategoryId());
            }
        }
    }

    /*
     * SignatureImageListener Interface
     */
    @Override
    public void onImage(BufferedImage image) {
        // One encoded image is stored under the name of every signature parameter. The " - " +
        // SIGNED_LABEL suffix added to each description is what signDocument later looks for.
        // Signing again adds the suffix again.
        String imageStr = SignatureUtil.toBase64(image);

        for ( JRParameter p : signatureParameters ) {
            parameters.put(p.getName(), imageStr);
            p.setDescription(p.getDescription() + " - " + messages.getString("SIGNED_LABEL"));
        }
    }

    /**
     * Opens signing without a button press when the report has a required signature.
     */
    public void signIfRequired() {
        if ( signatureRequired == true ) {
            signDocument(null);
        }
    }

    final void signDocument(ActionEvent e) {
        // Does nothing unless SignatureUtil reports the signature pad library available. Reaching
        // get(0) below needs at least one signature parameter, and that holds when the sign button
        // is enabled or when signatureRequired is set.
        if ( SignatureUtil.isSigPlusAvailable() ) {
            boolean signed;

            if (signatureParameters.size() > 1) {
                MultiSignatureDialog multiDialog = new MultiSignatureDialog(GUIUtil.getOMSParentFrame(), true, signatureParameters, parameters, signatureRequired);
                multiDialog.addWindowListenerToBringDialogToFront();
                multiDialog.setVisible(true);
            } else {
                // The single-signature dialog shows the parameter's description with any earlier
                // signed suffix removed.
                SignatureDialog dialog = new SignatureDialog(GUIUtil.getOMSParentFrame(), true,
                        signatureParameters.get(0).getDescription().replace(" - " +
                        messages.getString("SIGNED_LABEL"), ""), this, signatureRequired);
                dialog.addWindowListenerToBringDialogToFront();
                dialog.setVisible(true);
            }

            // Fills again so the new signature images in parameters show up in the viewer and in
            // jasperPrint before any archive.
            fillReport();
            signed = true;

            // signed stays true only if every signature parameter's description contains the
            // signed suffix, ignoring case. For example, two parameters with only one signed gives
            // false, and no automatic archive happens.
            for ( JRParameter p : signatureParameters ) {
                signed = signed && p.getDescription().toLowerCase().contains(
                    " - " + messages.getString("SIGNED_LABEL").toLowerCase());
            }

            if ( signed && OMSClient.getGeneralSetting("AUTOMATICALLY_ARCHIVE_SIGNED_DOCUMENT", "NO")
                    .equalsIgnoreCase("YES") ) {
                archiveReport(null);
            }
        }
    }

    /**
     * On the first call it creates a generic patient form holding the template title, the file
     * reference, and JSON of the data beans and field values. On later calls it only rewrites the
     * field-values JSON of the existing form. A JSON failure is logged and leaves the form partly
     * set.
     */
    private void saveFormData() {
        try {
            if ( patientForm == null ) {
                Collection dataObjects = dataSource != null ? ((JRBeanCollectionDataSource)dataSource).getData() : null;
                patientForm = new GenericPatientForm(Calendar.getInstance(),
                        OMSClient.getCurrentUser().getUserId(), null, null, null, template.getDescription(), null,
                        Long.valueOf(clientId.getId()), Long.valueOf(1), null);

                ((GenericPatientForm)patientForm).setTitle(template.getDescription());
                ((GenericPatientForm)patientForm).setFormReference(template.getFilename());
                ((GenericPatientForm)patientForm).setFormDataSourceCollectionStr(jsonMapper.writeValueAsString(dataObjects));
                ((GenericPatientForm)patientForm).setFieldValuesStr(jsonMapper.writeValueAsString(parameters.get("fieldValues")));
            } else {
                ((GenericPatientForm)patientForm).setFieldValuesStr(jsonMapper.writeValueAsString(parameters.get("fieldValues")));
            }
        } catch (JsonProcessingException ex) {
            log.error("Unable to serialize form data to JSON", ex);
        }
    }

    /**
     * Builds one drop-down button: email entries, a separator, then fax entries. Entries for the
     * patient, alternate contact, physicians and insurers appear only when a full Client is known.
     * The two "other" entries are always added.
     */
    private void buildEmailFaxMenu() {
        final DropDownButton emailButton = new DropDownButton(messages.getString("EMAIL_FAX_BUTTON"),
            OMSClient.loadIcon("BUTTON_PDF_ICON"));
        emailButton.addActionListener(e -> emailButton.showPopup());

        // add CLIENT recipients
        if ( client != null ) {
            if ( client.getEmailAddress() != null ) {
                JMenuItem clientMenuItem = new JMenuItem(messages.getString("EMAIL_PATIENT_MENU_ITEM"),
                        OMSClient.loadIcon("PATIENT_EMAIL_RECIPIENT_LIST_ICON"));

                clientMenuItem.addActionListener(new EmailClientListener(this));
                emailButton.getPopupMenu().add(clientMenuItem);
            }

            if (client.getAlternateContact() != null && client.getAlternateContact().getEmailAddress() != null) {
                AlternateContact contact = client.getAlternateContact();
                ImageIcon icon = OMSClient.loadIcon(contact.isPrimaryContact() ? "ALTERNATE_CONTACT_PRIMARY_ICON" : "ALTERNATE_CONTACT_NON_PRIMARY_ICON");

                JMenuItem contactMenuItem = new JMenuItem(messages.getString("EMAIL_MENU_ITEM") + " " + contact.getRelationship().toLowerCase()
                      + " (" + contact.getEmailRecipientName() + ")", icon);

                contactMenuItem.addActionListener(new AlternateContactListener(this, contact));
                emailButton.getPopupMenu().add(contactMenuItem);
            }
            
            // add PHYSICIAN recipients

            List<Long> physicianIds = OMSClient.getActivePhysicianIds(client.getClientPhysicianInformation());

            if ( physicianIds != null ) {
                for ( Long pId : physicianIds ) {
                    Physician physician = settings.getPhysician(pId);

                    if ( physician != null && physician.getEmailAddress() != null ) {
                        // The salutation is followed by a space only when it is not empty. For
                        // example "Dr." and "X" give "(Dr. X)", while an empty salutation gives
                        // "(X)".
                        String salutationText = settings.getSalutation(physician.getSalutation()).getDescription();

                        JMenuItem physicianMenuItem = new JMenuItem(messages.getString("EMAIL_PHYSICIAN_MENU_ITEM") + " ("
                            + (salutationText == null ? "" : salutationText.equals("") ? "" : salutationText + " ")
                            + physician.getEmailRecipientName() + ")", OMSClient.loadIcon("PHYSICIAN_ICON"));

                        physicianMenuItem.addActionListener(new EmailPhysicianListener(this, physician));
                        emailButton.getPopupMenu().add(physicianMenuItem);
                    }
                }
            }

            // add INSURER recipients.

            if ( client.getInsurers() != null ) {
                for ( InsurerID insurerId : client.getInsurers() ) {
                    Insurer insurer = settings.getInsurer(insurerId);
                    InsurancePolicy insurancePolicy = client.getInsurancePolicy(insurerId);

                    // Insurers are offered only when the client's policy with them exists and is
                    // active, and the insurer has an email address.
                    if ( insurancePolicy != null && insurancePolicy.isActive() && insurer.getEmailAddress() != null ) {
                        JMenuItem insurerMenuItem = new JMenuItem(messages.getString("EMAIL_MENU_ITEM")
                            + " " + insurer.getName(), OMSClient.loadIcon("EMAIL_MENU_ICON"));
                        insurerMenuItem.addActionListener(new EmailInsurerListener(this, insurer));
                        emailButton.getPopupMenu().add(insurerMenuItem);
                    }
                }
            }
        }

        JMenuItem otherMenuItem = new JMenuItem(messages.getString("EMAIL_OTHER_MENU_ITEM"),
            OMSClient.loadIcon("EMAIL_MENU_ICON"));

        otherMenuItem.addActionListener(new EmailOtherListener(this));
        emailButton.getPopupMenu().add(otherMenuItem);
        emailButton.getPopupMenu().addSeparator();

        // Add FAX recipients

        if ( client != null ) {
            List<Long> physicianIds = OMSClient.getActivePhysicianIds(client.getClientPhysicianInformation());

            if ( physicianIds != null ) {
                for ( Long pId : physicianIds ) {
                    Physician physician = settings.getPhysician(pId);

                    if ( physician != null && physician.getFaxNo() != null ) {
                        String salutationText = settings.getSalutation(physician.getSalutation()).getDescription();

                        JMenuItem physicianMenuItem = new JMenuItem(messages.getString("FAX_PHYSICIAN_MENU_ITEM") + " ("
                            + (salutationText == null ? "" : salutationText.equals("") ? "" : salutationText + " ")
                            + physician.getEmailRecipientName() + ")", OMSClient.loadIcon("PHYSICIAN_ICON"));

                        physicianMenuItem.addActionListener(new FaxPhysicianListener(this, physician));
                        emailButton.getPopupMenu().add(physicianMenuItem);
                    }
                }
            }

            if ( client.getInsurers() != null ) {
                for ( InsurerID insurerId : client.getInsurers() ) {
                    Insurer insurer = settings.getInsurer(insurerId);
                    InsurancePolicy insurancePolicy = client.getInsurancePolicy(insurerId);

                    if ( insurancePolicy != null && insurancePolicy.isActive() && insurer.getFaxNo() != null ) {
                        JMenuItem insurerMenuItem = new JMenuItem(messages.getString("FAX_MENU_ITEM") + " "
                            + insurer.getName(), OMSClient.loadIcon("FAX_MENU_ICON"));

                        insurerMenuItem.addActionListener(new FaxInsurerListener(this, insurer));
                        emailButton.getPopupMenu().add(insurerMenuItem);
                    }
                }
            }
        }

        JMenuItem otherFaxMenuItem = new JMenuItem(messages.getString("FAX_OTHER_MENU_ITEM"),
            OMSClient.loadIcon("FAX_MENU_ICON"));

        otherFaxMenuItem.addActionListener(new FaxOtherListener(this));
        emailButton.getPopupMenu().add(otherFaxMenuItem);
        // Index 0 places this button first in the row. It is enabled only when a client id is
        // known.
        buttonPanel.add(emailButton, 0);
        emailButton.setEnabled(this.clientId != null);
    }

    /**
     * Receives results from the controller. For a saved document it carries out pendingAction on
     * that document, or shows an archived message when nothing is pending. For a null result after
     * a claim update, it finishes the submission.
     */
    @Override
    public void handleSuccess(Object object) {
        if ( object instanceof String || object instanceof GenericDocument ) {
            GenericDocument document = (GenericDocument)object;

            List<GenericDocument> documents = new ArrayList<GenericDocument>();
            documents.add(document);

            if ( pendingAction > -1 ) {
                switch ( pendingAction ) {
                    case ACTION_EMAIL:
                        omsService.showDocumentsForEmailRecipient(documents, clientId, emailRecipient);
                        break;
                    case ACTION_SAVE:
                        omsService.saveDocuments(documents, clientId);
                        break;
                    case ACTION_FAX:
                        omsService.showDocumentsForFax(documents, clientId, faxRecipient);
                        break;
                    case ACTION_ARCHIVE:
                        omsService.archiveDocuments(documents, clientId);
                        break;
                    case ACTION_SUBMIT_CLAIM:
                        InsuranceClaim insuranceClaim = (InsuranceClaim)parameters.get("insuranceClaim");
                        if ( insuranceClaim != null ) {
                            Long insurerId = (Long)parameters.get("insurerId");
                            Long secondaryInsurerId = (Long)parameters.get("secondaryInsurerId");

                            // Spaces in field28 become dots before the BigDecimal is parsed. For
                            // example "125 50" becomes "125.50".
                            String invoiceTotal = ((Map)parameters.get("fieldValues")).get("field28").toString().replaceAll(" ", ".");
                            // Attempt to parse invoice total into a BigDecimal
                            BigDecimal submittedAmount = new BigDecimal(invoiceTotal);
                            Calendar date = Calendar.getInstance();
                            date.setTime(new Date());
                            // Calendar months start at 0, hence the +1 for date4j. For example,
                            // March gives MONTH 2 and date4j month 3.
                            DateTime today = DateTime.forDateOnly(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));
                            insuranceClaim.setSubmittedAmount(submittedAmount);
                            insuranceClaim.setSubmittedDate(today);
                            insuranceClaim.setRepositoryId(null);
                            insuranceClaim.setStatusId(2L);

                            List<InsuranceClaimInsurerClaim> insClaims = new ArrayList<InsuranceClaimInsurerClaim>();

                            if (insurerId != null) {
                                // The primary insurer gets index 0 and the secondary insurer index
                                // 1. Either one is skipped when its parameter is absent.
                                insClaims.add(new InsuranceClaimInsurerClaim(insurerId.longValue(), 0L, 2L, null, null, null, 0));
                            }

                            if (secondaryInsurerId != null) {
                                insClaims.add(new InsuranceClaimInsurerClaim(secondaryInsurerId.longValue(), 0L, 2L, null, null, null, 1));
                            }

                            insuranceClaim.setInsuranceClaimInsurerClaims(insClaims);

                            if (insuranceClaim.getInsuranceClaimInsurerClaims() != null && !insuranceClaim.getInsuranceClaimInsurerClaims().isEmpty()) {
                                for (InsuranceClaimInsurerClaim insuranceClaimInsurerClaim : insuranceClaim.getInsuranceClaimInsurerClaims()) {
                                    insuranceClaimInsurerClaim.setStatusId(2L);
                                }
                            }

                            ((UsClaimActions)omsService).updateClaimDetails(insuranceClaim, true, this);
                            // Recorded so that the controller's later null-result callback shows
                            // the confirmation and disables the submit button.
                            claimSubmitted = true;
                        }
                        break;
                }

                // Reset after every dispatch so that a later save with nothing pending shows the
                // plain archived message.
                pendingAction = -1;
            } else {
                GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), messages.getString("DOCUMENT_ARCHIVED_MESSAGE"),
                    messages.getString("ADD_DOCUMENT_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
            }
        } else {
            if ( object == null ) {
                if ( claimSubmitted == true ) {
                    submitButton.setEnabled(false);
                    claimSubmitted = false;
                    GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), messages.getString("CLAIM_SUCCESSFULLY_SUBMITTED_MESSAGE"),
                        messages.getString("SUBMIT_CLAIM_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
                }
            }
        }
    }

    /**
     * Asks the user for an export file and format. The returned list holds the file at index 0 and
     * the save contributor at index 1, and null means cancelled. Once chosen, the next JasperPrint
     * result is saved to the file instead of shown.
     */
    public boolean chooseSaveFile(String fileName) {
        List info = GUIUtil.setJRSaveToFile(GUIUtil.getOMSParentFrame(), fileName, messages, this.getLocale());
        if ( info != null ) {
            saveFile = (File)info.get(0);
            saveContributor = (JRSaveContributor)info.get(1);
        }
        return info != null;
    }

    public ClientID getClientId() {
        return clientId;
    }

    /**
     * Button enablement is decided only during construction and menu building, so changing the id
     * afterwards does not change which buttons are enabled.
     */
    public void setClientId(ClientID clientId) {
        this.clientId = clientId;
    }
}
