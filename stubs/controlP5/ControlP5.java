/*
 * Stand-in for the ControlP5 GUI library, which cannot be had here. Written from the calls
 * boids4 makes, with only those members: a panel of sliders and check boxes that is drawn over
 * the sketch each frame and takes the sketch's mouse.
 */
package controlP5;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

import processing.core.PApplet;
import processing.event.MouseEvent;

public class ControlP5 {

	// the panel each sketch shows; a new panel on the same sketch takes the old one's place
	static Map<PApplet, ControlP5> panels = new WeakHashMap<PApplet, ControlP5>();

	PApplet applet;
	ArrayList<Controller> controllers = new ArrayList<Controller>();

	// the controller the mouse was pressed on, until it is released
	Controller active;

	public ControlP5(PApplet applet) {
		this.applet = applet;

		ControlP5 old = panels.put(applet, this);
		if (old != null) {
			applet.unregisterMethod("draw", old);
			applet.unregisterMethod("mouseEvent", old);
		}

		applet.registerMethod("draw", this);
		applet.registerMethod("mouseEvent", this);
	}

	public Slider addSlider(String name, float min, float max, float value,
			int x, int y, int w, int h) {
		Slider slider = new Slider(this, name, min, max, value, x, y, w, h);
		controllers.add(slider);
		return slider;
	}

	public CheckBox addCheckBox(String name, int x, int y) {
		CheckBox checkBox = new CheckBox(this, name, x, y);
		controllers.add(checkBox);
		return checkBox;
	}

	@SuppressWarnings("unchecked")
	public <C> C controller(String name) {
		for (Controller c : controllers) {
			if (c.name.equals(name)) {
				return (C) c;
			}
		}
		return null;
	}

	// called by the sketch after its own draw()
	public void draw() {
		applet.pushStyle();
		applet.textSize(10);
		for (Controller c : controllers) {
			c.draw(applet);
		}
		applet.popStyle();
	}

	// called by the sketch for each mouse event, before its own handlers
	public void mouseEvent(MouseEvent event) {
		int mx = event.getX();
		int my = event.getY();

		if (event.getAction() == MouseEvent.PRESS) {
			active = null;
			for (Controller c : controllers) {
				if (mx >= c.x && mx <= c.x + c.w && my >= c.y && my <= c.y + c.h) {
					active = c;
				}
			}
			if (active != null) {
				active.press(mx, my);
			}
		} else if (event.getAction() == MouseEvent.DRAG && active != null) {
			active.drag(mx);
		} else if (event.getAction() == MouseEvent.RELEASE) {
			active = null;
		}
	}
}
