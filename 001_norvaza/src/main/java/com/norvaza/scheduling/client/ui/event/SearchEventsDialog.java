/*
 * Collects a search text, a start date and a range number and hands them to the scheduling
 * controller, closing itself once the controller reports success. The constructor builds the form,
 * then adds three date spinners joined in a DateSpinnerGroup plus a calendar popup button, with
 * two listeners copying the date each way between them. Search stays disabled until the text field
 * holds at least one character, tracked by a document listener. The buttons reach onSearch and
 * onCancel through small listener classes, and the dialog passes itself as the ResultCallback, so
 * handleSuccess closes it and handleError leaves it open.
 */
package com.norvaza.scheduling.client.ui.event;

import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.client.ui.common.CalendarPopupButton;
import com.norvaza.scheduling.client.ui.common.SchedulingDialog;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.miginfocom.beans.DateAreaBean;
import com.miginfocom.beans.DateHeaderBean;
import com.miginfocom.beans.GridDimensionLayoutBean;
import com.miginfocom.calendar.header.CellDecorationRow;
import com.miginfocom.calendar.layout.ActivityLayout;
import com.miginfocom.calendar.layout.TimeBoundsLayout;
import com.miginfocom.calendar.spinner.DateSpinnerGroup;
import com.miginfocom.calendar.spinner.SlimDateSpinner;
import com.miginfocom.util.dates.DateFormatList;
import com.miginfocom.util.gfx.geometry.numbers.AtEnd;
import com.miginfocom.util.gfx.geometry.numbers.AtFixed;
import com.miginfocom.util.gfx.geometry.numbers.AtStart;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

public class SearchEventsDialog extends SchedulingDialog implements ResultCallback {

    /**
     * Gap in pixels used for button spacing and most form insets.
     */
    private static final int PADDING = 10;
    
    /**
     * Set in the constructor before initDateSpinners builds its spinners and formats in this zone;
     * onSearch also builds its start Calendar in it.
     */
    protected TimeZone timeZone;
    /**
     * Package-visible so DatePopupListener and DateRangeListener can read and set the date; null
     * until initDateSpinners runs.
     */
    protected DateSpinnerGroup spinnerGroup;
    private DateAreaBean dateArea;
    private DateHeaderBean northHeader;
    private DateHeaderBean westHeader;
    private GridDimensionLayoutBean primaryLayout;
    private GridDimensionLayoutBean secondaryLayout;
    private JButton searchButton;
    private JButton cancelButton;
    private JLabel searchTextLabel;
    private JLabel fromLabel;
    private JLabel rangeLabel;
    private JPanel buttonPanel;
    private JPanel formPanel;
    private JPanel spinnerPanel;
    private JSpinner rangeSpinner;
    private JTextField searchField;

    public SearchEventsDialog(Frame parent, boolean modal, TimeZone tz) {

        super(parent, modal);

        // Must come before initDateSpinners, which reads it.
        timeZone = tz;
        
        // Creates spinnerPanel and the buttons, so it must run before initDateSpinners adds
        // controls to that panel.
        initComponents();
        
        // Comes after initComponents has packed the dialog, since centring on the parent uses the
        // final size.
        setLocationRelativeTo(parent);
        
        initDateSpinners();
        
        // Starts at 180 and allows 1 to 9999 in steps of 1; the int arguments make the model hold
        // Integer values, which onSearch casts.
        rangeSpinner.setModel(new SpinnerNumberModel(180, 1, 9999, 1));

        // Attached after initComponents has left Search disabled, so typing is what first enables
        // it.
        SearchFieldListener searchFieldListener = new SearchFieldListener(this);
        searchField.getDocument().addDocumentListener(searchFieldListener);        
    }
    
    final void updateSearchEnabled() {
        
        // Enabled for any non-empty text, whitespace included; e.g. typing "a" enables it and
        // deleting it disables it again.
        searchButton.setEnabled(
            searchField.getText() != null && searchField.getText().length() > 0);
    }
    
