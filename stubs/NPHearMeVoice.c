/* Stand-in for the plugin's native library, a voice engine with a sound device and a conference
 * server behind it, which is not in this project. It keeps the properties, the call, its
 * participants and the floor queue in memory, and raises the plugin's events by calling the
 * event methods of the HearMeVoice object that was called, as the library does. */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define NATIVE(type, name) JNIEXPORT type JNICALL Java_HearMeVoice_##name
#define VALUE_PROPERTY(type, Name) static type Name; \
  NATIVE(type, get##Name)(JNIEnv *env, jobject self) { return Name; } \
  NATIVE(void, set##Name)(JNIEnv *env, jobject self, type value) { Name = value; }
#define INT_PROPERTY(Name) VALUE_PROPERTY(jint, Name)
#define BOOLEAN_PROPERTY(Name) VALUE_PROPERTY(jboolean, Name)
#define STRING_PROPERTY(Name) static char *Name; \
  NATIVE(jstring, get##Name)(JNIEnv *env, jobject self) { return text(env, Name); } \
  NATIVE(void, set##Name)(JNIEnv *env, jobject self, jstring value) { keep(env, &Name, value); }

#define MAX_LABEL 64
#define LABEL(label) ((label) > 0 && (label) < MAX_LABEL)
#define LOCAL_LABEL 1

static jstring text(JNIEnv *env, const char *value) {
  return (*env)->NewStringUTF(env, value ? value : "");
}

static void keep(JNIEnv *env, char **field, jstring value) {
  const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
  free(*field);
  *field = strdup(chars);
  (*env)->ReleaseStringUTFChars(env, value, chars);
}

/* Calls the Java event method `name` of the plugin object. */
static void event(JNIEnv *env, jobject self, const char *name, const char *signature, ...) {
  va_list args;
  va_start(args, signature);
  jmethodID method = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, self), name, signature);
  (*env)->CallVoidMethodV(env, self, method, args);
  va_end(args);
}

STRING_PROPERTY(AuthPassword)
BOOLEAN_PROPERTY(AcceptIncomingCalls)
INT_PROPERTY(BackgroundColor)
STRING_PROPERTY(BackgroundColorHex)
STRING_PROPERTY(DisplayColor)
INT_PROPERTY(ConnectionBandwidth)
INT_PROPERTY(ConnectionStatus)
INT_PROPERTY(FramesInPacket)
BOOLEAN_PROPERTY(HandsFree)
INT_PROPERTY(JitterBufferCount)
INT_PROPERTY(LastErrorCode)
STRING_PROPERTY(LastErrorString)
STRING_PROPERTY(LocalUserName)
INT_PROPERTY(MicEnergy)
BOOLEAN_PROPERTY(MicMute)
INT_PROPERTY(MicVolume)
STRING_PROPERTY(PanelColor)
STRING_PROPERTY(ProxyAddress)
STRING_PROPERTY(ProxyPassword)
INT_PROPERTY(ProxyPort)
STRING_PROPERTY(ProxyUserName)
STRING_PROPERTY(RemotePartyName)
BOOLEAN_PROPERTY(RunSilent)
INT_PROPERTY(SOCKSPort)
STRING_PROPERTY(SOCKSServer)
INT_PROPERTY(SOCKSSetting)
INT_PROPERTY(SpeakerEnergy)
STRING_PROPERTY(SipCallUrl)
BOOLEAN_PROPERTY(SpeakerMute)
INT_PROPERTY(SpeakerVolume)
BOOLEAN_PROPERTY(UseAudioDevice)
BOOLEAN_PROPERTY(UseAutoGainControl)
BOOLEAN_PROPERTY(UseG723HighRate)
BOOLEAN_PROPERTY(UseHTTPSProxy)
BOOLEAN_PROPERTY(UseTunneling)
BOOLEAN_PROPERTY(UseUDP)
BOOLEAN_PROPERTY(UseVAD)
STRING_PROPERTY(UserInfo)
BOOLEAN_PROPERTY(ShowAudioControlPanel)
BOOLEAN_PROPERTY(ShowDialPadPanel)
BOOLEAN_PROPERTY(ShowDisplayPanel)
BOOLEAN_PROPERTY(ShowParticipantsPanel)
BOOLEAN_PROPERTY(ShowRemotePartyPanel)
BOOLEAN_PROPERTY(ShowStatisticsPanel)
BOOLEAN_PROPERTY(ShowVolumePanel)
INT_PROPERTY(VoiceObjectFilePointer)

NATIVE(jboolean, getHalfDuplexMode)(JNIEnv *env, jobject self) { return JNI_FALSE; }

static jboolean in_call[MAX_LABEL];
static char *question[MAX_LABEL]; /* a queued label's question; NULL while it is not queued */
static jint voice_object_status;

/* The labels in the call, or in the queue, in ascending order and comma-separated. */
static jstring labels(JNIEnv *env, int queue) {
  char list[MAX_LABEL * 4] = "";
  for (int label = 1; label < MAX_LABEL; label++)
    if (queue ? question[label] != NULL : in_call[label])
      sprintf(list + strlen(list), "%s%d", *list ? "," : "", label);
  return text(env, list);
}

static void leave_queue(jint label) {
  free(question[label]);
  question[label] = NULL;
}

NATIVE(jint, PlaceCall)(JNIEnv *env, jobject self, jstring hostName) {
  keep(env, &RemotePartyName, hostName);
  ConnectionStatus = 1;
  in_call[LOCAL_LABEL] = JNI_TRUE;
  event(env, self, "ConnectionStatusChanged", "()V");
  event(env, self, "ParticipantsChanged", "()V");
  return 0;
}

NATIVE(void, HangUpCall)(JNIEnv *env, jobject self) {
  ConnectionStatus = 0;
  for (int label = 1; label < MAX_LABEL; label++) {
    in_call[label] = JNI_FALSE;
    leave_queue(label);
  }
  event(env, self, "ConnectionStatusChanged", "()V");
  event(env, self, "ParticipantsChanged", "()V");
}

NATIVE(void, InviteParticipant)(JNIEnv *env, jobject self, jstring pstnNumber) {
  jint label = LOCAL_LABEL + 1;
  while (label < MAX_LABEL && in_call[label])
    label++;
  if (label < MAX_LABEL)
    in_call[label] = JNI_TRUE;
  event(env, self, "ParticipantsChanged", "()V");
}

NATIVE(void, ExpelParticipant)(JNIEnv *env, jobject self, jint participantLabel) {
  if (LABEL(participantLabel))
    in_call[participantLabel] = JNI_FALSE;
  event(env, self, "ParticipantsChanged", "()V");
}

NATIVE(jstring, GetParticipants)(JNIEnv *env, jobject self) { return labels(env, 0); }
NATIVE(jint, GetLocalLabel)(JNIEnv *env, jobject self) { return LOCAL_LABEL; }

NATIVE(jstring, GetLocalGUID)(JNIEnv *env, jobject self) {
  static char guid[37];
  if (!*guid) {
    srand((unsigned) time(NULL) ^ (unsigned) clock());
    for (int i = 0; i < 36; i++)
      guid[i] = (i == 8 || i == 13 || i == 18 || i == 23) ? '-' : "0123456789ABCDEF"[rand() % 16];
  }
  return text(env, guid);
}

NATIVE(void, SetParticipantMuteValue)(JNIEnv *env, jobject self, jint participantLabel, jint muteValue) {
  event(env, self, "ParticipantIsMuted", "(IZ)V", participantLabel, (jboolean) (muteValue != 0));
}

NATIVE(void, RequestFloor)(JNIEnv *env, jobject self, jstring q) {
  keep(env, &question[LOCAL_LABEL], q);
  jint place = 0; /* only the local participant queues here, so it stands last */
  for (int label = 1; label < MAX_LABEL; label++)
    place += question[label] != NULL;
  event(env, self, "FloorRequested", "(IZ)V", LOCAL_LABEL, JNI_TRUE);
  event(env, self, "QueParticipantsChanged", "()V");
  event(env, self, "PositionInQueHasChanged", "(I)V", place);
}

NATIVE(void, CancelFloorRequest)(JNIEnv *env, jobject self) {
  leave_queue(LOCAL_LABEL);
  event(env, self, "FloorRequested", "(IZ)V", LOCAL_LABEL, JNI_FALSE);
  event(env, self, "QueParticipantsChanged", "()V");
}

NATIVE(void, GrantFloor)(JNIEnv *env, jobject self, jint participantLabel) {
  if (LABEL(participantLabel))
    leave_queue(participantLabel);
  event(env, self, "QueParticipantsChanged", "()V");
  event(env, self, "ParticipantSpeakingIndication", "(IZ)V", participantLabel, JNI_TRUE);
}

NATIVE(void, RemoveFromFloor)(JNIEnv *env, jobject self, jint participantLabel) {
  event(env, self, "ParticipantSpeakingIndication", "(IZ)V", participantLabel, JNI_FALSE);
}

NATIVE(jstring, GetQueParticipants)(JNIEnv *env, jobject self) { return labels(env, 1); }

NATIVE(jstring, GetParticipantQuestion)(JNIEnv *env, jobject self, jint participantLabel) {
  return text(env, LABEL(participantLabel) ? question[participantLabel] : NULL);
}

NATIVE(void, SendConferenceMessage)(JNIEnv *env, jobject self, jstring to, jstring message) {
  event(env, self, "ConferenceMessageReceived", "(ILjava/lang/String;)V", LOCAL_LABEL, message);
}

NATIVE(void, TunneledMessageRequest)(JNIEnv *env, jobject self, jstring key, jstring body) {
  event(env, self, "TunneledMessageIndication", "(Ljava/lang/String;Ljava/lang/String;)V", key, body);
}

NATIVE(void, SetAuthorization)(JNIEnv *env, jobject self, jstring userName, jstring password, jstring alias) {
  keep(env, &LocalUserName, userName);
  keep(env, &AuthPassword, password);
}

NATIVE(void, VoiceObjectRecord)(JNIEnv *env, jobject self) { voice_object_status = 1; }
NATIVE(void, VoiceObjectPlay)(JNIEnv *env, jobject self) { voice_object_status = 2; }
NATIVE(void, VoiceObjectStop)(JNIEnv *env, jobject self) { voice_object_status = 0; }
NATIVE(void, VoiceObjectDelete)(JNIEnv *env, jobject self) { voice_object_status = 0; }
NATIVE(jint, GetVoiceObjectStatus)(JNIEnv *env, jobject self) { return voice_object_status; }
/* There is no microphone, so nothing is ever recorded. */
NATIVE(jint, GetVoiceObjectFileSize)(JNIEnv *env, jobject self) { return 0; }

NATIVE(jint, GetPluginVersionMS)(JNIEnv *env, jobject self) { return 1; }
NATIVE(jint, GetPluginVersionLS)(JNIEnv *env, jobject self) { return 0; }

/* No sound, no phone line and no native dialog here: nothing to act on. */
NATIVE(void, IgnoreParticipant)(JNIEnv *env, jobject self, jint participantLabel, jboolean flag) {}
NATIVE(void, SendDTMFString)(JNIEnv *env, jobject self, jstring dtmfString) {}
NATIVE(void, DisplayPreferencesDlg)(JNIEnv *env, jobject self, jboolean showAdvanced) {}
