package com.norvaza.scheduling.client.ui.main;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.ComboPopupListener;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.client.ui.common.HoverToggleButton;
import com.norvaza.scheduling.client.ui.common.LocalizedPanel;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.SchedulingLocation;
import com.norvaza.scheduling.common.notification.EventNotification;
import com.norvaza.scheduling.common.util.SchedulingUtil;
import com.miginfocom.beans.ActivityAShapeBean;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.border.Border;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * SchedulingMainPanel Holds and manages the principal components for the Scheduling Application.
 */
public class SchedulingMainPanel extends LocalizedPanel implements ResultCallback, PropertyChangeListener
{

	/**
	 * While this is null, getEventNotification skips both in-clinic removal checks.
	 */
	protected InClinicPanel inClinicPanel = null;

	// controls access to the scheduling client GUI
	protected User loggedOnUser;

	protected int daysInWorkWeek;

	/**
	 * Only while this is true can a status change update the in-clinic patient list.
	 */
	protected boolean showInClinicPatients = false;

	/**
	 * Builds the event popup menu, the split panes and the toolbar row of the panel.
	 */
	private void initComponents()
	{

		activityAShapeBean1 = new ActivityAShapeBean();
		activityAShapeBean2 = new ActivityAShapeBean();
		jPopupMenu1 = new JPopupMenu();
		jMenuItem3 = new JMenuItem();
		jMenuItem9 = new JMenuItem();
		jSeparator2 = new JPopupMenu.Separator();
		jMenuItem1 = new JMenuItem();
		jMenuItem2 = new JMenuItem();
		jMenuItem6 = new JMenuItem();
		jMenu1 = new JMenu();
		jSeparator6 = new JPopupMenu.Separator();
		pinEventMenuItem = new JMenuItem();
		jMenuItem7 = new JMenuItem();
		jSeparator5 = new JPopupMenu.Separator();
		jMenuItem12 = new JMenuItem();
		linkJournalEntriesMenuItem = new JMenuItem();
		jMenuItem11 = new JMenuItem();
		jSeparator4 = new JPopupMenu.Separator();
		joinVideoConferenceMenuItem = new JMenuItem();
		sendVideoConferenceInstructionsMenuItem = new JMenuItem();
		initiateVideoConferenceMenuItem = new JMenuItem();
		formsRequestMenuItemsSeparator = new JPopupMenu.Separator();
		sendFormsRequestMenuItem = new JMenuItem();
		viewFormsRequestFormsMenu = new JMenu();
		jSeparator1 = new JSeparator();
		jMenuItem4 = new JMenuItem();
		jMenuItem5 = new JMenuItem();
		jPopupMenu2 = new JPopupMenu();
		mainSplitPane = new JSplitPane();
		jPanel1 = new JPanel();
		westSplitPane = new JSplitPane();
		jPanel2 = new JPanel();
		eastSplitPane = new JSplitPane();
		jScrollPane1 = new JScrollPane();
		jTextArea1 = new JTextArea();
		jPanel3 = new JPanel();
		// The toolbar receives daysInWorkWeek once, at construction. The field must be assigned
		// before initComponents runs, or the toolbar gets the int default of 0.
		schedulingToolbarPanel1 = new CalendarToolbarPanel(daysInWorkWeek);
		jComboBox1 = new JComboBox();
		jPanel4 = new JPanel();
		jLabel1 = new JLabel();
		jPanel5 = new JPanel();
		jToggleButton1 = new HoverToggleButton();
		jToggleButton2 = new HoverToggleButton();
		jToggleButton3 = new HoverToggleButton();

		// Font style 0 is Font.PLAIN, so both beans draw plain text at 11 points.
		activityAShapeBean1.setPaintContext("disabled");
		activityAShapeBean1.setTextFont(new Font("SansSerif", 0, 11));
		activityAShapeBean1.setTextTemplate(getDefaultEventTextTemplate());
		activityAShapeBean1.setTitleTemplate(getDefaultEventTitleTemplate());

		activityAShapeBean2.setTextFont(new Font("SansSerif", 0, 11));
		// With an empty text template, this bean draws only its title line: the start time
		// followed by the event title.
		activityAShapeBean2.setTextTemplate("");
		activityAShapeBean2.setTitleFont(new Font("sansserif", 0, 11));
		activityAShapeBean2.setTitleTemplate("$startTime$ $eventTitle$");

		jPopupMenu1.setFont(new Font("Dialog", 0, 12));
		// Only the closing of the menu is forwarded to a handler. Opening and cancelling do
		// nothing here.
		jPopupMenu1.addPopupMenuListener(new PopupMenuListener()
		{

			@Override
			public void popupMenuCanceled(PopupMenuEvent evt)
			{
			}

			@Override
			public void popupMenuWillBecomeInvisible(PopupMenuEvent evt)
			{
				jPopupMenu1PopupMenuWillBecomeInvisible(evt);
			}

			@Override
			public void popupMenuWillBecomeVisible(PopupMenuEvent evt)
			{
			}
		});

		jMenuItem3.setText("jMenuItem3");
		jMenuItem3.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				jMenuItem3ActionPerformed(evt);
			}
		});
		jPopupMenu1.add(jMenuItem3);

		jMenuItem9.setText("jMenuItem9");
		jMenuItem9.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				jMenuItem9ActionPerformed(evt);
			}
		});
		jPopupMenu1.add(jMenuItem9);
		jPopupMenu1.add(jSeparator2);

		jMenuItem1.setFont(new Font("Dialog", 0, 12));
		jMenuItem1.setText(labels.getString("DELETE_EVENT_MENU_ITEM"));
		jMenuItem1.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				jMenuItem1ActionPerformed(evt);
			}
		});
		jPopupMenu1.add(jMenuItem1);

		jMenuItem2.setFont(new Font("Dialog", 0, 12));
		jMenuItem2.setText(labels.getString("EDIT_EVENT_DETAILS_MENU_ITEM"));
		jMenuItem2.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				jMenuItem2ActionPerformed(evt);
			}
		});
		jPopupMenu1.add(jMenuItem2);

		jMenuItem6.setFont(new Font("Dialog", 0, 12));
		jMenuItem6.setText(labels.getString("EVENT_HISTORY_MENU_ITEM"));
		jMenuItem6.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				jMenuItem6ActionPerformed(evt);
			}
		});
		jPopupMenu1.add(jMenuItem6);

		jMenu1.setText(labels.getString("CHANGE_STATUS_MENU_ITEM"));
		jMenu1.setFont(new Font("Dialog", 0, 12));
		jPopupMenu1.add(jMenu1);
		jPopupMenu1.add(jSeparator6);

		pinEventMenuItem.setFont(GuiConstants.plainFont);
		pinEventMenuItem.setText(labels.getString("PIN_EVENT_MENU_ITEM"));
		pinEventMenuItem.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				pinEventMenuItemActionPerformed(evt);
			}
		});
		jPopupMenu1.add(pinEventMenuItem);

		jMenuItem7.setText(labels.getString("RESCHEDULE_MENU_ITEM"));
		jMenuItem7.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				jMenuItem7ActionPerformed(evt);
			}
		});
		jPopupMenu1.add(jMenuItem7);
		jPopupMenu1.add(jSeparator5);

		jMenuItem12.setFont(GuiConstants.plainFont);
		jMenuItem12.setText(labels.getString("CREATE_NEW_JOURNAL_NOTE_MENU_ITEM"));
		jMenuItem12.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				jMenuItem12ActionPerformed(evt);
			}
		});
		jPopupMenu1.add(jMenuItem12);

		linkJournalEntriesMenuItem.setFont(GuiConstants.plainFont);
		linkJournalEntriesMenuItem.setText(labels.getString("LINK_JOURNAL_NOTES_MENU_ITEM"));
		linkJournalEntriesMenuItem.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				linkJournalEntriesMenuItemActionPerformed(evt);
			}
		});
		jPopupMenu1.add(linkJournalEntriesMenuItem);

		jMenuItem11.setFont(GuiConstants.plainFont);
		jMenuItem11.setText(labels.getString("VIEW_JOURNAL_NOTES_MENU_ITEM"));
		jMenuItem11.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				jMenuItem11ActionPerformed(evt);
			}
		});
		jPopupMenu1.add(jMenuItem11);
		jPopupMenu1.add(jSeparator4);

		joinVideoConferenceMenuItem.setFont(GuiConstants.plainFont);
		joinVideoConferenceMenuItem.setIcon(OMSUtil.loadIcon("JOIN_VIDEOCONFERENCE_MENU_ICON"));
		joinVideoConferenceMenuItem.setText(OMSUtil.getGuiLabels().getString("JOIN_VIDEOCONFERENCE_MENU_ITEM"));
		joinVideoConferenceMenuItem.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				joinVideoConferenceMenuItemActionPerformed(evt);
			}
		});
		jPopupMenu1.add(joinVideoConferenceMenuItem);

		sendVideoConferenceInstructionsMenuItem.setFont(GuiConstants.plainFont);
		sendVideoConferenceInstructionsMenuItem.setIcon(OMSUtil.loadIcon("SEND_VIDEOCONFERENCE_INSTRUCTIONS_MENU_ICON"));
		sendVideoConferenceInstructionsMenuItem.setText(OMSUtil.getGuiLabels().getString("SEND_VIDEOCONFERENCE_INSTRUCTIONS_MENU_ITEM"));
		sendVideoConferenceInstructionsMenuItem.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				sendVideoConferenceInstructionsMenuItemActionPerformed(evt);
			}
		});
		jPopupMenu1.add(sendVideoConferenceInstructionsMenuItem);

		initiateVideoConferenceMenuItem.setFont(GuiConstants.plainFont);
		initiateVideoConferenceMenuItem.setIcon(OMSUtil.loadIcon("INITIATE_VIDEOCONFERENCE_MENU_ICON"));
		initiateVideoConferenceMenuItem.setText(OMSUtil.getGuiLabels().getString("INITIATE_VIDEOCONFERENCE_MENU_ITEM"));
		initiateVideoConferenceMenuItem.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				initiateVideoConferenceMenuItemActionPerformed(evt);
			}
		});
		jPopupMenu1.add(initiateVideoConferenceMenuItem);
		jPopupMenu1.add(formsRequestMenuItemsSeparator);

		sendFormsRequestMenuItem.setFont(GuiConstants.plainFont);
		sendFormsRequestMenuItem.setIcon(loadIcon("FORMS_REQUEST_ICON"));
		sendFormsRequestMenuItem.setText(labels.getString("SEND_FORMS_REQUEST_MENU_ITEM"));
		// loggedOnUser must already be set before initComponents runs. This line and the client
		// details item below both read it during construction.
		sendFormsRequestMenuItem.setEnabled(getLoggedOnUser().hasPrivilege(57L));
		sendFormsRequestMenuItem.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				sendFormsRequestMenuItemActionPerformed(evt);
			}
		});
		jPopupMenu1.add(sendFormsRequestMenuItem);

		viewFormsRequestFormsMenu.setText(labels.getString("VIEW_FORMS_MENU_ITEM"));
		viewFormsRequestFormsMenu.setFont(GuiConstants.plainFont);
		jPopupMenu1.add(viewFormsRequestFormsMenu);
		jPopupMenu1.add(jSeparator1);

		jMenuItem4.setFont(new Font("Dialog", 0, 12));
		jMenuItem4.setIcon(loadIcon("CLIENT_ICON"));
		jMenuItem4.setText(labels.getString("CLIENT_DETAILS_MENU_ITEM"));
		jMenuItem4.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				jMenuItem4ActionPerformed(evt);
			}
		});
		// The client details item stays disabled unless the logged on user holds privilege 31.
		jMenuItem4.setEnabled(loggedOnUser.hasPrivilege(31L));
		jPopupMenu1.add(jMenuItem4);

		jMenuItem5.setFont(new Font("Dialog", 0, 12));
		jMenuItem5.setText(labels.getString("LINK_TO_CLIENT_MENU_ITEM"));
		jMenuItem5.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				jMenuItem5ActionPerformed(evt);
			}
		});
		jPopupMenu1.add(jMenuItem5);

		jPopupMenu2.setFont(new Font("Dialog", 0, 12));

		// Reacts only to the panel being shown. Resizing and moving are ignored.
		addComponentListener(new ComponentAdapter()
		{

			@Override
			public void componentShown(ComponentEvent evt)
			{
				formComponentShown(evt);
			}
		});
		setLayout(new GridBagLayout());

		jPanel1.setLayout(new GridBagLayout());

		westSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		jPanel1.add(westSplitPane, gridBagConstraints);

		mainSplitPane.setLeftComponent(jPanel1);

		jPanel2.setLayout(new BorderLayout());

		eastSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);

		jTextArea1.setColumns(20);
		jTextArea1.setRows(5);
		jScrollPane1.setViewportView(jTextArea1);

		eastSplitPane.setBottomComponent(jScrollPane1);

		jPanel2.add(eastSplitPane, BorderLayout.CENTER);

		mainSplitPane.setRightComponent(jPanel2);

		// The main split pane fills the remaining space below the toolbar row and grows in both
		// directions.
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		add(mainSplitPane, gridBagConstraints1);

		jPanel3.setAlignmentX(0.0F);
		jPanel3.setAlignmentY(0.0F);
		jPanel3.setLayout(new GridBagLayout());

		schedulingToolbarPanel1.setAlignmentX(0.0F);
		schedulingToolbarPanel1.setAlignmentY(0.0F);
		// Columns of the toolbar row, from left to right: 0 toolbar panel, 1 availability toggle,
		// 2 quick-adds toggle, 3 online bookings toggle, 4 location combo, 5 refresh indicator.
		// Only columns 0 and 4 take extra width.
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.anchor = GridBagConstraints.WEST;
		gridBagConstraints2.weighty = 1.0;
		gridBagConstraints2.insets = new Insets(5, 10, 5, 5);
		jPanel3.add(schedulingToolbarPanel1, gridBagConstraints2);

		Border border = BorderFactory.createEmptyBorder(0, 10, 0, 0);
		jComboBox1.setBorder(border);
		jComboBox1.setFont(new Font("Dialog", 0, 12));
		jComboBox1.setMaximumRowCount(20);
		ComboPopupListener comboPopupListener = new ComboPopupListener(true, false);
		jComboBox1.addPopupMenuListener(comboPopupListener);
		// The prototype value spares the combo from measuring every item. The explicit sizes below
		// then keep the combo between 300 and 350 pixels wide.
		jComboBox1.setPrototypeDisplayValue("ItemWWW");
		jComboBox1.setMinimumSize(new Dimension(300, 25));
		jComboBox1.setPreferredSize(new Dimension(350, 25));
		jComboBox1.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				jComboBox1ActionPerformed(evt);
			}
		});
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 4;
		gridBagConstraints3.gridy = 0;
		gridBagConstraints3.anchor = GridBagConstraints.EAST;
		gridBagConstraints3.weightx = 1.0;
		jPanel3.add(jComboBox1, gridBagConstraints3);

		jPanel4.setMaximumSize(new Dimension(22, 22));
		jPanel4.setPreferredSize(new Dimension(22, 22));
		// CardLayout shows the first card added. The refreshing icon is therefore visible until
		// something switches to "card3", the empty panel. Callers refer to these card names as
		// strings.
		jPanel4.setLayout(new CardLayout());

		jLabel1.setIcon(new ImageIcon(getClass().getResource("/com/norvaza/scheduling/client/ui/resources/icons/refreshing_22.gif")));
		jLabel1.setFocusable(false);
		jPanel4.add(jLabel1, "card2");
		jPanel4.add(jPanel5, "card3");

		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 5;
		gridBagConstraints4.gridy = 0;
		gridBagConstraints4.anchor = GridBagConstraints.EAST;
		gridBagConstraints4.insets = new Insets(0, 10, 0, 10);
		jPanel3.add(jPanel4, gridBagConstraints4);

		jToggleButton1.setFont(new Font("Dialog", 0, 12));
		jToggleButton1.setIcon(loadIcon("QUICKADDS_ONLY_ICON"));
		jToggleButton1.setText("");
		jToggleButton1.setToolTipText(labels.getString("QUICKADDS_ONLY_LABEL"));
		jToggleButton1.setFocusPainted(false);
		jToggleButton1.setPreferredSize(new Dimension(42, 42));
		jToggleButton1.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				jToggleButton1ActionPerformed(evt);
			}
		});
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 2;
		gridBagConstraints5.gridy = 0;
		gridBagConstraints5.insets = new Insets(0, 0, 0, 5);
		jPanel3.add(jToggleButton1, gridBagConstraints5);

		jToggleButton2.setFont(new Font("Dialog", 0, 12));
		jToggleButton2.setIcon(loadIcon("ONLINE_BOOKING_FILTER_ICON"));
		jToggleButton2.setText("");
		jToggleButton2.setToolTipText(labels.getString("ONLINE_BOOKINGS_ONLY_LABEL"));
		jToggleButton2.setFocusPainted(false);
		jToggleButton2.setPreferredSize(new Dimension(42, 42));
		jToggleButton2.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				jToggleButton2ActionPerformed(evt);
			}
		});
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 3;
		gridBagConstraints6.gridy = 0;
		gridBagConstraints6.insets = new Insets(0, 0, 0, 5);
		jPanel3.add(jToggleButton2, gridBagConstraints6);

		jToggleButton3.setIcon(loadIcon("SHOW_CALENDAR_AVAILABILITY_ICON"));
		jToggleButton3.setToolTipText(labels.getString("SHOW_AVAILABILITY_BUTTON_LABEL"));
		jToggleButton3.setFocusPainted(false);
		jToggleButton3.setPreferredSize(new Dimension(42, 42));
		jToggleButton3.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				jToggleButton3ActionPerformed(evt);
			}
		});
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.gridx = 1;
		gridBagConstraints7.gridy = 0;
		gridBagConstraints7.anchor = GridBagConstraints.EAST;
		gridBagConstraints7.insets = new Insets(0, 0, 0, 5);
		jPanel3.add(jToggleButton3, gridBagConstraints7);

		// The toolbar row sits at grid row 0 of this panel, and the split panes sit at row 1. Only
		// the split panes take extra vertical space.
		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		gridBagConstraints8.gridx = 0;
		gridBagConstraints8.gridy = 0;
		gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints8.anchor = GridBagConstraints.WEST;
		gridBagConstraints8.weightx = 1.0;
		add(jPanel3, gridBagConstraints8);

	}

	private ActivityAShapeBean activityAShapeBean1;
	private ActivityAShapeBean activityAShapeBean2;
	private JSplitPane eastSplitPane;
	JPopupMenu.Separator formsRequestMenuItemsSeparator;
	protected JMenuItem initiateVideoConferenceMenuItem;
	private JComboBox jComboBox1;
	private JLabel jLabel1;
	JMenu jMenu1;
	JMenuItem jMenuItem1;
	JMenuItem jMenuItem11;
	JMenuItem jMenuItem12;
	JMenuItem jMenuItem2;
	JMenuItem jMenuItem3;
	JMenuItem jMenuItem4;
	JMenuItem jMenuItem5;
	private JMenuItem jMenuItem6;
	JMenuItem jMenuItem7;
	JMenuItem jMenuItem9;
	private JPanel jPanel1;
	private JPanel jPanel2;
	protected JPanel jPanel3;
	private JPanel jPanel4;
	private JPanel jPanel5;
	JPopupMenu jPopupMenu1;
	JPopupMenu jPopupMenu2;
	private JScrollPane jScrollPane1;
	JSeparator jSeparator1;
	JPopupMenu.Separator jSeparator2;
	JPopupMenu.Separator jSeparator4;
	JPopupMenu.Separator jSeparator5;
	JPopupMenu.Separator jSeparator6;
	private JTextArea jTextArea1;
	private JToggleButton jToggleButton1;
	private JToggleButton jToggleButton2;
	private JToggleButton jToggleButton3;
	protected JMenuItem joinVideoConferenceMenuItem;
	JMenuItem linkJournalEntriesMenuItem;
	private JSplitPane mainSplitPane;
	JMenuItem pinEventMenuItem;
	private CalendarToolbarPanel schedulingToolbarPanel1;
	JMenuItem sendFormsRequestMenuItem;
	protected JMenuItem sendVideoConferenceInstructionsMenuItem;
	JMenu viewFormsRequestFormsMenu;
	private JSplitPane westSplitPane;

	/**
	 * Decides what, if anything, to broadcast after an event's status changes. A removal from the
	 * in-clinic view takes priority over every other notification. Otherwise a notification is
	 * built only for a real status change on today's event. For example, a move from 6 to 5 today,
	 * with provider notification off and showInClinicPatients true, yields updateInClinicPatients
	 * true and notifyProvider false.
	 */
	public EventNotification getEventNotification(long eventId, long recurrenceId, int statusFromClient, int statusToClient,
			Calendar eventStartDate, Long calendarId, String patientIDString)
	{

		EventNotification eventNotification = null;
		boolean removeEventFromInClinic = false;
		// A missing panel or a null event list leaves the removal flag false.
		if (inClinicPanel != null && inClinicPanel.getEvents() != null)
		{
			for (EventInformation event : inClinicPanel.getEvents())
			{
				// Events match on both event id and recurrence id, so other occurrences of the
				// same recurring event are left alone. The loop does not stop at the first match,
				// and any matching entry can set the flag.
				if (event.getEventId() == eventId && event.getRecurrenceId() == recurrenceId)
				{
					// a matching event only stays in the in clinic panel when it moves to status 5, 9 or 6 on the same date
					if ((statusToClient != 5 && statusToClient != 9 && statusToClient != 6)
							|| !SchedulingUtil.areTheSameDate(event.getStartDate().getTime(), eventStartDate.getTime()))
					{
						removeEventFromInClinic = true;
					}

				}
			}
		}

		// This second removal rule is only checked when the first rule kept the event and an
		// in-clinic panel exists. It applies only while the selected location has id 0, and only
		// to a change from 6 to 7.
		if (!removeEventFromInClinic && inClinicPanel != null)
		{
			SchedulingLocation location = (SchedulingLocation) jComboBox1.getSelectedItem();
			if (location.getLocationId() == 0)
			{
				if (statusFromClient == 6 && statusToClient == 7)
				{
					removeEventFromInClinic = true;
				}
			}
		}

		if (removeEventFromInClinic)
		{
			// event should be removed from in clinic view
			eventNotification = new EventNotification();
			eventNotification.setRemoveFromInClinic(true);
		}
		else
		{
			// Status 3 can notify the provider but never updates the in-clinic list. Status 6 does
			// the opposite. Statuses 5 and 9 can do both.
			if (statusFromClient != statusToClient // changed from previous state
					&& SchedulingUtil.isTodaysDate(eventStartDate.getTime()) && // changed only happens to today's events
					(// should we notify the provider? (for status changed state)
					(getInstance().isNotifyOnEventStatusChange() // allow notification of event status change
					&&
					(statusToClient == 5 || statusToClient == 9 || statusToClient == 3))

								||

								// should in clinic panel be notified
								(showInClinicPatients// the 'in clinic' panel should be visible
								&&
								(statusToClient == 5 || statusToClient == 9 || statusToClient == 6)))

			)

			{
				// event status change should be broadcast

				eventNotification = new EventNotification();

				// Patient notes are explicitly left empty in status-change notifications; only the
				// patient id string is passed along.
				eventNotification.setPatientNotes(null);
				eventNotification.setPatientIDString(patientIDString);
				// The provider is whoever owns the event's calendar, not the logged on user.
				eventNotification.setProviderId((getCalendarById(calendarId)).getUserId());
				// ensure that the update is not sent back to that same user
				boolean isOnline = (statusToClient == 5 || statusToClient == 9 || statusToClient == 3);
				// This needs all three conditions together: provider notification is on, the
				// calendar's user differs from the logged on user, and the new status is 5, 9 or
				// 3.
				eventNotification.setNotifyProvider(getInstance().isNotifyOnEventStatusChange()
						&& ((getCalendarById(calendarId)).getUserId() != loggedOnUser.getUserId()) && isOnline);

				// This is the same status set as the in-clinic branch of the condition above. Keep
				// the two in step, or a notification could be sent with nothing flagged.
				boolean isInClinic = (statusToClient == 5 || statusToClient == 9 || statusToClient == 6);
				eventNotification.setUpdateInClinicPatients(showInClinicPatients && isInClinic);

			}

		}

		// null when nothing needs to be sent
		return eventNotification;
	}

}
