/*
 * Runs the game session. The constructor restores the saved level, builds the physics world and
 * both stages, points ScreenFlow's hooks back at its own methods, and shows the saved level's
 * start screen once the default and objects packages finish loading. loadLevel resets the flags,
 * loads the asset packs for the level's band of fifteen, connects the GUI groups to the stages and
 * stores a pendingCleanup closure. runPendingCleanup has to run before the next menu or level so
 * that closure can tear the level down and unload its packs. Boss death, the gate effect and onWin
 * lead to nextLevel, which advances and saves the level, while PlayerActor's level-end hook leads
 * to endLevel and the lose menu.
 */
package app.economy;

import Extend.Box2d.GBox2d;
import Extend.Spine.GSpine;
import Extend.Spine.ISpine;

import GameGDX.Actors.ScrollImage;
import GameGDX.Assets;
import GameGDX.GAudio;
import GameGDX.GDX;
import GameGDX.GUIData.GUIData;
import GameGDX.GUIData.IAction.IRunAction;
import GameGDX.GUIData.IChild.IActor;
import GameGDX.GUIData.IGroup;
import GameGDX.Language;
import GameGDX.Scene;

import app.enemy.ai.ChaserAI;
import app.enemy.ai.FlipperAI;
import app.enemy.ai.GroupEnemyAI;
import app.enemy.ai.HelmetBoxAI;
import app.enemy.ai.LaserAlienAI;
import app.enemy.ai.NinjaAI;
import app.boss.BombBoss;
import app.boss.BossController;
import app.boss.CloneSkillBoss;
import app.boss.JumpBoss;
import app.boss.LaserBoss;
import app.boss.StoneBoss;
import app.conveyor.ConveyorScroll;
import app.conveyor.SpinRotator;
import app.interact.ContactHider;
import app.interact.PrismaticButton;
import app.interact.TimedButton;
import app.reward.SpinStock;
import app.screen2.DailyRewardPopup;
import app.screen2.GameScreen;
import app.screen2.LoadingScreen;
import app.screen2.StartScreen;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import tracking.AnalyticsTracker;

public class GameController {

    /**
     * Level being played, persisted under the "level" preference; nextLevel caps it at 75 and
     * loadLevel overwrites it with the picked index.
     */
    public int currentLevel;
    public Stage gameStage;
    public Stage bgStage;
    public GBox2d physicsWorld;
    public GameScreen hud;
    /**
     * Set through ScreenFlow's onPause; while true, the overridden gameStage.act returns early, so
     * no actor on that stage acts, the physics world actor included.
     */
    public boolean paused;
    /**
     * Makes endLevel act once per level, so repeated death signals schedule one lose menu and one
     * fail event; resetState clears it.
     */
    public boolean levelEnded;

    /**
     * Input targets that triggerLeft, triggerRight and triggerAction read at press time; they are
     * assigned in registerEventActions and forward to PlayerActor.instance.
     */
    public Runnable leftHandler;
    public Runnable rightHandler;
    public Runnable actionHandler;
    /**
     * Teardown for the level on screen, set by showLevelScreen and nulled after one run by
     * runPendingCleanup.
     */
    public Runnable pendingCleanup;

    public ScreenFlow screenFlow;
    public GameController() {
        // Resumes at the saved level, or 1 on first launch.
        currentLevel = GDX.GetPrefInteger("level", 1);
        physicsWorld = new GBox2d();

        initBindings();

        // The SkinManager constructor stores itself in SkinManager.instance, which randomizeSkin,
        // loadLevel and ScreenFlow.createMenu read, so it must exist before any screen is built.
        new SkinManager();
        // Needs physicsWorld already created, because createStages adds it to gameStage.
        createStages();
        screenFlow = new ScreenFlow();
        // ScreenFlow keeps no level state of its own; these hooks let its menus start, reset,
        // pause and resume levels through this controller.
        screenFlow.onLevelPicked =this::loadLevel;
        screenFlow.levelSupplier = this::getLevel;
        screenFlow.onLevelReset = this::runPendingCleanup;
        screenFlow.onLevelStart = this::startCurrentLevel;
        screenFlow.onPause = this::setPaused;
        screenFlow.onResume = this::clearPaused;

        LoadingScreen loadingScreen = new LoadingScreen();
        loadingScreen.Show();

        // The HUD and the first start screen are created only in the completion callback, after
        // the loading screen has been hidden.
        Assets.LoadPackagesSync(loadingScreen::setProgress, ()-> {
            startAfterLoad(loadingScreen);
        }, "default", "objects");

        registerBoxActions();
        registerEventActions();
    }

    public final void initBindings() {
        new SpinStock();
    }

