/*
 * Shows a FormsRequestFormPanel as an editable JTable cell so the forms of a request can be acted
 * on in place. The cell value may be a FormsRequest, whose generated forms are loaded, or a bare
 * list of forms. The panel is refreshed on each edit and striped by row. Its property change
 * events go to the listener passed in, since the editor itself returns no value.
 */
package com.norvaza.oms.gui.common.editor;

import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.common.form.FormsRequestForm;
import com.norvaza.oms.gui.common.form.FormsRequestFormPanel;

import java.awt.Color;
import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.util.EventObject;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

@SuppressWarnings({"serial", "InstanceofConcreteClass"})
public class FormsRequestFormCellEditor extends AbstractCellEditor implements TableCellEditor {
    private FormsRequestFormPanel formsRequestFormPanel;
    private Color stripeColor;

    public FormsRequestFormCellEditor(ResourceBundle guiLabels, boolean singleLine,
                                      Color selectionBackground, Color stripeColor, PropertyChangeListener pcl) {
        super();
        formsRequestFormPanel = new FormsRequestFormPanel(guiLabels, singleLine, null, selectionBackground);
        formsRequestFormPanel.addPropertyChangeListener(pcl);
        this.stripeColor = stripeColor;
    }

    public Object getCellEditorValue() {
        return null;
    }

    @Override
	public boolean isCellEditable(EventObject anEvent) {
        return true;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        FormsRequest formsRequest = null;
        List<FormsRequestForm> forms = null;
        // A FormsRequest supplies both itself and its generated forms. A List supplies only forms,
        // with a null request. Any other value, null included, passes both as null.
        if(value instanceof FormsRequest){
            formsRequest = (FormsRequest)value;
            forms = formsRequest.getGeneratedFormsRequestForms(false);
        }else if(value instanceof List){
            // The raw cast assumes the list holds FormsRequestForm objects.
            forms = (List)value;
        }
        formsRequestFormPanel.setFormsRequest(formsRequest, forms, isSelected, row, true);
        formsRequestFormPanel.setBackground(isSelected ?
                table.getSelectionBackground() : (row % 2 != 0 ? stripeColor : formsRequestFormPanel.getBackgroundColor()));
        return formsRequestFormPanel;
    }
}
