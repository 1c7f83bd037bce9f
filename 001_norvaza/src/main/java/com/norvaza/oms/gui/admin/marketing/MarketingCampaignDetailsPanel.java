/*
 * Shows the clients targeted by one marketing campaign in a sortable, searchable table, and offers
 * label printing, report downloads, adding clients, opening a client file and, for some campaigns,
 * sending email. The constructor builds the components, swaps in the client table model, sets
 * button privileges and adds optional buttons depending on whether the campaign is sent and on its
 * type. Each time the panel is shown it asks the main window to load the campaign's clients.
 * Results come back through handleSuccess, which fills the shared clients set and table model and,
 * after the first load, requests the automation config. Row selection drives selectedClient, which
 * the details, content and popup actions read.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.AddressFormatter;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.client.TargetedClientInformationSet;
import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.DropDownButton;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.common.TableSearchFilter;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.clients.ClientInformationTableModel;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.text.AbstractDocument;

/**
 * Serves as the ResultCallback for its own asynchronous requests: client loads, the automation
 * config, campaign removal and email sending all report back to handleSuccess or handleError.
 */
public class MarketingCampaignDetailsPanel extends ResultPanel implements ResultCallback {

	/**
	 * Privilege id sets handed to PrivilegeButton through the overridable getters: view ids go to
	 * the add-clients button and filter ids to the print button.
	 */
	protected static long[] viewPrivileges = {29L};
	protected static long[] filterPrivileges = {29L, 31L};
	/**
	 * Privileges required by the send email button.
	 */
	protected static long[] emailPrivileges =  {57L};
    protected static final String campaignTypeKey = "campaignType";
    /**
     * Indexed by campaign type in printLabels, so type 0 maps to campaign and type 1 to
     * marketingAutomation; any other type falls outside the array.
     */
    protected static final String[] campaignTypeNames = {"campaign", "marketingAutomation"};
	
	/**
	 * Starts true so that the first successful client load triggers one automation config request;
	 * it is cleared afterwards so later reloads skip it.
	 */
	protected boolean configLoadPending = true;
	protected MainWindowActions frame;
	/**
	 * Client behind the selected view row, or null when nothing is selected; updateSelection keeps
	 * it in sync.
	 */
	protected TargetedClientInformation selectedClient;
	protected MarketingCampaign campaign;
	protected ClientInformationTableModel tableModel;
	/**
	 * Raw set of TargetedClientInformation from the latest load; it stays null until handleSuccess
	 * receives the first client set, so printing and emailing depend on a prior load.
	 */
	protected Set clients;
	/**
	 * Maps view rows to model rows, which is needed because sorting and search filtering reorder
	 * the view.
	 */
	protected TableRowSorter<ClientInformationTableModel> rowSorter;
	private JPopupMenu popupMenu;
	protected JMenuItem exportMapMenuItem;
	/**
	 * Created only for sent campaigns whose automation type is email and null otherwise, hence the
	 * null checks before use.
	 */
	protected JButton viewContentButton;
	/**
	 * Created only under the constructor's send-email condition and null otherwise.
	 */
	protected PrivilegeButton sendEmailButton;
	protected JLabel quickFindLabel;
	protected JPanel searchPanel;
	protected JPanel mainPanel;
	protected JScrollPane tableScrollPane;
	protected JTable table;
	protected ResultPanel buttonPanel;
	protected PrivilegeButton clientDetailsButton;
	protected PrivilegeButton printButton;
	protected PrivilegeButton addClientsButton;
	protected TableSearchFilter searchField;

	
	
	/**
	 * The order matters: initComponents creates the table and buttons that initTable and the
	 * privilege calls use. Add clients is enabled only while the campaign is unsent.
	 */
	public MarketingCampaignDetailsPanel(MainWindowActions frame, MarketingCampaign campaign) {
		super();
		this.frame = frame;
		this.campaign = campaign;
		initComponents();
        initTable();
		printButton.setPrivilegeIds(getFilterPrivileges());
		addClientsButton.setPrivilegeIds(getViewPrivileges());
		addClientsButton.setEnabled(!this.campaign.isSent());
		clientDetailsButton.setPrivilegeIds(new long[]{31L});
		this.popupMenu = new JPopupMenu();
		createDownloadMenu();
		if (this.campaign.isSent() && "email".equals(this.campaign.getAutomationType())){
			addViewContentButton();
		}
		table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		addSelectionListener();
		searchField.getDocument().addDocumentListener(new SearchTextDocumentListener(this));
		table.addMouseListener(new CampaignDetailsMouseAdapter(this));
		// Send email is offered only for unsent campaigns whose type is 0 or whose automation type
		// is email; it is inserted at index 0, so it leads the button row.
		if ((!this.campaign.isSent()) && ((this.campaign.getCampaignType() == 0) || (this.campaign.getAutomationType() != null &&  this.campaign.getAutomationType().equals("email")))) {
            addSendEmailButton();
        }
	}

