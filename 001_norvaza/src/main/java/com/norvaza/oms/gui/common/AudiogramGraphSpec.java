/*
 * Holds the settings for one audiogram graph layout, picked by an index into thirteen parallel
 * tables. A caller in this package asks create for one of the SPEC_ constants. The private
 * constructor then reads the same position from every table: it parses three JSON strings into
 * maps with the shared Jackson mapper, and copies the width, offset, origin pair, flag and
 * JFreeChart Range. The getters hand these values back unchanged, and each instance parses its own
 * maps.
 */
package com.norvaza.oms.gui.common;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Map;

import org.jfree.data.Range;

public class AudiogramGraphSpec {

	//  Audiogram graph spec index
	public static final int SPEC_0 = 0;
	/**
	 * Each constant is a position in every table below, so all tables must keep the same order.
	 * The values run 0 to 12, matching the thirteen entries each table holds.
	 */
	public static final int SPEC_1 = 1;
	public static final int SPEC_2 = 2;
	public static final int SPEC_3 = 3;
	public static final int SPEC_4 = 4;
	public static final int SPEC_5 = 5;
	public static final int SPEC_6 = 6;
	public static final int SPEC_7 = 7;
	public static final int SPEC_8 = 8;
	public static final int SPEC_9 = 9;
	public static final int SPEC_10 = 10;
	public static final int SPEC_11 = 11;
	public static final int SPEC_12 = 12;

	//  JSON strings for audiogram spec data
	private static final String[] frequencyLevelJson = {
			"{\"125\":10,\"250\":108,\"500\":204,\"750\":253,\"1000\":300,\"1500\":348,\"2000\":396,\"3000\":438,\"4000\":492,\"6000\":540,\"8000\":590}",
			"{\"125\":35,\"250\":129,\"500\":218,\"750\":266,\"1000\":311,\"1500\":358,\"2000\":402,\"3000\":448,\"4000\":493,\"6000\":538,\"8000\":583}",
			"{\"125\":53,\"250\":140,\"500\":225,\"750\":269,\"1000\":310,\"1500\":355,\"2000\":395,\"3000\":443,\"4000\":485,\"6000\":528,\"8000\":570}",
			"{\"125\":33,\"250\":123,\"500\":213,\"750\":259,\"1000\":303,\"1500\":349,\"2000\":392,\"3000\":439,\"4000\":481,\"6000\":528,\"8000\":570}",
			"{\"125\":10,\"250\":106,\"500\":198,\"750\":248,\"1000\":293,\"1500\":340,\"2000\":385,\"3000\":432,\"4000\":479,\"6000\":527,\"8000\":575}",
			"{\"125\":28,\"250\":84,\"500\":141,\"750\":169,\"1000\":197,\"1500\":226,\"2000\":253,\"3000\":282,\"4000\":310,\"6000\":338,\"8000\":366,\"9000\":394,\"10000\":423,\"11200\":437,\"12000\":451,\"12500\":479,\"14000\":508,\"16000\":536,\"18000\":564,\"20000\":593}",
			"{\"125\":5,\"250\":65,\"500\":122,\"750\":152,\"1000\":180,\"1500\":208,\"2000\":237,\"3000\":267,\"4000\":296,\"6000\":326,\"8000\":353,\"9000\":383,\"10000\":409,\"11200\":425,\"12000\":437,\"12500\":465,\"14000\":496,\"16000\":525,\"18000\":554,\"20000\":582}",
			"{\"125\":5,\"250\":65,\"500\":122,\"750\":152,\"1000\":180,\"1500\":208,\"2000\":237,\"3000\":267,\"4000\":296,\"6000\":326,\"8000\":353,\"9000\":383,\"10000\":409,\"11200\":425,\"12000\":437,\"12500\":465,\"14000\":496,\"16000\":525,\"18000\":554,\"20000\":582}",
			"{\"125\":16,\"250\":75,\"500\":133,\"750\":162,\"1000\":190,\"1500\":219,\"2000\":248,\"3000\":276,\"4000\":305,\"6000\":335,\"8000\":362,\"9000\":390,\"10000\":420,\"11200\":435,\"12000\":447,\"12500\":477,\"14000\":505,\"16000\":534,\"18000\":563,\"20000\":593}",
			"{\"125\":10,\"250\":106,\"500\":198,\"750\":248,\"1000\":293,\"1500\":340,\"2000\":385,\"3000\":432,\"4000\":479,\"6000\":527,\"8000\":575}",
			"{\"125\":82,\"250\":161,\"500\":240,\"750\":280,\"1000\":319,\"1500\":360,\"2000\":397,\"3000\":438,\"4000\":477,\"6000\":517,\"8000\":554}",
			"{\"125\":19,\"250\":115,\"500\":210,\"750\":258,\"1000\":306,\"1500\":354,\"2000\":402,\"3000\":443,\"4000\":497,\"6000\":545,\"8000\":593}",
			"{\"125\":25,\"250\":108,\"500\":191,\"750\":233,\"1000\":275,\"1500\":317,\"2000\":358,\"3000\":399,\"4000\":441,\"6000\":482,\"8000\":523}"};
	/**
	 * Parsed per index into a map with keys ubcRight, ubcLeft and ubcBinaural. For example, SPEC_1
	 * yields right 6, left -4 and binaural 0, and SPEC_4 yields 4, 4 and 0.
	 */
	private static final String[] ubcOffsetJson = {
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
			"{\"ubcRight\":4, \"ubcLeft\":-4, \"ubcBinaural\":0}"};
	/**
	 * Every entry here is zero for all three keys, so getUbcBaselines gives the same values for
	 * each index.
	 */
	private static final String[] ubcBaselineJson = {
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
			"{\"ubcRight\":0, \"ubcLeft\":0, \"ubcBinaural\":0}"};

