/*
 * Draws button textures in code. Each method fills shapes into an RGBA8888 Pixmap, whose origin is
 * the top-left corner with y growing down, then turns it into a Texture and disposes the pixmap,
 * so the caller owns the returned Texture and must dispose it. Most shapes come as an up and a
 * down form. Both draw a shadow copy offset Shadow pixels right and down, then draw the face. The
 * up form puts the face at the origin; the down form moves it by S = Shadow - Shift, so a Shift of
 * 0 lays the face exactly over the shadow.
 */
package net.selneren.helicopter2.Tools;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

public class ButtonCreater {

    /**
     * The face is a (Width - Shadow) by (Height - Shadow) rectangle with its top-left and
     * bottom-right corners cut diagonally by Dia, and the shadow is the same shape moved Shadow
     * pixels down and right. With Width 100, Height 40, Dia 8 and Shadow 4, the face spans x 0..96
     * by y 0..36 and the shadow spans 4..100 by 4..40.
     */
    public Texture getButtonUp(Color mColor, Color mShadow, int Width, int Height, int Dia, int Shadow) {
        Pixmap pixmap = new Pixmap(Width, Height, Pixmap.Format.RGBA8888);
        pixmap.setColor(mShadow);
        // Two overlapping rectangles leave a Dia-sized square empty at two corners; the triangles
        // after them fill half of each square to form the bevel.
        pixmap.fillRectangle(Dia + Shadow, Shadow, Width - (Dia + Shadow), Height - (Dia + Shadow));
        pixmap.fillRectangle(Shadow, Dia + Shadow, Width - (Dia + Shadow), Height - (Dia + Shadow));
        pixmap.fillTriangle(Dia + Shadow, Shadow, Shadow, Dia + Shadow, Dia + Shadow, Dia + Shadow);
        pixmap.fillTriangle(Width - Dia, Height - Dia, Width, Height - Dia, Width - Dia, Height);
        pixmap.setColor(mColor);
        pixmap.fillRectangle(Dia, 0, Width - (Dia + Shadow), Height - (Dia + Shadow));
        pixmap.fillRectangle(0, Dia, Width - (Dia + Shadow), Height - (Dia + Shadow));
        pixmap.fillTriangle(Dia, 0, Dia, Dia, 0, Dia);
        // The bottom-right bevel is filled by a triangle whose third vertex lies inside the face,
        // so it overlaps the rectangles but still ends on the diagonal edge.
        pixmap.fillTriangle(Dia + Shadow, Dia + Shadow, Width - Shadow, Height - (Dia + Shadow), Width - (Dia + Shadow), Height - Shadow);
        Texture backGround = new Texture(pixmap);
        pixmap.dispose();
        return (backGround);
    }

    public Texture getButtonDown(Color mColor, Color mShadow, int Width, int Height, int Dia, int Shift, int Shadow) {
        Pixmap pixmap = new Pixmap(Width, Height, Pixmap.Format.RGBA8888);
        pixmap.setColor(mShadow);
        // With Shadow 4 and Shift 1, S is 3, so the face moves 3 pixels and only a 1-pixel shadow
        // rim stays visible on the right and bottom.
        int S = Shadow - Shift;

        pixmap.fillRectangle(Dia + Shadow, Shadow, Width - (Dia + Shadow), Height - (Dia + Shadow));
        pixmap.fillRectangle(Shadow, Dia + Shadow, Width - (Dia + Shadow), Height - (Dia + Shadow));
        pixmap.fillTriangle(Dia + Shadow, Shadow, Shadow, Dia + Shadow, Dia + Shadow, Dia + Shadow);
        pixmap.fillTriangle(Width - Dia, Height - Dia, Width, Height - Dia, Width - Dia, Height);
        pixmap.setColor(mColor);
        pixmap.fillRectangle(Dia + S, S, Width - (Dia + Shadow), Height - (Dia + Shadow));
        pixmap.fillRectangle(S, Dia + S, Width - (Dia + Shadow), Height - (Dia + Shadow));
        pixmap.fillTriangle(Dia + S, S, Dia + S, Dia + S, S, Dia + S);
        pixmap.fillTriangle(Dia + Shadow + S, Dia + Shadow + S, Width - Shadow + S, Height - (Dia + Shadow) + S, Width - (Dia + Shadow) + S, Height - Shadow + S);
        Texture backGround = new Texture(pixmap);
        // Unlike getButtonUp, this texture gets linear filtering.
        backGround.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        pixmap.dispose();
        return (backGround);
    }

