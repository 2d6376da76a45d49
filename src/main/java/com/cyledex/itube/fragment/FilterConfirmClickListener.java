/*
 * Sends the chosen filters to the registered listener through submitFilters, and only then pops
 * the filter screen off the back stack.
 */
package com.cyledex.itube.fragment;

class FilterConfirmClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(android.view.View view)
    {
        owner.submitFilters();
        owner.getActivity().getSupportFragmentManager().popBackStack();
    }

    FilterConfirmClickListener(VideoFilterFragment fragment)
    {
        owner = fragment;
    }

	 final VideoFilterFragment owner;
}
