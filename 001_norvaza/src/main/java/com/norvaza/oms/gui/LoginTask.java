/*
 * Logs a user in and builds the client session around them. compute calls the login service, loads
 * the global settings, configures the AWS credentials, the inactivity timer and merge templates,
 * and pushes settings into the static OMSClient and OMSUtil holders. It returns either the User or
 * the caught exception. prepare either reports failure to the login dialog, or stores the user on
 * the controller and sets up the session: toolbars, queue subscriptions, the notification and chat
 * listeners, privilege-gated menu items, the scheduling tab and the startup dialogs.
 * buildSchedulingPanel builds the calendar from the settings and the user and routes its events
 * back to the controller.
 */
package com.norvaza.oms.gui;

import com.norvaza.common.aws.AWSService;
import com.norvaza.oms.client.notification.ChatMessageListenerContainer;
import com.norvaza.oms.client.notification.NotificationMessageListenerContainer;
import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.exception.controller.LoginAttemptLimitExceededException;
import com.norvaza.oms.common.notification.MarketingAutomationCampaignNotification;
import com.norvaza.oms.common.user.Privilege;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.license.LicenseAgreementDialog;
import com.norvaza.oms.gui.carousel.ReleaseNotesDialog;
import com.norvaza.oms.gui.login.DoNotShowAgainDialog;
import com.norvaza.oms.gui.login.LoginDialog;
import com.norvaza.oms.gui.preferences.AppPreferences;
import com.norvaza.oms.pricingupdate.notification.PricingUpdateNotification;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Set;
import java.util.TimeZone;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import org.apache.commons.io.FileUtils;

class LoginTask extends BackgroundTask {

	final GUIController controller;
	/**
	 * The password is kept so that prepare can attach it to the returned User after a successful
	 * login.
	 */
	final String username, password, clinicName;
	boolean loginInProgress = false;
	/**
	 * Either ID may be null or empty; prepare turns each into a flag telling applyLoginParameters
	 * whether to redirect.
	 */
	final String initialLocationId, initialClientId;

	LoginTask(GUIController controller, String username, String password,
				String clinicName, String initialLocationId, String initialClientId) {
		this.controller = controller;		
		this.username = username;
		this.password = password;
		this.clinicName = clinicName;
		this.initialLocationId = initialLocationId;
		this.initialClientId = initialClientId;
	}

