/*
 * Holds the shared look of the Swing client as constants: fonts, borders, insets, colors, cursors,
 * pixel sizes and MigLayout constraint strings. Interface fields are implicitly public, static and
 * final, so any class that implements the interface can use them by simple name. They are created
 * once, when the interface is first initialized. Fonts, colors and strings are immutable. Each
 * Insets and Dimension here is a single mutable object that every user shares. Many entries repeat
 * another value under a new name, either as the very same object or as a separate equal one.
 */
package com.norvaza.oms.gui.common;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

public interface GuiConstants {
   
   // ======================
   // FONTS 
   // ======================
   
   // Dialog fonts 
   public static final Font plainFont           = new Font( "Dialog", Font.PLAIN, 12 );
   /**
    * "Dialog" is a Java logical font name, which the runtime maps to an installed font on every
    * platform. The second argument holds style bit flags and the third the point size.
    */
   public static final Font boldFont            = new Font( "Dialog", Font.BOLD,  12 );
   public static final Font boldTitleFont       = new Font( "Dialog", Font.BOLD,  18 );   
   public static final Font boldMediumFont      = new Font( "Dialog", Font.BOLD,  16 );
   public static final Font boldSubheadingFont  = new Font( "Dialog", Font.BOLD,  14 );
   /**
    * Combines both style bits: BOLD is 1 and ITALIC is 2, so 1 | 2 gives style 3, bold and italic
    * together.
    */
   public static final Font boldItalicFont      = new Font( "Dialog", Font.ITALIC | Font.BOLD, 12 );
   
 
   // Bold heading fonts 
   public static final Font boldLargeFont           = new Font( "Dialog",  Font.BOLD, 16 );
   /**
    * "Arial" is a physical font name. Where it is not installed, Font falls back to the Dialog
    * logical font, keeping the same style and size.
    */
   public static final Font arialBoldHeadingFont    = new Font( "Arial",   Font.BOLD, 16 );  
   public static final Font arialBoldSmallFont      = new Font( "Arial",   Font.BOLD, 12 );  
   
   // italic and small fonts
   public static final Font italicFont       = new Font( "Dialog",  Font.ITALIC, 12 );  
   public static final Font plainSmallFont   = new Font( "Dialog",  Font.PLAIN,  11 );
   
   // ===========================
   // BORDERS and INSETS
   // ============================
   public static final Border thinEmptyBorder      = BorderFactory.createEmptyBorder(1,3,1,1); 
   /**
    * createEmptyBorder takes top, left, bottom, right. This one reserves 1 pixel above and below
    * and 3 on each side, and paints nothing.
    */
   public static final Border emptyBorderInset     = BorderFactory.createEmptyBorder(1,3,1,3);
   public static final Border paddedBorder         = BorderFactory.createEmptyBorder(5,5,5,5);
   /**
    * With no arguments the empty border has zero insets on all four sides.
    */
   public static final Border noBorder             = BorderFactory.createEmptyBorder();

   /**
    * The outer titled border has an empty title. The inner empty border adds 0 above and 10 on the
    * left, bottom and right. A CompoundBorder's insets are the sum of both borders, so content
    * sits 10 pixels inside the titled frame on three sides.
    */
   public static final CompoundBorder titledPaddedBorder
   = new CompoundBorder( BorderFactory.createTitledBorder(""),  BorderFactory.createEmptyBorder( 0, 10, 10, 10 ) );

   /**
    * CompoundBorder accepts a null outside border, which contributes nothing. The result paints
    * nothing and only adds the 0, 10, 10, 10 padding.
    */
   public static final CompoundBorder paddedCompoundBorder
   = new CompoundBorder( null,  BorderFactory.createEmptyBorder( 0, 10, 10, 10 ) );


   /**
    * Null outside and all-zero inside, so this border takes no space. UnsynchronizedMessagesDialog
    * passes it to its message panel.
    */
   public static final CompoundBorder zeroCompoundBorder
   = new CompoundBorder( null,  BorderFactory.createEmptyBorder( 0, 0, 0, 0 ) );

