/*
 * Gives names to a set of fixed int values, sorted into eight nested holder classes: StringRes,
 * StyleRes, ColorRes, DimenRes, DrawableRes, IdRes, AnimRes and LayoutRes. The file has no logic,
 * no shared state and no required call order; other code only reads the fields. Every member is a
 * public static final int set from a literal, which makes it a compile-time constant. javac copies
 * such a value into each class that uses it, so a change made here reaches a caller only after
 * that caller is recompiled. The same rule lets any of these fields serve as a switch case label
 * or an annotation argument.
 */
package com.cyledex.res;

/**
 * The class is final and holds nothing but nested classes, so it carries no per-object data. Code
 * reads a value through its holder, as in AppResources.ColorRes.transparent. Sorted by value, the
 * holders run DrawableRes, LayoutRes, AnimRes, ColorRes, DimenRes, StringRes, StyleRes, IdRes, and
 * their ranges do not overlap, so no int in this file belongs to two holders. The largest value,
 * 2131362201, is below Integer.MAX_VALUE (2147483647), so every constant is a positive int.
 */
public final class AppResources {

    /**
     * Nineteen constants whose values fill 2131230720 to 2131230738 with no gap and no repeat (738
     * − 720 + 1 = 19). That lets all of them be distinct case labels in one switch; a repeated
     * value would make such a switch fail to compile. Declaration order is not value order, so
     * nothing may treat the fields as sorted.
     */
    public final static class StringRes {
        /**
         * sleep_time is declared first but is one above error_player, which holds the lowest value
         * in this holder.
         */
        public final static int sleep_time = 2131230721;
        public final static int error_player = 2131230720;
        /**
         * From message to twitter, the five constants take consecutive values 2131230722 to
         * 2131230726 in the order message, email, facebook, googleplus, twitter. The IdRes share
         * ids run message, email, facebook, twitter, googleplus instead. Pairing a string with an
         * id by offset would therefore match googleplus (offset 3 here) with twitter (offset 3
         * there), so pair them by name.
         */
        public final static int message = 2131230722;// message
        public final static int email = 2131230723;// email
        public final static int facebook = 2131230724;// facebook
        public final static int googleplus = 2131230725;// googleplus
        public final static int twitter = 2131230726;// twitter
        /**
         * no sits between twitter and custom at 2131230727; it is only an int, and its value says
         * nothing about the text it names.
         */
        public final static int no = 2131230727;
        public final static int custom = 2131230728;// custom
        /**
         * The minute counts in these names are not carried by the values. minutes_15 is 2131230729
         * and minutes_60 is 2131230732, only three apart. A duration therefore has to be mapped
         * from the constant by name, not computed from these ints.
         */
        public final static int minutes_15 = 2131230729;// 15 minutes
        public final static int minutes_30 = 2131230730;// 30 minutes
        public final static int minutes_45 = 2131230731;// 45 minutes
        public final static int minutes_60 = 2131230732;// 60 minutes
        public final static int npyplayer_play_list = 2131230733;// play list
        /**
         * sure, sure_clear and npyplayer_sure are three separate values (2131230734, 2131230737,
         * 2131230738). Choosing among them selects a different entry each time; none is an alias
         * of another.
         */
        public final static int sure = 2131230734;
        /**
         * The two footer hints are neighbours, 2131230735 and 2131230736. Moving from one hint to
         * the other means reading the other constant, not setting a flag on one.
         */
        public final static int npyplayer_listview_footer_hint_normal = 2131230735;
        public final static int npyplayer_listview_footer_hint_ready = 2131230736;
        public final static int sure_clear = 2131230737;
        public final static int npyplayer_sure = 2131230738;
    }

    /**
     * Holds a single constant. Its value, 2131296256, lies above the StringRes run and below the
     * lowest IdRes value, so it cannot be mistaken for either.
     */
    public final static class StyleRes {
        public final static int AppBaseTheme = 2131296256;// 主题
    }

    /**
     * Thirty-five constants. Thirty-four of them fill 2131099648 to 2131099681 without a gap;
     * npyoutubeplayer_radiobutton_text_selector stands apart at 2131099808. A check that a value
     * lies between the run's ends would therefore miss that one constant.
     */
    public final static class ColorRes {
        /**
         * Although declared first, youtube_playlist_selector (2131099676) sits in the middle of
         * the run, between youtube_detail_playlist_activated (2131099675) and
         * youtube_playlist_activated (2131099677).
         */
        public final static int youtube_playlist_selector = 2131099676;
        public final static int youtube_white = 2131099669;
        public final static int smalltv_bg = 2131099649;// bg of small play tv
        /**
         * transparent holds the lowest color value, 2131099648, and smalltv_bg sits just above it
         * at 2131099649.
         */
        public final static int transparent = 2131099648;
        public final static int line_view_color = 2131099650;// color of line view
        public final static int text_color_title = 2131099651;// color of title
        public final static int text_color_listitem_title = 2131099652;// title of
                                                                // list item
        public final static int text_color_listitem_content = 2131099653;// content of
                                                                  // list item
        public final static int text_color_butotn = 2131099654;// color of button
        /**
         * Each pressed constant in this group is its base value plus one: text_color_butotn
         * 2131099654 and its pressed form 2131099655, text_player_color_butotn 2131099656 and its
         * pressed form 2131099657. A pressed color is still read by its own name, never as base +
         * 1.
         */
        public final static int text_color_butotn_pressed = 2131099655;// pressed color of button
        public final static int text_player_color_butotn = 2131099656;// color of
                                                               // palyer
                                                               // button
        public final static int text_player_color_butotn_pressed = 2131099657;// pressed color of player button
        public final static int player_progress_bg = 2131099658;// color of
                                                         // progress background
        public final static int player_progress = 2131099659;// color of progress
        public final static int player_progress_second = 2131099660;// color of second
                                                             // progress
        public final static int player_title_textcolor = 2131099661;// title text
                                                              // color of fullscreen
        public final static int player_coverfolw_name_textcolor = 2131099662;// cover
                                                                      // flow
                                                                      // name
                                                                      // color
        public final static int youtube_player_text_button_selected = 2131099664;// youtube player text selected
        /**
         * The unselected value, 2131099663, is one below the selected value, 2131099664, although
         * it is declared after it. The forbide pair that follows is in declared order, at
         * 2131099665 and 2131099666.
         */
        public final static int youtube_player_text_button_unselected = 2131099663;// youtube player text unselected
        public final static int youtube_player_text_button_forbide_selected = 2131099665;// youtube player text forbide selected
        public final static int youtube_player_text_button_forbide_unselected = 2131099666;// youtube player text forbide unselected

