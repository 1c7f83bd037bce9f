/*
 * Builds a titled panel of two editable grids, ipsilateral and contralateral, for one acoustic
 * reflex test, titled as decay when signalType is 5. Each grid is backed by an ImpedanceTableModel
 * that is filled from the status for the given level and signal type. A right-click on the first
 * row of either grid rebuilds a shared popup menu whose items write to or clear the clicked cell,
 * and getImpedanceMeasurements gathers both models' rows back into one list.
 */
package com.norvaza.oms.gui.client.audiology;

import com.norvaza.oms.common.client.ClientAudiologyStatus;
import com.norvaza.oms.common.client.ImpedanceMeasurement;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.RowHeaderTable;
import com.norvaza.oms.gui.common.TypedTable;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

/**
 * Container panel for Acoustic Reflex entry. Contains two data grid tables
 * for entry of ipsilateral and contralateral measurements.
 */
public class AcousticReflexPanel extends ResultPanel {

    ImpedanceTableModel ipsilateralModel;
    ImpedanceTableModel contralateralModel;
    DataGridTable ipsilateralTable;
    DataGridTable contralateralTable;
    private JScrollPane ipsilateralScroll;
    private JScrollPane contralateralScroll;
    private ClientAudiologyStatus status;
    /**
     * Passed straight to the models and to the status lookup; ClientAudiologyStatusImpedancePanel
     * supplies its ear value here.
     */
    private int level;
    /**
     * Set by the caller; the shown code passes 4 or 5, and with 5 the status lookup also receives
     * true as its last argument.
     */
    private int signalType;
    /**
     * When false, handleTableMouse ignores every mouse event, so no popup is shown; the flag is
     * also handed to both models.
     */
    private boolean popupEnabled;

    public AcousticReflexPanel(ClientAudiologyStatus status, int level,
            int signalType, boolean popupEnabled) {
        // fill width only (no fill height, no insets)
        super(new MigLayout("ins 0, fillx"));
        this.status = status;
        this.level = level;
        this.signalType = signalType;
        this.popupEnabled = popupEnabled;
        initComponents();
    }

    private void initComponents() {
        // signal type 5 is the reflex decay test
        TitledBorder titledBorder = BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(""),
                signalType == 5 ? labels.getString("DECAY_PANEL_TITLE") : labels.getString("REFLEX_PANEL_TITLE"));
        setBorder(titledBorder);

        // The third argument tells the two models apart, 0 for ipsilateral and 1 for
        // contralateral, matching the side values used in the status lookup below.
        ipsilateralModel = new ImpedanceTableModel(labels, level,
                0, signalType,
                popupEnabled);
        contralateralModel = new ImpedanceTableModel(labels, level,
                1, signalType,
                popupEnabled);
        ipsilateralTable = new DataGridTable();
        ipsilateralTable.setModel(ipsilateralModel);
        ipsilateralTable.setPreferredScrollableViewportSize(new Dimension(100,
                75));

        contralateralTable = new DataGridTable();
        contralateralTable.setModel(contralateralModel);
        contralateralTable.setPreferredScrollableViewportSize(new Dimension(100,
                75));

