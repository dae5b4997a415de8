/*
 * Drives the menu popups from the start screen: level select paging, skin preview and purchase,
 * the wheel, gifts, the daily reward and the language setting. Each test taps buttons by name
 * through GameTest, lets animations play out with device.Run, and then checks the screen on top,
 * the counters in Rewards and SkinManager, or texture file names.
 */
package app.screen2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Extend.Spine.GSpine;

import GameGDX.GDX;
import GameGDX.GUIData.IGroup;
import GameGDX.Language;

import app.GameTest;
import app.economy.Rewards;
import app.economy.SkinManager;
import app.reward.SpinStock;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.junit.Test;

import java.util.List;

public class MenusTest extends GameTest {
    static String texture(Image image) {
        return ((TextureRegionDrawable) image.getDrawable()).getRegion().getTexture().toString();
    }

    @Test
    public void levelSelectPagesThroughTheLevels() {
        GDX.SetPrefInteger("level", 3);
        tap("btLevel");
        LevelSelectScreen screen = (LevelSelectScreen) top();
        List<IGroup> pages = screen.FindIGroup("page").GetChildren();
        assertEquals(5, pages.size());
        IGroup first = pages.get(0).GetIChild(0) instanceof IGroup ? (IGroup) pages.get(0).GetIChild(0) : null;
        // With level 3 stored, the first cell reads 1 and is open, while the fourth cell shows its
        // lock.
        assertEquals("1", first.FindILabel("lv").<Label>GetActor().getText().toString());
        assertFalse(first.FindChild("lock").isVisible());
        assertTrue(((IGroup) pages.get(0).GetIChild(3)).FindChild("lock").isVisible());
        // Going back from the first page stays at 0, and six taps forward stop at 4, the last of
        // the five pages.
        tap("btPre");
        assertEquals(0, screen.pageIndex);
        for (int k = 0; k < 6; k++) tap("btNext");
        assertEquals(4, screen.pageIndex);
        // The dot at the current page's index shows dot1.png, so the dots follow the page.
        assertTrue(texture(screen.FindITable("dot").GetIChild(4).GetActor()).endsWith("dot1.png"));
        // A swipe to the right turns back a page, and the buttons go on from there.
        device.Swipe(find("page"), 400);
        device.Run(0.5f);
        assertTrue(texture(screen.FindITable("dot").GetIChild(3).GetActor()).endsWith("dot1.png"));
        tap("btPre");
        assertEquals(2, screen.pageIndex);
        tap("btBack");
        assertTrue(top() instanceof StartScreen);
    }

    @Test
    public void skinsArePreviewedSelectedGotAndBought() {
        SkinManager.instance.unlockSkin("03");
        tap("btSkin");
        SkinPopup popup = (SkinPopup) top();
        IGroup basic = popup.FindIGroup("scroll1").FindITable("table");
        // Owned skins come first.
        assertEquals("03", ((GSpine) ((IGroup) basic.GetIChild(0)).GetChild("skin")).skin);
        assertTrue(((IGroup) basic.GetIChild(0)).FindChild("noti").isVisible());
        device.Tap(basic.GetIChild(0).GetActor());
        assertEquals("03", popup.preview.skin);
        assertFalse(((IGroup) basic.GetIChild(0)).FindChild("noti").isVisible());
        tap("btSelect");
        assertEquals("03", SkinManager.instance.currentSkin);
        // The third basic cell holds a skin that is not owned yet; btGet unlocks whatever the
        // preview shows and then offers btSelect.
        device.Tap(basic.GetIChild(2).GetActor());
        String locked = popup.preview.skin;
        tap("btGet");
        assertTrue(SkinManager.instance.isSkinUnlocked(locked));
        assertTrue(find("btSelect").isVisible());
        tap("bt2");
        IGroup advanced = popup.FindIGroup("scroll2").FindITable("table");
        assertTrue(advanced.GetActor().isVisible());
        device.Tap(advanced.GetIChild(0).GetActor());
        // With the starting coins, the first advanced skin can't be bought, so btBuy takes no
        // touches.
        assertEquals(Touchable.disabled, find("btBuy").getTouchable());
        Rewards.coinCounter.setValue(4500);
        device.Tap(advanced.GetIChild(1).GetActor());
        tap("btBuy");
        assertEquals(0, Rewards.coinCounter.getValue());
        // The second advanced skin, 16, costs all 4500 coins, so the counter ends at 0.
        assertTrue(SkinManager.instance.isSkinUnlocked("16"));
        tap("btBack");
        device.Run(0.3f);
        // The start screen character still wears 03, the skin picked with btSelect, and not the
        // one just bought.
        assertEquals("03", ((GSpine) find("char")).skin);
    }

