package GameGDX.GUIData;

import GameGDX.GUIData.IChild.IActor;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The layouts of the loaded packages. A package loaded later stands over an earlier one's layout
 * of the same name while it stays loaded.
 */
public class GUIData {
    public static GUIData i = new GUIData();

    /**
     * Insertion order is load order; lookups go from the last entry back.
     */
    private final LinkedHashMap<String, Map<String, JsonValue>> packages = new LinkedHashMap<>();

    public void AddPackage(String name, Map<String, JsonValue> layouts) {
        // Removing before putting moves a reloaded package to the end, so it again stands over the
        // others; a plain put would keep its old place.
        packages.remove(name);
        packages.put(name, layouts);
    }

    public void RemovePackage(String name) {
        packages.remove(name);
    }

    public JsonValue GetData(String name) {
        List<Map<String, JsonValue>> list = new ArrayList<>(packages.values());
        for (int k = list.size() - 1; k >= 0; k--)
            if (list.get(k).containsKey(name)) return list.get(k).get(name);
        throw new IllegalArgumentException("no layout " + name);
    }

    /** A new node tree of the layout, its actors built but on no stage. */
    public IActor Get(String name) {
        // Works on a copy so the stored layout is never changed; its "name" is replaced by the
        // layout's name.
        JsonValue data = Copy(GetData(name));
        data.remove("name");
        data.addChild("name", new JsonValue(name));
        IActor iActor = New(data, null);
        iActor.Build(null, -1);
        return iActor;
    }

    /** A node of the data's type; a prefab's layout is taken first, the data's fields over it. */
    public static IActor New(JsonValue data, IGroup parent) {
        if (data.has("prefab")) {
            JsonValue merged = Copy(i.GetData(data.getString("prefab")));
            // Each field of the data replaces the prefab's field whole; objects are not merged any
            // deeper.
            for (JsonValue field : data) {
                merged.remove(field.name);
                merged.addChild(field.name, Copy(field));
            }
            data = merged;
        }
        switch (data.getString("type", "actor")) {
            case "group":
            case "paged":
                return new IGroup(data, parent);
            case "table":
                return new ITable(data, parent);
            case "label":
            case "counter":
                return new ILabel(data, parent);
            case "image":
            case "progress":
            case "scroll":
                return new IImage(data, parent);
            case "spine":
                return new Extend.Spine.ISpine(data, parent);
            default:
                return new IActor(data, parent);
        }
    }

    public static JsonValue Copy(JsonValue value) {
        // A deep copy, made by writing to JSON and parsing it back.
        return new JsonReader().parse(value.toJson(JsonWriter.OutputType.json));
    }
}