        ipsilateralScroll = new JScrollPane();
        ipsilateralScroll.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(""),
                labels.getString("IPSILATERAL_PANEL_TITLE")));
        ipsilateralScroll.setMinimumSize(new Dimension(100, 75));
        ipsilateralScroll.setViewportView(ipsilateralTable);
        // Only the ipsilateral pane gets row labels (hearing level, volume, pressure) and the
        // matching corner header; the contralateral pane sits to its right in the horizontal flow
        // and shows none.
        RowHeaderTable ipsilateralRowHeader = new RowHeaderTable(
                ipsilateralTable,
                new String[]{labels.getString("HEARING_LEVEL_ROW_LABEL"),
                    labels.getString("VOLUME_ROW_LABEL"),
                    labels.getString("PRESSURE_ROW_LABEL")});
        ipsilateralScroll.setRowHeaderView(ipsilateralRowHeader);
        ipsilateralScroll.setCorner(JScrollPane.UPPER_LEFT_CORNER,
                ipsilateralRowHeader.getTableHeader());

        contralateralScroll = new JScrollPane();
        contralateralScroll.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(""),
                labels.getString("CONTRALATERAL_PANEL_TITLE")));
        contralateralScroll.setMinimumSize(new Dimension(100, 75));
        contralateralScroll.setViewportView(contralateralTable);

        // With a null status, the models are left as their constructors built them.
        if (status != null) {
            ipsilateralModel.setMeasurements(status.getImpedanceMeasurementsBySignalOutputTypeAndSide(0,
                    level, this.signalType == 5));
            contralateralModel.setMeasurements(status.getImpedanceMeasurementsBySignalOutputTypeAndSide(1,
                    level, this.signalType == 5));
        }
        // hidemode 3 makes a hidden pane take no space in the layout.
        add(ipsilateralScroll, "growx, hidemode 3");
        add(contralateralScroll, "growx, hidemode 3");

        popupMenu = new JPopupMenu();


        ipsilateralTable.addMouseListener(new AcousticReflexFocusAdapter(this));

        contralateralTable.addMouseListener(new AcousticReflexMouseListener(this));
    }

    /**
     * Shared by both grids and rebuilt on each popup, so only one cell's actions are attached at a
     * time.
     */
    private JPopupMenu popupMenu;

    // shows the popup menu for the first row of the table that was clicked
    final void handleTableMouse(TypedTable table, TypedTableModel model, MouseEvent evt) {

        if (popupEnabled) {

            // Swing reports the popup trigger on press or on release depending on the platform;
            // only the event that carries it opens the menu.
            if (evt.isPopupTrigger()) {
                int xCord = evt.getX();
                int yCord = evt.getY();

                // rowAtPoint returns -1 outside all rows, so clicks below the data never match row
                // 0.
                int rowClicked = table.rowAtPoint(new Point(xCord, yCord));
                int colClicked = table.columnAtPoint(new Point(xCord, yCord));
                if (rowClicked == 0) {
                    // rebuild the menu for the clicked cell

                    buildPopupMenu(model, rowClicked, colClicked);

                    // buildPopupMenu is protected and may be overridden; an empty menu is never
                    // shown.
                    if (popupMenu.getComponents().length > 0) {
                        popupMenu.setSelected(AcousticReflexPanel.this);
                        popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
                    }
                }

            }

        }
    }

    protected void buildPopupMenu(TypedTableModel itemModel, int row, int col) {
        // Clearing first keeps repeated right-clicks from stacking items left over from earlier
        // cells.
        popupMenu.removeAll();
        JMenuItem noResponseItem, noResponse120Item, noResponse115Item,
                noResponse110Item, noResponse105Item, noResponse100Item,
                deleteItem;

        noResponseItem = new JMenuItem(labels.getString("NO_RESPONSE_LABEL"));
        // Each listener captures the model, row and column at build time, so it acts on the cell
        // that was right-clicked.
        noResponseItem.addActionListener(new AcousticReflexSetOffListener(
                AcousticReflexPanel.this, itemModel, row, col));
        popupMenu.add(noResponseItem);

        noResponse120Item = new JMenuItem(labels.getString("NO_RESPONSE_120_LABEL"));
        noResponse120Item.addActionListener(new AcousticReflexSetOnListener(
                AcousticReflexPanel.this, itemModel, row, col));
        popupMenu.add(noResponse120Item);


        // menu items that insert cell values
        noResponse115Item = new JMenuItem(labels.getString("NO_RESPONSE_115_LABEL"));
        noResponse115Item.addActionListener(new CellValue2Listener(
                AcousticReflexPanel.this, itemModel, row, col));
        popupMenu.add(noResponse115Item);

        noResponse110Item = new JMenuItem(labels.getString("NO_RESPONSE_110_LABEL"));
        noResponse110Item.addActionListener(new CellValue3Listener(
                AcousticReflexPanel.this, itemModel, row, col));
        popupMenu.add(noResponse110Item);

        noResponse105Item = new JMenuItem(labels.getString("NO_RESPONSE_105_LABEL"));
        noResponse105Item.addActionListener(new CellValue4Listener(
                AcousticReflexPanel.this, itemModel, row, col));
        popupMenu.add(noResponse105Item);

        noResponse100Item = new JMenuItem(labels.getString("NO_RESPONSE_100_LABEL"));
        noResponse100Item.addActionListener(new CellValue5Listener(
                AcousticReflexPanel.this, itemModel, row, col));
        popupMenu.add(noResponse100Item);

        // A separator sets the delete item apart from the six value items above it.
        popupMenu.addSeparator();
        deleteItem = new JMenuItem(labels.getString("DELETE_MENU_ITEM"));
        deleteItem.addActionListener(new CellClearListener(
                AcousticReflexPanel.this, itemModel, row, col));
        popupMenu.add(deleteItem);
    }

    public List<ImpedanceMeasurement> getImpedanceMeasurements() {
        // Returns a new list with the ipsilateral rows first, then the contralateral ones; the
        // elements are whatever the models return.
        List<ImpedanceMeasurement> list = new ArrayList<ImpedanceMeasurement>();
        list.addAll(ipsilateralModel.getMeasurements());
        list.addAll(contralateralModel.getMeasurements());
        return list;
    }

    /**
     * These getters expose the grids so containers such as ClientAudiologyStatusImpedancePanel can
     * reach them.
     */
    public DataGridTable getIpsilateralTable() {
        return ipsilateralTable;
    }

    public DataGridTable getContralateralTable() {
        return contralateralTable;
    }
}
