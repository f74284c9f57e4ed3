/*
 * Abstract factory whose subclasses supply the HttpStack that HttpConfig hands out.
 */
package app.net;

import app.api.HttpStack;

public abstract class ClientProvider {
    public abstract HttpStack createClient();
}
