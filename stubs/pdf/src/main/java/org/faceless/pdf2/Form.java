/*
 * Stand-in for the interactive form (org.faceless.pdf2.Form) of the commercial PDF library no
 * registry serves. Written from the client's call sites; Apache PDFBox holds the AcroForm.
 */
package org.faceless.pdf2;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDField;
import org.apache.pdfbox.pdmodel.interactive.form.PDTerminalField;
import org.apache.pdfbox.pdmodel.interactive.form.PDTextField;

/**
 * The fields of a PDF's interactive form, by fully qualified name. The same field always gives
 * the same FormElement object.
 */
public class Form
{
    private final PDDocument document;
    private final Map<COSDictionary, FormElement> elements = new IdentityHashMap<>();

    Form(PDDocument document)
    {
        this.document = document;
    }

    /**
     * Every field, by fully qualified name, in the order of the form. The map is a snapshot: it
     * does not follow later additions.
     */
    public Map<String, FormElement> getElements()
    {
        Map<String, FormElement> result = new LinkedHashMap<>();
        PDAcroForm acroForm = document.getDocumentCatalog().getAcroForm();
        if(acroForm != null)
        {
            for(PDField field : acroForm.getFieldTree())
            {
                if(field instanceof PDTerminalField)
                {
                    result.put(field.getFullyQualifiedName(), wrap(field));
                }
            }
        }
        return result;
    }

    /**
     * The field with the given fully qualified name, or null when the form has none.
     */
    public FormElement getElement(String name)
    {
        PDAcroForm acroForm = document.getDocumentCatalog().getAcroForm();
        PDField field = acroForm == null || name == null ? null : acroForm.getField(name);
        return field instanceof PDTerminalField ? wrap(field) : null;
    }

    /**
     * Adds a new text field under the given name, with the element's value. The field has no
     * widget on any page, so it is carried in the file without being shown.
     */
    public void addElement(String name, FormText element)
    {
        if(getElement(name) != null)
        {
            throw new IllegalArgumentException("Field \"" + name + "\" already exists");
        }
        PDAcroForm acroForm = getOrCreateAcroForm();
        PDTextField field = new PDTextField(acroForm);
        field.setPartialName(name);
        acroForm.getFields().add(field);
        element.attach(field);
        elements.put(field.getCOSObject(), element);
    }

    /**
     * Turns every field into plain page content showing its value, and removes the form. The
     * FormElement objects keep their values.
     */
    public void flatten()
    {
        PDAcroForm acroForm = document.getDocumentCatalog().getAcroForm();
        if(acroForm == null)
        {
            return;
        }
        try
        {
            prepareAppearances();
            acroForm.flatten();
        }
        catch(IOException e)
        {
            throw new UncheckedIOException("Unable to flatten form", e);
        }
    }

    /**
     * Builds the field appearances when the form asks readers to build them, so rendering,
     * printing and flattening show the values.
     */
    void prepareAppearances()
    {
        PDAcroForm acroForm = document.getDocumentCatalog().getAcroForm();
        if(acroForm != null && acroForm.getNeedAppearances())
        {
            try
            {
                acroForm.refreshAppearances();
                acroForm.setNeedAppearances(false);
            }
            catch(IOException | RuntimeException e)
            {
                // Fields whose appearance cannot be built keep the old one; the flag stays set.
            }
        }
    }

    private FormElement wrap(PDField field)
    {
        return elements.computeIfAbsent(field.getCOSObject(),
                key -> field instanceof PDTextField ? new FormText((PDTextField) field) : new FormElement(field));
    }

    private PDAcroForm getOrCreateAcroForm()
    {
        PDAcroForm acroForm = document.getDocumentCatalog().getAcroForm();
        if(acroForm == null)
        {
            acroForm = new PDAcroForm(document);
            PDResources resources = new PDResources();
            resources.put(COSName.getPDFName("Helv"), new PDType1Font(Standard14Fonts.FontName.HELVETICA));
            acroForm.setDefaultResources(resources);
            acroForm.setDefaultAppearance("/Helv 0 Tf 0 g");
            document.getDocumentCatalog().setAcroForm(acroForm);
        }
        return acroForm;
    }