	@Override
	public Object compute() {

		try {
			// Records the epoch milliseconds at which login began; the UTC calendar does not
			// change this value.
			controller.loginStartTime = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTime().getTime();
			// Login
			User loggedOnUser = controller.omsController.login(username, password, OMSClient.getHostName());
			controller.omsClient.startBlinkTimer(controller.labels.getString("RETRIEVE_PRODUCTS_MESSAGE"));

			// Everything after this line, and all of prepare, reads controller.globalSettings
			// without a null check, so this load must come before any of it.
			controller.globalSettings = controller.omsService.getGlobalSettings();
			AWSService.getInstance().setAwsAccessId(controller.globalSettings.getAwsAccessId());
			AWSService.getInstance().setAwsSecretKey(controller.globalSettings.getAwsSecretKey());
			// The setting is converted from minutes to milliseconds; for example, 15 becomes
			// 900000. The same value is used as both the first delay and the repeat delay.
			int interval = controller.globalSettings.getInactivityInterval() * 60000;
			controller.inactivityTimer.setInitialDelay(interval);
			controller.inactivityTimer.setDelay(interval);

			String timeZoneOverride = System.getProperty("jnlp.TIMEZONE_OVERRIDE_PROPERTY");
			// Only the clinic time zone in the settings object changes. TimeZone.getTimeZone
			// returns GMT for an ID it does not recognise, so a mistyped override silently becomes
			// GMT.
			if(timeZoneOverride != null) {
				controller.log.info("Overriding default timezone with: " + timeZoneOverride);
				controller.globalSettings.setClinicTimeZone(TimeZone.getTimeZone(timeZoneOverride));
			}

			// A failure here is logged and swallowed, so setTemplates is not called.
			// OMSClient.templates, which buildSchedulingPanel later reads, then keeps whatever it
			// held before.
			try {
				OMSClient.setTemplates(
						controller.omsService.retrieveMergeTemplates(null, controller.globalSettings.getDefaultCountry().getLocale()),
						false);
			} catch(Exception e) {
				// this shouldn't prevent login
				controller.log.info("Unable to retrieve merge templates. Continuing with log in.");
				e.printStackTrace();
			}

			// These static setters copy session-wide settings into shared holders. They run only
			// after the templates step, so a failure earlier in compute leaves the previous
			// session's values in place.
			OMSClient.setGlobalSettings(controller.globalSettings);
			OMSUtil.setGlobalSettings(controller.globalSettings);
			OMSUtil.setGuiLabels(controller.labels);
			// The second argument is the default used when the clinic has no such setting: by
			// default email is optional and a postal code is required.
			OMSUtil.setEmailRequired(OMSClient.getGeneralSettingFlag("CLIENT_EMAIL_ADDRESS_REQUIRED", false));
			OMSUtil.setPostalCodeRequired(OMSClient.getGeneralSettingFlag("POSTAL_CODE_REQUIRED", true));
			OMSUtil.setPostalCodeValidationExpression(controller.globalSettings.getDefaultCountry().getValidationExpression());
			OMSUtil.setClientPractitionerRequired(OMSClient.isClientPractitionerRequired());
			// getBeanOrNull may yield null, which is passed on as is; the raw cast succeeds for
			// null.
			OMSUtil.setHealthCardFormatting((HashMap)OMSClient.getBeanOrNull("healthCardFormatMapping"));
			OMSUtil.setNoahIntegrationEnabled(OMSClient.isNoahJmsAvailable());
			OMSUtil.setNoahInstalledOnLocalComputer(OMSClient.isForceNoah());
			OMSUtil.setSendCommericalMessageOptInRequired(OMSClient.getGeneralSettingFlag("REQUIRE_SEND_COMMERCIAL_MESSAGE_OPT_IN", false));
			OMSUtil.setPaymentCreditFactoryWordClassStr(OMSClient.getGeneralSetting("PAYMENT_CREDIT_FACTORY_WORD_CLASS", "com.norvaza.oms.common.clientreporting.adapter.PaymentCreditFactoryWord"));
			OMSUtil.setOrderSummaryFactoryWordClassStr(OMSClient.getGeneralSetting("ORDER_SUMMARY_FACTORY_WORD_CLASS", "com.norvaza.oms.common.clientreporting.adapter.OrderSummaryFactoryWord"));
			OMSUtil.setServiceUrl(OMSClient.getServiceUrl());
			// The clinic's feature settings the calendar reads (past appointments: done at checkout
			// or at sign-in; the status of a completed visit, by default Completed).
			HashMap<String, String> features = new HashMap<String, String>();
			features.put(com.norvaza.oms.common.OMSFeatureSet.FS_KEY_SCHEDULING_POSTAPPT_CHECKOUTCOMPLETE_REQUIRED,
					OMSClient.getGeneralSetting(com.norvaza.oms.common.OMSFeatureSet.FS_KEY_SCHEDULING_POSTAPPT_CHECKOUTCOMPLETE_REQUIRED, "false"));
			features.put(com.norvaza.oms.common.OMSFeatureSet.FS_KEY_REPORTING_VISITCOMPLETED_REQUESTSTATUS,
					OMSClient.getGeneralSetting(com.norvaza.oms.common.OMSFeatureSet.FS_KEY_REPORTING_VISITCOMPLETED_REQUESTSTATUS, "7"));
			OMSUtil.setFeatureMap(features);

			// The User is returned as a plain Object; prepare casts it back when it sees no
			// Exception.
			return loggedOnUser;
		} catch (Exception e) {
			return e;
		}
	}

