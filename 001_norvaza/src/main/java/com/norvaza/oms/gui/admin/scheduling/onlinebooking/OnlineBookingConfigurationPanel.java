/*
 * Builds and drives a Swing settings screen for online booking: a top row with the enable toggle,
 * wizard and copy buttons, then scheduling, branding, optional contact field and terms sections
 * above a Save/Refresh bar. reloadSettings asks for the whole "onlineBookingConfig:" hash with
 * this panel as the callback, and handleSuccess routes a Map reply into applySettings, which fills
 * the controls; saveSetting sends one key and value back as a RedisItem. The scheduling and
 * branding OMSEntryPanels each carry a valid flag, set by validateSchedulingOptions or
 * updateBrandingState, and Save is enabled only when both flags hold. setControlsEnabled ties most
 * section controls to the enable checkbox.
 */
package com.norvaza.oms.gui.admin.scheduling.onlinebooking;

import com.norvaza.common.GlobalConstants;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.SendingEmail;
import com.norvaza.oms.common.redis.RedisItem;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.email.SendingEmailComboBox;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.HtmlToolTip;
import com.norvaza.oms.gui.common.LinkLabel;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.TextInputFilter;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.lang.ArrayUtils;

public class OnlineBookingConfigurationPanel extends ResultPanel {
    /**
     * The same object as this, typed as the ResultCallback. It is passed as the callback in
     * saveSetting and reloadSettings, so replies to both requests come back to this panel's
     * handleSuccess.
     */
    ResultCallback handler = this;

    /**
     * Holds every section except the button bar. Its two columns let the scheduling and branding
     * sections sit side by side in the third row, while the other sections span both columns.
     * There are five rows: top bar, interval, scheduling plus branding, contact fields and terms.
     */
    private JPanel contentPanel = new JPanel(new MigLayout("fillx, insets panel", "[]10[]", "[]10[]10[]10[]10[]"));

    private JPanel buttonPanel;
    private JButton saveButton;
    private JButton refreshButton;

    /**
     * Master switch for online booking. Its selection, not the server value, decides which
     * controls setControlsEnabled turns on.
     */
    JCheckBox enabledCheckBox;
    JButton copyUrlButton, copyIframeButton;
    private JButton wizardButton;

    /**
     * Stays a field because validateSchedulingOptions stores its valid flag on it and
     * updateSaveButton reads that flag back.
     */
    private OMSEntryPanel schedulingOptionsPanel;
    JRadioButton interval15Button;
    private JRadioButton interval30Button;
    JRadioButton interval60Button;
    JRadioButton durationButton;
    JCheckBox availableByDefaultCheckBox;
    SendingEmailComboBox senderEmailBox;
    JTextField notificationEmailField;
    FilteredTextField minimumAdvanceField;
    FilteredTextField maximumAdvanceField;

    /**
     * Like the scheduling panel, it is kept as a field so updateBrandingState and updateSaveButton
     * can set and read its valid flag.
     */
    private OMSEntryPanel brandingPanel;
    JComboBox themeColorBox;
    MaskedTextField customColorField;
    JComboBox fontFamilyBox;
    JComboBox fontSizeBox;

    /**
     * Six pairs of boxes: each field box turns an optional contact field on, and its partner marks
     * that field required. A partner is only enabled while the master switch and its field box are
     * both ticked.
     */
    JCheckBox nameTitleCheckBox, nameTitleRequiredCheckBox, dateOfBirthCheckBox, dateOfBirthRequiredCheckBox, genderCheckBox, genderRequiredCheckBox, addressCheckBox, addressRequiredCheckBox, messageToClinicCheckBox, messageToClinicRequiredCheckBox, referralSourceCheckBox, referralSourceRequiredCheckBox;

    JTextArea termsTextArea;

    /**
     * Loaded once for the class and shared by every info LinkLabel built below.
     */
    private static final ImageIcon infoIcon = OMSClient.loadIcon("INFORMATION_ICON");
    private static final ImageIcon bannerInfoIcon = OMSClient.loadIcon("BANNER_INFORMATION_ICON");
    /**
     * Passed to each HtmlBannerPanel together with bannerInfoIcon.
     */
    private static final int bannerIconSize = 7;

    /**
     * The build calls must all run before the last steps here, because those steps read
     * enabledCheckBox, wizardButton and every section control, and these fields are still null
     * until their builder has run.
     */
    public OnlineBookingConfigurationPanel() {
        super(new MigLayout("fillx, insets 10 10 0 10"));

        contentPanel.setBorder(new TitledBorder(labels.getString("ONLINE_BOOKING_PANEL_TITLE")));

        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setBorder(null);
        scrollPane.setViewportView(contentPanel);
        // Grows and pushes vertically, so the scroll pane takes the height the docked button bar
        // leaves free; sections that don't fit can be scrolled.
        add(scrollPane, "grow, pushy, wrap");

        buildTopPanel();
        buildSchedulingPanel();
        buildBrandingPanel();
        buildContactFieldsPanel();
        buildTermsPanel();
        buildButtonPanel();

        // Attached after every section exists, so the listener can reach any control once the
        // panel is shown.
        addComponentListener(new ConfigurationShownAdapter(this));

        // The wizard starts hidden when online booking is off. setControlsEnabled can only make it
        // visible again, never hide it, so this is the one place it gets hidden.
        wizardButton.setVisible(enabledCheckBox.isSelected());
        setControlsEnabled(enabledCheckBox.isSelected());

        // Listens for mouse motion on the content panel as a whole, not on single controls.
        contentPanel.addMouseMotionListener(new TooltipResetMouseListener(this));
    }

