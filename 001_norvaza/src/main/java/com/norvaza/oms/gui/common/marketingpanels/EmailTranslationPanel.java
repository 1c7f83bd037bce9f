/*
 * Lays out one row for a GenericEmailTemplateTranslation: its language name, optional action
 * buttons and a default tag. It can also add a warning when the parent email template's header or
 * footer needs translation and lacks this one. Each button fires a property change through this
 * panel's own PropertyChangeSupport, named by one of the action constants and carrying the
 * translation as the new value, so a listener decides what to do. Callers construct the panel, add
 * listeners and then call populateTranslation once per row.
 */
package com.norvaza.oms.gui.common.marketingpanels;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.Language;
import com.norvaza.oms.common.marketing.EmailHeaderFooterTemplate;
import com.norvaza.oms.common.marketing.EmailTemplate;
import com.norvaza.oms.common.marketing.GenericEmailTemplateTranslation;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.ColoredLabel;
import com.norvaza.oms.gui.common.banner.IconButton;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class EmailTranslationPanel extends JPanel{

    /**
     * Loaded once per class and shared by all instances.
     */
    private static final ImageIcon warningIcon = OMSUtil.loadIcon("WARNING_ICON");

    public static final ImageIcon editIcon = OMSUtil.loadIcon("EDIT_MENU_ICON");
    public static final ImageIcon correspondenceIcon = OMSUtil.loadIcon("CORRESPONDENCE_MENU_ICON");
    public static final ImageIcon duplicateIcon = OMSUtil.loadIcon("DUPLICATE_FORM_MENU_ICON");
    public static final ImageIcon previewIcon = OMSUtil.loadIcon("ADMIN_TREE_HTML_FORM_ICON");
    public static final ImageIcon deleteIcon = OMSUtil.loadIcon("DELETE_MENU_ICON");

    /**
     * Property names fired by the action buttons; listeners tell actions apart by
     * PropertyChangeEvent.getPropertyName.
     */
    public static final String EDIT_ACTION = "editEmailTranslation";
    public static final String LAUNCH_EDITOR_ACTION = "launchEditor";
    public static final String DUPLICATE_ACTION = "duplicateTranslationTemplate";
    public static final String PREVIEW_ACTION = "previewTranslationTemplate";
    public static final String DELETE_ACTION = "deleteTranslationTemplate";

    protected ResourceBundle bundle;
    protected GlobalSettings globals;
    protected Color foregroundColor;
    protected Color backgroundColor;
    /**
     * When true, populateTranslation checks the parent template's header and footer and may add a
     * warning icon.
     */
    private boolean showStatus;
    /**
     * Carries the action events; it is separate from the property support JComponent uses for its
     * own properties.
     */
    protected PropertyChangeSupport changeSupport;

    public EmailTranslationPanel(ResourceBundle bundle, GlobalSettings globals, Color foregroundColor,
                                 Color backgroundColor, boolean showStatus){
        this.bundle = bundle;
        this.globals = globals;
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.showStatus = showStatus;
        this.changeSupport = new PropertyChangeSupport(this);

        this.setLayout(new MigLayout("insets 0, fill, nogrid"));
    }

    /**
     * This method adds labels, and optionally action buttons, for a
     * GenericEmailTemplateTranslation.
     *
     * @param object Object
     */
    public void populateTranslation(Object object, boolean selected, boolean showPopup){
        // A null object adds nothing; any other value must be a GenericEmailTemplateTranslation or
        // the cast fails.
        if(object != null){
            //Populate basic label.
            GenericEmailTemplateTranslation templateTranslation = (GenericEmailTemplateTranslation) object;
            Language language = globals.getLanguage(templateTranslation.getTranslationLanguageId(), bundle);
            JLabel translationLabel = new JLabel(language.getDescription());
            translationLabel.setForeground(Color.BLACK);
            translationLabel.setFont(GuiConstants.plainFont);
            // Sizes come from the label's preferred size plus padding; e.g. a 60 by 16 label gives
            // the MigLayout constraint "w 70.0, h 36.0", since Double.toString always prints a
            // decimal.
            String width = Double.toString(translationLabel.getPreferredSize().getWidth() + 10);
            String height = Double.toString(translationLabel.getPreferredSize().getHeight() + 20);
            this.add(translationLabel, "w " + width + ", h " + height + ", gapleft 2, gapright 0");

            //Show status
            if(showStatus){
                //If the Header/Footer Templates, if attached, have a translation flag,
                //set the warning label. Get the template from globals.
                EmailTemplate parentTemplate = globals.getEmailTemplateById(
                        templateTranslation.getTranslationTemplateId());
                boolean addHeader = false;
                boolean addFooter = false;

                // The parent is found by the translation's template ID; without a parent no
                // warning is possible.
                if(parentTemplate != null){
                    if(parentTemplate.getEmailHeaderTemplateId() != null){
                        EmailHeaderFooterTemplate header = globals.
                                getEmailHeaderFooterTemplateById(parentTemplate.getEmailHeaderTemplateId());
                        // A warning is due when the template needs translation and its list lacks
                        // this translation by equals; a template without the flag never warns.
                        addHeader = header.isRequiresTranslation() &&
                                !header.getTranslations().contains(templateTranslation);
                    }

                    if(parentTemplate.getEmailFooterTemplateId() != null){
                        EmailHeaderFooterTemplate footer = globals.
                                getEmailHeaderFooterTemplateById(parentTemplate.getEmailFooterTemplateId());
                        addFooter = footer.isRequiresTranslation() &&
                                !footer.getTranslations().contains(templateTranslation);
                    }

                    //Add a warning in tooltip
                    if(addHeader || addFooter){
                        JLabel showWarningLabel = new JLabel();
                        showWarningLabel.setIcon(this.warningIcon);
                        String swidth = Double.toString(showWarningLabel.getPreferredSize().getWidth());
                        String sheight = Double.toString(showWarningLabel.getPreferredSize().getHeight() + 20);
                        this.add(showWarningLabel, "w " + swidth + ", h " + sheight + ", gapleft 2");

                        // Tooltip text is part 1, a space, the lowercased header and/or footer
                        // type names joined by a slash when both apply, a space, then lowercased
                        // part 2.
                        StringBuilder builder = new StringBuilder();
                        builder.append(bundle.getString("MISSING_TRANSLATION_LABEL_PART_1")).append(" ");

                        if(addHeader){
                            builder.append(bundle.getString("HEADER_FOOTER_TEMPLATE_TYPE_0").toLowerCase());
                        }
                        if(addFooter){
                            builder.append((addHeader) ? "/" : "");
                            builder.append(bundle.getString("HEADER_FOOTER_TEMPLATE_TYPE_1").toLowerCase());
                        }

                        builder.append(" ").append(bundle.getString("MISSING_TRANSLATION_LABEL_PART_2").toLowerCase());
                        showWarningLabel.setToolTipText(builder.toString());
                    }
                }
            }

            // Five buttons follow, each firing its action constant with a null old value and the
            // translation as the new value; because the old value is null, PropertyChangeSupport
            // fires on every click.
            if(showPopup){
                //Edit button
                IconButton editButton = new IconButton(editIcon, backgroundColor);
                // Selected rows use backgroundColor behind the button and others use
                // foregroundColor; the IconButton constructor gets backgroundColor either way.
                editButton.setBackground((selected ? this.backgroundColor :
                        this.foregroundColor));
                editButton.setToolTipText(bundle.getString("EDIT_MENU_ITEM"));
                editButton.addActionListener(e ->
                        notifyChange(EDIT_ACTION, null, object));
                this.add(editButton);

                //Open Template Editor.
                IconButton correspondenceButton = new IconButton(correspondenceIcon, backgroundColor);
                correspondenceButton.setBackground((selected ? this.backgroundColor :
                        this.foregroundColor));
                correspondenceButton.setToolTipText(bundle.getString("LAUNCH_TEMPLATE_EDITOR_MENU_ITEM"));
                correspondenceButton.addActionListener(e ->
                        notifyChange(LAUNCH_EDITOR_ACTION, null, object));
                this.add(correspondenceButton);

                //Duplicate
                IconButton duplicateButton = new IconButton(duplicateIcon, backgroundColor);
                duplicateButton.setBackground((selected ? this.backgroundColor :
                        this.foregroundColor));
                duplicateButton.setToolTipText(bundle.getString("DUPLICATE_FORM_MENU_ITEM"));
                duplicateButton.addActionListener(e ->
                        notifyChange(DUPLICATE_ACTION, null, object));
                this.add(duplicateButton);

                //Preview button
                IconButton previewButton = new IconButton(previewIcon, backgroundColor);
                previewButton.setBackground((selected ? this.backgroundColor :
                        this.foregroundColor));
                previewButton.setToolTipText(bundle.getString("PREVIEW_LABEL"));
                previewButton.addActionListener(e ->
                        notifyChange(PREVIEW_ACTION, null, object));
                this.add(previewButton);

                //Delete button
                IconButton deleteButton = new IconButton(deleteIcon, backgroundColor);
                deleteButton.setBackground((selected ? this.backgroundColor :
                        this.foregroundColor));
                deleteButton.setToolTipText(bundle.getString("DELETE_MENU_ITEM"));
                deleteButton.addActionListener(e ->
                        notifyChange(DELETE_ACTION, null, object));
                this.add(deleteButton);
            }

            //For defaultLabel.
            if(templateTranslation.isDefaultTranslation()){
                ColoredLabel defaultLabel = new ColoredLabel(GuiConstants.lightGrayBorder, bundle.getString("DEFAULT_LABEL"));
                String dwidth = Double.toString(defaultLabel.getPreferredSize().getWidth() + 20);
                String dheight = Double.toString(defaultLabel.getPreferredSize().getHeight() + 20);
                defaultLabel.setFont(GuiConstants.plainFont);
                // gapleft push moves the default tag to the far end of the row in this nogrid
                // layout; it is padded by 20 in both directions.
                this.add(defaultLabel, "w " + dwidth + ", h " + dheight + ", gapleft push");
            }
        }
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener){
        // The null check covers a call made before the constructor body assigns changeSupport,
        // such as one from a superclass constructor. Listeners added here receive only
        // notifyChange events, not Swing's own property changes, because super is not called.
        if(this.changeSupport == null)
            this.changeSupport = new PropertyChangeSupport(this);
        this.changeSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener){
        this.changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Does nothing while changeSupport is null.
     */
    public void notifyChange(String name, Object oldValue, Object newValue){
        if(this.changeSupport != null)
            this.changeSupport.firePropertyChange(name, oldValue, newValue);
    }

    /**
     * Returns the color given to the constructor.
     */
    public Color getForegroundColor(){
        return this.foregroundColor;
    }
}
