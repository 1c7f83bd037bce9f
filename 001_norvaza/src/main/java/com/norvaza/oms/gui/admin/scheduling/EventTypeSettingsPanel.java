/*
 * Swing form for creating or editing a scheduling event type: acronym, default duration, a color
 * with alpha, several flags, required resource types and online form templates. The constructor
 * builds the widgets, hooks the two text fields to documentListener, fills everything from the
 * given event type (or from defaults when it is null), then sets the panel's validity. The
 * chooseColor, applyChosenColor and buildEventType methods share the color field, which holds the
 * current color including alpha. buildEventType reads the widget state back into a new
 * SchedulingEventType and should only be called once the panel is valid.
 */
package com.norvaza.oms.gui.admin.scheduling;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.HtmlToolTip;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.LinkLabel;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.TextInputFilter;
import com.norvaza.scheduling.common.SchedulingColor;
import com.norvaza.scheduling.common.SchedulingEventType;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

/**
 * User interface for Scheduling Event Type settings.
 */
public class EventTypeSettingsPanel extends OMSEntryPanel
{
    /**
     * Hex code that buildEventType writes when color is still null.
     */
    private static final String DEFAULT_COLOR_HEX = "#FFFFFF";

    // Event Type details
    protected SchedulingEventType eventType;
    /**
     * Current color including alpha. It is set by loadFromEventType and replaced by
     * applyChosenColor, and it seeds the color chooser.
     */
    protected Color color;

    protected LinkLabel telehealthInfo;

    // Panels
    protected JButton chooseColorButton;
    protected JPanel colorPreview;
    /**
     * Created again on every chooseColor call and read by applyChosenColor, so a chosen color can
     * only be applied after chooseColor has run.
     */
    protected JSlider alphaSlider;

    protected JCheckBox journalNoteCheckBox;
    protected JCheckBox blockScheduleCheckBox;
    protected JCheckBox salesOpportunityCheckBox;
    protected JCheckBox telehealthCheckBox;

    protected JLabel acronymLabel;
    protected JLabel durationLabel;
    protected JLabel colorLabel;
    protected FilteredTextField acronymField;
    protected FilteredTextField durationField;

    protected EventTypeSchedulingResourceTypesPanel resourceTypesPanel;
    protected EventTypeSchedulingOnlineFormTemplatesPanel onlineFormTemplatesPanel;

    /**
     * Default constructor.
     *
     * @param eventType The Scheduling Event Type to edit, or null if creating one.
     */
    public EventTypeSettingsPanel(final SchedulingEventType eventType)
    {
        // The three columns hold the acronym, duration and color cells. The third row is nogrid so
        // the checkboxes flow freely, and the last row grows to fill the resource type and form
        // template panels.
        super(new MigLayout("insets 0 0 0 0, fill", "[]unrel[]unrel[]", "[]rel[]unrel[nogrid]unrel[fill, grow]"));

        this.eventType = eventType;

        // Must run before the listener and loading steps below, which use the fields it creates.
        // eventType is assigned first because the sub-panels are built from it.
        buildComponents();

        acronymField.setAutoAdvance(false);
        durationField.setAutoAdvance(false);

        // Listeners are attached before loading, so the setText calls in loadFromEventType also
        // produce document events.
        acronymField.getDocument().addDocumentListener(documentListener);
        durationField.getDocument().addDocumentListener(documentListener);

        // Populate fields with data.
        loadFromEventType();

        // Run after loading, so an existing type with both fields filled starts valid and a new
        // type starts invalid.
        markEdited();
    }

