// Stand-in for the RapidSpell spell checker (not served by any registry): the user dictionary,
// the words a user or clinic added, which the checker accepts besides its own word list.
package com.keyoti.rapidSpell;

import java.util.ArrayList;

/**
 * Words the checker accepts besides its word list. Subclasses keep the words where they like.
 */
public abstract class UserDictionary {

    /**
     * Makes an empty dictionary.
     */
    public UserDictionary() {
    }

    /**
     * Appends every word to the list.
     *
     * @param list list to fill
     * @return number of words
     */
    public abstract int readAll(ArrayList<String> list);

    /**
     * @param word word to add
     * @return false when the word was there already
     */
    public abstract boolean addWord(String word);

    /**
     * @return false when the dictionary cannot be used
     */
    public abstract boolean isValid();
}
