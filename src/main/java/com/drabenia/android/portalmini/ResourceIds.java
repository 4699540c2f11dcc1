/*
 * Maps Android resource ids to public static int fields, sorted into nested holder classes that
 * callers read by class and field name. Two kinds of field sit side by side: numbered fields whose
 * names spell a hexadecimal id next to a hard-coded decimal value, and named fields assigned from
 * the generated R class, so their values follow the resource build. No holder can be instantiated,
 * none defines methods, and no field reads another field of this file. StyleableArrays is the one
 * place where fields depend on each other: its index fields give positions inside its int arrays,
 * so the order of the array elements and the indices must change together.
 */
package com.drabenia.android.portalmini;

/**
 * 资源id
 */
public final class ResourceIds {

    /**
     * Private and empty, so no ResourceIds object can be made from outside and all access goes
     * through static references such as ResourceIds.DrawableIds.reload; each nested holder below
     * repeats the same pattern with its own private constructor.
     */
    private ResourceIds() {
        // no instance
    }

	/**
	 * 动画id
	 */
    public static final class AnimIds {

        /**
         * The names in this holder use the 0x7f01 band, which starts at 0x7f010000, that is
         * 2130706432 + 65536 = 2130771968, so each value here is that base plus the entry number
         * held in the low 16 bits.
         */
        private AnimIds() {
            // no instance
        }

		/**
		 * The name's suffix is the value in hexadecimal: 0x7f01000d = 2130771968 + 0x0d (13) =
		 * 2130771981. If a literal and its suffix ever disagree, the name no longer tells which
		 * resource the field reaches.
		 */
		public static int anim_7f01000d = 2130771981;
		/**
		 * One entry after the field above: 0x0e is 14, so 2130771968 + 14 = 2130771982, exactly
		 * one more than anim_7f01000d.
		 */
		public static int anim_7f01000e = 2130771982;
		/**
		 * Entry 0x22 is 34, giving 2130771968 + 34 = 2130772002; the jump of 20 from the field
		 * above matches the jump from 0x0e to 0x22 in the names.
		 */
		public static int anim_7f010022 = 2130772002;
		public static int anim_7f010032 = 2130772018;
		/**
		 * Entry 0x38 is 56, so 2130771968 + 56 = 2130772024. A literal like this reaches its
		 * resource only while the resource build keeps giving that resource the same number,
		 * unlike the fields in other holders that read R directly.
		 */
		public static int anim_7f010038 = 2130772024;
    }

	/**
	 * 数组id
	 */
    public static final class ArrayIds {

        /**
         * The names here use the 0x7f03 band, which starts at 2130706432 + 0x30000 (196608) =
         * 2130903040 and ends at 2130968575, the start plus 65535.
         */
        private ArrayIds() {
            // no instance
        }

		/**
		 * Entry zero of the band, so the value is the band start itself, 2130903040, with nothing
		 * added.
		 */
		public static int array_7f030000 = 2130903040;
		/**
		 * Entry 0x0001 has no field, so the values go from 2130903040 straight to 2130903042; only
		 * the listed entries can be reached through this holder.
		 */
		public static int array_7f030002 = 2130903042;
		public static int array_7f030003 = 2130903043;
		public static int array_7f030004 = 2130903044;
		public static int array_7f030005 = 2130903045;
		public static int array_7f030006 = 2130903046;
		public static int array_7f030007 = 2130903047;
		/**
		 * Entry 8 gives 2130903040 + 8 = 2130903048, the last of seven consecutive values running
		 * upward from entry 0x0002.
		 */
		public static int array_7f030008 = 2130903048;
    }

    /**
     * 自定义属性id
     */
    public static final class AttrIds {

        /**
         * The names here use the 0x7f04 band, which begins at 2130706432 + 0x40000 (262144) =
         * 2130968576; several of these attribute numbers are typed out again as literals inside
         * StyleableArrays.
         */
        private AttrIds() {
            // no instance
        }

		/**
		 * 0x49 is 73, so 2130968576 + 73 = 2130968649. The same number appears again as the first
		 * element of StyleableArrays.styleable_7f040049, so changing this field alone leaves that
		 * array as it was.
		 */
		public static int attr_7f040049 = 2130968649;
		/**
		 * 0x3ba is 954, so 2130968576 + 954 = 2130969530. This field and the next ten form eleven
		 * consecutive values up to 2130969540, in the same order as
		 * StyleableArrays.styleable_7f0403ba, where this one sits at index 0.
		 */
		public static int attr_7f0403ba = 2130969530;
		public static int attr_7f0403bb = 2130969531;
		public static int attr_7f0403bc = 2130969532;
		public static int attr_7f0403bd = 2130969533;
		/**
		 * In the middle of that run: 0x3be is 958, giving 2130969534, which is element 4 of
		 * StyleableArrays.styleable_7f0403ba and matches the index field
		 * styleable_7f0403ba_7f0403be = 4.
		 */
		public static int attr_7f0403be = 2130969534;
		public static int attr_7f0403bf = 2130969535;
		public static int attr_7f0403c0 = 2130969536;
		public static int attr_7f0403c1 = 2130969537;
		public static int attr_7f0403c2 = 2130969538;
		public static int attr_7f0403c3 = 2130969539;
		/**
		 * 0x3c4 is 964, so 2130968576 + 964 = 2130969540, the last of the eleven consecutive
		 * values and element 10 of StyleableArrays.styleable_7f0403ba.
		 */
		public static int attr_7f0403c4 = 2130969540;
		/**
		 * 0x4cb is 1227, so 2130968576 + 1227 = 2130969803, the second element of
		 * StyleableArrays.styleable_7f040049; it is larger than 2130968649, so that two-element
		 * array stays in ascending order.
		 */
		public static int attr_7f0404cb = 2130969803;
    }

	/**
	 * 颜色id
	 */
    public static final class ColorIds {

        /**
         * The names here use the 0x7f06 band, which starts at 2130706432 + 0x60000 (393216) =
         * 2131099648. The numbered fields are interleaved rather than sorted by value; order has
         * no effect, since each one is read by its own name.
         */
        private ColorIds() {
            // no instance
        }

		/**
		 * 0x37 is 55, so 2131099648 + 55 = 2131099703.
		 */
		public static int color_7f060037 = 2131099703;
		/**
		 * 0x95 is 149, so 2131099648 + 149 = 2131099797, which is 94 above the field before, the
		 * same gap as 0x95 minus 0x37.
		 */
		public static int color_7f060095 = 2131099797;
		/**
		 * 0x181 is 385, so 2131099648 + 385 = 2131100033. The list then returns to entry 0x38, so
		 * neighbouring fields are usually not neighbouring ids.
		 */
		public static int color_7f060181 = 2131100033;
		/**
		 * 0x458 is 1112, giving 2131099648 + 1112 = 2131100760; entries in this band go above
		 * 0x400, so their suffixes need three significant hexadecimal digits.
		 */
		public static int color_7f060458 = 2131100760;
		public static int color_7f060038 = 2131099704;
		public static int color_7f060096 = 2131099798;
		public static int color_7f060182 = 2131100034;
		public static int color_7f060459 = 2131100761;
		public static int color_7f060039 = 2131099705;
		public static int color_7f060097 = 2131099799;
		public static int color_7f060183 = 2131100035;
		public static int color_7f06045a = 2131100762;
		public static int color_7f06003a = 2131099706;
		public static int color_7f060098 = 2131099800;
		public static int color_7f060184 = 2131100036;
		public static int color_7f06045b = 2131100763;
		public static int color_7f06003b = 2131099707;
		public static int color_7f060099 = 2131099801;
		public static int color_7f060185 = 2131100037;
		public static int color_7f06045c = 2131100764;
		public static int color_7f06003c = 2131099708;
		public static int color_7f06009a = 2131099802;
		/**
		 * 0x3dd is 989, so 2131099648 + 989 = 2131100637; in this row the 0x18x run seen in the
		 * rows above gives way to an entry from the 0x3dx range.
		 */
		public static int color_7f0603dd = 2131100637;
		public static int color_7f06045d = 2131100765;
		public static int color_7f06003d = 2131099709;
		public static int color_7f06009b = 2131099803;
		public static int color_7f060415 = 2131100693;
		public static int color_7f06045e = 2131100766;
		public static int color_7f06005e = 2131099742;
		public static int color_7f06009c = 2131099804;
		public static int color_7f060416 = 2131100694;
		public static int color_7f06045f = 2131100767;
		public static int color_7f06005f = 2131099743;
		public static int color_7f06009d = 2131099805;
		public static int color_7f060417 = 2131100695;
		public static int color_7f060460 = 2131100768;
		public static int color_7f060060 = 2131099744;
		public static int color_7f06009e = 2131099806;
		public static int color_7f060418 = 2131100696;
		public static int color_7f060461 = 2131100769;
		public static int color_7f060061 = 2131099745;
		public static int color_7f06009f = 2131099807;
		public static int color_7f060419 = 2131100697;
		public static int color_7f060462 = 2131100770;
		public static int color_7f060062 = 2131099746;
		public static int color_7f0600a0 = 2131099808;
		public static int color_7f06041a = 2131100698;
		public static int color_7f060463 = 2131100771;
		public static int color_7f060063 = 2131099747;
		public static int color_7f0600a1 = 2131099809;
		public static int color_7f06041b = 2131100699;
		public static int color_7f060464 = 2131100772;
		public static int color_7f060064 = 2131099748;
		public static int color_7f0600a2 = 2131099810;
		public static int color_7f060420 = 2131100704;
		public static int color_7f060465 = 2131100773;
		public static int color_7f060065 = 2131099749;
		public static int color_7f0600a3 = 2131099811;
		public static int color_7f060421 = 2131100705;
		public static int color_7f060466 = 2131100774;
		public static int color_7f060066 = 2131099750;
		public static int color_7f0600a4 = 2131099812;
		public static int color_7f060422 = 2131100706;
		public static int color_7f060467 = 2131100775;
		public static int color_7f060067 = 2131099751;
		public static int color_7f0600a5 = 2131099813;
		public static int color_7f060423 = 2131100707;
		public static int color_7f060468 = 2131100776;
		public static int color_7f060068 = 2131099752;
		public static int color_7f0600a6 = 2131099814;
		public static int color_7f060424 = 2131100708;
		public static int color_7f060469 = 2131100777;
		public static int color_7f060069 = 2131099753;
		public static int color_7f0600a7 = 2131099815;
		public static int color_7f060425 = 2131100709;
		public static int color_7f06046a = 2131100778;
		public static int color_7f06006a = 2131099754;
		public static int color_7f0600a8 = 2131099816;
		public static int color_7f060427 = 2131100711;
		public static int color_7f06046b = 2131100779;
		public static int color_7f06006b = 2131099755;
		public static int color_7f0600a9 = 2131099817;
		public static int color_7f06042a = 2131100714;
		public static int color_7f06046c = 2131100780;
		public static int color_7f06006c = 2131099756;
		public static int color_7f0600aa = 2131099818;
		public static int color_7f06042b = 2131100715;
		public static int color_7f06046d = 2131100781;
		public static int color_7f06006d = 2131099757;
		public static int color_7f0600ab = 2131099819;
		public static int color_7f06042c = 2131100716;
		public static int color_7f06046e = 2131100782;
		public static int color_7f06006e = 2131099758;
		public static int color_7f0600ac = 2131099820;
		public static int color_7f06042d = 2131100717;
		public static int color_7f06046f = 2131100783;
		public static int color_7f06006f = 2131099759;
		public static int color_7f0600ad = 2131099821;
		public static int color_7f060436 = 2131100726;
		public static int color_7f060470 = 2131100784;
		public static int color_7f060070 = 2131099760;
		public static int color_7f0600b6 = 2131099830;
		public static int color_7f060439 = 2131100729;
		public static int color_7f060471 = 2131100785;
		/**
		 * 0x1b is 27, so 2131099648 + 27 = 2131099675, the smallest entry among this holder's
		 * names; from here each row gains a field from the 0x1b to 0x31 stretch.
		 */
		public static int color_7f06001b = 2131099675;
		public static int color_7f060071 = 2131099761;
		public static int color_7f0600b7 = 2131099831;
		public static int color_7f06043a = 2131100730;
		public static int color_7f060472 = 2131100786;
		public static int color_7f06001c = 2131099676;
		public static int color_7f060072 = 2131099762;
		public static int color_7f0600b8 = 2131099832;
		public static int color_7f06043b = 2131100731;
		public static int color_7f060473 = 2131100787;
		public static int color_7f06001d = 2131099677;
		public static int color_7f060073 = 2131099763;
		public static int color_7f0600c4 = 2131099844;
		public static int color_7f06043c = 2131100732;
		public static int color_7f060474 = 2131100788;
		public static int color_7f06001e = 2131099678;
		public static int color_7f060074 = 2131099764;
		public static int color_7f0600c5 = 2131099845;
		public static int color_7f06043d = 2131100733;
		public static int color_7f060475 = 2131100789;
		public static int color_7f06001f = 2131099679;
		public static int color_7f060075 = 2131099765;
		public static int color_7f0600c6 = 2131099846;
		public static int color_7f06043e = 2131100734;
		public static int color_7f060476 = 2131100790;
		public static int color_7f060020 = 2131099680;
		public static int color_7f060076 = 2131099766;
		public static int color_7f0600c7 = 2131099847;
		public static int color_7f06043f = 2131100735;
		public static int color_7f060477 = 2131100791;
		public static int color_7f060021 = 2131099681;
		public static int color_7f060077 = 2131099767;
		public static int color_7f0600c8 = 2131099848;
		public static int color_7f060440 = 2131100736;
		public static int color_7f060478 = 2131100792;
		public static int color_7f060022 = 2131099682;
		public static int color_7f060078 = 2131099768;
		public static int color_7f0600c9 = 2131099849;
		public static int color_7f060441 = 2131100737;
		public static int color_7f060479 = 2131100793;
		public static int color_7f060023 = 2131099683;
		public static int color_7f060079 = 2131099769;
		public static int color_7f0600ca = 2131099850;
		public static int color_7f060442 = 2131100738;
		public static int color_7f06047a = 2131100794;
		public static int color_7f060024 = 2131099684;
		public static int color_7f06007a = 2131099770;
		public static int color_7f0600cb = 2131099851;
		public static int color_7f060443 = 2131100739;
		public static int color_7f06047b = 2131100795;
		public static int color_7f060025 = 2131099685;
		public static int color_7f06007b = 2131099771;
		public static int color_7f0600cc = 2131099852;
		public static int color_7f060444 = 2131100740;
		public static int color_7f06047c = 2131100796;
		public static int color_7f060026 = 2131099686;
		public static int color_7f06007c = 2131099772;
		public static int color_7f0600f3 = 2131099891;
		public static int color_7f060445 = 2131100741;
		public static int color_7f06047d = 2131100797;
		public static int color_7f060027 = 2131099687;
		public static int color_7f06007d = 2131099773;
		public static int color_7f0600f4 = 2131099892;
		public static int color_7f060446 = 2131100742;
		/**
		 * 0x484 is 1156, so 2131099648 + 1156 = 2131100804, a jump of seven entries from
		 * color_7f06047d in the row above.
		 */
		public static int color_7f060484 = 2131100804;
		public static int color_7f060028 = 2131099688;
		public static int color_7f06007e = 2131099774;
		public static int color_7f0600f5 = 2131099893;
		public static int color_7f060447 = 2131100743;
		/**
		 * 0x487 is 1159, giving 2131099648 + 1159 = 2131100807.
		 */
		public static int color_7f060487 = 2131100807;
		public static int color_7f060029 = 2131099689;
		public static int color_7f06007f = 2131099775;
		public static int color_7f0600f6 = 2131099894;
		public static int color_7f060448 = 2131100744;
		public static int color_7f060488 = 2131100808;
		public static int color_7f06002a = 2131099690;
		public static int color_7f060080 = 2131099776;
		public static int color_7f0600f7 = 2131099895;
		public static int color_7f060449 = 2131100745;
		public static int color_7f060489 = 2131100809;
		public static int color_7f06002b = 2131099691;
		public static int color_7f060081 = 2131099777;
		public static int color_7f0600f8 = 2131099896;
		public static int color_7f06044a = 2131100746;
		public static int color_7f06048a = 2131100810;
		public static int color_7f06002c = 2131099692;
		public static int color_7f060082 = 2131099778;
		public static int color_7f0600f9 = 2131099897;
		public static int color_7f06044b = 2131100747;
		public static int color_7f06048b = 2131100811;
		public static int color_7f06002d = 2131099693;
		public static int color_7f060083 = 2131099779;
		public static int color_7f0600fa = 2131099898;
		public static int color_7f060450 = 2131100752;
		public static int color_7f06048c = 2131100812;
		public static int color_7f06002e = 2131099694;
		public static int color_7f060084 = 2131099780;
		public static int color_7f060178 = 2131100024;
		public static int color_7f060451 = 2131100753;
		public static int color_7f06048d = 2131100813;
		public static int color_7f06002f = 2131099695;
		public static int color_7f060085 = 2131099781;
		public static int color_7f060179 = 2131100025;
		public static int color_7f060452 = 2131100754;
		public static int color_7f06048e = 2131100814;
		public static int color_7f060030 = 2131099696;
		public static int color_7f060086 = 2131099782;
		public static int color_7f06017c = 2131100028;
		public static int color_7f060453 = 2131100755;
		public static int color_7f06048f = 2131100815;
		public static int color_7f060031 = 2131099697;
		public static int color_7f060087 = 2131099783;
		public static int color_7f06017d = 2131100029;
		public static int color_7f060454 = 2131100756;
		/**
		 * 0x490 is 1168, so 2131099648 + 1168 = 2131100816; together with 0x491 and 0x492 further
		 * down, these are the highest entries in this holder's names.
		 */
		public static int color_7f060490 = 2131100816;
		public static int color_7f060034 = 2131099700;
		public static int color_7f06008e = 2131099790;
		public static int color_7f06017e = 2131100030;
		public static int color_7f060455 = 2131100757;
		public static int color_7f060491 = 2131100817;
		public static int color_7f060035 = 2131099701;
		public static int color_7f06008f = 2131099791;
		public static int color_7f06017f = 2131100031;
		public static int color_7f060456 = 2131100758;
		public static int color_7f060492 = 2131100818;
		public static int color_7f060036 = 2131099702;
		public static int color_7f060090 = 2131099792;
		public static int color_7f060180 = 2131100032;
		/**
		 * 0x457 is 1111, so 2131099648 + 1111 = 2131100759, closing the interleaved list; a new
		 * numbered field follows the same rule, band start plus entry, so its value matches its
		 * name.
		 */
		public static int color_7f060457 = 2131100759;

		/*
		 * Named fields read by the app's code. Each one is the R id of the resource its callers use it
		 * for (the group name does not always match the resource type).
		 */
		public static final int confirm_dialog = R.style.confirm_dialog;
		/**
		 * Both named fields in this holder come from R.style, not R.color, so they fit places that
		 * take a style id. MenuIds.confirm_dialog holds a layout under the same simple name, so
		 * static imports of both would make the bare name ambiguous.
		 */
		public static final int popupDialogTheme = R.style.popupDialogTheme;
    }

