/*
 * Holds groups of integer constants in nested static classes, one class per kind, plus int arrays
 * and index fields in StyleableIds. None of the fields is final, so the compiler does not inline
 * them: every read sees the current value, and assigning a field at runtime changes what all later
 * readers get. The private constructors leave the outer and nested classes as namespaces that
 * cannot be instantiated. Several array entries repeat values of AttrIds fields, so changing one
 * of those numbers means changing it in both places.
 */
package app.resources2;

public final class ResourceIds {
    private ResourceIds() {
    }

    /**
     * Every one of these twelve values also appears in a StyleableIds array.
     */
    public final static class AttrIds {

        public static int attrId1 = 2130968625;

        public static int attrId2 = 2130969090;

        public static int attrId3 = 2130969092;

        public static int attrId4 = 2130969093;

        public static int attrId5 = 2130969095;

        public static int attrId6 = 2130969096;

        public static int attrId7 = 2130969097;

        public static int attrId8 = 2130969098;

        public static int attrId9 = 2130969100;

        public static int attrId10 = 2130969101;

        public static int attrId11 = 2130969102;

        public static int attrId12 = 2130969854;

        private AttrIds() {
        }
    }

    public final static class ColorIds {

        public static int colorId1 = 2131100710;

        public static int colorId2 = 2131100712;

        public static int colorId3 = 2131100728;

        public static int colorId4 = 2131100749;

        private ColorIds() {
        }
    }

    /**
     * Twenty-two values in two runs: dimenId1 to dimenId7 are consecutive integers, and dimenId8
     * to dimenId22 form a second consecutive run.
     */
    public final static class DimenIds {

        public static int dimenId1 = 2131165276;

        public static int dimenId2 = 2131165277;

        public static int dimenId3 = 2131165278;

        public static int dimenId4 = 2131165279;

        public static int dimenId5 = 2131165280;

        public static int dimenId6 = 2131165281;

        public static int dimenId7 = 2131165282;

        public static int dimenId8 = 2131166015;

        public static int dimenId9 = 2131166016;

        public static int dimenId10 = 2131166017;

        public static int dimenId11 = 2131166018;

        public static int dimenId12 = 2131166019;

        public static int dimenId13 = 2131166020;

        public static int dimenId14 = 2131166021;

        public static int dimenId15 = 2131166022;

        public static int dimenId16 = 2131166023;

        public static int dimenId17 = 2131166024;

        public static int dimenId18 = 2131166025;

        public static int dimenId19 = 2131166026;

        public static int dimenId20 = 2131166027;

        public static int dimenId21 = 2131166028;

        public static int dimenId22 = 2131166029;

        private DimenIds() {
        }
    }

    /**
     * Twelve values, consecutive except for one skipped value between drawableId8 and drawableId9.
     */
    public final static class DrawableIds {

        public static int drawableId1 = 2131231313;

        public static int drawableId2 = 2131231314;

        public static int drawableId3 = 2131231315;

        public static int drawableId4 = 2131231316;

        public static int drawableId5 = 2131231317;

        public static int drawableId6 = 2131231318;

        public static int drawableId7 = 2131231319;

        public static int drawableId8 = 2131231320;

        public static int drawableId9 = 2131231322;

        public static int drawableId10 = 2131231323;

        public static int drawableId11 = 2131231324;

        public static int drawableId12 = 2131231325;

        private DrawableIds() {
        }
    }

    /**
     * Twenty-eight values; viewId27 and viewId28 are declared first, which has no effect because
     * each initializer stands alone and none reads another field.
     */
    public final static class ViewIds {

        public static int viewId27 = 2131297407;

        public static int viewId28 = 2131297409;

        public static int viewId1 = 2131296321;

        public static int viewId2 = 2131296323;

        public static int viewId3 = 2131296324;

        public static int viewId4 = 2131296330;

        public static int viewId5 = 2131296331;

        public static int viewId6 = 2131296371;

        public static int viewId7 = 2131296388;

        public static int viewId8 = 2131296501;

        public static int viewId9 = 2131296705;

        public static int viewId10 = 2131296850;

        public static int viewId11 = 2131296852;

        public static int viewId12 = 2131296870;

        public static int viewId13 = 2131296886;

        public static int viewId14 = 2131296925;

        public static int viewId15 = 2131296926;

        public static int viewId16 = 2131297045;

        public static int viewId17 = 2131297051;

        public static int viewId18 = 2131297052;

        public static int viewId19 = 2131297053;

        public static int viewId20 = 2131297140;

        public static int viewId21 = 2131297141;

        public static int viewId22 = 2131297382;

        public static int viewId23 = 2131297383;