        /**
         * youtube_black (2131099667), youtube_dark_gray2 (2131099668) and youtube_white
         * (2131099669) are three consecutive values, though youtube_white is declared near the top
         * of the class.
         */
        public final static int youtube_black = 2131099667;// black;

        public final static int youtube_dark_gray2 = 2131099668;// dark gray:2
        /**
         * At 2131099808 this constant is 127 above the end of the main color run (2131099808 −
         * 2131099681 = 127).
         */
        public final static int npyoutubeplayer_radiobutton_text_selector = 2131099808;

        /**
         * The two settings text colors take 2131099670 and 2131099671, directly after
         * youtube_white.
         */
        public final static int youtube_play_progress_text = 2131099670;// text
                                                                  // color of
                                                                  // playing
                                                                  // settings
        public final static int youtube_play_other_settings_text = 2131099671;// text
                                                                       // color
                                                                       // of
                                                                       // other
                                                                       // settings
        public final static int youtube_line_view = 2131099672;// line view color
        public final static int youtube_clock_select_text = 2131099673;// clockd
                                                                 // selected
                                                                 // text
        public final static int youtube_detail_playlist_selector = 2131099674;// detail playlist
        /**
         * The detail playlist pair (2131099674, 2131099675) sits just below the plain playlist
         * pair (2131099676, 2131099677). They are four distinct constants, so detail and plain
         * lists can be colored separately.
         */
        public final static int youtube_detail_playlist_activated = 2131099675;// detail playlist activated
        public final static int youtube_playlist_activated = 2131099677;
        /**
         * The last four color values, from header_bg at 2131099678 up to youtube_playlist_author
         * at 2131099681, are declared in ascending order and close the main run.
         */
        public final static int youtube_playlist_header_bg = 2131099678;
        public final static int youtube_playlist_bg = 2131099679;
        public final static int youtube_playlist_title = 2131099680;
        public final static int youtube_playlist_author = 2131099681;// playlist author textcolor
    }

    /**
     * Forty-eight constants with no gap or repeat, filling 2131165184 to 2131165231 (231 − 184 + 1
     * = 48). Most sizes come as a phone constant and a separate _pad constant. Nothing in this
     * class picks between the two, so reading code has to name the one it wants.
     */
    public final static class DimenRes {
        /**
         * powerby_phone_marginLeft is 2131165195; its _pad counterpart is a separate constant at
         * 2131165208.
         */
        public final static int powerby_phone_marginLeft = 2131165195;// powerby
                                                               // left margin
                                                               // of phone
        public final static int smalltv_playview_width_pad = 2131165199;// play view's width of small tv for pad
        public final static int smalltv_playview_height_pad = 2131165200;// play view's height of small tv for pad
        /**
         * Each _pad margin here is exactly 13 above its phone margin: left 2131165188 →
         * 2131165201, right 2131165189 → 2131165202, top 2131165190 → 2131165203. No field records
         * that gap, so code should name the _pad constant rather than add 13.
         */
        public final static int smalltv_playview_marginLeft = 2131165188;// small play
                                                                  // tv's left margin
        public final static int smalltv_playview_marginRight = 2131165189;// small play
                                                                   // tv's right margin
        public final static int smalltv_playview_marginTop = 2131165190;// small play
                                                                 // tv's top margin
        public final static int smalltv_playview_marginLeft_pad = 2131165201;// small play
                                                                      // tv's left
                                                                      // margin of
                                                                      // pad
        public final static int smalltv_playview_marginRight_pad = 2131165202;// small play
                                                                       // tv's right
                                                                       // margin of
                                                                       // pad
        public final static int smalltv_playview_marginTop_pad = 2131165203;// small play
                                                                     // tv's top
                                                                     // margin of
                                                                     // pad
        public final static int smalltv_playview_width = 2131165186;// small play tv's width
        public final static int smalltv_playview_height = 2131165187;// small play tv's height

        /**
         * The _pad close-icon values 2131165204 to 2131165207 are again 13 above the phone ones,
         * 2131165191 to 2131165194. For example, smalltv_closeicon_widht is 2131165191 and
         * smalltv_closeicon_widht_pad is 2131165204.
         */
        public final static int smalltv_closeicon_widht_pad = 2131165204;// close icon's width of small tv for pad
        public final static int smalltv_closeicon_height_pad = 2131165205;// close icon's height of small tv for pad
        public final static int smalltv_closeicon_marginTop_pad = 2131165206;// marginTop of close icon to small tv for pad
        public final static int smalltv_closeicon_marginLeft_pad = 2131165207;// marginLeft of close icon to small tv for pad
        /**
         * powerby_phone_margintop_pad (2131165209) is declared before
         * powerby_phone_marginLeft_pad, yet its value is one higher.
         */
        public final static int powerby_phone_margintop_pad = 2131165209;// powerby margin of top of pad
        public final static int powerby_phone_marginLeft_pad = 2131165208;// powerby margin of left of pad
        /**
         * The _pad size pair is 2131165197 and 2131165198, while the phone smalltv_width and
         * smalltv_height hold the two lowest dimension values, 2131165184 and 2131165185.
         */
        public final static int smalltv_width_pad = 2131165197;// width of small tv for pad
        public final static int smalltv_height_pad = 2131165198;// height of small tv for pad
        public final static int smalltv_width = 2131165184;// width of small tv
        public final static int smalltv_height = 2131165185;// height of small tv