    /**
     * Builds report query parameters holding the campaign description under the key campaigns; the
     * subclass extends this.
     */
    protected Map<String, Object> getQueryParams() {
        Map queryParams = new HashMap();
        queryParams.put("campaigns", campaign.getDescription());
        return queryParams;
    }

	/**
	 * Builds a drop-down with three report exports, and clicking the button only opens its popup.
	 * The map export starts visible only when settings enable automation with platform type 1;
	 * handleSuccess later resets it from the fetched config. Privilege 74 gates the whole button,
	 * which goes in at index 1, right after print.
	 */
	protected void createDownloadMenu() {
    	DropDownButton downloadButton = new DropDownButton(this.labels.getString("DOWNLOAD_BUTTON"), OMSClient.loadIcon("BUTTON_DOWNLOAD_ICON"));
        downloadButton.addActionListener(event -> {
           downloadButton.showPopup();
        });
    	JMenuItem extendedReport = new JMenuItem(this.labels.getString("CAMPAIGN_EXPORT_FULL_MENU_ITEM"));
    	extendedReport.addActionListener(new CampaignReportExportListener(this));
    	JMenuItem basicReport = new JMenuItem(this.labels.getString("CAMPAIGN_EXPORT_SHORT_MENU_ITEM"));
    	basicReport.addActionListener(new ExportCampaignReportListener(this));
		exportMapMenuItem = new JMenuItem(this.labels.getString("CAMPAIGN_EXPORT_MAP_MENU_ITEM"));
		exportMapMenuItem.addActionListener(new ExportCampaignAltReportListener(this));
		exportMapMenuItem.setVisible(settings.isMarketingAutomationEnabled() && (settings.getMarketingAutomationPlatformType().intValue() == 1));
    	downloadButton.getPopupMenu().add(extendedReport);
    	downloadButton.getPopupMenu().add(basicReport);
    	downloadButton.getPopupMenu().add(exportMapMenuItem);
		downloadButton.setEnabled(frame.getCurrentUser().hasPrivilege(74L));
    	this.buttonPanel.add(downloadButton, 1);
	}

    /**
     * Replaces the placeholder model from initComponents with a ClientInformationTableModel
     * configured by campaign type, automation type and sent state. It then applies the lookup map
     * and saved table settings and wraps the same model in a row sorter. The sorter must wrap this
     * final model, or the row conversions in updateSelection would point at the wrong rows.
     */
    protected void initTable() {
        table.setModel(new ClientInformationTableModel(OMSClient.getGlobalSettings(),
                labels,
                campaign.getCampaignType(),
                campaign.getAutomationType(),
                campaign.isSent(),
                (AddressFormatter)OMSClient.getSpringContext().getBean("addressFormatter")));
		this.tableModel = (ClientInformationTableModel)table.getModel();
		((DataGridTable)this.table).setLookupMap(frame.getNextAppointmentMap());
		((DataGridTable)this.table).applyTableSettings(frame.getTableSettings());
        this.rowSorter = new TableRowSorter(this.tableModel);
        table.setRowSorter(this.rowSorter);
    }
	
	/**
	 * Converts the selected view row through the sorter before reading the model; for example,
	 * after sorting, view row 0 may be model row 7. Content viewing is enabled only for clients
	 * with a message id.
	 */
	protected void updateSelection() {
		if (table.getSelectedRow() >= 0) {
			this.selectedClient = (TargetedClientInformation)this.tableModel.getItemAt(this.rowSorter.convertRowIndexToModel(table.getSelectedRow()));
			this.clientDetailsButton.setEnabled(true);
			if (this.viewContentButton != null) {
				this.viewContentButton.setEnabled(this.selectedClient.getMessageId() != null);
			}
		} else {
			this.selectedClient = null;
			this.clientDetailsButton.setEnabled(false);
			if (this.viewContentButton != null) {
				this.viewContentButton.setEnabled(false);
			}
		}
	}
	