	/**
	 * 尺寸id
	 */
    public static final class DimenIds {

        /**
         * The names here use the 0x7f07 band, which starts at 2130706432 + 0x70000 (458752) =
         * 2131165184.
         */
        private DimenIds() {
            // no instance
        }

		/**
		 * 0x51 is 81, so 2131165184 + 81 = 2131165265; the next three fields add one each, up to
		 * 2131165268 for entry 0x54.
		 */
		public static int dimen_7f070051 = 2131165265;
		public static int dimen_7f070052 = 2131165266;
		public static int dimen_7f070053 = 2131165267;
		public static int dimen_7f070054 = 2131165268;
    }

	/**
	 * 图片id
	 */
    public static final class DrawableIds {

        /**
         * The names here use the 0x7f08 band, which starts at 2130706432 + 0x80000 (524288) =
         * 2131230720. The numbered fields are interleaved, so neighbouring fields are usually far
         * apart in value.
         */
        private DrawableIds() {
            // no instance
        }

		/**
		 * 0x94 is 148, so 2131230720 + 148 = 2131230868.
		 */
		public static int drawable_7f080094 = 2131230868;
		/**
		 * 0xd9 is 217, giving 2131230937, which is 69 above the field before, the same as 0xd9
		 * minus 0x94.
		 */
		public static int drawable_7f0800d9 = 2131230937;
		public static int drawable_7f080132 = 2131231026;
		public static int drawable_7f0801bf = 2131231167;
		public static int drawable_7f08022e = 2131231278;
		public static int drawable_7f08027e = 2131231358;
		/**
		 * 0x2b2 is 690, so 2131230720 + 690 = 2131231410; the next field drops back to entry 0xa6
		 * to start another interleaved row.
		 */
		public static int drawable_7f0802b2 = 2131231410;
		/**
		 * 0xa6 is 166, so 2131230720 + 166 = 2131230886, eighteen entries above drawable_7f080094.
		 */
		public static int drawable_7f0800a6 = 2131230886;
		public static int drawable_7f0800da = 2131230938;
		public static int drawable_7f080133 = 2131231027;
		public static int drawable_7f0801c0 = 2131231168;
		public static int drawable_7f08022f = 2131231279;
		public static int drawable_7f08027f = 2131231359;
		public static int drawable_7f0802b3 = 2131231411;
		public static int drawable_7f0800a7 = 2131230887;
		public static int drawable_7f0800db = 2131230939;
		public static int drawable_7f080134 = 2131231028;
		public static int drawable_7f0801c1 = 2131231169;
		public static int drawable_7f080230 = 2131231280;
		public static int drawable_7f080280 = 2131231360;
		public static int drawable_7f0802b4 = 2131231412;
		public static int drawable_7f0800a8 = 2131230888;
		public static int drawable_7f0800dc = 2131230940;
		public static int drawable_7f080135 = 2131231029;
		public static int drawable_7f0801c2 = 2131231170;
		public static int drawable_7f080231 = 2131231281;
		public static int drawable_7f080281 = 2131231361;
		public static int drawable_7f0802b5 = 2131231413;
		public static int drawable_7f0800a9 = 2131230889;
		public static int drawable_7f0800dd = 2131230941;
		public static int drawable_7f080136 = 2131231030;
		public static int drawable_7f0801c3 = 2131231171;
		public static int drawable_7f080232 = 2131231282;
		public static int drawable_7f080282 = 2131231362;
		public static int drawable_7f0802b6 = 2131231414;
		public static int drawable_7f0800aa = 2131230890;
		public static int drawable_7f0800de = 2131230942;
		public static int drawable_7f080137 = 2131231031;
		public static int drawable_7f0801c4 = 2131231172;
		public static int drawable_7f080233 = 2131231283;
		public static int drawable_7f080283 = 2131231363;
		public static int drawable_7f0802b7 = 2131231415;
		public static int drawable_7f0800ab = 2131230891;
		public static int drawable_7f0800df = 2131230943;
		public static int drawable_7f080138 = 2131231032;
		public static int drawable_7f0801c5 = 2131231173;
		public static int drawable_7f080234 = 2131231284;
		public static int drawable_7f080284 = 2131231364;
		public static int drawable_7f0802b8 = 2131231416;
		public static int drawable_7f0800ac = 2131230892;
		public static int drawable_7f0800e4 = 2131230948;
		public static int drawable_7f080139 = 2131231033;
		public static int drawable_7f0801c6 = 2131231174;
		public static int drawable_7f080235 = 2131231285;
		public static int drawable_7f080285 = 2131231365;
		public static int drawable_7f0802b9 = 2131231417;
		public static int drawable_7f0800ad = 2131230893;
		public static int drawable_7f0800e5 = 2131230949;
		public static int drawable_7f08013a = 2131231034;
		public static int drawable_7f0801c7 = 2131231175;
		public static int drawable_7f080236 = 2131231286;
		public static int drawable_7f080286 = 2131231366;
		public static int drawable_7f0802ba = 2131231418;
		public static int drawable_7f0800ae = 2131230894;
		public static int drawable_7f0800e6 = 2131230950;
		public static int drawable_7f08013b = 2131231035;
		public static int drawable_7f0801c8 = 2131231176;
		public static int drawable_7f080237 = 2131231287;
		public static int drawable_7f080287 = 2131231367;
		public static int drawable_7f0802bb = 2131231419;
		public static int drawable_7f0800af = 2131230895;
		public static int drawable_7f0800e7 = 2131230951;
		public static int drawable_7f08013c = 2131231036;
		public static int drawable_7f0801c9 = 2131231177;
		public static int drawable_7f080238 = 2131231288;
		public static int drawable_7f080288 = 2131231368;
		/**
		 * 0x2bf is 703, so 2131230720 + 703 = 2131231423.
		 */
		public static int drawable_7f0802bf = 2131231423;
		public static int drawable_7f0800b0 = 2131230896;
		public static int drawable_7f0800e8 = 2131230952;
		public static int drawable_7f08013d = 2131231037;
		public static int drawable_7f0801ca = 2131231178;
		public static int drawable_7f080239 = 2131231289;
		public static int drawable_7f080289 = 2131231369;
		public static int drawable_7f0802c0 = 2131231424;
		public static int drawable_7f0800b1 = 2131230897;
		public static int drawable_7f0800e9 = 2131230953;
		public static int drawable_7f08013e = 2131231038;
		public static int drawable_7f0801cb = 2131231179;
		public static int drawable_7f08023a = 2131231290;
		public static int drawable_7f08028a = 2131231370;
		public static int drawable_7f0802c1 = 2131231425;
		public static int drawable_7f0800b2 = 2131230898;
		public static int drawable_7f0800ea = 2131230954;
		public static int drawable_7f08013f = 2131231039;
		public static int drawable_7f0801cc = 2131231180;
		public static int drawable_7f08023b = 2131231291;
		public static int drawable_7f08028b = 2131231371;
		public static int drawable_7f0802c2 = 2131231426;
		public static int drawable_7f0800b3 = 2131230899;
		public static int drawable_7f0800eb = 2131230955;
		public static int drawable_7f080140 = 2131231040;
		public static int drawable_7f0801cd = 2131231181;
		public static int drawable_7f08023c = 2131231292;
		public static int drawable_7f08028c = 2131231372;
		public static int drawable_7f0802c3 = 2131231427;
		public static int drawable_7f0800b4 = 2131230900;
		public static int drawable_7f0800ec = 2131230956;
		public static int drawable_7f080141 = 2131231041;
		public static int drawable_7f0801ce = 2131231182;
		public static int drawable_7f08023d = 2131231293;
		public static int drawable_7f08028d = 2131231373;
		public static int drawable_7f0802c4 = 2131231428;
		public static int drawable_7f0800b5 = 2131230901;
		public static int drawable_7f0800ed = 2131230957;
		public static int drawable_7f080142 = 2131231042;
		public static int drawable_7f0801cf = 2131231183;
		public static int drawable_7f08023e = 2131231294;
		public static int drawable_7f08028e = 2131231374;
		public static int drawable_7f0802c5 = 2131231429;
		public static int drawable_7f0800b6 = 2131230902;
		public static int drawable_7f0800ee = 2131230958;
		public static int drawable_7f080143 = 2131231043;
		public static int drawable_7f0801d0 = 2131231184;
		public static int drawable_7f08023f = 2131231295;
		public static int drawable_7f08028f = 2131231375;
		public static int drawable_7f0802c6 = 2131231430;
		public static int drawable_7f0800b7 = 2131230903;
		public static int drawable_7f0800ef = 2131230959;
		public static int drawable_7f080144 = 2131231044;
		public static int drawable_7f0801d1 = 2131231185;
		public static int drawable_7f080240 = 2131231296;
		public static int drawable_7f080290 = 2131231376;
		public static int drawable_7f0802c7 = 2131231431;
		public static int drawable_7f0800b8 = 2131230904;
		public static int drawable_7f0800f0 = 2131230960;
		public static int drawable_7f080145 = 2131231045;
		public static int drawable_7f0801d3 = 2131231187;
		public static int drawable_7f08024d = 2131231309;
		public static int drawable_7f080291 = 2131231377;
		public static int drawable_7f0802c8 = 2131231432;
		public static int drawable_7f0800b9 = 2131230905;
		public static int drawable_7f0800f1 = 2131230961;
		public static int drawable_7f080146 = 2131231046;
		public static int drawable_7f0801d4 = 2131231188;
		public static int drawable_7f08024e = 2131231310;
		public static int drawable_7f080292 = 2131231378;
		public static int drawable_7f0802c9 = 2131231433;
		public static int drawable_7f0800ba = 2131230906;
		public static int drawable_7f0800f2 = 2131230962;
		public static int drawable_7f080147 = 2131231047;
		public static int drawable_7f0801d5 = 2131231189;
		public static int drawable_7f08024f = 2131231311;
		public static int drawable_7f080293 = 2131231379;
		public static int drawable_7f0802ca = 2131231434;
		public static int drawable_7f0800bb = 2131230907;
		public static int drawable_7f0800f3 = 2131230963;
		public static int drawable_7f080148 = 2131231048;
		public static int drawable_7f0801d6 = 2131231190;
		public static int drawable_7f080250 = 2131231312;
		public static int drawable_7f080294 = 2131231380;
		public static int drawable_7f0802cb = 2131231435;
		public static int drawable_7f0800bc = 2131230908;
		public static int drawable_7f0800f4 = 2131230964;
		public static int drawable_7f080149 = 2131231049;
		public static int drawable_7f0801d7 = 2131231191;
		public static int drawable_7f08025e = 2131231326;
		public static int drawable_7f080295 = 2131231381;
		public static int drawable_7f0802cc = 2131231436;
		public static int drawable_7f0800bd = 2131230909;
		public static int drawable_7f0800f5 = 2131230965;
		public static int drawable_7f08018f = 2131231119;
		public static int drawable_7f0801d8 = 2131231192;
		public static int drawable_7f08025f = 2131231327;
		public static int drawable_7f080296 = 2131231382;
		public static int drawable_7f0802cd = 2131231437;
		public static int drawable_7f0800be = 2131230910;
		public static int drawable_7f0800f6 = 2131230966;
		public static int drawable_7f080190 = 2131231120;
		public static int drawable_7f0801d9 = 2131231193;
		public static int drawable_7f080262 = 2131231330;
		public static int drawable_7f080297 = 2131231383;
		public static int drawable_7f0802ce = 2131231438;
		/**
		 * 0x77 is 119, giving 2131230720 + 119 = 2131230839, the smallest entry among this
		 * holder's names; from this row on each row gains an eighth field from the 0x77 to 0x93
		 * stretch.
		 */
		public static int drawable_7f080077 = 2131230839;
		public static int drawable_7f0800bf = 2131230911;
		public static int drawable_7f0800f7 = 2131230967;
		public static int drawable_7f080191 = 2131231121;
		public static int drawable_7f0801e5 = 2131231205;
		public static int drawable_7f080263 = 2131231331;
		public static int drawable_7f080298 = 2131231384;
		public static int drawable_7f0802cf = 2131231439;
		public static int drawable_7f080078 = 2131230840;
		public static int drawable_7f0800c0 = 2131230912;
		public static int drawable_7f0800f8 = 2131230968;
		public static int drawable_7f080192 = 2131231122;
		public static int drawable_7f0801f0 = 2131231216;
		public static int drawable_7f080264 = 2131231332;
		public static int drawable_7f080299 = 2131231385;
		/**
		 * 0x2d0 is 720, so 2131230720 + 720 = 2131231440; with 0x2d1 and 0x2d2 in the rows below,
		 * these are the highest entries in this holder's names.
		 */
		public static int drawable_7f0802d0 = 2131231440;
		public static int drawable_7f080079 = 2131230841;
		public static int drawable_7f0800c1 = 2131230913;
		public static int drawable_7f0800f9 = 2131230969;
		public static int drawable_7f080193 = 2131231123;
		public static int drawable_7f0801f1 = 2131231217;
		public static int drawable_7f080265 = 2131231333;
		public static int drawable_7f08029a = 2131231386;
		public static int drawable_7f0802d1 = 2131231441;
		public static int drawable_7f08007a = 2131230842;
		public static int drawable_7f0800c2 = 2131230914;
		public static int drawable_7f0800fa = 2131230970;
		public static int drawable_7f080194 = 2131231124;
		/**
		 * 0x217 is 535, so 2131230720 + 535 = 2131231255.
		 */
		public static int drawable_7f080217 = 2131231255;
		public static int drawable_7f080266 = 2131231334;
		public static int drawable_7f08029b = 2131231387;
		public static int drawable_7f0802d2 = 2131231442;
		public static int drawable_7f08007b = 2131230843;
		public static int drawable_7f0800c3 = 2131230915;
		public static int drawable_7f0800fb = 2131230971;
		public static int drawable_7f080195 = 2131231125;
		public static int drawable_7f080218 = 2131231256;
		public static int drawable_7f080267 = 2131231335;
		public static int drawable_7f08029c = 2131231388;
		public static int drawable_7f08007c = 2131230844;
		public static int drawable_7f0800c4 = 2131230916;
		public static int drawable_7f0800fc = 2131230972;
		public static int drawable_7f080196 = 2131231126;
		public static int drawable_7f080219 = 2131231257;
		public static int drawable_7f080268 = 2131231336;
		public static int drawable_7f08029d = 2131231389;
		public static int drawable_7f08007d = 2131230845;
		public static int drawable_7f0800c5 = 2131230917;
		public static int drawable_7f0800fd = 2131230973;
		public static int drawable_7f0801a0 = 2131231136;
		public static int drawable_7f08021a = 2131231258;
		public static int drawable_7f080269 = 2131231337;
		public static int drawable_7f08029e = 2131231390;
		public static int drawable_7f08007e = 2131230846;
		public static int drawable_7f0800c6 = 2131230918;
		public static int drawable_7f080102 = 2131230978;
		public static int drawable_7f0801a1 = 2131231137;
		public static int drawable_7f08021b = 2131231259;
		public static int drawable_7f08026a = 2131231338;
		public static int drawable_7f08029f = 2131231391;
		public static int drawable_7f08007f = 2131230847;
		public static int drawable_7f0800c7 = 2131230919;
		public static int drawable_7f080103 = 2131230979;
		public static int drawable_7f0801a2 = 2131231138;
		public static int drawable_7f08021c = 2131231260;
		public static int drawable_7f08026b = 2131231339;
		public static int drawable_7f0802a0 = 2131231392;
		public static int drawable_7f080080 = 2131230848;
		public static int drawable_7f0800c8 = 2131230920;
		public static int drawable_7f080104 = 2131230980;
		public static int drawable_7f0801a3 = 2131231139;
		public static int drawable_7f08021d = 2131231261;
		public static int drawable_7f08026c = 2131231340;
		public static int drawable_7f0802a1 = 2131231393;
		public static int drawable_7f080081 = 2131230849;
		public static int drawable_7f0800c9 = 2131230921;
		public static int drawable_7f080105 = 2131230981;
		public static int drawable_7f0801a4 = 2131231140;
		public static int drawable_7f08021e = 2131231262;
		public static int drawable_7f08026d = 2131231341;
		public static int drawable_7f0802a2 = 2131231394;
		public static int drawable_7f080082 = 2131230850;
		public static int drawable_7f0800ca = 2131230922;
		public static int drawable_7f080106 = 2131230982;
		public static int drawable_7f0801a5 = 2131231141;
		public static int drawable_7f08021f = 2131231263;
		public static int drawable_7f08026e = 2131231342;
		public static int drawable_7f0802a3 = 2131231395;
		public static int drawable_7f080083 = 2131230851;
		public static int drawable_7f0800cb = 2131230923;
		public static int drawable_7f080107 = 2131230983;
		public static int drawable_7f0801a6 = 2131231142;
		public static int drawable_7f080220 = 2131231264;
		public static int drawable_7f08026f = 2131231343;
		public static int drawable_7f0802a4 = 2131231396;
		public static int drawable_7f080087 = 2131230855;
		public static int drawable_7f0800cc = 2131230924;
		public static int drawable_7f080108 = 2131230984;
		public static int drawable_7f0801a7 = 2131231143;
		public static int drawable_7f080221 = 2131231265;
		public static int drawable_7f080270 = 2131231344;
		public static int drawable_7f0802a5 = 2131231397;
		public static int drawable_7f080088 = 2131230856;
		public static int drawable_7f0800cd = 2131230925;
		public static int drawable_7f080109 = 2131230985;
		public static int drawable_7f0801a8 = 2131231144;
		public static int drawable_7f080222 = 2131231266;
		public static int drawable_7f080271 = 2131231345;
		public static int drawable_7f0802a6 = 2131231398;
		public static int drawable_7f080089 = 2131230857;
		public static int drawable_7f0800ce = 2131230926;
		public static int drawable_7f08010a = 2131230986;
		public static int drawable_7f0801ab = 2131231147;
		public static int drawable_7f080223 = 2131231267;
		public static int drawable_7f080272 = 2131231346;
		public static int drawable_7f0802a7 = 2131231399;
		public static int drawable_7f08008a = 2131230858;
		public static int drawable_7f0800cf = 2131230927;
		public static int drawable_7f08010b = 2131230987;
		public static int drawable_7f0801ac = 2131231148;
		public static int drawable_7f080224 = 2131231268;
		public static int drawable_7f080273 = 2131231347;
		public static int drawable_7f0802a8 = 2131231400;
		public static int drawable_7f08008b = 2131230859;
		public static int drawable_7f0800d0 = 2131230928;
		public static int drawable_7f08010c = 2131230988;
		/**
		 * 0x1b4 is 436, giving 2131230720 + 436 = 2131231156.
		 */
		public static int drawable_7f0801b4 = 2131231156;
		public static int drawable_7f080225 = 2131231269;
		public static int drawable_7f080274 = 2131231348;
		public static int drawable_7f0802a9 = 2131231401;
		public static int drawable_7f08008c = 2131230860;
		public static int drawable_7f0800d1 = 2131230929;
		public static int drawable_7f08010d = 2131230989;
		public static int drawable_7f0801b6 = 2131231158;
		public static int drawable_7f080226 = 2131231270;
		public static int drawable_7f080275 = 2131231349;
		public static int drawable_7f0802aa = 2131231402;
		public static int drawable_7f08008d = 2131230861;
		public static int drawable_7f0800d2 = 2131230930;
		public static int drawable_7f08010e = 2131230990;
		public static int drawable_7f0801b7 = 2131231159;
		public static int drawable_7f080227 = 2131231271;
		public static int drawable_7f080276 = 2131231350;
		public static int drawable_7f0802ab = 2131231403;
		public static int drawable_7f08008e = 2131230862;
		public static int drawable_7f0800d3 = 2131230931;
		public static int drawable_7f08010f = 2131230991;
		public static int drawable_7f0801b8 = 2131231160;
		public static int drawable_7f080228 = 2131231272;
		public static int drawable_7f080277 = 2131231351;
		public static int drawable_7f0802ac = 2131231404;
		public static int drawable_7f08008f = 2131230863;
		public static int drawable_7f0800d4 = 2131230932;
		public static int drawable_7f080125 = 2131231013;
		public static int drawable_7f0801b9 = 2131231161;
		public static int drawable_7f080229 = 2131231273;
		public static int drawable_7f080278 = 2131231352;
		public static int drawable_7f0802ad = 2131231405;
		public static int drawable_7f080090 = 2131230864;
		public static int drawable_7f0800d5 = 2131230933;
		public static int drawable_7f080126 = 2131231014;
		public static int drawable_7f0801bb = 2131231163;
		public static int drawable_7f08022a = 2131231274;
		public static int drawable_7f08027a = 2131231354;
		public static int drawable_7f0802ae = 2131231406;
		public static int drawable_7f080091 = 2131230865;
		public static int drawable_7f0800d6 = 2131230934;
		public static int drawable_7f08012c = 2131231020;
		public static int drawable_7f0801bc = 2131231164;
		public static int drawable_7f08022b = 2131231275;
		public static int drawable_7f08027b = 2131231355;
		public static int drawable_7f0802af = 2131231407;
		public static int drawable_7f080092 = 2131230866;
		public static int drawable_7f0800d7 = 2131230935;
		public static int drawable_7f080130 = 2131231024;
		public static int drawable_7f0801bd = 2131231165;
		public static int drawable_7f08022c = 2131231276;
		public static int drawable_7f08027c = 2131231356;
		public static int drawable_7f0802b0 = 2131231408;
		public static int drawable_7f080093 = 2131230867;
		public static int drawable_7f0800d8 = 2131230936;
		public static int drawable_7f080131 = 2131231025;
		public static int drawable_7f0801be = 2131231166;
		public static int drawable_7f08022d = 2131231277;
		public static int drawable_7f08027d = 2131231357;
		/**
		 * 0x2b1 is 689, so 2131230720 + 689 = 2131231409, the last numbered field before the
		 * fields that read R.drawable, none of which depend on these literals.
		 */
		public static int drawable_7f0802b1 = 2131231409;