   /**
    * Insets take top, left, bottom, right. Insets has public writable fields and each constant is
    * one shared object, so assigning a field through any reference changes it for every user.
    */
   public static final Insets gridInsets    = new Insets(3, 3, 3, 3);
   public static final Insets buttonInsets  = new Insets(2, 4, 2, 4);
   /**
    * 10 pixels on top, left and right, none at the bottom.
    */
   public static final Insets dialogInsets =  new Insets(10,10,0,10);
   public static final Insets topInsets  = new Insets(10,0,0,0);
   
   // ===========================
   // DIALOG, TABLE and TEXT FIELDS SIZES
   // ============================ 
   public static final int rowHeight24 = 24; 
   /**
    * int and String fields set from literals are compile-time constants. The compiler copies their
    * values into every class that uses them, so a change here reaches those classes only after
    * they are recompiled too.
    */
   public static final int columnWidth200 = 200;  

   /**
    * MigLayout size text. The leading space lets it follow a keyword directly, so "w" +
    * textHint300 gives "w 300!". The trailing ! fixes minimum, preferred and maximum all to 300.
    */
   public static final String textHint300 = " 300!";
   public static final String textHint24 = " 24!";
   /**
    * Same text as textHint300. Java interns equal string literals, so both names refer to the same
    * String object.
    */
   public static final String textHint300Alt = " 300!";

   public static final int iconSize20 = 20;
   public static final String iconHint20 = " 20!";

   public static final String heightHint24 = " 24!";
   public static final String widthHint200 = " 200!";
   
   public static final int buttonHeight24 = 24;
   /**
    * Holds the very same String as heightHint24, so its text is " 24!".
    */
   public static final String buttonHint24 = heightHint24;
 
   public static final int fieldWidth200 = 200;
   
   public static final String labelHint85 = " 85!";
   
   public static final int dialogWidth300 = 300;
   
   public static final String minHint48 = " 48!";
   
   public static final int panelWidth300 = 300;
   
   public static final int smallGap25 = 25;

   public static final int iconLarge32 = 32;

   public static final int labelWidth85 = 85;
   public static final int labelWidth110 = 110;

   public static final int gapSmall5 = 5;
   public static final int rowHeight30 = 30;
   /**
    * MigLayout component constraint: it aligns left, fixes the component to 20 by 20 pixels, and
    * puts a related gap before it and an unrelated gap after it.
    */
   public static final String layoutGapConstraints = "left, width 20!, height 20!, gapbefore rel, gapafter unrel";

   // ======================
   // COLORS 
   // ====================== 
   
   public static final Color successColor    = new Color( 32, 169, 15, 160 );

   /**
    * Alpha 160 of 255 is about 63% opaque, so what lies beneath shows through. successColor above
    * uses the same alpha.
    */
   public static final Color errorColor      = new Color(205, 62, 0, 160);
   /**
    * Alpha 212 of 255 is about 83% opaque.
    */
   public static final Color grayOverlay     = new Color(96,96,96, 212);
   public static final Color yellowHighlight = new Color(255, 225, 48, 196);
   /**
    * Color scales float channels to 0..255 as (int)(v * 255 + 0.5). Alpha 0.75 gives 191.25 + 0.5
    * = 191.75, stored as 191.
    */
   public static final Color whiteTranslucent = new Color(1.0f, 1.0f, 1.0f, 0.75f);
   
   /**
    * The three-argument constructor makes a fully opaque color, alpha 255.
    */
   public static final Color panelBlue = new Color( 217, 223, 235 );
   
   // gray 
   public static final Color darkGray58   = new Color( 58, 58, 58 );
   public static final Color darkGray29   = new Color( 29, 29, 29 );
   
   /**
    * These hold the Color class's own constant objects, not new ones, so == against
    * Color.LIGHT_GRAY, Color.BLACK or Color.WHITE is true.
    */
   public static final Color lightGrayA = Color.LIGHT_GRAY;
   public static final Color lightGrayB = Color.LIGHT_GRAY;
   public static final Color blackA = Color.BLACK;
   public static final Color lightGrayC = Color.LIGHT_GRAY;
   public static final Color whiteA = Color.WHITE;
   /**
    * Same RGB as errorColor, but alpha 192 of 255, about 75% opaque instead of about 63%.
    */
   public static final Color redTranslucent192 = new Color(205, 62, 0, 192);

