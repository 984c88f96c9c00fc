/*
 * Detects pixel-exact overlap between two sprites. A bounding-box test rejects pairs that are
 * apart; otherwise the intersection is scanned, and a hit needs a non-transparent pixel in both
 * textures at the same world point. Working values live in reused fields, so getCollisionRect and
 * getRectangle hand out one shared Rectangle that each later call overwrites.
 */
package net.selneren.helicopter2.Tools;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;

public class CollisionUtil {

    Rectangle rectangle = new Rectangle();
    int x, y, width, height;
    Pixmap firstPixmap;
    Pixmap secondPixmap;
    int firstPixel;
    int secondPixel;
    int currentX;
    int currentY;
    Color trans = new Color(1, 1, 1, 0);
    Color color = new Color();

    /**
     * width and height first hold the right and top edges and become sizes in set. First (0, 0,
     * 10, 10) and second (5, 5, 10, 10) give (5, 5, 5, 5); rectangles that do not overlap give a
     * zero or negative size, so overlap is tested first.
     */
    public Rectangle getCollisionRect(Rectangle first, Rectangle second) {
        x = (int) Math.max(first.x, second.x);
        y = (int) Math.max(first.y, second.y);
        width = (int) Math.min(first.getX() + first.getWidth(), second.getX() + second.getWidth());
        height = (int) Math.min(first.getY() + first.getHeight(), second.getY() + second.getHeight());
        rectangle.set(x, y, width - x, height - y);
        return rectangle;
    }

    public boolean isHits(Sprite first, Sprite second) {
        if (!first.getBoundingRectangle().overlaps(second.getBoundingRectangle()))
            return false;
        // consumePixmap needs prepared texture data, so each texture is prepared only when it is
        // not yet prepared.
        if (!first.getTexture().getTextureData().isPrepared())
            first.getTexture().getTextureData().prepare();
        if (!second.getTexture().getTextureData().isPrepared())
            second.getTexture().getTextureData().prepare();

        rectangle = getCollisionRect(first.getBoundingRectangle(), second.getBoundingRectangle());

        firstPixmap = first.getTexture().getTextureData().consumePixmap();
        secondPixmap = second.getTexture().getTextureData().consumePixmap();

        // Columns run left to right and rows from the top edge down; the first point where both
        // pixels are filled ends the scan with true.
        for (currentX = (int) rectangle.getX(); currentX < rectangle.getX() + rectangle.getWidth(); currentX++) {
            for (currentY = (int) (rectangle.getY() + rectangle.getHeight()); currentY > rectangle.getY(); currentY--) {
                firstPixel = getBitmapPixel(firstPixmap, (int) first.getX(), (int) first.getY(), currentX, currentY);
                secondPixel = getBitmapPixel(secondPixmap, (int) second.getX(), (int) second.getY(), currentX, currentY);
                if (isFilled(firstPixel) && isFilled(secondPixel)) {
                    disposePixmaps(first, second);
                    return true;
                }
            }
        }
        disposePixmaps(first, second);
        return false;
    }

    private void disposePixmaps(Sprite first, Sprite second) {
        // Only pixmaps that the texture data hands over to the caller are disposed here.
        if (first.getTexture().getTextureData().disposePixmap())
            firstPixmap.dispose();
        if (second.getTexture().getTextureData().disposePixmap())
            secondPixmap.dispose();
    }

    /**
     * Maps a world point to pixmap coordinates: x is offset by the sprite's left edge and y is
     * flipped, since pixmap rows run down from the top. A sprite at (100, 50) with a 32-pixel-high
     * pixmap maps world (110, 70) to pixel (10, 12).
     */
    private int getBitmapPixel(Pixmap bitmap, int bitmapX, int bitmapY, int frameCol, int frameRow) {
        return bitmap.getPixel((frameCol - bitmapX), bitmap.getHeight() - (frameRow - bitmapY));
    }

    /**
     * Any non-zero alpha counts as filled, whatever the colour.
     */
    private boolean isFilled(int pixelColor) {
        color.set(pixelColor);
        return color.a != 0f;
    }

    public Rectangle getRectangle() {
        return rectangle;
    }

}
