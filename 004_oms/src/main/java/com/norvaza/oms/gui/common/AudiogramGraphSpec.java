/*
 * Holds the fixed layout parameters for one of thirteen audiogram graph variants, selected by the
 * int constants below. Each private static array is indexed by that constant, so every array must
 * keep exactly thirteen entries in the same order. Adding a variant means appending to every array
 * and adding a constant with the next index. createGraphSpec builds a fresh instance whose
 * constructor copies the selected entries into fields, parsing the three JSON tables into maps
 * with Jackson; callers then read them through the getters.
 */
package com.norvaza.oms.gui.common;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Map;

import org.jfree.data.Range;

public class AudiogramGraphSpec
{

    /**
     * The values 0 to 12 are array indexes, not flags; any other number fails in the constructor.
     */
    public static final int HEARING_LOSS_AUDIOGRAM_SPEC = 0;
    public static final int NEW_AID_ORDER_AUDIOGRAM_SPEC = 1;
    public static final int CLIENT_SUMMARY_AUDIOGRAM_SPEC = 2;
    public static final int CLIENT_AUDIOLOGY_PANEL_SPEC = 3;
    public static final int WCB_BC_83D73_AUDIOGRAM_SPEC = 4;
    public static final int HEARING_LOSS_AUDIOGRAM_EHF_SPEC = 5;
    public static final int NEW_AID_ORDER_AUDIOGRAM_EHF_SPEC = 6;
    public static final int CLIENT_SUMMARY_AUDIOGRAM_EHF_SPEC = 7;
    public static final int CLIENT_AUDIOLOGY_PANEL_EHF_SPEC = 8;
    public static final int WCB_BC_83D73_AUDIOGRAM_EHF_SPEC = 9;
    public static final int PATIENT_AUDIOGRAM_SPEC = 10;
    public static final int AUDIOGRAM_ENHANCED_SPEC = 11;
    public static final int AUDIOGRAM_SPEECH_SOUNDS_SPEC = 12;

