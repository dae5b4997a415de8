/*
 * Start and result screen with the character, coin and life bars, and a skin carousel. index
 * points into skins. The arrows move it with wrap-around, and selectSkin either makes an owned
 * skin current or offers an ad for basic skins and a coin purchase for the rest. Ad rewards go
 * through adHandler, which must be set before any ad button is pressed. Coin and life gains change
 * the counters silently, and the labels catch up as their effects finish. showLevel, showLose and
 * showWin switch the main group's state and start looping character animations.
 */
package app.screen2;

import Extend.Spine.GSpine;

import GameGDX.GDX;
import GameGDX.GUIData.IChild.IActor;
import GameGDX.GUIData.IGroup;
import GameGDX.GUIData.ILabel;
import GameGDX.Language;
import GameGDX.Screens.Screen;

import app.economy.Rewards;
import app.economy.SkinManager;

import com.badlogic.gdx.math.MathUtils;

import ui.widget.CounterLabel;

import java.util.List;

public class StartScreen extends Screen {

    public IGroup mainGroup;
    public GSpine character;
    public int index;
    /**
     * Receives a callback and must call it with true after a completed ad; no reward is granted
     * otherwise.
     */
    public GDX.Runnable<GDX.Runnable<Boolean>> adHandler;
    public List<String> skins = SkinManager.instance.getAllSkins();

    public StartScreen() {
        super("Start");

        IGroup groupCoin = FindIGroup("bar_coin");
        ILabel lbCoin = groupCoin.FindILabel("lb");

        ILabel lbLife = FindIGroup("bar_life").FindILabel("lb");

        AddClick("btCoinAd", () -> watchCoinAd());
        AddClick("btLifeAd", () -> watchLifeAd());
        setupView();


        // The coin and life labels are bound to their counters only when a language change fires
        // this callback, under the key "menu".
        Language.AddChangeCallback("menu", (lang) -> onLanguageChanged(lbCoin, lbLife, lang));
    }

    /**
     * index is read when the callback runs, so arrow presses during the ad change which skin is
     * equipped.
     */
    private void onAdWatched(Boolean success) {
        if (success) {
            mainGroup.GetChild("btAd").setVisible(false);
            equipSkin(skins.get(index));
        }
    }

    private void watchAd() {
        adHandler.Run((success) -> {
            onAdWatched(success);
        });
    }

    /**
     * Together with scheduleHand this forms an endless loop, with a random whole delay of 5 to 7
     * between gestures.
     */
    private void pointHand(List<String> skinItems) {
        String skin = skinItems.get(MathUtils.random(0, skinItems.size() - 1));
        mainGroup.GetIChild("hand").RunAction("point_" + skin);
        scheduleHand(skinItems);
    }

    private void playCharacterPoint() {
        character.SetAnimation("10 Point", true);

    }

    private void replayAnimations(String[] anims) {
        playRandomAnimation(anims);
    }

    private void updateCounter(int newLevel, Object lang) {
        mainGroup.FindILabel("lb").ReplaceText(newLevel);
    }

    private void onCoinAdResult(Boolean success) {
        if (success) {
            rewardCoins();
        }
    }

    private void watchCoinAd() {
        adHandler.Run((success) -> {
            onCoinAdResult(success);
        });
    }

    private void onLifeAdResult(Boolean success) {
        if (success) {
            addLife();
        }
    }

    private void watchLifeAd() {
        adHandler.Run((success) -> {
            onLifeAdResult(success);
        });
    }

    private void onLanguageChanged(ILabel lbCoin, ILabel lbLife, Object lang) {
        iGroup.RefreshContent();
        Rewards.coinCounter.addListener("menu", lbCoin::SetText);
        Rewards.lifeCounter.addListener("menu", lbLife::SetText);
    }

    /**
     * The price is compared with the balance in refreshBuyButton, which styles the button when the
     * skin is shown.
     */
    private void buySkin() {
        mainGroup.GetChild("btBuy").setVisible(false);
        String nextSkin = skins.get(index);
        int price = SkinManager.instance.getSkinPrice(nextSkin);

        Rewards.coinCounter.add(-price);
        equipSkin(nextSkin);
    }

    private void selectPrevSkin() {
        index--;
        if (index < 0) index = skins.size() - 1;

        String prevSkin = skins.get(index);
        selectSkin(prevSkin);
    }

    private void selectNextSkin() {
        index++;
        if (index >= skins.size()) index = 0;

        String nextSkin = skins.get(index);
        selectSkin(nextSkin);
    }

    public void rewardCoins() {
        addCoinsWithEffect(1000);
    }

    /**
     * The counter's listeners are notified only by the effect's "done" runnable, so the coin label
     * changes when the animation ends.
     */
    public void addCoinsWithEffect(int value) {
        Rewards.coinCounter.addSilently(value);
        IGroup effectGroup = (IGroup) FindIGroup("bar_coin").GetIChild("ward");
        effectGroup.FindILabel("lb").SetText("+" + value);
        effectGroup.SetRunnable("done", (actor) -> Rewards.coinCounter.notifyListeners());
        effectGroup.RunAction("perform");
    }

