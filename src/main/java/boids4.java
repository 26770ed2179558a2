import controlP5.CheckBox;
import controlP5.ControlEvent;
import controlP5.ControlP5;
import controlP5.Slider;

import java.util.ArrayList;

import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PVector;

public class boids4 extends PApplet {

	// a boids flock entity
	BoidsFlock boids;

	// fps counter
	FpsCounter fps;

	// ControlP5
	ControlP5 controlP5;
	CheckBox checkbox;

	// these ArrayLists stores the position,size and aura of the food and
	// obstacles encoutered by the boids
	ArrayList foodList;
	ArrayList obstList;

	// the ammounts of food, obstacles and boids that can be initialised on the
	// canvas; these can be changed on the ControlP5 panel on the top left of the
	// canvas
	int foodNbr;
	int obstNbr;
	int boidsNbr;

	// these used to recognize the events which will enable the display of
	// information regarding the boids' perception and aura; these variables are
	// being managed by Processing mouseClick functions
	boolean displayAura;
	boolean displayPerception;

	boolean changeObstAura;
	boolean changeFoodAura;

	// they determine how much bigger compared with the obj size are food and
	// obstacles auras; if the boids will get into one's of these he will turn
	// around; for the food particles, when aura size it is a bit bigger, the
	// boids will get closer
	float obstAuraFactor;
	float foodAuraFactor;

	public void setup() {
		size(600, 600);// canvas is 600x600 pixels
		frameRate(30);
		smooth();// antialiasing

		// initialise obstacles ArrayList
		obstList = new ArrayList();
		obstNbr = 10;// initial 10 obstacles
		obstAuraFactor = 3;// set aura to obst.rad * 3

		// initialise food ArrayList
		foodList = new ArrayList();
		foodNbr = 10;// initial 10 food particles
		foodAuraFactor = 3;// set aura to food.rad * 3

		// on boids flock initialisation on the canvas
		boids = new BoidsFlock();
		boidsNbr = 200;// initial 200 boids

		// initialise ControlP5
		controlsInit();

		// initialise fps counter
		fps = new FpsCounter(width - 56, 42);

		// create initial food and obstacles

		for (int i = 0; i < foodNbr; i++) {

			foodList.add(new Obj());

			Obj tmp = (Obj) foodList.get(i);

			tmp.aura = tmp.rad * foodAuraFactor;

		}

		for (int i = 0; i < obstNbr; i++) {

			obstList.add(new Obj());
			Obj tmp = (Obj) obstList.get(i);
			tmp.aura = tmp.rad * obstAuraFactor;
		}

		for (int i = 0; i < boidsNbr; i++) {

			boids.add();

		}

	}

	public void draw() {
		background(255);

		// display boids perception circle
		if (displayPerception && boids.size() > 0) {
			// display first boid's perception zone
			boids.displayPerception();
		}

		// display boids auras
		if (displayAura && boids.size() > 0) {
			// display first boid's aura zone
			boids.displayAura();
		}

		// update current food aura radius according to the "name" ControlP5
		// visualy set value
		if (changeObstAura) {
			changeObjAura(obstList, obstAuraFactor, 100, 100, 100);
		}

		if (changeFoodAura) {
			changeObjAura(foodList, foodAuraFactor, 100, 255, 100);
		}

		// display food particles
		for (int i = 0; i < foodList.size(); i++) {

			Obj tmp = (Obj) foodList.get(i);

			tmp.display(120, 255, 120);

		}

		// display obstacles
		for (int i = 0; i < obstList.size(); i++) {

			Obj tmp = (Obj) obstList.get(i);

			tmp.display();

		}

		// display boids flock
		boids.display();

		boids.zone.border(150);

		// update FPS counter
		fill(255);
		noStroke();
		// This band is drawn after the boids, so anything inside the top 50 px is hidden before
		// the FPS text goes on top.
		rect(0, 0, width, 50);
		fps.display();

		// updates the current flock - boids
		boids.update();

	}

	// interaction with the mouse