    public final void nextLevel() {
        // Logged with the level just finished, before the counter advances.
        AnalyticsTracker.instance.logLevelComplete(currentLevel);
        // Tears the finished level down first, unloading its packages before the menu appears.
        runPendingCleanup();

        // Built with win=true, so Play on this menu goes through onRewardResult's interstitial
        // before startCurrentLevel loads the now advanced level.
        StartScreen startScreen = this.screenFlow.createMenu(currentLevel, true);
        currentLevel++;
        // Worked trace: finishing 74 gives 75; finishing 75 gives 76, which is clamped back to 75,
        // so the last level repeats.
        final int maxLevels = 75;
        if(currentLevel >= maxLevels) currentLevel = maxLevels;
        GDX.SetPrefInteger("level", currentLevel);
        startScreen.Show();

        // The win banner and coin award wait for the daily reward popup's callback.
        DailyRewardPopup.show( ()-> {
            prepareMenu(startScreen);
        });
    }

    /**
     * Shows the win state with the already advanced level and blocks touches; the coin award of
     * the player's score and the re-enabling of input are queued through Run with 2F, so the menu
     * can't be used during the effect.
     */
    private void prepareMenu(StartScreen startScreen) {
        startScreen.showWin(currentLevel);
        startScreen.setTouchable(Touchable.disabled);
        startScreen.Run(() -> {
            int coins = PlayerActor.instance.score;
            startScreen.addCoinsWithEffect(coins);
            startScreen.setTouchable(Touchable.enabled);
        }, 2F);
    }

    private Integer getLevel() {
        return currentLevel;
    }

    public final void initLanguage() {
        Language.Init();
        Language.i.SetCode("en");
    }

    public final void createStages() {
        final float gameWidth = 1024;
        final float gameHeight = 576;

        // Shares Scene.stage's batch and keeps a 1024x576 minimum world through ExtendViewport;
        // only act is overridden, so pausing stops updates without touching drawing.
        gameStage = new Stage(new ExtendViewport(gameWidth, gameHeight), Scene.stage.getBatch()) {
            @Override
            public void act(float delta) {
                if(GameController.isPaused(GameController.this)) return;
                super.act(delta);
            }
        };
        gameStage.addActor(physicsWorld);

        bgStage = Scene.i.NewStage((int)gameWidth, (int)gameHeight);

        Scene.i.AddStageAtFirst("game", gameStage);
        Scene.i.AddStageAtFirst("bg", bgStage);

    }

    /**
     * Sets the language before the HUD is built, then routes the HUD buttons through the trigger
     * methods and shows the start screen for currentLevel.
     */
    private void startAfterLoad(LoadingScreen loadingScreen) {
        loadingScreen.Hide();
        initLanguage();

        hud = screenFlow.createHud();

        hud.bindTouch("btLeft", this::triggerLeft);
        hud.bindTouch("btRight", this::triggerRight);
        hud.bindJump(this::triggerAction);

        screenFlow.createLevel(currentLevel).Show();
    }

    public static boolean isPaused(GameController controller) {
        return controller.paused;
    }

    /**
     * Registers level event names with IRunAction. The "new…" entries are constructor references,
     * and hitPlayer and the three input handlers always address whatever PlayerActor.instance is
     * at call time.
     */
    public final void registerEventActions() {
        // Game callbacks
        IRunAction.Add("onGate", this::onGate);
        IRunAction.Add("onWin", this::onWin);
        IRunAction.Add("newPlayer", PlayerActor::new);
        IRunAction.Add("newCoin", FollowBehavior::new);
        IRunAction.Add("newSkinAd", this::randomizeSkin);
        IRunAction.Add("onSkinAd", this::collectSkin);
        IRunAction.Add("onMagnet", this::collectKey);
        IRunAction.Add("newMap", LevelBuilder::new);
        IRunAction.Add("hitPlayer", actor -> PlayerActor.instance.takeDamage());

        leftHandler = () -> PlayerActor.instance.moveLeft();
        rightHandler = () -> PlayerActor.instance.moveRight();
        actionHandler = () -> PlayerActor.instance.jump();
        PlayerActor.onLevelEnd = () -> endLevel();
    }

    /**
     * Picks a uniform random basic skin (index 0..13 with the 14 basic skins) and stores it on the
     * group's spine child, where collectSkin later reads the same name, then applies it to the
     * GSpine actor.
     */
    public final void randomizeSkin(IGroup group) {
        ISpine spine = (ISpine) group.FindIChild("spine");
        int index = MathUtils.random(0, SkinManager.instance.basicSkins.size() - 1);
        spine.skin = SkinManager.instance.basicSkins.get(index);

        ((GSpine)spine.GetActor()).SetSkin(spine.skin);
    }

    /**
     * Only the first call per level has an effect; the fail is logged at once, and the lose menu
     * is queued on the HUD with Run and a delay of 1.
     */
    public final void endLevel() {
        if(levelEnded) return;
        levelEnded = true;
        hud.Run(() -> showLevelMenu(), 1);
        AnalyticsTracker.instance.logLevelFail(currentLevel);
    }

