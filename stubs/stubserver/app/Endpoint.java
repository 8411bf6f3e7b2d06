/*
 * Part of the stand-in for the app's backend (see stubserver.AppServer): one API path's handler. It
 * returns the body to send as JSON, or throws Req.Refused for an nRes 0 answer.
 */
package stubserver.app;

public interface Endpoint {
    Object call(Req r);
}