	public void mousePressed() {

		// on left click add food
		if (boids.zone.isIn(mouseX, mouseY)) {

			if (mouseButton == LEFT) {

				foodList.add(new Obj(mouseX, mouseY));

			} else if (mouseButton == RIGHT) {

				obstList.add(new Obj(mouseX, mouseY));

			} else if (mouseButton == CENTER) {

				// Removes at most one food and one obstacle: the first in list order whose disc
				// contains the click.
				for (int i = 0; i < foodList.size(); i++) {

					Obj tmp = (Obj) foodList.get(i);

					if (dist(tmp.pos.x, tmp.pos.y, mouseX, mouseY) < tmp.rad) {
						foodList.remove(tmp);

						break;

					}
				}

				for (int i = 0; i < obstList.size(); i++) {

					Obj tmp = (Obj) obstList.get(i);

					if (dist(tmp.pos.x, tmp.pos.y, mouseX, mouseY) < tmp.rad) {
						obstList.remove(tmp);

						break;

					}
				}
			}

		}

	}

	/**
	 * Slider callbacks raise these flags, so the overlays and aura rewrites happen only while a
	 * slider is being dragged.
	 */
	public void mouseReleased() {
		// on mouse release stop showing information

		displayAura = false;
		displayPerception = false;
		changeFoodAura = false;
		changeObstAura = false;
	}

	public void keyPressed() {
		
		if (key == ' ') {
			// Rerunning setup rebuilds every list, the flock and a new ControlP5 panel, with the
			// starting counts.
			setup();// reinitialise
		}
		
	}

	// display to the canvas aura for food and obstacles
	public void changeObjAura(ArrayList objList, float auraFactor, int cr,
			int cg, int cb) {

		// Besides drawing, this rewrites every object's aura from the current factor. Objects
		// added later keep 3 * rad until the slider moves again.
		fill(cr, cg, cb, 20);
		stroke(cr, cg, cb, 50);

		for (int i = 0; i < objList.size(); i++) {

			Obj tmp = (Obj) objList.get(i);

			tmp.aura = tmp.rad * auraFactor;
			ellipse(tmp.pos.x, tmp.pos.y, tmp.aura * 2, tmp.aura * 2);

		}

	}

	// on boids initialisation

	class Boid {

		// every boid has a position and velocity
		PVector pos;
		PVector vel;

		// on boids initialisation in
		Boid() {

			// create a random init spot for the boid on the canvas
			pos = boids.zone.randomPos();

			// assign a random init velocity to the boid
			vel = new PVector(random(0, 1), random(0, 1)); // random init speed

		}

		// the polymorphic boid initialised assigning init pos and vel
		Boid(int posx, int posy) {

			init(posx, posy, random(0, 1), random(0, 1));

		}

		// in case the boids are initialised with PVector
		Boid(PVector posVect) {

			// Coordinates are truncated to whole pixels.
			init(PApplet.parseInt(posVect.x), PApplet.parseInt(posVect.y), random(0,
					1), random(0, 1));

		}

		// here the actual initialisation is made
		private void init(int posx, int posy, float velx, float vely) {

			// assign the actual pos and vel
			pos = new PVector(posx, posy);
			vel = new PVector(velx, vely);

		}

		// PLANIFIES CIRCULATIA IN JURUL LOR IN SENS NORMAL
		public void goToCenter() {

			// Steers toward the centroid of neighbours within perception. The step is 0.001 *
			// cohesion of the offset, so cohesion 10 and a centroid 50 px away add 0.5 to vel. A
			// boid with no neighbours is left unchanged.
			PVector center = new PVector(); // center of nearby flock
			int count = 0; // number of boids in current perception zone

			// compute center of mass of the boids within the boid's perception

			for (int i = 0; i < boids.size(); i++) {

				Boid neighbour = boids.get(i);

				// if the boid is in perception range for at least one neighboor
				// boid

				if (neighbour != this
						&& PVector.dist(pos, neighbour.pos) < boids.perception) {

					// cumulate the neighbor boid position
					center.add(neighbour.pos);

					// count the boid
					count++;
				}
			}

			// update speed to go towards flock center and unefective when
			// boid is alone ( count==0 ) in the boid's
			// perception zone

			if (count > 0) {

				// DIVIDE CU NRUL DE BOIDS DIN PERCEPTION SI REZULTATUL GASIT
				// ESTE
				// FACTORUL BOIDULUI PENTRU A TRECE MAI APROAPE DE TINTA SA,
				// INTR-UN
				// VERB MAI BUN AICI ESTE FACTORI CENTRALI (ALTUNDE)

				center = PVector.div(center, count);

				// tink steering
				PVector targetVelocity = PVector.sub(center, pos);

				// scale the steering vector by the cohesion factor
				targetVelocity.mult(boids.cohesion * 0.001f);

				// an update to the magnitute and direction with vectoral sum
			
				vel.add(targetVelocity);

			}
		}

