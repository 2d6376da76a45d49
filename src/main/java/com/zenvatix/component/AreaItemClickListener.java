/*
 * Turns a tap on a country row in AreaSelectAct into that screen's result, returning the row
 * position and its country code, then closes the screen.
 */
package com.zenvatix.component;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class AreaItemClickListener implements AdapterView.OnItemClickListener
{
  final AreaSelectAct activity;


  AreaItemClickListener(AreaSelectAct activity)
  {
    this.activity = activity;
  }


  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // A tap on the row that is already selected does nothing, so the screen stays open and no
    // result is set.
    if(position!=activity.selectedIndex)
    {
      activity.adapter.setSelectedIndex(position);

      final String code = activity.countries.get(position).getCountryCode();

      Intent data = new Intent();
      // The caller reads "country_index" and "country_code" from the returned Intent.
      data.putExtra("country_index", position);
      data.putExtra("country_code", code);
      activity.setResult(Activity.RESULT_OK, data);

      activity.finish();
    }
  }
}
