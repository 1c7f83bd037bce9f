// Stand-in for the RapidSpell spell checker (not served by any registry): the checking core. It
// checks words against an English word list (SCOWL, shipped as words.txt beside this class; see
// words-COPYRIGHT.txt) and the user dictionary, and suggests words one edit away.
package com.keyoti.rapidSpell;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Checks the spelling of single words.
 */
public class RapidSpellChecker {

    private static final String WORD_LIST = "words.txt";
    private static final int MAX_SUGGESTIONS = 5;
    private static Set<String> wordList;

    private UserDictionary userDictionary;
    /** Lower-case words of the user dictionary, read when it is set. */
    private final Set<String> userWords = new HashSet<String>();

    /**
     * Sets the user dictionary, whose words are accepted too; an invalid dictionary adds none.
     *
     * @param dictionary the dictionary, or null for none
     */
    public synchronized void setUserDictionary(UserDictionary dictionary) {
        this.userDictionary = dictionary;
        userWords.clear();
        if (dictionary != null && dictionary.isValid()) {
            ArrayList<String> words = new ArrayList<String>();
            dictionary.readAll(words);
            for (String word : words) {
                userWords.add(word.toLowerCase(Locale.ENGLISH));
            }
        }
    }

    /**
     * Adds a word to the user dictionary, so it is accepted from now on.
     *
     * @param word the word
     * @return false when there is no valid user dictionary or the word was in it already
     */
    public synchronized boolean addToUserDictionary(String word) {
        if (userDictionary == null || !userDictionary.isValid()) {
            return false;
        }
        userWords.add(word.toLowerCase(Locale.ENGLISH));
        return userDictionary.addWord(word);
    }

    /**
     * A word is correct when the word list holds it as written or in lower case (so a capitalised
     * word at the start of a sentence passes), when the user dictionary holds it in any case, or when
     * it has digits. A possessive "'s" is taken off first.
     *
     * @param word the word
     * @return true when the word is spelled correctly
     */
    public synchronized boolean isCorrect(String word) {
        String bare = word.endsWith("'s") || word.endsWith("'S") ? word.substring(0, word.length() - 2) : word;
        if (bare.isEmpty() || bare.chars().anyMatch(Character::isDigit)) {
            return true;
        }
        String lower = bare.toLowerCase(Locale.ENGLISH);
        Set<String> words = wordList();
        return words.contains(bare) || words.contains(lower) || userWords.contains(lower)
                || (bare.equals(bare.toUpperCase(Locale.ENGLISH)) && words.contains(capitalised(lower)));
    }

    /**
     * @param word a misspelled word
     * @return up to five words of the word list one edit (a letter left out, added, changed or two
     *         swapped) away, capitalised like the word
     */
    public List<String> suggest(String word) {
        String lower = word.toLowerCase(Locale.ENGLISH);
        Set<String> words = wordList();
        Set<String> found = new LinkedHashSet<String>();
        for (String candidate : edits(lower)) {
            if (found.size() == MAX_SUGGESTIONS) {
                break;
            }
            if (words.contains(candidate)) {
                found.add(Character.isUpperCase(word.charAt(0)) ? capitalised(candidate) : candidate);
            } else if (words.contains(capitalised(candidate))) {
                found.add(capitalised(candidate));
            }
        }
        return new ArrayList<String>(found);
    }

    private static List<String> edits(String word) {
        List<String> edits = new ArrayList<String>();
        for (int i = 0; i < word.length(); i++) {
            edits.add(word.substring(0, i) + word.substring(i + 1));
        }
        for (int i = 0; i + 1 < word.length(); i++) {
            edits.add(word.substring(0, i) + word.charAt(i + 1) + word.charAt(i) + word.substring(i + 2));
        }
        for (int i = 0; i < word.length(); i++) {
            for (char c = 'a'; c <= 'z'; c++) {
                if (c != word.charAt(i)) {
                    edits.add(word.substring(0, i) + c + word.substring(i + 1));
                }
            }
        }
        for (int i = 0; i <= word.length(); i++) {
            for (char c = 'a'; c <= 'z'; c++) {
                edits.add(word.substring(0, i) + c + word.substring(i));
            }
        }
        return edits;
    }

    private static String capitalised(String word) {
        return word.isEmpty() ? word : Character.toUpperCase(word.charAt(0)) + word.substring(1);
    }

    /** The word list, read once from the class path. */
    private static synchronized Set<String> wordList() {
        if (wordList == null) {
            Set<String> words = new HashSet<String>();
            InputStream in = RapidSpellChecker.class.getResourceAsStream(WORD_LIST);
            if (in == null) {
                throw new IllegalStateException("Word list " + WORD_LIST + " missing from the class path");
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (!line.isEmpty()) {
                        words.add(line);
                    }
                }
            } catch (IOException ex) {
                throw new UncheckedIOException(ex);
            }
            wordList = words;
        }
        return wordList;
    }
}
