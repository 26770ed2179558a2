/*
 * Stand-in for the ControlP5 GUI library: what its sliders and check boxes share.
 */
package controlP5;

import processing.core.PApplet;

abstract class Controller {

	ControlP5 controlP5;
	String name;
	int x, y, w, h;

	// light labels unless the sketch sets a colour
	int colorLabel = 0xFFFFFFFF;

	Controller(ControlP5 controlP5, String name, int x, int y, int w, int h) {
		this.controlP5 = controlP5;
		this.name = name;
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}

	public void setColorLabel(int colorLabel) {
		this.colorLabel = colorLabel;
	}

	abstract void press(int mx, int my);

	void drag(int mx) {
	}

	abstract void draw(PApplet p);
}
