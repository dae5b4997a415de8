package app.reward;

import GameGDX.Language;

public class Reward {
    public String   name;
    public int      amount;

    public Reward() {

    }

    /**
     *
     * @param name type of reward (coin, life) or name of skin
     * @param amount amount of reward
     */
    public Reward(String name, int amount) {
        this.name   = name;
        this.amount = amount;
    }

    public String getDescription() {
        // Fills %1 with the amount and %2 with the name in the translated text.
        return Language.GetContent("reward_content").replace("%1", "" + amount).replace("%2", name);
    }

    public void doubleAmount() {
        amount *= 2;
    }
}
