package Extend.Spine;

import GameGDX.GUIData.IChild.IActor;
import GameGDX.GUIData.IGroup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.JsonValue;

/** A node showing a skeleton: name is the skeleton, skin its skin; Refresh shows them anew. */
public class ISpine extends IActor {
    public String name;
    public String skin;

    public ISpine(JsonValue data, IGroup parent) {
        super(data, parent);
        name = data.getString("skeleton");
        // Skin "01" when none is given.
        skin = data.getString("skin", "01");
    }

    @Override
    protected Actor NewActor() {
        GSpine spine = new GSpine(name, skin);
        // Plays the node's animation looped, or "" when none is given.
        spine.SetAnimation(data.getString("animation", ""), true);
        return spine;
    }
}