    /**
     * Lays out the enable checkbox, the wizard button, both copy buttons and a help link in one
     * row of five gap-separated columns at the top of contentPanel.
     */
    private void buildTopPanel() {
        JPanel topPanel = new JPanel(new MigLayout("insets 0", "[]10[]10[]10[]10[]", "[]"));

        enabledCheckBox = new JCheckBox(labels.getString("ONLINE_BOOKING_ENABLED_LABEL"));
        enabledCheckBox.setFont(GuiConstants.plainFont);
        enabledCheckBox.setHorizontalTextPosition(SwingConstants.LEFT);
        // The start state comes from the client's cached global settings, not from the config hash
        // that applySettings loads later.
        enabledCheckBox.setSelected(OMSClient.getGlobalSettings().isOnlineBookingEnabled());
        // Flipping the checkbox goes through OnlineBookingToggleListener. handleSuccess later
        // reapplies the checkbox state to the controls once the server answers for the "enabled"
        // key.
        enabledCheckBox.addActionListener(new OnlineBookingToggleListener(this));

        wizardButton = new JButton(labels.getString("RUN_CONFIGURATION_WIZARD_BUTTON_LABEL"), OMSClient.loadIcon("WIZARD_ICON"));
        wizardButton.addActionListener(new OnlineBookingDialogListener(this));

        copyUrlButton = new JButton(labels.getString("COPY_URL_BUTTON_LABEL"), OMSClient.loadIcon("COPY_ICON"));
        copyIframeButton = new JButton(labels.getString("COPY_IFRAME_BUTTON_LABEL"), OMSClient.loadIcon("COPY_ICON"));

        copyUrlButton.addActionListener(new CopyUrlListener(this));
        copyIframeButton.addActionListener(new CopyIframeListener(this));

        // The tooltip text holds the literal token USER_GUIDE_URL_ONLINE_BOOKING, which is swapped
        // for the localized guide URL. The same URL is then also given as the label's link target,
        // so the tooltip and the click lead to one address. The other info labels below follow
        // this pattern with their own tokens.
        LinkLabel infoLabel = new LinkLabel(
            infoIcon,
            new HtmlToolTip(
                labels.getString("COPY_ONLINE_BOOKING_URL_TOOL_TIP_LABEL")
                    .replace("USER_GUIDE_URL_ONLINE_BOOKING", labels.getString("USER_GUIDE_URL_ONLINE_BOOKING"))
            ),
            GuiConstants.handCursor,
            labels.getString("USER_GUIDE_URL_ONLINE_BOOKING")
        );

        topPanel.add(enabledCheckBox);
        // With hidemode 3 a hidden wizard button takes no space, so the copy buttons move left.
        // The 20 pixel right gap separates it from them.
        topPanel.add(wizardButton, "hidemode 3, gapright 20");
        topPanel.add(copyUrlButton);
        topPanel.add(copyIframeButton);
        topPanel.add(infoLabel);

        contentPanel.add(topPanel, "growx");
    }

