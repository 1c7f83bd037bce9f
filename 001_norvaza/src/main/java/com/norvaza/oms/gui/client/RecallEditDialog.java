/*
 * Modal dialog that creates a recall for a client or edits an existing one; a null recall passed
 * to the constructor means create mode. The constructor builds the controls, fills the combos from
 * global settings, sets the starting dates and attaches listeners, and every control change ends
 * in updateSaveEnabled, which decides whether Save is enabled. onSave copies the control values
 * into the recall and hands it to the GUI controller with this dialog as callback. handleSuccess
 * then tells property listeners about an updated recall, or passes a new one to resultHandler, and
 * closes the dialog.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.CancelRecallReason;
import com.norvaza.oms.common.client.ClientInformation;
import com.norvaza.oms.common.client.ClientRecallInformation;
import com.norvaza.oms.common.client.RecallStatus;
import com.norvaza.oms.common.client.RecallType;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.CalendarButton;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import hirondelle.date4j.DateTime;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.MaskFormatter;

public class RecallEditDialog extends OMSDialog implements ResultCallback
{
	/**
	 * Set from the client-wide prescriber flag; when true, only practitioners are offered as
	 * assignees.
	 */
	private final boolean practitionerMode;
	/**
	 * Time the dialog was built; a new recall's date must not fall before it, and it becomes the
	 * cancelled time when a cancel reason is chosen.
	 */
	private final Date createdDate;
	/**
	 * Starting recall date, lower bound for the follow-up date, and fallback recall date in onSave
	 * when the picker holds none.
	 */
	private final DateTime defaultDate;
	private boolean inputValid;
	private boolean isDirty = false;
	private ClientRecallInformation recallInfo;
	/**
	 * False only when the constructor received no recall; it selects the validation rules, which
	 * controller call saves, and how the success result is handled.
	 */
	private boolean isExisting = true;
	/**
	 * Receives the success result for new recalls only; updated recalls notify property listeners
	 * instead.
	 */
	private ResultCallback resultHandler;
	private ClientInformation clientInfo;
	/**
	 * When true, Save stays disabled until a cancel reason is chosen, and the combo placeholder
	 * reads as a prompt rather than None.
	 */
	private boolean cancelRequired;
	/**
	 * Carries the recallChanged event fired after an existing recall is updated.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	/**
	 * When true, the assignee list holds only the current user and cannot be changed.
	 */
	private boolean assignToCurrentUser;
	/**
	 * Package-private so RecallDateListener can read the selection and close the popup.
	 */
	CalendarButton recallDatePicker;
	CalendarButton followUpDatePicker;
	private JButton saveButton;

	private JButton cancelButton;
	private JComboBox assigneeCombo;
	private JComboBox statusCombo;
	private JLabel followUpLabel;
	private JLabel recallDateLabel;
	private JLabel typeLabel;
	private JLabel assigneeLabel;
	private JLabel notesLabel;
	private JLabel outcomeLabel;
	private JLabel statusLabel;
	private JPanel buttonPanel;
	private JScrollPane notesScroll;
	private JTextArea notesArea;
	JTextField recallDateField;
	JFormattedTextField followUpField;
	private JComboBox cancelReasonCombo;
	private JComboBox typeCombo;
	private JCheckBox urgentCheck;

	public RecallEditDialog(
		Frame parent,
		boolean localCalendarRecall,
		ClientInformation clientInfo,
		ClientRecallInformation recallInfo,
		DateTime defaultDate,
		ResultCallback resultHandler,
		boolean cancelRequired,
		boolean assignToCurrentUser)
	{
		super(parent, localCalendarRecall);

		practitionerMode = OMSClient.isRecallsOnlyPrescriber();
		createdDate = new Date();
		this.defaultDate = defaultDate;

		this.recallInfo = recallInfo;
		this.resultHandler = resultHandler;
		this.clientInfo = clientInfo;
		this.cancelRequired = cancelRequired;
		this.assignToCurrentUser = assignToCurrentUser;

		// Create mode: a manual recall is built and tied to the client, its quick-add flag and its
		// trip.
		if (this.recallInfo == null)
		{
			isExisting = false;
			this.recallInfo = new ClientRecallInformation();
			this.recallInfo.setManual(true);
			this.recallInfo.setClientID(clientInfo);
			this.recallInfo.setClientQuickAdd(clientInfo.isQuickAdd());
			this.recallInfo.setTripId(clientInfo.getTripId());
		}

		// Must run before the populate calls and the tooltip below, which use the controls it
		// creates.
		initComponents();

		// Fills the two placeholders in the tooltip text with the configured notification days
		// ahead and next event interval.
		urgentCheck.setToolTipText(guiLabels.getString("REQUIRED_RECALL_TOOLTIP_LABEL").replace("<recallToolbarNotificationDaysAhead>", Integer.toString(gs.getRecallToolbarNotificationDaysAhead()))
			.replace("<recallToolbarNotificationNextEventInterval>", Integer.toString(gs.getRecallToolbarNotificationNextEventInterval())));

		// Tests the parameter, not the field replaced above, so this branch runs only when an
		// existing recall is edited.
		if (recallInfo != null)
		{
			this.setTitle(guiLabels.getString("EDIT_RECALL_DIALOG_TITLE"));
			saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
			populateCancelReasons(recallInfo);
			populateAssignees(recallInfo.getAssignedUserId());
			populateRecallTypes(recallInfo);
			populateStatuses(recallInfo);
			notesArea.append(recallInfo.getNotes());
			urgentCheck.setSelected(recallInfo.isUrgent());
		}
		else
		{
			this.setTitle(guiLabels.getString("ADD_RECALL_BUTTON_TITLE"));
			saveButton.setText(guiLabels.getString("CREATE_BUTTON"));
			// The null arguments select the new-recall paths in each populate method.
			populateCancelReasons((ClientRecallInformation)null);
			// Passes null unless assignToCurrentUser is set, letting populateAssignees fall back
			// to the client's practitioner or None.
			populateAssignees((assignToCurrentUser ? OMSClient.getCurrentUser().getUserId() : null));
			populateRecallTypes((ClientRecallInformation)null);
			populateStatuses((ClientRecallInformation)null);
		}

		// With follow-up dates enabled, a stored follow-up date is shown; otherwise the picker
		// starts at the default date but the field stays empty, so no follow-up is saved unless
		// one is entered.
		if (OMSClient.isRecallFollowUpDate())
		{
			if ((recallInfo != null) && (recallInfo.getFollowUpDate() != null))
			{
				followUpDatePicker.setSelectedDate(OMSUtil.convertDateTimeToDate(recallInfo.getFollowUpDate(), gs.getClinicTimeZone()));
				followUpField.setText(followUpDatePicker.getSelectedDateString());
			}
			else
			{
				followUpDatePicker.setSelectedDate(OMSUtil.convertDateTimeToDate(this.defaultDate, gs.getClinicTimeZone()));
				followUpField.setText("");
			}
		}
		else
		{
			// The follow-up controls are hidden when the feature is off.
			followUpLabel.setVisible(false);
			followUpField.setVisible(false);
			followUpDatePicker.setVisible(false);
		}

		// The recall date picker always starts at the default date, also when an existing recall
		// is edited, and onSave stores the picker's date.
		recallDatePicker.setSelectedDate(OMSUtil.convertDateTimeToDate(this.defaultDate, gs.getClinicTimeZone()));
		recallDateField.setText(recallDatePicker.getSelectedDateString());
		recallDatePicker.getMonthView().addActionListener(new RecallDateListener(this));
		// Keeps the follow-up calendar from offering days before the default date, matching the
		// follow-up check in updateSaveEnabled.
		followUpDatePicker.getMonthView().setLowerBound(OMSUtil.convertDateTimeToDate(this.defaultDate, gs.getClinicTimeZone()));
		followUpDatePicker.getMonthView().addActionListener(new RecallFollowUpDateListener(this));
		// Typing in the follow-up field fires no action event, so its text is watched through a
		// document listener.
		followUpField.getDocument().addDocumentListener(new RefreshOnEditListener(this));
		// Enter presses Save whenever Save is enabled.
		this.getRootPane().setDefaultButton(saveButton);
		// Sets the first Save state once all controls are filled.
		updateSaveEnabled();
	}

	/**
	 * Populates the assignees drop down.
	 * @param assignedUserId the selected user (can be null)
	 */
	private void populateAssignees(final Long assignedUserId)
	{
		List users = new LinkedList();

		// In current-user mode the list holds only that user and the combo is locked.
		if (assignToCurrentUser)
		{
			users.add(OMSClient.getCurrentUser());
			assigneeCombo.setEnabled(false);
		}
		else if (gs.getBranchUsers() != null)
		{
			for (User user : gs.getBranchUsers())
			{
				// A user is kept if already assigned to this recall, even when inactive, or if
				// active, a practitioner when practitionerMode is set, and without role id 5.
				if (((assignedUserId != null) && (user.getUserId() == assignedUserId)) ||
					(user.isActive() && (!practitionerMode || (practitionerMode && user.isPractitioner())) && !user.getRoleIds().contains(5)))
				{
					users.add(user);
				}
			}
		}

		// Sorting uses the natural order of User; None is inserted after sorting so it stays at
		// index 0.
		Collections.sort(users);
		DefaultComboBoxModel model = new DefaultComboBoxModel(users.toArray());
		assigneeCombo.setModel(model);
		// Index 0 is a placeholder user with id -1 labelled None; updateSaveEnabled and onSave
		// treat only indexes above 0 as a real assignee.
		User none = new User();
		none.setUserId((long)-1);
		none.setLastname(guiLabels.getString("NONE_LABEL"));
		none.setUsername(guiLabels.getString("NONE_LABEL"));
		model.insertElementAt(none, 0);

		final Long practitionerId = clientInfo.getPractitionerId();

		// Selection order: the recall's assignee, else the client's practitioner when input field
		// 35 has required status 2, else None; both lookups build the user id with the first
		// branch's id.
		if (assignedUserId != null)
		{
			assigneeCombo.setSelectedItem(gs.getUser(new UserID(gs.getBranches().get(0).getItemId(), assignedUserId)));
		}
		// Try to pre-select the client's practitioner
		else if ((practitionerId != null) && (gs.getInputField(35L).getRequiredStatus() == 2L))
		{
			assigneeCombo.setSelectedItem(gs.getUser(new UserID(gs.getBranches().get(0).getItemId(), practitionerId)));
		}
		else
		{
			assigneeCombo.setSelectedIndex(0);
		}
	}

	/**
	 * Populates the recall type drop down.
	 * @param recallInfo the ClientRecallInformation instance
	 */
	private void populateRecallTypes(final ClientRecallInformation recallInfo)
	{
		List recallTypes = new ArrayList();
		Long defaultType = null;

		// An existing non-manual recall shows only its stored type description in a locked combo;
		// that entry has no id, and onSave reads the combo only for manual recalls.
		if ((recallInfo != null) && !recallInfo.isManual())
		{
			RecallType rt = new RecallType();
			rt.setDescription(recallInfo.getRecallType());
			recallTypes.add(rt);
			typeCombo.setEnabled(false);
		}
		else
		{
			// Otherwise lists active types plus the recall's current type even if inactive, and
			// remembers the last type flagged as default.
			for (RecallType rt : gs.getRecallTypes())
			{
				if (((recallInfo != null) && (rt.getItemId() == recallInfo.getRecallTypeId())) || rt.isActive())
				{
					recallTypes.add(rt);
				}

				if (rt.isDefaultType())
				{
					defaultType = rt.getItemId();
				}
			}

			Collections.sort(recallTypes);
		}

		DefaultComboBoxModel model = new DefaultComboBoxModel(recallTypes.toArray());
		typeCombo.setModel(model);

		// A manual recall selects its type, a non-manual one its single entry, a new recall the
		// default type; with no default, a Please select entry goes in at index 0, which
		// updateSaveEnabled rejects by its text.
		if (recallInfo != null)
		{
			if (recallInfo.isManual())
			{
				typeCombo.setSelectedItem(gs.getRecallType(recallInfo.getRecallTypeId()));
			}
			else
			{
				typeCombo.setSelectedIndex(0);
			}
		}
		else if (defaultType != null)
		{
			typeCombo.setSelectedItem(OMSClient.getGlobalSettings().getRecallType(defaultType));
		}
		else
		{
			model.insertElementAt(guiLabels.getString("PLEASE_SELECT_LABEL"), 0);
			typeCombo.setSelectedIndex(0);
		}
	}

	/**
	 * Populates the cancel reason drop down.
	 * @param recallInfo the ClientRecallInformation instance
	 */
	private void populateCancelReasons(final ClientRecallInformation recallInfo)
	{
		List cancelReasons = new ArrayList();

		// Only an existing recall that allows cancelling gets the active reasons, sorted; in every
		// other case the combo is disabled and holds just the placeholder.
		if (isExisting && (recallInfo != null) && recallInfo.isCancelAllowed())
		{
			for (CancelRecallReason reason : gs.getCancelRecallReasons())
			{
				if (reason.isActive())
				{
					cancelReasons.add(reason);
				}
			}

			Collections.sort(cancelReasons);
		}
		else
		{
			cancelReasonCombo.setEnabled(false);
		}

		DefaultComboBoxModel model = new DefaultComboBoxModel(cancelReasons.toArray());
		// The placeholder at index 0 reads Please select when a reason is required and None
		// otherwise; either way index 0 means no reason in updateSaveEnabled and onSave.
		model.insertElementAt(guiLabels.getString(cancelRequired ? "PLEASE_SELECT_LABEL" : "NONE_LABEL"), 0);
		cancelReasonCombo.setModel(model);
		cancelReasonCombo.setSelectedIndex(0);
	}

	/**
	 * Populates the recall status drop down.
	 * @param recallInfo the ClientRecallInformation instance
	 */
	private void populateStatuses(final ClientRecallInformation recallInfo)
	{
		List statuses = new ArrayList();
		RecallStatus defaultStatus = null;

		// Lists active statuses plus the recall's current status even if inactive; the default is
		// remembered only when listed, and a later listed default replaces an earlier one.
		for (RecallStatus status : gs.getRecallStatuses())
		{
			if (status.isActive() || ((recallInfo != null) && (recallInfo.getRecallStatusId() != null) &&
				status.equals(gs.getRecallStatusById(recallInfo.getRecallStatusId()))))
			{
				statuses.add(status);

				if (status.isDefaultStatus())
				{
					defaultStatus = status;
				}
			}
		}

		Collections.sort(statuses);

		DefaultComboBoxModel model = new DefaultComboBoxModel(statuses.toArray());
		// None at index 0 means no status; onSave stores null for it and updateSaveEnabled rejects
		// it when a status is required.
		model.insertElementAt(guiLabels.getString("NONE_LABEL"), 0);
		statusCombo.setModel(model);

		// The recall's own status comes first; the default applies only to new recalls, so an
		// existing recall with no status shows None.
		if ((recallInfo != null) && (recallInfo.getRecallStatusId() != null))
		{
			statusCombo.setSelectedItem(gs.getRecallStatusById(recallInfo.getRecallStatusId()));
		}
		else if ((recallInfo == null) && (defaultStatus != null))
		{
			statusCombo.setSelectedItem(defaultStatus);
		}
		else
		{
			statusCombo.setSelectedIndex(0);
		}
	}

	/**
	 * Initialize form controls.
	 */
	private void initComponents()
	{
		buttonPanel = new JPanel();
		saveButton = new JButton();
		cancelButton = new JButton();
		typeCombo = new JComboBox();
		urgentCheck = new JCheckBox();
		notesScroll = new JScrollPane();
		notesArea = new JTextArea();
		typeLabel = new JLabel();
		assigneeLabel = new JLabel();
		notesLabel = new JLabel();
		assigneeCombo = new JComboBox();
		recallDateField = new JTextField();
		followUpField = new JFormattedTextField();
		recallDatePicker = new CalendarButton(null, gs.getClinicTimeZone());
		followUpDatePicker = new CalendarButton(null, gs.getClinicTimeZone());
		followUpLabel = new JLabel();
		recallDateLabel = new JLabel();
		outcomeLabel = new JLabel();
		cancelReasonCombo = new JComboBox();
		statusLabel = new JLabel();
		statusCombo = new JComboBox();

		setMinimumSize(new Dimension(225, 160));
		// Modal, so showing the dialog blocks input to its owner until closeDialog hides and
		// disposes it.
		setModal(true);
		setResizable(false);
		addWindowListener(new CloseWindowListener(this));
		// Grid rows 0 to 7 hold recall date, type, assignee, status, cancel reason, follow-up
		// date, notes and buttons; column 0 holds labels, column 1 inputs, column 2 the calendar
		// buttons and the urgent box.
		getContentPane().setLayout(new GridBagLayout());

		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));

		saveButton.setIcon(new ImageIcon(this.getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
		saveButton.addActionListener(new EditorActionDelegateListener(this));
		buttonPanel.add(saveButton);

		cancelButton.setIcon(new ImageIcon(this.getClass().getResource(guiLabels.getString("BUTTON_CANCEL_ICON"))));
		cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
		cancelButton.addActionListener(new EditorCancelDelegateListener(this));
		buttonPanel.add(cancelButton);

		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 7;
		gridBagConstraints1.gridwidth = 3;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.anchor = GridBagConstraints.SOUTH;
		getContentPane().add(buttonPanel, gridBagConstraints1);

		typeCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
		typeCombo.setMinimumSize(new Dimension(200, 24));
		typeCombo.setPreferredSize(new Dimension(200, 24));
		typeCombo.addActionListener(new EditorActionListener(this));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.insets = new Insets(10, 10, 0, 10);
		getContentPane().add(typeCombo, gridBagConstraints1);

		urgentCheck.setText(guiLabels.getString("REQUIRED_LABEL"));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 2;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(10, 0, 0, 10);
		getContentPane().add(urgentCheck, gridBagConstraints1);

		notesScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		notesScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		notesScroll.setMaximumSize(new Dimension(485, 38));
		notesScroll.setMinimumSize(new Dimension(22, 38));
		notesScroll.setPreferredSize(new Dimension(485, 100));

		notesArea.setLineWrap(true);
		notesArea.setColumns(8);
		notesArea.setRows(2);
		notesArea.setMaximumSize(new Dimension(10, 10));
		notesArea.setMinimumSize(new Dimension(0, 10));
		notesScroll.setViewportView(notesArea);
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 6;
		gridBagConstraints1.gridwidth = 2;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.ipadx = 21;
		gridBagConstraints1.insets = new Insets(10, 10, 0, 10);
		getContentPane().add(notesScroll, gridBagConstraints1);

		// The asterisk marks a required field; the assignee and status labels get one only when
		// the client settings require them.
		typeLabel.setText(guiLabels.getString("RECALL_TYPE_LABEL") + " *");
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.insets = new Insets(10, 10, 0, 0);
		getContentPane().add(typeLabel, gridBagConstraints1);

		assigneeLabel.setText(guiLabels.getString("RECALL_ASSIGNEE_LABEL") + (OMSClient.isRecallAssigneeRequired() ? " *" : ""));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.insets = new Insets(10, 10, 0, 0);
		getContentPane().add(assigneeLabel, gridBagConstraints1);

		notesLabel.setText(guiLabels.getString("RECALL_NOTES_LABEL"));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 6;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = GridBagConstraints.FIRST_LINE_START;
		gridBagConstraints1.insets = new Insets(10, 10, 0, 0);
		getContentPane().add(notesLabel, gridBagConstraints1);

		assigneeCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
		assigneeCombo.setMinimumSize(new Dimension(200, 24));
		assigneeCombo.setPreferredSize(new Dimension(200, 24));
		assigneeCombo.addActionListener(new EditorAssigneeDelegateListener(this));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.gridwidth = 2;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.insets = new Insets(10, 10, 0, 10);
		getContentPane().add(assigneeCombo, gridBagConstraints1);

		// Not editable, so its text changes only through the recall date picker.
		recallDateField.setEditable(false);
		recallDateField.setPreferredSize(new Dimension(184, 24));
		recallDateField.addMouseListener(new EditorMouseClickListener(this));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.insets = new Insets(10, 10, 0, 10);
		getContentPane().add(recallDateField, gridBagConstraints1);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 2;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(10, 0, 0, 10);
		getContentPane().add(recallDatePicker, gridBagConstraints1);

		recallDateLabel.setText(guiLabels.getString("RECALL_DATE_LABEL"));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.insets = new Insets(10, 10, 0, 0);
		getContentPane().add(recallDateLabel, gridBagConstraints1);

		// If the mask pattern from the labels cannot be parsed, the error is ignored and the field
		// takes free text; updateSaveEnabled still demands exactly eight digits.
		try
		{
			MaskFormatter dateMask = new MaskFormatter(guiLabels.getString("DATE_FORMAT_MASK"));
			dateMask.install(followUpField);
		}
		catch (ParseException ignore) {}

		followUpField.setPreferredSize(new Dimension(184, 24));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 5;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.insets = new Insets(10, 10, 0, 10);
		getContentPane().add(followUpField, gridBagConstraints1);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 2;
		gridBagConstraints1.gridy = 5;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(10, 0, 0, 10);
		getContentPane().add(followUpDatePicker, gridBagConstraints1);

		followUpLabel.setText(guiLabels.getString("FOLLOW_UP_DATE_LABEL"));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 5;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.insets = new Insets(10, 10, 0, 0);
		getContentPane().add(followUpLabel, gridBagConstraints1);

		outcomeLabel.setText(guiLabels.getString("RECALL_OUTCOME_LABEL"));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 4;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.insets = new Insets(10, 10, 0, 0);
		getContentPane().add(outcomeLabel, gridBagConstraints1);

		cancelReasonCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
		cancelReasonCombo.setMinimumSize(new Dimension(200, 24));
		cancelReasonCombo.setPreferredSize(new Dimension(200, 24));
		// The cancel reason, status and type combos each revalidate the form when their selection
		// changes.
		cancelReasonCombo.addActionListener(new RecallCancelReasonListener(this));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 4;
		gridBagConstraints1.gridwidth = 2;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.insets = new Insets(10, 10, 0, 10);
		getContentPane().add(cancelReasonCombo, gridBagConstraints1);

		statusLabel.setText(guiLabels.getString("RECALL_STATUS_LABEL") + (OMSClient.isRecallStatusRequired() ? " *" : ""));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 3;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.insets = new Insets(10, 10, 0, 0);
		getContentPane().add(statusLabel, gridBagConstraints1);

		statusCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
		statusCombo.setMinimumSize(new Dimension(200, 24));
		statusCombo.setPreferredSize(new Dimension(200, 24));
		statusCombo.addActionListener(new RecallStatusListener(this));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 3;
		gridBagConstraints1.gridwidth = 2;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.insets = new Insets(10, 10, 0, 10);
		getContentPane().add(statusCombo, gridBagConstraints1);

		// Sizes the window to the preferred sizes set above.
		pack();
	}

	/**
	 * Recomputes inputValid as a chain of checks, each run only while the earlier ones passed,
	 * then enables Save to match; the control listeners all call it.
	 */
	public void updateSaveEnabled()
	{
		// Existing recalls skip the date rule; a new recall needs a picked date no earlier than
		// the moment the dialog was built.
		inputValid = (isExisting ||
			((recallDatePicker.getSelectedDateTime() != null) &&
			recallDatePicker.getSelectedDateTime().gteq(OMSUtil.convertMillisToDateTime(createdDate.getTime()))));

		if (inputValid && OMSClient.isRecallAssigneeRequired())
		{
			// Index 0 is the None placeholder, so a required assignee needs index 1 or above.
			inputValid = (assigneeCombo.getSelectedIndex() > 0);
		}

		// Only a new recall can be left on the Please select entry, which is recognised by its
		// label text.
		if (inputValid && !isExisting && typeCombo.getSelectedItem().toString().equals(guiLabels.getString("PLEASE_SELECT_LABEL")))
		{
			inputValid = false;
		}

		if (inputValid && cancelRequired)
		{
			inputValid = (cancelReasonCombo.getSelectedIndex() > 0);
		}

		if (inputValid && OMSClient.isRecallStatusRequired() && (statusCombo.getSelectedIndex() == 0))
		{
			inputValid = false;
		}

		// When digitsOnly returns null the follow-up checks are skipped; otherwise the text needs
		// exactly eight digits, so a half-filled entry with five digits fails, and the parsed date
		// must be on or after the default date.
		String digitsOnlyText = OMSUtil.digitsOnly(followUpField.getText());

		if (inputValid && (digitsOnlyText != null))
		{
			inputValid = (digitsOnlyText.length() == 8);
		}

		if (inputValid && (digitsOnlyText != null))
		{
			inputValid = OMSUtil.parseDateTime(followUpField.getText(), OMSClient.getAidOrderDateFormat()).gteq(defaultDate);
		}

		saveButton.setEnabled(inputValid);
	}

	/**
	 * Returns the result of the last updateSaveEnabled call, not a fresh check.
	 */
	public boolean isInputValid()
	{
		return inputValid;
	}

	// -------------------------------------------------------------------------------------------
	//
	// !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! EVENT HANDLING METHODS !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!
	//
	// -------------------------------------------------------------------------------------------

	void closeDialog(final WindowEvent evt)
	{
		// Re-enables and focuses the owner before hiding and disposing; the event is unused, so
		// callers pass null.
		parent.setEnabled(true);
		parent.requestFocus();
		setVisible(false);
		dispose();
	}

	/**
	 * Shows the recall date popup
	 */
	void showDatePopup(final MouseEvent evt)
	{
		// Opens the recall calendar at the click point on the clicked component.
		recallDatePicker.getPopupMenu().show((Component)evt.getSource(), evt.getX(), evt.getY());
	}

	/**
	 * Handles the cancel button being pressed
	 * @param evt the event that fired the listener.
	 */
	final void onCancel(final ActionEvent evt)
	{
		closeDialog(null);
	}

	/**
	 * Called when save button is clicked.
	 * @param evt the event that fired the listener.
	 */
	void onSave(final ActionEvent evt)
	{
		// Index 0 in the assignee and status combos is a placeholder, so it is saved as null.
		recallInfo.setAssignedUserId((assigneeCombo.getSelectedIndex() > 0) ? ((User)assigneeCombo.getSelectedItem()).getUserId() : null);
		// Only manual recalls take their type id and description from the combo; a non-manual
		// recall gets a null type id and keeps its stored description.
		recallInfo.setRecallTypeId(recallInfo.isManual() ? ((RecallType)typeCombo.getSelectedItem()).getItemId() : null);

		if (recallInfo.isManual())
		{
			recallInfo.setRecallType(gs.getRecallType(recallInfo.getRecallTypeId()).getDescription());
		}

		recallInfo.setNotes(notesArea.getText());
		// Falls back to the default date when the picker holds none.
		recallInfo.setRecallDate((recallDatePicker.getSelectedDateTime() != null) ? recallDatePicker.getSelectedDateTime() : defaultDate);
		recallInfo.setUrgent(urgentCheck.isSelected());
		recallInfo.setRecallStatusId((statusCombo.getSelectedIndex() > 0) ? ((RecallStatus)statusCombo.getSelectedItem()).getItemId() : null);

		String digitsOnlyText = OMSUtil.digitsOnly(followUpField.getText());

		// Eight digits store the parsed follow-up date, null digits clear it, and any other count
		// leaves the stored follow-up date unchanged.
		if ((digitsOnlyText != null) && (digitsOnlyText.length() == 8))
		{
			DateTime followUpDate = OMSUtil.parseDateTime(followUpField.getText(), OMSClient.getAidOrderDateFormat());
			recallInfo.setFollowUpDate(followUpDate);
		}
		else if (digitsOnlyText == null)
		{
			recallInfo.setFollowUpDate(null);
		}

		// A chosen reason marks the recall cancelled at the dialog's creation time; the
		// placeholder leaves any earlier cancel data as it was.
		if (cancelReasonCombo.getSelectedIndex() > 0)
		{
			recallInfo.setCancelReasonId(((CancelRecallReason)cancelReasonCombo.getSelectedItem()).getItemId());
			recallInfo.setCancelledTime(OMSUtil.convertMillisToDateTime(createdDate.getTime()));
		}

		// Both paths pass this dialog as callback, so the outcome arrives in handleSuccess or
		// handleError.
		if (isExisting)
		{
			List<ClientRecallInformation> updates = new ArrayList<ClientRecallInformation>();
			updates.add(recallInfo);
			OMSClient.getGuiController().updateRecalls(updates, this);
		}
		else
		{
			// A new recall is given the client's name, phone and trip description and is marked
			// cancellable before it is shown.
			recallInfo.setSurname(clientInfo.getSurname());
			recallInfo.setGivenName(clientInfo.getGivenName());
			recallInfo.setHomeTelephoneNo(clientInfo.getPhoneNumber());
			recallInfo.setLocation(gs.getTrip(clientInfo.getTripId()).getDescription());
			recallInfo.setCancelAllowed(true);
			OMSClient.getGuiController().showRecallInformation(recallInfo, this);
		}
	}

	/**
	 * Revalidates the input when a control changes.
	 * @param evt the event that fired the listener.
	 */
	final void onFieldChanged(final ActionEvent evt)
	{
		updateSaveEnabled();
	}

	/**
	 * Called when the type combo box has been updated.
	 * @param evt the event that fired the listener.
	 */
	final void onTypeChanged(final ActionEvent evt)
	{
		// The Please select entry is a string, so only a real type copies its urgent flag,
		// replacing whatever the user had ticked.
		if (typeCombo.getSelectedItem() instanceof RecallType)
		{
			urgentCheck.setSelected(((RecallType)typeCombo.getSelectedItem()).isUrgent());
		}

		updateSaveEnabled();
	}

	final void onCancelReasonChanged(final ActionEvent evt)
	{
		updateSaveEnabled();
	}

	final void onStatusChanged(final ActionEvent evt)
	{
		updateSaveEnabled();
	}

	/**
	 * Called when the save is a success.
	 * @param args the save result.
	 */
	public void handleSuccess(final Object args)
	{
		// For an update the result is read as a list and its first recall is sent to property
		// listeners as recallChanged; for a new recall the result goes unchanged to resultHandler;
		// the dialog closes in both cases.
		if (isExisting)
		{
			List<ClientRecallInformation> updated = (List<ClientRecallInformation>)args;
			changeSupport.firePropertyChange("recallChanged", null, updated.get(0));
		}
		else
		{
			resultHandler.handleSuccess(args);
		}

		closeDialog(null);
	}

	public void handleError()
	{
		// Re-enables Save so the user can try again; the dialog stays open.
		saveButton.setEnabled(true);
	}

	/**
	 * Listeners registered here receive recallChanged after an existing recall is saved.
	 */
	public void addPropertyChangeListener(final PropertyChangeListener listener)
	{
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(final PropertyChangeListener listener)
	{
		changeSupport.removePropertyChangeListener(listener);
	}
}
