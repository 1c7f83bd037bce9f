/*
 * Turns free text from one filtered field into a customer search, sending either a list of date
 * criteria or the raw text to the customer browser's findClientBySmart search. searchSmart picks
 * an operator from the text: a hyphen for a range, > for a start, < for an end, or none for a
 * single date. It asks OMSUtil.determineDateFormat for a pattern and parses the dates with
 * SimpleDateFormat. If no pattern comes back or a parse fails, the trimmed text goes through
 * unchanged. handleEnterKey and onFieldAction both lead to searchSmart.
 */
package com.norvaza.oms.gui.browser;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.ResultPanel;

import hirondelle.date4j.DateTime;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.text.AbstractDocument;

/**
 * The panel that allows the user to search by Smart Search Parameter.
 */
public class SmartSearchPanel extends ResultPanel {
    CustomerBrowserPanel customerBrowser;

    // -------- construction
    public SmartSearchPanel(CustomerBrowserPanel cbp) {
        customerBrowser = cbp;
        buildLayout();
    }

    @Override
    public void requestFocus() {
        smartSearchField.requestFocus();
    }

    private void buildLayout() {
        searchButton = new JButton();
        smartSearchField = new JFormattedTextField();
        ((AbstractDocument) smartSearchField.getDocument()).setDocumentFilter(
                new InputValidatingFilter(0,
                        labels.getString("CLIENT_SMART_SEARCH_VALID_CHARS"), false));
        setBackground(Color.GRAY);
        setLayout(new GridBagLayout());
        searchButton.setText(labels.getString("SEARCH_BUTTON"));
        searchButton.setMargin(new Insets(2, 15, 2, 15));
        searchButton.addActionListener(new SmartSearchTriggerListener(this));
        searchButton.addKeyListener(new SmartSearchKeyReleaseListener(this));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        add(searchButton, gridBagConstraints);
        smartSearchField.setMinimumSize(new Dimension(100, 26));
        smartSearchField.setPreferredSize(new Dimension(100, 26));
        smartSearchField.addActionListener(new SmartSearchFieldListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        add(smartSearchField, gridBagConstraints);
    }

    void searchSmart(ActionEvent evt) {
        String smartSearchValue = smartSearchField.getText().trim();
        String firstSmartSearchValue = smartSearchValue;
        String secondSmartSearchValue = null;
        // Nothing happens for empty or invalid text, and the field keeps it; otherwise the field
        // is cleared after whichever search is sent.
        if (smartSearchField.isEditValid() && (!smartSearchValue.isEmpty())) {
            String firstPattern = null;
            String secondPattern = null;
            // The list holds the operator at index 0, the first date at index 1 and, for a parsed
            // range, the second date at index 2. For example, A-B with both parts parsed becomes
            // [-, A, B], with A and B as date4j DateTime values.
            ArrayList criteria = new ArrayList();
            if (smartSearchValue.contains("-")) {
                // Has date range
                List<String> dates = Arrays.asList(smartSearchValue.split("-"));
                // Text with more than one hyphen splits into three or more parts. It then adds
                // nothing and leaves firstPattern null, so the raw text is searched.
                if (dates.size() == 2) {
                    criteria.add(0, "-");
                    firstPattern = OMSUtil.determineDateFormat(dates.get(0), false);
                    secondPattern = OMSUtil.determineDateFormat(dates.get(1), false);
                    // The parse below reads the start of the range; any text fallback keeps the
                    // whole value.
                    firstSmartSearchValue = dates.get(0);
                    secondSmartSearchValue = dates.get(1);
                }
            } else if (smartSearchValue.contains(">")) {
                // Has date range start
                criteria.add(0, ">");
                // The operator is removed here only to find the pattern; the parse below strips it
                // again from the unchanged text, so >X is read as X.
                firstPattern = OMSUtil.determineDateFormat(smartSearchValue.replace(">", ""), false);
            } else if (smartSearchValue.contains("<")) {
                // Has date range end
                criteria.add(0, "<");
                firstPattern = OMSUtil.determineDateFormat(smartSearchValue.replace("<", ""), false);
            } else {
                criteria.add(0, "");
                firstPattern = OMSUtil.determineDateFormat(smartSearchValue, false);
            }
            // When the first value has no pattern, the criteria list is never sent and the plain
            // text search in the else branch runs instead.
            if (firstPattern != null) {
                try {
                    SimpleDateFormat dateFormat = new SimpleDateFormat(firstPattern);
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(dateFormat.parse(firstSmartSearchValue.replace(">", "").replace("<", "")));
                    // Calendar months count from 0, so a date in March gives 2 and is stored as
                    // month 3; the time of day is dropped.
                    criteria.add(1, DateTime.forDateOnly(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH)));
                    // A range whose second part has no pattern still sends a list holding only the
                    // first date.
                    if (secondPattern != null && secondSmartSearchValue != null) {
                        dateFormat = new SimpleDateFormat(secondPattern);
                        cal = Calendar.getInstance();
                        cal.setTime(dateFormat.parse(secondSmartSearchValue));
                        criteria.add(2, DateTime.forDateOnly(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH)));
                    }
                    customerBrowser.runAdvancedSearch("findClientBySmart", criteria);
                } catch (ParseException e) {
                    // On any parse failure the criteria list is discarded and the whole text is
                    // searched instead.
                    customerBrowser.runAdvancedSearch("findClientBySmart", smartSearchValue);
                }
            } else {
                customerBrowser.runAdvancedSearch("findClientBySmart", smartSearchValue);
            }
            smartSearchField.setText("");
        }
    }

    void handleEnterKey(KeyEvent evt) {
        // ENTER released on the button runs the search; the event is passed as null because
        // searchSmart does not read it.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            searchSmart(null);
        }
    }

    // -------- references to GUI components
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private javax.swing.JFormattedTextField smartSearchField;
    private javax.swing.JButton searchButton;

    final void onFieldAction(ActionEvent evt) {
        searchSmart(evt);
    }
}
