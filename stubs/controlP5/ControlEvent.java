/*
 * Stand-in for the ControlP5 GUI library: the event a check box sends to the sketch's
 * controlEvent().
 */
package controlP5;

public class ControlEvent {

	CheckBox group;

	ControlEvent(CheckBox group) {
		this.group = group;
	}

	// only check box groups send events here
	public boolean isGroup() {
		return true;
	}

	public CheckBox group() {
		return group;
	}
}