        public static int viewId24 = 2131297384;

        public static int viewId25 = 2131297386;

        public static int viewId26 = 2131297387;

        private ViewIds() {
        }
    }

    public final static class IntegerIds {

        public static int integerId1 = 2131361861;

        private IntegerIds() {
        }
    }

    /**
     * Six values in three consecutive pairs.
     */
    public final static class LayoutIds {

        public static int layoutId1 = 2131493093;

        public static int layoutId2 = 2131493094;

        public static int layoutId3 = 2131493102;

        public static int layoutId4 = 2131493103;

        public static int layoutId5 = 2131493107;

        public static int layoutId6 = 2131493108;

        private LayoutIds() {
        }
    }

    public final static class StringIds {

        public static int stringId1 = 2131886875;

        private StringIds() {
        }
    }

    /**
     * Seven values; only styleId6 and styleId7 sit far from the rest, as a consecutive pair.
     */
    public final static class StyleIds {

        public static int styleId1 = 2131952082;

        public static int styleId2 = 2131952083;

        public static int styleId3 = 2131952085;

        public static int styleId4 = 2131952088;

        public static int styleId5 = 2131952090;

        public static int styleId6 = 2131952457;

        public static int styleId7 = 2131952458;

        private StyleIds() {
        }
    }

    /**
     * Five arrays plus index fields; an index is usable only below the length of the array it is
     * applied to, here 5, 8, 10, 12 and 2 in declaration order. The index fields are interleaved
     * with the arrays, and several names differ only in letter case, such as styleIndexB and
     * styleIndexb, which are distinct fields that both hold 0.
     */
    public final static class StyleableIds {
        public static int styleIndexB = 0;

        public static int styleIndexb = 0;

        /**
         * Length 5, so valid positions are 0 to 4; index 3 holds the same number as attrId1.
         */
        public static int[] styleableAttrs1 = {
                16843173, 16843551, 16844359, 2130968625, 2130969220
        };

        public static int styleIndexC = 1;

        public static int styleIndexc = 1;

        public static int styleIndexD = 2;

        public static int styleIndexd = 2;

        public static int styleIndexE = 3;

        public static int styleIndexe = 3;

        public static int styleIndexF = 4;

        public static int styleIndexf = 4;

        /**
         * styleIndexG holds 5, one past the last position of styleableAttrs1, so it can only
         * address one of the longer arrays.
         */
        public static int styleIndexG = 5;

        /**
         * Lowercase h to o run 0 to 7, exactly the positions of the eight-entry styleableAttrs2.
         */
        public static int styleIndexh = 0;

        public static int styleIndexH = 6;

        public static int styleIndexi = 1;

        public static int styleIndexI = 7;

        public static int styleIndexj = 2;

        public static int styleIndexJ = 8;

        public static int styleIndexk = 3;

        /**
         * Length 8; the entries are eight consecutive integers, six of which equal attrId3 to
         * attrId8.
         */
        public static int[] styleableAttrs2 = {
                2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099
        };

        /**
         * Uppercase G to M run 5 to 11, and among these arrays only the twelve-entry
         * styleableAttrs4 has positions up to 11.
         */
        public static int styleIndexK = 9;

        public static int styleIndexl = 4;

        public static int styleIndexL = 10;

        public static int styleIndexm = 5;

        public static int styleIndexM = 11;

        public static int styleIndexn = 6;

        public static int styleIndexo = 7;

        /**
         * Length 10; its last five entries equal attrId2 and attrId9 to attrId12, in that order.
         */
        public static int[] styleableAttrs3 = {
                16844082, 16844083, 16844095, 16844143, 16844144, 2130969090, 2130969100, 2130969101, 2130969102, 2130969854
        };

        /**
         * O and P restart at 0 and 1, and q to z then run 0 to 9, covering every position of the
         * ten-entry styleableAttrs3.
         */
        public static int styleIndexO = 0;

        public static int styleIndexP = 1;

        public static int styleIndexq = 0;

        public static int styleIndexr = 1;

        public static int styleIndexs = 2;

        public static int styleIndext = 3;

        public static int styleIndexu = 4;

        /**
         * Length 12, positions 0 to 11.
         */
        public static int[] styleableAttrs4 = {
                16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051
        };

        public static int styleIndexv = 5;

        public static int styleIndexw = 6;

        public static int styleIndexx = 7;

        public static int styleIndexy = 8;

        /**
         * Length 2; its first entry equals the first entry of styleableAttrs1.
         */
        public static int[] styleableAttrs5 = {
                16843173, 16844052
        };

        public static int styleIndexz = 9;

        private StyleableIds() {
        }
    }
}
