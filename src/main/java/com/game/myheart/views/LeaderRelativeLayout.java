/*
 * Drives a scripted tutorial over the host activity, where each step names a view to point at and
 * an optional hint. The constructor adds a GuideOverlayView with a GuideTouchListener, then the
 * inflated hint panel, and starts a one-shot GuideTimerTask after one second. showStep finds the
 * current step's view, keeps its inset bounds in hitRect and shows or hides the hint; advanceStep
 * moves on at most once per 500 ms. stopGuide cancels the current timer and clears the overlay's
 * running flag, and restartGuide rewinds to step 0 and starts a repeating GuideRestartTask.
 */
package com.game.myheart.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.mylove2.activity.MyLoveActivity;
import com.game.mylove2.activity.MyLoveApplication;
import com.game.mylove2.activity.R;
import com.game.util.ViewRectUtil;

import java.util.Timer;
import java.util.TimerTask;

public class LeaderRelativeLayout extends RelativeLayout {
	GuideOverlayView guideOverlay;
	TextView hintText;

	MyLoveActivity activity;

	public static void noOp() {
	}

	/**
	 * Row index into guideHints; the number in each row's first column is not read here, so rows
	 * are chosen by position alone.
	 */
	public int step = 0;

	/**
	 * Time of the last accepted advanceStep call, in milliseconds, used to keep steps at least 500
	 * ms apart.
	 */
	long lastStepTime = 0;
	TimerTask timerTask;
	Timer timer;

	public final void restartGuide() {
		step = 0;
		timerTask = new GuideRestartTask(this);
		timer = new Timer(false);
		timer.schedule(timerTask, 1000,
				MyLoveApplication.framePeriod);

	}

	/**
	 * Each row holds a number, the id of the view to highlight and its hint; an empty hint hides
	 * the hint line for that step.
	 */
	Object guideHints[][] = {
			{ 0, R.id.Left_Button,
					"欢迎你来到青春圆舞曲的世界，通过领取各种任务，可使你更快捷的了解他它，那么请你首先点开“书本”！" },
			{ 1, R.id.menuButton1, "请点开“任务”，看看你的第一条任务是什么。" },
			{ 2, R.id.missionIngListView, "目标：琪琪，这就是你的第一条任务吗？请接取该任务！" },
			{ 3, R.id.missionGuideButton, "请通过“任务引导”，执行该条任务！" },
			{ 4, R.id.missionCompleteButton, "完成任务，请“领取奖励”！" },
			{ 7, R.id.missionListClose, "" },

			{ 8, R.id.menuButton4,
					"锻炼，可以强化你的体魄、智力、魅力、灵巧、感性5种属性，属性越高，越能吸引交往目标的注意力，请点击“锻炼”。" },
			{ 9, R.id.choosemenuList,
					"每种锻炼，只能强化1种属性，慢跑可以强化你2点体魄，根据任务需求，请点击“慢跑”！" },
			{ 10, R.id.choosemenuList, "" },
			{ 11, R.id.menuClose, "" },
			{ 21, R.id.menuButton,
					"多种多样的物品，同样可增加你的5大属性，但需要花费一定数量的金币，请点击“物品”。" },
			{ 22, R.id.shopbtn, "你现在还未拥有任何物品，请前往“商店”，进行购买。" },
			{ 23, R.id.buyBtn,
					"每种物品，都分为1~9星，星级越高，可增加的相应属性也就越高。根据任务需求，请选择“购买”蛋白粉。" },
			{ 24, R.id.itembtn, "请点击“物品”，查看蛋白粉购买情况。" },
			{ 25, R.id.gridView1, "蛋白粉购买成功，请点击查看蛋白粉的具体功效。" },
			{ 26, R.id.backbutton, "" }, { 27, R.id.ImageButton01, "" },

			{ 37, R.id.menuButton3, "打工，可以为你快速的赚取金钱，请点击“打工”。" },
			{ 38, R.id.choosemenuList,
					"打工一份分为初级、中级、高级3种，不同的打工赚取的金钱不同，但都需要消耗30点体力。根据任务需求，请点击“初级打工”。" },
			{ 39, R.id.menuClose, "" },

			{ 48, R.id.menuButton5,
					"表白成功，你将完成第一章，可进入第二章，选择新的交往目标。请点击“表白”。" },
			{ 49, R.id.dataBtn,
					"表白，需要你和她的好感度达到100，否则无法表白成功。请点击“表白”。" },
			{ 50, R.id.CloseDataIButton, "" },

			{ 44, R.id.menuButton2, "赠送交往目标礼物，可快速增长你们的好感度，请点击“礼物”。" },
			{ 45, R.id.composebtn, "通过任务、锻炼、打工，你有几率获得水晶碎片，并可合成完整的水晶，请点击“合成水晶”。" },
			{ 46, R.id.dicbtn, "点击“赠送水晶”，可增加你们的好感度，好感度没有达到100，你将无法向她表白。" },
			{ 47, R.id.closeCompose, "" },

			{ 51, R.id.menuButton6, "你的体力值已不足，将无法进行锻炼和打工，请休息一下，恢复体力值。请点击“休息”。" },
			{ 52, R.id.bedButton, "普通床休息，可恢复你50%体力，请点击“确定”。" },
			{ 53, R.id.TextView_weather, "恭喜你，恢复30点体力。引导已结束，祝你在游戏愉快，重温大学的浪漫时光……" } };
	Rect hitRect = new Rect();
	Context context;

