/*
 * Builds and wires the HUD, menu, pause, settings, level-select, life, skin and lucky-spin screens
 * while keeping no game state: level start, reset, pause and resume go out through the hook fields
 * that GameController fills. The Play and Level buttons first pass through showLifeGateIfNeeded,
 * which offers a rewarded video for a life when fewer than one life remains. Every rewarded video
 * goes through showVideoAd, which reports whether it was watched and counts watched videos; the
 * gift button lights up once that count reaches 8. The screen builders log a screen view to
 * AnalyticsTracker.
 */
package app.economy;

import Extend.RandomCollection;
import Extend.Spine.GSpine;

import GameGDX.GAudio;
import GameGDX.GDX;
import GameGDX.GUIData.IChild.IActor;
import GameGDX.Language;
import GameGDX.Screens.BaseScreen;
import GameGDX.Screens.Popup;
import GameGDX.Screens.Screen;

import app.reward.Reward;
import app.reward.SkinReward;
import app.reward.SpinStock;
import app.screen2.DialogScreen;
import app.screen2.GameScreen;
import app.screen2.GiftRewardPopup;
import app.screen2.LevelSelectScreen;
import app.screen2.LoadingScreen;
import app.screen2.LuckySpinPopup;
import app.screen2.RewardPopup;
import app.screen2.SettingPopup;
import app.screen2.SkinPopup;
import app.screen2.StartScreen;

import tracking.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

public class ScreenFlow {

    /**
     * Handed to LevelSelectScreen.onSelect, so picking a level calls straight into the controller.
     */
    public GDX.Runnable<Integer> onLevelPicked;
    /**
     * Called each time a screen needs the current level, so it sees changes the controller made
     * after this object was built.
     */
    public GDX.Func<Integer> levelSupplier;
    public Runnable onLevelStart;
    public Runnable onLevelReset;
    public Runnable onPause;
    public Runnable onResume;
    public int pendingLevel = -1;

    // ==================== Screen Creation ====================

    /** Create the game HUD screen with its pause button. */
    public GameScreen createHud() {
        GameScreen hud = new GameScreen();
        hud.AddClick("btPause", this::onPauseClicked);
        AnalyticsTracker.instance.logScreen("game_screen");
        return hud;
    }

    /** Create a fully-configured level selection screen. */
    public LevelSelectScreen createLevelSelect() {
        // Read once and reused by the back button, so Back shows the level that was current when
        // this screen opened.
        int currentLevel = levelSupplier.Run();
        LevelSelectScreen levelSelectScreen = new LevelSelectScreen(currentLevel);
        levelSelectScreen.onSelect = onLevelPicked;
        levelSelectScreen.AddClick("btBack", () -> onBackToHome(levelSelectScreen, currentLevel));
        AnalyticsTracker.instance.logScreen("level_screen");
        return levelSelectScreen;
    }

    /** Create a fully-configured life regeneration popup. */
    public final Screen createLifePopup(Runnable onAdReward) {
        // "lbNo" only closes the popup; "btAd" closes it first and calls onAdReward only if the
        // video was watched.
        Screen lifePopup = new Popup("LifeReward");
        lifePopup.AddClick("lbNo", lifePopup::Hide);
        lifePopup.AddClick("btAd", () -> {
            lifePopup.Hide();
            showVideoAd(watched -> {
                if (watched) onAdReward.run();
            });
        });
        AnalyticsTracker.instance.logScreen("life_screen");
        return lifePopup;
    }