    protected void initDateSpinners() {

        // Each format is moved to the dialog's zone so the shown year, month and day match the
        // spinners rather than the JVM default zone.
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM");
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
        yearFormat.setTimeZone(timeZone);
        monthFormat.setTimeZone(timeZone);
        dayFormat.setTimeZone(timeZone);

        // One spinner per calendar field (year, month and day of month), each shown through the
        // matching format.
        SlimDateSpinner yearSpinner = new SlimDateSpinner(
                timeZone, null, 2, Calendar.YEAR,
                yearFormat, Color.BLACK, Color.LIGHT_GRAY, 10, -10, 0);

        SlimDateSpinner monthSpinner = new SlimDateSpinner(
                timeZone, null, 2, Calendar.MONTH,
                monthFormat, Color.BLACK, Color.LIGHT_GRAY, 10, -10, 0);

        SlimDateSpinner daySpinner = new SlimDateSpinner(
                timeZone, null, 2, Calendar.DAY_OF_MONTH,
                dayFormat, Color.BLACK, Color.LIGHT_GRAY, 10, -10, 0);

        // Added in this order, so the left-aligned panel shows year, month and day, followed by
        // the popup button.
        spinnerPanel.add(yearSpinner);
        spinnerPanel.add(monthSpinner);
        spinnerPanel.add(daySpinner);

        // The group ties the three spinners to a single date in the dialog's zone; onSearch and
        // both date listeners read or set the date through it.
        spinnerGroup = new DateSpinnerGroup(
                new JComponent[]{yearSpinner, monthSpinner, daySpinner},
                timeZone,
                null);

        // Starts on the current time; the popup and the group stay in step only through the two
        // listeners registered below.
        final CalendarPopupButton datePopup = new CalendarPopupButton(new Date(), timeZone);
        // Choosing a day in the month view hides the popup and pushes that date into the group.
        datePopup.getMonthView().addActionListener(new DatePopupListener(this, datePopup));
        spinnerPanel.add(datePopup);

        // Any date change in the group is copied back to the popup button, the other half of the
        // two-way link.
        spinnerGroup.addDateChangeListener(new DateRangeListener(this, datePopup));
    }

