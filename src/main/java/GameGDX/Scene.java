/*
 * Keeps the stages and one input multiplexer. The constructor makes the interface stage, and each
 * stage added at first also joins the multiplexer after it. Render applies, acts and draws the
 * stages in list order, and Resize updates them all. The static helpers move actor points between
 * local, parent and stage space.
 */
package GameGDX;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import java.util.ArrayList;
import java.util.List;

/**
 * The stages, drawn in order: those added at first behind the interface stage, which takes
 * input first.
 */
public class Scene {
    public static Scene i;
    public static Stage stage;

    public final List<Stage> stages = new ArrayList<>();
    private final InputMultiplexer input = new InputMultiplexer();

    public Scene(int width, int height, Batch batch) {
        i = this;
        // ExtendViewport keeps the whole width by height world in view and extends the world along
        // one axis to fit the screen's shape.
        stage = new Stage(new ExtendViewport(width, height), batch);
        stages.add(stage);
        input.addProcessor(stage);
        Gdx.input.setInputProcessor(input);
    }

    public Stage NewStage(int width, int height) {
        return new Stage(new ExtendViewport(width, height), stage.getBatch());
    }

    public void AddStageAtFirst(String name, Stage added) {
        stages.add(0, added);
        input.addProcessor(added);
        // A stage added after the first resize would keep its old viewport size until the next
        // Resize; true centres its camera.
        added.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
    }

    public void Render(float delta) {
        for (Stage each : stages) {
            // Each stage has its own viewport, so it must be applied before that stage draws.
            each.getViewport().apply();
            each.act(delta);
            each.draw();
        }
    }

    public void Resize(int width, int height) {
        // Only the interface stage recentres its camera; the others keep their camera positions.
        for (Stage each : stages) each.getViewport().update(width, height, each == stage);
    }

    /** The point of the actor at the alignment, in its parent, as a new vector. */
    public static Vector2 GetPosition(Actor actor, int align) {
        return new Vector2(actor.getX(align), actor.getY(align));
    }

    public static Vector2 GetStagePosition(Actor actor, int align) {
        // Example: Align.topRight on a 40 by 20 actor picks local (40, 20) before mapping it to
        // the stage.
        float x = Align.isLeft(align) ? 0 : Align.isRight(align) ? actor.getWidth() : actor.getWidth() / 2;
        float y = Align.isBottom(align) ? 0 : Align.isTop(align) ? actor.getHeight() : actor.getHeight() / 2;
        return actor.localToStageCoordinates(new Vector2(x, y));
    }

    public static Vector2 GetStagePosition(Actor actor) {
        return GetStagePosition(actor, Align.center);
    }

    public static Vector2 StageToParent(Actor actor, Vector2 pos) {
        return actor.getParent().stageToLocalCoordinates(new Vector2(pos));
    }
}
