/*
 * Collects the quick screen pre-approval period and, through an embedded event type panel, the
 * event types it applies to. The period field starts with the given period or 7. markEdited keeps
 * the panel valid only while the field holds a whole number from 1 to 60.
 */
package com.norvaza.oms.gui.carecredit;

import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.TextInputFilter;
import com.norvaza.scheduling.common.SchedulingEventType;

import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class CareCreditQuickScreenSettingsPanel extends OMSEntryPanel {

    /**
     * Period supplied by the caller; null selects the default shown in the field.
     */
    Integer preApprovalPeriod;

    private static final String DEFAULT_PERIOD = "7";
    private static final int MAX_PERIOD = 60;

    protected JLabel periodLabel;
    protected FilteredTextField periodField;
    protected CareCreditQuickScreenEventTypePanel eventTypePanel;

    public CareCreditQuickScreenSettingsPanel(final Integer period) {
        super(new MigLayout("insets 0, fill"));

        this.preApprovalPeriod = period;

        initComponents();

        periodField.setAutoAdvance(false);
        // The inherited documentListener is attached only after initComponents has set the text,
        // and markEdited then sets the initial validity for that text.
        periodField.getDocument().addDocumentListener(documentListener);
        markEdited();
    }

    protected void initComponents() {
        periodLabel = new JLabel(labels.getString("CARECREDIT_PREAPPROVAL_PERIOD_LABEL"));
        add(periodLabel, "growy 0, growx 0");
        periodField = new FilteredTextField(new TextInputFilter(4, labels.getString("DIGITS_ONLY")));
        periodField.setFont(GuiConstants.plainFont);
        add(periodField, "growx, span, wrap, growy 0, height 24!");
        periodField.setText(preApprovalPeriod != null ? preApprovalPeriod.toString() :
                            DEFAULT_PERIOD);

        eventTypePanel = new CareCreditQuickScreenEventTypePanel();
        final TitledBorder border = BorderFactory.createTitledBorder(labels.getString("QUICKSCREEN_EVENT_TYPES_LABEL"));
        border.setTitleJustification(TitledBorder.LEFT);
        eventTypePanel.setBorder(border);
        add(eventTypePanel, "wrap, span, growx, growy");
    }

    @Override
    public void markEdited() {
        // Worked cases: "7" and "60" are valid, "0" and "75" are not, and blank or whitespace-only
        // text is invalid. Text that Integer.valueOf cannot parse also ends as invalid.
        if ( periodField.getText() != null && !periodField.getText().trim().equals("") ) {
            try {
                setValid(periodField.getText().trim().length() > 0 &&
                    Integer.valueOf(periodField.getText().trim()) > 0 &&
                    Integer.valueOf(periodField.getText().trim()) <= MAX_PERIOD);
            }
            catch (NumberFormatException nfe) {
                setValid(false);
            }
        }
        else {
            setValid(false);
        }
    }

    public Set<SchedulingEventType> getEventTypes() {
        return eventTypePanel.getSelectedEventTypes();
    }

    public Integer getPreApprovalPeriod() {
        // Returns null when the text does not parse. No range check is applied here; that is left
        // to markEdited.
        try {
            return Integer.valueOf(periodField.getText().trim());
        }
        catch (NumberFormatException nfe) {
            return null;
        }
    }
}
