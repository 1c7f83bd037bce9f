package com.norvaza.scheduling.client.ui.main;

import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.client.ui.common.SchedulingTable;
import com.norvaza.scheduling.client.ui.event.EventTableModel;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.SchedulingLocation;
import com.norvaza.scheduling.common.notification.EventNotification;
import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The clients in the clinic now: today's events at the selected location whose clients have
 * arrived, listed with their waiting time. Reloaded when the location changes and when an event
 * notification arrives.
 */
public class InClinicPanel extends JPanel implements ResultCallback {

	private static final long serialVersionUID = 1L;

	private final EventTableModel model;
	private List<EventInformation> events;

	public InClinicPanel() {
		super(new BorderLayout());
		model = new EventTableModel(SchedulingMainPanel.getInstance().getTimezone(), SchedulingMainPanel.getLabels());
		SchedulingTable table = new SchedulingTable();
		table.setModel(model);
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	/** The events shown, or null before the first load. */
	public List<EventInformation> getEvents() {
		return events;
	}

	/**
	 * Asks the scheduling controller for today's in-clinic events at the selected location; the
	 * answer comes back through {@link #handleSuccess(Object)}.
	 */
	public void loadInClinicEvents() {
		SchedulingLocation location = SchedulingMainPanel.getSelectedLocation();
		if (location != null && location.getLocationId() != 0) {
			SchedulingMainPanel.getInstance().schedulingController.retrieveInClinicEvents(Calendar.getInstance(), location.getLocationId(), this);
		}
	}

	/** An event changed state somewhere: the list is loaded again. */
	public void updateFromNotification(EventNotification notification) {
		loadInClinicEvents();
	}

	@Override
	public void handleSuccess(Object result) {
		events = result != null ? new ArrayList<EventInformation>((List<EventInformation>) result) : new ArrayList<EventInformation>();
		model.setEvents(new LinkedHashSet<EventInformation>(events), Boolean.TRUE);
	}

	/** A failed load leaves the list as it was. */
	@Override
	public void handleError() {
	}
}
