package GameGDX.GUIData.IChild;

import Extend.Box2d.IBody;
import Extend.Box2d.IConveyor;
import Extend.Box2d.IJoint.IPrismatic;
import Extend.Box2d.IPlatform;
import Extend.Box2d.IRayCast;
import Extend.Box2d.IWater;

import GameGDX.GAudio;
import GameGDX.GDX;
import GameGDX.GUIData.IAction.IAction;
import GameGDX.GUIData.IAction.IMultiAction;
import GameGDX.GUIData.IGroup;
import GameGDX.Scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One node of a layout: it builds its scene2d actor from its data and keeps what code and data
 * hang on it (params, named actions, components, runnables, clicks, a user object). Its action
 * "init" runs when it is built, "click" when it is clicked, "remove" when it is removed.
 * Rebuilding keeps all that, so a level can be reset to its data; only a node whose "init" runs
 * again drops the components that code added, as that init sets the node going anew.
 */
public class IActor {
    public String prefab;
    public IPos iPos;
    public IMultiAction acList;
    protected String actorName;
    public JsonValue data;
    protected IGroup parent;
    protected Actor actor;
    protected Object userObject;
    /**
     * Keyed by name in insertion order; data components use the keys of the "components" object,
     * and a code component under such a key is taken off on rebuild.
     */
    protected final Map<String, Component> components = new LinkedHashMap<>();
    protected final Map<String, GDX.Runnable<IActor>> runnables = new HashMap<>();
    /**
     * Kept here so each rebuild listens for them again on the new actor.
     */
    protected final List<Runnable> clicks = new ArrayList<>();

    public IActor(JsonValue data, IGroup parent) {
        this.data = data;
        this.parent = parent;
        actorName = data.getString("name", "");
        prefab = data.getString("prefab", "");
        // iPos keeps the data's position so every rebuild places the actor there again.
        iPos = new IPos(data.getFloat("x", 0), data.getFloat("y", 0));
        // A missing "actions" object gives an empty list, so the lookups below never meet null.
        acList = new IMultiAction(data.get("actions"));
    }

    public static IActor GetIActor(Actor actor) {
        // Only actors built here carry their node as the user object; others give null or fail the
        // cast.
        return (IActor) actor.getUserObject();
    }

    /** The scene2d actor this node shows as. */
    protected Actor NewActor() {
        return new Actor();
    }

    /** Builds the actor and adds it to the parent actor at the index (-1: last). */
    public void Build(Group parentActor, int index) {
        actor = NewActor();
        actor.setName(actorName);
        actor.setUserObject(this);
        // A missing w or h keeps the new actor's own size.
        actor.setSize(data.getFloat("w", actor.getWidth()), data.getFloat("h", actor.getHeight()));
        // The origin sits at the centre, so rotation and scale turn about the middle.
        actor.setOrigin(Align.center);
        actor.setRotation(data.getFloat("rotation", 0));
        actor.setScale(data.getFloat("scale", 1));
        if (data.has("color")) actor.setColor(Color.valueOf(data.getString("color")));
        actor.setVisible(data.getBoolean("visible", true));
        if (!data.getBoolean("touchable", true)) actor.setTouchable(Touchable.disabled);
        if (parentActor != null) {
            if (index < 0) parentActor.addActor(actor);
            else parentActor.addActorAt(index, actor);
        }
        Vector2 pos = new Vector2(iPos.GetX(), iPos.GetY());
        // Global positions are stage coordinates; without a parent they are used as they stand,
        // and either way they place the centre.
        if (iPos.type == IPos.Type.Global && parentActor != null) parentActor.stageToLocalCoordinates(pos);
        actor.setPosition(pos.x, pos.y, Align.center);
        // Added first on every build, so the components update as soon as the actor acts.
        actor.addAction(new ComponentUpdate());
        // Click runnables added by code are attached again to each new actor.
        for (Runnable click : clicks) Listen(actor, click);
        if (acList.GetIMulti("click") != null) Listen(actor, () -> RunAction("click"));
        // Init is added as an action, so it starts on the next act; templates never run it.
        if (acList.GetIMulti("init") != null && !IsTemplate()) actor.addAction(acList.GetIMulti("init").Get(this));
    }

