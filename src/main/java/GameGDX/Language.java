package GameGDX;

import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The texts of each language, from the "language" data: a code for each language, under it the
 * texts by key. Change callbacks run when added and, in the order first added, when the
 * language changes.
 */
public class Language {
    public static Language i;
    /**
     * Static, so shared by every instance; insertion order is kept, so callbacks run in
     * first-added order.
     */
    private static final Map<String, GDX.Runnable<?>> callbacks = new LinkedHashMap<>();

    private final JsonValue texts;
    private String code;

    public Language(JsonValue texts) {
        this.texts = texts;
        // Starts on the first language in the data, which must hold at least one.
        code = texts.child.name;
    }

    public static void Init() {
        i = new Language(Assets.GetJson("language"));
    }

    public Collection<String> GetCodes() {
        Collection<String> codes = new ArrayList<>();
        for (JsonValue language : texts) codes.add(language.name);
        return codes;
    }

    public static String GetCode() {
        return i.code;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void SetCode(String code) {
        this.code = code;
        // The code is set first, so callbacks calling GetContent already read the new language.
        for (GDX.Runnable callback : new ArrayList<>(callbacks.values())) callback.Run(code);
    }

    public void SetCode(int index) {
        // An index into the data's order of languages; out of range throws.
        SetCode(new ArrayList<>(GetCodes()).get(index));
    }

    /** Adds the callback under the key, in place of any before, and runs it with the current code. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void AddChangeCallback(String key, GDX.Runnable<?> callback) {
        callbacks.put(key, callback);
        ((GDX.Runnable) callback).Run(i.code);
    }

    /** The text of the key in the current language; the key itself if it has none. */
    public static String GetContent(String key) {
        // SetCode does not check the code; an unknown one fails here.
        return i.texts.get(i.code).getString(key, key);
    }

    /** The text with %1, %2, ... replaced by the arguments. */
    public static String GetContent(String key, Object... args) {
        String text = GetContent(key);
        // Example: "Lv %1 of %2" with 3 and 9 gives "Lv 3 of 9"; %1 also matches the start of %10.
        for (int k = 0; k < args.length; k++) text = text.replace("%" + (k + 1), String.valueOf(args[k]));
        return text;
    }
}