    /**
     * A copy of a page of another document for adding to this one. The fields of its widgets
     * join this form; the other document must stay open until this one is written.
     */
    PDPage importPage(PDFPage source)
    {
        PDPage original = source.getPage();
        PDPage copy = new PDPage(new COSDictionary(original.getCOSObject()));
        copy.getCOSObject().removeItem(COSName.PARENT);
        copy.setResources(original.getResources());
        copy.setMediaBox(original.getMediaBox());
        copy.setCropBox(original.getCropBox());
        copy.setRotation(original.getRotation());
        try
        {
            List<COSDictionary> roots = new ArrayList<>();
            for(PDAnnotation annotation : copy.getAnnotations())
            {
                if(annotation instanceof PDAnnotationWidget)
                {
                    annotation.setPage(copy);
                    COSDictionary root = annotation.getCOSObject();
                    while(root.getCOSDictionary(COSName.PARENT) != null)
                    {
                        root = root.getCOSDictionary(COSName.PARENT);
                    }
                    if(!roots.contains(root))
                    {
                        roots.add(root);
                    }
                }
            }
            if(!roots.isEmpty())
            {
                PDAcroForm acroForm = getOrCreateAcroForm();
                PDAcroForm sourceForm = source.getDocument().getDocumentCatalog().getAcroForm();
                if(sourceForm != null && sourceForm.getDefaultResources() != null)
                {
                    PDResources resources = acroForm.getDefaultResources();
                    for(COSName fontName : sourceForm.getDefaultResources().getFontNames())
                    {
                        if(resources.getCOSObject().getCOSDictionary(COSName.FONT) == null
                                || !resources.getCOSObject().getCOSDictionary(COSName.FONT).containsKey(fontName))
                        {
                            resources.put(fontName, sourceForm.getDefaultResources().getFont(fontName));
                        }
                    }
                }
                COSArray fields = acroForm.getCOSObject().getCOSArray(COSName.FIELDS);
                for(COSDictionary root : roots)
                {
                    if(indexOf(fields, root) < 0)
                    {
                        fields.add(root);
                    }
                }
            }
        }
        catch(IOException e)
        {
            throw new UncheckedIOException("Unable to copy page fields", e);
        }
        return copy;
    }

    /**
     * Takes the widgets of a page that is being removed out of the form, and with them every
     * field left without a widget.
     */
    void removeWidgets(PDPage page)
    {
        PDAcroForm acroForm = document.getDocumentCatalog().getAcroForm();
        if(acroForm == null)
        {
            return;
        }
        try
        {
            COSArray fields = acroForm.getCOSObject().getCOSArray(COSName.FIELDS);
            for(PDAnnotation annotation : page.getAnnotations())
            {
                if(annotation instanceof PDAnnotationWidget)
                {
                    COSDictionary node = annotation.getCOSObject();
                    COSDictionary parent = node.getCOSDictionary(COSName.PARENT);
                    while(parent != null)
                    {
                        COSArray kids = parent.getCOSArray(COSName.KIDS);
                        int at = indexOf(kids, node);
                        if(at >= 0)
                        {
                            kids.remove(at);
                        }
                        if(kids != null && kids.size() > 0)
                        {
                            break;
                        }
                        node = parent;
                        parent = node.getCOSDictionary(COSName.PARENT);
                    }
                    if(parent == null && fields != null)
                    {
                        int at = indexOf(fields, node);
                        if(at >= 0)
                        {
                            fields.remove(at);
                        }
                    }
                }
            }
        }
        catch(IOException e)
        {
            throw new UncheckedIOException("Unable to remove page fields", e);
        }
    }

    private static int indexOf(COSArray array, COSDictionary entry)
    {
        if(array != null)
        {
            for(int i = 0; i < array.size(); i++)
            {
                COSBase item = array.getObject(i);
                if(item == entry)
                {
                    return i;
                }
            }
        }
        return -1;
    }
} // END class Form
