package GameGDX.GUIData;

import GameGDX.GDX;
import GameGDX.GUIData.IChild.IActor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.JsonValue;

import java.util.List;

/**
 * A group that lays its children out in rows of "cols" cells of "cellW" by "cellH", from the top
 * left.
 */
public class ITable extends IGroup {
    public ITable(JsonValue data, IGroup parent) {
        super(data, parent);
        // cols must not be 0, or k % cols divides by zero.
        int cols = data.getInt("cols", 1);
        float cellW = data.getFloat("cellW", 100), cellH = data.getFloat("cellH", 100);
        float h = data.getFloat("h", 0);
        for (int k = 0; k < children.size(); k++) {
            IActor child = children.get(k);
            // Centres, with y counting down from h: with cols 2, cells 100 and h 300, child 3 sits
            // at (150, 150).
            child.iPos.Set(new com.badlogic.gdx.math.Vector2((k % cols + 0.5f) * cellW, h - (k / cols + 0.5f) * cellH));
        }
    }

    /** Runs for each child, as the type the runnable takes. */
    @SuppressWarnings("unchecked")
    public <T extends IActor> void ForIChild(GDX.Runnable<T> runnable) {
        // The cast is unchecked; a child of another type fails inside the runnable.
        for (IActor child : this.<IActor>GetChildren()) runnable.Run((T) child);
    }

    /** Builds each listed node again. */
    public static void RefreshAll(List<IActor> items) {
        for (IActor item : items) item.Refresh();
    }
}
