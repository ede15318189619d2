/*
 * Forwards a tap on a bed row's buy button to MyLoveActivity.startRelax, passing the row index the
 * listener was built with.
 */
package com.game.mylove2.activity;

import android.view.View;

final class BedBuyListener implements View.OnClickListener {
    private final int position;
    final BedAdapter adapter;

    BedBuyListener(BedAdapter bedadapter, int i)
    {
        adapter = bedadapter;
        position = i;
    }

    public final void onClick(View view)
    {
        MyLoveActivity.startRelax(adapter.activity, position);
    }
}
