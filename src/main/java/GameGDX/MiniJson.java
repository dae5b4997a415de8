package GameGDX;

import java.util.Map;

/** Plain maps as JSON text. */
public class MiniJson {
    public static String ToJson(Map<String, ?> values) {
        // Goes through Json.ToJsonData, so the output is indented standard JSON.
        return Json.ToJsonData(values);
    }
}