    /**
     * Tears the level down and builds the menu for the unchanged level, so Play restarts it; the
     * lose state shows from the daily reward popup's callback.
     */
    private void showLevelMenu(){
        runPendingCleanup();
        StartScreen menu = this.screenFlow.createMenu(currentLevel, true);
        menu.Show();
        DailyRewardPopup.show(()-> menu.showLose());
    }

    /**
     * Registers enemy, interactive object and boss constructors under their level event names, and
     * routes any boss death to nextLevel.
     */
    public final void registerBoxActions() {
        IRunAction.Add("newRollBox", GroupEnemyAI::new);
        IRunAction.Add("newTaranBox", HelmetBoxAI::new);
        IRunAction.Add("newNinjaBox", NinjaAI::new);
        IRunAction.Add("newBombBox", FlipperAI::new);
        IRunAction.Add("newAlienBox", LaserAlienAI::new);
        IRunAction.Add("newBoomBox", ChaserAI::new);
        IRunAction.Add("newHold", TimedButton::new);
        IRunAction.Add("newOButton", PrismaticButton::new);
        IRunAction.Add("newHide", ContactHider::new);
        IRunAction.Add("newConveyor", ConveyorScroll::new);
        IRunAction.Add("newWheel", SpinRotator::new);

        BossController.deathCallback = this::nextLevel;
        IRunAction.Add("newBoss1", JumpBoss::new);
        IRunAction.Add("newBoss2", CloneSkillBoss::new);
        IRunAction.Add("newBoss3", BombBoss::new);
        IRunAction.Add("newBoss4", LaserBoss::new);
        IRunAction.Add("newBoss5", StoneBoss::new);
    }


    /**
     * Passed to SetConnect for the "main" group; the argument is ignored and gameStage's root is
     * returned, just as getBgData returns bgStage's root.
     */
    private Object getMainData(Object object) {
        return gameStage.getRoot();
    }

    private Object getBgData(Object object) {
        return bgStage.getRoot();
    }

    /**
     * Reads the field on each press, so reassigning leftHandler, rightHandler or actionHandler
     * needs no rebinding of the HUD.
     */
    private void triggerLeft(){
        leftHandler.run();
    }

    private void triggerRight(){
        rightHandler.run();
    }

    private void triggerAction(){
        actionHandler.run();
    }

    /**
     * Serves as ScreenFlow.onLevelStart; reloads whatever currentLevel holds, which nextLevel has
     * already advanced after a win.
     */
    private void startCurrentLevel(){
        loadLevel(currentLevel);
    }

    private void setPaused(){
        paused = true;
    }

    private void clearPaused(){
        paused = false;
    }

    public final void resetState() {
        paused = false;
        levelEnded = false;
    }

    /**
     * Null-safe and runs the teardown at most once: the field is cleared afterwards, so a second
     * call, such as nextLevel after the pause menu's Home, does nothing.
     */
    public final void runPendingCleanup() {
        if (pendingCleanup != null) {
            pendingCleanup.run();
        }
        pendingCleanup = null;
    }

    /**
     * Order matters: flags are reset and currentLevel set before assets load and showLevelScreen
     * builds the groups. The "player" skin listener replaces any earlier one with that key and
     * runs at once with the current skin.
     */
    public final void loadLevel(int levelIndex) {
        resetState();
        this.currentLevel = levelIndex;
        loadLevelAssets(levelIndex);
        showLevelScreen(levelIndex);

        SkinManager.instance.addSkinListener("player", PlayerActor::setSkin);
        AnalyticsTracker.instance.logLevelStart(levelIndex);
    }

    /**
     * One objects pack per band of fifteen levels: 1–15 objects1 through 61–75 objects5, so level
     * 31 loads objects3 and then level31. Indexes of 15 or below, zero and negatives included, get
     * objects1; indexes above 75 get only their level pack.
     */
    public final void loadLevelAssets(int levelIndex) {
        if (levelIndex <= 15) Assets.LoadPackages(null,"objects1");

        if (levelIndex > 15 && levelIndex <= 30) Assets.LoadPackages(null,"objects2");

        if (levelIndex > 30 && levelIndex <= 45) Assets.LoadPackages(null,"objects3");

        if (levelIndex > 45 && levelIndex <= 60) Assets.LoadPackages(null,"objects4");

        if (levelIndex > 60 && levelIndex <= 75) Assets.LoadPackages(null, "objects5");

        String levelPack = "level" + levelIndex;
        Assets.LoadPackages(null, levelPack);
    }