		// PRODUCE LA VALURILE DE SPEED SCHIMBATE PE X SI Y, ALTERNATIV
		// INDEPARTAT
		public void keepDistance() {

			// Each neighbour inside aura adds a unit vector pointing away, divided by its
			// distance, so closer boids push harder. At distance 5 with avoidance 10 the push is
			// 0.2 * 10 = 2.
			PVector counter = new PVector();

			for (int i = 0; i < boids.size(); i++) {

				Boid neighbour = boids.get(i);

				// verify is the boid is in a distance from any other boid
				float dist = PVector.dist(pos, neighbour.pos);

				if (neighbour != this && dist < boids.aura) {

					PVector counterTmp = PVector.sub(pos, neighbour.pos);

					// normalize the vector
					counterTmp.normalize();

					// adjust the rule factor. The distance of the neigbour boid
					// from him makes it faster in the other direction
					counterTmp.div(dist);

					// cumulate the vectors assinged from every neighbor boid
					counter.add(counterTmp);

				}
			}

			// let the vector obtained from all the boids inside the aura
			// zone multiplied with the avoidance factor
			counter.mult(boids.avoidance);

			// modify the boid vel vector
			vel.add(counter);
		}

		// ALINIEAZA VITEZA BOIDSULUI IN A ENTITATII VITEZEI GRUPRULUI IN
		// CADRUL CERCULUI DE PERCEPTIE A ACESTUIA
		public void matchVelocity() {

			// Moves vel a fraction 0.01 * imitation toward the mean neighbour velocity; imitation
			// 10 closes 10% of the gap per frame.
			PVector averageVel = new PVector();
			int currentNbr = 0;// boids in the current perception zone

			for (int i = 0; i < boids.size(); i++) {

				Boid neighbour = boids.get(i);

				if (neighbour != this
						&& PVector.dist(pos, neighbour.pos) < boids.perception) {
					averageVel.add(neighbour.vel);
					currentNbr++;

				}
			}

			if (currentNbr > 0) {

				// impart la numarul de participanti

				averageVel = PVector.div(averageVel, currentNbr);

				// make the pull direction
				PVector pullingVel = PVector.sub(averageVel, vel);

				// adjust the imitation factor
				pullingVel.mult(boids.imitation * 0.01f);

				// add directionaly this vel to the boid's vel
				vel.add(pullingVel);
			}
		}

		// LIMITEAZA VITEZA PRIN SCALARE TOATA PRIN VALOAREA DATA IN
		// BOIDSFLOCK
		public void limitVelocity(float speedLimit) {
			// if it's needed, modifies the speed components propotionaly, so
			// that the

			// view direction remains unaltered

			if (vel.mag() > speedLimit) {

				// Rescales to exactly speedLimit while keeping direction: (6, 8) with limit 4
				// becomes (2.4, 3.2).
				vel = PVector.mult(PVector.div(vel, vel.mag()), speedLimit);

			}

		}

		// THINK ABOUT THE FUTURE - STEER BOIDS BACK WHEN THEY ARE ABOUT TO
		// ESCAPE OUR LIMITED ZONE

		public void keepInZone(Zone zone, boolean loop) {

			int limitx = zone.x + zone.w;
			int limity = zone.y + zone.h;
			PVector gather;

			if (!loop) {

				// in case we want a corporation of the boids
				// inside the canvas which can through it's walls

				gather = new PVector(); // create a gathering vector to steer
										// the boids back
				float weight = 0.03f; // SET WEIGHT ALL

				// Soft walls sit a perception-wide margin inside the zone. The pull grows with
				// depth into the margin: perception 70 and pos.x 10 give (70 - 10) * 0.03 = 1.8.
				if (pos.x <= zone.x + boids.perception) {
					gather.x = ((zone.x + boids.perception) - pos.x) * weight;
				} else if (pos.x >= limitx - boids.perception) {
					gather.x = ((limitx - boids.perception) - pos.x) * weight;
				}

				if (pos.y <= zone.y + boids.perception) {
					gather.y = ((zone.y + boids.perception) - pos.y) * weight;
				} else if (pos.y >= limity - boids.perception) {
					gather.y = ((limity - boids.perception) - pos.y) * weight;
				}

				vel.add(gather);

			} else {
				// boids can exit the window and get in back on the oposite side
				
				if (pos.x <= zone.x) {

					// Wrap mode teleports the boid to the opposite edge instead of steering it.
					pos.x = limitx;

				} else if (pos.x >= limitx) {

					pos.x = zone.x;

				}

				if (pos.y <= zone.y) {

					pos.y = limity;

				} else if (pos.y >= limity) {

					pos.y = zone.y;

				}
			}
		}

