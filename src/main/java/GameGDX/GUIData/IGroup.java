package GameGDX.GUIData;

import Extend.PagedScroll.PagedScroll;

import GameGDX.GDX;
import GameGDX.GUIData.IChild.IActor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.List;

/**
 * A node holding child nodes. Find* looks through all below it, Get*Child at its own children.
 */
public class IGroup extends IActor {
    /**
     * Kept in the data's order; ITable places each child by its index in this list.
     */
    protected final List<IActor> children = new ArrayList<>();
    protected GDX.Func1<Object, ?> connect;
    /**
     * Counts every Clone call and is never reset, so copy names stay distinct even after Dispose
     * drops the copies.
     */
    private int clones;
    /**
     * The children that Clone added; Dispose takes exactly these out of children.
     */
    private final List<IActor> copies = new ArrayList<>();

    public IGroup(JsonValue data, IGroup parent) {
        super(data, parent);
        JsonValue list = data.get("children");
        // A group with no "children" entry stays empty.
        if (list != null) for (JsonValue child : list) children.add(GUIData.New(child, this));
    }

    /** Touches reach the children; the group's own bounds take none. */
    @Override
    protected Actor NewActor() {
        // The data must have a "type" string; getString without a default fails when it is absent.
        Group group = data.getString("type").equals("paged") ? new PagedScroll() : new Group();
        group.setTouchable(Touchable.childrenOnly);
        return group;
    }

    @Override
    public void Build(Group parentActor, int index) {
        super.Build(parentActor, index);
        // Children are built only after the group's own actor exists, since they are put under it.
        for (IActor child : children) child.Build(GetActor(), -1);
    }

    /** The children's components first, so the group's own can join their bodies. */
    @Override
    public void InitComponents() {
        // Iterates a copy, so a child's components may add to or remove from children meanwhile.
        for (IActor child : new ArrayList<>(children)) child.InitComponents();
        super.InitComponents();
    }

    /** A rebuild goes back to the layout: the copies that Clone made are dropped. */
    @Override
    public void Dispose() {
        for (IActor child : children) child.Dispose();
        // Children are disposed before the copies leave the list, so the copies are disposed too.
        children.removeAll(copies);
        copies.clear();
        super.Dispose();
    }

    /** The Group that the connection gives. */
    @Override
    protected Group Connected() {
        return connect == null ? null : (Group) connect.Run(null);
    }

    public void RefreshGroup() {
        Refresh();
    }

    /** Sets the text of every label below from the data again, in the current language. */
    public void RefreshContent() {
        for (IActor child : children) {
            if (child instanceof ILabel) ((ILabel) child).RefreshText();
            if (child instanceof IGroup) ((IGroup) child).RefreshContent();
        }
    }

    @Override
    public void Remove() {
        // Nothing to do for a group not built or already without a parent; its children stay as
        // they are.
        if (actor == null || !actor.hasParent()) return;
        for (IActor child : new ArrayList<>(children)) child.Remove();
        super.Remove();
    }

    @Override
    public void RemoveEvent(String name) {
        super.RemoveEvent(name);
        for (IActor child : children) child.RemoveEvent(name);
    }

    /** Sets where Refresh puts the group: under the Group the function gives. */
    public void SetConnect(GDX.Func1<Object, ?> connect) {
        this.connect = connect;
    }

    /** Takes the child off for good. */
    public void Remove(String name) {
        IActor child = GetIChild(name);
        if (child == null) return;
        child.Remove();
        // Leaving the list is what makes this permanent: a later Build would otherwise put it
        // back.
        children.remove(child);
    }

    /** A new copy of a child, built beside it and shown. */
    public IActor Clone(String name) {
        // The name must match a direct child; otherwise source is null and the next line fails.
        IActor source = GetIChild(name);
        JsonValue copy = GUIData.Copy(source.data);
        copy.remove("name");
        copy.remove("visible");
        copy.remove("template");
        // Example: cloning "coin" twice gives "coin#1" and then "coin#2".
        copy.addChild("name", new JsonValue(name + "#" + (++clones)));
        IActor clone = GUIData.New(copy, this);
        children.add(clone);
        copies.add(clone);
        // Built and its components set up at once, because the group itself is already built.
        clone.Build(GetActor(), -1);
        clone.InitComponents();
        return clone;
    }

    public void Delay(Runnable runnable, float seconds) {
        // The group must be built; the runnable fires only while the actor is acting on a stage.
        actor.addAction(Actions.sequence(Actions.delay(seconds), Actions.run(runnable)));
    }

    public void ForEach(GDX.Runnable<IActor> runnable) {
        // Iterates a copy, so the runnable may Clone or Remove children.
        for (IActor child : new ArrayList<>(children)) runnable.Run(child);
    }

    @SuppressWarnings("unchecked")
    public <T extends IActor> List<T> GetChildren() {
        // A new list each call; the cast is unchecked, so a wrong T fails only when an element is
        // used.
        return (List<T>) new ArrayList<>(children);
    }

    public IActor GetIChild(String name) {
        // Direct children only; the first with that name wins.
        for (IActor child : children) if (child.GetName().equals(name)) return child;
        return null;
    }

    public IActor GetIChild(int index) {
        return children.get(index);
    }

    public Actor GetChild(String name) {
        IActor child = GetIChild(name);
        return child == null ? null : child.GetActor();
    }

    /** The first node of that name below, depth first. */
    public IActor FindIChild(String name) {
        for (IActor child : children) {
            if (child.GetName().equals(name)) return child;
            if (child instanceof IGroup) {
                IActor found = ((IGroup) child).FindIChild(name);
                if (found != null) return found;
            }
        }
        return null;
    }

    public Actor FindChild(String name) {
        IActor child = FindIChild(name);
        return child == null ? null : child.GetActor();
    }

    public IGroup FindIGroup(String name) {
        // Throws ClassCastException when the node found is of another type; null passes through.
        return (IGroup) FindIChild(name);
    }

    public ILabel FindILabel(String name) {
        return (ILabel) FindIChild(name);
    }

    public IImage FindIImage(String name) {
        return (IImage) FindIChild(name);
    }

    public ITable FindITable(String name) {
        return (ITable) FindIChild(name);
    }
}
