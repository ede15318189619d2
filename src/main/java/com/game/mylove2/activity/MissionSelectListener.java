package com.game.mylove2.activity;

import android.view.View;
import android.widget.AdapterView;

import com.game.model.Mission;

/**
 * Handles a tap on a mission row, ignored while the activity's click guard blocks repeated taps.
 */
final class MissionSelectListener implements AdapterView.OnItemClickListener
{
    final MyLoveActivity activity;

    MissionSelectListener(MyLoveActivity mylovctivity)
    {
        activity = mylovctivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        if(!activity.leaderLayout.advanceStep())
        {
            return;
        } else
        {
            // The adapter is told the selection before the mission is read back, so the row
            // highlight and currentMission refer to the same position.
            activity.missionIngAdapter.setSelected(i);
            activity.currentMission = (Mission)activity.missionIngAdapter.getItem(i);
            activity.refreshMissionDetail();
            return;
        }
    }
}
