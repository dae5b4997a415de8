/*
 * Settings popup with a close button and a language picker. Its arrows step through a snapshot of
 * the language codes with wrap-around, and each step passes the new index to Language. The "pause"
 * change callback then refreshes the content and sets the flag texture to "i_" plus the new code.
 */
package app.screen2;

import GameGDX.GUIData.IGroup;
import GameGDX.Language;
import GameGDX.Screens.Popup;

import java.util.ArrayList;
import java.util.List;

public class SettingPopup extends Popup {
    public int index;

    public SettingPopup() {
        super("Setting");
        AddClick("btClose", this::Hide);
        setupLanguage();
    }

    private void updateFlag(IGroup languageBox, Object code) {
        iGroup.RefreshContent();
        languageBox.FindIImage("flag").SetTexture("i_" + code);
    }

    private void prevLanguage(List<String> codes) {
        index--;
        // Stepping left from 0 with three codes wraps to index 2; stepping right from 2 wraps back
        // to 0.
        if (index < 0) index = codes.size() - 1;
        Language.i.SetCode(index);
    }

    private void nextLanguage(List<String> codes) {
        index++;
        if (index > codes.size() - 1) index = 0;
        Language.i.SetCode(index);
    }

    public void setupLanguage() {
        List<String> codes = new ArrayList<>(Language.i.GetCodes());
        // If the current code is missing, index starts at -1; a left press then wraps to the last
        // code and a right press goes to 0.
        index = codes.indexOf(Language.GetCode());
        IGroup language = (IGroup) FindIGroup("line3").GetIChild("box");
        Language.AddChangeCallback("pause", (code) -> updateFlag(language, code));
        language.GetIChild("left").AddClick(() -> prevLanguage(codes));
        language.GetIChild("right").AddClick(() -> nextLanguage(codes));
    }

}
