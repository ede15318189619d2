/*
 * Marks the tapped row as selected in missionFinishAdapter and stores that mission as
 * activity.currentMission. It then writes the mission's title, character head and name, start
 * text, goal and reward into views looked up on the activity. Which of the two action buttons
 * shows depends on whether the mission's progress equals 2.
 */
package com.game.mylove2.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.model.Girl;
import com.game.model.Mission;

/**
 * Handles a tap on a mission in the finished list by filling the detail panel and swapping it in for
 * the list.
 */
final class MissionDetailListener implements android.widget.AdapterView.OnItemClickListener
{

    final MyLoveActivity activity;

    MissionDetailListener(MyLoveActivity mylovctivity)
    {
        activity = mylovctivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        activity.missionFinishAdapter.setSelected(i);
        // Invalidating right after setSelected makes the list rebind its rows with the new
        // selection.
        activity.missionFinishAdapter.notifyDataSetInvalidated();
        // currentMission is set first because every following line reads the mission through it.
        activity.currentMission = (Mission)activity.missionFinishAdapter.getItem(i);
        ((TextView)activity.findViewById(R.id.missionDetailTitle)).setText(activity.currentMission.getTitle());
        ((ImageView)activity.findViewById(R.id.missionhead)).setBackgroundResource(0x7f0200a4 + (activity.currentMission.getCharacterId() - 1));
        ((TextView)activity.findViewById(R.id.missionDetailHeadNameText)).setText(Girl.names[activity.currentMission.getCharacterId() - 1]);
        ((TextView)activity.findViewById(R.id.missionDetailtextView)).setText(activity.currentMission.getStartText());
        ((TextView)activity.findViewById(R.id.missionAimText)).setText((new StringBuilder("\u5b8c\u6210\u76ee\u6807:")).append(activity.currentMission.getEndText()).toString());
        ((TextView)activity.findViewById(R.id.missionHortationtextView)).setText((new StringBuilder("\u4efb\u52a1\u5956\u52b1:")).append(activity.currentMission.getRewardText()).toString());
        // Only progress 2 offers the complete button; any other value shows the guide button
        // instead. Each branch hides the other button, so exactly one is visible.
        if(activity.currentMission.getProgress() == 2)
        {
            activity.missionGuideButton.setVisibility(View.INVISIBLE);
            activity.missionCompleteButton.setVisibility(View.VISIBLE);
        } else
        {
            activity.missionGuideButton.setVisibility(View.VISIBLE);
            activity.missionCompleteButton.setVisibility(View.INVISIBLE);
        }
        // The list is hidden with INVISIBLE, not GONE, so it keeps its layout space while the
        // detail panel covers it.
        activity.missionListLayout.setVisibility(View.INVISIBLE);
        activity.missionDetailLayout.setVisibility(View.VISIBLE);
    }
}
