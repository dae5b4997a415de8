/*
 * Wraps a raw List as a GDX.Func; Run passes it to IBody.EnableContacts and returns the same list
 * object.
 */
package app.wrap;

import Extend.Box2d.IBody;

import GameGDX.GDX;

import java.util.List;

public final class ContactsFunc implements GDX.Func {

    public final List contacts;

    public ContactsFunc(final List contacts) {
        this.contacts = contacts;
    }

    @Override
    public final Object Run() {
        IBody.EnableContacts(contacts);
        return contacts;
    }
}
