/*
 * Table model with a single row that reads and writes one ear's tympanometry results directly on a
 * shared client audiology status. Edits land on that object at once, and nothing is cached here.
 * An ear value of 1 selects the right-ear getters and setters, and any other value selects the
 * left-ear ones. Column labels are built once in the constructor, with unit suffixes taken from
 * the status and the resource bundle. The data type, valid characters and editability are answered
 * per column for the typed base model.
 */
package com.norvaza.oms.gui.client.audiology;

import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.client.ClientAudiologyStatus;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Displays and edits the probe frequency, type, pressure, compliance, volume and width of one ear for tympanometry test.
 *
 */
public class TympanogramTableModel extends TypedTableModel {
    /**
     * Column indexes. setValueAt, getValueAt, getCellDataType and getValidChars all switch on
     * these, so reordering them moves data between columns.
     */
    public static final int probeFrequencyColumn = 0;
    public static final int typeColumn = 1;
    public static final int pressureColumn = 2;
    public static final int complianceColumn = 3;

    public static final int volumeColumn = 4;

    public static final int widthColumn = 5;

    /**
     * getValueAt returns null for every cell when this is null. The constructor reads unit getters
     * from it, so it must be set at construction.
     */
    private ClientAudiologyStatus status = null;
    private int ear;
    private ResourceBundle bundle;

    /**
     * Any ear value other than 1 falls through to the left-ear fields.
     */
    protected static final int rightEar = 1;

    private Vector columnNames = null;
    /**
     * One width per column, six in all, in the same order as the index constants.
     */
    private final int[] columnWidths =
        { 50, 50, 50, 50, 50, 50 };

    /**
     * Applies to every cell alike: isCellEditable returns it without checking the row or column.
     */
    private boolean editable;
    // TYMPANOMETRY_UNIT_4 - pressure unit
    private static final int pressureUnit = 4;

    /**
     * Constructor
     *
     * @param status
     * @param ear
     * @param editable
     */
    public TympanogramTableModel(ClientAudiologyStatus status, int ear, boolean editable) {
        super();

        this.status = status;
        this.ear = ear;
        this.editable = editable;

        bundle = OMSClient.loadLabels();
        // Build table columns
        columnNames = new Vector();
        // A suffix stays empty when the status has no unit for that measure, so the label then has
        // no brackets.
        String compliance = "";
        String volume = "";
        String width = "";

        // Unit suffixes of the column labels
        if (ear == rightEar) {
            if (status.getTympanogramTestComplianceRightUnit() != null) {
                // The unit code is appended to the TYMPANOMETRY_UNIT_ prefix to form the bundle
                // key. For example, a unit of 4 reads TYMPANOMETRY_UNIT_4, the same key the
                // pressure label uses.
                compliance = " (" + bundle.getString("TYMPANOMETRY_UNIT_" + status.getTympanogramTestComplianceRightUnit()) + ")";
            }
            if (status.getTympanogramTestVolumeRightUnit() != null) {
                volume = " (" + bundle.getString("TYMPANOMETRY_UNIT_" + status.getTympanogramTestVolumeRightUnit()) + ")";
            }
            if (status.getTympanogramTestWidthRightUnit() != null) {
                width = " (" + bundle.getString("TYMPANOMETRY_UNIT_" + status.getTympanogramTestWidthRightUnit()) + ")";
            }
        } else {
            if (status.getTympanogramTestComplianceLeftUnit() != null) {
                compliance = " (" + bundle.getString("TYMPANOMETRY_UNIT_" + status.getTympanogramTestComplianceLeftUnit()) + ")";
            }
            if (status.getTympanogramTestVolumeLeftUnit() != null) {
                volume = " (" + bundle.getString("TYMPANOMETRY_UNIT_" + status.getTympanogramTestVolumeLeftUnit()) + ")";
            }
            if (status.getTympanogramTestWidthLeftUnit() != null) {
                width = " (" + bundle.getString("TYMPANOMETRY_UNIT_" + status.getTympanogramTestWidthLeftUnit()) + ")";
            }
        }

        // Probe frequency and pressure always carry a unit, hertz and the fixed pressureUnit. The
        // type label has no unit.
        columnNames.add(bundle.getString("TYMPANOMETRY_PROBE_FREQUENCY_COLUMN_LABEL") + " (" + bundle.getString("HERTZ_UNIT") + ")");

        columnNames.add(bundle.getString("TYMPANOMETRY_TYPE_COLUMN_LABEL"));

        columnNames.add(bundle.getString("TYMPANOMETRY_PRESSURE_COLUMN_LABEL") + " (" +  bundle.getString("TYMPANOMETRY_UNIT_" + pressureUnit) + ")");

        columnNames.add(bundle.getString("TYMPANOMETRY_COMPLIANCE_COLUMN_LABEL") + compliance);

        columnNames.add(bundle.getString("TYMPANOMETRY_VOLUME_COLUMN_LABEL") + volume);

        columnNames.add(bundle.getString("TYMPANOMETRY_WIDTH_COLUMN_LABEL") + width);

        // Create empty 2D data
        setDataVector(null, columnNames.toArray());

        // Refresh
        refresh();
    }

