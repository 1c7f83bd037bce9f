/*
 * Shows the details of one selected scheduling activity. The parts are a header of status,
 * booking, reminder, note, time and location icons, an HTML pane with title, contact numbers,
 * notes and financing screen results, lists of linked calendars and forms, and a client photo.
 * setAppointment drives everything: it rebuilds each part from the activity, the global settings
 * and the SchedulingMainPanel singleton, or clears them all when given null. The client entity
 * looked up for the activity is kept between calls, and handleSuccess stores a fetched photo on
 * it. displayPhoto and resizePhoto scale stored image bytes to the panel height.
 */
package com.norvaza.scheduling.client.ui.main;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.AlternateContact;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.client.TelephoneDetails;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.common.form.FormsRequestForm;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.forms.FormListCellRenderer;
import com.norvaza.scheduling.client.ui.common.LocalizedPanel;
import com.norvaza.scheduling.client.ui.event.EventTypeLegendPanel;
import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.norvaza.scheduling.common.ExternalSchedulingEntity;
import com.norvaza.scheduling.common.QuickScreenResult;
import com.norvaza.scheduling.common.SchedulingCalendar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.image.BufferedImage;
import java.sql.Blob;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.imageio.ImageIO;
import javax.sql.rowset.serial.SerialBlob;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Timer;
import javax.swing.text.DefaultCaret;

import net.coobird.thumbnailator.Thumbnails;
import net.miginfocom.swing.MigLayout;

/**
 * Acts as the ResultCallback handed to the photo retrieval listener, so fetched image bytes arrive
 * in handleSuccess.
 */
public class AppointmentDetailPanel extends LocalizedPanel implements ResultCallback {
	/**
	 * Static, so each constructed panel replaces the bundle for all instances; setAppointment
	 * reads it for the deleted-label text.
	 */
	private static ResourceBundle labels;
	protected static ImageIcon todayIcon = new ImageIcon(AppointmentDetailPanel.class.getResource("/com/norvaza/scheduling/client/ui/resources/icons/today_16.png"));
	/**
	 * Shared by all instances. It is created once in the constructor if still null, then replaced
	 * by setAppointment with a new format in the activity's location time zone on every non-null
	 * call.
	 */
	static DateFormat timeFormat;

	/**
	 * One-shot timer, started only when the client entity reports a photo available but holds
	 * none.
	 */
	private Timer photoTimer;

	SchedulingActivity appointment;

	/**
	 * Client looked up from the activity's color index. It is kept across setAppointment calls and
	 * fetched again only when its category id no longer matches, so a photo stored on it by
	 * handleSuccess is reused.
	 */
	private ExternalSchedulingEntity clientEntity;

	/**
	 * Read once from the main panel singleton at construction; later changes to that setting do
	 * not reach an existing panel.
	 */
	boolean photoEnabled = SchedulingMainPanel.getInstance().isEnableClientPhoto();

	private JEditorPane detailsPane;


	private EventTypeLegendPanel onlineBookingPanel;

	private JLabel careCreditLabel;


	private static final int iconSize = 22;
	private JLabel photoLabel;
	private JLabel reminderLabel;
	private JLabel statusLabel;
	private JLabel locationLabel;
	private JLabel linkedNoteLabel;
	private JLabel timeLabel;
	private JList calendarList;
	private JList formsList;
	private JPanel headerPanel;
	private JPanel centerPanel;
	private JPanel photoPanel;
	private JScrollPane calendarScroll;
	private JScrollPane formsScroll;
	private JLabel onlineBookingLabel;

