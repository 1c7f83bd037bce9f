/*
 * Shows one client's summary in a single scroll pane. The full constructor builds the sub-panels
 * and then calls the controller's load method, passing this panel as the callback argument.
 * handleSuccess accepts two result types. A ClientSummaryInformation result stores the summary and
 * its targeted client, refreshes the sub-panels and rebuilds the whole layout. A Client result
 * opens the summary report. The update methods, onPrint and openClientReport all read the two
 * stored fields, so they need at least one summary result first.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.address.AddressFormatter;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.ClientSummaryInformation;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.reporting.jasper.custom.ClientSummaryFieldGenerator;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.beanutils.ConstructorUtils;
import org.jdesktop.swingx.ScrollableSizeHint;

/**
 * Patient Summary Panel
 */
public class ClientSummaryPanel extends ResultPanel {

    /**
     * Controller used to load the summary, request printing and show the report.
     */
    protected MainWindowActions summaryController;
    protected ClientNavigatorPanel navigatorPanel;
    /**
     * Null until the first summary result arrives in handleSuccess; replaced on every later
     * summary result.
     */
    protected ClientSummaryInformation summaryInformation;
    protected TargetedClientInformation targetedClientInformation;

    /**
     * Kept so reload can request the same client again.
     */
    protected long clientId;
    /**
     * False until the first summary result, so only that result schedules the success runnable.
     */
    protected boolean displayed = false;

    protected ClientSummaryALDsPanel aldsPanel;
    protected ClientSummaryAddressPanel addressPanel;
    protected ClientSummaryAidsPanel aidsPanel;
    protected ClientSummaryAppointmentsPanel appointmentsPanel;
    protected ClientSummaryAudiogramPanel audiogramPanel;
    protected ClientSummaryHeaderPanel headerPanel;

    protected JButton refreshButton;
    protected JButton printButton;
    protected JPanel buttonPanel;
    protected JPanel summaryRowPanel;
    protected JPanel contentPanel;

    /**
     * Built anew on every summary result, together with summaryRowPanel and contentPanel.
     */
    protected ResultPanel bodyPanel;

    /**
     * Builds the components only: the controller, navigator and client id stay unset, and no load
     * is requested.
     */
    public ClientSummaryPanel() {
        initComponents();
    }

    public ClientSummaryPanel(MainWindowActions omsController, long clientId,
            ClientNavigatorPanel navigatorPanel) {
        // One filled column and one growing row, which will hold the single scroll pane added by
        // handleSuccess.
        super(new MigLayout("fillx", "[fill]", "[grow, fill]"));

        this.summaryController = omsController;
        this.navigatorPanel = navigatorPanel;
        this.clientId = clientId;

        // Build all components including dynamic panel parts
        initComponents();

        // Load clientsummary information
        this.summaryController.showLongBooleanPanel(clientId, true, this, this.summaryController.getCurrentUser());
    }

    /**
     * Open Client Report
     *
     */
    private void openClientReport(final Client selectedClient) {
        // The report gets the last loaded summary, the given client, and both referral sources
        // read back from the address panel, where updateAddressPanel placed them.
        HashMap parameters = new HashMap();
        parameters.put("clientSummaryInformation", summaryInformation);
        parameters.put("client", selectedClient);
        parameters.put("clientReferralSource", addressPanel.getOriginalReferralSource());
        parameters.put("clientCurrentReferralSource", addressPanel.getCurrentReferralSource());
        ReportTemplate template = new ReportTemplate();
        template.setReportType(7);
        template.setDescription(labels.getString("CLIENT_SUMMARY_PANEL_TITLE"));
        template.setFilename("com/norvaza/oms/reporting/jasper/reports/clientSummary.jasper");
        template.setFieldGenerator(new ClientSummaryFieldGenerator());
        summaryController.showReport(template, parameters);
    }

    /**
     * Update visibility of optional sections
     */
    private void updateSectionVisibility() {
        // Header and address are refreshed on every load; each other section is shown only when
        // its data is present.
        updateHeader();
        updateAddressPanel();
        // A null or empty event list hides the section. The hidemode 3 used in the layout then
        // takes it out of the layout.
        if (summaryInformation.getSchedulingEvents() != null
                && !summaryInformation.getSchedulingEvents().isEmpty()) {
            appointmentsPanel.setVisible(true);
            updateAppointments();
        } else {
            appointmentsPanel.setVisible(false);
        }
        // Shown only when an audiology status exists and either the client is not a quick add or
        // audiology is enabled for quick adds. For example, a quick-add client with that setting
        // off hides the audiogram even when a status exists.
        if (summaryInformation.getClientAudiologyStatus() != null
                && (targetedClientInformation.isQuickAdd() == false ||
                    OMSClient.isAudiologyForQuickAdds())) {
            audiogramPanel.setVisible(true);
            updateAudiogram();
        } else {
            audiogramPanel.setVisible(false);
        }
        if (summaryInformation.getClientAids() != null
                && !summaryInformation.getClientAids().isEmpty()) {
            aidsPanel.setVisible(true);
            updateAids();
        } else {
            aidsPanel.setVisible(false);
        }
        if (summaryInformation.getClientALDs() != null
                && !summaryInformation.getClientALDs().isEmpty()) {
            aldsPanel.setVisible(true);
            updateALDs();
        } else {
            aldsPanel.setVisible(false);
        }
    }