    /**
     * Constructs all the widgets used for this panel.
     */
    protected void buildComponents()
    {
        acronymLabel = new JLabel(labels.getString("ACRONYM_LABEL"));
        add(acronymLabel);

        durationLabel = new JLabel(labels.getString("DEFAULT_DURATION_LABEL"));
        add(durationLabel);

        colorLabel = new JLabel(labels.getString("EVENT_TYPE_COLOR_LABEL"));
        add(colorLabel, "wrap");

        // Acronym accepts at most 40 characters, limited to the character set read from the
        // labels.
        acronymField = new FilteredTextField(new InputValidatingFilter(40, labels.getString("HEARING_AID_MODEL_NAME_VALID_CHARS"), false));
        acronymField.setFont(GuiConstants.plainFont);
        add(acronymField, "growx, height 24!");

        // Duration takes at most 4 digits, so the largest value is 9999 and Integer.parseInt in
        // buildEventType cannot overflow.
        durationField = new FilteredTextField(new TextInputFilter(4, labels.getString("DIGITS_ONLY")));
        durationField.setFont(GuiConstants.plainFont);
        add(durationField, "growx, height 24!");

        colorPreview = new ColorPreviewPanel(this);
        colorPreview.setOpaque(false);
        colorPreview.setBorder(BorderFactory.createLineBorder(Color.GRAY));
        // split 2 keeps the fixed 48x24 preview and the choose button in the same color cell.
        add(colorPreview, "split 2, growx, height 24!, width 48!");

        chooseColorButton = new JButton();
        chooseColorButton.setIcon(OMSClient.loadIcon("BUTTON_CHOOSE_COLOR_ICON"));
        chooseColorButton.setText(labels.getString("CHOOSE_COLOR_BUTTON_LABEL"));
        chooseColorButton.addActionListener(this::chooseColor);
        add(chooseColorButton, "wrap");

        blockScheduleCheckBox = new JCheckBox();
        blockScheduleCheckBox.setText(labels.getString("DEFAULT_BLOCK_SCHEDULE_LABEL"));
        blockScheduleCheckBox.setFont(GuiConstants.plainFont);
        add(blockScheduleCheckBox);

        salesOpportunityCheckBox = new JCheckBox();
        salesOpportunityCheckBox.setText(labels.getString("DEFAULT_SALES_OPPORTUNITY_LABEL"));
        salesOpportunityCheckBox.setFont(GuiConstants.plainFont);
        add(salesOpportunityCheckBox);

        journalNoteCheckBox = new JCheckBox();
        journalNoteCheckBox.setText(labels.getString("JOURNAL_NOTE_REQUIRED_LABEL"));
        journalNoteCheckBox.setFont(GuiConstants.plainFont);
        // When journal notes are disabled the box is hidden, but buildEventType still reads its
        // selection. Because of hidemode 0 it keeps its space in the layout even when hidden.
        journalNoteCheckBox.setVisible(OMSClient.isJournalNoteEnabled());
        add(journalNoteCheckBox, "gapleft unrel, hidemode 0");

        telehealthCheckBox = new JCheckBox();
        telehealthCheckBox.setText(labels.getString("TELEHEALTH_LABEL"));
        telehealthCheckBox.setFont(GuiConstants.plainFont);
        add(telehealthCheckBox);

        // Information about Telehealth.
        ImageIcon infoIcon = OMSClient.loadIcon("INFORMATION_ICON");
        // The USER_GUIDE_URL_TELEHEALTH placeholder in the tooltip text is replaced with the guide
        // URL label, and the link label opens the same URL.
        HtmlToolTip telehealthToolTip = new HtmlToolTip(
                labels.getString("TELEHEALTH_INFO_LABEL").replace("USER_GUIDE_URL_TELEHEALTH", labels.getString("USER_GUIDE_URL_TELEHEALTH")));
        telehealthInfo = new LinkLabel(infoIcon, telehealthToolTip, GuiConstants.handCursor, labels.getString("USER_GUIDE_URL_TELEHEALTH"));
        add(telehealthInfo, "gapleft unrel, wrap");

        // resource types panel
        resourceTypesPanel = new EventTypeSchedulingResourceTypesPanel(eventType);
        TitledBorder rtBorder = BorderFactory.createTitledBorder(labels.getString("REQUIRED_RESOURCE_TYPES_LABEL"));
        rtBorder.setTitleJustification(TitledBorder.LEFT);
        resourceTypesPanel.setBorder(rtBorder);
        add(resourceTypesPanel, "split, span, grow");

        // Always created, even when it is never added, so that buildEventType can always read
        // getSelectedRepositoryIds from it.
        onlineFormTemplatesPanel = new EventTypeSchedulingOnlineFormTemplatesPanel(eventType);
        // online forms template repository panel
        TitledBorder formTemplateBorder = BorderFactory.createTitledBorder(labels.getString("FORMS_REQUEST_DRAG_AND_DROP_LABEL"));
        formTemplateBorder.setTitleJustification(TitledBorder.LEFT);
        onlineFormTemplatesPanel.setBorder(formTemplateBorder);

        // Only shown when forms requests are enabled in settings.
        if (settings.isFormsRequestEnabled())
            add(onlineFormTemplatesPanel, "span, grow");
    }

