/*
 * Maps a tapped filter row to the fragment's selection state and then redraws the list so the
 * check marks follow. Choosing order row 1 sets defaultOrder, which makes the adapter show only
 * the first five rows.
 */
package com.cyledex.itube.fragment;

class FilterItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    @Override
    public void onItemClick(android.widget.AdapterView parent, android.view.View view, int position, long id)
    {
        // Rows 0, 5, 10 and 14 are section headers and match no branch. For example, tapping 3
        // sets orderIndex to 3 and clears defaultOrder, tapping 12 sets durationIndex to 12, and
        // any row above 14 flips highDefinition.
        if(position > 0 && position < 5)
        {
            owner.orderIndex = position;
            if(owner.orderIndex == 1)
                owner.defaultOrder = true;
            else
                owner.defaultOrder = false;
        } else
        if(position > 5 && position < 10)
        {
            owner.publishedIndex = position;
        } else
        if(position > 10 && position < 14)
        {
            owner.durationIndex = position;
        } else
        if(position > 14)
            owner.highDefinition = !owner.highDefinition;
        owner.filterAdapter.notifyDataSetChanged();
    }

    FilterItemClickListener(VideoFilterFragment fragment)
    {
        owner = fragment;
    }

	 final VideoFilterFragment owner;
}
