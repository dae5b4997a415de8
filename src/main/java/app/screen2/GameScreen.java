/*
 * Wraps the in-game HUD. It tells the analytics tracker when the game is hidden or shown, swaps
 * the player skin, binds hold-to-repeat buttons and a jump button, and updates the lives, level
 * and life labels.
 */
package app.screen2;

import Extend.Spine.GSpine;

import GameGDX.GUIData.IChild.Component;
import GameGDX.GUIData.IChild.IActor;
import GameGDX.GUIData.IGroup;
import GameGDX.GUIData.ILabel;
import GameGDX.Ref;
import GameGDX.Screens.Screen;

import tracking.AnalyticsTracker;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class GameScreen extends Screen {

    public GameScreen() {
        super("Game");
    }

    @Override
    public void OnHide() {
        AnalyticsTracker.instance.setGameHidden(true);
    }

    @Override
    public void OnShow() {
        AnalyticsTracker.instance.setGameHidden(false);
    }

    public void SetSkin(String skin) {
        // The skin goes to the ava child inside player/box, which must be a Spine actor.
        IGroup  gr = FindIGroup("player").FindIGroup("box");
        ((GSpine)gr.GetChild("ava")).SetSkin(skin);
    }

    public void bindTouch(String key, final java.lang.Runnable update) {
        final IActor bt = FindIActor(key);

        // The pressed flag is shared by the listener and the per-frame component. It follows
        // pointer enter and exit rather than touchDown and touchUp, so update runs every frame
        // while the pointer is over the button.
        final Ref<Boolean> isPressed = new Ref<>(Boolean.FALSE);
        ClickListener listener = new ClickListener() {
            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                bt.RunAction("touchDown0");
                isPressed.Set(true);
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                bt.RunAction("touchUp0");
                isPressed.Set(false);
            }
        };
        bt.GetActor().addListener(listener);

        // Repeats the action every frame while pressed
        bt.AddComponent("update", new Component() {
            @Override
            public void Update(float dt) {
                if (isPressed.Get()) {
                    update.run();
                }
            }
        });
    }

    public void bindJump(java.lang.Runnable run) {
        Actor bt = FindActor("btJump");
        bt.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                run.run();
                return true;
            }
        });
    }

    public void updateLives(int number) {
        IGroup  gr = FindIGroup("player");

        // Shows hearts 1 to number and clears any running actions, such as an earlier flick.
        for (int i = 1; i <= 3; i++) {
            Actor life = gr.GetChild("life" + i);
            life.setVisible(i <= number);
            life.clearActions();
        }

        // Also flicks the heart after the last shown one: with number 1, heart 2 is made visible
        // and flicks; with 0 heart 1 flicks; with 3 or more nothing flicks.
        number = number + 1;

        if (number >= 1 && number <= 3) {
            gr.GetChild("life" + number).setVisible(true);
            gr.GetIChild("life" + number).RunAction("flick");
        }
    }

    public void updateLevel(int level) {
        IGroup  gr = FindIGroup("grLevel");
        gr.FindILabel("lv").ReplaceText(level);
    }

    public void updateLifeLabel(int value) {
        IGroup  gr = FindIGroup("player").FindIGroup("life");
        ILabel  lb = (ILabel) gr.GetIChild("lb");
        lb.SetText(value);
    }


}
