/*
 * Keeps stored coin, life and video reward counters and applies rewards to them. grantReward
 * unpacks combos recursively, unlocks skins by name and passes anything else to grantSingle.
 */
package app.economy;

import app.reward.ComboReward;
import app.reward.PrefCounter;
import app.reward.Reward;
import app.reward.SkinReward;

public class Rewards {
    public static PrefCounter coinCounter = new PrefCounter("coin", 2000);
    public static PrefCounter lifeCounter = new PrefCounter("life", 5);
    public static PrefCounter videoCounter = new PrefCounter("video_reward", 0);

    public static void grantSingle(Reward reward) {
        // Any name other than "coin" is added to lives.
        if (reward.name.equals("coin")) {
            coinCounter.add(reward.amount);
        } else {
            lifeCounter.add(reward.amount);
        }
    }

    public static void grantReward(Reward reward) {
        if (reward instanceof ComboReward) {
            ComboReward combo = (ComboReward) reward;
            for (Reward item : combo.rewards) {
                grantReward(item);
            }
        } else if (reward instanceof SkinReward) {
            SkinReward skinReward = (SkinReward) reward;
            SkinManager.instance.unlockSkin(skinReward.name);
        } else {
            grantSingle(reward);
        }
    }
}