        public final static int smalltv_closeicon_widht = 2131165191;// close icon's width
        public final static int smalltv_closeicon_height = 2131165192;// close icon's height
        public final static int smalltv_closeicon_marginTop = 2131165193;// marginTop of close icon to small tv
        public final static int smalltv_closeicon_marginLeft = 2131165194;// marginLeft of close icon to small tv
        public final static int powerby_phone_margintop = 2131165196;// powerby margin of top of phone
        /**
         * The value order runs opposite to the size words. largest_text_size is 2131165210, the
         * lowest of the six text sizes, and smallest_text_size is 2131165215, the highest.
         * Comparing these ints says nothing about which text is larger.
         */
        public final static int small_text_size = 2131165214;// small text size
        public final static int smallest_text_size = 2131165215;// text size have very
                                                         // small scale base on
                                                         // normal_text_size
        public final static int normal_text_size = 2131165213;// normal text size
        public final static int medium_text_size = 2131165212;// text size have small
                                                       // scale base on
                                                       // normal_text_size
        public final static int large_text_size = 2131165211;// text size have front
                                                      // scale base on
                                                      // normal_text_size
        public final static int largest_text_size = 2131165210;// text size have big
                                                        // scale base on
                                                        // normal_text_size

        public final static int player_coverfolw_name = 2131165216;// player cover
                                                            // flow name text size
        public final static int player_min_height = 2131165218;// youtube player min
                                                        // height
        public final static int player_min_width = 2131165217;// youtube player min
                                                       // width
        public final static int video_player_height = 2131165219;// player height
        /**
         * From fullscreen_show_touch_changeview_y at 2131165220 to
         * npyplayer_detail_actionbar_height at 2131165231, the dimensions are declared in
         * ascending order, one value apart each.
         */
        public final static int fullscreen_show_touch_changeview_y = 2131165220;// pointed
                                                                         // y
                                                                         // coordinate
                                                                         // of
                                                                         // fullscreen
        public final static int npyplayer_fullscreen_actiong_bar_height = 2131165221;// fullscreen
                                                                          // actionbar
                                                                          // height
        public final static int npyplayer_smalltv_bg_padding = 2131165222;
        /**
         * The vertical play list width (2131165223) and the full-screen bottom control height
         * (2131165224) are neighbours, but they are independent values.
         */
        public final static int npyplayer_full_screen_v_width = 2131165223;// width of
                                                                    // vertical play
                                                                    // list
        public final static int npyplayer_full_screen_buttom_ctrl_height = 2131165224;// fullscreen
                                                                           // buttom
                                                                           // ctrl
                                                                           // height
        public final static int npyplayer_fullscreen_changing_top = 2131165225;// y coordinate
                                                                        // of top of
                                                                        // fill screen
                                                                        // volume and
                                                                        // brightness.
        public final static int npyplayer_fullscreen_button_size = 2131165226; // fullscreen
                                                                        // button
                                                                        // play,pause,next,previous
                                                                        // size
        public final static int npyplayer_battery_width = 2131165227;// width of battery
        /**
         * The battery width, height and text size take 2131165227, 2131165228 and 2131165229. Each
         * one has to be read by its own name.
         */
        public final static int npyplayer_battery_height = 2131165228;// height of battery
        public final static int npyplayer_battery_text_size = 2131165229;// battery text
                                                                  // size
        public final static int npyplayer_full_title_text_size = 2131165230;// title text size
                                                                     // of full screen
        public final static int npyplayer_detail_actionbar_height = 2131165231;// height of detail actionbar
    }

    /**
     * Values range from bg_smalltv_ctrl at 2130837516 up to npyoutubeplayer_control_ll_bg at
     * 2130838014, with wide gaps between groups. A state change such as on/off, pressed, selected
     * or play/pause is expressed by a separate constant, not by a flag on one constant.
     */
    public final static class DrawableRes {
        /**
         * npyplayer_icon_smalltv (2130837854) is a different value from smalltv_icon (2130837961)
         * further down, so the two are not interchangeable.
         */
        public final static int npyplayer_icon_smalltv = 2130837854;// icon small tv
        public final static int forward = 2130837711;
        /**
         * Each toggle pair here is two values one apart: lock 2130837768 and lock_on 2130837769,
         * shuffle 2130837955 and shuffle_on 2130837956. Switching the state means choosing the
         * other constant.
         */
        public final static int lock = 2130837768;
        public final static int lock_on = 2130837769;
        public final static int mediainfo = 2130837771;
        public final static int next = 2130837782;
        public final static int pause = 2130837893;
        public final static int play = 2130837897;

        /**
         * shuffle and shuffle_on are declared before previous, retreat and save, yet they are the
         * highest values in this block.
         */
        public final static int shuffle = 2130837955;
        public final static int shuffle_on = 2130837956;
        public final static int previous = 2130837915;
        public final static int retreat = 2130837924;
        public final static int save = 2130837931;
    

        /**
         * cycle, cycle_list and cycle_single are consecutive values (2130837684 to 2130837686),
         * although share is declared between them.
         */
        public final static int cycle = 2130837684;

        public final static int share = 2130837947;
        public final static int cycle_list = 2130837685;

        public final static int cycle_single = 2130837686;

       

        public final static int playlist_icon = 2130837900;

        /**
         * The enable_right pair takes 2130837704 for select and 2130837705 for unselect.
         */
        public final static int enable_right_select = 2130837704;
        public final static int enable_right_unselect = 2130837705;

