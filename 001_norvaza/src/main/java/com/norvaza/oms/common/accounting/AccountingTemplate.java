package com.norvaza.oms.common.accounting;

import com.norvaza.common.GenericListItem;

public class AccountingTemplate extends GenericListItem
{
    private static final long serialVersionUID = 1L;

    private String defaultNote;
    private String disclaimerText;
    private String filename;
    private long repositoryID;
    private int templateType;
    private byte[] wordTemplate;
    private boolean creditMemoDefault;
    private boolean orderDefault;
    private boolean repairDefault;
    private boolean saleDefault;
    private boolean showSignaturePanel;
    private boolean showSignaturePanel3p;
    private boolean vendorCreditDefault;
    private boolean wordDocument;

    // TODO cloneAccountingTemplate()  e.g. this.clonedTemplate = originalTemplate.cloneAccountingTemplate();

    public String getDefaultNote()
    {
        return defaultNote;
    }

    public String getDisclaimerText()
    {
        return disclaimerText;
    }

    public String getFilename()
    {
        return filename;
    }

    public long getRepositoryID()
    {
        return repositoryID;
    }

    public int getTemplateType()
    {
        return templateType;
    }

    public byte[] getWordTemplate()
    {
        return wordTemplate;
    }

    public boolean isCreditMemoDefault()
    {
        return creditMemoDefault;
    }

    public boolean isOrderDefault()
    {
        return orderDefault;
    }

    public boolean isRepairDefault()
    {
        return repairDefault;
    }

    public boolean isSaleDefault()
    {
        return saleDefault;
    }

    public boolean isShowSignaturePanel()
    {
        return showSignaturePanel;
    }

    public boolean isShowSignaturePanel3p()
    {
        return showSignaturePanel3p;
    }

    public boolean isVendorCreditDefault()
    {
        return vendorCreditDefault;
    }

    public boolean isWordDocument()
    {
        return wordDocument;
    }

    public void setCreditMemoDefault(Boolean creditMemoDefault)
    {
        this.creditMemoDefault = creditMemoDefault;
    }

    public void setDefaultNote(String defaultNote)
    {
        this.defaultNote = defaultNote;
    }

    public void setDisclaimerText(String disclaimerText)
    {
        this.disclaimerText = disclaimerText;
    }

    public void setOrderDefault(Boolean orderDefault)
    {
        this.orderDefault = orderDefault;
    }

    public void setRepairDefault(Boolean repairDefault)
    {
        this.repairDefault = repairDefault;
    }

    public void setSaleDefault(Boolean saleDefault)
    {
        this.saleDefault = saleDefault;
    }

    public void setShowSignaturePanel(Boolean showSignaturePanel)
    {
        this.showSignaturePanel = showSignaturePanel;
    }

    public void setShowSignaturePanel3p(Boolean showSignaturePanel3p)
    {
        this.showSignaturePanel3p = showSignaturePanel3p;
    }

    public void setTemplateType(int templateType)
    {
        this.templateType = templateType;
    }

    public void setVendorCreditDefault(Boolean vendorCreditDefault)
    {
        this.vendorCreditDefault = vendorCreditDefault;
    }

    public void setWordTemplate(byte[] wordTemplate)
    {
        this.wordTemplate = wordTemplate;
    }
}