    /**
     * Update the header panel
     */
    private void updateHeader() {
        headerPanel.setClient(targetedClientInformation);
        // When financing is disabled the header's name flag is left unchanged.
        if (OMSClient.getGlobalSettings().isFinancingEnabled()) {
            Boolean showFinancingFlag = targetedClientInformation.isFinancingPatient();
            headerPanel.setNameFlag(showFinancingFlag);
        }
    }

    /**
     * Setup and update address panel
     */
    private void updateAddressPanel() {
        // Create Address and zip
        AddressFormatter formatter = (AddressFormatter) OMSClient.getSpringContext().getBean("addressFormatter");
        // The formatter is looked up by bean name from the Spring context on each refresh.
        String addressToDisplay = formatter.prettyFormatAddress(
                targetedClientInformation.getUnit(),
                targetedClientInformation.getStreetNo(),
                targetedClientInformation.getStreet(),
                targetedClientInformation.getCity(),
                targetedClientInformation.getProvinceId(),
                targetedClientInformation.getCountryId(),
                targetedClientInformation.getPostalCode(), true);
        addressPanel.setAddress(addressToDisplay);
        // Add client Information to Address Panel
        addressPanel.setClientInformation(targetedClientInformation);
        // Add client Groupings and referral information
        addressPanel.setClientGroupings(summaryInformation.getClientGroups());
        addressPanel.setClientTypeGroupings(summaryInformation.getClientTypeGroupings());
        addressPanel.setReferrerId(targetedClientInformation.getRevenueGroupId());
        addressPanel.setRecallInformation(summaryInformation.getClientRecall());
        // The original and current referral sources are both handed to the address panel;
        // openClientReport reads them back through its getters.
        addressPanel.showReferralSource(targetedClientInformation.getReferrerTypeId(),
                targetedClientInformation.getReferralSourceId(),
                targetedClientInformation.getClientReferrerReferralSource());
        addressPanel.refreshReferralSource(targetedClientInformation.getCurrentReferrerTypeId(),
                targetedClientInformation.getCurrentReferralSourceId(),
                targetedClientInformation.isOriginalReferralEqualCurrentReferral());
        addressPanel.setDraftVisible(summaryInformation.isDraftOnFile());
        addressPanel.useWrapLayout();
    }

    /**
     * Update the upcoming appointments if necessary
     */
    private void updateAppointments() {
        // Raw cast so the scheduling events can be passed as a plain Collection.
        appointmentsPanel.setAppointments((Collection) summaryInformation.getSchedulingEvents());
        appointmentsPanel.setTargetedClient(targetedClientInformation);
    }

    /**
     * Update the audiogram if necessary
     */
    private void updateAudiogram() {
        audiogramPanel.showAudiogram(summaryInformation.getClientAudiologyStatus());
    }

    /**
     * Update the aids if necessary
     */
    private void updateAids() {
        aidsPanel.setAids(summaryInformation.getClientAids());
    }

    /**
     * Update the ALDs if necessary
     */
    private void updateALDs() {
        aldsPanel.setAlds(summaryInformation.getClientALDs());
    }