	public AppointmentDetailPanel(TimeZone timeZone, ResourceBundle labelBundle) {


		initComponents();

		// The financing icon label goes at the end of the header, after the labels from
		// initComponents, and stays hidden until setCareCreditIcon shows it.
		careCreditLabel = new JLabel();
		careCreditLabel.setVisible(false);
		headerPanel.add(careCreditLabel);


		detailsPane = new JEditorPane();
		detailsPane.setEditable(false);
		detailsPane.setFont(GuiConstants.plainFont);
		detailsPane.setBorder(GuiConstants.thinEmptyBorder);
		detailsPane.setContentType("text/html");
		((DefaultCaret) detailsPane.getCaret()).setUpdatePolicy(DefaultCaret.NEVER_UPDATE);

		final JScrollPane scrollPane = new JScrollPane();
		scrollPane.setViewportView(detailsPane);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// With both scroll bars off, the pane shows only what fits and clips the rest.
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		scrollPane.setBorder(BorderFactory.createEmptyBorder());

		onlineBookingPanel = new EventTypeLegendPanel();
		onlineBookingPanel.setVisible(false);

		// Replaces the GridBagLayout set in initComponents; the details pane fills the top row and
		// the legend sits below it.
		photoPanel.setLayout(new MigLayout("insets 0, fillx"));

		photoPanel.add(scrollPane, "grow, wrap");
		// Hide mode 3 makes the hidden legend take no space in the MigLayout.
		photoPanel.add(onlineBookingPanel, "hidemode 3");


		if (OMSUtil.getGlobalSettings().isOnlineBookingEnabled()) {
			onlineBookingPanel.setVisible(true);
			photoPanel.revalidate();
		}

		photoLabel.setVisible(false);

		labels = labelBundle;

		// Only the first panel built sets the shared format's zone; later constructors leave it as
		// it is.
		if (timeFormat == null) {
			timeFormat = SimpleDateFormat.getTimeInstance(DateFormat.SHORT);
			timeFormat.setTimeZone(timeZone);
		}

		// The delay comes from the main panel setting, and setRepeats(false) makes each start fire
		// once.
		photoTimer = new Timer(SchedulingMainPanel.getInstance().getRetrieveClientPhotoDelay(), new PhotoRetrievalListener(this, this));
		photoTimer.setRepeats(false);

		// The forms list is shown only when forms requests are enabled globally; its contents are
		// still rebuilt on each call.
		formsScroll.setVisible(OMSUtil.getGlobalSettings().isFormsRequestEnabled());
	}