        public final static int quality_icon = 2130837917;

        public final static int share_white = 2130837954;

      
        /**
         * The three seekbar drawables are consecutive, at 2130837938, 2130837939 and 2130837940.
         */
        public final static int seekbar_progress_drawable = 2130837938;

        public final static int seekbar_thumb = 2130837939;

        public final static int seekbar_thumb_bar_selector = 2130837940;

        /**
         * progressbar_battery_drawable is 2130837916, separate from the battery state drawables
         * listed further down.
         */
        public final static int progressbar_battery_drawable = 2130837916;// battery
        // progress
        // drawable

        public final static int smalltv_close_icon = 2130837959;// close
                                                         // icon
                                                         // on small
                                                         // tv

        public final static int smalltv_close_pad_icon = 2130837960;// close
                                                             // selector
                                                             // on small
                                                             // tv for
                                                             // pad
        public final static int top_bar_background = 2130837984;// top bar
                                                         // background

        public final static int player_button_bg_click = 2130837898;// player's
                                                             // button
                                                             // bg
                                                             // (clicked)
        public final static int player_iconbutton_bg_selector = 2130837899;// player's
                                                                    // icon
                                                                    // button
                                                                    // selector
        public final static int rating_like_selector = 2130837922;// player's
                                                            // rating like
                                                            // selector
        public final static int rating_dislike_selector = 2130837919;// player's
                                                               // rating
                                                               // dislike
                                                               // selector

        public final static int npyoutubeplayer_radiobutton_selector = 2130837788;// npyoutubeplayer's
                                                                    // radiobutton
        public final static int npyoutubeplayer_bottom_ctrl_bg = 2130837787;// npyoutubeplayer's
                                                                     // bottom ctrl bg
        public final static int npyoutubeplayer_bg_touch_progress = 2130837786;
        /**
         * 2130838014 is the highest drawable value. Together with middle_part (2130838013) and the
         * but_ and player_ backgrounds further down, it belongs to a block of eight values,
         * 2130838007 to 2130838014, that is separate from the rest.
         */
        public final static int npyoutubeplayer_control_ll_bg = 2130838014;

        public final static int middle_part = 2130838013;

        /**
         * npyplayer_btn_common_bg is 2130837796. It is not related to the player_button_
         * backgrounds in the high block.
         */
        public final static int npyplayer_btn_common_bg = 2130837796;// npyplayer's
                                                              // common button bg

        public final static int npyplayer_blue_opened = 2130837793;// blue
                                                            // swith opened

        public final static int npyplayer_blue_closed = 2130837792;// blue
                                                            // swith closed

        public final static int npyplyaer_blue_switch_selector = 2130837886;// blue
                                                                     // swith
                                                                     // selector

        public final static int npyplayer_icon_playlist_next_n = 2130837846;// playlist
                                                                     // view's
                                                                     // next
                                                                     // button
                                                                     // drawable(normal)

        public final static int npyplayer_icon_playlist_next_d = 2130837845;// playlist
                                                                     // view's
                                                                     // next
                                                                     // button
                                                                     // drawable(down)

        public final static int npyplayer_icon_playlist_next = 2130837844;// playlist
                                                                   // view's
                                                                   // next
                                                                   // button
                                                                   // drawable(normal)

        public final static int npyplayer_icon_playlist_previous_n = 2130837849;// playlist
                                                                         // view's
                                                                         // previous
                                                                         // button
                                                                         // drawable(normal)

        public final static int npyplayer_icon_playlist_previous_d = 2130837848;// playlist
                                                                         // view's
                                                                         // previous
                                                                         // button
                                                                         // drawable(down)
        public final static int npyplayer_icon_playlist_h = 2130837843;
        /**
         * The _h and _s playlist icons, 2130837843 and 2130837850, sit just outside the
         * next/previous triples (2130837844 to 2130837849).
         */
        public final static int npyplayer_icon_playlist_s = 2130837850;

        /**
         * Each plain, _d and _n triple holds three consecutive values in the order plain, _d, _n,
         * the reverse of declaration order. This holds for the plain, min and center sets, for
         * example next 2130837844, next_d 2130837845, next_n 2130837846. The plain constant and
         * the _n constant differ, as 2130837847 and 2130837849 show, so one can't stand in for the
         * other, even where their trailing comments read alike.
         */
        public final static int npyplayer_icon_playlist_previous = 2130837847;// playlist
                                                                        // view's
                                                                        // previous
                                                                        // button
                                                                        // drawable(normal)
        public final static int npyplayer_icon_min_playlist_next_n = 2130837828;// playlist
                                                                         // view's
                                                                         // next
                                                                         // button
                                                                         // drawable(normal)

        public final static int npyplayer_icon_min_playlist_next_d = 2130837827;// playlist
                                                                         // view's
                                                                         // next
                                                                         // button
                                                                         // drawable(down)

        public final static int npyplayer_icon_min_playlist_next = 2130837826;// playlist
                                                                       // view's
                                                                       // next
                                                                       // button
                                                                       // drawable(normal)

        public final static int npyplayer_icon_min_playlist_previous_n = 2130837831;// playlist
                                                                             // view's
                                                                             // previous
                                                                             // button
                                                                             // drawable(normal)
        public final static int npyplayer_icon_min_playlist_previous_d = 2130837830;// playlist
                                                                             // view's
                                                                             // previous
                                                                             // button
                                                                             // drawable(down)
        public final static int npyplayer_icon_min_playlist_previous = 2130837829;// playlist
                                                                           // view's
                                                                           // previous
                                                                           // button
                                                                           // drawable
                                                                           // (normal)
        public final static int npyplayer_icon_playlist_center_next_n = 2130837838;// playlist
                                                                            // view's
                                                                            // next
                                                                            // button
                                                                            // drawable(normal)

