package com.norvaza.oms.gui.client.audiology;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

import net.miginfocom.swing.MigLayout;

import com.norvaza.oms.common.client.ClientAudiologyStatus;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.ResultPanel;

/**
 * Tympanometry of one ear of an audiology entry: the tympanogram values of the status (probe
 * frequency, type, pressure, compliance, volume and width) in a one-row table. The values can be
 * edited where the impedance panel is interactive (its reflex tables offer their value menus too,
 * as in the entry dialog) and not read-only; the audiology tab's preview shows them only.
 */
public class TympanometryPanel extends ResultPanel {

    private final DataGridTable table;

    public TympanometryPanel(ClientAudiologyStatus status, int ear, boolean editable,
            boolean popupEnabled, boolean readOnly) {
        super(new MigLayout("ins 0, fillx", "[fill]"));
        setBorder(BorderFactory.createTitledBorder(""));
        table = new DataGridTable();
        table.setModel(new TympanogramTableModel(status, ear, popupEnabled && !readOnly));
        table.setPreferredScrollableViewportSize(new Dimension(100, 40));
        JScrollPane scroll = new JScrollPane();
        scroll.setMinimumSize(new Dimension(100, 50));
        scroll.setViewportView(table);
        add(scroll, "growx");
    }

    /** The table showing the tympanogram values. */
    public DataGridTable getTable() {
        return table;
    }
}