    /**
     * Builds the time slot interval group and the scheduling options grid. Every text field in the
     * grid reports edits to one shared ConfigurationChangeListener.
     */
    private void buildSchedulingPanel() {
        // Three columns: the label and input share the first cell through split 2, and the info
        // link grows in the last column.
        schedulingOptionsPanel = new OMSEntryPanel(new MigLayout("insets panel", "[]rel[][]", "[]unrel[]"));
        schedulingOptionsPanel.setBorder(new TitledBorder(labels.getString("SCHEDULING_OPTIONS_PANEL_TITLE")));

        ConfigurationChangeListener changeListener = new ConfigurationChangeListener(this);

        JPanel timeSlotIntervalPanel = new JPanel(new MigLayout("fillx, insets panel, nogrid"));
        timeSlotIntervalPanel.setBorder(new TitledBorder(labels.getString("BOOKING_TIMESLOT_INTERVAL_LABEL")));
        interval15Button = new JRadioButton(labels.getString("MINUTE_LABEL_15"));
        interval30Button = new JRadioButton(labels.getString("MINUTE_LABEL_30"));
        interval60Button = new JRadioButton(labels.getString("MINUTE_LABEL_60"));
        durationButton = new JRadioButton(labels.getString("EVENT_TYPE_DURATION_LABEL"));

        interval15Button.setFont(GuiConstants.plainFont);
        interval30Button.setFont(GuiConstants.plainFont);
        interval60Button.setFont(GuiConstants.plainFont);
        durationButton.setFont(GuiConstants.plainFont);

        // Grouping makes the four interval buttons mutually exclusive. applySettings then selects
        // exactly one of them, falling back to 30 minutes when the key is absent.
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(interval15Button);
        buttonGroup.add(interval30Button);
        buttonGroup.add(interval60Button);
        buttonGroup.add(durationButton);

        JLabel availabilityClinicTimeLabel = new JLabel(labels.getString("AVAILABILITY_BLOCKS_AVAILABLE_BY_DEFAULT_LABEL"));
        availabilityClinicTimeLabel.setFont(GuiConstants.plainFont);
        availableByDefaultCheckBox = new JCheckBox();

        JLabel senderEmailLabel = new JLabel(labels.getString("CONFIRM_BOOKING_SENDER_EMAIL_ADDRESS_LABEL"));
        senderEmailLabel.setFont(GuiConstants.plainFont);
        // After the list is built it is pointed at its online booking entry. reloadSettings
        // repeats both steps after it reloads the items.
        senderEmailBox = new SendingEmailComboBox(false, false, false, false);
        senderEmailBox.selectOnlineBooking();
        senderEmailBox.addActionListener(new SenderEmailComboListener(this));

        JLabel notificationEmailLabel = new JLabel(labels.getString("ONLINE_BOOKING_NOTIFICATION_EMAIL_ADDRESSES_LABEL"));
        notificationEmailLabel.setFont(GuiConstants.plainFont);
        notificationEmailField = new JTextField();
        notificationEmailField.setPreferredSize(new Dimension(400, 21));
        // Each document edit fires the shared listener, so typing in any of the three text fields
        // can re-run validation.
        notificationEmailField.getDocument().addDocumentListener(changeListener);

        JLabel minimumAdvanceLabel = new JLabel(labels.getString("MINIMUM_ADVANCE_BOOKING_TIME_LABEL"));
        minimumAdvanceLabel.setFont(GuiConstants.plainFont);
        // The filter is built from 0 and the localized DIGITS_ONLY message; the maximum field
        // below uses the same pair.
        minimumAdvanceField = new FilteredTextField(new TextInputFilter(0, labels.getString("DIGITS_ONLY")));
        minimumAdvanceField.setPreferredSize(new Dimension(100, 21));
        minimumAdvanceField.getDocument().addDocumentListener(changeListener);

        JLabel maximumAdvanceLabel = new JLabel(labels.getString("MAXIMUM_ADVANCE_BOOKING_TIME_LABEL"));
        maximumAdvanceLabel.setFont(GuiConstants.plainFont);
        maximumAdvanceField = new FilteredTextField(new TextInputFilter(0, labels.getString("DIGITS_ONLY")));
        maximumAdvanceField.setPreferredSize(new Dimension(100, 21));
        maximumAdvanceField.getDocument().addDocumentListener(changeListener);

        LinkLabel availabilityInfo = new LinkLabel(
            infoIcon,
            new HtmlToolTip(
                labels.getString("SCHEDULING_OPTIONS_PROVIDER_AVAILABILITY_TOOL_TIP_LABEL")
                .replace("USER_GUIDE_URL_ONLINE_BOOKING_AVAILABILITY_BLOCKS_AVAILABLE_BY_DEFAULT", labels.getString("USER_GUIDE_URL_ONLINE_BOOKING_AVAILABILITY_BLOCKS_AVAILABLE_BY_DEFAULT"))
            ),
            GuiConstants.handCursor,
            labels.getString("USER_GUIDE_URL_ONLINE_BOOKING_AVAILABILITY_BLOCKS_AVAILABLE_BY_DEFAULT")
        );

        LinkLabel senderEmailInfo = new LinkLabel(
            infoIcon,
            new HtmlToolTip(
                labels.getString("SCHEDULING_OPTIONS_EMAIL_ADDRESS_TOOL_TIP_LABEL")
                .replace("USER_GUIDE_URL_ONLINE_BOOKING_CONFIRMATION_SENDER_EMAIL_ADDRESS", labels.getString("USER_GUIDE_URL_ONLINE_BOOKING_CONFIRMATION_SENDER_EMAIL_ADDRESS"))
            ),
            GuiConstants.handCursor,
            labels.getString("USER_GUIDE_URL_ONLINE_BOOKING_CONFIRMATION_SENDER_EMAIL_ADDRESS")
        );

        LinkLabel notificationEmailInfo = new LinkLabel(
            infoIcon,
            new HtmlToolTip(
                labels.getString("SCHEDULING_OPTIONS_ONLINE_BOOKING_NOTIFICATION_EMAIL_ADDRESSES_TOOL_TIP_LABEL")
                .replace("USER_GUIDE_URL_ONLINE_BOOKING_NOTIFICATION_EMAIL_ADDRESSES", labels.getString("USER_GUIDE_URL_ONLINE_BOOKING_NOTIFICATION_EMAIL_ADDRESSES"))
            ),
            GuiConstants.handCursor,
            labels.getString("USER_GUIDE_URL_ONLINE_BOOKING_NOTIFICATION_EMAIL_ADDRESSES")
        );

        LinkLabel minimumAdvanceInfo = new LinkLabel(
            infoIcon,
            new HtmlToolTip(
                labels.getString("SCHEDULING_OPTIONS_MINIMUM_ADVANCE_BOOKING_TIME_TOOL_TIP_LABEL")
                .replace("USER_GUIDE_URL_ONLINE_BOOKING_MINIMUM_ADVANCE_BOOKING_TIME", labels.getString("USER_GUIDE_URL_ONLINE_BOOKING_MINIMUM_ADVANCE_BOOKING_TIME"))
            ),
            GuiConstants.handCursor,
            labels.getString("USER_GUIDE_URL_ONLINE_BOOKING_MINIMUM_ADVANCE_BOOKING_TIME")
        );

        LinkLabel maximumAdvanceInfo = new LinkLabel(
            infoIcon,
            new HtmlToolTip(
                labels.getString("SCHEDULING_OPTIONS_MAXIMUM_ADVANCE_BOOKING_TIME_TOOL_TIP_LABEL")
                    .replace("USER_GUIDE_URL_ONLINE_BOOKING_MAXIMUM_ADVANCE_BOOKING_TIME", labels.getString("USER_GUIDE_URL_ONLINE_BOOKING_MAXIMUM_ADVANCE_BOOKING_TIME"))
            ),
            GuiConstants.handCursor,
            labels.getString("USER_GUIDE_URL_ONLINE_BOOKING_MAXIMUM_ADVANCE_BOOKING_TIME")
        );

        // Added first without newline so it takes a row of its own. The four radio buttons then
        // start on the next row because of newline, and nogrid keeps them in a plain flow.
        timeSlotIntervalPanel.add(
            new HtmlBannerPanel(
                null,
                labels.getString("BOOKING_TIMESLOT_INTERVAL_BANNER_LABEL")
                    .replace("USER_GUIDE_URL_ONLINE_BOOKING_TIMESLOT_INTERVAL", labels.getString("USER_GUIDE_URL_ONLINE_BOOKING_TIMESLOT_INTERVAL")),
                bannerInfoIcon,
                bannerIconSize,
                GuiConstants.titledPaddedBorder,
                GuiConstants.whiteH
            ),
            "growx"
        );
        timeSlotIntervalPanel.add(interval15Button, "newline");
        timeSlotIntervalPanel.add(interval30Button);
        timeSlotIntervalPanel.add(interval60Button);
        timeSlotIntervalPanel.add(durationButton);

        // split 2 puts the label and its input in one cell; the info link then fills the grown
        // column. The next four rows repeat this with newline.
        schedulingOptionsPanel.add(availabilityClinicTimeLabel, "split 2");
        schedulingOptionsPanel.add(availableByDefaultCheckBox);
        schedulingOptionsPanel.add(availabilityInfo, "growx");

        schedulingOptionsPanel.add(senderEmailLabel, "newline, split 2");
        schedulingOptionsPanel.add(senderEmailBox, "gapleft 5, height 24!");
        schedulingOptionsPanel.add(senderEmailInfo, "growx");

        schedulingOptionsPanel.add(notificationEmailLabel, "newline, split 2");
        schedulingOptionsPanel.add(notificationEmailField, "gapleft 5, height 24!");
        schedulingOptionsPanel.add(notificationEmailInfo, "growx");

        schedulingOptionsPanel.add(minimumAdvanceLabel, "newline, split 2");
        schedulingOptionsPanel.add(minimumAdvanceField, "gapleft 5, height 24!");
        schedulingOptionsPanel.add(minimumAdvanceInfo, "growx");

        schedulingOptionsPanel.add(maximumAdvanceLabel, "newline, split 2");
        schedulingOptionsPanel.add(maximumAdvanceField, "gapleft 5, height 24!");
        schedulingOptionsPanel.add(maximumAdvanceInfo, "growx");

        // Spans both columns. The scheduling panel then starts a new row in the first column, and
        // buildBrandingPanel adds the branding panel without newline, so it fills the second
        // column of that row.
        contentPanel.add(timeSlotIntervalPanel, "newline, growx, span 2");
        contentPanel.add(schedulingOptionsPanel, "newline, grow");
    }

