/*
 * Groups integer resource IDs by kind, each kind in its own static nested holder with letter-named
 * fields: colors, attributes, dimensions, drawables, a layout, views, groups, strings, a style and
 * styleables. StyleableIds pairs each int array of attribute IDs with index fields giving every
 * entry's position, and several array entries equal AttrIds values. The holders have no methods
 * and keep no state beyond these fields, which are set when each class initializes.
 */
package res;

public final class AppResourceIds {

    /**
     * The private constructor keeps the outer holder from being instantiated by other classes;
     * each nested holder repeats the pattern.
     */
    private AppResourceIds() {
    }

    /**
     * Four color IDs, rising from a to d but not consecutive.
     */
    public static final class ColorIds {

        private ColorIds() {
        }

        public static int a = 2131100710;

        public static int b = 2131100712;

        public static int c = 2131100728;

        public static int d = 2131100749;
    }

    /**
     * Twenty-one attribute IDs in ascending order. Many reappear as literals inside StyleableIds
     * arrays, so changing one here does not update the copy written there.
     */
    public static final class AttrIds {

        private AttrIds() {
        }

        public static int a = 2130968625;

        public static int b = 2130968913;

        /**
         * Equals StyleableIds.A[5]: StyleableIds.G is 5, so A[G] yields this ID.
         */
        public static int c = 2130969090;

        /**
         * d through i equal StyleableIds.r at positions 0, 1, 3, 4, 5 and 6; r also holds two IDs
         * between them that have no field here.
         */
        public static int d = 2130969092;

        public static int e = 2130969093;

        public static int f = 2130969095;

        public static int g = 2130969096;

        public static int h = 2130969097;

        public static int i = 2130969098;

        public static int j = 2130969100;

        public static int k = 2130969101;

        public static int l = 2130969102;

        /**
         * m and t are the two entries of StyleableIds.g, at indices h = 0 and i = 1.
         */
        public static int m = 2130969219;

        /**
         * n through s fill StyleableIds.j[1] to j[6], indexed by l through q; j[0] has no field
         * here.
         */
        public static int n = 2130969231;

        public static int o = 2130969232;

        public static int p = 2130969233;

        public static int q = 2130969282;

        public static int r = 2130969292;

        public static int s = 2130969293;

        public static int t = 2130969651;

        public static int u = 2130969854;
    }

    /**
     * Twenty-two dimension IDs in two consecutive runs: a to g step by one from 2131165276, and h
     * to v step by one from 2131166015.
     */
    public static final class DimenIds {

        private DimenIds() {
        }

        public static int a = 2131165276;

        public static int b = 2131165277;

        public static int c = 2131165278;

        public static int d = 2131165279;

        public static int e = 2131165280;

        public static int f = 2131165281;

        public static int g = 2131165282;

        public static int h = 2131166015;

        public static int i = 2131166016;

        public static int j = 2131166017;

        public static int k = 2131166018;

        public static int l = 2131166019;

        public static int m = 2131166020;

        public static int n = 2131166021;

        public static int o = 2131166022;

        public static int p = 2131166023;

        public static int q = 2131166024;

        public static int r = 2131166025;

        public static int s = 2131166026;

        public static int t = 2131166027;

        public static int u = 2131166028;

        public static int v = 2131166029;
    }

    /**
     * Twelve ascending drawable IDs; a to h are consecutive, and i to l continue after one skipped
     * value.
     */
    public static final class DrawableIds {

        private DrawableIds() {
        }

        public static int a = 2131231313;

        public static int b = 2131231314;

        public static int c = 2131231315;

        public static int d = 2131231316;

        public static int e = 2131231317;

        public static int f = 2131231318;

        public static int g = 2131231319;

        public static int h = 2131231320;

        public static int i = 2131231322;

        public static int j = 2131231323;

        public static int k = 2131231324;

        public static int l = 2131231325;
    }

    public static final class LayoutIds {

        private LayoutIds() {
        }

        public static int a = 2131361861;
    }

    /**
     * Seventy-four view IDs in ascending order, with names running a–z, A–Z, then a0–v0; a through
     * G form one consecutive run of 33 values, 2131296272 to 2131296304.
     */
    public static final class ViewIds {

        private ViewIds() {
        }

        public static int a = 2131296272;

        public static int b = 2131296273;

        public static int c = 2131296274;

        public static int d = 2131296275;

        public static int e = 2131296276;

        public static int f = 2131296277;

        public static int g = 2131296278;

        public static int h = 2131296279;

        public static int i = 2131296280;

        public static int j = 2131296281;

        public static int k = 2131296282;

        public static int l = 2131296283;

        public static int m = 2131296284;

        public static int n = 2131296285;

        public static int o = 2131296286;

        public static int p = 2131296287;

        public static int q = 2131296288;

        public static int r = 2131296289;

        public static int s = 2131296290;

        public static int t = 2131296291;

        public static int u = 2131296292;

        public static int v = 2131296293;

        public static int w = 2131296294;

        public static int x = 2131296295;

        public static int y = 2131296296;

        public static int z = 2131296297;

        public static int A = 2131296298;

        public static int B = 2131296299;

        public static int C = 2131296300;

        public static int D = 2131296301;

