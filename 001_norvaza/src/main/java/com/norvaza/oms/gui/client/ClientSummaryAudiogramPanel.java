/*
 * Shows the target client's most recent audiogram as a summary table inside a titled panel, with
 * the full chart held in a popup menu. The constructor builds the components first and then
 * installs an AudiogramSummaryTableModel on the table. showAudiogram passes the status to that
 * model, builds a grapher by reflection, puts its chart panel into the popup and retitles the
 * border with the entry date. The table gets an AudiogramMouseListener built with this panel, and
 * showPopup and hidePopup display or hide the chart. handleComponentRemoved empties the popup
 * before the superclass clean-up.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.client.ClientAudiologyStatus;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.AudiogramGrapher;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;

import org.apache.commons.beanutils.ConstructorUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

/**
 * Panel which displays the target client's most recent audiogram.
 */
public class ClientSummaryAudiogramPanel extends ResultPanel {

    private final Log log = LogFactory.getLog(ClientSummaryAudiogramPanel.class);
    /**
     * Holds the last non-null status given to showAudiogram; it stays null until the first such
     * call.
     */
    protected ClientAudiologyStatus audiologyStatus;
    protected AudiogramSummaryTableModel tableModel;
    private GlobalSettings globalSettings;
    private JPopupMenu popupMenu;
    /**
     * Formats the entry time in the border title, in the clinic time zone when settings supply one
     * and in the JVM default zone otherwise.
     */
    private SimpleDateFormat dateFormat;
    private JTable table;
    private JPanel graphPanel;
    private JScrollPane scrollPane;

    /**
     * Creates a panel to display the target client's
     * most recent audiogram.
     */
    public ClientSummaryAudiogramPanel() {
        super();

        // This must run before table.setModel below, because the table itself is created inside
        // initComponents.
        initComponents();

        popupMenu = new JPopupMenu();
        globalSettings = OMSClient.getGlobalSettings();
        dateFormat = new SimpleDateFormat(labels.getString("CLIENT_AID_STATE_DATE_FORMAT"));
        if ((globalSettings != null) && (globalSettings.getClinicTimeZone() != null)) {
            dateFormat.setTimeZone(globalSettings.getClinicTimeZone());
        }

        // Replaces the four-row placeholder model that initComponents puts on the table.
        tableModel = new AudiogramSummaryTableModel(labels);
        table.setModel(tableModel);
    }

    /**
     * Shows the most recent saved audiogram. Dynamically instantiates an
     * AudiogramGrapher class to graph the audiogram; failures are logged.
     * The title is shown in red when the audiogram is more than a year old.
     *
     * @param audiologyStatus the target client's audiology status, may be null
     */
    public void showAudiogram(ClientAudiologyStatus audiologyStatus) {
        // A null status is ignored, so the previous table contents, chart and title stay as they
        // were.
        if (audiologyStatus != null) {
            try {
                // The field and table model are updated before the grapher is built. If
                // construction then fails, the table shows the new status while the popup and
                // title still show the previous audiogram.
                this.audiologyStatus = audiologyStatus;
                tableModel.setAudiologyStatus(audiologyStatus);

                // The constructor arguments are the status, an int of 8 for high-frequency
                // audiograms or 3 otherwise, and a null Integer.
                Object[] params = new Object[]{audiologyStatus, audiologyStatus.isHighFrequency() ? 8 : 3, null};
                // An explicit type array is needed because invokeExactConstructor matches
                // parameter types exactly. The null third argument carries no type of its own, and
                // the second must match the primitive int rather than Integer.
                Class[] types = new Class[]{ClientAudiologyStatus.class, int.class, Integer.class};
                // The class name comes from client configuration. A missing class, a missing
                // matching constructor or a failed cast all end in the catch block below.
                AudiogramGrapher ag =
                        (AudiogramGrapher) ConstructorUtils.invokeExactConstructor(
                        Class.forName(OMSClient.getAudiogramGrapherClassName()), params, types);

                ag.setBackgroundImage(audiologyStatus.isHighFrequency() ? OMSClient.loadIcon("AUDIOGRAM_EHF_ICON").getImage() : OMSClient.loadIcon("AUDIOGRAM_ICON").getImage());
                ag.exportPuretoneAudiometryAsImage();

                // The popup is cleared first so that it only ever holds the chart for the latest
                // audiogram.
                popupMenu.removeAll();
                popupMenu.add(ag.getChartPanel());

                String viewText = labels.getString("LAST_AUDIOGRAM_LABEL") + " " + dateFormat.format(audiologyStatus.getEntryTime());
                // The Joda LocalDate built from epoch millis uses Joda's default time zone, not
                // the clinic zone set on dateFormat.
                LocalDate d1 = new LocalDate(audiologyStatus.getEntryTime().getTime());
                LocalDate d2 = new LocalDate();
                // A year-month-day period splits the age into whole years, then months, then days,
                // which the test below reads.
                Period period = new Period(d1, d2, PeriodType.yearMonthDay());

                // Red is used only when the audiogram is strictly older than one year. A period of
                // 1y0m0d keeps the normal title, 1y0m1d or 1y2m0d turns it red, and 0y11m30d stays
                // normal.
                if ((period.getYears() > 1) || ((period.getYears() == 1) && ((period.getMonths() > 0) || (period.getDays() > 0)))) {
                    // The null border argument leaves the default titled-border look, and only the
                    // title colour is changed.
                    graphPanel.setBorder(BorderFactory.createTitledBorder(null, viewText, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, Color.RED));
                } else {
                    graphPanel.setBorder(BorderFactory.createTitledBorder(viewText));
                }
            } catch (Exception ex) {
                // The failure is only logged; the table model has already been updated, and the
                // title and popup are left unchanged.
                log.error("Unable to instantiate AudiogramGrapher class", ex);
            }
        }
    }

