package com.norvaza.oms.gui.common;

public class LetterFieldValidator extends InputValidatingFilter {
    
    private boolean allowBlank;
    
    public LetterFieldValidator(int i, String s) {
        super(i, s, false);
    }

    @Override
    protected boolean isValidInput(String s) {
        boolean retval;
        
        int len = s.length();
        retval = true;
        int cnt = 0;
        
        // The loop checks each character in turn and stops at the first rejected one.
        // Letters and characters accepted by Character.isSpace always pass; others pass only if
        // listed in allowedCharacters.
        while(retval && (cnt < len)) {
            if((Character.isLetter(s.charAt(cnt)) == false) && (Character.isSpace(s.charAt(cnt)) == false)) {
                if(allowedCharacters == null) {
                    retval = false;
                } else {
                    retval = allowedCharacters.indexOf(s.charAt(cnt)) != -1;
                }
            }
            cnt++;
        }
        
        return retval;
    }
}
