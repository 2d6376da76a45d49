/*
 * Holds process-wide mutable state as public static fields: broadcast action names, a list of
 * pending queries, the current search filter values, and flag maps keyed by Integer. Any class can
 * read or write these fields directly. Nothing here synchronizes access or resets values, so each
 * field keeps its last assignment until code elsewhere changes it.
 */
package com.cyledex.itube.state;

import android.os.Bundle;

import com.google.api.services.youtube.model.VideoCategory;
import com.cyledex.itube.model.SearchResult2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppState {

    /**
     * These inner classes are non-static but hold only compile-time string constants, which Java
     * allows and which can be read without an instance.
     */
    public class BroadcastActions {
        public static final String updateUiAction = "updateUI";
        public static final String showCheckboxAction = "showcheckbox";
        public static final String hideCheckboxAction = "hidecheckbox";
    }

    public class ActionConstants {
        public static final String downOverAction = "down_over_action";
    }

    /**
     * A plain ArrayList shared by all callers, with no synchronization.
     */
    public static List<String> pendingQueries = new ArrayList<String>();

    public static class SearchFilters {

        public static boolean autoPlayEnabled = false;
        /**
         * Starts at -1, which lies outside any valid zero-based index.
         */
        public static int selectedPosition = -1;

        public static Bundle savedBundle;

        public static List<VideoCategory> videoCategories;
        /**
         * The map references are final but their contents stay mutable and shared, so a put from
         * one screen is seen by every reader.
         */
        public static final HashMap<Integer, Boolean> selectedIds = new HashMap<Integer, Boolean>();
        public static final HashMap<Integer, Boolean> watchLaterIds = new HashMap<Integer, Boolean>();
        public static final HashMap<Integer, Boolean> hiddenIds = new HashMap<Integer, Boolean>();
        public static int startIndex = 0;
        public static int pageSize = 0;
        public static int totalCount = 0;
        public static SearchResult2 primaryFilter;
        public static SearchResult2 secondaryFilter;
        public static SearchResult2 tertiaryFilter;
        public static String regionLabel = "全部";
        public static String keywordText = "";
        public static String tabLabel = "精选";
        public static String regionCode = "us";
        public static String keyword = "";
        public static String channelId = "";
        public static String eventType = "";
        public static String extraFilter = "";
        public static String videoDuration = "";
        public static String publishedAfter = "";
        public static String publishedBefore = "";
        public static String videoType = "";
        public static String videoDefinition = "";
        public static String videoCaption = "";
        public static String videoLicense = "";
        public static String videoEmbeddable = "";
        public static String videoSyndicated = "";
        public static String categoryId = "";
        public static String language = "";
        public static String location = "";
        public static String pageToken = "";
        public static String searchOrder = "relevance";

        public static String videoLengthFilter = "any";
        public static String uploadDateFilter = "UploadDate_unlimited";
        public static boolean safeSearchEnabled = false;

        /**
         * Also starts at -1, below any zero-based page number.
         */
        public static int lastLoadedPage = -1;
    }

    public static class CheckedState {
        /**
         * Each of these holders keeps its own single final map, separate from the maps in
         * SearchFilters.
         */
        public static final HashMap<Integer, Boolean> checkedItems = new HashMap<Integer, Boolean>();
    }

    public static class SelectedState {
        public static final HashMap<Integer, Boolean> selectedItems = new HashMap<Integer, Boolean>();
    }
}
