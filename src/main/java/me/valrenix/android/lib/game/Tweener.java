/*
 * Wraps another game object, forwards commands and updates to it, and moves it by a fixed velocity
 * on each update from an offset start. It draws the object only while the inherited frame count is
 * at most tweenframe.
 */
package me.valrenix.android.lib.game;

import android.graphics.Canvas;

public class Tweener<UserContext extends GameContext> extends GameObject<UserContext>
{

	GameObject<UserContext> obj;
	float  vx, vy;
	float ox,oy;
	int tweenframe;
	public Tweener(UserContext game,
			GameObject<UserContext> obj, float x, float y, float vx, float vy,
			int tweenframe) {
		super(game,x,y);
		this.obj = obj;
		// The position before the offset is kept, so reset and move work relative to it.
		ox = obj.x; oy = obj.y;
		this.tweenframe = tweenframe;
		this.vx = vx; this.vy = vy;
		obj.x += x;
		obj.y += y;
		
	}
	public Tweener(UserContext game,
			GameObject<UserContext> obj, float vx, float vy,
			int tweenframe) {
		this( game, obj,  0 ,  0 , vx , vy , tweenframe );
		
	}

	@Override
	public boolean doCommand(GameEvent e) 
	{
		return obj.doCommand(e);
	}
	
	public void update(long delta)
	{
		
		super.update(delta);
		// The velocity is applied per update call and is not scaled by delta: vx 2 over 30 updates
		// moves the object 60.
		obj.x += vx;
		obj.y += vy;
		obj.update(delta);
	}
	public void reset()
	{
		frame= 0;
		obj.x = ox;
		obj.y = oy;
	}
	public void draw( long delta , Canvas c)
	{
		if ( frame > tweenframe ) return;
		obj.draw(delta,c);
	}

	public void move(float nx, float ny) {
		obj.x = nx+ox;
		obj.y = ny+oy;
		
	}
	
}