	@Override
	public void prepare() {
		// The interface is re-enabled before the result is examined, so this happens on both the
		// failure path and the success path.
		controller.setInterfaceEnabled(true);
		LoginDialog dlg = LoginDialog.getInstance(); 
		Object result = getResult();
		if (result instanceof Exception) {
			controller.handleException((Exception)result);
			// The second flag is true only when the failure is a
			// LoginAttemptLimitExceededException, so the dialog can tell that case from other
			// errors.
			dlg.resetLoginState(false,(result instanceof LoginAttemptLimitExceededException));
		} else {
			// getResult is called again here and yields the same User that was checked above;
			// every later step reads it through controller.currentUser.
			controller.currentUser = (User)getResult();
			controller.currentUser.setPassword(password);
			// the branch the user works in (the tasks that refresh a client file read it)
			controller.currentBranch = controller.globalSettings.getBranch(controller.currentUser.getBranchId());
			controller.loggedIn = true;
			controller.clinicName = clinicName;

			controller.log.info("Login successful");
			// This zone comes from the JVM's user.timezone property, with UTC as the fallback; it
			// is separate from the clinic time zone held in globalSettings.
			OMSClient.setTimeZone(TimeZone.getTimeZone(System.getProperty("user.timezone", "UTC")));

			if (controller.log.isDebugEnabled()) {
				Set<Privilege> privilegeIds = controller.currentUser.getPrivileges();

				// The capacity allows about six characters per privilege and never less than 16;
				// for example, 10 privileges give 60.
				StringBuilder privilegeInfo =
					new StringBuilder(Math.max(16, (privilegeIds.size() * 6)));

				for (Privilege privilegeId : privilegeIds) {
					privilegeInfo.append(privilegeId.getPrivilegeId()).append(' ');
				}

				controller.log.debug("User has privileges: " + privilegeInfo.toString());
			}

			controller.omsClient.startBlinkTimer(controller.labels.getString("READY_STATUS_MESSAGE"));
            // The timer's delays were set in compute, but it is restarted only when the interval
            // is positive; with 0 it is left as it was.
            if (controller.globalSettings.getInactivityInterval() > 0)
			    controller.inactivityTimer.restart();
            // The title reads like "<title> - <clinic> [<username>]", and the express title is
            // used when OMSClient reports a non-full version.
            controller.omsClient.setTitle(
            		(OMSClient.isFullVersion() ? controller.labels.getString("MAIN_WINDOW_TITLE") : controller.labels.getString("EXPRESS_VERSION_TITLE")) + " - " + clinicName + " [" + username + "]");

			// See if we need to redirect to a particular location or client.
			boolean locationIdNotEmpty = initialLocationId != null && !initialLocationId.isEmpty();
			boolean clientIdNotEmpty = initialClientId != null && !initialClientId.isEmpty();
			// Both the flags and the raw IDs are passed, so the controller can act on either one
			// without checking for null itself.
			controller.applyLoginParameters(locationIdNotEmpty, clientIdNotEmpty, initialLocationId, initialClientId);

			// Accounting integration starts only if the clinic has an accounting system, the user
			// holds privilege 104, and the clinic is QBO or a non-empty filename prefix is stored
			// in the preferences node of the first server name.
			if (controller.globalSettings.hasAccountingSystem()) {
				if (controller.currentUser.hasPrivilege(104L)) {
					String accountingFilenamePrefix = AppPreferences.getNode(OMSClient.getServerNames().get(0)).get("ACCOUNTING_FILENAME_PREFERENCE", "");
					if ((controller.globalSettings.isQBO()) || (accountingFilenamePrefix != null && !accountingFilenamePrefix.isEmpty())) {
						controller.initAccountingIntegration();
					}
				}
			}

			controller.initToolbars();
	
			boolean isCPAPS = false;
			try {
				// Get the initial queue Id
				long initialQueueId = 0;
				// Users without privilege 24 start with the trip ID of their default scheduling
				// location as the queue ID; all others start with 0. A missing trip makes intValue
				// throw, and the catch below handles that.
				if (!controller.currentUser.hasPrivilege(24L)) {
					initialQueueId = controller.globalSettings.getTripIdByLocationId(controller.currentUser.getDefaultSchedulingLocation()).intValue();
				}
				controller.subscribeToQueues(controller, initialQueueId);
			} catch (Exception e) {
				controller.log.error("Unable to complete the AWS queue and subscription setup...notifying user");
				isCPAPS = true;
				controller.handleException(e);
			}

			// Restart message listener container
			if (controller.notificationListener != null && !controller.notificationListener.isRunning()) {
				controller.log.info("Re-starting notification message listener container...");
				controller.notificationListener.setDestinationName(controller.notificationQueueName);
				controller.notificationListener.afterPropertiesSet();
				controller.notificationListener.start();
			} else {
				controller.log.info("Starting notification message listener container...");
				controller.notificationListener = new NotificationMessageListenerContainer();
				controller.notificationListener.setSupportiveComponents(controller, controller.globalSettings);
			}
			// Asks the report service for the user's report access; it answers with a "reportUser"
			// notification (handleReportUser), which the reports button and list wait for.
			controller.showReportRequest(new com.norvaza.oms.common.reporting.ReportRequest(), true, true, null);

			// Menus are refreshed only for users with privilege 12.
			if (controller.currentUser.hasPrivilege(12L)) {
				controller.refreshMenus();
			}

			// The login dialog is told that login succeeded only after the listeners are set up.
			dlg.resetLogin(true);

			// Each menu item below is enabled from the user's privileges or a clinic setting.
			// familyPhysicianRequired also needs stock receiving and receiving without a bill to
			// be enabled, and telephoneDigitsOnly needs privileges 30, 32 and 42 together.
			controller.orderPractitionerEditable.setEnabled(
					controller.currentUser.hasPrivilege(14L));
			controller.orderPractitionerRequired.setEnabled(
					controller.currentUser.hasPrivilege(16L));
			controller.newAidOrderOptionRequired.setEnabled(
					controller.currentUser.hasPrivilege(19L));
			controller.receivingAidsWithoutBill.setEnabled(
					controller.currentUser.hasPrivilege(30L));
			controller.clientSummaryStatsShown.setEnabled(
					controller.currentUser.hasPrivilege(30L));
			controller.familyPhysicianRequired.setEnabled(
					controller.currentUser.hasPrivilege(30L) &&
					OMSClient.isReceiveStockEnabled() && OMSClient.isReceivingAidsWithoutBill());
			controller.telephoneDigitsOnly.setEnabled(
					controller.currentUser.hasPrivilege(30L) &&
					controller.currentUser.hasPrivilege(32L) &&
					controller.currentUser.hasPrivilege(42L));
			controller.jasperReportingEnabled.setEnabled(
					controller.currentUser.hasPrivilege(30L));
			controller.servicePlanItem.setEnabled(controller.currentUser.hasPrivilege(72L));
			controller.marketingAutomationItem.setEnabled(controller.currentUser.hasPrivilege(114L));
			controller.createClientDoNotTextDefault.setEnabled(controller.globalSettings.isFinancingEnabled());
			controller.loanAidLocationDisabled.setEnabled(controller.globalSettings.isFinancingEnabled());
			controller.financingOptionItem.setEnabled(controller.globalSettings.isFinancingEnabled());
			controller.healthCardOnAidOrderBrowser.setEnabled(controller.globalSettings.isFormsRequestEnabled());
			controller.omsClient.setTransferEventsEnabled(controller.currentUser.hasPrivilege(117L));

			// The new value is isCPAPS rather than the user, so listeners learn whether the queue
			// subscription failed.
			controller.firePropertyChange("loggedOnUser", null, isCPAPS);
			// The recall notification task runs on its own thread and gets this task as its
			// argument.
			new Thread(new ToolbarNotificationRecallTask(this)).start();
			controller.setFormsEnabled(controller.globalSettings.isFormsRequestEnabled());
			// The calendar of the main window: built once per login, before the toolbar asks for its location.
			if(controller.omsClient.getTabbedPane().indexOfTab(controller.labels.getString("SCHEDULING_PANEL_TITLE")) == -1) {
				buildSchedulingPanel();
			}
			// Event toolbar notifications are fetched right here, during prepare, and only when
			// both the controller and the calendar have a selected location.
			if(controller.getCurrentLocation() != null && SchedulingMainPanel.getSelectedLocation() != null) {
				controller.updateToolbarNotifications(controller.omsService.retrieveEventToolbarNotifications(controller.getCurrentClinicId()));
			}

			// The loggedOnLocation event fires only when the selected item's ID is 0.
			if(controller.getSelectedItem().getItemId() == 0) {
				controller.locationNotifier.firePropertyChange("loggedOnLocation", null, null);
			}
			if(controller.globalSettings.isMarketingAutomationEnabled()) {
				// Both notification handlers get a null notification; which handler runs depends
				// only on the two clinic flags.
				controller.handleCampaignNotification((MarketingAutomationCampaignNotification)null);
			}
			if(!controller.globalSettings.isUpdateMaster()) {
				controller.showPricingUpdateNotification((PricingUpdateNotification)null);
			}
			
			// The shared calendar instance, if there is one, gets the controller and the current
			// notification and spell checking settings, which also covers a panel built at an
			// earlier login.
			if(SchedulingMainPanel.getInstance() != null) {
				SchedulingMainPanel.getInstance().setOMSController(controller.omsController);
				// whether a client is offered an e-mail/text about a changed appointment: the clinic's
				// setting (PROMPT, ALWAYS or NEVER), asked by default
				SchedulingMainPanel.getInstance().setEmailAndSmsNotificationBehaviour(
						OMSClient.getGeneralSetting("EMAIL_AND_SMS_NOTIFICATION_BEHAVIOUR", "PROMPT"));
				// The spell checker is on unless the clinic turns it off explicitly.
				if(OMSClient.getGeneralSettingFlag("ENABLE_SPELL_CHECKER", true)) {
					SchedulingMainPanel.getInstance().setRapidSpellAsYouType(OMSClient.getSpellChecker());
				}
			}
			
			// the clinic's dictionary, whose words the spell checker accepts besides its own
			new LoadClinicDictionaryTask(controller).start2();
			// The claims tracking tab opens only when the user holds privilege 114 and claims
			// tracking is enabled.
			if(controller.currentUser.hasPrivilege(114L) && OMSClient.isClaimsTrackingEnabled()) {
				controller.openTab(controller.labels.getString("CLAIMS_TRACKING_PANEL_TITLE"), new com.norvaza.oms.gui.us.billing.ClaimsTrackingPanel());
			}
			JTabbedPane pane = controller.omsClient.getTabbedPane();
			// When a scheduling tab exists, it is selected, so it is the tab shown after login.
			if(pane.indexOfTab(controller.labels.getString("SCHEDULING_PANEL_TITLE")) != -1) {
				pane.setSelectedIndex(pane.indexOfTab(controller.labels.getString("SCHEDULING_PANEL_TITLE")));
			}
			//Also clean the temp directory if we have something there
			try {
				// Any failure to empty the temp directory, including a directory that does not
				// exist, is ignored.
				FileUtils.cleanDirectory(new File(OMSConstants.TEMP_DIRECTORY));
			} catch (Exception ignored) {
			}

			// Start chat message listener
			if(controller.globalSettings.isChatEnabled() && controller.currentUser.hasPrivilege(88L)) {
				if (controller.chatListener != null && !controller.chatListener.isRunning()) {
					controller.log.info("Re-starting chat message listener container...");
					controller.chatListener.setDestinationName(AWSService.getInstance().
							getUserChatQueueName(controller.globalSettings.getClinicName(), controller.currentUser.getUserId()));
					controller.chatListener.afterPropertiesSet();
					controller.chatListener.start();
				} else {
					controller.log.info("Starting chat message listener container...");
					controller.chatListener = new ChatMessageListenerContainer(controller.globalSettings, controller.currentUser);
				}
			}
			
			// checks if the user has set an email address
			if(controller.currentUser != null) {
				// Check if the user needs an email address
				if(OMSUtil.nullIfBlank(controller.currentUser.getEmailAddress()) == null) {
					GUIUtil.showOMSMessageDialog(
							controller.omsClient, 
							controller.labels.getString("MISSING_EMAIL_ADDRESS_MESSAGE"),
							controller.labels.getString("INPUT_FIELD_WARNING_DIALOG_TITLE"),
							JOptionPane.WARNING_MESSAGE);
				} else if(!controller.isEmailAddressUnique()) {
					GUIUtil.showOMSMessageDialog(
							controller.omsClient, 
							controller.labels.getString("EMAIL_ADDRESS_IS_NOT_UNIQUE_MESSAGE"),
							controller.labels.getString("INPUT_FIELD_WARNING_DIALOG_TITLE"),
							JOptionPane.WARNING_MESSAGE);
				}

				// The warning shows only on a screen that is too small and only until the user's
				// configuration holds "true" under the key that is also passed to the dialog.
				if(!"true".equals(controller.currentUser.getConfiguration().get("screenResolutionDoNotShowWarning")) && controller.screenTooSmall){
					JOptionPane.showMessageDialog(
						controller.omsClient,
						new DoNotShowAgainDialog(
							controller.labels.getString("SCREEN_RESOLUTION_TOO_SMALL_MESSAGE"),
							"screenResolutionDoNotShowWarning",
							controller.currentUser,
							controller.labels),
						controller.labels.getString("INPUT_FIELD_WARNING_DIALOG_TITLE"),
						JOptionPane.WARNING_MESSAGE,
						OMSClient.loadIcon("DIALOG_WARNING_ICON"));
				}
			}
			controller.getAutoCoverageInsurers();

			// A user with role 6 who has not yet viewed the license is shown the modal agreement.
			// Afterwards, the flag is recorded in the user's configuration, and the configuration
			// is marked as changed.
			if (controller.currentUser != null && controller.currentUser.getRoleIds().contains(6) 
					&& controller.currentUser.getConfigurationBoolean("licenseAgreementViewed", false) == false){
				new LicenseAgreementDialog(GUIUtil.getOMSParentFrame(), true).setVisible(true);
				controller.currentUser.getConfiguration().put("licenseAgreementViewed", Boolean.toString(true));
				controller.currentUser.setConfigurationChanged(true);
			}
			// Release notes are shown unless the user's configuration sets releaseDialogEnabled to
			// false.
			if (controller.currentUser != null && controller.currentUser.getConfigurationBoolean("releaseDialogEnabled", true)){
				new ReleaseNotesDialog(GUIUtil.getOMSParentFrame(), true).setVisible(true);
			}
		}
	}