    /**
     * This method is called when the service operation is done successfully
     * @param result The result object
     */
    @Override
    public void handleSuccess(Object result) {
        if (result instanceof ClientSummaryInformation) {
            ClientSummaryInformation clinetSummaryInformation = (ClientSummaryInformation) result;
            this.summaryInformation = clinetSummaryInformation;
            this.targetedClientInformation = summaryInformation.getTargetedClientInformation();
            // Uses the navigator panel, which only the three-argument constructor sets.
            this.navigatorPanel.setPhoto(targetedClientInformation.getPhoto());

            // Clears the previous scroll pane so a refresh does not stack a second copy.
            removeAll();

            // Must run before the layout below: it fills the sub-panels and sets which ones are
            // visible.
            updateSectionVisibility();

            // Width follows the header's preferred width. Height is the address panel's current
            // height, which is 0 on the first load because the panel has not yet been laid out.
            addressPanel.setPreferredSize(new Dimension(headerPanel.getPreferredSize().width, addressPanel.getHeight()));

            // Appointments and audiogram share one row; hidemode 3 drops a hidden one so the other
            // takes the full width.
            summaryRowPanel = new JPanel(new MigLayout("ins 0, fillx"));
            summaryRowPanel.add(appointmentsPanel, "growx, hidemode 3");
            summaryRowPanel.add(audiogramPanel, "growx, hidemode 3");

            // Layout columns and heights based on customers viewport width and height
            bodyPanel = new ResultPanel(new MigLayout("flowy, fillx", "[fill]", ""));
            // With no height hint the body does not stretch to the viewport, so content taller
            // than the view scrolls vertically.
            bodyPanel.setScrollableHeightHint(ScrollableSizeHint.NONE);
            bodyPanel.add(addressPanel);
            bodyPanel.add(summaryRowPanel, "hidemode 3");
            bodyPanel.add(aidsPanel, "hidemode 3");
            bodyPanel.add(aldsPanel, "hidemode 3");

            contentPanel = new JPanel(new MigLayout("ins 0, fillx"));
            // Header and buttons are docked inside the scrolled content, so they scroll together
            // with the body.
            contentPanel.add(headerPanel, "dock north");
            contentPanel.add(bodyPanel, "dock center");
            contentPanel.add(buttonPanel, "dock south");

            JScrollPane scrollPane = new JScrollPane();
            scrollPane.setViewportView(contentPanel);

            add(scrollPane);

            // Needed after removeAll and add so Swing lays out and paints the new component tree.
            revalidate();
            repaint();

            if(!displayed){
                try {
                    // invokeLater runs the runnable after the current event processing, passing it
                    // the same result.
                    SwingUtilities.invokeLater(new ClientSummaryPanelSuccessRunnable(this, result));
                } catch (Exception e) {
                    OMSClient.logErrorWithCause("Unable to display client summary panel", e);
                }
            }
            displayed = true;
        }else if(result instanceof Client){
            // A Client result opens the report using the summary from the last load.
            final Client selectedClient = (Client) result;
            openClientReport(selectedClient);
        }
    }

    // <editor-fold defaultstate="collapsed" desc="GUI Code">
    /**
     * Initialize the dynamic components
     */
    private void initComponents() {
        headerPanel = new ClientSummaryHeaderPanel();
        // The header's components are built by an explicit call rather than by its constructor.
        headerPanel.initComponents();

        // Dynamic Address Panel
        try {
            // Call the address panel constructor
            Object[] parameters = new Object[]{this};
            Class[] argumentTypes = new Class[]{ResultCallback.class};
            // The address panel class name comes from the labels bundle. It is constructed
            // reflectively through a constructor whose parameter type is exactly ResultCallback,
            // with this panel as the argument. If that fails, the error is logged and addressPanel
            // is left null.
            addressPanel = (ClientSummaryAddressPanel) ConstructorUtils.invokeExactConstructor(Class.forName(labels.getString("CLIENT_SUMMARY_ADDRESS_PANEL_COMPONENT_CLASS")), parameters, argumentTypes);
        } catch (Exception e) {
            OMSClient.logErrorWithCause("Unable to instantiate client summary address panel", e);
        }

        // These sub-panels are created once and reused by every reload.
        appointmentsPanel = new ClientSummaryAppointmentsPanel();
        audiogramPanel = new ClientSummaryAudiogramPanel();
        aidsPanel = new ClientSummaryAidsPanel();
        aldsPanel = new ClientSummaryALDsPanel();

        // Button panel
        buttonPanel = new JPanel(new MigLayout("center"));
        printButton = new JButton();
        refreshButton = new JButton();

        printButton.setIcon(OMSClient.loadIcon("BUTTON_PRINT_ICON"));
        printButton.setText(labels.getString("PRINT_BUTTON"));
        printButton.addActionListener(new ClientSummaryPanelPrintListener(this));
        buttonPanel.add(printButton);

        refreshButton.setIcon(OMSClient.loadIcon("BUTTON_REFRESH_ICON"));
        refreshButton.setText(labels.getString("REFRESH_BUTTON"));
        refreshButton.addActionListener(new ClientSummaryPanelRefreshListener(this));
        buttonPanel.add(refreshButton);
    }

    /**
     * Event Handler: refresh button clicked
     * @param e ActionEvent
     */
    void onRefresh(ActionEvent e) {
        reload();
    }

    private void reload() {
       // Passes false where the constructor's initial load passes true, and uses the stored client
       // id.
       summaryController.showLongBooleanPanel(clientId, false, this, summaryController.getCurrentUser());
    }

    final void onPrint(ActionEvent e) {
       // Casts the stored targeted client information to ClientID, so a summary must have been
       // loaded first.
       summaryController.printClientSummary((ClientID) targetedClientInformation, (ResultCallback) this);
    }

    // </editor-fold>

    public void updateFinancing(Boolean showFinancingFlag) {
       // Unlike updateHeader, sets the flag without checking whether financing is enabled.
       headerPanel.setNameFlag(showFinancingFlag);
    }
}