    /**
     * Draws the same bevelled rectangle at full size with no shadow; radius cuts the top-left and
     * bottom-right corners.
     */
    public Texture getButton(Color color, int width, int height, int radius) {
        Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        pixmap.setColor(color);
        pixmap.fillRectangle(radius, 0, width - radius, height - radius);
        pixmap.fillRectangle(0, radius, width - radius, height - radius);
        pixmap.fillTriangle(radius, 0, radius, radius, 0, radius);
        pixmap.fillTriangle(width - radius, height - radius, width, height - radius, width - radius, height);
        Texture texture = new Texture(pixmap);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        pixmap.dispose();
        return texture;
    }

    /**
     * Draws a triangle pointing right, where D is half the face height so the tip sits at its
     * vertical middle. Height 50 and Shadow 4 give a face 46 high with its tip at (Width - 4, 23).
     */
    public Texture getMoveUpButton(Color mColor, Color mShadow, int Width, int Height, int Shadow) {
        Pixmap pixmap = new Pixmap(Width, Height, Pixmap.Format.RGBA8888);
        pixmap.setColor(mShadow);
        int D = (Height - Shadow) / 2;
        pixmap.fillTriangle(Shadow, Shadow, Shadow, Height, Width, Shadow + D);
        pixmap.setColor(mColor);
        pixmap.fillTriangle(0, 0, 0, Height - Shadow, Width - Shadow, D);
        Texture backGround = new Texture(pixmap);
        pixmap.dispose();
        return (backGround);
    }

    public Texture getMoveDownButton(Color mColor, Color mShadow, int Width, int Height, int Shift, int Shadow) {
        Pixmap pixmap = new Pixmap(Width, Height, Pixmap.Format.RGBA8888);
        int S = Shadow - Shift;
        pixmap.setColor(mShadow);
        int D = (Height - Shadow) / 2;
        pixmap.fillTriangle(Shadow, Shadow, Shadow, Height, Width, Shadow + D);
        pixmap.setColor(mColor);
        // Every face vertex is the up form's vertex plus S.
        pixmap.fillTriangle(S, S, S, Height - Shadow + S, Width - Shadow + S, D + S);
        Texture backGround = new Texture(pixmap);
        pixmap.dispose();
        return (backGround);
    }

    /**
     * Draws a triangle pointing up, where D is half the face width so the apex is centred above a
     * base on the face's bottom edge.
     */
    public Texture getUpUpButton(Color mColor, Color mShadow, int Width, int Height, int Shadow) {
        Pixmap pixmap = new Pixmap(Width, Height, Pixmap.Format.RGBA8888);
        pixmap.setColor(mShadow);
        int D = (Width - Shadow) / 2;
        pixmap.fillTriangle(Shadow, Height, Width, Height, D + Shadow, Shadow);
        pixmap.setColor(mColor);
        pixmap.fillTriangle(0, Height - Shadow, D, 0, Width - Shadow, Height - Shadow);
        Texture backGround = new Texture(pixmap);
        pixmap.dispose();
        return (backGround);
    }

    public Texture getUpDownButton(Color mColor, Color mShadow, int Width, int Height, int Shift, int Shadow) {
        Pixmap pixmap = new Pixmap(Width, Height, Pixmap.Format.RGBA8888);
        int S = Shadow - Shift;
        pixmap.setColor(mShadow);
        int D = (Width - Shadow) / 2;
        pixmap.fillTriangle(Shadow, Height, Width, Height, D + Shadow, Shadow);
        pixmap.setColor(mColor);
        pixmap.fillTriangle(S, Height - Shadow + S, D + S, S, Width - Shadow + S, Height - Shadow + S);
        Texture backGround = new Texture(pixmap);
        pixmap.dispose();
        return (backGround);
    }