	/**
	 * Rebuilds the panel from the given activity in this order: header icons and time text, online
	 * booking and reminder icons, calendar list, client entity, photo, HTML details with any
	 * financing result, then the forms list. Passing null clears the fields instead.
	 */
	public void setAppointment(SchedulingActivity appointment) {
		this.appointment = appointment;

		// Stopping first keeps a fetch started for the previous activity from firing after the
		// switch.
		if (photoTimer.isRunning()) {
			photoTimer.stop();
		}

		if (appointment != null) {
			Date start = appointment.getDateRangeForReading().getStartTime();
			Date end = appointment.getDateRangeForReading().getEndTime(true);
			// The zone is that of the activity's scheduling location, so times read as local to
			// that location, not to the workstation.
			TimeZone tz = TimeZone.getTimeZone(OMSUtil.getGlobalSettings().getSchedulingLocation(appointment.getSchedulingLocation().intValue()).getLocationTimezoneStr());

			// A fresh format is built on each call, so a zone set through setTimeZone lasts only
			// until the next activity is shown.
			timeFormat = new SimpleDateFormat(OMSUtil.getGuiLabels().getString("TIMESTAMP_FORMAT"));
			timeFormat.setTimeZone(tz);


			if (!appointment.isCancelled()) {

				// Tentative activities get the deleted icon here and, further down, the deleted
				// label appended to the time text.
				if (appointment.isTentative()) {
					statusLabel.setIcon(SchedulingMainPanel.eventDeletedIcon);
				}
				else {
					// The type serves as an index into the status icon array; a type past its end
					// gets no icon.
					if (appointment.getType() < SchedulingMainPanel.statusIcons.length) {
						ImageIcon icon = SchedulingMainPanel.statusIcons[appointment.getType()];

						//types 2 and 8 use the reminder status icon when one is set
						if ((appointment.getType() == 2 || appointment.getType() == 8) && appointment.getSortIndex() >= 0) {
							// sortIndex is used directly as the array index; for example, 1
							// selects reminderStatusIcons[1].
							icon = SchedulingMainPanel.reminderStatusIcons[appointment.getSortIndex()];
						}
						
						// confirmed appointments that are missing journal notes
						if (appointment.getType() == 7 && appointment.getEventType2() != null && appointment.getEventType2().isJournalNoteRequired() && (appointment.getRelatedIds() == null || appointment.getRelatedIds().isEmpty())) {
							icon = OMSUtil.loadIcon("STATUS_CONFIRMED_MISSING_JOURNAL_NOTE_ICON");
						}

						statusLabel.setIcon(icon);
					}
					else {
						statusLabel.setIcon(null);
					}
				}



				// The event type goes in parentheses; for example, a type shown as Consult gives "
				// (Consult)". The text is empty when the activity has no type.
				String eventTypeDescription = appointment.getEventType2() != null ? " (" + appointment.getEventType2() + ")" : "";
				
				if (appointment.isTentative()) {
					eventTypeDescription += " - " + labels.getString("DELETED_LABEL");
				}

				locationLabel.setVisible(false);

				// Location text appears only when the selected location's trip id is 0; otherwise
				// the label stays hidden from the line above.
				if (SchedulingMainPanel.getSelectedLocation().getTripId()== 0) {
					eventTypeDescription += "  ";
					String locationText = "(" + SchedulingMainPanel.getInstance().getLocation(appointment.getSchedulingLocation().intValue()).toString() + ")";
					locationLabel.setEnabled(true);
					locationLabel.setVisible(true);
					locationLabel.setIcon(todayIcon);
					locationLabel.setText(locationText);
				}
				// Start and end are formatted in the location zone, then the type text follows,
				// e.g. "<start> - <end> (Consult) - <deleted label>" for a tentative activity.
				timeLabel.setText(timeFormat.format(start) + " - " + timeFormat.format(end) + eventTypeDescription);
			}
			else {
				// Cancelled activities show only the time range, with the status icon cleared and
				// the location hidden.
				timeLabel.setIcon(null);
				statusLabel.setIcon(null);
				locationLabel.setVisible(false);
				timeLabel.setText(timeFormat.format(start) + " - " + timeFormat.format(end));
			}

			// The linked note icon appears whenever the activity has any related ids.
			linkedNoteLabel.setIcon(appointment.getRelatedIds() != null && appointment.getRelatedIds().size() > 0 ? OMSUtil.loadIcon("LINKED_JOURNAL_NOTE_ICON")
					: null);


			// Both labels start hidden on each call, so they stay hidden when online booking is
			// disabled or no branch below shows them.
			onlineBookingLabel.setVisible(false);
			reminderLabel.setVisible(false);

			if (OMSUtil.getGlobalSettings().isOnlineBookingEnabled()) {

				// Cancelled and archived activities get the verified icon. Printed ones get the
				// verified or unverified icon according to their comment text, and the reminder
				// icon as well when locked.
				if (appointment.isCancelled() && appointment.isArchived()) {

					onlineBookingLabel.setIcon(SchedulingMainPanel.onlineBookingVerifiedIcon);
					onlineBookingLabel.setVisible(true);
				}
				else if (appointment.isPrinted()) {

					onlineBookingLabel.setIcon(appointment.getComment().equals("unverified") ? SchedulingMainPanel.onlineBookingUnverifiedIcon : SchedulingMainPanel.onlineBookingVerifiedIcon);
					onlineBookingLabel.setVisible(true);

					if (appointment.isLocked()) {
						// Read-only picks the quick-add reminder icon set; either way index 1 is
						// used.
						reminderLabel.setIcon(appointment.isReadOnly() ? SchedulingMainPanel.quickAddReminderStatusIcons[1] : SchedulingMainPanel.reminderStatusIcons[1]);
						reminderLabel.setVisible(true);
					}
				}
				else {

					onlineBookingLabel.setIcon(null);
					reminderLabel.setIcon(null);
				}

			}

			// removeAll drops child components, not list items; the entries change only when
			// setModel installs the new model below.
			calendarList.removeAll();

			DefaultComboBoxModel listModel = new DefaultComboBoxModel();
			// Entries are the active calendars whose id equals the activity's calendar id. The
			// resource calendars matching each id in the activity's resource set follow, in set
			// order.
			for (SchedulingCalendar calendar : SchedulingMainPanel.getSelectedLocation().getActiveCalendars()) {

				if (calendar.getCalendarId().equals(appointment.getCalendarId())) {
					listModel.addElement(calendar.getDisplayName());
				}
			}


			if (appointment.getResourceIdSet() != null && SchedulingMainPanel.getSelectedLocation().getResourceCalendars() != null) {
				for (Long resourceId : appointment.getResourceIdSet()) {
					for (SchedulingCalendar calendar : SchedulingMainPanel.getSelectedLocation().getResourceCalendars()) {

						if (calendar.getCalendarId().equals(resourceId)) {
							listModel.addElement(calendar.getDisplayName());
						}
					}
				}
			}

			calendarList.setModel(listModel);

			// A null color index means no client, so clientEntity is cleared and no contact block
			// or photo lookup follows.
			if (appointment.getColorIndex() != null) {


				if (clientEntity != null) {

					// The category id is the text after the first underscore of the entity
					// category, so "abc_12" gives 12. The cached entity is kept when that equals
					// the color index and replaced otherwise.
					Integer categoryId = Integer.parseInt(clientEntity.getEntityCategory().split("_")[1]);

					if (categoryId != null && !categoryId.equals(appointment.getColorIndex())) {
						//client category has changed
						clientEntity = SchedulingMainPanel.getInstance().schedulingController.getExternalSchedulingEntity(appointment.getColorIndex().intValue(), true);

						if (clientEntity == null) {
							clientEntity = SchedulingMainPanel.getInstance().schedulingController.getExternalSchedulingEntity(appointment.getColorIndex().intValue(), false);
						}

					}

				}
				else {
					//first look up with the flag set
					clientEntity = SchedulingMainPanel.getInstance().schedulingController.getExternalSchedulingEntity(appointment.getColorIndex().intValue(), true);

					if (clientEntity == null) {
						// if it is not found, look up again with the flag cleared
						clientEntity = SchedulingMainPanel.getInstance().schedulingController.getExternalSchedulingEntity(appointment.getColorIndex().intValue(), false);
					}

				}

			}
			else {
				clientEntity = null;
			}


			// The photo comes from the first source that has one: bytes stored on the activity,
			// then the photo cached on the client entity, then a delayed fetch when the entity
			// reports a photo available.
			photoLabel.setVisible(false);
			//activity has photo stored, so display that
			if (photoEnabled && appointment.getImageData() != null) {
				displayPhoto(appointment.getImageData(), null);
			}
			//if defined in appointment, then fetch from client category
			else if (appointment.getColorIndex() != null && photoEnabled && clientEntity != null) {
				//see if the category had a photo and use that instead
				if (clientEntity.getPhoto() != null) {
					displayPhoto(clientEntity.getPhoto(), null);
				}
				//fetch activity client photo if not stored in local category
				else if (clientEntity.isPhotoAvailable()) {

					// Fires once after the configured delay; when no source applies, the photo
					// label stays hidden.
					photoTimer.start();
				}
			}


			// The HTML is built in order: bold title, contact block, notes, financing screen
			// result, then the closing tags at the end.
			StringBuilder detailsHtml = new StringBuilder();
			detailsHtml.append("<html><style>body {font-family: Arial, Helvetica, sans-serif; font-size: 10px;}</style><body>");

			detailsHtml
					.append(OMSUtil.nullIfBlank(appointment.getDisplayTitle()) != null ? "<b>" + appointment.getDisplayTitle() + "</b>" : "");

			//append contact info icons
			if (clientEntity != null) {
				// buildContactInfo starts with a line break whenever it returns anything, which
				// keeps the contacts off the title line.
				detailsHtml.append(buildContactInfo(appointment, clientEntity));
			}


			//display detailed description
			if (OMSUtil.nullIfBlank(appointment.getDescription()) != null) {
				detailsHtml.append("<br><br>");
				detailsHtml.append("<b>").append(OMSUtil.getGuiLabels().getString("NOTES_PANEL_TITLE")).append("</b>").append("<br>");
				
				// Each CR and each LF is replaced on its own, so "a\r\nb" becomes "a<br><br>b".
				detailsHtml
						.append(OMSUtil.nullIfBlank(appointment.getDescription()) != null ? appointment.getDescription().replaceAll("[\n\r]", "<br>") : "");
			}

			//display online booking legend if the activity is cancelled and archived
			if (onlineBookingPanel != null) {
				// The legend is emptied and hidden on every call. It is refilled with the allowed
				// event types only for activities that are both cancelled and archived.
				onlineBookingPanel.removeAll();
				onlineBookingPanel.setVisible(false);

				if (appointment.isCancelled() && appointment.isArchived()) {

					onlineBookingPanel.addEventTypes(appointment.getAllowedEventTypes());
					onlineBookingPanel.setVisible(true);
				}

			}

            // This condition checks getEventType2() for null, like the title line
            // above.
            if ( appointment.getColorIndex() != null
                    && OMSUtil.getGlobalSettings().isFinancingEnabled()
                    && OMSUtil.getGlobalSettings().isCareCreditQuickScreenEnabled()
                    && appointment.getEventType2() != null
                    && appointment.getEventType2().isCareCreditQuickScreenEnabled()
                    && OMSUtil.getGlobalSettings().getCareCreditQuickScreenPreApprovalPeriod() != null) {

                // The window runs from now to now plus the period. With a period of 30 days, an
                // activity starting 10 days from now, or one already past, shows the result; one
                // 45 days out does not.
                Calendar now = Calendar.getInstance();
				Calendar appointmentDate = Calendar.getInstance();
                appointmentDate.setTime(appointment.getStartDate());
                now.add(Calendar.DAY_OF_YEAR, OMSUtil.getGlobalSettings().getCareCreditQuickScreenPreApprovalPeriod().intValue());

                if (appointmentDate.before(now)) {

                    QuickScreenResult result = appointment.getQuickResult();

                    // Both the HTML section and the header icon need a non-null screen result.
                    if (result != null && result.getScreenResult() != null) {
                        detailsHtml.append(careCreditResultHtml(result));
                        setCareCreditIcon(result.getScreenResult());
                    }
                }
            }

			// The new model is a flat list of every generated form from each forms request in the
			// activity's attendees, in order; null or empty lists add nothing.
			formsList.removeAll();
			DefaultListModel model = new DefaultListModel();


			if (appointment.getAttendees() != null && !appointment.getAttendees().isEmpty()) {
				for (FormsRequest formsRequest : appointment.getAttendees()) {
					List<FormsRequestForm> forms = formsRequest.getGeneratedFormsRequestForms(true);

					if (forms != null && !forms.isEmpty()) {
						for (FormsRequestForm form : forms) {
							model.addElement(form);
						}

					}
				}
			}

			formsList.setModel(model);



			// The closing tags come last, after the financing section, so every piece above lands
			// inside the body.
			detailsHtml.append("</body></html>");

			detailsPane
					.setText(detailsHtml.toString());

		}
		else {
			// With no appointment, every field is cleared. Empty list models replace the
			// list entries.
			statusLabel.setText(null);
			statusLabel.setIcon(null);
			locationLabel.setText(null);
			locationLabel.setIcon(null);
			linkedNoteLabel.setText(null);
			linkedNoteLabel.setIcon(null);
			timeLabel.setText(null);
			timeLabel.setIcon(null);
			careCreditLabel.setIcon(null);
			careCreditLabel.setVisible(false);
			onlineBookingLabel.setIcon(null);
			reminderLabel.setIcon(null);
			detailsPane.setText(null);
			if (onlineBookingPanel != null) {
				onlineBookingPanel.removeAll();
			}

			calendarList.setModel(new DefaultComboBoxModel());
			formsList.setModel(new DefaultListModel());
			photoLabel.setIcon(null);
		}

	}

