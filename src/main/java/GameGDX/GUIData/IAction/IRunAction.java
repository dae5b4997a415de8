package GameGDX.GUIData.IAction;

import GameGDX.GDX;
import GameGDX.GUIData.IChild.IActor;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.JsonValue;

import java.util.HashMap;
import java.util.Map;

/**
 * Calls what goes by its name: a runnable set on the actions above it, else the node's own
 * runnable, else the game's callback added under that name.
 */
public class IRunAction extends IAction {
    private static final Map<String, GDX.Runnable<IActor>> callbacks = new HashMap<>();

    public IRunAction(JsonValue data) {
        super(data);
    }

    @SuppressWarnings("unchecked")
    public static <T extends IActor> void Add(String name, GDX.Runnable<T> callback) {
        // The unchecked cast lets a callback typed for a subclass be stored; calling it with a
        // node of another type fails.
        callbacks.put(name, (GDX.Runnable<IActor>) callback);
    }

    @Override
    public Action Get(IActor iActor) {
        return Actions.run(() -> Call(iActor));
    }

    public void Call(IActor iActor) {
        // The parent is set when this step is added to its action list.
        Runnable runnable = parent.FindIRun(name);
        GDX.Runnable<IActor> own = iActor.GetRunnable(name);
        if (runnable != null) runnable.run();
        else if (own != null) own.Run(iActor);
        else if (callbacks.containsKey(name)) callbacks.get(name).Run(iActor);
    }
}