		/*
		 * Named fields read by the app's code. Each one is the R id of the resource its callers use it
		 * for (the group name does not always match the resource type).
		 */
		public static final int thumbnailPlaceholder = R.drawable.thumbnail_placeholder;
		/**
		 * Field names here are mostly the R names in camelCase: address_bar_edit_background
		 * becomes addressBarEditBackground. The value is taken from R.drawable rather than written
		 * as a number, so it follows whatever number the resource build gives that drawable.
		 */
		public static final int addressBarEditBackground = R.drawable.address_bar_edit_background;
		/**
		 * The dark variant sits right after its light partner; the two names differ only by Dark,
		 * in the field and in the R name alike, so swapping one field for the other swaps the
		 * drawable.
		 */
		public static final int addressBarEditDarkBackground = R.drawable.address_bar_edit_dark_background;
		public static final int bookmarkTabSelected = R.drawable.bookmark_tab_selected;
		public static final int bookmarkTabUnselected = R.drawable.bookmark_tab_unselected;
		/**
		 * Bottom-bar drawables come in Dark and Light pairs, one pair each for back, forward,
		 * history, home, menu, refresh and share, plus one disabled pair for forward.
		 */
		public static final int bottomBackDark = R.drawable.bottom_back_dark;
		public static final int bottomBackLight = R.drawable.bottom_back_light;
		public static final int bottomForwardDark = R.drawable.bottom_forward_dark;
		/**
		 * Forward is the only bottom-bar action with disabled drawables here,
		 * bottomForwardDisabledDark and bottomForwardDisabledLight; back has no disabled pair in
		 * this holder.
		 */
		public static final int bottomForwardDisabledDark = R.drawable.bottom_forward_disabled_dark;
		public static final int bottomForwardDisabledLight = R.drawable.bottom_forward_disabled_light;
		public static final int bottomForwardLight = R.drawable.bottom_forward_light;
		public static final int bottomHistoryDark = R.drawable.bottom_history_dark;
		public static final int bottomHistoryLight = R.drawable.bottom_history_light;
		public static final int bottomHomeDark = R.drawable.bottom_home_dark;
		public static final int bottomHomeLight = R.drawable.bottom_home_light;
		public static final int bottomMenuDark = R.drawable.bottom_menu_dark;
		public static final int bottomMenuLight = R.drawable.bottom_menu_light;
		public static final int bottomRefreshDark = R.drawable.bottom_refresh_dark;
		public static final int bottomRefreshLight = R.drawable.bottom_refresh_light;
		public static final int bottomShareDark = R.drawable.bottom_share_dark;
		public static final int bottomShareLight = R.drawable.bottom_share_light;
		public static final int cropCorner = R.drawable.crop_corner;
		/**
		 * historyTabSelected and historyTabUnselected follow the same selected and unselected
		 * pattern as the bookmark tab pair above, each reading its own R.drawable.
		 */
		public static final int historyTabSelected = R.drawable.history_tab_selected;
		public static final int historyTabUnselected = R.drawable.history_tab_unselected;
		public static final int navigationBackground = R.drawable.navigation_background;
		public static final int navigationDarkBackground = R.drawable.navigation_dark_background;
		public static final int notificationIcon = R.drawable.notification_icon;
		/**
		 * page_indicator_current and page_indicator_other keep the R spelling instead of
		 * camelCase, and the three rank fields sit between them; field order carries no meaning.
		 */
		public static final int page_indicator_current = R.drawable.page_indicator_current;
		/**
		 * rankDown, rankNew and rankUp read three separate drawables, rank_down, rank_new and
		 * rank_up.
		 */
		public static final int rankDown = R.drawable.rank_down;
		public static final int rankNew = R.drawable.rank_new;
		public static final int rankUp = R.drawable.rank_up;
		public static final int page_indicator_other = R.drawable.page_indicator_other;
		public static final int popupBackground = R.drawable.popup_background;
		/**
		 * reload and stop each have a Dark partner, reloadDark and stopDark, following the same
		 * light and dark pairing as the bottom-bar fields.
		 */
		public static final int reload = R.drawable.reload;
		public static final int reloadDark = R.drawable.reload_dark;
		public static final int stop = R.drawable.stop;
		public static final int stopDark = R.drawable.stop_dark;
		/**
		 * update_button_disabled and update_button_enabled keep snake case; their text colours
		 * live in another holder, as ViewIds.update_text_disabled and ViewIds.update_text_enabled.
		 */
		public static final int update_button_disabled = R.drawable.update_button_disabled;
		public static final int update_button_enabled = R.drawable.update_button_enabled;
    }

	/**
	 * 控件id
	 */
    public static final class ViewIds {

        /**
         * The names here use the 0x7f09 band, which starts at 2130706432 + 0x90000 (589824) =
         * 2131296256. The numbered view fields are interleaved in rows, so neighbouring fields are
         * usually far apart in value.
         */
        private ViewIds() {
            // no instance
        }