    @Test
    public void theWheelPaysWhatItStopsOn() {
        tap("btWheel");
        int coins = Rewards.coinCounter.getValue(), lives = Rewards.lifeCounter.getValue();
        tap("btSpin");
        // The one free spin is used up as soon as the wheel starts; 11 s covers the spin and the
        // opening of the reward popup.
        assertFalse(SpinStock.instance.hasSpins());
        device.Run(11);
        RewardPopup reward = (RewardPopup) top();
        assertTrue(coins != Rewards.coinCounter.getValue() || lives != Rewards.lifeCounter.getValue()
                || reward.skinGroup.GetActor().isVisible());
        if (!reward.skinGroup.GetActor().isVisible()) {
            boolean coin = reward.coinGroup.GetActor().isVisible();
            int before = coin ? Rewards.coinCounter.getValue() : Rewards.lifeCounter.getValue();
            // won is the payout, read back from the counter: if coins go from 2000 to 2100, won is
            // 100, btX2 brings the count to 2200, and the label must show 200.
            int won = before - (coin ? coins : lives);
            device.Tap((coin ? reward.coinGroup : reward.lifeGroup).GetChild("btX2"));
            device.Run(0.5f);
            assertEquals(before + won, coin ? Rewards.coinCounter.getValue() : Rewards.lifeCounter.getValue());
            assertTrue(top().FindILabel("lb").<Label>GetActor().getText().toString().contains("" + won * 2));
        }
    }

    @Test
    public void withNoSpinLeftTheWheelCountsDownAndAnAdGivesOne() {
        SpinStock.instance.spend();
        tap("btWheel");
        // With the spin spent, btAd replaces btSpin, and one second later the countdown label
        // reads 00:00:5 followed by one more digit.
        assertFalse(find("btSpin").isVisible());
        assertTrue(find("btAd").isVisible());
        device.Run(1);
        assertTrue(text("", "lbTime").contains("00:00:5"));
        tap("btAd");
        device.Run(11);
        assertTrue(top() instanceof RewardPopup);
    }

    @Test
    public void giftsAreClaimedWithEightVideos() {
        Rewards.videoCounter.setValue(8);
        tap("btGift");
        GiftRewardPopup gift = (GiftRewardPopup) top();
        // The third gift slot is skin 13, and eight counted videos fill its bar to 8/8.
        IGroup slot = (IGroup) gift.FindITable("table").GetIChild(2);
        assertEquals("13", ((GSpine) slot.FindChild("skin")).skin);
        assertEquals("8/8", slot.FindILabel("lb").<Label>GetActor().getText().toString());
        device.Run(0.5f);
        device.Tap(slot.GetChild("btGet"));
        device.Run(0.3f);
        assertTrue(SkinManager.instance.isSkinUnlocked("13"));
        // Claiming spends all eight videos, so the counter drops to 0 and the label to 0/8 while a
        // dialog is shown.
        assertEquals(0, Rewards.videoCounter.getValue());
        assertTrue(top() instanceof DialogScreen);
        assertEquals("0/8", slot.FindILabel("lb").<Label>GetActor().getText().toString());
    }

    @Test
    public void theDailyRewardComesOnceADay() {
        int[] closed = {0};
        // closed counts how often the close callback runs; the lambda changes it through a
        // one-element array.
        DailyRewardPopup.show(() -> closed[0]++);
        device.Run(0.5f);
        DailyRewardPopup daily = (DailyRewardPopup) top();
        // Coins already read 4000 before btReceive is tapped, and day one's border is green.
        assertEquals(4000, Rewards.coinCounter.getValue());
        assertTrue(texture(daily.FindIGroup("day1").FindIImage("boder").GetActor()).endsWith("daily_green.png"));
        tap("btReceive");
        assertTrue(top() instanceof DialogScreen);
        device.Run(2.5f);
        tap("btBack");
        assertEquals(1, closed[0]);
        DailyRewardPopup.show(() -> closed[0]++);
        // A second show on the same day calls back at once, without any Run, so the count reaches
        // 2 right away.
        assertEquals(2, closed[0]);
    }

    @Test
    public void settingsSwitchTheLanguage() {
        tap("btSetting");
        // Opened from the menu, settings show btClose but no btHome.
        assertFalse(find("btHome").isVisible());
        assertTrue(find("btClose").isVisible());
        tap("right");
        assertEquals("es", Language.GetCode());
        assertTrue(texture(find("flag")).endsWith("i_es.png"));
        tap("left");
        assertEquals("en", Language.GetCode());
        tap("btClose");
        assertTrue(top() instanceof StartScreen);
    }
}
