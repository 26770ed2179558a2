/*
 * Tests drive a live boids4 sketch. The @Before step opens it in its own window and waits on a
 * latch until the first frame is drawn. It then stops the loop, so the sketch draws only when a
 * test calls draw(). Helpers post made-up mouse and key events through postEvent, and build scenes
 * by emptying the flock, food and obstacle lists and placing boids at rest. Each test then checks
 * positions, velocities, counts or weights, and @After disposes the sketch and its window.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import processing.core.PApplet;
import processing.event.KeyEvent;
import processing.event.MouseEvent;
import controlP5.Slider;

public class boids4Test {

	boids4 sketch;

	// starts the sketch in its window as main does, and holds it after setup() so that each test
	// drives it from here, as the only one at its mouse and keys
	@Before
	public void start() throws InterruptedException {
		// Counted down once, on the first frame after setup(), so the test thread can go on only
		// when the sketch is ready.
		final CountDownLatch setUp = new CountDownLatch(1);
		sketch = new boids4() {
			public void handleDraw() {
				super.handleDraw();
				// Checking looping as well makes the pause happen once: after noLoop() it is
				// false. Clearing redraw drops any pending request to draw another frame.
				if (frameCount == 1 && looping) {
					noLoop();
					redraw = false;
					setUp.countDown();
				}
			}

			// These empty overrides drop AWT input from the real window, so only events posted by
			// the tests reach the sketch.
			protected void nativeMouseEvent(java.awt.event.MouseEvent event) {
			}

			protected void nativeKeyEvent(java.awt.event.KeyEvent event) {
			}
		};
		PApplet.runSketch(new String[] { "boids4" }, sketch);
		// await returns false after 30 seconds without the first frame, and the test fails.
		assertTrue(setUp.await(30, TimeUnit.SECONDS));
	}

	@After
	public void stop() {
		sketch.dispose();
		// The window frame is disposed as well as the sketch.
		sketch.frame.dispose();
	}

	void mouse(int action, int x, int y, int button) {
		// The arguments are: no native event, time 0, the action, no modifiers, the position, the
		// button and a click count of 1.
		sketch.postEvent(new MouseEvent(null, 0, action, 0, x, y, button, 1));
	}

	/**
	 * Sends a press then a release. The panel forgets its pressed controller on release, so a drag
	 * cannot carry into the next click.
	 */
	void click(int x, int y, int button) {
		mouse(MouseEvent.PRESS, x, y, button);
		mouse(MouseEvent.RELEASE, x, y, button);
	}

	// the value a panel slider shows
	float shown(String name) throws Exception {
		// Slider.value is package-private in controlP5, so it is read by reflection with
		// setAccessible.
		Field value = Slider.class.getDeclaredField("value");
		value.setAccessible(true);
		return value.getFloat(sketch.controlP5.<Slider> controller(name));
	}

	// a lone boid standing still at (x, y), with no food or obstacles
	boids4.Boid lone(int x, int y) {
		// boids(0) empties the flock, and both lists are cleared, so no force acts on the new boid
		// except the ones a test adds.
		sketch.boids(0);
		sketch.foodList.clear();
		sketch.obstList.clear();
		return neighbour(x, y);
	}

	// one more boid, standing still at (x, y)
	boids4.Boid neighbour(int x, int y) {
		sketch.boids.add(x, y);
		// Takes the last boid in the list as the one just added.
		boids4.Boid boid = sketch.boids.get(sketch.boids.size() - 1);
		// Zeroed so that each rule's effect can be read from a velocity that starts at rest.
		boid.vel.set(0, 0, 0);
		return boid;
	}

	boids4.Obj food(int x, int y) {
		boids4.Obj food = sketch.new Obj(x, y);
		sketch.foodList.add(food);
		return food;
	}

	@Test
	public void setupMakes200Boids10FoodAnd10ObstaclesWithAurasOfThreeRadii() {
		assertEquals(200, sketch.boids.size());
		assertEquals(10, sketch.foodList.size());
		assertEquals(10, sketch.obstList.size());

		for (Object o : sketch.foodList) {
			assertEquals(3 * ((boids4.Obj) o).rad, ((boids4.Obj) o).aura, 1e-4f);
		}
		for (Object o : sketch.obstList) {
			assertEquals(3 * ((boids4.Obj) o).rad, ((boids4.Obj) o).aura, 1e-4f);
		}
	}

	@Test
	public void flockStepMovesEachBoidByItsRules() {
		boids4.Boid first = lone(200, 300);
		boids4.Boid second = neighbour(250, 300);

		sketch.boids.update();

		// cohesion adds 0.5 toward the other, imitation takes 10% of that back
		assertEquals(200.45f, first.pos.x, 1e-4f);
		// The second boid, drawn the same way, moves left toward the first.
		assertTrue(second.pos.x < 250);
	}

	@Test
	public void cohesionSeparationAndAlignmentFollowTheirWeights() {
		boids4.Boid boid = lone(200, 300);
		boids4.Boid other = neighbour(250, 300);
		other.vel.set(1, 0, 0);

		boid.goToCenter();
		assertEquals(0.5f, boid.vel.x, 1e-4f);

		// Velocity is reset before each rule so that each assertion sees one rule alone.
		boid.vel.set(0, 0, 0);
		boid.matchVelocity();
		assertEquals(0.1f, boid.vel.x, 1e-4f);

		// At 5 px apart, separation pushes the boid 2 to the left.
		other.pos.set(205, 300, 0);
		boid.vel.set(0, 0, 0);
		boid.keepDistance();
		assertEquals(-2f, boid.vel.x, 1e-4f);
	}

	@Test
	public void speedIsCappedKeepingItsDirection() {
		boids4.Boid boid = lone(300, 300);
		boid.vel.set(6, 8, 0);
		// (6, 8) has length 10. A cap of 4 scales it by 0.4, giving (2.4, 3.2) in the same
		// direction.
		boid.limitVelocity(4);
		assertEquals(2.4f, boid.vel.x, 1e-4f);
		assertEquals(3.2f, boid.vel.y, 1e-4f);
	}

	@Test
	public void zoneEdgesWrapOrPullBack() {
		boids4.Boid boid = lone(300, 300);
		boid.pos.set(0, 600, 0);
		// With wrapping, x 0 comes back at 600 and y 600 comes back at 50, the top of the zone
		// below the panel band.
		boid.keepInZone(sketch.boids.zone, true);
		assertEquals(600, boid.pos.x, 0);
		assertEquals(50, boid.pos.y, 0);

		boid.pos.set(10, 300, 0);
		// With walls, positions 10 px from either side get a push of 1.8 back inward, in opposite
		// directions.
		boid.keepInZone(sketch.boids.zone, false);
		assertEquals(1.8f, boid.vel.x, 1e-4f);
		assertEquals(0, boid.vel.y, 0);

		boid.pos.set(590, 300, 0);
		boid.vel.set(0, 0, 0);
		boid.keepInZone(sketch.boids.zone, false);
		assertEquals(-1.8f, boid.vel.x, 1e-4f);
	}

	@Test
	public void boidsEatFoodAndTheFoodSliderFollowsTheCount() throws Exception {
		boids4.Boid boid = lone(300, 300);
		boids4.Obj food = food(300, 300);
		food.rad = 20;
		sketch.boids.update();
		// One update where the boid sits on the food shrinks its radius by 0.03.
		assertEquals(19.97f, food.rad, 1e-4f);

		food.rad = 5.02f;
		// Set back on the food, because the previous update may have moved it.
		boid.pos.set(300, 300, 0);
		sketch.boids.update();
		assertEquals(0, sketch.foodList.size());
		assertEquals(0, shown("food"), 0);
	}

	@Test
	public void foodPullsBoidsWhileObstaclesAndTheMousePushThem() {
		// radius 100, distance 40 and force 1.2 give 0.72
		boids4.Boid boid = lone(300, 300);
		// With the aura set to 30, the test expects a pull of 0.72 toward food 40 px to the right.
		food(340, 300).aura = 30;
		sketch.boids.update();
		assertEquals(0.72f, boid.vel.x, 1e-4f);

		boid = lone(300, 300);
		sketch.obstList.add(sketch.new Obj(340, 300));
		sketch.boids.update();
		assertTrue(boid.vel.x < 0);

		boid = lone(300, 300);
		// The mouse is 30 px to the right, and the test expects a push of 2.8 away from it.
		mouse(MouseEvent.MOVE, 330, 300, 0);
		sketch.boids.update();
		assertEquals(-2.8f, boid.vel.x, 1e-4f);
	}

	@Test
	public void clicksInTheZoneAddAndRemoveFoodAndObstacles() {
		lone(300, 300);
		// The first three left clicks add food 5 px apart, and the right click adds an obstacle at
		// x 100.
		click(100, 200, PApplet.LEFT);
		click(105, 200, PApplet.LEFT);
		click(110, 200, PApplet.LEFT);
		click(100, 200, PApplet.RIGHT);
		assertEquals(100, ((boids4.Obj) sketch.foodList.get(0)).pos.x, 0);
		assertEquals(100, ((boids4.Obj) sketch.obstList.get(0)).pos.x, 0);

		// only the first food under the cursor goes
		click(105, 200, PApplet.CENTER);
		assertEquals(2, sketch.foodList.size());
		assertEquals(105, ((boids4.Obj) sketch.foodList.get(0)).pos.x, 0);
		// The middle click at x 105 also removes the obstacle placed at x 100.
		assertEquals(0, sketch.obstList.size());

		// nothing is added in the top band
		click(300, 50, PApplet.LEFT);
		click(300, 50, PApplet.RIGHT);
		assertEquals(2, sketch.foodList.size());
		assertEquals(0, sketch.obstList.size());
	}

	@Test
	public void spaceStartsAgainFromTheStartingCountsAndWeights() {
		lone(300, 300);
		sketch.cohesion(40);
		sketch.size(2);
		sketch.obst_aura(8);
		sketch.boids.loopZone = false;

		// Space, as key ' ' with key code 32, posted as a key press with no modifiers.
		sketch.postEvent(new KeyEvent(null, 0, KeyEvent.PRESS, 0, ' ', 32));

		assertEquals(200, sketch.boids.size());
		assertEquals(10, sketch.foodList.size());
		assertEquals(10, sketch.obstList.size());
		assertEquals(10, sketch.boids.cohesion, 0);
		assertEquals(7, sketch.boids.size);
		assertEquals(70, sketch.boids.perception, 0);
		assertEquals(3, sketch.obstAuraFactor, 0);
		assertTrue(sketch.boids.loopZone);
	}

	@Test
	public void countSlidersSetBoidsFoodAndObstacles() {
		// Each click lands on a panel slider. The slider takes min + (mx - x) * (max - min) / w as
		// its value and passes it to the sketch method of the same name.
		click(7, 9, PApplet.LEFT);
		click(97, 24, PApplet.LEFT);
		click(52, 39, PApplet.LEFT);
		assertEquals(0, sketch.boids.size());
		assertEquals(30, sketch.foodList.size());
		assertEquals(15, sketch.obstList.size());
	}

	@Test
	public void countsGrowInTheZoneAndShrinkFromTheFront() {
		// Going from 200 to 198 drops the first two, so the boid that was third becomes first.
		boids4.Boid third = sketch.boids.get(2);
		sketch.boids(198);
		assertSame(third, sketch.boids.get(0));

		sketch.food(30);
		for (Object o : sketch.foodList) {
			assertTrue(((boids4.Obj) o).pos.y >= 50);
		}
	}

	@Test
	public void weightSlidersSetTheFlocksWeights() {
		click(240, 9, PApplet.LEFT);
		click(150, 24, PApplet.LEFT);
		click(195, 39, PApplet.LEFT);
		assertEquals(50, sketch.boids.cohesion, 0);
		assertEquals(0, sketch.boids.avoidance, 0);
		assertEquals(25, sketch.boids.imitation, 0);
	}

	@Test
	public void sizeSliderScalesTheBoidsAndTheirRadii() {
		lone(300, 300);
		click(390, 9, PApplet.LEFT);
		assertEquals(20, sketch.boids.size);
		assertEquals(60, sketch.boids.aura, 0);
		assertEquals(200, sketch.boids.perception, 0);

		sketch.draw();
		// The test expects the boid colour 7 px right of its centre once the boid is drawn at size
		// 20.
		assertEquals(sketch.color(210, 230, 250), sketch.get(307, 300));
	}

	@Test
	public void auraAndPerceptionSlidersShowTheirCircleWhileDragged() {
		// A press without a release leaves the slider held, so the aura circle shows until the
		// release.
		mouse(MouseEvent.PRESS, 345, 24, PApplet.LEFT);
		assertEquals(50.5f, sketch.boids.aura, 1e-4f);
		assertTrue(sketch.displayAura);
		mouse(MouseEvent.RELEASE, 345, 24, PApplet.LEFT);
		assertFalse(sketch.displayAura);

		click(345, 39, PApplet.LEFT);
		assertEquals(100.5f, sketch.boids.perception, 1e-4f);
	}

	@Test
	public void circlesOfAnEmptyFlockDoNotStopTheDrawing() {
		click(7, 9, PApplet.LEFT);
		// The second press makes its slider the held one in place of the first. The test passes if
		// draw() on the empty flock throws nothing.
		mouse(MouseEvent.PRESS, 345, 24, PApplet.LEFT);
		mouse(MouseEvent.PRESS, 345, 39, PApplet.LEFT);
		sketch.draw();
	}

	@Test
	public void auraFactorSlidersRewriteEveryAura() {
		sketch.boids(0);
		// Auras are rewritten on draw() while the slider is held, and its flag clears on release.
		mouse(MouseEvent.PRESS, 540, 9, PApplet.LEFT);
		sketch.draw();
		for (Object o : sketch.foodList) {
			assertEquals(10 * ((boids4.Obj) o).rad, ((boids4.Obj) o).aura, 1e-3f);
		}
		mouse(MouseEvent.RELEASE, 540, 9, PApplet.LEFT);
		assertFalse(sketch.changeFoodAura);

		mouse(MouseEvent.PRESS, 450, 24, PApplet.LEFT);
		sketch.draw();
		for (Object o : sketch.obstList) {
			assertEquals(((boids4.Obj) o).rad, ((boids4.Obj) o).aura, 1e-3f);
		}
	}

	@Test
	public void stayOnCanvasBoxSwitchesBetweenWallsAndWrapping() {
		// Each click flips the box between 1 and 0, so two clicks restore wrapping.
		click(455, 38, PApplet.LEFT);
		assertFalse(sketch.boids.loopZone);
		click(455, 38, PApplet.LEFT);
		assertTrue(sketch.boids.loopZone);
	}

	@Test
	public void fpsIsRoundedToOneDecimal() {
		// 29.97 rounded to one decimal gives 30.0.
		assertEquals("FPS 30.0", "FPS " + sketch.fps.roundTo(29.97f, 1));
	}
}
