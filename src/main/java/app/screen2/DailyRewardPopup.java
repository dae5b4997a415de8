/*
 * Builds the daily reward popup for a day from 1 to 7. Six day cells are filled from a fixed
 * reward table, and the seventh gets a combo of three rewards. When the popup is built, the
 * current day is highlighted and its reward granted, and earlier days are marked as checked. The
 * receive button only plays the check animation, shows a description dialog and reveals the back
 * button. show opens the popup only when the daily check finds a new day; onClose becomes the
 * popup's hide callback or is called directly on the same day.
 */
package app.screen2;

import Extend.Spine.GSpine;

import GameGDX.GUIData.IChild.IActor;
import GameGDX.GUIData.IGroup;
import GameGDX.Screens.BaseScreen;
import GameGDX.Screens.Popup;

import app.economy.Rewards;
import app.reward.ComboReward;
import app.reward.DailyChecker;
import app.reward.Reward;
import app.reward.SkinReward;

public class DailyRewardPopup extends Popup {
    public DailyRewardPopup(int day) {
        super("DailyReward");
        overlay.getColor().a = 0.9f;

        ComboReward combo = new ComboReward();
        combo.addReward(new Reward("life", 10));
        combo.addReward(new Reward("coin", 10000));
        combo.addReward(new SkinReward("22"));

        Reward[]    rewards =
            new Reward[] {
                new Reward("coin", 2000),
                new Reward("life", 3),
                new SkinReward("20"),
                new Reward("coin", 4000),
                new Reward("life", 5),
                new SkinReward("21"),
                combo,
            };

        // Cells day1 to day6 sit under the table group and take rewards[0] to rewards[5]; day7
        // sits outside the table.
        for (int i = 1; i <= 6; i++) {
            IGroup  gr = FindIGroup("table").FindIGroup("day" + i);

            gr.FindILabel("lb").ReplaceText(i);
            fillRewardSlot(gr.GetIChild("ward"), rewards[i - 1]);
        }

        {
            IGroup  gr = this.FindIGroup("day7");
            gr.FindILabel("lb").ReplaceText(7);

            fillComboRewards(gr, combo);
        }


        IGroup  dayGroup = FindIGroup("day" + day);
        dayGroup.FindIImage("boder").SetTexture("daily_green");

        // The reward is granted at construction, before the player taps receive; day must be
        // between 1 and 7 for this index.
        Rewards.grantReward(rewards[day - 1]);

        for (int preDay = 1; preDay < day; preDay++) {
            FindIGroup("day" + preDay).RunAction("checked");
        }

        IActor  btBack = FindIActor("btBack");
        btBack.AddClick(this::Hide);
        btBack.GetActor().setVisible(false);

        IActor  btReceive = FindIActor("btReceive");

        btReceive.AddClick(() -> {
            dayGroup.RunAction("check");

            DialogScreen    screen = new DialogScreen(rewards[day - 1].getDescription());
            screen.Show();

            btBack.GetActor().setVisible(true);
            btReceive.Remove();
        });
    }

    public static void show(Runnable onClose) {
        DailyChecker.checkDaily((day) -> {
            BaseScreen  popup = new DailyRewardPopup(day);
            popup.hideDone = onClose;
            popup.Show();
        }, onClose);
    }

    public final void fillComboRewards(IGroup gr, ComboReward comboReward) {
        gr.FindILabel("lb").SetText("Day 7");

        // Needs at least three rewards in the combo, one for each of the slots ward0 to ward2.
        for (int i = 0; i < 3; i++) {
            fillRewardSlot(gr.GetIChild("ward" + i), comboReward.rewards.get(i));
        }
    }

    public final void fillRewardSlot(IActor slot, Reward reward) {
        // Skin slots are Spine actors that show the skin; other slots are groups whose label shows
        // the amount, e.g. +2000.
        if (reward instanceof SkinReward) {
            GSpine  ava = (GSpine) slot.GetActor();
            ava.SetSkin(reward.name);
        } else {
            IGroup  gr = (IGroup) slot;
            gr.FindILabel("lb").SetText("+" + reward.amount);
        }

    }
}
