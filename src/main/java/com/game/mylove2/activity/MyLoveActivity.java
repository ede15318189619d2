/*
 * Runs the home screen of the dating game. onCreate looks up every panel, list and button and
 * wires adapters and listeners that are handed this activity. It then chooses between the guided
 * first-run path and the chapter intro. Many click handlers first ask leaderLayout.advanceStep()
 * and only then show or hide panels or spend gold, stamina or crystal shards held in the shared
 * GameState. Child screens are started for a result, and onActivityResult refreshes views by
 * request code. Popups share currentDialog and progress dialogs share the timer fields, so each
 * new one replaces the references left by the last.
 */
package com.game.mylove2.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.game.model.GameData;
import com.game.model.GameState;
import com.game.model.Girl;
import com.game.model.Item;
import com.game.model.Mission;
import com.game.model.StoreItem;
import com.game.model.TradeData;
import com.game.myheart.views.ChapterLayout;
import com.game.myheart.views.DateLinearLayout;
import com.game.myheart.views.LeaderRelativeLayout;
import com.game.myheart.views.LoadingView;
import com.game.myheart.views.MyTextView;
import com.game.myheart.views.RoleDetailRelativeLayout;
import com.game.util.GameUtil;
import com.game.util.ViewRectUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Almost every view field is assigned in onCreate, so no handler below can run safely before it.
 * Adapters, timer tasks and listeners receive this activity in their constructors, and several
 * fields are public for that reason.
 */
public class MyLoveActivity extends BaseActivity
{
  TextView composeAimText;
  public RelativeLayout missionListLayout;
  public RelativeLayout missionDetailLayout;
  Button missionCompleteButton;
  Button missionGuideButton;
  Button skipButton;
  ImageButton leftImageButton;
  ImageButton middleImageButton;
  ImageButton rightImageButton;
  public MyLoveApplication gameApp;
  public GameState gameState;
  MyTextView dialogText;
  public MediaPlayer bgMusic;
  public MediaPlayer noHeartSound;
  public MediaPlayer noMoneySound;
  ChestAdapter chestAdapter;
  /**
   * Both mission adapters are built in onCreate, with mode 0 for the ongoing list and mode 1 for
   * the finished list. refreshMissions notifies both of them together.
   */
  MissionAdapter missionIngAdapter;
  MissionAdapter missionFinishAdapter;
  BedAdapter relaxAdapter;
  /**
   * Replaced whenever a menu is opened: openDuanlian builds type 0, openWork builds type 1, and
   * openItem builds type 2 after a type 0 pick. openItem reads type and subtype to decide what a
   * click means.
   */
  public ChoiceMenuAdapter menuAdapter;
  public HorizontalListView horizontalMenuList;
  ShopAdapter shopAdapter;
  /**
   * ShopBuy reads this field. A null value makes ShopBuy show the "no such item" toast and refresh
   * both adapters.
   */
  Item selectedShopItem;
  public ListView missionIngListView;
  ListView missionFinishListView;
  ListView shopListView;
  public View dataButtonView;
  public TextView weatherTextView;
  /**
   * These four progress fields are overwritten each time a relax, work or event dialog opens, and
   * requestExchange reuses the timer pair. Only the latest timer and task stay reachable through
   * them.
   */
  Timer progressTimer;
  TimerTask progressTimerTask;
  ProgressBar progressBar;
  RelativeLayout progressLayout;
  RelativeLayout progressAtLayout;
  RelativeLayout shopLayout;
  public GridView chestGrid;
  TextView chestTitleText;
  RelativeLayout composeItemLayout;
  RelativeLayout dicLayout;
  GiftAdapter giftListAdapter;
  ListView dicListView;
  Button menuButton;
  Button mainMenuButton1;
  Button mainMenuButton2;
  Button mainMenuButton3;
  Button mainMenuButton4;
  Button mainMenuButton5;
  Button mainMenuButton6;
  /**
   * refreshMissionDetail, CompleteMission and MissionGuideClick dereference this field without a
   * null check. It must be assigned before any of them runs.
   */
  Mission currentMission;
  TextView helpText;
  public View leftButtonView;
  public View menuButton4View;
  public View menuButton3View;
  public View menuButton5View;
  public LeaderRelativeLayout leaderLayout;
  public ChapterLayout chapterLayout;
  public RelativeLayout leftLayout;
  public RelativeLayout rightLayout;
  public RelativeLayout dialogLayout;
  public RelativeLayout relaxLayout;
  public LinearLayout myChestLayout;
  public LinearLayout itemLayout;
  public LinearLayout lockedGridLayout;
  public RelativeLayout actionLayout;
  public RelativeLayout dataLayout;
  public RoleDetailRelativeLayout roleDetailLayout;
  public DateLinearLayout dateLayout;
  public RelativeLayout exitLayout;
  public RelativeLayout helpLayout;
  public RelativeLayout composeLayout;
  public RelativeLayout menuLayout;
  TextView composeItem1Text;
  TextView composeItem2Text;
  TextView composeItem3Text;
  TextView composeItem4Text;
  boolean menuAnimating = false;
  /**
   * Flipped by both expandMenu and collapseMenu. handleBackKey reads it to decide whether the menu
   * needs collapsing.
   */
  boolean menuExpanded = false;
  /**
   * While true, onPause pauses the music and onResume creates missing players. onResume sets it
   * back to true every time.
   */
  boolean resumeMusicFlag = true;
  /**
   * Indexed by gameState.getChapter() in showChapterIntro. With three entries, only chapters 0 to
   * 2 have help text.
   */
  String[] chapterHelpTexts = { "第一章大家可以开始对未来的追求，在3个月的时间里，如果能够顺利表白，则游戏过关，否则游戏失败。\n    大家可以根据任务的进展做适合的事情，以应对发展需要。同时注意在和女孩对话时的选择哦，这可是考验你恋爱指数的大好时间哦。\n    另外本游戏的剧情是集聚了数十位恋爱成功人士的情感经历，呕心沥血制作出来的。旨在为大家营造出一个现实恋爱的环境。所以各位宅男们，如果还不精通恋爱之道的话，不妨把游戏作为一本秘笈多玩几遍，方可马到成功！@^_^@\n    最后祝愿大家把握缘分，终成眷属！", "第二章大家可以开始对淇淇的追求，在3个月的时间里，如果能够顺利表白，则游戏过关，否则游戏失败。\n    大家可以根据任务的进展做适合的事情，以应对发展需要。同时注意在和女孩对话时的选择哦，这可是考验你恋爱指数的大好时间哦。\n    另外本游戏的剧情是集聚了数十位恋爱成功人士的情感经历，呕心沥血制作出来的。旨在为大家营造出一个现实恋爱的环境。所以各位宅男们，如果还不精通恋爱之道的话，不妨把游戏作为一本秘笈多玩几遍，方可马到成功！@^_^@\n    最后祝愿大家把握缘分，终成眷属！", "第三章大家可以开始对天天的追求，在3个月的时间里，如果能够顺利表白，则游戏过关，否则游戏失败。\n    大家可以根据任务的进展做适合的事情，以应对发展需要。同时注意在和女孩对话时的选择哦，这可是考验你恋爱指数的大好时间哦。\n    另外本游戏的剧情是集聚了数十位恋爱成功人士的情感经历，呕心沥血制作出来的。旨在为大家营造出一个现实恋爱的环境。所以各位宅男们，如果还不精通恋爱之道的话，不妨把游戏作为一本秘笈多玩几遍，方可马到成功！@^_^@\n    最后祝愿大家把握缘分，终成眷属！" };
  /**
   * Indexed by the chapter just finished, before the increment in onActivityResult case 6. Entry
   * [0] is the completion line and entry [1] is the autosave line, so finishing chapter 0 shows
   * chapterNotices[0].
   */
  String[][] chapterNotices = { { "恭喜你顺利完成第一章！", "自动保存开始第二章的旅程" }, { "恭喜你顺利完成第二章！", "自动保存开始第三章的旅程" }, { "恭喜你顺利完成第三章！", "回到主菜单" } };
  /**
   * Holds the popup most recently shown. Each method that opens a popup assigns a new LoadingView
   * here, and the button listeners get this activity so they can reach it.
   */
  public LoadingView currentDialog = null;
  /**
   * Reset to 0 each time a progress dialog is opened, just before its timer task is scheduled.
   */
  int progressCounter = 0;
  Handler uiHandler = new MyLoveHandler(this);

  /**
   * Starts the unlock screen with request code 7, and onActivityResult answers that code by
   * notifying menuAdapter. openItem passes type 0 for work entries and subtype + 1 for store
   * categories, so the two never share a type number.
   */
  private void openUnlockActivity(int type, int position)
  {
    Intent intent = new Intent();
    intent.setClass(this, UnLockActivity.class);
    Bundle bundle = new Bundle();
    bundle.putInt("type", type);
    bundle.putInt("position", position);
    intent.putExtras(bundle);
    startActivityForResult(intent, 7);
  }

  /**
   * Starts the button shifted left by its rect's left coordinate and slides it back to its place.
   * The duration is steps × 100 ms, so buttons 1 to 6 arrive after 100, 200 … 600 ms, giving a
   * staggered entry.
   */
  private void slideInButton(Button button, int steps)
  {
    Rect rect = ViewRectUtil.getViewRect(button);
    Animation animation = new TranslateAnimation(-rect.left, 0.0F, 0.0F, 0.0F);
    button.startAnimation(animation);
    animation.setAnimationListener(new ShowButtonListener(this, button));
    animation.setDuration(steps * 100);
    animation.start();
  }