    public final void showLevelScreen(int levelIndex) {
        IGroup bgGroup = (IGroup) GUIData.i.Get("bgGame");
        bgGroup.SetConnect(this::getBgData);
        bgGroup.Refresh();

        IGroup mainGroup = (IGroup) GUIData.i.Get("main");
        mainGroup.SetConnect(this::getMainData);
        mainGroup.Refresh();

        // Moves the physics world actor to the top of its parent's draw order, above the freshly
        // refreshed content.
        physicsWorld.toFront();

        // Drops actions still queued on the HUD actor before showing it for this level.
        hud.GetIGroup().GetActor().clearActions();
        hud.updateLevel(levelIndex);
        hud.Show();

        fadeIn(bgGroup.GetActor());
        fadeIn(mainGroup.GetActor());
        ScrollImage topImage = (ScrollImage) bgGroup.GetChild("top");
        ScrollImage botImage = (ScrollImage) bgGroup.GetChild("bot");

        // Static references LevelBuilder reads; they are assigned before fadeOut is called.
        LevelBuilder.focus = bgGroup;
        LevelBuilder.root = mainGroup;
        LevelBuilder.hud = hud;
        LevelBuilder.fadeOut();

        // Per-level reset: lives come from the reward counter, boss health starts at 6, and coin
        // following stays off until collectKey enables it.
        PlayerActor.lives = Rewards.lifeCounter.getValue();
        BossController.health = 6;
        FollowBehavior.enabled = false;

        // Setup
        hud.FindActor("boss").setVisible(false);
        // The chaser's onMove drives the top and bottom scroll bars, and its bounds become the
        // view rectangle that VisibilityCuller tests actors against.
        Chaser chaser = new Chaser(gameStage.getCamera(), mainGroup.FindIGroup("frame"));
        chaser.onMove = f -> updateBars(topImage, botImage, f);

        VisibilityCuller.viewRectProvider = () -> chaser.bounds;

        // Captures this level's groups and index, so cleanup unloads the right level pack even
        // after currentLevel changes.
        pendingCleanup = () -> cleanupLevel(mainGroup, bgGroup, levelIndex);
    }

    /**
     * Alpha drops to 0 at once, then fades to 1 over 0.4 s after a 0.4 s delay, 0.8 s in all.
     */
    public final void fadeIn(Actor actor) {
        actor.getColor().a = 0;
        actor.addAction(Actions.sequence(
            Actions.delay(0.4F),
            Actions.alpha(1, 0.4F, Interpolation.fade)
        ));
    }

    /**
     * Worked values: alpha 0 gives top 1 and bottom 0.6, and alpha 1 gives top 0.82 and bottom 0;
     * a missing image is skipped.
     */
    public final void updateBars(ScrollImage topImage, ScrollImage botImage, float alpha) {
        if(topImage != null) topImage.SetValue(1 - 0.18F * alpha);
        if(botImage != null) botImage.SetValue((1 - alpha) * 0.6F);
    }

    private void onWin(IActor actor) {
        nextLevel();
    }

    /**
     * Unloads the level pack and all five objects packs, whichever band was loaded, clears GBox2d,
     * and sets gravity to (0, -10) so the next level starts with it.
     */
    private void cleanupLevel(IGroup mainGroup, IGroup bgGroup, int levelIndex) {
        hud.Hide();

        mainGroup.RemoveEvent("remove");
        mainGroup.Remove();
        bgGroup.GetActor().remove();

        GAudio.i.StopMusic();
        Assets.UnloadPackages("level" + levelIndex, "objects1", "objects2", "objects3", "objects4", "objects5");
        GBox2d.Clear();
        GBox2d.world.setGravity(new Vector2(0, -10));
    }

    private void onGate(IActor actor) {
        spawnGateEffect();
    }

    /**
     * Looks up the gate's "eff" child under LevelBuilder.root, which showLevelScreen set;
     * nextLevel runs from playWinEffect's callback.
     */
    public final void spawnGateEffect() {
        IGroup gate = LevelBuilder.root.FindIGroup("gate");
        Actor effect = gate.GetChild("eff");

        PlayerActor.instance.playWinEffect(effect, ()-> {
            nextLevel();
        });

    }

    /**
     * Removes the key by name from its parent and as an actor, then enables FollowBehavior, the
     * class registered for "newCoin".
     */
    public final void collectKey(IActor key) {
        GAudio.i.PlaySound("key_taken");
        key.GetIParent().Remove(key.GetName());
        key.Remove();
        FollowBehavior.enabled = true;
    }

    /**
     * Gives the player the skin that randomizeSkin stored on the pickup's spine child, then
     * removes the pickup by name from its parent and as an actor.
     */
    public final void collectSkin(IGroup skin) {
        GAudio.i.PlaySound("key_taken");
        ISpine spine = (ISpine) skin.FindIChild("spine");
        PlayerActor.setSkin(spine.skin);

        skin.GetIParent().Remove(skin.GetName());
        skin.Remove();
    }
}
