/*
 * Builds a relative rotation step from layout data. It keeps delta and duration as strings, so
 * code may replace them before the action is built.
 */
package GameGDX.GUIData.IAction;

import GameGDX.GUIData.IChild.IActor;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.JsonValue;

/** Turns the actor by "delta" degrees over "duration" seconds; code may set both. */
public class IRotate extends IAction {
    public String delta, duration;
    private final JsonValue data;

    public IRotate(JsonValue data) {
        super(data);
        this.data = data;
        delta = data.getString("delta", "0");
        duration = data.getString("duration", "0");
    }

    @Override
    public Action Get(IActor iActor) {
        // Both strings are parsed on each call, so a changed field affects only actions built
        // afterwards; a non-numeric value throws NumberFormatException here.
        return Actions.rotateBy(Float.parseFloat(delta), Float.parseFloat(duration), Interp(data));
    }
}
