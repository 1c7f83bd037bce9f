/*
 * Describes one accounting document template as a list item: its file or stored Word bytes,
 * disclaimer and default note, whether signature panels print, and which document kinds it is the
 * default for. The full constructor sets everything at once, while the Boolean setters used
 * afterwards turn null into false. The template type doubles as the item type, isWordDocument
 * decides from the stored bytes or the file extension, and cloneAccountingTemplate gives a copy to
 * edit.
 */
package com.norvaza.oms.common.accounting;

import com.norvaza.common.GenericListItem;

/**
 * A template for accounting documents (invoices, receipts, credit memos, vendor credits): the
 * merge document in the repository, the options printed with it, and the kinds of document it is
 * the default for.
 */
public class AccountingTemplate extends GenericListItem implements Comparable<GenericListItem>, Cloneable
{
    private static final long serialVersionUID = 1L;

    /**
     * Reported as the item type too, so code that groups list items by type groups templates by
     * template type.
     */
    private int templateType;
    private String filename;
    private String disclaimerText;
    private boolean showSignaturePanel;
    private boolean showSignaturePanel3p;
    private boolean saleDefault;
    private boolean repairDefault;
    private boolean orderDefault;
    private boolean creditMemoDefault;
    private boolean vendorCreditDefault;
    private String repositoryID;
    private String defaultNote;
    /**
     * Word document content kept with the template itself; isWordDocument counts any non-null
     * array, even an empty one.
     */
    private byte[] wordTemplate;

    public AccountingTemplate()
    {
    }

    /**
     * Takes primitive booleans, so unlike the setters it cannot receive null; the inherited id,
     * description and active flag go through the superclass setters.
     */
    public AccountingTemplate(long itemId, String description, int templateType, String filename, String disclaimerText,
            boolean showSignaturePanel, boolean showSignaturePanel3p, boolean saleDefault, boolean repairDefault,
            boolean orderDefault, boolean creditMemoDefault, boolean vendorCreditDefault, boolean active, String repositoryID,
            String defaultNote, byte[] wordTemplate)
    {
        setItemId(itemId);
        setDescription(description);
        setActive(active);
        this.templateType = templateType;
        this.filename = filename;
        this.disclaimerText = disclaimerText;
        this.showSignaturePanel = showSignaturePanel;
        this.showSignaturePanel3p = showSignaturePanel3p;
        this.saleDefault = saleDefault;
        this.repairDefault = repairDefault;
        this.orderDefault = orderDefault;
        this.creditMemoDefault = creditMemoDefault;
        this.vendorCreditDefault = vendorCreditDefault;
        this.repositoryID = repositoryID;
        this.defaultNote = defaultNote;
        this.wordTemplate = wordTemplate;
    }

    public int getTemplateType()
    {
        return templateType;
    }

    public void setTemplateType(int templateType)
    {
        this.templateType = templateType;
    }

    /**
     * The item type of a template is its template type.
     */
    @Override
    public int getItemType()
    {
        return templateType;
    }

    public String getFilename()
    {
        return filename;
    }

    public String getRepositoryID()
    {
        return repositoryID;
    }

    public String getDefaultNote()
    {
        return defaultNote;
    }

    public void setDefaultNote(String defaultNote)
    {
        this.defaultNote = defaultNote;
    }

    public String getDisclaimerText()
    {
        return disclaimerText;
    }

    public void setDisclaimerText(String disclaimerText)
    {
        this.disclaimerText = disclaimerText;
    }

    public byte[] getWordTemplate()
    {
        // Hands out the stored array itself, so changes made to it change the template.
        return wordTemplate;
    }

    public void setWordTemplate(byte[] wordTemplate)
    {
        this.wordTemplate = wordTemplate;
    }

    /**
     * @return true when the template holds a Word document, or its file is one (.doc or .docx)
     */
    public boolean isWordDocument()
    {
        // A null filename becomes empty text so the suffix tests simply fail, and lower case lets
        // "INVOICE.DOCX" match.
        String name = filename == null ? "" : filename.toLowerCase();
        return wordTemplate != null || name.endsWith(".doc") || name.endsWith(".docx");
    }

    public boolean isShowSignaturePanel()
    {
        return showSignaturePanel;
    }

    public void setShowSignaturePanel(Boolean showSignaturePanel)
    {
        // A null from the caller is stored as false, e.g. setShowSignaturePanel(null) leaves the
        // panel off; the default setters below follow the same rule.
        this.showSignaturePanel = showSignaturePanel != null && showSignaturePanel.booleanValue();
    }

    public boolean isShowSignaturePanel3p()
    {
        return showSignaturePanel3p;
    }

    public void setShowSignaturePanel3p(Boolean showSignaturePanel3p)
    {
        this.showSignaturePanel3p = showSignaturePanel3p != null && showSignaturePanel3p.booleanValue();
    }

    public boolean isSaleDefault()
    {
        return saleDefault;
    }

    public void setSaleDefault(Boolean saleDefault)
    {
        this.saleDefault = saleDefault != null && saleDefault.booleanValue();
    }

    public boolean isRepairDefault()
    {
        return repairDefault;
    }

    public void setRepairDefault(Boolean repairDefault)
    {
        this.repairDefault = repairDefault != null && repairDefault.booleanValue();
    }

    public boolean isOrderDefault()
    {
        return orderDefault;
    }

    public void setOrderDefault(Boolean orderDefault)
    {
        this.orderDefault = orderDefault != null && orderDefault.booleanValue();
    }

    public boolean isCreditMemoDefault()
    {
        return creditMemoDefault;
    }

    public void setCreditMemoDefault(Boolean creditMemoDefault)
    {
        this.creditMemoDefault = creditMemoDefault != null && creditMemoDefault.booleanValue();
    }

    public boolean isVendorCreditDefault()
    {
        return vendorCreditDefault;
    }

    public void setVendorCreditDefault(Boolean vendorCreditDefault)
    {
        this.vendorCreditDefault = vendorCreditDefault != null && vendorCreditDefault.booleanValue();
    }

    /**
     * @return a copy to edit
     * @throws CloneNotSupportedException never for a template; declared for the callers that edit
     *             a copy
     */
    public AccountingTemplate cloneAccountingTemplate() throws CloneNotSupportedException
    {
        // Object.clone makes a shallow copy, field by field, so the copy and the original share
        // the same wordTemplate array.
        return (AccountingTemplate) super.clone();
    }

    /**
     * Templates sort by description.
     */
    public int compareTo(GenericListItem other)
    {
        // String.valueOf turns a null description into the text "null", so it sorts as that word;
        // e.g. null against "Receipt" compares "null" with "Receipt" and gives a negative result.
        return String.valueOf(getDescription()).compareToIgnoreCase(String.valueOf(other.getDescription()));
    }
}
