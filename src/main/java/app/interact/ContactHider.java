/*
 * Lets bodies pass through the "hide" child's platform where they touch it inside the group
 * actor's area. Before each solve, the first contact point, in game coordinates, is tested against
 * the actor's bounds; the contact is disabled inside them and enabled outside. Ending a contact
 * enables it again.
 */
package app.interact;

import Extend.Box2d.GBox2d;
import Extend.Box2d.IBody;
import Extend.Box2d.IPlatform;

import GameGDX.GUIData.IChild.IActor;
import GameGDX.GUIData.IGroup;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Manifold;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class ContactHider {
    public Actor actor;
    public ContactHider(IGroup group) {
        actor = group.GetActor();
        IActor hide = group.FindIChild("hide");
        IPlatform platform = hide.GetComponent(IPlatform.class);
        platform.AddListener(new IBody.IBodyListener() {
            @Override
            public void BeginContact() {
            }

            @Override
            public void PreSolve(Manifold manifold) {
                if(!contact.isTouching()) return;
                Vector2 pos = contact.getWorldManifold().getPoints()[0];
                pos = GBox2d.PhysicsToGame(pos);
                // contacts inside the actor's area are disabled so bodies pass through
                if(isPointInside(pos)) {
                    contact.setEnabled(false);
                } else {
                    contact.setEnabled(true);
                }
            }

            @Override
            public void EndContact() {
                contact.setEnabled(true);
            }
        });
    }
    public final boolean isPointInside(Vector2 pos) {
        // Edges count as inside, and the vertical range is widened by 2 on each side, so an actor
        // spanning y 100 to 150 accepts y 98 to 152.
        return (pos.x >= actor.getX() && pos.x <= actor.getRight()
                && pos.y >= actor.getY() - 2 && pos.y <= actor.getTop() + 2);
    }
}