  // Slides the menu buttons in from the left and raises the menu button from the bottom edge.
  static void expandMenu(MyLoveActivity activity)
  {
    activity.slideInButton(activity.mainMenuButton1, 1);
    activity.slideInButton(activity.mainMenuButton2, 2);
    activity.slideInButton(activity.mainMenuButton3, 3);
    activity.slideInButton(activity.mainMenuButton4, 4);
    activity.slideInButton(activity.mainMenuButton5, 5);
    activity.slideInButton(activity.mainMenuButton6, 6);
    Button button = activity.menuButton;
    Rect rect = ViewRectUtil.getViewRect(button);
    // The menu button starts shifted down by screenHeight − rect.bottom and slides up in 100 ms.
    // Its 600 ms start offset matches the longest slide, 6 × 100 ms, so it moves only after the
    // sixth button has arrived.
    Animation animation = new TranslateAnimation(0.0F, 0.0F, MyLoveApplication.screenHeight - rect.bottom, 0.0F);
    button.startAnimation(animation);
    animation.setAnimationListener(new ResetFlagAnimationListener(activity, button));
    animation.setDuration(100L);
    animation.setStartOffset(600L);
    animation.start();
    // menuExpanded flips on every call rather than being set to true, so calls must alternate with
    // collapseMenu.
    activity.menuExpanded = !activity.menuExpanded;
  }

  /**
   * A failed game shows the fail panel. Otherwise the rest needs gold of at least the bed's
   * price and a passing guide step; rest applies the effect, while the progress bar only
   * animates.
   */
  static void startRelax(MyLoveActivity activity, int index)
  {
    // The day limit is checked before gold, so a finished calendar shows the fail panel even when
    // the player could afford a bed.
    if (activity.gameState.isDayLimitReached())
    {
      ((RelativeLayout)activity.findViewById(R.id.gameFailRelativeLayout)).setVisibility(View.VISIBLE);
    }
    else if (activity.gameState.getGold() >= GameData.beds[index].price)
    {
      // When advanceStep() returns false, nothing happens at all: no dialog and no toast.
      if (activity.leaderLayout.advanceStep())
      {
        activity.currentDialog = new LoadingView(activity, 290, 200, R.layout.messageprogress);
        activity.currentDialog.setCancelable(false);
        activity.currentDialog.getWindow().setBackgroundDrawableResource(R.drawable.home16);
        activity.currentDialog.show();
        activity.progressLayout = ((RelativeLayout)activity.currentDialog.findViewById(R.id.pbLayout));
        activity.progressBar = ((ProgressBar)activity.currentDialog.findViewById(R.id.progressBar));
        // The bar is reset to 0 with a maximum of 100, and the counter is zeroed before the task
        // starts. The timer runs on a non-daemon thread, first after 10 ms and then every 10 ms.
        activity.progressCounter = 0;
        activity.progressBar.setProgress(0);
        activity.progressBar.incrementProgressBy(1);
        activity.progressBar.setMax(100);
        activity.progressTimerTask = new ProgressPulseTask(activity);
        activity.progressTimer = new Timer(false);
        activity.progressTimer.schedule(activity.progressTimerTask, 10L, 10L);
        activity.progressAtLayout = ((RelativeLayout)activity.currentDialog.findViewById(R.id.atLayout));
        activity.progressAtLayout.setVisibility(View.INVISIBLE);
        // Any change to gold or stamina happens inside gameState.rest. This method only compares
        // gold with the bed price. The first two returned strings are joined with CRLF into the
        // dialog text.
        String[] result = activity.gameState.rest(index);
        ((TextView)activity.currentDialog.findViewById(R.id.title)).setText("休息");
        ((TextView)activity.currentDialog.findViewById(R.id.alert_title)).setText(result[0] + "\r\n" + result[1]);
        ((Button)activity.currentDialog.findViewById(R.id.alertbtn)).setVisibility(View.INVISIBLE);
        Button button = (Button)activity.currentDialog.findViewById(R.id.rightbtn);
        button.setText("确定");
        button.setOnClickListener(new DismissDialogListener(activity));
        ((Button)activity.currentDialog.findViewById(R.id.leftbtn)).setVisibility(View.INVISIBLE);
        // Closes the relax, dialog and compose panels and brings back the side layouts, so the
        // rest dialog sits over the main view.
        activity.relaxLayout.setVisibility(View.INVISIBLE);
        activity.dialogLayout.setVisibility(View.INVISIBLE);
        activity.composeLayout.setVisibility(View.INVISIBLE);
        activity.leftLayout.setVisibility(View.VISIBLE);
        activity.rightLayout.setVisibility(View.VISIBLE);
      }
    }
    else
    {
      // Shown when gold is below GameData.beds[index].price. For example, 80 gold against a price
      // of 100 lands here.
      Toast.makeText(activity, "金币不足!", Toast.LENGTH_SHORT).show();
      activity.playNoHeartSound();
    }
  }

  /**
   * The mirror of slideInButton. The button ends shifted left by its rect's left coordinate, over
   * steps × 100 ms.
   */
  private void slideOutButton(Button button, int steps)
  {
    Rect rect = ViewRectUtil.getViewRect(button);
    Animation animation = new TranslateAnimation(0.0F, -rect.left, 0.0F, 0.0F);
    button.startAnimation(animation);
    animation.setAnimationListener(new HideButtonAnimationListener(this, button));
    animation.setDuration(steps * 100);
    animation.start();
  }

