/*
 * Part of the stand-in for the commercial PDF viewer (org.faceless.pdf2.viewer2) no registry
 * serves: the Swing controls the form widget feature objects switch on, over fields held by
 * Apache PDFBox.
 */
package org.faceless.pdf2.viewer2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSString;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.action.PDAction;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionResetForm;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceEntry;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDButton;
import org.apache.pdfbox.pdmodel.interactive.form.PDCheckBox;
import org.apache.pdfbox.pdmodel.interactive.form.PDChoice;
import org.apache.pdfbox.pdmodel.interactive.form.PDComboBox;
import org.apache.pdfbox.pdmodel.interactive.form.PDField;
import org.apache.pdfbox.pdmodel.interactive.form.PDPushButton;
import org.apache.pdfbox.pdmodel.interactive.form.PDRadioButton;
import org.apache.pdfbox.pdmodel.interactive.form.PDSignatureField;
import org.apache.pdfbox.pdmodel.interactive.form.PDTerminalField;
import org.apache.pdfbox.pdmodel.interactive.form.PDTextField;
import org.faceless.pdf2.FormElement;
import org.faceless.pdf2.FormText;
import org.faceless.pdf2.PDF;
import org.faceless.pdf2.PDFBoxBridge;
import org.faceless.pdf2.viewer2.feature.FormBlankSignatureWidgetFactory;
import org.faceless.pdf2.viewer2.feature.FormButtonWidgetFactory;
import org.faceless.pdf2.viewer2.feature.FormChoiceWidgetFactory;
import org.faceless.pdf2.viewer2.feature.FormRadioButtonWidgetFactory;
import org.faceless.pdf2.viewer2.feature.FormResetActionHandler;
import org.faceless.pdf2.viewer2.feature.FormTextWidgetFactory;

/**
 * Builds the controls that let the user fill the form of a shown document: text fields, check
 * boxes and push buttons, radio buttons, choices, and outlines of blank signature fields, each
 * only when the viewer has the matching feature.
 */
final class FormWidgets
{
    private static final Pattern FONT_SIZE = Pattern.compile("(\\d+(?:\\.\\d+)?)\\s+Tf");
    private static final Color FIELD_BACKGROUND = new Color(225, 234, 255);

    private final PDFViewer viewer;
    private final PDF pdf;
    private final Runnable fieldsChanged;
    private final Map<COSDictionary, PDTerminalField> fieldsByWidget = new IdentityHashMap<>();
    private final Map<PDField, ButtonGroup> radioGroups = new HashMap<>();

    FormWidgets(PDFViewer viewer, PDF pdf, Runnable fieldsChanged)
    {
        this.viewer = viewer;
        this.pdf = pdf;
        this.fieldsChanged = fieldsChanged;
        PDAcroForm acroForm = PDFBoxBridge.document(pdf).getDocumentCatalog().getAcroForm();
        if(acroForm != null)
        {
            for(PDField field : acroForm.getFieldTree())
            {
                if(field instanceof PDTerminalField)
                {
                    for(PDAnnotationWidget widget : ((PDTerminalField) field).getWidgets())
                    {
                        fieldsByWidget.put(widget.getCOSObject(), (PDTerminalField) field);
                    }
                }
            }
        }
    }

    /**
     * The controls for the widgets of the page, placed over the page drawn at bounds and scale.
     */
    List<Control> createControls(PDPage page, Rectangle bounds, float scale)
    {
        List<Control> result = new ArrayList<>();
        if(fieldsByWidget.isEmpty())
        {
            return result;
        }
        List<PDAnnotation> annotations;
        try
        {
            annotations = page.getAnnotations();
        }
        catch(IOException e)
        {
            return result;
        }
        for(PDAnnotation annotation : annotations)
        {
            PDTerminalField field = fieldsByWidget.get(annotation.getCOSObject());
            if(!(annotation instanceof PDAnnotationWidget) || field == null || annotation.isHidden() || annotation.isNoView()
                    || annotation.getRectangle() == null || field.isReadOnly())
            {
                continue;
            }
            PDAnnotationWidget widget = (PDAnnotationWidget) annotation;
            Control control = createControl(field, widget, scale);
            if(control != null)
            {
                PDRectangle crop = page.getCropBox();
                PDRectangle rect = widget.getRectangle();
                control.getComponent().setBounds(
                        bounds.x + Math.round((rect.getLowerLeftX() - crop.getLowerLeftX()) * scale),
                        bounds.y + Math.round((crop.getUpperRightY() - rect.getUpperRightY()) * scale),
                        Math.max(4, Math.round(rect.getWidth() * scale)), Math.max(4, Math.round(rect.getHeight() * scale)));
                result.add(control);
            }
        }
        return result;
    }

