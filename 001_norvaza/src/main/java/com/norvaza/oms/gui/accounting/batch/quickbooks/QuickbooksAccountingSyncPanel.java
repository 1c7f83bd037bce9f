/*
 * Drives a QuickBooks accounting synchronization screen, for either a desktop company file or
 * QuickBooks Online signed in over OAuth 2. The host loads configuration and pending work, with
 * this panel passed as the receiver. handleSuccess turns a Map reply into stored settings and one
 * processing tab per non-empty list, in a fixed order, and turns a List reply into an extra
 * transaction tab. processingTabIndex marks the tab being worked, processingState changes arrive
 * through propertyChange, and updateButtonStates and advanceSync move through the tabs, fetch
 * transactions once, and end with a completion dialog. The token checks, refresh, login and code
 * exchange all read and write the GlobalSettings object held in settings3.
 */
package com.norvaza.oms.gui.accounting.batch.quickbooks;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.accounting.batch.AccountingSyncManualEntryPanel;
import com.norvaza.oms.gui.accounting.batch.AccountingSyncSkippedMessagesPanel;
import com.norvaza.oms.gui.accounting.batch.GenericAccountingSyncProcessingPanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.TabTitlePanel;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;
import com.norvaza.oms.gui.preferences.AppPreferences;
import com.intuit.oauth2.client.OAuth2PlatformClient;
import com.intuit.oauth2.config.Environment;
import com.intuit.oauth2.config.OAuth2Config;
import com.intuit.oauth2.config.Scope;
import com.intuit.oauth2.data.BearerTokenResponse;
import com.sun.net.httpserver.HttpServer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.InetSocketAddress;
import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.prefs.Preferences;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * Receives replies to host loads and updates through handleSuccess, and processing-state and
 * QuickBooks Online events through propertyChange; each relay object created in initComponents is
 * handed this panel.
 */