    /**
     * Builds the theme, custom colour and font controls, then sets the custom field's visibility
     * and the panel's starting valid flag from the first theme entry.
     */
    private void buildBrandingPanel() {
        brandingPanel = new OMSEntryPanel(new MigLayout("insets panel, nogrid", "[]rel[]", "[]unrel[]"));
        brandingPanel.setBorder(new TitledBorder(labels.getString("BRANDING_PANEL_TITLE")));

        // Only the custom colour text reports to this listener. Theme changes go through
        // ThemeColorComboListener instead.
        TextChangeListener colorChangeListener = new TextChangeListener(this);

        JLabel themeColorLabel = new JLabel(labels.getString("THEME_COLOR_LABEL"));
        themeColorLabel.setFont(GuiConstants.plainFont);
        themeColorBox = new JComboBox();
        themeColorBox.setFont(GuiConstants.plainFont);
        themeColorBox.addActionListener(new ThemeColorComboListener(this));

        // Display names come from upper-casing each theme key, for example a key "custom" reads
        // the label THEME_COLOR_CUSTOM. Combo index i therefore matches THEME_COLORS[i], which the
        // visibility test and applySettings rely on.
        String themeColors[] = new String[GlobalConstants.THEME_COLORS.length];
        for (int i = 0; i < GlobalConstants.THEME_COLORS.length; i++) {
            themeColors[i] = labels.getString("THEME_COLOR_" + GlobalConstants.THEME_COLORS[i].toUpperCase());
        }
        themeColorBox.setModel(new DefaultComboBoxModel<>(themeColors));

        customColorField = new MaskedTextField();
        customColorField.setPreferredSize(new Dimension(70, 21));
        // The mask pattern is a localized string; the valid checks later compare the trimmed text
        // length with 7.
        customColorField.setMask(labels.getString("HEX_COLOR_MASK"));
        customColorField.getDocument().addDocumentListener(colorChangeListener);

        JLabel fontFamilyLabel = new JLabel(labels.getString("FONT_FAMILY_LABEL"));
        fontFamilyLabel.setFont(GuiConstants.plainFont);
        fontFamilyBox = new JComboBox();
        fontFamilyBox.setFont(GuiConstants.plainFont);

        // Labels are keyed by position (FONT_FAMILY_0, FONT_FAMILY_1, and so on), so the combo
        // index matches the FONT_FAMILIES index that applySettings looks up. Font sizes below work
        // the same way.
        String fontFamilies[] = new String[GlobalConstants.FONT_FAMILIES.length];
        for (int i = 0; i < GlobalConstants.FONT_FAMILIES.length; i++) {
            fontFamilies[i] = labels.getString("FONT_FAMILY_" + i);
        }
        fontFamilyBox.setModel(new DefaultComboBoxModel<>(fontFamilies));

        JLabel fontSizeLabel = new JLabel(labels.getString("FONT_SIZE_LABEL"));
        fontSizeLabel.setFont(GuiConstants.plainFont);
        fontSizeBox = new JComboBox();
        fontSizeBox.setFont(GuiConstants.plainFont);

        String fontSizes[] = new String[GlobalConstants.FONT_SIZES.length];
        for (int i = 0; i < GlobalConstants.FONT_SIZES.length; i++) {
            fontSizes[i] = labels.getString("FONT_SIZE_" + i);
        }
        fontSizeBox.setModel(new DefaultComboBoxModel<>(fontSizes));

        LinkLabel themeColorInfo = new LinkLabel(
            infoIcon,
            new HtmlToolTip(
                labels.getString("THEME_COLOR_TOOL_TIP_LABEL")
                    .replace("USER_GUIDE_URL_ONLINE_BOOKING_THEME_COLOR", labels.getString("USER_GUIDE_URL_ONLINE_BOOKING_THEME_COLOR"))
            ),
            GuiConstants.handCursor,
            labels.getString("USER_GUIDE_URL_ONLINE_BOOKING_THEME_COLOR")
        );

        LinkLabel fontFamilyInfo = new LinkLabel(
            infoIcon,
            new HtmlToolTip(
                labels.getString("FONT_FAMILY_TOOL_TIP_LABEL")
                    .replace("USER_GUIDE_URL_ONLINE_BOOKING_FONT", labels.getString("USER_GUIDE_URL_ONLINE_BOOKING_FONT"))
            ),
            GuiConstants.handCursor,
            labels.getString("USER_GUIDE_URL_ONLINE_BOOKING_FONT")
        );

        brandingPanel.add(themeColorLabel);
        brandingPanel.add(themeColorBox);
        // hidemode 3 keeps the hidden custom field from leaving a gap next to the theme combo.
        brandingPanel.add(customColorField, "hidemode 3, height 24!");
        brandingPanel.add(themeColorInfo, "gapleft 10");
        brandingPanel.add(fontFamilyLabel, "newline");
        brandingPanel.add(fontFamilyBox);
        brandingPanel.add(fontSizeLabel, "gapleft unrel");
        brandingPanel.add(fontSizeBox);
        brandingPanel.add(fontFamilyInfo, "gapleft 10");

        // Added without newline, so it shares the third content row with the scheduling panel.
        contentPanel.add(brandingPanel, "grow");

        // a custom colour is only complete as "#RRGGBB"
        customColorField.setVisible(GlobalConstants.THEME_COLORS[themeColorBox.getSelectedIndex()].equals("custom"));
        // Re-lays out the panel before the flag is set, so showing or hiding the custom field
        // takes effect now. The same three steps run in updateBrandingState on later theme
        // changes.
        brandingPanel.validate();
        // Valid when the custom field is hidden, or when its trimmed text is exactly 7 characters:
        // "#1A2B3C" passes, while a partly typed "#1A2" does not.
        brandingPanel.setValid(!customColorField.isVisible() || customColorField.getText().trim().length() == 7);
    }

