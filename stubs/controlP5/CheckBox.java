/*
 * Stand-in for the ControlP5 GUI library: a column of ticking boxes; each click sends the sketch
 * a ControlEvent for the whole group.
 */
package controlP5;

import java.util.ArrayList;

import processing.core.PApplet;

public class CheckBox extends Controller {

	static final int BOX = 10;

	ArrayList<String> labels = new ArrayList<String>();
	float[] values = new float[0];

	CheckBox(ControlP5 controlP5, String name, int x, int y) {
		super(controlP5, name, x, y, BOX, 0);
	}

	// the item's value is not used here: a ticked item reads 1, an unticked one 0
	public void addItem(String label, float value) {
		labels.add(label);
		values = PApplet.expand(values, labels.size());
		h = labels.size() * (BOX + 2) - 2;
	}

	public String name() {
		return name;
	}

	public float[] arrayValue() {
		return values;
	}

	void press(int mx, int my) {
		int i = (my - y) / (BOX + 2);
		values[i] = 1 - values[i];

		try {
			controlP5.applet.getClass().getMethod("controlEvent", ControlEvent.class)
					.invoke(controlP5.applet, new ControlEvent(this));
		} catch (Exception e) {
			throw new RuntimeException("calling controlEvent()", e);
		}
	}

	void draw(PApplet p) {
		for (int i = 0; i < labels.size(); i++) {
			int top = y + i * (BOX + 2);
			p.stroke(40, 60, 100);
			p.fill(values[i] == 1 ? p.color(70, 140, 230) : p.color(255));
			p.rect(x, top, BOX, BOX);
			p.fill(colorLabel);
			p.text(labels.get(i), x + BOX + 4, top + BOX - 1);
		}
	}
}
