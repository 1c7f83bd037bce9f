/*
 * Validates input character by character: letters must appear in letterCharacters, and every other
 * character must appear in the inherited allowedCharacters. A null list rejects every character of
 * its kind. Length, the allowed characters and upper-case conversion are passed to the parent
 * filter.
 */
package com.norvaza.oms.gui.common;

/**
 * A subclass of InputValidatingFilter that also takes a list of valid letter characters;
 * letters are checked against that list, all other characters against the allowed characters.
 */

public class LetterRestrictedTextField extends InputValidatingFilter {

    private String letterCharacters;

    public LetterRestrictedTextField(int length, String validCharacters, String letterCharacters, boolean convertToUpper) {
        super(length, validCharacters, convertToUpper);
        this.letterCharacters = letterCharacters;
    }

    /**
     * Scanning stops at the first rejected character, and an empty string is accepted. For
     * example, with letterCharacters "ABC" and allowedCharacters "-", input "A-B" passes, while
     * "AD" fails at D.
     */
    protected boolean isValidInput(String input) {
        boolean result = true;
        int length = input.length();
        int i = 0;

        if (length > 0) {
            do {
                if (Character.isLetter(input.charAt(i)) == false) {
                    if (allowedCharacters == null) {
                        result = false;
                    } else {
                        result = allowedCharacters.indexOf(input.charAt(i)) != -1;
                    }
                } else if (Character.isLetter(input.charAt(i)) == true) {
                    if (letterCharacters == null) {
                        result = false;
                    } else {
                        result = letterCharacters.indexOf(input.charAt(i)) != -1;
                    }

                }

                i++;
            } while (result == true && i < length);
        }
        return result;
    }
}