        public final static int npyplayer_icon_playlist_center_next_d = 2130837837;// playlist
                                                                            // view's
                                                                            // next
                                                                            // button
                                                                            // drawable(down)
        public final static int npyplayer_icon_playlist_center_next = 2130837836;// playlist
                                                                          // view's
                                                                          // next
                                                                          // button
                                                                          // drawable(normal)

        public final static int npyplayer_icon_playlist_center_previous_n = 2130837841;// playlist
                                                                                // view's
                                                                                // previous
                                                                                // button
                                                                                // drawable(normal)
        public final static int npyplayer_icon_playlist_center_previous_d = 2130837840;// playlist
                                                                                // view's
                                                                                // previous
                                                                                // button
                                                                                // drawable(down)
        public final static int npyplayer_icon_playlist_center_previous = 2130837839;// playlist
                                                                              // view's
                                                                              // previous
                                                                              // button
                                                                              // drawable(normal)

        public final static int npyplayer_icon_playlist = 2130837834;// playlist
                                                              // icon
        public final static int npyplayer_icon_to_minitv = 2130837860;// to min

        /**
         * npyplayer_icon_full_to_minitv (2130837821) and npyplayer_icon_to_minitv (2130837860) are
         * separate drawables.
         */
        public final static int npyplayer_icon_full_to_minitv = 2130837821;// full to min

        /**
         * There are three distinct to-detail icons: min at 2130837832, full at 2130837820 and
         * plain at 2130837859.
         */
        public final static int npyplayer_icon_min_to_detail = 2130837832;// min to
                                                                   // detail
        public final static int npyplayer_icon_full_to_detail = 2130837820;// full to
                                                                    // detail

        public final static int npyplayer_icon_to_detail = 2130837859;// to detail

        /**
         * In the full, smalltv and bottom play/pause pairs, pause is exactly one below play:
         * 2130837818 and 2130837819, 2130837857 and 2130837858, 2130837794 and 2130837795. The
         * plain pause (2130837893) and play (2130837897) are four apart, so no rule of play minus
         * one holds across the class.
         */
        public final static int npyplayer_icon_full_play = 2130837819;// icon of
                                                               // fullscrean
                                                               // play

        public final static int npyplayer_icon_hd = 2130837824;// small tv:hd icon

        /**
         * npyplayer_icon_full_pause is 2130837818, one below npyplayer_icon_full_play.
         */
        public final static int npyplayer_icon_full_pause = 2130837818;// icon of fullscrean
                                                                // paused

        public final static int npyplayer_icon_smalltv_fullscrean = 2130837856;// smalltv
                                                                        // fullscrean
                                                                        // icon
        public final static int npyplayer_icon_twitter = 2130837861;// twitter
                                                             // icon
        public final static int npyplayer_icon_googleplus = 2130837823;// googleplus
                                                                // icon
        public final static int npyplayer_icon_message = 2130837825;// smalltv
                                                             // Message
                                                             // icon
        public final static int npyplayer_icon_facebook = 2130837817;// facebook icon
        /**
         * The share icons are scattered: email 2130837816, facebook 2130837817, googleplus
         * 2130837823, message 2130837825, twitter 2130837861. They don't form a run like the share
         * strings and share ids do, so each icon has to be picked by name.
         */
        public final static int npyplayer_icon_email = 2130837816;// email icon

        public final static int npyplayer_icon_other_setting = 2130837833;// other
                                                                   // setting
                                                                   // icon

        public final static int npyplayer_icon_clock = 2130837814;// clock icon

        /**
         * The screen lock pair has locked at 2130837851, one below notlock at 2130837852.
         */
        public final static int npyplayer_icon_screen_notlock = 2130837852;// screen
                                                                    // not lock

        public final static int npyplayer_icon_screen_locked = 2130837851;

        /**
         * npyplayer_icon_detail_close is 2130837815, a different value from
         * npyplayer_icon_smalltv_close (2130837855) and npyplayer_icon_fullscreen_close
         * (2130837822).
         */
        public final static int npyplayer_icon_detail_close = 2130837815;// detail
                                                                   // close
                                                                   // icon

        public final static int npyplayer_detail_playlist_selector = 2130837801;

        /**
         * Battery charging (2130837809) is apart from the empty and full pair (2130837789,
         * 2130837790).
         */
        public final static int npyplayer_icon_video_hide = 2130837862;// hide video
                                                                // icon
        public final static int npyplayer_icon_battery_charging = 2130837809;// battery
                                                                      // charging
        public final static int npyplayer_battery_empty = 2130837789;// battery
                                                              // empty
        public final static int npyplayer_battery_full = 2130837790;// battery
                                                             // full
        public final static int npyplayer_tip_delete_playlist = 2130837884;
        /**
         * The smalltv pause, play and close icons are 2130837857, 2130837858 and 2130837855. Close
         * sits below the pause/play pair.
         */
        public final static int npyplayer_icon_smalltv_pause = 2130837857;// smalltv
                                                                   // pause
                                                                   // icon

        public final static int npyplayer_icon_smalltv_play = 2130837858;// smalltv
                                                                  // play
                                                                  // icon

        public final static int npyplayer_icon_smalltv_close = 2130837855;// smalltv
                                                                   // close
                                                                   // icon
        public final static int bg_smalltv_ctrl = 2130837516;// bg of control
        /**
         * Each selector has a separate enable_ form: left 2130837762 vs 2130837760, middle
         * 2130837775 vs 2130837772, right 2130837927 vs 2130837925.
         */
        public final static int left_enable_selector = 2130837760;// left
                                                            // enable
                                                            // selector
        public final static int right_selector = 2130837927;// right
                                                      // selector

        public final static int smalltv_icon = 2130837961;// icon of small tv