    /**
     * Builds six optional contact fields, each with a Required box that starts disabled.
     * setControlsEnabled and applySettings enable a Required box only when the master switch and
     * its field are both ticked.
     */
    private void buildContactFieldsPanel() {
        JPanel contactFieldsPanel = new JPanel(new MigLayout("fillx, insets panel", "[]10[]", "[]10[]"));
        contactFieldsPanel.setBorder(new TitledBorder(labels.getString("OPTIONAL_CONTACT_FIELDS_PANEL_TITLE")));

        // Strips the mandatory marker from the shared label so it reads as optional here; gender
        // and address are trimmed the same way, and the referral label loses its colon.
        nameTitleCheckBox = new JCheckBox(labels.getString("NAME_TITLE_LABEL").replace("*", ""));
        nameTitleCheckBox.setFont(GuiConstants.plainFont);
        nameTitleRequiredCheckBox = new JCheckBox(labels.getString("REQUIRED_LABEL"));
        nameTitleRequiredCheckBox.setEnabled(false);
        nameTitleRequiredCheckBox.setFont(GuiConstants.plainFont);
        // Each field box has its own listener, which is the hook for keeping its Required partner
        // in step when the box is toggled.
        nameTitleCheckBox.addActionListener(new TitleRequiredToggleListener(this));

        dateOfBirthCheckBox = new JCheckBox(labels.getString("DATE_OF_BIRTH_LABEL"));
        dateOfBirthCheckBox.setFont(GuiConstants.plainFont);
        dateOfBirthRequiredCheckBox = new JCheckBox(labels.getString("REQUIRED_LABEL"));
        dateOfBirthRequiredCheckBox.setEnabled(false);
        dateOfBirthRequiredCheckBox.setFont(GuiConstants.plainFont);
        dateOfBirthCheckBox.addActionListener(new DateOfBirthRequiredToggleListener(this));

        genderCheckBox = new JCheckBox(labels.getString("GENDER_LABEL").replace("*", ""));
        genderCheckBox.setFont(GuiConstants.plainFont);
        genderRequiredCheckBox = new JCheckBox(labels.getString("REQUIRED_LABEL"));
        genderRequiredCheckBox.setEnabled(false);
        genderRequiredCheckBox.setFont(GuiConstants.plainFont);
        genderCheckBox.addActionListener(new GenderRequiredToggleListener(this));

        addressCheckBox = new JCheckBox(labels.getString("ADDRESS_LABEL").replace("*", ""));
        addressCheckBox.setFont(GuiConstants.plainFont);
        addressRequiredCheckBox = new JCheckBox(labels.getString("REQUIRED_LABEL"));
        addressRequiredCheckBox.setEnabled(false);
        addressRequiredCheckBox.setFont(GuiConstants.plainFont);
        addressCheckBox.addActionListener(new AddressRequiredToggleListener(this));

        messageToClinicCheckBox = new JCheckBox(labels.getString("MESSAGE_TO_CLINIC_LABEL"));
        messageToClinicCheckBox.setFont(GuiConstants.plainFont);
        messageToClinicRequiredCheckBox = new JCheckBox(labels.getString("REQUIRED_LABEL"));
        messageToClinicRequiredCheckBox.setEnabled(false);
        messageToClinicRequiredCheckBox.setFont(GuiConstants.plainFont);
        messageToClinicCheckBox.addActionListener(new MessageToClinicRequiredToggleListener(this));

        referralSourceCheckBox = new JCheckBox(labels.getString("REFERRAL_SOURCE_LABEL").replace(":", ""));
        referralSourceCheckBox.setFont(GuiConstants.plainFont);
        // Referral source starts ticked. Its Required box only becomes usable when the
        // constructor's setControlsEnabled call runs with online booking on.
        referralSourceCheckBox.setSelected(true);
        referralSourceRequiredCheckBox = new JCheckBox(labels.getString("REQUIRED_LABEL"));
        referralSourceRequiredCheckBox.setEnabled(false);
        referralSourceRequiredCheckBox.setFont(GuiConstants.plainFont);
        referralSourceCheckBox.addActionListener(new ReferralSourceRequiredToggleListener(this));

        contactFieldsPanel.add(
            new HtmlBannerPanel(
                null,
                labels.getString("OPTIONAL_CONTACT_FIELDS_BANNER_LABEL")
                    .replace("USER_GUIDE_URL_ONLINE_BOOKING_OPTIONAL_CONTACT_FIELDS", labels.getString("USER_GUIDE_URL_ONLINE_BOOKING_OPTIONAL_CONTACT_FIELDS")),
                bannerInfoIcon,
                bannerIconSize,
                GuiConstants.titledPaddedBorder,
                GuiConstants.whiteH
            ),
            "growx, spanx"
        );

        // A nested two-column grid keeps each field box aligned with its Required box across the
        // rows.
        JPanel requiredPanel = new JPanel(new MigLayout("insets 0", "[]10[]", "[]10[]10[]10[]10[]"));
        requiredPanel.add(nameTitleCheckBox);
        requiredPanel.add(nameTitleRequiredCheckBox);

        requiredPanel.add(dateOfBirthCheckBox, "newline");
        requiredPanel.add(dateOfBirthRequiredCheckBox);

        requiredPanel.add(genderCheckBox, "newline");
        requiredPanel.add(genderRequiredCheckBox);

        requiredPanel.add(addressCheckBox, "newline");
        requiredPanel.add(addressRequiredCheckBox);

        requiredPanel.add(messageToClinicCheckBox, "newline");
        requiredPanel.add(messageToClinicRequiredCheckBox);

        requiredPanel.add(referralSourceCheckBox, "newline");
        requiredPanel.add(referralSourceRequiredCheckBox);

        contactFieldsPanel.add(requiredPanel, "newline");

        contentPanel.add(contactFieldsPanel, "newline, growx, span 2");
    }

