/*
 * Defines the integer cell data type codes and the per-cell hooks that TypedTable reads to pick
 * editors and renderers. Subclasses must implement getCellDataType. The other hooks return neutral
 * defaults: no length, valid characters, mask, column widths or row item, and every cell is
 * read-only. TypedTable queries the type, length, valid characters and mask each time it needs an
 * editor, so these can vary per row and column.
 */
package com.norvaza.oms.gui.common;

import javax.swing.table.DefaultTableModel;

public abstract class TypedTableModel<T> extends DefaultTableModel {

	/**
	 * Edited with the same plain or masked text editor as TYPE_MASKED_TEXT.
	 */
	public static final int TYPE_NONE = 0;
	public static final int TYPE_BIGDECIMAL = 1001;
	public static final int TYPE_BIGDECIMAL_ZEROME = 1002;
	public static final int TYPE_ONEBASED_INT = 1003;
	/**
	 * Numbered codes like this one have no case in TypedTable, which then uses JTable's defaults.
	 * TYPE_1005, TYPE_1026 and TYPE_1122 are the only numbered codes it handles.
	 */
	public static final int TYPE_1004 = 1004;
	/**
	 * TypedTable gives this code a currency editor with its first flag set.
	 */
	public static final int TYPE_1005 = 1005;
	public static final int TYPE_RENDERED_CELL = 1006;
	public static final int TYPE_1007 = 1007;
	public static final int TYPE_1008 = 1008;
	public static final int TYPE_1009 = 1009;
	public static final int TYPE_1010 = 1010;
	public static final int TYPE_1011 = 1011;
	public static final int TYPE_1012 = 1012;
	public static final int TYPE_1013 = 1013;
	public static final int TYPE_1014 = 1014;
	public static final int TYPE_1015 = 1015;
	public static final int TYPE_1016 = 1016;
	public static final int TYPE_1017 = 1017;
	public static final int TYPE_1018 = 1018;
	public static final int TYPE_1019 = 1019;
	public static final int TYPE_1020 = 1020;
	public static final int TYPE_1021 = 1021;
	public static final int TYPE_1022 = 1022;
	public static final int TYPE_1023 = 1023;
	public static final int TYPE_1024 = 1024;
	public static final int TYPE_1025 = 1025;
	/**
	 * Edited with an AudiogramEditor constructed with the argument 3.
	 */
	public static final int TYPE_1026 = 1026;
	public static final int TYPE_1027 = 1027;
	// tax code
	public static final int TYPE_TAX_CODE = 1028;
	// tax
	public static final int TYPE_TAX = 1029;
	public static final int TYPE_1030 = 1030;
	public static final int TYPE_1031 = 1031;
	public static final int TYPE_1032 = 1032;
	public static final int TYPE_1033 = 1033;
	// spinner
	public static final int TYPE_ZEROBASED_INT = 1034;
	public static final int TYPE_1035 = 1035;
	public static final int TYPE_1036 = 1036;
	public static final int TYPE_1037 = 1037;
	public static final int TYPE_1038 = 1038;
	public static final int TYPE_1039 = 1039;
	public static final int TYPE_1040 = 1040;
	public static final int TYPE_MASKED_TEXT = 1041;
	public static final int TYPE_1042 = 1042;
	public static final int TYPE_1043 = 1043;
	public static final int TYPE_1044 = 1044;
	public static final int TYPE_NON_FINANCIAL_ROUNDED_BIGDECIMAL = 1045;
	public static final int TYPE_1046 = 1046;
	public static final int TYPE_1047 = 1047;
	public static final int TYPE_1048 = 1048;
	public static final int TYPE_1049 = 1049;
	public static final int TYPE_1050 = 1050;
	public static final int TYPE_1051 = 1051;
	public static final int TYPE_1052 = 1052;
	/**
	 * These two offer only active entries, sorted, while TYPE_TAX and TYPE_TAX_CODE offer every
	 * entry in settings order.
	 */
	public static final int TYPE_INDEXABLE_ACTIVATABLE_TAX = 1053;
	public static final int TYPE_INDEXABLE_ACTIVATABLE_TAXCODE = 1054;
	public static final int TYPE_1055 = 1055;
	public static final int TYPE_1056 = 1056;
	public static final int TYPE_1057 = 1057;
	public static final int TYPE_1058 = 1058;
	public static final int TYPE_1059 = 1059;
	public static final int TYPE_1061 = 1061;
	public static final int TYPE_1062 = 1062;
	public static final int TYPE_1063 = 1063;
	public static final int TYPE_1064 = 1064;
	public static final int TYPE_1065 = 1065;
	public static final int TYPE_1066 = 1066;
	public static final int TYPE_1067 = 1067;
	public static final int TYPE_1068 = 1068;
	public static final int TYPE_1069 = 1069;
	public static final int TYPE_1070 = 1070;
	public static final int TYPE_1071 = 1071;
	public static final int TYPE_1072 = 1072;
	public static final int TYPE_1073 = 1073;
	public static final int TYPE_1074 = 1074;
	public static final int TYPE_1075 = 1075;
	public static final int TYPE_1076 = 1076;
	// device
	public static final int TYPE_DEVICE_EAR_LEVEL = 1077;
	public static final int TYPE_DEVICE_TYMPANOGRAM_TEST_TYPE = 1078;
	public static final int TYPE_DEVICE_WARRANTY_DAYS = 1079;
	public static final int TYPE_DEVICE_PERSONAL_USE_DAYS = 1080;
	public static final int TYPE_DEVICE_CLEAR_COUPLER_VOLUME = 1081;
	public static final int TYPE_DEVICE_PROBE_TONE_FREQ = 1082;
	public static final int TYPE_1083 = 1083;
	public static final int TYPE_1084 = 1084;
	public static final int TYPE_1085 = 1085;
	public static final int TYPE_1086 = 1086;
	public static final int TYPE_1087 = 1087;
	public static final int TYPE_1088 = 1088;
	public static final int TYPE_1089 = 1089;
	public static final int TYPE_1090 = 1090;
	public static final int TYPE_1091 = 1091;
	public static final int TYPE_1092 = 1092;
	public static final int TYPE_1093 = 1093;
	public static final int TYPE_1094 = 1094;
	public static final int TYPE_1095 = 1095;
	/**
	 * One of four codes that get a custom renderer as well as an editor, together with
	 * TYPE_RENDERED_CELL, TYPE_MASKED_TEXT and TYPE_1122.
	 */
	public static final int TYPE_BOOL = 1096;
	public static final int TYPE_1097 = 1097;
	public static final int TYPE_1098 = 1098;
	public static final int TYPE_STRING_MASK = 1099;
	/**
	 * Has no case in TypedTable, so unlike TYPE_STRING_MASK it gets JTable's default editor; the
	 * same holds for TYPE_DEVICE_BATTERY_REMOVABLE.
	 */
	public static final int TYPE_STRING_MASK_OPTIONAL = 1100;
	public static final int TYPE_1101 = 1101;
	public static final int TYPE_LOCALIZED_STRING = 1102;
	public static final int TYPE_1103 = 1103;
	public static final int TYPE_1104 = 1104;
	public static final int TYPE_1105 = 1105;
	public static final int TYPE_1106 = 1106;
	public static final int TYPE_1107 = 1107;
	public static final int TYPE_1108 = 1108;
	public static final int TYPE_1109 = 1109;
	public static final int TYPE_1110 = 1110;
	public static final int TYPE_1111 = 1111;
	public static final int TYPE_1112 = 1112;
	public static final int TYPE_1113 = 1113;
	public static final int TYPE_1114 = 1114;
	public static final int TYPE_1115 = 1115;
	public static final int TYPE_1116 = 1116;
	public static final int TYPE_1117 = 1117;
	public static final int TYPE_1118 = 1118;
	public static final int TYPE_1119 = 1119;
	public static final int TYPE_1120 = 1120;
	public static final int TYPE_FORMS_LIST = 1121;
	public static final int TYPE_1122 = 1122;
	public static final int TYPE_1123 = 1123;
	public static final int TYPE_1124 = 1124;
	public static final int TYPE_1125 = 1125;
	public static final int TYPE_1126 = 1126;
	public static final int TYPE_1127 = 1127;
	public static final int TYPE_BOOL_EDITABLE = 1128;
	public static final int TYPE_DEVICE_BATTERY_REMOVABLE = 1129;
	/**
	 * The editor depends on the row's contact type, read through getItemAt, whereas
	 * TYPE_CONTACT_INFO_PHONE always gets a telephone editor.
	 */
	public static final int TYPE_CONTACT_INFO = 1130;
	/**
	 * Repair reason codes need Integer cell values, and the repair type codes need Long values.
	 */
	public static final int TYPE_REPAIR_REASON_ALL = 1131;
	public static final int TYPE_REPAIR_TYPE_ALL = 1132;
	public static final int TYPE_REPAIR_TYPE_ACTIVE = 1133;
	public static final int TYPE_1134 = 1134;
	public static final int TYPE_1135 = 1135;
	public static final int TYPE_1136 = 1136;
	public static final int TYPE_1137 = 1137;
	public static final int TYPE_1138 = 1138;
	public static final int TYPE_1139 = 1139;
	public static final int TYPE_1140 = 1140;
	public static final int TYPE_1141 = 1141;
	public static final int TYPE_1142 = 1142;
	public static final int TYPE_REMOVABLE_INSURANCE_WITH_DEDUCTIBLE = 1143;
	public static final int TYPE_1144 = 1144;
	public static final int TYPE_1145 = 1145;
	public static final int TYPE_1146 = 1146;
	public static final int TYPE_1147 = 1147;
	public static final int TYPE_1148 = 1148;
	public static final int TYPE_1149 = 1149;
	public static final int TYPE_LOCALIZED_STRING_READONLY = 1150;
	public static final int TYPE_REMOVABLE_LOCALIZED_STRING = 1151;
	public static final int TYPE_REMOVABLE_LOCALIZED_STRING_AND_AMOUNT = 1152;
	public static final int TYPE_THEMED_STRING = 1153;
	public static final int TYPE_1154 = 1154;
	public static final int TYPE_1155 = 1155;
	public static final int TYPE_1156 = 1156;
	public static final int TYPE_1157 = 1157;
	public static final int TYPE_1158 = 1158;
	public static final int TYPE_1159 = 1159;
	public static final int TYPE_1160 = 1160;
	public static final int TYPE_1161 = 1161;
	public static final int TYPE_1162 = 1162;
	public static final int TYPE_1163 = 1163;
	public static final int TYPE_1164 = 1164;
	public static final int TYPE_1165 = 1165;
	public static final int TYPE_1166 = 1166;
	public static final int TYPE_1167 = 1167;
	public static final int TYPE_1168 = 1168;
	public static final int TYPE_1169 = 1169;
	public static final int TYPE_1170 = 1170;
	public static final int TYPE_1171 = 1171;
	public static final int TYPE_1172 = 1172;
	public static final int TYPE_1173 = 1173;
	public static final int TYPE_1174 = 1174;
	public static final int TYPE_1175 = 1175;
	public static final int TYPE_1176 = 1176;
	public static final int TYPE_1177 = 1177;
	public static final int TYPE_1178 = 1178;
	public static final int TYPE_1179 = 1179;
	public static final int TYPE_1180 = 1180;
	public static final int TYPE_1181 = 1181;
	public static final int TYPE_1182 = 1182;
	public static final int TYPE_1183 = 1183;
	public static final int TYPE_1184 = 1184;
	public static final int TYPE_1185 = 1185;
	public static final int TYPE_CONTACT_INFO_PHONE = 1186;
	public static final int TYPE_1187 = 1187;
	public static final int TYPE_1188 = 1188;
	public static final int TYPE_1189 = 1189;
	public static final int TYPE_REPAIR_REASON_ACTIVE = 1190;
	/**
	 * Has no case in TypedTable; only the one-based and zero-based integer codes get spinner
	 * editors.
	 */
	public static final int TYPE_SPINNER = 1191;
	public static final int TYPE_1192 = 1192;
	/**
	 * These three codes lie below the 1001 to 1192 range, and TypedTable handles none of them.
	 */
	public static final int TYPE_200 = 200;
	public static final int TYPE_201 = 201;
	public static final int TYPE_202 = 202;