        /**
         * The playlist add icon (2130837835) and the detail playlist add icon (2130837842) are
         * separate drawables.
         */
        public final static int npyplayer_icon_playlist_add = 2130837835;// playlist
                                                                // add icon

        public final static int npyplayer_icon_playlist_detail_add = 2130837842;// detail playlist
                                                                      // add icon

        public final static int middle_enable_selector = 2130837772;// middle
                                                              // enable
                                                              // selector

        public final static int right_enable_selector = 2130837925;// right
                                                             // enable
                                                             // selector

        public final static int default_video = 2130837689;// default
                                                    // video bg

        public final static int powerby_phone = 2130837911;

        /**
         * There are three powerby drawables: powerby_phone 2130837911, powerby_phone_pad
         * 2130837912 and npyplayer_powerby_phone 2130837874.
         */
        public final static int powerby_phone_pad = 2130837912;

        /**
         * In the bottom play/pause pair, play is one above pause.
         */
        public final static int npyplayer_bottom_play = 2130837795;
        public final static int npyplayer_bottom_pause = 2130837794;

        /**
         * but_player_bg (2130838009), player_control_ll_bg (2130838007) and player_button_bg_nomal
         * (2130838008) belong to the high block of eight values.
         */
        public final static int but_player_bg = 2130838009;
        public final static int player_control_ll_bg = 2130838007;
        public final static int player_button_bg_nomal = 2130838008;

        public final static int npyplayer_icon_share_video = 2130837853;

        public final static int npyplayer_icon_fullscreen_close = 2130837822;

        /**
         * The volume drawables are changing_volume 2130837813, volume_max 2130837863 and
         * volume_min 2130837864. Min lies above max here, so comparing the ints doesn't reveal
         * which end is which.
         */
        public final static int npyplayer_icon_changing_volume = 2130837813;

        public final static int npyplayer_icon_volume_min = 2130837864;

        public final static int npyplayer_icon_volume_max = 2130837863;

        public final static int npyplayer_fullscreen_tip_gesture = 2130837806;

        /**
         * The brightness set runs brightness_max 2130837810, brightness_min 2130837811,
         * changing_brightness 2130837812, which is the reverse of declaration order.
         */
        public final static int npyplayer_icon_changing_brightness = 2130837812;

        public final static int npyplayer_icon_brightness_min = 2130837811;

        public final static int npyplayer_icon_brightness_max = 2130837810;

        public final static int npyplayer_icon_back = 2130837808;

        public final static int npyplayer_icon_add_ideo = 2130837807;

        /**
         * The four enable_left/enable_middle select and unselect drawables are consecutive, from
         * 2130837802 to 2130837805, each select value one below its unselect value.
         */
        public final static int npyplayer_enable_left_select = 2130837802;

        public final static int npyplayer_enable_left_unselect = 2130837803;

        public final static int npyplayer_enable_middle_select = 2130837804;

        public final static int npyplayer_enable_middle_unselect = 2130837805;

        /**
         * Each _p drawable here is its base plus one: but_bg 2130838011 and but_bg_p 2130838012,
         * but_player_bg 2130838009 and but_player_bg_p 2130838010.
         */
        public final static int but_bg = 2130838011;

        public final static int but_bg_p = 2130838012;

        /**
         * DrawableRes.smalltv_bg (2130837958) and ColorRes.smalltv_bg (2131099649) share a field
         * name but hold different values. A bare smalltv_bg is ambiguous whenever both holders are
         * imported, so qualify it with its holder.
         */
        public final static int smalltv_bg = 2130837958;

        public final static int smalltv_pad_bg = 2130837962;

        public final static int but_player_bg_p = 2130838010;

        /**
         * The npyplayer left, middle and right select/unselect drawables take 2130837865 to
         * 2130837868 and 2130837882 to 2130837883. These are separate constants from the enable_
         * forms above.
         */
        public final static int npyplayer_right_select = 2130837882;

        public final static int npyplayer_right_unselect = 2130837883;

        public final static int npyplayer_left_select = 2130837865;

        public final static int npyplayer_left_unselect = 2130837866;

        public final static int npyplayer_middle_select = 2130837867;

        public final static int npyplayer_middle_unselect = 2130837868;

        public final static int npyplayer_bg_smalltvsss = 2130837791;

        public final static int npyplayer_zoo = 2130837885;

        public final static int left_selector = 2130837762;

        public final static int middle_selector = 2130837775;

        public final static int npyplayer_powerby_phone = 2130837874;

        /**
         * The detail mode drawables (list 2130837797, loop 2130837798, random 2130837799,
         * single_loop 2130837800) and the plain mode drawables (2130837869 to 2130837872) have the
         * same relative order. Each plain mode value is its detail value plus 72, for example
         * 2130837799 + 72 = 2130837871 for random. Code should still name the constant rather than
         * add 72.
         */
        public final static int npyplayer_detail_mode_random = 2130837799;

        public final static int npyplayer_detail_mode_loop = 2130837798;

        public final static int npyplayer_detail_mode_single_loop = 2130837800;

        public final static int npyplayer_detail_mode_list = 2130837797;

        public final static int npyplayer_mode_random = 2130837871;

        public final static int npyplayer_mode_loop = 2130837870;

        public final static int npyplayer_mode_single_loop = 2130837872;

        public final static int npyplayer_mode_list = 2130837869;

        /**
         * npyplayer_playlist_selector (2130837873) differs from npyplayer_detail_playlist_selector
         * (2130837801).
         */
        public final static int npyplayer_playlist_selector = 2130837873;

        /**
         * The values from 2130837875 to 2130837881 are consecutive: radiobutton normal and
         * selected, rating dislike selected and unselected, rating like selected and unselected,
         * then rect_black_bg.
         */
        public final static int npyplayer_radiobutton_normal = 2130837875;

        public final static int npyplayer_radiobutton_selected = 2130837876;

        public final static int npyplayer_rating_dislike_selected = 2130837877;

