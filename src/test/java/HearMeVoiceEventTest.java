/*
 * Tests that a started applet registers itself with the plugin on the page, and that plugin events
 * then reach page functions of the same name. Each test builds a page: the plugin goes into the
 * document as NPHearMeVoice, and the window gets one function per event that records its name and
 * arguments in pageCalls. startApplet runs init before InitApplet, and the tests read the binding
 * back through GetAppletPointer.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import netscape.javascript.JSObject;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// The plugin and the applet on a page, joined as the browser joins them.
class HearMeVoiceEventTest {

  /**
   * Each entry is the event name followed by Arrays.asList of its arguments, so FloorRequested(3,
   * true) records FloorRequested[3, true]; PositionInQueHasChanged(6) is expected to reach the
   * page with a second, null argument.
   */
  static final List<String> ALL_EVENTS = List.of("ConferenceMessageReceived[2, hi]",
      "ConnectionStatusChanged[]", "FloorRequested[3, true]", "ParticipantIsMuted[4, false]",
      "ParticipantSpeakingIndication[5, true]", "ParticipantsChanged[]",
      "PositionInQueHasChanged[6, null]", "QueParticipantsChanged[]",
      "TunneledMessageIndication[key, body]");

  /**
   * getWindow returns the same window to every test instance, so page() rebinds the document and
   * the event functions before each test.
   */
  final JSObject window = JSObject.getWindow(null);
  final JSObject document = new JSObject();
  final HearMeVoice plugin = new HearMeVoice();
  final List<String> pageCalls = new ArrayList<>();

  @BeforeEach
  void page() {
    document.setMember("NPHearMeVoice", plugin);
    window.setMember("document", document);
    for (String call : ALL_EVENTS) {
      // The function name is the text before the bracket, so FloorRequested[3, true] gives
      // FloorRequested.
      String name = call.substring(0, call.indexOf('['));
      window.setMember(name, (Function<Object[], Object>) args -> pageCalls.add(name + Arrays.asList(args)));
    }
  }

  HearMeVoiceEvent startApplet() {
    HearMeVoiceEvent applet = new HearMeVoiceEvent();
    applet.init();
    applet.InitApplet();
    return applet;
  }

  void raiseAllEvents() {
    plugin.ConferenceMessageReceived(2, "hi");
    plugin.ConnectionStatusChanged();
    plugin.FloorRequested(3, true);
    plugin.ParticipantIsMuted(4, false);
    plugin.ParticipantSpeakingIndication(5, true);
    plugin.ParticipantsChanged();
    plugin.PositionInQueHasChanged(6);
    plugin.QueParticipantsChanged();
    plugin.TunneledMessageIndication("key", "body");
  }

  @Test
  void initAndInitAppletRegisterTheAppletWithThePluginOnThePage() {
    assertSame(startApplet(), plugin.GetAppletPointer());
  }

  @Test
  void withNoDocumentInitAppletLeavesThePluginUnboundUntilTheDocumentIsThere() {
    window.setMember("document", null);
    HearMeVoiceEvent applet = startApplet();
    assertNull(plugin.GetAppletPointer());

    window.setMember("document", document);
    applet.InitApplet();
    assertSame(applet, plugin.GetAppletPointer());
  }

  @Test
  void eachPluginEventReachesThePageFunctionOfItsName() {
    startApplet();
    raiseAllEvents();
    assertEquals(ALL_EVENTS, pageCalls);
  }

  @Test
  void eventsReachNoPageFunctionButThroughTheRegisteredApplet() {
    raiseAllEvents();
    assertEquals(List.of(), pageCalls);

    startApplet();
    // A second started applet replaces the first, and each event still reaches its page function
    // only once.
    HearMeVoiceEvent replacement = startApplet();
    raiseAllEvents();
    assertSame(replacement, plugin.GetAppletPointer());
    assertEquals(ALL_EVENTS, pageCalls);

    // Once the pointer is cleared, raised events add nothing to pageCalls.
    plugin.SetAppletPointer(null);
    raiseAllEvents();
    assertEquals(ALL_EVENTS, pageCalls);
  }
}