    /** Create a fully-configured lucky spin wheel screen with its weighted reward pool. */
    public Screen createLuckyScreen() {
        // Wheel slots by index 0..9; the weights below are keyed by these indexes.
        Reward[] rewardPool = {
            new SkinReward("04"), new Reward("coin", 4000), new Reward("life", 1),
            new SkinReward("05"), new Reward("life", 4), new Reward("coin", 5000),
            new SkinReward("06"), new Reward("coin", 2000), new Reward("life", 2), new Reward("life", 3)
        };

        // Each add pairs a weight with a slot index; the weights total 552, so life 1 (slot 2)
        // comes up about 18% of the time and each skin slot (0, 3, 6) about 0.7%.
        RandomCollection<Integer> rewardWheel = new RandomCollection<>();
        rewardWheel.add(100, 2);
        rewardWheel.add(80, 4);
        rewardWheel.add(100, 8);
        rewardWheel.add(80, 9);
        rewardWheel.add(60, 1);
        rewardWheel.add(40, 5);
        rewardWheel.add(80, 7);
        rewardWheel.add(4, 0);
        rewardWheel.add(4, 3);
        rewardWheel.add(4, 6);

        LuckySpinPopup luckyScreen = new LuckySpinPopup();
        luckyScreen.adRequest = this::showVideoAd;
        luckyScreen.onSpin = () -> {
            // The prize is drawn before the wheel animates; spinTo only shows the result.
            int selectedIndex = rewardWheel.next();
            luckyScreen.spinTo(selectedIndex, () -> {
                GAudio.i.PlaySound("key_taken");
                // Granted once when the wheel stops; the claim popup then offers a video for a
                // second grant.
                Rewards.grantReward(rewardPool[selectedIndex]);
                RewardPopup rewardPopup = new RewardPopup(rewardPool[selectedIndex]);
                rewardPopup.onClaim = () -> {
                    rewardPopup.Hide();
                    showVideoAd(watched -> {
                        if (watched) {
                            // A watched video grants the reward again, then doubleAmount changes
                            // the pool entry so the description shows the total; later spins on
                            // this screen reuse that changed entry.
                            Rewards.grantReward(rewardPool[selectedIndex]);
                            rewardPool[selectedIndex].doubleAmount();
                        }
                        // The dialog appears whether or not the video was watched.
                        DialogScreen dialogScreen = new DialogScreen(rewardPool[selectedIndex].getDescription());
                        dialogScreen.Show();
                    });
                };
                rewardPopup.Show();
            });
        };
        AnalyticsTracker.instance.logScreen("lucky_screen");
        return luckyScreen;
    }

    /** Create a new level start screen for a specific level. */
    public StartScreen createLevel(int levelNumber) {
        StartScreen startScreen = createMenu(levelNumber, false);
        startScreen.showLevel(levelNumber);
        return startScreen;
    }

    /** Create a fully-configured start menu screen. */
    public StartScreen createMenu(int levelNumber, boolean win) {
        StartScreen startScreen = new StartScreen();

        // With no life left, the life popup opens instead; otherwise the screen hides and its
        // hideDone runs onRewardResult, which shows an interstitial first when win is true.
        startScreen.AddClick("btPlay", () -> {
            if (showLifeGateIfNeeded(startScreen::addLife)) return;
            startScreen.Hide();
            startScreen.hideDone = () -> onRewardResult(win);
        });

        startScreen.AddClick("btLevel", () -> {
            if (showLifeGateIfNeeded(startScreen::addLife)) return;
            startScreen.Hide();
            createLevelSelect().Show();
        });

        startScreen.adHandler = this::showVideoAd;

        IActor btSkin = startScreen.FindIActor("btSkin");
        btSkin.AddClick(this::showSkinPopup);

        IActor btWheel = startScreen.FindIActor("btWheel");
        btWheel.AddClick(this::showLuckyScreen);

        IActor btGift = startScreen.FindIActor("btGift");
        btGift.AddClick(() -> new GiftRewardPopup().Show());

        startScreen.AddClick("btSetting", this::showSettingScreen);

        // Listeners
        GSpine character = (GSpine) startScreen.FindActor("char");
        // SkinManager keeps one listener per key, so each new menu replaces the previous menu's
        // "start" listener, which runs at once with the current skin.
        SkinManager.instance.addSkinListener("start", skin -> character.SetSkin(skin));

        // The same list instance goes to scheduleHand and is then edited by the code and listeners
        // below; removing before adding keeps each name in it at most once.
        List<String> activeButtons = new ArrayList<>();
        activeButtons.add("play");
        activeButtons.add("coin");
        startScreen.scheduleHand(activeButtons);

        if (!Rewards.lifeCounter.atLeast(1))
            activeButtons.add("life");

        SpinStock.instance.addListener("menu", hasSpin -> {
            btWheel.RunAction(hasSpin ? "ping" : "off");
            activeButtons.remove("wheel");
            if (hasSpin) activeButtons.add("wheel");
        });

        Rewards.videoCounter.addListener("menu", count -> {
            // Pings once 8 or more rewarded videos have been counted.
            btGift.RunAction(count >= 8 ? "ping" : "off");
            activeButtons.remove("gift");
            if (count >= 8) activeButtons.add("gift");
        });

        // SkinManager keeps a single count listener, so this replaces any earlier menu's and is
        // called at once with the current count.
        SkinManager.instance.setNewCountListener(count -> {
            btSkin.RunAction(count > 0 ? "ping" : "off");
            activeButtons.remove("skin");
            if (count > 0) activeButtons.add("skin");
        });

        AnalyticsTracker.instance.logScreen("menu_screen");
        return startScreen;
    }

