/*
 * Reward for a single skin, with amount fixed at 1 and one generic localized description.
 */
package app.reward;

import GameGDX.Language;

public class SkinReward extends Reward{
    public SkinReward(String skinName) {
        super(skinName, 1);
    }

    @Override
    public String getDescription() {
        return Language.GetContent("reward_skin");
    }
}