   public static final Color lightGrayD = Color.LIGHT_GRAY;
   public static final Color blackB = Color.BLACK;
   
   public static final Color whiteB = Color.WHITE;
   public static final Color whiteC = Color.WHITE;
   /**
    * Refers to the shared Color.GRAY object.
    */
   public static final Color gray = Color.GRAY;
   /**
    * An explicit alpha of 255 gives the same fully opaque result as the three-argument
    * constructor.
    */
   public static final Color lightGrayOpaque = new Color( 210, 210, 210, 255);
   
   public static final Color lavender = new Color(204,204,255);
   

   /**
    * Same RGB as successColor, with alpha 128 of 255, just over half opaque.
    */
   public static final Color greenTranslucent128 = new Color(32, 169, 15, 128);     
   public static final Color redTranslucent128 = new Color(205, 62, 0, 128);     
   public static final Color yellowTranslucent160 = new Color(255, 225, 48, 160);     
   public static final Color pinkColor = new Color(255, 153, 153);
   public static final Color lavenderB = new Color(204,204,255);
   /**
    * Alpha 0.55 becomes (int)(0.55 * 255 + 0.5) = (int)140.75 = 140.
    */
   public static final Color blackTranslucent55 = new Color(0.0f, 0.0f, 0.0f, 0.55f);

   /**
    * Alpha 0.75 becomes 191, as for whiteTranslucent.
    */
   public static final Color blackTranslucent75 = new Color(0.0f, 0.0f, 0.0f, 0.75f);
   
   /**
    * Same RGBA as successColor but a separate object. Color.equals compares the packed RGBA value,
    * so equals is true while == is false.
    */
   public static final Color greenBase          = new Color( 32, 169, 15, 160 );
   

   public static final Color blueTranslucent       = new Color(94, 139, 255, 160 );     
   /**
    * Alpha 128, about half opaque.
    */
   public static final Color yellowGreenTranslucent = new Color( 219, 224, 33, 128 ); 

   public static final Color redHalf        = new Color(205, 62, 0, 128);          // alpha 50% ~ 2.55 * 50 = 127.5 => 128
   public static final Color yellowPale     = new Color(255, 255, 102, 128); 

   /**
    * All three hold the one blueTranslucent object, so each stays identical to it and to each
    * other.
    */
   public static final Color blueLinkA       = blueTranslucent;
   public static final Color blueLinkB       = blueTranslucent;
   public static final Color blueLinkC       = blueTranslucent;

   /**
    * A second reference to the successColor object, not a copy.
    */
   public static final Color successColorB  = successColor;

   /**
    * Alpha 0.9 leaves the white about 90% opaque.
    */
   public static final Color whiteAlmost = new Color(1.0f, 1.0f, 1.0f, 0.9f);
   
   public static final Color whiteD = Color.WHITE;
   public static final Color blackC = Color.BLACK;

   /**
    * Equal in RGBA to grayOverlay and grayTranslucent212 but a distinct object, so compare them
    * with equals rather than ==.
    */
   public static final Color grayOverlayB     = new Color(96,96,96, 212);
   public static final Color lightGrayOpaqueB = new Color( 210, 210, 210, 255);

   public static final Color whiteE = Color.WHITE;

   /**
    * blueButton through blueButtonG, and the greenText variants below, each build a new object
    * with identical RGBA. equals treats them as one color; == does not.
    */
   public static final Color blueButton       = new Color(64, 108, 192, 255);
   public static final Color lightGrayBorder  = new Color(192, 192, 192, 255);
   public static final Color grayBorder       = new Color( 96, 96, 96, 255);
   public static final Color greenText        = new Color( 32, 128, 32, 255);
   public static final Color grayText         = new Color(96, 96, 96, 255);

   public static final Color greenTextB       = new Color( 32, 128, 32, 255);

   public static final Color greenTextC       = new Color( 32, 128, 32, 255);
   public static final Color blueButtonB      = new Color(64, 108, 192, 255);
   public static final Color greenTextD       = new Color( 32, 128, 32, 255);

   public static final Color blueButtonC      = new Color(64, 108, 192, 255);
   public static final Color blueButtonD      = new Color(64, 108, 192, 255);
   public static final Color whiteF = Color.WHITE;
   public static final Color whiteG = Color.WHITE;
   public static final Color whiteH = Color.WHITE;