		// HOSTILE - AVOID ENVIRONMENT OBSTACLES

		public void effector(int x, int y, float effectorRadius,
				float effectorForce) {

			// Positive effectorForce pulls the boid toward (x, y) and negative pushes it away,
			// because eff is subtracted from vel. Each axis gets the full (effectorRadius -
			// currentDist) amount, so the push is always diagonal whatever the angle. For example,
			// radius 100, distance 40 and force 1.2 give 0.72 on each axis. A boid with exactly
			// the same x or y counts as being on the positive side.
			float currentDist = dist(x, y, pos.x, pos.y);

			if (currentDist < effectorRadius) {

				PVector eff = new PVector();
				// wether to go left or right
				if (pos.x >= x) {

					// if the obst is ahead mark with positive values to go to
					// the
					// right
					eff.x += (effectorRadius - currentDist) * effectorForce
							* 0.01f;

				} else {

					eff.x -= (effectorRadius - currentDist) * effectorForce
							* 0.01f;

				}

				// wether to go up or down based on the relative position of the
				// boid
				// fatad it toward the obst. relative to it's radius and the
				// force
				// repulsive which the obst. has

				// if it is above it (pos.y>>y) it goes UP, while if it is
				// positioned below the obst, it flies the DOWN route, value <<
				// 0;
				if (pos.y >= y) {

					eff.y += (effectorRadius - currentDist) * effectorForce
							* 0.01f;

				} else {

					eff.y -= (effectorRadius - currentDist) * effectorForce
							* 0.01f;

				}

				vel.sub(eff);// subtract effectors form the velocity vector

			}

		}

		public void display() {
			fill(210, 230, 250);
			stroke(100, 150, 250);

			ellipse(pos.x, pos.y, boids.size, boids.size);

			// drawing a line as a pointer toward the move
			float lineFactor = boids.size * 0.2f;
			float xdir = pos.x + vel.x * lineFactor;
			float ydir = pos.y + vel.y * lineFactor;

			line(pos.x, pos.y, xdir, ydir);

		}
	}

	// the boids flock
	class BoidsFlock {

		// boids canvas area
		Zone zone;

		boolean loopZone;

		// used to store the boids
		ArrayList list;

		// FORCES WEIGHT
		float cohesion;
		float avoidance;
		float imitation;

		int size = 7; // default boids size
		float aura;
		float perception;
		float speedLimit;

		// the boids flock spreads around the whole canvas with init values
		BoidsFlock() {

			// the corporation of boids "grows" from inside the
			// following frame

			// how offseted from the top is the droning area
			zone = new Zone(0, 50, width, (height - 50));
			loopZone = true;

			list = new ArrayList(); // the boids container ArrayList initailised

			// forces coefficients
			cohesion = 10;
			avoidance = 10;
			imitation = 10;

			// the size of the boids
			size = 7;

			// the aura size of the boids - a max distance in which a boid is
			// perceived in comparison with other boids
			aura = 3 * size; // should be more then 2? or how? - increase aura
								// ===> boids split

			// the perception radius, a radius in which a boid analise and
			// decides which actions to do
			perception = 10 * size; // bigger then aura

			// speed limit
			speedLimit = 4;

		}

		// adds a boids to the list
		public void add() {
			list.add(new Boid());// boid instance
		}

		// polymorphic adds a boid to the list with defined pos
		public void add(int posx, int posy) {
			list.add(new Boid(posx, posy));
		}

		public void add(PVector posVect) {
			list.add(new Boid(posVect));
		}

