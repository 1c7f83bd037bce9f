package com.norvaza.oms.gui.common.marketing;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.Language;
import com.norvaza.oms.common.marketing.EmailHeaderFooterTemplate;
import com.norvaza.oms.common.marketing.EmailTemplate;
import com.norvaza.oms.common.marketing.GenericEmailTemplateTranslation;
import com.norvaza.oms.gui.common.UIConstants;
import com.norvaza.oms.gui.common.banner.IconButton;
import com.norvaza.oms.gui.common.styled.PlainTagLabel;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * Panel used to render email template translation names for display in the email marketing template editor.
 */
public class EmailTemplateTranslationLanguagePanel extends JPanel {

    private static final ImageIcon MISSING_TRANSLATION_ICON = OMSUtil.loadIcon("WARNING_ICON");
    public static final ImageIcon EDIT_DETAILS_ICON = OMSUtil.loadIcon("EDIT_MENU_ICON");
    public static final ImageIcon LAUNCH_EDITOR_ICON = OMSUtil.loadIcon("CORRESPONDENCE_MENU_ICON");
    public static final ImageIcon DUPLICATE_ICON = OMSUtil.loadIcon("DUPLICATE_FORM_MENU_ICON");
    public static final ImageIcon PREVIEW_ICON = OMSUtil.loadIcon("ADMIN_TREE_HTML_FORM_ICON");
    public static final ImageIcon DELETE_ICON = OMSUtil.loadIcon("DELETE_MENU_ICON");

    /**
     * Property names fired to listeners when the matching editor button is pressed. The old value
     * is always null, so PropertyChangeSupport fires on every click. The new value is the
     * translation being rendered.
     */
    public static final String PROPERTY_CHANGE_EDIT_TRANSLATION = "editEmailTranslation";
    public static final String PROPERTY_CHANGE_LAUNCH_EDITOR = "launchEditor";
    public static final String PROPERTY_CHANGE_DUPLICATE_TEMPLATE = "duplicateTranslationTemplate";
    public static final String PROPERTY_CHANGE_PREVIEW_TEMPLATE = "previewTranslationTemplate";
    public static final String PROPERTY_CHANGE_DELETE_TEMPLATE = "deleteTranslationTemplate";

    /** Reference to GUI labels resource bundle. */
    protected ResourceBundle guiLabels;

    /** Reference to global settings object. */
    protected GlobalSettings gs;

    /** Background colour with which the panel is to be rendered. */
    protected Color backgroundColor;

    /** Selection background colour. */
    protected Color selectionBackground;

    /** Determines whether missing translation icons are shown next to this template's header and footer */
    private boolean showMissingTranslations;

    /** PropertyChangeSupport instance. */
    protected PropertyChangeSupport pcs;

    /**
     * Sole constructor.
     *
     * @param guiLabels               ResourceBundle reference
     * @param gs                      Global settings reference
     * @param backgroundColor         Background colour with which the panel is to be rendered
     * @param selectionBackground     Selection background colour
     * @param showMissingTranslations Flag determining whether missing header/footer translations should be shown next to
     *                                this template name. This is used if the templates displayed are generic email
     *                                templates which have been translated but may be missing necessary header/footer translations.
     */
    public EmailTemplateTranslationLanguagePanel(ResourceBundle guiLabels, GlobalSettings gs, Color backgroundColor, Color selectionBackground, boolean showMissingTranslations) {
        this.guiLabels = guiLabels;
        this.gs = gs;
        this.backgroundColor = backgroundColor;
        this.selectionBackground = selectionBackground;
        this.showMissingTranslations = showMissingTranslations;
        if(pcs == null) {
            pcs = new PropertyChangeSupport(this);
        }
        // With "nogrid", components flow in one row in the order they are added: language name,
        // warning icon, editor buttons, then the default tag.
        setLayout(new MigLayout("insets 0, fill, nogrid"));
    }


