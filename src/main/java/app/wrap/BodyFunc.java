/*
 * Wraps a Box2D Body as a GDX.Func; Run passes it to IBody.Wake and returns the same body.
 */
package app.wrap;

import Extend.Box2d.IBody;

import GameGDX.GDX;

import com.badlogic.gdx.physics.box2d.Body;

public final class BodyFunc implements GDX.Func {

    public final Body body;

    public BodyFunc(final Body body) {
        this.body = body;
    }

    @Override
    public final Object Run() {
        IBody.Wake(body);
        return body;
    }
}
