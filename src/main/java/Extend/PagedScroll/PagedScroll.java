package Extend.PagedScroll;

import GameGDX.GDX;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;

/**
 * A group of pages side by side that shows one page at a time within its bounds; a swipe turns to
 * the next or the previous page.
 */
public class PagedScroll extends Group {
    private GDX.Runnable<Actor> onScroll;
    private Actor page;

    public PagedScroll() {
        addListener(new DragListener() {
            @Override
            public void dragStop(InputEvent event, float x, float y, int pointer) {
                // A drag ending left of where it started goes to the next child, one ending right
                // of it to the previous. With no page yet, indexOf gives -1, so only a drag to the
                // left turns, to the first child.
                int index = getChildren().indexOf(page, true) + (x < getDragStartX() ? 1 : -1);
                // There is no wrapping past either end.
                if (index >= 0 && index < getChildren().size) scrollTo(getChildren().get(index));
            }
        });
    }

    public void setOnScroll(GDX.Runnable<Actor> onScroll) {
        this.onScroll = onScroll;
    }

    /** Slides the pages until this one fills the bounds. */
    public void scrollTo(Actor page) {
        this.page = page;
        // Moves the page's centre to the group's centre: width 400 and a page centre at 600 give
        // -400.
        float offset = getWidth() / 2 - page.getX(com.badlogic.gdx.utils.Align.center);
        for (Actor child : getChildren()) {
            // A second swipe during a slide stops the first, and the new move starts from where
            // each child is now.
            child.clearActions();
            child.addAction(Actions.moveBy(offset, 0, 0.3f));
        }
        if (onScroll != null) onScroll.Run(page);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Flushed before clipping so earlier drawing is not clipped, and again inside so the
        // children are drawn before the clip ends.
        batch.flush();
        if (clipBegin()) {
            super.draw(batch, parentAlpha);
            batch.flush();
            clipEnd();
        }
    }
}
