/*
 * Holds integer resource identifiers in nested holder classes named Integer, Styleable, Attr,
 * Dimen, Drawable2, Text, ViewId, Color2, Style and Layout. Every field is public static but not
 * final, so values are read at run time rather than inlined, and none can be a switch case label.
 * Any code can reassign a field or change an array's elements, and every reader sees the change.
 * The outer class and each holder have only a private constructor, so none can be instantiated
 * from outside and each serves purely as a namespace.
 */
package app.resources;

public final class ResourceIds {
    private ResourceIds() {
    }

    /**
     * This nested Integer shadows java.lang.Integer throughout ResourceIds. Code inside these
     * classes that needs the boxed type must write java.lang.Integer.
     */
    public static final class Integer {
        public static int integerId01 = 2131361861;

        private Integer() {
        }
    }

    /**
     * Mixes int[] arrays with plain int fields. Every array is in ascending order, and small ints
     * declared after an array run from 0 upward. Reordering an array would shift which entry each
     * such value points at.
     */
    public static final class Styleable {
        /**
         * These two come before any array, so no declaration ties them to one. 8 and 9 are valid
         * positions in styleableArrayC or styleableArrayR but not in the shorter arrays.
         */
        public static int styleableA = 8;
        public static int styleableB = 9;
        /**
         * Twelve ascending entries. styleableD through styleableO hold 0 to 11, one per position,
         * so styleableO = 11 is the last index.
         */
        public static int[] styleableArrayC = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static int styleableD = 0;
        public static int styleableE = 1;
        public static int styleableF = 2;
        public static int styleableG = 3;
        public static int styleableH = 4;
        public static int styleableI = 5;
        public static int styleableJ = 6;
        public static int styleableK = 7;
        public static int styleableL = 8;
        public static int styleableM = 9;
        public static int styleableN = 10;
        public static int styleableO = 11;
        /**
         * Two entries, matching styleableQ = 0 and styleableR = 1. Its first value, 16843173, is
         * also the first entry of styleableArrayA.
         */
        public static int[] styleableArrayP = {16843173, 16844052};
        public static int styleableQ = 0;
        public static int styleableR = 1;
        /**
         * styleableB0 to styleableF0 hold 0 to 4, five values, the same count as the entries in
         * styleableArrayA.
         */
        public static int styleableB0 = 0;
        public static int styleableC0 = 1;
        public static int styleableD0 = 2;
        public static int styleableE0 = 3;
        public static int styleableF0 = 4;
        /**
         * A single entry equal to Attr.attrId03. styleableH0 = 0 is its only position.
         */
        public static int[] styleableArrayG = {2130968995};
        public static int styleableH0 = 0;
        /**
         * Eight ascending entries, with styleableJ0 to styleableQ0 holding 0 to 7. Six equal
         * Attr.attrId05 to attrId10, while 2130969094 and 2130969099 appear in no Attr field.
         */
        public static int[] styleableArrayI = {2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099};
        public static int styleableJ0 = 0;
        public static int styleableK0 = 1;
        public static int styleableL0 = 2;
        public static int styleableM0 = 3;
        public static int styleableN0 = 4;
        public static int styleableO0 = 5;
        public static int styleableP0 = 6;
        public static int styleableQ0 = 7;
        /**
         * Ten ascending entries. After the first five come 2130969090 (attrId04), 2130969100 to
         * 2130969102 (attrId11 to attrId13) and 2130969854 (attrId14). The following styleableS0
         * to styleableZ0 hold 0 to 7.
         */
        public static int[] styleableArrayR = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969090, 2130969100, 2130969101, 2130969102, 2130969854};
        public static int styleableS0 = 0;
        public static int styleableT0 = 1;
        public static int styleableU0 = 2;
        public static int styleableV0 = 3;
        public static int styleableW0 = 4;
        public static int styleableX0 = 5;
        public static int styleableY0 = 6;
        public static int styleableZ0 = 7;
        /**
         * Five ascending entries. The fourth, 2130968625, equals Attr.attrId01, and the last,
         * 2130969220, appears in no Attr field.
         */
        public static int[] styleableArrayA = {16843173, 16843551, 16844359, 2130968625, 2130969220};

