/*
 * Specializes ClientAidTableModel by giving column 0 a fixed cell data type code in every row;
 * other columns, and all other behaviour, come from the superclass unchanged.
 */
package com.norvaza.oms.gui.us.client;

import com.norvaza.oms.gui.client.ClientAidTableModel;

import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

public class PhysicianTableModel_US extends ClientAidTableModel {

    public PhysicianTableModel_US(ResourceBundle guiLabels, PropertyChangeListener propertyChangeListener) {
        super(guiLabels, propertyChangeListener);
    }

    public int getCellDataType(int row, int column) {

        int dataType = 0;
        switch (column) {

            case 0:
                dataType = 1158;
                break;
            default:
                dataType = super.getCellDataType(row, column);

        }
        return dataType;
    }

}