		/**
		 * 0x8e is 142, so 2131296256 + 142 = 2131296398.
		 */
		public static int view_7f09008e = 2131296398;
		/**
		 * 0xcc is 204, giving 2131296460, which is 62 above the field before, as 0xcc minus 0x8e
		 * is 62.
		 */
		public static int view_7f0900cc = 2131296460;
		public static int view_7f090146 = 2131296582;
		public static int view_7f0901bd = 2131296701;
		public static int view_7f090278 = 2131296888;
		public static int view_7f090311 = 2131297041;
		public static int view_7f0903ae = 2131297198;
		public static int view_7f0903e2 = 2131297250;
		/**
		 * 0x420 is 1056, so 2131296256 + 1056 = 2131297312.
		 */
		public static int view_7f090420 = 2131297312;
		public static int view_7f09008f = 2131296399;
		public static int view_7f0900cd = 2131296461;
		public static int view_7f090147 = 2131296583;
		public static int view_7f0901be = 2131296702;
		public static int view_7f090279 = 2131296889;
		public static int view_7f090318 = 2131297048;
		public static int view_7f0903af = 2131297199;
		public static int view_7f0903e3 = 2131297251;
		public static int view_7f090421 = 2131297313;
		public static int view_7f090090 = 2131296400;
		public static int view_7f0900ce = 2131296462;
		public static int view_7f09014e = 2131296590;
		public static int view_7f0901c0 = 2131296704;
		public static int view_7f09027a = 2131296890;
		public static int view_7f090319 = 2131297049;
		public static int view_7f0903b0 = 2131297200;
		public static int view_7f0903e4 = 2131297252;
		public static int view_7f090422 = 2131297314;
		public static int view_7f090091 = 2131296401;
		public static int view_7f0900d0 = 2131296464;
		public static int view_7f090154 = 2131296596;
		public static int view_7f0901c2 = 2131296706;
		public static int view_7f09027b = 2131296891;
		public static int view_7f09031a = 2131297050;
		public static int view_7f0903b1 = 2131297201;
		public static int view_7f0903e5 = 2131297253;
		public static int view_7f090423 = 2131297315;
		public static int view_7f090092 = 2131296402;
		public static int view_7f0900d1 = 2131296465;
		public static int view_7f090156 = 2131296598;
		public static int view_7f0901c3 = 2131296707;
		public static int view_7f09027c = 2131296892;
		public static int view_7f090322 = 2131297058;
		public static int view_7f0903b2 = 2131297202;
		public static int view_7f0903e6 = 2131297254;
		public static int view_7f09042b = 2131297323;
		public static int view_7f090093 = 2131296403;
		public static int view_7f0900d3 = 2131296467;
		public static int view_7f090157 = 2131296599;
		public static int view_7f0901c8 = 2131296712;
		public static int view_7f09027d = 2131296893;
		public static int view_7f090323 = 2131297059;
		public static int view_7f0903b3 = 2131297203;
		public static int view_7f0903e7 = 2131297255;
		public static int view_7f09042e = 2131297326;
		public static int view_7f090094 = 2131296404;
		public static int view_7f0900d6 = 2131296470;
		public static int view_7f090158 = 2131296600;
		public static int view_7f0901c9 = 2131296713;
		public static int view_7f09027e = 2131296894;
		public static int view_7f090328 = 2131297064;
		public static int view_7f0903b4 = 2131297204;
		public static int view_7f0903e8 = 2131297256;
		public static int view_7f090435 = 2131297333;
		public static int view_7f090096 = 2131296406;
		public static int view_7f0900d9 = 2131296473;
		public static int view_7f090159 = 2131296601;
		public static int view_7f0901ca = 2131296714;
		public static int view_7f09027f = 2131296895;
		public static int view_7f09033f = 2131297087;
		public static int view_7f0903b5 = 2131297205;
		public static int view_7f0903e9 = 2131297257;
		public static int view_7f090442 = 2131297346;
		public static int view_7f090097 = 2131296407;
		public static int view_7f0900f2 = 2131296498;
		public static int view_7f09015a = 2131296602;
		public static int view_7f090223 = 2131296803;
		public static int view_7f090280 = 2131296896;
		public static int view_7f090340 = 2131297088;
		public static int view_7f0903b6 = 2131297206;
		public static int view_7f0903ea = 2131297258;
		public static int view_7f09044a = 2131297354;
		public static int view_7f090098 = 2131296408;
		public static int view_7f0900f7 = 2131296503;
		public static int view_7f09015b = 2131296603;
		public static int view_7f09022d = 2131296813;
		public static int view_7f090281 = 2131296897;
		public static int view_7f09034d = 2131297101;
		public static int view_7f0903b7 = 2131297207;
		public static int view_7f0903eb = 2131297259;
		public static int view_7f09044d = 2131297357;
		public static int view_7f090099 = 2131296409;
		public static int view_7f0900fc = 2131296508;
		public static int view_7f09015c = 2131296604;
		public static int view_7f09022e = 2131296814;
		public static int view_7f090282 = 2131296898;
		public static int view_7f09034f = 2131297103;
		public static int view_7f0903b8 = 2131297208;
		public static int view_7f0903ec = 2131297260;
		public static int view_7f09044f = 2131297359;
		public static int view_7f09009a = 2131296410;
		public static int view_7f090103 = 2131296515;
		public static int view_7f09015d = 2131296605;
		public static int view_7f09022f = 2131296815;
		public static int view_7f090283 = 2131296899;
		public static int view_7f090355 = 2131297109;
		public static int view_7f0903b9 = 2131297209;
		public static int view_7f0903ed = 2131297261;
		public static int view_7f090450 = 2131297360;
		public static int view_7f09009b = 2131296411;
		public static int view_7f090105 = 2131296517;
		public static int view_7f09015e = 2131296606;
		public static int view_7f090230 = 2131296816;
		public static int view_7f090284 = 2131296900;
		public static int view_7f09035c = 2131297116;
		public static int view_7f0903ba = 2131297210;
		public static int view_7f0903ee = 2131297262;
		public static int view_7f090451 = 2131297361;
		public static int view_7f09009c = 2131296412;
		public static int view_7f090109 = 2131296521;
		public static int view_7f09015f = 2131296607;
		public static int view_7f090231 = 2131296817;
		public static int view_7f090285 = 2131296901;
		public static int view_7f09035d = 2131297117;
		public static int view_7f0903bb = 2131297211;
		public static int view_7f0903ef = 2131297263;
		public static int view_7f090452 = 2131297362;
		public static int view_7f09009d = 2131296413;
		public static int view_7f09010b = 2131296523;
		public static int view_7f090160 = 2131296608;
		public static int view_7f090232 = 2131296818;
		public static int view_7f090286 = 2131296902;
		public static int view_7f09035e = 2131297118;
		public static int view_7f0903bc = 2131297212;
		public static int view_7f0903f0 = 2131297264;
		public static int view_7f090453 = 2131297363;
		public static int view_7f09009e = 2131296414;
		public static int view_7f09010d = 2131296525;
		public static int view_7f090161 = 2131296609;
		public static int view_7f090233 = 2131296819;
		public static int view_7f090287 = 2131296903;
		public static int view_7f090360 = 2131297120;
		public static int view_7f0903bd = 2131297213;
		public static int view_7f0903f1 = 2131297265;
		public static int view_7f090454 = 2131297364;
		public static int view_7f09009f = 2131296415;
		public static int view_7f09010e = 2131296526;
		public static int view_7f090162 = 2131296610;
		public static int view_7f090234 = 2131296820;
		public static int view_7f090288 = 2131296904;
		public static int view_7f090361 = 2131297121;
		public static int view_7f0903be = 2131297214;
		public static int view_7f0903f2 = 2131297266;
		public static int view_7f090455 = 2131297365;
		public static int view_7f0900a0 = 2131296416;
		public static int view_7f09010f = 2131296527;
		public static int view_7f090163 = 2131296611;
		public static int view_7f090235 = 2131296821;
		public static int view_7f090289 = 2131296905;
		public static int view_7f090366 = 2131297126;
		public static int view_7f0903bf = 2131297215;
		public static int view_7f0903f3 = 2131297267;
		public static int view_7f090456 = 2131297366;
		public static int view_7f0900a1 = 2131296417;
		public static int view_7f090110 = 2131296528;
		public static int view_7f090164 = 2131296612;
		public static int view_7f090236 = 2131296822;
		public static int view_7f09028a = 2131296906;
		public static int view_7f090368 = 2131297128;
		public static int view_7f0903c0 = 2131297216;
		public static int view_7f0903f4 = 2131297268;
		public static int view_7f090457 = 2131297367;
		public static int view_7f0900a2 = 2131296418;
		public static int view_7f090111 = 2131296529;
		public static int view_7f09016f = 2131296623;
		public static int view_7f090239 = 2131296825;
		public static int view_7f09028c = 2131296908;
		public static int view_7f090369 = 2131297129;
		public static int view_7f0903c1 = 2131297217;
		public static int view_7f0903f5 = 2131297269;
		public static int view_7f090458 = 2131297368;
		public static int view_7f0900ac = 2131296428;
		public static int view_7f090112 = 2131296530;
		public static int view_7f090170 = 2131296624;
		public static int view_7f09023a = 2131296826;
		public static int view_7f09028f = 2131296911;
		public static int view_7f09036a = 2131297130;
		public static int view_7f0903c2 = 2131297218;
		public static int view_7f0903f6 = 2131297270;
		public static int view_7f090459 = 2131297369;
		public static int view_7f0900ad = 2131296429;
		public static int view_7f090113 = 2131296531;
		public static int view_7f09017f = 2131296639;
		public static int view_7f09023b = 2131296827;
		public static int view_7f090294 = 2131296916;
		public static int view_7f09036b = 2131297131;
		public static int view_7f0903c3 = 2131297219;
		public static int view_7f0903f7 = 2131297271;
		public static int view_7f09045a = 2131297370;
		public static int view_7f0900ae = 2131296430;
		public static int view_7f090114 = 2131296532;
		public static int view_7f090180 = 2131296640;
		public static int view_7f09023c = 2131296828;
		public static int view_7f090295 = 2131296917;
		public static int view_7f09036c = 2131297132;
		public static int view_7f0903c4 = 2131297220;
		public static int view_7f0903f8 = 2131297272;
		public static int view_7f09045b = 2131297371;
		public static int view_7f0900af = 2131296431;
		public static int view_7f090115 = 2131296533;
		public static int view_7f090183 = 2131296643;
		public static int view_7f09023d = 2131296829;
		public static int view_7f090297 = 2131296919;
		public static int view_7f09036d = 2131297133;
		public static int view_7f0903c5 = 2131297221;
		public static int view_7f0903f9 = 2131297273;
		public static int view_7f09046c = 2131297388;
		public static int view_7f0900b0 = 2131296432;
		public static int view_7f090116 = 2131296534;
		public static int view_7f090186 = 2131296646;
		public static int view_7f09023e = 2131296830;
		public static int view_7f09029b = 2131296923;
		public static int view_7f090372 = 2131297138;
		public static int view_7f0903c6 = 2131297222;
		public static int view_7f0903fa = 2131297274;
		public static int view_7f09047d = 2131297405;
		public static int view_7f0900b1 = 2131296433;
		public static int view_7f090117 = 2131296535;
		public static int view_7f090187 = 2131296647;
		public static int view_7f09023f = 2131296831;
		public static int view_7f0902a0 = 2131296928;
		public static int view_7f090376 = 2131297142;
		public static int view_7f0903c7 = 2131297223;
		public static int view_7f0903fb = 2131297275;
		public static int view_7f090481 = 2131297409;
		/**
		 * 0x31 is 49, giving 2131296256 + 49 = 2131296305, the smallest entry among this holder's
		 * names.
		 */
		public static int view_7f090031 = 2131296305;
		public static int view_7f0900b2 = 2131296434;
		public static int view_7f090118 = 2131296536;
		public static int view_7f090188 = 2131296648;
		public static int view_7f090240 = 2131296832;
		public static int view_7f0902a1 = 2131296929;
		public static int view_7f090383 = 2131297155;
		public static int view_7f0903c8 = 2131297224;
		public static int view_7f0903fc = 2131297276;
		public static int view_7f090483 = 2131297411;
		public static int view_7f090033 = 2131296307;
		public static int view_7f0900b3 = 2131296435;
		public static int view_7f090119 = 2131296537;
		public static int view_7f090189 = 2131296649;
		public static int view_7f090241 = 2131296833;
		public static int view_7f0902a2 = 2131296930;
		public static int view_7f090385 = 2131297157;
		public static int view_7f0903c9 = 2131297225;
		public static int view_7f0903fd = 2131297277;
		public static int view_7f090489 = 2131297417;
		public static int view_7f090034 = 2131296308;
		public static int view_7f0900b4 = 2131296436;
		public static int view_7f09011a = 2131296538;
		public static int view_7f09018d = 2131296653;
		public static int view_7f090244 = 2131296836;
		public static int view_7f0902a4 = 2131296932;
		public static int view_7f090386 = 2131297158;
		public static int view_7f0903ca = 2131297226;
		public static int view_7f0903fe = 2131297278;
		public static int view_7f090497 = 2131297431;
		public static int view_7f090035 = 2131296309;
		public static int view_7f0900b5 = 2131296437;
		public static int view_7f09011b = 2131296539;
		public static int view_7f09018e = 2131296654;
		public static int view_7f090245 = 2131296837;
		public static int view_7f0902a5 = 2131296933;
		public static int view_7f090387 = 2131297159;
		public static int view_7f0903cb = 2131297227;
		public static int view_7f0903ff = 2131297279;
		public static int view_7f090498 = 2131297432;
		public static int view_7f090038 = 2131296312;
		public static int view_7f0900b6 = 2131296438;
		public static int view_7f09011c = 2131296540;
		public static int view_7f09018f = 2131296655;
		public static int view_7f090246 = 2131296838;
		public static int view_7f0902a6 = 2131296934;
		public static int view_7f090388 = 2131297160;
		public static int view_7f0903cc = 2131297228;
		public static int view_7f090400 = 2131297280;
		public static int view_7f090499 = 2131297433;
		public static int view_7f090055 = 2131296341;
		public static int view_7f0900b7 = 2131296439;
		public static int view_7f09011d = 2131296541;
		public static int view_7f090190 = 2131296656;
		public static int view_7f090247 = 2131296839;
		public static int view_7f0902a7 = 2131296935;
		public static int view_7f090389 = 2131297161;
		public static int view_7f0903cd = 2131297229;
		public static int view_7f090401 = 2131297281;
		public static int view_7f09049a = 2131297434;
		public static int view_7f09005d = 2131296349;
		public static int view_7f0900b8 = 2131296440;
		public static int view_7f09011e = 2131296542;
		public static int view_7f090191 = 2131296657;
		public static int view_7f090248 = 2131296840;
		public static int view_7f0902a8 = 2131296936;
		public static int view_7f09038a = 2131297162;
		public static int view_7f0903ce = 2131297230;
		public static int view_7f090402 = 2131297282;
		public static int view_7f09049b = 2131297435;
		public static int view_7f09005e = 2131296350;
		public static int view_7f0900b9 = 2131296441;
		public static int view_7f09011f = 2131296543;
		public static int view_7f090192 = 2131296658;
		public static int view_7f090249 = 2131296841;
		public static int view_7f0902a9 = 2131296937;
		public static int view_7f09038d = 2131297165;
		public static int view_7f0903cf = 2131297231;
		public static int view_7f090403 = 2131297283;
		/**
		 * 0x4a2 is 1186, so 2131296256 + 1186 = 2131297442.
		 */
		public static int view_7f0904a2 = 2131297442;
		public static int view_7f09005f = 2131296351;
		public static int view_7f0900ba = 2131296442;
		public static int view_7f090120 = 2131296544;
		public static int view_7f090193 = 2131296659;
		public static int view_7f09024a = 2131296842;
		public static int view_7f0902b7 = 2131296951;
		public static int view_7f090392 = 2131297170;
		public static int view_7f0903d0 = 2131297232;
		public static int view_7f090404 = 2131297284;
		public static int view_7f0904a5 = 2131297445;
		public static int view_7f090060 = 2131296352;
		public static int view_7f0900bb = 2131296443;
		public static int view_7f090121 = 2131296545;
		public static int view_7f090194 = 2131296660;
		public static int view_7f09024b = 2131296843;
		public static int view_7f0902b8 = 2131296952;
		public static int view_7f090393 = 2131297171;
		public static int view_7f0903d1 = 2131297233;
		public static int view_7f090405 = 2131297285;
		public static int view_7f0904a6 = 2131297446;
		public static int view_7f090063 = 2131296355;
		public static int view_7f0900bc = 2131296444;
		public static int view_7f090122 = 2131296546;
		public static int view_7f090195 = 2131296661;
		public static int view_7f09024c = 2131296844;
		public static int view_7f0902b9 = 2131296953;
		public static int view_7f090395 = 2131297173;
		public static int view_7f0903d2 = 2131297234;
		public static int view_7f090406 = 2131297286;
		public static int view_7f0904a7 = 2131297447;
		public static int view_7f09006e = 2131296366;
		public static int view_7f0900bd = 2131296445;
		public static int view_7f090123 = 2131296547;
		public static int view_7f090198 = 2131296664;
		public static int view_7f09024d = 2131296845;
		public static int view_7f0902ba = 2131296954;
		public static int view_7f090397 = 2131297175;
		public static int view_7f0903d3 = 2131297235;
		public static int view_7f090407 = 2131297287;
		public static int view_7f0904b3 = 2131297459;
		public static int view_7f09006f = 2131296367;
		public static int view_7f0900be = 2131296446;
		public static int view_7f090128 = 2131296552;
		public static int view_7f090199 = 2131296665;
		public static int view_7f09024e = 2131296846;
		public static int view_7f0902bb = 2131296955;
		public static int view_7f09039d = 2131297181;
		public static int view_7f0903d4 = 2131297236;
		public static int view_7f090408 = 2131297288;
		public static int view_7f0904b4 = 2131297460;
		public static int view_7f090075 = 2131296373;
		public static int view_7f0900bf = 2131296447;
		public static int view_7f09012b = 2131296555;
		public static int view_7f09019b = 2131296667;
		public static int view_7f09025b = 2131296859;
		public static int view_7f0902c0 = 2131296960;
		public static int view_7f0903a1 = 2131297185;
		public static int view_7f0903d5 = 2131297237;
		public static int view_7f090409 = 2131297289;
		public static int view_7f0904b5 = 2131297461;
		public static int view_7f090079 = 2131296377;
		public static int view_7f0900c0 = 2131296448;
		public static int view_7f09012c = 2131296556;
		public static int view_7f0901a0 = 2131296672;
		public static int view_7f09025c = 2131296860;
		public static int view_7f0902d9 = 2131296985;
		public static int view_7f0903a2 = 2131297186;
		public static int view_7f0903d6 = 2131297238;
		public static int view_7f09040a = 2131297290;
		public static int view_7f0904b6 = 2131297462;
		public static int view_7f09007b = 2131296379;
		public static int view_7f0900c1 = 2131296449;
		public static int view_7f09012d = 2131296557;
		public static int view_7f0901a1 = 2131296673;
		public static int view_7f090260 = 2131296864;
		public static int view_7f0902da = 2131296986;
		public static int view_7f0903a3 = 2131297187;
		public static int view_7f0903d7 = 2131297239;
		public static int view_7f09040b = 2131297291;
		public static int view_7f0904b7 = 2131297463;
		public static int view_7f09007c = 2131296380;
		public static int view_7f0900c2 = 2131296450;
		public static int view_7f090133 = 2131296563;
		public static int view_7f0901a6 = 2131296678;
		public static int view_7f090261 = 2131296865;
		public static int view_7f0902db = 2131296987;
		public static int view_7f0903a4 = 2131297188;
		public static int view_7f0903d8 = 2131297240;
		public static int view_7f09040c = 2131297292;
		public static int view_7f0904b8 = 2131297464;
		public static int view_7f090085 = 2131296389;
		public static int view_7f0900c3 = 2131296451;
		public static int view_7f090134 = 2131296564;
		public static int view_7f0901a7 = 2131296679;
		public static int view_7f090262 = 2131296866;
		public static int view_7f0902dc = 2131296988;
		public static int view_7f0903a5 = 2131297189;
		public static int view_7f0903d9 = 2131297241;
		public static int view_7f09040d = 2131297293;
		public static int view_7f0904b9 = 2131297465;
		public static int view_7f090086 = 2131296390;
		public static int view_7f0900c4 = 2131296452;
		public static int view_7f090136 = 2131296566;
		public static int view_7f0901a8 = 2131296680;
		public static int view_7f090263 = 2131296867;
		public static int view_7f0902de = 2131296990;
		public static int view_7f0903a6 = 2131297190;
		public static int view_7f0903da = 2131297242;
		public static int view_7f09040e = 2131297294;
		public static int view_7f0904ba = 2131297466;
		public static int view_7f090087 = 2131296391;
		public static int view_7f0900c5 = 2131296453;
		public static int view_7f09013a = 2131296570;
		public static int view_7f0901a9 = 2131296681;
		public static int view_7f090264 = 2131296868;
		public static int view_7f090300 = 2131297024;
		public static int view_7f0903a7 = 2131297191;
		public static int view_7f0903db = 2131297243;
		public static int view_7f09040f = 2131297295;
		public static int view_7f0904bb = 2131297467;
		public static int view_7f090088 = 2131296392;
		public static int view_7f0900c6 = 2131296454;
		public static int view_7f09013b = 2131296571;
		public static int view_7f0901aa = 2131296682;
		public static int view_7f090265 = 2131296869;
		public static int view_7f090301 = 2131297025;
		public static int view_7f0903a8 = 2131297192;
		public static int view_7f0903dc = 2131297244;
		public static int view_7f090410 = 2131297296;
		public static int view_7f0904bc = 2131297468;
		public static int view_7f090089 = 2131296393;
		public static int view_7f0900c7 = 2131296455;
		public static int view_7f09013c = 2131296572;
		public static int view_7f0901ab = 2131296683;
		public static int view_7f090272 = 2131296882;
		public static int view_7f090308 = 2131297032;
		public static int view_7f0903a9 = 2131297193;
		public static int view_7f0903dd = 2131297245;
		public static int view_7f090411 = 2131297297;
		public static int view_7f0904bd = 2131297469;
		public static int view_7f09008a = 2131296394;
		public static int view_7f0900c8 = 2131296456;
		public static int view_7f090142 = 2131296578;
		public static int view_7f0901ac = 2131296684;
		public static int view_7f090273 = 2131296883;
		public static int view_7f09030a = 2131297034;
		public static int view_7f0903aa = 2131297194;
		public static int view_7f0903de = 2131297246;
		public static int view_7f090419 = 2131297305;
		public static int view_7f0904be = 2131297470;
		public static int view_7f09008b = 2131296395;
		public static int view_7f0900c9 = 2131296457;
		public static int view_7f090143 = 2131296579;
		public static int view_7f0901ad = 2131296685;
		public static int view_7f090274 = 2131296884;
		public static int view_7f09030e = 2131297038;
		public static int view_7f0903ab = 2131297195;
		public static int view_7f0903df = 2131297247;
		public static int view_7f09041d = 2131297309;
		public static int view_7f0904bf = 2131297471;
		public static int view_7f09008c = 2131296396;
		public static int view_7f0900ca = 2131296458;
		public static int view_7f090144 = 2131296580;
		public static int view_7f0901ae = 2131296686;
		public static int view_7f090275 = 2131296885;
		public static int view_7f09030f = 2131297039;
		public static int view_7f0903ac = 2131297196;
		public static int view_7f0903e0 = 2131297248;
		public static int view_7f09041e = 2131297310;
		public static int view_7f0904c0 = 2131297472;
		public static int view_7f09008d = 2131296397;
		public static int view_7f0900cb = 2131296459;
		public static int view_7f090145 = 2131296581;
		public static int view_7f0901af = 2131296687;
		public static int view_7f090277 = 2131296887;
		public static int view_7f090310 = 2131297040;
		public static int view_7f0903ad = 2131297197;
		public static int view_7f0903e1 = 2131297249;
		public static int view_7f09041f = 2131297311;
		/**
		 * 0x4c1 is 1217, giving 2131296256 + 1217 = 2131297473, the highest entry among this
		 * holder's names.
		 */
		public static int view_7f0904c1 = 2131297473;

		/*
		 * Named fields read by the app's code. Each one is the R id of the resource its callers use it
		 * for (the group name does not always match the resource type).
		 */
		public static final int addressBarBackground = R.color.addressBarBackground;
		/**
		 * The named section here mixes two resource types: the addressBar, bottomBar,
		 * notificationColor, rank text, swipeRefreshColor, tab text and update_text fields come
		 * from R.color, and every other field comes from R.id, so the right lookup depends on the
		 * field, not on the holder.
		 */
		public static final int addressBarDarkBackground = R.color.addressBarDarkBackground;
		public static final int addressBarDarkDivider = R.color.addressBarDarkDivider;
		public static final int addressBarDarkText = R.color.addressBarDarkText;
		public static final int addressBarDivider = R.color.addressBarDivider;
		public static final int addressBarEditorText = R.color.addressBarEditorText;
		public static final int addressBarNavigationCountText = R.color.addressBarNavigationCountText;
		public static final int bottomBarBackgroundDark = R.color.bottomBarBackgroundDark;
		public static final int bottomBarBackgroundLight = R.color.bottomBarBackgroundLight;
		public static final int bottomBarLineDark = R.color.bottomBarLineDark;
		public static final int bottomBarLineLight = R.color.bottomBarLineLight;
		/**
		 * cancel and confirm here are view ids; StringIds carries cancel_button, cancel_text,
		 * confirm_button and confirm_text as separate ids, so the same words reach different views
		 * depending on the holder.
		 */
		public static final int cancel = R.id.cancel;
		public static final int cancel_title = R.id.cancel_title;
		public static final int confirm = R.id.confirm;
		/**
		 * ViewIds.confirm_title is an R.id, while StyleIds.confirm_title is an R.string with the
		 * same simple name; code that imports both has to qualify the name.
		 */
		public static final int confirm_title = R.id.confirm_title;
		public static final int description = R.id.description;
		public static final int divider = R.id.divider;
		public static final int first_container = R.id.first_container;
		public static final int first_layout = R.id.first_layout;
		/**
		 * The three option-image fields read R ids with other names: first_option_image is
		 * dark_mode_button, second_option_image is light_mode_button and third_option_image is
		 * system_mode_button, so searching layouts for the field name does not find the view.
		 */
		public static final int first_option_image = R.id.dark_mode_button;
		public static final int first_text = R.id.first_text;
		/**
		 * The history fields map one to one onto R ids of the same name, eight of them from
		 * historyContent to historyUrlRow.
		 */
		public static final int historyContent = R.id.historyContent;
		public static final int historyDate = R.id.historyDate;
		public static final int historyDelete = R.id.historyDelete;
		public static final int historyDivider = R.id.historyDivider;
		public static final int historyOpen = R.id.historyOpen;
		public static final int historyTitle = R.id.historyTitle;
		public static final int historyUrl = R.id.historyUrl;
		public static final int historyUrlRow = R.id.historyUrlRow;
		public static final int message = R.id.message;
		/**
		 * A colour id among view ids, like rankNormalText and rankTopText after it; it suits a
		 * colour lookup, not findViewById.
		 */
		public static final int notificationColor = R.color.notificationColor;
		public static final int rankNormalText = R.color.rankNormalText;
		public static final int rankTopText = R.color.rankTopText;
		public static final int second_container = R.id.second_container;
		public static final int second_layout = R.id.second_layout;
		/**
		 * Reads light_mode_button, the second of the three option views, which sits between the
		 * dark and system mode views in this mapping.
		 */
		public static final int second_option_image = R.id.light_mode_button;
		public static final int setting_title_bar = R.id.setting_title_bar;
		public static final int sub_text = R.id.sub_text;
		/**
		 * swipeRefreshColor is a colour; the views named swipeContainer and swipe_container are
		 * separate ids kept in StringIds.
		 */
		public static final int swipeRefreshColor = R.color.swipeRefreshColor;
		public static final int tabSelectedText = R.color.tabSelectedText;
		public static final int tabUnselectedText = R.color.tabUnselectedText;
		/**
		 * Reads system_mode_button, the third of the option views; the field name and the R name
		 * share no words.
		 */
		public static final int third_option_image = R.id.system_mode_button;
		public static final int title = R.id.title;
		/**
		 * The five ucDialog fields read R ids whose names start with web, not with ucDialog:
		 * ucDialogCancel resolves to the view whose id is webViewOneTouchTxt, so a rename on
		 * either side has to keep each pair together.
		 */
		public static final int ucDialogCancel = R.id.webViewOneTouchTxt; // dialogUcDonotshowBtn
		public static final int ucDialogClose = R.id.webCaptureBtn; // dialogUcDonotshowContainer
		public static final int ucDialogDismiss = R.id.webClearTxt; // dialogUcDonotshow
		/**
		 * ucDialogHide reads webViewOneTouch while ucDialogCancel reads webViewOneTouchTxt; the
		 * two R names differ only by the Txt ending.
		 */
		public static final int ucDialogHide = R.id.webViewOneTouch; // dialogUcLater
		public static final int ucDialogInstall = R.id.webClearBtn; // dialogUcInstall
		/**
		 * Colour ids for the two update text states, which pair by name with
		 * DrawableIds.update_button_disabled and DrawableIds.update_button_enabled.
		 */
		public static final int update_text_disabled = R.color.update_text_disabled;
		public static final int update_text_enabled = R.color.update_text_enabled;
    }

	/**
	 * 布局id
	 */
    public static final class LayoutIds {

        /**
         * The names here use the 0x7f0c band, which starts at 2130706432 + 0xc0000 (786432) =
         * 2131492864.
         */
        private LayoutIds() {
            // no instance
        }

