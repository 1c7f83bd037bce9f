/*
 * Offers a digit-filtered refund id field beside a search button. It asks the customer browser to
 * run a findClientByRefundId search with the field text after it has passed through
 * OMSUtil.stripBlanks. onFieldAction and handleEnterKey both call searchByRefundId with a null
 * event. Unlike the other search panels here, the field is not cleared after a search.
 */
package com.norvaza.oms.gui.browser;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.TextInputFilter;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.FilteredTextField;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JButton;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.ScrollableSizeHint;

/**
 * User interface to search for a refund by its refund id.
 */
public class RefundSearchPanel extends ResultPanel {
    CustomerBrowserPanel customerBrowser;
    private FilteredTextField refundIdField;
    private JButton searchButton;

    // -------- construction
    public RefundSearchPanel(CustomerBrowserPanel cbp) {
        // The outer layout has one column that fills the width with no side gaps, and 5 pixels
        // above and below its single row.
        super(new MigLayout("insets 0", "0[fill,grow]0", "5[]5"));
        customerBrowser = cbp;
        buildLayout();
    }

    private void buildLayout() {
        // The inner panel puts the growing field in the first column and the button, at its own
        // size, in the second, 5 pixels to the right.
        ResultPanel contents = new ResultPanel(new MigLayout("insets 0", "0[fill,grow]5[]0"));
        // The inner panel keeps its own preferred height instead of following a scroll viewport's
        // height.
        contents.setScrollableHeightHint(ScrollableSizeHint.NONE);
        setBackground(Color.GRAY);
        contents.setBackground(Color.GRAY);
        refundIdField = new FilteredTextField(new TextInputFilter(10, labels.getString("DIGITS_ONLY")));
        refundIdField.setMinimumSize(new Dimension(100, 26));
        refundIdField.setPreferredSize(new Dimension(100, 26));
        refundIdField.addActionListener(new RefundSearchTriggerListener(this));
        contents.add(refundIdField);
        searchButton = new JButton();
        searchButton.setMargin(new Insets(2, 15, 2, 15));
        searchButton.setText(labels.getString("SEARCH_BUTTON"));
        searchButton.addActionListener(new RefundSearchButtonListener(this));
        searchButton.addKeyListener(new RefundSearchKeyReleaseListener(this));
        contents.add(searchButton);
        add(contents);
    }

    void onFieldAction(ActionEvent evt) {
        searchByRefundId(null);
    }

    void handleEnterKey(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            searchByRefundId(null);
        }
    }

    final void searchByRefundId(ActionEvent evt) {
        // The null check covers a call made before buildLayout has created the field; empty text
        // sends no search.
        if (refundIdField != null) {
            if (!refundIdField.getText().isEmpty()) {
                String id = OMSUtil.stripBlanks(refundIdField.getText());
                customerBrowser.runAdvancedSearch("findClientByRefundId", id);
            }
        }
    }
}
