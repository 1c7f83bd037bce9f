package com.norvaza.oms.gui.common;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The keystroke listener for our text entry in the search box. Rather
 * than monitor specifically each typed key or keyboard-operated paste,
 * this is called with notice of text changes.
 */
class SearchTextDocumentListener implements DocumentListener
{
    final SearchTextField searchField;

    SearchTextDocumentListener(SearchTextField searchField)
    {
        this.searchField = searchField;
    }

    /**
     * Every document change fires SEARCH_TEXT_CHANGED, including attribute changes and the
     * clear-icon click.
     */
    public void insertUpdate(DocumentEvent e)
    {
        searchField.fireSearchTextChanged();
    }

    public void removeUpdate(DocumentEvent e)
    {
        searchField.fireSearchTextChanged();
    }

    public void changedUpdate(DocumentEvent e)
    {
        searchField.fireSearchTextChanged();
    }
}