		/**
		 * 0x38 is 56, so 2131492864 + 56 = 2131492920.
		 */
		public static int layout_7f0c0038 = 2131492920;
		/**
		 * 0xfe is 254, giving 2131492864 + 254 = 2131493118; the fields alternate between a low
		 * run near 0x38 and a high run near 0xfe.
		 */
		public static int layout_7f0c00fe = 2131493118;
		public static int layout_7f0c0039 = 2131492921;
		public static int layout_7f0c00ff = 2131493119;
		public static int layout_7f0c003a = 2131492922;
		/**
		 * 0x100 is 256, so 2131492864 + 256 = 2131493120, two above entry 0xfe on the same high
		 * run.
		 */
		public static int layout_7f0c0100 = 2131493120;
		public static int layout_7f0c003b = 2131492923;
		public static int layout_7f0c0101 = 2131493121;
		public static int layout_7f0c003d = 2131492925;
		public static int layout_7f0c0105 = 2131493125;
		public static int layout_7f0c003e = 2131492926;
		public static int layout_7f0c0106 = 2131493126;
		public static int layout_7f0c003f = 2131492927;
		public static int layout_7f0c0107 = 2131493127;
		public static int layout_7f0c0040 = 2131492928;
		public static int layout_7f0c0108 = 2131493128;
		public static int layout_7f0c0041 = 2131492929;
		public static int layout_7f0c0109 = 2131493129;
		public static int layout_7f0c0044 = 2131492932;
		public static int layout_7f0c010a = 2131493130;
		public static int layout_7f0c0045 = 2131492933;
		public static int layout_7f0c0046 = 2131492934;
		/**
		 * From entry 0x5c to entry 0x6a the fields run one after another without alternating
		 * between two runs.
		 */
		public static int layout_7f0c005c = 2131492956;
		public static int layout_7f0c005d = 2131492957;
		public static int layout_7f0c005e = 2131492958;
		public static int layout_7f0c005f = 2131492959;
		public static int layout_7f0c0060 = 2131492960;
		public static int layout_7f0c0061 = 2131492961;
		public static int layout_7f0c0062 = 2131492962;
		public static int layout_7f0c0063 = 2131492963;
		public static int layout_7f0c0064 = 2131492964;
		public static int layout_7f0c0065 = 2131492965;
		public static int layout_7f0c0066 = 2131492966;
		public static int layout_7f0c0067 = 2131492967;
		/**
		 * 0x69 is 105, so 2131492864 + 105 = 2131492969; entry 0x68 is skipped between the field
		 * before and this one.
		 */
		public static int layout_7f0c0069 = 2131492969;
		public static int layout_7f0c006a = 2131492970;
		/**
		 * 0x1c is 28, giving 2131492864 + 28 = 2131492892, the smallest entry among this holder's
		 * names; alternation resumes from here.
		 */
		public static int layout_7f0c001c = 2131492892;
		public static int layout_7f0c006b = 2131492971;
		public static int layout_7f0c001f = 2131492895;
		public static int layout_7f0c006c = 2131492972;
		public static int layout_7f0c0020 = 2131492896;
		public static int layout_7f0c006d = 2131492973;
		public static int layout_7f0c0021 = 2131492897;
		public static int layout_7f0c006e = 2131492974;
		public static int layout_7f0c0022 = 2131492898;
		public static int layout_7f0c006f = 2131492975;
		public static int layout_7f0c0023 = 2131492899;
		public static int layout_7f0c0070 = 2131492976;
		public static int layout_7f0c0024 = 2131492900;
		public static int layout_7f0c0071 = 2131492977;
		public static int layout_7f0c0025 = 2131492901;
		public static int layout_7f0c00a2 = 2131493026;
		public static int layout_7f0c0026 = 2131492902;
		public static int layout_7f0c00a5 = 2131493029;
		public static int layout_7f0c0027 = 2131492903;
		public static int layout_7f0c00a6 = 2131493030;
		public static int layout_7f0c0028 = 2131492904;
		public static int layout_7f0c00a7 = 2131493031;
		public static int layout_7f0c0029 = 2131492905;
		public static int layout_7f0c00a8 = 2131493032;
		public static int layout_7f0c002a = 2131492906;
		public static int layout_7f0c00a9 = 2131493033;
		public static int layout_7f0c002b = 2131492907;
		public static int layout_7f0c00aa = 2131493034;
		public static int layout_7f0c002c = 2131492908;
		public static int layout_7f0c00ab = 2131493035;
		public static int layout_7f0c002d = 2131492909;
		public static int layout_7f0c00ac = 2131493036;
		public static int layout_7f0c002e = 2131492910;
		/**
		 * 0xe4 is 228, so 2131492864 + 228 = 2131493092.
		 */
		public static int layout_7f0c00e4 = 2131493092;
		public static int layout_7f0c002f = 2131492911;
		public static int layout_7f0c00e9 = 2131493097;
		public static int layout_7f0c0030 = 2131492912;
		public static int layout_7f0c00f6 = 2131493110;
		public static int layout_7f0c0031 = 2131492913;
		public static int layout_7f0c00f7 = 2131493111;
		public static int layout_7f0c0032 = 2131492914;
		public static int layout_7f0c00f8 = 2131493112;
		public static int layout_7f0c0033 = 2131492915;
		public static int layout_7f0c00f9 = 2131493113;
		public static int layout_7f0c0034 = 2131492916;
		public static int layout_7f0c00fa = 2131493114;
		public static int layout_7f0c0035 = 2131492917;
		public static int layout_7f0c00fb = 2131493115;
		public static int layout_7f0c0036 = 2131492918;
		public static int layout_7f0c00fc = 2131493116;
		public static int layout_7f0c0037 = 2131492919;
		/**
		 * 0xfd is 253, so 2131492864 + 253 = 2131493117, one below layout_7f0c00fe.
		 */
		public static int layout_7f0c00fd = 2131493117;

		/*
		 * Named fields read by the app's code. Each one is the R id of the resource its callers use it
		 * for (the group name does not always match the resource type).
		 */
		public static final int activity_portal = R.layout.activity_portal;
		/**
		 * dialog_close reads R.layout.setting_browser_already_default, the same int as
		 * MenuIds.SETTING_BROWSER_ALREADY_DEFAULT, so the two ids compare equal.
		 */
		public static final int dialog_close = R.layout.setting_browser_already_default;
		/**
		 * dialog_confirm equals MenuIds.DIALOG_CUSTOM_TITLE_SINGLE_BUTTON_LAYOUT; the field name
		 * does not echo the layout name.
		 */
		public static final int dialog_confirm = R.layout.dialog_custom_title_single_button_layout;
		/**
		 * item_keyword reads the autocomplete row layout, the same value as
		 * MenuIds.ADDRESS_BOX_AUTOCOMPLETE_LIST_ROW.
		 */
		public static final int item_keyword = R.layout.address_box_autocomplete_list_row;
		/**
		 * list_item equals MenuIds.BOOKMARK_LIST_ROW_NEW, the bookmark list row layout.
		 */
		public static final int list_item = R.layout.bookmark_list_row_new;
		/**
		 * The four notification_items fields come from R.array, not R.layout, so they go to an
		 * array getter rather than to inflation; their suffixes 0 to 3 match the
		 * notification_item_title fields in StyleIds only by name.
		 */
		public static final int notification_items_0 = R.array.notification_items_0;
		public static final int notification_items_1 = R.array.notification_items_1;
		public static final int notification_items_2 = R.array.notification_items_2;
		public static final int notification_items_3 = R.array.notification_items_3;
		/**
		 * onboarding reads intro_main, the same value as MenuIds.INTRO_MAIN.
		 */
		public static final int onboarding = R.layout.intro_main;
		/**
		 * view_model equals MenuIds.setting_browser_data and
		 * MenuIds.ACTIVITY_SETTING_BROWSER_DATA, three names for one layout.
		 */
		public static final int view_model = R.layout.activity_setting_browser_data;
    }

	/**
	 * 图标id
	 */
    public static final class MipmapIds {

        /**
         * The names here use the 0x7f0e band, which starts at 2130706432 + 0xe0000 (917504) =
         * 2131623936.
         */
        private MipmapIds() {
            // no instance
        }

		/**
		 * Entry zero, so the value is the band start itself, 2131623936; the next field is that
		 * plus one.
		 */
		public static int mipmap_7f0e0000 = 2131623936;
		public static int mipmap_7f0e0001 = 2131623937;
    }

	/**
	 * 导航id
	 */
    public static final class NavigationIds {

        /**
         * The names here use the 0x7f0f band, which starts at 2130706432 + 0xf0000 (983040) =
         * 2131689472.
         */
        private NavigationIds() {
            // no instance
        }

		/**
		 * Entry 1 gives 2131689472 + 1 = 2131689473; entry zero has no field here, and the three
		 * fields cover entries 1 to 3.
		 */
		public static int navigation_7f0f0001 = 2131689473;
		public static int navigation_7f0f0002 = 2131689474;
		public static int navigation_7f0f0003 = 2131689475;
    }

	/**
	 * 原始资源id
	 */
    public static final class RawIds {

        /**
         * The names here use the 0x7f11 band, which starts at 2130706432 + 0x110000 (1114112) =
         * 2131820544.
         */
        private RawIds() {
            // no instance
        }

		/**
		 * Entry 5 gives 2131820544 + 5 = 2131820549; the three fields cover entries 5 to 7. The
		 * raw holder near the end of this file reads R.raw directly instead of using literals.
		 */
		public static int raw_7f110005 = 2131820549;
		public static int raw_7f110006 = 2131820550;
		public static int raw_7f110007 = 2131820551;
    }

	/**
	 * 文本id
	 */
    public static final class StringIds {

        /**
         * The names here use the 0x7f12 band, which starts at 2130706432 + 0x120000 (1179648) =
         * 2131886080.
         */
        private StringIds() {
            // no instance
        }

