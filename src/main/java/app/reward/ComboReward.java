/*
 * Bundles several rewards into one, appended in order by addReward; its description is one fixed
 * localized text and is not built from the parts.
 */
package app.reward;

import GameGDX.Language;

import java.util.ArrayList;
import java.util.List;

public class ComboReward extends Reward{

    public List<Reward> rewards = new ArrayList<>();

    @Override
    public String getDescription() {
        return Language.GetContent("reward_combo");
    }

    public void addReward(Reward subReward) {
        rewards.add(subReward);
    }
}
