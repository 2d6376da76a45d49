/*
 * Holds named integer identifiers for colors, dimensions and drawables, grouped into one nested
 * class per kind so callers refer to them by name, not by raw value. Each group keeps its own
 * high-order prefix: 0x7f06 for colors, 0x7f07 for dimensions and 0x7f02 for drawables. The
 * classes hold no state and have no methods, so nothing has to be called in any order. Code
 * elsewhere only reads these static constants.
 */
package com.cyledex.mediaplayer;

/**
 * Every field is a static final int with a constant initializer, so Java copies each value into
 * the classes that use it when they compile; after changing a value, recompile those classes too,
 * or they keep the old one.
 */
public final class ResourceIds {

	/**
	 * The fifteen color values run without gaps from 0x7f060000 to 0x7f06000e, in the order they
	 * are declared.
	 */
	public static final class ColorIds {

		public static final int transparent = 0x7f060000;
		public static final int smalltv_bg = 0x7f060001;
		public static final int line_view_color = 0x7f060002;
		public static final int text_color_title = 0x7f060003;
		public static final int text_color_listitem_title = 0x7f060004;
		public static final int text_color_listitem_content = 0x7f060005;
		public static final int text_color_butotn = 0x7f060006;
		public static final int text_color_butotn_pressed = 0x7f060007;
		public static final int text_player_color_butotn = 0x7f060008;
		public static final int text_player_color_butotn_pressed = 0x7f060009;
		public static final int player_progress_bg = 0x7f06000a;
		public static final int player_progress = 0x7f06000b;
		public static final int player_progress_second = 0x7f06000c;
		public static final int player_title_textcolor = 0x7f06000d;
		public static final int player_coverfolw_name_textcolor = 0x7f06000e;
	}

	/**
	 * The dimension values fall into three blocks: phone layout values, a matching set with the
	 * _pad suffix, and then text sizes.
	 */
	public static final class DimenIds {

		public static final int smalltv_width = 0x7f070000;
		public static final int smalltv_height = 0x7f070001;
		public static final int smalltv_playview_width = 0x7f070002;
		public static final int smalltv_playview_height = 0x7f070003;
		public static final int smalltv_playview_marginLeft = 0x7f070004;
		public static final int smalltv_playview_marginRight = 0x7f070005;
		public static final int smalltv_playview_marginTop = 0x7f070006;
		public static final int smalltv_closeicon_widht = 0x7f070007;
		public static final int smalltv_closeicon_height = 0x7f070008;
		public static final int smalltv_closeicon_marginTop = 0x7f070009;
		public static final int smalltv_closeicon_marginLeft = 0x7f07000a;
		/**
		 * The value order here is the reverse of the declaration order: margintop is 0x7f07000c
		 * and marginLeft is 0x7f07000b.
		 */
		public static final int powerby_phone_margintop = 0x7f07000c;
		public static final int powerby_phone_marginLeft = 0x7f07000b;

		/**
		 * Each _pad value is its phone counterpart plus 0x0d, for example smalltv_width 0x7f070000
		 * becomes 0x7f07000d and smalltv_closeicon_marginLeft 0x7f07000a becomes 0x7f070017.
		 */
		public static final int smalltv_width_pad = 0x7f07000d;
		public static final int smalltv_height_pad = 0x7f07000e;
		public static final int smalltv_playview_width_pad = 0x7f07000f;
		public static final int smalltv_playview_height_pad = 0x7f070010;
		public static final int smalltv_playview_marginLeft_pad = 0x7f070011;
		public static final int smalltv_playview_marginRight_pad = 0x7f070012;
		public static final int smalltv_playview_marginTop_pad = 0x7f070013;
		public static final int smalltv_closeicon_widht_pad = 0x7f070014;
		public static final int smalltv_closeicon_height_pad = 0x7f070015;
		public static final int smalltv_closeicon_marginTop_pad = 0x7f070016;
		public static final int smalltv_closeicon_marginLeft_pad = 0x7f070017;
		public static final int powerby_phone_margintop_pad = 0x7f070019;
		public static final int powerby_phone_marginLeft_pad = 0x7f070018;

		/**
		 * The six text sizes take consecutive values from 0x7f07001a down the list to 0x7f07001f,
		 * going from largest to smallest.
		 */
		public static final int largest_text_size = 0x7f07001a;
		public static final int large_text_size = 0x7f07001b;
		public static final int medium_text_size = 0x7f07001c;
		public static final int normal_text_size = 0x7f07001d;
		public static final int small_text_size = 0x7f07001e;
		public static final int smallest_text_size = 0x7f07001f;
		public static final int player_coverfolw_name = 0x7f070020;
	}

	/**
	 * The drawable values are neither sorted nor contiguous, for example lock is 0x7f020108 but
	 * forward is 0x7f0200cf. Code must not assume a range or an order here. Each value has to be
	 * looked up by name.
	 */
	public static final class DrawableIds {

		public static final int lock = 0x7f020108;
		public static final int forward = 0x7f0200cf;
		/**
		 * The three cycle entries sit next to each other at 0x7f0200b4 through 0x7f0200b6. The
		 * pairs lock/lock_on and shuffle/shuffle_on are also adjacent values.
		 */
		public static final int cycle = 0x7f0200b4;
		public static final int cycle_list = 0x7f0200b5;
		public static final int cycle_single = 0x7f0200b6;
		public static final int default_video = 0x7f0200b9;
		public static final int lock_on = 0x7f020109;
		public static final int mediainfo = 0x7f02010b;
		public static final int next = 0x7f020116;
		public static final int pause = 0x7f020185;
		public static final int play = 0x7f020189;
		public static final int player_button_bg_click = 0x7f02018a;
		public static final int playlist_icon = 0x7f02018c;
		public static final int retreat = 0x7f0201a4;
		public static final int previous = 0x7f02019b;
		public static final int quality_icon = 0x7f02019d;
		public static final int save = 0x7f0201ab;
		public static final int share = 0x7f0201bb;
		public static final int shuffle = 0x7f0201c3;
		public static final int shuffle_on = 0x7f0201c4;
		public static final int share_white = 0x7f0201c2;
		public static final int smalltv_bg = 0x7f0201c6;
		public static final int smalltv_close_icon = 0x7f0201c7;
		public static final int smalltv_close_pad_icon = 0x7f0201c8;
		public static final int smalltv_icon = 0x7f0201c9;
		public static final int smalltv_pad_bg = 0x7f0201ca;
		public static final int middle_part = 0x7f0201fd;
		public static final int powerby_phone_pad = 0x7f020198;
		public static final int powerby_phone = 0x7f020197;
		public static final int top_bar_background = 0x7f0201e0;
		public static final int but_player_bg = 0x7f0201f9;
		public static final int but_player_bg_p = 0x7f0201fa;
		public static final int but_bg = 0x7f0201fb;
		public static final int but_bg_p = 0x7f0201fc;
		public static final int player_button_bg_nomal = 0x7f0201f8;
		public static final int player_control_ll_bg = 0x7f0201f7;
		public static final int seekbar_thumb = 0x7f0201b3;
	}
}