    private Control createControl(PDTerminalField field, PDAnnotationWidget widget, float scale)
    {
        if(field instanceof PDTextField && viewer.hasFeature(FormTextWidgetFactory.class))
        {
            return new TextControl((PDTextField) field, widget, scale);
        }
        if(field instanceof PDCheckBox && viewer.hasFeature(FormButtonWidgetFactory.class))
        {
            return new ToggleControl((PDButton) field, widget, new JCheckBox());
        }
        if(field instanceof PDRadioButton && viewer.hasFeature(FormRadioButtonWidgetFactory.class))
        {
            JRadioButton button = new JRadioButton();
            radioGroups.computeIfAbsent(field, key -> new ButtonGroup()).add(button);
            return new ToggleControl((PDButton) field, widget, button);
        }
        if(field instanceof PDChoice && viewer.hasFeature(FormChoiceWidgetFactory.class))
        {
            return new ChoiceControl((PDChoice) field, widget, scale);
        }
        if(field instanceof PDPushButton && viewer.hasFeature(FormButtonWidgetFactory.class))
        {
            return new PushControl(field, widget);
        }
        if(field instanceof PDSignatureField && ((PDSignatureField) field).getSignature() == null
                && viewer.hasFeature(FormBlankSignatureWidgetFactory.class))
        {
            return new SignatureControl(field, widget);
        }
        return null;
    }

    private static Font fieldFont(String appearance, PDRectangle rect, float scale)
    {
        float size = 0;
        if(appearance != null)
        {
            Matcher matcher = FONT_SIZE.matcher(appearance);
            if(matcher.find())
            {
                size = Float.parseFloat(matcher.group(1));
            }
        }
        if(size <= 0)
        {
            size = Math.min(12f, rect.getHeight() * 0.7f);
        }
        return new Font(Font.SANS_SERIF, Font.PLAIN, Math.max(6, Math.round(size * scale)));
    }

    /**
     * Sets the fields a reset-form action names (or all fields) back to their default values.
     */
    private void reset(PDActionResetForm action)
    {
        PDAcroForm acroForm = PDFBoxBridge.document(pdf).getDocumentCatalog().getAcroForm();
        List<String> named = new ArrayList<>();
        COSArray listed = action.getFields();
        if(listed != null)
        {
            for(int i = 0; i < listed.size(); i++)
            {
                COSBase entry = listed.getObject(i);
                if(entry instanceof COSString)
                {
                    named.add(((COSString) entry).getString());
                }
                else if(entry instanceof COSDictionary)
                {
                    for(PDField field : acroForm.getFieldTree())
                    {
                        if(field.getCOSObject() == entry)
                        {
                            named.add(field.getFullyQualifiedName());
                        }
                    }
                }
            }
        }
        boolean exclude = (action.getFlags() & 1) != 0;
        for(PDField field : acroForm.getFieldTree())
        {
            if(!(field instanceof PDTerminalField) || field.isReadOnly())
            {
                continue;
            }
            String name = field.getFullyQualifiedName();
            boolean listedField = named.stream().anyMatch(n -> name.equals(n) || name.startsWith(n + "."));
            if(listed != null && listedField == exclude)
            {
                continue;
            }
            try
            {
                if(field instanceof PDTextField)
                {
                    String value = ((PDTextField) field).getDefaultValue();
                    FormElement element = pdf.getForm().getElement(name);
                    ((FormText) element).setValue(value == null ? "" : value);
                }
                else if(field instanceof PDButton && !(field instanceof PDPushButton))
                {
                    String value = ((PDButton) field).getDefaultValue();
                    ((PDButton) field).setValue(value == null || value.isEmpty() ? COSName.Off.getName() : value);
                }
                else if(field instanceof PDChoice)
                {
                    List<String> values = ((PDChoice) field).getDefaultValue();
                    ((PDChoice) field).setValue(values == null ? Collections.emptyList() : values);
                }
            }
            catch(IOException | RuntimeException e)
            {
                // A field whose default cannot be applied keeps its value.
            }
        }
        fieldsChanged.run();
    }