	protected long[] getViewPrivileges() {
		return MarketingCampaignDetailsPanel.viewPrivileges;
	}

	protected long[] getFilterPrivileges() {
		return MarketingCampaignDetailsPanel.filterPrivileges;
	}

	protected void addSelectionListener() {
		this.table.getSelectionModel().addListSelectionListener(new CampaignSelectionListener(this));
	}

	/**
	 * Lays out the search bar in grid row 0, the table in row 1 taking all extra space, and the
	 * button panel in row 3. The table starts with a 4x4 placeholder model that initTable
	 * replaces.
	 */
	private void initComponents() {
        mainPanel = new JPanel();
        tableScrollPane = new JScrollPane();
        table = new DataGridTable();
        searchPanel = new JPanel();
        quickFindLabel = new JLabel();
        searchField = new TableSearchFilter(null, OMSClient.loadIcon("FILTER_TEXT_FIELD_ICON"), OMSClient.loadIcon("CLEAR_TEXT_FIELD_ICON"));
        buttonPanel = new ResultPanel();
        printButton = new PrivilegeButton(OMSClient.getCurrentUser());
        addClientsButton = new PrivilegeButton(OMSClient.getCurrentUser());
        clientDetailsButton = new PrivilegeButton(OMSClient.getCurrentUser());

        setPreferredSize(new Dimension(850, 600));
        addComponentListener(new MarketingCampaignDetailsShownListener(this));
        setLayout(new GridBagLayout());

        mainPanel.setLayout(new GridBagLayout());

        table.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        table.setMaximumSize(null);
        table.setMinimumSize(null);
        table.setPreferredSize(null);
        this.tableScrollPane.setViewportView(table);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 1;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        mainPanel.add(tableScrollPane, gridBagConstraints);

        searchPanel.setMaximumSize(null);
        searchPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 5));

        quickFindLabel.setText(labels.getString("QUICK_FIND_LABEL")); // NOI18N
        searchPanel.add(quickFindLabel);

        ((AbstractDocument)searchField.getDocument()).setDocumentFilter(new InputValidatingFilter(0, labels.getString("ITEM_SEARCH_VALID_CHARS"), false));
        searchField.setMinimumSize(new Dimension(160, 25));
        searchField.setPreferredSize(new Dimension(300, 25));
        searchPanel.add(searchField);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        mainPanel.add(searchPanel, gridBagConstraints);

        printButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(labels.getString("BUTTON_PRINT_PREVIEW_ICON")))); // NOI18N
        printButton.setText(labels.getString("PRINT_BUTTON"));
        printButton.setPreferredSize(null);
        printButton.addActionListener(new MarketingCampaignDetailsActionListener(this));
        buttonPanel.add(printButton);

        addClientsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(labels.getString("BUTTON_CREATE_NEW_ITEM_ICON")))); // NOI18N
        addClientsButton.setText(labels.getString("ADD_CLIENTS_MANUALLY_BUTTON"));
        addClientsButton.setPreferredSize(null);
        addClientsButton.addActionListener(new DetailsPanelActionListener(this));
        buttonPanel.add(addClientsButton);

        clientDetailsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(labels.getString("BUTTON_CLIENT_ICON")))); // NOI18N
        clientDetailsButton.setText(labels.getString("CLIENT_DETAILS_BUTTON"));
        clientDetailsButton.setEnabled(false);
        clientDetailsButton.addActionListener(new CampaignDetailsActionListener(this));
        buttonPanel.add(clientDetailsButton);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        mainPanel.add(buttonPanel, gridBagConstraints);

        // The main panel fills this panel's own grid in both directions.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 1;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(mainPanel, gridBagConstraints);
	}

	/**
	 * Gated by emailPrivileges and placed first in the button row.
	 */
	protected void addSendEmailButton(){
		this.sendEmailButton = new PrivilegeButton(frame.getCurrentUser(), emailPrivileges);
		this.sendEmailButton.setText(this.labels.getString("SEND_EMAIL_LABEL"));
		this.sendEmailButton.setIcon(OMSClient.loadIcon("BUTTON_SEND_MAIL_ICON"));
		this.sendEmailButton.addActionListener(new CampaignDetailsSendEmailListener(this));
        this.buttonPanel.add(this.sendEmailButton, 0);
    }

    /**
     * For type 0 campaigns the email goes through MarketingEmailDialog. If a campaign with the
     * same description, creation time and type was already emailed, the user must confirm first. A
     * warning replaces the dialog when no client has a usable address or when no sending address
     * of type 2 is configured.
     */
    protected void sendEmails() {
        if (this.campaign.getCampaignType() == 0) {
            boolean proceed = true;
            if (settings.getEmailedMarketingCampaignByDescriptionAndCreatedDate(campaign.getDescription(), campaign.getCreatedDateTime(), campaign.getCampaignType()) != null) {
                proceed = (GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), labels.getString("EMAIL_PREVIOUSLY_EMAILED_MARKETING_CAMPAIGN_PROMPT"), labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION);
            }
            if (proceed) {
                // Collects clients passing both address checks; for example, of 5 clients with one
                // blank and one malformed address, 3 go to the dialog.
                List ve = new ArrayList();
                for (TargetedClientInformation client : (Set<TargetedClientInformation>)clients) {
                    if (OMSUtil.nullIfBlank(client.getEmailAddress()) != null && OMSUtil.isValidEmailAddress(client.getEmailAddress())) {
                        ve.add(client);
                    }
                }
                if (!ve.isEmpty()) {
                    if (settings.getSendingEmailByType(2) != null) {
                        MarketingEmailDialog dialog = new MarketingEmailDialog(GUIUtil.getOMSParentFrame(), true, frame, campaign, ve, this);
                        dialog.addWindowListenerToBringDialogToFront();
                        dialog.setVisible(true);
                    } else {
                        GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                                labels.getString("MARKETING_SENDER_EMAIL_ADDRESS_MISSING_MESSAGE"),
                                labels.getString("UNABLE_TO_SEND_EMAIL_DIALOG_TITLE"),
                                JOptionPane.WARNING_MESSAGE);
                    }
                } else {
                    GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                            labels.getString("NO_EMAIL_CLIENTS_MESSAGE"),
                            labels.getString("UNABLE_TO_SEND_EMAIL_DIALOG_TITLE"),
                            JOptionPane.WARNING_MESSAGE);
                }
            }
        } else if (GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), labels.getString("CONFIRM_ACTION_PROMPT"), labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
            // Stays disabled while the request runs; handleError re-enables it on failure.
            sendEmailButton.setEnabled(false);
            String senderAddress = (settings.getSendingEmailByType(2) != null) ? settings.getSendingEmailByType(2).getEmailAddress() : null;
            // Platform type 0 sends directly with the trip's company name, while any other or
            // missing platform type goes through showCampaign.
            if ((settings.getMarketingAutomationPlatformType() != null) && (settings.getMarketingAutomationPlatformType().intValue() == 0)) {
                frame.sendCampaignEmail(campaign, frame.getTrip().getCompanyName(), senderAddress, this);
            } else {
                frame.showCampaign(campaign, senderAddress, this);
            }
        }
    }

    /**
     * Prints address labels for the campaign's clients. For type 0 campaigns it first counts
     * do-not-mail clients and clients with a usable, email-permitted address. If either count is
     * nonzero, it asks whether to include each group, and cancelling prints nothing.
     */
    final void printLabels(java.awt.event.ActionEvent evt) {
        TargetedClientInformation[] mlClients = null;
        boolean proceed = true;
        if (campaign.getCampaignType() == 0) {
            // Despite its name, nonEmailable holds clients that can be emailed: a nonblank valid
            // address and no do-not-email flag.
            List nonPrintable = new ArrayList();
            List nonEmailable = new ArrayList();
            for (TargetedClientInformation client : (Set<TargetedClientInformation>)clients) {
               if(client.isDoNotMail()) {
                    nonPrintable.add(client);
                }
                if (OMSUtil.nullIfBlank(client.getEmailAddress()) != null && OMSUtil.isValidEmailAddress(client.getEmailAddress()) &&
                        !client.isDoNotEmail()) {
                    nonEmailable.add(client);
                }
            }
            if ((!nonPrintable.isEmpty()) || !nonEmailable.isEmpty()) {
                RecipientDetailsDialog recipientDialog = new RecipientDetailsDialog(GUIUtil.getOMSParentFrame(), true, labels.getString("DO_NOT_MAIL_PRINT_COUNT_LABEL"), labels.getString("EMAIL_PRINT_COUNT_LABEL"), nonPrintable.size(), nonEmailable.size());
                recipientDialog.addWindowListenerToBringDialogToFront();
                recipientDialog.setVisible(true);
                if (recipientDialog.isConfirmed()) {
                    // With both groups kept, mlClients stays null and the full set is printed
                    // below. Otherwise unchecked groups are removed; for example, 10 clients with
                    // 2 do-not-mail and 3 emailable, keeping only the second group, gives 8
                    // labels. A client in both groups is dropped if either group is unchecked.
                    if (!(recipientDialog.isFirstSelected() && recipientDialog.isSecondSelected())) {
                        List recipients = new ArrayList();
                        recipients.addAll(clients);
                        if (!recipientDialog.isFirstSelected()) {
                            recipients.removeAll(nonPrintable);
                        }
                        if (!recipientDialog.isSecondSelected()) {
                            recipients.removeAll(nonEmailable);
                        }
                        mlClients = new TargetedClientInformation[recipients.size()];
                        recipients.toArray(mlClients);
                    }
                } else {
                    proceed = false;
                }
            }
        }
        if (proceed) {
            // Reached when no dialog was needed, when both groups were kept, or when the campaign
            // type is not 0.
            if (mlClients == null) {
                mlClients = new TargetedClientInformation[clients.size()];
                clients.toArray(mlClients);
            }
            // Arrays.sort uses natural ordering, so TargetedClientInformation must be Comparable.
            Arrays.sort(mlClients);
            // The merge template is looked up only when the campaign has an automation print
            // template id.
            frame.printClientLabels(mlClients, Long.valueOf(campaign.getItemId()),
                    campaignTypeNames[campaign.getCampaignType()],
                    campaign.getAutomationPrintTemplateId() != null ?
                            OMSClient.getMergeTemplateByRepositoryId(campaign.getAutomationPrintTemplateId()) : null,
                    campaign.isCommercial());
        }
    }

    /**
     * Opens the client file on a double click, only for users with privilege 31 and only when the
     * client's branch matches the user's; both branch ids are compared as int values.
     */
    void handleDoubleClick(MouseEvent evt) {
		if ((evt.getClickCount() == 2) &&
            frame.getCurrentUser().hasPrivilege(31L)) {
            if ((selectedClient != null) && (Integer.valueOf(selectedClient.getBranchId())
                    .intValue() == Long.valueOf(frame.getCurrentUser().getBranchId()).intValue())) {
                frame.openClientFile(selectedClient.toString(), selectedClient, null);
            }
		}
	}

    /**
     * Handled on both press and release because platforms differ in which event reports
     * isPopupTrigger.
     */
    void onMousePressed(MouseEvent evt) {
        showPopupMenu(evt);
    }

    void onMouseReleased(MouseEvent evt) {
        showPopupMenu(evt);
    }

    /**
     * Only sent campaigns on automation platform type 0 get the menu. A right-click selects the
     * row under the pointer when at most one row is selected, so the menu acts on the clicked
     * client.
     */
    private void showPopupMenu(MouseEvent evt) {
        if (evt.isPopupTrigger() && this.campaign.isSent() &&
                settings.getMarketingAutomationPlatformType() != null &&
                settings.getMarketingAutomationPlatformType().intValue() == 0) {
            int row = table.rowAtPoint(new Point(evt.getX(), evt.getY()));
            if (table.getSelectedRowCount() <= 1) {
                table.setRowSelectionInterval(row, row);
            }
            rebuildPopupMenu();
            popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
        }
    }

    /**
     * Rebuilt on every popup so that the view-content item's enabled state follows the current
     * client's message id; selectedClient must be non-null here.
     */
    private void rebuildPopupMenu() {
        popupMenu.removeAll();
        final MarketingCampaignDetailsPanel thisRef = this;
        JMenuItem viewEmailContentItem = new JMenuItem(labels.getString("VIEW_CONTENT_MENU_ITEM"),
                OMSClient.loadIcon("EMAIL_MENU_ICON"));
        viewEmailContentItem.addActionListener(new EmailContentViewListener(this, thisRef));
        viewEmailContentItem.setEnabled(selectedClient.getMessageId() != null);
        popupMenu.add(viewEmailContentItem);
    }

    /**
     * Reloads on every showing, so returning to the tab refreshes the list.
     */
    void onComponentShown(ComponentEvent evt) {
        reloadClients();
    }

    /**
     * Passes the current clients set to the dialog and registers this panel as its result
     * callback.
     */
    protected void openAddClientsDialog(ActionEvent evt) {
        TargetClientSelectionDialog dialog = new TargetClientSelectionDialog(GUIUtil.getOMSParentFrame(), frame, campaign, clients, this);
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

    /**
     * Relies on a selection; the details button is enabled only when updateSelection found a
     * client.
     */
    final void openSelectedClient(java.awt.event.ActionEvent evt) {
        frame.openClientFile(selectedClient.toString(), selectedClient, null);
    }

	/**
	 * Results arrive asynchronously in handleSuccess or handleError.
	 */
	public void reloadClients() {
		frame.loadCampaignClients(campaign, this);
	}

    protected void onPrintClicked(ActionEvent evnt) { }

    protected void onEditCampaign(ActionEvent evnt) {
        frame.openCampaign(campaign);
    }

    protected void onClearSelection(ActionEvent evnt) {
    	
    }

    /**
     * Dispatches on result type because several requests share this callback. A Map is the
     * automation config, an Integer signals campaign removal, and anything else is taken as a
     * TargetedClientInformationSet. A null result triggers another load.
     */
    @Override
	public void handleSuccess(Object result) {
		if (result != null) {
            if (result instanceof Map) {
                Map settings = (Map)result;
                boolean automationEnabled = false;
                try {
                    // Export map shows only when marketingAutomationEnabled parses to true and the
                    // platform type parses to 1; for example, "true" with "1" shows it, while
                    // "true" with "0" hides it. A non-numeric platform type is logged and leaves
                    // the item hidden.
                    automationEnabled = (settings.get("marketingAutomationEnabled") != null && Boolean.valueOf(settings.get("marketingAutomationEnabled").toString())) &&
                            (settings.get("marketingAutomationPlatformType") != null && Integer.valueOf(settings.get("marketingAutomationPlatformType").toString()).intValue() == 1);
                } catch (NumberFormatException e) {
                    OMSClient.logErrorWithCause("Unable to parse marketing automation platform type value of: " + settings.get("marketingAutomationPlatformType").toString() + " to integer", e);
                }
                exportMapMenuItem.setVisible(automationEnabled);
            } else if (result instanceof Integer) {
                // Closes the tab currently selected in the main tabbed pane, then passes the
                // integer on to handleCampaignRemoved.
                frame.getOMSClient().getTabbedPane().remove(frame.getOMSClient().getTabbedPane().getSelectedIndex());
				frame.handleCampaignRemoved(((Integer)result).intValue());
			} else {
                clients = ((TargetedClientInformationSet)result).getData();
				this.tableModel.setClients(clients);
                // The config request is made once, after clients first arrive, and its Map result
                // returns through this same method.
                if (configLoadPending) {
                    frame.requestAutomationConfig("marketingAutomationConfig:", null, this);
                    configLoadPending = false;
                }
			}
		} else {
			reloadClients();
		}
	}

	@Override
	public void handleError() {
		if (sendEmailButton != null) {
			sendEmailButton.setEnabled(true);
		}
	}

	/**
	 * Starts disabled; updateSelection enables it when the selected client has a message id.
	 */
	private void addViewContentButton() {
		final MarketingCampaignDetailsPanel thisObj = this;
		this.viewContentButton = new JButton(labels.getString("VIEW_CONTENT_MENU_ITEM"),
				OMSClient.loadIcon("BUTTON_SEND_MAIL_ICON"));
		this.viewContentButton.setEnabled(false);
		this.viewContentButton.addActionListener(new EmailContentPreviewListener(this,thisObj));
		this.buttonPanel.add(this.viewContentButton);
	}
}
