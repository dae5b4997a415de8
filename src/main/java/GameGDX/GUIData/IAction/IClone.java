package GameGDX.GUIData.IAction;

import GameGDX.GUIData.IChild.IActor;
import GameGDX.GUIData.IGroup;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.Pool;

/** Adds a new copy of the child "child" to its group: the node's own, or the nearest above. */
public class IClone extends IAction {
    private final String child;

    public IClone(JsonValue data) {
        super(data);
        child = data.getString("child");
    }

    @Override
    public Action Get(IActor iActor) {
        return Actions.run(() -> {
            // Climbs from the node itself until a group holds a child of that name; the group is
            // found when the step runs, not when it is built.
            IActor group = iActor;
            while (!(group instanceof IGroup) || ((IGroup) group).GetIChild(child) == null) group = group.GetIParent();
            ((IGroup) group).Clone(child);
        });
    }

    /** Empties a pool of copies. */
    public static void ClearPool(Pool<?> pool) {
        pool.clear();
    }
}