        public final static int npyplayer_rating_dislike_unselected = 2130837878;

        public final static int npyplayer_rating_like_selected = 2130837879;

        public final static int npyplayer_rating_like_unselected = 2130837880;

        public final static int npyplayer_rect_black_bg = 2130837881;
    }

    /**
     * Values run from tv_title at 2131361841 up to pb_youtubeplayer_progress at 2131362201. All
     * but four are at or above 2131362055. Several groups fill consecutive runs, but ids should be
     * matched by name and not by offset.
     */
    public final static class IdRes {
        /**
         * place_holder_player (2131362055) and detail_root (2131362060) are the only ids between
         * the low four and the run that starts at 2131362117.
         */
        public final static int place_holder_player = 2131362055;// place holder
                                                          // of youTube player
        public final static int tv_time = 2131362153;

        public final static int pb_battery = 2131362151;

        public final static int iv_to_detail = 2131362155;

        public final static int rl_list_info = 2131362124;

        public final static int ll_center_ctrbut = 2131362185;

        public final static int view_close = 2131362180;

        public final static int view_ctrl = 2131362179;

        public final static int view_detail = 2131362182;

        public final static int view_fullscrean = 2131362181;

        /**
         * The previous/left/play/right/next ids are interleaved by value: view_left 2131362156,
         * view_previous 2131362157, view_play 2131362158, view_right 2131362159, view_next
         * 2131362160.
         */
        public final static int view_previous = 2131362157;

        public final static int view_next = 2131362160;

        public final static int view_play = 2131362158;

        public final static int tv_duration = 2131362121;

        public final static int iv_bottom_play_or_pause = 2131362118;
        

        /**
         * sb_mediacontroller_progress (2131362120) and np_mediacontroller_progress (2131362188)
         * are two different ids. A lookup with one will not find the view that carries the other.
         * The same holds for tv_time_current (2131362119) and np_time_current (2131362187).
         */
        public final static int sb_mediacontroller_progress = 2131362120;
        
        public final static int iv_to_full_screen = 2131362123;

        /**
         * test is 2131362191, between ll_other_settings and sb_volume.
         */
        public final static int test = 2131362191;

        public final static int np_mediacontroller_progress = 2131362188;

        public final static int np_time = 2131362189;
        public final static int view_powerby_youtube = 2131362186;

        public final static int tv_time_current = 2131362119;
        public final static int pb_buffering = 2131362184;

        public final static int view_left = 2131362156;
        public final static int view_right = 2131362159;

        /**
         * ll_ctrl_buttom through iv_to_full_screen take 2131362117 to 2131362123, the bottom of
         * the main id run.
         */
        public final static int ll_ctrl_buttom = 2131362117;

        public final static int iv_quality = 2131362122;

        public final static int youtube_fragment = 2131362178;
        public final static int tv_name = 2131362146;
        public final static int iv_list = 2131362147;

        public final static int np_time_current = 2131362187;
        public final static int view_small = 2131362183;
        /**
         * pb_youtubeplayer_progress holds the highest id, 2131362201. sb_change_progress and
         * tv_seek_time sit just below it, at 2131362200 and 2131362199.
         */
        public final static int pb_youtubeplayer_progress = 2131362201;

        public final static int tv_backslash = 2131362127;
        /**
         * sb_brightness (2131362193) and sb_volume (2131362192) are distinct from
         * sb_change_brightness (2131362161) and sb_change_Volume (2131362162). The two pairs are
         * separate sets of ids.
         */
        public final static int sb_brightness = 2131362193;
        public final static int sb_volume = 2131362192;
        public final static int tv_seek_time = 2131362199;
        /**
         * The share ids fill 2131362194 to 2131362198 in the order message, email, facebook,
         * twitter, googleplus. That order differs from the StringRes share strings.
         */
        public final static int tv_share_email = 2131362195;
        public final static int tv_share_message = 2131362194;
        public final static int tv_share_facebook = 2131362196;
        public final static int tv_share_googleplus = 2131362198;
        public final static int tv_share_twitter = 2131362197;
        public final static int sb_change_Volume = 2131362162;
        public final static int sb_change_progress = 2131362200;
        /**
         * From ll_clock_settings at 2131362163 to youtube_fragment_full_id at 2131362177, the ids
         * fill the range without a gap.
         */
        public final static int ll_clock_settings = 2131362163;
        public final static int ll_other_settings = 2131362190;
        public final static int tv_clock_title = 2131362164;

        public final static int sb_change_brightness = 2131362161;

        public final static int tv_clock_surplus_time = 2131362165;

        public final static int rg_clock = 2131362167;

        /**
         * The five rb_clock_time_ radio ids are consecutive. Subtracting rb_clock_time_not gives
         * positions 0 to 4, not minutes; for example rb_clock_time_45 − rb_clock_time_not =
         * 2131362171 − 2131362168 = 3. A listener that receives a checked id must compare it
         * against each constant.
         */
        public final static int rb_clock_time_not = 2131362168;

        public final static int rb_clock_time_15 = 2131362169;
        public final static int rb_clock_time_30 = 2131362170;
        public final static int rb_clock_time_45 = 2131362171;
        public final static int rb_clock_time_60 = 2131362172;
        /**
         * rg_custom_clock (2131362173) is a separate group id from rg_clock (2131362167), so the
         * custom radio button belongs to its own group.
         */
        public final static int rg_custom_clock = 2131362173;
        public final static int rb_clock_time_custom = 2131362174;
        public final static int tv_clock_time_custom_sure = 2131362175;
        public final static int tp_clock_time_custom = 2131362176;
        /**
         * youtube_fragment_full_id (2131362177) and youtube_fragment (2131362178) are neighbouring
         * but distinct ids.
         */
        public final static int youtube_fragment_full_id = 2131362177;
        public final static int but_open_closed_clock = 2131362166;

