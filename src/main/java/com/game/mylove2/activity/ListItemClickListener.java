/*
 * List item click handler that forwards the tapped row's position to the activity's openItem; the
 * view and the row id are ignored.
 */
package com.game.mylove2.activity;

import android.view.View;
import android.widget.AdapterView;

final class ListItemClickListener implements AdapterView.OnItemClickListener {

	final MyLoveActivity activity;
	
	ListItemClickListener(MyLoveActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.openItem(position);
	}
}