        private Styleable() {
        }
    }

    /**
     * Fourteen ids in ascending order. All but attrId02 reappear as entries in the Styleable
     * arrays above, so a change here leaves those array entries unchanged.
     */
    public static final class Attr {
        public static int attrId01 = 2130968625;
        public static int attrId02 = 2130968986;
        public static int attrId03 = 2130968995;
        public static int attrId04 = 2130969090;
        public static int attrId05 = 2130969092;
        public static int attrId06 = 2130969093;
        public static int attrId07 = 2130969095;
        public static int attrId08 = 2130969096;
        public static int attrId09 = 2130969097;
        public static int attrId10 = 2130969098;
        public static int attrId11 = 2130969100;
        public static int attrId12 = 2130969101;
        public static int attrId13 = 2130969102;
        public static int attrId14 = 2130969854;

        private Attr() {
        }
    }

    /**
     * Twenty-three ids in two consecutive runs. dimenId01 to dimenId08 are 2131165276 to
     * 2131165283, and dimenId09 to dimenId23 are 2131166015 to 2131166029.
     */
    public static final class Dimen {
        public static int dimenId01 = 2131165276;
        public static int dimenId02 = 2131165277;
        public static int dimenId03 = 2131165278;
        public static int dimenId04 = 2131165279;
        public static int dimenId05 = 2131165280;
        public static int dimenId06 = 2131165281;
        public static int dimenId07 = 2131165282;
        public static int dimenId08 = 2131165283;
        public static int dimenId09 = 2131166015;
        public static int dimenId10 = 2131166016;
        public static int dimenId11 = 2131166017;
        public static int dimenId12 = 2131166018;
        public static int dimenId13 = 2131166019;
        public static int dimenId14 = 2131166020;
        public static int dimenId15 = 2131166021;
        public static int dimenId16 = 2131166022;
        public static int dimenId17 = 2131166023;
        public static int dimenId18 = 2131166024;
        public static int dimenId19 = 2131166025;
        public static int dimenId20 = 2131166026;
        public static int dimenId21 = 2131166027;
        public static int dimenId22 = 2131166028;
        public static int dimenId23 = 2131166029;

        private Dimen() {
        }
    }

    /**
     * Consecutive from 2131231313 except for one gap: drawableId08 is 2131231320 and drawableId09
     * jumps to 2131231322.
     */
    public static final class Drawable2 {
        public static int drawableId01 = 2131231313;
        public static int drawableId02 = 2131231314;
        public static int drawableId03 = 2131231315;
        public static int drawableId04 = 2131231316;
        public static int drawableId05 = 2131231317;
        public static int drawableId06 = 2131231318;
        public static int drawableId07 = 2131231319;
        public static int drawableId08 = 2131231320;
        public static int drawableId09 = 2131231322;
        public static int drawableId10 = 2131231323;
        public static int drawableId11 = 2131231324;
        public static int drawableId12 = 2131231325;

        private Drawable2() {
        }
    }

    /**
     * Seven ascending ids with gaps, the widest between textId05 = 2131952090 and textId06 =
     * 2131952457.
     */
    public static final class Text {
        public static int textId01 = 2131952082;
        public static int textId02 = 2131952083;
        public static int textId03 = 2131952085;
        public static int textId04 = 2131952088;
        public static int textId05 = 2131952090;
        public static int textId06 = 2131952457;
        public static int textId07 = 2131952458;

        private Text() {
        }
    }

    /**
     * Source order differs from numeric order. viewIdA to viewIdZ form the consecutive run
     * 2131296272 to 2131296297, and viewIdUpperA through viewIdUpperG continue it from 2131296298
     * to 2131296304. The remaining Upper fields are spread apart up to 2131297052, and the fields
     * ending in 0 hold the largest values, from 2131297053 up.
     */
    public static final class ViewId {
        public static int viewIdUpperA = 2131296298;
        public static int viewIdUpperB = 2131296299;
        public static int viewIdUpperC = 2131296300;
        public static int viewIdUpperD = 2131296301;
        public static int viewIdUpperE = 2131296302;
        public static int viewIdUpperF = 2131296303;
        public static int viewIdUpperG = 2131296304;
        public static int viewIdUpperH = 2131296321;
        public static int viewIdUpperI = 2131296323;
        public static int viewIdUpperJ = 2131296324;
        public static int viewIdUpperK = 2131296330;
        public static int viewIdUpperL = 2131296331;
        public static int viewIdUpperM = 2131296371;
        public static int viewIdUpperN = 2131296388;
        public static int viewIdUpperO = 2131296501;
        public static int viewIdUpperP = 2131296597;
        public static int viewIdUpperQ = 2131296705;
        public static int viewIdUpperR = 2131296850;
        public static int viewIdUpperS = 2131296852;
        public static int viewIdUpperT = 2131296870;
        public static int viewIdUpperU = 2131296886;
        public static int viewIdUpperV = 2131296925;
        public static int viewIdUpperW = 2131296926;
        public static int viewIdUpperX = 2131297045;
        public static int viewIdUpperY = 2131297051;
        public static int viewIdUpperZ = 2131297052;
        public static int viewIdA = 2131296272;
        public static int viewIdA0 = 2131297053;
        public static int viewIdB = 2131296273;
        public static int viewIdB0 = 2131297140;
        public static int viewIdC = 2131296274;
        public static int viewIdC0 = 2131297141;
        public static int viewIdD = 2131296275;
        public static int viewIdD0 = 2131297373;
        public static int viewIdE = 2131296276;
        public static int viewIdE0 = 2131297374;
        public static int viewIdF = 2131296277;
        public static int viewIdF0 = 2131297375;
        public static int viewIdG = 2131296278;
        public static int viewIdG0 = 2131297376;
        public static int viewIdH = 2131296279;
        public static int viewIdH0 = 2131297380;
        public static int viewIdI = 2131296280;
        public static int viewIdI0 = 2131297382;
        public static int viewIdJ = 2131296281;
        public static int viewIdJ0 = 2131297383;
        public static int viewIdK = 2131296282;
        public static int viewIdK0 = 2131297384;
        public static int viewIdL = 2131296283;
        public static int viewIdL0 = 2131297386;
        public static int viewIdM = 2131296284;
        public static int viewIdM0 = 2131297387;
        public static int viewIdN = 2131296285;
        public static int viewIdN0 = 2131297407;
        public static int viewIdO = 2131296286;
        public static int viewIdO0 = 2131297409;
        public static int viewIdP = 2131296287;
        public static int viewIdQ = 2131296288;
        public static int viewIdR = 2131296289;
        public static int viewIdS = 2131296290;
        public static int viewIdT = 2131296291;
        public static int viewIdU = 2131296292;
        public static int viewIdV = 2131296293;
        public static int viewIdW = 2131296294;
        public static int viewIdX = 2131296295;
        public static int viewIdY = 2131296296;
        public static int viewIdZ = 2131296297;

        private ViewId() {
        }
    }

    /**
     * colorId01 and colorId02 are adjacent values, while colorId03 and colorId04 are two apart,
     * 2131100710 and 2131100712.
     */
    public static final class Color2 {
        public static int colorId01 = 2131099698;
        public static int colorId02 = 2131099699;
        public static int colorId03 = 2131100710;
        public static int colorId04 = 2131100712;

        private Color2() {
        }
    }

    public static final class Style {
        public static int styleId01 = 2131886875;

        private Style() {
        }
    }

    /**
     * Seven ascending ids. layoutId02 and 03, 04 and 05, and 06 and 07 form adjacent pairs, while
     * layoutId01 stands apart.
     */
    public static final class Layout {
        public static int layoutId01 = 2131492935;
        public static int layoutId02 = 2131493093;
        public static int layoutId03 = 2131493094;
        public static int layoutId04 = 2131493102;
        public static int layoutId05 = 2131493103;
        public static int layoutId06 = 2131493107;
        public static int layoutId07 = 2131493108;

        private Layout() {
        }
    }
}