public class QuickbooksAccountingSyncPanel
  extends ResultPanel implements PropertyChangeListener
{
  private static final Logger log = Logger.getLogger(QuickbooksAccountingSyncPanel.class);
  private static final ImageIcon infoIcon = OMSClient.loadIcon("BANNER_INFORMATION_ICON");
  private static final ImageIcon warningIcon = OMSClient.loadIcon("DIALOG_WARNING_ICON");

  /**
   * Set once in the constructor. For a desktop setup it picks the banner text shown while no
   * company file is chosen, and it decides whether the file button is enabled.
   */
  private boolean windowsPlatform;

  /**
   * One-shot flag: transactions are fetched at most once per load after the last loaded
   * tab.
   */
  private boolean initialSyncPending = true;

  /**
   * True while desktop accounting IDs are being mapped. startSync sets it when it asks the host to
   * map them, and each Map reply overwrites it. While it is true, Start stays disabled and no
   * second mapping request is sent.
   */
  boolean mappingInProgress = false;

  /**
   * Read from the server on each Map reply; while false, beginQuickbooksLogin shows the privacy
   * notice before starting OAuth.
   */
  boolean privacyNoticeAccepted = false;

  /**
   * Panel of the tab at processingTabIndex. It is reassigned whenever that index moves or the tabs
   * are rebuilt, and it is null until a load creates a tab.
   */
  protected GenericAccountingSyncProcessingPanel syncPanel;
  /**
   * Index of the tab being processed. During a load it only grows, by one at a time in
   * updateButtonStates; resetPanel returns it to 0.
   */
  protected int processingTabIndex = 0;

  /**
   * Set when advanceSync reaches the end. After that, onTabChanged changes nothing and
   * updateButtonStates keeps Start disabled until resetPanel clears it.
   */
  protected boolean finished = false;
  /**
   * When true, advanceSync starts the next tab's sync right after selecting it. Only
   * updateButtonStates sets it, after a fully synced tab; onStartClicked, startSync and resetPanel
   * clear it.
   */
  protected boolean autoProceed = false;

  /**
   * Settings object obtained from OMSClient. handleSuccess and exchangeAuthCode write the
   * accounting flags, tokens and expiry dates into it, and every mode and token check in this
   * class reads them back from it.
   */
  private GlobalSettings settings3;
  
  /**
   * Local HTTP server that receives the OAuth redirect in a sandbox setup with a localhost
   * redirect URL. beginQuickbooksLogin stops any earlier one before creating a new one, and the
   * QBO_STOP_HTTP_SERVER event stops it.
   */
  private HttpServer redirectServer;

  /**
   * Worker pool for redirectServer; it is shut down together with the server.
   */
  private ThreadPoolExecutor redirectExecutor;

  private JPanel mapIdsPanel;
  
  private JPanel bannerHolderPanel;
  private JPanel companyFilePanel;
  
  private HtmlBannerPanel banner;
  
  private JLabel companyFileLabel;
  private JLabel companyFilePathLabel;
  
  private JButton chooseFileButton;
  private JLabel lastSyncLabel;
  private JTabbedPane mainTabs;
  JTabbedPane syncTabs;
  private JPanel syncTabPanel;
  private JPanel noMessagesPanel;
  private JPanel buttonPanel; 
  private JButton startButton;

  /**
   * Last reported processing state, or 0 once a load has built tabs or entered mapping mode. It is
   * null before the first load and after resetPanel, and while it is null updateButtonStates keeps
   * Start disabled.
   */
  private Integer processingState = null;

  private MainWindowActions host;
  private JButton nextButton;
  private JButton refreshButton;
  private JButton closeButton;
  private AccountingSyncManualEntryPanel manualEntryPanel;
  private AccountingSyncSkippedMessagesPanel skippedMessagesPanel;

  private JProgressBar mapProgressBar;
  private JLabel mapStatusLabel;

  /**
   * Builds the components, then applies the mode. QuickBooks Online hides the company-file
   * controls, desktop on Windows restores the saved file path, and desktop elsewhere disables the
   * file button. Last, it asks the host to load sync data, passing this panel to receive the
   * reply.
   */
  public QuickbooksAccountingSyncPanel(MainWindowActions parentHost)
  {
    this.host = parentHost;
    this.settings3 = OMSClient.getGlobalSettings();

    initComponents();

    // The steps are listed down the left side.
    this.syncTabs.setTabPlacement(JTabbedPane.LEFT);
    
    windowsPlatform = OMSClient.isWindowsHost();

    if (settings3.isQBO())
    {
      this.companyFileLabel.setVisible(false);
      this.companyFilePathLabel.setVisible(false);
      this.chooseFileButton.setVisible(false); 
    }
    else if (windowsPlatform)
    {
      // The path comes from the preferences node of the first server name, under the same key that
      // chooseCompanyFile writes. The empty default leaves the path label hidden.
      setCompanyFilePath(AppPreferences.getNode(OMSClient.getServerNames().get(0)).get("ACCOUNTING_FILENAME_PREFERENCE", ""));
    }
    else
    {
      chooseFileButton.setEnabled(false); }
    parentHost.loadAccountingSyncData(this);
  }

  /**
   * Moves through the tabs by one step. While the selected tab is behind processingTabIndex, it
   * selects the next tab and, with autoProceed on, starts that tab's sync; the exception is the
   * transaction tab during initial processing. At or past that index, it either makes the single
   * transaction fetch or, if the fetch is done or the current panel is the transaction panel,
   * finishes the run and shows the completion dialog.
   */
  private void advanceSync()
  {
    // For example, with processingTabIndex 2 and tab 1 selected, tab 2 is selected. With tab 2
    // already selected, control falls to the fetch-or-finish branch.
    if (syncTabs.getSelectedIndex() < processingTabIndex) {
      this.syncTabs.setSelectedIndex(this.syncTabs.getSelectedIndex() + 1);
      if ((this.autoProceed) && ((!isInitialProcessing()) || (!this.syncPanel.getName().equals(labels.getString("ACCOUNTING_BATCH_SYNC_SYNC_TRANSACTION_PROCESSING_PANEL_NAME")))))
      {
        startSync(null, true);
      }
    } 
    else
    {
      // Reassigned here so that the checks below and later isAllSynced calls use the panel at
      // processingTabIndex rather than the selected one.
      this.syncPanel = ((GenericAccountingSyncProcessingPanel)this.syncTabs.getComponentAt(this.processingTabIndex));

      if ((this.initialSyncPending) && (this.syncPanel != null) && 
        (!this.syncPanel.getName().equals(labels.getString("ACCOUNTING_BATCH_SYNC_SYNC_TRANSACTION_PROCESSING_PANEL_NAME")))) {
        this.initialSyncPending = false;

        // Passes this panel to receive the reply. The List branch of handleSuccess appends the
        // transactions as a new tab and calls advanceSync again, and by then initialSyncPending is
        // already false.
        this.host.loadAccountingTransactions(false, this);
      }
      else
      {
        this.finished = true;

        this.startButton.setEnabled(false);
        this.nextButton.setEnabled(false);

        // anyPanelHalted is true when any tab reports hasAnySynced. Only then is the current time
        // stamped and saved as the last synchronization, because a null argument makes
        // updateLastSynchronized do that.
        if (anyPanelHalted())
        {
          updateLastSynchronized(null);
        }

        GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels
          .getString("SYNCHRONIZATION_COMPLETE_MESSAGE"), labels
          .getString("SYNCHRONIZATION_COMPLETE_TITLE"), JOptionPane.INFORMATION_MESSAGE);
      }
    }
  }

  /**
   * Builds the fixed layout. The north area holds the banner and the company-file and
   * last-synchronized rows. The center holds a Synchronize tab (step tabs, no-messages panel,
   * mapping panel and buttons) and a Manual entry tab. Start and Next begin disabled, and the step
   * tabs stay empty until handleSuccess adds them.
   */
  private void initComponents()
  {
    setLayout(new BorderLayout());

    // With the hidemode 3 constraint used below, a hidden component takes no space, so hiding the
    // banner or a path label collapses its row.
    this.bannerHolderPanel = new JPanel(new MigLayout("insets panel, fillx", "", "[][]"));
    this.banner = new HtmlBannerPanel(null, labels.getString("QUICKBOOKS_BANNER_DISABLED_LABEL"), infoIcon, 7, GuiConstants.titledPaddedBorder, GuiConstants.whiteC);

    this.bannerHolderPanel.add(this.banner, "grow x, hidemode 3, wrap");

    this.companyFilePanel = new JPanel(new MigLayout("fillx", "[][][]", "[][]"));
    this.companyFileLabel = new JLabel(labels.getString("QUICKBOOKS_COMPANY_FILE_LABEL"));
    this.companyFileLabel.setFont(GuiConstants.boldFont);
    this.companyFilePathLabel = new JLabel();
    this.companyFilePathLabel.setVisible(false);
    this.companyFilePathLabel.setFont(GuiConstants.plainFont);
    
    this.chooseFileButton = new JButton();
    this.chooseFileButton.setFont(GuiConstants.boldFont);
    this.chooseFileButton.setText("...");
    this.chooseFileButton.setMaximumSize(new Dimension(24, 24));
    this.chooseFileButton.setMinimumSize(new Dimension(24, 24));
    this.chooseFileButton.setPreferredSize(new Dimension(24, 24));
    this.chooseFileButton.addActionListener(new PanelChooseFileRelay(this));
    
    JLabel lastSynchronizedLabel = new JLabel(labels.getString("LAST_SYNCHRONIZED_LABEL"));
    lastSynchronizedLabel.setFont(GuiConstants.boldFont);
    this.lastSyncLabel = new JLabel();
    this.lastSyncLabel.setVisible(false);
    this.lastSyncLabel.setFont(GuiConstants.plainFont);

    this.companyFilePanel.add(this.companyFileLabel, "hidemode 3");
    this.companyFilePanel.add(this.companyFilePathLabel, "hidemode 3");
    this.companyFilePanel.add(this.chooseFileButton, "wrap, hidemode 3");
    this.companyFilePanel.add(lastSynchronizedLabel);
    this.companyFilePanel.add(this.lastSyncLabel, "span 2,hidemode 3, wrap");

    this.bannerHolderPanel.add(this.companyFilePanel);
    add(this.bannerHolderPanel, "North");

    this.buttonPanel = new JPanel(new MigLayout("center", "[]rel[]rel[]rel[]"));

    // The three panels stacked in this panel share the growing row; handleSuccess and resetPanel
    // switch which of them is visible.
    this.syncTabPanel = new JPanel(new MigLayout("insets 10 0 0 0, fill", "", "[fill, grow][]"));

    this.noMessagesPanel = new JPanel(new MigLayout("align center center"));
    this.noMessagesPanel.setVisible(false);
    JLabel noMessagesLabel = new JLabel(OMSClient.loadLabels().getString("NO_MESSAGES_TO_PROCESS_BACKGROUND_MESSAGE"));
    this.noMessagesPanel.add(noMessagesLabel);
    
    this.mapIdsPanel = new JPanel(new MigLayout("align center center"));
    this.mapIdsPanel.setVisible(false);
    
    this.mapStatusLabel = new JLabel(OMSClient.loadLabels().getString("QUICKBOOKS_MAP_ACCOUNTING_IDS_LABEL"));
    this.mapIdsPanel.add(this.mapStatusLabel, "wrap");
    this.mapProgressBar = new JProgressBar();
    this.mapProgressBar.setIndeterminate(false);
    this.mapProgressBar.setStringPainted(false);
    this.mapProgressBar.setMinimumSize(new Dimension(400, 25));
    this.mapProgressBar.setMaximumSize(new Dimension(400, 25));
    // The progress bar stays hidden until a Map reply reports mapping in progress.
    this.mapProgressBar.setVisible(false);

    this.mapIdsPanel.add(this.mapProgressBar, "align center");

    this.manualEntryPanel = new AccountingSyncManualEntryPanel();
    this.skippedMessagesPanel = new AccountingSyncSkippedMessagesPanel(this);

    this.startButton = new JButton();
    this.nextButton = new JButton();
    this.refreshButton = new JButton();
    this.closeButton = new JButton();

    this.syncTabs = new JTabbedPane();
    this.mainTabs = new JTabbedPane();

    this.buttonPanel.setBorder(new EmptyBorder(10, 0, 10, 0));

    this.startButton.setIcon(OMSClient.loadIcon("BUTTON_ACCOUNTING_SYNC_START_RESUME"));
    this.startButton.setText(labels.getString("ACCOUNTING_SYNC_START_BUTTON"));
    this.startButton.setEnabled(false);
    this.startButton.addActionListener(new PanelFlaggedActionRelay(this));

    this.buttonPanel.add(this.startButton);

    this.nextButton.setIcon(OMSClient.loadIcon("BUTTON_ACCOUNTING_SYNC_NEXT"));
    this.nextButton.setText(labels.getString("ACCOUNTING_SYNC_NEXT_BUTTON"));
    this.nextButton.setEnabled(false);
    this.nextButton.addActionListener(new PanelNextButtonRelay(this));

    this.buttonPanel.add(this.nextButton);

    this.refreshButton.setIcon(OMSClient.loadIcon("BUTTON_REFRESH_ICON"));
    this.refreshButton.setText(labels.getString("REFRESH_BUTTON"));
    this.refreshButton.addActionListener(new PanelRefreshButtonRelay(this));

    this.buttonPanel.add(refreshButton);

    this.closeButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
    this.closeButton.setText(labels.getString("CLOSE_BUTTON"));
    this.closeButton.addActionListener(new PanelCloseButtonRelay(this));

    this.buttonPanel.add(this.closeButton);

    this.syncTabs.addChangeListener(new PanelTabChangeRelay(this));

    this.syncTabPanel.add(this.syncTabs, "grow x, grow y, hidemode 3, wrap");
    this.syncTabPanel.add(this.noMessagesPanel, "grow x, grow y, hidemode 3, wrap");
    this.syncTabPanel.add(this.mapIdsPanel, "grow x, grow y, hidemode 3, wrap");
    this.mapIdsPanel.setVisible(false);

    // Docking south keeps the buttons under whichever stacked panel is showing.
    this.syncTabPanel.add(buttonPanel, "dock south");

    this.mainTabs.addTab(labels.getString("SYNCHRONIZE_TAB_TITLE"), 
      OMSClient.loadIcon("TAB_ACCOUNTING_ICON"), this.syncTabPanel);
    this.mainTabs.addTab(labels.getString("MANUAL_ENTRY_TAB_TITLE"), 
      OMSClient.loadIcon("TAB_EDIT_PRESCRIBER_FITTER_DETAILS_ICON"), this.manualEntryPanel);

    add(this.mainTabs, "Center");

    addComponentListener(new SelectedTabStatusListener(this));

    // Applies accounting visibility from the settings as they are before the first load;
    // updateButtonStates applies it again after each load.
    updateAccountingVisibility();
  }

  /**
   * Shows the disabled-accounting banner only when no accounting system is configured, and shows
   * the company-file row and main tabs only when one is. updateBanner can show the banner again
   * for other reasons.
   */
  private void updateAccountingVisibility()
  {
    this.banner.setVisible(!this.settings3.hasAccountingSystem());
    this.companyFilePanel.setVisible(this.settings3.hasAccountingSystem());
    this.mainTabs.setVisible(this.settings3.hasAccountingSystem());
  }

  /**
   * Starts or resumes processing of the tab at processingTabIndex. For QuickBooks Online it checks
   * tokens first. A valid access token goes straight on. An expired access token with a valid
   * refresh token is refreshed, and the method is re-entered if a token exists afterwards.
   * Anything else starts the browser login. With access in hand, a pending desktop-ID mapping is
   * requested instead of a sync.
   */
  void startSync(ActionEvent evt, boolean resumeProcessing) {
    boolean hasAccess = true;
    
    // Only the resume path tells the host a sync is beginning. The calls made after a token
    // refresh or code exchange pass false, so a run is announced once.
    if (resumeProcessing)
    {
    	host.beginAccountingSync();
    }
    	
    if (this.settings3.isQBO())
    {
      // Without usable tokens the user has to log in; an expired access token is refreshed first
      if ((this.settings3.getAccessToken() != null) && ((this.settings3.getAccessToken() == null) || (new Date().getTime() < this.settings3.getAccessTokenExpirationDate().getTime()) || (new Date().getTime() < this.settings3.getRefreshTokenExpirationDate().getTime())))
      {
        // Example: the access token expired five minutes ago but the refresh token is valid for
        // days, so it is refreshed here. If both had expired, the outer test would have failed and
        // the login branch would have run. If the access token were still valid, nothing happens
        // here and hasAccess stays true.
        if ((new Date().getTime() >= this.settings3.getAccessTokenExpirationDate().getTime()) && (new Date().getTime() < this.settings3.getRefreshTokenExpirationDate().getTime()))
        {
          try {
            host.refreshQboAccessToken();
      	    if (this.settings3.getAccessToken() != null)
      	      startSync(null, false);
      	    else if ((this.settings3.getAccessToken() == null) && (this.settings3.getRefreshToken() == null)) {
      	      int confirmAgain = 0;
      	      GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels
      	        .getString("QBO_LOGIN_AUTHENTICATION_EXPIRED_MESSAGE"), labels
      	        .getString("REAUTHENTICATE_TITLE"), JOptionPane.ERROR_MESSAGE);

      	      updateButtonStates();
      	    }
          }
          catch (Exception e) {
            OMSClient.logErrorWithCause("Unable to refresh access token", e);
          }

          // Cleared whether or not the refresh worked, so this call never goes on with the old
          // token; any sync continues only through the re-entered call above.
          hasAccess = false;
        }

      }
      else
      {
        beginQuickbooksLogin();
        hasAccess = false;
      }
    }
    if (hasAccess) {
      // Mapping mode replaces syncing. The host is asked to map desktop IDs at most once while
      // mappingInProgress is set.
      if ((this.settings3.isQBO()) && (this.settings3.getMapDesktopAccountingIds()))
      {
        this.mapStatusLabel.setText(labels.getString("QUICKBOOKS_MAP_ACCOUNTING_IDS_IN_PROGRESS_LABEL"));
        if (!mappingInProgress) {
          this.host.mapDesktopAccountingIds(this);
          this.mappingInProgress = true;
        }
      }
      else {
        // autoProceed is cleared so that a later advanceSync does not auto-start. Selecting the
        // tab may notify the change listener registered in initComponents, so Start is disabled
        // after the selection, not before it.
        this.autoProceed = false;
        this.syncTabs.setSelectedIndex(this.processingTabIndex);

        this.startButton.setText(labels.getString("ACCOUNTING_SYNC_RESUME_BUTTON"));
        this.startButton.setEnabled(false);

        ((GenericAccountingSyncProcessingPanel)this.syncTabs.getSelectedComponent()).toggleSync();
      }
    }
  }
  /**
   * Steps forward by hand. Clearing autoProceed first makes advanceSync only select the next tab
   * or finish, without starting that tab's sync.
   */
  void onStartClicked(ActionEvent evt) {
    this.autoProceed = false;
    advanceSync();
  }

  /**
   * Recomputes Start and Next for the newly selected tab, unless the run has finished. Start is
   * narrowed in three passes: the tab must not be stopped; a desktop setup needs a company file;
   * and during initial processing the first tab must still be running or be fully synced. Next is
   * enabled exactly when the selected tab is stopped.
   */
  void onTabChanged(ChangeEvent evt) {
    if ((this.syncTabs.getSelectedComponent() != null) && (!this.finished))
    {
      this.startButton.setEnabled(!((GenericAccountingSyncProcessingPanel)this.syncTabs.getSelectedComponent()).isStopped());

      this.startButton.setEnabled(this.startButton.isEnabled() && (
        (this.settings3.isQBO()) || ((this.companyFilePathLabel.getText() != null) && (!this.companyFilePathLabel.getText().isEmpty()))));

      // Example: during initial processing, with the first tab stopped but not fully synced, Start
      // turns off even when the selected tab is running.
      this.startButton.setEnabled(this.startButton.isEnabled() && ((!isInitialProcessing()) || (!((GenericAccountingSyncProcessingPanel)this.syncTabs.getComponentAt(0)).isStopped()) || (((GenericAccountingSyncProcessingPanel)this.syncTabs.getComponentAt(0)).isAllSynced())));

      this.nextButton.setEnabled(((GenericAccountingSyncProcessingPanel)this.syncTabs.getSelectedComponent()).isStopped());
    }
  }

  /**
   * Lets a desktop user pick the company file. It shows a warning with the user-guide link filled
   * in, then opens a single-file chooser restricted by CompanyFileFilter. On approval it saves the
   * choice to the preferences node of the first server name and reloads the panel.
   */
  void chooseCompanyFile(ActionEvent evt) {
    HtmlBannerPanel warningBoard = new HtmlBannerPanel(null, labels
      .getString("COMPANY_FILE_WARNING_PROMPT").replace("USER_GUIDE_URL_COMPANY_FILE", labels.getString("USER_GUIDE_URL_QUICKBOOKS")), null, 5, GuiConstants.paddedCompoundBorder, GuiConstants.panelBackground);

    GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), warningBoard, labels
      .getString("SELECT_COMPANY_FILE_TITLE"), JOptionPane.INFORMATION_MESSAGE);

    // A null path, as left by a cleared label, starts the chooser in its default directory.
    JFileChooser fileChooser = new JFileChooser(this.companyFilePathLabel.getText());

    fileChooser.setMultiSelectionEnabled(false);
    fileChooser.setAcceptAllFileFilterUsed(false);
    fileChooser.addChoosableFileFilter(new CompanyFileFilter(this));

    int result = fileChooser.showOpenDialog(this);

    // A cancelled dialog leaves the path and panel untouched.
    if (result == JFileChooser.APPROVE_OPTION) {
      setCompanyFilePath(fileChooser.getSelectedFile().getAbsolutePath());
      try {
        Preferences node = AppPreferences.getNode(OMSClient.getServerNames().get(0));

        // The label text is what gets stored, so it must be set just above. flush forces the
        // write, so a storage failure surfaces here.
        node.put("ACCOUNTING_FILENAME_PREFERENCE", this.companyFilePathLabel.getText());
        node.flush();
      } catch (Exception e2) {
        // On a storage failure the path is cleared, so Start is unavailable for a desktop setup
        // until a file is saved.
        setCompanyFilePath(null);

        GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels
          .getString("PERMISSION_ERROR_MESSAGE"), labels
          .getString("PERMISSION_ERROR_DIALOG_TITLE"), JOptionPane.ERROR_MESSAGE);
      }

      // Runs after a failure too. resetPanel re-reads the path from preferences, so the label ends
      // up showing whatever the node holds.
      resetPanel(null);
    }
  }

  /**
   * Starts the QuickBooks Online OAuth login in the user's browser. After privacy consent, it
   * builds an OAuth2 configuration for the sandbox or production environment, then generates and
   * stores a CSRF token. It may also start a local redirect server. Finally it opens the
   * authorization URL for the Accounting scope with the token as its state. Declining the notice
   * ends the method with nothing changed.
   */
  public void beginQuickbooksLogin() {
    boolean proceed = true;
    if (!privacyNoticeAccepted)
    {
      JPanel panel = new JPanel(new MigLayout(
        "insets 0 5 5 5", "[grow, fill]", "[grow, fill]unrel[grow, fill]"));
      panel.setPreferredSize(GuiConstants.size550x120);
      JLabel label = new JLabel(labels
        .getString("QBO_INTEGRATION_PRIVACY_NOTICE_MESSAGE"));
      label.setHorizontalAlignment(SwingConstants.CENTER);
      panel.add(label, "aligny top, wrap");
      label = new JLabel(labels.getString("WOULD_YOU_LIKE_TO_PROCEED_MESSAGE"));
      label.setHorizontalAlignment(SwingConstants.CENTER);
      panel.add(label, "gapright 65");
      int result = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), panel, labels
        .getString("ENABLING_QUICKBOOKS_ONLINE_INTEGRATION_PRIVACY_NOTICE_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

      // YES_OPTION is taken as consent. Acceptance is saved through the host, and the local flag is set
      // from the next load in handleSuccess.
      proceed = result == JOptionPane.YES_OPTION;

      if (proceed) {
        log.info("QuickBooks Online integration privacy notice message acknowledged by " + OMSClient.getCurrentUser().getUsername());
        saveSyncConfig(null, Boolean.valueOf(true), null);
      }
    }

    if (proceed)
    {
      // The discovery call selects endpoints for the chosen environment; exchangeAuthCode builds
      // its own configuration the same way.
      OAuth2Config oauth2Config = new OAuth2Config.OAuth2ConfigBuilder(this.settings3.getQBOClientId(), this.settings3.getQBOClientSecret()).callDiscoveryAPI(this.settings3.isQBOSandboxSystem() ? Environment.SANDBOX : Environment.PRODUCTION).buildConfig();

      StringBuilder csrfBuilder = new StringBuilder();
      csrfBuilder.append(oauth2Config.generateCSRFToken());
 
      // The token is saved before any suffix is added. The stored csrfToken is therefore the bare
      // token, while the state sent to the browser may carry the clinic name after a hyphen: with
      // token abc and clinic Main the state is abc-Main, but abc is stored.
      saveSyncConfig(null, null, csrfBuilder.toString());
      
      // Sandbox setups with a localhost redirect receive the OAuth callback on a local server
      if ((this.settings3.isQBOSandboxSystem()) && (this.settings3.getQBORedirectURL().contains("localhost"))) {
        try {
          // Any server from an earlier login attempt is stopped and its pool shut down first, so
          // the fixed port can be bound again.
          HttpServer previousServer = redirectServer;
          if (previousServer != null) {
            previousServer.stop(0);
          }
          if (redirectExecutor != null) {
            redirectExecutor.shutdown();
          }
          // Bound to localhost port 8001 only. If binding fails, the error is logged and the
          // browser login still goes ahead.
          redirectServer = HttpServer.create(new InetSocketAddress("localhost", 8001), 0);

          ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor)Executors.newFixedThreadPool(10);
          redirectExecutor = threadPoolExecutor;

          // The handler receives this panel and the bare CSRF token, which in this branch is also
          // the exact state sent in the URL.
          redirectServer.createContext("/oauth2redirect", new QuickbooksOAuthCallbackHandler(this, csrfBuilder.toString()));
          redirectServer.setExecutor(threadPoolExecutor);
          redirectServer.start();
        } catch (Exception e) {
          OMSClient.logErrorWithCause("Unable to start localhost server on port 8001", e);
        }
      }
      else
      {
        csrfBuilder.append("-" + this.settings3.getClinicName());
      }

      List scopes = new ArrayList();
      scopes.add(Scope.Accounting);
      try
      {
        // prepareUrl combines the scope, redirect URL and state into the authorization link. Any
        // failure here, including a desktop that cannot open a browser, is only logged.
        String authorizationCodeUrl = oauth2Config.prepareUrl(scopes, this.settings3.getQBORedirectURL(), csrfBuilder.toString());

        Desktop.getDesktop().browse(URI.create(authorizationCodeUrl));

        // This method obtains no tokens; the dialog only tells the user to finish in the browser.
        GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels
          .getString("QBO_SELECT_COMPANY_FILE_MESSAGE"), labels
          .getString("SELECT_QBO_COMPANY_FILE_TITLE"), JOptionPane.INFORMATION_MESSAGE);
      }
      catch (Exception e)
      {
        OMSClient.logErrorWithCause("Unable to retrieve access token", e);
      }
    }
  }

  /**
   * Trades an authorization code for tokens and stores them with absolute expiry times in
   * settings3. It then saves them through the host and starts syncing unless initial processing is
   * showing. If the token request fails, the error is logged and the stored tokens are left as
   * they were.
   */
  public void exchangeAuthCode(String authCode) {
    OAuth2Config oauth2Config = new OAuth2Config.OAuth2ConfigBuilder(this.settings3.getQBOClientId(), this.settings3.getQBOClientSecret()).callDiscoveryAPI(this.settings3.isQBOSandboxSystem() ? Environment.SANDBOX : Environment.PRODUCTION).buildConfig();

    OAuth2PlatformClient client = new OAuth2PlatformClient(oauth2Config);

    try {
      BearerTokenResponse bearerTokenResponse = client.retrieveBearerTokens(authCode, this.settings3.getQBORedirectURL());

      this.settings3.setAccessToken(bearerTokenResponse.getAccessToken());
      this.settings3.setRefreshToken(bearerTokenResponse.getRefreshToken());
      // Each expiry is now plus the lifetime in seconds, converted to milliseconds. For example, a
      // lifetime of 3600 gives an access expiry one hour ahead.
      this.settings3.setAccessTokenExpirationDate(new Date(new Date().getTime() + bearerTokenResponse.getExpiresIn().longValue() * 1000L));
      this.settings3.setRefreshTokenExpirationDate(new Date(new Date().getTime() + bearerTokenResponse.getXRefreshTokenExpiresIn().longValue() * 1000L));

      saveQboTokens();

      // During initial processing the new tokens are only stored and saved.
      if (!isInitialProcessing())
        startSync(null, false); 
    }
    catch (Exception e) {
      OMSClient.logErrorWithCause("Unable to get access token", e);
    }
  }

  /**
   * True only when the first tab's name equals the initial-processing panel label. Any other first
   * tab, a null name, or no tabs at all gives false.
   */
  public boolean isInitialProcessing()
  {
    boolean isInitialProcessing = false;

    if (this.syncTabs.getTabCount() > 0)
    {
      ResultPanel tabPanel = (ResultPanel)this.syncTabs.getComponentAt(0);

      if ((tabPanel != null) && (tabPanel.getName() != null) && (tabPanel.getName().equals(labels.getString("ACCOUNTING_BATCH_SYNC_SYNC_INITIAL_PROCESSING_PANEL_NAME"))))
      {
        isInitialProcessing = true;
      }
    }
    return isInitialProcessing;
  }

  /**
   * Builds the banner text from the mode. The banner is shown when initial processing is active,
   * no accounting system is set, login or a company file is still needed, or desktop IDs are to be
   * mapped. For QuickBooks Online, tokensExist means the refresh token has a future expiry; for
   * desktop, it means a company file path is set.
   */
  private void updateBanner()
  {
    boolean tokensExist = false;
    StringBuilder htmlPane = new StringBuilder();

    if (!this.settings3.hasAccountingSystem())
    {
      htmlPane.append(labels.getString("QUICKBOOKS_BANNER_DISABLED_LABEL"));
    }
    else if (this.settings3.isQBO()) {
      tokensExist = (this.settings3.getRefreshTokenExpirationDate() != null) && (new Date().getTime() < this.settings3.getRefreshTokenExpirationDate().getTime());

      htmlPane.append(labels.getString("QUICKBOOKS_BANNER_MAP_ACCOUNTING_IDS_LABEL_PART_1"));
      // The login prompt is added when there is no refresh token or its expiry has passed. A token
      // that is present with a missing expiry date adds nothing.
      if ((this.settings3.getRefreshToken() == null) || ((this.settings3.getRefreshTokenExpirationDate() != null) && (new Date().getTime() >= this.settings3.getRefreshTokenExpirationDate().getTime())))
      {
        htmlPane.append(labels.getString("QUICKBOOKS_BANNER_MAP_ACCOUNTING_IDS_LABEL_PART_2"));
      }

      if (this.settings3.getMapDesktopAccountingIds())
      {
        htmlPane.append(labels.getString("QUICKBOOKS_BANNER_MAP_ACCOUNTING_IDS_LABEL_PART_3"));
        htmlPane.append(labels.getString("QUICKBOOKS_BANNER_MAP_ACCOUNTING_IDS_LABEL_PART_4"));
      }
    }
    else {
      tokensExist = (this.companyFilePathLabel.getText() != null) && (!this.companyFilePathLabel.getText().isEmpty());

      // Desktop text: the enabled text when a file is set; otherwise the Windows or non-Windows
      // prompt to choose one.
      htmlPane.append(tokensExist ? labels.getString("QUICKBOOKS_BANNER_ENABLED_LABEL") : windowsPlatform ? labels.getString("QUICKBOOKS_BANNER_ENABLED_SELECT_COMPANY_FILE_LABEL") : labels.getString("QUICKBOOKS_BANNER_ENABLED_SELECT_COMPANY_FILE_NON_WINDOWS_LABEL"));
    }

    this.banner.setVisible(
      (isInitialProcessing()) || 
      (!this.settings3.hasAccountingSystem()) || ((this.settings3.hasAccountingSystem()) && (!tokensExist)) || 
      (this.settings3.getMapDesktopAccountingIds()));

    this.banner.updateSubtitleText(htmlPane.toString().replace("USER_GUIDE_URL_QUICKBOOKS", labels.getString("USER_GUIDE_URL_QUICKBOOKS")));
  }

  /**
   * Recomputes the Start label and state, visibility, banner, badge and skipped-message actions
   * from processingState and the settings. It also moves processingTabIndex on when the current
   * tab has finished. It runs after each load and each processing-state change, so the
   * auto-advance at its end is what carries the run from tab to tab.
   */
  private void updateButtonStates()
  {
    boolean initialSync = isInitialProcessing();

    // The same readiness test as updateBanner: for QuickBooks Online, a refresh token with a
    // future expiry; for desktop, a non-empty company file path.
    boolean tokensExist = ((this.settings3.isQBO()) && (this.settings3.getRefreshTokenExpirationDate() != null) && (new Date().getTime() < this.settings3.getRefreshTokenExpirationDate().getTime())) || ((!this.settings3.isQBO()) && (this.companyFilePathLabel.getText() != null) && (!this.companyFilePathLabel.getText().isEmpty()));

    if ((this.settings3.isQBO()) && (!tokensExist))
      this.startButton.setText(labels.getString("ACCOUNTING_SYNC_LOGIN_BUTTON"));
    else {
      this.startButton.setText(labels.getString("ACCOUNTING_SYNC_START_BUTTON"));
    }

    updateAccountingVisibility();
    updateBanner();

    // Start needs a known state other than 1, 3 and 4, an unfinished run, a company file for
    // desktop, and no mapping in progress. During initial processing it also needs the first tab
    // to be current and not fully synced. For example, state 2 on a non-initial QuickBooks Online
    // run with no mapping enables Start.
    this.startButton.setEnabled(
      (this.processingState != null) && (this.processingState.intValue() != 3) && 
      (!this.finished) && (this.processingState.intValue() != 1) && 
      ((this.settings3.isQBO()) || 
      ((this.companyFilePathLabel.getText() != null) && (!this.companyFilePathLabel.getText().isEmpty()))) && 
      (this.processingState.intValue() != 4) && 
      ((!initialSync) || 
      ((initialSync) && (this.processingTabIndex == 0) && (!this.syncPanel.isAllSynced()))) && (!this.mappingInProgress));

    // The exception: when initial processing reaches state 3 on the first tab, both Start and Next
    // follow whether that tab is fully synced.
    if ((this.processingState != null) && (this.processingState.intValue() == 3) && (this.processingTabIndex == 0) && 
      (initialSync)) {
      this.startButton.setEnabled(this.syncPanel.isAllSynced());
      this.nextButton.setEnabled(this.syncPanel.isAllSynced());
    }

    // From state 1 upward, the selected tab's badge is recomputed. With no index given,
    // setTabBadge prefers the error count, then the synced count.
    if ((this.processingState != null) && (this.processingState.intValue() >= 1)) {
      setTabBadge(null, false);
    }

    // The skipped-message actions follow the same readiness as tokensExist.
    this.skippedMessagesPanel.setActionsEnabled(tokensExist);

    // Once the current tab has finished, move on to the next processing tab
    if ((this.processingState != null) && (this.processingState.intValue() == 3) && (this.processingTabIndex == this.syncTabs.getSelectedIndex()) && (this.processingTabIndex < this.syncTabs.getTabCount() - 1))
    {
      // Read before syncPanel is replaced, because auto-advance depends on the tab that just
      // finished. Example: three tabs, tab 0 selected and fully synced at state 3. The index
      // becomes 1, and advanceSync selects tab 1 and starts it. If items were left unsynced, the
      // index still moves, but the user has to step on by hand.
      boolean currentAllSynced = this.syncPanel.isAllSynced();
      this.processingTabIndex += 1;
      this.syncPanel = ((GenericAccountingSyncProcessingPanel)this.syncTabs.getComponentAt(this.processingTabIndex));

      if (currentAllSynced)
      {
        this.autoProceed = true;
        advanceSync();
      }
    }
  }

  /**
   * Replaces a step tab's title component with a badge. With an explicit index, the badge is that
   * tab's item count in the gray overlay colour. With null, it describes the selected tab, and no
   * selection (index -1) leaves every tab as it is. With autoRun, a known state and a fully synced
   * current panel, it then calls advanceSync.
   */
  public void setTabBadge(Integer tabIndex, boolean autoRun)
  {
    Long badgeCount = null;
    Color badgePaint = null;

    Integer targetRow = tabIndex;
    boolean shouldCallCount = false;

    if (tabIndex != null)
      shouldCallCount = true;
    else {
      targetRow = Integer.valueOf(this.syncTabs.getSelectedIndex());

      GenericAccountingSyncProcessingPanel selectedPanel = null;

      if (targetRow.intValue() > -1) {
        selectedPanel = (GenericAccountingSyncProcessingPanel)this.syncTabs.getComponentAt(targetRow.intValue());
      }

      if (selectedPanel != null) {
        selectedPanel.updateErrorsOnlyState();

        long x = selectedPanel.countErrors();
        long y = selectedPanel.countSynced();

        // Example: 2 errors and 5 synced show 2 in the error colour; 0 errors and 5 synced show 5
        // in the success colour; 0 and 0 fall through to the item count.
        if (x > 0L) {
          badgeCount = Long.valueOf(x);
          badgePaint = GuiConstants.errorColor;
        }
        else if (y > 0L) {
          badgeCount = Long.valueOf(y);
          badgePaint = GuiConstants.successColor;
        } else {
          shouldCallCount = true;
        }
      }
    }

    if (shouldCallCount) {
      badgeCount = Long.valueOf(((GenericAccountingSyncProcessingPanel)this.syncTabs.getComponentAt(targetRow.intValue())).countItems());
      badgePaint = GuiConstants.grayOverlay;
    }

    if ((badgeCount != null) && (badgePaint != null) && (targetRow != null)) {
      this.syncTabs.setTabComponentAt(targetRow.intValue(), new TabTitlePanel(this.syncTabs, badgeCount, badgePaint, GuiConstants.buttonSize175x32));

      // This checks syncPanel, the tab at processingTabIndex, which is not necessarily the tab
      // just badged.
      if ((autoRun) && (this.processingState != null) && (this.syncPanel.isAllSynced()))
        advanceSync();
    }
  }

  /**
   * Sends only the non-null arguments as quickBooksConfig entries through the host, with this
   * panel as the receiver. For example, (null, true, null) sends just privacyNoticeAccepted=true.
   */
  private void saveSyncConfig(String lastSync, Boolean privacyNotice, String csrf)
  {
    Map params = new HashMap();

    if (lastSync != null) {
      params.put("lastSynchronized", lastSync);
    }

    if (privacyNotice != null) {
      params.put("privacyNoticeAccepted", String.valueOf(privacyNotice));
    }

    if (csrf != null) {
      params.put("csrfToken", csrf);
    }

    this.host.updateConfiguration("quickBooksConfig:", null, params, true, this);
  }

  /**
   * Dates use the same pattern and clinic time zone that parseClinicDate reads, so they come back
   * at minute precision: an expiry at 14:05:59 is stored as 14:05.
   */
  private void saveQboTokens()
  {
    SimpleDateFormat inputDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm");

    inputDateFormat.setTimeZone(this.settings3.getClinicTimeZone());


    Map params = new HashMap();
    params.put("realmId", this.settings3.getRealmId());
    params.put("accessToken", this.settings3.getAccessToken());
    params.put("accessTokenExpirationDate", inputDateFormat.format(this.settings3.getAccessTokenExpirationDate()));
    params.put("refreshToken", this.settings3.getRefreshToken());
    params.put("refreshTokenExpirationDate", inputDateFormat.format(this.settings3.getRefreshTokenExpirationDate()));
    params.put("authCode", null);

    this.host.updateConfiguration("quickBooksConfig:", null, params, true, this);
  }

  /**
   * Scans the tabs in order and stops at the first whose panel reports hasAnySynced. It returns
   * false when there are no tabs.
   */
  private boolean anyPanelHalted()
  {
    int count = 0;
    boolean anyHalted = false;

    if ((this.syncTabs != null) && (this.syncTabs.getTabCount() > 0))
    {
      while ((!anyHalted) && (count < this.syncTabs.getTabCount()))
      {
        anyHalted = ((GenericAccountingSyncProcessingPanel)this.syncTabs.getComponentAt(count)).hasAnySynced();
        count++;
      }
    }
    return anyHalted;
  }

  /**
   * Handles two reply shapes; any other result is ignored. A Map is a full load: it resets the
   * accounting flags, tokens and dates in settings3 from the keys present (missing booleans become
   * false, missing strings and dates become null). It then exchanges any pending auth code and
   * either shows the ID-mapping view or builds the step tabs. A List is taken as transactions: it
   * becomes one more tab before advanceSync continues.
   */
  @Override
  @SuppressWarnings("unchecked")