	/**
	 * Builds the HTML contact block and returns an empty string when nothing applies. A
	 * TargetedClientInformation whose id equals the color index gets its primary alternate
	 * contact, then its primary telephone, then its remaining telephones. Any other entity whose
	 * category id equals the color index gets contact fields taken from the activity itself.
	 */
	private String buildContactInfo(SchedulingActivity appointment, ExternalSchedulingEntity clientEntity) {
		StringBuilder builder = new StringBuilder();

		String primaryAltIcon = "<img src=\"" + OMSUtil.class.getResource(OMSUtil.getGuiLabels().getString("ALTERNATE_CONTACT_PRIMARY_ICON")) + "\">";

		boolean altPrimaryShown = false;
		boolean clientPrimaryShown = false;
		final String spacer = "&nbsp;";
		final String doubleSpacer = spacer + spacer;

		// The cast path needs both the type match and an id equal to the color index; anything
		// else falls through to the category check below.
		if (clientEntity instanceof TargetedClientInformation && appointment.getColorIndex() != null
				&& ((TargetedClientInformation) clientEntity).getId() == appointment.getColorIndex().intValue()) {

			TargetedClientInformation client = (TargetedClientInformation) clientEntity;
			AlternateContact alternateContact = client.getAlternateContact();

			// getAvailablePhoneNumberAndExtension is read as a number at index 0 and an extension
			// at index 1, and both are formatted with the contact's country id.
			if (alternateContact != null && alternateContact.isPrimaryContact() && alternateContact.getAvailablePhoneNumberAndExtension() != null) {

				altPrimaryShown = true;
				final String primaryAltNo = OMSUtil.formatTelephoneNumberWithExtension(alternateContact.getAvailablePhoneNumberAndExtension()[0], alternateContact.getCountryId(),
						alternateContact.getAvailablePhoneNumberAndExtension()[1]);

				String relativeLabel = OMSUtil.getGlobalSettings().getRelationship(alternateContact.getRelationshipId()).toString();

				builder.append(primaryAltIcon);
				builder.append(doubleSpacer);
				builder.append(alternateContact);
				builder.append(spacer);
				builder.append("(").append(relativeLabel).append(")");
				builder.append(spacer).append("-").append(spacer);
				builder.append(primaryAltNo);

			}

			if (client.getTelephones() != null && !client.getTelephones().isEmpty()) {

				TelephoneDetails primaryTelephone = null;

				if (client.getPrimaryTelephoneDetails() != null) {
					clientPrimaryShown = true;
					primaryTelephone = client.getPrimaryTelephoneDetails();

					String no = OMSUtil.formatTelephoneNumberWithExtension(primaryTelephone.getTelephoneNo(), client.getCountryId(), primaryTelephone.getExtension());

					String primaryTelIcon = telephoneIconHtml(primaryTelephone.getTelephoneType());

					// A line break separates this line from the alternate contact only when that
					// contact was written.
					builder.append(altPrimaryShown ? "<br>" : "");
					builder.append(primaryAltIcon);
					builder.append(spacer);
					builder.append(primaryTelIcon);
					builder.append(spacer);
					builder.append(no);
				}


				// Without a primary telephone, the other numbers still need their own line after
				// the alternate contact.
				if (altPrimaryShown && !clientPrimaryShown) {
					builder.append("<br>");
				}

				// A double space goes before each further number but not before the first on the
				// line: primary, then "  mobile", "  work".
				boolean printSpacer = primaryTelephone != null;

				for (TelephoneDetails details : client.getTelephones()) {
					// equals skips the primary telephone here so it is not listed twice; with no
					// primary, every number is listed.
					if (!details.equals(primaryTelephone)) {
						String telephoneIcon = telephoneIconHtml(details.getTelephoneType());

						if (printSpacer) {
							builder.append(doubleSpacer);
						}

						printSpacer = true;
						builder.append(telephoneIcon);
						builder.append(spacer);
						builder.append(OMSUtil.formatTelephoneNumberWithExtension(details.getTelephoneNo(), client.getCountryId(), details.getExtension()));
					}
				}

			}

		}
		else {
			// Same parsing as in setAppointment: the text after the first underscore, parsed as an
			// int. A category without an underscore, or with non-numeric text there, throws.
			Integer categoryId = Integer.parseInt(clientEntity.getEntityCategory().split("_")[1]);

			if (categoryId != null && categoryId.equals(appointment.getColorIndex())) {

				// Here the alternate contact comes from activity fields: the url is formatted as
				// the number, the email is shown as the name and the priority is the relationship
				// id. The activity must be confirmed and all three fields set.
				if (appointment.isConfirmed() && OMSUtil.nullIfBlank(appointment.getUrl()) != null && appointment.getEmail() != null && appointment.getPriority() != null) {
					altPrimaryShown = true;
					final String primaryAltNo = OMSUtil.formatTelephoneNumberWithExtension(appointment.getUrl(), null, null);

					String relativeLabel = OMSUtil.getGlobalSettings().getRelationship(appointment.getPriority().intValue()).toString();

					builder.append(primaryAltIcon);
					builder.append(doubleSpacer);
					builder.append(appointment.getEmail());
					builder.append(spacer);
					builder.append("(").append(relativeLabel).append(")");
					builder.append(spacer).append("-").append(spacer);
					builder.append(primaryAltNo);

				}


				//line break after the alternate contact, if shown
				if (altPrimaryShown) {
					builder.append("<br>");

				}

				boolean printSpacer = false;

				// The phone, location and contact fields are shown with the mobile, home and work
				// icons, in that order, separated by double spaces.
				if (OMSUtil.nullIfBlank(appointment.getPhone()) != null) {

					String telephoneIcon = telephoneIconHtml("mobile");

					if (printSpacer) {
						builder.append(doubleSpacer);
					}

					printSpacer = true;
					builder.append(telephoneIcon);
					builder.append(spacer);
					builder.append(OMSUtil.formatTelephoneNumberWithExtension(appointment.getPhone(), null, null));
				}

				if (OMSUtil.nullIfBlank(appointment.getLocation()) != null) {

					String telephoneIcon = telephoneIconHtml("home");

					if (printSpacer) {
						builder.append(doubleSpacer);
					}

					printSpacer = true;
					builder.append(telephoneIcon);
					builder.append(spacer);
					builder.append(OMSUtil.formatTelephoneNumberWithExtension(appointment.getLocation(), null, null));
				}

				if (OMSUtil.nullIfBlank(appointment.getContact()) != null) {

					String telephoneIcon = telephoneIconHtml("work");

					if (printSpacer) {
						builder.append(doubleSpacer);
					}

					builder.append(telephoneIcon);
					builder.append(spacer);
					builder.append(OMSUtil.formatTelephoneNumberWithExtension(appointment.getContact(), null, null));
				}

			}

		}

		if (builder.length() > 0) {
			// The leading break puts the contact block on its own line below the title.
			builder.insert(0, "<br>");
		}



		return builder.toString();
	}

