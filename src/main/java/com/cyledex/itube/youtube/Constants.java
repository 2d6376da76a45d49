/*
 * Holds shared tuning values and string constants for YouTube requests, grouped into nested
 * classes by the filter or category they belong to.
 */
package com.cyledex.itube.youtube;

public class Constants {

	public static final long TIMEOUT_SECONDS = 4;

	public static final int RETRY_LIMIT = 5;

	public static final int THREAD_POOL_SIZE = 4;

	/**
	 * Page size for the search, activities and videos list calls; the 25 ids from one search page
	 * fit into a single videos request.
	 */
	public static final long MAX_RESULTS = 25;

	public final class SearchFilters {

		/**
		 * Sort orders; every value except mostPopular is an option of the search order parameter.
		 */
		public final class OrderFilter {
			public static final String DATE = "date";
			public static final String RATING = "rating";
			public static final String RELEVANCE = "relevance";
			public static final String TITLE = "title";
			public static final String VIDEO_COUNT = "videoCount";
			public static final String VIEW_COUNT = "viewCount";
			public static final String MOST_POPULAR = "mostPopular";

		}

		/**
		 * Duration and definition values match the search API's videoDuration and videoDefinition
		 * options.
		 */
		public final class DurationFilter {
			public static final String ANY = "any";
			public static final String LONG = "long";
			public static final String MEDIUM = "medium";
			public static final String SHORT = "short";
		}

		public final class DefinitionFilter {
			public static final String ANY = "any";
			public static final String HIGH = "high";
			public static final String STANDARD = "standard";
		}

		public final class PublishedAfterFilter {
			public static final String ANY = "any";
			public static final String TODAY = "today";
			public static final String THIS_WEEK = "thisWeek";
			public static final String THIS_MONTH = "thisMonth";
		}
	}

	public final class CategoryIds {
		public static final String CATEGORY_MINUS_ONE = "-1";
		public static final String CATEGORY_MINUS_TWO = "-2";
		public static final String CATEGORY_MINUS_THREE = "-3";

		public static final String CATEGORY_30 = "30";
		public static final String CATEGORY_10 = "10";
		public static final String CATEGORY_17 = "17";
		public static final String CATEGORY_20 = "20";
		public static final String CATEGORY_27 = "27";
		public static final String CATEGORY_43 = "43";

		/**
		 * Joins eight ids with commas in this order, giving "-1,-2,10,17,20,27,30,43";
		 * CATEGORY_MINUS_THREE is not part of the list.
		 */
		public static final String ALL_CATEGORY_IDS = CATEGORY_MINUS_ONE + ","
				+ CATEGORY_MINUS_TWO + ","
				+ CATEGORY_10 + "," + CATEGORY_17 + "," + CATEGORY_20 + ","
				+ CATEGORY_27 + "," + CATEGORY_30 + "," + CATEGORY_43;

	}
}