  // Slides the menu buttons out to the left and lowers the menu button to the bottom edge.
  final void collapseMenu()
  {
    slideOutButton(this.mainMenuButton1, 1);
    slideOutButton(this.mainMenuButton2, 2);
    slideOutButton(this.mainMenuButton3, 3);
    slideOutButton(this.mainMenuButton4, 4);
    slideOutButton(this.mainMenuButton5, 5);
    slideOutButton(this.mainMenuButton6, 6);
    Button button = this.menuButton;
    Rect rect = ViewRectUtil.getViewRect(button);
    // The menu button slides down by screenHeight − rect.bottom after the same 600 ms offset, once
    // the last menu button has left.
    Animation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, MyLoveApplication.screenHeight - rect.bottom);
    button.startAnimation(animation);
    animation.setAnimationListener(new HideButtonResetAnimationListener(this, button));
    animation.setDuration(100L);
    animation.setStartOffset(600L);
    animation.start();
    this.menuExpanded = !this.menuExpanded;
  }

  /**
   * checkMissions runs first so that both adapters redraw from the updated mission state.
   */
  private void refreshMissions()
  {
    this.gameApp.checkMissions();
    this.missionIngAdapter.notifyDataSetChanged();
    this.missionFinishAdapter.notifyDataSetChanged();
  }

  /**
   * The null check covers players that were released or never created. Exceptions from the player,
   * such as IllegalStateException from a player in an invalid state, are printed, not thrown.
   */
  private void pauseMusic()
  {
    try
    {
      if ((this.bgMusic != null) && (this.bgMusic.isPlaying()))
      {
        this.bgMusic.pause();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Picks the chapter's name and titles from the Girl arrays by chapter index, then starts the
   * chapter animation. Speed level 1 works as a "show help" flag here: CloseNewChapter and
   * onActivityResult case 6 set it to 1, and CloseHelp sets it to 0.
   */
  private void showChapterIntro()
  {
    int chapter = this.gameState.getChapter();
    this.chapterLayout.setVisibility(View.VISIBLE);
    this.chapterLayout.setTexts(Girl.sortedNames[chapter], Girl.chapterTitles[chapter], Girl.englishTitles[chapter]);
    this.chapterLayout.start();
    this.chapterLayout.setListener(new PromptDialogListener(this));
    this.helpLayout = (RelativeLayout)findViewById(R.id.helpRelativeLayout);
    // At level 1 the help panel covers the screen, with the date, role and side controls hidden
    // until CloseHelp restores them.
    if (this.gameState.getSpeedLevel() == 1)
    {
      this.helpLayout.setVisibility(View.VISIBLE);
      this.dateLayout.setVisibility(View.INVISIBLE);
      this.leftImageButton.setVisibility(View.INVISIBLE);
      this.rightImageButton.setVisibility(View.INVISIBLE);
      this.middleImageButton.setVisibility(View.INVISIBLE);
      this.leftLayout.setVisibility(View.INVISIBLE);
      this.rightLayout.setVisibility(View.INVISIBLE);
      this.roleDetailLayout.setVisibility(View.INVISIBLE);
      this.helpText = (TextView)findViewById(R.id.helpDetailtextView);
      SpannableString spannableString = new SpannableString(this.chapterHelpTexts[this.gameState.getChapter()]);
      // The fixed character ranges assume the layout of the chapter help texts above.
      spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannableString.setSpan(new ForegroundColorSpan(Color.RED), 10, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannableString.setSpan(new ForegroundColorSpan(Color.RED), 17, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      this.helpText.setText(spannableString);
    }
    else
    {
      this.helpLayout.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Shows the reward popup only when a last reward date exists and GameUtil.isNewDay reports it as
   * a new day. An empty date means no popup. This method changes neither gold nor the date; it
   * only shows the dialog and attaches the listeners.
   */
  final void showLoginReward()
  {
    if ((!GameUtil.isEmpty(this.gameState.getLastRewardDate())) && (GameUtil.isNewDay(this.gameState.getLastRewardDate())))
    {
      this.currentDialog = new LoadingView(this, 290, 200, R.layout.message);
      this.currentDialog.setCancelable(false);
      this.currentDialog.getWindow().setBackgroundDrawableResource(R.drawable.home16);
      this.currentDialog.show();
      ((TextView)this.currentDialog.findViewById(R.id.title)).setText("登录奖励");
      ((TextView)this.currentDialog.findViewById(R.id.alert_title)).setText("祝贺你! 获得1888金币!");
      Button alertButton = (Button)this.currentDialog.findViewById(R.id.alertbtn);
      alertButton.setVisibility(View.INVISIBLE);
      // The alert button is hidden, but it still gets a listener. The visible right button carries
      // the confirm action.
      alertButton.setOnClickListener(new BackDialogListener(this));
      Button rightButton = (Button)this.currentDialog.findViewById(R.id.rightbtn);
      rightButton.setText("确定");
      rightButton.setOnClickListener(new ExchangeGrantListener(this));
      ((Button)this.currentDialog.findViewById(R.id.leftbtn)).setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Stops the guide first, then releases every player and clears each field before finish(), so no
   * player is kept after the activity closes.
   */
  private void exitGame()
  {
    this.leaderLayout.stopGuide();
    // The try block also absorbs the NullPointerException thrown when bgMusic was never created.
    try
    {
      this.bgMusic.release();
      this.bgMusic = null;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    if (this.noHeartSound != null)
    {
      this.noHeartSound.release();
      this.noHeartSound = null;
    }
    if (this.noMoneySound != null)
    {
      this.noMoneySound.release();
      this.noMoneySound = null;
    }
    finish();
  }

  /**
   * Each player is created only when its field is null. onCreate and onResume can both call this
   * without making duplicates.
   */
  private void prepareSoundEffects()
  {
    if (this.noHeartSound == null)
    {
      this.noHeartSound = new MediaPlayer();
      this.noHeartSound = MediaPlayer.create(this, R.raw.nothew);
    }
    if (this.noMoneySound == null)
    {
      this.noMoneySound = new MediaPlayer();
      this.noMoneySound = MediaPlayer.create(this, R.raw.nomoney);
    }
  }

  /**
   * Plays the sound only when the media volume setting equals 1 and the sound is not already
   * playing, so rapid repeats don't restart it. Errors are printed and ignored.
   */
  final void playNoHeartSound()
  {
    try
    {
      if ((this.gameApp.getMediaVolume() == 1) && (!this.noHeartSound.isPlaying()))
      {
        this.noHeartSound.setLooping(false);
        this.noHeartSound.start();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Returns from the item detail or locked-slot panel to the chest grid, gated by the guide step.
   */
  public void BackToMyChest(View view)
  {
    if (this.leaderLayout.advanceStep())
    {
      this.itemLayout.setVisibility(View.INVISIBLE);
      this.lockedGridLayout.setVisibility(View.INVISIBLE);
      this.myChestLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Closes the compose panel and the panels that share its area, then brings back the side
   * layouts.
   */
  public void CloseCompose(View view)
  {
    if (this.leaderLayout.advanceStep())
    {
      this.composeLayout.setVisibility(View.INVISIBLE);
      this.relaxLayout.setVisibility(View.INVISIBLE);
      this.dialogLayout.setVisibility(View.INVISIBLE);
      this.leftLayout.setVisibility(View.VISIBLE);
      this.rightLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Hides the girl data panel and shows the side layouts again, gated by the guide step.
   */
  public void CloseData(View view)
  {
    if (this.leaderLayout.advanceStep())
    {
      this.leftLayout.setVisibility(View.VISIBLE);
      this.rightLayout.setVisibility(View.VISIBLE);
      this.dataLayout.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Delegates to ShowCompose, so closing the dictionary also needs a passing guide step and
   * returns to the compose panel.
   */
  public void CloseDic(View view)
  {
    ShowCompose(view);
  }

  /**
   * Leaving the fail panel ends the activity through exitGame.
   */
  public void CloseGameFail(View view)
  {
    exitGame();
  }

  /**
   * Setting speed level 0 keeps the next chapter intro from showing help again.
   */
  public void CloseHelp(View view)
  {
    this.gameState.setSpeedLevel(0);
    this.helpLayout.setVisibility(View.INVISIBLE);
    this.dateLayout.setVisibility(View.VISIBLE);
    this.leftImageButton.setVisibility(View.VISIBLE);
    this.rightImageButton.setVisibility(View.VISIBLE);
    MyLoveApplication.getDefaultValue();
    // The middle button is visible only when the pay status equals 1. The same rule repeats in
    // showMainLayout, handleBackKey and onActivityResult cases 5 and 8.
    if (this.gameApp.getPayStatus() == 1)
      this.middleImageButton.setVisibility(View.VISIBLE);
    else
      this.middleImageButton.setVisibility(View.INVISIBLE);
    this.leftLayout.setVisibility(View.VISIBLE);
    this.rightLayout.setVisibility(View.VISIBLE);
    this.roleDetailLayout.setVisibility(View.VISIBLE);
    // While the chapter intro still runs, its end offers the reward instead.
    if (this.chapterLayout.getVisibility() != View.VISIBLE)
      showLoginReward();
  }

  /**
   * Swaps back from mission detail to the mission list with no guide check.
   */
  public void CloseMissionDetail(View view)
  {
    this.missionDetailLayout.setVisibility(View.INVISIBLE);
    this.missionListLayout.setVisibility(View.VISIBLE);
  }

  /**
   * Mission states are rechecked before returning to the main view.
   */
  public void CloseMyChest(View view)
  {
    if (this.leaderLayout.advanceStep())
    {
      refreshMissions();
      this.myChestLayout.setVisibility(View.INVISIBLE);
      this.leftLayout.setVisibility(View.VISIBLE);
      this.rightLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Runs after onActivityResult case 6 has already raised the chapter, so getChapter() here is the
   * next chapter. For example, after chapter 0 it returns 1, and chapterStarts[1] supplies the
   * first mission card.
   */
  public void CloseNewChapter(View view)
  {
    RelativeLayout newChapterLayout = (RelativeLayout)findViewById(R.id.newChapterRelativeLayout);
    newChapterLayout.setVisibility(View.INVISIBLE);
    newChapterLayout.setClickable(false);
    // Chapters 0 to 2 continue with a new start card. A value of 3, reached after the third
    // chapter, ends the activity.
    if (this.gameState.getChapter() < 3)
    {
      int missionIndex = Mission.chapterStarts[this.gameState.getChapter()];
      Mission mission = (Mission)this.gameApp.missions.get(missionIndex);
      // The cards are cleared before the new start mission is added, so no card from the last
      // chapter carries over.
      this.gameState.clearCards();
      this.gameState.addCard(mission);
      refreshMissions();
      // Speed level 1 makes showChapterIntro show the help panel for the new chapter. The game is
      // saved after the card and level change.
      this.gameState.setSpeedLevel(1);
      this.gameApp.saveGame();
      this.dataLayout.setVisibility(View.INVISIBLE);
      StatusRefreshTask statusRefreshTask = new StatusRefreshTask(this);
      // A one-shot task on a fresh non-daemon timer, run after 10 ms.
      new Timer(false).schedule(statusRefreshTask, 10L);
      showChapterIntro();
    }
    else
    {
      exitGame();
    }
  }

  /**
   * Same panel reset as CloseCompose but with no guide step, so it works at any point of the
   * guide.
   */
  public void CloseRelax(View view)
  {
    this.relaxLayout.setVisibility(View.INVISIBLE);
    this.dialogLayout.setVisibility(View.INVISIBLE);
    this.composeLayout.setVisibility(View.INVISIBLE);
    this.leftLayout.setVisibility(View.VISIBLE);
    this.rightLayout.setVisibility(View.VISIBLE);
  }

  /**
   * Progress value 2 is the state in which refreshMissionDetail shows the complete button instead
   * of the guide button. Any other value gets the "task not finished" popup.
   */
  public void CompleteMission(View view)
  {
    if (this.currentMission.getProgress() == 2)
    {
      if (this.leaderLayout.advanceStep())
      {
        // discardCard returns the text shown in the popup. Both mission lists are notified because
        // the mission moves between them.
        String message = this.gameState.discardCard(this.currentMission);
        this.missionDetailLayout.setVisibility(View.INVISIBLE);
        this.missionListLayout.setVisibility(View.VISIBLE);
        this.missionIngAdapter.notifyDataSetChanged();
        this.missionFinishAdapter.notifyDataSetChanged();
        this.currentDialog = new LoadingView(this);
        this.currentDialog.getWindow().setBackgroundDrawableResource(R.drawable.home16);
        this.currentDialog.show();
        ((TextView)this.currentDialog.findViewById(R.id.alert_title)).setText(message);
        ((Button)this.currentDialog.findViewById(R.id.alertbtn)).setOnClickListener(new CancelDialogListener(this));
        // When the finished mission's id equals chapterEnds for the current chapter, a toast tells
        // the player to confess through the action menu.
        if (this.currentMission.getId() == Mission.chapterEnds[this.gameState.getChapter()])
          Toast.makeText(this, "已完成该人物的所有剧情，请前往“行动->好感”进行表白。", Toast.LENGTH_SHORT).show();
        this.roleDetailLayout.refreshBars();
        this.dateLayout.refresh();
      }
    }
    else
    {
      this.currentDialog = new LoadingView(this);
      this.currentDialog.getWindow().setBackgroundDrawableResource(R.drawable.home16);
      this.currentDialog.show();
      ((TextView)this.currentDialog.findViewById(R.id.alert_title)).setText("任务没有完成!");
      ((Button)this.currentDialog.findViewById(R.id.alertbtn)).setOnClickListener(new CloseDialogListener(this));
    }
  }

  public void ComposeClick(View view)
  {
    // Each shard type is checked in order 0 to 3, and only the first type with a count of zero or
    // less is reported.
    if (this.gameState.getCrystalShards(0) <= 0)
      Toast.makeText(this, "水晶碎片1不足！", Toast.LENGTH_SHORT).show();
    else if (this.gameState.getCrystalShards(1) <= 0)
      Toast.makeText(this, "水晶碎片2不足！", Toast.LENGTH_SHORT).show();
    else if (this.gameState.getCrystalShards(2) <= 0)
      Toast.makeText(this, "水晶碎片3不足！", Toast.LENGTH_SHORT).show();
    else if (this.gameState.getCrystalShards(3) <= 0)
    {
      Toast.makeText(this, "水晶碎片4不足！", Toast.LENGTH_SHORT).show();
    }
    else
    {
      // One of each of the four kinds is consumed for one crystal. For example, counts 3,1,2,5
      // become 2,0,1,4 and the crystals rise by 1.
      this.gameState.addCrystalShards(0, -1);
      this.gameState.addCrystalShards(1, -1);
      this.gameState.addCrystalShards(2, -1);
      this.gameState.addCrystalShards(3, -1);
      this.gameState.addCrystals(1);
      // The four counts and the crystal total are rewritten after the change so that the panel
      // matches the state.
      this.composeItem1Text.setText("" + this.gameState.getCrystalShards(0));
      this.composeItem2Text.setText("" + this.gameState.getCrystalShards(1));
      this.composeItem3Text.setText("" + this.gameState.getCrystalShards(2));
      this.composeItem4Text.setText("" + this.gameState.getCrystalShards(3));
      this.composeAimText.setText("" + this.gameState.getCrystals());
      Toast.makeText(this, "合成成功！", Toast.LENGTH_SHORT).show();
    }
  }

  public void DialogClick(View view)
  {
  }

  /**
   * A mission with a scene id above 0 opens SceneActivity with the mission's param as the dialog
   * id, status 0 and request code 1. Case 1 of onActivityResult then refreshes the bars and, when
   * visible, the mission detail. Without a scene, the mission hint is shown in a non-cancelable
   * popup.
   */
  public void MissionGuideClick(View view)
  {
    if (this.leaderLayout.advanceStep())
    {
      if (this.currentMission.getSceneId() > 0)
      {
        Intent intent = new Intent();
        intent.setClass(this, SceneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("dialogid", this.currentMission.getParam());
        bundle.putInt("status", 0);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
        // Music is paused after the scene starts. onResume restarts it when this activity returns.
        pauseMusic();
        return;
      }
      this.currentDialog = new LoadingView(this);
      this.currentDialog.setCancelable(false);
      this.currentDialog.getWindow().setBackgroundDrawableResource(R.drawable.home16);
      this.currentDialog.show();
      ((TextView)this.currentDialog.findViewById(R.id.alert_title)).setText(this.currentMission.getHint());
      ((Button)this.currentDialog.findViewById(R.id.alertbtn)).setOnClickListener(new ClosePanelListener(this));
    }
  }

  /**
   * Builds the code-entry dialog. The left button passes the EditText to ExchangeCodeListener, and
   * the right button dismisses the dialog.
   */
  public void OpenExchange(View view)
  {
    this.currentDialog = new LoadingView(this, 270, 190, R.layout.messageexchange);
    this.currentDialog.setCancelable(false);
    this.currentDialog.getWindow().setBackgroundDrawableResource(R.drawable.home16);
    this.currentDialog.show();
    ((TextView)this.currentDialog.findViewById(R.id.alert_title)).setText("输入兑换码，获取桃色礼包:");
    EditText codeEditText = (EditText)this.currentDialog.findViewById(R.id.code);
    Button alertButton = (Button)this.currentDialog.findViewById(R.id.alertbtn);
    alertButton.setVisibility(View.INVISIBLE);
    alertButton.setOnClickListener(new CloseExchangeListener(this));
    Button leftButton = (Button)this.currentDialog.findViewById(R.id.leftbtn);
    leftButton.setText("兑换");
    leftButton.setOnClickListener(new ExchangeCodeListener(this, codeEditText));
    Button rightButton = (Button)this.currentDialog.findViewById(R.id.rightbtn);
    rightButton.setText("取消");
    rightButton.setOnClickListener(new DismissPanelListener(this));
  }

  public void OpenLockedGrid(View view)
  {
    // Each unlocked slot costs 1000 gold and raises getUnlockedSlots() by one. For example, 2500 gold
    // becomes 1500 and the slot count goes from 4 to 5.
    if (this.gameState.getGold() >= 1000)
    {
      this.gameState.setUnlockedSlots(this.gameState.getUnlockedSlots() + 1);
      this.gameState.addGold(-1000);
      this.dateLayout.refresh();
      ((TextView)findViewById(R.id.MoneyTextView2)).setText("" + this.gameState.getGold());
      this.chestAdapter.notifyDataSetChanged();
      Toast.makeText(this, "购买成功！", Toast.LENGTH_SHORT).show();
      this.itemLayout.setVisibility(View.INVISIBLE);
      this.lockedGridLayout.setVisibility(View.INVISIBLE);
      this.myChestLayout.setVisibility(View.VISIBLE);
      return;
    }
    Toast.makeText(this, "金币不足！", Toast.LENGTH_SHORT).show();
  }

  /**
   * Starts the gift screen with flag 1 and request code 8. Case 8 of onActivityResult then
   * re-evaluates the middle button.
   */
  public void OpenNewGift(View view)
  {
    Intent intent = new Intent();
    intent.setClass(this, NewGiftActivity.class);
    Bundle bundle = new Bundle();
    bundle.putInt("flag", 1);
    intent.putExtras(bundle);
    startActivityForResult(intent, 8);
  }

  /**
   * Request code 5 is shared with openBuyZuanshi and openRelax. Case 5 refreshes the crystal label
   * when it exists and the middle button.
   */
  public void OpenShop2(View view)
  {
    Intent intent = new Intent();
    intent.setClass(this, Shop2Activity.class);
    Bundle bundle = new Bundle();
    bundle.putInt("flag", 1);
    intent.putExtras(bundle);
    startActivityForResult(intent, 5);
  }

  public void ShopBuy()
  {
    if (this.selectedShopItem != null)
    {
      Item ownedItem = this.gameState.getOwnedItem(this.selectedShopItem.slot);
      // Storage is full when the item count equals getUnlockedSlots(). A new item then cannot be
      // bought, although an upgrade to an owned item still can.
      if ((ownedItem == null) && (this.gameState.getUnlockedSlots() == this.gameState.getItems().size()))
      {
        Toast.makeText(this, "储藏空间不足!", Toast.LENGTH_SHORT).show();
        return;
      }
      // Only a higher level replaces an owned item. An owned level 2 with a selected level 2 is
      // rejected, while a selected level 3 goes through.
      if ((ownedItem != null) && (ownedItem.level >= this.selectedShopItem.level))
      {
        Toast.makeText(this, "已有此物品!", Toast.LENGTH_SHORT).show();
        return;
      }
      // Currency 1 is gold. Currency 2 only shows a message, and any other value buys nothing but
      // still reaches the adapter refresh below.
      if (this.selectedShopItem.currency == 1)
      {
        if (this.gameState.getGold() < this.selectedShopItem.amount)
        {
          Toast.makeText(this, "金币不足!", Toast.LENGTH_SHORT).show();
        }
        else
        {
          // The item is applied before the gold is subtracted. The earlier check guarantees gold ≥
          // amount, so the balance cannot go negative here.
          this.gameState.applyItem(this.selectedShopItem);
          this.gameState.addGold(-this.selectedShopItem.amount);
          this.dateLayout.refresh();
          Toast.makeText(this, "购买成功!", Toast.LENGTH_SHORT).show();
          this.roleDetailLayout.refreshBars();
          this.dateLayout.refresh();
        }
      }
      else if (this.selectedShopItem.currency == 2)
      {
        Toast.makeText(this, "高级货币还未处理!", Toast.LENGTH_SHORT).show();
      }
    }
    else
    {
      Toast.makeText(this, "无此物品!", Toast.LENGTH_SHORT).show();
    }
    // Reached on every path except the two early returns above, so both lists redraw after a
    // purchase or a failed payment check.
    this.shopAdapter.notifyDataSetChanged();
    this.chestAdapter.notifyDataSetChanged();
  }

  /**
   * ShowCompose and ShowDic swap the same two panels in opposite directions. ShowDic also writes
   * the crystal count.
   */
  public void ShowCompose(View view)
  {
    if (this.leaderLayout.advanceStep())
    {
      this.dicLayout.setVisibility(View.INVISIBLE);
      this.composeItemLayout.setVisibility(View.VISIBLE);
    }
  }

  public void ShowDic(View view)
  {
    if (this.leaderLayout.advanceStep())
    {
      this.composeItemLayout.setVisibility(View.INVISIBLE);
      this.dicLayout.setVisibility(View.VISIBLE);
      ((TextView)findViewById(R.id.zuanshicount)).setText("水晶:" + this.gameState.getCrystals());
    }
  }

  /**
   * Switches between the ongoing and finished mission lists with no guide check.
   */
  public void ShowMissionFinishClick(View view)
  {
    this.missionIngListView.setVisibility(View.INVISIBLE);
    this.missionFinishListView.setVisibility(View.VISIBLE);
  }

  public void ShowMissionIngClick(View view)
  {
    this.missionFinishListView.setVisibility(View.INVISIBLE);
    this.missionIngListView.setVisibility(View.VISIBLE);
  }

  /**
   * ShowMyChest and ShowShop swap the grid and the shop list and retitle the panel.
   */
  public void ShowMyChest(View view)
  {
    if (this.leaderLayout.advanceStep())
    {
      this.shopLayout.setVisibility(View.INVISIBLE);
      this.chestGrid.setVisibility(View.VISIBLE);
      this.chestTitleText.setText("物品");
    }
  }

  public void ShowShop(View view)
  {
    if (this.leaderLayout.advanceStep())
    {
      this.chestGrid.setVisibility(View.INVISIBLE);
      this.shopLayout.setVisibility(View.VISIBLE);
      this.chestTitleText.setText("商店");
    }
  }

  /**
   * Character ids are 1-based here, so id 1 reads Girl.names[0].
   */
  public final void refreshMissionDetail()
  {
    this.missionIngAdapter.notifyDataSetInvalidated();
    ((TextView)findViewById(R.id.missionDetailTitle)).setText(this.currentMission.getTitle());
    // Head images are consecutive drawables, one per girl
    ((ImageView)findViewById(R.id.missionhead)).setBackgroundResource(2130837668 + this.currentMission.getCharacterId() - 1);
    ((TextView)findViewById(R.id.missionDetailHeadNameText)).setText(Girl.names[this.currentMission.getCharacterId() - 1]);
    ((TextView)findViewById(R.id.missionDetailtextView)).setText(this.currentMission.getStartText());
    ((TextView)findViewById(R.id.missionAimText)).setText("完成目标:" + this.currentMission.getEndText());
    ((TextView)findViewById(R.id.missionHortationtextView)).setText("任务奖励:" + this.currentMission.getRewardText());
    // Progress 2 shows only the complete button, and every other value shows only the guide
    // button. This matches the check in CompleteMission.
    if (this.currentMission.getProgress() == 2)
    {
      this.missionGuideButton.setVisibility(View.INVISIBLE);
      this.missionCompleteButton.setVisibility(View.VISIBLE);
    }
    else
    {
      missionGuideButton.setVisibility(View.VISIBLE);
      missionCompleteButton.setVisibility(View.INVISIBLE);
    }
    this.missionListLayout.setVisibility(View.INVISIBLE);
    this.missionDetailLayout.setVisibility(View.VISIBLE);
  }

  protected final void selectSlot(int position)
  {
    // Grid positions below the item count show that item. Positions at or past getUnlockedSlots() are
    // locked slots that offer a purchase. Positions in between are empty unlocked slots, and
    // clicking one does nothing.
    if (position < this.gameState.getItems().size())
    {
      if (this.leaderLayout.advanceStep())
      {
        this.myChestLayout.setVisibility(View.INVISIBLE);
        this.itemLayout.setVisibility(View.VISIBLE);
        ImageView itemImageView = (ImageView)findViewById(R.id.MyItemImageView2);
        TextView itemTextView = (TextView)findViewById(R.id.MyItemTextView);
        this.chestAdapter.getItem(position);
        if (position < this.gameState.getItems().size())
        {
          Item item = (Item)this.gameState.getItems().get(position);
          // Item images are consecutive drawables indexed by the item's number
          itemImageView.setBackgroundResource(2130837617 + item.slot);
          itemTextView.setText(item.name + ":" + item.description);
        }
      }
    }
    else if (position >= this.gameState.getUnlockedSlots())
    {
      this.myChestLayout.setVisibility(View.INVISIBLE);
      this.lockedGridLayout.setVisibility(View.VISIBLE);
      ((TextView)findViewById(R.id.MoneyTextView2)).setText("" + this.gameState.getGold());
    }
  }

  /**
   * Started with startActivity, not for a result, so onActivityResult is not called when it
   * closes.
   */
  public void action_dic(View view)
  {
    Intent intent = new Intent();
    intent.setClass(this, DicActivity.class);
    intent.putExtras(new Bundle());
    startActivity(intent);
  }

  /**
   * Until the intro has been seen, Back leaves the activity at once. After that, Back toggles the
   * exit panel: if the panel is hidden, every other panel is hidden and the exit panel is shown
   * over the main view; if it is showing, Back only hides it.
   */
  protected final void handleBackKey()
  {
    if (this.gameState.getIntroSeen() != 1)
    {
      exitGame();
    }
    else if (this.exitLayout.getVisibility() == View.INVISIBLE)
    {
      this.dialogLayout.setVisibility(View.INVISIBLE);
      this.relaxLayout.setVisibility(View.INVISIBLE);
      this.myChestLayout.setVisibility(View.INVISIBLE);
      this.itemLayout.setVisibility(View.INVISIBLE);
      this.lockedGridLayout.setVisibility(View.INVISIBLE);
      this.actionLayout.setVisibility(View.INVISIBLE);
      this.dataLayout.setVisibility(View.INVISIBLE);
      this.composeLayout.setVisibility(View.INVISIBLE);
      this.helpLayout.setVisibility(View.INVISIBLE);
      this.missionListLayout.setVisibility(View.INVISIBLE);
      this.missionDetailLayout.setVisibility(View.INVISIBLE);
      this.menuLayout.setVisibility(View.INVISIBLE);
      this.exitLayout.setVisibility(View.VISIBLE);
      this.leftLayout.setVisibility(View.VISIBLE);
      // The menu is collapsed only when expanded. Calling collapseMenu otherwise would flip
      // menuExpanded the wrong way.
      if (this.menuExpanded)
      {
        collapseMenu();
        // collapseMenu has just flipped menuExpanded from true to false, so the first branch sets
        // home14_1.
        if (!this.menuExpanded)
          this.leftButtonView.setBackgroundResource(R.drawable.home14_1);
        else
          this.leftButtonView.setBackgroundResource(R.drawable.home14_2);
      }
      this.rightLayout.setVisibility(View.VISIBLE);
      this.roleDetailLayout.setVisibility(View.VISIBLE);
      this.dateLayout.setVisibility(View.VISIBLE);
      this.leftImageButton.setVisibility(View.VISIBLE);
      this.rightImageButton.setVisibility(View.VISIBLE);
      MyLoveApplication.getDefaultValue();
      if (this.gameApp.getPayStatus() == 1)
        this.middleImageButton.setVisibility(View.VISIBLE);
      else
        this.middleImageButton.setVisibility(View.INVISIBLE);
    }
    else
    {
      this.exitLayout.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * The adapter type decides what a click means. Type 0 opens a store category, type 1 is a work
   * entry and type 2 is a store entry. All three need a passing guide step.
   */
  protected final void openItem(int position)
  {
    System.out.println("menuadapter click");
    if (this.leaderLayout.advanceStep())
    {
      if (this.menuAdapter.type == 0)
      {
        // The subtype is stored on the old adapter first, so the new type 2 adapter can be built
        // from it. The list then shows the entries of the chosen category.
        this.menuAdapter.type = 2;
        this.menuAdapter.subtype = position;
        this.menuAdapter = new ChoiceMenuAdapter(this, this, 2, this.menuAdapter.subtype);
        this.horizontalMenuList.setAdapter(this.menuAdapter);
        this.menuAdapter.notifyDataSetChanged();
      }
      else if (this.menuAdapter.type == 1)
      {
        TradeData tradeData = (TradeData)this.menuAdapter.getItem(position);
        // An entry opens the unlock screen only when the attributes fall short and the entry was
        // never visited. Either a met requirement or an earlier visit lets it run.
        if ((!this.gameState.allAttributesAtLeast(tradeData.requirement)) && (!this.gameState.isVisited(0, position)))
        {
          openUnlockActivity(0, position);
        }
        else if (this.gameState.getStamina() >= tradeData.staminaCost)
        {
          this.currentDialog = new LoadingView(this, 290, 200, R.layout.messageprogress);
          this.currentDialog.setCancelable(false);
          this.currentDialog.getWindow().setBackgroundDrawableResource(R.drawable.home16);
          this.currentDialog.show();
          this.progressLayout = ((RelativeLayout)this.currentDialog.findViewById(R.id.pbLayout));
          this.progressBar = ((ProgressBar)this.currentDialog.findViewById(R.id.progressBar));
          this.progressCounter = 0;
          this.progressBar.setProgress(0);
          this.progressBar.incrementProgressBy(1);
          this.progressBar.setMax(100);
          this.progressTimerTask = new ProgressResetTask(this);
          this.progressTimer = new Timer(false);
          this.progressTimer.schedule(this.progressTimerTask, 10L, 10L);
          this.progressAtLayout = ((RelativeLayout)this.currentDialog.findViewById(R.id.atLayout));
          this.progressAtLayout.setVisibility(View.INVISIBLE);
          String[] result = this.gameState.applyTradeResult(tradeData, 1);
          ((TextView)this.currentDialog.findViewById(R.id.title)).setText("打工完成");
          ((TextView)this.currentDialog.findViewById(R.id.alert_title)).setText(result[0] + "\r\n" + result[1]);
          ((Button)this.currentDialog.findViewById(R.id.alertbtn)).setVisibility(View.INVISIBLE);
          Button rightButton = (Button)this.currentDialog.findViewById(R.id.rightbtn);
          rightButton.setText("确定");
          rightButton.setOnClickListener(new ConfirmDialogListener(this));
          ((Button)this.currentDialog.findViewById(R.id.leftbtn)).setVisibility(View.INVISIBLE);
        }
        else
        {
          Toast.makeText(this, "体力不足,请点击休息恢复体力!", Toast.LENGTH_SHORT).show();
          playNoHeartSound();
        }
      }
      else if (this.menuAdapter.type == 2)
      {
        StoreItem storeItem = (StoreItem)this.menuAdapter.getItem(position);
        // Store entries use unlock type subtype + 1, so category 0 becomes 1 and never clashes
        // with the work type 0.
        if ((!this.gameState.allAttributesAtLeast(storeItem.requirement)) && (!this.gameState.isVisited(this.menuAdapter.subtype + 1, position)))
        {
          openUnlockActivity(this.menuAdapter.subtype + 1, position);
        }
        else if (this.gameState.getGold() < storeItem.goldCost)
        {
          Toast.makeText(this, "金币不足!", Toast.LENGTH_SHORT).show();
        }
        else if (this.gameState.getStamina() >= storeItem.staminaCost)
        {
          this.currentDialog = new LoadingView(this, 290, 200, R.layout.messageprogress);
          this.currentDialog.getWindow().setBackgroundDrawableResource(R.drawable.home16);
          this.currentDialog.show();
          this.progressLayout = ((RelativeLayout)this.currentDialog.findViewById(R.id.pbLayout));
          this.progressBar = ((ProgressBar)this.currentDialog.findViewById(R.id.progressBar));
          this.progressCounter = 0;
          this.progressBar.setProgress(0);
          this.progressBar.incrementProgressBy(1);
          this.progressBar.setMax(100);
          this.progressTimerTask = new ProgressTickTask(this);
          this.progressTimer = new Timer(false);
          this.progressTimer.schedule(this.progressTimerTask, 10L, 10L);
          this.progressAtLayout = ((RelativeLayout)this.currentDialog.findViewById(R.id.atLayout));
          this.progressAtLayout.setVisibility(View.INVISIBLE);
          String[] result = this.gameState.applyEventResult(storeItem, 1);
          ((TextView)this.currentDialog.findViewById(R.id.title)).setText(storeItem.title + "完成");
          ((TextView)this.currentDialog.findViewById(R.id.alert_title)).setText(result[0] + "\r\n" + result[1]);
          ((Button)this.currentDialog.findViewById(R.id.alertbtn)).setVisibility(View.INVISIBLE);
          Button rightButton = (Button)this.currentDialog.findViewById(R.id.rightbtn);
          rightButton.setText("确定");
          rightButton.setOnClickListener(new OkDialogListener(this));
          ((Button)this.currentDialog.findViewById(R.id.leftbtn)).setVisibility(View.INVISIBLE);
        }
        else
        {
          Toast.makeText(this, "体力不足,请点击休息恢复体力!", Toast.LENGTH_SHORT).show();
          playNoHeartSound();
        }
      }
    }
  }

  /**
   * Closes the action list with no guide check.
   */
  public void buttonListBack(View view)
  {
    this.actionLayout.setVisibility(View.INVISIBLE);
  }

  /**
   * Opens the action list only when the guide step passes.
   */
  final void startAction()
  {
    if (this.leaderLayout.advanceStep())
      this.actionLayout.setVisibility(View.VISIBLE);
  }

  /**
   * Hides the HUD and all panels. skipClick calls it before showMainLayout rebuilds the main view.
   */
  public final void hideAllLayouts()
  {
    this.leftLayout.setVisibility(View.INVISIBLE);
    this.rightLayout.setVisibility(View.INVISIBLE);
    this.dialogLayout.setVisibility(View.INVISIBLE);
    this.relaxLayout.setVisibility(View.INVISIBLE);
    this.myChestLayout.setVisibility(View.INVISIBLE);
    this.itemLayout.setVisibility(View.INVISIBLE);
    this.lockedGridLayout.setVisibility(View.INVISIBLE);
    this.actionLayout.setVisibility(View.INVISIBLE);
    this.dataLayout.setVisibility(View.INVISIBLE);
    this.roleDetailLayout.setVisibility(View.INVISIBLE);
    this.dateLayout.setVisibility(View.INVISIBLE);
    this.leftImageButton.setVisibility(View.INVISIBLE);
    this.rightImageButton.setVisibility(View.INVISIBLE);
    this.middleImageButton.setVisibility(View.INVISIBLE);
  }

  @Override
  public final void onPaymentDone(String message)
  {
  }

  /**
   * Ends the guide: the skip button and guide layer are hidden, chapter 0 is set and the intro is
   * marked seen. After that, handleBackKey shows the exit panel instead of leaving. The chapter
   * intro runs last.
   */
  public final void showMainLayout()
  {
    this.leftLayout.setVisibility(View.VISIBLE);
    this.rightLayout.setVisibility(View.VISIBLE);
    this.roleDetailLayout.setVisibility(View.VISIBLE);
    this.dateLayout.setVisibility(View.VISIBLE);
    this.leftImageButton.setVisibility(View.VISIBLE);
    this.rightImageButton.setVisibility(View.VISIBLE);
    MyLoveApplication.getDefaultValue();
    if (this.gameApp.getPayStatus() == 1)
      this.middleImageButton.setVisibility(View.VISIBLE);
    else
      this.middleImageButton.setVisibility(View.INVISIBLE);
    this.skipButton.setVisibility(View.INVISIBLE);
    this.leaderLayout.setVisibility(View.INVISIBLE);
    this.gameState.setChapter(0);
    this.gameState.markIntroSeen();
    showChapterIntro();
  }

  @Override
  public final void onPaymentError(String message)
  {
  }

  /**
   * The current girl is the character with id chapter + 1. Only girls with a met value of 0 react;
   * others do nothing.
   */
  public void dataGirl(View view)
  {
    if (this.leaderLayout.advanceStep())
    {
      int chapter = this.gameState.getChapter();
      Girl girl = this.gameApp.getCharacterById(chapter + 1);
      if (girl.getMet() == 0)
      {
        if (girl.getLevel() == 0)
        {
          // Below Girl.maxAffection the popup shows the gap. For example, with a maximum of 100
          // and affection 72, it reports 28 points missing.
          if (girl.getAffection() < Girl.maxAffection)
          {
            this.currentDialog = new LoadingView(this);
            this.currentDialog.getWindow().setBackgroundDrawableResource(R.drawable.home16);
            this.currentDialog.show();
            ((TextView)this.currentDialog.findViewById(R.id.alert_title)).setText("好感度不足，还差" + (Girl.maxAffection - girl.getAffection()) + "点就可以表白了，加油哦！");
            ((Button)this.currentDialog.findViewById(R.id.alertbtn)).setOnClickListener(new HideDialogListener(this));
          }
          else
          {
            // At full affection the girl is marked met and her confession scene opens with request
            // code 6. Case 6 of onActivityResult then advances the chapter.
            girl.markMet();
            Intent intent = new Intent();
            intent.setClass(this, SceneActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("dialogid", Girl.confessionDialogIds[girl.getId()]);
            bundle.putInt("status", 0);
            intent.putExtras(bundle);
            startActivityForResult(intent, 6);
          }
        }
        else if (girl.getLevel() == 1)
        {
          // At level 1 with affection below the maximum, SceneActivity opens with scene 0, status
          // 3 and the girl's id, using request code 1.
          if (girl.getAffection() < Girl.maxAffection)
          {
            Intent intent = new Intent();
            intent.setClass(this, SceneActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("sceneid", 0);
            bundle.putInt("status", 3);
            bundle.putInt("girlid", girl.getId());
            intent.putExtras(bundle);
            startActivityForResult(intent, 1);
          }
          else
          {
            girl.markMet();
            girl.getId();
            LeaderRelativeLayout.noOp();
          }
        }
      }
    }
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event)
  {
    // Every key event is logged with its action and key code before any filtering.
    Log.d("keycode", "" + event.getAction());
    Log.d("keycode", "" + event.getKeyCode());
    // Only key-down events are inspected.
    switch (event.getAction())
    {
    case KeyEvent.ACTION_DOWN:
      Log.d("keycode", "" + event.getKeyCode());
      // Every path returns false, so the event is never reported as consumed here; Back only gets
      // handleBackKey run on its down event.
      switch (event.getKeyCode())
      {
      case KeyEvent.KEYCODE_HOME:
        Log.d("keycode", "home or search");
        return false;
      case KeyEvent.KEYCODE_BACK:
        handleBackKey();
        return false;
      case KeyEvent.KEYCODE_SEARCH:
        Log.d("keycode", "home or search");
        return false;
      default:
        return false;
      }
    default:
      break;
    }
    return false;
  }

  /**
   * Opens the crystal purchase screen with flag 0 and request code 5, whose result refreshes the
   * crystal label and the middle button.
   */
  public final void openBuyZuanshi()
  {
    Intent intent = new Intent();
    intent.setClass(this, BuyZuanshiActivity.class);
    Bundle bundle = new Bundle();
    bundle.putInt("flag", 0);
    intent.putExtras(bundle);
    startActivityForResult(intent, 5);
  }

  /**
   * exitCancel hides the exit panel, while exitSure ends the activity through exitGame.
   */
  public void exitCancel(View view)
  {
    this.exitLayout.setVisibility(View.INVISIBLE);
  }

  public void exitSure(View view)
  {
    exitGame();
  }

  /**
   * Schedules one exchange task after 10 ms with the entered code. It replaces the progress timer
   * references with this timer and task.
   */
  public final void requestExchange(String code)
  {
    this.progressTimer = new Timer(false);
    this.progressTimerTask = new ExchangeRequestTask(this, code);
    this.progressTimer.schedule(this.progressTimerTask, 10L);
  }

  /**
   * Closes the choice menu and restores the side layouts, gated by the guide step.
   */
  public void menuCloseClick(View view)
  {
    if (this.leaderLayout.advanceStep())
    {
      this.menuLayout.setVisibility(View.INVISIBLE);
      this.leftLayout.setVisibility(View.VISIBLE);
      this.rightLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Closes the mission list and restores the side layouts, gated by the guide step.
   */
  public void missionListCloseClick(View view)
  {
    if (this.leaderLayout.advanceStep())
    {
      this.missionListLayout.setVisibility(View.INVISIBLE);
      this.leftLayout.setVisibility(View.VISIBLE);
      this.rightLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Neither resultCode nor data is read, so each branch depends only on which screen was opened.
   * Every code, unknown ones included, ends with a date refresh and refreshMissions.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    switch (requestCode)
    {
    case 1:
      this.roleDetailLayout.refreshBars();
      this.dateLayout.refresh();
      if (this.missionDetailLayout.getVisibility() == View.VISIBLE)
        refreshMissionDetail();
      break;
    // Codes 2, 3 and 4 are not started in this class. Case 4 differs from case 2 only by saving
    // the game.
    case 2:
      this.relaxLayout.setVisibility(View.INVISIBLE);
      this.dialogLayout.setVisibility(View.INVISIBLE);
      this.leftLayout.setVisibility(View.VISIBLE);
      this.rightLayout.setVisibility(View.VISIBLE);
      this.roleDetailLayout.refreshBars();
      this.dateLayout.refresh();
      break;
    case 3:
      this.chestAdapter.notifyDataSetChanged();
      this.roleDetailLayout.refreshBars();
      break;
    case 4:
      this.relaxLayout.setVisibility(View.INVISIBLE);
      this.dialogLayout.setVisibility(View.INVISIBLE);
      this.leftLayout.setVisibility(View.VISIBLE);
      this.rightLayout.setVisibility(View.VISIBLE);
      this.roleDetailLayout.refreshBars();
      this.dateLayout.refresh();
      this.gameApp.saveGame();
      break;
    case 5:
      TextView crystalCountText = (TextView)findViewById(R.id.zuanshicount);
      if (crystalCountText != null)
      {
        crystalCountText.setText("水晶:" + this.gameState.getCrystals());
      }
      MyLoveApplication.getDefaultValue();
      if (this.gameApp.getPayStatus() == 1)
        this.middleImageButton.setVisibility(View.VISIBLE);
      else
        this.middleImageButton.setVisibility(View.INVISIBLE);
      break;
    case 6:
      // chapter holds the value before the increment, so the notices come from the finished
      // chapter. Finishing chapter 0 sets the chapter to 1, resets the day count and shows
      // chapterNotices[0]. Speed level 1 makes the next intro show help.
      int chapter = this.gameState.getChapter();
      this.gameState.setChapter(chapter + 1);
      this.gameState.resetDayCount();
      this.gameState.setSpeedLevel(1);
      if (this.gameState.getChapter() <= 4)
      {
        RelativeLayout newChapterLayout = (RelativeLayout)findViewById(R.id.newChapterRelativeLayout);
        newChapterLayout.setVisibility(View.VISIBLE);
        newChapterLayout.setClickable(true);
        ((TextView)findViewById(R.id.finishtextView)).setText(this.chapterNotices[chapter][0]);
        ((TextView)findViewById(R.id.autosavetextView)).setText(this.chapterNotices[chapter][1]);
      }
      break;
    case 7:
      this.menuAdapter.notifyDataSetChanged();
      break;
    case 8:
      MyLoveApplication.getDefaultValue();
      if (this.gameApp.getPayStatus() == 1)
        this.middleImageButton.setVisibility(View.VISIBLE);
      else
        this.middleImageButton.setVisibility(View.INVISIBLE);
      break;
    default:
      break;
    }
    this.dateLayout.refresh();
    refreshMissions();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // The title feature must be requested before setContentView, which is two lines below.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // getExtras() is dereferenced directly, so the starting intent must carry extras. A missing
    // "type" counts as 0.
    int type = getIntent().getExtras().getInt("type", 0);
    setContentView(R.layout.homemenuactivity);
    this.gameApp = ((MyLoveApplication)getApplication());
    this.gameState = this.gameApp.getGameData();
    // The intro flag decides the setup path below: any value but 1 starts the guide.
    System.out.println("leader:" + this.gameState.getIntroSeen());
    this.leaderLayout = (LeaderRelativeLayout)findViewById(R.id.leaderRelativeLayout);
    this.chapterLayout = (ChapterLayout)findViewById(R.id.chapterRelativeLayout);
    this.chapterLayout.setVisibility(View.INVISIBLE);
    this.leftLayout = (RelativeLayout)findViewById(R.id.left_LinearLayout);
    this.rightLayout = (RelativeLayout)findViewById(R.id.Right_LinearLayout);
    this.dialogLayout = (RelativeLayout)findViewById(R.id.dialog_relativeLayout);
    this.relaxLayout = (RelativeLayout)findViewById(R.id.Relax_RelativeLayout);
    this.myChestLayout = (LinearLayout)findViewById(R.id.MyChestLLayout);
    this.itemLayout = (LinearLayout)findViewById(R.id.ItemLLayout);
    this.lockedGridLayout = (LinearLayout)findViewById(R.id.LockedGrid);
    this.actionLayout = (RelativeLayout)findViewById(R.id.actionRLayout);
    this.dataLayout = (RelativeLayout)findViewById(R.id.dataRLayout);
    this.roleDetailLayout = (RoleDetailRelativeLayout)findViewById(R.id.roleDetailRelativeLayout1);
    this.roleDetailLayout.setRoleData(this.gameState);
    this.dateLayout = (DateLinearLayout)findViewById(R.id.dateLinearLayout1);
    this.leftImageButton = ((ImageButton)findViewById(R.id.imageButton2));
    this.middleImageButton = ((ImageButton)findViewById(R.id.imageButton3));
    this.rightImageButton = ((ImageButton)findViewById(R.id.imageButton4));
    this.dateLayout.setInfo(this.gameState);
    this.exitLayout = (RelativeLayout)findViewById(R.id.exitRLayout);
    this.menuLayout = (RelativeLayout)findViewById(R.id.menuRLayout);
    this.menuLayout.setVisibility(View.INVISIBLE);
    this.helpLayout = (RelativeLayout)findViewById(R.id.helpRelativeLayout);
    this.composeLayout = (RelativeLayout)findViewById(R.id.composeRelativeLayout);
    this.composeLayout.setVisibility(View.INVISIBLE);
    this.composeItem1Text = ((TextView)findViewById(R.id.composeItem1text));
    this.composeItem2Text = ((TextView)findViewById(R.id.composeItem2text));
    this.composeItem3Text = ((TextView)findViewById(R.id.composeItem3text));
    this.composeItem4Text = ((TextView)findViewById(R.id.composeItem4text));
    this.composeAimText = ((TextView)findViewById(R.id.composeAimtext));
    this.composeItemLayout = (RelativeLayout)findViewById(R.id.composeItemLayout);
    this.dicLayout = (RelativeLayout)findViewById(R.id.dicListLayout);
    this.dicLayout.setVisibility(View.INVISIBLE);
    this.missionListLayout = (RelativeLayout)findViewById(R.id.missionListRLayout);
    this.missionDetailLayout = (RelativeLayout)findViewById(R.id.missionDetailRLayout);
    this.dialogText = (MyTextView)findViewById(R.id.dialogText);
    this.skipButton = (Button)findViewById(R.id.skipButton);
    this.relaxLayout.setVisibility(View.INVISIBLE);
    this.mainMenuButton1 = (Button)findViewById(R.id.menuButton1);
    this.mainMenuButton2 = (Button)findViewById(R.id.menuButton2);
    this.mainMenuButton3 = (Button)findViewById(R.id.menuButton3);
    this.mainMenuButton4 = (Button)findViewById(R.id.menuButton4);
    this.mainMenuButton5 = (Button)findViewById(R.id.menuButton5);
    this.mainMenuButton6 = (Button)findViewById(R.id.menuButton6);
    this.menuButton = (Button)findViewById(R.id.menuButton);
    // All six menu buttons and the menu button start hidden, and expandMenu slides them in later.
    this.mainMenuButton1.setVisibility(View.INVISIBLE);
    this.mainMenuButton2.setVisibility(View.INVISIBLE);
    this.mainMenuButton3.setVisibility(View.INVISIBLE);
    this.mainMenuButton4.setVisibility(View.INVISIBLE);
    this.mainMenuButton5.setVisibility(View.INVISIBLE);
    this.mainMenuButton6.setVisibility(View.INVISIBLE);
    this.menuButton.setVisibility(View.INVISIBLE);
    this.weatherTextView = (TextView)findViewById(R.id.TextView_weather);
    this.weatherTextView.setOnClickListener(new ActionTriggerListener(this));
    this.leftButtonView = findViewById(R.id.Left_Button);
    this.leftButtonView.setOnClickListener(new ToggleClickListener(this));
    ((Button)findViewById(R.id.Right_Button)).setOnClickListener(new ConfirmClickListener(this));
    this.menuButton4View = findViewById(R.id.menuButton4);
    this.menuButton3View = findViewById(R.id.menuButton3);
    this.menuButton5View = findViewById(R.id.menuButton5);
    this.dataButtonView = findViewById(R.id.databutton);
    this.chestGrid = (GridView)findViewById(R.id.gridView1);
    this.chestTitleText = (TextView)findViewById(R.id.MyChestTitleTxt);
    this.chestTitleText.setText("物品");
    // Each adapter gets this activity twice, and each list gets a click listener that also holds
    // the activity.
    this.chestAdapter = new ChestAdapter(this, this);
    this.chestGrid.setAdapter(this.chestAdapter);
    this.chestGrid.setOnItemClickListener(new SlotClickListener(this));
    this.shopLayout = (RelativeLayout)findViewById(R.id.shoplistLayout);
    this.shopLayout.setVisibility(View.INVISIBLE);
    this.shopListView = (ListView)findViewById(R.id.shoplistView);
    this.shopAdapter = new ShopAdapter(this, this);
    this.shopListView.setAdapter(this.shopAdapter);
    this.shopListView.setOnItemClickListener(new ShopItemClickListener(this));
    ListView relaxListView = (ListView)findViewById(R.id.relaxlistView);
    this.relaxAdapter = new BedAdapter(this, this);
    relaxListView.setAdapter(this.relaxAdapter);
    this.menuAdapter = new ChoiceMenuAdapter(this, this, 0, 0);
    this.horizontalMenuList = (HorizontalListView)findViewById(R.id.choosemenuList);
    this.horizontalMenuList.setAdapter(this.menuAdapter);
    this.horizontalMenuList.setOnItemClickListener(new ListItemClickListener(this));
    this.missionCompleteButton = (Button)findViewById(R.id.missionCompleteButton);
    this.missionGuideButton = (Button)findViewById(R.id.missionGuideButton);
    this.missionIngListView = (ListView)findViewById(R.id.missionIngListView);
    this.missionIngAdapter = new MissionAdapter(this, this, 0);
    this.missionIngListView.setVisibility(View.VISIBLE);
    this.missionIngListView.setAdapter(this.missionIngAdapter);
    this.missionIngListView.setOnItemClickListener(new MissionSelectListener(this));
    this.missionFinishListView = (ListView)findViewById(R.id.missionFinishListView);
    this.missionFinishAdapter = new MissionAdapter(this, this, 1);
    this.missionFinishListView.setVisibility(View.INVISIBLE);
    this.missionFinishListView.setAdapter(this.missionFinishAdapter);
    this.missionFinishListView.setOnItemClickListener(new MissionDetailListener(this));
    // Mission lists are rechecked once the mission adapters exist and before either setup path
    // adds cards.
    refreshMissions();
    this.dicListView = (ListView)findViewById(R.id.dicListView1);
    this.giftListAdapter = new GiftAdapter(this, this);
    this.dicListView.setAdapter(this.giftListAdapter);
    prepareSoundEffects();
    // On the guided path, chapter 0 is set, its start mission is added as a card and the guide
    // restarts from its first step. The middle button stays hidden during the guide.
    if (this.gameState.getIntroSeen() != 1)
    {
      this.gameState.setChapter(0);
      Mission mission = (Mission)this.gameApp.missions.get(Mission.chapterStarts[this.gameState.getChapter()]);
      this.gameState.addCard(mission);
      refreshMissions();
      this.leaderLayout.restartGuide();
      this.leaderLayout.resetStep();
      this.middleImageButton.setVisibility(View.INVISIBLE);
    }
    else
    {
      skipButton.setVisibility(View.INVISIBLE);
      leaderLayout.setVisibility(View.INVISIBLE);
      MyLoveApplication.getDefaultValue();
      if (this.gameApp.getPayStatus() == 1)
        this.middleImageButton.setVisibility(View.VISIBLE);
      else
        this.middleImageButton.setVisibility(View.INVISIBLE);
      // An extra type of 0 restarts from chapter 0 and marks the intro seen. Any other type keeps
      // the stored chapter.
      if (type == 0)
      {
        this.gameState.setChapter(0);
        this.gameState.markIntroSeen();
      }
      showChapterIntro();
    }
    initProgress(this);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    System.out.println("love onDestroy");
  }

  /**
   * Music is paused before super.onPause(), while resumeMusicFlag is true.
   */
  @Override
  protected void onPause()
  {
    if (this.resumeMusicFlag)
      pauseMusic();
    super.onPause();
    System.out.println("love onPause");
  }

  /**
   * The background player is created lazily and the sound effects are prepared again. Playback
   * loops only when the sound volume setting equals 1 and the player is not already playing. A
   * player that could not be created raises an exception that is caught and printed.
   */
  @Override
  protected void onResume()
  {
    if (this.resumeMusicFlag)
    {
      if (this.bgMusic == null)
      {
        this.bgMusic = new MediaPlayer();
        this.bgMusic = MediaPlayer.create(this, R.raw.homebg);
      }
      prepareSoundEffects();
    }
    try
    {
      if ((this.gameApp.getSoundVolume() == 1) && (!this.bgMusic.isPlaying()))
      {
        this.bgMusic.setLooping(true);
        this.bgMusic.start();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    this.resumeMusicFlag = true;
    super.onResume();
    System.out.println("love onResume");
  }

  /**
   * The counts are read from GameState each time the panel opens, so they reflect shards gained
   * elsewhere.
   */
  public void openCompose(View view)
  {
    if (this.leaderLayout.advanceStep())
    {
      this.composeLayout.setVisibility(View.VISIBLE);
      this.composeItem1Text.setText("" + this.gameState.getCrystalShards(0));
      this.composeItem2Text.setText("" + this.gameState.getCrystalShards(1));
      this.composeItem3Text.setText("" + this.gameState.getCrystalShards(2));
      this.composeItem4Text.setText("" + this.gameState.getCrystalShards(3));
      this.composeAimText.setText("" + this.gameState.getCrystals());
      this.relaxLayout.setVisibility(View.INVISIBLE);
      this.dialogLayout.setVisibility(View.INVISIBLE);
      this.actionLayout.setVisibility(View.INVISIBLE);
      this.leftLayout.setVisibility(View.INVISIBLE);
      this.rightLayout.setVisibility(View.INVISIBLE);
    }
  }

  public void openData(View view)
  {
    if (this.leaderLayout.advanceStep())
    {
      TextView girlNameText = (TextView)findViewById(R.id.girlname);
      ImageView girlBgImage = (ImageView)findViewById(R.id.girlBgImage);
      ImageView dataImage0 = (ImageView)findViewById(R.id.data0);
      ImageView dataImage1 = (ImageView)findViewById(R.id.data1);
      ImageView dataImage2 = (ImageView)findViewById(R.id.data2);
      ImageView dataImage3 = (ImageView)findViewById(R.id.data3);
      ImageView dataImage4 = (ImageView)findViewById(R.id.data4);
      TextView statusText = (TextView)findViewById(R.id.statustext);
      Girl girl = this.gameApp.getCharacterById(this.gameState.getChapter() + 1);
      // Girl ids 0 to 4 each get a fixed background image, and any other id keeps the current one.
      switch (girl.getId())
      {
      case 0:
        girlBgImage.setBackgroundResource(R.drawable.girlcg04);
        break;
      case 1:
        girlBgImage.setBackgroundResource(R.drawable.girlcg10);
        break;
      case 2:
        girlBgImage.setBackgroundResource(R.drawable.girlcg18);
        break;
      case 3:
        girlBgImage.setBackgroundResource(R.drawable.girlcg16);
        break;
      case 4:
        girlBgImage.setBackgroundResource(R.drawable.girlcg21);
        break;
      default:
        break;
      }
      girlNameText.setText(girl.getName());
      statusText.setText("" + girl.getAffection());
      int affection = girl.getAffection();
      // The five indicators split 0 to 100 into steps of 20. Indicator i shows data0 at or above
      // 20(i+1), data1 at or above 20i + 10, and data2 below that. Affection 55 gives data0 for
      // indicators 0 and 1, data1 for indicator 2, and data2 for indicators 3 and 4.
      if (affection >= 20)
        dataImage0.setBackgroundResource(R.drawable.data0);
      else if (affection >= 10)
        dataImage0.setBackgroundResource(R.drawable.data1);
      else
        dataImage0.setBackgroundResource(R.drawable.data2);
      if (affection >= 40)
        dataImage1.setBackgroundResource(R.drawable.data0);
      else if (affection >= 30)
        dataImage1.setBackgroundResource(R.drawable.data1);
      else
        dataImage1.setBackgroundResource(R.drawable.data2);
      if (affection >= 60)
        dataImage2.setBackgroundResource(R.drawable.data0);
      else if (affection >= 50)
        dataImage2.setBackgroundResource(R.drawable.data1);
      else
        dataImage2.setBackgroundResource(R.drawable.data2);
      if (affection >= 80)
        dataImage3.setBackgroundResource(R.drawable.data0);
      else if (affection >= 70)
        dataImage3.setBackgroundResource(R.drawable.data1);
      else
        dataImage3.setBackgroundResource(R.drawable.data2);
      if (affection >= 100)
        dataImage4.setBackgroundResource(R.drawable.data0);
      else if (affection >= 90)
        dataImage4.setBackgroundResource(R.drawable.data1);
      else
        dataImage4.setBackgroundResource(R.drawable.data2);
      this.leftLayout.setVisibility(View.INVISIBLE);
      this.rightLayout.setVisibility(View.INVISIBLE);
      this.dataLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * A fresh type 0 adapter is built each time, so an earlier category choice doesn't carry over.
   */
  public void openDuanlian(View view)
  {
    if (this.leaderLayout.advanceStep())
    {
      this.menuAdapter = new ChoiceMenuAdapter(this, this, 0, 0);
      this.horizontalMenuList.setAdapter(this.menuAdapter);
      this.leftLayout.setVisibility(View.INVISIBLE);
      this.rightLayout.setVisibility(View.INVISIBLE);
      this.menuLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * The new-card flag is cleared after the list is shown.
   */
  public void openMission(View view)
  {
    if (this.leaderLayout.advanceStep())
    {
      refreshMissions();
      this.leftLayout.setVisibility(View.INVISIBLE);
      this.rightLayout.setVisibility(View.INVISIBLE);
      this.missionListLayout.setVisibility(View.VISIBLE);
      this.gameState.clearNewCardFlag();
      this.actionLayout.setVisibility(View.INVISIBLE);
    }
  }

  public void openMyChest(View view)
  {
    if (this.leaderLayout.advanceStep())
    {
      this.leftLayout.setVisibility(View.INVISIBLE);
      this.rightLayout.setVisibility(View.INVISIBLE);
      this.actionLayout.setVisibility(View.INVISIBLE);
      this.myChestLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * With pay status 0 and the final card held, the registration screen opens with request code 5
   * instead of the relax panel. That branch skips the guide step. Otherwise the relax panel opens
   * with the current gold.
   */
  public void openRelax(View view)
  {
    if ((this.gameApp.getPayStatus() == 0) && (this.gameState.hasFinalCard()))
    {
      Intent intent = new Intent();
      intent.setClass(this, RegActivity.class);
      Bundle bundle = new Bundle();
      bundle.putInt("flag", 0);
      intent.putExtras(bundle);
      startActivityForResult(intent, 5);
    }
    else if (this.leaderLayout.advanceStep())
    {
      relaxLayout.setVisibility(View.VISIBLE);
      dialogLayout.setVisibility(View.INVISIBLE);
      actionLayout.setVisibility(View.INVISIBLE);
      leftLayout.setVisibility(View.INVISIBLE);
      rightLayout.setVisibility(View.INVISIBLE);
      ((TextView)findViewById(R.id.relaxMoneyTextView)).setText("" + this.gameState.getGold());
    }
  }

  /**
   * Opens the choice menu with a type 1 work adapter, gated by the guide step.
   */
  public void openWork(View view)
  {
    if (this.leaderLayout.advanceStep())
    {
      this.menuAdapter = new ChoiceMenuAdapter(this, this, 1, 0);
      this.horizontalMenuList.setAdapter(this.menuAdapter);
      this.leftLayout.setVisibility(View.INVISIBLE);
      this.rightLayout.setVisibility(View.INVISIBLE);
      this.menuLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Skipping the guide hides every panel and then rebuilds the main view through showMainLayout.
   */
  public void skipClick(View view)
  {
    hideAllLayouts();
    showMainLayout();
  }
}