    /**
     * A Swing control over one widget.
     */
    abstract static class Control
    {
        final PDAnnotationWidget widget;

        Control(PDAnnotationWidget widget)
        {
            this.widget = widget;
        }

        abstract JComponent getComponent();

        /**
         * Whether the page is drawn without the widget's own appearance under this control.
         */
        boolean replacesAppearance()
        {
            return true;
        }

        COSDictionary getWidget()
        {
            return widget.getCOSObject();
        }

        /**
         * Shows the field's current value when the user is not editing it.
         */
        void update()
        {
        }
    }

    private final class TextControl extends Control implements DocumentListener
    {
        private final PDTextField field;
        private final JTextComponent text;
        private boolean updating;

        TextControl(PDTextField field, PDAnnotationWidget widget, float scale)
        {
            super(widget);
            this.field = field;
            if(field.isMultiline())
            {
                JTextArea area = new JTextArea();
                area.setLineWrap(true);
                area.setWrapStyleWord(true);
                text = area;
            }
            else
            {
                text = field.isPassword() ? new JPasswordField() : new JTextField();
                if(field.getQ() == PDTextField.QUADDING_CENTERED)
                {
                    ((JTextField) text).setHorizontalAlignment(SwingConstants.CENTER);
                }
                else if(field.getQ() == PDTextField.QUADDING_RIGHT)
                {
                    ((JTextField) text).setHorizontalAlignment(SwingConstants.RIGHT);
                }
            }
            text.setFont(fieldFont(field.getDefaultAppearance(), widget.getRectangle(), scale));
            text.setBackground(FIELD_BACKGROUND);
            text.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
            text.setToolTipText(field.getAlternateFieldName() != null ? field.getAlternateFieldName() : field.getFullyQualifiedName());
            text.setText(value());
            text.getDocument().addDocumentListener(this);
        }

        private String value()
        {
            String value = pdf.getForm().getElement(field.getFullyQualifiedName()).getValue();
            return value == null ? "" : value;
        }

        @Override
        JComponent getComponent()
        {
            return text;
        }

        @Override
        void update()
        {
            String value = value();
            if(!text.isFocusOwner() && !value.equals(text.getText()))
            {
                updating = true;
                text.setText(value);
                updating = false;
            }
        }

        private void store()
        {
            if(!updating)
            {
                ((FormText) pdf.getForm().getElement(field.getFullyQualifiedName())).setValue(text.getText());
            }
        }

        @Override
        public void insertUpdate(DocumentEvent e)
        {
            store();
        }

        @Override
        public void removeUpdate(DocumentEvent e)
        {
            store();
        }

        @Override
        public void changedUpdate(DocumentEvent e)
        {
            store();
        }
    }

    /**
     * A check box or radio button widget: ticked when the field's value is the widget's on-state.
     */
    private final class ToggleControl extends Control
    {
        private final PDButton field;
        private final AbstractButton button;
        private final String onValue;

        ToggleControl(PDButton field, PDAnnotationWidget widget, AbstractButton button)
        {
            super(widget);
            this.field = field;
            this.button = button;
            this.onValue = onValue(widget);
            button.setOpaque(false);
            button.setHorizontalAlignment(SwingConstants.CENTER);
            button.setToolTipText(field.getAlternateFieldName() != null ? field.getAlternateFieldName() : field.getFullyQualifiedName());
            update();
            button.addActionListener(e -> {
                try
                {
                    field.setValue(button.isSelected() ? onValue : COSName.Off.getName());
                }
                catch(IOException | RuntimeException ex)
                {
                    update();
                }
            });
        }