        public final static int iv_other_setting = 2131362150;
        public final static int iv_close = 2131362154;
        public final static int iv_clock = 2131362149;
        public final static int iv_screen_lock = 2131362148;
        public final static int plist_header = 2131362136;
        public final static int detail_root = 2131362060;

        /**
         * The four detail_ action ids are consecutive: to_small_tv 2131362142, add 2131362143,
         * share 2131362144, close 2131362145.
         */
        public final static int detail_tv_to_small_tv = 2131362142;

        public final static int detail_to_close = 2131362145;
        public final static int detail_to_share_id = 2131362144;
        public final static int detail_add_id = 2131362143;

        public final static int iv_battery_status = 2131362152;

        /**
         * plist_header, etList_v, iv_tip_delete_playlist and the three footer ids take 2131362136
         * to 2131362141 in that order.
         */
        public final static int etList_v = 2131362137;

        public final static int npyplayer_listview_footer_content = 2131362139;

        public final static int npyplayer_listview_footer_progressbar = 2131362140;

        public final static int npyplayer_listview_footer_hint_textview = 2131362141;

        public final static int iv_tip_delete_playlist = 2131362138;

        /**
         * tv_label, tv_id, tv_backslash, tv_count, the img_ ids and tv_author fill 2131362125 to
         * 2131362135, while declaration order differs from value order.
         */
        public final static int img_playlist_switcher = 2131362133;

        public final static int img_thumbnail = 2131362134;

        public final static int img_addall = 2131362129;

        public final static int img_play_mode = 2131362132;
        public final static int img_play_next = 2131362131;
        public final static int img_play_previous = 2131362130;

        public final static int tv_author = 2131362135;
        public final static int tv_count = 2131362128;

        public final static int tv_id = 2131362126;
        public final static int tv_label = 2131362125;
        /**
         * These four ids sit far below the rest. btn_item_two is 2131361911 and btn_item_three is
         * 2131361913; no field in this holder holds 2131361912.
         */
        public final static int tv_title = 2131361841;
        public final static int btn_item_one = 2131361910;
        public final static int btn_item_two = 2131361911;
        public final static int btn_item_three = 2131361913;
    }

    /**
     * Ten constants, declared in ascending order, fill 2130968580 to 2130968589. Each _in value is
     * even and its _out partner is one above it, for example npyplayer_push_bottom_in 2130968580
     * and npyplayer_push_bottom_out 2130968581.
     */
    public final static class AnimRes {
        public final static int npyplayer_push_bottom_in = 2130968580;
        public final static int npyplayer_push_bottom_out = 2130968581;
        public final static int npyplayer_push_center_in = 2130968582;
        public final static int npyplayer_push_center_out = 2130968583;
        public final static int npyplayer_push_left_in = 2130968584;
        public final static int npyplayer_push_left_out = 2130968585;
        public final static int npyplayer_push_right_in = 2130968586;
        public final static int npyplayer_push_right_out = 2130968587;
        public final static int npyplayer_push_top_in = 2130968588;// npyplayer
                                                            // anim push
                                                            // top in
        public final static int npyplayer_push_top_out = 2130968589;
    }

    /**
     * Twenty-three constants fill 2130903132 to 2130903154 without a gap or repeat (154 − 132 + 1
     * = 23), in declaration order unrelated to value order.
     */
    public final static class LayoutRes {
        /**
         * The play progress and tip layouts (2130903152, 2130903153) and the youtubeplayer
         * progress layout (2130903154) hold the top three values of the run.
         */
        public final static int npyplayer_view_play_progress = 2130903152;
        public final static int npyplayer_view_tip = 2130903153;
        public final static int npyplayer_view_npyoutubeplayer_smalltv = 2130903150;
        public final static int npyplayer_view_npyoutubeplayer_fulltv = 2130903149;
        public final static int npyplayer_view_center_ctrl = 2130903144;
        public final static int npyplayer_view_bottom_ctrl = 2130903143;
        public final static int npyplayer_view_npyoutubeplayer_detailtv = 2130903148;
        public final static int npyplayer_view_changing_volume = 2130903146;
        public final static int npyplayer_view_changing_brightness = 2130903145;
        /**
         * npyplayer_bottom_ctrl_player_bar holds the lowest layout value, 2130903132, though it is
         * declared mid-list. It is distinct from npyplayer_view_bottom_ctrl (2130903143).
         */
        public final static int npyplayer_bottom_ctrl_player_bar = 2130903132;

        public final static int npyplayer_view_clocksettings = 2130903147;
        public final static int npyplayer_view_othersettings = 2130903151;
        public final static int npyplayer_view_youtubeplayer_progress = 2130903154;
        /**
         * npyplayer_listview_footer is 2130903139. It is a layout value, different from the IdRes
         * footer ids, which name views inside a layout.
         */
        public final static int npyplayer_listview_footer = 2130903139;

        public final static int npyplayer_full_screen_h_playlist = 2130903135;

        public final static int npyplayer_full_screen_v_playlist = 2130903137;

        public final static int npyplayer_fullscreen_plist_item = 2130903138;

        /**
         * The detail list item (2130903134) and header (2130903133) are separate from the
         * full-screen item (2130903138) and header (2130903136).
         */
        public final static int npyplayer_detail_plist_item = 2130903134;
        public final static int npyplayer_view_actionbar_npyoutubeplayer_detailtv = 2130903141;
        public final static int npyplayer_detail_plist_header = 2130903133;
        public final static int npyplayer_full_screen_plist_header = 2130903136;
        public final static int npyplayer_view_actionbar_npyoutubeplayer_fulltv = 2130903142;
        /**
         * npyplayer_time_selector is 2130903140, between the listview footer and the detail action
         * bar layout.
         */
        public final static int npyplayer_time_selector = 2130903140;
    }
}
