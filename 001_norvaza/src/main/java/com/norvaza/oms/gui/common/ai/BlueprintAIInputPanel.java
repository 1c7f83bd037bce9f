package com.norvaza.oms.gui.common.ai;

import com.norvaza.oms.common.client.Language;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.banner.RoundedColorPanel;

import java.awt.Color;
import java.util.Collections;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;

import net.miginfocom.swing.MigLayout;

/**
 * Input panel for the Blueprint AI dialog, displaying the prompt label,
 * a scrollable text area for the original text, tone selection, language
 * selection, and the action button (e.g. rewrite, summarize, generate reply).
 *
 */
class BlueprintAIInputPanel extends ResultPanel {

    private final JLabel promptLabel;
    private final JTextPane inputPane;
    private final JLabel actionLabel;
    private JCheckBox shortCheckBox;
    private JComboBox<Language> languageBox;
    private JComboBox<String> toneBox;

    /**
     * Creates a new input panel.
     *
     * @param promptLabel label displayed above the input text area
     * @param actionLabel label for the primary action button (e.g. "Rewrite")
     * @param inputPane   text pane containing the original text to process
     * @param toneIndex   index of the tone to pre-select in the tone combo box
     */
    public BlueprintAIInputPanel(JLabel promptLabel, JLabel actionLabel, JTextPane inputPane, int toneIndex) {
        // Rows from top: options row, prompt label, input area, action label. Only the input
        // area's row grows, so the text area takes all extra height.
        super(new MigLayout("fillx, insets 0", "[grow, fill]", "[]unrel[]unrel[grow, fill]unrel[]"));

        this.promptLabel = promptLabel;
        this.actionLabel = actionLabel;
        this.inputPane = inputPane;

        // buildUi must run first, since selectTone and loadLanguages fill the combo boxes it
        // creates.
        buildUi();
        selectTone(toneIndex);
        loadLanguages();
    }

    private void buildUi() {
        // With horizontal scrolling off, long lines wrap to the pane's width instead of widening
        // the panel.
        JScrollPane scroll = new JScrollPane(inputPane, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scroll.setBorder(GuiConstants.noBorder);
        // The scroll pane and its viewport are both transparent so the white rounded container
        // shows behind the text.
        scroll.setOpaque(false);
        scroll.getViewport().setOpaque(false);

        RoundedColorPanel inputContainer = new RoundedColorPanel(new MigLayout("insets 0, fillx", "[grow, fill]", "[grow, fill]"), 10, Color.WHITE);
        inputContainer.add(scroll);
        inputContainer.setOpaque(false);
        inputContainer.setBorder(GuiConstants.paddedBorder);

        JLabel toneLabel = new JLabel(labels.getString("TONE_LABEL") + ":");
        toneBox = new JComboBox<>();
        toneBox.setFont(GuiConstants.plainFont);
        shortCheckBox = new JCheckBox(labels.getString("SHORT_AND_CONCISE_LABEL"));

        JLabel languageLabel = new JLabel(labels.getString("LANGUAGE_LABEL") + ":");
        languageBox = new JComboBox<>();
        languageBox.setFont(GuiConstants.plainFont);

        JPanel optionsRow = new JPanel(new MigLayout("insets 5, fillx", "[]unrel[grow, fill]", "[grow, fill]unrel[grow, fill]"));
        optionsRow.add(toneLabel);
        // The fixed 24 px height and 150 px width keep both combo boxes the same size whatever
        // their items.
        optionsRow.add(toneBox, "split 3, gapleft 0, gapright 10, height  24!, width 150!");
        optionsRow.add(shortCheckBox, "gapleft 0, gapright push, wrap");
        optionsRow.add(languageLabel);
        optionsRow.add(languageBox, "split 2, gapleft 0, gapright push, height  24!, width 150!");

        add(optionsRow, "wrap");
        add(promptLabel, "wrap");
        add(inputContainer, "wrap");
        add(actionLabel, "gapleft push, gapright 0, height 24!");
    }

    /**
     * Populates the tone selection dropdown and selects the given item.
     *
     * @param index index to pre-select
     */
    private void selectTone(int index) {
        // Clearing first stops repeated calls from adding the items twice.
        toneBox.removeAllItems();
        // Item positions 0-2 must match AIPrompts TONE_NEUTRAL, TONE_PROFESSIONAL and
        // TONE_FRIENDLY, because selectedTone returns the position.
        toneBox.insertItemAt(labels.getString("REWRITE_NEUTRAL_LABEL"), 0);
        toneBox.insertItemAt(labels.getString("REWRITE_PROFESSIONAL_LABEL"), 1);
        toneBox.insertItemAt(labels.getString("REWRITE_FRIENDLY_LABEL"), 2);
        // An index below -1 or above 2 makes JComboBox throw IllegalArgumentException; -1 leaves
        // no tone selected.
        toneBox.setSelectedIndex(index);
    }

    /**
     * Populates the language combo box with active languages, sorted,
     * and pre-selects the default language.
     */
    private void loadLanguages() {
        languageBox.removeAllItems();
        List<Language> langList = settings.getLanguages(labels);
        // Sorts the returned list in place, before filtering, so the active languages keep the
        // sorted order.
        Collections.sort(langList);
        for (Language l : langList) {
            if (l.isActive()) {
                languageBox.addItem(l);
            }
        }
        // If the default language is inactive or absent, the selection stays on the first active
        // language added.
        languageBox.setSelectedItem(settings.getDefaultLanguage());
    }

    /**
     * Returns whether the "short and concise" checkbox is selected.
     *
     * @return {@code true} if short and concise mode is enabled
     */
    public boolean isShortAndConcise() {
        return shortCheckBox.isSelected();
    }

    /**
     * Returns the index of the currently selected tone.
     *
     * @return tone index
     */
    public int selectedTone() {
        // -1 when nothing is selected, otherwise a TONE_ value from AIPrompts.
        return toneBox.getSelectedIndex();
    }

    /**
     * Returns the currently selected {@link Language}.
     *
     * @return the selected language
     */
    public Language selectedLanguage() {
        // null when no active language was loaded.
        return (Language) languageBox.getSelectedItem();
    }

}