	/**
	 * Maps "home" and "work" to their icons and every other type to the mobile icon; a null type
	 * throws NullPointerException from the String switch. Each icon path comes from the GUI labels
	 * bundle and is resolved as a class resource.
	 */
	private String telephoneIconHtml(String telephoneType) {
		String telephoneIcon;
		switch (telephoneType) {
		case "home":
			telephoneIcon = "<img src=\"" + OMSUtil.class.getResource(OMSUtil.getGuiLabels().getString("TELEPHONE_HOME_ICON")) + "\">";
			break;
		case "work":
			telephoneIcon = "<img src=\"" + OMSUtil.class.getResource(OMSUtil.getGuiLabels().getString("TELEPHONE_WORK_ICON")) + "\">";
			break;
		default:
			telephoneIcon = "<img src=\"" + OMSUtil.class.getResource(OMSUtil.getGuiLabels().getString("TELEPHONE_MOBILE_ICON")) + "\">";
		}

		return telephoneIcon;
	}

	/**
	 * Builds the QuickScreen section: a heading, the status text for results 1, 2 and 3, and the
	 * pre-approved amount unless the result is 2. Any other result value leaves the status text
	 * empty.
	 */
	private String careCreditResultHtml(QuickScreenResult result) {
		String cardholder = "";
		String status = "";

		Integer screenResult = result.getScreenResult();

		// The Integer is unboxed for the switch; the caller checks it is non-null first.
		switch (screenResult) {
		case 1:

			status += cardholder + OMSUtil.getGuiLabels().getString("CARECREDIT_PRE_APPROVED_LABEL");
			break;
		case 2:

			status += cardholder + OMSUtil.getGuiLabels().getString("CARECREDIT_DEFERRED_LABEL");


			break;
		case 3:
			status += cardholder + OMSUtil.getGuiLabels().getString("CARECREDIT_CARDHOLDER_LABEL");

			break;
		}

		String html = ("<br><br><b>" + OMSUtil.getGuiLabels().getString("CARECREDIT_QUICKSCREEN_RESULTS_LABEL") + "</b>");
		html += "<br>" + OMSUtil.getGuiLabels().getString("STATUS_LABEL") + ": " + status;

		// no amount is shown for deferred results
		if (screenResult.intValue() != 2 && result.getPreApprovedAmount() != null) {
			html += "<br>" + OMSUtil.getGuiLabels().getString("AMOUNT_LABEL") + result.getPreApprovedAmount().toString();
		}
		return html;
	}