   public static final Color blueButtonE      = new Color(64, 108, 192, 255);
   
   public static final Color grayTranslucent230 = new Color(96,96, 96, 230);
   public static final Color gray96       = new Color(96,96,96);
   /**
    * Read from UIManager only once, when the interface is initialized, so it reflects the look and
    * feel installed at that moment and not any later one. UIManager returns null when the key is
    * absent. Not a compile-time constant.
    */
   public static final Color panelBackground = UIManager.getColor("Panel.background");

   /**
    * Same object as gray96.
    */
   public static final Color gray96Copy = gray96;
   public static final Color whiteI = Color.WHITE;
   public static final Color grayOpaque    = new Color( 96,96,96,255 ); 
   public static final Color blueButtonF = new Color(64, 108, 192, 255);
   public static final Color lightGrayE = new Color(192, 192, 192, 255);
   public static final Color yellowBright = new Color(255, 230, 48,255  ); 
   public static final Color greenDark    = new Color( 32,128,32,255 ); 
   public static final Color lightGray232 = new Color(232, 232, 232);  

   public static final Color redDark    = new Color( 192, 16, 16,255 ); 

   public static final Color redDarkB    = new Color( 192, 16, 16,255 );
   public static final Color blueButtonG = new Color(64, 108, 192, 255);   
   public static final Color grayOpaqueB  = new Color( 96,96,96,255 );

   public static final Color blueBright     = new Color( 51,51,255 ); 
   public static final Color redBright      = new Color(204,0,0 ); 
   public static final Color greenOlive     = new Color(102,153,0);
   
   /**
    * Equal in value to darkGray58, darkGray58C and darkGray58D, each a separate object.
    */
   public static final Color darkGray58B       = new Color( 58, 58, 58 );
   public static final Color darkGray58C       = new Color( 58, 58, 58 );
   public static final Color lightGrayF       = Color.LIGHT_GRAY;
   public static final Color darkGray29B       = new Color( 29, 29, 29 );

   // ===========================
   // MISC.
   // ============================
   public static final int gapLarge15 = 15; 
   public static final int gapTiny8 = 8;  
   public static final int padding10  = 10;
   public static final int padding10B = 10;
   public static final float zeroFloat = 0.0f;
   public static final int borderWidth2 = 2;
   
   public static final int fontSize12 = 12;
   
   public static final int padding10C = 10;
   /**
    * Same text as textHint10B and interned to the same String, appending " 10!" for a fixed
    * 10-pixel MigLayout size.
    */
   public static final String textHint10 = " 10!";
   public static final int padding10D = 10;
   public static final String textHint10B = " 10!";
   public static final int  padding20 = 20;
   public static final String textHint20 = " 20!";
   public static final int iconSize16 = 16;
   public static final int padding20B = 20;
   public static final int gapSmall3     = 3; 
   /**
    * Refers to the shared Color.RED object, as redB does.
    */
   public static final Color red = Color.RED;
   
   public static final Color lightGrayG = Color.LIGHT_GRAY;

