/*
 * Writes any object as indented standard JSON text through libGDX's Json serializer.
 */
package GameGDX;

import com.badlogic.gdx.utils.JsonWriter;

public class Json {
    public static String ToJsonData(Object object) {
        com.badlogic.gdx.utils.Json json = new com.badlogic.gdx.utils.Json(JsonWriter.OutputType.json);
        return json.prettyPrint(object);
    }
}