	public LeaderRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		activity = (MyLoveActivity) context;

		guideOverlay = new GuideOverlayView(this, context);
		addView(guideOverlay);
		// Set explicitly because inflating with a null root drops the layout attributes of the
		// inflated root; the panel is centred horizontally.
		LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParams.addRule(CENTER_HORIZONTAL, TRUE);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.leader, null);
		view.setLayoutParams(textParams);
		addView(view);

		hintText = (TextView) findViewById(R.id.leadHint);
		hintText.setText("fdsfdsfdsfdsfdsfdsfdsssssssssssssssssssssssssssssssssssssssssssssssssssfdsfdsfdsfdsfdsfdsfdsssssssssssssssssssssssssssssssssssssssssssssssssss");
		screenWidth = MyLoveApplication.screenWidth;
		screenHeight = MyLoveApplication.screenHeight;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		densityDpi = dm.densityDpi;
		System.out.println("density:" + dm.densityDpi);
		guideOverlay.setOnTouchListener(new GuideTouchListener(this));
		timerTask = new GuideTimerTask(this);
		timer = new Timer(false);
		// Fires once after one second; Timer(false) runs its task on a non-daemon thread.
		timer.schedule(timerTask, 1000);
	}

	// 显示一个步骤，若该步骤的控件找不到或不可见，则返回false
	// 若forceNext为true，同时更新提示文字。
	public final boolean showStep(boolean updateHint) {

		// List ids resolve to a child of the activity's list rather than the list itself: its
		// first child, or the second one at steps 13, 29 and 41 for the mission list.
		int id = (Integer) guideHints[step][1];
		View v = null;
		if (id == R.id.alertbtn) {
			if (activity.currentDialog != null) {
				v = activity.currentDialog.findViewById(id);
			}
		} else if(id==R.id.choosemenuList){
			v=activity.horizontalMenuList.getChildAt(0);
		}else  if(id==R.id.gridView1){
			v=activity.chestGrid.getChildAt(0);
		} else if(id==R.id.missionIngListView){
			if(step==13||step==29||step==41)
				v=activity.missionIngListView.getChildAt(1);
			else
			v=activity.missionIngListView.getChildAt(0);	
						
		}
		   else {
			v = activity.findViewById(id);
		}

		// isShown is false when the view or any ancestor is not visible, so a target inside a
		// closed menu counts as missing.
		if (v != null) {
			if (v.isShown()) {
				// view visible
			} else {
				// view already hidden
				if (updateHint)
					hintText.setVisibility(View.INVISIBLE);
				return false;
			}
		} else {
			// cannot find this view
			if (updateHint)
				hintText.setVisibility(View.INVISIBLE);
			return false;
		}

		// Insets the bounds by 2 px on each side: a rect from 10 to 110 becomes 12 to 108.
		hitRect = ViewRectUtil.getViewRect(v);
		hitRect.left += 2;
		hitRect.right -= 2;
		hitRect.top += 2;
		hitRect.bottom -= 2;
		// With updateHint false, the hint keeps its earlier text and visibility.
		if (updateHint) {
			if (!guideHints[step][2].equals("")) {
				hintText.setVisibility(View.VISIBLE);
				hintText.setText((String) guideHints[step][2]);
			} else {
				hintText.setVisibility(View.INVISIBLE);
			}
		}
		return true;

	}

	int screenWidth = 480;
	int screenHeight = 320;

	public final void resetStep() {
		step = 0;
		showStep(false);
	}

	// 转到下一步骤，若距上次切换不足500毫秒则返回false
	public final boolean advanceStep() {
		// A hidden guide reports success without moving, so callers are not held back.
		if (!isShown()) {
			return true;
		}
		// Calls closer together than 500 ms are refused: last at 1000 and now 1300 returns false
		// and step stays put.
		if (System.currentTimeMillis() - lastStepTime < 500) {
			return false;

		}
		lastStepTime = System.currentTimeMillis();
		step++;
		// The result is ignored, so the step advances even when its view is missing, and the hint
		// text is left as it was.
		showStep(false);
		return true;
	}

	public final void stopGuide() {

		if (timerTask != null) {
			timerTask.cancel();
		}

		if (timer != null) {
			timer.cancel();
		}
		guideOverlay.running = false;
	}

	int densityDpi;




}
