package app.enemy.ai;

import GameGDX.GUIData.IChild.IActor;

/**
 * An enemy of a level, its actor's user object. It moves as its layout's actions say; a stomp
 * runs its "die" action, and its "finish" run step ends its part.
 */
public class EnemyAI {
    public final IActor actor;
    public Runnable onFinish;

    public EnemyAI(IActor actor) {
        this.actor = actor;
        actor.SetUserObject(this);
        actor.SetRunnable("finish", iActor -> {
            // onFinish may be set after construction; it is read only when "finish" runs.
            if (onFinish != null) onFinish.run();
        });
    }

    public void onStomp() {
        actor.RunAction("die");
    }
}