	/**
	 * Shows the icon matching results 1 to 3; other values leave the label's icon and visibility
	 * as they were.
	 */
	private void setCareCreditIcon(Integer result) {

		switch (result) {
		case 1:
			careCreditLabel.setIcon(OMSUtil.loadIcon("ADMIN_TREE_CARECREDIT_LEAF_ICON_PRE_APPROVED_24"));
			careCreditLabel.setVisible(true);
			break;
		case 2:
			careCreditLabel.setIcon(OMSUtil.loadIcon("ADMIN_TREE_CARECREDIT_LEAF_ICON_DEFERRED_24"));
			careCreditLabel.setVisible(true);
			break;
		case 3:
			careCreditLabel.setIcon(OMSUtil.loadIcon("ADMIN_TREE_CARECREDIT_LEAF_ICON_24"));
			careCreditLabel.setVisible(true);
			break;
		}

	}

	/**
	 * Changes the zone of the format shared by all panels; the next setAppointment call replaces
	 * that format with one in the activity's location zone.
	 */
	public void setTimeZone(TimeZone timeZone) {
		timeFormat.setTimeZone(timeZone);


	}

	/**
	 * Redraws the stored activity photo scaled to the new height; does nothing when there is no
	 * activity or it has no image bytes.
	 */
	public void resizePhoto(int panelHeight) {

		if (appointment != null && appointment.getImageData() != null) {
			displayPhoto(appointment.getImageData(), panelHeight);
		}
	}

