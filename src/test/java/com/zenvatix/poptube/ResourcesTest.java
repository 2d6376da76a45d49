package com.zenvatix.poptube;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.cyledex.itube.app.TestServices;
import com.cyledex.res.AppResources;
import com.zenvatix.component.TypeSelectAct;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every layout inflates with the views the code casts to; the fixed ids of AppResources find their resources. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest extends TestServices {

	@Test public void everyLayoutInflatesInTheApp() throws Exception {
		Activity activity = Robolectric.buildActivity(TypeSelectAct.class).setup().get();
		LayoutInflater inflater = LayoutInflater.from(activity);
		for (Field f : R.layout.class.getFields()) {
			try {
				inflater.inflate(f.getInt(null), new FrameLayout(activity), false);
			} catch (RuntimeException e) {
				throw new AssertionError("layout " + f.getName(), e);
			}
		}
	}

	@Test public void fixedIdsNameTheirResources() throws Exception {
		Resources res = org.robolectric.RuntimeEnvironment.getApplication().getResources();
		for (Class<?> group : AppResources.class.getClasses()) {
			String type = group.getSimpleName().replace("Res", "").toLowerCase();
			for (Field f : group.getFields()) {
				int id = f.getInt(null);
				assertEquals(type + "/" + f.getName(), res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id));
			}
		}
	}
}