    /**
     * Builds a word-wrapping terms text area in a scroll pane, with a help link pinned to its top
     * right.
     */
    private void buildTermsPanel() {
        JPanel termsPanel = new JPanel(new MigLayout("flowx, insets panel"));
        termsPanel.setBorder(new TitledBorder(labels.getString("TERMS_AND_CONDITIONS_LABEL")));

        LinkLabel termsInfo = new LinkLabel(
                infoIcon,
                new HtmlToolTip(
                    labels.getString("TERMS_AND_CONDITIONS_TOOL_TIP_LABEL")
                        .replace("USER_GUIDE_URL_ONLINE_BOOKING_TERMS_AND_CONDITIONS", labels.getString("USER_GUIDE_URL_ONLINE_BOOKING_TERMS_AND_CONDITIONS"))
                ),
                GuiConstants.handCursor,
                labels.getString("USER_GUIDE_URL_ONLINE_BOOKING_TERMS_AND_CONDITIONS")
        );

        termsTextArea = new JTextArea();
        termsTextArea.setLineWrap(true);
        termsTextArea.setWrapStyleWord(true);

        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setViewportView(termsTextArea);

        // Pushes and grows with a 60 pixel height, so long terms scroll inside the box instead of
        // stretching the page.
        termsPanel.add(scrollPane, "newline, push, grow, h 60");
        termsPanel.add(termsInfo, "top, gapleft 10");
        contentPanel.add(termsPanel, "newline, growx, span 2, gapbottom 10");
    }

