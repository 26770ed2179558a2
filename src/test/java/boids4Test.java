import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import processing.core.PApplet;

public class boids4Test {

	boids4 sketch;

	// starts the sketch in its window as main does, and holds it after setup() so that each test
	// drives it from here
	@Before
	public void start() throws InterruptedException {
		final CountDownLatch setUp = new CountDownLatch(1);
		sketch = new boids4() {
			public void handleDraw() {
				super.handleDraw();
				if (frameCount == 1 && looping) {
					noLoop();
					setUp.countDown();
				}
			}
		};
		PApplet.runSketch(new String[] { "boids4" }, sketch);
		assertTrue(setUp.await(30, TimeUnit.SECONDS));
	}

	@After
	public void stop() {
		sketch.dispose();
		sketch.frame.dispose();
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
}
