/*
 * Holds the report parameters shown in the signing checkbox list, in the order the dialog inserts
 * them.
 */
package com.norvaza.oms.gui.reporting.signing;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;

import net.sf.jasperreports.engine.JRParameter;

public class ParameterListModel extends AbstractListModel {

	protected List<JRParameter> parameters;

    public ParameterListModel(){
        this.parameters = new ArrayList<JRParameter>();
    }

    @Override
    public int getSize() {
        return this.parameters.size();
    }

    @Override
    public Object getElementAt(int index) {
        return this.parameters.get(index);
    }

    /**
     * Index must lie between zero and the current size; later entries shift down, and the event
     * reports only that one row.
     */
    public void addParameter(int index, JRParameter parameter){
        this.parameters.add(index, parameter);
        fireIntervalAdded(this, index, index);
    }
    
}