   public static final Color darkGray58D      = new Color( 58, 58, 58 );
   public static final Color whiteJ = Color.WHITE;
   public static final Color lightGrayH = Color.LIGHT_GRAY;
   public static final Color grayTranslucent212 = new Color(96,96,96, 212);
   public static final int  size21 = 21;
   public static final int  size60 = 60;
   public static final String textHint34 = " 34!";
   public static final int  width200 = 200;
   public static final int  width200B = 200;
   public static final int  width250 = 250;
   public static final int  width600    = 600;
   /**
    * Bare digit strings, with neither the leading space nor the trailing ! of the hint strings, so
    * concatenating them adds only the number.
    */
   public static final String code330 = "330";
   public static final String code200 = "200";
   public static final int  width330 = 330;
   public static final int  height200    = 200;
   public static final int  height50     = 50;
   public static final int  height85    = 85;
   public static final int  height300 = 300;
   public static final int  height100 = 100;
   public static final int  height50B     = 50;
   public static final int  width1600 = 1600;
   public static final int  height50C     = 50;
   public static final int  gap10    = 10;
   public static final int  gap10B    = 10;
   public static final int  height60      = 60;
   public static final int  height50D     = 50;
   public static final int  height50E     = 50;
   public static final int fontSize12B = 12;
   public static final int gap10C = 10;
   public static final int gap20 = 20;
   public static final int gap8  = 8;
   public static final Color whiteK = Color.WHITE;
   /**
    * Predefined AWT cursor types: a pointing hand, a text I-beam and a south-edge resize arrow.
    */
   public static final Cursor handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);  
   public static final Cursor textCursor = Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR);  
   public static final Cursor southCursor = Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR);  
   public static final int width700 = 700;
   public static final int width200C = 200;
   public static final int width100 = 100;
   public static final int width250B = 250;
   public static final int width400 = 400;
   public static final int width450 = 450;
   public static final int width150 = 150;
   public static final int width300B = 300;
   public static final int width500 = 500;
   public static final int width200D = 200;
   public static final int width500B = 500;
   public static final int height300B = 300;
   public static final int width600B = 600;
   public static final int width490 = 490;
   public static final int width550 = 550;
   public static final int width525 = 525;
   public static final int width550B = 550;
   public static final int width170    = 170;
   public static final int width120    = 120;
   public static final int width610 = 610;
   public static final int width150B   = 150;
   public static final int width220    = 220;
   public static final int width420    = 420;
   public static final int width200E = 200;
   public static final int width400B = 400;
   public static final int width420B = 420;
   public static final int width450C = 450;
   public static final int width1000 = 1000;
   public static final int height100B = 100;
   public static final int width240    = 240;
   public static final int zero = 0;
   public static final int minusOne = -1;
   public static final int height100C = 100;
   public static final int height300C = 300;
   public static final int  height30    = 30;
   public static final int  width950 = 950;
   public static final int  height400    = 400;
   public static final int  height400B    = 400;
   public static final int  height200C    = 200;
   public static final int  height450    = 450;
   public static final int  height35    = 35;
   public static final int  height60B    = 60;
   public static final int  width175 = 175;
   public static final int  height25     = 25;
   
   public static final int gap10D = 10;
   public static final int gap7 = 7;
   public static final String timeHint = "h 22:22:22";
   public static final Color panelBlueB = new Color( 217, 223, 235 );
   /**
    * These break lines only inside text that Swing renders as HTML, meaning text starting with
    * <html>. Elsewhere they show literally. The double form leaves an empty line.
    */
   public static final String htmlBreak = "<br>";
   public static final String htmlDoubleBreak = "<br><br>";

   /**
    * Every overlay uses alpha 40 of 255, about 16% opaque, so it only tints what is drawn beneath.
    */
   public static final Color yellowOverlay   = new Color(245,241,20,40);
   public static final Color greenOverlay    = new Color(32, 169, 15, 40) ; 
   public static final Color redOverlay      = new Color(237,24,17,40);
   public static final Color blueOverlay     = new Color(0, 0, 255, 40);
   public static final Color orangeOverlay   = new Color(255, 140, 0, 40);
   public static final Color lavenderOverlay = new Color(204,204,255,40);
   public static final Color pinkOverlay     = new Color(245, 14, 210, 40);
   public static final Color cyanOverlay     = new Color( 111, 237, 233, 40);
   
   public static final Color darkGrayA = Color.DARK_GRAY;
   public static final Color whiteL  = Color.WHITE;
   public static final Color redB      = Color.RED;
   public static final Color blackD  = Color.BLACK;
   
   /**
    * Inset values follow MigLayout order top, left, bottom, right. The second string gives 10
    * above, 23 left, 10 below and 10 right.
    */
   public static final String insetsZeroHint = "Insets 0 0 0 0";
   public static final String insetsDialogHint = "Insets 10 23 10 10"; 

   public static final int  width218 = 218;
   public static final int  height114    = 114;
   public static final int  height130    = 130;
   public static final int  width218B = 218;
   public static final int  size24 = 24;
   public static final int  width200F = 200;
   public static final int  width200G = 200;
   public static final int  width125 = 125;
   public static final int  height130B    = 130;
   public static final int  width150C = 150;
   public static final int  width420B2 = 420;
   public static final int  width225 = 225;
   public static final int  width400C = 400;
   public static final int zeroB = 0;
   public static final int one = 1;
   public static final int two = 2;
   public static final int  width1000B    = 1000;
   public static final int  width700B = 700;
   public static final int  width900 = 900;
   public static final int  width300D = 300;

   public static final Color blackE = Color.BLACK;
   public static final Color grayB = Color.GRAY;
   public static final int  width950B = 950;
   public static final int  width760 = 760;
   public static final int  width600C = 600;
   public static final int width450D    = 450;
   public static final int width1000C = 1000;
   public static final int width600D = 600;
   public static final int width1000D = 1000;
   public static final int width800 = 800;
   public static final int width1000E = 1000;
   public static final int width800B = 800;
   public static final int width700C = 700;
   /**
    * Equal to the largest value one channel of an integer Color can hold.
    */
   public static final int colorMax255 = 255;
   public static final int width400D    = 400;
   public static final int height265   = 265;
   public static final int width450E = 450;
   public static final int width160 = 160;
   public static final int screenWidth1280 = 1280;
   public static final int screenHeight1024 = 1024;

   public static final int width900B = 900;
   public static final int width520  = 520;
   public static final int height455 = 455;
   public static final int height140 = 140;
   public static final int width450F = 450;
   public static final int width225B = 225;
   public static final int width450G = 450;
   public static final int width150D    = 150;
   public static final int width480 = 480;
   public static final int height50F = 50;
   public static final int height140B = 140;
   
   public static final int size19 = 19;
   
   public static final int width417 = 417;
   public static final int height291 = 291;
   public static final int width500C = 500; 
   public static final int height265B = 265;
   public static final int height85B = 85;
   public static final int width500D = 500;
   

   /**
    * Dimension takes width then height, here 175 by 32. Its fields are public and writable, and a
    * change through any reference is seen by every other user of this object.
    */
   public static final Dimension buttonSize175x32 = new Dimension(175, 32);
   
   /**
    * The outer constructor copies the inner Dimension, so the result is a plain 300 by 460
    * Dimension and the inner one is discarded.
    */
   public static final Dimension loginSize300x460 =  new Dimension( new Dimension(300, 460) );
   
   public static final int width700D = 700;  
   public static final int width450H    = 450;
   public static final int width200H = 200;
   public static final int width200I = 200;
   public static final int width500E = 500;
   public static final int height40 = 40;
   public static final int width200J = 200;
   public static final int height21 = 21;
  
   public static final Dimension size550x90 = new Dimension(550, 90);
   
   public static final Dimension size500x220 = new Dimension(500, 220);
  
   public static final Dimension size500x210 = new Dimension(500, 210);
   
   public static final Dimension size550x120 = new Dimension(550, 120);
   
   public static final int gap50 = 50;
   public static final int gap50B = 50;
   public static final int gap7B = 7;
   public static final int gap10E = 10;
   public static final int gap5 = 5;
   public static final Dimension size4x22 = new Dimension(4, 22);
   
   
   public static final Dimension size140x22 = new Dimension(140, 22);
   
   public static final Dimension size200x22 = new Dimension(200, 22);
   
   public static final Dimension size80x22 = new Dimension(80, 22);
   
   public static final Dimension size100x22 = new Dimension(100, 22);
   
   public static final Dimension size150x22 = new Dimension(150, 22);
   
   public static final Dimension size30x30 = new Dimension(30, 30);
   
   /**
    * Same name, style and size as plainFont. Font.equals compares these, so the two are equal
    * though they are separate objects.
    */
   public static final Font plainFontB = new Font( "Dialog", Font.PLAIN, 12 );
   
   public static final Dimension size120x21 = new Dimension(120, 21);
   
   public static final Dimension size150x21 = new Dimension(150, 21);
   
   public static final Dimension size750x160 = new Dimension(750, 160);
   
   public static final Dimension size850x600 = new Dimension(850, 600);
   
   public static final Dimension size300x25 = new Dimension(300, 25);
   
   /**
    * MigLayout insets order is top, left, bottom, right: 10, 15, 20 and 15 pixels.
    */
   public static final String insetsLayoutHint = "insets 10 15 20 15";
   
   public static final Dimension size1200x610 = new Dimension(1200, 610);
   
   public static final Dimension size1000x750 = new Dimension(1000, 750);
   
   public static final int width400E = 400;
   public static final int height206     = 206;
   public static final int height27     = 27;
   public static final int  gap7C = 7;
   public static final int gap10F = 10;
      
   public static final int gap6 = 6;
   public static final int gap25 = 25;
     
   public static final Color blueAccent = new Color(43, 120, 228);
   
   public static final Color yellowPaleB     = new Color( 255, 229, 153);
   

   public static final Dimension size150x200 = new Dimension(150, 200);
   
   public static final Dimension size200x200 = new Dimension(200, 200);
   
   public static final Dimension size470x200 = new Dimension(470, 200);
   
   public static final Dimension size420x200 = new Dimension(420, 200);
   
   public static final int width70 = 70;
   
   public static final Dimension size800x200 = new Dimension(800, 200);
   
   public static final int size48 = 48;
   
   public static final Color navy = new Color(0,0,128);
   
   public static final Color redAccent = new Color(209, 29, 10, 255); 
   
   public static final Color cyanAccent = new Color( 24, 219, 219); 
   
   public static final Color darkGray29C      = new Color( 29, 29, 29 );
   
   public static final Dimension size600x200 = new Dimension(600, 200);
   
   public static final Dimension size1000x200 = new Dimension(1000, 200);
   
   public static final Dimension size200x200B = new Dimension(200, 200);
   
   public static final Dimension size600x200B = new Dimension(600, 200);
   
   /**
    * Zero width with 200 height. Dimension accepts any int, including zero.
    */
   public static final Dimension size0x200 = new Dimension(0, 200);
   
   public static final Dimension size400x200 = new Dimension(400, 200);
   
   public static final Dimension size400x1000 = new Dimension(400, 1000);
   
   public static final Dimension size300x450 = new Dimension(300, 450);
   
   public static final Dimension size670x365 = new Dimension(670, 365);
   
   public static final Dimension size300x130 = new Dimension(300, 130);
   
   public static final int gap35 = 35;
   
   public static final Dimension size550x300 = new Dimension(550, 300);
   
   public static final Dimension size720x500 = new Dimension(720, 500);
   
   public static final Dimension size720x275 = new Dimension(720, 275);
   
   public static final Dimension size675x500 = new Dimension(675, 500);
   
   public static final Dimension size550x750 = new Dimension(550, 750);
   
   /**
    * Ends with a slash so a file name can be appended directly, as emojiPathPrefix + name.
    */
   public static final String  emojiPathPrefix = "/emojis/20x20/";
   
   public static final Dimension size190x24 = new Dimension(190, 24);
   
   public static final int width5502 = 550;
   public static final int width150E = 150;
   /**
    * MigLayout constraint: split 2 shares this cell with the next component, growx stretches it
    * across the cell, and height 24! and width 48! fix those sizes.
    */
   public static final String splitLayoutHint = "split 2, growx, height 24!, width 48!"; 
   
   

   public static final int width250C = 250;
   public static final int height23   = 23;



   // ===========================
   // SMS CONVERSATION LIST
   // ===========================
   /** Font of the contact name in a conversation row. */
   public static final Font nameFont        = new Font( "Dialog", Font.BOLD,   12 );
   /** Font of an unsent draft shown in place of the last message. */
   public static final Font draftFont       = new Font( "Dialog", Font.ITALIC, 11 );
   /** Font of the unread-count badge. */
   public static final Font badgeFont       = new Font( "Dialog", Font.BOLD,   11 );
   /** Background of the unread-count badge. */
   public static final Color badgeColor      = new Color( 205, 62, 0, 255 );
   /** Tag backgrounds: client match, user, trip and warning tags. */
   public static final Color clientTagColor  = new Color( 217, 223, 235 );
   /**
    * Same RGBA as lightGrayOpaque, but a separate object.
    */
   public static final Color userTagColor    = new Color( 210, 210, 210, 255 );
   /**
    * Same RGBA as yellowGreenTranslucent. Alpha 128 makes it about half opaque.
    */
   public static final Color tripTagColor    = new Color( 219, 224, 33, 128 );
   /**
    * Same RGBA as yellowHighlight. Alpha 196 of 255 is about 77% opaque.
    */
   public static final Color warningTagColor = new Color( 255, 225, 48, 196 );

}