    private void initComponents() {

        dateArea = new DateAreaBean();
        northHeader = new DateHeaderBean();
        primaryLayout = new GridDimensionLayoutBean();
        secondaryLayout = new GridDimensionLayoutBean();
        westHeader = new DateHeaderBean();
        buttonPanel = new JPanel();
        searchButton = new JButton();
        cancelButton = new JButton();
        formPanel = new JPanel();
        searchTextLabel = new JLabel();
        fromLabel = new JLabel();
        rangeLabel = new JLabel();
        searchField = new JTextField();
        rangeSpinner = new JSpinner();
        spinnerPanel = new JPanel();

        dateArea.setActivityLayouts(new ActivityLayout[]{
            new TimeBoundsLayout(
            new AtFixed(2.0F),
            new AtStart(2.0F),
            new AtEnd(-2.0F),
            2,
            null,
            null,
            null,
            new String[]{"TimeBounds"},
            null)});
        dateArea.setLabelDateFormat("d");
        dateArea.setLabelFont(new Font("Tahoma", Font.PLAIN, 11));
        dateArea.setNorthDateHeader(northHeader);
        dateArea.setPrimaryDimensionLayout(primaryLayout);
        dateArea.setSecondaryDimensionLayout(secondaryLayout);
        dateArea.setWestDateHeader(westHeader);
        northHeader.setHeaderRows(new CellDecorationRow[]{
            new CellDecorationRow(44, new DateFormatList("1E", null), new AtFixed(19.0F), new com.miginfocom.util.gfx.geometry.AbsRect(new AtStart(0.0F), new AtStart(0.0F), new AtEnd(0.0F), new AtEnd(0.0F),
            null, null, null), (java.awt.Paint[]) null, new java.awt.Paint[]{new java.awt.Color(0, 0, 0)}, new com.miginfocom.util.repetition.DefaultRepetition(0, 1, null, null), new java.awt.Font[]{new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11)}, new Integer[]{null}, new com.miginfocom.util.gfx.geometry.numbers.AtFraction(0.5F), new com.miginfocom.util.gfx.geometry.numbers.AtFraction(0.5F))});
        primaryLayout.setRowSizeNormal(new com.miginfocom.util.gfx.geometry.SizeSpec(new AtFixed(15.0F), null, null));
        secondaryLayout.setRowSizeNormal(new com.miginfocom.util.gfx.geometry.SizeSpec(new AtFixed(15.0F), null, null));
        westHeader.setHeaderRows(new CellDecorationRow[]{
            new CellDecorationRow(42, new DateFormatList("3M", null), new AtFixed(19.0F), new com.miginfocom.util.gfx.geometry.AbsRect(new AtStart(0.0F), new AtStart(0.0F), new AtEnd(0.0F), new AtEnd(0.0F),
            null, null, null), (java.awt.Paint[]) null, new java.awt.Paint[]{new java.awt.Color(0, 0, 0)}, new com.miginfocom.util.repetition.DefaultRepetition(0, 1, null, null), new java.awt.Font[]{new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11)}, new Integer[]{null}, new com.miginfocom.util.gfx.geometry.numbers.AtFraction(0.5F), new com.miginfocom.util.gfx.geometry.numbers.AtFraction(0.5F))});

        // Closing through the window frame disposes the dialog without searching.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(labels.getString("FIND_EVENTS_DIALOG_TITLE"));

        buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, PADDING, PADDING));

        searchButton.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        // getResource returns null when the icon is not on the classpath, and ImageIcon then
        // throws, so the image must be present at this path.
        searchButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/norvaza/scheduling/client/ui/resources/icons/find_22.png")));
        searchButton.setText(labels.getString("SEARCH_BUTTON_LABEL"));
        // Stays disabled until updateSearchEnabled sees text in the search field.
        searchButton.setEnabled(false);        
        searchButton.addActionListener(new SearchButtonListener(this));
        buttonPanel.add(searchButton);

        cancelButton.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/norvaza/scheduling/client/ui/resources/icons/button_cancel_22.png")));
        cancelButton.setText(labels.getString("CANCEL_BUTTON_LABEL"));
        cancelButton.addActionListener(new CancelSearchListener(this));
        buttonPanel.add(cancelButton);

        getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);

        formPanel.setLayout(new java.awt.GridBagLayout());

        searchTextLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        searchTextLabel.setText(labels.getString("SEARCH_TEXT_LABEL"));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        // Default grid position puts this label at the start of the first row, with padding on
        // every side.
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(PADDING, PADDING, PADDING, PADDING);
        formPanel.add(searchTextLabel, gridBagConstraints);

        fromLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        fromLabel.setText(labels.getString("SEARCH_FROM_LABEL"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Row 1 pairs this label with spinnerPanel in column 1.
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, PADDING, PADDING, PADDING);
        formPanel.add(fromLabel, gridBagConstraints);

        rangeLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        rangeLabel.setText(labels.getString("SEARCH_RANGE_LABEL"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Row 2 pairs this label with rangeSpinner in column 1.
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, PADDING, PADDING, PADDING);
        formPanel.add(rangeLabel, gridBagConstraints);

        searchField.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        searchField.setMinimumSize(null);
        searchField.setPreferredSize(new java.awt.Dimension(300, 21));
        gridBagConstraints = new java.awt.GridBagConstraints();
        // Horizontal fill and weight 1 let the field take the extra width when the dialog grows.
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(PADDING, 0, PADDING, PADDING);
        formPanel.add(searchField, gridBagConstraints);

        rangeSpinner.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        rangeSpinner.setMinimumSize(new java.awt.Dimension(75, 21));
        rangeSpinner.setPreferredSize(new java.awt.Dimension(75, 21));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, PADDING, PADDING);
        formPanel.add(rangeSpinner, gridBagConstraints);

        spinnerPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        // The panel fills its cell's width, and its left-aligned FlowLayout keeps the date
        // controls at the left edge.
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, PADDING, PADDING);
        formPanel.add(spinnerPanel, gridBagConstraints);

        getContentPane().add(formPanel, java.awt.BorderLayout.CENTER);

        // Sizes the dialog from its components' preferred sizes.
        pack();
    }

    final void onCancel(ActionEvent evt) {

        closeDialog();
    }

    final void onSearch(ActionEvent evt) {
        
        // Builds a Calendar in the dialog's zone holding the exact instant from the spinner group.
        Calendar start = Calendar.getInstance(timeZone);
        start.setTimeInMillis(spinnerGroup.getDate().getTime());
        // Passes the text, start, range value and this dialog as the callback; the dialog stays
        // open until the controller calls handleSuccess.
        SchedulingMainPanel.getInstance().getSchedulingController().searchEvents(
                searchField.getText(), start, (Integer) rangeSpinner.getValue(), this);
    }

    /**
     * The result is ignored; success simply closes the dialog.
     */
    public void handleSuccess(Object result) {

        closeDialog();
    }

    /**
     * Leaving the dialog open keeps the user's input so the search can be retried.
     */
    public void handleError() {
        // Do nothing...
    }

}