        private String onValue(PDAnnotationWidget widget)
        {
            if(widget.getAppearance() != null)
            {
                PDAppearanceEntry normal = widget.getAppearance().getNormalAppearance();
                if(normal != null && normal.isSubDictionary())
                {
                    for(COSName name : normal.getSubDictionary().keySet())
                    {
                        if(!COSName.Off.equals(name))
                        {
                            return name.getName();
                        }
                    }
                }
            }
            return "Yes";
        }

        @Override
        JComponent getComponent()
        {
            return button;
        }

        @Override
        void update()
        {
            boolean on = onValue.equals(field.getValue());
            if(button.isSelected() != on)
            {
                button.setSelected(on);
            }
        }
    }

    private final class ChoiceControl extends Control
    {
        private final PDChoice field;
        private final JComboBox<String> box;
        private final List<String> exports;
        private boolean updating;

        ChoiceControl(PDChoice field, PDAnnotationWidget widget, float scale)
        {
            super(widget);
            this.field = field;
            this.exports = field.getOptionsExportValues();
            box = new JComboBox<>(field.getOptionsDisplayValues().toArray(new String[0]));
            box.setEditable(field instanceof PDComboBox && ((PDComboBox) field).isEdit());
            box.setFont(fieldFont(field.getDefaultAppearance(), widget.getRectangle(), scale));
            box.setBackground(FIELD_BACKGROUND);
            box.setToolTipText(field.getAlternateFieldName() != null ? field.getAlternateFieldName() : field.getFullyQualifiedName());
            update();
            box.addActionListener(e -> store());
        }

        private void store()
        {
            if(updating)
            {
                return;
            }
            int index = box.getSelectedIndex();
            String value = index >= 0 && index < exports.size() ? exports.get(index) : (String) box.getSelectedItem();
            try
            {
                field.setValue(value == null ? Collections.emptyList() : Collections.singletonList(value));
            }
            catch(IOException | RuntimeException e)
            {
                update();
            }
        }

        @Override
        JComponent getComponent()
        {
            return box;
        }

        @Override
        void update()
        {
            if(box.isPopupVisible() || box.getEditor().getEditorComponent().isFocusOwner())
            {
                return;
            }
            List<String> values = field.getValue();
            String value = values.isEmpty() ? null : values.get(0);
            int index = value == null ? -1 : exports.indexOf(value);
            updating = true;
            if(index >= 0)
            {
                box.setSelectedIndex(index);
            }
            else if(box.isEditable() && value != null)
            {
                box.setSelectedItem(value);
            }
            else
            {
                box.setSelectedIndex(field.getOptionsDisplayValues().indexOf(value));
            }
            updating = false;
        }
    }

    /**
     * A push button: clickable over its own appearance; a reset-form action is carried out when
     * the viewer has the reset handler.
     */
    private final class PushControl extends Control
    {
        private final JButton button = new JButton();

        PushControl(PDTerminalField field, PDAnnotationWidget widget)
        {
            super(widget);
            button.setOpaque(false);
            button.setContentAreaFilled(false);
            button.setBorderPainted(false);
            button.setFocusPainted(false);
            button.setToolTipText(field.getAlternateFieldName() != null ? field.getAlternateFieldName() : field.getFullyQualifiedName());
            button.addActionListener(e -> {
                PDAction action = widget.getAction();
                if(action instanceof PDActionResetForm && viewer.hasFeature(FormResetActionHandler.class))
                {
                    reset((PDActionResetForm) action);
                }
            });
        }

        @Override
        JComponent getComponent()
        {
            return button;
        }

        @Override
        boolean replacesAppearance()
        {
            return false;
        }
    }

    /**
     * An outline over a signature field nobody has signed yet.
     */
    private static final class SignatureControl extends Control
    {
        private final JLabel label = new JLabel();

        SignatureControl(PDTerminalField field, PDAnnotationWidget widget)
        {
            super(widget);
            label.setBorder(BorderFactory.createDashedBorder(Color.RED));
            label.setToolTipText(field.getAlternateFieldName() != null ? field.getAlternateFieldName() : field.getFullyQualifiedName());
        }

        @Override
        JComponent getComponent()
        {
            return label;
        }

        @Override
        boolean replacesAppearance()
        {
            return false;
        }
    }
} // END class FormWidgets
