/*
 * Table model for a tone point grid of six table rows over twenty frequency columns, where rows 0,
 * 2 and 4 show stimulus values and rows 1, 3 and 5 show masking levels. The backing
 * TonePoint[6][20] holds the three sides in slots 0 to 2, while slots 3 to 5 are the ones rowIndex
 * prefers when they hold a point whose stimulus level is not 1009. setValueAt edits the point that
 * rowIndex picks, stores it in slot 0, 1 or 2, and clears the slot it came from. refresh creates
 * the grid when none is set, and the constructor runs it before any read or edit.
 */
package com.norvaza.oms.gui.client.audiology;

import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.client.TonePoint;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.util.ResourceBundle;
import java.util.Vector;

public class TonePointTableModel extends TypedTableModel {

    /**
     * Twenty widths, one per column name added in the constructor.
     */
    private static final int[] COLUMN_WIDTHS = {
        60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60,
        60, 60, 60, 60, 60, 60, 60, 60, 60
    };
    /**
     * Rows are slots 0 to 5 and columns match the twenty column names; setTonePoints stores the
     * array and getTonePoints returns that same array, so callers share it.
     */
    protected TonePoint[][] tonePoints;
    /**
     * False until setEditable is called, so every cell is read-only by default.
     */
    protected boolean editable;
    protected Vector columnNames;
    protected ResourceBundle bundle;
    /**
     * Copied onto every edited point by setValueAt.
     */
    protected int tonePointType;

    public TonePointTableModel(ResourceBundle bundle, int tonePointType) {
        super();
        this.bundle = bundle;
        this.tonePointType = tonePointType;

        columnNames = new Vector();

        columnNames.add(bundle.getString("125HZ"));
        columnNames.add(bundle.getString("250HZ"));
        columnNames.add(bundle.getString("500HZ"));
        columnNames.add(bundle.getString("750HZ"));
        columnNames.add(bundle.getString("1KHZ"));
        columnNames.add(bundle.getString("1.5KHZ"));
        columnNames.add(bundle.getString("2KHZ"));
        columnNames.add(bundle.getString("3KHZ"));
        columnNames.add(bundle.getString("4KHZ"));
        columnNames.add(bundle.getString("6KHZ"));
        columnNames.add(bundle.getString("8KHZ"));
        columnNames.add(bundle.getString("9KHZ"));
        columnNames.add(bundle.getString("10KHZ"));
        columnNames.add(bundle.getString("11.2KHZ"));
        columnNames.add(bundle.getString("12KHZ"));
        columnNames.add(bundle.getString("12.5KHZ"));
        columnNames.add(bundle.getString("14KHZ"));
        columnNames.add(bundle.getString("16KHZ"));
        columnNames.add(bundle.getString("18KHZ"));
        columnNames.add(bundle.getString("20KHZ"));

        setDataVector((Object[][]) null, columnNames.toArray());

        refresh();
    }

    @Override
    public int getRowCount() {
        return 6;
    }

    /**
     * Creates the tone point grid if none is set and notifies listeners.
     */
    protected void refresh() {

        if (tonePoints == null) {
            tonePoints = new TonePoint[6][20];
        }
        fireTableDataChanged();
    }

    /**
     * Passing null makes refresh create an empty 6 by 20 grid. A non-null grid is kept as given
     * and needs at least six rows and as many columns as the table, because rowIndex reads slots 3
     * to 5.
     */
    public void setTonePoints(TonePoint[][] tonePoints) {

        this.tonePoints = tonePoints;
        refresh();
    }

