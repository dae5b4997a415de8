package GameGDX;

import java.util.Map;

/** Plain maps as JSON text. */
public class MiniJson {
    public static String _lambda$Init$0(Map<String, ?> values) {
        return Json.ToJsonData(values);
    }
}
