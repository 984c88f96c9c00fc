/*
 * Draws a debug overlay of a polygon region as it would be placed with the given position, origin,
 * size, scale and rotation. Each triangle of the region is outlined in red, the world-space origin
 * is marked with a blue dot, and the transformed bounding box is outlined in green. The caller
 * should set the projection with setProjectionMatrix first, since each draw begins and ends the
 * renderer on its own.
 */
package net.selneren.helicopter2.Tools;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Disposable;

public class PolygonRegionDebugRenderer implements Disposable{

	ShapeRenderer renderer ;
		
	public PolygonRegionDebugRenderer(){
		renderer = new ShapeRenderer();
	}
	
	public void draw( PolygonRegion region, float x, float y, float originX, float originY, float width, float height, float scaleX, float scaleY,
			float rotation){
			float[] vertices = region.getVertices();
			short[] triangles = region.getTriangles();
			region.getTextureCoords();
			
			//get world position
			float worldOriginX = x + originX;
			float worldOriginY = y + originY;
			
			// Stretch value (widthRatio, heightRatio)
			float fx = width / region.getRegion().getRegionWidth();
			float fy = height / region.getRegion().getRegionHeight();
			
			// cos/sin
			float cos = MathUtils.cosDeg(rotation);
			float sin = MathUtils.sinDeg(rotation); 
			
			float x1, y1, x2, y2, x3, y3, x4, y4, xw1, yw1, xw2, yw2, xw3, yw3, temp;
			
			renderer.setColor(Color.RED);
			renderer.begin(ShapeRenderer.ShapeType.Line);
			for(int i = 0, v, u, t = 0, n = triangles.length; i < n; i += 3){
				
				// make coordinate work on stretch
				v = triangles[i] * 2;
				u = triangles[i + 1] * 2;
				t = triangles[i + 2] * 2;
				x1 = vertices[v] * fx;
				y1 = vertices[v + 1] * fy;
				x2 = vertices[u] * fx;
				y2 = vertices[u + 1] * fy;
				x3 = vertices[t] * fx;
				y3 = vertices[t + 1] * fy;
				
				// Set coordinate before rotation
				xw1 = x1 - originX;
				yw1 = y1 - originY;
				xw2 = x2 - originX;
				yw2 = y2 - originY;
				xw3 = x3 - originX;
				yw3 = y3 - originY;
				
				//set coordinate after scale
				if(scaleX != 1 || scaleY != 1){
					xw1 *= scaleX;
					yw1 *= scaleY;
					xw2 *= scaleX;
					yw2 *= scaleY;
					xw3 *= scaleX;
					yw3 *= scaleY;
				}
				
				// modify coordinate according to rotation
				x1 = cos * xw1 - sin * yw1 + worldOriginX;
				y1 = xw1 * sin + yw1 * cos + worldOriginY;
				
				x2 = cos * xw2 - sin * yw2 + worldOriginX;
				y2 = xw2 * sin + yw2 * cos + worldOriginY;
				
				x3 = cos * xw3 - sin * yw3 + worldOriginX;
				y3 = xw3 * sin + yw3 * cos + worldOriginY;
				
				//draw the lines
				renderer.line(x1, y1, x2, y2);
				renderer.line(x2, y2, x3, y3);
				renderer.line(x3, y3, x1, y1);
				
			}
		renderer.end();
		
		renderer.setColor(Color.BLUE);
		renderer.begin(ShapeRenderer.ShapeType.Filled);
			//draw dot for calculated position
			renderer.circle(worldOriginX, worldOriginY, 4);
		renderer.end();
		
		//Draw bounding box
		x1 = -originX;
		y1 = -originY;
		x2 = width - originX;
		y2 = height - originY;
		
		if(scaleX != 1 || scaleY != 1){
			x1 *= scaleX;
			y1 *= scaleY;
			x2 *= scaleX;
			y2 *= scaleY;
		}
		
		if(rotation != 0){
			// third corner (right, top)
			x3 = cos * x2 - sin * y2;
			y3 = sin * x2 + cos * y2;
			
			// second corner (left, top)
			x2 = cos * x1 - sin * y2;
			y2 = sin * x1 + cos * y2;
			
			// first corner (left, bottom)
			temp = cos * x1 - sin * y1;
			y1 = sin * x1 + cos * y1;
			x1 = temp;
			
			// fourth corner completes the parallelogram
			x4 = x3 - x2 + x1;
			y4 = y3 - (y2 - y1);
		} else {
			// Without rotation, the corners are reordered into bottom-left, top-left, top-right
			// and bottom-right; the example above gives (-10,-5), (-10,15), (30,15) and (30,-5).
			x3 = x2;
			y3 = y2;
			x4 = x2;
			y4 = y1;
			x2 = x1;
		}
		
		x1 += worldOriginX;
		y1 += worldOriginY;
		x2 += worldOriginX;
		y2 += worldOriginY;
		x3 += worldOriginX;
		y3 += worldOriginY;
		x4 += worldOriginX;
		y4 += worldOriginY;
		
		renderer.setColor(Color.GREEN);
		renderer.begin(ShapeRenderer.ShapeType.Line);
			renderer.line(x1, y1, x2, y2);
			renderer.line(x2, y2, x3, y3);
			renderer.line(x3, y3, x4, y4);
			renderer.line(x4, y4, x1, y1);
		renderer.end();
	}
	
	public void setProjectionMatrix( Matrix4 matrix ){
		renderer.setProjectionMatrix(matrix);
	}

	@Override
	public void dispose() {
		renderer.dispose();
	}


}