	/**
	 * Plain int tables read by position. For example, SPEC_10 gives width 115 and offset 35, while
	 * SPEC_0 gives width 129 and offset 0.
	 */
	private static final int[] graphWidths = {129,120,124,124,120,121,122,122,125,120,115,129,129};
	private static final int[] offsets = {0,20,20,20,20,20,20,20,20,20,35,0,0};
	/**
	 * Each pair is split into originX (first value) and originY (second value), so SPEC_4 gives
	 * 342 and 365.
	 */
	private static final int[][] originPairs = {{362,317},{311,311},{311,311},{311,311},{342,365},{500,315},{450,311},{450,311},{500,315},{342,365},{550,550},{500,462},{584,500}};
	/**
	 * True at indexes 3, 5, 8, 10, 11 and 12, and reported through isFlagged.
	 */
	private static final boolean[] flags = {false,false,false,true,false,true,false,false,true,false,true,true,true};
	/**
	 * Several indexes share these same Range instances; JFreeChart Range is immutable, so the
	 * sharing cannot leak changes between specs.
	 */
	private static final Range DEFAULT_RANGE = new Range(0.0,143.0);
	private static final Range RANGE_140 = new Range(0.0,140.0);
	private static final Range RANGE_SHIFTED = new Range(-13.0,132.0);
	/**
	 * Indexes 6 and 7 share RANGE_SHIFTED and so start at -13, while SPEC_10 spans -10 to 145.
	 */
	private static final Range[] ranges = {DEFAULT_RANGE,new Range(0.0,136.0),DEFAULT_RANGE,DEFAULT_RANGE,RANGE_140,new Range(-1.0,139.0),RANGE_SHIFTED,RANGE_SHIFTED,new Range(2.0,138.0),RANGE_140,new Range(-10.0,145.0),new Range(0.0,151.0),new Range(0.0,152.0)};

	/**
	 * One mapper serves every instance; within this class it only reads the JSON tables above.
	 */
	private static ObjectMapper mapper = new ObjectMapper();

	//  Audiogram graph spec data
	protected Map<String, Integer> frequencyLevels;
	protected Map<String, Integer> ubcOffsets;
	protected Map<String, Integer> ubcBaselines;
	protected int width;
	protected int offset;
	protected int originX;
	protected int originY;
	protected boolean flagged;
	protected Range range;

	/**
	 * Any failure is rethrown as IllegalStateException, so callers see a single unchecked type.
	 * This includes an index outside 0 to 12, which raises ArrayIndexOutOfBoundsException on the
	 * first table read, and unparsable JSON.
	 */
	private AudiogramGraphSpec(int index) {
		try {
			// HashMap.class is raw, so Jackson fills the map with String keys such as "1000" and
			// Integer values, and lookups must use the frequency as a string. Indexes 5 to 8 also
			// carry keys from 9000 to 20000; the rest stop at 8000.
			frequencyLevels = mapper.readValue(frequencyLevelJson[index], HashMap.class);
			ubcOffsets = mapper.readValue(ubcOffsetJson[index], HashMap.class);
			ubcBaselines = mapper.readValue(ubcBaselineJson[index], HashMap.class);
			width = graphWidths[index];
			offset = offsets[index];
			originX = originPairs[index][0];
			originY = originPairs[index][1];
			flagged = flags[index];
			range = ranges[index];
		} catch(Exception e) {
			throw new IllegalStateException("Unable to determine graph specifications", e);
		}
	}

	/**
	 * The constructor is private, so this package-private factory is the only way to build a spec.
	 */
	static AudiogramGraphSpec create(int index) {
		return new AudiogramGraphSpec(index);
	}

	/**
	 * Returns the instance's own map rather than a copy, so changes made through it show up in
	 * later calls on the same spec.
	 */
	public Map<String, Integer> getFrequencyLevels() {
		return frequencyLevels;
	}

	public Map<String, Integer> getUbcOffsets() {
		return ubcOffsets;
	}

	public Map<String, Integer> getUbcBaselines() {
		return ubcBaselines;
	}

	public int getWidth() {
		return width;
	}

	public int getOffset() {
		return offset;
	}

	public int getOriginX() {
		return originX;
	}

	public int getOriginY() {
		return originY;
	}

	public boolean isFlagged() {
		return flagged;
	}

	public Range getRange() {
		return range;
	}
}
