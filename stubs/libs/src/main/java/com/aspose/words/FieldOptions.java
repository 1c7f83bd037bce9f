// Stand-in for the field update options of the Aspose.Words Word document engine (not served by
// any registry).
package com.aspose.words;

/**
 * Options a document keeps for updating its fields.
 */
public class FieldOptions {

    private boolean bidiTextSupportedOnUpdate;

    /**
     * Sets whether right-to-left text is supported when fields are updated; the client sets it on
     * documents merged for right-to-left languages.
     *
     * @param supported true to support right-to-left text in updated fields
     */
    public void isBidiTextSupportedOnUpdate(boolean supported) {
        this.bidiTextSupportedOnUpdate = supported;
    }

    FieldOptions copy() {
        FieldOptions copy = new FieldOptions();
        copy.bidiTextSupportedOnUpdate = bidiTextSupportedOnUpdate;
        return copy;
    }
}