    /** Lays out and initializes all components. */
    private void initComponents() {
        graphPanel = new javax.swing.JPanel();
        scrollPane = new javax.swing.JScrollPane();
        table = new DataGridTable();

        setLayout(new java.awt.GridBagLayout());

        // This nested border with the plain label title shows until the first successful
        // showAudiogram, which replaces it with a single titled border that includes the date.
        graphPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(
            javax.swing.BorderFactory.createTitledBorder(""), labels.getString("LAST_AUDIOGRAM_LABEL")));

        // A zero preferred size lets the GridBag fill and weights set below decide this panel's
        // size, rather than its contents.
        graphPanel.setPreferredSize(new java.awt.Dimension(0, 0));
        graphPanel.setLayout(new java.awt.BorderLayout());

        scrollPane.setMinimumSize(new java.awt.Dimension(300, 75));
        scrollPane.setPreferredSize(null);

        // This placeholder model is overwritten by the constructor right after initComponents
        // returns.
        table.setModel(new javax.swing.table.DefaultTableModel(
            new Object[][]{
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String[]{
                "Title 1", "Title 2", "Title 3", "Title 4"
            }));
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        table.setMinimumSize(new java.awt.Dimension(300, 72));
        table.setPreferredSize(null);
        // The listener is given this panel so that it can reach the popup methods defined below.
        table.addMouseListener(new AudiogramMouseListener(this));

        scrollPane.setViewportView(table);

        graphPanel.add(scrollPane, java.awt.BorderLayout.CENTER);

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.4;
        add(graphPanel, gridBagConstraints);

    }

    /**
     * Hides the audiogram popup menu.
     *
     * @param e the event which triggered the command
     */
    void hidePopup(MouseEvent e) {
        // The event is not used; the popup is simply hidden.
        popupMenu.setVisible(false);
    }

    /**
     * Shows the audiogram popup menu at the top right corner of the
     * component which triggered the event.
     *
     * @param e the event which triggered the command
     */
    final void showPopup(MouseEvent e) {
        // The x offset lines up the popup's right edge with the component's right edge. For
        // example, a component 400 wide and a popup 250 wide give x = 150.
        popupMenu.show(e.getComponent(), e.getComponent().getWidth() - popupMenu.getWidth(), 0);
    }

    /** @see ResultPanel#handleComponentRemoved() */
    @Override
    public void handleComponentRemoved() {
        // The popup is hidden and emptied before the superclass handling, so the chart is not left
        // showing or held after the panel is removed.
        popupMenu.setVisible(false);
        popupMenu.removeAll();

        super.handleComponentRemoved();
    }
}
