package GameGDX.Screens;

import GameGDX.GUIData.GUIData;
import GameGDX.GUIData.IChild.IActor;
import GameGDX.GUIData.IGroup;
import GameGDX.GUIData.ILabel;
import GameGDX.GUIData.ITable;
import GameGDX.Scene;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * A layout shown on the interface stage. It fades in, then runs OnShowDone and showDone; it fades
 * out, then leaves the stage and runs hideDone.
 */
public class Screen extends BaseScreen {
    public IGroup iGroup;
    public Runnable showDone;

    public Screen(String name) {
        // Takes the interface stage's size at build time; the Scene must exist first.
        setSize(Scene.stage.getWidth(), Scene.stage.getHeight());
        // The named layout must be a group, or the cast fails.
        iGroup = (IGroup) GUIData.i.Get(name);
        addActor(iGroup.GetActor());
    }

    @Override
    public void Show() {
        Scene.stage.addActor(this);
        // OnShow runs once the screen is on the stage.
        OnShow();
        // Set after OnShow, so the fade always starts fully transparent.
        getColor().a = 0;
        addAction(Actions.sequence(Actions.fadeIn(0.2f), Actions.run(() -> {
            OnShowDone();
            if (showDone != null) showDone.run();
        })));
    }

    public void Hide() {
        OnHide();
        addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.run(() -> {
            // Removed before hideDone runs, so hideDone already sees the screen off the stage.
            remove();
            if (hideDone != null) hideDone.run();
        })));
    }

    public void OnShow() {
    }

    public void OnShowDone() {
    }

    public void OnHide() {
    }

    /** Runs the runnable after the delay, while the screen is on the stage. */
    public void Run(Runnable runnable, float delay) {
        // Pauses while the screen is off the stage; actions are not cleared, so it resumes when
        // shown again.
        addAction(Actions.sequence(Actions.delay(delay), Actions.run(runnable)));
    }

    /** Runs a runnable handed back as a result. */
    public void HandleResult(Object result) {
        // Any other result, null included, is ignored.
        if (result instanceof Runnable) ((Runnable) result).run();
    }

    public void AddClick(String name, Runnable onClick) {
        // Searches the whole layout; an unknown name fails on null.
        FindIActor(name).AddClick(onClick);
    }

    public IGroup GetIGroup() {
        return iGroup;
    }

    public IActor FindIActor(String name) {
        return iGroup.FindIChild(name);
    }

    public Actor FindActor(String name) {
        return iGroup.FindChild(name);
    }

    public IGroup FindIGroup(String name) {
        return iGroup.FindIGroup(name);
    }

    public ILabel FindILabel(String name) {
        return iGroup.FindILabel(name);
    }

    public ITable FindITable(String name) {
        return iGroup.FindITable(name);
    }
}
