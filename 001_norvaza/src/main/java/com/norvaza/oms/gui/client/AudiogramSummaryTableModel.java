/*
 * Table model with two fixed rows, row 0 for the left ear and row 1 for the right, when an
 * audiology status is set, and none otherwise. Each cell looks up a code from the status in the
 * global settings captured at construction. setAudiologyStatus replaces the status and fires a
 * data-changed event so attached tables redraw.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.client.ClientAudiologyStatus;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Table model showing hearing loss severity, hearing loss type and audiogram shape, one row per ear.
 * 
 */
public class AudiogramSummaryTableModel extends TypedTableModel {

    private Vector columnNames;
    private ClientAudiologyStatus audiologyStatus;
    /**
     * Read once, when the model is built; getValueAt uses it with no null check, so settings must
     * exist whenever a status is set.
     */
    private GlobalSettings settings = OMSClient.getGlobalSettings();
    private ResourceBundle labels;

    private static int[] columnWidths = {10, 10, 10};

    public AudiogramSummaryTableModel(ResourceBundle labels) {
        super();
        this.labels = labels;

        columnNames = new Vector();
        columnNames.add(labels.getString("HEARING_LOSS_SEVERITY_LABEL"));
        columnNames.add(labels.getString("HEARING_LOSS_TYPE_LABEL"));
        columnNames.add(labels.getString("AUDIOGRAM_SHAPE_LABEL"));

        setDataVector((Object[][]) null, columnNames.toArray());
    }

    public int getRowCount() {
        // The row count depends only on whether a status is present, never on its contents.
        return audiologyStatus != null ? 2 : 0;
    }

    protected void refresh() {
        fireTableDataChanged();
    }

    public void setAudiologyStatus(ClientAudiologyStatus audiologyStatus) {
        this.audiologyStatus = audiologyStatus;
        refresh();
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        Object value = null;

        if (audiologyStatus != null) {
            switch (columnIndex) {
                case 0:
                    // Row 0 reads the left-ear value; every other row index reads the right-ear
                    // value.
                    value = rowIndex == 0 ?
                            settings.getHearingLossSeverity(audiologyStatus.getHearingLossSeverityLeft()).getDescription() :
                            settings.getHearingLossSeverity(audiologyStatus.getHearingLossSeverityRight()).getDescription();
                    break;
                case 1:
                    value = rowIndex == 0 ?
                            settings.getHearingLossType(audiologyStatus.getHearingLossTypeLeft()).getDescription() :
                            settings.getHearingLossType(audiologyStatus.getHearingLossTypeRight()).getDescription();
                    break;
                case 2:
                    // Unlike the other two columns, this returns the settings object itself rather
                    // than its description.
                    value = rowIndex == 0 ?
                            settings.getAudiogramShape(audiologyStatus.getAudiogramShapeLeft()) :
                            settings.getAudiogramShape(audiologyStatus.getAudiogramShapeRight());
                    break;
            }
        }

        return value;
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }


    public int getCellDataType(int rowIndex, int columnIndex) {
        int dataType = 0;
        // Columns 0 and 2 report data type 202; column 1 and any other index report 0.
        switch (columnIndex) {
            case 0:
            case 2:
                dataType = 202;
                break;
        }
        return dataType;
    }

    public int[] getColumnWidths() {
        return columnWidths;
    }
}