    /** Sets up the data's components once the actor is on the stage and refreshes every component. */
    public void InitComponents() {
        JsonValue list = data.get("components");
        // Each call makes new instances of the data's components; the old ones must be taken off
        // first, as Refresh does through Dispose.
        if (list != null && !IsTemplate())
            for (JsonValue item : list) {
                Component component = NewComponent(item);
                components.put(item.name, component);
                component.Init(this);
            }
        // Iterates over a copy, so a Refresh that adds or removes components does not upset the
        // loop.
        for (Component component : new ArrayList<>(components.values())) component.Refresh();
    }

    /** A template is only there to be cloned: it neither runs "init" nor has its components. */
    public boolean IsTemplate() {
        return data.getBoolean("template", false);
    }

    public static Component NewComponent(JsonValue data) {
        // No type means a body.
        switch (data.getString("type", "body")) {
            case "platform": return new IPlatform(data);
            case "water": return new IWater(data);
            case "conveyor": return new IConveyor(data);
            case "prismatic": return new IPrismatic(data);
            case "raycast": return new IRayCast(data);
            default: return new IBody(data);
        }
    }

    /** Takes the data's components off before a rebuild; those added by code stay. */
    protected void RemoveDataComponents() {
        JsonValue list = data.get("components");
        if (list == null) return;
        for (JsonValue item : list) {
            Component component = components.remove(item.name);
            if (component != null) component.Remove();
        }
    }

    /** Builds the actor again from the data, where it stood, or under the actor it connects to. */
    public void Refresh() {
        // An actor that is on a parent is rebuilt at the same index, keeping its drawing order.
        boolean placed = actor != null && actor.hasParent();
        Group parentActor = placed ? actor.getParent() : Connected();
        int index = placed ? parentActor.getChildren().indexOf(actor, true) : -1;
        // The index is taken before the old actor comes off its parent here.
        Dispose();
        Build(parentActor, index);
        InitComponents();
    }

    /** The actor to build under when this one is on none. */
    protected Group Connected() {
        return null;
    }

    public void Dispose() {
        RemoveDataComponents();
        if (acList.GetIMulti("init") != null) {
            for (Component component : components.values()) component.Remove();
            components.clear();
        }
        if (actor != null) actor.remove();
    }

    public void RefreshActor() {
        Refresh();
    }

    public void ShowActor() {
        actor.setVisible(true);
    }

    public void HideActor() {
        actor.setVisible(false);
    }

    @SuppressWarnings("unchecked")
    public <T extends Actor> T GetActor() {
        return (T) actor;
    }

    /** A sibling's actor by name; the empty name gives the parent's actor. */
    public Actor GetActor(String name) {
        return name.isEmpty() ? parent.GetActor() : parent.GetChild(name);
    }

    public String GetName() {
        return actorName;
    }

    public IGroup GetIParent() {
        return parent;
    }

    /**
     * Runs the "remove" event, takes the components off and the actor off the stage. The node
     * stays in its group, so a rebuild brings it back.
     */
    public void Remove() {
        // Does nothing unless the actor is built and on a parent, so removing twice runs the event
        // once.
        if (actor == null || !actor.hasParent()) return;
        IMultiAction event = acList.GetIMulti("remove");
        // Only the event's zero-time steps happen, before the components go.
        if (event != null) event.RunNow(this);
        RemoveDataComponents();
        // Code components are removed but stay in the map, so InitComponents refreshes them on a
        // rebuild.
        for (Component component : new ArrayList<>(components.values())) component.Remove();
        actor.remove();
    }

    /** Drops the event from this node and all below it. */
    public void RemoveEvent(String name) {
        acList.Remove(name);
    }

    public void RunAction(String name) {
        acList.Run(name, this);
    }

    public IAction GetIAction(String name) {
        return acList.GetIMulti(name);
    }

