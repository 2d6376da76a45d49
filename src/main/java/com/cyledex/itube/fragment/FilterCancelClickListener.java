/*
 * Leaves the filter screen without calling submitFilters, so the listener receives nothing and the
 * choices are dropped.
 */
package com.cyledex.itube.fragment;

class FilterCancelClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(android.view.View view)
    {
        owner.getActivity().getSupportFragmentManager().popBackStack();
    }

    FilterCancelClickListener(VideoFilterFragment fragment)
    {
        owner = fragment;
    }

	 final VideoFilterFragment owner;
}
