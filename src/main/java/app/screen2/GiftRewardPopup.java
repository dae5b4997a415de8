/*
 * Shows one gift slot per table child. Each slot previews a skin from skinIds with looping random
 * animations and has a progress bar fed by the shared video counter. When the counter reaches
 * requiredCount the claim button turns visible. Claiming unlocks that skin, subtracts
 * requiredCount from the counter and shows a dialog. Slots take consecutive skin indexes in table
 * order and flip in one after another.
 */
package app.screen2;

import Extend.Spine.GSpine;

import GameGDX.Actors.ProgressBar;
import GameGDX.GUIData.IChild.IActor;
import GameGDX.GUIData.IGroup;
import GameGDX.Screens.Popup;

import app.economy.Rewards;
import app.economy.SkinManager;
import app.reward.SkinReward;

import com.badlogic.gdx.math.MathUtils;

import java.util.List;

public class GiftRewardPopup extends Popup {
    public String[] skinIds    = new String[]{"11", "12", "13", "14", "15"};
    public final int   requiredCount = 8;
    public int index = 0;

    public GiftRewardPopup() {
        super("GiftReward");
        overlay.getColor().a = 0.9f;

        AddClick("btBack", this::Hide);

        FindITable("table").ForIChild(this::setupGiftSlot);
    }

    private void animateSkin(final GSpine skin) {
        playRandomAnimation(skin);
    }

    private void claimGift(int index, final IActor btGift) {
        SkinManager.instance.unlockSkin(skinIds[index]);
        btGift.RunAction("unlock");
        // Subtracting through add notifies every slot's listener, so all progress bars drop by 8
        // together.
        Rewards.videoCounter.add(-requiredCount);

        SkinReward  r = new SkinReward(skinIds[index]);
        DialogScreen    dialogScreen = new DialogScreen(r.getDescription());
        dialogScreen.Show();
    }

    private void updateProgress(IGroup progress, final IActor btGift, Integer value) {
        ProgressBar bar = (ProgressBar) progress.GetChild("value");
        // Example: value 6 gives a 0.75 fill and the label 6/8.
        bar.SetValue(value * 1f / requiredCount);

        progress
            .FindILabel("lb")
            .SetText(value + "/" + requiredCount);

        if (value >= requiredCount) {
            btGift.RunAction("visible");
        } else {
            btGift.RunAction("disable");
        }
    }

    /**
     * Plays a random animation, switches to the "10 Point" animation after 2 s, and restarts the
     * cycle after 4 to 6 s, so the preview keeps changing.
     */
    public final void playRandomAnimation(final GSpine skin) {
        List<String>    animations = skin.GetAnimationNames();
        skin.SetAnimation(animations.get(MathUtils.random(0, animations.size() - 1)), true);

        Run(() -> {
            skin.SetAnimation("10 Point", true);
        }, 2f);

        Run(() -> {
            animateSkin(skin);
        }, MathUtils.random(4, 6));
    }

    public final void setupGiftSlot(final IGroup slot) {
        // index counts slots in the order ForIChild visits them; the table must hold at most five
        // slots, one per skinIds entry.
        final int skinIndex = index;
        index ++;

        // progress is captured by the counter listener, which fires at once and then on every
        // change; because the key is fixed per index, a later popup replaces this popup's
        // listener.
        final IGroup progress = slot.FindIGroup("progress");
        GSpine skin = (GSpine) slot.FindChild("skin");
        skin.SetSkin(skinIds[skinIndex]);
        playRandomAnimation(skin);

        // CLAIM
        final IActor btGift = slot.GetIChild("btGet");
        btGift.AddClick(() -> claimGift(skinIndex, btGift));
        // UNLOCKED SKIN
        if (SkinManager.instance.isSkinUnlocked(skinIds[skinIndex]))
            btGift.RunAction("unlock");
        // CHECK PROGRESS
        Rewards.videoCounter.addListener("skin" + skinIndex, (value) -> updateProgress(progress, btGift, value));

        slot.RunAction("close");
        // Example: slot 3 flips 0.6 s after construction, which staggers the reveal.
        Run(() -> slot.RunAction("flip"), skinIndex * 0.2f);
    }
}
