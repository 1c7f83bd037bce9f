package com.norvaza.oms.gui.spellcheck;

import com.norvaza.oms.gui.OMSClient;
import com.keyoti.rapidSpell.UserDictionary;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * User dictionary backed by an in-memory set of words.
 */
public class BlueprintUserDictionary extends UserDictionary{

    /**
     * Contains the set of words in the dictionary.
     */
    protected Set<String> words;

    /**
     * Initializes an empty custom data access object with an empty set of words.
     */
    public BlueprintUserDictionary() {
    	super();
       words = new HashSet<String>();
    }

    /**
     * Initializes this DAO with custom spellcheck dictionary words.
     * @param words	Collection of words in the user's custom dictionary.
     */
    public BlueprintUserDictionary(Set<String> words) {
    	super();
        // The given set is kept as is, so changes made here show in the caller's set and the
        // reverse.
        this.words = words;
    }

    /**
     * Appends every word to the list in the set's iteration order and returns how many there are.
     */
    public int readAll(ArrayList list) {
        list.addAll(words);
        return words.size();
    }

    public boolean removeWord(String word) {
    	// Returns false when the word was not present.
    	boolean wasRemoved = words.remove(word);
    	return wasRemoved;
    }
    
    public boolean addWord(String word) {
        OMSClient.getGuiController().logDebug(word);
        // Returns false when the word is already present.
        boolean added = words.add(word);
        return added;
    }

    public boolean isValid(){
    	// Always reports the dictionary as valid
        return true;
    }
}