		// add to the boids flock ArrayList a new boid if it's origin point
		// is facing no obstacles
		public void addOutside(ArrayList obsts) {

			// Tries up to 50000 random spots. If every one lands inside an obstacle aura, no boid
			// is added.
			boolean toClose = false;
			int chances = 0;
			int maxNbrChances = 50000;

			PVector potentialOrigin;

			do {

				chances++;
				toClose = false;
				potentialOrigin = boids.zone.randomPos();

				for (int i = 0; i < obsts.size(); i++) {

					Obj tmp = (Obj) obsts.get(i);

					if (PVector.dist(potentialOrigin, tmp.pos) < tmp.aura) {
						toClose = true;

						break;

					}
				}

			} while (toClose && chances < maxNbrChances);

			if (!toClose) {
				list.add(new Boid(potentialOrigin));
			}
		}

		// deletes boid from the boids list
		public void del(int index) {
			list.remove(index);
		}

		public int size() {
			return list.size();
		}

		public Boid get(int index) {
			return (Boid) list.get(index);
		}

		/**
		 * Boids update one after another in list order and each moves at the end of its own turn.
		 * Boids later in the list therefore see the new positions and velocities of earlier ones
		 * within the same frame.
		 */
		public void update() {

			for (int i = 0; i < list.size(); i++) {

				Boid currentBoid = (Boid) list.get(i);

				// plan flight ALIGN

				currentBoid.goToCenter();
				currentBoid.keepDistance();
				currentBoid.matchVelocity();

				currentBoid.keepInZone(zone, loopZone);

				// The speed cap runs before the food, obstacle and mouse effectors, so those can
				// push speed past speedLimit for the frame.
				currentBoid.limitVelocity(speedLimit);

				// FOR EVERY FOOD PARTICLE CHECK

				for (int j = 0; j < foodList.size(); j++) {

					Obj hf = (Obj) foodList.get(j);

					// scent for food - influences boids position

					currentBoid.effector(PApplet.parseInt(hf.pos.x), PApplet.parseInt(hf.pos.y),
							hf.aura + boids.perception, 1.2f);

					// food pulls the particles

					currentBoid.effector(PApplet.parseInt(hf.pos.x), PApplet.parseInt(hf.pos.y),
							hf.rad + boids.size, -40);

					// check if the boid reached the food
					if (PVector.dist(hf.pos, currentBoid.pos) < (hf.rad + boids.size)) { 
						// Each boid touching the food takes 0.03 off its radius per frame. A
						// radius of 20 lasts 500 boid-frames before reaching 5 and being removed.
						hf.rad -= 0.03f;

						if (hf.rad <= 5) {

							foodList.remove(j);
							j--; // the next food now sits at j

							// update slider
							controlP5.<Slider> controller("food").setValue(
									foodList.size());

						}
					}

				}

				// FOR EVERY OBSTACLE CHECK
				for (int j = 0; j < obstList.size(); j++) {

					Obj tmp = (Obj) obstList.get(j);

					// repulsive effect of the obstacles

					currentBoid.effector(PApplet.parseInt(tmp.pos.x),
							PApplet.parseInt(tmp.pos.y), tmp.aura
									+ boids.perception, -0.2f);

					// assure that the boids won't get into the obst.

					currentBoid.effector(PApplet.parseInt(tmp.pos.x),
							PApplet.parseInt(tmp.pos.y), tmp.rad + boids.size,
							-20f);

				}

				// effects of the mouse to the boids

				currentBoid.effector(mouseX, mouseY, 70, -7);

				// Position moves only after every velocity change for this boid is applied.
				currentBoid.pos.add(currentBoid.vel);
			}
		}

		// displays all boids on the canvas
		public void display() {

			for (int i = 0; i < list.size(); i++) {
				((Boid) list.get(i)).display();
			}

		}

		// see the boid's perception zone
		public void displayPerception() {
			fill(150, 180, 255, 50);
			stroke(150, 180, 255);
			// draw() calls this only while the flock has a boid
			Boid first = boids.get(0);
			ellipse(first.pos.x, first.pos.y, boids.perception * 2,
					boids.perception * 2);

		}

		// see the boid's aura
		public void displayAura() {
			fill(255, 180, 150, 50);
			stroke(255, 180, 150);
			Boid first = boids.get(0);
			ellipse(first.pos.x, first.pos.y, boids.aura * 2, boids.aura * 2);

		}
	}

	// OBSTACLES CLASS

	class Obj {
		PVector pos;
		float rad;
		float aura;

		Obj() {
			init(boids.zone.randomPos()); // give a random pos for the obstacles
		}

