/*
 * Bridges a native voice-conferencing browser plugin and a Java applet in the page. The native
 * side calls the event methods below, and each one forwards the call to the HearMeVoiceEvent
 * registered through SetAppletPointer, or drops it while none is registered. In the other
 * direction, the native property accessors and control methods let Java code read and change
 * plugin settings and drive calls, floor requests and recordings. HearMeVoiceEvent.InitApplet is
 * what stores the applet reference here, so it must run before any event can reach the page, and
 * nothing is queued while the field is null.
 */
import netscape.plugin.Plugin;

// HearMeVoice plugin API definition.

public class HearMeVoice extends Plugin {

    /**
     * Receiver for forwarded events; it is null until SetAppletPointer is called, and because it
     * is package-private, classes in the same package can also read or replace it directly.
     */
    HearMeVoiceEvent applet;

// event notification methods

    public void ConferenceMessageReceived(int participantLabel, String message){
        // Every event method below repeats this null test, so an event that arrives before
        // HearMeVoiceEvent.InitApplet has registered the applet is silently discarded rather than
        // raising NullPointerException.
        if (applet != null)
           applet.ConferenceMessageReceived(participantLabel, message);
    }

    public void ConnectionStatusChanged() {
        if (applet != null)
           applet.ConnectionStatusChanged();
    }

    public void FloorRequested(int participantLabel, boolean requestStatus) {
        if (applet != null)
            applet.FloorRequested(participantLabel, requestStatus);
    }

    public void ParticipantIsMuted(int participantLabel, boolean isMuted) {
        if (applet != null)
           applet.ParticipantIsMuted(participantLabel, isMuted);
    }

    public void ParticipantSpeakingIndication(int participantLabel, boolean isSpeaking) {
        if (applet != null)
           applet.ParticipantSpeakingIndication(participantLabel, isSpeaking);
    }

    public void ParticipantsChanged() {
        if (applet != null)
           applet.ParticipantsChanged();
    }

    public void PositionInQueHasChanged(int position) {
        if (applet != null)
           applet.PositionInQueHasChanged(position);
    }

    public void QueParticipantsChanged() {
        if (applet != null)
           applet.QueParticipantsChanged();
    }

    /**
     * Key and body strings are forwarded as given; the receiving applet passes them on to the
     * page's JavaScript function of the same name.
     */
    public void TunneledMessageIndication(String key, String body) {
        if (applet != null)
           applet.TunneledMessageIndication(key, body);
    }


    /**
     * Called by HearMeVoiceEvent.InitApplet with itself; a later call replaces the earlier
     * receiver, and passing null turns event forwarding off again.
     */
    public void SetAppletPointer(HearMeVoiceEvent voiceApplet) {
       applet = voiceApplet;
    }

