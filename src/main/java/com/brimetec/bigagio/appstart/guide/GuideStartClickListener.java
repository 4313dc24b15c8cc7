/*
 * Start-button handler that opens IndexActivity1 from the guide's hosting activity, then finishes
 * that activity so Back does not return to the guide.
 */
package com.brimetec.bigagio.appstart.guide;

import android.content.Intent;
import android.view.View;

import com.brimetec.bigagio.index.IndexActivity1;

class GuideStartClickListener implements View.OnClickListener
{
	final GuideFragment fragment;

	GuideStartClickListener(GuideFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		fragment.getActivity().startActivity(new Intent(fragment.getActivity(), IndexActivity1.class));
		fragment.getActivity().finish();
	}

}
