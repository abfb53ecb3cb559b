// Stand-in for the browser that loads the plugin: it puts the plugin on a page as NPHearMeVoice,
// gives the page's window a function for each event that the applet hands on, starts the applet,
// and runs the page's script from standard input, one call a line: Name arg arg...
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.function.Function;
import java.util.stream.Collectors;

import netscape.javascript.JSObject;

public class Browser {

  static final String[] EVENTS = {"ConferenceMessageReceived", "ConnectionStatusChanged",
      "FloorRequested", "ParticipantIsMuted", "ParticipantSpeakingIndication", "ParticipantsChanged",
      "PositionInQueHasChanged", "QueParticipantsChanged", "TunneledMessageIndication"};

  public static void main(String[] args) throws Exception {
    System.loadLibrary("NPHearMeVoice");
    HearMeVoice plugin = new HearMeVoice();
    JSObject win = JSObject.getWindow(null);
    ((JSObject) win.getMember("document")).setMember("NPHearMeVoice", plugin);
    for (String event : EVENTS)
      win.setMember(event, (Function<Object[], Object>) values -> {
        System.out.println(event + "(" + Arrays.stream(values).map(String::valueOf)
            .collect(Collectors.joining(", ")) + ")");
        return null;
      });
    HearMeVoiceEvent applet = new HearMeVoiceEvent();
    applet.init();

    BufferedReader script = new BufferedReader(new InputStreamReader(System.in));
    for (String line; (line = script.readLine()) != null; ) {
      if (line.isBlank())
        continue;
      String name = line.split(" ", 2)[0];
      Object target = plugin;
      Method method = find(plugin, name);
      if (method == null)
        method = find(target = applet, name);
      // the last argument takes the rest of the line
      Class<?>[] types = method.getParameterTypes();
      String[] words = line.split(" ", types.length + 1);
      Object[] values = new Object[types.length];
      for (int i = 0; i < types.length; i++)
        values[i] = types[i] == int.class ? Integer.valueOf(words[i + 1])
            : types[i] == boolean.class ? Boolean.valueOf(words[i + 1]) : words[i + 1];
      Object result = method.invoke(target, values);
      if (method.getReturnType() != void.class)
        System.out.println(result);
    }
  }

  static Method find(Object target, String name) {
    for (Method method : target.getClass().getMethods())
      if (method.getName().equals(name))
        return method;
    return null;
  }
}