        public static int E = 2131296302;

        public static int F = 2131296303;

        public static int G = 2131296304;

        public static int H = 2131296321;

        public static int I = 2131296323;

        public static int J = 2131296324;

        public static int K = 2131296330;

        public static int L = 2131296331;

        public static int M = 2131296371;

        public static int N = 2131296388;

        public static int O = 2131296406;

        public static int P = 2131296501;

        public static int Q = 2131296597;

        public static int R = 2131296650;

        public static int S = 2131296705;

        public static int T = 2131296850;

        public static int U = 2131296852;

        public static int V = 2131296870;

        public static int W = 2131296886;

        public static int X = 2131296918;

        public static int Y = 2131296925;

        public static int Z = 2131296926;

        /**
         * Names gain a 0 suffix from here because all 52 single-letter names are already taken.
         */
        public static int a0 = 2131297044;

        public static int b0 = 2131297045;

        public static int c0 = 2131297051;

        public static int d0 = 2131297052;

        public static int e0 = 2131297053;

        public static int f0 = 2131297137;

        public static int g0 = 2131297140;

        public static int h0 = 2131297141;

        public static int i0 = 2131297339;

        public static int j0 = 2131297373;

        public static int k0 = 2131297374;

        public static int l0 = 2131297375;

        public static int m0 = 2131297376;

        public static int n0 = 2131297380;

        public static int o0 = 2131297382;

        public static int p0 = 2131297383;

        public static int q0 = 2131297384;

        public static int r0 = 2131297386;

        public static int s0 = 2131297387;

        public static int t0 = 2131297407;

        public static int u0 = 2131297409;

        public static int v0 = 2131297414;
    }

    public static final class GroupIds {

        private GroupIds() {
        }

        public static int a = 2131492935;

        public static int b = 2131493093;

        public static int c = 2131493094;

        public static int d = 2131493102;

        public static int e = 2131493103;

        public static int f = 2131493107;

        public static int g = 2131493108;
    }

    public static final class StringIds {

        private StringIds() {
        }

        public static int a = 2131952082;

        public static int b = 2131952083;

        public static int c = 2131952085;

        public static int d = 2131952088;

        public static int e = 2131952090;

        public static int f = 2131952457;

        public static int g = 2131952458;

        public static int h = 2131952767;
    }

    public static final class StyleIds {

        private StyleIds() {
        }

        public static int a = 2131886875;
    }

    /**
     * Each int array is followed by one index field per entry, numbered from 0, and the next array
     * takes the next free letter, so a field's name shows neither its array nor its position.
     * Inserting an entry into an array means shifting every later index field of that array.
     */
    public static final class StyleableIds {

        private StyleableIds() {
        }

        /**
         * Five ascending IDs, indexed by b–f at positions 0–4; a[3] equals AttrIds.a, and a[0] is
         * also Y[0].
         */
        public static int[] a = new int[] { 16843173, 16843551, 16844359, 2130968625, 2130969220 };
        public static int b = 0;
        public static int c = 1;
        public static int d = 2;
        public static int e = 3;
        public static int f = 4;
        public static int[] g = new int[] { 2130969219, 2130969651 };
        public static int h = 0;
        public static int i = 1;
        /**
         * Seven ascending entries indexed by k–q; for example, q = 6 selects j[6], 2130969293,
         * which equals AttrIds.s.
         */
        public static int[] j = new int[] { 16842931, 2130969231, 2130969232, 2130969233, 2130969282, 2130969292, 2130969293 };
        public static int k = 0;
        public static int l = 1;
        public static int m = 2;
        public static int n = 3;
        public static int o = 4;
        public static int p = 5;
        public static int q = 6;
        /**
         * Eight consecutive IDs from 2130969092 to 2130969099, indexed by s–z.
         */
        public static int[] r = new int[] { 2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099 };
        public static int s = 0;
        public static int t = 1;
        public static int u = 2;
        public static int v = 3;
        public static int w = 4;
        public static int x = 5;
        public static int y = 6;
        public static int z = 7;
        /**
         * Ten ascending entries indexed by B–K: five low values first, then five equal to AttrIds
         * c, j, k, l and u.
         */
        public static int[] A = new int[] { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969090, 2130969100, 2130969101, 2130969102, 2130969854 };
        public static int B = 0;
        public static int C = 1;
        public static int D = 2;
        public static int E = 3;
        public static int F = 4;
        public static int G = 5;
        public static int H = 6;
        public static int I = 7;
        public static int J = 8;
        public static int K = 9;
        /**
         * Twelve ascending entries indexed by M–X, none of which matches an AttrIds value.
         */
        public static int[] L = new int[] { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
        public static int M = 0;
        public static int N = 1;
        public static int O = 2;
        public static int P = 3;
        public static int Q = 4;
        public static int R = 5;
        public static int S = 6;
        public static int T = 7;
        public static int U = 8;
        public static int V = 9;
        public static int W = 10;
        public static int X = 11;
        /**
         * Two entries indexed by Z and a0; Y[0] equals a[0], so both arrays contain that ID.
         */
        public static int[] Y = new int[] { 16843173, 16844052 };
        public static int Z = 0;
        public static int a0 = 1;
    }
}