    /*
     * Displays the color chooser used for selecting the colorPreview background color.
     */
    private void chooseColor(ActionEvent e)
    {
        // The slider starts at the current color's alpha, and the chooser starts at the current
        // color.
        alphaSlider = GUIUtil.createAlphaSlider(color);
        JColorChooser jcc = GUIUtil.createColorChooserWithAlpha(color, alphaSlider);
        GUIUtil.configureSwatchesPanel(jcc, alphaSlider);

        boolean dialogResult = GUIUtil.showColorChooserDialog(this, jcc, labels.getString("CHOOSE_EVENT_TYPE_COLOR_BUTTON_LABEL"));
        // The color changes and validity is rechecked only when the dialog returns true; any other
        // result leaves color untouched.
        if (dialogResult)
        {
            applyChosenColor(jcc);
            markEdited();
        }
    }

    /**
     * Sets the {@linkplain #color} to be the one chosen from the appropriate {@link JColorChooser}.
     */
    private void applyChosenColor(JColorChooser jcc)
    {
        // Joins the chooser's color with the slider's alpha value into a single Color, then shows
        // it in the preview.
        color = GUIUtil.createColorWithAlpha(jcc.getColor(), alphaSlider.getValue());
        colorPreview.setBackground(color);
    }

    /**
     * Only the two text fields decide validity. For example, acronym "CON" with duration "  "
     * stays invalid after trimming, no matter which color or flags are set.
     */
    @Override
    public void markEdited()
    {
        // Valid only when both the acronym and the default duration are filled in.
        setValid(acronymField.getText().trim().length() > 0 && durationField.getText().trim().length() > 0);
    }

    /**
     * Builds a new object from the widgets only. Blank duration text would make parseInt throw
     * NumberFormatException, which is why callers need the panel to be valid; " 30 " is trimmed
     * and becomes 30.
     */
    public SchedulingEventType buildEventType()
    {
        SchedulingEventType et = new SchedulingEventType();

        et.setEventTypeAcronym(OMSUtil.nullIfBlank(acronymField.getText().trim()));
        et.setDefaultDuration(Integer.parseInt(durationField.getText().trim()));
        // Only the color code is filled in; the first three SchedulingColor arguments are passed
        // as null.
        et.setSchedulingColor(new SchedulingColor(null, null, null, color == null ? DEFAULT_COLOR_HEX : OMSUtil.convertColorToHexColorCode(color, true)));
        et.setBlockSchedule(blockScheduleCheckBox.isSelected());
        et.setSalesOpportunity(salesOpportunityCheckBox.isSelected());
        et.setJournalNoteRequired(journalNoteCheckBox.isSelected());
        et.setEventTypeResourceTypes(resourceTypesPanel.getSelectedResourceTypes());
        et.setOnlineFormTemplateRepositoryIds(onlineFormTemplatesPanel.getSelectedRepositoryIds());
        et.setTelehealth(telehealthCheckBox.isSelected());

        return et;
    }

    /**
     * Populates the various fields with the data from the {@linkplain #eventType}.
     */
    private void loadFromEventType()
    {
        // A null eventType means the panel is creating a new type.
        if (eventType != null)
        {
            acronymField.setText(eventType.getEventTypeAcronym());
            durationField.setText(Integer.toString(eventType.getDefaultDuration()));

            blockScheduleCheckBox.setSelected(eventType.isBlockSchedule());
            salesOpportunityCheckBox.setSelected(eventType.isSalesOpportunity());
            journalNoteCheckBox.setSelected(eventType.isJournalNoteRequired());
            resourceTypesPanel.addSelectedResourceTypes(eventType.getEventTypeResourceTypes());
            telehealthCheckBox.setSelected(eventType.isTelehealth());

            // An existing type's color code is turned back into a Color, so it can seed the
            // chooser later.
            color = OMSUtil.convertColorCodeToColor(eventType.getSchedulingColor().getColorCode());
            colorPreview.setBackground(color);
        }
        else
        {
            // New types start with block schedule selected and a white color.
            blockScheduleCheckBox.setSelected(true);

            color = Color.WHITE;
            colorPreview.setBackground(color);
        }
    }
}