		/**
		 * 0x37 is 55, so 2131886080 + 55 = 2131886135.
		 */
		public static int string_7f120037 = 2131886135;
		/**
		 * 0x78 is 120, giving 2131886200, which is 65 above the field before, as 0x78 minus 0x37
		 * is 65.
		 */
		public static int string_7f120078 = 2131886200;
		public static int string_7f1200d6 = 2131886294;
		public static int string_7f120197 = 2131886487;
		public static int string_7f120227 = 2131886631;
		public static int string_7f120266 = 2131886694;
		public static int string_7f12029a = 2131886746;
		public static int string_7f1202ce = 2131886798;
		public static int string_7f120302 = 2131886850;
		public static int string_7f120045 = 2131886149;
		public static int string_7f120079 = 2131886201;
		public static int string_7f1200d7 = 2131886295;
		public static int string_7f120198 = 2131886488;
		public static int string_7f120228 = 2131886632;
		public static int string_7f120267 = 2131886695;
		public static int string_7f12029b = 2131886747;
		public static int string_7f1202cf = 2131886799;
		public static int string_7f120303 = 2131886851;
		public static int string_7f120046 = 2131886150;
		public static int string_7f12007a = 2131886202;
		public static int string_7f1200d8 = 2131886296;
		public static int string_7f120199 = 2131886489;
		public static int string_7f120229 = 2131886633;
		public static int string_7f120268 = 2131886696;
		public static int string_7f12029c = 2131886748;
		public static int string_7f1202d0 = 2131886800;
		public static int string_7f120304 = 2131886852;
		public static int string_7f120047 = 2131886151;
		public static int string_7f12007b = 2131886203;
		public static int string_7f1200d9 = 2131886297;
		public static int string_7f1201d8 = 2131886552;
		public static int string_7f12022a = 2131886634;
		public static int string_7f120269 = 2131886697;
		public static int string_7f12029d = 2131886749;
		public static int string_7f1202d1 = 2131886801;
		public static int string_7f120305 = 2131886853;
		public static int string_7f120048 = 2131886152;
		public static int string_7f12007c = 2131886204;
		public static int string_7f1200da = 2131886298;
		public static int string_7f1201d9 = 2131886553;
		public static int string_7f12022b = 2131886635;
		public static int string_7f12026a = 2131886698;
		public static int string_7f12029e = 2131886750;
		public static int string_7f1202d2 = 2131886802;
		public static int string_7f120306 = 2131886854;
		public static int string_7f120049 = 2131886153;
		public static int string_7f12007d = 2131886205;
		public static int string_7f1200db = 2131886299;
		public static int string_7f1201da = 2131886554;
		public static int string_7f12022c = 2131886636;
		public static int string_7f12026b = 2131886699;
		public static int string_7f12029f = 2131886751;
		public static int string_7f1202d3 = 2131886803;
		public static int string_7f120307 = 2131886855;
		public static int string_7f12004a = 2131886154;
		public static int string_7f12007e = 2131886206;
		public static int string_7f1200dc = 2131886300;
		public static int string_7f1201db = 2131886555;
		public static int string_7f12022d = 2131886637;
		public static int string_7f12026c = 2131886700;
		public static int string_7f1202a0 = 2131886752;
		public static int string_7f1202d4 = 2131886804;
		public static int string_7f120308 = 2131886856;
		public static int string_7f12004b = 2131886155;
		public static int string_7f12007f = 2131886207;
		public static int string_7f1200dd = 2131886301;
		public static int string_7f1201dc = 2131886556;
		public static int string_7f12022e = 2131886638;
		public static int string_7f12026d = 2131886701;
		public static int string_7f1202a1 = 2131886753;
		public static int string_7f1202d5 = 2131886805;
		public static int string_7f120309 = 2131886857;
		public static int string_7f12004c = 2131886156;
		public static int string_7f120080 = 2131886208;
		public static int string_7f1200de = 2131886302;
		public static int string_7f1201e0 = 2131886560;
		public static int string_7f12022f = 2131886639;
		public static int string_7f12026e = 2131886702;
		public static int string_7f1202a2 = 2131886754;
		public static int string_7f1202d6 = 2131886806;
		public static int string_7f12030a = 2131886858;
		public static int string_7f12004d = 2131886157;
		public static int string_7f120081 = 2131886209;
		public static int string_7f1200df = 2131886303;
		public static int string_7f1201ec = 2131886572;
		public static int string_7f120230 = 2131886640;
		public static int string_7f12026f = 2131886703;
		public static int string_7f1202a3 = 2131886755;
		public static int string_7f1202d7 = 2131886807;
		public static int string_7f12030b = 2131886859;
		public static int string_7f12004e = 2131886158;
		public static int string_7f120082 = 2131886210;
		public static int string_7f1200e0 = 2131886304;
		public static int string_7f1201ed = 2131886573;
		public static int string_7f120231 = 2131886641;
		public static int string_7f120270 = 2131886704;
		public static int string_7f1202a4 = 2131886756;
		public static int string_7f1202d8 = 2131886808;
		public static int string_7f12030c = 2131886860;
		public static int string_7f12004f = 2131886159;
		public static int string_7f120083 = 2131886211;
		public static int string_7f1200e1 = 2131886305;
		public static int string_7f1201ee = 2131886574;
		public static int string_7f120232 = 2131886642;
		public static int string_7f120271 = 2131886705;
		public static int string_7f1202a5 = 2131886757;
		public static int string_7f1202d9 = 2131886809;
		public static int string_7f12030d = 2131886861;
		public static int string_7f120050 = 2131886160;
		public static int string_7f120084 = 2131886212;
		public static int string_7f1200e2 = 2131886306;
		public static int string_7f1201ef = 2131886575;
		public static int string_7f12023a = 2131886650;
		public static int string_7f120272 = 2131886706;
		public static int string_7f1202a6 = 2131886758;
		public static int string_7f1202da = 2131886810;
		public static int string_7f12030e = 2131886862;
		public static int string_7f120051 = 2131886161;
		public static int string_7f120085 = 2131886213;
		public static int string_7f1200e3 = 2131886307;
		public static int string_7f1201f0 = 2131886576;
		public static int string_7f12023b = 2131886651;
		public static int string_7f120273 = 2131886707;
		public static int string_7f1202a7 = 2131886759;
		public static int string_7f1202db = 2131886811;
		public static int string_7f12030f = 2131886863;
		public static int string_7f120052 = 2131886162;
		public static int string_7f120086 = 2131886214;
		public static int string_7f1200e4 = 2131886308;
		public static int string_7f1201f1 = 2131886577;
		public static int string_7f12023c = 2131886652;
		public static int string_7f120274 = 2131886708;
		public static int string_7f1202a8 = 2131886760;
		public static int string_7f1202dc = 2131886812;
		public static int string_7f120310 = 2131886864;
		public static int string_7f120053 = 2131886163;
		public static int string_7f120087 = 2131886215;
		public static int string_7f1200e6 = 2131886310;
		public static int string_7f1201f2 = 2131886578;
		public static int string_7f12023e = 2131886654;
		public static int string_7f120275 = 2131886709;
		public static int string_7f1202a9 = 2131886761;
		public static int string_7f1202dd = 2131886813;
		public static int string_7f120311 = 2131886865;
		public static int string_7f120054 = 2131886164;
		public static int string_7f12008e = 2131886222;
		public static int string_7f1200e7 = 2131886311;
		public static int string_7f1201f3 = 2131886579;
		public static int string_7f120242 = 2131886658;
		public static int string_7f120276 = 2131886710;
		public static int string_7f1202aa = 2131886762;
		public static int string_7f1202de = 2131886814;
		public static int string_7f120312 = 2131886866;
		public static int string_7f120055 = 2131886165;
		public static int string_7f12008f = 2131886223;
		public static int string_7f1200e8 = 2131886312;
		public static int string_7f1201f4 = 2131886580;
		public static int string_7f120243 = 2131886659;
		public static int string_7f120277 = 2131886711;
		public static int string_7f1202ab = 2131886763;
		public static int string_7f1202df = 2131886815;
		/**
		 * 0x315 is 789, so 2131886080 + 789 = 2131886869.
		 */
		public static int string_7f120315 = 2131886869;
		public static int string_7f120056 = 2131886166;
		public static int string_7f120090 = 2131886224;
		public static int string_7f1200e9 = 2131886313;
		public static int string_7f1201f5 = 2131886581;
		public static int string_7f120244 = 2131886660;
		public static int string_7f120278 = 2131886712;
		public static int string_7f1202ac = 2131886764;
		public static int string_7f1202e0 = 2131886816;
		public static int string_7f120316 = 2131886870;
		public static int string_7f120057 = 2131886167;
		public static int string_7f120091 = 2131886225;
		public static int string_7f1200ea = 2131886314;
		public static int string_7f1201f6 = 2131886582;
		public static int string_7f120245 = 2131886661;
		public static int string_7f120279 = 2131886713;
		public static int string_7f1202ad = 2131886765;
		public static int string_7f1202e1 = 2131886817;
		public static int string_7f120317 = 2131886871;
		public static int string_7f120058 = 2131886168;
		public static int string_7f120092 = 2131886226;
		public static int string_7f1200eb = 2131886315;
		public static int string_7f1201f7 = 2131886583;
		public static int string_7f120246 = 2131886662;
		public static int string_7f12027a = 2131886714;
		public static int string_7f1202ae = 2131886766;
		public static int string_7f1202e2 = 2131886818;
		public static int string_7f120318 = 2131886872;
		public static int string_7f120059 = 2131886169;
		public static int string_7f120093 = 2131886227;
		public static int string_7f1200ec = 2131886316;
		public static int string_7f1201f8 = 2131886584;
		public static int string_7f120247 = 2131886663;
		public static int string_7f12027b = 2131886715;
		public static int string_7f1202af = 2131886767;
		public static int string_7f1202e3 = 2131886819;
		public static int string_7f120319 = 2131886873;
		public static int string_7f12005a = 2131886170;
		public static int string_7f120094 = 2131886228;
		public static int string_7f1200ed = 2131886317;
		public static int string_7f1201f9 = 2131886585;
		public static int string_7f120248 = 2131886664;
		public static int string_7f12027c = 2131886716;
		public static int string_7f1202b0 = 2131886768;
		public static int string_7f1202e4 = 2131886820;
		public static int string_7f12031a = 2131886874;
		public static int string_7f12005b = 2131886171;
		public static int string_7f120095 = 2131886229;
		public static int string_7f1200f7 = 2131886327;
		public static int string_7f1201fa = 2131886586;
		public static int string_7f120249 = 2131886665;
		public static int string_7f12027d = 2131886717;
		public static int string_7f1202b1 = 2131886769;
		public static int string_7f1202e5 = 2131886821;
		public static int string_7f12031c = 2131886876;
		public static int string_7f12005c = 2131886172;
		public static int string_7f120096 = 2131886230;
		public static int string_7f1200f8 = 2131886328;
		public static int string_7f1201fb = 2131886587;
		public static int string_7f12024a = 2131886666;
		public static int string_7f12027e = 2131886718;
		public static int string_7f1202b2 = 2131886770;
		public static int string_7f1202e6 = 2131886822;
		public static int string_7f12031d = 2131886877;
		public static int string_7f12005d = 2131886173;
		public static int string_7f120097 = 2131886231;
		public static int string_7f1200f9 = 2131886329;
		public static int string_7f1201fc = 2131886588;
		public static int string_7f12024b = 2131886667;
		public static int string_7f12027f = 2131886719;
		public static int string_7f1202b3 = 2131886771;
		public static int string_7f1202e7 = 2131886823;
		public static int string_7f12031e = 2131886878;
		/**
		 * Entry zero: the value is the band start 2131886080 itself, the smallest among this
		 * holder's names.
		 */
		public static int string_7f120000 = 2131886080;
		public static int string_7f12005e = 2131886174;
		public static int string_7f120098 = 2131886232;
		public static int string_7f1200fc = 2131886332;
		public static int string_7f1201fd = 2131886589;
		public static int string_7f12024c = 2131886668;
		public static int string_7f120280 = 2131886720;
		public static int string_7f1202b4 = 2131886772;
		public static int string_7f1202e8 = 2131886824;
		public static int string_7f12031f = 2131886879;
		public static int string_7f120001 = 2131886081;
		public static int string_7f12005f = 2131886175;
		public static int string_7f120099 = 2131886233;
		/**
		 * 0x145 is 325, so 2131886080 + 325 = 2131886405.
		 */
		public static int string_7f120145 = 2131886405;
		public static int string_7f1201fe = 2131886590;
		public static int string_7f12024d = 2131886669;
		public static int string_7f120281 = 2131886721;
		public static int string_7f1202b5 = 2131886773;
		public static int string_7f1202e9 = 2131886825;
		public static int string_7f120320 = 2131886880;
		public static int string_7f120002 = 2131886082;
		public static int string_7f120060 = 2131886176;
		public static int string_7f12009a = 2131886234;
		public static int string_7f120146 = 2131886406;
		public static int string_7f1201ff = 2131886591;
		public static int string_7f12024e = 2131886670;
		public static int string_7f120282 = 2131886722;
		public static int string_7f1202b6 = 2131886774;
		public static int string_7f1202ea = 2131886826;
		public static int string_7f120321 = 2131886881;
		public static int string_7f12001e = 2131886110;
		public static int string_7f120061 = 2131886177;
		public static int string_7f12009b = 2131886235;
		public static int string_7f120147 = 2131886407;
		public static int string_7f120200 = 2131886592;
		public static int string_7f12024f = 2131886671;
		public static int string_7f120283 = 2131886723;
		public static int string_7f1202b7 = 2131886775;
		public static int string_7f1202eb = 2131886827;
		public static int string_7f120322 = 2131886882;
		public static int string_7f12001f = 2131886111;
		public static int string_7f120062 = 2131886178;
		public static int string_7f12009c = 2131886236;
		public static int string_7f120148 = 2131886408;
		public static int string_7f120201 = 2131886593;
		public static int string_7f120250 = 2131886672;
		public static int string_7f120284 = 2131886724;
		public static int string_7f1202b8 = 2131886776;
		public static int string_7f1202ec = 2131886828;
		public static int string_7f120323 = 2131886883;
		public static int string_7f120020 = 2131886112;
		public static int string_7f120063 = 2131886179;
		public static int string_7f12009d = 2131886237;
		public static int string_7f12014b = 2131886411;
		public static int string_7f120202 = 2131886594;
		public static int string_7f120251 = 2131886673;
		public static int string_7f120285 = 2131886725;
		public static int string_7f1202b9 = 2131886777;
		public static int string_7f1202ed = 2131886829;
		public static int string_7f120324 = 2131886884;
		public static int string_7f120021 = 2131886113;
		public static int string_7f120064 = 2131886180;
		public static int string_7f12009e = 2131886238;
		public static int string_7f12014c = 2131886412;
		public static int string_7f120203 = 2131886595;
		public static int string_7f120252 = 2131886674;
		public static int string_7f120286 = 2131886726;
		public static int string_7f1202ba = 2131886778;
		public static int string_7f1202ee = 2131886830;
		public static int string_7f120326 = 2131886886;
		public static int string_7f120022 = 2131886114;
		public static int string_7f120065 = 2131886181;
		public static int string_7f12009f = 2131886239;
		public static int string_7f12014d = 2131886413;
		public static int string_7f120204 = 2131886596;
		public static int string_7f120253 = 2131886675;
		public static int string_7f120287 = 2131886727;
		public static int string_7f1202bb = 2131886779;
		public static int string_7f1202ef = 2131886831;
		public static int string_7f120327 = 2131886887;
		public static int string_7f120023 = 2131886115;
		public static int string_7f120066 = 2131886182;
		public static int string_7f1200a0 = 2131886240;
		public static int string_7f12014e = 2131886414;
		public static int string_7f120210 = 2131886608;
		public static int string_7f120254 = 2131886676;
		public static int string_7f120288 = 2131886728;
		public static int string_7f1202bc = 2131886780;
		public static int string_7f1202f0 = 2131886832;
		public static int string_7f120328 = 2131886888;
		public static int string_7f120024 = 2131886116;
		public static int string_7f120067 = 2131886183;
		public static int string_7f1200a1 = 2131886241;
		public static int string_7f12014f = 2131886415;
		public static int string_7f120216 = 2131886614;
		public static int string_7f120255 = 2131886677;
		public static int string_7f120289 = 2131886729;
		public static int string_7f1202bd = 2131886781;
		public static int string_7f1202f1 = 2131886833;
		public static int string_7f120329 = 2131886889;
		public static int string_7f120025 = 2131886117;
		public static int string_7f120068 = 2131886184;
		public static int string_7f1200a2 = 2131886242;
		public static int string_7f120150 = 2131886416;
		public static int string_7f120217 = 2131886615;
		public static int string_7f120256 = 2131886678;
		public static int string_7f12028a = 2131886730;
		public static int string_7f1202be = 2131886782;
		public static int string_7f1202f2 = 2131886834;
		public static int string_7f12032a = 2131886890;
		public static int string_7f120026 = 2131886118;
		public static int string_7f120069 = 2131886185;
		public static int string_7f1200a3 = 2131886243;
		public static int string_7f120151 = 2131886417;
		public static int string_7f120218 = 2131886616;
		public static int string_7f120257 = 2131886679;
		public static int string_7f12028b = 2131886731;
		public static int string_7f1202bf = 2131886783;
		public static int string_7f1202f3 = 2131886835;
		public static int string_7f12032b = 2131886891;
		public static int string_7f120027 = 2131886119;
		public static int string_7f12006a = 2131886186;
		public static int string_7f1200a4 = 2131886244;
		public static int string_7f120152 = 2131886418;
		public static int string_7f120219 = 2131886617;
		public static int string_7f120258 = 2131886680;
		public static int string_7f12028c = 2131886732;
		public static int string_7f1202c0 = 2131886784;
		public static int string_7f1202f4 = 2131886836;
		public static int string_7f12032c = 2131886892;
		public static int string_7f120028 = 2131886120;
		public static int string_7f12006b = 2131886187;
		public static int string_7f1200a5 = 2131886245;
		public static int string_7f120153 = 2131886419;
		public static int string_7f12021a = 2131886618;
		public static int string_7f120259 = 2131886681;
		public static int string_7f12028d = 2131886733;
		public static int string_7f1202c1 = 2131886785;
		public static int string_7f1202f5 = 2131886837;
		public static int string_7f12032d = 2131886893;
		public static int string_7f120029 = 2131886121;
		public static int string_7f12006c = 2131886188;
		public static int string_7f1200a6 = 2131886246;
		public static int string_7f120155 = 2131886421;
		public static int string_7f12021b = 2131886619;
		public static int string_7f12025a = 2131886682;
		public static int string_7f12028e = 2131886734;
		public static int string_7f1202c2 = 2131886786;
		public static int string_7f1202f6 = 2131886838;
		public static int string_7f12032e = 2131886894;
		public static int string_7f12002a = 2131886122;
		public static int string_7f12006d = 2131886189;
		public static int string_7f1200a7 = 2131886247;
		public static int string_7f120156 = 2131886422;
		public static int string_7f12021c = 2131886620;
		public static int string_7f12025b = 2131886683;
		public static int string_7f12028f = 2131886735;
		public static int string_7f1202c3 = 2131886787;
		public static int string_7f1202f7 = 2131886839;
		/**
		 * 0x32f is 815, giving 2131886080 + 815 = 2131886895, the highest entry among this
		 * holder's names.
		 */
		public static int string_7f12032f = 2131886895;
		public static int string_7f12002b = 2131886123;
		public static int string_7f12006e = 2131886190;
		public static int string_7f1200a8 = 2131886248;
		public static int string_7f120157 = 2131886423;
		public static int string_7f12021d = 2131886621;
		public static int string_7f12025c = 2131886684;
		public static int string_7f120290 = 2131886736;
		public static int string_7f1202c4 = 2131886788;
		public static int string_7f1202f8 = 2131886840;
		public static int string_7f12002c = 2131886124;
		public static int string_7f12006f = 2131886191;
		public static int string_7f1200a9 = 2131886249;
		public static int string_7f120158 = 2131886424;
		public static int string_7f12021e = 2131886622;
		public static int string_7f12025d = 2131886685;
		public static int string_7f120291 = 2131886737;
		public static int string_7f1202c5 = 2131886789;
		public static int string_7f1202f9 = 2131886841;
		public static int string_7f12002e = 2131886126;
		public static int string_7f120070 = 2131886192;
		public static int string_7f1200aa = 2131886250;
		public static int string_7f12015a = 2131886426;
		public static int string_7f12021f = 2131886623;
		public static int string_7f12025e = 2131886686;
		public static int string_7f120292 = 2131886738;
		public static int string_7f1202c6 = 2131886790;
		public static int string_7f1202fa = 2131886842;
		public static int string_7f12002f = 2131886127;
		public static int string_7f120071 = 2131886193;
		public static int string_7f1200ab = 2131886251;
		public static int string_7f12015b = 2131886427;
		public static int string_7f120220 = 2131886624;
		public static int string_7f12025f = 2131886687;
		public static int string_7f120293 = 2131886739;
		public static int string_7f1202c7 = 2131886791;
		public static int string_7f1202fb = 2131886843;
		public static int string_7f120031 = 2131886129;
		public static int string_7f120072 = 2131886194;
		public static int string_7f1200b3 = 2131886259;
		public static int string_7f12015c = 2131886428;
		public static int string_7f120221 = 2131886625;
		public static int string_7f120260 = 2131886688;
		public static int string_7f120294 = 2131886740;
		public static int string_7f1202c8 = 2131886792;
		public static int string_7f1202fc = 2131886844;
		public static int string_7f120032 = 2131886130;
		public static int string_7f120073 = 2131886195;
		public static int string_7f1200b8 = 2131886264;
		public static int string_7f12015d = 2131886429;
		public static int string_7f120222 = 2131886626;
		public static int string_7f120261 = 2131886689;
		public static int string_7f120295 = 2131886741;
		public static int string_7f1202c9 = 2131886793;
		public static int string_7f1202fd = 2131886845;
		public static int string_7f120033 = 2131886131;
		public static int string_7f120074 = 2131886196;
		public static int string_7f1200bc = 2131886268;
		public static int string_7f12015e = 2131886430;
		public static int string_7f120223 = 2131886627;
		public static int string_7f120262 = 2131886690;
		public static int string_7f120296 = 2131886742;
		public static int string_7f1202ca = 2131886794;
		public static int string_7f1202fe = 2131886846;
		public static int string_7f120034 = 2131886132;
		public static int string_7f120075 = 2131886197;
		public static int string_7f1200c0 = 2131886272;
		public static int string_7f12015f = 2131886431;
		public static int string_7f120224 = 2131886628;
		public static int string_7f120263 = 2131886691;
		public static int string_7f120297 = 2131886743;
		public static int string_7f1202cb = 2131886795;
		public static int string_7f1202ff = 2131886847;
		public static int string_7f120035 = 2131886133;
		public static int string_7f120076 = 2131886198;
		public static int string_7f1200d4 = 2131886292;
		/**
		 * 0x195 is 405, so 2131886080 + 405 = 2131886485.
		 */
		public static int string_7f120195 = 2131886485;
		public static int string_7f120225 = 2131886629;
		public static int string_7f120264 = 2131886692;
		public static int string_7f120298 = 2131886744;
		public static int string_7f1202cc = 2131886796;
		public static int string_7f120300 = 2131886848;
		public static int string_7f120036 = 2131886134;
		public static int string_7f120077 = 2131886199;
		public static int string_7f1200d5 = 2131886293;
		public static int string_7f120196 = 2131886486;
		public static int string_7f120226 = 2131886630;
		public static int string_7f120265 = 2131886693;
		public static int string_7f120299 = 2131886745;
		public static int string_7f1202cd = 2131886797;
		/**
		 * 0x301 is 769, giving 2131886080 + 769 = 2131886849, the last numbered field before the
		 * fields that read R.
		 */
		public static int string_7f120301 = 2131886849;

