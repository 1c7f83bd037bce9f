/*
 * Stacks one ear's tympanometry panel above two acoustic reflex panels, signal type 4 and then the
 * type 5 decay panel, all built from the same status. The copy methods move that ear's data into
 * another status: tympanometry fields by value, and reflex measurements by appending the panels'
 * lists. The getters expose each inner grid table to callers.
 */
package com.norvaza.oms.gui.client.audiology;

import com.norvaza.oms.common.client.ClientAudiologyStatus;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.ResultPanel;

import net.miginfocom.swing.MigLayout;

/**
 * Panel holding the tympanometry and acoustic reflex panels of one ear for a
 * ClientAudiologyStatus.
 */
public class ClientAudiologyStatusImpedancePanel extends ResultPanel {

    private AcousticReflexPanel reflexPanel4;
    private AcousticReflexPanel reflexPanel5;
    private TympanometryPanel tympanometryPanel;
    private ClientAudiologyStatus status;
    /**
     * A value of 1 selects the right-ear tympanometry fields in copyTympanometryTo, and any other
     * value selects the left. It is also passed to the reflex panels as their level.
     */
    private int ear;
    private boolean editable;
    private boolean popupEnabled;
    private boolean readOnly;

    public ClientAudiologyStatusImpedancePanel(ClientAudiologyStatus status,
            int ear, boolean editable, boolean popupEnabled, boolean readOnly) {
        // flowy stacks the children vertically in one filled column; the first two rows grow, and
        // the third keeps its preferred height.
        super(new MigLayout("flowy, fillx", "[fill]", "[grow][grow, fill][]"));
        // A null status becomes an empty one, so the child panels and the copy methods always have
        // an object to read.
        this.status = status == null ? new ClientAudiologyStatus() : status;
        this.ear = ear;
        this.editable = editable;
        this.popupEnabled = popupEnabled;
        this.readOnly = readOnly;
        initComponents();
    }

    private void initComponents() {
        // editable and readOnly go only to the tympanometry panel; the reflex panels take just the
        // status, ear and popup flag.
        tympanometryPanel = new TympanometryPanel(status, ear, editable,
                popupEnabled, readOnly);
        add(tympanometryPanel);
        reflexPanel4 = new AcousticReflexPanel(status, ear,
                4, popupEnabled);
        add(reflexPanel4);
        reflexPanel5 = new AcousticReflexPanel(status, ear,
                5, popupEnabled);
        add(reflexPanel5);
    }

    public void copyTympanometryTo(ClientAudiologyStatus toStatus) {
        // Copies nine values from this panel's status: the measurements plus the compliance,
        // volume and width units. toStatus must not be null.
        if (ear == 1) {
            toStatus.setTympanogramTestComplianceRight(status.getTympanogramTestComplianceRight());
            toStatus.setTympanogramTestPressureRight(status.getTympanogramTestPressureRight());
            toStatus.setTympanogramTestProbeFrequencyRight(status.getTympanogramTestProbeFrequencyRight());
            toStatus.setTympanogramTestTypeRight(status.getTympanogramTestTypeRight());
            toStatus.setTympanogramTestVolumeRight(status.getTympanogramTestVolumeRight());

            toStatus.setTympanogramTestWidthRight(status.getTympanogramTestWidthRight());

            toStatus.setTympanogramTestComplianceRightUnit(status.getTympanogramTestComplianceRightUnit());

            toStatus.setTympanogramTestVolumeRightUnit(status.getTympanogramTestVolumeRightUnit());
            toStatus.setTympanogramTestWidthRightUnit(status.getTympanogramTestWidthRightUnit());

        } else {
            toStatus.setTympanogramTestComplianceLeft(status.getTympanogramTestComplianceLeft());
            toStatus.setTympanogramTestPressureLeft(status.getTympanogramTestPressureLeft());
            toStatus.setTympanogramTestProbeFrequencyLeft(status.getTympanogramTestProbeFrequencyLeft());
            toStatus.setTympanogramTestTypeLeft(status.getTympanogramTestTypeLeft());
            toStatus.setTympanogramTestVolumeLeft(status.getTympanogramTestVolumeLeft());
            toStatus.setTympanogramTestWidthLeft(status.getTympanogramTestWidthLeft());

            toStatus.setTympanogramTestComplianceLeftUnit(status.getTympanogramTestComplianceLeftUnit());

            toStatus.setTympanogramTestVolumeLeftUnit(status.getTympanogramTestVolumeLeftUnit());
            toStatus.setTympanogramTestWidthLeftUnit(status.getTympanogramTestWidthLeftUnit());

        }
    }

    public void copyImpedanceMeasurementsTo(ClientAudiologyStatus toStatus) {
        // Appends without clearing toStatus, so calling this twice adds every measurement twice.
        // The order is type 4 ipsilateral and contralateral, then type 5 ipsilateral and
        // contralateral.
        toStatus.getImpedanceMeasurements().addAll(reflexPanel4.getImpedanceMeasurements());
        toStatus.getImpedanceMeasurements().addAll(reflexPanel5.getImpedanceMeasurements());
    }

    public DataGridTable getTympanometryTable() {
        return tympanometryPanel.getTable();
    }

    /**
     * The reflex getters return the child panels' own table fields.
     */
    public DataGridTable getReflexPanel4IpsilateralTable() {
        return reflexPanel4.getIpsilateralTable();
    }

    public DataGridTable getReflexPanel4ContralateralTable() {
        return reflexPanel4.getContralateralTable();
    }

    public DataGridTable getReflexPanel5IpsilateralTable() {
        return reflexPanel5.getIpsilateralTable();
    }

    public DataGridTable getReflexPanel5ContralateralTable() {
        return reflexPanel5.getContralateralTable();
    }
}
