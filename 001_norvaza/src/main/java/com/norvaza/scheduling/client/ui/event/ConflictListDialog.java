package com.norvaza.scheduling.client.ui.event;

import com.norvaza.scheduling.client.ui.common.BaseTableModel;
import com.norvaza.scheduling.client.ui.common.SchedulingDialog;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.SchedulingAvailability;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Set;
import java.util.TimeZone;

import javax.swing.ListSelectionModel;

/**
 * This is the list dialog that displays events or availabilities and lets you select one to show on the calendar.
 */
public class ConflictListDialog extends SchedulingDialog {
    /** The selected event if any */
    protected EventInformation selectedEvent;
    /** flag specifying if this dialog is called via the select item dialog */
    private final boolean selectMode;
    /** Whether the user confirmed a selection */
    private boolean confirmed = false;

    /**
     * Creates new form ConflictListDialog
     *
     * @param parent The parent frame
     * @param modal Is this modal
     * @param timeZone The default timezone
     * @param events the list of events to display
     * @param title the dialog title
     * @param showEventButtonVisible Is the show event button visible
     * @param selectMode selet mode
     */
    public ConflictListDialog(final Frame parent, final boolean modal, final TimeZone timeZone, final Set events, final String title,
                              final boolean showEventButtonVisible, final boolean selectMode) {
        super(parent, modal);
        // initComponents creates showEventButton and eventTable, and every later step in this
        // constructor uses them, so it must run first.
        this.initComponents();
        this.selectMode = selectMode;
        // special treatment for select mode
        if (selectMode) {
            // In select mode the show button becomes an OK button, sized like the close button.
            // handleShowEvent then only confirms and closes, and does not show the event.
            showEventButton.setText(labels.getString("OK_BUTTON_LABEL"));
            showEventButton.setPreferredSize(new Dimension(BUTTON_WIDTH, BUTTON_HEIGHT));
        }
        this.setTitle(title);
        this.showEventButton.setVisible(showEventButtonVisible);
        this.setLocationRelativeTo(parent);
        // create the table model and set it on the table
        final EventTableModel tableModel = new EventTableModel(timeZone, labels);
        // This replaces the four-column placeholder model set in initComponents. The column
        // indexes 2 and 3 used below refer to this model's columns.
        this.eventTable.setModel(tableModel);
        // special treatment for select mode
        if (selectMode) {
            tableModel.setEvents(events, true);
            // In select mode the user cannot drag the columns into a new order.
            this.eventTable.getTableHeader().setReorderingAllowed(false);
        } else {
            tableModel.setEvents(events, true);
        }
        // Hide columns 2 and 3 when availabilities are listed
        if ((events != null) && !events.isEmpty() && (events.toArray()[0] instanceof SchedulingAvailability)) {
            // The whole set is judged by its first iterated element only. A null or empty set
            // leaves all columns visible. A min and max width of 0 hides a column while keeping it
            // in the model, which needs at least four columns.
            this.eventTable.getColumnModel().getColumn(2).setMinWidth(0);
            this.eventTable.getColumnModel().getColumn(2).setMaxWidth(0);
            this.eventTable.getColumnModel().getColumn(3).setMinWidth(0);
            this.eventTable.getColumnModel().getColumn(3).setMaxWidth(0);
        }

        // allow single row selection only
        this.eventTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // From here on, every selection change calls updateSelectedEvent, which keeps
        // selectedEvent and the show button's enabled state in step.
        this.addSelectionListener();
    }

    /**
     * Sets the local variable to the selected event
     */
    protected void updateSelectedEvent() {
        // getSelectedRow returns -1 once the selection is cleared. The button is enabled only when
        // getRowObject yields a non-null object. The cast requires every row object to be an
        // EventInformation, availabilities included.
        this.selectedEvent = (EventInformation) ((BaseTableModel) this.eventTable.getModel()).getRowObject(this.eventTable.getSelectedRow());
        this.showEventButton.setEnabled(this.selectedEvent != null);
    }

    /**
     * Adds the table selection listener
     */
    protected void addSelectionListener() {
        this.eventTable.getSelectionModel().addListSelectionListener(new TableSelectionListener(this));
    }

    /**
     * @return The user selected eventInformation
     */
    public EventInformation getSelectedEvent() {
        return this.selectedEvent;
    }


    /**
     * Indicating whether or not the user actually make a data selection.
     *
     * @return Indicating whether or not the user actually make a data selection.
     */
    public boolean isConfirmed() {
        // This stays false until handleShowEvent runs. Closing by the close button or the window
        // leaves it false.
        return this.confirmed;
    }

