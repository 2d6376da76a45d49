/*
 * Lets the user pick three search filters (sort order, upload date and video length), which are
 * kept in static fields of SearchFilters, and shows a check mark beside the chosen option in each
 * group. onCreate inflates the layout. detachProxy then looks up the rows, buttons and check
 * images and makes this activity their click listener. Next the current filter values are copied
 * into the saved* fields, and attachProxy shows the checks that match those values. Each row tap
 * in onClick writes its value straight into SearchFilters and updates that group's checks. Cancel
 * writes the copied values back before finishing, while complete finishes with RESULT_OK and keeps
 * the edited values.
 */
package com.zenvatix.component;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvatix.poptube.R;
import com.cyledex.itube.state.AppState.SearchFilters;

/**
 * A single listener serves every clickable view, and onClick tells them apart by view id. A new
 * option row therefore needs both a setOnClickListener call in detachProxy and a matching id
 * branch in onClick, plus a new block for each new combination in attachProxy.
 */
public class SearchConditionActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Sort-order values written to SearchFilters.searchOrder. attachProxy compares them with
	 * equals, so a stored value must match one of these strings exactly, including case, for its
	 * check to be shown when the screen opens.
	 */
	private static final String SORT_RELEVANCE = "relevance";
	private static final String SORT_DATE = "date";
	private static final String SORT_VIEW_COUNT = "viewCount";
	private static final String SORT_RATING = "rating";

	/**
	 * Upload-date values written to SearchFilters.uploadDateFilter. They belong to a group
	 * separate from the sort orders above, even though SORT_DATE also concerns dates.
	 */
	private static final String DATE_UNLIMITED = "UploadDate_unlimited";
	private static final String DATE_TODAY = "UploadDate_today";
	private static final String DATE_THIS_WEEK = "UploadDate_thisweek";
	private static final String DATE_THIS_MONTH = "UploadDate_thismonth";

	/**
	 * Video-length values written to SearchFilters.videoLengthFilter. TYPE_ANY pairs with the row
	 * and check named "all", not with a row named "any".
	 */
	private static final String TYPE_ANY = "any";
	private static final String TYPE_SHORT = "short";
	private static final String TYPE_LONG = "long";

	/**
	 * Snapshot of the three filters that the cancel branch writes back. The empty initial values
	 * are always overwritten in onCreate, before the activity can handle any click.
	 */
	private String savedSortOrder = "";
	private String savedUploadDate = "";
	private String savedDuration = "";

	/**
	 * Tappable rows, one per option. The first four set the sort order, the next four set the
	 * upload date and the last three set the length.
	 */
	private LinearLayout relevanceLayout, uploadDateLayout, viewCountLayout,
			ratingLayout, unlimitedLayout, todayLayout, thisWeekLayout,
			thisMonthLayout, allLayout, shortMovieLayout, longMovieLayout;
	/**
	 * Text views for the cancel and complete actions, both handled in onClick through their ids.
	 */
	private TextView cancelView, completeView;

	/**
	 * Check images, one per option, in the same order as the rows. VISIBLE marks the selected
	 * option and GONE hides it, and GONE also frees the image's layout space.
	 */
	private ImageView relevanceCheck, dateCheck, viewCountCheck, ratingCheck,
			unlimitedCheck, todayCheck, thisWeekCheck, thisMonthCheck,
			allCheck, shortMovieCheck, longMovieCheck;

	/**
	 * Builds the screen in a fixed order. The layout comes first, then view lookup and default
	 * checks, then the snapshot, and then the checks are synced with the stored filters.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before detachProxy, because findViewById searches this layout and would find
		// none of the ids without it, which leads to a NullPointerException at the first
		// setOnClickListener.
		setContentView(R.layout.activity_search_condition);

		// Must run before attachProxy, which calls setVisibility on the check fields this method
		// assigns. It also shows one default check per group, which attachProxy replaces when the
		// stored values match a known combination.
		detachProxy();

		// 保存
		savedSortOrder = SearchFilters.searchOrder;
		// Strings are immutable, so keeping the references gives a faithful copy even though
		// onClick later reassigns the static fields to other constants.
		savedUploadDate = SearchFilters.uploadDateFilter;
		// The snapshot is retaken on every onCreate. If the activity is created again after some
		// taps, cancel restores the values current at that moment, not those from when the screen
		// first opened.
		savedDuration = SearchFilters.videoLengthFilter;

		// Runs after the snapshot, so it sees the same values that cancel would restore.
		attachProxy();
	}

	/**
	 * Shows the checks that match the current SearchFilters values. It holds one block for each of
	 * the 4 × 4 × 3 = 48 combinations of sort, date and length. The conditions exclude one
	 * another, so at most one block runs, and that block sets all eleven checks: in each group it
	 * shows the one matching option and hides the others. If any stored value equals none of the
	 * constants, no block runs and the defaults from detachProxy stay. Each of the three fields
	 * must be non-null, since equals is called on it.
	 */
	private void attachProxy() {
		// The first twelve blocks cover SORT_RELEVANCE. Each shows relevanceCheck and hides the
		// other three sort checks. The first four vary the date with length TYPE_ANY, and the rest
		// pair each date with TYPE_LONG and TYPE_SHORT.
		if (SearchFilters.searchOrder.equals(SORT_RELEVANCE)
				&& SearchFilters.uploadDateFilter.equals(DATE_UNLIMITED)
				&& SearchFilters.videoLengthFilter.equals(TYPE_ANY)) {
			// Example: relevance, unlimited and any shows relevanceCheck, unlimitedCheck and
			// allCheck. These are the same three that detachProxy shows by default, so here the
			// block only hides the other eight.
			relevanceCheck.setVisibility(View.VISIBLE);
			dateCheck.setVisibility(View.GONE);
			viewCountCheck.setVisibility(View.GONE);
			ratingCheck.setVisibility(View.GONE);
			unlimitedCheck.setVisibility(View.VISIBLE);
			todayCheck.setVisibility(View.GONE);
			thisWeekCheck.setVisibility(View.GONE);
			thisMonthCheck.setVisibility(View.GONE);
			allCheck.setVisibility(View.VISIBLE);
			shortMovieCheck.setVisibility(View.GONE);
			longMovieCheck.setVisibility(View.GONE);
		}

		if (SearchFilters.searchOrder.equals(SORT_RELEVANCE)
				&& SearchFilters.uploadDateFilter.equals(DATE_TODAY)
				&& SearchFilters.videoLengthFilter.equals(TYPE_ANY)) {
			relevanceCheck.setVisibility(View.VISIBLE);
			dateCheck.setVisibility(View.GONE);
			viewCountCheck.setVisibility(View.GONE);
			ratingCheck.setVisibility(View.GONE);
			unlimitedCheck.setVisibility(View.GONE);
			todayCheck.setVisibility(View.VISIBLE);
			thisWeekCheck.setVisibility(View.GONE);
			thisMonthCheck.setVisibility(View.GONE);
			allCheck.setVisibility(View.VISIBLE);
			shortMovieCheck.setVisibility(View.GONE);
			longMovieCheck.setVisibility(View.GONE);
		}

		if (SearchFilters.searchOrder.equals(SORT_RELEVANCE)
				&& SearchFilters.uploadDateFilter.equals(DATE_THIS_WEEK)
				&& SearchFilters.videoLengthFilter.equals(TYPE_ANY)) {
			relevanceCheck.setVisibility(View.VISIBLE);
			dateCheck.setVisibility(View.GONE);
			viewCountCheck.setVisibility(View.GONE);
			ratingCheck.setVisibility(View.GONE);
			unlimitedCheck.setVisibility(View.GONE);
			todayCheck.setVisibility(View.GONE);
			thisWeekCheck.setVisibility(View.VISIBLE);
			thisMonthCheck.setVisibility(View.GONE);
			allCheck.setVisibility(View.VISIBLE);
			shortMovieCheck.setVisibility(View.GONE);
			longMovieCheck.setVisibility(View.GONE);
		}

		if (SearchFilters.searchOrder.equals(SORT_RELEVANCE)
				&& SearchFilters.uploadDateFilter.equals(DATE_THIS_MONTH)
				&& SearchFilters.videoLengthFilter.equals(TYPE_ANY)) {
			relevanceCheck.setVisibility(View.VISIBLE);
			dateCheck.setVisibility(View.GONE);
			viewCountCheck.setVisibility(View.GONE);
			ratingCheck.setVisibility(View.GONE);
			unlimitedCheck.setVisibility(View.GONE);
			todayCheck.setVisibility(View.GONE);
			thisWeekCheck.setVisibility(View.GONE);
			thisMonthCheck.setVisibility(View.VISIBLE);
			allCheck.setVisibility(View.VISIBLE);
			shortMovieCheck.setVisibility(View.GONE);
			longMovieCheck.setVisibility(View.GONE);
		}

		// From here on in this group the length is not TYPE_ANY, so allCheck is hidden and
		// longMovieCheck or shortMovieCheck is shown instead.
		if (SearchFilters.searchOrder.equals(SORT_RELEVANCE)
				&& SearchFilters.uploadDateFilter.equals(DATE_UNLIMITED)
				&& SearchFilters.videoLengthFilter.equals(TYPE_LONG)) {
			relevanceCheck.setVisibility(View.VISIBLE);
			dateCheck.setVisibility(View.GONE);
			viewCountCheck.setVisibility(View.GONE);
			ratingCheck.setVisibility(View.GONE);
			unlimitedCheck.setVisibility(View.VISIBLE);
			todayCheck.setVisibility(View.GONE);
			thisWeekCheck.setVisibility(View.GONE);
			thisMonthCheck.setVisibility(View.GONE);
			allCheck.setVisibility(View.GONE);
			shortMovieCheck.setVisibility(View.GONE);
			longMovieCheck.setVisibility(View.VISIBLE);
		}

		if (SearchFilters.searchOrder.equals(SORT_RELEVANCE)
				&& SearchFilters.uploadDateFilter.equals(DATE_UNLIMITED)
				&& SearchFilters.videoLengthFilter.equals(TYPE_SHORT)) {
			relevanceCheck.setVisibility(View.VISIBLE);
			dateCheck.setVisibility(View.GONE);
			viewCountCheck.setVisibility(View.GONE);
			ratingCheck.setVisibility(View.GONE);
			unlimitedCheck.setVisibility(View.VISIBLE);
			todayCheck.setVisibility(View.GONE);
			thisWeekCheck.setVisibility(View.GONE);
			thisMonthCheck.setVisibility(View.GONE);
			allCheck.setVisibility(View.GONE);
			shortMovieCheck.setVisibility(View.VISIBLE);
			longMovieCheck.setVisibility(View.GONE);
		}

		// Today with short: todayCheck and shortMovieCheck are shown, unlimitedCheck and allCheck
		// are hidden, and relevanceCheck stays shown.
		if (SearchFilters.searchOrder.equals(SORT_RELEVANCE)
				&& SearchFilters.uploadDateFilter.equals(DATE_TODAY)
				&& SearchFilters.videoLengthFilter.equals(TYPE_SHORT)) {
			relevanceCheck.setVisibility(View.VISIBLE);
			dateCheck.setVisibility(View.GONE);
			viewCountCheck.setVisibility(View.GONE);
			ratingCheck.setVisibility(View.GONE);
			unlimitedCheck.setVisibility(View.GONE);
			todayCheck.setVisibility(View.VISIBLE);
			thisWeekCheck.setVisibility(View.GONE);
			thisMonthCheck.setVisibility(View.GONE);
			allCheck.setVisibility(View.GONE);
			shortMovieCheck.setVisibility(View.VISIBLE);
			longMovieCheck.setVisibility(View.GONE);
		}

		if (SearchFilters.searchOrder.equals(SORT_RELEVANCE)
				&& SearchFilters.uploadDateFilter.equals(DATE_TODAY)
				&& SearchFilters.videoLengthFilter.equals(TYPE_LONG)) {
			relevanceCheck.setVisibility(View.VISIBLE);
			dateCheck.setVisibility(View.GONE);
			viewCountCheck.setVisibility(View.GONE);
			ratingCheck.setVisibility(View.GONE);
			unlimitedCheck.setVisibility(View.GONE);
			todayCheck.setVisibility(View.VISIBLE);
			thisWeekCheck.setVisibility(View.GONE);
			thisMonthCheck.setVisibility(View.GONE);
			allCheck.setVisibility(View.GONE);
			shortMovieCheck.setVisibility(View.GONE);
			longMovieCheck.setVisibility(View.VISIBLE);
		}

		if (SearchFilters.searchOrder.equals(SORT_RELEVANCE)
				&& SearchFilters.uploadDateFilter.equals(DATE_THIS_WEEK)
				&& SearchFilters.videoLengthFilter.equals(TYPE_SHORT)) {
			relevanceCheck.setVisibility(View.VISIBLE);
			dateCheck.setVisibility(View.GONE);
			viewCountCheck.setVisibility(View.GONE);
			ratingCheck.setVisibility(View.GONE);
			unlimitedCheck.setVisibility(View.GONE);
			todayCheck.setVisibility(View.GONE);
			thisWeekCheck.setVisibility(View.VISIBLE);
			thisMonthCheck.setVisibility(View.GONE);
			allCheck.setVisibility(View.GONE);
			shortMovieCheck.setVisibility(View.VISIBLE);
			longMovieCheck.setVisibility(View.GONE);
		}

		if (SearchFilters.searchOrder.equals(SORT_RELEVANCE)
				&& SearchFilters.uploadDateFilter.equals(DATE_THIS_WEEK)
				&& SearchFilters.videoLengthFilter.equals(TYPE_LONG)) {
			relevanceCheck.setVisibility(View.VISIBLE);
			dateCheck.setVisibility(View.GONE);
			viewCountCheck.setVisibility(View.GONE);
			ratingCheck.setVisibility(View.GONE);
			unlimitedCheck.setVisibility(View.GONE);
			todayCheck.setVisibility(View.GONE);
			thisWeekCheck.setVisibility(View.VISIBLE);
			thisMonthCheck.setVisibility(View.GONE);
			allCheck.setVisibility(View.GONE);
			shortMovieCheck.setVisibility(View.GONE);
			longMovieCheck.setVisibility(View.VISIBLE);
		}

		// Month with short, then month with long below, complete the twelve relevance
		// combinations. No relevance combination is handled twice, so the block order does not
		// change the outcome.
		if (SearchFilters.searchOrder.equals(SORT_RELEVANCE)
				&& SearchFilters.uploadDateFilter.equals(DATE_THIS_MONTH)
				&& SearchFilters.videoLengthFilter.equals(TYPE_SHORT)) {
			relevanceCheck.setVisibility(View.VISIBLE);
			dateCheck.setVisibility(View.GONE);
			viewCountCheck.setVisibility(View.GONE);
			ratingCheck.setVisibility(View.GONE);
			unlimitedCheck.setVisibility(View.GONE);
			todayCheck.setVisibility(View.GONE);
			thisWeekCheck.setVisibility(View.GONE);
			thisMonthCheck.setVisibility(View.VISIBLE);
			allCheck.setVisibility(View.GONE);
			shortMovieCheck.setVisibility(View.VISIBLE);
			longMovieCheck.setVisibility(View.GONE);
		}

		if (SearchFilters.searchOrder.equals(SORT_RELEVANCE)
				&& SearchFilters.uploadDateFilter.equals(DATE_THIS_MONTH)
				&& SearchFilters.videoLengthFilter.equals(TYPE_LONG)) {
			relevanceCheck.setVisibility(View.VISIBLE);
			dateCheck.setVisibility(View.GONE);
			viewCountCheck.setVisibility(View.GONE);
			ratingCheck.setVisibility(View.GONE);
			unlimitedCheck.setVisibility(View.GONE);
			todayCheck.setVisibility(View.GONE);
			thisWeekCheck.setVisibility(View.GONE);
			thisMonthCheck.setVisibility(View.VISIBLE);
			allCheck.setVisibility(View.GONE);
			shortMovieCheck.setVisibility(View.GONE);
			longMovieCheck.setVisibility(View.VISIBLE);
		}

		// The next twelve blocks cover SORT_DATE, the sort order chosen through the upload_date
		// row. They repeat the twelve date and length combinations of the relevance group, with
		// dateCheck shown in place of relevanceCheck.
		if (SearchFilters.searchOrder.equals(SORT_DATE)
				&& SearchFilters.uploadDateFilter.equals(DATE_UNLIMITED)
				&& SearchFilters.videoLengthFilter.equals(TYPE_ANY)) {
			relevanceCheck.setVisibility(View.GONE);
			dateCheck.setVisibility(View.VISIBLE);
			viewCountCheck.setVisibility(View.GONE);
			ratingCheck.setVisibility(View.GONE);
			unlimitedCheck.setVisibility(View.VISIBLE);
			todayCheck.setVisibility(View.GONE);
			thisWeekCheck.setVisibility(View.GONE);
			thisMonthCheck.setVisibility(View.GONE);
			allCheck.setVisibility(View.VISIBLE);
			shortMovieCheck.setVisibility(View.GONE);
			longMovieCheck.setVisibility(View.GONE);
		}

		if (SearchFilters.searchOrder.equals(SORT_DATE)
				&& SearchFilters.uploadDateFilter.equals(DATE_TODAY)
				&& SearchFilters.videoLengthFilter.equals(TYPE_ANY)) {
			relevanceCheck.setVisibility(View.GONE);
			dateCheck.setVisibility(View.VISIBLE);
			viewCountCheck.setVisibility(View.GONE);
			ratingCheck.setVisibility(View.GONE);
			unlimitedCheck.setVisibility(View.GONE);
			todayCheck.setVisibility(View.VISIBLE);
			thisWeekCheck.setVisibility(View.GONE);
			thisMonthCheck.setVisibility(View.GONE);
			allCheck.setVisibility(View.VISIBLE);
			shortMovieCheck.setVisibility(View.GONE);
			longMovieCheck.setVisibility(View.GONE);
		}

		if (SearchFilters.searchOrder.equals(SORT_DATE)
				&& SearchFilters.uploadDateFilter.equals(DATE_THIS_WEEK)
				&& SearchFilters.videoLengthFilter.equals(TYPE_ANY)) {
			relevanceCheck.setVisibility(View.GONE);
			dateCheck.setVisibility(View.VISIBLE);
			viewCountCheck.setVisibility(View.GONE);
			ratingCheck.setVisibility(View.GONE);
			unlimitedCheck.setVisibility(View.GONE);
			todayCheck.setVisibility(View.GONE);
			thisWeekCheck.setVisibility(View.VISIBLE);
			thisMonthCheck.setVisibility(View.GONE);
			allCheck.setVisibility(View.VISIBLE);
			shortMovieCheck.setVisibility(View.GONE);
			longMovieCheck.setVisibility(View.GONE);
		}

		if (SearchFilters.searchOrder.equals(SORT_DATE)
				&& SearchFilters.uploadDateFilter.equals(DATE_THIS_MONTH)
				&& SearchFilters.videoLengthFilter.equals(TYPE_ANY)) {
			relevanceCheck.setVisibility(View.GONE);
			dateCheck.setVisibility(View.VISIBLE);
			viewCountCheck.setVisibility(View.GONE);
			ratingCheck.setVisibility(View.GONE);
			unlimitedCheck.setVisibility(View.GONE);
			todayCheck.setVisibility(View.GONE);
			thisWeekCheck.setVisibility(View.GONE);
			thisMonthCheck.setVisibility(View.VISIBLE);
			allCheck.setVisibility(View.VISIBLE);
			shortMovieCheck.setVisibility(View.GONE);
			longMovieCheck.setVisibility(View.GONE);
		}

		// Sort by date with any upload time and long length: dateCheck, unlimitedCheck and
		// longMovieCheck are shown, and the other eight are hidden.
		if (SearchFilters.searchOrder.equals(SORT_DATE)
				&& SearchFilters.uploadDateFilter.equals(DATE_UNLIMITED)
				&& SearchFilters.videoLengthFilter.equals(TYPE_LONG)) {
			relevanceCheck.setVisibility(View.GONE);
			dateCheck.setVisibility(View.VISIBLE);
			viewCountCheck.setVisibility(View.GONE);
			ratingCheck.setVisibility(View.GONE);
			unlimitedCheck.setVisibility(View.VISIBLE);
			todayCheck.setVisibility(View.GONE);
			thisWeekCheck.setVisibility(View.GONE);
			thisMonthCheck.setVisibility(View.GONE);
			allCheck.setVisibility(View.GONE);
			shortMovieCheck.setVisibility(View.GONE);
			longMovieCheck.setVisibility(View.VISIBLE);
		}

		if (SearchFilters.searchOrder.equals(SORT_DATE)
				&& SearchFilters.uploadDateFilter.equals(DATE_UNLIMITED)
				&& SearchFilters.videoLengthFilter.equals(TYPE_SHORT)) {
			relevanceCheck.setVisibility(View.GONE);
			dateCheck.setVisibility(View.VISIBLE);
			viewCountCheck.setVisibility(View.GONE);
			ratingCheck.setVisibility(View.GONE);
			unlimitedCheck.setVisibility(View.VISIBLE);
			todayCheck.setVisibility(View.GONE);
			thisWeekCheck.setVisibility(View.GONE);
			thisMonthCheck.setVisibility(View.GONE);
			allCheck.setVisibility(View.GONE);
			shortMovieCheck.setVisibility(View.VISIBLE);
			longMovieCheck.setVisibility(View.GONE);
		}

		if (SearchFilters.searchOrder.equals(SORT_DATE)
				&& SearchFilters.uploadDateFilter.equals(DATE_TODAY)
				&& SearchFilters.videoLengthFilter.equals(TYPE_SHORT)) {
			relevanceCheck.setVisibility(View.GONE);
			dateCheck.setVisibility(View.VISIBLE);
			viewCountCheck.setVisibility(View.GONE);
			ratingCheck.setVisibility(View.GONE);
			unlimitedCheck.setVisibility(View.GONE);
			todayCheck.setVisibility(View.VISIBLE);
			thisWeekCheck.setVisibility(View.GONE);
			thisMonthCheck.setVisibility(View.GONE);
			allCheck.setVisibility(View.GONE);
			shortMovieCheck.setVisibility(View.VISIBLE);
			longMovieCheck.setVisibility(View.GONE);
		}

		if (SearchFilters.searchOrder.equals(SORT_DATE)
				&& SearchFilters.uploadDateFilter.equals(DATE_TODAY)
				&& SearchFilters.videoLengthFilter.equals(TYPE_LONG)) {
			relevanceCheck.setVisibility(View.GONE);
			dateCheck.setVisibility(View.VISIBLE);
			viewCountCheck.setVisibility(View.GONE);
			ratingCheck.setVisibility(View.GONE);
			unlimitedCheck.setVisibility(View.GONE);
			todayCheck.setVisibility(View.VISIBLE);
			thisWeekCheck.setVisibility(View.GONE);
			thisMonthCheck.setVisibility(View.GONE);
			allCheck.setVisibility(View.GONE);
			shortMovieCheck.setVisibility(View.GONE);
			longMovieCheck.setVisibility(View.VISIBLE);
		}

		if (SearchFilters.searchOrder.equals(SORT_DATE)
				&& SearchFilters.uploadDateFilter.equals(DATE_THIS_WEEK)
				&& SearchFilters.videoLengthFilter.equals(TYPE_SHORT)) {
			relevanceCheck.setVisibility(View.GONE);
			dateCheck.setVisibility(View.VISIBLE);
			viewCountCheck.setVisibility(View.GONE);
			ratingCheck.setVisibility(View.GONE);
			unlimitedCheck.setVisibility(View.GONE);
			todayCheck.setVisibility(View.GONE);
			thisWeekCheck.setVisibility(View.VISIBLE);
			thisMonthCheck.setVisibility(View.GONE);
			allCheck.setVisibility(View.GONE);
			shortMovieCheck.setVisibility(View.VISIBLE);
			longMovieCheck.setVisibility(View.GONE);
		}

		if (SearchFilters.searchOrder.equals(SORT_DATE)
				&& SearchFilters.uploadDateFilter.equals(DATE_THIS_WEEK)
				&& SearchFilters.videoLengthFilter.equals(TYPE_LONG)) {
			relevanceCheck.setVisibility(View.GONE);
			dateCheck.setVisibility(View.VISIBLE);
			viewCountCheck.setVisibility(View.GONE);
			ratingCheck.setVisibility(View.GONE);
			unlimitedCheck.setVisibility(View.GONE);
			todayCheck.setVisibility(View.GONE);
			thisWeekCheck.setVisibility(View.VISIBLE);
			thisMonthCheck.setVisibility(View.GONE);
			allCheck.setVisibility(View.GONE);
			shortMovieCheck.setVisibility(View.GONE);
			longMovieCheck.setVisibility(View.VISIBLE);
		}

		if (SearchFilters.searchOrder.equals(SORT_DATE)
				&& SearchFilters.uploadDateFilter.equals(DATE_THIS_MONTH)
				&& SearchFilters.videoLengthFilter.equals(TYPE_SHORT)) {
			relevanceCheck.setVisibility(View.GONE);
			dateCheck.setVisibility(View.VISIBLE);
			viewCountCheck.setVisibility(View.GONE);
			ratingCheck.setVisibility(View.GONE);
			unlimitedCheck.setVisibility(View.GONE);
			todayCheck.setVisibility(View.GONE);
			thisWeekCheck.setVisibility(View.GONE);
			thisMonthCheck.setVisibility(View.VISIBLE);
			allCheck.setVisibility(View.GONE);
			shortMovieCheck.setVisibility(View.VISIBLE);
			longMovieCheck.setVisibility(View.GONE);
		}

		if (SearchFilters.searchOrder.equals(SORT_DATE)
				&& SearchFilters.uploadDateFilter.equals(DATE_THIS_MONTH)
				&& SearchFilters.videoLengthFilter.equals(TYPE_LONG)) {
			relevanceCheck.setVisibility(View.GONE);
			dateCheck.setVisibility(View.VISIBLE);
			viewCountCheck.setVisibility(View.GONE);
			ratingCheck.setVisibility(View.GONE);
			unlimitedCheck.setVisibility(View.GONE);
			todayCheck.setVisibility(View.GONE);
			thisWeekCheck.setVisibility(View.GONE);
			thisMonthCheck.setVisibility(View.VISIBLE);
			allCheck.setVisibility(View.GONE);
			shortMovieCheck.setVisibility(View.GONE);
			longMovieCheck.setVisibility(View.VISIBLE);
		}

		// The next twelve blocks cover SORT_VIEW_COUNT, with viewCountCheck as the only visible
		// sort check. The date and length checks follow the same pattern as the groups above.
		if (SearchFilters.searchOrder.equals(SORT_VIEW_COUNT)
				&& SearchFilters.uploadDateFilter.equals(DATE_UNLIMITED)
				&& SearchFilters.videoLengthFilter.equals(TYPE_ANY)) {
			relevanceCheck.setVisibility(View.GONE);
			dateCheck.setVisibility(View.GONE);
			viewCountCheck.setVisibility(View.VISIBLE);
			ratingCheck.setVisibility(View.GONE);
			unlimitedCheck.setVisibility(View.VISIBLE);
			todayCheck.setVisibility(View.GONE);
			thisWeekCheck.setVisibility(View.GONE);
			thisMonthCheck.setVisibility(View.GONE);
			allCheck.setVisibility(View.VISIBLE);
			shortMovieCheck.setVisibility(View.GONE);
			longMovieCheck.setVisibility(View.GONE);
		}

		if (SearchFilters.searchOrder.equals(SORT_VIEW_COUNT)
				&& SearchFilters.uploadDateFilter.equals(DATE_TODAY)
				&& SearchFilters.videoLengthFilter.equals(TYPE_ANY)) {
			relevanceCheck.setVisibility(View.GONE);
			dateCheck.setVisibility(View.GONE);
			viewCountCheck.setVisibility(View.VISIBLE);
			ratingCheck.setVisibility(View.GONE);
			unlimitedCheck.setVisibility(View.GONE);
			todayCheck.setVisibility(View.VISIBLE);
			thisWeekCheck.setVisibility(View.GONE);
			thisMonthCheck.setVisibility(View.GONE);
			allCheck.setVisibility(View.VISIBLE);
			shortMovieCheck.setVisibility(View.GONE);
			longMovieCheck.setVisibility(View.GONE);
		}

		if (SearchFilters.searchOrder.equals(SORT_VIEW_COUNT)
				&& SearchFilters.uploadDateFilter.equals(DATE_THIS_WEEK)
				&& SearchFilters.videoLengthFilter.equals(TYPE_ANY)) {
			relevanceCheck.setVisibility(View.GONE);
			dateCheck.setVisibility(View.GONE);
			viewCountCheck.setVisibility(View.VISIBLE);
			ratingCheck.setVisibility(View.GONE);
			unlimitedCheck.setVisibility(View.GONE);
			todayCheck.setVisibility(View.GONE);
			thisWeekCheck.setVisibility(View.VISIBLE);
			thisMonthCheck.setVisibility(View.GONE);
			allCheck.setVisibility(View.VISIBLE);
			shortMovieCheck.setVisibility(View.GONE);
			longMovieCheck.setVisibility(View.GONE);
		}

		if (SearchFilters.searchOrder.equals(SORT_VIEW_COUNT)
				&& SearchFilters.uploadDateFilter.equals(DATE_THIS_MONTH)
				&& SearchFilters.videoLengthFilter.equals(TYPE_ANY)) {
			relevanceCheck.setVisibility(View.GONE);
			dateCheck.setVisibility(View.GONE);
			viewCountCheck.setVisibility(View.VISIBLE);
			ratingCheck.setVisibility(View.GONE);
			unlimitedCheck.setVisibility(View.GONE);
			todayCheck.setVisibility(View.GONE);
			thisWeekCheck.setVisibility(View.GONE);
			thisMonthCheck.setVisibility(View.VISIBLE);
			allCheck.setVisibility(View.VISIBLE);
			shortMovieCheck.setVisibility(View.GONE);
			longMovieCheck.setVisibility(View.GONE);
		}

		if (SearchFilters.searchOrder.equals(SORT_VIEW_COUNT)
				&& SearchFilters.uploadDateFilter.equals(DATE_UNLIMITED)
				&& SearchFilters.videoLengthFilter.equals(TYPE_LONG)) {
			relevanceCheck.setVisibility(View.GONE);
			dateCheck.setVisibility(View.GONE);
			viewCountCheck.setVisibility(View.VISIBLE);
			ratingCheck.setVisibility(View.GONE);
			unlimitedCheck.setVisibility(View.VISIBLE);
			todayCheck.setVisibility(View.GONE);
			thisWeekCheck.setVisibility(View.GONE);
			thisMonthCheck.setVisibility(View.GONE);
			allCheck.setVisibility(View.GONE);
			shortMovieCheck.setVisibility(View.GONE);
			longMovieCheck.setVisibility(View.VISIBLE);
		}

		if (SearchFilters.searchOrder.equals(SORT_VIEW_COUNT)
				&& SearchFilters.uploadDateFilter.equals(DATE_UNLIMITED)
				&& SearchFilters.videoLengthFilter.equals(TYPE_SHORT)) {
			relevanceCheck.setVisibility(View.GONE);
			dateCheck.setVisibility(View.GONE);
			viewCountCheck.setVisibility(View.VISIBLE);
			ratingCheck.setVisibility(View.GONE);
			unlimitedCheck.setVisibility(View.VISIBLE);
			todayCheck.setVisibility(View.GONE);
			thisWeekCheck.setVisibility(View.GONE);
			thisMonthCheck.setVisibility(View.GONE);
			allCheck.setVisibility(View.GONE);
			shortMovieCheck.setVisibility(View.VISIBLE);
			longMovieCheck.setVisibility(View.GONE);
		}

		if (SearchFilters.searchOrder.equals(SORT_VIEW_COUNT)
				&& SearchFilters.uploadDateFilter.equals(DATE_TODAY)
				&& SearchFilters.videoLengthFilter.equals(TYPE_SHORT)) {
			relevanceCheck.setVisibility(View.GONE);
			dateCheck.setVisibility(View.GONE);
			viewCountCheck.setVisibility(View.VISIBLE);
			ratingCheck.setVisibility(View.GONE);
			unlimitedCheck.setVisibility(View.GONE);
			todayCheck.setVisibility(View.VISIBLE);
			thisWeekCheck.setVisibility(View.GONE);
			thisMonthCheck.setVisibility(View.GONE);
			allCheck.setVisibility(View.GONE);
			shortMovieCheck.setVisibility(View.VISIBLE);
			longMovieCheck.setVisibility(View.GONE);
		}

		if (SearchFilters.searchOrder.equals(SORT_VIEW_COUNT)
				&& SearchFilters.uploadDateFilter.equals(DATE_TODAY)
				&& SearchFilters.videoLengthFilter.equals(TYPE_LONG)) {
			relevanceCheck.setVisibility(View.GONE);
			dateCheck.setVisibility(View.GONE);
			viewCountCheck.setVisibility(View.VISIBLE);
			ratingCheck.setVisibility(View.GONE);
			unlimitedCheck.setVisibility(View.GONE);
			todayCheck.setVisibility(View.VISIBLE);
			thisWeekCheck.setVisibility(View.GONE);
			thisMonthCheck.setVisibility(View.GONE);
			allCheck.setVisibility(View.GONE);
			shortMovieCheck.setVisibility(View.GONE);
			longMovieCheck.setVisibility(View.VISIBLE);
		}

		// Worked example: with searchOrder "viewCount", uploadDateFilter "UploadDate_thisweek" and
		// videoLengthFilter "short", only this block's condition holds. It shows viewCountCheck,
		// thisWeekCheck and shortMovieCheck and hides the eight others.
		if (SearchFilters.searchOrder.equals(SORT_VIEW_COUNT)
				&& SearchFilters.uploadDateFilter.equals(DATE_THIS_WEEK)
				&& SearchFilters.videoLengthFilter.equals(TYPE_SHORT)) {
			relevanceCheck.setVisibility(View.GONE);
			dateCheck.setVisibility(View.GONE);
			viewCountCheck.setVisibility(View.VISIBLE);
			ratingCheck.setVisibility(View.GONE);
			unlimitedCheck.setVisibility(View.GONE);
			todayCheck.setVisibility(View.GONE);
			thisWeekCheck.setVisibility(View.VISIBLE);
			thisMonthCheck.setVisibility(View.GONE);
			allCheck.setVisibility(View.GONE);
			shortMovieCheck.setVisibility(View.VISIBLE);
			longMovieCheck.setVisibility(View.GONE);
		}

		if (SearchFilters.searchOrder.equals(SORT_VIEW_COUNT)
				&& SearchFilters.uploadDateFilter.equals(DATE_THIS_WEEK)
				&& SearchFilters.videoLengthFilter.equals(TYPE_LONG)) {
			relevanceCheck.setVisibility(View.GONE);
			dateCheck.setVisibility(View.GONE);
			viewCountCheck.setVisibility(View.VISIBLE);
			ratingCheck.setVisibility(View.GONE);
			unlimitedCheck.setVisibility(View.GONE);
			todayCheck.setVisibility(View.GONE);
			thisWeekCheck.setVisibility(View.VISIBLE);
			thisMonthCheck.setVisibility(View.GONE);
			allCheck.setVisibility(View.GONE);
			shortMovieCheck.setVisibility(View.GONE);
			longMovieCheck.setVisibility(View.VISIBLE);
		}

		if (SearchFilters.searchOrder.equals(SORT_VIEW_COUNT)
				&& SearchFilters.uploadDateFilter.equals(DATE_THIS_MONTH)
				&& SearchFilters.videoLengthFilter.equals(TYPE_SHORT)) {
			relevanceCheck.setVisibility(View.GONE);
			dateCheck.setVisibility(View.GONE);
			viewCountCheck.setVisibility(View.VISIBLE);
			ratingCheck.setVisibility(View.GONE);
			unlimitedCheck.setVisibility(View.GONE);
			todayCheck.setVisibility(View.GONE);
			thisWeekCheck.setVisibility(View.GONE);
			thisMonthCheck.setVisibility(View.VISIBLE);
			allCheck.setVisibility(View.GONE);
			shortMovieCheck.setVisibility(View.VISIBLE);
			longMovieCheck.setVisibility(View.GONE);
		}

		if (SearchFilters.searchOrder.equals(SORT_VIEW_COUNT)
				&& SearchFilters.uploadDateFilter.equals(DATE_THIS_MONTH)
				&& SearchFilters.videoLengthFilter.equals(TYPE_LONG)) {
			relevanceCheck.setVisibility(View.GONE);
			dateCheck.setVisibility(View.GONE);
			viewCountCheck.setVisibility(View.VISIBLE);
			ratingCheck.setVisibility(View.GONE);
			unlimitedCheck.setVisibility(View.GONE);
			todayCheck.setVisibility(View.GONE);
			thisWeekCheck.setVisibility(View.GONE);
			thisMonthCheck.setVisibility(View.VISIBLE);
			allCheck.setVisibility(View.GONE);
			shortMovieCheck.setVisibility(View.GONE);
			longMovieCheck.setVisibility(View.VISIBLE);
		}

		// The last twelve blocks cover SORT_RATING, with ratingCheck as the only visible sort
		// check. After these, every combination of the three groups' constants has exactly one
		// block.
		if (SearchFilters.searchOrder.equals(SORT_RATING)
				&& SearchFilters.uploadDateFilter.equals(DATE_UNLIMITED)
				&& SearchFilters.videoLengthFilter.equals(TYPE_ANY)) {
			relevanceCheck.setVisibility(View.GONE);
			dateCheck.setVisibility(View.GONE);
			viewCountCheck.setVisibility(View.GONE);
			ratingCheck.setVisibility(View.VISIBLE);
			unlimitedCheck.setVisibility(View.VISIBLE);
			todayCheck.setVisibility(View.GONE);
			thisWeekCheck.setVisibility(View.GONE);
			thisMonthCheck.setVisibility(View.GONE);
			allCheck.setVisibility(View.VISIBLE);
			shortMovieCheck.setVisibility(View.GONE);
			longMovieCheck.setVisibility(View.GONE);
		}

		if (SearchFilters.searchOrder.equals(SORT_RATING)
				&& SearchFilters.uploadDateFilter.equals(DATE_TODAY)
				&& SearchFilters.videoLengthFilter.equals(TYPE_ANY)) {
			relevanceCheck.setVisibility(View.GONE);
			dateCheck.setVisibility(View.GONE);
			viewCountCheck.setVisibility(View.GONE);
			ratingCheck.setVisibility(View.VISIBLE);
			unlimitedCheck.setVisibility(View.GONE);
			todayCheck.setVisibility(View.VISIBLE);
			thisWeekCheck.setVisibility(View.GONE);
			thisMonthCheck.setVisibility(View.GONE);
			allCheck.setVisibility(View.VISIBLE);
			shortMovieCheck.setVisibility(View.GONE);
			longMovieCheck.setVisibility(View.GONE);
		}

		if (SearchFilters.searchOrder.equals(SORT_RATING)
				&& SearchFilters.uploadDateFilter.equals(DATE_THIS_WEEK)
				&& SearchFilters.videoLengthFilter.equals(TYPE_ANY)) {
			relevanceCheck.setVisibility(View.GONE);
			dateCheck.setVisibility(View.GONE);
			viewCountCheck.setVisibility(View.GONE);
			ratingCheck.setVisibility(View.VISIBLE);
			unlimitedCheck.setVisibility(View.GONE);
			todayCheck.setVisibility(View.GONE);
			thisWeekCheck.setVisibility(View.VISIBLE);
			thisMonthCheck.setVisibility(View.GONE);
			allCheck.setVisibility(View.VISIBLE);
			shortMovieCheck.setVisibility(View.GONE);
			longMovieCheck.setVisibility(View.GONE);
		}

		if (SearchFilters.searchOrder.equals(SORT_RATING)
				&& SearchFilters.uploadDateFilter.equals(DATE_THIS_MONTH)
				&& SearchFilters.videoLengthFilter.equals(TYPE_ANY)) {
			relevanceCheck.setVisibility(View.GONE);
			dateCheck.setVisibility(View.GONE);
			viewCountCheck.setVisibility(View.GONE);
			ratingCheck.setVisibility(View.VISIBLE);
			unlimitedCheck.setVisibility(View.GONE);
			todayCheck.setVisibility(View.GONE);
			thisWeekCheck.setVisibility(View.GONE);
			thisMonthCheck.setVisibility(View.VISIBLE);
			allCheck.setVisibility(View.VISIBLE);
			shortMovieCheck.setVisibility(View.GONE);
			longMovieCheck.setVisibility(View.GONE);
		}

		if (SearchFilters.searchOrder.equals(SORT_RATING)
				&& SearchFilters.uploadDateFilter.equals(DATE_UNLIMITED)
				&& SearchFilters.videoLengthFilter.equals(TYPE_LONG)) {
			relevanceCheck.setVisibility(View.GONE);
			dateCheck.setVisibility(View.GONE);
			viewCountCheck.setVisibility(View.GONE);
			ratingCheck.setVisibility(View.VISIBLE);
			unlimitedCheck.setVisibility(View.VISIBLE);
			todayCheck.setVisibility(View.GONE);
			thisWeekCheck.setVisibility(View.GONE);
			thisMonthCheck.setVisibility(View.GONE);
			allCheck.setVisibility(View.GONE);
			shortMovieCheck.setVisibility(View.GONE);
			longMovieCheck.setVisibility(View.VISIBLE);
		}

		if (SearchFilters.searchOrder.equals(SORT_RATING)
				&& SearchFilters.uploadDateFilter.equals(DATE_UNLIMITED)
				&& SearchFilters.videoLengthFilter.equals(TYPE_SHORT)) {
			relevanceCheck.setVisibility(View.GONE);
			dateCheck.setVisibility(View.GONE);
			viewCountCheck.setVisibility(View.GONE);
			ratingCheck.setVisibility(View.VISIBLE);
			unlimitedCheck.setVisibility(View.VISIBLE);
			todayCheck.setVisibility(View.GONE);
			thisWeekCheck.setVisibility(View.GONE);
			thisMonthCheck.setVisibility(View.GONE);
			allCheck.setVisibility(View.GONE);
			shortMovieCheck.setVisibility(View.VISIBLE);
			longMovieCheck.setVisibility(View.GONE);
		}

		if (SearchFilters.searchOrder.equals(SORT_RATING)
				&& SearchFilters.uploadDateFilter.equals(DATE_TODAY)
				&& SearchFilters.videoLengthFilter.equals(TYPE_SHORT)) {
			relevanceCheck.setVisibility(View.GONE);
			dateCheck.setVisibility(View.GONE);
			viewCountCheck.setVisibility(View.GONE);
			ratingCheck.setVisibility(View.VISIBLE);
			unlimitedCheck.setVisibility(View.GONE);
			todayCheck.setVisibility(View.VISIBLE);
			thisWeekCheck.setVisibility(View.GONE);
			thisMonthCheck.setVisibility(View.GONE);
			allCheck.setVisibility(View.GONE);
			shortMovieCheck.setVisibility(View.VISIBLE);
			longMovieCheck.setVisibility(View.GONE);
		}

		if (SearchFilters.searchOrder.equals(SORT_RATING)
				&& SearchFilters.uploadDateFilter.equals(DATE_TODAY)
				&& SearchFilters.videoLengthFilter.equals(TYPE_LONG)) {
			relevanceCheck.setVisibility(View.GONE);
			dateCheck.setVisibility(View.GONE);
			viewCountCheck.setVisibility(View.GONE);
			ratingCheck.setVisibility(View.VISIBLE);
			unlimitedCheck.setVisibility(View.GONE);
			todayCheck.setVisibility(View.VISIBLE);
			thisWeekCheck.setVisibility(View.GONE);
			thisMonthCheck.setVisibility(View.GONE);
			allCheck.setVisibility(View.GONE);
			shortMovieCheck.setVisibility(View.GONE);
			longMovieCheck.setVisibility(View.VISIBLE);
		}

		if (SearchFilters.searchOrder.equals(SORT_RATING)
				&& SearchFilters.uploadDateFilter.equals(DATE_THIS_WEEK)
				&& SearchFilters.videoLengthFilter.equals(TYPE_SHORT)) {
			relevanceCheck.setVisibility(View.GONE);
			dateCheck.setVisibility(View.GONE);
			viewCountCheck.setVisibility(View.GONE);
			ratingCheck.setVisibility(View.VISIBLE);
			unlimitedCheck.setVisibility(View.GONE);
			todayCheck.setVisibility(View.GONE);
			thisWeekCheck.setVisibility(View.VISIBLE);
			thisMonthCheck.setVisibility(View.GONE);
			allCheck.setVisibility(View.GONE);
			shortMovieCheck.setVisibility(View.VISIBLE);
			longMovieCheck.setVisibility(View.GONE);
		}

		if (SearchFilters.searchOrder.equals(SORT_RATING)
				&& SearchFilters.uploadDateFilter.equals(DATE_THIS_WEEK)
				&& SearchFilters.videoLengthFilter.equals(TYPE_LONG)) {
			relevanceCheck.setVisibility(View.GONE);
			dateCheck.setVisibility(View.GONE);
			viewCountCheck.setVisibility(View.GONE);
			ratingCheck.setVisibility(View.VISIBLE);
			unlimitedCheck.setVisibility(View.GONE);
			todayCheck.setVisibility(View.GONE);
			thisWeekCheck.setVisibility(View.VISIBLE);
			thisMonthCheck.setVisibility(View.GONE);
			allCheck.setVisibility(View.GONE);
			shortMovieCheck.setVisibility(View.GONE);
			longMovieCheck.setVisibility(View.VISIBLE);
		}

		if (SearchFilters.searchOrder.equals(SORT_RATING)
				&& SearchFilters.uploadDateFilter.equals(DATE_THIS_MONTH)
				&& SearchFilters.videoLengthFilter.equals(TYPE_SHORT)) {
			relevanceCheck.setVisibility(View.GONE);
			dateCheck.setVisibility(View.GONE);
			viewCountCheck.setVisibility(View.GONE);
			ratingCheck.setVisibility(View.VISIBLE);
			unlimitedCheck.setVisibility(View.GONE);
			todayCheck.setVisibility(View.GONE);
			thisWeekCheck.setVisibility(View.GONE);
			thisMonthCheck.setVisibility(View.VISIBLE);
			allCheck.setVisibility(View.GONE);
			shortMovieCheck.setVisibility(View.VISIBLE);
			longMovieCheck.setVisibility(View.GONE);
		}

		// The final combination, rating with month and long, shows ratingCheck, thisMonthCheck and
		// longMovieCheck.
		if (SearchFilters.searchOrder.equals(SORT_RATING)
				&& SearchFilters.uploadDateFilter.equals(DATE_THIS_MONTH)
				&& SearchFilters.videoLengthFilter.equals(TYPE_LONG)) {
			relevanceCheck.setVisibility(View.GONE);
			dateCheck.setVisibility(View.GONE);
			viewCountCheck.setVisibility(View.GONE);
			ratingCheck.setVisibility(View.VISIBLE);
			unlimitedCheck.setVisibility(View.GONE);
			todayCheck.setVisibility(View.GONE);
			thisWeekCheck.setVisibility(View.GONE);
			thisMonthCheck.setVisibility(View.VISIBLE);
			allCheck.setVisibility(View.GONE);
			shortMovieCheck.setVisibility(View.GONE);
			longMovieCheck.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Each branch is an independent if on the view id, and a view has a single id, so at most one
	 * branch acts per tap. An option branch writes one static filter and changes only its own
	 * group's checks, so the other two groups keep their state. Tapping the option already
	 * selected writes the same value again and changes nothing on screen.
	 */
	@Override
	public void onClick(View v) {
		// The row id is spelled "revelance" in the layout, and this branch selects SORT_RELEVANCE.
		// It hides the other three sort checks, so only one sort check stays visible.
		if (v.getId() == R.id.revelance) {
			SearchFilters.searchOrder = SORT_RELEVANCE;
			relevanceCheck.setVisibility(View.VISIBLE);
			dateCheck.setVisibility(View.GONE);
			viewCountCheck.setVisibility(View.GONE);
			ratingCheck.setVisibility(View.GONE);
		}

		// Despite the id upload_date, this row belongs to the sort group: it sets searchOrder to
		// SORT_DATE and leaves uploadDateFilter untouched.
		if (v.getId() == R.id.upload_date) {
			SearchFilters.searchOrder = SORT_DATE;
			relevanceCheck.setVisibility(View.GONE);
			dateCheck.setVisibility(View.VISIBLE);
			viewCountCheck.setVisibility(View.GONE);
			ratingCheck.setVisibility(View.GONE);
		}

		// Selects sorting by view count and hides the other three sort checks, leaving one sort
		// check visible.
		if (v.getId() == R.id.view_counts) {
			SearchFilters.searchOrder = SORT_VIEW_COUNT;
			relevanceCheck.setVisibility(View.GONE);
			dateCheck.setVisibility(View.GONE);
			viewCountCheck.setVisibility(View.VISIBLE);
			ratingCheck.setVisibility(View.GONE);
		}

		// Selects sorting by rating and hides the other three sort checks.
		if (v.getId() == R.id.rating_con) {
			SearchFilters.searchOrder = SORT_RATING;
			relevanceCheck.setVisibility(View.GONE);
			dateCheck.setVisibility(View.GONE);
			viewCountCheck.setVisibility(View.GONE);
			ratingCheck.setVisibility(View.VISIBLE);
		}

		// The next four branches form the upload-date group. Each writes uploadDateFilter and
		// shows only its own check out of unlimited, today, this week and this month.
		if (v.getId() == R.id.unlimited_con) {
			SearchFilters.uploadDateFilter = DATE_UNLIMITED;
			unlimitedCheck.setVisibility(View.VISIBLE);
			todayCheck.setVisibility(View.GONE);
			thisWeekCheck.setVisibility(View.GONE);
			thisMonthCheck.setVisibility(View.GONE);
		}

		if (v.getId() == R.id.today_con) {
			SearchFilters.uploadDateFilter = DATE_TODAY;
			unlimitedCheck.setVisibility(View.GONE);
			todayCheck.setVisibility(View.VISIBLE);
			thisWeekCheck.setVisibility(View.GONE);
			thisMonthCheck.setVisibility(View.GONE);
		}

		if (v.getId() == R.id.thisweek_con) {
			SearchFilters.uploadDateFilter = DATE_THIS_WEEK;
			unlimitedCheck.setVisibility(View.GONE);
			todayCheck.setVisibility(View.GONE);
			thisWeekCheck.setVisibility(View.VISIBLE);
			thisMonthCheck.setVisibility(View.GONE);
		}

		// The row id is spelled this_mounth_con in the layout, and this branch selects
		// DATE_THIS_MONTH.
		if (v.getId() == R.id.this_mounth_con) {
			SearchFilters.uploadDateFilter = DATE_THIS_MONTH;
			unlimitedCheck.setVisibility(View.GONE);
			todayCheck.setVisibility(View.GONE);
			thisWeekCheck.setVisibility(View.GONE);
			thisMonthCheck.setVisibility(View.VISIBLE);
		}

		// The last three option branches form the length group. The "all" row stores TYPE_ANY, and
		// the short and long rows store TYPE_SHORT and TYPE_LONG.
		if (v.getId() == R.id.all_con) {
			SearchFilters.videoLengthFilter = TYPE_ANY;
			allCheck.setVisibility(View.VISIBLE);
			shortMovieCheck.setVisibility(View.GONE);
			longMovieCheck.setVisibility(View.GONE);
		}

		if (v.getId() == R.id.shortmovie_con) {
			SearchFilters.videoLengthFilter = TYPE_SHORT;
			allCheck.setVisibility(View.GONE);
			shortMovieCheck.setVisibility(View.VISIBLE);
			longMovieCheck.setVisibility(View.GONE);
		}

		if (v.getId() == R.id.longmovie_con) {
			SearchFilters.videoLengthFilter = TYPE_LONG;
			allCheck.setVisibility(View.GONE);
			shortMovieCheck.setVisibility(View.GONE);
			longMovieCheck.setVisibility(View.VISIBLE);
		}

		// Every earlier tap has already written SearchFilters, so these assignments are what
		// undoes the edits. Without them, cancel would keep the new filters just as complete does.
		// No setResult is called on this path, so the caller gets the default result,
		// RESULT_CANCELED.
		if (v.getId() == R.id.cancle_type) {
			SearchFilters.searchOrder = savedSortOrder;
			SearchFilters.uploadDateFilter = savedUploadDate;
			SearchFilters.videoLengthFilter = savedDuration;

			finish();
		}

		// The intent carries no extras. The caller only learns RESULT_OK, and the chosen values
		// are the ones already stored in SearchFilters by the taps above.
		if (v.getId() == R.id.complete_type) {
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
		}

	}

	/**
	 * Looks up every view by id and casts it to the type its field expects. A layout that used a
	 * different view type for one of these ids would throw ClassCastException here. All thirteen
	 * clickable views are registered with this activity, so they all reach onClick.
	 */
	private void detachProxy() {
		relevanceLayout = (LinearLayout) findViewById(R.id.revelance);
		uploadDateLayout = (LinearLayout) findViewById(R.id.upload_date);
		viewCountLayout = (LinearLayout) findViewById(R.id.view_counts);
		ratingLayout = (LinearLayout) findViewById(R.id.rating_con);
		unlimitedLayout = (LinearLayout) findViewById(R.id.unlimited_con);
		todayLayout = (LinearLayout) findViewById(R.id.today_con);
		thisWeekLayout = (LinearLayout) findViewById(R.id.thisweek_con);
		thisMonthLayout = (LinearLayout) findViewById(R.id.this_mounth_con);
		allLayout = (LinearLayout) findViewById(R.id.all_con);
		shortMovieLayout = (LinearLayout) findViewById(R.id.shortmovie_con);
		longMovieLayout = (LinearLayout) findViewById(R.id.longmovie_con);

		// Registers the eleven option rows. The rows, not the check images, receive the taps, so
		// tapping anywhere on a row selects that option.
		relevanceLayout.setOnClickListener(this);
		uploadDateLayout.setOnClickListener(this);
		viewCountLayout.setOnClickListener(this);
		ratingLayout.setOnClickListener(this);
		unlimitedLayout.setOnClickListener(this);
		todayLayout.setOnClickListener(this);
		thisWeekLayout.setOnClickListener(this);
		thisMonthLayout.setOnClickListener(this);
		allLayout.setOnClickListener(this);
		shortMovieLayout.setOnClickListener(this);
		longMovieLayout.setOnClickListener(this);

		// The cancel and complete views are text views, cast as TextView, and share the same
		// listener as the rows.
		cancelView = (TextView) findViewById(R.id.cancle_type);
		completeView = (TextView) findViewById(R.id.complete_type);
		cancelView.setOnClickListener(this);
		completeView.setOnClickListener(this);

		// The check ids are numbered: typecheck through typecheck4 belong to the sort group,
		// typecheck5 to typecheck8 to the date group, and typecheck9 to typecheck11 to the length
		// group, in the same order as the rows above.
		relevanceCheck = (ImageView) findViewById(R.id.typecheck);
		dateCheck = (ImageView) findViewById(R.id.typecheck2);
		viewCountCheck = (ImageView) findViewById(R.id.typecheck3);
		ratingCheck = (ImageView) findViewById(R.id.typecheck4);
		unlimitedCheck = (ImageView) findViewById(R.id.typecheck5);
		todayCheck = (ImageView) findViewById(R.id.typecheck6);
		thisWeekCheck = (ImageView) findViewById(R.id.typecheck7);
		thisMonthCheck = (ImageView) findViewById(R.id.typecheck8);
		allCheck = (ImageView) findViewById(R.id.typecheck9);
		shortMovieCheck = (ImageView) findViewById(R.id.typecheck10);
		longMovieCheck = (ImageView) findViewById(R.id.typecheck11);

		// Default selection of relevance, unlimited and all, one per group. When the stored
		// filters match a combination, attachProxy overwrites these; when they match none, these
		// stay shown and the other checks keep whatever visibility the layout gives them.
		relevanceCheck.setVisibility(View.VISIBLE);
		unlimitedCheck.setVisibility(View.VISIBLE);
		allCheck.setVisibility(View.VISIBLE);
	}

}
