/*
 * Turns one layout step, chosen by its "do" key, into a scene2d action for a node. Most cases map
 * onto the Actions factories, using "time" seconds and the "interp" curve. Texture, remove, sound,
 * music and child wrap node or audio calls in a run action that fires when the step is reached.
 */
package GameGDX.GUIData.IAction;

import GameGDX.GAudio;
import GameGDX.GUIData.IChild.IActor;
import GameGDX.GUIData.IGroup;
import GameGDX.GUIData.IImage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelegateAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

/**
 * A single step: delay, visible, alpha, move (centre to x,y), moveBy, scale, rotateTo, color,
 * touchable, texture, remove, stop (ends the actor's other actions), sound, music, or child
 * (runs the action "action" of its own node, or of the node "child" below it, else below the
 * top of its layout).
 */
public class ISimpleAction extends IAction {
    private final JsonValue data;

    public ISimpleAction(JsonValue data) {
        super(data);
        this.data = data;
    }

    @Override
    public Action Get(IActor iActor) {
        // An absent time is 0, so a timed step completes on its first act.
        float time = data.getFloat("time", 0);
        switch (data.getString("do")) {
            case "delay": return Actions.delay(time);
            case "visible": return Actions.visible(data.getBoolean("value"));
            case "alpha": return Actions.alpha(data.getFloat("value"), time, Interp(data));
            // Align.center places the actor's centre at x,y, not its lower-left corner.
            case "move": return Actions.moveToAligned(data.getFloat("x"), data.getFloat("y"), Align.center, time, Interp(data));
            case "moveBy": return Actions.moveBy(data.getFloat("x"), data.getFloat("y"), time, Interp(data));
            // The one value is used for both axes, so scaling stays uniform.
            case "scale": return Actions.scaleTo(data.getFloat("value"), data.getFloat("value"), time, Interp(data));
            case "rotateTo": return Actions.rotateTo(data.getFloat("value"), time, Interp(data));
            case "color": return Actions.color(Color.valueOf(data.getString("value")), time);
            case "touchable": return Actions.touchable(data.getBoolean("value") ? Touchable.enabled : Touchable.disabled);
            // The step needs an IImage node; the cast is only checked when the step runs.
            case "texture": return Actions.run(() -> ((IImage) iActor).SetTexture(data.getString("value")));
            case "remove": return Actions.run(iActor::Remove);
            case "stop": return new Stop();
            case "sound": return Actions.run(() -> GAudio.i.PlaySound(data.getString("value")));
            case "music": return Actions.run(() -> GAudio.i.PlayMusic(data.getString("value")));
            // The target is looked up when the step runs, so a node built after the action was
            // made can still be found.
            case "child": return Actions.run(() -> Find(iActor, data.getString("child", null)).RunAction(data.getString("action")));
            // An unknown "do" fails when the action is built, not when it runs.
            default: throw new IllegalArgumentException("no step " + data.getString("do"));
        }
    }

    private static IActor Find(IActor iActor, String name) {
        if (name == null) return iActor;
        // Only a group searches below itself; a leaf node goes straight to the top of its layout.
        IActor found = iActor instanceof IGroup ? ((IGroup) iActor).FindIChild(name) : null;
        if (found != null) return found;
        while (iActor.GetIParent() != null) iActor = iActor.GetIParent();
        // The climb stops at the node with no parent, which must be an IGroup for this cast.
        return ((IGroup) iActor).FindIChild(name);
    }

    /** Ends the actor's actions but the one it runs in and the components' update. */
    public static class Stop extends Action {
        @Override
        public boolean act(float delta) {
            // Iterates a copy because removeAction changes the actor's action list during the
            // loop.
            for (Action action : new Array<>(actor.getActions()))
                if (!(action instanceof IActor.ComponentUpdate) && !Holds(action, this)) actor.removeAction(action);
            // Returning true ends Stop in the same act that cleared the others.
            return true;
        }

        /**
         * True when the step is the action itself or nested anywhere inside it.
         */
        private static boolean Holds(Action action, Action step) {
            if (action == step) return true;
            // Looks through wrapper actions such as repeat and forever.
            if (action instanceof DelegateAction) return Holds(((DelegateAction) action).getAction(), step);
            // SequenceAction extends ParallelAction, so this branch also searches sequences, such
            // as the named action that holds this Stop.
            if (action instanceof ParallelAction)
                for (Action child : ((ParallelAction) action).getActions()) if (Holds(child, step)) return true;
            return false;
        }
    }
}