		/*
		 * Named fields read by the app's code. Each one is the R id of the resource its callers use it
		 * for (the group name does not always match the resource type).
		 */
		public static final int E0 = R.id.E0;
		public static final int E7 = R.id.E7;
		public static final int G4 = R.id.G4;
		public static final int I = R.id.I;
		public static final int I0 = R.id.I0;
		public static final int I4 = R.id.I4;
		public static final int I7 = R.id.I7;
		public static final int Y1 = R.id.Y1;
		public static final int Y7 = R.id.Y7;
		public static final int Z7 = R.id.Z7;
		public static final int a4 = R.id.a4;
		public static final int a8 = R.id.a8;
		/**
		 * Apart from updateAvailable and updateRequired, which come from R.string, the named
		 * fields in this holder are R.id view ids despite the holder's name; most keep the R name
		 * unchanged.
		 */
		public static final int actionLayout = R.id.actionLayout;
		public static final int addressbar = R.id.addressbar;
		public static final int appBar = R.id.appBar;
		public static final int b4 = R.id.b4;
		/**
		 * bodyLayout and its content, footer and header layouts are four separate view ids, each
		 * read from the R id of the same name.
		 */
		public static final int bodyContentLayout = R.id.bodyContentLayout;
		public static final int bodyFooterLayout = R.id.bodyFooterLayout;
		public static final int bodyHeaderLayout = R.id.bodyHeaderLayout;
		public static final int bodyLayout = R.id.bodyLayout;
		public static final int bookmarkList = R.id.bookmarkList;
		public static final int bookmarkSnackBarLayout = R.id.bookmarkSnackBarLayout;
		public static final int bottombar = R.id.bottombar;
		/**
		 * buttonPrimary, buttonSecondary and buttonTextId are three separate view ids.
		 */
		public static final int buttonPrimary = R.id.buttonPrimary;
		public static final int buttonSecondary = R.id.buttonSecondary;
		public static final int buttonTextId = R.id.buttonTextId;
		/**
		 * cancel_button, cancel_text, confirm_button and confirm_text are separate from
		 * ViewIds.cancel and ViewIds.confirm; the same words name different views in each holder.
		 */
		public static final int cancel_button = R.id.cancel_button;
		public static final int cancel_text = R.id.cancel_text;
		public static final int confirm_button = R.id.confirm_button;
		public static final int confirm_text = R.id.confirm_text;
		public static final int contentLayout = R.id.contentLayout;
		/**
		 * The nine ending_ad fields keep the R names of their views, from ending_ad_btn_close to
		 * ending_ad_text_layout.
		 */
		public static final int ending_ad_btn_close = R.id.ending_ad_btn_close;
		public static final int ending_ad_btn_confirm = R.id.ending_ad_btn_confirm;
		public static final int ending_ad_button_layout = R.id.ending_ad_button_layout;
		public static final int ending_ad_content_img = R.id.ending_ad_content_img;
		public static final int ending_ad_loading_bar = R.id.ending_ad_loading_bar;
		public static final int ending_ad_loading_layout = R.id.ending_ad_loading_layout;
		public static final int ending_ad_portrait_layout = R.id.ending_ad_portrait_layout;
		public static final int ending_ad_text = R.id.ending_ad_text;
		public static final int ending_ad_text_layout = R.id.ending_ad_text_layout;
		/**
		 * The three eventPopup fields resolve to R ids named dialog_text, dialog_extra_text and
		 * dialog_item_divider_top, so the view a caller gets is the one carrying that dialog id in
		 * the inflated layout.
		 */
		public static final int eventPopupCloseButton = R.id.dialog_text; // dialogRightButton
		public static final int eventPopupHideButton = R.id.dialog_extra_text; // dialogLeftButton
		public static final int eventPopupImage = R.id.dialog_item_divider_top; // dialogMainImage
		/**
		 * find_icon, find_next_icon and find_prev_icon are three distinct view ids.
		 */
		public static final int find_icon = R.id.find_icon;
		public static final int find_next_icon = R.id.find_next_icon;
		public static final int find_prev_icon = R.id.find_prev_icon;
		public static final int floatScrollLayout = R.id.floatScrollLayout;
		public static final int footer_text = R.id.footer_text;
		public static final int footer_title = R.id.footer_title;
		public static final int h8 = R.id.h8;
		/**
		 * The five header fields, from headerButtonLayout to headerTitle, keep the R names of
		 * their views.
		 */
		public static final int headerButtonLayout = R.id.headerButtonLayout;
		public static final int headerLayout = R.id.headerLayout;
		public static final int headerLogo = R.id.headerLogo;
		public static final int headerMore = R.id.headerMore;
		public static final int headerTitle = R.id.headerTitle;
		public static final int i4 = R.id.i4;
		public static final int info_sub_text = R.id.info_sub_text;
		public static final int info_sub_title = R.id.info_sub_title;
		public static final int info_text = R.id.info_text;
		public static final int info_title = R.id.info_title;
		/**
		 * The nine item fields, from itemChange to itemTitle, keep their R names; itemChangeIcon
		 * and itemChangeText are separate from itemChange itself.
		 */
		public static final int itemChange = R.id.itemChange;
		public static final int itemChangeIcon = R.id.itemChangeIcon;
		public static final int itemChangeText = R.id.itemChangeText;
		public static final int itemContainer = R.id.itemContainer;
		public static final int itemDivider = R.id.itemDivider;
		public static final int itemFirstTitle = R.id.itemFirstTitle;
		public static final int itemRank = R.id.itemRank;
		public static final int itemRoot = R.id.itemRoot;
		public static final int itemTitle = R.id.itemTitle;
		public static final int k4 = R.id.k4;
		/**
		 * The six keyword fields keep their R names; three of them, keyword_empty_divider,
		 * keyword_empty_icon and keyword_empty_text, share the empty prefix.
		 */
		public static final int keyword_container = R.id.keyword_container;
		public static final int keyword_empty_divider = R.id.keyword_empty_divider;
		public static final int keyword_empty_icon = R.id.keyword_empty_icon;
		public static final int keyword_empty_text = R.id.keyword_empty_text;
		public static final int keyword_layout = R.id.keyword_layout;
		public static final int keyword_list = R.id.keyword_list;
		public static final int loading_image = R.id.loading_image;
		public static final int mainContainer = R.id.mainContainer;
		public static final int message_text = R.id.message_text;
		/**
		 * The notice fields come as first and second image and text pairs, plus notice_view.
		 */
		public static final int notice_first_image = R.id.notice_first_image;
		public static final int notice_first_text = R.id.notice_first_text;
		public static final int notice_second_image = R.id.notice_second_image;
		public static final int notice_second_text = R.id.notice_second_text;
		public static final int notice_view = R.id.notice_view;
		public static final int p4 = R.id.p4;
		/**
		 * The five page fields keep their R names, from page_content_layout to page_second_layout.
		 */
		public static final int page_content_layout = R.id.page_content_layout;
		public static final int page_first_layout = R.id.page_first_layout;
		public static final int page_header_layout = R.id.page_header_layout;
		public static final int page_header_text = R.id.page_header_text;
		public static final int page_second_layout = R.id.page_second_layout;
		public static final int previewWebView = R.id.previewWebView;
		public static final int progress_bar = R.id.progress_bar;
		public static final int q3 = R.id.q3;
		public static final int r3 = R.id.r3;
		/**
		 * radio_receive_all resolves to R.id.item26Mortal2, a name that does not echo the field;
		 * lookups go by the R id, so the layout must carry that id.
		 */
		public static final int radio_receive_all = R.id.item26Mortal2;
		/**
		 * The R name here contains a non-ASCII letter, so this file has to be compiled with an
		 * encoding, such as UTF-8, that reads it the same way as the R source; otherwise the
		 * identifier does not resolve.
		 */
		public static final int radio_receive_friend = R.id.item26Яblood;
		public static final int rankContent = R.id.rankContent;
		public static final int rankRetry = R.id.rankRetry;
		public static final int rootLayoutId = R.id.rootLayoutId;
		public static final int s3 = R.id.s3;
		public static final int screenshotImage = R.id.screenshotImage;
		/**
		 * searchInPage is a single view id distinct from the ten search fields that follow it.
		 */
		public static final int searchInPage = R.id.searchInPage;
		/**
		 * The ten search fields keep their R names, from search_bar to search_title.
		 */
		public static final int search_bar = R.id.search_bar;
		public static final int search_divider = R.id.search_divider;
		public static final int search_header_divider = R.id.search_header_divider;
		public static final int search_header_layout = R.id.search_header_layout;
		public static final int search_hint = R.id.search_hint;
		public static final int search_icon = R.id.search_icon;
		public static final int search_input_layout = R.id.search_input_layout;
		public static final int search_message = R.id.search_message;
		public static final int search_option_layout = R.id.search_option_layout;
		public static final int search_title = R.id.search_title;
		public static final int sectionLayoutId = R.id.sectionLayoutId;
		public static final int serviceSwitchId = R.id.serviceSwitchId;
		/**
		 * setting_row_layout, setting_row_text and setting_row_title are three view ids;
		 * ViewIds.setting_title_bar is yet another id.
		 */
		public static final int setting_row_layout = R.id.setting_row_layout;
		public static final int setting_row_text = R.id.setting_row_text;
		public static final int setting_row_title = R.id.setting_row_title;
		public static final int subLayoutId = R.id.subLayoutId;
		public static final int subText = R.id.subText;
		public static final int subTextId = R.id.subTextId;
		/**
		 * swipeContainer and swipe_container are two separate R ids that differ only in spelling;
		 * using the wrong one finds a different view or none.
		 */
		public static final int swipeContainer = R.id.swipeContainer;
		public static final int swipe_container = R.id.swipe_container;
		public static final int t3 = R.id.t3;
		/**
		 * Each of the three tabs has four ids, Button, Container, Off and On, with the tab number
		 * 1 to 3 in the name.
		 */
		public static final int tab1Button = R.id.tab1Button;
		public static final int tab1Container = R.id.tab1Container;
		public static final int tab1Off = R.id.tab1Off;
		public static final int tab1On = R.id.tab1On;
		public static final int tab2Button = R.id.tab2Button;
		public static final int tab2Container = R.id.tab2Container;
		public static final int tab2Off = R.id.tab2Off;
		public static final int tab2On = R.id.tab2On;
		public static final int tab3Button = R.id.tab3Button;
		public static final int tab3Container = R.id.tab3Container;
		public static final int tab3Off = R.id.tab3Off;
		public static final int tab3On = R.id.tab3On;
		/**
		 * textSizeSeekBar and textSizeText are two separate view ids read from R under the same
		 * names.
		 */
		public static final int textSizeSeekBar = R.id.textSizeSeekBar;
		public static final int textSizeText = R.id.textSizeText;
		/**
		 * titleBar, titleText, titleTextId and title_text are four different view ids;
		 * StyleIds.titleText has the same simple name but comes from R.string.
		 */
		public static final int titleBar = R.id.titleBar;
		public static final int titleText = R.id.titleText;
		public static final int titleTextId = R.id.titleTextId;
		public static final int title_text = R.id.title_text;
		public static final int u1 = R.id.u1;
		public static final int u3 = R.id.u3;
		/**
		 * One of the two R.string fields in this holder; its value goes to a string lookup, not to
		 * findViewById.
		 */
		public static final int updateAvailable = R.string.updateAvailable;
		/**
		 * Holds the same R.string.updateRequired as StyleIds.updateRequired, so the two fields are
		 * equal.
		 */
		public static final int updateRequired = R.string.updateRequired;
		public static final int versionTextId = R.id.versionTextId;
		public static final int view_pager = R.id.view_pager;
		/**
		 * The ten voice fields keep their R names, from voice_bottom_layout to voice_top_layout.
		 */
		public static final int voice_bottom_layout = R.id.voice_bottom_layout;
		public static final int voice_button_layout = R.id.voice_button_layout;
		public static final int voice_guide_layout = R.id.voice_guide_layout;
		public static final int voice_image = R.id.voice_image;
		public static final int voice_message = R.id.voice_message;
		public static final int voice_progress_layout = R.id.voice_progress_layout;
		public static final int voice_result_layout = R.id.voice_result_layout;
		public static final int voice_retry_layout = R.id.voice_retry_layout;
		public static final int voice_state_layout = R.id.voice_state_layout;
		public static final int voice_top_layout = R.id.voice_top_layout;
		public static final int w1 = R.id.w1;
		/**
		 * web_view and webviewLayout are two separate view ids.
		 */
		public static final int web_view = R.id.web_view;
		public static final int webviewLayout = R.id.webviewLayout;
		public static final int z3 = R.id.z3;
		public static final int z4 = R.id.z4;
    }

	/**
	 * 主题id
	 */
    public static final class StyleIds {

        /**
         * The names here use the 0x7f13 band, which starts at 2130706432 + 0x130000 (1245184) =
         * 2131951616.
         */
        private StyleIds() {
            // no instance
        }

		/**
		 * 0x494 is 1172, so 2131951616 + 1172 = 2131952788; this field and the next ten run up to
		 * entry 0x49e.
		 */
		public static int style_7f130494 = 2131952788;
		public static int style_7f130495 = 2131952789;
		public static int style_7f130496 = 2131952790;
		public static int style_7f130497 = 2131952791;
		public static int style_7f130498 = 2131952792;
		public static int style_7f130499 = 2131952793;
		public static int style_7f13049a = 2131952794;
		public static int style_7f13049b = 2131952795;
		public static int style_7f13049c = 2131952796;
		public static int style_7f13049d = 2131952797;
		public static int style_7f13049e = 2131952798;
		/**
		 * 0xb is 11, giving 2131951616 + 11 = 2131951627, the smallest entry among this holder's
		 * names, followed by entries 0xc and 0xd.
		 */
		public static int style_7f13000b = 2131951627;
		public static int style_7f13000c = 2131951628;
		public static int style_7f13000d = 2131951629;
		/**
		 * 0x12a is 298, so 2131951616 + 298 = 2131951914.
		 */
		public static int style_7f13012a = 2131951914;
		public static int style_7f13012e = 2131951918;
		public static int style_7f13021f = 2131952159;
		public static int style_7f13028d = 2131952269;
		/**
		 * 0x480 is 1152, giving 2131951616 + 1152 = 2131952768; the list goes on at entry 0x482,
		 * with no field for 0x481.
		 */
		public static int style_7f130480 = 2131952768;
		public static int style_7f130482 = 2131952770;
		public static int style_7f130483 = 2131952771;
		public static int style_7f130484 = 2131952772;
		public static int style_7f130485 = 2131952773;
		public static int style_7f130486 = 2131952774;
		public static int style_7f130487 = 2131952775;
		public static int style_7f130488 = 2131952776;
		public static int style_7f130489 = 2131952777;
		public static int style_7f13048a = 2131952778;
		public static int style_7f13048b = 2131952779;
		public static int style_7f13048c = 2131952780;
		public static int style_7f13048d = 2131952781;
		public static int style_7f13048e = 2131952782;
		public static int style_7f13048f = 2131952783;
		public static int style_7f130490 = 2131952784;
		public static int style_7f130491 = 2131952785;
		public static int style_7f130492 = 2131952786;
		/**
		 * 0x493 is 1171, so 2131951616 + 1171 = 2131952787, one below style_7f130494, so the two
		 * stretches together cover entries 0x482 to 0x49e without a gap.
		 */
		public static int style_7f130493 = 2131952787;

		/*
		 * Named fields read by the app's code. Each one is the R id of the resource its callers use it
		 * for (the group name does not always match the resource type).
		 */
		public static final int APP_NAME_RES = R.string.APP_NAME_RES;
		/**
		 * Every named field here except ucDialog comes from R.string; ucDialog comes from R.style,
		 * and MenuIds.ucDialog under the same name is a layout.
		 */
		public static final int NEWS_TITLE = R.string.NEWS_TITLE;
		/**
		 * NEWS_TITLE and newsTitle, and likewise PANN_TITLE and pannTitle, are separate R.string
		 * fields, so editing one string resource leaves the other as it was.
		 */
		public static final int PANN_TITLE = R.string.PANN_TITLE;
		public static final int PLATFORM_FLAG = R.string.PLATFORM_FLAG;
		/**
		 * The channel strings come as an id and name pair for alert and for silent;
		 * legacy_channel_id has no name partner in this holder.
		 */
		public static final int alert_channel_id = R.string.alert_channel_id;
		public static final int alert_channel_name = R.string.alert_channel_name;
		public static final int app_version_format = R.string.app_version_format;
		public static final int back_exit_message = R.string.back_exit_message;
		/**
		 * Confirm and done strings pair up for clear_all, clear_cache, delete_session and
		 * disconnect.
		 */
		public static final int clear_all_confirm = R.string.clear_all_confirm;
		public static final int clear_all_done = R.string.clear_all_done;
		public static final int clear_cache_confirm = R.string.clear_cache_confirm;
		public static final int clear_cache_done = R.string.clear_cache_done;
		public static final int confirm_title = R.string.confirm_title;
		public static final int delete_session_confirm = R.string.delete_session_confirm;
		public static final int delete_session_done = R.string.delete_session_done;
		public static final int disconnect_confirm = R.string.disconnect_confirm;
		public static final int disconnect_done = R.string.disconnect_done;
		public static final int guideFirstText = R.string.guideFirstText;
		public static final int guideSecondText = R.string.guideSecondText;
		public static final int js_dialog_title = R.string.js_dialog_title;
		/**
		 * latestVersion and latest_version are two different R.string ids.
		 */
		public static final int latestVersion = R.string.latestVersion;
		public static final int latest_version = R.string.latest_version;
		public static final int legacy_channel_id = R.string.legacy_channel_id;
		/**
		 * The mail notification strings come in part1 and part2 pairs, one pair for the friend
		 * message and one for the receive guide.
		 */
		public static final int mail_notification_friend_message_part1 = R.string.mail_notification_friend_message_part1;
		public static final int mail_notification_friend_message_part2 = R.string.mail_notification_friend_message_part2;
		public static final int mail_notification_receive_guide_part1 = R.string.mail_notification_receive_guide_part1;
		public static final int mail_notification_receive_guide_part2 = R.string.mail_notification_receive_guide_part2;
		public static final int mail_notification_title = R.string.mail_notification_title;
		public static final int multi_browser_close_text = R.string.multi_browser_close_text;
		public static final int multi_browser_empty_text = R.string.multi_browser_empty_text;
		public static final int network_error = R.string.network_error;
		public static final int newsTitle = R.string.newsTitle;
		public static final int notificationText = R.string.notificationText;
		/**
		 * Titles exist for notification items 0 to 3, but messages only for items 1 and 3, and a
		 * secondary message only for item 3.
		 */
		public static final int notification_item_message_1 = R.string.notification_item_message_1;
		public static final int notification_item_message_3 = R.string.notification_item_message_3;
		public static final int notification_item_secondary_message_3 = R.string.notification_item_secondary_message_3;
		public static final int notification_item_title_0 = R.string.notification_item_title_0;
		public static final int notification_item_title_1 = R.string.notification_item_title_1;
		public static final int notification_item_title_2 = R.string.notification_item_title_2;
		public static final int notification_item_title_3 = R.string.notification_item_title_3;
		public static final int notification_setting_error = R.string.notification_setting_error;
		public static final int pannTitle = R.string.pannTitle;
		public static final int silent_channel_id = R.string.silent_channel_id;
		public static final int silent_channel_name = R.string.silent_channel_name;
		public static final int titleText = R.string.titleText;
		/**
		 * The one R.style field in this holder; it fits places that take a theme or style id, not
		 * a string lookup.
		 */
		public static final int ucDialog = R.style.ucDialog;
		/**
		 * Same value as StringIds.updateRequired, both read from R.string.updateRequired.
		 */
		public static final int updateRequired = R.string.updateRequired;
		public static final int update_version_format = R.string.update_version_format;
    }

	/**
	 * 自定义组件属性ids及其下标
	 */
    public static final class StyleableArrays {

        /**
         * The index fields here are positions, not resource ids: each index field's name joins a
         * group's first attribute with the attribute it reads, and its value is that attribute's
         * position inside the group's array.
         */
        private StyleableArrays() {
            // no instance
        }

        /**
         * No initializer, so the field holds the Java default 0, which is the position of the
         * first element, 2130969530, in styleable_7f0403ba.
         */
        public static int styleable_7f0403ba_7f0403ba;
        /**
         * Index 1 reaches 2130969531, which equals AttrIds.attr_7f0403bb, so the last part of the
         * name tells which attribute this index reads.
         */
        public static int styleable_7f0403ba_7f0403bb = 1;
        public static int styleable_7f0403ba_7f0403bc = 2;
        public static int styleable_7f0403ba_7f0403bd = 3;
        /**
         * Index 4 reaches 2130969534, AttrIds.attr_7f0403be.
         */
        public static int styleable_7f0403ba_7f0403be = 4;
        public static int styleable_7f0403ba_7f0403bf = 5;
        public static int styleable_7f0403ba_7f0403c0 = 6;
        /**
         * Index 7 reaches 2130969537, AttrIds.attr_7f0403c1.
         */
        public static int styleable_7f0403ba_7f0403c1 = 7;
        public static int styleable_7f0403ba_7f0403c2 = 8;
        public static int styleable_7f0403ba_7f0403c3 = 9;
        /**
         * Index 10 reaches the last element, 2130969540; styleable_7f0403ba has eleven elements,
         * so no index into it can exceed 10.
         */
        public static int styleable_7f0403ba_7f0403c4 = 10;
        /**
         * Defaults to 0, the position of 2130968649 in styleable_7f040049.
         */
        public static int styleable_7f040049_7f040049;
        /**
         * Index 1 reaches 2130969803, the last of the two elements. Arrays passed to
         * obtainStyledAttributes need ascending order, which both arrays here have, and an element
         * inserted into either shifts every index after it.
         */
        public static int styleable_7f040049_7f0404cb = 1;

        /** 属性 */
        public static int[] styleable_7f0403ba = {2130969530, 2130969531, 2130969532, 2130969533, 2130969534, 2130969535, 2130969536,
                2130969537, 2130969538, 2130969539, 2130969540};

        /** 分组 */
        public static int[] styleable_7f040049 = {2130968649, 2130969803};

		/*
		 * Named fields read by the app's code. Each one is the R id of the resource its callers use it
		 * for (the group name does not always match the resource type).
		 */
		public static final int backAttr = R.styleable.SettingTitleBar_barBack;
		/**
		 * R.styleable.SettingTitleBar is itself an int array, so this field refers to that same
		 * array object; final fixes the reference but not the elements.
		 */
		public static final int[] groupAttrIds = R.styleable.SettingTitleBar;
		/**
		 * backAttr and titleAttr hold positions inside groupAttrIds, not attribute ids, so they go
		 * to TypedArray getters after obtainStyledAttributes is called with groupAttrIds.
		 */
		public static final int titleAttr = R.styleable.SettingTitleBar_barTitle;
    }

	/**
	 * xml id
	 */
    public static final class XmlIds {

        /**
         * The names here use the 0x7f15 band, which starts at 2130706432 + 0x150000 (1376256) =
         * 2132082688.
         */
        private XmlIds() {
            // no instance
        }

		/**
		 * Entry 3 gives 2132082688 + 3 = 2132082691; the four fields cover entries 3 to 6.
		 */
		public static int xml_7f150003 = 2132082691;
		public static int xml_7f150004 = 2132082692;
		public static int xml_7f150005 = 2132082693;
		public static int xml_7f150006 = 2132082694;
    }

	/**
	 * Layouts (and the layout ids of the binding mapper), named as their callers read them.
	 */
    public static final class MenuIds {

        /**
         * Upper-case fields spell their layout names in capitals; the lower-case fields further
         * down are extra names, and many of them hold the same layout as an upper-case field, so
         * comparing ids treats them as one layout.
         */
        private MenuIds() {
            // no instance
        }

