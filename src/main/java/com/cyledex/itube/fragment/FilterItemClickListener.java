package com.cyledex.itube.fragment;

/**
 * Updates the chosen index for the tapped row's section and redraws the list.
 */
class FilterItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    @Override
    public void onItemClick(android.widget.AdapterView adapterview, android.view.View view, int i, long l)
    {
        // Each range skips its header row: headers at 0, 5, 10 and 14 do nothing.
        if(i > 0 && i < 5)
        {
            owner.orderIndex = i;
            // Picking row 1 shrinks the list to the order section; any other order shows all
            // sections.
            if(owner.orderIndex == 1)
                owner.defaultOrder = true;
            else
                owner.defaultOrder = false;
        } else
        if(i > 5 && i < 10)
        {
            owner.publishedIndex = i;
        } else
        if(i > 10 && i < 14)
        {
            owner.durationIndex = i;
        } else
        if(i > 14)
            owner.highDefinition = !owner.highDefinition;
        owner.filterAdapter.notifyDataSetChanged();
    }

    FilterItemClickListener(VideoFilterFragment videofilterfragment)
    {
        owner = videofilterfragment;
    }

	 final VideoFilterFragment owner;
}