    /**
     * One JSON object per spec, keyed by frequency as a string and mapping to an integer that
     * grows with frequency. Indexes 5 to 8 add keys from 9000 to 20000, while the others,
     * including index 9, stop at 8000. Entries 6 and 7 are identical, as are 4 and 9, so editing
     * one leaves its twin unchanged. For spec 0, "1000" maps to 300.
     */
    private static final String[] frequencyToRangeMaps = {
        "{\"125\":10,"+
        "\"250\":108,"+
        "\"500\":204,"+
        "\"750\":253,"+
        "\"1000\":300,"+
        "\"1500\":348,"+
        "\"2000\":396,"+
        "\"3000\":438,"+
        "\"4000\":492,"+
        "\"6000\":540,"+
        "\"8000\":590}",
        
        "{\"125\":35,"+
        "\"250\":129,"+
        "\"500\":218,"+
        "\"750\":266,"+
        "\"1000\":311,"+
        "\"1500\":358,"+
        "\"2000\":402,"+
        "\"3000\":448,"+
        "\"4000\":493,"+
        "\"6000\":538,"+
        "\"8000\":583}",

        "{\"125\":53,"+
        "\"250\":140,"+
        "\"500\":225,"+
        "\"750\":269,"+
        "\"1000\":310,"+
        "\"1500\":355,"+
        "\"2000\":395,"+
        "\"3000\":443,"+
        "\"4000\":485,"+
        "\"6000\":528,"+
        "\"8000\":570}",

        "{\"125\":33,"+
        "\"250\":123,"+
        "\"500\":213,"+
        "\"750\":259,"+
        "\"1000\":303,"+
        "\"1500\":349,"+
        "\"2000\":392,"+
        "\"3000\":439,"+
        "\"4000\":481,"+
        "\"6000\":528,"+
        "\"8000\":570}",

        "{\"125\":10,"+
        "\"250\":106,"+
        "\"500\":198,"+
        "\"750\":248,"+
        "\"1000\":293,"+
        "\"1500\":340,"+
        "\"2000\":385,"+
        "\"3000\":432,"+
        "\"4000\":479,"+
        "\"6000\":527,"+
        "\"8000\":575}",

        "{\"125\":28,"+
        "\"250\":84,"+
        "\"500\":141,"+
        "\"750\":169,"+
        "\"1000\":197,"+
        "\"1500\":226,"+
        "\"2000\":253,"+
        "\"3000\":282,"+
        "\"4000\":310,"+
        "\"6000\":338,"+
        "\"8000\":366,"+
        "\"9000\":394,"+
        "\"10000\":423,"+
        "\"11200\":437,"+
        "\"12000\":451,"+
        "\"12500\":479,"+
        "\"14000\":508,"+
        "\"16000\":536,"+
        "\"18000\":564,"+
        "\"20000\":593}",

        "{\"125\":5,"+
        "\"250\":65,"+
        "\"500\":122,"+
        "\"750\":152,"+
        "\"1000\":180,"+
        "\"1500\":208,"+
        "\"2000\":237,"+
        "\"3000\":267,"+
        "\"4000\":296,"+
        "\"6000\":326,"+
        "\"8000\":353,"+
        "\"9000\":383,"+
        "\"10000\":409,"+
        "\"11200\":425,"+
        "\"12000\":437,"+
        "\"12500\":465,"+
        "\"14000\":496,"+
        "\"16000\":525,"+
        "\"18000\":554,"+
        "\"20000\":582}",

        "{\"125\":5,"+
        "\"250\":65,"+
        "\"500\":122,"+
        "\"750\":152,"+
        "\"1000\":180,"+
        "\"1500\":208,"+
        "\"2000\":237,"+
        "\"3000\":267,"+
        "\"4000\":296,"+
        "\"6000\":326,"+
        "\"8000\":353,"+
        "\"9000\":383,"+
        "\"10000\":409,"+
        "\"11200\":425,"+
        "\"12000\":437,"+
        "\"12500\":465,"+
        "\"14000\":496,"+
        "\"16000\":525,"+
        "\"18000\":554,"+
        "\"20000\":582}",

        "{\"125\":16,"+
        "\"250\":75,"+
        "\"500\":133,"+
        "\"750\":162,"+
        "\"1000\":190,"+
        "\"1500\":219,"+
        "\"2000\":248,"+
        "\"3000\":276,"+
        "\"4000\":305,"+
        "\"6000\":335,"+
        "\"8000\":362,"+
        "\"9000\":390,"+
        "\"10000\":420,"+
        "\"11200\":435,"+
        "\"12000\":447,"+
        "\"12500\":477,"+
        "\"14000\":505,"+
        "\"16000\":534,"+
        "\"18000\":563,"+
        "\"20000\":593}",

        "{\"125\":10,"+
        "\"250\":106,"+
        "\"500\":198,"+
        "\"750\":248,"+
        "\"1000\":293,"+
        "\"1500\":340,"+
        "\"2000\":385,"+
        "\"3000\":432,"+
        "\"4000\":479,"+
        "\"6000\":527,"+
        "\"8000\":575}",

        "{\"125\":82,"+
        "\"250\":161,"+
        "\"500\":240,"+
        "\"750\":280,"+
        "\"1000\":319,"+
        "\"1500\":360,"+
        "\"2000\":397,"+
        "\"3000\":438,"+
        "\"4000\":477,"+
        "\"6000\":517,"+
        "\"8000\":554}",

        "{\"125\":19,"+
        "\"250\":115,"+
        "\"500\":210,"+
        "\"750\":258,"+
        "\"1000\":306,"+
        "\"1500\":354,"+
        "\"2000\":402,"+
        "\"3000\":443,"+
        "\"4000\":497,"+
        "\"6000\":545,"+
        "\"8000\":593}",

        "{\"125\":25,"+
        "\"250\":108,"+
        "\"500\":191,"+
        "\"750\":233,"+
        "\"1000\":275,"+
        "\"1500\":317,"+
        "\"2000\":358,"+
        "\"3000\":399,"+
        "\"4000\":441,"+
        "\"6000\":482,"+
        "\"8000\":523}"
    };

