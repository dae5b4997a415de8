/*
 * Checks the start screen of a fresh game, which the tests read as level 1, 2000 coins, 5 lives
 * and skin 01. They cover the skin carousel, the coin and life ads, button pings, the empty-lives
 * popup, loading progress and the language refresh. Buttons are tapped by name through GameTest,
 * time passes with device.Run, and labels are read with text.
 */
package app.screen2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import Extend.Spine.GSpine;

import GameGDX.Assets;
import GameGDX.Language;

import app.GameTest;
import app.economy.Rewards;
import app.economy.SkinManager;
import app.game.AdmobMediator;
import app.reward.SpinStock;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class StartScreenTest extends GameTest {
    @Test
    public void theMenuShowsLevelCoinsLivesAndTheCharacter() {
        assertTrue(top() instanceof StartScreen);
        assertEquals("Level 1", text("main", "lb"));
        assertEquals("2000", text("bar_coin", "lb"));
        assertEquals("5", text("bar_life", "lb"));
        GSpine character = find("char");
        assertEquals("01", character.skin);
        String first = character.animation;
        // The idle animation changes within 2.2 s, and the pointing hand must appear within 80
        // steps of 0.1 s, 8 s in all.
        device.Run(2.2f);
        assertNotEquals(first, character.animation);
        Actor hand = find("hand");
        boolean pointed = false;
        for (int k = 0; k < 80 && !pointed; k++) {
            device.Run(0.1f);
            pointed = hand.isVisible();
        }
        assertTrue(pointed);
    }

    @Test
    public void loadingTellsProgressFromZeroToOne() {
        List<Float> values = new ArrayList<>();
        Assets.UnloadPackages("default");
        // Unloading first makes the load report its whole progress into values: it starts at 0,
        // ends at 1, has more than three entries and never goes down.
        Assets.LoadPackagesSync(values::add, null, "default");
        assertEquals(0f, values.get(0), 0);
        assertEquals(1f, values.get(values.size() - 1), 0);
        assertTrue(values.size() > 3);
        for (int k = 1; k < values.size(); k++) assertTrue(values.get(k) >= values.get(k - 1));
    }

    @Test
    public void theCarouselWrapsAndOffersTheWayToEachSkin() {
        GSpine character = find("char");
        tap("btRight");
        assertEquals("02", character.skin);
        assertTrue(find("btAd").isVisible());
        assertFalse(find("btBuy").isVisible());
        tap("btAd");
        assertTrue(SkinManager.instance.isSkinUnlocked("02"));
        assertEquals("02", SkinManager.instance.currentSkin);
        tap("btLeft");
        tap("btLeft");
        // Two taps left from 02 pass 01 and wrap around to 40.
        assertEquals("40", character.skin);
        assertTrue(find("btBuy").isVisible());
        assertEquals(Touchable.disabled, find("btBuy").getTouchable());
        Rewards.coinCounter.setValue(5000);
        // Stepping away and back shows skin 40 again, so its buy button picks up the 5000 coins.
        tap("btLeft");
        tap("btRight");
        assertEquals(Touchable.enabled, find("btBuy").getTouchable());
        tap("btBuy");
        // Buying 40 costs 4500, so 5000 leaves 500, and the bought skin becomes current.
        assertEquals(500, Rewards.coinCounter.getValue());
        assertEquals("40", SkinManager.instance.currentSkin);
    }

    @Test
    public void coinAndLifeAdsAddWithTheirEffects() {
        tap("btCoinAd");
        // The counter gains 1000 coins at once while the label catches up within 0.6 s; lives
        // instead count up on screen, reaching 6 at 0.2 s, 8 at 1 s and 10 at 2 s.
        assertEquals(3000, Rewards.coinCounter.getValue());
        device.Run(0.6f);
        assertEquals("3000", text("bar_coin", "lb"));
        tap("btLifeAd");
        device.Run(0.2f);
        assertEquals("6", text("bar_life", "lb"));
        device.Run(0.8f);
        assertEquals("8", text("bar_life", "lb"));
        device.Run(1);
        assertEquals("10", text("bar_life", "lb"));
    }

    @Test
    public void menuButtonsPingWhileThereIsSomethingToGet() {
        device.Run(0.3f);
        // A button grows while it has something to give: the wheel while a spin is left, the gift
        // only at eight videos, and skins once a new skin is unlocked.
        assertTrue(find("btWheel").getScaleX() > 1);
        assertEquals(1, find("btGift").getScaleX(), 0);
        SpinStock.instance.spend();
        Rewards.videoCounter.setValue(8);
        SkinManager.instance.unlockSkin("05");
        device.Run(0.3f);
        assertEquals(1, find("btWheel").getScaleX(), 0);
        assertTrue(find("btGift").getScaleX() > 1);
        assertTrue(find("btSkin").getScaleX() > 1);
    }

    @Test
    public void withNoLifeLeftPlayOpensTheLifePopup() {
        Rewards.lifeCounter.setValue(0);
        tap("btPlay");
        // With no lives, Play opens a popup; lbNo closes it, and the ad in that popup brings the
        // lives back to 5 after 2.5 s.
        assertFalse(top() instanceof StartScreen);
        tap("lbNo");
        assertTrue(top() instanceof StartScreen);
        tap("btPlay");
        tap("btAd");
        device.Run(2.5f);
        assertEquals(5, Rewards.lifeCounter.getValue());
        assertEquals("5", text("bar_life", "lb"));
    }

    @Test
    public void playHidesTheMenuAndStartsTheLevel() {
        tap("btPlay");
        device.Run(1);
        assertTrue(top() instanceof GameScreen);
        assertEquals("Level 1", text("grLevel", "lv"));
    }

    @Test
    public void aVideoThatIsNotReadyIsTold() {
        ((AdmobMediator) device.launcher.bridge.ads.delegate).rewardeds = null;
        tap("btCoinAd");
        assertTrue(top() instanceof DialogScreen);
        assertEquals("The video is not ready yet", top().FindILabel("lb").<Label>GetActor().getText().toString());
        device.Run(1.5f);
        assertTrue(top() instanceof DialogScreen);
        device.Run(1);
        assertTrue(top() instanceof StartScreen);
        assertEquals(2000, Rewards.coinCounter.getValue());
    }

    @Test
    public void aLanguageChangeRefreshesTheTexts() {
        Language.i.SetCode("es");
        // Switching to es relabels the texts at once, while the coin count stays 2000.
        assertEquals("Jugar", text("btPlay", "lb"));
        assertEquals("Nivel 1", text("main", "lb"));
        assertEquals("2000", text("bar_coin", "lb"));
        Language.i.SetCode("en");
    }
}
