/*
 * Lets the user choose a trip and a past date and then requests the daily sales reconciliation for
 * them. The constructor fills the trip combo through loadTrips, then defaults to today and to the
 * session's trip. The read-only date field is filled only from the calendar picker, whose popup
 * opens when the field is clicked. ReconciliationDatePickedListener and TripChangeListener both
 * rerun updateOkEnabled. OK passes the trip id, the picked date-time and this dialog as callback
 * to session.showLongDateCallback and closes; handleSuccess later passes the result to
 * showSalesReconciliation.
 */
package com.norvaza.oms.gui.luc;

import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.luc.DailySalesReconciliation;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.CalendarButton;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.SearchableHelper;
import com.norvaza.scheduling.common.SchedulingLocation;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class ReconciliationDialog extends OMSDialog implements ResultCallback {

	protected MainWindowActions session;
	CalendarButton datePicker;
	MaskedTextField dateField;
	private JButton okButton;
	private JButton cancelButton;
	private JComboBox tripCombo;
	private JLabel locationLabel;
	private JLabel dateLabel;
	private JPanel buttonPanel;
	private ResultPanel contentPanel;

	public ReconciliationDialog(Frame parent, boolean modal,
			MainWindowActions mainWindowActions) {
		super(parent, modal);
		session = mainWindowActions;
		initComponents();
		// Must run before setSelectedItem below, which can only select an entry already in the
		// combo's model.
		loadTrips();

		// Picks in the calendar go to ReconciliationDatePickedListener, which copies the chosen date into
		// dateField.
		datePicker.getMonthView().addActionListener(new ReconciliationDatePickedListener(this));
		
		SearchableHelper.createComboBoxSearchable(tripCombo);

		datePicker.setSelectedDate(new Date());
		dateField.setText(datePicker.getSelectedDateString());
		// If the session's trip matches no entry, the first trip in the list stays selected; an
		// empty list leaves nothing selected, which keeps OK disabled.
		tripCombo.setSelectedItem(this.session.getTrip());
		updateOkEnabled();
	}

	/**
	 * Enables OK only when the date text parses with the client date format to an instant before
	 * now and a trip is selected; text that fails to parse leaves valid false. If the format holds
	 * only a date, today parses to the start of the day and passes, while tomorrow fails.
	 */
	final void updateOkEnabled() {
		boolean valid = false;
		try {
			valid = OMSClient.getDateFormat().parse(dateField.getText())
					.before(new Date());
		} catch (ParseException ex) {
			// Ignore
		}
		okButton.setEnabled(valid && tripCombo.getSelectedItem() != null);
	}

	/**
	 * Receives the result of the request made in onOkAction; the object must be a
	 * DailySalesReconciliation or the cast throws.
	 */
	@Override
	public void handleSuccess(Object dsr) {
		session
				.showSalesReconciliation((DailySalesReconciliation) dsr);
	}

	@Override
	public void handleError() {
		// Ignore
	}

	/**
	 * Puts the button panel at the south of the content pane and a GroupLayout form holding the
	 * date and location rows in the centre.
	 */
	private void initComponents() {

		buttonPanel = new JPanel();
		okButton = new JButton();
		cancelButton = new JButton();
		contentPanel = new ResultPanel();
		dateLabel = new JLabel();
		locationLabel = new JLabel();
		dateField = new MaskedTextField();
		datePicker = new CalendarButton(new Date(), gs
				.getClinicTimeZone());
		tripCombo = new JComboBox();

		setTitle(guiLabels.getString("LUC_DAILY_SALES_RECONCILIATION_DIALOG_TITLE"));
		setModal(true);
		setResizable(false);
		addWindowListener(new ReconciliationWindowListener(this));

		buttonPanel.setMaximumSize(null);
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));

		okButton.setIcon(new ImageIcon(getClass().getResource(
				guiLabels.getString("BUTTON_PROPERTIES_ICON"))));
		okButton.setText(guiLabels.getString("UPDATE_BUTTON"));
		okButton.setText(guiLabels.getString("OK_BUTTON"));
		okButton.setEnabled(false);
		okButton.setMargin(new Insets(2, 18, 2, 14));
		okButton.setMaximumSize(null);
		okButton.setMinimumSize(null);
		okButton.setPreferredSize(null);
		okButton.addActionListener(new OkButtonListener(this));
		buttonPanel.add(okButton);

		cancelButton.setIcon(new ImageIcon(getClass().getResource(
				guiLabels.getString("BUTTON_CANCEL_ICON"))));
		cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
		cancelButton.setMaximumSize(null);
		cancelButton.setMinimumSize(null);
		cancelButton.setPreferredSize(null);
		cancelButton.addActionListener(new CancelButtonListener(this));
		buttonPanel.add(cancelButton);

		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		locationLabel.setText(guiLabels.getString("LOCATION_LABEL"));
		dateLabel.setText(guiLabels.getString("DATE_LABEL"));

		// Read-only, so the date can change only through the picker, which keeps the text and the
		// picker's selected date in step.
		dateField.setEditable(false);
		dateField.setMargin(null);
		ResourceBundle bundle = ResourceBundle.getBundle("com/norvaza/oms/gui/GUILabels");
		dateField.setMask(bundle.getString("DATE_FORMAT_MASK"));
		dateField.setMinimumSize(new Dimension(100, 22));
		dateField.setPreferredSize(new Dimension(100, 22));
		dateField.addMouseListener(new DateFieldMouseListener(this));

		tripCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
		tripCombo.setMinimumSize(new Dimension(63, 23));
		tripCombo.setPreferredSize(new Dimension(63, 23));
		tripCombo.addActionListener(new TripChangeListener(this));

		// Horizontally, the labels form one column and the inputs another. The date row is the
		// field at its preferred size, a 33-pixel picker and a gap that prefers 127 pixels and may
		// shrink to 0 or grow; the trip combo stretches across. Vertically, the date row sits 13
		// pixels above the location row.
		GroupLayout layout = new GroupLayout(contentPanel);
		contentPanel.setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.LEADING).add(
						layout
								.createSequentialGroup()
								.addContainerGap()
								.add(
										layout
												.createParallelGroup(
														GroupLayout.LEADING)
												.add(locationLabel).add(
														dateLabel))
								.addPreferredGap(LayoutStyle.UNRELATED)
								.add(
										layout
												.createParallelGroup(
														GroupLayout.LEADING)
												.add(
														layout
																.createSequentialGroup()
																.add(
																		dateField,
																		GroupLayout.PREFERRED_SIZE,
																		GroupLayout.DEFAULT_SIZE,
																		GroupLayout.PREFERRED_SIZE)
																.addPreferredGap(
																		LayoutStyle.RELATED)
																.add(
																		datePicker,
																		GroupLayout.PREFERRED_SIZE,
																		33,
																		GroupLayout.PREFERRED_SIZE)
																.add(
																		0,
																		127,
																		Short.MAX_VALUE))
												.add(
														tripCombo,
														0,
														GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE))
								.addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
				.add(
						layout
								.createSequentialGroup()
								.addContainerGap()
								.add(
										layout
												.createParallelGroup(
														GroupLayout.LEADING,
														false)
												.add(
														layout
																.createParallelGroup(
																		GroupLayout.BASELINE)
																.add(dateLabel)
																.add(dateField,
																		GroupLayout.PREFERRED_SIZE,
																		GroupLayout.DEFAULT_SIZE,
																		GroupLayout.PREFERRED_SIZE))
												.add(datePicker,
														GroupLayout.PREFERRED_SIZE,
														0,
														Short.MAX_VALUE))
								.add(13, 13, 13)
								.add(
										layout
												.createParallelGroup(
														GroupLayout.BASELINE)
												.add(locationLabel)
												.add(tripCombo,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE))
								.addContainerGap(GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)));

		getContentPane().add(contentPanel, BorderLayout.CENTER);

		pack();
	}

	/**
	 * Disables OK first so a second click cannot send another request before the dialog closes.
	 * The cast holds because OK is enabled only while a trip is selected.
	 */
	void onOkAction(ActionEvent evt) {

		okButton.setEnabled(false);

		long tripId = ((Trip) tripCombo.getSelectedItem()).getItemId();

		// Uses the picker's selected date-time, not the field text; the two agree because the
		// field is filled only from the picker. This dialog is the ResultCallback, so
		// handleSuccess can still run after closeDialog has disposed it.
		session.showLongDateCallback(tripId, datePicker
				.getSelectedDateTime(), this);
		
		closeDialog(null);
	}

	final void onCancelAction(ActionEvent evt) {

		closeDialog(null);
	}

	/**
	 * Shared by OK, Cancel and the close box; the event is not read, so null is accepted.
	 */
	void closeDialog(WindowEvent evt) {

		parent.setEnabled(true);
		parent.requestFocus();
		setVisible(false);
		dispose();
	}

	void onDateFieldClicked(MouseEvent evt) {

		// The popup opens at the click point, relative to the clicked field; while the picker is
		// disabled, clicks do nothing.
		if (datePicker.isEnabled()) {
			datePicker.getPopupMenu().show((Component) evt.getSource(),
					evt.getX(), evt.getY());
		}
	}

	final void onTripChanged(ActionEvent evt) {

		updateOkEnabled();
	}

	/**
	 * Only later label lookups see the new bundle; texts already set in initComponents keep their
	 * values.
	 */
	public void setGuiLabels(ResourceBundle guiLabels) {
		this.guiLabels = guiLabels;
	}

	/**
	 * For each location id the current user monitors, keeps that location's trip only when the
	 * trip is its own billing trip, that is, when its item id equals its billing trip id. The list
	 * is sorted by Trip's natural order. When gs is null the list stays empty.
	 */
	private void loadTrips() {
		List<Trip> tripList = new ArrayList<Trip>();

		// Loop through locations and keep their billing trips
		if (gs != null) {
			Set<Integer> locationIds = session.getCurrentUser()
					.getMonitoredSchedulingLocationIds();
			for (int locationId : locationIds) {
				SchedulingLocation loc = gs
						.getSchedulingLocation(locationId);
				int tripId = loc.getTripId();
				Trip trip = gs.getTrip(tripId);
				if (trip.getItemId() == trip.getBillingTripId()) {
					tripList.add(trip);
				}
			}
		}

		Collections.sort(tripList);

		// Update the trip combo box.
		tripCombo.setModel(new DefaultComboBoxModel(tripList.toArray()));
	}

}