    public TonePoint[][] getTonePoints() {

        return this.tonePoints;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {

        int tonePointIndex;

        Integer value = null;

        // Stimulus rows: status 0, 3 or 1009 shows the stored stimulus level, status 1 or 4 shows
        // 999, status 2 or 5 shows 1019, and any other status leaves the cell null.
        if (rowIndex == 0 || rowIndex == 2 ||
            rowIndex == 4) {

            tonePointIndex = rowIndex(rowIndex, columnIndex);

            if (tonePoints != null && tonePoints[tonePointIndex][columnIndex] != null) {

                TonePoint tNp = tonePoints[tonePointIndex][columnIndex];

                if (tNp.getTonePointStatus() == 0 ||
                    tNp.getTonePointStatus() == 3 ||
                    tNp.getTonePointStatus() == 1009) {
                    value = tNp.getStimulusLevel();
                } else if (tNp.getTonePointStatus() == 1 ||
                           tNp.getTonePointStatus() == 4) {
                    value = 999;
                } else if (tNp.getTonePointStatus() == 2
                           || tNp.getTonePointStatus() == 5) {
                    value = 1019;
                }
            }
        } else if (rowIndex == 1 ||
                   rowIndex == 3 ||
                   rowIndex == 5) {

            // Masking rows resolve the slot the same way as the stimulus row above, so rows 0 and
            // 1 always look at the same point.
            tonePointIndex = rowIndex(rowIndex, columnIndex);

            if (tonePoints != null && tonePoints[tonePointIndex][columnIndex] != null) {
                value = tonePoints[tonePointIndex][columnIndex].getMaskingLevel();
            }
        }
        return value;
    }

    @Override
    public int getCellDataType(int row, int column) {
        // Every cell reports type 1026.
        return 1026;
    }

    @Override
    public int[] getColumnWidths() {
        return COLUMN_WIDTHS;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public int getClickCountToEdit() {
        return 1;
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {

        int tonePointIndex;

        if (aValue != null) {

            TonePoint tonePoint = null;

            // The slot is chosen before editing, so an edit to a point found in slots 3 to 5 works
            // on that point and then moves it below.
            tonePointIndex = rowIndex(rowIndex, columnIndex);

            if (rowIndex == 0 || rowIndex == 1) {

                tonePoint = tonePoints[tonePointIndex][columnIndex] != null ? tonePoints[tonePointIndex][columnIndex] : new TonePoint();
                tonePoint.setSide(1);
            } else if (rowIndex == 2 || rowIndex == 3) {

                tonePoint = tonePoints[tonePointIndex][columnIndex] != null ? tonePoints[tonePointIndex][columnIndex] : new TonePoint();
                tonePoint.setSide(0);
            } else if (rowIndex == 4 || rowIndex == 5) {
                tonePoint = tonePoints[tonePointIndex][columnIndex] != null ? tonePoints[tonePointIndex][columnIndex] : new TonePoint();
                tonePoint.setSide(2);
            }

            if (tonePoint != null) {

                tonePoint.setStimulusFrequency(OMSConstants.AUDIOGRAM_FREQUENCIES[columnIndex]);
                tonePoint.setTonePointType(tonePointType);

                // Status 1009 becomes 0 on any edit that reaches a point.
                if (tonePoint.getTonePointStatus() == 1009) {
                    tonePoint.setTonePointStatus(0);
                }

                if (rowIndex == 0 || rowIndex == 2 ||
                    rowIndex == 4) {

                    // Stimulus rows take an Integer as the level, which also puts an existing
                    // masking level back to 1009. A string equal, ignoring case, to
                    // AUDIOGRAM_NR_LABEL stores 999, one equal to AUDIOGRAM_UNM_LABEL stores 1019,
                    // and an empty string stores 1009.
                    if (aValue instanceof Integer) {
                        tonePoint.setStimulusLevel(((Integer) aValue).intValue());
                        if (tonePoint.getMaskingLevel() != null) {
                            tonePoint.setMaskingLevel(1009);
                        }
                    }
                    else if (aValue instanceof String && ((bundle.getString("AUDIOGRAM_NR_LABEL")).equalsIgnoreCase((String) aValue))) {
                        tonePoint.setStimulusLevel(999);
                    }
                    else if (aValue instanceof String && ((bundle.getString("AUDIOGRAM_UNM_LABEL")).equalsIgnoreCase((String) aValue))) {
                        tonePoint.setStimulusLevel(1019);
                    }
                    else if (aValue instanceof String && (("").equalsIgnoreCase((String) aValue))) {
                        tonePoint.setStimulusLevel(1009);
                    }
                }
                else if (rowIndex == 1 ||
                         rowIndex == 3 ||
                         rowIndex == 5) {

                    // A masking level is written only for an Integer while the stimulus level is
                    // not 1009, and writing it sets status 3.
                    if (aValue instanceof Integer && tonePoint.getStimulusLevel() != 1009) {
                        tonePoint.setMaskingLevel(((Integer) aValue).intValue());
                        tonePoint.setTonePointStatus(3);
                    }
                }

                // RIGHT
                if (rowIndex == 0 || rowIndex == 1) {

                    // The source slot is emptied and the point is placed in the side slot. For
                    // example, a point in slot 4 edited through row 3 ends up in slot 1 with slot
                    // 4 null; when the source is already the side slot, that slot is simply
                    // refilled.
                    tonePoints[tonePointIndex][columnIndex] = null;
                    tonePoints[0][columnIndex] = tonePoint;
                }
                // LEFT
                else if (rowIndex == 2 || rowIndex == 3) {

                    tonePoints[tonePointIndex][columnIndex] = null;
                    tonePoints[1][columnIndex] = tonePoint;
                }
                // BONE
                else if (rowIndex == 4 || rowIndex == 5) {

                    tonePoints[tonePointIndex][columnIndex] = null;
                    tonePoints[2][columnIndex] = tonePoint;
                }
            }
        }

        // Listeners are notified even when aValue is null and nothing changed.
        fireTableDataChanged();
    }

    /**
     * Clears the status of the tonepoint on the given row and index
     *
     * @param rowIndex    row of the tone
     * @param columnIndex column of the tone
     */
    public void clearStatus(int rowIndex, int columnIndex) {

        TonePoint tNp = null;
        // The slot is resolved through rowIndex, so only rows 1, 3 and 5 reach a point; the other
        // rows just notify listeners.
        int tonePointIndex = rowIndex(rowIndex, columnIndex);

        switch (rowIndex) {
            case 1:
                tNp = tonePoints[tonePointIndex][columnIndex];
                break;
            case 3:
                tNp = tonePoints[tonePointIndex][columnIndex];
                break;
            case 5:
                tNp = tonePoints[tonePointIndex][columnIndex];
                break;
            default:
                break;
        }
        if (tNp != null) {
            tNp.setTonePointStatus(0); // clear status
        }
        fireTableDataChanged();
    }

    public void setStatus(Integer status, int rowIndex, int columnIndex) {

        TonePoint tNp = null;
        // Only rows 0, 2 and 4 set a status, on the slot rowIndex picks; status must be non-null
        // whenever that slot holds a point, because it is unboxed.
        int tonePointIndex = rowIndex(rowIndex, columnIndex);

        switch (rowIndex) {
            case 0:
                tNp = tonePoints[tonePointIndex][columnIndex];
                break;
            case 2:
                tNp = tonePoints[tonePointIndex][columnIndex];
                break;
            case 4:
                tNp = tonePoints[tonePointIndex][columnIndex];
                break;
            default:
                break;
        }

        if (tNp != null) {
            tNp.setTonePointStatus(status.intValue());
        }

        fireTableDataChanged();
    }

    /**
     * Maps a table row to a grid slot: row/2 gives the side slot 0 to 2, and row/2 + 3 gives the
     * matching slot 3 to 5. The upper slot wins only when it holds a point whose stimulus level is
     * not 1009; for example, row 3 in column 4 gives slot 4 if tonePoints[4][4] has level 40, and
     * slot 1 otherwise.
     */
    private int rowIndex(int rowIndex, int columnIndex) {

        int tonePointRowIndex;
        int maskingRowIndex;

        tonePointRowIndex = rowIndex / 2;
        maskingRowIndex = (rowIndex / 2) + 3;

        tonePointRowIndex = (tonePoints[maskingRowIndex][columnIndex] == null || tonePoints[maskingRowIndex][columnIndex].getStimulusLevel() == 1009) ? tonePointRowIndex : maskingRowIndex;
        return tonePointRowIndex;
    }
}