    /**
     * Saving and refreshing go through their own listeners. updateSaveButton is the only code here
     * that changes Save's enabled state, and it is fed by the two section valid flags.
     */
    private void buildButtonPanel() {
        buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 10));
        saveButton = new JButton(labels.getString("SAVE_BUTTON"), OMSClient.loadIcon("BUTTON_SAVE_ICON"));
        refreshButton = new JButton(labels.getString("REFRESH_BUTTON"), OMSClient.loadIcon("BUTTON_REFRESH_ICON"));

        buttonPanel.add(saveButton);
        buttonPanel.add(refreshButton);

        saveButton.addActionListener(new SaveConfigurationListener(this));
        refreshButton.addActionListener(new RefreshActionListener(this));

        // Docked south on the outer panel, outside the scroll pane, so Save and Refresh stay in
        // view while the sections scroll.
        add(buttonPanel, "grow, dock south");
    }

    /**
     * Copies one config map into the controls. Each value is read with toString and compared as a
     * string. A missing key leaves its control as it was, except the interval (30 minutes),
     * available-by-default (ticked) and minimum advance ("60"), which get defaults.
     */
    private void applySettings(Map<Object, Object> bookingOptions) {
        if (bookingOptions.containsKey("bookingTimeSlotInterval")) {
            String interval = bookingOptions.get("bookingTimeSlotInterval").toString();

            // An interval value outside "15", "30", "60" and "DURATION" matches none of these
            // branches and leaves the current radio selection as it is.
            if (interval.equals("15")) {
                interval15Button.setSelected(true);
            } else if (interval.equals("30")) {
                interval30Button.setSelected(true);
            } else if (interval.equals("60")) {
                interval60Button.setSelected(true);
            } else if (interval.equals("DURATION")) {
                durationButton.setSelected(true);
            }
        } else {
            interval30Button.setSelected(true);
        }

        if (bookingOptions.containsKey("availabilityAvailableByDefault")) {
            // Only the exact string "true" ticks the box. "TRUE" or "1" leave it clear.
            availableByDefaultCheckBox.setSelected(bookingOptions.get("availabilityAvailableByDefault").toString().equals("true"));
        } else {
            availableByDefaultCheckBox.setSelected(true);
        }

        // Revalidates straight after the text changes, so the section's valid flag and Save
        // reflect the loaded addresses.
        if (bookingOptions.containsKey("onlineBookingNotificationEmailAddresses")) {
            notificationEmailField.setText(bookingOptions.get("onlineBookingNotificationEmailAddresses").toString());
            validateSchedulingOptions();
        }

        if (bookingOptions.containsKey("minimumAdvanceBookingTime")) {
            minimumAdvanceField.setText(bookingOptions.get("minimumAdvanceBookingTime").toString());
            validateSchedulingOptions();
        } else {
            // With no stored minimum the field is filled with "60", which makes it non-empty and
            // lets it pass the minimum-advance part of validation.
            minimumAdvanceField.setText(Integer.toString(60));
        }

        if (bookingOptions.containsKey("maximumAdvanceBookingTime")) {
            maximumAdvanceField.setText(bookingOptions.get("maximumAdvanceBookingTime").toString());
            validateSchedulingOptions();
        }

        if (bookingOptions.containsKey("themeColor")) {
            String themeColor = bookingOptions.get("themeColor").toString();

            // A value starting with '#' is a custom hex colour. "#336699", for example, goes into
            // the custom field, and the combo is set to the index of "custom" in THEME_COLORS. A
            // named colour selects its own index directly.
            if (bookingOptions.get("themeColor").toString().charAt(0) == '#') {
                customColorField.setText(bookingOptions.get("themeColor").toString());
                themeColor = "custom";
            }
            // ArrayUtils.indexOf gives -1 for a value that isn't in the array, and
            // setSelectedIndex(-1) clears the combo's selection.
            themeColorBox.setSelectedIndex(ArrayUtils.indexOf(GlobalConstants.THEME_COLORS, themeColor));
        }

        if (bookingOptions.containsKey("fontFamily")) {
            fontFamilyBox.setSelectedIndex(ArrayUtils.indexOf(GlobalConstants.FONT_FAMILIES, bookingOptions.get("fontFamily").toString()));
        }
        if (bookingOptions.containsKey("fontSize")) {
            fontSizeBox.setSelectedIndex(ArrayUtils.indexOf(GlobalConstants.FONT_SIZES, bookingOptions.get("fontSize").toString()));
        }

        // Enabling the Required box depends on the master switch and the freshly set field box.
        // The stored Required value is applied afterwards, even while the box stays disabled. The
        // next five pairs follow the same pattern.
        if (bookingOptions.containsKey("fieldTitleEnabled")) {
            nameTitleCheckBox.setSelected(bookingOptions.get("fieldTitleEnabled").toString().equals("true"));
            nameTitleRequiredCheckBox.setEnabled(enabledCheckBox.isSelected() && nameTitleCheckBox.isSelected());
        }
        if (bookingOptions.containsKey("fieldTitleRequired")) {
            nameTitleRequiredCheckBox.setSelected(bookingOptions.get("fieldTitleRequired").toString().equals("true"));
        }

        if (bookingOptions.containsKey("fieldDateOfBirthEnabled")) {
            dateOfBirthCheckBox.setSelected(bookingOptions.get("fieldDateOfBirthEnabled").toString().equals("true"));
            dateOfBirthRequiredCheckBox.setEnabled(enabledCheckBox.isSelected() && dateOfBirthCheckBox.isSelected());
        }
        if (bookingOptions.containsKey("fieldDateOfBirthRequired")) {
            dateOfBirthRequiredCheckBox.setSelected(bookingOptions.get("fieldDateOfBirthRequired").toString().equals("true"));
        }

        if (bookingOptions.containsKey("fieldGenderEnabled")) {
            genderCheckBox.setSelected(bookingOptions.get("fieldGenderEnabled").toString().equals("true"));
            genderRequiredCheckBox.setEnabled(enabledCheckBox.isSelected() && genderCheckBox.isSelected());
        }
        if (bookingOptions.containsKey("fieldGenderRequired")) {
            genderRequiredCheckBox.setSelected(bookingOptions.get("fieldGenderRequired").toString().equals("true"));
        }

        if (bookingOptions.containsKey("fieldAddressEnabled")) {
            addressCheckBox.setSelected(bookingOptions.get("fieldAddressEnabled").toString().equals("true"));
            addressRequiredCheckBox.setEnabled(enabledCheckBox.isSelected() && addressCheckBox.isSelected());
        }
        if (bookingOptions.containsKey("fieldAddressRequired")) {
            addressRequiredCheckBox.setSelected(bookingOptions.get("fieldAddressRequired").toString().equals("true"));
        }

        if (bookingOptions.containsKey("fieldMessageToClinicEnabled")) {
            messageToClinicCheckBox.setSelected(bookingOptions.get("fieldMessageToClinicEnabled").toString().equals("true"));
            messageToClinicRequiredCheckBox.setEnabled(enabledCheckBox.isSelected() && messageToClinicCheckBox.isSelected());
        }
        if (bookingOptions.containsKey("fieldMessageToClinicRequired")) {
            messageToClinicRequiredCheckBox.setSelected(bookingOptions.get("fieldMessageToClinicRequired").toString().equals("true"));
        }

        if (bookingOptions.containsKey("fieldReferralSourceEnabled")) {
            referralSourceCheckBox.setSelected(bookingOptions.get("fieldReferralSourceEnabled").toString().equals("true"));
            referralSourceRequiredCheckBox.setEnabled(enabledCheckBox.isSelected() && referralSourceCheckBox.isSelected());
        }
        if (bookingOptions.containsKey("fieldReferralSourceRequired")) {
            referralSourceRequiredCheckBox.setSelected(bookingOptions.get("fieldReferralSourceRequired").toString().equals("true"));
        }

        if (bookingOptions.containsKey("termsAndConditions")) {
            termsTextArea.setText(bookingOptions.get("termsAndConditions").toString());
        }
    }

    /**
     * Turns the copy buttons, wizard and every section control on or off together. Each Required
     * box is enabled only when enabled is true and its field box is ticked. The custom colour
     * field, Save and Refresh aren't touched here.
     */
    void setControlsEnabled(boolean enabled) {
        copyUrlButton.setEnabled(enabled);
        copyIframeButton.setEnabled(enabled);
        wizardButton.setEnabled(enabled);
        // Disabling never hides the wizard again; once shown, it stays visible and is only greyed
        // out.
        if (enabled && !wizardButton.isVisible()) {
            wizardButton.setVisible(true);
        }

        interval15Button.setEnabled(enabled);
        interval30Button.setEnabled(enabled);
        interval60Button.setEnabled(enabled);
        durationButton.setEnabled(enabled);
        availableByDefaultCheckBox.setEnabled(enabled);
        senderEmailBox.setEnabled(enabled);
        notificationEmailField.setEnabled(enabled);
        minimumAdvanceField.setEnabled(enabled);
        maximumAdvanceField.setEnabled(enabled);

        themeColorBox.setEnabled(enabled);
        fontFamilyBox.setEnabled(enabled);
        fontSizeBox.setEnabled(enabled);

        nameTitleCheckBox.setEnabled(enabled);
        nameTitleRequiredCheckBox.setEnabled(enabled && nameTitleCheckBox.isSelected());
        dateOfBirthCheckBox.setEnabled(enabled);
        dateOfBirthRequiredCheckBox.setEnabled(enabled && dateOfBirthCheckBox.isSelected());

        genderCheckBox.setEnabled(enabled);
        genderRequiredCheckBox.setEnabled(enabled && genderCheckBox.isSelected());
        addressCheckBox.setEnabled(enabled);
        addressRequiredCheckBox.setEnabled(enabled && addressCheckBox.isSelected());
        messageToClinicCheckBox.setEnabled(enabled);
        messageToClinicRequiredCheckBox.setEnabled(enabled && messageToClinicCheckBox.isSelected());
        referralSourceCheckBox.setEnabled(enabled);
        referralSourceRequiredCheckBox.setEnabled(enabled && referralSourceCheckBox.isSelected());

        termsTextArea.setEnabled(enabled);
    }

    /**
     * Wraps one setting in a RedisItem under the "onlineBookingConfig:" prefix and hands it to the
     * GUI controller. For key "enabled", handleSuccess logs prefix plus key, that is
     * "onlineBookingConfig:enabled".
     */
    void saveSetting(String key, String value) {
        RedisItem onlineBookingConfigUpdated = new RedisItem("onlineBookingConfig:", key, value);
        OMSClient.getGuiController().showRedisItems(onlineBookingConfigUpdated, null, handler);
    }

    /**
     * Recomputes the scheduling section's valid flag from the sender selection, the notification
     * list and the minimum advance text, then refreshes Save. The maximum advance field isn't part
     * of this check.
     */
    final void validateSchedulingOptions() {
        boolean notificationValid = true;

        // the notification field holds a comma separated list of addresses
        if (!notificationEmailField.getText().isEmpty()) {
            List<String> emailAddresses = Arrays.asList(notificationEmailField.getText().split(","));
            for (String email : emailAddresses) {
                // Once one address fails, the flag stays false and the later entries are not
                // checked. An empty field skips the loop and counts as valid.
                if (notificationValid) {
                    notificationValid = OMSUtil.isValidEmailAddress(email.trim());
                }
            }
        }

        // Requires a selected sender (index -1 means none), a valid notification list and a
        // non-empty minimum advance.
        schedulingOptionsPanel.setValid(
            senderEmailBox.getSelectedIndex() != -1 &&
            notificationValid &&
            minimumAdvanceField != null &&
            !minimumAdvanceField.getText().isEmpty()
        );

        updateSaveButton();
    }

    /**
     * Runs again whenever the theme or custom colour changes: it shows the custom field only for
     * the "custom" entry, re-lays out the panel, sets the valid flag by the 7-character rule, and
     * refreshes Save.
     */
    final void updateBrandingState() {
        customColorField.setVisible(GlobalConstants.THEME_COLORS[themeColorBox.getSelectedIndex()].equals("custom"));
        brandingPanel.validate();
        brandingPanel.setValid(!customColorField.isVisible() || customColorField.getText().trim().length() == 7);
        updateSaveButton();
    }

    private void updateSaveButton() {
        // Both section flags must be true. An invalid notification list or an incomplete custom
        // colour therefore disables Save, whichever section holds the fault.
        saveButton.setEnabled(schedulingOptionsPanel.getValid() && brandingPanel.getValid());
    }

    /**
     * Swaps the button text for the localized "copied" label and starts a one-shot Swing timer.
     * After 5000 ms it hands the button and originalText to a ButtonTextListener on the event
     * thread. Each call creates its own timer.
     */
    void showCopiedFeedback(JButton button, String originalText) {
        button.setText(labels.getString("COPIED_LABEL"));
        Timer timer = new Timer(5000, new ButtonTextListener(this, button, originalText));
        timer.setRepeats(false);
        timer.start();
    }

    /**
     * Refreshes the sender list first, so a sender chosen by applySettings or handleSuccess can be
     * found. It then requests the whole config hash with a null key; the Map reply reaches
     * applySettings through handleSuccess.
     */
    final void reloadSettings() {
        senderEmailBox.reloadItems();
        senderEmailBox.selectOnlineBooking();
        OMSClient.getGuiController().request("onlineBookingConfig:", (String) null, handler);
    }

    @Override
    public String toString() {
        // Returns the localized panel name instead of the default object text wherever the panel
        // is shown as a string.
        return labels.getString("ONLINE_BOOKING_LABEL");
    }

    /**
     * Dispatches on the reply type: a RedisItem echoes one saved key, a Map is a full config load,
     * and a SendingEmail is a sender to select. Any other result, null included since instanceof
     * is false for null, counts as a general save, and both checkbox states are pushed into the
     * global settings.
     */
    @Override
    public void handleSuccess(Object result) {
        if (result instanceof RedisItem) {
            RedisItem config = (RedisItem)result;

            if (config.getKey().equals("enabled")) {
                GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString("ONLINE_BOOKING_SETTINGS_UPDATED_MESSAGE"), labels.getString("ONLINE_BOOKING_PANEL_TITLE"), JOptionPane.INFORMATION_MESSAGE);
                OMSClient.logInfo("Updating global settings for " + config.getHashPrefix() + config.getKey() + " to " + config.getValue());
                // The global flag follows the value the server echoed, while the controls and the
                // scheduling main panel follow the local checkbox. These agree only when the echo
                // matches what was sent.
                OMSClient.getGlobalSettings().setOnlineBookingEnabled(config.getValue().equals("true"));
                setControlsEnabled(enabledCheckBox.isSelected());
                SchedulingMainPanel.getInstance().updateUIForOnlineBooking(enabledCheckBox.isSelected());
            } else if (config.getKey().equals("onlineBookingNotificationEmailAddresses")) {
                // The server's copy of the addresses replaces the typed text, which fires the
                // document listener again.
                notificationEmailField.setText(config.getValue());
            }
        } else if (result instanceof Map) {
            // An unchecked cast; applySettings calls toString on the values, so any value type
            // with a readable string form works.
            applySettings((Map<Object, Object>)result);
        } else if (result instanceof SendingEmail) {
            // Reloads before selecting so a newly created sender is in the list when
            // setSelectedItem looks for it.
            senderEmailBox.reloadItems();
            senderEmailBox.setSelectedItem((SendingEmail)result);
        } else {
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString("ONLINE_BOOKING_SETTINGS_UPDATED_MESSAGE"), labels.getString("ONLINE_BOOKING_PANEL_TITLE"), JOptionPane.INFORMATION_MESSAGE);
            OMSClient.logInfo("Updating global settings for onlineBookingEnabled and onlineAvailabilityAvailableByDefault to " + enabledCheckBox.isSelected() + ", " + availableByDefaultCheckBox.isSelected());
            // Both online-booking flags in the global settings are updated from the current
            // checkboxes, not from reply data, and the scheduling main panel is told the new
            // enabled state.
            OMSClient.getGlobalSettings().setOnlineBookingEnabled(enabledCheckBox.isSelected());
            OMSClient.getGlobalSettings().setOnlineAvailabilityAvailableByDefault(availableByDefaultCheckBox.isSelected());
            SchedulingMainPanel.getInstance().updateUIForOnlineBooking(enabledCheckBox.isSelected());
        }
    }
}