    /**
     * Set whether or not the user selected a date.
     *
     * @param confirmed Set whether or not the user selected a date.
     */
    public void setConfirmed(final boolean confirmed) {
        this.confirmed = confirmed;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        this.buttonPanel = new javax.swing.JPanel();
        this.showEventButton = new javax.swing.JButton();
        this.closeButton = new javax.swing.JButton();
        this.tablePanel = new javax.swing.JPanel();
        this.tableScrollPane = new javax.swing.JScrollPane();
        this.eventTable = new com.norvaza.scheduling.client.ui.common.StripedTable();

        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        this.buttonPanel.setLayout(new java.awt.FlowLayout(FlowLayout.CENTER, 10, 10));

        this.showEventButton.setIcon(new javax.swing.ImageIcon(
                this.getClass().getResource(
                        "/com/norvaza/scheduling/client/ui/resources/icons/viewmag+_22.png"))); // NOI18N
        this.showEventButton.setText(labels.getString("SHOW_EVENT_BUTTON_LABEL"));
        // The button starts disabled and is enabled by updateSelectedEvent once a row object is
        // selected.
        this.showEventButton.setEnabled(false);
        this.showEventButton.addActionListener(new com.norvaza.scheduling.client.ui.event.ProxyActionListener(
                this));
        this.buttonPanel.add(this.showEventButton);

        this.closeButton.setText(labels.getString("CLOSE_BUTTON_LABEL"));
        this.closeButton.setPreferredSize(new java.awt.Dimension(BUTTON_WIDTH, BUTTON_HEIGHT));
        this.closeButton.addActionListener(new com.norvaza.scheduling.client.ui.event.DirectActionListener(
                this));
        this.buttonPanel.add(this.closeButton);
        this.getContentPane().add(this.buttonPanel, java.awt.BorderLayout.SOUTH);

        // This is a placeholder four-by-four model. The constructor always replaces it with an
        // EventTableModel.
        this.eventTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{{null, null, null, null}, {null, null, null, null}, {null, null, null, null},
                               {null, null, null, null}}, new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
        this.eventTable.addMouseListener(new com.norvaza.scheduling.client.ui.event.ProxyMouseListener(
                this));
        this.tableScrollPane.setViewportView(this.eventTable);

        final org.jdesktop.layout.GroupLayout tablePanelLayout = new org.jdesktop.layout.GroupLayout(this.tablePanel);
        this.tablePanel.setLayout(tablePanelLayout);
        // The scroll pane's preferred size is 708 by 198 pixels, and it can grow up to
        // Short.MAX_VALUE in both directions.
        tablePanelLayout.setHorizontalGroup(tablePanelLayout.createParallelGroup(
                org.jdesktop.layout.GroupLayout.LEADING).add(
                tablePanelLayout.createSequentialGroup().addContainerGap().add(this.tableScrollPane,
                                                                               org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                               708, Short.MAX_VALUE).addContainerGap()));
        tablePanelLayout.setVerticalGroup(tablePanelLayout.createParallelGroup(
                org.jdesktop.layout.GroupLayout.LEADING).add(
                tablePanelLayout.createSequentialGroup().addContainerGap().add(this.tableScrollPane,
                                                                               org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                                               198, Short.MAX_VALUE).addContainerGap()));
        this.getContentPane().add(this.tablePanel, java.awt.BorderLayout.CENTER);

        this.pack();
    }

    /**
     * Double click - do show event
     *
     * @param evt the click event
     */
    void handleTableDoubleClick(final java.awt.event.MouseEvent evt) {
        // Only a count of exactly 2 acts; a triple click reports 3 and is ignored. A double click
        // with nothing selected does nothing.
        if (evt.getClickCount() == 2) {
            if (this.selectedEvent != null) {
                // The action event is passed as null because handleShowEvent never reads it.
                this.handleShowEvent(null);
            }
        }
    }

    /**
     * Shows the selected event unless in select mode, marks the selection as confirmed and closes the dialog
     *
     * @param evt the action event
     */
    void handleShowEvent(final ActionEvent evt) {
        if (!this.selectMode) {
            // In select mode the event is not shown. The choice is only kept in selectedEvent for
            // getSelectedEvent.
            SchedulingMainPanel.getInstance().getSchedulingController().showEvent(this.selectedEvent);
        }
        // This is set before closing, so that after a modal setVisible(true) returns, the opener
        // sees isConfirmed() as true.
        this.confirmed = true;
        this.closeDialog();
    }

    /**
     * Close the dialog
     *
     * @param evt the action event
     */
    final void handleClose(final java.awt.event.ActionEvent evt) {
        this.closeDialog();
    }

    /** Constant for the default width of the close button */
    public static final int BUTTON_WIDTH = 91;
    /** Constant for the default height of the close button */
    public static final int BUTTON_HEIGHT = 34;
    /** The button to show the event or make the selection in the select mode */
    private javax.swing.JButton showEventButton;
    /** The button to close the dialog */
    private javax.swing.JButton closeButton;
    /** The panel to hold the above buttons */
    private javax.swing.JPanel buttonPanel;
    /** The panel to hold the table */
    private javax.swing.JPanel tablePanel;
    /** The scrollpane to hold the event table */
    private javax.swing.JScrollPane tableScrollPane;
    /** The event table */
    private com.norvaza.scheduling.client.ui.common.StripedTable eventTable;
}