	/**
	 * The only abstract hook. TypedTable calls it for every editor request and every painted cell,
	 * passing the row as given and the column in model order.
	 */
	public abstract int getCellDataType(int row, int column);
	
	/**
	 * A subclass that does not override this passes zero straight to the text and currency
	 * editors.
	 */
	public int getDataLength(int row, int column) {
		return 0;
	}
	
	/**
	 * Used for TYPE_NONE and TYPE_MASKED_TEXT only when getFormatMask returns null, and always for
	 * the device text and string mask codes.
	 */
	public String getValidChars(int row, int column) {
		return null;
	}
	
	/**
	 * A non-null mask switches TYPE_NONE and TYPE_MASKED_TEXT cells to a masked editor and
	 * discards the valid characters.
	 */
	public String getFormatMask(int row, int column) {
		return null;
	}
	
	public boolean isEmphasized(int row, int column) {
		 return false;
	}

	/**
	 * Overrides DefaultTableModel's default of true, so JTable never starts editing or asks
	 * TypedTable for an editor unless a subclass returns true.
	 */
	public boolean isCellEditable(int row, int column) {
		 return false;
	}

	
	/**
	 * Applied by TypedTable only to the text, currency, device text and contact editors.
	 */
	public int getClickCountToEdit() {
		return 2;
	}

	/**
	 * The contact info case casts this result to IndexedItem, so models using TYPE_CONTACT_INFO
	 * must override it.
	 */
	public T getItemAt(int row) {
		return null;
	}

	/**
	 * When the result is non-null, TypedTable.setModel reads one width per model column, so the
	 * array must be at least getColumnCount long.
	 */
	public int[] getColumnWidths() {
		return null;
	}
	
	public int[] getValidSQLOperators(int row, int col) {
		return null;
	}

	public boolean isRowRemovable(int row) {
		return false;
	}
}