		Obj(int x, int y) {
			init(new PVector(x, y)); // initialized obst. on specified position
		}

		public void init(PVector origin) {
			pos = origin;
			// Radius falls in [10, 30), and the default aura is three radii.
			rad = random(10, 30); // food size
			aura = 3f * rad;
		}

		public void display() {
			display(100, 100, 100); // default colors :>
		}

		public void display(int cr, int cg, int cb) {
			fill(cr, cg, cb, 50);
			stroke(cr, cg, cb);
			ellipse(pos.x, pos.y, rad * 2, rad * 2);
		}
	}

	class Zone {

		int x, y; // upper left corner
		int w, h; // width and height

		Zone(int x, int y, int w, int h) {
			this.x = x;
			this.y = y;
			this.w = w;
			this.h = h;
		}

		// variante efficiente si surprizatoare de code reusem prin overload
		public boolean isIn(PVector pos) {
			return isIn(PApplet.parseInt(pos.x), PApplet.parseInt(pos.y));
		}

		public boolean isIn(int posx, int posy) {
			if (posx > x && posx < (x + w) && posy > y && posy < (y + h)) {
				return true;
			} else
				return false;

		}

		// init vector for a new boid
		public PVector randomPos() {
			return new PVector(random(x, x + w), random(y, y + h));
		}

		// draw the zone limits
		public void border(int c) {
			
			// no fill
			noFill();
			// grey border colour
			stroke(c);
			// Shrinking by one keeps the right and bottom stroke on the canvas.
			rect(x, y, w - 1, h - 1);
		}

	}

	/**
	 * Slider names must match the sketch methods of the same name, which ControlP5 calls on
	 * change. With width 600, bWidth is 75, so sliders are 90 px wide. The columns start at x 7,
	 * 150, 300 and 450, and the rows at y 3, 18 and 33.
	 */
	public void controlsInit() {

		int gap = 7;// guiElem initial gap
		int bSpace = 3;// gap between buttons
		int bHeight = 12;
		int bWidth = PApplet.parseInt(width / 7.9f);

		controlP5 = new ControlP5(this);

		controlP5.addSlider("boids", 0, 400, boidsNbr, gap, bSpace, PApplet.parseInt(1.2f * bWidth), bHeight);
		controlP5.addSlider("food", 0, 30, foodNbr, gap, 1 * bHeight + 2
				* bSpace, PApplet.parseInt(1.2f * bWidth), bHeight);
		controlP5.addSlider("obst", 0, 30, obstNbr, gap, 2 * bHeight + 3
				* bSpace, PApplet.parseInt(1.2f * bWidth), bHeight);

		controlP5.addSlider("cohesion", 0, 50, boids.cohesion, bWidth * 2,
				1 * bSpace, PApplet.parseInt(1.2f * bWidth), bHeight);
		controlP5.addSlider("avoidance", 0, 50, boids.avoidance, bWidth * 2,
				1 * bHeight + 2 * bSpace, PApplet.parseInt(1.2f * bWidth), bHeight);
		controlP5.addSlider("imitation", 0, 50, boids.imitation, bWidth * 2,
				2 * bHeight + 3 * bSpace, PApplet.parseInt(1.2f * bWidth), bHeight);

		controlP5.addSlider("size", 1, 20, boids.size, bWidth * 4, 1 * bSpace,
				PApplet.parseInt(1.2f * bWidth), bHeight);

		controlP5.addSlider("aura", 1, 100, boids.aura, bWidth * 4, 1 * bHeight
				+ 2 * bSpace, PApplet.parseInt(1.2f * bWidth), bHeight);
		controlP5.addSlider("perception", 1, 200, boids.perception, bWidth * 4,
				2 * bHeight + 3 * bSpace, PApplet.parseInt(1.2f * bWidth), bHeight);

		controlP5.addSlider("food_aura", 1, 10, foodAuraFactor, bWidth * 6,
				1 * bSpace, PApplet.parseInt(1.2f * bWidth), bHeight);
		controlP5.addSlider("obst_aura", 1, 10, obstAuraFactor, bWidth * 6, 1
				* bHeight + 2 * bSpace, PApplet.parseInt(1.2f * bWidth), bHeight);

		checkbox = controlP5.addCheckBox("canvasBounce", bWidth * 6, 2 * bHeight
				+ 3 * bSpace);
		checkbox.setColorLabel(color(128));
		checkbox.addItem("Stay on canvas", 0);

		// the text Style of the sliders
		String[] sliders = { "boids", "food", "obst", "cohesion", "avoidance",
				"imitation", "size", "aura", "perception", "food_aura",
				"obst_aura" };

		for (int i = 0; i < sliders.length; i++) {
			controlP5.<Slider> controller(sliders[i]).setColorLabel(
					color(0, 0, 0));
		}

	}

