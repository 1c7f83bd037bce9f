/*
 * Filters a JList by case-insensitive substring match on display text. setList and setSearchField
 * must both run before any search event, since filtering reads the full model and the field. Each
 * event rebuilds the filtered model from the full model and swaps it in. Empty text restores the
 * full model.
 */
package com.norvaza.oms.gui.admin.user;

import com.norvaza.oms.gui.common.SearchTextField;

import java.awt.LayoutManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;

public class FilterableListPanel extends JPanel implements PropertyChangeListener {

    private JList list;
    private DefaultListModel fullModel;
    private DefaultListModel filteredModel;
    protected SearchTextField searchField;

    public static final String SEARCH_TEXT_CHANGED_PROPERTY = "SearchTextChanged";

    public FilterableListPanel(LayoutManager layout) {
        super(layout);
    }

    public void setList(JList newList) {
        list = newList;
        // The list must already hold a DefaultListModel, or this cast throws; later searches
        // always filter this captured model.
        fullModel = (DefaultListModel) list.getModel();
    }

    public JList getList() {
        return list;
    }
    public void setSearchField(SearchTextField stf) {
        searchField = stf;
        searchField.addSearchTextListener(this);
    }

    public SearchTextField getSearchField() {
        return searchField;
    }

    public void resetList() {
        list.setModel(fullModel);
    }

    @Override
    public void propertyChange(PropertyChangeEvent pce) {
        if (pce.getPropertyName().equals(SEARCH_TEXT_CHANGED_PROPERTY)) {
            // One filtered model is created on the first event and cleared and reused on later
            // ones.
            if (filteredModel != null)
                filteredModel.clear();
            else
                filteredModel = new DefaultListModel();

            if (searchField.getText().equals(""))
                resetList();
            else {
                for (int i = 0; i < fullModel.getSize(); i++) {
                    // Every element must be a FlaggedValue, or the cast throws. For text "ab", an
                    // item shown as "Abby" matches, since both sides are lowercased.
                    FlaggedValue fv = (FlaggedValue) fullModel.getElementAt(i);
                    if (fv.getDisplayText().toLowerCase().contains(searchField.getText().toLowerCase())) {
                        filteredModel.addElement(fv);
                    }
                }

                list.setModel(filteredModel);
            }
        }
    }

}
