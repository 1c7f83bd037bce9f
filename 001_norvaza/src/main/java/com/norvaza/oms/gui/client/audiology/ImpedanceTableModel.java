/*
 * Table model for impedance measurements: three rows (signal level, volume, pressure) by nine
 * columns, each column standing for one entry of FREQUENCIES. Edits go straight into the caller's
 * measurement list, while reads come from an array snapshot of that list that refresh rebuilds.
 * Row 0 creates or removes the measurement for a column; rows 1 and 2 only change fields of an
 * existing one. findMeasurement links a column to its measurement by frequency or, for the last
 * three columns, by signal type.
 */
package com.norvaza.oms.gui.client.audiology;

import com.norvaza.oms.common.client.ImpedanceMeasurement;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

public class ImpedanceTableModel extends TypedTableModel {

    private static final int DEFAULT_FLAG = 0;
    // Frequencies in Hz; the last three entries are signal types
    private static final int FREQUENCIES[] = {250, 500, 1000, 2000, 4000, 6000, 3, 4, 5};
    /**
     * These three constants serve as row indexes: row 0 is the signal level, row 1 the volume and
     * row 2 the pressure.
     */
    protected static final int FIRST_COLUMN = 0;
    private static final int SECOND_COLUMN = 1;
    private static final int TEST_PRESSURE = 2;

    private ResourceBundle bundle;
    private int side;
    private int signalOutput;
    private int testType;
    private boolean editable;
    private Vector columnNames;
    /**
     * One width per column, nine in all, matching the column names added in the constructor.
     */
    private final int columnWidths[] = {100, 100,
                                        100, 100, 100, 100, 100,
                                        100, 100
    };
    /**
     * The list is held by reference, so setValueAt adds to and removes from the same list the
     * caller passed to setMeasurements.
     */
    private List<ImpedanceMeasurement> measurements;
    /**
     * getValueAt reads this snapshot, and only refresh rebuilds it, so changes made to the list
     * elsewhere appear after the next refresh.
     */
    private Object[] measurementArray;

    public ImpedanceTableModel(ResourceBundle bundle, int side, int signalOutput, int testType, boolean editable) {
        super();

        this.bundle = bundle;
        this.side = side;
        this.signalOutput = signalOutput;
        this.testType = testType;
        this.editable = editable;

        columnNames = new Vector();
        columnNames.add(bundle.getString("250HZ"));
        columnNames.add(bundle.getString("500HZ"));
        columnNames.add(bundle.getString("1KHZ"));
        columnNames.add(bundle.getString("2KHZ"));
        columnNames.add(bundle.getString("4KHZ"));
        columnNames.add(bundle.getString("6KHZ"));
        columnNames.add(bundle.getString("BBN_LABEL"));
        columnNames.add(bundle.getString("LBN_LABEL"));
        columnNames.add(bundle.getString("HBN_LABEL"));

        setDataVector((Object[][]) null, columnNames.toArray());

        refresh();
    }

    @Override
    public int getRowCount() {
        return 3;
    }

    /**
     * Copies the measurement list into the array read by getValueAt and notifies listeners.
     */
    protected void refresh() {

        // With no list set, the old snapshot (initially null) stays; getValueAt then returns null
        // because it tests measurements first.
        if (measurements!=null) {
            measurementArray = measurements.toArray();
        }
        fireTableDataChanged();
    }

    /**
     * The list must be non-null and modifiable before any edit, since setValueAt iterates it and
     * may add or remove entries.
     */
    public void setMeasurements(List<ImpedanceMeasurement> measurements) {
        this.measurements = measurements;
        refresh();
    }

    public List<ImpedanceMeasurement> getMeasurements() {
        return measurements;
    }