    public final void setupView() {
        mainGroup = FindIGroup("main");
        character = (GSpine) mainGroup.GetChild("char");

        // If currentSkin is missing from skins, index is -1; the first left press wraps to the
        // last skin and a right press goes to 0.
        index = skins.indexOf(SkinManager.instance.currentSkin);
        selectSkin(SkinManager.instance.currentSkin);
        AddClick("btLeft", () -> selectPrevSkin());
        AddClick("btRight", () -> selectNextSkin());
        AddClick("btAd", () -> watchAd());
        AddClick("btBuy", () -> buySkin());
    }

    public void addLife() {
        addLivesWithEffect(5);
    }

    /**
     * Spawns one flying icon per life, 0.4 apart, each setting the label to the count up to it.
     * Example: label 3 and value 5 set 4, 5, 6, 7 and 8 at 0, 0.4, 0.8, 1.2 and 1.6.
     */
    public final void addLivesWithEffect(int value) {
        Rewards.lifeCounter.addSilently(value);
        IGroup groupLife = FindIGroup("bar_life");

        CounterLabel counterLabel = (CounterLabel) groupLife.GetChild("lb");

        // The start value is read from the label, because the counter already includes the new
        // lives.
        int currentLife = Integer.parseInt(counterLabel.getValue() + "");

        // each icon flies in with a delay and bumps the label by one when done
        for (int i = 0; i < value; i++) {
            // A per-iteration copy is needed because the delayed lambda cannot capture the
            // changing loop variable.
            int tempLife = currentLife + i + 1;
            Run(() -> {
                IActor effectGroup = groupLife.Clone("icon");

                effectGroup.SetRunnable("done", (actor) -> {
                    counterLabel.setValue(tempLife);
                });
                effectGroup.RunAction("perform");
            }, i * 0.4f);
        }
    }

    public final void equipSkin(String nextSkin) {
        SkinManager.instance.unlockSkin(nextSkin);
        SkinManager.instance.currentSkin = nextSkin;
        character.SetSkin(nextSkin);
    }

    public final void refreshBuyButton() {
        String nextSkin = skins.get(index);
        int price = SkinManager.instance.getSkinPrice(nextSkin);
        boolean enough = Rewards.coinCounter.atLeast(price);
        IGroup buyButton = (IGroup) mainGroup.GetIChild("btBuy");
        buyButton.FindILabel("lb").SetText(price);
        buyButton.GetActor().setVisible(true);

        if (enough) {
            buyButton.RunAction("visible");
        } else {
            buyButton.RunAction("disable");
        }
    }

    public final void showAdButton() {
        IActor adButton = mainGroup.GetIChild("btAd");
        adButton.GetActor().setVisible(true);
        adButton.RunAction("visible");
    }

    /**
     * A locked skin is only previewed on the character; currentSkin keeps the last owned one while
     * the ad or buy button is shown.
     */
    public final void selectSkin(String skin) {
        mainGroup.GetIChild("btBuy").GetActor().setVisible(false);
        mainGroup.GetIChild("btAd").GetActor().setVisible(false);

        character.SetSkin(skin);

        if (SkinManager.instance.isSkinUnlocked(skin)) {
            SkinManager.instance.currentSkin = skin;
        } else {
            if (SkinManager.instance.basicSkins.contains(skin)) {
                showAdButton();
            } else {
                refreshBuyButton();
            }
        }
    }

    public void scheduleHand(List<String> skinItems) {
        Run(() -> pointHand(skinItems), MathUtils.random(5, 7));
    }

    /**
     * Each call schedules its own repeat, so every call from showLevel, showLose or showWin adds
     * another running loop.
     */
    public final void playRandomAnimation(String... anims) {
        String chosen = anims[MathUtils.random(0, anims.length - 1)];
        character.SetAnimation(chosen, true);
        Run(() -> playCharacterPoint(), 2);

        Run(() -> replayAnimations(anims), MathUtils.random(6, 8));
    }

    public void showLevel(int level) {
        mainGroup.RunAction("level");
        playRandomAnimation("1 Idle", "2 Smile", "4 Finish");
        Language.AddChangeCallback("menu2", (lang) -> updateCounter(level, lang));
    }

    public void showLose() {
        mainGroup.RunAction("lose");
        playRandomAnimation("8 Lose_1", "9 Lose_2", "3 Cry");
        String text = Language.GetContent("replay");
        setPlayText(text);
    }

    public final void setPlayText(String text) {
        FindIGroup("btPlay").FindILabel("lb").SetText(text);
    }

    public void showWin(int level) {
        mainGroup.RunAction("win");
        playRandomAnimation("5 Win_1", "6 Win_2", "6 Win_3", "7 Win_4", "4 Finish");
        String text = Language.GetContent("level0", level);
        setPlayText(text);
    }
}