	/**
	 * Stores the bytes on the current activity so that resizePhoto can redraw them later, then
	 * scales and shows them once the panel has been laid out. Needs a non-null current activity
	 * when photos are enabled.
	 */
	public void displayPhoto(byte[] photo, Integer panelHeight) {

		if (photoEnabled) {

			appointment.setImageData(photo);

			photoLabel.removeAll();

			// A zero height means the panel is not laid out yet; the bytes are still stored but
			// nothing is drawn.
			if (getHeight() > 0) {
				try {
					// For example, a panelHeight of 120 with a 30 px header gives a 90 px image;
					// without a panel height the calendar list's current height is used.
					// Thumbnailator keeps the aspect ratio when only the height is set.
					Integer height = panelHeight == null ? calendarScroll.getHeight() : panelHeight - headerPanel.getHeight();

					// SerialBlob wraps the bytes so ImageIO can read them as a stream.
					Blob blob = new SerialBlob(photo);

					BufferedImage scaledImage = Thumbnails.of(ImageIO.read(blob.getBinaryStream())).height(height).asBufferedImage();

					//round the corners
					scaledImage = GUIUtil.roundImageCorners(scaledImage, 50, 50);

					photoLabel.setIcon(new ImageIcon(scaledImage));

					photoLabel.setVisible(true);

				}
				catch (SQLException e) {
					// Neither failure reaches the caller; each is only logged, and
					// setVisible(true) below is skipped.
					logger.error("Unable to convert photo to BLOB", e);
				}
				catch (Exception e) {
					logger.error("Unable to convert BLOB to image", e);
				}
			}
		}
	}

	public SchedulingActivity getAppointment() {
		return appointment;
	}