		public static final int ACTIVITY_ADDRESS_BOX = R.layout.activity_address_box;
		public static final int ACTIVITY_BOOKMARK_EDIT = R.layout.activity_bookmark_edit;
		public static final int ACTIVITY_BOOKMARK_NEW = R.layout.activity_bookmark_new;
		public static final int ACTIVITY_BROWSER = R.layout.activity_browser;
		public static final int ACTIVITY_CROP = R.layout.activity_crop;
		public static final int ACTIVITY_DARK_MODE_SETTING = R.layout.activity_dark_mode_setting;
		public static final int ACTIVITY_HISTORY = R.layout.activity_history;
		public static final int ACTIVITY_MULTI_BROWSER = R.layout.activity_multi_browser;
		public static final int ACTIVITY_NOTICE_LIST = R.layout.activity_notice_list;
		public static final int ACTIVITY_NOTICE_VIEW = R.layout.activity_notice_view;
		public static final int ACTIVITY_NOTIFICATION_SETTING_ETIQUETTE = R.layout.activity_notification_setting_etiquette;
		public static final int ACTIVITY_NOTIFICATION_SETTING_ITEM = R.layout.activity_notification_setting_item;
		public static final int ACTIVITY_NOTIFICATION_SETTING_MAIL = R.layout.activity_notification_setting_mail;
		public static final int ACTIVITY_PERMISSION = R.layout.activity_permission;
		/**
		 * ACTIVITY_PORTAL holds the same value as LayoutIds.activity_portal.
		 */
		public static final int ACTIVITY_PORTAL = R.layout.activity_portal;
		public static final int ACTIVITY_SEARCH = R.layout.activity_search;
		public static final int ACTIVITY_SETTING = R.layout.activity_setting;
		public static final int ACTIVITY_SETTING_ACCESSIBILITY = R.layout.activity_setting_accessibility;
		public static final int ACTIVITY_SETTING_APP_INFO = R.layout.activity_setting_app_info;
		public static final int ACTIVITY_SETTING_BROWSER_DATA = R.layout.activity_setting_browser_data;
		public static final int ACTIVITY_SETTING_GEOLOCATION = R.layout.activity_setting_geolocation;
		public static final int ACTIVITY_SETTING_LICENSE = R.layout.activity_setting_license;
		public static final int ACTIVITY_SETTING_LOGIN_INFO = R.layout.activity_setting_login_info;
		public static final int ACTIVITY_SETTING_SUB_WINDOW = R.layout.activity_setting_sub_window;
		public static final int ACTIVITY_SPLASH = R.layout.activity_splash;
		public static final int ACTIVITY_VOICE_SEARCH = R.layout.activity_voice_search;
		public static final int ADDRESS_BAR = R.layout.address_bar;
		public static final int ADDRESS_BOX_AUTOCOMPLETE_LIST_ROW = R.layout.address_box_autocomplete_list_row;
		public static final int ADDRESS_BOX_BOOKMARK_LIST_ROW = R.layout.address_box_bookmark_list_row;
		public static final int ADDRESS_BOX_HISTORY_LIST_ROW = R.layout.address_box_history_list_row;
		public static final int BOOKMARK_GUIDE_LOGIN_LAYOUT = R.layout.bookmark_guide_login_layout;
		public static final int BOOKMARK_GUIDE_MIGRATION_LAYOUT = R.layout.bookmark_guide_migration_layout;
		public static final int BOOKMARK_LIST_ROW_NEW = R.layout.bookmark_list_row_new;
		public static final int BOTTOM_BAR = R.layout.bottom_bar;
		public static final int BROWSER_BOTTOM_POPUP = R.layout.browser_bottom_popup;
		public static final int COMMON_SNACKBAR = R.layout.common_snackbar;
		/**
		 * ADDRESS_HISTORY_ITEM breaks the alphabetical run between COMMON_SNACKBAR and
		 * DIALOG_BOOKMARK_MENU; field order carries no meaning.
		 */
		public static final int ADDRESS_HISTORY_ITEM = R.layout.address_history_item;
		public static final int DIALOG_BOOKMARK_MENU = R.layout.dialog_bookmark_menu;
		public static final int DIALOG_BOTTOMSHEET_ENDING_AD = R.layout.dialog_bottomsheet_ending_ad;
		public static final int DIALOG_CONFIRM_LAYOUT = R.layout.dialog_confirm_layout;
		public static final int DIALOG_CUSTOM_MULTI_EX_LAYOUT = R.layout.dialog_custom_multi_ex_layout;
		public static final int DIALOG_CUSTOM_MULTI_LAYOUT = R.layout.dialog_custom_multi_layout;
		public static final int DIALOG_CUSTOM_MULTI_SINGLE_BUTTON_LAYOUT = R.layout.dialog_custom_multi_single_button_layout;
		public static final int DIALOG_CUSTOM_SINGLE_MULTI_BUTTON_LAYOUT = R.layout.dialog_custom_single_multi_button_layout;
		public static final int DIALOG_CUSTOM_SINGLE_MULTI_BUTTON_LAYOUT_WITHOUT_BG = R.layout.dialog_custom_single_multi_button_layout_without_bg;
		public static final int DIALOG_CUSTOM_SINGLE_SINGLE_BUTTON_LAYOUT = R.layout.dialog_custom_single_single_button_layout;
		public static final int DIALOG_CUSTOM_TITLE_MULTI_LAYOUT = R.layout.dialog_custom_title_multi_layout;
		public static final int DIALOG_CUSTOM_TITLE_SINGLE_BUTTON_LAYOUT = R.layout.dialog_custom_title_single_button_layout;
		public static final int DIALOG_EVENT_POPUP = R.layout.dialog_event_popup;
		public static final int DIALOG_HOME_ICON = R.layout.dialog_home_icon;
		public static final int DIALOG_POPUP_ENDING_AD = R.layout.dialog_popup_ending_ad;
		public static final int DIALOG_POPUP_NOTICE = R.layout.dialog_popup_notice;
		public static final int DIALOG_POPUP_PROMPT = R.layout.dialog_popup_prompt;
		public static final int DIALOG_POPUP_SSLERROR = R.layout.dialog_popup_sslerror;
		/**
		 * DIALOG_POPUP_UC holds the same layout as the lower-case ucDialog further down.
		 */
		public static final int DIALOG_POPUP_UC = R.layout.dialog_popup_uc;
		public static final int FRAGMENT_ADDRESS_BOX_BOOKMARK = R.layout.fragment_address_box_bookmark;
		public static final int FRAGMENT_ADDRESS_BOX_HISTORY = R.layout.fragment_address_box_history;
		public static final int HISTORY_LIST_ROW = R.layout.history_list_row;
		public static final int INTRO_MAIN = R.layout.intro_main;
		public static final int NOTICE_LIST_ROW = R.layout.notice_list_row;
		public static final int NOTIFICATION_SETTING_ITEM = R.layout.notification_setting_item;
		public static final int PAGE_MULTI_BROWSER = R.layout.page_multi_browser;
		public static final int SEARCHACTIVITY_LISTROW = R.layout.searchactivity_listrow;
		public static final int SEARCH_AUTOCOMPLETE_FOOTER = R.layout.search_autocomplete_footer;
		public static final int SEARCH_HISTORY_FOOTER = R.layout.search_history_footer;
		public static final int SEARCH_IN_PAGE = R.layout.search_in_page;
		public static final int SETTING_BROWSER_ALREADY_DEFAULT = R.layout.setting_browser_already_default;
		public static final int SETTING_BROWSER_CLEAR_DEFAULT = R.layout.setting_browser_clear_default;
		public static final int SETTING_BROWSER_SET_DEFAULT = R.layout.setting_browser_set_default;
		public static final int SETTING_TITLE_BAR = R.layout.setting_title_bar;
		/**
		 * about and aboutLayout both hold activity_setting_app_info, which
		 * ACTIVITY_SETTING_APP_INFO also holds: three fields, one value.
		 */
		public static final int about = R.layout.activity_setting_app_info;
		public static final int aboutLayout = R.layout.activity_setting_app_info;
		public static final int activityAddressBox = R.layout.activity_address_box;
		/**
		 * activity_main reads the browser activity layout, the same value as ACTIVITY_BROWSER, not
		 * a layout named activity_main.
		 */
		public static final int activity_main = R.layout.activity_browser;
		public static final int activity_multi_browser = R.layout.activity_multi_browser;
		/**
		 * ad_dialog equals DIALOG_BOTTOMSHEET_ENDING_AD, while ending_ad_layout further down
		 * equals DIALOG_POPUP_ENDING_AD; the two ad fields reach different layouts.
		 */
		public static final int ad_dialog = R.layout.dialog_bottomsheet_ending_ad;
		public static final int addressBar = R.layout.address_bar;
		public static final int bookmarkMenu = R.layout.dialog_bookmark_menu;
		/**
		 * bookmark_dialog equals DIALOG_CUSTOM_SINGLE_MULTI_BUTTON_LAYOUT_WITHOUT_BG.
		 */
		public static final int bookmark_dialog = R.layout.dialog_custom_single_multi_button_layout_without_bg;
		public static final int bookmark_guide_login_layout = R.layout.bookmark_guide_login_layout;
		public static final int bookmark_guide_migration_layout = R.layout.bookmark_guide_migration_layout;
		/**
		 * bookmark_item_layout resolves to the address-box history row, equal to
		 * ADDRESS_BOX_HISTORY_LIST_ROW, not to a bookmark row.
		 */
		public static final int bookmark_item_layout = R.layout.address_box_history_list_row;
		public static final int bookmark_list_layout = R.layout.fragment_address_box_bookmark;
		/**
		 * browser_fragment equals ACTIVITY_SETTING_SUB_WINDOW.
		 */
		public static final int browser_fragment = R.layout.activity_setting_sub_window;
		public static final int browser_menu = R.layout.browser_bottom_popup;
		/**
		 * A layout id equal to DIALOG_CUSTOM_MULTI_EX_LAYOUT; ColorIds.confirm_dialog with the
		 * same simple name is a style id.
		 */
		public static final int confirm_dialog = R.layout.dialog_custom_multi_ex_layout;
		public static final int cropLayout = R.layout.activity_crop;
		/**
		 * dialog and eventPopupDialog both hold dialog_event_popup, the same value as
		 * DIALOG_EVENT_POPUP.
		 */
		public static final int dialog = R.layout.dialog_event_popup;
		/**
		 * dialogMessageLayout equals bookmark_guide_login_layout, while dialog_message further
		 * down equals bookmark_guide_migration_layout.
		 */
		public static final int dialogMessageLayout = R.layout.bookmark_guide_login_layout;
		/**
		 * dialog_button_layout equals SETTING_BROWSER_SET_DEFAULT.
		 */
		public static final int dialog_button_layout = R.layout.setting_browser_set_default;
		/**
		 * dialog_confirm2 equals DIALOG_CONFIRM_LAYOUT, a different layout from
		 * LayoutIds.dialog_confirm.
		 */
		public static final int dialog_confirm2 = R.layout.dialog_confirm_layout;
		public static final int dialog_message = R.layout.bookmark_guide_migration_layout;
		public static final int ending_ad_layout = R.layout.dialog_popup_ending_ad;
		public static final int eventPopupDialog = R.layout.dialog_event_popup;
		/**
		 * guide_list equals ACTIVITY_NOTIFICATION_SETTING_ITEM.
		 */
		public static final int guide_list = R.layout.activity_notification_setting_item;
		/**
		 * historyFooter and historyItem read history_footer and history_row, layouts with no
		 * upper-case field in this holder.
		 */
		public static final int historyFooter = R.layout.history_footer;
		public static final int historyItem = R.layout.history_row;
		public static final int historyLayout = R.layout.fragment_address_box_history;
		/**
		 * history_delete equals SEARCH_HISTORY_FOOTER.
		 */
		public static final int history_delete = R.layout.search_history_footer;
		/**
		 * intro and introLayout both hold activity_splash, the same value as ACTIVITY_SPLASH.
		 */
		public static final int intro = R.layout.activity_splash;
		public static final int introLayout = R.layout.activity_splash;
		/**
		 * loading_dialog, notificationLayout, the rank widget fields and textListItem read layouts
		 * that have no upper-case partner here.
		 */
		public static final int loading_dialog = R.layout.loading_dialog;
		public static final int multi_browser_page = R.layout.page_multi_browser;
		public static final int noticeList = R.layout.activity_notice_list;
		/**
		 * notificationLayout reads quick_search_notification.
		 */
		public static final int notificationLayout = R.layout.quick_search_notification;
		/**
		 * The rank widget layouts come as day and night sets, each with a header, an item and a
		 * main layout.
		 */
		public static final int rank_widget_day_header = R.layout.rank_widget_day_header;
		public static final int rank_widget_day_item = R.layout.rank_widget_day_item;
		public static final int rank_widget_day_main = R.layout.rank_widget_day_main;
		public static final int rank_widget_night_header = R.layout.rank_widget_night_header;
		public static final int rank_widget_night_item = R.layout.rank_widget_night_item;
		public static final int rank_widget_night_main = R.layout.rank_widget_night_main;
		public static final int setting = R.layout.activity_setting;
		/**
		 * settingEtiquette and setting_etiquette are two spellings for one value, also held by
		 * ACTIVITY_NOTIFICATION_SETTING_ETIQUETTE.
		 */
		public static final int settingEtiquette = R.layout.activity_notification_setting_etiquette;
		public static final int setting_browser_data = R.layout.activity_setting_browser_data;
		public static final int setting_etiquette = R.layout.activity_notification_setting_etiquette;
		public static final int setting_mail_notification = R.layout.activity_notification_setting_mail;
		/**
		 * simple_layout equals SEARCH_AUTOCOMPLETE_FOOTER.
		 */
		public static final int simple_layout = R.layout.search_autocomplete_footer;
		public static final int textListItem = R.layout.text_list_item;
		/**
		 * titled_editor equals DIALOG_CUSTOM_TITLE_MULTI_LAYOUT.
		 */
		public static final int titled_editor = R.layout.dialog_custom_title_multi_layout;
		/**
		 * toolbarLayout equals SETTING_TITLE_BAR; the styleable attributes for that title bar are
		 * in StyleableArrays.
		 */
		public static final int toolbarLayout = R.layout.setting_title_bar;
		/**
		 * two_text equals ACTIVITY_SETTING_LICENSE.
		 */
		public static final int two_text = R.layout.activity_setting_license;
		public static final int ucDialog = R.layout.dialog_popup_uc;
		/**
		 * url_history_item equals HISTORY_LIST_ROW, not the history_row that historyItem reads.
		 */
		public static final int url_history_item = R.layout.history_list_row;
		public static final int viewBottomBar = R.layout.bottom_bar;
		/**
		 * voice_dialog equals ACTIVITY_VOICE_SEARCH.
		 */
		public static final int voice_dialog = R.layout.activity_voice_search;
		/**
		 * web_setting_layout equals ACTIVITY_SETTING_ACCESSIBILITY.
		 */
		public static final int web_setting_layout = R.layout.activity_setting_accessibility;
    }

	/**
	 * Resources loaded by id (Glide), named as their callers read them.
	 */
    public static final class IntegerIds {

        /**
         * Holds a single field whose value comes from R.drawable despite the holder's name.
         */
        private IntegerIds() {
            // no instance
        }

		/**
		 * Read from R.drawable.loading_animation; resource ids of every type share the same int
		 * form, so it passes anywhere an int resource id is taken.
		 */
		public static final int loading_animation = R.drawable.loading_animation;
    }

	/**
	 * View ids, named as their callers read them.
	 */
    public static final class id {

        /**
         * Field names here repeat the R.id names exactly, so ResourceIds.id.back_btn and
         * R.id.back_btn hold the same value, and likewise for every field of this class.
         */
        private id() {
            // no instance
        }

		public static final int add_close_button = R.id.add_close_button;
		public static final int back_btn = R.id.back_btn;
		public static final int back_text = R.id.back_text;
		public static final int bookmark_delete_btn = R.id.bookmark_delete_btn;
		public static final int bookmark_empty_layout = R.id.bookmark_empty_layout;
		public static final int bookmark_list = R.id.bookmark_list;
		public static final int bottom_mark = R.id.bottom_mark;
		public static final int bottom_space = R.id.bottom_space;
		/**
		 * Start time and end time each have four ids: the button, its text, a sub text, and a
		 * first or second text.
		 */
		public static final int bt_end_time = R.id.bt_end_time;
		public static final int bt_end_time_text = R.id.bt_end_time_text;
		public static final int bt_end_time_text_second = R.id.bt_end_time_text_second;
		public static final int bt_end_time_text_sub = R.id.bt_end_time_text_sub;
		public static final int bt_start_time = R.id.bt_start_time;
		public static final int bt_start_time_text = R.id.bt_start_time_text;
		public static final int bt_start_time_text_first = R.id.bt_start_time_text_first;
		public static final int bt_start_time_text_sub = R.id.bt_start_time_text_sub;
		public static final int btn_container = R.id.btn_container;
		public static final int btn_negative = R.id.btn_negative;
		public static final int btn_positive = R.id.btn_positive;
		public static final int custom_intro = R.id.custom_intro;
		public static final int custom_intro_background = R.id.custom_intro_background;
		public static final int custom_intro_center = R.id.custom_intro_center;
		public static final int deletable_text = R.id.deletable_text;
		public static final int edit_btn = R.id.edit_btn;
		public static final int edit_text = R.id.edit_text;
		/**
		 * ly_time_switch and tv_time_switch are two separate view ids.
		 */
		public static final int ly_time_switch = R.id.ly_time_switch;
		public static final int nate_intro = R.id.nate_intro;
		public static final int progress_btn_container = R.id.progress_btn_container;
		/**
		 * The progress fields keep their R names, from progress_btn_container to
		 * progress_update_title.
		 */
		public static final int progress_close_button = R.id.progress_close_button;
		public static final int progress_update_layout = R.id.progress_update_layout;
		public static final int progress_update_percent = R.id.progress_update_percent;
		public static final int progress_update_title = R.id.progress_update_title;
		/**
		 * return_cancel, return_cancel_btn, return_confirm and return_confirm_btn are four
		 * separate view ids.
		 */
		public static final int return_cancel = R.id.return_cancel;
		public static final int return_cancel_btn = R.id.return_cancel_btn;
		public static final int return_confirm = R.id.return_confirm;
		public static final int return_confirm_btn = R.id.return_confirm_btn;
		/**
		 * select_all_btn and select_all_text are two separate view ids.
		 */
		public static final int select_all_btn = R.id.select_all_btn;
		public static final int select_all_text = R.id.select_all_text;
		public static final int tv_alert = R.id.tv_alert;
		public static final int tv_time_switch = R.id.tv_time_switch;
		public static final int url_history_message = R.id.url_history_message;
    }

	/**
	 * Raw files, named as their callers read them.
	 */
    public static final class raw {

        /**
         * Unlike RawIds, whose values are literals, the fields here read R.raw, so they follow the
         * resource build.
         */
        private raw() {
            // no instance
        }

		/**
		 * license and mockup read R.raw under the same names, so ResourceIds.raw.license equals
		 * R.raw.license.
		 */
		public static final int license = R.raw.license;
		public static final int mockup = R.raw.mockup;
    }

	/**
	 * Strings, named as their callers read them.
	 */
    public static final class string {

        /**
         * Unlike StringIds, which holds mostly view ids, the only field in this holder comes from
         * R.string.
         */
        private string() {
            // no instance
        }

		/**
		 * Keeps the R field name unchanged, so ResourceIds.string.Success_BillingResponse equals
		 * R.string.Success_BillingResponse.
		 */
		public static final int Success_BillingResponse = R.string.Success_BillingResponse;
    }
}
