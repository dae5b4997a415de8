/*
 * Holds the skin catalogue and its preference-backed state: 40 two-digit names, 01–14 basic and
 * 15–40 advanced, a set of "new" skins for each group, and the current skin. Unlock and new flags
 * live under "unlocked_skin_" and "new_skin_" keys. unlockSkin and markSkinSeen report the
 * combined new count to the single onNewCountChanged listener, and setCurrentSkin saves the choice
 * and notifies every keyed skin listener.
 */
package app.economy;

import GameGDX.GDX;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SkinManager {

    /**
     * Set by the constructor, so the most recently built manager wins.
     */
    public static SkinManager instance;

    public List<String> advancedSkins = new ArrayList<>();
    public List<String> basicSkins = new ArrayList<>();

    public HashSet<String> newAdvancedSkins = new HashSet<>();
    public HashSet<String> newBasicSkins = new HashSet<>();

    public String currentSkin = "01";
    public GDX.Runnable<Integer> onNewCountChanged;
    public Map<String, GDX.Runnable<String>> skinListeners = new HashMap<>();

    public SkinManager() {
        instance = this;

        // Names are zero-padded to two digits: 7 becomes "07" and 15 stays "15".
        for (int i = 1; i <= 40; i++) {
            String name = "" + i;
            if(i < 10) name = "0" + i;
            
            if(i <= 14) basicSkins.add(name);
            else advancedSkins.add(name);
        }

        for (String skin : advancedSkins) {
            if (isNewSkin(skin)) newAdvancedSkins.add(skin);
        }
        for (String skin : basicSkins) {
            if (isNewSkin(skin)) newBasicSkins.add(skin);
        }

        // Skin 01 is marked unlocked at each construction, before the saved choice replaces
        // currentSkin, so the default stays owned when another skin is selected.
        GDX.SetPrefBoolean("unlocked_skin_" + currentSkin, true);
        currentSkin = GDX.GetPrefString("skin", currentSkin);
    }

    /**
     * Calls the listener immediately with the current skin, then stores it; a listener under an
     * existing key replaces the old one.
     */
    public void addSkinListener(String key, GDX.Runnable<String> listener){
        listener.Run(currentSkin);
        skinListeners.put(key, listener);
    }

    public void setCurrentSkin(String skinName){
        currentSkin = skinName;
        GDX.SetPrefString("skin", currentSkin);
        for (GDX.Runnable<String> listener : skinListeners.values()) listener.Run(currentSkin);
    }

    public void unlockSkin(String skinName) {
        GDX.SetPrefBoolean("new_skin_" + skinName, true);
        GDX.SetPrefBoolean("unlocked_skin_" + skinName, true);
        // Any name not in advancedSkins, unknown ones included, goes into the basic new set.
        if (advancedSkins.contains(skinName)) newAdvancedSkins.add(skinName);
        else newBasicSkins.add(skinName);
        if (onNewCountChanged != null) {
            onNewCountChanged.Run(newAdvancedSkins.size() + newBasicSkins.size());
        }
    }

    public int getSkinPrice(String skinName){
        // Fixed price whatever skin is asked for.
        return 4500;
    }

    public List<String> getAllSkins(){
        List<String> skins = new ArrayList<>(basicSkins);
        skins.addAll(advancedSkins);
        return skins;
    }

    public boolean isNewSkin(String skin){
        return GDX.GetPrefBoolean("new_skin_" + skin, false);
    }

    public void markSkinSeen(String skinName) {
        GDX.SetPrefBoolean("new_skin_" + skinName, false);
        if (advancedSkins.contains(skinName)) newAdvancedSkins.remove(skinName);
        else newBasicSkins.remove(skinName);

        if (onNewCountChanged != null) {
            onNewCountChanged.Run(newAdvancedSkins.size() + newBasicSkins.size());
        }
    }

    public boolean isSkinUnlocked(String skin){
        return GDX.GetPrefBoolean("unlocked_skin_" + skin, false);
    }


    /**
     * Only one count listener is kept; a new one replaces the previous and is called at once with
     * the combined count.
     */
    public void setNewCountListener(GDX.Runnable<Integer> listener) {
        this.onNewCountChanged = listener;
        listener.Run(newAdvancedSkins.size() + newBasicSkins.size());
    }
}
