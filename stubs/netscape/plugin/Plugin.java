// Stand-in for the browser's plugin base class: HearMeVoice calls none of its members.
package netscape.plugin;

public class Plugin {
}
