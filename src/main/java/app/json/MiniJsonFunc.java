/*
 * Wraps a raw Map as a GDX.Func; Run passes it to MiniJson.ToJson and returns the map itself, not
 * the call's result.
 */
package app.json;

import GameGDX.GDX;
import GameGDX.MiniJson;

import java.util.Map;

public final class MiniJsonFunc implements GDX.Func {

    public final Map values;

    public MiniJsonFunc(final Map values) {
        this.values = values;
    }

    @Override
    public final Object Run() {
        MiniJson.ToJson(values);
        return values;
    }
}
