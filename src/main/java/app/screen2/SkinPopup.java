/*
 * Skin shop popup listing basic and advanced skins in two tabbed tables, with a preview of the
 * skin last clicked. Each row is bound to a skin name, unlocked skins first, and stored in
 * skinGroups, which later lookups use to restyle rows. The preview actor's name holds the selected
 * skin and is read by the buy, equip and unlock paths. Selecting a row decides which of the get,
 * select or buy buttons shows. Buying, equipping and viewing update SkinManager and refresh the
 * new-skin badges on the tab buttons.
 */
package app.screen2;

import Extend.Spine.GSpine;

import GameGDX.GUIData.IChild.IActor;
import GameGDX.GUIData.IGroup;
import GameGDX.GUIData.ITable;
import GameGDX.Screens.BaseScreen;
import GameGDX.Screens.Popup;

import app.economy.Rewards;
import app.economy.SkinManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkinPopup extends Popup {
    public GSpine preview;
    /**
     * Filled by populateTable; a second row for the same name replaces the first in this map.
     */
    public Map<String, IGroup> skinGroups = new HashMap<String, IGroup>();

    public SkinPopup() {
        super("Skin");
        overlay.getColor().a = 0.8f;
        AddClick("btBack", this::Hide);
        preview = (GSpine) FindActor("skin");

        ITable table2 = FindIGroup("tab").FindIGroup("tabs").FindIGroup("scroll2").FindITable("table");
        ITable table1 = FindIGroup("tab").FindIGroup("tabs").FindIGroup("scroll1").FindITable("table");

        // Rows must be populated before the current skin is selected below, because selectItem
        // needs its row from skinGroups.
        populateTable(table2, sortOwnedFirst(SkinManager.instance.advancedSkins));
        populateTable(table1, sortOwnedFirst(SkinManager.instance.basicSkins));

        AddClick("btBuy", () -> buySelected());
        AddClick("btSelect", () -> equipSelected());

        String currentSkinName = SkinManager.instance.currentSkin;
        IGroup igroup = skinGroups.get(currentSkinName);
        selectItem(currentSkinName, igroup);
        updateTabNotifications();
    }

    /**
     * Selects the row, marks the skin as seen in SkinManager, hides the row's badge, then recounts
     * the tab badges from SkinManager's new-skin lists.
     */
    private void onItemClicked(String skinName, IGroup igroup) {
        selectItem(skinName, igroup);
        SkinManager.instance.markSkinSeen(skinName);
        IActor noti = igroup.GetIChild("noti");
        noti.RunAction("off");
        updateTabNotifications();
    }

    /**
     * Resets the buttons so only select remains, charges the preview skin's price, then unlocks
     * it.
     */
    private void buySelected() {
        hideButtons();

        FindActor("btSelect").setVisible(true);

        String skinName = preview.getName();
        int skinPrice = SkinManager.instance.getSkinPrice(skinName);

        Rewards.coinCounter.add(-skinPrice);
        unlockSkin(preview.getName());
    }

    /**
     * Unmarks the previously equipped row before changing currentSkin; afterwards the preview skin
     * equals currentSkin, so selectItem gives its row the "select" style.
     */
    private void equipSelected() {
        String skinName = SkinManager.instance.currentSkin;
        IGroup igroup = skinGroups.get(skinName);
        igroup.RunAction("un_select");
        SkinManager.instance.setCurrentSkin(preview.getName());

        String currentSkinName = SkinManager.instance.currentSkin;
        IGroup igroup2 = skinGroups.get(currentSkinName);
        selectItem(currentSkinName, igroup2);
    }

    public final void hideButtons() {
        FindActor("btGet").setVisible(false);
        FindActor("btSelect").setVisible(false);
        FindActor("btBuy").setVisible(false);
    }

    /**
     * Owned skins are each inserted at index 0, so they end up in reverse input order, while
     * locked ones keep theirs. Example: [a, b, c, d] with b and d owned gives [d, b, a, c].
     */
    public final List<String> sortOwnedFirst(List<String> skins) {
        List<String> sorted = new ArrayList<>();
        for (String skin : skins) {
            if (SkinManager.instance.isSkinUnlocked(skin)) {
                sorted.add(0, skin); // put owned ones at the top
            } else {
                sorted.add(skin);
            }
        }
        return sorted;
    }

    /**
     * Binds the table's existing rows to skins by position: the i-th child gets the i-th skin. The
     * skins list therefore needs at least as many entries as the table has rows, or get throws
     * IndexOutOfBoundsException. The click lambda captures this row's name and group.
     */
    public final void populateTable(ITable table, List<String> skins) {
        int i = 0;
        for (Object child : table.GetChildren()) {
            IGroup litem = (IGroup) child;

            GSpine skinSpine = (GSpine) litem.GetChild("skin");
            String skinName = skins.get(i);
            skinSpine.SetSkin(skinName);
            skinGroups.put(skinName, litem);
            litem.RunAction("un_select");

            if (isUnlocked(skinName)) {
                litem.RunAction("unlock");
            }

            i++;

            BaseScreen.AddClick(litem.GetActor(), () -> onItemClicked(skinName, litem));

            if (SkinManager.instance.isNewSkin(skinName)) {
                litem.GetIChild("noti").RunAction("on");
            }
        }
    }

    public final boolean isUnlocked(String skinName) {
        return SkinManager.instance.isSkinUnlocked(skinName);
    }

    /**
     * clearSelection must run before showItemButtons, because showItemButtons moves the preview
     * name to the new skin. The equipped skin's row gets "select"; any other row gets "cover".
     */
    public final void selectItem(String skinName, IGroup igroup) {
        clearSelection();
        if (skinName.equals(SkinManager.instance.currentSkin)) {
            igroup.RunAction("select");
        } else
            igroup.RunAction("cover");

        showItemButtons(skinName, isUnlocked(skinName));
    }

    /**
     * Unlocks the previewed skin without charging coins and leaves only the select button visible.
     */
    public void showSelectButton() {
        hideButtons();
        FindActor("btSelect").setVisible(true);

        unlockSkin(preview.getName());
    }

    /**
     * Example: two new advanced skins and no basic ones turn bt2's badge on and bt1's badge off.
     */
    public void updateTabNotifications() {
        int advCount = SkinManager.instance.newAdvancedSkins.size();
        int basicCount = SkinManager.instance.newBasicSkins.size();

        IGroup bt2Group = (IGroup) FindIGroup("tab").FindIGroup("buttons").GetIChild("bt2");
        IGroup bt1Group = (IGroup) FindIGroup("tab").FindIGroup("buttons").GetIChild("bt1");


        IActor noti2 = bt2Group.GetIChild("noti");
        IActor noti1 = bt1Group.GetIChild("noti");

        noti2.RunAction(advCount > 0 ? "on" : "off");
        noti1.RunAction(basicCount > 0 ? "on" : "off");
    }

    /**
     * The button is made visible in both cases; only its style action differs.
     */
    public final void setButtonState(IActor button, boolean enabled) {
        button.GetActor().setVisible(true);
        if (enabled) {
            button.RunAction("visible");
        }
        else
        {
            button.RunAction("disable");
        }
    }

    /**
     * An unlocked skin offers select, and a locked basic skin offers get. Any other skin shows buy
     * with its price, styled "visible" only when coins reach the price; for example, a price of
     * 500 with 300 coins gives "disable".
     */
    public final void showItemButtons(String skinName, boolean isUnlocked) {
        preview.setName(skinName);
        preview.SetSkin(skinName);
        hideButtons();
        if (isUnlocked) {
            FindActor("btSelect").setVisible(true);
        } else if (SkinManager.instance.basicSkins.contains(skinName)) {
            setButtonState(FindIActor("btGet"), true);
        } else {
            int skinPrice = SkinManager.instance.getSkinPrice(skinName);

            boolean enough = Rewards.coinCounter.atLeast(skinPrice);
            IGroup buyButton = (IGroup) FindIActor("btBuy");
            buyButton.FindILabel("lb").SetText(skinPrice);

            setButtonState(buyButton, enough);
        }
    }

    /**
     * Returns early when the preview name matches no row, as on the first selection. The equipped
     * row keeps its selected look.
     */
    public final void clearSelection() {
        IGroup currentItem = skinGroups.get(preview.getName());
        if (currentItem == null) return;

        if (!preview.getName().equals(SkinManager.instance.currentSkin)) {
            currentItem.RunAction("un_select");
        }
    }

    /**
     * Both callers pass the preview's own name, so the SkinManager unlock and the row found by
     * preview name are the same skin.
     */
    public final void unlockSkin(String skinName) {
        SkinManager.instance.unlockSkin(skinName);

        IGroup item = skinGroups.get(preview.getName());
        item.RunAction("unlock");
        updateTabNotifications();
    }
}
