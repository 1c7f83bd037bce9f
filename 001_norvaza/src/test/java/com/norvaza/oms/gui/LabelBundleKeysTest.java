/*
 * Scans the Java sources of the client, installer and updater for label lookups and checks each
 * literal key against the bundles that file reads. It then checks that bundle values used as data
 * load or parse. Bundles are read once through bundle() and cached for both tests. keys() cuts the
 * keys out of each lookup's argument, and each test gathers every failure before making a single
 * assertion.
 */
package com.norvaza.oms.gui;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;

/**
 * The label bundles against the built sources: every literal key passed to a label lookup
 * (getString, loadIcon) is in the bundle the file reads, and the values the code uses as data
 * (icon paths, class names, date formats, patterns) work.
 */
public class LabelBundleKeysTest
{
    private static final String GUI = "com/norvaza/oms/gui/GUILabels";
    private static final String SCHEDULING = "com/blueprint/scheduling/client/ui/resources/i18n/OMSSchedulingLabels";
    /**
     * Matches ".getString(" on any receiver, or a loadIcon( call; the match ends just past the
     * '(', where keys() starts counting depth.
     */
    private static final Pattern LOOKUP = Pattern.compile("(?:\\.getString|\\bloadIcon)\\(");
    /**
     * Group 1 is a + before the literal, group 2 is its text with escapes kept, and group 3 is a +
     * after it.
     */
    private static final Pattern LITERAL = Pattern.compile("(\\+\\s*)?\"((?:[^\"\\\\]|\\\\.)*)\"(\\s*\\+)?");
    private static final Pattern KEY = Pattern.compile("[A-Z0-9][A-Z0-9_.]*[A-Z][A-Z0-9_.]*");
    /**
     * A quoted dotted or slashed name that starts in lower case; each one found is tried as a
     * bundle, and a name with no properties file adds nothing.
     */
    private static final Pattern NAME = Pattern.compile("\"([a-z]\\w*(?:[./]\\w+)+)\"");
    private static final Pattern MERGE_FIELD = Pattern.compile("\"\\*\\|([A-Z0-9_]+)\\|\\*\"");

    /** The sources built into the client, as the build joins them (004's copies that are built). */
    private static final String[] SOURCES = { "src/main/java", "../002_blueprintinstaller/src/main/java",
            "../003_blueprintupdater/src/main/java", "target/generated-sources/004_oms" };

    private static final Map<String, Properties> BUNDLES = new HashMap<String, Properties>();

    private static Properties bundle(String name) throws IOException
    {
        Properties properties = BUNDLES.get(name);
        if (properties != null)
        {
            return properties;
        }
        properties = new Properties();
        // Cached before loading, so a name with no properties file is stored empty and not looked
        // up again.
        BUNDLES.put(name, properties);
        try (InputStream in = LabelBundleKeysTest.class.getResourceAsStream("/" + name + ".properties"))
        {
            if (in != null)
            {
                properties.load(in);
            }
        }
        return properties;
    }

    @Test
    public void everyKeyTheCodeReadsIsInItsBundle() throws IOException
    {
        List<String> missing = new ArrayList<String>();
        for (String root : SOURCES)
        {
            if (!new File(root).isDirectory())
            {
                continue;
            }
            try (Stream<Path> files = Files.walk(Paths.get(root)))
            {
                // Iterated through an Iterable so that bundle() can throw IOException out of the
                // loop, which a forEach lambda would not allow.
                for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java"))::iterator)
                {
                    // ISO-8859-1 maps every byte to one char, so any file decodes and its ASCII
                    // quotes and letters stay intact.
                    String source = new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
                    String path = file.toString().replace('\\', '/');
                    // the file's own bundle, and any other it loads by name
                    Properties labels = new Properties();
                    // Merged into a new Properties for each file, so bundles named by one file
                    // never leak into the cached ones.
                    labels.putAll(bundle(path.contains("/com/norvaza/scheduling/") ? SCHEDULING
                            : path.contains("/blueprintupdater/") || path.contains("/blueprintinstaller/") ? "-" : GUI));
                    Matcher named = NAME.matcher(source);
                    while (named.find())
                    {
                        labels.putAll(bundle(named.group(1).replace('.', '/')));
                    }
                    for (String key : keys(source))
                    {
                        // a prefix joined to a value ("STATE_" + id) has keys in the bundle, unless a containsKey guards it
                        String prefix = key.endsWith("*") ? key.substring(0, key.length() - 1) : null;
                        // Example: getString("STATE_" + id) gives "STATE_*", which passes if the
                        // source contains containsKey("STATE_" or if any merged key starts with
                        // "STATE_".
                        if (prefix != null ? !source.contains("containsKey(\"" + prefix + "\"")
                                && labels.stringPropertyNames().stream().noneMatch(k -> k.startsWith(prefix)) : !labels.containsKey(key))
                        {
                            missing.add(key + " (" + file.getFileName() + ")");
                        }
                    }
                    // a merge field named in the code (*|NAME|*) has the description its list's tooltip reads
                    Matcher field = MERGE_FIELD.matcher(source);
                    while (field.find())
                    {
                        // Always checked in the GUI bundle: "*|FIRST_NAME|*" needs
                        // MERGE_FIELD_DESCRIPTION_FIRST_NAME.
                        if (!bundle(GUI).containsKey("MERGE_FIELD_DESCRIPTION_" + field.group(1)))
                        {
                            missing.add("MERGE_FIELD_DESCRIPTION_" + field.group(1) + " (" + file.getFileName() + ")");
                        }
                    }
                }
            }
        }
        assertTrue("keys read and missing: " + missing, missing.isEmpty());
    }