    @Override
    public int getRowCount() {
        // Always one row, whatever data vector the constructor set. getValueAt and setValueAt
        // ignore their row argument.
        return 1;
    }

    /**
     * Notify listeners of data change
     */
    protected void refresh() {
        // Only fires a full data change. Values are read live from the status, so there is nothing
        // to reload.
        fireTableDataChanged();
    }

    /**
     * Set the value for the specified cell
     *
     * @param val
     * @param row
     * @param column
     */
    @Override
    public void setValueAt(Object val, int row, int column) {
        // A column outside 0 to 5 writes nothing, but the change event below still fires.
        switch (column) {

            // Set frequency value
            case probeFrequencyColumn: {
                // The value here is an index into OMSConstants.PROBE_FREQUENCIES, not a frequency,
                // so it must be an Integer within the array's bounds. For example, index 0 stores
                // the array's first entry.
                if (ear == rightEar) {
                    status.setTympanogramTestProbeFrequencyRight(
                        OMSConstants.PROBE_FREQUENCIES[(Integer) val]);
                }
                else {
                    status.setTympanogramTestProbeFrequencyLeft(
                        OMSConstants.PROBE_FREQUENCIES[(Integer) val]);
                }
                break;
            }

            // Set type value
            case typeColumn: {
                // The index is shifted down by one so that 0 means no type. For example, 0 stores
                // null, 1 stores type 0, and 3 stores type 2.
                int iVal = (Integer) val;

                if (ear == rightEar) {
                    if (iVal > 0) {
                        status.setTympanogramTestTypeRight(iVal - 1);
                    } else {
                        status.setTympanogramTestTypeRight(null);
                    }
                } else {
                    if (iVal > 0) {
                        status.setTympanogramTestTypeLeft(iVal - 1);
                    } else {
                        status.setTympanogramTestTypeLeft(null);
                    }
                }
                break;
            }

            // Set pressure value
            case pressureColumn: {
                Integer sVal = null;

                // Null or empty text clears the stored pressure. Any other text must parse as an
                // integer, such as -150, or Integer.valueOf throws NumberFormatException.
                if (val != null && !val.toString().isEmpty() ) {
                   sVal = Integer.valueOf(val.toString());
                }

                if (ear == rightEar) {
                    status.setTympanogramTestPressureRight(sVal);
                }
                else {
                    status.setTympanogramTestPressureLeft(sVal);
                }
                break;
            }

            // Set compliance value
            case complianceColumn: {
                BigDecimal bVal = null;
                if (val != null && !val.toString().isEmpty()) {
                    // Rounded half up to two decimals: 0.455 is stored as 0.46, and 1.2 as 1.20.
                    // Text that does not parse makes the BigDecimal constructor throw
                    // NumberFormatException.
                    bVal = (new BigDecimal(val.toString())).setScale(2, RoundingMode.HALF_UP);
                }

                if (ear == rightEar) {
                    status.setTympanogramTestComplianceRight(bVal);
                } else {
                    status.setTympanogramTestComplianceLeft(bVal);
                }
                break;
            }

            // Set volume value
            case volumeColumn: {
                BigDecimal bVal = null;
                if (val != null && !val.toString().isEmpty()) {
                    // Same two-decimal rounding as compliance, so 1.005 becomes 1.01.
                    bVal = (new BigDecimal(val.toString())).setScale(2, RoundingMode.HALF_UP);
                }

                if (ear == rightEar) {
                    status.setTympanogramTestVolumeRight(bVal);
                } else {
                    status.setTympanogramTestVolumeLeft(bVal);
                }
                break;
            }

            // Set width value
            case widthColumn: {
                Integer sVal = null;
                if (val != null && !val.toString().isEmpty()) {
                    // Parsed like pressure, and the int is boxed back to Integer on assignment.
                    sVal = Integer.valueOf(val.toString()).intValue();
                }

                if (ear == rightEar) {
                    status.setTympanogramTestWidthRight(sVal);
                } else {
                    status.setTympanogramTestWidthLeft(sVal);
                }
                break;
            }
        }

      // Fired after every set, including one for an unknown column, so views re-read all cells
      // from the status.
      fireTableDataChanged();
    }