public void handleSuccess(Object result)
  {
    if ((result instanceof Map))
    {
      Map resultMap = (Map)result;
      // Each flag is read from its value's string form, so true is recognised whether it arrives
      // as a Boolean or as text in any case, such as "TRUE". Anything else, or a missing key, is
      // false.
      boolean accountingExists = resultMap.containsKey("enabled") ? Boolean.valueOf(resultMap.get("enabled").toString()).booleanValue() : false;

      this.settings3.setHasAccountingSystem(accountingExists);
      this.settings3.setIsQBO(resultMap.containsKey("isQBO") ? Boolean.valueOf(resultMap.get("isQBO").toString()).booleanValue() : false);

      boolean isRedactPHI = false;
      // PHI redaction is honoured only for QuickBooks Online; for desktop it is forced to false.
      if (this.settings3.isQBO())
      {
        isRedactPHI = resultMap.containsKey("redactPHI") ? Boolean.valueOf(resultMap.get("redactPHI").toString()).booleanValue() : false;
      }

      this.settings3.setRedactPHI(isRedactPHI);

      // A missing lastSynchronized key passes null, which stamps and saves the current time as the
      // last synchronization.
      updateLastSynchronized(resultMap.containsKey("lastSynchronized") ? resultMap.get("lastSynchronized").toString() : null);

      this.settings3.setRealmId(resultMap.containsKey("realmId") ? resultMap.get("realmId").toString() : null);
      this.settings3.setAccessToken(resultMap.containsKey("accessToken") ? resultMap.get("accessToken").toString() : null);
      // Expiry dates are parsed in the clinic time zone by parseClinicDate.
      this.settings3.setAccessTokenExpirationDate(resultMap.containsKey("accessTokenExpirationDate") ? parseClinicDate(resultMap.get("accessTokenExpirationDate").toString()) : null);

      this.settings3.setRefreshToken(resultMap.containsKey("refreshToken") ? resultMap.get("refreshToken").toString() : null);
      this.settings3.setRefreshTokenExpirationDate(resultMap.containsKey("refreshTokenExpirationDate") ? parseClinicDate(resultMap.get("refreshTokenExpirationDate").toString()) : null);
      this.settings3.setMapDesktopAccountingIds(resultMap.containsKey("mapDesktopAccountingIds") ? Boolean.valueOf(resultMap.get("mapDesktopAccountingIds").toString()).booleanValue() : false);

      this.mappingInProgress = (resultMap.containsKey("mappingInProgress") ? Boolean.valueOf(resultMap.get("mappingInProgress").toString()).booleanValue() : false);

      this.privacyNoticeAccepted = (resultMap.containsKey("privacyNoticeAccepted") ? Boolean.valueOf(resultMap.get("privacyNoticeAccepted").toString()).booleanValue() : false);

      // exchangeAuthCode runs before the tabs below are built, so its isInitialProcessing check
      // sees only the tabs already present.
      String authCode = resultMap.containsKey("authCode") ? resultMap.get("authCode").toString() : null;

      if (authCode != null) {
          exchangeAuthCode(authCode);
      }

      if (accountingExists)
      {
        this.mapProgressBar.setVisible(false);
        // Mapping mode. The step tabs are hidden in favour of the mapping panel, state 0 lets
        // updateButtonStates consider Start, and an ongoing mapping shows an indeterminate
        // progress bar.
        if ((this.settings3.isQBO()) && (this.settings3.getMapDesktopAccountingIds()))
        {
          this.syncTabs.setVisible(false);
          this.mapIdsPanel.setVisible(true);
          this.startButton.setEnabled(!this.mappingInProgress);

          this.processingState = 0;

          if (this.mappingInProgress)
          {
            this.mapProgressBar.setVisible(true);
            this.mapProgressBar.setIndeterminate(true);
            this.mapStatusLabel.setText(labels.getString("QUICKBOOKS_MAP_ACCOUNTING_IDS_IN_PROGRESS_LABEL"));
          }
        }
        else
        {
          this.mainTabs.setVisible(true);
          this.mapIdsPanel.setVisible(false);

          // Tabs are added in processing order: Initial, Accounts, Items, Customers, Vendors,
          // Transactions, Skipped. Each is added only for a non-empty list and gets an item-count
          // badge, and processingTabIndex walks them in this order.
          List infoList = (List)resultMap.get("Initial");

          if ((infoList != null) && (!infoList.isEmpty()))
          {
            InitialProcessingPanel initialProcessingPanel = new InitialProcessingPanel(this);

            this.syncTabs.add(initialProcessingPanel);

            initialProcessingPanel.handleSuccess(infoList);

            int tabIndex = this.syncTabs.indexOfComponent(initialProcessingPanel);
            setTabBadge(Integer.valueOf(tabIndex), false);
          }

          List accountList = (List)resultMap.get("Accounts");

          // Accounts get a tab only when no Initial tab was added, so the two never appear
          // together.
          if ((this.syncTabs.getTabCount() == 0) && (accountList != null) && (!accountList.isEmpty()))
          {
            AccountProcessingPanel accountProcessingPanel = new AccountProcessingPanel(this);

            this.syncTabs.add(accountProcessingPanel);

            accountProcessingPanel.handleSuccess(accountList);

            int tabIndex = this.syncTabs.indexOfComponent(accountProcessingPanel);
            setTabBadge(Integer.valueOf(tabIndex), false);
          }

          List itemList = (List)resultMap.get("Items");
          if ((itemList != null) && (!itemList.isEmpty()))
          {
            ItemProcessingPanel itemProcessingPanel = new ItemProcessingPanel(this);

            this.syncTabs.add(itemProcessingPanel);

            itemProcessingPanel.handleSuccess(itemList);

            int tabIndex = this.syncTabs.indexOfComponent(itemProcessingPanel);
            setTabBadge(Integer.valueOf(tabIndex), false);
          }

          List customerList = (List)resultMap.get("Customers");
          if ((customerList != null) && (!customerList.isEmpty()))
          {
            CustomerProcessingPanel customerProcessingPanel = new CustomerProcessingPanel(this);

            this.syncTabs.add(customerProcessingPanel);

            customerProcessingPanel.handleSuccess(customerList);

            int tabIndex = this.syncTabs.indexOfComponent(customerProcessingPanel);
            setTabBadge(Integer.valueOf(tabIndex), false);
          }

          List vendorList = (List)resultMap.get("Vendors");
          if ((vendorList != null) && (!vendorList.isEmpty()))
          {
            VendorProcessingPanel vendorProcessingPanel = new VendorProcessingPanel(this);

            this.syncTabs.add(vendorProcessingPanel);

            vendorProcessingPanel.handleSuccess(vendorList);

            int tabIndex = this.syncTabs.indexOfComponent(vendorProcessingPanel);
            setTabBadge(Integer.valueOf(tabIndex), false);
          }

          List transactionList = (List)resultMap.get("Transactions");
          if ((transactionList != null) && (!transactionList.isEmpty()))
          {
            TransactionProcessingPanel transactionProcessingPanel = new TransactionProcessingPanel(this);

            this.syncTabs.add(transactionProcessingPanel);

            transactionProcessingPanel.handleSuccess(transactionList);

            int tabIndex = this.syncTabs.indexOfComponent(transactionProcessingPanel);
            setTabBadge(Integer.valueOf(tabIndex), false);
          }

          // The existing skipped-message panel is reused rather than created, and it is also
          // offered as a main tab.
          List skippedList = (List)resultMap.get("Skipped");
          if ((skippedList != null) && (!skippedList.isEmpty()))
          {
            this.syncTabs.add(this.skippedMessagesPanel);

            this.skippedMessagesPanel.handleSuccess(skippedList);
            this.mainTabs.addTab(labels.getString("OLD_SKIPPED_MESSAGES_TAB_TITLE"), OMSClient.loadIcon("TAB_SKIPPED_MESSAGES_ICON"), this.skippedMessagesPanel);
          }

          // After resetPanel, processingTabIndex is 0, so a fresh load selects the first tab and
          // makes it the current panel. State 0 then lets updateButtonStates enable Start.
          if (this.syncTabs.getTabCount() > 0) {
            this.syncTabs.setSelectedIndex(this.processingTabIndex);
            this.syncPanel = ((GenericAccountingSyncProcessingPanel)this.syncTabs.getComponentAt(this.processingTabIndex));

            this.processingState = Integer.valueOf(0);
          }
          else
          {
            // With nothing to process, both buttons are disabled, the user is told, and the
            // no-messages panel takes the place of the tabs.
            this.startButton.setEnabled(false);
            this.nextButton.setEnabled(false);

            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels
              .getString("NO_MESSAGES_TO_PROCESS_MESSAGE"), labels
              .getString("NO_MESSAGES_TO_PROCESS_TITLE"), JOptionPane.INFORMATION_MESSAGE);

            this.syncTabs.setVisible(false);
            this.noMessagesPanel.setVisible(true);
          }
        }
        // Runs only when an accounting system is configured; without one, the Map reply updates
        // settings but not the controls.
        updateButtonStates();
      }

    }
    else if ((result instanceof List))
    {
      // An empty list adds no tab but still calls advanceSync. That call finishes the run unless
      // the selected tab is behind processingTabIndex, because the fetch flag is already cleared.
      List transactionList = (List)result;
      if ((transactionList != null) && (!transactionList.isEmpty()))
      {
        TransactionProcessingPanel transactionProcessingPanel = new TransactionProcessingPanel(this);

        this.syncTabs.add(transactionProcessingPanel);

        transactionProcessingPanel.handleSuccess(transactionList);

        int tabIndex = this.syncTabs.indexOfComponent(transactionProcessingPanel);

        setTabBadge(Integer.valueOf(tabIndex), false);
      }

      advanceSync();
    }
  }

  /**
   * Reacts to three events. processingState sets the state and refreshes the buttons. QBO carries
   * a realm ID as the old value and an authorization code as the new value, both to be stored.
   * QBO_STOP_HTTP_SERVER stops the local redirect server.
   */
  @Override
  public void propertyChange(PropertyChangeEvent evt)
  {
    if (evt.getPropertyName().equals("processingState")) {
      this.processingState = ((Integer)evt.getNewValue());

      // State 2 re-enables Start when the setup can run, state 3 offers Next and relabels Start,
      // and state 4 disables both. updateButtonStates then applies the full rules, which may
      // override these.
      if (this.processingState.intValue() == 2) {
        this.startButton.setEnabled((this.settings3.isQBO()) || ((this.companyFilePathLabel.getText() != null) && 
          (!this.companyFilePathLabel.getText().isEmpty())));
      }
      else if (this.processingState.intValue() == 3) {
        this.startButton.setEnabled(false);
        this.nextButton.setEnabled(true);

        this.startButton.setText(labels.getString("ACCOUNTING_SYNC_START_BUTTON"));
      }
      else if (this.processingState.intValue() == 4) {
        this.startButton.setEnabled(false);
        this.nextButton.setEnabled(false);
      }

      updateButtonStates();
    }
    else if (evt.getPropertyName().equals("QBO"))
    {
      // The realm ID and code are stored as quickBooksConfig entries; handleSuccess exchanges an
      // authCode whenever a Map reply holds one.
      Map params = new HashMap();
      params.put("realmId", (String)evt.getOldValue());
      params.put("authCode", (String)evt.getNewValue());

      this.host.updateConfiguration("quickBooksConfig:", null, params, true, this);
    }
    else if (evt.getPropertyName().equals("QBO_STOP_HTTP_SERVER"))
    {
		// stop(0) closes the server without waiting for open exchanges; the pool is shut down
		// afterwards.
		redirectServer.stop(0);
		if (redirectExecutor != null)
		  redirectExecutor.shutdown();
    }
    
  }

  /**
   * Returns the run to its starting state, clears all step tabs, restores the desktop file path
   * from preferences, and shows the step-tab view again. It then reloads from the host with this
   * panel as receiver. The fields are reset before the reload because handleSuccess appends tabs
   * and selects processingTabIndex.
   */
  public void resetPanel(ActionEvent evt)
  {
    this.autoProceed = false;
    this.initialSyncPending = true;
    this.processingTabIndex = 0;
    this.syncTabs.removeAll();
    this.processingState = null;
    this.finished = false;
    if (!this.settings3.isQBO())
      setCompanyFilePath(AppPreferences.getNode(OMSClient.getServerNames().get(0)).get("ACCOUNTING_FILENAME_PREFERENCE", ""));
    this.syncTabs.setVisible(true);
    this.noMessagesPanel.setVisible(false);
    this.mapIdsPanel.setVisible(false);
    this.host.loadAccountingSyncData(this);
  }

  final void closeTab(ActionEvent evt) {
    this.host.closeTab(this);
  }

  /**
   * The label text is the desktop company-file state read by the Start, banner and readiness
   * checks. A null or empty path hides the label.
   */
  private void setCompanyFilePath(String path)
  {
    this.companyFilePathLabel.setText(path);

    boolean hasValue = (path != null) && (!path.isEmpty());
    this.companyFilePathLabel.setVisible(hasValue);
  }

  /**
   * Parses the MM/dd/yyyy HH:mm form written by saveQboTokens and updateLastSynchronized, in the
   * clinic time zone. Other text falls to the Date(String) constructor, which reads forms such as
   * Date.toString output and throws IllegalArgumentException on text it cannot read.
   */
  private Date parseClinicDate(String value)
  {
    SimpleDateFormat inputDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm");
    inputDateFormat.setTimeZone(this.settings3.getClinicTimeZone());
    try {
      return inputDateFormat.parse(value);
    } catch (ParseException e) {
      return new Date(value);
    }
  }

  /**
   * Shows the last synchronization time in the display format. Null stamps the current time, saves
   * it as MM/dd/yyyy HH:mm through saveSyncConfig, and shows it. An empty string shows nothing.
   * Other text is parsed and reformatted. Both formats use the clinic time zone, so a stored 14:05
   * is also shown as 14:05.
   */
  private void updateLastSynchronized(String lastSynchronizedStr) {
    SimpleDateFormat outputDateFormat = new SimpleDateFormat(labels.getString("GENERIC_DATE_TIME_FORMAT"));

    SimpleDateFormat inputDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm");

    String formattedDateStr = "";

    outputDateFormat.setTimeZone(this.settings3.getClinicTimeZone());
    inputDateFormat.setTimeZone(this.settings3.getClinicTimeZone());
    try
    {
      Date today;
      if (lastSynchronizedStr == null) {
        today = new Date();

        saveSyncConfig(inputDateFormat.format(today), null, null);
        formattedDateStr = outputDateFormat.format(Long.valueOf(today.getTime()));
      }
      else if (!lastSynchronizedStr.isEmpty()) {
        Date localDate = inputDateFormat.parse(lastSynchronizedStr);
        formattedDateStr = outputDateFormat.format(Long.valueOf(localDate.getTime()));
      }

      this.lastSyncLabel.setText(formattedDateStr);

      // The label is hidden when there is nothing to show, as with an empty input string.
      this.lastSyncLabel.setVisible((formattedDateStr != null) && (!formattedDateStr.isEmpty()));
    }
    catch (Exception e3)
    {
      // On a parse failure the label keeps its previous text and visibility.
      OMSClient.logErrorWithCause("Unable to parse the lastSynchronizationTime", e3);
    }
  }
}
