/*
 * Drives the lucky wheel popup. The spin button spends a stored spin, and the ad button asks
 * adRequest for a rewarded video; either path only calls onSpin, and the wheel turns when spinTo
 * is called with a sector and an end handler. spinTo sets up and runs the spin action and ticks a
 * sound for each sector passed. When the spin ends it calls the handler and refreshButtons, which
 * shows either the spin button or a countdown together with the ad button.
 */
package app.screen2;

import Extend.TimeUnit;

import GameGDX.Actions.CountAction;
import GameGDX.GAudio;
import GameGDX.GDX;
import GameGDX.GUIData.IAction.IRotate;
import GameGDX.GUIData.IChild.IActor;
import GameGDX.GUIData.ILabel;
import GameGDX.Ref;
import GameGDX.Screens.Popup;

import app.reward.SpinStock;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import tracking.AnalyticsTracker;

public class LuckySpinPopup extends Popup {
    public GDX.Runnable<GDX.Runnable<Boolean>> adRequest;
    public IActor                 adButton;
    public IActor                 spinButton;
    public IActor                 wheel;

    public Runnable               onSpin;

    public float                  sectorAngle = 360f / 10;

    public LuckySpinPopup() {
        super("LuckySpin");

        adButton = FindIActor("btAd");
        spinButton = FindIActor("btSpin");
        wheel = FindIActor("wheel");

        // Close
        AddClick("btBack", this::Hide);

        // Overlay
        overlay.getColor().a = 0.9f;

        // Buttons
        spinButton.AddClick(this::spin);
        adButton.AddClick(this::requestAd);

        // Initialize
        refreshButtons();
    }

    /**
         * @param sectorIndex index of the sector to stop on
         * @param handler called when the spin ends
         */
    public void spinTo(int sectorIndex, Runnable handler) {
        // The target is the sector start plus a random offset that stays 10 degrees from each
        // edge, plus the current rotation reduced below 360. Example: sector 3 with offset 20 at
        // rotation 370 gives 108 + 20 + 10 = 138.
        final float targetAngle =
            (sectorIndex * sectorAngle) + MathUtils.random(10, sectorAngle - 10)
            + normalizeAngle(wheel.GetActor().getRotation());
        int turnCount = MathUtils.random(6, 10);

        // Duration is turnCount minus 0 to 2 seconds, e.g. 8 turns take 6 to 8 s.
        float duration = turnCount + MathUtils.random(-2, 0);

        // The delta is written as text into the action definition: full turns minus the target,
        // e.g. 8 turns and 138 give 2742 degrees.
        wheel
            .acList
            .GetIMulti("spin")
            .FindIAction("rotate", IRotate.class).delta =
            "" + (turnCount * 360 - (int) targetAngle);

        wheel
            .acList
            .GetIMulti("spin")
            .FindIAction("rotate", IRotate.class).duration =
            "" + duration;

        wheel
            .acList
            .GetIMulti("spin")
            .SetIRun("run", () -> onSpinEnd(handler));

        wheel.RunAction("spin");

        trackRotation();
    }

    private void disableSpin() {
        spinButton.RunAction("disable");
    }

    private void spin() {
        // Touch is cut at once so a double tap cannot spend twice; the disabled look follows 0.1 s
        // later.
        spinButton.GetActor().setTouchable(Touchable.disabled);
        Run(this::disableSpin, 0.1f);

        SpinStock.instance.spend();
        onSpin.run();
    }

    private void disableAd() {
        adButton.RunAction("disable");
    }

    private void onAdResult(Boolean requested) {
        // Only a true result uses the ad; false leaves the button as it was.
        if (requested) {
            adButton.GetActor().setTouchable(Touchable.disabled);
            Run(this::disableAd, 0.1f);

            onSpin.run();
        }
    }

    private void requestAd() {
        adRequest.Run(this::onAdResult);
    }

    private void onSpinEnd(Runnable handler) {
        handler.run();
        // Removes the tick action added by trackRotation, which never finishes on its own.
        wheel.GetActor().clearActions();
        refreshButtons();
    }

    public final void refreshButtons() {
        adButton.RunAction("enable");
        spinButton.RunAction("enable");

        ILabel  lbTime = FindILabel("lbTime");

        // After the shared off state, either the spin button is switched on or the countdown label
        // and the ad button are.
        iGroup.RunAction("off");

        SpinStock   stock = SpinStock.instance;
        if (stock.hasSpins()) {
            spinButton.RunAction("on");
        } else {
            // Clearing first drops any earlier countdown; when the new one ends, the sequence
            // calls refreshButtons again to reread the stock.
            lbTime.GetActor().clearActions();
            lbTime.RunAction("on");
            long second = stock.remainingSeconds();

            CountAction ac =
                CountAction.Get((Float val) -> lbTime.ReplaceText(
                    TimeUnit.SecondToHHMMSS(val.longValue()), "%"
                ), second, 0f, second);

            RunnableAction    la = Actions.run(this::refreshButtons);

            lbTime.GetActor().addAction(Actions.sequence(ac, la));

            adButton.RunAction("on");

            // The ad button is shown in both cases but enabled only when a rewarded video is
            // ready.
            if (AnalyticsTracker.instance.isRewardedVideoReady())
                adButton.RunAction("enable");
            else
                adButton.RunAction("disable");
        }
    }

    public final void trackRotation() {
        final Actor wheelA = wheel.GetActor();

        final Ref<Float> prev = new Ref<>(wheelA.getRotation());

        // Plays a tick sound each time the wheel passes a sector
        wheelA.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                // A tick fires when the rotation moves more than one sector from the last mark,
                // and the mark then snaps to a sector boundary; e.g. rotation 80 gives a mark of
                // 72.
                if (Math.abs(wheelA.getRotation() - prev.Get()) > sectorAngle) {
                    GAudio.i.PlaySingleSound("wheel_pap", 0.04f);
                    int sectorWon = (int)(wheelA.getRotation() / sectorAngle);
                    prev.Set(sectorWon * sectorAngle);
                }

                // Returning false keeps the action running every frame until clearActions.
                return false;
            }
        });
    }

    public final float normalizeAngle(float angle) {
        // Drops whole turns and keeps the sign: 750 gives 30 and -400 gives -40.
        int i = (int) (angle / 360f);
        return angle - (i * 360);
    }
}