    /**
     * Returns the current receiver, or null when none has been registered.
     */
    public HearMeVoiceEvent GetAppletPointer() {
       return applet;
    }


// properties

public native String getAuthPassword();
/**
 * The native keyword means these accessor bodies are supplied by code loaded outside Java, not by
 * this class; most properties come as a get/set pair sharing one type.
 */
public native void setAuthPassword(String newValue);
public native boolean getAcceptIncomingCalls();
public native void setAcceptIncomingCalls(boolean newValue);
public native int getBackgroundColor();
public native void setBackgroundColor(int newValue);
public native String getBackgroundColorHex();
public native void setBackgroundColorHex(String newValue);
public native String getDisplayColor();
public native void setDisplayColor(String newValue);
public native int getConnectionBandwidth();
public native void setConnectionBandwidth(int newValue);
public native int getConnectionStatus();
public native void setConnectionStatus(int newValue);
public native int getFramesInPacket();
public native void setFramesInPacket(int newValue);
/**
 * Unlike its neighbours, half-duplex mode has only a getter here, so Java code can read it but has
 * no setter to change it.
 */
public native boolean getHalfDuplexMode();
public native boolean getHandsFree();
public native void setHandsFree(boolean newValue);
public native int getJitterBufferCount();
public native void setJitterBufferCount(int newValue);
public native int getLastErrorCode();
public native void setLastErrorCode(int newValue);
public native String getLastErrorString();
public native void setLastErrorString(String newValue);
public native String getLocalUserName();
public native void setLocalUserName(String newValue);
public native int getMicEnergy();
public native void setMicEnergy(int newValue);
public native boolean getMicMute();
public native void setMicMute(boolean newValue);
public native int getMicVolume();
public native void setMicVolume(int newValue);
public native String getPanelColor();
public native void setPanelColor(String newValue);
public native String getProxyAddress();
public native void setProxyAddress(String newValue);
public native String getProxyPassword();
public native void setProxyPassword(String newValue);
public native int getProxyPort();
public native void setProxyPort(int newValue);
public native String getProxyUserName();
public native void setProxyUserName(String newValue);
public native String getRemotePartyName();
public native void setRemotePartyName(String newValue);
public native boolean getRunSilent();
public native void setRunSilent(boolean newValue);
public native int getSOCKSPort();
public native void setSOCKSPort(int newValue);
public native String getSOCKSServer();
public native void setSOCKSServer(String newValue);
public native int getSOCKSSetting();
public native void setSOCKSSetting(int newValue);
public native int getSpeakerEnergy();
public native void setSpeakerEnergy(int newValue);
public native String getSipCallUrl();
public native void setSipCallUrl(String newValue);
public native boolean getSpeakerMute();
public native void setSpeakerMute(boolean newValue);
public native int getSpeakerVolume();
public native void setSpeakerVolume(int newValue);
public native boolean getUseAudioDevice();
public native void setUseAudioDevice(boolean newValue);
public native boolean getUseAutoGainControl();
public native void setUseAutoGainControl(boolean newValue);
public native boolean getUseG723HighRate();
public native void setUseG723HighRate(boolean newValue);
public native boolean getUseHTTPSProxy();
public native void setUseHTTPSProxy(boolean newValue);
public native boolean getUseTunneling();
public native void setUseTunneling(boolean newValue);
public native boolean getUseUDP();
public native void setUseUDP(boolean newValue);
public native boolean getUseVAD();
public native void setUseVAD(boolean newValue);
public native String getUserInfo();
public native void setUserInfo(String newValue);

/**
 * Visibility switches for the plugin's panels, each one a boolean get/set pair.
 */
public native boolean getShowAudioControlPanel();
public native void setShowAudioControlPanel(boolean newValue);
public native boolean getShowDialPadPanel();
public native void setShowDialPadPanel(boolean newValue);
public native boolean getShowDisplayPanel();
public native void setShowDisplayPanel(boolean newValue);
public native boolean getShowParticipantsPanel();
public native void setShowParticipantsPanel(boolean newValue);
public native boolean getShowRemotePartyPanel();
public native void setShowRemotePartyPanel(boolean newValue);
public native boolean getShowStatisticsPanel();
public native void setShowStatisticsPanel(boolean newValue);
public native boolean getShowVolumePanel();
public native void setShowVolumePanel(boolean newValue);

/**
 * Exposed as a plain int get/set pair; Java code here does not interpret the value itself.
 */
public native int getVoiceObjectFilePointer();
public native void setVoiceObjectFilePointer(int newValue);

// ocx, HMV control methods
public native String GetLocalGUID();
/**
 * Control methods, also implemented natively; several take the same int participantLabel parameter
 * as the event methods above.
 */
public native String GetParticipantQuestion(int participantLabel); 
public native int GetLocalLabel();
public native String GetParticipants();
public native int GetPluginVersionLS();
public native int GetPluginVersionMS();
public native String GetQueParticipants();
public native int GetVoiceObjectFileSize();
public native int GetVoiceObjectStatus();
public native void GrantFloor(int participantLabel);
public native void HangUpCall();
public native void IgnoreParticipant(int participantLabel, boolean flag);
public native void InviteParticipant(String pstnNumber);
/**
 * Apart from the Get methods, PlaceCall is the only control method that returns a value, an int
 * produced by the native side.
 */
public native int PlaceCall(String hostName);
public native void RequestFloor(String question);
public native void ExpelParticipant(int participantLabel);
public native void RemoveFromFloor(int participantLabel);
public native void SendConferenceMessage(String to, String message);
public native void SendDTMFString(String dtmfString);
public native void SetAuthorization(String userName, String password, String alias);
public native void SetParticipantMuteValue(int participantLabel, int muteValue);
/**
 * Outgoing counterpart in shape to TunneledMessageIndication, since both carry a key string and a
 * body string.
 */
public native void TunneledMessageRequest(String key, String body);

/**
 * The voice-object actions take no arguments and return nothing to the caller.
 */
public native void VoiceObjectDelete();
public native void VoiceObjectPlay();
public native void VoiceObjectRecord();
public native void VoiceObjectStop();

// Show our Dialogs
public native void DisplayPreferencesDlg(boolean showAdvanced);
/**
 * Native like the rest; it takes no arguments, unlike RequestFloor, which sends a question string.
 */
public native void CancelFloorRequest();

}


// end of file