    /**
     * Draws two bars, each a third of the face width, with a gap of the same width between them.
     * Width 64 and Shadow 4 give D 20: the face bars sit at x 0..20 and 40..60, the shadow bars at
     * 4..24 and 44..64.
     */
    public Texture getPauseButtonUp(Color mColor, Color mShadow, int Width, int Height, int Shadow) {
        Pixmap pixmap = new Pixmap(Width, Height, Pixmap.Format.RGBA8888);
        int D = (Width - Shadow) / 3;
        int H = Height - Shadow;
        pixmap.setColor(mShadow);
        pixmap.fillRectangle(Shadow, Shadow, D, H);
        pixmap.fillRectangle(Width - D, Shadow, D, H);
        pixmap.setColor(mColor);
        pixmap.fillRectangle(0, 0, D, H);
        pixmap.fillRectangle(2 * D, 0, D, H);
        Texture backGround = new Texture(pixmap);
        pixmap.dispose();
        return (backGround);
    }

    public Texture getPauseButtonDown(Color mColor, Color mShadow, int Width, int Height, int Shift, int Shadow) {
        Pixmap pixmap = new Pixmap(Width, Height, Pixmap.Format.RGBA8888);
        int D = (Width - Shadow) / 3;
        int H = Height - Shadow;
        int S = Shadow - Shift;
        pixmap.setColor(mShadow);
        pixmap.fillRectangle(Shadow, Shadow, D, H);
        pixmap.fillRectangle(Width - D, Shadow, D, H);
        pixmap.setColor(mColor);
        pixmap.fillRectangle(S, S, D, H);
        pixmap.fillRectangle(2 * D + S, S, D, H);
        Texture backGround = new Texture(pixmap);
        pixmap.dispose();
        return (backGround);
    }

    /**
     * Draws an arrowhead pointing right from two triangles that share the edge from the notch to
     * the tip; the notch lies on the middle line, Spike pixels left of the tip. With Width and
     * Height 60, Shadow 4, Spike 20 and Shift 1, the shadow's tip is at (60, 32) and its notch at
     * (40, 32), and the face, moved by S = 3, has its tip at (59, 31) and its notch at (39, 31).
     */
    public Texture getArrowRight(Color mColor, Color mShadow, int Width, int Height, int Spike, int Shift, int Shadow) {
        Pixmap pixmap = new Pixmap(Width, Height, Pixmap.Format.RGBA8888);
        pixmap.setColor(mShadow);
        int H = Height - Shadow;
        int W = Width - Shadow;
        int S = Shadow - Shift;
        int D = W - Spike;
        int H1 = H / 2 + Shadow;
        int W1 = Shadow + D;
        pixmap.fillTriangle(Shadow, Shadow, Width, H1, W1, H1);
        pixmap.fillTriangle(Width, H1, W1, H1, Shadow, Height);

        pixmap.setColor(mColor);
        int W2 = W + S;
        int H2 = H / 2 + S;
        int D2 = D + S;
        pixmap.fillTriangle(S, S, W2, H2, D2, H2);
        pixmap.fillTriangle(W2, H2, D2, H2, S, Height - Shadow + S);
        Texture backGround = new Texture(pixmap);
        pixmap.dispose();
        return (backGround);
    }

    public Texture getArrowLeft(Color mColor, Color mShadow, int Width, int Height, int Spike, int Shift, int Shadow) {
        Pixmap pixmap = new Pixmap(Width, Height, Pixmap.Format.RGBA8888);
        pixmap.setColor(mShadow);
        int H = Height - Shadow;
        int W = Width - Shadow;
        int S = Shadow - Shift;
        // This is the mirror of getArrowRight: the tip is on the left and the notch is Spike
        // pixels to the right of it.
        int H2 = H / 2 + Shadow;
        pixmap.fillTriangle(Shadow, H2, Width, Shadow, Spike + Shadow, H2);
        // Width - W equals Shadow, so this notch x matches the Spike + Shadow used in the triangle
        // above.
        pixmap.fillTriangle(Shadow, H2, Width - W + Spike, H2, Width, Height);
        pixmap.setColor(mColor);
        int W1 = S + W;
        H2 = S + H / 2;
        // From here Spike holds the face's notch x, shifted by S like the other face points.
        Spike += S;
        pixmap.fillTriangle(W1, S, S, H2, Spike, H2);
        pixmap.fillTriangle(S, H2, Spike, H2, W1, S + H);
        Texture backGround = new Texture(pixmap);
        pixmap.dispose();
        return (backGround);
    }

}
