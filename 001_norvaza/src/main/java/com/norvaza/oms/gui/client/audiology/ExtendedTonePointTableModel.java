/*
 * Nine-row variant of the tone point grid model, where each group of three table rows shows one
 * slot's stimulus level, a second slot's stimulus level and that second slot's masking level. Rows
 * 0, 3 and 6 map to slots 0, 1 and 2, while rows 1 and 2, 4 and 5, and 7 and 8 share slots 3, 4
 * and 5. Unlike the superclass, setValueAt keeps each point in the slot its row names instead of
 * moving it. setStatus and clearStatus use this nine-row mapping as well.
 */
package com.norvaza.oms.gui.client.audiology;

import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.client.TonePoint;

import java.util.ResourceBundle;

public class ExtendedTonePointTableModel extends TonePointTableModel {

    public ExtendedTonePointTableModel(ResourceBundle bundle, int tonePointType) {
        super(bundle, tonePointType);

    }

    @Override
    public int getRowCount() {
        // The count is fixed at nine regardless of the grid; the three-row groups in getValueAt
        // and setValueAt depend on it.
        return 9;
    }

    @Override
    protected void refresh() {
        // The superclass constructor calls refresh, so this override runs first and builds a 9 by
        // 20 grid instead of 6 by 20; a grid given to setTonePoints is kept as it is.
        if (tonePoints == null) {
            tonePoints = new TonePoint[9][20];
        }
        fireTableDataChanged();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {

        int tonePointIndex;
        Integer value = null;

        // Rows 0, 3 and 6 use row/3 as slot 0, 1 or 2. Status 0 or 1009 shows the stored stimulus
        // level, status 1 or 4 shows 999, status 2 or 5 shows 1019, and any other status leaves
        // the cell null.
        if (rowIndex == 0 || rowIndex == 3 || rowIndex == 6) {

            tonePointIndex = rowIndex / 3;
            if (tonePoints != null && tonePointIndex < tonePoints.length &&
                columnIndex < tonePoints[tonePointIndex].length &&
                tonePoints[tonePointIndex][columnIndex] != null) {

                TonePoint tNp = tonePoints[tonePointIndex][columnIndex];

                if (tNp.getTonePointStatus() == 0 ||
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
        }

        // Rows 1, 4 and 7 use row/3 + 3 as the slot, so row 4 gives 1 + 3 = 4. Here status 3,
        // rather than 0, shows the stimulus level.
        if (rowIndex == 1 || rowIndex == 4 || rowIndex == 7) {

            tonePointIndex = (rowIndex / 3) + 3;
            if (tonePoints != null && tonePointIndex < tonePoints.length &&
                columnIndex < tonePoints[tonePointIndex].length &&
                tonePoints[tonePointIndex][columnIndex] != null) {

                TonePoint tNp = tonePoints[tonePointIndex][columnIndex];

                if (tNp.getTonePointStatus() == 3 ||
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
        } else if (rowIndex == 2 || rowIndex == 5 || rowIndex == 8) {

            // Rows 2, 5 and 8 read the masking level of the same slot as the row above; for
            // example, row 5 gives slot 4.
            tonePointIndex = (rowIndex / 3) + 3;

            if (tonePoints != null && tonePoints[tonePointIndex][columnIndex] != null) {
                value = tonePoints[tonePointIndex][columnIndex].getMaskingLevel();
            }
        }
        return value;
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {

        // A null value changes nothing, but listeners are still notified at the end.
        if (aValue != null) {
            TonePoint tonePoint = null;

            // RIGHT
            if (rowIndex == 0) {
                tonePoint = tonePoints[0][columnIndex] != null ? tonePoints[0][columnIndex] : new TonePoint();
                tonePoint.setSide(1);
            // LEFT
            } else if (rowIndex == 3) {
                tonePoint = tonePoints[1][columnIndex] != null ? tonePoints[1][columnIndex] : new TonePoint();
                tonePoint.setSide(0);

            // BONE
            } else if (rowIndex == 6) {
                tonePoint = tonePoints[2][columnIndex] != null ? tonePoints[2][columnIndex] : new TonePoint();
                tonePoint.setSide(2);

            // MASKING RIGHT
            } else if (rowIndex == 1 || rowIndex == 2) {
                // The first time a masking slot is touched it gets masking level 1009 and status
                // 3, so rows 1 and 2 both start from the same state of slot 3.
                tonePoint = tonePoints[3][columnIndex] != null ? tonePoints[3][columnIndex] : new TonePoint();

                if (tonePoint.getMaskingLevel() == null) {
                    tonePoint.setMaskingLevel(1009);
                    tonePoint.setTonePointStatus(3);
                }
                tonePoint.setSide(1);

                // MASKING LEFT
            } else if (rowIndex == 4 || rowIndex == 5) {
                tonePoint = tonePoints[4][columnIndex] != null ? tonePoints[4][columnIndex] : new TonePoint();

                if (tonePoint.getMaskingLevel() == null) {
                    tonePoint.setMaskingLevel(1009);
                    tonePoint.setTonePointStatus(3);
                }

                tonePoint.setSide(0);

                // MASKING BONE
            } else if (rowIndex == 7 || rowIndex == 8) {
                tonePoint = tonePoints[5][columnIndex] != null ? tonePoints[5][columnIndex] : new TonePoint();

                if (tonePoint.getMaskingLevel() == null) {
                    tonePoint.setMaskingLevel(1009);
                    tonePoint.setTonePointStatus(3);
                }

                tonePoint.setSide(2);
            }

            if (tonePoint != null) {

                // The column picks its frequency from AUDIOGRAM_FREQUENCIES, so the column index
                // must be valid for that array as well as for the grid.
                tonePoint.setStimulusFrequency(OMSConstants.AUDIOGRAM_FREQUENCIES[columnIndex]);
                tonePoint.setTonePointType(tonePointType);

                // Status 1009 is reset per row: to 0 on the stimulus rows 0, 3 and 6, and to 3 on
                // rows 1, 4 and 7; the masking rows keep it.
                if (tonePoint.getTonePointStatus() == 1009 &&
                    (rowIndex == 0 || rowIndex == 3 || rowIndex == 6)) {
                    tonePoint.setTonePointStatus(0);
                } else if (tonePoint.getTonePointStatus() == 1009 &&
                           (rowIndex == 1 || rowIndex == 4 || rowIndex == 7)) {
                    tonePoint.setTonePointStatus(3);
                }

                if (rowIndex == 0 || rowIndex == 3 || rowIndex == 6) {

                    // Stimulus rows take an Integer as the level. A string equal, ignoring case,
                    // to the bundle's AUDIOGRAM_NR_LABEL stores 999, one equal to
                    // AUDIOGRAM_UNM_LABEL stores 1019, and an empty string stores 1009; any other
                    // value leaves the level alone.
                    if (aValue instanceof Integer) {
                        tonePoint.setStimulusLevel(((Integer) aValue).intValue());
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

                } else if (rowIndex == 1 || rowIndex == 4 || rowIndex == 7) {
                    if (aValue instanceof Integer) {
                        tonePoint.setStimulusLevel(((Integer) aValue).intValue());
                        // A numeric stimulus on a masking slot puts the masking level back to
                        // 1009; the slot was initialised above, so the masking level is never null
                        // at this point.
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
                } else if (rowIndex == 2 || rowIndex == 5 || rowIndex == 8) {

                    // The masking level is written only for an Integer and only while the slot's
                    // stimulus level is not 1009; writing it also forces status 3.
                    if (aValue instanceof Integer && tonePoint.getStimulusLevel() != 1009) {
                        tonePoint.setMaskingLevel(((Integer) aValue).intValue());
                        tonePoint.setTonePointStatus(3);
                    }
                }

                // RIGHT
                if (rowIndex == 0) {
                    tonePoints[0][columnIndex] = tonePoint;
                }
                // LEFT
                else if (rowIndex == 3) {
                    tonePoints[1][columnIndex] = tonePoint;
                }
                // BONE
                else if (rowIndex == 6) {
                    tonePoints[2][columnIndex] = tonePoint;
                }
                // MASKING RIGHT
                else if (rowIndex == 1 || rowIndex == 2) {

                    tonePoints[3][columnIndex] = tonePoint;
                }
                // MASKING LEFT
                else if (rowIndex == 4 || rowIndex == 5) {

                    tonePoints[4][columnIndex] = tonePoint;
                }
                // MASKING BONE
                else if (rowIndex == 7 || rowIndex == 8) {

                    tonePoints[5][columnIndex] = tonePoint;
                }
            }
        }

        fireTableDataChanged();
    }

    @Override
    public void clearStatus(int rowIndex, int columnIndex) {
        TonePoint tNp = null;

        // Rows 2, 5 and 8 select slots 0, 1 and 2 and set their status to 0. Other rows, or an
        // empty slot, change nothing, though listeners are still notified.
        switch (rowIndex) {

            case 2:
                tNp = tonePoints[0][columnIndex];
                break;
            case 5:
                tNp = tonePoints[1][columnIndex];
                break;
            case 8:
                tNp = tonePoints[2][columnIndex];
                break;
        }

        if (tNp != null) {
            tNp.setTonePointStatus(0); // clear status
        }

        fireTableDataChanged();
    }

    @Override
    public void setStatus(Integer status, int rowIndex, int columnIndex) {

        TonePoint tNp = null;

        // Rows 0, 3 and 6 select slots 0 to 2, and rows 1, 4 and 7 select slots 3 to 5, matching
        // the stimulus rows of getValueAt; rows 2, 5 and 8 are ignored. status must be non-null
        // whenever the slot holds a point, because it is unboxed.
        switch (rowIndex) {
            case 0:
                tNp = tonePoints[0][columnIndex];
                break;
            case 3:
                tNp = tonePoints[1][columnIndex];
                break;
            case 6:
                tNp = tonePoints[2][columnIndex];
                break;
            case 1:
                tNp = tonePoints[3][columnIndex];
                break;
            case 4:
                tNp = tonePoints[4][columnIndex];
                break;
            case 7:
                tNp = tonePoints[5][columnIndex];
        }

        if (tNp != null) {
            tNp.setTonePointStatus(status.intValue());
        }

        fireTableDataChanged();
    }
}
