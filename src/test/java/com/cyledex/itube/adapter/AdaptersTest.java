package com.cyledex.itube.adapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.cyledex.itube.app.TestServices;
import com.cyledex.itube.state.AppState;
import com.cyledex.itube.util.FormatUtils;
import com.google.api.services.youtube.model.Video;
import com.zenvatix.component.WatchMostSelectAct;
import com.zenvatix.poptube.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest extends TestServices {
	@Before
	public void clearState() {
		AppState.SearchFilters.watchLaterIds.clear();
		AppState.SearchFilters.pageSize = 0;
	}

	private static WatchMostSelectAct clickSortRow(int row) {
		WatchMostSelectAct act = Robolectric.buildActivity(WatchMostSelectAct.class).setup().get();
		ListView list = act.findViewById(R.id.typelist);
		list.getAdapter().getView(row, null, list).findViewById(R.id.typeitemview).performClick();
		return act;
	}

	// The sort picker stores the chosen order and hands it back to the home screen.
	@Test
	public void sortPickerReturnsTheChosenOrder() {
		WatchMostSelectAct act = clickSortRow(2);
		Intent result = shadowOf(act).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
		assertEquals(2, result.getIntExtra("index", -1));
		assertEquals(act.getString(R.string.mostviewed), result.getStringExtra("title"));
		assertEquals(2, AppState.SearchFilters.pageSize);
		assertEquals(Boolean.FALSE, AppState.SearchFilters.watchLaterIds.get(0));
		assertTrue(act.isFinishing());
	}

	@Test
	public void choosingTheCurrentOrderClosesWithoutAResult() {
		WatchMostSelectAct act = clickSortRow(0);
		assertTrue(act.isFinishing());
		assertNull(shadowOf(act).getResultIntent());
	}

	@Test
	public void selectionStaysWithItsVideosWhenOneIsRemoved() {
		List<Video> videos = new ArrayList<>(Arrays.asList(new Video().setId("a"), new Video().setId("b"), new Video().setId("c")));
		VideoListAdapter adapter = new VideoListAdapter(RuntimeEnvironment.getApplication(), videos);
		adapter.setMultiSelectMode(true);
		adapter.setSelected(0, true);
		adapter.setSelected(2, true);
		adapter.removeItem(1);
		assertEquals(Arrays.asList(videos.get(0), videos.get(1)), adapter.getSelectedVideos());
		assertTrue(adapter.areAllSelected());
		adapter.setMultiSelectMode(false);
		assertEquals(0, adapter.countSelected());
	}

	// A live video's duration is "P0D": no time part at all.
	@Test
	public void aLiveVideosDurationShowsAsZero() {
		assertEquals("00:00", FormatUtils.formatIsoDuration("P0D"));
	}
}
