/*
 * Receives events forwarded by HearMeVoice and relays each one to the JavaScript function of the
 * same name on the page's window. init caches the window and its document, and InitApplet fills in
 * either one if it is still missing. InitApplet then fetches the plugin object from the document
 * member NPHearMeVoice and registers this applet with it, after which event calls arrive. Each
 * callback packs its arguments into an array, boxing ints and booleans, and passes it to win.call.
 */
import java.applet.Applet;

import netscape.javascript.JSObject;

// HearMeVoice applet wrapper class for user definable call-back methods.

public class HearMeVoiceEvent extends Applet{

  /**
   * Set by init or InitApplet; the callbacks use it without a null test, so they expect one of
   * these to have succeeded.
   */
  JSObject win = null;
  JSObject doc = null;
  HearMeVoice plugin;

public void init() {

  win = JSObject.getWindow(this);
  if (win == null)
    return;

  doc = (JSObject) win.getMember("document");
}


public void InitApplet() {

  if (win == null)
     win = JSObject.getWindow(this);
  if (win == null)
    return;

  if (doc == null)
    doc = (JSObject) win.getMember("document");
  if (doc == null)
    return;

  // The cast requires the document member to be the HearMeVoice plugin object, and a null member
  // would make the next line throw.
  plugin = (HearMeVoice) doc.getMember("NPHearMeVoice");
  plugin.SetAppletPointer(this);
}

// Plugin call back methods

public void ConferenceMessageReceived(int fromParticipantLabel, String message) {
   Object objArray[] = new Object[2];
   objArray[0] = new Integer(fromParticipantLabel);
   objArray[1] = message;
   win.call("ConferenceMessageReceived", objArray);
}

public void ConnectionStatusChanged() {
   // Events that carry no data still send a one-element array holding an empty string as the
   // argument list.
   String objArray[] = new String[1];
   objArray[0] = "";
   win.call("ConnectionStatusChanged", objArray);
}

public void FloorRequested(int participantLabel, boolean requestStatus) {
   Object objArray[] = new Object[2];
   objArray[0] = new Integer(participantLabel);
   objArray[1] = new Boolean(requestStatus);
   win.call("FloorRequested", objArray);
}

public void ParticipantIsMuted(int participantLabel, boolean isMuted) {
   Object objArray[] = new Object[2];
   objArray[0] = new Integer(participantLabel);
   objArray[1] = new Boolean(isMuted);
   win.call("ParticipantIsMuted", objArray);
}

public void ParticipantSpeakingIndication(int participantLabel, boolean isSpeaking) {
   Object objArray[] = new Object[2];
   objArray[0] = new Integer(participantLabel);
   objArray[1] = new Boolean(isSpeaking);
   win.call("ParticipantSpeakingIndication", objArray);
}

public void ParticipantsChanged() {
   String objArray[] = new String[1];
   objArray[0] = "";
   win.call("ParticipantsChanged", objArray);
}

public void PositionInQueHasChanged(int position) {
   Object objArray[] = new Object[2];
   objArray[0] = new Integer(position);
   win.call("PositionInQueHasChanged", objArray);
}

public void QueParticipantsChanged() {
   String objArray[] = new String[1];
   objArray[0] = "";
   win.call("QueParticipantsChanged", objArray);
}

public void TunneledMessageIndication(String key, String body) {
   Object objArray[] = new Object[2];
   objArray[0] = key;
   objArray[1] = body;
   win.call("TunneledMessageIndication", objArray);
}

// end of file
}
