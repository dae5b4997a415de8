/*
 * Builds a paged level picker. Pages come from the page group, dots mark the current page, and
 * levels are numbered from 1 upward across all pages in page order. Only levels up to
 * unlockedLevels get a label, a hidden lock and a click. A click hides the screen and fires
 * onSelect with the level once hiding completes. The previous and next buttons step pageIndex,
 * clamped to the page range.
 */
package app.screen2;

import Extend.PagedScroll.PagedScroll;

import GameGDX.GDX;
import GameGDX.GUIData.IChild.IActor;
import GameGDX.GUIData.IGroup;
import GameGDX.GUIData.IImage;
import GameGDX.GUIData.ITable;
import GameGDX.Screens.Screen;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.List;

public class LevelSelectScreen extends Screen {
    public GDX.Runnable<Integer> onSelect;

    public int unlockedLevels;

    public int pageIndex = 0;

    public LevelSelectScreen(int unlocked) {
        super("Level2");

        unlockedLevels = unlocked;

        final List<IImage>  dots = this.FindITable("dot").GetChildren();
        final List<ITable> pages = this.FindIGroup("page").GetChildren();
        final List<Actor>    pageActors = new ArrayList<>();
        for (IActor page : pages) pageActors.add(page.GetActor());
        final int pagesCount = pages.size();

        // Paged Scroll
        PagedScroll scroll = (PagedScroll) this.FindActor("page");
        // Keeps pageIndex in step with the page shown, so the buttons step from wherever scrolling
        // stopped; only that page's dot gets dot1, and there must be a dot for each page.
        scroll.setOnScroll(page -> {
            int index = pageActors.indexOf(page);
            pageIndex = index;

            for (IImage dot : dots) {
                dot.SetTexture("dot0");
            }
            dots.get(index).SetTexture("dot1");
        });
        scroll.scrollTo(pageActors.get(0));

        // Control page turning
        {
            AddClick("btPre", () -> prevPage(pages, scroll));
            AddClick("btNext", () -> nextPage(pagesCount, pages, scroll));
        }

        // Register click
        {
            List<IGroup> levels = new ArrayList<>();

            for (ITable page : pages)
                levels.addAll(page.GetChildren());

            // Example: with 12 cells per page, the first cell on page two is level 13.
            int level = 1;
            for (IGroup levelView : levels) {
                setupLevelButton(level ++, levelView);
            }
        }
    }

    private void fireSelected(int level) {
        onSelect.Run(level);
    }

    private void nextPage(int pagesCount, List<ITable> pages, PagedScroll scroll) {
        pageIndex ++;

        // Clamped at the last page, so next on the final page scrolls to the same page.
        if (pageIndex >= pagesCount)
            pageIndex = pagesCount - 1;

        scroll.scrollTo(pages.get(pageIndex).GetActor());
    }

    private void prevPage(List<ITable> pages, PagedScroll scroll) {
        pageIndex--;

        if (pageIndex < 0)
            pageIndex = 0;

        scroll.scrollTo(pages.get(pageIndex).GetActor());
    }

    public final void setupLevelButton(int level, IGroup levelView) {
        // Can tap
        if (level > unlockedLevels)
            return;

        // Init data
        levelView.FindILabel("lv").SetText(level);

        // Unlocked: hide lock
        levelView.FindChild("lock").setVisible(false);

        // Tap
        AddClick(levelView.GetActor(), () -> selectLevel(level));
    }

    private void selectLevel(int level) {
        Hide();
        // onSelect runs only after hiding finishes, through hideDone.
        hideDone = () -> fireSelected(level);
    }
}