    /** Clears the actor's actions; its components keep updating. */
    public void ClearAction() {
        actor.clearActions();
        // Put back at once, since clearActions also drops the component updater.
        actor.addAction(new ComponentUpdate());
    }

    public void AddClick(Runnable onClick) {
        // Kept so a rebuild listens again, and attached now to the current actor, which must
        // already be built.
        clicks.add(onClick);
        Listen(actor, onClick);
    }

    public static void Listen(Actor actor, Runnable onClick) {
        actor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Every click plays the sound named "click" if it is loaded.
                GAudio.i.PlaySound("click");
                onClick.run();
            }
        });
    }

    public void SetRunnable(String name, GDX.Runnable<IActor> runnable) {
        runnables.put(name, runnable);
    }

    public GDX.Runnable<IActor> GetRunnable(String name) {
        return runnables.get(name);
    }

    public Component GetComponent(String name) {
        return components.get(name);
    }

    @SuppressWarnings("unchecked")
    public <T extends Component> T GetComponent(Class<T> type) {
        for (Component component : components.values())
            if (type.isInstance(component)) return (T) component;
        return null;
    }

    public Map<String, Component> GetComponentData() {
        return components;
    }

    public void AddComponent(String name, Component component) {
        components.put(name, component);
    }

    /** Adds the component in place of any under the same name, which is removed. */
    public void AddComponentSafety(String name, Component component) {
        RemoveComponentSafety(name);
        components.put(name, component);
    }

    /** Removes the component if there is one. */
    public void RemoveComponentSafety(String name) {
        // Checked first, since RemoveComponent expects the name to be there.
        if (components.containsKey(name)) RemoveComponent(name);
    }

    public void RemoveComponent(String name) {
        components.remove(name).Remove();
    }

    /** A param of the data, as the type of the default. */
    @SuppressWarnings("unchecked")
    public <T> T GetParam(String name, T def) {
        JsonValue params = data.get("params");
        if (params == null || !params.has(name)) return def;
        JsonValue value = params.get(name);
        Object result;
        // The default's class picks the conversion; a null default or any other type gives the
        // value as a string.
        if (def instanceof Integer) result = value.asInt();
        else if (def instanceof Float) result = value.asFloat();
        else if (def instanceof Long) result = value.asLong();
        else if (def instanceof Double) result = value.asDouble();
        else if (def instanceof Boolean) result = value.asBoolean();
        else result = value.asString();
        return (T) result;
    }

    public Vector2 GetStagePos(int align) {
        return Scene.GetStagePosition(actor, align);
    }

    public void SetStagePos(Vector2 pos, int align) {
        // The stage point is copied before conversion, so the caller's vector is left unchanged.
        Vector2 local = actor.getParent().stageToLocalCoordinates(new Vector2(pos));
        actor.setPosition(local.x, local.y, align);
    }

    /** The position in the parent, a new vector. */
    public Vector2 GetPos(int align) {
        return new Vector2(actor.getX(align), actor.getY(align));
    }

    public Object GetUserObject() {
        return userObject;
    }

    public void SetUserObject(Object userObject) {
        this.userObject = userObject;
    }

    /** Updates the components each time the actor acts. */
    public class ComponentUpdate extends Action {
        @Override
        public boolean act(float delta) {
            for (Component component : new ArrayList<>(components.values())) component.Update(delta);
            // It is never done, so it stays on the actor for as long as the actor lives.
            return false;
        }
    }

    public static void RefreshIActorOf(Actor actor) {
        GetIActor(actor).Refresh();
    }

    public static void RefreshComponents(Map<String, Component> components) {
        for (Component component : components.values()) component.Refresh();
    }

    public static void ClearRunMap(Map<String, GDX.Runnable<IActor>> runMap) {
        runMap.clear();
    }

    public static String NameOrEmpty(String name) {
        return name == null ? "" : name;
    }

    public static void PlaySounds(List<String> sounds) {
        for (String sound : sounds) GAudio.i.PlaySound(sound);
    }

    public static Object UserObject(Object userObject) {
        return userObject;
    }
}