    /**
     * Per-spec integers under the keys ubcRight, ubcLeft and ubcBinaural, read back as a map;
     * ubcBinaural is 0 in every entry.
     */
    private static final String[] frequencyToRangeUBCMaps = {
        "{\"ubcRight\":4, \"ubcLeft\":-4, \"ubcBinaural\":0}",
        "{\"ubcRight\":6, \"ubcLeft\":-4, \"ubcBinaural\":0}",
        "{\"ubcRight\":6, \"ubcLeft\":-6, \"ubcBinaural\":0}",
        "{\"ubcRight\":6, \"ubcLeft\":-6, \"ubcBinaural\":0}",
        "{\"ubcRight\":4, \"ubcLeft\":4, \"ubcBinaural\":0}",
        "{\"ubcRight\":0, \"ubcLeft\":3, \"ubcBinaural\":0}",
        "{\"ubcRight\":0, \"ubcLeft\":3, \"ubcBinaural\":0}",
        "{\"ubcRight\":0, \"ubcLeft\":3, \"ubcBinaural\":0}",
        "{\"ubcRight\":0, \"ubcLeft\":3, \"ubcBinaural\":0}",
        "{\"ubcRight\":4, \"ubcLeft\":4, \"ubcBinaural\":0}",
        "{\"ubcRight\":4, \"ubcLeft\":-4, \"ubcBinaural\":0}",
        "{\"ubcRight\":4, \"ubcLeft\":-4, \"ubcBinaural\":0}",
        "{\"ubcRight\":4, \"ubcLeft\":-4, \"ubcBinaural\":0}"
    };

    /**
     * Same three keys per spec, with every value 0 in all thirteen entries.
     */
    private static final String[] levelRangeUBCMaps = {
        "{\"ubcRight\":0, \"ubcLeft\":0, \"ubcBinaural\":0}",
        "{\"ubcRight\":0, \"ubcLeft\":0, \"ubcBinaural\":0}",
        "{\"ubcRight\":0, \"ubcLeft\":0, \"ubcBinaural\":0}",
        "{\"ubcRight\":0, \"ubcLeft\":0, \"ubcBinaural\":0}",
        "{\"ubcRight\":0, \"ubcLeft\":0, \"ubcBinaural\":0}",
        "{\"ubcRight\":0, \"ubcLeft\":0, \"ubcBinaural\":0}",
        "{\"ubcRight\":0, \"ubcLeft\":0, \"ubcBinaural\":0}",
        "{\"ubcRight\":0, \"ubcLeft\":0, \"ubcBinaural\":0}",
        "{\"ubcRight\":0, \"ubcLeft\":0, \"ubcBinaural\":0}",
        "{\"ubcRight\":0, \"ubcLeft\":0, \"ubcBinaural\":0}",
        "{\"ubcRight\":0, \"ubcLeft\":0, \"ubcBinaural\":0}",
        "{\"ubcRight\":0, \"ubcLeft\":0, \"ubcBinaural\":0}",
        "{\"ubcRight\":0, \"ubcLeft\":0, \"ubcBinaural\":0}"
    };

    /**
     * Per-spec integers copied into levelRange; index 0 gives 129.
     */
    private static final int[] levelRanges = { 129, 120, 124, 124, 120, 121, 122, 122, 125, 120, 115, 129, 129 };

    /**
     * Per-spec values for oSize: indexes 0, 11 and 12 hold 0, index 10 holds 35, and the rest hold
     * 20.
     */
    private static final int[] oSizes = {0, 20, 20, 20, 20, 20, 20, 20, 20, 20, 35, 0, 0};

    /**
     * Width then height per spec, read as [graphType][0] and [graphType][1]; for example,
     * CLIENT_SUMMARY_AUDIOGRAM_SPEC gets 311 by 311.
     */
    private static final int[][] graphSizes = {
        {362, 317},
        {311, 311},
        {311, 311},
        {311, 311},
        {342, 365},
        { 500, 315 },
        { 450, 311 },
        { 450, 311 },
        { 500, 315 },
        {342, 365},
        {550, 550},
        {500, 462},
        {584, 500}
    };

    /**
     * True only at indexes 3, 5, 8, 10, 11 and 12.
     */
    private static final boolean[] printBackgroundImages = {false, false, false, true, false, true, false, false, true, false, true, true, true};

