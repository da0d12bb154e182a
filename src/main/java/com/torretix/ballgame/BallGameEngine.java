/*
 * Runs a zero-gravity JBox2D world at a fixed scale of RADIO pixels per meter, and encloses a
 * width × height pixel area in four static walls. A caller sets the size first and then calls
 * createWorld, which builds the walls once. createBody then gives a tagged view a dynamic body and
 * stores that Body as the view's tag, and step advances the simulation by a fixed dt. Positions
 * move between view pixels and body meters through switchPositionToBody and switchPositionToView.
 * Because gravity is zero, bodies move only through impulses from applyLinearImpulse and through
 * collisions.
 */
package com.torretix.ballgame;

import android.view.View;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.collision.shapes.Shape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

class BallGameEngine {

    private static float FRICTION = 0.8f; // surface friction of the fixtures
    private static float RESTITUTION = 0;// how bouncy the fixture is
    private static float RADIO = 40; // 40 pixels is 1 meter.

    /**
     * Solver iteration counts passed to World.step on each step; more position iterations reduce
     * overlap between bodies and walls at some cost in time.
     */
    private static final int VelocityIterations = 5;
    private static final int PositionIterations = 20;
    protected static final float dt = 0.033333335f; // seconds per step, 30 steps per second

    /**
     * Size in pixels of the area. It must be set through setWorldSize before createWorld, because
     * the walls are sized and placed from it only once.
     */
    private int width;
    private int height;
    private World world;
    /**
     * Display density from the view, used as the fixture density of every wall and body.
     */
    private float density;

    BallGameEngine(float density) {
        this.density = density;
    }

    public void setWorldSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Builds the world only on the first call. Later calls, such as the one on each layout pass,
     * keep the existing world and walls even if the size has changed.
     */
    public void createWorld() {
        if (world == null) {
            Vec2 gravity = new Vec2(0, 0); // Vec2 is just a 2D vector used to store position, velocity, etc.
            this.world = new World(gravity);
            updateVerticalBounds();
            updateHorizontalBounds();
        }
    }

    /**
     * Adds the top and bottom walls as boxes 2 m thick. setAsBox takes half extents, so a
     * half-width equal to the full width, centered at x = 0, spans from -width to +width and
     * covers the whole area.
     */
    private void updateVerticalBounds() {
        BodyDef sharedDef = new BodyDef();
        sharedDef.type = BodyType.STATIC;

        PolygonShape borderShape = new PolygonShape();
        borderShape.setAsBox(switchPositionToBody(width), 1);

        FixtureDef borderFixture = new FixtureDef();
        borderFixture.shape = borderShape;
        borderFixture.density = density;
        borderFixture.friction = FRICTION;
        borderFixture.restitution = RESTITUTION;

        // Centered 1 m above the top, so a half-height of 1 puts the wall between y = -2 and y =
        // 0, and its inner face lies on the top edge.
        sharedDef.position.set(0, -1);
        world.createBody(sharedDef).createFixture(borderFixture);

        // Example: a height of 800 px is 20 m, so the center is at 21 and the wall spans y = 20 to
        // 22, with its inner face on the bottom edge.
        sharedDef.position.set(0, 1 + switchPositionToBody(height));
        world.createBody(sharedDef).createFixture(borderFixture);
    }

    /**
     * Adds the left and right walls in the same way as the top and bottom ones, with their
     * half-height set to the full height.
     */
    private void updateHorizontalBounds() {
        BodyDef sharedDef = new BodyDef();
        sharedDef.type = BodyType.STATIC;

        PolygonShape borderShape = new PolygonShape();
        borderShape.setAsBox(1, switchPositionToBody(height));

        FixtureDef borderFixture = new FixtureDef();
        borderFixture.shape = borderShape;
        borderFixture.density = density;
        borderFixture.friction = FRICTION;
        borderFixture.restitution = RESTITUTION;

        sharedDef.position.set(-1, 0);
        world.createBody(sharedDef).createFixture(borderFixture);

        // Example: a width of 480 px is 12 m, so the center is at 13 and the wall spans x = 12 to
        // 14.
        sharedDef.position.set(1 + switchPositionToBody(width), 0);
        world.createBody(sharedDef).createFixture(borderFixture);
    }

    /**
     * Pixels to meters; for example, 120 px / 40 = 3 m.
     */
    public float switchPositionToBody(float pixelPosition) {
        return pixelPosition / RADIO;
    }

    public float switchPositionToView(float bodyPosition) {
        return bodyPosition * RADIO;
    }

    /**
     * True once createBody has stored a Body under this tag. Drawing and tilt handling skip any
     * view that returns false.
     */
    public boolean isBodyView(View view) {
        return view.getTag(R.id.shenbin_body_view_tag) != null;
    }

    /**
     * Places the body at the view's center, because body positions are centers while a view's x
     * and y give its top-left corner. Example: a 96 px view at (200, 100) has its center at (248,
     * 148) px, which is (6.2, 3.7) m. The view must carry a Boolean circle tag, because unboxing a
     * missing tag throws NullPointerException.
     */
    public void createBody(View view) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyType.DYNAMIC;   // This is a physical behaviour type, not related to object type (like fixture type/shape)

        boolean isCircle = (boolean) view.getTag(R.id.shenbin_circle_view_tag);
        bodyDef.position.set(
                switchPositionToBody(view.getX() + view.getWidth() / 2),
                switchPositionToBody(view.getY() + view.getHeight() / 2));

        Shape shape = null;
        if (isCircle) {
            // The radius is half the view width in meters; for example, 96 px gives 48 px, which
            // is 1.2 m.
            shape = createCircleShape(switchPositionToBody(view.getWidth() / 2));
        }

        FixtureDef sharedFixture = new FixtureDef();
        sharedFixture.shape = shape;
        sharedFixture.density = density;
        sharedFixture.friction = FRICTION;
        sharedFixture.restitution = RESTITUTION;
        //setRestitution: 0 means no bounce, 1 means a 100% bounce.


        // Create the body in the world and attach its fixture; the body is kept as the view's tag.
        Body body = world.createBody(bodyDef);
        body.createFixture(sharedFixture);
        view.setTag(R.id.shenbin_body_view_tag, body);
        // Starts the body at rest.
        body.setLinearVelocity(new Vec2(0, 0));

    }

    private Shape createCircleShape(float r) {
        CircleShape shape = new CircleShape();
        shape.setRadius(r);
        return shape;
    }

    /**
     * Does nothing until createWorld has run. Each call advances a fixed dt whatever the real time
     * elapsed, so the simulation speed follows how often step is called.
     */
    public void step() {
        if (world != null) {
            world.step(dt, VelocityIterations, PositionIterations);
        }
    }

    /**
     * Applies the impulse at the body's own position, which is the center of a circle, so it
     * changes velocity without adding spin. The view must already hold a Body tag.
     */
    public void applyLinearImpulse(float x, float y, View view) {
        Body body = (Body) view.getTag(R.id.shenbin_body_view_tag);
        Vec2 position = body.getPosition();

        body.applyLinearImpulse(new Vec2(x, y), position);
    }

    /**
     * Uses 3.14 for π; for example, 3.14 rad gives 180°.
     */
    public float radiansToDegrees(float radians) {
        return (radians / 3.14f) * 180f;
    }
}