    /** Create a fully-configured pause menu screen. */
    public Screen createPauseScreen() {
        Screen setting = new SettingPopup();
        setting.AddClick("btHome", () -> onPauseHomeClicked(setting));
        setting.AddClick("btReplay", () -> onReplayClicked(setting));
        setting.AddClick("btResume", () -> onResumeClicked(setting));
        setting.AddClick("btClose", () -> onPauseCloseClicked(setting));
        AnalyticsTracker.instance.logScreen("pause_screen");
        return setting;
    }

    /**
     * Reuses the pause popup with Home, Replay and Resume hidden; Close still calls onResume,
     * which clears the paused flag.
     */
    public Screen createSettingScreen() {
        Screen setting = createPauseScreen();
        setting.FindActor("btHome").setVisible(false);
        setting.FindActor("btReplay").setVisible(false);
        setting.FindActor("btResume").setVisible(false);
        return setting;
    }

    // ==================== Flow Triggers ====================

    /** Shows the life popup when no life is left; returns true if it was shown. */
    public boolean showLifeGateIfNeeded(Runnable onAdReward) {
        // With one or more lives, callers go ahead and no popup is shown.
        if (Rewards.lifeCounter.atLeast(1)) return false;
        createLifePopup(onAdReward).Show();
        return true;
    }

    // ==================== Internal Flow Handlers ====================

    /** Show a rewarded video. Invokes callback with true if watched. */
    public final void showVideoAd(GDX.Runnable<Boolean> callback) {
        // When no video is ready the callback is never called and a "video_not_ready" dialog shows
        // instead, so callers get no false result.
        if (AnalyticsTracker.instance.isRewardedVideoReady()) {
            AnalyticsTracker.instance.showRewardedVideo(watched -> {
                callback.Run(watched);
                // Counted after the callback has run, and only for watched videos.
                if (watched) Rewards.videoCounter.increment();
            });
        } else {
            new DialogScreen(Language.GetContent("video_not_ready")).Show();
        }
    }

    private void onPauseClicked() {
        showPauseScreen();
    }

    private void onBackToHome(LevelSelectScreen levelSelectScreen, int levelNumber) {
        levelSelectScreen.Hide();
        createLevel(levelNumber).Show();
    }

    /**
     * Tears the level down and shows the start screen; paused stays set until the next loadLevel
     * calls resetState.
     */
    private void onPauseHomeClicked(Screen setting) {
        runPendingCleanup();
        showHome(setting);
    }

    private void runPendingCleanup() {
        onLevelReset.run();
    }

    private void showHome(Screen setting) {
        setting.Hide();
        createLevel(levelSupplier.Run()).Show();
    }

    /**
     * Resets the level, then the loading screen's showDone restarts the current level through
     * onLevelStart before hiding itself.
     */
    private void onReplayClicked(Screen setting) {
        onLevelReset.run();
        setting.Hide();
        LoadingScreen loadingScreen = new LoadingScreen();
        loadingScreen.showDone = () -> {
            onLevelStart.run();
            loadingScreen.Hide();
        };
        loadingScreen.Show();
    }

    private void onResumeClicked(Screen setting) {
        setting.Hide();
        onResume.run();
    }

    private void onPauseCloseClicked(Screen setting) {
        setting.Hide();
        onResume.run();
    }

    private void showSettingScreen() {
        createSettingScreen().Show();
    }

    /**
     * Pauses before the popup appears; an interstitial is requested when it finishes hiding,
     * whichever button closed it.
     */
    private void showPauseScreen() {
        onPause.run();
        BaseScreen pauseScreen = createPauseScreen();
        pauseScreen.hideDone = () -> AnalyticsTracker.instance.showInterstitial();
        pauseScreen.Show();
    }

    private void showSkinPopup() {
        SkinPopup skinPopup = new SkinPopup();
        skinPopup.AddClick("btGet", () -> showRewardAd(skinPopup));
        skinPopup.Show();
    }

    /**
     * The select button appears only after a watched video.
     */
    private void showRewardAd(SkinPopup skinPopup) {
        showVideoAd(watched -> {
            if (watched) skinPopup.showSelectButton();
        });
    }

    private void showLuckyScreen() {
        createLuckyScreen().Show();
    }

    private void onRewardResult(boolean win) {
        if (win) {
            AnalyticsTracker.instance.showInterstitial();
        }
        onLevelStart.run();
    }
}