    @Override
    public void setValueAt(Object aValue, int row, int column) {
        ImpedanceMeasurement measurement = null;

        // Each column resolves to a key in FREQUENCIES; for example, column 2 gives 1000 and
        // column 7 gives signal type 4.
        if (findMeasurement(FREQUENCIES[column])!=null) {
	        measurement = findMeasurement(FREQUENCIES[column]);
        }

        switch (row) {

            case FIRST_COLUMN:
                // Values must be Strings. A non-empty signal level creates a measurement when the
                // column has none and otherwise overwrites it; an empty or null value removes the
                // existing one from the list.
                if (aValue != null && !((String) aValue).isEmpty()) {

                    if (measurement == null) {
                        measurement = new ImpedanceMeasurement();

                        measurement.setSignalLevel((String) aValue);
                        measurement.setSide(side);
                        measurement.setSignalOutput(signalOutput);
                        measurement.setTestType(testType);
                        // Keys above 5 are stored as the frequency with signal type 0, while keys
                        // 3 to 5 give frequency 0 with that signal type; for example, column 8
                        // gives frequency 0 and signal type 5.
                        measurement.setFrequency(FREQUENCIES[column]>5 ? FREQUENCIES[column] : 0);
                        measurement.setSignalType(measurement.getFrequency()==0 ? FREQUENCIES[column] : 0);
                        measurements.add(measurement);
                    }
                    measurement.setSignalLevel((String ) aValue);
                } else {
                    if (measurement!=null) {
	                    measurement.setSignalLevel(null);
                        measurements.remove(measurement);
                    }
                }
                break;
            case SECOND_COLUMN:
				// Volume and pressure need an existing measurement, so without a signal level in
				// row 0 the edit is dropped; an empty or null value clears the field.
				if (measurement != null) {
                    if (aValue != null && !((String) aValue).isEmpty()) {

                        measurement.setVolume((String) aValue);
                    } else {
                        measurement.setVolume(null);
                    }
                }
                break;
            case TEST_PRESSURE:
				if (measurement != null) {
                    if (aValue != null && !((String) aValue).isEmpty()) {
                        measurement.setPressure((String) aValue);
                    } else {
                        measurement.setPressure(null);
                    }
                }
                break;
        }
        // Rebuilds the snapshot so getValueAt sees any measurement that was added or removed.
        refresh();
    }

    @Override
    public Object getValueAt(int row, int column) {

        String value = null;

        if (measurements!=null){

            for (int i = 0; i < measurementArray.length; i++) {
                ImpedanceMeasurement measurement = (ImpedanceMeasurement) measurementArray[i];

	            if (measurement!=null) {

		            // A measurement matches a column by signal type when its frequency is 0, and
		            // otherwise by frequency; the loop does not stop at a match, so the last match
		            // in the list wins.
		            if ((measurement.getFrequency() == 0 &&
			                 measurement.getSignalType() == FREQUENCIES[column]) ||
			                measurement.getFrequency() == FREQUENCIES[column]) {

			            switch (row) {
				            case FIRST_COLUMN:
					            value = measurement.getSignalLevel();
					            break;
				            case SECOND_COLUMN:
					            value = measurement.getVolume();
					            break;
				            case TEST_PRESSURE:
					            value = measurement.getPressure();
					            break;
			            }
		            }
	            }
            }
        }
        return value;
    }

    @Override
    public int getCellDataType(int row, int column) {
        // Row 0 gets type 1079, row 1 type 1081 and row 2 type 1080, whatever the column.
        int type = 1079;

        if (row == SECOND_COLUMN) {
            type = 1081;
        } else if (row == TEST_PRESSURE) {
            type = 1080;
        }
        return type;
    }

    @Override
    public int[] getColumnWidths() {

        return columnWidths;
    }

    @Override
    public boolean isCellEditable(int row, int column) {

        return editable;
    }

    @Override
    public int getClickCountToEdit() {

        return 1;
    }

    /**
     * Returns the first measurement whose signal type (keys 3, 4 and 5) or frequency (any other
     * key) equals key, or null when none does; measurements must not be null.
     */
    private ImpedanceMeasurement findMeasurement(int key) {

        Iterator it;
        ImpedanceMeasurement value = null;
        ImpedanceMeasurement measurement;

        it = measurements.iterator();

        while (it.hasNext() && value == null) {
            measurement = (ImpedanceMeasurement) it.next();
            switch (key) {
                case 3:
                case 4:
                case 5:
		            if (measurement.getSignalType() == key) {
                        value = measurement;
		            }
                    break;
                default:
		            if (measurement.getFrequency() == key) {
                        value = measurement;
		            }
	            }
        }
        return value;
    }
}