	/**
	 * Builds the scheduling calendar from the clinic settings and the logged-on user (his monitored
	 * locations, the event types, statuses, resources and calendars) and shows it as the
	 * Scheduling tab of the main window.
	 */
	private void buildSchedulingPanel() {
		com.norvaza.oms.common.GlobalSettings settings = controller.globalSettings;
		User user = controller.currentUser;
		// an Israeli clinic's calendar shows the selected location's address and telephone
		SchedulingMainPanel panel = controller instanceof com.norvaza.oms.gui.il.GUIController_IL ? new com.norvaza.scheduling.client.ui.il.main.SchedulingMainPanel_IL() : new SchedulingMainPanel();
		panel.setLoggedOnUser(user);
		panel.setOMSController(controller.omsController);
		// The panel gets both the clinic zone, which may be the override set in compute, and the
		// computer's own default zone.
		panel.setTimezone(settings.getClinicTimeZone());
		panel.setComputerTimeZone(TimeZone.getDefault());
		// the work week view shows Monday to Friday; the recurrence notice names 60 instances at most
		panel.setDaysInWorkWeek(5);
		panel.setDayOfWeekAnchorForWorkWeek(java.util.Calendar.MONDAY);
		panel.setMaxRecurringInstances(60);
		// an appointment's arrival (or readiness) is told to its provider, who chooses in the
		// preferences whether it pops up
		panel.setNotifyOnEventStatusChange(true);
		// an appointment's menu offers Pin Event and Reschedule; the in-clinic notification's reply
		// goes through the staff chat; Send Forms Request offers the online forms held for the session
		panel.setShowReschedulingMenuItem(true);
		// a client's appointment offers its journal notes when the clinic links journal entries to appointments
		panel.setEnableLinkingJournalToEvent(OMSClient.isLinkJournalToEvent());
		panel.setChatController(controller.omsClient.chatController);
		panel.setAllFormsAndTemplates(OMSClient.templates);
		// an appointment shows its times in its title bar and its title below
		panel.setDefaultEventTitleTemplate("$startTimeShort$ - $endTimeShort$");
		panel.setDefaultEventTextTemplate("$summary$");
		// Only the locations the user monitors are offered in the calendar.
		java.util.Set<com.norvaza.scheduling.common.SchedulingLocation> locations = settings.getMonitoredLocations(user.getMonitoredSchedulingLocationIds());
		panel.setSchedulingLocations(locations, false);
		// the user's default location, else the first he monitors
		com.norvaza.scheduling.common.SchedulingLocation defaultLocation = user.getDefaultSchedulingLocation() == null ? null
				: settings.getSchedulingLocation(user.getDefaultSchedulingLocation());
		// The default location is the user's default if it resolves, otherwise the first monitored
		// location, and null when there are neither. For example, a null default with monitored
		// locations {A, B} gives whichever of the two the set yields first.
		panel.setDefaultLocation(defaultLocation != null || locations.isEmpty() ? defaultLocation : locations.iterator().next());
		panel.setEventTypes(settings.getSchedulingEventTypes(), false);
		panel.setEventStatuses(settings.getSchedulingEventStatuses());
		panel.setResources(settings.getSchedulingResources());
		panel.setResourceTypes(settings.getSchedulingResourceTypes());
		panel.setTrips(settings.getTrips());
		// the referrer an appointment is booked under is picked from these (LoadReferrerTypesTask refreshes them)
		panel.setReferrerTypes(settings.getReferrerTypes());
		panel.setPhysicians(settings.getPhysicians());
		// the calendar's quick add offers the clinic's client groups (the client group setup refreshes them)
		panel.setClientGroups(settings.getClientGroups());
		// The calendars are copied into a new HashSet, and an empty set stands in when the
		// settings hold none.
		panel.setAllCalendars(settings.getSchedulingCalendars() != null ? new java.util.HashSet(settings.getSchedulingCalendars()) : new java.util.HashSet());
		panel.setDefaultCountry(settings.getDefaultCountry());
		panel.setAddressFormatter((com.norvaza.oms.common.address.AddressFormatter) OMSClient.getBeanOrNull("addressFormatter"));
		panel.setSubmitSupportTicketURL(OMSClient.getGeneralSetting("SUPPORT_TICKET_URL", ""));
		// These collaborators are named by fully qualified class name, so renaming or moving any
		// of these classes changes the strings passed here.
		panel.setSchedulingControllerClass(com.norvaza.scheduling.client.controller.BlueprintSchedulingController.class.getName());
		panel.setCreateOrUpdateEventDialogClass(com.norvaza.scheduling.client.ui.event.CreateOrUpdateEventDialog.class.getName());
		panel.setSchedulingEventDetailsPanelClass(com.norvaza.scheduling.client.ui.event.EventDetailsPanel.class.getName());
		panel.setQuickAddDetailsPanelClass(com.norvaza.oms.gui.common.quickadd.QuickAddDetailsPanel.class.getName());
		panel.setSchedulingReferrerDialogClass(com.norvaza.scheduling.client.ui.common.ReferrerDialog.class.getName());
		// The panel is handed controller.notificationListener, which prepare sets up before it
		// calls this method.
		panel.initFromSpring(controller.omsService, controller.notificationListener);
		// an appointment's CareCredit item asks the main window to launch CareCredit for its client; its
		// client details open the client's file (the entity is "branch_client"), its forms request form opens
		panel.getSchedulingController().addPropertyChangeListener(event -> {
			if (com.norvaza.scheduling.client.controller.SchedulingController.LAUNCH_CARE_CREDIT_KEY.equals(event.getPropertyName())) {
				controller.launchCareCredit((com.norvaza.scheduling.client.activity.SchedulingActivity) event.getOldValue());
			} else if (com.norvaza.scheduling.client.controller.SchedulingController.DISPLAY_EXTERNAL_ENTITY_KEY.equals(event.getPropertyName())) {
				// The entity string is split on underscores, and its first two parts become the
				// two numbers of the client ID; for example, "12_345" opens ClientID(12, 345). A
				// non-numeric part throws NumberFormatException inside this listener.
				String[] entity = ((String) event.getNewValue()).split("_");
				controller.openClient(new com.norvaza.oms.common.client.ClientID(Long.parseLong(entity[0]), Long.parseLong(entity[1])));
			} else if (com.norvaza.scheduling.client.controller.SchedulingController.DISPLAY_FORMS_REQUEST_FORM_KEY.equals(event.getPropertyName())) {
				// The event's new value is a map keyed by class, from which the form and its
				// request are taken out by type.
				java.util.Map forms = (java.util.Map) event.getNewValue();
				controller.showFormsRequestForms((com.norvaza.oms.common.form.FormsRequestForm) forms.get(com.norvaza.oms.common.form.FormsRequestForm.class),
						(com.norvaza.oms.common.form.FormsRequest) forms.get(com.norvaza.oms.common.form.FormsRequest.class));
			}
		});
		// the appointment pinned in the calendar (none once unpinned) is the one the toolbar shows
		panel.addPropertyChangeListener(event -> {
			if (SchedulingMainPanel.PINNED_EVENT_SELECTION_PROPERTY_NAME.equals(event.getPropertyName())) {
				// The new value may be null when an event is unpinned, and it is passed to the
				// controller as is.
				controller.setEventInformation((com.norvaza.scheduling.common.EventInformation) event.getNewValue());
			}
		});
		// The same panel is stored in two controller fields.
		controller.schedulingPanel = panel;
		controller.schedulingMainPanel = panel;
		controller.openTab(controller.labels.getString("SCHEDULING_PANEL_TITLE"), panel);
		controller.refreshNextAppointments();
	}
}
