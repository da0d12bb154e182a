/*
 * Runs a zero-gravity JBox2D world in which circular bodies are held inside four static walls that
 * frame a view-sized area. Callers pass the size to setWorldSize before createWorld, because the
 * walls are built from width and height only once. They then create bodies, push them with
 * impulses and call step each frame. View pixels are divided by 40 to get world units, and
 * switchPositionToView turns world units back into pixels.
 */
package com.torretix.component.ballgame

import org.jbox2d.collision.shapes.CircleShape
import org.jbox2d.collision.shapes.PolygonShape
import org.jbox2d.collision.shapes.Shape
import org.jbox2d.common.Vec2
import org.jbox2d.dynamics.Body
import org.jbox2d.dynamics.BodyDef
import org.jbox2d.dynamics.BodyType
import org.jbox2d.dynamics.FixtureDef
import org.jbox2d.dynamics.World

class BallGameEngine2(
    private val density: Float
) {
    companion object {
        const val dt = 1 / 60f
        private const val VelocityIterations = 2
        private const val PositionIterations = 2

        private const val RADIO = 40f

        private const val FRICTION = 1f
        private const val RESTITUTION = 0f

    }

    private var height = 0
    private var width = 0

    private lateinit var world: World

    fun setWorldSize(width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    fun createWorld() {
        // Walls are added only on the first call, so a later setWorldSize does not move them.
        if (!::world.isInitialized) {
            world = World(Vec2(0f, 0f))
            updateVerticalBounds()
            updateHorizontalBounds()
        }
    }

    private fun updateVerticalBounds() {
        val def = BodyDef()
        def.type = BodyType.STATIC

        val shape = PolygonShape()
        // setAsBox takes half-extents, so the wall is 2 units thick; e.g. width 800 gives
        // half-width 20, spanning x -20..20 about x 0.
        shape.setAsBox(switchPositionToBody(width.toFloat()), 1f)

        val fd = FixtureDef()
        fd.shape = shape
        fd.density = density
        fd.friction = FRICTION
        fd.restitution = RESTITUTION

        // top
        def.position.set(0f, -1f)
        world.createBody(def).createFixture(fd)
        // bottom
        def.position.set(0f, switchPositionToBody(height.toFloat()) + 1f)
        world.createBody(def).createFixture(fd)
    }

    private fun updateHorizontalBounds() {
        val def = BodyDef()
        def.type = BodyType.STATIC

        val shape = PolygonShape()
        shape.setAsBox(1f, switchPositionToBody(height.toFloat()))

        val fd = FixtureDef()
        fd.shape = shape
        fd.density = density
        fd.friction = FRICTION
        fd.restitution = RESTITUTION

        // left
        def.position.set(-1f, 0f)
        world.createBody(def).createFixture(fd)
        // right
        def.position.set(switchPositionToBody(width.toFloat()) + 1f, 0f)
        world.createBody(def).createFixture(fd)
    }

    fun createBody(
        size: Float,
        x: Float,
        y: Float
    ): Body {

        val def = BodyDef()
        def.type = BodyType.DYNAMIC

        // size is a diameter in pixels, so 80 px becomes a radius of 1 unit.
        val shape = createCircleShape(switchPositionToBody(size / 2))

        def.position.set(switchPositionToBody(x), switchPositionToBody(y))

        val fd = FixtureDef()
        fd.shape = shape
        fd.density = density
        fd.friction = FRICTION
        fd.restitution = RESTITUTION

        return world.createBody(def).also {
            it.createFixture(fd)
            it.linearVelocity = Vec2(0f, 0f)
        }
    }

    private fun createCircleShape(radius: Float): Shape {
        val shape = CircleShape()
        shape.radius = radius
        return shape
    }

    fun step() {
        if (::world.isInitialized) {
            // Each call advances a fixed dt regardless of real elapsed time.
            world.step(dt, VelocityIterations, PositionIterations)
        }
    }

    fun applyLinearImpulse(x: Float, y: Float, body: Body) {
        // The impulse acts at the body's centre, so it adds no spin.
        body.applyLinearImpulse(Vec2(x, y), body.position)
    }

    private fun switchPositionToBody(viewPosition: Float) = viewPosition / RADIO

    /**
     * With 3.14 as pi, π radians gives about 180.09 degrees.
     */
    fun radiansToDegrees(radians: Float) = radians / 3.14f * 180f

    fun switchPositionToView(bodyPosition: Float) = bodyPosition * RADIO
}