	public void controlEvent(ControlEvent theEvent) {
		// checkbox event
		if (theEvent.isGroup() && theEvent.group().name() == "canvasBounce") {
			// A ticked "Stay on canvas" (value 1) switches to soft walls; unticked wraps around.
			if ((int) theEvent.group().arrayValue()[0] == 1)
				boids.loopZone = false;
			else
				boids.loopZone = true;
		}
	}

	public void boids(int value) {

		if (value > boids.size()) {

			while (boids.size() < value)
				boids.add();

		} else if (value < boids.size()) {

			// Removing from the front also replaces the boid used by the perception and aura
			// overlays.
			while (boids.size() > value)
				boids.del(0);

		}

	}

	public void food(int value) {

		if (value > foodList.size()) {

			while (foodList.size() < value)
				foodList.add(new Obj());

		} else if (value < foodList.size()) {

			while (foodList.size() > value)
				foodList.remove(0);

		}
	}

	public void obst(int value) {

		if (value > obstList.size()) {

			while (obstList.size() < value) {
				obstList.add(new Obj());
			}

		} else if (value < obstList.size()) {
			while (obstList.size() > value)
				obstList.remove(0);
		}
	}

	public void cohesion(float value) {
		boids.cohesion = value;
	}

	public void avoidance(float value) {
		boids.avoidance = value;
	}

	public void imitation(float value) {
		boids.imitation = value;
	}

	/**
	 * One-argument overload used as the "size" slider callback. It rescales aura and perception
	 * with the boid size, for example 7 giving 21 and 70.
	 */
	public void size(int value) {

		boids.size = value;

		// increase of SIZE ==> INCREASE OF BOIDS AURAS
		boids.aura = 3 * value;
		boids.perception = 10 * value;
	}

	public void aura(float value) {

		boids.aura = value;

		displayAura = true;
	}

	public void perception(float value) {

		// modifies the radius of the perception zone circle
		boids.perception = value;

		displayPerception = true;
	}

	public void food_aura(float aur) {

		foodAuraFactor = aur;

		changeFoodAura = true;
	}

	public void obst_aura(float aur) {

		obstAuraFactor = aur;

		changeObstAura = true;

	}

	class FpsCounter {

		PVector position;
		float size;
		PFont font;
		int digits;

		private boolean change;

		private float fps;
		private float time;

		FpsCounter() {
			init(0, 15);
		}

		FpsCounter(int x, int y) {
			init(x, y);
		}

		// initialisation work done here
		private void init(int x, int y) {
			change = true;
			position = new PVector(x, y);
			size = 10;
			digits = 1;
			// The font is made at size 1 and scaled to 10 by textFont when drawn.
			font = createFont("Arial", 1);
		}

		public void display() {

			// less expensive way of doing this
			// is to check once in a while how the
			// frameRate varies

			time = millis();

			// Refreshes the shown value only when millis() is even after an odd reading was seen,
			// so the number does not change every frame.
			if (change && time % 2 == 0) {
				// Returns the average number of frames per second (fps)
				// since the first frame has been shown.

				fps = roundTo(frameRate, digits);
				change = false;

			} else if (!change && time % 2 != 0) {
				change = true;
			}

			// then display the actual framerate
			display(fps);
		}

		// display the frame rate text on the canvas
		private void display(float st) {

			textFont(font, size);

			fill(0); // black like the zone frame

			text("FPS " + st, position.x, position.y);

		}

		public float roundTo(float st, int place) {
			// 29.97 with one place gives round(299.7) / 10 = 30.0.
			return (round(st * pow(10, place))) / pow(10, place);
		}
	}

	public static void main(String args[]) {

		String winColour = "#F0F0F0";// background window colour
		// The sketch name must match the class name; --bgcolor colours the window area around the
		// canvas.
		PApplet.main(new String[] { "--bgcolor=" + winColour, "boids4" });

	}
}
