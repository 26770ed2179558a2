/*
 * Stand-in for the ControlP5 GUI library: a horizontal slider that calls the sketch's
 * one-argument method of its own name each time its value changes.
 */
package controlP5;

import java.lang.reflect.Method;

import processing.core.PApplet;

public class Slider extends Controller {

	float min, max, value;

	// the sketch's method of this slider's name, taking an int or a float
	Method method;

	Slider(ControlP5 controlP5, String name, float min, float max, float value,
			int x, int y, int w, int h) {
		super(controlP5, name, x, y, w, h);
		this.min = min;
		this.max = max;
		this.value = value;

		for (Method m : controlP5.applet.getClass().getMethods()) {
			if (m.getName().equals(name) && m.getParameterTypes().length == 1
					&& (m.getParameterTypes()[0] == int.class || m.getParameterTypes()[0] == float.class)) {
				method = m;
			}
		}
	}

	boolean takesInt() {
		return method != null && method.getParameterTypes()[0] == int.class;
	}

	public void setValue(float value) {
		this.value = PApplet.constrain(value, min, max);

		if (method != null) {
			try {
				method.invoke(controlP5.applet, takesInt() ? (Object) (int) this.value : (Object) this.value);
			} catch (Exception e) {
				throw new RuntimeException("calling " + name + "()", e);
			}
		}
	}

	void press(int mx, int my) {
		drag(mx);
	}

	// the value follows the mouse x across the slider
	void drag(int mx) {
		setValue(min + (mx - x) * (max - min) / w);
	}

	void draw(PApplet p) {
		p.noStroke();
		p.fill(40, 60, 100);
		p.rect(x, y, w, h);
		p.fill(70, 140, 230);
		p.rect(x, y, w * (value - min) / (max - min), h);

		p.fill(255);
		p.text(takesInt() ? String.valueOf((int) value) : PApplet.nf(value, 0, 2), x + 3, y + h - 2);
		p.fill(colorLabel);
		p.text(name, x + w + 4, y + h - 2);
	}
}
