// Stand-in for the browser's script objects: a page object holds named members, and a page
// function is a member that takes the call's arguments.
package netscape.javascript;

import java.applet.Applet;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class JSObject {

  private static final JSObject window = new JSObject();

  static {
    window.setMember("document", new JSObject());
  }

  private final Map<String, Object> members = new HashMap<>();

  /** The one page's window, whichever applet asks. */
  public static JSObject getWindow(Applet applet) {
    return window;
  }

  public Object getMember(String name) {
    return members.get(name);
  }

  public void setMember(String name, Object value) {
    members.put(name, value);
  }

  @SuppressWarnings("unchecked")
  public Object call(String name, Object[] args) {
    return ((Function<Object[], Object>) members.get(name)).apply(args);
  }
}
