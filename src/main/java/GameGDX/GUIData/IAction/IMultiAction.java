package GameGDX.GUIData.IAction;

import GameGDX.GUIData.IChild.IActor;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Steps run one after another ("sequence", and a named action of a node), together
 * ("parallel") or again and again ("repeat", "count" times, forever without one). A node's
 * acList holds its named actions. Runnables set here answer the "run" steps below.
 */
public class IMultiAction extends IAction {
    public final List<IAction> list = new ArrayList<>();
    private final Map<String, Runnable> iRuns = new HashMap<>();
    private String mode = "sequence";
    private int count = 1;

    /** A node's action list from its "actions" object (name: steps), or one step from its data. */
    public IMultiAction(JsonValue data) {
        // Only a single step gives the name; a list, or a map of named actions, starts with the
        // empty name.
        super(data != null && data.isObject() && data.has("do") ? data : null);
        if (data == null) return;
        if (data.isArray()) {
            for (JsonValue step : data) Add(IAction.New(step));
        } else if (data.has("do")) {
            mode = data.getString("do");
            // A repeat without "count" runs forever (-1); the other modes default to once.
            count = data.getInt("count", mode.equals("repeat") ? -1 : 1);
            for (JsonValue step : data.get("steps")) Add(IAction.New(step));
        } else {
            for (JsonValue named : data) {
                IMultiAction action = new IMultiAction(named);
                // The key in the "actions" object becomes the name that Run and GetIMulti look up.
                action.name = named.name;
                Add(action);
            }
        }
    }

    private void Add(IAction action) {
        action.parent = this;
        list.add(action);
    }

    @Override
    public Action Get(IActor iActor) {
        Action action;
        // Any mode but "parallel" builds a sequence, so a repeat's steps run in order.
        if (mode.equals("parallel")) {
            ParallelAction parallel = new ParallelAction();
            for (IAction step : list) parallel.addAction(step.Get(iActor));
            action = parallel;
        } else {
            SequenceAction sequence = new SequenceAction();
            for (IAction step : list) sequence.addAction(step.Get(iActor));
            action = sequence;
        }
        // Any negative count means forever; a count of 1 gives the action unwrapped.
        if (count < 0) return Actions.forever(action);
        return count == 1 ? action : Actions.repeat(count, action);
    }

    /**
     * Starts the named action on the node, after running what is set under that name. Steps that
     * take no time are done at once, up to the first that does.
     */
    public void Run(String name, IActor iActor) {
        Runnable runnable = iRuns.get(name);
        if (runnable != null) runnable.run();
        IMultiAction named = GetIMulti(name);
        if (named == null) return;
        Action action = named.Get(iActor);
        iActor.GetActor().addAction(action);
        // Each act(0) does the steps that take no time, for at most 20 passes; whatever remains
        // runs with the actor.
        for (int k = 0; k < 20 && !action.act(0); k++) ;
    }

    /** Does all the steps at once, as far as they take no time. */
    public void RunNow(IActor iActor) {
        Action action = Get(iActor);
        // The action is set on the actor but not added to it, so only its zero-time steps run and
        // anything timed never finishes; the loop stops after 1000 passes.
        action.setActor(iActor.GetActor());
        for (int k = 0; k < 1000 && !action.act(0); k++) ;
    }

    public IMultiAction GetIMulti(String name) {
        for (IAction action : list)
            if (action instanceof IMultiAction && action.name.equals(name)) return (IMultiAction) action;
        return null;
    }

    public void Remove(String name) {
        list.removeIf(action -> action.name.equals(name));
    }

    /** The step of that name and type, anywhere below. */
    @SuppressWarnings("unchecked")
    public <T> T FindIAction(String name, Class<T> type) {
        for (IAction action : list) {
            if (action.name.equals(name) && type.isInstance(action)) return (T) action;
            if (action instanceof IMultiAction) {
                T found = ((IMultiAction) action).FindIAction(name, type);
                if (found != null) return found;
            }
        }
        return null;
    }

    public void SetIRun(String name, Runnable runnable) {
        iRuns.put(name, runnable);
    }

    /** The runnable set under the name here or on an action above. */
    public Runnable FindIRun(String name) {
        Runnable runnable = iRuns.get(name);
        // Climbs the parent links, so a runnable set on an outer action answers every "run" step
        // nested in it.
        if (runnable == null && parent != null) return parent.FindIRun(name);
        return runnable;
    }

    /** Runs each runnable set on an action. */
    public static void RunAll(Map<String, Runnable> runs) {
        for (Runnable runnable : runs.values()) runnable.run();
    }
}
