package GameGDX.GUIData.IAction;

import GameGDX.GUIData.IChild.IActor;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.JsonValue;

/** One step of a layout's action: it gives the scene2d action that does it for a node. */
public abstract class IAction {
    public String name;
    public IMultiAction parent;

    public IAction(JsonValue data) {
        // Null data gives the empty name, so lookups by name never meet null.
        name = data == null ? "" : data.getString("name", "");
    }

    public abstract Action Get(IActor iActor);

    /** The step the data names with "do". */
    public static IAction New(JsonValue data) {
        // A "do" field is required; getString throws when it is missing.
        switch (data.getString("do")) {
            case "sequence":
            case "parallel":
            case "repeat":
                return new IMultiAction(data);
            case "run":
                return new IRunAction(data);
            case "rotate":
                return new IRotate(data);
            case "clone":
                return new IClone(data);
            default:
                return new ISimpleAction(data);
        }
    }

    /** The Interpolation of that name, linear when none is given. */
    public static Interpolation Interp(JsonValue data) {
        try {
            // The name is read as a public static field of Interpolation, such as "linear"; an
            // unknown name throws.
            return (Interpolation) Interpolation.class.getField(data.getString("interp", "linear")).get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