    /** The whole keys among the literals of each lookup's argument, and the prefixes joined with + to a value (marked *). */
    private static List<String> keys(String source)
    {
        List<String> keys = new ArrayList<String>();
        Matcher lookup = LOOKUP.matcher(source);
        while (lookup.find())
        {
            // Scans from just after '(' at depth 1 to the matching ')'; the loop leaves end one
            // past it, so end - 1 cuts the ')' off the argument.
            int end = lookup.end();
            for (int depth = 1; end < source.length() && depth > 0; end++)
            {
                char c = source.charAt(end);
                // A literal is skipped whole, stepping two chars over each backslash escape, so
                // parentheses inside quotes never change the depth.
                if (c == '"')
                {
                    for (end++; source.charAt(end) != '"'; end += source.charAt(end) == '\\' ? 2 : 1)
                    {
                    }
                }
                depth += c == '(' ? 1 : c == ')' ? -1 : 0;
            }
            Matcher literal = LITERAL.matcher(source.substring(lookup.end(), end - 1));
            while (literal.find())
            {
                // Keeps only literals not joined after something, and only if they stand alone or
                // are a prefix ending in '_'. getString(x + "NAME") and getString("A" + x) give
                // nothing; getString(f ? "YES" : "NO") gives both.
                if (literal.group(1) == null && KEY.matcher(literal.group(2)).matches()
                        && (literal.group(3) == null || literal.group(2).endsWith("_")))
                {
                    keys.add(literal.group(2) + (literal.group(3) == null ? "" : "*"));
                }
            }
        }
        return keys;
    }

    @Test
    public void valuesUsedAsDataWork() throws Exception
    {
        List<String> broken = new ArrayList<String>();
        // Each name is read as its own file, not through ResourceBundle, so a locale file is
        // checked only for the keys it holds itself.
        for (String name : new String[] { GUI, GUI + "_en_US", GUI + "_en_IT", GUI + "_en_IL", SCHEDULING,
                "com/norvaza/oms/edimapping/gui/EDIMappingValidationLabels", "com/norvaza/oms/gui/decorator/ListenUpLabels" })
        {
            Properties labels = bundle(name);
            for (String key : labels.stringPropertyNames())
            {
                String value = labels.getProperty(key);
                try
                {
                    // Only values starting with '/' are checked, as resources on the test class
                    // path.
                    if (key.endsWith("_ICON") && value.startsWith("/"))
                    {
                        assertTrue(getClass().getResource(value) != null);
                    }
                    else if (key.endsWith("_CLASS"))
                    {
                        Class.forName(value, false, getClass().getClassLoader());
                    }
                    else if (key.endsWith("DATE_FORMAT") || key.endsWith("TIME_FORMAT"))
                    {
                        new SimpleDateFormat(value);
                    }
                    else if (key.endsWith("_VALID_ENTRY") || key.endsWith("_REGEX"))
                    {
                        Pattern.compile(value);
                    }
                }
                catch (Throwable e)
                {
                    // Throwable also catches the icon check's AssertionError and any linkage
                    // errors, so each broken value is listed and the scan goes on.
                    broken.add(name + ": " + key + "=" + value);
                }
            }
        }
        assertTrue("values that do not work: " + broken, broken.isEmpty());
    }
}