    /**
     * Range objects reused by several specs: levelRange1 at indexes 0, 2 and 3, levelRange2 at 4
     * and 9, and levelRange3 at 6 and 7.
     */
    private static final Range levelRange1 = new Range(0.0, 143.0);
    private static final Range levelRange2 = new Range(0.0, 140.0);
    private static final Range levelRange3 = new Range(-13.0, 132.0);

    /**
     * Lower and upper bounds of the level axis per spec; some lower bounds are negative, such as
     * -13 for indexes 6 and 7.
     */
    private static final Range[] levelAxisRanges = {levelRange1, new Range(0.0, 136.0), levelRange1, levelRange1, levelRange2,
            new Range(-1.0, 139.0), levelRange3, levelRange3, new Range(2.0, 138.0), levelRange2,
            new Range(-10.0, 145.0), new Range(0.0, 151.0), new Range(0.0, 152.0)};

    /**
     * Filled from the JSON text, so its keys are strings such as "250" and lookups must use that
     * form, not an Integer. Jackson yields Integer values for these small whole numbers.
     */
    protected Map<String, Integer> frequencyToRangeMap;

    protected Map<String, Integer> frequencyToRangeUBCMap;

    protected Map<String, Integer> levelRangeUBCMap;

    protected int levelRange;

    protected int oSize;

    protected int graphWidth;

    protected int graphHeight;

    protected boolean printBackgroundImage;

    protected Range levelAxisRange;

    /**
     * Shared by every construction; it parses all three tables for each new spec.
     */
    private static ObjectMapper mapper = new ObjectMapper();

    /**
     * Private, so instances come only from createGraphSpec. The try covers every lookup, so a
     * graphType outside 0 to 12 raises an ArrayIndexOutOfBoundsException that is rewrapped as
     * IllegalStateException, and a JSON parse failure is rewrapped the same way.
     */
    private AudiogramGraphSpec(int graphType)
    {
        try
        {
            frequencyToRangeMap = mapper.readValue(frequencyToRangeMaps[graphType], HashMap.class);
            frequencyToRangeUBCMap = mapper.readValue(frequencyToRangeUBCMaps[graphType], HashMap.class);
            levelRangeUBCMap = mapper.readValue(levelRangeUBCMaps[graphType], HashMap.class);
            levelRange = levelRanges[graphType];
            oSize = oSizes[graphType];
            graphWidth = graphSizes[graphType][0];
            graphHeight = graphSizes[graphType][1];
            printBackgroundImage = printBackgroundImages[graphType];
            levelAxisRange = levelAxisRanges[graphType];
        }
        catch (Exception e)
        {
            throw new IllegalStateException("Unable to determine graph specifications", e);
        }
    }

    /**
     * Package-private, so only code in this package can obtain a spec. Each call parses the JSON
     * again and returns a new object; nothing is cached.
     */
    static AudiogramGraphSpec createGraphSpec(int graphType)
    {
        return new AudiogramGraphSpec(graphType);
    }

    /**
     * Returns the field itself, so a caller's changes show in later reads of this instance; other
     * instances hold their own maps.
     */
    public Map<String, Integer> getFrequencyToRangeMap()
    {
        return frequencyToRangeMap;
    }

    public Map<String, Integer> getFrequencyToRangeUBCMap()
    {
        return frequencyToRangeUBCMap;
    }

    public Map<String, Integer> getLevelRangeUBCMap()
    {
        return levelRangeUBCMap;
    }

    public int getLevelRange()
    {
        return levelRange;
    }

    /**
     * Per-spec value from oSizes, such as 35 for PATIENT_AUDIOGRAM_SPEC and 0 for
     * AUDIOGRAM_ENHANCED_SPEC.
     */
    public int getoSize()
    {
        return oSize;
    }

    public int getGraphWidth()
    {
        return graphWidth;
    }

    public int getGraphHeight()
    {
        return graphHeight;
    }

    public boolean isPrintBackgroundImage()
    {
        return printBackgroundImage;
    }

    /**
     * May be the same Range object returned for other specs, since the array holds shared
     * instances.
     */
    public Range getLevelAxisRange()
    {
        return levelAxisRange;
    }

}