    /**
     * Get the value for the specified cell from the client status
     *
     * @param row
     * @param column
     */
    @Override
    public Object getValueAt(int row, int column) {
        // Stays null when the status is null or the column is unknown.
        Object yValue = null;

        if (status != null) {

            switch (column) {

                // Frequency
                case probeFrequencyColumn: {
                    // Returns the stored frequency itself, not the array index that setValueAt
                    // takes.
                    yValue = (ear == rightEar) ?
                        status.getTympanogramTestProbeFrequencyRight() : status.getTympanogramTestProbeFrequencyLeft();
                    break;
                }

                // Type
                case typeColumn: {
                    yValue = (ear == rightEar) ?
                        status.getTympanogramTestTypeRight() : status.getTympanogramTestTypeLeft();
                    break;
                }

                // Pressure
                case pressureColumn: {
                    yValue = (ear == rightEar) ?
                        status.getTympanogramTestPressureRight() : status.getTympanogramTestPressureLeft();
                    break;
                }

                // Compliance
                case complianceColumn: {
                    yValue = (ear == rightEar) ?
                        status.getTympanogramTestComplianceRight() : status.getTympanogramTestComplianceLeft();
                    break;
                }

                // Volume
                case volumeColumn: {
                    yValue = (ear == rightEar) ?
                        status.getTympanogramTestVolumeRight() : status.getTympanogramTestVolumeLeft();
                    break;
                }

                // Width
                case widthColumn: {
                    yValue = (ear == rightEar) ?
                        status.getTympanogramTestWidthRight() : status.getTympanogramTestWidthLeft();
                    break;
                }
            }
        }

        return yValue;
    }

    /**
     * Return the data type of the cell
     *
     * @param x
     * @param y
     * @return
     */
    @Override
    public int getCellDataType(int x, int y) {
        // The second argument is the column, and the first is ignored. Type gets 1078, pressure
        // and width get 1080, and compliance and volume get 1081. Probe frequency and any other
        // column keep 1082.
        int type = 1082;

        switch (y) {
            case typeColumn: {
                type = 1078;
                break;
            }
            case pressureColumn:
            case widthColumn: {
                type = 1080;
                break;
            }
            case complianceColumn:
            case volumeColumn: {
                type = 1081;
                break;
            }
        }

        return type;
    }

    /**
     * @see com.norvaza.oms.gui.common.TypedTableModel#getColumnWidths()
     */
    @Override
    public int[] getColumnWidths() {
    return columnWidths;
    }

    /**
     * Are the cells editable?
     *
     * @param row
     * @param column
     * @return
     */
    @Override
    public boolean isCellEditable(int row, int column) {
        // The same flag for every row and column.
        return editable;
    }

    /**
     * Clicks to edit
     *
     * @return
     */
    @Override
    public int getClickCountToEdit() {
        // A single click starts editing.
        return 1;
    }

    /**
     * Get the set of valid chars for the cell
     *
     * @param row
     * @param column
     */
    @Override
    public String getValidChars(int row, int column) {
        // Each measured column reads its allowed characters from a bundle key. Probe frequency,
        // type and any unknown column get null.
        String chars = null;

        if (column == complianceColumn || column == volumeColumn) {
            chars = bundle.getString("CURRENCY_NO_NEGATIVE_VALID_CHARS");
        }
        else if (column == pressureColumn) {
            // Allow negative sign
            chars = bundle.getString("DIGITS_ONLY_NEGATIVE_OK_VALID_CHARS");
        }
        else if (column == widthColumn) {
            chars = bundle.getString("DIGITS_ONLY");
        }

        return chars;
    }
}