	/** 
	 * This method is called from within the constructor to 
	 * initialize the form. 
	 */
	private void initComponents() {

		// Builds the fixed layout: header labels in a flow panel at the top, and a center
		// GridBagLayout row holding the photo panel, calendar list, forms list and photo label.
		headerPanel = new JPanel();
		onlineBookingLabel = new JLabel();
		reminderLabel = new JLabel();
		statusLabel = new JLabel();
		linkedNoteLabel = new JLabel();
		timeLabel = new JLabel();
		locationLabel = new JLabel();
		centerPanel = new JPanel();
		photoPanel = new JPanel();
		calendarScroll = new JScrollPane();
		calendarList = new JList<String>();
		formsScroll = new JScrollPane();
		formsList = new JList<String>();
		photoLabel = new JLabel();

		setLayout(new BorderLayout(5, 0));

		headerPanel.add(onlineBookingLabel);

		headerPanel.add(reminderLabel);

		headerPanel.add(statusLabel);

		linkedNoteLabel.setFont(GuiConstants.plainFont);
		headerPanel.add(linkedNoteLabel);

		timeLabel.setFont(GuiConstants.boldFont);
		headerPanel.add(timeLabel);

		locationLabel.setHorizontalAlignment(JLabel.TRAILING);
		locationLabel.setEnabled(false);

		headerPanel.add(locationLabel);

		add(headerPanel, BorderLayout.NORTH);

		centerPanel.setPreferredSize(new java.awt.Dimension(343, 80));
		centerPanel.setLayout(new GridBagLayout());

		photoPanel.setBackground(new Color(255, 255, 255));
		photoPanel.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
		photoPanel.setMinimumSize(new java.awt.Dimension(23, 23));
		photoPanel.setPreferredSize(new java.awt.Dimension(166, 80));
		photoPanel.setLayout(new GridBagLayout());


		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 0;
		gridBagConstraints3.fill = GridBagConstraints.BOTH;
		gridBagConstraints3.anchor = GridBagConstraints.WEST;
		// The photo panel weighs 1 against 0.4 for each list, so 180 px of extra width splits into
		// 100, 40 and 40.
		gridBagConstraints3.weightx = 1.0;
		gridBagConstraints3.weighty = 1.0;

		gridBagConstraints3.insets = new Insets(0, 5, 0, 5);
		centerPanel.add(photoPanel, gridBagConstraints3);

		calendarScroll.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
		calendarScroll.setPreferredSize(new java.awt.Dimension(162, 36));

		calendarList.setFont(new Font("Dialog", Font.PLAIN, 12));
		calendarList.setLayoutOrientation(JList.VERTICAL_WRAP);
		// Vertical wrap with -1 visible rows fills as many rows as the height allows, then wraps
		// into further columns.
		calendarList.setVisibleRowCount(-1);
		calendarScroll.setViewportView(calendarList);

		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 1;
		gridBagConstraints4.gridy = 0;
		gridBagConstraints4.fill = GridBagConstraints.BOTH;
		gridBagConstraints4.weightx = 0.4;
		gridBagConstraints4.weighty = 1.0;
		gridBagConstraints4.insets = new Insets(0, 0, 0, 5);
		centerPanel.add(calendarScroll, gridBagConstraints4);



		formsScroll.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
		formsScroll.setPreferredSize(new java.awt.Dimension(162, 36));

		formsList.setFont(GuiConstants.plainFont);
		formsList.setCellRenderer(new FormListCellRenderer());
		formsList.setLayoutOrientation(JList.VERTICAL_WRAP);
		formsList.setVisibleRowCount(-1);
		formsScroll.setViewportView(formsList);

		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 2;
		gridBagConstraints5.gridy = 0;
		gridBagConstraints5.fill = GridBagConstraints.BOTH;
		gridBagConstraints5.weightx = 0.4;
		gridBagConstraints5.weighty = 1.0;
		gridBagConstraints5.insets = new Insets(0, 0, 0, 5);
		centerPanel.add(formsScroll, gridBagConstraints5);




		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		// Default relative constraints place the photo label after the previously added component
		// in the row.
		gridBagConstraints2.fill = GridBagConstraints.BOTH;

		centerPanel.add(photoLabel, gridBagConstraints2);

		add(centerPanel, BorderLayout.CENTER);

	}

	/**
	 * Stores the fetched bytes on clientEntity so the next activity for the same client finds them
	 * without a fetch, then displays them. Nothing happens when photos are disabled or no client
	 * is set. The result must be a byte array.
	 */
	@Override
	public void handleSuccess(Object result) {
		if (photoEnabled && clientEntity != null) {

			byte[] imageData = (byte[]) result;

			clientEntity.setPhoto(imageData);

			displayPhoto(imageData, null);
		}
	}

	/**
	 * A failed fetch changes nothing on screen and logs nothing.
	 */
	@Override
	public void handleError() {

	}


}