    /**
     * Set the label's details.
     *
     * @param value      The email template translation
     * @param isSelected Determines if this label is selected
     * @param isEditor   Determines if this label is shown as part of an editor or is simply for display
     */
    public void setPanelDetails(Object value, boolean isSelected, boolean isEditor) {
        if(value != null) {
            // A non-null value of any other type throws ClassCastException here.
            GenericEmailTemplateTranslation translation = (GenericEmailTemplateTranslation) value;
            Language language = gs.getLanguage(translation.getTranslationLanguageId(), guiLabels);
            JLabel languageNameLabel = new JLabel(language.getDescription());
            languageNameLabel.setForeground(Color.BLACK);
            languageNameLabel.setFont(UIConstants.DEFAULT_FONT);
            // The language label is padded by 10 px in width and 20 px in height, passed as
            // decimal strings. For example, a 60x16 label gives "w 70.0, h 36.0".
            String width = Double.toString(languageNameLabel.getPreferredSize().getWidth() + 10);
            String height = Double.toString(languageNameLabel.getPreferredSize().getHeight() + 20);
            add(languageNameLabel, "w " + width + ", h " + height + ", gapleft 2, gapright 0");
            if(showMissingTranslations) {
                // If the template cannot be found, both flags stay false and no warning is shown.
                EmailTemplate template = gs.getEmailTemplateById(translation.getTranslationTemplateId());
                boolean missingHeaderTranslation = false;
                boolean missingFooterTranslation = false;
                if(template != null) {
                    if(template.getEmailHeaderTemplateId() != null) {
                        // The id is dereferenced without a null check, so it must resolve to a
                        // header/footer template.
                        EmailHeaderFooterTemplate headerTemplate = gs.getEmailHeaderFooterTemplateById(template.getEmailHeaderTemplateId());
                        // This counts as missing only when the header requires translation and its
                        // list does not contain this translation, as judged by equals().
                        missingHeaderTranslation = headerTemplate.isRequiresTranslation() && !headerTemplate.getTranslations().contains(translation);
                    }
                    if(template.getEmailFooterTemplateId() != null) {
                        EmailHeaderFooterTemplate footerTemplate = gs.getEmailHeaderFooterTemplateById(template.getEmailFooterTemplateId());
                        missingFooterTranslation = footerTemplate.isRequiresTranslation() && !footerTemplate.getTranslations().contains(translation);
                    }
                }
                if(missingHeaderTranslation || missingFooterTranslation) {
                    JLabel missingTranslationLabel = new JLabel();
                    missingTranslationLabel.setIcon(MISSING_TRANSLATION_ICON);
                    // The icon keeps its natural width. Its height gets the same +20 as the
                    // language label so the row heights match.
                    width = Double.toString(missingTranslationLabel.getPreferredSize().getWidth());
                    height = Double. toString(missingTranslationLabel.getPreferredSize().getHeight() + 20);
                    add(missingTranslationLabel, "w " + width + ", h " + height + ", gapleft 2");
                    // The tooltip is built as part 1, a space, the missing type names, a space,
                    // then part 2 in lower case. When both are missing, the header and footer type
                    // names are joined with "/".
                    StringBuilder sb = new StringBuilder();
                    sb.append(guiLabels.getString("MISSING_TRANSLATION_LABEL_PART_1")).append(" ");
                    if(missingHeaderTranslation) {
                        sb.append(guiLabels.getString("HEADER_FOOTER_TEMPLATE_TYPE_0").toLowerCase());
                    }
                    if(missingFooterTranslation) {
                        if(missingHeaderTranslation) {
                            sb.append("/");
                        }
                        sb.append(guiLabels.getString("HEADER_FOOTER_TEMPLATE_TYPE_1").toLowerCase());
                    }
                    sb.append(" ").append(guiLabels.getString("MISSING_TRANSLATION_LABEL_PART_2").toLowerCase());
                    missingTranslationLabel.setToolTipText(sb.toString());
                }
            }
            if(isEditor) {
                // Editor buttons appear only in editor mode. Each takes the selected or normal
                // background, and each fires its own property name with this translation as the
                // new value.
                IconButton editDetailsIconButton = new IconButton(EDIT_DETAILS_ICON, selectionBackground);
                editDetailsIconButton.setBackground(isSelected ? selectionBackground : backgroundColor);
                editDetailsIconButton.setToolTipText(guiLabels.getString("EDIT_MENU_ITEM"));
                editDetailsIconButton.addActionListener(evt -> notifyObservers(PROPERTY_CHANGE_EDIT_TRANSLATION, null, value));
                add(editDetailsIconButton);
                IconButton launchEditorIconButton = new IconButton(LAUNCH_EDITOR_ICON, selectionBackground);
                launchEditorIconButton.setBackground(isSelected ? selectionBackground : backgroundColor);
                launchEditorIconButton.setToolTipText(guiLabels.getString("LAUNCH_TEMPLATE_EDITOR_MENU_ITEM"));
                launchEditorIconButton.addActionListener(evt -> notifyObservers(PROPERTY_CHANGE_LAUNCH_EDITOR, null, value));
                add(launchEditorIconButton);
                IconButton duplicateIconButton = new IconButton(DUPLICATE_ICON, selectionBackground);
                duplicateIconButton.setBackground(isSelected ? selectionBackground : backgroundColor);
                duplicateIconButton.setToolTipText(guiLabels.getString("DUPLICATE_FORM_MENU_ITEM"));
                duplicateIconButton.addActionListener(evt -> notifyObservers(PROPERTY_CHANGE_DUPLICATE_TEMPLATE, null, value));
                add(duplicateIconButton);
                IconButton previewIconButton = new IconButton(PREVIEW_ICON, selectionBackground);
                previewIconButton.setBackground(isSelected ? selectionBackground : backgroundColor);
                previewIconButton.setToolTipText(guiLabels.getString("PREVIEW_LABEL"));
                previewIconButton.addActionListener(evt -> notifyObservers(PROPERTY_CHANGE_PREVIEW_TEMPLATE, null, value));
                add(previewIconButton);
                IconButton deleteIconButton = new IconButton(DELETE_ICON, selectionBackground);
                deleteIconButton.setBackground(isSelected ? selectionBackground : backgroundColor);
                deleteIconButton.setToolTipText(guiLabels.getString("DELETE_MENU_ITEM"));
                deleteIconButton.addActionListener(evt -> notifyObservers(PROPERTY_CHANGE_DELETE_TEMPLATE, null, value));
                add(deleteIconButton);
            }
            if(translation.isDefaultTranslation()) {
                // The default tag is the last component. "gapleft push" pushes it to the right
                // edge of the row.
                PlainTagLabel defaultLabel = new PlainTagLabel(UIConstants.EVENT_TYPE_DEFAULT_COLOR, guiLabels.getString("DEFAULT_LABEL"));
                width = Double.toString(defaultLabel.getPreferredSize().getWidth() + 20);
                height = Double.toString(defaultLabel.getPreferredSize().getHeight() + 20);
                defaultLabel.setFont(UIConstants.DEFAULT_FONT);
                add(defaultLabel, "w " + width + ", h " + height + ", gapleft push");
            }
        }
    }

    /**
     * Add a property change listener to this panel.
     *
     * @param p The property change listener
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener p) {
        // This can be called before the constructor body has assigned pcs, so the support object
        // is created on demand. Because this override does not call super, listeners receive only
        // events fired through notifyObservers.
        if(pcs == null) {
            pcs = new PropertyChangeSupport(this);
        }
        pcs.addPropertyChangeListener(p);
    }

    /**
     * Removes a property change listener.
     *
     * @param p The property change listener
     */
    @Override
    public void removePropertyChangeListener(PropertyChangeListener p) {
        // No null guard here; pcs is assigned in the constructor.
        pcs.removePropertyChangeListener(p);
    }

    /**
     * Notify observers that a property has changed.
     *
     * @param propertyName  The name of the property
     * @param oldValue      The old value
     * @param newValue      The new value
     */
    public void notifyObservers(String propertyName, Object oldValue, Object newValue) {
        // This guards against calls made before pcs exists, in which case the notification is
        // dropped.
        if(pcs != null) {
            pcs.firePropertyChange(propertyName, oldValue, newValue);
        }
    }

    /**
     * Get the panel's background colour.
     *
     * @return The panel's background colour.
     */
    public Color getBackgroundColor() {
        return backgroundColor;
    }

}
