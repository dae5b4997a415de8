package app.economy;

import GameGDX.GDX;
import GameGDX.GUIData.IChild.Component;
import GameGDX.GUIData.IChild.IActor;
import GameGDX.Scene;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

/**
 * Attaches a per-frame update to an actor that toggles its visibility by whether it overlaps the
 * view rectangle.
 */
public class VisibilityCuller {

    /**
     * Must be set before any culled actor updates; GameController points it at the camera chaser's
     * bounds.
     */
    public static GDX.Func<Rectangle> viewRectProvider;

    public VisibilityCuller(IActor parent) {

        parent.AddComponent("update", new Component() {
            @Override
            public void Update(float delta) {
                updateVisibilityOf(VisibilityCuller.this, parent.GetActor());
            }
        });
    }

    public static void updateVisibilityOf(VisibilityCuller culler, Actor actor) {
        culler.applyVisibility(actor);
    }

    // Hides the actor while its bounding square lies outside the view rectangle.
    public final void applyVisibility(Actor actor) {
        Rectangle view = viewRectProvider.Run();
        Vector2 pos = Scene.GetStagePosition(actor, Align.center);

        // Uses a square sized by the diagonal, so a 100x40 actor is tested as a 108x108 box
        // around its center, which holds it at any rotation.
        float size = Vector2.len(actor.getWidth(), actor.getHeight()) / 2;
        Rectangle objRect = new Rectangle(pos.x - size, pos.y - size, size * 2, size * 2);
        actor.setVisible(objRect.overlaps(view));
    }
}
