/*
 * Shows a reward popup with three groups: a skin preview, a coin amount and a life amount.
 * showReward picks one group from the reward. A SkinReward goes to the skin view, a reward named
 * "coin" goes to the coin group, and any other name goes to the life group. The doubling button on
 * a currency group runs the caller-set onClaim, so onClaim must be assigned before that button is
 * pressed.
 */
package app.screen2;

import Extend.Spine.GSpine;

import GameGDX.GUIData.IGroup;
import GameGDX.Screens.Popup;

import app.reward.Reward;
import app.reward.SkinReward;

public class RewardPopup extends Popup {

    public IGroup skinGroup;
    public IGroup lifeGroup;
    public IGroup coinGroup;
    public Runnable onClaim;

    public RewardPopup() {
        super("Reward");
        skinGroup = FindIGroup("grSkin");
        lifeGroup = FindIGroup("grLife");
        coinGroup = FindIGroup("grCoin");
        iGroup.RunAction("off");

        skinGroup.GetIChild("btReceive").AddClick(this::Hide);
        AddClick("lbNo", this::Hide);
    }

    private void runClaim() {
        onClaim.run();
    }

    public final void SetSkin(String skin) {
        skinGroup.RunAction("on");
        ((GSpine) skinGroup.FindChild("spine")).SetSkin(skin);
        FindILabel("lbNo").RunAction("disable");
    }

    public final void showReward(Reward reward) {
        if (reward instanceof SkinReward) {
            SetSkin(reward.name);
        } else {
            if (reward.name.equals("coin")) {
                showCurrencyReward(coinGroup, reward.amount);
            } else {
                showCurrencyReward(lifeGroup, reward.amount);
            }
        }
    }

    public final void showCurrencyReward(IGroup group, int amount) {
        group.RunAction("on");
        group.FindILabel("lb").SetText("+" + amount);
        group.GetIChild("btX2").AddClick(() ->runClaim());
    }

    /**
     * Builds the popup through the no-argument constructor first, so the groups are found before
     * showReward uses them.
     */
    public RewardPopup(Reward reward) {
        this();
        showReward(reward);
    }
}
